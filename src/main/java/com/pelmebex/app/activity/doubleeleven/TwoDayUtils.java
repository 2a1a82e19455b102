/*
 * Controls another day's box on the same check-in screen, in the same pattern as the three-day
 * box. The constructor binds the views and sets this object as their listener. updateTwodayView
 * redraws the box for a state number and writes the button tag, and dayOnclick runs the action
 * that tag names. A plain check-in here also requests a coupon whose number comes from the
 * configured item list, and its success redraws the box straight to the checked-in state with no
 * order-count step.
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
import com.pelmebex.app.entity.doubleeleven.ConfigData;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ReceiveCouponUtil;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class TwoDayUtils implements View.OnClickListener {
    private Context context;

    /**
     * Only index 1 is read, when the check-in button is tapped, so the list must be set and hold
     * at least two items by then.
     */
    private List<ConfigData.Item> configDataItem;// 优惠券配置

    /**
     * Per-day check-in records, read only for the register count after a make-up sign-in succeeds.
     */
    private Map<Integer,CheckedIn> signMap;

    private LinearLayout twodayMainLayout;
    private TextView twodayMoneyYuan;
    private FrameLayout twodayStatus1;
    private TextView twodayMoney;
    private TextView twodayMoneySign;
    private TextView twodayBtn1;
    private ImageView twodayCheckedinBgLayout;
    private TextView twodayCheckedinTv;

    public TwoDayUtils(CheckInSevenDaysActivity activity){
        this.context = activity;
        twodayMainLayout = (LinearLayout)activity.findViewById(R.id.double_eleven_box_twoday_main_container);
        twodayMoneyYuan = (TextView)activity.findViewById(R.id.double_eleven_box_layout_twoday_money_yuan);
        twodayStatus1 = (FrameLayout)activity.findViewById(R.id.double_eleven_box_layout_twoday_inner_status1);
        twodayMoney = (TextView)activity.findViewById(R.id.double_eleven_box_layout_twoday_money);
        twodayMoneySign = (TextView)activity.findViewById(R.id.double_eleven_box_layout_twoday_money_sign);
        twodayBtn1 = (TextView)activity.findViewById(R.id.double_eleven_box_layout_twoday_btn1);
        twodayCheckedinBgLayout = (ImageView)activity.findViewById(R.id.double_eleven_box_layout_twoday_checkedin_bg_layout);
        twodayCheckedinTv = (TextView)activity.findViewById(R.id.double_eleven_box_layout_twoday_checkedin_tv);

        twodayBtn1.setOnClickListener(this);
        // Starting on tag 1000 means a tap before any redraw opens the view-only popup.
        twodayBtn1.setTag(1000);
        twodayCheckedinBgLayout.setOnClickListener( this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.double_eleven_box_layout_twoday_btn1:
                dayOnclick(Integer.valueOf(v.getTag().toString()));
                break;
            case R.id.double_eleven_box_layout_twoday_checkedin_bg_layout:
                Bundle bundle = new Bundle();
                // This fixed promotion number differs from the one the other day's box opens.
                bundle.putInt("PROMOTION_SYSNO",1755);
                IntentUtil.redirectToNextActivity(context,PromotionNewActivity.class,bundle);
                break;
        }
    }


    /**
     * The tags come from updateTwodayView: state 0 sets 1000, 1 sets 1001, 5 sets 1002 and 6 sets
     * 1003. There is no 1004 case here, and a tag with no case does nothing.
     */
    private void dayOnclick(int Tag) {
        switch (Tag) {
            case 1000:
                // The popup key is this day's fixed key followed by the tag digits, matching how
                // the shared popup map is keyed.
                DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161106)+"1000"), "");
                break;
            case 1001:
                DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161106)+"1001"), "");
                // Status 1 is this box's plain check-in; on success userSign redraws the box as
                // state 4.
                userSign(1);
                // The coupon request is started right after the sign-in task and does not depend
                // on its result. It reads the coupon number from the second configured item.
                ReceiveCouponUtil.receiveDoubleElevenCoupon(context, new ReceiveCouponModel(1, 0, configDataItem.get(1).getCouponSysNo()));
                break;
            case 1002://好友补签
                CheckInServiceUtils.getShareToken(context,20161106,1002);
                // A successful status-3 sign-in redraws the box as state 6 with the number of
                // helpers still needed.
                userSign(3);
                break;
            case 1003://好友帮领
                // Only the share token is requested; the box is not redrawn from here.
                CheckInServiceUtils.getShareToken(context,20161106,1003);
                break;
        }
    }

    /**
     * 用户签到
     */
    private void userSign(final int status) {
        // The status picks the redraw: 1 goes to state 4 and 3 goes to state 6. Any other status
        // or a failed result leaves the box as it is.
        new MyAsyncTask<ResultData<String>>(context) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().userSign(status,"2016-11-06");
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                if(status ==1 && result.isSuccess()) {
                    updateTwodayView(4,-1);
                }
                else if(status ==3 && result.isSuccess()){
                    // A missing entry counts as zero registrations, so the button shows that two
                    // helpers are still needed.
                    if(signMap.get(20161106)!=null){
                        updateTwodayView(6,signMap.get(20161106).getRegisterCount());
                    }else{
                        updateTwodayView(6,0);
                    }
                }
            }
        }.executeTask();
    }
    /**
     * Must be called before the check-in tap, which reads index 1 of this list.
     */
    public void setConfigDataItem(List<ConfigData.Item> configDataItem) {
        this.configDataItem = configDataItem;
    }
    /**
     * Must be called before a make-up sign-in completes, since the callback reads this map.
     */
    public void setSignMap(Map<Integer,CheckedIn> signMap) {
        this.signMap = signMap;
    }

    /**
     * Redraws the box for one state number. There is no case 2, so 2 or any other unlisted value
     * leaves the box unchanged. Each case sets only the views it names. State 1 changes only the
     * tip, the image and the button, so the amount keeps whatever an earlier call showed.
     */
    public void updateTwodayView(int sign,int registerCount){
        switch (sign){
            case 0:
                //金额
                twodayMoney.setText("5");
                twodayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                twodayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));

                //补签提示
                twodayCheckedinTv.setVisibility(View.GONE);
                //图片
                twodayCheckedinBgLayout.setVisibility(View.GONE);
                //按钮
                twodayBtn1.setTextColor(context.getResources().getColor(R.color.white));
                twodayBtn1.setText("查看");
                twodayBtn1.setTag(1000);
                break;
            case 1:
                //补签提示
                twodayCheckedinTv.setVisibility(View.GONE);
                //图片
                twodayCheckedinBgLayout.setVisibility(View.GONE);

                //按钮
                twodayBtn1.setTextColor(context.getResources().getColor(R.color.white));
                twodayBtn1.setText("今日签到");
                twodayBtn1.setTag(1001);
                break;

            case 3:
                //金额
                twodayMoney.setText("45");
                twodayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                twodayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                //背景
                twodayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
                twodayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));

                //补签提示
                twodayCheckedinTv.setVisibility(View.VISIBLE);
                twodayCheckedinTv.setText("补签成功");
                //图片
                twodayCheckedinBgLayout.setVisibility(View.VISIBLE);

                //按钮
                twodayBtn1.setVisibility(View.GONE);
                break;
            case 4:
                //金额
                twodayMoney.setText("5");
                twodayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                twodayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                //背景
                twodayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
                twodayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
                //补签提示
                twodayCheckedinTv.setVisibility(View.VISIBLE);
                twodayCheckedinTv.setText("已签到");
                //图片
                twodayCheckedinBgLayout.setVisibility(View.VISIBLE);

                //按钮
                twodayBtn1.setVisibility(View.GONE);
                break;

            case 5:
                //金额
                twodayMoney.setText("45");
                // States 5 and 6 are the only ones that set the amount text's own color.
                twodayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                twodayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                twodayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                //背景
                twodayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box4));
                twodayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box4c));
                //补签提示
                twodayCheckedinTv.setVisibility(View.GONE);
                //图片
                twodayCheckedinBgLayout.setVisibility(View.GONE);

                //按钮
                twodayBtn1.setText("邀请好友补签");
                twodayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn3));
                twodayBtn1.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
                // Tag 1002 makes the next tap request a share token plus a status-3 sign-in.
                twodayBtn1.setTag(1002);
                break;
            case 6:
                String helpTxt = "";
                // For example, registerCount 1 gives 2 - 1 = 1 helper still needed. A value of -1
                // skips this step and leaves the button text empty.
                if(registerCount != -1){
                    helpTxt = "还差" + (2 - registerCount) + "人帮领";
                }
                //金额
                twodayMoney.setText("45");
                twodayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                twodayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                twodayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
                //背景
                twodayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box2));
                twodayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
                //补签提示
                twodayCheckedinTv.setVisibility(View.GONE);
                //图片
                twodayCheckedinBgLayout.setVisibility(View.GONE);

                //按钮
                twodayBtn1.setText(helpTxt);
                twodayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn2));
                twodayBtn1.setTextColor(context.getResources().getColor(R.color.white));
                // Tag 1003 makes the next tap request only a share token.
                twodayBtn1.setTag(1003);
                break;
        }
    }
}
