/*
 * Models one order summary: payment flags, order and customer numbers, status code and text, order
 * type, date string, address, a nested payment, item list and amount, and the real paid amount.
 * Each field carries a serialized-name annotation, many of which differ in case from the field
 * name. The nested Payment, SOItemListInfo and Amount types are Serializable like the outer class,
 * each with its own serialVersionUID, and all other members are accessors.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderItemInfo implements Serializable{

	private static final long serialVersionUID = 2073606782320896523L;
	
	/**
	 * IsNetPay is a boolean but IsNetPayed is an int, so the two flags are read differently.
	 */
	@SerializedName("IsNetPay")
	private boolean IsNetPay;
	@SerializedName("IsNetPayed")
	private int IsNetPayed;
	/**
	 * Paired with getter isShowPay and setter setShowPay; the getter has the same name as the
	 * field.
	 */
	@SerializedName("IsShowPay")
	private boolean isShowPay;
	@SerializedName("SoSysNo")
	private int SoSysNo;
	@SerializedName("Status")
	private int status;
	@SerializedName("CustomerSysNo")
	private int customerSysNo;
	@SerializedName("SOType")
	private int sOType;
	/**
	 * Kept as the string received under OrderDateString; nothing here parses it into a date.
	 */
	@SerializedName("OrderDateString")
	private String orderDate;
	@SerializedName("ReceiveAddress")
    private String receiveAddress;
	@SerializedName("StatusText")
	private String statusText;	
	@SerializedName("Payment")
	private Payment payment;
	@SerializedName("SOItemList")
	private List<SOItemListInfo> sOItemList;
	@SerializedName("Amount")
	private Amount amount;
	/**
	 * A float, while Amount.payPrice is an int; the two are stored separately and nothing here
	 * relates them.
	 */
	@SerializedName("RealPayAmt")
	private float realPayAmt;
	
	
	/**
	 * The casing getsOType and setsOType follows the field name sOType, not the usual getter
	 * pattern.
	 */
	public int getsOType() {
		return sOType;
	}
	public void setsOType(int sOType) {
		this.sOType = sOType;
	}
	public boolean isIsNetPay() {
		return IsNetPay;
	}
	public void setIsNetPay(boolean isNetPay) {
		IsNetPay = isNetPay;
	}
	public int getIsNetPayed() {
		return IsNetPayed;
	}
	public void setIsNetPayed(int isNetPayed) {
		IsNetPayed = isNetPayed;
	}
	public boolean isShowPay() {
		return isShowPay;
	}
	public void setShowPay(boolean isShowPay) {
		this.isShowPay = isShowPay;
	}
	public void setRealPayAmt(float realPayAmt) {
		this.realPayAmt = realPayAmt;
	}
	/**
	 * An inner class, not a static nested one, so creating it in code needs an enclosing instance,
	 * as in order.new Payment().
	 */
	public class Payment implements Serializable{

		private static final long serialVersionUID = 586107160194095714L;
		
		@SerializedName("PayTypeID")
		private int payTypeID;
		@SerializedName("PayTypeName")
		private String payTypeName;
		public int getPayTypeID() {
			return payTypeID;
		}
		public void setPayTypeID(int payTypeID) {
			this.payTypeID = payTypeID;
		}
		public String getPayTypeName() {
			return payTypeName;
		}
		public void setPayTypeName(String payTypeName) {
			this.payTypeName = payTypeName;
		}		
	}
	
	/**
	 * Also an inner class, so the same enclosing-instance rule applies; each entry keeps
	 * ProductName and ProductTitle as separate fields.
	 */
	public class SOItemListInfo implements Serializable{
		private static final long serialVersionUID = -5189980800801623196L;
		
		@SerializedName("SOSysNo")
		private int sOSysNo;
		@SerializedName("ProductSysNo")
		private int productSysNo;
		@SerializedName("ProductName")
		private String productName;
		@SerializedName("ProductTitle")
		private String productTitle;
		@SerializedName("ProductID")
		private String productID;
		@SerializedName("Quantity")
		private int quantity;
		@SerializedName("Weight")
		private int weight;
		@SerializedName("DefaultImage")
		private String defaultImage;
		public int getsOSysNo() {
			return sOSysNo;
		}
		public void setsOSysNo(int sOSysNo) {
			this.sOSysNo = sOSysNo;
		}
		public int getProductSysNo() {
			return productSysNo;
		}
		public void setProductSysNo(int productSysNo) {
			this.productSysNo = productSysNo;
		}
		public String getProductName() {
			return productName;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public String getProductTitle() {
			return productTitle;
		}
		public void setProductTitle(String productTitle) {
			this.productTitle = productTitle;
		}
		public String getProductID() {
			return productID;
		}
		public void setProductID(String productID) {
			this.productID = productID;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		public int getWeight() {
			return weight;
		}
		public void setWeight(int weight) {
			this.weight = weight;
		}
		public String getDefaultImage() {
			return defaultImage;
		}
		public void setDefaultImage(String defaultImage) {
			this.defaultImage = defaultImage;
		}
		
	}
	
	
	/**
	 * Holds only the pay price, as a whole int.
	 */
	private class Amount implements Serializable{
		private static final long serialVersionUID = 6142664025337465788L;
		
		@SerializedName("PayPrice")
		private int payPrice;
		
		
		public int getPayPrice() {
			return payPrice;
		}
		public void setPayPrice(int payPrice) {
			this.payPrice = payPrice;
		}
	}
	
	
	public int getSoSysNo() {
		return SoSysNo;
	}
	public void setSoSysNo(int soSysNo) {
		SoSysNo = soSysNo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCustomerSysNo() {
		return customerSysNo;
	}
	public void setCustomerSysNo(int customerSysNo) {
		this.customerSysNo = customerSysNo;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public String getReceiveAddress() {
		return receiveAddress;
	}
	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}
	public String getStatusText() {
		return statusText;
	}
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	public Payment getPayment() {
		return payment;
	}
	public void setPayment(Payment payment) {
		this.payment = payment;
	}
	/**
	 * Returns the stored list itself, so changes made through it alter this order.
	 */
	public List<SOItemListInfo> getsOItemList() {
		return sOItemList;
	}
	public void setsOItemList(List<SOItemListInfo> sOItemList) {
		this.sOItemList = sOItemList;
	}
	public Amount getAmount() {
		return amount;
	}
	public void setAmount(Amount amount) {
		this.amount = amount;
	}
	public float getRealPayAmt() {
		return realPayAmt;
	}
	
	

}
