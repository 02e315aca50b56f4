package com.cyneria.airportview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pageserver.PageServer;

/**
 * Runs the app's screens against the stand-in page server. The clock of the day is pinned to
 * 12:00 by the default time zone, so the status estimates from the sample pages' fixed times are
 * the same at any hour.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final long NOON = 12 * 60 * 60 * 1000L;

	PausedExecutorService executor = new PausedExecutorService();
	PageServer server;
	TimeZone saved_zone = TimeZone.getDefault();

	@Before
	public void set_up() {
		long day = 24 * 60 * 60 * 1000L;
		long offset = ((NOON - System.currentTimeMillis() % day) % day + day) % day;
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Noon"));
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tear_down() {
		TimeZone.setDefault(saved_zone);
		if (server != null) server.stop();
		executor.shutdownNow();
	}

	/** Serves the pages of src/test/resources/folder and sends the app's HTTP through it. */
	void serve(String folder) throws IOException {
		server = new PageServer(new File("src/test/resources", folder));
		proxy(server.port());
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", Integer.toString(port));
	}

	/** Lets the page task fetch in the background, then runs its onPostExecute. */
	void run_task() {
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	Airportview_Activity start_main() {
		Airportview_Activity main = Robolectric.setupActivity(Airportview_Activity.class);
		run_task();
		return main;
	}

	void click(Airportview_Activity main, int button) {
		main.findViewById(button).performClick();
		run_task();
	}

	/** The texts of one view id down the list's rows. */
	static ArrayList<String> column(ListView list, int id) {
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a row, as a finger would, and returns the intent that it starts. */
	static Intent tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
