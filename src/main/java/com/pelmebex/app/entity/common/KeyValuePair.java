/*
 * Generic serializable holder for one key and one value, bound to the JSON keys Key and Value.
 */
package com.pelmebex.app.entity.common;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization only works when the key and value objects are themselves serializable;
 * otherwise writing throws NotSerializableException.
 */
public class KeyValuePair<T1, T2> implements Serializable {

	private static final long serialVersionUID = 7303639593657362421L;
	
	@SerializedName(value="Key")
	private T1 mKey;
	
	@SerializedName(value="Value")
	private T2 mValue;

	public T1 getKey() {
		return mKey;
	}

	public void setKey(T1 key) {
		this.mKey = key;
	}

	public T2 getValue() {
		return mValue;
	}

	public void setValue(T2 value) {
		this.mValue = value;
	}
}
