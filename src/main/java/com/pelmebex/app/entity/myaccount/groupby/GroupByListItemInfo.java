/*
 * Describes one group-buy order row as mapped from JSON keys by the SerializedName annotations. It
 * covers order flags, payment state, the group-buy offer's title, image, price and dates, and two
 * nested lists: product numbers and per-item purchase lines. Getters and setters read and write
 * the fields directly with no checks.
 */
package com.pelmebex.app.entity.myaccount.groupby;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupByListItemInfo implements Serializable{

	/**
	 * Dates are kept as the raw strings from the payload, with no parsing here.
	 */
	@SerializedName("InDate")
	private String InDate;
	@SerializedName("PayTypeID")
	private int PayTypeID;
	/**
	 * These status values are plain ints, not booleans. The code gives no range, so callers must
	 * compare against the values the server sends.
	 */
	@SerializedName("IsBuy")
	private int IsBuy;
	@SerializedName("IsCreateOrder")
	private int IsCreateOrder;
	@SerializedName("SOStatus")
	private int SOStatus;
	
	
	
	public int getSOStatus() {
		return SOStatus;
	}
	public void setSOStatus(int sOStatus) {
		SOStatus = sOStatus;
	}
	public int getIsNetPayed() {
		return IsNetPayed;
	}
	public void setIsNetPayed(int isNetPayed) {
		IsNetPayed = isNetPayed;
	}
	@SerializedName("IsNetPayed")
	private int IsNetPayed;
	/**
	 * Unlike the int flags around it, this one is a true boolean, so its accessor follows the "is"
	 * prefix pattern and becomes isIsNeedPay.
	 */
	@SerializedName("IsNeedPay")
	private boolean IsNeedPay;
	public boolean isIsNeedPay() {
		return IsNeedPay;
	}
	public void setIsNeedPay(boolean isNeedPay) {
		IsNeedPay = isNeedPay;
	}
	public int getSOSysNo() {
		return SOSysNo;
	}
	public void setSOSysNo(int sOSysNo) {
		SOSysNo = sOSysNo;
	}
	public List<ProductList> getProductList() {
		return ProductList;
	}
	public void setProductList(List<ProductList> productList) {
		ProductList = productList;
	}
	/**
	 * The getter and setter names keep the field's "intem" spelling, so renaming either one
	 * changes this class's public accessors.
	 */
	public List<ItemListInfo> getIntemList() {
		return intemList;
	}
	public void setIntemList(List<ItemListInfo> intemList) {
		this.intemList = intemList;
	}
	@SerializedName("SOSysNo")
	private int SOSysNo;
	/**
	 * The field and the nested class share the name ProductList. Java keeps type and variable
	 * names apart, so List<ProductList> resolves to the nested class.
	 */
	@SerializedName("ProductList")
	private List<ProductList> ProductList;
	@SerializedName("ItemList")
	private List<ItemListInfo> intemList;
	@SerializedName("GroupbuyingSysNo")
	private int groupbuyingSysNo;
	@SerializedName("GroupbuyingTitle")
	private String groupbuyingTitle;
	@SerializedName("GroupbuyingPicUrl")
	private String groupbuyingPicUrl;
	@SerializedName("GroupbuyingID")
	private String groupbuyingID;
	/**
	 * The price is an int, so it has no fractional part. The unit is not defined here.
	 */
	@SerializedName("GroupbuyingPrice")
	private int groupbuyingPrice;
	@SerializedName("CreateGroupbuyingDate")
	private String createGroupbuyingDate;
	@SerializedName("SysNo")
	private int sysNo;
	
	
	public int getSysNo() {
		return sysNo;
	}
	public void setSysNo(int sysNo) {
		this.sysNo = sysNo;
	}
	
	
	public int getGroupbuyingSysNo() {
		return groupbuyingSysNo;
	}
	public void setGroupbuyingSysNo(int groupbuyingSysNo) {
		this.groupbuyingSysNo = groupbuyingSysNo;
	}
	public String getGroupbuyingTitle() {
		return groupbuyingTitle;
	}
	public void setGroupbuyingTitle(String groupbuyingTitle) {
		this.groupbuyingTitle = groupbuyingTitle;
	}
	public String getGroupbuyingPicUrl() {
		return groupbuyingPicUrl;
	}
	public void setGroupbuyingPicUrl(String groupbuyingPicUrl) {
		this.groupbuyingPicUrl = groupbuyingPicUrl;
	}
	public String getGroupbuyingID() {
		return groupbuyingID;
	}
	public void setGroupbuyingID(String groupbuyingID) {
		this.groupbuyingID = groupbuyingID;
	}
	public int getGroupbuyingPrice() {
		return groupbuyingPrice;
	}
	public void setGroupbuyingPrice(int groupbuyingPrice) {
		this.groupbuyingPrice = groupbuyingPrice;
	}
	public String getCreateGroupbuyingDate() {
		return createGroupbuyingDate;
	}
	public void setCreateGroupbuyingDate(String createGroupbuyingDate) {
		this.createGroupbuyingDate = createGroupbuyingDate;
	}
	/**
	 * This fixed ID keeps serialized forms compatible across builds as long as it is left
	 * unchanged.
	 */
	private static final long serialVersionUID = -2035454013878325294L;

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		InDate = inDate;
	}

	

	public int getPayTypeID() {
		return PayTypeID;
	}

	public void setPayTypeID(int payTypeID) {
		PayTypeID = payTypeID;
	}

	
	public int getIsBuy() {
		return IsBuy;
	}

	public void setIsBuy(int isBuy) {
		IsBuy = isBuy;
	}

	

	public int getIsCreateOrder() {
		return IsCreateOrder;
	}

	public void setIsCreateOrder(int isCreateOrder) {
		IsCreateOrder = isCreateOrder;
	}

	

	/**
	 * This is a non-static inner class, so building one directly in Java needs an enclosing
	 * GroupByListItemInfo instance. It declares no serialVersionUID, so Java computes one from the
	 * class shape.
	 */
	public class ProductList implements Serializable{
		@SerializedName("ProductSysNo")
		private int ProductSysNo;

		public int getProductSysNo() {
			return ProductSysNo;
		}

		public void setProductSysNo(int productSysNo) {
			ProductSysNo = productSysNo;
		}
	}
	/**
	 * Each entry repeats the GroupbuyingPrice, GroupbuyingSysNo and SysNo keys at item level,
	 * alongside a BuyCount. These values are held separately from the outer order's fields of the
	 * same names.
	 */
	public class ItemListInfo implements Serializable{
		private static final long serialVersionUID = -5294711154796740843L;
		@SerializedName("BuyCount")
		private int buyCount;
		@SerializedName("GroupbuyingPrice")
		private int groupbuyingPrice;
		@SerializedName("GroupbuyingSysNo")
		private int groupbuyingSysNo;
		@SerializedName("SysNo")
		private int sysNo;
		public int getBuyCount() {
			return buyCount;
		}
		public void setBuyCount(int buyCount) {
			this.buyCount = buyCount;
		}
		public int getGroupbuyingPrice() {
			return groupbuyingPrice;
		}
		public void setGroupbuyingPrice(int groupbuyingPrice) {
			this.groupbuyingPrice = groupbuyingPrice;
		}
		public int getGroupbuyingSysNo() {
			return groupbuyingSysNo;
		}
		public void setGroupbuyingSysNo(int groupbuyingSysNo) {
			this.groupbuyingSysNo = groupbuyingSysNo;
		}
		public int getSysNo() {
			return sysNo;
		}
		public void setSysNo(int sysNo) {
			this.sysNo = sysNo;
		}
		
	}
	
}
