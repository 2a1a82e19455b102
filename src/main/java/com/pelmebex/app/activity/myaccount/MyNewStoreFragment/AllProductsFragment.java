/*
 * Shows a store's products in a two-column paged grid, with tabs that choose the sort field and,
 * for price, the sort direction. A tab click recolors the tabs and posts a Message. The handler
 * maps its what code to the shared filed and by strings, resets to page one and calls getData.
 * getData runs the StoreService request through a MyAsyncTask, then replaces the grid for the
 * first page or appends later pages. The refresh layout's load-more callback asks for those later
 * pages while mPageNum is below totlalPage, and nothing is fetched until lazyLoad runs with a
 * non-empty store id.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.found.BaseFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.AllProductHolder;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.StoreAllProductEntity;
import com.pelmebex.app.framework.widget.recycleview.BGARefreshLayout;
import com.pelmebex.app.framework.widget.recycleview.XRecyclerView;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.webservice.store.StoreService;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * <p>
 * 全部商品
 */

public class AllProductsFragment extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    protected View rootView;
    protected TextView tvTuijian;
    protected TextView tvXiaolaing;
    protected TextView tvXinpin;
    protected LinearLayout linPrivice;
    protected TextView tvPrivice;
    protected ImageView ivUp;
    protected ImageView ivDowm;
    /**
     * Chooses the direction the next price tap selects: true gives code 4 (ascending), false gives
     * code 5 (descending); each tap flips it, so the first tap sorts ascending.
     */
    private boolean isPrice = true;
    protected XRecyclerView mRecyclerView;
    protected LinearLayout linLoadding;
    /**
     * Captured in the load-more callback so that onLoaded can end its loading and refreshing
     * indicators after appending a later page.
     */
    private BGARefreshLayout refreshLayout;

    private Message message;
    /**
     * Holds the page index reported by the last response, not the one requested; load-more asks
     * for mPageNum + 1.
     */
    private int mPageNum = 1;
    /**
     * Holds the page count from the last response; load-more stops asking once mPageNum reaches
     * it.
     */
    private int totlalPage;

    /**
     * Store id read from the "sId" argument and passed as the first parameter of every product
     * request.
     */
    private String productNo;
    /**
     * Sort field and direction sent with each request and rewritten by the handler before each
     * refetch; by changes only in the price cases, so the other tabs send whatever direction was
     * last set.
     */
    private String filed = "Default";
    private String by = "ASC";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments productNo stays null, and lazyLoad then requests nothing.
        if (getArguments() != null) {
            productNo = getArguments().getString("sId");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_products_layout, null);
        initView();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        if (!TextUtils.isEmpty(productNo)) {
            getData(1);
        }
    }

    private void initView() {
        tvTuijian = rootView.findViewById(R.id.tv_tuijian);
        tvXiaolaing = rootView.findViewById(R.id.tv_xiaolaing);
        tvXinpin = rootView.findViewById(R.id.tv_xinpin);
        linPrivice = rootView.findViewById(R.id.lin_privice);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        // Two-column grid; the divider decoration added below is built with the same span count of
        // 2.
        mRecyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.getRecyclerView().getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        // AllProductHolder binds items for the XRecyclerView's own adapter, which onLoaded fills
        // through setData and addDataAll.
        mRecyclerView.getAdapter().bindHolder(new AllProductHolder());
        mRecyclerView.getRecyclerView().addItemDecoration(new RecycleDividerGridItem(getActivity(), R.color.grid_item_divide, 2));
        // Makes this fragment the refresh delegate, so reaching the end of the list calls
        // onBGARefreshLayoutBeginLoadingMore.
        mRecyclerView.setDelegate(this);
        ivUp = rootView.findViewById(R.id.iv_up);
        ivDowm = rootView.findViewById(R.id.iv_dowm);
        tvTuijian.setOnClickListener(this);
        tvXiaolaing.setOnClickListener(this);
        tvXinpin.setOnClickListener(this);
        linPrivice.setOnClickListener(this);
        tvPrivice = rootView.findViewById(R.id.tv_privice);
        linLoadding = rootView.findViewById(R.id.lin_loadding);


    }

    @Override
    public void onClick(View v) {
        // A new Message is built for each click because a Message passed to sendMessage belongs to
        // the queue until it is handled.
        message = new Message();
        switch (v.getId()) {
            // Each plain tab turns itself red, dims the others and greys both price arrows through
            // setPrice; its message code picks the sort field.
            case R.id.tv_tuijian:
                tvTuijian.setTextColor(getActivity().getResources().getColor(R.color.red_text));
                tvXiaolaing.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvXinpin.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                message.what = 1;
                handler.sendMessage(message);
                setPrice();

                break;
            case R.id.tv_xiaolaing:
                tvXiaolaing.setTextColor(getActivity().getResources().getColor(R.color.red_text));
                tvTuijian.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvXinpin.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                message.what = 2;
                handler.sendMessage(message);
                setPrice();

                break;

            case R.id.tv_xinpin:
                tvXinpin.setTextColor(getActivity().getResources().getColor(R.color.red_text));
                tvXiaolaing.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvTuijian.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                message.what = 3;
                handler.sendMessage(message);
                setPrice();

                break;
            case R.id.lin_privice:
                tvTuijian.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvXiaolaing.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvXinpin.setTextColor(getActivity().getResources().getColor(R.color.commonDarkColor));
                tvPrivice.setTextColor(getActivity().getResources().getColor(R.color.red_text));
                // Example: the first tap, with isPrice true, shows the red up arrow and sends code
                // 4 (Price, ASC); isPrice becomes false, so the next tap shows the red down arrow
                // and sends code 5 (Price, Desc).
                if (isPrice) {
                    ivUp.setImageResource(R.drawable.ic_jg_red_on);
                    ivDowm.setImageResource(R.drawable.ic_jg_gray_down);
                    message.what = 4;
                } else {
                    ivDowm.setImageResource(R.drawable.ic_jg_red_down);
                    ivUp.setImageResource(R.drawable.ic_jg_gray_on);
                    message.what = 5;
                }
                // The flag is flipped before the message is sent; handleMessage runs later from
                // the queue and reads only the message code.
                isPrice = !isPrice;
                handler.sendMessage(message);
                break;
        }
    }

    /**
     * page is the 1-based page to fetch; each request asks for 10 items with the current filed and
     * by.
     */
    private void getData(final int page) {
        new MyAsyncTask<StoreAllProductEntity>(getActivity()) {
            @Override
            public StoreAllProductEntity callService() throws IOException, JsonParseException, BizException, ServiceException {
                // filed and by are read when callService runs, not when the task object is
                // created.
                return new StoreService().getStoreAllProduct(productNo, "", page, 10, filed, by);
            }

            @Override
            public void onLoaded(StoreAllProductEntity result) throws Exception {
                // Hides the loading view the handler showed and shows the grid again, whether or
                // not the result contains items.
                linLoadding.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                if (result != null) {
                    // Paging state comes from the server's page info, so after any request
                    // mPageNum is whatever index the response reports.
                    mPageNum = result.getPageInfo().getPageIndex();
                    totlalPage = result.getPageInfo().getPageCount();
                    // A missing or empty list leaves the current grid contents as they were.
                    if (result.getResultList() != null && result.getResultList().size() > 0) {

                        mRecyclerView.setVisibility(View.VISIBLE);
                        // A first page (index 1 or less) replaces the adapter data and later pages
                        // append to it. For example, pages 1, 2 and 3 of 10 items give 30 items; a
                        // sort change returns to page 1 and replaces all of them.
                        if (mPageNum <= 1) {
                            mRecyclerView.getAdapter().setData(0, result.getResultList());
                        } else {
                            mRecyclerView.getAdapter().addDataAll(0, result.getResultList());
                            // The loading indicators are ended only on the append path, where a
                            // load-more call has stored refreshLayout.
                            refreshLayout.endLoadingMore();
                            refreshLayout.endRefreshing();
                        }
                    }
                }
            }
        }

                .executeTask();

    }


    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment;
     * onClick posts sort codes to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every code resets paging first; a code outside 1 to 5 still resets mPageNum and
            // swaps the views, but fetches nothing.
            mPageNum = 1;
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
            }
            // Shows the loading view and hides the grid; onLoaded reverses both when a response is
            // delivered.
            linLoadding.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The layout is stored so onLoaded can stop its indicators once the next page is appended.
        this.refreshLayout = refreshLayout;

        // Returns true while the next page is being fetched. With mPageNum 2 and totlalPage 2 it
        // returns false and requests nothing.
        if (mPageNum < totlalPage) {
            getData(mPageNum + 1);
            return true;
        } else {

            return false;
        }
    }

    /**
     * Greys both price arrows when a plain tab is chosen; isPrice is left unchanged, so the next
     * price tap continues the alternation.
     */
    private void setPrice() {
        ivDowm.setImageResource(R.drawable.ic_jg_gray_down);
        ivUp.setImageResource(R.drawable.ic_jg_gray_on);
    }

}
