package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.password.ChangePswActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class MyAccountSettingActivityTest extends ScreenTest {

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void pushTogglesPasswordOpensItsScreenAndExitDropsTheTicket() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		CustomerUtil.cacheAuthenTick("ticket");
		MyAccountSettingActivity setting = start(MyAccountSettingActivity.class, new Intent());
		View root = setting.getWindow().getDecorView();
		assertTrue(texts(setting).contains("设置"));

		setting.findViewById(R.id.setting_push).performClick();
		assertFalse(MySharedCache.get("PUSH_STATUS", true));
		setting.findViewById(R.id.setting_push).performClick();
		assertTrue(MySharedCache.get("PUSH_STATUS", false));

		withText(root, "修改密码").performClick();
		assertEquals(ChangePswActivity.class.getName(), nextStarted(setting).getComponent().getClassName());

		withText(root, "退出登录").performClick();
		assertNull(CustomerUtil.getAuthenTick());
		assertTrue(setting.isFinishing());
	}
}
