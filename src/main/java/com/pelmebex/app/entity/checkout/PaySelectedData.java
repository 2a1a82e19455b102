/*
 * Backs the pay-method page: the total to pay, the pay type currently chosen and the list of pay
 * types to pick from.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 选择支付方式页面的数据
 */
public class PaySelectedData implements Serializable {

	private static final long serialVersionUID = 1L;

	// 支付总金额
	@SerializedName("PayTotalAmount")
	private double PayTotalAmount;

	// 当前支付方式
	@SerializedName("SelectedPayTypeInfo")
	private PayTypeInfo SelectedPayTypeInfo;

	// 可选支付方式
	@SerializedName("PayTypeInfoList")
	private List<PayTypeInfo> PayTypeInfoList;

	/**
	 * A double, so the amount is kept as a floating-point value exactly as parsed.
	 */
	public double getPayTotalAmount() {
		return PayTotalAmount;
	}

	public void setPayTotalAmount(double payTotalAmount) {
		PayTotalAmount = payTotalAmount;
	}

	public PayTypeInfo getSelectedPayTypeInfo() {
		return SelectedPayTypeInfo;
	}

	/**
	 * The selected pay type and the list are separate objects; setting one does not change the
	 * other.
	 */
	public void setSelectedPayTypeInfo(PayTypeInfo selectedPayTypeInfo) {
		SelectedPayTypeInfo = selectedPayTypeInfo;
	}

	public List<PayTypeInfo> getPayTypeInfoList() {
		return PayTypeInfoList;
	}

	public void setPayTypeInfoList(List<PayTypeInfo> payTypeInfoList) {
		PayTypeInfoList = payTypeInfoList;
	}
}
