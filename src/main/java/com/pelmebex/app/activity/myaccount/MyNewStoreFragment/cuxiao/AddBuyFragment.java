/*
 * Lists the store's promotion items from StoreService.getStoreGiftPromotion page by page and, when
 * there are none, switches to a two-column grid of recommended products. The store id comes from
 * the "sId" argument in onCreate; lazyLoad fetches page 1, and the refresh layout's load-more
 * callback asks for further pages until the page count the server reported is reached. The
 * fallback list is a sticky EventBus event of type ArrayList, read in onCreateView and again in
 * onResume, and StoreCommenAdapter shows it beneath a header row spanning both columns.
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
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.AddBuyHolder;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.StoreCommenAdapter;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.AddBuyEntity;
import com.pelmebex.app.entity.myaccount.store.CommonProductInfo;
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

public class AddBuyFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    protected View rootView;
    private String productNo;

    protected XRecyclerView mListView;

    protected LinearLayout linLoadding;

    /**
     * Page index last confirmed by the server, starting at 1; each request asks for pageSize items
     * and totalPage holds the server's page count.
     */
    private int page = 1;

    private int pageSize = 10;

    private int totalPage;

    /**
     * Only assigned inside the load-more callback; onLoaded uses it to stop the indicators after a
     * later page.
     */
    private BGARefreshLayout refreshLayout;

    protected RecyclerView mRecycleNo;

    private StoreCommenAdapter storeCommenAdapter;

    /**
     * Fallback products shown when the promotion list comes back empty or null.
     */
    private List<CommonProductInfo> infoList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productNo = getArguments().getString("sId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shang_xin1_layout, container, false);
        // getStickyEvent returns the most recent sticky ArrayList posted to the default bus, or
        // null if none was posted.
        infoList = EventBus.getDefault().getStickyEvent(ArrayList.class);
        initView();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Without a store id nothing is requested and the loading view stays as inflated.
        if (!TextUtils.isEmpty(productNo)) {
            getData(1);
        }
    }

    private void initView() {


        mListView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);

        // The promotion list is a vertical list whose rows come from AddBuyHolder through the
        // XRecyclerView's own adapter; setDelegate routes refresh and load-more callbacks here.
        mListView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        mListView.getAdapter().bindHolder(new AddBuyHolder());

        mListView.setDelegate(this);

        // Copies the current params into RelativeLayout params to give a 10px top margin;
        // getStoreCom sets it back to 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mListView.getLayoutParams());
        params.setMargins(0, 10, 0, 0);
        mListView.setLayoutParams(params);


        linLoadding = (LinearLayout) rootView.findViewById(R.id.lin_loadding);

        mRecycleNo = (RecyclerView) rootView.findViewById(R.id.mRecycleNo);
        // The grid decoration is added once at setup, before the fallback grid gets an adapter.
        mRecycleNo.addItemDecoration(new GridItemDecoration(getActivity()));


    }

    /**
     * callService performs the request for the given page and onLoaded receives its result.
     */
    private void getData(final int pageNo) {


        new MyAsyncTask<AddBuyEntity>(getActivity()) {
            @Override
            public AddBuyEntity callService() throws IOException, JsonParseException, BizException, ServiceException {
                StoreService storeService = new StoreService();
                return storeService.getStoreGiftPromotion(productNo, pageNo, pageSize);
            }


            @Override
            public void onLoaded(AddBuyEntity result) throws Exception {
                linLoadding.setVisibility(View.GONE);
                if (result != null) {
                    // page and totalPage come from the server's page info, so load-more continues
                    // from the confirmed index; pageIndex 2 with pageCount 3 allows one more
                    // request for page 3.
                    totalPage = result.getPageInfo().getPageCount();
                    page = result.getPageInfo().getPageIndex();
                    if (result.getResultList() != null && result.getResultList().size() > 0) {
                        // Page 1 replaces the adapter's data; a later page is appended and ends
                        // the load-more and refresh indicators.
                        if (page == 1) {
                            mListView.getAdapter().setData(0, result.getResultList());
                        } else {
                            mListView.getAdapter().addDataAll(0, result.getResultList());
                            refreshLayout.endLoadingMore();
                            refreshLayout.endRefreshing();
                        }
                    } else {
                        // An empty list, like a null result below, switches to the recommended
                        // products.
                        getStoreCom();
                    }
                } else {
                    getStoreCom();
                }
            }
        }.executeTask();

    }

    /**
     * Shows the loading view, then, when infoList is present, hides it and the promotion list and
     * shows the grid with this screen's header text; with no infoList the loading view stays
     * visible.
     */
    private void getStoreCom() {
        linLoadding.setVisibility(View.VISIBLE);
        if (infoList != null) {
            linLoadding.setVisibility(View.GONE);
            mRecycleNo.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            storeCommenAdapter = new StoreCommenAdapter(getActivity(), getString(R.string.go_jiagou_info));
            mRecycleNo.setAdapter(storeCommenAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecycleNo.setLayoutManager(gridLayoutManager);
            storeCommenAdapter.setDatas(infoList);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mListView.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            mListView.setLayoutParams(params);

            // The header takes both columns and each product one, so position 0 fills a row and
            // positions 1 and 2 sit side by side.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return storeCommenAdapter.getItemViewType(position) == storeCommenAdapter.HEAD_VIEW ? 2 : 1;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a later getStoreCom uses the latest posted list.
        infoList = EventBus.getDefault().getStickyEvent(ArrayList.class);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Returns true while pages remain, after starting the next request, and false at the last
        // page; page 3 of 3 returns false.
        if (page < totalPage) {
            getData(page + 1);
            return true;
        }
        return false;
    }
}
