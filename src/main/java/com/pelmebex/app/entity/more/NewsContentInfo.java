/*
 * Wraps one news body string, mapped from the JSON key Content into the field mContent, with a
 * getter only.
 */
package com.pelmebex.app.entity.more;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class NewsContentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("Content")
	private String mContent;

	public String getContent() {
		return mContent;
	}
}
