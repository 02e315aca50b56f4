package com.cyneria.airportview;

/**
 * Process-wide HTTP setup for the HttpURLConnection that HtmlParser.getByteArrayFromURL opens.
 */
public class Airport_get {

	/**
	 * Each page is fetched on a new connection, so a pooled keep-alive connection that the
	 * server has already dropped is never reused.
	 */
	public static void initHttp(){
		System.setProperty("http.keepAlive", "false");
	}
}
