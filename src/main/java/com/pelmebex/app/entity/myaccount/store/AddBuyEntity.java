/*
 * Holds a paged result of entries, each carrying two product lists, as plain mutable objects with
 * getters and setters and no logic of their own. AddBuyEntity joins one PageInfoBean with a list
 * of ResultListBean, and each ResultListBean owns a MainItemListBean list and a PlusItemListBean
 * list. Nothing is checked or derived: every getter returns exactly what its setter last stored,
 * and unset fields keep Java defaults of 0, 0.0 or null. Callers fill the objects through setters
 * and read them back in any order.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.util.List;

/**
 * Both fields stay null until their setters run, so readers of getPageInfo or getResultList must
 * allow for null.
 */
public class AddBuyEntity {

    /**
     * Stored by reference, so changes made to the passed object after setPageInfo show through
     * getPageInfo.
     */
    private PageInfoBean PageInfo;
    /**
     * The getter hands back this same List reference, so adding or removing elements through it
     * changes the stored list; an empty list and null are both possible and no code here treats
     * them differently.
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
     * Static nested, so it can be built without an AddBuyEntity instance. Its fields are
     * independent: no code keeps PageCount consistent with TotalCount and PageSize, so a caller
     * who changes one must set the others itself.
     */
    public static class PageInfoBean {

        private int PageSize;
        private int PageIndex;
        private int TotalCount;
        /**
         * Typed as Object, so it accepts any value including null, and a reader must check the
         * runtime type before casting.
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
     * One entry of the result list, grouping its identifiers and limits with the two item lists;
     * like the other holders it does no checking of the values it stores.
     */
    public static class ResultListBean {

        private int SysNo;
        private String GiftType;
        private String PromotionName;
        private int StoreSysNo;
        /**
         * Whole-number field; a fractional value can only be stored here through a cast that drops
         * the fraction.
         */
        private int AmountLimit;
        /**
         * Both item lists start null and are independent of each other; setting one leaves the
         * other unchanged.
         */
        private List<MainItemListBean> MainItemList;
        private List<PlusItemListBean> PlusItemList;

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public String getGiftType() {
            return GiftType;
        }

        public void setGiftType(String GiftType) {
            this.GiftType = GiftType;
        }

        public String getPromotionName() {
            return PromotionName;
        }

        public void setPromotionName(String PromotionName) {
            this.PromotionName = PromotionName;
        }

        public int getStoreSysNo() {
            return StoreSysNo;
        }

        public void setStoreSysNo(int StoreSysNo) {
            this.StoreSysNo = StoreSysNo;
        }

        public int getAmountLimit() {
            return AmountLimit;
        }

        public void setAmountLimit(int AmountLimit) {
            this.AmountLimit = AmountLimit;
        }

        public List<MainItemListBean> getMainItemList() {
            return MainItemList;
        }

        public void setMainItemList(List<MainItemListBean> MainItemList) {
            this.MainItemList = MainItemList;
        }

        public List<PlusItemListBean> getPlusItemList() {
            return PlusItemList;
        }

        public void setPlusItemList(List<PlusItemListBean> PlusItemList) {
            this.PlusItemList = PlusItemList;
        }

        /**
         * Per-product data for the main list; prices and values are doubles, while BuyCount,
         * OnlineQty, IncrementQty and MinCountPerOrder are ints stored without range checks.
         */
        public static class MainItemListBean {

            private int ProductSysNo;
            private String ProductName;
            private double BasicPrice;
            private double CurrentPrice;
            private String DefaultImage;
            /**
             * Both discount fields are Object, so they accept any value and their getters return
             * it uncast.
             */
            private Object PhoneDiscountType;
            private Object PhoneDiscountValue;
            private double PhoneValue;
            private int BuyCount;
            private int OnlineQty;
            private int IncrementQty;
            private int MinCountPerOrder;
            private double CashRebate;

            public double getCashRebate() {
                return CashRebate;
            }

            /**
             * The parameter is lower-case and so differs from the field, which is why the
             * assignment can omit this.; in the other setters the parameter shadows the field, and
             * dropping this. there would assign the parameter to itself and leave the field
             * unchanged.
             */
            public void setCashRebate(double cashRebate) {
                CashRebate = cashRebate;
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

            public int getBuyCount() {
                return BuyCount;
            }

            public void setBuyCount(int BuyCount) {
                this.BuyCount = BuyCount;
            }

            public int getOnlineQty() {
                return OnlineQty;
            }

            public void setOnlineQty(int OnlineQty) {
                this.OnlineQty = OnlineQty;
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
        }

        /**
         * Per-product data for the plus list; it shares several field names with MainItemListBean
         * but is a separate type that has PlusPrice and Count and lacks the discount, buy-count
         * and order-quantity fields, so the two can't be used interchangeably.
         */
        public static class PlusItemListBean {

            private int ProductSysNo;
            private String ProductName;
            private double BasicPrice;
            private double CurrentPrice;
            private String DefaultImage;
            private double PlusPrice;
            private int Count;
            private double PhoneValue;
            private int OnlineQty;
            private double CashRebate;

            public int getOnlineQty() {
                return OnlineQty;
            }

            public void setOnlineQty(int onlineQty) {
                OnlineQty = onlineQty;
            }

            public double getCashRebate() {
                return CashRebate;
            }

            public void setCashRebate(double cashRebate) {
                CashRebate = cashRebate;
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

            public int getCount() {
                return Count;
            }

            /**
             * No lower bound is checked, so zero or negative counts are stored as given.
             */
            public void setCount(int Count) {
                this.Count = Count;
            }

            public double getPlusPrice() {
                return PlusPrice;
            }

            public void setPlusPrice(double PlusPrice) {
                this.PlusPrice = PlusPrice;
            }

            public double getPhoneValue() {
                return PhoneValue;
            }

            public void setPhoneValue(double PhoneValue) {
                this.PhoneValue = PhoneValue;
            }
        }
    }
}
