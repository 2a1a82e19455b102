/*
 * No-argument callback for a wish add; no result is passed.
 */
package com.pelmebex.app.listener;

public interface OnAddWishListener {
	void onAddWish();
}
