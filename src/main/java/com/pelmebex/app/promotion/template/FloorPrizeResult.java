/*
 * Shows a lottery prize result panel. The constructor inflates the layout, gives the
 * auto-scrolling list a vertical layout manager with dividers, and at once requests the prize list
 * for the banner title. On success the total count is shown, a new adapter is set and
 * auto-scrolling starts; a failed result shows its message as a toast. Each scroll state change
 * writes the first visible position plus one to a static field on PromotionNewActivity, and stop
 * halts the auto-scroll.
 */
package com.pelmebex.app.promotion.template;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.lottery.LotteryPrizeInfo;
import com.pelmebex.app.framework.adapter.AutoPollAdapter;
import com.pelmebex.app.framework.widget.AutoPollRecyclerView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.BaseUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 *
 * 功    能：开奖结果
 *
 */

public class FloorPrizeResult extends LinearLayout {
    private Context context;
    private TextView personNumber;
    private AutoPollRecyclerView recycleViewShouQiList;
    private AutoPollAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private String bannerTitle;
    private int mode;
    class  RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView,int newState){
            super.onScrollStateChanged(recyclerView, newState);
            // Stores a one-based position, so a first visible index of 0 is stored as 1; it
            // depends on the layout manager that setView assigns.
            PromotionNewActivity.onScrollStateChangedFindFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition() + 1;
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy){
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * The XML constructor neither inflates the prize layout nor loads data, so the list field
     * stays null.
     */
    public FloorPrizeResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorPrizeResult(Context context, String bannerTitle, int mode) {
        super(context);
        this.context = context;
        this.bannerTitle = bannerTitle;
        this.mode = mode;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mLayoutInflater != null) {
            // The inflater obtained above is only null-checked; the inflation itself goes through
            // LayoutInflater.from, with this as the root.
            LayoutInflater.from(context).inflate(R.layout.floor_prizeresult_layout, this);
            init();
        }
    }

    private void init(){
        findView();
        setView();
    }

    private void findView(){
        personNumber = (TextView) findViewById(R.id.tv_person_number);
        recycleViewShouQiList = (AutoPollRecyclerView) findViewById(R.id.recycle_view_shouqilist);
        // Attached before the layout manager exists, which is fine because it reads the manager
        // only when scrolling occurs.
        recycleViewShouQiList.addOnScrollListener(new RecyclerViewListener());
    }

    private void setView(){
        mLinearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recycleViewShouQiList.setLayoutManager(mLinearLayoutManager);
        recycleViewShouQiList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
        new MyAsyncTask<ResultData<LotteryPrizeInfo>>(context) {
            @Override
            public ResultData<LotteryPrizeInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new LotteryService().getUserPrizeList(bannerTitle);
            }

            @Override
            public void onLoaded(ResultData<LotteryPrizeInfo> result) throws Exception {
                // The loading indicator is closed whatever the result.
                BaseUtil.closeLoading();
                // Success requires both code 0 and the success flag; a null result does nothing
                // beyond closing the loading indicator.
                if (result != null && result.getCode() == 0 && result.isSuccess()) {
                    LotteryPrizeInfo info = result.getData();
                    personNumber.setText(info.getTotalCount() + "");
                    // Every successful load replaces the adapter, so calling getData again reloads
                    // the list.
                    mAdapter = new AutoPollAdapter(context, info.getItemList());
                    recycleViewShouQiList.setAdapter(mAdapter);
                    recycleViewShouQiList.start();
                } else if (result != null) {
                    MyToast.show(context, result.getMessage());
                }
            }
        }.executeTask();
    }

    /**
     * 停止滚动
     */
    public void stop(){
        // Covers the XML constructor path, where the list was never looked up.
        if(recycleViewShouQiList != null){
            recycleViewShouQiList.stop();
        }
    }
}
