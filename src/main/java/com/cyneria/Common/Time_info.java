/*
 * Time helpers for the flight-status estimate: parsing HH:mm text, today's midnight and today's
 * clock times in milliseconds, offsets from now, and the after-midnight shift. The methods
 * returning today's values add the zone's raw offset. Values from StartofTodayMills, TodayNowMills
 * and hiduke_matagi can therefore be compared with each other, and with the current time once it
 * gets the same offset.
 */
package com.cyneria.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Time_info {

	// 時刻ミリ秒の作成メソッド

	public static CharSequence currentTime() {
		// Formats the current time in the default zone, e.g. 14:05.
		long time = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String str = sdf.format(time);
		return str;
	}

	public static CharSequence offsetTime(float hour) {
		long time = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// Hours become milliseconds before formatting, so 1.5 adds 5,400,000 ms and 23:00 turns
		// into 00:30.
		String str = sdf.format(time + (long) (1000 * hour * 60 * 60));
		return str;
	}

	/**
	 * 訂正時刻と出発時刻を比較して、訂正時刻が"---"のタイプ（空欄など時刻でないもの）の時は出発時刻を返す
	 */
	public static String CheckChange(String ans, String time_schedule) {
		// Only digits:digits counts as a time, e.g. 9:05 or 12:40; text such as "---" or ""
		// returns the schedule. A null ans throws.
		if (ans.matches("\\d+:\\d+")) {
			return ans;
		} else
			return time_schedule;

	}

	/**
	 * 現在時刻をミリ秒で返す
	 * 
	 * @return 現在時刻ミリ秒
	 */
	public static Long currentTime_mills() {
		long time = System.currentTimeMillis();
		return time;
	}

	/**
	 * HH:mm形式の時刻をミリ秒に変換する
	 * 
	 * @param String
	 *            hourmin
	 * @return 時刻ミリ秒
	 */
	public static Long chgHMtomills(String hourmin) {
		Date hm = null;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			// With no date in the pattern the parsed time falls on 1970-01-01 in the default zone,
			// so the result is small, e.g. 00:00 in UTC+9 gives -32,400,000.
			hm = sdf.parse(hourmin);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hm.getTime();
	}

	/**
	 * 本日の開始時刻をミリ秒にして返す
	 * 
	 * @return 本日0時のミリ秒時刻
	 */
	public static Long StartofTodayMills() {

		TimeZone tz = TimeZone.getDefault();
		// 現在日時を取得する (Calendarインスタンスを取得して)
		Calendar calendar = Calendar.getInstance();
		// Calendarオブジェクからの情報を取得
		int iYear = calendar.get(Calendar.YEAR);
		int iMonth = calendar.get(Calendar.MONTH);
		int iDay = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.set(Calendar.YEAR, iYear);
		calendar.set(Calendar.MONTH, iMonth);
		calendar.set(Calendar.DAY_OF_MONTH, iDay);// 計算のためにここは+0
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		long input_time_mill = calendar.getTimeInMillis();
		// With the raw offset added, System.currentTimeMillis() plus the same offset minus this
		// value gives milliseconds since local midnight.
		input_time_mill += tz.getRawOffset();

		return input_time_mill;

	}

	/**
	 * 本日の指定された時刻をミリ秒で返す
	 * 
	 * @param String
	 *            HH:mm
	 * @return 今日のhh:mmのミリ秒時刻
	 */
	public static Long TodayNowMills(String hourmin) {
		Date hm = null;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			hm = sdf.parse(hourmin);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		TimeZone tz = TimeZone.getDefault();
		// 現在日時を取得する (Calendarインスタンスを取得して)
		Calendar calendar = Calendar.getInstance();
		// Calendarオブジェクからの情報を取得
		int iYear = calendar.get(Calendar.YEAR);
		int iMonth = calendar.get(Calendar.MONTH);
		int iDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Only hour and minute come from the parsed text; year, month and day come from today.
		int iHour = hm.getHours();
		int iMinute = hm.getMinutes();

		calendar.set(Calendar.YEAR, iYear);
		calendar.set(Calendar.MONTH, iMonth);
		calendar.set(Calendar.DAY_OF_MONTH, iDay);// 計算のためにここは+0
		calendar.set(Calendar.HOUR_OF_DAY, iHour);
		calendar.set(Calendar.MINUTE, iMinute);
		calendar.set(Calendar.SECOND, 0);

		long input_time_mill = calendar.getTimeInMillis();
		input_time_mill += tz.getRawOffset();

		return input_time_mill;

	}

	/**
	 * 現在時刻から指定された時間後をミリ秒で返す
	 * 
	 * @param double hour
	 * @return ミリ秒時刻
	 */
	public static Long offsetTime_mills(double hour) {
		long time = System.currentTimeMillis();
		return (int) (1000 * hour * 60 * 60) + time;
	}

	/**
	 * フライト時間設定で選択された値をミリ秒に変換して返す
	 * 
	 * @param String
	 *            input
	 * @return ミリ秒(時間)
	 */
	public static Long chg_millisec(String input) {
		// Hours as text to milliseconds, e.g. "2" gives 7,200,000; non-numeric text throws
		// NumberFormatException.
		Long millisec = Long.valueOf(input) * 1000 * 60 * 60;
		return millisec;
	}

	/**
	 * 現在以降の時刻か判定するメソッド
	 * 
	 * @param String
	 *            start_begin_hours
	 * @return boolean
	 */

	public static boolean check_recent_time(String start_begin_hours) {
		
		// タイムゾーン
		TimeZone tz = TimeZone.getDefault();

		String[] hour_min = { "", "" };

		// Expects H:mm text; without a colon hour_min[1] does not exist and the call throws.
		hour_min = start_begin_hours.split(":");
		Calendar calendar = Calendar.getInstance();
		long current_time_mill = System.currentTimeMillis();
		current_time_mill += tz.getRawOffset();

		int check_date = calendar.get(Calendar.DATE);
		int check_hour = 0;
		check_hour = Integer.parseInt(hour_min[0]);

		// Calendarオブジェクトに情報をセット
		calendar.set(Calendar.DATE, check_date);
		calendar.set(Calendar.HOUR_OF_DAY, check_hour);
		calendar.set(Calendar.MINUTE, Integer.parseInt(hour_min[1]));

		long input_time_mill = calendar.getTimeInMillis();
		input_time_mill += tz.getRawOffset();

		// The raw offsets on both sides cancel, so the result is true when the given time today is
		// at or after now, e.g. at 14:00 "23:00" is true and "13:59" false.
		Long unit_mill = input_time_mill - current_time_mill;
		if (unit_mill >= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 出発時刻が本日0時から3時までの場合は日をまたぐ深夜便とみなし、24時間後の時刻にする
	 * 
	 * @param String
	 *            start_hour
	 * @return 出発時刻ミリ秒
	 */

	public static Long hiduke_matagi(String start_hour,Long start_mill){
		
		// Both values carry the same raw offset, so the test is on clock time alone: 00:00 through
		// 03:00 inclusive get 86,400,000 added, e.g. 02:59 is shifted and 03:01 is not.
		Long chkTim_Long = Time_info.TodayNowMills(start_hour);//出発時間
		Long Start_from_today_mills = Time_info.StartofTodayMills();//本日0時
		
		if(chkTim_Long >= Start_from_today_mills && chkTim_Long <=  Start_from_today_mills + (60L * 60L * 1000L * 3L))
			start_mill = start_mill + (60L * 60L * 1000L * 24L); 
		return start_mill;
	}
}
