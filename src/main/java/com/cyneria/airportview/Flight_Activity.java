/*
 * Shows one flight's progress on a WebView page loaded from index.html in the app's assets, with a
 * banner ad added above it. The flight's details come in as intent extras. Page JavaScript calls
 * get_info through the object registered as roid. get_info looks the airport up in two maps, turns
 * the current time into a progress fraction or a status label, and returns everything as one
 * comma-joined string wrapped in <i> tags. onCreate fills the duration map before the page loads,
 * and the static ad view lives from onCreate to onDestroy.
 */
package com.cyneria.airportview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.maps.MapActivity;
import com.cyneria.Common.Time_info;

import java.util.HashMap;
import java.util.TimeZone;

public class Flight_Activity extends MapActivity {
    
	private static AdView adView2 = null;
	public String radio_selection;
	/**
	 * Flight minutes per airport name, stored as strings. get_info multiplies a value by 60,000,
	 * so "90" becomes 5,400,000 ms. A name missing here makes Long.valueOf throw
	 * NumberFormatException in get_info.
	 */
	public static HashMap<String, String> airport_hours = new HashMap<String, String>();
	
	/**
	 * Two comma-joined decimals per airport name, copied unchanged into get_info's result. Keys
	 * must match the AIRPORT extra exactly; a missing name prints as "null".
	 */
	public HashMap<String, String> airport_loc = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		adView2 = new AdView(this, AdSize.BANNER, Airportview_Activity.MY_AD_UNIT_ID);
		
		set_airport_hours();
		
		airport_loc.put("新千歳", "42.78822,141.68149");
		airport_loc.put("旭川", "43.672093,142.453494");
		airport_loc.put("奄美大島", "28.433298,129.707851");
		airport_loc.put("岡山", "34.760636,133.853409");
		airport_loc.put("沖縄", "26.206756,127.650672");
		airport_loc.put("関西", "34.436239,135.246506");
		airport_loc.put("宮古島", "24.782371,125.297356");
		airport_loc.put("宮崎", "31.873695,131.441159");
		airport_loc.put("釧路", "43.045809,144.196329");
		airport_loc.put("熊本", "32.835174,130.857682");
		airport_loc.put("広島", "34.440681,132.919292");
		airport_loc.put("高松", "34.219609,134.018698");
		airport_loc.put("高知", "33.548155,133.674173");
		airport_loc.put("佐賀", "33.1539,130.30298");
		airport_loc.put("札幌", "42.78822,141.681404");
		airport_loc.put("三宅島", "34.074097,139.559798");
		airport_loc.put("三沢八戸", "40.697039,141.387649");
		airport_loc.put("山形", "38.411332,140.366392");
		airport_loc.put("山口宇部", "33.935029,131.275291");
		airport_loc.put("鹿児島", "31.80209,130.715504");
		airport_loc.put("秋田", "39.612631,140.22018");
		airport_loc.put("出雲", "35.415915,132.885947");
		airport_loc.put("女満別", "43.882181,144.158993");
		airport_loc.put("小松", "36.402702,136.413589");
		airport_loc.put("庄内", "38.816606,139.787722");
		airport_loc.put("松山", "33.829393,132.704287");
		airport_loc.put("神戸", "34.637798,135.228481");
		airport_loc.put("青森", "40.738868,140.688729");
		airport_loc.put("石垣", "24.346119,124.184389");
		airport_loc.put("帯広", "42.733522,143.212366");
		airport_loc.put("大館能代", "40.196282,140.372057");
		airport_loc.put("大阪", "34.791303,135.441663");
		airport_loc.put("大島", "34.78262,139.363375");
		airport_loc.put("大分", "33.478131,131.732554");
		airport_loc.put("稚内", "45.39958,141.797533");
		airport_loc.put("中標津", "43.574173,144.954815");
		airport_loc.put("長崎", "32.915369,129.921827");
		airport_loc.put("鳥取", "35.527267,134.1677");
		airport_loc.put("徳島", "34.139017,134.594665");
		airport_loc.put("南紀白浜", "33.662693,135.360317");
		airport_loc.put("能登", "37.294847,136.957111");
		airport_loc.put("萩・石見", "34.679417,131.796541");
		airport_loc.put("函館", "41.776401,140.815673");
		airport_loc.put("八丈島", "33.116293,139.782776");
		airport_loc.put("富山", "36.643941,137.18924");
		airport_loc.put("福岡", "33.596676,130.448399");
		airport_loc.put("米子", "35.500754,133.245213");
		airport_loc.put("北九州", "33.841049,131.032133");
		airport_loc.put("紋別", "44.307267,143.407545");
		airport_loc.put("久米島", "26.365264,126.717078");
		airport_loc.put("羽田", "35.549093,139.783838");
		airport_loc.put("岩国", "34.0842,132.1449");
		airport_loc.put("名古屋（中部）", "34.8583,136.805278");
		

