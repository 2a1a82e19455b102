/*
 * Holds one flash-sale product as plain mutable state: a block of product, merchant, store and
 * stock fields, a second block of count-down fields, and a boxed remaining-seconds value. Each
 * field is reached only through its own getter and setter, with no checks and no derived values.
 * Because nothing links one field to another, callers must keep related values consistent
 * themselves, and toString renders every field for logging.
 */
package com.pelmebex.app.entity.myaccount.store;

public class FlashSaleProductInfo {

	/**
	 * Primitive fields start at 0, 0.0 or false, so a value that was never set reads the same as a
	 * real zero; for example, a fresh instance reports ProductCurrentPrice 0.0 and IsSellOut
	 * false. Field names keep their capitalised spelling, which is the name any reflection-based
	 * mapper sees.
	 */
	private int ProductSysNo;
	/**
	 * String fields start as null and no setter rejects null, so callers reading ProductID,
	 * ProductName or the other text fields must handle a missing value.
	 */
	private String ProductID;
	private String ProductName;
	private String ProductTitle;
	private String PromotionTitle;
	private String DefaultImage;
	private double ProductCurrentPrice;
	private double ProductCashRebate;
	private int ProductPoint;
	private double ProductTariffPrice;
	private int ProductTradeType;
	private int MerchantSysNo;
	private String MerchantBriefName;
	private int MinCountPerOrder;
	private int IncrementQty;
	private int StoreSysNo;
	private String StoreName;
	private int SoldQty;
	private int CountDownQty;
	private int PhoneDiscountType;
	private double PhoneDiscountValue;
	private double PhoneValue;
	private boolean IsSellOut;

	/**
	 * The fields from here to OnlineQty form a separate count-down block. CountDownPrice,
	 * MarketPrice and TariffPrice are stored independently of ProductCurrentPrice and
	 * ProductTariffPrice above, and no method copies one into the other.
	 */
	private int CountDownSysNo;
	private int ShowPriority;
	private double CountDownPrice;
	private double MarketPrice;
	private double TariffPrice;
	private double CountDownCashRebate;
	private int CountDownPoint;
	private boolean IsHaveValidGift;
	/**
	 * StartTime and EndTime are kept as raw strings with no parsing, so any ordering or comparison
	 * of the two is left to callers.
	 */
	private String StartTime;
	private String EndTime;
	private int OnlineQty;

	/**
	 * LeftSeconds is the only boxed field, so unlike the primitives it can be null to mean no
	 * value; unboxing it into a long while it is null throws NullPointerException.
	 */
	private Long LeftSeconds;

	public Long getLeftSeconds() {
		return LeftSeconds;
	}

	/**
	 * The parameter is lower-case, so the bare assignment still targets the field; renaming the
	 * parameter to LeftSeconds would turn this into a self-assignment that leaves the field
	 * unchanged.
	 */
	public void setLeftSeconds(Long leftSeconds) {
		LeftSeconds = leftSeconds;
	}

	public int getCountDownSysNo() {
		return CountDownSysNo;
	}

	public void setCountDownSysNo(int CountDownSysNo) {
		this.CountDownSysNo = CountDownSysNo;
	}

	public int getShowPriority() {
		return ShowPriority;
	}

	public void setShowPriority(int ShowPriority) {
		this.ShowPriority = ShowPriority;
	}

	public double getCountDownPrice() {
		return CountDownPrice;
	}

	public void setCountDownPrice(double CountDownPrice) {
		this.CountDownPrice = CountDownPrice;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double MarketPrice) {
		this.MarketPrice = MarketPrice;
	}

	public double getTariffPrice() {
		return TariffPrice;
	}

	public void setTariffPrice(double TariffPrice) {
		this.TariffPrice = TariffPrice;
	}

	public double getCountDownCashRebate() {
		return CountDownCashRebate;
	}

	public void setCountDownCashRebate(double CountDownCashRebate) {
		this.CountDownCashRebate = CountDownCashRebate;
	}

	public int getCountDownPoint() {
		return CountDownPoint;
	}

	public void setCountDownPoint(int CountDownPoint) {
		this.CountDownPoint = CountDownPoint;
	}

	/**
	 * The doubled Is prefix follows the is-getter convention applied to a field already named
	 * IsHaveValidGift; rename the getter and setter together so bean introspection still pairs
	 * them.
	 */
	public boolean isIsHaveValidGift() {
		return IsHaveValidGift;
	}

