/*
 * Describes one lottery activity: an ActivityId, a Rules string and CustDics, a list of string
 * key/value pairs, with a fixed serialVersionUID for Java serialization. LotteryInfo holds two of
 * these, one in ScratchCard and one in RedPackets.
 */
package com.pelmebex.app.entity.lottery;

import com.pelmebex.app.entity.common.KeyValuePair;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LotteryConfig implements Serializable {
	/**
	 * Keeping this fixed lets serialized instances stay readable across compatible class changes;
	 * getSerialversionuid only returns it.
	 */
	private static final long serialVersionUID = -3431026834279623173L;

	@SerializedName("ActivityId")
	private String ActivityId;

	@SerializedName("Rules")
	private String Rules;
	
	private List<KeyValuePair<String, String>> CustDics;

	public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public String getRules() {
		return Rules;
	}

	public void setRules(String rules) {
		Rules = rules;
	}

	public List<KeyValuePair<String, String>> getCustDics() {
		return CustDics;
	}

	public void setCustDics(List<KeyValuePair<String, String>> custDics) {
		CustDics = custDics;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
