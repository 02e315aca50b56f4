/*
 * Checks the flight screen that a tapped row of the main or search list opens. info follows the
 * tap to Flight_Activity, checks the page it loads and its two script interfaces, and returns the
 * comma-separated line that the page's script reads. The tests compare that line, or its state
 * field, with what the pinned noon clock gives.
 */
package com.cyneria.airportview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;

public class FlightTest extends AppTest {

	/** Taps a row and returns the line that the flight screen's page reads from window.roid. */
	static String info(ListView list, int position) {
		// The flight screen is built from the very intent that the row's item click started.
		Flight_Activity flight = start(Flight_Activity.class, tap(list, position));
		WebView page = (WebView) flight.findViewById(R.id.webview);
		assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(shadowOf(page).getJavascriptInterface("Toaster") instanceof Toaster);
		return ((Flight_Activity.JsObj) shadowOf(page).getJavascriptInterface("roid")).get_info();
	}

	/** The progress fraction or state word of get_info's line. */
	static String state(ListView list, int position) {
		// In the JAL529 line, splitting at commas puts "<i>JAL529" at 0, the coordinates at 4 and
		// 5, the times at 6 and 7, and the state word at 8.
		return info(list, position).split(",")[8];
	}

	@Test
	public void a_tapped_row_opens_the_flight_screen_with_its_page() throws Exception {
		serve("pages");
		Airportview_Activity main = start_main();

		assertEquals("<i>JAL529, 新千歳, 出発前, 6,42.78822,141.68149,21:00,--,出発前,1</i>",
				info(Airportview_Activity.lv, 6));
		InputStream asset = main.getAssets().open("index.html");
		// The \A delimiter makes next() return the whole asset, which ties the page's script to
		// the roid interface's get_info.
		assertTrue(new Scanner(asset, "UTF-8").useDelimiter("\\A").next().contains("window.roid.get_info()"));
	}

	@Test
	public void a_tapped_search_result_opens_the_flight_screen() throws Exception {
		serve("pages");
		Airportview_Activity main = start_main();
		Search_Activity search = SearchTest.open_search(main);
		SearchTest.search(search, true, false, false);

		assertEquals("<i>SKY703, 新千歳, 到着済み, 0,42.78822,141.68149,09:00,09:20,到着済み,1</i>",
				info((ListView) search.findViewById(R.id.listView1), 0));
	}

	@Test
	public void departure_state_follows_the_flight_time() throws Exception {
		serve("pages");
		start_main();
		ListView list = Airportview_Activity.lv;
		assertEquals("到着済み", state(list, 1));
		assertEquals("着陸中", state(list, 2));
		// Row 3 is in progress, so field 8 holds a fraction instead of a word; it is parsed and
		// compared within 0.01.
		assertEquals(50f / 90f, Float.parseFloat(state(list, 3)), 0.01f);
		assertEquals("離陸中", state(list, 4));
		assertEquals("出発前", state(list, 5));
	}

	@Test
	public void arrival_state_counts_back_from_the_arrival_time() throws Exception {
		serve("pages");
		click(start_main(), 2);
		ListView list = Airportview_Activity.lv;
		assertEquals("到着済み", state(list, 1));
		assertEquals("着陸中", state(list, 2));
		assertEquals(30f / 90f, Float.parseFloat(state(list, 3)), 0.01f);
		assertEquals("離陸中", state(list, 4));
		String later = info(list, 5);
		assertEquals("出発前", later.split(",")[8]);
		// Arrival lines end with 2, where the departure lines above end with 1.
		assertTrue(later.endsWith(",2</i>"));
	}
}
