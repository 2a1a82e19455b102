/*
 * Binds a product list into cells, each with a square image, a title, a price and an
 * origin-country flag and label, and opens the product page when a cell is tapped. The list starts
 * out null, so the adapter shows nothing until setList supplies data and redraws every cell
 * through notifyDataSetChanged.
 */
package com.pelmebex.app.activity.shops.template;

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
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class ThaiBottomGoodsListLAdapter extends RecyclerView.Adapter<ThaiBottomGoodsListLAdapter.BaseViewHolder> {

    private final Context mContext;
    private List<FloorItemProduct> list;

    /**
     * The context inflates the cells, sizes them against the screen and starts the product page;
     * it has to be an Activity, because onBindViewHolder casts it.
     */
    public ThaiBottomGoodsListLAdapter(final Context context) {
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list_thai_lable, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        final FloorItemProduct productEntity = list.get(position);
        float mScreenWdith = DisplayUtil.getScreenWidth(((Activity) mContext));
        ViewGroup.LayoutParams layoutParams = viewHolder.homeLineTwoProductItemImg.getLayoutParams();
        // Images are square at half the screen width less 30dp: on a 1080 px screen where 30dp
        // comes to 90 px, (1080 - 90) / 2 = 495 px.
        layoutParams.width = (int) (((mScreenWdith) - DisplayUtil.getPxByDp(mContext, 30)) / 2);
        layoutParams.height = layoutParams.width;
        viewHolder.homeLineTwoProductItemImg.setLayoutParams(layoutParams);
        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), viewHolder.homeLineTwoProductItemImg, R.drawable.loadingimg_h);
        viewHolder.homeLineTwoProductItemTitle.setText(productEntity.getProductTitle());
        // Only the real price is shown here, with no phone value or cash rebate added as in the
        // horizontal strip.
        viewHolder.homeLineTwoProductItemPrice.setText(StringUtil.formatPriceTo(mContext, productEntity.getRealPrice()));
        if (!TextUtils.isEmpty(productEntity.getCountryName())) {
            // A country name containing any of the four listed region names hides the flag; any
            // other name shows the flag loaded from getOriginCountry, with a country placeholder.
            if (productEntity.getCountryName().contains("中国") || productEntity.getCountryName().contains("香港") || productEntity.getCountryName().contains("台湾") || productEntity.getCountryName().contains("澳门")) {

                viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.GONE);
            } else {
                viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(productEntity.getOriginCountry(), viewHolder.homeLineTwoProductItemCountrySign, R.drawable.loadingimg_country);
            }
            // Trade type 3 appends one suffix to the country name, and every other type appends
            // the other.
            if (productEntity.getProductTradeType() == 3) {
                viewHolder.homeLineTwoProductItemCountry.setText(productEntity.getCountryName() + "进口");
            } else {
                viewHolder.homeLineTwoProductItemCountry.setText(productEntity.getCountryName() + "原装进口");
            }
        } else {
            // Without a country name, the flag becomes INVISIBLE rather than GONE and so keeps its
            // space, and the label is cleared so a recycled cell shows no old country.
            viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.INVISIBLE);
            viewHolder.homeLineTwoProductItemCountry.setText("");
        }
//设置去点
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each bind sets a new listener, so the product number always comes from the
                // product of the latest bind.
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
            }
        });
        // tvCuXiao is hidden on every bind, so it never shows in this list.
        viewHolder.tvCuXiao.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up a cell's child views once per created holder, so binding needs no further lookups.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        //首页名牌尖货第二行商品图标
        protected ImageView homeLineTwoProductItemImg;
        //首页名牌尖货第二行商品标题
        protected TextView homeLineTwoProductItemTitle;
        //首页名牌尖货第二行商品价格
        protected TextView homeLineTwoProductItemPrice;
        //首页名牌尖货第二行商品原价格
        protected StrikethroughTextView homeLineTwoProductItemOldPrice;
        //首页名牌尖货第二行商品虚线
        protected View homeLineTwoProductItemDottedLine;
        //首页名牌尖货第二行商品国家标识
        protected ImageView homeLineTwoProductItemCountrySign;
        //首页名牌尖货第二行商品国家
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

    /**
     * Replaces the list by reference and redraws every cell; passing null empties the view, since
     * getItemCount then returns 0.
     */
    public void setList(List<FloorItemProduct> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
