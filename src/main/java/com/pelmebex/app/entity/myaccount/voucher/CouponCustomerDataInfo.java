/*
 * Holds four integer counters for a coupon: a total obtained count, a per-customer obtained count
 * and the two matching limits. Each field carries a @SerializedName key equal to its own name. The
 * getters and setters only copy values, and no limit is checked against its count here.
 */
package com.pelmebex.app.entity.myaccount.voucher;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming members changes that value.
 */
public class CouponCustomerDataInfo implements Serializable {

	
	public int getAllGetCount() {
		return AllGetCount;
	}
	public void setAllGetCount(int allGetCount) {
		AllGetCount = allGetCount;
	}
	public int getCustomerGetCount() {
		return CustomerGetCount;
	}
	public void setCustomerGetCount(int customerGetCount) {
		CustomerGetCount = customerGetCount;
	}
	public int getCustomerGetCountLimit() {
		return CustomerGetCountLimit;
	}
	public void setCustomerGetCountLimit(int customerGetCountLimit) {
		CustomerGetCountLimit = customerGetCountLimit;
	}
	public int getTotalGetCountLimit() {
		return TotalGetCountLimit;
	}
	public void setTotalGetCountLimit(int totalGetCountLimit) {
		TotalGetCountLimit = totalGetCountLimit;
	}
	@SerializedName("AllGetCount")
	private int AllGetCount;
	@SerializedName("CustomerGetCount")
	private int CustomerGetCount;
	@SerializedName("CustomerGetCountLimit")
	private int CustomerGetCountLimit;
	@SerializedName("TotalGetCountLimit")
	private int TotalGetCountLimit;
	
	/**
	 * Unset counters print as 0, e.g. CouponCustomerDataInfo{AllGetCount=0, CustomerGetCount=0,
	 * CustomerGetCountLimit=0, TotalGetCountLimit=0}.
	 */
	@Override
	public String toString() {
		return "CouponCustomerDataInfo{" +
		"AllGetCount=" + AllGetCount +
		", CustomerGetCount=" + CustomerGetCount +
		", CustomerGetCountLimit=" + CustomerGetCountLimit +
		", TotalGetCountLimit=" + TotalGetCountLimit +
		'}';
		}
	}
