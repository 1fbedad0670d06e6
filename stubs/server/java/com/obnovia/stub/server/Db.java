package com.obnovia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * In-memory state of the backend stand-in: tables of JSON records seeded from data/seed.json.
 * Every change stamps the record with the next value of a clock ("_v"); deleted records stay with
 * "_del" so the paged syncs can report them. Keys starting with "_" never leave the server.
 */
final class Db {
	final Map<String, List<JsonObject>> tables = new HashMap<>();
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, Boolean> wxPaid = new HashMap<>();
	boolean refundAtCloseFails;
	String failNext;
	JsonObject app;
	Random rnd;
	Integer nextShakeRand;
	int clock;
	final long start = System.currentTimeMillis() / 1000;
	static final java.util.Set<String> TIME_KEYS = new java.util.HashSet<>(java.util.Arrays.asList("create_time", "start_time",
			"end_time", "onshelf_time", "jiedan_time", "delivery_time", "close_time", "area_addtime", "area_edittime", "active_creat"));

	Db(String seedText) {
		JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
		app = seed.getAsJsonObject("app");
		rnd = new Random(seed.get("shake_seed").getAsLong());
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (!e.getValue().isJsonArray() || e.getKey().equals("images")) continue;
			List<JsonObject> rows = table(e.getKey());
			for (JsonElement el : e.getValue().getAsJsonArray()) {
				JsonObject r = el.getAsJsonObject();
				for (String k : new ArrayList<>(r.keySet())) {
					JsonElement v = r.get(k);
					// small numbers in time fields are offsets from the server start
					if (TIME_KEYS.contains(k) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()
							&& v.getAsLong() != 0 && Math.abs(v.getAsLong()) < 1000000000L) {
						r.addProperty(k, start + v.getAsLong());
					}
				}
				if (e.getKey().equals("members")) {
					r.addProperty("password", md5(r.get("password").getAsString()));
					r.addProperty("key", "");
				}
				rows.add(r);
				touch(r);
			}
		}
		for (JsonElement n : seed.getAsJsonArray("images")) files.put(n.getAsString(), png(n.getAsString().hashCode()));
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("texts").entrySet())
			files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
	}

	List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Rows of a table, deleted ones included, whose fields equal the given key/value pairs. */
	List<JsonObject> all(String name, Object... kv) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : table(name)) {
			boolean ok = true;
			for (int i = 0; i < kv.length && ok; i += 2) ok = s(r, (String) kv[i]).equals(String.valueOf(kv[i + 1]));
			if (ok) out.add(r);
		}
		return out;
	}

	/** Live (not deleted) rows of a table whose fields equal the given key/value pairs. */
	List<JsonObject> where(String name, Object... kv) {
		List<JsonObject> out = all(name, kv);
		out.removeIf(r -> r.has("_del"));
		return out;
	}

	JsonObject first(String name, Object... kv) {
		List<JsonObject> l = where(name, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Adds a record under the next free id. */
	JsonObject insert(String name, String idKey, JsonObject r) {
		int max = 0;
		for (JsonObject o : table(name)) max = Math.max(max, i(o, idKey));
		r.addProperty(idKey, max + 1);
		table(name).add(r);
		touch(r);
		return r;
	}

	void touch(JsonObject r) {
		r.addProperty("_v", ++clock);
	}

	void delete(JsonObject r) {
		r.addProperty("_del", true);
		touch(r);
	}

	int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String k) {
		return (int) d(o, k);
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A copy without the server's own "_" keys; JSON-valued text fields become text as the app reads them. */
	static JsonObject pub(JsonObject r) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, JsonElement> e : r.entrySet()) {
			if (e.getKey().startsWith("_")) continue;
			JsonElement v = e.getValue();
			switch (e.getKey()) {
			case "area_label":
				if (v.isJsonArray()) {
					JsonArray a = new JsonArray();
					for (JsonElement x : v.getAsJsonArray()) a.add(x.toString());
					v = new JsonPrimitive(a.toString());
				}
				break;
			case "goods_figure": case "notice_figure": case "store_extra": case "limit_class": case "gou_info":
				if (!v.isJsonPrimitive() && !v.isJsonNull()) v = new JsonPrimitive(v.toString());
				break;
			default:
			}
			o.add(e.getKey(), v == null ? JsonNull.INSTANCE : v.deepCopy());
		}
		return o;
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A small solid-colour PNG for the seed's image names. */
	static byte[] png(int colour) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, colour | 0x404040);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
