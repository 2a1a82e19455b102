/*
 * Holds one saved store entry: its own system number, the seller and store numbers, a logo URL,
 * the store name and an item count. It also keeps two preformatted text fields, one for the item
 * count and one for a validity date. Fields map one-to-one to @SerializedName keys, and the
 * accessors only copy values. ShopCollectInfoList carries a list of these.
 */
package com.pelmebex.app.entity.myaccount.wishlist;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收藏店铺
 */
public class ShopCollectInfo  implements Serializable {
	
	/**
	 * Changing this value makes earlier serialized instances of this class unreadable.
	 */
	private static final long serialVersionUID = -650581847782797155L;
	@SerializedName("SysNo")
	private int sysNo;
	@SerializedName("SellerSysNo")
	private int sellerSysNo;
	@SerializedName("LogoURL")
	private String logoURL;
	@SerializedName("StoreName")
	private String storeName;
	@SerializedName("ItemCount")
	private int itemCount;
	/**
	 * Capitalized unlike the other fields, so its setter assigns it directly rather than through
	 * this.
	 */
	@SerializedName("StoreSysNo")
	private int StoreSysNo;
		

	@SerializedName("UIItemCount")
	private String uIItemCount;
	@SerializedName("UIValidDate")
	private String uIValidDate;

	public int getStoreSysNo() {
		return StoreSysNo;
	}
	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}
	public int getSysNo() {
		return sysNo;
	}
	public void setSysNo(int sysNo) {
		this.sysNo = sysNo;
	}
	public int getSellerSysNo() {
		return sellerSysNo;
	}
	public void setSellerSysNo(int sellerSysNo) {
		this.sellerSysNo = sellerSysNo;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	/**
	 * itemCount and uIItemCount are separate fields, so setting one leaves the other unchanged.
	 */
	public String getuIItemCount() {
		return uIItemCount;
	}
	public void setuIItemCount(String uIItemCount) {
		this.uIItemCount = uIItemCount;
	}
	public String getuIValidDate() {
		return uIValidDate;
	}
	public void setuIValidDate(String uIValidDate) {
		this.uIValidDate = uIValidDate;
	}

	/**
	 * StoreSysNo is printed last though declared sixth, e.g. an unset instance ends with
	 * uIValidDate='null', StoreSysNo=0}.
	 */
	@Override
	public String toString() {
		return "ShopCollectInfo{" +
				"sysNo=" + sysNo +
				", sellerSysNo=" + sellerSysNo +
				", logoURL='" + logoURL + '\'' +
				", storeName='" + storeName + '\'' +
				", itemCount=" + itemCount +
				", uIItemCount='" + uIItemCount + '\'' +
				", uIValidDate='" + uIValidDate + '\'' +
				", StoreSysNo=" + StoreSysNo +
				'}';
	}
}
