/*
 * Holds one push-message summary for one of six categories, chosen by the constructor's last
 * argument. There is a title, date string and count field for each category, but one construction
 * fills only the three fields of a single category, along with the shared outer title, the
 * category code pres, and date. Readers therefore need pres to know which category's getters carry
 * data; the other categories stay null or 0.
 */
package com.pelmebex.app.entity.push;

import java.io.Serializable;

public class MessagePushData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String CouponExpiredTitle;
	private String CouponExpiredDateStr;
	private int CouponExpiredNum;
	private int CouponNum;
	private String CouponTitle;
	private String CouponDateStr;
	private int GroupNum;
	private String GroupTitle;
	private String GroupDateStr;
	private int InternalNum;
	private String InternalTitle;
	private String InternalDateStr;
	private int LogisticsNum;
	private String LogisticsTitle;
	private String LogisticsDateStr;
	private int PayNum;
	private String PayTitle;
	private String PayDateStr;
	/**
	 * Category code set by the constructor: 0 CouponExpired, 1 Pay, 2 Logistics, 3 Internal, 4
	 * Group, 5 Coupon.
	 */
	private int pres;
	/**
	 * Public, so it can be read directly as well as through getmOutTitle; each of the six cases
	 * sets it in the constructor.
	 */
	public String mOutTitle;
	/**
	 * Copy of the chosen category's date string, so one getter gives the date without checking
	 * pres first.
	 */
	private String date;
	public MessagePushData(String outTitles, String dateStr, String title,
			int num, int mPre) {
		// Each case writes dateStr, title and num into its category's fields and copies dateStr
		// into date. For example, new MessagePushData("o", "d", "t", 3, 2) sets mOutTitle "o",
		// LogisticsDateStr "d", LogisticsTitle "t", LogisticsNum 3, pres 2 and date "d", and
		// leaves the Pay, Coupon and other category fields null or 0.
		switch (mPre) {
		case 0:
			mOutTitle = outTitles;
			CouponExpiredDateStr = dateStr;
			CouponExpiredTitle = title;
			CouponExpiredNum = num;
			pres = mPre;
			// Reads back the field just assigned, which equals dateStr, so date matches the
			// category's own date string.
			this.setDate(CouponExpiredDateStr);//赋值
			break;
		case 1:
			mOutTitle = outTitles;
			PayDateStr = dateStr;
			PayTitle = title;
			PayNum = num;
			pres = mPre;
			this.setDate(PayDateStr);//赋值
			break;
		case 2:
			mOutTitle = outTitles;
			LogisticsDateStr = dateStr;
			LogisticsTitle = title;
			LogisticsNum = num;
			pres = mPre;
			this.setDate(LogisticsDateStr);//赋值
			break;
		case 3:
			mOutTitle = outTitles;
			InternalDateStr = dateStr;
			InternalTitle = title;
			InternalNum = num;
			pres = mPre;
			this.setDate(InternalDateStr);//赋值
			break;
		case 4:
			mOutTitle = outTitles;
			GroupDateStr = dateStr;
			GroupTitle = title;
			GroupNum = num;
			pres = mPre;
			this.setDate(GroupDateStr);//赋值
			break;
		case 5:
			mOutTitle = outTitles;
			CouponDateStr = dateStr;
			CouponTitle = title;
			CouponNum = num;
			pres = mPre;
			this.setDate(CouponDateStr);//赋值
			break;
		// Any other mPre sets nothing, not even mOutTitle; pres then stays at its default 0, the
		// same code as the CouponExpired case, even though those fields are null.
		default:
			break;
		}
	}
	public String getmOutTitle() {
		return mOutTitle;
	}
	public void setmOutTitle(String mOutTitle) {
		this.mOutTitle = mOutTitle;
	}
	public int getPres() {
		return pres;
	}
	/**
	 * Changing pres after construction does not move data between category fields and does not
	 * update date.
	 */
	public void setPres(int pres) {
		this.pres = pres;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getCouponExpiredNum() {
		return CouponExpiredNum;
	}
	public void setCouponExpiredNum(int couponExpiredNum) {
		CouponExpiredNum = couponExpiredNum;
	}
	public String getCouponExpiredTitle() {
		return CouponExpiredTitle;
	}
	public void setCouponExpiredTitle(String couponExpiredTitle) {
		CouponExpiredTitle = couponExpiredTitle;
	}
	public String getCouponExpiredDateStr() {
		return CouponExpiredDateStr;
	}
	public void setCouponExpiredDateStr(String couponExpiredDateStr) {
		CouponExpiredDateStr = couponExpiredDateStr;
	}
	public int getCouponNum() {
		return CouponNum;
	}
	public void setCouponNum(int couponNum) {
		CouponNum = couponNum;
	}
	public String getCouponTitle() {
		return CouponTitle;
	}
	public void setCouponTitle(String couponTitle) {
		CouponTitle = couponTitle;
	}
	public String getCouponDateStr() {
		return CouponDateStr;
	}
	public void setCouponDateStr(String couponDateStr) {
		CouponDateStr = couponDateStr;
	}
	public int getGroupNum() {
		return GroupNum;
	}
	public void setGroupNum(int groupNum) {
		GroupNum = groupNum;
	}
	public String getGroupTitle() {
		return GroupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		GroupTitle = groupTitle;
	}
	public String getGroupDateStr() {
		return GroupDateStr;
	}
	public void setGroupDateStr(String groupDateStr) {
		GroupDateStr = groupDateStr;
	}
	public int getInternalNum() {
		return InternalNum;
	}
	public void setInternalNum(int internalNum) {
		InternalNum = internalNum;
	}
	public String getInternalTitle() {
		return InternalTitle;
	}
	public void setInternalTitle(String internalTitle) {
		InternalTitle = internalTitle;
	}
	public String getInternalDateStr() {
		return InternalDateStr;
	}
	public void setInternalDateStr(String internalDateStr) {
		InternalDateStr = internalDateStr;
	}
	public int getLogisticsNum() {
		return LogisticsNum;
	}
	public void setLogisticsNum(int logisticsNum) {
		LogisticsNum = logisticsNum;
	}
	public String getLogisticsTitle() {
		return LogisticsTitle;
	}
	public void setLogisticsTitle(String logisticsTitle) {
		LogisticsTitle = logisticsTitle;
	}
	public String getLogisticsDateStr() {
		return LogisticsDateStr;
	}
	public void setLogisticsDateStr(String logisticsDateStr) {
		LogisticsDateStr = logisticsDateStr;
	}
	public int getPayNum() {
		return PayNum;
	}
	public void setPayNum(int payNum) {
		PayNum = payNum;
	}
	public String getPayTitle() {
		return PayTitle;
	}
	public void setPayTitle(String payTitle) {
		PayTitle = payTitle;
	}
	public String getPayDateStr() {
		return PayDateStr;
	}
	public void setPayDateStr(String payDateStr) {
		PayDateStr = payDateStr;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
