/*
 * Holds one draw outcome: PrizeIdx as an int and PrizeName and ResultMessage as strings. Each
 * field has a @SerializedName equal to its own field name, and the class has a fixed
 * serialVersionUID.
 */
package com.pelmebex.app.entity.lottery;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class LotteryResult implements Serializable {
	private static final long serialVersionUID = 4620075298213751951L;

	@SerializedName("PrizeIdx")
	private int PrizeIdx;

	@SerializedName("PrizeName")
	private String PrizeName;

	@SerializedName("ResultMessage")
	private String ResultMessage;

	public String getResultMessage() {
		return ResultMessage;
	}

	public void setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
	}

	public int getPrizeIdx() {
		return PrizeIdx;
	}

	public void setPrizeIdx(int prizeIdx) {
		PrizeIdx = prizeIdx;
	}

	public String getPrizeName() {
		return PrizeName;
	}

	public void setPrizeName(String prizeName) {
		PrizeName = prizeName;
	}

}
