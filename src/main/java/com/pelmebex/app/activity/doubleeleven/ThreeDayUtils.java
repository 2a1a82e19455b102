/*
 * Drives one day's box on the check-in screen. The constructor looks up the box's views in the
 * hosting activity and registers itself as their click listener. updateThreedayView redraws the
 * box for a state number and writes a tag on the button that records which action the next tap
 * runs. Taps go through onClick to dayOnclick, which shows a popup, requests a share token, opens
 * a promotion page or starts service calls. Those calls chain through MyAsyncTask callbacks and
 * end by redrawing the box, reading per-day data from the two maps that the owner sets through the
 * setters.
 */
package com.pelmebex.app.activity.doubleeleven;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.doubleeleven.CheckedIn;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Map;

public class ThreeDayUtils implements View.OnClickListener {
    private Context context;

    /**
     * Maps the integer day key to the record number that updateSignStatus sends to the service. It
     * is read only after a positive order count, so it must be set, and must hold an entry for
     * this day, before the button reaches tag 1004; the Integer is unboxed into an int parameter.
     */
    private Map<Integer, Integer> signListSysoMap;

    /**
     * Per-day check-in records, of which only getRegisterCount is read, to build the
     * helpers-still-needed text after a make-up sign-in succeeds. A missing entry for the day is
     * treated as a count of zero, but the map itself must have been set first.
     */
    private Map<Integer,CheckedIn> signMap;


    private LinearLayout threedayMainLayout;
    private TextView threedayMoneyYuan;
    private FrameLayout threedayStatus1;
    private TextView threedayMoney;
    private TextView threedayMoneySign;
    private TextView threedayMoneyStatus;
    private TextView threedayMoneyUp;
    private TextView threedayBtn1;
    private ImageView threedayCheckedinBgLayout;
    private TextView threedayCheckedinTv;

    /**
     * The activity's layout must contain every id looked up below, because each result is cast and
     * used with no check.
     */
    public ThreeDayUtils(CheckInSevenDaysActivity activity){
        this.context = activity;
        threedayMainLayout = (LinearLayout)activity.findViewById(R.id.double_eleven_box_threeday_main_container);
        threedayMoneyYuan = (TextView)activity.findViewById(R.id.double_eleven_box_layout_threeday_money_yuan);
        threedayStatus1 = (FrameLayout)activity.findViewById(R.id.double_eleven_box_layout_threeday_inner_status1);
        threedayMoney = (TextView)activity.findViewById(R.id.double_eleven_box_layout_threeday_money);
        threedayMoneySign = (TextView)activity.findViewById(R.id.double_eleven_box_layout_threeday_money_sign);
        threedayMoneyStatus = (TextView)activity.findViewById(R.id.double_eleven_box_layout_threeday_money_status);
        threedayMoneyUp = (TextView)activity.findViewById(R.id.double_eleven_box_layout_threeday_money_up);
        threedayBtn1 = (TextView)activity.findViewById(R.id.double_eleven_box_layout_threeday_btn1);
        threedayCheckedinBgLayout = (ImageView)activity.findViewById(R.id.double_eleven_box_layout_threeday_checkedin_bg_layout);
        threedayCheckedinTv = (TextView)activity.findViewById(R.id.double_eleven_box_layout_threeday_checkedin_tv);

        // The image gets the same listener below, and onClick tells the two apart by view id.
        threedayBtn1.setOnClickListener(this);
        // Starting on tag 1000 means a tap before any updateThreedayView call opens the view-only
        // popup.
        threedayBtn1.setTag(1000);
        threedayCheckedinBgLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; only the button's branch consults its tag.
        switch(v.getId())
        {
            case R.id.double_eleven_box_layout_threeday_btn1:
                // The tag is stored as an Integer, so toString followed by Integer.valueOf
                // recovers the same action code.
                dayOnclick(Integer.valueOf(v.getTag().toString()));
                break;
            case R.id.double_eleven_box_layout_threeday_checkedin_bg_layout:
                //打开活动页
                Bundle bundle = new Bundle();
                // This fixed promotion number is the same one the 1004 branch uses, so the
                // checked-in image and the post-check-in button open the same page.
                bundle.putInt("PROMOTION_SYSNO",1756);
                IntentUtil.redirectToNextActivity(context,PromotionNewActivity.class,bundle);
                break;
        }
    }


