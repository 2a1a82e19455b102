/*
 * Builds and fills one product row of a search result list from a SearchNewResultItem.
 * generateView inflates the row layout, looks up its child views once, and stores them in a holder
 * set as the row's tag. fillData reads that holder back, so it must only receive views produced by
 * generateView. Each fillData call sets every view in the holder, showing or hiding it according
 * to the data, so a recycled row can be rebound to a different item.
 */
package com.pelmebex.app.activity.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.search.SearchNewResultItem;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * Holds the child views of one row; instances are created only inside generateView.
 */
public class ProductListNewViewHolder {
	private LinearLayout myaccount_mywishlist_layout;
	private ImageButton addShoppingCart;
	private ImageButton myaccount_phoneprice_textview;

	private TextView productNameTextView;
	private TextView promotionTitleTextView;
	private TextView currentPriceTextView;
	private ImageView productPhotoImageView;

	private ImageButton image_status_control;
	private ImageView image_hot;

	private ImageView country_image;
	private TextView country_name;
	private TextView country_injia;

	/**
	 * The holder is attached with setTag before return, and fillData relies on it.
	 */
	public static View generateView(LayoutInflater layoutInflater) {
		final ProductListNewViewHolder newt = new ProductListNewViewHolder();
		View convertView = layoutInflater.inflate(
				R.layout.myaccount_mywishlist_new_listview_quan, null);
		newt.image_hot = (ImageView) convertView.findViewById(R.id.image_hot);
		newt.image_status_control = (ImageButton) convertView
				.findViewById(R.id.image_status_control);

		newt.country_image = (ImageView) convertView
				.findViewById(R.id.country_image);
		newt.country_name = (TextView) convertView
				.findViewById(R.id.country_name);
		newt.country_injia = (TextView) convertView
				.findViewById(R.id.country_injia);
		newt.myaccount_phoneprice_textview = (ImageButton) convertView
				.findViewById(R.id.myaccount_phoneprice_textview);
		newt.myaccount_mywishlist_layout = (LinearLayout) convertView
				.findViewById(R.id.myaccount_mywishlist_layout);
		newt.productPhotoImageView = (ImageView) convertView
				.findViewById(R.id.myaccount_mywishlist_photo_imageview);

		newt.productNameTextView = (TextView) convertView
				.findViewById(R.id.myaccount_mywishlist_name_textview);
		newt.promotionTitleTextView = (TextView) convertView
				.findViewById(R.id.myaccount_mywishlist_promotion_textview);

		newt.currentPriceTextView = (TextView) convertView
				.findViewById(R.id.myaccount_mywishlist_current_price);

		newt.addShoppingCart = (ImageButton) convertView
				.findViewById(R.id.myaccount_mywishlist_shopping_cart);

		convertView.setTag(newt);

		return convertView;
	}

