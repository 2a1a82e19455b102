/*
 * Carries five values that pair an activity with a prize: ActivityName, ActivitySysNo, PrizeName
 * and PrizeSysNo as strings, and Status as an int. The accessors store and return values
 * unchanged, with no validation, so null strings pass through.
 */
package com.pelmebex.app.entity.lottery;

import java.io.Serializable;

public class ActionPreConfig implements Serializable {
	private String ActivityName;
	private String ActivitySysNo;
	private String PrizeName;
	private String PrizeSysNo;
	/**
	 * Being an int, Status reads 0 until it is set, and no range of values is enforced here.
	 */
	private int Status;

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}

	public String getActivitySysNo() {
		return ActivitySysNo;
	}

	public void setActivitySysNo(String activitySysNo) {
		ActivitySysNo = activitySysNo;
	}

	public String getPrizeName() {
		return PrizeName;
	}

	public void setPrizeName(String prizeName) {
		PrizeName = prizeName;
	}

	public String getPrizeSysNo() {
		return PrizeSysNo;
	}

	public void setPrizeSysNo(String prizeSysNo) {
		PrizeSysNo = prizeSysNo;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}
}
