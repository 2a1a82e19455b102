/*
 * Shows one product's detail page with three tabs: an HTML description in a WebView plus a grid of
 * store recommendations, a paged list of customer reviews that can be filtered by rating group,
 * and a two-column "also bought" list. The product comes either serialized in the intent or
 * fetched by sysno, and once it is present setView fills the description, sets up the wish, cart
 * and checkout buttons from the sales state, and starts the recommendation request. Every tab,
 * filter and action click goes through onClick, and the "selected" fields hold the views currently
 * highlighted so the next switch can reset them. Review pages are fetched by a collection resolver
 * whose background query posts the raw result to a Handler, and the Handler updates the counts and
 * moves the page number forward only when the reply matches the current page and filter.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.CountdownInfo;
import com.pelmebex.app.entity.product.ProductCattleShop;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.entity.product.ProductItemInfo;
import com.pelmebex.app.entity.product.ProductReplyDetail;
import com.pelmebex.app.entity.product.ProductReviewDetailImage;
import com.pelmebex.app.entity.product.ProductReviewInfo;
import com.pelmebex.app.entity.product.ProductReviewItem;
import com.pelmebex.app.entity.product.ProductReviewScore;
import com.pelmebex.app.entity.product.RecomendProduct;
import com.pelmebex.app.entity.product.SalesInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.FriendlyScrollView;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.AddWishUtil;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so the tab headers, review filters, wish layouts and
 * cart and checkout buttons all go through the single switch in onClick.
 */
