package com.cyneria.airportview;

import android.content.Context;
import android.util.Log;

public class LogJS {

	private Context context;
	
	public LogJS(Context context) {
		this.context = context;
	}

	/**
	 * Writes the text from the page to logcat under the tag FromJS.
	 */
	public void show(String text) {
		Log.d("FromJS", text);
    }

}