	public void setIsHaveValidGift(boolean IsHaveValidGift) {
		this.IsHaveValidGift = IsHaveValidGift;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public int getOnlineQty() {
		return OnlineQty;
	}

	public void setOnlineQty(int OnlineQty) {
		this.OnlineQty = OnlineQty;
	}

	public int getProductSysNo() {
		return ProductSysNo;
	}

	public void setProductSysNo(int ProductSysNo) {
		this.ProductSysNo = ProductSysNo;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String ProductID) {
		this.ProductID = ProductID;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String ProductName) {
		this.ProductName = ProductName;
	}

	public String getProductTitle() {
		return ProductTitle;
	}

	public void setProductTitle(String ProductTitle) {
		this.ProductTitle = ProductTitle;
	}

	public String getPromotionTitle() {
		return PromotionTitle;
	}

	public void setPromotionTitle(String PromotionTitle) {
		this.PromotionTitle = PromotionTitle;
	}

	public String getDefaultImage() {
		return DefaultImage;
	}

	public void setDefaultImage(String DefaultImage) {
		this.DefaultImage = DefaultImage;
	}

	public double getProductCurrentPrice() {
		return ProductCurrentPrice;
	}

	public void setProductCurrentPrice(double ProductCurrentPrice) {
		this.ProductCurrentPrice = ProductCurrentPrice;
	}

	public double getProductCashRebate() {
		return ProductCashRebate;
	}

	public void setProductCashRebate(double ProductCashRebate) {
		this.ProductCashRebate = ProductCashRebate;
	}

	public int getProductPoint() {
		return ProductPoint;
	}

	public void setProductPoint(int ProductPoint) {
		this.ProductPoint = ProductPoint;
	}

	public double getProductTariffPrice() {
		return ProductTariffPrice;
	}

	public void setProductTariffPrice(double ProductTariffPrice) {
		this.ProductTariffPrice = ProductTariffPrice;
	}

	public int getProductTradeType() {
		return ProductTradeType;
	}

	public void setProductTradeType(int ProductTradeType) {
		this.ProductTradeType = ProductTradeType;
	}

	public int getMerchantSysNo() {
		return MerchantSysNo;
	}

	public void setMerchantSysNo(int MerchantSysNo) {
		this.MerchantSysNo = MerchantSysNo;
	}

	public String getMerchantBriefName() {
		return MerchantBriefName;
	}

	public void setMerchantBriefName(String MerchantBriefName) {
		this.MerchantBriefName = MerchantBriefName;
	}

	public int getMinCountPerOrder() {
		return MinCountPerOrder;
	}

	public void setMinCountPerOrder(int MinCountPerOrder) {
		this.MinCountPerOrder = MinCountPerOrder;
	}

	public int getIncrementQty() {
		return IncrementQty;
	}

	public void setIncrementQty(int IncrementQty) {
		this.IncrementQty = IncrementQty;
	}

	public int getStoreSysNo() {
		return StoreSysNo;
	}

	public void setStoreSysNo(int StoreSysNo) {
		this.StoreSysNo = StoreSysNo;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String StoreName) {
		this.StoreName = StoreName;
	}

	public int getSoldQty() {
		return SoldQty;
	}

	public void setSoldQty(int SoldQty) {
		this.SoldQty = SoldQty;
	}

	public int getCountDownQty() {
		return CountDownQty;
	}

	public void setCountDownQty(int CountDownQty) {
		this.CountDownQty = CountDownQty;
	}

	public int getPhoneDiscountType() {
		return PhoneDiscountType;
	}

	public void setPhoneDiscountType(int PhoneDiscountType) {
		this.PhoneDiscountType = PhoneDiscountType;
	}

	public double getPhoneDiscountValue() {
		return PhoneDiscountValue;
	}

	public void setPhoneDiscountValue(double PhoneDiscountValue) {
		this.PhoneDiscountValue = PhoneDiscountValue;
	}

	public double getPhoneValue() {
		return PhoneValue;
	}

	public void setPhoneValue(double PhoneValue) {
		this.PhoneValue = PhoneValue;
	}

	/**
	 * Same doubled-prefix pattern as isIsHaveValidGift; the flag is set only by its setter and is
	 * not derived from SoldQty, CountDownQty or OnlineQty.
	 */
	public boolean isIsSellOut() {
		return IsSellOut;
	}

	public void setIsSellOut(boolean IsSellOut) {
		this.IsSellOut = IsSellOut;
	}

	@Override
	public String toString() {
		// Lists the count-down fields first and the product fields after, not in declaration
		// order. Text fields are wrapped in single quotes, so an unset ProductID prints as
		// ProductID='null' while an unset LeftSeconds prints as LeftSeconds=null. Prices use
		// double's default text, so 12.5 prints as 12.5 and 3 as 3.0.
		return "FlashSaleProductInfo{" +
				"CountDownSysNo=" + CountDownSysNo +
				", ShowPriority=" + ShowPriority +
				", CountDownPrice=" + CountDownPrice +
				", MarketPrice=" + MarketPrice +
				", TariffPrice=" + TariffPrice +
				", CountDownCashRebate=" + CountDownCashRebate +
				", CountDownPoint=" + CountDownPoint +
				", IsHaveValidGift=" + IsHaveValidGift +
				", StartTime='" + StartTime + '\'' +
				", EndTime='" + EndTime + '\'' +
				", OnlineQty=" + OnlineQty +
				", ProductSysNo=" + ProductSysNo +
				", ProductID='" + ProductID + '\'' +
				", ProductName='" + ProductName + '\'' +
				", ProductTitle='" + ProductTitle + '\'' +
				", PromotionTitle='" + PromotionTitle + '\'' +
				", DefaultImage='" + DefaultImage + '\'' +
				", ProductCurrentPrice=" + ProductCurrentPrice +
				", ProductCashRebate=" + ProductCashRebate +
				", ProductPoint=" + ProductPoint +
				", ProductTariffPrice=" + ProductTariffPrice +
				", ProductTradeType=" + ProductTradeType +
				", MerchantSysNo=" + MerchantSysNo +
				", MerchantBriefName='" + MerchantBriefName + '\'' +
				", MinCountPerOrder=" + MinCountPerOrder +
				", IncrementQty=" + IncrementQty +
				", StoreSysNo=" + StoreSysNo +
				", StoreName='" + StoreName + '\'' +
				", SoldQty=" + SoldQty +
				", CountDownQty=" + CountDownQty +
				", PhoneDiscountType=" + PhoneDiscountType +
				", PhoneDiscountValue=" + PhoneDiscountValue +
				", PhoneValue=" + PhoneValue +
				", IsSellOut=" + IsSellOut +
				", LeftSeconds=" + LeftSeconds +
				'}';
	}
}
