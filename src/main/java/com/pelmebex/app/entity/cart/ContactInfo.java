/*
 * Declares a serializable order-contact type with no fields yet.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

/**
 * 订单联系方式
 */
public class ContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
