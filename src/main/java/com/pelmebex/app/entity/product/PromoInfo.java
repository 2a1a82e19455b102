/*
 * Groups a product's promotion details: group-buying and countdown numbers, the remaining
 * countdown seconds, a countdown object, and lists of combo and gift entries. Each accessor reads
 * or writes one field with no checks, so unset references are null and unset numbers are 0.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;
import java.util.List;

public class PromoInfo implements Serializable {

	private static final long serialVersionUID = -7382804273089668496L;

	private int GroupBuyingSysNo;
	private int CountDownSysNo;
	/**
	 * A plain count of seconds; this class never ticks it down, so it holds whatever value was
	 * last set.
	 */
	private long CountDownLeftSecond;
	private CountdownInfo Countdown;
	private List<ComboInfo> ComboInfo;
	private List<GiftItem> GiftInfo;
	public int getGroupBuyingSysNo() {
		return GroupBuyingSysNo;
	}
	public void setGroupBuyingSysNo(int groupBuyingSysNo) {
		GroupBuyingSysNo = groupBuyingSysNo;
	}
	public int getCountDownSysNo() {
		return CountDownSysNo;
	}
	public void setCountDownSysNo(int countDownSysNo) {
		CountDownSysNo = countDownSysNo;
	}
	public long getCountDownLeftSecond() {
		return CountDownLeftSecond;
	}
	public void setCountDownLeftSecond(long countDownLeftSecond) {
		CountDownLeftSecond = countDownLeftSecond;
	}
	public List<ComboInfo> getComboInfo() {
		return ComboInfo;
	}
	public void setComboInfo(List<ComboInfo> comboInfo) {
		ComboInfo = comboInfo;
	}
	public List<GiftItem> getGiftInfo() {
		return GiftInfo;
	}
	public void setGiftInfo(List<GiftItem> giftInfo) {
		GiftInfo = giftInfo;
	}
	public CountdownInfo getCountdown() {
		return Countdown;
	}
	public void setCountdown(CountdownInfo countdown) {
		Countdown = countdown;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
