// Stand-in for the shop's REST server (tests and the start only): a plain HTTP server on 127.0.0.1 that answers each path with the JSON given to it and keeps the requests it got. No shop logic.
package com.pelmebex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopServer {

	/** A request the server got. */
	public static class Request {
		public final String method;
		public final String path;
		public final String query;
		public final String body;
		public final Map<String, List<String>> headers;

		Request(String method, String path, String query, String body, Map<String, List<String>> headers) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
			this.headers = headers;
		}

		public String header(String name) {
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
					return e.getValue().get(0);
				}
			}
			return null;
		}
	}

	private static class Reply {
		final int status;
		final String body;
		final String cookie;

		Reply(int status, String body, String cookie) {
			this.status = status;
			this.body = body;
			this.cookie = cookie;
		}
	}

	private final HttpServer server;
	private final Map<String, Reply> replies = new ConcurrentHashMap<String, Reply>();
	private final List<Request> requests = new CopyOnWriteArrayList<Request>();

	/** Starts on 127.0.0.1, on a free port. */
	public ShopServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	/** The base url, e.g. http://127.0.0.1:12345/ (what BaseService.setServiceHost takes). */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Answers path (e.g. "Common/GetAllProvinces") with 200 and json. */
	public ShopServer reply(String path, String json) {
		return reply(path, 200, json);
	}

	public ShopServer reply(String path, int status, String body) {
		replies.put(normalize(path), new Reply(status, body, null));
		return this;
	}

	/** Answers path with 200, json and a Set-Cookie header. */
	public ShopServer replyWithCookie(String path, String json, String cookie) {
		replies.put(normalize(path), new Reply(200, json, cookie));
		return this;
	}

	/** Sample data: each file dir/A/B.json answers path /A/B. */
	public ShopServer load(File dir) throws IOException {
		load(dir, "");
		return this;
	}

	private void load(File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				load(f, prefix + "/" + f.getName());
			} else if (f.getName().endsWith(".json")) {
				String name = f.getName().substring(0, f.getName().length() - 5);
				reply(prefix + "/" + name, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			}
		}
	}

	public List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** The last request to path, or null. */
	public Request lastRequest(String path) {
		String p = normalize(path);
		Request found = null;
		for (Request r : requests) {
			if (r.path.equals(p)) {
				found = r;
			}
		}
		return found;
	}

	public void stop() {
		server.stop(0);
	}

	private static String normalize(String path) {
		return path.startsWith("/") ? path : "/" + path;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
				body.toString("UTF-8"), exchange.getRequestHeaders()));
		Reply reply = replies.get(path);
		if (reply == null) {
			reply = new Reply(404, "", null);
		}
		byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (reply.cookie != null) {
			exchange.getResponseHeaders().add("Set-Cookie", reply.cookie + "; path=/");
		}
		exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
