/*
 * The game platform server's stand-in in stubs/: a plain, in-memory HTTP server on loopback (127.0.0.1, a free port)
 * that answers the SDK's /api/ requests by their "type" parameter, takes the payment notify at /api/m/notify, serves
 * head.png (any *.png) and a tiny HTML page for any other GET path. Its seed data is platform-seed.json next to this
 * class; "{base}" in served values becomes url(). Sent verification codes are printed as its outbox log.
 */
package com.flygame.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Platform {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Pattern PART_NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
	private static final String[] TOOL_KEYS = {"Info_ico", "code_open", "GJWB_link", "GJWB_show", "XHJY_link", "XHJY_show",
			"JBP_link", "JBP_show", "JFSC_link", "JFSC_show", "Info_phone", "Info_wechat", "Info_qq", "Info_time", "Info_address"};
	private static final Set<String> USER_TYPES = Set.of("bind", "fcm", "getfcm", "bindsecret", "resetsecret", "verifysecret", "bindmail",
			"resetmail", "verifymail", "bindphone", "resetphone", "verifyphone", "cgpass", "resetpass", "xy.vip.query.paypassword",
			"xy.vip.set.paypassword", "card");

	private final JsonObject seed;
	private final byte[] png;
	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> codes = new HashMap<>();
	private final List<String> outbox = new ArrayList<>();
	private final Map<String, JsonObject> orders = new HashMap<>();
	private final List<JsonObject> roles = new ArrayList<>();
	private final List<JsonObject> reports = new ArrayList<>();
	private long orderSeq;

	private Platform(JsonObject seed, byte[] png) throws IOException {
		this.seed = seed;
		this.png = png;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
	}

	public static Platform start() throws IOException {
		JsonObject seed;
		byte[] png;
		try (InputStream in = resource("platform-seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		try (InputStream in = resource("head.png")) {
			png = in.readAllBytes();
		}
		Platform platform = new Platform(seed, png);
		platform.server.start();
		System.setProperty("platform.url", platform.url());
		return platform;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public JsonObject seed() {
		return seed;
	}

	public synchronized String lastCode(String account) {
		return codes.get(account);
	}

	public synchronized List<String> outbox() {
		return new ArrayList<>(outbox);
	}

	public synchronized boolean paid(String outTradeNo) {
		JsonObject order = orders.get(outTradeNo);
		return order != null && order.get("paid").getAsBoolean();
	}

	public synchronized List<JsonObject> activeReports() {
		return new ArrayList<>(reports);
	}

	public synchronized List<JsonObject> roles() {
		return new ArrayList<>(roles);
	}

	private static InputStream resource(String name) throws IOException {
		InputStream in = Platform.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException(name + " is not on the class path next to " + Platform.class.getName());
		}
		return in;
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath(), type;
			byte[] body;
			int status = 200;
			try {
				if (path.startsWith("/api/")) {
					Map<String, String> p = params(ex);
					JsonObject reply;
					synchronized (this) {
						reply = path.startsWith("/api/m/notify") ? notify(p) : api(p);
					}
					body = GSON.toJson(reply).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
					type = "application/json; charset=utf-8";
				} else if (path.endsWith(".png")) {
					body = png;
					type = "image/png";
				} else {
					String text = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
					body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><p>"
							+ text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				}
			} catch (RuntimeException e) {
				status = 500;
				body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length);
			ex.getResponseBody().write(body);
		}
	}

	private JsonObject api(Map<String, String> p) {
		String type = v(p, "type");
		JsonObject u = find("uid", v(p, "uid"));
		if (USER_TYPES.contains(type)) return account(type, p, u);
		switch (type) {
			case "login": {
				JsonObject user = find("uname", v(p, "uname"));
				if (user == null) return err("23");
				if (!s(user, "password").equals(v(p, "password"))) return err("26");
				return ok(obj("uid", s(user, "uid"), "uname", s(user, "uname")));
			}
			case "query": {
				JsonObject user = find("uname", v(p, "uname"));
				return user == null ? err("23") : ok(obj("uname", s(user, "uname")));
			}
			case "reg": {
				String name = v(p, "uname"), regtype = v(p, "regtype");
				if (regtype.equals("phone") && !sent(name, v(p, "smccode")) || regtype.equals("mail") && !sent(name, v(p, "mailcode"))) return err("31");
				if (find("uname", name) != null) return err("15");
				long max = 0;
				for (JsonElement e : users()) max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), "uid")));
				JsonObject user = obj("uid", String.valueOf(max + 1), "uname", name, "password", v(p, "password"), "nickname", name,
						"vip", "0", "currency", "0", "head", "{base}/head.png", "usersource", v(p, "usersource"),
						"realname", v(p, "realname"), "idcard", v(p, "idcard"));
				if (regtype.equals("phone") || regtype.equals("mail")) user.addProperty(regtype, name);
				users().add(user);
				return ok(obj("uid", s(user, "uid"), "uname", name));
			}
			case "lock":
				return ok(seed.getAsJsonArray("switches").deepCopy());
			case "xy.get.config":
				return ok(obj("regagreement", s(seed, "regagreement")));
			case "get.game.tool.wap": {
				JsonObject game = game(v(p, "gid"));
				if (game == null) return err("4");
				JsonObject data = new JsonObject();
				for (String key : TOOL_KEYS) data.addProperty(key, s(game, key));
				return ok(data);
			}
			case "get.spread.code": {
				String source = s(seed.getAsJsonObject("spread"), v(p, "code"));
				return source.isEmpty() ? message("邀請碼錯誤") : ok(source);
			}
			case "sendmsc":
			case "sendmail": {
				String account = v(p, "account"), code = String.format("%06d", random.nextInt(1_000_000));
				codes.put(account, code);
				String line = "[platform] outbox: " + account + " <- " + code;
				outbox.add(line);
				System.out.println(line);
				return ok("ok");
			}
			case "msccode":
				return sent(v(p, "phone"), v(p, "smccode")) ? ok("ok") : err("31");
			case "mailcode":
				return sent(v(p, "mail"), v(p, "mailcode")) ? ok("ok") : err("31");
			case "xy.vip.query.user": {
				JsonObject user = v(p, "uid").isEmpty() ? find("uname", v(p, "uname")) : u;
				if (user == null) return err("23");
				String head = s(user, "head");
				return ok(obj("uid", s(user, "uid"), "uname", s(user, "uname"), "nickname", s(user, "nickname"), "vip", s(user, "vip"),
						"currency", s(user, "currency"), "head", head.isEmpty() ? "{base}/head.png" : head));
			}
			case "initgame":
			case "": {
				JsonObject game = game(v(p, "gid"));
				if (game == null) return err("4");
				JsonObject srv = server(game, v(p, "sid"));
				if (srv == null) return err("5");
				return ok(obj("gid", s(game, "gid"), "sid", s(srv, "sid"), "gname", s(game, "gname"), "sname", s(srv, "sname")));
			}
			case "updaterole": {
				JsonObject game = game(v(p, "gid"));
				if (game == null) return err("4");
				if (server(game, v(p, "sid")) == null) return err("5");
				JsonObject role = new JsonObject();
				p.forEach(role::addProperty);
				roles.add(role);
				return ok("ok");
			}
			case "played": {
				JsonArray list = new JsonArray();
				Set<String> seen = new HashSet<>();
				for (JsonObject role : roles) {
					if (!s(role, "uid").equals(v(p, "uid")) || !seen.add(s(role, "gid") + "#" + s(role, "sid"))) continue;
					JsonObject game = game(s(role, "gid"));
					list.add(obj("gid", s(role, "gid"), "gname", s(game, "gname"), "sid", s(role, "sid"), "sname", s(server(game, s(role, "sid")), "sname")));
				}
				return ok(list);
			}
			case "giftlist": {
				JsonObject game = game(v(p, "gid"));
				if (game == null) return err("4");
				JsonArray list = new JsonArray();
				for (JsonElement e : game.getAsJsonArray("packs")) {
					JsonObject pack = e.getAsJsonObject();
					list.add(obj("pack_id", s(pack, "pack_id"), "pack_name", s(pack, "pack_name"), "pack_introduce", s(pack, "pack_introduce"),
							"pack_integral", s(pack, "pack_integral"), "pack_vip", s(pack, "pack_vip")));
				}
				return ok(list);
			}
			case "xy.report.user.active":
				reports.add(obj("uid", v(p, "uid"), "uname", v(p, "uname"), "ip", v(p, "ip"), "gid", v(p, "gid"), "channelid", v(p, "channelid")));
				return ok("ok");
			case "xy.pay.order.create": {
				for (JsonObject order : orders.values()) if (s(order, "other").equals(v(p, "other"))) return err("8");
				double money;
				try {
					money = Double.parseDouble(v(p, "money"));
				} catch (NumberFormatException e) {
					money = 0;
				}
				if (!(money > 0) || Double.isInfinite(money)) return err("9");
				byte[] token = new byte[16];
				random.nextBytes(token);
				String no = String.format("SO%d%04d", System.currentTimeMillis(), ++orderSeq);
				JsonObject data = obj("out_trade_no", no, "notifyurl", "{base}/api/m/notify", "token", HexFormat.of().formatHex(token),
						"goodsid", v(p, "productid"), "method_code", v(p, "method_code"), "amount", v(p, "money"));
				JsonObject order = data.deepCopy();
				for (String key : new String[] {"other", "gid", "uid", "sid", "curcode"}) order.addProperty(key, v(p, key));
				order.addProperty("paid", false);
				orders.put(no, order);
				return ok(data);
			}
			case "pay": {
				StringBuilder link = new StringBuilder("{base}/h5/pay");
				p.forEach((k, val) -> link.append(link.indexOf("?") < 0 ? '?' : '&').append(enc(k)).append('=').append(enc(val)));
				return ok(link.toString());
			}
			default:
				return err("10");
		}
	}

	/** The types about one user: uid names the user (cgpass and resetpass fall back to uname); an unknown user is 6. */
	private JsonObject account(String type, Map<String, String> p, JsonObject u) {
		if (type.equals("cgpass") || type.equals("resetpass")) {
			u = v(p, "uid").isEmpty() ? find("uname", v(p, "uname")) : u;
		}
		if (u == null) return err("6");
		switch (type) {
			case "bind":
				return ok(obj("isfcm", unset(u, "realname"), "issecret", unset(u, "question"), "ismail", unset(u, "mail"), "isphone", unset(u, "phone")));
			case "fcm":
				u.addProperty("realname", v(p, "realname"));
				u.addProperty("idcard", v(p, "idcard"));
				return ok("ok");
			case "getfcm":
				return ok(obj("realname", s(u, "realname"), "idcard", s(u, "idcard")));
			case "bindsecret":
			case "resetsecret":
			case "verifysecret": {
				String question = again(v(p, "question")), answer = again(v(p, "answer"));
				if (type.equals("bindsecret")) {
					u.addProperty("question", question);
					u.addProperty("answer", answer);
					return ok("ok");
				}
				if (!question.equals(s(u, "question"))) return err("28");
				if (!answer.equals(s(u, "answer"))) return err("29");
				if (type.equals("resetsecret")) {
					u.remove("question");
					u.remove("answer");
				}
				return ok("ok");
			}
			case "cgpass":
				if (!s(u, "password").equals(v(p, "oldpass"))) return err("26");
				u.addProperty("password", v(p, "newpass"));
				return ok("修改成功");
			case "resetpass":
				u.addProperty("password", v(p, "newpass"));
				return ok("修改成功");
			case "xy.vip.query.paypassword":
				return s(u, "paypassword").isEmpty() ? err("40") : ok("ok");
			case "xy.vip.set.paypassword":
				u.addProperty("paypassword", v(p, "paypassword"));
				return ok("ok");
			case "card": {
				JsonObject pack = null, game = game(v(p, "gid"));
				if (game != null) {
					for (JsonElement e : game.getAsJsonArray("packs")) {
						if (s(e.getAsJsonObject(), "pack_id").equals(v(p, "cardnumber"))) pack = e.getAsJsonObject();
					}
				}
				if (pack == null) return err("36");
				if (number(s(u, "vip")) < number(s(pack, "pack_vip"))) return err("39");
				if (!s(pack, "pack_integral").equals("0") && (s(u, "paypassword").isEmpty() || !s(u, "paypassword").equals(v(p, "paypassword")))) return err("40");
				JsonArray cards = pack.getAsJsonArray("cards");
				return cards.isEmpty() ? err("37") : ok(cards.remove(0).getAsString());
			}
			default: { // bindmail, resetmail, verifymail, bindphone, resetphone, verifyphone
				String field = type.endsWith("mail") ? "mail" : "phone", value = v(p, field);
				boolean mail = field.equals("mail");
				if (type.startsWith("bind")) {
					JsonObject holder = find(field, value);
					if (holder != null && holder != u) return err(mail ? "22" : "21");
					u.addProperty(field, value);
					return ok("ok");
				}
				if (value.isEmpty() || !value.equals(s(u, field))) return err(mail ? "25" : "24");
				if (type.startsWith("reset")) u.remove(field);
				return ok("ok");
			}
		}
	}

	private JsonObject notify(Map<String, String> p) {
		String plain = String.join("#", v(p, "out_trade_no"), v(p, "total_amount"), v(p, "method_code"), v(p, "signature"),
				v(p, "originalJson"), v(p, "token"), v(p, "nonce_str"), v(p, "time"));
		if (!md5(md5(plain)).equals(v(p, "sign"))) return err("11");
		JsonObject order = orders.get(v(p, "out_trade_no"));
		if (order == null) return message("訂單不存在");
		order.addProperty("paid", true);
		return ok("ok");
	}

	private JsonArray users() {
		return seed.getAsJsonArray("users");
	}

	private JsonObject find(String field, String value) {
		if (value.isEmpty()) return null;
		for (JsonElement e : users()) {
			if (value.equals(s(e.getAsJsonObject(), field))) return e.getAsJsonObject();
		}
		return null;
	}

	private JsonObject game(String gid) {
		for (JsonElement e : seed.getAsJsonArray("games")) {
			if (s(e.getAsJsonObject(), "gid").equals(gid)) return e.getAsJsonObject();
		}
		return null;
	}

	private static JsonObject server(JsonObject game, String sid) {
		if (game == null) return null;
		for (JsonElement e : game.getAsJsonArray("servers")) {
			if (s(e.getAsJsonObject(), "sid").equals(sid)) return e.getAsJsonObject();
		}
		return null;
	}

	private boolean sent(String account, String code) {
		return !code.isEmpty() && code.equals(codes.get(account));
	}

	private static String unset(JsonObject o, String key) {
		return s(o, key).isEmpty() ? "1" : "0";
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String v(Map<String, String> p, String key) {
		return p.getOrDefault(key, "");
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	private static JsonObject ok(Object data) {
		JsonObject o = obj("code", "1");
		o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		return o;
	}

	private static JsonObject err(String code) {
		return obj("code", code);
	}

	private static JsonObject message(String text) {
		return obj("code", "0", "data", text);
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (contentType.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
			for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int end = part.indexOf("\r\n\r\n");
				Matcher m = PART_NAME.matcher(end < 0 ? "" : part.substring(0, end));
				if (!m.find()) continue;
				String value = part.substring(end + 4);
				p.put(utf8(m.group(1)), utf8(value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value));
			}
		} else {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			p.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
		}
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** question and answer arrive URL-encoded inside the form; a value that is not valid encoding is kept as sent. */
	private static String again(String s) {
		try {
			return dec(s);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String md5(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
