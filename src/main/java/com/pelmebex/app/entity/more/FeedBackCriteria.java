/*
 * Holds one feedback submission: a contact email and the message content, each tagged with a key
 * name, and Serializable so it can be passed as a whole.
 */
package com.pelmebex.app.entity.more;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 意见反馈Domain
 * 
 */
public class FeedBackCriteria implements Serializable {

	private static final long serialVersionUID = 2739628356178377948L;

	@SerializedName("UserEmail")
	private String mEmail;

	@SerializedName("Content")
	private String mContent;

	public String getEmail() {
		return mEmail;
	}

	/**
	 * Sole writer of mEmail; its reader is getEmail.
	 */
	public void setmEail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}
}
