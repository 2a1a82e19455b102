/*
 * Describes one free-shipping activity for a store: its activity number, whether it is
 * platform-wide, and two float amounts. Values are stored as given, with no checks or derived
 * fields.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

/**
 * @ClassName: FreeShippingInfo
 * @Description: 备注或免运费
 *
 */
public class FreeShippingInfo implements Serializable {
	private int ActivitySysNo;
	private boolean IsPlatformActivity;
	/**
	 * Float, so only about seven significant digits survive, and 1234567.89 is stored as
	 * 1234567.875.
	 */
	private float NeedAmount;
	private float PaySettingAmount;
	private int StoreSysNo;
	public int getActivitySysNo() {
		return ActivitySysNo;
	}
	public void setActivitySysNo(int activitySysNo) {
		ActivitySysNo = activitySysNo;
	}
	public boolean isPlatformActivity() {
		return IsPlatformActivity;
	}
	public void setPlatformActivity(boolean isPlatformActivity) {
		IsPlatformActivity = isPlatformActivity;
	}
	public float getNeedAmount() {
		return NeedAmount;
	}
	public void setNeedAmount(float needAmount) {
		NeedAmount = needAmount;
	}
	public float getPaySettingAmount() {
		return PaySettingAmount;
	}
	public void setPaySettingAmount(float paySettingAmount) {
		PaySettingAmount = paySettingAmount;
	}
	public int getStoreSysNo() {
		return StoreSysNo;
	}
	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}
}
