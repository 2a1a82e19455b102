/*
 * Shows a list of recommended items, one cell per entry, each with an image, a title and a total
 * price. A tap on a cell opens that item's product detail. getView inflates a cell only when no
 * tagged recycled view is offered. fillHolder caches the cell's views in a ViewHolder stored as
 * the view's tag, and fillData rebinds those cached views on every call. fillData also sizes the
 * image as a square from the current screen width.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.PriceInfo;
import com.pelmebex.app.entity.product.PriceInfoHelper;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

class DailyListAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mLayoutInflater;

	private List<RecommendItemInfo> mDataList;

	/**
	 * The list is kept by reference rather than copied. A null list becomes an empty one, so
	 * getCount returns 0 instead of throwing.
	 */
	DailyListAdapter(Context context, List<RecommendItemInfo> recomendItemInfos) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDataList = recomendItemInfos == null ? new ArrayList<RecommendItemInfo>() : recomendItemInfos;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int location) {
		return mDataList.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The id is just the position, so ids do not follow an item if the list's order changes.
		return location;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {

		final RecommendItemInfo item = mDataList.get(location);
		final ViewHolder holder;
		// A recycled view is reused only if it carries a holder. Otherwise a fresh cell is
		// inflated and tagged, so the cast below always finds a ViewHolder.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder)convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = fillHolder(mLayoutInflater,holder);
			convertView.setTag(holder);
		}
		fillData(holder, item);
		return convertView;
	}
	
	private View fillHolder(LayoutInflater layoutInflater, ViewHolder vHolder) {
		// With a null root, the layout_* attributes on the cell's root element are not applied
		// when inflating.
		View convertView = layoutInflater.inflate(R.layout.daily_list_cell, null); 
		
		vHolder.dailyListCellImageView = (ImageView)convertView.findViewById(R.id.daily_list_cell_imageview);
		vHolder.dailyListCellTitleTextView = (TextView)convertView.findViewById(R.id.daily_list_cell_title_textview);
		vHolder.totalPriceTextView = (TextView) convertView.findViewById(R.id.daily_list_cell_total_price);
		vHolder.convertView = convertView;
		return convertView;
	}

	private void fillData(final ViewHolder holder, final RecommendItemInfo item) {
		//	加载图片
		setImageView(holder.dailyListCellImageView, item.getImageUrl());
		//	标题
		holder.dailyListCellTitleTextView.setText(item.getProductTitle());

		PriceInfo priceInfo = item.getPrice();
		PriceInfoHelper.getSellPrice(priceInfo);
		StringUtil.priceToString(priceInfo.getTariffPrice());
		double sellPrice = priceInfo.getCurrentPrice();//售价

		holder.totalPriceTextView.setText("总价:" + StringUtil.priceToString(sellPrice));
		
		priceInfo.getFreeEntryTax().booleanValue();
	
		// The listener is set again on every bind because item is captured here. A recycled cell
		// then opens the item it currently shows, not the one it was first built for.
		holder.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.goProductDetail(mContext, item.getID());
			}
		});
	
	    ViewGroup.LayoutParams para = holder.dailyListCellImageView.getLayoutParams();
	    // get screen width
	    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	    int minus = 40;
	    // The image is a square half of the screen width after subtracting 40 pixels. For example,
	    // a 1080 px wide display gives (1080 - 40) / 2 = 520, so the image is 520 x 520.
	    int newWidth = (wm.getDefaultDisplay().getWidth() - minus) / 2; 
	    para.width = newWidth;
	    para.height = newWidth;
	    //修改图片控件的宽和高
	    holder.dailyListCellImageView.setLayoutParams(para);
		    
	}
	
	private void setImageView(ImageView imageView,String imageUrl){
		// A resized URL is requested with the argument 96. If that returns null, no load is
		// started and the ImageView keeps whatever it already displayed.
		imageUrl = ImageUrlUtil.getImageUrl(imageUrl, 96);
        if(imageUrl != null){
            ImageLoaderUtil.displayImage(imageUrl, imageView,R.drawable.loadingimg_m);
        }
	}


    /**
     * Caches one cell's views so rebinding skips findViewById. convertView is kept so fillData can
     * put the click listener on the whole cell.
     */
    private class ViewHolder {
		private View convertView;
		private ImageView dailyListCellImageView;
		private TextView dailyListCellTitleTextView;
		private TextView totalPriceTextView;
	}
}
