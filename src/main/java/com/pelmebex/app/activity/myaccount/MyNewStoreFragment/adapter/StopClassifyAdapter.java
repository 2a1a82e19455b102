/*
 * Supplies the item_classify_one layout and an inner ViewHolder that fills it from one
 * StoreAllProductEntity result item. The row shows a square product image, an optional tag image,
 * the phone show price, the name and an origin-country label. Views are found once in initView and
 * filled for each item in onBindData, which also sets a tap listener that opens the product page.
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

/**
 * 我的小铺产品分布-单个产品适配器
 */
public class StopClassifyAdapter extends IViewHolder{

    @Override
    protected XViewHolder create(View root, RecyclerView.Adapter adapter) {
        return new ViewHolder(root,adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_classify_one;
    }

    private class ViewHolder extends XViewHolder<StoreAllProductEntity.ResultListBean> {

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
        }

        protected ImageView imgProductOne;
        protected TextView tvTitleOne;
        protected TextView tvPriceOne;
        protected StrikethroughTextView tvOldPriceOne;
        protected ImageView tvSignOne;
        protected TextView tvCountryOne;
        protected ImageView imgProductTag;

        @Override
        protected void initView(View v) {
            // onBindData reads the fields cached here, so it depends on this having run first.
            imgProductOne = (ImageView) itemView.findViewById(R.id.img_product_one);
            tvTitleOne = (TextView) itemView.findViewById(R.id.tv_title_one);
            tvPriceOne = (TextView) itemView.findViewById(R.id.tv_price_one);
            tvOldPriceOne = (StrikethroughTextView) itemView.findViewById(R.id.tv_old_price_one);
            tvSignOne = (ImageView) itemView.findViewById(R.id.tv_sign_one);
            tvCountryOne = (TextView) itemView.findViewById(R.id.tv_country_one);
            imgProductTag = (ImageView) itemView.findViewById(R.id.img_product_tag);
        }

        @Override
        protected void onBindData(final StoreAllProductEntity.ResultListBean productEntity) {
            ViewGroup.LayoutParams layoutParams = imgProductOne.getLayoutParams();
            // The side is the screen width minus the px value for 60, divided by 2.5 and
            // truncated, e.g. (1080 - 180) / 2.5 = 360. The same value is used for the height so
            // the image is square, and mContext must be an Activity.
            layoutParams.width = (int) ((DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 60)) / 2.5);
            layoutParams.height = (int) ((DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 60)) / 2.5);
            imgProductOne.setLayoutParams(layoutParams);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), imgProductOne, R.drawable.loadingimg_h);
            // The tag image is shown only when a manual tag URL is present; otherwise it is hidden
            // with GONE and takes no space.
            if(!TextUtils.isEmpty(productEntity.getManualTagResourceUrl())){
                imgProductTag.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getManualTagResourceUrl(), 200), imgProductTag, R.drawable.loadingimg_h);
            } else {
                imgProductTag.setVisibility(View.GONE);
            }

            // Unlike the other holders, this uses the phone show price as it is, with no rebate
            // added, and formats it with StringUtil.formatPrice.
            double price = productEntity.getPhoneShowPrice();

            tvPriceOne.setText(StringUtil.formatPrice(mContext,price));
            tvTitleOne.setText(productEntity.getProductName());
            // A null or empty name goes to the else branch. Names containing 中国, 香港, 台湾 or 澳门 hide
            // the flag with GONE, and any other name shows the flag loaded from getOriginCountry.
            if (!TextUtils.isEmpty(productEntity.getCountryName())) {
                if (productEntity.getCountryName().contains("中国") || productEntity.getCountryName().contains("香港") ||
                        productEntity.getCountryName().contains("台湾") || productEntity.getCountryName().contains("澳门")) {
                    tvSignOne.setVisibility(View.GONE);
                } else {
                    tvSignOne.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(productEntity.getOriginCountry(), tvSignOne, R.drawable.loadingimg_country);
                }
                // Trade type "3" appends 进口 and every other type appends 原装进口.
                if(productEntity.getProductTradeType().equals("3")){
                    tvCountryOne.setText(productEntity.getCountryName() + "进口");
                }else{
                    tvCountryOne.setText(productEntity.getCountryName() + "原装进口");
                }

            } else {
                // INVISIBLE keeps the flag's space while the country label is blanked.
                tvSignOne.setVisibility(View.INVISIBLE);
                tvCountryOne.setText("");
            }

            // Set on each bind so that a tap opens the product now shown, passing its id under
            // PRODUCT_SYSNO.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                    IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                }
            });
        }

        /**
         * Taps go to the item listener set in onBindData; this override does nothing.
         */
        @Override
        public void onClick(View v) {

        }
    }

}
