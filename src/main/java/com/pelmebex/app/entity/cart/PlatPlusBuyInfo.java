/*
 * Carries one platform add-on purchase activity: its number and name, plus the gifts split into
 * those the user selected and those left unselected. It is a plain holder whose setters store the
 * given list references as they are.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;
import java.util.List;

public class PlatPlusBuyInfo implements Serializable {

	private static final long serialVersionUID = -6963743544972097615L;

	private int activityNo; // 活动编号
	private String activityName; // 活动名称
	/**
	 * The two gift lists are independent fields, so moving a gift from one list to the other is up
	 * to the caller.
	 */
	private List<OrderGiftItem> selectedGift; // 被选中的赠品
	private List<OrderGiftItem> noSelectedGift; // 未被选中的赠品

	public int getActivityNo() {
		return activityNo;
	}

	public void setActivityNo(int activityNo) {
		this.activityNo = activityNo;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public List<OrderGiftItem> getSelectedGift() {
		return selectedGift;
	}

	public void setSelectedGift(List<OrderGiftItem> selectedGift) {
		this.selectedGift = selectedGift;
	}

	public List<OrderGiftItem> getNoSelectedGift() {
		return noSelectedGift;
	}

	public void setNoSelectedGift(List<OrderGiftItem> noSelectedGift) {
		this.noSelectedGift = noSelectedGift;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
