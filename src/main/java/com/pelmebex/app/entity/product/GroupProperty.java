/*
 * Holds two property dimensions, each made of a description and a list of items; each item pairs
 * one property value with a product number, and all values are read-only after JSON
 * deserialization.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GroupProperty implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("PropertyDescription1")
	private String mPropertyDescription1;
	@SerializedName("PropertyDescription2")
	private String mPropertyDescription2;
	@SerializedName("Property1List")
	private List<GroupPropertyItem> mProperty1List;
	@SerializedName("Property2List")
	private List<GroupPropertyItem> mProperty2List;

	public String getPropertyDescription1() {
		return mPropertyDescription1;
	}

	public String getPropertyDescription2() {
		return mPropertyDescription2;
	}

	public List<GroupPropertyItem> getProperty1List() {
		return mProperty1List;
	}

	public List<GroupPropertyItem> getProperty2List() {
		return mProperty2List;
	}
}
