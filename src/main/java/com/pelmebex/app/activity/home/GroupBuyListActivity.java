/*
 * Lists group-buy deals page by page and lets the user narrow them by category through a dialog.
 * The steps in onCreate run in a fixed order. Views and the right-hand filter button must exist
 * before the Handler, and the Handler before initListView. initListView builds the query criteria
 * and resolver and then calls refresh. Each resolver query asks HomeService for page mPageNumber,
 * caches any filters that come back, and posts the page to mHandler. The handler advances
 * mPageNumber, toggles the list and empty views, and hides the filter button when no filters are
 * known. Confirming a filter rewrites the category in the criteria and refreshes from page 0.
 */
package com.pelmebex.app.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.home.GroupBuyFilter;
import com.pelmebex.app.entity.home.GroupBuyItem;
import com.pelmebex.app.entity.home.GroupBuyPagedResult;
import com.pelmebex.app.entity.home.GroupBuyQueryCriteria;
import com.pelmebex.app.entity.home.GroupBuyQueryResult;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class GroupBuyListActivity extends BaseActivity {

    /**
     * 团购列表
     */
    private ListView mListView;
    private TextView mEmptyTextView;
    
    private GroupBuyListAdapter mAdapter;
    
    private GroupBuyQueryCriteria mGroupBuyQueryCriteria;
    
    private Handler mHandler;
    
    /**
     * The message code the resolver uses to hand a loaded page to mHandler.
     */
    private final int GTOUP_BUY_LOADED_MSG = 11;
    
    /**
     * The index of the next page to request. refresh resets it to 0, and only the handler advances
     * it, once per non-empty page. After two non-empty pages it is 2, so the next query asks for
     * page index 2.
     */
    private int mPageNumber = 0;
    
    private int mPageSize = 25;
    
    /**
     * Holds the row last tapped in the filter dialog. The confirm button reads it to pick the
     * filter.
     */
    private int mTempFilterIndex=0;
    
    private CBCollectionResolver<GroupBuyItem> mResolver;
	private CollectionStateObserver mObserver;
    
    private List<GroupBuyFilter> mGroupBuyFilters;
    
    private LinearLayout mRightButtonLinearLayout;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mHandler must exist before initListView, because the resolver's query sends its result
		// to it.
		putContentView(R.layout.home_groupbuy_list, R.string.home_groupbuy_title);
		
		findView();

		intRightIcon();

		setupHandler();
		
		initListView();
		
    }
	
	private void findView() {
        mListView = (ListView) findViewById(R.id.home_groupbuy_listview);
        mEmptyTextView = (TextView)findViewById(R.id.home_groupbuy_empty_layout);
	}
	
	private void initQueryCriteria(){
		mGroupBuyQueryCriteria = new GroupBuyQueryCriteria();
		
        // Filters are requested on the first load. Confirming a category turns this off, and
        // mGroupBuyFilters then keeps the list it already holds.
        mGroupBuyQueryCriteria.setGetFilters(true);
        mGroupBuyQueryCriteria.setCatSysNo("");
        mGroupBuyQueryCriteria.setPageIndex(mPageNumber);
        mGroupBuyQueryCriteria.setPageSize(mPageSize);
	}
	
	private void intRightIcon(){
		mRightButtonLinearLayout = this.showRightIconButton(R.drawable.btn_cate_icon,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFiltersDialog();
            }
        });
	}
	
	private void initListView(){
		initQueryCriteria();

		mResolver = new CBCollectionResolver<GroupBuyItem>() {

			public HasCollection<GroupBuyItem> query() throws IOException,
					ServiceException, BizException {
				if(mGroupBuyQueryCriteria != null){
	            	// The page index is copied from mPageNumber on every query, so each load
	            	// triggered by scrolling asks for the page after the last non-empty one.
	            	mGroupBuyQueryCriteria.setPageIndex(mPageNumber); 
            	}
				GroupBuyQueryResult info = new HomeService().queryGroupBuy(mGroupBuyQueryCriteria);
				// The cached filters are replaced only when a response carries a non-empty list.
				// An empty or missing list keeps the previous ones.
				if(info.getFilters() != null && info.getFilters().size() > 0){
					mGroupBuyFilters = info.getFilters();
        	    }
				
                // The result goes to mHandler so the view updates run on the main thread. mHandler
                // was created in onCreate and is bound to the main looper.
                Message msg = new Message();
                msg.what = GTOUP_BUY_LOADED_MSG;
                msg.obj = info.getResult();
                mHandler.sendMessage(msg);
				return info.getResult();
			}
		};

		mObserver = new CollectionStateObserver();
		mObserver.setActivity(this);
		
		refresh();
	}
	
	 /**
     * 列表刷新 
     */
    private void refresh()
    {    
    	// Each refresh starts over with a new adapter, so rows from the previous category are
    	// dropped. The scroll listener is rebuilt so it pages the new adapter.
    	mPageNumber = 0;
    	// Both views stay hidden until the first page's message decides which one to show.
    	mListView.setVisibility(View.GONE);
        mEmptyTextView.setVisibility(View.GONE);
    	mAdapter = new GroupBuyListAdapter(this);
        mAdapter.setVisible(true);
    	mListView.setAdapter(mAdapter);
    	mObserver.setAdapters(mAdapter);
    	
    	mListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
		mAdapter.startQuery(mResolver);
    }
	
	private void setupHandler() {
		mHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if(GTOUP_BUY_LOADED_MSG == msg.what){
                    GroupBuyPagedResult info = (GroupBuyPagedResult) msg.obj;
                    
                    if ( info == null
    						|| info.getList() == null
    						|| info.getList().size() == 0) {
                    	// An empty page counts as "no deals" only before any page has loaded. A
                    	// later empty page leaves the list as it is.
                    	if (mPageNumber == 0) {
                    		mListView.setVisibility(View.GONE);
                    		mEmptyTextView.setVisibility(View.VISIBLE);
                    	}
                	} else {
                		mPageNumber++;
                        mListView.setVisibility(View.VISIBLE);
                        mEmptyTextView.setVisibility(View.GONE);
                	}
                    
                	// Once filters have been cached, the button stays visible. It is hidden only
                	// while no filters are known.
                	if((mGroupBuyFilters == null || mGroupBuyFilters.size() == 0)){
                		mRightButtonLinearLayout.setVisibility(View.GONE);
                	}
                }
				// Returning false lets Handler.handleMessage run as well. A plain Handler does
				// nothing there.
				return false;
			}
		});
	}
	
	/**
	 * 团购分类筛选对话框
	 */
	private void showFiltersDialog() {
		if(mGroupBuyFilters == null || mGroupBuyFilters.size() == 0){
			return;
		}
		String[] itemsArray = new String[mGroupBuyFilters.size()];
		GroupBuyFilter groupBuyFilter;
		int currentIndex = 0;
		// A category number is parsed only when isPositiveInteger accepts the stored string.
		// Otherwise -1 is used, and the first row stays preselected unless some filter has id -1.
		// For example, a stored "15" preselects the filter whose cateSysNo is 15.
		int currentCateSysNo = -1;
		if(StringUtil.isPositiveInteger(mGroupBuyQueryCriteria.getCatSysNo())){
			currentCateSysNo = Integer.parseInt(mGroupBuyQueryCriteria.getCatSysNo());
		}
		for(int i=0;i<mGroupBuyFilters.size();i++){
			groupBuyFilter = mGroupBuyFilters.get(i);
			itemsArray[i] = groupBuyFilter.getName();
			// There is no break, so if several filters share the id, the last one is preselected.
			if(groupBuyFilter.getCateSysNo() == currentCateSysNo){
				currentIndex = i;
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("团购分类");
		builder.setSingleChoiceItems(itemsArray, currentIndex,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mTempFilterIndex = which;
					}
				});
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GroupBuyFilter selectGroupBuyFilter = mGroupBuyFilters.get(mTempFilterIndex);
				int systemNo = selectGroupBuyFilter.getCateSysNo();
				// A filter id of 0 or below is stored as an empty category string instead of a
				// number.
				if (systemNo > 0) {
					mGroupBuyQueryCriteria.setCatSysNo(String.valueOf(systemNo));
				} else {
					mGroupBuyQueryCriteria.setCatSysNo("");
				}
				mGroupBuyQueryCriteria.setGetFilters(false);
				// The list reloads from page 0 with the new category before the dialog closes.
				refresh();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	
}
