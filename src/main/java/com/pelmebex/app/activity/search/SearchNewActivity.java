/*
 * Runs the search screen: an edit box, a cancel button and a label cloud of hot keywords loaded
 * from SearchService. Tapping a label or submitting from the edit box opens ShopClassifyActivity
 * with the chosen text as the "key" extra. onCreate must call initView before getData, because
 * getData writes to mLabelsView, which initView looks up. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy; an event with code 1929 closes the screen.
 */
package com.pelmebex.app.activity.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.ShopClassifyActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.EventBusEntity;
import com.pelmebex.app.entity.search.HotSearchInfo;
import com.pelmebex.app.entity.search.SearchKeywordInfo;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.SearchService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchNewActivity extends BaseActivity {
    protected EditText searchEdittext;
    protected TextView btCancel;
    protected LabelsView mLabelsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        initView();
        getData();
        EventBus.getDefault().register(this);
    }

    /**
     * 从网络读取到关键字数据
     */
    private void getData() {
        // The fetch runs in MyAsyncTask's callService, and the result is handed to onLoaded, which
        // fills the label view.
        new MyAsyncTask<HotSearchInfo>(this) {
            @Override
            public HotSearchInfo callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new SearchService().getHotSearchWord();
            }

            @Override
            public void onLoaded(HotSearchInfo result) throws Exception {
                // A null result or an empty hot list leaves the label view as it is.
                if (result != null && result.getHotSearchList().size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (SearchKeywordInfo searchKeywordInfo : result.getHotSearchList()) {
                        list.add(searchKeywordInfo.getKeyword());
                    }
                    // The cast holds because list was created as an ArrayList just above.
                    mLabelsView.setLabels((ArrayList<String>) list);
                }
            }
        }.executeTask();
        // The click listener is set at once rather than in onLoaded, so it is in place however the
        // fetch ends; the clicked label text becomes the "key" extra.
        mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                IntentUtil
                        .redirectToNextActivity(SearchNewActivity.this, ShopClassifyActivity.class, "key", labelText);
            }
        });
    }

    private void initView() {
        searchEdittext = (EditText) findViewById(R.id.search_keyword_edittext);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This needs searchEdittext, which is assigned just above.
        disableShowSoftInput();
        // Any editor action, whatever its actionId, opens the result screen with the current text,
        // even when the text is empty.
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                IntentUtil.redirectToNextActivity(SearchNewActivity.this, ShopClassifyActivity.class, "key",
                        searchEdittext.getText().toString());
                return true;
            }
        });
        // Returning true consumes the touch, so the EditText's own touch handling does not run.
        // The keyboard is opened here explicitly with SHOW_FORCED, since disableShowSoftInput
        // stopped focus from opening it.
        searchEdittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEdittext, InputMethodManager.SHOW_FORCED);
                return true;
            }
        });
        mLabelsView = (LabelsView) findViewById(R.id.mLabelsView);
    }

    public void disableShowSoftInput() {
        // On API level 10 and below, TYPE_NULL turns off keyboard text input for the field.
        if (Build.VERSION.SDK_INT <= 10) {
            searchEdittext.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            // Either method name may be absent depending on the platform version
            try {
                // Passing false stops focus from opening the soft keyboard. Any reflection failure
                // is caught and ignored, so a missing method leaves the default behaviour; if both
                // names exist, both are called.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEdittext, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEdittext, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delivery on the main thread lets finish() run directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        if (eventBusEntity.code == 1929) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate; without it EventBus would keep a reference
        // to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
