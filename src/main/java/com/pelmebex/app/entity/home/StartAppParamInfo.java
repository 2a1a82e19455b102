/*
 * Carries a single product number, ProductSysNo, in a Serializable holder with a plain getter and
 * setter.
 */
package com.pelmebex.app.entity.home;

import java.io.Serializable;

public class StartAppParamInfo implements Serializable {

	private static final long serialVersionUID = -4418761909042449315L;

	/**
	 * Starts at 0 until setProductSysNo is called.
	 */
	private int ProductSysNo;

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
