/*
 * Models a paged listing response: a page-information block plus a list of results, where each
 * result carries a sale-rule number, a name, a priority and its own list of product items. Data
 * flows only downward through the nested static classes, from the outer entity to ResultListBean
 * to ItemsBean. Every member is a plain getter or setter with no validation, so empty or null
 * lists are passed through unchanged.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.util.List;

public class KungBangProductEntity {

    /**
     * PageInfo and ResultList start null and stay null until set, so callers should check both
     * before reading page counts or iterating results.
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
     * PageInfoBean has the same fields as MyTrackEntity.PageInfoBean but is a distinct nested
     * type, so an instance of one cannot be assigned to the other.
     */
    public static class PageInfoBean {

        private int PageSize;
        private int PageIndex;
        private int TotalCount;
        /**
         * SortBy is typed Object, so it accepts any value, including null, and callers must check
         * its runtime type before using it.
         */
        private Object SortBy;
        /**
         * PageCount and TotalCount are stored as given and neither is derived from the other; a
         * TotalCount of 45 with PageSize 20 does not set PageCount to 3 by itself.
         */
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

    public static class ResultListBean {
        private int SysNo;
        private String SaleRuleName;
        /**
         * Priority is Object rather than a number, so it may hold null or any type; comparing
         * results by priority needs a runtime type check first.
         */
        private Object Priority;
        /**
         * Items can be null or empty independently for each result; nothing guarantees at least
         * one item or exactly one master item.
         */
        private List<ItemsBean> Items;

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public String getSaleRuleName() {
            return SaleRuleName;
        }

        public void setSaleRuleName(String SaleRuleName) {
            this.SaleRuleName = SaleRuleName;
        }

        public Object getPriority() {
            return Priority;
        }

        public void setPriority(Object Priority) {
            this.Priority = Priority;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * ItemsBean describes one product inside a result. BasicPrice, CurrentPrice, Discount and
         * PhoneShowPrice are stored separately, and no method computes Discount or PhoneShowPrice
         * from the prices.
         */
        public static class ItemsBean {

            private int ProductSysNo;
            private String ProductName;
            private double BasicPrice;
            private double CurrentPrice;
            private double CashRebate;
            private String DefaultImage;
            /**
             * IsMasterItem is a plain flag; the class does not enforce how many items in a list
             * carry it.
             */
            private boolean IsMasterItem;
            private int Quantity;
            private int OnlineQty;
            /**
             * FlashSaleProductInfo types these as int and double, but here the phone-discount type
             * and value are Object, so the same key may arrive as null or as a non-numeric value.
             */
            private Object PhoneDiscountType;
            private Object PhoneDiscountValue;
            private double PhoneValue;
            private double PhoneShowPrice;
            private double Discount;

            public double getCashRebate() {
                return CashRebate;
            }

            /**
             * Assigns without this. because the parameter is lower-case; the same holds in
             * setPhoneShowPrice and setDiscount.
             */
            public void setCashRebate(double cashRebate) {
                CashRebate = cashRebate;
            }

            public boolean isIsMasterItem() {
                return IsMasterItem;
            }

            public void setIsMasterItem(boolean IsMasterItem) {
                this.IsMasterItem = IsMasterItem;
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

            public int getQuantity() {
                return Quantity;
            }

            public void setQuantity(int Quantity) {
                this.Quantity = Quantity;
            }

            public int getOnlineQty() {
                return OnlineQty;
            }

            public void setOnlineQty(int OnlineQty) {
                this.OnlineQty = OnlineQty;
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

            public double getPhoneValue() {
                return PhoneValue;
            }

            public void setPhoneValue(double PhoneValue) {
                this.PhoneValue = PhoneValue;
            }

            public double getPhoneShowPrice() {
                return PhoneShowPrice;
            }

            public void setPhoneShowPrice(double phoneShowPrice) {
                PhoneShowPrice = phoneShowPrice;
            }

            public double getDiscount() {
                return Discount;
            }

            public void setDiscount(double discount) {
                Discount = discount;
            }
        }
    }
}
