/*
 * Callback that receives the wrapped CartResult of an add-to-wish operation.
 */
package com.pelmebex.app.listener;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.CartResult;

public interface OnAddWishCartListener {
	void onAddWish(ResultData<CartResult> result);
}
