package com.cyneria.airportview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.Test;

/**
 * The start (README): runs the launcher activity against the stand-in page server, on this
 * machine's clock, and prints the title and the list that the screen shows. The pages come from
 * the folder under src/test/resources named by -Dpages (pages by default); -Ddirection=2 presses 着.
 */
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		TimeZone.setDefault(saved_zone);
		serve(System.getProperty("pages", "pages"));
		Airportview_Activity main = start_main();
		if ("2".equals(System.getProperty("direction"))) click(main, 2);
		System.out.println(main.getTitle());
		View shown = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = shown instanceof ListView ? (ListView) shown : Airportview_Activity.lv;
		int[] ids = {R.id.schedule, R.id.change, R.id.airport, R.id.flight, R.id.terminal, R.id.gate,
				R.id.status, R.id.errstat};
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder line = new StringBuilder();
			View shown_row = row(list, i);
			for (int id : ids) {
				TextView cell = (TextView) shown_row.findViewById(id);
				if (cell != null) line.append(cell.getText()).append('\t');
			}
			System.out.println(line.toString().trim());
		}
	}
}
