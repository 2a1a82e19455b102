/*
 * Built in code through the constructor rather than from JSON; every field is set once there and
 * never changed afterwards.
 */
package com.pelmebex.app.entity.product;

/**
 * 浏览历史记录(本地数据库)
 */
public class HistoryRecord {
	/**
	 * These fields carry no JSON name mapping, unlike the other entity classes in this package.
	 */
	private int mId;
	private String mImageurl;
	private double mBasePrice;
	private double mCurrentPrice;
	private String mTitle;

	public HistoryRecord(int id, String imageurl, double basePrice, double currentPrice, String title) {
		mId = id;
		mImageurl = imageurl;
		mBasePrice = basePrice;
		mCurrentPrice = currentPrice;
		mTitle = title;
	}

	public int getId() {
		return mId;
	}

	public String getImageurl() {
		return mImageurl;
	}

	public double getCurrentPrice() {
		return mCurrentPrice;
	}

	public String getTitle() {
		return mTitle;
	}
}
