/*
 * Read-only configuration record deserialized from JSON by the SerializedName keys; every value
 * arrives as a string except the count, and nothing here validates any of them.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class MapConfigEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ActivityId")
	private String mActivityId;
	/**
	 * Reads as 0 when the key is absent, because it is a primitive int.
	 */
	@SerializedName("LightCount")
	private int mLightCount;
	@SerializedName("Rules")
	private String mRules;
	@SerializedName("LotteryBack")
	private String mLotteryBack;
	@SerializedName("LotteryBackGround")
	private String mLotteryBackGround;
	@SerializedName("LotteryDropDown")
	private String mLotteryDropDown;

	public String getActivityId() {
		return mActivityId;
	}

	public int getLightCount() {
		return mLightCount;
	}

	public String getRules() {
		return mRules;
	}

	public String getLotteryBack() {
		return mLotteryBack;
	}

	public String getLotteryBackGround() {
		return mLotteryBackGround;
	}

	public String getLotteryDropDown() {
		return mLotteryDropDown;
	}
}
