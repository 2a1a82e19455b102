/*
 * Changes the account password: the three fields are trimmed into a ChangePasswordInfo and checked
 * locally by validation. Only then is the info sent to MyAccountService in the background. Success
 * shows a toast and closes the screen, and a failure shows the server message when there is one.
 */
package com.pelmebex.app.activity.myaccount.password;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.security.ChangePasswordInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 修改密码
 */
public class ChangePswActivity extends BaseActivity implements OnClickListener {

	private EditText mOldPasswordEditText;
	private EditText mPasswordEditText;
	private EditText mRePasswordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_change_password_layout, "修改密码");
		mOldPasswordEditText = (EditText) findViewById(R.id.change_psw_old_edt);
		mPasswordEditText = (EditText) findViewById(R.id.change_psw_new_edt);
		mRePasswordEditText = (EditText) findViewById(R.id.change_psw_renew_edt);
		findViewById(R.id.change_psw_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.change_psw_submit_btn) {
			submit();
		}
	}

	private void submit() {
		// All three values are trimmed, so leading or trailing spaces never reach the length check
		// or the server.
		final ChangePasswordInfo info = new ChangePasswordInfo();
		info.setOldPassword(mOldPasswordEditText.getText().toString().trim());
		info.setPassword(mPasswordEditText.getText().toString().trim());
		info.setRePassword(mRePasswordEditText.getText().toString().trim());
		if (!validation(info)) {
			return;
		}
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<Boolean>>(this) {

			@Override
			public ResultData<Boolean> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().changePassword(info);
			}

			@Override
			public void onLoaded(ResultData<Boolean> result) throws Exception {
				closeLoading();
				// The Boolean payload is not read; only isSuccess decides the outcome.
				if (result != null && result.isSuccess()) {
					MyToast.show(ChangePswActivity.this, "密码修改成功");
					finish();
				} else if (result != null && !StringUtil.isEmpty(result.getMessage())) {
					MyToast.show(ChangePswActivity.this, result.getMessage());
				}
			}

		}.executeTask();
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: old password present, new
	 * password 6 to 20 characters, StringUtil.isPassword, then a matching confirmation. For
	 * example, a 5-character new password stops at the length check even if the confirmation also
	 * differs.
	 */
	private boolean validation(ChangePasswordInfo info) {
		if (StringUtil.isEmpty(info.getOldPassword())) {
			MyToast.show(this, "请输入原密码");
		} else if (info.getPassword().length() < 6 || info.getPassword().length() > 20) {
			MyToast.show(this, "密码长度最少为6位 ");
		} else if (!StringUtil.isPassword(info.getPassword())) {
			MyToast.show(this, "密码必须由字母,数字和特殊符号至少任意两种组成 ");
		} else if (!info.getPassword().equals(info.getRePassword())) {
			MyToast.show(this, "两次输入的密码不一致");
		} else {
			return true;
		}
		// Reached by every branch that showed a toast.
		return false;
	}
}
