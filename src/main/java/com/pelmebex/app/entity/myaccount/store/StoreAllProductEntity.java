/*
 * Models one page of product results: a PageInfoBean with the paging figures and a list of
 * ResultListBean product rows. All three are serializable beans whose accessors store and return
 * values unchanged. Nothing here checks the paging numbers against each other or against the list
 * size, so callers get PageCount and TotalCount exactly as stored. ResultListBean has the same
 * fields as StoreAllProductInfo plus ManualTagResourceUrl, so a row can be copied field by field
 * into that type, losing only that one value.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance reaches the nested PageInfoBean and every row, so it succeeds
 * only if the runtime List implementation stored in ResultList is itself serializable.
 */
public class StoreAllProductEntity implements Serializable {
    private PageInfoBean PageInfo;
    /**
     * Stored as given and null until set, so loops over it need a null check.
     */
    private List<ResultListBean> ResultList;

    public PageInfoBean getPageInfo() {
        return PageInfo;
    }

    public void setPageInfo(PageInfoBean PageInfo) {
        this.PageInfo = PageInfo;
    }

    public List<ResultListBean> getResultList() {
        return ResultList;
    }

    public void setResultList(List<ResultListBean> ResultList) {
        this.ResultList = ResultList;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer
     * StoreAllProductEntity.
     */
    public static class PageInfoBean implements Serializable {
        private int PageSize;
        /**
         * Whether page numbering starts at 0 or 1 is not fixed by this class; an unset index reads
         * 0.
         */
        private int PageIndex;
        private int TotalCount;
        private int PageCount;
        /**
         * Typed Object, so any value can be stored. Readers must check its runtime type, and
         * serializing the enclosing object fails if this holds a non-serializable object.
         */
        private Object SortBy;
        private int SearchType;

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public Object getSortBy() {
            return SortBy;
        }

        public void setSortBy(Object SortBy) {
            this.SortBy = SortBy;
        }

        public int getSearchType() {
            return SearchType;
        }

        public void setSearchType(int SearchType) {
            this.SearchType = SearchType;
        }
    }

    /**
     * One product row. Unlike ShangXinEntity, it keeps IncrementQty and MinCountPerOrder as ints
     * and PhoneDiscountValue as a double, and it has an IsSellOut flag.
     */
    public static class ResultListBean implements Serializable {
        private int ProductSysNo;
        private String ProductName;
        private String ProductTradeType;
        private String PromotionTitle;
        /**
         * Prices are doubles, so sums and differences can carry binary rounding error and should
         * be rounded before display.
         */
        private double BasicPrice;
        private double CurrentPrice;
        private String DefaultImage;
        private int IncrementQty;
        private int MinCountPerOrder;
        private String PhoneDiscountType;
        private double PhoneDiscountValue;
        private double PhoneValue;
        private String Origin;
        private String CountryName;
        private String OriginCountry;
        /**
         * A primitive long, so it cannot be null, and an absent value reads as 0.
         */
        private long LeftTime;
        /**
         * Defaults to false, so a row whose flag was never set reports false from isIsSellOut.
         */
        private boolean IsSellOut;
        private double CashRebate;
        private String ProductTitle;
        private double PhoneShowPrice;
        /**
         * The only field not present in StoreAllProductInfo, so copying a row into that type drops
         * it.
         */
        private String ManualTagResourceUrl;

        public double getPhoneShowPrice() {
            return PhoneShowPrice;
        }

        public void setPhoneShowPrice(double phoneShowPrice) {
            PhoneShowPrice = phoneShowPrice;
        }

        public double getCashRebate() {
            return CashRebate;
        }

        public void setCashRebate(double cashRebate) {
            CashRebate = cashRebate;
        }

        public String getProductTitle() {
            return ProductTitle;
        }

        public void setProductTitle(String productTitle) {
            ProductTitle = productTitle;
        }

        public int getProductSysNo() {
            return ProductSysNo;
        }

        public void setProductSysNo(int ProductSysNo) {
            this.ProductSysNo = ProductSysNo;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductTradeType() {
            return ProductTradeType;
        }

        public void setProductTradeType(String ProductTradeType) {
            this.ProductTradeType = ProductTradeType;
        }

        public String getPromotionTitle() {
            return PromotionTitle;
        }

        public void setPromotionTitle(String PromotionTitle) {
            this.PromotionTitle = PromotionTitle;
        }

        public double getBasicPrice() {
            return BasicPrice;
        }

        public void setBasicPrice(double BasicPrice) {
            this.BasicPrice = BasicPrice;
        }

        public double getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(double CurrentPrice) {
            this.CurrentPrice = CurrentPrice;
        }

        public String getDefaultImage() {
            return DefaultImage;
        }

        public void setDefaultImage(String DefaultImage) {
            this.DefaultImage = DefaultImage;
        }

        public int getIncrementQty() {
            return IncrementQty;
        }

        public void setIncrementQty(int IncrementQty) {
            this.IncrementQty = IncrementQty;
        }

        public int getMinCountPerOrder() {
            return MinCountPerOrder;
        }

        public void setMinCountPerOrder(int MinCountPerOrder) {
            this.MinCountPerOrder = MinCountPerOrder;
        }

        public String getPhoneDiscountType() {
            return PhoneDiscountType;
        }

        public void setPhoneDiscountType(String PhoneDiscountType) {
            this.PhoneDiscountType = PhoneDiscountType;
        }

        public double getPhoneDiscountValue() {
            return PhoneDiscountValue;
        }

        public void setPhoneDiscountValue(double PhoneDiscountValue) {
            this.PhoneDiscountValue = PhoneDiscountValue;
        }

        public double getPhoneValue() {
            return PhoneValue;
        }

        public void setPhoneValue(double PhoneValue) {
            this.PhoneValue = PhoneValue;
        }

        public String getOrigin() {
            return Origin;
        }

        public void setOrigin(String Origin) {
            this.Origin = Origin;
        }

        public String getCountryName() {
            return CountryName;
        }

        public void setCountryName(String CountryName) {
            this.CountryName = CountryName;
        }

        public String getOriginCountry() {
            return OriginCountry;
        }

        public void setOriginCountry(String OriginCountry) {
            this.OriginCountry = OriginCountry;
        }

        public long getLeftTime() {
            return LeftTime;
        }

        public void setLeftTime(long leftTime) {
            LeftTime = leftTime;
        }

        /**
         * Under JavaBeans naming, this pair describes a boolean property called isSellOut, not
         * sellOut, so tools that map by bean property names see that name.
         */
        public boolean isIsSellOut() {
            return IsSellOut;
        }

        public void setIsSellOut(boolean IsSellOut) {
            this.IsSellOut = IsSellOut;
        }

        public String getManualTagResourceUrl() {
            return ManualTagResourceUrl;
        }

        public void setManualTagResourceUrl(String manualTagResourceUrl) {
            ManualTagResourceUrl = manualTagResourceUrl;
        }
    }
}
