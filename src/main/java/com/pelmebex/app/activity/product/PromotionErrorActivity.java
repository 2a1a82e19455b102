/*
 * Shows a page for a promotion that is no longer available, then fetches a list of banners in the
 * background. Once a non-null list arrives, a five-second countdown starts: it rewrites the hint
 * text every second and then opens HomeTemplateActivity, while the first banner, if any, fills the
 * image and title. Tapping the image while banners are loaded and the countdown still exists
 * cancels it, follows the first banner's link and closes the page. The banner list and the timer
 * are fields shared by the request callbacks, the click handler and onDestroy.
 */
package com.pelmebex.app.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UnitConverter;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

/***
 * @描述 活动过期页
 *
 */
public class PromotionErrorActivity extends BaseActivity {
	private List<BannerInfo> bannerInfos;
	private TextView timeTv;
	private ImageView adImg;
	private LayoutInflater mLayoutInflater;
	private CountDownTimerUtil countDownTimerUtil;
	private TextView titleTv;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        putContentView(R.layout.promotion_error_layout , "");
        // findView must run first, because setView and getData both use the views it looks up.
        findView();
        setView();
        getData();
    }
    /**
     * 设置控件
     */
	private void setView() {
		// Measuring with UNSPECIFIED specs lets the title report the height it wants before any
		// layout pass has run.
		int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        titleTv.measure(w, h);
        int height =titleTv.getMeasuredHeight();
        // Raises the title within its parent so the image does not cover it.
        titleTv.bringToFront();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adImg.getLayoutParams();
        layoutParams.topMargin = UnitConverter.dip2px(this, 3) + height;
        // The image keeps a 1.38 width-to-height ratio based on the screen width less 20dp. For a
        // 1080px screen where getPxByDp returns 60, (1080 - 60) / 1.38 = 739.1, which the cast
        // truncates to 739.
        layoutParams.height = (int) ((DisplayUtil.getScreenWidth(this)-DisplayUtil.getPxByDp(this, 20))/1.38);
        adImg.setLayoutParams(layoutParams);
	}
    /**
     * 获取网络数据
     */
    private void getData() {
    	// Counts 5000 ms in 1000 ms steps. It is built here but only started in onLoaded, so
    	// nothing redirects until the request returns a non-null list.
    	countDownTimerUtil = new CountDownTimerUtil(5000, 1000, new CountDownTimerListener() {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division rounds down, so 4987 ms left shows as 4.
				long time = millisUntilFinished/1000;
				timeTv.setText(StringUtil.format("{0}秒后跳转至首页\n更多惊喜！", time));
			}
			
			@Override
			public void onFinish() {
				IntentUtil.redirectToNextActivity(PromotionErrorActivity.this, HomeTemplateActivity.class);
			}
		});
    	new MyAsyncTask<List<BannerInfo>>(PromotionErrorActivity.this) {
			
			@Override
			public List<BannerInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				// Kept in the field so the image click handler can follow the same first banner.
				bannerInfos = new HomeService().getPromotionErrorInfos();
				return bannerInfos;
			}
			@Override
			public void onLoaded(List<BannerInfo> result) throws Exception {
				// An empty list still starts the countdown but leaves the image and title as they
				// were.
				if (result != null) {
					countDownTimerUtil.start();
					if (!result.isEmpty()) {
						ImageLoaderUtil.displayImage(result.get(0).getBannerResourceUrl(), adImg , R.drawable.loadingimg_h);
						titleTv.setText(result.get(0).getBannerTitle());
					}
				}
            };
		}.executeTask();
	}
	private void findView() {
		findViewById(R.id.promotion_error_dotted_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速  否则虚线无法绘制
		timeTv= (TextView) findViewById(R.id.promotion_error_time);
		adImg = (ImageView) findViewById(R.id.promotion_error_img);
		titleTv = (TextView) findViewById(R.id.promotion_error_title);
		mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		adImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting the timer to null after cancelling makes later taps, and onDestroy, skip
				// this block.
				if (bannerInfos != null && !bannerInfos.isEmpty() && countDownTimerUtil != null) {
					countDownTimerUtil.cancel();
					countDownTimerUtil = null;
					BannerUtil.bannerLink(PromotionErrorActivity.this, bannerInfos.get(0));
					finish();
				}
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimerUtil != null) {
			countDownTimerUtil.cancel();
			countDownTimerUtil = null;
		}
	};
}
