/*
 * Shows a paged product search list driven by a keyword, an intent category, or category and sort
 * choices from drop-down radio panels. onCreate reads intent extras into state fields and builds a
 * resolver whose query turns them into a SearchCriteria for SearchService; refresh() attaches a
 * fresh adapter and starts that query. Each result is also posted to a Handler. It advances
 * mPageNum on a non-empty page, or shows an empty view with up to four guess-you-like items, and
 * builds the filter menus once. Picking a panel entry resets the page to 1 and refreshes.
 */
package com.pelmebex.app.activity.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.ProductFilter;
import com.pelmebex.app.entity.product.ProductFilterItem;
import com.pelmebex.app.entity.search.SearchCriteria;
import com.pelmebex.app.entity.search.SearchResultInfo;
import com.pelmebex.app.entity.search.SearchResultItem;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.SearchService;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.piwik.sdk.extra.TrackHelper;

public class ProductListbackupsActivity extends BaseActivity {

    /**
     * Intent extra keys read by getIntentData; callers must use the same strings to pass keyword,
     * sort, enId and category info.
     */
    public static final String PRODUCT_KEYWORD_FROM_SEARCH_KEY = "PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY";
    public static final String PRODUCT_SORT_FROM_SEARCH_KEY = "PRODUCT_SORT_FROM_SEARCH";
    public static final String PRODUCT_CATEGORY_LEVEL_INFO_KEY = "PRODUCT_CATEGORY_LEVEL_INFO_KEY";
    public static final String PRODUCT_KEYWORD_FROM_SEARCH_CATEGORY2ID_KEY = "PRODUCT_KEYWORD_FROM_SEARCH_CATEGORY2ID_KEY";
    public static final String PRODUCT_ENID_FROM_SEARCH_KEY = "PRODUCT_ENID_FROM_SEARCH";
    public static final int PRODUCT_LIST_TO_FILTER_KEY = 1;

    /**
     * Category passed in by the intent; when no keyword is set, query() uses its ID as the
     * category2 criterion.
     */
    private CategoryLevelInfo mCatInfo;
    /**
     * Last non-empty filter list returned by the service, kept so the menus can be built from it.
     */
    private List<ProductFilter> mInitFilterList;

    private EditText mSearchEt;
    private LinearLayout mProductListContainerLayout;
    private LinearLayout mProductListEmptyView;
    private TextView mProductListEmptyTitleTextView;
    private ListView mProductListView;
    private MyProductListAdapter mAdapter;
    private CBCollectionResolver<SearchResultItem> mResolver;
    private CollectionStateObserver mObserver;
    /**
     * Created in setHandler on the thread running onCreate; query() posts each SearchResultInfo
     * here so the list state is updated on that thread.
     */
    private Handler mHandler;

    private ImageView mRateTabIndicator, mNewTabIndicator;
    private TextView mRateTabTextView, mNewTabTextView;
    private static final int TAB_RATE = 1;
    private static final int TAB_NEW = 2;
    private static final int MSG_GET_DATA = 0;
    private RelativeLayout mRateTagLayout, mNewTagLayout;
    private String mIsFromFilter;
    private RadioGroup categorySelectorContainer, sortSelectorContainer;
    private LayoutInflater mLayoutInflater;

    private LinearLayout mSearchTypeLayout;
    private TextView mSearchTypeNameTextView;
    private PopupWindow mPopupWindow;
    private String mSearchKeyWord;
    private String mBarcode;
    /**
     * Next view id to assign in initSelector; it is reset to 0 after each group, so every radio
     * group numbers its buttons 0, 1, 2 in insertion order.
     */
    private int radioButtonID = 0;

    /**
     * Sort code sent with every query; taken from the intent (10 when the extra is absent) and
     * later replaced by the sort panel.
     */
    private int mSortCriteria;
    /**
     * Page requested by the next query; reset to 1 on every new search and incremented by the
     * handler after each non-empty page.
     */
    private int mPageNum = 1;
    /**
     * enId criterion; when non-empty it overrides the category IDs in query(), and the category
     * panel writes the chosen tag here during keyword searches.
     */
    private String mEndId = "";

