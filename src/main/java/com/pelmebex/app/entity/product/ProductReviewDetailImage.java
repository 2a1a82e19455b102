/*
 * Describes one image attached to a review: its own number, the number of the review detail it
 * belongs to, a root URL, an int status, and the creation time and user as strings.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;

public class ProductReviewDetailImage implements Serializable {
	private static final long serialVersionUID = -5986248343205148871L;
	private int SysNo;
	private int ReviewDetailSysNo;
	/**
	 * The URL is stored exactly as set; nothing here joins it with a path or size.
	 */
	private String ImageRootUrl;
	private int Status;
	/**
	 * InDate and InUser are plain strings, so ordering by date needs parsing elsewhere.
	 */
	private String InDate;
	private String InUser;

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}

	public int getReviewDetailSysNo() {
		return ReviewDetailSysNo;
	}

	public void setReviewDetailSysNo(int reviewDetailSysNo) {
		ReviewDetailSysNo = reviewDetailSysNo;
	}

	public String getImageRootUrl() {
		return ImageRootUrl;
	}

	public void setImageRootUrl(String imageRootUrl) {
		ImageRootUrl = imageRootUrl;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		InDate = inDate;
	}

	public String getInUser() {
		return InUser;
	}

	public void setInUser(String inUser) {
		InUser = inUser;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
