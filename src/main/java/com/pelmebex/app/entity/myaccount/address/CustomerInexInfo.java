/*
 * Bundles a customer's profile with its related counts into one Serializable object, under the
 * keys "Customer" and "RelatedCount". Neither part is created here, so each stays null until its
 * setter runs.
 */
package com.pelmebex.app.entity.myaccount.address;

import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 个人信息
 */

public class CustomerInexInfo implements Serializable {

	private static final long serialVersionUID = 1391563593228240139L;

	// 个人信息对象
	@SerializedName("Customer")
	private CustomerInfo customerInfo;

	// 相关订单信息对象
	@SerializedName("RelatedCount")
	private CustomerRelatedCount customerRelatedCount;

	/**
	 * Returns the held reference, which is null if setCustomerRelatedCount was never called.
	 */
	public CustomerRelatedCount getCustomerRelatedCount() {
		return customerRelatedCount;
	}

	public void setCustomerRelatedCount(
			CustomerRelatedCount customerRelatedCount) {
		this.customerRelatedCount = customerRelatedCount;
	}

	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

}
