/*
 * A content provider that routes search-word URIs to a SearchDatabase. query and delete match the
 * URI with a static UriMatcher, map the match code to a SearchDatabase call, and throw
 * IllegalArgumentException for any code they do not handle. Each read asks for the suggestion
 * text, intent data id and column_type columns, with LIMIT as the row cap. insert passes the
 * values straight to the database, and update is not supported.
 */
package com.pelmebex.app.activity.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 实现创建虚表，插入关键字，每次搜索后要把关键字保存到本地
 */
public class SearchProvider extends ContentProvider {
	String TAG = "ProductProvider";
	
	public static String AUTHORITY = ".KJTSearchProvider";
	
	// UriMatcher stuff
	
	private static final int GET_PRODUCT = 1;
	
	private static final int ALL_SEARCH_SUGGEST = 2;
	
	private static final int SEARCH_SUGGEST = 3;
	
	private static final int HOTWORD = 4 ;

	private static final int HISTORY = 5;
	
	private static final int DELETE = 6 ;
	
	private static final int CLEAR_HOTWORD = 7;

	private static final int CLEAR_HISTORY = 8 ;
	
	private static final int CLEAR_SUGGESTION = 10 ;
	
	private static final int CLEAR_ALL_WORD = 9 ;
	
	private static final int DELETE_HISTORY_EXCEPT_TOP_N = 11 ;
	
	private static final int HOT_AND_HISTORY = 12 ;
	
	private static final int KEEP_HISTORYS = 15 ;
	
	private static final int Delete_History_Word = 16;
	
	public final static Uri CONTENT_URI = Uri.parse ("content://" + AUTHORITY + "/product"); 
	
	public static int MODE = 1 ;
	
    /**
     * Integer.MAX_VALUE is passed as the limit to every listing query, so in practice those
     * queries return all rows.
     */
    public static final int LIMIT = Integer.MAX_VALUE ;
	
	private static final UriMatcher sURIMatcher = buildUriMatcher();

	private SearchDatabase mProductDatabase;
	
	/**
	 * Builds up a UriMatcher for the search query and delete requests.
	 */
	private static UriMatcher buildUriMatcher() {
		// In these patterns "#" matches only a numeric segment and "*" matches any one segment.
		// Both the bare path and the path with one extra segment map to the same code.
		UriMatcher matcher = new UriMatcher (UriMatcher.NO_MATCH);
		// to get definitions...
		matcher.addURI (AUTHORITY, "product/#", GET_PRODUCT);
		// to get suggestions...
		matcher.addURI (AUTHORITY, "get_all_suggestion", ALL_SEARCH_SUGGEST);
		matcher.addURI (AUTHORITY, "get_all_suggestion/*", ALL_SEARCH_SUGGEST);
		matcher.addURI (AUTHORITY, "search_suggest_query", SEARCH_SUGGEST);
		matcher.addURI (AUTHORITY, "search_suggest_query/*", SEARCH_SUGGEST);
		
		matcher.addURI (AUTHORITY, "search_hotword_query", HOTWORD);
		matcher.addURI (AUTHORITY, "search_hotword_query/*", HOTWORD);
		
		matcher.addURI (AUTHORITY, "search_history_query", HISTORY);
		matcher.addURI (AUTHORITY, "search_history_query/*", HISTORY);
		
		matcher.addURI (AUTHORITY, "search_hot_and_history_query", HOT_AND_HISTORY);
		matcher.addURI (AUTHORITY, "search_hot_and_history_query/*", HOT_AND_HISTORY);
		
		
		matcher.addURI (AUTHORITY, "delete", DELETE);
		matcher.addURI (AUTHORITY, "delete_except_top_n", DELETE_HISTORY_EXCEPT_TOP_N);
		matcher.addURI (AUTHORITY, "clear_hotword", CLEAR_HOTWORD);
		matcher.addURI (AUTHORITY, "clear_history", CLEAR_HISTORY);
		matcher.addURI (AUTHORITY, "clear_suggestion", CLEAR_SUGGESTION);
		matcher.addURI (AUTHORITY, "clear_all_word", CLEAR_ALL_WORD);
		matcher.addURI (AUTHORITY, "Delete_History_Word", Delete_History_Word);
		return matcher;
	}
	
