/*
 * Shows the customer's orders that are waiting for a comment, one page at a time. getData builds a
 * resolver whose query fetches page mCurrentPageNumber with PAGE_SIZE items and advances the page
 * only when a non-empty list comes back. The adapter runs the first query, and a scroll listener
 * reuses the same resolver for later pages, so the page counter is shared between both. Tapping a
 * row opens the order detail for a result, and each row's comment button opens LeaveMsgActivity
 * with that row's item. The adapter supplies error, loading and normal row views.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.myaccount.nocomment.NoCommentInfoList;
import com.pelmebex.app.entity.myaccount.nocomment.NoCommentItemInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.TextViewMultilineEllipse;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

/**
 * 类说明：待评论界面
 */
public class MyAccountNoCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * 每页请求的item个数
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * 待评论Listview
	 */
	private ListView nocommentContentLv;

	/**
	 * 适配器
	 */
	private AllOrderAdapter mAdapter;

	/**
	 * 当前请求的页数
	 */
	private int mCurrentPageNumber =0;

	/**
	 * Request code passed when opening the order detail, so results from that screen can be told
	 * apart.
	 */
	private static final int MSG_NONE_GET = 1;

	/**
	 * Holds the latest page returned by query; inside query this simple name refers to the field,
	 * because Java resolves a variable before a type of the same name.
	 */
	private NoCommentInfoList NoCommentInfoList;

	private int count=0;
	/**
	 * 获取当前activity的请求码
	 */
	public static final int NO_COMMENT = 202;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.nocommetn_main_layout, "待评论");
		//findView
		nocommentContentLv = (ListView) findViewById(R.id.nocomment_content_lv);
		//setOnItemClickListener
		nocommentContentLv.setOnItemClickListener(this);
		// Runs after the list view and its click listener are set, because getData attaches the
		// adapter to that list view.
		getData();
	}
    //获取数据
	private void getData() {
		// One resolver serves both the first load and every later page, so they share
		// mCurrentPageNumber.
		CBCollectionResolver<NoCommentItemInfo> mResolver = new CBCollectionResolver<NoCommentItemInfo>() {
			@Override
			public HasCollection<NoCommentItemInfo> query() throws IOException,
					ServiceException, BizException {
				MyAccountService service = new MyAccountService();
				// Example: the first call asks for page 0 with 10 items; if items come back the
				// counter moves to 1, and the next scroll asks for page 1.
				NoCommentInfoList =  service.getNoCommentsOrderList(mCurrentPageNumber, PAGE_SIZE);
				if(NoCommentInfoList!=null &&NoCommentInfoList.getList()!= null && NoCommentInfoList.getList().size() > 0) {
					// An empty or null result leaves the counter unchanged, so a later query asks
					// for the same page again.
					mCurrentPageNumber++;
				}

				return NoCommentInfoList;
			}
		};

		// Created fresh on each call and set on the list view before any query starts.
		mAdapter = new AllOrderAdapter(this);
		nocommentContentLv.setAdapter(mAdapter);
		// 定义数据观察者以监听异步数据加载的状态变化并更新视图
		CollectionStateObserver observer = new CollectionStateObserver();
		mAdapter.setVisible(true);
		observer.setActivity(this);
		observer.setAdapters(mAdapter);
		//启动启动异步查询
		mAdapter.startQuery(mResolver);
		//数据滑动添加下一页数据
		nocommentContentLv.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter,mResolver));
	}


	//Item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle mBundle = new Bundle();
		// Passes the order's SOSysNo under this key; the position is looked up in the adapter's
		// own items.
		mBundle.putInt("myaccount orderdetail id", mAdapter.getItem(position).getSOSysNo());
		IntentUtil.redirectToSubActivity(this, OrderDetailActivity.class, mBundle, NO_COMMENT);
	}

	//Listview的adapter
	private class AllOrderAdapter extends MyDecoratedAdapter<NoCommentItemInfo> {
		/**
		 * Taken from the system service once per adapter and used for every row type.
		 */
		private final LayoutInflater inflater;

		public AllOrderAdapter(Context currentContext) {
			super(currentContext);
			inflater = (LayoutInflater) currentContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public AllOrderAdapter(Context currentContext,
							   List<NoCommentItemInfo> list) {
			super(currentContext, list);
			inflater = (LayoutInflater) currentContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View view = inflater.inflate(R.layout.frm_list_item_error, parent,
					false);
			// The retry button calls the adapter's retry().
			view.findViewById(R.id.retry).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							retry();
						}
					});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {

			return inflater.inflate(R.layout.frm_list_item_loading, parent,
					false);
		}

		@Override
		protected View newNormalView(int position, View convertView,
									 ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view is reused only if it carries a holder tag; a view without one is
			// inflated again with a new holder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.nocomment_item, null);

				holder = new ViewHolder();

				holder.noCommentItemDate = (TextView)convertView.findViewById(R.id.nocommetn_item_date);
				holder.noCommentItemShppingType = (TextView)convertView.findViewById(R.id.nocommetn_item_shpping_type);
				holder.noCommentItemPic = (ImageView)convertView.findViewById(R.id.nocommetn_item_image);
				holder.noCommentTitleTextView = (TextViewMultilineEllipse) convertView.findViewById(R.id.nocommetn_item_title_text);
				holder.noCommentItemNumTextView =(TextView)convertView.findViewById(R.id.nocommetn_item_num_text);
				holder.noCommentItemPropertyLayout = (LinearLayout) convertView.findViewById(R.id.nocommetn_item_property);
				holder.currentPriceTextView = (TextView) convertView.findViewById(R.id.nocommetn_item_price_text);
				holder.currentTaxTextView = (TextView) convertView.findViewById(R.id.nocommetn_item_tax_text);
				holder.commentBtn =  (Button)convertView.findViewById(R.id.nocommetn_item_comment_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Data is filled on every call, whether the view is new or recycled, so stale values
			// from a reused row get replaced.
			fillControllerData(holder, position);
			return convertView;
		}

		private void fillControllerData(ViewHolder holder,
										final int position) {

			final NoCommentItemInfo noCommentItemInfo = getItem(position);


			holder.noCommentItemDate.setText(noCommentItemInfo.getOrderDate());
			holder.noCommentItemShppingType.setText(noCommentItemInfo.getPayTypeName());

			//商品图片
			ImageLoaderUtil.displayImage(noCommentItemInfo.getDefaultImage(),
					holder.noCommentItemPic, R.drawable.loadingimg_m);

			//商品详情

			holder.noCommentTitleTextView.setMaxLines(2);
			holder.noCommentTitleTextView.setText(noCommentItemInfo.getProductTitle());

			//商品数量
			if(noCommentItemInfo.getQuantity()>0)
			{
				holder.noCommentItemPropertyLayout.setVisibility(View.VISIBLE);
				holder.noCommentItemNumTextView.setText("x"+noCommentItemInfo.getQuantity());
			}else {
				holder.noCommentItemPropertyLayout.setVisibility(View.GONE);
			}




			if (noCommentItemInfo.getProductGroupProperties() != null && noCommentItemInfo.getProductGroupProperties().size() > 0) {
				holder.noCommentItemPropertyLayout.setVisibility(View.VISIBLE);
				// Recycled rows may still hold the previous item's property views, so they are
				// cleared before new ones are added.
				holder.noCommentItemPropertyLayout.removeAllViews();

				for (NoCommentItemInfo.ProductGroupProperties property : noCommentItemInfo
						.getProductGroupProperties()) {
					// Properties without a description are skipped; an item whose properties all
					// lack one shows an empty, visible layout.
					if (property.getPropertyDescription() != null) {
						TextView tv = new TextView(
								MyAccountNoCommentActivity.this);
						tv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
						tv.setTextSize(12);
						// Each entry reads "Color：Red" followed by two spaces that separate it
						// from the next entry.
						tv.setText(property.getPropertyDescription() + "："
								+ property.getValueDescription()+"  ");
						holder.noCommentItemPropertyLayout.addView(tv);
					}
				}
			} else {
				holder.noCommentItemPropertyLayout.setVisibility(View.GONE);
			}

			// Uses the default locale, at most two decimals, so 12.345 × 2 shows "24.69", 3 × 10.0
			// shows "30", and grouping can give "1,234.5".
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);

			// 单价乘以数量
			String productPrice= nf.format(noCommentItemInfo.getPrice()*noCommentItemInfo.getQuantity());
			// 显示货款
			holder.currentPriceTextView.setText("货款" + productPrice);


			//去评论

		holder.commentBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is false because this comes from the pending-comment list, and the
					// item is passed whole under "PRODUC_TINFO".
					Bundle mBundle = new Bundle();
					mBundle.putBoolean("from myaccount page", false);
					mBundle.putSerializable("PRODUC_TINFO", noCommentItemInfo);
					IntentUtil.redirectToNextActivity(MyAccountNoCommentActivity.this, LeaveMsgActivity.class, mBundle);
				}
			});

		}

		/**
		 * Caches the row's child views on the row's tag, so recycled rows skip findViewById.
		 */
		private final class ViewHolder {
			TextView noCommentItemDate;
			TextView noCommentItemShppingType;
			ImageView noCommentItemPic;
			TextViewMultilineEllipse noCommentTitleTextView;
			LinearLayout noCommentItemPropertyLayout;
			TextView noCommentItemNumTextView;
			TextView currentPriceTextView;
			TextView currentTaxTextView;
			Button commentBtn;
		}
	}
	


}
