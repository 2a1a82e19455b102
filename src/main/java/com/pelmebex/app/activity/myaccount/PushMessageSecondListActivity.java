/*
 * Lists the push messages of one category page by page and opens the link carried by a tapped
 * message. The category type and screen title come from the intent extras set by the category list
 * screen. getData builds mResolver, which asks PushMsgService for the current page and advances
 * pageNumber, and the observer; refresh then creates the adapter, wires it to the observer and
 * scroll listener, and starts the first query. The tapped message is kept in infos so that
 * onRestart can report its SysNo through changeStatus when the screen comes back.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.product.OutWebViewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.push.PushResultInfo;
import com.pelmebex.app.entity.push.ResultListData;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.DateUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.UrlLoadUtil;
import com.pelmebex.app.webservice.PushMsgService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Push 消息推送Second
 *
 */
public class PushMessageSecondListActivity extends BaseActivity{
    private LinearLayout mProductListContainerLayout;
    private ListView mProductListView;
    // 列表适配器
    private MyMessageListAdapter mAdapter;
    private CategoryLevelInfo mCatInfo;
    //最近点击的消息
    private ResultListData infos;
    //标题
    private TextView mTitileName;
    private LinearLayout mLinBack;
    /**
     * Category index from the "type" extra, 0 when absent. It is passed unchanged to every page
     * query.
     */
    private int type;
    private String weekStr;
    private String weekcurretStr;
    private String weekReal;

    private CollectionStateObserver mObserver;

    /**
     * Next page to request, starting at 1. Only the resolver's query advances it.
     */
    private int pageNumber = 1;

    private int mPageNum;

    private CBCollectionResolver<ResultListData> mResolver;

    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.product_message_second_list, "");
        // findView must run before getData, because the resolver's query reads type, which
        // findView sets from the intent.
        findView();
        getData();

    }

    private void findView() {
        mTitileName = (TextView) findViewById(R.id.titileName);
        // 消息列表
        mProductListContainerLayout = (LinearLayout) findViewById(R.id.product_list_list_layout);
        mProductListView = (ListView) findViewById(R.id.product_list_listview);
        mLinBack = (LinearLayout) findViewById(R.id.lin_back);
        //消息类型
         type = this.getIntent().getIntExtra("type", 0);
         titleName = this.getIntent().getStringExtra("titles");
        mTitileName.setText(titleName);
        //点击事件
        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field rather than a local so that onRestart can report this message
                // once the user comes back.
                infos = (ResultListData) parent.getItemAtPosition(position);

                try {
                    String content = infos.getCustomContent();
                    // customContent is parsed as a JSON object whose ReturnUrl picks the target. A
                    // URL containing "promotion" opens in OutWebViewActivity; any other goes to
                    // UrlLoadUtil.promotionLink. Content that does not parse, or lacks the key,
                    // throws and is caught below, and the tap then opens nothing.
                    String url = new JSONObject(content).getString("ReturnUrl");
                    if (url.contains("promotion")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("OUT_WEB_VIEW_URL", url);
                        IntentUtil.redirectToNextActivity(PushMessageSecondListActivity.this,
                                OutWebViewActivity.class,
                                bundle);
                    } else {
                        UrlLoadUtil.promotionLink(PushMessageSecondListActivity.this, url);
                    }
                } catch (Exception e) {
                }

            }
        });
        mLinBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reports only after a message has been tapped; a restart without a tap sends nothing.
        if (infos != null) {
            changeStatus(infos.getSysNo());
        }
    }

    /**
     * Builds a new adapter on each call and registers it with both the observer and the scroll
     * listener, so all three work from the same mResolver.
     */
    private void refresh() {

        mProductListContainerLayout.setVisibility(View.VISIBLE);
        mProductListView.setVisibility(View.VISIBLE);

        // 初始化列表
        mAdapter = new MyMessageListAdapter(this);
        mAdapter.setVisible(true);
        mProductListView.setAdapter(mAdapter);
        mObserver.setAdapters(mAdapter);
        mObserver.showContent();

        // 监听滚动
        mProductListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter,
                mResolver));

        // 启动查询
        mAdapter.startQuery(mResolver);
    }

    private void getData() {
        this.mResolver = new CBCollectionResolver<ResultListData>() {

            @Override
            public HasCollection<ResultListData> query() throws IOException, ServiceException,
                    BizException {
                PushResultInfo ResultInfo;
                // Uses the current pageNumber, then advances it only when this page had at least
                // one message. For example, page 1 returning 10 messages makes the next query ask
                // for page 2, while a null or empty result keeps the same page number.
                ResultInfo = new PushMsgService().QueryMesage(type, pageNumber);

                // 滚动到下一页页码
                if (ResultInfo != null && ResultInfo.getList() != null &&
                        ResultInfo.getList().size() > 0) {
                    pageNumber++;
                }
                return ResultInfo;
            }
        };

        // 设置状态监听器
        mObserver = new CollectionStateObserver();
        mObserver.setActivity(this);
        refresh();
    }
    /**
     * Sends the status change for message num through MyAsyncTask. onLoaded ignores the response.
     */
    private void changeStatus(final int num) {
        MyAsyncTask<ResultData<String>> mMyAsyncTask = new MyAsyncTask<ResultData<String>>(PushMessageSecondListActivity.this) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException,
                    ServiceException {
                return new PushMsgService().changeSta(num);
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
            }
        };
        mMyAsyncTask.executeTask();
    }


    /**
     * 消息列表适配器
     *
     */
    private class MyMessageListAdapter extends MyDecoratedAdapter<ResultListData> {
        private LayoutInflater inflater;
        private Context mContext;

        private MyMessageListAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        protected View newErrorView(Context context, ViewGroup parent) {
            View view = inflater.inflate(R.layout.frm_list_item_error, parent, false);
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                // 重新加载
                public void onClick(View v) {
                    // The retry button on the error row calls MyDecoratedAdapter's retry().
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
        protected View newNormalView(final int position, View convertView,
                                     ViewGroup parent) {

            final ResultListData productDetailsInfo = (ResultListData) getItem(position);
            ViewHolder holder = null;
            //观察convertView随ListView滚动情况
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_push_message_second, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.times = (TextView) convertView.findViewById(R.id.times);
                holder.datas = (TextView) convertView.findViewById(R.id.datas);
                holder.content = (TextView) convertView.findViewById(R.id.content);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(productDetailsInfo.getTitle());
            // times shows the short-format date. datas shows the today label when the creation
            // time matches now on both getWeek and the short-format string, otherwise the getWeek
            // value, followed by the hour.
            holder.times.setText(DateUtil.getStringShortFormatData(productDetailsInfo.getCreateTimeStr()));
            weekStr = DateUtil.getWeek(productDetailsInfo.getCreateTimeStr());
            weekcurretStr = DateUtil.getWeek(DateUtil.getStringFormatData());
            if (weekStr.equals(weekcurretStr)
                    && DateUtil.getStringShortFormatData(productDetailsInfo.getCreateTimeStr())
                    .equals(DateUtil.getStringShortFormatData(DateUtil.getStringFormatData()))) {
                weekReal = "今天";
            } else {
                weekReal = weekStr;
            }
            holder.datas.setText(weekReal + "  " + DateUtil.getDataFormatHour(productDetailsInfo.getCreateTimeStr()));
            holder.content.setText(productDetailsInfo.getDescription());

            return convertView;
        }
    }

    public final class ViewHolder {
        public TextView title;
        public TextView times;
        public TextView datas;
        public TextView content;
    }
}
