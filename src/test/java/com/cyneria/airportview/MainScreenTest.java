package com.cyneria.airportview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class MainScreenTest extends AppTest {

	static int count(String table) {
		Cursor c = Airportview_Activity.db.rawQuery("SELECT count(*) FROM " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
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
		assertEquals(Color.rgb(255, 0, 0), departed.getCurrentTextColor());
		TextView boarding = (TextView) row(list, 5).findViewById(R.id.status);
		assertEquals(Color.rgb(255, 255, 0), boarding.getCurrentTextColor());
		for (int id = 1; id <= 3; id++) {
			assertTrue(main.findViewById(id).isEnabled());
		}
	}
}
