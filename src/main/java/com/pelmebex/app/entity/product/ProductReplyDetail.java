/*
 * Holds one reply to a review as three strings: when it was made, its type and its text. Both
 * reply lists on ProductReviewItem hold this class.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;

public class ProductReplyDetail implements Serializable {
	private static final long serialVersionUID = 3308296049179020721L;
	/**
	 * 回复时间
	 * */
	private String InDate;
	/**
	 * 回复类型
	 * */
	private String ReplyTypeStr;
	/**
	 * 回复内容
	 * */
	private String ContentStr;

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		InDate = inDate;
	}

	public String getContentStr() {
		return ContentStr;
	}

	public void setContentStr(String contentStr) {
		ContentStr = contentStr;
	}

	public String getReplyTypeStr() {
		return ReplyTypeStr;
	}

	public void setReplyTypeStr(String replyTypeStr) {
		ReplyTypeStr = replyTypeStr;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
