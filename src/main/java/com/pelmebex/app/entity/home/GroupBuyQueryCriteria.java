/*
 * Request body for a group-buy list query, mapped to the JSON keys CatSysNo, GetFilters, PageIndex
 * and PageSize. The category is held as a String, unlike the int category numbers used by the
 * filter and banner types.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 团购列表查询条件
 */
public class GroupBuyQueryCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	// 分类编号，空为全部
	@SerializedName("CatSysNo")
	private String CatSysNo;

	// 是否返回分类筛选项
	@SerializedName("GetFilters")
	private boolean GetFilters;

	@SerializedName("PageIndex")
	private int PageIndex;

	@SerializedName("PageSize")
	private int PageSize;

	public String getCatSysNo() {
		return CatSysNo;
	}

	public void setCatSysNo(String catSysNo) {
		CatSysNo = catSysNo;
	}

	/**
	 * GetFilters has only a setter; it is sent out and never read back through this class.
	 */
	public void setGetFilters(boolean getFilters) {
		GetFilters = getFilters;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
}
