/*
 * Shows a countdown floor built from the first banner: a title, an optional header image and the
 * remaining time, which updates every second until it switches to an ended message. Subclasses
 * reuse all of this by passing another layout id to the protected constructor. That layout must
 * contain the title and time views; the image view is optional. The timer is created in
 * startCountDown and cancelled in onDetachedFromWindow.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * 倒计时模板1：头图下方倒计时（Time2、Time3只换布局）
 */
public class FloorTemplateTime1 extends LinearLayout {

	private Context mContext;
	private TextView mTitleView;
	private TextView mTimeView;
	/**
	 * This is set only when a countdown actually starts; it stays null when no time is left.
	 */
	private CountDownTimerUtil mCountDownTimer;

	public FloorTemplateTime1(Context context, FloorEntityInfo info, ScrollView an_scrollView) {
		this(context, info, R.layout.floor_template_time1_layout);
	}

	/**
	 * Subclasses call this with their own layout, so the layout choice is the only thing that
	 * differs between them.
	 */
	protected FloorTemplateTime1(Context context, FloorEntityInfo info, int layoutId) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(layoutId, this);
			mTitleView = (TextView) findViewById(R.id.floor_template_time_title);
			mTimeView = (TextView) findViewById(R.id.floor_template_time_text);
			// findViewById returns null when the layout has no image view, and setView checks for
			// that.
			setView(info, (ImageView) findViewById(R.id.floor_template_time_img));
		}
	}

	private void setView(FloorEntityInfo info, ImageView imageView) {
		// Without banners the floor is hidden and no timer is started.
		if (info.getBanners() == null || info.getBanners().size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		final BannerInfo item = info.getBanners().get(0);
		// An empty banner title falls back to the default countdown label.
		mTitleView.setText(StringUtil.isEmpty(item.getBannerTitle()) ? "距活动结束" : item.getBannerTitle());
		if (imageView != null) {
			if (StringUtil.isEmpty(item.getBannerResourceUrl())) {
				imageView.setVisibility(View.GONE);
			} else {
				// The image is one third of the screen width tall, so a 1080 px screen gives 360
				// px.
				imageView.getLayoutParams().height = DisplayUtil.getScreenWidth((Activity) mContext) / 3;
				ImageLoaderUtil.displayImage(item.getBannerResourceUrl(), imageView, R.drawable.loadingimg_h);
			}
		}
		// The click listener is on the whole floor, so any tap opens the banner link.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BannerUtil.bannerLink(mContext, item);
			}
		});
		startCountDown(item.getLeftSeconds());
	}

	private void startCountDown(long leftSeconds) {
		// A zero or negative remaining time shows the ended text at once and creates no timer.
		if (leftSeconds <= 0) {
			mTimeView.setText("活动已结束");
			return;
		}
		// The first value is set right away so the time view is not blank before the first tick.
		mTimeView.setText(formatTime(leftSeconds));
		// Seconds are converted to milliseconds, and the timer ticks every 1000 ms.
		mCountDownTimer = new CountDownTimerUtil(leftSeconds * 1000, 1000, new CountDownTimerListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the partial second, so 59999 ms left is shown as 59 s.
				mTimeView.setText(formatTime(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				mTimeView.setText("活动已结束");
			}
		});
		mCountDownTimer.start();
	}

	/**
	 * Whole days go into a prefix and the hours are taken modulo a day. For example, 90061 s gives
	 * "1天01:01:01", and 3725 s gives "01:02:05" with no day prefix.
	 */
	private static String formatTime(long seconds) {
		long day = seconds / 86400;
		long hour = seconds % 86400 / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		return (day > 0 ? day + "天" : "") + String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops ticks from updating a view that has left the window.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDetachedFromWindow();
	}
}
