/*
 * Local replacement for the app's HTTP backend (not part of the app).
 * JDK HttpServer on 127.0.0.1: POST /app/<action> with a url-encoded UTF-8 form answers the 19
 * actions of the app's HouseApiClient in JSON; GET /images/<path> serves the photos (seeded ones
 * from stubs/data/images, uploaded goods photos "upload/<name>" from the FTP imageuser home).
 * Status "1" is OK; the other codes are those the app's ErrorMessageHandler knows.
 * Agents' XMPP password: agent123; the dispatcher's: dispatch123; users': their login hash.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Backend {
	public static final String AGENT_PASSWORD = "agent123";
	public static final String DISPATCHER_PASSWORD = "dispatch123";

	/** A refused request: its status code goes back as the reply. */
	private static class Fail extends RuntimeException {
		final String status;

		Fail(String status) {
			super(status, null, false, false);
			this.status = status;
		}
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Store store;
	private final File imageDir, uploadDir;
	private final HttpServer server;
	private final Map<String, String> tokens = new HashMap<>(); // token → user ContacterID
	private final Map<String, String> codes = new HashMap<>(); // phone → SMS code not yet used
	private final Map<String, Integer> codesSent = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	/**
	 * @param dataDir holds seed.json and images/
	 * @param uploadDir the FTP imageuser home, served as /images/upload/
	 */
	public Backend(int port, File dataDir, File uploadDir) throws IOException {
		store = Store.load(new File(dataDir, "seed.json"));
		imageDir = new File(dataDir, "images");
		this.uploadDir = uploadDir;
		Map<String, String> accounts = new LinkedHashMap<>();
		accounts.put("dispatcher", DISPATCHER_PASSWORD);
		for (Map<String, String> agent : store.agents) {
			accounts.put(agent.get("UserName"), AGENT_PASSWORD);
		}
		for (Map<String, String> user : store.users) {
			accounts.put(user.get("UserName"), user.get("password"));
		}
		Xmpp.register(accounts);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/", this::action);
		server.createContext("/images/", this::image);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("[backend] HTTP backend on http://127.0.0.1:" + port() + "/app/");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The SMS code last "sent" to the phone and not used yet, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	private void action(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && eq < pair.length() - 1) {
				q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		Object reply;
		synchronized (this) {
			try {
				reply = handle(ex.getRequestURI().getPath().substring("/app/".length()), q);
			} catch (Fail f) {
				reply = status(f.status);
			}
		}
		send(ex, reply == null ? null : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private void image(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/images/".length());
		File file = path.startsWith("upload/") ? new File(uploadDir, path.substring("upload/".length())) : new File(imageDir, path);
		send(ex, file.isFile() ? Files.readAllBytes(file.toPath()) : null, path.endsWith(".png") ? "image/png" : "image/jpeg");
	}

	private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	private Object handle(String action, Map<String, String> q) {
		switch (action) {
		case "user!login.action":
			return login(q);
		case "authCode!authCode.action":
			return authCode(need(q, "query.userName"));
		case "user!regUser.action":
			return register(q);
		case "user!logout.action":
			me(q);
			tokens.remove(q.get("query.token"));
			return status("1");
		case "user!changePwd.action":
			return changePassword(me(q), q);
		case "user!userList.action":
			return agents(me(q), q, true);
		case "relation!agentRelate.action":
			return agents(me(q), q, false);
		case "relation!relate.action":
			myAgents(me(q)).add(agent(need(q, "query.relateId")).get("UserID"));
			return status("1");
		case "relation!delRelate.action":
			myAgents(me(q)).remove(agent(need(q, "query.id")).get("UserID"));
			return status("1");
		case "contacter!findUserInfo.action":
			return agentDetail(me(q), agent(need(q, "query.relationId")));
		case "contacter!findInfo.action":
			return userInfo(me(q));
		case "contacter!updateInfo.action":
			return updateInfo(me(q), q);
		case "house!houseList.action":
			me(q);
			return houses(store.sale, q, "万元");
		case "housecz!houseList.action":
			me(q);
			return houses(store.rent, q, "元/月");
		case "house!houseDetail.action":
			me(q);
			return house(store.sale, need(q, "query.houseId"), false);
		case "housecz!houseDetail.action":
			me(q);
			return house(store.rent, need(q, "query.houseId"), true);
		case "sale!sales.action":
			return goodsList(me(q), q);
		case "sale!sale.action":
			me(q);
			return goodsDetail(need(q, "query.saleId"));
		case "contact!savePad.action":
			return publish(me(q), q);
		default:
			return null;
		}
	}

	private static Map<String, Object> status(String status) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("status", status);
		return reply;
	}

	private static String need(Map<String, String> q, String key) {
		String value = q.get(key);
		if (value == null) {
			throw new Fail("4");
		}
		return value;
	}

	/** The caller, from query.token (105 when unknown). */
	private Map<String, String> me(Map<String, String> q) {
		String id = tokens.get(q.get("query.token"));
		if (id == null) {
			throw new Fail("105");
		}
		return Store.find(store.users, "ContacterID", id);
	}

	private Object login(Map<String, String> q) {
		Map<String, String> user = Store.find(store.users, "UserName", need(q, "query.userName"));
		if (user == null) {
			throw new Fail("107");
		}
		if (!user.get("password").equals(need(q, "query.password"))) {
			throw new Fail("106");
		}
		String token = String.format("%032x", new java.math.BigInteger(128, random));
		tokens.put(token, user.get("ContacterID"));
		Map<String, Object> reply = status("1");
		reply.put("token", token);
		reply.put("userType", "1");
		return reply;
	}

	private Object authCode(String phone) {
		if (!phone.matches("1[358]\\d{9}")) {
			throw new Fail("103");
		}
		if (Store.find(store.users, "UserName", phone) != null) {
			throw new Fail("104");
		}
		int sent = codesSent.getOrDefault(phone, 0);
		if (sent >= 5) {
			throw new Fail("101");
		}
		codesSent.put(phone, sent + 1);
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		// No SMS goes out: the code is only printed and kept in codes, where lastCode reads it.
		System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
		return status("1");
	}

	private Object register(Map<String, String> q) {
		String phone = need(q, "query.userName"), password = need(q, "query.password");
		if (Store.find(store.users, "UserName", phone) != null) {
			throw new Fail("104");
		}
		if (!need(q, "query.authCode").equals(codes.get(phone))) {
			throw new Fail("100");
		}
		codes.remove(phone);
		Map<String, String> user = new LinkedHashMap<>();
		user.put("ContacterID", String.valueOf(nextId(store.users, "ContacterID")));
		user.put("UserName", phone);
		user.put("password", password);
		store.users.add(user);
		Xmpp.register(Collections.singletonMap(phone, password));
		return status("1");
	}

	private Object changePassword(Map<String, String> me, Map<String, String> q) {
		String old = need(q, "query.oldPassword"), password = need(q, "query.password");
		if (!me.get("password").equals(old)) {
			throw new Fail("106");
		}
		me.put("password", password);
		Xmpp.changePassword(me.get("UserName"), old, password);
		return status("1");
	}

	private Set<String> myAgents(Map<String, String> me) {
		return store.relations.computeIfAbsent(me.get("ContacterID"), k -> new LinkedHashSet<>());
	}

	private Map<String, String> agent(String id) {
		Map<String, String> agent = Store.find(store.agents, "UserID", id);
		if (agent == null) {
			throw new Fail("4");
		}
		return agent;
	}

	/** All agents, or only the caller's own ones, a page at a time. */
	private Object agents(Map<String, String> me, Map<String, String> q, boolean mineOnly) {
		Set<String> mine = myAgents(me);
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> agent : store.agents) {
			if (!mineOnly || mine.contains(agent.get("UserID"))) {
				Map<String, String> row = new LinkedHashMap<>();
				for (String key : new String[] { "UserID", "TrueName", "company", "business", "onLineState" }) {
					row.put(key, agent.get(key));
				}
				row.put("JID", agent.get("UserName") + "@" + Xmpp.domain());
				row.put("isMy", String.valueOf(mine.contains(agent.get("UserID"))));
				rows.add(row);
			}
		}
		return page("userList", rows, q);
	}

	private Object agentDetail(Map<String, String> me, Map<String, String> agent) {
		Map<String, Object> reply = status("1");
		for (String key : new String[] { "Branch", "Email", "IdentityCard", "Sex", "Shop", "TrueName", "UserName", "introduction", "areaCode" }) {
			reply.put(key, agent.get(key));
		}
		reply.put("Company", agent.get("company"));
		reply.put("ContacterID", agent.get("UserID"));
		reply.put("isMy", String.valueOf(myAgents(me).contains(agent.get("UserID"))));
		return reply;
	}

	private Object userInfo(Map<String, String> me) {
		Map<String, Object> reply = status("1");
		for (String key : new String[] { "ContacterID", "UserName", "NickName", "TrueName", "Sex", "IdentityCard", "Email" }) {
			reply.put(key, me.get(key));
		}
		return reply;
	}

	private Object updateInfo(Map<String, String> me, Map<String, String> q) {
		me.put("NickName", q.get("query.nickName"));
		me.put("TrueName", q.get("query.trueName"));
		me.put("IdentityCard", q.get("query.identityCard"));
		me.put("Email", q.get("query.email"));
		me.put("Sex", q.get("query.sex"));
		return status("1");
	}

	/** A house list page, newest first; query.town is a district name without its last char. */
	private Object houses(List<Map<String, String>> all, Map<String, String> q, String priceType) {
		String town = q.get("query.town"), room = q.get("query.room");
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> house : all) {
			String district = store.districts.get(house.get("district"));
			if ((town == null || district.substring(0, district.length() - 1).equals(town))
					&& (room == null || room.equals(house.get("room")))
					&& within(house.get("houseMianJi"), q.get("query.houseMianJiLi"), q.get("query.houseMianJiHi"))
					&& within(house.get("totalPrice"), q.get("query.totalPriceLo"), q.get("query.totalPriceHi"))) {
				Map<String, String> row = new LinkedHashMap<>(house);
				row.put("area", district);
				row.put("housePriceType", priceType);
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparing((Map<String, String> row) -> row.get("updateTime")).reversed());
		return page("houseList", rows, q);
	}

	private Object house(List<Map<String, String>> all, String id, boolean rent) {
		Map<String, String> house = Store.find(all, "houseID", id);
		if (house == null) {
			throw new Fail("4");
		}
		Map<String, Object> reply = status("1");
		reply.putAll(house);
		reply.put("houseId", id);
		reply.put("area", store.districts.get(house.get("district")));
		if (rent) {
			reply.put("houseZuJin", house.get("totalPrice"));
			reply.put("houseZuJinType", "元/月");
		}
		return reply;
	}

	/** A goods list page, newest first. */
	private Object goodsList(Map<String, String> me, Map<String, String> q) {
		String category = q.get("query.s_classID"), city = q.get("query.s_cityID"), xinjiu = q.get("query.s_xinjiu");
		boolean mineOnly = "1".equals(q.get("query.isSelf"));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> item : store.goods) {
			String district = item.get("S_CityID");
			// the app's category dictionary: ids extend their parent's id (2 → 201 → 20101)
			if ((category == null || item.get("S_ClassID").startsWith(category))
					&& (city == null || city.equals(district) || city.equals(Store.cityOf(district)))
					&& within(item.get("S_SalePrice"), q.get("query.s_salePriceLo"), q.get("query.s_salePriceHi"))
					&& (xinjiu == null || xinjiu.equals(item.get("S_xinjiu")))
					&& (!mineOnly || me.get("ContacterID").equals(item.get("S_UserID")))) {
				Map<String, String> row = new LinkedHashMap<>(item);
				row.remove("S_Content");
				row.putAll(place(district));
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparing((Map<String, String> row) -> row.get("S_dateTime")).reversed());
		return page("saleList", rows, q);
	}

	private Map<String, String> place(String district) {
		Map<String, String> place = new HashMap<>();
		place.put("S_Sheng", store.province);
		place.put("S_Shi", store.cities.get(Store.cityOf(district)));
		place.put("S_Qu", store.districts.get(district));
		return place;
	}

	private Object goodsDetail(String id) {
		Map<String, String> item = Store.find(store.goods, "S_id", id);
		if (item == null) {
			throw new Fail("4");
		}
		item.put("S_hits", String.valueOf(Integer.parseInt(item.get("S_hits")) + 1));
		Map<String, String> owner = Store.find(store.users, "ContacterID", item.get("S_UserID"));
		Map<String, Object> reply = status("1");
		reply.putAll(item);
		reply.putAll(place(item.get("S_CityID")));
		reply.put("S_ID", id);
		reply.put("S_Name", item.get("S_name"));
		reply.put("S_XinJiu", store.xinjiu.getOrDefault(item.get("S_xinjiu"), item.get("S_xinjiu")));
		reply.put("TrueName", owner.get("TrueName"));
		reply.put("UserTel", owner.get("UserName"));
		return reply;
	}

	/** contact!savePad: a new goods item of the caller; mvUrl "upload/a.jpg,upload/b.png". */
	private Object publish(Map<String, String> me, Map<String, String> q) {
		String price = need(q, "saleInfo.s_salePrice");
		Map<String, String> item = new LinkedHashMap<>();
		item.put("S_name", need(q, "saleInfo.s_name"));
		item.put("S_ClassID", need(q, "saleInfo.s_classID.scl_id"));
		item.put("S_CityID", need(q, "saleInfo.s_cityID.sci_id"));
		within(price, null, null); // a number, or status 4
		if (me.get("TrueName") == null) {
			throw new Fail("3");
		}
		item.put("S_id", String.valueOf(nextId(store.goods, "S_id")));
		item.put("S_SalePrice", price);
		item.put("S_xinjiu", q.get("saleInfo.s_xinjiu"));
		item.put("S_Content", q.get("saleInfo.s_content"));
		item.put("SCT_Name", q.get("contacts.sct_name"));
		item.put("SCT_Tel", q.get("contacts.sct_tel"));
		item.put("S_indexImage", q.containsKey("mvUrl") ? q.get("mvUrl").replace(',', '&') : null);
		item.put("S_UserID", me.get("ContacterID"));
		item.put("S_IsPublish", q.get("saleInfo.s_IsPublish"));
		item.put("S_hits", "0");
		item.put("S_isTop", "0");
		item.put("S_dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		store.goods.add(0, item);
		return status("1");
	}

	/** Whether the number lies in [lo, hi) like the app's range dictionaries (absent bounds are open); a non-number gives status 4. */
	private static boolean within(String value, String lo, String hi) {
		try {
			double v = Double.parseDouble(value);
			return (lo == null || v >= Double.parseDouble(lo)) && (hi == null || v < Double.parseDouble(hi));
		} catch (NumberFormatException e) {
			throw new Fail("4");
		}
	}

	private static int nextId(List<Map<String, String>> rows, String key) {
		int max = 0;
		for (Map<String, String> row : rows) {
			max = Math.max(max, Integer.parseInt(row.get(key)));
		}
		return max + 1;
	}

	/** Page query.begin (from 1) of query.pagesize rows, with hasNextPage. */
	private static Object page(String name, List<Map<String, String>> rows, Map<String, String> q) {
		int begin, size;
		try {
			begin = Integer.parseInt(need(q, "query.begin"));
			size = Integer.parseInt(need(q, "query.pagesize"));
		} catch (NumberFormatException e) {
			throw new Fail("4");
		}
		if (begin < 1 || size < 1) {
			throw new Fail("4");
		}
		int from = (int) Math.min(rows.size(), (long) (begin - 1) * size), to = Math.min(rows.size(), from + size);
		Map<String, Object> reply = status("1");
		reply.put(name, rows.subList(from, to));
		reply.put("hasNextPage", String.valueOf(to < rows.size()));
		return reply;
	}
}
