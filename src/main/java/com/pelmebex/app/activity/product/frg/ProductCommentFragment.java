/*
 * Shows a product's reviews in a paged list, filtered by rating class (all, good, middle or poor),
 * together with a count for each class. The host must pass a ProductDetail through setData before
 * the list queries, because each query reads its basic info. Selecting a tab records a filter code
 * and resets the page to 0. The first selection builds the resolver through getData, and later
 * selections reuse it. Every query posts its whole result, tagged with the page and filter it
 * used, to mHandler. The handler writes the counts, shows any server message and advances mPageNum
 * only if that page and filter are still current.
 */
package com.pelmebex.app.activity.product.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.entity.product.ProductReplyDetail;
import com.pelmebex.app.entity.product.ProductReviewDetailImage;
import com.pelmebex.app.entity.product.ProductReviewInfo;
import com.pelmebex.app.entity.product.ProductReviewItem;
import com.pelmebex.app.entity.product.ProductReviewScore;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.lzy.widget.vertical.VerticalListView;

import java.io.IOException;
import java.util.List;

/***
 * 评论列表Fragment
 *
 *
 */
public class ProductCommentFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * 商品详情数据
	 */
	private ProductDetail mProductDetail;
	/**
	 * 加载网络的handler码
	 */
	private static final int MSG_REQUEST_DATA_SUCCESSED = 12;
	/**
	 * 评论分数详情列表
	 */
	private ProductReviewScore mProductReviewScore;
	private Context context;
	private LinearLayout mAllLayout;// 全部评论
	private LinearLayout mGoodLayout;// 好评
	private LinearLayout mMiddleLayout;// 中评
	private LinearLayout mPoorLayout;// 差评
	private TextView mAllTextView;
	private TextView mGoodTextView;
	private TextView mMiddleTextView;
	private TextView mPoorTextView;
	private TextView mGoodNumTextView;
	private TextView mMiddleNumTextView;
	private TextView mPoorNumTextView;
	private int mScreenWdith; // 屏幕的宽
	/**
	 * 0 代表全部
	 */
	private int mLaveiPoint = 11; // 好评分数
	/**
	 * 评论分页数
	 */
	private int mPageNum = 0;
	/**
	 * 选择的评论
	 */
	private LinearLayout mSelectedCommentLayout;
	/**
	 * Set together with mSelectedCommentLayout, so whenever that layout is non-null this text view
	 * can be reset too.
	 */
	private TextView mSelectedCommentTextView;
	private CollectionStateObserver mObserverReviewItemInfo;
	/**
	 * Stays null until getData first runs. setSelectCommentView uses that to decide between a
	 * first load and a reload.
	 */
	private CBCollectionResolver<ProductReviewItem> mResolverReviewItemInfo;
	/**
	 * Replaced on every setReviewListView call, so switching tabs drops rows already loaded.
	 */
	private CustomerReviewsAdapter mReviewsAdapter;
	private VerticalListView mCommentListView; // 评论列表
	private Activity activity;
	private MyGridView mGridView;

	/**
	 * Receives the result messages that each review query sends.
	 */
	private Handler mHandler;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		activity = getActivity();
		mScreenWdith = DisplayUtil.getScreenWidth(activity);
		// Creating the handler in onCreate means it exists before onViewCreated can start the
		// first query.
		setHandler();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_comment_frg_layout, null);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		mAllLayout = (LinearLayout) view.findViewById(R.id.comment_all_layout);
		mGoodLayout = (LinearLayout) view.findViewById(R.id.comment_good_layout);// 好评
		mMiddleLayout = (LinearLayout) view
				.findViewById(R.id.comment_middle_layout);// 中评
		mPoorLayout = (LinearLayout) view.findViewById(R.id.comment_poor_layout);// 差评
		mAllLayout.setOnClickListener(this);
		mGoodLayout.setOnClickListener(this);
		mMiddleLayout.setOnClickListener(this);
		mPoorLayout.setOnClickListener(this);
		mAllTextView = (TextView) view.findViewById(R.id.comment_all_textview);
		mGoodTextView = (TextView) view
				.findViewById(R.id.comment_good_textivew);// 评论好评
		mGoodNumTextView = (TextView) view
				.findViewById(R.id.comment_goodnum_textview);// 好评数量
		mMiddleTextView = (TextView) view
				.findViewById(R.id.comment_middle_textview);
		mMiddleNumTextView = (TextView) view
				.findViewById(R.id.comment_middlenum_textview);
		mPoorTextView = (TextView) view.findViewById(R.id.comment_poor_textview);
		mPoorNumTextView = (TextView) view
				.findViewById(R.id.comment_poornum_textview);
		mCommentListView = (VerticalListView) view
				.findViewById(R.id.comment_listview);// 评论listview

	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the page restarts from page 0 with whichever filter is selected and builds
		// a new resolver and adapter.
		mPageNum = 0;// 设置默认为第一页
		getData();
	}

	@Override
	public void onViewCreated(View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mResolverReviewItemInfo is still null here, so selecting "all" also starts the first
		// load through getData.
		setSelectCommentView(mAllLayout.getId());// 默认选择全部评论

	}

	/**
	 * Has no body, so a go-to-top request does nothing on this page.
	 */
	@Override
	public void goTop() {

	}

	@Override
	public void setData(ProductDetail mProductDetail) {
		this.mProductDetail = mProductDetail;
	}

	@Override
	public void onClick(View v) {
		// Only the four tab layouts are registered with this listener, and each one leads to a tab
		// change.
		switch (v.getId()) {
		case R.id.comment_all_layout:
		case R.id.comment_good_layout:
		case R.id.comment_middle_layout:
		case R.id.comment_poor_layout:
			setSelectCommentView(v.getId());
			break;

		}

	}

	/**
	 * 设置选中评论的方式 0 全部 11 好评 13中评 15差评
	 * 
	 * @param id
	 */
	private void setSelectCommentView(int id) {
		// Puts the previous tab back to the white box and gray text before the new tab is
		// highlighted.
		if (mSelectedCommentLayout != null) {
			mSelectedCommentLayout
					.setBackgroundResource(R.drawable.rounded_corners_white_box);
			mSelectedCommentTextView.setTextColor(getResources().getColor(
					R.color.product_gary_555555));
		}
		// Filter codes are 0 for all, 11 for good, 13 for middle and 15 for poor. For example,
		// tapping the middle tab sets mLaveiPoint to 13 for the next query.
		if (id == R.id.comment_all_layout) {// 全部评论
			mSelectedCommentLayout = mAllLayout;
			mSelectedCommentTextView = mAllTextView;
			mLaveiPoint = 0;
		} else if (id == R.id.comment_good_layout) {// 好评
			mSelectedCommentLayout = mGoodLayout;
			mSelectedCommentTextView = mGoodTextView;
			mLaveiPoint = 11;
		} else if (id == R.id.comment_middle_layout) {// 中评
			mSelectedCommentLayout = mMiddleLayout;
			mSelectedCommentTextView = mMiddleTextView;
			mLaveiPoint = 13;
		} else if (id == R.id.comment_poor_layout) {// 差评
			mSelectedCommentLayout = mPoorLayout;
			mSelectedCommentTextView = mPoorTextView;
			mLaveiPoint = 15;
		}
		mSelectedCommentLayout
				.setBackgroundResource(R.drawable.rounded_corners_red_f53a34_box);
		mSelectedCommentTextView.setTextColor(getResources().getColor(
				R.color.white));
		// A new filter starts its own list, so paging begins again at page 0.
		mPageNum = 0;// 设置默认为第一页
		// The resolver reads mPageNum and mLaveiPoint when it queries, so after the first load
		// only a fresh adapter is needed to pick up the new filter.
		if (mResolverReviewItemInfo != null) {
			setReviewListView();
		} else {// 如果第一次打开没有加载 则加载网络
			getData();
		}
	}

	private void getData() {
		mResolverReviewItemInfo = new CBCollectionResolver<ProductReviewItem>() {

			@Override
			public HasCollection<ProductReviewItem> query()
					throws IOException, ServiceException, BizException {
				// Copies the page and filter into locals so the request and the message describe
				// the same values, even if a tab change updates the fields during the call.
				int pageNum = mPageNum, laveiPoint = mLaveiPoint;
				ResultData<ProductReviewInfo> productReviewResultData = new ProductService()
						.getProductReviewList(mProductDetail.getBasicInfo()
								.getID(), mProductDetail.getBasicInfo()
								.getProductGroupSysNo(), laveiPoint, pageNum);
				// The full ResultData goes to the handler, so the counts and the page change are
				// applied on the handler's thread.
				Message msgReplywmsgMessage = new Message();
				msgReplywmsgMessage.what = MSG_REQUEST_DATA_SUCCESSED;
				msgReplywmsgMessage.arg1 = pageNum;
				msgReplywmsgMessage.arg2 = laveiPoint;
				msgReplywmsgMessage.obj = productReviewResultData;
				mHandler.sendMessage(msgReplywmsgMessage);
				// Only the data part is handed back to the list; the message and success flag are
				// handled through the message.
				return productReviewResultData.getData();
			}
		};
		// A new observer is tied to the activity each time getData builds a new resolver.
		mObserverReviewItemInfo = new CollectionStateObserver();
		mObserverReviewItemInfo.setActivity(activity);
		setReviewListView();
	}

	/**
	 * 评论列表
	 */
	private void setReviewListView() {
		mReviewsAdapter = new CustomerReviewsAdapter(activity);
		mReviewsAdapter.setVisible(true);
		// The adapter is registered with the observer before showContent is called and before the
		// list is given this adapter.
		mObserverReviewItemInfo.setAdapters(mReviewsAdapter);// 设置UI 显示状态
		mObserverReviewItemInfo.showContent();// 显示主要UI
		mCommentListView.setVerticalScrollBarEnabled(true);// 显示右边滚动条
		mCommentListView.setAdapter(mReviewsAdapter);
		// The scroll listener gets the same adapter and resolver, so any query it triggers also
		// reads the current page and filter.
		mCommentListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
				mReviewsAdapter, mResolverReviewItemInfo));
		// Starting the query last means the list, observer and scroll listener are all wired
		// before the first result comes back.
		mReviewsAdapter.startQuery(mResolverReviewItemInfo);
	}

	/**
	 * 设置handler
	 */
	private void setHandler() {
		// Guarded so only one handler is ever created for this fragment.
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case MSG_REQUEST_DATA_SUCCESSED:
						// The cast is safe because the only sender puts a
						// ResultData<ProductReviewInfo> in obj.
						ResultData<ProductReviewInfo> resultData = (ResultData<ProductReviewInfo>) msg.obj;
						if (resultData != null) {
							if (resultData.isSuccess()
									&& resultData.getData() != null) {
								mProductReviewScore = resultData.getData()
										.getProductReviewScore();
								// The counts from getTotalCount1, getTotalCount3 and
								// getTotalCount5 go to the good, middle and poor labels, in that
								// order.
								setCommentText(resultData.getData()
										.getTotalCount1(), resultData.getData()
										.getTotalCount3(), resultData.getData()
										.getTotalCount5());// 设置评论好 中 差的数量
								// The page advances only for a non-empty list that carries page
								// info, so an empty or final reply leaves mPageNum unchanged.
								if (resultData.getData().getList() != null
										&& resultData.getData().getList()
												.size() > 0 && resultData.getData().getPageInfo() != null) {
									// Skips stale replies. For example, a request for page 0 of
									// the good filter (11) returns after the user has switched to
									// poor (15), where mPageNum was reset to 0. Here arg2 is 11,
									// not 15, so mPageNum stays 0, and the poor list does not skip
									// its first page.
									if (msg.arg1 == mPageNum && msg.arg2 == mLaveiPoint) {
										mPageNum++;
									}
								}
							}
							// The server message is shown whether or not the request succeeded.
							if (!StringUtil.isEmpty(resultData.getMessage())) {
								MyToast.show(context, resultData.getMessage());
							}
						}
						break;
					}
				}
			};
		}
	}
	/**
	 * 设置评论的数量
	 * @param gooNum
	 * @param middleNum
	 * @param poorNum
	 */
	private void setCommentText(int gooNum, int middleNum, int poorNum) {
		mGoodNumTextView.setText(String.valueOf(gooNum));
		mMiddleNumTextView.setText(String.valueOf(middleNum));
		mPoorNumTextView.setText(String.valueOf(poorNum));
	}

	/**
	 * Supplies three row kinds: an error row with a retry button, a loading row, and a normal
	 * review row.
	 */
	private class CustomerReviewsAdapter extends
			MyDecoratedAdapter<ProductReviewItem> {
		private LayoutInflater mLayoutInflater;

		public CustomerReviewsAdapter(Context context) {
			super(context);
			mLayoutInflater = LayoutInflater.from(context);
		}

		public CustomerReviewsAdapter(Context context,
				List<ProductReviewItem> list) {
			super(context, list);
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View view = mLayoutInflater.inflate(
					R.layout.frm_list_item_error, parent, false);
			// The retry button calls the adapter's inherited retry.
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
			return mLayoutInflater.inflate(R.layout.frm_list_item_loading,
					parent, false);
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			CustomerReviewsViewHolder viewHolder = null;
			// Error and loading rows carry no tag, so a recycled one is never reused as a review
			// row; a fresh row is inflated instead.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new CustomerReviewsViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.product_detail_customer_reviews_list_cell, null);
				viewHolder.headImageView = (ImageView) convertView
						.findViewById(R.id.comment_head_imageview);
				viewHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.comment_name_textview);
				viewHolder.timeTextView = (TextView) convertView
						.findViewById(R.id.comment_time_textview);
				viewHolder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.comment_ratingbar);
				viewHolder.scoreNumTextView = (TextView) convertView
						.findViewById(R.id.comment_score_num_textview);
				viewHolder.titleTextView = (TextView) convertView
						.findViewById(R.id.comment_title_textview);
				viewHolder.goodTextView = (TextView) convertView
						.findViewById(R.id.comment_good_textview);
				viewHolder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.comment_image_layout);// 图片列表
				viewHolder.replieLayout = (LinearLayout) convertView
						.findViewById(R.id.comment_replie_layout);// 点评回复
				viewHolder.webreplayLayout = (LinearLayout) convertView
						.findViewById(R.id.comment_webreplay_layout);// 小编点评
				// The holder stored as the tag lets a recycled row skip its findViewById lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CustomerReviewsViewHolder) convertView.getTag();
			}
			fillData(position, viewHolder);

			return convertView;
		}

		/**
		 * 填充数据
		 * 
		 * @param position
		 * @param viewHolder
		 */
		private void fillData(int position, CustomerReviewsViewHolder viewHolder) {
			ProductReviewItem productReviewInfo = (ProductReviewItem) getItem(position);
			// An empty avatar URL gets the default picture directly instead of going through the
			// image loader.
			if (!StringUtil.isEmpty(productReviewInfo.getNickHeadImg())) {
				ImageLoaderUtil
						.displayImage(productReviewInfo.getNickHeadImg(),
								viewHolder.headImageView,
								R.drawable.ico_head_default2);
			} else {
				viewHolder.headImageView
						.setImageResource(R.drawable.ico_head_default2);
			}
			viewHolder.nameTextView.setText(productReviewInfo.getNickName());
			viewHolder.timeTextView.setText(productReviewInfo.getInDateString());
			viewHolder.ratingBar.setRating(productReviewInfo.getScore());
			// The score is shown both as stars and as a number formatted into a string resource.
			viewHolder.scoreNumTextView.setText(getResources().getString(
					R.string.product_comment_score_num_label, String.valueOf(productReviewInfo.getScore())));
			viewHolder.titleTextView.setText(productReviewInfo.getTitle());
			viewHolder.goodTextView.setText(getResources().getString(
					R.string.product_comment_good_label,
					productReviewInfo.getProns()));
			LinearLayout linearLayoutTemp;
			ImageView imageViewTemp;
			if (productReviewInfo.getImageList() != null
					&& productReviewInfo.getImageList().size() > 0) {
				viewHolder.imageLayout.setVisibility(View.VISIBLE);
				// A recycled holder still holds the previous review's thumbnails, so they are
				// removed first; otherwise the images would pile up across rows.
				viewHolder.imageLayout.removeAllViews();
				for (ProductReviewDetailImage reviewDetailImage : productReviewInfo
						.getImageList()) {
					linearLayoutTemp = (LinearLayout) mLayoutInflater.inflate(
							R.layout.product_comment_img_item_layout, null);
					imageViewTemp = (ImageView) linearLayoutTemp
							.findViewById(R.id.comment_imageview);
					if (!StringUtil.isEmpty(reviewDetailImage.getImageRootUrl())) {
						ImageLoaderUtil.displayImage(
								reviewDetailImage.getImageRootUrl(),
								imageViewTemp, R.drawable.loadingimg_s);
					} else {
						imageViewTemp.setImageResource(R.drawable.loadingimg_s);
					}
					viewHolder.imageLayout.addView(linearLayoutTemp);
				}
			} else {
				// Hiding the container covers recycled rows whose earlier review had images but
				// this one has none.
				viewHolder.imageLayout.setVisibility(View.GONE);
			}
			// 设置点评回复
			TextView textViewTemp;
			if (productReviewInfo.getReplieList() != null
					&& productReviewInfo.getReplieList().size() > 0) {
				viewHolder.replieLayout.setVisibility(View.VISIBLE);
				// Cleared for the same reason as the image list: recycled rows keep their old
				// reply views.
				viewHolder.replieLayout.removeAllViews();
				for (ProductReplyDetail reply : productReviewInfo
						.getReplieList()) {
					linearLayoutTemp = (LinearLayout) mLayoutInflater.inflate(
							R.layout.product_comment_replay_cell_layout, null);
					textViewTemp = (TextView) linearLayoutTemp
							.findViewById(R.id.comment_replay_textiview);
					// The reply type text comes before the content, and the joined string is
					// parsed as HTML so markup in either part renders.
					textViewTemp.setText(Html.fromHtml(reply
							.getReplyTypeStr() + reply.getContentStr()));
					viewHolder.replieLayout.addView(linearLayoutTemp);
				}
			} else {
				viewHolder.replieLayout.setVisibility(View.GONE);
			}
			// 设置小编点评
			if (productReviewInfo.getWebReplayList() != null
					&& productReviewInfo.getWebReplayList().size() > 0) {
				viewHolder.webreplayLayout.setVisibility(View.VISIBLE);
				// Editor replies use the same cell layout as user replies and are cleared the same
				// way before new ones are added.
				viewHolder.webreplayLayout.removeAllViews();
				for (ProductReplyDetail reply : productReviewInfo
						.getWebReplayList()) {
					linearLayoutTemp = (LinearLayout) mLayoutInflater.inflate(
							R.layout.product_comment_replay_cell_layout, null);
					textViewTemp = (TextView) linearLayoutTemp
							.findViewById(R.id.comment_replay_textiview);
					textViewTemp.setText(Html.fromHtml(reply
							.getReplyTypeStr() + reply.getContentStr()));
					viewHolder.webreplayLayout.addView(linearLayoutTemp);
				}
			} else {
				viewHolder.webreplayLayout.setVisibility(View.GONE);
			}
		}

		/**
		 * Caches the views of one review row so recycled rows can be refilled without looking them
		 * up again.
		 */
		private class CustomerReviewsViewHolder {
			ImageView headImageView;// 头像
			TextView nameTextView;// 昵称
			TextView timeTextView;// 购买评论时间
			RatingBar ratingBar;// 几星
			TextView scoreNumTextView;// 总分数
			TextView titleTextView;// 评论标题
			TextView goodTextView;// 点赞数量
			LinearLayout imageLayout;// 图片layout
			LinearLayout replieLayout;// 点评回复
			LinearLayout webreplayLayout;// 小编点评
		}
	}

}
