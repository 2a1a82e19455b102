/*
 * Holds the two group numbers returned after a group-buy order is paid.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 拼团订单支付后的团信息
 */
public class GroupbuyPayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * GroupbuyingSysNo and GroupbuyingID are separate JSON fields, and both read 0 when absent.
	 */
	@SerializedName("GroupbuyingSysNo")
	private int GroupbuyingSysNo;

	@SerializedName("GroupbuyingID")
	private int GroupbuyingID;

	public int getGroupbuyingSysNo() {
		return GroupbuyingSysNo;
	}

	public void setGroupbuyingSysNo(int groupbuyingSysNo) {
		GroupbuyingSysNo = groupbuyingSysNo;
	}

	public int getGroupbuyingID() {
		return GroupbuyingID;
	}

	public void setGroupbuyingID(int groupbuyingID) {
		GroupbuyingID = groupbuyingID;
	}
}