		setContentView(R.layout.flight);
 
        LinearLayout flight_ad = (LinearLayout)findViewById(R.id.flight_ad);
        flight_ad.addView(adView2, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // Runs after adView2 is created and attached, because admob_request reads that static
        // field.
        admob_request();
        
		WebView wv = (WebView)findViewById(R.id.webview);
// Androidシステム側(java) と JavaScript でやりとりするためのクラスのインスタンスを生成
		JsObj jo = new JsObj(this);
// JavaScript と連携するためのオブジェクトついかする
		wv.addJavascriptInterface(jo,"roid");
		// getSimpleName gives "Toaster", so page scripts call Toaster.show to log text.
		wv.addJavascriptInterface(new Toaster(this), Toaster.class.getSimpleName());
// JavaScriptを有効にする
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setJavaScriptEnabled(true);
		
// htmlファイルを読み込み
		wv.loadUrl("file:///android_asset/index.html");

	}
	
	class JsObj {
		   String ap = "新千歳";
		   String loc = "42.78822,141.68149";
		   String locate = "";
		   private Context con;

		   public JsObj(Context con) {
		               this.con = con;
		   }

		   /**
		    * The flight extras are read from the starting intent on each call, so each call from
		    * the page reflects the current time.
		    */
		   public String get_info(){
			   
			   locate = "42.7882,141.68149";
			   
			   Intent intent = getIntent();
			   String getFlight = intent.getStringExtra("FLIGHT");
			   String getAirport = intent.getStringExtra("AIRPORT");
			   String getStatus = intent.getStringExtra("STATUS");
			   String getSche = intent.getStringExtra("TIME_SCHE");
			   String getChg = intent.getStringExtra("TIME_CHANGE");
			   
			   String getPosition = intent.getStringExtra("position");
			   
			   locate = airport_loc.get(getAirport);
			   
			   String hour = airport_hours.get(getAirport);
			   
				Long hour_mills = Long.valueOf(hour) * 60 * 1000;
				
				TimeZone tz = TimeZone.getDefault();
				
				// 変更時刻が未定なら予定時刻を使う
				String start_hour = Time_info.CheckChange(getChg, getSche);
				
				// Both times are shifted by the default zone's raw offset, which excludes daylight
				// saving. current_of_today is measured from Time_info's start of today.
				Long start_mill = Time_info.chgHMtomills(start_hour) + tz.getRawOffset();
				long current_time_mill = System.currentTimeMillis() + tz.getRawOffset();
				long today_start = Time_info.StartofTodayMills();
				long current_of_today = current_time_mill - today_start;
	    		
	    		int selected_button = Airportview_Activity.getButton_dpt_arr();
	    		String now;
	    		
	    		// For mode 1, start_mill is treated as the start of the flight, with a 10-minute
	    		// (600,000 ms) take-off or landing window at each end. Between the windows the
	    		// result is the fraction flown. Example: a 90-minute flight (5,400,000 ms) checked
	    		// 40 minutes after start gives (2,400,000 - 600,000) / 5,400,000 ≈ 0.333.
	    		if (Airportview_Activity.getButton_dpt_arr() == 1){
				
				
				if (current_of_today > start_mill + 600000 && current_of_today < (start_mill + hour_mills - 600000)){
					
					
				
					now = Float.toString(((float)current_of_today - (float)start_mill - (float)600000)  / (float)hour_mills);
					
				} else if (current_of_today < (start_mill + 600000) && current_of_today >= start_mill){
					
					now = "離陸中";
					
				} else if (current_of_today >= start_mill + hour_mills) {
					
					now = "到着済み";
					
				} else if (current_of_today > (start_mill + hour_mills -600000) && current_of_today < (start_mill + hour_mills)){
					
					now = "着陸中";
					
				} else if (current_of_today < start_mill){
					
					now = "出発前";
					
				} else if (getStatus.trim().equals("欠航")){
					
					now = "欠航";
					
				}else{
					
					now = "情報なし";
				}
				
	    		} else {
	    			
	    			// In other modes, start_mill is treated as the end of the flight after
	    			// Time_info.hiduke_matagi adjusts it. The fraction is the share of flight time
	    			// left before the final 10 minutes. Example: 90 minutes long and 40 minutes
	    			// before start_mill gives (2,400,000 - 600,000) / 5,400,000 ≈ 0.333.
	    			start_mill = Time_info.hiduke_matagi(start_hour,start_mill);
	    			
	    			
	    			if (current_of_today < start_mill - 600000 && current_of_today > start_mill - hour_mills + 600000){
						
						
					
						now = Float.toString(((float)start_mill - (float)current_of_today  - (float)600000)  / (float)hour_mills);
						
					} else if (current_of_today > (start_mill - 600000) && current_of_today < start_mill){
						
						now = "着陸中";
						
					} else if (current_of_today >= today_start) {
						
						now = "到着済み";
						
					} else if (current_of_today < start_mill - hour_mills + 600000 && current_of_today >= start_mill - hour_mills){
						
						now = "離陸中";
						
					} else if (current_of_today < start_mill - hour_mills){
						
						now = "出発前";
						
					} else if (getStatus.trim().equals("欠航")){
						
						now = "欠航";
						
					}else{
						
						now = Float.toString(((float)start_mill - (float)current_of_today  - (float)600000)  / (float)hour_mills);
						
						// A negative remaining fraction means the end time has passed, so the
						// arrived label replaces the number.
						if (Float.parseFloat(now)<0){
							now = "到着済み";
						}
					}
	    			
	    			
	    		}
	    		
	    		// The first three fields are joined with ", " and the rest with ",". locate holds
	    		// its own comma, so it fills two slots, and the mode value comes last.
	    		return "<i>" + getFlight + ", " + getAirport + ", "
	    		+ getStatus + ", " + getPosition + "," + locate + "," + getSche + "," + getChg + "," + now + "," + selected_button  + "</i>";
	    	   
		   }
		  
