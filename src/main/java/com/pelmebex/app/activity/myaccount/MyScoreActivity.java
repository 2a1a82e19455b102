/*
 * Shows the user's points history in two tabs, points earned and points spent, which share one
 * ListView and swap between two paging adapters. Each tab's request method builds a resolver whose
 * query() fetches the next page from MyAccountService and advances that tab's page counter when
 * the page had rows. query() does not touch views directly; it posts the total score and
 * empty-state changes to mHandler instead. The earned tab loads in onCreate, and the spent tab
 * loads on its first click. Later tab switches reuse both loaded adapters unless the other tab is
 * still loading. A per-tab generation counter lets a resolver from an older request skip page and
 * view updates.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.myaccount.point.ConsumePointInfo;
import com.pelmebex.app.entity.myaccount.point.MyPointObtainInfo;
import com.pelmebex.app.entity.myaccount.point.MyPointUseInfo;
import com.pelmebex.app.entity.myaccount.point.ObtainPointInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

/**
 * 
 * 描述： (我的积分明细)
 */
public class MyScoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows requested per page from both point services; it is passed first, before the page
     * number.
     */
    private static final int PAGE_SIZE = 10;

    private FrameLayout mObtainHeaderLayout, mUsageHeaderLayout;

    private ListView mListView;

    /**
     * Rebuilt on every earned-tab request and also handed to mObtainListener, so scroll-driven
     * loads read and advance the same page counter as the first query.
     */
    private CBCollectionResolver<ObtainPointInfo> mObtainResolver;

    /** 赚取积分数据 */
    private MyPointObtainInfo mMyPointObtainInfo;

    /** 使用积分数据 */
    private MyPointUseInfo mMyPointUseInfo;

    /** 赚取积分LOG */
    private MyScoreObtainAdapter mObtainAdapter;

    /** 使用积分LOG */
    private MyScoreConsumeAdapter mUsageAdapter;

    /**
     * Shared by both tabs and replaced whenever either request method runs, so it is only bound to
     * the adapter of the most recent request.
     */
    private CollectionStateObserver mCollectionStateObserver;

    private CBCollectionResolver<ConsumePointInfo> mUsageResolver;

    /**
     * Kept so a tab switch can reinstall the matching scroll listener without building a new
     * resolver.
     */
    private MyDecoratedAdapter.ListScrollListener mObtainListener, mUsageListener;

    private TextView mObtainHeaderTextView, mUsageHeaderTextView;

    private LinearLayout mNotEmptyLayout;

    private TextView mEmptyTextView;

    /** 赚取积分LOG当前页码 */
    private int mObtainCurrentPageNumber = 1;
    /** 使用积分LOG当前页码 */
    private int mUsageCurrentPageNumber = 1;
    /**
     * Raised by each new request for its tab; a resolver compares the value it captured with this
     * field to tell whether a newer request has replaced it. Volatile, so a read in query() sees
     * the latest increment made by the activity.
     */
    private volatile int mObtainQueryGeneration = 0;
    private volatile int mUsageQueryGeneration = 0;

    /** 积分总额 */
    private final int MSG_TOTAL_SCORES = 0;
    /** 赚取积分列表为空 */
    private final int MSG_OBTAIN_LOG_EMPTY = 1;
    /** 使用积分列表为空 */
    private final int MSG_USAGE_LOG_EMPTY = 2;

    /**
     * Applies the messages posted from the resolvers' query() methods to the views. It must be
     * assigned before the first startQuery, which is why it is created before
     * requestObtainScoreInfosList runs.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化title
        putContentView(R.layout.myaccount_score_layout, R.string.myaccount_myaccount_point_layout);

        initHeaderView();
        initContentView();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // Posted only when the earned tab's first page is empty; it hides the loading view
                // and the list area and shows the earned-tab empty text.
                case MSG_OBTAIN_LOG_EMPTY:
                    //赚取积分
                    View view = findViewById(R.id.loading);
                    view.setVisibility(View.GONE);

                    mEmptyTextView.setText(R.string.myaccount_validscore_obtainlog_empty);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    mNotEmptyLayout.setVisibility(View.GONE);
                    break;

                case MSG_USAGE_LOG_EMPTY:
                    //使用积分
                    view = findViewById(R.id.loading);
                    view.setVisibility(View.GONE);

                    mEmptyTextView.setText(R.string.myaccount_validscore_usagelog_empty);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    mNotEmptyLayout.setVisibility(View.GONE);
                    break;
                // msg.obj holds the total as a string; for a total of 120 the label shows the
                // prefix, then 120 in bold colored text, then the unit.
                case MSG_TOTAL_SCORES:
                    //积分总额
                    TextView tv = (TextView) findViewById(R.id.my_point_total);
                    String html = StringUtil.format("当前可用积分: <font color='#7ACAF8'><b>{0}</b></font>积分", String.valueOf(msg.obj));
                    tv.setText(Html.fromHtml(html));
                    break;
                }
            }

        };
        // Only the earned tab loads at start; the spent tab waits for its first click.
        requestObtainScoreInfosList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUsageAdapter stays null until the spent tab is first opened, hence the null checks here
        // and in onStop and onRestart.
        if (mObtainAdapter != null) {
            mObtainAdapter.setVisible(true);
        }
        if (mUsageAdapter != null) {
            mUsageAdapter.setVisible(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mObtainAdapter != null) {
            mObtainAdapter.setVisible(false);
        }
        if (mUsageAdapter != null) {
            mUsageAdapter.setVisible(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Forces both lists to rebind their rows when the activity comes back from the stopped
        // state.
        if (mObtainAdapter != null) {
            mObtainAdapter.notifyDataSetChanged();
        }
        if (mUsageAdapter != null) {
            mUsageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 
     * 描述：初始化头部导航
     */
    private void initHeaderView() {
        mObtainHeaderLayout = (FrameLayout) findViewById(R.id.myaccount_obtain_tab);
        mUsageHeaderLayout = (FrameLayout) findViewById(R.id.myaccount_use_tab);

        mObtainHeaderTextView = (TextView) findViewById(R.id.myaccount_obtain_textview);
        mUsageHeaderTextView = (TextView) findViewById(R.id.myaccount_use_textview);

        mObtainHeaderLayout.setOnClickListener(this);
        mUsageHeaderLayout.setOnClickListener(this);
    }

    /**
     * 
     * 描述：初始化内容区域
     */
    private void initContentView() {
        mListView = (ListView) findViewById(R.id.myaccount_score_log_listview);
        mNotEmptyLayout = (LinearLayout) findViewById(R.id.myaccount_score_not_empty);
        mEmptyTextView = (TextView) findViewById(R.id.myaccount_score_empty);
    }

    /**
     * 
     * 描述：请求赚取积分数据
     */
    private void requestObtainScoreInfosList() {
        // Reset to 1 so the new resolver starts from the first page, even if an earlier resolver
        // had already advanced the shared counter.
        mObtainCurrentPageNumber = 1;
        // Captured by the resolver below. For example, a second request raises the field from 1 to
        // 2, so a query still run by the first resolver sees 1 != 2.
        final int generation = ++mObtainQueryGeneration;

        mObtainResolver = new CBCollectionResolver<ObtainPointInfo>() {
            @Override
            public HasCollection<ObtainPointInfo> query() throws IOException, ServiceException,
                    BizException {
                //赚取积分
                mMyPointObtainInfo =
                        new MyAccountService().getObtainPointInfo(PAGE_SIZE, mObtainCurrentPageNumber);
                // A stale resolver returns what it fetched, but it neither advances the page
                // counter nor posts messages, so it cannot change the newer request's paging or
                // views.
                if (generation != mObtainQueryGeneration) {
                    return mMyPointObtainInfo;
                }

                //如果是第一页，异步获得积分总额
                if (mMyPointObtainInfo!=null && mObtainCurrentPageNumber == 1) {
                    Message msg = new Message();
                    msg.what = MSG_TOTAL_SCORES;
                    msg.obj = String.valueOf(mMyPointObtainInfo.getTotalScores());
                    mHandler.sendMessage(msg);
                }

                // For example, page 1 returns 10 rows, the counter becomes 2, and the next
                // scroll-driven query asks for page 2. A null or empty page leaves the counter
                // unchanged.
                if (mMyPointObtainInfo != null && mMyPointObtainInfo.getObtainPointInfoList() != null
                        && mMyPointObtainInfo.getObtainPointInfoList().size() > 0) {
                    mObtainCurrentPageNumber += 1;
                }
                else if (mObtainCurrentPageNumber == 1) {
                    Message msg = new Message();
                    msg.what = MSG_OBTAIN_LOG_EMPTY;
                    mHandler.sendMessage(msg);
                }
                return mMyPointObtainInfo;
            }
        };

        // A fresh observer is bound to this activity and to the new adapter before the query
        // starts.
        mCollectionStateObserver = new CollectionStateObserver();
        mCollectionStateObserver.setActivity(this);

        mObtainAdapter = new MyScoreObtainAdapter(this);
        mObtainAdapter.setVisible(true);

        mCollectionStateObserver.setAdapters(mObtainAdapter);
        mListView.setAdapter(mObtainAdapter);
        mObtainAdapter.startQuery(mObtainResolver);
        // The scroll listener gets the same resolver, so later pages continue from
        // mObtainCurrentPageNumber as advanced by the first query.
        mObtainListener = new MyDecoratedAdapter.ListScrollListener(mObtainAdapter, mObtainResolver);
        mListView.setOnScrollListener(mObtainListener);
    }

    /**
     * 
     * 描述：请求使用积分数据
     */
    private void requestUsageScoreInfosList() {
        // Same reset and generation capture as the earned tab, using the spent tab's own counters.
        mUsageCurrentPageNumber = 1;
        final int generation = ++mUsageQueryGeneration;
        mUsageResolver = new CBCollectionResolver<ConsumePointInfo>() {
            @Override
            public HasCollection<ConsumePointInfo> query() throws IOException, ServiceException,
                    BizException {
                //使用积分
                mMyPointUseInfo =
                        new MyAccountService().getUsePointInfo(PAGE_SIZE, mUsageCurrentPageNumber);
                // Same stale-request guard as the earned tab: no page advance and no empty
                // message.
                if (generation != mUsageQueryGeneration) {
                    return mMyPointUseInfo;
                }

                // Unlike the earned tab, no total is posted here. Only a non-empty page advances
                // the counter, for example from 1 to 2.
                if (mMyPointUseInfo != null && mMyPointUseInfo.getConsumePointInfoList() != null
                        && mMyPointUseInfo.getConsumePointInfoList().size() > 0) {
                    mUsageCurrentPageNumber += 1;
                }
                else if (mUsageCurrentPageNumber == 1) {
                    Message msg = new Message();
                    msg.what = MSG_USAGE_LOG_EMPTY;
                    mHandler.sendMessage(msg);
                }
                return mMyPointUseInfo;
            }
        };

        //设置CollectionStateObserver
        mCollectionStateObserver = new CollectionStateObserver();
        mCollectionStateObserver.setActivity(this);

        mUsageAdapter = new MyScoreConsumeAdapter(this);
        mUsageAdapter.setVisible(true);
        mCollectionStateObserver.setAdapters(mUsageAdapter);

        // Undoes any empty state the earned tab left behind before the spent list is attached.
        mNotEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.GONE);
        mListView.setAdapter(mUsageAdapter);
        mUsageAdapter.startQuery(mUsageResolver);
        mUsageListener = new MyDecoratedAdapter.ListScrollListener(mUsageAdapter, mUsageResolver);
        mListView.setOnScrollListener(mUsageListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 赚取积分
        case R.id.myaccount_obtain_tab:
            showTabLeft();

            // The earned adapter is reused only if both adapters exist and the spent one is not
            // loading. Otherwise, including a click before the spent tab has ever loaded, the
            // earned list is requested again from page 1.
            if (mObtainAdapter != null && mUsageAdapter != null && !mUsageAdapter.isLoading()) {
                // An empty earned list shows the empty text without putting the earned adapter
                // back on the ListView.
                if (mObtainAdapter.getList().size() == 0) {
                    mEmptyTextView.setText(R.string.myaccount_validscore_obtainlog_empty);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    mNotEmptyLayout.setVisibility(View.GONE);
                }
                else {
                    //设值List
                    mNotEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyTextView.setVisibility(View.GONE);
                    mListView.setAdapter(mObtainAdapter);
                    mListView.setOnScrollListener(mObtainListener);
                }
            }
            else {
                requestObtainScoreInfosList();
            }
            break;

            // 使用积分
        case R.id.myaccount_use_tab:
            showTabRight();

            // Mirror of the earned-tab check. The first click on this tab always takes the else
            // branch, because mUsageAdapter is still null.
            if (mUsageAdapter != null && mObtainAdapter != null && !mObtainAdapter.isLoading()) {
                if (mUsageAdapter.getList().size() == 0) {
                    mEmptyTextView.setText(R.string.myaccount_validscore_usagelog_empty);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    mNotEmptyLayout.setVisibility(View.GONE);
                }
                else {
                    //设值List
                    mNotEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyTextView.setVisibility(View.GONE);
                    mListView.setAdapter(mUsageAdapter);
                    mListView.setOnScrollListener(mUsageListener);
                }
            }
            else {
                requestUsageScoreInfosList();
            }
            break;

        default:
            break;
        }
    }

    /**
     * 
     * 描述：点击赚取积分标签页
     */
    private void showTabLeft() {
        // 赚取积分
        mObtainHeaderLayout.setBackgroundResource(R.drawable.tab_cmt_left_current);
        // The selected tab gets the current background and white text; the other tab gets the
        // plain background and red text. showTabRight swaps these.
        mObtainHeaderTextView.setTextColor(getResources().getColor(R.color.white));
        // 使用积分
        mUsageHeaderLayout.setBackgroundResource(R.drawable.tab_cmt_right);
        mUsageHeaderTextView.setTextColor(getResources().getColor(R.color.product_tab_red));
    }

    /**
     * 
     * 描述：点击使用积分标签页
     */
    private void showTabRight() {
        // 赚取积分
        mObtainHeaderLayout.setBackgroundResource(R.drawable.tab_cmt_left);
        mObtainHeaderTextView.setTextColor(getResources().getColor(R.color.product_tab_red));
        // 使用积分
        mUsageHeaderLayout.setBackgroundResource(R.drawable.tab_cmt_right_current);
        mUsageHeaderTextView.setTextColor(getResources().getColor(R.color.white));
    }

}
