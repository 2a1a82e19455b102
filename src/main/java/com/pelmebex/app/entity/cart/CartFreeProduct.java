/*
 * Describes one product row in cart promotion results: identity numbers, names, image, prices,
 * rebate and ordering limits. CartResultInfo returns a list of these. The class only stores values
 * and computes no price or limit, so callers must apply MinCountPerOrder and IncrementQty
 * themselves.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

/**
 * 商品对象
 * 
 */
public class CartFreeProduct implements Serializable {

	/**
	 * 运营支持
	 */
	private double PhoneValue;// 产品手机号特殊零售价
	private int ProductTradeType;// 产品交易类型
	private int ProductSysNo;// 产品编号
	private int StoreSysNo;// 仓库编号

	/**
	 * 商品标题
	 */
	private String PromotionTitle;
	/**
	 * 产品售价，实时价格（已经计算过阶梯价格）
	 */
	private double SalesPrice;
	/**
	 * 最小购买数量
	 */
	private int MinCountPerOrder;
	/**
	 * 产品简称
	 */
	private String ProductName;
	/**
	 * 商品编号
	 */
	private String ProductID;
	/**
	 * 返利
	 */
	private int CashRebate;
	/**
	 * 最小购买增量
	 */
	private int IncrementQty;
	/**
	 * 市场价格
	 */
	private int MarketPrice;
	/**
	 * 商家编号
	 */
	private int MerchantSysNo;
	/**
	 * 商品图片
	 */
	private String ProductDefaultImage;

	private String ProductDisplayName;// 展示产品名

	/**
	 * Held as a float while PhoneValue and SalesPrice are doubles, so it keeps only about seven
	 * significant digits, and mixing them in arithmetic widens this value to double.
	 */
	private float PhoneDiscountValue;// 产品可享受手机号折扣的金额

	public double getPhoneValue() {
		return PhoneValue;
	}

	public void setPhoneValue(double phoneValue) {
		PhoneValue = phoneValue;
	}

	public int getProductTradeType() {

		return ProductTradeType;
	}

	public void setProductTradeType(int productTradeType) {
		ProductTradeType = productTradeType;
	}

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}

	public int getStoreSysNo() {
		return StoreSysNo;
	}

	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}

	public String getPromotionTitle() {
		return PromotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		PromotionTitle = promotionTitle;
	}

	/**
	 * Returns the stored price as given, because any tier pricing is done before this object is
	 * filled and not here.
	 */
	public double getSalesPrice() {
		return SalesPrice;
	}

	public void setSalesPrice(double salesPrice) {
		SalesPrice = salesPrice;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public int getMinCountPerOrder() {
		return MinCountPerOrder;
	}

	public void setMinCountPerOrder(int minCountPerOrder) {
		MinCountPerOrder = minCountPerOrder;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public int getCashRebate() {
		return CashRebate;
	}

	public void setCashRebate(int cashRebate) {
		CashRebate = cashRebate;
	}

	/**
	 * Read with MinCountPerOrder, a minimum of 2 and an increment of 3 give 2, 5, 8 and so on,
	 * though no code here checks a quantity against either.
	 */
	public int getIncrementQty() {
		return IncrementQty;
	}

	public void setIncrementQty(int incrementQty) {
		IncrementQty = incrementQty;
	}

	/**
	 * MarketPrice is an int, so it holds only whole amounts, while SalesPrice can carry fractions
	 * such as 19.99.
	 */
	public int getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(int marketPrice) {
		MarketPrice = marketPrice;
	}

	public int getMerchantSysNo() {
		return MerchantSysNo;
	}

	public void setMerchantSysNo(int merchantSysNo) {
		MerchantSysNo = merchantSysNo;
	}

	public String getProductDefaultImage() {
		return ProductDefaultImage;
	}

	public float getPhoneDiscountValue() {
		return PhoneDiscountValue;
	}

	public void setPhoneDiscountValue(float phoneDiscountValue) {
		PhoneDiscountValue = phoneDiscountValue;
	}

	public void setProductDefaultImage(String productDefaultImage) {
		ProductDefaultImage = productDefaultImage;
	}

	public String getProductDisplayName() {
		return ProductDisplayName;
	}

	public void setProductDisplayName(String productDisplayName) { ProductDisplayName = productDisplayName;
	}
}
