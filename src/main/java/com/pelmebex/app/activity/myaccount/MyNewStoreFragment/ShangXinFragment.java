/*
 * Shows a store's newest products from getStoreNewTop10Product in a two-column grid, fetched once
 * when lazyLoad runs with a non-empty store id. The grid starts hidden. When a result arrives, the
 * loading view is hidden and either the grid, filled through ShangXinAdapter, or the no-data view
 * is shown.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.found.BaseFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.ShangXinAdapter;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.ShangXinEntity;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.webservice.store.StoreService;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

/**
 * <p>
 * 上新
 */

public class ShangXinFragment extends BaseFragment {
    protected View rootView;
    protected RecyclerView mRecyclerView;
    protected LinearLayout linSxnoData;
    protected LinearLayout linLoadding;

    private ShangXinAdapter shangXinAdapter;
    private String productNo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments productNo stays null, and lazyLoad then requests nothing.
            productNo = getArguments().getString("sId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching to it, because the fragment manager
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_shangxin, container, false);
        initView();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // A null or empty store id means no request is made.
        if (!TextUtils.isEmpty(productNo)) {
            getData();
        }
    }

    private void initView() {
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        linSxnoData = rootView.findViewById(R.id.lin_sxno_data);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        shangXinAdapter = new ShangXinAdapter(getActivity());
        mRecyclerView.setAdapter(shangXinAdapter);
        // Same two-column span and divider decoration as the store's all-products grid.
        mRecyclerView.addItemDecoration(new RecycleDividerGridItem(getActivity(), R.color.grid_item_divide, 2));

        linLoadding = rootView.findViewById(R.id.lin_loadding);

        // Kept hidden until onLoaded has items, so an empty result never shows an empty grid.
        mRecyclerView.setVisibility(View.GONE);

    }

    private void getData() {
        new MyAsyncTask<List<ShangXinEntity>>(getActivity()) {
            @Override
            public List<ShangXinEntity> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new StoreService().getStoreNewTop10Product(productNo);
            }

            @Override
            public void onLoaded(List<ShangXinEntity> result) throws Exception {
                // The loading view is hidden in every case. A null result shows neither the grid
                // nor the no-data view, and an empty list shows only the no-data view.
                linLoadding.setVisibility(View.GONE);
                if (result != null) {
                    if (result.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // setList gives the list to ShangXinAdapter, which fills the grid.
                        shangXinAdapter.setList(result);
                    } else {
                        linSxnoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.executeTask();

    }
}
