/*
 * Non-Parcelable callback that OnPaymentSelectListener keeps statically and invokes at most once
 * per stored callback.
 */
package com.pelmebex.app.listener;

import com.pelmebex.app.entity.checkout.PayTypeInfo;

public interface PaymentSelectCallback {
	public void selectedPayment(PayTypeInfo pay);
}
