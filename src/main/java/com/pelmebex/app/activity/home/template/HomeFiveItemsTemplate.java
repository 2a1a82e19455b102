/*
 * Builds a home-page floor of five tappable entries from a floor's banner list. The constructor
 * keeps the banners, tracker and a floor name, inflates the five-item layout into itself and runs
 * init, which calls findView and then setView. setView keeps the position-0 banners that have an
 * image url, hides the floor when fewer than five remain, fills the five entries in order, and
 * loads the background from the first position-1 banner with an image url. A tap on an entry opens
 * the matching banner and sends a tracking event named after the floor.
 */
package com.pelmebex.app.activity.home.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.CircleImageView;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

/**
 * 首页五条目模板容器类
 */
public class HomeFiveItemsTemplate extends LinearLayout implements View.OnClickListener {

	private LayoutInflater mLayoutInflater;

	/**
	 * Image views for entries one to five, filled from bannersNew indices 0 to 4.
	 */
	private CircleImageView imageView1, imageView2, imageView3, imageView4, imageView5;

	private TextView textView1, textView2, textView3, textView4, textView5;

	private LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;

	/** 背景imageView，类型ImageView 说明：背景布局 */
	private ImageView layoutBackGround;

	/**
	 * Raw banner list of the floor. setView reads it twice: once to pick the entries and once to
	 * find the background image.
	 */
	private List<BannerInfo> banners;

	/**
	 * Filtered entries in input order. onClick indexes into this list by entry position, and it
	 * stays null if init never ran.
	 */
	private List<BannerInfo> bannersNew;

	private Context context;

	private String floorName;

	/**
	 * Name used for tracking when the floor supplies none.
	 */
	private String floorNameBg = "楼层未命名";

	/** 统计SDK **/
	private Tracker foorTracker;

	/**
	 * 
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param items
	 *            未排序的条目对象
	 * @param tracker
	 *            统计SDK对象
	 */
	public HomeFiveItemsTemplate(Context context, FloorEntityInfo items, Tracker tracker) {

		super(context);

		// 获取传入的context对象
		this.context = context;

		// 获取相关初始化数据
		banners = items.getBanners();

		// Stored for onClick, the only place the tracker is used.
		this.foorTracker = tracker;

		// Falls back to floorNameBg when the floor name is empty.
		if (!StringUtil.isEmpty(items.getFloorName())) {
			floorName = items.getFloorName();
		} else {
			floorName = floorNameBg;
		}

		// 创建布局params对象，并设置宽高
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 设置LinearLayout的params参数
		setLayoutParams(layoutParams);
		// 设置LinearLayout的背景颜色
		setBackgroundColor(context.getResources().getColor(R.color.white));

		// 获取填充布局管理类
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Without an inflater, no child views exist and init is skipped, so no entry can be
		// tapped.
		if (mLayoutInflater != null) {

			// 从xml文件添加布局
			mLayoutInflater.inflate(R.layout.home_five_items_layout, this);

			// 初始化容器控件
			init();
		}
	}

	/**
	 * 
	 * 控件初始化函数： 获取控件、点击监听设置
	 * 
	 */
	private void init() {

		// 获取控件
		findView();

		// 控件初始化
		setView();
	}

	/**
	 * 
	 * 获取控件
	 * 
	 */
	private void findView() {

		// 获取背景控件
		layoutBackGround = (ImageView) findViewById(R.id.home_five_items_layout_bg_iv);

		// ll1 to ll5 must exist in the five-item layout, or the listener registration below fails
		// on a null view.
		linearLayout1 = (LinearLayout) findViewById(R.id.ll1);
		linearLayout2 = (LinearLayout) findViewById(R.id.ll2);
		linearLayout3 = (LinearLayout) findViewById(R.id.ll3);
		linearLayout4 = (LinearLayout) findViewById(R.id.ll4);
		linearLayout5 = (LinearLayout) findViewById(R.id.ll5);

		imageView1 = (CircleImageView) findViewById(R.id.iv1);
		imageView2 = (CircleImageView) findViewById(R.id.iv2);
		imageView3 = (CircleImageView) findViewById(R.id.iv3);
		imageView4 = (CircleImageView) findViewById(R.id.iv4);
		imageView5 = (CircleImageView) findViewById(R.id.iv5);

		textView1 = (TextView) findViewById(R.id.tv1);
		textView2 = (TextView) findViewById(R.id.tv2);
		textView3 = (TextView) findViewById(R.id.tv3);
		textView4 = (TextView) findViewById(R.id.tv4);
		textView5 = (TextView) findViewById(R.id.tv5);

		// A single listener serves all five entries, and the clicked view's id decides which
		// banner opens.
		linearLayout1.setOnClickListener(this);
		linearLayout2.setOnClickListener(this);
		linearLayout3.setOnClickListener(this);
		linearLayout4.setOnClickListener(this);
		linearLayout5.setOnClickListener(this);

	}

