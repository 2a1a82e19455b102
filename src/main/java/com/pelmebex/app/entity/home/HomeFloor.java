/*
 * One home-page floor: a display name and its list of banners; the list has no setter, so it
 * changes only through JSON mapping or edits to the returned list itself.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页楼层
 */
public class HomeFloor implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Name")
	private String Name;

	@SerializedName("Banner")
	private List<BannerInfo> Banner;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<BannerInfo> getBanner() {
		return Banner;
	}
}
