/*
 * Shows one product's detail screen. It takes a product number from the launching intent, fetches
 * a ProductDetail in the background, and on arrival setView fills each section in turn: image
 * carousel, price and title header, countdown and promotion banners, gift and combo lists, variant
 * picker overlay, store row, recommendation grid and bottom action bar. mProductDetail and
 * mProductSysNo are the shared state read by every setter and click handler. Picking a variant
 * value changes mProductSysNo and calls getData again, which rebuilds the whole page. The activity
 * and the overlay send their taps to onClick, which leads to cart, checkout, arrival notice, wish,
 * share and navigation actions.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.cart.CartActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.frg.BaseFragment;
import com.pelmebex.app.activity.product.frg.ProductCommentFragment;
import com.pelmebex.app.activity.product.frg.ProductParFragment;
import com.pelmebex.app.activity.product.frg.ProductSimilarFragment;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.BasicInfo;
import com.pelmebex.app.entity.product.ComboInfo;
import com.pelmebex.app.entity.product.ComboItem;
import com.pelmebex.app.entity.product.CountdownInfo;
import com.pelmebex.app.entity.product.GiftItem;
import com.pelmebex.app.entity.product.GiftProduct;
import com.pelmebex.app.entity.product.GroupProperty;
import com.pelmebex.app.entity.product.GroupPropertyItem;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.entity.product.ProductImage;
import com.pelmebex.app.entity.product.ProductReplyDetail;
import com.pelmebex.app.entity.product.ProductReviewDetailImage;
import com.pelmebex.app.entity.product.ProductReviewItem;
import com.pelmebex.app.entity.product.PromoInfo;
import com.pelmebex.app.entity.product.SalesInfo;
import com.pelmebex.app.entity.product.StoreBasicInfo;
import com.pelmebex.app.entity.search.SearchResultItem;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.AddWishUtil;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CartUtil;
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
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 商品详情
 */
