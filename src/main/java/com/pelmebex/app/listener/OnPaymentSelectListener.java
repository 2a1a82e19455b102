/*
 * Parcelable payment-selection listener that forwards a chosen PayTypeInfo to a
 * PaymentSelectCallback held in a static field. Because that field is static, it survives
 * parcelling: writeToParcel writes nothing and CREATOR rebuilds an empty instance that still
 * reaches the callback set by the last constructor call.
 */
package com.pelmebex.app.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelmebex.app.entity.checkout.PayTypeInfo;

public class OnPaymentSelectListener implements PaymentSelectListener{
	
	public OnPaymentSelectListener(){	
		
	}

	private static PaymentSelectCallback mCallback;	
	public OnPaymentSelectListener(PaymentSelectCallback onCallback) {
		super();
		mCallback = onCallback;
	}

	@Override
	public void selectedPayment(PayTypeInfo pay) {
		if(mCallback != null){
			mCallback.selectedPayment(pay);
		}
		// Clearing makes forwarding one-shot: a later selection, from this or any other instance,
		// does nothing until a new callback is passed to the constructor.
		mCallback = null;
	}	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {}
	
	public static final Parcelable.Creator<OnPaymentSelectListener> CREATOR = new Parcelable.Creator<OnPaymentSelectListener>() {
		@Override
		public OnPaymentSelectListener createFromParcel(Parcel source) {
			OnPaymentSelectListener paymentSelectListener = new OnPaymentSelectListener();
			return paymentSelectListener;
		}

		@Override
		public OnPaymentSelectListener[] newArray(int size) {
			return new OnPaymentSelectListener[size];
		}
	};
}