public class ProductDescriptionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for a serialized ProductDetail. When it carries a detail whose basic-info
     * ID is positive, the page is filled at once and no detail request is made.
     */
    public static final String PRODUCT_DESCRIPTUION_DATA_KEY = "PRODUCT_DESCRIPTUION_DATA";
    /**
     * Intent extra key for the product sysno. The same key is reused when opening
     * NewProductActivity from the recommendation grid and from the similar-products list.
     */
    public static final String PRODUCT_SYSNO_KEY = "PRODUCT_SYSNO";

    /**
     * Stays 0 when the extra is missing, and getProductData fetches only for a value above 0.
     */
    private int mProductSysNo;
    private ProductDetail mProductDetail;
    private TextView mDescriptionTextview;
    private View mDescriptionLineView;
    private WebView mDescriptionWebView;

    private TextView mCommentTextview;
    private View mCommentLineView;
    private LinearLayout mCommentContainerLayout;

    private TextView mSimilarTextview;
    private View mSimilarLineView;
    private FriendlyScrollView mSimilarContainerLayout;
    private FriendlyScrollView mSimilarContainerLayout1;

    /**
     * mSelectedTextview, mSelectedLineView and mSelectedContainer hold the title, underline and
     * content view of the tab now shown. setDescriptionView seeds them, so setSelectedView always
     * has views to reset.
     */
    private TextView mSelectedTextview;
    private View mSelectedLineView;
    private View mSelectedContainer;

    private LayoutInflater mLayoutInflater;
    private LinearLayout mSimilarProductLayout;

    private LinearLayout mCollectStoreLayout;
    private ImageView mCollectStoreImageView;
    private TextView mCollectStoreTextView;
    private LinearLayout mCollectProductLayout;
    private ImageView mCollectProductImageView;
    private TextView mCollectProductTextView;
    private MyGridView mGridView;

    /**
     * Backs the recommendation grid, and the grid's item click indexes into it by position.
     */
    private ArrayList<RecomendProduct> recomdData;

    private ProductCattleShop mProductCattleShop;
    private CBContentResolver<ResultData<ProductCattleShop>> mResolver1;
    private ContentStateObserver mObserver;

    LinearLayout mAllLayout;
    LinearLayout mGoodLayout;
    LinearLayout mMiddleLayout;
    LinearLayout mPoorLayout;

    TextView mAllTextView;
    TextView mGoodTextView;
    TextView mGoodNumTextView;
    TextView mMiddleTextView;
    TextView mMiddleNumTextView;
    TextView mPoorTextView;
    TextView mPoorNumTextView;

    /**
     * The review filter button now highlighted. It is null until the first filter is chosen, which
     * is why setSelectCommentView checks it before resetting its look.
     */
    LinearLayout mSelectedCommentLayout;
    TextView mSelectedCommentTextView;
    private ListView mCommentListView;
    private CustomerReviewsAdapter mReviewsAdapter;
    /**
     * Built once by getServiceData. Once it is non-null, setSelectCommentView reuses it and only
     * builds a new adapter, because the query reads mPageNum and mLaveiPoint when it runs.
     */
    private CBCollectionResolver<ProductReviewItem> mResolverReviewItemInfo;
    private CollectionStateObserver mObserverReviewItemInfo;

    /**
     * Page index sent with the next review query. It is reset to 0 on each filter change and
     * raised by one in the Handler after a matching page with items comes back.
     */
    private int mPageNum = 0;
    /**
     * The what code the review query puts on its Message so handleMessage can tell its replies
     * apart.
     */
    private static final int MSG_REQUEST_DATA_SUCCESSED = 12;
    private Handler mHandler;
    private ProductReviewScore mProductReviewScore;
    /**
     * Filter value passed to the review service. setSelectCommentView sets it to 0, 11, 13 or 15
     * by button, and the first comment-tab visit selects the "all" button, so this starting 11 is
     * replaced before any query runs.
     */
    private int mLaveiPoint = 11;
    /**
     * Working field that MyAdapter.getView sets to the recommendation at the position being built.
     */
    private RecomendProduct recomdProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the layout and title resources to BaseActivity before any findViewById call in
        // init.
        putContentView(R.layout.product_detail_more_layout, R.string.product_detail_title);
        init();
    }

    /**
     * The order matters: the inflater is needed by the list builders, the intent data by
     * getProductData, and the views must be found before getProductData, because with a cached
     * detail it calls setView synchronously.
     */
    private void init() {
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getIntentData();
        findView();
        getProductData();
        // The grid listener is attached here but only fires once getData has set an adapter.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position maps straight into recomdData, and the grid shows at most its first
                // six items because MyAdapter.getCount caps the count.
                bundle.putInt(PRODUCT_SYSNO_KEY, recomdData.get(position).getSysNo());
                IntentUtil.redirectToNextActivity(ProductDescriptionActivity.this, NewProductActivity.class, bundle);

            }
        });
    }

    /**
     * Uses the intent's detail when it has a positive ID, and otherwise fetches by sysno. With
     * neither, nothing is loaded and the views stay unfilled.
     */
    private void getProductData() {
        if (mProductDetail != null && mProductDetail.getBasicInfo() != null && mProductDetail.getBasicInfo().getID() > 0) {
            setView();
        } else if (mProductSysNo > 0) {
            showLoading(R.string.loading_message_tip);
            new MyAsyncTask<ResultData<ProductDetail>>(ProductDescriptionActivity.this) {

                @Override
                public ResultData<ProductDetail> callService() throws IOException, JsonParseException, BizException,
                        ServiceException {
                    return new ProductService().getProductDetails(mProductSysNo);
                }

                @Override
                public void onLoaded(ResultData<ProductDetail> result) throws Exception {
                    // Resetting to null first means a failed, unsuccessful or data-less reply
                    // leaves mProductDetail null, so setView is skipped rather than run on old
                    // data.
                    mProductDetail = null;
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        mProductDetail = result.getData();
                    }
                    // The loading dialog closes whatever the result, and views are filled only
                    // after a good reply.
                    closeLoading();
                    if (mProductDetail != null) {
                        setView();
                    }
                };

            }.executeTask();
        }
    }

    /**
     * 初始化从其他页面传递过来的数据
     */
    private void getIntentData() {
        // getSerializableExtra yields null when the extra is absent, and getProductData handles
        // that by falling back to the sysno.
        mProductDetail = (ProductDetail) getIntent().getSerializableExtra(PRODUCT_DESCRIPTUION_DATA_KEY);
        mProductSysNo = getIntent().getIntExtra(PRODUCT_SYSNO_KEY, 0);
    }

    /**
     * 找到界面所有控件
     */
    private void findView() {
        // The cached screen width is used later by MyAdapter to size the recommendation images.
        mScreenWdith = DisplayUtil.getScreenWidth(this);
        mDescriptionTextview = (TextView) findViewById(R.id.description_textview);
        mDescriptionLineView = findViewById(R.id.description_line_veiw);
        mDescriptionWebView = (WebView) findViewById(R.id.description_webview);
        mCommentTextview = (TextView) findViewById(R.id.comment_textview);
        mCommentLineView = findViewById(R.id.comment_line_veiw);
        mCommentContainerLayout = (LinearLayout) findViewById(R.id.comment_container_layout);
        mSimilarTextview = (TextView) findViewById(R.id.similar_textview);
        mSimilarLineView = findViewById(R.id.similar_line_view);
        mSimilarContainerLayout = (FriendlyScrollView) findViewById(R.id.similar_container_layout);
        mSimilarContainerLayout1 = (FriendlyScrollView) findViewById(R.id.description_container_layout);
        mSimilarProductLayout = (LinearLayout) findViewById(R.id.similar_product_layout);
        // Made visible by MyAdapter.getView when the first recommendation cell is built.
        productDescriptionlayout = (LinearLayout) findViewById(R.id.product_description_layout);
        // The three tab headers share onClick, which sends them to setSelectedView.
        findViewById(R.id.description_layout).setOnClickListener(this);
        findViewById(R.id.comment_layout).setOnClickListener(this);
        findViewById(R.id.similar_layout).setOnClickListener(this);
        mGridView = (MyGridView) findViewById(R.id.product_recomand_listview);

        mCollectStoreLayout = (LinearLayout) findViewById(R.id.product_collectstore_layout);
        mCollectStoreImageView = (ImageView) findViewById(R.id.product_collectstore_imageview);
        mCollectStoreTextView = (TextView) findViewById(R.id.product_collectstore_textview);
        mCollectProductLayout = (LinearLayout) findViewById(R.id.product_collectprouct_layout);
        mCollectProductImageView = (ImageView) findViewById(R.id.product_collectprouct_image);
        mCollectProductTextView = (TextView) findViewById(R.id.product_collectprouct_textview);

        mCollectStoreLayout.setOnClickListener(this);
        mCollectProductLayout.setOnClickListener(this);

        mAllLayout = (LinearLayout) findViewById(R.id.comment_all_layout);
        mGoodLayout = (LinearLayout) findViewById(R.id.comment_good_layout);
        mMiddleLayout = (LinearLayout) findViewById(R.id.comment_middle_layout);
        mPoorLayout = (LinearLayout) findViewById(R.id.comment_poor_layout);

        mAllLayout.setOnClickListener(this);
        mGoodLayout.setOnClickListener(this);
        mMiddleLayout.setOnClickListener(this);
        mPoorLayout.setOnClickListener(this);

        mAllTextView = (TextView) findViewById(R.id.comment_all_textview);
        mGoodTextView = (TextView) findViewById(R.id.comment_good_textivew);
        mGoodNumTextView = (TextView) findViewById(R.id.comment_goodnum_textview);
        mMiddleTextView = (TextView) findViewById(R.id.comment_middle_textview);
        mMiddleNumTextView = (TextView) findViewById(R.id.comment_middlenum_textview);
        mPoorTextView = (TextView) findViewById(R.id.comment_poor_textview);
        mPoorNumTextView = (TextView) findViewById(R.id.comment_poornum_textview);

        mCommentListView = (ListView) findViewById(R.id.comment_listview);
    }

    /**
     * 初始化数据到视图中
     */
    private void setView() {
        // The description comes first because it seeds the selected-tab fields. setClickView then
        // reads the sales info for the buttons, and getData starts the recommendation request,
        // which fills the grid shown under the description.
        setDescriptionView();
        setClickView();
        getData();
    }

    private int mScreenWdith = 0;

    /**
     * 给描述标签下的内容赋值
     */
    private void setDescriptionView() {
        // The description tab is the starting selection, so the later tab switches reset these
        // three views.
        mSelectedTextview = mDescriptionTextview;
        mSelectedLineView = mDescriptionLineView;
        mSelectedContainer = mDescriptionWebView;
        // A missing desc info is passed as an empty string, which makes setWebView hide the
        // WebView.
        setWebView(mDescriptionWebView, mProductDetail.getDescInfo() != null ? mProductDetail.getDescInfo().getDetail()
                : "");
    }

    /**
     * 给各种点击按钮赋值
     */
    private void setClickView() {
        // The cart and checkout buttons are looked up here, not in findView, because they only
        // matter once the product is known.
        TextView addCartTextView = (TextView) findViewById(R.id.product_addcart_textview);
        TextView gocheckOutTextView = (TextView) findViewById(R.id.product_gocheckout_textview);
        SalesInfo salesInfo = mProductDetail.getSalesInfo();
        // The "1"/"0" tag records the wish state for wishStore; red icon and text mean wished, and
        // the layout's default look stands for not wished.
        if (salesInfo.IsWishedStore()) {
            mCollectStoreImageView.setImageResource(R.drawable.ico_shoptabbar);
            mCollectStoreTextView.setTextColor(getResources().getColor(R.color.product_red_f53a34));
            mCollectStoreLayout.setTag("1");
        } else {
            mCollectStoreLayout.setTag("0");
        }
        if (salesInfo.IsWished()) {
            mCollectProductImageView.setImageResource(R.drawable.ico_collect);
            mCollectProductTextView.setTextColor(getResources().getColor(R.color.product_red_f53a34));
            mCollectProductLayout.setTag("1");
        } else {
            mCollectProductLayout.setTag("0");
        }

        // Button states: status 1 with stock above 0 and isNotice false gives an active
        // add-to-cart and the only checkout listener. Status 1 with stock but isNotice true greys
        // both buttons, status 1 with no stock shows the blue notice label, and any other status
        // greys both.
        if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
            if (salesInfo.getOnlineQty() > 0) {
                if (isNotice()) {
                    addCartTextView.setText(getResources().getString(R.string.product_noqty_label));
                    addCartTextView.setBackgroundResource(R.color.transparent60);
                    gocheckOutTextView.setBackgroundResource(R.color.transparent60);
                } else {
                    addCartTextView.setText(getResources().getString(R.string.product_addtocart_label));
                    addCartTextView.setBackgroundResource(R.color.product_orange);
                    gocheckOutTextView.setBackgroundResource(R.color.product_red);
                    gocheckOutTextView.setOnClickListener(this);
                }
            } else {
                addCartTextView.setText(getResources().getString(R.string.product_notice_label));
                addCartTextView.setBackgroundResource(R.color.product_blue);
                gocheckOutTextView.setBackgroundResource(R.color.transparent60);
            }
        } else {
            addCartTextView.setText(getResources().getString(R.string.product_noqty_label));
            addCartTextView.setBackgroundResource(R.color.transparent60);
            gocheckOutTextView.setBackgroundResource(R.color.transparent60);
        }
        // Add-to-cart always gets the listener, and addCart repeats the same checks, so a greyed
        // button does nothing while the notice state leads to addNotify.
        addCartTextView.setOnClickListener(this);
    }

    /**
     * 加载商品描述的HTML内容，内容为空时隐藏WebView
     */
    private void setWebView(WebView webView, String detail) {
        // setWebView shows and loads the WebView only when the HTML is non-empty, and hides it
        // otherwise.
        if (!StringUtil.isEmpty(detail)) {
            webView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            // 设置WebView属性，运行执行js脚本
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // SINGLE_COLUMN lays the HTML out to the view width, and together with zoom turned off
            // the description reads as a fixed-width block at 16 as the default font size.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDefaultFontSize(16);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            // The description is loaded as an inline UTF-8 HTML string with an empty base URL, so
            // there is no page URL to navigate from.
            webView.loadDataWithBaseURL("", detail, "text/html", "UTF-8", "");
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * 标签切换事件
     * 
     * @param id
     */
    private void setSelectedView(int id) {
        // The old tab's highlight and content are hidden before the new selection is stored and
        // shown at the end.
        mSelectedTextview.setTextColor(getResources().getColor(R.color.black));
        mSelectedLineView.setVisibility(View.GONE);
        mSelectedContainer.setVisibility(View.GONE);
        if (id == R.id.description_layout) {
            mSelectedTextview = mDescriptionTextview;
            mSelectedLineView = mDescriptionLineView;
            mSelectedContainer = mDescriptionWebView;
            // The recommendation grid and the second scroll container appear only on the
            // description tab, and the other two tabs hide both.
            mGridView.setVisibility(View.VISIBLE);

            mSimilarContainerLayout1.setVisibility(View.VISIBLE);
        } else if (id == R.id.comment_layout) {
            mSelectedTextview = mCommentTextview;
            mSelectedLineView = mCommentLineView;
            mSelectedContainer = mCommentContainerLayout;
            mSimilarContainerLayout1.setVisibility(View.GONE);
            // Review loading is lazy and starts only the first time the comment tab opens.
            setCommentView();
            mGridView.setVisibility(View.GONE);
        } else if (id == R.id.similar_layout) {
            mSelectedTextview = mSimilarTextview;
            mSelectedLineView = mSimilarLineView;
            mSelectedContainer = mSimilarContainerLayout;
            mSimilarContainerLayout1.setVisibility(View.GONE);
            setSimilarView();
            mGridView.setVisibility(View.GONE);
        }
        // Highlights the new selection: red title, visible underline and visible content. An
        // unknown id would simply re-show the previous tab.
        mSelectedTextview.setTextColor(getResources().getColor(R.color.product_combo_red1));
        mSelectedLineView.setVisibility(View.VISIBLE);
        mSelectedContainer.setVisibility(View.VISIBLE);
    }

    private void setCommentView() {
        // An empty list view means the reviews were never loaded or came back with no rows. In
        // that case the Handler is made and the "all" filter selected, and later visits keep the
        // current filter and rows.
        if (mCommentListView.getChildCount() <= 0) {
            // The Handler must exist before the first query, because the resolver's query posts
            // its reply to mHandler.
            setHandler();
            setSelectCommentView(R.id.comment_all_layout);
        }
    }

    private void setSelectCommentView(final int id) {
        // Resets the old filter button to the white box and grey text before the new one is
        // stored.
        if (mSelectedCommentLayout != null) {
            mSelectedCommentLayout.setBackgroundResource(R.drawable.rounded_corners_white_box);
            mSelectedCommentTextView.setTextColor(getResources().getColor(R.color.product_gary_555555));
        }
        if (id == R.id.comment_all_layout) {
            mSelectedCommentLayout = mAllLayout;
            mSelectedCommentTextView = mAllTextView;
            // Each filter button sets its own service filter value, and the same value comes back
            // in the reply's arg2 for the stale check.
            mLaveiPoint = 0;
        } else if (id == R.id.comment_good_layout) {
            mSelectedCommentLayout = mGoodLayout;
            mSelectedCommentTextView = mGoodTextView;
            mLaveiPoint = 11;
        } else if (id == R.id.comment_middle_layout) {
            mSelectedCommentLayout = mMiddleLayout;
            mSelectedCommentTextView = mMiddleTextView;
            mLaveiPoint = 13;
        } else if (id == R.id.comment_poor_layout) {
            mSelectedCommentLayout = mPoorLayout;
            mSelectedCommentTextView = mPoorTextView;
            mLaveiPoint = 15;
        }

        mSelectedCommentLayout.setBackgroundResource(R.drawable.rounded_corners_red_f53a34_box);
        mSelectedCommentTextView.setTextColor(getResources().getColor(R.color.white));
        // A new filter always starts from page 0.
        mPageNum = 0;

        // The existing resolver reads mPageNum and mLaveiPoint at query time, so the updated
        // fields are enough and only the adapter is rebuilt.
        if (mResolverReviewItemInfo != null) {
            setReviewListView();
        } else {
            getServiceData();
        }
    }

    private void getServiceData() {
        // getServiceData makes the resolver and observer once, then builds the list through
        // setReviewListView.
        mResolverReviewItemInfo = new CBCollectionResolver<ProductReviewItem>() {

            @Override
            public HasCollection<ProductReviewItem> query() throws IOException, ServiceException, BizException {

                // Takes a snapshot of page and filter at query start and sends them back in arg1
                // and arg2. For example, if a page-0 query with filter 11 returns after the user
                // picked filter 15, arg2 11 does not match 15, so the page is not advanced.
                int pageNum = mPageNum, laveiPoint = mLaveiPoint;
                ResultData<ProductReviewInfo> result = new ProductService().getProductReviewList(
                        mProductDetail.getBasicInfo().getID(), mProductDetail.getBasicInfo().getProductGroupSysNo(),
                        laveiPoint, pageNum);
                Message msg = new Message();
                msg.what = MSG_REQUEST_DATA_SUCCESSED;
                msg.arg1 = pageNum;
                msg.arg2 = laveiPoint;
                msg.obj = result;
                // The Handler was made on the main thread (setHandler runs from a click), so the
                // score counts and toast are applied there, not on the query's thread.
                mHandler.sendMessage(msg);
                return result.getData();
            }
        };
        // The observer is tied to this activity and to each new adapter in setReviewListView.
        mObserverReviewItemInfo = new CollectionStateObserver();
        mObserverReviewItemInfo.setActivity(this);
        setReviewListView();
    }

    /**
     * Each call makes a new adapter, so rows from the previous filter are dropped and the list
     * refills from mPageNum, which is 0 after a filter change.
     */
    private void setReviewListView() {
        mReviewsAdapter = new CustomerReviewsAdapter(this);
        mReviewsAdapter.setVisible(true);
        mObserverReviewItemInfo.setAdapters(mReviewsAdapter);
        mObserverReviewItemInfo.showContent();

        mCommentListView.setVerticalScrollBarEnabled(true);
        mCommentListView.setAdapter(mReviewsAdapter);
        // The scroll listener gets the same adapter and resolver, so any further loads it starts
        // run the same query with the page number the Handler has advanced.
        mCommentListView
                .setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mReviewsAdapter, mResolverReviewItemInfo));

        // Starts the first query for the current filter and page.
        mReviewsAdapter.startQuery(mResolverReviewItemInfo);
    }

    private void setHandler() {
        // Created only once, since setCommentView can call this again when the list is still
        // empty.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only review replies are handled, and a null ResultData is ignored.
                    if (msg.what == MSG_REQUEST_DATA_SUCCESSED) {
                        ResultData<ProductReviewInfo> resultData = (ResultData<ProductReviewInfo>) msg.obj;
                        if (resultData != null) {
                            if (resultData.isSuccess() && resultData.getData() != null) {
                                mProductReviewScore = resultData.getData().getProductReviewScore();
                                // TotalCount1, 3 and 5 go, in that order, to the good, middle and
                                // poor count labels.
                                setCommentText(resultData.getData().getTotalCount1(), resultData.getData()
                                        .getTotalCount3(), resultData.getData().getTotalCount5());

                                // The page moves forward only if the reply has items and page info
                                // and still matches the current page and filter. An empty last
                                // page leaves mPageNum unchanged.
                                if (resultData.getData().getList() != null
                                        && resultData.getData().getList().size() > 0
                                        && resultData.getData().getPageInfo() != null
                                        && msg.arg1 == mPageNum && msg.arg2 == mLaveiPoint) {
                                    mPageNum = mPageNum + 1;
                                }
                            }
                            // Any non-empty service message is shown as a toast, on success as
                            // well as on failure.
                            if (!StringUtil.isEmpty(resultData.getMessage())) {
                                MyToast.show(ProductDescriptionActivity.this, resultData.getMessage());
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * The arguments fill the good, middle and poor count labels in that order.
     */
    private void setCommentText(int gooNum, int middleNum, int poorNum) {
        mGoodNumTextView.setText(String.valueOf(gooNum));
        mMiddleNumTextView.setText(String.valueOf(middleNum));
        mPoorNumTextView.setText(String.valueOf(poorNum));
    }

    /**
     * Loads only while the list is empty, so later tab visits reuse the rows. A null or empty
     * reply leaves it empty, so the next visit asks again.
     */
    private void setSimilarView() {
        if (mSimilarProductLayout.getChildCount() <= 0) {
            showLoading(R.string.loading_message_tip);
            new MyAsyncTask<List<ProductItemInfo>>(ProductDescriptionActivity.this) {

                @Override
                public List<ProductItemInfo> callService() throws IOException, JsonParseException, BizException,
                        ServiceException {
                    return new ProductService().getProductBuyAlsoBuy(mProductDetail.getBasicInfo().getID());
                }

                @Override
                public void onLoaded(List<ProductItemInfo> result) throws Exception {
                    // The dialog closes before the rows are built, and a null list adds no rows.
                    closeLoading();
                    setSimilarItemView(result);
                };

            }.executeTask();
        }
    }

    /**
     * setSimilarItemView builds cells from a row layout with left and right slots, two products
     * per row.
     */
    private void setSimilarItemView(List<ProductItemInfo> list) {
        if (list != null && list.size() > 0) {
            mSimilarProductLayout.removeAllViews();

            int index = 0;

            // Each image box is half the screen width less 5 dp; for example, a 1080 px wide
            // screen at density 3 gives 540 − 15 = 525 px.
            int imageHeight = DisplayUtil.getScreenWidth(this) / 2 - DisplayUtil.getPxByDp(this, 5);
            LinearLayout layout = null;
            for (final ProductItemInfo item : list) {
                LinearLayout childLayout = (LinearLayout) mLayoutInflater.inflate(
                        R.layout.product_similar_item_cell_layout, null);
                LinearLayout imageLayout = (LinearLayout) childLayout.findViewById(R.id.similar_image_layout);
                ImageView image = (ImageView) childLayout.findViewById(R.id.similar_imageview);
                TextView tradeTypeTextView = (TextView) childLayout.findViewById(R.id.similar_tradetype_textview);
                TextView titleTextView = (TextView) childLayout.findViewById(R.id.similar_title_textview);
                ImageView phonePriceImg = (ImageView) childLayout.findViewById(R.id.similar_phoneprice_imageview);
                TextView priceTextView = (TextView) childLayout.findViewById(R.id.similar_price_textview);
                LinearLayout addCartLayout = (LinearLayout) childLayout.findViewById(R.id.similar_addcart_layout);
                imageLayout.getLayoutParams().height = imageHeight;
                // Builds the image URL with 120 as the size argument, and the placeholder is used
                // when no URL comes back.
                String imgUrl = ImageUrlUtil.getImageUrl(item.getDefaultImage(), 120);
                if (!StringUtil.isEmpty(imgUrl)) {
                    ImageLoaderUtil.displayImage(imgUrl, image, R.drawable.loadingimg_m);
                } else {
                    image.setImageResource(R.drawable.loadingimg_m);
                }
                // Ten leading spaces leave room at the start of the title for the trade-type
                // badge. Type 3 hides the badge and drops the padding, and any unknown type shows
                // the "other" label.
                String space = "          ";
                if (item.getProductTradeType() == 0) {
                    tradeTypeTextView.setText(getResources().getString(R.string.product_directmail_label));
                    tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_purple_box);
                    tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_purple));
                } else if (item.getProductTradeType() == 1) {
                    tradeTypeTextView.setText(getResources().getString(R.string.product_freetrade_label));
                    tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
                    tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_green));
                } else if (item.getProductTradeType() == 3) {
                    tradeTypeTextView.setVisibility(View.GONE);
                    space = "";
                } else {
                    tradeTypeTextView.setText(getResources().getString(R.string.product_other_label));
                    tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
                    tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_green));
                }

                SpannableStringBuilder title = new SpannableStringBuilder();
                title.append(space);
                title.append(item.getProductTitle());
                // Paints the padding spaces transparent, so only the product title is visible
                // after the badge gap.
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent)), 0, space.length(),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                titleTextView.setText(title);
                // Price is cash rebate plus current price, or cash rebate plus phone value when
                // that is positive. For example, rebate 5, current 100 and phone value 90 gives
                // 95, and the phone-price icon shows.
                double price = item.getCashRebate() + item.getCurrentPrice();
                if (item.getPhoneValue() > 0) {
                    price = item.getCashRebate() + item.getPhoneValue();
                    phonePriceImg.setVisibility(View.VISIBLE);
                } else {
                    phonePriceImg.setVisibility(View.GONE);
                }
                priceTextView.setText(StringUtil.getPriceByDouble(price));
                addCartLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds this similar product using its own minimum order count, not the
                        // count of the product on the page.
                        CartUtil.AddCart(ProductDescriptionActivity.this, item.getID(), item.getMinCountPerOrder());
                    }
                });
                childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(PRODUCT_SYSNO_KEY, item.getID());
                        IntentUtil.redirectToNextActivity(ProductDescriptionActivity.this, NewProductActivity.class,
                                bundle);
                    }
                });
                // An even index starts a new row in its left slot, and an odd index fills the
                // right slot of the row just made. Five items give three rows, the last with only
                // a left cell.
                if (index % 2 == 0) {
                    layout = (LinearLayout) mLayoutInflater.inflate(R.layout.product_similar_item_layout, null);
                    ((LinearLayout) layout.findViewById(R.id.similar_left_layout)).addView(childLayout);
                    mSimilarProductLayout.addView(layout);
                } else {
                    LinearLayout rightLayout = (LinearLayout) layout.findViewById(R.id.similar_lright_layout);
                    rightLayout.addView(childLayout);
                }
                index = index + 1;
            }
        }
    }

    /**
     * CustomerReviewsAdapter is a MyDecoratedAdapter for review items, supplying its error,
     * loading and normal row views.
     */
    private class CustomerReviewsAdapter extends MyDecoratedAdapter<ProductReviewItem> {

        public CustomerReviewsAdapter(Context activity, List<ProductReviewItem> list) {
            super(activity, list);
        }

        public CustomerReviewsAdapter(Context context) {
            super(context);
        }

        /**
         * The error row's retry button calls the adapter's retry.
         */
        @Override
        protected View newErrorView(Context context, ViewGroup viewGroup) {
            // Inflate the layout
            View view = mLayoutInflater.inflate(R.layout.frm_list_item_error, viewGroup, false);
            // Set click listener for retry button
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            return view;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup viewGroup) {
            return mLayoutInflater.inflate(R.layout.frm_list_item_loading, viewGroup, false);
        }

        /**
         * Rows are reused through a holder kept in the view tag, and a view without a tag is
         * inflated again.
         */
        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {

            CustomerReviewsViewHolder viewHolder;
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new CustomerReviewsViewHolder();

                convertView = mLayoutInflater.inflate(R.layout.product_detail_customer_reviews_list_cell, null);
                viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.comment_head_imageview);
                viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.comment_name_textview);
                viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.comment_time_textview);
                viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_ratingbar);
                viewHolder.scoreNumTextView = (TextView) convertView.findViewById(R.id.comment_score_num_textview);
                viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.comment_title_textview);
                viewHolder.goodTextView = (TextView) convertView.findViewById(R.id.comment_good_textview);
                viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.comment_image_layout);
                viewHolder.replieLayout = (LinearLayout) convertView.findViewById(R.id.comment_replie_layout);
                viewHolder.webreplayLayout = (LinearLayout) convertView.findViewById(R.id.comment_webreplay_layout);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CustomerReviewsViewHolder) convertView.getTag();
            }
            fillData(position, viewHolder);
            return convertView;
        }

        /**
         * fillData binds one review. The image and reply containers are emptied before refilling,
         * because a reused row still holds the children of the review it showed before.
         */
        private void fillData(final int position, final CustomerReviewsViewHolder viewHolder) {

            ProductReviewItem productReviewInfo = (ProductReviewItem) getItem(position);
            if (!StringUtil.isEmpty(productReviewInfo.getNickHeadImg())) {
                ImageLoaderUtil.displayImage(productReviewInfo.getNickHeadImg(), viewHolder.headImageView,
                        R.drawable.ico_head_default2);
            } else {
                viewHolder.headImageView.setImageResource(R.drawable.ico_head_default2);
            }
            viewHolder.nameTextView.setText(productReviewInfo.getNickName());
            viewHolder.timeTextView.setText(productReviewInfo.getInDateString());
            viewHolder.ratingBar.setRating(productReviewInfo.getScore());
            // The score is put into the format resource as text, and the same score drives the
            // rating bar.
            viewHolder.scoreNumTextView.setText(ProductDescriptionActivity.this.getResources().getString(
                    R.string.product_comment_score_num_label, String.valueOf(productReviewInfo.getScore())));
            viewHolder.titleTextView.setText(productReviewInfo.getTitle());
            viewHolder.goodTextView.setText(ProductDescriptionActivity.this.getResources().getString(
                    R.string.product_comment_good_label, productReviewInfo.getProns()));
            // One small image cell is added per review image. Images with no root URL show the
            // small placeholder, and a review with no images hides the strip.
            if (productReviewInfo.getImageList() != null && productReviewInfo.getImageList().size() > 0) {
                viewHolder.imageLayout.setVisibility(View.VISIBLE);
                viewHolder.imageLayout.removeAllViews();
                for (ProductReviewDetailImage detailImage : productReviewInfo.getImageList()) {
                    LinearLayout imageLayout = (LinearLayout) mLayoutInflater.inflate(
                            R.layout.product_comment_img_item_layout, null);
                    ImageView imageView = (ImageView) imageLayout.findViewById(R.id.comment_imageview);
                    if (!StringUtil.isEmpty(detailImage.getImageRootUrl())) {
                        ImageLoaderUtil.displayImage(detailImage.getImageRootUrl(), imageView, R.drawable.loadingimg_s);
                    } else {
                        imageView.setImageResource(R.drawable.loadingimg_s);
                    }
                    viewHolder.imageLayout.addView(imageLayout);
                }
            } else {
                viewHolder.imageLayout.setVisibility(View.GONE);
            }

            if (productReviewInfo.getReplieList() != null && productReviewInfo.getReplieList().size() > 0) {
                viewHolder.replieLayout.setVisibility(View.VISIBLE);
                viewHolder.replieLayout.removeAllViews();
                for (ProductReplyDetail replayDetail : productReviewInfo.getReplieList()) {
                    LinearLayout replayLayout = (LinearLayout) mLayoutInflater.inflate(
                            R.layout.product_comment_replay_cell_layout, null);
                    TextView replayTextView = (TextView) replayLayout.findViewById(R.id.comment_replay_textiview);
                    // Reply type and content are joined and then parsed as HTML, so markup in
                    // either part is rendered.
                    replayTextView.setText(Html.fromHtml(replayDetail.getReplyTypeStr() + replayDetail.getContentStr()));
                    viewHolder.replieLayout.addView(replayLayout);
                }
            } else {
                viewHolder.replieLayout.setVisibility(View.GONE);
            }

            // Web replies use the same cell layout and HTML joining as the replies above, but in
            // their own container.
            if (productReviewInfo.getWebReplayList() != null && productReviewInfo.getWebReplayList().size() > 0) {
                viewHolder.webreplayLayout.setVisibility(View.VISIBLE);
                viewHolder.webreplayLayout.removeAllViews();
                for (ProductReplyDetail replayDetail : productReviewInfo.getWebReplayList()) {
                    LinearLayout replayLayout = (LinearLayout) mLayoutInflater.inflate(
                            R.layout.product_comment_replay_cell_layout, null);
                    TextView replayTextView = (TextView) replayLayout.findViewById(R.id.comment_replay_textiview);
                    replayTextView.setText(Html.fromHtml(replayDetail.getReplyTypeStr() + replayDetail.getContentStr()));
                    viewHolder.webreplayLayout.addView(replayLayout);
                }
            } else {
                viewHolder.webreplayLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the views of one review row, so reused rows skip the findViewById lookups.
         */
        private class CustomerReviewsViewHolder {
            ImageView headImageView;
            TextView nameTextView;
            TextView timeTextView;
            RatingBar ratingBar;
            TextView scoreNumTextView;
            TextView titleTextView;
            TextView goodTextView;
            LinearLayout imageLayout;
            LinearLayout replieLayout;
            LinearLayout webreplayLayout;
        }
    }

    /**
     * The icon, text colour and "1"/"0" tag change only inside the onAddWish callback, so the
     * button looks the same until the util calls back.
     */
    private void wishStore() {
        if (mCollectStoreLayout.getTag().toString() == "1") {
            AddWishStoreUtil.cancelWish(this, mProductDetail.getStoreBasicInfo().getSysNo(), new OnAddWishListener() {

                @Override
                public void onAddWish() {
                    mCollectStoreImageView.setImageResource(R.drawable.ico_shoptabbar2);
                    mCollectStoreTextView.setTextColor(getResources().getColor(R.color.product_gray));
                    mCollectStoreLayout.setTag("0");
                }
            });
        } else {
            AddWishStoreUtil.addWish(this, mProductDetail.getStoreBasicInfo().getSysNo(), new OnAddWishListener() {

                @Override
                public void onAddWish() {
                    mCollectStoreImageView.setImageResource(R.drawable.ico_shoptabbar);
                    mCollectStoreTextView.setTextColor(getResources().getColor(R.color.product_red_f53a34));
                    mCollectStoreLayout.setTag("1");
                }
            });
        }
    }

    /**
     * Same pattern as wishStore, but for the product ID through AddWishUtil and with the collect
     * icons.
     */
    private void wishProduct() {
        if (mCollectProductLayout.getTag().toString() == "1") {
            AddWishUtil.cancelWish(this, mProductDetail.getBasicInfo().getID(), new OnAddWishListener() {

                @Override
                public void onAddWish() {
                    mCollectProductImageView.setImageResource(R.drawable.ico_collect2);
                    mCollectProductTextView.setTextColor(getResources().getColor(R.color.product_gray));
                    mCollectProductLayout.setTag("0");
                }
            });
        } else {
            AddWishUtil.addWish(this, mProductDetail.getBasicInfo().getID(), new OnAddWishListener() {

                @Override
                public void onAddWish() {
                    mCollectProductImageView.setImageResource(R.drawable.ico_collect);
                    mCollectProductTextView.setTextColor(getResources().getColor(R.color.product_red_f53a34));
                    mCollectProductLayout.setTag("1");
                }
            });
        }
    }

    /**
     * Follows the button states of setClickView. Only the active state adds to the cart, a
     * status-1 product with no stock goes to addNotify, and the greyed states do nothing.
     */
    private void addCart() {
        if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
            if (mProductDetail.getSalesInfo().getOnlineQty() > 0) {
                if (!isNotice()) {
                    CartUtil.AddCart(this, mProductDetail.getBasicInfo().getID(), mProductDetail.getSalesInfo()
                            .getMinCountPerOrder());
                }
            } else {
                addNotify();
            }
        }
    }

    /**
     * Login is checked first, and only after login does the callback open ProductNotifyActivity
     * with the product ID under "PRODUCT_NOTIFY_ID".
     */
    private void addNotify() {
        // 跳到登录页
        CustomerUtil.checkLogin(this, LoginActivity.class, new OnLoginListener(new LoginCallback() {

            @Override
            public void OnLogined(CustomerInfo customer, Bundle bundle) {
                Bundle bundles = new Bundle();
                bundles.putInt("PRODUCT_NOTIFY_ID", mProductDetail.getBasicInfo().getID());
                IntentUtil.redirectToNextActivity(ProductDescriptionActivity.this, ProductNotifyActivity.class,
                        bundles);
            }
        }));
    }

    /**
     * Checks stock and status again before checking out with the minimum order count. The listener
     * itself is attached only in the active state.
     */
    private void goCheckout() {
        if (mProductDetail.getSalesInfo().getOnlineQty() > 0
                && mProductDetail.getBasicInfo().getProductStatus() == 1) {
            CartUtil.goCheckout(this, mProductDetail.getBasicInfo().getID(), mProductDetail.getSalesInfo()
                    .getMinCountPerOrder(), null);
        }
    }

    /**
     * 是否处理没有库存的时候
     *
     * @return
     */
    private boolean isNotice() {
        // Returns true only when the promo has a countdown sysno above 0, the countdown info is
        // present, end-if-no-quantity is false, and sold quantity has reached the countdown
        // quantity. For example, 50 sold of 50 gives true and greys the buttons, while 49 of 50
        // gives false.
        boolean isNotice = false;
        if (mProductDetail.getPromoInfo() != null && mProductDetail.getPromoInfo().getCountDownSysNo() > 0) {
            CountdownInfo countdownInfo = mProductDetail.getPromoInfo().getCountdown();
            if (countdownInfo == null || countdownInfo.isIsEndIfNoQty()
                    || countdownInfo.getSoldQty() < countdownInfo.getCountDownQty()) {
                isNotice = false;
            } else {
                isNotice = true;
            }
        }
        return isNotice;
    }

    @Override
    public void onClick(View v) {
        // The review filters go to setSelectCommentView and the tab headers to setSelectedView,
        // and any other id is ignored.
        switch (v.getId()) {
            case R.id.product_collectstore_layout:
                wishStore();
                break;
            case R.id.product_collectprouct_layout:
                wishProduct();
                break;
            case R.id.product_addcart_textview:
                addCart();
                break;
            case R.id.product_gocheckout_textview:
                goCheckout();
                break;
            case R.id.comment_all_layout:
            case R.id.comment_good_layout:
            case R.id.comment_middle_layout:
            case R.id.comment_poor_layout:
                setSelectCommentView(v.getId());
                break;
            case R.id.description_layout:
            case R.id.comment_layout:
            case R.id.similar_layout:
                setSelectedView(v.getId());
                break;
        }
    }

    /**
     * prediction is written by MyAdapter.getCount as the capped item count.
     */
    private int prediction;
    private LinearLayout productDescriptionlayout;

    // 商品推荐
    private void getData() {
        // Requests the recommendations by the store sysno. A null result or null data returns
        // early, and the grid then keeps no adapter.
        new MyAsyncTask<ResultData<ArrayList<RecomendProduct>>>(this) {

            @Override
            public ResultData<ArrayList<RecomendProduct>> callService() throws IOException, JsonParseException,
                    BizException, ServiceException {
                return new ProductService().getRecomdInfo(mProductDetail.getStoreBasicInfo().getSysNo());
            }

            @Override
            public void onLoaded(ResultData<ArrayList<RecomendProduct>> result) throws Exception {
                if (result == null || result.getData() == null) {
                    return;
                }
                // Stored before the adapter is made, because the grid's item click reads
                // recomdData by position.
                recomdData = result.getData();
                MyAdapter adapter = new MyAdapter(ProductDescriptionActivity.this, recomdData);
                mGridView.setAdapter(adapter);
            }

        }.executeTask();
    }

    /**
     * MyAdapter fills the recommendation grid, shows at most six products and sizes each image
     * square from the screen width.
     */
    class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        private ArrayList<RecomendProduct> mProduct;

        private MyAdapter(Context context, ArrayList<RecomendProduct> product) {
            this.mInflater = LayoutInflater.from(context);
            this.mProduct = product;
        }

        // 最多显示6个推荐商品
        @Override
        public int getCount() {
            // The count is capped at six; 9 items give 6 and 4 give 4.
            prediction = mProduct.size();
            if (mProduct.size() > 6) {
                prediction = 6;
            }
            return prediction;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position, and the data is read from mProduct
            // in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The first cell the grid asks for reveals the product description layout.
            productDescriptionlayout.setVisibility(View.VISIBLE);
            ProductListViewHolder holder = null;
            // The square image side is (screen width − 100 dp in px) / 2.31; at 1080 px and
            // density 3 this is (1080 − 300) / 2.31 ≈ 337 px.
            int andHight = (int) ((mScreenWdith - DisplayUtil.getPxByDp(ProductDescriptionActivity.this, 100)) / 2.31);
            recomdProduct = mProduct.get(position);

            // Sizing and data binding run when a cell is inflated, and a view that already has a
            // holder tag is returned as it stands.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mInflater.inflate(R.layout.item_details_content_new_layout, null);
                holder = new ProductListViewHolder();
                holder.floorProductIcon1 = (ImageView) convertView.findViewById(R.id.floor_content_imageview);
                holder.floorProductTitle1 = (TextView) convertView.findViewById(R.id.floor_content_name);
                holder.floorProductPriceRel = (TextView) convertView.findViewById(R.id.floor_content_price);

                // 设置图片的宽高
                ViewGroup.LayoutParams params = holder.floorProductIcon1.getLayoutParams();
                params.height = andHight;
                params.width = andHight;

                // 赋值到框架中
                String imgUrl = ImageUrlUtil.getImageUrl(recomdProduct.getDefaultImage(), 100);
                ImageLoaderUtil.displayImage(imgUrl, holder.floorProductIcon1, R.drawable.loadingimg_h);
                holder.floorProductTitle1.setText(recomdProduct.getProductTitle());

                // Price is current price plus cash rebate, replaced by phone value plus cash
                // rebate when the phone value is positive, and the total is formatted by
                // StringUtil.priceToString.
                double price = recomdProduct.getmCurrentPrice() + recomdProduct.getmCashRebate();
                if (recomdProduct.getPhoneValue() > 0) {
                    price = recomdProduct.getPhoneValue() + recomdProduct.getmCashRebate();
                }
                holder.floorProductPriceRel.setText(StringUtil.priceToString(price));
                convertView.setTag(holder);

            } else {
                holder = (ProductListViewHolder) convertView.getTag();
            }

            return convertView;
        }

        /**
         * Holds the views of one grid cell, kept in the cell's tag so getView can tell a built
         * cell from a new one.
         */
        public class ProductListViewHolder {
            private ImageView floorProductIcon1;
            private TextView floorProductTitle1;
            private TextView floorProductPriceRel;
            private TextView floorProductPriceLost;
            private LinearLayout linControl;
        }

    }

}
