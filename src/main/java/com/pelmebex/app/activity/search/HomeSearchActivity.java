/*
 * A search screen that lets the user search products or stores by keyword, with a tab of hot
 * keywords and a tab of past product searches. Both word sets live in a content provider reached
 * through the URI constants below: hot words are replaced whenever the server returns a fresh
 * list, and history rows are added on each product search and trimmed when the tab is shown.
 * onCreate wires the views, creates the history adapter before attaching it, and starts the
 * hot-word request; its result fills the provider and draws the hot-word table. Every path that
 * runs a search ends in IntentUtil.redirectToNextActivity, with product searches also recorded in
 * history first.
 */
package com.pelmebex.app.activity.search;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.search.HotSearchInfo;
import com.pelmebex.app.entity.search.SearchKeywordInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.SearchService;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.zxing.activity.CaptureActivity;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String NAVIGATIONHELPER_ID = "NAVIGATIONHELPER_ID";
	/**
	 * Number of hot words per page in setHotData; it starts at 9, but onLoaded overwrites it with
	 * the size of the server list, and being static the new value is shared by every instance.
	 */
	private static int HotWordCount = 9;
	private ImageView mTabHotPressedImageView;
	private ImageView mTabHistoryPressedImageView;
	private TextView mTabTitileHotTextView;
	private TextView mTabTitileHistoryTextView;
	private LinearLayout mTabHistoryLayout;
	private LinearLayout mTabHotLayout;
	private EditText mSearchEditText;
	private ListView mHistoryListView;
	private Cursor mHistoryWordCursor;
	private Cursor mHotwordCursor;
	private Button mClearHistoryButton;
	private MyCursorAdapter2 mHistoryAdapter;
	private LayoutInflater mLayoutInflater;
	private PopupWindow mPopupWindow;
	private View tabBodyHotLayout;
	private LinearLayout tabBodyBrowsedLayout;
	private TextView mSearchTypeNameTextView;
	private LinearLayout mSearchTypeLayout;
	/**
	 * Set true in onCreate and cleared on the first onResume, so the history list is reloaded only
	 * on later resumes, such as returning from a result screen.
	 */
	private boolean isFirstCreate;

	private LinearLayout mSearchHistoryLayout;
	private LinearLayout mSearchEmptyHistoryLayout;

	/**
	 * All provider URIs share SearchProvider.AUTHORITY; inserts go to the base URI, and each
	 * suffix selects a query or delete operation in the provider.
	 */
	public static final String URI_BASE_STRING = "content://" + SearchProvider.AUTHORITY + "/";
	public static final String URI_QUERY_HOTWORD_STRING = URI_BASE_STRING + "search_hotword_query";
	public static final String URI_QUERY_HISTORYWORD_STRING = URI_BASE_STRING + "search_history_query";
	public static final String URI_DELETE_STRING = URI_BASE_STRING + "delete";
	public static final String URI_CLEAR_HOTWORD_STRING = URI_BASE_STRING + "clear_hotword";
	public static final String URI_CLEAR_HISTORY_STRING = URI_BASE_STRING + "clear_history";
	public static final String URI_CLEAR_ALL_STRING = URI_BASE_STRING + "clear_all_word";
	/**
	 * Used by setHistoryData once more than ten history rows exist, to cut the table back.
	 */
	public static final String URI_DELETE_HISTORY_EXCEPT_TOP_N_STRING = URI_BASE_STRING + "delete_except_top_n";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The navigation id comes from the launching intent and falls back to 10 when the extra is
		// absent.
		putContentView(R.layout.home_search, "", getIntent().getIntExtra(NAVIGATIONHELPER_ID, 10));
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		isFirstCreate = true;
		findView();
		// Must run before setAdapter below, because it creates mHistoryAdapter; calling them in
		// the other order would attach a null adapter.
		setupSuggestionTextView();
		mHistoryListView.setAdapter(mHistoryAdapter);
		mHistoryListView.setOnTouchListener(listViewTouchListener);
		mHistoryListView.setOnItemClickListener(this);
		mHistoryListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				KeywordSet keywordSet = (KeywordSet) parent.getItemAtPosition(position);
				deleteHistoryWord(keywordSet);
				// Returning true consumes the long press, so onItemClick does not also fire and
				// start a search for the word being deleted.
				return true;
			}
		});
		setClick();

		// Runs in the background; the hot-word table is drawn only when the response arrives, so
		// it is empty until then.
		requestHotSearchKeywords();
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				doSearchInputKeyword();
				// Any editor action, not just the search key, starts the search.
				return true;
			}
		});
	}

	/**
	 * Chooses the keyword and the target screen: tag "0" on the type label means product search,
	 * any other tag, including none, means store search.
	 */
	private void doSearchInputKeyword() {
		String keyword = mSearchEditText.getText().toString().trim();
		if (!StringUtil.isEmpty(keyword)) {
			if ("0".equals(mSearchTypeNameTextView.getTag())) {
				// Only typed product searches go into history; store searches and hint-based
				// searches are not recorded.
				addToSearchHistory(keyword);
				IntentUtil.redirectToNextActivity(this, ProductListActivity.class, "PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY", keyword);
			} else {
				IntentUtil.redirectToNextActivity(this, StoreListActivity.class, "STORE_LIST_KEYWORDS", keyword);
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(mSearchEditText.getApplicationWindowToken(), 0);
			}
		} else {
			// With no typed text, the hint is used as the keyword; the hint may be the server's
			// default keyword set in onLoaded.
			String keywords = mSearchEditText.getHint().toString().trim();
			// When the hint is still the fixed prompt text, the search runs with a null keyword
			// instead of searching for the prompt itself.
			if (keywords.equals("请输入搜索内容")) {
				keywords = null;
				if ("0".equals(mSearchTypeNameTextView.getTag())) {
					IntentUtil.redirectToNextActivity(this, ProductListActivity.class, "PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY", keywords);
				} else {
					IntentUtil.redirectToNextActivity(this, StoreListActivity.class, "STORE_LIST_KEYWORDS", keywords);
				}
			} else if (!StringUtil.isEmpty(keywords)){
				if ("0".equals(mSearchTypeNameTextView.getTag())) {
					IntentUtil.redirectToNextActivity(this, ProductListActivity.class, "PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY", keywords);
				} else {
					IntentUtil.redirectToNextActivity(this, StoreListActivity.class, "STORE_LIST_KEYWORDS", keywords);
				}
			} else {
				// Reached only when the hint is empty too, so there is nothing to search.
				String tipString = getResources().getString(R.string.search_edittext_hint);
				MyToast.show(this, tipString);
			}
		}
	}

	private void deleteHistoryWord(final KeywordSet keywordSet) {
		String msg = StringUtil.format("确认删除关键字\"{0}\"?", keywordSet.getKeyword());
		DialogUtil.getConfirmAlertDialog(this, "确认", msg, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The selection args are the keyword and the row type; the history list is
				// reloaded right after so the removed row disappears.
				getContentResolver().delete(Uri.parse(URI_DELETE_STRING), null, new String[] { keywordSet.getKeyword(), "history" });
				setHistoryData();
				MyToast.show(HomeSearchActivity.this, "删除成功。");
			}
		}).show();
	}

	/**
	 * Binds every view field; it must run before setClick and setHistoryData, which use these
	 * fields.
	 */
	private void findView() {
		mHistoryListView = (ListView) findViewById(R.id.search_history_listview);
		mSearchEditText = (EditText) findViewById(R.id.search_keyword_edittext);
		mClearHistoryButton = (Button) findViewById(R.id.search_clear_history_button);

		mTabHotPressedImageView = (ImageView) findViewById(R.id.search_tab_hot_pressed_imageview);
		mTabHistoryPressedImageView = (ImageView) findViewById(R.id.search_tab_history_pressed_imageview);
		mTabTitileHotTextView = (TextView) findViewById(R.id.search_tab_title_hotword_textview);
		mTabTitileHistoryTextView = (TextView) findViewById(R.id.search_tab_title_history_textview);

		mTabHotLayout = (LinearLayout) findViewById(R.id.search_tab_hotword_layout);
		mTabHistoryLayout = (LinearLayout) findViewById(R.id.search_tab_history_layout);
		mSearchHistoryLayout = (LinearLayout) findViewById(R.id.search_history_layout);
		mSearchEmptyHistoryLayout = (LinearLayout) findViewById(R.id.search_history_empty_layout);

		tabBodyHotLayout = findViewById(R.id.tabBodyHotLayout);
		tabBodyBrowsedLayout = (LinearLayout) findViewById(R.id.tabBodyBrowsedLayout);
		mSearchTypeNameTextView = (TextView) findViewById(R.id.search_type_name_textview);
		mSearchTypeLayout = (LinearLayout) findViewById(R.id.search_type_layout);
	}

	private void setClick() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.capture_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.redirectToNextActivity(HomeSearchActivity.this, CaptureActivity.class);
			}
		});

		// Toggles between store and product search, keeping the tag in step with the label:
		// product text gets tag "0", store text gets "1". If the label matches neither string
		// resource, nothing changes.
		mSearchTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchTypeNameTextView.getText().equals(getResources().getString(R.string.search_store_label))) {
					mSearchTypeNameTextView.setTag("0");
					mSearchTypeNameTextView.setText(getResources().getString(R.string.search_product_label));
				} else if (mSearchTypeNameTextView.getText().equals(getResources().getString(R.string.search_product_label))) {
					mSearchTypeNameTextView.setTag("1");
					mSearchTypeNameTextView.setText(getResources().getString(R.string.search_store_label));
				}

			}
		});
		// Selecting the hot tab highlights it, shows the hot body and hides both the browsed body
		// and the history list.
		mTabHotLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTabHotPressedImageView.setVisibility(View.VISIBLE);
				mTabHistoryPressedImageView.setVisibility(View.INVISIBLE);
				mTabTitileHotTextView.setTextColor(getResources().getColor(R.color.search_red));
				mTabTitileHistoryTextView.setTextColor(getResources().getColor(R.color.search_grey));
				tabBodyHotLayout.setVisibility(View.VISIBLE);
				tabBodyBrowsedLayout.setVisibility(View.GONE);
				mSearchHistoryLayout.setVisibility(View.GONE);
			}
		});
		mTabHistoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTabHistoryPressedImageView.setVisibility(View.VISIBLE);
				mTabHotPressedImageView.setVisibility(View.INVISIBLE);
				mTabTitileHotTextView.setTextColor(getResources().getColor(R.color.search_grey));
				mTabTitileHistoryTextView.setTextColor(getResources().getColor(R.color.search_red));
				tabBodyHotLayout.setVisibility(View.GONE);
				tabBodyBrowsedLayout.setVisibility(View.GONE);
				mSearchHistoryLayout.setVisibility(View.VISIBLE);

				// The history list is re-read from the provider every time its tab is selected.
				setHistoryData();
			}
		});
		// Selects the hot tab at start; this has to come after its listener is set, or the click
		// would do nothing.
		mTabHotLayout.performClick();
		mClearHistoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = "确认清空全部搜索记录？";
				DialogUtil.getConfirmAlertDialog(HomeSearchActivity.this, "确认", msg, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears only history rows; hot words stay.
						getContentResolver().delete(Uri.parse(URI_CLEAR_HISTORY_STRING), null, null);
						setHistoryData();
						MyToast.show(HomeSearchActivity.this, "操作成功。");
					}
				}).show();
			}
		});
	}

	/**
	 * Deleting any existing row with the same keyword before inserting keeps each keyword in
	 * history at most once.
	 */
	private void addToSearchHistory(String keyWord) {
		getContentResolver().delete(Uri.parse(URI_DELETE_STRING), null, new String[] { keyWord, "history" });
		ContentValues values = new ContentValues();
		values.put("suggest_text_1", keyWord);
		values.put("column_type", "history");
		getContentResolver().insert(Uri.parse(URI_BASE_STRING), values);
	}

	/**
	 * Shows one page of up to HotWordCount hot words from the provider; pageNumber wraps, so
	 * paging cycles. Example with 20 rows and 9 per page: 20 / 9 = 2 plus 1 for the remainder
	 * gives 3 pages; pageNumber 4 gives pageIndex 4 % 3 = 1 and skip 9, so rows 10 to 18 are
	 * shown.
	 */
	private void setHotData(int pageNumber) {
		if (mHotwordCursor != null) {
			// The previous page's cursor is closed before it is replaced.
			mHotwordCursor.close();
		}
		mHotwordCursor = getContentResolver().query(Uri.parse(URI_QUERY_HOTWORD_STRING), null, null, null, null);

		if (mHotwordCursor != null) {
			int totalCount = mHotwordCursor.getCount();
			int totalPageCount = totalCount / HotWordCount;
			if ((totalCount) % HotWordCount > 0) {
				totalPageCount += 1;
			}
			// The guard avoids a modulo by zero when the provider has no hot words; pageIndex is
			// then 0 and the table shows its empty view.
			int pageIndex = totalPageCount > 0 ? pageNumber % totalPageCount : 0;
			int skip = pageIndex * HotWordCount;

			int i = 0;
			List<String> list = new ArrayList<String>();
			if (mHotwordCursor.moveToFirst()) {
				do {
					// i counts rows from 1, so rows with i greater than skip are the first ones
					// past the skipped pages.
					i++;
					if (i > skip) {
						// Column 1 holds the keyword text.
						String hotWord = mHotwordCursor.getString(1);
						if (list.size() < HotWordCount) {
							list.add(hotWord);
						} else {
							break;
						}
					}

				} while (mHotwordCursor.moveToNext());
			}

			generateHotUI(list, totalCount);
		}
	}

	/**
	 * Returns the indexes 0 to count minus 1 in order, so words are laid out in list order.
	 */
	private ArrayList<Integer> getRandom(int count) {
		ArrayList<Integer> result = new ArrayList<Integer>(count);
		for (int i = 0; i < count; i++) {
			result.add(i);
		}
		return result;
	}

	/**
	 * Lays the words into a three-column table, choosing per row: three words if their widths plus
	 * 108 dp fit the available width, else two if they plus 72 dp fit, else one word spanning all
	 * three columns. The list is emptied first so each call redraws from scratch.
	 */
	private void generateHotUI(List<String> list, int totalCount) {
		TableLayout layout = (TableLayout) findViewById(R.id.hotWordLayout2);
		layout.removeAllViews();

		ArrayList<Integer> result = getRandom(list.size());

		int remainWidth = getRemainWidth();

		for (int i = 0; i < result.size(); i++) {
			int index = result.get(i).intValue();
			String hotWord = list.get(index);

			TextView textView = generateTextView(hotWord);
			// Measuring with unspecified size gives each word's natural width, which the fit tests
			// below compare.
			textView.measure(0, 0);
			int childWidth1 = textView.getMeasuredWidth();
			TextView textView2 = null;
			int childWidth2 = 0;
			if (i + 1 < result.size()) {
				int index2 = result.get(i + 1).intValue();
				String hotWord1 = list.get(index2);
				textView2 = generateTextView(hotWord1);
				textView2.measure(0, 0);
				childWidth2 = textView2.getMeasuredWidth();
			}

			TextView textView3 = null;
			int childWidth3 = 0;

			if (i + 2 < result.size()) {
				int index3 = result.get(i + 2).intValue();
				String hotWord1 = list.get(index3);
				textView3 = generateTextView(hotWord1);
				textView3.measure(0, 0);
				childWidth3 = textView3.getMeasuredWidth();

			}
			if (childWidth1 + childWidth2 + childWidth3 + DisplayUtil.getPxByDp(this, 108) <= remainWidth) {
				TableRow tRow = new TableRow(this);
				tRow.addView(textView);

				if (textView2 != null) {
					tRow.addView(textView2);
					// The loop index is advanced past each extra word placed in this row, so it is
					// not placed again.
					i++;
				}
				if (textView3 != null) {
					tRow.addView(textView3);
					i++;
				}

				// With two words the wider one spans two columns so the row still fills three; a
				// lone word here keeps span 1.
				if (textView2 == null && textView3 == null) {
					setTextViewSpan(textView, 1);
				} else if (textView2 != null && textView3 == null) {
					if (childWidth1 > childWidth2) {
						setTextViewSpan(textView, 2);
					} else {
						setTextViewSpan(textView2, 2);
					}
				}

				layout.addView(tRow);
			} else if (childWidth1 + childWidth2 + DisplayUtil.getPxByDp(this, 4 + 4 + 64) <= remainWidth) {
				TableRow tRow = new TableRow(this);
				tRow.addView(textView);

				if (textView2 != null) {
					tRow.addView(textView2);
					i++;
				}

				// If only one word remains, childWidth2 is 0, so that word takes span 2.
				if (childWidth1 > childWidth2) {
					setTextViewSpan(textView, 2);
				} else {
					setTextViewSpan(textView2, 2);
				}
				layout.addView(tRow);
			} else {
				TableRow tRow = new TableRow(this);
				// A word too wide to share a row spans all three columns.
				setTextViewSpan(textView, 3);
				tRow.addView(textView);
				layout.addView(tRow);
			}
		}

		View emptyView = findViewById(R.id.hotWordEmptyLayout);

		// With an empty list the table is hidden and the empty placeholder shown instead.
		if (list.size() == 0) {
			layout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Changes the column span of a view already given TableRow.LayoutParams by generateTextView; a
	 * null view, as for a missing second word, is ignored.
	 */
	private void setTextViewSpan(TextView textView, int span) {
		if (textView != null) {
			TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) textView.getLayoutParams();
			layoutParams.span = span;
			textView.setLayoutParams(layoutParams);
		}
	}

	private int getRemainWidth() {
		// Screen width less 20 dp of side space, the width each table row may use.
		return DisplayUtil.getScreenWidth(this) - DisplayUtil.getPxByDp(this, 10 + 10);
	}

	private TextView generateTextView(final String hotWord) {
		TextView textView = new TextView(this);
		// The 1-pixel width is only a starting value; measure(0,0) in generateHotUI reads the
		// natural width instead. Margins and padding here are in pixels, not dp.
		TableRow.LayoutParams lParams = new TableRow.LayoutParams(1, TableRow.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(10, 10, 10, 10);
		textView.setLayoutParams(lParams);
		textView.setGravity(Gravity.CENTER);
		if (hotWord != null)
			textView.setText(hotWord.trim());
		textView.setTextSize(16);
		textView.setPadding(8, 8, 8, 8);
		textView.setTextColor(getResources().getColor(R.color.result_view));
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			textView.setBackground(getResources().getDrawable(R.drawable.rounded_corners_deep_white_box));
		} else {
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_deep_white_box));
		}

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A hot word always starts a product search and is recorded in history, whichever
				// search type is selected.
				SearchKeyword(hotWord);
			}
		});

		return textView;
	}

	/**
	 * Reloads history from the provider, keeping at most ten entries: if the query returns more
	 * than ten rows, the provider's delete-except-top-N operation trims them and the query is
	 * repeated. Then it fills the adapter and shows either the list body or the empty layout.
	 */
	private void setHistoryData() {
		int limitSize = 10;
		mHistoryWordCursor = getContentResolver().query(Uri.parse(URI_QUERY_HISTORYWORD_STRING), null, null, null, null);
		if (mHistoryWordCursor != null) {
			if (mHistoryWordCursor.getCount() > limitSize) {
				getContentResolver().delete(Uri.parse(URI_DELETE_HISTORY_EXCEPT_TOP_N_STRING), null, null);
				// notify cursor to update.
				mHistoryWordCursor = getContentResolver().query(Uri.parse(URI_QUERY_HISTORYWORD_STRING), null, null, null, null);
			}
		}

		List<KeywordSet> keywordSets = new ArrayList<KeywordSet>();
		if (mHistoryWordCursor != null) {
			if (mHistoryWordCursor.moveToFirst()) {
				// seq numbers entries from 1 in cursor order; the loop also stops at ten entries.
				int seq = 1;
				do {
					KeywordSet kSet = new KeywordSet();
					kSet.setSeq(seq);
					kSet.setKeyword(mHistoryWordCursor.getString(1));
					keywordSets.add(kSet);
					seq++;
				} while (keywordSets.size() != limitSize && mHistoryWordCursor.moveToNext());
			}
			// The cursor is closed once its rows are copied, because the adapter keeps only the
			// KeywordSet list.
			mHistoryWordCursor.close();
		}

		mHistoryAdapter.setDataList(keywordSets);
		mHistoryAdapter.notifyDataSetChanged();
		View bodyView = findViewById(R.id.search_history_layout_body);
		if (mHistoryAdapter.getCount() == 0) {
			bodyView.setVisibility(View.GONE);
			mSearchEmptyHistoryLayout.setVisibility(View.VISIBLE);
		} else {
			bodyView.setVisibility(View.VISIBLE);
			mSearchEmptyHistoryLayout.setVisibility(View.GONE);
		}
	}

	private void setupSuggestionTextView() {
		// Starts with no data; setDataList turns null into an empty list, so the list view can be
		// attached before any history loads.
		mHistoryAdapter = new MyCursorAdapter2(this, null);
	}

	/**
	 * List adapter over KeywordSet objects for the history list; it reads no cursor, and item ids
	 * are positions.
	 */
	private class MyCursorAdapter2 extends BaseAdapter {
		private Context mContext;
		private List<KeywordSet> mList;

		private MyCursorAdapter2(Context context, List<KeywordSet> kList) {
			mContext = context;
			setDataList(kList);
		}

		public void setDataList(List<KeywordSet> kList) {
			mList = kList == null ? new ArrayList<KeywordSet>() : kList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view without a holder tag is treated as new and inflated again.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_search_suggestion_listview_cell, null);
				holder.textView = (TextView) convertView.findViewById(R.id.search_list_cell_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			KeywordSet keywordSet = mList.get(position);
			holder.textView.setText(keywordSet.getKeyword());
			return convertView;
		}

		private class ViewHolder {
			public TextView textView;
		}
	}

	/**
	 * One history row: the keyword text and its 1-based position in the loaded list.
	 */
	private class KeywordSet {
		private int seq;
		public String keyword;

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public int getSeq() {
			return seq;
		}

		public void setSeq(int seq) {
			this.seq = seq;
		}
	}

	private void requestHotSearchKeywords() {
		new MyAsyncTask<HotSearchInfo>(this) {
			@Override
			public HotSearchInfo callService() throws IOException, JsonParseException, BizException, ServiceException {
				SearchService service = new SearchService();

				HotSearchInfo info = service.getHotSearchWord();
				return info;
			}

			@Override
			public void onLoaded(HotSearchInfo result) throws Exception {
				if (result != null) {
					if (!StringUtil.isEmpty(result.getDefaultSearchKeyword())) {
						mSearchEditText.setHint(result.getDefaultSearchKeyword());
					}
					if (result.getHotSearchList().size() > 0) {
						// clear old
						getContentResolver().delete(Uri.parse(URI_CLEAR_HOTWORD_STRING), null, null);

						int i = 0;
						List<String> list = new ArrayList<String>();
						// The page size becomes the full list length, so every word from this
						// response fits on one page and later paging in setHotData finds a single
						// page until the count changes again.
						HotWordCount = result.getHotSearchList() != null ? result.getHotSearchList().size() : 0;
						for (SearchKeywordInfo searchKeywordInfo : result.getHotSearchList()) {
							ContentValues values = new ContentValues();
							values.put("suggest_text_1", searchKeywordInfo.getKeyword());
							values.put("column_type", "hotword");
							// Each hot word is stored with type "hotword" so setHotData can page
							// through them later without another request.
							getContentResolver().insert(Uri.parse(URI_BASE_STRING), values);
							if (i < HotWordCount) {
								list.add(searchKeywordInfo.getKeyword());
							}
							i++;
						}
						generateHotUI(list,result.getHotSearchList().size());
					}
				}
			}
		}.executeTask();
	}

	/**
	 * Hides the soft keyboard when a touch on the history list starts; returning false lets the
	 * list still scroll and handle clicks.
	 */
	private View.OnTouchListener listViewTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirstCreate) {
			setHistoryData();
		}
		isFirstCreate = false;
	}

	@Override
	protected void onStop() {
		// Both cursors are closed when the screen stops.
		if (mHotwordCursor != null) {
			mHotwordCursor.close();
		}
		if (mHistoryWordCursor != null) {
			mHistoryWordCursor.close();
		}
		super.onStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keyword is read back from the cell's text view rather than from the adapter item.
		TextView cellTextView = (TextView) ((LinearLayout) view).findViewById(R.id.search_list_cell_textview);
		String keyWord = cellTextView.getText().toString().trim();
		SearchKeyword(keyWord);
	}

	/**
	 * Records the keyword in history and opens the product list with it.
	 */
	private void SearchKeyword(String keyword) {
		addToSearchHistory(keyword);
		IntentUtil.redirectToNextActivity(HomeSearchActivity.this, ProductListActivity.class, "PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY", keyword);
	}

	/**
	 * The button's tag holds the next page number, starting at 1 when no tag is set. First click:
	 * page 1 is shown and the tag becomes 2; with one page every number wraps to page 0.
	 */
	public void onClickChangeHotWordList(View view) {
		int currentPage = 1;
		if (view.getTag() != null) {
			currentPage = Integer.valueOf(view.getTag().toString());
		}
		setHotData(currentPage);
		currentPage++;
		view.setTag(currentPage);
	}

	/**
	 * Opens the capture screen, like the capture layout's click listener.
	 */
	public void onClickCancel(View view) {
		IntentUtil.redirectToNextActivity(this, CaptureActivity.class);
	}
}
