/*
 * Answers one request to the app's backend API from the tables held by Db. The constructor
 * resolves the calling member from member_id and takes the store from store_id. handle() then
 * routes the act/op pair to one method, which reads or changes Db rows and builds its reply with
 * o, ok and err. Paged syncs return only rows stamped after the client's version, at most PAGE per
 * reply by default, and set hasmore while more remain. Several Db fields act as switches that fix
 * outcomes a live backend would decide for itself: failNext, nextShakeRand, refundAtCloseFails and
 * wxPaid.
 */
package com.obnovia.stub.server;

import static com.obnovia.stub.server.Db.d;
import static com.obnovia.stub.server.Db.i;
import static com.obnovia.stub.server.Db.md5;
import static com.obnovia.stub.server.Db.pub;
import static com.obnovia.stub.server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One API request of the app (/xxapi/index.php?act=..&op=..): the reply is computed from the state
 * in Db and the request's parameters. Envelope: {"result":0,"datas":..} or
 * {"result":code,"datas":"","error":text}; paged syncs add top-level "version" and "hasmore".
 */
final class Api {
	static final int PAGE = 20;
	static final int NEAR_METRES = 5000;

	private final Db db;
	private final Map<String, List<String>> q;
	private JsonObject me;
	private final String sid;

	Api(Db db, Map<String, List<String>> params) {
		this.db = db;
		this.q = params;
		this.me = db.first("members", "id", pi("member_id"));
		this.sid = p("store_id");
	}

	// ---------------------------------------------------------------- request and reply helpers

	/** First value of a parameter: the op's own values come before the common ones. */
	String p(String k) {
		List<String> l = q.get(k);
		return l == null || l.isEmpty() ? "" : l.get(0);
	}

	int pi(String k) {
		return (int) pd(k);
	}

