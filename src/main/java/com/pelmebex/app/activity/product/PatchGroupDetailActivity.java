/*
 * Shows the detail of one group-buy join: it reads the group product number and join id from the
 * intent, loads one detail response, and renders the header, member avatars, countdown,
 * recommendations and share content from it. A Handler on the main looper runs two 3-second loops:
 * getUserData keeps refreshing a user banner, and while the join status is "Init" the detail is
 * fetched again up to 10 times until the status changes. setMainInfo stores joinStatus, and
 * setHeadImageList, the share logic in setView and onClick all read it, so it must run first in
 * each render. Clicks lead to sharing, to checkout after login and a pre-join check, or to list
 * and rule pages, and most navigations first remove the pending banner poll.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.GroupCheckOutActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.MyAccountGroupByActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreGridLayoutManager;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerItemLinear;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.group.CheckOutBean;
import com.pelmebex.app.entity.group.CustomerInfoBean;
import com.pelmebex.app.entity.group.GroupBuyProductFilter;
import com.pelmebex.app.entity.group.GroupBuyingDetailInfo;
import com.pelmebex.app.entity.group.GroupUserInfo;
import com.pelmebex.app.entity.group.ItemBean;
import com.pelmebex.app.entity.group.GroupDetailsInfo.MainInfoBean;
import com.pelmebex.app.entity.group.ProductSysNoInfoBean;
import com.pelmebex.app.entity.group.GroupDetailsInfo.RecommendGroupBuyBean;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.framework.widget.RoundImageView;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.GroupBuyingListService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团详情页
 */
