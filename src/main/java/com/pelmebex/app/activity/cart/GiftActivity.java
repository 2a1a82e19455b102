/*
 * Shows the gift items carried in a cart result, grouped by activity number, and lets the user
 * pick, unpick or delete gifts, sending each change to CartService. onCreate reads the CartResult
 * from the intent; setView then groups its gift items into mMapData and rebuilds one group view
 * per activity. While building rows, mSelectedMap is brought in line with each item's selected
 * flag. Each successful server call replaces mCartResult and mResultData and rebuilds the views.
 * On "完成" or back, the latest result is serialized to JSON and handed to
 * IntentUtil.redirectToMainActivity for CartActivity with result code 10.
 */
package com.pelmebex.app.activity.cart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.CartResult;
import com.pelmebex.app.entity.cart.OrderGiftItem;
import com.pelmebex.app.entity.cart.SltOrderGiftReq;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.CartService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 赠品选取页面
 * 
 */
public class GiftActivity extends BaseActivity {
	/**
	 * 跳转到选取赠品页面时传递的数据的key
	 */
	public static final String GIFT_DATA_KEY = "GIFT_DATA";
	/**
	 * 返回的resultCode的key
	 */
	public static final int GIFT_RESULT_CODE_KEY = 10;
	/**
	 * 返回Intent中的数据key
	 */
	public static final String GIFT_RESULT_DATA_KEY = "GIFT_RESULT_DATA";

	/**
	 * LayoutInflater
	 */
	private LayoutInflater mLayoutInflater;

	/**
	 * 含有赠品的购物车数据
	 */
	private CartResult mCartResult;

	/**
	 * 返回的购物车的结果数据
	 */
	private ResultData<CartResult> mResultData;

	/**
	 * 赠品组的容器布局
	 */
	private LinearLayout mContainerLayout;

	/**
	 * 使用活动号作为主键，把赠品号添加到集合中，这是个缓存对象，加入或者删除时用到。
	 */
	private Map<Integer, List<Integer>> mSelectedMap;

