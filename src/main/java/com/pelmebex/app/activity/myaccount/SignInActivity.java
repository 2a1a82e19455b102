/*
 * Shows a seven-day sign-in screen. On creation it fetches sign-in data in the background, marks
 * the finished day slots, highlights today's slot, fills a recommended-products strip and labels
 * the button once signed. Tapping the button while the loaded sign count is zero posts a sign-in;
 * on success it opens the reward pop-up if both configs are loaded, otherwise it refetches. The
 * header rules button opens the same pop-up with different flags, and popCloes refetches. Fields
 * filled by setView are shared with the click handlers, so they stay null or zero until the first
 * fetch returns.
 */
package com.pelmebex.app.activity.myaccount;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.template.HomeGuessYouLinkProductTemplate;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.signin.MyaccountSignInData;
import com.pelmebex.app.entity.myaccount.signin.SignActionConfig;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.SignInOkPopUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseActivity implements SignInOkPopUtil.PopWindowsImpl {

	private LinearLayout guessYouLinkLayout;
	/**
	 * Seven views in day order, indexed by the continuous-day count, so setView relies on that
	 * count staying within 0..6.
	 */
	private List<View> signedList;
	private List<View> todayList;
	private Button signinBtn;
	/**
	 * Nonzero means the data reports a sign-in, and the button handler then does nothing.
	 */
	private int signTimes;
	/**
	 * Stored only; setView reads the count from the data object directly.
	 */
	private int continueTimes;
	private SignActionConfig sign7DaysConfig;
	private SignActionConfig guaguacardConfig;
	private SignInOkPopUtil signInOkPopUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_signin, "签到");
		init();
	}

	private void init() {

		showRightNormalButton("签到规则", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing until a fetch has filled sign7DaysConfig; guaguacardConfig is
				// passed as is, even if still null.
				if (sign7DaysConfig != null) {
					signInOkPopUtil.openPopWindow(guaguacardConfig,
							sign7DaysConfig, true, true);
				}
			}
		});

		findViews();

		getData();

	}

	private void findViews() {

		// The activity itself is passed as the PopWindowsImpl listener, which is how popCloes is
		// reached.
		signInOkPopUtil = new SignInOkPopUtil(this);

		guessYouLinkLayout = (LinearLayout) findViewById(R.id.myaccount_signin_guess_youlink_layout);

		signinBtn = (Button) findViewById(R.id.myaccount_signin_signin_btn);
		signedList = new ArrayList<View>();
		signedList.add(findViewById(R.id.myaccount_signin_firstday_signed));
		signedList.add(findViewById(R.id.myaccount_signin_secondday_signed));
		signedList.add(findViewById(R.id.myaccount_signin_thirdday_signed));
		signedList.add(findViewById(R.id.myaccount_signin_fourthday_signed));
		signedList.add(findViewById(R.id.myaccount_signin_fifthday_signed));
		signedList.add(findViewById(R.id.myaccount_signin_sixthday_signed));
		signedList.add(findViewById(R.id.myaccount_signin_seventhday_signed));

		todayList = new ArrayList<View>();
		todayList.add(findViewById(R.id.myaccount_signin_firstday_bg));
		todayList.add(findViewById(R.id.myaccount_signin_secondday_bg));
		todayList.add(findViewById(R.id.myaccount_signin_thirdday_bg));
		todayList.add(findViewById(R.id.myaccount_signin_fourthday_bg));
		todayList.add(findViewById(R.id.myaccount_signin_fifthday_bg));
		todayList.add(findViewById(R.id.myaccount_signin_sixthday_bg));
		todayList.add(findViewById(R.id.myaccount_signin_seventhday_bg));

		signinBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// signTimes starts at 0, so a tap before the first fetch returns still posts a
				// sign-in.
				if (signTimes <= 0) {
					signIn();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void signIn() {
		new MyAsyncTask<ResultData<String>>(SignInActivity.this) {

			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				final MyAccountService myAccountService = new MyAccountService();
				return myAccountService.reateCustomerSignLog();
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (result.isSuccess()) {
					signinBtn.setText("已签\n到");
					// The pop-up needs both configs; without them the screen is refreshed right
					// away, while popCloes does the refresh when the pop-up is closed.
					if (guaguacardConfig != null && sign7DaysConfig != null) {
						signInOkPopUtil.openPopWindow(guaguacardConfig,
								sign7DaysConfig, false, true);
					} else {
						getData();
					}
				}

			}
		}.executeTask();

	}

	// 获取签到信息
	public void getData() {
		new MyAsyncTask<ResultData<MyaccountSignInData>>(SignInActivity.this) {

			@Override
			public ResultData<MyaccountSignInData> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
				final MyAccountService myAccountService = new MyAccountService();
				return myAccountService.getSingnInData();
			}

			@Override
			public void onLoaded(ResultData<MyaccountSignInData> result)
					throws Exception {
				// A failed or empty result leaves the previous view and fields unchanged.
				if (result.isSuccess() && result.getData() != null) {
					setView(result.getData());
				}

			}
		}.executeTask();
	}

	private void setView(MyaccountSignInData s) {
		sign7DaysConfig = s.getSign7DaysConfig();
		continueTimes = s.getContinueTimes();
		guaguacardConfig = s.getSignGuaGuaLeConfig();
		signTimes = s.getSignTimes();
		// Clears the previous product template so repeated refreshes don't stack copies.
		guessYouLinkLayout.removeAllViews();
		if (s.getGuessYouLikeProducts() != null
				&& s.getGuessYouLikeProducts().size() > 0) {

			LinearLayout.LayoutParams guessyoulikeLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			guessyoulikeLayoutParams.setMargins(0, 0, 0,
					DisplayUtil.getPxByDp(this, 5));
			final HomeGuessYouLinkProductTemplate template = new HomeGuessYouLinkProductTemplate(
					SignInActivity.this, s.getGuessYouLikeProducts(),
					getTracker());
			template.setLayoutParams(guessyoulikeLayoutParams);
			template.isShowOriginalPrice(false);
			template.isShowPromotion(false);
			template.setImgScaleType(ImageView.ScaleType.FIT_CENTER);
			guessYouLinkLayout.addView(template);
			guessYouLinkLayout.setVisibility(View.VISIBLE);
		} else {
			guessYouLinkLayout.setVisibility(View.GONE);
		}

		// The count of consecutive days picks today's slot: for example, 2 highlights the third
		// slot (index 2). A value outside 0..6 throws IndexOutOfBoundsException.
		todayList.get(s.getContinueTimes()).setVisibility(View.VISIBLE);

		if (s.getSignTimes() > 0) {// 是否签到
			TextView tv = (TextView) signedList.get(s.getContinueTimes());
			// Bounds are set to the minimum size because setCompoundDrawables draws with the
			// bounds it is given.
			Drawable drawable = getResources().getDrawable(
					R.drawable.signin_red_round);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			// The seventh slot (index 6) is marked by making its view visible instead of adding a
			// drawable below the text.
			if (s.getContinueTimes() >= 6) {
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setCompoundDrawables(null, null, null, drawable);
			}

			signinBtn.setText("已签\n到");
		}

		// Marks every earlier day. For example, a count of 3 marks indices 0, 1 and 2; slot 3 is
		// marked only by the signTimes branch above.
		if (s.getContinueTimes() > 0) {// 签到了几天
			for (int i = 0; i <= s.getContinueTimes() - 1; i++) {
				final TextView tv = (TextView) signedList.get(i);
				Drawable drawable = getResources().getDrawable(
						R.drawable.signin_red_round);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				if (i == 6) {
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setCompoundDrawables(null, null, null, drawable);
				}

			}

		}

	}

	@Override
	public void popCloes() {
		// Refetches after the pop-up closes so the day marks and the button show the new sign-in.
		getData();
	}
}
