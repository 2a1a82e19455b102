/*
 * Builds and fills the grid cells that show sub-categories. generateView inflates a cell and
 * stores a holder with its icon and name views as the cell's tag. fillData reads that tag back, so
 * it needs a view made by generateView.
 */
package com.pelmebex.app.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;

/**
 * 搜索表类视图holder
 */
public class SearchGridViewHolder {
	private ImageView icon;
	private TextView nameTextView;

	public static View generateView(LayoutInflater layoutInflater) {
		SearchGridViewHolder holder = new SearchGridViewHolder();
		View convertView = layoutInflater.inflate(R.layout.item_search_gridview, null);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.item_search_gridview_imag);
		holder.nameTextView = (TextView) convertView
				.findViewById(R.id.item_search_gridview_tv);
		convertView.setTag(holder);
		return convertView;
	}


	public static void fillData(View convertView, CategoryLevelInfo info) {
		SearchGridViewHolder holder = (SearchGridViewHolder) convertView.getTag();
		// The icon URL is built from the category icon with size 96, and loadingimg_m is passed to
		// the loader along with it.
		String imageUrl = ImageUrlUtil.getImageUrl(info.getIcon(), 96);
		ImageLoaderUtil.displayImage(imageUrl, holder.icon, R.drawable.loadingimg_m);
		holder.nameTextView.setText(info.getCatName());
	}
}
