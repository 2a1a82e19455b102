/*
 * Drives the leave-message screen in its two modes, chosen by the IS_FROM_MYACCOUNT extra. With
 * true it sends feedback to More/InsertLeaveWords; with false it sends a product review to
 * Product/CreateReview carrying the order's numbers. A customer is cached before each test so the
 * screen runs signed in. Each case types into the two text fields and submits through fill, then
 * reads the body the stub server recorded and the latest toast. The picture case walks the
 * pick-then-crop result chain and checks that deleting a picture drops its uploaded URL from the
 * feedback.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.nocomment.NoCommentItemInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LeaveMsgActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	/**
	 * Types into the first field and the content field, then submits. The first field holds an
	 * email in feedback mode and the title in review mode. Settling lets the request and its reply
	 * run before the caller asserts.
	 */
	private void fill(LeaveMsgActivity screen, String first, String content) {
		((EditText) screen.findViewById(R.id.leave_msg_email)).setText(first);
		((EditText) screen.findViewById(R.id.leave_msg_content)).setText(content);
		screen.findViewById(R.id.leave_msg_submit).performClick();
		settle();
	}

	@Test
	public void feedbackFromMyAccountIsSentAndOpensTheThanksPage() {
		server.reply("More/InsertLeaveWords", "{\"Success\":true,\"Message\":\"留言成功\"}");
		Intent intent = new Intent();
		intent.putExtra(MyAccountActivity.IS_FROM_MYACCOUNT, true);
		LeaveMsgActivity screen = start(LeaveMsgActivity.class, intent);
		// A malformed address is rejected before anything is sent, so no InsertLeaveWords request
		// is recorded yet.
		fill(screen, "not-an-email", "配送太慢");
		assertNull(server.lastRequest("More/InsertLeaveWords"));

		fill(screen, "lily@example.com", "配送太慢");
		String body = server.lastRequest("More/InsertLeaveWords").body;
		assertTrue(body, body.contains("lily@example.com") && body.contains("配送太慢"));
		// The toast repeats the Message field of the server reply.
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LeaveMsgSuccessActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void aReviewOfAnOrderedProductIsSentWithItsScores() {
		server.reply("Product/CreateReview", "{\"Success\":true}");
		NoCommentItemInfo product = new NoCommentItemInfo();
		product.setSysNo(3);
		product.setSOSysNo(20481);
		product.setProductTitle("泰国香米");
		product.setOrderDate("2026-12-01");
		Intent intent = new Intent();
		// false selects review mode. The product travels as a serializable extra under the key the
		// screen reads, spelled as it stands.
		intent.putExtra(MyAccountActivity.IS_FROM_MYACCOUNT, false);
		intent.putExtra("PRODUC_TINFO", product);
		LeaveMsgActivity screen = start(LeaveMsgActivity.class, intent);
		assertTrue(texts(screen).contains("泰国香米"));

		// Submitting with an empty title stops with the toast asserted below, even though content
		// is filled.
		fill(screen, "", "很好吃");
		assertEquals("评论标题长度不能少于0", ShadowToast.getTextOfLatestToast());
		((RatingBar) screen.findViewById(R.id.leave_msg_star_one)).setRating(4);
		fill(screen, "好米", "很好吃");
		String body = server.lastRequest("Product/CreateReview").body;
		// The product's SysNo 3 is sent as ProductSysNo, its SOSysNo 20481 keeps its name, and the
		// typed title becomes Title.
		assertTrue(body, body.contains("\"ProductSysNo\":3") && body.contains("\"SOSysNo\":20481") && body.contains("\"Title\":\"好米\""));
		assertTrue(body, body.contains("\"Score1\":4"));
		assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
		// After a successful review the screen finishes rather than opening a thanks page as
		// feedback does.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPictureDeletedAfterItsUploadIsNotSentWithTheFeedback() {
		server.reply("More/UploadLeaveWordImg", "{\"Success\":true,\"Data\":{\"Success\":true,\"FileUrl\":\"http://img.example/leave/1.jpg\"}}");
		server.reply("More/InsertLeaveWords", "{\"Success\":true}");
		LeaveMsgActivity screen = start(LeaveMsgActivity.class, new Intent().putExtra(MyAccountActivity.IS_FROM_MYACCOUNT, true));
		// Tapping the first picture slot opens a chooser dialog, and its item 1 starts the picker
		// for a result.
		screen.findViewById(R.id.leave_msg_layout_img_first).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // 本地上传
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The picked image's content URI comes back as the picker result, which makes the screen
		// start a crop request next.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The crop result carries the bitmap under the data extra; a 4x4 bitmap is enough to set
		// off the upload.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		settle();
		assertNotNull(server.lastRequest("More/UploadLeaveWordImg"));

		// Deleting the first picture after its upload succeeded must also drop the returned
		// FileUrl, so the body below keeps the text but not the URL.
		screen.findViewById(R.id.leave_msg_del_first).performClick();
		fill(screen, "lily@example.com", "配送太慢");
		String body = server.lastRequest("More/InsertLeaveWords").body;
		assertTrue(body, body.contains("配送太慢"));
		assertFalse(body, body.contains("leave/1.jpg"));
	}
}
