/*
 * Maps a paging block from server JSON and derives the page count when the server leaves it at
 * zero.
 */
package com.pelmebex.app.entity;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class PageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("PageIndex")
	private int pageIndex;

	@SerializedName("PageSize")
	private int pageSize;

	@SerializedName("PageCount")
	private int pageCount;

	@SerializedName("TotalCount")
	private long totalCount;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Alias for the page index; getPageNumber and setPageNumber read and write the same pageIndex
	 * field.
	 */
	public int getPageNumber() {
		return pageIndex;
	}

	public void setPageNumber(int pageNumber) {
		this.pageIndex = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	//没有返回页数时按总数和每页条数算出
	public int getPageCount() {
		// Rounds up: totalCount 45 with pageSize 10 gives (45+9)/10 = 5. The sum is done in long
		// before the cast to int. A pageSize of 0 returns the stored pageCount, avoiding division
		// by zero.
		if (pageCount == 0 && pageSize > 0) {
			return (int) ((totalCount + pageSize - 1) / pageSize);
		}
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}
}
