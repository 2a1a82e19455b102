/*
 * A RecyclerView adapter that shows a list of ShangXinEntity products as grid cells with a square
 * image, title, promotion text, price and origin-country label. The list comes in through setList,
 * and the adapter shows nothing until then. onCreateViewHolder inflates the item layout,
 * BaseViewHolder looks up its views once, and onBindViewHolder fills them for each position. The
 * context given to the constructor inflates views, formats prices and starts the product page. It
 * is also cast to Activity to read the screen width, so it must be an Activity.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.ShangXinEntity;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

/**
 * 上新
 */

public class ShangXinAdapter extends RecyclerView.Adapter<ShangXinAdapter.BaseViewHolder> {

    private final Context mContext;
    /**
     * The reference handed to setList is kept as given; it stays null until setList is first
     * called.
     */
    private List<ShangXinEntity> list;

    public ShangXinAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view; RecyclerView attaches the returned holder's view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shangxin, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // RecyclerView calls this only for positions below getItemCount, which is 0 while the list
        // is null.
        final ShangXinEntity productEntity = list.get(position);
        float mScreenWdith = DisplayUtil.getScreenWidth((Activity) mContext);
        ViewGroup.LayoutParams layoutParams = viewHolder.homeLineTwoProductItemImg.getLayoutParams();
        // Width is half of the float screen width minus the px value for 30, truncated to int,
        // e.g. (1080 - 90) / 2 = 495. The height copies it, so the image is square.
        layoutParams.width = (int) ((mScreenWdith - DisplayUtil.getPxByDp(mContext, 30)) / 2);
        layoutParams.height = layoutParams.width;
        viewHolder.homeLineTwoProductItemImg.setLayoutParams(layoutParams);
        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), viewHolder.homeLineTwoProductItemImg, R.drawable.loadingimg_h);
        viewHolder.homeLineTwoProductItemTitle.setText(productEntity.getProductTitle());
        viewHolder.tvCuXiao.setText(productEntity.getPromotionTitle());

        double price;
        // A positive phone value replaces the current price, and the cash rebate is added in both
        // cases.
        if (productEntity.getPhoneValue() > 0) {
            price = productEntity.getPhoneValue() + productEntity.getCashRebate();
        } else {
            price = productEntity.getCurrentPrice() + productEntity.getCashRebate();
        }
        viewHolder.homeLineTwoProductItemPrice.setText(StringUtil.formatPriceTo(mContext, price));
        //原产国
        if (!TextUtils.isEmpty(productEntity.getCountryName())) {
            // Names containing 中国, 香港, 台湾 or 澳门 get no flag; others load the flag from
            // getOriginCountry. A null or empty name falls to the else branch, which hides the
            // flag with INVISIBLE and clears the label.
            if (productEntity.getCountryName().contains("中国") || productEntity.getCountryName().contains("香港") ||
                    productEntity.getCountryName().contains("台湾") || productEntity.getCountryName().contains("澳门")) {
                viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.GONE);
            } else {
                viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(productEntity.getOriginCountry(), viewHolder.homeLineTwoProductItemCountrySign, R.drawable.loadingimg_country);// 原产国家旗帜
            }
            // Trade type "3" appends 进口 and any other type appends 原装进口.
            if (productEntity.getProductTradeType().equals("3")) {
                viewHolder.homeLineTwoProductItemCountry.setText(productEntity.getCountryName() + "进口");
            } else{
                viewHolder.homeLineTwoProductItemCountry.setText(productEntity.getCountryName() + "原装进口");
            }
        } else {
            viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.INVISIBLE);
            viewHolder.homeLineTwoProductItemCountry.setText("");
        }

        // Reset on every bind, so a reused cell opens the product at its current position, passing
        // the id under PRODUCT_SYSNO.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null, so the adapter can be attached before setList is
        // called.
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the data and redraws every row with notifyDataSetChanged instead of per-item
     * notifications.
     */
    public void setList(List<ShangXinEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the cell's views once per inflated layout, so that onBindViewHolder only has to set
     * values.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        protected ImageView homeLineTwoProductItemImg;
        protected TextView homeLineTwoProductItemTitle;
        protected TextView homeLineTwoProductItemPrice;
        protected StrikethroughTextView homeLineTwoProductItemOldPrice;
        protected View homeLineTwoProductItemDottedLine;
        protected ImageView homeLineTwoProductItemCountrySign;
        protected TextView homeLineTwoProductItemCountry;
        private TextView tvCuXiao;

        public BaseViewHolder(View rootView) {
            super(rootView);
            homeLineTwoProductItemImg = (ImageView) rootView.findViewById(R.id.home_line_two_product_item_img);
            homeLineTwoProductItemTitle = (TextView) rootView.findViewById(R.id.home_line_two_product_item_title);
            homeLineTwoProductItemPrice = (TextView) rootView.findViewById(R.id.home_line_two_product_item_price);
            homeLineTwoProductItemOldPrice = (StrikethroughTextView) rootView.findViewById(R.id.home_line_two_product_item_old_price);
            homeLineTwoProductItemDottedLine = rootView.findViewById(R.id.home_line_two_product_item_dotted_line);
            homeLineTwoProductItemCountrySign = (ImageView) rootView.findViewById(R.id.home_line_two_product_item_country_sign);
            homeLineTwoProductItemCountry = (TextView) rootView.findViewById(R.id.home_line_two_product_item_country);
            tvCuXiao = (TextView) rootView.findViewById(R.id.tv_cuxiao);
        }
    }
}
