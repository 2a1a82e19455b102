/*
 * Shows the user's group-buy orders in four status tabs, loads them page by page into a list, and
 * lets each row open detail screens or restart payment. A tab tap or onResume resets the page
 * counter and calls getData, which builds a fresh resolver and adapter. The resolver's query
 * fetches one page for the current tab, advances the page counter and posts a handler message that
 * switches between the list and the empty-state layout. The pay button either runs payWX's two
 * chained service calls (order check, then a payment payload handed to a payment utility) or opens
 * PayActivity. A payment broadcast, registered in onCreate and removed in onDestroy, then either
 * opens the group detail screen or shows a pay-success popup, using currentPayItem and paySOSysoNo
 * saved when payment began.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.PayActivity;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.activity.product.GroupbuyingDetailsActivity;
import com.pelmebex.app.activity.product.PatchGroupDetailActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.GroupbuyPayInfo;
import com.pelmebex.app.entity.myaccount.groupby.MyGroupByListInfo;
import com.pelmebex.app.entity.myaccount.groupby.MyGroupByListItemInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.AliPayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.VpalPayUtil;
import com.pelmebex.app.util.WXPayUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Acts as its own item-click listener for the list rows and click listener for the four tab
 * headers, both wired in findViews.
 */
public class MyAccountGroupByActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Tab status codes; the selected one is stored in mCurrentPageIndex, sent as the third
     * argument of queryGroupByData, and decides the highlighted header and which row buttons
     * appear. FAILED is -1, so onItemClick, which compares against 0, treats only PAYING
     * specially.
     */
    private static final int PAYING = 0;
    private static final int GROUPBYING = 1;
    private static final int SUCCESSED = 2;
    private static final int FAILED = -1;
    /**
     * Rows requested per page; passed as the first argument of queryGroupByData.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Message code that makes the handler show the empty-state layout; the handler treats the
     * literal 2 as the message that shows the list instead.
     */
    private static final int MSG_GROUPBY_GET = 1;

    private LinearLayout noDataLayout;
    private ListView mGroupByListView;
    private CBCollectionResolver<MyGroupByListItemInfo> mResolver;
    private MyGroupByAdapter mAdapter;

    /**
     * Next page to request, zero-based. It is reset to 0 on every tab tap and on resume, and the
     * resolver increments it only after a non-empty page, so a value of 0 after a query means
     * nothing has loaded yet.
     */
    private int mCurrentPageNumber = 0;
    /**
     * Status code of the selected tab; it starts as PAYING, so the first load from onResume shows
     * the awaiting-payment tab.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Bumped by each getData call; a resolver compares its captured value with this one to ignore
     * the result of a query started before the latest tab switch or resume. It is volatile so a
     * read in the query callback sees the newest value written by getData even if the two run on
     * different threads.
     */
    private volatile int mQueryGeneration = 0;
    private List<Integer> mProductList = new ArrayList<Integer>();
    private ActionPopUtil payOkPopUtil;
    /**
     * Order number from the last payWX call, used by the broadcast receiver for the pay-success
     * popup.
     */
    private int paySOSysoNo;

    private int cancelIndex;
    private int currentPosition;
    /**
     * Row whose pay button was last tapped; the broadcast receiver checks its order type to choose
     * between the group detail screen and the popup. It stays null until a pay button is tapped,
     * so earlier success broadcasts go to the popup branch.
     */
    private MyGroupByListItemInfo currentPayItem;

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * the main thread; the query callback therefore posts visibility changes here instead of
     * touching views itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_GROUPBY_GET) {
                noDataLayout.setVisibility(View.VISIBLE);
                mGroupByListView.setVisibility(View.GONE);
            } else if (msg.what == 2) {
                noDataLayout.setVisibility(View.GONE);
                mGroupByListView.setVisibility(View.VISIBLE);
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Caches the list and empty-state views that the handler and getData use, and attaches this
     * activity as listener for the rows and the four tab headers. It must run before any getData
     * call or handler message, since both dereference these fields.
     */
    private void findViews() {
        mGroupByListView = (ListView) findViewById(R.id.myaccount_groupby_listview);
        noDataLayout = (LinearLayout) findViewById(R.id.myaccount_groupby_nodata_layout);
        mGroupByListView.setOnItemClickListener(this);
        // Created here, before onCreate registers the receiver, so the receiver's pay-success
        // branch finds it set.
        payOkPopUtil = new ActionPopUtil(this);
        payOkPopUtil.getLotteryConfig();
        findViewById(R.id.myaccount_groupby_title_pay_layout).setOnClickListener(this);
        findViewById(R.id.myaccount_groupby_title_grouping_layout).setOnClickListener(this);
        findViewById(R.id.myaccount_groupby_title_successed_layout).setOnClickListener(this);
        findViewById(R.id.myaccount_groupby_title_failed_layout).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.myaccount_groupby_layout, "我的拼团");
        findViews();
        // Registered once per creation and removed in onDestroy; the first data load is left to
        // onResume, which runs after onCreate.
        registerPayReceiver();
        TrackHelper.track().screen("/myaccount_groupby_layout").title("我的团购列表").with(getTracker());
    }

    private void registerPayReceiver() {
        IntentFilter filterSystem = new IntentFilter();
        filterSystem.addAction("com.pelmebex.payok");
        registerReceiver(broadcastReceiver, filterSystem);

    }

    private void unRegisterPayReceiver() {
        // Nulling the field after unregistering makes a second call a no-op; unregistering the
        // same receiver twice throws IllegalArgumentException.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing PAY_STATUS extra counts as failure, and failures are ignored.
            boolean isSuccess = intent.getBooleanExtra("PAY_STATUS", false);
            if (isSuccess) {
                if (currentPayItem != null && currentPayItem.getsOType() == 13) {//我的拼团从未支付状态跳转而来，直接进入拼团详情页面
                    getGroupBuyOrderData(currentPayItem.getsOSysNo());
                } else {
                    // Reached when no pay button has been tapped yet or the tapped row's order
                    // type is not 13; the popup gets the order number that payWX saved.
                    payOkPopUtil.setOrderPayId(paySOSysoNo);
                    payOkPopUtil.getPaySuccessOK(listener);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterPayReceiver();
    }

    /**
     * Starts a fresh first-page load for the tab in mCurrentPageIndex; callers reset
     * mCurrentPageNumber to 0 first. Each call replaces the resolver and adapter, so the previous
     * tab's rows are dropped at once, and later pages are fetched by the scroll listener through
     * the same resolver.
     */
    private void getData() {
        final int generation = ++mQueryGeneration;
        // Both views stay hidden until the first page answers, so neither the old list nor the
        // empty state shows during loading.
        noDataLayout.setVisibility(View.GONE);
        mGroupByListView.setVisibility(View.GONE);
        initTitle(mCurrentPageIndex);
        mResolver = new CBCollectionResolver<MyGroupByListItemInfo>() {
            @Override
            public HasCollection<MyGroupByListItemInfo> query()
                    throws IOException, ServiceException {
                // The page number and tab are read from the fields at query time, not captured, so
                // each scroll-triggered query asks for the page after the last non-empty one.
                MyGroupByListInfo groupByListInfo = new MyAccountService().queryGroupByData(PAGE_SIZE, mCurrentPageNumber, mCurrentPageIndex);
                // Stale query: its data is still returned, but the page counter and visibility are
                // left to the newer query. Example: a tab tap sets generation 3, a second tap
                // makes it 4; when query 3 returns it sees 3 != 4 and skips both updates.
                if (generation != mQueryGeneration) {
                    return groupByListInfo;
                }
                // Example: the first query, with page 0, returns 10 rows, so the counter becomes 1
                // and the list is shown; the next query asks for page 1 and, if that comes back
                // empty, the counter stays 1 and no message is sent, so the list stays visible.
                if (groupByListInfo != null && groupByListInfo.getGourpByListInfo() != null && groupByListInfo.getGourpByListInfo().size() > 0) {
                    mCurrentPageNumber++;
                    handler.sendEmptyMessage(2);
                } else if (mCurrentPageNumber == 0) {//没有数据
                    // Only an empty first page shows the empty state; an empty later page just
                    // ends paging.
                    handler.sendEmptyMessage(MSG_GROUPBY_GET);
                }
                return groupByListInfo;
            }
        };
        // A new adapter per load discards the previous tab's rows and loading state.
        mAdapter = new MyGroupByAdapter(this);
        mGroupByListView.setAdapter(mAdapter);
        CollectionStateObserver observer = new CollectionStateObserver();
        mAdapter.setVisible(true);
        observer.setActivity(this);
        observer.setAdapters(mAdapter);
        mAdapter.startQuery(mResolver);
        // The scroll listener shares this resolver with the adapter, so further pages go through
        // the same generation check and page counter.
        mGroupByListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
                mAdapter, mResolver));
    }

    /**
     * Each tab header resets paging to page 0, selects its status and reloads; tapping the tab
     * that is already selected reloads it too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myaccount_groupby_title_pay_layout://待付款
                mCurrentPageNumber = 0;
                mCurrentPageIndex = PAYING;
                getData();
                break;
            case R.id.myaccount_groupby_title_grouping_layout://拼团中
                mCurrentPageNumber = 0;
                mCurrentPageIndex = GROUPBYING;
                getData();
                break;
            case R.id.myaccount_groupby_title_successed_layout://拼团成功
                mCurrentPageNumber = 0;
                mCurrentPageIndex = SUCCESSED;
                getData();
                break;
            case R.id.myaccount_groupby_title_failed_layout://拼团失败
                mCurrentPageNumber = 0;
                mCurrentPageIndex = FAILED;
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all four header labels to grey, then colours the one matching index red; an index
     * outside the four status codes leaves all of them grey.
     */
    private void initTitle(int index) {
        TextView payTv = (TextView) findViewById(R.id.myaccount_groupby_title_pay_tv);
        TextView groupbyTv = (TextView) findViewById(R.id.myaccount_groupby_title_grouping_tv);
        TextView successedTv = (TextView) findViewById(R.id.myaccount_groupby_title_successed_tv);
        TextView failedTv = (TextView) findViewById(R.id.myaccount_groupby_title_failed_tv);
        payTv.setTextColor(getResources().getColor(R.color.cart_666666));
        groupbyTv.setTextColor(getResources().getColor(R.color.cart_666666));
        successedTv.setTextColor(getResources().getColor(R.color.cart_666666));
        failedTv.setTextColor(getResources().getColor(R.color.cart_666666));
        switch (index) {
            case PAYING:
                payTv.setTextColor(getResources().getColor(R.color.cart_red_ff2b2b));
                break;
            case GROUPBYING:
                groupbyTv.setTextColor(getResources().getColor(R.color.cart_red_ff2b2b));
                break;
            case SUCCESSED:
                successedTv.setTextColor(getResources().getColor(R.color.cart_red_ff2b2b));
                break;
            case FAILED:
                failedTv.setTextColor(getResources().getColor(R.color.cart_red_ff2b2b));
                break;
            default:
                break;
        }
    }

    /**
     * Only the PAYING tab (0) opens GroupbuyingDetailsActivity, with just the group-buy product
     * number; every other tab, FAILED (-1) included, opens PatchGroupDetailActivity with both the
     * product number and the group ID. The row is read from mAdapter, which getData built for the
     * current tab.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        if (mCurrentPageIndex == 0) {
            mBundle.putInt("GROUP_PRODUCT_SYSNO", mAdapter.getItem(position)
                    .getGroupbuyingSysNo());
            IntentUtil.redirectToNextActivity(this, GroupbuyingDetailsActivity.class, mBundle);
        } else {
            mBundle.putInt("GROUP_PRODUCT_SYSNO", mAdapter.getItem(position)
                    .getGroupbuyingSysNo());
            mBundle.putString("GROUP_BUYING_ID", mAdapter.getItem(position).getGroupbuyingID());
            IntentUtil.redirectToNextActivity(this, PatchGroupDetailActivity.class, mBundle);
        }
    }

    /**
     * Pays an existing order in-app through two sequential service calls: onlinePayCheckoutGroupBy
     * checks the order, and only on success does onlinePay fetch the payment payload, which goes
     * to the utility matching payTypeID. The loading dialog opened here is closed either when the
     * check fails or when the second call returns.
     */
    private void payWX(final int soSysNo, final int payTypeID) {
        // Saved before any call so the receiver's popup branch can report this order once a
        // success broadcast arrives.
        paySOSysoNo = soSysNo;
        showLoading(R.string.loading_message_tip);
        // 先校验订单，然后再获取支付码
        new MyAsyncTask<ResultData<String>>(this) {

            @Override
            public ResultData<String> callService() throws IOException,
                    JsonParseException, BizException, ServiceException {
                return new CheckOutService().onlinePayCheckoutGroupBy(soSysNo);
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                if (result.isSuccess()) {// 继续请求支付码
                    new MyAsyncTask<ResultData<String>>(MyAccountGroupByActivity.this) {
                        @Override
                        public ResultData<String> callService()
                                throws IOException, JsonParseException,
                                BizException, ServiceException {
                            return new CheckOutService().onlinePay(soSysNo);
                        }

                        @Override
                        public void onLoaded(ResultData<String> result)
                                throws Exception {

                            // 判断是合法数据还是网络问题之类的
                            closeLoading();
                            // A null second result only closes the loader; no payment starts and
                            // nothing is shown.
                            if (result != null) {
                                if (result.isSuccess()) {// 请求正确获取支付码
                                    // A pay type other than these three launches nothing, though
                                    // the server message below is still shown.
                                    if (118 == payTypeID) {// 微信支付
                                        WXPayUtil wxPayUtil = new WXPayUtil(
                                                MyAccountGroupByActivity.this);
                                        wxPayUtil.pay(result.getData());
                                    } else if (1120001 == payTypeID) {// 阿里支付
                                        AliPayUtil aliPayUtil = new AliPayUtil(
                                                MyAccountGroupByActivity.this);
                                        aliPayUtil.pay(result.getData());
                                    } else if (207 == payTypeID) {// 资金池支付
                                        VpalPayUtil vpalPayUtil = new VpalPayUtil(
                                                MyAccountGroupByActivity.this);
                                        vpalPayUtil.pay(result.getData());
                                    }
                                }
                                // The server message is shown whether or not the payload request
                                // succeeded, so a successful call can show a toast alongside
                                // starting the payment.
                                if (!StringUtil.isEmpty(result.getMessage())) {// 需要提示
                                    MyToast.show(MyAccountGroupByActivity.this,
                                            result.getMessage());
                                }
                            }
                        }
                    }.executeTask();
                } else {
                    // Failed order check: the payment payload is never requested.
                    closeLoading();
                    if (!StringUtil.isEmpty(result.getMessage())) {
                        MyToast.show(MyAccountGroupByActivity.this,
                                result.getMessage());
                    }
                }
            }

        }.executeTask();
    }

    /**
     * A result code of 201 removes the row at cancelIndex from the current adapter; other codes
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 201) {
            mAdapter.remove(cancelIndex);
        }

    }

    /**
     * Reloads the selected tab from page 0 every time the screen comes back, including right after
     * onCreate, so the list reflects the server's current state; mCurrentPageIndex is kept, so the
     * same tab stays selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPageNumber = 0;
        getData();
    }

    /**
     * Row adapter for one tab's list; the base adapter asks for loading, error and normal row
     * views through the three new*View overrides.
     */
    private class MyGroupByAdapter extends
            MyDecoratedAdapter<MyGroupByListItemInfo> {
        private final LayoutInflater inflater;

        public MyGroupByAdapter(Context currentContext) {
            super(currentContext);
            inflater = (LayoutInflater) currentContext
                    .getSystemService(LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Same as the first constructor but starts from a given list.
         */
        public MyGroupByAdapter(Context currentContext,
                                List<MyGroupByListItemInfo> list) {
            super(currentContext, list);
            inflater = (LayoutInflater) currentContext
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The error row's retry button calls the base adapter's retry.
         */
        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            View view = inflater.inflate(R.layout.frm_list_item_error, parent,
                    false);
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
            return inflater.inflate(R.layout.frm_list_item_loading, parent,
                    false);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected View newNormalView(final int position, View convertView,
                                     ViewGroup parent) {
            GroupByViewHolder holder;

            // A recycled view without a holder tag, such as the loading or error rows built above,
            // which set none, is not reused for data; a fresh cell is inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                // Inflating with a null parent means the layout params on the cell's root in XML
                // are not applied.
                convertView = inflater
                        .inflate(R.layout.myaccount_groupby_listview_cell,
                                null);
                holder = new GroupByViewHolder();
                holder.groupByItemPic = (ImageView) convertView
                        .findViewById(R.id.myaccount_groupby_item_pic);
                holder.groupByItemName = (TextView) convertView
                        .findViewById(R.id.myaccount_groupby_item_name);
                holder.groupBtItemNumber = (TextView) convertView
                        .findViewById(R.id.myaccount_groupby_item_number);
                holder.groupBtItemPrice = (TextView) convertView
                        .findViewById(R.id.myaccount_groupby_item_price);
                holder.groupBtItemOldPrice = (TextView) convertView
                        .findViewById(R.id.myaccount_groupby_item_old_price);
                holder.payGroupby = (TextView) convertView
                        .findViewById(R.id.myaccount_groupby_item_pay_order);
                holder.lookGroupby = (TextView) convertView
                        .findViewById(R.id.myaccount_groupby_item_groupby_detail);
                holder.orderGroupby = (TextView) convertView
                        .findViewById(R.id.myaccount_groupby_item_order_detail);
                convertView.setTag(holder);
            } else {
                holder = (GroupByViewHolder) convertView.getTag();
            }
            // Binding runs for reused and new cells alike, so fillControllerData must set every
            // field it uses.
            fillControllerData(holder, position);
            return convertView;
        }

        /**
         * Fills one cell from the row at position and rebinds its three buttons. Because cells are
         * recycled, each button is first set to GONE before the tab-specific ones are shown, and
         * the click listeners are replaced on every bind so they act on this row's data.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        private void fillControllerData(final GroupByViewHolder holder,
                                        final int position) {
            final MyGroupByListItemInfo data = getItem(position);
            String imageUrl = ImageUrlUtil.getImageUrl(data
                    .getGroupbuyingPicUrl());
            if (imageUrl != null) {
                ImageLoaderUtil.displayImage(imageUrl, holder.groupByItemPic,
                        R.drawable.loadingimg_m);
            }
            holder.groupByItemName.setText(data.getGroupbuyingTitle());
            // Example: a limit of 3 shows 3人成团.
            holder.groupBtItemNumber.setText(data.getGroupbuyingLimitJoinCount() + "人成团");
            holder.groupBtItemPrice.setText("¥"
                    + StringUtil.getPriceByDouble(data.getGroupbuyingPrice()));
            // OR-ing the strike-through flag keeps the other paint flags and has no further effect
            // when the cell is bound again.
            holder.groupBtItemOldPrice.setPaintFlags(
                    holder.groupBtItemOldPrice.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.groupBtItemOldPrice.setText("单买价¥"
                    + StringUtil.getPriceByDouble(data.getOriginalPrice()));
            holder.lookGroupby.setVisibility(View.GONE);
            holder.payGroupby.setVisibility(View.GONE);
            holder.orderGroupby.setVisibility(View.GONE);
            // PAYING shows only the pay button; SUCCESSED and FAILED show the group and order
            // buttons; GROUPBYING shows the same two, with the group button relabelled 邀请参团.
            switch (mCurrentPageIndex) {
                case PAYING:
                    holder.payGroupby.setVisibility(View.VISIBLE);
                    break;
                case SUCCESSED:
                case FAILED:
                    holder.lookGroupby.setVisibility(View.VISIBLE);
                    holder.orderGroupby.setVisibility(View.VISIBLE);
                    break;
                case GROUPBYING:
                    holder.lookGroupby.setText("邀请参团");
                    holder.lookGroupby.setVisibility(View.VISIBLE);
                    holder.orderGroupby.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            holder.lookGroupby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    // The label decides the extra: a cell showing 邀请参团 opens the group screen with
                    // GROUP_BUYING_IS_OPEN set to true.
                    if ("邀请参团".equals(holder.lookGroupby.getText())) {
                        mBundle.putBoolean("GROUP_BUYING_IS_OPEN", true);
                    }
                    mBundle.putInt("GROUP_PRODUCT_SYSNO", data.getGroupbuyingSysNo());
                    mBundle.putString("GROUP_BUYING_ID", data.getGroupbuyingID());
                    IntentUtil.redirectToNextActivity(MyAccountGroupByActivity.this, PatchGroupDetailActivity.class, mBundle);
                }
            });//查看拼团
            holder.orderGroupby.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    // The order detail screen is keyed by the sales order number, not the
                    // group-buy product number used by the other buttons.
                    mBundle.putInt("myaccount orderdetail id", data.getsOSysNo());
                    IntentUtil.redirectToNextActivity(MyAccountGroupByActivity.this, OrderDetailActivity.class, mBundle);

                }
            });//查看订单
            holder.payGroupby.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    // Remembered so the success broadcast can tell, from this row's order type,
                    // whether to jump straight to the group detail screen.
                    currentPosition = position;
                    currentPayItem = data;

                    // Only these three pay types are paid in-app through payWX; any other type is
                    // handed to PayActivity instead.
                    if (data.getPayTypeID() == 118//微信支付
                            || data.getPayTypeID() == 1120001//阿里支付
                            || data.getPayTypeID() == 207) {//资金池支付
                        payWX(data.getsOSysNo(), data.getPayTypeID());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("PAY_DATA", data.getsOSysNo());
                        IntentUtil.redirectToNextActivity(MyAccountGroupByActivity.this, PayActivity.class, bundle);
                    }
                }
            });// 重新支付
        }

        /**
         * Caches a cell's child views so a recycled cell is bound without repeated findViewById
         * lookups.
         */
        private final class GroupByViewHolder {
            ImageView groupByItemPic;
            TextView groupByItemName;
            TextView groupBtItemNumber;
            TextView groupBtItemPrice;
            TextView groupBtItemOldPrice;
            TextView payGroupby;
            TextView lookGroupby;
            TextView orderGroupby;
        }
    }

    /**
     * Called from the success broadcast for order type 13: fetches group-buy details for the paid
     * order and opens the group detail screen with FROM_PAY_PAGE set to 1. An unsuccessful result
     * opens nothing.
     */
    private void getGroupBuyOrderData(final int sysoNo) {
        new MyAsyncTask<ResultData<GroupbuyPayInfo>>(this) {

            @Override
            public ResultData<GroupbuyPayInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new CheckOutService().getGroupBuyOrderData(sysoNo);
            }

            @Override
            public void onLoaded(ResultData<GroupbuyPayInfo> result) throws Exception {
                if (result.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("GROUP_PRODUCT_SYSNO", result.getData().getGroupbuyingSysNo());
                    // Concatenating with an empty string turns the ID into a String, matching the
                    // GROUP_BUYING_ID string extra that the row buttons also send, whatever type
                    // the getter returns.
                    bundle.putString("GROUP_BUYING_ID", result.getData().getGroupbuyingID() + "");
                    bundle.putInt("FROM_PAY_PAGE", 1);
                    IntentUtil.redirectToNextActivity(MyAccountGroupByActivity.this, PatchGroupDetailActivity.class, bundle);
                }
            }
        }.executeTask();
    }
}
