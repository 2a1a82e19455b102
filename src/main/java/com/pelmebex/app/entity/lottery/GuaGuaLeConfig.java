/*
 * Carries the values of one GuaGuaLe activity: its ActivityId, two int counters RemainTimes and
 * LotteryTimes, a ShareInfo object and a NextActivityNote string. The accessors store and return
 * each value as given, with no checks.
 */
package com.pelmebex.app.entity.lottery;

import com.pelmebex.app.entity.checkout.ShareInfo;

import java.io.Serializable;

public class GuaGuaLeConfig implements Serializable {
	private String ActivityId;
	/**
	 * RemainTimes and LotteryTimes are independent fields; nothing here keeps one in step with the
	 * other or enforces a range on either.
	 */
	private int RemainTimes;
	private int LotteryTimes;
	private ShareInfo ShareInfo;
	private String NextActivityNote;

	public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public int getRemainTimes() {
		return RemainTimes;
	}

	public void setRemainTimes(int remainTimes) {
		RemainTimes = remainTimes;
	}

	public String getNextActivityNote() {
		return NextActivityNote;
	}

	public void setNextActivityNote(String nextActivityNote) {
		NextActivityNote = nextActivityNote;
	}

	public ShareInfo getShareInfo() {
		return ShareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		ShareInfo = shareInfo;
	}

	public int getLotteryTimes() {
		return LotteryTimes;
	}

	public void setLotteryTimes(int lotteryTimes) {
		LotteryTimes = lotteryTimes;
	}

}
