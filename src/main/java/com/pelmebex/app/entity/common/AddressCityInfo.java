/*
 * Maps one city entry, binding the JSON key SysNo to a city id and CityName to its name.
 */
package com.pelmebex.app.entity.common;

import com.bellelor.lib.json.annotations.SerializedName;

public class AddressCityInfo {

	/**
	 * The JSON key SysNo fills mCityId; the getter exposes it as the city id.
	 */
	@SerializedName(value="SysNo")
	private int mCityId;
	
	@SerializedName(value="CityName")
	private String mCityName;

	public int getCityId() {
		return mCityId;
	}

	public void setCityId(int mCityId) {
		this.mCityId = mCityId;
	}

	public String getCityName() {
		return mCityName;
	}

	public void setCityName(String mCityName) {
		this.mCityName = mCityName;
	}
}
