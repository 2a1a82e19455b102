/*
 * Wraps a bare ResultList of YouHuiQuanInfo coupons, with no page info and no Serializable marker.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.util.List;

public class StoreCouponListInfo {
	private List<YouHuiQuanInfo> ResultList;

	public List<YouHuiQuanInfo> getResultList() {
		return ResultList;
	}

	public void setResultList(List<YouHuiQuanInfo> resultList) {
		ResultList = resultList;
	}
	
	
}
