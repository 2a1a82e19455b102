/*
 * Collects input for one of two bind requests and sends it through BindService: a new account made
 * from a phone number, an image code, an SMS code and a password, or an existing account given by
 * username and password. A radio group shows one panel at a time, and every click is routed
 * through onClick by view id. On the new-account side, the image code reloads on each resume. The
 * SMS code request must succeed before the 60-second countdown starts, and it sets the flag that
 * bind validation checks. Both bind requests end in success(), which caches the returned customer,
 * then either calls the listener passed in the intent or opens MyAccountActivity, and closes this
 * screen.
 */
package com.pelmebex.app.activity.myaccount.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyAccountActivity;
import com.pelmebex.app.activity.myaccount.register.RegisterAgreementActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.CheckLoginListener;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.push.BaiduPshChannelIdUtils;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.LoginRegisterUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.BindService;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 帐号绑定
 */
public class AccountBindActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private LinearLayout backLayout;//返回
    private RadioGroup rgTab;//Radio Group布局
    private RadioButton rbNewAccount;//新帐号RadioButton
    private RadioButton rbOldAccount;//旧帐号RadioButton
    private LinearLayout newAccountLinearLayout;//新帐号布局
    private LinearLayout oldAccountLinearLayout;//旧帐号布局

    /*******************************************************************/
    private EditText newAccountPhonenumber;//新帐号手机号
    private ImageView newAccountDelPhonenumber;//新帐号删除电话
    private EditText newAccountImgcode;//图形验证码
    private ImageView newAccountImgCodeIV;//图形验证码图片
    private EditText newAccountPhoneCodeEdt;//短信验证码
    private TextView newAccountSendPhonecode;//获取验证码
    private EditText newAccountLoginPSW;//设置登录密码
    private ImageView newAccountDelPSW;//删除密码
    private TextView newAccountBind;//绑定手机号
    /**
     * Checkbox icon for the user agreement; tapping it flips isReadAgreement, and the icon is
     * swapped in the same step.
     */
    private ImageView isReadImageView;
    private TextView newAccountAgreementDeal;//用户协议
    /*******************************************************************/

    /*******************************************************************/
    private EditText oldAccountUserName;//旧帐号用户名
    private ImageView oldAccountUserNameDel;//删除用户名
    private EditText oldAccountPSW;//登录密码
    private ImageView oldAccountPSWDel;//删除密码
    private TextView oldAccountBinder;//绑定旧帐号
    /*******************************************************************/
    private int thirdPartyUserSysNo = -1;//第三方用户编号
    /**
     * Starts true, so the agreement counts as accepted until the user taps the checkbox.
     * newAccountBindPanDuan refuses to bind while it is false.
     */
    private boolean isReadAgreement = true;//是否阅读协议
    /**
     * Trimmed image code read when the SMS code is requested, and read again inside that request's
     * callService.
     */
    private String imageCode;//验证码
    /**
     * Phone number the SMS code was requested for; set in getVerificationCode and again in its
     * callService.
     */
    private String getVerificationCellNum;//获取短信验证的手机号
    /**
     * Set to true in onLoaded of the SMS code request. newAccountBindPanDuan rejects a bind with a
     * "get the code again" toast until it is true.
     */
    private boolean isGetYanZhengMa = false;//是否获取验证码 true-获取了，false-没获取
    /**
     * A new timer is built on each accepted SMS request, but it is started only when the server
     * reports success.
     */
    private CountDownTimerUtil countDownTimerUtil;

    /**
     * Read from the intent; when present, success() hands it the customer info and
     * mCheckLoginParamsBundle instead of opening MyAccountActivity.
     */
    private CheckLoginListener mCheckLoginListener;
    private Bundle mCheckLoginParamsBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, and init must come before
        // setListener, because setListener dereferences the views that init looks up.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_bind_layout);
        init();
        getIntentData();
        setListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well as on every return to this screen, for example back from the
        // agreement page, so a fresh image code is loaded each time.
        seImageCode();
    }

    private void getIntentData() {
        // Either extra may be absent, which leaves the field null; success() checks the listener
        // for null before using it.
        mCheckLoginListener = getIntent().getParcelableExtra("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK");
        mCheckLoginParamsBundle = getIntent().getBundleExtra("INTENT_ONLOGIN_CALLBACK_PARAMS");
    }

    /**
     * 初始化控件
     */
    public void init() {
        // findViewById searches the layout set in onCreate, so each cast must match the view type
        // declared there.
        backLayout = (LinearLayout) findViewById(R.id.back_ll);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rbNewAccount = (RadioButton) findViewById(R.id.rb_new_account);
        rbOldAccount = (RadioButton) findViewById(R.id.rb_old_account);
        newAccountLinearLayout = (LinearLayout) findViewById(R.id.new_ll);
        oldAccountLinearLayout = (LinearLayout) findViewById(R.id.yiyou_ll);

        newAccountPhonenumber = (EditText) findViewById(R.id.newaccount_phonenumber_et);
        newAccountDelPhonenumber = (ImageView) findViewById(R.id.newaccount_del_phonenumber_iv);
        newAccountImgcode = (EditText) findViewById(R.id.newaccount_imgcode_et);
        newAccountImgCodeIV = (ImageView) findViewById(R.id.newaccount_img_code);
        newAccountPhoneCodeEdt = (EditText) findViewById(R.id.newaccount_phone_code_edt);
        newAccountSendPhonecode = (TextView) findViewById(R.id.newaccount_send_phonecode_tv);
        newAccountLoginPSW = (EditText) findViewById(R.id.newaccount_login_psw_et);
        newAccountDelPSW = (ImageView) findViewById(R.id.newaccount_del_psw_iv);
        newAccountBind = (TextView) findViewById(R.id.newaccount_bind_tv);
        newAccountAgreementDeal = (TextView) findViewById(R.id.newaccount_agreementdeal_tv);
        isReadImageView = (ImageView) findViewById(R.id.is_read_iv);

        oldAccountUserName = (EditText) findViewById(R.id.oldaccount_username_et);
        oldAccountUserNameDel = (ImageView) findViewById(R.id.oldaccount_username_del_iv);
        oldAccountPSW = (EditText) findViewById(R.id.oldaccount_psw_et);
        oldAccountPSWDel = (ImageView) findViewById(R.id.oldaccount_psw_del_iv);
        oldAccountBinder = (TextView) findViewById(R.id.oldaccount_binder_tv);
    }


    /**
     * 控件事件注册
     */
    public void setListener() {
        // The activity is the single handler for every registered view. The radio buttons
        // themselves get no click listener, because the group reports the change through
        // onCheckedChanged.
        backLayout.setOnClickListener(this);
        rgTab.setOnCheckedChangeListener(this);
        newAccountDelPhonenumber.setOnClickListener(this);
        newAccountSendPhonecode.setOnClickListener(this);
        newAccountDelPSW.setOnClickListener(this);
        newAccountBind.setOnClickListener(this);
        newAccountImgCodeIV.setOnClickListener(this);
        newAccountAgreementDeal.setOnClickListener(this);
        isReadImageView.setOnClickListener(this);
        oldAccountUserNameDel.setOnClickListener(this);
        oldAccountPSWDel.setOnClickListener(this);
        oldAccountBinder.setOnClickListener(this);
    }


    /**
     * 选项框切换监听器
     *
     * @param group     RadioButton列表布局
     * @param checkedId RadioButton 选中时所对应的ID
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Exactly one panel is visible after a change; any other checked id leaves both panels as
        // they were.
        switch (checkedId) {
            case R.id.rb_new_account: {
                newAccountLinearLayout.setVisibility(View.VISIBLE);
                oldAccountLinearLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.rb_old_account: {
                newAccountLinearLayout.setVisibility(View.GONE);
                oldAccountLinearLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * 控件事件监听
     *
     * @param v 控件视图
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll: {
                finish();
                break;
            }
            case R.id.newaccount_del_phonenumber_iv: {
                newAccountPhonenumber.setText("");
                break;
            }
            case R.id.newaccount_img_code: {
                seImageCode();
                break;
            }
            case R.id.newaccount_send_phonecode_tv: {
                getVerificationCode();
                break;
            }
            case R.id.newaccount_del_psw_iv: {
                newAccountLoginPSW.setText("");
                break;
            }
            case R.id.is_read_iv: {
                // Flipping the icon and the flag together keeps the image in step with
                // isReadAgreement. Starting from true, the first tap shows the empty checkbox and
                // sets the flag false.
                if (isReadAgreement) {
                    isReadImageView.setImageResource(R.drawable.checkbox);
                    isReadAgreement = false;
                } else {
                    isReadImageView.setImageResource(R.drawable.checkboxon);
                    isReadAgreement = true;
                }
                break;
            }
            case R.id.newaccount_agreementdeal_tv: {
                IntentUtil.redirectToNextActivity(this, RegisterAgreementActivity.class);
                break;
            }
            case R.id.newaccount_bind_tv: {
                // The validation shows its own toast on failure, so this branch only has to skip
                // the request.
                boolean canBind = newAccountBindPanDuan();
                if (canBind) {
                    newAccountBind();
                }
                break;
            }
            case R.id.oldaccount_username_del_iv: {
                oldAccountUserName.setText("");
                break;
            }
            case R.id.oldaccount_psw_del_iv: {
                oldAccountPSW.setText("");
                break;
            }
            case R.id.oldaccount_binder_tv: {
                // Only emptiness is checked here; the username and password themselves are checked
                // by the bind request.
                boolean oldAccountCanBind = oldAccountBindPanDuan();
                if (oldAccountCanBind) {
                    oldAccountbind();
                }
                break;
            }

        }
    }


    /**
     * 请求图形验证码
     */
    public void seImageCode() {
        // callService fetches the bitmap through MyAccountService, and the value it returns is
        // handed to onLoaded, which shows it as the image view's background.
        new MyAsyncTask<Bitmap>(this) {
            @Override
            public Bitmap callService() throws IOException, JsonParseException, BizException, ServiceException {
                MyAccountService myAccountService = new MyAccountService();
                return myAccountService.getRetrievImage();
            }

            // View.setBackground(Drawable) exists only from API 16, which this annotation marks.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onLoaded(Bitmap result) throws Exception {
                newAccountImgCodeIV.setBackground(new BitmapDrawable(getResources(), result));
            }
        }.executeTask();

    }

    /**
     * 获取手机验证码
     */
    public void getVerificationCode() {
        hiddenKeyboard();
        getVerificationCellNum = newAccountPhonenumber.getText().toString().trim();
        imageCode = newAccountImgcode.getText().toString().trim();
        // The && short-circuits, so an invalid phone number skips the image code check and only
        // one toast appears.
        boolean isOK = validation(getVerificationCellNum) && validationImageCode(imageCode);//验证手机号

        if (isOK) {
            /*** 先按钮不可点击，再倒计时*/
            newAccountSendPhonecode.setClickable(false);
            // 60000 ms in total with a tick every 1000 ms, so the label counts down about once per
            // second.
            countDownTimerUtil = new CountDownTimerUtil(60000, 1000, new CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down by integer division: 42500 ms gives 42,
                    // shown as "42s".
                    long mss = (millisUntilFinished) / 1000;
                    newAccountSendPhonecode.setText(mss + "s");
                    long seconds = mss % 60;
                }

                @Override
                public void onFinish() {
                    newAccountSendPhonecode.setClickable(true);
                    newAccountSendPhonecode.setText("获取验证码");
                }
            });
            new MyAsyncTask<ResultData<String>>(this) {//请求验证码网络请求
                @Override
                public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                    getVerificationCellNum = newAccountPhonenumber.getText().toString();
                    imageCode = newAccountImgcode.getText().toString().trim();
                    MyAccountService myAccountService = new MyAccountService();
                    ResultData<String> temp = myAccountService.sendRegisterPhoneConfirm(getVerificationCellNum, imageCode);
                    return temp;
                }

                @Override
                public void onLoaded(ResultData<String> result) throws Exception {
                    // Setting "60s" right away shows the full period before the first tick
                    // arrives. On failure, the server message is shown only when it is non-empty,
                    // and the button becomes clickable again in both failure branches.
                    if (result.isSuccess()) {//当验证码，发送成功之后，将倒计时UI重置60S
                        newAccountSendPhonecode.setText("60s");
                        countDownTimerUtil.start();
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        MyToast.show(AccountBindActivity.this, result.getMessage());
                        newAccountSendPhonecode.setClickable(true);
                    } else {
                        newAccountSendPhonecode.setClickable(true);
                    }
                    isGetYanZhengMa = true;
                }
            }.executeTask();
        }
    }

    /***
     * 隐藏键盘
     */
    private void hiddenKeyboard() {
        // Hides the soft keyboard using the window token of one field from each panel; it is
        // called before each network request.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(newAccountPhonenumber.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(oldAccountPSW.getWindowToken(), 0);
    }


    /***
     * 验证手机号
     */
    private boolean validation(String phoneNum) {
        // An empty number gets the "cannot be empty" toast. Otherwise the number must pass
        // StringUtil.isPhone and be exactly 11 characters, so a 10-digit entry gets the "enter a
        // correct number" toast.
        boolean isOK = true;
        if (TextUtils.isEmpty(phoneNum)) {//判断是否为空
            MyToast.show(this, "手机号不能为空");
            isOK = false;
        } else if (!StringUtil.isPhone(phoneNum) || phoneNum.length() != 11) {
            MyToast.show(this, "请输入正确的手机号");
            isOK = false;
        }
        return isOK;
    }

    /***
     * 验证图形验证码
     */
    private boolean validationImageCode(String imageCode) {
        // Accepts only a non-empty code of exactly 4 characters after trimming; for example, "ab3"
        // is rejected as a wrong image code.
        boolean isValid = false;
        if (StringUtil.isEmpty(imageCode)) {//判断是否为空
            MyToast.show(this, "请输入图片验证码");
        } else if (imageCode.length() != 4) {
            MyToast.show(this, "图片验证码错误");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 判断新帐号绑定条件是否合乎规范
     */
    private boolean newAccountBindPanDuan() {
        // Checks run in a fixed order: phone, image code, non-empty SMS code, SMS code requested,
        // password length, password form, then agreement. Only the first failing check shows its
        // toast, and canBind becomes true only when all of them pass.
        boolean canBind = false;//是否可绑定
        String phone = newAccountPhonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.show(this, "手机号不能为空");
        } else if (StringUtil.isPhone(phone) && phone.length() == 11) {
            String imageCode = newAccountImgcode.getText().toString().trim();//图形验证码的值
            if (StringUtil.isEmpty(imageCode)) {
                MyToast.show(this, "请输入图片验证码");
            } else if (imageCode.length() != 4) {
                MyToast.show(this, "图片验证码错误");
            } else {
                String phoneYZM = newAccountPhoneCodeEdt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneYZM)) {
                    MyToast.show(this, "请输入短信验证码");
                } else if (!isGetYanZhengMa) {
                    MyToast.show(this, "手机验证码错误，请重新获取");
                } else {
                    String psw = newAccountLoginPSW.getText().toString().trim();
                    // isLength accepts 6 to 20 characters, so any password outside that range gets
                    // the length toast; StringUtil.isPassword then decides whether the characters
                    // mix enough types.
                    if (isLength(psw) && isLength(psw)) {
                        if (StringUtil.isPassword(psw) && StringUtil.isPassword(psw)) {
                            if (!isReadAgreement) {
                                MyToast.show(this, "请阅读并勾选用户协议");
                            } else {
                                canBind = true;
                            }
                        } else {
                            MyToast.show(this, "注册密码必须由字母,数字和特殊符号至少任意两种组成 ");
                        }
                    } else {
                        MyToast.show(this, "密码长度最少为6位 ");
                    }
                }
            }
        } else {
            MyToast.show(this, "请输入正确的手机号");
        }
        return canBind;
    }

    /**
     * 密码是否合乎规范
     */
    private boolean isLength(String str) {
        // Null or blank input returns false. The length test uses the string as given, which
        // callers have already trimmed.
        if (str == null || "".equals(str.trim())) {
            return false;
        } else {
            if (str.length() >= 6 && str.length() <= 20) {
                return true;
            }
            return false;
        }
    }

    /**
     * 旧帐号判断用户名、密码是否为空
     *
     * @return true-可绑定，false不可绑定
     */
    public boolean oldAccountBindPanDuan() {
        boolean canBind = false;//是否可绑定
        String phone = oldAccountUserName.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            MyToast.show(this, "手机号/用户名不能为空");
        } else {
            String psw = oldAccountPSW.getText().toString().trim();
            if (StringUtil.isEmpty(psw)) {
                MyToast.show(this, "登录密码不能为空");
            } else {
                canBind = true;
            }
        }
        return canBind;
    }


    /**
     * 旧帐号绑定网络请求
     */
    private void oldAccountbind() {

        // The keyboard is hidden and a loading indicator is shown before the request starts;
        // onLoaded closes the indicator before it branches, so it is dismissed on either outcome.
        hiddenKeyboard();
        showLoading(R.string.loading_message_tip);
        new MyAsyncTask<ResultData<CustomerInfo>>(this) {

            @Override
            public ResultData<CustomerInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                // Fields are read again inside callService, so the request sends whatever the
                // fields hold at that moment.
                String customerId = oldAccountUserName.getText().toString().trim();
                String passWord = oldAccountPSW.getText().toString().trim();
                BindService bindService = new BindService();
                ResultData<CustomerInfo> resultData = bindService.oldAccountBind(customerId, passWord);
                return resultData;

            }

            @Override
            public void onLoaded(ResultData<CustomerInfo> result) throws Exception {
                closeLoading();
                // Success needs a non-null result, code 0 and isSuccess() all true. The customer
                // ID from the returned data becomes the cached login account.
                if (result != null && result.getCode() == 0 && result.isSuccess()) {
                    success(result.getData(), result.getData().getCustomerID());
                } else {
                    MyToast.show(AccountBindActivity.this, result.getMessage());
                }

            }

        }.executeTask();

    }

    /**
     * 新帐号绑定网络请求
     */
    private void newAccountBind() {
        // Same flow as oldAccountbind; the request sends the phone number as the customer id,
        // together with the password and the SMS code.
        hiddenKeyboard();
        showLoading(R.string.loading_message_tip);
        new MyAsyncTask<ResultData<CustomerInfo>>(this) {

            @Override
            public ResultData<CustomerInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                String customerId = newAccountPhonenumber.getText().toString().trim();
                String passWord = newAccountLoginPSW.getText().toString().trim();
                String ValidatedCode = newAccountPhoneCodeEdt.getText().toString().trim();
                BindService bindService = new BindService();
                ResultData<CustomerInfo> resultData = bindService.newAccountBind(customerId, passWord, ValidatedCode);
                return resultData;

            }

            @Override
            public void onLoaded(ResultData<CustomerInfo> result) throws Exception {
                closeLoading();
                if (result != null && result.getCode() == 0 && result.isSuccess()) {
                    // The returned customer's ID is passed as the account, so success() caches the
                    // server's ID rather than the text typed in the phone field.
                    success(result.getData(), result.getData().getCustomerID());
                } else {
                    MyToast.show(AccountBindActivity.this, result.getMessage());
                }

            }

        }.executeTask();
    }


    /**
     * 登录成功之后,将用户信息保存起来,跳转到个人中心
     *
     * @param customerInfo
     * @param account
     */
    private void success(CustomerInfo customerInfo, String account) {

        // Stored verification state is cleared before the new customer is cached.
        LoginRegisterUtil.clearVerification();//清除验证信息
        // The remember flag is set before caching, so it is stored with the customer info.
        customerInfo.setIsRemember(true);
        CustomerUtil.cacheCustomerInfo(customerInfo);//保存用户信息
        CustomerUtil.cacheLoginAccount(account);//保存登录名称
        // With a listener, the caller's flow continues with the customer and the original params
        // bundle; without one, the user is sent to MyAccountActivity.
        if (mCheckLoginListener != null) {
            mCheckLoginListener.OnLogined(customerInfo, mCheckLoginParamsBundle);
        } else {
            IntentUtil.redirectToNextActivity(this, MyAccountActivity.class);
        }
        // The push channel id is sent after the customer is cached.
        BaiduPshChannelIdUtils.pushChannelIdToService(this);//百度推送
        // finish() runs in both branches, so this screen does not remain behind whichever page
        // comes next.
        finish();

    }
}