public class PatchGroupDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root content view; the same id is handed to ContentStateObserver, which switches between it
     * and the loading and error views.
     */
    private FrameLayout contentFrameLayout;

    private ImageView headImageView;
    private TextView titleTextView;
    private TextView personCountTextView;
    private TextView groupedCountTextView;
    private TextView describeTextView;
    private TextView newPriceTextView;
    private StrikethroughTextView oldPriceTextView;

    /**
     * Holds complete rows of seven avatars; the vertical grid never scrolls, so it grows to fit
     * its rows.
     */
    private RecyclerView gridRecyclerView;
    /**
     * Horizontal strip used either for a list of one to six avatars or for the leftover partial
     * row below the grid.
     */
    private RecyclerView linearRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Visible only for "OnGoing" (missing count and countdown); pinTuanResultLayout shows the
     * result text for the other statuses.
     */
    private LinearLayout isPinTuaningLayout;
    private LinearLayout pinTuanResultLayout;

    private TextView lackCountTextView;
    private TextView maoHaoAfterDay;
    private TextView dayTextView;
    private TextView hourTextView;
    private TextView minuteTextView;
    private TextView secondTextView;
    /**
     * Replaced on every setCountDownTime call and cancelled in onDestroy, so only one timer writes
     * to the time views.
     */
    private CountDownTimerUtil countDownTimerUtil;
    private TextView pinTuanResultTextView;
    private TextView pinTuanResultHintTextView;
    private TextView pinTuanResultClickTextView;
    private TextView pinTuanRuleTextView;

    private ImageView kjtShopImageView;
    private RecyclerView pinTuanRecommondRecyclerView;
    private LinearLayout ruleLayout;
    /**
     * Pixel width available to the avatar rows: screen width minus 20 dp of padding on each side.
     */
    private int gridRecyclerViewWidth = 0;
    private int headImageWidth = 0;
    /**
     * Size in dp of one of seven avatar columns; GridRecyclerAdapter sizes the owner badge to it
     * and the head image 2 dp smaller.
     */
    private int isTuanZhangImageWidth = 0;
    /**
     * Gap between grid cells, passed to RecycleDividerGridItem and subtracted six times (seven
     * columns) in the width math.
     */
    private int divideWidth = 16;

    /**
     * Intent extra keys read by getIntentData; the recommendation click reuses the same
     * "GROUP_PRODUCT_SYSNO" string to open another detail page.
     */
    public static final String GROUP_BUYING_ID_KEY = "GROUP_BUYING_ID";
    public static final String GROUP_BUYING_IS_OPEN_KEY = "GROUP_BUYING_IS_OPEN";
    public static final String GROUP_PRODUCT_SYSNO_KEY = "GROUP_PRODUCT_SYSNO";
    public static final String FROM_PAY_PAGE = "FROM_PAY_PAGE";
    /**
     * Must be greater than 0, or getData never starts the detail query.
     */
    private int groupbuyingSysNo;
    private String groupBuyingId;
    /**
     * Status from the latest rendered response, set in setMainInfo; the code compares it with
     * "Init", "OnGoing", "Success" and "Faild".
     */
    private String joinStatus;

    private CommonShareUtil mShareUtil;//分享辅助类

    /**
     * Share thumbnail, either the promotion bitmap or a 120x120 copy of the small picture filled
     * in later by a worker thread; share actions fall back to the promotion bitmap while it is
     * null.
     */
    private Bitmap shareBitmap;

    /**
     * From the intent; when true, the first setView opens sharing for "OnGoing" or shows a toast
     * for "Init", then clears the flag so later renders do not repeat it.
     */
    private boolean isOpenSharePopupWindow = false;

    /**
     * Path from mainInfo's share URL, appended to the fixed share host in each share call.
     */
    private String shareLink = "";

    /**
     * Products of this group; their sys numbers become the JSON product list sent to checkout when
     * the pre-join check returns 2.
     */
    private List<ProductSysNoInfoBean> sysNoList = new ArrayList<ProductSysNoInfoBean>();
    private RoundImageView ico_titles;
    private TextView textView;
    /**
     * Passed unchanged to every groupBuyJoinDetail call, both the first load and the status polls.
     */
    private int fromPayPage;
    private String shareImgUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * Rule page address passed to MyGrouupHelpActivity under the key "url"; empty until the first
     * successful render.
     */
    private String ruleUrl = "";

    /**
     * Views must be bound and sized before getUserData and getData touch them; the banner loop
     * started by getUserData runs independently of the detail load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.activity_patch_group_layout, "拼团详情页");
        getIntentData();
        initView();
        getUserData();
        getData();
    }

    /**
     * Removes both polling messages so no fetch or re-render is queued after the activity is gone,
     * and stops the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(CHECK_USER_SWITCH_STATUS);
            handler.removeMessages(CHECK_USER_CURRENT_STATUS);
        }
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
    }

    /**
     * Restarts the banner loop 3 seconds after returning; removing any pending message first keeps
     * a single loop instead of stacking one per restart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (handler != null) {
            handler.removeMessages(CHECK_USER_SWITCH_STATUS);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(CHECK_USER_SWITCH_STATUS, 3000);
        }
    }

    /**
     * 意图数据
     */
    private void getIntentData() {
        groupbuyingSysNo = getIntent().getIntExtra(GROUP_PRODUCT_SYSNO_KEY, 0);
        groupBuyingId = getIntent().getStringExtra(GROUP_BUYING_ID_KEY);
        isOpenSharePopupWindow = getIntent().getBooleanExtra(GROUP_BUYING_IS_OPEN_KEY, false);
        fromPayPage = getIntent().getIntExtra(FROM_PAY_PAGE, 0);
    }

    /**
     * Creates the share helper only once, binds all views, wires the three click targets and
     * computes avatar sizes; getData and the adapters depend on this having run.
     */
    public void initView() {
        if (mShareUtil == null) {
            mShareUtil = new CommonShareUtil(this);//分享初始化
        }

        contentFrameLayout = (FrameLayout) findViewById(R.id.group_linearlayout);

        headImageView = (ImageView) findViewById(R.id.head_image_iv);
        titleTextView = (TextView) findViewById(R.id.head_title_tv);
        personCountTextView = (TextView) findViewById(R.id.renshu_tv);
        groupedCountTextView = (TextView) findViewById(R.id.yituan_renshu_tv);
        describeTextView = (TextView) findViewById(R.id.describe_tv);
        newPriceTextView = (TextView) findViewById(R.id.new_price_tv);
        oldPriceTextView = (StrikethroughTextView) findViewById(R.id.old_price_tv);

        gridRecyclerView = (RecyclerView) findViewById(R.id.grid_recyclerview);
        linearRecyclerView = (RecyclerView) findViewById(R.id.linear_recyclerview);

        isPinTuaningLayout = (LinearLayout) findViewById(R.id.is_pin_tuaning_layout);
        pinTuanResultLayout = (LinearLayout) findViewById(R.id.is_pin_tuaning_resutl_layout);

        lackCountTextView = (TextView) findViewById(R.id.lack_count_tv);
        maoHaoAfterDay = (TextView) findViewById(R.id.maohao_after_day_tv);
        dayTextView = (TextView) findViewById(R.id.product_day_textview);
        hourTextView = (TextView) findViewById(R.id.product_hour_textview);
        minuteTextView = (TextView) findViewById(R.id.product_minute_textview);
        secondTextView = (TextView) findViewById(R.id.product_second_textview);
        pinTuanResultTextView = (TextView) findViewById(R.id.pintuan_result_tv);
        pinTuanResultHintTextView = (TextView) findViewById(R.id.pintuan_result_hint_tv);
        pinTuanResultClickTextView = (TextView) findViewById(R.id.pintuan_click_tv);
        pinTuanRuleTextView = (TextView) findViewById(R.id.pintuan_rule_tv);

        kjtShopImageView = (ImageView) findViewById(R.id.kjt_pintuan_shop_iv);
        pinTuanRecommondRecyclerView = (RecyclerView) findViewById(R.id.pintuan_recommond_recyclerview);
        ruleLayout = (LinearLayout) findViewById(R.id.pintuan_rule_layout);
        textView = (TextView) findViewById(R.id.home_ts);
        ico_titles = (RoundImageView) findViewById(R.id.ico_titles);


        // Banner container for the user text and avatar; hidden when the banner request fails or
        // returns no text, and for the "Init" status.
        switchLinearLayout = (LinearLayout) findViewById(R.id.lin_switch);

        pinTuanResultClickTextView.setOnClickListener(this);
        kjtShopImageView.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);

        // Sizes are computed from the screen width here so adapters bound after the response can
        // read them.
        setItemImageViewWidthAndHeight();
    }


    /**
     * 请求数据服务
     */
    public void getData() {
        // Seven-column avatar grid, matching the seven columns in setItemImageViewWidthAndHeight;
        // the override turns off vertical scrolling so the page scrolls as a whole.
        gridRecyclerView.addItemDecoration(new RecycleDividerGridItem(getApplicationContext(), R.color.white, divideWidth));
        MyNewStoreGridLayoutManager layoutManager = new MyNewStoreGridLayoutManager(getApplicationContext(), 7, 0) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // RecyclerView.canScrollVertically only returns a boolean and the result is not kept;
        // scrolling is set by the layout manager above.
        gridRecyclerView.canScrollVertically(-1);
        gridRecyclerView.setLayoutManager(layoutManager);

        linearRecyclerView.addItemDecoration(new RecycleDividerItemLinear(getApplicationContext(), 0, getResources().getColor(R.color.white)));
        // Horizontal row for short member lists or the leftover partial row.
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Recommendations laid out in two non-scrolling columns with a 2-wide divider in the line
        // color.
        pinTuanRecommondRecyclerView.addItemDecoration(new RecycleDividerGridItem(getApplicationContext(), R.color.commonLineColor, 2));
        MyNewStoreGridLayoutManager layoutManager2 = new MyNewStoreGridLayoutManager(getApplicationContext(), 2, 0) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        pinTuanRecommondRecyclerView.canScrollVertically(-1);
        pinTuanRecommondRecyclerView.setLayoutManager(layoutManager2);

        // With no positive group product number, nothing is requested and no observer is attached.
        if (groupbuyingSysNo > 0) {
            // Performs the first detail load; its result fills the whole page through setView.
            mResolver = new CBContentResolver<ResultData<GroupBuyingDetailInfo>>() {
                @Override
                public ResultData<GroupBuyingDetailInfo> query() throws IOException, ServiceException, BizException {
                    return new GroupBuyingListService().groupBuyJoinDetail(groupbuyingSysNo, groupBuyingId, fromPayPage);
                }

                @Override
                public void onLoaded(ResultData<GroupBuyingDetailInfo> result) {
                    if (result.isSuccess()) {
                        GroupBuyingDetailInfo info = result.getData();
                        // "Init" means the group is still under review: the page is rendered with
                        // the review state now, and a status poll is queued 3 seconds later.
                        if ("Init".equals(info.getJoinBuyInfo().getJoinStatus())) {
                            handler.sendEmptyMessageDelayed(CHECK_USER_CURRENT_STATUS, 3000);
                        }
                        setView(info);
                    }

                    // The server message is toasted whenever present, on success as well as on
                    // failure.
                    if (!StringUtil.isEmpty(result.getMessage())) {
                        MyToast.show(PatchGroupDetailActivity.this, result.getMessage());
                    }
                }
            };
            // The observer shows the loading or error view while the resolver works and the
            // content view once it is done.
            mObserver = new ContentStateObserver();
            mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.group_linearlayout,
                    R.id.loading, R.id.error);

            // The resolver is attached to the observer before the query starts, so the observer
            // sees the loading state from the start.
            mObserver.setResolver(mResolver);
            mResolver.setVisible(true);
            mResolver.startQuery();
        }
    }

    /**
     * 轮询拼团状态，审核中时继续轮询，否则刷新界面
     */
    private void getIsFromPayPage() {
        // One status poll. While the status is still "Init" it queues the next poll 3 seconds
        // later, and the handler raises count before each call. The first queued poll makes count
        // 1, and after the tenth call count is 10, so nothing more is queued: at most 10
        // re-fetches, about 30 seconds. A non-"Init" status renders the page and ends the loop,
        // and so does a failed result, because nothing is queued.
        new MyAsyncTask<ResultData<GroupBuyingDetailInfo>>(this) {

            @Override
            public ResultData<GroupBuyingDetailInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new GroupBuyingListService().groupBuyJoinDetail(groupbuyingSysNo, groupBuyingId, fromPayPage);
            }

            @Override
            public void onLoaded(ResultData<GroupBuyingDetailInfo> result) throws Exception {
                if (result.isSuccess()) {
                    GroupBuyingDetailInfo info = result.getData();
                    if ("Init".equals(info.getJoinBuyInfo().getJoinStatus())) {
                        if (count < 10) {
                            handler.sendEmptyMessageDelayed(CHECK_USER_CURRENT_STATUS, 3000);
                        }
                    } else {
                        setView(info);
                    }
                }
            }
        }.executeTask();
    }

    /**
     * 设置界面
     *
     * @param info
     */
    private void setView(GroupBuyingDetailInfo info) {
        // Stores the values that the click handlers use later, before any view is filled.
        sysNoList = info.getProduct();
        ruleUrl = info.getMainInfo().getGroupbuyingRules();
        shareLink = info.getMainInfo().getShareUrl();

        // Runs first because it sets joinStatus, which setHeadImageList and the share decisions
        // below read.
        setMainInfo(info);
        // Each render restarts the countdown from the server's remaining seconds.
        setCountDownTime(info.getJoinBuyInfo().getLeftSeconds());
        // Pads the member list in place up to buyCount; isCustomerInList below then scans the
        // same, padded list.
        setHeadImageList(info.getCustomerInfo(), info.getItem().getBuyCount());

        pinTuanRecommondRecyclerView.setAdapter(new RecommendRecyclerAdapter(this, info.getRecommendGroupBuy()));

        // Without a small picture the promotion bitmap is used right away, and shareImgUrl keeps
        // whatever value it had before.
        if (TextUtils.isEmpty(info.getMainInfo().getGroupbuyingSmallPicUrl())) {
            shareBitmap = ShareUtil.getPromotionBitmap(this);
        } else {
            shareImgUrl = info.getMainInfo().getGroupbuyingSmallPicUrl();

            // The download runs off the main thread because Android does not allow network I/O
            // there; until it finishes, share actions use the promotion bitmap. The decoded image
            // is scaled to 120x120 and the full-size original is recycled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(new URL(shareImgUrl).openStream());
                        if (bitmap != null) {
                            shareBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                            bitmap.recycle();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // For a price of 19.9 and a title T this gives "【19.9】元拼了【T】"; the raw price is used, not
        // the formatted one.
        shareTitle = "【" + info.getItem().getGroupbuyingPrice() + "】元拼了【" + info.getMainInfo().getGroupbuyingTitle() + "】";
        shareContent = info.getMainInfo().getGroupbuyingTitle();

        // The share icon in the title bar appears for every status except "Init", which is under
        // review.
        if (!"Init".equals(joinStatus)) {
            showRightIconAndTv(R.drawable.share_icon, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareBitmap != null) {
                        mShareUtil.shareLink("http://m.groupbuy.example/" + shareLink, shareTitle, shareContent, shareBitmap, shareImgUrl);//设置分享图片
                    } else {
                        mShareUtil.shareLink("http://m.groupbuy.example/" + shareLink, shareTitle, shareContent, ShareUtil.getPromotionBitmap(PatchGroupDetailActivity.this), null);//设置分享图片
                    }
                }
            });
        }

        // Cached logged-in customer; if that customer's sys number is among the members while the
        // status is "OnGoing", the action button reads "分享", and onClick checks that exact text to
        // share instead of joining.
        String json = MySharedCache.get("CUSTOMER_UTIL_DATA", "");
        if (!StringUtil.isEmpty(json)) {
            CustomerInfo mCustomerInfo = new Gson().fromJson(json, CustomerInfo.class);
            boolean isIn = isCustomerInList(mCustomerInfo, info.getCustomerInfo());
            if (isIn && "OnGoing".equals(joinStatus)) {
                pinTuanResultClickTextView.setText("分享");
            }
        }

        // The share popup opens only once, on the render after arriving with the flag set.
        if (isOpenSharePopupWindow) {
            if ("Init".equals(joinStatus)) {
                MyToast.show(this, "组团审核中!");
            } else if ("OnGoing".equals(joinStatus)) {
                if (shareBitmap != null) {
                    mShareUtil.shareLink("http://m.groupbuy.example/" + shareLink, shareTitle, shareContent, shareBitmap, shareImgUrl);//设置分享图片
                } else {
                    mShareUtil.shareLink("http://m.groupbuy.example/" + shareLink, shareTitle, shareContent, ShareUtil.getPromotionBitmap(this), null);//设置分享图片
                }
            }
            isOpenSharePopupWindow = false;
        }
    }

    /*轮询的次数*/
    private int count;

    private LinearLayout switchLinearLayout;
    /**
     * Message codes: 77 opens the user's group list, 99 refreshes the banner, 100 runs one status
     * poll.
     */
    private static final int GO_TO_GROUP_BUY_LIST_PAGE = 77;
    private static final int CHECK_USER_SWITCH_STATUS = 99;
    private static final int CHECK_USER_CURRENT_STATUS = 100;
    /**
     * Bound to the main looper, so every message runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_TO_GROUP_BUY_LIST_PAGE:
                    IntentUtil.redirectToNextActivity(PatchGroupDetailActivity.this, MyAccountGroupByActivity.class);
                    break;
                case CHECK_USER_SWITCH_STATUS:
                    getUserData();
                    break;
                // count is raised before the call so the check in getIsFromPayPage's onLoaded sees
                // the new value.
                case CHECK_USER_CURRENT_STATUS: {
                    if (count < 10) {
                        count++;
                        getIsFromPayPage();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Drives the content, loading and error views for the first detail load only; polls and banner
     * refreshes bypass it.
     */
    private ContentStateObserver mObserver;
    private CBContentResolver<ResultData<GroupBuyingDetailInfo>> mResolver;

    /*获取用户信息数据*/
    private void getUserData() {
        // Banner refresh: non-empty text shows the text and the user's avatar, and empty text or a
        // failed result hides the banner. Every loaded result queues the next refresh 3 seconds
        // later, so the loop runs until CHECK_USER_SWITCH_STATUS is removed before a navigation or
        // in onDestroy.
        new MyAsyncTask<ResultData<GroupUserInfo>>(this) {
            @Override
            public ResultData<GroupUserInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new GroupBuyingListService().GetPlaceAnOrderUser();
            }

            @Override
            public void onLoaded(ResultData<GroupUserInfo> result) throws Exception {
                if (result.isSuccess()) {
                    if (!StringUtil.isEmpty(result.getData().getText())) {
                        textView.setText(result.getData().getText());
                        ImageLoaderUtil.displayImage(result.getData().getUserImg().toString(), ico_titles, 0);
                    } else {
                        switchLinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    switchLinearLayout.setVisibility(View.GONE);
                }
                handler.sendEmptyMessageDelayed(CHECK_USER_SWITCH_STATUS, 3000);
            }
        }.executeTask();
    }

    /**
     * Example: a 1080 px screen at density 3 with 20 dp = 60 px per side gives 960 px; minus 6
     * gaps of 16 gives 864, and 864 / 7 = 123 px with integer division, which DisplayUtil then
     * converts to dp for the badge size; headImageWidth uses 123 - 4 = 119 px.
     */
    public void setItemImageViewWidthAndHeight() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        gridRecyclerViewWidth = screenWidth - DisplayUtil.getPxByDp(this, 20) * 2;
        isTuanZhangImageWidth = DisplayUtil.getDpByPx(this, (gridRecyclerViewWidth - divideWidth * 6) / 7);
        headImageWidth = DisplayUtil.getDpByPx(this, ((gridRecyclerViewWidth - divideWidth * 6) / 7) - 4);
    }

    /**
     * 设置头部列表信息
     *
     * @param info
     */
    public void setMainInfo(GroupBuyingDetailInfo info) {
        // Fills the header texts and picture and shows the layout for the current status; it is
        // also where joinStatus is set.
        MainInfoBean mainInfoBean = info.getMainInfo();
        ItemBean itemBean = info.getItem();
        titleTextView.setText(mainInfoBean.getGroupbuyingTitle());
        personCountTextView.setText(itemBean.getBuyCount() + "人团");
        newPriceTextView.setText("" + StringUtil.formatPriceStore(this, itemBean.getGroupbuyingPrice()));
        oldPriceTextView.setText("单买价" + StringUtil.formatPriceStore(this, itemBean.getOriginPrice()));
        groupedCountTextView.setText("已团" + mainInfoBean.getFictitiousCount() + "件");
        describeTextView.setText("#每人限购" + mainInfoBean.getLimitJoinCount() + "次# #限开" + mainInfoBean.getMaxGroupCount() + "团#");
        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(mainInfoBean.getGroupbuyingSquarePicUrl(), 200),
                headImageView, R.drawable.loadingimg_s);

        // Missing members = target size minus current joiners, e.g. 5 - 3 gives "还差2人成团".
        int lackCount = info.getJoinBuyInfo().getBuyCount() - info.getJoinBuyInfo().getBuyCountNow();
        lackCountTextView.setText("拼团中,还差" + lackCount + "人成团！");
        // The organiser counts as one member, so a 5-person group asks to invite 4.
        pinTuanRuleTextView.setText("支付开团并邀请" + (itemBean.getBuyCount() - 1) + "人参团，人数不足自动退款。");

        joinStatus = info.getJoinBuyInfo().getJoinStatus();

        // Each known status picks which of the two layouts is visible; any other status leaves
        // both as they were.
        if ("Success".equals(joinStatus)) {
            isPinTuaningLayout.setVisibility(View.GONE);
            pinTuanResultLayout.setVisibility(View.VISIBLE);
            pinTuanResultTextView.setText("拼团成功！");
            pinTuanResultHintTextView.setText("努力发货中，请耐心等待");
            pinTuanResultClickTextView.setText("去首页逛逛");
        } else if ("Faild".equals(joinStatus)) {
            isPinTuaningLayout.setVisibility(View.GONE);
            pinTuanResultLayout.setVisibility(View.VISIBLE);
            pinTuanResultTextView.setText("拼团失败！");
            pinTuanResultHintTextView.setText("款项将原路返回");
            pinTuanResultClickTextView.setText("去首页逛逛");
        } else if ("OnGoing".equals(joinStatus)) {
            pinTuanResultClickTextView.setText("一键参团");
            isPinTuaningLayout.setVisibility(View.VISIBLE);
            pinTuanResultLayout.setVisibility(View.GONE);
        } else if ("Init".equals(joinStatus)) { /*组团审核中*/
            isPinTuaningLayout.setVisibility(View.GONE);
            pinTuanResultLayout.setVisibility(View.VISIBLE);
            switchLinearLayout.setVisibility(View.GONE);
            pinTuanResultTextView.setText("组团审核中!");
            pinTuanResultHintTextView.setVisibility(View.GONE);
            pinTuanResultClickTextView.setText("去首页逛逛");
        }
    }

    /**
     * 设置倒计时时间
     *
     * @param leftSeconds
     */
    public void setCountDownTime(long leftSeconds) {
        // The previous timer is cancelled so two timers never update the same views.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
        // leftSeconds is converted to milliseconds and the timer ticks every second.
        countDownTimerUtil = new CountDownTimerUtil(leftSeconds * 1000, 1000, new CountDownTimerListener() {
            @Override
            public void onTick(long l) {
                // Example: 93,784,000 ms gives 93784 s, which is 4 s, 3 min, 2 h and 1 day (93784
                // / 86400 = 1).
                long timeLeft = l / 1000;
                long se = timeLeft % 60;
                long mi = timeLeft / 60 % 60;
                long h = timeLeft / 60 / 60 % 24;
                long d = timeLeft / 60 / 60 / 24;

                // The day number and its colon are hidden when StringUtil.fromTime gives "00" for
                // the day count; otherwise the day count is shown unformatted.
                if ("00".equals(StringUtil.fromTime(d))) {
                    maoHaoAfterDay.setVisibility(View.GONE);
                    dayTextView.setVisibility(View.GONE);
                } else {
                    maoHaoAfterDay.setVisibility(View.VISIBLE);
                    dayTextView.setVisibility(View.VISIBLE);
                    dayTextView.setText(d + "");
                }
                hourTextView.setText(StringUtil.fromTime(h));
                minuteTextView.setText(StringUtil.fromTime(mi));
                secondTextView.setText(StringUtil.fromTime(se));
            }

            @Override
            public void onFinish() {
                // At the end all four fields read "00", but the day field's visibility is left as
                // the last tick set it.
                dayTextView.setText("00");
                hourTextView.setText("00");
                minuteTextView.setText("00");
                secondTextView.setText("00");
            }
        });
        countDownTimerUtil.start();
    }

    /**
     * 设置头像列表
     *
     * @param list
     */
    public void setHeadImageList(List<CustomerInfoBean> list, int buyCount) {
        // Adds placeholder members (sys number -2, default-image flag) until the list holds
        // buyCount entries, so open places show a default avatar; the caller's list is changed in
        // place.
        int listSize = list.size();
        if (listSize < buyCount) {
            for (int i = 0; i < buyCount - listSize; i++) {
                CustomerInfoBean infoBean = new CustomerInfoBean();
                infoBean.setCustomerIconPic("");
                infoBean.setCustomerName("");
                infoBean.setCustomerSysNo(-2);
                infoBean.setOwner(false);
                infoBean.setNullDefaultImage(true);
                list.add(infoBean);
            }
        }

        // Layout choice by size: "Init" hides both lists; 1–6 entries use the horizontal strip
        // only; an exact multiple of 7 uses the grid only; otherwise the grid takes the full rows
        // and the strip the rest, e.g. 10 gives 7 in the grid and 3 in the strip.
        if ("Init".equals(joinStatus)) {
            gridRecyclerView.setVisibility(View.GONE);
            linearRecyclerView.setVisibility(View.GONE);
        } else if (list != null && list.size() > 0 && list.size() < 7) {/*显示横向列表*/
            gridRecyclerView.setVisibility(View.GONE);
            linearRecyclerView.setVisibility(View.VISIBLE);
            linearRecyclerView.setAdapter(new GridRecyclerAdapter(this, list, buyCount));
        } else if (list != null && list.size() >= 7) {
            if (list.size() % 7 == 0) {/*整行7个*/
                gridRecyclerView.setVisibility(View.VISIBLE);
                linearRecyclerView.setVisibility(View.GONE);
                gridRecyclerView.setAdapter(new GridRecyclerAdapter(this, list, buyCount));
            } else {
                gridRecyclerView.setVisibility(View.VISIBLE);
                linearRecyclerView.setVisibility(View.VISIBLE);
                linearRecyclerView.setAdapter(new GridRecyclerAdapter(this, getLinearListData(list), buyCount));
                gridRecyclerView.setAdapter(new GridRecyclerAdapter(this, getGridListData(list), buyCount));
            }
        }
    }

    /**
     * Keeps the first size - size % 7 entries, the full rows of seven: 10 entries give indexes
     * 0–6.
     */
    public List<CustomerInfoBean> getGridListData(List<CustomerInfoBean> list) {
        List<CustomerInfoBean> listNew = new ArrayList<CustomerInfoBean>();
        int size = list.size();
        int sizeResult = size - size % 7;
        for (int i = 0; i < sizeResult; i++) {
            listNew.add(list.get(i));
        }
        return listNew;
    }

    /**
     * Starts at the first index after the last full row of seven: 10 entries give indexes 7–9.
     */
    public List<CustomerInfoBean> getLinearListData(List<CustomerInfoBean> list) {
        List<CustomerInfoBean> listNew = new ArrayList<CustomerInfoBean>();
        int size = list.size();
        int begin = size / 7;
        for (int i = begin * 7; i < size; i++) {
            listNew.add(list.get(i));
        }
        return listNew;
    }

    /**
     * Compares sys numbers and scans the whole list without stopping early; an empty list gives
     * false.
     */
    public boolean isCustomerInList(CustomerInfo mCustomerInfo, List<CustomerInfoBean> list) {
        boolean isIn = false;
        for (int i = 0; i < list.size(); i++) {
            if (mCustomerInfo.getSysNo() == list.get(i).getCustomerSysNo()) {
                isIn = true;
            }
        }

        return isIn;
    }

    @Override
    public void onClick(View v) {
        // The action button is checked by its text before its status, so a member of an "OnGoing"
        // group who sees "分享" shares instead of joining again.
        switch (v.getId()) {
            case R.id.pintuan_click_tv: {
                if ("分享".equals(pinTuanResultClickTextView.getText().toString().trim())) {
                    if (shareBitmap != null) {
                        mShareUtil.shareLink("http://m.groupbuy.example/" + shareLink, shareTitle, shareContent, shareBitmap, shareImgUrl);//设置分享图片
                    } else {
                        mShareUtil.shareLink("http://m.groupbuy.example/" + shareLink, shareTitle, shareContent, ShareUtil.getPromotionBitmap(this), null);//设置分享图片
                    }
                } else if ("Success".equals(joinStatus) || "Faild".equals(joinStatus) || "Init".equals(joinStatus)) {
                    if (handler != null) {
                        handler.removeMessages(CHECK_USER_SWITCH_STATUS);
                    }
                    IntentUtil.redirectToNextActivity(this, GroupbuyingListActivity.class);
                    finish();
                } else if ("OnGoing".equals(joinStatus)) {
                    // Joining needs a logged-in customer; the pre-join check runs only after login
                    // succeeds.
                    CustomerUtil.checkLogin(this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                        @Override
                        public void OnLogined(CustomerInfo customer, Bundle b) {
                            new MyAsyncTask<CheckOutBean>(PatchGroupDetailActivity.this) {
                                @Override
                                public CheckOutBean callService() throws IOException, JsonParseException, BizException, ServiceException {
                                    return new GroupBuyingListService().checkBeforeJoinGroupBuy(new GroupBuyProductFilter(groupbuyingSysNo, groupBuyingId));
                                }

                                @Override
                                public void onLoaded(CheckOutBean result) throws Exception {
                                    // Check result: 0 shows the server message; 1 means an unpaid
                                    // group order exists, so after a toast the user's group list
                                    // opens 3 seconds later; 2 goes to checkout. The "bools" cache
                                    // flag is set to true for every result.
                                    int status = result.getStatus();
                                    MySharedCache.put("bools", true);
                                    if (status == 0) {
                                        MyToast.show(PatchGroupDetailActivity.this, result.getMsg());
                                    } else if (status == 1) {
                                        // Old pending navigations and banner polls are removed so
                                        // only one delayed navigation is queued.
                                        if (handler != null) {
                                            handler.removeMessages(GO_TO_GROUP_BUY_LIST_PAGE);
                                            handler.removeMessages(CHECK_USER_SWITCH_STATUS);
                                        }

                                        MyToast.show(PatchGroupDetailActivity.this, "您有未支付的拼团订单，请前去支付！");
                                        handler.sendEmptyMessageDelayed(GO_TO_GROUP_BUY_LIST_PAGE, 3000);
                                    } else if (status == 2) {
                                        // The product sys numbers are sent as a JSON array of
                                        // integers, e.g. products 101 and 102 give "[101,102]".
                                        final List<Integer> list = new ArrayList<Integer>();
                                        for (ProductSysNoInfoBean item : sysNoList) {
                                            list.add(item.getProductSysNo());
                                        }

                                        Type type = new TypeToken<List<Integer>>() {
                                        }.getType();
                                        String products = new Gson().toJson(list, type);

                                        if (handler != null) {
                                            handler.removeMessages(CHECK_USER_SWITCH_STATUS);
                                        }

                                        // Checkout gets the group number as a string, the product
                                        // list JSON, the join id and a purchase type of 2.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("GROUP_CHECKOUT_GROUP_BUY_NUMBER", String.valueOf(groupbuyingSysNo));
                                        bundle.putString("GROUP_CHECKOUT_PRODUCT_LIST", products);
                                        bundle.putString("GROUP_CHECKOUT_GROUP_BUY_ID", groupBuyingId);
                                        bundle.putInt("GROUP_CHECKOUT_IS_TUANGOU_BUY", 2);

                                        IntentUtil.redirectToNextActivity(PatchGroupDetailActivity.this, GroupCheckOutActivity.class, bundle);
                                    }
                                }
                            }.executeTask();
                        }
                    }));
                } else if ("Init".equals(joinStatus)) {
                    IntentUtil.redirectToNextActivity(this, HomeTemplateActivity.class);
                }
            }
            break;
            // Opens the group-buy list without closing this page, after stopping the banner loop.
            case R.id.kjt_pintuan_shop_iv: {
                if (handler != null) {
                    handler.removeMessages(CHECK_USER_SWITCH_STATUS);
                }
                IntentUtil.redirectToNextActivity(this, GroupbuyingListActivity.class);
            }
            break;
            // Opens the rule page with the rule address from the last render, which is empty
            // before any successful load.
            case R.id.pintuan_rule_layout:/*拼团规则*/ {
                if (handler != null) {
                    handler.removeMessages(CHECK_USER_SWITCH_STATUS);
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", ruleUrl);
                IntentUtil.redirectToNextActivity(this, MyGrouupHelpActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Grid布局Adapter
     */
    class GridRecyclerAdapter extends RecyclerView.Adapter<GridRecyclerAdapter.MyHolder> {

        /**
         * Each adapter instance is created per render by setHeadImageList with a list of avatars
         * for one section.
         */
        private LayoutInflater inflater;
        private List<CustomerInfoBean> datas;
        private int buyCount;

        public GridRecyclerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public GridRecyclerAdapter(Context context, List<CustomerInfoBean> datas, int buyCount) {
            this.datas = datas;
            this.buyCount = buyCount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyHolder(inflater.inflate(R.layout.item_head_image_layout, null));
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int i) {
            // Item views are resized on every bind, because sizes are set in code rather than in
            // the layout.
            ImageView isTuanZhangImage = (ImageView) myHolder.itemView.findViewById(R.id.is_tuanzhang_iv);
            ImageView HeadImage = (ImageView) myHolder.itemView.findViewById(R.id.item_head_image_iv);
            TextView isTuZhangTextView = (TextView) myHolder.itemView.findViewById(R.id.is_tuanzhang_tv);

            // The owner badge fills the whole cell of isTuanZhangImageWidth dp.
            ViewGroup.LayoutParams layoutParams = isTuanZhangImage.getLayoutParams();
            layoutParams.width = DisplayUtil.getPxByDp(PatchGroupDetailActivity.this, isTuanZhangImageWidth);
            layoutParams.height = DisplayUtil.getPxByDp(PatchGroupDetailActivity.this, isTuanZhangImageWidth);
            isTuanZhangImage.setLayoutParams(layoutParams);

            // The head image is 2 dp smaller than the badge in both directions.
            ViewGroup.LayoutParams layoutParams1 = HeadImage.getLayoutParams();
            layoutParams1.width = DisplayUtil.getPxByDp(PatchGroupDetailActivity.this, isTuanZhangImageWidth - 2);
            layoutParams1.height = DisplayUtil.getPxByDp(PatchGroupDetailActivity.this, isTuanZhangImageWidth - 2);
            HeadImage.setLayoutParams(layoutParams1);

            CustomerInfoBean info = datas.get(i);
            // Placeholders added by setHeadImageList show the built-in default; real members load
            // their icon, with another default shown while loading or on failure.
            if (datas.get(i).isNullDefaultImage()) {
                HeadImage.setImageResource(R.drawable.ico_head_default2);
            } else {
                ImageLoaderUtil.displayImage(info.getCustomerIconPic(), HeadImage, R.drawable.ico_head_default3);
            }

            // Only the group owner gets the badge image and label.
            if (info.isOwner()) {
                isTuanZhangImage.setVisibility(View.VISIBLE);
                isTuZhangTextView.setVisibility(View.VISIBLE);
            } else {
                isTuanZhangImage.setVisibility(View.GONE);
                isTuZhangTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * 推荐团购商品
     */
    class RecommendRecyclerAdapter extends RecyclerView.Adapter<RecommendRecyclerAdapter.MyHolder> {

        /**
         * Recommended group buys from the detail response, shown two per row.
         */
        private LayoutInflater inflater;
        private List<RecommendGroupBuyBean> datas;


        public RecommendRecyclerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public RecommendRecyclerAdapter(Context context, List<RecommendGroupBuyBean> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyHolder(inflater.inflate(R.layout.item_pin_tuan_recommend_layout, null));
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int i) {
            LinearLayout itemLayout = (LinearLayout) myHolder.itemView.findViewById(R.id.item_layout);
            ImageView headImage = (ImageView) myHolder.itemView.findViewById(R.id.item_image_iv);
            TextView titleTextView = (TextView) myHolder.itemView.findViewById(R.id.item_title_tv);
            TextView newPriceTextView = (TextView) myHolder.itemView.findViewById(R.id.item_new_price_tv);
            StrikethroughTextView oldPriceTextView = (StrikethroughTextView) myHolder.itemView.findViewById(R.id.item_old_price_tv);

            // Loads the square picture at size 200 through ImageUrlUtil, with a loading image
            // meanwhile.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(datas.get(i).getGroupbuyingSquarePicUrl(), 200),
                    headImage, R.drawable.loadingimg_s);

            titleTextView.setText(datas.get(i).getGroupbuyingTitle());
            newPriceTextView.setText("" + StringUtil.formatPriceStore(PatchGroupDetailActivity.this, datas.get(i).getGroupbuyingPrice()));
            oldPriceTextView.setText("单买价" + StringUtil.formatPriceStore(PatchGroupDetailActivity.this, datas.get(i).getOriginPrice()));

            // Opens the tapped recommendation's detail page under the "GROUP_PRODUCT_SYSNO" key,
            // after stopping the banner loop so it does not keep running behind the new page.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.removeMessages(CHECK_USER_SWITCH_STATUS);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("GROUP_PRODUCT_SYSNO", datas.get(i).getSysNo());
                    IntentUtil.redirectToNextActivity(PatchGroupDetailActivity.this, GroupbuyingDetailsActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
