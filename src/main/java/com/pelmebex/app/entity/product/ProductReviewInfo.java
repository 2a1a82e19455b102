/*
 * Wraps a page of product reviews so shared paging code can read it through HasPageInfo and
 * HasCollection. It adds six per-bucket counters and a score summary. Both interface methods read
 * the nested ProductReviewDetail, creating an empty one when it is null. Calling either one
 * therefore changes state: getProductReviewDetailList stops returning null afterwards.
 */
package com.pelmebex.app.entity.product;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 商品点评信息
 */
public class ProductReviewInfo implements HasPageInfo, HasCollection<ProductReviewItem>{

	/**
	 * Each counter's JSON key matches its field name. They are independent ints, and nothing sums
	 * them or checks them against the paging total.
	 */
	@SerializedName("TotalCount0")
	private int TotalCount0;
	
	@SerializedName("TotalCount1")
	private int TotalCount1;
	
	@SerializedName("TotalCount2")
	private int TotalCount2;
	
	@SerializedName("TotalCount3")
	private int TotalCount3;
	
	@SerializedName("TotalCount4")
	private int TotalCount4;
	
	@SerializedName("TotalCount5")
	private int TotalCount5;
	private ProductReviewDetail ProductReviewDetailList;
	private ProductReviewScore ProductReviewScore;
	
	/**
	 * Builds a new PageInfo on every call by copying page size, page index and total records from
	 * the nested detail. Changing the returned object does not alter this review data.
	 */
	@Override
	public PageInfo getPageInfo() {
		PageInfo pageInfo = new PageInfo();
		if(ProductReviewDetailList == null){
			ProductReviewDetailList = new ProductReviewDetail();
		}
		pageInfo.setPageSize(ProductReviewDetailList.getPageSize());
		// The nested detail's page index is what PageInfo receives as its page number.
		pageInfo.setPageNumber(ProductReviewDetailList.getPageIndex());
		pageInfo.setTotalCount(ProductReviewDetailList.getTotalRecords());
		
		return pageInfo;
	}

	@Override
	public Collection<ProductReviewItem> getList() {
		if(ProductReviewDetailList == null){
			ProductReviewDetailList = new ProductReviewDetail();
		}
		if(ProductReviewDetailList.getCurrentPageData() == null){
			ProductReviewDetailList.setCurrentPageData(new ArrayList<ProductReviewItem>());
		}
		return ProductReviewDetailList.getCurrentPageData();
	}

	public int getTotalCount0() {
		return TotalCount0;
	}

	public void setTotalCount0(int totalCount0) {
		TotalCount0 = totalCount0;
	}

	public int getTotalCount1() {
		return TotalCount1;
	}

	public void setTotalCount1(int totalCount1) {
		TotalCount1 = totalCount1;
	}
	
	public int getTotalCount2() {
		return TotalCount2;
	}

	public void setTotalCount2(int totalCount2) {
		TotalCount2 = totalCount2;
	}

	public int getTotalCount3() {
		return TotalCount3;
	}

	public void setTotalCount3(int totalCount3) {
		TotalCount3 = totalCount3;
	}

	public int getTotalCount4() {
		return TotalCount4;
	}

	public void setTotalCount4(int totalCount4) {
		TotalCount4 = totalCount4;
	}

	public int getTotalCount5() {
		return TotalCount5;
	}

	public void setTotalCount5(int totalCount5) {
		TotalCount5 = totalCount5;
	}

	public ProductReviewDetail getProductReviewDetailList() {
		return ProductReviewDetailList;
	}

	public void setProductReviewDetailList(ProductReviewDetail productReviewDetailList) {
		ProductReviewDetailList = productReviewDetailList;
	}

	public ProductReviewScore getProductReviewScore() {
		return ProductReviewScore;
	}

	public void setProductReviewScore(ProductReviewScore productReviewScore) {
		ProductReviewScore = productReviewScore;
	}
	
}
