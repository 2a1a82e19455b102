/*
 * Holds two RecommendBrandItem lists, BigBrands and SmallBrands, with plain getter/setter pairs.
 */
package com.pelmebex.app.entity.home;

import java.io.Serializable;
import java.util.List;

public class RecommendBrandListInfo implements Serializable {

	private static final long serialVersionUID = -6992790054002079817L;

	/**
	 * Neither list has a SerializedName annotation, so binding relies on the field names as
	 * written.
	 */
	private List<RecommendBrandItem> BigBrands;

	private List<RecommendBrandItem> SmallBrands;

	public List<RecommendBrandItem> getBigBrands() {
		return BigBrands;
	}
	public void setBigBrands(List<RecommendBrandItem> bigBrands) {
		BigBrands = bigBrands;
	}
	public List<RecommendBrandItem> getSmallBrands() {
		return SmallBrands;
	}
	public void setSmallBrands(List<RecommendBrandItem> smallBrands) {
		SmallBrands = smallBrands;
	}
}