	/**
	 * 赠品按活动号整理好的数据
	 */
	private Map<Integer, List<OrderGiftItem>> mMapData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.gift_layout, R.string.cart_gift_title);
		init();
	}

	/**
	 * 初始化相关
	 */
	private void init() {
		// Both maps must exist before setView runs, because grouping and row building write into
		// them.
		mSelectedMap = new HashMap<Integer, List<Integer>>();
		mMapData = new HashMap<Integer, List<OrderGiftItem>>();
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Order matters: the cart data must be read and the container found before setView groups
		// the items and adds views to it.
		getIntentData();
		findView();
		setActionView();
		setView();
	}

	/**
	 * 获得Intent传过来的数据
	 */
	private void getIntentData() {
		mCartResult = (CartResult) getIntent().getSerializableExtra(
				GIFT_DATA_KEY);
	}

	/**
	 * 找到相应的控件
	 */
	private void findView() {
		mContainerLayout = (LinearLayout) findViewById(R.id.cart_gift_container_layout);
	}

	/**
	 * 为控件设置监听器
	 */
	private void setActionView() {
		showRightNormalButton("完成", new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	/**
	 * 设置展示View
	 */
	private void setView() {
		// Grouping runs first because setGroupView only reads mMapData and never looks at
		// mCartResult itself.
		getActivityGroup();
		setGroupView();
	}

	/**
	 * 设置组View
	 */
	private void setGroupView() {
		// Clearing first makes a rebuild after a server response replace the old rows instead of
		// appending to them; groups appear in HashMap iteration order, not cart order.
		mContainerLayout.removeAllViews();
		if (mMapData != null && mMapData.size() > 0) {
			for (Entry<Integer, List<OrderGiftItem>> map : mMapData.entrySet()) {
				mContainerLayout.addView(getGroupView(map.getValue()));
			}
		}
	}

	/**
	 * 获得组的view
	 * 
	 * @param itemList
	 */
	private LinearLayout getGroupView(List<OrderGiftItem> itemList) {
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.cart_gift_group_item, null);
		TextView textView = (TextView) layout
				.findViewById(R.id.cart_take_gift_group_item_title_textview);
		LinearLayout groupLayout = (LinearLayout) layout
				.findViewById(R.id.cart_gift_group_item_linearlayout);
		// i counts rows: the first row supplies the group title, and every row but the last gets a
		// divider, e.g. with 3 items the line shows for rows 0 and 1 and is hidden for row 2.
		int i = 0;
		for (OrderGiftItem item : itemList) {
			if (i == 0) {
				// 设置组标题
				textView.setText(item.getActivityName());
			}
			groupLayout.addView(getGroupItemView(item, (i != itemList.size() - 1)));
			i++;
		}
		return layout;
	}

	/**
	 * 获得项View
	 * 
	 * @param item
	 * @param isShowLine
	 *            是否显示下划线，即：是否不是最后一个
	 */
	private LinearLayout getGroupItemView(final OrderGiftItem item,
			boolean isShowLine) {
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.cart_gift_child_item, null);
		final ImageView giftItemImage = (ImageView) layout
				.findViewById(R.id.cart_gift_item_image);
		TextView giftItemTitle = (TextView) layout
				.findViewById(R.id.cart_take_gift_item_title);
		TextView giftItemPrice = (TextView) layout
				.findViewById(R.id.cart_take_gift_item_price);
		TextView giftItemQty = (TextView) layout
				.findViewById(R.id.cart_take_gift_item_num_textview);
		final View giftItemCheck = layout
				.findViewById(R.id.cart_take_gift_item_check);
		View lineView = layout.findViewById(R.id.cart_gift_child_line_view);
		if (isShowLine) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}

		ImageLoaderUtil.displayImage(item.getDefaultImage(), giftItemImage,
				R.drawable.loadingimg_m);
		giftItemTitle.setText(item.getProductName());
		giftItemPrice.setText(StringUtil.priceToString(0.0));
		// Shown quantity is unit quantity times parent count, e.g. 2 per unit with a parent count
		// of 3 displays 6.
		giftItemQty.setText(getResources().getString(
				R.string.cart_take_gift_quantity,
				String.valueOf(item.getUnitQuantity() * item.getParentCount())));

		// 设置选中状态
		if (item.isIsSelect()) {
			giftItemCheck.setBackgroundResource(R.drawable.icon_item_selected);
			// tag为1表示是选中的赠品
			giftItemCheck.setTag("1");
			setSelectedActivityProduct(item.getActivityNo(),
					item.getProductSysNo());

		} else {
			cancelSelectedActivityProduct(item.getActivityNo(),
					item.getProductSysNo());
			giftItemCheck.setBackgroundResource(R.drawable.icon_item_select);
			// tag为0表示尚未选择的赠品
			giftItemCheck.setTag("0");
		}
		// Gifts outside the pool override the check icon with a trash icon and tag "2"; only that
		// icon is clickable and it deletes the gift, while pool gifts get a listener on the whole
		// row.
		if (!item.isIsGiftPool()) {

			giftItemCheck.setBackgroundResource(R.drawable.icon_trash);
			// tag为2表示可删除的非赠品池赠品
			giftItemCheck.setTag("2");
			giftItemCheck.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					delOrderGift(item.getActivityNo(), item.getProductSysNo());
				}
			});
		} else {
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The tag set while building the row decides the action: "1" asks the server
					// to unselect, "0" tries to add within the pool limit.
					if ("1".equals(giftItemCheck.getTag())) {
						delOrderSltGift(item.getActivityNo(),
								item.getProductSysNo());
					} else if ("0".equals(giftItemCheck.getTag())) {
						boolean isAddGift = true;
						if (mSelectedMap.containsKey(item.getActivityNo())) {
							List<Integer> sysNoList = mSelectedMap.get(item
									.getActivityNo());
							// Adding is refused once the activity already holds poolLimitCount or
							// more IDs, e.g. limit 2 with [11, 12] selected gives size 2 ≥ 2, so a
							// toast is shown instead.
							if (sysNoList.size() >= item.getPoolLimitCount()) {
								isAddGift = false;
							}

						}
						if (isAddGift) {
							// The ID goes into mSelectedMap before the request because
							// sltOrderGift sends the whole selected list for the activity, not
							// just the new gift.
							setSelectedActivityProduct(item.getActivityNo(),
									item.getProductSysNo());
							sltOrderGift(item.getActivityNo());
						} else {
							MyToast.show(GiftActivity.this,
									"您选择的赠品超过了规定的赠送数量！");
						}

					}

				}
			});
		}
		return layout;
	}

	/**
	 * 设置选中的赠品
	 * 
	 * @param activityNo
	 *            赠品活动号
	 * @param productSysNo
	 *            商品编号
	 */
	private void setSelectedActivityProduct(Integer activityNo,
			Integer productSysNo) {
		// An activity's list is created on first use, and an ID already present is not added
		// twice.
		if (!mSelectedMap.containsKey(activityNo)) {
			List<Integer> list = new ArrayList<Integer>();
			list.add(productSysNo);
			mSelectedMap.put(activityNo, list);
		} else {
			List<Integer> list = mSelectedMap.get(activityNo);
			if (!list.contains(productSysNo)) {
				list.add(productSysNo);
			}
		}
	}

	/**
	 * 取消选中的赠品
	 * 
	 * @param activityNo
	 *            赠品活动号
	 * @param productSysNo
	 *            商品编号
	 */
	private void cancelSelectedActivityProduct(Integer activityNo,
			Integer productSysNo) {
		if (mSelectedMap.containsKey(activityNo)) {
			List<Integer> list = mSelectedMap.get(activityNo);
			if (list.contains(productSysNo)) {
				// Removes the first occurrence by its index; an activity or ID not present leaves
				// the map unchanged.
				list.remove(list.indexOf(productSysNo));
			}
		}
	}

	/**
	 * 按照活动号把赠品数据分好组
	 */
	private void getActivityGroup() {
		// Cleared so that regrouping after a server response drops gifts no longer in the cart;
		// items sharing an activity number keep their list order.
		mMapData.clear();
		if (mCartResult != null && mCartResult.getReturnData() != null
				&& mCartResult.getReturnData().getGiftItemList() != null
				&& mCartResult.getReturnData().getGiftItemList().size() > 0) {
			for (OrderGiftItem item : mCartResult.getReturnData()
					.getGiftItemList()) {
				if (mMapData.containsKey(item.getActivityNo())) {
					List<OrderGiftItem> list = mMapData.get(item
							.getActivityNo());
					if (list == null) {
						list = new ArrayList<OrderGiftItem>();
					}
					list.add(item);
				} else {
					List<OrderGiftItem> list = new ArrayList<OrderGiftItem>();
					list.add(item);
					mMapData.put(item.getActivityNo(), list);
				}
			}
		}
	}

	/**
	 * 删除非赠品池中的赠品
	 * 
	 * @param activityNo
	 *            赠品活动号
	 * @param giftSysNo
	 *            赠品编号
	 */
	private void delOrderGift(final int activityNo, final int giftSysNo) {

		// The loading indicator shown here is closed in onLoaded; callService performs the request
		// and onLoaded applies its result.
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<CartResult>>(this) {

			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				CartService service = new CartService();
				return service.delOrderGift(activityNo, giftSysNo);

			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();
				// A null result changes nothing; only a successful one replaces the cart data and
				// rebuilds the page, while any non-empty server message is shown either way.
				if (result != null) {
					if (result.isSuccess()) {
						mResultData = result;
						mCartResult = result.getData();
						setView();
					}

					if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(GiftActivity.this, result.getMessage());
					}
				}
			}

		}.executeTask();
	}

	/**
	 * 取消选择的赠品
	 * 
	 * @param activityNo
	 *            赠品活动号
	 * @param giftSysNo
	 *            赠品编号
	 */
	private void delOrderSltGift(final int activityNo, final int giftSysNo) {

		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<CartResult>>(this) {

			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				CartService service = new CartService();
				return service.delOrderSltGift(activityNo, giftSysNo);

			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();
				if (result != null) {
					if (result.isSuccess()) {
						mResultData = result;
						mCartResult = result.getData();
						setView();
					}
					if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(GiftActivity.this, result.getMessage());
					}
				}
			}

		}.executeTask();
	}

	/**
	 * 选择赠品
	 * 
	 * @param activityNo
	 *            赠品活动号
	 */
	private void sltOrderGift(final int activityNo) {

		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<CartResult>>(this) {

			@Override
			public ResultData<CartResult> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				SltOrderGiftReq req = new SltOrderGiftReq();
				req.setActivityNo(activityNo);
				// Sends the complete selected list for this activity, including the ID just added
				// by the click handler.
				req.setGiftSysNos(mSelectedMap.get(activityNo));
				CartService service = new CartService();
				return service.sltOrderGift(req);

			}

			@Override
			public void onLoaded(ResultData<CartResult> result)
					throws Exception {
				closeLoading();
				if (result != null) {
					if (result.isSuccess()) {
						mResultData = result;
						mCartResult = result.getData();
						setView();
					}
					if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(GiftActivity.this, result.getMessage());
					}
				}
			}

		}.executeTask();
	}

	/**
	 * 完成
	 */
	private void back() {
		// mResultData stays null until a server call has succeeded; the TypeToken keeps the
		// generic CartResult type so Gson serializes the nested data.
		if (mResultData != null) {
			Bundle data = new Bundle();
			Type type = new TypeToken<ResultData<CartResult>>() {
			}.getType();
			data.putString(GIFT_RESULT_DATA_KEY,
					new Gson().toJson(mResultData, type));

			IntentUtil.redirectToMainActivity(this, CartActivity.class, data,
					GIFT_RESULT_CODE_KEY);
		} else {
			IntentUtil.redirectToMainActivity(this, CartActivity.class,
					GIFT_RESULT_CODE_KEY);
		}
		// Finishing after the hand-off removes this page so the cart view is not left underneath.
		finish();
	}

	/**
	 * 实体键盘返回
	 */
	@Override
	public void onBackPressed() {
		// The hardware back key takes the same path as "完成", so changes already made on the server
		// still reach the cart page.
		back();
	}

}
