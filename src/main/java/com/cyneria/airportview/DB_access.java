/*
 * Stores flight rows in pairs of SQLite tables and reads them back as cursors.
 * Airportview_Activity.getButton_dpt_arr() picks the pair: 1 selects the DPT tables, anything else
 * the ARR tables. set_database splits each row across the two tables of a pair, which share _id
 * values, and the queries join them back on _id. Writes use the static writable handle mydb, while
 * the list and search queries use a read-only handle that openDataBase reopens on every call.
 */
package com.cyneria.airportview;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.cyneria.Common.Time_info;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class DB_access{
	
	
	static SQLiteDatabase mydb;
	/**
	 * Count of the caller's rows already inserted. set_database starts at this index, so a list
	 * that only grows can be passed again and only its new tail is written.
	 */
	static int next_count = 0;
	private static String DB_PATH = "/data/data/com.cyneria.airportview/databases/";
	private static String DB_NAME = "HANEDA.db";
	/**
	 * Read-only handle owned by openDataBase; opening a new one closes the one held before.
	 */
	private static SQLiteDatabase myDataBase;
	
	Cursor cursor = exec_DB_Query(mydb);
	
	/**
	 * Each element must be a list of at least eight Strings: items 0-3 go to table 1 and items 4-7
	 * to table 2. Example: with next_count 10 and 15 rows, rows 10-14 are inserted and next_count
	 * becomes 15. A list of 10 or fewer rows inserts nothing. All inserts share one transaction,
	 * committed after the loop.
	 */
	public static void set_database(SQLiteDatabase mydb, ArrayList<?> input_array){
		
		mydb.beginTransaction();

		
		for (int count=next_count ; count < input_array.size(); count++){
			
			ArrayList<?> input_line = (ArrayList<?>) input_array.get(count);
			
			SQLiteStatement SQL_S1 ;
			SQLiteStatement SQL_S2 ;
			
			if(Airportview_Activity.getButton_dpt_arr() == 1){
				
				// One insert into each table per row keeps their AUTOINCREMENT _id values in step,
				// and the joins on _id depend on that.
				SQL_S1 = mydb.compileStatement("INSERT INTO HND_DPT1(TIME_SCHE,TIME_CHANGE,AIRPORT,AIRLINE) values (?,?,?,?);");
				SQL_S2 = mydb.compileStatement("INSERT INTO HND_DPT2(FLIGHT,TERMINAL,GATE,STATUS) values (?,?,?,?);");
				
			} else {
				
				SQL_S1 = mydb.compileStatement("INSERT INTO HND_ARR1(TIME_SCHE,TIME_CHANGE,AIRPORT,AIRLINE) values (?,?,?,?);");
				SQL_S2 = mydb.compileStatement("INSERT INTO HND_ARR2(FLIGHT,TERMINAL,GATE,STATUS) values (?,?,?,?);");
				
			}
			
			SQL_S1.bindString(1, (String) input_line.get(0));
			SQL_S1.bindString(2, (String) input_line.get(1));
			SQL_S1.bindString(3, (String) input_line.get(2));
			SQL_S1.bindString(4, (String) input_line.get(3));
			SQL_S2.bindString(1, (String) input_line.get(4));
			SQL_S2.bindString(2, (String) input_line.get(5));
			SQL_S2.bindString(3, (String) input_line.get(6));
			SQL_S2.bindString(4, (String) input_line.get(7));
			
			SQL_S1.executeInsert();
			SQL_S2.executeInsert();
			SQL_S1.close();
			SQL_S2.close();
			
		}
		
		// next_count is set to the list size rather than added to, so a shorter list makes the
		// next call start lower.
		next_count = input_array.size();

        mydb.setTransactionSuccessful();
        mydb.endTransaction();
        
	}
	
	public void search_db(DatabaseHelper helper){
		    // データベースを読み込みまたは書き込みモードでオープン（必要なら作成）
        mydb = helper.getWritableDatabase();
        cursor.moveToFirst();
	}
	
	/**
	 * Rows are ordered by TIME_SCHE compared as text, and _id breaks ties so equal times keep
	 * insertion order. On an empty result the cursor is left on no row.
	 */
	public static Cursor exec_DB_Query(SQLiteDatabase mydb){
        
        String db_query = "";
        
		if (Airportview_Activity.getButton_dpt_arr() == 1){
			
			db_query = "select * from HND_DPT2 inner join HND_DPT1 using(_id) order by TIME_SCHE,HND_DPT1._id";
			
		} else {
			
			db_query = "select * from HND_ARR2 inner join HND_ARR1 using(_id) order by TIME_SCHE,HND_ARR1._id";
			
		}
		
        Cursor cursor = mydb.rawQuery(db_query, null);
        cursor.moveToFirst();
        
		return cursor;
		
	}
	
	public static Cursor DB_Query_airport(SQLiteDatabase mydb) throws FileNotFoundException{

		
		// Opening here closes the handle behind any cursor returned by an earlier query method, so
		// only the latest returned cursor reads from an open database.
		SQLiteDatabase db = openDataBase();


		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT");
		sql.append(" DISTINCT");
		sql.append(" AIRPORT");
		if (Airportview_Activity.getButton_dpt_arr() == 1){
			sql.append(" FROM HND_DPT1");
		}else{
			sql.append(" FROM HND_ARR1");
		}
		
		Cursor cursor = db.rawQuery(sql.toString(), null);
		cursor.moveToFirst();
		
		return cursor;
  	
	}
	
	public static Cursor DB_Query_airline(SQLiteDatabase mydb) throws FileNotFoundException{
		
		SQLiteDatabase db = openDataBase();

		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT");
		sql.append(" DISTINCT");
		sql.append(" AIRLINE");
		if (Airportview_Activity.getButton_dpt_arr() == 1){
			sql.append(" FROM HND_DPT1");
		}else{
			sql.append(" FROM HND_ARR1");
		}
		
		Cursor cursor = db.rawQuery(sql.toString(), null);
		cursor.moveToFirst();

		return cursor;
  	
		
		
	}
	
	
	/**
	 * Same pattern as the airport and airline lists, but FLIGHT comes from table 2 of the chosen
	 * pair.
	 */
	public static Cursor DB_Query_flight(SQLiteDatabase mydb){
        
		SQLiteDatabase db = openDataBase();

		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT");
		sql.append(" DISTINCT");
		sql.append(" FLIGHT");
		if (Airportview_Activity.getButton_dpt_arr() == 1){
			sql.append(" FROM HND_DPT2");
		}else{
			sql.append(" FROM HND_ARR2");
		}
		
		Cursor cursor = db.rawQuery(sql.toString(), null);
		cursor.moveToFirst();
        

		return cursor;
		
	}
	
	/**
	 * Opens the same file by path as read-only, which rejects writes on the returned handle, and
	 * keeps the handle in myDataBase, closing the one it held before.
	 */
	public static SQLiteDatabase openDataBase() throws SQLException {
		
		if (myDataBase != null) myDataBase.close();
		myDataBase = SQLiteDatabase.openDatabase(Airportview_Activity.db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		
		return myDataBase;
		
	}
	
	/**
	 * Opening the file read-only is only a probe. An SQLiteException leaves checkDB null, and null
	 * yields false.
	 */
	private static boolean checkDataBase() {

		  SQLiteDatabase checkDB = null;

		  try {
		   checkDB = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,
		     SQLiteDatabase.OPEN_READONLY);
		   checkDB.close();
		  } catch (SQLiteException e) {}

		  if(checkDB != null){
		   return true;
		  }else{
		   return false;
		  }
	}
	
	// DB 検索
	public static Cursor DB_Query_search(SQLiteDatabase mydb, String[] param, boolean[] chkbox) throws FileNotFoundException{
		
		boolean db_mode_bool;
		
		
		if (Airportview_Activity.getButton_dpt_arr() == 1){
			
			db_mode_bool = true;
			
		}else{
			
			db_mode_bool = false;
			
		}
		SQLiteDatabase db = openDataBase();
		
		// 検索条件はプレースホルダでバインドする
		ArrayList<String> args = new ArrayList<String>();
        
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT");
        sql.append(" *");
        if (db_mode_bool){
        	sql.append(" FROM HND_DPT2");
            sql.append(" INNER JOIN HND_DPT1");
            sql.append(" ON HND_DPT2._id = HND_DPT1._id");
        }else{
        	sql.append(" FROM HND_ARR2");
            sql.append(" INNER JOIN HND_ARR1");
            sql.append(" ON HND_ARR2._id = HND_ARR1._id");
        }
		// chkbox needs at least three entries: 0 filters AIRPORT, 1 AIRLINE, and 2 FLIGHT
		// (trimmed). Each clause adds its value to args in placeholder order, and WHERE appears
		// only if a box is set. Example: {false, true, true} gives " WHERE AIRLINE=? AND FLIGHT=?"
		// with args {param[1], param[2].trim()}.
		if(chkbox[0] | chkbox[1] | chkbox[2]){
			sql.append(" WHERE");
		}
		
		if(chkbox[0]){
			sql.append(" AIRPORT=?");
			// String.valueOf turns a null param into the text "null".
			args.add(String.valueOf(param[0]));
		}
		
		if(chkbox[1]){
			
			if (chkbox[0])sql.append(" AND");
			sql.append(" AIRLINE=?");
			args.add(String.valueOf(param[1]));
			
		}
		
		if(chkbox[2]){
		
			if (chkbox[0] | chkbox[1])sql.append(" AND");
			sql.append(" FLIGHT=?");
			args.add(param[2].trim());
			
		}
		
		if (db_mode_bool){
			sql.append(" order by TIME_SCHE,HND_DPT1._id");
		}else{
			sql.append(" order by TIME_SCHE,HND_ARR1._id");
		}

		Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
		cursor.moveToFirst();
		

		return cursor;
		
		
	}
	
	/**
	 * Only the writable mydb is closed; the read-only handle from openDataBase stays open.
	 */
	public static void close_database(){
		
		if (mydb != null) mydb.close();
		
	}
	
	// 直近の項目の検索
		public static int search_recent_id(Cursor input_cursor2){
			
	    	// Counting starts from the cursor's current position, so it should begin on the first
	    	// row. The method returns the offset of the first row that check_recent_time accepts
	    	// and leaves the cursor there. Example: 5 rows with the first match on the third
	    	// returns 2. No match returns 5, and an empty cursor returns 0 without reading.
	    	int max_count = input_cursor2.getCount();
	    	int counter = 0;
	    	
			int columnIndex = input_cursor2.getColumnIndex("TIME_SCHE");
			
			boolean check_recent;
	    	
	    	for(counter = 0; counter < max_count; counter++){
	    		
	    		check_recent = Time_info.check_recent_time(input_cursor2.getString(columnIndex));
	    		
	    		if(check_recent){
	    			
	    			break;
	    			
	    		}
	    		
	    		input_cursor2.moveToNext();
	    		
	    	}
	    	
	    	return counter;
	
	}
	
	
	
}
