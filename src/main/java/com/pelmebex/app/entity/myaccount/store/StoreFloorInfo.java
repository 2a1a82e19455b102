/*
 * Describes one floor of a page template: its name, ordering, status and identifiers, plus the
 * banners and floor products shown in it. The class is Serializable, has a plain getter and setter
 * per field, and its toString prints every field.
 */
package com.pelmebex.app.entity.myaccount.store;

import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;

import java.io.Serializable;
import java.util.List;

public class StoreFloorInfo implements Serializable {
	private int AppFloorTypeSysNo;
	private int AppPageTemplateSysNo;
	private String FloorName;
	private String PartiralView;
	private int Priority;
	private int Status;
	private int SysNo;
	/**
	 * Both lists stay null until a setter runs, and the getters return the stored list itself, so
	 * changes made through it show up in this object.
	 */
	private List<BannerInfo> BannerList;
	private List<FloorItemProduct> Products;
	/**
	 * IsShowTitle is an int, not a boolean, so callers compare its value, and it stays 0 until
	 * set.
	 */
	private int IsShowTitle;

	public int getIsShowTitle() {
		return IsShowTitle;
	}

	public void setIsShowTitle(int isShowTitle) {
		IsShowTitle = isShowTitle;
	}

	public List<BannerInfo> getBannerList() {
		return BannerList;
	}

	public void setBannerList(List<BannerInfo> bannerList) {
		BannerList = bannerList;
	}

	public List<FloorItemProduct> getProducts() {
		return Products;
	}

	public void setProducts(List<FloorItemProduct> products) {
		Products = products;
	}

	public int getAppFloorTypeSysNo() {
		return AppFloorTypeSysNo;
	}

	public void setAppFloorTypeSysNo(int appFloorTypeSysNo) {
		AppFloorTypeSysNo = appFloorTypeSysNo;
	}

	public int getAppPageTemplateSysNo() {
		return AppPageTemplateSysNo;
	}

	public void setAppPageTemplateSysNo(int appPageTemplateSysNo) {
		AppPageTemplateSysNo = appPageTemplateSysNo;
	}

	public String getFloorName() {
		return FloorName;
	}

	public void setFloorName(String floorName) {
		FloorName = floorName;
	}

	public String getPartiralView() {
		return PartiralView;
	}

	public void setPartiralView(String partiralView) {
		PartiralView = partiralView;
	}

	public int getPriority() {
		return Priority;
	}

	public void setPriority(int priority) {
		Priority = priority;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, and null prints as the text null, so a floor
		// with only SysNo=3 set gives "...FloorName='null', ..., SysNo=3, BannerList=null, ...".
		return "StoreFloorInfo{" + "AppFloorTypeSysNo=" + AppFloorTypeSysNo
				+ ", AppPageTemplateSysNo=" + AppPageTemplateSysNo
				+ ", FloorName='" + FloorName + '\'' + ", PartiralView='"
				+ PartiralView + '\'' + ", Priority=" + Priority + ", Status="
				+ Status + ", SysNo=" + SysNo + ", BannerList=" + BannerList
				+ ", Products=" + Products + ", IsShowTitle=" + IsShowTitle
				+ '}';
	}
}
