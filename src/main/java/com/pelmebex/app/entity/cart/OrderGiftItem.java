/*
 * Extends OrderItem to describe a gift tied to a main product: the parent product and package, how
 * many may be given, whether the gift is selected, two stored price totals and the promotion
 * activity it comes from. Every value is stored as set, and none is derived from another.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

/**
 * 送赠品
 * 
 * @Const OrderGiftItem
 * 
 */
public class OrderGiftItem extends OrderItem implements Serializable {

	private static final long serialVersionUID = -799663819158566993L;

	private int ParentCount;// 赠品最大数量
	private int ParentPackageNo;// 套餐编号
	private int ParentProductSysNo;// 主商品SysNo
	private boolean IsSelect;// 是否已选中
	private double TotalSalePrice;// 合计商品原价（实时价格*购买数量）
	/**
	 * Kept separate from TotalSalePrice and never computed from it, so for a price of 10.0 and a
	 * quantity of 3, TotalSalePrice would read 30.0 while this field holds whatever raised total
	 * is set.
	 */
	private double PlusTotalSalePrice;// 合计加价后的商品原价（实时价格*购买数量）
	
	
	/**
	 * Nothing here caps ParentCount or the selection by this limit, so callers must compare counts
	 * themselves.
	 */
	private int PoolLimitCount;// 直降转赠的最大可送数量
	private String ActivityName;// 活动名字
	private int ActivityNo;// 活动编号
	private int SaleGiftType;// 促销方式（ 1 普通直降，2 捆绑直降，3 分级直降,5选点直降,6秒杀直降）
	private boolean IsGiftPool;// 是否直降转赠
	private boolean IsPlatformGift;//  是否平台促销
	
	
	
	 
	public int getSaleGiftType() {
		return SaleGiftType;
	}
	public void setSaleGiftType(int saleGiftType) {
		SaleGiftType = saleGiftType;
	}
	public int getActivityNo() {
		return ActivityNo;
	}
	public void setActivityNo(int activityNo) {
		ActivityNo = activityNo;
	}
	public String getActivityName() {
		return ActivityName;
	}
	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}
	public int getPoolLimitCount() {
		return PoolLimitCount;
	}
	public void setPoolLimitCount(int poolLimitCount) {
		PoolLimitCount = poolLimitCount;
	}
	public double getTotalSalePrice() {
		return TotalSalePrice;
	}
	public void setTotalSalePrice(double totalSalePrice) {
		TotalSalePrice = totalSalePrice;
	}
	public double getPlusTotalSalePrice() {
		return PlusTotalSalePrice;
	}
	public void setPlusTotalSalePrice(double plusTotalSalePrice) {
		PlusTotalSalePrice = plusTotalSalePrice;
	}

	public int getParentProductSysNo() {
		return ParentProductSysNo;
	}

	public void setParentProductSysNo(int parentProductSysNo) {
		ParentProductSysNo = parentProductSysNo;
	}

	public int getParentPackageNo() {
		return ParentPackageNo;
	}

	public void setParentPackageNo(int parentPackageNo) {
		ParentPackageNo = parentPackageNo;
	}

	public int getParentCount() {
		return ParentCount;
	}

	public void setParentCount(int parentCount) {
		ParentCount = parentCount;
	}
	/**
	 * Bean introspection reports this as the boolean property isGiftPool, and isIsSelect likewise
	 * as isSelect.
	 */
	public boolean isIsGiftPool() {
		return IsGiftPool;
	}
	public void setIsGiftPool(boolean isGiftPool) {
		IsGiftPool = isGiftPool;
	}
	public boolean isIsSelect() {
		return IsSelect;
	}
	public void setIsSelect(boolean isSelect) {
		IsSelect = isSelect;
	}
	/**
	 * Uses a get prefix for a boolean, unlike the is-prefixed getters above, and introspection
	 * still names it isPlatformGift.
	 */
	public boolean getIsPlatformGift() {
		return IsPlatformGift;
	}
	public void setIsPlatformGift(boolean IsPlatformGift) {
		this.IsPlatformGift = IsPlatformGift;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
