/*
 * Represents one product row in a list as a flat set of ids, texts, prices, counts and int codes,
 * without behaviour. Every setter stores its value unchanged, so any consistency between related
 * fields is left to callers. Examples are a promotion price against the current price, or a
 * minimum order count against a maximum.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;

/**
 * 商品列表中的商品项
 * 
 */
public class ProductItemInfo implements Serializable
{

	private static final long serialVersionUID = 3159455325807173177L;
	/**
	 * The int ID and the string Code below both describe the product number but are separate
	 * fields. Setting one never updates the other.
	 */
	private int ID;  				//	商品编号（SysNo）
	private String Code;			//	商品编号
	private String CategoryID;		//	商品三级类别
	private String CategoryCode;	//	商品类别编号
	private String CategoryName;	//	商品类别名称
	/**
	 * Both ProductStatus and Status, further down, are int codes kept independently. The class
	 * maps neither to meaning.
	 */
	private int ProductStatus;		//	商品状态
	private int ProductType;		//	商品类型
	private String DefaultImage;	//  图片地址
	private String PromotionTitle;	//	促销标题
	private String ProductTitle;	//	商品标题
	private String ProductName;		//	商品名称
	private String ProductMode;		//	商品型号
	/**
	 * Prices are doubles, so decimal amounts are stored inexactly; for example 0.1 + 0.2 yields
	 * 0.30000000000000004. Round before display or comparison.
	 */
	private double CurrentPrice;	//	当前价格
	private double CashRebate;		//	返现金额
	private double MarketPrice;		//	市场价
	private int PointType;    		//	计点方式
	private int Point;           	//  计点值
	private double TariffRate;    	//  关税税率 
	/**
	 * This is the stock figure meant for display; no stock logic is applied here.
	 */
	private int DisplayQuantity;	//	显示的库存值
	private int Status;				//	状态
	private int BrandSysNo;			//	品牌编号
	/**
	 * RealPrice, CurrentPrice, MarketPrice and CashRebate are all stored as given. None is
	 * computed from another.
	 */
	private double RealPrice;		//	促销价
	private double AvgScore;		//	平均分
	private int ReviewCount;		//	点评数量
	/**
	 * This is an int rather than a boolean, so callers compare against a code instead of testing
	 * true or false.
	 */
	private int IsHaveValidGift;	//	是否有赠品
	private String BrandName;		//	品牌名
	/**
	 * The setters accept any values. For example, a minimum of 5 with a maximum of 2, or an
	 * increment of 0, is stored without complaint, so ordering and quantity stepping must be
	 * checked by whoever uses these.
	 */
	private int MinCountPerOrder;	//	商品起购数量(下限)
	private int MaxCountPerOrder;	//	商品限购数量（上限）
	private int IncrementQty;		//	商品增量购买数量
	private int ProductTradeType;	//	交易方式
	/**
	 * This value is a double like the prices, so the same rounding care applies.
	 */
	private double PhoneValue; //手机号充值面值

	
	public double getPhoneValue() {
		return PhoneValue;
	}

	public void setPhoneValue(double phoneValue) {
		PhoneValue = phoneValue;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}

	public String getCategoryCode() {
		return CategoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		CategoryCode = categoryCode;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public int getProductStatus() {
		return ProductStatus;
	}

	public void setProductStatus(int productStatus) {
		ProductStatus = productStatus;
	}

	public int getProductType() {
		return ProductType;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public String getDefaultImage() {
		return DefaultImage;
	}

	public void setDefaultImage(String defaultImage) {
		DefaultImage = defaultImage;
	}

	public String getPromotionTitle() {
		return PromotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		PromotionTitle = promotionTitle;
	}

	public String getProductTitle() {
		return ProductTitle;
	}

	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getProductMode() {
		return ProductMode;
	}

	public void setProductMode(String productMode) {
		ProductMode = productMode;
	}

	public double getCurrentPrice() {
		return CurrentPrice;
	}

	public void setCurrentPrice(double currentPrice) {
		CurrentPrice = currentPrice;
	}

	public double getCashRebate() {
		return CashRebate;
	}

	public void setCashRebate(double cashRebate) {
		CashRebate = cashRebate;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		MarketPrice = marketPrice;
	}

	public int getPointType() {
		return PointType;
	}

	public void setPointType(int pointType) {
		PointType = pointType;
	}

	public int getPoint() {
		return Point;
	}

	public void setPoint(int point) {
		Point = point;
	}

	public double getTariffRate() {
		return TariffRate;
	}

	public void setTariffRate(double tariffRate) {
		TariffRate = tariffRate;
	}

	public int getDisplayQuantity() {
		return DisplayQuantity;
	}

	public void setDisplayQuantity(int displayQuantity) {
		DisplayQuantity = displayQuantity;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getBrandSysNo() {
		return BrandSysNo;
	}

	public void setBrandSysNo(int brandSysNo) {
		BrandSysNo = brandSysNo;
	}

	public double getRealPrice() {
		return RealPrice;
	}

	public void setRealPrice(double realPrice) {
		RealPrice = realPrice;
	}

	public double getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(double avgScore) {
		AvgScore = avgScore;
	}

	public int getReviewCount() {
		return ReviewCount;
	}

	public void setReviewCount(int reviewCount) {
		ReviewCount = reviewCount;
	}

	public int getIsHaveValidGift() {
		return IsHaveValidGift;
	}

	public void setIsHaveValidGift(int isHaveValidGift) {
		IsHaveValidGift = isHaveValidGift;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public int getMinCountPerOrder() {
		return MinCountPerOrder;
	}

	public void setMinCountPerOrder(int minCountPerOrder) {
		MinCountPerOrder = minCountPerOrder;
	}

	public int getMaxCountPerOrder() {
		return MaxCountPerOrder;
	}

	public void setMaxCountPerOrder(int maxCountPerOrder) {
		MaxCountPerOrder = maxCountPerOrder;
	}

	public int getIncrementQty() {
		return IncrementQty;
	}

	public void setIncrementQty(int incrementQty) {
		IncrementQty = incrementQty;
	}

	public int getProductTradeType() {
		return ProductTradeType;
	}

	public void setProductTradeType(int productTradeType) {
		ProductTradeType = productTradeType;
	}

	/**
	 * Static accessor for the serialization constant. It has no effect on instances.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
