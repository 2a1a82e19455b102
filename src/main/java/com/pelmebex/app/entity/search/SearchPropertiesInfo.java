/*
 * Groups one property key with its list of option values, each a SearchPjnpaiInfo.
 * SearchNewResultInfo keeps a list of these under Properties.
 */
package com.pelmebex.app.entity.search;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索返回实体类的属性实体类
 * */

public class SearchPropertiesInfo implements Serializable {
	private String PropertyKey;
	/**
	 * Only the value list has an explicit JSON name, and the getter and setter keep the m prefix.
	 */
	@SerializedName("PropertyValues")
	private List<SearchPjnpaiInfo> mPropertyValues;

	public String getPropertyKey() {
		return PropertyKey;
	}
	public void setPropertyKey(String propertyKey) {
		PropertyKey = propertyKey;
	}

	public List<SearchPjnpaiInfo> getmPropertyValues() {
		return mPropertyValues;
	}
	public void setmPropertyValues(List<SearchPjnpaiInfo> mPropertyValues) {
		this.mPropertyValues = mPropertyValues;
	}
	
	
}
