/*
 * Carries exactly two property/value description pairs, each field bound to a JSON key through
 * SerializedName. There is no slot for a third pair.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class ProductGroupPropertyInfo implements Serializable {

	private static final long serialVersionUID = -7028943944549611479L;

	/**
	 * Fields 1 and 2 form parallel pairs: PropertyDescription1 goes with ValueDescription1, and
	 * likewise for 2. Keep such pairs together when adding more.
	 */
	@SerializedName("PropertyDescription1")
	private String mPropertyDescription1;

	@SerializedName("ValueDescription1")
	private String mValueDescription1;

	@SerializedName("PropertyDescription2")
	private String mPropertyDescription2;

	@SerializedName("ValueDescription2")
	private String mValueDescription2;

	/**
	 * The accessors appear in an order unrelated to the fields, but each one still reads or writes
	 * only its own field.
	 */
	public void setValueDescription2(String valueDescription2) {
		this.mValueDescription2 = valueDescription2;
	}

	public String getValueDescription2() {
		return mValueDescription2;
	}

	public void setPropertyDescription2(String propertyDescription2) {
		this.mPropertyDescription2 = propertyDescription2;
	}

	public String getPropertyDescription2() {
		return mPropertyDescription2;
	}

	public void setPropertyDescription1(String propertyDescription1) {
		this.mPropertyDescription1 = propertyDescription1;
	}

	public String getPropertyDescription1() {
		return mPropertyDescription1;
	}

	public void setValueDescription1(String valueDescription1) {
		this.mValueDescription1 = valueDescription1;
	}

	public String getValueDescription1() {
		return mValueDescription1;
	}

}
