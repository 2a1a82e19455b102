/*
 * Collects the checkout choices sent to the server: item parameters, store coupon data, pay type,
 * address, promotion code and points used.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 结算上下文，提交给服务端构造/提交订单
 */
public class CheckOutContext implements Serializable {

	private static final long serialVersionUID = 1L;

	// 购物车商品参数
	@SerializedName("ShoppingItemParam")
	private String ShoppingItemParam;

	// 店铺优惠券参数(JSON)
	@SerializedName("StoreCouponCodeParam")
	private String StoreCouponCodeParam;

	// 支付方式
	@SerializedName("PayTypeID")
	private int PayTypeID;

	// 收货地址
	@SerializedName("ShippingAddressID")
	private int ShippingAddressID;

	// 优惠券码
	@SerializedName("PromotionCode")
	private String PromotionCode;

	// 使用积分
	@SerializedName("PointPay")
	private int PointPay;

	public String getShoppingItemParam() {
		return ShoppingItemParam;
	}

	public void setShoppingItemParam(String shoppingItemParam) {
		ShoppingItemParam = shoppingItemParam;
	}

	/**
	 * No getter exists for the store coupon parameter; the value leaves only through the mapped
	 * JSON field.
	 */
	public void setStoreCouponCodeParam(String storeCouponCodeParam) {
		StoreCouponCodeParam = storeCouponCodeParam;
	}

	public int getPayTypeID() {
		return PayTypeID;
	}

	public void setPayTypeID(int payTypeID) {
		PayTypeID = payTypeID;
	}

	/**
	 * The shipping address is write-only here too, sent under the ShippingAddressID name.
	 */
	public void setShippingAddressID(int shippingAddressID) {
		ShippingAddressID = shippingAddressID;
	}

	public String getPromotionCode() {
		return PromotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		PromotionCode = promotionCode;
	}

	public int getPointPay() {
		return PointPay;
	}

	public void setPointPay(int pointPay) {
		PointPay = pointPay;
	}
}
