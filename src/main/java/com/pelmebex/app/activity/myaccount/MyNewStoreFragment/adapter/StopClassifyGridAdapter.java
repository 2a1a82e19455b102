/*
 * Renders one product cell for a framework-driven grid: create wraps each inflated
 * item_classify_two view in the inner ViewHolder, initView looks up its child views once, and
 * onBindData fills them from a StoreAllProductEntity.ResultListBean. Binding sizes the product
 * image as a square, loads the product and optional tag images, formats the price, chooses the
 * origin flag and trade label, and makes the whole cell open the product page.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.StoreAllProductEntity;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.framework.widget.recycleview.IViewHolder;
import com.pelmebex.app.framework.widget.recycleview.XViewHolder;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

public class StopClassifyGridAdapter extends IViewHolder {

    /**
     * Called by the framework adapter for each new row view; the holder keeps a reference to that
     * adapter.
     */
    @Override
    protected XViewHolder create(View v, RecyclerView.Adapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_classify_two;
    }

    /**
     * Holder typed to ResultListBean, so onBindData receives the bean for its row directly.
     */
    private class ViewHolder extends XViewHolder<StoreAllProductEntity.ResultListBean> {

        protected ImageView imgProduct;

        protected ImageView imgProductTag;

        protected TextView tvTitle;

        protected TextView tvPrice;

        protected ImageView ivCountry;

        protected TextView tvCountry;

        protected StrikethroughTextView tvOldPrice;


        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Left empty on purpose of wiring: the row's click handling is the listener that
         * onBindData installs on itemView.
         */
        @Override
        public void onClick(View v) {
        }


        @Override
        protected void initView(View rootView) {
            imgProduct = (ImageView) rootView.findViewById(R.id.img_product);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            ivCountry = (ImageView) rootView.findViewById(R.id.iv_country);
            tvCountry = (TextView) rootView.findViewById(R.id.tv_country);
            tvOldPrice = (StrikethroughTextView) rootView.findViewById(R.id.tv_old_price);
            imgProductTag = (ImageView) itemView.findViewById(R.id.img_product_tag);
        }

        @Override
        protected void onBindData(final StoreAllProductEntity.ResultListBean productEntity) {

            ViewGroup.LayoutParams params = imgProduct.getLayoutParams();
            // Width is (screen width minus 60dp in pixels) divided by 2.5, used for both sides so
            // the image is square; for example a 1080px screen at density 3 gives (1080 - 180) /
            // 2.5 = 360px. The cast assumes mContext is an Activity.
            int imgWidth = (int) ((DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 60)) / 2.5);
            params.width = imgWidth;
            params.height = imgWidth;
            imgProduct.setLayoutParams(params);
            // The image URL is requested at size 200 through ImageUrlUtil, with loadingimg_h shown
            // until it arrives.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), imgProduct, R.drawable.loadingimg_h);
            // The tag image appears only when a manual tag URL is present; INVISIBLE keeps its
            // layout space when there is none.
            if (!TextUtils.isEmpty(productEntity.getManualTagResourceUrl())) {
                imgProductTag.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getManualTagResourceUrl(), 200), imgProductTag, R.drawable.loadingimg_h);
            } else {
                imgProductTag.setVisibility(View.INVISIBLE);
            }
            tvPrice.setText(StringUtil.formatPrice(mContext, productEntity.getPhoneShowPrice()));
            tvTitle.setText(productEntity.getProductName());
            //设置国旗
            if (!TextUtils.isEmpty(productEntity.getCountryName())){
                // If the country name contains any of the four listed names the flag is removed
                // with GONE; otherwise the flag is loaded from getOriginCountry as a direct URL,
                // without ImageUrlUtil sizing.
                if (productEntity.getCountryName().contains("中国")
                        ||productEntity.getCountryName().contains("香港")
                        ||productEntity.getCountryName().contains("台湾")
                        ||productEntity.getCountryName().contains("澳门")
                        ){
                    ivCountry.setVisibility(View.GONE);
                }else {
                    ivCountry.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(productEntity.getOriginCountry(), ivCountry, R.drawable.loadingimg_country);
                }
                // The trade type is compared as the string "3": that value appends the shorter
                // suffix, every other value appends the longer one.
                if (productEntity.getProductTradeType().equals("3")) {
                    tvCountry.setText(productEntity.getCountryName() + "进口");
                } else {
                    tvCountry.setText(productEntity.getCountryName() + "原装进口");
                }
            }else {
                // With no country name the flag keeps its space and the label is cleared, so a
                // recycled holder shows nothing left over from an earlier row.
                ivCountry.setVisibility(View.INVISIBLE);
                tvCountry.setText("");
            }
            // A new listener is set on every bind and captures this row's bean, so a recycled
            // holder always opens the product it currently shows, passing its sys no under
            // "PRODUCT_SYSNO".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                    IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                }
            });
        }
    }

}
