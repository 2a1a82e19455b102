/*
 * Serializable wrapper around a single Key string, held by SearchNewResultInfo as its condition
 * object, with a plain getter and setter.
 */
package com.pelmebex.app.entity.search;

import java.io.Serializable;

/** * 搜索返回 condition 实体类 */
public class SearchconditionInfo implements Serializable {
	
	private String Key;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}
	
	
}
