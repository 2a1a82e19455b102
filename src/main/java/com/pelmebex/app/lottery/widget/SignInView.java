/*
 * Runs the sign-in popup in one of two modes chosen at construction. Rules mode shows the sign-in
 * rules as HTML in a scroll view, while reward mode shows a scratch card. In reward mode, the
 * card's start callback triggers getData, which requests a draw for the scratch-card activity and
 * writes the prize name under the card. In either mode, closing the popup also claims the
 * seven-day reward through get7DaysData when this is the seventh consecutive sign-in; that request
 * opens its own result popup when it succeeds. hasDigit and getNumbers pull the first number out
 * of the prize name.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.lottery.LotteryResult;
import com.pelmebex.app.entity.myaccount.signin.SignActionConfig;
import com.pelmebex.app.framework.widget.FriendlyScrollView;
import com.pelmebex.app.util.InviteShareOkPopUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.SignInOkPopUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 签到刮刮卡领取的视图类
 */
public class SignInView {
    private Context mContext;
    private SignInOkPopUtil util;
    /**
     * 规则显示标示
     */
    private boolean isRules;
    private View mView;
    /**
     * 刮刮卡
     */
    private SignGuaGuaCardView signGuaGuaCardView;
    private TextView guaguaCardTV, title, contentTv, rulesTv;
    private FrameLayout guaguaCardLayout;
    private FriendlyScrollView rulesScrollView;
    /**
     * 签到活动与刮刮卡活动的配置
     */
    private SignActionConfig sign7DaysActionConfig;
    private SignActionConfig guaguacardConfig;
    /**
     * This starts empty and is replaced by the prize name only after a successful draw.
     */
    private String guaguaCardMoney = "";
    /**
     * This holds the first run of digits in the prize name, or "0" when there is none; it stays
     * null until a draw succeeds.
     */
    private String realNumbers;
    /**
     * 签到是否为连续签到的第七天
     */
    private boolean isSeventhDay;

    public SignInView(Context mContext, SignInOkPopUtil util, View mView, SignActionConfig guaguacardConfig, SignActionConfig signActionConfig, boolean isRules, boolean isSeventhDay) {
        this.mContext = mContext;
        this.util = util;
        this.isRules = isRules;
        this.isSeventhDay = isSeventhDay;
        this.guaguacardConfig = guaguacardConfig;
        this.mView = mView;
        this.sign7DaysActionConfig = signActionConfig;
        init();
    }

    private void init() {
        signGuaGuaCardView = (SignGuaGuaCardView) mView.findViewById(R.id.signin_pop__guaguacard_view);
        guaguaCardTV = (TextView) mView.findViewById(R.id.signin_pop_guaguacard_lottery_view);
        guaguaCardLayout = (FrameLayout) mView.findViewById(R.id.signin_pop_guaguacard_centent_layout);
        contentTv = (TextView) mView.findViewById(R.id.signin_pop_content);
        rulesScrollView = (FriendlyScrollView) mView.findViewById(R.id.signin_pop_rules_content_scrollview);
        rulesTv = (TextView) mView.findViewById(R.id.signin_pop__rules_content);
        title = (TextView) mView.findViewById(R.id.signin_pop_title);
        if (isRules) {
            guaguaCardLayout.setVisibility(View.GONE);
            rulesScrollView.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
            // In rules mode, sign7DaysActionConfig must be non-null; rules text that is null or
            // empty shows an empty view.
            rulesTv.setText(Html.fromHtml(TextUtils.isEmpty(sign7DaysActionConfig.getRules()) ? "" : sign7DaysActionConfig.getRules()));
            title.setText("签到规则");
        } else {
            guaguaCardLayout.setVisibility(View.VISIBLE);
            rulesScrollView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            title.setText("恭喜您！");

            // The draw is requested from the card's start callback, not when the popup opens; the
            // complete callback does nothing.
            signGuaGuaCardView.setOnGuaGuaKaCompleteListener(new SignGuaGuaCardView.OnGuaGuaKaCompleteListener() {
                @Override
                public void complete() {
                }

                @Override
                public void start() {
                    getData();
                    // setOk(true) is called here straight away, and again in getData's onLoaded
                    // once the prize text is set.
                    signGuaGuaCardView.setOk(true);
                }
            });
        }

        mView.findViewById(R.id.signin_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seven-day request is sent before the popup closes, and its result is shown
                // later in a separate popup, apart from this one.
                if (isSeventhDay) {
                    get7DaysData();
                }
                util.close();
            }
        });
    }

    /**
     * 刮刮卡活动
     */
    private void getData() {
        new MyAsyncTask<ResultData<LotteryResult>>(mContext) {
            @Override
            public ResultData<LotteryResult> callService() throws IOException, JsonParseException, BizException, ServiceException {
                // This uses the scratch-card activity id, while get7DaysData calls the same
                // service with the seven-day activity id.
                return new LotteryService().GuaGuaLeLottery(guaguacardConfig.getActivityId());
            }

            @Override
            public void onLoaded(ResultData<LotteryResult> result) throws Exception {
                // Both the success flag and non-null data are required; otherwise the card text
                // and the number stay as they were.
                if (result.getData() != null && result.isSuccess()) {
                    guaguaCardMoney = result.getData().getPrizeName();
                    if (hasDigit(guaguaCardMoney)) {//如果含有数字
                        // For example, a prize name containing 100 and then 20 gives realNumbers
                        // "100", the first run of digits.
                        realNumbers = getNumbers(guaguaCardMoney);
                        if (StringUtil.isEmpty(realNumbers)) realNumbers = "0";
                    } else {
                        realNumbers = "0";
                    }

                    guaguaCardTV.setText(Html.fromHtml(guaguaCardMoney));
                    signGuaGuaCardView.setOk(true);
                }
            }
        }.executeTask();
    }

    /**
     * 如果是第七天签到，这里调用领取7天签到奖励的接口
     */
    private void get7DaysData() {
        new MyAsyncTask<ResultData<LotteryResult>>(mContext) {
            @Override
            public ResultData<LotteryResult> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new LotteryService().GuaGuaLeLottery(sign7DaysActionConfig.getActivityId());
            }

            @Override
            public void onLoaded(ResultData<LotteryResult> result) throws Exception {
                if (result.getData() != null && result.isSuccess()) {
                    InviteShareOkPopUtil inviteShareOkPopUtil = new InviteShareOkPopUtil(mContext);
                    inviteShareOkPopUtil.setTitle("恭喜您连续7天签到");
                    Spannable textSpan = new SpannableStringBuilder("获得" + result.getData().getPrizeName());
                    // The coloured span starts after the two-character prefix and covers exactly
                    // the prize name; a four-character name is coloured from index 2 to 6.
                    textSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cart_red_ff4545)), 2, (result.getData().getPrizeName().length() + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inviteShareOkPopUtil.openDidWin(textSpan, null);
                }
            }
        }.executeTask();
    }

    /**
     * 字符串中是否包含数字
     *
     * @param content
     * @return
     */
    public boolean hasDigit(String content) {
        boolean flag = false;
        // matches() must consume the whole string, so the surrounding .* parts let a digit appear
        // anywhere: "abc" gives false and "a1b" gives true.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
            flag = true;
        return flag;
    }

    /**
     * 获取字符串中的数字
     *
     * @param content
     * @return
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            // find() stops at the first run of digits, so only that run is returned; a string with
            // no digits gives an empty string.
            return matcher.group(0);
        }

        return "";
    }
}
