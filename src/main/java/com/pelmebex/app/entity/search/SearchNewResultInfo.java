/*
 * Holds one page of search results read from JSON: a product list, a second item list under
 * NoResultItemList, page info, several option lists (brands, categories, store categories,
 * countries, trade types, price ranges, properties) and a condition object. It implements
 * HasPageInfo and HasCollection, so paging code can reach the page info and the product list
 * through those interfaces, and getList hands back the same list that getmProductListItems
 * returns. The accessors pass references straight through with no copying or null checks.
 */
package com.pelmebex.app.entity.search;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

/**
 * <p>Description: 搜索页面返回值实体类</p>
 */
public class SearchNewResultInfo implements HasPageInfo,
        HasCollection<SearchNewResultItem> {
    @SerializedName("Products")
    private List<SearchNewResultItem> mProductListItems;
    /**
     * This list holds SearchResultItem, not SearchNewResultItem, so its entries carry different
     * fields from the Products list.
     */
    @SerializedName("NoResultItemList")
    private List<SearchResultItem> mNoResultItems;
    @SerializedName("PageInfo")
    private PageInfo mPageInfo;
    /**
     * Brands, categories, store categories, countries, trade types and each property's values all
     * share the SearchPjnpaiInfo key, value and selected shape.
     */
    @SerializedName("Brands")
    private List<SearchPjnpaiInfo> mBrands;
    @SerializedName("Categories")
    private List<SearchPjnpaiInfo> mCategories;
    @SerializedName("StoreCategories")
    private List<SearchPjnpaiInfo> mStoreCategories;
    @SerializedName("Countries")
    private List<SearchPjnpaiInfo> mCountries;
    @SerializedName("TradeTypes")
    private List<SearchPjnpaiInfo> mTradeTypes;
    @SerializedName("PriceRanges")
    private List<SearchPriceRangesInfo> mPriceRanges;
    @SerializedName("Properties")
    private List<SearchPropertiesInfo> mProperties;
    /**
     * This JSON key is lowercase, unlike every other key in this class.
     */
    @SerializedName("condition")
    private SearchconditionInfo mCondition;

    @Override
    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * The no-result list is set independently of Products, and nothing here keeps the two lists
     * consistent.
     */
    public void setNoResultItems(List<SearchResultItem> noResultItems) {
        mNoResultItems = noResultItems;
    }

    public List<SearchResultItem> getNoResultItems() {
        return mNoResultItems;
    }

    public void setPageInfo(PageInfo pageInfo) {
        mPageInfo = pageInfo;
    }

    /**
     * Interface view of the product list. It returns the same List reference as
     * getmProductListItems, so it is null until Products is set, and any change made through it
     * shows up through the other getter.
     */
    @Override
    public Collection<SearchNewResultItem> getList() {
        return mProductListItems;
    }

    /**
     * Accessor names keep the field's m prefix, so any name-based bean lookup sees
     * mProductListItems rather than productListItems.
     */
    public List<SearchNewResultItem> getmProductListItems() {
        return mProductListItems;
    }

    public void setmProductListItems(List<SearchNewResultItem> mProductListItems) {
        this.mProductListItems = mProductListItems;
    }

    public List<SearchPjnpaiInfo> getmBrands() {
        return mBrands;
    }

    public void setmBrands(List<SearchPjnpaiInfo> mBrands) {
        this.mBrands = mBrands;
    }

    public List<SearchPjnpaiInfo> getmCategories() {
        return mCategories;
    }

    public void setmCategories(List<SearchPjnpaiInfo> mCategories) {
        this.mCategories = mCategories;
    }

    /**
     * The condition object holds only a single Key string.
     */
    public SearchconditionInfo getmCondition() {
        return mCondition;
    }

    public void setmCondition(SearchconditionInfo mCondition) {
        this.mCondition = mCondition;
    }


    public List<SearchPjnpaiInfo> getmCountries() {
        return mCountries;
    }

    public void setmCountries(List<SearchPjnpaiInfo> mCountries) {
        this.mCountries = mCountries;
    }

    public List<SearchPriceRangesInfo> getmPriceRanges() {
        return mPriceRanges;
    }

    public void setmPriceRanges(List<SearchPriceRangesInfo> mPriceRanges) {
        this.mPriceRanges = mPriceRanges;
    }

    public List<SearchPjnpaiInfo> getmStoreCategories() {
        return mStoreCategories;
    }

    public void setmStoreCategories(List<SearchPjnpaiInfo> mStoreCategories) {
        this.mStoreCategories = mStoreCategories;
    }

    public List<SearchPjnpaiInfo> getmTradeTypes() {
        return mTradeTypes;
    }

    public void setmTradeTypes(List<SearchPjnpaiInfo> mTradeTypes) {
        this.mTradeTypes = mTradeTypes;
    }

    public List<SearchPropertiesInfo> getmProperties() {
        return mProperties;
    }

    public void setmProperties(List<SearchPropertiesInfo> mProperties) {
        this.mProperties = mProperties;
    }


}
