/*
 * Carries four values of one result, ResultMessage, PrizeSysNo and PrizeName as strings and Result
 * as an int. Each setter stores its argument unchanged and each getter returns it, so null strings
 * and any int pass through with no checks.
 */
package com.pelmebex.app.entity.lottery;

import java.io.Serializable;

public class ActionHongConfig implements Serializable {
	private String ResultMessage;
	private String PrizeSysNo;
	private int Result;
	private String PrizeName;
	public String getResultMessage() {
		return ResultMessage;
	}
	public void setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
	}
	public String getPrizeSysNo() {
		return PrizeSysNo;
	}
	public void setPrizeSysNo(String prizeSysNo) {
		PrizeSysNo = prizeSysNo;
	}
	public int getResult() {
		return Result;
	}
	public void setResult(int result) {
		Result = result;
	}
	public String getPrizeName() {
		return PrizeName;
	}
	public void setPrizeName(String prizeName) {
		PrizeName = prizeName;
	}
}