	@Override
	public boolean onCreate() {
	       // The database object is created once here and shared by every later call.
	       mProductDatabase = new SearchDatabase(getContext());
	       return true ;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		 Cursor cursor =null; 
	
		switch (sURIMatcher.match (uri)) {
		case SEARCH_SUGGEST:
			// The search text comes from selectionArgs[0], not from the URI path. A caller must
			// therefore pass a non-empty selectionArgs, or this throws; for example,
			// "search_suggest_query/abc" with selectionArgs {"Tea"} searches for "tea".
			cursor = getSuggestions (selectionArgs[0] , LIMIT);
			break;
		case HOTWORD:
			cursor = getHotWord (LIMIT);
			break;
		case ALL_SEARCH_SUGGEST:
			cursor = getSuggestions(LIMIT);
			break;
			
		case GET_PRODUCT:
			cursor = getWord(uri);
			break;
			
		case HISTORY:
			cursor = getHistory(LIMIT);
			break;
		
		case HOT_AND_HISTORY:
			cursor = getHotAndHistoryWord();
			break;
		default:
			// Insert and delete URIs such as "delete" reach this branch when they are passed to
			// query.
			throw new IllegalArgumentException ("Unknown Uri: " + uri);
		}
		return cursor ;
	}
	
	/**
	 * get historys
	 */
	private Cursor getHistory(int limit) {
		String[] columns = new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "column_type" } ;
		     return mProductDatabase.getHistory(columns, limit);    
	}
	
	/**
	 * Handles all the product suggestions queries. Returns all words.
	 */
	private Cursor getSuggestions(int limit) {
		String[] columns = new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1,
		             SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "column_type" } ;
				return mProductDatabase.getSuggestionWord (columns, limit);

	}
	/**
	 * Handles suggestions queries. Returns matching words.
	 */
	private Cursor getSuggestions(String query, int limit) {
		// The query is lowercased before matching, so "Tea" and "tea" give the same cursor.
		query = query.toLowerCase();
		String[] columns = new String[] { BaseColumns._ID,
		             SearchManager.SUGGEST_COLUMN_TEXT_1,
		             SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
		             "column_type" };
			return mProductDatabase.getWordMatches(query, columns, limit );
	}
	
	public Cursor getHotWord(int limit){
		
		 String[] columns = new String[] { BaseColumns._ID,
				             SearchManager.SUGGEST_COLUMN_TEXT_1,
				             SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
				             "column_type" };
				 return mProductDatabase.getHotWord(columns, limit);
	}
	
	public Cursor getHotAndHistoryWord(){
		return mProductDatabase.getHotAndHistoryWord();
	}
	
	private Cursor getWord(Uri uri){
		// The last path segment is the numeric id that "product/#" accepted.
		String rowId = uri.getLastPathSegment();
		String[] columns = new String [] {SearchManager.SUGGEST_COLUMN_TEXT_1, 
				                            "column_type" };
		return  mProductDatabase.getWord( rowId, columns);
	}
	
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mProductDatabase.insert(values);
		// The returned URI is CONTENT_URI with the new id appended, e.g. ".../product/7" for id 7;
		// the incoming uri is not used.
		return  Uri.parse (CONTENT_URI + "/" + id);
	}

	@Override
	public int delete(Uri uri,String selection,String[] selectionArgs) {
		// The selection string is never read; only selectionArgs matter, and only for DELETE.
		String wordType = "" , date = "" ;
		int count = 0 ;
		switch (sURIMatcher.match (uri)) {
		
		case DELETE:
				// DELETE needs at least two selectionArgs: the word type first, then the date.
				wordType = selectionArgs[0];
				date = selectionArgs[1];
				count = mProductDatabase.deleteProductWord(wordType, date);
			break;
		case CLEAR_HOTWORD:
			count = mProductDatabase.clearHotword();
			break;
		case CLEAR_HISTORY:
			count = mProductDatabase.clearHistory();
			break;
		case CLEAR_ALL_WORD:
			count = mProductDatabase.clearAllWord();
			break;
		case CLEAR_SUGGESTION:
			count = mProductDatabase.clearSuggestion();
			break;
		case DELETE_HISTORY_EXCEPT_TOP_N:
			// The fixed count KEEP_HISTORYS (15) and the "history" type are passed here, so
			// callers cannot choose how many entries are kept.
			count = mProductDatabase.deleteExceptTopN(KEEP_HISTORYS, "history");
			break;
		default:
			throw new IllegalArgumentException ("Unknown Uri: " + uri);
		}
		return count ;

	}

	@Override
	public int update(Uri uri,ContentValues values,String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports this one directory MIME type for search suggestions, whatever it
		// points to.
		return "vnd.android.cursor.dir/vnd.android.search.suggest";
	}

	
	
}
