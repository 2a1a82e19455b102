/*
 * Describes one product line in a cart order, adding to OrderItem its pricing (unit price, total
 * sale price, phone credit value), rewarded points, special-activity numbers, quantity, and the
 * attachment and gift lists tied to the line. The class only stores values. TotalSalePrice is not
 * computed from UnitPrice and Quantity, and the list setters keep the passed reference.
 */
package com.pelmebex.app.entity.cart;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderProductItem extends OrderItem implements Serializable {
	/**
	 * Serialization version; it must stay fixed for stored instances to remain readable.
	 */
	private static final long serialVersionUID = 1025440184603931404L;

	private double UnitPrice;

	private double PhoneValue; // 手机话费

	private double TotalSalePrice;

	private int TotalRewardedPoint;

	private int SpecialActivityType;

	private int SpecialActivitySysNo;

	private int Quantity;

	private List<OrderAttachment> AttachmentList;

	private List<OrderGiftItem> GiftList;

	/**
	 * The imported JSON annotation binds this field to the key "IsWished", since the field's own
	 * name carries an m prefix.
	 */
	@SerializedName(value = "IsWished")
	private boolean mIsWished;

	private boolean IsHaveFreeShippingActivity;// 是否包邮
	
	
	/**
	 * Overrides OrderItem's free-shipping accessors so that both read and write the field declared
	 * in this class.
	 */
	@Override
	public boolean isHaveFreeShippingActivity() {
		return IsHaveFreeShippingActivity;
	}

	@Override
	public void setHaveFreeShippingActivity(boolean isHaveFreeShippingActivity) {
		IsHaveFreeShippingActivity = isHaveFreeShippingActivity;
	}

	public double getTotalSalePrice() {
		return TotalSalePrice;
	}

	public void setTotalSalePrice(double totalSalePrice) {
		TotalSalePrice = totalSalePrice;
	}

	public int getTotalRewardedPoint() {
		return TotalRewardedPoint;
	}

	public void setTotalRewardedPoint(int totalRewardedPoint) {
		TotalRewardedPoint = totalRewardedPoint;
	}

	public int getSpecialActivityType() {
		return SpecialActivityType;
	}

	public void setSpecialActivityType(int specialActivityType) {
		SpecialActivityType = specialActivityType;
	}

	public int getSpecialActivitySysNo() {
		return SpecialActivitySysNo;
	}

	public void setSpecialActivitySysNo(int specialActivitySysNo) {
		SpecialActivitySysNo = specialActivitySysNo;
	}

	public int getQuantity() {
		return Quantity;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}

	public List<OrderAttachment> getAttachmentList() {
		return AttachmentList;
	}

	public void setAttachmentList(List<OrderAttachment> attachmentList) {
		AttachmentList = attachmentList;
	}

	public List<OrderGiftItem> getGiftList() {
		return GiftList;
	}

	public void setGiftList(List<OrderGiftItem> giftList) {
		GiftList = giftList;
	}

	/**
	 * Accessor for mIsWished; unlike the other accessors, its name has no get or is prefix.
	 */
	public boolean IsWished() {
		return mIsWished;
	}

	public void setIsWished(boolean isWished) {
		this.mIsWished = isWished;
	}

	public double getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}

	public double getPhoneValue() {
		return PhoneValue;
	}

	public void setPhoneValue(double phoneValue) {
		PhoneValue = phoneValue;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
