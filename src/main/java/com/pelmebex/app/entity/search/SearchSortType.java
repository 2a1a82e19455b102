/*
 * Integer codes for search sorting and trade type. The values are not contiguous (0, 1, 3, 10, 20,
 * 41, 51, 60, 90), so they cannot serve as array indexes or be walked as a range.
 */
package com.pelmebex.app.entity.search;

public class SearchSortType {

    /**
     * 自营
     */
    public static final int SORT_ZHIYOU = 0;
    /**
     * 交易
     */
    public static final int SORT_TRADE = 1;
    /**
     * 一般贸易
     */
    public static final int SORT_NORMAL_TRADE = 3;
    /**
     * 默认排序
     */
    public static final int SORT_DEFAULT = 10;
    /**
     * 销量降序
     */
    public static final int SORT_SALE_HIGH_TO_LOW = 20;
    /**
     * 价格升序
     */
    public static final int SORT_PRICE_LOW_TO_HIGH = 41;
	/* 价格降序 */
    public static final int SORT_PRICE_HIGH_TO_LOW = 51;
    
    public static final int SORT_COMMENDCOUNT_MORE_TO_LESS = 60;
    /**上架时间降序 */
    public static final int SORT_DATE_NEW_TO_OLD = 90;
}
