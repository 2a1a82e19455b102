/*
 * Holds a page of store coupons together with its paging info and exposes them through the
 * HasPageInfo and HasCollection interfaces. Each call to getList sorts every coupon's discount
 * list in place and then hands back the same list object, so the sort runs again on every call.
 */
package com.pelmebex.app.entity.coupon;

import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreCouponHasCollection implements HasPageInfo, HasCollection<StoreCouponInfo> {

	private PageInfo PageInfo;

	private List<StoreCouponInfo> ResultList;

    /**
     * ResultList and every coupon's discount list must be non-null, because the loop and
     * Collections.sort dereference both.
     */
    @Override
    public Collection<StoreCouponInfo> getList() {
        // Order each coupon's discounts by value, largest first
        for (StoreCouponInfo storeCouponInfo : ResultList) {
            Collections.sort(storeCouponInfo.getCouponDiscountList(), new Comparator<StoreCouponDiscount>() {
                @Override
                public int compare(StoreCouponDiscount lhs, StoreCouponDiscount rhs) {
                    return lhs.getValue() > rhs.getValue() ? -1 : 0;
                }
            });
        }
        return ResultList;
    }

    @Override
	public PageInfo getPageInfo() {
		return PageInfo;
	}
}
