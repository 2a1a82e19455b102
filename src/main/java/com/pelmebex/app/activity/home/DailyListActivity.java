/*
 * Shows one of three product lists from the home info, chosen by the intent's type extra. The same
 * extra picks the screen title, with a default used for unknown values. A CBContentResolver
 * fetches the home info, and onLoaded binds the list that matches the type to the grid, or shows
 * an empty label and hides the grid.
 */
package com.pelmebex.app.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.home.HomeInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * @description 今日之卖列表
 */
public class DailyListActivity extends BaseActivity {
    private CBContentResolver<HomeInfo> mResolver;
    private GridView dailyListView;
    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown type keeps the default title, which is the same title as
        // TodaySeller.
        this.pageType = this.getIntent().getStringExtra("type");


        String titleString = "今日特卖";
        if ("TodaySeller".equals(pageType)) {
            titleString = "今日特卖";
        } else if ("Recomend".equals(pageType)) {
            titleString = "热门推荐";
        } else if ("NewProduct".equals(pageType)) {
            titleString = "新品上市";
        }
        putContentView(R.layout.daily_list_layout, titleString);
        // findView must run before getData, because onLoaded uses dailyListView.
        findView();
        getData();
    }

    private void findView() {
        dailyListView = ((GridView) this.findViewById(R.id.daily_listview));
    }

    private void getData() {
        mResolver = new CBContentResolver<HomeInfo>() {

            @Override
            public HomeInfo query() throws IOException, ServiceException,
                    BizException {
                // Only the data part of the home info response is returned to onLoaded.
                return new HomeService().getHomeInfo().getData();
            }

            @Override
            public void onLoaded(HomeInfo result) {
                // Reads the same type extra again, so it matches the value read in onCreate.
                pageType = DailyListActivity.this.getIntent().getStringExtra(
                        "type");
                // Each branch requires a non-null result, a non-empty list and a matching type.
                // For example, type Recomend with an empty hot sale list fails every branch and
                // shows the empty label. NewProduct maps to getRecommendProducts.
                if (result != null
                        && result.getTodayHotSaleProducts().size() > 0
                        && "TodaySeller".equals(pageType)) {
                    setContentView(result.getTodayHotSaleProducts());
                } else if (result != null
                        && result.getHotSaleProducts().size() > 0
                        && "Recomend".equals(pageType)) {
                    setContentView(result.getHotSaleProducts());
                } else if (result != null
                        && result.getRecommendProducts().size() > 0
                        && "NewProduct".equals(pageType)) {
                    setContentView(result.getRecommendProducts());
                } else {
                    ((TextView) findViewById(R.id.daily_list_linearlayout_empty_layout))
                            .setVisibility(View.VISIBLE);
                    dailyListView.setVisibility(View.GONE);
                }

            }
        };
        // The observer is given the content root plus the grid, loading and error view ids, and is
        // bound to the resolver before startQuery.
        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getWindow().getDecorView().findViewById(
                android.R.id.content), R.id.daily_listview, R.id.loading,
                R.id.error);
        observer.setResolver(mResolver);
        mResolver.setVisible(true);
        mResolver.startQuery();

    }

    private void setContentView(List<RecommendItemInfo> result) {

        // A new adapter is built from the chosen list each time the data loads.
        DailyListAdapter adapter = new DailyListAdapter(this, result);
        dailyListView.setAdapter(adapter);
    }
}
