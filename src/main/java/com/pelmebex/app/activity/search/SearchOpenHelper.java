/*
 * Creates the SQLite database "dictionary" at version 1 with one FTS3 full-text table, FTSproduct.
 * The table holds the suggestion text column and a text column named column_type.
 */
package com.pelmebex.app.activity.search;

import android.app.SearchManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SearchOpenHelper extends SQLiteOpenHelper {
	
	private SQLiteDatabase mDatabase;
	
	private static final String FTS_TABLE_CREATE =
	        "CREATE VIRTUAL TABLE " + "FTSproduct" +
	        " USING fts3 (" +
	        SearchManager.SUGGEST_COLUMN_TEXT_1 + "," +
	        "column_type" + " TEXT)";

	    SearchOpenHelper(Context context) {
	        super(context, "dictionary", null, 1);
	    }

	    @Override
	    public void onCreate(SQLiteDatabase db) {
            mDatabase = db;
	    	mDatabase.execSQL(FTS_TABLE_CREATE);
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        // Any version change drops the table with all stored words and then rebuilds it empty.
	        db.execSQL("DROP TABLE IF EXISTS " + "FTSproduct");
	        onCreate(db);
	    }

}
