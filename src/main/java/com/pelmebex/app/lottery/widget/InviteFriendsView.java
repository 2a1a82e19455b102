/*
 * Sets up one of three invite-friends popup variants inside a supplied view, chosen by the type
 * constant passed to the constructor. Every variant gets a close button that closes the
 * InviteShareOkPopUtil and then notifies the optional InviteShareOkPopInter. RULES shows the title
 * and a scrolling rules area rendered from the content as HTML. NOT_WIN hides both and shows only
 * the plain content view. WIN hides the rules area, sets a title, using a default when none is
 * given, shows the content and reveals a coupon entry that opens the coupon list.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.framework.widget.FriendlyScrollView;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.InviteShareOkPopUtil;
import com.pelmebex.app.util.StringUtil;

public class InviteFriendsView {
	
	public final static int RULES = 1;
	public final static int NOT_WIN = 2;
	public final static int WIN = 3;
	private Context mContext;
	private InviteShareOkPopUtil inviteShareOkPopUtil;
	private InviteShareOkPopUtil.InviteShareOkPopInter inviteShareOkPopInter;
	private View mView;
	private TextView title;
	private TextView contentv;
	private FriendlyScrollView friendlyScrollView ;
	private Spannable content;
	private String titleStr;
	private int type;

	public InviteFriendsView(Context mContext,
			InviteShareOkPopUtil inviteShareOkPopUtil,
			InviteShareOkPopUtil.InviteShareOkPopInter inviteShareOkPopInter,
			View mView, String title,Spannable content,int type) {
		this.mContext = mContext;
		this.inviteShareOkPopUtil = inviteShareOkPopUtil;
		this.mView = mView;
		this.titleStr = title;
		this.inviteShareOkPopInter = inviteShareOkPopInter;
		this.content = content;
		this.type = type;
		init();
	}

	private void init() {
		title = (TextView) mView.findViewById(R.id.invite_friends_pop_title);
		friendlyScrollView = (FriendlyScrollView) mView.findViewById(R.id.invite_friends_rules_content_scrollview);
		contentv = (TextView) mView.findViewById(R.id.invite_friends_pop_content);
		mView.findViewById(R.id.invite_friends_rules_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inviteShareOkPopUtil.close();
				if(inviteShareOkPopInter != null){
					inviteShareOkPopInter.closePopWin();
				}
			}
		});
		
		// A type matching no case leaves the layout's default visibility and text.
		switch (type) {
		case RULES:
			title.setVisibility(View.VISIBLE);
			friendlyScrollView.setVisibility(View.VISIBLE);
			contentv.setVisibility(View.GONE);
			((TextView)mView.findViewById(R.id.invite_friends_rules_content)).setText(Html.fromHtml(content.toString()));
			break;
		case NOT_WIN:
			title.setVisibility(View.GONE);
			friendlyScrollView.setVisibility(View.GONE);
			// No text is set here, so the content view shows whatever the layout already holds.
			contentv.setVisibility(View.VISIBLE);
			break;
		case WIN:
			// Title visibility is not changed in this case, so it follows the layout's default.
			friendlyScrollView.setVisibility(View.GONE);
			if(StringUtil.isEmpty(titleStr)){
				title.setText("恭喜您！");
			}else{
				title.setText(titleStr);
			}
			contentv.setText(content);
			mView.findViewById(R.id.invite_friends_coupon).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.invite_friends_coupon).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.redirectToNextActivity(mContext, MyCouponListActivity.class);
				}
			});
			break;
		}
	}
}
