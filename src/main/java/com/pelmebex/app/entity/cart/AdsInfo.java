/*
 * Holds a banner's link and the URL of its resource as plain strings that stay null until set,
 * with no check on their form.
 */
package com.pelmebex.app.entity.cart;

public class AdsInfo {
	private String BannerLink;
	private String BannerResourceUrl;
	public String getBannerLink() {
		return BannerLink;
	}
	public void setBannerLink(String bannerLink) {
		BannerLink = bannerLink;
	}
	public String getBannerResourceUrl() {
		return BannerResourceUrl;
	}
	public void setBannerResourceUrl(String bannerResourceUrl) {
		BannerResourceUrl = bannerResourceUrl;
	}
}
