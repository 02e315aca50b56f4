/*
 * Stand-in for the airport's flight-list server (stubs/), for the tests and the start. It is a
 * plain HTTP proxy on this machine: point http.proxyHost and http.proxyPort at it, and it answers
 * the two page addresses in Airportview_Activity.set_httpclient with departure.html and
 * arrival.html from the folder its caller names. Any other address, or a page missing from the
 * folder, gets 404.
 */
package pageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class PageServer {

	static final String HOST = "jatns.tokyo-airport-bldg.co.jp";
	static final String PATH = "/flight/domestic/todays_flight/all_flights_list/";

	private final HttpServer server;

	/**
	 * Listens on a free port of the loopback address until stop.
	 */
	public PageServer(final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		String name = path.startsWith(PATH) ? path.substring(PATH.length()) : "";
		File page = new File(folder, name);
		byte[] body = new byte[0];
		int code = 404;
		if (HOST.equals(uri.getHost()) && (name.equals("departure.html") || name.equals("arrival.html"))
				&& page.isFile()) {
			body = Files.readAllBytes(page.toPath());
			code = 200;
			exchange.getResponseHeaders().set("Content-Type", "text/html");
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
