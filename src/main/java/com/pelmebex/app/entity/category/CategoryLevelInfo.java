/*
 * Models one category node, which nests its child categories of the same type to form the level
 * tree. It also holds an optional category banner. getSubCatString flattens the direct children's
 * names into one slash-joined string.
 */
package com.pelmebex.app.entity.category;

import com.pelmebex.app.entity.home.BannerInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分类信息（一、二、三级）
 */
public class CategoryLevelInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive id: it reads 0 when the JSON omits it.
	 */
	@SerializedName("CatID")
	private int CatID;

	@SerializedName("CatName")
	private String CatName;

	@SerializedName("Icon")
	private String Icon;

	// 子分类
	@SerializedName("SubCategories")
	private List<CategoryLevelInfo> SubCategories;

	// 分类广告
	@SerializedName("BannerInfo")
	private BannerInfo BannerInfo;

	public int getCatID() {
		return CatID;
	}

	public void setCatID(int catID) {
		CatID = catID;
	}

	public String getCatName() {
		return CatName;
	}

	public void setCatName(String catName) {
		CatName = catName;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	/**
	 * Returns the live list, or null when the JSON has no SubCategories.
	 */
	public List<CategoryLevelInfo> getSubCategories() {
		return SubCategories;
	}

	public void setSubCategories(List<CategoryLevelInfo> subCategories) {
		SubCategories = subCategories;
	}

	public BannerInfo getBannerInfo() {
		return BannerInfo;
	}

	/**
	 * 子分类名称，以“/”隔开
	 */
	public String getSubCatString() {
		// The slash goes before every name but the first: children "A", "B" and "C" give "A/B/C".
		// A null or empty list returns "". A child with a null name adds the text "null".
		StringBuilder sb = new StringBuilder();
		if (SubCategories != null) {
			for (CategoryLevelInfo info : SubCategories) {
				if (sb.length() > 0) {
					sb.append("/");
				}
				sb.append(info.getCatName());
			}
		}
		return sb.toString();
	}
}
