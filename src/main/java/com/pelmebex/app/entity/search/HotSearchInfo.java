/*
 * Serializable holder for a list of SearchKeywordInfo entries and one default keyword string. The
 * getters and setters store and return the references as given, with no copying or validation.
 */
package com.pelmebex.app.entity.search;

import java.io.Serializable;
import java.util.List;

public class HotSearchInfo implements Serializable {
	private static final long serialVersionUID = -8272744591379857625L;
	/**
	 * Each entry pairs a keyword with an int page type and page ID, so one entry can point at a
	 * page as well as name a keyword.
	 */
	private List<SearchKeywordInfo> HotSearchList;
	private String DefaultSearchKeyword;
	public List<SearchKeywordInfo> getHotSearchList() {
		return HotSearchList;
	}
	public void setHotSearchList(List<SearchKeywordInfo> hotSearchList) {
		HotSearchList = hotSearchList;
	}
	public String getDefaultSearchKeyword() {
		return DefaultSearchKeyword;
	}
	public void setDefaultSearchKeyword(String defaultSearchKeyword) {
		DefaultSearchKeyword = defaultSearchKeyword;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
