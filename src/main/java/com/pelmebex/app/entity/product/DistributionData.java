/*
 * Empty Serializable type with no fields or methods.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;

public class DistributionData implements Serializable {
	private static final long serialVersionUID = 1L;
}
