/*
 * Feeds a RecyclerView with two-column cells that show either product cards or banner images,
 * taken from two lists handed in together through setData. When the product list has more than one
 * entry it is used and the banner list is ignored. Otherwise a banner list with more than one
 * entry is used, and with neither the adapter shows nothing. getItemCount and onBindViewHolder
 * apply the same choice, and the count is trimmed to an even number so the last row of two is
 * full. Each cell is sized as a square from the screen width, so the context must be an Activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class ThaiGoodsListAdapter
        extends RecyclerView.Adapter<ThaiGoodsListAdapter.BaseViewHolder>
{

    private final Context mContext;
    /**
     * Product entries; they take priority over listBan whenever they have more than one item.
     */
    private List<FloorItemProduct> list;
    private List<BannerInfo> listBan;

    public ThaiGoodsListAdapter(Context context) {
        mContext = context;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, which holds both a product block and a banner
        // block; binding shows one and hides the other.
        View viewPro = LayoutInflater.from(mContext).inflate(R.layout.item_thai_lable_two_style, null);
        BaseViewHolder holder = new BaseViewHolder(viewPro);
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The promotion label is hidden for every cell in both modes.
        viewHolder.tvCuXiao.setVisibility(View.GONE);
        if(list!=null&&list.size()>1){
            // Positions stay within the list because getItemCount never exceeds its size.
            final FloorItemProduct productEntity = list.get(position);
            if(productEntity!=null){
                viewHolder.linBanImg.setVisibility(View.GONE);
                viewHolder.linInfo.setVisibility(View.VISIBLE);
                //获得手机屏幕宽高
                float mScreenWdith = DisplayUtil.getScreenWidth((Activity) mContext);
                ViewGroup.LayoutParams layoutParams = viewHolder.homeLineTwoProductItemImg.getLayoutParams();
                // The cell side is half of the screen width after subtracting
                // DisplayUtil.getPxByDp(mContext, 30); with a 1080-pixel screen and 90 from that
                // call, each image is (1080 - 90) / 2 = 495 pixels wide and as tall. The cast of
                // mContext to Activity fails for any other kind of context.
                layoutParams.width = (int)((mScreenWdith - DisplayUtil.getPxByDp(mContext, 30)) / 2.0f);
                layoutParams.height=layoutParams.width;
                viewHolder.homeLineTwoProductItemImg.setLayoutParams(layoutParams);

                //填充数据
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), viewHolder.homeLineTwoProductItemImg, R.drawable.loadingimg_h);
                viewHolder.homeLineTwoProductItemTitle.setText(productEntity.getProductTitle());
                //如果权益价存在,则填充权益价,否则填充普通价格
                double price = 0;
                // The price is the phone value plus the cash rebate when the phone value is
                // positive, else the real price plus the cash rebate; for example, phone value 0,
                // real price 99 and rebate 10 give 109.
                if (productEntity.getPhoneValue() > 0) price = productEntity.getPhoneValue() + productEntity.getCashRebate();
                else price = productEntity.getRealPrice() + productEntity.getCashRebate();
                viewHolder.homeLineTwoProductItemPrice.setText(StringUtil.formatPriceTo(mContext, price));
                //判断国家国旗显示
                if (!TextUtils.isEmpty(productEntity.getCountryName())) {
                    String str=productEntity.getCountryName();
                    // Origins whose name contains any of these four strings get no flag; other
                    // origins show the flag image loaded from getOriginCountry.
                    if(str.contains("中国")||str.contains("香港")||str.contains("台湾")||str.contains("澳门")){
                        viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.GONE);
                    }else {
                        viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.displayImage(productEntity.getOriginCountry(), viewHolder.homeLineTwoProductItemCountrySign,R.drawable.loadingimg_country);
                    }
                    // Trade type 3 appends the shorter import suffix to the country name; every
                    // other type appends the longer original-import suffix.
                    if(productEntity.getProductTradeType()==3){
                        viewHolder.homeLineTwoProductItemCountry.setText(productEntity.getCountryName()+"进口");
                    }else {
                        //原装进口
                        viewHolder.homeLineTwoProductItemCountry.setText(productEntity.getCountryName()+"原装进口");
                    }

                } else {
                    // INVISIBLE rather than GONE keeps the flag's space in the layout; the country
                    // text is cleared because a recycled holder may still show a previous
                    // product's country.
                    viewHolder.homeLineTwoProductItemCountrySign.setVisibility(View.INVISIBLE);
                    viewHolder.homeLineTwoProductItemCountry.setText("");
                }

                //Item 点击事件
                viewHolder.linInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The product page receives the product number under the key
                        // PRODUCT_SYSNO.
                        bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                        IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                    }
                });

            }

        }else if(listBan!=null&&listBan.size()>1){
            // Banner mode hides the product block before the null check, so a null banner leaves
            // an empty cell.
            final BannerInfo bannerInfo = listBan.get(position);
            viewHolder.linInfo.setVisibility(View.GONE);
            viewHolder.linBanImg.setVisibility(View.VISIBLE);
            if(bannerInfo!=null){
                float mScreenWdith = DisplayUtil.getScreenWidth((Activity) mContext);
                ViewGroup.LayoutParams layoutParams = viewHolder.itemImgBan.getLayoutParams();
                layoutParams.width = (int)((mScreenWdith - DisplayUtil.getPxByDp(mContext, 30)) / 2.0f);
                layoutParams.height=layoutParams.width;
                viewHolder.itemImgBan.setLayoutParams(layoutParams);

                //填充数据
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(bannerInfo.getBannerResourceUrl(), 200), viewHolder.itemImgBan, R.drawable.loadingimg_h);
                viewHolder.linBanImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Banner cells open their link through the same BannerUtil.bannerLink call
                        // that ThaiGoodsExplainTemplate uses.
                        BannerUtil.bannerLink(mContext,bannerInfo);
                    }
                });
            }
        }



    }


    @Override
    public int getItemCount() {
        int siz=0;
        if(list!=null&&list.size()>1){
             siz=list.size();
        // An odd size drops the last entry, so 7 products give 6 cells, three full rows of two. A
        // list with only one entry is not used at all, so one product and no banners give 0.
        if(list.size()%2>0){
            siz=list.size()-list.size()%2;
        }
            return siz;
        }else if(listBan!=null&&listBan.size()>1){
            siz=listBan.size();
            if(listBan.size()%2>0){
                siz=listBan.size()-listBan.size()%2;

            }
            return siz;
        }
        return siz;
    }

    /**
     * Looks up each child view once per holder, so binding only sets values.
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
        private LinearLayout linInfo;
        private LinearLayout linBanImg;
        protected ImageView itemImgBan;


        public BaseViewHolder(View itemView) {
            super(itemView);
            homeLineTwoProductItemImg = (ImageView) itemView.findViewById(R.id.home_line_two_product_item_img);
            homeLineTwoProductItemTitle  = (TextView)itemView.findViewById(R.id.home_line_two_product_item_title);
            homeLineTwoProductItemPrice  = (TextView)itemView.findViewById(R.id.home_line_two_product_item_price);
            homeLineTwoProductItemOldPrice = (StrikethroughTextView)itemView.findViewById(R.id.home_line_two_product_item_old_price);
            homeLineTwoProductItemDottedLine = itemView.findViewById(R.id.home_line_two_product_item_dotted_line);
             homeLineTwoProductItemCountrySign = (ImageView)itemView.findViewById(R.id.home_line_two_product_item_country_sign);
            homeLineTwoProductItemCountry = (TextView)itemView.findViewById(R.id.home_line_two_product_item_country);
            tvCuXiao = (TextView)itemView.findViewById(R.id.tv_cuxiao);
            linInfo=(LinearLayout)itemView.findViewById(R.id.lin_info);
            linBanImg=(LinearLayout)itemView.findViewById(R.id.lin_ban_img);
            itemImgBan=(ImageView)itemView.findViewById(R.id.item_img_ban);
        }
    }
    /**
     * Replaces both lists and redraws every cell; because the product list wins whenever it has
     * more than one entry, pass the one to show with more than one entry and leave the other
     * shorter or null.
     */
    public void  setData(List<FloorItemProduct> list,List<BannerInfo> listBan){
        this.list=list;
        this.listBan=listBan;
        notifyDataSetChanged();
    }
}
