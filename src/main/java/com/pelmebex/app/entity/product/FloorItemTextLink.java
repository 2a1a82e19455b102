/*
 * Serializable value holder for one text link in a product floor section: its section number,
 * display text, target URL and a hot flag. It carries no annotations and no logic beyond getters
 * and setters.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;

public class FloorItemTextLink implements Serializable{
	private static final long serialVersionUID = 8138537177388669311L;
	private int FloorSectionSysNo;
	private String Text;
	private String LinkUrl;
	private boolean IsHot;
	public int getFloorSectionSysNo() {
		return FloorSectionSysNo;
	}
	public void setFloorSectionSysNo(int floorSectionSysNo) {
		FloorSectionSysNo = floorSectionSysNo;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	/**
	 * The boolean field named IsHot gives the doubled "isIsHot" accessor name under the "is"
	 * prefix pattern.
	 */
	public boolean isIsHot() {
		return IsHot;
	}
	public void setIsHot(boolean isHot) {
		IsHot = isHot;
	}
	/**
	 * Exposes the fixed serialization ID as a static getter. It returns the constant declared
	 * above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
