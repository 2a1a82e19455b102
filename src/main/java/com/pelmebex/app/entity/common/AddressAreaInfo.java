/*
 * Holds one area entry, a town id and a town name, each bound to a JSON key through
 * SerializedName, with no logic beyond getters and setters.
 */
package com.pelmebex.app.entity.common;

import com.bellelor.lib.json.annotations.SerializedName;

public class AddressAreaInfo {

	@SerializedName(value="SysNo")
	private int mTownId;
	
	@SerializedName(value="DistrictName")
	private String mTownName;

	public int getTownId() {
		return mTownId;
	}

	public void setTownId(int mTownId) {
		this.mTownId = mTownId;
	}

	public String getTownName() {
		return mTownName;
	}

	public void setTownName(String mTownName) {
		this.mTownName = mTownName;
	}
}
