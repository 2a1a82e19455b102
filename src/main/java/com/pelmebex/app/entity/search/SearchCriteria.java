/*
 * Search request body. Callers set the keyword or barcode, paging, sort, trade type, three
 * category levels, country, and attribute and brand filters, and the whole object is then
 * serialized to JSON by the SerializedName keys. Category, the three category IDs and country also
 * have getters, so code can read back the current filter before changing it.
 */
package com.pelmebex.app.entity.search;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class SearchCriteria implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("Keyword")
	private String mKeyword;
	@SerializedName("Barcode")
	private String mBarcode;
	@SerializedName("EnId")
	private String mEnId;
	@SerializedName("PageNumber")
	private int mPageNumber;
	@SerializedName("PageSize")
	private int mPageSize;
	@SerializedName("Sort")
	private int mSort;
	@SerializedName("TradeType")
	private int mTradeType;
	/**
	 * Category and CategoryID are separate fields with separate JSON keys, so setting one leaves
	 * the other unchanged.
	 */
	@SerializedName("Category")
	private int mCategory;
	@SerializedName("CategoryID")
	private int mCategoryID;
	@SerializedName("Category2ID")
	private int mCategory2ID;
	@SerializedName("Category3ID")
	private int mCategory3ID;
	@SerializedName("Country")
	private int mCountry;
	/**
	 * Both filter lists are stored by reference, so adding to the caller's list after calling the
	 * setter also changes this request.
	 */
	@SerializedName("Attributes")
	private ArrayList<String> mAttributes;
	@SerializedName("BrandList")
	private ArrayList<String> mBrandList;

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	public void setBarcode(String barcode) {
		mBarcode = barcode;
	}

	public void setEnId(String enId) {
		mEnId = enId;
	}

	public void setPageNumber(int pageNumber) {
		mPageNumber = pageNumber;
	}

	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	public void setSort(int sort) {
		mSort = sort;
	}

	public void setTradeType(int tradeType) {
		mTradeType = tradeType;
	}

	public int getCategory() {
		return mCategory;
	}

	public void setCategory(int category) {
		mCategory = category;
	}

	public int getCategoryID() {
		return mCategoryID;
	}

	public void setCategoryID(int categoryID) {
		mCategoryID = categoryID;
	}

	public int getCategory2ID() {
		return mCategory2ID;
	}

	public void setCategory2ID(int category2ID) {
		mCategory2ID = category2ID;
	}

	public int getCategory3ID() {
		return mCategory3ID;
	}

	public void setCategory3ID(int category3ID) {
		mCategory3ID = category3ID;
	}

	public int getCountry() {
		return mCountry;
	}

	public void setCountry(int country) {
		mCountry = country;
	}

	public void setAttributes(ArrayList<String> attributes) {
		mAttributes = attributes;
	}

	public void setBrandList(ArrayList<String> brandList) {
		mBrandList = brandList;
	}
}
