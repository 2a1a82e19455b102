/*
 * Maps one province entry, binding the JSON key SysNo to a province id and ProvinceName to its
 * name.
 */
package com.pelmebex.app.entity.common;

import com.bellelor.lib.json.annotations.SerializedName;

public class AddressProvinceInfo {

	/**
	 * The JSON key SysNo fills mProvinceId; the getter exposes it as the province id.
	 */
	@SerializedName(value="SysNo")
	private int mProvinceId;
	
	@SerializedName(value="ProvinceName")
	private String mProvinceName;

	public int getProvinceId() {
		return mProvinceId;
	}

	public void setProvinceId(int mProvinceId) {
		this.mProvinceId = mProvinceId;
	}

	public String getProvinceName() {
		return mProvinceName;
	}

	public void setProvinceName(String mProvinceName) {
		this.mProvinceName = mProvinceName;
	}
}
