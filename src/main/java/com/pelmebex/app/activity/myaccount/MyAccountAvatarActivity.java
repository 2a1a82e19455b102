/*
 * Shows the user's current avatar from a URL passed in the intent and lets them pick a new image
 * from the gallery. The picked image is re-encoded as a JPEG in the cache directory, shown at once
 * and uploaded. The flow runs from onClick to onActivityResult to upload, whose background call
 * returns the new image URL. On success that URL is written into the cached customer info, so
 * other screens read the new avatar.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 我的头像（查看，从相册选择并上传）
 */
public class MyAccountAvatarActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code that ties the gallery pick started in onClick to its result in
	 * onActivityResult.
	 */
	private static final int PHOTO_FILE = 1;
	private ImageView mAvatarImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_avatar_layout, "我的头像");
		mAvatarImageView = (ImageView) findViewById(R.id.myaccount_avatar_image);
		// The extra key is spelled as the caller sets it; with no URL, the layout's default image
		// stays.
		String avatar = getIntent().getStringExtra("avater");
		if (!StringUtil.isEmpty(avatar)) {
			ImageLoaderUtil.displayImage(avatar, mAvatarImageView, R.drawable.ico_head_default);
		}
		// Only the album view has this listener, so onClick does not check the view id.
		findViewById(R.id.myaccount_avatar_album).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PHOTO_FILE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a URI are ignored silently.
		if (requestCode == PHOTO_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// The same cache file name is reused, so each pick overwrites the previous upload
				// file.
				File file = new File(getCacheDir(), "avatar.jpg");
				FileOutputStream out = new FileOutputStream(file);
				// Writes a quality 90 JPEG, so the image is re-encoded whatever format the gallery
				// returned.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				mAvatarImageView.setImageBitmap(bitmap);
				upload(file);
			} catch (Exception e) {
				MyToast.show(this, "图片读取失败");
			}
		}
	}

	private void upload(final File file) {
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<String>>(this) {

			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().updateAvatar(file);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				// Loading is closed before the result is checked, so it closes on both success and
				// failure.
				closeLoading();
				if (result != null && result.isSuccess()) {
					CustomerInfo customerInfo = CustomerUtil.getCustomerInfo();
					// The cached profile is updated only when a customer is cached and the server
					// returned a non-empty URL; the success toast shows either way.
					if (customerInfo != null && !StringUtil.isEmpty(result.getData())) {
						customerInfo.setImageUrl(result.getData());
						CustomerUtil.cacheCustomerInfo(customerInfo);
					}
					MyToast.show(MyAccountAvatarActivity.this, "头像上传成功");
				} else if (result != null && !StringUtil.isEmpty(result.getMessage())) {
					MyToast.show(MyAccountAvatarActivity.this, result.getMessage());
				}
			}

		}.executeTask();
	}
}
