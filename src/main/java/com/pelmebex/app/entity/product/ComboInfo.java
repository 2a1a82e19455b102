/*
 * One product bundle: its number, sale rule name, three prices as doubles, a stock flag and the
 * list of bundled items, all read-only after JSON mapping. Prices are stored as sent; the class
 * computes no total or discount from its items, so TotalPrice is not checked against their sum.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ComboInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("SysNo")
	private int mSysNo;
	@SerializedName("SaleRuleName")
	private String mSaleRuleName;
	@SerializedName("TotalPrice")
	private double mTotalPrice;
	@SerializedName("OriginalPrice")
	private double mOriginalPrice;
	@SerializedName("DiscountPrice")
	private double mDiscountPrice;
	@SerializedName("ComboHaveQty")
	private boolean mComboHaveQty;
	@SerializedName("Items")
	private List<ComboItem> mItems;

	public int getSysNo() {
		return mSysNo;
	}

	public String getSaleRuleName() {
		return mSaleRuleName;
	}

	public double getTotalPrice() {
		return mTotalPrice;
	}

	public double getOriginalPrice() {
		return mOriginalPrice;
	}

	public double getDiscountPrice() {
		return mDiscountPrice;
	}

	public boolean getComboHaveQty() {
		return mComboHaveQty;
	}

	public List<ComboItem> getItems() {
		return mItems;
	}
}
