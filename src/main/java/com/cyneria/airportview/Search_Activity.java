/*
 * Builds the flight search screen: it fills two spinners with airport and airline names and an
 * autocomplete box with flight numbers, each from a DB_access query. On a search-button click it
 * gathers the three checkbox states and the three search values into the shared chkbox and param
 * arrays and runs DB_access.DB_Query_search. It then binds the result cursor to the list through
 * Airportview_Activity.ArrangeListAdapter. The button briefly shows a match count or a not-found
 * message, and CallbackTimer restores its label after a delay. Tapping a row opens Flight_Activity
 * with that row's displayed values.
 */
package com.cyneria.airportview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class Search_Activity extends Activity {
		
	/**
	 * Holds the latest search result; it is closed before each new search and in close_db_search.
	 */
	public Cursor input_cursor2 = null;
	public Cursor cursor = null;
	/**
	 * Checkbox states copied on each click, index 0 to 2 matching checkBox1 to checkBox3; passed
	 * with param to DB_Query_search.
	 */
	boolean[] chkbox = new boolean[3];
	/**
	 * Search values: index 0 is the airport spinner, 1 the airline spinner, 2 the trimmed flight
	 * text.
	 */
	String[] param = {"","",""};
	/**
	 * Captured from Airportview_Activity.db when this activity object is constructed.
	 */
	SQLiteDatabase db = Airportview_Activity.db;
	// 検索ボタンの表示を元に戻すタイマー
	Handler Handler = new Handler();
	/**
	 * Posted by set_search_stat_on_button after 1000 or 3000 ms so the temporary result message on
	 * the button is replaced by the plain search label.
	 */
	private Runnable CallbackTimer = new Runnable() {
		@Override
		public void run() {
			Button b=(Button) findViewById(R.id.button_search);
			b.setText("検索");
		}
	};
	//************ Spinnerに空港情報をはりつける
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
	    Spinner s = (Spinner)findViewById(R.id.spinner1);
	    cursor = null;
		// The true flag loads airports; set_spinner assigns only its own parameter, so the cursor
		// field stays null.
		set_spinner(s,cursor,true);
	    s.setOnItemSelectedListener(new SpinnerSelectedListener1());

	    Spinner s1 = (Spinner)findViewById(R.id.spinner2);
	    cursor = null;
		// The false flag loads airlines into the second spinner.
		set_spinner(s1,cursor,false);
	    s1.setOnItemSelectedListener(new SpinnerSelectedListener2());
	    //:: ************* Flight No. を設定
	    cursor = null;
	    // Also checks checkBox1 by default before the flight list is loaded.
	    set_flight(cursor);
	    //:: *************** 検索のクリックActionを設定開始する
	    Button b=(Button) findViewById(R.id.button_search); //リストの選択項目をとりにいくActionを設定
	    ClickListener listener = new ClickListener();
	    b.setOnClickListener(listener);
	}//OnCreate
	
	// ************************************************************************
	//メニューの設定（戻る）
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
	    // Inflates menu_search, whose return_main item is handled in onOptionsItemSelected.
	    getMenuInflater().inflate(R.menu.menu_search, menu);		 
         return super.onCreateOptionsMenu(menu);
    }
	// ************************************************************************
	// 戻るボタン
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {        
         boolean result = true;
         switch (item.getItemId()) {         
         // Finishing returns to the screen that started this search; other items go to the default
         // handling.
         case R.id.return_main:
        	 System.out.println("selected main に戻る");
                finish();
                break;     
         default:
                result = super.onOptionsItemSelected(item);
                break;
         }
		return result;         
    }
	// ************************************************************************
	private void set_flight(Cursor cursor) {
	    AutoCompleteTextView ct = (AutoCompleteTextView)findViewById(R.id.autoCompleteTextView1);
	    CheckBox checkbox1 = (CheckBox)findViewById(R.id.checkBox1);
	    checkbox1.setChecked(true);

	  
        // Reads the first column of every row; the loop runs getCount times and advances after
        // each read, so an empty result gives an empty suggestion list.
        Cursor cursor1  = DB_access.DB_Query_flight(db);
	    ArrayList<String> arr = new ArrayList<String>();
	    cursor1.moveToFirst();
        for (int i = 0; i < cursor1.getCount(); i++){
        	arr.add(cursor1.getString(0));
    		cursor1.moveToNext();
        }
        db.close();
        cursor1.close();
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
	    		android.R.layout.simple_dropdown_item_1line,arr);
	    
        ct.setAdapter(adapter);
	    ct.setCompletionHint("便名を選択してください");
	    // Suggestions appear only after two characters are typed.
	    ct.setThreshold(2);
	    ct.setInputType(InputType.TYPE_CLASS_TEXT);

	}
	// ************************************************************************
	private void set_spinner(Spinner s,Cursor cursor, Boolean airport) {
		try {
			// The flag chooses between the airport and the airline query.
			if (airport) {
				cursor = DB_access.DB_Query_airport(db);
			} else {
				cursor = DB_access.DB_Query_airline(db);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		ArrayList<String> arr = new ArrayList<String>();
		cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++){
        	// Copies column 0 of each row in cursor order, so the spinner lists names in the order
        	// the query returns them.
        	arr.add(cursor.getString(0));
        	cursor.moveToNext();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
	    	    android.R.layout.simple_spinner_item,arr);
	    	adapter.setDropDownViewResource(
	    	    android.R.layout.simple_spinner_dropdown_item);
	    	s.setAdapter(adapter);

	    	// Closes the passed cursor along with db and any earlier search cursor once the
	    	// adapter holds its own string list.
	    	close_db_search(cursor);
	}    

	//******************************************************************************
	//終了時にDBとカーソルをクローズする
	public void close_db_search(Cursor cursor){
	   	 if(db != null){
	         db.close();
	         }
	   	 if(input_cursor2 != null){
	         input_cursor2.close();
	         }
	   	 if(cursor != null){
	   		 cursor.close();
	         }
	  }
	// 空港の選択
	public class SpinnerSelectedListener1 implements AdapterView.OnItemSelectedListener{
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
               // 選択されたアイテムの取得
               Spinner spinner = (Spinner)parent;
               String str = spinner.getSelectedItem().toString();
      	     	 // Stores the airport choice as param[0]; onClick reads the spinner again, so this
      	     	 // value is refreshed at search time.
      	     	 param[0]=str;

         }
         @Override
         public void onNothingSelected(AdapterView parent){
         // 何も選択されなかった時の処理
         }
	}
	// 航空会社の選択
	public class SpinnerSelectedListener2 implements AdapterView.OnItemSelectedListener{
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
               // 選択されたアイテムの取得
               Spinner spinner = (Spinner)parent;
               String str = spinner.getSelectedItem().toString();
         	 // Stores the airline choice as param[1], likewise refreshed in onClick.
         	 param[1]=str;

         }
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
				System.out.println(s.toString());			
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}	
	@Override
	public void onPause() {
		super.onPause();
	} 
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop means leaving this screen ends it rather than keeping it for a
		// return.
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    Log.d("onDestroy search", "onDestroy()");
	    close_db_search(cursor);
	    
	    finish();
	}

    
	class ClickListener implements View.OnClickListener {

		// DATABASEのクエリ開始
		@Override
		public void onClick(View v) {
			// チェックボックスの値を取得
			CheckBox chkbox1 = (CheckBox) findViewById(R.id.checkBox1);
			CheckBox chkbox2 = (CheckBox) findViewById(R.id.checkBox2);
			CheckBox chkbox3 = (CheckBox) findViewById(R.id.checkBox3);
			CheckBox chk;

			chk = (CheckBox) findViewById(R.id.checkBox1);
			chk.isEnabled();
			// Each checkbox state is stored at the index of its box number minus one.
			chkbox[0] = chkbox1.isChecked();
			
			chk = (CheckBox) findViewById(R.id.checkBox2);
			chk.isEnabled();
			chkbox[1] = chkbox2.isChecked();

			chk = (CheckBox) findViewById(R.id.checkBox3);
			chk.isEnabled();
			chkbox[2] = chkbox3.isChecked();

			Spinner spinner;
			String item;
			spinner = (Spinner) findViewById(R.id.spinner1);
			// Reads the current spinner selections directly so param matches what is shown even if
			// no selection event fired.
			item = spinner.getSelectedItem().toString();
			param[0] = item;
			
			spinner = (Spinner) findViewById(R.id.spinner2);
			item = spinner.getSelectedItem().toString();
			param[1] = item;
			
			// *******************************　Flightno
			TextView flight;
			flight = (TextView) findViewById(R.id.autoCompleteTextView1);
			// Trimming means input made only of spaces becomes an empty string.
			param[2] = flight.getText().toString().trim();
			
			//********************************* キーボードを隠す
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the soft keyboard using the clicked button's window token so the list is
			// visible.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			//********************************** DB Open の前の処理
			   	 if(db != null){
			         db.close();
			         }
			   	 if(input_cursor2 != null){
			         input_cursor2.close();
			         }
			   	 if(cursor != null){
			   		 cursor.close();
			         }
			   	 // Releases the previous db and cursors, then queries with Airportview_Activity.db
			   	 // and the freshly filled param and chkbox.
			   	 try {
					input_cursor2 = DB_access
							.DB_Query_search(Airportview_Activity.db, param, chkbox);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			
			ListView lv = (ListView) findViewById(R.id.listView1);
			lv.setFastScrollEnabled(true);
			Button b=(Button)v;
			
			 // With no rows an adapter is still set on the empty cursor, which clears the previous
			 // results before the not-found message shows for 1000 ms.
			 if (input_cursor2.getCount() <= 0) {
				 
				String[] from = new String[] { "FLIGHT", "TIME_SCHE",
						"TERMINAL", "STATUS", "TIME_CHANGE", "GATE","AIRPORT" };
				int[] to = new int[] { R.id.flight, R.id.schedule,
						R.id.terminal, R.id.status, R.id.change, R.id.gate, R.id.airport };
				
				Airportview_Activity.ArrangeListAdapter adapter = new Airportview_Activity.ArrangeListAdapter(
						getApplicationContext(), R.layout.list_row,
						input_cursor2, from, to);
				
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				String txtStr	= "検索結果が <font color=#ff0000><b>見つかりません</b></font> でした。";
				set_search_stat_on_button(b,txtStr,1000);
				
				
			} else {

				// Columns pair with the view ids by position; in this branch the _id column fills
				// the gate view.
				String[] from = new String[] { "FLIGHT", "TIME_SCHE",
						"TERMINAL", "STATUS", "TIME_CHANGE", "_id",
						"AIRPORT"};
				int[] to = new int[] { R.id.flight, R.id.schedule,
						R.id.terminal, R.id.status, R.id.change, R.id.gate, R.id.airport };

				Airportview_Activity.ArrangeListAdapter adapter;
				
				// A value of 1 selects the list_row layout; any other value selects list_row_arr.
				if (Airportview_Activity.getButton_dpt_arr() == 1) {
					adapter = new Airportview_Activity.ArrangeListAdapter(
							getApplicationContext(), R.layout.list_row,
						input_cursor2, from, to);
				} else {
					adapter = new Airportview_Activity.ArrangeListAdapter(
							getApplicationContext(), R.layout.list_row_arr,
						input_cursor2, from, to);
				}

				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				//検索結果を取得し移動する。
				input_cursor2.moveToFirst();
				// search_recent_id reads from the cursor positioned at its first row; setSelection
				// then scrolls to i-1, so a returned 5 brings position 4 into view.
				int i = DB_access.search_recent_id(input_cursor2);
				String num_of_search = Integer.toString(input_cursor2.getCount());

				lv.setSelection(i-1);
			    String txtStr = " <font color=#ff0000>" +  num_of_search +
			    								"</font>件見つかりました。";
				// The match count is shown in red for 3000 ms, e.g. twelve rows give a red 12
				// followed by the count text.
				set_search_stat_on_button(b,txtStr,3000);

			}
			// ListViewのクリック
			lv.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterview, View view,
						int position, long id) {

					TextView airportText = (TextView) view.findViewById(R.id.airport);
					TextView flightText = (TextView) view.findViewById(R.id.flight);
					TextView statText = (TextView) view.findViewById(R.id.status);
					TextView scheText = (TextView) view
							.findViewById(R.id.schedule);
					TextView chgText = (TextView) view.findViewById(R.id.change);
				
					Intent intent = new Intent(getApplicationContext(),
							Flight_Activity.class);
					// Extras come from the tapped row's text views, not from the cursor, and
					// position is sent as a string.
					intent.putExtra("FLIGHT", flightText.getText());
					intent.putExtra("AIRPORT", airportText.getText());					
					intent.putExtra("STATUS", statText.getText());
					intent.putExtra("TIME_SCHE", scheText.getText());
					intent.putExtra("TIME_CHANGE", chgText.getText());
					intent.putExtra("position", Integer.toString(position));
					startActivity(intent);
				}
			});
						
		} //onClick
		/**
		 * Html.fromHtml renders the font and bold tags on the button; i is the delay in
		 * milliseconds before CallbackTimer resets the label.
		 */
		private void set_search_stat_on_button(Button b, String txtStr, int i) { 
			b.setText(Html.fromHtml(txtStr));
			Handler timerHandler = new Handler();
			timerHandler.postDelayed(CallbackTimer, i);
		} 
	}// ClickListener Class    
}
