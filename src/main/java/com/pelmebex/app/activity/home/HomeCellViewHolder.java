/*
 * Contract for home cell holders: fillHolder inflates and caches a cell's views, then fillData
 * binds an item to them.
 */
package com.pelmebex.app.activity.home;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.app.entity.home.HomeCellItemInfo;

/**
 * 首页Cell Holder接口
 */
interface HomeCellViewHolder {
	public View fillHolder(LayoutInflater layoutInflater, HomeCellItemInfo info);
	public void fillData(HomeCellItemInfo info);
}
