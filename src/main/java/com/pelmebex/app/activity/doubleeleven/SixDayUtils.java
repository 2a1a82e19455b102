/*
 * Drives the sign-in panel for one day of the seven-day check-in screen. The constructor looks up
 * the panel's views in the activity and routes clicks on the action button and the checked-in
 * image to onClick. updateSixdayView sets the panel's look from a status number and stores an
 * action code in the button's tag, so a later click runs whatever the last status chose. Sign and
 * back-fill clicks send a request through MyAsyncTask. On success, updateSixdayView runs again
 * with the helper count read from the map passed to setSignMap, so that map must be set before
 * such a result arrives.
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

/**
 * 六号的签到信息
 */
public class SixDayUtils implements View.OnClickListener {
    /**
     * Outer container of the panel; its background switches between the red box drawable and the
     * grey one depending on status.
     */
    private LinearLayout sixdayMainLayout;
    private TextView sixdayMoneyYuan;
    private FrameLayout sixdayStatus1;
    private FrameLayout sixdayStatus2;
    private FrameLayout sixdayStatus3;
    private TextView sixdayMoney;
    private TextView sixdayMoneySign;
    private TextView sixdayMoneyStatus;
    private TextView sixdayMoneyUp;
    private TextView sixdayStatus2Content;
    private TextView sixdayStatus3Content;
    /**
     * The single action button; its Integer tag, from 1000 to 1004, selects the branch taken in
     * dayOnclick.
     */
    private TextView sixdayBtn1;
    /**
     * Image shown for the signed states; clicking it opens the promotion page.
     */
    private ImageView sixdayCheckedinBgLayout;
    private TextView sixdayCheckedinTv;

    /**
     * Kept for resource lookups and for starting activities from click handlers.
     */
    private Context context;
    /**
     * Sign-in records keyed by an integer day key; only the entry for the fixed key used in this
     * class is read, for its registerCount. It stays null until setSignMap is called.
     */
    private Map<Integer, CheckedIn> signMap;

