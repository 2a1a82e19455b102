// Stand-in for Tencent QQ SDK's IUiListener: the callback of QQ sign-in and share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
