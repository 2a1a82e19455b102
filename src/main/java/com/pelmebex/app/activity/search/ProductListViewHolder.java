/*
 * Builds and fills one product row for a list of SearchResultItem results. generateView inflates
 * the row, caches its child views in a holder and stores that holder as the view's tag. fillData
 * reads the holder back, so it only works on views from generateView. fillData loads the photo,
 * wires the add-to-cart button, and computes the displayed price from any phone price and cash
 * rebate. It also shows a struck-through base price when the item costs less than that, and sets a
 * trade-type label.
 */
package com.pelmebex.app.activity.search;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.search.SearchResultItem;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

public class ProductListViewHolder {
    private TextView itemType;
    private TextView productNameTextView;
    private TextView currentPriceTextView;
    private TextView markPriceTextView;
    private TextView promotionTitleTextView;
    private ImageButton delCollect;
    private ImageButton addShoppingCart;
    
    private ImageView productPhotoImageView;
    private ImageView phonePriceImg;
    private TextView preferentialTextView;
    private TextView  phonePriceTextView;
    
    public static View generateView(LayoutInflater layoutInflater) {
        new ProductListViewHolder();
        View convertView = layoutInflater.inflate(R.layout.myaccount_mywishlist_listview_cell, null);
        ProductListViewHolder holder = new ProductListViewHolder();
     
        holder.productPhotoImageView = (ImageView) convertView.findViewById(R.id.myaccount_mywishlist_photo_imageview);
        holder.itemType=(TextView)convertView.findViewById(R.id.myaccount_mywishlist_type);
        holder.productNameTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_name_textview);
        holder.promotionTitleTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_promotion_textview);
        holder.preferentialTextView=(TextView)convertView.findViewById(R.id.myaccount_mywishlist_preferential);
        holder.phonePriceImg=(ImageView)convertView.findViewById(R.id.myaccount_mywishlist_phoneprice_img);
        holder.currentPriceTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_current_price);
        holder.markPriceTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_mark_price);
        holder.phonePriceTextView=(TextView)convertView.findViewById(R.id.myaccount_phoneprice_textview);
        holder.delCollect = (ImageButton) convertView.findViewById(R.id.myaccount_mywishlist_del);
        holder.addShoppingCart = (ImageButton) convertView.findViewById(R.id.myaccount_mywishlist_shopping_cart);
        // fillData finds the holder through this tag.
        convertView.setTag(holder);

        return convertView;
    }

    public static void fillData(View convertView, final SearchResultItem data, final Context mContext) {
        ProductListViewHolder holder = (ProductListViewHolder) convertView.getTag();
        
        // An empty image URL shows the loading placeholder directly instead of starting a load.
        if (StringUtil.isEmpty(data.getImageUrl())) {
            holder.productPhotoImageView.setImageResource(R.drawable.loadingimg_m);
        }else{
        	ImageLoaderUtil.displayImage(data.getImageUrl(), holder.productPhotoImageView,R.drawable.loadingimg_m);
        }

        
        holder.addShoppingCart.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_cart3));
        // The listener is replaced on each bind, so the button adds the item currently shown in
        // this row; getSalesInfo must be non-null when it is tapped.
        holder.addShoppingCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CartUtil.AddCart(mContext,data.getID(),data.getSalesInfo().getMinCountPerOrder());
                System.out.println(data.getSalesInfo().getMinCountPerOrder());
            }
        });

        holder.productNameTextView.setText(data.getProductTitle());
        holder.promotionTitleTextView.setText(data.getPromotionTitle());
        //商品显示价格判断是否有手机优惠价
        
        double price=data.getPriceInfo().getCurrentPrice()+data.getPriceInfo().getCashRebate();
      // The displayed price is current price plus cash rebate, but a positive phone value replaces
      // the current price. With current 100, rebate 5 and phone 90 it shows 95; with phone 0 it
      // shows 105.
      if(data.getPriceInfo().getPhoneValue()>0){
          price=data.getPriceInfo().getPhoneValue()+data.getPriceInfo().getCashRebate();
          holder.phonePriceTextView.setVisibility(View.VISIBLE);
      }else{
          holder.phonePriceTextView.setVisibility(View.GONE);
      }
        holder.currentPriceTextView.setText(StringUtil.priceToString(price));
        // The base price is compared with current price plus rebate, not with the phone price.
        // With current 100, rebate 5 and base 120, the 120 shows struck through; a base of 105 or
        // less hides it.
        if(data.getPriceInfo().getCashRebate()+data.getPriceInfo().getCurrentPrice()<data.getPriceInfo().getBasicPrice()){
            holder.markPriceTextView.setVisibility(View.VISIBLE);
            holder.markPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.markPriceTextView.setText(StringUtil.priceToString(data.getPriceInfo().getBasicPrice()));
        }else{
            holder.markPriceTextView.setVisibility(View.GONE);
        }
        
        // Trade types 1 and 0 get green and blue labels, each with its own text colour; type 3
        // hides the label.
        if(data.getProductTradeType()==1){
            holder.itemType.setVisibility(View.VISIBLE);
            holder.itemType.setText("自贸");
            holder.itemType.setBackground(mContext.getResources().getDrawable(R.drawable.myaccount_collect_green_box));
            holder.itemType.setTextColor(mContext.getResources().getColor(R.color.myaccount_wishlist_FTA));
        }else if(data.getProductTradeType()==0){
            holder.itemType.setVisibility(View.VISIBLE);
            holder.itemType.setText("直邮");
            holder.itemType.setBackground(mContext.getResources().getDrawable(R.drawable.myaccount_collect_blue_box));
            holder.itemType.setTextColor(mContext.getResources().getColor(R.color.myaccount_wishlist_direct_mail));
        }else if(data.getProductTradeType()==3){
            holder.itemType.setVisibility(View.GONE);
        }
        
        // The delete button, phone-price image and preferential text are hidden for every item in
        // this list.
        holder.delCollect.setVisibility(View.GONE);
        holder.phonePriceImg.setVisibility(View.GONE);
        holder.preferentialTextView.setVisibility(View.GONE);
    }
}