	double pd(String k) {
		try {
			return Double.parseDouble(p(k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	JsonObject pj(String k) {
		try {
			return JsonParser.parseString(p(k)).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int n = 0; n < kv.length; n += 2) r.add((String) kv[n], el(kv[n + 1]));
		return r;
	}

	static JsonElement el(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		return new JsonPrimitive(String.valueOf(v));
	}

	static JsonObject ok(Object datas) {
		return o("result", 0, "datas", datas);
	}

	static JsonObject err(int code, String msg) {
		return o("result", code, "datas", "", "error", msg);
	}

	static JsonArray arr(List<JsonObject> rows, Function<JsonObject, JsonElement> f) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) a.add(f.apply(r));
		return a;
	}

	/**
	 * One page of the rows changed after the client's version: deleted rows go to ditems (when
	 * del is given), the others to citems. The reply's version is the last row's stamp.
	 */
	JsonObject sync(List<JsonObject> rows, Function<JsonObject, JsonElement> c, Function<JsonObject, JsonElement> del, int page) {
		int v = pi("version");
		if (v > db.clock || v < 0) v = 0;
		List<JsonObject> after = new ArrayList<>();
		for (JsonObject r : rows) if (i(r, "_v") > v) after.add(r);
		after.sort(Comparator.comparingInt(r -> i(r, "_v")));
		JsonArray ci = new JsonArray(), di = new JsonArray();
		int last = v;
		for (JsonObject r : after.subList(0, Math.min(page, after.size()))) {
			if (!r.has("_del")) ci.add(c.apply(r));
			else if (del != null) di.add(del.apply(r));
			last = i(r, "_v");
		}
		return o("result", 0, "version", String.valueOf(last), "hasmore", after.size() > page, "datas", o("ditems", di, "citems", ci));
	}

	JsonObject sync(List<JsonObject> rows, Function<JsonObject, JsonElement> c, Function<JsonObject, JsonElement> del) {
		return sync(rows, c, del, PAGE);
	}

	static JsonElement idOf(JsonObject r, String k) {
		return new JsonPrimitive(s(r, k));
	}

	/** Days by the server's clock (under Robolectric the same clock as the app's). */
	int today() {
		return dayOf(db.now());
	}

	static int dayOf(int seconds) {
		return (int) Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
	}

	// ---------------------------------------------------------------- dispatch

	JsonObject handle() {
		String act = p("act"), op = p("op");
		// A one-shot failure switch: when db.failNext names this act/op, the request answers
		// result -1 before any dispatch and the switch is cleared. Only the next matching request
		// fails, and it changes no rows.
		if ((act + "/" + op).equals(db.failNext)) {
			db.failNext = null;
			return err(-1, "同步失败");
		}
		switch (act + "/" + op) {
		case "cntlogin/": return login();
		case "cntlogin/register": return register();
		case "cntlogin/telregisternew": return registerByTel();
		case "cntlogin/tel_forgetps": return forgetPassword();
		case "cntlogin/setmibao": return setSecurityTel();
		case "cntlogin/getstore": return me == null ? err(103, "请先登录") : ok(arr(myStores(me, ""), this::storeOut));
		case "sms_verification/get_sms": return smsForRegister();
		case "sms_verification/change_mm": return smsForPassword();
		case "checkmember/update_member": return updatePassword();
		case "members/update_member": return updateProfile();
		case "members/update_changemember": return updatePosition();
		case "members/check_membermb": return checkTel();
		case "members/update_membermb": return updateTel();
		case "members/add_storemember":
		case "members/add_xxstoremember":
		case "members/scan_add_storemember": return join(db.first("stores", "store_id", pi("storeid")));
		case "members/sousou_add_storemember": return joinByOwner();
		case "members/delete_storemember": return leave();
		case "members/update_smember": return verifyMembership();
		case "store/getMyStoresNew": return myStoresNew();
		case "store/get_store": return getStore();
		case "store/get_storegrade": return storeGrade();
		case "store/get_storename": return storeName();
		case "store/get_mainstore": return ok(o("store", arr(mainStores(p("channel_id")), this::storeOut)));
		case "store/getStoreTypeMall": return ok(o("ditems", new JsonArray(), "citems", arr(db.where("store_types", "channel_id", p("channel_id")), Db::pub)));
		case "store/getAllStoreMall": return sync(db.all("stores", "channel_id", p("channel_id")), this::storeOut, r -> idOf(r, "store_id"));
		case "store/oftenchannelstore": return oftenStores();
		case "storevip/get_storevip": return storeVip();
		case "yijian/addyijian": return feedback();
		case "goods/syncgoods": return sync(db.all("goods", "store_id", sid), Db::pub, r -> o("goods_id", s(r, "goods_id")));
		case "goods/syncexp": return sync(db.all("goods", "store_id", sid), r -> o("goods_id", i(r, "goods_id"), "is_hot", i(r, "is_hot"), "browse_vol", i(r, "browse_vol"), "sales_vol", i(r, "sales_vol")), null);
		case "goods/chack_storage": return checkStorage();
		case "goods_class/getall": return ok(arr(db.where("goods_classes", "store_id", sid), Db::pub));
		case "goods_collect/getall": return me == null ? err(103, "请先登录") : ok(arr(db.where("collects", "store_id", sid, "member_id", i(me, "id")), r -> o("goods_id", i(r, "goods_id"))));
		case "goods_collect/update": return updateCollects();
		case "goods_library/get_goods": return libraryGoods();
		case "goods_house/search": return db.first("library", "barcode", p("search")) != null ? ok("") : err(1, "商品库中没有该商品");
		case "goods_house/create_to_house": return addToLibrary();
		case "active_case/sync_active": return sync(db.all("actives", "channel_id", p("channel_id")), this::activeOut, r -> o("active_id", s(r, "active_id")));
		case "active_case/sync_goods": return activeGoods();
		case "active_case/search_goods": return searchActives();
		case "area/sync": return sync(db.all("areas", "store_id", sid), Db::pub, r -> o("area_id", s(r, "area_id")));
		case "advertise/syncdata": return ok(arr(db.where("adverts", "store_id", sid, "state", 1), Db::pub));
		case "notice/syncdata": return sync(db.all("notices", "storeid", sid), Db::pub, r -> idOf(r, "notice_id"));
		case "sales/syncdata": return sync(db.all("sales", "storeid", sid), Db::pub, r -> idOf(r, "sales_id"));
		case "credits/syncdata": return me == null ? err(103, "请先登录") : sync(db.all("credits", "storeid", sid, "mid", i(me, "id")), this::creditOut, r -> idOf(r, "credits_id"));
		case "creditstype/syncdata": return sync(db.all("credit_types", "store_id", sid), Db::pub, null, Integer.MAX_VALUE);
		case "present/syncdata": return sync(db.all("presents", "store_id", sid), Db::pub, r -> new JsonPrimitive(i(r, "present_id")));
		case "rock/synrock": return ok(o("rocknum", shakesToday(), "prize_numtimes", i(db.first("stores", "store_id", sid), "prize_numtimes")));
		case "rock/yaoyao": return shake();
		case "exchange/syn_exchange": return me == null ? err(103, "请先登录") : sync(db.all("exchanges", "store_id", sid, "member_id", i(me, "id")), this::exchangeOut, r -> idOf(r, "exchange_id"), Integer.MAX_VALUE);
		case "exchange/add_exchange": return exchange(false);
		case "exchange/add_coupons": return exchange(true);
		case "exchange/del_exchange": return deleteExchange();
		case "member_coupons/syncdata": return me == null ? err(103, "请先登录") : sync(db.all("member_coupons", "member_id", i(me, "id")), this::couponOut, r -> idOf(r, "id"));
		case "member_coupons/delete": return deleteMine("member_coupons", "id", "member_id", p("id"), "id");
		case "sign/quest_sign": return signState();
		case "sign/add_sign": return sign();
		case "sign/syn_sign": return syncSigns();
		case "sign/del_sign": return deleteMine("signs", "sign_id", "member_id", p("sign_id"), "sign_id");
		case "seller/syn_seller": return ok(arr(db.where("sellers", "store_id", sid), this::sellerOut));
		case "phrase/syn_phrase": return me == null ? err(103, "请先登录") : ok(arr(db.where("phrases", "store_id", sid, "member_id", i(me, "id")), Db::pub));
		case "phrase/add_phrase": return savePhrase(false);
		case "phrase/update_phrase": return savePhrase(true);
		case "phrase/del_phrase": return deleteMine("phrases", "phrase_id", "member_id", p("phrase_id"), "phrase_id");
		case "cntaddress/syncdata": return me == null ? err(103, "请先登录") : sync(db.all("addresses", "member_id", i(me, "id")), Db::pub, r -> idOf(r, "address_id"));
		case "cntaddress/addaddress": return saveAddress(false);
		case "cntaddress/update": return saveAddress(true);
		case "cntaddress/delete": return deleteMine("addresses", "address_id", "member_id", p("address_id"), null);
		case "order/syncdata": return me == null ? err(103, "请先登录") : sync(db.all("orders", "storeid", sid, "buyer_id", i(me, "id")), Db::pub, r -> idOf(r, "order_id"));
		case "order/addorder": return addOrder();
		case "order/close": return closeOrder();
		case "order/delete": return deleteMine("orders", "order_id", "buyer_id", p("orderId"), "citems");
		case "order/tuikuan": return refund();
		case "order/exchangeOrderPayTypeState": return changePayType();
		case "wxpay/index": return wxPrepay();
		case "wxpay/questpay": return wxQuery();
		case "wxpay/bindtrade": return wxBind();
		default: return err(1, "未知接口 act=" + act + "&op=" + op);
		}
	}

	// ---------------------------------------------------------------- members and login

	JsonObject login() {
		String type = p("login_type");
		JsonObject m;
		if (type.equals("2") || type.equals("3")) {
			String key = type.equals("2") ? "_wx_openid" : "_qq_openid";
			String openid = p(type.equals("2") ? "wx_openid" : "qq_openid");
			if (openid.isEmpty()) return err(1, "授权信息为空");
			m = db.first("members", key, openid);
			if (m == null) {
				m = createMember((type.equals("2") ? "wx_" : "qq_") + openid, md5(openid + db.rnd.nextLong()), "", p("channel_id"));
				m.addProperty(key, openid);
				m.addProperty("member_nickname", p("nickname"));
				m.addProperty("member_avatar", p("headimgurl"));
				m.addProperty("member_sex", p("sex").equals("1") ? "1" : "0");
			}
		} else {
			m = db.first("members", "username", p("username"));
			String pw = pwParam();
			if (m == null || !s(m, "password").equalsIgnoreCase(pw)) return err(103, "用户名或密码错误");
		}
		if (m.has("_blocked")) return err(998, "登录失败！请联系商家");
		me = m;
		String key = p("key");
		if (!key.isEmpty() && !key.equals(s(m, "key"))) return err(-100, "账号已在其他设备登录");
		if (key.isEmpty()) m.addProperty("key", md5(s(m, "username") + db.rnd.nextLong()));
		if (pd("latitude") != 0 && pd("longitude") != 0) {
			m.addProperty("latitude", pd("latitude"));
			m.addProperty("longitude", pd("longitude"));
		}
		db.touch(m);
		List<JsonObject> stores = myStores(m, sid);
		if (!sid.isEmpty() && stores.isEmpty()) return err(999, "您还没有加入商家");
		JsonObject u = o("username", s(m, "username"), "password", s(m, "password"), "id", i(m, "id"));
		for (String k : Arrays.asList("member_nickname", "member_truename", "member_avatar", "member_tel", "key", "member_gdtel", "member_birthday"))
			u.addProperty(k, s(m, k));
		u.addProperty("member_sex", s(m, "member_sex").isEmpty() ? "0" : s(m, "member_sex"));
		u.add("channel_id", el(i(m, "channel_id")));
		u.add("latitude", el(d(m, "latitude")));
		u.add("longitude", el(d(m, "longitude")));
		u.add("istest", el(i(m, "istest")));
		u.addProperty("isone", stores.size() == 1 ? "1" : "0");
		u.add("store", arr(stores, this::storeOut));
		return ok(u);
	}

	JsonObject createMember(String username, String passwordMd5, String tel, String channel) {
		JsonObject m = db.insert("members", "id", o("username", username, "password", passwordMd5, "member_nickname", "",
				"member_truename", "", "member_avatar", "", "member_tel", tel, "member_gdtel", "", "member_birthday", "",
				"member_sex", "0", "channel_id", channel.trim().matches("\\d+") ? Integer.parseInt(channel.trim()) : 0, "key", md5(username + db.rnd.nextLong())));
		Xmpp.createAccount(username, passwordMd5);
		return m;
	}

	JsonObject register() {
		if (p("username").isEmpty() || p("password").isEmpty()) return err(1, "用户名和密码不能为空");
		if (db.first("members", "username", p("username")) != null) return err(1, "用户名已存在");
		JsonObject m = createMember(p("username"), pwParam(), "", p("channel_id"));
		return ok(o("channel_id", s(m, "channel_id"), "member_id", i(m, "id"), "key", s(m, "key")));
	}

	String pwParam() {
		return p("is_md5").equals("1") ? p("password") : md5(p("password"));
	}

	JsonObject registerByTel() {
		String tel = p("username");
		if (db.first("members", "username", tel) != null) return err(1, "该手机号已注册");
		if (p("code").isEmpty() || !p("code").equals(db.smsCodes.get(tel))) return err(1, "验证码错误");
		db.smsCodes.remove(tel);
		JsonObject m = createMember(tel, pwParam(), tel, p("channel_id"));
		return ok(o("success", "true", "username", tel, "password", s(m, "password"), "token", s(m, "key"),
				"member_id", i(m, "id"), "isone", "0", "store", new JsonArray()));
	}

	void issueCode(String tel) {
		String code = String.format("%06d", db.rnd.nextInt(1000000));
		db.smsCodes.put(tel, code);
		// No SMS is sent. The code only goes to standard output and db.smsCodes, where
		// registerByTel and forgetPassword compare it and then remove it, so each code works once.
		// The code is zero-padded to six digits: a draw of 4217 gives 004217.
		System.out.println("[stub-server] SMS to " + tel + ": " + code);
	}

	JsonObject smsForRegister() {
		String tel = p("tel").trim();
		if (!tel.matches("1\\d{10}")) return err(1, "手机号码格式不对");
		if (db.first("members", "username", tel) != null) return err(1, "该手机号已注册");
		issueCode(tel);
		return ok("");
	}

	JsonObject smsForPassword() {
		JsonObject m = db.first("members", "username", p("username"));
		if (m == null) return err(1, "用户不存在");
		if (s(m, "member_tel").isEmpty() || !s(m, "member_tel").equals(p("tel"))) return err(1, "手机号与账号绑定的手机号不一致");
		issueCode(p("tel"));
		return ok("");
	}

	JsonObject forgetPassword() {
		JsonObject m = db.first("members", "username", p("username"));
		if (m == null || !s(m, "member_tel").equals(p("tel"))) return err(1, "账号或手机号错误");
		if (p("code").isEmpty() || !p("code").equals(db.smsCodes.get(p("tel")))) return err(1, "验证码错误");
		db.smsCodes.remove(p("tel"));
		m.addProperty("_reset", true);
		return ok("true");
	}

	/** The account named by username, else by member id (the settings screen sends the id). */
	JsonObject byNameOrId(String v) {
		JsonObject m = db.first("members", "username", v);
		return m != null ? m : db.first("members", "id", v);
	}

	JsonObject updatePassword() {
		JsonObject m = byNameOrId(p("username"));
		if (m == null) return err(1, "用户不存在");
		boolean allowed = m.has("_reset") || (!p("key").isEmpty() && p("key").equals(s(m, "key")));
		if (!allowed) return err(103, "请先登录");
		String old = s(m, "password");
		m.addProperty("password", pwParam());
		m.remove("_reset");
		db.touch(m);
		Xmpp.changePassword(s(m, "username"), old, s(m, "password"));
		return ok("true");
	}

	JsonObject setSecurityTel() {
		JsonObject m = db.first("members", "username", p("username"));
		boolean byName = m != null;
		if (m == null) m = db.first("members", "id", p("username"));
		if (m == null) return err(1, "用户不存在");
		if (!p("member_tel").isEmpty()) m.addProperty("member_tel", p("member_tel"));
		db.touch(m);
		if (!byName) return ok("true");
		List<JsonObject> stores = myStores(m, "");
		return ok(o("success", "true", "isone", stores.size() == 1 ? "1" : "0", "store", arr(stores, this::storeOut)));
	}

	JsonObject updateProfile() {
		JsonObject in = pj("member");
		if (me == null || i(in, "member_id") != i(me, "id")) return err(103, "请先登录");
		for (String k : Arrays.asList("member_avatar", "member_sex", "member_nickname", "member_truename", "member_tel", "member_gdtel", "member_birthday"))
			if (in.has(k) && !in.get(k).isJsonNull()) me.addProperty(k, s(in, k));
		db.touch(me);
		return ok("");
	}

	JsonObject updatePosition() {
		JsonObject in = pj("changemember");
		if (me == null) return err(103, "请先登录");
		if (d(in, "latitude") != 0) me.addProperty("latitude", d(in, "latitude"));
		if (d(in, "longitude") != 0) me.addProperty("longitude", d(in, "longitude"));
		db.touch(me);
		return ok("");
	}

	JsonObject checkTel() {
		JsonObject m = db.first("members", "username", p("username"));
		return m != null && s(m, "member_tel").equals(p("tel")) ? ok("") : err(1, "手机号与账号不符");
	}

	JsonObject updateTel() {
		JsonObject m = db.first("members", "id", p("userid"));
		if (m == null) return err(1, "用户不存在");
		m.addProperty("member_tel", p("tel"));
		db.touch(m);
		return ok("");
	}

	// ---------------------------------------------------------------- stores and membership

	/** The member's joined stores; the store named first (the last one used) leads. */
	List<JsonObject> myStores(JsonObject m, String first) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject ms : db.where("memberships", "member_id", i(m, "id"), "state", 1)) {
			JsonObject st = db.first("stores", "store_id", i(ms, "store_id"));
			if (st == null) continue;
			if (s(st, "store_id").equals(first)) out.add(0, st);
			else out.add(st);
		}
		return out;
	}

