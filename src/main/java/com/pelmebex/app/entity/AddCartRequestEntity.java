/*
 * Holds one add-to-cart request: an item number, a quantity and whether the item is a package.
 */
package com.pelmebex.app.entity;

import java.io.Serializable;

public class AddCartRequestEntity implements Serializable {

	private int SysNo;
	private int Qty;
	/**
	 * Read and written through isPackage and setPackage, and false until set.
	 */
	private boolean IsPackage;
	public int getSysNo() {
		return SysNo;
	}
	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}
	public int getQty() {
		return Qty;
	}
	public void setQty(int qty) {
		Qty = qty;
	}
	public boolean isPackage() {
		return IsPackage;
	}
	public void setPackage(boolean isPackage) {
		IsPackage = isPackage;
	}
}