		   /**
		    * Returns the same string as get_info, whatever top and end are.
		    */
		   public String airport(String top, String end){
			   
			   return this.get_info();
			   
		   }

	}
	
	/**
	 * adView2 must have been created in onCreate and not yet cleared by onDestroy.
	 */
	public static void admob_request(){
		
		AdRequest ar = new AdRequest();
		
		adView2.loadAd(ar);
		
	}
	
    /**
     * put overwrites existing keys, so calling this on every onCreate leaves the map's contents
     * the same.
     */
    public static void set_airport_hours(){
    	
    	airport_hours.put("新千歳", "90");
    	airport_hours.put("旭川", "105");
    	airport_hours.put("奄美大島", "190");
    	airport_hours.put("岡山", "75");
    	airport_hours.put("沖縄", "160");
    	airport_hours.put("関西", "75");
    	airport_hours.put("宮古島", "230");
    	airport_hours.put("宮崎", "105");
    	airport_hours.put("釧路", "95");
    	airport_hours.put("熊本", "110");
    	airport_hours.put("広島", "85");
    	airport_hours.put("高松", "75");
    	airport_hours.put("高知", "80");
    	airport_hours.put("佐賀", "115");
    	airport_hours.put("札幌", "90");
    	airport_hours.put("三宅島", "45");
    	airport_hours.put("三沢八戸", "75");
    	airport_hours.put("山形", "60");
    	airport_hours.put("山口宇部", "100");
    	airport_hours.put("鹿児島", "110");
    	airport_hours.put("秋田", "65");
    	airport_hours.put("出雲", "90");
    	airport_hours.put("女満別", "110");
    	airport_hours.put("小松", "60");
    	airport_hours.put("庄内", "60");
    	airport_hours.put("松山", "85");
    	airport_hours.put("神戸", "75");
    	airport_hours.put("青森", "75");
    	airport_hours.put("石垣", "240");
    	airport_hours.put("帯広", "95");
    	airport_hours.put("大館能代", "75");
    	airport_hours.put("大阪", "70");
    	airport_hours.put("大島", "40");
    	airport_hours.put("大分", "105");
    	airport_hours.put("稚内", "110");
    	airport_hours.put("中標津", "110");
    	airport_hours.put("長崎", "115");
    	airport_hours.put("鳥取", "75");
    	airport_hours.put("徳島", "80");
    	airport_hours.put("南紀白浜", "70");
    	airport_hours.put("能登", "60");
    	airport_hours.put("萩・石見", "90");
    	airport_hours.put("函館", "85");
    	airport_hours.put("八丈島", "55");
    	airport_hours.put("富山", "65");
    	airport_hours.put("福岡", "110");
    	airport_hours.put("米子", "80");
    	airport_hours.put("北九州", "95");
    	airport_hours.put("紋別", "105");
    	airport_hours.put("久米島", "210");
    	airport_hours.put("羽田", "0");
    	airport_hours.put("岩国", "95");
    	airport_hours.put("名古屋（中部）", "58");

   
    }
	
	
	
	/**
	 * MapActivity requires this override; false reports that no route is shown.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onStop(){
		
		super.onStop();
		// Finishing on stop ends the screen when it is left, so returning needs a new start with
		// fresh intent extras.
		finish();
	}

	@Override
	protected void onDestroy(){
		// The static banner is released with the screen that made it.
		adView2.destroy();
		adView2 = null;
		super.onDestroy();
	}
	
}
