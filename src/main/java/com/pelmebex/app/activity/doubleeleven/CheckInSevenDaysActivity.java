/*
 * Shows a seven-day check-in page for 5 to 11 November 2016 with a countdown, and reloads
 * everything from the server on each resume. Loading is a chain: a login check, the sign-list
 * request, then the coupon-amount request, and only after that setView, which starts the countdown
 * and draws every day. Days are handled as yyyyMMdd integers. Days after the server's current date
 * get display status 0, and today and earlier days get a status derived from their sign record;
 * unsigned days get 1 for today or 5 for the past. Drawing goes through seven per-day helper
 * objects that share signMap and a static date-to-sysNo map with this activity.
 */
package com.pelmebex.app.activity.doubleeleven;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.doubleeleven.CheckedIn;
import com.pelmebex.app.entity.doubleeleven.ConfigData;
import com.pelmebex.app.entity.doubleeleven.DoubleElevenCustomerCheckIn;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.BaseService;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInSevenDaysActivity extends BaseActivity {
    public static final int BTN_STATUS_CHECKIN = 1001;
    public static final int BTN_STATUS_DOINT_CHECKIN = 1004;
    public static final int BTN_STATUS_DO_MAKE_UP_CHECKIN = 1003;
    public static final int BTN_STATUS_LOOK = 1000;
    public static final int BTN_STATUS_NO_CHECKIN = 1002;
    /**
     * Display status codes 0 to 6 are handed to the day helpers; the methods below pass the same
     * values as plain integer literals.
     */
    public static final int CHECKIN_STATUS = 1;
    public static final int CHECKIN_SUCCESS_STATUS = 4;
    public static final int DO_CHECKIN_STATUS = 2;
    public static final int DO_MAKE_UP_CHECKIN_STATUS = 6;
    /**
     * Campaign days are yyyyMMdd integers, from 20161105 for day one through 20161111 for day
     * seven; the switch statements below use these values directly.
     */
    public static final int FIVEDAY_TIME = 20161109;
    public static final int FOURDAY_TIME = 20161108;
    public static final int LOOKING_STATUS = 0;
    public static final int MAKE_UP_CHECKIN_SUCCESS_STATUS = 3;
    public static final int NO_CHECKIN_STATUS = 5;
    public static final int ONEDAY_TIME = 20161105;
    public static final int SEVENDAY_TIME = 20161111;
    public static final int SIXDAY_TIME = 20161110;
    public static final int THREEDAY_TIME = 20161107;
    public static final int TWODAY_TIME = 20161106;

    private FiveDayUtils fiveDayUtils;
    private FourDayUtils fourDayUtils;
    /**
     * Number of days between the server's current date and 20161111, i.e. the days still to come;
     * it is set in initDaysStatus.
     */
    private int hasDayIsLooking;
    /**
     * Comes from the server config on each load and decides which of the two share links the share
     * button sends.
     */
    private boolean isShareSign;
    private OneDayUtils oneDayUtils;
    private SevenDayUtils sevenDayUtils;
    /**
     * Sign records keyed by yyyyMMdd integer. The map is created once in findViews and never
     * cleared, so a reload overwrites entries by date and keeps any others.
     */
    private Map<Integer, CheckedIn> signMap;
    private List<CheckedIn> signList;
    /**
     * Static map from yyyyMMdd date to the sign record's sysNo. It is replaced with a new map at
     * the start of each setView and handed to threeDayUtils.
     */
    private static Map<Integer, Integer> signListSysoMap;
    private SixDayUtils sixDayUtils;
    private ThreeDayUtils threeDayUtils;
    private TwoDayUtils twoDayUtils;
    private CountDownTimerUtil countDownTimerUtil;

    private CommonShareUtil shareUtil;

    /**
     * Stays 0 until getCustomerCouponAmt loads a value; fourDayUtils receives it in setView and
     * again each time day four is redrawn.
     */
    private int customerCouponAmt = 0;
    private int noReviewCount;

    private int reviewCount;

    private List<ConfigData.Item> configDataItem;

    private TextView doubleSevenTitle;

    /**
     * These are the eight countdown digits: times and times1 hold the day count, times2 and times3
     * the hours, times4 and times5 the minutes, and times6 and times7 the seconds.
     */
    private TextView times;

    private TextView times1;

    private TextView times2;

    private TextView times3;

    private TextView times4;

    private TextView times5;

    private TextView times6;

    private TextView times7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.putContentView(R.layout.activity_check_in_seven_days, "天天签到赢红包");
        // The share button sends the invitation link while isShareSign is false and the sign-in
        // link once it is true; the flag stays false until the first load finishes.
        this.showRightIconButton(R.drawable.share_icon_double_eleven_checkin, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String title = "连续7日签到，抽2000元跨境通购物卡！！";
                String desc = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";
                if (!CheckInSevenDaysActivity.this.isShareSign) {
                    CheckInSevenDaysActivity.this.shareUtil.shareLink("http://m.shop.example/doubleeleven/invitation?token=123456", title, desc, ShareUtil.getDoubleElevenBitmap(CheckInSevenDaysActivity.this), BaseService.RESTFUL_SERVICE_HOST_WWW + "Resources/Images/share/double_eleven_share.png");
                }
                else {
                    CheckInSevenDaysActivity.this.shareUtil.shareLink("http://m.shop.example/doubleeleven/signin", title, desc, ShareUtil.getDoubleElevenBitmap(CheckInSevenDaysActivity.this), BaseService.RESTFUL_SERVICE_HOST_WWW + "Resources/Images/share/double_eleven_share.png");
                }
            }
        });
        // findViews must run here, before any load, because setView and setDayStatus use the day
        // helpers and the signMap it creates.
        this.findViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume restarts the whole chain, so returning from login or another
        // screen redraws all seven days and starts a fresh countdown.
        getData();
    }

    private void getData() {
        // MySharedCache.cleanSign runs before the login check, so it happens on every resume
        // whether or not a customer is logged in.
        MySharedCache.cleanSign();
        CustomerUtil.checkLogin(this, LoginActivity.class, new OnLoginListener(new LoginCallback() {

            @Override
            public void OnLogined(final CustomerInfo customer, final Bundle state) {
                // The sign-list request starts only from the OnLogined callback, and it takes the
                // sysNo from CustomerUtil rather than from the customer argument.
                new MyAsyncTask<ResultData<DoubleElevenCustomerCheckIn>>(CheckInSevenDaysActivity.this) {
                    @Override
                    public ResultData<DoubleElevenCustomerCheckIn> callService() throws IOException, JsonParseException, BizException, ServiceException {
                        return new DoubleElevenService().getCustomerSignList(CustomerUtil.getCustomerInfo().getSysNo());
                    }

                    @Override
                    public void onLoaded(ResultData<DoubleElevenCustomerCheckIn> result) throws Exception {
                        if (result.getData() != null) {
                            CheckInSevenDaysActivity.this.isShareSign = result.getData().getConfigData().isShareSign();
                            // The coupon request is chained here so that setView sees both this
                            // response and the coupon amount; if the data is null, the page keeps
                            // whatever it showed before.
                            CheckInSevenDaysActivity.this.getCustomerCouponAmt(result.getData());
                            MySharedCache.put("SELECT_DIALOG_VALUE", CheckInSevenDaysActivity.this.isShareSign);
                        }
                        else if (result.getMessage() != null) {
                            MyToast.show(CheckInSevenDaysActivity.this, result.getMessage());
                        }
                    }
                }.executeTask();
            }
        }));
    }

    /**
     * This is the second request in the load chain. setView runs only when a coupon amount
     * arrives, so a null amount leaves the days, title and countdown unchanged, and only the
     * server message is toasted if present.
     */
    private void getCustomerCouponAmt(final DoubleElevenCustomerCheckIn doubleElevenCustomerCheckIn) {
        new MyAsyncTask<ResultData<Integer>>(this) {
            @Override
            public ResultData<Integer> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().getCustomerCouponAmt(CustomerUtil.getCustomerInfo().getSysNo());
            }

            @Override
            public void onLoaded(ResultData<Integer> result) throws Exception {
                if (result.getData() != null) {
                    CheckInSevenDaysActivity.this.customerCouponAmt = result.getData();
                    CheckInSevenDaysActivity.this.setView(doubleElevenCustomerCheckIn);
                }
                else if (result.getMessage() != null) {
                    MyToast.show(CheckInSevenDaysActivity.this, result.getMessage());
                }
            }
        }.executeTask();
    }

    /**
     * 获取当天有效订单个数
     */
    private void getCustomerSOQty(final int status, final String signedDate) {
        // Requests the order count for signedDate. When the call succeeds with a count above zero,
        // it asks updateSignStatus to store the status for the day-three record.
        new MyAsyncTask<ResultData<Integer>>(this) {
            @Override
            public ResultData<Integer> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().getCustomerSOQty(signedDate);
            }

            @Override
            public void onLoaded(ResultData<Integer> result) throws Exception {
                if (result.isSuccess() && result.getData() > 0) {
                    // signListSysoMap.get returns an Integer that is unboxed into an int
                    // parameter, so the 20161107 entry has to be present; it is used whatever
                    // signedDate is.
                    CheckInSevenDaysActivity.this.updateSignStatus(status, CheckInSevenDaysActivity.signListSysoMap.get(20161107), signedDate);
                }
            }
        }.executeTask();
    }

    /**
     * Sends the new status for one sign record. On success, the day is redrawn with display status
     * 2 and count -1; for example, "2016-11-07" becomes 20161107 once the dashes are removed.
     */
    private void updateSignStatus(final int status, final int sysNo, final String signedDate) {
        new MyAsyncTask<ResultData<String>>(this) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().updateSignStatus(status, sysNo);
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                if (result.isSuccess()) {
                    CheckInSevenDaysActivity.this.setDayStatus(Integer.parseInt(signedDate.replaceAll("-", "")), 2, -1);
                }
            }
        }.executeTask();
    }

    private void setView(final DoubleElevenCustomerCheckIn result) {
        // A new static map is created on each load and filled by initDaysStatus below before the
        // helpers receive it.
        CheckInSevenDaysActivity.signListSysoMap = new HashMap<Integer, Integer>();
        // The server date "2016-11-08" becomes the integer 20161108, which the day arithmetic
        // below relies on.
        final int currentDate = Integer.parseInt(result.getCurrentDate().replaceAll("-", ""));
        // Each load starts a new countdown from the server's remaining seconds.
        this.initLeftTime(result.getTotalMilliseconds());
        // Day views are drawn here, before the config items and the maps below are handed to the
        // helpers.
        this.initDaysStatus(currentDate, result);
        // Only on the last day, 20161111, does the title switch to the ending text.
        if (currentDate == 20161111) {
            doubleSevenTitle.setText("距离海购双11结束最后");
        } else {
            doubleSevenTitle.setText("距离海购双11狂欢开始剩");
        }
        configDataItem = result.getConfigData().getItemList();
        noReviewCount = result.getNoReviewCount();
        reviewCount = result.getReviewCount();
        // Days one and two get the config items and day three gets the date-to-sysNo map. Day four
        // gets the coupon amount and no-review count instead of signMap, and days one to three and
        // five to seven get signMap.
        this.oneDayUtils.setConfigDataItem(configDataItem);
        this.oneDayUtils.setSignMap(this.signMap);
        this.twoDayUtils.setConfigDataItem(configDataItem);
        this.twoDayUtils.setSignMap(this.signMap);
        this.threeDayUtils.setSignListSysoMap(CheckInSevenDaysActivity.signListSysoMap);
        this.threeDayUtils.setSignMap(this.signMap);
        this.fourDayUtils.setCustomerCouponAmt(customerCouponAmt);
        this.fourDayUtils.setNoReviewCount(noReviewCount);
        this.fiveDayUtils.setSignMap(this.signMap);
        this.sixDayUtils.setSignMap(this.signMap);
        this.sevenDayUtils.setSignMap(this.signMap);
    }

    /**
     * Maps a server sign status to a display status and count, then draws the day through the
     * three-argument overload. Day four (20161108) uses noReviewCount as its count, while the
     * other days use the record's registerCount.
     */
    private void setDayStatus(final int setStatusDate,final int status,int noReviewCount, int registerCount) {
        switch (status) {
            case 3: { //有效订单
                // Status 3 on any day becomes display status 6.
                if (setStatusDate == 20161108) {
                    this.setDayStatus(setStatusDate, 6, noReviewCount);
                }
                else {
                    this.setDayStatus(setStatusDate, 6, registerCount);
                }
               break;
            }
            case 2: { //进行中
                if(setStatusDate == 20161108) {
                    this.setDayStatus(setStatusDate,3, noReviewCount);
                } else if(setStatusDate == 20161111) {
                    // Day seven counts the sign records with server status 1 or 2. All seven
                    // counted gives display 3, and fewer gives 6; for example, five gives 6 with
                    // count 5. An empty signMap leaves day seven unchanged.
                    if (signMap.size() > 0) {
                        int count = 0;
                        for(Map.Entry<Integer, CheckedIn> checkedIn :  signMap.entrySet()) {
                            if(checkedIn.getValue().getStatus() == 1 || checkedIn.getValue().getStatus() == 2) {
                                  count++;
                            }
                        }
                        if(count==7) {
                            this.setDayStatus(setStatusDate,3, count);
                        } else {
                            this.setDayStatus(setStatusDate,6, count);
                        }
                    }
                } else {
                    this.setDayStatus(setStatusDate,3, registerCount);
                }
                break;
            }
            case 1: { //可签到
                if (setStatusDate == 20161108) {
                    // Day four shows display status 2 while noReviewCount is above zero, and 4
                    // once it is zero or below.
                    if (noReviewCount > 0) {
                        this.setDayStatus(setStatusDate, 2, noReviewCount);
                    }
                    else {
                        this.setDayStatus(setStatusDate, 4, noReviewCount);
                    }
                }
                else if(setStatusDate == 20161111) {
                    // This uses the same seven-record count as the status 2 branch above.
                    if (signMap.size() > 0) {
                        int count = 0;
                        for(Map.Entry<Integer, CheckedIn> checkedIn :  signMap.entrySet()) {
                            if(checkedIn.getValue().getStatus() == 1 || checkedIn.getValue().getStatus() == 2) {
                                count++;
                            }
                        }
                        if(count==7) {
                            this.setDayStatus(setStatusDate,3, count);
                        } else {
                            this.setDayStatus(setStatusDate,6, count);
                        }
                    }
                }
                else  {
                    // Other days with status 1 show display status 4 with the record's
                    // registerCount.
                    this.setDayStatus(setStatusDate, 4, registerCount);
                }
                break;
            }
            // Status 0 shows display status 2 on every day; any status outside 0 to 3 leaves the
            // day as it was drawn before.
            case 0: {
                if (setStatusDate == 20161108) {
                    this.setDayStatus(setStatusDate, 2, noReviewCount);
                }
                else {
                    this.setDayStatus(setStatusDate, 2, registerCount);
                }
                break;
            }
            default :
                break;
        }
    }

    /**
     * 设置每个按钮的显示状态
     */
    private void setDayStatus(final int day, final int status, int count) {
        // Dispatches by yyyyMMdd date to the matching day helper; dates outside 20161105 to
        // 20161111 draw nothing.
        switch (day) {
            case 20161105: { //1日
                this.oneDayUtils.updateOnedayView(status, count);
                break;
            }
            case 20161106: {//2日
                this.twoDayUtils.updateTwodayView(status, count);
                break;
            }
            case 20161107: {//3日
                this.threeDayUtils.updateThreedayView(status, count);
                break;
            }
            case 20161108: {//4日
                // Day four refreshes the coupon amount before each redraw, so it shows the latest
                // value loaded.
                this.fourDayUtils.setCustomerCouponAmt(customerCouponAmt);
                this.fourDayUtils.updateFourdayView(status, count);
                break;
            }
            case 20161109: {//5日
                this.fiveDayUtils.updateFivedayView(status, count);
                break;
            }
            case 20161110: {//6日
                this.sixDayUtils.updateSixdayView(status, count);
                break;
            }
            case 20161111: {//7日
                this.sevenDayUtils.updateSevendayView(status, count);
                break;
            }
        }
    }

    // 从第七日往前依次设置尚未到来的日期
    private void initLookStatusDays(final int hasDayIsLooking, final int status, int count) {
        // Walks backward from day seven, so hasDayIsLooking 3 sets days seven, six and five. Day
        // seven always gets count -1. Values above 7 stop at day one, and values of zero or less
        // draw nothing.
        for (int i = 0; i < hasDayIsLooking; ++i) {
            if (i == 0) {
                this.sevenDayUtils.updateSevendayView(status, -1);
            }
            else if (i == 1) {
                this.sixDayUtils.updateSixdayView(status, count);
            }
            else if (i == 2) {
                this.fiveDayUtils.updateFivedayView(status, count);
            }
            else if (i == 3) {
                this.fourDayUtils.updateFourdayView(status, count);
            }
            else if (i == 4) {
                this.threeDayUtils.updateThreedayView(status, count);
            }
            else if (i == 5) {
                this.twoDayUtils.updateTwodayView(status, count);
            }
            else if (i == 6) {
                this.oneDayUtils.updateOnedayView(status, count);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.countDownTimerUtil != null) {
            // Cancelling here stops ticks while paused; the next load after onResume builds a new
            // timer in initLeftTime.
            this.countDownTimerUtil.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimerUtil != null) {
            this.countDownTimerUtil.cancel();
        }
    }

    private void initDaysStatus(final int currentDate, final DoubleElevenCustomerCheckIn result) {
        // For example, currentDate 20161108 gives 3 days still ahead, shown with display status 0,
        // and checkinStatusDays 4, which covers 20161108 back to 20161105. A date before 20161105
        // gives 7 or more, so every day shows status 0 and the loop below does nothing.
        this.hasDayIsLooking = 20161111 - currentDate; //天数差别
        this.initLookStatusDays(this.hasDayIsLooking, 0, -1);
        int checkinStatusDays = 7 - this.hasDayIsLooking;
        this.signList = result.getSignList();
        if (this.signList != null && this.signList.size() > 0) {
            Collections.sort(this.signList, new Comparator<CheckedIn>() {
                @Override
                public int compare(final CheckedIn lhs, final CheckedIn rhs) {
                    return (Integer.parseInt(lhs.getSignedDateStr().replaceAll("-", "")) > Integer.parseInt(rhs.getSignedDateStr().replaceAll("-", ""))) ? -1 : 0;
                }
            });
            // Records that share a date overwrite each other in both maps, so the last one in the
            // sorted list wins.
            for (final CheckedIn checkedIn : this.signList) {
                this.signMap.put(Integer.parseInt(checkedIn.getSignedDateStr().replaceAll("-", "")), checkedIn);
                CheckInSevenDaysActivity.signListSysoMap.put(Integer.parseInt(checkedIn.getSignedDateStr().replaceAll("-", "")), checkedIn.getSysNo());
            }
        }
        // Subtracting i from a yyyyMMdd integer stays a valid date only within one month, which
        // holds for the 5 to 11 November span this loop covers.
        for (int i = 0; i < checkinStatusDays; ++i) {
            if (this.signMap.get(currentDate - i) != null) {
                this.setDayStatus(currentDate - i, this.signMap.get(currentDate - i).getStatus(), result.getNoReviewCount(), this.signMap.get(currentDate - i).getRegisterCount()); 
            }
            else if (currentDate - i ==  currentDate) {
                if(currentDate - i == 20161108) {
                    this.setDayStatus(currentDate - i, 1, result.getNoReviewCount());
                } else {
                    this.setDayStatus(currentDate - i, 1, -1);
                }
            }
            else {
                if(currentDate - i == 20161108) {
                    this.setDayStatus(currentDate - i, 5, result.getNoReviewCount());
                } else {
                    this.setDayStatus(currentDate - i, 5, -1);
                }
            }
        }
    }

    /**
     * Builds one helper per day plus the empty signMap and the share helper; initView runs first
     * to size the header views.
     */
    private void findViews() {
        this.initView();
        this.oneDayUtils = new OneDayUtils(this);
        this.twoDayUtils = new TwoDayUtils(this);
        this.threeDayUtils = new ThreeDayUtils(this);
        this.fourDayUtils = new FourDayUtils(this);
        this.fiveDayUtils = new FiveDayUtils(this);
        this.sixDayUtils = new SixDayUtils(this);
        this.sevenDayUtils = new SevenDayUtils(this);
        this.signMap = new HashMap<Integer, CheckedIn>();
        this.shareUtil = new CommonShareUtil(this);
        this.times = (TextView)this.findViewById(R.id.double_eleven_time_textView);
        this.times1 = (TextView)this.findViewById(R.id.double_eleven_time_textView1);
        this.times2 = (TextView)this.findViewById(R.id.double_eleven_time_textView2);
        this.times3 = (TextView)this.findViewById(R.id.double_eleven_time_textView3);
        this.times4 = (TextView)this.findViewById(R.id.double_eleven_time_textView4);
        this.times5 = (TextView)this.findViewById(R.id.double_eleven_time_textView5);
        this.times6 = (TextView)this.findViewById(R.id.double_eleven_time_textView6);
        this.times7 = (TextView)this.findViewById(R.id.double_eleven_time_textView7);
        this.doubleSevenTitle = (TextView)this.findViewById(R.id.double_eleven_title);
    }

    private void initLeftTime(final long time) {
        // The server time is in seconds; the timer counts down in milliseconds and ticks once a
        // second.
        this.countDownTimerUtil = new CountDownTimerUtil(time * 1000L, 1000L, new CountDownTimerListener() {
            @Override
            public void onTick(final long millisUntilFinished) {
                // For example, 200,000,000 ms gives 200000 s, 3333 min and 55 h; after the modulo
                // steps that is 2 days, 7 h, 33 min and 20 s.
                long restSecond = millisUntilFinished / 1000L;
                long restMinute = restSecond / 60L;
                long restHour = restMinute / 60L;
                restSecond %= 60L;
                restMinute %= 60L;
                final String daysed =""+restHour/24L;
                
                // Each of these strings is read with charAt(0) and charAt(1), so
                // StringUtil.fromTime has to return at least two characters.
                final String hoursed = StringUtil.fromTime(restHour % 24L);
                final String minutesed = StringUtil.fromTime(restMinute);
                final String secondsed = StringUtil.fromTime(restSecond);

                
                // A one-digit day count updates only times1 and leaves times as it was; a count of
                // 100 or more shows just its first two digits.
                if(daysed.length() == 1){
                    CheckInSevenDaysActivity.this.times1.setText(String.valueOf(daysed.charAt(0)));
                }else{
                    CheckInSevenDaysActivity.this.times.setText(String.valueOf(daysed.charAt(0)));
                    CheckInSevenDaysActivity.this.times1.setText(String.valueOf(daysed.charAt(1)));
                }
                CheckInSevenDaysActivity.this.times2.setText(String.valueOf(hoursed.charAt(0)));
                CheckInSevenDaysActivity.this.times3.setText(String.valueOf(hoursed.charAt(1)));
                CheckInSevenDaysActivity.this.times4.setText(String.valueOf(minutesed.charAt(0)));
                CheckInSevenDaysActivity.this.times5.setText(String.valueOf(minutesed.charAt(1)));
                CheckInSevenDaysActivity.this.times6.setText(String.valueOf(secondsed.charAt(0)));
                CheckInSevenDaysActivity.this.times7.setText(String.valueOf(secondsed.charAt(1)));
            }

            @Override
            public void onFinish() {
                // When the countdown finishes, all eight digit views show "0".
                CheckInSevenDaysActivity.this.times.setText("0");
                CheckInSevenDaysActivity.this.times1.setText("0");
                CheckInSevenDaysActivity.this.times2.setText("0");
                CheckInSevenDaysActivity.this.times3.setText("0");
                CheckInSevenDaysActivity.this.times4.setText("0");
                CheckInSevenDaysActivity.this.times5.setText("0");
                CheckInSevenDaysActivity.this.times6.setText("0");
                CheckInSevenDaysActivity.this.times7.setText("0");
            }
        });
        this.countDownTimerUtil.start();
    }

    private void initView() {
        // Header heights follow screen width; for example, 1080 px gives 490 for the first view
        // (1080 / 2.2 = 490.9, truncated) and 120 for the second.
        int size1 = (int) (DisplayUtil.getScreenWidth(this) / 2.2);
        TextView support_tv1 = (TextView) findViewById(R.id.double_eleven_title_support_tv1);
        ViewGroup.LayoutParams linearParams = support_tv1.getLayoutParams();
        linearParams.height = size1;
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        int size2 = DisplayUtil.getScreenWidth(this) / 9;
        TextView support_tv2 = (TextView) findViewById(R.id.double_eleven_title_support_tv2);
        ViewGroup.LayoutParams linearParams2 = support_tv2.getLayoutParams();
        linearParams2.height = size2;
        linearParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // 活动规则查看
        TextView actionRules = (TextView) findViewById(R.id.double_eleven_action_rules);
        // Underlines the rules link text; tapping it opens PromotionNewActivity with a fixed
        // PROMOTION_SYSNO.
        actionRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        actionRules.getPaint().setAntiAlias(true);
        actionRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("PROMOTION_SYSNO", 1773);
                IntentUtil.redirectToNextActivity(CheckInSevenDaysActivity.this, PromotionNewActivity.class, bundle);
            }
        });
    }
}