	List<JsonObject> mainStores(String channel) {
		return db.where("stores", "channel_id", channel, "channel_type", 2, "store_type", 0);
	}

	int score(JsonObject m, Object store) {
		int sum = 0;
		if (m != null) for (JsonObject c : db.where("credits", "storeid", store, "mid", i(m, "id"))) sum += i(c, "score");
		return sum;
	}

	double spend(JsonObject m, Object store) {
		double sum = 0;
		if (m != null) for (JsonObject o : db.where("orders", "storeid", store, "buyer_id", i(m, "id")))
			if (i(o, "order_state") == 2 || i(o, "order_state") == 3) sum += d(o, "totalprice");
		return sum;
	}

	List<JsonObject> vipLevels(Object store) {
		List<JsonObject> l = db.where("vip_levels", "store_id", store);
		l.sort(Comparator.comparingInt(r -> i(r, "vip_level")));
		return l;
	}

	static int distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	/** A store as the app reads it, with its counts and the asking member's score, level and distance. */
	JsonObject storeOut(JsonObject st) {
		JsonObject o = pub(st);
		String id = s(st, "store_id");
		List<JsonObject> goods = db.where("goods", "store_id", id);
		int barcodes = 0;
		for (JsonObject g : goods) if (!s(g, "goods_barcode").isEmpty()) barcodes++;
		o.addProperty("member_num", db.where("memberships", "store_id", id, "state", 1).size());
		o.addProperty("goods_num", goods.size());
		o.addProperty("goodscode_num", barcodes);
		o.addProperty("notice", db.where("notices", "storeid", id).size());
		o.addProperty("advertise_num", db.where("adverts", "store_id", id, "state", 1).size());
		o.addProperty("seller_num", db.where("sellers", "store_id", id).size());
		o.addProperty("zhuanqu_num", db.where("areas", "store_id", id).size());
		o.addProperty("shake", db.where("presents", "store_id", id, "prize_switch", 1).size());
		o.addProperty("present_num", db.where("presents", "store_id", id, "commom_switch", 1).size());
		o.addProperty("member_map", 0);
		o.addProperty("price", 0);
		o.addProperty("sum_score", score(me, id));
		o.addProperty("order_num", me == null ? 0 : db.where("orders", "storeid", id, "buyer_id", i(me, "id")).size());
		int level = 0;
		String discount = "10";
		double spend = spend(me, id);
		for (JsonObject v : vipLevels(id)) {
			if (d(v, "vip_price") <= spend) {
				level = i(v, "vip_level");
				discount = s(v, "discount");
			}
		}
		o.addProperty("level", level);
		o.addProperty("discount", discount);
		if (pd("latitude") != 0 && pd("longitude") != 0)
			o.addProperty("distance", distance(pd("latitude"), pd("longitude"), d(st, "latitude"), d(st, "longitude")));
		return o;
	}

