/*
 * Holds a search keyword with a page type and page ID as a plain serializable bean, each field
 * annotated with a SerializedName key spelled the same as the field.
 */
package com.pelmebex.app.entity.search;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class SearchKeywordInfo implements Serializable {
	@SerializedName("Keyword")
	private String Keyword;
	/**
	 * Both int fields read as 0 until their setters are called, since Java zero-initializes them.
	 */
	@SerializedName("PageType")
	private int PageType;
	@SerializedName("PageID")
	private int PageID;
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public int getPageType() {
		return PageType;
	}
	public void setPageType(int pageType) {
		PageType = pageType;
	}
	public int getPageID() {
		return PageID;
	}
	public void setPageID(int pageID) {
		PageID = pageID;
	}

	
}
