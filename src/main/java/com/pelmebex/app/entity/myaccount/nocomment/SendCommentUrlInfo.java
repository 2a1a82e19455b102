/*
 * Holds a reply with a success flag, a message and a file address, all mapped from JSON and
 * exposed only through getters.
 */
package com.pelmebex.app.entity.myaccount.nocomment;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class SendCommentUrlInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("Success")
	private boolean mSuccess;
	@SerializedName("Message")
	private String mMessage;
	@SerializedName("FileUrl")
	private String mFileUrl;

	public boolean isSuccess() {
		return mSuccess;
	}

	public String getMessage() {
		return mMessage;
	}

	public String getFileUrl() {
		return mFileUrl;
	}
}
