/*
 * Binds one product to a stored-item grid cell. generateView inflates the cell and keeps its child
 * views in a holder that it sets as the view's tag, and fillData reads that tag back to show the
 * image, title, price and trade-type label. The add-to-cart area either adds the product's minimum
 * order quantity to the cart or opens the product notify screen, depending on that minimum.
 */
package com.pelmebex.app.activity.myaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductNotifyActivity;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * Only generateView fills the holder fields; fillData never creates a holder and relies on the one
 * stored in the tag.
 */
public class StoreGridViewHolder {

	private ImageView icon;
	private TextView nameTextView;
	private ImageView phonePriceImg;
	private TextView price;
	private LinearLayout addCart;
	private TextView productType;
	private Context mContext;

	public static View generateView(LayoutInflater layoutInflater) {
		StoreGridViewHolder holder = new StoreGridViewHolder();
		View convertView = layoutInflater.inflate(R.layout.myaccount_store_item_layout, null);

		holder.icon = (ImageView) convertView
				.findViewById(R.id.myaccount_store_item_imageview);
		holder.productType = (TextView) convertView.findViewById(R.id.myaccount_store_item_type);
		holder.nameTextView = (TextView) convertView
				.findViewById(R.id.myaccount_store_item_title);
		holder.phonePriceImg = (ImageView)convertView.findViewById(R.id.store_phoneprice_imageview);
		holder.price = (TextView) convertView
				.findViewById(R.id.myaccount_store_item_price_textview);
		// The tag is set before addCart is looked up, which is fine because the tag refers to the
		// same holder object that is completed on the next line.
		convertView.setTag(holder);
		holder.addCart = (LinearLayout) convertView
				.findViewById(R.id.myaccount_store_item_cart);
		return convertView;
	}

	@SuppressLint("NewApi")
	public static void fillData(View convertView,
                                final StoreInfo.NewProductList info,
                                final Context mContext) {
		// convertView must come from generateView, because the holder is read from its tag and any
		// other view fails here.
		final StoreGridViewHolder holder = (StoreGridViewHolder) convertView.getTag();
		ImageLoaderUtil.displayImage(info.getDefaultImage(), holder.icon, R.drawable.loadingimg_m);
		holder.nameTextView.setText(info.getProductTitle());
		// The shown price is a base plus the cash rebate: currentPrice by default, or phoneValue
		// when that is positive, which also shows the phone-price icon. For example, currentPrice
		// 99 with rebate 10 and phoneValue 0 gives 109, while phoneValue 89 gives 99.
		double price = info.getCurrentPrice()+info.getCashRebate();
		if (info.getPhoneValue()>0) {
			price = info.getPhoneValue()+info.getCashRebate();
			holder.phonePriceImg.setVisibility(View.VISIBLE);
		}else {
			holder.phonePriceImg.setVisibility(View.GONE);
		}
		holder.price.setText(StringUtil.priceToString(price));

		// 0：直邮 1：自贸 3：不显示
		if (info.getProductTradeType() == 1) {
			holder.productType.setVisibility(View.VISIBLE);
			holder.productType.setText("自贸");
			// setBackground exists only from API 16, so older devices set the same drawable
			// through setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16) {
				holder.productType
						.setBackground(mContext
								.getResources()
								.getDrawable(
										R.drawable.myaccount_collect_green_box));
			} else {
				holder.productType
						.setBackgroundDrawable(mContext
								.getResources()
								.getDrawable(
										R.drawable.myaccount_collect_green_box));
			}
			holder.productType
					.setTextColor(mContext.getResources().getColor(
							R.color.myaccount_wishlist_FTA));
		} else if (info.getProductTradeType() == 0) {
			holder.productType.setVisibility(View.VISIBLE);
			holder.productType.setText("直邮");
			if (Build.VERSION.SDK_INT >= 16) {
				holder.productType
						.setBackground(mContext
								.getResources()
								.getDrawable(
										R.drawable.myaccount_collect_blue_box));
			} else {
				holder.productType
						.setBackgroundDrawable(mContext
								.getResources()
								.getDrawable(
										R.drawable.myaccount_collect_blue_box));
			}
			holder.productType
					.setTextColor(mContext.getResources().getColor(
							R.color.myaccount_wishlist_direct_mail));
		} else if (info.getProductTradeType() == 3) {
			// A trade type other than 0, 1 or 3 leaves the label's text, colour and visibility as
			// they were before this call.
			holder.productType.setVisibility(View.GONE);
		}

		// The listener captures the info passed to this bind, so binding the cell again replaces
		// it with the new product.
		holder.addCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCart(info, mContext);
			}
		});
	}

	/**
	 * A positive minCountPerOrder is used as the quantity to add, and the cart count reported back
	 * is ignored. Zero or below opens ProductNotifyActivity instead, with the product ID under
	 * PRODUCT_NOTIFY_ID.
	 */
	private static void addCart(StoreInfo.NewProductList info, Context mContext) {
            if (info.getMinCountPerOrder() > 0) {
                CartUtil.AddCart(mContext, info.getID(), info.getMinCountPerOrder(),new AddCartNumListener() {
                    @Override
                    public void onChange(int cartNum) {}
                });
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_NOTIFY_ID", info.getID());
                IntentUtil.redirectToNextActivity(mContext, ProductNotifyActivity.class, bundle);
            }
	}
}