public class NewProductActivity extends BaseActivity implements OnClickListener {
    /**
     * Intent extra key read by getIntentData and written by the gift and combo product links when
     * they open another product in this activity; the recommendation grid writes the same text as
     * a literal.
     */
    public static final String PRODUCT_SYSNO_KEY = "PRODUCT_SYSNO";
    /**
     * Message code the handler reacts to. Posting it advances the image carousel by one page, and
     * removing it from the queue stops the automatic cycle.
     */
    private static final int PRODUCT_VIEWPAGER_SCROLL = 1;
    private MyGridView mGridView;
    private LayoutInflater mLayoutInflater;
    /**
     * Product number on screen. It starts from the intent, is replaced by the loaded product's ID,
     * and is changed by a variant tap just before a reload. getItemPropertyValueView compares each
     * variant against it to pick the highlighted one.
     */
    private int mProductSysNo;
    /**
     * Loaded detail used by every setter and most click handlers. It is null before the first
     * response and after a failed or empty response, so handlers that can run early, such as share
     * and the store links, check it first.
     */
    private ProductDetail mProductDetail;
    private ViewPager mViewPager;
    /**
     * Variant picker overlay. It is inflated and added to the main frame only once, on the first
     * load that has properties; calculateBuyNum and getCurrentCartNum read its quantity field only
     * when it exists.
     */
    private LinearLayout mPropertyInclude;
    private RadioGroup mRadioGroup;
    private Handler mHandler;
    private CBContentResolver<ResultData<ProductDetail>> mResolver;
    private LinearLayout mCollectStoreLayout;
    private LinearLayout mCollectProductLayout;
    private ImageView mCollectStoreImageView;
    private ImageView mCollectProductImageView;
    private TextView mCollectStoreTextView;
    private TextView mCollectProductTextView;
    private ContentStateObserver mObserver;
    private FrameLayout mProductFrameLayout;
    private TextView mCartNumTextView;
    private FragmentManager fragmentManager;
    /**
     * Fragment instances reused across tab switches; openFragment hands the current detail to one
     * of them before showing it.
     */
    private ProductSimilarFragment productSimilarFrg;
    private ProductCommentFragment productCommentFrg;
    private ProductParFragment productParFrg;
    private TabLayout desTabLayout;
    private LinearLayout desLinearLayout;
    private CommonShareUtil mWXShareUtil;
    /* 推荐商品区域 */
    private LinearLayout otherProduct;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_layout);
        init();
    }

    /**
     * The order matters: the handler must exist before the load callback can start the carousel,
     * and views must be looked up before the tab listener or setView touch them. The Piwik screen
     * path carries the product number from the intent and is recorded before any load finishes.
     */
    private void init() {
        mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        setHandler();
        getIntentData();
        findView();
        initViewPager();
        getData();
        TrackHelper.track().screen("/product_detail/" + mProductSysNo).title("商品详情页").with(getTracker());

    }

    private void getIntentData() {
        // A missing extra gives 0. getData treats that as nothing to load, so the screen shows
        // neither data nor the empty-state view.
        mProductSysNo = getIntent().getIntExtra(PRODUCT_SYSNO_KEY, 0);
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.product_viewpager);
        mRadioGroup = (RadioGroup) findViewById(R.id.product_radiogroup);
        mProductFrameLayout = (FrameLayout) findViewById(R.id.product_frameLayout);
        mCollectStoreLayout = (LinearLayout) findViewById(R.id.product_collectstore_layout);
        mCollectStoreImageView = (ImageView) findViewById(R.id.product_collectstore_imageview);
        mCollectStoreTextView = (TextView) findViewById(R.id.product_collectstore_textview);
        mCollectProductLayout = (LinearLayout) findViewById(R.id.product_collectprouct_layout);
        mCollectProductImageView = (ImageView) findViewById(R.id.product_collectprouct_image); 
        mCollectProductTextView = (TextView) findViewById(R.id.product_collectprouct_textview);
        otherProduct = (LinearLayout) findViewById(R.id.other_product);
        mGridView = (MyGridView) findViewById(R.id.product_recomand_listview);
        mCartNumTextView = (TextView) findViewById(R.id.product_cartnum_textview);

        findViewById(R.id.product_back).setOnClickListener(this);
        findViewById(R.id.product_gohome).setOnClickListener(this);
        findViewById(R.id.product_gocart).setOnClickListener(this);
        findViewById(R.id.product_share_layout).setOnClickListener(this);
        findViewById(R.id.product_description_layout).setOnClickListener(this);
        findViewById(R.id.product_go_store_textview).setOnClickListener(this);

        mCollectStoreLayout.setOnClickListener(this);
        mCollectProductLayout.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // These three instances back tab positions 0, 1 and 2 and are reused each time their tab
        // is picked.
        productParFrg = new ProductParFragment();
        productCommentFrg = new ProductCommentFragment();
        productSimilarFrg = new ProductSimilarFragment();

        fragments.add(new ProductParFragment());
        fragments.add(new ProductCommentFragment());
        desTabLayout = (TabLayout) findViewById(R.id.product_tabs);
        desLinearLayout = (LinearLayout) findViewById(R.id.product_des_frg);
        // Tab positions 0, 1 and 2 map to the parameter, comment and similar fragments in
        // onTabSelected below, so adding or reordering tabs means changing that mapping too.
        desTabLayout.addTab(desTabLayout.newTab().setText("产品参数"));
        desTabLayout.addTab(desTabLayout.newTab().setText("宝贝评论"));
        desTabLayout.addTab(desTabLayout.newTab().setText("找相似"));
        desTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reaches this method. Tapping the tab that is already
                // selected goes to onTabReselected, which does nothing, so the open fragment is
                // not reloaded.
                if (tab.getPosition() == 0) {
                    openFragment(productParFrg, "F1");
                } else if (tab.getPosition() == 1) {
                    openFragment(productCommentFrg, "F2");
                } else if (tab.getPosition() == 2) {
                    openFragment(productSimilarFrg, "F3");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void openFragment(BaseFragment frg, String title) {
        // A tap before the detail arrives is ignored. Each call that does run replaces the
        // container's content and pushes a back-stack entry, so every tab switch and every reload
        // adds one more entry.
        if (mProductDetail != null) {
            frg.setData(mProductDetail);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.product_des_frg, frg, title);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    private void initViewPager() {
        final ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // Setting the pager height to the screen width in pixels makes the image area square, for
        // example 1080 px wide gives a 1080 px tall pager.
        layoutParams.height = DisplayUtil.getScreenWidth(this);
        mViewPager.setLayoutParams(layoutParams);
    }

    private void setHandler() {
        if (mHandler == null) {
            // The Handler is built without a Looper argument, so it binds to the thread running
            // init, the UI thread. That lets selectNextItem change the pager directly. It is
            // created once, and later calls keep it.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == PRODUCT_VIEWPAGER_SCROLL) {
                        selectNextItem();
                    }
                }

            };
        }
    }

    private void sendSelectNextMessage() {
        // Posts the advance message 10 * 1000 = 10 000 ms ahead. selectNextItem posts it again
        // after each step, so the carousel moves every 10 seconds until a touch or onDestroy
        // removes the pending message.
        mHandler.sendEmptyMessageDelayed(PRODUCT_VIEWPAGER_SCROLL, 10 * 1000);
    }

    private void selectNextItem() {
        // Moving forward without wrapping works because the adapter reports Integer.MAX_VALUE
        // pages and maps every position back onto the image list with a modulo.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        sendSelectNextMessage();
    }

    private void getData() {
        // A number of zero or less skips the request completely: no loading dialog is shown and
        // setView never runs.
        if (mProductSysNo > 0) {
            showLoading(R.string.loading_message_tip);
            new MyAsyncTask<ResultData<ProductDetail>>(this) {

                @Override
                public ResultData<ProductDetail> callService() throws IOException, JsonParseException, BizException, ServiceException {
                    // The network request for the current mProductSysNo. Its result is delivered
                    // to onLoaded below, which closes the loading dialog.
                    return new ProductService().getProductDetails(mProductSysNo);
                }

                @Override
                public void onLoaded(ResultData<ProductDetail> result) throws Exception {
                    // Clearing first means a failed, unsuccessful or empty reply, including one
                    // after a variant tap, leaves mProductDetail null, so setView shows the empty
                    // state and not the data of the last product.
                    mProductDetail = null;
                    closeLoading();
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        mProductDetail = result.getData();
                        // Takes the ID from the returned product so the variant highlighting and
                        // the wish and cart actions use the product that was actually returned.
                        mProductSysNo = mProductDetail.getBasicInfo().getID();
                    }
                    setView();
                }

            }.executeTask();
        }
    }

    private void setView() {
        // The setters run in this order on every load, including reloads after a variant tap; the
        // sections that append child views clear their containers before appending. With no
        // detail, the empty message is shown and the main frame, which holds the sections and the
        // overlay, is hidden.
        if (mProductDetail != null) {
            openFragment(productParFrg, "F1");
            setPromotionTip();
            setViewPagerView();
            setBaseView();
            setCountdownView();
            setPromotionView();
            setComboList();
            setPropertyView();
            setStoreView();
            setRecomandProduct();
            setClickView();
        } else {
            ((TextView) findViewById(R.id.product_detail_empty_layout)).setVisibility(View.VISIBLE);
            ((FrameLayout) findViewById(R.id.product_frameLayout)).setVisibility(View.GONE);
        }

    }

    private void setPromotionTip() {
        final LinearLayout promotionTip = (LinearLayout) findViewById(R.id.product_adv_layout);
        final ImageView advImg = (ImageView) findViewById(R.id.product_adv_img);
        ViewGroup.LayoutParams layoutParams = advImg.getLayoutParams();
        // The banner strip is one sixth of the screen width tall, for example 1080 / 6 = 180 px.
        int height = DisplayUtil.getScreenWidth(this) / 6;
        layoutParams.height = height;
        advImg.setLayoutParams(layoutParams);
        advImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mProductDetail at tap time, so after a reload the link follows the latest
                // detail.
                BannerUtil.bannerLink(NewProductActivity.this, mProductDetail
                        .getStripesBanner());
            }
        });
        final TextView advTv = (TextView) findViewById(R.id.product_adv_time);
        advTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerUtil.bannerLink(NewProductActivity.this, mProductDetail
                        .getPromotionTip());
            }
        });

        // The image is made visible only when a banner with a non-empty URL exists; otherwise it
        // keeps the visibility set in the layout.
        if (mProductDetail.getStripesBanner() != null
                && !StringUtil.isEmpty(mProductDetail.getStripesBanner()
                .getBannerResourceUrl())) {
            advImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(
                    mProductDetail.getStripesBanner().getBannerResourceUrl(),
                    advImg, R.drawable.loadingimg_banner);
        }
        // Zero seconds left hides the tip text. A negative count matches neither branch, so the
        // text keeps its layout visibility and no timer starts.
        if (mProductDetail.getPromotionTip() == null
                || mProductDetail.getPromotionTip().getLeftSeconds() == 0) {
            advTv.setVisibility(View.GONE);
        } else if (mProductDetail.getPromotionTip().getLeftSeconds() > 0) {
            advTv.setVisibility(View.VISIBLE);
            // Seconds are turned into milliseconds with 1000L, so the product is worked out in
            // long arithmetic; the timer ticks once a second.
            CountDownTimerUtil timerUtil = new CountDownTimerUtil(mProductDetail
                    .getPromotionTip().getLeftSeconds() * 1000L, 1000L, new CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into days, hours, minutes and seconds. For example
                    // 93 784 000 ms gives 93 784 s, 1 563 min and 26 h; after the modulos that is
                    // 4 s and 3 min, the day count is 26 / 24 = 1, and hour % 24 = 2, 3 and 4 each
                    // go through StringUtil.fromTime.
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    long hour = minute / 60;
                    second = second % 60;
                    minute = minute % 60;

                    advTv.setText(mProductDetail.getPromotionTip().getBannerText()
                            + hour / 24
                            + "天" + StringUtil.fromTime(hour % 24) + ":"
                            + StringUtil.fromTime(minute) + ":"
                            + StringUtil.fromTime(second) + ">");

                }

                @Override
                public void onFinish() {
                    // When the countdown ends the text is reset to the banner text with zeros and
                    // the view is hidden.
                    advTv.setText(mProductDetail.getPromotionTip().getBannerText()
                            + "00:00:00");
                    advTv.setVisibility(View.GONE);
                }
            });
            timerUtil.start();
        }
        // The whole tip row and its countdown text both open the promotion tip link; only the
        // image opens the stripes banner.
        promotionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerUtil.bannerLink(NewProductActivity.this, mProductDetail
                        .getPromotionTip());
            }
        });

    }

    /*
         * 猜你喜欢
        */
    private void setRecomandProduct() {
        // Hides the recommendation block when the list is null or empty. The item click listener
        // is attached either way, but it can only fire when the grid has items.
        if (mProductDetail.getTop6SimilarCategory() == null
                || mProductDetail.getTop6SimilarCategory().size() <= 0) {
            otherProduct.setVisibility(View.GONE);
        } else {
            otherProduct.setVisibility(View.VISIBLE);
            MyAdapter mMyAdapter = new MyAdapter(NewProductActivity.this, mProductDetail.getTop6SimilarCategory());
            mGridView.setAdapter(mMyAdapter);
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                // Opens another copy of this activity for the tapped item's ID under the same key
                // that PRODUCT_SYSNO_KEY holds.
                bundle.putInt("PRODUCT_SYSNO", mProductDetail.getTop6SimilarCategory().get
                        (position).getID());
                IntentUtil.redirectToNextActivity(NewProductActivity.this, NewProductActivity.class, bundle);
            }
        });
    }

    private void setViewPagerView() {
        //viewpager部分
        ProductViewPager productViewPager = new ProductViewPager();
        // A new adapter is set on every load, and its constructor rebuilds the indicator dots from
        // the current image list.
        mViewPager.setAdapter(productViewPager);
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the unbounded pager position onto a dot. With 3 images, page 7 checks id 7
                // % 3 = 1, the second dot, because generateIndicator gives each dot its index as
                // its view id.
                if (mProductDetail.getImageList() != null
                        && mProductDetail.getImageList().size() > 0) {
                    mRadioGroup.check(position % (mProductDetail.getImageList().size()));
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager removes the pending auto-advance, and returning false
                // still lets the pager handle the swipe. The cycle starts again only when
                // setViewPagerView runs on a later load.
                if (mHandler != null) {
                    mHandler.removeMessages(PRODUCT_VIEWPAGER_SCROLL);
                }
                return false;
            }
        });

        // Auto-scroll starts only for two or more images; a single image stays still.
        if (mProductDetail.getImageList() != null
                && mProductDetail.getImageList().size() > 1) {
            sendSelectNextMessage();
        }
    }

    private void setBaseView() {
        final TextView tradeTypeTextView
                = (TextView) findViewById(R.id.product_tradetype_textview);
        final TextView storeTextView = (TextView) findViewById(R.id.product_store_textview);
        final TextView titleTextView = (TextView) findViewById(R.id.prodcut_title_textview);
        final TextView salesPromotionTextView
                = (TextView) findViewById(R.id.product_salespromotion_textview);
        final TextView priceTextView = (TextView) findViewById(R.id.product_price_textview);
        final LinearLayout productProvinceLayout = (LinearLayout)
                findViewById(R.id.product_province_layout);
        final TextView productProvinceTv = (TextView) findViewById(R.id.product_province_tv);
        final RelativeLayout phonePriceLayout
                = (RelativeLayout) findViewById(R.id.product_phoneprice_layout);
        final TextView basePriceTextView
                = (TextView) findViewById(R.id.product_baseprice_textview);
        final TextView numTextView = (TextView) findViewById(R.id.product_num_textview);
        final TextView noFreeTextView
                = (TextView) findViewById(R.id.product_nofree_textview);
        final TextView freeTextView
                = (TextView) findViewById(R.id.product_free_textview);
        final LinearLayout cashRebateLayout
                = (LinearLayout) findViewById(R.id.product_cashrebate_layout);
        final LinearLayout counponLayout
                = (LinearLayout) findViewById(R.id.product_counpon_layout);
        final TextView cashRebateTextView
                = (TextView) findViewById(R.id.product_cashrebate_textview);
        final LinearLayout authenticLayout
                = (LinearLayout) findViewById(R.id.product_country_layout);
        final TextView authenticCountry
                = (TextView) findViewById(R.id.product_country_name);
        final ImageView authenticCountryImg
                = (ImageView) findViewById(R.id.product_country_img);

        // The coupon row is only ever made visible here; when there is no coupon it keeps the
        // visibility from the layout.
        if (mProductDetail.isIsStoreExistCoupon()) {
            counponLayout.setVisibility(View.VISIBLE);
        }

        // Status 2 reveals this extra view. The later setters also check status 2 for their own
        // sections.
        if (mProductDetail.getBasicInfo().getProductStatus() == 2) {
            findViewById(R.id.product_unsale_layout).setVisibility(View.VISIBLE);
        }
        counponLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The store number goes under the key STROE_NO, written this way by every store
                // link in this class.
                bundle.putInt("STROE_NO", mProductDetail.getStoreBasicInfo().getSysNo());
                IntentUtil.redirectToNextActivity(NewProductActivity.this, CattleShopNewActivity.class, bundle);
            }
        });

        // The cart badge starts from CartUtil's stored quantity; later cart actions update it
        // through AddCartNumListener callbacks.
        setCartNum(CartUtil.getQuantity());

        final BasicInfo basicInfo = mProductDetail.getBasicInfo();
        tradeTypeTextView.setText(basicInfo.getProductTradeTypeStr());
        String blanke = "";
        String storeName = "";
        String storeblanke = "";
        // Trade type 0, and every type other than 3, reserves nine spaces for the trade-type tag,
        // styled purple for 0 and green for the others; type 3 hides the tag and reserves no
        // space.
        if (basicInfo.getProductTradeType() == 0) {
            blanke = "         ";
            tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_purple_box);
            tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_purple));
        } else if (basicInfo.getProductTradeType() == 3) {
            tradeTypeTextView.setVisibility(View.GONE);
        } else {
            blanke = "         ";
            tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
            tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_green));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        // When store info exists, the store label is appended after the same padding, colored from
        // index 0 for storeName.length() characters, and shown in the store text view.
        if (mProductDetail.getStoreBasicInfo() != null) {
            storeName
                    = getResources().getString(R.string.product_store_name_label,
                    mProductDetail.getStoreBasicInfo().getStoreName());
            builder2.append(blanke);
            builder2.append(storeName);
            ForegroundColorSpan span1
                    = new ForegroundColorSpan(getResources().getColor(R.color.product_light_red));
            builder2.setSpan(span1, 0, storeName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            storeTextView.setText(builder2);
        }
        // Adds two spaces for each getWordCount unit of the store label. For example, a label of 4
        // ASCII and 2 CJK characters counts 4 + 2 * 2 = 8 and adds 16 spaces, so the title is
        // pushed right by the trade-type padding plus these spaces.
        for (int i = 0; i < getWordCount(storeName); i++) {
            storeblanke = storeblanke + "  ";
        }
        blanke = blanke + storeblanke;
        builder.append(blanke);
        builder.append(basicInfo.getProductTitle());
        ForegroundColorSpan span
                = new ForegroundColorSpan(getResources().getColor(R.color.transparent));
        builder.setSpan(span, 0, storeName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        titleTextView.setText(builder);

        if (StringUtil.isEmpty(basicInfo.getPromotionTitle())) {
            salesPromotionTextView.setVisibility(View.GONE);
        } else {
            salesPromotionTextView.setText(basicInfo.getPromotionTitle());
            salesPromotionTextView.setVisibility(View.VISIBLE);
        }

        final SalesInfo salesInfo = mProductDetail.getSalesInfo();
        // The shown price is the current price plus the cash rebate, or the phone value plus the
        // rebate when a phone value is set. For example current 100, rebate 5 and phone value 90
        // show 95, and the province text shows 100 - 90 = 10.
        double totalPrice = salesInfo.getCurrentPrice() + salesInfo.getCashRebate();
        if (salesInfo.getPhoneValue() > 0) {
            totalPrice = salesInfo.getPhoneValue() + salesInfo.getCashRebate();
            productProvinceTv.setText(StringUtil.getPriceByDouble(salesInfo
                    .getCurrentPrice()
                    - salesInfo.getPhoneValue()) + "元");
            phonePriceLayout.setVisibility(View.VISIBLE);
            productProvinceLayout.setVisibility(View.VISIBLE);
        } else {
            phonePriceLayout.setVisibility(View.GONE);
            productProvinceLayout.setVisibility(View.GONE);
        }
        priceTextView.setText(StringUtil.getPriceByDouble(totalPrice));
        basePriceTextView.setText("厂家建议零售价:"
                + StringUtil.priceToString(salesInfo
                .getBasicPrice()));
        // The suggested retail price is shown only when it is strictly above the shown total.
        if (totalPrice >= salesInfo.getBasicPrice()) {
            basePriceTextView.setVisibility(View.GONE);
        } else {
            basePriceTextView.setVisibility(View.VISIBLE);
        }
        numTextView.setText(getResources().getString(R.string.product_num_label,
                String.valueOf(salesInfo.getMinCountPerOrder())));
        // Both shipping hints are hidden here and nothing in this method shows them again, though
        // freeTextView still gets its styled text below.
        noFreeTextView.setVisibility(View.GONE);
        freeTextView.setVisibility(View.GONE);
        String tariffPrice
                = StringUtil.priceToString(salesInfo.getTariffPrice());
        SpannableStringBuilder free = new SpannableStringBuilder();
        free.append(getResources().getString(R.string.product_free_hint_label,
                tariffPrice));
        ForegroundColorSpan freeSpan =
                new ForegroundColorSpan(getResources()
                        .getColor(R.color.product_free_red));
        // The span offsets expect the resource to put the tariff after three leading characters.
        // The colored run starts at index 3 and ends at tariffPrice.length() + 6, three characters
        // past the tariff.
        free.setSpan(freeSpan, 3, tariffPrice.length() + 6,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        freeTextView.setText(free);

        // The rebate row appears only for a positive rebate on a product whose status is not 2.
        if (salesInfo.getCashRebate() > 0
                && mProductDetail.getBasicInfo().getProductStatus() != 2) {
            // DecimalFormat("0") drops the decimals with half-even rounding, for example 12.6
            // becomes "13" and 12.5 becomes "12". The span then colors from index 7 for that many
            // characters, so the resource must place the number at offset 7.
            String cashRebate = String.valueOf(new DecimalFormat("0")
                    .format(salesInfo.getCashRebate()));
            SpannableStringBuilder cash = new SpannableStringBuilder();
            cash.append(getResources().getString(R.string.product_detail_cash_back, cashRebate));
            ForegroundColorSpan cashSpan = new ForegroundColorSpan(getResources()
                    .getColor(R.color.product_free_red));
            cash.setSpan(cashSpan, 7, cashRebate.length() + 7,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            cashRebateTextView.setText(cash);
            cashRebateLayout.setVisibility(View.VISIBLE);
        } else {
            cashRebateLayout.setVisibility(View.GONE);
        }

        // An empty produce place leaves the origin row at its layout visibility. A place
        // containing any of the four listed region names hides the flag image; any other place
        // loads the country image.
        if (!StringUtil.isEmpty(mProductDetail.getBasicInfo().getProducePlace())) {
            authenticLayout.setVisibility(View.VISIBLE);
            if (mProductDetail.getBasicInfo().getProducePlace().contains("中国")
                    || mProductDetail.getBasicInfo().getProducePlace().contains("香港")
                    || mProductDetail.getBasicInfo().getProducePlace().contains("台湾")
                    || mProductDetail.getBasicInfo().getProducePlace().contains("澳门")) {
                authenticCountryImg.setVisibility(View.GONE);
            } else {
                authenticCountryImg.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(mProductDetail
                        .getCountryImage(), authenticCountryImg, R.drawable.loadingimg_country);
            }
            // Trade type 3 gets the shorter suffix after the place name, and all other types get
            // the longer one.
            if (basicInfo.getProductTradeType() == 3) {
                authenticCountry.setText(mProductDetail
                        .getBasicInfo()
                        .getProducePlace() + "进口");
            } else {
                authenticCountry.setText(mProductDetail
                        .getBasicInfo()
                        .getProducePlace() + "原装进口");
            }
        }
        // Trade type 3 swaps the non-general-trade promotion view for the general-trade one; other
        // types keep the layout defaults.
        if (basicInfo.getProductTradeType() == 3) {
            findViewById(R.id.product_non_general_trade_promotion).setVisibility(View.GONE);
            findViewById(R.id.product_general_trade_promotion).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts display width: each char whose code point is 0 to 255 counts 1, and any other counts
     * 2, for example "ab中" gives 1 + 1 + 2 = 4. It steps by char index, so a character outside the
     * BMP is visited twice, as the full code point and then as its low surrogate, and adds 4. The
     * string must not be null.
     */
    public static int getWordCount(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            int ascii = Character.codePointAt(s, i);
            if (ascii >= 0 && ascii <= 255)
                length++;
            else
                length += 2;
        }
        return length;
    }

    private void setCountdownView() {
        final LinearLayout countdownLayout = (LinearLayout) findViewById(R.id.product_countdown_layout);
        final PromoInfo promoInfo = mProductDetail.getPromoInfo();
        // Status 2 hides the row first, but the branch below still sets the final visibility, so
        // an active countdown makes the row visible again.
        if (mProductDetail.getBasicInfo().getProductStatus() == 2) {
            countdownLayout.setVisibility(View.GONE);
        }
        if (promoInfo != null && promoInfo.getCountDownSysNo() > 0) {
            TextView hourTextView = (TextView) countdownLayout.findViewById(R.id.product_hour_textview);
            TextView minuteTextView = (TextView) countdownLayout.findViewById(R.id.product_minute_textview);
            TextView secondTextView = (TextView) countdownLayout.findViewById(R.id.product_second_textview);
            countdownLayout.setVisibility(View.VISIBLE);
            // Kept in a field so onDestroy can cancel it. Hours are not folded into days here, so
            // 26 h, 3 min and 4 s left shows 26, 03 and 04.
            timerUtil = new CountDownTimerUtil(promoInfo.getCountDownLeftSecond() * 1000L, 1000L,
                    new CountDownTimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long second = millisUntilFinished / 1000;
                            long minute = second / 60;
                            long hour = minute / 60;
                            second = second % 60;
                            minute = minute % 60;
                            hourTextView.setText(fromTime(hour));
                            minuteTextView.setText(fromTime(minute));
                            secondTextView.setText(fromTime(second));
                        }

                        @Override
                        public void onFinish() {
                            hourTextView.setText("00");
                            minuteTextView.setText("00");
                            secondTextView.setText("00");

                        }
                    });
            timerUtil.start();
        } else {
            countdownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Countdown timer from setCountdownView, cancelled and cleared in onDestroy.
     */
    private CountDownTimerUtil timerUtil;

    private void setPromotionView() {
        final LinearLayout promotionLayout = (LinearLayout) findViewById(R.id.product_promotion_layout);
        final PromoInfo promoInfo = mProductDetail.getPromoInfo();
        if (mProductDetail.getBasicInfo().getProductStatus() == 2) {
            promotionLayout.setVisibility(View.GONE);
        }
        // Each gift item becomes one inflated cell. A single linked product shows a detailed row,
        // two or more show a thumbnail grid, and a null or empty list shows only the item name.
        if (promoInfo != null && promoInfo.getGiftInfo() != null
                && promoInfo.getGiftInfo().size() > 0) {
            promotionLayout.removeAllViews();
            for (final GiftItem item : promoInfo.getGiftInfo()) {
                LinearLayout promotionCellLayout = (LinearLayout) mLayoutInflater.inflate(
                        R.layout.product_promotion_cell, null);
                TextView promotionTextView
                        = (TextView) promotionCellLayout.findViewById(R.id.product_promotion_textview);
                // The single-product row shows the add-on price, image, title and quantity from
                // that one product.
                if (item.getProductList() != null && item.getProductList().size() == 1) {
                    final GiftProduct giftProduct = item.getProductList().get(0);
                    LinearLayout onlyGiftProductLayout
                            = (LinearLayout) promotionCellLayout.findViewById(R.id.product_promotion_only_addpurchase);
                    onlyGiftProductLayout.setVisibility(View.VISIBLE);
                    ImageView productImg
                            = (ImageView) onlyGiftProductLayout.findViewById(R.id.product_promotion_imageview);
                    TextView productTitle
                            = (TextView) onlyGiftProductLayout.findViewById(R.id.product_promotion_product_title);
                    TextView productPrice
                            = (TextView) onlyGiftProductLayout.findViewById(R.id.product_promotion_product_price);
                    TextView giftNum = (TextView) onlyGiftProductLayout.findViewById(R.id.product_promotion_product_num);
                    productPrice.setText(StringUtil.getPriceByFloat(giftProduct.getPlusPrice()));
                    ImageLoaderUtil.displayImage(giftProduct.getDefaultImage(), productImg, R.drawable.loadingimg_s);
                    productTitle.setText(giftProduct.getProductName());
                    giftNum.setText(giftProduct.getUnitQuantity() + "");
                    // Tapping the row opens the gift product in a new copy of this activity.
                    onlyGiftProductLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(PRODUCT_SYSNO_KEY, giftProduct.getProductSysNo());
                            IntentUtil.redirectToNextActivity(NewProductActivity.this,
                                    NewProductActivity.class, bundle);
                        }
                    });
                } else if (item.getProductList() != null && item.getProductList().size() > 1) {
                    LinearLayout moreItemProductLayout = null;
                    // Thumbnails are grouped four to a horizontal row. A new row starts when i % 4
                    // == 0 and is attached after its fourth item or after the last item. With 6
                    // products, items 0 to 3 are attached at i = 3 and items 4 and 5 at i = 5.
                    for (int i = 0; i < item.getProductList().size(); i++) {
                        final GiftProduct giftProduct = item.getProductList().get(i);
                        LinearLayout moreGiftProductLayout
                                = (LinearLayout) promotionCellLayout.findViewById(R.id.product_promotion_more_addpurchase);
                        moreGiftProductLayout.setVisibility(View.VISIBLE);
                        if (i % 4 == 0) {
                            moreItemProductLayout = new LinearLayout(this);
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Rows are indented 40 dp on the left with 10 dp above and below; each
                            // thumbnail below is 50 by 50 dp with a 10 dp gap on the left.
                            lParams.setMargins(DisplayUtil.getPxByDp(this, 40),
                                    DisplayUtil.getPxByDp(this, 10), 0,
                                    DisplayUtil.getPxByDp(this, 10));
                            moreItemProductLayout.setOrientation(LinearLayout.HORIZONTAL);
                            moreItemProductLayout.setLayoutParams(lParams);
                        }
                        LinearLayout giftImgLayout
                                = (LinearLayout) mLayoutInflater.inflate(R.layout.product_promotion_img_layout, null);
                        LinearLayout.LayoutParams lParams
                                = new LinearLayout.LayoutParams(
                                DisplayUtil.getPxByDp(this, 50), DisplayUtil.getPxByDp(this, 50));
                        lParams.leftMargin = DisplayUtil.getPxByDp(this, 10);
                        giftImgLayout.setLayoutParams(lParams);
                        ImageView img = (ImageView) giftImgLayout.findViewById(R.id.product_promotion_img_layout_img);
                        ImageLoaderUtil.displayImage(giftProduct.getDefaultImage(), img, R.drawable.loadingimg_s);
                        img.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(PRODUCT_SYSNO_KEY, giftProduct.getProductSysNo());
                                IntentUtil.redirectToNextActivity(NewProductActivity.this,
                                        NewProductActivity.class, bundle);
                            }
                        });
                        moreItemProductLayout.addView(giftImgLayout);
                        if ((i + 1) % 4 == 0) {
                            moreGiftProductLayout.addView(moreItemProductLayout);
                        } else if (i == item.getProductList().size() - 1) {
                            moreGiftProductLayout.addView(moreItemProductLayout);
                        }
                    }
                }
                // The name is set for every cell, including cells with no product list.
                promotionTextView.setText(item.getProductName());
                promotionLayout.addView(promotionCellLayout);
            }
            promotionLayout.setVisibility(View.VISIBLE);
        } else {
            promotionLayout.setVisibility(View.GONE);
        }
    }

    private void setComboList() {
        final LinearLayout comboLayout = (LinearLayout) findViewById(R.id.product_combo_layout);
        final PromoInfo promoInfo = mProductDetail.getPromoInfo();
        if (mProductDetail.getBasicInfo().getProductStatus() == 2) {
            comboLayout.setVisibility(View.GONE);
        }
        // Each combo with at least one item gets a cell with its items, total price, original
        // price and buy button. Combos without items are skipped, yet the section stays visible
        // whenever the list itself is non-empty.
        if (promoInfo != null && promoInfo.getComboInfo() != null
                && promoInfo.getComboInfo().size() > 0) {
            LinearLayout comboItemLayout
                    = (LinearLayout) comboLayout.findViewById(R.id.product_comboitem_layout);
            comboItemLayout.removeAllViews();
            for (ComboInfo item : promoInfo.getComboInfo()) {
                if (item.getItems() != null && item.getItems().size() > 0) {
                    LinearLayout comboCellLayout
                            = (LinearLayout) mLayoutInflater.inflate(R.layout.product_combo_cell, null);
                    LinearLayout productLayout
                            = (LinearLayout) comboCellLayout.findViewById(R.id.combo_product_layout);
                    TextView buyTextView
                            = (TextView) comboCellLayout.findViewById(R.id.combo_buy_textview);
                    TextView totalPriceTextView
                            = (TextView) comboCellLayout.findViewById(R.id.combo_totalprice_textview);
                    TextView basePriceTextView
                            = (TextView) comboCellLayout.findViewById(R.id.combo_baseprice_textview);
                    for (ComboItem itemCom : item.getItems()) {
                        LinearLayout comboCellItemLayout
                                = (LinearLayout) mLayoutInflater.inflate(R.layout.product_combo_cell_item, null);
                        FrameLayout mainLayout
                                = (FrameLayout) comboCellItemLayout
                                .findViewById(R.id.combo_product_framelayout);
                        ImageView imageView
                                = (ImageView) comboCellItemLayout.findViewById(R.id.combo_product_imageview);
                        TextView titleTextView
                                = (TextView) comboCellItemLayout.findViewById(R.id.combo_producttitle_textview);
                        ImageView phonePriceImg
                                = (ImageView) comboCellItemLayout.findViewById(R.id.combo_phone_price_img);
                        TextView priceTextView
                                = (TextView) comboCellItemLayout.findViewById(R.id.combo_price_textview);
                        LinearLayout selectedLayout
                                = (LinearLayout) comboCellItemLayout.findViewById(R.id.combo_selected_layout);
                        if (!StringUtil.isEmpty(itemCom.getImageUrl())) {
                            ImageLoaderUtil.displayImage(itemCom.getImageUrl(),
                                    imageView, R.drawable.loadingimg_m);
                        } else {
                            imageView.setImageResource(R.drawable.loadingimg_m);
                        }
                        String numString = getResources().getString(R.string.product_comobo_num_label,
                                String.valueOf(itemCom.getQuantity()));
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(numString);
                        builder.append(itemCom.getProductTitle());
                        ForegroundColorSpan span
                                = new ForegroundColorSpan(getResources().getColor(R.color.product_free_red));
                        // Only the quantity label at the start is colored; the title follows in
                        // the default color.
                        builder.setSpan(span, 0, numString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        titleTextView.setText(builder);
                        if (itemCom.getPhoneValue() > 0) {
                            phonePriceImg.setVisibility(View.VISIBLE);
                        } else {
                            phonePriceImg.setVisibility(View.GONE);
                        }
                        priceTextView.setText(StringUtil.getPriceByDouble(itemCom.getCurrentPrice()));

                        // The master item gets the red frame and the selected marker; the others
                        // get the gray frame.
                        if (itemCom.getIsMasterItemB()) {
                            mainLayout.setBackgroundResource(R.drawable.square_corners_red_box);
                            selectedLayout.setVisibility(View.VISIBLE);
                        } else {
                            mainLayout.setBackgroundResource(R.drawable.square_corners_gray1_box);
                            selectedLayout.setVisibility(View.GONE);
                        }
                        final int productSysNo = itemCom.getID();
                        comboCellItemLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(PRODUCT_SYSNO_KEY, productSysNo);
                                // Combo items open through redirectToNextNewActivity, which is a
                                // different IntentUtil call from the one the other product links
                                // in this class use.
                                IntentUtil.redirectToNextNewActivity(NewProductActivity.this,
                                        NewProductActivity.class, bundle);

                            }
                        });
                        productLayout.addView(comboCellItemLayout);
                    }
                    totalPriceTextView.setText(StringUtil.getPriceByDouble(item.getTotalPrice()));
                    basePriceTextView.setText(StringUtil.getPriceByDouble(item.getOriginalPrice()));
                    // Only combos that report stock get the active style and a click handler,
                    // which adds one package to the cart and refreshes the badge. The others get
                    // the gray style and no handler.
                    if (item.getComboHaveQty()) {
                        final int packageSysNo = item.getSysNo();
                        buyTextView.setBackgroundResource(R.drawable.rounded_corners_deep_orange_box);
                        buyTextView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CartUtil.AddCartPackage(NewProductActivity.this, packageSysNo, 1,
                                        new AddCartNumListener() {
                                            @Override
                                            public void onChange(int num) {
                                                setCartNum(num);
                                            }
                                        });
                            }
                        });
                    } else {
                        buyTextView.setBackgroundResource(R.drawable.rounded_corners_light_gray_box);
                    }
                    comboItemLayout.addView(comboCellLayout);
                }
            }
            comboLayout.setVisibility(View.VISIBLE);
        } else {
            comboLayout.setVisibility(View.GONE);
        }

    }

    private void setPropertyView() {
        final GroupProperty property = mProductDetail.getGroupPropertyInfo();
        LinearLayout propertyLayout = (LinearLayout) findViewById(R.id.product_property_layout);
        if (mProductDetail.getBasicInfo().getProductStatus() == 2) {
            propertyLayout.setVisibility(View.GONE);
        }
        // The picker is offered only when the first property list is non-empty; the second group
        // is optional. Status 2 hides the row above, but this branch makes it visible again when
        // properties exist.
        if (property != null && property.getProperty1List() != null
                && property.getProperty1List().size() > 0) {
            propertyLayout.setVisibility(View.VISIBLE);
            propertyLayout.setOnClickListener(this);
            // The overlay is added to the main frame once and hidden on each load, so a reload
            // after a variant tap closes it until the row is tapped again.
            if (mPropertyInclude == null) {
                mPropertyInclude = (LinearLayout) mLayoutInflater.inflate(R.layout.product_select_property_layout, null);
                mProductFrameLayout.addView(mPropertyInclude);
            }
            mPropertyInclude.setVisibility(View.GONE);


            ImageView imageView
                    = (ImageView) mPropertyInclude.findViewById(R.id.product_default_img);
            TextView priceTextView
                    = (TextView) mPropertyInclude.findViewById(R.id.property_price_textview);
            TextView phonePriceTextView
                    = (TextView) mPropertyInclude.findViewById(R.id.property_phoneprice_textview);
            TextView titleTextView
                    = (TextView) mPropertyInclude.findViewById(R.id.property_title_textview);
            ImageView closeImageView
                    = (ImageView) mPropertyInclude.findViewById(R.id.close_imageview);
            TextView propertyName1TextView
                    = (TextView) mPropertyInclude.findViewById(R.id.property_name1_textview);
            LinearLayout propertyValue1Layout
                    = (LinearLayout) mPropertyInclude.findViewById(R.id.property_value1_layout);
            LinearLayout group2Layout
                    = (LinearLayout) mPropertyInclude.findViewById(R.id.group_property2_layout);
            EditText buyNumEditText
                    = (EditText) mPropertyInclude.findViewById(R.id.property_buy_num_edittext);
            ImageView minusImageView
                    = (ImageView) mPropertyInclude.findViewById(R.id.property_minus_imageview);
            ImageView plusImageView
                    = (ImageView) mPropertyInclude.findViewById(R.id.property_plus_imageview);
            TextView addCartTextView
                    = (TextView) mPropertyInclude.findViewById(R.id.property_addcart_textview);
            BasicInfo basicInfo = mProductDetail.getBasicInfo();
            SalesInfo salesInfo = mProductDetail.getSalesInfo();
            if (StringUtil.isEmpty(basicInfo.getDefaultImageUrl())) {
                imageView.setImageResource(R.drawable.loadingimg_m);
            } else {
                // The default image URL is passed through ImageUrlUtil at size 100 before loading.
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(basicInfo.getDefaultImageUrl(), 100),
                        imageView, R.drawable.loadingimg_m);
            }
            // Same price rule as setBaseView: the phone value plus the rebate when a phone value
            // exists, otherwise the current price plus the rebate.
            double totalPrice = salesInfo.getCurrentPrice() + salesInfo.getCashRebate();
            if (salesInfo.getPhoneValue() > 0) {
                totalPrice = salesInfo.getPhoneValue() + salesInfo.getCashRebate();
                phonePriceTextView.setVisibility(View.VISIBLE);
            } else {
                phonePriceTextView.setVisibility(View.GONE);
            }
            priceTextView.setText(StringUtil.priceToString(totalPrice));
            titleTextView.setText(basicInfo.getProductTitle());
            closeImageView.setOnClickListener(this);
            propertyName1TextView.setText(property.getPropertyDescription1());
            addPropertyValueView(property.getProperty1List(), propertyValue1Layout);
            if (property.getProperty2List() != null && property.getProperty2List().size() > 0) {
                TextView propertyName2TextView
                        = (TextView) mPropertyInclude.findViewById(R.id.property_name2_textview);
                LinearLayout propertyValue2Layout
                        = (LinearLayout) mPropertyInclude.findViewById(R.id.property_value2_layout);
                propertyName2TextView.setText(property.getPropertyDescription2());
                addPropertyValueView(property.getProperty2List(), propertyValue2Layout);
                group2Layout.setVisibility(View.VISIBLE);
            } else {
                group2Layout.setVisibility(View.GONE);
            }
            // Text and tag both start at the minimum order count. The tag keeps the last accepted
            // quantity, which calculateBuyNum uses as its base and falls back to.
            buyNumEditText.setText(String.valueOf(salesInfo.getMinCountPerOrder()));
            buyNumEditText.setTag(String.valueOf(salesInfo.getMinCountPerOrder()));
            minusImageView.setOnClickListener(this);
            plusImageView.setOnClickListener(this);
            buyNumEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action checks typed input; returning false leaves the event to
                    // the default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        calculateBuyNum("num");
                    }
                    return false;
                }
            });

            // Button label: status 1 with stock and isNotice false uses product_notify_sure_label,
            // status 1 with stock and isNotice true uses product_noqty_label, and anything else
            // uses product_notice_label. The tap always goes to addCart, which follows the same
            // rules.
            if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
                addCartTextView.setOnClickListener(this);
                if (salesInfo.getOnlineQty() > 0) {
                    if (isNotice()) {
                        addCartTextView.setText(getResources().getString(R.string.product_noqty_label));
                        addCartTextView.setBackgroundResource(R.color.transparent60);
                    } else {
                        addCartTextView.setText(getResources().getString(R.string.product_notify_sure_label));
                        addCartTextView.setBackgroundResource(R.color.product_red_f53a34);

                    }
                } else {
                    addCartTextView.setText(getResources().getString(R.string.product_notice_label));
                    addCartTextView.setBackgroundResource(R.color.product_blue);
                }
            } else {
                addCartTextView.setText(getResources().getString(R.string.product_notice_label));
                addCartTextView.setBackgroundResource(R.color.product_blue);
            }
        } else {
            propertyLayout.setVisibility(View.GONE);
        }

    }

    private void setStoreView() {
        final StoreBasicInfo storeInfo = mProductDetail.getStoreBasicInfo();
        final LinearLayout storeLayout = (LinearLayout) findViewById(R.id.product_store_layout);
        // The store row needs store info with a positive number; otherwise it is hidden.
        if (storeInfo != null && storeInfo.getSysNo() > 0) {
            TextView nameTextView = (TextView) findViewById(R.id.product_storename_textview);

            nameTextView.setText(mProductDetail.getStoreBasicInfo().getStoreName());
            storeLayout.setVisibility(View.VISIBLE);
        } else {
            storeLayout.setVisibility(View.GONE);
        }
    }

    private void setClickView() {
        final TextView addCartTextView = (TextView) findViewById(R.id.product_addcart_textview);
        final TextView gocheckOutTextView
                = (TextView) findViewById(R.id.product_gocheckout_textview);
        final SalesInfo salesInfo = mProductDetail.getSalesInfo();
        // The tags on the collect layouts hold the wish state as "1" or "0" for wishStore and
        // wishProduct. The highlighted icon and color are set only here; the plain look comes from
        // the layout.
        if (salesInfo.IsWishedStore()) {
            mCollectStoreImageView.setImageResource(R.drawable.ico_shoptabbar);
            mCollectStoreTextView.setTextColor(getResources().getColor(R.color.product_red_f53a34));
            mCollectStoreLayout.setTag("1");
        } else {
            mCollectStoreLayout.setTag("0");
        }
        // For status 2 the product collect tag is never set, and wishProduct checks the status
        // before reading it.
        if (mProductDetail.getBasicInfo().getProductStatus() != 2) {
            if (salesInfo.IsWished()) {
                mCollectProductImageView.setImageResource(R.drawable.ico_collect);
                mCollectProductTextView.setTextColor(getResources().getColor(R.color.product_red_f53a34));
                mCollectProductLayout.setTag("1");
            } else {
                mCollectProductLayout.setTag("0");
            }
        }

        // The bottom bar follows the same status, stock and isNotice rules as addCart and
        // goCheckout, so a gray checkout button matches a checkout tap that does nothing.
        if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
            if (salesInfo.getOnlineQty() > 0) {
                if (isNotice()) {//商品库存为0
                    addCartTextView.setText(getResources().getString(R.string.product_noqty_label));
                    addCartTextView.setBackgroundResource(R.color.transparent60);
                    gocheckOutTextView.setBackgroundResource(R.color.transparent60);
                } else {
                    addCartTextView.setText(getResources().getString(R.string.product_addtocart_label));
                    addCartTextView.setBackgroundResource(R.color.product_orange);
                    gocheckOutTextView.setBackgroundResource(R.color.product_red);
                }
            } else {//缺货
                addCartTextView.setText(getResources().getString(R.string.product_notice_label));
                addCartTextView.setBackgroundResource(R.color.product_blue);
                gocheckOutTextView.setBackgroundResource(R.color.transparent60);
            }
        } else {//下架
            addCartTextView.setText(getResources().getString(R.string.product_notice_label));
            addCartTextView.setBackgroundResource(R.color.product_blue);
            gocheckOutTextView.setBackgroundResource(R.color.transparent60);
        }

        gocheckOutTextView.setOnClickListener(this);
        addCartTextView.setOnClickListener(this);
    }

    /**
     * rowNum is the ceiling of size / 4: 10 values give 2 + 1 = 3 rows holding indices 0 to 3, 4
     * to 7 and 8 to 9, with the last row capped at maxNum = size. An empty list clears the layout
     * and adds no rows.
     */
    private void addPropertyValueView(List<GroupPropertyItem> list, LinearLayout layout) {
        layout.removeAllViews();
        int baseNum = 4;
        int rowNum = list.size() / baseNum + (list.size() % baseNum > 0 ? 1 : 0);
        for (int i = 0; i < rowNum; i++) {
            LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(
                    R.layout.product_property_value_item_layout, null);
            LinearLayout itemView = (LinearLayout) itemLayout.findViewById(R.id.property_value_item_layout);
            int maxNum;
            if ((i + 1) * baseNum > list.size()) {
                maxNum = list.size();
            } else {
                maxNum = (i + 1) * baseNum;
            }
            for (int j = i * baseNum; j < maxNum; j++) {
                GroupPropertyItem item = list.get(j);
                itemView.addView(getItemPropertyValueView(item));
            }
            layout.addView(itemLayout);
        }
    }

    private View getItemPropertyValueView(GroupPropertyItem item) {
        View valueItem = mLayoutInflater.inflate(R.layout.product_property_value_item, null);
        TextView valueTextView = (TextView) valueItem.findViewById(R.id.property_value_textview);
        valueTextView.setText(item.getPropertyValue());
        // The tag keeps the variant's product number as text; the click handler parses it back.
        valueItem.setTag(String.valueOf(item.getProductSysNo()));
        // The variant matching the product on screen gets the red text and frame; all others get
        // the gray style.
        if (mProductSysNo == item.getProductSysNo()) {
            valueTextView.setTextColor(getResources().getColor(R.color.product_light_red));
            valueTextView.setBackgroundResource(R.drawable.rounded_corners_light_red_box);
        } else {
            valueTextView.setTextColor(getResources().getColor(R.color.product_select_item));
            valueTextView.setBackgroundResource(R.drawable.rounded_corners_gray_box);
        }
        valueItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换到所选属性对应的商品
                mProductSysNo = Integer.parseInt(v.getTag().toString());
                // Reloads the whole page for the chosen variant: onLoaded resets mProductDetail
                // and setView rebuilds every section.
                getData();
            }
        });
        return valueItem;
    }


    /**
     * Review list adapter on top of MyDecoratedAdapter, which asks for separate loading, error and
     * normal row views; the error row's retry button calls the base class retry.
     */
    private class CustomerReviewsAdapter extends MyDecoratedAdapter<ProductReviewItem> {
        public CustomerReviewsAdapter(Context context, List<ProductReviewItem> list) {
            super(context, list);
        }

        public CustomerReviewsAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            return NewProductActivity.this.mLayoutInflater.inflate(R.layout.frm_list_item_loading, parent, false);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            View itemView = (View) NewProductActivity.this.mLayoutInflater.inflate(R.layout.frm_list_item_error,
                    parent, false);
            ((View) itemView.findViewById(R.id.retry)).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    CustomerReviewsAdapter.this.retry();
                }
            });
            return itemView;
        }

        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {
            CustomerReviewsViewHolder holder;
            // Inflates a new row when there is nothing to reuse or the reused view has no holder
            // tag; otherwise it takes the holder from the tag. Either way fillData writes the
            // row's contents.
            if (convertView == null || convertView.getTag() == null) {
                holder = new CustomerReviewsViewHolder();
                convertView = NewProductActivity.this.mLayoutInflater.inflate(R.layout.product_detail_customer_reviews_list_cell,
                        null);
                holder.headImageView = (ImageView) convertView.findViewById(R.id.comment_head_imageview);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.comment_name_textview);
                holder.timeTextView = (TextView) convertView.findViewById(R.id.comment_time_textview);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_ratingbar);
                holder.scoreNumTextView = (TextView) convertView.findViewById(R.id.comment_score_num_textview);
                holder.titleTextView = (TextView) convertView.findViewById(R.id.comment_title_textview);
                holder.goodTextView = (TextView) convertView.findViewById(R.id.comment_good_textview);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.comment_image_layout);
                holder.replieLayout = (LinearLayout) convertView.findViewById(R.id.comment_replie_layout);
                holder.webreplayLayout = (LinearLayout) convertView.findViewById(R.id.comment_webreplay_layout);
                convertView.setTag(holder);
            } else {
                holder = (CustomerReviewsViewHolder) convertView.getTag();
            }
            fillData(position, holder);
            return convertView;
        }

        private void fillData(int position, CustomerReviewsViewHolder holder) {
            // The image, reply and web-reply child rows are rebuilt on each bind after
            // removeAllViews, because a reused row still holds the children of the review it
            // showed before.
            ProductReviewItem item = (ProductReviewItem) getItem(position);
            if (!StringUtil.isEmpty(item.getNickHeadImg())) {
                ImageLoaderUtil.displayImage(item.getNickHeadImg(),
                        holder.headImageView, R.drawable.ico_head_default2);
            } else {
                holder.headImageView.setImageResource(R.drawable.ico_head_default2);
            }
            holder.nameTextView.setText(item.getNickName());
            holder.timeTextView.setText(item.getInDateString());
            holder.ratingBar.setRating(item.getScore());
            holder.scoreNumTextView.setText(getResources().getString(R.string.product_comment_score_num_label,
                    String.valueOf(item.getScore())));
            holder.titleTextView.setText(item.getTitle());
            holder.goodTextView.setText(getResources().getString(R.string.product_comment_good_label,
                    item.getProns()));
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.imageLayout.removeAllViews();
                for (final ProductReviewDetailImage image : item.getImageList()) {
                    LinearLayout imgItemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.product_comment_img_item_layout, null);
                    ImageView imageView = (ImageView) imgItemLayout.findViewById(R.id.comment_imageview);
                    if (!StringUtil.isEmpty(image.getImageRootUrl())) {
                        ImageLoaderUtil.displayImage(image.getImageRootUrl(),
                                imageView, R.drawable.loadingimg_s);
                    } else {
                        imageView.setImageResource(R.drawable.loadingimg_s);
                    }
                    holder.imageLayout.addView(imgItemLayout);
                }
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }
            if (item.getReplieList() != null && item.getReplieList().size() > 0) {
                holder.replieLayout.setVisibility(View.VISIBLE);
                holder.replieLayout.removeAllViews();
                for (ProductReplyDetail replay : item.getReplieList()) {
                    LinearLayout replayItem = (LinearLayout) mLayoutInflater.inflate(R.layout.product_comment_replay_cell_layout, null);
                    TextView replayTextView = (TextView) replayItem.findViewById(R.id.comment_replay_textiview);
                    // The reply type and content are joined and parsed as HTML, so markup in
                    // either string is rendered.
                    replayTextView.setText(Html.fromHtml(replay.getReplyTypeStr() + replay.getContentStr()));
                    holder.replieLayout.addView(replayItem);
                }
            } else {
                holder.replieLayout.setVisibility(View.GONE);
            }
            if (item.getWebReplayList() != null && item.getWebReplayList().size() > 0) {
                holder.webreplayLayout.setVisibility(View.VISIBLE);
                holder.webreplayLayout.removeAllViews();
                for (ProductReplyDetail replay : item.getWebReplayList()) {
                    LinearLayout replayItem = (LinearLayout) mLayoutInflater.inflate(R.layout.product_comment_replay_cell_layout, null);
                    TextView replayTextView = (TextView) replayItem.findViewById(R.id.comment_replay_textiview);
                    replayTextView.setText(Html.fromHtml(replay.getReplyTypeStr() + replay.getContentStr()));
                    holder.webreplayLayout.addView(replayItem);
                }
            } else {
                holder.webreplayLayout.setVisibility(View.GONE);
            }
        }

        private class CustomerReviewsViewHolder {
            TextView goodTextView;
            LinearLayout imageLayout;
            RatingBar ratingBar;
            ImageView headImageView;
            TextView nameTextView;
            LinearLayout replieLayout;
            TextView scoreNumTextView;
            TextView timeTextView;
            TextView titleTextView;
            LinearLayout webreplayLayout;
        }
    }

    /**
     * 计算选中的购物车数量
     *
     * @param type
     */
    private void calculateBuyNum(String type) {
        // Does nothing until the overlay exists. The tag holds the last accepted quantity, and
        // empty or non-numeric text is replaced by it.
        if (mPropertyInclude != null) {
            EditText buyNumEditText
                    = (EditText) mPropertyInclude.findViewById(R.id.property_buy_num_edittext);
            int oldNum = Integer.parseInt(buyNumEditText.getTag().toString());
            if (StringUtil.isEmpty(buyNumEditText.getText().toString())
                    || !StringUtil.isNumber(buyNumEditText.getText().toString())) {
                buyNumEditText.setText(String.valueOf(oldNum));
            } else {
                SalesInfo salesInfo = mProductDetail.getSalesInfo();
                int maxNum = salesInfo.getMaxCountPerOrder();
                int minNum = salesInfo.getMinCountPerOrder();
                int incrementNum = salesInfo.getIncrementQty();
                int currentNum = Integer.parseInt(buyNumEditText.getText().toString());
                // type is matched with ==, so callers must pass the string literals "plus",
                // "minus" or "num" as the calls in this class do; a string built at run time would
                // match no branch.
                if (type == "plus") {//加按钮
                    // Plus and minus step from the tag, not from the typed text. With tag 2, step
                    // 2 and a maximum of 6, plus gives 4; at 6, plus would give 8 > 6, so only the
                    // toast is shown.
                    int newNum = oldNum + incrementNum;
                    if (newNum > maxNum) {
                        MyToast.show(this, "购买数量超过每单限购数量");
                    } else {
                        buyNumEditText.setText(String.valueOf(newNum));
                        buyNumEditText.setTag(String.valueOf(newNum));
                    }
                } else if (type == "minus") {//减按钮
                    int newNum = oldNum - incrementNum;
                    if (newNum < minNum) {
                        MyToast.show(this, "购买数量超过每单限购数量");
                    } else {
                        buyNumEditText.setText(String.valueOf(newNum));
                        buyNumEditText.setTag(String.valueOf(newNum));
                    }
                } else if (type == "num") {
                    // A typed value outside the range from the minimum to the maximum goes back to
                    // the tag with a toast; a value inside it becomes the new tag. The step size
                    // is not checked here.
                    int newNum = currentNum;
                    if (newNum > maxNum || newNum < minNum) {
                        buyNumEditText.setText(String.valueOf(oldNum));
                        MyToast.show(this, "购买数量超过每单限购数量");
                    } else {
                        buyNumEditText.setTag(String.valueOf(newNum));
                    }
                }
            }
        }
    }


    /**
     * 添加倒计时的时间显示
     *
     * @param time
     * @return
     */
    private String fromTime(long time) {
        // Pads values shorter than two characters: 5 becomes "05", while 12 and 123 are returned
        // as they are.
        if (String.valueOf(time).length() < 2) {
            return "0" + String.valueOf(time);
        } else {
            return String.valueOf(time);
        }
    }


    /**
     * 关注店铺
     */
    private void wishStore() {
        // Toggles the store follow state from the tag set in setClickView. The tag is compared by
        // reference with "1", and this class only sets it from the literals "1" and "0". The icon,
        // color and tag change only when the OnAddWishListener callback runs.
        if (mCollectStoreLayout.getTag().toString() == "1") {//已经收藏
            AddWishStoreUtil.cancelWish(this, mProductDetail.getStoreBasicInfo().getSysNo(),
                    new OnAddWishListener() {
                        @Override
                        public void onAddWish() {
                            mCollectStoreImageView
                                    .setImageResource(R.drawable.ico_shoptabbar2);
                            mCollectStoreTextView
                                    .setTextColor(getResources().getColor(R.color.product_gray));
                            mCollectStoreLayout.setTag("0");
                        }
                    });
        } else {
            AddWishStoreUtil.addWish(this, mProductDetail.getStoreBasicInfo().getSysNo(),
                    new OnAddWishListener() {
                        @Override
                        public void onAddWish() {
                            mCollectStoreImageView
                                    .setImageResource(R.drawable.ico_shoptabbar);
                            mCollectStoreTextView
                                    .setTextColor(getResources().getColor(R.color.product_red_f53a34));
                            mCollectStoreLayout.setTag("1");
                        }
                    });
        }
    }

    /**
     * 关注商品
     */
    private void wishProduct() {
        // Status 2 products skip the toggle, which also means their unset tag is never read. As
        // with the store, the look and tag change only when the callback runs.
        if (mProductDetail.getBasicInfo().getProductStatus() != 2) {
            if (mCollectProductLayout.getTag().toString() == "1") {//已经收藏
                AddWishUtil.cancelWish(this, mProductDetail.getBasicInfo().getID(),
                        new OnAddWishListener() {
                            @Override
                            public void onAddWish() {
                                mCollectProductImageView
                                        .setImageResource(R.drawable.ico_collect2);
                                mCollectProductTextView
                                        .setTextColor(getResources().getColor(R.color.product_gray));
                                mCollectProductLayout.setTag("0");
                            }
                        });
            } else {
                AddWishUtil.addWish(this, mProductDetail.getBasicInfo().getID(),
                        new OnAddWishListener() {
                            @Override
                            public void onAddWish() {
                                mCollectProductImageView
                                        .setImageResource(R.drawable.ico_collect);
                                mCollectProductTextView
                                        .setTextColor(getResources().getColor(R.color.product_red_f53a34));
                                mCollectProductLayout.setTag("1");
                            }
                        });
            }
        }

    }

    /**
     * 加入购物车
     */
    private void addCart() {
        // Status 1 with stock adds to the cart using the overlay quantity from getCurrentCartNum;
        // no stock, or any status other than 1, goes to the arrival notice page instead.
        if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
            if (mProductDetail.getSalesInfo().getOnlineQty() > 0) {//有货
                // When isNotice is true the tap does nothing; the button was already styled for
                // that case in setClickView and setPropertyView.
                if (isNotice()) {//商品库存为0
                } else {
                    CartUtil.AddCart(this, mProductDetail.getBasicInfo().getID(), getCurrentCartNum(),
                            new AddCartNumListener() {
                                @Override
                                public void onChange(int num) {
                                    setCartNum(num);
                                }
                            });
                }
            } else {//缺货
                addNotify();
            }
        } else {//下架
            addNotify();
        }
    }

    /**
     * CustomerUtil.checkLogin gets the login activity class and a callback; the notice page opens
     * from OnLogined with the product ID under PRODUCT_NOTIFY_ID.
     */
    private void addNotify() {
        CustomerUtil.checkLogin(NewProductActivity.this, LoginActivity.class,
                new OnLoginListener(new LoginCallback() {
                    @Override
                    public void OnLogined(CustomerInfo customer, Bundle bundle) {
                        Bundle bundles = new Bundle();
                        bundles.putInt("PRODUCT_NOTIFY_ID",
                                mProductDetail.getBasicInfo().getID());
                        IntentUtil.redirectToNextActivity(NewProductActivity
                                .this, ProductNotifyActivity.class, bundles);
                    }
                }));
    }

    /**
     * 立即结算
     */
    private void goCheckout() {
        // Checkout goes ahead only with stock, status 1 and isNotice false; every other case
        // ignores the tap. The badge is updated through the same listener as addCart.
        if (mProductDetail.getSalesInfo().getOnlineQty() > 0) {//有货
            if (mProductDetail.getBasicInfo().getProductStatus()
                    == 1) {
                if (isNotice()) {//商品库存为0
                } else {
                    CartUtil.goCheckout(this,
                            mProductDetail.getBasicInfo().getID(),
                            getCurrentCartNum(),
                            new AddCartNumListener() {
                                @Override
                                public void onChange(int num) {
                                    setCartNum(num);
                                }
                            });
                }
            }
        }
    }

    /**
     * Share helper is created on first use and then kept. A null or empty share URL cancels the
     * share without any feedback.
     */
    private void share() {
        if (mWXShareUtil == null) {
            mWXShareUtil = new CommonShareUtil(this);
        }
        final String title = mProductDetail.getBasicInfo().getProductTitle();
        final String url = ShareUtil.getShareProductUrl(mProductDetail.getBasicInfo().getID());
        // Reuses the price text setBaseView wrote, so the shared title matches the price on
        // screen.
        final String totalPrice = ((TextView) findViewById(R.id.product_price_textview)).getText().toString().trim();
        if (!StringUtil.isEmpty(url)) {
            final String titleContent = ShareUtil.frmatTitle(title, totalPrice);
            final String imageUrl = ImageUrlUtil.getImageUrlByPx(mProductDetail.getBasicInfo().getDefaultImageUrl(), 60);
            if (StringUtil.isEmpty(imageUrl)) {
                mWXShareUtil.shareLink(url, titleContent, "", ShareUtil.getShareBitmap(this), null);
            } else {
                showLoading(R.string.loading_message_tip);
                // The image loads asynchronously. The loading dialog closes in the failure and
                // complete callbacks, and both fall back to ShareUtil's default bitmap when no
                // image is available.
                ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        closeLoading();
                        mWXShareUtil.shareLink(url, titleContent, "", ShareUtil.getShareBitmap(NewProductActivity.this), null);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        closeLoading();
                        if (loadedImage != null) {

                            // Only a loaded bitmap is shared together with its URL; the fallbacks
                            // pass null in that position.
                            mWXShareUtil.shareLink(url, titleContent, "", loadedImage, imageUrl);
                        } else {
                            mWXShareUtil.shareLink(url, titleContent, "", ShareUtil.getShareBitmap(NewProductActivity.this), null);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

        }
    }

    /**
     * Zero hides the badge, 100 or more shows "99+", and anything else is shown as it is, for
     * example 42 shows "42".
     */
    private void setCartNum(int quantity) {
        if (quantity == 0) {
            mCartNumTextView.setVisibility(View.GONE);
        } else {
            mCartNumTextView.setVisibility(View.VISIBLE);
            if (quantity >= 100) {
                mCartNumTextView.setText("99+");
            } else {
                mCartNumTextView.setText(String.valueOf(quantity));
            }

        }
    }

    /*
     * 当前页面购物车里面的商品数量
	 */
    private int getCurrentCartNum() {
        // Starts from the minimum order count and takes the overlay's typed value only if it is
        // numeric, a multiple of that minimum and within the range from minimum to maximum. With
        // minimum 2 and maximum 10, typed 6 gives 6 and typed 5 gives 2. The minimum must be
        // positive, since it is the divisor.
        int num = mProductDetail.getSalesInfo().getMinCountPerOrder();
        if (mPropertyInclude != null) {
            EditText propertySure = (EditText) mPropertyInclude.findViewById(R.id.property_buy_num_edittext);
            if (propertySure != null) {
                String e = propertySure.getText().toString();
                if (propertySure != null && !StringUtil.isEmpty(e) && StringUtil.isNumber(e)) {
                    int numCart = Integer.parseInt(e);
                    if (numCart % num == 0) {
                        if (numCart >= mProductDetail.getSalesInfo().getMinCountPerOrder() &&
                                numCart <= mProductDetail.getSalesInfo().getMaxCountPerOrder()) {
                            num = numCart;
                        }
                    }
                }
            }
        }
        return num;
    }

    /**
     * True only when a countdown promotion exists with countdown info, isEndIfNoQty is false, and
     * the sold quantity has reached the countdown quantity, for example 50 sold of 50 gives true
     * and 49 of 50 gives false. With no countdown promotion the result is false.
     */
    private boolean isNotice() {
        boolean notice = false;
        if (mProductDetail.getPromoInfo() != null
                && mProductDetail.getPromoInfo().getCountDownSysNo() > 0) {
            final CountdownInfo countdown = mProductDetail.getPromoInfo().getCountdown();
            if (countdown != null) {
                if (countdown.isIsEndIfNoQty() ||
                        countdown.getSoldQty() < countdown.getCountDownQty()) {
                    notice = false;
                } else {
                    notice = true;
                }
            } else {
                notice = false;
            }
        }
        return notice;
    }

    @Override
    public void onClick(View v) {
        // Handles the activity's own buttons and the overlay's buttons, which findView,
        // setPropertyView and setClickView register with this listener.
        switch (v.getId()) {
            case R.id.product_back:
                onBackPressed();
                break;
            case R.id.product_gohome:
                IntentUtil.redirectToNextActivity(this, HomeTemplateActivity.class);
                break;
            case R.id.product_gocart:
                IntentUtil.redirectToNextActivity(this, CartActivity.class);
                break;
            case R.id.product_share_layout:
                if (mProductDetail != null) {
                    share();
                }
                break;
            // The variant row toggles the overlay between shown and hidden; the close icon below
            // only hides it.
            case R.id.product_property_layout:
                if (mPropertyInclude != null) {
                    if (mPropertyInclude.getVisibility() == View.GONE) {
                        mPropertyInclude.setVisibility(View.VISIBLE);
                    } else {
                        mPropertyInclude.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.product_description_layout:
                // Passes the whole detail as a Serializable extra to the description page.
                Bundle bundle = new Bundle();
                bundle.putSerializable("PRODUCT_DESCRIPTUION_DATA",
                        mProductDetail);
                IntentUtil.redirectToNextActivity(this,
                        ProductDescriptionActivity.class, bundle);
                break;
            case R.id.product_go_store_textview:
                if (mProductDetail != null) {
                    Bundle storeBundle = new Bundle();
                    storeBundle.putInt("STROE_NO",
                            mProductDetail.getStoreBasicInfo().getSysNo());
                    IntentUtil.redirectToNextActivity(this, MyNewStoreActivity.class, storeBundle);
                }
                break;
            // The store collect area opens the store page when store info is present, and shows
            // the empty-detail toast when nothing has loaded.
            case R.id.product_collectstore_layout:
                if (mProductDetail != null) {
                    if (mProductDetail.getStoreBasicInfo() != null) {
                        Bundle storeBundle1 = new Bundle();
                        storeBundle1.putInt("STROE_NO",
                                mProductDetail.getStoreBasicInfo().getSysNo());
                        IntentUtil.redirectToNextActivity(this, MyNewStoreActivity.class, storeBundle1);
                    }
                } else {
                    MyToast.show(this, getString(R.string.product_detail_empty_text));
                }
                break;
            case R.id.product_collectprouct_layout:
                if (mProductDetail != null) {
                    wishProduct();
                }
                break;
            // Both add-to-cart buttons, on the bottom bar and in the overlay, run the same
            // addCart, which takes the quantity from the overlay through getCurrentCartNum.
            case R.id.product_addcart_textview:
                addCart();
                break;
            case R.id.product_gocheckout_textview:
                goCheckout();
                break;
            case R.id.close_imageview:
                if (mPropertyInclude != null) {
                    mPropertyInclude.setVisibility(View.GONE);
                }
                break;
            case R.id.property_minus_imageview:
                calculateBuyNum("minus");
                break;
            case R.id.property_plus_imageview:
                calculateBuyNum("plus");
                break;
            case R.id.property_addcart_textview:
                addCart();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing pending advance messages and cancelling the countdown stops callbacks that
        // would update views of a finished activity.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(PRODUCT_VIEWPAGER_SCROLL);
        }
        if (timerUtil != null) {
            timerUtil.cancel();
            timerUtil = null;
        }
    }


    /**
     * 推荐商品网格适配器
     */
    class MyAdapter extends BaseAdapter {

        private List<SearchResultItem> mProduct;
        private LayoutInflater mInflater = null;

        /**
         * Keeps the given list; getCount calls size on it, and setRecomandProduct builds this
         * adapter only for a non-empty list.
         */
        private MyAdapter(Context context, List<SearchResultItem> product) {
            this.mInflater = LayoutInflater.from(context);
            this.mProduct = product;
        }

        @Override
        public int getCount() {
            return mProduct.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position, not the product; the grid's click handler looks the
            // product up in mProductDetail instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductListViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = mInflater.inflate(R.layout.item_floor_content_layout, null);
                holder = new ProductListViewHolder();
                holder.floorProductIcon1 = (ImageView) convertView
                        .findViewById(R.id.floor_content_imageview);
                holder.floorProductTitle1 = (TextView) convertView
                        .findViewById(R.id.floor_content_name);
                holder.floorProductPriceRel = (TextView) convertView
                        .findViewById(R.id.floor_content_price);
                ImageLoaderUtil.displayImage(mProduct.get(position).getImageUrl(), holder.floorProductIcon1,
                        R.drawable.loadingimg_h);
                holder.floorProductTitle1.setText(mProduct.get(position).getProductTitle());
                // Same price rule as the detail header: the phone value plus the rebate when a
                // phone value is set, otherwise the current price plus the rebate, followed by the
                // unit suffix.
                double price
                        = mProduct.get(position).getSalesInfo().getCurrentPrice()
                        + mProduct.get(position).getSalesInfo().getCashRebate();
                if (mProduct.get(position).getSalesInfo().getPhoneValue() > 0) {
                    price = mProduct.get(position).getSalesInfo().getPhoneValue()
                            + mProduct.get(position).getSalesInfo().getCashRebate();
                }
                holder.floorProductPriceRel.setText(StringUtil.priceToString(price) + "元");
                convertView.setTag(holder);
            } else {
                holder = (ProductListViewHolder) convertView.getTag();
            }
            return convertView;
        }

        public class ProductListViewHolder {

            private LinearLayout linControl;
            private ImageView floorProductIcon1;
            private TextView floorProductTitle1;
            private TextView floorProductPriceRel;
        }

    }

    /**
     * Carousel adapter that reports Integer.MAX_VALUE pages and maps each position to
     * imageList[position % size]. A null image list becomes empty, which gives placeholder pages
     * and no dots.
     */
    private class ProductViewPager extends PagerAdapter {
        List<ProductImage> imageList = null;

        ProductViewPager() {
            imageList = mProductDetail.getImageList();
            if (imageList == null) {
                imageList = new ArrayList<ProductImage>();
            }
            generateIndicator(mRadioGroup, imageList.size(),
                    R.drawable.home_banner_indicator_selector);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        public int getRealCount() {
            return imageList.size();
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved or restored.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        /**
         * Uses the View-based PagerAdapter callbacks. Each page is inflated fresh and inserted at
         * index 0 of the pager, and destroyItem removes the same view, which isViewFromObject
         * matches by reference.
         */
        @Override
        public Object instantiateItem(View collection, int position) {
            View itemView = mLayoutInflater.inflate(
                    R.layout.product_viewpager_cell, null);
            ImageView img
                    = (ImageView) itemView.findViewById(R.id.product_viewpager_img);
            String imageUrl = "";
            // With no images the URL stays empty and still goes through ImageUrlUtil.getImageUrl
            // at size 200; setImageSrc shows the placeholder when the result is null or empty.
            if (getRealCount() != 0) {
                imageUrl = imageList.get(position % getRealCount()).getImageUrlBig();
            }
            setImageSrc(img, ImageUrlUtil.getImageUrl(imageUrl, 200));
            // Setting a listener makes the page clickable, but the handler does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ((ViewPager) collection).addView(itemView, 0);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        private void setImageSrc(ImageView img, String url) {
            if (url == null || "".equals(url)) {
                img.setImageResource(R.drawable.loadingimg_h);
            } else {
                ImageLoaderUtil.displayImage(url, img, R.drawable.loadingimg_h);
            }

        }

        /**
         * 生成viewpager下面黑点指示器
         *
         * @param size
         * @param selector
         */
        private void generateIndicator(RadioGroup radioGroup, int size, int selector) {
            // Clears old dots first so a reload rebuilds them. Each dot is 8 dp square with 3 dp
            // margins, drawn only by the selector background because the button drawable is
            // transparent, and cannot be clicked. Ids run from 0 to size - 1, matching the ids
            // onPageSelected checks.
            radioGroup.removeAllViews();
            if (size <= 0) {
                return;
            }
            int radius = DisplayUtil.getPxByDp(NewProductActivity.this, 8);
            int margin = DisplayUtil.getPxByDp(NewProductActivity.this, 3);
            for (int i = 0; i < size; i++) {
                RadioButton radioButton = new RadioButton(NewProductActivity.this);
                radioButton.setId(i);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setBackgroundResource(selector);
                radioButton.setClickable(false);

                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(radius, radius);
                lp.setMargins(margin, margin, margin, margin);
                radioGroup.addView(radioButton, lp);
            }
            radioGroup.clearCheck();
            // clearCheck followed by check(0) leaves exactly the first dot selected after a
            // rebuild.
            radioGroup.check(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes the activity on key down, whatever fragment back-stack
        // entries the tabs have added; the on-screen back button goes through onBackPressed
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
