/*
 * Stores summary figures for an add-on purchase: product total, overall total, item count and tax.
 * Values are set from outside, and the class does not relate TotalPrice to ProductTotalPrice and
 * TaxAmount.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

public class PlusBuyInfo implements Serializable {
	private static final long serialVersionUID = 4745677864689255310L;

	/**
	 * Amounts are held as double and carry binary floating-point rounding; for example, 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double ProductTotalPrice;
	private double TotalPrice;
	private int TotalNum;
	private double TaxAmount;

	public double getProductTotalPrice() {
		return ProductTotalPrice;
	}

	public void setProductTotalPrice(double productTotalPrice) {
		ProductTotalPrice = productTotalPrice;
	}

	public double getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	public int getTotalNum() {
		return TotalNum;
	}

	public void setTotalNum(int totalNum) {
		TotalNum = totalNum;
	}

	public double getTaxAmount() {
		return TaxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		TaxAmount = taxAmount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
