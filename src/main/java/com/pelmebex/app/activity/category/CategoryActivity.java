/*
 * Shows a product category browser in one of two modes, chosen by an integer intent extra. In mode
 * 0 it loads the top-level categories through a content resolver and builds one row per category,
 * with divider views between rows. Tapping a row either slides in a second-level list panel from
 * the right or, for a category without children, opens the product list. Tapping a second-level
 * entry that has children relaunches this activity in the other mode with that entry as a
 * serializable extra, which shows its children as a flat list. Selection and panel state live in
 * fields shared by the click handlers and onBackPressed, so a back press can undo the panel
 * instead of leaving.
 */
package com.pelmebex.app.activity.category;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.search.ProductListActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.webservice.CategoryService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    /**
     * First-level list from the last successful load; onBackPressed passes it to setViewVisible to
     * restore every row.
     */
    private List<CategoryLevelInfo> mCat1Infos;
    private LinearLayout cat1ListView;
    /**
     * Set on any first-level tap, even one that leads straight to the product list; cleared only
     * by a back press.
     */
    private Boolean mIsShowCat2 = false;
    /**
     * False means the next setCategoryTwo builds the adapter and slides the panel in; true means
     * it only swaps the adapter's data.
     */
    private Boolean mIsCat2Inited = false;
    /**
     * 0 selects the top-level layout; any other value selects the third-level layout, fed from the
     * intent. This activity relaunches itself with 2.
     */
    private int mCategoryListTag;
    private ImageView category_list_cell_arrow;
    /**
     * Vertical offset of the previously selected row, copied from mArrowCurrentY each time the
     * panel slides in.
     */
    private int mArrowLastY = 0;
    private int mArrowCurrentY = 0;
    private int mArrowWidth;
    private CatTwoListAdapter cat2Adapter;
    private int mShadowWidth;
    /**
     * Title and row last highlighted; the next tap or back press resets them to their default
     * colours.
     */
    private TextView mLastTextView;
    private View mLastLayoutView;

    /**
     * Extra keys shared by the caller and by the relaunch in setCategoryTwo.
     */
    private static final String CATEGORY_LIST_TAG = "category_list_tag";
    private static final String CATEGORY_LIST_DATA = "category_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Default to top-level mode when the activity was started without an intent.
        mCategoryListTag = 0;
        if (intent != null) {
            mCategoryListTag = intent.getIntExtra(CATEGORY_LIST_TAG, 0);
        }

        if (mCategoryListTag == 0) {
            putContentView(R.layout.category_main_layout, R.string.category_list_title, 12);

            cat1ListView = (LinearLayout) findViewById(R.id.category_list);
            category_list_cell_arrow = (ImageView) findViewById(R.id.category_list_cell_arrow);

            BitmapDrawable arrowDrawable =
                (BitmapDrawable) getResources().getDrawable(R.drawable.subcate_arrow);
            // mArrowWidth adds one extra pixel to the slide distance in pushCat2Left.
            mArrowWidth = 1;
            mShadowWidth = 1;
            // Keep the second-level panel hidden until the user picks a first-level row.
            pushCat2Right();
            requestCategoryList();
        } else {
            // Reached only when the intent carried a nonzero tag, so the intent is non-null; the
            // extra is expected to hold the parent category whose children are listed.
            CategoryLevelInfo mCategoryLevelInfo =
                (CategoryLevelInfo) intent.getSerializableExtra(CATEGORY_LIST_DATA);

            String categoryTitle = mCategoryLevelInfo.getCatName();
            putContentView(R.layout.category_three_layout, categoryTitle, 12);
            setCategoryThree(mCategoryLevelInfo.getSubCategories());
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes it and re-expands the first-level rows instead of
        // finishing the activity.
        if (mIsShowCat2) {
            mIsShowCat2 = false;
            // Reset so the next first-level tap builds the panel again and replays its slide-in.
            mIsCat2Inited = false;

            if (mLastTextView != null) {
                mLastTextView.setTextColor(this.getResources()
                    .getColor(R.color.category_one_text_color));
            }

            // Index -1 selects no row, so every image, secondary text and divider becomes visible
            // again.
            setViewVisible(mCat1Infos, View.VISIBLE, -1);

            // Slides the first-level list from 70dp left of its place back to 0 over 200ms;
            // fillAfter keeps it at the final position.
            TranslateAnimation animation2 =
                new TranslateAnimation(-DisplayUtil.getPxByDp(this, 70), 0, 0, 0);
            animation2.setDuration(200);
            animation2.setFillAfter(true);
            LinearLayout cat1ListView = (LinearLayout) findViewById(R.id.category_list);
            cat1ListView.startAnimation(animation2);

            pushCat2Right();
        } else {
            super.onBackPressed();
        }
    }

    private void showArrow() {
    }

    /**
     * Clears any running or retained animation before hiding, so the panel does not reappear
     * mid-slide.
     */
    private void pushCat2Right() {
        View category_list2_container = findViewById(R.id.category_list2_container);
        category_list2_container.clearAnimation();
        category_list2_container.setVisibility(View.GONE);
    }

    /**
     * The panel is 70% of the screen wide and is first placed at x = screen width, just off the
     * right edge. It is then animated left by its width plus mArrowWidth, and relaid at x = screen
     * width − panel width when the animation ends. Example: screen 1080 gives a 756px panel
     * starting at 1080, animated to 323 and finally laid out at 324.
     */
    private void pushCat2Left() {
        final View category_list2_container = findViewById(R.id.category_list2_container);
        final int mScreenWidth = DisplayUtil.getScreenWidth(this);
        final int mWindowWidth = (int) (mScreenWidth * 0.7);
        mArrowLastY = mArrowCurrentY;
        // Start off-screen to the right, then slide in
        AbsoluteLayout.LayoutParams lParams =
            new AbsoluteLayout.LayoutParams(mWindowWidth,
                android.view.ViewGroup.LayoutParams.FILL_PARENT, mScreenWidth, 0);
        category_list2_container.setLayoutParams(lParams);
        category_list2_container.setVisibility(View.VISIBLE);

        TranslateAnimation animation =
            new TranslateAnimation(0, -mWindowWidth - mArrowWidth, 0, 0);
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                // The final x leaves the panel's right edge flush with the screen's right edge.
                int x = mScreenWidth - mWindowWidth;
                AbsoluteLayout.LayoutParams lParams =
                    new AbsoluteLayout.LayoutParams(mWindowWidth,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT, x, 0);
                category_list2_container.setLayoutParams(lParams);
            }
        });
        category_list2_container.startAnimation(animation);
    }

    /**
     * Rebuilds the first-level list from scratch. Divider i is inserted just before row i for i ≥
     * 1, giving the order row0, line1, row1, line2, …; three categories yield five children, and
     * an empty list leaves the container empty.
     */
    private void generateCat1(final List<CategoryLevelInfo> cat1Infos) {
        View view = null;

        LinearLayout cat1ListView = (LinearLayout) findViewById(R.id.category_list);

        cat1ListView.removeAllViews();

        if (cat1Infos.size() > 0) {
            view = generateCat1Cell(cat1Infos, 0);
            cat1ListView.addView(view);

        }
        for (int i = 1; i < cat1Infos.size(); i++) {
            View line = generateLine(i);
            view = generateCat1Cell(cat1Infos, i);
            cat1ListView.addView(line);
            cat1ListView.addView(view);
        }
    }

    private View generateLine(int index) {
        View view = new View(this);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.solid_border_line_repeat_x);
        // The "line"+index tag is how setViewVisible finds the divider above row index.
        view.setTag("line" + String.valueOf(index));

        return view;
    }

    /**
     * Inflates one first-level row and tags its image and secondary text with the row index so
     * setViewVisible can find them later.
     */
    private View generateCat1Cell(final List<CategoryLevelInfo> cat1Infos, int index) {
        final CategoryLevelInfo cat1 = cat1Infos.get(index);

        final View convertView =
            this.getLayoutInflater().inflate(R.layout.category_list_cell2, null);
        final CategoryListViewHolder viewHolder = new CategoryListViewHolder();
        viewHolder.categoryImageView =
            (ImageView) convertView.findViewById(R.id.category_list_cell_image);
        viewHolder.categoryImageView.setTag("img" + String.valueOf(index));
        viewHolder.categoryTitleTextView =
            (TextView) convertView.findViewById(R.id.category_list_cell_text);
        viewHolder.secondaryTextView =
            (TextView) convertView.findViewById(R.id.category_list_cell_secondary);
        viewHolder.secondaryTextView.setTag("secondary" + String.valueOf(index));
        fillData(viewHolder, cat1);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Undo the previous selection's red text and white background before marking the
                // new one.
                if (mLastTextView != null) {
                    mLastTextView.setTextColor(CategoryActivity.this.getResources().getColor(
                        R.color.category_one_text_color));
                    mLastLayoutView.setBackgroundColor(CategoryActivity.this.getResources()
                        .getColor(R.color.bg_color));
                }

                // The row index comes from indexOf, so it is the first element equal to cat1; all
                // other rows shrink to their titles.
                setViewVisible(cat1Infos, View.GONE, cat1Infos.indexOf(cat1));

                TextView txtView =
                    (TextView) convertView.findViewById(R.id.category_list_cell_text);

                if (txtView != null) {
                    int[] location = new int[] { -1, -1 };
                    txtView.getLocationInWindow(location);

                    int[] location2 = new int[] { -1, -1 };
                    cat1ListView.getLocationInWindow(location2);

                    mArrowCurrentY = location[1] - location2[1];

                    // Arrow offset is the average row height times the row index, using integer
                    // division. Example: measured height 600 with 5 categories and index 2 gives
                    // 120 × 2 = 240.
                    mArrowCurrentY =
                        (cat1ListView.getMeasuredHeight() / cat1Infos.size())
                            * cat1Infos.indexOf(cat1);
                    txtView.setTextColor(CategoryActivity.this.getResources().getColor(R.color.red));
                    v.setBackgroundColor(CategoryActivity.this.getResources().getColor(
                        R.color.white));
                    mLastTextView = txtView;
                    mLastLayoutView = v;
                }

                if (!mIsShowCat2) {
                    mIsShowCat2 = true;
                }

                // Categories with children open the second-level panel; leaf categories go
                // straight to the product list.
                if (cat1.getSubCategories() != null && cat1.getSubCategories().size() > 0) {
                    setCategoryTwo(cat1Infos, cat1.getSubCategories(), cat1);
                } else {
                    redirectToProductList(cat1);
                }
            }
        });

        return convertView;
    }

    private void setViewVisible(List<CategoryLevelInfo> cat1Infos, int visible, int index) {
        for (int i = 0; i < cat1Infos.size(); i++) {
            ImageView img = (ImageView) cat1ListView.findViewWithTag("img" + String.valueOf(i));
            if (img != null) {
                img.setVisibility(visible);
            }
            View secondaryTextView =
                (View) cat1ListView.findViewWithTag("secondary" + String.valueOf(i));
            if (secondaryTextView != null) {
                secondaryTextView.setVisibility(visible);
            }

            // Keep the separator lines around the selected cell visible
            if (index != i && index != (i - 1)) {
                View lineView = (View) cat1ListView.findViewWithTag("line" + String.valueOf(i));
                if (lineView != null) {
                    if (visible == View.GONE) {
                        lineView.setVisibility(View.INVISIBLE);
                    } else {
                        lineView.setVisibility(visible);
                    }
                }
            } else {
                View lineView = (View) cat1ListView.findViewWithTag("line" + String.valueOf(i));
                if (lineView != null) {
                    lineView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void fillData(CategoryListViewHolder viewHolder,
        final CategoryLevelInfo categoryLevelInfo) {
        viewHolder.categoryTitleTextView.setText(categoryLevelInfo.getCatName());
        viewHolder.secondaryTextView.setText(categoryLevelInfo.getSubCatString());
        String imageUrlString = categoryLevelInfo.getIcon();
        // default_cat is the placeholder image passed to the loader.
        ImageLoaderUtil.displayImage(imageUrlString, viewHolder.categoryImageView,
            R.drawable.default_cat);
    }

    /**
     * The list is kept in mCat1Infos so the back press can restore all rows.
     */
    private void setCategoryOne(List<CategoryLevelInfo> cat1Infos) {
        mCat1Infos = cat1Infos;
        generateCat1(cat1Infos);
    }

    private void setCategoryTwo(final List<CategoryLevelInfo> cat1Infos,
        final List<CategoryLevelInfo> cat2Infos, final CategoryLevelInfo selectedCategoryInfo) {

        // The adapter and click listener are created only once per open panel; later taps just
        // replace the adapter's data.
        if (!mIsCat2Inited) {
            mIsCat2Inited = true;
            ListView mListViewCat2 = (ListView) findViewById(R.id.category_list2);
            cat2Adapter = new CatTwoListAdapter(this, cat2Infos);
            mListViewCat2.setAdapter(cat2Adapter);

            mListViewCat2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final CategoryLevelInfo categoryLevelInfo =
                        (CategoryLevelInfo) parent.getItemAtPosition(position);
                    // A child with its own children relaunches this activity in third-level mode;
                    // a child without children opens the product list.
                    if (categoryLevelInfo.getSubCategories() != null
                        && categoryLevelInfo.getSubCategories().size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(CATEGORY_LIST_TAG, 2);
                        bundle.putSerializable(CATEGORY_LIST_DATA, categoryLevelInfo);
                        IntentUtil.redirectToNextActivity(CategoryActivity.this,
                            CategoryActivity.class, bundle);
                    } else {
                        redirectToProductList(categoryLevelInfo);
                    }
                }
            });
            pushCat2Left();

        } else {
            cat2Adapter.setData(cat2Infos);
            cat2Adapter.notifyDataSetChanged();
            showArrow();
        }
    }

    /**
     * Third-level entries always open the product list, whether or not they have children of their
     * own.
     */
    private void setCategoryThree(List<CategoryLevelInfo> cat3Infos) {

        ListView cat3ListView = (ListView) findViewById(R.id.category_list3);

        CatThreeListAdapter cat1Adapter = new CatThreeListAdapter(this, cat3Infos);
        cat3ListView.setAdapter(cat1Adapter);

        cat3ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CategoryLevelInfo categoryLevelInfo =
                    (CategoryLevelInfo) parent.getItemAtPosition(position);

                redirectToProductList(categoryLevelInfo);
            }
        });
    }

    private void redirectToProductList(CategoryLevelInfo info) {
        Bundle bundle = new Bundle();
        // The category travels as a serializable extra under a fixed key.
        bundle.putSerializable("PRODUCT_CATEGORY_LEVEL_INFO_KEY", info);
        IntentUtil.redirectToNextActivity(this, ProductListActivity.class, bundle);
    }

    /**
     * query() fetches the categories through CategoryService, and onLoaded builds the rows only
     * when both the result and its data are non-null; otherwise the list stays empty. The observer
     * is bound to the content root's content, loading and error views and linked to the resolver
     * before startQuery.
     */
    private void requestCategoryList() {
        CBContentResolver<ResultData<List<CategoryLevelInfo>>> mResolver =
            new CBContentResolver<ResultData<List<CategoryLevelInfo>>>() {
                @Override
                public ResultData<List<CategoryLevelInfo>> query() throws IOException,
                    ServiceException, BizException {
                    return new CategoryService().getCategories();
                }

                @Override
                public void onLoaded(ResultData<List<CategoryLevelInfo>> result) {
                    if (result != null && result.getData() != null) {
                        setCategoryOne(result.getData());
                    }
                }
            };
        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),
            R.id.contentLayout, R.id.loading, R.id.error);
        observer.setResolver(mResolver);

        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    /**
     * Groups a row's three views for fillData; a new holder is created for every row.
     */
    private class CategoryListViewHolder {
        private ImageView categoryImageView;
        private TextView categoryTitleTextView;
        private TextView secondaryTextView;
    }
}
