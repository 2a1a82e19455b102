/*
 * Flash-sale quantities mapped from JSON: the countdown quantity, the sold quantity and the
 * IsEndIfNoQty flag, all read through getters only. The flag's getter is named isIsEndIfNoQty.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class CountdownInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("CountDownQty")
	private int mCountDownQty;
	@SerializedName("SoldQty")
	private int mSoldQty;
	@SerializedName("IsEndIfNoQty")
	private boolean mIsEndIfNoQty;

	public int getCountDownQty() {
		return mCountDownQty;
	}

	public int getSoldQty() {
		return mSoldQty;
	}

	public boolean isIsEndIfNoQty() {
		return mIsEndIfNoQty;
	}
}
