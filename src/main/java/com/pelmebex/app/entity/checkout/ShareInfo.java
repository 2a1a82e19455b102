/*
 * Holds the title, description, link and picture used for sharing.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Title")
	private String Title;

	@SerializedName("Description")
	private String Description;

	/**
	 * ShareLink and SharePic have getters but no setters, so they come only from parsed JSON.
	 */
	@SerializedName("ShareLink")
	private String ShareLink;

	// 分享图片
	@SerializedName("SharePic")
	private String SharePic;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getShareLink() {
		return ShareLink;
	}

	public String getSharePic() {
		return SharePic;
	}
}
