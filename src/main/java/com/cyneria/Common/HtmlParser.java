/*
 * Downloads a flight-board page, cuts out its first HTML table and walks it with an XmlPullParser.
 * Each run of matched cells becomes one row list, and the rows are saved through DB_access and
 * returned. getXmlTags drives the work: getByteArrayFromURL supplies the raw bytes, safeNextText
 * reads each cell's text without letting a parse error end the scan, and get_flight_status_first
 * fills in a status from the schedule when the status cell is blank. Progress and the update-time
 * label are pushed into static Airportview_Activity methods as it goes.
 * Flight_Activity.set_airport_hours() is called before parsing so the airport_hours map is filled
 * before any estimate.
 */
package com.cyneria.Common;

import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.widget.ListView;

import com.cyneria.airportview.Airportview_Activity;
import com.cyneria.airportview.DB_access;
import com.cyneria.airportview.Flight_Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HtmlParser {
	/**
	 * URLから取得したHTMLのtable部分を解析し、指定したタグ要素を含む行の情報をDBへ格納してArrayListで返す
	 * 
	 * @param url_request
	 *            取得先のURL
	 * @param targetTags
	 *            読み取る対象のタグ名
	 * @return 解析した行のArrayList
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws UnsupportedEncodingException 
	 */

	public static ArrayList<String> getXmlTags(String url_request, String[] targetTags,
			Context context, ListView list) throws ParserConfigurationException,
			SAXException, UnsupportedEncodingException {

		// URLからデータを取得
		byte[] byteArray = getByteArrayFromURL(url_request);

		// 返す情報のArrayList
		ArrayList<String> result = new ArrayList<String>();
		
		// Counts completed rows; every 50th row sets the progress bar to counter*20+2900, e.g.
		// 3900 after 50 rows and 4900 after 100.
		int counter =0;	
		
		// Schedule, changed time and airport text of the row being read (cells 0, 1 and 2), kept
		// so the last cell can fall back to an estimated status.
		String getSche_now = "";
		String getChg_now = "";
		String getAirport_now = "";

		// DBへセットする配列(1行分)
		ArrayList<String> line_array = new ArrayList<String>();// 返す配列(1列)
		// All finished rows; each entry is a copy of line_array, which is reused and cleared for
		// the next row.
		ArrayList<ArrayList<String>> input_array = new ArrayList<ArrayList<String>>();// 返す配列(2次元)
		
		//空港の平均飛行時間をハッシュからセット
		Flight_Activity.set_airport_hours();


		// When the download fails nothing is written to the database, the progress-flag reset at
		// the end is skipped, and an empty list is returned.
		if (byteArray == null) {
			Log.i("getXmlTags", "URLの取得に失敗");

		} else {

			String data = new String(byteArray);
			StringBuffer buff = new StringBuffer(data);
			// Only the span from the first "<table" to the first "/table>" is parsed, so markup
			// outside the table never reaches the XML parser; if either marker is missing the
			// no-data branch runs.
			int start_point = buff.indexOf("<table");
			int end_point = buff.indexOf("/table>");
			if (start_point >= 0 && end_point >= 0) {
				String data_cliped = buff.substring(start_point - 1,
						end_point + ("/table>").length());

				// バイト配列のストリームに変換して解析を開始
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						data_cliped.getBytes("UTF-8"));

				String tag = "";
				try {

					XmlPullParser xpp = Xml.newPullParser();
					xpp.setInput(new InputStreamReader(inputStream));
					// Index of the next cell within the current row: 0 to 4 hold plain text, 5 and
					// 6 have their own placeholders, and 7 closes the row.
					int stat_count = 0;
					String ans_txt = "";

					// 読み込みを開始
					while (true) {
						// The end check reads the current event before advancing, so an
						// END_DOCUMENT returned by next() ends the loop on the following pass.
						int eventCode = xpp.getEventType();
						if (eventCode == XmlPullParser.END_DOCUMENT)
							break;
						switch (xpp.next()) {

						// タグ開始イベント
						case XmlPullParser.START_TAG:

							tag = xpp.getName();

							if (tag.equals(null))
								break;
							// Each start tag is compared with the wanted names; apart from
							// caption, the break after stat_count++ ends the search once one name
							// matches.
							for (String target : targetTags) {
								//中断フラグが立っていればループを抜ける
								if(Airportview_Activity.isCancelled_flag()){
									// While the cancel flag is set no tag is matched, so parsing
									// still runs to the end of the input but adds no further rows.
									break;
								}
								if (target.equals(tag)) {
									String ans_txt_temp = "";
									int eventType_aft;
									switch (stat_count) {
									case 5:
										// An element already at its end tag is empty and is shown
										// as 未定; otherwise the parser steps into the content
										// before reading its text, with --5 standing in when no
										// text comes back.
										eventType_aft = xpp.getEventType();
										if (eventType_aft != XmlPullParser.END_TAG) {
											xpp.next();
											ans_txt_temp = safeNextText(xpp);
											if (ans_txt_temp == "" || ans_txt_temp == null) {
												ans_txt_temp = "--5";
											}
										} else {
											ans_txt_temp = "未定";
										}

										line_array.add(ans_txt_temp);
										break;
									case 6:

										// An element with no content adds nothing to the row; one
										// whose next event is an end tag records --; other content
										// is read as text with --6 as its empty marker.
										eventType_aft = xpp.getEventType();
										if (eventType_aft != XmlPullParser.END_TAG) {
											xpp.next();
											eventType_aft = xpp.getEventType();
											if (eventType_aft != XmlPullParser.END_TAG) {
												ans_txt_temp = safeNextText(xpp);
												if (ans_txt_temp == "" || ans_txt_temp == null) {
													ans_txt_temp = "--6";
												}
											} else
												ans_txt_temp = "--";
											line_array.add(ans_txt_temp);
										}
										break;

									case 7:
										// The last cell holds the flight status; if it comes back
										// empty, a status is estimated from the schedule, changed
										// time and airport read earlier in the same row.
										ans_txt_temp = safeNextText(xpp);
										if (ans_txt_temp != null
												&& ans_txt_temp != "")
											line_array.add(ans_txt_temp);
										else {
											//運行状況が取得できていないときは運行時刻から推測
											String stat_yosoku = get_flight_status_first(getAirport_now,getSche_now ,getChg_now );
											line_array.add(stat_yosoku);
										}

										// Set to -1 so the stat_count++ below makes the next row
										// start at cell 0; the row is copied into input_array
										// before line_array is cleared for reuse.
										stat_count = -1;
										counter++;
										input_array.add((ArrayList<String>) line_array
												.clone());
										line_array.clear();
										if (counter % 50 == 0) {
											Airportview_Activity
													.set_progress((counter * 20) + 2900);
										}
										xpp.next();
										xpp.next();

										break;
									default:
										// Cells 0 to 4 are trimmed text; the first three are also
										// remembered for the status estimate in cell 7.
										ans_txt = safeNextText(xpp).trim();

										// 読み込んだstat_countに合わせて
										switch (stat_count) {
										case 0:
											getSche_now = ans_txt;
											break;
										case 1:
											getChg_now = ans_txt;
											break;
										case 2:
											getAirport_now = ans_txt;
											break;
										}

										// 0行目に更新時間が入っているのでDBへは入れない
										if (stat_count == 0
												&& ans_txt.contains("現在")) {

											// A cell 0 whose text contains 現在 is the page's
											// update-time line; it goes to the activity's label
											// and not into the row.
											if (ans_txt.contains("現在")) {
												Airportview_Activity
														.set_update_time(ans_txt);
											} else {
												Airportview_Activity
														.set_update_time("データが取得できません");
												line_array.add("NoDATA");
											}
										}

										else {
											// Empty cells are stored as -- so every column has a
											// visible value.
											if (ans_txt.length() == 0) {// 空文字の場合
												line_array.add("--");
											} else
												line_array.add(ans_txt);
										}

										// captionタグでは読み進めず次の対象タグへ
										if (target.equals("caption")) {
											// Skipping xpp.next() and stat_count++ here keeps the
											// caption from counting as a cell, so the first row's
											// columns start at 0.
											continue;
										}

										break;
									}

									xpp.next();

									stat_count++;
									break;// タグが合致した場合

								} // if(target.equals(tag))
							} // for (String target : targetTags)
							break;

						case XmlPullParser.END_DOCUMENT:

						}// switch (xpp.next())
					}// while (true)

					// All collected rows are written in one call once the document ends.
					DB_access.set_database(Airportview_Activity.db, input_array);

					result = (ArrayList<String>) input_array.clone();

					
				} catch (Exception e) {
					// On any parse error the rows finished so far are still saved and returned,
					// and the update label reports that no data could be read.
					e.printStackTrace();
					Airportview_Activity.set_update_time("データが取得できません");
					line_array.add("NoDATA");
					DB_access.set_database(Airportview_Activity.db, input_array);
					result = (ArrayList<String>) input_array.clone();
				}

			} else {
				// データなしの時または情報が見つからないときの処理
			
				Airportview_Activity.set_update_time("データが取得できません");
				
				// The returned list gets two marker strings, while the database gets one row of
				// ten -- cells.
				result.add("nodata");
				result.add("データ取得不可");

				Log.d("Yonaka!", data);
				
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				line_array.add("--");
				input_array.add((ArrayList<String>) line_array.clone());
				DB_access.set_database(Airportview_Activity.db, input_array);
			}
			// Cleared after both the parsed and the no-table paths, but not when the download
			// itself failed.
			Airportview_Activity.setDb_set_progress(false);
		}
		return result;
	}

	/**
	 * URLからバイトデータを読み出しする
	 * 
	 * @param strUrl
	 *            URL(String)
	 * @return バイト配列
	 */
	public static byte[] getByteArrayFromURL(String strUrl) {

		URL url = null;
		HttpURLConnection con = null;
		InputStream in = null;
		// Reads the response in 1024-byte chunks.
		byte[] line = new byte[1024];
		byte[] result = null;
		ByteArrayOutputStream out = null;
		long time=0;

		try {
			// URLインスタンス生成
			url = new URL(strUrl);
			// 接続オブジェクト
			con = (HttpURLConnection) url.openConnection();
			// メソッド設定
			con.setRequestMethod("GET");
			// 接続
			con.connect();

			// レスポンス取得
			in = con.getInputStream();
			// 出力ストリーム
			out = new ByteArrayOutputStream();

			while (true) {
				time++;
				// Every 200 reads the progress bar is set to reads*10, e.g. 2000 after 200 reads
				// and 4000 after 400.
				if((time%200)==0){
					Airportview_Activity.set_progress((int) (time*10));
				}
				
				int size = in.read(line);
				// A read of zero or less ends the loop and is the only place result is set, so any
				// exception leaves the method returning null.
				if (size > 0) {
					out.write(line, 0, size);
				} else {
					result = out.toByteArray();
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 終了処理
			try {
				if (con != null) {
					con.disconnect();
				}
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return result;

	}

	/**
	 * <b>※getXmlTagsで使用※</b>
	 * <p>XmlPullParser.nextText()内でエラーが起きたときは"err"を返し、終了タグまで読み進めるメソッド
	 * 
	 * @param parser
	 *            文字列を取得する対象のXmlPullParser
	 * @return パース済みのString文字列
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static String safeNextText(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		String result = "err";
		try {
			// On failure the text is "err"; the check below then moves to the next tag whenever
			// the parser is not left on an end tag.
			result = parser.nextText();
		} catch (Exception e) {
			result = "err";
			e.printStackTrace();
		}
		if (parser.getEventType() != XmlPullParser.END_TAG)
			parser.nextTag();
		return result;
	}
	
	//運行状況が表示されないときは、空港の平均飛行時間と出発時刻から推測する
	private static String get_flight_status_first(String getAirport,String getSche, String getChg ){

		//出発or到着空港が登録済みの空港であれば平均飛行時間を取得する。無ければ0
		Long airport_hour = 0L;
		String air_hour_str = new String();
		String text_out = "出発前";
		
		// Stored values are minutes: "90" becomes 5,400,000 ms. An airport not in the map leaves
		// the duration at 0, so a departure goes straight from take-off to arrived.
		air_hour_str = Flight_Activity.airport_hours.get(getAirport) ;
		if(air_hour_str !=null){
			//nullでなければ変換できる
			airport_hour = Long.valueOf(air_hour_str ) * 60L * 1000L ;
		}
		else{
			Log.d("Airportview_error","未登録の空港名があります" + getAirport);
		}
		TimeZone tz = TimeZone.getDefault();
		
		// A changed time that is not a time, such as "---" (no change) or an empty cell, leaves the
		// scheduled time.
		String start_hour = Time_info.CheckChange(getChg, getSche); //出発時間
		
		// Parsing HH:mm gives a time on the epoch day in the local zone; adding the raw offset
		// yields the time of day in milliseconds, e.g. 09:30 gives 34,200,000.
		Long start_mill = Time_info.chgHMtomills(start_hour) + tz.getRawOffset() ;//出発時間
		Long today_start = Time_info.StartofTodayMills();
		
		//出発時刻が今日の０時から3時までの場合は「昨日出発時刻が深夜の便」だと判断し、24時間後にずらす
		if(start_mill > today_start && start_mill < today_start + (60L * 60L * 1000L * 3L) ){
			start_mill = start_mill +  60L * 60L * 1000L * 24L;
		}
		
		long current_time_mill = System.currentTimeMillis() + tz.getRawOffset(); //現状時刻
		
		// Both sides carry the raw offset, so the difference is milliseconds since local midnight,
		// e.g. 10:15 gives 36,900,000, on the same scale as start_mill.
		long current_of_today = current_time_mill - today_start;//現状時刻の日付を今日に統一

		int select_radio = Airportview_Activity.getButton_dpt_arr(); //選択中のラジオボタンから分類する
		
		//出発時刻がこの日の時刻になるようにする
		start_mill = Time_info.hiduke_matagi(start_hour, start_mill);
		
		
		//出発の状態の推測
		if (select_radio == 1) {

			// For departures start_mill is the departure time: the first 10 minutes after it are
			// take-off, the last 10 minutes of the flight are landing, and between them the result
			// is the flown fraction as text. With 90 minutes, departure 09:00 and now 09:40, (40 -
			// 10) / 90 gives "0.33333334". Exactly 10 minutes after departure matches no branch
			// and yields 情報なし.
			if (current_of_today > start_mill+(60L * 10L*1000L)  && current_of_today < start_mill + airport_hour-(60L * 10L*1000L)  ) {
				//飛行中
				text_out = Float.toString(((float) current_of_today - (float) start_mill -(60.0f * 10L*1000L)  ) / airport_hour );
			} else if (current_of_today < start_mill+(60L * 10L*1000L) && current_of_today >= start_mill) {
				//離陸中
				text_out ="離陸中";
			} else if (current_of_today >= start_mill + airport_hour) {
				//到着済み
				text_out ="到着済み";
			} else if (current_of_today > start_mill + airport_hour-(60L * 10L*1000L) && current_of_today < start_mill + airport_hour) {
				//着陸中
				text_out ="着陸中";
			}else if(current_of_today < start_mill){
				//出発前
				text_out ="出発前";
			}
			else{
				//そのほか
				text_out = "情報なし";
			}
		}else{
		//到着の状態の推測
			if (current_of_today < start_mill - (10 * 60L * 1000L) && current_of_today > start_mill - airport_hour+(60L * 10L*1000L) ) {
				//飛行中
				text_out = "飛行中";
			}else if(current_of_today > start_mill - (10 * 60 * 1000L) && current_of_today <= start_mill){
					//着陸中
				text_out = "着陸中";
			}else if(current_of_today >= today_start){
				//到着済み
				text_out = "到着済み";
			}else if(current_of_today < start_mill - airport_hour +(10 * 60 * 1000L) && current_of_today >=  start_mill - airport_hour){
				//離陸中
				text_out = "離陸中";
			}else if(current_of_today < start_mill - airport_hour){
				//出発前
				text_out = "出発前";
			}						
			else{
				// In the arrival branch start_mill is the arrival time and departure is arrival
				// minus the duration; cases not caught above, including any time after arrival
				// when the duration exceeds 10 minutes, count as arrived.
				text_out = "到着済み";
			}
		}
		return text_out;
	}
}
