/*
 * Stand-in for the maps add-on's MapActivity (stubs/): a plain Activity whose subclasses say
 * whether a route is shown. It draws no map.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
