/*
 * Drives the main screen through loading, switching direction, reloading, failing and its menu.
 * Each result is checked in the static database that Airportview_Activity fills and in its static
 * list view lv. Under AppTest's paused executor, each fetch happens only at run_task. The tests
 * press views 1, 2 and 3 as the departure, arrival and reload controls.
 */
package com.cyneria.airportview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import com.google.ads.AdView;

public class MainScreenTest extends AppTest {

	/** The first value that a query of the main screen's database answers. */
	static String first(String sql, String... args) {
		// Reads the first column of the first row, so the query must return at least one row for
		// getString to have a value.
		Cursor c = Airportview_Activity.db.rawQuery(sql, args);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	static int count(String table) {
		// The table name is joined into the SQL text because SQLite binds only values, not table
		// names; the callers pass fixed names.
		return Integer.parseInt(first("SELECT count(*) FROM " + table));
	}

	@Test
	public void departures_are_fetched_stored_and_listed_by_time() throws Exception {
		serve("pages");
		Airportview_Activity main = start_main();

		ListView list = Airportview_Activity.lv;
		assertEquals(7, count("HND_DPT1"));
		assertEquals(7, count("HND_DPT2"));
		assertEquals(Arrays.asList("ANA241", "SKY703", "JAL505", "ANA57", "JAL113", "JAL903", "JAL529"),
				column(list, R.id.flight));
		assertEquals("09:20", column(list, R.id.change).get(1));
		assertEquals("Airport View  : 2026年12月18日 12:00 現在", main.getTitle().toString());
		TextView departed = (TextView) row(list, 0).findViewById(R.id.status);
		assertEquals("出発済み", departed.getText().toString());
		// A departed flight's status is drawn red, and row 5 (JAL903) is drawn yellow.
		assertEquals(Color.rgb(255, 0, 0), departed.getCurrentTextColor());
		TextView boarding = (TextView) row(list, 5).findViewById(R.id.status);
		assertEquals(Color.rgb(255, 255, 0), boarding.getCurrentTextColor());
		// Views 1 to 3 are enabled after the fetch's onPostExecute has run.
		for (int id = 1; id <= 3; id++) {
			assertTrue(main.findViewById(id).isEnabled());
		}
	}

	@Test
	public void arrivals_are_listed_with_their_row_and_departures_come_back() throws Exception {
		serve("pages");
		Airportview_Activity main = start_main();

		click(main, 2);
		assertEquals(6, count("HND_ARR1"));
		assertEquals(Arrays.asList("ANA244", "JAL114", "ANA246", "JAL502", "ANA22", "JAL918"),
				column(Airportview_Activity.lv, R.id.flight));
		assertEquals(R.layout.list_row_arr, layout_of(Airportview_Activity.lv));

		click(main, 1);
		assertEquals("ANA241", column(Airportview_Activity.lv, R.id.flight).get(0));
		assertEquals(R.layout.list_row, layout_of(Airportview_Activity.lv));
	}

	/**
	 * Reads the adapter's mLayout field to tell which row layout it inflates: list_row for
	 * departures and list_row_arr for arrivals, as asserted.
	 */
	static int layout_of(ListView list) {
		return (Integer) ReflectionHelpers.getField(list.getAdapter(), "mLayout");
	}

	@Test
	public void reload_fetches_the_same_direction_again_without_doubling() throws Exception {
		serve("pages");
		Airportview_Activity main = start_main();
		click(main, 2);

		// Pressing 3 refetches the current direction, arrivals; the count staying at 6 shows that
		// the table is refilled, not appended to.
		click(main, 3);
		assertEquals(6, count("HND_ARR1"));
		assertEquals(6, Airportview_Activity.lv.getAdapter().getCount());

		// The menu's reload does the same for HND_ARR2 once run_task lets the task run.
		shadowOf(main).clickMenuItem(R.id.reload);
		run_task();
		assertEquals(6, count("HND_ARR2"));
		assertEquals(6, Airportview_Activity.lv.getAdapter().getCount());
	}

	@Test
	public void a_page_without_a_table_ends_in_the_error_list_and_a_reload_brings_the_list_back() throws Exception {
		serve("notable");
		Airportview_Activity main = start_main();
		assert_error_list(main);
		// The first server is stopped and a new one starts on another port; serve points the proxy
		// properties at it, so the reload reaches it.
		server.stop();
		serve("pages");
		shadowOf(main).clickMenuItem(R.id.reload);
		run_task();
		assertTrue(Airportview_Activity.lv.isShown());
		assertEquals(7, Airportview_Activity.lv.getAdapter().getCount());
		assertTrue(main.findViewById(1).isEnabled());
	}

	@Test
	public void no_answer_from_the_server_ends_in_the_error_list() throws Exception {
		// Opening and closing a socket on port 0 leaves a port that nothing listens on, so the
		// app's request through the proxy is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		proxy(closed.getLocalPort());
		assert_error_list(start_main());
	}

	static void assert_error_list(Airportview_Activity main) {
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// On failure the error list is set as the content view, so it is the content's first
		// child.
		ListView errors = (ListView) content.getChildAt(0);
		assertEquals("データ取得エラー", ((TextView) row(errors, 0).findViewById(R.id.errstat)).getText().toString());
		assertEquals(4, errors.getAdapter().getCount());
		assertEquals("Airport View  : 現在データはありません", main.getTitle().toString());
		assertEquals(Arrays.asList(R.id.reload, R.id.search, R.id.finish), menu_of(main));
	}

	static String status(String flight) {
		// UNION ALL over the departure and arrival tables lets one helper read a flight from
		// either direction, and first takes the first match.
		return first("SELECT STATUS FROM HND_DPT2 WHERE FLIGHT = ? UNION ALL SELECT STATUS FROM HND_ARR2 WHERE FLIGHT = ?",
				flight, flight);
	}

	@Test
	public void empty_departure_status_is_estimated_from_the_flight_time() throws Exception {
		serve("pages");
		start_main();
		assertEquals("出発前", status("JAL529"));
		assertEquals("離陸中", status("JAL113"));
		// ANA57's status is stored as a progress fraction near 50/90 instead of a word, given the
		// noon clock.
		assertEquals(50f / 90f, Float.parseFloat(status("ANA57")), 0.01f);
		assertEquals("着陸中", status("JAL505"));
		assertEquals("到着済み", status("SKY703"));
		assertEquals("出発済み", status("ANA241"));
	}

	@Test
	public void empty_arrival_status_is_estimated_from_the_arrival_time() throws Exception {
		serve("pages");
		click(start_main(), 2);
		assertEquals("出発前", status("JAL918"));
		assertEquals("離陸中", status("ANA22"));
		assertEquals("飛行中", status("JAL502"));
		assertEquals("着陸中", status("ANA246"));
		assertEquals("到着済み", status("JAL114"));
	}

	static ArrayList<Integer> menu_of(Airportview_Activity main) {
		RoboMenu menu = new RoboMenu(main);
		// A fresh RoboMenu is filled only by onPrepareOptionsMenu, so the listed ids are the ones
		// the screen offers in its current state.
		main.onPrepareOptionsMenu(menu);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < menu.size(); i++) ids.add(menu.getItem(i).getItemId());
		return ids;
	}

