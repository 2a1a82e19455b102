/*
 * Pairs one SearchNewResultInfo result with a list of RecommendItemInfo products in a single
 * Serializable object. The accessors pass the references through unchanged.
 */
package com.pelmebex.app.entity.search;

import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductSearchData implements Serializable {

	/**
	 * Only this field carries an explicit JSON name. SearchResult below has no annotation and
	 * package-private access, so code in this package can read or replace it without the setter.
	 */
	@SerializedName("GuessYouLikeProducts")
	private List<RecommendItemInfo> GuessYouLikeProducts;
	SearchNewResultInfo SearchResult;
	public SearchNewResultInfo getSearchResult() {
		return SearchResult;
	}
	public void setSearchResult(SearchNewResultInfo searchResult) {
		SearchResult = searchResult;
	}
	public List<RecommendItemInfo> getGuessYouLikeProducts() {
		return GuessYouLikeProducts;
	}
	public void setGuessYouLikeProducts(List<RecommendItemInfo> guessYouLikeProducts) {
		GuessYouLikeProducts = guessYouLikeProducts;
	}
}
