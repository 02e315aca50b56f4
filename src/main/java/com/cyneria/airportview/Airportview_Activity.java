/*
 * Shows one airport's flight list for departures or arrivals. The screen is built in code: an ad
 * banner, a title with three buttons (ids 1 = 発, 2 = 着, 3 = 更新), and a ListView. The buttons are
 * disabled and start_web_get runs. It deletes and reopens the local database, then runs
 * call_Airport_get. That task hands a page address to HtmlParser on a worker thread, then reads
 * rows back through DB_access on the UI thread, binds them with a status-coloring cursor adapter
 * and re-enables the buttons. Mode, update time and database live in static fields, so other
 * classes reach them through the static accessors.
 */
package com.cyneria.airportview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.cyneria.Common.HtmlParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Airportview_Activity extends Activity implements OnClickListener
{

	/**
	 * Static so the static admob_request can load an ad. It is created in onCreate and destroyed
	 * in onDestroy, so admob_request must only run between the two.
	 */
	private static AdView adView = null;
	/**
	 * Window progress runs 0..10000. Other classes set it through set_progress, and
	 * runnable_progress copies it to the bar; for example, 5000 shows a half bar.
	 */
	private static int progress_num ;
	/**
	 * Opened in start_web_get from helper and handed to the task, which queries it in
	 * onPostExecute. It is public static so other classes can reach the same handle.
	 */
	public static SQLiteDatabase db;
	/**
	 * Mode flag: 1 selects the departure page, row layout and table pair, and any other value
	 * selects arrivals. It is read through getButton_dpt_arr and also passed to Search_Activity.
	 */
	public static int clicked_button = 1;
	static ListView lv;

	private static boolean db_set_progress = false;
	private static boolean cancelled_flag = false;
	/**
	 * Set only through set_update_time. onPostExecute binds the list and shows this text in the
	 * title unless it contains できません.
	 */
	private static String update_time;
	/**
	 * True from start_web_get until onPostExecute or onCancelled. While true, onPrepareOptionsMenu
	 * shows the menu without search.
	 */
	private boolean async_process =false;

	static String MY_AD_UNIT_ID="YOUR_AD_UNIT_ID";
	static Handler handler = new Handler();
	static Handler buttonhandler = new Handler();
	int cnt;
	public Cursor input_cursor;
	/**
	 * Set true once onPostExecute has shown either the list or the error list.
	 */
	public boolean reload_f=false;


	//保持用Objectを作成
	private Object objLock = new Object();

	public static void set_progress(int num){
		progress_num = num;
	}

	boolean isRunnable;	//実行の有無

    /**
     * Delay in milliseconds between progress bar refreshes.
     */
    int PROGRESS_INTERBAL = 300;
    int PROGRESS_INTERBAL_BUTTON = 1000;
    int progress = 0;

    /**
     * close is called in reload_data before start_web_get deletes the file and reopens through
     * getWritableDatabase.
     */
    DatabaseHelper helper = new DatabaseHelper(this);


	//進捗を管理するHandler
    Handler buttonHandler = new Handler();
    Handler Handler = new Handler();

    //進捗を管理するランナブル
    Runnable runnable_progress = new Runnable() {
        // Work runs on the Handler field, which is created on the main thread with the activity,
        // so setProgress stays on the UI thread even when this runnable is started from the new
        // Thread in start_web_get. It reposts itself every 300 ms until progress_num reaches 9900;
        // for example, 4000 repaints and repeats, while 9900 repaints once and stops.
        public void run() {
            //進捗更新のループ
            Handler.post(new Runnable() {
                public void run() {
                	// 進捗更新
            		setProgress(progress_num); // プログレスバーの更新
            		// 次の進捗更新
            		if(progress_num < 9900){
            			handler.postDelayed(runnable_progress, PROGRESS_INTERBAL);
            			}
                }
            });
        }
    };
    //実行中ループ
    Runnable runnable_button = new Runnable() {
        public void run() {
            //進捗更新のループ
            Handler.post(new Runnable() {
                public void run() {
                	// 進捗更新
            		View view_flash = null;
            		view_flash.invalidate(); // 表示更新

            		//再読み込み処理が完了したらループは停止
            		if(!reload_f){
	            		// 次の進捗更新
	            		buttonHandler.postDelayed(runnable_button, PROGRESS_INTERBAL);
	            		}
                	}
        		});
        	}
    	};

	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		LinearLayout linearLayout = new LinearLayout(this);
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setProgress(0);
		setProgressBarVisibility(true);

		lv = new ListView(this);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setFastScrollEnabled(true);

	    ColorDrawable line = new ColorDrawable(getResources().getColor(R.color.line));
	    lv.setDivider(line);
	    lv.setDividerHeight(5);
	    lv.setDrawingCacheEnabled(true);

	    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

	    // The banner is added first, so it sits above the button row and the list.
	    linearLayout.addView(adView,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

	    LinearLayout inLinearLayout = new LinearLayout(this);
	    inLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

	    TextView title = new TextView(this);
	    title.setTextSize(20);
        title.setTextColor(Color.RED);
        title.setGravity(Gravity.BOTTOM);
        title.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);

        String airport = "羽田空港";
        title.setText(airport);

        inLinearLayout.addView(title);

        Button button_hatsu = new Button(this);
        // Ids 1, 2 and 3 are also used by onClick, onPostExecute and the mode switch; renumbering
        // one place means renumbering all of them.
        button_hatsu.setId(1);
        button_hatsu.setText("発");
        button_hatsu.setTextColor(Color.RED);
        button_hatsu.setSelected(true);
        button_hatsu.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        inLinearLayout.addView(button_hatsu, createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


        LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        button_hatsu.setOnClickListener(this);

        Button button_chaku = new Button(this);
        button_chaku.setId(2);
        button_chaku.setText("着");
        button_chaku.setTextColor(Color.BLUE);
        button_chaku.setSelected(false);
        button_chaku.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        inLinearLayout.addView(button_chaku, createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button_chaku.setOnClickListener(this);

        Button button_koushin = new Button(this);
        button_koushin.setId(3);
        button_koushin.setText("更新");
        button_koushin.setTextColor(Color.GREEN);
        button_koushin.setSelected(false);
        button_koushin.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        inLinearLayout.addView(button_koushin, createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button_koushin.setOnClickListener(this);

        title.setPadding(0, 10, 0, 0);
        title.setLayoutParams(layoutParams);

        layoutParams = createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10,0,20,0);
        button_hatsu.setLayoutParams(layoutParams);
        layoutParams = createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20,0,40,0);
        button_chaku.setLayoutParams(layoutParams);
        layoutParams = createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(40,0,0,0);
        layoutParams.gravity = Gravity.RIGHT;
        button_koushin.setLayoutParams(layoutParams);


	    linearLayout.addView(inLinearLayout, createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    // Orientation is applied at layout time, so switching to vertical here stacks the banner,
	    // button row and list top to bottom despite the earlier horizontal setting.
	    linearLayout.setOrientation(LinearLayout.VERTICAL);
	    linearLayout.addView(lv, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(linearLayout);

        //Click時のリスナ
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id){
            	// The row views come from list_row or list_row_arr. Both layouts must contain
            	// these ids, or findViewById returns null and getText throws.
            	TextView airportText = (TextView)view.findViewById(R.id.airport);
            	TextView flightText = (TextView)view.findViewById(R.id.flight);
            	TextView statText = (TextView)view.findViewById(R.id.status);
            	TextView scheText = (TextView)view.findViewById(R.id.schedule);
            	TextView chgText = (TextView)view.findViewById(R.id.change);

			     Intent intent = new Intent(getApplicationContext(), Flight_Activity.class);
			     intent.putExtra("FLIGHT",flightText.getText());
			     intent.putExtra("AIRPORT",airportText.getText());
			     intent.putExtra("STATUS",statText.getText());
			     intent.putExtra("TIME_SCHE",scheText.getText());
			     intent.putExtra("TIME_CHANGE",chgText.getText());
			     // position is sent as a String, so the receiver must parse it back.
			     intent.putExtra("position", Integer.toString(position));
			     startActivity(intent);
            }
        });

    	//ボタンモード設定
		clicked_button = 1;
		//ボタンを無効
		button_hatsu.setEnabled(false);
		button_chaku.setEnabled(false);
		button_koushin.setEnabled(false);
	    button_hatsu.setTextColor(Color.GRAY);
	    button_chaku.setTextColor(Color.GRAY);
	    button_koushin.setTextColor(Color.GRAY);
		//リストを取得し表示
    	start_web_get();

    }

	/**
	 * Id 3 (更新) leaves clicked_button unchanged, so refresh reloads the current direction. All
	 * buttons are disabled first so no second load starts before onPostExecute restores them.
	 */
	@Override
	public void onClick(View v) {

		Button button_hatsu = (Button) findViewById(1);
		Button button_chaku = (Button) findViewById(2);
		Button button_koushin = (Button) findViewById(3);
		button_hatsu.setTextColor(Color.GRAY);
		button_chaku.setTextColor(Color.GRAY);
		button_koushin.setTextColor(Color.GRAY);
		button_hatsu.setEnabled(false);
		button_chaku.setEnabled(false);
		button_koushin.setEnabled(false);

		switch(v.getId()){
			case 1:
				clicked_button = 1;
				break;
			case 2:
				clicked_button = 2;
				break;
		}
		reload_data();
		// Made unclickable until onPostExecute calls setClickable(true) on all three buttons.
		v.setClickable(false);
	}

    private LayoutParams createParam(int w, int h){
        return new LinearLayout.LayoutParams(w, h);
    }

	public static void admob_request(){
		AdRequest ar = new AdRequest();
		adView.loadAd(ar);

	}

    /**
     * onStart, onResume and onRestart each reset the bar and DB_access.next_count and post the
     * progress loop again.
     */
    @Override
    protected void onStart(){

        super.onStart();
        //プログレスの初期化
        setProgress(progress); // プログレスバーの初期化
        //進捗更新のスレッドのスタート
        handler.postDelayed(runnable_progress, PROGRESS_INTERBAL);
        DB_access.next_count =0;

    }
    @Override
    protected void onResume(){

        super.onResume();
        //プログレスの初期化
        setProgress(0); // プログレスバーの初期化
        progress_num = 0;
        //進捗更新のスレッドのスタート
        handler.postDelayed(runnable_progress, PROGRESS_INTERBAL);
        DB_access.next_count =0;

    }
    @Override
    protected void onRestart (){

        super.onRestart();
        //プログレスの初期化
        setProgress(0); // プログレスバーの初期化
        progress_num = 0;
        //進捗更新のスレッドのスタート
        handler.postDelayed(runnable_progress, PROGRESS_INTERBAL);
        DB_access.next_count =0;

    }
    @Override
    public void onPause (){

        super.onPause();
        //プログレスの初期化
        setProgress(0); // プログレスバーの初期化
        progress_num =0;
        DB_access.next_count =0;

    }
    @Override
    protected void onStop (){

        super.onStop();
        //プログレスの初期化
        setProgress(0); // プログレスバーの初期化
        progress_num = 0;
        DB_access.next_count =0;

    }


    /**
     * The ad view is destroyed before super.onDestroy while the activity still holds it.
     */
    @Override
    protected void onDestroy (){

    	//プログレスの初期化
        setProgress(0); // プログレスバーの初期化
        progress_num = 0;
        DB_access.next_count =0;
        adView.destroy();
        // A load still running writes into db, so db is left open then.
        if(!async_process) close_db();
        super.onDestroy();
    }


    /**
     * Each handle is closed only when non-null, so the method does nothing when no load has run
     * yet.
     */
    public void close_db(){

    	if(db!=null){
    		db.close();
    		}
    		if(input_cursor != null){
    			input_cursor.close();
    			}
    }

	/**
	 * Runs on the background thread from doInBackground. Any parser exception is printed and null
	 * is returned, and the caller ignores the return value either way.
	 */
	public  ArrayList<String> set_httpclient(){

		String uri;
		ArrayList<String> get_html_array = null ;

		//発着切り替えをbooleanから取得
		boolean dptarr =false;

		int butt_dpt_arr= getButton_dpt_arr();
		if (butt_dpt_arr == 1){
			dptarr=true;
			}
		else{
			dptarr=false;
			}

		// Mode 1 fetches the departure page and anything else fetches the arrival page; for
		// example, clicked_button 2 sends dptarr false.
		if(dptarr){
			uri="http://jatns.tokyo-airport-bldg.co.jp/flight/domestic/todays_flight/all_flights_list/departure.html";
			}
		else{
			uri="http://jatns.tokyo-airport-bldg.co.jp/flight/domestic/todays_flight/all_flights_list/arrival.html";
			}
		// Only caption and td elements are asked for from the page.
		String[] targettag = {"caption","td"};

		try{
		get_html_array =
		HtmlParser.getXmlTags(uri,targettag,getApplicationContext(),lv);
		}
catch (UnsupportedEncodingException e){
e.printStackTrace();
}
catch (ParserConfigurationException e)
{
e.printStackTrace();
}
catch (SAXException e)
{
e.printStackTrace();
}

		return(get_html_array);
	}


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
      super.onCreateOptionsMenu(menu);
      final MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.menu_no_search, menu);
      return super.onCreateOptionsMenu(menu);
    }


    //実行中は検索なしのメニューに切り替える
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
      // The menu is cleared and reinflated each time it opens, so it follows async_process: full
      // menu when idle, no-search menu while loading.
      super.onCreateOptionsMenu(menu);
      menu.clear();
      final MenuInflater inflater = getMenuInflater();
      if(async_process ==false){
		      inflater.inflate(R.menu.menu, menu);
      }
      else{
    	  inflater.inflate(R.menu.menu_no_search, menu);
      }
      return super.onCreateOptionsMenu(menu);
    }

    //メニュー処理の実装
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // reload and reloadinProgress leave result false, so super.onOptionsItemSelected also
      // handles them; search and finish return true.
      boolean result = false;
      System.out.println(item.getGroupId());
      System.out.println(item.getItemId());
      switch (item.getItemId()) {

        case R.id.reload:
          System.out.println("selected 再読み込み");
		  reload_data();
          break;
        case R.id.search:
            result = true;
            System.out.println("selected 検索");
        	//発着がわかるようにintentで渡す
		    Intent intent = new Intent(getApplicationContext(), Search_Activity.class);
		    //発着を渡す
		    intent.putExtra("mode",getButton_dpt_arr());
            //ACTIVITYを起動する
            startActivity(intent);
          break;
        case R.id.finish:
            result = true;
            System.out.println("selected 終了");
        	finish();
        	break;
        case R.id.reloadinProgress:
            System.out.println("selected 更新処理中...");
  		    break;
        default:
          break;
      }
      if (!result) {
        result = super.onOptionsItemSelected(item);
      }
      return result;
    }

	/**
	 * Closes the helper before start_web_get deletes the database file and reopens it. The
	 * progress reset makes the bar start empty for the new load.
	 */
	private void reload_data(){

		//プログレスの初期化
        progress_num = 0; // 進捗リセット
        setProgress(0); // プログレスバーの初期化
		//DBをクローズ

		helper.close();
		DB_access.next_count =0;

		start_web_get();
		}

	/**
	 * The file is deleted first. The table-clearing branches run only if the file still exists
	 * afterwards and db is non-null; for example, mode 1 then empties HND_DPT1 and HND_DPT2.
	 * getWritableDatabase then reopens the database through helper.
	 */
	private void start_web_get(){
		async_process = true;

		//DBファイルを削除
		File db_file_delete= getDatabasePath("HANEDA.db");
		db_file_delete.delete();
		//モードを取得
	int butt_dpt_arr= getButton_dpt_arr();

		if (butt_dpt_arr == 1){
			if(db_file_delete.exists()){
				if(db != null){
				db.delete("HND_DPT1",null, null );
				db.delete("HND_DPT2",null, null );
				}
			}
		}else if (butt_dpt_arr == 2){
			if(db_file_delete.exists()){
				if(db != null){
				db.delete("HND_ARR1",null, null );
				db.delete("HND_ARR2",null, null );
				}
			}
		}

		db = helper.getWritableDatabase();
		// The thread only posts to the main-thread handler, so the bar loop starts without
		// blocking here.
		new Thread(runnable_progress).start();
		  call_Airport_get task = new call_Airport_get();
		  task.execute(db);
		}

	/**
	 * The Long result is always null; onPostExecute reads its data from db instead.
	 */
	private class call_Airport_get extends AsyncTask<SQLiteDatabase,Integer,Long>
	{
		@Override
		protected void onPreExecute()
		{
			setProgressBarVisibility(true);
			async_process = true;
			// Runs on the UI thread before doInBackground, so the HTTP setup is in place before
			// set_httpclient runs.
			Airport_get.initHttp();
		}

		@Override
		protected Long doInBackground(SQLiteDatabase... sqliteDatabases)
		{
			synchronized(objLock){
				set_httpclient();
			}
			return null;
		}

		@Override protected void onProgressUpdate(Integer... progress)
		{
		}

		@Override
		protected void onCancelled()
		{
			async_process = false;
			cancel (true);
		}

		/**
		 * Runs on the UI thread after the fetch. Fewer than 2 rows takes the error branch, which
		 * replaces the whole screen with a message list.
		 */
		@Override
		protected void onPostExecute(Long result)
		{
			// The last load's cursor is closed before the new query takes its place.
			if(input_cursor != null) input_cursor.close();
			input_cursor = DB_access.exec_DB_Query(db);

					// 結果を抽出
					if (input_cursor.getCount() >= 2 && input_cursor != null) {
						// 表示する列名
						final String[] from = {"FLIGHT", "TIME_SCHE", "TERMINAL", "STATUS", "TIME_CHANGE", "GATE", "AIRPORT"};
						// SimpleCursorAdapterのコンストラクタの第五引数には
						// リストアイテムのXMLファイルの中に記述されてるid入れる
						final int[] to = {R.id.flight, R.id.schedule, R.id.terminal, R.id.status, R.id.change, R.id.gate, R.id.airport};
						SimpleCursorAdapter adapter;
						// Departure and arrival rows use different layouts, chosen by the same
						// mode flag as the fetch.
						if(getButton_dpt_arr() == 1){
							adapter = new ArrangeListAdapter(getApplicationContext(),
									R.layout.list_row, input_cursor, from,to);
							}
						else{
							adapter = new ArrangeListAdapter(getApplicationContext(),
									R.layout.list_row_arr, input_cursor, from,to);
							}

							setProgress(0);
							setProgressBarVisibility(false);

						  admob_request();

					if(!update_time.contains("できません")){
								// Brings back the button row and list if an error list replaced them.
								setContentView((View) lv.getParent());
								lv.setAdapter(adapter);
						        adapter.notifyDataSetChanged();
				        		setTitle("Airport View  : " + update_time);
				        		//最新のIDを探し、その一つ前の位置を表示
				        		int recent =DB_access.search_recent_id(input_cursor);
				        		lv.setSelection(recent-1);
								}
					else{
						cancel(true);
						}
					//終了のステータスに設定
					async_process = false;
			        reload_f =true;

					}
					else{
						setProgress(0);
						setProgressBarVisibility(false);

						// After this setContentView the buttons are no longer in the view tree, so
						// findViewById below returns null and the null check skips re-enabling
						// them.
						ListView lv2 = new ListView(getApplicationContext());
						setContentView(lv2);
						String[] mStrings = {
						"データ取得エラー",
						"データが取得できませんでした",
						"深夜は情報が提供されていません",
						"または、通信設定を確認ください",
						};
		                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
		                		R.layout.list_row_err, R.id.errstat, mStrings);

		                // ListViewにArrayAdapterを設定する
		                lv2.setAdapter(adapter);
				        setTitle("Airport View  : " + "現在データはありません");

				        lv2.setSelection(0);
				        adapter.notifyDataSetChanged();
				        reload_f =true;
				        async_process = false;
						}

			Button button_hatsu = (Button) findViewById(1);
			Button button_chaku = (Button) findViewById(2);
			Button button_koushin = (Button) findViewById(3);


			// Only button_hatsu is checked. All three buttons are added and removed together, so
			// the other two are present exactly when it is.
			if(button_hatsu!=null){
				button_hatsu.setEnabled(true);
				button_chaku.setEnabled(true);
				button_koushin.setEnabled(true);

				button_hatsu.setClickable(true);
				button_chaku.setClickable(true);
				button_koushin.setClickable(true);

			switch(getButton_dpt_arr()){
			case 1:
				button_hatsu.setSelected(true);
			    button_chaku.setSelected(false);
			    button_koushin.setSelected(false);
			    break;
			case 2:
				button_hatsu.setSelected(false);
			    button_chaku.setSelected(true);
			    button_koushin.setSelected(false);
			    break;
			case 3:
				button_hatsu.setSelected(false);
			    button_chaku.setSelected(false);
			    button_koushin.setSelected(false);
			    break;
			}

			button_hatsu.setSelected(false);
		    button_chaku.setSelected(false);
		    button_koushin.setSelected(false);

		    // Restores the colors that onCreate and onClick set to gray while the buttons were
		    // disabled.
		    button_hatsu.setTextColor(Color.RED);
		    button_chaku.setTextColor(Color.BLUE);
		    button_koushin.setTextColor(Color.GREEN);
		}
		}

		}

	//更新時間を転送
	public static void set_update_time(String ans_txt){
		// Called from outside this class; onPostExecute reads the value for the title and for the
		// できません check.
		update_time = ans_txt;
		}

	/**
	 * Flags with static accessors, so other classes can share them without an activity instance.
	 */
	public static boolean isDb_set_progress() {
		return db_set_progress;
	}

	public static void setDb_set_progress(boolean dbSetProgress) {
		db_set_progress = dbSetProgress;
	}

	public static boolean isCancelled_flag() {
		return cancelled_flag;
	}

	public static void setCancelled_flag(boolean cancelledFlag) {
		cancelled_flag = cancelledFlag;
	}


	/**
	 * Static, so code without the activity instance can read the current mode.
	 */
	public static int getButton_dpt_arr() {
		return clicked_button;
	}

	//リストビューの行状態の変化処理
    static class ArrangeListAdapter extends SimpleCursorAdapter
    {
        // コンストラクタ
        public ArrangeListAdapter(final Context context,
                final int layout, final Cursor cursor, final String[] from,
                final int[] to)
        {
            super(context, layout, cursor, from, to);
            // With this binder, the STATUS column goes through ArrangeListViewBinder; every other
            // column keeps SimpleCursorAdapter's default text binding.
            setViewBinder(new ArrangeListViewBinder());
        }
        static class ArrangeListViewBinder implements ViewBinder
        {
           @Override
           public boolean setViewValue(final View view, final Cursor cursor,
                   final int columnIndex)
          {
        	   //ステータスの内容によって文字色を切り替える
             if (columnIndex == cursor.getColumnIndex("STATUS")){
            	 // The first matching keyword picks the color: 出発済み or 到着済み red, 搭乗中 yellow, 手続中
            	 // cyan, 飛行中 blue, 離陸中 or 着陸中 green, anything else magenta. For example, a status
            	 // containing both 搭乗中 and 飛行中 turns yellow.
            	 String param = cursor.getString(columnIndex);
           		if(param.contains("出発済み") ||param.contains("到着済み")){
           				((TextView) view).setTextColor(Color.RED);
            		}

            		else if(param.contains("搭乗中")){
            			((TextView) view).setTextColor(Color.YELLOW);
                		}
            		else if(param.contains("手続中")){
            			((TextView) view).setTextColor(Color.CYAN);
            			}

            		else if(param.contains("飛行中")){
            			((TextView) view).setTextColor(Color.BLUE);
            			}
            		else if(param.contains("離陸中")||param.contains("着陸中") ){
            			((TextView) view).setTextColor(Color.rgb(102, 255, 0));
            			}
            		else{
                		((TextView) view).setTextColor(Color.MAGENTA);
            			}
					((TextView) view).setText(param);

					// Returning true tells the adapter this column is already bound, so it does
					// not overwrite the text or color.
					return true;
        		}

             else{
            	 // False makes SimpleCursorAdapter bind this column itself as plain text.
            	 return false;
        		 }
            }
        }
    }


}
