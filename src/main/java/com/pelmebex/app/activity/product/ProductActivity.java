/*
 * Shows one product's detail page. It reads a product number from the launching intent, loads the
 * product detail in the background through a content resolver, and on load fills the image
 * carousel, prices, countdown, gifts, combos, spec popup, store row and bottom action bar from the
 * single ProductDetail kept in mProductDetail. Tapping a spec value replaces mProductSysNo and
 * repeats the whole load. A Handler drives the carousel's 10-second auto-advance and a countdown
 * timer ticks the promotion clock, and onDestroy stops both. Every button routes through onClick
 * to the cart, wish-list, checkout, share and stock-notice actions, all of which read
 * mProductDetail and so expect a load to have succeeded.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.cart.CartActivity;
import com.pelmebex.app.activity.home.HomeActivity;
import com.pelmebex.app.activity.myaccount.MyStoreActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.BasicInfo;
import com.pelmebex.app.entity.product.ComboInfo;
import com.pelmebex.app.entity.product.ComboItem;
import com.pelmebex.app.entity.product.CountdownInfo;
import com.pelmebex.app.entity.product.GiftItem;
import com.pelmebex.app.entity.product.GroupProperty;
import com.pelmebex.app.entity.product.GroupPropertyItem;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.entity.product.ProductImage;
import com.pelmebex.app.entity.product.PromoInfo;
import com.pelmebex.app.entity.product.SalesInfo;
import com.pelmebex.app.entity.product.StoreBasicInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.AddWishUtil;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.WXShareUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also the shared click listener for the buttons registered in findView,
 * setBaseView, setPropertyView and setClickView; onClick dispatches them by view id.
 */
public class ProductActivity extends BaseActivity implements OnClickListener {
	/**
	 * Message code for the carousel auto-advance; the same code is removed on touch and in
	 * onDestroy.
	 */
	private static final int PRODUCT_VIEWPAGER_SCROLL = 1;
	/**
	 * Intent extra key for the product number; a missing extra gives 0, and getData then loads
	 * nothing.
	 */
	public static final String PRODUCT_SYSNO_KEY = "PRODUCT_SYSNO";

	/**
	 * Product currently shown: starts from the intent, is replaced by the ID from each successful
	 * load and by the product number tagged on a tapped spec value, and getItemPropertyValueView
	 * compares against it to pick the highlighted value.
	 */
	private int mProductSysNo;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private FrameLayout mProductFrameLayout;
	private LinearLayout mPropertyInclude;
	private LayoutInflater mLayoutInflater;
	/**
	 * Last loaded detail, or null after a failed or empty response; the view setters and action
	 * methods all read it.
	 */
	private ProductDetail mProductDetail;
	private CBContentResolver<ResultData<ProductDetail>> mResolver;
	private ContentStateObserver mObserver;
	/**
	 * Created once in setHandler and used only for the carousel auto-advance loop.
	 */
	private Handler mHandler;
	/**
	 * Created only when the promotion carries a countdown; cancelled and cleared in onDestroy.
	 */
	private CountDownTimerUtil countTimerUtil;

	/**
	 * Created lazily on the first share and reused after that.
	 */
	private WXShareUtil mWXShareUtil;

	/**
	 * The tag on this layout is "1" when the store is in the wish list and "0" otherwise;
	 * setClickView sets it after each load and the wishStore callbacks flip it.
	 */
	LinearLayout mCollectStoreLayout;
	ImageView mCollectStoreImageView;
	TextView mCollectStoreTextView;

	/**
	 * The tag on this layout is "1" when the product is in the wish list and "0" otherwise, set in
	 * setClickView and flipped by the wishProduct callbacks.
	 */
	LinearLayout mCollectProductLayout;
	ImageView mCollectProductImageView;
	TextView mCollectProductTextView;

