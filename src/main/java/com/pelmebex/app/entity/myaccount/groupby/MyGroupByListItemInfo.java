/*
 * Describes one group-buy entry: its number, title, picture URL, join limit, price and original
 * price, the linked order's number and type, payment flags and type, and an OpenId string. Each
 * field carries a SerializedName key and has a plain getter and setter with no checks.
 */
package com.pelmebex.app.entity.myaccount.groupby;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class MyGroupByListItemInfo implements Serializable {

	@SerializedName("GroupbuyingSysNo")
	private int groupbuyingSysNo;
	@SerializedName("GroupbuyingTitle")
	private String groupbuyingTitle;
	@SerializedName("GroupbuyingPicUrl")
	private String groupbuyingPicUrl;
	/** 拼酷啦人数 */
	@SerializedName("GroupbuyingLimitJoinCount")
	private int groupbuyingLimitJoinCount;
	@SerializedName("GroupbuyingPrice")
	private float groupbuyingPrice;
	@SerializedName("GroupbuyingID")
	private String groupbuyingID;
	@SerializedName("SOSysNo")
	private int sOSysNo;
	/**
	 * Starts at 13 when an instance is created, so it stays 13 unless a setter or deserialization
	 * replaces it. The other int fields start at 0 and the float prices at 0.0.
	 */
	@SerializedName("SOType")
	private int sOType = 13;
	@SerializedName("IsPayWhenRecv")
	private boolean isPayWhenRecv;
	@SerializedName("PayTypeID")
	private int payTypeID;
	@SerializedName("IsNet")
	private boolean isNet;
	@SerializedName("OpenId")
	private String openId;
	/** 原价 */
	@SerializedName("OriginalPrice")
	private float originalPrice;

	/**
	 * Accessor names keep the lower-case s of the field sOType, giving getsOType rather than
	 * getSOType; getsOSysNo and setsOSysNo follow the same pattern.
	 */
	public int getsOType() {
		return sOType;
	}

	public void setsOType(int sOType) {
		this.sOType = sOType;
	}

	public int getGroupbuyingSysNo() {
		return groupbuyingSysNo;
	}

	public void setGroupbuyingSysNo(int groupbuyingSysNo) {
		this.groupbuyingSysNo = groupbuyingSysNo;
	}

	public String getGroupbuyingTitle() {
		return groupbuyingTitle;
	}

	public void setGroupbuyingTitle(String groupbuyingTitle) {
		this.groupbuyingTitle = groupbuyingTitle;
	}

	public String getGroupbuyingPicUrl() {
		return groupbuyingPicUrl;
	}

	public void setGroupbuyingPicUrl(String groupbuyingPicUrl) {
		this.groupbuyingPicUrl = groupbuyingPicUrl;
	}

	public int getGroupbuyingLimitJoinCount() {
		return groupbuyingLimitJoinCount;
	}

	public void setGroupbuyingLimitJoinCount(int groupbuyingLimitJoinCount) {
		this.groupbuyingLimitJoinCount = groupbuyingLimitJoinCount;
	}

	public float getGroupbuyingPrice() {
		return groupbuyingPrice;
	}

	public void setGroupbuyingPrice(float groupbuyingPrice) {
		this.groupbuyingPrice = groupbuyingPrice;
	}

	public String getGroupbuyingID() {
		return groupbuyingID;
	}

	public void setGroupbuyingID(String groupbuyingID) {
		this.groupbuyingID = groupbuyingID;
	}

	public int getsOSysNo() {
		return sOSysNo;
	}

	public void setsOSysNo(int sOSysNo) {
		this.sOSysNo = sOSysNo;
	}

	/**
	 * The boolean pairs keep the is prefix on the getter and drop it on the setter, so
	 * isPayWhenRecv pairs with setPayWhenRecv and isNet pairs with setNet.
	 */
	public boolean isPayWhenRecv() {
		return isPayWhenRecv;
	}

	public void setPayWhenRecv(boolean payWhenRecv) {
		isPayWhenRecv = payWhenRecv;
	}

	public int getPayTypeID() {
		return payTypeID;
	}

	public void setPayTypeID(int payTypeID) {
		this.payTypeID = payTypeID;
	}

	public boolean isNet() {
		return isNet;
	}

	public void setNet(boolean net) {
		isNet = net;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}
}
