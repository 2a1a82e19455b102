/*
 * One category choice for filtering group-buy lists: a category number, read-only after mapping,
 * and a display name that can be replaced through setName.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 团购分类筛选项
 */
public class GroupBuyFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("CateSysNo")
	private int CateSysNo;

	@SerializedName("Name")
	private String Name;

	public int getCateSysNo() {
		return CateSysNo;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
