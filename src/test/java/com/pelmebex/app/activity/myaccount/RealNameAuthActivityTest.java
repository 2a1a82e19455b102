/*
 * Drives the identity-verification screen through its form. Each test starts from a cached blank
 * customer and an authentication record whose Data is null. It then fills the name, ID card,
 * phone, email and privacy checkbox and checks three things: what the screen derives from the ID
 * number, what is sent to SaveAuthenticationInfo, and how the screen and the cached customer end
 * up. open() must run before fill(), because fill() reads views of the screen that open() stores.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RealNameAuthActivityTest extends ScreenTest {

	private RealNameAuthActivity screen;

	@Before
	public void open() {
		// A blank customer is cached before the screen starts, so that the authentication flag
		// checked after a successful save has a cached record to be written to.
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Customer/GetAuthenticationInfo", "{\"Success\":true,\"Data\":null}");
		Intent intent = new Intent();
		intent.putExtra(MyAccountActivity.IS_FROM_MYACCOUNT, true);
		screen = start(RealNameAuthActivity.class, intent);
	}

	/**
	 * Fills every field with valid values and submits. Only the checkbox depends on agreed, so one
	 * helper covers both the accepted path and the refused path.
	 */
	private void fill(boolean agreed) {
		((EditText) screen.findViewById(R.id.myaccount_auth_identity_name)).setText("王小明");
		((EditText) screen.findViewById(R.id.myaccount_auth_identity_card_num)).setText("11010519491231002X");
		((EditText) screen.findViewById(R.id.myaccount_auth_identity_phone)).setText("13800000000");
		((EditText) screen.findViewById(R.id.myaccount_auth_identity_email)).setText("lily@example.com");
		((CheckBox) screen.findViewById(R.id.user_check)).setChecked(agreed);
		screen.findViewById(R.id.myaccount_auth_identity_submit).performClick();
		settle();
	}

	@Test
	public void theIdentityIsSavedAndTheCustomerMarkedVerified() {
		server.reply("Customer/SaveAuthenticationInfo", "{\"Success\":true,\"Data\":{\"SysNo\":8}}");
		fill(true);
		// Gender and birthday come from the 18-character ID number. Characters 7 to 14 give
		// 19491231, shown as 1949年12月31日. The 17th character, 2, is even, which shows as 女.
		assertEquals("女", ((TextView) screen.findViewById(R.id.myaccount_auth_identity_gender)).getText().toString());
		assertEquals("1949年12月31日", ((TextView) screen.findViewById(R.id.myaccount_auth_identity_birthday)).getText().toString());
		String body = server.lastRequest("Customer/SaveAuthenticationInfo").body;
		assertTrue(body, body.contains("王小明") && body.contains("11010519491231002X") && body.contains("13800000000"));
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		// After the save reply succeeds, the cached customer's authentication flag reads 1 and the
		// screen is finishing.
		assertEquals(1, CustomerUtil.getCustomerInfo().isIsAuthenticationInfo());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutAgreeingToThePrivacyTermsNothingIsSent() {
		// With the checkbox off, the toast asks for the privacy terms and no save request is
		// recorded, so the check happens before any network call.
		fill(false);
		assertEquals("请先勾选隐私条款", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest("Customer/SaveAuthenticationInfo"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anIdWithALetterWhereADigitIsReadShowsNoGenderOrBirthday() {
		EditText card = (EditText) screen.findViewById(R.id.myaccount_auth_identity_card_num);
		TextView gender = (TextView) screen.findViewById(R.id.myaccount_auth_identity_gender);
		TextView birthday = (TextView) screen.findViewById(R.id.myaccount_auth_identity_birthday);
		// Focus is taken before typing and moved away afterwards, so both the text-change path and
		// the focus-loss path are exercised. The 17th character is a letter, so gender and
		// birthday stay empty both times.
		assertTrue(card.requestFocus());
		card.setText("1101051949123100A2");
		assertEquals("", gender.getText().toString());
		assertEquals("", birthday.getText().toString());
		assertTrue(screen.findViewById(R.id.myaccount_auth_identity_phone).requestFocus());
		assertFalse(card.hasFocus());
		assertEquals("", gender.getText().toString());
		assertEquals("", birthday.getText().toString());
	}
}
