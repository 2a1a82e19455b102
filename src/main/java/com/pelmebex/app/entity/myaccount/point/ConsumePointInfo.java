/*
 * Holds one point-consumption record: type, point amount, memo and creation date, each filled from
 * the key in its @SerializedName annotation. It has only accessors, and MyPointUseInfo collects
 * these records into a page.
 */
package com.pelmebex.app.entity.myaccount.point;

import com.bellelor.lib.json.annotations.SerializedName;

public class ConsumePointInfo{
	

	
	@SerializedName("ConsumeType")
	private String mConsumeType;
	/**
	 * An int, so it reads 0 until set, and a zero cannot be told apart from a value never filled
	 * in.
	 */
	@SerializedName("Point")
	private int mPoint;
	@SerializedName("Memo")
	private String mMemo;
	@SerializedName("CreateDate")
	private String mCreateDate;
	
	public String getConsumeType() {
		return mConsumeType;
	}
	
	public void setConsumeType(String consumeType) {
		mConsumeType = consumeType;
	}
	
	public int getPoint() {
		return mPoint;
	}
	
	public void setPoint(int point) {
		mPoint = point;
	}
	
	public String getMemo() {
		return mMemo;
	}
	
	public void setMemo(String memo) {
		mMemo = memo;
	}
	
	public String getCreateDate() {
		return mCreateDate;
	}
	
	public void setCreateDate(String createDate) {
		mCreateDate = createDate;
	}
	
	
	
}
