package com.obnovia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend, for tests and local runs: the JSON API
 * (/xxapi/index.php?act=..&op=..), file upload (/upload.php), the files it serves (/files/.., with
 * Range), the update check (/update/checkversion.php) and the web pages the app opens (pages/*.html,
 * stand-in pages). As a billing stand-in it answers every WeChat trade NOTPAY: nothing here marks
 * one paid (only a test may, by reaching the state itself).
 * State is in memory, fresh on every start, seeded from data/server-seed.json (class path resource,
 * or the file named by the system property stub.seed). Binds 127.0.0.1, port 18080 unless told otherwise.
 */
public final class StubServer {
	public static final int DEFAULT_PORT = 18080;

	private final HttpServer http;
	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final Db db;
	private int uploads;

	private StubServer(int port) throws IOException {
		db = new Db(readSeed());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		createSeedImAccounts();
	}

	/** Starts on the given port (0 = any free port) with fresh state. */
	public static StubServer start(int port) {
		try {
			System.setProperty("java.awt.headless", "true");
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start on port " + port, e);
		}
	}

	public static StubServer start() {
		return start(Integer.getInteger("stub.port", DEFAULT_PORT));
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	// ------------------------------------------------------------ switches for tests only

	/** Closing a paid order then leaves its money unrefunded (pay_isfinish -1) until the buyer asks (tuikuan). */
	public void setRefundAtCloseFails(boolean fails) {
		synchronized (db) {
			db.refundAtCloseFails = fails;
		}
	}

	/** The next request of this "act/op" (e.g. "goods/syncgoods") fails with result -1. */
	public void failNext(String actOp) {
		synchronized (db) {
			db.failNext = actOp;
		}
	}

	/** The last SMS code issued to a phone number (null if none). */
	public String smsCode(String tel) {
		synchronized (db) {
			return db.smsCodes.get(tel);
		}
	}

	/** The draw (1..100) of the next shake; the presents' pnum values are the winning ranges. */
	public void setNextShakeRand(int rand) {
		synchronized (db) {
			db.nextShakeRand = rand;
		}
	}

	/** The version the update check offers, and the update kind ("1" marker, "2" optional, "3" forced). */
	public void setLatestVersion(String version, String update) {
		synchronized (db) {
			db.app.addProperty("version", version);
			db.app.addProperty("update", update);
		}
	}

	/** The store accepts a member whose joining waits for verification. */
	public void approveMembership(int storeId, int memberId) {
		synchronized (db) {
			JsonObject ms = db.first("memberships", "store_id", storeId, "member_id", memberId);
			ms.addProperty("state", 1);
			db.touch(ms);
		}
	}

	/** Deletes a row as the store's side would: the next paged sync reports it in ditems. */
	public void deleteRow(String table, String key, Object value) {
		synchronized (db) {
			db.delete(db.first(table, key, value));
		}
	}

	/** Live rows of a state table (copies), e.g. "orders", "feedback", "members", "memberships". */
	public List<JsonObject> rows(String table, Object... kv) {
		synchronized (db) {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject r : db.where(table, kv)) out.add(r.deepCopy());
			return out;
		}
	}

	// ------------------------------------------------------------ HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/xxapi/index.php")) {
				Map<String, List<String>> params = new LinkedHashMap<>();
				readParams(ex, params, new ArrayList<>(), new ArrayList<>());
				JsonObject reply;
				synchronized (db) {
					try {
						reply = new Api(db, params).handle();
					} catch (RuntimeException e) {
						e.printStackTrace();
						reply = Api.err(1, "服务器内部错误");
					}
				}
				sendJson(ex, reply);
			} else if (path.equals("/upload.php")) {
				upload(ex);
			} else if (path.startsWith("/files/")) {
				sendFile(ex, path.substring("/files/".length()));
			} else if (path.equals("/update/checkversion.php")) {
				checkVersion(ex);
			} else if (path.endsWith(".html") && StubServer.class.getResource("/pages" + path) != null) {
				try (InputStream in = StubServer.class.getResourceAsStream("/pages" + path)) {
					send(ex, 200, "text/html; charset=utf-8", in.readAllBytes());
				}
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private String base(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
	}

	private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
		String text = gson.toJson(reply).replace("{base}", base(ex));
		send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void addParam(Map<String, List<String>> params, String k, String v) {
		params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
	}

	private static void parseForm(String text, Map<String, List<String>> params) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			addParam(params, URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Query and body parameters (url-encoded or multipart); file parts go to files/names. */
	private static void readParams(HttpExchange ex, Map<String, List<String>> params, List<byte[]> files, List<String> names) throws IOException {
		parseForm(ex.getRequestURI().getRawQuery(), params);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			int b = type.indexOf("boundary=");
			String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
			parseMultipart(body, boundary, params, files, names);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int n = from; n <= data.length - pat.length; n++) {
			for (int k = 0; k < pat.length; k++) if (data[n + k] != pat[k]) continue outer;
			return n;
		}
		return -1;
	}

	private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params, List<byte[]> files, List<String> names) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, crlf2, start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
			String name = attr(head, "name"), filename = attr(head, "filename");
			if (filename != null) {
				files.add(data);
				names.add(name + "/" + filename);
			} else if (name != null) {
				addParam(params, name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int n = head.indexOf(" " + key + "=\"");
		if (n < 0) n = head.indexOf(";" + key + "=\"");
		if (n < 0) return null;
		int s = n + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private void upload(HttpExchange ex) throws IOException {
		Map<String, List<String>> params = new HashMap<>();
		List<byte[]> files = new ArrayList<>();
		List<String> names = new ArrayList<>();
		readParams(ex, params, files, names);
		int pick = -1;
		for (int n = 0; n < names.size(); n++) if (names.get(n).startsWith("file/")) pick = n;
		if (pick < 0 && !files.isEmpty()) pick = 0;
		if (pick < 0) {
			sendJson(ex, Api.o("result", "1", "datas", "", "error", "没有上传文件"));
			return;
		}
		String original = names.get(pick).substring(names.get(pick).indexOf('/') + 1);
		String ext = original.lastIndexOf('.') >= 0 ? original.substring(original.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
		String stored;
		synchronized (this) {
			stored = "up" + (++uploads) + "_" + System.currentTimeMillis() + ext;
		}
		db.files.put(stored, files.get(pick));
		sendJson(ex, Api.o("result", "0", "datas", Api.o("ori_url", "{base}/files/" + stored)));
	}

	private void sendFile(HttpExchange ex, String name) throws IOException {
		byte[] data = db.files.get(name);
		if (data == null) {
			send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
		if (range != null && range.startsWith("bytes=")) {
			String[] se = range.substring(6).split("-", -1);
			long from = se[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(se[1])) : Long.parseLong(se[0]);
			long to = se[0].isEmpty() || se[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(se[1]), data.length - 1);
			if (from >= data.length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, type, new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
			byte[] part = java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1);
			send(ex, 206, type, head ? new byte[0] : part);
			return;
		}
		send(ex, 200, type, head ? new byte[0] : data);
	}

	private void checkVersion(HttpExchange ex) throws IOException {
		Map<String, List<String>> params = new HashMap<>();
		readParams(ex, params, new ArrayList<>(), new ArrayList<>());
		List<String> v = params.get("version");
		JsonObject app;
		synchronized (db) {
			app = db.app.deepCopy();
		}
		String latest = app.get("version").getAsString();
		boolean older = compareVersions(v == null ? "" : v.get(0), latest) < 0;
		JsonObject reply = Api.o("update", older ? app.get("update").getAsString() : "0", "version", latest,
				"features", app.get("features").getAsString(), "url", app.get("url").getAsString());
		sendJson(ex, reply);
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int n = 0; n < Math.max(x.length, y.length); n++) {
			int p = n < x.length ? num(x[n]) : 0, q = n < y.length ? num(y[n]) : 0;
			if (p != q) return Integer.compare(p, q);
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ------------------------------------------------------------ seed

	private static String readSeed() {
		try {
			String path = System.getProperty("stub.seed");
			if (path != null) return Files.readString(Paths.get(path));
			try (InputStream in = StubServer.class.getResourceAsStream("/server-seed.json")) {
				if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			Path p = Paths.get("stubs/server/data/server-seed.json");
			return Files.readString(p);
		} catch (IOException e) {
			throw new IllegalStateException("seed data not found", e);
		}
	}

	/** The seed members (shoppers and sellers) get their IM accounts; existing ones are left as they are. */
	private void createSeedImAccounts() {
		List<JsonObject> members;
		synchronized (db) {
			members = db.where("members");
		}
		for (JsonObject m : members) if (!Xmpp.createAccount(Db.s(m, "username"), Db.s(m, "password"))) break;
	}

	public static void main(String[] args) throws Exception {
		StubServer s = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
		System.out.println("[stub-server] backend stand-in listening on " + s.baseUrl());
		Thread.currentThread().join();
	}
}