	JsonObject myStoresNew() {
		if (me == null) return err(103, "请先登录");
		String channel = p("channelid").isEmpty() ? s(me, "channel_id") : p("channelid");
		JsonArray info = arr(db.where("channels", "channel_id", channel), Db::pub);
		JsonArray orders = new JsonArray();
		for (JsonObject or : db.where("orders", "buyer_id", i(me, "id")))
			if (i(or, "order_state") <= 1) orders.add(o("storeid", i(or, "storeid")));
		List<JsonObject> mine = myStores(me, "");
		List<JsonObject> around = new ArrayList<>();
		boolean located = pd("latitude") != 0 && pd("longitude") != 0;
		for (JsonObject st : db.where("stores", "isshow", 0)) {
			if (mine.contains(st)) continue;
			if (!located || distance(pd("latitude"), pd("longitude"), d(st, "latitude"), d(st, "longitude")) <= NEAR_METRES) around.add(st);
		}
		return ok(o("channelinfo", info, "channel", arr(p("channelid").isEmpty() ? new ArrayList<>() : mainStores(p("channelid")), this::storeOut),
				"orders", orders, "stores", arr(mine, this::storeOut), "around_stores", arr(around, this::storeOut)));
	}

	JsonObject getStore() {
		JsonObject st = db.first("stores", "store_id", p("storeid"));
		if (st == null) return err(1, "商家不存在");
		JsonObject o = storeOut(st);
		JsonObject ms = me == null ? null : db.first("memberships", "store_id", s(st, "store_id"), "member_id", i(me, "id"));
		o.addProperty("shield", ms == null ? 0 : i(ms, "shield"));
		o.addProperty("member_vip", vipLevels(s(st, "store_id")).isEmpty() ? 0 : 1);
		JsonArray a = new JsonArray();
		a.add(o);
		return ok(a);
	}

	JsonObject storeGrade() {
		JsonObject st = db.first("stores", "store_id", p("storeid"));
		if (st == null) return err(1, "商家不存在");
		JsonObject full = storeOut(st), g = new JsonObject();
		for (String k : Arrays.asList("store_grade", "member_num", "goods_num", "shake", "notice", "advertise_num", "member_map",
				"seller_num", "zhuanqu_num", "goodscode_num", "price"))
			g.add(k, full.has(k) ? full.get(k) : el(0));
		JsonArray a = new JsonArray();
		a.add(g);
		return ok(a);
	}

	JsonObject storeName() {
		JsonObject st = db.first("stores", "store_id", p("storeid"));
		return st == null ? err(1, "商家不存在") : ok(o("store_name", s(st, "store_name")));
	}

	JsonObject oftenStores() {
		if (me == null) return err(103, "请先登录");
		String channel = s(db.first("stores", "store_id", sid), "channel_id");
		JsonArray a = new JsonArray();
		for (JsonObject st : myStores(me, ""))
			if (channel.isEmpty() || channel.equals("0") || s(st, "channel_id").equals(channel)) a.add(o("store_id", i(st, "store_id")));
		return ok(a);
	}

	JsonObject storeVip() {
		double spend = spend(me, sid);
		JsonArray a = new JsonArray();
		for (JsonObject v : vipLevels(sid))
			a.add(o("vip_level", i(v, "vip_level"), "vip_price", d(v, "vip_price"), "discount", s(v, "discount"), "vip_values", spend));
		return ok(a);
	}

