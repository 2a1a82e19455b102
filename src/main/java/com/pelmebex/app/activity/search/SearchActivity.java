/*
 * Shows a search screen with a keyword field that opens product or store results, and a category
 * browser fed by CategoryService. The loaded categories become a column of radio buttons. Checking
 * one shows that category's banner and fills the grid with its sub-categories. Tapping a grid cell
 * opens ProductListActivity with that sub-category. Two fields carry state between steps:
 * mCategoryLevelInfos is set when loading ends, and categoryLevelInfoList is set by refresh and
 * read by grid clicks by position. findView must run before getData so the views and listeners
 * exist when data arrives.
 */
package com.pelmebex.app.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UnitConverter;
import com.pelmebex.app.webservice.CategoryService;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    private CBContentResolver<ResultData<List<CategoryLevelInfo>>> mResolver;
    private MySearchListAdapter mAdapter;
    private GridView mSearchResultGv;
    private TextView mSearchTypeNameTextView;
    private LinearLayout mSearchTypeLayout;
    private PopupWindow mPopupWindow;
    private LayoutInflater mLayoutInflater;
    private EditText mEditText;
    /**
     * Sub-categories of the category last chosen. refresh sets this list, and grid item clicks
     * index into it by position, so it must match the adapter's list.
     */
    private List<CategoryLevelInfo> categoryLevelInfoList;
    private RadioGroup mSearchSelect;
    private ImageView mBanner;
    /**
     * Full category tree from the last successful load. It stays null until onLoaded runs, and
     * both the radio listener and refresh read it.
     */
    private List<CategoryLevelInfo> mCategoryLevelInfos;
    /**
     * Next id to give a category radio button. initSelector counts it up from 0 and resets it to 0
     * afterwards, so the first button created gets id 0, which setCategoryOne checks.
     */
    private int radioButtonID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.search, "", 11);
        // Views and listeners are set up before the load starts, so onLoaded can fill
        // mSearchSelect and the change listener is already in place when the first button is
        // checked.
        findView();
        getData();
    }

    private void getData() {

        // query fetches the category tree. onLoaded keeps it only when both the result and its
        // data are non-null, so a null answer leaves the selector and grid untouched.
        mResolver = new CBContentResolver<ResultData<List<CategoryLevelInfo>>>() {
            @Override
            public ResultData<List<CategoryLevelInfo>> query() throws IOException, ServiceException, BizException {
                CategoryService categoryService = new CategoryService();
                return categoryService.getCategories();
            }

            @Override
            public void onLoaded(ResultData<List<CategoryLevelInfo>> result) {
                if (result != null && result.getData() != null) {
                    mCategoryLevelInfos = result.getData();
                    setCategoryOne(mCategoryLevelInfos);
                }
            }
        };
        // The observer is given the list layout, the loading view and the error view inside the
        // content view, together with the resolver whose query it follows.
        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),
                R.id.search_list_layout,
                R.id.loading,
                R.id.error);
        observer.setResolver(mResolver);
        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    private void setCategoryOne(List<CategoryLevelInfo> data) {
        // Buttons are built only while the group is empty, so a later load reuses the existing
        // buttons. The LinkedHashMap keeps the list's order and one entry per catID; a repeated id
        // keeps its first position with the last name.
        if (mSearchSelect.getChildCount() == 0) {
            LinkedHashMap<String, String> hMap = new LinkedHashMap<String, String>();
            for (CategoryLevelInfo categoryLevelInfo : data) {
                hMap.put(String.valueOf(categoryLevelInfo.getCatID()), categoryLevelInfo.getCatName());
            }
            initSelector(mSearchSelect, hMap);
        }
        // Checking id 0 selects the first category button, which fires the change listener and
        // fills the grid through refresh.
        mSearchSelect.check(0);
    }

    private void initSelector(LinearLayout container, LinkedHashMap<String, String> hashmap) {
        // The extra empty entry comes last. It, and any entry with an empty key or name, becomes a
        // 0.5dp divider instead of a 50dp button. For categories A and B the column is button A,
        // button B, divider.
        hashmap.put("", "");
        for (Map.Entry<String, String> entry : hashmap.entrySet()) {
            // 设置单选按钮加分割线
            if ("".equals(entry.getKey()) || "".equals(entry.getValue())) {
                View view = new View(this);
                view.setBackgroundColor(getResources().getColor(R.color.serarch_list_bol));
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UnitConverter.dip2px(this, 0.5f));
                container.addView(view, p);
            } else {
                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_search_filter, null);
                rb.setId(radioButtonID++);
                rb.setText(entry.getValue().toString());
                // The tag holds the category id as a string; the change listener compares it with
                // getCatID to find the category.
                rb.setTag(entry.getKey());
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UnitConverter.dip2px(this, 50f));
                container.addView(rb, p);
            }
        }
        radioButtonID = 0;
    }

    private void findView() {
        mEditText = (EditText) findViewById(R.id.search_title_keyword_edit);
        mSearchSelect = (RadioGroup) findViewById(R.id.search_list_rdg);
        mSearchResultGv = (GridView) findViewById(R.id.search_list_gv);
        mSearchResultGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mSearchTypeNameTextView = (TextView) findViewById(R.id.search_type_name_textview);
        mSearchTypeLayout = (LinearLayout) findViewById(R.id.search_type_layout);
        mBanner = (ImageView) findViewById(R.id.search_list_banner);
        // Height is the screen width minus 98dp, divided by 3.0176. On a 1080px-wide screen at
        // density 3, that is (1080 - 294) / 3.0176 ≈ 260.5, cast down to 260px.
        mBanner.getLayoutParams().height = (int) ((DisplayUtil.getScreenWidth(this) - DisplayUtil.getPxByDp(this,
                98)) / 3.0176);
        mSearchSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is resolved back to its button through the activity; that works
                // because initSelector gave each button its own id.
                RadioButton btn = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                String catId = (String) btn.getTag();
                // refresh runs once for each category whose id equals the tag, so with unique ids
                // it runs once.
                for (final CategoryLevelInfo info : mCategoryLevelInfos) {
                    if (catId.equals(String.valueOf(info.getCatID()))) {
                        refresh(catId);
                    }
                }

            }
        });

        mSearchResultGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textViewTag = (TextView) view.findViewById(R.id.item_search_gridview_tv);
                categoryLevelInfoList.get(position).getCatID();
                // 跳转到列表页面并默认选中第几种分类
                Bundle mBundle = new Bundle();
                // The chosen sub-category object itself is passed under the key
                // ProductListActivity reads.
                mBundle.putSerializable("PRODUCT_CATEGORY_LEVEL_INFO_KEY", (Serializable) categoryLevelInfoList.get(position)); // 存储接口所用数据
                IntentUtil.redirectToNextActivity(SearchActivity.this, ProductListActivity.class, mBundle);
            }
        });
        mSearchTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag records where a search goes: "0" after the label switches to the product
                // label, "1" after it switches to the store label. Any other text leaves both text
                // and tag unchanged.
                if (mSearchTypeNameTextView.getText().equals(getResources().getString(R.string.search_store_label))) {
                    mSearchTypeNameTextView.setTag("0");
                    mSearchTypeNameTextView.setText(getResources().getString(R.string.search_product_label));
                } else if (mSearchTypeNameTextView.getText().equals(
                        getResources().getString(R.string.search_product_label))) {
                    mSearchTypeNameTextView.setTag("1");
                    mSearchTypeNameTextView.setText(getResources().getString(R.string.search_store_label));
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, whatever its id or key event, runs the search and is
                // reported as handled.
                doSearch();
                return true;
            }
        });
        findViewById(R.id.capture_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.redirectToNextActivity(SearchActivity.this, CaptureActivity.class);
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doSearch() {
        String keyword = mEditText.getText().toString().trim();
        if (!StringUtil.isEmpty(keyword)) {
            // Only tag "0" leads to the product list; any other tag, including none set yet, leads
            // to the store list.
            if ("0".equals(mSearchTypeNameTextView.getTag())) {
                IntentUtil.redirectToNextActivity(this, ProductListActivity.class, "PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY", keyword);
            } else {
                IntentUtil.redirectToNextActivity(SearchActivity.this, StoreListActivity.class, "STORE_LIST_KEYWORDS", keyword);
            }
            // 点击软键盘搜索按钮后隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
            }
        } else {
            // A keyword that is empty after trimming only shows the hint as a toast; nothing is
            // opened and the keyboard stays.
            String tipString = getResources().getString(R.string.search_edittext_hint);
            MyToast.show(SearchActivity.this, tipString);
        }
    }

    private void refresh(String catId) {
        // A new adapter is made on each selection. If no category matches catId, the banner and
        // categoryLevelInfoList are left as they were and the adapter is shown with no list set.
        mAdapter = new MySearchListAdapter(this);
        for (int i = 0; i < mCategoryLevelInfos.size(); i++) {
            final int index = i;
            if (catId.equals(String.valueOf(mCategoryLevelInfos.get(i).getCatID()))) {
                BannerInfo bannerInfo = mCategoryLevelInfos.get(i).getBannerInfo();
                if (bannerInfo != null && !StringUtil.isEmpty(bannerInfo.getBannerResourceUrl())) {
                    mBanner.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(mCategoryLevelInfos.get(i).getBannerInfo().getBannerResourceUrl(), mBanner, 0);
                } else {
                    mBanner.setVisibility(View.GONE);
                }

                // The listener captures index rather than the banner, so a click reads the banner
                // from mCategoryLevelInfos at click time.
                mBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerUtil.bannerLink(SearchActivity.this, mCategoryLevelInfos.get(index).getBannerInfo());
                    }
                });
                categoryLevelInfoList = mCategoryLevelInfos.get(i).getSubCategories();
                mAdapter.setList(categoryLevelInfoList);
            }
        }
        mAdapter.setVisible(true);
        mAdapter.notifyDataSetChanged();
        mSearchResultGv.setAdapter(mAdapter);

    }

    /**
     * Grid adapter whose MyDecoratedAdapter base calls the error, loading or normal view factory.
     * Only the normal view reads an item, the sub-category at that position.
     */
    private class MySearchListAdapter extends MyDecoratedAdapter<CategoryLevelInfo> {
        private LayoutInflater inflater;
        private Context mContext;

        public MySearchListAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            View view = inflater.inflate(R.layout.frm_list_item_error, parent, false);
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry button hands control back to the base adapter's retry.
                    retry();
                }
            });
            return view;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            return inflater.inflate(R.layout.frm_list_item_loading, parent, false);
        }

        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {
            CategoryLevelInfo info = (CategoryLevelInfo) getItem(position);
            // A view without a tag is replaced by a fresh cell from generateView, which tags each
            // cell with its holder so fillData can read it back.
            if (convertView == null || convertView.getTag() == null) {
                convertView = SearchGridViewHolder.generateView(inflater);
            }
            SearchGridViewHolder.fillData(convertView, info);
            return convertView;
        }
    }
}
