/*
 * Binds one MyTrackEntity result item into a grid cell with a square image, title and price, and
 * opens the product page on tap. MyTrackHolder supplies the item layout and wraps each root view
 * in the inner ViewHolder. That holder caches its views in initView and fills them for each item
 * in onBindData.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.MyTrackEntity;
import com.pelmebex.app.framework.widget.recycleview.IViewHolder;
import com.pelmebex.app.framework.widget.recycleview.XViewHolder;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

public class MyTrackHolder extends IViewHolder {


    @Override
    protected XViewHolder create(View root, RecyclerView.Adapter adapter) {
        return new ViewHolder(root, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_track;
    }

    private class ViewHolder extends XViewHolder<MyTrackEntity.ResultListBean> {
        ViewHolder(View v, RecyclerView.Adapter adapter) {
            super(v, adapter);
        }

        protected ImageView imgProduct;
        protected TextView tvTitle;
        protected TextView tvPrice;
        protected LinearLayout linInfo;

        @Override
        protected void initView(View v) {
            imgProduct = (ImageView) v.findViewById(R.id.img_product);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            linInfo = (LinearLayout) v.findViewById(R.id.lin_info);
        }

        @Override
        protected void onBindData(final MyTrackEntity.ResultListBean itemInfo) {
            ViewGroup.LayoutParams layoutParams = imgProduct.getLayoutParams();
            // The image is made square at half the screen width minus the value
            // DisplayUtil.getPxByDp gives for 30, e.g. (1080 - 90) / 2 = 495 px. mContext must be
            // an Activity for the cast.
            layoutParams.width = (DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 30)) / 2;
            layoutParams.height = (DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 30)) / 2;
            imgProduct.setLayoutParams(layoutParams);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(itemInfo.getProductDefaultImage(), 200), imgProduct, R.drawable.loadingimg_h);
            tvTitle.setText(itemInfo.getProductDisplayName());
            double price;
            // A positive phone value replaces the current price, and the cash rebate is added
            // either way, e.g. phone value 0, current price 89.0 and rebate 10.0 give 99.0.
            if (itemInfo.getPhoneValue() > 0) {
                price = itemInfo.getPhoneValue() + itemInfo.getCashRebate();
            } else {
                 price = itemInfo.getCurrentPrice() + itemInfo.getCashRebate();
            }
            tvPrice.setText(StringUtil.formatPriceTo(mContext, price));
            // The listener is reset on each bind, so a tap opens the detail page of the item now
            // shown, keyed by PRODUCT_SYSNO.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", itemInfo.getProductSysNo());
                    IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                }
            });
        }

        /**
         * Taps are handled by the item listener set in onBindData; this override is empty.
         */
        @Override
        public void onClick(View view) {

        }
    }
}