	JsonObject join(JsonObject st) {
		if (me == null) return err(103, "请先登录");
		if (st == null) return err(1, "商家不存在");
		String id = s(st, "store_id");
		JsonObject ms = db.first("memberships", "store_id", id, "member_id", i(me, "id"));
		int ishaving = ms != null && i(ms, "state") == 1 ? 1 : 0;
		if (ms == null) {
			ms = o("store_id", i(st, "store_id"), "member_id", i(me, "id"), "state", i(st, "store_yz") == 1 ? 0 : 1, "confirm_info", "", "shield", 0);
			db.insert("memberships", "ms_id", ms);
		}
		JsonArray a = new JsonArray();
		a.add(storeOut(st));
		return ok(o("confirm", i(ms, "state") == 0 ? 1 : 0, "ishaving", ishaving, "sum_score", score(me, id), "store_yz", i(st, "store_yz"), "store", a));
	}

	JsonObject joinByOwner() {
		String owner = p("owner");
		JsonObject st = db.first("stores", "member_name", owner);
		if (st == null) st = db.first("stores", "store_id", owner);
		return join(st);
	}

	JsonObject leave() {
		if (me == null) return err(103, "请先登录");
		JsonObject ms = db.first("memberships", "store_id", p("storeid"), "member_id", i(me, "id"));
		if (ms == null) return err(1, "您不是该商家的会员");
		db.delete(ms);
		return ok("");
	}

	JsonObject verifyMembership() {
		if (me == null) return err(103, "请先登录");
		JsonObject ms = db.first("memberships", "store_id", p("storeid"), "member_id", i(me, "id"));
		if (ms == null) return err(1, "请先申请加入该商家");
		ms.addProperty("confirm_info", p("confirm_info"));
		db.touch(ms);
		return ok("");
	}

	JsonObject feedback() {
		JsonObject in = pj("content");
		if (s(in, "yijian_content").isEmpty()) return err(1, "意见内容不能为空");
		in.addProperty("member_id", me == null ? 0 : i(me, "id"));
		in.addProperty("create_time", db.now());
		db.insert("feedback", "yijian_id", in);
		return ok("");
	}

	// ---------------------------------------------------------------- goods

	JsonObject checkStorage() {
		JsonObject g = db.first("goods", "goods_id", p("goods_id"));
		return g == null ? err(1, "商品不存在") : ok(i(g, "goods_storage"));
	}

