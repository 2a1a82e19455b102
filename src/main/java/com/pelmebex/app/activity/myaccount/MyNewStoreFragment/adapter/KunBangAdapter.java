/*
 * Describes one bundle row in the IViewHolder/XViewHolder framework. getLayout names item_kunbang,
 * create builds the inner ViewHolder, initView finds its views and onBindData fills them from one
 * ResultListBean. The bind makes one pass over the bundle's items. The master item fills the top
 * area, every item adds to the unit count, full price and discount totals, and any sold-out item
 * disables the buy button. After that pass, a nested horizontal list is given a
 * HorizontalGoodsAdapter for the non-master items. The buy button adds the whole package to the
 * cart.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.KungBangProductEntity;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.framework.widget.recycleview.IViewHolder;
import com.pelmebex.app.framework.widget.recycleview.XViewHolder;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

public class KunBangAdapter extends IViewHolder {

    /**
     * This returns ViewHolder, not BaseViewHolder, so binding goes through initView and onBindData
     * below.
     */
    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_kunbang;
    }

    /**
     * This performs the same lookups as ViewHolder.initView, except that it reads the unit count
     * from tv_shulaing rather than tv_shulaing_main.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imgProduct;
        protected TextView tvTitle;
        protected TextView tvPrice;
        private TextView tvShulaing;
        protected StrikethroughTextView tvOldPrice;
        protected RecyclerView mRecyclerList;
        private ImageView ivSellOut;
        protected TextView tvTotal;
        protected TextView tvTotalPrice;
        private StrikethroughTextView tvTotal0ldPrice;
        protected TextView btBuy;

        public BaseViewHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.img_product);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvShulaing = (TextView) itemView.findViewById(R.id.tv_shulaing);
            tvOldPrice = (StrikethroughTextView) itemView.findViewById(R.id.tv_old_price);
            mRecyclerList = (RecyclerView) itemView.findViewById(R.id.mRecyclerList);
            ivSellOut = (ImageView) itemView.findViewById(R.id.iv_sell_out);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvTotalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            tvTotal0ldPrice = (StrikethroughTextView) itemView.findViewById(R.id.tv_total_old_price);
            btBuy = (TextView) itemView.findViewById(R.id.bt_buy);
        }
    }

    /**
     * This reaches the context through the enclosing adapter's mContext
     * (KunBangAdapter.this.mContext) for resources, formatting and navigation.
     */
    private class ViewHolder extends XViewHolder<KungBangProductEntity.ResultListBean> {
        protected ImageView imgProduct;
        protected TextView tvTitle;
        protected TextView tvPrice;
        private TextView tvShulaing;
        protected StrikethroughTextView tvOldPrice;
        protected RecyclerView mRecyclerList;
        private ImageView ivSellOut;
        protected TextView tvTotal;
        protected TextView tvTotalPrice;
        private StrikethroughTextView tvTotal0ldPrice;
        protected TextView btBuy;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            imgProduct = (ImageView) rootView.findViewById(R.id.img_product);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            // The master item's unit count uses tv_shulaing_main, which keeps it apart from the
            // tv_shulaing labels inside the nested child cells.
            tvShulaing = (TextView) rootView.findViewById(R.id.tv_shulaing_main);
            tvOldPrice = (StrikethroughTextView) rootView.findViewById(R.id.tv_old_price);
            mRecyclerList = (RecyclerView) rootView.findViewById(R.id.mRecyclerList);
            ivSellOut = (ImageView) rootView.findViewById(R.id.iv_sell_out);
            tvTotal = (TextView) rootView.findViewById(R.id.tv_total);
            tvTotalPrice = (TextView) rootView.findViewById(R.id.tv_total_price);
            tvTotal0ldPrice = (StrikethroughTextView) rootView.findViewById(R.id.tv_total_old_price);
            btBuy = (TextView) rootView.findViewById(R.id.bt_buy);
        }

        @Override
        protected void onBindData(final KungBangProductEntity.ResultListBean productEntity) {
            // The totals are locals, so each bind starts from zero, and a recycled holder never
            // carries over sums from its previous bundle.
            double discount = 0;
            double pPrice = 0;
            int jianNum = 0;
            // The button is re-enabled first so a holder reused from a sold-out bundle does not
            // stay disabled. Any single sold-out item in this bundle disables it again below.
            btBuy.setEnabled(true);
            // With a null bundle or no items, none of the views, listeners or the nested adapter
            // are touched, so they keep whatever an earlier bind set.
            if (null != productEntity && null != productEntity.getItems() && productEntity.getItems().size() > 0) {
                for (int i = 0; i < productEntity.getItems().size(); i++) {
                    final KungBangProductEntity.ResultListBean.ItemsBean itemBean = productEntity.getItems().get(i);
                    if (null != itemBean) {
                        // Only a master item fills the top area. If several are flagged the last
                        // one wins, and if none is, the top area and the row click are left unset.
                        if (itemBean.isIsMasterItem()) {
                            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(itemBean.getDefaultImage(), 200), imgProduct, R.drawable.loadingimg_h);
                            tvTitle.setText(itemBean.getProductName());
                            if (itemBean.getOnlineQty() <= 0) {
                                ivSellOut.setVisibility(View.VISIBLE);
                                tvPrice.setTextColor(KunBangAdapter.this.mContext.getResources().getColor(R.color.commonDarkColor));
                            } else {
                                ivSellOut.setVisibility(View.GONE);
                            }
                            tvShulaing.setText(itemBean.getQuantity() + "件商品");

                            double price;
                            if (itemBean.getPhoneValue() > 0) {
                                price = itemBean.getPhoneValue() + itemBean.getCashRebate();
                            } else {
                                price = itemBean.getCurrentPrice() + itemBean.getCashRebate();

                            }
                            // formatPriceTo is used here and for the total, while the child cells
                            // use formatPrice.
                            tvPrice.setText(StringUtil.formatPriceTo(KunBangAdapter.this.mContext, price));
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("PRODUCT_SYSNO", itemBean.getProductSysNo());
                                    IntentUtil.redirectToNextActivity(KunBangAdapter.this.mContext, NewProductActivity.class, bundle);

                                }
                            });
                        }
                        // This check covers every item, master included, so one sold-out part
                        // blocks buying the whole package.
                        if (itemBean.getOnlineQty() <= 0) {
                            btBuy.setEnabled(false);
                        }
                        double zPrice;
                        if (itemBean.getPhoneValue() > 0) {
                            zPrice = itemBean.getPhoneValue() + itemBean.getCashRebate();
                        } else {
                            zPrice = itemBean.getCurrentPrice() + itemBean.getCashRebate();
                        }
                        // Each total is weighted by quantity. For example, a master with quantity
                        // 1, price 100 and discount -10, plus a companion with quantity 2, price
                        // 50 and discount -5, gives pPrice 200, discount -20 and jianNum 3.
                        discount += itemBean.getDiscount() * itemBean.getQuantity();
                        pPrice += itemBean.getQuantity() * zPrice;
                        jianNum += itemBean.getQuantity();
                    }
                }
                // A new adapter is built on every bind from the full item list, and it drops the
                // master item itself.
                HorizontalGoodsAdapter goodAdapter = new HorizontalGoodsAdapter(KunBangAdapter.this.mContext, productEntity.getItems());
                mRecyclerList.setLayoutManager(new LinearLayoutManager(KunBangAdapter.this.mContext, LinearLayoutManager.HORIZONTAL, false));
                mRecyclerList.setAdapter(goodAdapter);
                // Nested scrolling is turned off so the horizontal list does not pass scroll
                // gestures up to the enclosing scrolling parent.
                mRecyclerList.setNestedScrollingEnabled(false);

                // Continuing the example, this reads "(3件)", the struck-through old total shows
                // 200, and the total price shows 200 + (-20) = 180.
                tvTotal.setText("(" + jianNum + "件)");
                tvTotal0ldPrice.setText(StringUtil.priceToString(pPrice));
                tvTotalPrice.setText(StringUtil.formatPriceTo(KunBangAdapter.this.mContext, pPrice + discount));

                btBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The package goes in by the bundle's own sysNo with quantity 1, not item
                        // by item. The button is disabled while any item is sold out.
                        CartUtil.AddCartPackage(KunBangAdapter.this.mContext, productEntity.getSysNo(), 1);

                    }
                });

            }

        }

        /**
         * This is left empty because clicks are handled by the listeners that onBindData attaches.
         */
        @Override
        public void onClick(View v) {

        }


    }
}
