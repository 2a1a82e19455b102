/*
 * Shows the browse-history list with a delete icon in the title bar. A BrowseHistoryViewModel
 * receives the button, the list view and the empty layout and fills them, and the delete icon
 * calls clearAll on it.
 */
package com.pelmebex.app.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

public class BrowseHistoryActivity extends BaseActivity {
	BrowseHistoryViewModel mViewModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.putContentView(R.layout.more_browse_history_list, R.string.more_browse_history);
		
		setCustomerTitle();
	}
	private void setCustomerTitle()
	{
		LinearLayout right = this.showRightIconButton(R.drawable.delete, new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// mViewModel is read only on click, by which time the assignment below has already
				// run.
				mViewModel.clearAll();
			}
		});
		ListView listView = (ListView)findViewById(R.id.browse_history_listview);
		LinearLayout emptyLayout = (LinearLayout)findViewById(R.id.more_browse_history_empty_layout);
		  
		// Built after putContentView, so the lookups above find the list and the empty layout.
		mViewModel = new BrowseHistoryViewModel(this,right,listView,emptyLayout);
		mViewModel.setContent();
	}
}
