/*
 * Shows a one-line headline strip that cycles through the floor's text-link titles. The
 * constructor reads the links and floor name, inflates the layout, then init finds the
 * TextSwitcher, creates the handler and fills the titles; with no links the view is hidden. A
 * Timer posts a message every 4000 ms to the handler, and the handler shows the next title. The
 * timer is cancelled on detach and restarted on attach. A click maps the shared index back to the
 * title on screen, opens that link and logs a floor event.
 */
package com.pelmebex.app.activity.home.template;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

/**
 * 轮播视图
 */
public class HomeKuaiBaoTemplate extends LinearLayout implements View.OnClickListener {
    /**
     * Message code used by the timer's posts; onDetachedFromWindow removes pending messages by
     * this code.
     */
    private static final int HOME_NEWSINFO_SCROLL = 999;
    private TextSwitcher textView;
    /**
     * 切换间隔时间.
     */
    private int times = 4000;
    /**
     * 轮播文字列表.
     */
    private List<String> list = null;
    /**
     * 下一条要显示的文字位置.
     */
    private int index;
    private Context context;
    private TextView tv;
    /**
     * 动画效果.
     */
    private Animation anim;
    private Animation anim1;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread running
     * the constructor, normally the main thread; timer ticks come through here so text changes
     * happen on that thread.
     */
    private Handler mHandler;
    /**
     * 计时器.
     */
    private Timer timer;
    private List<BannerInfo> textLinks;
    /**
     * The entity's floor name, or floorNameBg when that is empty; used as both category and action
     * of each click event.
     */
    private String floorName;
    private String floorNameBg = "楼层未命名";
    private Tracker foorTracker;

    /**
     * 布局填充器
     */
    private LayoutInflater mLayoutInflater;

    public HomeKuaiBaoTemplate(Context context, FloorEntityInfo items, Tracker tracker) {
        super(context);
        this.context = context;
        textLinks = items.getTextLinks();
        foorTracker = tracker;
        if (!StringUtil.isEmpty(items.getFloorName())) {
            floorName = items.getFloorName();
        } else {
            floorName = floorNameBg;
        }
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is missing, nothing is inflated and init is skipped, leaving an
        // empty white layout.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.home_kuaibao_layout, this);
            init();
        }
    }

    private void init() {
        // findView must run first because setNewsView uses textView, and setHandler must run
        // before setView because setView starts the timer whose task posts to mHandler.
        findView();
        setHandler();
        setView();
    }

    /**
     * 查找控件
     */
    private void findView() {
        textView = (TextSwitcher) findViewById(R.id.home_ts);
        textView.setOnClickListener(this);
    }

    /**
     * 设置轮播内容，无数据时隐藏
     */
    private void setView() {
        // With no links the strip is hidden and no timer starts, so list stays null and the attach
        // and handler checks do nothing.
        if (textLinks != null && textLinks.size() > 0) {
            list = getData();
            setNewsView();
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置handler .
     */
    private void setHandler() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (list != null && list.size() > 0) {
                        TimerTask();
                    }
                }
            };
        }
    }

    private List<String> getData() {
        // Copies each link's title in order, so list positions match textLinks positions, which
        // onClick relies on.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < textLinks.size(); i++) {
            list.add(textLinks.get(i).getBannerTitle());
        }
        return list;
    }

    /**
     * Runs once per tick. It wraps index back to 0 once it passes the end, shows that title, then
     * leaves index pointing at the next one. With 3 titles, ticks show 0, 1 and 2 and leave index
     * at 3; the next tick resets it and shows 0 again.
     */
    private void TimerTask() {
        if (index >= list.size()) {
            index = 0;
        }
        textView.setText(list.get(index));
        index += 1;
    }

    private void setNewsView() {
        // TextSwitcher asks this factory for its two child views, so both get the same 13 sp
        // single-line ellipsized style; tv only keeps the last one made.
        textView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                tv = new TextView(context);
                tv.setTextSize(13);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setSingleLine(true);
                tv.setTextColor(getResources().getColor(R.color.home_black_7a7a7a));
                return tv;
            }
        });
        // The top animation is used for incoming text and the down animation for outgoing text.
        anim = AnimationUtils.loadAnimation(context, R.anim.down);
        anim1 = AnimationUtils.loadAnimation(context, R.anim.top);
        // 设置文字进入的动画
        textView.setInAnimation(anim1);
        // 设置文字出去的动画
        textView.setOutAnimation(anim);
        startTimer();
    }

    private void startTimer() {
        // The first tick comes after 1 ms, then one every times (4000) ms. The task runs on the
        // Timer's own thread, so it only posts a message and does not touch the view.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.obtainMessage(HOME_NEWSINFO_SCROLL).sendToTarget();
            }
        }, 1, times);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already started a timer, so the null check keeps the first attach
        // from adding a second one. After a detach has cancelled it, reattaching starts a new one
        // that resumes from the saved index.
        if (timer == null && list != null && list.size() > 0) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer and drops queued ticks so no text change runs while detached; setting
        // timer to null lets onAttachedToWindow start it again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(HOME_NEWSINFO_SCROLL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_ts:
                // index 已指向下一条，当前显示的是前一条
                int clickPosition = index % textLinks.size();
                if (clickPosition == 0) {
                    BannerUtil.bannerLink(context, textLinks.get(textLinks.size() - 1));
                } else {
                    BannerUtil.bannerLink(context, textLinks.get(clickPosition - 1));
                }
                TrackHelper.track().event(floorName, floorName).with(foorTracker);
                break;
            default:
                break;
        }
    }

}