	/**
	 * 
	 * 控件初始化
	 * 
	 */
	private void setView() {

		bannersNew = getNewBannerList(banners);

		// The floor needs at least five qualifying banners. With four, for example, the whole view
		// is set to GONE and none of its texts or images are filled.
		if ((bannersNew == null) || (bannersNew.size() < 5)) {

			// 条目不足五个，设置不显示

			setVisibility(View.GONE);
			return;
		}

		// 设置布局1-5的文字
		textView1.setText(bannersNew.get(0).getBannerTitle());
		// Banners beyond the fifth qualifying one are not shown.
		textView2.setText(bannersNew.get(1).getBannerTitle());
		textView3.setText(bannersNew.get(2).getBannerTitle());
		textView4.setText(bannersNew.get(3).getBannerTitle());
		textView5.setText(bannersNew.get(4).getBannerTitle());

		// 设置图片
		if (!StringUtil.isEmpty(bannersNew.get(0).getBannerResourceUrl())) {
			// Images are only requested for urls that are not empty.
			ImageLoaderUtil.displayImage(bannersNew.get(0).getBannerResourceUrl(), imageView1, R.drawable.loadingimg_s);
		}
		if (!StringUtil.isEmpty(bannersNew.get(1).getBannerResourceUrl())) {
			ImageLoaderUtil.displayImage(bannersNew.get(1).getBannerResourceUrl(), imageView2, R.drawable.loadingimg_s);
		}
		if (!StringUtil.isEmpty(bannersNew.get(2).getBannerResourceUrl())) {
			ImageLoaderUtil.displayImage(bannersNew.get(2).getBannerResourceUrl(), imageView3, R.drawable.loadingimg_s);
		}
		if (!StringUtil.isEmpty(bannersNew.get(3).getBannerResourceUrl())) {
			ImageLoaderUtil.displayImage(bannersNew.get(3).getBannerResourceUrl(), imageView4, R.drawable.loadingimg_s);
		}
		if (!StringUtil.isEmpty(bannersNew.get(4).getBannerResourceUrl())) {
			ImageLoaderUtil.displayImage(bannersNew.get(4).getBannerResourceUrl(), imageView5, R.drawable.loadingimg_s);
		}

		// 获取背景布局对应的图片url
		String layoutBackGroundImageUrl = getLayoutBackGroundImageUrl(banners);
		// An empty result means no position-1 banner had an image url, so the background is not
		// loaded.
		if (!StringUtil.isEmpty(layoutBackGroundImageUrl)) {

			// 设置背景图片
			ImageLoaderUtil.displayImage(layoutBackGroundImageUrl, layoutBackGround, R.drawable.loadingimg_banner);
		}
	}

	/**
	 * 
	 * 获取条目列表：position=0且图片url不为空的banner
	 * 
	 * @param banners
	 *            未处理的banner列表
	 * @return 返回条目列表
	 */
	private List<BannerInfo> getNewBannerList(List<BannerInfo> banners) {

		// 条目列表
		List<BannerInfo> bannersNew = new ArrayList<BannerInfo>();

		// 开始获取条目列表，position=0
		for (int i = 0; i < banners.size(); i++) {

			// Only position-0 banners with a non-empty image url become entries, in their original
			// order. banners is dereferenced without a null check.
			if ((banners.get(i).getItemPosition() == 0) && !StringUtil.isEmpty(banners.get(i).getBannerResourceUrl())) {

				bannersNew.add(banners.get(i));
			}
		}
		return bannersNew;
	}

	/**
	 * 
	 * 获取背景布局对应的图片Url，position=1
	 * 
	 * @param banners
	 *            banner列表，第一个position=1且有图片url的banner做为背景
	 * @return 用于背景的图片Url，如果为空字符串，表示无图片url
	 */
	private String getLayoutBackGroundImageUrl(List<BannerInfo> banners) {

		// 用于返回背景图片url
		String layoutBackGroundImageUrl = "";

		// 开始获取用于背景下图片url，position=1
		for (int i = 0; i < banners.size(); i++) {

			// Stops at the first position-1 banner with an image url; any later ones are ignored.
			if ((banners.get(i).getItemPosition() == 1) && !StringUtil.isEmpty(banners.get(i).getBannerResourceUrl())) {

				layoutBackGroundImageUrl = banners.get(i).getBannerResourceUrl();
				break;
			}
		}
		return layoutBackGroundImageUrl;
	}

	/**
	 * 点击监听 方法
	 * 
	 * @param v
	 *            v 点击的View对象
	 */
	@Override
	public void onClick(View v) {

		// Each entry id selects bannersNew index id number minus one. This stays in range because
		// setView hides the floor unless bannersNew holds at least five entries.
		switch (v.getId()) {

		case R.id.ll1:
			BannerUtil.bannerLink(context, bannersNew.get(0));
			// track
			TrackHelper.track().event(floorName, floorName).with(foorTracker);
			break;

		case R.id.ll2:
			BannerUtil.bannerLink(context, bannersNew.get(1));
			// track
			TrackHelper.track().event(floorName, floorName).with(foorTracker);
			break;

		case R.id.ll3:
			BannerUtil.bannerLink(context, bannersNew.get(2));
			// track
			TrackHelper.track().event(floorName, floorName).with(foorTracker);
			break;

		case R.id.ll4:
			BannerUtil.bannerLink(context, bannersNew.get(3));
			// track
			TrackHelper.track().event(floorName, floorName).with(foorTracker);
			break;
		case R.id.ll5:
			BannerUtil.bannerLink(context, bannersNew.get(4));
			// track
			TrackHelper.track().event(floorName, floorName).with(foorTracker);
			break;
		// Other view ids are ignored.
		default:
			break;
		}
	}
}
