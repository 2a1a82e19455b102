/*
 * Carries a server-reported failure. It holds the HTTP-level response code in the parent
 * exception, plus the business code and display message here.
 */
package com.pelmebex.app.entity;

import com.pelmebex.app.webservice.ServiceException;

/**
 * 服务端返回出错状态并带有失败信息(Success为false、Message)时抛出，getMessage()为界面显示的提示
 */
public class BizException extends ServiceException {
	private static final long serialVersionUID = 1L;
	private String message;
	private int code;

	/**
	 * responseCode goes to the parent exception; code and message are kept only in this class's
	 * fields.
	 */
	public BizException(int responseCode, int code, String message) {
		super(responseCode);
		this.code = code;
		this.message = message;
	}

	/**
	 * Returns the stored server message, which may be null if none was given.
	 */
	@Override
	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}
}
