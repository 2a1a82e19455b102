/*
 * Checked exception that carries the numeric response code of a failed service call, with checks
 * for the 5xx and 4xx ranges.
 */
package com.pelmebex.app.webservice;

public class ServiceException extends Exception{
	private static final long serialVersionUID = -3693672283333003372L;
	private int responseCode;

	public ServiceException(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public boolean isServerError() {
		// 500 through 599 counts as a server error; a code such as 0 or 302 makes both checks
		// false.
		return responseCode >= 500 && responseCode < 600;
	}

	public boolean isClientError() {
		return responseCode >= 400 && responseCode < 500;
	}
}
