/*
 * Shows the shopping cart. It loads a CartResult from CartService and rebuilds the screen from it:
 * one block per store with its product groups, items, gifts, attachments, store coupons,
 * free-shipping hint and store add-on purchases, followed by platform add-on purchases, platform
 * coupons, totals and an ad banner, or an empty-cart panel with suggestions when there are no
 * groups. Quantity changes, selection, deletes, gift removal and adding a wish call a CartService
 * method in a MyAsyncTask and pass the returned cart to setView(ResultData), so the screen is
 * redrawn from what the server returns. Rendering shares state across methods: mAllSelectedItems
 * and mIsAllSelect are reset before each render and filled while groups are built, and the
 * OrderInfo totals are raised in place by add-on items before setCartView prints them. onResume
 * reloads the cart unless onActivityResult has marked the return from a sub-page as not needing a
 * refresh.
 */
package com.pelmebex.app.activity.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.CheckOutActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.CattleShopNewActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.CartCouponInfo;
import com.pelmebex.app.entity.cart.CartResult;
import com.pelmebex.app.entity.cart.CusotmerCouponDiscountRule;
import com.pelmebex.app.entity.cart.FreeShippingInfo;
import com.pelmebex.app.entity.cart.OrderAttachment;
import com.pelmebex.app.entity.cart.OrderGiftItem;
import com.pelmebex.app.entity.cart.OrderInfo;
import com.pelmebex.app.entity.cart.OrderItemGroup;
import com.pelmebex.app.entity.cart.OrderProductItem;
import com.pelmebex.app.entity.cart.PlatPlusBuyInfo;
import com.pelmebex.app.entity.cart.PlusBuyInfo;
import com.pelmebex.app.entity.cart.ProductGiftReq;
import com.pelmebex.app.entity.cart.PromotionAddProductCartResult;
import com.pelmebex.app.entity.common.KeyValuePair;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.AddCartDialog;
import com.pelmebex.app.framework.widget.AddCartDialog.GotoAction;
import com.pelmebex.app.framework.widget.ButtonNum;
import com.pelmebex.app.framework.widget.MyMessageBox;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.framework.widget.OnButtonNumListener;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishCartListener;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.AddWishUtil;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DelDialogUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UrlLoadUtil;
import com.pelmebex.app.webservice.CartService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 购物车
 *
 */
@SuppressWarnings("deprecation")
public class CartActivity extends BaseActivity {

	/**
	 * Empty-cart panel. It is shown, with the cart layout hidden, when the loaded cart has no item
	 * groups. It holds the go-shopping button and the guess-you-like list.
	 */
	private View mEmptyView;

	private LayoutInflater mLayoutInflater;
	/**
	 * Created once in setCartView and reused on every render; showPopupWindow does nothing while
	 * it is still null, that is before the first non-empty cart is drawn.
	 */
	private PopupWindow mPopupWindow;// 金额支付详情
	/**
	 * Created the first time getVendorView builds a store block and reused afterwards; opened from
	 * a store's coupon row.
	 */
	private PopupWindow mPopupWindowCoupon;// 优惠券
	private View mPopupWindowViewCoupon;// 优惠券
	private View mPopupWindowView;// 金额支付详情

	/**
	 * Recreated on each getData call. Its query runs CartService.getCart and its onLoaded passes
	 * the result to setView.
	 */
	private CBContentResolver<ResultData<CartResult>> mResolver;
	private ContentStateObserver mObserver;

	private LinearLayout mContainerLayout;
	private LinearLayout mCartLayout;
	private LinearLayout mTotalPriceLayout;
	private LinearLayout mPlatPlusbuyContainerLayout;
	private LinearLayout mBatchDeleteLayout;
	private LinearLayout mAdvertLayout;
	private LinearLayout mAdvertLayout2;
	private LinearLayout linCounpon;// 平台优惠券父控件
	private TextView plamCounpon;// 平台优惠券内容
	private ImageView MimageAdvert;
	private ImageView MimageAdvert2;

	/**
	 * Server error messages from the last load, each followed by a newline. Empty means checkout
	 * may go on; otherwise gotoCheckOut shows this text instead of opening checkout.
	 */
	private String mErrorMessage;
	private Button mGotoCheckOutButton2;

	private PromotionAddProductCartResult promotionAddProductCartResult;
	/**
	 * Set in onActivityResult, which Android calls before onResume when a sub-page returns;
	 * onResume reads it and then clears it.
	 */
	private boolean mIsBackResult = false;// 从子页面返回时是否跳过重新获取数据
	/**
	 * Reset to true by each successful load and set false by getVendorView when any group is
	 * unselected. setCartView reads it afterwards to draw the select-all icon.
	 */
	private boolean mIsAllSelect = true;// 默认全选
	/**
	 * Cart from the last successful load. Rendering adds add-on quantities and prices into its
	 * OrderInfo in place, so each fresh result must be rendered only once or those sums would be
	 * counted twice.
	 */
	private CartResult mCartResult;
	/**
	 * Built up by getGroupView from each group's selected keys, joined with ';'. It is passed
	 * unchanged to batchDeleteSelectCartItems, and gotoCheckOut uses it to tell whether anything
	 * is selected.
	 */
	private String mAllSelectedItems = ""; // 已选中的所有项,格式为:0:1000431;0:1000432

	/**
	 * Intent extra key whose value is read as a PromotionAddProductCartResult in init.
	 */
	public final static String QR_CODE_INFO="QR_CODE_INFO";
	private StringBuffer sb;// 平台优惠券拼接
	private String s;// 平台优惠券显示内容
	private boolean flags;//平台优惠券控制显示
	/**
	 * itInts counts the platform coupons written by setPancounpon, which stops at 2. textInt
	 * counts store coupon lines for the store being built in getVendorView; it is reset per store
	 * and the loop stops at 3.
	 */
	private int itInts,textInt;//平台优惠券获取次数
	/**
	 * Ad banner of the last rendered cart; the ad click listener reads it when tapped rather than
	 * when the listener is created.
	 */
	private BannerInfo info;//广告位的信息		

	/**
	 * Shared layout params for store coupon lines. getVendorView assigns them before it calls
	 * setTexTViews, which depends on that order.
	 */
	private LayoutParams lp;

	/**
	 * Intent extra and value that mark arrival from a QR-code scan; only with this value does init
	 * show the promotion dialog.
	 */
	public static final String FROME_PAGE = "FROME_PAGE";
	public static final int FROME_QR_CODE = 220;
	private AddCartDialog addCartDialog;
	
	/**
	 * Request code for sub-pages such as checkout and add-on selection. When one of them returns,
	 * onActivityResult may let onResume skip the reload.
	 */
	private static final int CART_IS_NOT_REFRESH_REQUEST_CODE_KEY = 210;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the cart layout and title through BaseActivity; the third argument is passed on
		// unchanged.
		putContentView(R.layout.cart, R.string.cart_title,
				13);

		init();

