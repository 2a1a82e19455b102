/*
 * Calls lazyLoad when the page is visible to the user and its view exists. It is called from
 * onActivityCreated if the page is already visible, and again on every later visibility hint set
 * to true.
 */
package com.pelmebex.app.activity.found;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment基类：界面建好且对用户可见时才调用lazyLoad()
 */
public abstract class BaseFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser && getView() != null;
		if (isVisible) {
			lazyLoad();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
