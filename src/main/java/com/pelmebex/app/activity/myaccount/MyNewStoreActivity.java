package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.AllProductsFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.CuXiaoFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.ShangXinFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.StoreHomeFragment;
import com.pelmebex.app.activity.search.SearchNewActivity;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.TelUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页：头部店铺信息，下面首页、全部商品、促销、上新四个标签页
 */
public class MyNewStoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers must use this constant as the extra key; the misspelling is part of the value.
     */
    public final static String STROE_NO = "STROE_NO";

    /**
     * 店铺编号
     */
    public static int stroeSysNo;
    /**
     * These are static so other classes can read and write them without a reference to this
     * activity. Opening a second store page overwrites them, which is why onPause saves them and
     * onResume restores them.
     */
    public static int sellerSysNo;
    public static String phone;
    public static String Mobile;
    public static int followedCount;
    public static boolean isFollowed;

    /**
     * These static views are looked up again in onResume, so they point at the views of whichever
     * store page is in front.
     */
    public static TextView storeNameTextView;
    public static TextView guanZhuTextView;
    public static ImageView isFollowImageView;
    public static ImageView headImageView;
    public static ImageView headFlagImageView;

    private static ViewPager mViewPager;
    private TabLayout tabLayout;
    private String[] titles = {"首页", "全部商品", "促销", "上新"};
    private List<Fragment> fragmentList = new ArrayList<>();

    private boolean mSaved;
    private int mSellerSysNo;
    private String mPhone;
    private String mMobile;
    private int mFollowedCount;
    private boolean mIsFollowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_store);
        // The store number defaults to 0 when the extra is missing.
        stroeSysNo = getIntent().getIntExtra(STROE_NO, 0);
        // 店内搜索、分类页面通过Sticky取店铺编号
        EventBus.getDefault().postSticky(String.valueOf(stroeSysNo));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stroeSysNo = getIntent().getIntExtra(STROE_NO, 0);
        // Posted again on resume, so after returning from another store page the sticky value is
        // this store's number again.
        EventBus.getDefault().postSticky(String.valueOf(stroeSysNo));
        storeNameTextView = (TextView) findViewById(R.id.store_name_tv);
        guanZhuTextView = (TextView) findViewById(R.id.store_guanzhu_tv);
        isFollowImageView = (ImageView) findViewById(R.id.store_follow_iv);
        headImageView = (ImageView) findViewById(R.id.store_head_iv);
        headFlagImageView = (ImageView) findViewById(R.id.store_head_flag_iv);
        mViewPager = (ViewPager) findViewById(R.id.store_viewpager);
        // Before the first pause nothing has been saved yet, so the static values are left as they
        // are.
        if (mSaved) {
            sellerSysNo = mSellerSysNo;
            phone = mPhone;
            Mobile = mMobile;
            followedCount = mFollowedCount;
            isFollowed = mIsFollowed;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves this page's copy before another store page can overwrite the shared statics.
        mSellerSysNo = sellerSysNo;
        mPhone = phone;
        mMobile = Mobile;
        mFollowedCount = followedCount;
        mIsFollowed = isFollowed;
        mSaved = true;
    }

    private void initView() {
        storeNameTextView = (TextView) findViewById(R.id.store_name_tv);
        guanZhuTextView = (TextView) findViewById(R.id.store_guanzhu_tv);
        isFollowImageView = (ImageView) findViewById(R.id.store_follow_iv);
        headImageView = (ImageView) findViewById(R.id.store_head_iv);
        headFlagImageView = (ImageView) findViewById(R.id.store_head_flag_iv);
        isFollowImageView.setOnClickListener(this);
        findViewById(R.id.store_back).setOnClickListener(this);
        findViewById(R.id.store_search_tv).setOnClickListener(this);
        findViewById(R.id.store_classify_tv).setOnClickListener(this);
        findViewById(R.id.store_call_tv).setOnClickListener(this);

        String sId = String.valueOf(stroeSysNo);
        // The home fragment gets no "sId" argument. The order here must match titles.
        fragmentList.add(new StoreHomeFragment());
        fragmentList.add(newFragment(new AllProductsFragment(), sId));
        fragmentList.add(newFragment(new CuXiaoFragment(), sId));
        fragmentList.add(newFragment(new ShangXinFragment(), sId));

        tabLayout = (TabLayout) findViewById(R.id.store_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.store_viewpager);
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps all four pages alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(mViewPager);
    }

    private Fragment newFragment(Fragment fragment, String sId) {
        Bundle bundle = new Bundle();
        bundle.putString("sId", sId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 切换到指定标签页
     */
    public static void setViewPager(int position) {
        // Does nothing until an instance has set mViewPager.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_back:
                finish();
                break;
            case R.id.store_search_tv:
                IntentUtil.redirectToNextActivity(this, SearchNewActivity.class);
                break;
            case R.id.store_classify_tv:
                IntentUtil.redirectToNextActivity(this, ClassifyListActivity.class, "sysNo", String.valueOf(stroeSysNo));
                break;
            case R.id.store_call_tv:
                // Mobile is used when non-empty, otherwise phone.
                TelUtils.callPhoneDialog(this, TextUtils.isEmpty(Mobile) ? phone : Mobile);
                break;
            case R.id.store_follow_iv:
                followStore();
                break;
        }
    }

    /**
     * 关注/取消关注店铺
     */
    private void followStore() {
        // A sellerSysNo of 0 or less means store info has not been loaded, so the click is
        // ignored.
        if (sellerSysNo <= 0) {
            return;
        }
        if (isFollowed) {
            AddWishStoreUtil.cancelWishGuanZhu(this, sellerSysNo, new OnAddWishListener() {
                @Override
                public void onAddWish() {
                    // The count is changed locally, only after the server call succeeds, with no
                    // reload.
                    setFollowed(false, followedCount - 1);
                }
            });
        } else {
            AddWishStoreUtil.addWishGuanZhu(this, sellerSysNo, new OnAddWishListener() {
                @Override
                public void onAddWish() {
                    setFollowed(true, followedCount + 1);
                }
            });
        }
    }

    private void setFollowed(boolean followed, int count) {
        isFollowed = followed;
        // Clamped at zero, so unfollowing with a count of 0 shows "0人", not "-1人".
        followedCount = Math.max(count, 0);
        guanZhuTextView.setText(followedCount + "人");
        isFollowImageView.setImageResource(followed ? R.drawable.icon_yes_follow : R.drawable.icon_no_follow);
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles and fragmentList must stay the same length, or this indexes past the array.
            return titles[position];
        }
    }
}
