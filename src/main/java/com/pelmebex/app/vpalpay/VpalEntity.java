/*
 * Holds the acquiring id and payment token read from the JSON fields AcquiringId and PaymentToken.
 * It is Serializable, so it can be put into a Bundle.
 */
package com.pelmebex.app.vpalpay;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class VpalEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("AcquiringId")
	private String mAcquiringId;
	@SerializedName("PaymentToken")
	private String mPaymentToken;

	public String getAcquiringId() {
		return mAcquiringId;
	}

	public String getPaymentToken() {
		return mPaymentToken;
	}
}
