/*
 * Request body for leaving a message: text content, the user's email and a list of ImageUrl
 * images. Fields start null, and the list getter returns the stored list itself, not a copy.
 */
package com.pelmebex.app.entity.myaccount.leavemsg;

import com.pelmebex.app.entity.product.ImageUrl;

import java.util.List;

public class LeaveMsgRequest {
	private List<ImageUrl> ImageList;

	private String UserEmail;

	private String Content;

	public List<ImageUrl> getImageList() {
		return ImageList;
	}

	public void setImageList(List<ImageUrl> imageList) {
		ImageList = imageList;
	}

	public String getUserEmail() {
		return UserEmail;
	}

	public void setUserEmail(String userEmail) {
		UserEmail = userEmail;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

}
