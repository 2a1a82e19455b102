/*
 * Result of adding a promotion product to the cart: a count plus a banner image URL and link. No
 * serialVersionUID is declared, so the JVM derives one from the class shape.
 */
package com.pelmebex.app.entity.cart;

import java.io.Serializable;

public class PromotionAddProductCartResult implements Serializable {
	private int Num;
	private String BannerResourceUrl;
	private String BannerLink;

	public int getNum() {
		return Num;
	}

	public void setNum(int num) {
		Num = num;
	}

	public String getBannerResourceUrl() {
		return BannerResourceUrl;
	}

	public void setBannerResourceUrl(String bannerResourceUrl) {
		BannerResourceUrl = bannerResourceUrl;
	}

	public String getBannerLink() {
		return BannerLink;
	}

	public void setBannerLink(String bannerLink) {
		BannerLink = bannerLink;
	}

}
