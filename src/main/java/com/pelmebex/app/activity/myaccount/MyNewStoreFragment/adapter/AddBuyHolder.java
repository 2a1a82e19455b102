/*
 * Binds one promotion entry in a RecyclerView built on the IViewHolder/XViewHolder pair. create
 * wraps an inflated item_addbuy_top view, and onBindData fills it from an
 * AddBuyEntity.ResultListBean. The promotion's main items go into a nested list through
 * AddBuyListAdapter. Its plus items go either into a horizontal RecyclerView through
 * HorizontalAddBuyAdapter or into a titled grid through AddBuyGridAdapter, and the gift type
 * decides which. Child adapters are created afresh during each bind, so each one holds only the
 * current promotion's items.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.myaccount.store.AddBuyEntity;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.framework.widget.MyListView;
import com.pelmebex.app.framework.widget.recycleview.IViewHolder;
import com.pelmebex.app.framework.widget.recycleview.XViewHolder;

public class AddBuyHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_addbuy_top;
    }

    private class ViewHolder extends XViewHolder<AddBuyEntity.ResultListBean> {
        protected MyListView mMyListView;
        protected MyGridView mGridView;
        private LinearLayout li;
        protected TextView tvActiveTitle;
        protected RecyclerView mReciveView;
        private LinearLayout linTitle;
        private LinearLayout linMainPro;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            mMyListView = (MyListView) rootView.findViewById(R.id.lin_top);
            mReciveView = (RecyclerView) rootView.findViewById(R.id.mReciveView);
            tvActiveTitle = (TextView) rootView.findViewById(R.id.tv_active_title);
            mGridView = (MyGridView) rootView.findViewById(R.id.mGridView);
            linTitle = (LinearLayout) rootView.findViewById(R.id.lin_title);
            li = (LinearLayout) rootView.findViewById(R.id.lin_top_top);
            linMainPro = (LinearLayout) rootView.findViewById(R.id.lin_main_pro);
        }

        @Override
        protected void onBindData(AddBuyEntity.ResultListBean reListBean) {
            // The main-item block is shown only for a non-empty list; when the list is null or
            // empty the whole block is hidden.
            if (reListBean.getMainItemList() != null && reListBean.getMainItemList().size() > 0) {
                //每个活动的原商品列表
                linMainPro.setVisibility(View.VISIBLE);
                mMyListView.setVisibility(View.VISIBLE);
                AddBuyListAdapter addBuyListAdapter = new AddBuyListAdapter(mContext, reListBean.getMainItemList());
                mMyListView.setAdapter(addBuyListAdapter);
            } else {
                //没有主商品
                linMainPro.setVisibility(View.GONE);
            }
            // Gift type "S" or "M" selects the horizontal strip and hides the title row; any other
            // value selects the titled grid. getGiftType must not return null here, since equals
            // is called on its result.
            if (reListBean.getGiftType().equals("S") || reListBean.getGiftType().equals("M")) {
                linTitle.setVisibility(View.GONE);
                //横向加购
                if (reListBean.getPlusItemList() != null) {
                    HorizontalAddBuyAdapter horizontalAddBuyAdapter = new HorizontalAddBuyAdapter(mContext, reListBean.getPlusItemList());
                    // A new horizontal LinearLayoutManager is set on each bind, together with the
                    // new adapter.
                    mReciveView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    mReciveView.setAdapter(horizontalAddBuyAdapter);
                }
            } else {
                linTitle.setVisibility(View.VISIBLE);
                //竖向加购
                tvActiveTitle.setText(reListBean.getPromotionName());
                // No null check is needed in this branch: AddBuyGridAdapter reports zero cells for
                // a null plus list.
                AddBuyGridAdapter addGridAdapter = new AddBuyGridAdapter(mContext, reListBean.getPlusItemList());
                mGridView.setAdapter(addGridAdapter);
            }
        }

        /**
         * Left empty; taps inside this item are handled by the listeners that the child adapters
         * set.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
