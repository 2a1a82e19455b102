/*
 * Shows the user's product reviews as a paged list with two tabs: tab type 1 is reviewed items and
 * type 2 is items still awaiting review. onCreate binds the views, builds a main-thread Handler,
 * then creates a resolver whose query fetches one page from MyAccountService for the current type
 * and page number. The query posts each result to the Handler, which advances the page counter,
 * shows either the list or the empty text, and re-enables the tabs. Tapping a tab resets the page
 * counter, changes mType and calls refresh, which builds a new adapter and restarts the query. The
 * adapter reads mType to choose which parts of each row to show.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.myaccount.review.MyReviewInfo;
import com.pelmebex.app.entity.myaccount.review.MyReviewInfos;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

/**
 * 
 * 我的评论
 * 
 */
public class MyReviewActivity extends BaseActivity implements View.OnClickListener {

    private TextView mEmptyTextView;
    private FrameLayout mRevuewInfoPublishedFrameLayout;
    private TextView mRevuewInfoPublishedTextView;
    private ImageView mRevuewInfoPublishedImageView;
    private FrameLayout mRevuewInfoPublishFrameLayout;
    private TextView mRevuewInfoPublishTextView;
    private ImageView mRevuewInfoPublishImageView;
    private ListView mReviewListView;
    private CollectionStateObserver mObserver;
    private MyReviewAdapter mAdapter;
    private CBCollectionResolver<MyReviewInfo> mResolver;
    private Handler mHandler;
    /**
     * Tab type: 1 for reviewed, 2 for awaiting review. It is set only by setTabSelected and read
     * by query and fillData. It is volatile so a query sees the latest tab choice.
     */
    private volatile int mType = 1;
    /**
     * Next page to request, starting at 1. It advances only when a page comes back with rows, so
     * after two non-empty pages it is 3. It resets to 1 on a tab change.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;
    /**
     * Message code the Handler uses to recognise a finished page load.
     */
    private final static int MYREVIEW_LOADED_MSG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findView must run before refresh touches the list view, and
        // setupHandler must run before getData, because the first query sends to mHandler.
        super.onCreate(savedInstanceState);
        putContentView(R.layout.my_review_info_layout, R.string.myaccount_my_review_info_title);
        findView();
        setupHandler();
        getData();
    }

    private void findView() {
    	//已评论
        mRevuewInfoPublishedFrameLayout = (FrameLayout) findViewById(R.id.myaccount_my_revuew_info_published_framelayout);
        mRevuewInfoPublishedTextView = (TextView) findViewById(R.id.myaccount_my_revuew_info_published_textview);
        mRevuewInfoPublishedImageView = (ImageView) findViewById(R.id.myaccount_my_revuew_info_published_imageview);
        //未评论 
        mRevuewInfoPublishFrameLayout = (FrameLayout) findViewById(R.id.myaccount_my_revuew_info_publish_framelayout);
        mRevuewInfoPublishTextView = (TextView) findViewById(R.id.myaccount_my_revuew_info_publish_textview);
        mRevuewInfoPublishImageView = (ImageView) findViewById(R.id.myaccount_my_revuew_info_publish_imageview);

        mEmptyTextView = (TextView) findViewById(R.id.myaccount_my_revuew_listview_empty_textview);
        mReviewListView = (ListView) findViewById(R.id.myaccount_my_revuew_listview);

        mRevuewInfoPublishedFrameLayout.setOnClickListener(this);
        mRevuewInfoPublishFrameLayout.setOnClickListener(this);
    }


    private void getData() {
        mResolver = new CBCollectionResolver<MyReviewInfo>() {
            @Override
            public HasCollection<MyReviewInfo> query() throws IOException, ServiceException {
                MyAccountService myAccountService = new MyAccountService();
                // Reads the tab once, so the request and the staleness check below use the same
                // value.
                int type = mType;
                MyReviewInfos info = myAccountService.getMyReviewInfos(type, mPageNumber, mPageSize);
                // A stale result still goes back to the resolver but is never posted, so an old
                // tab's page cannot advance mPageNumber or toggle the empty view.
                if (type != mType) {// 已切换标签，丢弃旧标签的结果
                    return info;
                }
                // Sent to the Handler created in onCreate, so the view updates in handleMessage
                // run on the main thread.
                Message msg = new Message();
                msg.what = MYREVIEW_LOADED_MSG;
                msg.obj = info;
                mHandler.sendMessage(msg);
                return info;
            }
        };
        // The observer is tied to this activity here; refresh gives it each new adapter.
        mObserver = new CollectionStateObserver();
        mObserver.setActivity(this);
        refresh();
    }


    /**
     * Disables both tabs until a result arrives, so no second switch can start mid-load. The fresh
     * adapter drops the previous tab's rows. The scroll listener pairs the adapter with the same
     * resolver so later pages load on scroll.
     */
    private void refresh() {
        setEmptyViewGone();
        mAdapter = new MyReviewAdapter(this);
        mAdapter.setVisible(true);
        mReviewListView.setAdapter(mAdapter);
        mObserver.setAdapters(mAdapter);
        mReviewListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
        mAdapter.startQuery(mResolver);
    }
    
  
    private void setupHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only loaded messages are handled. Returning false lets the Handler also run its
                // own handleMessage.
                if (MYREVIEW_LOADED_MSG == msg.what) {
                    MyReviewInfos info = (MyReviewInfos) msg.obj;
                    // A non-empty page advances the counter: if page 1 returns 20 rows,
                    // mPageNumber becomes 2 and the next scroll-triggered query asks for page 2.
                    // An empty page after page 1 leaves the list and counter as they are, and an
                    // empty first page shows the empty text.
                    if (info != null && info.getList() != null && info.getList().size() != 0) {
                        // 有数据
                        mPageNumber++;
                        mReviewListView.setVisibility(View.VISIBLE);
                    } else if (mPageNumber == 1) {
                        // 没有数据
                        setEmptyViewVisible();
                    }
                    // Tabs are re-enabled after every result, empty or not, undoing
                    // setEmptyViewGone.
                    mRevuewInfoPublishedFrameLayout.setEnabled(true);
                    mRevuewInfoPublishFrameLayout.setEnabled(true);
                }
                return false;
            }
        });
    }


    /**
     * Swaps the list for the empty text and re-enables the tabs.
     */
    private void setEmptyViewVisible() {
        mEmptyTextView.setVisibility(View.VISIBLE);
        mReviewListView.setVisibility(View.GONE);
        mRevuewInfoPublishedFrameLayout.setEnabled(true);
        mRevuewInfoPublishFrameLayout.setEnabled(true);
    }


    /**
     * Shows the list, hides the empty text and disables the tabs while a query is pending.
     */
    private void setEmptyViewGone() {
        mEmptyTextView.setVisibility(View.GONE);
        mReviewListView.setVisibility(View.VISIBLE);
        mRevuewInfoPublishedFrameLayout.setEnabled(false);
        mRevuewInfoPublishFrameLayout.setEnabled(false);
    }


    private void setTabSelected(int id) {
        // The new tab's query must start from the first page.
        mPageNumber = 1;
        
        // Each of the two checks styles one tab: the matching tab turns red with its indicator
        // shown, and the other turns black with its indicator hidden. An id that matches neither
        // leaves mType unchanged and both tabs black.
        if (R.id.myaccount_my_revuew_info_published_framelayout == id) {
            mType = 1;
            mRevuewInfoPublishedTextView.setTextColor(getResources().getColor(R.color.product_tab_red));
            mRevuewInfoPublishedImageView.setVisibility(View.VISIBLE);
        } else {
            mRevuewInfoPublishedTextView.setTextColor(getResources().getColor(R.color.product_tab_black));
            mRevuewInfoPublishedImageView.setVisibility(View.GONE);
        }
        
        if (R.id.myaccount_my_revuew_info_publish_framelayout == id) {
            mType = 2;
            mRevuewInfoPublishTextView.setTextColor(getResources().getColor(R.color.product_tab_red));
            mRevuewInfoPublishImageView.setVisibility(View.VISIBLE);
        } else {
            mRevuewInfoPublishTextView.setTextColor(getResources().getColor(R.color.product_tab_black));
            mRevuewInfoPublishImageView.setVisibility(View.GONE);
        }
        // Runs after mType is set, so the new query and row binding use the new tab.
        refresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myaccount_my_revuew_info_published_framelayout:
                setTabSelected(R.id.myaccount_my_revuew_info_published_framelayout);
                break;
            case R.id.myaccount_my_revuew_info_publish_framelayout:
                setTabSelected(R.id.myaccount_my_revuew_info_publish_framelayout);
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the three kinds of row view that MyDecoratedAdapter asks for: error, loading and
     * normal review rows.
     */
    private class MyReviewAdapter extends MyDecoratedAdapter<MyReviewInfo> {
        private final Context currentContext;
        private final LayoutInflater inflater;

        public MyReviewAdapter(Context context) {
            super(context);
            currentContext = context;
            inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            final View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.frm_list_item_error, parent, false);
            // The retry button on the error row re-runs the failed load through the adapter's
            // retry.
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            return view;
        }


        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            return ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.frm_list_item_loading, parent, false);
        }


        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {
            final MyReviewInfo item = getItem(position);
            ViewHolder holder;
            // A recycled view is reused only if it carries a holder tag; otherwise a fresh cell is
            // inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                // Inflated with a null parent and no attach.
                convertView = inflater.inflate(R.layout.my_review_info_layout_listview_cell, null);
                holder.reviewProductImageView = (ImageView) convertView
                        .findViewById(R.id.myaccount_my_review_product_image);
                holder.reviewTitleTextView = (TextView) convertView
                        .findViewById(R.id.myaccount_my_review_title_textview);

                holder.reviewProductLinearLayout = (LinearLayout) convertView
                        .findViewById(R.id.myaccount_my_review_product_linearlayout);
                holder.reviewRatingBar = (RatingBar) convertView.findViewById(R.id.myaccount_my_review_ratingbar);
                holder.reviewTimeTextView = (TextView) convertView
                        .findViewById(R.id.myaccount_my_review_time_textview);
                holder.reviewPublishedImageView = (ImageView) convertView
                        .findViewById(R.id.myaccount_my_review_published_imageview);

                holder.reviewPublishImageView = (Button) convertView
                        .findViewById(R.id.myaccount_my_review_publish_imageview);

                holder.reviewContentLinearLayout = (LinearLayout) convertView
                        .findViewById(R.id.myaccount_my_review_content_linearlayout);
                holder.reviewContentTextView = (TextView) convertView
                        .findViewById(R.id.myaccount_my_review_content_textview);
                holder.convertView = convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            fillData(holder, item);
            return convertView;
        }


        private void fillData(ViewHolder holder, final MyReviewInfo item) {
            // With no URL the placeholder is set directly; otherwise the loader is given the same
            // placeholder drawable.
            String imageUrl = ImageUrlUtil.getImageUrl(item.getProductImage());
            if (imageUrl != null) {
                ImageLoaderUtil.displayImage(imageUrl, holder.reviewProductImageView, R.drawable.loadingimg_s);
            } else {
                holder.reviewProductImageView.setImageResource(R.drawable.loadingimg_s);
            }
            holder.reviewTitleTextView.setText(item.getProductTitle());
            // The rating bar takes the review score, and the content line shows the review title.
            holder.reviewRatingBar.setRating(item.getReviewScore());
            holder.reviewTimeTextView.setText(item.getInDate());
            holder.reviewContentTextView.setText(item.getReviewTitle());
            // The listener is replaced on each bind because the view may be recycled; its body
            // does nothing.
            holder.convertView.setOnClickListener( new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                }
                
            });
            // 已评论
            if (mType == 1) {
                holder.reviewPublishedImageView.setVisibility(View.VISIBLE);
                holder.reviewPublishImageView.setVisibility(View.GONE);
                holder.reviewProductLinearLayout.setVisibility(View.VISIBLE);
                holder.reviewContentLinearLayout.setVisibility(View.VISIBLE);
               
            }
            // 未评论
            if (mType == 2) {
				// Awaiting-review rows hide the product and content blocks and show only the
				// publish button.
				holder.reviewPublishedImageView.setVisibility(View.GONE);
				holder.reviewPublishImageView.setVisibility(View.VISIBLE);

				holder.reviewProductLinearLayout.setVisibility(View.GONE);
				holder.reviewContentLinearLayout.setVisibility(View.GONE);

				// Reassigned on each bind for the recycled button; the handler is empty.
				holder.reviewPublishImageView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
            }
        }


        /**
         * Caches the cell's child views so rebinding a recycled row skips the findViewById
         * lookups. reviewPublishImageView holds a Button.
         */
        private class ViewHolder {
            ImageView reviewProductImageView;
            TextView reviewTitleTextView;
            LinearLayout reviewProductLinearLayout;
            RatingBar reviewRatingBar;
            TextView reviewTimeTextView;
            ImageView reviewPublishedImageView;
            Button reviewPublishImageView;
            LinearLayout reviewContentLinearLayout;
            TextView reviewContentTextView;
            View convertView;
        }
    }
    
    
    /**
     * Only delegates to the superclass and does not reload the list.
     */
    @Override
	protected void onResume() {
		super.onResume();
	}


}
