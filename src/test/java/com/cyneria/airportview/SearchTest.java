/*
 * Checks the search screen that the main screen's search menu item opens. search sets the three
 * filter check boxes, presses the search button and reads back the flight column, with no run_task
 * in between. The tests cover the spinner choices taken from the loaded flights, each filter alone
 * and together, and the result count in the button text. They also check that after a switch to
 * arrivals the search reads the arrival data.
 */
package com.cyneria.airportview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SearchTest extends AppTest {

	/** The search screen as the main screen's menu 検索 starts it. */
	static Search_Activity open_search(Airportview_Activity main) {
		shadowOf(main).clickMenuItem(R.id.search);
		// The screen is built from the intent that the menu click started, as the app itself would
		// receive it.
		return start(Search_Activity.class, shadowOf(main).getNextStartedActivity());
	}

	static ArrayList<String> items(Adapter adapter) {
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) texts.add(adapter.getItem(i).toString());
		return texts;
	}

	/** Sets the check boxes, presses 検索 and returns the flights listed. */
	static ArrayList<String> search(Search_Activity search, boolean airport, boolean airline, boolean flight) {
		((CheckBox) search.findViewById(R.id.checkBox1)).setChecked(airport);
		((CheckBox) search.findViewById(R.id.checkBox2)).setChecked(airline);
		((CheckBox) search.findViewById(R.id.checkBox3)).setChecked(flight);
		search.findViewById(R.id.button_search).performClick();
		return column((ListView) search.findViewById(R.id.listView1), R.id.flight);
	}

	static String button(Search_Activity search) {
		return ((Button) search.findViewById(R.id.button_search)).getText().toString();
	}

	@Test
	public void search_lists_the_loaded_choices_and_finds_an_airports_flights() throws Exception {
		serve("pages");
		Search_Activity search = open_search(start_main());

		Spinner airports = (Spinner) search.findViewById(R.id.spinner1);
		assertEquals(Arrays.asList("新千歳", "福岡", "沖縄", "大阪"), items(airports.getAdapter()));
		assertEquals(Arrays.asList("JAL", "ANA", "SKY"),
				items(((Spinner) search.findViewById(R.id.spinner2)).getAdapter()));
		// The flight box offers one suggestion for each departure loaded, seven here.
		assertEquals(7, ((AutoCompleteTextView) search.findViewById(R.id.autoCompleteTextView1)).getAdapter().getCount());

		// Index 3 is 大阪, and JAL113 is the one departure matching it.
		airports.setSelection(3);
		assertEquals(Arrays.asList("JAL113"), search(search, true, false, false));
		assertTrue(button(search).contains("1件見つかりました"));
	}

	@Test
	public void search_filters_by_flight_and_by_airline_and_tells_when_nothing_matches() throws Exception {
		serve("pages");
		Search_Activity search = open_search(start_main());
		AutoCompleteTextView flight = (AutoCompleteTextView) search.findViewById(R.id.autoCompleteTextView1);

		// The spaces around ANA57 do not stop the match.
		flight.setText(" ANA57 ");
		assertEquals(Arrays.asList("ANA57"), search(search, true, false, true));

		((Spinner) search.findViewById(R.id.spinner2)).setSelection(1);
		// Index 1 of the airline spinner is ANA; with the airport and flight checks off, only the
		// airline filters, giving ANA's two flights in list order.
		assertEquals(Arrays.asList("ANA241", "ANA57"), search(search, false, true, false));

		flight.setText("JAL505");
		((Spinner) search.findViewById(R.id.spinner1)).setSelection(1);
		// With both checks on, JAL505 together with 福岡 at index 1 matches no row, which shows that
		// the checked filters must all hold.
		assertEquals(Arrays.asList(), search(search, true, false, true));
		assertTrue(button(search).contains("見つかりません"));
	}

	@Test
	public void search_after_arrivals_reads_the_arrival_tables() throws Exception {
		serve("pages");
		Airportview_Activity main = start_main();
		click(main, 2);
		Search_Activity search = open_search(main);

		// The airline spinner is left at index 0, JAL, and here it is matched against the
		// arrivals.
		assertEquals(Arrays.asList("JAL114", "JAL502", "JAL918"), search(search, false, true, false));
		ListView list = (ListView) search.findViewById(R.id.listView1);
		assertEquals(R.layout.list_row_arr, MainScreenTest.layout_of(list));
		assertEquals(Arrays.asList("JAL502"), search(search, true, false, false));

		shadowOf(search).clickMenuItem(R.id.return_main);
		assertTrue(search.isFinishing());
	}
}
