/*
 * Names int codes for kinds of order item; the values skip 3 and 4, so test against the constants,
 * not a range.
 */
package com.pelmebex.app.entity.myaccount.order;

public class MyOrderItemType {

    public final static int ForSale      = 0;

    public final static int Gift         = 1;

    public final static int AwardItem    = 2;

    public final static int HiddenGift   = 5;

    public final static int ActivityGift = 6;
}
