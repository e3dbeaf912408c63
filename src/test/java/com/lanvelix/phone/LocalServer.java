/*
 * Runs one JDK HttpServer on a random loopback port for the whole test JVM. It points the app at
 * itself by setting the server and clients system properties to its base URL. Tests reset it
 * through start, register replies per raw path, then read back what was sent through request and
 * count. waitFor drives Robolectric's main looper so the app's callbacks run while the test polls.
 */
package com.lanvelix.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The tests' own server for both hosts, on 127.0.0.1: each path answers what a test set for it,
 * and every request is kept as "path?query body". A path set to null drops the connection; a
 * path in truncated announces one byte more than it sends, so the reply is cut short.
 */
final class LocalServer {

	/**
	 * Created once when the class loads, so the port and the system properties never change. start
	 * only empties its collections.
	 */
	static final LocalServer INSTANCE = new LocalServer();

	final Map<String, byte[]> replies = new ConcurrentHashMap<>();
	final List<String> requests = new CopyOnWriteArrayList<>();
	final Set<String> truncated = ConcurrentHashMap.newKeySet();
	final String base;

	private LocalServer() {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getRawPath();
				String query = exchange.getRequestURI().getRawQuery();
				// Bodies are decoded as ISO-8859-1, so each byte becomes one char and binary
				// uploads can be compared byte for byte.
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
				requests.add(path + "?" + (query == null ? "" : query) + " " + body);
				byte[] reply = replies.get(path);
				// A path with no reply gets a 404 with no body. A reply registered as null is
				// stored as an empty array and sends no headers at all, so closing the exchange
				// just drops the connection.
				if (reply == null) {
					exchange.sendResponseHeaders(404, -1);
				} else if (reply.length > 0) {
					// For truncated paths, Content-Length is one more than the bytes written. For
					// example, the 16-byte {"Activites":[]} is announced as 17, so the client's
					// read ends early.
					exchange.sendResponseHeaders(200, reply.length + (truncated.contains(path) ? 1 : 0));
					exchange.getResponseBody().write(reply);
				}
				exchange.close();
			});
			server.start();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("server", base);
		System.setProperty("clients", base);
	}

	static LocalServer start() {
		INSTANCE.replies.clear();
		INSTANCE.requests.clear();
		INSTANCE.truncated.clear();
		return INSTANCE;
	}

	/** A plain PNG of the stand-in server's images. */
	static byte[] image() throws IOException {
		return Files.readAllBytes(Paths.get("stubs/images/emploi_smi_s3.png"));
	}

	void reply(String path, String body) {
		replies.put(path, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
	}

	/** The last request kept for that path, or null. */
	String request(String path) {
		// Scans every request and keeps the last match, so tests see the latest call. The added
		// question mark stops a path from matching a longer path that starts with it.
		String last = null;
		for (String request : requests)
			if (request.startsWith(path + "?"))
				last = request;
		return last;
	}

	long count(String path) {
		return requests.stream().filter(request -> request.startsWith(path + "?")).count();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(10, condition);
	}

	/** Runs the main looper until the condition holds, for that many seconds at the most. */
	static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean() || System.currentTimeMillis() > end)
				return;
			Thread.sleep(20);
		}
	}
}
