/*
 * Holds one page of results, the list plus its paging data, and exposes both through HasPageInfo
 * and HasCollection, so paged list code such as MyDecoratedAdapter can append the list and decide
 * whether more pages exist.
 */
package com.pelmebex.app.entity.product;

import com.bellelor.lib.json.annotations.SerializedName;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.HasPageInfo;
import com.pelmebex.app.entity.PageInfo;
import com.pelmebex.app.entity.found.PhonePriceInfo;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class MobileResultInfo implements Serializable, HasPageInfo, HasCollection<PhonePriceInfo> {
	private static final long serialVersionUID = 1L;
	@SerializedName("ResultList")
	private List<PhonePriceInfo> mResultList;
	@SerializedName("PageInfo")
	private PageInfo mPageInfo;

	public List<PhonePriceInfo> getResultList() {
		return mResultList;
	}

	@Override
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	@Override
	public Collection<PhonePriceInfo> getList() {
		return mResultList;
	}
}
