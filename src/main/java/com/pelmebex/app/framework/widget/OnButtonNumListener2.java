/*
 * Callback passing a ButtonNum2 instance and its selected string value.
 */
package com.pelmebex.app.framework.widget;

public interface OnButtonNumListener2 {
	
	public void onCallback2(ButtonNum2 buttonNum2,String selectedValue);

}