		// Reports a screen view for /cart, titled with the cart name, to the analytics tracker.
		TrackHelper.track().screen("/cart").title("购物车").with(getTracker());
	}

	/**
	 * Wires views and fixed listeners, then builds the promotion dialog from the QR extra. The
	 * cart data itself is loaded in onResume, not here.
	 */
	@SuppressWarnings("unchecked")
	private void init() {
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 初始化LayoutInflater

		// findView must run first, because setGotoCheckOutButton and setEmptyCartView use the
		// views it looks up.
		findView();
		setGotoCheckOutButton();
		setWarmPromptView();
		setEmptyCartView();
		
		// Null when the activity was started without this extra; the dialog is still constructed
		// with that value.
		this.promotionAddProductCartResult=(PromotionAddProductCartResult) getIntent().getSerializableExtra(QR_CODE_INFO);
		this.addCartDialog=new AddCartDialog(this, this.promotionAddProductCartResult);
		
		this.addCartDialog.setGotoActionOnclickListener(new GotoAction() {
			
			@Override
			public void onGotoClick() {
				// Opens the banner link of the promotion result passed in with the intent, then
				// closes the dialog.
				UrlLoadUtil.promotionLink(CartActivity.this, CartActivity.this.promotionAddProductCartResult.getBannerLink());
				CartActivity.this.addCartDialog.dismiss();
			}
		});
		
		if (this.addCartDialog.isShowing()) {
			this.addCartDialog.dismiss();
		}
		
		// The dialog appears only when the caller passed FROME_PAGE set to FROME_QR_CODE (220);
		// any other value, or no extra (read as 0), leaves it hidden.
		if (getIntent().getIntExtra(FROME_PAGE, 0) == FROME_QR_CODE) {
			this.addCartDialog.show();
		}
		
		
		
	}

	/**
	 * Looks up the views used across renders. It also adds a batch-delete button to the title bar.
	 */
	private void findView() {
		// 商品
		mContainerLayout = (LinearLayout) findViewById(R.id.cart_product_container_layout);

		// 广告位
		mAdvertLayout = (LinearLayout) findViewById(R.id.cart_product_advert_layout);
		MimageAdvert = (ImageView) findViewById(R.id.image_advert);
		mAdvertLayout2 = (LinearLayout) findViewById(R.id.cart_product_advert_layout2);
		MimageAdvert2 = (ImageView) findViewById(R.id.image_advert2);
		
		// 平台特价、加价购
		mPlatPlusbuyContainerLayout = (LinearLayout) findViewById(R.id.cart_plat_plusbuy_container_layout);
		// 平台优惠券
		linCounpon = (LinearLayout) findViewById(R.id.lin_counpon);

		// 空购物车
		mEmptyView = (View) findViewById(R.id.cart_empty);
		mCartLayout = (LinearLayout) findViewById(R.id.cart_linearlayout);

		// 结算
		mGotoCheckOutButton2 = (Button) findViewById(R.id.cart_goto_checkout_button);
		plamCounpon = (TextView) findViewById(R.id.plam_counpon);// 平台优惠文字

		// 金额支付信息
		mTotalPriceLayout = (LinearLayout) findViewById(R.id.cart_total_price_layout);

		// 批量删除
		mBatchDeleteLayout = showRightNormalButtonByBox("批量删除",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// mAllSelectedItems is read when the button is tapped, so the delete uses
						// the selection built by the most recent render.
						batchDeleteSelectCartItems(mAllSelectedItems);
					}
				});
	}

	/**
	 * Builds the warm prompt so that only the label part is red and the appended value keeps the
	 * default colour. For a four-character label the span covers characters 0 to 3.
	 */
	private void setWarmPromptView() {
		TextView textView = (TextView) findViewById(R.id.cart_warm_prompt_textview);

		String label = getResources().getString(
				R.string.cart_warm_prompt_label);

		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(label);
		style.append(getResources().getString(
				R.string.cart_warm_prompt_value_label));
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.cart_red_ef2b30)), 0, label.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		textView.setText(style);
	}

	/**
	 * The go-shopping button opens the home template page. The guess-you-like block starts hidden,
	 * and setGuessView shows it only when suggestions exist.
	 */
	private void setEmptyCartView() {
		mEmptyView.findViewById(R.id.cart_button_gotobuy).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtil.redirectToNextActivity(CartActivity.this,
								HomeTemplateActivity.class);
					}
				});

		// 猜你喜欢默认隐藏
		mEmptyView.findViewById(R.id.cart_empty_guess_layout).setVisibility(
				View.GONE);
	}

	/**
	 * Tapping the total area opens the price-detail popup. The checkout button starts with count 0
	 * and is not clickable; setErrorMessage makes it clickable when the first result arrives.
	 */
	private void setGotoCheckOutButton() {
		// 去结算
		mTotalPriceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示金额支付明细
				showPopupWindow();
			}
		});
		mGotoCheckOutButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoCheckOut();
			}
		});
		mGotoCheckOutButton2.setClickable(false);
		mGotoCheckOutButton2.setText("去结算(0)");
	}

	/**
	 * Checks in this order: no pending error text, a cart with at least one group, no error
	 * messages on the cart object, and a non-empty selection. Only then does it require login and
	 * open checkout with request code 210. Pending error text is shown instead, an empty selection
	 * shows a prompt, and an empty cart does nothing.
	 */
	private void gotoCheckOut() {
		// Stored before any check, so it is reset even when checkout is not reached.
		MySharedCache.put("IS_JUMP_REFISTER_COUPON", false);// 进入订单页后是非优惠券的注册页面跳转
		if (StringUtil.isEmpty(mErrorMessage)) {
			if (mCartResult != null
					&& mCartResult.getReturnData() != null
					&& mCartResult.getReturnData().getOrderItemGroupList() != null
					&& mCartResult.getReturnData().getOrderItemGroupList()
							.size() > 0) {
				if (mCartResult.getErrorMessages() == null
						|| mCartResult.getErrorMessages().size() == 0) {
					if (!StringUtil.isEmpty(mAllSelectedItems)) {
						// checkLogin goes through LoginActivity when needed; the callback opens
						// checkout once a customer is available.
						CustomerUtil.checkLogin(
								CartActivity.this,
								LoginActivity.class,
								new OnLoginListener(new LoginCallback() {
									@Override
									public void OnLogined(
											CustomerInfo customer, Bundle bundle) {
										IntentUtil
												.redirectToSubActivity(
														CartActivity.this,
														CheckOutActivity.class, CART_IS_NOT_REFRESH_REQUEST_CODE_KEY);// 去结算
									}
								}));
					} else {
						// 未选中任何商品
						MyMessageBox.show(CartActivity.this, "请选择需要购买的商品");
					}
				}

			}

		} else {
			// Shows the joined server errors that setErrorMessage collected for the last result.
			MyMessageBox.show(CartActivity.this, mErrorMessage);
		}
		
		
	}

	/**
	 * Builds a new resolver and observer on each call and starts the query. While the query runs,
	 * the observer switches between the cart frame, the loading view and the error view inside the
	 * content view.
	 */
	private void getData() {
		mResolver = new CBContentResolver<ResultData<CartResult>>() {
			@Override
			public ResultData<CartResult> query() throws IOException,
					ServiceException, BizException {
				return new CartService().getCart();
			}

			@Override
			public void onLoaded(ResultData<CartResult> result) {
				setView(result);
			}
		};
		mObserver = new ContentStateObserver();
		mObserver.setView(getWindow().getDecorView().findViewById(
				android.R.id.content), R.id.cart_frameLayout, R.id.loading,
				R.id.error);
		mObserver.setResolver(mResolver);
		
		mResolver.setVisible(true);
		// The resolver is made visible before the query starts.
		mResolver.startQuery();
	}

	/**
	 * Entry point for every cart that comes back. Errors are applied before the success check, so
	 * a failed result still updates mErrorMessage. Only a successful result resets the selection
	 * state and re-renders. A server message is shown as a toast whether or not the call
	 * succeeded.
	 */
	private void setView(ResultData<CartResult> result) {
		if (result != null) {
			setErrorMessage(result);
			if (result.isSuccess()) {
				// These resets are needed because getVendorView can only clear mIsAllSelect and
				// getGroupView only appends to mAllSelectedItems.
				mIsAllSelect = true;// 默认全选
				mAllSelectedItems = "";
				mCartResult = result.getData();
				setView();
			}
			if (!StringUtil.isEmpty(result.getMessage())) {
				MyToast.show(this, result.getMessage());//提示
			}
		}
	}

	/**
	 * Rebuilds mErrorMessage from the cart's error list, adding a newline after each message; for
	 * example [A, B] gives "A\nB\n". It pops the text up. The caller must pass a non-null result.
	 */
	private void setErrorMessage(ResultData<CartResult> result) {
		mErrorMessage = "";
		// The button is made clickable on every result; pending error text blocks checkout inside
		// gotoCheckOut instead.
		mGotoCheckOutButton2.setClickable(true);// 默认为false
		if (result.getData() != null
				&& result.getData().getErrorMessages() != null
				&& result.getData().getErrorMessages().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (String item : result.getData().getErrorMessages()) {
				buffer.append(item);
				buffer.append("\n");
			}
			if (buffer.length() > 0) {
				// 有错误提示信息时,不能进行结算
				mErrorMessage = buffer.toString();
				MyMessageBox.show(this, mErrorMessage);
			}
		}
	}

	/**
	 * The order of the three calls matters. setProductView (through getVendorView) and
	 * setPlatPlusBuyView add the selected add-on quantities and prices into the OrderInfo totals,
	 * and setCartView prints those totals, so it must run last.
	 */
	private void setView() {
		if (mCartResult != null && mCartResult.getReturnData() != null 
				&& mCartResult.getReturnData().getOrderItemGroupList() != null
				&& mCartResult.getReturnData().getOrderItemGroupList().size()>0) {
			setProductView();
			setPlatPlusBuyView();
			setCartView();

			if (mCartResult.getCartCouponInfoList() != null
					&& mCartResult.getCartCouponInfoList().size() > 0) {
				// 平台优惠券显示的部分
				setPancounpon();
			} else {
				// Without any coupon info the platform coupon row stays hidden.
				linCounpon.setVisibility(View.GONE);
			}
			
			// 广告位
			setAdvert(mAdvertLayout, MimageAdvert);
		} else {
			
			// Empty-cart branch, taken when there is no cart, no order info or no item groups. The
			// badge count is broadcast as 0, and the suggestions and the second ad slot are used.
			mEmptyView.setVisibility(View.VISIBLE);
			mCartLayout.setVisibility(View.GONE);

			CartUtil.sendCartNumberChangedBroadCast(0);// 发送广播更改购物车的显示

			setGuessView();
			// 广告位
			setAdvert(mAdvertLayout2, MimageAdvert2);
		}

	}

	
	/**
	 * 平台优惠券数据的显示(最多只展示两个平台优惠券)
	 */
	private void setPancounpon() {
		// Builds a single line from the platform coupons. For each platform coupon with rules it
		// uses only the first rule: "满A打V," for rule type P and "满A减V," for any other type, where
		// A is the amount formatted by getPriceByDouble and V is the shown value. Two coupons
		// therefore give "平台优惠券满A1打V1,满A2减V2" once the last comma is cut off.
		sb = new StringBuffer("");
		itInts = 0;
		flags = false;
		for (CartCouponInfo cartInfo : mCartResult.getCartCouponInfoList()) {
			if (cartInfo.getCouponRuleList() != null
					&& cartInfo.getCouponRuleList().size() > 0) {

				// Only platform coupons are written here; store coupons are drawn per store by
				// getVendorView.
				if (cartInfo.isPlatformActivity()) {// 平台分生成优惠券的数据
					flags=true;// false:平台优惠券View不需要显示的。true：平台优惠券View显示
					// 只取第一条规则
					for (CusotmerCouponDiscountRule cartInfoCus : cartInfo
							.getCouponRuleList()) {
							if (cartInfoCus.getRulesType().equals("P")) {
								sb.append("满"
										+ StringUtil.getPriceByDouble(cartInfoCus
												.getAmount()) + "打"
										+ cartInfoCus.getValueShow() + ",");
							} else {
								sb.append("满"
										+ StringUtil.getPriceByDouble(cartInfoCus
												.getAmount()) + "减"
										+ cartInfoCus.getValueShow() + ",");
							}
						break;
					}
					itInts++;
				} else {// 商家生成的优惠券信息
					// A store coupon hides the row, but flags set by any platform coupon shows it
					// again after the loop.
					linCounpon.setVisibility(View.GONE);
				}
			}
			// Checked after every coupon, including those without rules, so at most two platform
			// coupons are written.
			if (itInts == 2) {
				break;
			}

		}
		if(flags){
			linCounpon.setVisibility(View.VISIBLE);
			s = sb.toString();
			// flags being true means at least one rule was appended, so there is a trailing comma
			// to drop.
			s = s.substring(0, s.length() - 1);

			plamCounpon.setText("平台优惠券" + s);// 平台优惠券显示内容
		}else{
			linCounpon.setVisibility(View.GONE);
		}
		
		
	}

	/**
	 * Fills the price popup and the bottom bar from OrderInfo after the add-on totals have been
	 * added in. The total shown is product amount minus discount, for example 300 − 45 = 255. The
	 * popup's discount line shows the discount negated, −45, through priceToString2.
	 */
	private void setCartView() {

		OrderInfo info = mCartResult.getReturnData();// 金额信息

		// The popup view is inflated only once, so later renders just update its text views.
		if (mPopupWindowView == null) {
			mPopupWindowView = mLayoutInflater.inflate(
					R.layout.cart_pop_price_layout, null);

			mPopupWindow = new PopupWindow(mPopupWindowView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setOutsideTouchable(true);
			// An empty BitmapDrawable background is set so that, together with
			// setOutsideTouchable, a touch outside dismisses the popup.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}

		// 全选
		LinearLayout allSelectView = (LinearLayout) findViewById(R.id.cart_all_select_view);
		ImageView allSelectImageView = (ImageView) findViewById(R.id.cart_all_select_imageview);
		// Tag "1" or "0" records the current state for the click listener below, which asks the
		// server for the opposite state.
		if (mIsAllSelect) {
			allSelectImageView.setImageResource(R.drawable.icon_cart_selected);
			allSelectView.setTag("1");// 1表示全选
		} else {
			allSelectImageView.setImageResource(R.drawable.icon_cart_select);
			allSelectView.setTag("0");// 0表示取消全选
		}

		allSelectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if ("1".equals(v.getTag().toString())) {
					// 取消所有选中
					selectOrDeselectAllCartItems(0);
				} else {
					// 全部选择
					selectOrDeselectAllCartItems(1);
				}
			}
		});

		// 金额显示

		TextView totalProductAmountTextView = (TextView) mPopupWindowView
				.findViewById(R.id.cart_total_product_amount_textview);// 商品总价
		TextView discountAmountTextView = (TextView) mPopupWindowView
				.findViewById(R.id.cart_discount_amount_textview);// 优惠总价
		// The product total here already includes add-on items, because getVendorView and
		// setPlatPlusBuyView ran before this method.
		totalProductAmountTextView.setText(StringUtil
				.priceToString(info.getTotalProductAmount()));
		StringUtil.getPriceByDouble(info.getTaxAmount());

		discountAmountTextView.setText(StringUtil.priceToString2(info
				.getTotalDiscountAmount() * -1.0));

		// 总计
		TextView totalAmountTextView = (TextView) findViewById(R.id.cart_total_amount_textview);
		// The checkout button then shows "去结算(N)" with N as the total product count, and the badge
		// broadcast uses the count that includes gifts.
		totalAmountTextView.setText(StringUtil.priceToString(info
				.getTotalProductAmount() - info.getTotalDiscountAmount()));

		// 包含的商品个数
		mGotoCheckOutButton2.setText("去结算("
				+ String.valueOf(info.getTotalProductCount()) + ")");
		// 显示批量删除按钮
		mBatchDeleteLayout.setVisibility(View.VISIBLE);

		// 全部商品总数（含赠品）
		CartUtil.sendCartNumberChangedBroadCast(info.getAllTotalProductCount());
	}

	/**
	 * Collects distinct store numbers in first-seen order; for example, groups for stores 5, 8, 5
	 * give [5, 8]. It then adds one vendor block per store, and getVendorView picks that store's
	 * groups. Old views are removed first so renders do not stack.
	 */
	private void setProductView() {
		if (mCartResult.getReturnData().getOrderItemGroupList() != null
				&& mCartResult.getReturnData().getOrderItemGroupList().size() > 0) {

			mContainerLayout.removeAllViews();

			List<Integer> storetList = new ArrayList<Integer>();
			for (OrderItemGroup group : mCartResult.getReturnData()
					.getOrderItemGroupList()) {
				if (!storetList.contains(group.getStoreSysNo())) {
					storetList.add(group.getStoreSysNo());
				}
			}
			for (Integer store : storetList) {
				mContainerLayout.addView(getVendorView(store));
			}

			// A non-empty group list switches back from the empty panel to the cart layout.
			mEmptyView.setVisibility(View.GONE);
			mCartLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 广告
	 *
	 */
	private void setAdvert(LinearLayout adLayout,ImageView img) {

		// Does nothing when the cart has no ad. The image is resized to full width and a height of
		// one third of the screen width, for example 360 px on a 1080 px wide screen. It is
		// loaded, put into the cleared layout, and opens the banner link when tapped.
		if (mCartResult != null && mCartResult.getAds() != null) {
			
			if (mCartResult == null) {
				return;
			} else {
				info=mCartResult.getAds();
				adLayout.removeAllViews();
				
				LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		        int imgHeight = (int) (DisplayUtil.getScreenWidth(this) / (3.0));// 高度为屏幕宽度的三分之一
		        ll1.height = imgHeight;
		        img.setLayoutParams(ll1);
				ImageLoaderUtil.displayImage(mCartResult.getAds()
						.getBannerResourceUrl(), img, 0);
				
				adLayout.addView(img);
				
				img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads the info field when tapped, which holds the ad of the most recent
						// render.
						BannerUtil.bannerLink(CartActivity.this, info);
					}
				});
			}
		}

	}

	/**
	 * Groups the platform add-on items by activity number into a PlatPlusBuyInfo that separates
	 * selected from unselected, then inflates one block per activity. HashMap iteration sets the
	 * block order, so it need not follow the server's order. Non-platform items are left to
	 * setPlusBuyView.
	 */
	private void setPlatPlusBuyView() {
		mPlatPlusbuyContainerLayout.removeAllViews();
		if (mCartResult.getReturnData().getPlatPlusPriceItemList() != null
				&& mCartResult.getReturnData().getPlatPlusPriceItemList().size() > 0) {
			
			HashMap<Integer, PlatPlusBuyInfo> map = new HashMap<Integer, PlatPlusBuyInfo>();

			for (OrderGiftItem item : mCartResult.getReturnData()
					.getPlatPlusPriceItemList()) {
				// 平台加价购
				if (item.getIsPlatformGift()) {
					// The first item of an activity creates its entry with empty lists and the
					// activity name; later items only join the selected or unselected list.
					if (map.containsKey(item.getActivityNo())) {
						PlatPlusBuyInfo info = map.get(item.getActivityNo());

						if (item.isIsSelect()) {
							info.getSelectedGift().add(item);
						} else {
							info.getNoSelectedGift().add(item);
						}
					} else {
						PlatPlusBuyInfo info = new PlatPlusBuyInfo();
						info.setSelectedGift(new ArrayList<OrderGiftItem>());
						info.setNoSelectedGift(new ArrayList<OrderGiftItem>());
						info.setActivityNo(item.getActivityNo());
						info.setActivityName(item.getActivityName());

						if (item.isIsSelect()) {
							info.getSelectedGift().add(item);
						} else {
							info.getNoSelectedGift().add(item);
						}

						map.put(item.getActivityNo(), info);
					}
				}
			}

			if (map.size() > 0) {
				for (Map.Entry<Integer, PlatPlusBuyInfo> item : map.entrySet()) {

					LinearLayout itemLayout = (LinearLayout) mLayoutInflater
							.inflate(R.layout.cart_plat_plusbuy_item_layout,
									null);

					TextView nameTextView = (TextView) itemLayout
							.findViewById(R.id.cart_plat_plus_buy_activename_textview);
					LinearLayout selectedLayout = (LinearLayout) itemLayout
							.findViewById(R.id.cart_plat_plus_title_layout);
					TextView selectedTextView = (TextView) itemLayout
							.findViewById(R.id.cart_plat_plus_buy_textview);
					View lineView = itemLayout
							.findViewById(R.id.cart_plat_plus_buy_line_view);
					LinearLayout productLayout = (LinearLayout) itemLayout
							.findViewById(R.id.cart_plat_plus_buy_product_layout);

					final PlatPlusBuyInfo info = item.getValue();
					// 描述
					
					String tip="                    ";
					// The activity name is preceded by a run of spaces drawn in a transparent
					// colour, so the visible text begins after a fixed blank width.
					SpannableStringBuilder style = new SpannableStringBuilder();
					style.append(tip);
					style.append(info.getActivityName());
					style.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.transparent)), 0, tip.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					nameTextView.setText(style);

					// The link to choose other items appears only while unselected offers remain.
					// It passes them as JSON under PLUS_BUY_DATA to PlusBuyActivity with request
					// code 210.
					if (info.getNoSelectedGift().size() > 0) {
						selectedLayout.setVisibility(View.VISIBLE);
						// 选中其他商品
						selectedTextView
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Bundle bundle = new Bundle();

										Type type = new TypeToken<List<OrderGiftItem>>() {
										}.getType();
										bundle.putString(
												"PLUS_BUY_DATA",
												new Gson().toJson(
														info.getNoSelectedGift(),
														type));
										IntentUtil.redirectToSubActivity(
												CartActivity.this,
												PlusBuyActivity.class, bundle,
												CART_IS_NOT_REFRESH_REQUEST_CODE_KEY);
									}
								});
					} else {
						selectedLayout.setVisibility(View.GONE);
					}

					// 选中商品
					if (info.getSelectedGift().size() > 0) {
						int index = 0;

						// With selected items the product list is shown and the separator line
						// hidden; without any, it is the other way round.
						lineView.setVisibility(View.GONE);
						productLayout.setVisibility(View.VISIBLE);

						OrderInfo orderInfo = mCartResult.getReturnData();
						for (OrderGiftItem giftItem : info.getSelectedGift()) {
							// The last row gets no divider; with three rows, lines show on the
							// first two only.
							LinearLayout layout = getPlusBuyView(
									giftItem,
									index == info.getSelectedGift().size() - 1 ? false
											: true);
							productLayout.addView(layout);

							index++;

							// Adds into the shared OrderInfo, which setCartView prints afterwards.
							// For example, quantity 2 at 9.90 adds 2 to both counts, 19.80 to the
							// product amount and the item's unit tax fee to the tax.
							orderInfo.setTotalProductCount(orderInfo
									.getTotalProductCount()
									+ giftItem.getUnitQuantity());
							orderInfo.setAllTotalProductCount(orderInfo
									.getAllTotalProductCount()
									+ giftItem.getUnitQuantity());
							orderInfo.setTaxAmount(orderInfo.getTaxAmount()
									+ giftItem.getUnitTaxFee());
							// 加价购的商品总价
							orderInfo.setTotalProductAmount(orderInfo
									.getTotalProductAmount()
									+ (giftItem.getUnitQuantity() * giftItem
											.getUnitSalePrice()));
						}
					} else {
						lineView.setVisibility(View.VISIBLE);
						productLayout.setVisibility(View.GONE);
					}

					mPlatPlusbuyContainerLayout.addView(itemLayout);
				}
			
				// The container is shown only when at least one platform activity was grouped.
				mPlatPlusbuyContainerLayout.setVisibility(View.VISIBLE);
			} else {
				mPlatPlusbuyContainerLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Store-level counterpart of setPlatPlusBuyView. It picks the non-platform add-on items of
	 * this store, lists the selected ones and links to the rest, and returns their sums in a new
	 * PlusBuyInfo: quantity, quantity × unit price and tax. getVendorView adds these to the store
	 * figures and the order totals. A store without such items gets a zero PlusBuyInfo and a
	 * hidden block.
	 */
	private PlusBuyInfo setPlusBuyView(LinearLayout plusBuyLayout,
			int storeSysNo) {
		PlusBuyInfo plusBuyInfo = new PlusBuyInfo();

		if (mCartResult.getReturnData().getPlusPriceItemList() != null
				&& mCartResult.getReturnData().getPlusPriceItemList().size() > 0) {

			// These lists are final because the click listener below captures noList.
			final List<OrderGiftItem> list = new ArrayList<OrderGiftItem>();
			final List<OrderGiftItem> noList = new ArrayList<OrderGiftItem>();

			for (OrderGiftItem item : mCartResult.getReturnData()
					.getPlusPriceItemList()) {
				// 非平台加价购
				if (!item.getIsPlatformGift()
						&& item.getStoreSysNo() == storeSysNo) {
					if (item.isIsSelect()) {
						list.add(item);
					} else {
						noList.add(item);
					}
				}
			}

			if (list.size() > 0 || noList.size() > 0) {
				plusBuyLayout.setVisibility(View.VISIBLE);

				// 其它赠品
				TextView selectedTextView = (TextView) plusBuyLayout
						.findViewById(R.id.cart_plus_buy_textview);
				final LinearLayout selectedLayout = (LinearLayout) plusBuyLayout
						.findViewById(R.id.cart_plus_title_layout);

				if (noList.size() > 0) {
					selectedLayout.setVisibility(View.VISIBLE);
					selectedTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();

							Type type = new TypeToken<List<OrderGiftItem>>() {
							}.getType();
							bundle.putString("PLUS_BUY_DATA",
									new Gson().toJson(noList, type));
							IntentUtil.redirectToSubActivity(
									CartActivity.this, PlusBuyActivity.class,
									bundle, CART_IS_NOT_REFRESH_REQUEST_CODE_KEY);
						}
					});
				} else {
					selectedLayout.setVisibility(View.GONE);
				}

				View lineView = plusBuyLayout
						.findViewById(R.id.cart_plus_buy_line_view);
				LinearLayout productLayout = (LinearLayout) plusBuyLayout
						.findViewById(R.id.cart_plus_buy_product_layout);
				// The product list is cleared because the block comes from a vendor layout
				// inflated fresh for this render.
				productLayout.removeAllViews();

				// 选中
				if (list.size() == 0) {
					productLayout.setVisibility(View.GONE);
					lineView.setVisibility(View.GONE);
				} else {
					productLayout.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);
				}

				int index = 0;
				for (OrderGiftItem item : list) {
					LinearLayout layout = getPlusBuyView(item,
							index == list.size() - 1 ? false : true);
					productLayout.addView(layout);

					index++;

					// For example, two selected items of quantity 1 at 5.00 and quantity 3 at 2.00
					// sum to 4 pieces and 11.00.
					plusBuyInfo.setTotalNum(plusBuyInfo.getTotalNum()
							+ item.getUnitQuantity());
					plusBuyInfo.setProductTotalPrice(plusBuyInfo
							.getProductTotalPrice()
							+ (item.getUnitQuantity() * item.getUnitSalePrice()));
					plusBuyInfo.setTaxAmount(plusBuyInfo.getTaxAmount()
							+ item.getUnitTaxFee());
				}
			} else {
				plusBuyLayout.setVisibility(View.GONE);
			}
		} else {
			plusBuyLayout.setVisibility(View.GONE);
		}

		return plusBuyInfo;
	}

	/**
	 * Row for one add-on item showing unit price, tax, total and quantity. The delete icon asks
	 * for confirmation and, on discard, calls delPlusBuyProduct with the item's activity and
	 * product numbers, then re-renders from the returned cart. Tapping the row opens the product
	 * page.
	 */
	private LinearLayout getPlusBuyView(final OrderGiftItem giftItem,
			boolean isShowLine) {
		LinearLayout linearLayout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.cart_plus_buy_product_layout, null);

		TextView titleTextView = (TextView) linearLayout
				.findViewById(R.id.cart_plus_buy_title);
		TextView priceTextView = (TextView) linearLayout
				.findViewById(R.id.cart_plus_buy_until_price_textview);
		TextView sTextView = (TextView) linearLayout
				.findViewById(R.id.cart_plus_buy_s_textview);
		TextView totalPriceTextView = (TextView) linearLayout
				.findViewById(R.id.cart_plus_buy_total_price_textview);
		TextView numTextView = (TextView) linearLayout
				.findViewById(R.id.cart_plus_buy_num_textview);
		ImageView delImageView = (ImageView) linearLayout
				.findViewById(R.id.cart_plus_buy_del_imageview);
		View lineView = linearLayout
				.findViewById(R.id.cart_plus_buy_line_view);
		// 包邮标志
		TextView cart_product_packages_baoyou_plus = (TextView) linearLayout
				.findViewById(R.id.cart_product_packages_baoyou_plus);
		titleTextView.setText(giftItem.getProductName());
		if (giftItem.isHaveFreeShippingActivity()) {
			cart_product_packages_baoyou_plus.setVisibility(View.VISIBLE);
		} else {
			cart_product_packages_baoyou_plus.setVisibility(View.GONE);
		}

		priceTextView.setText("单价："
				+ StringUtil.priceToString(giftItem.getUnitSalePrice()));
		sTextView.setText("税："
				+ StringUtil.priceToString(giftItem.getUnitTaxFee()));
		totalPriceTextView.setText(StringUtil.priceToString(giftItem
				.getPlusTotalSalePrice()));
		numTextView.setText("数量:" + String.valueOf(giftItem.getUnitQuantity()));
		delImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DelDialogUtil.Builder builder = new DelDialogUtil.Builder(
						CartActivity.this);
				// The negative button ("丢掉", discard) performs the delete; the positive one ("保留",
				// keep) only closes the dialog.
				builder.setNegativeButton("丢掉",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								showLoading(R.string.loading_message_tip);
								new MyAsyncTask<ResultData<CartResult>>(
										CartActivity.this) {
									@Override
									public ResultData<CartResult> callService()
											throws IOException,
											JsonParseException, BizException,
											ServiceException {
										return new CartService()
												.delPlusBuyProduct(
														giftItem.getActivityNo(),
														giftItem.getProductSysNo());
									}

									@Override
									public void onLoaded(
											ResultData<CartResult> result)
											throws Exception {
										closeLoading();

										// The returned cart replaces the screen, so the deleted
										// item and its totals disappear on the next render.
										setView(result);
									}
								}.executeTask();

								dialog.dismiss();
							}
						});
				builder.setPositiveButton("保留",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});

		// The caller passes false only for the last item, so a list ends without a trailing
		// divider.
		lineView.setVisibility(isShowLine ? View.VISIBLE : View.GONE);// 最后一项不显示分割线

		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("PRODUCT_SYSNO", giftItem.getProductSysNo());
				IntentUtil.redirectToNextActivity(CartActivity.this,
						NewProductActivity.class, bundle);
			}
		});

		return linearLayout;
	}

	/**
	 * Adds one store coupon line to store_coupons: " 【店铺优惠券满A打V】" for rule type P and "…满A减V】" for
	 * any other type, in grey 12-size text with the coupon icon on the left. It uses the lp field,
	 * so getVendorView must have set it first.
	 */
	private void setTexTViews(LinearLayout store_coupons, String values,
			String valuesshow,String RulesType) {
		TextView text1 = new TextView(CartActivity.this);
		if(RulesType.equals("P")){
			text1.setText(" 【店铺优惠券满" + values + "打" + valuesshow
					+ "】");
		}else{
			text1.setText(" 【店铺优惠券满" + values + "减" + valuesshow
					+ "】");
		}
		
		text1.setLayoutParams(lp);
		text1.setTextSize(12);
		text1.setTextColor(getResources().getColor(R.color.cart_gray));
		Drawable img = getResources().getDrawable(R.drawable.icon_scoupon);
		// setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum width
		// and height.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		text1.setCompoundDrawables(img, null, null, null);
		store_coupons.addView(text1);
	}

	/**
	 * 格式化金额,保留两位小数
	 */

	public static String mypriceToString(double price) {

		// Formats the absolute value with thousands grouping and exactly two decimals; the sign is
		// dropped. If the first format shows no fraction, ".00" is appended, for example 1234
		// becomes "1,234" then "1,234.00". If it does show one, the value is formatted again with
		// the .00 pattern, for example 1234.5 becomes "1,234.50".
		String priceString = new DecimalFormat("###,###,###.##")
				.format(Math.abs(price));

		// 当小数位为0时,显示为xxxx.00,xxxx.10,xxxx.1时,小数位补齐为2位

		if (priceString.contains(".") == false) {
			priceString += ".00";
		} else {
			DecimalFormat df = new DecimalFormat("###,###,###.00");
			priceString = df.format(Math.abs(price));
		}

		// Neither pattern requires an integer digit, so a value below one such as 0.5 formats as
		// ".50"; this prefix turns it into "0.50".
		if (priceString.indexOf(".") == 0) {
			priceString = "0" + priceString;
		}

		return (priceString);
	}

	/**
	 * Builds the block for one store: header with name and select state, each of the store's
	 * groups, store coupons (first rule each, up to three lines), the free-shipping hint, store
	 * add-ons and the store count and price. It also clears mIsAllSelect when a group is
	 * unselected and adds the store's add-on totals to OrderInfo, so setCartView must run after
	 * every store is built.
	 */
	private LinearLayout getVendorView(final int store) {
		// Reset per store, so each store may show up to three coupon lines of its own.
		textInt = 0;
		LinearLayout vendorLayout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.cart_vendor_layout, null);
		LinearLayout vendorItemLayout = (LinearLayout) vendorLayout
				.findViewById(R.id.cart_vendor_item_layout);

		// 商店优惠券显示的位置
		LinearLayout view_control = (LinearLayout) vendorLayout.findViewById(R.id.view_controls);
		LinearLayout counponLayout = (LinearLayout) vendorLayout
				.findViewById(R.id.counpon_layout);
		LinearLayout storm_baoyou = (LinearLayout) vendorLayout
				.findViewById(R.id.storm_baoyou);// 店铺内包邮父控件
		// 店铺优惠券
		LinearLayout store_coupon = (LinearLayout) vendorLayout
				.findViewById(R.id.store_coupon);
		LinearLayout store_coupon_lin = (LinearLayout) vendorLayout
				.findViewById(R.id.store_coupon_lin);
		final ImageView store_coupon_tips = (ImageView) vendorLayout
				.findViewById(R.id.store_coupon_tips);// 商店优惠券img
		
		
		TextView store_coupon_price = (TextView) vendorLayout
				.findViewById(R.id.store_coupon_price);// 包邮提示
		TextView store_coupon_goto = (TextView) vendorLayout
				.findViewById(R.id.store_coupon_goto);// 去凑单
		// Left margin of 35 dp, converted to pixels, and 5 px on the right; setTexTViews applies
		// these params to each coupon line.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(DisplayUtil.getPxByDp(CartActivity.this, 35), 0, 5, 0);

		if (mCartResult.getCartCouponInfoList() != null
				&& mCartResult.getCartCouponInfoList().size() > 0) {

			for (CartCouponInfo cartInfo : mCartResult.getCartCouponInfoList()) {
				if (cartInfo.getCouponRuleList() != null
						&& cartInfo.getCouponRuleList().size() > 0) {
					// 判断优惠券是否为平台优惠券,否 在商店的优惠券中显示
					if (!cartInfo.isPlatformActivity()) {
						// Store coupons appear only in the block of the store they belong to.
						if (store == cartInfo.getStoreSysNo()) {
							store_coupon.setVisibility(View.VISIBLE);

							// 只取第一条规则
							for (CusotmerCouponDiscountRule cartInfoCus : cartInfo
									.getCouponRuleList()) {
								setTexTViews(
										store_coupon,
										StringUtil.getPriceByDouble(cartInfoCus
												.getAmount()),
										cartInfoCus.getValueShow(),cartInfoCus.getRulesType());
								textInt++;
								// Only the first rule of each coupon is shown.
								break;
							}

						}
					} else {// 是平台优惠券，不在商店优惠券中显示
						// A platform coupon shows view_control and hides this store's coupon area,
						// whatever earlier iterations had shown.
						view_control.setVisibility(View.VISIBLE);
						store_coupon.setVisibility(View.GONE);
					}
				} else {
					store_coupon.setVisibility(View.GONE);
				}

				// Stops the coupon loop once this store has three lines.
				if (textInt == 3)
					break;
			}

		}
		if (mPopupWindowViewCoupon == null) {
			mPopupWindowViewCoupon = mLayoutInflater.inflate(
					R.layout.coupon_popuwindow, null);

			mPopupWindowCoupon = new PopupWindow(mPopupWindowViewCoupon,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupWindowCoupon.setOutsideTouchable(true);
			mPopupWindowCoupon.setBackgroundDrawable(new BitmapDrawable());
		}

		LinearLayout vendorSelectView = (LinearLayout) vendorLayout
				.findViewById(R.id.cart_vendor_select_view);
		ImageView vendorSelectImageView = (ImageView) vendorLayout
				.findViewById(R.id.cart_vendor_select_imageview);
		TextView vendorName = (TextView) vendorLayout
				.findViewById(R.id.cart_vendor_name_textview);
		TextView storeCounpon = (TextView) vendorLayout
				.findViewById(R.id.get_counpon);
		TextView vendorProductTotalNum = (TextView) vendorLayout
				.findViewById(R.id.cart_vendor_product_total_num_textview);
		TextView vendorProductTotalPrice = (TextView) vendorLayout
				.findViewById(R.id.cart_vendor_product_total_price_textview);
		LinearLayout vendorProductContainer = (LinearLayout) vendorLayout
				.findViewById(R.id.cart_vendor_product_container_layout);

		int index = 0;
		int totalQuantity = 0;
		double totalSalePrice = 0;
		// Starts true; any unselected group of this store sets both the store state and the
		// cart-wide mIsAllSelect to false.
		boolean isSelectedVendor = true;// 全选状态为true
		for (OrderItemGroup group : mCartResult.getReturnData()
				.getOrderItemGroupList()) {
			// Walks every group of the cart and keeps only those of this store, so each store's
			// groups keep their server order.
			if (group.getStoreSysNo() == store) {
				// 店铺名称
				if (index == 0) {
					vendorName.setText(group.getStoreName());
				}

				totalQuantity += group.getTotalQuantity();
				totalSalePrice += group.getTotalSalePrice();

				// 判断是否存在商家优惠券
				if (group.isIsStoreExistCoupon()) {
					counponLayout.setVisibility(View.VISIBLE);
				}

				// getGroupView also appends the group's keys to this container's tag and to
				// mAllSelectedItems.
				vendorProductContainer.addView(getGroupView(group,
						vendorProductContainer));

				if (!group.getIsSelected()) {
					// 有一个没有选中则店铺全选状态为false
					isSelectedVendor = false;
					mIsAllSelect = false;// 有一个没有选中全选为false
				}
				//商店优惠
				storeCounpon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("STROE_NO", store);
						IntentUtil.redirectToNextActivity(CartActivity.this,
								CattleShopNewActivity.class, bundle);
						
					}
				});
				index++;
				
				store_coupon_lin.setOnClickListener(new OnClickListener() {// 店铺优惠券
					@Override
					public void onClick(View v) {
						showPopupWindowCoupon(store_coupon_tips);
					}
				});
			}
		}

		LinearLayout plusBuyLayout = (LinearLayout) vendorLayout
				.findViewById(R.id.cart_plus_buy_layout);
		// Must run after the group loop, since its sums are added to the group totals below.
		PlusBuyInfo plusBuyInfo = setPlusBuyView(plusBuyLayout, store);

		// 选中状态
		if (isSelectedVendor) {
			// 全选
			vendorSelectImageView.setImageResource(R.drawable.icon_cart_selected);
			// Tag "1" means every group of this store is selected; the click listener asks for the
			// opposite.
			vendorSelectView.setTag("1");
		} else {
			// 全不选
			vendorSelectImageView.setImageResource(R.drawable.icon_cart_select);
			vendorSelectView.setTag("0");
		}

		// 如果该商铺下只有赠品时,vendorProductContainer的tag为null,会报错
		final String s = vendorProductContainer.getTag() != null ? vendorProductContainer
				.getTag().toString() : "";
		// The store toggle sends every item key that getGroupView collected in the container tag,
		// selected or not, for example "0:11;1:7", and asks for the opposite of the current state.
		// The key string falls back to empty when the tag was never set.
		vendorSelectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(v.getTag())) {
					// 取消全选
					selectOrDeselectCartItem(0, s);

				} else {
					// 全选
					selectOrDeselectCartItem(1, s);
				}
			}
		});
		/* ---------------------店铺包邮--------------------------------- */
		
		if(mCartResult.getFreeShippingList()!=null&&mCartResult.getFreeShippingList().size()>0){
			// Shows the hint for this store. When more is needed, the text reads "pay X yuan for
			// free shipping, Y short", both formatted by mypriceToString, and 去凑单 opens
			// CartSubActivity with the activity, store and needed amount under request code 200.
			// The loop stops at the first entry for this store that still needs an amount.
			for (final FreeShippingInfo freeInfo : mCartResult.getFreeShippingList()) {
				if (store == freeInfo.getStoreSysNo()) {
					storm_baoyou.setVisibility(View.VISIBLE);
					if (freeInfo.getNeedAmount() > 0) {
						store_coupon_goto.setVisibility(View.VISIBLE);
						store_coupon_price.setText("实际支付满"+mypriceToString(freeInfo.getPaySettingAmount())+"元包邮，还差" + mypriceToString(freeInfo.getNeedAmount()) + "元");
						store_coupon_goto.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putInt("PRODUCT_ACTIVITID", freeInfo.getActivitySysNo());
								bundle.putInt("PRODUCT_STORM", store);
								bundle.putFloat("amounts", freeInfo.getNeedAmount());
								 IntentUtil.redirectToSubActivity(CartActivity.this,
								 CartSubActivity.class, bundle,
								 200);
							}
						});
						break;
					}else{
						store_coupon_goto.setVisibility(View.GONE);
					}
				}
			}
		}else{
			// With no free-shipping list at all the block is hidden; with a list but no entry for
			// this store, its visibility stays as inflated.
			storm_baoyou.setVisibility(View.GONE);
		}
		
		// The store count is add-on quantity plus group quantities, for example 2 + 5 = 7; the
		// store price adds up the same way.
		vendorProductTotalNum.setText(getResources().getString(
				R.string.cart_vendor_name,
				String.valueOf(plusBuyInfo.getTotalNum() + totalQuantity)));// 个商品
		vendorProductTotalPrice.setText(StringUtil
				.priceToString(plusBuyInfo.getProductTotalPrice()
						+ totalSalePrice));

		// Store add-on totals enter the shared OrderInfo here, since setPlusBuyView only returns
		// them.
		OrderInfo info = mCartResult.getReturnData();
		info.setTotalProductCount(info.getTotalProductCount()
				+ plusBuyInfo.getTotalNum());// 有加价购，商品总数加
		info.setAllTotalProductCount(info.getAllTotalProductCount()
				+ plusBuyInfo.getTotalNum());
		info.setTotalProductAmount(info.getTotalProductAmount()
				+ plusBuyInfo.getProductTotalPrice());

		// Tapping the store header opens the store page with the store number under STROE_NO.
		vendorItemLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("STROE_NO", store);
				IntentUtil.redirectToNextActivity(CartActivity.this,
						MyNewStoreActivity.class, bundle);
			}
		});
		return vendorLayout;
	}

	/**
	 * Builds one group, either a single item or a package. For each item it adds a product row,
	 * and it builds two key strings: undo, with every key of the group, and selected, with the
	 * keys only if the group is selected. A single item uses "0:" plus the product number and a
	 * package uses "1:" plus the package number. For example, a selected single product 1000431
	 * gives "0:1000431" in both strings, while an unselected package 7 gives "1:7" only in undo.
	 */
	private LinearLayout getGroupView(final OrderItemGroup group,
			final LinearLayout vendorProductContainer) {
		LinearLayout layout = (LinearLayout) mLayoutInflater
				.inflate(R.layout.cart_product_container_group_layout, null);

		LinearLayout containerLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_group_container_layout);
		LinearLayout groupLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_group_layout);
		final LinearLayout grooupSelectView = (LinearLayout) layout
				.findViewById(R.id.cart_product_group_select_view);
		final ImageView grooupSelectImageView = (ImageView) layout
				.findViewById(R.id.cart_product_group_select_imageview);
		TextView packgageNameTextView = (TextView) layout
				.findViewById(R.id.cart_product_packages_name);
		TextView priceTextView = (TextView) layout
				.findViewById(R.id.cart_product_group_price_textview);
		final ButtonNum numButtonNum = (ButtonNum) layout
				.findViewById(R.id.cart_product_group_num_buttonnum);
		View lineView = layout
				.findViewById(R.id.cart_product_group_package_line_view);

		packgageNameTextView.setText(group.getPackageName());

		// undoSelectedItems 格式为: 0:123;1:2
		StringBuffer undoSelectedBuffer = new StringBuffer();
		StringBuffer selectedBuffer = new StringBuffer();

		if (group.getProductItemList() != null
				&& group.getProductItemList().size() > 0) {

			for (final OrderProductItem item : group.getProductItemList()) {
				// Members of a package get no key of their own; the package is keyed once below.
				if (group.getPackageType() != 1) {
					// 非组合商品才拼接undoSelectedBuffer
					undoSelectedBuffer.append("0:");// 0为单个商品/1为组合商品
					undoSelectedBuffer.append(String.valueOf(item
							.getProductSysNo()));

					if (group.getIsSelected()) {
						// 非组合商品才拼接selectedBuffer
						selectedBuffer.append("0:");// 0为单个商品/1为组合商品
						selectedBuffer.append(String.valueOf(item
								.getProductSysNo()));
					}
				}

				View productItemLayout = getProductItemView(group, item);
				containerLayout.addView(productItemLayout);
			}
		}

		// Package groups show their own header with a select box, a divider and a quantity
		// stepper.
		if (group.getPackageType() == 1) {
			final int packageNo = group.getPackageNo();
			undoSelectedBuffer.append("1:");
			undoSelectedBuffer.append(String.valueOf(packageNo));

			groupLayout.setVisibility(View.VISIBLE);
			grooupSelectView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);

			if (group.getIsSelected()) {
				grooupSelectImageView
						.setImageResource(R.drawable.icon_cart_selected);
				grooupSelectView.setTag("1");// 1表示选中
				// 选了组合才拼接selectedBuffer
				selectedBuffer.append("1:");
				selectedBuffer.append(String.valueOf(packageNo));
			} else {
				grooupSelectImageView
						.setImageResource(R.drawable.icon_cart_select);
				grooupSelectView.setTag("0");// 0表示未选中
			}

			// The package stepper's tag carries the package number, and the limits per order come
			// from the group. A change calls updateCart with isPackage set to true.
			numButtonNum.setIsPackage(true);
			numButtonNum.setTag(group.getPackageNo());
			numButtonNum.setNum(group.getQuantity());
			numButtonNum.setMaxNum(group.getMaxCountPerSO());
			numButtonNum.setMinNum(group.getMinCountPerSO());
			numButtonNum.setCallback(new OnButtonNumListener() {
				@Override
				public void onCallback(int sysNo, int qty, boolean isPackage) {
					updateCart(sysNo, qty, isPackage);
				}
			});

			grooupSelectView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selecting or deselecting a package sends just its "1:" key.
					if ("1".equals(v.getTag().toString())) {
						// 取消选中
						selectOrDeselectCartItem(0, "1:"
								+ String.valueOf(packageNo));
					} else {
						// 选中
						selectOrDeselectCartItem(1, "1:"
								+ String.valueOf(packageNo));
					}
				}
			});
		} else {
			groupLayout.setVisibility(View.GONE);
			grooupSelectView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}

		// Appends this group's keys to the store's list with ';', so the store toggle can send all
		// of them in one request.
		if (vendorProductContainer.getTag() != null
				&& !StringUtil
						.isEmpty(vendorProductContainer.getTag().toString())) {
			vendorProductContainer.setTag(vendorProductContainer.getTag()
					.toString() + ";" + undoSelectedBuffer.toString());
		} else {
			vendorProductContainer.setTag(undoSelectedBuffer.toString());
		}

		// 记录所有选中项
		if (StringUtil.isEmpty(mAllSelectedItems)) {
			mAllSelectedItems = selectedBuffer.toString();
		} else {
			mAllSelectedItems += (";" + selectedBuffer.toString());
		}

		// The package price line is filled for every group, though it is shown only for packages,
		// since groupLayout is hidden otherwise.
		priceTextView.setText(getResources().getString(
				R.string.cart_package_price,
				StringUtil.priceToString(group.getPackagePrice())));

		return layout;
	}

	/**
	 * Builds one item row. Package members get no select box of their own and a 97 dp left
	 * padding; single items get a select box keyed "0:" plus the product number, a quantity
	 * stepper and a 125 dp padding. The row also shows name, image, properties, points, prices,
	 * wish state, delete, attachments and gifts.
	 */
	private View getProductItemView(final OrderItemGroup group,
			final OrderProductItem item) {

		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.cart_product_item_layout, null);

		LinearLayout cartProductSelectView = (LinearLayout) layout
				.findViewById(R.id.cart_product_select_view);
		final ImageView cartProductSelectImageView = (ImageView) layout
				.findViewById(R.id.cart_product_select_imageview);
		View placeholderView = layout
				.findViewById(R.id.cart_product_placeholder_view);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.cart_gift_image_imageview);
		TextView titleTextView = (TextView) layout
				.findViewById(R.id.cart_product_title_textview);
		// 包邮标志
		TextView cart_product_packages_baoyou = (TextView) layout
				.findViewById(R.id.cart_product_packages_baoyou);

		LinearLayout propertylayout = (LinearLayout) layout
				.findViewById(R.id.cart_group_property_layout);// 属性
		LinearLayout pointAndCashLayout = (LinearLayout) layout
				.findViewById(R.id.cart_point_and_cash_layout);
		TextView pointTextView = (TextView) layout
				.findViewById(R.id.cart_point_textview);
		TextView cashTextView = (TextView) layout
				.findViewById(R.id.cart_cash_textview);
		ImageView phonePriceImg = (ImageView) layout
				.findViewById(R.id.cart_phoneprice_img);
		TextView unitPriceTextView = (TextView) layout
				.findViewById(R.id.cart_unit_price_textview);
		TextView feeTextView = (TextView) layout
				.findViewById(R.id.cart_fee_price_textview);
		LinearLayout cartProductLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_layout);

		TextView salePrice = (TextView) layout.findViewById(R.id.cart_sale_price);
		LinearLayout editLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_edit_layout);
		final ButtonNum buttonNum = (ButtonNum) layout
				.findViewById(R.id.cart_product_edit_buttonnum);
		LinearLayout packageLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_package_layout);
		final TextView numTextView = (TextView) layout
				.findViewById(R.id.cart_product_num_textview);
		final LinearLayout favorLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_favor_layout);
		final ImageView favorImageView = (ImageView) layout
				.findViewById(R.id.cart_product_favor_imageview);
		LinearLayout delLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_del_layout);

		LinearLayout attachmentAndGiftLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_attachment_and_gift_layout);
		LinearLayout attachmentLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_attachment_layout);
		LinearLayout giftLayout = (LinearLayout) layout
				.findViewById(R.id.cart_product_gift_layout);

		View lineView = layout.findViewById(R.id.cart_product_line_view);
		View linePackageView = layout
				.findViewById(R.id.cart_product_package_line_view);

		if (group.getPackageType() == 1) {
			lineView.setVisibility(View.GONE);
			linePackageView.setVisibility(View.VISIBLE);
			cartProductSelectView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.VISIBLE);

			cartProductLayout.setPadding(
					DisplayUtil.getPxByDp(CartActivity.this, 97), 0, 0, 0);// 14+80+3
		} else {
			lineView.setVisibility(View.VISIBLE);
			linePackageView.setVisibility(View.GONE);
			cartProductSelectView.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.GONE);

			// A single item's selection mirrors its group's, because each non-package group
			// carries its own selected flag.
			if (group.getIsSelected()) {
				cartProductSelectImageView
						.setImageResource(R.drawable.icon_cart_selected);
				cartProductSelectView.setTag("1");// 1表示选中
			} else {
				cartProductSelectImageView
						.setImageResource(R.drawable.icon_cart_select);
				cartProductSelectView.setTag("0");// 0表示未选中
			}

			cartProductSelectView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("1".equals(v.getTag())) {
						// 取消选中
						selectOrDeselectCartItem(0, "0:"
								+ String.valueOf(item.getProductSysNo()));
					} else {
						// 选中
						selectOrDeselectCartItem(1, "0:"
								+ String.valueOf(item.getProductSysNo()));
					}
				}
			});

			cartProductLayout.setPadding(
					DisplayUtil.getPxByDp(CartActivity.this, 125), 0, 0, 0);// 14+108+3
		}

		// Tapping the row opens the product page with request code 200, which does not set the
		// skip-reload flag, so the cart reloads on return.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("PRODUCT_SYSNO",
						item.getProductSysNo());

				IntentUtil.redirectToSubActivity(CartActivity.this,
						NewProductActivity.class, bundle,
						200);
			}
		});

		// The free-shipping mark shows only when the item has such an activity and its group is
		// selected.
		if (item.isHaveFreeShippingActivity() && group.getIsSelected()) {
			// 包邮标志
			cart_product_packages_baoyou.setVisibility(View.VISIBLE);
		} else {
			cart_product_packages_baoyou.setVisibility(View.GONE);
		}
		// 图片
		ImageLoaderUtil.displayImage(item.getDefaultImage(), imageView,
				R.drawable.loadingimg_s);
		// 商品名称
		titleTextView.setText(item.getProductName());

		// 属性
		propertylayout.removeAllViews();
		// Each property becomes one line in the form "key：value".
		if (item.getSplitGroupPropertyDescList() != null
				&& item.getSplitGroupPropertyDescList().size() > 0) {
			propertylayout.setVisibility(View.VISIBLE);

			for (KeyValuePair<String, String> propertyPair : item
					.getSplitGroupPropertyDescList()) {
				LinearLayout propertyItemLayout = (LinearLayout) mLayoutInflater
						.inflate(R.layout.cart_group_property_item_layout,
								null);
				TextView propertyTextView = (TextView) propertyItemLayout
						.findViewById(R.id.cart_group_property_item_textview);
				propertyTextView.setText(propertyPair.getKey() + "："
						+ propertyPair.getValue());
				propertylayout.addView(propertyItemLayout);
			}
		} else {
			propertylayout.setVisibility(View.GONE);
		}

		// 积分现金返
		if (item.getTotalRewardedPoint() > 0) {
			pointAndCashLayout.setVisibility(View.VISIBLE);

			pointTextView.setText(getResources()
					.getString(
							R.string.cart_vendor_product_award_points,
							String.valueOf(item.getTotalRewardedPoint()
									* item.getQuantity())));
			cashTextView.setText(getResources().getString(
					R.string.cart_vendor_product_cash_back,
					String.valueOf(item.getTotalRewardedPoint())));
			cashTextView.setVisibility(View.GONE);
		} else {
			pointAndCashLayout.setVisibility(View.GONE);
		}

		// The phone-price icon shows only when the item has a phone price above zero.
		if (item.getPhoneValue()>0) {
			phonePriceImg.setVisibility(View.VISIBLE);
		}else{
			phonePriceImg.setVisibility(View.GONE);
		}

		unitPriceTextView.setText(StringUtil.priceToString(item.getUnitPrice()));
		feeTextView.setVisibility(View.GONE);
		salePrice
				.setText(StringUtil.priceToString(item.getTotalSalePrice()));

		// Package members show a fixed "group quantity x unit quantity" text, for example "2x3"
		// for two packages of three, instead of a stepper.
		if (group.getPackageType() == 1) {
			// 组合商品
			editLayout.setVisibility(View.GONE);
			packageLayout.setVisibility(View.VISIBLE);

			numTextView.setText(getResources().getString(
					R.string.cart_take_gift_quantity,
					String.valueOf(group.getQuantity()) + "x"
							+ String.valueOf(item.getUnitQuantity())));
		} else {
			// 编辑数量
			buttonNum.setIsPackage(false);
			// Stepper for a single item: its tag is the product number, the limits come from the
			// group and the step from the item's increment. Changes go through updateCart.
			buttonNum.setTag(item.getProductSysNo());
			buttonNum.setNum(item.getQuantity());
			buttonNum.setMaxNum(group.getMaxCountPerSO());
			buttonNum.setMinNum(group.getMinCountPerSO());
			buttonNum.setIncrementQty(item.getIncrementQty());
			buttonNum.setCallback(new OnButtonNumListener() {
				@Override
				public void onCallback(int sysNo, int qty, boolean isPackage) {
					updateCart(sysNo, qty, isPackage);
				}
			});

			editLayout.setVisibility(View.VISIBLE);
			packageLayout.setVisibility(View.GONE);
		}

		// 是否收藏
		if (item.IsWished()) {
			favorImageView.setImageResource(R.drawable.icon_favor_red);
		} else {
			favorImageView.setImageResource(R.drawable.icon_favor_gray);
		}
		// Removing a wish only flips the local flag and icon without re-rendering. Adding goes
		// through addWishCart, which returns a cart that is then rendered again.
		favorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.IsWished()) {
					AddWishUtil.cancelWish(CartActivity.this,
							item.getProductSysNo(), new OnAddWishListener() {
								@Override
								public void onAddWish() {
									item.setIsWished(false);
									favorImageView
											.setImageResource(R.drawable.icon_favor_gray);
								}
							});
				} else {
					AddWishUtil.addWishCart(CartActivity.this,
							item.getProductSysNo(), new OnAddWishCartListener() {
								@Override
								public void onAddWish(
										ResultData<CartResult> result) {
									setView(result);
								}
							});
				}
			}
		});
		delLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DelDialogUtil.Builder builder = new DelDialogUtil.Builder(
						CartActivity.this);
				builder.setNegativeButton("丢掉",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletes by product number and the group's package number.
								delCart(item.getProductSysNo(),
										group.getPackageNo());

								dialog.dismiss();
							}
						});
				builder.setPositiveButton("保留",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
			}
		});

		// 附件和礼品
		if ((item.getAttachmentList() != null && item.getAttachmentList()
				.size() > 0)
				|| (item.getGiftList() != null && item.getGiftList().size() > 0)) {
			// The block is shown if either list has entries, and each sub-list is hidden on its
			// own when it is empty.
			attachmentAndGiftLayout.setVisibility(View.VISIBLE);

			if (item.getAttachmentList() != null
					&& item.getAttachmentList().size() > 0) {
				attachmentLayout.setVisibility(View.VISIBLE);

				for (OrderAttachment attachment : item.getAttachmentList()) {
					attachmentLayout.addView(getAttachmentView(attachment,
							item.getQuantity()));
				}
			} else {
				attachmentLayout.setVisibility(View.GONE);
			}

			if (item.getGiftList() != null && item.getGiftList().size() > 0) {
				giftLayout.setVisibility(View.VISIBLE);

				for (OrderGiftItem giftItem : item.getGiftList()) {
					giftLayout.addView(getGiftItemView(group.getPackageNo(),
							item.getProductSysNo(), item.getQuantity(),
							giftItem));
				}
			} else {
				giftLayout.setVisibility(View.GONE);
			}
		} else {
			attachmentAndGiftLayout.setVisibility(View.GONE);
		}

		return layout;
	}

	/**
	 * Row for one attachment. The count is the per-unit quantity times the item quantity, for
	 * example 1 × 4 = 4.
	 */
	private LinearLayout getAttachmentView(OrderAttachment attachment,
			int quantity) {
		LinearLayout attachmentView = (LinearLayout) mLayoutInflater.inflate(
				R.layout.cart_product_attachment_layout, null);

		TextView nameTextView = (TextView) attachmentView
				.findViewById(R.id.cart_product_attachment_name_textview);
		TextView numTextView = (TextView) attachmentView
				.findViewById(R.id.cart_product_attachment_num_textview);

		nameTextView.setText(attachment.getProductName());
		numTextView.setText(getResources().getString(
				R.string.cart_take_gift_quantity,
				String.valueOf(attachment.getUnitQuantity() * quantity)));

		return attachmentView;
	}

	/**
	 * Row for one gift. The count scales with the item quantity the same way, for example 2 × 3 =
	 * 6. The delete area removes the gift through delGift with the activity, package, product and
	 * gift numbers.
	 */
	private LinearLayout getGiftItemView(final int packageSysNo,
			final int productSysNo, int quantity, final OrderGiftItem giftItem) {
		LinearLayout giftView = (LinearLayout) mLayoutInflater.inflate(
				R.layout.cart_product_gift_layout, null);

		TextView nameTextView = (TextView) giftView
				.findViewById(R.id.cart_product_gift_name_textview);
		TextView numTextView = (TextView) giftView
				.findViewById(R.id.cart_product_gift_num_textview);
		LinearLayout layout = (LinearLayout) giftView
				.findViewById(R.id.cart_product_gift_del_layout);

		nameTextView.setText(giftItem.getProductName());
		numTextView.setText(getResources().getString(
				R.string.cart_take_gift_quantity,
				String.valueOf(giftItem.getUnitQuantity() * quantity)));
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delGift(giftItem.getActivityNo(), packageSysNo, productSysNo,
						giftItem.getProductSysNo());
			}
		});

		return giftView;
	}

	/**
	 * 猜你喜欢
	 */
	private void setGuessView() {
		// Fills the empty-cart suggestions. Each card's price is current price plus cash rebate,
		// for example 50 + 5 = 55, or phone price plus cash rebate when a phone price is set, for
		// example 45 + 5 = 50. The cart icon adds the product's minimum order count and then
		// reloads the whole cart through getData.
		List<RecommendItemInfo> list = mCartResult != null ? mCartResult.getGuessYouLikeProducts() : null;
		LinearLayout layout = (LinearLayout) findViewById(R.id.cart_empty_guessproduct_layout);
		layout.removeAllViews();
		if (list != null && list.size() > 0) {
			mEmptyView.findViewById(R.id.cart_empty_guess_layout).setVisibility(
					View.VISIBLE);

			for (final RecommendItemInfo itemInfo : list) {
				LinearLayout itemLayout = (LinearLayout) mLayoutInflater
						.inflate(R.layout.cart_empty_guess_item_layout, null);
				ImageView imageView = (ImageView) itemLayout
						.findViewById(R.id.cart_empty_imageview);
				TextView titleTextView = (TextView) itemLayout
						.findViewById(R.id.cart_empty_title_textview);
				ImageView phonePriceImg = (ImageView) itemLayout
						.findViewById(R.id.cart_empty_phoneprice_imageview);
				TextView priceTextView = (TextView) itemLayout
						.findViewById(R.id.cart_empty_price_textview);
				ImageView cartImageView = (ImageView) itemLayout
						.findViewById(R.id.cart_empty_add_view);

				// The image URL is requested at size 120. When it is empty, the placeholder is set
				// directly instead of loading.
				String url = ImageUrlUtil.getImageUrl(
						itemInfo.getImageUrl(), 120);
				if (StringUtil.isEmpty(url)) {
					imageView.setImageResource(R.drawable.loadingimg_m);
				} else {
					ImageLoaderUtil.displayImage(url, imageView,
							R.drawable.loadingimg_m);
				}

				titleTextView.setText(itemInfo.getProductTitle());

				double price = itemInfo.getPrice().getCurrentPrice() + itemInfo.getPrice().getCashRebate();
				if (itemInfo.getPrice().getPhoneValue() > 0 ) {
					price = itemInfo.getPrice().getPhoneValue() + itemInfo.getPrice().getCashRebate();
					phonePriceImg.setVisibility(View.VISIBLE);
				}else{
					phonePriceImg.setVisibility(View.GONE);
				}
				priceTextView.setText(StringUtil.priceToString(price));

				cartImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CartUtil.AddCart(CartActivity.this,
								itemInfo.getID(), itemInfo.getPrice()
										.getMinCountPerOrder(),
								new AddCartNumListener() {
									@Override
									public void onChange(int num) {
										getData();
									}
								});
					}
				});

				itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("PRODUCT_SYSNO",
								itemInfo.getID());

						IntentUtil.redirectToNextActivity(CartActivity.this,
								NewProductActivity.class, bundle);
					}
				});

				layout.addView(itemLayout);
			}
		} else {
			mEmptyView.findViewById(R.id.cart_empty_guess_layout).setVisibility(
					View.GONE);
		}
	}

	/**
	 * 删除购物车商品
	 */
	private void delCart(final int productSysNo, final int packageSysNo) {
		// Follows the same pattern as the mutations below: it shows a loading dialog, calls
		// CartService in a MyAsyncTask, then closes the dialog and renders the returned cart with
		// setView, which also rebuilds the selection string and totals.
		showLoading("正在删除商品……");

		new MyAsyncTask<ResultData<CartResult>>(CartActivity.this) {
			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CartService().delCart(productSysNo, packageSysNo);
			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();

				setView(result);
			}
		}.executeTask();
	}

	/**
	 * sysNo is the product number for a single item, or the package number when isPackage is true,
	 * as set on the stepper tag.
	 */
	private void updateCart(final int sysNo, final int qty,
			final boolean isPackage) {
		showLoading("正在加载……");

		new MyAsyncTask<ResultData<CartResult>>(CartActivity.this) {
			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CartService().updateCart(sysNo, qty, isPackage);
			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();

				setView(result);
			}
		}.executeTask();
	}

	private void delGift(final int activityNo, final int packageSysNo,
			final int productSysNo, final int giftSysNo) {
		showLoading("正在加载……");

		new MyAsyncTask<ResultData<CartResult>>(CartActivity.this) {
			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				// The gift request names the activity, package, gift and parent product so the
				// server can find the gift to remove.
				ProductGiftReq req = new ProductGiftReq();
				req.setActivityNo(activityNo);
				req.setPackageSysNo(packageSysNo);
				req.setGiftSysNo(giftSysNo);
				req.setProductSysNo(productSysNo);
				return new CartService().delGift(req);
			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();

				setView(result);
			}
		}.executeTask();
	}

	/**
	 * 选中或取消选中购物车某项
	 * 
	 * @param optType
	 *            0:取消 1:选中
	 * @param items
	 *            格式为: 0:123;1:2
	 */
	private void selectOrDeselectCartItem(final int optType, final String items) {
		// items uses the "0:product" and "1:package" keys joined by ';' that getGroupView builds.
		showLoading("正在加载……");

		new MyAsyncTask<ResultData<CartResult>>(CartActivity.this) {
			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CartService().selectOrDeselectCartItem(optType,
						items);
			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();

				setView(result);
			}
		}.executeTask();
	}

	/**
	 * 全选或全不选购物车
	 * 
	 * @param optType
	 *            0:取消 1:选中
	 */
	private void selectOrDeselectAllCartItems(final int optType) {
		showLoading("正在加载……");

		new MyAsyncTask<ResultData<CartResult>>(CartActivity.this) {
			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				// The server applies the change to every cart entry; the reply is rendered like
				// any other result.
				return new CartService().selectOrDeselectAllCartItems(optType);
			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();

				setView(result);
			}
		}.executeTask();
	}

	/**
	 * 批量删除已经选中的购物车
	 * 
	 * @param items
	 *            已选中的项,格式为:0:1000431;0:1000432
	 */
	private void batchDeleteSelectCartItems(final String items) {
		// An empty selection shows a "please select" toast instead of calling the server.
		if (!StringUtil.isEmpty(items)) {
			showLoading("正在加载……");

			new MyAsyncTask<ResultData<CartResult>>(CartActivity.this) {
				@Override
				public ResultData<CartResult> callService() throws IOException,
						JsonParseException, BizException, ServiceException {
					return new CartService().batchDeleteSelectCartItems(items);
				}

				@Override
				public void onLoaded(ResultData<CartResult> result)
						throws Exception {
					closeLoading();

					setView(result);
				}
			}.executeTask();
		} else {
			MyToast.show(this, "请选择");
		}
	}

	/**
	 * Places the price popup above the total area. x centres a 200 dp span on the area's width,
	 * and y is 140 dp above the area's top. If 200 dp converts to 400 px and 140 dp to 280 px, a
	 * width of 720 gives x = 360 − 200 = 160 and a top of 1100 gives y = 820. Gravity 0 is passed,
	 * and exceptions while showing are ignored.
	 */
	private void showPopupWindow() {
		if (mPopupWindow != null) {
			try {
				int[] location = new int[2];
				mTotalPriceLayout.getLocationOnScreen(location);

				int x = (mTotalPriceLayout.getWidth() / 2 - (DisplayUtil
						.getPxByDp(this, 200) / 2));
				int y = location[1] - DisplayUtil.getPxByDp(this, 140);
				mPopupWindow.showAtLocation(mTotalPriceLayout, 0, x, y);
			} catch (Exception e) {
			}
		}
	}

	private void closePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Shows the coupon popup as a drop-down below the tapped icon, shifted 135 px to the left;
	 * exceptions are ignored.
	 */
	private void showPopupWindowCoupon(ImageView store_coupon_tips) {
		if (mPopupWindowCoupon != null) {
			try {
				mPopupWindowCoupon.showAsDropDown(store_coupon_tips, -135, 0);

			} catch (Exception e) {
			}
		}
	}

	private void closePopupWindowCoupon() {
		if (mPopupWindowCoupon != null && mPopupWindowCoupon.isShowing()) {
			mPopupWindowCoupon.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads unless the return flag is set, closing both popups first. The flag is cleared on
		// either path, so it skips at most one resume.
		if (!mIsBackResult) {
			mIsBackResult = false;
			closePopupWindow();
			closePopupWindowCoupon();
			getData();
		} else {
			mIsBackResult = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 110 carries a full cart result as JSON under PLUS_BUY_RESULT_DATA; it is
		// rendered directly, without a reload.
		if (resultCode == 110) {
			String json = data.getStringExtra("PLUS_BUY_RESULT_DATA");
			if (!StringUtil.isEmpty(json)) {
				Type type = new TypeToken<ResultData<CartResult>>() {
				}.getType();
				ResultData<CartResult> resultData = new Gson().fromJson(json, type);

				if (resultData != null) {
					setView(resultData);
				}
			}
		}

		// Returning from a page opened with request 210 skips the reload in onResume while
		// CartUtil still reports items in the cart.
		if (CART_IS_NOT_REFRESH_REQUEST_CODE_KEY == requestCode && CartUtil.getQuantity() > 0)

		{
			mIsBackResult = true;
		}
		// Result code 112 clears the flag again, forcing a reload even after the rule above.
		if (resultCode == 112) {
			mIsBackResult = false;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
