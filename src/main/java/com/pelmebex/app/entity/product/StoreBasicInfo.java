/*
 * Minimal store record holding a number and a name, filled from JSON and read through getters; the
 * number reads as 0 when absent.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class StoreBasicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("SysNo")
	private int mSysNo;
	@SerializedName("StoreName")
	private String mStoreName;

	public int getSysNo() {
		return mSysNo;
	}

	public String getStoreName() {
		return mStoreName;
	}
}
