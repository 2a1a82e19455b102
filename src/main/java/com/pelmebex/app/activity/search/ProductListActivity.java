/*
 * Shows product search results and the filters that narrow them. onCreate binds the views, reads a
 * keyword, category or en id from the intent, and builds a resolver whose query turns the current
 * filter fields into a SearchCriteria. refresh restarts paging from mPageNum. Each response goes
 * to the list adapter and, through mHandler, to code that re-enables the tabs, moves the page
 * counter or shows recommendations. On a new search's first response that code also rebuilds the
 * type, sort, brand, category, country and property filters. Click handlers only change shared
 * fields and view tags, which the next query reads, and hot search words are cached in a content
 * provider and laid out in table rows.
 */
package com.pelmebex.app.activity.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.template.HomeGuessYouLinkProductTemplate;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.ProductFilter;
import com.pelmebex.app.entity.search.HotSearchInfo;
import com.pelmebex.app.entity.search.ProductSearchData;
import com.pelmebex.app.entity.search.SearchCriteria;
import com.pelmebex.app.entity.search.SearchKeywordInfo;
import com.pelmebex.app.entity.search.SearchNewResultInfo;
import com.pelmebex.app.entity.search.SearchNewResultItem;
import com.pelmebex.app.entity.search.SearchPjnpaiInfo;
import com.pelmebex.app.entity.search.SearchPropertiesInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.SearchService;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.zxing.activity.CaptureActivity;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Extends BaseActivity, which supplies putContentView and getTracker as used below; all state is
 * kept in instance fields shared by the many anonymous listeners, so most handlers work by
 * changing a field and then calling refresh.
 */
public class ProductListActivity extends BaseActivity {
    /**
     * Keys for extras in the launching intent. getIntentData reads the keyword, sort, en id and
     * category info keys; the caller must put the category info as a Serializable
     * CategoryLevelInfo.
     */
    public static final String PRODUCT_KEYWORD_FROM_SEARCH_KEY = "PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY";
    public static final String NAVIGATIONHELPER_ID = "NAVIGATIONHELPER_ID";
    public static final String PRODUCT_CATEGORY_LEVEL_INFO_KEY = "PRODUCT_CATEGORY_LEVEL_INFO_KEY";
    public static final String PRODUCT_SORT_FROM_SEARCH_KEY = "PRODUCT_SORT_FROM_SEARCH";
    public static final String PRODUCT_ENID_FROM_SEARCH_KEY = "PRODUCT_ENID_FROM_SEARCH";
    public static final String PRODUCT_KEYWORD_FROM_SEARCH_CATEGORY2ID_KEY = "PRODUCT_KEYWORD_FROM_SEARCH_CATEGORY2ID_KEY";

    /**
     * Assigned in initPopupWindow, which findView calls first, so it is ready before ShuXingViews
     * and setGuessView inflate with it.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Category passed by the caller; query sends its id as Category2ID only when no keyword is
     * set, and its name becomes the search box hint.
     */
    private CategoryLevelInfo mCatInfo;

    /**
     * Current search keyword. The editor action and a hot-word tap replace it, and query gives it
     * priority over mCatInfo and mBarcode.
     */
    private String mSearchKeyWord;
    /**
     * Third choice in query, sent as the barcode only when both the keyword and mCatInfo are
     * empty.
     */
    private String mBarcode;

    private LinearLayout mTabHotLayout;
    private LinearLayout mProductListTabcontainer;
    /**
     * Radio group of the type dropdown; initSelector fills it with one radio per trade type, each
     * followed by a thin divider view.
     */
    private RadioGroup categorySelectorContainer;
    private LinearLayout categorypinpaiContainer;
    /**
     * Radio group of the sort dropdown; it is filled once, when setSearchViews finds it with no
     * children.
     */
    private RadioGroup sortSelectorContainer;

    private EditText mSearchEt;
    private TextView mSerchTabTextView;

    private ListView mProductListView;

    private LinearLayout mProductListContainerLayout;
    private LinearLayout mProductListEmptyView;
    private TextView mProductListEmptyTitleTextView;

    private RelativeLayout mRateTagLayout;
    private RelativeLayout mNewTagLayout;
    private RelativeLayout mPinpaiTagLayout;

    private TextView mRateTabTextView;
    private TextView mNewTabTextView;
    private ImageView mRateTabIndicator;
    private ImageView mNewTabIndicator;
    private TextView mPinpaiTabTextView;
    private ImageView mPinpaiTabIndicator;
    private RelativeLayout mSerchTagLayout;

    /**
     * Counter used as the id of each radio that initSelector creates. It is reset to 0 after every
     * group, so a radio's id equals its index in the map it came from, and the click handlers use
     * that id as a list index.
     */
    private int radioButtonID = 0;
    /**
     * Grid position of the single selected cell in the type, category and country grids; -1 means
     * nothing is selected, and a tap on the same position clears the selection.
     */
    private int typeInt = -1;
    private int fenleiInt = -1;
    private int placeInt = -1;

    /**
     * Replaced by a new instance on every refresh, which throws away the rows already loaded.
     */
    private MyProductListAdapter mAdapter;

    /**
     * Created once in getData; its query reads the fields at call time, so any field change made
     * before refresh takes effect on the next load.
     */
    private CBCollectionResolver<SearchNewResultItem> mResolver;
    private CollectionStateObserver mObserver;

    /**
     * control1, control2 and control3 record which dropdown is open (sort, type, brand) so a tap
     * on the overlay can reset the right tab arrow.
     */
    private boolean control1;

    private boolean control2;
    private boolean control3;

    /**
     * Tab ids passed to setTabPressed by the four tab layouts.
     */
    private static final int TAB_RATE = 1;
    private static final int TAB_NEW = 2;
    private static final int TAB_PINPAI = 3;
    private static final int TAB_SERCH = 4;

    // 自定义筛选品牌
    private TextView txtPinView;

    /**
     * Maps from grid position to itself used as sets of selected cells; cleanPub clears them all.
     */
    private HashMap<Integer, Integer> mGvpinpaMaps = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mTypeMaps = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mFenLeiMaps = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mGPlaceMaps = new HashMap<Integer, Integer>();

    private int Index1 = 0;
    private int Index2 = 0;
    private int Index3 = 0;

    private String mIsFromFilter;
    private List<ProductFilter> mInitFilterList;

    /**
     * Full brand list from a search's first response. PinPaiAdapter shows it directly, and it is
     * the expanded content of the drawer brand grid.
     */
    private List<SearchPjnpaiInfo> mListFirstpinpai;
    private List<SearchPjnpaiInfo> mListType;
    /**
     * Five placeholder entries whose values are "0" to "4", so a sort radio's id, used as an index
     * here, picks the matching case in the sort switch.
     */
    private List<SearchPjnpaiInfo> mListTypeSort;

    private List<SearchPjnpaiInfo> mListTypelins;
    private List<SearchPjnpaiInfo> mListfenlei;
    private List<SearchPjnpaiInfo> mListplace;

    /**
     * The first three entries of each filter list, shown when a grid is collapsed; lists with
     * fewer than three entries are replaced by the full list itself.
     */
    private List<SearchPjnpaiInfo> mListThreeType;
    private List<SearchPjnpaiInfo> mListThreepinpai;
    private List<SearchPjnpaiInfo> mListThreefenlei;
    private List<SearchPjnpaiInfo> mListThreeplace;

    /**
     * Each flag is true while its drawer grid shows the full list and false while it shows the
     * first three; the "more" label handlers flip them.
     */
    private boolean mGvpinpaiFalg;
    private boolean fenleiFalg;
    private boolean mGPlaceFalg;
    private boolean mTypeFalg;

    /**
     * Committed copy of mapsPinPai, stored when the user confirms a brand choice and copied back
     * by pinPaiaRefresh.
     */
    private HashMap<Integer, Integer> mapsPinPaiValue = new HashMap<Integer, Integer>();

    private TextView btn_back;
    private Button btn_reset;
    private Button btn_confirm;
    private Button btn_reset_pinpai;
    private Button btn_confirm_pinpai_bg;
    private ScrollView scrols_layout;
    /**
     * Page number the next query asks for. Filter changes set it to 1 before refresh; the handler
     * then sets 2 after the first page of a new search or adds one after any other non-empty page.
     */
    private int mPageNum = 1;

    /**
     * Working brand selection shared by the drawer brand grid and the brand dropdown, keyed by
     * grid position with prePinPai as the value.
     */
    private HashMap<Integer, Integer> mapsPinPai = new HashMap<Integer, Integer>();

    /**
     * Right-hand drawer holding the full filter panel; its listener in initListener restores state
     * and refreshes when it closes.
     */
    private DrawerLayout myDrawerLayout;
    // 按钮控制，店铺，商品开关
    private TextView mSearchTypeNameTextView;
    private LinearLayout mSearchTypeLayout;

    private LinearLayout mSearchControlLayout;

    /**
     * Set when the drawer finishes opening; TAB_SERCH in setTabPressed branches on it.
     */
    private boolean flags;

    private MyGridView mGvpinpaiItem;
    private MyAdapter2 GvpinpaiAdapter;// 主品牌

    private MyGridView mTypeItem;
    private MyAdapter3 mTypeAdapter;

    private MyGridView mFenLeiItem;
    private MyAdapter mFenLeiAdapter;// 产品分类

    private MyGridView mGPlaceItem;
    private MyAdapter mGPlaceAdapter;// 一级产地

    private MyGridView mPinpaiPypeItem;
    private PinPaiAdapter mPinpaiPypeAdapter;// 自定义品牌

    /**
     * Cell and label of the type grid's current selection, kept so the next tap on another cell
     * can restore its gray style.
     */
    private TextView mTypeText;
    private View mTypeView;

    /**
     * Type cell that MyAdapter3 highlighted while binding because its value matched mTypeCriteria;
     * the type grid click resets it once and clears LinBoolFalg.
     */
    private TextView LinmTypeText;
    private boolean LinBoolFalg = false;

    private TextView mfenleiText;
    private View mfenleiView;

    private TextView mplaceText;
    private View mplaceView;

    private TextView morn_pinpai;
    private TextView morn_tyep;
    private TextView morn_fenlei;
    private TextView morn_place;

    /**
     * Arrow drawables for a collapsed grid and an expanded one, set on the right of the "more"
     * labels.
     */
    private Drawable drawableJianTou;
    private Drawable drawableJianTouFan;

    /**
     * Comma-joined names of the selected brands, written into morn_pinpai; both the brand grid
     * click and the drawer open handler rebuild it.
     */
    private StringBuffer buffer;
    /**
     * Copy of the brand values handed to the criteria, refilled from LinBradListsLinshi on every
     * query.
     */
    private ArrayList<String> LinBradLists;
    /**
     * Working brand values, parallel to LinBradListsLinshi2, which holds the brand names in the
     * same order.
     */
    private ArrayList<String> LinBradListsLinshi;
    /**
     * Property values gathered by Listdata on each query from the five per-property lists.
     */
    private ArrayList<String> LinAttriListsLinshi;

    private LinearLayout mainLayout;
    /**
     * Backing lists of the drawer grids (brand, category, country, type). Their adapters hold
     * these same objects, so clearing and refilling them and then calling notifyDataSetChanged
     * switches a grid between three items and all items.
     */
    private ArrayList<SearchPjnpaiInfo> mListBackUp1;
    private ArrayList<SearchPjnpaiInfo> mListBackUp2;
    private ArrayList<SearchPjnpaiInfo> mListBackUp5;
    private ArrayList<SearchPjnpaiInfo> mListBackUp6;
    /**
     * Last tapped sort radio, kept so the next sort tap can turn its text gray again.
     */
    private RadioButton rbView;

    /**
     * Dim overlay shown under an open dropdown; tapping it closes every dropdown and reloads page
     * 1.
     */
    private LinearLayout view_trans;

    /**
     * Committed brand names and values, paired with mapsPinPaiValue; the confirm buttons store
     * them and pinPaiaRefresh restores the working lists from them.
     */
    private ArrayList<String> LinBradListsLinshiKey;
    private ArrayList<String> LinBradListsLinshi2;
    private ArrayList<String> LinBradListsLinshiValue;

    private ArrayList<String> LinAttriListsLinshi2;

    /**
     * Category and country ids read from the morn_fenlei and morn_place tags in query.
     */
    private int fenlei;
    private int country;

    /**
     * Property groups from the first response; ShuXingViews builds one block per group from it.
     */
    List<SearchPropertiesInfo> mListProPerAll;
    // 第一次进来或者第一次查询
    private boolean firstFlagPre;

    private View tabBodyHotLayout;

    /**
     * Sort code sent with each query; defaults to 10 when the intent has no sort extra and after
     * resetParm.
     */
    private int mSortCriteria;


    /**
     * Trade type sent with each query; -999 is the value the code uses for no type.
     */
    private int mTypeCriteria = -999;

    /**
     * En id from the intent; when non-empty, query sends it and replaces both category ids with
     * -999.
     */
    private String mEndId = "";

    private boolean mFlagpre = false;

    private boolean mFirstSearchEnter = true;

    private PopupWindow mPopupWindow;

    LinkedHashMap<String, String> hasMapTest;
    /**
     * Index to type name map from the latest response, kept so the type dropdown can be rebuilt
     * after the drawer closes or the filters are reset.
     */
    private LinkedHashMap<String, String> LinhasMap = new LinkedHashMap<String, String>();

    /**
     * Selected value lists for the five property names matched in ShuXingViews (尺码, 颜色, 数量, names
     * containing 类别, 包装); Listdata merges them into LinAttriListsLinshi at query time.
     */
    ArrayList<String> LinAttriListsLinshiInner1 = new ArrayList<>();
    ArrayList<String> LinAttriListsLinshiInner2 = new ArrayList<>();
    ArrayList<String> LinAttriListsLinshiInner3 = new ArrayList<>();
    ArrayList<String> LinAttriListsLinshiInner4 = new ArrayList<>();
    ArrayList<String> LinAttriListsLinshiInner5 = new ArrayList<>();
    /**
     * First-page result of the latest search.
     */
    private SearchNewResultInfo mInfos;

    /**
     * Trade type code chosen in the type grid or the drawer-rebuilt type dropdown; query sends it
     * only while the morn_tyep tag is not 333.
     */
    private int tradeType;

    /**
     * Set by the drawer confirm button so onDrawerClosed skips a second refresh; onDrawerClosed
     * clears it again.
     */
    private boolean controlCehuaBool;
    /**
     * On/off state of the 自贸 (1), 一般 (3) and 直邮 (0) entries in the type dropdown; a second tap on
     * an entry that is on clears the type filter.
     */
    private boolean typeControlBool1;
    private boolean typeControlBool2;
    private boolean sortBool;
    private boolean typeControlBool3;
    private boolean lastControlBool;
    private boolean sortListBool;

    private int controlInt = 0;

    private boolean flagType;
    private boolean flagType2;

    /**
     * Position of the brand cell MyAdapter2 last highlighted, so it can restore that cell's style
     * when it binds the same position again.
     */
    private int linTypePinInt = -1;

    /**
     * The only message what-code; query posts the whole ProductSearchData with it.
     */
    private static final int MSG_GET_DATA = 0;
    private Handler mHandler;

    /**
     * Category 3 id sent by query when it is non-zero and no en id is set.
     */
    private int category3ID;


    /**
     * Content URIs on the search provider's authority; the hot-word and history code below inserts
     * at the base URI and deletes or queries at the suffixed ones.
     */
    public static final String URI_BASE_STRING = "content://" + SearchProvider.AUTHORITY + "/";
    public static final String URI_QUERY_HOTWORD_STRING = URI_BASE_STRING + "search_hotword_query";
    public static final String URI_DELETE_STRING = URI_BASE_STRING + "delete";
    public static final String URI_CLEAR_HOTWORD_STRING = URI_BASE_STRING + "clear_hotword";
    public static final String URI_CLEAR_ALL_STRING = URI_BASE_STRING + "clear_all_word";
    public static final String URI_DELETE_HISTORY_EXCEPT_TOP_N_STRING = URI_BASE_STRING + "delete_except_top_n";

