/*
 * Shows a two-column grid of promotion banner tiles, one per floor section, over a second hidden
 * grid of alternate banners that flash briefly and stay shown once their tile is tapped. onCreate
 * reads the floor data, a promotion number and a map config from sticky EventBus events. setData
 * splits the banners, restores tap state stored by SharePreUtils under the promotion number, then
 * calls defaultBindData, which pairs each tile with its alternate and passes on to bindData to
 * build the views. Each tap stamps a save time and copies the entry into listSave, which
 * getLottery counts against the config's light count; onPause and onDestroy write listSave back
 * for the next visit.
 */
package com.pelmebex.app.activity.shops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.entity.product.MapConfigEntity;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.InviteShareOkPopUtil;
import com.pelmebex.app.util.SharePreUtils;
import com.pelmebex.app.util.ThaiUpVoteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThaiPavMapActivity extends BaseActivity implements View.OnClickListener{

    protected ImageView ivCancel;
    private LinearLayout layout1,layout2;
    protected TextView btRule;
    /**
     * One entry per floor section: the first banner found for it, or the entry restored from
     * storage.
     */
    private List<BannerInfo> listDarkBanner;
    /**
     * Banners after the first one for a section; they get priority 1.
     */
    private List<BannerInfo> listBannerLight;
    /**
     * Same positions as listDarkBanner, but holding the section's alternate banner where one
     * exists, which is what the hidden grid shows.
     */
    private List<BannerInfo> listBanDarkLight;
    /**
     * Tap state for each position; it is written to storage on pause and destroy.
     */
    private List<BannerInfo> listSave;
    private MapConfigEntity mapConfigEntity;
    private FloorEntityInfo itemInfo;
    private boolean isShow=true;
    /**
     * Its string form is the storage key for the saved tap state.
     */
    private int mPromotionSysNo;
    /**
     * Tap state restored from storage. It is set to null when its size does not match the current
     * section count.
     */
    private List<BannerInfo> newList;
    /**
     * Default first banners, in section order. They replace restored entries that have expired.
     */
    private List<BannerInfo> saveTimeList;
    private int addNum=0;
    /**
     * Only used to post delayed Runnables that flash the alternate tiles; no messages are handled.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thai_map_layout);
        initView();
        // Read after initView, because setData adds tiles to layouts that initView has already
        // found. getStickyEvent leaves the events posted.
        itemInfo =EventBus.getDefault().getStickyEvent(FloorEntityInfo.class);
        mPromotionSysNo =EventBus.getDefault().getStickyEvent(Integer.class);
        mapConfigEntity =EventBus.getDefault().getStickyEvent(MapConfigEntity.class);
        if(itemInfo!=null){
            setData(itemInfo);
        }
    }
    private void initView(){
        btRule =(TextView)findViewById(R.id.bt_rule);
        ivCancel =(ImageView)findViewById(R.id.iv_cancel);
        layout1 =(LinearLayout)findViewById(R.id.thai_map_layout1);
        layout2 =(LinearLayout)findViewById(R.id.thai_map_layout2);
        ivCancel.setOnClickListener(this);
        btRule.setOnClickListener(this);
    }

    private void setData(FloorEntityInfo itemInfo){
        listDarkBanner =new ArrayList<>();
        listBanDarkLight =new ArrayList<>();
        listBannerLight =new ArrayList<>();
        listSave =new ArrayList<>();
        saveTimeList =new ArrayList<>();
        // For each section, the first banner with a non-empty resource URL becomes its tile
        // (priority 0) and goes into four lists as one shared object. Any later match becomes an
        // alternate (priority 1).
        if(itemInfo.getFloorSections()!=null&&itemInfo.getFloorSections().size()>0){
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<itemInfo.getFloorSections().size();i++) {
                FloorSectionEntity floorSectionEntity = itemInfo.getFloorSections().get(i);
                if(itemInfo.getBanners()!=null&&itemInfo.getBanners().size()>0){
                    for (int j = 0; j < itemInfo.getBanners().size(); j++) {
                        if(floorSectionEntity.getSysNo() ==itemInfo.getBanners().get(j).getFloorSectionSysNo()){
                            if(!TextUtils.isEmpty(itemInfo.getBanners().get(j).getBannerResourceUrl())){
                                // sb holds section numbers, each followed by a comma. Prefixing a
                                // comma gives an exact token match: for sb "12,3,", the text
                                // ",12,3," does not contain ",2,", so section 2 is still new.
                                if(!(","+sb.toString()).contains(","+floorSectionEntity.getSysNo()+",")){
                                    BannerInfo newInfo=itemInfo.getBanners().get(j);
                                    newInfo.setPriority(0);
                                    listDarkBanner.add(newInfo);
                                    listBanDarkLight.add(newInfo);
                                    listSave.add(newInfo);
                                    saveTimeList.add(newInfo);
                                    sb.append(floorSectionEntity.getSysNo()+"").append(",");
                                }else{
                                    BannerInfo newInfo=itemInfo.getBanners().get(j);
                                    newInfo.setPriority(1);
                                    listBannerLight.add(newInfo);
                                }

                            }
                        }
                    }
                }
            }
        }
        newList= SharePreUtils.getDataList(mPromotionSysNo+"");
        // A saved list of a different length cannot line up by index with the current sections, so
        // it is dropped and the defaults are used.
        if(newList!=null&&newList.size()!=saveTimeList.size()){
            newList=null;
        }
        if(newList!=null&&newList.size()>0){
            for(int i=0;i<newList.size();i++){
                BannerInfo ban=newList.get(i);
                if(ban.getSaveTime()>0){
                    // Example: 50 hours elapsed gives days=2 and hours=2. 2*24+2 = 50, which is at
                    // least 48, so that entry is reset to its default first banner.
                    long times=(System.currentTimeMillis()-ban.getSaveTime());
                    long days=times/(24*60*60*1000);
                    long hours=(times-days*24*60*60*1000)/(60*60*1000);
                    long minutes=(times-days*24*60*60*1000-hours*60*60*1000)/(60*1000);
                    Log.d("ttt",System.currentTimeMillis()+"--"+ban.getSaveTime()+"--time:"+days+"天"+hours+"小时"+minutes+"分钟");
                    if(days*24+hours>=48){
                        // Index i lines up with saveTimeList because the sizes were checked equal
                        // above.
                        newList.set(i,saveTimeList.get(i));
                    }
                }
            }
            if(newList.size()>0) {
                listDarkBanner.clear();
                listDarkBanner.addAll(newList);
                // The stored copy is removed once it is loaded; onPause stores listSave again.
                SharePreUtils.clearData(mPromotionSysNo + "");
            }
        }
        defaultBindData();
        if(mapConfigEntity!=null){
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(mapConfigEntity.getLotteryBack()),ivCancel,R.drawable.icon_quxiao);
            // Counts restored entries that are already lit. If the count reaches the configured
            // light count, the lottery is requested on load, without a new tap.
            int num=0;
            if(newList!=null&&newList.size()>0){
                for(int j=0;j<newList.size();j++){
                    if(newList.get(j).getPriority()==1){
                        num++;
                    }
                }
            }
            if(num>=mapConfigEntity.getLightCount()){
                ThaiUpVoteUtils.getLottery(ThaiPavMapActivity.this,mapConfigEntity.getActivityId());
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(mapConfigEntity!=null&&isShow){
            //初始化只显示一次
            if(!MySharedCache.get("ruels",false)) {
                MySharedCache.put("ruels", true);
                if(!TextUtils.isEmpty(mapConfigEntity.getRules())){
                    new InviteShareOkPopUtil(ThaiPavMapActivity.this).openRuels(new SpannableString(mapConfigEntity.getRules()));
                    // Stops the popup from opening again on later focus changes in this instance.
                    isShow =false;
                }
            }
        }
    }
    private void defaultBindData(){
        // Both lists have the same length, because listBanDarkLight was filled alongside
        // saveTimeList and a restored list is only kept when its size matches. If a section has
        // several alternates, the last one wins.
        for(int j=0;j<listDarkBanner.size();j++){
            for(int i=0;i<listBannerLight.size();i++){
                if(listDarkBanner.get(j).getFloorSectionSysNo()==listBannerLight.get(i).getFloorSectionSysNo()){
                    listBanDarkLight.set(j,listBannerLight.get(i));
                }
            }
        }
        bindData();
    }
    private void bindData(){
        List<ImageView> imageViews=new ArrayList<>();
        List<ImageView> imageViewLights=new ArrayList<>();
        LinearLayout linearLayout=null;
        // listSave starts from the visible tiles, so restored priorities and save times carry over
        // until a tap changes them.
        listSave.clear();
        listSave.addAll(listDarkBanner);
        for(int j=0;j<listDarkBanner.size();j++){
            final int position=j;
            // A new row starts at each even index and is attached after each odd index or the last
            // item. Five banners give rows [0,1], [2,3], [4].
            if(j % 2 == 0){
                linearLayout =new LinearLayout(ThaiPavMapActivity.this);
                linearLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
            }
            ImageView imageView=new ImageView(ThaiPavMapActivity.this);
            int screenWidth=DisplayUtil.getScreenWidth(ThaiPavMapActivity.this);
            // Each tile is half the screen wide, and its height is that width divided by the
            // constant. On a 1080-pixel screen that is 540 by (int) 371.52, which is 371.
            ViewGroup.LayoutParams layoutParamsHeadImage = new LinearLayoutCompat.LayoutParams(screenWidth/2, (int) (screenWidth/2/1.4534883720930232));
            imageView.setLayoutParams(layoutParamsHeadImage);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(listDarkBanner.get(j).getBannerResourceUrl()),imageView,R.drawable.loadingimg_h);
            linearLayout.addView(imageView);
            imageView.setTag(position);
            imageViews.add(imageView);
            if((j+1) % 2 == 0||j==listDarkBanner.size()-1){
                layout1.addView(linearLayout);
            }
        }
        LinearLayout linearLayout2=null;
        for(int j=0;j<listBanDarkLight.size();j++){
                if(j % 2 == 0){
                    linearLayout2 =new LinearLayout(ThaiPavMapActivity.this);
                    linearLayout2.setHorizontalGravity(Gravity.NO_GRAVITY);
                }
            ImageView imageView=new ImageView(ThaiPavMapActivity.this);
            int screenWidth=DisplayUtil.getScreenWidth(ThaiPavMapActivity.this);
            ViewGroup.LayoutParams layoutParamsHeadImage = new LinearLayoutCompat.LayoutParams(screenWidth/2, (int) (screenWidth/2/1.4534883720930232));
            imageView.setLayoutParams(layoutParamsHeadImage);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(listBanDarkLight.get(j).getBannerResourceUrl()),imageView,R.drawable.loadingimg_h);
            linearLayout2.addView(imageView);
            // Alternate tiles start hidden. They only appear through the timed flash or a tap on
            // the matching visible tile.
            imageView.setVisibility(View.INVISIBLE);
            imageViewLights.add(imageView);
                if((j+1) % 2 == 0||j==listBanDarkLight.size()-1){
                    layout2.addView(linearLayout2);
                }
        }
        for(int i=0;i<imageViews.size();i++){
            final int position=i;
            // Tile p is shown at 800+200(p+1) ms and hidden at 800+250(p+1) ms. Tile 0 is lit from
            // 1000 to 1050 ms, tile 3 from 1600 to 1800 ms. Entries with priority 0 have no
            // alternate and never flash.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(listBanDarkLight.get(position).getPriority()!=0){
                        imageViewLights.get(position).setVisibility(View.VISIBLE);
                    }
                }
            },800+(200 * (position + 1)));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(listBanDarkLight.get(position).getPriority()!=0){
                        imageViewLights.get(position).setVisibility(View.INVISIBLE);
                    }
                }
            },800+(250 * (position + 1)));
            imageViewLights.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Links only when the alternate is visible, so hidden tiles do nothing when
                    // tapped.
                    if(imageViewLights.get(position).getVisibility()==View.VISIBLE){
                        BannerUtil.bannerLink(ThaiPavMapActivity.this,listBanDarkLight.get(position));
                    }
                }
            });
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imageViews.get(position).getVisibility()==View.VISIBLE){
                        BannerUtil.bannerLink(ThaiPavMapActivity.this,listDarkBanner.get(position));
                    }
                    // The tag was set to the same index as position when the tile was built.
                    imageViewLights.get((int)v.getTag()).setVisibility(View.VISIBLE);
                    BannerInfo bannerInfo=listBanDarkLight.get((int)v.getTag());
                    // The object is changed in place, so every other list holding the same
                    // BannerInfo sees the new save time.
                    bannerInfo.setSaveTime(System.currentTimeMillis());
                    listBanDarkLight.set((int)v.getTag(),bannerInfo);
                    // listSave takes the alternate's priority, so tapping a section that has an
                    // alternate adds one to the count getLottery checks.
                    listSave.set((int)v.getTag(),listBanDarkLight.get((int)v.getTag()));
                    getLottery();
                }
            });


        }
    }

    /**
     * 获取抽奖
     */
    private void getLottery(){
        int num=0;
        int saveNum=0;
        if(newList!=null&&newList.size()>0){
            for(int j=0;j<newList.size();j++){
                if(newList.get(j).getPriority()==1){
                    num++;
                }
            }
        }
        // saveNum counts lit positions, meaning entries with priority 1, across the current tap
        // state.
        if(listSave!=null&&listSave.size()>0) {
            for (int j = 0; j < listSave.size(); j++) {
                if (listSave.get(j).getPriority() == 1) {
                    saveNum++;
                }
            }
            // The lottery is requested only when the count equals the configured light count
            // exactly.
            if(mapConfigEntity!=null&&saveNum==mapConfigEntity.getLightCount()){
                ThaiUpVoteUtils.getLottery(ThaiPavMapActivity.this,mapConfigEntity.getActivityId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_rule:
                if(mapConfigEntity!=null){
                    new InviteShareOkPopUtil(this).openRuels(new SpannableString(mapConfigEntity.getRules()));
                }
                break;
            case R.id.iv_cancel:
                finish();
                break;
                default:
                    break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists tap state under the promotion key. setData reads it back and checks each
        // entry's 48-hour expiry on the next visit.
        if(listSave!=null&&listSave.size()>0) {
            SharePreUtils.setData(mPromotionSysNo+"",listSave);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listSave!=null&&listSave.size()>0) {
            SharePreUtils.setData(mPromotionSysNo+"",listSave);
        }
    }


}
