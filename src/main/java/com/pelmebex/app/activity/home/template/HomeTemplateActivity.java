package com.pelmebex.app.activity.home.template;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.base.BaseApp;
import com.pelmebex.app.activity.myaccount.PushMessageListActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.myaccount.register.RegisterActivity;
import com.pelmebex.app.activity.search.HomeSearchActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.HomeTemplateInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.framework.cache.MyFileCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.push.KJTPushUtil;
import com.pelmebex.app.util.AppStartUtil;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ChristmasDialogUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MetaUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.NetworkUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.PushMsgService;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.zxing.activity.CaptureActivity;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class HomeTemplateActivity extends BaseActivity implements OnClickListener {

    private static final String HOME_INFO_CACHE = "HOME_TEMPLATE_INFO_CACHE";
    private static final String SHARE_APP_TAGF = "mySetStatus";
    private final static int HOME_CACHE_DATA_MESSAGE = 1;
    private final static int HOME_VIEWPAGER_SCROLL = 2;
    private final static int HOME_NEWSINFO_SCROLL = 999;

    /**
     * 表示整个界面的ScrollView
     */
    private HomeScrollView scrollView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout homeSearchLayout;
    /**
     * 首页搜索框
     */
    private LinearLayout searchEdtLayout;
    /**
     * 表示真正的内容，包括各楼层模板
     */
    private LinearLayout homeContentLayout;
    private RadioGroup mRadioGroup;
    private ViewPager viewPager;
    private ImageView foundmode1;
    private Handler mHandler;
    private CBContentResolver<HomeTemplateInfo> mResolver;
    private LayoutInflater mLayoutInflater;
    private HomeTemplateInfo cacheHomeInfo;
    private static int searchScrollY;
    /**
     * 搜索框文本框
     */
    private TextView mSearchTextView;
    /**
     * 消息文本框
     */
    private TextView homeTemplateMsg;
    /**
     * 搜索框背景图
     */
    private ImageView searchImg;
    /**
     * 是否有搜索框背景图
     */
    private boolean hasSearchImg;
    /**
     * 首页搜索框的背景url地址
     */
    private String homeSearchBackgroudUrl;
    /**
     * 表示当前的屏幕的宽度
     */
    private int mScreenWdith = 0;
    private static ChristmasDialogUtil.Builder builder;
    private BannerInfo firstBanInfo;
    private boolean flags;
    private SharedPreferences msh;
    private Boolean found_first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(
                R.layout.activity_home_template_layout,
                "", 10);
        msh = this.getSharedPreferences(SHARE_APP_TAGF, Context.MODE_PRIVATE);
        init();
        getPiwik();
        AppStartUtil.link(this);
    }

    private void init() {
        firstBanInfo = (BannerInfo) getIntent().getSerializableExtra("bannerinfo");
        flags = getIntent().getBooleanExtra("flag", true);
        jumpNewPage();
        initPush();
        //根据layout标签找到所有的View
        findViews();
        setHandler();
        TestRecomd();
        getData();
    }


    /**
     * 这里将所有的首页模版ID的数据列表,以及所有的需要用的数据全部绑定完成,包括所有的子控件的数据绑定
     */
    private void getData() {
        cacheHomeInfo = (HomeTemplateInfo) MyFileCache.getInstance().get(HOME_INFO_CACHE);

        if (cacheHomeInfo == null && NetworkUtil.isAvailable()) {
            View loadingView = findViewById(R.id.loading);
            View errorView = findViewById(R.id.error);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            mResolver = new CBContentResolver<HomeTemplateInfo>() {

                @Override
                public HomeTemplateInfo query() throws IOException, ServiceException, BizException {
                    return new HomeService()
                    .getHomeTemplateInfo()
                    .getData();
                }

                @Override
                public void onLoaded(HomeTemplateInfo result) {

                    if (result != null) {
                        setView(result);
                        sendMessage(result, HOME_CACHE_DATA_MESSAGE, 1000);
                    }

                }

            };
            ContentStateObserver observer = new ContentStateObserver();
            observer.setView(getWindow().getDecorView().findViewById(
                    android.R.id.content), R.id.home_container_view, R.id.loading,
                    R.id.error);
            observer.setResolver(mResolver);
            mResolver.setVisible(true);
            mResolver.startQuery();
        } else {
            // 有缓存则使用
            View loadingView = findViewById(R.id.loading);
            View errorView = findViewById(R.id.error);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            setView(cacheHomeInfo);
            getTaskData();
        }


    }


    private void setView(HomeTemplateInfo result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.getDefaultSearchKeyword())) {
                mSearchTextView.setText(result.getDefaultSearchKeyword());
            }

            homeSearchBackgroudUrl = result.getInputBackgroundUrl();
            //接下来判断背景图是否有，没有则默认为红色,
            if (!TextUtils.isEmpty(homeSearchBackgroudUrl)) {
                ImageLoaderUtil.displayImage(homeSearchBackgroudUrl, searchImg,
                        R.drawable.loadingimg_banner);
                searchImg.setAlpha(0);
                hasSearchImg = true;
            } else {
                searchImg.setBackgroundColor(getResources().getColor(R.color.search_bar_bg_red));
                searchImg.getBackground().setAlpha(0);
                hasSearchImg = false;
            }
            homeContentLayout.removeAllViews();

            //首先设置首页viewpager广告
            setViewPagerView(result.getBanners());

            if (result.getFloorList() != null && result.getFloorList().size() > 0) {
                for (FloorEntityInfo item : result.getFloorList()) {
                    if (!StringUtil.isEmpty(item.getPartialView())) {
                        String partialView = item.getPartialView().toLowerCase().trim();
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if ("_HomeMsiteNavigationIconEachRow4".toLowerCase().equals(partialView)) {
                            //横向四个的分类
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 1));
                            HomeEightItemsTemplate homeEightItemsTemplate = new HomeEightItemsTemplate(HomeTemplateActivity.this, item, getTracker());
                            homeEightItemsTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeEightItemsTemplate);

                        } else if ("_HomeMsiteNavigationIconEachRow5".toLowerCase().equals(partialView)) {
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 1));
                            HomeFiveItemsTemplate homeFiveItemsTemplate = new HomeFiveItemsTemplate(HomeTemplateActivity.this, item, getTracker());
                            homeFiveItemsTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeFiveItemsTemplate);

                        } else if ("_HomeMsiteNoticeBoard".toLowerCase().equals(partialView)) {
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 5));
                            HomeKuaiBaoTemplate homeKuaiBaoTemplate = new HomeKuaiBaoTemplate(HomeTemplateActivity.this, item, getTracker());
                            homeKuaiBaoTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeKuaiBaoTemplate);

                        } else if ("_HomeMsitePanicBuying".toLowerCase().equals(partialView)) {
                            if (item.getCountDownProducts() != null && item.getCountDownProducts().size() > 0) {
                                ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                                HomeFlashSaleTemplate homeFlashSaleTemplate = new HomeFlashSaleTemplate(HomeTemplateActivity.this, item, getTracker());
                                homeFlashSaleTemplate.setLayoutParams(ll);
                                homeContentLayout.addView(homeFlashSaleTemplate);

                            }

                        } else if ("_HomeMsiteSkuEachRow2".toLowerCase().equals(partialView)) {
                            //一行两个商品推荐
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 5));
                            HomeLineTwoThreeProductTemplate homeLineTwoThreeProductTemplate = new HomeLineTwoThreeProductTemplate(HomeTemplateActivity.this, item, 2, getTracker());
                            homeLineTwoThreeProductTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeLineTwoThreeProductTemplate);

                        } else if ("_HomeMsiteSkuEachRow3".toLowerCase().equals(partialView)) {
                            //一行三个商品推荐
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 5));
                            HomeLineTwoThreeProductTemplate homeSkuEachRow = new HomeLineTwoThreeProductTemplate(HomeTemplateActivity.this, item, 3, getTracker());
                            homeSkuEachRow.setLayoutParams(ll);
                            homeContentLayout.addView(homeSkuEachRow);

                        } else if ("_HomeMsiteSkuWaterfall".toLowerCase().equals(partialView)) {
                            //两列瀑布流商品推荐
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 5));
                            HomeLineTwoThreeProductTemplate homeLineTwoThreeProductTemplate = new HomeLineTwoThreeProductTemplate(HomeTemplateActivity.this, item, 2, getTracker());
                            homeLineTwoThreeProductTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeLineTwoThreeProductTemplate);

                        } else if ("_HomeMsiteBannerBigPic".toLowerCase().equals(partialView)) {
                            //1个广告
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            HomeBannerTemplate2 homeBannerTemplate2 = new HomeBannerTemplate2(HomeTemplateActivity.this, 1, item, getTracker());
                            homeBannerTemplate2.setLayoutParams(ll);
                            homeContentLayout.addView(homeBannerTemplate2);

                        } else if ("_HomeMsiteBannerPic1".toLowerCase().equals(partialView)) {
                            //2个广告
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            HomeBannerTemplate2 homeBannerTemplate2 = new HomeBannerTemplate2(HomeTemplateActivity.this, 2, item, getTracker());
                            homeBannerTemplate2.setLayoutParams(ll);
                            homeContentLayout.addView(homeBannerTemplate2);

                        } else if ("_HomeMsiteBannerSmallPics".toLowerCase().equals(partialView)) {
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            HomeBannerTemplate homeBannerTemplate = new HomeBannerTemplate(HomeTemplateActivity.this, item, getTracker());
                            homeBannerTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeBannerTemplate);

                        } else if ("_HomeMsiteBannerAndSKU".toLowerCase().equals(partialView)) {
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            HomeBannerTemplate1 homeBannerTemplate1 = new HomeBannerTemplate1(HomeTemplateActivity.this, item, getTracker());
                            homeBannerTemplate1.setLayoutParams(ll);
                            homeContentLayout.addView(homeBannerTemplate1);

                        } else if ("_HomeMsiteBannerHorizontalScrolling".toLowerCase().equals(partialView)) {
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            HomeImagesListTemplate1 homeImagesListTemplate1 = new HomeImagesListTemplate1(HomeTemplateActivity.this, item, getTracker());
                            homeImagesListTemplate1.setLayoutParams(ll);
                            homeContentLayout.addView(homeImagesListTemplate1);

                        } else if ("_HomeMsiteBannerPic2".toLowerCase().equals(partialView)) {
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            HomeHorizontalSlideImgTemplate homeHorizontalSlideImgTemplate = new HomeHorizontalSlideImgTemplate(HomeTemplateActivity.this, item, 2, getTracker());
                            homeHorizontalSlideImgTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeHorizontalSlideImgTemplate);

                        } else if ("_HomeMsiteBannerPic3".toLowerCase().equals(partialView)) {
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            HomeHorizontalSlideImgTemplate homeHorizontalSlideImgTemplate = new HomeHorizontalSlideImgTemplate(HomeTemplateActivity.this, item, 3, getTracker());
                            homeHorizontalSlideImgTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeHorizontalSlideImgTemplate);
                        } else if ("_HomeMsiteBigPromotionPic2".toLowerCase().equals(partialView)) {
                            //至少需要有3张图片
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            List<BannerInfo> mBannerList = formatData(item.getBanners(), 2);
                            if (mBannerList.size() >= 3) {
                                HomeBigImgAndSmallImgTemplate homeBigImgAndSmallImgTemplate = new HomeBigImgAndSmallImgTemplate(HomeTemplateActivity.this, mBannerList, item, 2, getTracker());
                                homeBigImgAndSmallImgTemplate.setLayoutParams(ll);
                                homeContentLayout.addView(homeBigImgAndSmallImgTemplate);
                            }

                        } else if ("_HomeMsiteBigPromotionPic3".toLowerCase().equals(partialView)) {
                            //至少需要有4张图片
                            ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                            List<BannerInfo> mBannerList3 = formatData(item.getBanners(), 3);
                            if (mBannerList3.size() >= 4) {
                                HomeBigImgAndSmallImgTemplate homeBigImgAndSmallImgTemplate = new HomeBigImgAndSmallImgTemplate(HomeTemplateActivity.this, item.getBanners(), item, 3, getTracker());
                                homeBigImgAndSmallImgTemplate.setLayoutParams(ll);
                                homeContentLayout.addView(homeBigImgAndSmallImgTemplate);
                            }

                        } else if ("_HomeMsiteBannerFigure".toLowerCase().equals(partialView)) {
                            HomeTitleTemplate homeTitleTemplate = new HomeTitleTemplate(HomeTemplateActivity.this, item, getTracker());
                            homeTitleTemplate.setLayoutParams(ll);
                            homeContentLayout.addView(homeTitleTemplate);

                        } else if ("_HomeMsiteGuessYouLike".toLowerCase().equals(partialView)) {
                            //猜你喜欢
                            List<RecommendItemInfo> mRecommendList = result.getGuessYouLikeProducts();
                            if (mRecommendList != null && mRecommendList.size() > 0) {
                                ll.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 5));
                                HomeGuessYouLinkProductTemplate homeGuessYouLinkProductTemplate = new HomeGuessYouLinkProductTemplate(HomeTemplateActivity.this, mRecommendList, getTracker());
                                homeGuessYouLinkProductTemplate.setLayoutParams(ll);
                                homeContentLayout.addView(homeGuessYouLinkProductTemplate);

                            }
                        }
                    }
                }
            }
        }
    }

    /**数据格式化
     * 过滤掉没有图片地址的广告
     */
    private List<BannerInfo> formatData(List<BannerInfo> banners, int i) {
        List<BannerInfo> bannerList = new ArrayList<BannerInfo>();
        if (banners.size() >= i) {
            for (BannerInfo info : banners) {
                if (!TextUtils.isEmpty(info.getBannerResourceUrl())) {
                    bannerList.add(info);
                }
            }
        }
        return bannerList;
    }

    /**
     * 介绍:发送信息
     */
    private void sendMessage(Object object, int message, int delayTime) {
        Message msg = new Message();
        msg.what = message;
        msg.obj = object;
        if (delayTime > 0) {
            mHandler.sendMessageDelayed(msg, delayTime);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    private void findViews() {
        firstBanInfo = (BannerInfo) getIntent().getSerializableExtra("bannerinfo");
        flags = getIntent().getBooleanExtra("flag", true);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取当前屏幕的实际宽度
        mScreenWdith = DisplayUtil.getScreenWidth(this);
        foundmode1 = (ImageView) findViewById(R.id.foundmode1);
        mSearchTextView = (TextView) findViewById(R.id.home_template_search_keyword_edittext);
        mSearchTextView.setTextColor(getResources().getColor(R.color.gray));
        homeSearchLayout = (LinearLayout) findViewById(R.id.home_template_search_layout);
        scrollView = (HomeScrollView) findViewById(R.id.home_template_scrollview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.home_template_swiperefresh_layout);
        homeContentLayout = (LinearLayout) findViewById(R.id.home_template_content_layout);
        mRadioGroup = (RadioGroup) findViewById(R.id.home_template_radiogroup);
        viewPager = (ViewPager) findViewById(R.id.home_template_viewpager);
        searchEdtLayout = (LinearLayout) findViewById(R.id.search_keyword_edittext_layout);
        homeTemplateMsg = (TextView) findViewById(R.id.home_template_msg_amount);
        searchImg = (ImageView) findViewById(R.id.home_template_search_backgroud_img);

        swipeRefreshLayout.setColorSchemeColors(0xffff0000);
        swipeRefreshLayout.setSize(0);
        //设置刷新的ProgressBar显示的位置
        swipeRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        //设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getTaskData();
            }
        });
        searchEdtLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_search_white_box));
        scrollView.setScrolListener(new HomeScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t) {
                //根据滚动位置改变搜索栏背景的透明度
                if (!hasSearchImg) {
                    if (l < t) {
                        if (t < mScreenWdith / 2) {
                            searchImg.setAlpha((int) (255.0 / (mScreenWdith / 2) * t));
                        } else if (l == mScreenWdith / 2) {
                            searchImg.setAlpha(0XFF);
                        }
                    } else if (t < mScreenWdith / 3) {
                        searchImg.setAlpha(0);
                    }
                } else {
                    if (l < t) {
                        if (t < mScreenWdith / 2) {

                            searchImg.setAlpha((int) (255.0 / (mScreenWdith / 2) * t));

                        } else if (t == mScreenWdith / 2) {
                            searchImg.setAlpha(0XFF);

                        }
                    } else {
                        if (l < mScreenWdith / 3) {
                            searchImg.setAlpha(0);
                        }
                    }

                }

            }
        });

        foundmode1.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);
        findViewById(R.id.home_template_capture_layout).setOnClickListener(this);
        findViewById(R.id.home_template_msg_layout).setOnClickListener(this);
        searchImg.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (CustomerUtil.isLogin()) {
            getAmountInfo();
        }


    }

    /**
     * 获取未读消息数量
     */
    private void getAmountInfo() {
        new MyAsyncTask<ResultData<String>>(this) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException,
            BizException, ServiceException {
                return new PushMsgService()
                .getUnReadBaiDuNum();
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                if (result != null && result.isSuccess() && !"0".equals(result.getData())) {
                    if (!StringUtil.isEmpty(result.getData())) {
                        homeTemplateMsg.setVisibility(View.VISIBLE);

                        int amount = Integer.parseInt(result.getData());

                        homeTemplateMsg.setText(amount == 1 ? "" : (amount > 99 ? "99+" : result.getData()));
                    }

                } else {
                    homeTemplateMsg.setVisibility(View.GONE);
                }


            }
        }.executeTask();

    }

    /**
     * 介绍:从服务器中获取数据
     */
    private void getTaskData() {
        new MyAsyncTask<HomeTemplateInfo>(this) {

            @Override
            public HomeTemplateInfo callService() throws IOException,
            JsonParseException, BizException, ServiceException {

                return new HomeService().getHomeTemplateInfo()
                .getData();

            }

            @Override
            public void onLoaded(HomeTemplateInfo result) throws Exception {
                swipeRefreshLayout.setRefreshing(false);
                if (result != null) {
                    setView(result);
                    sendMessage(result, HOME_CACHE_DATA_MESSAGE, 1000);
                }

            }
        }.executeTask();

    }

    /**
     * 介绍:把viewpager添加对应的view,以及抽取出viewpager的适配器
     */
    private void setViewPagerView(final List<BannerInfo> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.VISIBLE);
            initViewPager();
            final HomeViewPager productViewPager = new HomeViewPager(bannerList);
            viewPager.setAdapter(productViewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    if (bannerList != null && bannerList.size() > 0) {
                        mRadioGroup.check(arg0 % bannerList.size());
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            viewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipeRefreshLayout.setEnabled(true);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            swipeRefreshLayout.setEnabled(false);
                            break;

                        default:
                            break;
                    }

                    if (mHandler != null) {
                        mHandler.removeMessages(HOME_VIEWPAGER_SCROLL);
                    }
                    return false;
                }
            });

            //加载完成的时候设置定时器一直滚动下去
            if (bannerList.size() > 1) {
                mHandler.removeMessages(HOME_VIEWPAGER_SCROLL);

                mHandler.sendEmptyMessageDelayed(HOME_VIEWPAGER_SCROLL, 10000);
            }

        } else {
            viewPager.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);

        }
    }

    /**
     * 介绍:viewpager自动滚动一个item
     */
    private void selectNextItem() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        mHandler.sendEmptyMessageDelayed(HOME_VIEWPAGER_SCROLL, 10000);
    }

    /**
     * 介绍:这里设置viewpager的大小合适问题
     */
    private void initViewPager() {
        ViewGroup.LayoutParams pagerParams = viewPager.getLayoutParams();
        int high = mScreenWdith / 2;
        pagerParams.height = high;
        viewPager.setLayoutParams(pagerParams);
    }

    /**
     * 首页viewpager广告栏的适配器
     *
     */
    private class HomeViewPager extends PagerAdapter {
        List<BannerInfo> imageList = null;
        private final LayoutInflater mLayoutInflater;

        HomeViewPager(List<BannerInfo> list) {
            mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageList = list;
            if (imageList == null) {
                imageList = new ArrayList<BannerInfo>();
            }
            if (imageList.size() == 1) {
                mRadioGroup.setVisibility(View.GONE);
            } else {
                mRadioGroup.setVisibility(View.VISIBLE);
            }

            generateIndicator(mRadioGroup,
                    imageList.size(),
                    R.drawable.home_banner_indicator_selector_square);
        }

        @SuppressWarnings("deprecation")
        public int getCount() {
            // 无限大的循环
            return Integer.MAX_VALUE;
        }

        public int getRealCount() {
            return imageList.size();
        }

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            View view = mLayoutInflater.inflate(R.layout.product_viewpager_cell, null);
            ImageView img = (ImageView) view.findViewById(R.id.product_viewpager_img);
            // 利用取余来作为当前的位置索引
            final BannerInfo bannerInfo = imageList.get(position
                    % getRealCount());
            String imgUrl = "";
            if (getRealCount() != 0) {

                imgUrl = bannerInfo.getBannerResourceUrl();
            }

            ViewGroup.LayoutParams ll = img.getLayoutParams();
            ll.width = mScreenWdith;
            ll.height = (int) (mScreenWdith / 1.8);
            img.setLayoutParams(ll);

            setImageSrc(img, imgUrl);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    BannerUtil.bannerLink(HomeTemplateActivity.this, bannerInfo);
                }
            });
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * 通过图片地址获取图片
         */
        private void setImageSrc(final ImageView imgView, final String imgUrl) {
            if (imgUrl == null || "".equals(imgUrl))
                imgView.setImageResource(R.drawable.loadingimg_h);
            else {
                ImageLoaderUtil.displayImage(imgUrl, imgView,
                        R.drawable.loadingimg_h);
            }
        }

        /**
         * 绘制指示器
         */
        private void generateIndicator(RadioGroup radioGroup, int size, int backGroundRes) {
            radioGroup.removeAllViews();
            if (size > 0) {
                int left = DisplayUtil.getPxByDp(HomeTemplateActivity.this, 8);
                int margin = DisplayUtil.getPxByDp(HomeTemplateActivity.this, 3);
                for (int i = 0; i < size; i++) {
                    RadioButton button = new RadioButton(HomeTemplateActivity.this);
                    button.setId(i);
                    button.setButtonDrawable(android.R.color.transparent);
                    button.setBackgroundResource(backGroundRes);
                    button.setClickable(false);

                    // 更改生成的button样式
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                            left,
                            DisplayUtil.getPxByDp(HomeTemplateActivity.this,
                                    2));
                    lp.setMargins(margin, margin, margin, margin);
                    radioGroup.addView(button, lp);
                }
                radioGroup.clearCheck();
                radioGroup.check(0);
            }
        }
    }

    /**
     * 暂停时停止下拉刷新的进度条
     */
    @Override
    protected void onPause() {
        super.onPause();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeMessages(HOME_VIEWPAGER_SCROLL);
        }
        super.onDestroy();
    }

    /**
     * 介绍:设置handler
     */
    private void setHandler() {
        if (mHandler == null) {
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HOME_CACHE_DATA_MESSAGE) {
                        //这里需要设置一次缓存
                        HomeTemplateInfo mHomeTemplateInfo = (HomeTemplateInfo) msg.obj;
                        MyFileCache.getInstance().put(HOME_INFO_CACHE, mHomeTemplateInfo);
                        swipeRefreshLayout.setRefreshing(false);

                    } else if (msg.what == HOME_VIEWPAGER_SCROLL) {
                        selectNextItem();
                    }
                }
            };
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.home_template_search_keyword_edittext:
                IntentUtil.redirectToNextActivity(HomeTemplateActivity.this, HomeSearchActivity.class);
                break;
            case R.id.home_template_capture_layout:
                IntentUtil.redirectToNextActivity(HomeTemplateActivity.this, CaptureActivity.class);
                break;
            case R.id.home_template_msg_layout:
                CustomerUtil.checkLogin(HomeTemplateActivity.this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                    @Override
                    public void OnLogined(CustomerInfo customer, Bundle bundle) {
                        IntentUtil.redirectToNextActivity(HomeTemplateActivity.this, PushMessageListActivity.class);
                    }
                }));

                break;
            case R.id.foundmode1:

                HomeTemplateActivity.this.foundmode1.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initPush() {
        // 开启百度推送
        PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY, MetaUtil.getBaiDuPushApiKey(this));
        //设置推送的提醒样式
        KJTPushUtil.setCustomNotification(this);
    }

    /**
     * 跳转至新页面的dimag
     */
    private void jumpNewPage() {
        if (flags && firstBanInfo != null) {
            builder = new ChristmasDialogUtil.Builder(HomeTemplateActivity.this);
            builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    StatService.onEvent(HomeTemplateActivity.this, "newYearEventSure", "eventLabel", 1);
                    Bundle bundle = new Bundle();
                    IntentUtil.redirectToNextActivity(HomeTemplateActivity.this, RegisterActivity.class, bundle);
                }
            }).setNegativeButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    StatService.onEvent(HomeTemplateActivity.this, "newYearEventCancel", "eventLabel", 1);
                    dialogInterface.dismiss();
                }
            }).setImageButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!(firstBanInfo.getBannerLink() == null || firstBanInfo.getBannerLink().equals(""))) {
                        BannerUtil.bannerLink(HomeTemplateActivity.this, firstBanInfo);
                        builder.setPrections(true);
                        dialogInterface.dismiss();
                    }
                }
            });
            builder.create(1, "", firstBanInfo.getBannerResourceUrl()).show();
        }
    }

    /**
     * 推荐功能
     */
    private void TestRecomd() {
        found_first = msh.getBoolean("FIRST", false);
        if (found_first) {
            foundmode1.setVisibility(View.GONE);
        } else {
            foundmode1.setVisibility(View.GONE);
            msh.edit().putBoolean("FIRST", true).commit();
        }

    }

    private void getPiwik() {
        try {
            if (CustomerUtil
                    .getCustomerInfo().getSysNo() >= 0
                    && BaseApp.piwikFlag) {
                TrackHelper.track()
                        .visitVariables(
                                1,
                                "customer_id",
                                ""
                                        + CustomerUtil
                                        .getCustomerInfo()
                                        .getSysNo())
                        .screen("/main")
                        .title("首页页面")
                        .with(getTracker());
            } else {
                TrackHelper.track()
                        .visitVariables(1, "customer_id", "0")
                        .screen("/main")
                        .title("首页页面")
                        .with(getTracker());
            }
        } catch (Exception e) {
            TrackHelper.track()
                    .visitVariables(1, "customer_id", "0")
                    .screen("/main")
                    .title("首页页面")
                    .with(getTracker());
        }
    }
}
