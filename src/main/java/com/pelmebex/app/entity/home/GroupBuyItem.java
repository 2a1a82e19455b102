/*
 * Describes one group-buy product from JSON: number, title, picture, count already sold, nested
 * price and remaining seconds. Title, picture and sold count have only getters, so they stay as
 * mapped; the number, price and seconds can be replaced.
 */
package com.pelmebex.app.entity.home;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.product.PriceInfo;

import java.io.Serializable;

/**
 * 团购商品
 */
public class GroupBuyItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("GroupBuyingSysNo")
	private int GroupBuyingSysNo;

	@SerializedName("GroupBuyingTitle")
	private String GroupBuyingTitle;

	@SerializedName("GroupBuyingPicUrl")
	private String GroupBuyingPicUrl;

	// 已购买人数
	@SerializedName("CurrentSellCount")
	private int CurrentSellCount;

	@SerializedName("PriceInfo")
	private PriceInfo PriceInfo;

	// 剩余秒数
	@SerializedName("LeftSeconds")
	private long LeftSeconds;

	public int getGroupBuyingSysNo() {
		return GroupBuyingSysNo;
	}

	public void setGroupBuyingSysNo(int groupBuyingSysNo) {
		GroupBuyingSysNo = groupBuyingSysNo;
	}

	public String getGroupBuyingTitle() {
		return GroupBuyingTitle;
	}

	public String getGroupBuyingPicUrl() {
		return GroupBuyingPicUrl;
	}

	public int getCurrentSellCount() {
		return CurrentSellCount;
	}

	public PriceInfo getPriceInfo() {
		return PriceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		PriceInfo = priceInfo;
	}

	/**
	 * Raw remaining seconds as received; nothing here counts down, so a caller wanting a live
	 * value must refresh it through setLeftSeconds.
	 */
	public long getLeftSeconds() {
		return LeftSeconds;
	}

	public void setLeftSeconds(long leftSeconds) {
		LeftSeconds = leftSeconds;
	}
}
