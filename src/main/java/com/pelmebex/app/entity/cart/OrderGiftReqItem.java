/*
 * Names one gift to request by product number and by the promotion activity it belongs to, the
 * same ActivityNo field that OrderGiftItem carries.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

public class OrderGiftReqItem implements Serializable{
	
	/**
	 * Fixed serialization version, which must stay stable so stored instances still read back.
	 */
	private static final long serialVersionUID = 5189239292508519368L;
	
	private int ProductSysNo;
	private int ActivityNo;
	public int getActivityNo() {
		return ActivityNo;
	}
	public void setActivityNo(int activityNo) {
		ActivityNo = activityNo;
	}
	public int getProductSysNo() {
		return ProductSysNo;
	}
	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
