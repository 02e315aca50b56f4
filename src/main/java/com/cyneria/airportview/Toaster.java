/*
 * Lets page JavaScript log text: show writes it to the debug log under the tag FromJS.
 */
package com.cyneria.airportview;

import android.content.Context;
import android.util.Log;

public class Toaster {

	private Context context;
	
	public Toaster(Context context) {
		this.context = context;
	}

	public void show(String text) {
		Log.d("FromJS", text);
    }

}
