/*
 * Shows an offer dialog for a new app version and downloads the new package when its update button
 * is pressed. Builder.create inflates the layout, fills it from a VersionInfo and wires the
 * update, close and ignore controls. It stores those controls in static fields, which the handler,
 * the download thread and the failure path read later. VersionUtil calls update(), which records
 * the target folder and file name and runs download() on a new thread. That thread posts length
 * and byte-count messages to the handler, which moves the progress bar and button text, and then
 * calls VersionUtil.down().
 */
package com.pelmebex.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionDialogUtil extends Dialog implements VersionUtil.VersionUpdate {

	public VersionDialogUtil(Context context, int theme) {
		super(context, theme);
	}

	public VersionDialogUtil(Context context) {
		super(context);
	}

	/**
	 * Set by create() only when close text and a close listener are given. It is static so the
	 * listeners and the downloading instance, which is a different object from the shown dialog,
	 * can reach it.
	 */
	public static TextView versionCancelBtn;

	/**
	 * Holds whichever update button create() wired last, normal or forced. The handler rewrites
	 * its text with the progress.
	 */
	public static TextView versionUpdateBtn;

	/**
	 * Bound by create() to the dialog's bar and read by the handler here and by VersionUtil's
	 * handler.
	 */
	public static ProgressBar versionUpdatePb;

	/**
	 * True while the ignore box is checked. VersionUtil reads it when close is pressed, to store
	 * the offered version code as ignored.
	 */
	public static boolean isIgnore;

	/**
	 * Check state of the ignore box. create() does not reset it, so it carries over to dialogs
	 * built later in the same process.
	 */
	private static boolean isCheck;

	/**
	 * Set on the first update press so that later presses only disable the button. create() and a
	 * failed download clear it, so a new press calls the listener again.
	 */
	private static boolean isClick;

	private boolean mIsDownload = true;

	/**
	 * Set when the percent text reaches 100%. After that, update() on this instance no longer
	 * starts a download.
	 */
	private boolean isDownloadSuccess;

	/**
	 * Returns true for the back key, which consumes it so back does not dismiss the dialog. Every
	 * other key returns false without calling the superclass.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		return keyCode == KeyEvent.KEYCODE_BACK;
	};

	/**
	 * Assigned in update() before the download starts. The handler reads color resources through
	 * it.
	 */
	private Context context;

	private static final int DOWNLOAD_MAX_PROGRESS_LENGTH_KEY = 10;

	private static final int DOWNLOAD_PROGRESS_LENGTH_KEY = 11;

	/**
	 * Content length from the first message, used as the denominator of the percent text.
	 */
	private Double totalLength;

	private String mCacheRoot;

	private String PKG_NAME;

	/**
	 * Handler() binds to the looper of the thread that constructs the dialog, so its messages run
	 * there and can touch the views.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == DOWNLOAD_MAX_PROGRESS_LENGTH_KEY) {
				// Max and progress are both counted in thousands of bytes. For example, a
				// 5,300,000-byte body gives a max of 5300.
				versionUpdatePb.setMax(Integer.parseInt(msg.obj.toString()) / 1000);
				totalLength = Double.valueOf(msg.obj.toString());
			}
			if (msg.what == DOWNLOAD_PROGRESS_LENGTH_KEY) {
				versionUpdatePb.setProgress(Integer.parseInt(String.valueOf(msg.obj.toString())) / 1000);
				versionUpdateBtn.setTextColor(context.getResources().getColor(R.color.red));
				NumberFormat df = new DecimalFormat("0%");
				// Fraction done. For example, 2,650,000 of 5,300,000 bytes gives 0.5, which
				// formats as 50%.
				Double count = new Double(Double.valueOf(msg.obj.toString()) / totalLength);
				versionUpdateBtn.setText(df.format(count) + "更新中...");
				// Once the formatted text reads 100%, the button shows the done text, stops taking
				// clicks and marks the download as finished.
				if ("100%".equals(df.format(count))) {
					versionUpdateBtn.setText("下载完成");
					versionUpdateBtn.setClickable(false);
					isDownloadSuccess = true;
				}
			}
		};
	};

	/**
	 * Does nothing for an empty URL. Otherwise a new thread runs a blocking GET and posts the
	 * content length. It then copies the body into cacheRoot/pkgName in 1 KB chunks and posts the
	 * running byte total after each chunk.
	 */
	private void download(final String url) {

		if (!StringUtil.isEmpty(url)) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					HttpClient client = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(url);
					try {
						HttpResponse response = client.execute(httpGet);
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						Message msg = Message.obtain();
						msg.what = DOWNLOAD_MAX_PROGRESS_LENGTH_KEY;
						// The length is boxed as a Long, and the handler parses its string form.
						msg.obj = length;
						handler.sendMessage(msg);
						InputStream is = entity.getContent();
						FileOutputStream fileOutputStream = null;

						if (is != null) {
							// Deletes any earlier package first, so the file is written from
							// scratch.
							VersionUtil.getInstance().delFile();
							File file = new File(mCacheRoot, PKG_NAME);
							fileOutputStream = new FileOutputStream(file);
							byte[] buf = new byte[1024];
							int ch = -1;
							int count = 0;
							// Chunks are written and reported only while mIsDownload is true.
							// Reading runs to the end of the stream either way.
							mIsDownload = true;
							while (true) {
								ch = is.read(buf);
								if (ch == -1) {
									break;
								}
								if (mIsDownload) {
									fileOutputStream.write(buf, 0, ch);
									count += ch;
									Message msg2 = Message.obtain();
									msg2.what = DOWNLOAD_PROGRESS_LENGTH_KEY;
									msg2.obj = count;
									handler.sendMessage(msg2);
								}
							}
						}
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}

						// Hands over to VersionUtil, which posts install() to its own handler.
						if (mIsDownload) {
							VersionUtil.getInstance().down();
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						// Both exception types go to onDownloadFailed, so the user can press
						// update to retry.
						onDownloadFailed();
					} catch (IOException e) {
						e.printStackTrace();
						onDownloadFailed();
					}
				}
			}).start();
		}
	}

	/**
	 * Posts the view changes to the handler's thread. Clearing isClick makes the next press call
	 * the positive listener again, and in VersionUtil that starts a new download.
	 */
	private void onDownloadFailed() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				isClick = false;
				versionUpdateBtn.setClickable(true);
				versionUpdateBtn.setText("下载失败,点击重试");
			}
		});
	}

	/**
	 * Collects texts, listeners and a VersionInfo for create(). setMessage(VersionInfo) must be
	 * called first, because create() reads its description and code directly.
	 */
	public static class Builder {
		private Context context;

		private String title;

		private String positiveButtonText;

		private String negativeButtonText;

		private View contentView;

		private OnClickListener positiveButtonClickListener;

		private OnClickListener negativeButtonClickListener;

		private String message;

		private VersionInfo versionInfo;

		public Builder(Context context) {

			this.context = context;
		}

		/**
		 * 设置版本升级信息
		 * 
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置版本升级信息
		 * 
		 * @return
		 */
		public Builder setMessage(VersionInfo message) {
			this.versionInfo = message;
			return this;
		}

		/**
		 * 设置版本升级信息
		 * 
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * 设置Dialog的标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * 设置Dialog的标题
		 * 
		 * @param title
		 * @return
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;

		}

		/**
		 * 设置自定义的View
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;

		}

		/**
		 * 设置确定按钮
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, android.content.DialogInterface.OnClickListener listener) {

			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确定按钮
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText, android.content.DialogInterface.OnClickListener listener) {

			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText, android.content.DialogInterface.OnClickListener listener) {

			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText, android.content.DialogInterface.OnClickListener listener) {

			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建版本升级Dialog
		 */
		public VersionDialogUtil create()
		{
			// The layout holds a two-button row and a forced single-button row. A negative text
			// selects the two-button row. Without one, the forced row is shown and the ignore
			// controls are hidden.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final VersionDialogUtil dialog = new VersionDialogUtil(context, R.style.delDialog);
			// Reset on every build because the flag is static, and a previous dialog may have left
			// it true.
			isClick = false;
			final View layout = inflater.inflate(R.layout.version_dialog_layout, null);
			((TextView) layout.findViewById(R.id.version_dialog_update_content)).setText(Html.fromHtml(versionInfo.getDescription()));
			((TextView) layout.findViewById(R.id.version_dialog_version_code)).setText("最新版本:" + versionInfo.getCode());
			versionUpdatePb = (ProgressBar) layout.findViewById(R.id.version_dialog_pb);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			
			dialog.setCanceledOnTouchOutside(false);

			// This shows the two-button row, but the else branch of the negative check below hides
			// it again when no negative text is set.
			if (positiveButtonText != null) {

				layout.findViewById(R.id.version_dialog_btn_layout).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.version_dialog_btn_layout_forced).setVisibility(View.GONE);
				((TextView) layout.findViewById(R.id.version_dialog_update)).setText(positiveButtonText);
				if (positiveButtonClickListener != null) {

					versionUpdateBtn = (TextView) layout.findViewById(R.id.version_dialog_update);
					versionUpdateBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// On the first press, greys out close and the ignore box, then calls
							// the listener, which in VersionUtil starts the download. Later
							// presses only grey out this button.
							if (isClick) {
								versionUpdateBtn.setClickable(false);
								versionUpdateBtn.setTextColor(context.getResources().getColor(R.color.gray));
							} else {
								isClick = true;
								versionCancelBtn.setClickable(false);
								versionCancelBtn.setTextColor(context.getResources().getColor(R.color.gray));
								((TextView) layout.findViewById(R.id.version_dialog_ignore_tv)).setTextColor(context.getResources().getColor(R.color.gray));
								((ImageView) layout.findViewById(R.id.version_dialog_ignore_img)).setClickable(false);
								positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							}

						}

					});
				}
			}

			if (negativeButtonText != null) {

				layout.findViewById(R.id.version_dialog_btn_layout).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.version_dialog_btn_layout_forced).setVisibility(View.GONE);
				((TextView) layout.findViewById(R.id.version_dialog_cancel)).setText(negativeButtonText);
				if (negativeButtonClickListener != null) {

					versionCancelBtn = (TextView) layout.findViewById(R.id.version_dialog_cancel);
					versionCancelBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}

					});
				}
			} else {

				// No close button means a forced update. Only the forced button is shown, and the
				// ignore controls are hidden.
				layout.findViewById(R.id.version_dialog_btn_layout).setVisibility(View.GONE);
				layout.findViewById(R.id.version_dialog_btn_layout_forced).setVisibility(View.VISIBLE);
				((ImageView) layout.findViewById(R.id.version_dialog_ignore_img)).setVisibility(View.GONE);
				((TextView) layout.findViewById(R.id.version_dialog_ignore_tv)).setVisibility(View.GONE);
				if (positiveButtonText != null) {

					((TextView) layout.findViewById(R.id.version_dialog_forced_update)).setText(positiveButtonText);
					if (positiveButtonClickListener != null) {

						versionUpdateBtn = (TextView) layout.findViewById(R.id.version_dialog_forced_update);
						versionUpdateBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Same first-press guard as the two-button case, without touching
								// the close or ignore controls.
								if (isClick) {
									versionUpdateBtn.setClickable(false);
								} else {
									isClick = true;
									positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
								}
							}

						});
					}
				}
			}
			((ImageView) layout.findViewById(R.id.version_dialog_ignore_img)).setOnClickListener(new View.OnClickListener() {

				// Toggles the ignore box. Checking it disables update and enables close.
				// Unchecking it enables update again. The box image swaps between its on and off
				// drawables.
				public void onClick(View v) {

					if (!isCheck) {

						isIgnore = true;
						isCheck = true;
						versionUpdateBtn.setClickable(false);
						versionUpdateBtn.setTextColor(context.getResources().getColor(R.color.gray));
						versionCancelBtn.setClickable(true);
						versionCancelBtn.setTextColor(context.getResources().getColor(R.color.black));
						((ImageView) layout.findViewById(R.id.version_dialog_ignore_img)).setBackground(context.getResources().getDrawable(R.drawable.ico_checkbox1));
					} else {

						isCheck = false;
						isIgnore = false;
						versionUpdateBtn.setClickable(true);
						versionUpdateBtn.setTextColor(context.getResources().getColor(R.color.black));
						((ImageView) layout.findViewById(R.id.version_dialog_ignore_img)).setBackground(context.getResources().getDrawable(R.drawable.ico_checkbox1_off));
					}
				}
			});
			dialog.setContentView(layout);
			// Fixes the window at 250 by 350 dp, converted to pixels.
			dialog.getWindow().setLayout(UnitConverter.dip2px(context, 250.0F), UnitConverter.dip2px(context, 350.0F));

			return dialog;
		}

	}

	/**
	 * VersionUtil calls this on an instance separate from the dialog that create() shows. It
	 * stores the folder and file name that download() uses. After a finished download, later calls
	 * start nothing.
	 */
	@Override
	public void update(Context context, String path, String cacheRoot, String pkgName) {

		this.context = context;
		this.mCacheRoot = cacheRoot;
		this.PKG_NAME = pkgName;
		if (!isDownloadSuccess) {

			download(path);
		}
	}
}
