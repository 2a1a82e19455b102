/*
 * Read-only promotion page description deserialized from JSON, made of a number, a name, header,
 * footer and template strings, and a list of FloorEntityInfo entries.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class SaleAdvertisement implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("SysNo")
	private int mSysNo;
	@SerializedName("Name")
	private String mName;
	@SerializedName("Header")
	private String mHeader;
	@SerializedName("Footer")
	private String mFooter;
	@SerializedName("PromotionTemplate")
	private String mPromotionTemplate;
	/**
	 * FloorEntityInfo has no import, so it resolves to this same package; the list is null when
	 * its key is absent.
	 */
	@SerializedName("FloorList")
	private List<FloorEntityInfo> mFloorList;

	public int getSysNo() {
		return mSysNo;
	}

	public String getName() {
		return mName;
	}

	public String getHeader() {
		return mHeader;
	}

	public String getFooter() {
		return mFooter;
	}

	public String getPromotionTemplate() {
		return mPromotionTemplate;
	}

	public List<FloorEntityInfo> getFloorList() {
		return mFloorList;
	}
}
