/*
 * Holds one countdown-priced product: identifiers, name and link, a real and a market price, a
 * quantity step, start and end times as preformatted strings, a status code, seconds remaining and
 * a sold-out flag. Every field is a plain getter/setter pair with no key annotations and no
 * derived logic. LeftSeconds is therefore never recomputed from the time strings, and callers must
 * keep the two consistent.
 */
package com.pelmebex.app.entity.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a member changes it and makes previously serialized instances unreadable.
 */
public class HomeTemplateCountdownModel implements Serializable {

	private int CountdownSysNo;
	private String ProductName;
	private int ProductSysNo;
	private String ProductUrl;
	/**
	 * Prices are doubles, so an amount such as 0.1 is stored only approximately; round or format
	 * it before display or comparison.
	 */
	private double RealPrice;
	private double MarketPrice;
	private int IncrementQty;
	private String StartTimeString;
	private String EndTimeString;
	private int Status;
	private long LeftSeconds;
	private boolean IsSellOut;

	public int getCountdownSysNo() {
		return CountdownSysNo;
	}

	public void setCountdownSysNo(int countdownSysNo) {
		CountdownSysNo = countdownSysNo;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public String getProductUrl() {
		return ProductUrl;
	}

	public void setProductUrl(String productUrl) {
		ProductUrl = productUrl;
	}

	public double getRealPrice() {
		return RealPrice;
	}

	public void setRealPrice(double realPrice) {
		RealPrice = realPrice;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		MarketPrice = marketPrice;
	}

	public int getIncrementQty() {
		return IncrementQty;
	}

	public void setIncrementQty(int incrementQty) {
		IncrementQty = incrementQty;
	}

	public String getStartTimeString() {
		return StartTimeString;
	}

	public void setStartTimeString(String startTimeString) {
		StartTimeString = startTimeString;
	}

	public String getEndTimeString() {
		return EndTimeString;
	}

	public void setEndTimeString(String endTimeString) {
		EndTimeString = endTimeString;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public long getLeftSeconds() {
		return LeftSeconds;
	}

	public void setLeftSeconds(long leftSeconds) {
		LeftSeconds = leftSeconds;
	}

	/**
	 * The boolean accessors are isSellOut and setSellOut, not named after the field IsSellOut.
	 */
	public boolean isSellOut() {
		return IsSellOut;
	}

	public void setSellOut(boolean isSellOut) {
		IsSellOut = isSellOut;
	}

}
