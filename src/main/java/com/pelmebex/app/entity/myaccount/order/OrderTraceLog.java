/*
 * Records one trace entry of an order, a time kept as the received string and a note, with a
 * no-argument constructor and plain accessors.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class OrderTraceLog implements Serializable {
	
	private static final long serialVersionUID = 5741587366415347350L;
	
	/**
	 * Takes no arguments and sets nothing, leaving both fields null.
	 */
	public OrderTraceLog() {
	}

	@SerializedName("OptTimeString")
	private String OptTimeString;
	
	@SerializedName("Note")
	private String  Note;
	
	public  String getOptTimeString() {
		return OptTimeString;
	}

	public void setOptTimeString(String optTimeString) {
		OptTimeString = optTimeString;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

}
