/*
 * Holds one order's set of amounts as primitive fields, each with a getter and setter, and
 * implements Serializable so instances can travel in serialized form. Setters store values as
 * given, with no checks or rounding, and a field never set reads as zero.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class MyOrderAmountInfo implements Serializable {

	private double CashPay;

	private double DiscountAmt;

	private double GiftCardPay;

	private double PayPrice;

	private double PointAmt;

	/**
	 * This is the only int field, so it holds whole numbers only, unlike the doubles around it.
	 */
	private int PointPay;

	private double PremiumAmt;

	private double PrepayAmt;

	private double SOAmt;

	private double ShipPrice;

	/**
	 * The annotation binds this field to the key PointPayAmt, so its serialized name differs from
	 * its field and accessor names.
	 */
	@SerializedName("PointPayAmt")
	private double UIPointPayAmt;

	/**
	 * The accessors copy primitives straight in and out, so callers handle any rounding needed for
	 * display.
	 */
	public double getSOAmt() {
		return SOAmt;
	}

	public void setSOAmt(double sOAmt) {
		SOAmt = sOAmt;
	}

	public double getCashPay() {
		return CashPay;
	}

	public void setCashPay(double cashPay) {
		CashPay = cashPay;
	}

	public double getDiscountAmt() {
		return DiscountAmt;
	}

	public void setDiscountAmt(double discountAmt) {
		DiscountAmt = discountAmt;
	}

	public double getGiftCardPay() {
		return GiftCardPay;
	}

	public void setGiftCardPay(double giftCardPay) {
		GiftCardPay = giftCardPay;
	}

	public double getPayPrice() {
		return PayPrice;
	}

	public void setPayPrice(double payPrice) {
		PayPrice = payPrice;
	}

	public double getPointAmt() {
		return PointAmt;
	}

	public void setPointAmt(double pointAmt) {
		PointAmt = pointAmt;
	}

	public int getPointPay() {
		return PointPay;
	}

	public void setPointPay(int pointPay) {
		PointPay = pointPay;
	}

	public double getPremiumAmt() {
		return PremiumAmt;
	}

	public void setPremiumAmt(double premiumAmt) {
		PremiumAmt = premiumAmt;
	}

	public double getPrepayAmt() {
		return PrepayAmt;
	}

	public void setPrepayAmt(double prepayAmt) {
		PrepayAmt = prepayAmt;
	}

	public double getShipPrice() {
		return ShipPrice;
	}

	public void setShipPrice(double shipPrice) {
		ShipPrice = shipPrice;
	}

	public double getUIPointPayAmt() {
		return UIPointPayAmt;
	}

	public void setUIPointPayAmt(double uIPointPayAmt) {
		UIPointPayAmt = uIPointPayAmt;
	}

}
