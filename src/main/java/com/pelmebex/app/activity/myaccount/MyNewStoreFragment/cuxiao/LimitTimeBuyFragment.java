/*
 * Shows a store's flash-sale products as a paged list and falls back to a two-column grid of other
 * products when the service returns nothing. onCreate reads the store key from the "sId" argument,
 * onCreateView inflates and wires the views, and lazyLoad requests page 1 only when that key is
 * non-empty. Each response overwrites page and totalPage from the server's page info, and the
 * load-more callback uses them to request the next page. The refresh layout captured in that
 * callback is used to stop the loading indicators once a later page arrives.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.cuxiao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.found.BaseFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.LimitTimeBuyHolder;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.StoreCommenAdapter;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.CommonProductInfo;
import com.pelmebex.app.entity.myaccount.store.StoreAllProductEntity;
import com.pelmebex.app.framework.widget.recycleview.BGARefreshLayout;
import com.pelmebex.app.framework.widget.recycleview.XRecyclerView;
import com.pelmebex.app.util.GridItemDecoration;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.webservice.store.StoreService;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LimitTimeBuyFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    protected XRecyclerView mRecyclerView;
    protected RecyclerView mRecycleNo;
    protected LinearLayout linLoadding;
    private String productNo;
    /**
     * Current 1-based page as last reported by the server, not as requested; load-more asks for
     * page + 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stays 0 until the first response arrives, so a load-more before then returns false.
     */
    private int totalPage;
    /**
     * Assigned only in the load-more callback, and onLoaded touches it only for pages after the
     * first, which are reached only through that callback.
     */
    private BGARefreshLayout refreshLayout;
    protected View rootView;
    /**
     * Fallback products for the grid; null means getStoreCom shows no grid.
     */
    private List<CommonProductInfo> infoList;
private StoreCommenAdapter storeCommenAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without this key lazyLoad never calls getData, so the list stays empty.
            productNo = getArguments().getString("sId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shang_xin1_layout, container, false);
        // The sticky event is looked up by the raw ArrayList class, so it yields whichever
        // ArrayList was last posted sticky, used unchecked as a product list.
        infoList = EventBus.getDefault().getStickyEvent(ArrayList.class);
        initView();
        return rootView;
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.getAdapter().bindHolder(new LimitTimeBuyHolder());
        mRecyclerView.setDelegate(this);
        // Copies the current params into RelativeLayout params to add a 10px top margin;
        // getStoreCom sets it back to 0.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mRecyclerView.getLayoutParams());
        lp.setMargins(0, 10, 0, 0);
        mRecyclerView.setLayoutParams(lp);
        linLoadding = (LinearLayout) rootView.findViewById(R.id.lin_loadding);
        mRecycleNo = (RecyclerView) rootView.findViewById(R.id.mRecycleNo);
        mRecycleNo.addItemDecoration(new GridItemDecoration(getActivity()));
    }

    private void getData(final int pageNum) {
        new MyAsyncTask<StoreAllProductEntity>(getActivity()) {

            @Override
            public StoreAllProductEntity callService() throws IOException, JsonParseException, BizException, ServiceException {
                // Requests pageSize items of page pageNum for the store key.
                return new StoreService().getStoreFlashProduct(productNo, pageNum, pageSize);

            }

            @Override
            public void onLoaded(StoreAllProductEntity result) throws Exception {
                linLoadding.setVisibility(View.GONE);
                if (result != null) {
                    // Page state comes from the response: pageIndex 2 with pageCount 5 lets the
                    // next load-more request page 3 and keeps more pages available.
                    totalPage = result.getPageInfo().getPageCount();
                    page = result.getPageInfo().getPageIndex();
                    if (result.getResultList() != null && result.getResultList().size() > 0) {
                        // Page 1 replaces the adapter data; later pages are appended and then end
                        // both the load-more and refresh indicators.
                        if (page == 1) {
                            mRecyclerView.getAdapter().setData(0, result.getResultList());
                        } else {
                            mRecyclerView.getAdapter().addDataAll(0, result.getResultList());
                            refreshLayout.endLoadingMore();
                            refreshLayout.endRefreshing();
                        }
                    } else {
                        // An empty page, including an empty later page, switches to the fallback
                        // grid.
                        getStoreCom();

                    }
                } else {
                    getStoreCom();
                }


            }
        }.executeTask();
    }

    private void getStoreCom() {
        // The indicator is hidden again right away when a fallback list exists, and stays visible
        // when there is none.
        linLoadding.setVisibility(View.VISIBLE);
        if (infoList != null) {
            linLoadding.setVisibility(View.GONE);
            mRecycleNo.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            storeCommenAdapter = new StoreCommenAdapter(getActivity(), getString(R.string.go_limit_info));
            mRecycleNo.setAdapter(storeCommenAdapter);
            // Two columns; the span lookup below gives view type 1 both spans, so it fills a whole
            // row.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            mRecycleNo.setLayoutManager(manager);
            storeCommenAdapter.setDatas(infoList);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // view type 1 takes the full row
                    return storeCommenAdapter.getItemViewType(position) == 1 ? 2 : 1;
                }
            });

        }
        // Drops the top margin that initView added.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mRecyclerView.getLayoutParams());
        lp.setMargins(0, 0, 0, 0);
        mRecyclerView.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read so the grid uses the latest sticky list the next time getStoreCom runs.
        infoList = EventBus.getDefault().getStickyEvent(ArrayList.class);
    }

    @Override
    protected void lazyLoad() {
        if (!TextUtils.isEmpty(productNo)) {
            getData(1);
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // With page 2 of 3 this requests page 3 and returns true; at page 3 it returns false, so
        // loading ends.
        if (page < totalPage) {
            getData(page + 1);
            return true;
        }
        return false;
    }
}
