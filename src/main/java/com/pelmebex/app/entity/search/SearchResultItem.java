/*
 * Serializable product entry for SearchResultInfo lists, holding identity, titles, image, review
 * data and a PriceInfo. Two accessor pairs, SalesInfo and PriceInfo, read and write the same
 * field. The is-methods derive flags from that PriceInfo and return false whenever it is null, and
 * isMiaoSha always returns false.
 */
package com.pelmebex.app.entity.search;

import com.pelmebex.app.entity.product.PriceInfo;

import java.io.Serializable;

/** * 产品搜索结果列表产品实体类 */
public class SearchResultItem implements Serializable
{
	private static final long serialVersionUID = 5895633781816395351L;
	private int ProductTradeType;
    private int ID;
    private String Code;
    private String ProductTitle;
    private String PromotionTitle;
    private String ImageUrl;
    private float ReviewScore;
    private int ReviewCount;
	/**
	 * Single source for every derived flag below. When it is null, each flag method returns false.
	 */
	private PriceInfo SalesInfo;
	
    public PriceInfo getSalesInfo() {
		return SalesInfo;
	}

	public void setSalesInfo(PriceInfo salesInfo) {
		SalesInfo = salesInfo;
	}
	public int getProductTradeType() {
		return ProductTradeType;
	}
	public void setProductTradeType(int productTradeType) {
		ProductTradeType = productTradeType;
	}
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
	public String getProductTitle() {
		return ProductTitle;
	}
	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}
	public String getPromotionTitle() {
		return PromotionTitle;
	}
	public void setPromotionTitle(String promotionTitle) {
		PromotionTitle = promotionTitle;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public float getReviewScore() {
		return ReviewScore;
	}
	public void setReviewScore(float reviewScore) {
		ReviewScore = reviewScore;
	}
	public int getReviewCount() {
		return ReviewCount;
	}
	public void setReviewCount(int reviewCount) {
		ReviewCount = reviewCount;
	}
	
	/**
	 * Alias of getSalesInfo and setSalesInfo. Both pairs touch SalesInfo, so a value set through
	 * one is seen through the other.
	 */
	public PriceInfo getPriceInfo() {
		return SalesInfo;
	}
	public void setPriceInfo(PriceInfo priceInfo) {
		this.SalesInfo = priceInfo;
	}
	
    /**
     * Returns a boxed Boolean. When SalesInfo is null the result is false rather than null.
     */
    public Boolean isIsCountDown() {
    	if(SalesInfo != null)
    	{
    		return SalesInfo.getIsCountDown();
    	} else{
    		return false;
    	}
	}
	public Boolean isHavePoint(){
		if(SalesInfo != null)
		{
			// Uses a strict greater-than, so a point count of 0 gives false and 1 gives true.
			return (SalesInfo.getPresentPoint() > 0);
		} else{
			return false;
		}
	}
	public Boolean isHaveInventory(){
		if(SalesInfo != null)
		{
			// An online quantity of 0 counts as no inventory, and a negative value also gives
			// false.
			return (SalesInfo.getOnlineQty() > 0);
		}else{
			return false;
		}
	}
	public Boolean isHaveGift(){
		if(SalesInfo != null)
		{
			return SalesInfo.getIsHaveValidGift();
		}else{
			return false;
		}
		
	}
	public Boolean isHasCashRebate(){
		if(SalesInfo != null)
		{
			// A rebate of exactly 0 gives false, and any positive amount, such as 0.5, gives true.
			return  (SalesInfo.getCashRebate() > 0);
		}else{
			return false;
		}
		
	}
	public Boolean isGroupBuy(){
		if(SalesInfo != null)
		{
			return  SalesInfo.getIsGroupBuyProduct();
		}else{
			return false;
		}
		
	}
	public Boolean isNew(){
		if(SalesInfo != null)
		{
			return SalesInfo.getIsNewProduct();
		}else{
			return false;
		}
		
	}
	
	/**
	 * Constant false that never looks at SalesInfo.
	 */
	public Boolean isMiaoSha(){
		return false;
	}
}