    /**
     * Runs the action stored in the button's tag. The tags come from updateThreedayView: state 0
     * sets 1000, 1 sets 1001, 2 sets 1004, 5 sets 1002 and 6 sets 1003, while states 3 and 4 hide
     * the button. A tag with no case does nothing.
     */
    private void dayOnclick(int Tag) {
        switch (Tag) {
            case 1000:
                // The popup content is looked up in a shared map by a string key: this day's fixed
                // key followed by the tag digits. Entries must be stored under the same
                // concatenation, or the lookup finds nothing.
                DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161107)+"1000"), "");
                break;
            case 1001:
                DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161107)+"1001"), "");
                // Status 0 records the shopping check-in. On success userSign redraws the box as
                // state 2, whose tag 1004 leads to the order-count check.
                userSign(0);
                break;
            case 1002://好友补签
                // Requests a share token for the make-up invitation and also records a status-3
                // sign-in. A successful sign-in redraws the box as state 6 with the number of
                // helpers still needed.
                CheckInServiceUtils.getShareToken(context,20161107,1002);
                userSign(3);
                break;
            case 1003://好友帮领
                // Only requests the share token; nothing here redraws the box.
                CheckInServiceUtils.getShareToken(context,20161107,1003);
                break;
            case 1004:
                //打开活动页
                Bundle bundle0 = new Bundle();
                bundle0.putInt("PROMOTION_SYSNO",1756);
                // The page is opened first and the order count queried after it. The count's
                // callback can still redraw this box while the user is on the promotion page.
                IntentUtil.redirectToNextActivity(context,PromotionNewActivity.class,bundle0);

                //查询订单数量
                getCustomerSOQty(1,"2016-11-07");

                break;
        }
    }

    /***
     * 获取订单数量
     *
     */
    private void getCustomerSOQty(final int status, final String signedDate) {
        // callService performs the request, onLoaded receives its result, and executeTask starts
        // the task.
        new MyAsyncTask<ResultData<Integer>>(context) {
            @Override
            public ResultData<Integer> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().getCustomerSOQty(signedDate);
            }

            @Override
            public void onLoaded(ResultData<Integer> result) throws Exception {
                // Only a successful result with a positive count goes on. Zero orders or a failed
                // call leave the box in state 2, so the button can be tapped again.
                if (result.isSuccess() && result.getData() > 0) {
                    // The record number for this day comes from signListSysoMap, so that map must
                    // already hold it.
                    updateSignStatus(status,signListSysoMap.get(20161107),signedDate);
                }
            }
        }.executeTask();

    }

    /**
     * 签到状态更新
     *
     */
    private void updateSignStatus(final int status,final int sysNo,final String signedDate) {
        // Sends the status together with the day's record number. On success the box is redrawn as
        // state 4, the checked-in state; a failed result leaves the box as it was.
        new MyAsyncTask<ResultData<String>>(context) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().updateSignStatus(status,sysNo);
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                if (result.isSuccess()) {
                    updateThreedayView(4,-1);
                }
            }
        }.executeTask();
    }

    /**
     * 用户签到
     */
    private void userSign(final int status) {
        // The status decides the follow-up: 0 redraws the box as state 2, 3 redraws it as state 6,
        // and any other status or a failed result leaves the box unchanged.
        new MyAsyncTask<ResultData<String>>(context) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().userSign(status,"2016-11-07");
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                if(status ==0 && result.isSuccess()) {
                    updateThreedayView(2,-1);
                }
                else if(status ==3 && result.isSuccess()){
                    // A missing entry falls back to zero, which makes state 6 show that two
                    // helpers are still needed.
                    if(signMap.get(20161107)!=null){
                        updateThreedayView(6,signMap.get(20161107).getRegisterCount());
                    }else{
                        updateThreedayView(6,0);
                    }
                }
            }
        }.executeTask();
    }

    /**
     * Redraws the box for one state number. Each case sets only the views it names, so anything a
     * case leaves alone keeps what an earlier state gave it. registerCount is read only by state
     * 6, where -1 means show no count. States 0, 1 and 2 share the same amount styling and differ
     * only in the button's text, background and tag.
     */
    public void updateThreedayView(int sign,int registerCount){
        switch (sign){
            case 0:
                //金额
                threedayMoney.setText("1");
                threedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                //状态
                threedayMoneyUp.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyStatus.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyUp.setVisibility(View.VISIBLE);
                threedayMoneyStatus.setVisibility(View.VISIBLE);
                //补签提示
                threedayCheckedinTv.setVisibility(View.GONE);
                //图片
                threedayCheckedinBgLayout.setVisibility(View.GONE);
                //按钮
                threedayBtn1.setTextColor(context.getResources().getColor(R.color.white));
                threedayBtn1.setText("查看");
                // Tag 1000 makes the next tap open the view-only popup, with no service call.
                threedayBtn1.setTag(1000);
                break;
            case 1:
                //金额
                threedayMoney.setText("1");
                threedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));

                //状态
                threedayMoneyUp.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyStatus.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyUp.setVisibility(View.VISIBLE);
                threedayMoneyStatus.setVisibility(View.VISIBLE);
                //补签提示
                threedayCheckedinTv.setVisibility(View.GONE);
                //图片
                threedayCheckedinBgLayout.setVisibility(View.GONE);

                //按钮
                threedayBtn1.setTextColor(context.getResources().getColor(R.color.white));
                threedayBtn1.setText("今日购物签到");
                // Tag 1001 makes the next tap show the popup and record the status-0 check-in.
                threedayBtn1.setTag(1001);
                break;

            case 2:
                //金额
                threedayMoney.setText("1");
                threedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));

                //状态
                threedayMoneyUp.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyStatus.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyUp.setVisibility(View.VISIBLE);
                threedayMoneyStatus.setVisibility(View.VISIBLE);
                //补签提示
                threedayCheckedinTv.setVisibility(View.GONE);
                //图片
                threedayCheckedinBgLayout.setVisibility(View.GONE);

                //按钮
                threedayBtn1.setTextColor(context.getResources().getColor(R.color.white));
                threedayBtn1.setText("今日购物签到");
                // Among the first three states, only state 2 swaps the button background, marking
                // the step that waits for the order-count check.
                threedayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn2));
                // Tag 1004 makes the next tap open the promotion page and start the order-count
                // check.
                threedayBtn1.setTag(1004);
                break;
            case 3:
                //金额
                threedayMoney.setText("45");
                threedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                //背景
                threedayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
                threedayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
                //状态
                threedayMoneyUp.setVisibility(View.GONE);
                threedayMoneyStatus.setVisibility(View.GONE);
                //补签提示
                threedayCheckedinTv.setVisibility(View.VISIBLE);
                threedayCheckedinTv.setText("补签成功");
                //图片
                threedayCheckedinBgLayout.setVisibility(View.VISIBLE);

                //按钮
                threedayBtn1.setVisibility(View.GONE);
                break;
            case 4:
                //金额
                threedayMoney.setText("1");
                threedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                //状态
                threedayMoneyUp.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyStatus.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyUp.setVisibility(View.VISIBLE);
                threedayMoneyStatus.setVisibility(View.VISIBLE);
                //背景
                threedayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
                threedayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
                //补签提示
                threedayCheckedinTv.setVisibility(View.VISIBLE);
                threedayCheckedinTv.setText("已签到");
                //图片
                threedayCheckedinBgLayout.setVisibility(View.VISIBLE);

                //按钮
                threedayBtn1.setVisibility(View.GONE);
                break;

            case 5:
                //金额
                threedayMoney.setText("45");
                // States 5 and 6 are the only ones that color the amount text itself: grey here,
                // red in state 6. The other states leave its color unchanged.
                threedayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                threedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                threedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                //背景
                threedayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box4));
                threedayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box4c));
                //状态
                threedayCheckedinTv.setVisibility(View.GONE);
                threedayMoneyUp.setVisibility(View.GONE);
                threedayMoneyStatus.setVisibility(View.GONE);
                //图片
                threedayCheckedinBgLayout.setVisibility(View.GONE);

                //按钮
                threedayBtn1.setText("邀请好友补签");
                threedayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn3));
                threedayBtn1.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                // Tag 1002 makes the next tap request a share token and record a status-3 sign-in.
                threedayBtn1.setTag(1002);
                break;
            case 6:
                String helpTxt = "";
                // For example, registerCount 0 gives 2 - 0 = 2 helpers still needed, and 1 gives
                // 1. A value of -1 skips this step, so the button text is set empty.
                if(registerCount!= -1){
                    helpTxt = "还差" + (2 - registerCount) + "人帮领";
                }
                //金额
                threedayMoney.setText("45");
                threedayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                threedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                //背景
                threedayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box2));
                threedayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
                //状态
                threedayCheckedinTv.setVisibility(View.GONE);
                threedayMoneyUp.setVisibility(View.GONE);
                threedayMoneyStatus.setVisibility(View.GONE);
                //图片
                threedayCheckedinBgLayout.setVisibility(View.GONE);

                //按钮
                threedayBtn1.setText(helpTxt);
                threedayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn2));
                threedayBtn1.setTextColor(context.getResources().getColor(R.color.white));
                // Tag 1003 makes the next tap request only a share token.
                threedayBtn1.setTag(1003);
                break;
        }
    }

    /**
     * Must be called before the order-count path runs, since its callback reads this map.
     */
    public void setSignListSysoMap(Map<Integer, Integer> signListSysoMap) {
        this.signListSysoMap = signListSysoMap;
    }

    /**
     * Must be called before a make-up sign-in completes, since userSign's callback reads this map.
     */
    public void setSignMap(Map<Integer,CheckedIn> signMap) {
        this.signMap = signMap;
    }

}
