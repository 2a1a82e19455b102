/*
 * Models a paged response of product records: a page-information block and a list of
 * ResultListBean entries. Each entry describes one product with its names, image, prices, store
 * number, order quantities and phone-discount values. The nested classes only store values through
 * getters and setters; nothing is calculated or checked, and null lists pass through as they are.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.util.List;

public class MyTrackEntity {

    /**
     * Both top-level fields start null; a response without a result list leaves getResultList
     * returning null rather than an empty list.
     */
    private PageInfoBean PageInfo;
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
     * Same shape as KungBangProductEntity.PageInfoBean, but a separate type; converting between
     * the two needs field-by-field copying.
     */
    public static class PageInfoBean {

        private int PageSize;
        private int PageIndex;
        private int TotalCount;
        /**
         * SortBy is Object, so it may be null or any type and must be checked at runtime before
         * use.
         */
        private Object SortBy;
        private int PageCount;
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

        public Object getSortBy() {
            return SortBy;
        }

        public void setSortBy(Object SortBy) {
            this.SortBy = SortBy;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getSearchType() {
            return SearchType;
        }

        public void setSearchType(int SearchType) {
            this.SearchType = SearchType;
        }
    }

    /**
     * ResultListBean has the same fields, types and accessors as MyTrackEntityInfo but does not
     * implement Serializable. MyTrackInfo uses MyTrackEntityInfo for its list, so a change to one
     * record shape is not carried over to the other automatically.
     */
    public static class ResultListBean {

        private int ProductSysNo;
        private String ProductName;
        /**
         * ProductName and ProductDisplayName are stored separately, and neither falls back to the
         * other when null.
         */
        private String ProductDisplayName;
        private String ProductDefaultImage;
        private double CurrentPrice;
        private int StoreSysNo;
        /**
         * PromotionTitle is Object here, not String as in FlashSaleProductInfo, so callers must
         * check its runtime type before treating it as text.
         */
        private Object PromotionTitle;
        private double MarketPrice;
        private double CashRebate;
        /**
         * The phone-discount type and value are Object while PhoneValue is double, so the discount
         * pair can be null but PhoneValue reads 0.0 when unset.
         */
        private Object PhoneDiscountType;
        private Object PhoneDiscountValue;
        /**
         * MinCountPerOrder and IncrementQty default to 0 and are not checked against each other;
         * for example, a minimum of 2 with an increment of 0 is accepted as is.
         */
        private int MinCountPerOrder;
        private int IncrementQty;
        private double PhoneValue;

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

        public String getProductDisplayName() {
            return ProductDisplayName;
        }

        public void setProductDisplayName(String ProductDisplayName) {
            this.ProductDisplayName = ProductDisplayName;
        }

        public String getProductDefaultImage() {
            return ProductDefaultImage;
        }

        public void setProductDefaultImage(String ProductDefaultImage) {
            this.ProductDefaultImage = ProductDefaultImage;
        }

        public double getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(double CurrentPrice) {
            this.CurrentPrice = CurrentPrice;
        }

        public int getStoreSysNo() {
            return StoreSysNo;
        }

        public void setStoreSysNo(int StoreSysNo) {
            this.StoreSysNo = StoreSysNo;
        }

        public Object getPromotionTitle() {
            return PromotionTitle;
        }

        public void setPromotionTitle(Object PromotionTitle) {
            this.PromotionTitle = PromotionTitle;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(double MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public double getCashRebate() {
            return CashRebate;
        }

        public void setCashRebate(double CashRebate) {
            this.CashRebate = CashRebate;
        }

        public Object getPhoneDiscountType() {
            return PhoneDiscountType;
        }

        public void setPhoneDiscountType(Object PhoneDiscountType) {
            this.PhoneDiscountType = PhoneDiscountType;
        }

        public Object getPhoneDiscountValue() {
            return PhoneDiscountValue;
        }

        public void setPhoneDiscountValue(Object PhoneDiscountValue) {
            this.PhoneDiscountValue = PhoneDiscountValue;
        }

        public int getMinCountPerOrder() {
            return MinCountPerOrder;
        }

        public void setMinCountPerOrder(int MinCountPerOrder) {
            this.MinCountPerOrder = MinCountPerOrder;
        }

        public int getIncrementQty() {
            return IncrementQty;
        }

        public void setIncrementQty(int IncrementQty) {
            this.IncrementQty = IncrementQty;
        }

        public double getPhoneValue() {
            return PhoneValue;
        }

        public void setPhoneValue(double PhoneValue) {
            this.PhoneValue = PhoneValue;
        }
    }
}