    /**
     * The order of these calls matters: the handler must exist before getData's first query posts
     * to it, findView binds mSearchEt before getIntentData sets its hint, and getData builds the
     * resolver and observer before calling refresh.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.product_new_list, "");
        setHandler();
        findView();

        getIntentData();
        getData();
        setClick();
        initListener();
        requestHotSearchKeywords();

    }

    /**
     * Reads the launch extras. firstFlagPre is set so the first response builds the filter panels.
     */
    private void getIntentData() {
        mSearchKeyWord = getIntent().getStringExtra(PRODUCT_KEYWORD_FROM_SEARCH_KEY);
        firstFlagPre = true;

        // 10 is the default sort code used when the caller passes none; the "综合排序" sort entry
        // sends the same value.
        mSortCriteria = getIntent().getIntExtra(PRODUCT_SORT_FROM_SEARCH_KEY, 10);

        // May be null when the extra is absent; query checks it with StringUtil.isEmpty.
        mEndId = getIntent().getStringExtra(PRODUCT_ENID_FROM_SEARCH_KEY);

        mCatInfo = (CategoryLevelInfo) getIntent().getSerializableExtra(PRODUCT_CATEGORY_LEVEL_INFO_KEY);
        if (mCatInfo != null) {
            mSearchEt.setHint(mCatInfo.getCatName());

            // Records a screen view for analytics, keyed by the category name when a category was
            // passed and by the keyword otherwise.
            TrackHelper
                    .track()
                    .screen("/product_list/" + mCatInfo.getCatName().toString())
                    .title("搜索商品列表页")
                    .with(getTracker());
        } else {
            mSearchEt.setHint(mSearchKeyWord);

            // With neither a category nor a keyword no screen view is tracked.
            if (!StringUtil.isEmpty(mSearchKeyWord)) {
                TrackHelper
                        .track()
                        .screen("/product_list/" + mSearchKeyWord)
                        .title("搜索商品列表页")
                        .with(getTracker());
            }
        }
    }

