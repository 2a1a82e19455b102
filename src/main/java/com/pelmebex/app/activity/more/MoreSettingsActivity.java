/*
 * Settings screen: three checkboxes mirror stored preferences in SettingsUtil and write them back
 * on each click, and three rows clear the image cache, the browse history or the search history
 * after a confirmation dialog. onCreate must inflate the layout before getView looks up the
 * widgets and loads their saved states. setOnclickListener runs last because it uses those fields.
 * A single onClick handles all six views by switching on the view id.
 */
package com.pelmebex.app.activity.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.search.HomeSearchActivity;
import com.pelmebex.app.entity.more.SettingsUtil;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.BrowseHistoryManager;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.io.File;

/**
 * 系统设置
 */
public class MoreSettingsActivity extends BaseActivity implements View.OnClickListener {
	/* 是否提示退出 */
	private CheckBox mIsAppExitTipCheckBox;
	/* 是否提示升级 */
	private CheckBox mUpdateTipCheckBox;
	/*图片下载方案*/
	private CheckBox mImgSettingCheckBox;
	/*清除图片缓存*/
	private LinearLayout mCleanImgCacheLayout;
	/*清除浏览历史*/
	private LinearLayout mCleanBrowseHistoryLayout;
	/*清除搜索记录*/
	private LinearLayout mCleanSearchHistoryLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		putContentView(R.layout.more_setting_list,R.string.system_setting_page_title);
		this.getView();
		this.setOnclickListener();
	}
	
	
	
	
	/**
	 * 获取页面组件
	 */
	private void getView(){
		mIsAppExitTipCheckBox = (CheckBox) findViewById(R.id.exit_app_tip_checkbox);
		mUpdateTipCheckBox = (CheckBox) findViewById(R.id.update_setting_checkbox);
		mImgSettingCheckBox = (CheckBox) findViewById(R.id.image_setting_checkbox);
		mCleanImgCacheLayout = (LinearLayout) findViewById(R.id.clean_img_cache_layout);
		mCleanBrowseHistoryLayout = (LinearLayout) findViewById(R.id.clean_browse_history_layout);
		mCleanSearchHistoryLayout = (LinearLayout) findViewById(R.id.clean_search_history_layout);
		
		
		// setChecked does not fire the click listener, so loading the saved states writes nothing
		// back to SettingsUtil.
		mIsAppExitTipCheckBox.setChecked(SettingsUtil.getConfirmWhenExit());
		mUpdateTipCheckBox.setChecked(SettingsUtil.getVersionCheckNotify());
		mImgSettingCheckBox.setChecked(SettingsUtil.getImageSettings());
	}
	
	/**
	 * 设置 点击监听
	 */
	private void setOnclickListener(){
		mIsAppExitTipCheckBox.setOnClickListener(this);
		mUpdateTipCheckBox.setOnClickListener(this);
		mImgSettingCheckBox.setOnClickListener(this);
		mCleanImgCacheLayout.setOnClickListener(this);
		mCleanBrowseHistoryLayout.setOnClickListener(this);
		mCleanSearchHistoryLayout.setOnClickListener(this);
	}





	@Override
	protected void onPause() {
		super.onPause();
	}





	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// A checkbox has already toggled by the time its click listener runs, so isChecked()
		// returns the new state, and that is what gets stored.
		case R.id.exit_app_tip_checkbox:
			SettingsUtil.setConfirmWhenExit(mIsAppExitTipCheckBox.isChecked());
			break;
		case R.id.update_setting_checkbox:
			SettingsUtil.setVersionCheckNotify(mUpdateTipCheckBox.isChecked());
			break;
		case R.id.image_setting_checkbox:
			SettingsUtil.setImageSettings(mImgSettingCheckBox.isChecked());
			break;
		case R.id.clean_img_cache_layout:
			// No toast follows here because clearImgCache reports success or failure itself; a
			// negative button with a null listener just dismisses the dialog.
			new AlertDialog.Builder(this)
			.setTitle("清除图片缓存")
			.setMessage("是否清除图片缓存？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					clearImgCache();
				}
			})
			.setNegativeButton("取消", null)
			.create().show();
			break;
		case R.id.clean_browse_history_layout:
			new AlertDialog.Builder(this)
			.setTitle("清空浏览历史")
			.setMessage("是否删除所有浏览记录？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The toast is shown as soon as emptyHistory returns, and no result is
					// checked.
					clearBrowseHistory();
					MyToast.show(MoreSettingsActivity.this, "操作成功");
				}
			})
			.setNegativeButton("取消", null)
			.create().show();
			break;
		case R.id.clean_search_history_layout:
			new AlertDialog.Builder(this)
			.setTitle("清空搜索记录")
			.setMessage("是否删除所有搜索记录？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					clearSearchHistory();
					MyToast.show(MoreSettingsActivity.this, "操作成功");
				}
			})
			.setNegativeButton("取消", null)
			.create().show();
			break;
		}
		
		
		
	}
	/**
	 * 清除图片缓存
	 */
	private void clearImgCache(){
		
		// The toast depends on the last step. With no cache directory, or an empty one, it
		// reflects the clearCache result. Otherwise each delete overwrites the flag, so with three
		// files where only the last delete fails, the failure toast appears.
		boolean deleSuccess = ImageLoaderUtil.clearCache();
		File dirCacheFile = new File(getCacheDir().getAbsolutePath()+"/filecache");
		
		if(dirCacheFile.exists() && dirCacheFile.isDirectory()){
			File[] imageCacheFiles = dirCacheFile.listFiles();
			if(imageCacheFiles.length > 0){
				for(int i = 0; i < imageCacheFiles.length; i++) {  
					// Only direct children are deleted; File.delete returns false for a directory
					// that still has contents.
					File imageCacheFile = new File(imageCacheFiles[i].getAbsolutePath());
					deleSuccess = imageCacheFile.delete();
			   }
			}
		}
		
		if(deleSuccess){
			MyToast.show(this, getResources().getString(R.string.preference_clearacche_toast_success));
		}else{
			MyToast.show(this, getResources().getString(R.string.preference_clearacche_toast_false));
		}
	}
	
	/**
	 * 清空浏览历史记录
	 */
	private void clearBrowseHistory(){
		BrowseHistoryManager browseHistoryManager = new BrowseHistoryManager(this);
		browseHistoryManager.emptyHistory();
	}
	
	/**
	 * 清空搜索记录
	 */
	private void clearSearchHistory(){
		// Deletion goes through the app's content resolver, using the URI string that
		// HomeSearchActivity defines, with no selection arguments.
		getContentResolver().delete(Uri.parse(HomeSearchActivity.URI_CLEAR_HISTORY_STRING), null, null);
	}

}
