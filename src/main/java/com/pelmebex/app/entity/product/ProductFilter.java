/*
 * Describes one filter dimension for a product list: an id, a name, the selectable items, and
 * which item is selected. JSON keys are bound through SerializedName annotations.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductFilter implements Serializable
{
	private static final long serialVersionUID = -1571356805023075485L;
	
	@SerializedName("ID")
	private int mID;
	
	@SerializedName("Name")
	private String mName;
	
	@SerializedName("Items")
	private List<ProductFilterItem> mItems;
	
	/**
	 * Only the selected id has a serialized name. The matching display name below is kept apart
	 * from it.
	 */
	@SerializedName("SelectedEnID")
	private String mSelectedEnID;
	
	/**
	 * This starts as a fixed label instead of null and carries no SerializedName. Unless code
	 * calls the setter, the shown name stays at this default even when a selected id is present.
	 */
	private String mSelectedName = "全部";

	public String getSelectedEnID() {
		return mSelectedEnID;
	}

	public void setSelectedEnID(String selectedEnID) {
		this.mSelectedEnID = selectedEnID;
	}

	public String getSelectedName() {
		return mSelectedName;
	}

	public void setSelectedName(String selectedName) {
		this.mSelectedName = selectedName;
	}

	public int getID() {
		return mID;
	}

	public void setID(int iD) {
		this.mID = iD;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public List<ProductFilterItem> getItems() {
		return mItems;
	}

	public void setItems(List<ProductFilterItem> items) {
		this.mItems = items;
	}

}
