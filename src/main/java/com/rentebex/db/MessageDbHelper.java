/*
 * Opens the SQLite database "note" at version 1 and creates a message table that holds, per row, a
 * JSON string, a read flag and an order id.
 */
package com.rentebex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {

	public MessageDbHelper(Context context) {
		super(context, "note", null, 1);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists message(_id integer primary key autoincrement, jsonString varchar,isRead integer,orderId varchar)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
