/*
 * Empty serializable class with no fields, so it carries no data.
 */
package com.pelmebex.app.entity.search;

import java.io.Serializable;

public class SearchPriceRangesInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
