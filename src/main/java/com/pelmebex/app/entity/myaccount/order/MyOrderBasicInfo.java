/*
 * Models one order: identifiers, dates, status, payment and delivery details, flags for cancel,
 * pay and tracking actions, its line items, and a nested MyOrderAmountInfo breakdown. Most
 * instance fields carry SerializedName keys, many differing from the Java names. Several fields
 * are reachable through both a plain and an m-prefixed accessor pair that share storage.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.pelmebex.app.entity.checkout.PayTypeInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyOrderBasicInfo implements Serializable {

	/**
	 * Type codes for SOType; nothing in this class reads them.
	 */
	public static final int SOTYPE_NORMAL = 0;

	public static final int SOTYPE_GROUPBUY = 7;// 团购的ID

	private static final long serialVersionUID = -5010701566847332941L;

	/**
	 * The order amount is stored as a String, while TariffAmt, mRealPayAmt and UISOTotalAmt are
	 * double.
	 */
	@SerializedName("SoAmt")
	private String mSOAmount;

	@SerializedName("SoSysNo")
	private int mSONumber;

	/**
	 * TariffAmt, SOType and Status carry no SerializedName tag, unlike the other instance fields.
	 */
	private double TariffAmt;

	private int SOType;

	@SerializedName("NetPayType")
	private int mPayTypeID;

	@SerializedName("OrderDateString")
	private String mOrderDate;

	/**
	 * Numeric status: only setStatus(int) writes it and no method here reads it. getStatus and
	 * setStatus(String) work on mStatus, the StatusText string.
	 */
	private int Status;

	@SerializedName("StatusText")
	private String mStatus;

	/** 真实支付的金额 */
	@SerializedName("RealPayAmt")
	private double mRealPayAmt;

	@SerializedName("CanCancelOrder")
	private boolean mIsCancelOrder;

	/**
	 * Tagged CanPayOrder and exposed as isShowPayButton and ismIsShowPayType; setIsShowPayButton
	 * and setmIsShowPayType both write it.
	 */
	@SerializedName("CanPayOrder")
	private boolean mIsShowPayType;

	@SerializedName("IsShowOrderTracking")
	private boolean mIsShowOrderTracking;

	@SerializedName("SOItemList")
	private List<MyOrderItem> mMasterItemList;

	/**
	 * Nested amount breakdown under key Amount; null until set.
	 */
	@SerializedName("Amount")
	private MyOrderAmountInfo AmountInfo;

	// 支付方式
	@SerializedName("Payment")
	private PayTypeInfo Payment;

	// 配送货时间
	@SerializedName("DeliveryDateString")
	private String DeliveryDateString;

	// 配送货时候段
	@SerializedName("DeliveryTimeRange")
	private String DeliveryTimeRange;

	// 订单金额
	@SerializedName("SOTotalAmt")
	private double UISOTotalAmt;

	public double getRealPayAmt() {
		return mRealPayAmt;
	}

	public void setRealPayAmt(double realPayAmount) {
		mRealPayAmt = realPayAmount;
	}

	public int getPayTypeID() {
		return mPayTypeID;
	}

	public void setPayTypeID(int payTypeID) {
		this.mPayTypeID = payTypeID;
	}

	public int getSONumber() {
		return mSONumber;
	}

	public void setSONumber(int number) {
		mSONumber = number;
	}

	public String getOrderDate() {
		return mOrderDate;
	}

	public void setOrderDate(String orderDate) {
		mOrderDate = orderDate;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		mStatus = status;
	}

	public String getSOAmount() {
		return mSOAmount;
	}

	public void setSOAmount(String amount) {
		mSOAmount = amount;
	}

	public boolean isCancelOrder() {
		return mIsCancelOrder;
	}

	public void setCancelOrder(boolean isCancelOrder) {
		mIsCancelOrder = isCancelOrder;
	}

	public void setIsShowOrderTracking(boolean isShowOrderTracking) {
		mIsShowOrderTracking = isShowOrderTracking;
	}

	public boolean isShowOrderTracking() {
		return mIsShowOrderTracking;
	}

	public void setIsShowPayButton(boolean isShowPayType) {
		mIsShowPayType = isShowPayType;
	}

	public boolean isShowPayButton() {
		return mIsShowPayType;
	}

	public void setMasterItemList(List<MyOrderItem> masterItemList) {
		mMasterItemList = masterItemList;
	}

	public List<MyOrderItem> getMasterItemList() {
		return mMasterItemList;
	}

	/**
	 * From here, m-prefixed accessors repeat earlier ones on the same fields: getmSONumber with
	 * getSONumber, getmOrderDate with getOrderDate, getmSOAmount with getSOAmount, and likewise
	 * for the flags, pay type and item list. A write through either name is seen by both.
	 */
	public int getmSONumber() {
		return mSONumber;
	}

	public void setmSONumber(int mSoNumber) {
		this.mSONumber = mSoNumber;
	}

	public int getSOType() {
		return SOType;
	}

	public void setSOType(int sOType) {
		SOType = sOType;
	}

	public String getmOrderDate() {
		return mOrderDate;
	}

	public void setmOrderDate(String mOrderDate) {
		this.mOrderDate = mOrderDate;
	}

	public String getmSOAmount() {
		return mSOAmount;
	}

	public void setmSOAmount(String mSoAmout) {
		this.mSOAmount = mSoAmout;
	}

	public double getTariffAmt() {
		return TariffAmt;
	}

	public void setTariffAmt(double tariffAmt) {
		TariffAmt = tariffAmt;
	}

	public String getDeliveryDateString() {
		return DeliveryDateString;
	}

	public void setDeliveryDateString(String deliveryDateString) {
		DeliveryDateString = deliveryDateString;
	}

	public String getDeliveryTimeRange() {
		return DeliveryTimeRange;
	}

	public void setDeliveryTimeRange(String deliveryTimeRange) {
		DeliveryTimeRange = deliveryTimeRange;
	}

	public boolean ismIsCancelOrder() {
		return mIsCancelOrder;
	}

	public void setmIsCancelOrder(boolean mIsCancelOrder) {
		this.mIsCancelOrder = mIsCancelOrder;
	}

	public boolean ismIsShowOrderTracking() {
		return mIsShowOrderTracking;
	}

	public void setmIsShowOrderTracking(boolean mIsShowOrderTracking) {
		this.mIsShowOrderTracking = mIsShowOrderTracking;
	}

	public boolean ismIsShowPayType() {
		return mIsShowPayType;
	}

	public void setmIsShowPayType(boolean mIsShowPayType) {
		this.mIsShowPayType = mIsShowPayType;
	}

	public int getmPayTypeID() {
		return mPayTypeID;
	}

	public void setmPayTypeID(int mPayTypeID) {
		this.mPayTypeID = mPayTypeID;
	}

	/**
	 * getmPayAmount and setmPayAmount read and write mRealPayAmt, the same value getRealPayAmt
	 * returns.
	 */
	public double getmPayAmount() {
		return mRealPayAmt;
	}

	public void setmPayAmount(double mPayAmount) {
		this.mRealPayAmt = mPayAmount;
	}

	public List<MyOrderItem> getmMasterItemList() {
		return mMasterItemList;
	}

	public void setmMasterItemList(List<MyOrderItem> mMasterItemList) {
		this.mMasterItemList = mMasterItemList;
	}

	/**
	 * An int argument selects this overload and sets the numeric Status; a String argument goes to
	 * mStatus instead.
	 */
	public void setStatus(int status) {
		Status = status;
	}

	public MyOrderAmountInfo getAmountInfo() {
		return AmountInfo;
	}

	public void setAmountInfo(MyOrderAmountInfo amountInfo) {
		AmountInfo = amountInfo;
	}

	public double getUISOTotalAmt() {
		return UISOTotalAmt;
	}

	public void setUISOTotalAmt(double uISOTotalAmt) {
		UISOTotalAmt = uISOTotalAmt;
	}

	public PayTypeInfo getPayment() {
		return Payment;
	}

	public void setPayment(PayTypeInfo payment) {
		Payment = payment;
	}

}
