/*
 * Maps a payment rebate offer: the prize's name and the share details shown with it.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付返利活动配置
 */
public class FanLiData implements Serializable {

	private static final long serialVersionUID = 1L;

	// 奖品名称
	@SerializedName("PrizeName")
	private String PrizeName;

	/**
	 * Reuses the ShareInfo type with its title, description, link and picture.
	 */
	@SerializedName("ShareInfo")
	private ShareInfo ShareInfo;

	public String getPrizeName() {
		return PrizeName;
	}

	public void setPrizeName(String prizeName) {
		PrizeName = prizeName;
	}

	public ShareInfo getShareInfo() {
		return ShareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		ShareInfo = shareInfo;
	}
}
