/*
 * Callback receiving two positions and whether a button is selected.
 */
package com.pelmebex.app.framework.widget;

public interface OnButtonNumListener {

	public void onCallback(int position, int extraPosition,boolean buttonSelecedState);

}