    /**
     * Category3 criterion chosen from the category panel when there is no keyword; 0 means none is
     * applied.
     */
    private int category3ID;
    private boolean mFirstSearchEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order below matters: the handler must exist before any query posts to it, findView
        // must bind mSearchEt before getIntentData sets its hint, and getData starts the first
        // query, so the intent fields must already be read.
        putContentView(R.layout.product_list, "");

        setHandler();
        findView();
        getIntentData();
        getData();
        setClick();
    }

    private void getIntentData() {

        mSearchKeyWord = getIntent().getStringExtra(
                PRODUCT_KEYWORD_FROM_SEARCH_KEY);

        mSortCriteria = getIntent().getIntExtra(PRODUCT_SORT_FROM_SEARCH_KEY,
                10);
        // May be null when the caller did not pass an enId.
        mEndId = getIntent().getStringExtra(PRODUCT_ENID_FROM_SEARCH_KEY);
        mCatInfo = (CategoryLevelInfo) getIntent().getSerializableExtra(
                PRODUCT_CATEGORY_LEVEL_INFO_KEY);
        // A category entry shows the category name as the hint and tracks the screen under it;
        // otherwise the keyword becomes the hint.
        if (mCatInfo != null) {
            mSearchEt.setHint(mCatInfo.getCatName());
            // statistics
            TrackHelper.track()
                    .screen("/product_list/"
                            + mCatInfo.getCatName().toString())
                    .title("搜索商品列表页").with(getTracker());
        } else {
            mSearchEt.setHint(mSearchKeyWord);
            // Screen tracking is only sent when there is a keyword to put in the path.
            if (!StringUtil.isEmpty(mSearchKeyWord)) {
                TrackHelper.track().screen("/product_list/" + mSearchKeyWord)
                        .title("搜索商品列表页").with(getTracker());
            }
        }
    }

    private void setHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Re-enables the tab headers that refresh() disabled before querying, whatever the
                // outcome of this page.
                if (msg.what == MSG_GET_DATA) {
                    SearchResultInfo info = (SearchResultInfo) msg.obj;
                    setTabsEnable();

                    // A page counts as loaded only when it has at least one item and page info;
                    // then the page number moves on, so the scroll listener's next query asks for
                    // the following page.
                    if (info != null && info.getProductListItems() != null
                            && info.getProductListItems().size() > 0
                            && info.getPageInfo() != null) {

                        mPageNum++;
                    } else {
                        // Any other result hides the list and shows the empty view; its title is
                        // shown in both branches, and the recommendation block appears only if
                        // guess-you-like items came back.
                        mProductListView.setVisibility(View.GONE);
                        mProductListEmptyView.setVisibility(View.VISIBLE);

                        View recommendListView = (View) findViewById(R.id.product_list_recommend);
                        // search list is empty
                        if (info != null && info.getGuessYouLikeProducts() != null
                                && info.getGuessYouLikeProducts().size() > 0) {
                            recommendListView.setVisibility(View.VISIBLE);
                            mProductListEmptyTitleTextView
                                    .setVisibility(View.VISIBLE);
                            setGuessView(info.getGuessYouLikeProducts());
                        } else {
                            recommendListView.setVisibility(View.GONE);
                            mProductListEmptyTitleTextView
                                    .setVisibility(View.VISIBLE);

                        }
                    }
                    // Runs for every result that carries filters; setDropMenu only fills empty
                    // panels, so later pages refresh mInitFilterList without adding buttons twice.
                    if (info != null && info.getFilters() != null
                            && info.getFilters().size() > 0) {
                        mInitFilterList = info.getFilters();
                        setDropMenu(mInitFilterList);
                    }

                }
                return true;
            }
        });
    }

    /**
     * Builds the category panel from the filter whose ID is 1 and the sort panel from three fixed
     * entries, each only while its RadioGroup has no children.
     */
    private void setDropMenu(List<ProductFilter> initFilterList) {
        if (initFilterList != null) {

            if (categorySelectorContainer.getChildCount() == 0) {
                LinkedHashMap<String, String> hasMap = new LinkedHashMap<String, String>();
                List<ProductFilterItem> mProductFilterItem = null;
                // If several filters have ID 1, the last one in the list supplies the items.
                for (ProductFilter productFilter : initFilterList) {
                    if (1 == productFilter.getID()) {
                        mProductFilterItem = productFilter.getItems();
                    }
                }
                if (mProductFilterItem != null) {

                    // Keyed by enId in a LinkedHashMap, so buttons keep the service's order; a
                    // repeated enId keeps its first position but takes the later name.
                    for (ProductFilterItem productFilterItem : mProductFilterItem) {

                        hasMap.put(productFilterItem.getEnId(),
                                productFilterItem.getName());
                    }

                    initSelector(categorySelectorContainer, hasMap);
                }
            }
            // Keys "1" to "3" become the button tags, but the sort listener switches on the view
            // ids 0 to 2, which follow this insertion order.
            if (sortSelectorContainer.getChildCount() == 0) {
                LinkedHashMap<String, String> hasMap = new LinkedHashMap<String, String>();
                hasMap.put("1", "价格 ↑");
                hasMap.put("2", "价格 ↓");
                hasMap.put("3", "销量 ↓");
                initSelector(sortSelectorContainer, hasMap);

            }
        }
    }

    /**
     * For each map entry, in iteration order, adds a RadioButton and then a divider view to the
     * container. The button's text is the entry value and its tag is the entry key.
     */
    private void initSelector(RadioGroup container,
                              LinkedHashMap<String, String> hashmap) {

        Iterator<Map.Entry<String, String>> it = hashmap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it
                    .next();
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(
                    R.layout.item_productlist_filter, null);

            // Ids start at radioButtonID, which is 0 on entry, so the first button gets id 0 and
            // the listeners can tell choices apart by id.
            rb.setId(radioButtonID++);
            rb.setText(entry.getValue().toString());
            rb.setTag(entry.getKey());

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(rb, p);

            // Divider between buttons; the height of 2 in LayoutParams is in pixels.
            View view = new View(this);
            view.setBackgroundColor(getResources().getColor(R.color.bg_color));

            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
            container.addView(view, p1);

        }
        // Restarted so the next group built also numbers its buttons from 0.
        radioButtonID = 0;
    }

    private void findView() {
        // Also creates mLayoutInflater, which setGuessView relies on later.
        initPopupWindow();

        mSearchTypeNameTextView = (TextView) findViewById(R.id.product_list_search_type_name_textview);
        mSearchTypeLayout = (LinearLayout) findViewById(R.id.product_list_search_type_layout);
        mSearchEt = (EditText) findViewById(R.id.product_list_keyword_edit);
        mProductListContainerLayout = (LinearLayout) findViewById(R.id.product_list_list_layout);
        mProductListEmptyView = (LinearLayout) findViewById(R.id.product_list_empty_view);
        mProductListEmptyTitleTextView = (TextView) findViewById(R.id.product_list_empty_view_title);
        mRateTabIndicator = (ImageView) findViewById(R.id.product_list_tab_rate_indicator);
        mNewTabIndicator = (ImageView) findViewById(R.id.product_list_tab_new_indicator);
        mRateTabTextView = (TextView) findViewById(R.id.product_list_tab_rate_textview);
        mNewTabTextView = (TextView) findViewById(R.id.product_list_tab_new_textview);

        mRateTagLayout = (RelativeLayout) findViewById(R.id.product_list_tab_rate_layout);
        mNewTagLayout = (RelativeLayout) findViewById(R.id.product_list_tab_new_layout);

        categorySelectorContainer = (RadioGroup) findViewById(R.id.product_list_title_category);
        sortSelectorContainer = (RadioGroup) findViewById(R.id.product_list_title_sort);

        categorySelectorContainer
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Closes the panel and shows the list again before the new query.
                        categorySelectorContainer.setVisibility(View.GONE);
                        mProductListView.setVisibility(View.VISIBLE);
                        // During a keyword search the chosen tag is used as enId; otherwise it
                        // must parse as an integer, which becomes category3ID.
                        if (!StringUtil.isEmpty(mSearchKeyWord)) {
                            mEndId = ((RadioButton) findViewById(group
                                    .getCheckedRadioButtonId())).getTag()
                                    .toString();
                        } else {
                            category3ID = Integer.parseInt(((RadioButton) findViewById(group
                                    .getCheckedRadioButtonId())).getTag()
                                    .toString().trim());
                        }
                        // A new category starts again from page 1, and the button's text replaces
                        // the hint so the user sees the active category.
                        mPageNum = 1;
                        mSearchEt.setHint(((RadioButton) findViewById(group
                                .getCheckedRadioButtonId())).getText()
                                .toString().trim());
                        refresh();
                    }
                });
        sortSelectorContainer
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        sortSelectorContainer.setVisibility(View.GONE);
                        mProductListView.setVisibility(View.VISIBLE);

                        // Ids follow the sort map's insertion order: id 0 is the first entry (价格
                        // ↑) and sends 41, id 1 sends 51, id 2 sends 20; each restarts from page
                        // 1.
                        switch (checkedId) {
                            case 0:
                                mSortCriteria = 41;
                                mPageNum = 1;
                                refresh();
                                break;
                            case 1:
                                mSortCriteria = 51;
                                mPageNum = 1;
                                refresh();
                                break;
                            case 2:
                                mSortCriteria = 20;
                                mPageNum = 1;
                                refresh();
                                break;
                            default:
                                break;

                        }
                    }
                });
        mProductListView = (ListView) findViewById(R.id.product_list_listview);

        // 设置商品list item 点击事件
        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row object is taken to be a SearchResultItem; its ID opens the product
                // detail.
                SearchResultItem info = (SearchResultItem) parent
                        .getItemAtPosition(position);
                ProductUtil.goProductDetail(
                        ProductListbackupsActivity.this, info.getID());
            }
        });

        mSearchTypeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean ret = true;
                // The trimmed text replaces mSearchKeyWord, so a query built from here uses it as
                // the primary criterion.
                mSearchKeyWord = mSearchEt.getText().toString().trim();
                if (!StringUtil.isEmpty(mSearchKeyWord)) {
                    // The popup's product option tags the label "0" and its store option "1"; only
                    // "0" searches in place, and any other tag, including none, sends the keyword
                    // to StoreListActivity.
                    if ("0".equals(mSearchTypeNameTextView.getTag())) {
                        mPageNum = 1;
                        refresh();
                    } else {
                        IntentUtil.redirectToNextActivity(
                                ProductListbackupsActivity.this,
                                StoreListActivity.class,
                                "STORE_LIST_KEYWORDS",
                                mSearchKeyWord);
                    }

                    TrackHelper.track()
                            .screen("/product_list/" + mSearchKeyWord)
                            .title("搜索商品列表页").with(getTracker());
                    // Hides the keyboard after a search so the results are visible.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                mSearchEt.getApplicationWindowToken(), 0);
                    }

                } else {
                    // An empty entry shows a hint toast and returns false, so the action is
                    // reported as not handled.
                    String tipString = getResources().getString(
                            R.string.search_edittext_hint);
                    MyToast.show(ProductListbackupsActivity.this, tipString);
                    ret = false;
                }
                return ret;
            }
        });
        findViewById(R.id.product_list_capture_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IntentUtil.redirectToNextActivity(
                                ProductListbackupsActivity.this,
                                CaptureActivity.class);
                    }
                });
        findViewById(R.id.product_list_btn_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void setClick() {
        mRateTagLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabPressed(TAB_RATE);
            }
        });
        mNewTagLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabPressed(TAB_NEW);
            }
        });
    }

    /**
     * init the popup window
     */
    private void initPopupWindow() {
        // Builds the popup only once; later calls leave the existing one in place.
        if (mPopupWindow == null) {
            mLayoutInflater = LayoutInflater.from(this);
            View view = mLayoutInflater.inflate(R.layout.search_type_layout,
                    null);

            view.findViewById(R.id.search_type_product_layout)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The tag set here is what the editor action checks to choose between
                            // product and store search; calling showPopupWindow while the popup is
                            // open dismisses it.
                            mSearchTypeNameTextView.setTag("0");
                            mSearchTypeNameTextView
                                    .setText(getResources()
                                            .getString(
                                                    R.string.search_product_label));
                            showPopupWindow();
                        }
                    });
            view.findViewById(R.id.search_type_store_layout)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mSearchTypeNameTextView.setTag("1");
                            mSearchTypeNameTextView
                                    .setText(getResources()
                                            .getString(
                                                    R.string.search_store_label));
                            showPopupWindow();
                        }
                    });
            // Focusable popup; with outside touch enabled and a background drawable set, touches
            // outside it dismiss it.
            mPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * Toggles the popup. When opening, it is placed at the horizontal centre of the search-type
     * label and just below it, e.g. a label at (40, 100) with width 120 and height 50 gives (100,
     * 150).
     */
    private void showPopupWindow() {
        PopupWindow mPopupWindow = this.mPopupWindow;
        // Any exception raised while showing or dismissing is caught and ignored.
        try {
            if (mPopupWindow != null) {
                if (this.mPopupWindow.isShowing()) {
                    this.mPopupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    mSearchTypeLayout.getLocationOnScreen(location);
                    int x = location[0] + mSearchTypeLayout.getWidth() / 2;
                    int y = location[1] + mSearchTypeLayout.getHeight();
                    this.mPopupWindow.showAtLocation(mSearchTypeLayout,
                            Gravity.NO_GRAVITY, x, y);
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("null")
    private void getData() {

            // The resolver is re-run by refresh() and by the scroll listener; each call reads the
            // current state fields, so they must be set before a query starts.
            mResolver = new CBCollectionResolver<SearchResultItem>() {
                @Override
                public HasCollection<SearchResultItem> query()
                        throws IOException, ServiceException, BizException {

                    SearchCriteria criteria = new SearchCriteria();
                    criteria.setPageNumber(mPageNum);
                    criteria.setSort(mSortCriteria);
                    // Only one primary source is used, in priority keyword, then category, then
                    // barcode.
                    if (!StringUtil.isEmpty(mSearchKeyWord)) {
                        criteria.setKeyword(mSearchKeyWord);
                    } else if (mCatInfo != null) {
                        criteria.setCategory2ID(mCatInfo.getCatID());
                    } else if (!StringUtil.isEmpty(mBarcode)) {
                        criteria.setBarcode(mBarcode);
                    }
                    // A non-empty enId wins and clears both category IDs, even a category2 set
                    // just above; otherwise a chosen category3ID is sent with an empty enId.
                    if (!StringUtil.isEmpty(mEndId)) {
                        criteria.setEnId(mEndId);
                        criteria.setCategory2ID(0);
                        criteria.setCategory3ID(0);
                    } else if (category3ID != 0) {
                        criteria.setCategory3ID(category3ID);
                        criteria.setEnId("");
                    }

                    SearchService searchService = new SearchService();

                    SearchResultInfo info = searchService.search(criteria);

                    // The result goes to the handler for paging and empty-state handling, and is
                    // also returned to the resolver for the adapter.
                    Message msg = new Message();
                    msg.what = MSG_GET_DATA;
                    msg.obj = info;
                    mHandler.sendMessage(msg);

                    return info;
                }
            };

        // Observer that switches the activity between its content states for the adapter set in
        // refresh().
        mObserver = new CollectionStateObserver();
        mObserver.setActivity(this);

        refresh();
    }

    /**
     * Starts a query from the current state. Tabs stay unclickable until the handler receives a
     * result, and a new adapter replaces the old one so earlier rows are dropped.
     */
    private void refresh() {
        setTabsDisable();
        mProductListContainerLayout.setVisibility(View.VISIBLE);
        mProductListEmptyView.setVisibility(View.GONE);
        mProductListView.setVisibility(View.VISIBLE);

        mAdapter = new MyProductListAdapter(this);
        mAdapter.setVisible(true);
        mProductListView.setAdapter(mAdapter);
        mObserver.setAdapters(mAdapter);
        mObserver.showContent();
        // register the listener
        mProductListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
                mAdapter, mResolver));
        // start the query
        mAdapter.startQuery(mResolver);
    }

    /**
     * Unable triggers (加载筛选内容时，tab点击无效)
     */
    private void setTabsDisable() {
        mRateTagLayout.setClickable(false);
        mNewTagLayout.setClickable(false);
    }

    /**
     * Enable triggers(加载内容完成时，tab点击有效)
     */
    private void setTabsEnable() {
        mRateTagLayout.setClickable(true);
        mNewTagLayout.setClickable(true);
    }

    // rate ↑/↓ new的图片变换，展开或收起筛选和排序菜单
    private void setTabPressed(int tab) {
        // Every press first resets both tabs to the closed look, then the switch opens the chosen
        // panel, or closes it if it is already visible.
        mRateTabIndicator.setImageResource(R.drawable.ico_arrow_down);
        mNewTabIndicator.setImageResource(R.drawable.ico_arrow_down);
        int colorGray = getResources().getColor(R.color.search_grey);
        int colorRed = getResources().getColor(R.color.search_red);
        Drawable drawable = getResources().getDrawable(R.drawable.ico_menu);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mRateTabTextView.setCompoundDrawables(drawable, null, null, null);
        mRateTabTextView.setTextColor(colorGray);
        mNewTabTextView.setTextColor(colorGray);
        switch (tab) {
            case TAB_RATE:

                // Tapping the category tab while its panel is shown closes the panels and shows
                // the list again; otherwise it highlights the tab, shows the category panel and
                // hides the list and the sort panel.
                if (categorySelectorContainer.getVisibility() == View.VISIBLE) {
                    mRateTabIndicator.setImageResource(R.drawable.ico_arrow_down);
                    mRateTabTextView.setTextColor(colorGray);
                    drawable = getResources().getDrawable(R.drawable.ico_menu);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    mRateTabTextView.setCompoundDrawables(drawable, null, null,
                            null);
                    categorySelectorContainer.setVisibility(View.GONE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    mProductListEmptyView.setVisibility(View.GONE);
                } else {
                    mRateTabIndicator.setImageResource(R.drawable.ico_arrow_up);
                    mRateTabTextView.setTextColor(colorRed);
                    drawable = getResources()
                            .getDrawable(R.drawable.ico_menu_on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    mRateTabTextView.setCompoundDrawables(drawable, null, null,
                            null);
                    categorySelectorContainer.setVisibility(View.VISIBLE);
                    mProductListView.setVisibility(View.GONE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    return;
                }
                break;
            case TAB_NEW:

                // Same toggle for the sort tab; opening the sort panel also hides the category
                // panel and the list.
                if (sortSelectorContainer.getVisibility() == View.VISIBLE) {
                    mNewTabIndicator.setImageResource(R.drawable.ico_arrow_down);
                    mNewTabTextView.setTextColor(colorGray);
                    categorySelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListEmptyView.setVisibility(View.GONE);
                } else {
                    mNewTabIndicator.setImageResource(R.drawable.ico_arrow_up);
                    mNewTabTextView.setTextColor(colorRed);
                    categorySelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.GONE);
                    sortSelectorContainer.setVisibility(View.VISIBLE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    return;
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private class MyProductListAdapter extends
            MyDecoratedAdapter<SearchResultItem> {
        private Context mContext;
        private LayoutInflater inflater;

        private MyProductListAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            // Error row whose retry button calls the adapter's retry().
            final View view = inflater.inflate(
                    R.layout.frm_list_item_error, parent, false);
            view.findViewById(R.id.retry).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retry();
                        }
                    });
            return view;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            return inflater.inflate(R.layout.frm_list_item_loading,
                    parent, false);
        }

        @Override
        protected View newNormalView(int position, View convertView,
                                     ViewGroup parent) {
            SearchResultItem productDetailsInfo = (SearchResultItem) getItem(position);

            // A recycled view is reused only if it carries a tag; any other view is replaced by a
            // fresh one from ProductListViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = ProductListViewHolder
                        .generateView(inflater);
            }

            ProductListViewHolder.fillData(convertView,
                    productDetailsInfo, ProductListbackupsActivity.this);
            return convertView;
        }
    }

    /**
     * Fills the empty-result recommendation block with the first four items; the block is cleared
     * first, so repeated calls do not stack items.
     */
    private void setGuessView(List<RecommendItemInfo> dataList) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.product_list_recommend_empty_guessproduct_layout);
        layout.removeAllViews();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        int index = 0;
        for (final RecommendItemInfo itemInfo : dataList) {
            // Index runs 0 to 3 before this returns, so at most four items are added.
            if (index > 3) {
                return;
            }
            LinearLayout itemLayout = (LinearLayout) mLayoutInflater
                    .inflate(R.layout.cart_empty_guess_item_layout, null);
            ImageView imageView = (ImageView) itemLayout
                    .findViewById(R.id.cart_empty_imageview);
            TextView titleTextView = (TextView) itemLayout
                    .findViewById(R.id.cart_empty_title_textview);
            TextView priceTextView = (TextView) itemLayout
                    .findViewById(R.id.cart_empty_price_textview);
            ImageView phonePriceImg = (ImageView) itemLayout
                    .findViewById(R.id.cart_empty_phoneprice_imageview);
            ImageView cartImageView = (ImageView) itemLayout
                    .findViewById(R.id.cart_empty_add_view);

            // Requests the image at size 120; an empty URL shows the placeholder image instead.
            String url = ImageUrlUtil.getImageUrl(itemInfo.getImageUrl(),
                    120);
            if (StringUtil.isEmpty(url)) {
                imageView.setImageResource(R.drawable.loadingimg_m);
            } else {
                ImageLoaderUtil.displayImage(url, imageView,
                        R.drawable.loadingimg_m);
            }
            titleTextView.setText(itemInfo.getProductTitle());
            // Shown price is current price plus cash rebate, or phone price plus rebate when a
            // phone price is set; e.g. current 20.0, phone 18.0, rebate 2.0 shows 20.0 with the
            // phone-price icon.
            double price = itemInfo.getPrice().getCurrentPrice()
                    + itemInfo.getPrice().getCashRebate();
            if (itemInfo.getPrice().getPhoneValue() > 0) {
                price = itemInfo.getPrice().getPhoneValue()
                        + itemInfo.getPrice().getCashRebate();
                phonePriceImg.setVisibility(View.VISIBLE);
            } else {
                phonePriceImg.setVisibility(View.GONE);
            }

            priceTextView.setText(StringUtil.priceToString(price));

            cartImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Adds the item's minimum order count to the cart; when the count changes,
                    // getData rebuilds the resolver and observer and runs the query again.
                    CartUtil.AddCart(
                            ProductListbackupsActivity.this, itemInfo
                                    .getID(), itemInfo.getPrice()
                                    .getMinCountPerOrder(),
                            new AddCartNumListener() {

                                @Override
                                public void onChange(int num) {
                                    getData();
                                }
                            });

                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // NewProductActivity reads the product id under the PRODUCT_SYSNO key.
                    bundle.putInt("PRODUCT_SYSNO",
                            itemInfo.getID());
                    IntentUtil.redirectToNextActivity(
                            ProductListbackupsActivity.this,
                            NewProductActivity.class, bundle);
                }
            });
            layout.addView(itemLayout);
            index++;
        }
    }
}