	public static void fillData(View convertView,
			final SearchNewResultItem data, final Context mContext) {
		// A view whose tag is not this holder type makes the cast throw ClassCastException.
		ProductListNewViewHolder holder = (ProductListNewViewHolder) convertView
				.getTag();

		// 判断是否展示推荐标签
		if (!TextUtils.isEmpty(data.getManualTagResourceUrl())) {
			// A manual tag URL takes priority over the hot-sale and new-arrival flags. When none
			// applies, the badge is made INVISIBLE rather than GONE, so it still keeps its space.
			holder.image_hot.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams linearParams = holder.image_hot
					.getLayoutParams();
			// The manual tag image is forced to a 32dp square, converted to pixels for the device
			// density, and stretched to fill it.
			linearParams.height = DisplayUtil.getPxByDp(mContext, 32);
			linearParams.width = DisplayUtil.getPxByDp(mContext, 32);
			holder.image_hot.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image_hot.setLayoutParams(linearParams);
			String hotUrl = ImageUrlUtil.getImageUrl(data
					.getManualTagResourceUrl());
			ImageLoaderUtil.displayImage(hotUrl, holder.image_hot,
					R.drawable.loadingimg_m);
		} else if (data.isHotSale()) {
			holder.image_hot.setVisibility(View.VISIBLE);
			holder.image_hot.setImageResource(R.drawable.label_hot);
		} else if (data.isNewArrival()) {
			holder.image_hot.setVisibility(View.VISIBLE);
			holder.image_hot.setImageResource(R.drawable.label_new);
		} else {
			holder.image_hot.setVisibility(View.INVISIBLE);
		}

		// 判断是否展示購買標簽
		if (!StringUtil.isEmpty(data.getAutoTag())) {
			// In a comma-separated list a "1" anywhere wins over a "2": for "2,1" the sales label
			// shows. Without a comma the tag must equal "1" or "2" exactly.
			if (data.getAutoTag().contains(",")) {
				if (data.getAutoTag().contains("1")) {
					holder.image_status_control.setVisibility(View.VISIBLE);
					holder.image_status_control
							.setImageResource(R.drawable.label_sales);
				} else if (data.getAutoTag().contains("2")) {
					holder.image_status_control.setVisibility(View.VISIBLE);
					holder.image_status_control
							.setImageResource(R.drawable.label_collets);
				} else {
					// Any other value resets the image as well as hiding the control, matching the
					// empty-tag case below.
					holder.image_status_control
							.setImageResource(R.drawable.back001);
					holder.image_status_control.setVisibility(View.INVISIBLE);
				}
			} else {
				if (data.getAutoTag().equals("1")) {
					holder.image_status_control.setVisibility(View.VISIBLE);
					holder.image_status_control
							.setImageResource(R.drawable.label_sales);
				} else if (data.getAutoTag().equals("2")) {
					holder.image_status_control.setVisibility(View.VISIBLE);
					holder.image_status_control
							.setImageResource(R.drawable.label_collets);
				} else {
					holder.image_status_control
							.setImageResource(R.drawable.back001);
					holder.image_status_control.setVisibility(View.INVISIBLE);
				}
			}

		} else {
			holder.image_status_control.setImageResource(R.drawable.back001);
			holder.image_status_control.setVisibility(View.INVISIBLE);
		}

		// 显示圖標
		if (data.getOriginName().contains("中国")
				|| data.getOriginName().contains("香港")
				|| data.getOriginName().contains("台湾")
				|| data.getOriginName().contains("澳门")) {
			// An origin name containing any of the four listed region names hides the flag. The
			// name must be non-null, since contains is called on it.
			holder.country_image.setVisibility(View.GONE);
		} else {
			holder.country_image.setVisibility(View.VISIBLE);
			// The origin code itself is passed to the image loader as the flag image's address.
			ImageLoaderUtil.displayImage(data.getOriginCode(),
					holder.country_image, 0);
		}

		// Trade type 3 gets the shorter import suffix; every other type, including unknown ones,
		// gets the original-import suffix.
		if (data.getProductTradeType() == 3) {
			holder.country_name.setText(data.getOriginName() + "进口");
		} else {
			holder.country_name.setText(data.getOriginName() + "原装进口");
		}

		// The rate is concatenated as-is before the percent sign, so its text form depends on what
		// the getter returns.
		holder.country_injia.setText(data.getVerygoodRate() + "%好评");

		// An empty default image shows the loading placeholder directly instead of starting a
		// load.
		if (StringUtil.isEmpty(data.getDefaultImage())) {
			holder.productPhotoImageView
					.setImageResource(R.drawable.loadingimg_m);
		} else {
			ImageLoaderUtil.displayImage(data.getDefaultImage(),
					holder.productPhotoImageView, R.drawable.loadingimg_m);
		}

		// Listeners are replaced on each bind, so a tap always acts on the item most recently
		// bound to this row.
		holder.myaccount_mywishlist_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProductUtil.goProductDetail(mContext, data.getSysNo());
			}
		});

		// The cart icon is reset on every bind along with its listener.
		holder.addShoppingCart.setImageDrawable(mContext.getResources()
				.getDrawable(R.drawable.ico_gouwuche));
		holder.addShoppingCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CartUtil.AddCart(mContext, data.getSysNo(),
						data.getMinCountPerOrder());
				System.out.println(data.getMinCountPerOrder());
			}
		});

		holder.productNameTextView.setText(data.getProductName());
		holder.promotionTitleTextView.setText(data.getPromotionTitle());
		// 商品显示价格判断是否有手机优惠价

		double price = data.getPhoneShowPrice();

		// The shown price is always the phone show price; the discount check below only decides
		// whether the phone-price badge appears.
		holder.currentPriceTextView.setText(StringUtil.formatPriceTo2(
				mContext, price));

		// A discount of zero or less hides the badge with GONE, so it takes no layout space.
		if (data.getPhoneDiscountValue() > 0) {
			holder.myaccount_phoneprice_textview.setVisibility(View.VISIBLE);
		} else {
			holder.myaccount_phoneprice_textview.setVisibility(View.GONE);
		}

	}

}
