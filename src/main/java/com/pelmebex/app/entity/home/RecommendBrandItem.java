/*
 * One recommended brand: its id, read-only after mapping, and an image address that can be
 * rewritten through setImageUrl.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推荐品牌
 */
public class RecommendBrandItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("BrandID")
	private int BrandID;

	@SerializedName("ImageUrl")
	private String ImageUrl;

	public int getBrandID() {
		return BrandID;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
