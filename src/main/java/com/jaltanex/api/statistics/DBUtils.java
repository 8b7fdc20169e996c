/*
 * Wraps one process-wide SQLite database for statistics events and saved accounts. A lazily
 * created singleton opens the database once through DBOpenHelper, and every method then works on
 * the shared static handle. Statistics rows are read in bulk, inserted one at a time and deleted
 * by _id. Account passwords are kept one row per account. The account name list, however, comes
 * from a comma-separated shared file, not from the table.
 */
package com.jaltanex.api.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltanex.api.CommonUtile;
import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.statistics.beans.StatisticsInfo;
import com.jaltanex.api.utiles.NNLog;

import java.util.ArrayList;

public class DBUtils {
	private static final String TAG = "DBUtils";
	private static DBUtils mInstance = null;
	/**
	 * This handle is shared by all callers and is never closed here.
	 */
	private static SQLiteDatabase mDataBase = null;

	private DBUtils(Context context) {
		// The database is reopened only when it is missing or closed.
		if (null == mDataBase || !mDataBase.isOpen()) {
			DBOpenHelper sqliteopenhelper = new DBOpenHelper(context);
			mDataBase = sqliteopenhelper.getWritableDatabase();
		}
	}

	/**
	 * Only the first caller's context is used, and later calls return the same instance whatever
	 * context they pass.
	 */
	static public DBUtils getDataBaseInstance(Context context) {
		if (null == mInstance) {
			mInstance = new DBUtils(context);
		}
		return mInstance;
	}

	/**
	 * Returns null when the query yields no cursor or the table is empty. If a row fails mid-read,
	 * it returns the rows read so far.
	 */
	public ArrayList<StatisticsInfo> getAllStatisticsFromDB() {
		ArrayList<StatisticsInfo> result = new ArrayList<StatisticsInfo>();
		Cursor cursor = null;
		try {
			final String sql = String.format("SELECT * FROM %s",
					"statistics_tab");
			cursor = mDataBase.rawQuery(sql, null);
			if (cursor == null) {
				NNLog.e(TAG, "get StatisticsInfo from db error");
				return null;
			}
			boolean rs = cursor.moveToFirst();
			if (!rs) {
				NNLog.e(TAG, "get cursor move to first error");
				cursor.close();
				cursor = null;
				return null;
			}
			do {
				StatisticsInfo bInfo = new StatisticsInfo();
				bInfo._id = cursor.getInt(cursor.getColumnIndex("_id"));
				bInfo.eventId = cursor.getInt(cursor.getColumnIndex("event_id"));
				bInfo.time = cursor.getString(cursor.getColumnIndex("time"));
				bInfo.content = cursor.getString(cursor.getColumnIndex("content"));
				result.add(bInfo);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			NNLog.e(TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return result;
	}

	/**
	 * Returns the new row id cast to int: 0 when the database or info is null, and -1 if SQLite
	 * rejects the insert.
	 */
	public int insertStatistics2DB(StatisticsInfo info) {
		int ret = 0;
		if (null == mDataBase) {
			NNLog.e(TAG, "statistics database is null.");
		} else if (null == info) {
			NNLog.e(TAG, "statistics param error: " + info);
		} else {
			ContentValues values = new ContentValues();
			values.put("event_id", info.eventId);
			values.put("time", info.time);
			values.put("content", info.content);
			ret = (int) mDataBase.insert("statistics_tab", null,
					values);
		}
		return ret;
	}

	/**
	 * Returns the number of rows removed, which is 0 when no row has that _id.
	 */
	public int deleteStatisticsVia_id(int _id) {
		return mDataBase.delete("statistics_tab", "_id = ?",
				new String[] { _id + "" });
	}
	
	/**
	 * Any existing row for the account is deleted first, so each account keeps a single row. The
	 * password goes into the column named "passowrd", which getPasswordViaName reads back.
	 */
	public int saveAccount(String account,String password){
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("account", account);
		values.put("passowrd", password);
		mDataBase.delete("account_tab","account = ?", new String[]{account});
		ret = (int) mDataBase.insert("account_tab", null,
				values);
		return ret;
	}
	
	/**
	 * Never returns null; a missing or empty file gives an empty list. Every entry has a blank
	 * password, which must be looked up separately with getPasswordViaName.
	 */
	public ArrayList<AccountInfo> getAccountList() {
		ArrayList<AccountInfo> result = new ArrayList<AccountInfo>();
		String client = CommonUtile.readFile(Constants.shareAccount);
		if(client==null || "".equals(client)){
			return result;
		}
		// Names keep their first-seen order, and duplicates are skipped, so "a,b,a" yields a and
		// b. Trailing empty pieces are dropped by split, but an inner one, as in "a,,b", becomes
		// an empty name.
		String [] clientList = client.split(",");
		for(int i=0;i<clientList.length;i++){
			// skip names already in the list
			boolean exists = false;
			for(AccountInfo known : result){
				if(clientList[i].equals(known.passportName)){
					exists = true;
					break;
				}
			}
			if(exists){
				continue;
			}
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.passportName = clientList[i];
			accountInfo.password = "";
			result.add(accountInfo);
		}
		return result;
	}
	
	/**
	 * Returns the "passowrd" value of the first matching row. It returns an empty string when the
	 * account has no row or the query fails.
	 */
	public String getPasswordViaName(String passportName){
		String password = "";
		Cursor cursor = null;
		try {
			final String sql = "SELECT * FROM account_tab where account = ?";
			cursor = mDataBase.rawQuery(sql, new String[]{passportName});
			if (cursor == null) {
				NNLog.e(TAG, "get account info from db error");
				return password;
			}
			boolean rs = cursor.moveToFirst();
			if (!rs) {
				NNLog.e(TAG, "get account info cursor move to first error");
				cursor.close();
				cursor = null;
				return password;
			}
			password = cursor.getString(cursor.getColumnIndex("passowrd"));
		} catch (Exception e) {
			NNLog.e(TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return password;
	}
}
