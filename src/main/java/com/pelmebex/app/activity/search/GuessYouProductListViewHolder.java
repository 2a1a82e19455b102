/*
 * Builds and fills a row view for a recommended-product list using a view holder. generateView
 * inflates the row, finds its image, name, price and cart views once, and stores them in a holder
 * set as the view's tag. fillData reads that tag back, so it works only on views that came from
 * generateView. It loads the image, shows the title and total price, and binds the cart icon so it
 * adds the product to the cart.
 */
package com.pelmebex.app.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

public class GuessYouProductListViewHolder {
	private ImageView cellImageView;
	private TextView nameTextView;
	private TextView priceTextView;
	private ImageView addCart;
	
	public static View generateView(LayoutInflater layoutInflater)
	{
		GuessYouProductListViewHolder holder = new GuessYouProductListViewHolder();
		View convertView = layoutInflater.inflate(R.layout.guess_you_product_list_listview_cell, null);
		holder.cellImageView = (ImageView)convertView.findViewById(R.id.guess_yout_product_list_listview_cell_imageview);
		holder.nameTextView = (TextView)convertView.findViewById(R.id.guess_yout_product_list_listview_cell_title);
		holder.priceTextView = (TextView)convertView.findViewById(R.id.guess_yout_product_list_listview_cell_price);
		holder.addCart = (ImageView)convertView.findViewById(R.id.guess_yout_product_list_listview_cell_cart);
		// The tag lets fillData reach the child views without searching for them again.
		convertView.setTag(holder);
		return convertView;
	}
	public static void fillData(View convertView, final RecommendItemInfo info, final Context mContext)
	{
		GuessYouProductListViewHolder holder = (GuessYouProductListViewHolder)convertView.getTag();
		// Passes the item's image URL and 96 to ImageUrlUtil, and shows loadingimg_m while the
		// image loads.
		String imgUrl = ImageUrlUtil.getImageUrl(info.getImageUrl(), 96);
		ImageLoaderUtil.displayImage(imgUrl, holder.cellImageView, R.drawable.loadingimg_m);
		holder.nameTextView.setText(info.getProductTitle());
		holder.priceTextView.setText(StringUtil.priceToString(info.getPrice().getTotalPrice()));
		// Each fill sets a new listener that replaces the old one, so the icon always adds the
		// product last bound to the row.
		holder.addCart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Adds the product in its minimum order quantity from the price info; the
				// count-change callback does nothing here.
				CartUtil.AddCart(mContext, info.getID(), info.getPrice().getMinCountPerOrder(), new AddCartNumListener()
				{
					
					@Override
					public void onChange(int count)
					{
						
					}
				});
			}
		});
	}
}
