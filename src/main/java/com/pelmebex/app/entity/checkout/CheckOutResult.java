/*
 * Maps the server's checkout reply. It carries a submit flag with error messages, the built order,
 * the item parameter string and the payment and address choices. The real-name record and applied
 * coupon details come with it.
 */
package com.pelmebex.app.entity.checkout;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.cart.OrderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 结算结果
 */
public class CheckOutResult implements Serializable {

	private static final long serialVersionUID = 1L;

	// 是否可提交
	@SerializedName("HasSucceed")
	private boolean HasSucceed;

	// 错误信息
	@SerializedName("ErrorMessages")
	private List<String> ErrorMessages;

	// 订单信息
	@SerializedName("ReturnData")
	private OrderInfo ReturnData;

	/**
	 * Same JSON name as the field in CheckOutContext, so the string can be handed back into the
	 * next checkout request.
	 */
	@SerializedName("ShoppingItemParam")
	private String ShoppingItemParam;

	// 已选支付方式
	@SerializedName("SelPayType")
	private PayTypeInfo SelPayType;

	// 可选支付方式
	@SerializedName("PayTypeList")
	private List<PayTypeInfo> PayTypeList;

	// 已选收货地址
	@SerializedName("SelShippingAddress")
	private ShippingContactInfo SelShippingAddress;

	// 实名认证信息
	@SerializedName("CustomerAuthenticationInfo")
	private CustomerAuthenticationInfo CustomerAuthenticationInfo;

	// 使用的优惠券码
	@SerializedName("ApplyCouponCode")
	private String ApplyCouponCode;

	// 使用的优惠券名称
	@SerializedName("ApplyCouponName")
	private String ApplyCouponName;

	// 优惠券使用提示
	@SerializedName("ApplyedCouponDesc")
	private String ApplyedCouponDesc;

	public boolean isHasSucceed() {
		return HasSucceed;
	}

	public void setHasSucceed(boolean hasSucceed) {
		HasSucceed = hasSucceed;
	}

	public List<String> getErrorMessages() {
		return ErrorMessages;
	}

	public void setErrorMessages(List<String> errorMessages) {
		ErrorMessages = errorMessages;
	}

	public OrderInfo getReturnData() {
		return ReturnData;
	}

	public void setReturnData(OrderInfo returnData) {
		ReturnData = returnData;
	}

	public String getShoppingItemParam() {
		return ShoppingItemParam;
	}

	public void setShoppingItemParam(String shoppingItemParam) {
		ShoppingItemParam = shoppingItemParam;
	}

	/**
	 * Selected pay type, pay type list, selected address and coupon fields have getters only; they
	 * come from the reply, not client code.
	 */
	public PayTypeInfo getSelPayType() {
		return SelPayType;
	}

	public List<PayTypeInfo> getPayTypeList() {
		return PayTypeList;
	}

	public ShippingContactInfo getSelShippingAddress() {
		return SelShippingAddress;
	}

	public CustomerAuthenticationInfo getCustomerAuthenticationInfo() {
		return CustomerAuthenticationInfo;
	}

	/**
	 * The real-name record is the one object here that client code can replace after parsing.
	 */
	public void setCustomerAuthenticationInfo(CustomerAuthenticationInfo customerAuthenticationInfo) {
		CustomerAuthenticationInfo = customerAuthenticationInfo;
	}

	public String getApplyCouponCode() {
		return ApplyCouponCode;
	}

	public String getApplyCouponName() {
		return ApplyCouponName;
	}

	public String getApplyedCouponDesc() {
		return ApplyedCouponDesc;
	}
}
