/*
 * Asks the server for a newer app version, decides whether to offer it, shows the offer dialog and
 * installs the downloaded package. One lazily created instance keeps the VersionInfo from the last
 * check, and update() later reads it to build a VersionDialogUtil. A forced update gets a single
 * button; an optional one gets close and update buttons. The dialog's download calls back into
 * delFile() and down(). down() posts install(), which opens the package only if its name and
 * signatures match the running app. Ignored versions are stored in a shared cache and compared
 * after their dots are removed.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.pelmebex.app.activity.base.BaseApp;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.VersionInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.webservice.VersionService;
import com.bellelor.lib.json.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class VersionUtil {

	/**
	 * APK 文件名
	 */
	private static final String PKG_NAME = "kjt-android-phone-release.apk";

	private static final int DOWNLOAD_MAX_PROGRESS_LENGTH_KEY = 10;

	private static final int DOWNLOAD_PROGRESS_LENGTH_KEY = 11;

	/**
	 * Shared-cache key under which the ignored version code is stored.
	 */
	private static final String VERSION_UTIL_IGNORE_CODE_KEY = "VERSION_UTIL_IGNORE_CODE";

	/**
	 * Picks the download folder and creates the handler on the calling thread. The first
	 * getInstance() call therefore decides which thread runs install() and the progress cases.
	 */
	public VersionUtil() {

		setCacheRoot();

		setHandler();
	}

	private static VersionUtil mVersionUtil;

	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static VersionUtil getInstance() {

		if (mVersionUtil == null) {
			mVersionUtil = new VersionUtil();
		}
		return mVersionUtil;
	}

	/**
	 * True after a check finds a forced or non-ignored update, or after an update press. Pressing
	 * close sets it back to false.
	 */
	public boolean IsUpdate() {

		return mIsUpdate;
	}

	/**
	 * Returns the versionName of the installed package, or null if the lookup throws.
	 */
	public static String getCurrentVersion() {

		String clientVersion = null;
		try {
			clientVersion = BaseApp.instance().getPackageManager().getPackageInfo(BaseApp.instance().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {

			e1.printStackTrace();
		}
		return clientVersion;
	}

	/**
	 * Compares the stored and offered codes as numbers after removing dots. For example, stored
	 * 1.2.3 and offered 1.2.3 both become 123 and match. With nothing stored, the default 0
	 * matches only an offered code of 0.
	 */
	public static boolean isIgnore(String serveVersionCode) {

		String cacheVersionCode = MySharedCache.get(VERSION_UTIL_IGNORE_CODE_KEY, "0");
		return formatVersionCode(cacheVersionCode) == formatVersionCode(serveVersionCode);
	}

	public static void setIgnore(String serveVersionCode) {

		MySharedCache.put(VERSION_UTIL_IGNORE_CODE_KEY, serveVersionCode);
	}

	/* 强制重定向至升级界面 */
	private static boolean mRedirectIgnore = false;

	/**
	 * Makes the next update() show the dialog even for an ignored or non-update version. update()
	 * clears the flag once it has used it.
	 */
	public static void redirectIgnore() {

		mRedirectIgnore = true;
	}

	/* 该成员变量只是用于存储该次调用checkVersionUpdate时所得到的整个VersionInfo对象 */
	private VersionInfo mVersionInfo;

	private Handler mHandler;

	private Context mContext;

	private ProgressBar mProgressBar;

	private boolean mIsDownload = true;

	private boolean mIsUpdate = false;

	private String mCacheRoot;

	private boolean mIsNewVersion;

	private boolean fromSetting;

	private VersionUpdate versionUpdate;

	private VersionDialogUtil.Builder builder;

	private VersionDialogUtil versionDialogUtil;

	public boolean isNewVersion() {

		return mIsNewVersion;
	}

	/**
	 * 版本检测更新
	 */
	public void checkVersionUpdate() {

		/* 异步调用，且回调函数为空 */
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// Runs on mHandler's thread about 1 ms later with no callback, so only
				// mVersionInfo and mIsUpdate can change.
				checkVersionUpdate(null);
			}
		}, 1);
	}

	/**
	 * beforeCallService runs at once on the caller's thread. afterCallService runs only for a
	 * successful result that has data. Errors go to an empty handler, so after a failure the
	 * callback gets nothing and the stored state is unchanged.
	 */
	public void checkVersionUpdate(final OnCheckUpdate onCheckUpdate) {

		if (null != onCheckUpdate)
			onCheckUpdate.beforeCallService();
		MyAsyncTask<ResultData<VersionInfo>> myAsyncTask = new MyAsyncTask<ResultData<VersionInfo>>(BaseApp.instance()) {

			@Override
			public ResultData<VersionInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {

				return new VersionService().checkVersionUpdate();
			}

			@Override
			public void onLoaded(ResultData<VersionInfo> result) throws Exception {

				if (result != null && result.isSuccess() && result.getData() != null) {

					mVersionInfo = result.getData();
					// Sets the flag for a forced update, or for an optional one whose code is not
					// ignored. This method never sets it to false, so an earlier true stays.
					if (result.getData().getIsForcedUpdate() || (result.getData().getIsUpdate() && !isIgnore(result.getData().getCode()))) {
						mIsUpdate = true;
					}
					if (onCheckUpdate != null)
						onCheckUpdate.afterCallService(mVersionInfo);
				}
			}
		};
		myAsyncTask.setOnError(new MyAsyncTask.OnError() {

			@Override
			public void handleError(Exception ex) {
			}
		});
		myAsyncTask.executeTask();
	}

	/**
	 * 版本升级下载完成
	 */
	public void down() {

		// The download thread calls this, so install() is posted to mHandler instead of being run
		// directly.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				install();
			}

		});
	}

	/**
	 * 安装
	 */
	private void install() {

		// Opens the system installer only if the file exists and passes the signature check;
		// otherwise nothing happens. mContext must be an Activity, and update() sets it.
		File file = new File(mCacheRoot, PKG_NAME);
		if (file.exists() && isSignedLikeInstalledPackage(file)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			((Activity) mContext).startActivity(intent);
		}
	}

	/**
	 * Returns true only when the archive's package name equals this app's and its signature array
	 * equals the installed one element by element. A missing archive info, missing signatures or a
	 * failed lookup gives false.
	 */
	private static boolean isSignedLikeInstalledPackage(File apkFile) {

		PackageManager pm = BaseApp.instance().getPackageManager();
		String packageName = BaseApp.instance().getPackageName();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || !packageName.equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public VersionDialogUtil getDialog() {

		return versionDialogUtil;
	}

	/**
	 * With no stored VersionInfo, finishes the activity. Otherwise it shows the dialog when the
	 * update is forced, or optional and not ignored, or redirected, or when FROM_SETTING is stored
	 * true. In every other case it finishes the activity and clears mIsNewVersion.
	 */
	public void update(final Context context) {

		mContext = context;

		if (mVersionInfo == null) {

			((Activity) context).finish();

		} else {

			// This instance only runs downloads. The dialog actually shown comes from
			// builder.create(), and the two share state through VersionDialogUtil's static fields.
			versionUpdate = new VersionDialogUtil(context);
			fromSetting = MySharedCache.get("FROM_SETTING", false);

			if (mVersionInfo.getIsForcedUpdate() || (mVersionInfo.getIsUpdate() && !isIgnore(mVersionInfo.getCode())) || mRedirectIgnore
					|| fromSetting) {

				mRedirectIgnore = false;

				builder = new VersionDialogUtil.Builder(context);
				builder.setMessage(getInstance().getVersionInfo());

				// Forced updates get only a positive button, so create() shows the single-button
				// row and hides the ignore controls.
				if (mVersionInfo.getIsForcedUpdate()) {

					builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							mIsUpdate = true;
							// Points this class's bar at the dialog's bar, which mHandler's
							// progress cases need.
							mProgressBar = VersionDialogUtil.versionUpdatePb;
							versionUpdate.update(mContext, mVersionInfo.getDownloadPath(), mCacheRoot, PKG_NAME);
						}
					});

				} else {

					builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// When the ignore box is checked, stores the offered code, so
							// isIgnore() suppresses this version on later checks.
							if (VersionDialogUtil.isIgnore) {

								setIgnore(mVersionInfo.getCode());
							}
							mIsUpdate = false;
							((Activity) context).finish();
						}
					}).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							mIsUpdate = true;
							versionUpdate.update(mContext, mVersionInfo.getDownloadPath(), mCacheRoot, PKG_NAME);
						}
					});
				}
				versionDialogUtil = builder.create();
				versionDialogUtil.show();
				mIsNewVersion = true;

			} else {

				((Activity) context).finish();
				mIsNewVersion = false;
			}
		}
	}

	/**
	 * 注册handler消息
	 */
	private void setHandler() {

		// Scales byte counts by 1000, like the dialog's handler. mProgressBar must be assigned
		// before these messages arrive.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
					case DOWNLOAD_MAX_PROGRESS_LENGTH_KEY:
						mProgressBar.setMax(Integer.parseInt(msg.obj.toString()) / 1000);
						break;
					case DOWNLOAD_PROGRESS_LENGTH_KEY:
						mProgressBar.setProgress(Integer.parseInt(msg.obj.toString()) / 1000);
						break;
				}
			}
		};
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 * @param object
	 */
	private void sendMessage(final int what, final Object object) {

		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		mHandler.sendMessage(msg);

	}

	/**
	 * 安装包保存的路径
	 */
	private void setCacheRoot() {

		// Uses a download folder on external storage when it is mounted, otherwise one in the
		// app's cache directory.
		String path = "download/";
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			mCacheRoot = Environment.getExternalStorageDirectory().getPath() + "/" + path;
		} else {
			mCacheRoot = BaseApp.instance().getCacheDir().getPath() + "/" + path;
		}
		createDirectory();
	}

	private void createDirectory() {

		File file = new File(mCacheRoot);
		if (!file.exists()) {
			// mkdir creates only the last path level, so the parent must already exist.
			file.mkdir();
		}
	}

	/**
	 * The download calls this before writing, so each download starts without an old file.
	 */
	public void delFile() {

		File apkFile = new File(mCacheRoot, PKG_NAME);
		if (apkFile.exists()) {
			apkFile.delete();
		}
	}

	/**
	 * Strips the dots and parses what remains. For example, 2.10.1 gives 2101, and an empty code
	 * gives 0. Any non-digit left after stripping makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private static int formatVersionCode(String versionCode) {

		if (!StringUtil.isEmpty(versionCode)) {
			StringBuilder sBuilder = new StringBuilder(versionCode);
			String str = sBuilder.toString();
			return Integer.parseInt(str.replace(".", ""));
		}
		return 0;
	}

	public VersionInfo getVersionInfo() {

		return mVersionInfo;
	}

	public interface OnCheckUpdate {

		void beforeCallService();

		void afterCallService(VersionInfo versionInfo);
	}

	/**
	 * Implemented by VersionDialogUtil, whose update() starts the download.
	 */
	interface VersionUpdate {

		void update(Context context, String path, String cacheRoot, String pkgName);
	}
}
