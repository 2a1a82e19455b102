/*
 * Lists the top-level help categories. onCreate fetches them from MoreService through a
 * CBContentResolver, whose progress a ContentStateObserver tracks over the list, loading and error
 * views. setList fills the ListView once the result arrives. Tapping a category that has
 * sub-categories opens MoreHelpSubListActivity with that category in the intent.
 */
package com.pelmebex.app.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.more.HelpCategory;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.webservice.MoreService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class MoreHelpListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		putContentView(R.layout.more_help_list,R.string.more_help_list);
		
		CBContentResolver<List<HelpCategory>> mResolver = new CBContentResolver<List<HelpCategory>>() {

			@Override
			public List<HelpCategory> query() throws IOException, ServiceException, BizException {
				return new MoreService().getHelpCategories();
			}

			@Override
			public void onLoaded(List<HelpCategory> result) {
				setList(result);
			}

		};

		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.more_help_list, R.id.loading, R.id.error);
		observer.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	private void setList(List<HelpCategory> result) {
		
		// Called from onLoaded, so the adapter and click listener are installed only after the
		// fetch delivers a result; onItemClick relies on this adapter type when it casts
		// parent.getAdapter().
		ListView moreList = (ListView)findViewById(R.id.more_help_list);

		MoreHelpListAdapter moreListAdapter = new MoreHelpListAdapter(result, this);

		moreList.setOnItemClickListener(this);
		moreList.setAdapter(moreListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		
		MoreHelpListAdapter adapter = (MoreHelpListAdapter)parent.getAdapter();
		
		HelpCategory helpCategory = (HelpCategory)adapter.getItem(position);
		
		// A category whose sub-category list is null is ignored, so tapping it does nothing, while
		// a non-null but empty list still navigates. The extra key must match the one
		// MoreHelpSubListActivity reads.
		if(helpCategory != null && helpCategory.getSubCategories() != null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("selectedHelpCategory", helpCategory);
			IntentUtil.redirectToNextActivity(this, MoreHelpSubListActivity.class, bundle);
		}
		
	}
}