	/**
	 * Cart badge; setCartNum hides it at zero and caps the text at "99+".
	 */
	TextView mCartNumTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be in place before init, because findView and the setters look
		// views up in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		init();
	}

	@Override
	protected void onDestroy() {
		// Removing the pending message stops selectNextItem from running after destruction;
		// cancelling the timer stops onTick from writing to the countdown views.
		if (mHandler != null) {
			mHandler.removeMessages(PRODUCT_VIEWPAGER_SCROLL);
		}
		if (countTimerUtil != null) {
			countTimerUtil.cancel();
			countTimerUtil = null;
		}
		super.onDestroy();
	}

	/**
	 * Order matters: the handler must exist before the carousel schedules messages, the product
	 * number must be read before getData, and findView must run before initViewPager uses
	 * mViewPager.
	 */
	private void init() {
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setHandler();
		getIntentData();
		findView();
		initViewPager();
		getData();
	}

	private void getIntentData() {
		// Defaults to 0 when the extra is absent, which getData treats as nothing to load.
		mProductSysNo = getIntent().getIntExtra(PRODUCT_SYSNO_KEY, 0);
	}

	/**
	 * Binds the views that stay fixed for the page's life; views whose content depends on the
	 * loaded product are looked up again inside each setter.
	 */
	private void findView() {
		mViewPager = (ViewPager) findViewById(R.id.product_viewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.product_radiogroup);
		mProductFrameLayout = (FrameLayout) findViewById(R.id.product_frameLayout);

		// find collect
		mCollectStoreLayout = (LinearLayout) findViewById(R.id.product_collectstore_layout);
		mCollectStoreImageView = (ImageView) findViewById(R.id.product_collectstore_imageview);
		mCollectStoreTextView = (TextView) findViewById(R.id.product_collectstore_textview);

		mCollectProductLayout = (LinearLayout) findViewById(R.id.product_collectprouct_layout);
		mCollectProductImageView = (ImageView) findViewById(R.id.product_collectprouct_image);
		mCollectProductTextView = (TextView) findViewById(R.id.product_collectprouct_textview);

		mCartNumTextView = (TextView) findViewById(R.id.product_cartnum_textview);

		findViewById(R.id.product_back).setOnClickListener(this);
		findViewById(R.id.product_gohome).setOnClickListener(this);
		findViewById(R.id.product_gocart).setOnClickListener(this);
		findViewById(R.id.product_share_layout).setOnClickListener(this);
		findViewById(R.id.product_description_layout).setOnClickListener(this);
		findViewById(R.id.product_go_store_textview).setOnClickListener(this);

		mCollectStoreLayout.setOnClickListener(this);
		mCollectProductLayout.setOnClickListener(this);

	}

	private void initViewPager() {
		// Makes the carousel square: with a 1080 px wide screen the pager becomes 1080 px tall.
		ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
		layoutParams.height = DisplayUtil.getScreenWidth(this);
		mViewPager.setLayoutParams(layoutParams);
	}

	private void setHandler() {
		// The null check keeps a single handler even if this is called again.
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Only the scroll code advances the pager; selectNextItem reschedules itself,
					// so one message starts a loop that fires every 10 seconds.
					if (msg.what == PRODUCT_VIEWPAGER_SCROLL) {
						selectNextItem();
					}
				}
			};
		}
	}

	private void sendSelectNextMessage() {
		// 10000 ms between carousel advances.
		mHandler.sendEmptyMessageDelayed(PRODUCT_VIEWPAGER_SCROLL, 10000);
	}

	private void selectNextItem() {
		// Always moves forward by one; the adapter reports Integer.MAX_VALUE pages and maps
		// positions back with a modulo, so the images repeat without a visible jump back to the
		// first.
		mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		sendSelectNextMessage();
	}

	// 从网路获取数据
	private void getData() {
		// Nothing is queried for a product number of 0 or below, so the page stays in whatever
		// state the layout starts in.
		if (mProductSysNo > 0) {
			// query runs the ProductService call off the main flow and onLoaded receives its
			// result; each call to getData builds a new resolver and observer.
			mResolver = new CBContentResolver<ResultData<ProductDetail>>(){
				@Override
				public ResultData<ProductDetail> query()
						throws IOException, ServiceException, BizException {
					return new ProductService()
					.getProductDetails(mProductSysNo);
				}
				@Override
				public void onLoaded(ResultData<ProductDetail> result) {
					// Cleared first so a failed or empty reload shows the empty state rather than
					// the previous product's data.
					mProductDetail = null;
					if (result!= null && result.isSuccess() && result.getData() != null) {
						mProductDetail = result.getData();
						// Takes the ID the server returned, so spec highlighting and later cart
						// and wish calls use the product actually loaded.
						mProductSysNo = mProductDetail.getBasicInfo().getID();
					}
					setView();
				}
			};
			// Ties the resolver to the product frame and to the loading and error views found
			// under the content root.
			mObserver = new ContentStateObserver();
			mObserver.setView(getWindow().getDecorView().findViewById(
					android.R.id.content), R.id.product_frameLayout,
					R.id.loading, R.id.error);
			mObserver.setResolver(mResolver);
			mResolver.setVisible(true);
			mResolver.startQuery();
		}
	}

	private void setView() {
		// All setters below require a non-null mProductDetail; setClickView runs last and sets the
		// bottom bar from the same stock, status and countdown rules as the spec popup.
		if (mProductDetail != null) {
			setViewPagerView();
			setBaseView();
			setCountdownView();
			setPromotionView();
			setComboList();
			setPropertyView();
			setStoreView();
			setClickView();
		} else {
			// Without a detail, the empty-state text replaces the whole product frame.
			TextView textView = (TextView) findViewById(R.id.product_detail_empty_layout);
			textView.setVisibility(View.VISIBLE);
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.product_frameLayout);
			frameLayout.setVisibility(View.GONE);
		}
	}

	private void setViewPagerView() {
		// 设置viewpager
		ProductViewPager pagerAdapter = new ProductViewPager();
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The size check avoids a modulo by zero; checking by position works because
				// generateIndicator gives the dot for image i the id i, so page 7 with 3 images
				// checks dot 1.
				if (mProductDetail.getImageList() != null && mProductDetail.getImageList().size() > 0) {
					mRadioGroup.check(position % mProductDetail.getImageList().size());
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch removes the pending advance; since only selectNextItem reschedules,
				// auto-advance stays stopped until setViewPagerView runs again on a later load.
				if (mHandler != null) {
					mHandler.removeMessages(PRODUCT_VIEWPAGER_SCROLL);
				}
				// Returning false leaves the touch to the pager, so swiping still works.
				return false;
			}
		});

		// Auto-advance starts only with two or more images.
		if (mProductDetail.getImageList() != null
				&& mProductDetail.getImageList().size() > 1) {
			sendSelectNextMessage();
		}
	}

	private void setBaseView() {
		// 商品基本信息
		TextView typeTextView = (TextView) findViewById(R.id.product_tradetype_textview);
		TextView storeTextView = (TextView) findViewById(R.id.product_store_textview);
		TextView titleTextView = (TextView) findViewById(R.id.prodcut_title_textview);
		TextView salesTextView = (TextView) findViewById(R.id.product_salespromotion_textview);
		TextView priceTextView = (TextView) findViewById(R.id.product_price_textview);
		TextView baseTextView = (TextView) findViewById(R.id.product_baseprice_textview);
		TextView numTextView = (TextView) findViewById(R.id.product_num_textview);
		LinearLayout noticeLayout = (LinearLayout) findViewById(R.id.product_notice_layout);
		TextView noFreeTextView = (TextView) findViewById(R.id.product_nofree_textview);
		TextView freeTextView = (TextView) findViewById(R.id.product_free_textview);
		LinearLayout cashLayout = (LinearLayout) findViewById(R.id.product_cashrebate_layout);
		TextView cashTextView = (TextView) findViewById(R.id.product_cashrebate_textview);

		// Shows the cart quantity kept by CartUtil in the top badge.
		setCartNum(CartUtil.getQuantity());
		BasicInfo basicInfo = mProductDetail.getBasicInfo();
		// 贸易类型
		typeTextView.setText(basicInfo.getProductTradeTypeStr());
		// Trade type 0 gets the purple style; every other value gets green.
		if (basicInfo.getProductTradeType() == 0) {
			typeTextView
					.setBackgroundResource(R.drawable.rounded_corners_purple_box);
			typeTextView.setTextColor(getResources().getColor(
					R.color.product_purple));
		} else {
			typeTextView
					.setBackgroundResource(R.drawable.rounded_corners_green_box);
			typeTextView.setTextColor(getResources().getColor(
					R.color.product_green));
		}
		// 主题
		SpannableStringBuilder spBuilder = new SpannableStringBuilder();
		// The title is prefixed with the store label plus a run of spaces, all painted
		// transparent, so the prefix takes up room on the first line without being seen while
		// storeTextView shows the same label; with no store info the prefix is just the spaces.
		String pre = "";
		if (mProductDetail.getStoreBasicInfo() != null) {
			pre = getResources().getString(R.string.product_store_name_label,
					mProductDetail.getStoreBasicInfo().getStoreName());
			storeTextView.setText(pre);
		}
		pre +=  "          ";
		spBuilder.append(pre);
		spBuilder.append(basicInfo.getProductTitle());
		ForegroundColorSpan redFCS = new ForegroundColorSpan(getResources().getColor(R.color.transparent));
		// Colors only the prefix, index 0 up to its length, leaving the product title visible.
		spBuilder.setSpan(redFCS,0,pre.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		titleTextView.setText(spBuilder);
		// The promotion line is shown only when the promotion title is non-empty.
		if (!StringUtil.isEmpty(basicInfo.getPromotionTitle())) {
			salesTextView.setText(basicInfo.getPromotionTitle());
			salesTextView.setVisibility(View.VISIBLE);
		} else {
			salesTextView.setVisibility(View.GONE);
		}
		// 价格
		SalesInfo saleInfo = mProductDetail.getSalesInfo();
		// Displayed price adds the cash rebate back: current 80 with rebate 20 shows 100.
		double price = saleInfo.getCurrentPrice() + saleInfo.getCashRebate();
		priceTextView.setText(StringUtil.getPriceByDouble(price));
		// The original price is hidden when the displayed price is not below it: with a shown
		// price of 100, an original of 120 is visible and an original of 100 is hidden.
		baseTextView
				.setText(StringUtil.priceToString(saleInfo.getBasicPrice()));
		// 现价不低于原价时，不显示原价
		if (price >= saleInfo.getBasicPrice()) {
			baseTextView.setVisibility(View.GONE);
		} else {
			baseTextView.setVisibility(View.VISIBLE);
		}
		// 数量提示
		numTextView.setText(getResources().getString(R.string.product_num_label,
				String.valueOf(saleInfo.getMinCountPerOrder())));
		// The listener is set whatever the stock; the block below makes the stock-notice row
		// visible only when online quantity is 0 or below.
		noticeLayout.setOnClickListener(this);
		// 无货时显示缺货登记
		if (saleInfo.getOnlineQty() <= 0) {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeLayout.setClickable(true);
		}
		// 是否免税
		if (saleInfo.isFreeEntryTax()) {
			// A free-entry-tax flag shows the noFree label and its absence hides it.
			noFreeTextView.setVisibility(View.VISIBLE);
		} else {
			noFreeTextView.setVisibility(View.GONE);
		}
		// 关税提示
		String freeStr = StringUtil.priceToString(saleInfo.getTariffPrice());
		// The red span covers index 3 up to freeStr.length() + 6, so it depends on where the
		// string resource places the price: for "12.00" (length 5) it spans 3 to 11.
		SpannableStringBuilder freeSPB = new SpannableStringBuilder();
		freeSPB.append(getResources().getString(
				R.string.product_free_hint_label, freeStr));
		ForegroundColorSpan freeFCS = new ForegroundColorSpan(getResources()
				.getColor(R.color.product_free_red));
		freeSPB.setSpan(freeFCS, 3, freeStr.length() + 6,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		freeTextView.setText(freeSPB);

		// 购买返现
		if (saleInfo.getCashRebate() > 0) {
			// Casting truncates the rebate: 20.9 becomes "20"; the red span then covers index 7 to
			// 9 of the formatted text.
			String cashStr = String.valueOf((int) saleInfo.getCashRebate());
			SpannableStringBuilder cashSPB = new SpannableStringBuilder();
			cashSPB.append(getResources().getString(
					R.string.product_detail_cash_back, cashStr));
			ForegroundColorSpan cashFCS = new ForegroundColorSpan(
					getResources().getColor(R.color.product_free_red));
			cashSPB.setSpan(cashFCS, 7, cashStr.length() + 7,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			cashTextView.setText(cashSPB);
			cashLayout.setVisibility(View.VISIBLE);
		} else {
			cashLayout.setVisibility(View.GONE);
		}
	}

	private void setCountdownView() {
		// The countdown block is shown only for a promotion whose countdown number is positive.
		LinearLayout countdownLayout = (LinearLayout) findViewById(R.id.product_countdown_layout);
		PromoInfo promoInfo = mProductDetail.getPromoInfo();
		if (promoInfo == null || promoInfo.getCountDownSysNo() <= 0) {
			countdownLayout.setVisibility(View.GONE);
		} else {
			final TextView hourTextView = (TextView) countdownLayout
					.findViewById(R.id.product_hour_textview);
			final TextView minuteTextView = (TextView) countdownLayout
					.findViewById(R.id.product_minute_textview);
			final TextView secondTextView = (TextView) countdownLayout
					.findViewById(R.id.product_second_textview);

			countdownLayout.setVisibility(View.VISIBLE);
			// Converts the remaining seconds to milliseconds and ticks once a second.
			countTimerUtil = new CountDownTimerUtil(
					promoInfo.getCountDownLeftSecond() * 1000, 1000,
					new CountDownTimerListener() {

						@Override
						public void onTick(long millisUntilFinished) {
							// For 3725000 ms: 3725 s, 62 min, 1 h, 5 s and 2 min remain, shown as
							// "01", "02", "05"; hours are not capped at 24.
							long secondAll = millisUntilFinished / 1000;
							long minuteAll = secondAll / 60;
							long hour = minuteAll / 60;
							long second = secondAll % 60;
							long minute = minuteAll % 60;

							hourTextView.setText(fromTime(hour));
							minuteTextView.setText(fromTime(minute));
							secondTextView.setText(fromTime(second));
						}

						@Override
						public void onFinish() {
							// Shows zeros when the timer ends, since the last tick may land just
							// before zero.
							hourTextView.setText("00");
							minuteTextView.setText("00");
							secondTextView.setText("00");
						}
					});
			countTimerUtil.start();
		}
	}

	/**
	 * Adds one row per gift item, showing its product name; the block is hidden when there are no
	 * gifts.
	 */
	private void setPromotionView() {
		// 商品促销信息
		LinearLayout promotionLayout = (LinearLayout) findViewById(R.id.product_promotion_layout);
		PromoInfo promoInfo = mProductDetail.getPromoInfo();
		if (promoInfo == null
				|| promoInfo.getGiftInfo() == null
				|| promoInfo.getGiftInfo().size() <= 0) {
			promotionLayout.setVisibility(View.GONE);
		} else {
			// Cleared first so a reload after a spec change does not append rows to the previous
			// product's list.
			promotionLayout.removeAllViews();
			for (GiftItem giftItem : promoInfo.getGiftInfo()) {
				LinearLayout promotionCellLayout = (LinearLayout) mLayoutInflater
						.inflate(R.layout.product_promotion_cell, null);
				TextView promotionTextView = (TextView) promotionCellLayout
						.findViewById(R.id.product_promotion_textview);
				promotionTextView.setText(giftItem.getProductName());
				promotionLayout.addView(promotionCellLayout);
			}

			promotionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one cell per combo that has items, with one item view per product inside it.
	 */
	private void setComboList() {
		// 组合
		LinearLayout comboLayout = (LinearLayout) findViewById(R.id.product_combo_layout);
		PromoInfo promoInfo = mProductDetail.getPromoInfo();
		if (promoInfo == null || promoInfo.getComboInfo() == null
				|| promoInfo.getComboInfo().size() <= 0) {
			comboLayout.setVisibility(View.GONE);
		} else {
			LinearLayout comboItemLayout = (LinearLayout) comboLayout
					.findViewById(R.id.product_comboitem_layout);
			// Cleared first so reloads do not duplicate combo cells.
			comboItemLayout.removeAllViews();
			for (ComboInfo combo : promoInfo.getComboInfo()) {
				// Combos without items are skipped; the block is still made visible afterwards
				// even if every combo was skipped.
				if (combo.getItems() != null && combo.getItems().size() > 0) {
					LinearLayout comboCellLayout = (LinearLayout) mLayoutInflater
							.inflate(R.layout.product_combo_cell, null);
					LinearLayout comboItemsLayout = (LinearLayout) comboCellLayout
							.findViewById(R.id.combo_product_layout);
					TextView buyTextView = (TextView) comboCellLayout
							.findViewById(R.id.combo_buy_textview);
					TextView totalPriceTextView = (TextView) comboCellLayout
							.findViewById(R.id.combo_totalprice_textview);
					TextView baseTextView = (TextView) comboCellLayout
							.findViewById(R.id.combo_baseprice_textview);

					// Each item shows its image, quantity-prefixed title and price, with the
					// master item marked.
					for (ComboItem comboItem : combo.getItems()) {
						LinearLayout comboCellItemLayout = (LinearLayout) mLayoutInflater
								.inflate(R.layout.product_combo_cell_item, null);
						FrameLayout framelayout = (FrameLayout) comboCellItemLayout
								.findViewById(R.id.combo_product_framelayout);
						ImageView comboImageView = (ImageView) comboCellItemLayout
								.findViewById(R.id.combo_product_imageview);
						TextView productTitleTextView = (TextView) comboCellItemLayout
								.findViewById(R.id.combo_producttitle_textview);
						TextView itemTextView = (TextView) comboCellItemLayout
								.findViewById(R.id.combo_price_textview);
						LinearLayout selectLayout = (LinearLayout) comboCellItemLayout
								.findViewById(R.id.combo_selected_layout);

						// Uses the placeholder image when a combo item has no image URL.
						if (!StringUtil.isEmpty(comboItem.getImageUrl())) {
							ImageLoaderUtil.displayImage(
									comboItem.getImageUrl(), comboImageView,
									R.drawable.loadingimg_m);
						} else {
							comboImageView.setImageResource(R.drawable.loadingimg_m);
						}

						// The quantity label comes first and alone is painted red; the title is
						// appended after it.
						String numStr = getResources().getString(
								R.string.product_comobo_num_label,
								String.valueOf(comboItem.getQuantity()));
						SpannableStringBuilder spBuilder = new SpannableStringBuilder();
						spBuilder.append(numStr);
						spBuilder.append(comboItem.getProductTitle());
						ForegroundColorSpan redFCS = new ForegroundColorSpan(
								getResources().getColor(
										R.color.product_free_red));
						spBuilder.setSpan(redFCS, 0, numStr.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						productTitleTextView.setText(spBuilder);
						// 价格
						itemTextView.setText(StringUtil
								.getPriceByDouble(comboItem.getCurrentPrice()));
						// 是否为主商品
						if (comboItem.getIsMasterItemB()) {
							// The master item gets the red border and the selected marker; other
							// items get a gray border and no marker.
							framelayout
									.setBackgroundResource(R.drawable.square_corners_red_box);
							selectLayout.setVisibility(View.VISIBLE);
						} else {
							framelayout
									.setBackgroundResource(R.drawable.square_corners_gray1_box);
							selectLayout.setVisibility(View.GONE);
						}
						// 将排列多个商品添加到LinearLayout中
						comboItemsLayout.addView(comboCellItemLayout);
					}
					// Each combo shows its total price next to its original price.
					totalPriceTextView.setText(StringUtil
							.getPriceByDouble(combo.getTotalPrice()));
					baseTextView.setText(StringUtil
							.getPriceByDouble(combo.getOriginalPrice()));
					// Only in-stock combos get the active style and a click handler; the handler
					// adds one of this package to the cart and updates the badge with the returned
					// quantity.
					if (combo.getComboHaveQty()) {
						final int packageSysNo = combo.getSysNo();
						buyTextView
								.setBackgroundResource(R.drawable.rounded_corners_deep_orange_box);
						buyTextView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								CartUtil.AddCartPackage(ProductActivity.this,
										packageSysNo, 1,
										new AddCartNumListener() {
											@Override
											public void onChange(
													int quantity) {
												setCartNum(quantity);
											}
										});
							}
						});
					} else {
						// 无货
						buyTextView
								.setBackgroundResource(R.drawable.rounded_corners_light_gray_box);
					}

					// 将一个组合添加到总的LinearLayout中
					comboItemLayout.addView(comboCellLayout);
				}
			}
			comboLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the spec popup; the spec row is shown only when the first property list is non-empty.
	 */
	private void setPropertyView() {
		// 商品规格信息
		GroupProperty groupProperty = mProductDetail.getGroupPropertyInfo();
		LinearLayout propertyLayout = (LinearLayout) findViewById(R.id.product_property_layout);
		if (groupProperty == null || groupProperty.getProperty1List() == null
				|| groupProperty.getProperty1List().size() <= 0) {
			propertyLayout.setVisibility(View.GONE);
		} else {
			propertyLayout.setVisibility(View.VISIBLE);
			propertyLayout.setOnClickListener(this);
			// The popup is inflated once, added over the product frame and reused on every later
			// load.
			if (mPropertyInclude == null) {
				mPropertyInclude = (LinearLayout) mLayoutInflater.inflate(
						R.layout.product_select_property_layout, null);
				mProductFrameLayout.addView(mPropertyInclude);
			}
			// Hidden after each load; the spec row and the close icon toggle it through onClick.
			mPropertyInclude.setVisibility(View.GONE);
			ImageView imageView = (ImageView) mPropertyInclude
					.findViewById(R.id.product_default_img);
			TextView priceTextView = (TextView) mPropertyInclude
					.findViewById(R.id.property_price_textview);
			TextView titleTextView = (TextView) mPropertyInclude
					.findViewById(R.id.property_title_textview);
			ImageView closeImageView = (ImageView) mPropertyInclude
					.findViewById(R.id.close_imageview);
			TextView nameTextView1 = (TextView) mPropertyInclude
					.findViewById(R.id.property_name1_textview);
			LinearLayout layout1 = (LinearLayout) mPropertyInclude
					.findViewById(R.id.property_value1_layout);
			LinearLayout group2Layout = (LinearLayout) mPropertyInclude
					.findViewById(R.id.group_property2_layout);
			EditText buyNumEditText = (EditText) mPropertyInclude
					.findViewById(R.id.property_buy_num_edittext);
			ImageView minusImageView = (ImageView) mPropertyInclude
					.findViewById(R.id.property_minus_imageview);
			ImageView plusImageView = (ImageView) mPropertyInclude
					.findViewById(R.id.property_plus_imageview);
			TextView addCartTextView = (TextView) mPropertyInclude
					.findViewById(R.id.property_addcart_textview);

			BasicInfo basicInfo = mProductDetail.getBasicInfo();
			SalesInfo saleInfo = mProductDetail.getSalesInfo();
			if (StringUtil.isEmpty(basicInfo.getDefaultImageUrl())) {
				imageView.setImageResource(R.drawable.loadingimg_m);
			} else {
				// Asks ImageUrlUtil for the 100-size variant of the default image.
				ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(
						basicInfo.getDefaultImageUrl(), 100), imageView,
						R.drawable.loadingimg_m);
			}
			// 价格
			priceTextView.setText(StringUtil.priceToString(saleInfo
					.getCurrentPrice() + saleInfo.getCashRebate()));
			// 标题
			titleTextView.setText(basicInfo.getProductTitle());
			// 关闭按钮
			closeImageView.setOnClickListener(this);

			// 规格说明
			nameTextView1.setText(groupProperty.getPropertyDescription1());
			// The first property group is always filled here; the second is shown only when its
			// list is non-empty.
			addPropertyValueView(groupProperty.getProperty1List(), layout1);

			if (groupProperty.getProperty2List() != null
					&& groupProperty.getProperty2List().size() > 0) {
				TextView nameTextView2 = (TextView) mPropertyInclude
						.findViewById(R.id.property_name2_textview);
				LinearLayout layout2 = (LinearLayout) mPropertyInclude
						.findViewById(R.id.property_value2_layout);
				// 规格说明
				nameTextView2.setText(groupProperty.getPropertyDescription2());
				addPropertyValueView(groupProperty.getProperty2List(), layout2);
				group2Layout.setVisibility(View.VISIBLE);
			} else {
				group2Layout.setVisibility(View.GONE);
			}
			// 数量
			buyNumEditText.setText(String.valueOf(saleInfo
					.getMinCountPerOrder()));
			// The tag holds the last accepted quantity, starting at the order minimum;
			// calculateBuyNum steps from it and restores it when input is rejected.
			buyNumEditText.setTag(String
					.valueOf(saleInfo.getMinCountPerOrder()));
			minusImageView.setOnClickListener(this);
			plusImageView.setOnClickListener(this);

			// 监听键盘
			buyNumEditText
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v,
								int actionId, KeyEvent event) {
							// The Done key checks the typed number against the order limits;
							// returning false keeps the keyboard's default handling.
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								calculateBuyNum("num");
							}
							return false;
						}
					});
			// 商品状态为1时可以购买
			if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
				// Only products with status 1 get a click listener on the popup's cart button.
				addCartTextView.setOnClickListener(this);
				// 是否能购买
				if (saleInfo.getOnlineQty() > 0) {
					// In stock with the countdown quota exhausted shows the unavailable label on
					// gray; in stock otherwise shows the confirm label on red; no stock shows the
					// notice label on blue.
					if (isNotice()) {
						addCartTextView.setText(getResources().getString(
								R.string.product_noqty_label));
						addCartTextView
								.setBackgroundResource(R.color.transparent60);
					} else {
						addCartTextView.setText(getResources().getString(
								R.string.product_notify_sure_label));
						addCartTextView
								.setBackgroundResource(R.color.product_red_f53a34);
					}
				} else {
					addCartTextView.setText(getResources().getString(
							R.string.product_notice_label));
					addCartTextView
							.setBackgroundResource(R.color.product_blue);
				}
			} else {
				addCartTextView.setText(getResources().getString(
						R.string.product_noqty_label));
				addCartTextView.setBackgroundResource(R.color.transparent60);
			}
		}
	}

	/**
	 * The store row is shown only for store info with a positive store number.
	 */
	private void setStoreView() {
		// 商家信息
		StoreBasicInfo storeInfo = mProductDetail.getStoreBasicInfo();
		LinearLayout storeLayout = (LinearLayout) findViewById(R.id.product_store_layout);
		if (storeInfo == null || storeInfo.getSysNo() <= 0) {
			storeLayout.setVisibility(View.GONE);
		} else {
			TextView nameTextView = (TextView) findViewById(R.id.product_storename_textview);
			nameTextView.setText(mProductDetail.getStoreBasicInfo()
					.getStoreName());
			storeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the wish icons and their "1"/"0" tags, then the bottom bar's add-cart and checkout
	 * styles from product status, stock and isNotice.
	 */
	private void setClickView() {
		TextView addCartTextView = (TextView) findViewById(R.id.product_addcart_textview);
		TextView goCheckOutTextView = (TextView) findViewById(R.id.product_gocheckout_textview);
		SalesInfo saleInfo = mProductDetail.getSalesInfo();
		// Only the wished state changes icon and color here; the unwished state keeps whatever the
		// layout shows and just gets tag "0".
		if (saleInfo.IsWishedStore()) {
			mCollectStoreImageView
					.setImageResource(R.drawable.ico_shoptabbar);
			mCollectStoreTextView.setTextColor(getResources().getColor(
					R.color.product_red_f53a34));
			mCollectStoreLayout.setTag("1");
		} else {
			mCollectStoreLayout.setTag("0");
		}

		if (saleInfo.IsWished()) {
			mCollectProductImageView
					.setImageResource(R.drawable.ico_collect);
			mCollectProductTextView.setTextColor(getResources().getColor(
					R.color.product_red_f53a34));
			mCollectProductLayout.setTag("1");
		} else {
			mCollectProductLayout.setTag("0");
		}

		// Status 1 and in stock and not blocked: orange add-cart plus an active red checkout; in
		// stock but blocked: both gray; out of stock: blue notice label with gray checkout; any
		// other status: both gray.
		if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
			if (saleInfo.getOnlineQty() > 0) {
				if (isNotice()) {
					addCartTextView.setText(getResources().getString(
							R.string.product_noqty_label));
					addCartTextView
							.setBackgroundResource(R.color.transparent60);
					goCheckOutTextView
							.setBackgroundResource(R.color.transparent60);
				} else {
					addCartTextView.setText(getResources().getString(
							R.string.product_addtocart_label));
					addCartTextView.setBackgroundResource(R.color.product_orange);
					goCheckOutTextView
							.setBackgroundResource(R.color.product_red);
					goCheckOutTextView.setOnClickListener(this);
				}
			} else {
				addCartTextView.setText(getResources().getString(
						R.string.product_notice_label));
				addCartTextView
						.setBackgroundResource(R.color.product_blue);
				goCheckOutTextView
						.setBackgroundResource(R.color.transparent60);
			}
		} else {
			addCartTextView.setText(getResources().getString(
					R.string.product_noqty_label));
			addCartTextView.setBackgroundResource(R.color.transparent60);
			goCheckOutTextView.setBackgroundResource(R.color.transparent60);
		}
		// Add-cart always gets the listener; addCart checks status and stock again before doing
		// anything.
		addCartTextView.setOnClickListener(this);
	}

	// 按每行4个，添加property值的view
	private void addPropertyValueView(List<GroupPropertyItem> list,
			LinearLayout valueListLayout) {
		// Cleared first so repeated loads do not stack rows.
		valueListLayout.removeAllViews();
		final int baseNum = 4;
		// Ceiling division by 4: 10 values give 2 + 1 = 3 rows holding values 0–3, 4–7 and 8–9; an
		// empty list gives no rows.
		int layoutNum = list.size() / baseNum
				+ ((list.size() % baseNum > 0) ? 1 : 0);
		for (int i = 0; i < layoutNum; i++) {
			LinearLayout valueLayout = (LinearLayout) mLayoutInflater.inflate(
					R.layout.product_property_value_item_layout, null);
			LinearLayout valueItemLayout = (LinearLayout) valueLayout
					.findViewById(R.id.property_value_item_layout);
			int max;
			// The last row stops at the list end, so it may hold fewer than four values.
			if ((i + 1) * baseNum > list.size()) {
				max = list.size();
			} else {
				max = (i + 1) * baseNum;
			}
			for (int j = i * baseNum; j < max; j++) {
				GroupPropertyItem groupProperty = list.get(j);
				valueItemLayout.addView(getItemPropertyValueView(groupProperty));
			}
			valueListLayout.addView(valueLayout);
		}
	}

	// 每个property值获得一个view，根据当前商品id，添加选择的商品id
	private View getItemPropertyValueView(GroupPropertyItem groupProperty) {
		// One tappable value view, tagged with the product number it stands for.
		View view = mLayoutInflater.inflate(R.layout.product_property_value_item,
				null);
		TextView textView = (TextView) view
				.findViewById(R.id.property_value_textview);
		textView.setText(groupProperty.getPropertyValue());
		view.setTag(String.valueOf(groupProperty.getProductSysNo()));
		// The value whose product number equals the one shown is drawn white on red; the others
		// use the gray style.
		if (mProductSysNo == groupProperty.getProductSysNo()) {
			textView.setTextColor(getResources().getColor(R.color.white));
			textView.setBackgroundResource(R.drawable.rounded_corners_light_red_box);
		} else {
			textView.setTextColor(getResources().getColor(
					R.color.product_select_item));
			textView.setBackgroundResource(R.drawable.rounded_corners_gray_box);
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a value switches to its product number and reloads the whole page for
				// it.
				mProductSysNo = Integer.parseInt(v.getTag().toString());
				getData();
			}
		});
		return view;
	}

	private String fromTime(long time) {
		// Pads to two digits: 5 becomes "05", 12 stays "12", and 123 stays "123".
		return (String.valueOf(time).length() < 2) ? "0"
				+ String.valueOf(time) : String.valueOf(time);
	}

	// 计算数量，如果超出最大或最小值，不变
	private void calculateBuyNum(String type) {
		// Does nothing until the spec popup exists; type is "plus" or "minus" from the buttons and
		// "num" from the keyboard's Done key.
		if (mPropertyInclude != null) {
			EditText num = (EditText) mPropertyInclude
					.findViewById(R.id.property_buy_num_edittext);
			// The tag always holds the last accepted quantity, so plus and minus step from it
			// rather than from typed text.
			int oldNum = Integer.parseInt(num.getTag().toString());
			// 判断数量
			if (!StringUtil.isEmpty(num.getText().toString())
					&& StringUtil.isNumber(num.getText().toString())) {
				// 从sale里面获取最大最小值
				SalesInfo salesInfo = mProductDetail.getSalesInfo();
				int wishMax = salesInfo.getMaxCountPerOrder();
				int wishMin = salesInfo.getMinCountPerOrder();
				int splitNum = salesInfo.getIncrementQty();
				int currentNum = Integer.parseInt(num.getText().toString());
				int tmpNum;
				// Steps by the increment quantity: with increment 2, max 5 and last value 3, plus
				// gives 5; pressing again would give 7, which exceeds 5, so a toast shows and the
				// value stays 5.
				if (type == "plus") {
					tmpNum = oldNum + splitNum;
					if (tmpNum > wishMax) {
						MyToast.show(this, "购买数量超过每单限购数量");
					} else {
						num.setText(String.valueOf(tmpNum));
						num.setTag(String.valueOf(tmpNum));
					}
				} else if (type == "minus") {
					// Minus steps down the same way and refuses to go below the order minimum.
					tmpNum = oldNum - splitNum;
					if (tmpNum < wishMin) {
						MyToast.show(this, "购买数量超过每单限购数量");
					} else {
						num.setText(String.valueOf(tmpNum));
						num.setTag(String.valueOf(tmpNum));
					}
				} else if (type == "num") {
					// Typed numbers inside the limits become the new accepted value; outside them
					// the text reverts to the previous value.
					tmpNum = currentNum;
					if (tmpNum > wishMax || tmpNum < wishMin) {
						num.setText(String.valueOf(oldNum));
						MyToast.show(this, "购买数量超过每单限购数量");
					} else {
						num.setTag(String.valueOf(tmpNum));
					}
				}
			} else {
				// Empty or non-numeric text reverts to the last accepted quantity.
				num.setText(String.valueOf(oldNum));
			}
		}
	}

	// 收藏商店
	private void wishStore() {
		// Does nothing without store info; otherwise the tag decides whether to remove or add the
		// store.
		if (mProductDetail.getStoreBasicInfo() == null) {
			return;
		}
		// The icon, color and tag change only when the util invokes the callback.
		if (mCollectStoreLayout.getTag().toString() == "1") {
			// 已经收藏
			AddWishStoreUtil.cancelWish(this,
					mProductDetail.getStoreBasicInfo().getSysNo(),
					new OnAddWishListener() {
						@Override
						public void onAddWish() {
							mCollectStoreImageView
									.setImageResource(R.drawable.ico_shoptabbar2);
							mCollectStoreTextView.setTextColor(getResources()
									.getColor(R.color.product_gray));
							mCollectStoreLayout.setTag("0");
						}
					});
		} else {
			// 没有收藏
			AddWishStoreUtil.addWish(this,
					mProductDetail.getStoreBasicInfo().getSysNo(),
					new OnAddWishListener() {
						@Override
						public void onAddWish() {
							mCollectStoreImageView
									.setImageResource(R.drawable.ico_shoptabbar);
							mCollectStoreTextView.setTextColor(getResources()
									.getColor(R.color.product_red_f53a34));
							mCollectStoreLayout.setTag("1");
						}
					});
		}
	}

	// 收藏商品
	private void wishProduct() {
		// Same toggle as wishStore for the product itself, keyed by the loaded product's ID.
		if (mCollectProductLayout.getTag().toString() == "1") {
			// 已经收藏
			AddWishUtil.cancelWish(this,mProductDetail.getBasicInfo().getID(),new OnAddWishListener(){
				@Override
				public void onAddWish() {
					mCollectProductImageView
							.setImageResource(R.drawable.ico_collect2);
					mCollectProductTextView.setTextColor(getResources()
							.getColor(R.color.product_gray));
					mCollectProductLayout.setTag("0");
				}
			});
		} else {
			// 没有收藏
			AddWishUtil.addWish(this,mProductDetail.getBasicInfo().getID(),new OnAddWishListener(){
				@Override
				public void onAddWish() {
					mCollectProductImageView
							.setImageResource(R.drawable.ico_collect);
					mCollectProductTextView.setTextColor(getResources()
							.getColor(R.color.product_red_f53a34));
					mCollectProductLayout.setTag("1");
				}
			});
		}

	}

	private void addCart() {
		// Only status 1 products act: in stock and not blocked by isNotice adds getCurrentCartNum
		// units; out of stock opens the stock-notice flow; in stock but blocked does nothing.
		if (mProductDetail.getBasicInfo().getProductStatus() == 1) {
			if (mProductDetail.getSalesInfo().getOnlineQty() > 0) {
				// 加入购物车
				if (!isNotice()) {
					CartUtil.AddCart(this, mProductDetail.getBasicInfo()
							.getID(), getCurrentCartNum(),
							new AddCartNumListener() {
								@Override
								public void onChange(int quantity) {
									setCartNum(quantity);
								}
							});

				}
			} else {
				// 缺货登记
				addNotify();
			}
		}
	}

	private void addNotify() {
		// Runs only after CustomerUtil confirms a login, going through LoginActivity if needed,
		// then opens the notice screen with the product ID.
		CustomerUtil.checkLogin(this, LoginActivity.class, new OnLoginListener(
				new LoginCallback() {

					@Override
					public void OnLogined(CustomerInfo customer,
							Bundle loginBundle) {
						Bundle bundle = new Bundle();
						bundle.putInt("PRODUCT_NOTIFY_ID",
								mProductDetail.getBasicInfo().getID());
						IntentUtil.redirectToNextActivity(ProductActivity.this,
								ProductNotifyActivity.class, bundle);
					}
				}));
	}

	private void goCheckout() {
		// Requires stock and status 1; its button only gets a listener in setClickView's
		// purchasable branch.
		if (mProductDetail.getSalesInfo().getOnlineQty() > 0
				&& mProductDetail.getBasicInfo().getProductStatus() == 1) {
			// 去结账
			CartUtil.goCheckout(this, mProductDetail.getBasicInfo().getID(),
					getCurrentCartNum(), new AddCartNumListener() {

						@Override
						public void onChange(int quantity) {
							setCartNum(quantity);
						}
					});
		}

	}

	// 分享
	private void share() {
		// Shares a link whose title has the total price formatted into it; nothing happens when no
		// share URL is produced.
		if (mWXShareUtil == null) {
			mWXShareUtil = new WXShareUtil(this);
		}
		String title = mProductDetail.getBasicInfo().getProductTitle();
		String url = ShareUtil.getShareProductUrl(mProductDetail.getBasicInfo()
				.getID());

		double price = 0;
		if (mProductDetail.getSalesInfo() != null) {
			price = mProductDetail.getSalesInfo().getTotalPrice();
		}
		if (!StringUtil.isEmpty(url)) {
			final String hasPrice = ShareUtil.frmatTitle(title, price);
			String shareImageUrl = ImageUrlUtil.getImageUrlByPx(mProductDetail
					.getBasicInfo().getDefaultImageUrl(), 60);
			final String shareUrl = url;
			// With no image URL it shares straight away using the default bitmap.
			if (StringUtil.isEmpty(shareImageUrl)) {
				mWXShareUtil.shareLink(url, hasPrice, "",
						ShareUtil.getShareBitmap(this));
			} else {
				// The loading indicator shown here is closed in the failed and complete callbacks.
				showLoading(R.string.loading_message_tip);
				ImageLoader.getInstance().loadImage(shareImageUrl,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								closeLoading();
								mWXShareUtil.shareLink(shareUrl, hasPrice, "",
										ShareUtil.getShareBitmap(ProductActivity.this));
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								closeLoading();
								// A null bitmap falls back to the default share image, the same as
								// a failed load.
								if (loadedImage != null) {
									mWXShareUtil.shareLink(shareUrl, hasPrice,
											"", loadedImage);
								} else {
									mWXShareUtil.shareLink(
											shareUrl,
											hasPrice,
											"",
											ShareUtil.getShareBitmap(ProductActivity.this));
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});
			}
		}
	}

	private void setCartNum(int quantity) {
		// Zero hides the badge; 1 to 99 show the number, and 100 or more show "99+".
		if (quantity == 0) {
			mCartNumTextView.setVisibility(View.GONE);
		} else {
			mCartNumTextView.setVisibility(View.VISIBLE);
			if (quantity >= 100) {
				mCartNumTextView.setText("99+");
			} else {
				mCartNumTextView.setText(String.valueOf(quantity));
			}
		}
	}

	// 获得商品的数量
	private int getCurrentCartNum() {
		// Starts from the order minimum and takes the popup's typed quantity only when it is a
		// multiple of that minimum and within min and max: with min 2 and max 10, "6" gives 6 and
		// "5" gives 2.
		int num = mProductDetail.getSalesInfo().getMinCountPerOrder();
		if (mPropertyInclude != null) {
			TextView numTextView = (TextView) mPropertyInclude
					.findViewById(R.id.property_buy_num_edittext);
			if (numTextView != null) {
				String numStr = numTextView.getText().toString();
				if (numTextView != null && !StringUtil.isEmpty(numStr)
						&& StringUtil.isNumber(numStr)) {
					int numCart = Integer.parseInt(numStr);
					// The num > 0 check comes first, so a minimum of 0 never reaches the modulo.
					if (num > 0 && numCart % num == 0
							&& numCart >= mProductDetail.getSalesInfo()
									.getMinCountPerOrder()
							&& numCart <= mProductDetail.getSalesInfo()
									.getMaxCountPerOrder()) {
						num = numCart;
					}
				}
			}
		}
		return num;
	}

	// 判断是否可以购买
	private boolean isNotice() {
		// Returns true only when a positive countdown is set up, its info is present, it does not
		// end when stock runs out, and its sold quantity has reached the countdown quantity; true
		// makes the buttons show the unavailable state.
		boolean isNotice = false;
		if (mProductDetail.getPromoInfo() != null) {
			if (mProductDetail.getPromoInfo().getCountDownSysNo() > 0) {
				CountdownInfo countdown = mProductDetail.getPromoInfo()
						.getCountdown();
				if (countdown != null && !countdown.isIsEndIfNoQty()
						&& countdown.getSoldQty() >= countdown.getCountDownQty()) {
					isNotice = true;
				} else {
					isNotice = false;
				}
			}
		}
		return isNotice;
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id; ids with no case fall through and nothing happens.
		switch (v.getId()) {
		case R.id.product_back:
			onBackPressed();
			break;
		case R.id.product_gohome:
			IntentUtil.redirectToNextActivity(this, HomeActivity.class);
			break;
		case R.id.product_gocart:
			IntentUtil.redirectToNextActivity(this, CartActivity.class);
			break;
		case R.id.product_share_layout:
			share();
			break;
		case R.id.product_notice_layout:
			// 缺货登记
			addNotify();
			break;
		case R.id.product_property_layout:
			// 规格弹出层
			if (mPropertyInclude != null) {
				// The spec row toggles the popup between shown and hidden.
				if (mPropertyInclude.getVisibility() == View.GONE) {
					mPropertyInclude.setVisibility(View.VISIBLE);
				} else {
					mPropertyInclude.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.product_description_layout:
			// 图文详情
			Bundle bundle = new Bundle();
			// The whole detail is passed to the description screen as a Serializable extra.
			bundle.putSerializable("PRODUCT_DESCRIPTUION_DATA",
					mProductDetail);
			IntentUtil.redirectToNextActivity(this,
					ProductDescriptionActivity.class, bundle);
			break;
		case R.id.product_go_store_textview:
			// 进入店铺
			Bundle storeBundle = new Bundle();
			// Opens the store page using the loaded store number, under the key spelled
			// "STROE_NO".
			storeBundle.putInt("STROE_NO", mProductDetail.getStoreBasicInfo().getSysNo());
			IntentUtil.redirectToNextActivity(this,MyStoreActivity.class,storeBundle);
			break;
		case R.id.product_collectstore_layout:
			// 收藏商店
			wishStore();
			break;
		case R.id.product_collectprouct_layout:
			// 收藏商品
			wishProduct();
			break;
		case R.id.product_addcart_textview:
			// 加入购物车
			addCart();
			break;
		case R.id.product_gocheckout_textview:
			// 去结账
			goCheckout();
			break;
		case R.id.close_imageview:
			// 关闭弹出层
			if (mPropertyInclude != null) {
				mPropertyInclude.setVisibility(View.GONE);
			}
			break;
		case R.id.property_minus_imageview:
			// 减少购买数量
			calculateBuyNum("minus");
			break;
		case R.id.property_plus_imageview:
			// 增加购买数量
			calculateBuyNum("plus");
			break;
		case R.id.property_addcart_textview:
			// 加入购物车
			addCart();
			break;
		default:
			break;
		}
	}

	/**
	 * Endless image adapter: reports Integer.MAX_VALUE pages and maps each position onto the real
	 * list with a modulo.
	 */
	private class ProductViewPager extends PagerAdapter {
		List<ProductImage> imageList = null;

		ProductViewPager() {
			// A null image list becomes empty, so getRealCount returns 0 instead of failing.
			imageList = mProductDetail.getImageList();
			if (imageList == null) {
				imageList = new ArrayList<ProductImage>();
			}
			// Builds one indicator dot per image as soon as the adapter is created.
			generateIndicator(mRadioGroup, imageList.size(), R.drawable.home_banner_indicator_selector);
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE lets the pager keep moving forward without an end.
			return Integer.MAX_VALUE;
		}

		public int getRealCount() {
			return imageList.size();
		}

		/**
		 * Removes the page view that instantiateItem added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved state, so the pager keeps no adapter state across restores.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = mLayoutInflater.inflate(R.layout.product_viewpager_cell,
					null);
			ImageView imageview = (ImageView) view
					.findViewById(R.id.product_viewpager_img);
			String imageUrl = "";
			// Position 5 with 3 images shows image 2; with no images the URL stays empty and
			// setImageSrc falls back to the placeholder.
			if (getRealCount() != 0) {
				imageUrl = imageList.get(position % getRealCount())
						.getImageUrlBig();
			}
			// Asks ImageUrlUtil for the 200-size variant of the big image.
			setImageSrc(imageview, ImageUrlUtil.getImageUrl(imageUrl, 200));
			// The click listener does nothing here.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		private void setImageSrc(ImageView imageview, String url) {
			// A null or empty URL shows the placeholder instead of calling the loader.
			if (url == null || "".equals(url)) {
				imageview.setImageResource(R.drawable.loadingimg_h);
			} else {
				ImageLoaderUtil.displayImage(url, imageview,
						R.drawable.loadingimg_h);
			}
		}

		private void generateIndicator(RadioGroup radioGroup, int number,
				int drawableSelector) {
			// Clears previous dots so a reload with a different image count does not leave extras.
			radioGroup.removeAllViews();
			if (number > 0) {
				int matrix = DisplayUtil.getPxByDp(ProductActivity.this, 8);
				int padding = DisplayUtil.getPxByDp(ProductActivity.this, 3);
				for (int i = 0; i < number; i++) {
					RadioButton radioButton = new RadioButton(
							ProductActivity.this);
					// Ids 0 to n-1 are what onPageSelected passes to check, so they must match
					// image indexes.
					radioButton.setId(i);
					radioButton
							.setButtonDrawable(android.R.color.transparent);
					radioButton.setBackgroundResource(drawableSelector);
					// Dots only display the position and do not respond to taps.
					radioButton.setClickable(false);
					RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(
							matrix, matrix);
					layout.setMargins(padding, padding, padding, padding);
					radioGroup.addView(radioButton, layout);
				}
				// Clears any previous check and then starts on the first dot.
				radioGroup.clearCheck();
				radioGroup.check(0);
			}
		}
	}
}
