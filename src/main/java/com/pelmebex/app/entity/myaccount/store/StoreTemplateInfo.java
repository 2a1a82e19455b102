/*
 * Describes a store page template: its time window, status, store and template identifiers, and
 * the list of StoreFloorInfo floors that make it up.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.io.Serializable;
import java.util.List;

public class StoreTemplateInfo implements Serializable {
	private int AppPageTypeSysNo;
	/**
	 * BeginTime and EndTime are kept as raw strings, and nothing here parses or compares them.
	 */
	private String BeginTime;
	private String EndTime;
	/**
	 * FloorNum is stored on its own and is not checked against the size of AppPageFloor.
	 */
	private int FloorNum;
	private int Status;
	private int StoreSysNo;
	private int SysNo;
	private String TemplateName;
	/**
	 * StoreFloorInfo is Serializable too, so this list can be serialized with the template as long
	 * as the List implementation and the floors' element types are serializable.
	 */
	private List<StoreFloorInfo> AppPageFloor;

	public int getAppPageTypeSysNo() {
		return AppPageTypeSysNo;
	}

	public void setAppPageTypeSysNo(int appPageTypeSysNo) {
		AppPageTypeSysNo = appPageTypeSysNo;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public int getFloorNum() {
		return FloorNum;
	}

	public void setFloorNum(int floorNum) {
		FloorNum = floorNum;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getStoreSysNo() {
		return StoreSysNo;
	}

	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}

	public String getTemplateName() {
		return TemplateName;
	}

	public void setTemplateName(String templateName) {
		TemplateName = templateName;
	}

	public List<StoreFloorInfo> getAppPageFloor() {
		return AppPageFloor;
	}

	public void setAppPageFloor(List<StoreFloorInfo> appPageFloor) {
		AppPageFloor = appPageFloor;
	}
}
