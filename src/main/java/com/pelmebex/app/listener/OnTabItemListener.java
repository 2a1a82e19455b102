/*
 * Click callback for a tab item, passing the clicked view and its position.
 */
package com.pelmebex.app.listener;

import android.view.View;

public interface OnTabItemListener {
	void onItemClick(View view, int position);
}