	@Test
	public void options_menu_follows_loading_and_finish_ends_the_screen() throws Exception {
		serve("pages");
		Airportview_Activity main = Robolectric.setupActivity(Airportview_Activity.class);
		// The paused executor has not run the fetch yet, so the menu still shows the in-progress
		// item.
		assertEquals(Arrays.asList(R.id.reloadinProgress, R.id.finish), menu_of(main));
		run_task();
		assertEquals(Arrays.asList(R.id.reload, R.id.search, R.id.finish), menu_of(main));

		shadowOf(main).clickMenuItem(R.id.finish);
		assertTrue(main.isFinishing());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void main_and_flight_screens_carry_the_ad_banner() throws Exception {
		serve("pages");
		ActivityController<Airportview_Activity> controller = Robolectric.buildActivity(Airportview_Activity.class).setup();
		run_task();
		ViewGroup screen = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(screen.getChildAt(0) instanceof AdView);
		assertEquals(50, screen.getChildAt(0).getHeight());
		assertTrue(screen.getChildAt(1).getHeight() > 0);
		ListView list = Airportview_Activity.lv;
		assertEquals(list, screen.getChildAt(2));
		assertTrue(list.getHeight() > 0 && list.getChildCount() == 7 && list.getChildAt(0).getHeight() > 0);

		Flight_Activity flight = start(Flight_Activity.class, tap(list, 0));
		ViewGroup flight_ad = (ViewGroup) flight.findViewById(R.id.flight_ad);
		assertTrue(flight_ad.getChildAt(0) instanceof AdView);
		assertEquals(50, flight_ad.getHeight());
		View page = flight.findViewById(R.id.webview);
		// The WebView's frame is left to its provider, which Robolectric leaves out; the measure is its own.
		assertEquals(((View) page.getParent()).getHeight() - 50, page.getMeasuredHeight());
		controller.destroy();
	}
}
