/*
 * Creates the HANEDA.db schema on first open as two pairs of tables. In each pair, one table holds
 * times, airport and airline, and the other holds flight, terminal, gate and status.
 */
package com.cyneria.airportview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "HANEDA.db", null, 1);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // データベースが作成された時に呼ばれます。
        // テーブルを作成します。
        db.execSQL("CREATE TABLE HND_DPT1 (_id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
        		"TIME_SCHE TEXT,TIME_CHANGE TEXT,AIRPORT TEXT,AIRLINE TEXT)");
        db.execSQL("CREATE TABLE HND_DPT2 (_id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
        		"FLIGHT TEXT,TERMINAL TEXT,GATE TEXT,STATUS TEXT)");
        db.execSQL("CREATE TABLE HND_ARR1 (_id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
        		"TIME_SCHE TEXT,TIME_CHANGE TEXT,AIRPORT TEXT,AIRLINE TEXT)");
        db.execSQL("CREATE TABLE HND_ARR2 (_id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
        		"FLIGHT TEXT,TERMINAL TEXT,GATE TEXT,STATUS TEXT)");
    }
 
    /**
     * Version 1 goes to the superclass and this method does nothing, so raising the version leaves
     * existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // データベースをアップグレードするときに呼ばれます。
    }
}
