/*
 * Search result container built on SearchResultItem: one page of products, a separate item list
 * under NoResultItemList, page info, product filters and recommended products. Like
 * SearchNewResultInfo, it implements HasPageInfo and HasCollection, with getList returning the
 * same list as getProductListItems. The setters store references directly.
 */
package com.pelmebex.app.entity.search;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.ProductFilter;
import com.bellelor.lib.json.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

/**
 * <p>Filename:    SearchResultInfo.java</p>
 * <p>Description: 搜索返回参数实体类</p>
 */
public class SearchResultInfo implements HasPageInfo, HasCollection<SearchResultItem> {
    /**
     * Read from the key ProductListItems, whereas SearchNewResultInfo reads its product list from
     * Products.
     */
    @SerializedName("ProductListItems")
    private List<SearchResultItem>  mProductListItems;
    @SerializedName("NoResultItemList")
    private List<SearchResultItem> mNoResultItems;
    @SerializedName("PageInfo")
    private PageInfo mPageInfo;
    /**
     * Filters come as ProductFilter objects, instead of the separate option lists that
     * SearchNewResultInfo carries.
     */
    @SerializedName("Filters")
    private List<ProductFilter> mFilters;
    @SerializedName("GuessYouLikeProducts")
    private List<RecommendItemInfo> GuessYouLikeProducts;
    public List<RecommendItemInfo> getGuessYouLikeProducts() {
		return GuessYouLikeProducts;
	}
	public void setGuessYouLikeProducts(List<RecommendItemInfo> guessYouLikeProducts) {
		GuessYouLikeProducts = guessYouLikeProducts;
	}
	public List<SearchResultItem> getProductListItems() {
        return mProductListItems;
    }
    public void setProductListItems(List<SearchResultItem> productListItems) {
        mProductListItems = productListItems;
    }
    @Override
    public PageInfo getPageInfo() {
        return mPageInfo;
    }
    public void setPageInfo(PageInfo pageInfo) {
        this.mPageInfo = pageInfo;
    }
    public List<ProductFilter> getFilters() {
        return mFilters;
    }
    public void setFilters(List<ProductFilter> filter) {
        this.mFilters = filter;
    }
    /**
     * Returns the same reference as getProductListItems, so it is null until that list is set, and
     * changes made through either path are shared.
     */
    @Override
    public Collection<SearchResultItem> getList() {

        return mProductListItems;
    }
    /**
     * Uses the same element type as the product list.
     */
    public void setNoResultItems(List<SearchResultItem> noResultItems) {
        this.mNoResultItems = noResultItems;
    }
    public List<SearchResultItem> getNoResultItems() {
        return mNoResultItems;
    }
}
