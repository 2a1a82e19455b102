/*
 * Describes one ordered product: order type, number and date, the item's SysNo, product ID, title
 * and image, payment type name, paid and tariff amounts, quantity, price, and property name/value
 * pairs held in the inner ProductGroupProperties class. Every instance field has a SerializedName
 * key equal to its Java name, and accessors pass values through unchanged.
 */
package com.pelmebex.app.entity.myaccount.nocomment;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NoCommentItemInfo implements Serializable {

	/**
	 * Java serialization checks this number when reading an instance back, so changing it makes
	 * previously written instances unreadable.
	 */
	private static final long serialVersionUID = -1251358444087657521L;

	@SerializedName("SOType")
	private int SOType;

	@SerializedName("OrderDate")
	private String OrderDate;

	@SerializedName("SOSysNo")
	private int SOSysNo;

	@SerializedName("SysNo")
	private int SysNo;

	@SerializedName("ProductID")
	private String ProductID;

	@SerializedName("ProductTitle")
	private String ProductTitle;

	@SerializedName("DefaultImage")
	private String DefaultImage;

	@SerializedName("PayTypeName")
	private String PayTypeName;

	/**
	 * PayAmount and TariffAmt are int while Price is float, so only Price holds fractional values.
	 */
	@SerializedName("PayAmount")
	private int PayAmount;

	@SerializedName("TariffAmt")
	private int TariffAmt;

	@SerializedName("Quantity")
	private int Quantity;

	@SerializedName("Price")
	private float Price;

	/**
	 * Field and inner class share the name ProductGroupProperties. Java reads the name as the type
	 * in type positions and as this field in expressions, so a qualified access needs
	 * NoCommentItemInfo.ProductGroupProperties.
	 */
	@SerializedName("ProductGroupProperties")
	private List<ProductGroupProperties> ProductGroupProperties;

	public int getSOType() {
		return SOType;
	}

	public void setSOType(int sOType) {
		SOType = sOType;
	}

	public String getOrderDate() {
		return OrderDate;
	}

	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}

	public int getSOSysNo() {
		return SOSysNo;
	}

	public void setSOSysNo(int sOSysNo) {
		SOSysNo = sOSysNo;
	}

	public int getSysNo() {
		return SysNo;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductTitle() {
		return ProductTitle;
	}

	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}

	public String getDefaultImage() {
		return DefaultImage;
	}

	public void setDefaultImage(String defaultImage) {
		DefaultImage = defaultImage;
	}

	public String getPayTypeName() {
		return PayTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		PayTypeName = payTypeName;
	}

	public int getPayAmount() {
		return PayAmount;
	}

	public void setPayAmount(int payAmount) {
		PayAmount = payAmount;
	}

	public int getTariffAmt() {
		return TariffAmt;
	}

	public void setTariffAmt(int tariffAmt) {
		TariffAmt = tariffAmt;
	}

	public int getQuantity() {
		return Quantity;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}

	public float getPrice() {
		return Price;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public List<ProductGroupProperties> getProductGroupProperties() {
		return ProductGroupProperties;
	}

	public void setProductGroupProperties(List<ProductGroupProperties> productGroupProperties) {
		ProductGroupProperties = productGroupProperties;
	}

	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing NoCommentItemInfo
	 * and Java serialization writes that object along with it. Creating one by hand needs an outer
	 * instance, as in outer.new ProductGroupProperties().
	 */
	public class ProductGroupProperties implements Serializable {

		/**
		 * Checked separately from the outer class's serialVersionUID when instances are read back.
		 */
		private static final long serialVersionUID = 8743452011816324576L;

		/** 商品编号 */
		@SerializedName("ProductSysNo")
		private int ProductSysNo;

		/** 属性名称 */
		@SerializedName("PropertyDescription")
		private String PropertyDescription;

		/** 属性值 */
		@SerializedName("ValueDescription")
		private String ValueDescription;

		public int getProductSysNo() {
			return ProductSysNo;
		}

		public void setProductSysNo(int productSysNo) {
			ProductSysNo = productSysNo;
		}

		public String getPropertyDescription() {
			return PropertyDescription;
		}

		public void setPropertyDescription(String propertyDescription) {
			PropertyDescription = propertyDescription;
		}

		public String getValueDescription() {
			return ValueDescription;
		}

		public void setValueDescription(String valueDescription) {
			ValueDescription = valueDescription;
		}

	}

}
