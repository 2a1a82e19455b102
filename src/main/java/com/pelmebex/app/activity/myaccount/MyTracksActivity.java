/*
 * Shows the user's browsing history as a paged two-column grid. onCreate builds the views and
 * loads page 1 through MyTrackService in a MyAsyncTask, ten items per page. Page 1 replaces the
 * adapter data and later pages are appended. When the grid asks for more, the next page is fetched
 * only while the current page is below the page count from the last response. page and totalPage
 * carry that state between loads, and the refresh layout handed to the load-more callback is kept
 * so that a later-page load can end its loading state.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.MyTrackHolder;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.MyTrackEntity;
import com.pelmebex.app.framework.widget.recycleview.BGARefreshLayout;
import com.pelmebex.app.framework.widget.recycleview.XRecyclerView;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.webservice.store.MyTrackService;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

import org.piwik.sdk.extra.TrackHelper;

/**
 * @功能描述 我的足迹
 */

public class MyTracksActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    protected XRecyclerView mRecyclerView;
    protected TextView btnBack;
    protected TextView tvTopTitle;
    protected LinearLayout linLoadding;
    protected LinearLayout linNoData;
    protected TextView errormessage;
    protected Button retry;
    protected TextView btnGoHome;
    private BGARefreshLayout refreshLayout;
    /**
     * Both are overwritten from each response's page info; totalPage starts at 0, so load-more
     * returns false until the first response arrives.
     */
    private int page = 1,totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_track1);
        initView();
        initData(1);
        // Records a screen view for this page with the analytics tracker.
        TrackHelper.track().screen("/activity_my_track").title("我的足迹").with(getTracker());
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.mXRecyclerView);
        errormessage = (TextView) findViewById(R.id.errormessage);
        linLoadding = (LinearLayout) findViewById(R.id.lin_loadding);
        linNoData = (LinearLayout) findViewById(R.id.lin_no_data);
        retry = (Button) findViewById(R.id.retry);
        btnGoHome = (TextView) findViewById(R.id.btn_go_home);
        btnBack = (TextView) findViewById(R.id.btn_back);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText(getString(R.string.my_track));
        retry.setOnClickListener(this);
        btnGoHome.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        //网格布局
        mRecyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.getRecyclerView().getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());

        // MyTrackHolder renders each history item in the grid.
        mRecyclerView.getAdapter().bindHolder(new MyTrackHolder());
        //添加分割线
        mRecyclerView.getRecyclerView().addItemDecoration(new RecycleDividerGridItem(this, R.color.grid_item_divide, 2));
        //设置代理
        mRecyclerView.setDelegate(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_go_home://直接购物
                IntentUtil.redirectToNextActivity(MyTracksActivity.this, HomeTemplateActivity.class);
                break;
            case R.id.retry://重试
                // Retry reloads page 1, so the result replaces the list instead of appending to
                // it.
                initData(1);
                break;
        }
    }

    private void initData(int pageIndex) {
        new MyAsyncTask<MyTrackEntity>(this) {
            @Override
            public MyTrackEntity callService() throws IOException, JsonParseException, BizException, ServiceException {
                // The page size is fixed at 10.
                return new MyTrackService().getMyTaskList(pageIndex,10);
            }

            @Override
            public void onLoaded(MyTrackEntity result) throws Exception {
                if (result != null) {
                    // The current page comes from the response, not from the requested index.
                    page=result.getPageInfo().getPageIndex();
                    totalPage=result.getPageInfo().getPageCount();
                    if (result.getResultList() != null && result.getResultList().size() > 0) {
                        // endLoadingMore and endRefreshing run only for later pages, where
                        // refreshLayout has been set by the load-more callback.
                        if(page==1){
                            mRecyclerView.getAdapter().setData(0,result.getResultList());
                        }else {
                            mRecyclerView.getAdapter().addDataAll(0,result.getResultList());
                            refreshLayout.endLoadingMore();
                            refreshLayout.endRefreshing();
                        }
                    } else {
                        linLoadding.setVisibility(View.GONE);
                        linNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    linNoData.setVisibility(View.VISIBLE);
                }
                // The loading view is hidden on every path, including a null result.
                linLoadding.setVisibility(View.GONE);
            }
        }.executeTask();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout=refreshLayout;
        // For example, after a response with pageIndex 2 and pageCount 3, page 3 is requested and
        // true is returned; once page 3 is loaded, 3 < 3 fails and false tells the layout there is
        // no more.
        if(page<totalPage){
            initData(page+1);
            return true;
        }else {
            return false;
        }
    }
}
