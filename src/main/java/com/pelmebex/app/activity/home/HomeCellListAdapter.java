/*
 * Feeds a list of home cells to a list view, picking one of seven holder classes from each item's
 * type code. getView reuses convertView only when its tag is a holder of the class that matches
 * the type. Otherwise it creates that holder and lets fillHolder inflate a fresh view. It then
 * calls fillData on the holder to bind the item. Items with an unrecognised type get an empty
 * View.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.home.HomeCellItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Cell的Adapter
 */
class HomeCellListAdapter extends BaseAdapter {

	private BaseActivity mContext;
	private List<HomeCellItemInfo> mDataList;
	private LayoutInflater mLayoutInflater;

	HomeCellListAdapter(BaseActivity context, List<HomeCellItemInfo> list) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes an empty one, so getCount returns 0 rather than failing.
		mDataList = list == null ? new ArrayList<HomeCellItemInfo>() : list;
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
		// The position doubles as the id.
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		HomeCellItemInfo data = mDataList.get(location);
		HomeCellViewHolder holder = null;

		// Each branch checks the recycled view's tag class, so a view built for one cell type is
		// never handed to another type's holder.
		if (data.getType() == 70) {
			// 楼层Cell
			if (null != convertView
					&& convertView.getTag() instanceof HomeCellFloorViewHolder) {
				holder = (HomeCellViewHolder) convertView.getTag();
			} else {
				holder = new HomeCellFloorViewHolder(mContext);
				convertView = holder.fillHolder(mLayoutInflater, data);
				// Storing the holder as the tag is what lets the instanceof check above find it
				// when this view comes back recycled.
				convertView.setTag(holder);
			}
		} else if (data.getType() == 72) {
			// 品牌大图Cell
			if (null != convertView
					&& convertView.getTag() instanceof HomeCellBrandBigViewHolder) {
				holder = (HomeCellViewHolder) convertView.getTag();
			} else {
				holder = new HomeCellBrandBigViewHolder(mContext);
				convertView = holder.fillHolder(mLayoutInflater, data);
			}
		} else if (data.getType() == 76) {
			// 品牌小图Cell
			if (null != convertView
					&& convertView.getTag() instanceof HomeCellBrandSmallViewHolder) {
				holder = (HomeCellViewHolder) convertView.getTag();
			} else {
				holder = new HomeCellBrandSmallViewHolder(mContext);
				convertView = holder.fillHolder(mLayoutInflater, data);
			}
		} else if (data.getType() == 66) {
			// 图片轮播Cell
			if (null != convertView
					&& convertView.getTag() instanceof HomeCellBannerViewHolder) {
				holder = (HomeCellViewHolder) convertView.getTag();
			} else {
				holder = new HomeCellBannerViewHolder(mContext);
				convertView = holder.fillHolder(mLayoutInflater, data);
			}
		} else if (data.getType() == 82) {
			// 推荐商品Cell
			if (null != convertView
					&& convertView.getTag() instanceof HomeCellRecommendViewHolder) {
				holder = (HomeCellViewHolder) convertView.getTag();
			} else {
				holder = new HomeCellRecommendViewHolder(mContext);
				convertView = holder.fillHolder(mLayoutInflater, data);
			}
		} else if (data.getType() == 83) {
			// 捷径
			if (null != convertView
					&& convertView.getTag() instanceof HomeCellShortcutViewHolder) {
				holder = (HomeCellViewHolder) convertView.getTag();
			} else {
				holder = new HomeCellShortcutViewHolder(mContext);
				convertView = holder.fillHolder(mLayoutInflater, data);
			}
		} else if (data.getType() == 67) {
			// 秒杀
			if (null != convertView
					&& convertView.getTag() instanceof HomeCellCountDownViewHolder) {
				holder = (HomeCellViewHolder) convertView.getTag();
			} else {
				holder = new HomeCellCountDownViewHolder(mContext);
				convertView = holder.fillHolder(mLayoutInflater, data);
			}
		}
		
		// holder stays null only when the type matched no branch. The bare View keeps getView from
		// returning null.
		if (null == holder) {
			return new View(mContext);
		}

		// fillData runs on every call, for new and recycled views alike, so binding always
		// reflects the current item.
		holder.fillData(data);
		
		return convertView;
	}

}
