/*
 * Forms a tree of help categories: each node has a number, a title and a list of child nodes of
 * the same type, so nesting can go to any depth.
 */
package com.pelmebex.app.entity.more;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助中心对象
 * 
 */
public class HelpCategory implements Serializable {

	private static final long serialVersionUID = 4477395400889100276L;
	private int SysNo;
	private String Title;
	private List<HelpCategory> SubCategories;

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

	/**
	 * Returns the stored list itself, which is null until set.
	 */
	public List<HelpCategory> getSubCategories() {
		return SubCategories;
	}

	public void setSubCategories(List<HelpCategory> subCategories) {
		SubCategories = subCategories;
	}

}
