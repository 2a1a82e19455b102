/*
 * Wraps one page of the user's reviews. It pairs a MyReviewInfo list from ResultList with PageInfo
 * behind HasPageInfo and HasCollection, so generic paging code can consume it.
 */
package com.pelmebex.app.entity.myaccount.review;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class MyReviewInfos implements HasPageInfo ,HasCollection<MyReviewInfo>{

	@SerializedName("PageInfo")
	private PageInfo mPageInfo;
	
	@SerializedName("ResultList")
	private List<MyReviewInfo> mMyReviews;
	
	/**
	 * Returns the stored list itself, not a copy; it is null until set.
	 */
	@Override
	public Collection<MyReviewInfo> getList() {
		return mMyReviews;
	}
	
	public void setList(List<MyReviewInfo> myReviews) {
		mMyReviews = myReviews;
	}
	
	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		mPageInfo = pageInfo;
	}
}
