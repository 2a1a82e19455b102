/*
 * Shows a list of recommended products under a single header row: position 0 is the header from
 * item_no_cuxiao displaying the info text given to the constructor, and every later position shows
 * datas[position - 1] using new_store_commond_item. One BaseViewHolder class serves both layouts
 * and binding only touches the views of the row type at hand. Data arrives through setDatas, which
 * has to run before the list is laid out, because getItemCount and the header bind both read
 * datas.size().
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.CommonProductInfo;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class StoreCommenAdapter extends RecyclerView.Adapter<StoreCommenAdapter.BaseViewHolder> {

    /**
     * Public so that callers' grid span lookups can compare a view type against the header type.
     */
    public static final int HEAD_VIEW = 0x0001;
    private static final int BODY_VIEW = 0x0002;
    private List<CommonProductInfo> datas;
    protected View rootView;
    private Context context;
    /**
     * Header text, fixed at construction and shown in tvInfo of row 0.
     */
    private String info;

    public StoreCommenAdapter(Context context,String info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder;
        if (viewType == HEAD_VIEW) {
            View viewHead = LayoutInflater.from(context).inflate(R.layout.item_no_cuxiao, null);
            baseViewHolder = new BaseViewHolder(viewHead);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.new_store_commond_item, null);
            baseViewHolder = new BaseViewHolder(view);
        }
        return baseViewHolder;
    }

    /**
     * Only position 0 is the header; every other position is a product body row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return HEAD_VIEW;
        else
            return BODY_VIEW;
    }

    /**
     * Position i greater than 0 maps to datas.get(i - 1); with three products the count is 4 and
     * position 3 binds datas[2].
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        if (i == 0) {
            baseViewHolder.tvInfo.setText(info);
            // The store-top block is made visible once the list holds at least one product;
            // nothing here hides it again.
            if (datas.size() >=1){
                baseViewHolder.linStoreTop.setVisibility(View.VISIBLE);
            }
        } else {
            // Any exception while binding a body row is caught and ignored, so that row keeps
            // whatever values its holder last displayed.
            try {

                if (datas != null) {
                    final CommonProductInfo floorItemProduct = datas.get(i - 1);
                    baseViewHolder.homeLineTwoProductItemTitle.setText(floorItemProduct.getProductTitle());
                    // Trade types 1, 0 and 3 each pick a label; any other value leaves the label
                    // untouched, so a recycled holder keeps its previous text.
                    if (floorItemProduct.getProductTradeType() == 1) {
                        baseViewHolder.homeLineTwoProductItemCountry.setText("自贸");
                    } else if (floorItemProduct.getProductTradeType() == 0) {
                        baseViewHolder.homeLineTwoProductItemCountry.setText("直邮");
                    } else if (floorItemProduct.getProductTradeType() == 3){
                        baseViewHolder.homeLineTwoProductItemCountry.setText("原装进口");
                    }
                    ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(floorItemProduct.getDefaultImage(), 200), baseViewHolder.homeLineTwoProductItemImg, R.drawable.loadingimg_h);
                    // The origin image goes through ImageUrlUtil at size 200, the same as the
                    // product image, into the flag view.
                    ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(floorItemProduct.getOrigin(), 200), baseViewHolder.homeLineTwoProductItemCountrySign, R.drawable.loadingimg_h);
                    // The shown price is the phone price when it is above zero, otherwise the
                    // current price, with the cash rebate added in either case; phoneValue 0,
                    // currentPrice 99.0 and cashRebate 10.0 give 109.0.
                    double price;
                    if (floorItemProduct.getPhoneValue() > 0) {
                        price = floorItemProduct.getPhoneValue()+floorItemProduct.getCashRebate();
                    } else {
                        price = floorItemProduct.getCurrentPrice()+floorItemProduct.getCashRebate();
                    }
                    baseViewHolder.homeLineTwoProductItemPrice.setText(StringUtil.formatPrice(context, price));
                    // Reset on every bind so the click opens the product now bound, sending its
                    // sys no under "PRODUCT_SYSNO".
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("PRODUCT_SYSNO", floorItemProduct.getSysNo());
                            IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * One extra row for the header, so an empty list still shows the header alone.
     */
    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }



    /**
     * Shared holder for header and body rows; ids absent from the inflated layout leave their
     * fields null, which is why each bind path reads only its own fields.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * 产品封面图片
         */
        protected ImageView homeLineTwoProductItemImg;
        /**
         * 产品标题
         */
        protected TextView homeLineTwoProductItemTitle;
        /**
         * 产品描述
         */
        protected TextView homeLineTwoProductItemDesc;
        /**
         * 产品价格
         */
        protected TextView homeLineTwoProductItemPrice;
        /**
         * 划线
         */
        protected View homeLineTwoProductItemDottedLine;
        /**
         * 国旗
         */
        protected ImageView homeLineTwoProductItemCountrySign;
        /**
         * 国旗对应国家名称
         */
        protected TextView homeLineTwoProductItemCountry;
        protected TextView tvInfo;
        protected LinearLayout linStoreTop;

        public BaseViewHolder(View rootView) {
            super(rootView);
            homeLineTwoProductItemImg = (ImageView) rootView.findViewById(R.id.home_line_two_product_item_img);
            homeLineTwoProductItemTitle = (TextView) rootView.findViewById(R.id.home_line_two_product_item_title);
            homeLineTwoProductItemDesc = (TextView) rootView.findViewById(R.id.home_line_two_product_item_desc);
            homeLineTwoProductItemPrice = (TextView) rootView.findViewById(R.id.home_line_two_product_item_price);
            homeLineTwoProductItemDottedLine = rootView.findViewById(R.id.home_line_two_product_item_dotted_line);
            homeLineTwoProductItemCountrySign = (ImageView) rootView.findViewById(R.id.home_line_two_product_item_country_sign);
            homeLineTwoProductItemCountry = (TextView) rootView.findViewById(R.id.home_line_two_product_item_country);
            tvInfo = (TextView) rootView.findViewById(R.id.tv_info);
            linStoreTop = (LinearLayout) rootView.findViewById(R.id.lin_store_top);
        }
    }

    /**
     * Replaces the list reference and redraws every row, header included.
     */
    public void setDatas(List<CommonProductInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

}
