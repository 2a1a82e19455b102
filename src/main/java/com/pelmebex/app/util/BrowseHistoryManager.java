/*
 * Keeps a browsing history of viewed products in a local SQLite table, newest first, capped at
 * MAX_ITEMS rows. Each public method opens its own DBHelper database and closes it before
 * returning. A failure to open is logged and the call returns, or getHistoryRecordList returns
 * null. addProduct deletes the product's old row, inserts it again with the current time and then
 * trims the table, so a product viewed again moves to the top with no duplicate.
 */
package com.pelmebex.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelmebex.app.entity.product.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

public final class BrowseHistoryManager {
	
	private static final String LOG_TAG = BrowseHistoryManager.class
			.getSimpleName();
	/**
	 * These names are used for both the table columns and the query projections, so a rename
	 * changes the schema.
	 */
	public static final String PRODUCT_ID_COL = "id";
	public static final String PRODUCT_IMAGE_URL_COL = "imageurl";
	public static final String PRODUCT_BASEPRICE_COL = "basePrice";
	public static final String PRODUCT_CURRENTPRICE_COL  ="currentPrice";
	public static final String PRODUCT_BROWSE_TITLE = "browse_title"; 
	public static final String PRODUCT_BROWSE_ORDER_COL = "browse_order";
	public static final String PRODUCT_BROWSE_TIME = "browse_time";
	
	/**
	 * The largest number of rows trim keeps; with 500 rows stored, the next new product pushes out
	 * the oldest one.
	 */
	private static final int MAX_ITEMS = 500;

	private final Context mContext;
	
	public BrowseHistoryManager(Context context) {
		mContext = context;
	}
	