	JsonObject updateCollects() {
		if (me == null) return err(103, "请先登录");
		JsonArray in;
		try {
			in = JsonParser.parseString(p("collect_updata")).getAsJsonArray();
		} catch (RuntimeException e) {
			return err(1, "参数错误");
		}
		for (JsonElement e : in) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = db.first("collects", "store_id", sid, "member_id", i(me, "id"), "goods_id", i(c, "goods_id"));
			if (i(c, "islove") == 1 && row == null)
				db.insert("collects", "collect_id", o("store_id", sid, "member_id", i(me, "id"), "goods_id", i(c, "goods_id")));
			else if (i(c, "islove") != 1 && row != null) db.delete(row);
		}
		return ok("");
	}

	JsonObject libraryGoods() {
		JsonObject l = db.first("library", "barcode", p("barcode"));
		if (l == null) return err(1, "未找到该商品信息");
		JsonArray a = new JsonArray();
		a.add(pub(l));
		return ok(a);
	}

	JsonObject addToLibrary() {
		JsonObject g = db.first("goods", "goods_id", p("goods_id"));
		if (g == null) return err(1, "商品不存在");
		if (s(g, "goods_barcode").isEmpty()) return err(1, "该商品没有条码");
		if (db.first("library", "barcode", s(g, "goods_barcode")) == null) {
			JsonObject st = db.first("stores", "store_id", s(g, "store_id"));
			JsonArray fig = g.has("goods_figure") && g.get("goods_figure").isJsonArray() ? g.getAsJsonArray("goods_figure") : new JsonArray();
			db.insert("library", "lib_id", o("barcode", s(g, "goods_barcode"), "name", s(g, "goods_name"), "specification", s(g, "goods_desc"),
					"price", d(g, "goods_price"), "manu", s(st, "store_company_name"), "manuAddr", s(st, "store_address"),
					"img", fig.size() > 0 ? s(fig.get(0).getAsJsonObject(), "url") : ""));
		}
		return ok("");
	}

	/** The sale running now for a goods, if any. */
	JsonObject saleOf(JsonObject g) {
		int now = db.now();
		for (JsonObject sa : db.where("sales", "gid", s(g, "goods_id")))
			if (i(sa, "islongtime") == 1 || (i(sa, "start_time") <= now && now < i(sa, "end_time"))) return sa;
		return null;
	}

	JsonObject activeOut(JsonObject a) {
		JsonObject o = pub(a);
		JsonObject g = db.first("goods", "goods_id", s(a, "goods_id"));
		if (g != null) {
			JsonObject gp = pub(g);
			for (String k : Arrays.asList("goods_name", "goods_price", "gc_id", "goods_desc", "goods_qrcode", "goods_barcode", "goods_serve",
					"goods_link", "goods_audio", "goods_figure", "goods_state", "is_hot", "browse_vol", "sales_vol", "goods_storage", "goods_edittime"))
				if (gp.has(k)) o.add(k, gp.get(k));
			o.addProperty("goods_snapshot", s(g, "goods_name"));
		}
		o.addProperty("isdelete", g == null ? 1 : 0);
		JsonObject sa = g == null ? null : saleOf(g);
		o.addProperty("sales_id", sa == null ? 0 : i(sa, "sales_id"));
		if (sa != null) for (String k : Arrays.asList("newprice", "start_time", "end_time", "num", "create_time", "islongtime", "sales_num")) o.add(k, sa.get(k));
		return o;
	}

	JsonObject activeGoods() {
		JsonArray ids;
		try {
			ids = JsonParser.parseString(p("content")).getAsJsonArray();
		} catch (RuntimeException e) {
			return err(1, "参数错误");
		}
		JsonArray out = new JsonArray();
		for (JsonElement id : ids) for (JsonObject a : db.where("actives", "goods_id", id.getAsString())) out.add(activeOut(a));
		return ok(o("citems", out));
	}

	JsonObject searchActives() {
		String w = p("search").trim();
		JsonArray out = new JsonArray();
		for (JsonObject a : db.where("actives", "channel_id", p("channel_id"))) {
			JsonObject g = db.first("goods", "goods_id", s(a, "goods_id"));
			if (g != null && !w.isEmpty() && (s(g, "goods_name").contains(w) || s(g, "goods_barcode").equals(w))) out.add(activeOut(a));
		}
		return ok(o("citems", out));
	}

	// ---------------------------------------------------------------- credits, presents, shake, exchanges, coupons, signs

	JsonObject creditOut(JsonObject c) {
		JsonObject o = pub(c);
		o.addProperty("credits_name", s(db.first("credit_types", "type_id", s(c, "tid")), "name"));
		o.addProperty("member_name", s(db.first("members", "id", s(c, "mid")), "username"));
		return o;
	}

	JsonObject addCredit(Object store, String typeName, String reason, int score) {
		JsonObject type = db.first("credit_types", "store_id", store, "name", typeName);
		JsonObject c = db.insert("credits", "credits_id", o("storeid", Integer.parseInt(String.valueOf(store)), "mid", i(me, "id"),
				"tid", i(type, "type_id"), "create_time", db.now(), "give_reason", reason, "score", score));
		JsonObject out = creditOut(c);
		out.addProperty("sum_score", score(me, store));
		return out;
	}

	int shakesToday() {
		return me == null ? 0 : db.where("shakes", "store_id", sid, "member_id", i(me, "id"), "day", today()).size();
	}

	JsonObject shake() {
		if (me == null) return err(103, "请先登录");
		JsonObject st = db.first("stores", "store_id", sid);
		if (st == null) return err(1, "商家不存在");
		int used = shakesToday();
		if (used >= i(st, "prize_numtimes")) return err(1, "今日摇奖次数已用完");
		db.insert("shakes", "shake_id", o("store_id", sid, "member_id", i(me, "id"), "day", today()));
		// db.nextShakeRand, when set, fixes the draw for one shake in place of a random number
		// from 1 to 100, and is then cleared. The loop below adds up pnum over the prizes still in
		// stock: with pnum 10 and 30, a draw of 25 wins the second prize and a draw above 40 wins
		// nothing.
		int rand = db.nextShakeRand != null ? db.nextShakeRand : db.rnd.nextInt(100) + 1;
		db.nextShakeRand = null;
		JsonObject win = null;
		int acc = 0;
		for (JsonObject pr : db.where("presents", "store_id", sid, "prize_switch", 1)) {
			if (i(pr, "num") <= 0) continue;
			acc += i(pr, "pnum");
			if (rand <= acc) {
				win = pr;
				break;
			}
		}
		JsonObject r = o("rocknum", used + 1, "ce_rand", rand, "store_name", s(st, "store_name"), "member_name", s(st, "member_name"),
				"prize_bean", null, "exchange_bean", null, "coupons_bean", null);
		if (win != null) {
			win.addProperty("num", i(win, "num") - 1);
			db.touch(win);
			r.add("prize_bean", pub(win));
			r.add("exchange_bean", exchangeOut(newExchange(win, 1)));
			if (i(win, "type") == 3) r.add("coupons_bean", couponOut(newCoupon(s(win, "coupons_id"))));
		}
		return ok(r);
	}

	JsonObject newExchange(JsonObject present, int type) {
		return db.insert("exchanges", "exchange_id", o("store_id", i(present, "store_id"), "present_id", i(present, "present_id"),
				"present_name", s(present, "name"), "member_id", i(me, "id"), "member_name", s(me, "username"), "exchange_type", 0,
				"exchange_time", db.now(), "finished_time", 0, "exchange_code", String.format("%08d", db.rnd.nextInt(100000000)),
				"present_url", s(present, "purl"), "type", type, "day", i(present, "day")));
	}

	JsonObject exchangeOut(JsonObject e) {
		JsonObject o = pub(e);
		JsonObject st = db.first("stores", "store_id", s(e, "store_id"));
		o.addProperty("store_name", s(st, "store_name"));
		o.addProperty("store_address", s(st, "store_address"));
		o.addProperty("store_tel", s(st, "store_tel"));
		o.addProperty("store_owner", s(st, "member_name"));
		if (i(e, "exchange_type") == 0 && i(e, "day") > 0 && db.now() > i(e, "exchange_time") + i(e, "day") * 86400) o.addProperty("exchange_type", 2);
		return o;
	}

	JsonObject newCoupon(String templateId) {
		JsonObject t = db.first("coupon_templates", "coupons_id", templateId);
		int now = db.now();
		return db.insert("member_coupons", "id", o("store_id", i(t, "store_id"), "member_id", i(me, "id"), "coupons_id", i(t, "coupons_id"),
				"create_time", now, "end_time", now + i(t, "limit_time") * 86400, "state", 0, "bindorder", 0));
	}

	JsonObject couponOut(JsonObject c) {
		JsonObject o = pub(c);
		JsonObject tr = db.first("coupon_templates", "coupons_id", s(c, "coupons_id")), t = tr == null ? new JsonObject() : pub(tr);
		for (String k : Arrays.asList("coupons_name", "coupons_money", "limit_time", "limit_money", "remark", "limit_sales", "limit_class"))
			if (t.has(k)) o.add(k, t.get(k));
		JsonObject st = db.first("stores", "store_id", s(c, "store_id"));
		o.addProperty("store_name", s(st, "store_name"));
		o.addProperty("store_head", s(st, "store_img"));
		return o;
	}

	JsonObject exchange(boolean coupon) {
		if (me == null) return err(103, "请先登录");
		JsonObject ex = pj("exchange");
		JsonObject pr = db.first("presents", "present_id", s(ex, "present_id"));
		if (pr == null) return err(1, "礼品不存在");
		if (i(pr, "num") <= 0) return err(1, "礼品已兑完");
		String store = s(pr, "store_id");
		if (score(me, store) < i(pr, "score")) return err(1, "积分不足");
		if (coupon && (i(pr, "type") < 2 || db.first("coupon_templates", "coupons_id", s(pr, "coupons_id")) == null)) return err(1, "该礼品不是优惠券");
		pr.addProperty("num", i(pr, "num") - 1);
		db.touch(pr);
		JsonObject credits = addCredit(store, "兑换礼品", "兑换" + s(pr, "name"), -i(pr, "score"));
		JsonObject e = newExchange(pr, 0);
		JsonObject r = coupon ? couponOut(newCoupon(s(pr, "coupons_id"))) : new JsonObject();
		r.add("credits", credits);
		r.addProperty("exchange_id", i(e, "exchange_id"));
		r.addProperty("exchange_code", s(e, "exchange_code"));
		r.addProperty("exchange_time", i(e, "exchange_time"));
		r.addProperty("present_id", i(pr, "present_id"));
		r.addProperty("num", i(pr, "num"));
		return ok(r);
	}

	JsonObject deleteExchange() {
		if (me == null) return err(103, "请先登录");
		JsonObject e = db.first("exchanges", "exchange_id", p("exchange_id"), "member_id", i(me, "id"));
		if (e == null) return err(1, "兑换记录不存在");
		db.delete(e);
		return ok(o("exchange_id", i(e, "exchange_id")));
	}

	/** Deletes the member's rows named by a comma list; replies {replyKey: list} or "" when replyKey is null. */
	JsonObject deleteMine(String table, String idKey, String ownerKey, String ids, String replyKey) {
		if (me == null) return err(103, "请先登录");
		int n = 0;
		for (String id : ids.split(",")) {
			JsonObject r = db.first(table, idKey, id.trim(), ownerKey, i(me, "id"));
			if (r != null) {
				db.delete(r);
				n++;
			}
		}
		if (n == 0) return err(1, "记录不存在");
		return ok(replyKey == null ? el("") : o(replyKey, replyKey.equals("citems") || replyKey.equals("id") ? ids : (Object) Integer.valueOf(ids.trim())));
	}

	JsonObject lastSign() {
		JsonObject last = null;
		for (JsonObject sg : db.where("signs", "store_id", sid, "member_id", i(me, "id")))
			if (last == null || i(sg, "sign_time") >= i(last, "sign_time")) last = sg;
		return last;
	}

	JsonObject signState() {
		if (me == null) return err(103, "请先登录");
		JsonObject last = lastSign();
		int day = last == null ? -1 : dayOf(i(last, "sign_time"));
		return ok(o("issign", day == today() ? 1 : 0, "day", day == today() - 1 ? 1 : 0, "mday", last == null ? 0 : i(last, "sign_day"),
				"maxtime", last == null ? 0 : i(last, "sign_time"), "sign_type", last == null ? 0 : i(last, "sign_type")));
	}

	JsonObject sign() {
		if (me == null) return err(103, "请先登录");
		JsonObject in = pj("sign");
		if (db.first("stores", "store_id", sid) == null) return err(1, "商家不存在");
		JsonObject last = lastSign();
		int day = last == null ? -1 : dayOf(i(last, "sign_time"));
		if (day == today()) return err(1, "今天已经签到过了");
		JsonObject type = db.first("credit_types", "store_id", sid, "name", "签到");
		int score = type != null ? i(type, "score") : i(in, "sign_score");
		JsonObject sg = db.insert("signs", "sign_id", o("store_id", Integer.parseInt(sid), "member_id", i(me, "id"), "member_name", s(me, "username"),
				"sign_type", i(in, "sign_type"), "sign_score", score, "sign_time", db.now(), "sign_day", day == today() - 1 ? i(last, "sign_day") + 1 : 1));
		return ok(o("sign_id", i(sg, "sign_id"), "sign_time", i(sg, "sign_time"), "credits", addCredit(sid, "签到", "签到", score)));
	}

	JsonObject syncSigns() {
		if (me == null) return err(103, "请先登录");
		JsonArray a = new JsonArray();
		for (JsonObject sg : db.where("signs", "store_id", sid, "member_id", i(me, "id"))) if (i(sg, "sign_id") > pi("sign_id")) a.add(pub(sg));
		return ok(a);
	}

	// ---------------------------------------------------------------- sellers, phrases, addresses

	JsonObject sellerOut(JsonObject sl) {
		JsonObject o = pub(sl);
		JsonObject m = db.first("members", "id", s(sl, "member_id"));
		for (String k : Arrays.asList("member_nickname", "member_truename", "member_avatar", "member_sex", "member_birthday", "member_email",
				"member_tel", "member_address", "member_gdtel"))
			o.addProperty(k, s(m, k));
		o.addProperty("member_name", s(m, "username"));
		return o;
	}

	JsonObject savePhrase(boolean update) {
		if (me == null) return err(103, "请先登录");
		JsonObject in = pj("phrase");
		if (!update && db.first("stores", "store_id", sid) == null) return err(1, "商家不存在");
		if (s(in, "phrase_content").isEmpty()) return err(1, "内容不能为空");
		JsonObject r;
		if (update) {
			r = db.first("phrases", "phrase_id", s(in, "phrase_id"), "member_id", i(me, "id"));
			if (r == null) return err(1, "记录不存在");
			r.addProperty("phrase_content", s(in, "phrase_content"));
			db.touch(r);
		} else {
			r = db.insert("phrases", "phrase_id", o("store_id", Integer.parseInt(sid), "member_id", i(me, "id"), "phrase_content", s(in, "phrase_content")));
		}
		return ok(pub(r));
	}

	JsonObject saveAddress(boolean update) {
		if (me == null) return err(103, "请先登录");
		JsonObject in = pj("content");
		if (s(in, "address").isEmpty() || s(in, "member_name").isEmpty() || s(in, "member_tel").isEmpty()) return err(1, "请填写完整的收货信息");
		JsonObject r;
		if (update) {
			r = db.first("addresses", "address_id", s(in, "address_id"), "member_id", i(me, "id"));
			if (r == null) return err(1, "地址不存在");
		} else {
			r = db.insert("addresses", "address_id", o("member_id", i(me, "id"), "create_time", db.now()));
		}
		for (String k : Arrays.asList("member_name", "member_tel", "address")) r.addProperty(k, s(in, k));
		db.touch(r);
		return ok(pub(r));
	}

	// ---------------------------------------------------------------- orders and payment

	JsonObject myOrder(String id) {
		return me == null ? null : db.first("orders", "order_id", id.trim(), "buyer_id", i(me, "id"));
	}

	JsonObject addOrder() {
		if (me == null) return err(103, "请先登录");
		JsonObject c = pj("content");
		JsonObject st = db.first("stores", "store_id", sid);
		if (st == null) return err(1, "商家不存在");
		JsonArray lines = c.has("order_content") && c.get("order_content").isJsonArray() ? c.getAsJsonArray("order_content") : new JsonArray();
		if (lines.size() == 0) return err(1, "购物车是空的");
		JsonArray shortage = new JsonArray();
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			JsonObject g = db.first("goods", "goods_id", s(l, "goods_id"), "store_id", sid);
			if (g == null || i(g, "goods_state") != 1) shortage.add(o("name", s(l, "goods_name"), "kucun", 0));
			else if (i(g, "goods_storage") >= 0 && i(g, "goods_storage") < i(l, "gou_num")) shortage.add(o("name", s(g, "goods_name"), "kucun", i(g, "goods_storage")));
		}
		if (shortage.size() > 0) return ok(o("isok", 0, "mylist", shortage));
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			JsonObject g = db.first("goods", "goods_id", s(l, "goods_id"), "store_id", sid);
			int n = i(l, "gou_num");
			if (i(g, "goods_storage") >= 0) g.addProperty("goods_storage", i(g, "goods_storage") - n);
			g.addProperty("sales_vol", i(g, "sales_vol") + n);
			db.touch(g);
			JsonObject sa = saleOf(g);
			if (sa != null) {
				sa.addProperty("sales_num", i(sa, "sales_num") + n);
				db.touch(sa);
			}
		}
		int payType = i(c, "pay_type");
		JsonObject or = o("storeid", i(st, "store_id"), "store_name", s(st, "store_name"), "buyer_id", i(me, "id"), "order_state", payType > 0 ? 6 : 0,
				"create_time", db.now(), "jiedan_time", 0, "delivery_time", 0, "close_time", 0, "order_msg", s(c, "order_msg"), "close_reason", "",
				"totalprice", d(c, "totalprice"), "member_name", s(me, "username"), "member_tel", s(me, "member_tel"),
				"order_membername", s(c, "order_membername"), "order_membertel", s(c, "order_membertel"), "address", s(c, "address"),
				"longitude", d(c, "longitude"), "latitude", d(c, "latitude"), "top", 0, "pay_id", s(c, "pay_id"), "pay_type", payType,
				"pay_name", s(c, "pay_name"), "pay_isfinish", -1, "gou_type", i(c, "gou_type") == 1 ? 1 : -1,
				"gou_info", c.has("gou_info") ? c.get("gou_info") : el(""), "order_content", lines);
		db.insert("orders", "order_id", or);
		if (i(c, "gou_type") == 1 && c.has("gou_info") && c.get("gou_info").isJsonObject()) {
			JsonObject cp = db.first("member_coupons", "id", s(c.getAsJsonObject("gou_info"), "id"), "member_id", i(me, "id"));
			if (cp != null) {
				cp.addProperty("state", 1);
				cp.addProperty("bindorder", i(or, "order_id"));
				db.touch(cp);
			}
		}
		return ok(o("isok", 1, "mylist", pub(or), "order_id", i(or, "order_id")));
	}

	JsonObject closeOrder() {
		JsonObject or = myOrder(p("orderId"));
		if (or == null) return err(1, "订单不存在");
		int state = i(or, "order_state");
		if (state != 0 && state != 1 && state != 6) return err(1, "订单已发货或已关闭，不能退单");
		or.addProperty("order_state", 5);
		or.addProperty("close_reason", p("close_reason"));
		or.addProperty("close_time", db.now());
		// A paid order's refund is marked done at close (pay_isfinish 0) unless
		// db.refundAtCloseFails is set. In that case pay_isfinish keeps its value, and refund()
		// can mark it later because the order is now in state 5.
		if (or.has("_paid") && !db.refundAtCloseFails) or.addProperty("pay_isfinish", 0);
		for (JsonElement e : or.getAsJsonArray("order_content")) {
			JsonObject g = db.first("goods", "goods_id", s(e.getAsJsonObject(), "goods_id"));
			if (g != null && i(g, "goods_storage") >= 0) {
				g.addProperty("goods_storage", i(g, "goods_storage") + i(e.getAsJsonObject(), "gou_num"));
				db.touch(g);
			}
		}
		db.touch(or);
		return ok(o("order_id", i(or, "order_id"), "close_reason", s(or, "close_reason"), "ordertime", i(or, "close_time"),
				"pay_isfinish", i(or, "pay_isfinish"), "pay_type", i(or, "pay_type")));
	}

	JsonObject refund() {
		JsonObject or = myOrder(p("orderId"));
		if (or == null) return err(1, "订单不存在");
		if (i(or, "order_state") != 5 || !or.has("_paid")) return err(1, "该订单没有可退的款项");
		or.addProperty("pay_isfinish", 0);
		db.touch(or);
		return ok(o("order_id", i(or, "order_id"), "pay_isfinish", 0, "pay_type", i(or, "pay_type")));
	}

	JsonObject changePayType() {
		JsonObject or = myOrder(p("order_id"));
		if (or == null) return err(1, "订单不存在");
		if (or.has("_paid")) return err(1, "订单已支付");
		or.addProperty("pay_type", pi("pay_type"));
		if (pi("pay_type") == 0 && i(or, "order_state") == 6) or.addProperty("order_state", 0);
		db.touch(or);
		return ok(o("order_id", i(or, "order_id"), "pay_type", i(or, "pay_type")));
	}

	JsonObject wxPrepay() {
		JsonObject or = myOrder(p("out_trade_no"));
		if (or == null) return err(1, "订单不存在");
		if (i(db.first("stores", "store_id", s(or, "storeid")), "wxpay") != 1) return err(1, "商家未开通微信支付");
		if (or.has("_paid")) return err(1, "订单已支付");
		// Unlike WeChat Pay, where the prepay id comes from WeChat's unified order call, this id
		// is built here from the current time and the order id, with a fixed app id and partner
		// id. _fee keeps total_fee in hundredths, so 12.34 becomes 1234.
		String prepay = "wx" + db.now() + s(or, "order_id");
		String nonce = md5(prepay + db.rnd.nextLong()).substring(0, 16), ts = String.valueOf(db.now());
		or.addProperty("_prepay", prepay);
		or.addProperty("_fee", Math.round(pd("total_fee") * 100));
		String sign = md5("appid=wxstub0000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase();
		return ok(o("appid", "wxstub0000000000", "partnerid", "1900000000", "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", sign));
	}

	/** NOTPAY unless a test marked the trade paid in db.wxPaid (nothing in the stand-in does). */
	JsonObject wxQuery() {
		JsonObject or = myOrder(p("out_trade_no"));
		if (or == null) return err(1, "订单不存在");
		String fee = String.valueOf(Math.round(d(or, "totalprice") * 100));
		// Whether the trade is paid comes only from db.wxPaid, keyed by order id, and not from a
		// WeChat order query. The first SUCCESS marks the order _paid, gives it a pay_id of 4200
		// plus the id padded to twelve digits (order 7 gives 4200000000000007), and moves an order
		// waiting in state 6 to state 0.
		if (!Boolean.TRUE.equals(db.wxPaid.get(s(or, "order_id")))) return ok(o("total_fee", fee, "result_code", "NOTPAY", "transaction_id", ""));
		if (!or.has("_paid")) {
			or.addProperty("_paid", true);
			or.addProperty("pay_id", "4200" + String.format("%012d", i(or, "order_id")));
			if (i(or, "order_state") == 6) or.addProperty("order_state", 0);
			db.touch(or);
		}
		return ok(o("total_fee", fee, "result_code", "SUCCESS", "transaction_id", s(or, "pay_id")));
	}

	JsonObject wxBind() {
		JsonObject or = myOrder(p("order_id"));
		if (or == null) return err(1, "订单不存在");
		if (!or.has("_paid")) return err(1, "订单未支付");
		or.addProperty("_trade", p("out_trade_no"));
		return ok("");
	}
}
