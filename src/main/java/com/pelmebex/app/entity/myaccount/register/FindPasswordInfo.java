/*
 * Empty Serializable type with no fields; it carries only its type name.
 */
package com.pelmebex.app.entity.myaccount.register;

import java.io.Serializable;

public class FindPasswordInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
