/*
 * Shows a store's products, filtered by the search box text and a category, either as a one-column
 * list or as a two-column grid, loading them from StoreService ten at a time. Sort-tab clicks and
 * the search key each post a numbered Message to the handler, which sets the sort field and
 * direction and reloads page 1. Every fetch reads the shared fields productNo, fenlei, filed, by
 * and the search text, and onLoaded uses type to pick which view to fill and the returned page
 * index to choose between replacing and appending. Scrolling to the end of either view requests
 * the next page while mPageNum is below totalPage. The store number comes from a sticky String on
 * EventBus, and an EventBusEntity with code 1929 closes the screen.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.StopClassifyAdapter;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.StopClassifyGridAdapter;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.EventBusEntity;
import com.pelmebex.app.entity.myaccount.store.StoreAllProductEntity;
import com.pelmebex.app.framework.widget.recycleview.BGARefreshLayout;
import com.pelmebex.app.framework.widget.recycleview.XRecyclerView;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.webservice.store.StoreService;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopClassifyActivity extends BaseActivity implements View.OnClickListener {

    protected TextView btnBack;
    protected TextView storeFenlei;
    protected TextView tvTuijian;
    private LinearLayout linUpDown;
    protected TextView tvXiaolaing;
    protected TextView tvXinpin;
    protected TextView tvPrivice;
    protected ImageView ivDowm, ivUp, ivLineDouble;
    protected XRecyclerView mRecyclerView, mRecyclerGrid;
    protected EditText searchEd;
    protected LinearLayout linNoClassify;
    protected LinearLayout linLoadding;
    /**
     * isCount false means the one-column list is active and is flipped by the layout toggle;
     * isPrice true means the next price tap sorts ascending.
     */
    private boolean isCount, isPrice = true;
    private String wordKey, fenlei;
    /**
     * Both are overwritten from each response's page info, and the load-more delegates compare
     * them to decide whether another page exists.
     */
    private int totalPage, mPageNum = 1;
    /**
     * filed and by are sent as the sort field and direction; type "1" selects the one-column list
     * and "2" the grid.
     */
    private String productNo, filed = "Default", by = "ASC", type = "1";
    private BGARefreshLayout refreshL, refreshG;
    /**
     * A new Message is created before every send, because a Message passed to sendMessage belongs
     * to the queue until it is handled.
     */
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_classify);
        initView();
        // Either extra may be absent; wordKey only pre-fills the search box, while fenlei is
        // passed unchanged to every request.
        wordKey = getIntent().getStringExtra("key");
        fenlei = getIntent().getStringExtra("key1");
        if (!TextUtils.isEmpty(wordKey)) {
            searchEd.setText(wordKey);
            searchEd.setText(wordKey);
            // Places the cursor after the pre-filled keyword.
            searchEd.setSelection(wordKey.length());
        }
        // Returns the most recent sticky String posted on the default bus; if it is null or empty,
        // nothing is loaded at startup and the activity does not subscribe.
        productNo = EventBus.getDefault().getStickyEvent(String.class);
        if (!TextUtils.isEmpty(productNo)) {
            getData(1);
            // Registration happens only here, so the code 1929 close event reaches this screen
            // only when a store number was found.
            EventBus.getDefault().register(this);
        }
    }


    private void initView() {
        linLoadding = (LinearLayout) findViewById(R.id.lin_loadding);
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        searchEd = (EditText) findViewById(R.id.search_keyword_edittext);
        storeFenlei = (TextView) findViewById(R.id.store_fenlei);
        storeFenlei.setOnClickListener(this);
        tvTuijian = (TextView) findViewById(R.id.tv_tuijian);
        tvTuijian.setOnClickListener(this);
        tvXiaolaing = (TextView) findViewById(R.id.tv_xiaolaing);
        tvXiaolaing.setOnClickListener(this);
        tvXinpin = (TextView) findViewById(R.id.tv_xinpin);
        tvXinpin.setOnClickListener(this);
        ivLineDouble = (ImageView) findViewById(R.id.iv_line_double);
        ivLineDouble.setOnClickListener(this);
        linUpDown = (LinearLayout) findViewById(R.id.lin_up_down);
        linUpDown.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getAdapter().bindHolder(new StopClassifyAdapter());
        mRecyclerGrid = (XRecyclerView) findViewById(R.id.mRecyclerGrid);
        // The grid uses two spans, and the divider decoration below is also built with a column
        // count of 2.
        mRecyclerGrid.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerGrid.getRecyclerView().getAdapter().onAttachedToRecyclerView(mRecyclerGrid.getRecyclerView());
        mRecyclerGrid.getAdapter().bindHolder(new StopClassifyGridAdapter());
        mRecyclerGrid.getRecyclerView().addItemDecoration(new RecycleDividerGridItem(this, R.color.grid_item_divide, 2));
        tvPrivice = (TextView) findViewById(R.id.tv_privice);
        ivUp = (ImageView) findViewById(R.id.iv_up);
        ivDowm = (ImageView) findViewById(R.id.iv_dowm);
        // Any editor action posts code 6, which reloads page 1 with the current text and keeps the
        // current sort.
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                message = new Message();
                message.what = 6;
                handler.sendMessage(message);
                hiddenKeyboard();
                return true;
            }
        });
        linNoClassify = (LinearLayout) findViewById(R.id.lin_no_classify);
        // The keyboard is kept from opening on focus; the touch listener below forces it open
        // instead and returns true, so it consumes the touch.
        disableShowSoftInput();
        searchEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEd, InputMethodManager.SHOW_FORCED);
                return true;
            }
        });
        loadListener();
    }

    /**
     * Requests one page of size 10, and the search text is read when callService runs, not when
     * getData is called.
     */
    private void getData(final int page) {
        new MyAsyncTask<StoreAllProductEntity>(this) {

            @Override
            public StoreAllProductEntity callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new StoreService().getStoreSearchProduct(productNo, searchEd.getText().toString(), fenlei, page, 10, filed, by);
            }

            @Override
            public void onLoaded(StoreAllProductEntity result) throws Exception {
                linLoadding.setVisibility(View.GONE);
                if (result != null) {
                    // mPageNum comes from the response's page index, not from the requested page.
                    // With totalPage 3, load-more requests pages 2 and then 3; after page 3
                    // arrives, 3 < 3 fails and no further page is requested.
                    totalPage = result.getPageInfo().getPageCount();
                    mPageNum = result.getPageInfo().getPageIndex();
                    if (result.getResultList() != null && result.getResultList().size() > 0) {
                        // This block shows only the view that matches type and hides the other
                        // before the data goes in.
                        if (type.equals("1")) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerGrid.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mRecyclerGrid.setVisibility(View.VISIBLE);
                        }
                        // Page 1 replaces the adapter's contents. Later pages are appended and
                        // then end the loading indicator of the layout saved by the load-more
                        // delegate, which may still be null if no load-more has happened.
                        if (mPageNum == 1) {
                            if (type.equals("1")) {
                                mRecyclerView.getAdapter().setData(0, result.getResultList());
                            } else {
                                mRecyclerGrid.getAdapter().setData(0, result.getResultList());
                            }
                        } else {
                            if (type.equals("1")) {
                                mRecyclerView.getAdapter().addDataAll(0, result.getResultList());
                                if (refreshL != null) {
                                    refreshL.endLoadingMore();
                                    refreshL.endRefreshing();
                                }
                            } else {
                                mRecyclerGrid.getAdapter().addDataAll(0, result.getResultList());
                                if (refreshG != null) {
                                    refreshG.endLoadingMore();
                                    refreshG.endRefreshing();
                                }
                            }
                        }

                        linNoClassify.setVisibility(View.GONE);
                    } else {
                        linNoClassify.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mRecyclerGrid.setVisibility(View.GONE);
                    }
                }
            }
        }.executeTask();
    }


    /**
     * 加载更多监听
     */
    private void loadListener() {
        // 列表
        mRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

            }

            // Returns true only when a next page was requested, so the caller learns whether more
            // data is coming.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                mRecyclerGrid.setVisibility(View.GONE);
                // Kept so onLoaded can stop this layout's loading indicator once the appended page
                // arrives.
                refreshL = bgaRefreshLayout;
                boolean hasMore = false;
                if (mPageNum < totalPage) {
                    getData(mPageNum + 1);
                    hasMore = true;
                }
                return hasMore;
            }
        });

        mRecyclerGrid.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                mRecyclerView.setVisibility(View.GONE);
                refreshG = bgaRefreshLayout;
                boolean hasMore = false;
                if (mPageNum < totalPage) {
                    getData(mPageNum + 1);
                    hasMore = true;
                }
                return hasMore;
            }
        });
    }

    @Override
    public void onClick(View v) {
        message = new Message();
        switch (v.getId()) {
            // After finish, code 1929 is posted; onEvent finishes every registered instance of
            // this screen that receives it.
            case R.id.btn_back:
                finish();
                EventBusEntity eventBusEntity1 = new EventBusEntity();
                eventBusEntity1.code = 1929;
                EventBus.getDefault().post(eventBusEntity1);
                break;
            case R.id.store_fenlei:
                IntentUtil.redirectToNextActivity(this, ClassifyListActivity.class, "sysNo", productNo);
                break;
            case R.id.tv_tuijian:// 推荐
                tvTuijian.setTextColor(getResources().getColor(R.color.red_text));
                tvXiaolaing.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvXinpin.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getResources().getColor(R.color.commonDarkColor));
                // Price is no longer the active sort, so both price arrows go back to gray.
                setPrice();
                message.what = 1;
                handler.sendMessage(message);
                break;
            case R.id.tv_xiaolaing:// 销量
                tvXiaolaing.setTextColor(getResources().getColor(R.color.red_text));
                tvTuijian.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvXinpin.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getResources().getColor(R.color.commonDarkColor));
                setPrice();
                message.what = 2;
                handler.sendMessage(message);
                break;
            case R.id.tv_xinpin:// 新品
                tvXinpin.setTextColor(getResources().getColor(R.color.red_text));
                tvXiaolaing.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvTuijian.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getResources().getColor(R.color.commonDarkColor));
                setPrice();
                message.what = 3;
                handler.sendMessage(message);
                break;
            case R.id.lin_up_down:// 价格
                tvXinpin.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvXiaolaing.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvTuijian.setTextColor(getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getResources().getColor(R.color.red_text));
                // The first tap sets the up arrow red and sends 4 (Price, ASC), then flips
                // isPrice; the next tap sends 5 (Price, Desc), and so on alternately.
                if (isPrice) {
                    ivUp.setImageResource(R.drawable.ic_jg_red_on);
                    ivDowm.setImageResource(R.drawable.ic_jg_gray_down);
                    message.what = 4;
                } else {
                    ivDowm.setImageResource(R.drawable.ic_jg_red_down);
                    ivUp.setImageResource(R.drawable.ic_jg_gray_on);
                    message.what = 5;

                }
                isPrice = !isPrice;
                handler.sendMessage(message);
                break;
            case R.id.iv_line_double:// 单双列切换
                // From the initial false, a tap switches to the grid (type "2") and shows the
                // single-column icon; the next tap switches back to the list.
                if (isCount) {
                    type = "1";
                    if (linNoClassify.getVisibility() != View.VISIBLE) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerGrid.setVisibility(View.GONE);
                    } else {
                        // When the no-result panel is showing, only the panel is hidden here, and
                        // onLoaded then decides what to show.
                        linNoClassify.setVisibility(View.GONE);
                    }
                    ivLineDouble.setImageResource(R.drawable.ic_shuanglie);
                } else {
                    type = "2";
                    if (linNoClassify.getVisibility() != View.VISIBLE) {
                        mRecyclerGrid.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        linNoClassify.setVisibility(View.GONE);
                    }
                    ivLineDouble.setImageResource(R.drawable.ic_danlie);
                }
                isCount = !isCount;
                // Reloads page 1 for the new layout; both views stay hidden behind the loading
                // panel until onLoaded shows the one matching type.
                getData(1);
                mRecyclerGrid.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                linLoadding.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that constructs the activity. Codes 1 to
     * 3 change only filed and keep the previous by: after a descending price sort, tapping sales
     * sends SaleCount with "Desc".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    filed = "Default";
                    getData(1);
                    break;
                case 2:
                    filed = "SaleCount";
                    getData(1);
                    break;
                case 3:
                    filed = "OnSaleTime";
                    getData(1);
                    break;
                case 4:
                    filed = "Price";
                    by = "ASC";
                    getData(1);
                    break;
                case 5:
                    filed = "Price";
                    by = "Desc";
                    getData(1);
                    break;
                case 6:
                    getData(1);
                    break;
            }
            // Runs after every message, including unknown codes, so a fetch is always shown as
            // loading with both views hidden.
            linLoadding.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerGrid.setVisibility(View.GONE);
        }
    };

    /**
     * 隐藏软键盘
     */
    private void hiddenKeyboard() {
        // Uses the search box's window token with no flags to close the soft keyboard opened by
        // the touch listener.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEd.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(searchEd.getWindowToken(), 0);
    }

    /**
     * Delivered on the main thread; any code other than 1929 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity busEntity) {
        switch (busEntity.code) {
            case 1929:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * At API level 10 and below, input type TYPE_NULL stops the keyboard from appearing. Newer
     * levels look up two method names on EditText by reflection, and each call has its own try
     * block, so if one name is missing it does not skip the other. Any exception leaves the
     * default behavior unchanged.
     */
    public void disableShowSoftInput() {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            searchEd.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEd, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEd, false);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Turns both price arrows gray; the three non-price tabs call it when price stops being the
     * active sort.
     */
    private void setPrice() {
        ivDowm.setImageResource(R.drawable.ic_jg_gray_down);
        ivUp.setImageResource(R.drawable.ic_jg_gray_on);
    }
}
