/*
 * Maps the order summary shown after an order is placed: id, type, date, item count, pay method,
 * amount paid, a customer note and the order lines.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.myaccount.order.OrderItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 下单成功的订单信息
 */
public class ThankyouOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive id, 0 when absent.
	 */
	@SerializedName("SOSysNo")
	private int SOSysNo;

	// 13：拼团订单
	@SerializedName("SOType")
	private int SOType;

	/**
	 * The date stays a string exactly as sent; nothing here parses it.
	 */
	@SerializedName("OrderDate")
	private String OrderDate;

	@SerializedName("TotalProductNum")
	private int TotalProductNum;

	@SerializedName("PayTypeID")
	private int PayTypeID;

	@SerializedName("PayTypeName")
	private String PayTypeName;

	/**
	 * The amount paid is a double taken straight from the reply.
	 */
	@SerializedName("PayAmount")
	private double PayAmount;

	// 给客户的提示
	@SerializedName("MemoForCustomer")
	private String MemoForCustomer;

	/**
	 * The list elements reuse the order-line type nested in OrderItemInfo.
	 */
	@SerializedName("SoItemList")
	private List<OrderItemInfo.SOItemListInfo> SoItemList;

	public int getSOSysNo() {
		return SOSysNo;
	}

	public void setSOSysNo(int sOSysNo) {
		SOSysNo = sOSysNo;
	}

	public int getSOType() {
		return SOType;
	}

	public void setSOType(int sOType) {
		SOType = sOType;
	}

	public String getOrderDate() {
		return OrderDate;
	}

	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}

	/**
	 * The item count and the customer memo have getters but no setters.
	 */
	public int getTotalProductNum() {
		return TotalProductNum;
	}

	public int getPayTypeID() {
		return PayTypeID;
	}

	public void setPayTypeID(int payTypeID) {
		PayTypeID = payTypeID;
	}

	public String getPayTypeName() {
		return PayTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		PayTypeName = payTypeName;
	}

	public double getPayAmount() {
		return PayAmount;
	}

	public void setPayAmount(double payAmount) {
		PayAmount = payAmount;
	}

	public String getMemoForCustomer() {
		return MemoForCustomer;
	}

	public List<OrderItemInfo.SOItemListInfo> getSoItemList() {
		return SoItemList;
	}
}
