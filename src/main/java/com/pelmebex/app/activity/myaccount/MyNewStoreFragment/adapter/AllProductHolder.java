/*
 * Binds one product card in a store's product listing built on IViewHolder/XViewHolder. create
 * wraps an inflated item_all_product view, and onBindData fills it from a
 * StoreAllProductEntity.ResultListBean. Binding sizes the image as a square to fit two cards per
 * row, then loads the image and sets the title and the phone show price. It also sets an
 * origin-country flag and label from the country name and the trade type. Tapping the card opens
 * the product page for its product system number.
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

public class AllProductHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_all_product;
    }

    private class ViewHolder extends XViewHolder<StoreAllProductEntity.ResultListBean> {
        protected ImageView homeLineTwoProductItemImg;
        protected TextView homeLineTwoProductItemTitle;
        protected TextView homeLineTwoProductItemPrice;
        protected StrikethroughTextView homeLineTwoProductItemOldPrice;
        protected ImageView homeLineTwoProductItemCountrySign;
        protected TextView homeLineTwoProductItemCountry;

        ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            homeLineTwoProductItemImg = (ImageView) rootView.findViewById(R.id.home_line_two_product_item_img);
            homeLineTwoProductItemTitle = (TextView) rootView.findViewById(R.id.home_line_two_product_item_title);
            homeLineTwoProductItemPrice = (TextView) rootView.findViewById(R.id.home_line_two_product_item_price);
            homeLineTwoProductItemOldPrice = (StrikethroughTextView) rootView.findViewById(R.id.home_line_two_product_item_old_price);
            homeLineTwoProductItemCountrySign = (ImageView) rootView.findViewById(R.id.home_line_two_product_item_country_sign);
            homeLineTwoProductItemCountry = (TextView) rootView.findViewById(R.id.home_line_two_product_item_country);
        }

        @Override
        protected void onBindData(final StoreAllProductEntity.ResultListBean productEntity) {
            // mContext must be an Activity, since it is cast to one to read the screen width.
            float mScreenWdith = DisplayUtil.getScreenWidth((Activity) mContext);
            ViewGroup.LayoutParams layoutParams = homeLineTwoProductItemImg.getLayoutParams();
            // The width is the screen width minus 30dp, halved. On a 1080px-wide screen at density
            // 3 that is (1080 - 90) / 2 = 495px, and the height is set to the same value, so the
            // image is square.
            layoutParams.width = (int) ((mScreenWdith - DisplayUtil.getPxByDp(mContext, 30)) / 2f);
            layoutParams.height = layoutParams.width;
            // Layout params are reapplied on every bind, so a reused card always takes the
            // computed size.
            homeLineTwoProductItemImg.setLayoutParams(layoutParams);
            //图片
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), homeLineTwoProductItemImg, R.drawable.loadingimg_h);
            //标题
            homeLineTwoProductItemTitle.setText(productEntity.getProductName());
            //原始价格和手机显示价格
            double originalPrice;
            if (productEntity.getPhoneValue() > 0) {
                originalPrice = productEntity.getPhoneValue() + productEntity.getCashRebate();
            } else {
                originalPrice = productEntity.getCurrentPrice() + productEntity.getCashRebate();
            }
            // The displayed price is the phone show price, formatted with
            // StringUtil.formatPriceTo.
            homeLineTwoProductItemPrice.setText(StringUtil.formatPriceTo(mContext, productEntity.getPhoneShowPrice()));
            //国家图片和国家名
            if (!TextUtils.isEmpty(productEntity.getCountryName())) {
                // The flag shows only when the country name contains none of "中国", "香港", "台湾" or
                // "澳门". A name containing any of them hides the flag but still gets the text label
                // below.
                if (!productEntity.getCountryName().contains("中国") && !productEntity.getCountryName().contains("香港") && !productEntity.getCountryName().contains("台湾") && !productEntity.getCountryName().contains("澳门")) {
                    homeLineTwoProductItemCountrySign.setVisibility(View.VISIBLE);
                    // The flag image is loaded from the value of getOriginCountry, with a country
                    // placeholder drawable shown meanwhile.
                    ImageLoaderUtil.displayImage(productEntity.getOriginCountry(), homeLineTwoProductItemCountrySign, R.drawable.loadingimg_country);
                } else {
                    homeLineTwoProductItemCountrySign.setVisibility(View.GONE);
                }
                // Trade type "3" appends "进口" to the country name; any other type appends "原装进口".
                // getProductTradeType must not return null here.
                if (productEntity.getProductTradeType().equals("3")) {
                    homeLineTwoProductItemCountry.setText(productEntity.getCountryName() + "进口");
                } else {
                    homeLineTwoProductItemCountry.setText(productEntity.getCountryName() + "原装进口");
                }
            } else {
                // With no country name, the flag becomes INVISIBLE rather than GONE, so it keeps
                // its space. The label is cleared, so a reused card shows no previous country.
                homeLineTwoProductItemCountrySign.setVisibility(View.INVISIBLE);
                homeLineTwoProductItemCountry.setText("");
            }
            // The listener is replaced on each bind and captures the final productEntity, so a tap
            // opens the product this card currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                    IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                }
            });
        }

        /**
         * Left empty; card taps go through the itemView listener set in onBindData.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
