/*
 * Exercises the feedback form through send(), which fills both fields and taps commit. A success
 * reply shows a thank-you toast and finishes the screen. A refusal shows the server's Message as a
 * toast and keeps the screen. Invalid fields set an error on the field and send nothing.
 */
package com.pelmebex.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoreFeedBackActivityTest extends ScreenTest {

	/**
	 * expectSent decides whether to wait for a request; a rejected form sends none, so waiting
	 * would spin all 500 rounds, and instead only the final settle runs.
	 */
	private MoreFeedBackActivity send(String email, String content, boolean expectSent) {
		MoreFeedBackActivity feedback = start(MoreFeedBackActivity.class, new Intent());
		((EditText) feedback.findViewById(R.id.more_feedback_emailaddress)).setText(email);
		((EditText) feedback.findViewById(R.id.more_feedback_content)).setText(content);
		int sent = server.requests().size();
		feedback.findViewById(R.id.more_feedback_commit).performClick();
		// a valid form is sent in the background: wait until the request has reached the server
		for (int i = 0; i < 500 && expectSent && server.requests().size() == sent; i++) {
			settle();
		}
		settle();
		return feedback;
	}

	@Test
	public void sendsTheFeedbackAndGoesBack() {
		server.reply("Common/Feedback", "{\"Success\":true,\"Data\":true}");
		MoreFeedBackActivity feedback = send("a@b.com", "送货太慢", true);

		// The body is JSON, so the email is matched as a UserEmail key and value pair.
		String body = server.lastRequest("Common/Feedback").body;
		assertTrue(body, body.contains("\"UserEmail\":\"a@b.com\"") && body.contains("送货太慢"));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void serverRefusalShowsItsMessageAndStays() {
		server.reply("Common/Feedback", "{\"Success\":false,\"Message\":\"内容太短\"}");
		MoreFeedBackActivity feedback = send("a@b.com", "慢", true);
		assertEquals("内容太短", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void checksTheFieldsBeforeSending() {
		// Each case starts a fresh screen: an empty email, an email without @, and content of only
		// a space, which must be rejected as empty content.
		assertEquals("请输入邮箱地址", error(send("", "x", false), R.id.more_feedback_emailaddress));
		assertEquals("邮箱地址格式不正确", error(send("ab.com", "x", false), R.id.more_feedback_emailaddress));
		assertEquals("请输入反馈内容", error(send("a@b.com", " ", false), R.id.more_feedback_content));
		// None of the three invalid forms may reach the server, so there must be no logged
		// Common/Feedback request.
		assertNull(server.lastRequest("Common/Feedback"));
	}

	/**
	 * Returns the error text set on the field, or null when the field has no error.
	 */
	private static String error(MoreFeedBackActivity feedback, int id) {
		CharSequence error = ((EditText) feedback.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}
}
