/*
 * Single-method callback that receives an int change amount, addNum.
 */
package com.pelmebex.app.listener;

public interface AddCartNumListener {
	void onChange(int addNum);
}