    /**
     * The handler is created on the thread that runs onCreate, so its callback updates views on
     * the main thread even though it is fed from the resolver's query.
     */
    private void setHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_GET_DATA) {
                    // msg.obj carries the full response, including the guess-you-like products
                    // that the list adapter does not receive.
                    ProductSearchData infos = (ProductSearchData) msg.obj;
                    SearchNewResultInfo info = infos.getSearchResult();
                    // 使tab可以使用(onclick)
                    setTabsEnable();
                    // A page with items and page info moves the page counter. Example: a new
                    // search loads page 1 with firstFlagPre true, so mPageNum becomes 2; scrolling
                    // then loads page 2 and the next response raises it to 3.
                    if (info != null && info.getmProductListItems() != null && info.getmProductListItems().size() > 0 && info.getPageInfo() != null) {
                        if (firstFlagPre == false) {
                            mPageNum++;
                        } else {
                            mPageNum = 2;
                        }
                    } else {
                        // An empty page hides the list and shows the empty view, with the
                        // recommendation block only when guess-you-like products came back.
                        mProductListView.setVisibility(View.GONE);
                        mProductListEmptyView.setVisibility(View.VISIBLE);
                        View recommendListView = findViewById(R.id.product_list_recommend);
                        if(infos.getGuessYouLikeProducts() != null && infos.getGuessYouLikeProducts().size() >0 ) {
                            recommendListView.setVisibility(View.VISIBLE);
                            mProductListEmptyTitleTextView.setVisibility(View.VISIBLE);
                            setNewGueesView(infos.getGuessYouLikeProducts());
                        }
                        else{
                            recommendListView.setVisibility(View.GONE);
                            mProductListEmptyTitleTextView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Called for every response, but setSearchViews does work only while
                    // firstFlagPre is true.
                    if (info != null) {
                        setSearchViews(info);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds every filter panel from a new search's first response. It runs only while
     * firstFlagPre is true and clears that flag at the end, so later pages and filter refreshes
     * leave the panels alone.
     */
    private void setSearchViews(SearchNewResultInfo infos) {
        if (firstFlagPre == true) {
            // 再次进搜索
            mInfos = infos;

            mNewTabTextView.setText("综合");
            mRateTabTextView.setText("类型");

            // The arrow drawable needs bounds before setCompoundDrawables will draw it.
            drawableJianTou = getResources().getDrawable(R.drawable.icon_jian_xia);
            drawableJianTou.setBounds(0, 0, drawableJianTou.getMinimumWidth(), drawableJianTou.getMinimumHeight());

            // More than three brands shows the "更多" label with an arrow; exactly three or fewer
            // shows an empty label with no arrow.
            if (infos != null && infos.getmBrands() != null && infos.getmBrands().size() > 0) {
                mListFirstpinpai = infos.getmBrands();

                if (infos.getmBrands().size() > 3) {
                    morn_pinpai.setText("更多");
                    morn_pinpai.setCompoundDrawables(null, null, drawableJianTou, null);
                } else {
                    morn_pinpai.setText("");
                    morn_pinpai.setCompoundDrawables(null, null, null, null);
                }

                // For longer lists the first three are appended to mListThreepinpai, which
                // searchClear or its initial creation has left empty; for short lists the response
                // list itself becomes the collapsed list.
                if (infos.getmBrands().size() <= 3) {
                    mListThreepinpai = infos.getmBrands();
                } else {
                    for (int i = 0; i < 3; i++) {
                        mListThreepinpai.add(mListFirstpinpai.get(i));
                    }
                }
            } else {
                mListFirstpinpai.clear();
            }

            // 排序加载

            if (sortSelectorContainer.getChildCount() == 0) {
                mListTypeSort.clear();
                for (int i = 0; i < 5; i++) {
                    SearchPjnpaiInfo paiInfo = new SearchPjnpaiInfo();
                    paiInfo.setValue("" + i);
                    mListTypeSort.add(paiInfo);
                }
                LinkedHashMap<String, String> hasMap = new LinkedHashMap<>();
                hasMap.put("1", "综合排序");
                hasMap.put("2", "销量优先");
                hasMap.put("3", "最新上架");
                hasMap.put("4", "价格由低到高");
                hasMap.put("5", "价格由高到低");
                initSelector(sortSelectorContainer, hasMap, "sort");
            }

            // The type dropdown is rebuilt for each new search. Keys are list indices, so radio id
            // i maps to mListType[i]; for example types with values 0, 1 and 3 give radios 0, 1
            // and 2, and tapping radio 2 reads value "3".
            if (infos != null && infos.getmTradeTypes() != null && infos.getmTradeTypes().size() > 0) {
                categorySelectorContainer.removeAllViews();
                mListType = infos.getmTradeTypes();
                LinhasMap.clear();
                if (categorySelectorContainer.getChildCount() == 0) {

                    LinkedHashMap<String, String> hasMap = new LinkedHashMap<>();

                    hasMap.clear();
                    for (int i = 0; i < infos.getmTradeTypes().size(); i++) {
                        hasMap.put(i + "", infos.getmTradeTypes().get(i).getKey());
                    }
                    LinhasMap = hasMap;
                    initSelector(categorySelectorContainer, hasMap, "type");
                }
                // The "更多" label is set only for more than three types; otherwise the label set by
                // cleanPub stays.
                if (mListType.size() > 3) {
                    morn_tyep.setText("更多");
                    morn_tyep.setCompoundDrawables(null, null, drawableJianTou, null);
                }
                // Three or more types copy the first three into mListThreeType; fewer make the
                // response list the collapsed list.
                if (mListType.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        mListThreeType.add(mListType.get(i));
                    }
                } else {
                    mListThreeType = infos.getmTradeTypes();
                }
            } else {
                mListType.clear();
            }

            // Categories follow the same pattern: full list, "更多" label above three entries, and
            // the first three as the collapsed list.
            if (infos != null && infos.getmCategories() != null && infos.getmCategories().size() > 0) {

                mListfenlei = infos.getmCategories();
                if (infos.getmCategories().size() > 3) {
                    morn_fenlei.setText("更多");
                    morn_fenlei.setCompoundDrawables(null, null, drawableJianTou, null);
                }

                if (infos.getmCategories().size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        mListThreefenlei.add(mListfenlei.get(i));
                    }
                } else {
                    mListThreefenlei = infos.getmCategories();
                }
            } else {
                mListfenlei.clear();
            }

            // Countries follow the same pattern as categories.
            if (infos != null && infos.getmCountries() != null && infos.getmCountries().size() > 0) {
                mListplace = infos.getmCountries();
                if (infos.getmCountries().size() > 3) {
                    morn_place.setText("更多");
                    morn_place.setCompoundDrawables(null, null, drawableJianTou, null);
                }

                if (infos.getmCountries().size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        mListThreeplace.add(mListplace.get(i));
                    }
                } else {
                    mListThreeplace = infos.getmCountries();
                }
            } else {
                mListplace.clear();
            }

            // Property groups are kept for ShuXingViews, which clearMaps also calls to rebuild the
            // blocks.
            if (infos != null && infos.getmProperties() != null && infos.getmProperties().size() > 0) {
                mListProPerAll = infos.getmProperties();
            } else {
                mListProPerAll.clear();
            }
            ShuXingViews(mListProPerAll);
            // Adapters must be created before GridViewItemClik attaches listeners and before the
            // drawer open handler notifies them.
            setAdapters();
            GridViewItemClik();

            // The tab bar under the search box is shown only when the first page has items.
            if (infos.getmProductListItems() != null && infos.getmProductListItems().size() > 0) {
                mProductListTabcontainer.setVisibility(View.VISIBLE);
            } else {
                mProductListTabcontainer.setVisibility(View.GONE);
            }
        }
        firstFlagPre = false;
    }

    /**
     * Builds one block per property group in mainLayout: a name, a "more" toggle and a
     * single-select grid. Each block keeps its own selection state in locals captured by its
     * listeners. A selection is copied into one of the five shared lists chosen by the property
     * name, and only those lists feed the query; a group with any other name keeps its selection
     * on screen only.
     */
    private void ShuXingViews(List<SearchPropertiesInfo> listItem) {

        // 动态加载view


        int sum = 0;
        // Expanded flag per block, indexed by sum. sum grows only for blocks that are added, so it
        // stays below the group count.
        final boolean[] mShuXin1Falg = new boolean[listItem.size()];


        for (final SearchPropertiesInfo item : listItem) {
            // Per-block state: selected positions, the backing list its adapter shows, and the
            // values picked in the current tap.
            final HashMap<Integer, Integer> mShuXin1Maps = new HashMap<>();
            final ArrayList<SearchPjnpaiInfo> mListBackUp3 = new ArrayList<>();
            final ArrayList<String> LinAttriListsLinshiInner = new ArrayList<>();

            // One-element arrays let the anonymous listener change values that Java only lets it
            // capture as final.
            final int[] shuxin1Int = {-1};
            final TextView[] mshuxin1Text = new TextView[1];
            final View[] mshuxin1View = new View[1];

            final List<SearchPjnpaiInfo> mListshuxin1 = item.getmPropertyValues();
            List<SearchPjnpaiInfo> mListThreeshuxin1 = new ArrayList<SearchPjnpaiInfo>();


            LinearLayout contentLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.search_item_layout, null);
            LinearLayout layout_search_main_bg = (LinearLayout) contentLayout.findViewById(R.id.layout_search_main_bg);
            TextView name_shuxin = (TextView) contentLayout.findViewById(R.id.name_shuxin);

            final TextView moon_shuxin = (TextView) contentLayout.findViewById(R.id.morn_shuxin1);
            MyGridView mShuXin1Item = (MyGridView) contentLayout.findViewById(R.id.gv_suxin1_item);
            name_shuxin.setText(item.getPropertyKey());

            // A group with no values gets no listeners and is not added to mainLayout.
            if (item != null && item.getmPropertyValues() != null && item.getmPropertyValues().size() > 0) {

                layout_search_main_bg.setVisibility(View.VISIBLE);

                if (item.getmPropertyValues().size() > 3) {
                    moon_shuxin.setText("更多");
                    moon_shuxin.setCompoundDrawables(null, null, drawableJianTou, null);
                }


                // The collapsed list is the first three values, or the whole list when there are
                // fewer than three.
                if (item.getmPropertyValues().size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        mListThreeshuxin1.add(mListshuxin1.get(i));
                    }
                } else {
                    mListThreeshuxin1 = item.getmPropertyValues();
                }

                // getListThree appends into the empty mListBackUp3 and returns it, so the adapter
                // and the more toggle share one list object.
                final MyAdapter mShuXin1Adapter = new MyAdapter(this, getListThree(mListBackUp3, mListThreeshuxin1));
                mShuXin1Item.setAdapter(mShuXin1Adapter);

                mShuXin1Item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                        // The merged attribute list is cleared on every tap; Listdata refills it
                        // from the per-property lists when the next query runs.
                        LinAttriListsLinshi.clear();

                        // A second tap on the selected cell deselects it, empties the shared list
                        // for this property and restores the gray style and the "更多" or empty
                        // label.
                        if (position == shuxin1Int[0]) {

                            if(item.getPropertyKey().equals("尺码")) {
                                LinAttriListsLinshiInner1.clear();
                            } else if(item.getPropertyKey().equals("颜色")){
                                LinAttriListsLinshiInner2.clear();
                            } else if(item.getPropertyKey().equals("数量")){
                                LinAttriListsLinshiInner3.clear();
                            } else if(item.getPropertyKey().contains("类别")){
                                LinAttriListsLinshiInner4.clear();
                            }else if(item.getPropertyKey().equals("包装")){
                                LinAttriListsLinshiInner5.clear();
                            }

                            mShuXin1Maps.remove(shuxin1Int[0]);
                            shuxin1Int[0] = -1;
                            view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                            // Cells get their position as view id in MyAdapter.getView, so
                            // findViewById(position) returns the cell TextView itself.
                            TextView textMoon = (TextView) view.findViewById(position);
                            textMoon.setTextColor(Color.parseColor("#646464"));
                            moon_shuxin.setTag(333);
                            if (mListshuxin1.size() > 3) {
                                moon_shuxin.setText("更多");
                            } else {
                                moon_shuxin.setText("");
                            }
                            LinAttriListsLinshiInner.clear();
                        } else {

                            // 改变颜色
                            if (shuxin1Int[0] >= 0 && mShuXin1Maps != null && mShuXin1Maps.containsKey(shuxin1Int[0])) {

                                if(item.getPropertyKey().equals("尺码")) {
                                    LinAttriListsLinshiInner1.clear();
                                } else if(item.getPropertyKey().equals("颜色")){
                                    LinAttriListsLinshiInner2.clear();
                                } else if(item.getPropertyKey().equals("数量")){
                                    LinAttriListsLinshiInner3.clear();
                                }else if(item.getPropertyKey().contains("类别")){
                                    LinAttriListsLinshiInner4.clear();
                                }else if(item.getPropertyKey().equals("包装")){
                                    LinAttriListsLinshiInner5.clear();
                                }
                                mShuXin1Maps.remove(shuxin1Int[0]);
                                mshuxin1View[0].setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                                mshuxin1Text[0].setTextColor(Color.parseColor("#646464"));// 设置已有的静了
                                moon_shuxin.setTag(333);

                                if (mListshuxin1.size() > 3) {
                                    moon_shuxin.setText("更多");
                                } else {
                                    moon_shuxin.setText("");
                                }
                                shuxin1Int[0] = -1;
                                LinAttriListsLinshiInner.clear();
                            }
                            // The tapped cell becomes the remembered one before it is toggled.
                            mshuxin1View[0] = view;
                            mshuxin1Text[0] = (TextView) view.findViewById(position);


                            // A cell still in the map is deselected; otherwise it is selected,
                            // turned red, and its key is shown in the block's label.
                            if (mShuXin1Maps != null && mShuXin1Maps.containsKey(position)) {

                                if(item.getPropertyKey().equals("尺码")) {
                                    LinAttriListsLinshiInner1.clear();
                                } else if(item.getPropertyKey().equals("颜色")){
                                    LinAttriListsLinshiInner2.clear();
                                } else if(item.getPropertyKey().equals("数量")){
                                    LinAttriListsLinshiInner3.clear();
                                }else if(item.getPropertyKey().contains("类别")){
                                    LinAttriListsLinshiInner4.clear();
                                }else if(item.getPropertyKey().equals("包装")){
                                    LinAttriListsLinshiInner5.clear();
                                }

                                mShuXin1Maps.remove(position);
                                view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                                TextView textMoon = (TextView) view.findViewById(position);
                                textMoon.setTextColor(Color.parseColor("#646464"));
                                moon_shuxin.setTag(333);
                                LinAttriListsLinshiInner.clear();

                                if (mListshuxin1.size() > 3) {
                                    moon_shuxin.setText("更多");
                                } else {
                                    moon_shuxin.setText("");
                                }

                            } else {
                                // The chosen value is staged in the block's local list, which is
                                // copied into the shared list below.
                                mShuXin1Maps.put(position, position);
                                view.setBackgroundResource(R.drawable.select_search_item);
                                TextView textMoon = (TextView) view.findViewById(position);
                                textMoon.setTextColor(Color.parseColor("#F50A0F"));
                                moon_shuxin.setText(mListBackUp3.get(position).getKey());

                                LinAttriListsLinshiInner.add(mListBackUp3.get(position).getValue());
                            }
                            // The position is remembered even after a deselect in the branch
                            // above, so another tap on it takes the second-tap path.
                            shuxin1Int[0] = position;

                            // Copies the staged value into this property's shared list. Example:
                            // tapping size "M" in the 尺码 block leaves LinAttriListsLinshiInner1
                            // holding M's value, and the next query sends it as an attribute.
                            if(item.getPropertyKey().equals("尺码")) {
                                LinAttriListsLinshiInner1.clear();
                                LinAttriListsLinshiInner1.addAll(LinAttriListsLinshiInner);
                            } else if(item.getPropertyKey().equals("颜色")){
                                LinAttriListsLinshiInner2.clear();
                                LinAttriListsLinshiInner2.addAll(LinAttriListsLinshiInner);
                            } else if(item.getPropertyKey().equals("数量")){
                                LinAttriListsLinshiInner3.clear();
                                LinAttriListsLinshiInner3.addAll(LinAttriListsLinshiInner);
                            }else if(item.getPropertyKey().contains("类别")){
                                LinAttriListsLinshiInner4.clear();
                                LinAttriListsLinshiInner4.addAll(LinAttriListsLinshiInner);
                            }else if(item.getPropertyKey().equals("包装")){
                                LinAttriListsLinshiInner5.clear();
                                LinAttriListsLinshiInner5.addAll(LinAttriListsLinshiInner);
                            }
                            LinAttriListsLinshiInner.clear();
                        }
                    }
                });
                // Copies of the block index and the collapsed list captured for the more toggle.
                final int finalSum = sum;
                final List<SearchPjnpaiInfo> finalMListThreeshuxin = mListThreeshuxin1;
                // Toggles the block between its first three values and all of them by refilling
                // the shared backing list and notifying the adapter; the arrow flips to match.
                moon_shuxin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mShuXin1Falg[finalSum]) {
                            mListBackUp3.clear();
                            mListBackUp3.addAll(finalMListThreeshuxin);
                            mShuXin1Adapter.notifyDataSetChanged();
                            mShuXin1Falg[finalSum] = false;
                            moon_shuxin.setCompoundDrawables(null, null, drawableJianTou, null);
                        } else {
                            mListBackUp3.clear();
                            mListBackUp3.addAll(mListshuxin1);
                            mShuXin1Adapter.notifyDataSetChanged();
                            mShuXin1Falg[finalSum] = true;
                            moon_shuxin.setCompoundDrawables(null, null, drawableJianTouFan, null);
                        }
                    }
                });
                sum++;
                // Blocks are appended; cleanPub removes them all before ShuXingViews runs again,
                // which stops duplicates.
                mainLayout.addView(contentLayout);

            }
        }


    }

    /**
     * Appends mLists into mListBackUp and returns that same list, so callers pass an empty list.
     * cleanPub clears the four shared backing lists before clearMaps and searchClear lead here
     * again.
     */
    private ArrayList<SearchPjnpaiInfo> getListThree(ArrayList<SearchPjnpaiInfo> mListBackUp, List<SearchPjnpaiInfo> mLists) {
        mListBackUp.addAll(mLists);
        return mListBackUp;
    }

    /**
     * Attaches tap handlers to the four drawer grids: brand (multi-select) and type, category and
     * country (single-select). The single-select grids store their choice in the label view's tag,
     * which query reads.
     */
    private void GridViewItemClik() {


        // Brand taps toggle a position in mapsPinPai and add or remove the brand's value and name
        // in the parallel working lists; prePinPai counts selections and becomes the map value.
        mGvpinpaiItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                flagType2 = false;
                if (mapsPinPai != null && mapsPinPai.containsKey(position)) {
                    view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                    TextView textMoon = (TextView) view.findViewById(position);
                    textMoon.setTextColor(Color.parseColor("#646464"));
                    Iterator<String> its = LinBradListsLinshi.iterator();
                    while (its.hasNext()) {
                        String value = its.next();
                        if (mListBackUp1.get(position).getValue() == value) {
                            its.remove();
                        }
                    }

                    Iterator<String> it = LinBradListsLinshi2.iterator();
                    while (it.hasNext()) {
                        String value = it.next();
                        if (mListBackUp1.get(position).getKey() == value) {
                            it.remove();
                        }
                    }
                    mapsPinPai.remove(position);
                    prePinPai--;
                } else {
                    view.setBackgroundResource(R.drawable.select_search_item);
                    TextView textMoon = (TextView) view.findViewById(position);
                    textMoon.setTextColor(Color.parseColor("#F50A0F"));
                    mapsPinPai.put(position, prePinPai);
                    LinBradListsLinshi.add(mListBackUp1.get(position).getValue());
                    LinBradListsLinshi2.add(mListBackUp1.get(position).getKey());
                    prePinPai++;
                    // Selecting a brand marks the brand area as touched last, which the drawer
                    // confirm button uses to pick the tab to color.
                    flagType2 = true;
                    flagType = false;
                }

                // Rebuilds the label text from the selected names. Example: names [A, B] give
                // "A,B".
                buffer.setLength(0);
                for (int i = 0; i < LinBradListsLinshi2.size(); i++) {
                    if (i == 0) {
                        buffer.append(LinBradListsLinshi2.get(i));
                    } else {
                        buffer.append("," + LinBradListsLinshi2.get(i));
                    }
                }
                // With no brand left the working lists are emptied and the label returns to "更多"
                // or empty. Otherwise the joined names are posted to the label so they are set
                // after this event finishes.
                if (mapsPinPai.size() <= 0) {
                    LinBradListsLinshi.clear();
                    LinBradListsLinshi2.clear();
                    if (mListFirstpinpai.size() > 3) {
                        morn_pinpai.setText("更多");
                    } else {
                        morn_pinpai.setText("");
                    }
                } else {
                    morn_pinpai.post(new Runnable() {
                        @Override
                        public void run() {
                            morn_pinpai.setText(buffer.toString());
                        }
                    });
                }
            }
        });
        // Single-select type grid. A selection writes the code into mTypeCriteria, tradeType and
        // the morn_tyep tag; clearing sets mTypeCriteria to -999 and the tag to 333.
        mTypeItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                flagType = false;
                // Removes the highlight MyAdapter3 gave while binding, so only one type cell looks
                // selected.
                if (LinBoolFalg == true) {
                    LinmTypeText.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                    LinmTypeText.setTextColor(Color.parseColor("#646464"));
                    LinBoolFalg = false;
                }


                // A second tap on the selected cell clears the type; the label is reset through
                // post.
                if (position == typeInt) {
                    mTypeMaps.remove(position);
                    mTypeMaps.remove(typeInt);
                    mTypeMaps.clear();
                    mTypeCriteria = -999;
                    typeInt = -1;
                    view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                    TextView textType = (TextView) view.findViewById(position);
                    textType.setTextColor(Color.parseColor("#646464"));

                    morn_tyep.setTag(333);
                    if (mListType.size() > 3) {
                        morn_tyep.post(new Runnable() {
                            @Override
                            public void run() {
                                typeInt = -1;
                                morn_tyep.setText("更多");
                            }
                        });

                    } else {

                        morn_tyep.post(new Runnable() {
                            @Override
                            public void run() {
                                typeInt = -1;
                                morn_tyep.setText("");
                            }
                        });
                    }

                    flagType = true;
                    flagType2 = false;
                } else {
                    // A tap on a different cell first clears the previous selection and its style.
                    if (typeInt >= 0 && mTypeMaps != null && mTypeMaps.containsKey(typeInt)) {
                        mTypeCriteria = -999;
                        mTypeMaps.remove(typeInt);
                        mTypeMaps.clear();

                        mTypeView.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        mTypeText.setTextColor(Color.parseColor("#646464"));
                        morn_tyep.setTag(333);
                        if (mListType.size() > 3) {
                            morn_tyep.post(new Runnable() {
                                @Override
                                public void run() {
                                    morn_tyep.setText("更多");
                                }
                            });
                        } else {
                            morn_tyep.post(new Runnable() {
                                @Override
                                public void run() {
                                    morn_tyep.setText("");
                                }
                            });
                        }
                        typeInt = -1;
                        flagType = true;
                        flagType2 = false;
                    }
                    mTypeView = view;
                    mTypeText = (TextView) view.findViewById(position);


                    // The tapped cell is then deselected if it is still in the map, or else
                    // selected.
                    if (mTypeMaps != null && mTypeMaps.containsKey(position)) {
                        mTypeCriteria = -999;
                        mTypeMaps.clear();
                        mTypeMaps.remove(position);
                        view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        TextView textType = (TextView) view.findViewById(position);
                        textType.setTextColor(Color.parseColor("#646464"));
                        morn_tyep.setTag(333);
                        if (mListType.size() > 3) {
                            morn_tyep.post(new Runnable() {
                                @Override
                                public void run() {
                                    morn_tyep.setText("更多");
                                }
                            });
                        } else {
                            morn_tyep.post(new Runnable() {
                                @Override
                                public void run() {
                                    morn_tyep.setText("");
                                }
                            });
                        }
                        flagType = true;
                        flagType2 = false;
                    } else {
                        mTypeMaps.clear();
                        mTypeView.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        mTypeText.setTextColor(Color.parseColor("#646464"));

                        mTypeMaps.put(position, position);
                        view.setBackgroundResource(R.drawable.select_search_item);
                        TextView textType = (TextView) view.findViewById(position);
                        textType.setTextColor(Color.parseColor("#F50A0F"));
                        morn_tyep.post(new Runnable() {
                            @Override
                            public void run() {

                                morn_tyep.setText(mListBackUp6.get(position).getKey());
                            }
                        });


                        // The tag holds the code as an Integer for query; a value that does not
                        // parse leaves the tag at 333, so query sends mTypeCriteria instead of
                        // tradeType.
                        try {
                            morn_tyep.setTag(Integer.parseInt(mListBackUp6.get(position).getValue()));
                            tradeType = (Integer) morn_tyep.getTag();
                        } catch (Exception e) {
                            morn_tyep.setTag(333);
                        }

                        flagType = true;
                        flagType2 = false;
                        // Example: tapping a type whose value is "1" sets the tag, tradeType and
                        // mTypeCriteria to 1, and the next query sends 1.
                        mTypeCriteria = Integer.parseInt(mListBackUp6.get(position).getValue());
                    }
                    typeInt = position;

                }
            }
        });
        // Single-select category grid; the selected category's value is parsed into the
        // morn_fenlei tag, and 333 means none.
        mFenLeiItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (position == fenleiInt) {
                    mFenLeiMaps.remove(position);
                    mFenLeiMaps.remove(fenleiInt);
                    fenleiInt = -1;
                    view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                    TextView textType = (TextView) view.findViewById(position);
                    textType.setTextColor(Color.parseColor("#646464"));

                    morn_fenlei.setTag(333);
                    if (mListfenlei.size() > 3) {
                        morn_fenlei.setText("更多");
                    } else {
                        morn_fenlei.setText("");
                    }
                } else {

                    if (fenleiInt >= 0 && mFenLeiMaps != null && mFenLeiMaps.containsKey(fenleiInt)) {

                        mFenLeiMaps.remove(fenleiInt);
                        mfenleiView.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        mfenleiText.setTextColor(Color.parseColor("#646464"));
                        morn_fenlei.setTag(333);
                        if (mListfenlei.size() > 3) {
                            morn_fenlei.setText("更多");
                        } else {
                            morn_fenlei.setText("");
                        }
                        fenleiInt = -1;
                    }
                    mfenleiView = view;
                    mfenleiText = (TextView) view.findViewById(position);
                    if (mFenLeiMaps != null && mFenLeiMaps.containsKey(position)) {
                        mFenLeiMaps.remove(position);
                        view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        TextView textType = (TextView) view.findViewById(position);
                        textType.setTextColor(Color.parseColor("#646464"));
                        morn_fenlei.setTag(333);
                        if (mListfenlei.size() > 3) {
                            morn_fenlei.setText("更多");
                        } else {
                            morn_fenlei.setText("");
                        }
                    } else {

                        mFenLeiMaps.put(position, position);
                        view.setBackgroundResource(R.drawable.select_search_item);
                        TextView textType = (TextView) view.findViewById(position);
                        textType.setTextColor(Color.parseColor("#F50A0F"));

                        morn_fenlei.setText(mListBackUp2.get(position).getKey());
                        morn_fenlei.setTag(Integer.parseInt(mListBackUp2.get(position).getValue()));
                    }

                    fenleiInt = position;
                }
            }
        });
        // Single-select country grid; the chosen value goes into the morn_place tag, which query
        // sends as the country.
        mGPlaceItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == placeInt) {
                    mGPlaceMaps.remove(position);
                    mGPlaceMaps.remove(placeInt);
                    placeInt = -1;
                    view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                    TextView textType = (TextView) view.findViewById(position);

                    textType.setTextColor(Color.parseColor("#646464"));

                    morn_place.setTag(333);
                    if (mListplace.size() > 3) {
                        morn_place.setText("更多");
                    } else {
                        morn_place.setText("");
                    }
                } else {
                    if (placeInt >= 0 && mGPlaceMaps != null && mGPlaceMaps.containsKey(placeInt)) {
                        mGPlaceMaps.remove(placeInt);
                        mplaceView.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        mplaceText.setTextColor(Color.parseColor("#646464"));
                        morn_place.setTag(333);
                        if (mListplace.size() > 3) {
                            morn_place.setText("更多");
                        } else {
                            morn_place.setText("");
                        }
                        placeInt = -1;
                    }
                    mplaceView = view;
                    mplaceText = (TextView) view.findViewById(position);


                    if (mGPlaceMaps != null && mGPlaceMaps.containsKey(position)) {
                        mGPlaceMaps.remove(position);
                        view.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        TextView textType = (TextView) view.findViewById(position);
                        textType.setTextColor(Color.parseColor("#646464"));
                        morn_place.setTag(333);
                        if (mListplace.size() > 3) {
                            morn_place.setText("更多");
                        } else {
                            morn_place.setText("");
                        }
                    } else {
                        mGPlaceMaps.put(position, position);
                        view.setBackgroundResource(R.drawable.select_search_item);
                        TextView textType = (TextView) view.findViewById(position);
                        textType.setTextColor(Color.parseColor("#F50A0F"));
                        morn_place.setText(mListBackUp5.get(position).getKey());
                        morn_place.setTag(Integer.parseInt(mListBackUp5.get(position).getValue()));
                    }

                    placeInt = position;
                }
            }
        });


    }

    /**
     * Wraps the shared backing lists in new adapters. The collapsed lists are appended into them,
     * so each grid starts with at most three items, while the brand dropdown shows the full brand
     * list.
     */
    private void setAdapters() {

        GvpinpaiAdapter = new MyAdapter2(this, getListThree(mListBackUp1, mListThreepinpai));
        mTypeAdapter = new MyAdapter3(this, getListThree(mListBackUp6, mListThreeType));
        mFenLeiAdapter = new MyAdapter(this, getListThree(mListBackUp2, mListThreefenlei));
        mGPlaceAdapter = new MyAdapter(this, getListThree(mListBackUp5, mListThreeplace));
        mPinpaiPypeAdapter = new PinPaiAdapter(this, mListFirstpinpai);


        mGvpinpaiItem.setAdapter(GvpinpaiAdapter);
        mTypeItem.setAdapter(mTypeAdapter);
        mFenLeiItem.setAdapter(mFenLeiAdapter);
        mGPlaceItem.setAdapter(mGPlaceAdapter);
        mPinpaiPypeItem.setAdapter(mPinpaiPypeAdapter);
    }

    // 显示筛选

    private void initSelector(final RadioGroup container, LinkedHashMap<String, String> hashmap, final String type) {


        // Builds one radio per map entry in insertion order, with ids from 0. Radios for "type"
        // and "sort" get click handlers, and each radio is followed by a 2px divider view.
        Map.Entry entry;
        Iterator<Map.Entry<String, String>> it = hashmap.entrySet().iterator();

        // Last tapped type radio, shared by every listener of this group so the next tap can
        // uncheck it.
        final RadioButton[] mLinRb = {null};

        while (it.hasNext()) {
            entry = it.next();
            final RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_productlist_filter, null);
            rb.setId(radioButtonID);
            rb.setText(entry.getValue().toString());
            rb.setTextColor(Color.parseColor("#646464"));
            rb.setEllipsize(TextUtils.TruncateAt.END);
            rb.setSingleLine();
            rb.setTag(entry.getKey());
            rb.setBackgroundResource(R.drawable.search_sort_selector);
            if (type.equals("type")) {
                rb.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Any tap closes the dropdown and the overlay and marks the type tab red.
                        view_trans.setVisibility(View.GONE);
                        categorySelectorContainer.setVisibility(View.GONE);
                        mProductListView.setVisibility(View.VISIBLE);
                        // The radio id indexes mListType, and the entry's value is the trade type
                        // code used by the switch.
                        final int checkInt = Integer.parseInt(mListType.get(rb.getId()).getValue());
                        mRateTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                        mRateTabTextView.setTextColor(Color.parseColor("#F50A0F"));
                        categorySelectorContainer.clearCheck();

                        if (mLinRb[0] != null) {
                            mLinRb[0].setTextColor(Color.parseColor("#646464"));
                            mLinRb[0].setChecked(false);
                        }

                        lastControlBool = false;
                        typeInt = -1;
                        mTypeMaps.clear();

                        // Codes 0, 1 and 3 toggle: the first tap sets mTypeCriteria, shows the
                        // type name on the tab and reloads page 1, and a second tap on the same
                        // code sets -999, shows "类型" and reloads. Other codes only close the
                        // dropdown.
                        switch (checkInt) {
                            case 0:
                                if (typeControlBool3 == false) {
                                    mTypeCriteria = 0;
                                    sortBool = true;
                                    mPageNum = 1;
                                    refresh();
                                    mRateTabTextView.setText("直邮");
                                    typeControlBool2 = false;
                                    typeControlBool1 = false;
                                    typeControlBool3 = true;
                                    rb.setChecked(true);
                                    rb.setTextColor(Color.parseColor("#F50A0F"));
                                } else {
                                    lastControlBool = true;
                                    mTypeCriteria = -999;
                                    mRateTabTextView.setText("类型");
                                    morn_tyep.setText("");
                                    sortBool = true;
                                    mPageNum = 1;
                                    refresh();

                                    typeControlBool3 = false;
                                    rb.setTextColor(Color.parseColor("#646464"));
                                    rb.setChecked(false);
                                    categorySelectorContainer.clearCheck();

                                }
                                break;
                            case 1:
                                if (typeControlBool1 == false) {
                                    mTypeCriteria = 1;
                                    sortBool = true;
                                    mPageNum = 1;
                                    refresh();
                                    mRateTabTextView.setText("自贸");
                                    typeControlBool1 = true;
                                    typeControlBool2 = false;
                                    typeControlBool3 = false;
                                    rb.setChecked(true);
                                    rb.setTextColor(Color.parseColor("#F50A0F"));
                                } else {
                                    lastControlBool = true;
                                    mTypeCriteria = -999;
                                    mRateTabTextView.setText("类型");
                                    morn_tyep.setText("");
                                    sortBool = true;
                                    mPageNum = 1;
                                    refresh();
                                    typeControlBool1 = false;
                                    rb.setTextColor(Color.parseColor("#646464"));
                                    rb.setChecked(false);
                                    categorySelectorContainer.clearCheck();
                                }
                                break;
                            case 3:
                                if (typeControlBool2 == false) {
                                    mTypeCriteria = 3;
                                    sortBool = true;
                                    mPageNum = 1;
                                    refresh();
                                    mRateTabTextView.setText("一般");
                                    typeControlBool2 = true;
                                    typeControlBool1 = false;
                                    typeControlBool3 = false;
                                    rb.setChecked(true);
                                    rb.setTextColor(Color.parseColor("#F50A0F"));
                                } else {
                                    lastControlBool = true;
                                    mTypeCriteria = -999;
                                    mRateTabTextView.setText("类型");
                                    morn_tyep.setText("");
                                    mPageNum = 1;
                                    refresh();
                                    typeControlBool2 = false;
                                    rb.setTextColor(Color.parseColor("#646464"));
                                    rb.setChecked(false);
                                    categorySelectorContainer.clearCheck();
                                }
                            default:
                                break;
                        }

                        // mPageNum is reset here after refresh has already started the load.
                        mLinRb[0] = rb;
                        mPageNum = 1;
                    }
                });
            } else if (type.equals("sort")) {
                rb.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        view_trans.setVisibility(View.GONE);
                        sortSelectorContainer.setVisibility(View.GONE);
                        mProductListView.setVisibility(View.VISIBLE);
                        // The radio id indexes mListTypeSort, whose values "0" to "4" pick the
                        // case in the same order as the labels.
                        int checkInt = Integer.parseInt(mListTypeSort.get(rb.getId()).getValue());

                        if (rbView != null) {
                            rbView.setTextColor(Color.parseColor("#646464"));
                        }


                        // Sort codes by radio: 0 sends 10, 1 sends 20, 2 sends 90, 3 sends 41 and
                        // 4 sends 51; both price orders show "价格" on the tab. Each choice reloads
                        // page 1.
                        switch (checkInt) {
                            case 0:
                                sortSelectorContainer.clearCheck();
                                mSortCriteria = 10;
                                mNewTabTextView.setText("综合");
                                mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                                mPageNum = 1;
                                refresh();
                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                                break;
                            case 1:
                                sortSelectorContainer.clearCheck();
                                mSortCriteria = 20;
                                mNewTabTextView.setText("销量");
                                mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                                mPageNum = 1;
                                refresh();

                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                                break;
                            case 2:
                                sortSelectorContainer.clearCheck();
                                mSortCriteria = 90;
                                mNewTabTextView.setText("最新");
                                mPageNum = 1;
                                mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                                refresh();
                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                                break;
                            case 3:
                                sortSelectorContainer.clearCheck();
                                mSortCriteria = 41;
                                mNewTabTextView.setText("价格");
                                mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                                mPageNum = 1;
                                refresh();
                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                                break;
                            case 4:
                                sortSelectorContainer.clearCheck();
                                mSortCriteria = 51;
                                mNewTabTextView.setText("价格");
                                mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                                mPageNum = 1;
                                refresh();
                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                                break;
                            default:
                                break;
                        }
                        mPageNum = 1;
                        rbView = rb;
                    }
                });
            }
            radioButtonID++;
            // Each radio is 40dp high and full width.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getPxByDp(this, 40));
            container.addView(rb, p);
            View view = new View(this);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 2);

            // 默认专用控制，不可移动位置
            if (typeIntFalg == 0) {
                // typeIntFalg counts up once and is not reset, so only the first radio this method
                // ever builds starts checked and red. On the first load that is "综合排序", since the
                // sort group is built before the type group.
                rbView = rb;
                rb.setChecked(true);
                rb.setTextColor(Color.parseColor("#F50A0F"));
                typeIntFalg++;
            } else {
                // Dividers after every later radio are hidden.
                view.setVisibility(View.GONE);
                view.setBackgroundColor(getResources().getColor(R.color.bg_color));
            }

            container.addView(view, p1);
        }
        // Reset so the next group starts its ids at 0 again.
        radioButtonID = 0;
    }

    private int typeIntFalg = 0;


    /**
     * Rebuilds the type dropdown after the drawer closes or the filters are reset. Radio ids index
     * mListBackUp6, the type grid's backing list. A tap also sets tradeType, and afterwards the
     * radio whose id equals ids is checked again while a grid type selection remains.
     */
    private void initSelector(final RadioGroup container, LinkedHashMap<String, String> hashmap, int ids) {


        Map.Entry entry;
        Iterator<Map.Entry<String, String>> it = hashmap.entrySet().iterator();

        final RadioButton[] mLinRb = {null};

        while (it.hasNext()) {
            entry = it.next();
            final RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_productlist_filter, null);
            rb.setId(radioButtonID);
            rb.setText(entry.getValue().toString());
            rb.setTextColor(Color.parseColor("#646464"));
            rb.setEllipsize(TextUtils.TruncateAt.END);
            rb.setSingleLine();
            rb.setTag(entry.getKey());
            rb.setBackgroundResource(R.drawable.search_sort_selector);


            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getPxByDp(this, 40));
            container.addView(rb, p);
            View view = new View(this);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 2);

            view.setVisibility(View.GONE);
            view.setBackgroundColor(getResources().getColor(R.color.bg_color));

            container.addView(view, p1);
            rb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    view_trans.setVisibility(View.GONE);
                    categorySelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    // Codes come from mListBackUp6, so radio i matches the type grid's i-th cell
                    // as it was when the dropdown was rebuilt.
                    final int checkInt = Integer.parseInt(mListBackUp6.get(rb.getId()).getValue());
                    mRateTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                    mRateTabTextView.setTextColor(Color.parseColor("#F50A0F"));

                    if (mLinRb[0] != null) {
                        mLinRb[0].setTextColor(Color.parseColor("#646464"));
                        mLinRb[0].setChecked(false);
                    }
                    categorySelectorContainer.clearCheck();
                    // Clears the red text on the radio matching the grid selection, then drops the
                    // grid selection, since the dropdown now decides the type.
                    if (typeInt != -1) {
                        RadioButton radioButtonLocal = (RadioButton) categorySelectorContainer.findViewById(typeInt);
                        radioButtonLocal.setTextColor(Color.parseColor("#646464"));
                    }
                    typeInt = -1;
                    mTypeMaps.clear();

                    // Same toggle rules as the other type dropdown, but tradeType is set alongside
                    // mTypeCriteria: -999 when cleared, otherwise the code.
                    switch (checkInt) {
                        case 0:
                            if (typeControlBool3 == false) {
                                mTypeCriteria = 0;
                                tradeType = 0;
                                sortBool = true;
                                mPageNum = 1;
                                refresh();
                                mRateTabTextView.setText("直邮");
                                typeControlBool2 = false;
                                typeControlBool1 = false;
                                typeControlBool3 = true;
                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                            } else {
                                tradeType = -999;
                                mTypeCriteria = -999;
                                mRateTabTextView.setText("类型");
                                morn_tyep.setText("");
                                sortBool = true;
                                mPageNum = 1;
                                refresh();
                                typeControlBool3 = false;
                                rb.setTextColor(Color.parseColor("#646464"));
                                rb.setChecked(false);
                                categorySelectorContainer.clearCheck();
                            }
                            break;
                        case 1:
                            if (typeControlBool1 == false) {
                                mTypeCriteria = 1;
                                tradeType = 1;
                                sortBool = true;
                                mPageNum = 1;
                                refresh();
                                mRateTabTextView.setText("自贸");
                                typeControlBool1 = true;
                                typeControlBool2 = false;
                                typeControlBool3 = false;
                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                            } else {
                                tradeType = -999;
                                mTypeCriteria = -999;
                                mRateTabTextView.setText("类型");
                                morn_tyep.setText("");
                                sortBool = true;
                                mPageNum = 1;
                                refresh();
                                typeControlBool1 = false;
                                rb.setTextColor(Color.parseColor("#646464"));
                                rb.setChecked(false);
                                categorySelectorContainer.clearCheck();
                            }
                            break;
                        case 3:
                            if (typeControlBool2 == false) {
                                mTypeCriteria = 3;
                                tradeType = 3;
                                sortBool = true;
                                mPageNum = 1;
                                refresh();
                                mRateTabTextView.setText("一般");
                                typeControlBool2 = true;
                                typeControlBool1 = false;
                                typeControlBool3 = false;
                                rb.setChecked(true);
                                rb.setTextColor(Color.parseColor("#F50A0F"));
                            } else {

                                categorySelectorContainer.clearCheck();

                                mTypeCriteria = -999;
                                tradeType = -999;
                                mRateTabTextView.setText("类型");
                                morn_tyep.setText("");
                                sortBool = true;
                                mPageNum = 1;
                                refresh();
                                typeControlBool2 = false;
                                rb.setTextColor(Color.parseColor("#646464"));
                                rb.setChecked(false);

                            }
                        default:
                            break;
                    }

                    mLinRb[0] = rb;
                    mPageNum = 1;
                }
            });
            radioButtonID++;
        }
        radioButtonID = 0;
        // Re-checks the radio for the grid selection unless the tab reads "类型"; a missing radio
        // throws inside the try and the check is skipped.
        try {
            if (typeInt != -1 && mTypeMaps != null && mTypeMaps.size() > 0) {
                if (mRateTabTextView.getText().toString().equals("类型")) {
                    container.clearCheck();
                } else {
                    RadioButton radioButtonLocal = (RadioButton) container.findViewById(ids);
                    radioButtonLocal.setChecked(true);
                    radioButtonLocal.setTextColor(Color.parseColor("#F50A0F"));
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Binds the views, creates every list, sets the no-selection tags and wires the search box,
     * the overlay, the search-type switch and the back buttons. It must run before getIntentData
     * and getData, which use these views and lists.
     */
    private void findView() {
        // The brand label buffer must exist before any brand tap or drawer open.
        buffer = new StringBuffer();
        // Also assigns mLayoutInflater, which later inflations depend on.
        initPopupWindow();
        mTabHotLayout = (LinearLayout) findViewById(R.id.search_tab_hotword_layout);
        mProductListTabcontainer = (LinearLayout) findViewById(R.id.product_list_tab_container);

        mainLayout = (LinearLayout) findViewById(R.id.layout_search_main);

        myDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        btn_confirm_pinpai_bg = (Button) findViewById(R.id.btn_confirm_pinpai_bg);
        btn_reset_pinpai = (Button) findViewById(R.id.btn_reset_pinpai);

        scrols_layout = (ScrollView) findViewById(R.id.scrols_layout);

        tabBodyHotLayout = findViewById(R.id.tabBodyHotLayout);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        morn_pinpai = (TextView) findViewById(R.id.morn_pinpai);
        morn_tyep = (TextView) findViewById(R.id.morn_type);
        morn_fenlei = (TextView) findViewById(R.id.morn_fenlei);
        morn_place = (TextView) findViewById(R.id.morn_place);
        btn_back = (TextView) findViewById(R.id.btn_back);
        mGvpinpaiItem = (MyGridView) findViewById(R.id.gv_pinpai_item);
        mTypeItem = (MyGridView) findViewById(R.id.gv_type_item);
        mFenLeiItem = (MyGridView) findViewById(R.id.gv_fenlie_item);
        mGPlaceItem = (MyGridView) findViewById(R.id.gv_firstlpace_item);
        mPinpaiPypeItem = (MyGridView) findViewById(R.id.pinpai_type_item);

        mSearchTypeNameTextView = (TextView) findViewById(R.id.product_list_search_type_name_textview);
        mSearchTypeLayout = (LinearLayout) findViewById(R.id.product_list_search_type_layout);
        mSearchControlLayout = (LinearLayout) findViewById(R.id.product_list_search_contorl_layout);
        mSearchEt = (EditText) findViewById(R.id.product_list_keyword_edit);
        mProductListContainerLayout = (LinearLayout) findViewById(R.id.product_list_list_layout);
        mProductListEmptyView = (LinearLayout) findViewById(R.id.product_list_empty_view);
        mProductListEmptyTitleTextView = (TextView) findViewById(R.id.product_list_empty_view_title);
        mRateTabIndicator = (ImageView) findViewById(R.id.product_list_tab_rate_indicator);
        mNewTabIndicator = (ImageView) findViewById(R.id.product_list_tab_new_indicator);
        mPinpaiTabIndicator = (ImageView) findViewById(R.id.product_list_pinpai_rate_indicator);


        view_trans = (LinearLayout) findViewById(R.id.view_trans);
        mPinpaiTabTextView = (TextView) findViewById(R.id.product_list_pinpai_rate_textview);
        mSerchTabTextView = (TextView) findViewById(R.id.product_list_serch_rate_textview);
        mRateTabTextView = (TextView) findViewById(R.id.product_list_tab_rate_textview);
        mNewTabTextView = (TextView) findViewById(R.id.product_list_tab_new_textview);
        mRateTagLayout = (RelativeLayout) findViewById(R.id.product_list_tab_rate_layout);
        mNewTagLayout = (RelativeLayout) findViewById(R.id.product_list_tab_new_layout);
        mPinpaiTagLayout = (RelativeLayout) findViewById(R.id.product_list_pinpai_rate_layout);
        mSerchTagLayout = (RelativeLayout) findViewById(R.id.product_list_serch_rate_layout);

        categorySelectorContainer = (RadioGroup) findViewById(R.id.product_list_title_category);
        sortSelectorContainer = (RadioGroup) findViewById(R.id.product_list_title_sort);
        categorypinpaiContainer = (LinearLayout) findViewById(R.id.product_list_title_pinpai);


        // Sort starts as the active tab, shown in red with the red arrow.
        mNewTabTextView.setTextColor(getResources().getColor(R.color.search_red));
        mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);


        // Makes the drawer scroll area as wide as the screen and one third of its height.
        setScrouViewHeight(scrols_layout);

        // The filter lists start empty so size checks and clear calls work before the first
        // response.
        mListFirstpinpai = new ArrayList<SearchPjnpaiInfo>();
        mListType = new ArrayList<SearchPjnpaiInfo>();
        mListfenlei = new ArrayList<SearchPjnpaiInfo>();
        mListplace = new ArrayList<SearchPjnpaiInfo>();

        mListThreeType = new ArrayList<SearchPjnpaiInfo>();
        mListThreepinpai = new ArrayList<SearchPjnpaiInfo>();
        mListThreefenlei = new ArrayList<SearchPjnpaiInfo>();
        mListThreeplace = new ArrayList<SearchPjnpaiInfo>();

        mListBackUp1 = new ArrayList<SearchPjnpaiInfo>();
        mListBackUp6 = new ArrayList<SearchPjnpaiInfo>();
        mListBackUp2 = new ArrayList<SearchPjnpaiInfo>();
        mListBackUp5 = new ArrayList<SearchPjnpaiInfo>();
        mListTypeSort = new ArrayList<>();

        mListProPerAll = new ArrayList<>();

        // 333 is the tag value query treats as no country, category or type. query casts these
        // tags to int, so they must hold Integers before the first load.
        morn_place.setTag(333);
        morn_fenlei.setTag(333);
        morn_tyep.setTag(333);

        LinBradLists = new ArrayList<String>();
        LinBradListsLinshi = new ArrayList<String>();
        LinAttriListsLinshi = new ArrayList<String>();
        LinAttriListsLinshi2 = new ArrayList<String>();

        LinBradListsLinshi2 = new ArrayList<String>();
        LinBradListsLinshiKey = new ArrayList<String>();
        LinBradListsLinshiValue = new ArrayList<String>();

        // A touch on the search box forces focus and the keyboard. On ACTION_DOWN it also shows
        // the hot-word panel and search controls and sets the hint by mode, where tag "1" means
        // store search; only ACTION_DOWN is consumed.
        mSearchEt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                mSearchEt.setFocusable(true);
                mSearchEt.setFocusableInTouchMode(true);
                mSearchEt.requestFocus();
                mSearchEt.findFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSearchEt, InputMethodManager.SHOW_FORCED);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ret = true;
                    if ("1".equals(mSearchTypeNameTextView.getTag())) {
                        tabBodyHotLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.product_list_capture_layout).setVisibility(View.VISIBLE);
                        mSearchTypeLayout.setVisibility(View.GONE);
                        mSearchControlLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.product_list_btn_back).setVisibility(View.GONE);
                        mSearchEt.setHint("搜索店铺");
                    } else {
                        tabBodyHotLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.product_list_capture_layout).setVisibility(View.VISIBLE);
                        mSearchTypeLayout.setVisibility(View.GONE);
                        mSearchControlLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.product_list_btn_back).setVisibility(View.GONE);
                        mSearchEt.setHint("搜索商品");
                    }
                }
                return ret;
            }
        });
        // Tapping the control bar restores the results header and hides the hot-word panel.
        mSearchControlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchTypeLayout.setVisibility(View.VISIBLE);
                mSearchControlLayout.setVisibility(View.GONE);
                findViewById(R.id.product_list_capture_layout).setVisibility(View.GONE);
                tabBodyHotLayout.setVisibility(View.GONE);
                findViewById(R.id.product_list_btn_back).setVisibility(View.VISIBLE);
            }
        });


        // Tapping the overlay closes all dropdowns, turns the arrow of the open one back to red,
        // restores the committed brand selection so unconfirmed brand taps are dropped, and
        // reloads page 1.
        view_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_trans.setVisibility(View.GONE);
                categorySelectorContainer.setVisibility(View.GONE);
                sortSelectorContainer.setVisibility(View.GONE);
                categorypinpaiContainer.setVisibility(View.GONE);
                view_trans.setVisibility(View.GONE);

                if (control1 == true) {
                    mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                } else if (control2 == true) {
                    mRateTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                } else if (control3 == true) {
                    mPinpaiTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                }
                control1 = false;
                control2 = false;
                control3 = false;

                pinPaiaRefresh();
                mPageNum = 1;
                refresh();
            }
        });
        // Wires the "more" toggles and builds the arrow drawables; the morn_* labels must already
        // be bound.
        Event();
        // Bound here, before the first refresh, which getData starts after findView returns.
        mProductListView = (ListView) findViewById(R.id.product_list_listview);

        // 商品和店铺搜索切换
        mSearchTypeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View opts) {
                // Flips the mode label between the store and product strings; tag "0" means
                // product and "1" means store, and the editor action and hot-word taps branch on
                // that tag.
                if (mSearchTypeNameTextView.getText().equals(getResources().getString(R.string.search_store_label))) {
                    mSearchTypeNameTextView.setTag("0");
                    mSearchTypeNameTextView.setText(getResources().getString(R.string.search_product_label));
                } else if (mSearchTypeNameTextView.getText().equals(getResources().getString(R.string.search_product_label))) {
                    mSearchTypeNameTextView.setTag("1");
                    mSearchTypeNameTextView.setText(getResources().getString(R.string.search_store_label));
                }
                mSearchEt.setHint(mSearchKeyWord);
            }
        });
        // 键盘回滚搜索功能
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Keyboard search: an empty trimmed keyword only shows a toast and is not consumed. In
            // product mode the filters are cleared, the page reset and firstFlagPre set so the
            // response rebuilds them; in store mode the keyword is sent to the store list instead.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mSearchKeyWord = mSearchEt.getText().toString().trim();
                boolean ret = false;
                if (!StringUtil.isEmpty(mSearchKeyWord)) {
                    ret = true;
                    if ("0".equals(mSearchTypeNameTextView.getTag())) {
                        searchClear();
                        resetParm();
                        mPageNum = 1;
                        firstFlagPre = true;
                        mNewTabTextView.setText("综合");
                        mRateTabTextView.setText("类型");
                        refresh();
                    } else {
                        IntentUtil.redirectToNextActivity(ProductListActivity.this, StoreListActivity.class, "STORE_LIST_KEYWORDS", mSearchKeyWord);
                    }
                    TrackHelper
                            .track()
                            .screen("/product_list/" + mSearchKeyWord)
                            .title("搜索商品列表页")
                            .with(getTracker());

                    // 没有搜索关键字时不隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only when the input method is active.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                    }


                    mSearchTypeLayout.setVisibility(View.VISIBLE);
                    mSearchControlLayout.setVisibility(View.GONE);
                    findViewById(R.id.product_list_capture_layout).setVisibility(View.GONE);
                    findViewById(R.id.product_list_btn_back).setVisibility(View.VISIBLE);
                    tabBodyHotLayout.setVisibility(View.GONE);
                    // The typed text moves into the hint and the box is emptied, so the box shows
                    // the current search without holding text.
                    mSearchEt.setHint(mSearchEt.getText());
                    mSearchEt.setText("");
                } else {
                    String tipString = getResources().getString(R.string.search_edittext_hint);
                    MyToast.show(ProductListActivity.this, tipString);
                }
                return ret;
            }
        });

        // Tapping this area only empties the search box.
        findViewById(R.id.product_list_capture_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEt.setText("");
            }
        });

        // Back arrow in the header closes the screen.
        findViewById(R.id.product_list_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets the layout params of the given view using params read from scrols_layout, which is the
     * same view in the only call. Example: a 1080x1920 screen gives 1080 wide and 640 high.
     */
    private void setScrouViewHeight(ScrollView scrols_layouts) {
        ViewGroup.LayoutParams layoutParams = scrols_layout.getLayoutParams();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight() / 3;
        layoutParams.height = height;
        layoutParams.width = width;
        scrols_layouts.setLayoutParams(layoutParams);
    }

    /**
     * Tab taps go through setTabPressed. The filter tab opens the right drawer first and then
     * updates the tab styles.
     */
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


        mPinpaiTagLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabPressed(TAB_PINPAI);
            }
        });


        mSerchTagLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                myDrawerLayout.openDrawer(Gravity.RIGHT);
                setTabPressed(TAB_SERCH);
            }
        });
    }

    /**
     * Builds the product/store choice popup once. Each choice sets the mode tag and label, hides
     * the hot words and calls showPopupWindow, which dismisses the popup when it is showing.
     */
    private void initPopupWindow() {
        if (mPopupWindow == null) {
            mLayoutInflater = LayoutInflater.from(this);
            View view = mLayoutInflater.inflate(R.layout.search_type_layout, null);
            view.findViewById(R.id.search_type_product_layout).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mSearchTypeNameTextView.setTag("0");
                    mSearchTypeNameTextView.setText("商品");
                    tabBodyHotLayout.setVisibility(View.GONE);
                    showPopupWindow();
                }
            });
            view.findViewById(R.id.search_type_store_layout).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mSearchTypeNameTextView.setTag("1");
                    mSearchTypeNameTextView.setText(getResources().getString(R.string.search_store_label));
                    tabBodyHotLayout.setVisibility(View.GONE);
                    showPopupWindow();
                }
            });
            // Focusable, with a background drawable set so a touch outside dismisses it.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * Toggles the popup: dismisses it when it is showing, or else shows it below the mode layout
     * at its horizontal middle. Example: a layout at x 100, width 200, y 50, height 40 puts the
     * popup at (200, 90). Exceptions are ignored.
     */
    private void showPopupWindow() {
        PopupWindow mPopupWindow = this.mPopupWindow;
        try {
            if (mPopupWindow != null) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    mSearchTypeLayout.getLocationOnScreen(location);
                    int x = mSearchTypeLayout.getWidth() / 2 + location[0];
                    int y = location[1] + mSearchTypeLayout.getHeight();
                    mPopupWindow.showAtLocation(mSearchTypeLayout, Gravity.NO_GRAVITY, x, y);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Creates the resolver whose query builds the criteria from the current fields on each call,
     * then the observer, then starts the first load. Calling it again, as the add-to-cart callback
     * does, replaces the resolver and reloads.
     */
    private void getData() {
        mResolver = new CBCollectionResolver<SearchNewResultItem>() {
            @Override
            public HasCollection<SearchNewResultItem> query() throws IOException, ServiceException, BizException {
                SearchCriteria criteria = new SearchCriteria();

                // 搜索条件
                criteria.setPageNumber(mPageNum);
                criteria.setPageSize(10);
                criteria.setSort(mSortCriteria);
                criteria.setTradeType(mTypeCriteria);

                // Tag casts rely on findView and the click handlers storing Integers; 333 skips
                // the value.
                country = (int) morn_place.getTag();
                fenlei = (int) morn_fenlei.getTag();
                if ((int) morn_place.getTag() != 333) {
                    criteria.setCountry(country);
                }
                if ((int) morn_fenlei.getTag() != 333) {
                    criteria.setCategory3ID(fenlei);
                }
                // A type chosen in the grid, whose tag holds its code, overrides mTypeCriteria
                // with tradeType.
                if ((int) morn_tyep.getTag() != 333) {
                    criteria.setTradeType(tradeType);
                }
                // Adds each property's selection to LinAttriListsLinshi before it is copied.
                Listdata(true);
                // The criteria gets LinAttriListsLinshi2 and LinBradLists, which are refilled here
                // on each query, rather than the working lists the click handlers edit.
                LinAttriListsLinshi2.clear();
                if (LinAttriListsLinshi != null && LinAttriListsLinshi.size() > 0) {
                    LinAttriListsLinshi2.addAll(LinAttriListsLinshi);
                    criteria.setAttributes(LinAttriListsLinshi2);
                }
                LinBradLists.clear();
                if (LinBradListsLinshi != null && LinBradListsLinshi.size() > 0) {
                    LinBradLists.addAll(LinBradListsLinshi);
                    criteria.setBrandList(LinBradLists);
                }

                // Only one source is sent, in this order: keyword, then category 2 from mCatInfo,
                // then barcode.
                if (!StringUtil.isEmpty(mSearchKeyWord)) {
                    criteria.setKeyword(mSearchKeyWord);
                } else if (mCatInfo != null) {
                    criteria.setCategory2ID(mCatInfo.getCatID());
                } else if (!StringUtil.isEmpty(mBarcode)) {
                    criteria.setBarcode(mBarcode);
                }
                // An en id wins over categories: both category ids become -999, which also
                // replaces a category picked in the grid. Without an en id a non-zero category3ID
                // is sent and the en id is emptied.
                if (!StringUtil.isEmpty(mEndId)) {
                    criteria.setEnId(mEndId);
                    criteria.setCategory2ID(-999);
                    criteria.setCategory3ID(-999);
                } else if (category3ID != 0) {
                    criteria.setCategory3ID(category3ID);
                    criteria.setEnId("");
                }

                // Any id still zero or negative is sent as -999. For example, with no category
                // picked its tag stays 333, so it is never set and it goes out as -999.
                if (criteria.getCategory() <= 0) {
                    criteria.setCategory(-999);
                }
                if (criteria.getCategoryID() <= 0) {
                    criteria.setCategoryID(-999);
                }
                if (criteria.getCategory2ID() <= 0) {
                    criteria.setCategory2ID(-999);
                }
                if (criteria.getCategory3ID() <= 0) {
                    criteria.setCategory3ID(-999);
                }
                if (criteria.getCountry() <= 0) {
                    criteria.setCountry(-999);
                }

                // One call returns both the page and the filter data. The whole response is posted
                // to the handler, while only the page result goes back to the resolver for the
                // list.
                ProductSearchData infoBig = new SearchService().SearchV1(criteria);
                SearchNewResultInfo info = infoBig.getSearchResult();

                // 传递handmesage
                Message msg = new Message();
                msg.what = MSG_GET_DATA;
                msg.obj = infoBig;
                mHandler.sendMessage(msg);
                return info;
            }
        };

        mObserver = new CollectionStateObserver();
        mObserver.setActivity(this);

        refresh();
    }

    /**
     * With true, appends each non-empty per-property selection to LinAttriListsLinshi; with false,
     * empties the five per-property lists.
     */
    private void Listdata(boolean bool) {
        if(bool == true) {
            if (LinAttriListsLinshiInner1 != null && LinAttriListsLinshiInner1.size() > 0) {
                LinAttriListsLinshi.addAll(LinAttriListsLinshiInner1);
            }
            if (LinAttriListsLinshiInner2 != null && LinAttriListsLinshiInner2.size() > 0) {
                LinAttriListsLinshi.addAll(LinAttriListsLinshiInner2);
            }
            if (LinAttriListsLinshiInner3 != null && LinAttriListsLinshiInner3.size() > 0) {
                LinAttriListsLinshi.addAll(LinAttriListsLinshiInner3);
            }
            if (LinAttriListsLinshiInner4 != null && LinAttriListsLinshiInner4.size() > 0) {
                LinAttriListsLinshi.addAll(LinAttriListsLinshiInner4);
            }
            if (LinAttriListsLinshiInner5 != null && LinAttriListsLinshiInner5.size() > 0) {
                LinAttriListsLinshi.addAll(LinAttriListsLinshiInner5);
            }
        } else if(bool == false){
            LinAttriListsLinshiInner1.clear();
            LinAttriListsLinshiInner2.clear();
            LinAttriListsLinshiInner3.clear();
            LinAttriListsLinshiInner4.clear();
            LinAttriListsLinshiInner5.clear();
        }
    }

    /**
     * Starts a load from the current mPageNum with a new adapter, so callers set mPageNum (usually
     * 1) first. The tabs stay disabled until the handler receives the response, and the scroll
     * listener asks the resolver for later pages.
     */
    private void refresh() {
        setTabsDisable();

        mProductListContainerLayout.setVisibility(View.VISIBLE);
        mProductListEmptyView.setVisibility(View.GONE);
        mProductListView.setVisibility(View.VISIBLE);


        mAdapter = new MyProductListAdapter(this);
        ((MyProductListAdapter) mAdapter).setVisible(true);

        mProductListView.setAdapter(mAdapter);
        mObserver.setAdapters(mAdapter);

        mObserver.showContent();

        mProductListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
        mAdapter.startQuery(mResolver);
    }

    /**
     * Blocks tab taps while a load is running, so the filter state cannot change under it.
     */
    private void setTabsDisable() {
        mRateTagLayout.setClickable(false);
        mNewTagLayout.setClickable(false);
        mPinpaiTagLayout.setClickable(false);
        mSerchTagLayout.setClickable(false);
    }

    private void setTabsEnable() {
        mRateTagLayout.setClickable(true);
        mNewTagLayout.setClickable(true);
        mPinpaiTagLayout.setClickable(true);
        mSerchTagLayout.setClickable(true);
    }

    /**
     * Resets every tab to gray with a down arrow, then handles the tapped tab. Tapping a tab whose
     * dropdown is open closes it and reloads page 1; otherwise the dropdown opens and the control
     * flags record which one.
     */
    private void setTabPressed(int tab) {
        mRateTabIndicator.setImageResource(R.drawable.ico_arrow_down);
        mNewTabIndicator.setImageResource(R.drawable.ico_arrow_down);
        mPinpaiTabIndicator.setImageResource(R.drawable.ico_arrow_down);

        int colorGray = getResources().getColor(R.color.search_grey);
        int colorRed = getResources().getColor(R.color.search_red);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_saixuan);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSerchTabTextView.setCompoundDrawables(null, null, drawable, null);
        mRateTabTextView.setTextColor(colorGray);
        mNewTabTextView.setTextColor(colorGray);
        mPinpaiTabTextView.setTextColor(colorGray);


        switch (tab) {
            case TAB_RATE:
                // Type tab: a second tap closes the dropdown and reloads.
                if (categorySelectorContainer.getVisibility() == View.VISIBLE) {
                    mRateTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                    mRateTabTextView.setTextColor(colorRed);
                    categorySelectorContainer.setVisibility(View.GONE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    categorypinpaiContainer.setVisibility(View.GONE);

                    view_trans.setVisibility(View.GONE);
                    mPageNum = 1;
                    refresh();
                } else {
                    control1 = false;
                    control2 = true;
                    control3 = false;
                    // 隐藏排序
                    if (mListType != null && mListType.size() > 0) {
                        view_trans.setVisibility(View.VISIBLE);
                    } else {
                        view_trans.setVisibility(View.GONE);
                    }
                    mRateTabIndicator.setImageResource(R.drawable.ico_arrow_up);
                    mRateTabTextView.setTextColor(colorRed);
                    categorypinpaiContainer.setVisibility(View.GONE);
                    categorySelectorContainer.setVisibility(View.VISIBLE);
                    mProductListView.setVisibility(View.VISIBLE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListEmptyView.setVisibility(View.GONE);
                }
                // Marks the type area as touched last for the drawer confirm button.
                flagType = true;
                flagType2 = false;
                break;
            // Sort tab: the same open or close-and-reload behaviour for the sort dropdown; the
            // overlay is always shown when it opens.
            case TAB_NEW:
                flagType = false;
                flagType2 = false;
                if (sortSelectorContainer.getVisibility() == View.VISIBLE) {
                    mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                    mNewTabTextView.setTextColor(colorRed);
                    categorySelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    categorypinpaiContainer.setVisibility(View.GONE);
                    view_trans.setVisibility(View.GONE);
                    mPageNum = 1;
                    refresh();
                } else {
                    control1 = true;
                    control2 = false;
                    control3 = false;
                    view_trans.setVisibility(View.VISIBLE);
                    mNewTabIndicator.setImageResource(R.drawable.ico_arrow_up);
                    mNewTabTextView.setTextColor(colorRed);
                    categorySelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    sortSelectorContainer.setVisibility(View.VISIBLE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    categorypinpaiContainer.setVisibility(View.GONE);
                }
                break;


            // Brand tab: closing restores the committed brands before reloading, so taps that were
            // not confirmed are dropped.
            case TAB_PINPAI:
                flagType = false;
                flagType2 = true;
                if (categorypinpaiContainer.getVisibility() == View.VISIBLE) {
                    mPinpaiTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                    mPinpaiTabTextView.setTextColor(colorRed);
                    categorySelectorContainer.setVisibility(View.GONE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    categorypinpaiContainer.setVisibility(View.GONE);
                    view_trans.setVisibility(View.GONE);
                    pinPaiaRefresh();
                    mPageNum = 1;
                    refresh();
                } else {
                    control1 = false;
                    control2 = false;
                    control3 = true;
                    // 隐藏排序
                    if (mListFirstpinpai != null && mListFirstpinpai.size() > 0) {
                        view_trans.setVisibility(View.VISIBLE);
                    } else {
                        view_trans.setVisibility(View.GONE);
                    }
                    mPinpaiTabIndicator.setImageResource(R.drawable.ico_arrow_up);
                    mPinpaiTabTextView.setTextColor(colorRed);
                    categorypinpaiContainer.setVisibility(View.VISIBLE);

                    mProductListView.setVisibility(View.VISIBLE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    categorySelectorContainer.setVisibility(View.GONE);
                }
                break;
            // Filter tab: both branches close the dropdowns and reset the filter icon; the drawer
            // itself was opened by the caller.
            case TAB_SERCH:
                if (flags == true) {
                    Drawable xuanzhuan = getResources().getDrawable(R.drawable.icon_saixuan);
                    xuanzhuan.setBounds(0, 0, xuanzhuan.getMinimumWidth(), xuanzhuan.getMinimumHeight());
                    mSerchTabTextView.setCompoundDrawables(null, null, xuanzhuan, null);
                    categorySelectorContainer.setVisibility(View.GONE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    categorypinpaiContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    mProductListEmptyView.setVisibility(View.GONE);
                    view_trans.setVisibility(View.GONE);
                } else {
                    view_trans.setVisibility(View.GONE);
                    Drawable xuanzhuan = getResources().getDrawable(R.drawable.icon_saixuan);
                    xuanzhuan.setBounds(0, 0, xuanzhuan.getMinimumWidth(), xuanzhuan.getMinimumHeight());
                    mSerchTabTextView.setCompoundDrawables(null, null, xuanzhuan, null);
                    categorySelectorContainer.setVisibility(View.GONE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    categorypinpaiContainer.setVisibility(View.GONE);
                    mProductListView.setVisibility(View.VISIBLE);
                    sortSelectorContainer.setVisibility(View.GONE);
                    mProductListEmptyView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Fills the empty-result area with a recommendation template built from the response's
     * guess-you-like products, replacing whatever it showed before.
     */
    private void setNewGueesView(List<RecommendItemInfo> dataList) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.home_template_content_layout);
        layout.removeAllViews();
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<RecommendItemInfo> guessYouLikeProducts = dataList;
        if (guessYouLikeProducts != null  && guessYouLikeProducts.size() > 0) {
            params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 5));
            HomeGuessYouLinkProductTemplate homeGuessYouLinkProductTemplate = new HomeGuessYouLinkProductTemplate(this, guessYouLikeProducts, getTracker());
            homeGuessYouLinkProductTemplate.setLayoutParams(params);
            layout.addView(homeGuessYouLinkProductTemplate);
        }
    }


    /**
     * Builds up to four recommendation rows (index 0 to 3) with image, title, price, add-to-cart
     * and a link to the product page.
     */
    private void setGuessView(List<RecommendItemInfo> dataList) {
        final LinearLayout layout = (LinearLayout) findViewById(R.id.home_template_content_layout);
        layout.removeAllViews();
        int index = 0;
        if (dataList != null && dataList.size() > 0) {
            for (final RecommendItemInfo itemInfo : dataList) {

                if (index > 3) {
                    return;
                }

                final LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.cart_empty_guess_item_layout, null);

                ImageView imageView = (ImageView) itemLayout.findViewById(R.id.cart_empty_imageview);
                TextView titleTextView = (TextView) itemLayout.findViewById(R.id.cart_empty_title_textview);
                TextView priceTextView = (TextView) itemLayout.findViewById(R.id.cart_empty_price_textview);
                ImageView phonePriceImg = (ImageView) itemLayout.findViewById(R.id.cart_empty_phoneprice_imageview);
                ImageView cartImageView = (ImageView) itemLayout.findViewById(R.id.cart_empty_add_view);
                String url = ImageUrlUtil.getImageUrl(itemInfo.getImageUrl(), 120);
                // An empty image URL shows the loading placeholder instead of starting a load.
                if (StringUtil.isEmpty(url)) {
                    imageView.setImageResource(R.drawable.loadingimg_m);
                } else {
                    ImageLoaderUtil.displayImage(url, imageView, R.drawable.loadingimg_m);
                }


                titleTextView.setText(itemInfo.getProductTitle());
                // Price is current price plus cash rebate, or phone price plus rebate when a phone
                // price exists. Example: current 50 and rebate 5 show 55; a phone price of 45
                // shows 50 and the phone badge.
                double price = itemInfo.getPrice().getCurrentPrice() + itemInfo.getPrice().getCashRebate();

                if (itemInfo.getPrice().getPhoneValue() > 0) {
                    price = itemInfo.getPrice().getPhoneValue() + itemInfo.getPrice().getCashRebate();
                    phonePriceImg.setVisibility(View.VISIBLE);
                } else {
                    phonePriceImg.setVisibility(View.GONE);
                }
                priceTextView.setText(StringUtil.priceToString(price));


                // 添加购物车
                cartImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds the minimum order count; when the cart count changes the whole
                        // search is rebuilt through getData.
                        CartUtil.AddCart(ProductListActivity.this, itemInfo.getID(), itemInfo.getPrice().getMinCountPerOrder(), new AddCartNumListener() {
                            @Override
                            public void onChange(int num) {
                                getData();
                            }
                        });
                    }
                });

                // 查看详情
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product page with the item id under PRODUCT_SYSNO.
                        Bundle bundle = new Bundle();
                        bundle.putInt("PRODUCT_SYSNO", itemInfo.getID());
                        IntentUtil.redirectToNextActivity(ProductListActivity.this, NewProductActivity.class, bundle);
                    }
                });

                layout.addView(itemLayout);
                index++;
            }
        }
    }

    /**
     * List adapter for result rows. The decorated base class decides when to show loading, error
     * or normal rows; this class only supplies the three views.
     */
    private class MyProductListAdapter extends MyDecoratedAdapter<SearchNewResultItem> {
        private Context mContext;
        private LayoutInflater inflater;

        private MyProductListAdapter(Context context) {
            super(context);

            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            View view = inflater.inflate(R.layout.frm_list_item_error, parent, false);

            // The retry button asks the base adapter to run the failed query again.
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    retry();
                }
            });

            return view;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            View view = inflater.inflate(R.layout.frm_list_item_loading, parent, false);

            return view;
        }

        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {
            SearchNewResultItem productDetailsInfo = getItem(position);

            // A recycled row without a tag is not a product row, so a new one is generated.
            if (convertView == null || convertView.getTag() == null) {
                convertView = ProductListNewViewHolder.generateView(inflater);
            }

            ProductListNewViewHolder.fillData(convertView, productDetailsInfo, ProductListActivity.this);

            return convertView;
        }
    }

    /**
     * Resets the type, sort, country, trade type and category fields to their no-filter values;
     * the view tags are not touched, so query still reads them.
     */
    private void resetParm() {
        mTypeCriteria = -999;
        mSortCriteria = 10;
        country = -999;
        tradeType = -999;
        fenlei = -999;
    }

    /**
     * Wires the drawer reset and confirm buttons, the brand dropdown reset and confirm buttons,
     * and the drawer listener that restores state and reloads on close.
     */
    private void initListener() {
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset leaves controlCehuaBool false, so closing the drawer afterwards reloads
                // with the cleared filters.
                controlCehuaBool = false;
                clearMaps();
                resetParm();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before closing so onDrawerClosed skips its reload, because this handler
                // reloads itself below.
                controlCehuaBool = true;
                myDrawerLayout.closeDrawers();

                // The committed brand lists are cleared first, then replaced when a working
                // selection exists, so confirming with no brands selected drops the committed
                // brands.
                if (LinBradListsLinshiValue != null && LinBradListsLinshiValue.size() > 0) {
                    LinBradListsLinshiValue.clear();
                    LinBradListsLinshiKey.clear();
                    mapsPinPaiValue.clear();
                }

                if (LinBradListsLinshi != null && LinBradListsLinshi.size() > 0) {
                    LinBradListsLinshiValue.clear();
                    LinBradListsLinshiKey.clear();
                    mapsPinPaiValue.clear();

                    LinBradListsLinshiValue.addAll(LinBradListsLinshi);
                    LinBradListsLinshiKey.addAll(LinBradListsLinshi2);

                    mapsPinPaiValue.putAll(mapsPinPai);
                }
                // Colors the tab of the area touched last (type, brand, or else sort) so the
                // header shows which filter applied.
                if (flagType == true) {
                    mRateTabTextView.setTextColor(Color.parseColor("#F50A0F"));
                    mRateTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                    mPinpaiTabTextView.setTextColor(Color.parseColor("#646464"));
                    mPinpaiTabIndicator.setImageResource(R.drawable.ico_arrow_down);

                } else if (flagType2 == true) {
                    mPinpaiTabTextView.setTextColor(Color.parseColor("#F50A0F"));
                    mPinpaiTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                    mRateTabTextView.setTextColor(Color.parseColor("#646464"));
                    mRateTabIndicator.setImageResource(R.drawable.ico_arrow_down);

                } else {
                    mNewTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                    mNewTabTextView.setTextColor(Color.parseColor("#F50A0F"));
                    mRateTabTextView.setTextColor(Color.parseColor("#646464"));
                    mRateTabIndicator.setImageResource(R.drawable.ico_arrow_down);

                    mPinpaiTabTextView.setTextColor(Color.parseColor("#646464"));
                    mPinpaiTabIndicator.setImageResource(R.drawable.ico_arrow_down);
                }
                mPageNum = 1;
                refresh();
                view_trans.setVisibility(View.GONE);
            }
        });


        // Clears only the working brand selection; nothing reloads until a confirm or close.
        btn_reset_pinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPinPaiMaps();
                resetParm();
            }
        });

        // Confirming the brand dropdown commits the working brands when any are selected, or else
        // empties the working lists, then reloads page 1 and closes the dropdown.
        btn_confirm_pinpai_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinBradListsLinshiValue != null && LinBradListsLinshiValue.size() > 0) {
                    LinBradListsLinshiValue.clear();
                    LinBradListsLinshiKey.clear();
                    mapsPinPaiValue.clear();
                }
                if (mapsPinPai != null && mapsPinPai.size() >= 1) {
                    if (LinBradListsLinshi != null && LinBradListsLinshi.size() > 0) {
                        LinBradListsLinshiValue.clear();
                        LinBradListsLinshiKey.clear();
                        mapsPinPaiValue.clear();

                        LinBradListsLinshiValue.addAll(LinBradListsLinshi);
                        LinBradListsLinshiKey.addAll(LinBradListsLinshi2);

                        mapsPinPaiValue.putAll(mapsPinPai);
                    }
                } else {

                    LinBradListsLinshi.clear();
                    LinBradListsLinshi2.clear();
                }


                mPinpaiTabIndicator.setImageResource(R.drawable.ic_jg_red_down);
                mPageNum = 1;
                refresh();
                categorypinpaiContainer.setVisibility(View.GONE);
                view_trans.setVisibility(View.GONE);
            }
        });
        myDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.i("drawer1", "drawer的状态：" + arg0);
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                Log.i("drawer2", "" + arg1);
            }

            // When the drawer finishes opening, the brand and type grids collapse to their first
            // three entries and the brand label is rebuilt from the working brand names.
            @Override
            public void onDrawerOpened(View arg0) {
                flags = true;
                view_trans.setVisibility(View.GONE);

                Log.i("drawer3", "抽屉被完全打开了！");

                // 品牌进来
                if (mListThreepinpai != null && mListThreepinpai.size() > 0) {
                    morn_pinpai.setCompoundDrawables(null, null, drawableJianTou, null);
                    mListBackUp1.clear();
                    mListBackUp1.addAll(mListThreepinpai);
                    GvpinpaiAdapter.notifyDataSetChanged();
                    try {
                        buffer.setLength(0);
                        for (int i = 0; i < LinBradListsLinshi2.size(); i++) {
                            if (i == 0) {
                                buffer.append(LinBradListsLinshi2.get(i));
                            } else {
                                buffer.append("," + LinBradListsLinshi2.get(i));
                            }
                        }

                        // With no brand selected the label falls back to "更多" or empty; the same
                        // fallback is used if building the label throws.
                        if (mapsPinPai.size() <= 0) {
                            LinBradListsLinshi.clear();
                            LinBradListsLinshi2.clear();
                            if (mListFirstpinpai.size() > 3) {
                                morn_pinpai.setText("更多");
                            } else {
                                morn_pinpai.setText("");
                            }
                        } else {
                            morn_pinpai.setText(buffer.toString());
                        }
                    } catch (Exception e) {
                        if (mListFirstpinpai.size() > 3) {
                            morn_pinpai.setText("更多");
                        } else {
                            morn_pinpai.setText("");
                        }
                    }
                }

                if (mListThreeType != null && mListThreeType.size() > 0) {
                    mListBackUp6.clear();
                    mListBackUp6.addAll(mListThreeType);
                    mTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDrawerClosed(View arg0) {
                Log.i("drawer4", "抽屉被完全关闭了！");
                view_trans.setVisibility(View.GONE);


                // 编辑类型控制
                typeControlBool1 = false;
                typeControlBool2 = false;
                typeControlBool3 = false;

                String stry = morn_tyep.getText().toString();
                if (stry != null && stry.length() > 0 && !stry.equals("更多")) {
                    try {
                        mRateTabTextView.setText(stry.substring(0, 2));
                        if (morn_tyep.getText().toString().equals("自贸")) {
                            typeControlBool1 = true;
                        } else if (morn_tyep.getText().toString().equals("一般贸易")) {
                            typeControlBool2 = true;
                        } else if (morn_tyep.getText().toString().equals("直邮")) {
                            typeControlBool3 = true;
                        }
                    } catch (Exception e) {
                        mRateTabTextView.setText("类型");
                    }
                } else {
                    mRateTabTextView.setText("类型");
                }
                // Unconfirmed brand taps made in the drawer are discarded.
                pinPaiaRefresh();


                Log.d("", "dddddddddd=" + typeInt);
                // When the type area was touched last, the type dropdown is rebuilt with the grid
                // selection checked.
                if (flagType == true) {
                    categorySelectorContainer.removeAllViews();
                    Log.d("", "dddddddddd=" + typeInt);
                    initSelector(categorySelectorContainer, LinhasMap, typeInt);
                } else if (flagType2 == true) {
                }
                // With no type chosen, the dropdown is rebuilt with nothing checked.
                if (mRateTabTextView.getText().toString().equals("类型")) {

                    morn_tyep.setText("");
                    categorySelectorContainer.clearCheck();
                    categorySelectorContainer.removeAllViews();
                    initSelector(categorySelectorContainer, LinhasMap, -1);
                }
                flagType = false;
                flagType2 = false;
                // Reloads unless confirm already did, then clears the marker for the next close.
                if (controlCehuaBool == false) {
                    mPageNum = 1;
                    refresh();
                }
                controlCehuaBool = false;
            }
        });
    }

    /**
     * Back closes an open or sliding drawer first; only with both drawers closed does it leave the
     * screen.
     */
    public void onBackPressed() {
        if (myDrawerLayout != null) {
            if (myDrawerLayout.isDrawerOpen(Gravity.RIGHT) == true || myDrawerLayout.isDrawerOpen(Gravity.LEFT) == true || myDrawerLayout.isDrawerVisible(Gravity.LEFT) == true || myDrawerLayout.isDrawerVisible(Gravity.RIGHT) == true) {
                myDrawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Drawer reset: clears the property selections, rebuilds the type dropdown, clears the filter
     * state through cleanPub, rebuilds the property blocks and recreates the grid adapters over
     * the collapsed lists.
     */
    private void clearMaps() {

        Listdata(false);

        categorySelectorContainer.removeAllViews();

        initSelector(categorySelectorContainer, LinhasMap, -1);

        mRateTabTextView.setTextColor(Color.parseColor("#F50A0F"));
        mRateTabIndicator.setImageResource(R.drawable.ic_jg_red_down);


        // 333 tags make query skip country and category again.
        morn_fenlei.setTag(333);
        morn_place.setTag(333);
        morn_tyep.setText("更多");
        // cleanPub clears the backing lists, so getListThree below appends into empty lists.
        cleanPub();
        ShuXingViews(mListProPerAll);
        GvpinpaiAdapter = null;
        mTypeAdapter = null;
        mFenLeiAdapter = null;
        mGPlaceAdapter = null;

        GvpinpaiAdapter = new MyAdapter2(this, getListThree(mListBackUp1, mListThreepinpai));
        mTypeAdapter = new MyAdapter3(this, getListThree(mListBackUp6, mListThreeType));
        mFenLeiAdapter = new MyAdapter(this, getListThree(mListBackUp2, mListThreefenlei));
        mGPlaceAdapter = new MyAdapter(this, getListThree(mListBackUp5, mListThreeplace));
        mGvpinpaiItem.setAdapter(GvpinpaiAdapter);
        mTypeItem.setAdapter(mTypeAdapter);
        mFenLeiItem.setAdapter(mFenLeiAdapter);
        mGPlaceItem.setAdapter(mGPlaceAdapter);
        mPinpaiPypeItem.setAdapter(mPinpaiPypeAdapter);
    }

    /**
     * Counter of brand selections used as the value stored in mapsPinPai; taps raise and lower it
     * and clearPinPaiMaps resets it to 0.
     */
    private int prePinPai = 0;

    private void clearPinPaiMaps() {
        LinBradListsLinshi.clear();
        LinBradListsLinshi2.clear();
        mapsPinPai.clear();
        prePinPai = 0;
        mPinpaiPypeAdapter.notifyDataSetChanged();
    }

    /**
     * Puts back the committed brand selection in the working lists and map, dropping any changes
     * not confirmed, and redraws the brand dropdown.
     */
    private void pinPaiaRefresh() {
        LinBradListsLinshi.clear();
        LinBradListsLinshi2.clear();
        mapsPinPai.clear();
        if (LinBradListsLinshiValue != null && LinBradListsLinshiValue.size() > 0) {
            LinBradListsLinshi.addAll(LinBradListsLinshiValue);
            LinBradListsLinshi2.addAll(LinBradListsLinshiKey);
            mapsPinPai.putAll(mapsPinPaiValue);
        }
        mListBackUp1.clear();
        mListBackUp1.addAll(mListBackUp1);
        mPinpaiPypeAdapter.notifyDataSetChanged();
    }

    /**
     * Used before a new keyword search: clears the collapsed lists so setSearchViews can refill
     * them, then clears every selection.
     */
    private void searchClear() {
        mListThreepinpai.clear();
        mListThreeType.clear();
        mListThreefenlei.clear();
        mListThreeplace.clear();
        cleanPub();
    }

    /**
     * Resets all filter selections, flags, maps, backing lists and property blocks, and sets each
     * "more" label from the size of the previous lists.
     */
    private void cleanPub() {
        resetParm();
        LinBradListsLinshi.clear();
        LinBradListsLinshi2.clear();
        mapsPinPai.clear();
        placeInt = -1;
        typeInt = -1;
        fenleiInt = -1;
        mTypeFalg = false;
        mGvpinpaiFalg = false;
        fenleiFalg = false;
        mGPlaceFalg = false;
        mapsPinPai.clear();
        buffer.setLength(0);
        mTypeMaps.clear();

        categorySelectorContainer.clearCheck();

        mFenLeiMaps.clear();
        mGPlaceMaps.clear();
        mGvpinpaMaps.clear();
        mListBackUp1.clear();
        mListBackUp2.clear();
        mListBackUp5.clear();
        mListBackUp6.clear();
        LinAttriListsLinshi.clear();

        // Removes the property blocks so the next ShuXingViews does not add them twice.
        mainLayout.removeAllViews();

        if (mListFirstpinpai.size() > 3) {
            morn_pinpai.setText("更多");
        } else {
            morn_pinpai.setText("");
        }

        if (mListType.size() > 3) {
            morn_tyep.setText("更多");
        } else {
            morn_tyep.setText("");
        }

        if (mListfenlei.size() > 3) {
            morn_fenlei.setText("更多");
        } else {
            morn_fenlei.setText("");
        }
        if (mListplace.size() > 3) {
            morn_place.setText("更多");
        } else {
            morn_place.setText("");
        }


    }

    /**
     * Builds both arrow drawables and wires the "more" labels that toggle each grid between three
     * and all entries; the type toggle works only when there are more than three types.
     */
    private void Event() {
        drawableJianTou = getResources().getDrawable(R.drawable.icon_jian_xia);
        drawableJianTou.setBounds(0, 0, drawableJianTou.getMinimumWidth(), drawableJianTou.getMinimumHeight());

        drawableJianTouFan = getResources().getDrawable(R.drawable.icon_jian_xia_fan);
        // The expanded arrow takes the collapsed arrow's bounds, so both are drawn at the same
        // size.
        drawableJianTouFan.setBounds(0, 0, drawableJianTou.getMinimumWidth(), drawableJianTou.getMinimumHeight());


        morn_tyep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListType.size() > 3) {
                    if (mTypeFalg == true) {
                        mListBackUp6.clear();
                        mListBackUp6.addAll(mListThreeType);
                        mTypeAdapter.notifyDataSetChanged();
                        mTypeFalg = false;
                        morn_tyep.setCompoundDrawables(null, null, drawableJianTou, null);
                    } else {
                        mListBackUp6.clear();
                        mListBackUp6.addAll(mListType);
                        mTypeAdapter.notifyDataSetChanged();
                        mTypeFalg = true;
                        morn_tyep.setCompoundDrawables(null, null, drawableJianTouFan, null);
                    }
                }
            }
        });
        morn_pinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGvpinpaiFalg == true) {
                    mListBackUp1.clear();
                    mListBackUp1.addAll(mListThreepinpai);
                    GvpinpaiAdapter.notifyDataSetChanged();
                    mGvpinpaiFalg = false;
                    morn_pinpai.setCompoundDrawables(null, null, drawableJianTou, null);
                } else {
                    mListBackUp1.clear();
                    mListBackUp1.addAll(mListFirstpinpai);
                    GvpinpaiAdapter.notifyDataSetChanged();
                    mGvpinpaiFalg = true;
                    morn_pinpai.setCompoundDrawables(null, null, drawableJianTouFan, null);
                }
            }
        });

        morn_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fenleiFalg == true) {
                    mListBackUp2.clear();
                    mListBackUp2.addAll(mListThreefenlei);
                    mFenLeiAdapter.notifyDataSetChanged();
                    fenleiFalg = false;
                    morn_fenlei.setCompoundDrawables(null, null, drawableJianTou, null);
                } else {
                    mListBackUp2.clear();
                    mListBackUp2.addAll(mListfenlei);
                    mFenLeiAdapter.notifyDataSetChanged();
                    fenleiFalg = true;
                    morn_fenlei.setCompoundDrawables(null, null, drawableJianTouFan, null);
                }
            }
        });

        morn_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGPlaceFalg == true) {
                    mListBackUp5.clear();
                    mListBackUp5.addAll(mListThreeplace);
                    mGPlaceAdapter.notifyDataSetChanged();
                    mGPlaceFalg = false;
                    morn_place.setCompoundDrawables(null, null, drawableJianTou, null);
                } else {
                    mListBackUp5.clear();
                    mListBackUp5.addAll(mListplace);
                    mGPlaceAdapter.notifyDataSetChanged();
                    mGPlaceFalg = true;
                    morn_place.setCompoundDrawables(null, null, drawableJianTouFan, null);
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Drawer brand grid cells. A cell is drawn red when its brand's value is in the working value
     * list, and binding also sets the flagType fields as a side effect.
     */
    class MyAdapter2 extends BaseAdapter {
        private Context context;
        private List<SearchPjnpaiInfo> listss;

        MyAdapter2(Context context, List<SearchPjnpaiInfo> list) {
            this.context = context;
            this.listss = list;
        }

        @Override
        public int getCount() {
            return listss.size();
        }

        @Override
        public Object getItem(int item) {
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            TextView txt = null;
            if (convertView == null) {

                txt = new TextView(context);
                txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.getPxByDp(ProductListActivity.this, 30)));
                txt.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                txt.setSingleLine(true);
                txt.setTextColor(Color.parseColor("#646464"));
                txt.setTextSize(14);
                txt.setGravity(Gravity.CENTER);
                txt.setEllipsize(TextUtils.TruncateAt.END);
                txt.setMaxEms(4);
                txt.setPadding(10, 10, 10, 10);
            } else {
                txt = (TextView) convertView;
            }

            // The view id is the position, which the click handlers pass to findViewById to reach
            // the cell.
            txt.setId(position);

            // 解析值
            for (int i = 0; i < LinBradListsLinshi.size(); i++) {

                // Compares against the full brand list at the same position; the collapsed list
                // holds its first three entries, so positions match in both states.
                if (LinBradListsLinshi.get(i).equals(mListFirstpinpai.get(position).getValue())) {
                    if (linTypePinInt == position) {
                        txtPinView.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                        txtPinView.setTextColor(Color.parseColor("#646464"));
                    }
                    if (position == 0) {
                        txt.setBackgroundResource(R.drawable.select_search_item);
                        txt.setTextColor(Color.parseColor("#F50A0F"));
                    } else if (position != 0) {
                        txt.setBackgroundResource(R.drawable.select_search_item);
                        txt.setTextColor(Color.parseColor("#F50A0F"));
                    }

                    flagType2 = true;
                    flagType = false;
                    txtPinView = txt;
                    linTypePinInt = position;
                }
            }
            // With no brand selected every cell is drawn plain and the type area counts as touched
            // last.
            if (mapsPinPai != null && mapsPinPai.size() > 0) {

            } else {
                txt.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                txt.setTextColor(Color.parseColor("#646464"));
                flagType2 = false;
                flagType = true;
            }
            txt.setText(listss.get(position).getKey());

            return txt;
        }
    }

    /**
     * Drawer type grid cells. The cell whose value equals mTypeCriteria is drawn red, recorded in
     * LinmTypeText and its name is shown in the type label, so a type chosen in the dropdown also
     * shows in the grid.
     */
    class MyAdapter3 extends BaseAdapter {
        private Context context;
        private List<SearchPjnpaiInfo> lists;

        MyAdapter3(Context context, List<SearchPjnpaiInfo> list) {
            this.context = context;
            this.lists = list;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int item) {
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            TextView txt = null;
            if (convertView == null) {

                txt = new TextView(context);
                txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.getPxByDp(ProductListActivity.this, 30)));
                txt.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                txt.setSingleLine(true);
                txt.setTextColor(Color.parseColor("#646464"));
                txt.setTextSize(14);
                txt.setGravity(Gravity.CENTER);
                txt.setEllipsize(TextUtils.TruncateAt.END);
                txt.setMaxEms(4);
                txt.setPadding(10, 10, 10, 10);
            } else {
                txt = (TextView) convertView;
            }

            txt.setId(position);


            // With no grid selection the cell is first drawn plain; the match below may still turn
            // it red.
            if (mTypeMaps == null || mTypeMaps.size() <= 0) {

                txt.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                txt.setTextColor(Color.parseColor("#646464"));
                flagType = false;
                flagType2 = true;
            }

            if (mTypeCriteria == Integer.parseInt(mListBackUp6.get(position).getValue()) && (mTypeMaps != null || mTypeMaps.size() > 0)) {
                txt.setBackgroundResource(R.drawable.select_search_item);
                txt.setTextColor(Color.parseColor("#F50A0F"));
                flagType = true;
                flagType2 = false;
                LinmTypeText = txt;
                LinBoolFalg = true;

                morn_tyep.setText(mListBackUp6.get(position).getKey());
            }


            txt.setText(lists.get(position).getKey());


            return txt;
        }

    }

    /**
     * Plain cells for the category, country and property grids; selection styling is done by their
     * click handlers.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        private List<SearchPjnpaiInfo> lists;

        MyAdapter(Context context, List<SearchPjnpaiInfo> list) {
            this.context = context;
            this.lists = list;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int item) {
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView txt = null;
            if (convertView == null) {

                txt = new TextView(context);
                txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.getPxByDp(ProductListActivity.this, 30)));
                txt.setBackgroundResource(R.drawable.rounded_corners_bggray_box_myaccount);
                txt.setSingleLine(true);
                txt.setTextColor(Color.parseColor("#646464"));
                txt.setTextSize(14);
                txt.setGravity(Gravity.CENTER);
                txt.setEllipsize(TextUtils.TruncateAt.END);
                txt.setMaxEms(4);
                txt.setPadding(10, 10, 10, 10);
            } else {
                txt = (TextView) convertView;
            }
            txt.setId(position);
            txt.setText(lists.get(position).getKey());
            return txt;
        }

    }

    /**
     * Brand dropdown rows with a check icon. It reads and edits the same working brand lists and
     * map as the drawer brand grid, so a choice in either place shows in both.
     */
    class PinPaiAdapter extends BaseAdapter {
        private Context context;
        private List<SearchPjnpaiInfo> lists;

        PinPaiAdapter(Context context, List<SearchPjnpaiInfo> list) {
            this.context = context;
            this.lists = list;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int item) {
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_pinpai_layout, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.txt_pinpai_selector);
                holder.tvSex = (View) convertView.findViewById(R.id.view_pinpai_selector);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText(lists.get(position).getKey());

            // One-element array so the click listener can swap the icon it holds.
            final Drawable[] drawable = {getResources().getDrawable(R.drawable.ico_sel2_null)};
            drawable[0].setBounds(0, 0, drawable[0].getMinimumWidth(), drawable[0].getMinimumHeight());
            holder.tvName.setCompoundDrawables(null, null, drawable[0], null);
            holder.tvSex.setVisibility(View.INVISIBLE);
            holder.tvName.setTextColor(Color.parseColor("#646464"));

            // A row is drawn checked when its value is in the working value list, whatever the map
            // holds.
            for (int i = 0; i < LinBradListsLinshi.size(); i++) {

                if (LinBradListsLinshi.get(i).equals(lists.get(position).getValue())) {
                    drawable[0] = getResources().getDrawable(R.drawable.ico_sel2);
                    drawable[0].setBounds(0, 0, drawable[0].getMinimumWidth(), drawable[0].getMinimumHeight());
                    holder.tvName.setCompoundDrawables(null, null, drawable[0], null);
                    holder.tvSex.setVisibility(View.VISIBLE);
                    holder.tvName.setTextColor(Color.parseColor("#F50A0F"));
                }
            }
            final ViewHolder finalHolder = holder;


            final ViewHolder finalHolder1 = holder;
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap toggles the row in mapsPinPai and adds or removes its value and name
                    // in the parallel working lists; nothing reloads until the dropdown is
                    // confirmed or closed.
                    if (mapsPinPai != null && mapsPinPai.containsKey(position)) {
                        drawable[0] = getResources().getDrawable(R.drawable.ico_sel2_null);
                        drawable[0].setBounds(0, 0, drawable[0].getMinimumWidth(), drawable[0].getMinimumHeight());
                        finalHolder.tvName.setCompoundDrawables(null, null, drawable[0], null);
                        finalHolder.tvSex.setVisibility(View.INVISIBLE);
                        finalHolder1.tvName.setTextColor(Color.parseColor("#646464"));
                        Iterator<String> its = LinBradListsLinshi.iterator();
                        while (its.hasNext()) {
                            String value = its.next();
                            if (lists.get(position).getValue() == value) {
                                its.remove();
                            }
                        }

                        Iterator<String> it = LinBradListsLinshi2.iterator();
                        while (it.hasNext()) {
                            String value = it.next();
                            if (lists.get(position).getKey() == value) {
                                it.remove();
                            }
                        }
                        mapsPinPai.remove(position);
                        prePinPai--;
                    } else {
                        drawable[0] = getResources().getDrawable(R.drawable.ico_sel2);
                        drawable[0].setBounds(0, 0, drawable[0].getMinimumWidth(), drawable[0].getMinimumHeight());
                        finalHolder.tvName.setCompoundDrawables(null, null, drawable[0], null);
                        finalHolder.tvSex.setVisibility(View.VISIBLE);
                        finalHolder1.tvName.setTextColor(Color.parseColor("#F50A0F"));
                        mapsPinPai.put(position, prePinPai);
                        LinBradListsLinshi.add(lists.get(position).getValue());
                        LinBradListsLinshi2.add(lists.get(position).getKey());
                        prePinPai++;
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            View tvSex;
        }
    }


    public static final int PRODUCT_LIST_TO_FILTER_KEY = 1;

    /**
     * Number of hot words per page in setHotData. It is assigned only inside the non-empty branch
     * of onLoaded, so it stays positive and the page division stays defined.
     */
    private static int HotWordCount = 9;
    /**
     * Cursor over cached hot words, closed before each requery and in onStop.
     */
    private Cursor mHotwordCursor;

    /**
     * Fetches hot search words, replaces the cached ones in the content provider, and lays out
     * every fetched word.
     */
    private void requestHotSearchKeywords() {
        new MyAsyncTask<HotSearchInfo>(this) {

            @Override
            public HotSearchInfo callService() throws IOException,
                    JsonParseException, BizException, ServiceException {
                SearchService service = new SearchService();
                return service.getHotSearchWord();
            }

            @Override
            public void onLoaded(HotSearchInfo result) throws Exception {
                if (result != null) {
                    if (!StringUtil.isEmpty(result.getDefaultSearchKeyword())) {
                    }

                    if (result.getHotSearchList().size() > 0) {
                        // Old hot words are deleted first so the cache holds only the latest list.
                        getContentResolver().delete(Uri.parse(URI_CLEAR_HOTWORD_STRING), null, null);
                        List<String> list = new ArrayList<String>();
                        int i = 0;
                        // The page size becomes the list size, so one page holds every fetched
                        // word; for example 12 words give one page of 12.
                        HotWordCount = result.getHotSearchList() != null ? result.getHotSearchList().size() : 0;
                        for (SearchKeywordInfo searchKeywordInfo : result.getHotSearchList()) {
                            ContentValues values = new ContentValues();
                            values.put("suggest_text_1", searchKeywordInfo.getKeyword());
                            values.put("column_type", "hotword");
                            getContentResolver().insert(Uri.parse(URI_BASE_STRING), values);
                            if (i < HotWordCount) {
                                list.add(searchKeywordInfo.getKeyword());
                            }
                            i++;
                        }
                        generateHotUI(list, result.getHotSearchList().size()
                        );
                    }
                }
            }
        }.executeTask();

    }

    // 得到剩余屏幕宽度
    private int getRemainWidth() {
        // Screen width less 20dp of margin, the space the hot-word rows can fill.
        int result = DisplayUtil.getScreenWidth(this) - DisplayUtil.getPxByDp(this, 20);
        return result;
    }

    // 生成热词标签
    private TextView generateTextView(final String hotWord) {
        // Builds one hot-word chip with 10px margins and a width that setTextViewSpan and the
        // table row later adjust. A tap searches products when the mode tag is "0" and opens the
        // store list otherwise.
        TextView textView = new TextView(this);
        TableRow.LayoutParams lParams = new TableRow.LayoutParams(1, TableRow.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(lParams);
        textView.setGravity(Gravity.CENTER);

        if (hotWord != null) {
            textView.setText(hotWord.trim());
        }
        textView.setTextSize(16);
        textView.setPadding(8, 8, 8, 8);
        textView.setTextColor(getResources().getColor(R.color.result_view));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            textView.setBackground(getResources().getDrawable(R.drawable.rounded_corners_deep_white_box));
        else
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_deep_white_box));

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("0".equals(mSearchTypeNameTextView.getTag())) {
                    SearchKeyword(hotWord);
                } else {
                    IntentUtil.redirectToNextActivity(ProductListActivity.this, StoreListActivity.class, "STORE_LIST_KEYWORDS", hotWord);
                }
            }
        });
        return textView;
    }

    /**
     * Deletes any history row for the keyword before inserting it, so each keyword is stored once.
     */
    private void addToSearchHistory(String keyWord) {
        getContentResolver().delete(Uri.parse(URI_DELETE_STRING), null, new String[]{keyWord, "history"});
        ContentValues values = new ContentValues();
        values.put("suggest_text_1", keyWord);
        values.put("column_type", "history");
        getContentResolver().insert(Uri.parse(URI_BASE_STRING), values);
    }

    // 生成顺序下标
    private ArrayList<Integer> getRandom(int count) {
        ArrayList<Integer> result = new ArrayList<Integer>(count);

        for (int i = 0; i < count; i++) {
            result.add(i);
        }
        return result;
    }

    /**
     * Sets how many table columns the chip covers; a null view is skipped.
     */
    private void setTextViewSpan(TextView textView, int span) {
        if (textView != null) {
            TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) textView.getLayoutParams();
            layoutParams.span = span;
            textView.setLayoutParams(layoutParams);
        }
    }

    //生成列表
    private void generateHotUI(final List<String> list, int totalCount) {
        // Packs words into rows of up to three. Three fit when their widths plus 108dp fit the
        // remaining width, two when their widths plus 72dp fit; otherwise one word spans three
        // columns. Example: 1000px left, chips of 300px and 108dp equal to 324px give 1224, which
        // is too wide, so two are placed (600 plus 216 fits) and the wider gets span 2.
        final TableLayout layout = (TableLayout) findViewById(R.id.hotWordLayout2);
        layout.removeAllViews();
        ArrayList<Integer> result = getRandom(list.size());
        final int remainWidth = getRemainWidth();
        for (int i = 0; i < result.size(); i++) {
            int index = result.get(i);
            String hotWord = list.get(index);

            TextView textView = generateTextView(hotWord);
            // Measuring with unspecified constraints gives each chip its natural width.
            textView.measure(0, 0);
            final int childWidth1 = textView.getMeasuredWidth();

            TextView textView2 = null;
            int childWidth2 = 0;
            if (i + 1 < result.size()) {
                int index2 = result.get(i + 1);
                String hotWord2 = list.get(index2);
                textView2 = generateTextView(hotWord2);
                textView2.measure(0, 0);
                childWidth2 = textView2.getMeasuredWidth();
            }
            TextView textView3 = null;
            int childWidth3 = 0;
            if (i + 2 < result.size()) {
                int index3 = result.get(i + 2);
                String hotWord3 = list.get(index3);
                textView3 = generateTextView(hotWord3);
                textView3.measure(0, 0);
                childWidth3 = textView3.getMeasuredWidth();
            }

            if (childWidth1 + childWidth2 + childWidth3 + DisplayUtil.getPxByDp(this, 108) <= remainWidth) {
                //平均分配三个
                TableRow tRow = new TableRow(this);
                tRow.addView(textView);
                if (textView2 != null) {
                    tRow.addView(textView2);
                    // i moves past each extra word placed in the row.
                    i++;
                }
                if (textView3 != null) {
                    tRow.addView(textView3);
                    i++;
                }
                if (textView2 == null && textView3 == null) {
                    setTextViewSpan(textView, 1);
                } else if (textView2 != null && textView3 == null) { //只有两个的情况,平均分配宽度
                    if (childWidth1 > childWidth2)
                        setTextViewSpan(textView, 2);
                    else
                        setTextViewSpan(textView2, 2);
                }

                layout.addView(tRow);

            } else if (childWidth1 + childWidth2 + DisplayUtil.getPxByDp(this, 72) <= remainWidth) {
                //平均分配两个
                TableRow tRow = new TableRow(this);
                tRow.addView(textView);
                if (textView2 != null) {
                    tRow.addView(textView2);
                    i++;
                }
                if (childWidth1 > childWidth2)
                    setTextViewSpan(textView, 2);
                else
                    setTextViewSpan(textView2, 2);
                layout.addView(tRow);
            } else {
                // 一个项目占用整行
                TableRow tRow = new TableRow(this);
                setTextViewSpan(textView, 3);
                tRow.addView(textView);
                layout.addView(tRow);
            }
        }

        View emptyView = findViewById(R.id.hotWordEmptyLayout);
        // An empty word list hides the table and shows the empty layout.
        if (list.size() == 0) {
            layout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a product search for a tapped hot word: records it in history, restores the header,
     * clears all filters, sets firstFlagPre so the response rebuilds them, and loads page 1.
     */
    private void SearchKeyword(String keyword) {
        addToSearchHistory(keyword);
        mSearchTypeLayout.setVisibility(View.VISIBLE);
        mSearchControlLayout.setVisibility(View.GONE);
        findViewById(R.id.product_list_btn_back).setVisibility(View.VISIBLE);
        tabBodyHotLayout.setVisibility(View.GONE);
        findViewById(R.id.product_list_capture_layout).setVisibility(View.GONE);
        mSearchKeyWord = keyword;
        mSearchEt.setHint(mSearchKeyWord.toString().trim());
        searchClear();
        resetParm();
        mPageNum = 1;
        firstFlagPre = true;

        refresh();
    }

    /**
     * The view's tag holds the next page to show, starting at 1. Example: 20 cached words with a
     * page size of 9 give 3 pages, so taps show pages 1, 2 and then 0.
     */
    public void onClickChangeHotWordList(View view) {
        int currentPage = 1;
        if (view.getTag() != null) {
            currentPage = Integer.valueOf(view.getTag().toString());
        }
        setHotData(currentPage);
        currentPage++;
        view.setTag(currentPage);
    }

    /**
     * Opens CaptureActivity.
     */
    public void onClickCancel(View view) {
        IntentUtil.redirectToNextActivity(this, CaptureActivity.class);
    }

    /**
     * Shows one page of cached hot words: the page is the sequence modulo the page count, the
     * first page-times-size rows are skipped, and up to HotWordCount words are read from column 1.
     */
    private void setHotData(int huaiYiHuaiSeq) {
        if (mHotwordCursor != null) {
            mHotwordCursor.close();
        }
        mHotwordCursor = getContentResolver().query(
                Uri.parse(URI_QUERY_HOTWORD_STRING), null, null, null, null);
        if (mHotwordCursor != null && mHotwordCursor.getCount() > 0) {
            int step = 0;
            int totalCount = mHotwordCursor.getCount();
            // Page count rounds up: 20 words with a size of 9 give 2 full pages plus one.
            int totalPageCount = totalCount / HotWordCount;

            if ((totalCount % HotWordCount) > 0) {
                totalPageCount++;
            }
            int pageIndexss = huaiYiHuaiSeq % totalPageCount;

            int skip = pageIndexss * HotWordCount;
            mHotwordCursor.moveToFirst();
            List<String> list = new ArrayList<String>();
            // step counts rows visited, so rows 1 to skip are passed over and the loop stops once
            // a page is full.
            do {
                step++;
                if (step > skip) {
                    String hotWord = mHotwordCursor.getString(1);
                    if (list.size() >= HotWordCount) {
                        break;
                    }
                    list.add(hotWord);
                }
            } while (mHotwordCursor.moveToNext());
            generateHotUI(list, totalCount);
        }
    }

    /**
     * Closes the hot-word cursor when the screen stops; setHotData opens a new one on its next
     * call.
     */
    @Override
    protected void onStop() {
        if (mHotwordCursor != null) {
            mHotwordCursor.close();
        }
        super.onStop();
    }


    /**
     * arrayList 去重
     *
     * @param list 转换的ArrayList
     * @return 转换好的ArrayList
     */
    public static List<String> removeDuplicate(List<String> list) {
        // Removes repeats in place, keeping the first of each in order, and returns the same list.
        // Example: [a, b, a, c] becomes [a, b, c].
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
}
