/*
 * Describes one recommended product as a FloorItemProduct subclass, adding an ID, code, name,
 * image and PriceInfo. It overrides the title, promotion title, country name and origin country
 * accessors to read and write its own private fields. Any call through a FloorItemProduct
 * reference therefore reaches these fields rather than storage in the parent. toString shows only
 * the fields declared here.
 */
package com.pelmebex.app.entity.home;

import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.PriceInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class RecommendItemInfo extends FloorItemProduct implements Serializable {

	private static final long serialVersionUID = 5740411135293329485L;

	@SerializedName("ID")
	private int ID;

	@SerializedName("Code")
	private String Code;

	@SerializedName("ProductTitle")
	private String ProductTitle;

	@SerializedName("ProductName")
	private String ProductName;

	@SerializedName("PromotionTitle")
	private String PromotionTitle;

	@SerializedName("ImageUrl")
	private String ImageUrl;

	/**
	 * OriginCountry has no SerializedName, unlike the other fields, so its key comes from the
	 * library's default naming.
	 */
	private String OriginCountry;

	@SerializedName("CountryName")
	private String CountryName;

	/**
	 * Price is a nested PriceInfo object; toString embeds whatever PriceInfo's toString returns,
	 * or null.
	 */
	@SerializedName("Price")
	private PriceInfo Price;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	@Override
	public String getProductTitle() {
		return ProductTitle;
	}

	@Override
	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	@Override
	public String getPromotionTitle() {
		return PromotionTitle;
	}

	@Override
	public void setPromotionTitle(String promotionTitle) {
		PromotionTitle = promotionTitle;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	@Override
	public String getCountryName() {
		return CountryName;
	}

	@Override
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public PriceInfo getPrice() {
		return Price;
	}

	public void setPrice(PriceInfo price) {
		Price = price;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String getOriginCountry() {
		return OriginCountry;
	}

	@Override
	public void setOriginCountry(String originCountry) {
		OriginCountry = originCountry;
	}

	@Override
	public String toString() {
		// Strings are printed in quotes, while ID and Price are not: an item with ID 7, Code A1
		// and no price prints as ID=7, Code='A1', ..., Price=null. Parent-class state is left out
		// because super.toString is not called.
		return "RecommendItemInfo{" +
				"ID=" + ID +
				", Code='" + Code + '\'' +
				", ProductTitle='" + ProductTitle + '\'' +
				", ProductName='" + ProductName + '\'' +
				", PromotionTitle='" + PromotionTitle + '\'' +
				", ImageUrl='" + ImageUrl + '\'' +
				", OriginCountry='" + OriginCountry + '\'' +
				", CountryName='" + CountryName + '\'' +
				", Price=" + Price +
				'}';
	}
}
