/*
 * Checks changing the password of a cached blank customer. submit() fills old, new and repeated
 * passwords and clicks submit on the screen opened before each test. A valid change sends one PUT,
 * shows the success toast and closes. Each broken rule shows its own toast and sends nothing, and
 * the server's refusal message is shown with the screen left open.
 */
package com.pelmebex.app.activity.myaccount.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePswActivityTest extends ScreenTest {

	private ChangePswActivity screen;

	@Before
	public void open() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		screen = start(ChangePswActivity.class, new Intent());
	}

	private void submit(String old, String password, String again) {
		((EditText) screen.findViewById(R.id.change_psw_old_edt)).setText(old);
		((EditText) screen.findViewById(R.id.change_psw_new_edt)).setText(password);
		((EditText) screen.findViewById(R.id.change_psw_renew_edt)).setText(again);
		screen.findViewById(R.id.change_psw_submit_btn).performClick();
		settle();
	}

	@Test
	public void changesThePasswordAndCloses() {
		server.reply("customer/ChangePassword", "{\"Success\":true,\"Data\":true}");
		submit("old123", "new456", "new456");
		ShopServer.Request request = server.lastRequest("customer/ChangePassword");
		// The change goes as a PUT with a JSON body holding the old password and the new password
		// twice.
		assertEquals("PUT", request.method);
		assertEquals("{\"OldPassword\":\"old123\",\"Password\":\"new456\",\"RePassword\":\"new456\"}", request.body);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachWrongFieldGivesItsMessageAndTheServersRefusalIsShown() {
		// Each submission breaks one rule: an empty old password, a new password under 6
		// characters, 123456 being digits only, and repeated passwords that differ. None of them
		// records a request.
		submit("", "new456", "new456");
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		submit("old123", "n4", "n4");
		// The expected length and character-kind toasts end with a space, and the comparison is
		// exact.
		assertEquals("密码长度最少为6位 ", ShadowToast.getTextOfLatestToast());
		submit("old123", "123456", "123456");
		assertEquals("密码必须由字母,数字和特殊符号至少任意两种组成 ", ShadowToast.getTextOfLatestToast());
		submit("old123", "new456", "new457");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest("customer/ChangePassword"));

		server.reply("customer/ChangePassword", "{\"Success\":false,\"Message\":\"原密码错误\"}");
		submit("bad123", "new456", "new456");
		// The server's refusal message is shown, and the screen stays open.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
