/*
 * Builds a fixed-size check-in dialog whose title, body text and one or two button labels are
 * chosen by an integer type passed to create. Each button forwards its click to the caller's
 * DialogInterface listener. A static flag, shared by every instance, decides whether dismiss
 * really closes the dialog. Each new Builder sets that flag from its constructor argument: true
 * only for 15 through 21. Clicking either wired button also sets it to true, so a dialog built
 * with any other flag ignores dismiss until a button is clicked. Usage order is new
 * Builder(context, flag), optional setters, create(type), then show() on the returned dialog.
 */
package com.pelmebex.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.doubleeleven.CheckInSevenDaysActivity;

/**
 * 双11签到弹窗
 */
public class DoubleDialogUtil extends Dialog {
    /**
     * Last flag given to any Builder; static, so it is shared by every dialog instance.
     */
    private static int flags;
    /**
     * Static gate read by dismiss. Each new Builder overwrites it, so building a second dialog
     * changes whether an earlier dialog that is still open can close.
     */
    private static boolean bool =false;
    private CheckInSevenDaysActivity diaStatus;

    /**
     * create uses this constructor with R.style.delDialog as the theme.
     */
    public DoubleDialogUtil(Context context, int theme) {
        super(context, theme);
    }

    public DoubleDialogUtil(Context context) {
        super(context);
    }

    /**
     * Collects text and listeners, then create inflates double_dialog_two_layout and applies them.
     * Setters return this so calls can be chained.
     */
    public static class Builder {
        private Context context;
        private String price;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        /**
         * Writes to static state, not to builder fields. For example, flag 18 makes the gate true,
         * so dismiss closes at once; flag 3 makes it false, so dismiss is ignored until a button
         * click.
         */
        public Builder(Context context,int flag) {
            this.context = context;
            flags=flag;
            bool=getFlag(flags);
        }

        /**
         * Uses fall-through cases, so 15, 16, 17, 18, 19, 20 and 21 all reach the single return
         * true. Any other value, including 0 and negatives, gives false.
         */
        public boolean getFlag(int flag) {
            switch (flag) {
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:

                return true;
            }
            return false;
        }

        /**
         * 设置商品价钱.
         *
         * @param price the price
         * @return the builder
         */
        public Builder setPrice(String price){
            this.price=price;
            return this;
        }
        
        public Builder setPrice(int price) {
            // Resolves the string resource at call time, so the context must already be able to
            // load resources.
            this.price = (String) context.getText(price);
            return this;
        }
        
