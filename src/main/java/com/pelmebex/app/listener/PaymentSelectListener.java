/*
 * Payment-selection listener that extends Parcelable so it can travel in an Intent or Bundle.
 */
package com.pelmebex.app.listener;

import android.os.Parcelable;

import com.pelmebex.app.entity.checkout.PayTypeInfo;

public interface PaymentSelectListener extends Parcelable{
	public void selectedPayment(PayTypeInfo pay);
}
