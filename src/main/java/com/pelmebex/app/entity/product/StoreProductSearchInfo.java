/*
 * Collects the inputs of a search within one store: keyword, store number, a CSysno number, page
 * index and size, and a sort code. Unset, KeyWord is null and each int field is 0; nothing here
 * supplies defaults or checks the paging values.
 */
package com.pelmebex.app.entity.product;

public class StoreProductSearchInfo {
	private String KeyWord ;
	private int StoreSysNo;
	private int CSysno;
	private int PageIndex;
	private int PageSize;
	private int Sort;
	public String getKeyWord() {
		return KeyWord;
	}
	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
	public int getStoreSysNo() {
		return StoreSysNo;
	}
	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}
	public int getCSysno() {
		return CSysno;
	}
	public void setCSysno(int cSysno) {
		CSysno = cSysno;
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
	public int getSort() {
		return Sort;
	}
	public void setSort(int sort) {
		Sort = sort;
	}

}
