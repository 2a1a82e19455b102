/*
 * Lets the user choose how many points to spend at checkout, capped by both the user's balance and
 * a maximum passed in, and returns that number to CheckOutActivity. onCreate records a screen
 * view, reads both limits from the intent and computes the allowed range in setView. A tap on the
 * button goes through onClick to usePoint(), which reads the field, then to usePoint(int), which
 * checks the range against mCanUsePointNum. A valid value is redirected under
 * USE_POINT_RESULT_DATA_KEY with result code 200, and the screen finishes.
 */
package com.pelmebex.app.activity.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 使用积分
 */
public class UsePointActivity extends BaseActivity implements View.OnClickListener {

    public static final int USE_POINT_RESULT_CODE_KEY = 200;
    public static final String USE_POINT_NUM_DATA_KEY = "USE_POINT_NUM_DATA";
    public static final String USE_POINT_MAX_NUM_DATA_KEY = "USE_POINT_MAX_NUM_DATA";
    public static final String USE_POINT_RESULT_DATA_KEY = "USE_POINT_RESULT_DATA";
    //可用的总积分
    private int mMaxPointNum = 0;
    //用户的积分
    private int mPointNum = 0;
    //当前可用的积分
    private int mCanUsePointNum = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.use_point_layout, R.string.checkout_pointpayamount_title);
        // Reports this screen to the analytics tracker under "/use_point_layout" before the views
        // are filled.
        TrackHelper.track()
                .screen("/use_point_layout")
                .title("使用积分").with(getTracker());
        getIntentData();
        //设置页面
        setView();
    }

    /**
     * 获取传递的数据
     */
    private void getIntentData(){
        mMaxPointNum = getIntent().getIntExtra(USE_POINT_MAX_NUM_DATA_KEY,0);
        mPointNum = getIntent().getIntExtra(USE_POINT_NUM_DATA_KEY,0);
    }

    /**
     * 设置view
     */
    private void setView(){
        /**获取查找控件，并绑定事件**/
        TextView max_num_textview = (TextView) findViewById(R.id.use_point_max_num_textview);
        findViewById(R.id.use_point_textview).setOnClickListener(this);
        String canUsePoint = "0";
        //如果用户的积分大于0
        if(mPointNum>0 && mMaxPointNum>0){
            if(mPointNum>mMaxPointNum){
                canUsePoint = "0-"+String.valueOf(mMaxPointNum);
                mCanUsePointNum = mMaxPointNum;
            }else {
                canUsePoint = "0-"+String.valueOf(mPointNum);
                mCanUsePointNum = mPointNum;
            }
        }
        max_num_textview.setText(getResources().getString(R.string.checkout_max_point_label,
                String.valueOf(mPointNum), canUsePoint));
    }

    /**
     * 使用积分点击事件
     */
    public void usePoint(){
        EditText point_num_edittext = (EditText) findViewById(R.id.use_point_num_edittext);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(point_num_edittext.getWindowToken(), 0);
        String pointStr = "";
        // Input that is neither empty nor numeric reaches no branch below, so nothing happens and
        // no toast is shown.
        if(point_num_edittext.getText()!=null){
            pointStr = point_num_edittext.getText().toString();
        }
        // An empty field counts as spending 0 points, which always passes the range check.
        if(StringUtil.isEmpty(pointStr)){
            usePoint(0);
        }else if(!StringUtil.isEmpty(pointStr)&&StringUtil.isNumber(pointStr)){
            int pointNum = Integer.parseInt(pointStr);
            usePoint(pointNum);
        }
    }

    /**
     * 使用积分
     * @param pointNum
     */
    private void usePoint(int pointNum){
        // The range is 0 to mCanUsePointNum inclusive; with a limit of 200, 200 passes and 201
        // shows the toast.
        if (pointNum < 0 || pointNum > mCanUsePointNum) {
            MyToast.show(this, "请输入正确的积分数");
        } else {
            Bundle extras = new Bundle();
            extras.putInt(USE_POINT_RESULT_DATA_KEY, pointNum);
            IntentUtil.redirectToMainActivity(this, CheckOutActivity.class, extras, USE_POINT_RESULT_CODE_KEY);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only use_point_textview is registered with this listener, in setView.
        switch (view.getId()){
            case R.id.use_point_textview:
                usePoint();
                break;
        }
    }
}
