/*
 * Caches a customer whose phone is verified and whose email and real name are not. It then checks
 * the three status labels, that tapping the verified phone row starts nothing, and that the email
 * and real-name rows open their screens.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class AuthMsgActivityTest extends ScreenTest {

	/**
	 * Reads a TextView's current text as a String so it can be compared.
	 */
	private static String text(AuthMsgActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsWhatIsVerifiedAndOpensOnlyWhatIsNot() {
		CustomerInfo customer = new CustomerInfo();
		customer.setCellPhone("13800000000");
		// 1 marks the phone as verified; the email and real-name flags keep their defaults, which
		// the screen must show as not verified.
		customer.setIsPhoneValided(1);
		CustomerUtil.cacheCustomerInfo(customer);
		AuthMsgActivity screen = start(AuthMsgActivity.class, new Intent());

		assertEquals("已认证", text(screen, R.id.tv_mobile_rz));
		assertEquals("未认证", text(screen, R.id.tv_email_rz));
		assertEquals("未认证", text(screen, R.id.tv_shiming_rz));

		screen.findViewById(R.id.tv_real_mobile).performClick();
		// The phone is already verified, so its row must not open anything.
		assertNull(nextStarted(screen));
		screen.findViewById(R.id.tv_real_email).performClick();
		assertEquals(MyAccountMailboxAcitivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		screen.findViewById(R.id.tv_real_name).performClick();
		assertEquals(RealNameAuthActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}
}
