/*
 * Picks a photo from the album on the avatar screen and checks the upload sent to
 * Customer/UpdateAvatar. The URL in the reply must then become the cached customer's image URL.
 * The screen receives its current avatar under the avater bundle key, spelled as it stands.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class MyAccountAvatarActivityTest extends ScreenTest {

	@Test
	public void aPhotoPickedFromTheAlbumIsUploadedAndKeptAsTheCustomersAvatar() throws Exception {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Customer/UpdateAvatar", "{\"Success\":true,\"Data\":\"http://img.example/avatar/7.jpg\"}");
		Bundle bundle = new Bundle();
		bundle.putString("avater", CustomerUtil.getCustomerInfo().getImageUrl());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		MyAccountAvatarActivity avatar = start(MyAccountAvatarActivity.class, intent);

		avatar.findViewById(R.id.myaccount_avatar_album).performClick();
		Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A real PNG is written to the cache dir so the screen can decode the picked file URI. The
		// multipart upload is still named avatar.jpg whatever the picked format.
		File photo = new File(avatar.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		settle();

		String sent = server.lastRequest("Customer/UpdateAvatar").body;
		assertTrue(sent, sent.contains("filename=\"avatar.jpg\""));
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		// The reply's Data string is stored on the cached customer, so other screens reading it
		// see the new avatar.
		assertEquals("http://img.example/avatar/7.jpg", CustomerUtil.getCustomerInfo().getImageUrl());
	}
}
