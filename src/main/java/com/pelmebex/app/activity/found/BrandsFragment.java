/*
 * Shows a brand promotion page: it loads one promotion and one countdown banner, then draws a tab
 * per floor and, for the selected floor, rows of text links and sections of banners and products.
 * When lazyLoad runs with the view prepared and visible, getData fetches the promotion using the
 * id cached under "Brands_PROMOATIONID" and setTime fetches the countdown. setView keeps only
 * floors with a non-empty partial view in mListFloors (tab order) and mMapFloors (keyed by floor
 * sysNo). Then setTabView, setTextLinkView and setProductView build the first floor. A tab click
 * calls the last two again with that tab's floor id. findViews must run before any loading,
 * because it sets the inflater, screen width, underline drawable and countdown text view that the
 * builders read.
 */
package com.pelmebex.app.activity.found;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.PromotionErrorActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.entity.product.SaleAdvertisement;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.FoundService;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tab clicks come back through this fragment's own onClick, so all tabs share one listener.
 */
public class BrandsFragment extends BaseFragment implements OnClickListener {
	private LinearLayout tabLayout;// 用于专门放置Tab的容器
	private TextView times;// 倒计时
	private LayoutInflater layoutInflater;// 布局填充器
	private CBContentResolver<SaleAdvertisement> mResolver;// 获取促销信息
	/**
	 * Filled only in setView; every builder looks up the floor here by its FloorSysNo, so they
	 * must run after a promotion has loaded.
	 */
	private HashMap<Integer, FloorEntityInfo> mMapFloors;// 广告楼层
	/**
	 * One wrapper per floor in mListFloors order; each wrapper's tag is the floor sysNo and its
	 * first child is the TextView holding the selection tag.
	 */
	private List<LinearLayout> tabLayoutList;// 用于动态保存Tab集合
	/**
	 * A single drawable instance reused as the underline; its bounds are reset for whichever tab
	 * becomes selected.
	 */
	private Drawable selectDrawable;// select状态的Drawable
	private int screenWdith;// 屏幕宽度
	/**
	 * Stored as the tab TextView's tag and compared after Integer.parseInt in onClick.
	 */
	private static final int CURRENT_SELECTED = 0;// 当前选项被选中定义
	private static final int CURRENT_NOT_SELECTED = 1;// 当前选项未被选中
	/**
	 * Set once the view is inflated and its views found; lazyLoad does nothing before that.
	 */
	private boolean isPrepared;
	/**
	 * Kept across view re-creation so the same tree, with its listeners and loaded content, is
	 * returned again.
	 */
	private View mainView;
	/**
	 * Assigned on each countdown tick and read by the countdown bar's click listener, so it stays
	 * null until the first tick.
	 */
	private BannerInfo infos;
	private String BanLink;
	private List<FloorEntityInfo> mListFloors;// 广告楼层
	/**
	 * Set inside the query; once non-null, lazyLoad no longer calls setTime.
	 */
	private BannerInfo timeBannerInfo;
	private Context context;
	private CommonShareUtil mWXShareUtil;
	/**
	 * Set only for a result whose sysNo is above 0; it stops getData from running again and
	 * enables the share button.
	 */
	private SaleAdvertisement saleAdvertisement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Later cast to Activity and to FoundActivity, so the host must be a FoundActivity for the
		// back button to work.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, findViews and the first lazyLoad happen only on the first call; later calls
		// return the cached tree unchanged.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.found_brands_layout,
					container, false);
			findViews();
			// Must be set before lazyLoad, or its guard would return at once.
			isPrepared = true;
			lazyLoad();
		}
		return mainView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) mainView.getParent()).removeView(mainView);
		ImageLoaderUtil.clearCache();
	}

	// 获取促销信息
	private void getData() {
		// 获取服务器端促销信息
		mResolver = new CBContentResolver<SaleAdvertisement>() {
			@Override
			public SaleAdvertisement query() throws IOException,
					ServiceException, BizException {

				// The promotion id comes from the shared cache, falling back to 0 when nothing is
				// stored.
				return new HomeService().getPromotionInfos(MySharedCache.get(
						"Brands_PROMOATIONID", 0));
			}

			@Override
			public void onLoaded(SaleAdvertisement result) {
				// A sysNo of 0 or less counts as no promotion, the same as a null result.
				if (result != null && result.getSysNo() > 0) {
					saleAdvertisement = result;
					setView(result);
				} else if (result == null || result.getSysNo() <= 0) {
					// With no usable promotion, the error screen is opened and the host activity
					// is finished instead of showing an empty page.
					IntentUtil.redirectToNextActivity(context,
							PromotionErrorActivity.class);
					((Activity) context).finish();
				}
			}

		};
		// The observer gets the main view with the container, loading and error ids together with
		// this resolver before the query starts.
		ContentStateObserver mObserver = new ContentStateObserver();
		mObserver.setView(mainView, R.id.found_brands_container_view,
				R.id.loading, R.id.error);
		mObserver.setResolver(mResolver);

		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	private void setView(SaleAdvertisement result) {

		mMapFloors = new HashMap<Integer, FloorEntityInfo>();
		mListFloors = new ArrayList<FloorEntityInfo>();
		// Floors with an empty partial view are dropped from both collections, so they get no tab
		// and can't be selected. If two floors share a FloorSysNo, the list keeps both but the map
		// keeps the later one.
		for (FloorEntityInfo item : result.getFloorList()) {
			if (!StringUtil.isEmpty(item.getPartialView())) {
				String LayoutUrl = item.getPartialView().toLowerCase().trim();
				mListFloors.add(item);
				mMapFloors.put(item.getFloorSysNo(), item);
			}
		}
		// 当对象有内容的时候
		if (mMapFloors.size() > 0) {
			setTabView();// 设置Tab的view
			// The first kept floor is drawn first, matching setTabView, which marks tab 0 as
			// selected.
			setTextLinkView(mListFloors.get(0).getFloorSysNo());// 设置上方的TextLink
			setProductView(mListFloors.get(0).getFloorSysNo());
		}
	}

	private void setTime() {
		CBContentResolver<BannerInfo> cbContentResolver = new CBContentResolver<BannerInfo>() {

			@Override
			public BannerInfo query() throws IOException, ServiceException,
					BizException {
				timeBannerInfo = new FoundService().getPromotionTip().getData();
				return timeBannerInfo;
			}

			@Override
			public void onLoaded(final BannerInfo result) {
				// The countdown bar appears only when seconds remain; a null result or 0 left
				// hides it.
				if (result != null && result.getLeftSeconds() > 0) {
					mainView.findViewById(R.id.found_brands_times_layout)
							.setVisibility(View.VISIBLE);
					// Runs for leftSeconds * 1000 ms and ticks every 1000 ms.
					CountDownTimerUtil countDownTimerUtil = new CountDownTimerUtil(
							result.getLeftSeconds() * 1000, 1000,
							new CountDownTimerListener() {

								@Override
								public void onTick(long millisUntilFinished) {
									// Splits the remaining time into days, hours, minutes and
									// seconds; e.g. 93784000 ms gives 93784 s, 1563 min and 26 h,
									// then 4 s, 3 min, 1 day and 2 h.
									long second = millisUntilFinished / 1000;
									long minutes = second / 60;
									long hour = minutes / 60;

									second = second % 60;
									minutes = minutes % 60;
									infos = result;

									times.setText(result.getBannerText()
											+ (hour / 24)
											+ "天"
											+ StringUtil.fromTime(hour % 24)
											+ "时"
											+ StringUtil.fromTime(minutes)
											+ "分"
											+ StringUtil.fromTime(second) + "秒");
								}

								@Override
								public void onFinish() {
									// When the count reaches zero, the text is cleared and the bar
									// hidden.
									times.setText("");
									mainView.findViewById(
											R.id.found_brands_times_layout)
											.setVisibility(View.GONE);
								}
							});
					countDownTimerUtil.start();

				} else {
					mainView.findViewById(R.id.found_brands_times_layout)
							.setVisibility(View.GONE);
				}

			}
		};
		// The listener is attached before the query returns; a tap before the first tick passes a
		// null infos to BannerUtil.bannerLink.
		mainView.findViewById(R.id.found_brands_times_layout)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context, infos);
					}
				});
		ContentStateObserver mObserver = new ContentStateObserver();
		mObserver.setView(mainView, R.id.found_brands_container_view,
				R.id.loading, R.id.error);
		mObserver.setResolver(mResolver);

		cbContentResolver.setVisible(true);
		cbContentResolver.startQuery();
	}

	// 设置广告详情的内容
	private void setProductView(int FloorId) {
		// Both maps are keyed by floor section sysNo, so each section below can look up its own
		// banners and products.
		HashMap<Integer, List<BannerInfo>> imgBanners = getImgBanners(FloorId);// 获得广告楼层的图片
		final HashMap<Integer, List<FloorItemProduct>> products = getTabProducts(FloorId);// 获得此广告楼层包含的商品
		// 商品
		LinearLayout layout = (LinearLayout) mainView
				.findViewById(R.id.found_brands_product_layout);
		// Clearing first makes a tab switch replace the previous floor's sections instead of
		// adding to them.
		layout.removeAllViews();
		for (final FloorSectionEntity floorSectionEntity : mMapFloors.get(
				FloorId).getFloorSections()) {
			LinearLayout itmeLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.found_brands_item_product_layout, null);
			final ImageView tabImg = (ImageView) itmeLayout
					.findViewById(R.id.found_brands_product_all_img);
			ViewGroup.LayoutParams layoutParams = tabImg.getLayoutParams();
			// The banner height follows the screen width; e.g. a 1080 px width gives 600 px.
			int height = (int) (screenWdith / 1.8);
			layoutParams.height = height;
			tabImg.setLayoutParams(layoutParams);
			LinearLayout productLayout = (LinearLayout) itmeLayout
					.findViewById(R.id.found_brands_product_item_layout);
			// Only the first banner of a section is shown and linked; a section without banners
			// hides its image.
			if (imgBanners.get(floorSectionEntity.getSysNo()) != null) {
				tabImg.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(imgBanners
						.get(floorSectionEntity.getSysNo()).get(0)
						.getBannerResourceUrl(), tabImg,
						R.drawable.loadingimg_banner);
			} else {
				tabImg.setVisibility(View.GONE);
			}
			tabImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(
							context,
							imgBanners.get(floorSectionEntity.getSysNo()).get(
									0));
				}
			});
			if (products.get(floorSectionEntity.getSysNo()) != null) {
				productLayout.setVisibility(View.VISIBLE);
				int index = 0;
				int width = DisplayUtil.getScreenWidth(getActivity());
				LinearLayout itemLayout = null;
				// 控制图片在手机保持正方形
				int mWidth = (width - DisplayUtil.getPxByDp(getActivity(),
						25)) / 2;
				for (final FloorItemProduct product : products
						.get(floorSectionEntity.getSysNo())) {
					LinearLayout layout2 = (LinearLayout) layoutInflater
							.inflate(R.layout.found_brands_item_product, null);
					LinearLayout productImageLayout = (LinearLayout) layout2
							.findViewById(R.id.product_image_layout);
					ImageView productImageView = (ImageView) layout2
							.findViewById(R.id.product_imageview);
					TextView productTradeTypeTextView = (TextView) layout2
							.findViewById(R.id.product_tradetype_textview);
					TextView productTitleTextView = (TextView) layout2
							.findViewById(R.id.product_title_textview);
					ImageView producPhoneImageView = (ImageView) layout2
							.findViewById(R.id.product_phoneprice_img);
					TextView productPriceTextView = (TextView) layout2
							.findViewById(R.id.product_price_textview);
					LinearLayout productCartLayout = (LinearLayout) layout2
							.findViewById(R.id.product_addcart_layout);

					// The image box is given the column width as its height, which keeps product
					// images square.
					productImageLayout.getLayoutParams().height = mWidth;

					String str_img = ImageUrlUtil.getImageUrl(ImageUrlUtil
							.getImage(product.getDefaultImage()));
					if (!StringUtil.isEmpty(str_img)) {
						ImageLoaderUtil.displayImage(str_img,
								productImageView, R.drawable.loadingimg_m);

					} else {
						productImageView.setImageResource(R.drawable.loadingimg_m);// 没地址，就直接显示默认图
					}

					// 商品 角标 部分
					// 如果是直邮
					if (product.getProductTradeType() == 0) {
						productTradeTypeTextView.setText(getResources()
								.getString(R.string.product_directmail_label));
						productTradeTypeTextView
								.setBackgroundResource(R.drawable.rounded_corners_purple_box);
						productTradeTypeTextView.setTextColor(getActivity()
								.getResources().getColor(
										R.color.product_purple));
					}
					// 如果是自贸
					else if (product.getProductTradeType() == 1) {
						productTradeTypeTextView.setText("自贸");
						productTradeTypeTextView
								.setBackgroundResource(R.drawable.rounded_corners_green_box);
						productTradeTypeTextView.setTextColor(getActivity()
								.getResources().getColor(
										R.color.product_green));
					}
					// 类型3不显示角标
					else if (product.getProductTradeType() == 3) {
						productTradeTypeTextView.setVisibility(View.GONE);
					}
					// 其他
					else {
						productTradeTypeTextView.setText(getResources()
								.getString(R.string.product_other_label));
						productTradeTypeTextView
								.setBackgroundResource(R.drawable.rounded_corners_green_box);
						productTradeTypeTextView.setTextColor(getActivity()
								.getResources().getColor(
										R.color.product_green));
					}

					// title部分
					String str_title = "";
					SpannableStringBuilder sb = new SpannableStringBuilder();
					// Type 3 has no badge, so its title gets no leading spaces and the span below
					// covers an empty range.
					if (product.getProductTradeType() == 3) {

					} else {
						str_title = "           ";
					}
					sb.append(str_title);
					sb.append(Html.fromHtml(product.getProductTitle()));
					ForegroundColorSpan fcs = new ForegroundColorSpan(
							getResources().getColor(R.color.transparent)); // 角标占位的空格设为透明
					// The span covers exactly the padding spaces, so the visible title text keeps
					// its normal color.
					sb.setSpan(fcs, 0, str_title.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					productTitleTextView.setText(sb);
					// 价格体系
					double price = product.getCashRebate() + product.getProductPrice();
					// 有手机专享价时以手机价为准
					if (product.getPhoneValue() > 0) {
						price = product.getCashRebate() + product.getPhoneValue();
						producPhoneImageView.setVisibility(View.VISIBLE);
					} else {
						producPhoneImageView.setVisibility(View.GONE);
					}
					productPriceTextView.setText(StringUtil
							.getPriceByDouble(price));

					layout2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Bundle bundle = new Bundle();
							// The product page reads the product sysNo from the bundle key
							// "PRODUCT_SYSNO".
							bundle.putInt("PRODUCT_SYSNO", product.getProductSysNo());
							IntentUtil.redirectToNextActivity(getActivity(),
									NewProductActivity.class, bundle);
						}
					});
					final FloorItemProduct product2 = product;
					productCartLayout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Adds the product to the cart with its minimum order count as the
							// quantity.
							CartUtil.AddCart(getActivity(),
									product2.getProductSysNo(),
									product2.getMinCountPerOrder());
						}
					});

					// Even positions start a new two-cell row in the left cell, and odd positions
					// fill the right cell of that row; e.g. 5 products make 3 rows with the last
					// right cell empty.
					if (index % 2 == 0) {
						itemLayout = (LinearLayout) layoutInflater.inflate(
								R.layout.brand_item_cell_layout, null);
						LinearLayout leftLlayout = (LinearLayout) itemLayout
								.findViewById(R.id.floor_left_layout);
						leftLlayout.addView(layout2);
						productLayout.addView(itemLayout);
					} else {
						LinearLayout rightLayout = (LinearLayout) itemLayout
								.findViewById(R.id.floor_right_layout);
						rightLayout.addView(layout2);
					}
					index++;
				}
			} else {
				productLayout.setVisibility(View.GONE);
			}
			layout.addView(itmeLayout);
			// A 2 dp separator follows every section, including the last.
			View lineView = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DisplayUtil.getPxByDp(context, 2));
			lineView.setLayoutParams(params);
			lineView.setBackgroundColor(getResources().getColor(
					R.color.bg_color));
			layout.addView(lineView);
		}

	}

	// 设置上方的文字链接部分
	private void setTextLinkView(int SysNo) {
		final LinearLayout layout = (LinearLayout) mainView
				.findViewById(R.id.found_brands_smalltab_layout);
		// A floor id with no entry in the map hides the text link area altogether.
		if (mMapFloors.get(SysNo) == null) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			layout.removeAllViews();
			if (mMapFloors.containsKey(SysNo)) {
				final List<BannerInfo> tabBannerInfoList = mMapFloors.get(SysNo)
						.getTextLinks();
				LinearLayout mLayout = new LinearLayout(context);
				ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mLayout.setLayoutParams(mParams);
				if (tabBannerInfoList != null) {
					// Links go in rows of four; each one is a quarter of the screen wide, shows at
					// most 4 characters of its title and is followed by a 3 dp divider.
					for (int i = 0; i < tabBannerInfoList.size(); i++) {
						final BannerInfo bannerInfo = tabBannerInfoList.get(i);
						if (bannerInfo != null) {
							TextView tv = (TextView) layoutInflater.inflate(
									R.layout.found_brands_item_smalltab, null);

							ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
									screenWdith / 4,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							tv.setLayoutParams(layoutParams);
							tv.setText(bannerInfo.getBannerTitle().length() > 4 ? bannerInfo
									.getBannerTitle().substring(0, 4)
									: bannerInfo.getBannerTitle());
							tv.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									BannerUtil.bannerLink(context, bannerInfo);
								}
							});

							mLayout.addView(tv);
							
							View line = new View(context);
							ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
									DisplayUtil.getPxByDp(context, 3),
									LinearLayout.LayoutParams.MATCH_PARENT);
							line.setLayoutParams(lineParams);
							line.setBackgroundColor(getResources().getColor(
									R.color.bg_color));
							mLayout.addView(line);

							
							// The index counts null entries as well, so a row closes after every
							// fourth position (i = 3, 7, ...) and is followed by a 3 dp horizontal
							// divider before a fresh row starts.
							if ((i + 1) % 4 == 0) {
								layout.addView(mLayout);

								View lineView = new View(context);
								ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										DisplayUtil.getPxByDp(context, 3));
								lineView.setLayoutParams(params);
								lineView.setBackgroundColor(getResources()
										.getColor(R.color.bg_color));
								layout.addView(lineView);
								mLayout = new LinearLayout(context);
								mParams = new ViewGroup.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								mLayout.setLayoutParams(mParams);
							}
							// The row is added on the last index; when the size is a multiple of
							// four, that is the empty row just opened.
							if ((i == (tabBannerInfoList.size() - 1))) {
								layout.addView(mLayout);
							}
						}
					}
				}
			}
		}

	}

	// 设置上面Tab的部分
	private void setTabView() {
		// 动态添加上方的广告页面Tab选项，这里将Tab做成一个View集合。
		tabLayoutList = new ArrayList<LinearLayout>();
		// Counts tabs so that only the first one starts out selected.
		int tag = 0;
		for (FloorEntityInfo floorInfo : mListFloors) {
			LinearLayout layout = new LinearLayout(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(params);
			// The floor id on the wrapper is what onClick compares and passes on to the builders.
			layout.setTag(floorInfo.getFloorSysNo());// tag设置为楼层ID
			// 添加TextView
			TextView tv = (TextView) layoutInflater.inflate(
					R.layout.found_brands_text_layout, null);
			// Floor names longer than 4 characters are cut to their first 4.
			tv.setText(floorInfo
					.getFloorName()
					.length() > 4 ? floorInfo.getFloorName().substring(0, 4)
					: floorInfo.getFloorName());
			tv.setTag(CURRENT_NOT_SELECTED);// tag状态
			if (tag == 0) {
				// 添加底标
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				tv.measure(w, h);
				// The underline is as wide as the measured text and as tall as the drawable's
				// minimum height.
				selectDrawable
						.setBounds(0, 0, tv.getMeasuredWidth(),
								selectDrawable.getMinimumHeight());
				tv.setCompoundDrawables(null, null, null, selectDrawable);
				tv.setTextColor(getResources()
						.getColor(R.color.found_red_color));
				tv.setTag(CURRENT_SELECTED);// tag状态
			}
			layout.addView(tv);
			layout.setOnClickListener(this);
			tabLayoutList.add(layout);
			tabLayout.addView(layout);
			tag++;
		}
	}

	/**
	 * Integer tags are compared with equals, which matches by value, so the clicked wrapper's
	 * floor id finds its tab in the list.
	 */
	@Override
	public void onClick(View v) {
		for (LinearLayout linearLayout : tabLayoutList) {
			TextView childTv = (TextView) linearLayout.getChildAt(0);
			// 如果tag与点击控件的tag相同并且当前选项未选中，则设置为选中状态
			if (linearLayout.getTag().equals(v.getTag())
					&& Integer.parseInt(childTv.getTag().toString()) == CURRENT_NOT_SELECTED) {
				childTv.setTag(CURRENT_SELECTED);// 设置选中状态
				// 添加底标
				selectDrawable
						.setBounds(0, 0, childTv.getMeasuredWidth(),
								selectDrawable.getMinimumHeight());
				childTv.setCompoundDrawables(null, null, null, selectDrawable);
				childTv.setTextColor(getResources().getColor(
						R.color.found_red_color));

				// The tag is turned back into an int floor id and the text links and product
				// sections are rebuilt for that floor.
				setTextLinkView(Integer.parseInt(linearLayout.getTag()
						.toString()));
				setProductView(Integer.parseInt(linearLayout.getTag()
						.toString()));
			} else {// 将其他选项设置为未选中状态
				childTv.setTag(CURRENT_NOT_SELECTED);
				childTv.setCompoundDrawables(null, null, null, null);
				childTv.setTextColor(getResources().getColor(
						R.color.found_title_font_color));
			}
		}
	}

	// 获得期数广告集合中的图片
	private HashMap<Integer, List<BannerInfo>> getImgBanners(int SysNo) {
		HashMap<Integer, List<BannerInfo>> mMapImgBanners = new HashMap<Integer, List<BannerInfo>>();
		for (BannerInfo info : mMapFloors.get(SysNo).getBanners()) {
			if (!mMapImgBanners.containsKey(info.getFloorSectionSysNo())) {
				List<BannerInfo> list = new ArrayList<BannerInfo>();
				list.add(info);
				mMapImgBanners.put(info.getFloorSectionSysNo(), list);
			} else {
				mMapImgBanners.get(info.getFloorSectionSysNo()).add(info);
			}
		}
		return mMapImgBanners;
	}

	// 获得期数广告集合中的商品
	private HashMap<Integer, List<FloorItemProduct>> getTabProducts(int SysNo) {
		HashMap<Integer, List<FloorItemProduct>> mMapProduts = new HashMap<Integer, List<FloorItemProduct>>();
		for (FloorItemProduct product : mMapFloors.get(SysNo).getProducts()) {
			if (!mMapProduts.containsKey(product.getFloorSectionSysNo())) {
				List<FloorItemProduct> list = new ArrayList<FloorItemProduct>();
				list.add(product);
				mMapProduts.put(product.getFloorSectionSysNo(), list);
			} else {
				mMapProduts.get(product.getFloorSectionSysNo()).add(product);
			}
		}
		return mMapProduts;
	}

	// 初始化控件
	private void findViews() {

		// The share helper is created only once per fragment instance.
		if (mWXShareUtil == null) {
			mWXShareUtil = new CommonShareUtil(context);
		}
		LinearLayout backBtn = (LinearLayout) mainView
				.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button returns the host pager to its currentPagerID page and then opens
				// FoundActivity.
				FoundActivity foundActivity = (FoundActivity) context;
				foundActivity.viewPager.setCurrentItem(foundActivity.currentPagerID);
				IntentUtil.redirectToNextActivity(context,FoundActivity.class);
			}
		});
		screenWdith = DisplayUtil.getScreenWidth((Activity) context);

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The single underline drawable reused by setTabView and onClick.
		selectDrawable = getResources().getDrawable(
				R.drawable.found_title_red_line);
		tabLayout = (LinearLayout) mainView
				.findViewById(R.id.found_brands_tab_layout);
		times = (TextView) mainView.findViewById(R.id.found_brands_times_tv);
		mainView.findViewById(R.id.found_brands_shared_layout)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sharing works only after a promotion with a non-empty name has loaded;
						// the link is built from the same cached promotion id used for loading.
						if (saleAdvertisement != null && !StringUtil.isEmpty(saleAdvertisement.getName())) {
							String title = "品牌馆";
							String des = "上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。";
							
							String url = ShareUtil.getBrandUrl(MySharedCache.get("Brands_PROMOATIONID", 0));
							mWXShareUtil.shareLink(url, title, des, ShareUtil.getPromotionBitmap(context), null);
						}
					}
				});
		mainView.findViewById(R.id.promotion_top_imageview).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The top image scrolls the page back to its start.
				mainView.findViewById(R.id.found_brands_scrollview).scrollTo(0, 0);
			}
		});
	}

	@Override
	protected void lazyLoad() {
		// Both loads wait until the view is prepared and visible.
		if (!isPrepared || !isVisible) {
			return;
		}
		// Each load runs only while its result is missing, so repeated calls don't fetch again
		// after a success.
		if (saleAdvertisement == null) {
			getData();
		}
		if (timeBannerInfo == null) {
			setTime();
		}
	}

}
