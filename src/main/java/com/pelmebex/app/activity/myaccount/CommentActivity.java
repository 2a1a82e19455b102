/*
 * Shows the pending-comment screen by setting its layout and title before running the view lookup
 * step.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

/**
 * 待评论
 */
public class CommentActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_comment_layout, "待评论");
		findView();
		
		}
	private void findView() {
		
	}

}
