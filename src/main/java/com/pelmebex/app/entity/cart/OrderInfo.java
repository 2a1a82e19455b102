/*
 * Holds one order as a mutable, Java-serializable value made of ids, names, amounts, counts,
 * nested objects and lists. Every instance field is private and is reached only through a matching
 * getter and setter that read or assign it directly. The class does no checking, copying or
 * derived computation, so any agreement between the totals, the counts and the lists rests on
 * whoever fills the object. Sub-orders are further OrderInfo instances held inside key/value
 * pairs, so one object can carry a tree of orders.
 */
package com.pelmebex.app.entity.cart;

import com.pelmebex.app.entity.coupon.StoreCouponInfo;
import com.pelmebex.app.entity.common.KeyValuePair;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单类
 */
public class OrderInfo implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization; an order written with this value can be read
	 * back only by a class declaring the same number, so changing it makes earlier serialized
	 * orders fail with InvalidClassException. Serialization also writes every non-static field, so
	 * each object placed in the reference and list fields must itself be serializable at runtime,
	 * or writing throws NotSerializableException.
	 */
	private static final long serialVersionUID = -8584775254166003874L;
	//渠道ID
	private String ChannelID;
	//订单号
	private int ID;
	//订单类型
	private int SOType;
	//客户信息
	private CustomerInfo Customer;
	//联系方式
	private ContactInfo Contact;
	//支付方式ID
	private String PayTypeID;
	//支付方式名称
	private String PayTypeName;
	//送货方式ID
	private String ShipTypeID;
	//收据
	private ReceiptInfo Receipt;
	//送货方式描述
	private String ShipTypeDesc;
	//备注
	private String Memo;
	//使用积分
	private int PointPay;
	//最大可用积分
	private int MaxPointPay;
	//积分使用描述
	private String UsePointPayDesc;
	//积分支付金额
	private double PointPayAmount;
	//使用余额
	private double BalancePayAmount;
	//运费金额
	private double ShippingAmount;
	//税费金额
	private double TaxAmount;
	//税费字符串
	private String TaxAmountStr;
	//佣金金额
	private double CommissionAmount;
	
	//子订单列表
	private List<KeyValuePair<String, OrderInfo>> SubOrderList;
	//所有组商品
	private List<OrderItemGroup> OrderItemGroupList ;
	//附带加价购商品
	private List<OrderGiftItem> PlusPriceItemList;
	//附带换购商品
	private List<OrderGiftItem> PlatPlusPriceItemList;
	//附带赠品
	private List<OrderGiftItem> GiftItemList;
	//附带附件
	private List<OrderAttachment> AttachmentItemList;
	//订单明细折扣列表
	private List<OrderItemDiscountInfo> DiscountDetailList;
	//订单商品折扣总金额
	private double TotalDiscountAmount;
	//可获得总余额
	private double TotalRewardedBalance;
	//可获得总积分
	private int TotalRewardedPoint;
	//满送运费总金额
	private double TotalShipFeeDiscountAmt;
	//重量
	private int TotalWeight;
	//最大重量
	private int MaxWeight;
	//商品组数量
	private int TotalItemCount;
	//商品种类数量
	private int TotalProductCount;
	//全部商品数量
	private int AllTotalProductCount;
	//优惠券ID
	private int CouponCodeSysNo;
	//优惠券Code
	private String CouponCode;
	//优惠券编号
	private int CouponSysNo;
	//优惠券名称
	private String CouponName;
	//优惠券金额
	private double CouponAmount;
	//优惠券消息
	private String CouponErrorDesc;
	//支持优惠券的规则类型
	private String CoupongRulesType;
	//可参与优惠券商品
	private List<OrderProductItem> CouponProductList;
	//订单总金额
	private double SOAmount;
	//商品总金额
	private double TotalProductAmount;
	//现金支付金额
	private double CashPayAmount;
	//语言信息
	private String LanguageCode;
	//订单来源
	private int OrderSource;
	//创建者ID
	private int CreateUserSysNo;
	//创建者名称
	private String CreateUserName;
	//购物车ID
	private String ShoppingCartID;
	//创建用户
	private String InUser;
	//创建日期
	private String InDate;
	//公司代码
	private String CompanyCode;
	//IP地址
	private String IPAddress;
	//友情提示
	private String WarmTips;
	
	//入境口岸ID
	private int EntryPortID;
	//入境口岸名称
	private String EntryPortName;
	//可用的商店优惠券
	private List<StoreCouponInfo> StoreCouponCodeList;
	//已使用的商店优惠券
	private List<StoreCouponInfo> StoreCouponList;
	//商店优惠券金额
	private double StoreCouponAmount;
	//商店优惠券Code
	private String StoreCouponCode;
	//优惠券编号
	private int StoreCouponCodeSysNo;
	//优惠券名称
	private String StoreCouponName;
	//错误信息
	private String StoreCouponErrorDesc;
	/**
	 * Under JavaBeans naming this accessor pair exposes a property called channelID, while the
	 * field itself is ChannelID. Tools that bind by field name and tools that bind by accessor
	 * therefore see different names for the same value.
	 */
	public String getChannelID() {
		return ChannelID;
	}
	public void setChannelID(String channelID) {
		ChannelID = channelID;
	}		
	/**
	 * Getter names whose first two letters after get are both capitals, such as getID, getSOType
	 * and getIPAddress, keep their capitals under JavaBeans decapitalization. These properties are
	 * therefore named ID, SOType and IPAddress, unlike most others here.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getSOType() {
		return SOType;
	}
	public void setSOType(int sOType) {
		SOType = sOType;
	}
	/**
	 * Returns the stored reference itself, so changes made through it alter the customer held by
	 * this order.
	 */
	public CustomerInfo getCustomer() {
		return Customer;
	}
	public void setCustomer(CustomerInfo customer) {
		Customer = customer;
	}
	public ContactInfo getContact() {
		return Contact;
	}
	public void setContact(ContactInfo contact) {
		Contact = contact;
	}
	public String getPayTypeID() {
		return PayTypeID;
	}
	public void setPayTypeID(String payTypeID) {
		PayTypeID = payTypeID;
	}
	public String getPayTypeName() {
		return PayTypeName;
	}
	public void setPayTypeName(String payTypeName) {
		PayTypeName = payTypeName;
	}
	public String getShipTypeID() {
		return ShipTypeID;
	}
	public void setShipTypeID(String shipTypeID) {
		ShipTypeID = shipTypeID;
	}
	public ReceiptInfo getReceipt() {
		return Receipt;
	}
	public void setReceipt(ReceiptInfo receipt) {
		Receipt = receipt;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	public int getPointPay() {
		return PointPay;
	}
	/**
	 * Stores any int as given; nothing here compares it with MaxPointPay or with PointPayAmount,
	 * so the values can disagree unless callers keep them in step.
	 */
	public void setPointPay(int pointPay) {
		PointPay = pointPay;
	}
	public int getMaxPointPay() {
		return MaxPointPay;
	}
	public void setMaxPointPay(int maxPointPay) {
		MaxPointPay = maxPointPay;
	}
	
	public String getUsePointPayDesc() {
		return UsePointPayDesc;
	}
	public void setUsePointPayDesc(String usePointPayDesc) {
		UsePointPayDesc = usePointPayDesc;
	}
	public double getPointPayAmount() {
		return PointPayAmount;
	}
	public void setPointPayAmount(double pointPayAmount) {
		PointPayAmount = pointPayAmount;
	}
	public double getBalancePayAmount() {
		return BalancePayAmount;
	}
	public void setBalancePayAmount(double balancePayAmount) {
		BalancePayAmount = balancePayAmount;
	}
	public double getShippingAmount() {
		return ShippingAmount;
	}
	public void setShippingAmount(double shippingAmount) {
		ShippingAmount = shippingAmount;
	}
	public double getTaxAmount() {
		return TaxAmount;
	}
	public void setTaxAmount(double taxAmount) {
		TaxAmount = taxAmount;
	}
	public String getTaxAmountStr() {
		return TaxAmountStr;
	}
	/**
	 * Kept separately from TaxAmount and never derived from it, so updating one does not change
	 * the other.
	 */
	public void setTaxAmountStr(String taxAmountStr) {
		TaxAmountStr = taxAmountStr;
	}
	public double getCommissionAmount() {
		return CommissionAmount;
	}
	public void setCommissionAmount(double commissionAmount) {
		CommissionAmount = commissionAmount;
	}
	/**
	 * Returns the live list, not a copy, so adding or removing groups through the result changes
	 * this order; the result is null until a list has been set.
	 */
	public List<OrderItemGroup> getOrderItemGroupList() {
		return OrderItemGroupList;
	}
	/**
	 * Keeps the caller's list object, so later changes the caller makes to that list show through
	 * this order.
	 */
	public void setOrderItemGroupList(List<OrderItemGroup> orderItemGroupList) {
		OrderItemGroupList = orderItemGroupList;
	}
	public List<OrderGiftItem> getPlusPriceItemList() {
		return PlusPriceItemList;
	}
	public void setPlusPriceItemList(List<OrderGiftItem> plusPriceItemList) {
		PlusPriceItemList = plusPriceItemList;
	}
	public List<OrderGiftItem> getPlatPlusPriceItemList() {
		return PlatPlusPriceItemList;
	}
	public void setPlatPlusPriceItemList(List<OrderGiftItem> platPlusPriceItemList) {
		PlatPlusPriceItemList = platPlusPriceItemList;
	}
	public List<OrderGiftItem> getGiftItemList() {
		return GiftItemList;
	}
	public void setGiftItemList(List<OrderGiftItem> giftItemList) {
		GiftItemList = giftItemList;
	}
	public List<OrderAttachment> getAttachmentItemList() {
		return AttachmentItemList;
	}
	public void setAttachmentItemList(List<OrderAttachment> attachmentItemList) {
		AttachmentItemList = attachmentItemList;
	}
	public List<OrderItemDiscountInfo> getDiscountDetailList() {
		return DiscountDetailList;
	}
	public void setDiscountDetailList(List<OrderItemDiscountInfo> discountDetailList) {
		DiscountDetailList = discountDetailList;
	}
	
	/**
	 * A stored total only; it is not summed from DiscountDetailList, so the two agree only if
	 * whoever fills the object sets both.
	 */
	public double getTotalDiscountAmount() {
		return TotalDiscountAmount;
	}
	public void setTotalDiscountAmount(double totalDiscountAmount) {
		TotalDiscountAmount = totalDiscountAmount;
	}
	public double getTotalRewardedBalance() {
		return TotalRewardedBalance;
	}
	public void setTotalRewardedBalance(double totalRewardedBalance) {
		TotalRewardedBalance = totalRewardedBalance;
	}
	public int getTotalRewardedPoint() {
		return TotalRewardedPoint;
	}
	public void setTotalRewardedPoint(int totalRewardedPoint) {
		TotalRewardedPoint = totalRewardedPoint;
	}
	public double getTotalShipFeeDiscountAmt() {
		return TotalShipFeeDiscountAmt;
	}
	public void setTotalShipFeeDiscountAmt(double totalShipFeeDiscountAmt) {
		TotalShipFeeDiscountAmt = totalShipFeeDiscountAmt;
	}
	public int getTotalWeight() {
		return TotalWeight;
	}
	/**
	 * Accepts any int, including values above MaxWeight or below zero; no comparison between the
	 * two is made here.
	 */
	public void setTotalWeight(int totalWeight) {
		TotalWeight = totalWeight;
	}
	
    public int getMaxWeight() {
		return MaxWeight;
	}
	public void setMaxWeight(int maxWeight) {
		MaxWeight = maxWeight;
	}
	public int getTotalItemCount() {
		return TotalItemCount;
	}
	public void setTotalItemCount(int totalItemCount) {
		TotalItemCount = totalItemCount;
	}
	
	public int getTotalProductCount() {
		return TotalProductCount;
	}
	
	public void setTotalProductCount(int totalProductCount) {
		TotalProductCount = totalProductCount;
	}
	/**
	 * TotalItemCount, TotalProductCount and this count are three independent ints. None of them is
	 * computed from OrderItemGroupList or from the others.
	 */
	public int getAllTotalProductCount() {
		return AllTotalProductCount;
	}
	public void setAllTotalProductCount(int allTotalProductCount) {
		AllTotalProductCount = allTotalProductCount;
	}
	public int getCouponCodeSysNo() {
		return CouponCodeSysNo;
	}
	public void setCouponCodeSysNo(int couponCodeSysNo) {
		CouponCodeSysNo = couponCodeSysNo;
	}
	public String getCouponCode() {
		return CouponCode;
	}
	public void setCouponCode(String couponCode) {
		CouponCode = couponCode;
	}
	public int getCouponSysNo() {
		return CouponSysNo;
	}
	public void setCouponSysNo(int couponSysNo) {
		CouponSysNo = couponSysNo;
	}
	public String getCouponName() {
		return CouponName;
	}
	public void setCouponName(String couponName) {
		CouponName = couponName;
	}
	public double getCouponAmount() {
		return CouponAmount;
	}
	/**
	 * Each coupon field has its own setter and none resets the others. Replacing one coupon with
	 * another therefore leaves any field that is not set again holding its old value, and an int
	 * or double never set reads as 0.
	 */
	public void setCouponAmount(double couponAmount) {
		CouponAmount = couponAmount;
	}
	public String getCouponErrorDesc() {
		return CouponErrorDesc;
	}
	public void setCouponErrorDesc(String couponErrorDesc) {
		CouponErrorDesc = couponErrorDesc;
	}
	public String getCoupongRulesType() {
		return CoupongRulesType;
	}
	public void setCoupongRulesType(String coupongRulesType) {
		CoupongRulesType = coupongRulesType;
	}
	public List<OrderProductItem> getCouponProductList() {
		return CouponProductList;
	}
	public void setCouponProductList(List<OrderProductItem> couponProductList) {
		CouponProductList = couponProductList;
	}
	/**
	 * Not computed from TotalProductAmount, ShippingAmount, TaxAmount, discounts or payments; it
	 * returns exactly the last value set, or 0.0 if none was.
	 */
	public double getSOAmount() {
		return SOAmount;
	}
	public void setSOAmount(double sOAmount) {
		SOAmount = sOAmount;
	}
	
	
	public double getTotalProductAmount() {
		return TotalProductAmount;
	}
	public void setTotalProductAmount(double totalProductAmount) {
		TotalProductAmount = totalProductAmount;
	}
	public double getCashPayAmount() {
		return CashPayAmount;
	}
	/**
	 * Stores the value as given; no relation to SOAmount or to the other payment amounts is
	 * checked.
	 */
	public void setCashPayAmount(double cashPayAmount) {
		CashPayAmount = cashPayAmount;
	}
	public String getLanguageCode() {
		return LanguageCode;
	}
	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}
	public int getOrderSource() {
		return OrderSource;
	}
	public void setOrderSource(int orderSource) {
		OrderSource = orderSource;
	}
	public int getCreateUserSysNo() {
		return CreateUserSysNo;
	}
	public void setCreateUserSysNo(int createUserSysNo) {
		CreateUserSysNo = createUserSysNo;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	/**
	 * Each element pairs a String key with another OrderInfo, so one object can carry a tree of
	 * orders. The getter returns the live list, and serializing the parent writes every nested
	 * order along with it.
	 */
	public List<KeyValuePair<String, OrderInfo>> getSubOrderList() {
		return SubOrderList;
	}
	public void setSubOrderList(List<KeyValuePair<String, OrderInfo>> subOrderList) {
		SubOrderList = subOrderList;
	}
	public String getShoppingCartID() {
		return ShoppingCartID;
	}
	public void setShoppingCartID(String shoppingCartID) {
		ShoppingCartID = shoppingCartID;
	}
	public String getInUser() {
		return InUser;
	}
	public void setInUser(String inUser) {
		InUser = inUser;
	}
	public String getInDate() {
		return InDate;
	}
	/**
	 * The date is held as a String with no parsing or format check, so any text, including null,
	 * is accepted.
	 */
	public void setInDate(String inDate) {
		InDate = inDate;
	}
	public String getCompanyCode() {
		return CompanyCode;
	}
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public String getIPAddress() {
		return IPAddress;
	}
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}
	public String getWarmTips() {
		return WarmTips;
	}
	public void setWarmTips(String warmTips) {
		WarmTips = warmTips;
	}
	public String getShipTypeDesc() {
		return ShipTypeDesc;
	}
	public void setShipTypeDesc(String shipTypeDesc) {
		ShipTypeDesc = shipTypeDesc;
	}
	public int getEntryPortID() {
		return EntryPortID;
	}
	public void setEntryPortID(int entryPortID) {
		EntryPortID = entryPortID;
	}
	public String getEntryPortName() {
		return EntryPortName;
	}
	public void setEntryPortName(String entryPortName) {
		EntryPortName = entryPortName;
	}
	/**
	 * This list and StoreCouponList are separate references, so setting one leaves the other
	 * unchanged. Neither is created by this class, so both read as null until set.
	 */
	public List<StoreCouponInfo> getStoreCouponCodeList() {
		return StoreCouponCodeList;
	}
	public void setStoreCouponCodeList(List<StoreCouponInfo> storeCouponCodeList) {
		StoreCouponCodeList = storeCouponCodeList;
	}
	public List<StoreCouponInfo> getStoreCouponList() {
		return StoreCouponList;
	}
	public void setStoreCouponList(List<StoreCouponInfo> storeCouponList) {
		StoreCouponList = storeCouponList;
	}
	public double getStoreCouponAmount() {
		return StoreCouponAmount;
	}
	/**
	 * Like the other coupon fields, the store coupon amount, code, number, name and error text are
	 * independent and are never cleared together.
	 */
	public void setStoreCouponAmount(double storeCouponAmount) {
		StoreCouponAmount = storeCouponAmount;
	}
	public String getStoreCouponCode() {
		return StoreCouponCode;
	}
	public void setStoreCouponCode(String storeCouponCode) {
		StoreCouponCode = storeCouponCode;
	}
	public int getStoreCouponCodeSysNo() {
		return StoreCouponCodeSysNo;
	}
	public void setStoreCouponCodeSysNo(int storeCouponCodeSysNo) {
		StoreCouponCodeSysNo = storeCouponCodeSysNo;
	}
	public String getStoreCouponName() {
		return StoreCouponName;
	}
	public void setStoreCouponName(String storeCouponName) {
		StoreCouponName = storeCouponName;
	}
	public String getStoreCouponErrorDesc() {
		return StoreCouponErrorDesc;
	}
	public void setStoreCouponErrorDesc(String storeCouponErrorDesc) {
		StoreCouponErrorDesc = storeCouponErrorDesc;
	}
	/**
	 * Static, so JavaBeans introspection does not treat it as a property; it just returns the
	 * serialization constant declared at the top of the class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