	public void addProduct(int productSysNo,String productImageUrl,double basePrice,double currentPrice,String productTitle) {
		// The id column is the primary key, so the old row must be removed first or inserting the
		// same product would conflict.
		deleteProduct(productSysNo);
		
		ContentValues values = new ContentValues();
		values.put(PRODUCT_ID_COL, productSysNo);
		values.put(PRODUCT_IMAGE_URL_COL, productImageUrl);
		values.put(PRODUCT_BASEPRICE_COL, basePrice);
		values.put(PRODUCT_CURRENTPRICE_COL, currentPrice);
		// browse_order holds the view time in milliseconds, and every read and trim sorts on it in
		// descending order.
		values.put(PRODUCT_BROWSE_ORDER_COL, System.currentTimeMillis());
		values.put(PRODUCT_BROWSE_TITLE, productTitle);
		SQLiteOpenHelper helper = new DBHelper(mContext);
		SQLiteDatabase db;
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException sqle) {
			Log.e(LOG_TAG, "Error while opening database", sqle);
			return;
		}
		try {
			db.insert(DBHelper.TABLE_NAME, null, values);
		} finally {
			db.close();
		}
		// trim runs after this database is closed and opens its own connection.
		trim();
	}
	
	public void emptyHistory() {
		SQLiteOpenHelper helper = new DBHelper(mContext);
		SQLiteDatabase db;
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException sqle) {
			Log.e(LOG_TAG, "Error while opening database", sqle);
			return;
		}
		try {
			db.delete(DBHelper.TABLE_NAME, null, null);
		} finally {
			db.close();
		}
	}
	
	public void deleteProduct(int prodocutSysNo) {
		SQLiteOpenHelper helper = new DBHelper(mContext);
		SQLiteDatabase db;
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException sqle) {
			Log.e(LOG_TAG, "Error while opening database", sqle);
			return;
		}
		try {
			// The id is passed in string form to match the TEXT primary key.
			db.delete(DBHelper.TABLE_NAME, PRODUCT_ID_COL + "=?",
					new String[] { String.valueOf(prodocutSysNo) });
		} finally {
			db.close();
		}
	}
	
	/**
	 * Returns up to paramCount records, newest first. A paramCount of 0 or less never equals the
	 * list size, so all rows are returned.
	 */
	public List<HistoryRecord> getHistoryRecordList(int paramCount){
		SQLiteOpenHelper helper = new DBHelper(mContext);
		SQLiteDatabase db;
		try{
			db = helper.getReadableDatabase();
		}catch (SQLiteException sqle) {
			return null;
		}
		Cursor historyRecordCursor = null;
		List<HistoryRecord> historyRecordList = null;
		try{
			historyRecordCursor = db.query(DBHelper.TABLE_NAME, new String[] {PRODUCT_ID_COL, PRODUCT_IMAGE_URL_COL,PRODUCT_BASEPRICE_COL,PRODUCT_CURRENTPRICE_COL,PRODUCT_BROWSE_ORDER_COL,PRODUCT_BROWSE_TITLE }, null, null, null, null,  PRODUCT_BROWSE_ORDER_COL + " DESC");
			if(historyRecordCursor != null){
				historyRecordList = new ArrayList<HistoryRecord>();
				// On an empty table the cursor is already after the last row, so the loop is
				// skipped and an empty list is returned.
				historyRecordCursor.moveToFirst();
				while(!historyRecordCursor.isAfterLast()){
					int productSysNo = historyRecordCursor.getInt(historyRecordCursor.getColumnIndex(PRODUCT_ID_COL));
					String productImageURL = historyRecordCursor.getString(historyRecordCursor.getColumnIndex(PRODUCT_IMAGE_URL_COL));
					double basePrice = historyRecordCursor.getDouble(historyRecordCursor.getColumnIndex(PRODUCT_BASEPRICE_COL));
					double currentPrice = historyRecordCursor.getDouble(historyRecordCursor.getColumnIndex(PRODUCT_CURRENTPRICE_COL));
					String productTitle =  historyRecordCursor.getString(historyRecordCursor.getColumnIndex(PRODUCT_BROWSE_TITLE));
					
					HistoryRecord historyRecord = new HistoryRecord(productSysNo, productImageURL, basePrice, currentPrice, productTitle);
					historyRecordList.add(historyRecord);
					
					// The size is checked after each add, so exactly paramCount records are
					// returned when enough rows exist.
					if(historyRecordList.size() == paramCount){
						break;
					}
					
					historyRecordCursor.moveToNext();
				}
				historyRecordCursor.close();
				db.close();
				return historyRecordList;
			}
		}finally{
			if(historyRecordCursor != null){
				historyRecordCursor.close();
			}
			if(db != null){
				db.close();
			}
		}
		return historyRecordList;
	}
	
	private void trim() {
		Cursor cursor = null;
		SQLiteOpenHelper helper = new DBHelper(mContext);
		SQLiteDatabase db;
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException sqle) {
			Log.e(LOG_TAG, "Error while opening database", sqle);
			return;
		}

		try {
			// Sorting newest first lets the first loop skip the rows to keep.
			cursor = db.query(DBHelper.TABLE_NAME,new String[] { PRODUCT_ID_COL }, null, null, null, null, PRODUCT_BROWSE_ORDER_COL + " DESC");

			// skip the newest MAX_ITEMS rows, delete everything older
			int count = 0;
			// Steps past the newest MAX_ITEMS rows; with 503 rows the second loop then deletes the
			// 3 oldest.
			while (count < MAX_ITEMS && cursor.moveToNext()) {
				count++;
			}

			while (cursor.moveToNext()) {
				// Each older row is deleted by its id, which is the only column read.
				db.delete(DBHelper.TABLE_NAME, PRODUCT_ID_COL + "=?", new String[] { cursor.getString(0) });
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	private static class DBHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "browse_history.db";
		private static final int DB_VERSION = 1;
		private static final String TABLE_NAME = "history";

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The id column is TEXT, so integer product numbers are stored as text and read back
			// with getInt.
			String sql = "CREATE TABLE " + TABLE_NAME + " (" + PRODUCT_ID_COL + " TEXT PRIMARY KEY, " 
					+ PRODUCT_IMAGE_URL_COL + " TEXT, " 
					+ PRODUCT_BASEPRICE_COL + " REAL, "
					+ PRODUCT_CURRENTPRICE_COL + " REAL, "
					+ PRODUCT_BROWSE_ORDER_COL + " INTEGER, "
					+ PRODUCT_BROWSE_TITLE + " TEXT);";
			Log.d(LOG_TAG, "create sql: " + sql);
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table, so an upgrade discards the whole browsing
			// history.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
