/*
 * One section of a floor: a number, a name, a priority and a Hiden int, all read-only after JSON
 * mapping. The class sorts nothing by priority and treats Hiden as a plain number.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class FloorSectionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("SysNo")
	private int mSysNo;
	@SerializedName("SectionName")
	private String mSectionName;
	@SerializedName("Priority")
	private int mPriority;
	@SerializedName("Hiden")
	private int mHiden;

	public int getSysNo() {
		return mSysNo;
	}

	public String getSectionName() {
		return mSectionName;
	}

	public int getPriority() {
		return mPriority;
	}

	public int getHiden() {
		return mHiden;
	}
}
