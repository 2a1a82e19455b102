/*
 * Holds one news entry: its number, title, image, creation time text, content, cover image, link,
 * subtitle and a red flag. The first five fields are bound to keys by SerializedName. The other
 * four have no annotation, so their binding depends on the JSON library's default field naming.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class NewsItemInfo implements Serializable {

	private static final long serialVersionUID = -7133880168123685299L;

	@SerializedName("SysNo")
	private int SysNo;

	@SerializedName("Title")
	private String Title;

	@SerializedName("ImageUrl")
	private String ImageUrl;

	/**
	 * The key is CreateTimeString, while the field and its accessors use CreateDateStr; the value
	 * stays a raw string and is never parsed here.
	 */
	@SerializedName("CreateTimeString")
	private String CreateDateStr;

	@SerializedName("Content")
	private String Content;

	private String CoverImageUrl; // 封面图片
	
	private String LinkUrl;
	
	private String Subtitle;
	
	private boolean IsRed;

	/**
	 * The getter is named isIsRed because it adds the "is" prefix to the field name IsRed.
	 */
	public boolean isIsRed() {
		return IsRed;
	}

	public void setIsRed(boolean isRed) {
		IsRed = isRed;
	}


	public String getSubtitle() {
		return Subtitle;
	}

	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.LinkUrl = linkUrl;
	}

	public String getCoverImageUrl() {
		return CoverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.CoverImageUrl = coverImageUrl;
	}

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		this.SysNo = sysNo;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getContent() {
		// Turns a null Content into an empty string, so callers never get null here, unlike the
		// other String getters in this class.
		return Content == null ? "" : Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateDateStr() {
		return CreateDateStr;
	}

	public void setCreateDateStr(String createDate) {
		this.CreateDateStr = createDate;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

}
