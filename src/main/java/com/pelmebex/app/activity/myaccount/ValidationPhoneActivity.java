/*
 * Lets the user bind a phone number in two steps: request a verification code for the entered
 * number, then submit the number together with a 4-character code for checking. Both requests run
 * through MyAsyncTask behind a loading dialog. A successful code request swaps the get-code button
 * for a 60-second countdown text, and the button swaps back when the timer ends. A successful
 * check posts an AUTH event on the default EventBus, marks the cached customer as phone-validated
 * and closes the screen; a failed check shows the server message.
 */
package com.pelmebex.app.activity.myaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.store.EventBusEntity;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for its own four clickable views, which onClick dispatches by id.
 */
public class ValidationPhoneActivity extends BaseActivity implements View.OnClickListener {

    public static final int VALIDATION_PHONE_RESULT_CODE_KEY = 102;
    public static final String VALIDATION_PHONE_NUM_KEY = "VALIDATION_PHONE_NUM";

    private EditText mNumEditText;
    private EditText mCodeEditText;

    private ImageView mNumDel;
    private ImageView mCodeDel;

    private TextView mGetTextView;
    private TextView mTimeTextView;

    /**
     * At most one timer is kept here, because setCountDownTimer cancels the previous one before
     * starting another.
     */
    private CountDownTimerUtil mCountDownTimerUtil;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.validation_phone_layout, R.string.validation_phone_title);

        findView();
    }

    /*
     * 初始化控件指针和监听
     */
    private void findView() {
        mNumEditText = (EditText) findViewById(R.id.validation_phone_num_edittext);
        mCodeEditText = (EditText) findViewById(R.id.validation_phone_code_edittext);
        mTimeTextView = (TextView) findViewById(R.id.validation_phone_time_textview);
        mGetTextView = (TextView) findViewById(R.id.validation_phone_get_textview);
        mNumDel = (ImageView) findViewById(R.id.validation_phone_num_label_del);
        // The id alidation_phone_code_label_del is matched again in onClick, so both places must
        // change together.
        mCodeDel = (ImageView) findViewById(R.id.alidation_phone_code_label_del);
        mNumDel.setOnClickListener(this);
        mCodeDel.setOnClickListener(this);
        mGetTextView.setOnClickListener(this);
        findViewById(R.id.validation_phone_sure_textview).setOnClickListener(this);
    }

    /*
     * 提交手机号和验证码，验证成功后更新手机绑定状态
     */
    private void submit() {
        // Both fields are checked before deciding, so every invalid field gets a red outline in
        // one pass instead of stopping at the first.
        boolean isSubmit = true;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mCodeEditText.getWindowToken(), 0);
        final String phone = getEditTextValue(mNumEditText);
        final String code = getEditTextValue(mCodeEditText);
        if (!StringUtil.isEmpty(phone)
                && StringUtil.isPhone(phone)) {
            mNumEditText.setBackground(getResources()
                    .getDrawable(R.drawable.myaccount_whitesolid_grap_box));
        } else {
            mNumEditText.setBackground(getResources()
                    .getDrawable(R.drawable.myaccount_whitesolid_red_box));
            mNumEditText.requestFocus();
            isSubmit = false;
        }
        // The code must be exactly 4 characters after trimming, so "123" and "12345" both fail.
        if (!StringUtil.isEmpty(code)
                && code.trim().length() == 4) {
            mCodeEditText.setBackground(getResources()
                    .getDrawable(R.drawable.myaccount_whitesolid_grap_box));
        } else {
            mCodeEditText.setBackground(getResources()
                    .getDrawable(R.drawable.myaccount_whitesolid_red_box));
            // When both fields fail, this later requestFocus wins and the code field ends up
            // focused.
            mCodeEditText.requestFocus();
            isSubmit = false;
        }

        // The request runs only when both checks passed. phone and code are final so the anonymous
        // task can read them.
        if (isSubmit) {
            showLoading(R.string.loading_message_tip);
            new MyAsyncTask<ResultData<String>>(this) {

                @Override
                public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                    return new MyAccountService().validateCellphoneCode(phone, code);
                }

                @Override
                public void onLoaded(ResultData<String> result) throws Exception {
                    closeLoading();
                    // A null result only closes the loading dialog and shows no message.
                    if (result != null) {
                        if (result.isSuccess()) {
                            EventBusEntity eventBusEntity = new EventBusEntity();
                            eventBusEntity.type = "AUTH";
                            EventBus.getDefault().post(eventBusEntity);
                        }
                        if (result.isSuccess()) {
                            // The cached customer record gets the validated flag set to 1 and is
                            // written back through cacheCustomerInfo before the screen finishes.
                            CustomerInfo customerInfo = CustomerUtil.getCustomerInfo();
                            if (customerInfo.getIsPhoneValided() != 1) {
                                customerInfo.setIsPhoneValided(1);
                            }
                            CustomerUtil.cacheCustomerInfo(customerInfo);
                            finish();
                        } else {
                            // A failure shows the server message only when it is non-empty;
                            // otherwise the user sees nothing.
                            if (!StringUtil.isEmpty(result.getMessage())) {
                                MyToast.show(ValidationPhoneActivity.this, result.getMessage());
                            }
                        }
                    }
                }
            }.executeTask();
        }
    }

    /*
     * 获取手机验证码
     */
    private void getValidationCode() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mNumEditText.getWindowToken(), 0);

        final String phone = getEditTextValue(mNumEditText);

        // Only a non-empty number that passes StringUtil.isPhone is sent; any other input gets a
        // red outline and focus without a request.
        if (!StringUtil.isEmpty(phone)
                && StringUtil.isPhone(phone)) {
            showLoading(R.string.loading_message_tip);
            new MyAsyncTask<ResultData<String>>(this) {
                @Override
                public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                    return new MyAccountService().sendCellphoneCode(phone);
                }

                @Override
                public void onLoaded(ResultData<String> result) throws Exception {
                    closeLoading();
                    if (result != null) {
                        if (result.isSuccess()) {
                            mTimeTextView.setVisibility(View.VISIBLE);
                            mGetTextView.setVisibility(View.GONE);
                            // On success the get-code button stays hidden behind the countdown
                            // text until the timer's onFinish restores it.
                            setCountDownTimer();
                        }
                        // The server message is shown whether or not the request succeeded, and in
                        // that case the number field goes back to the grey outline.
                        if (!StringUtil.isEmpty(result.getMessage())) {
                            MyToast.show(ValidationPhoneActivity.this, result.getMessage());
                            // setBackground needs API 16, so older devices fall back to
                            // setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= 16) {
                                mNumEditText.setBackground(getResources()
                                        .getDrawable(R.drawable.myaccount_whitesolid_grap_box));
                            } else {
                                mNumEditText.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.myaccount_whitesolid_grap_box));
                            }
                        }
                    }
                }
            }.executeTask();
        } else {
            if (!StringUtil.isEmpty(phone)
                    && StringUtil.isPhone(phone)) {
                mNumEditText.setBackground(getResources()
                        .getDrawable(R.drawable.myaccount_whitesolid_grap_box));
            } else {
                // Reached for an empty or invalid number, which is outlined red and focused.
                mNumEditText.setBackground(getResources()
                        .getDrawable(R.drawable.myaccount_whitesolid_red_box));
                mNumEditText.requestFocus();
            }
        }
    }

    /**
     * Returns the trimmed text, or null when the field has no text or StringUtil.isEmpty rejects
     * it. Callers test the result with StringUtil.isEmpty again.
     */
    private String getEditTextValue(EditText editText) {
        if (editText.getText() != null && !StringUtil.isEmpty(editText.getText().toString())) {
            return editText.getText().toString().trim();
        }
        return null;
    }

    /**
     * Follows the same rule as getEditTextValue but reads the hint instead of the text.
     */
    private String getEditTextHint(EditText editText) {
        if (editText.getHint() != null && !StringUtil.isEmpty(editText.getHint().toString())) {
            return editText.getHint().toString().trim();
        }
        return null;
    }

    /*
     * 设置获取验证码按钮和验证码时间框的切换特效
     */
    private void setCountDownTimer() {
        // Cancelling and dropping the old timer stops a repeated request from running two
        // countdowns that both write to the label.
        if (mCountDownTimerUtil != null) {
            mCountDownTimerUtil.cancel();
            mCountDownTimerUtil = null;
        }
        // Passes 60000 and 1000 along with the listener. When the timer finishes, the get-code
        // button comes back and the countdown text is hidden.
        mCountDownTimerUtil = new CountDownTimerUtil(60000L, 1000L, new CountDownTimerListener() {
            @Override
            public void onFinish() {
                mGetTextView.setVisibility(View.VISIBLE);
                mTimeTextView.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining milliseconds to whole seconds, so 59400
                // is shown as 59.
                long time = millisUntilFinished / 1000;
                mTimeTextView.setText(getResources().getString(R.string.validation_phone_code_time_label, String.valueOf(time)));
            }
        });
        mCountDownTimerUtil.start();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // The two clear buttons only empty their own field, while the get and sure buttons start
        // the code request and the submit flow; any other id does nothing.
        switch (view.getId()) {
            case R.id.validation_phone_num_label_del:
                mNumEditText.setText("");
                break;
            case R.id.alidation_phone_code_label_del:
                mCodeEditText.setText("");
                break;
            case R.id.validation_phone_get_textview:
                getValidationCode();
                break;
            case R.id.validation_phone_sure_textview:
                submit();
                break;
            default:
                break;
        }
    }
}
