/*
 * SQLite helper for the MDS database, which holds a Waterlog table of timed water quantities and a
 * Height table that keeps a single value. Adding stamps each quantity with a 12-hour time and a
 * full timestamp. getcount reads every Waterlog row back as Waterlist objects. AddingHeight clears
 * Height through deleteTable before it inserts.
 */
package com.dorverel.mydesertspring.Utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Mydb extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "MDS";
	public static final int DATABASE_VERSION = 2;
	// Logcat tag
	private static final String LOG = "DatabaseHelper";
	private static final String TABLE_NAME = "Waterlog";

	// Table column names
	private static final String TIME = "Time";
	private static final String QUANTITY = "Quantity";
	private static final String KEY_CREATED_AT = "created_at";
	private static final String KEY_ID = "id";
	private static final String TABLE_HEIGHT = "Height";
	private static final String KEY_HEIGHT= "Height";
	
	
	/**
	 * Rebuilt on every getcount call and returned to the caller.
	 */
	List<Waterlist> list;

	// Table Create Statements
	private static final String CREATE_TABLE_WATERLOG = "CREATE TABLE " + TABLE_NAME
			+ "(" + KEY_ID + " INTEGER PRIMARY KEY," + TIME
			+ " TEXT," + QUANTITY + " TEXT," + KEY_CREATED_AT + " DATETIME"
			+ ")";
	private static final String CREATE_TABLE_HEIGHT = "CREATE TABLE " + TABLE_HEIGHT
			+ "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_HEIGHT
			+ " TEXT)";

	public Mydb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		db.execSQL(CREATE_TABLE_WATERLOG);
		db.execSQL(CREATE_TABLE_HEIGHT);
	}

	/**
	 * Any version change drops both tables and recreates them empty, so all logged water and the
	 * stored height are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HEIGHT);

		// create new tables
		onCreate(db);

	}

	/**
	 * Returns the new row id, or -1 if the insert fails; for example, a call at 14:05 stores Time
	 * as "02:05 PM" and a created_at value ending in "14:05:00".
	 */
	public long Adding(String qty) {
		SQLiteDatabase db = this.getWritableDatabase();

		Calendar calendar = Calendar.getInstance();

		String dateFormat = "hh:mm aaa";
		String formattedDate = (String) DateFormat.format(dateFormat,
				Calendar.getInstance().getTime());
		ContentValues values = new ContentValues();
		values.put(TIME, formattedDate);
		values.put(QUANTITY, qty);
		values.put(KEY_CREATED_AT, (String) DateFormat.format("yyyy-MM-dd HH:mm:ss",
				calendar.getTime()));

		// insert row
		return db.insert(TABLE_NAME, null, values);
	}

	/**
	 * There is no ORDER BY, so rows come back in whatever order SQLite yields them; an empty table
	 * gives an empty list, and setDate receives the Time text rather than a calendar date.
	 */
	public List<Waterlist> getcount() {

		list = new ArrayList<Waterlist>();
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;
		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				Waterlist obj = new Waterlist();

				// Columns are read by index (1 = Time, 2 = Quantity), which depends on the column
				// order in CREATE_TABLE_WATERLOG.
				Log.e("CC", c.getString(2));
				obj.setDate(c.getString(1));
				obj.setQuantity(c.getString(2));

				list.add(obj);
			} while (c.moveToNext());
		}

		c.close();
		Log.e("Size", Integer.toString(list.size()));
		Log.e("List", list.toString());
		return list;

	}
	
	
	/**
	 * Deleting first means Height holds at most one row, the latest value; the method returns the
	 * insert's row id, or -1 on failure.
	 */
	public long AddingHeight(String qty) {
		deleteTable();

		SQLiteDatabase db = this.getWritableDatabase();

	
		ContentValues values = new ContentValues();
		values.put(KEY_HEIGHT, qty);

		// insert row
		return db.insert(TABLE_HEIGHT, null, values);
	}
	public void deleteTable() {
		
	
		String deleteQuery = "DELETE  FROM " + TABLE_HEIGHT;
		Log.e(LOG, deleteQuery);

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(deleteQuery);

	}

}