    /**
     * Takes the activity itself so findViewById can resolve every panel view; the activity's
     * layout must already contain all these ids.
     */
    public SixDayUtils(CheckInSevenDaysActivity context) {
        this.context = context;
        sixdayMainLayout = (LinearLayout) context.findViewById(R.id.double_eleven_box_sixday_main_container);
        sixdayMoneyYuan = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_money_yuan);
        sixdayStatus1 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_sixday_inner_status1);
        sixdayStatus2 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_sixday_inner_status2);
        sixdayStatus3 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_sixday_inner_status3);
        sixdayMoney = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_money);
        sixdayMoneySign = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_money_sign);
        sixdayMoneyStatus = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_money_status);
        sixdayMoneyUp = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_money_up);
        sixdayStatus2Content = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_inner_status2_content);
        sixdayStatus3Content = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_inner_status3_content);
        sixdayBtn1 = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_btn1);
        sixdayCheckedinBgLayout = (ImageView) context.findViewById(R.id.double_eleven_box_layout_sixday_checkedin_bg_layout);
        sixdayCheckedinTv = (TextView) context.findViewById(R.id.double_eleven_box_layout_sixday_checkedin_tv);

        sixdayBtn1.setOnClickListener(this);
        // The starting tag 1000 means a click made before any status update runs the share branch.
        sixdayBtn1.setTag(1000);
        sixdayCheckedinBgLayout.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.double_eleven_box_layout_sixday_btn1:
            // The tag is always stored as an Integer by this class, so converting it through
            // toString and back yields the same action code.
            Integer dayIndex = Integer.valueOf(v.getTag().toString());
            dayOnclick(dayIndex);
            break;
        /**
         * 点击查看活动按钮
         */
        case R.id.double_eleven_box_layout_sixday_checkedin_bg_layout:
            // Opens the promotion page, passing a fixed promotion number in the PROMOTION_SYSNO
            // extra.
            Bundle bundle = new Bundle();
            bundle.putInt("PROMOTION_SYSNO", 1759);
            IntentUtil.redirectToNextActivity(context, PromotionNewActivity.class, bundle);
            break;

        default:
            break;
        }
    }

    /**
     * 六号按钮点击事件
     */
    private void dayOnclick(Integer tag) {
        // Every branch first calls getShareToken with the same fixed day key and the tag value.
        // Only 1001 and 1002 then start a sign request, and any other tag does nothing.
        switch (tag) {
        /**
         * 分享
         */
        case 1000:
            CheckInServiceUtils.getShareToken(context, 20161110, 1000);
            break;
        /**
         * 签到
         */
        case 1001:
            CheckInServiceUtils.getShareToken(context, 20161110, 1001);
            // A normal sign-in is sent as status 0; when it succeeds, the panel moves to status 2.
            userSign(0);
            break;
        /**
         * 补签
         */
        case 1002:
            CheckInServiceUtils.getShareToken(context, 20161110, 1002);
            // A back-fill is sent as status 3; when it succeeds, the panel moves to status 6.
            userSign(3);
            break;
        /**
         * 邀请好友
         */
        case 1003:
            CheckInServiceUtils.getShareToken(context, 20161110, 1003);
            break;
        /**
         * 邀请好友注册领红包
         */
        case 1004:
            CheckInServiceUtils.getShareToken(context, 20161110, 1004);
            break;
        }
    }

    /**
     * 用户签到or补签
     */
    private void userSign(final int status) {
        // callService makes the request for the fixed date and onLoaded receives its result. A
        // failed result, or any status other than 0 or 3, leaves the panel unchanged.
        new MyAsyncTask<ResultData<String>>(context) {
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().userSign(status, "2016-11-10");
            }

            public void onLoaded(ResultData<String> result) throws Exception {
                // 补签成功
                if (status == 3 && result.isSuccess()) {
                    if (signMap.get(20161110) != null) {
                        updateSixdayView(6, signMap.get(20161110).getRegisterCount());
                    } else {
                        updateSixdayView(6, 0);
                    }
                    // 签到成功
                } else if (status == 0 && result.isSuccess()) {
                    if (signMap.get(20161110) != null) {
                        updateSixdayView(2, signMap.get(20161110).getRegisterCount());
                    } else {
                        updateSixdayView(2, 0);
                    }
                }
            }

        }.executeTask();
    }

    /**
     * 六号的状态栏更新
     */
    public void updateSixdayView(int status, int registerCount) {
        // A registerCount of -1 leaves the text empty. Otherwise the text shows how many of the 2
        // required helpers are missing. For example, a count of 1 gives 2 - 1 = 1 still needed,
        // and a count of 0 gives 2.
        String btnText = "";
        if(registerCount!=-1){
             btnText = "还差"+(2 - registerCount) +"人帮领";
        }
        // Each case sets which inner box is visible, the colours and the button tag. Later clicks
        // follow the tag set here, so a new status should set a tag whenever the button stays
        // visible.
        switch (status) {
        /**
         * 未签到
         */
        case 0:
            sixdayStatus1.setVisibility(View.VISIBLE);
            sixdayStatus2.setVisibility(View.GONE);
            sixdayStatus3.setVisibility(View.GONE);
            sixdayCheckedinTv.setVisibility(View.GONE);
            sixdayCheckedinBgLayout.setVisibility(View.GONE);
            // Resets the click to sharing; the button text is left as it was.
            sixdayBtn1.setTag(1000);
            break;
        /**
         * 今日签到
         */
        case 1:
            sixdayStatus1.setVisibility(View.VISIBLE);
            sixdayStatus2.setVisibility(View.GONE);
            sixdayStatus3.setVisibility(View.GONE);
            sixdayCheckedinTv.setVisibility(View.GONE);
            sixdayCheckedinBgLayout.setVisibility(View.GONE);
            sixdayBtn1.setText("今日签到");
            // Tag 1001 makes the next click request a normal sign-in.
            sixdayBtn1.setTag(1001);
            break;
        /**
         * 签到成功，邀请好友注册领红包
         */
        case 2:
            sixdayStatus1.setVisibility(View.GONE);
            sixdayStatus2.setVisibility(View.GONE);
            sixdayStatus3.setVisibility(View.VISIBLE);
            sixdayCheckedinTv.setVisibility(View.GONE);
            sixdayCheckedinBgLayout.setVisibility(View.GONE);
            sixdayStatus3Content.setText("邀请2位好友注册领45元红包");
            // From here the button reads from btnText, which is empty when the caller passed -1.
            sixdayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn2));
            sixdayBtn1.setText(btnText);
            // Tag 1004 sends the next click to the register-invite share.
            sixdayBtn1.setTag(1004);
            break;
        /**
         * 六日补签
         */
        case 3:
            sixdayStatus1.setVisibility(View.VISIBLE);
            sixdayStatus2.setVisibility(View.GONE);
            sixdayStatus3.setVisibility(View.GONE);
            
            // Shows the signed look: red amount, red box drawables and the "补签成功" label over the
            // image that links to the promotion.
            sixdayMoney.setText("45");
            sixdayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
            sixdayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
            sixdayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
            sixdayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
                
            sixdayCheckedinTv.setVisibility(View.VISIBLE);
            sixdayCheckedinTv.setText("补签成功");
            sixdayCheckedinBgLayout.setVisibility(View.VISIBLE);
            // The action button is hidden in this state, so no tag is needed.
            sixdayBtn1.setVisibility(View.GONE);
            break;
        /**
         * 已签到
         */
        case 4:
            sixdayStatus1.setVisibility(View.VISIBLE);
            sixdayStatus2.setVisibility(View.GONE);
            sixdayStatus3.setVisibility(View.GONE);
            
            sixdayMoney.setText("45");
            sixdayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
            sixdayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
            sixdayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
            sixdayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
                
            sixdayCheckedinTv.setVisibility(View.VISIBLE);
            // Same layout as the back-fill success state; only the label text differs.
            sixdayCheckedinTv.setText("已签到");
            sixdayCheckedinBgLayout.setVisibility(View.VISIBLE);
            sixdayBtn1.setVisibility(View.GONE);

            break;
        /**
         * 可补签
         */
        case 5:
            sixdayStatus1.setVisibility(View.VISIBLE);
            sixdayStatus2.setVisibility(View.GONE);
            sixdayStatus3.setVisibility(View.GONE);
            
            sixdayMoney.setText("45");
            // Grey text and drawables mark the day as missed.
            sixdayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
            sixdayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
            sixdayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
            sixdayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box4));
            sixdayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box4c));
            
            sixdayCheckedinTv.setVisibility(View.GONE);
            sixdayCheckedinBgLayout.setVisibility(View.GONE);
            
            sixdayBtn1.setText("邀请好友补签");
            sixdayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn3));
            sixdayBtn1.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
            // Tag 1002 makes the next click request a back-fill.
            sixdayBtn1.setTag(1002);
            break;
        /*
         * 补签成功，邀请好友帮领
         */
        case 6:
            sixdayStatus1.setVisibility(View.VISIBLE);
            sixdayStatus2.setVisibility(View.GONE);
            sixdayStatus3.setVisibility(View.GONE);
            
            // Back to the red look after a successful back-fill, with the helper-count text on the
            // button.
            sixdayMoney.setText("45");
            sixdayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
            sixdayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
            sixdayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
            sixdayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
            sixdayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
            
            sixdayCheckedinTv.setVisibility(View.GONE);
            sixdayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn2));
            sixdayBtn1.setTextColor(context.getResources().getColor(R.color.white));
            sixdayBtn1.setText(btnText);
            // Tag 1003 sends the next click to the invite-friends share.
            sixdayBtn1.setTag(1003);
            break;
        }
    }

    /**
     * Stores the given map by reference; onLoaded reads it each time a sign request succeeds.
     */
    public void setSignMap(Map<Integer, CheckedIn> signMap) {
        this.signMap = signMap;

    }

}
