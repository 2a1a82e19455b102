/*
 * Pairs a one-character cell type tag with an untyped payload; both are set in the constructor and
 * can be replaced later.
 */
package com.pelmebex.app.entity.home;

public class HomeCellItemInfo {
	private Character Type;
	private Object Data;

	public HomeCellItemInfo(Character type, Object data) {
		this.Type = type;
		this.Data = data;
	}

	public int getType() {
		// Returns the char's int code, so 'A' gives 65; a null Type throws NullPointerException
		// when it is unboxed.
		return this.Type.charValue();
	}
	public void setType(Character type) {
		Type = type;
	}
	public Object getData() {
		return Data;
	}
	public void setData(Object data) {
		Data = data;
	}
	
}
