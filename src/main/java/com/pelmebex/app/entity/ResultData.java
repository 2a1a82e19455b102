/*
 * Wraps every server reply in one envelope: a success flag, a numeric code, a message and a typed
 * payload. The payload type is chosen by the caller's type argument.
 */
package com.pelmebex.app.entity;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端返回的统一结构：Success、Code、Message、Data
 */
public class ResultData<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so it reads false when the JSON omits it.
	 */
	@SerializedName("Success")
	private boolean success;

	@SerializedName("Code")
	private int code;

	@SerializedName("Message")
	private String message;

	/**
	 * Its runtime type is whatever T the caller names when deserializing; it is null when Data is
	 * absent.
	 */
	@SerializedName("Data")
	private T data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
