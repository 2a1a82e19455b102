package com.pelmebex.app.activity.product.frg;

import android.support.v4.app.Fragment;

import com.pelmebex.app.entity.product.ProductDetail;

/***
 * @描述 详情子页面的基类
 *
 */
public abstract class BaseFragment extends Fragment{

	/**
	 * 设置数据
	 */
	public abstract void setData(ProductDetail mProductDetail);
	/**
	 * 回到顶部
	 */
	public abstract void goTop();
}
