/*
 * Runs the lucky-wheel screen. It reads a TurntableConfig from the intent, binds its widgets,
 * overlays a RotatePointerView on the wheel and fills a scrolling list of past winners. Tapping
 * the wheel centre starts the pointer spinning and asks LotteryService for a draw, and onLoaded
 * tells the pointer where to stop. When the pointer stops it calls pointerStop, which posts a
 * message to the handler; the handler shows either a toast or an award popup. Static fields carry
 * the config, the last draw result, the current popup and the live activity across these
 * callbacks, and isRotating blocks a second spin until the handler or the error callback clears
 * it.
 */
package com.pelmebex.app.lottery.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.common.KeyValuePair;
import com.pelmebex.app.entity.lottery.LotteryResult;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.BaseService;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 转盘显示界面
 * 
 * @type TurntableView
 */
public class TurntableView extends BaseActivity implements View.OnClickListener, RotatePointerView.RotatePointerStop {

	private Button returnBtn;
	private Button forwardeBtn;
	private TextView lookRule;
	private Button awardType;
	private ImageView lottery;
	private FrameLayout frameLayout;
	private Bitmap pointerBitmap;
	private RotatePointerView rotatePointerView;
	/**
	 * 用于存储表盘上的文本
	 * */
	private List<TextView> circleTvs = new ArrayList<TextView>();
	private VerticalScrollTextView awardListName;
	/**
	 * Static and set in getIntents; the click handlers, getData and pointerStop all read it.
	 */
	private static TurntableConfig turntableConfig;
	private StringBuffer awardedList = new StringBuffer();
	public static final String CONFIG = "CONFIG";
	/**
	 * 大转盘Window
	 * */
	private static PopupWindow mPopupWindow;
	/**
	 * Points to the current activity instance. It is the popup anchor in showPopupWindow and the
	 * context the handler uses.
	 */
	private static TurntableView turntableView;
	private CommonShareUtil mWXShareUtil;
	private View view;
	/**
	 * The last draw response, written in onLoaded and read by the handler once the pointer stops;
	 * it may hold a failed result.
	 */
	private static ResultData<LotteryResult> lotteryResult;
	private ImageView lotteryBg;
	/**
	 * 转盘是否正在转动
	 * */
	private boolean isRotating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.turntable_layout, "");
		// Must run before init because initView dereferences turntableConfig straight away.
		getIntents();
		init();
		TrackHelper.track().screen("/turntable_layout").title("大转盘").with(getTracker());
	}

	private void getIntents() {
		turntableView = this;
		turntableConfig = (TurntableConfig) getIntent().getSerializableExtra(CONFIG);
	}

	private void init() {
		findViews();
		initView();
	}

	/**
	 * 初始化试图
	 * */
	private void initView() {

		// With no background URL configured, the placeholder drawable is shown directly instead of
		// being loaded.
		if (StringUtil.isEmpty(turntableConfig.getLotteryBg())) {
			lotteryBg.setImageResource(R.drawable.loadingimg_m);
		} else {
			ImageLoaderUtil.displayImage(turntableConfig.getLotteryBg(), lotteryBg, R.drawable.loadingimg_m);
		}
		if (mWXShareUtil == null) {
			mWXShareUtil = new CommonShareUtil(this);
		}

		pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_bigt_arrow);
		int width = pointerBitmap.getWidth();
		int height = pointerBitmap.getHeight();

		rotatePointerView = new RotatePointerView(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The overlay is a square larger than the arrow bitmap by twice its height-minus-width.
		// For example, a 60x100 bitmap gives 100 + 40*2 = 180 px on each side.
		layoutParams.height = height + (height - width) * 2;
		layoutParams.width = height + (height - width) * 2;
		layoutParams.gravity = Gravity.CENTER;
		frameLayout.addView(rotatePointerView, layoutParams);
		// The overlay was just added on top, so the centre image is raised again to keep receiving
		// taps.
		lottery.bringToFront();
		// Type 1 labels the button for sign-in and type 2 for shopping; any other value keeps the
		// layout's text.
		if (turntableConfig.getActivityType() == 1) {
			awardType.setText("签到抽奖");
		} else if (turntableConfig.getActivityType() == 2) {
			awardType.setText("购物抽奖");
		}

		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Adds one line per past winner, ended by the platform line separator, for the vertical
		// scroller.
		for (TurntableConfig.Records rds : turntableConfig.getRecords()) {
			awardedList.append("恭喜").append(rds.getCustomerName()).append("获得").append(rds.getPrizeName())
					.append(System.getProperty("line.separator"));
		}
		awardListName.setText(awardedList.toString(), TextView.BufferType.NORMAL);

	}

	/**
	 * 寻找控件
	 * */
	private void findViews() {
		awardListName = (VerticalScrollTextView) findViewById(R.id.turntable_award_list_name);
		frameLayout = (FrameLayout) findViewById(R.id.turntable_award_layout);
		lottery = (ImageView) findViewById(R.id.turntable_award);
		lookRule = (TextView) findViewById(R.id.turntable_look_rule);
		lookRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		awardType = (Button) findViewById(R.id.turntable_award_type_btn);
		returnBtn = (Button) findViewById(R.id.turntable_return_btn);
		forwardeBtn = (Button) findViewById(R.id.turntable_forwarde_btn);
		lotteryBg = (ImageView) findViewById(R.id.turntable_award_bg_img);
		returnBtn.setOnClickListener(this);
		forwardeBtn.setOnClickListener(this);
		lookRule.setOnClickListener(this);
		lottery.setOnClickListener(this);
		awardType.setOnClickListener(this);
	}

	/**
	 * 获取抽奖数据
	 * */
	private void getData() {
		// No request is sent when the config or its activity id is missing.
		if (turntableConfig != null && !StringUtil.isEmpty(turntableConfig.getActivityId())) {
			final MyAsyncTask<ResultData<LotteryResult>> task = new MyAsyncTask<ResultData<LotteryResult>>(this) {
				@Override
				public ResultData<LotteryResult> callService() throws IOException, JsonParseException, BizException,
						ServiceException {
					return new LotteryService().lottery(turntableConfig.getActivityId());
				}

				@Override
				public void onLoaded(ResultData<LotteryResult> result) throws Exception {
					// A failed response stops the pointer at index 0, and a successful one with
					// data stops at its prize index, e.g. prizeIdx 3 lands on segment 3. A null
					// result or one without data also stops at 0. Every branch stores the result
					// for the handler.
					if (result != null && !result.isSuccess()) {
						lotteryResult = result;
						rotatePointerView.setStopPlace(0);
					} else if (result != null && result.getData() != null) {
						lotteryResult = result;
						rotatePointerView.setStopPlace(result.getData().getPrizeIdx());
					} else {
						lotteryResult = result;
						rotatePointerView.setStopPlace(0);
					}
				}

			};
			// On error, the spin flag is cleared so the wheel can be tapped again, the loading
			// indicator is hidden and the task's message is shown.
			task.setOnError(new MyAsyncTask.OnError() {
				@Override
				public void handleError(Exception ex) {
					isRotating = false;
					closeLoading();
					MyToast.show(TurntableView.this, task.getErrorMessage());
				}
			});
			task.executeTask();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.turntable_return_btn:
			finish();
			break;
		case R.id.turntable_forwarde_btn: {
			if (turntableConfig == null && StringUtil.isEmpty(turntableConfig.getActivityId())) {
				break;
			}
			// These defaults are used unless custDics supplies non-empty ShareTitle or ShareDes
			// values.
			String title = "【跨境通】豪领双份年终奖 ";
			String des = "进口年货立减，再享满188送188，满188送188！";
			if (turntableConfig.getCustDics() != null && turntableConfig.getCustDics().size() > 0) {
				for (KeyValuePair<String, String> item : turntableConfig.getCustDics()) {
					// Keys are compared case-insensitively by upper-casing both sides. Empty
					// values are skipped, and a later matching entry overrides an earlier one.
					if ("ShareTitle".toUpperCase().equals(item.getKey().toUpperCase())
							&& !StringUtil.isEmpty(item.getValue())) {
						title = item.getValue();
					} else if ("ShareDes".toUpperCase().equals(item.getKey().toUpperCase())
							&& !StringUtil.isEmpty(item.getValue())) {
						des = item.getValue();
					}
				}
			}
			mWXShareUtil.shareLink(ShareUtil.getTurntableUrl(), title, des,
					ShareUtil.getTurntableBitmap(TurntableView.this),
					BaseService.RESTFUL_SERVICE_HOST_WWW + "Resources/Images/share/turntable_share.png");
			break;
		}

		case R.id.turntable_award:
			// Ignores taps while a spin is in progress; the handler or the error callback resets
			// the flag.
			if (isRotating) {
				break;
			}
			isRotating = true;
			// The stop flag is cleared and the spin started before the request, so the wheel turns
			// while the draw is pending.
			rotatePointerView.setStopRotate(false);
			rotatePointerView.startRotate();
			getData();
			break;

		case R.id.turntable_award_type_btn:
			if (turntableConfig.getActivityType() == 1) {
				// 签到
				registration();
			} else if (turntableConfig.getActivityType() == 2) {
				// 购物
				IntentUtil.redirectToNextActivity(this, HomeTemplateActivity.class);
			}
			break;
		case R.id.turntable_look_rule:
			// A fresh rules layout is inflated on each tap, bound by TurntableActionRunles, and
			// then wrapped in a new popup.
			View view = LayoutInflater.from(this).inflate(R.layout.turntable_action_rules, null);

			new TurntableActionRunles(this, this, turntableConfig.getRules(), view);
			initPopupWindow(view, true);
			showPopupWindow();
			break;

		}
	}

	/**
	 * 每日签到
	 * */
	private void registration() {
		new MyAsyncTask<ResultData<String>>(this) {
			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException,
					ServiceException {
				return new LotteryService().registration();
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				// Success shows a confirmation toast. A failure shows the server message only when
				// one is present.
				if (result.isSuccess()) {
					MyToast.show(TurntableView.this, "签到成功");
				} else if (result.getMessage() != null) {
					MyToast.show(TurntableView.this, result.getMessage());
				}
			}

		}.executeTask();

	}

	/**
	 * 实例化一个PopupWindow对象
	 * */
	private void initPopupWindow(View view, boolean isBack) {
		int selfwidth = FrameLayout.LayoutParams.MATCH_PARENT;
		int selfheight = FrameLayout.LayoutParams.MATCH_PARENT;
		// The window is full-screen and focusable. Each call replaces the static reference without
		// dismissing the window it held before.
		mPopupWindow = new PopupWindow(view, selfwidth, selfheight, true);// 自定义窗口大小
		// Both callers here pass true, so every popup can be closed by touching outside it.
		if (isBack) {
			mPopupWindow.setOutsideTouchable(true);
			// 设置允许在外点击消失
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}

	/**
	 * 显示弹窗，已显示时则关闭
	 * */
	public void showPopupWindow() {
		// Acts as a toggle. A newly built window is not yet showing, so it is shown at the top of
		// this activity's decor view.
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				try {
					mPopupWindow.showAtLocation(turntableView.getWindow().getDecorView(), Gravity.TOP, 0, 0);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Dismisses only the most recently created popup, since mPopupWindow keeps just one reference.
	 */
	public void close() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Created with the activity, so messages run on the thread that built it, where views may be
	 * touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				isRotating = false;
				// A result carrying a message but no data means no prize to show, so only a toast
				// appears. Otherwise, including a null result, the award prompt opens.
				if (lotteryResult != null && lotteryResult.getMessage() != null && lotteryResult.getData() == null) {
					MyToast.show(turntableView, lotteryResult.getMessage());
				} else {
					TurntableView.this.view = LayoutInflater.from(turntableView.getApplicationContext()).inflate(
							R.layout.turntable_prompt_layout, null);
					// Receives the view field just assigned above, which is the inflated prompt
					// layout.
					new AwardResultPromptView(turntableView, (TurntableConfig) msg.obj, lotteryResult, view);
					initPopupWindow(TurntableView.this.view, true);
					showPopupWindow();
				}
			}

		};
	};

	@Override
	public void pointerStop() {
		// what = 1 is the only code the handler acts on, and obj hands it the current config.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = turntableConfig;
		handler.sendMessage(msg);
	}

}
