/*
 * Request payload that submits the gift choices for one activity: the activity number and the list
 * of chosen gift numbers.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 ：购物车中赠品提交请求实体
 */
public class SltOrderGiftReq implements Serializable {
	private static final long serialVersionUID = -3626903299005728374L;

	private int ActivityNo;
	/**
	 * A list of boxed Integer values, so it may hold null entries and is itself null until set;
	 * duplicates are not removed.
	 */
	private List<Integer> GiftSysNos;

	public int getActivityNo() {
		return ActivityNo;
	}

	public void setActivityNo(int activityNo) {
		ActivityNo = activityNo;
	}

	public List<Integer> getGiftSysNos() {
		return GiftSysNos;
	}

	public void setGiftSysNos(List<Integer> giftSysNos) {
		GiftSysNos = giftSysNos;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
