/*
 * Shows the sub-categories of the category handed over in the intent, with no network fetch, and
 * opens MoreHelpContentActivity for the one tapped, passing it under the same intent key.
 */
package com.pelmebex.app.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.more.HelpCategory;
import com.pelmebex.app.util.IntentUtil;

public class MoreHelpSubListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private HelpCategory selectedHelpCategory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selectedHelpCategory = (HelpCategory) getIntent().getSerializableExtra("selectedHelpCategory");
		
		putContentView(R.layout.more_help_list, selectedHelpCategory.getTitle());
		
		ListView moreList = (ListView)findViewById(R.id.more_help_list);

		// Needs a non-null sub-category list; MoreHelpListActivity only opens this screen when
		// getSubCategories() is non-null.
		MoreHelpListAdapter moreListAdapter = new MoreHelpListAdapter(selectedHelpCategory.getSubCategories(), this);

		moreList.setOnItemClickListener(this);
		moreList.setAdapter(moreListAdapter);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		
		MoreHelpListAdapter adapter = (MoreHelpListAdapter)parent.getAdapter();
		
		HelpCategory helpCategory = (HelpCategory)adapter.getItem(position);
		
		// Unlike the top-level list, any non-null entry navigates here, so every sub-category is
		// treated as a leaf that has its own content.
		if(helpCategory != null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("selectedHelpCategory", helpCategory);
			IntentUtil.redirectToNextActivity(this, MoreHelpContentActivity.class, bundle);
		}
		
	}
}
