/*
 * Holds one point-earning record: type, points, creation and expiry dates, status and memo, each
 * filled from the key in its @SerializedName annotation. It has only accessors, and
 * MyPointObtainInfo groups these into a page.
 */
package com.pelmebex.app.entity.myaccount.point;

import com.bellelor.lib.json.annotations.SerializedName;

public class ObtainPointInfo {

	
	@SerializedName("ObtainType")
	private String mObtainType;
	@SerializedName("Point")
	private int mPoint;
	/**
	 * The key is CreateDate and the accessors are getCreateDate and setCreateDate, so the field's
	 * own name reaches neither the key nor callers.
	 */
	@SerializedName("CreateDate")
	private String mCeateDate;
	/**
	 * Both dates stay raw strings with no parsing here, so judging expiry is left to callers.
	 */
	@SerializedName("ExpireDate")
	private String mExpireDate;
	@SerializedName("Status")
	private String Status;
	@SerializedName("Memo")
	private String Memo;

	public String getObtainType() {
		return mObtainType;
	}



	public void setObtainType(String obtainType) {
		mObtainType = obtainType;
	}



	public int getPoint() {
		return mPoint;
	}



	public void setPoint(int point) {
		mPoint = point;
	}



	public String getCreateDate() {
		return mCeateDate;
	}



	public void setCreateDate(String createDate) {
		mCeateDate = createDate;
	}



	public String getExpireDate() {
		return mExpireDate;
	}



	public void setExpireDate(String expireDate) {
		mExpireDate = expireDate;
	}



	public String getStatus() {
		return Status;
	}



	public void setStatus(String status) {
		Status = status;
	}



	public String getMemo() {
		return Memo;
	}



	public void setMemo(String memo) {
		Memo = memo;
	}



	
}
