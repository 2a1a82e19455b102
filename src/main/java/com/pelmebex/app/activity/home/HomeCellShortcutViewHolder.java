/*
 * Builds the home shortcut cell by inflating its layout. Since fillData does nothing, the cell
 * shows only what that layout defines.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.HomeCellItemInfo;

/**
 * 首页btn Button Holder
 */
class HomeCellShortcutViewHolder implements HomeCellViewHolder{
	private Context mContext;
	
	HomeCellShortcutViewHolder(Context context){
		mContext = context;
	}
	
	@Override
	public View fillHolder(LayoutInflater layoutInflater,
			HomeCellItemInfo info) {
		View convertView = layoutInflater.inflate(R.layout.home_cell_shortcut, null);
		return convertView;
	}

	@Override
	public void fillData(HomeCellItemInfo info) {
		
	}
}
