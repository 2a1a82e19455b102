package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.push.MessagePushData;
import com.pelmebex.app.util.DateUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.PushMsgService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Push 消息推送第一层
 */
public class PushMessageListActivity extends BaseActivity{
    private ImageView imageBack;
    private ListView mProductListView;
    // 列表适配器
    private MyMessageListAdapter1 mAdapter;
    private CategoryLevelInfo mCatInfo;
    private LinearLayout linNoData;
    private List<MessagePushData> mListOut = null;
    String weekStr;
    String weekcurretStr;
    String weekReal;
    private MessagePushData messageData;
    private MessagePushData messageDatas;
    String[] nameStr = {"物流助手", "优惠券过期", "红包助手", "支付助手", "内幕消息", "团购贴士"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.product_message_list, "");
        findView();
        TrackHelper.track().screen("/product_message_list").title("消息推送页").with(getTracker());

    }


    private void initData() {
        mListOut.clear();
        //团购贴士
        mListOut.add(new MessagePushData(nameStr[5], messageDatas.getGroupDateStr(), messageDatas.getGroupTitle(), messageDatas.getGroupNum(), 4));
        //内幕消息
        mListOut.add(new MessagePushData(nameStr[4], messageDatas.getInternalDateStr(), messageDatas.getInternalTitle(), messageDatas.getInternalNum(), 3));
        //支付助手
        mListOut.add(new MessagePushData(nameStr[3], messageDatas.getPayDateStr(), messageDatas.getPayTitle(), messageDatas.getPayNum(), 1));
        //红包助手
        mListOut.add(new MessagePushData(nameStr[2], messageDatas.getCouponDateStr(), messageDatas.getCouponTitle(), messageDatas.getCouponNum(), 5));
        //优惠券过期
        mListOut.add(new MessagePushData(nameStr[1], messageDatas.getCouponExpiredDateStr(), messageDatas.getCouponExpiredTitle(), messageDatas.getCouponExpiredNum(), 0));
        //物流助手
        mListOut.add(new MessagePushData(nameStr[0], messageDatas.getLogisticsDateStr(), messageDatas.getLogisticsTitle(), messageDatas.getLogisticsNum(), 2));
        //按日期降序排序  最上面的就是最晚的
        Collections.sort(mListOut, new Comparator<MessagePushData>() {
            @Override
            public int compare(MessagePushData lhs, MessagePushData rhs) {
                Date date1 = DateUtil.stringToDate(
                        lhs.getDate());
                Date date2 = DateUtil.stringToDate(
                        rhs.getDate());
                if (date1.before(date2)) {
                    return 1;
                }
                return -1;
            }
        });
    }

    private void findView() {
        mListOut = new ArrayList<MessagePushData>();
        this.linNoData = (LinearLayout) findViewById(R.id.lin_no_data);
        // 消息列表
        mProductListView = (ListView) findViewById(R.id.product_list_listview);
        imageBack = (ImageView) findViewById(R.id.image_back);
    }

    private void Event() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选项的点击事件
        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                mBundle.putString("titles", mListOut.get(position).getmOutTitle());
                if (mListOut.get(position).getmOutTitle().equals(nameStr[0])) {
                    mBundle.putInt("type", 0);
                } else if (mListOut.get(position).getmOutTitle().equals(nameStr[1])) {
                    mBundle.putInt("type", 1);
                } else if (mListOut.get(position).getmOutTitle().equals(nameStr[2])) {
                    mBundle.putInt("type", 2);
                } else if (mListOut.get(position).getmOutTitle().equals(nameStr[3])) {
                    mBundle.putInt("type", 3);
                } else if (mListOut.get(position).getmOutTitle().equals(nameStr[4])) {
                    mBundle.putInt("type", 4);
                } else if (mListOut.get(position).getmOutTitle().equals(nameStr[5])) {
                    mBundle.putInt("type", 5);
                }
                IntentUtil.redirectToNextActivity(PushMessageListActivity.this, PushMessageSecondListActivity.class, mBundle);
            }
        });
    }

    private void refresh() {

        initData();
        Event();
        mProductListView.setVisibility(View.VISIBLE);
        // 初始化列表
        if (mAdapter == null) {
            // 填充适配器
            mAdapter = new MyMessageListAdapter1(this, mListOut);
            mProductListView.setAdapter(mAdapter);
        } else {
            // 刷新列表显示
            mProductListView.requestLayout();
            mAdapter.notifyDataSetChanged();
        }
        boolean bBoolean = display();
        if (bBoolean == false) {
            mProductListView.setVisibility(View.GONE);
            linNoData.setVisibility(View.VISIBLE);
        }
    }

    private boolean display() {
        if (messageDatas.getCouponExpiredTitle() != null ||
                messageDatas.getCouponTitle() != null ||
                messageDatas.getGroupTitle() != null ||
                messageDatas.getPayTitle() != null ||
                messageDatas.getInternalTitle() != null ||
                messageDatas.getLogisticsTitle() != null) {
            return true;
        } else {
            return false;
        }

    }

    private void getData() {
        MyAsyncTask<ResultData<MessagePushData>> mMyAsyncTask = new MyAsyncTask<ResultData<MessagePushData>>(PushMessageListActivity.this) {
            @Override
            public ResultData<MessagePushData> callService() throws IOException, JsonParseException, BizException,
                    ServiceException {
                return new PushMsgService().GetBaiDuMessageList();
            }

            @Override
            public void onLoaded(ResultData<MessagePushData> result) throws Exception {
                messageDatas = result.getData();
                if (result.isSuccess()) {
                    messageDatas = result.getData();
                    refresh();
                } else {
                    linNoData.setVisibility(View.VISIBLE);
                    mProductListView.setVisibility(View.GONE);
                }
            }
        };
        mMyAsyncTask.executeTask();
    }

    private void select(ImageView image, TextView title, TextView times, TextView contents, TextView num, int pos) {
        switch (pos) {
            case 0:
                //优惠券过期
                image.setImageResource(R.drawable.icon_message_kq);
                image.setBackground(getResources().getDrawable(R.drawable.corners_bg_gray));
                title.setText(nameStr[1]);
                if (!"0001-01-01 00:00".equals(messageData.getCouponExpiredDateStr())) {
                    times.setText(getNewTime(messageData.getCouponExpiredDateStr()) + "  " + DateUtil.getDataFormatHour(messageData.getCouponExpiredDateStr()));
                }
                if (messageData.getCouponExpiredNum() != 0) {
                    if (messageData.getCouponExpiredNum() > 99) {
                        num.setText("99+");
                    } else {
                        num.setText(messageData.getCouponExpiredNum() + "");
                    }
                    num.setVisibility(View.VISIBLE);
                }
                contents.setText(messageData.getCouponExpiredTitle());
                break;
            case 1:
                //支付助手
                image.setImageResource(R.drawable.icon_message_zf);
                title.setText(nameStr[3]);
                image.setBackground(getResources().getDrawable(R.drawable.corners_bg_orage));
                if (!"0001-01-01 00:00".equals(messageData.getPayDateStr())) {
                    times.setText(getNewTime(messageData.getPayDateStr()) + "  " + DateUtil.getDataFormatHour(messageData.getPayDateStr()));
                }
                if (messageData.getPayNum() != 0) {
                    if (messageData.getPayNum() > 99) {
                        num.setText("99+");
                    } else {
                        num.setText(messageData.getPayNum() + "");
                    }
                    num.setVisibility(View.VISIBLE);
                }
                contents.setText(messageData.getPayTitle());
                break;
            case 2:
                //物流助手
                image.setImageResource(R.drawable.icon_message_wl);
                image.setBackground(getResources().getDrawable(R.drawable.corners_bg_green));
                title.setText(nameStr[0]);
                if (!"0001-01-01 00:00".equals(messageData.getLogisticsDateStr())) {
                    times.setText(getNewTime(messageData.getLogisticsDateStr()) + "  " + DateUtil.getDataFormatHour(messageData.getLogisticsDateStr()));
                }
                if (messageData.getLogisticsNum() != 0) {
                    if (messageData.getLogisticsNum() > 99) {
                        num.setText("99+");
                    } else {
                        num.setText(messageData.getLogisticsNum() + "");
                    }
                    num.setVisibility(View.VISIBLE);
                }
                contents.setText(messageData.getLogisticsTitle());
                break;
            case 3:
                //内幕消息
                image.setImageResource(R.drawable.icon_message_nm);
                title.setText(nameStr[4]);
                if (!"0001-01-01 00:00".equals(messageData.getInternalDateStr())) {
                    times.setText(getNewTime(messageData.getInternalDateStr()) + "  " + DateUtil.getDataFormatHour(messageData.getInternalDateStr()));
                }
                image.setBackground(getResources().getDrawable(R.drawable.corners_bg_blue));
                if (messageData.getInternalNum() != 0) {
                    if (messageData.getInternalNum() > 99) {
                        num.setText("99+");
                    } else {
                        num.setText(messageData.getInternalNum() + "");
                    }
                    num.setVisibility(View.VISIBLE);
                }
                contents.setText(messageData.getInternalTitle());
                break;
            case 4:
                //团购贴士
                image.setImageResource(R.drawable.icon_message_tg);
                title.setText(nameStr[5]);
                if (!"0001-01-01 00:00".equals(messageData.getGroupDateStr())) {
                    times.setText(getNewTime(messageData.getGroupDateStr()) + "  " + DateUtil.getDataFormatHour(messageData.getGroupDateStr()));
                }
                image.setBackground(getResources().getDrawable(R.drawable.corners_bg_zise));
                if (messageData.getGroupNum() != 0) {
                    if (messageData.getGroupNum() > 99) {
                        num.setText("99+");
                    } else {
                        num.setText(messageData.getGroupNum() + "");
                    }
                    num.setVisibility(View.VISIBLE);
                }
                contents.setText(messageData.getGroupTitle());
                break;
            case 5:
                //红包助手
                image.setImageResource(R.drawable.icon_message_hb);
                image.setBackground(getResources().getDrawable(R.drawable.corners_bg_gray_red));
                title.setText(nameStr[2]);
                if (!"0001-01-01 00:00".equals(messageData.getCouponDateStr())) {
                    times.setText(getNewTime(messageData.getCouponDateStr()) + "  " + DateUtil.getDataFormatHour(messageData.getCouponDateStr()));
                }
                if (messageData.getCouponNum() != 0) {
                    if (messageData.getCouponNum() > 99) {
                        num.setText("99+");
                    } else {
                        num.setText(messageData.getCouponNum() + "");
                    }
                    num.setVisibility(View.VISIBLE);
                }
                contents.setText(messageData.getCouponTitle());
                break;
        }
    }

    private String getNewTime(String s) {
        weekStr = DateUtil.getWeek(s);
        weekcurretStr = DateUtil.getWeek(DateUtil.getStringFormatData());
        if (weekStr.equals(weekcurretStr)
                && DateUtil.getStringShortFormatData(s).equals(DateUtil.getStringShortFormatData(DateUtil.getStringFormatData()))) {
            weekReal = "今天";
        } else {
            weekReal = DateUtil.getStringShortFormatData(s);
        }
        return weekReal;
    }

    /**
     * 消息列表适配器
     *
     */
    private class MyMessageListAdapter1 extends BaseAdapter {
        private List<MessagePushData> listd;
        private LayoutInflater mInflater = null;

        private MyMessageListAdapter1(Context context, List<MessagePushData> m) {//传入List
            this.listd = m;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {//返回集合考大小
            return listd.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            messageData = listd.get(position);
            ViewHolder holder = null;
            //观察convertView随ListView滚动情况
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_push_message, null);
                holder.img = (ImageView) convertView.findViewById(R.id.images);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.nums = (TextView) convertView.findViewById(R.id.num);
                holder.times = (TextView) convertView.findViewById(R.id.times);
                holder.content = (TextView) convertView.findViewById(R.id.content);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            select(holder.img, holder.title, holder.times, holder.content, holder.nums, messageData.getPres());
            return convertView;
        }
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView times;
        public TextView content;
        public TextView nums;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

}