        /**
         * Set the content view
         */

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, final DialogInterface.OnClickListener listener) {
            // The resource id is resolved immediately, not when the dialog is created.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }
        public Builder setPositiveButton(String positiveButtonText, final DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @param listener
         */
        public Builder setNegativeButton(int negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }
        public Builder setNegativeButton(String negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public DoubleDialogUtil create(int type) {
            // Steps run in this order: inflate the layout, fill the text with select, attach
            // listeners, set the content view, then size the window.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DoubleDialogUtil dialog = new DoubleDialogUtil(context, R.style.delDialog);
            View layout = inflater.inflate(R.layout.double_dialog_two_layout, null);
            // Maps the views as title to double_title, body to double_content, first button to
            // double_btn_one and second button to double_btn_two. For types that hide a button,
            // select runs before the listeners are attached.
            select(type,(TextView)layout.findViewById(R.id.double_content)
                    ,price,(TextView)layout.findViewById(R.id.double_title),
                    (TextView)layout.findViewById(R.id.double_btn_one),
                    (TextView)layout.findViewById(R.id.double_btn_two));
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A listener is attached only when one was supplied. With null, the button still
            // shows, but clicking it does nothing and the dismiss gate keeps its value.
            if (positiveButtonClickListener != null) {
                ((TextView) layout.findViewById(R.id.double_btn_one)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The caller's listener runs first with this dialog and BUTTON_POSITIVE.
                        // The gate is then forced true so the dismiss that follows actually closes
                        // the dialog. Without that line, dialogs built with flags outside 15–21
                        // would stay open.
                        positiveButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                       bool=true;
                        dialog.dismiss();
                    }
                });
            }
            if (negativeButtonClickListener != null) {
                ((TextView) layout.findViewById(R.id.double_btn_two)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Same sequence as the first button, reporting BUTTON_NEGATIVE.
                        negativeButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                        bool=true;
                        dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(layout);
            // The window is fixed at 280 by 164 dp, converted to pixels, whatever the text length.
            // This is why type 18 shrinks its body text.
            dialog.getWindow().setLayout(UnitConverter.dip2px(context,280), UnitConverter.dip2px(context,164));
            return dialog;
        }
    }
    /**
     * Closes only when the static gate is true; otherwise the call returns without closing.
     * Dialog's cancel path, such as the back key, ends in dismiss, so it is blocked too.
     */
    public void dismiss() {
        if(bool){
            super.dismiss();
        }
    }
    /**
     * 隐藏第二个按钮，并将第一个按钮居中显示
     *
     * @param weightfirst  保留并居中的按钮
     * @param weightsecond 隐藏的按钮
     */
    private static void controSize(TextView weightfirst, TextView weightsecond) {
        // Hides the second view with GONE so it takes no space. It then replaces the first view's
        // layout params with fresh wrap-content params, which drops any weight or size from the
        // XML, and centres it with a 13-pixel bottom margin.
        weightsecond.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, 0, 0, 13);
        weightfirst.setGravity(Gravity.CENTER);
        layoutParam.gravity=Gravity.CENTER;
        weightfirst.setLayoutParams(layoutParam);
    }

    /**
     * The parameters map as weight1 to title, weight2 to body, weight3 to first button and weight4
     * to second button. Types 1 to 20 are handled; any other value leaves the layout's own texts
     * and both buttons as inflated.
     */
    private static void select(int pre, TextView weight2, String content, TextView weight1, TextView weight3, TextView weight4) {
        switch (pre) {
            case 1:
                weight1.setText("周一签到");
                // Html.fromHtml turns the font tags into coloured spans and br into line breaks.
                // Cases without markup pass plain strings, where \n gives the line breaks instead.
                weight2.setText(Html.fromHtml("给力全球进口<font color=#F5E624>1元</font>起购，数量有限，先到先得"));
                weight3.setText("提前逛逛");
                controSize(weight3, weight4);
                break;
            case 2:
                weight1.setText("疯狂写评论，1条赚1元");
                weight2.setText(Html.fromHtml("最高赚<font color=#F5E624>40元</font>无门槛抵扣券"));
                weight3.setText("抢先点评");
                controSize(weight3, weight4);
                break;
            case 3:
                weight1.setText("周三签到");
                weight2.setText("？暂时还不知道是什么任务呢");
                weight3.setText("周三再来");
                controSize(weight3, weight4);
                break;
            case 4:
                weight1.setText("周四签到");
                weight2.setText(Html.fromHtml(".成功邀请2位新好友注册跨境通会员<br/>，可领取最高<font color=#F5E624>45元</font>阶梯满减券<br/>.好友注册成功可获得新人<font color=#F5E624>100元</font>购物礼包"));
                weight3.setText("提前邀请好友");
                controSize(weight3, weight4);
                break;
            case 5:
                weight1.setText("周五签到");
                weight2.setText("连续签到7天即可领取通关大奖\n大奖将在11月15日下午6点通过微信号：\n跨境通资讯汇 ");
                weight3.setText("知道了");
                controSize(weight3, weight4);
                break;
            case 6:
                weight1.setText("周六签到");
                weight2.setText(Html.fromHtml("澳洲酒庄<font color=#F5E624>99元</font>红酒券"));
                weight3.setText("去酒庄逛逛");
                controSize(weight3, weight4);
                break;
            case 7:
                weight1.setText("周日签到");
                weight2.setText(Html.fromHtml("个护家居<font color=#F5E624>5元</font>现金券<br/>*可与商户券叠加用"));
                weight3.setText("纸品促去逛逛");
                controSize(weight3, weight4);
                break;
            case 8:
                weight1.setText("周日分享签到日");
                weight2.setText(Html.fromHtml("个护家居<font color=#F5E624>5元</font>现金券<br/>累计签到<font color=#F5E624>7天</font>领通关大奖<br/>*可与商户券叠加用"));
                weight3.setText("分享领红包");
                controSize(weight3, weight4);
                break;
            case 9:
                weight1.setText("周一购物签到日");
                weight2.setText(Html.fromHtml("全球进口<font color=#F5E624>1元</font>起秒杀，全站任意商品成功下单后完成今日签到，数量有限，先到先得。*取消订单，则签到作废。"));
                weight3.setText("购物签到");
                controSize(weight3, weight4);
                break;
            case 10:
                weight1.setText("周二点评签到日");
                weight2.setText(Html.fromHtml("今日累计发表订单评价(五星好评<br/>+10字以上评论)1条点评赚<font color=#F5E624>1元</font>最<br/>高赚<font color=#F5E624>40元</font>无门槛红包券"));
                // Types 10, 11, 12, 14, 16, 17 and 18 keep both buttons and set both labels, so
                // both listeners can be reached.
                weight3.setText("查看规则");
                weight4.setText("飞奔评价");
                break;
            case 11:
                weight1.setText("周四注册签到");
                weight2.setText(Html.fromHtml("成功邀请2位新好友注册跨境通会员<br/>可领取最高<font color=#F5E624>45元</font>阶梯满减现金券<br/>好友注册成功可获新人<font color=#F5E624>100元</font>购物礼包"));
                weight3.setText("已签到");
                weight4.setText("飞奔邀请好友");
                break;
            case 12:
                weight1.setText("成功领取周六福利");
                weight2.setText(Html.fromHtml("澳洲酒庄<font color=#F5E624>99元</font>红酒券"));
                weight3.setText("分享好友");
                weight4.setText("去酒庄逛");
                break;
            case 13:
                weight1.setText("恭喜完成周一");
                weight2.setText(Html.fromHtml("购物签到任务<br/>累计签到<font color=#F5E624>7天</font>领通关大奖"));
                weight3.setText("最高领300元红包");
                controSize(weight3, weight4);
                break;

            case 14:
                weight1.setText("周三浏览签到");
                weight2.setText(Html.fromHtml("双11主会场当日00:00;00:10<br/>00:20;00:30<br/>整点抢无门槛券，更有<font color=#F5E624>1元</font>商品提前抢"));
                weight3.setText("已签到");
                weight4.setText("去逛逛");
                break;
            case 15:
                weight1.setText("邀请好友补签");
                weight2.setText(Html.fromHtml("成功邀请2位新好友注册跨境通会员<br/>可领取最高<font color=#F5E624>45元</font>阶梯满减现金券<br/>好友注册成功可获新人<font color=#F5E624>100元</font>购物礼包"));
                weight3.setText("找好友补签");
                controSize(weight3, weight4);
                break;
            case 16:
                weight1.setText("周六签到红包日");
                weight2.setText(Html.fromHtml("澳洲酒庄<font color=#F5E624>99元</font>红酒礼<br/>累计签到<font color=#F5E624>7天</font>领通关大奖"));
                weight3.setText("已签到");
                weight4.setText("点击领取");
                break;
            case 17:
                weight1.setText("周日分享签到日");
                weight2.setText(Html.fromHtml("个护家居<font color=#F5E624>5元</font>现金券<br/>*可与商户券叠加用<br/>累计签到<font color=#F5E624>7天</font>领通关大奖"));
                weight3.setText("已签到");
                weight4.setText("转发领红包");
                break;
            case 18:
                weight1.setText("最后一日补签机会");
                weight2.setText("连续签到7天即可领取通关大奖\n大奖将在11月15日下午6点通过微信号：\n跨境通资讯汇 微信号公布，同时客服\n将通过注册绑定手机号通知获奖用户。 ");
                // Only type 18 changes the body style, to 12 sp and at most 4 lines, so its longer
                // text fits the fixed 164 dp height. These settings stay on the view for this
                // dialog only, because each create inflates a new layout.
                weight2.setTextSize(12);
                weight2.setMaxLines(4);
                weight3.setText("已通关");
                weight4.setText("去补签");
                break;
            case 19:
                weight1.setText("周三浏览签到");
                weight2.setText(Html.fromHtml("双11主会场当日00:00;00:10<br/>00:20;00:30<br/>整点抢无门槛券，更有<font color=#F5E624>1元</font>商品提前抢"));
                // Types 19 and 20 swap the arguments to controSize. The second button stays and is
                // centred, and the first is hidden, so only the negative listener can fire.
                weight4.setText("去逛逛");
                controSize(weight4, weight3);
                break;
            case 20:
                weight1.setText("周四注册签到");
                weight2.setText(Html.fromHtml("成功邀请2位新好友注册跨境通会员<br/>可领取最高<font color=#F5E624>45元</font>阶梯满减现金券<br/>好友注册成功可获新人<font color=#F5E624>100元</font>购物礼包"));
                weight4.setText("飞奔邀请好友");
                controSize(weight4, weight3);
                break;
        }
    }
}
