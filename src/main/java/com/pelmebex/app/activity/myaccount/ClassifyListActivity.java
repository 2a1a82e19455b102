/*
 * Shows the categories of one store, identified by the "sysNo" intent extra, and links them to
 * ShopClassifyActivity. onCreate builds the views, starts a background load through StoreService
 * only when sysNo is non-empty, and registers with EventBus. The loaded list goes into
 * ClassifyPopupAdapter, and the tv_pall link is revealed only after a non-null result. The search
 * field keeps its cursor but does not raise the keyboard on focus; a touch raises it explicitly,
 * and an editor action opens ShopClassifyActivity with the typed text. The page closes itself when
 * an EventBus event with code 1929 arrives and unregisters in onDestroy.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter.ClassifyPopupAdapter;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.store.EventBusEntity;
import com.pelmebex.app.entity.myaccount.store.SearchStoreEntity;
import com.pelmebex.app.framework.widget.MyListView;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.webservice.store.StoreService;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择门店中的分类页面
 *
 */
public class ClassifyListActivity extends BaseActivity implements View.OnClickListener {

    protected MyListView mListView;
    protected TextView  btCancle;

    protected LinearLayout linLoadding;
    protected EditText   searchEdittext;
    private String sysNo;
    private TextView tvPall;
    private ClassifyPopupAdapter classifyPopupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
        // May be null when the extra is absent; TextUtils.isEmpty below treats null and "" alike.
        sysNo = getIntent().getStringExtra("sysNo");
        initView();
        // With no sysNo no request is made, so nothing here hides linLoadding and tvPall stays
        // gone.
        if (!TextUtils.isEmpty(sysNo)) {
            getData();
        }
        // Must be balanced by the unregister in onDestroy, or EventBus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        linLoadding = (LinearLayout) findViewById(R.id.lin_loadding);
        searchEdittext = (EditText) findViewById(R.id.search_keyword_edittext);
        searchEdittext.setOnClickListener(this);

        btCancle = (TextView) findViewById(R.id.bt_cancel);
        btCancle.setOnClickListener(this);

        tvPall = (TextView) findViewById(R.id.tv_pall);
        tvPall.setOnClickListener(this);

        // Hidden until a non-null category list has loaded.
        tvPall.setVisibility(View.GONE);

        mListView = (MyListView) findViewById(R.id.mListView);
        classifyPopupAdapter = new ClassifyPopupAdapter(this);
        mListView.setAdapter(classifyPopupAdapter);
        // Runs before the touch listener is attached; keyboard display then depends only on that
        // listener.
        disableShowSoftInput();
        searchEdittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里设置显示键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEdittext, InputMethodManager.SHOW_FORCED);
                // Returning true consumes the touch, so the EditText's own touch handling (focus
                // and cursor placement) does not run.
                return true;
            }
        });
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for any action id, including a key event, and passes the current text,
                // which may be empty, under "key".
                IntentUtil.redirectToNextActivity(ClassifyListActivity.this, ShopClassifyActivity.class, "key",
                        searchEdittext.getText().toString());
                return true;
            }
        });
    }

    private void getData() {
        new MyAsyncTask<List<SearchStoreEntity>>(this) {
            @Override
            public List<SearchStoreEntity> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new StoreService().getSearchSorterInStore(sysNo);
            }

            @Override
            public void onLoaded(List<SearchStoreEntity> result) throws Exception {
                if (result != null) {
                    classifyPopupAdapter.setList(result);
                    linLoadding.setVisibility(View.GONE);
                    tvPall.setVisibility(View.VISIBLE);
                }
                linLoadding.setVisibility(View.GONE);
            }
        }.executeTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.tv_pall:
                // Opens ShopClassifyActivity without a "key" extra, unlike the editor action.
                IntentUtil.redirectToNextActivity(this, ShopClassifyActivity.class);
                break;
        }
    }

    /**
     * 通过EventBus监听，收到对应事件后关闭页面
     *
     * @param eventBusEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        // Events with any other code are ignored.
        if (eventBusEntity.code == 1929) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 禁止Edittext弹出软件盘，光标依然正常显示。
     */
    public void disableShowSoftInput() {
        // API 10 and below fall back to TYPE_NULL, which also clears the field's text input type.
        if (Build.VERSION.SDK_INT <= 10) {
            searchEdittext.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                // getMethod finds only public methods; any lookup or invoke failure is swallowed,
                // so the second attempt still runs.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEdittext, false);
            } catch (Exception e) {
            }

            try {
                // A second method name is tried in its own try block, so a failure in one attempt
                // does not stop the other.
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEdittext, false);
            } catch (Exception e) {
            }
        }
    }


}
