package com.pelmebex.app.activity.search;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import java.util.HashMap;

/**
 * 数据库
 */
public class SearchDatabase {

	/**
	 * Every row carries one of these in column_type. Reads and clears filter by it, except
	 * getWord, isWordExist and clearAllWord.
	 */
	public static final String PRODUCTNAME_TYPE_HOTWORD = "hotword"; // 热搜词
	public static final String PRODUCTNAME_TYPE_HISTORY = "history"; // 历史搜索
	public static final String PRODUCTNAME_TYPE_SUGGESTION = "suggestion"; // 搜索建议词

	public static final String FTS_VIRTUAL_TABLE = "FTSproduct";
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "dictionary";

	public static final String KEY_PRODUCTNAME = SearchManager.SUGGEST_COLUMN_TEXT_1; // 搜索内容
	public static final String KEY_PRODUCTNAME_TYPE = "column_type"; // 类型

	private final SearchOpenHelper mDatabaseOpenHelper; // Helper 辅助工具

	private static final HashMap<String, String> mColumnMap = buildColumnMap(); // Project map 类型

	public SearchDatabase(Context context) {
		mDatabaseOpenHelper = new SearchOpenHelper(context);
	}

	/**
	 * Builds a map for all columns that may be requested, which will be given
	 * to the SQLiteQueryBuilder. This is a good way to define aliases for column names, but must
	 * include all columns, even if the value is the key. This allows the caller to specify which
	 * columns they want.
	 * 
	 * @return Map of all columns which are available from the SearchDatabase
	 */
	private static HashMap<String, String> buildColumnMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_PRODUCTNAME, KEY_PRODUCTNAME); // 搜索内容
		map.put(KEY_PRODUCTNAME_TYPE, KEY_PRODUCTNAME_TYPE); // 类型
		// An FTS table has no _id column, so _id and both suggestion id columns are aliases of
		// rowid.
		map.put(BaseColumns._ID, "rowid AS " + BaseColumns._ID);
		map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
		return map;
	}

	/**
	 * 根据 _id 查询行
	 * 
	 * @return Cursor over the matching row, or null if none found.
	 */
	public Cursor getWord(String rowId, String[] columns) {
		String selection = "rowid = ?";
		String[] selectionArgs = new String[] { rowId };
		return query(selection, selectionArgs, columns);
		/*
		 * This builds a query that looks like: SELECT <columns> FROM <table> WHERE rowid = <rowId>
		 */
	}

	/**
	 * 获取输入词建议
	 * 
	 * @return Cursor over the matching suggestions, or null if none found.
	 */
	public Cursor getWordMatches(String query, String[] columns, int limitNum) {
		String selection = KEY_PRODUCTNAME + " MATCH ? AND " + KEY_PRODUCTNAME_TYPE + "= ? ";
		// The text plus "*" goes to FTS as a match expression and is not escaped, so operators or
		// quotes the user types are read as syntax. Example: "app" becomes "app*" and matches
		// "apple".
		String[] selectionArgs = new String[] { query + "*", PRODUCTNAME_TYPE_SUGGESTION };

		return query(selection, selectionArgs, columns, limitNum);

		/*
		 * This builds a query that looks like: SELECT <columns> FROM <table> WHERE <KEY_PRODUCTNAME> MATCH 'query*' and col_type =
		 * 'suggestion' which is an FTS3 search for the query text (plus a wildcard) somewhere in the KEY_PRODUCTNAME column.
		 * 
		 * query * 表示搜索任意以 query 开头的数据
		 */
	}

	/**
	 * 搜索数据库行, 查出type为建议词的值，获取输入词建议
	 * 
	 * @return Cursor over the matching words, or null if none found.
	 */

	public Cursor getSuggestionWord(String[] columns, int limitNum) {
		String selection = KEY_PRODUCTNAME_TYPE + "= ? ";
		String[] selectionArgs = new String[] { PRODUCTNAME_TYPE_SUGGESTION };
		return query(selection, selectionArgs, columns, limitNum);
	}

	/**
	 * 搜索数据库行, 查出type为热搜词的值
	 * 
	 * @return Cursor over the matching words, or null if none found.
	 */

	public Cursor getHotWord(String[] columns, int limitNum) {
		String selection = KEY_PRODUCTNAME_TYPE + "= ?";
		String[] selectionArgs = new String[] { PRODUCTNAME_TYPE_HOTWORD };
		return query(selection, selectionArgs, columns, limitNum);
	}

	/**
	 * 搜索数据库行, 查出type为热搜和搜索历史的值
	 * 
	 * @return Cursor over the hot words followed by the history words.
	 */
	public Cursor getHotAndHistoryWord() {
		// Hot words come first in table order, then history newest first. The inner SELECT is
		// needed because an ORDER BY after UNION ALL would sort all rows together; wrapped, it
		// sorts only the history part. Column names are written out in this string, so renaming a
		// KEY_ constant must be repeated here. An empty result gives an empty cursor, not null,
		// and there is no limit.
		String sql = "SELECT rowid AS _id, suggest_text_1, rowid AS suggest_intent_data_id, column_type FROM FTSproduct WHERE column_type=? UNION ALL SELECT * FROM ( SELECT rowid AS _id, suggest_text_1, rowid AS suggest_intent_data_id, column_type FROM FTSproduct WHERE column_type=? ORDER BY _id DESC)";
		String[] selectionArgs = new String[] { PRODUCTNAME_TYPE_HOTWORD, PRODUCTNAME_TYPE_HISTORY };
		return mDatabaseOpenHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	/**
	 * 搜索数据库行, 查出type为历史搜索值(按照添加顺序倒序)
	 * 
	 * @return Cursor over the matching words, or null if none found.
	 */
	public Cursor getHistory(String[] columns, int limitNum) {
		String selection = KEY_PRODUCTNAME_TYPE + "= ?";
		String[] selectionArgs = new String[] { PRODUCTNAME_TYPE_HISTORY };

		// _id is rowid, so descending order lists the most recently inserted history first.
		return query(selection, selectionArgs, columns, limitNum, BaseColumns._ID + " DESC");
	}

	/**
	 * Perform a database query.
	 * 
	 * @param limitNum
	 * @return Cursor over all words that match, or null if none found.
	 */
	private Cursor query(String selection, String[] selectionArgs, String[] columns, int limitNum) {
		// Returns null when nothing matches and closes the empty cursor. A returned cursor already
		// sits on its first row, so a caller looping with moveToNext from here skips that row. The
		// caller must close it.
		Cursor cursor = null;
		/*
		 * The SQLiteBuilder provides a map for all possible columns requested to actual columns in
		 * the database, creating a simple column alias mechanism by which the ContentProvider does
		 * not need to know the real column names
		 */
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(FTS_VIRTUAL_TABLE);
		builder.setProjectionMap(mColumnMap);

		Cursor queryCursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(), columns, selection,
				selectionArgs, null, null, null, String.valueOf(limitNum));
		if (queryCursor != null) {
			if (!queryCursor.moveToFirst()) {
				queryCursor.close();
			} else {
				cursor = queryCursor;
			}
		}
		return cursor;
	}

	private Cursor query(String selection, String[] selectionArgs, String[] columns, int limitNum, String sortOrderByID) {
		Cursor cursor = null;
		/*
		 * The SQLiteBuilder provides a map for all possible columns requested to actual columns in
		 * the database, creating a simple column alias mechanism by which the ContentProvider does
		 * not need to know the real column names
		 */
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(FTS_VIRTUAL_TABLE);
		builder.setProjectionMap(mColumnMap);

		Cursor queryCursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(), columns, selection,
				selectionArgs, null, null, sortOrderByID, String.valueOf(limitNum));

		if (queryCursor != null) {
			if (!queryCursor.moveToFirst()) {
				queryCursor.close();
			} else {
				cursor = queryCursor;
			}
		}
		return cursor;
	}

	private Cursor query(String selection, String[] selectionArgs, String[] columns) {
		Cursor cursor = null;
		/*
		 * The SQLiteBuilder provides a map for all possible columns requested to actual columns in
		 * the database, creating a simple column alias mechanism by which the ContentProvider does
		 * not need to know the real column names
		 */
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(FTS_VIRTUAL_TABLE);
		builder.setProjectionMap(mColumnMap);

		Cursor queryCursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(), columns, selection,
				selectionArgs, null, null, null);

		if (queryCursor != null) {
			if (!queryCursor.moveToFirst()) {
				queryCursor.close();
			} else {
				cursor = queryCursor;
			}
		}
		return cursor;
	}

	/**
	 * 插入数据库
	 * 
	 * @param productName
	 * @param type
	 * */
	public long addProductWord(String productName, String type) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_PRODUCTNAME, productName);
		initialValues.put(KEY_PRODUCTNAME_TYPE, type);
		// Returns the new rowid, or -1 on failure. Duplicates are not checked here.
		return mDatabaseOpenHelper.getWritableDatabase().insert(FTS_VIRTUAL_TABLE, null, initialValues);
	}

	/**
	 * 插入数据库
	 * 
	 * @param initialValues
	 * */
	public long insert(ContentValues initialValues) {
		return mDatabaseOpenHelper.getWritableDatabase().insert(FTS_VIRTUAL_TABLE, null, initialValues);
	}
	
	/**
	 * 删除数据库，仅保留topN条数据
	 * 
	 * @param type
	 * */
	public int deleteExceptTopN(int n, String type) {
		// Keeps the n rows of this type with the highest rowid and deletes the rest of that type.
		// Other types are untouched. n = 0 deletes every row of the type, and a negative n keeps
		// them all. Example: history rows 1 to 12 with n = 10 lose rows 1 and 2.
		String delete = "rowid NOT IN (SELECT rowid FROM " + FTS_VIRTUAL_TABLE + " WHERE column_type = ? ORDER BY rowid DESC LIMIT "+n+") and " + KEY_PRODUCTNAME_TYPE + " = ?";
		
		return mDatabaseOpenHelper.getWritableDatabase().delete(FTS_VIRTUAL_TABLE, 
				delete , new String[] { type, type });
	}

	/**
	 * 删除数据库行
	 * 
	 * @param type
	 * */
	public int deleteProductWord(String productName, String type) {
		return mDatabaseOpenHelper.getWritableDatabase().delete(
				FTS_VIRTUAL_TABLE,
				KEY_PRODUCTNAME + " = ? and " + KEY_PRODUCTNAME_TYPE + " = ?",
				new String[] { productName.trim(), type });
	}

	/**
	 * 是否存在该行
	 * 
	 * @param productName
	 * */
	public boolean isWordExist(String productName) {
		// Exact match on the name across all types, so a hot word with the same text also counts.
		String selection = KEY_PRODUCTNAME + " = ?";
		String[] selectionArgs = new String[] { productName };
		String[] columns = new String[] { BaseColumns._ID };

		Cursor cursor = query(selection, selectionArgs, columns);
		return cursor != null;
	}

	public int clearHotword() {
		return mDatabaseOpenHelper.getWritableDatabase().delete(FTS_VIRTUAL_TABLE,
				KEY_PRODUCTNAME_TYPE + " = ?", new String[] { PRODUCTNAME_TYPE_HOTWORD });
	}

	public int clearHistory() {
		return mDatabaseOpenHelper.getWritableDatabase().delete(FTS_VIRTUAL_TABLE,
				KEY_PRODUCTNAME_TYPE + " = ?", new String[] { PRODUCTNAME_TYPE_HISTORY });
	}

	public int clearSuggestion() {
		return mDatabaseOpenHelper.getWritableDatabase().delete(FTS_VIRTUAL_TABLE,
				KEY_PRODUCTNAME_TYPE + " = ?", new String[] { PRODUCTNAME_TYPE_SUGGESTION });
	}

	public int clearAllWord() {
		return mDatabaseOpenHelper.getWritableDatabase().delete(FTS_VIRTUAL_TABLE, null, null);
	}

	public void closeDatabase() {
		if (mDatabaseOpenHelper != null) {
			mDatabaseOpenHelper.close();
		}
	}
}
