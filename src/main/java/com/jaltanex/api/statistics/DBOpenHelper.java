/*
 * Opens nnsdk.db and creates both tables the first time the file is opened. onUpgrade does
 * nothing, so a higher DB_VERSION leaves the existing tables as they are.
 */
package com.jaltanex.api.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: statistics events waiting to be sent, and the saved accounts.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "nnsdk.db";
	private static final int DB_VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps _id rising and never reuses it, so the id of a deleted, sent row
		// does not come back.
		db.execSQL("CREATE TABLE statistics_tab (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, time TEXT, content TEXT)");
		db.execSQL("CREATE TABLE account_tab (account TEXT PRIMARY KEY, passowrd TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
