/*
 * One entry in a push result list: title, description, custom content, creation time as a string,
 * and a number. The accessors are plain and do no parsing, so CreateTimeStr and CustomContent come
 * back exactly as stored.
 */
package com.pelmebex.app.entity.push;

import java.io.Serializable;

public class ResultListData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Title;
	private String Description;
	/**
	 * Kept as a single string; this class does not parse or check its content.
	 */
	private String CustomContent;
	private String CreateTimeStr;
	private int SysNo;
	
	public String getCustomContent() {
		return CustomContent;
	}
	public void setCustomContent(String customContent) {
		CustomContent = customContent;
	}
	public String getCreateTimeStr() {
		return CreateTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		CreateTimeStr = createTimeStr;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getSysNo() {
		return SysNo;
	}
	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}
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
}
