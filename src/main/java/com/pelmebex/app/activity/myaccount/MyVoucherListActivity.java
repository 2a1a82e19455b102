/*
 * Lists the user's coupons in a paging ListView, 20 per page starting at page 0, and shows an
 * empty-state text when the first page has none. requestDataList wires a resolver, adapter, state
 * observer and scroll listener together. The resolver advances mPageNumber after each non-empty
 * page and reports a first-page miss to mHandler. The inner adapter binds each coupon to a card,
 * graying expired or used ones and cycling five colors for the rest.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.myaccount.voucher.MyVoucherInfos;
import com.pelmebex.app.entity.myaccount.voucher.VoucherInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

/**
 * 
 * 描述： (优惠券的列表信息)
 * 
 */
public class MyVoucherListActivity extends BaseActivity {
    private ListView mListView;
    private TextView emptyTextView;
    private Handler mHandler;
    /** MyAccountService 服务器返回的的数据为空 */
    private final int MSG_VOUCHER_LIST_EMPTY = 1;
    /**
     * Zero-based here, unlike the score screen's counters, which start at 1; it advances only
     * after a non-empty page.
     */
    private int mPageNumber = 0;
    private LinearLayout mContentLayout;

    /**
     * images and fontColors are parallel five-entry arrays indexed by the same pos % 5, so each
     * card's background matches its name color.
     */
    private int[] images = { R.drawable.coupon_bg_green, R.drawable.coupon_bg_light_blue,
            R.drawable.coupon_bg_red, R.drawable.coupon_bg_yellow, R.drawable.coupon_bg_blue };
    private int[] fontColors = { R.color.maccount_voucher_font_green,
            R.color.maccount_voucher_font_light_blue, R.color.maccount_voucher_font_red,
            R.color.maccount_voucher_font_yellow, R.color.maccount_voucher_font_blue };
    /**
     * Gray pair used instead of the cycled colors when a coupon is expired or used.
     */
    private int failCoucherFontColor = R.color.maccount_voucher_font_gray;
    private int failCoucherImage = R.drawable.coupon_bg_gray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.myaccount_voucher_list, R.string.myaccount_vercher_list);
        // Receives the empty-list message posted from the resolver's query() and swaps the content
        // area for the empty text.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_VOUCHER_LIST_EMPTY:
                    emptyTextView.setText(R.string.myaccount_coupon_empty);
                    emptyTextView.setVisibility(View.VISIBLE);
                    mContentLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
                }
            }
        };
        // 查找视图
        findView();
        // findView must run first, because requestDataList attaches the adapter to mListView and
        // the empty message uses mContentLayout and emptyTextView.
        requestDataList();
    }

    private void findView() {
        mContentLayout = (LinearLayout) findViewById(R.id.myaccount_voucher_list_not_empty);
        mListView = (ListView) findViewById(R.id.myaccount_voucher_list_listview);
        emptyTextView = (TextView) findViewById(R.id.myaccount_voucher_list_empty);
    }

    private void requestDataList() {
        // Held only by the adapter and the scroll listener; both share it, so every page request
        // reads the same mPageNumber.
        CBCollectionResolver<VoucherInfo> mResolver = new CBCollectionResolver<VoucherInfo>() {

            @Override
            public HasCollection<VoucherInfo> query() throws IOException, ServiceException,
                    BizException {
                // Arguments are page number then page size, the reverse order of
                // MyAccountService's point calls.
                MyVoucherInfos myVoucherInfos =
                        new MyAccountService().getCouponListNew(mPageNumber, 20);
                // For example, page 0 returns rows, so mPageNumber becomes 1 and the next
                // scroll-driven query asks for page 1.
                if (myVoucherInfos != null && myVoucherInfos.getList() != null
                        && myVoucherInfos.getList().size() > 0) {
                    mPageNumber++;
                }
                else if (mPageNumber == 0) {
                    Message msg = new Message();
                    msg.what = MSG_VOUCHER_LIST_EMPTY;
                    mHandler.sendMessage(msg);
                }
                return myVoucherInfos;
            }
        };
        CollectionStateObserver mObserver = new CollectionStateObserver();
        mObserver.setActivity(this);
        VoucherListAdapter mAdapter = new VoucherListAdapter(this);
        mAdapter.setVisible(true);
        mListView.setAdapter(mAdapter);
        mObserver.setAdapters(mAdapter);
        mListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
        mAdapter.startQuery(mResolver);
    }

    /**
     * Supplies MyDecoratedAdapter with three row kinds: an error row with a retry button, a
     * loading row, and a coupon card for each item.
     */
    private class VoucherListAdapter extends MyDecoratedAdapter<VoucherInfo> {
        private Context mContext;

        /**
         * Holds only the item bound most recently; fillData receives the item as its own
         * parameter.
         */
        private VoucherInfo voucherInfo;

        private LayoutInflater mLayoutInflater;

        public VoucherListAdapter(Context context) {
            super(context);
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.frm_list_item_error, parent, false);
            // The retry button hands control back to the base adapter's retry().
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
            return mLayoutInflater.inflate(R.layout.frm_list_item_loading, parent, false);
        }

        @Override
        protected View newNormalView(final int pos, View convertView, ViewGroup parent) {
            VoucherAdapterViewHolder viewHolder;
            // A recycled view without a holder tag is treated like a missing one and replaced by a
            // freshly inflated cell.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new VoucherAdapterViewHolder();

                // Inflated without a parent, so the layout_ attributes on the cell's root are not
                // applied.
                convertView = mLayoutInflater.inflate(R.layout.myaccount_voucher_list_cell, null);
                viewHolder.couponLayout =
                        (LinearLayout) convertView.findViewById(R.id.myaccount_mycoupon_layout);
                viewHolder.couponNameTextView =
                        (TextView) convertView.findViewById(R.id.myaccount_coupon_item_name);
                viewHolder.couponactivityTextView =
                        (TextView) convertView
                                .findViewById(R.id.myaccount_coupon_activity_textview);
                viewHolder.couponNumTextView =
                        (TextView) convertView.findViewById(R.id.myaccount_coupon_item_number);
                viewHolder.beginDaTextView =
                        (TextView) convertView.findViewById(R.id.myaccount_coupon_item_begin_date);
                viewHolder.endDaTextView =
                        (TextView) convertView.findViewById(R.id.myaccount_coupon_item_end_date);

                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (VoucherAdapterViewHolder) convertView.getTag();
            }
            voucherInfo = (VoucherInfo) getItem(pos);
            fillData(viewHolder, voucherInfo, pos);
            return convertView;
        }

        private void fillData(VoucherAdapterViewHolder viewHolder, VoucherInfo voucherInfo, int pos) {
            // A null item leaves a recycled card showing whatever it was last bound to.
            if (voucherInfo != null) {
                viewHolder.couponNameTextView.setText(voucherInfo.getName());
                // A merchant number of 1 gets the platform-wide label; any other merchant gets its
                // promotion owner's name.
                if (voucherInfo.getMerchantSysNo() == 1) {
                    viewHolder.couponactivityTextView.setText("示例商城全网通用");
                }
                else {
                    viewHolder.couponactivityTextView.setText("商户专享：" + voucherInfo.getPromotionOwner());
                }
                viewHolder.couponNumTextView.setText("优惠券码：" + voucherInfo.getPromotionCode());
                viewHolder.endDaTextView.setText("失效日期：" + voucherInfo.getExpiringTo());
                viewHolder.beginDaTextView.setText("生效日期：" + voucherInfo.getBeginDateStr());
                // An expired coupon, or one whose used flag is 1, overrides the color cycle with
                // the gray pair.
                if (voucherInfo.isIsExpired() || voucherInfo.getIsUsed() == 1) {
                    viewHolder.couponLayout.setBackgroundResource(failCoucherImage);
                    viewHolder.couponNameTextView.setTextColor(getResources().getColor(
                            failCoucherFontColor));
                }
                else {
                    // For example, position 7 gives 7 % 5 = 2, which selects the red background
                    // and the red font color.
                    viewHolder.couponLayout.setBackgroundResource(images[pos % 5]);
                    viewHolder.couponNameTextView.setTextColor(getResources().getColor(
                            fontColors[pos % 5]));
                }
            }
        }

        /**
         * 
         * 描述：viewHolder
         * 
         */
        private final class VoucherAdapterViewHolder {
            /**
             * 优惠券布局
             */
            LinearLayout couponLayout;
            /**
             * 优惠券名称
             */
            TextView couponNameTextView;
            /**
             * 优惠券详细信息
             */
            TextView couponactivityTextView;
            /**
             * 优惠券码
             */
            TextView couponNumTextView;
            /**
             * 开始日期
             */
            TextView beginDaTextView;
            /**
             * 结束日期，失效日期
             */
            TextView endDaTextView;
        }
    }
}
