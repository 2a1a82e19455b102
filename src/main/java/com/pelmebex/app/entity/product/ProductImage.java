/*
 * Holds two URL strings for one product image at different sizes. The class adds no URL building
 * or validation.
 */
package com.pelmebex.app.entity.product;

import java.io.Serializable;

public class ProductImage implements Serializable {

	private static final long serialVersionUID = -6984458335308841116L;

	private String ImageUrlBig;
	private String ImageUrlHuge;

	/**
	 * 大图
	 * 
	 * @return
	 */
	public String getImageUrlBig() {
		return ImageUrlBig;
	}

	public void setImageUrlBig(String ImageUrlBig) {
		this.ImageUrlBig = ImageUrlBig;
	}

	/**
	 * 巨图
	 * 
	 * @return
	 */
	public String getImageUrlHuge() {
		return ImageUrlHuge;
	}

	public void setImageUrlHuge(String ImageUrlHuge) {
		this.ImageUrlHuge = ImageUrlHuge;
	}

	/**
	 * Returns the fixed serialization constant. Nothing else reads it in this class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
