/*
 * JSON-mapped wrapper around one image address; it is filled through the setter and sent inside a
 * review request's image list.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class ImageUrl implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ImageUrl")
	private String mImageUrl;

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}
}
