/*
 * Stand-in for the vendor's management server ("/b52-manage-mobile" on managemobile.b52.vendor.example),
 * used by the tests and by the README's start command. It is not the vendor's server: a small
 * replacement on the JDK's com.sun.net.httpserver, written from the app's REST client.
 *
 * The app keeps its URL and reaches this server through the JVM proxy settings (http.proxyHost,
 * http.proxyPort), so a request line may hold the absolute URL; only the path after
 * "/b52-manage-mobile" is matched. The state is loaded from its own data file (stubs/manage-data.json:
 * users, machines with layers and slots, ads, sales records, the newest app version) and changes
 * with the requests. Every answer is computed from that state and the request, in the body shape
 * the app reads: {"code":"C_000","msg":...,"data":...}, "C_000" meaning success, "C_001" a refusal.
 */
package com.welvibex.b52.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ManageServer {

	/** The root URL that the app's REST client names. */
	public static final String ROOT = "http://managemobile.b52.vendor.example/b52-manage-mobile";

	private static final String PREFIX = "/b52-manage-mobile";
	private static final String SESSION = "JSESSIONID";
	private static final String JSON = "application/json;charset=UTF-8";
	private static final Pattern DATA_FIELD = Pattern.compile("data\\[(\\d+)\\]\\.(\\w+)");
	private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern PART_FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
	private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

	// The data file's shape; Gson fills these by field name.
	static final class Data { List<User> users; List<Ad> ads; List<Machine> machines; List<Sale> sales; Update update; }
	static final class User { String name, pass, role; List<Note> messages; }
	static final class Note { String id, content, time; boolean read; }
	static final class Ad { String adId, companyName, goods, date; }
	static final class Machine { String machineNo, addr, device, layingDate; List<String> users; List<Layer> layers; }
	static final class Layer { int x; List<Slot> slots; }
	static final class Slot { int y, currentCount, total, type; String goodsName; }
	static final class Sale { String machineNo, adId; int daysAgo; BigDecimal amount; }
	static final class Update { int versionCode; String versionName, msg; boolean force; }

	private record Part(String name, String filename, String type, byte[] data) { }

	private record Reply(int status, String type, byte[] body) { }

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final LocalDate today = LocalDate.now();
	private final Data data;
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> captchas = new HashMap<>();
	private final Map<String, String> lastCaptchas = new HashMap<>();
	private final Map<String, String> unlockCaptchas = new HashMap<>();
	private final List<String> feedback = new ArrayList<>();
	private final Map<String, Part> files = new LinkedHashMap<>();
	private byte[] apk;
	private String lastCookie;
	private boolean announce;
	private HttpServer server;

	/** Loads a fresh state from the data file. */
	public ManageServer(Path dataFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(dataFile, UTF_8)) {
			data = gson.fromJson(reader, Data.class);
		}
	}

	/** Loads the data file named by the system property b52.stub.data, else stubs/manage-data.json. */
	public static ManageServer load() throws IOException {
		return new ManageServer(Paths.get(System.getProperty("b52.stub.data", "stubs/manage-data.json")));
	}

	/** Starts on 127.0.0.1 at the port, 0 meaning a free one. */
	public synchronized ManageServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The code last sent by "SMS" to this phone, of either type. */
	public synchronized String lastCaptcha(String phone) {
		return lastCaptchas.get(phone);
	}

	/** The code the machine shows for the scan since the last sendUnlockRequest, or null. */
	public synchronized String unlockCaptcha(String machineNo) {
		return unlockCaptchas.get(machineNo);
	}

	public synchronized String device(String machineNo) {
		Machine machine = machine(null, machineNo);
		return machine == null ? null : machine.device;
	}

	/** The stored goods count of slot y in layer x, or -1 when there is no such slot. */
	public synchronized int slotCount(String machineNo, int x, int y) {
		Slot slot = slot(machine(null, machineNo), x, y);
		return slot == null ? -1 : slot.currentCount;
	}

	public synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	/** The Cookie header of the last request, as the app sent it. */
	public synchronized String lastCookie() {
		return lastCookie;
	}

	/** Makes appUpdate answer this version, with a download URL for its APK bytes. */
	public synchronized void setAppVersion(int versionCode, String versionName, String msg, boolean force) {
		data.update.versionCode = versionCode;
		data.update.versionName = versionName;
		data.update.msg = msg;
		data.update.force = force;
		apk = null;
	}

	/** The bytes served at the URL that appUpdate answers: a small zip named after the version. */
	public synchronized byte[] apkBytes() {
		if (apk == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("version.properties"));
				zip.write(("versionCode=" + data.update.versionCode + "\nversionName=" + data.update.versionName + "\n").getBytes(UTF_8));
				zip.putNextEntry(new ZipEntry("payload.bin"));
				byte[] payload = new byte[64 * 1024];
				new Random(data.update.versionCode).nextBytes(payload);
				zip.write(payload);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			apk = out.toByteArray();
		}
		return apk;
	}

	/** The bytes stored by fileUpload under a URL it answered, or null. */
	public synchronized byte[] uploadedFile(String url) {
		Part part = url.startsWith(ROOT) ? files.get(url.substring(ROOT.length())) : null;
		return part == null ? null : part.data;
	}

	/**
	 * The income of the sales records from..to (both days included) as the app is shown it ("0.00"
	 * form); a null user, machine or ad counts every one.
	 */
	public synchronized String income(String userName, String machineNo, String adId, LocalDate from, LocalDate to) {
		return money(sum(userName, machineNo, adId, from, to));
	}

	public static void main(String[] args) throws Exception {
		ManageServer server = load();
		server.announce = true;
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("Management server stand-in on 127.0.0.1:" + server.getPort()
				+ "; use it as the HTTP proxy for " + ROOT);
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			byte[] body = exchange.getRequestBody().readAllBytes();
			Reply reply;
			synchronized (this) {
				reply = answer(exchange, body);
			}
			exchange.getResponseHeaders().set("Content-Type", reply.type());
			exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
			exchange.getResponseBody().write(reply.body());
		}
	}

	private Reply answer(HttpExchange exchange, byte[] body) {
		String path = exchange.getRequestURI().getPath();
		if (path == null || !path.startsWith(PREFIX + "/")) {
			return new Reply(404, JSON, new byte[0]);
		}
		path = path.substring(PREFIX.length());
		String method = exchange.getRequestMethod();
		lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
		Map<String, String> cookies = pairs(lastCookie, ";", false);
		String signature = cookies.get("signature");
		if ("POST".equals(method) && signature != null && !signature.equals(sha256Hex(body))) {
			return json(refusal("C_002", "签名错误"));
		}
		if ("GET".equals(method) && files.containsKey(path)) {
			return new Reply(200, files.get(path).type(), files.get(path).data());
		}
		if ("GET".equals(method) && path.equals(apkPath())) {
			return new Reply(200, "application/vnd.android.package-archive", apkBytes());
		}
		String user = sessions.get(cookies.get(SESSION));
		if (path.startsWith("/confined/") && user == null) {
			return new Reply(401, JSON, gson.toJson(refusal("C_401", "用户登录授权过期")).getBytes(UTF_8));
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		try {
			Map<String, String> query = pairs(exchange.getRequestURI().getRawQuery(), "&", true);
			Map<String, String> form = type != null && type.startsWith("multipart/") ? Map.of()
					: pairs(new String(body, UTF_8), "&", true);
			Map<String, Object> reply = switch (method + " " + path) {
				case "POST /open/v1/signin" -> signIn(form, exchange);
				case "POST /open/v1/captcha" -> captcha(form);
				case "POST /open/v1/forgetPasswd" -> forgetPassword(form);
				case "GET /open/v1/appUpdate" -> ok(map("versionCode", data.update.versionCode, "versionName", data.update.versionName,
						"msg", data.update.msg, "url", ROOT + apkPath(), "force", data.update.force));
				case "POST /confined/v2/refresh" -> ok(map("name", user, "role", user(user).role));
				case "GET /confined/v2/logout" -> {
					sessions.remove(cookies.get(SESSION));
					yield ok(map("name", user));
				}
				case "POST /confined/v1/changePasswd" -> changePassword(user, form);
				case "POST /confined/v1/feedback" -> feedback(form);
				case "POST /confined/v1/fileUpload" -> upload(type, body);
				case "GET /confined/v1/messageList" -> ok(page(messages(user), query));
				case "GET /confined/v1/machineList" -> ok(page(machineList(user), query));
				case "POST /confined/v1/sendUnlockRequest" -> sendUnlockRequest(user, form);
				case "POST /confined/v1/unlock" -> unlock(user, form);
				case "GET /confined/v2/machineLayer" -> machineLayer(user, query);
				case "GET /confined/v2/machineSpace" -> machineSpace(user, query);
				case "POST /confined/v1/replenishment" -> replenish(user, form);
				case "GET /confined/v1/income" -> income(user);
				case "GET /confined/v1/myMachineList" -> ok(page(myMachineList(user), query));
				case "GET /confined/v1/machineIncome" -> machineIncome(user, query);
				case "GET /confined/v1/machineIncomeDetails" -> machineIncomeDetails(user, query);
				case "GET /confined/v1/adGoods" -> adGoods(query);
				case "GET /confined/v1/adIncome" -> adIncome(user, query);
				case "GET /confined/v1/periodIncom" -> periodIncome(user, query);
				default -> null;
			};
			return reply == null ? new Reply(404, JSON, new byte[0]) : json(reply);
		} catch (IllegalArgumentException | DateTimeException e) {
			return json(refusal("C_001", "参数错误"));
		}
	}

	private Map<String, Object> signIn(Map<String, String> form, HttpExchange exchange) {
		User user = user(form.get("name"));
		if (user == null || !user.pass.equals(form.get("pass"))) {
			return refusal("C_001", "用户名或密码错误");
		}
		byte[] token = new byte[16];
		random.nextBytes(token);
		String session = HexFormat.of().formatHex(token);
		sessions.put(session, user.name);
		exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=" + PREFIX + "; HttpOnly");
		return ok(map("role", user.role));
	}

	/** Type 1 is for a forgotten password, type 2 for a change; this server is the SMS sender. */
	private Map<String, Object> captcha(Map<String, String> form) {
		String phone = form.get("phone");
		String type = form.get("type");
		if (!"1".equals(type) && !"2".equals(type)) {
			return refusal("C_001", "验证码类型错误");
		}
		if (user(phone) == null) {
			return refusal("C_001", "该手机号未注册");
		}
		String code = code();
		captchas.put(phone + "/" + type, code);
		lastCaptchas.put(phone, code);
		if (announce) {
			System.out.println("SMS to " + phone + ": " + code);
		}
		return ok(map("phone", phone));
	}

	private Map<String, Object> forgetPassword(Map<String, String> form) {
		User user = user(form.get("phone"));
		String pass = form.get("newPass");
		if (user == null) {
			return refusal("C_001", "该手机号未注册");
		}
		if (pass == null || pass.length() < 6) {
			return refusal("C_001", "密码应不少于6位");
		}
		if (!takeCaptcha(user.name, "1", form.get("captcha"))) {
			return refusal("C_001", "验证码错误");
		}
		user.pass = pass;
		return ok(map("name", user.name));
	}

	private Map<String, Object> changePassword(String name, Map<String, String> form) {
		User user = user(name);
		String pass = form.get("newPass");
		if (!user.pass.equals(form.get("oldPass"))) {
			return refusal("C_001", "原密码错误");
		}
		if (pass == null || pass.length() < 6) {
			return refusal("C_001", "密码应不少于6位");
		}
		if (!takeCaptcha(user.name, "2", form.get("captcha"))) {
			return refusal("C_001", "验证码错误");
		}
		user.pass = pass;
		return ok(map("name", user.name));
	}

	private Map<String, Object> feedback(Map<String, String> form) {
		String content = form.get("content");
		if (content == null || content.isBlank()) {
			return refusal("C_001", "反馈内容不能为空");
		}
		feedback.add(content);
		return ok(map("id", feedback.size()));
	}

	private Map<String, Object> upload(String type, byte[] body) {
		Part file = parts(type, body).stream().filter(part -> "file".equals(part.name()) && part.filename() != null
				&& part.data().length > 0).findFirst().orElse(null);
		if (file == null) {
			return refusal("C_001", "上传文件为空");
		}
		String path = "/open/v1/files/" + (files.size() + 1) + "-" + file.filename().replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(path, file);
		return ok(map("url", ROOT + path));
	}

	private List<Object> messages(String name) {
		List<Note> notes = new ArrayList<>(user(name).messages);
		notes.sort(Comparator.comparing((Note note) -> note.time).reversed());
		List<Object> list = new ArrayList<>();
		for (Note note : notes) {
			long time = LocalDateTime.parse(note.time.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
			list.add(map("id", note.id, "content", note.content, "time", time, "read", note.read));
		}
		return list;
	}

	private List<Object> machineList(String user) {
		List<Object> list = new ArrayList<>();
		for (Machine machine : machines(user)) {
			List<Slot> slots = new ArrayList<>();
			machine.layers.forEach(layer -> slots.addAll(layer.slots));
			list.add(map("machineNo", machine.machineNo, "addr", machine.addr, "status", status(slots), "totalSpace", slots.size()));
		}
		return list;
	}

	private Map<String, Object> sendUnlockRequest(String user, Map<String, String> form) {
		Machine machine = machine(user, form.get("machineNo"));
		if (machine == null) {
			return refusal("C_001", "机器不存在");
		}
		unlockCaptchas.put(machine.machineNo, code());
		return ok(map("machineNo", machine.machineNo));
	}

	/** The scanned code must be the one the machine shows since sendUnlockRequest; it is used once. */
	private Map<String, Object> unlock(String user, Map<String, String> form) {
		Machine machine = machines(user).stream().filter(m -> m.device.equals(form.get("device"))).findFirst().orElse(null);
		if (machine == null) {
			return refusal("C_001", "设备不存在");
		}
		String captcha = form.get("captcha");
		if (captcha == null || !unlockCaptchas.remove(machine.machineNo, captcha)) {
			return refusal("C_001", "二维码无效");
		}
		return ok(map("machineNo", machine.machineNo));
	}

	private Map<String, Object> machineLayer(String user, Map<String, String> query) {
		Machine machine = machine(user, query.get("machineNo"));
		if (machine == null) {
			return refusal("C_001", "机器不存在");
		}
		List<Object> list = new ArrayList<>();
		for (Layer layer : machine.layers) {
			int target = layer.slots.stream().mapToInt(slot -> slot.total).sum();
			int current = layer.slots.stream().mapToInt(slot -> slot.currentCount).sum();
			list.add(map("x", layer.x, "rowCount", layer.slots.size(), "targetCount", target, "currentCount", current,
					"type", status(layer.slots)));
		}
		return ok(list);
	}

	private Map<String, Object> machineSpace(String user, Map<String, String> query) {
		Machine machine = machine(user, query.get("machineNo"));
		int x = number(query, "x", 0);
		Layer layer = machine == null ? null : machine.layers.stream().filter(l -> l.x == x).findFirst().orElse(null);
		if (layer == null) {
			return refusal("C_001", machine == null ? "机器不存在" : "层位不存在");
		}
		List<Object> list = new ArrayList<>();
		for (Slot slot : layer.slots) {
			list.add(map("x", x, "y", slot.y, "goodsName", slot.goodsName, "currentCount", slot.currentCount,
					"total", slot.total, "targetNumber", slot.total - slot.currentCount, "type", slot.type));
		}
		return ok(list);
	}

	/**
	 * Sets the submitted slots' counts, types and goods names. 300 (swap goods) and 500 (new goods)
	 * are kept as sent; other types follow the count (full 100, empty 400, else 200). Nothing changes
	 * unless every slot is valid, and a replenishment needs its proof photo (an img entry).
	 */
	private Map<String, Object> replenish(String user, Map<String, String> form) {
		Machine machine = machine(user, form.get("machineNo"));
		if (machine == null) {
			return refusal("C_001", "机器不存在");
		}
		Map<Integer, Map<String, String>> rows = new TreeMap<>();
		boolean photo = false;
		for (Map.Entry<String, String> entry : form.entrySet()) {
			Matcher field = DATA_FIELD.matcher(entry.getKey());
			if (field.matches()) {
				rows.computeIfAbsent(Integer.parseInt(field.group(1)), i -> new HashMap<>()).put(field.group(2), entry.getValue());
			}
			photo |= entry.getKey().startsWith("img[") && !entry.getValue().isBlank();
		}
		if (!photo) {
			return refusal("C_001", "请先拍照上传");
		}
		List<Slot> slots = new ArrayList<>();
		for (Map<String, String> row : rows.values()) {
			Slot slot = slot(machine, number(row, "x", 0), number(row, "y", 0));
			int count = number(row, "currentCount", -1);
			if (slot == null) {
				return refusal("C_001", "仓位不存在");
			}
			if (count < 0 || count > slot.total) {
				return refusal("C_001", "补货数量超出仓位容量");
			}
			slots.add(slot);
		}
		int i = 0;
		for (Map<String, String> row : rows.values()) {
			Slot slot = slots.get(i++);
			int type = number(row, "type", slot.type);
			String goods = row.get("goodsName");
			slot.currentCount = number(row, "currentCount", 0);
			slot.type = type == 300 || type == 500 ? type : slot.currentCount == slot.total ? 100 : slot.currentCount == 0 ? 400 : 200;
			slot.goodsName = goods == null || goods.isBlank() || goods.equals("null") ? slot.goodsName : goods;
		}
		return ok(map("machineNo", machine.machineNo, "count", slots.size()));
	}

	private Map<String, Object> income(String user) {
		BigDecimal month = sum(user, null, null, today.withDayOfMonth(1), today);
		BigDecimal year = sum(user, null, null, today.withDayOfYear(1), today);
		return ok(map("machineCount", machines(user).size(), "monthIncome", month.doubleValue(), "monthIncomeStr", money(month),
				"yearIncome", year.doubleValue(), "yearIncomeStr", money(year)));
	}

	private List<Object> myMachineList(String user) {
		List<Object> list = new ArrayList<>();
		for (Machine machine : machines(user)) {
			list.add(map("machineNo", machine.machineNo, "addr", machine.addr,
					"incomeStr", income(user, machine.machineNo, null, today.withDayOfMonth(1), today)));
		}
		return list;
	}

	private Map<String, Object> machineIncome(String user, Map<String, String> query) {
		Machine machine = machine(user, query.get("machineNo"));
		if (machine == null) {
			return refusal("C_001", "机器不存在");
		}
		BigDecimal month = sum(user, machine.machineNo, null, today.withDayOfMonth(1), today);
		long laying = LocalDate.parse(machine.layingDate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		return ok(map("machineNo", machine.machineNo, "layingTime", laying, "monthIncome", month.doubleValue(),
				"monthIncomeStr", money(month)));
	}

	/** Today's income at the machine, and the ads that have sold there. */
	private Map<String, Object> machineIncomeDetails(String user, Map<String, String> query) {
		Machine machine = machine(user, query.get("machineNo") == null ? null : query.get("machineNo").trim());
		if (machine == null) {
			return refusal("C_001", "机器不存在");
		}
		List<Object> ads = new ArrayList<>();
		for (Ad ad : data.ads) {
			if (data.sales.stream().anyMatch(sale -> sale.machineNo.equals(machine.machineNo) && sale.adId.equals(ad.adId))) {
				ads.add(map("adId", ad.adId, "companyName", ad.companyName));
			}
		}
		return ok(map("day", today.toString(), "incomeStr", income(user, machine.machineNo, null, today, today), "data", ads));
	}

	private Map<String, Object> adGoods(Map<String, String> query) {
		Ad ad = ad(query.get("adId"));
		return ad == null ? refusal("C_001", "广告不存在") : ok(map("date", ad.date, "goods", ad.goods));
	}

	/** This month's income of one ad at one machine. */
	private Map<String, Object> adIncome(String user, Map<String, String> query) {
		Ad ad = ad(query.get("adId"));
		Machine machine = machine(user, query.get("machineNo"));
		if (ad == null || machine == null) {
			return refusal("C_001", ad == null ? "广告不存在" : "机器不存在");
		}
		return ok(map("date", today.toString().substring(0, 7),
				"incomeStr", income(user, machine.machineNo, ad.adId, today.withDayOfMonth(1), today)));
	}

	/** Income between startTime and endTime (yyyy-MM-dd, both included), per ad company, paged. */
	private Map<String, Object> periodIncome(String user, Map<String, String> query) {
		LocalDate from = LocalDate.parse(query.getOrDefault("startTime", ""));
		LocalDate to = LocalDate.parse(query.getOrDefault("endTime", ""));
		if (from.isAfter(to)) {
			return refusal("C_001", "开始日期不能晚于结束日期");
		}
		Map<String, BigDecimal> companies = new LinkedHashMap<>();
		for (Ad ad : data.ads) {
			companies.merge(ad.companyName, sum(user, null, ad.adId, from, to), BigDecimal::add);
		}
		BigDecimal total = BigDecimal.ZERO;
		List<Map.Entry<String, BigDecimal>> sold = new ArrayList<>();
		for (Map.Entry<String, BigDecimal> company : companies.entrySet()) {
			total = total.add(company.getValue());
			if (company.getValue().signum() != 0) {
				sold.add(company);
			}
		}
		sold.sort(Map.Entry.<String, BigDecimal>comparingByValue().reversed());
		List<Object> rows = new ArrayList<>();
		for (Map.Entry<String, BigDecimal> company : page(sold, query)) {
			rows.add(map("companyName", company.getKey(), "incomeStr", money(company.getValue())));
		}
		return ok(map("income", total.doubleValue(), "incomeStr", money(total), "data", rows));
	}

	private BigDecimal sum(String user, String machineNo, String adId, LocalDate from, LocalDate to) {
		List<Machine> machines = machines(user);
		BigDecimal sum = BigDecimal.ZERO;
		for (Sale sale : data.sales) {
			LocalDate day = today.minusDays(sale.daysAgo);
			if ((user == null || machines.stream().anyMatch(m -> m.machineNo.equals(sale.machineNo)))
					&& (machineNo == null || machineNo.equals(sale.machineNo)) && (adId == null || adId.equals(sale.adId))
					&& !day.isBefore(from) && !day.isAfter(to)) {
				sum = sum.add(sale.amount);
			}
		}
		return sum;
	}

	/** 300 swap goods and 500 new goods first; then 400 when all is empty, 200 when short, else 100. */
	private static int status(List<Slot> slots) {
		for (int mark : new int[] {300, 500}) {
			if (slots.stream().anyMatch(slot -> slot.type == mark)) {
				return mark;
			}
		}
		int current = slots.stream().mapToInt(slot -> slot.currentCount).sum();
		return current == 0 ? 400 : current < slots.stream().mapToInt(slot -> slot.total).sum() ? 200 : 100;
	}

	private User user(String name) {
		return data.users.stream().filter(user -> user.name.equals(name)).findFirst().orElse(null);
	}

	private Ad ad(String adId) {
		return data.ads.stream().filter(ad -> ad.adId.equals(adId)).findFirst().orElse(null);
	}

	/** The machines the user runs; a null user means every machine. */
	private List<Machine> machines(String user) {
		return data.machines.stream().filter(machine -> user == null || machine.users.contains(user)).toList();
	}

	private Machine machine(String user, String machineNo) {
		return machines(user).stream().filter(machine -> machine.machineNo.equals(machineNo)).findFirst().orElse(null);
	}

	private static Slot slot(Machine machine, int x, int y) {
		if (machine == null) {
			return null;
		}
		return machine.layers.stream().filter(layer -> layer.x == x).flatMap(layer -> layer.slots.stream())
				.filter(slot -> slot.y == y).findFirst().orElse(null);
	}

	private boolean takeCaptcha(String phone, String type, String code) {
		return code != null && captchas.remove(phone + "/" + type, code);
	}

	private String code() {
		return String.format("%06d", random.nextInt(1_000_000));
	}

	private String apkPath() {
		return "/open/v1/download/b52-userclient-" + data.update.versionCode + ".apk";
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static <T> List<T> page(List<T> all, Map<String, String> query) {
		int size = Math.max(1, number(query, "pageSize", 15));
		long from = Math.min(all.size(), (Math.max(1, number(query, "page", 1)) - 1L) * size);
		return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	private static int number(Map<String, String> values, String key, int otherwise) {
		String value = values.get(key);
		return value == null || value.isBlank() ? otherwise : Integer.parseInt(value.trim());
	}

	private static Map<String, String> pairs(String text, String separator, boolean decode) {
		Map<String, String> pairs = new LinkedHashMap<>();
		if (text != null) {
			for (String pair : text.split(separator)) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					String key = pair.substring(0, equals).trim();
					String value = pair.substring(equals + 1).trim();
					pairs.put(decode ? URLDecoder.decode(key, UTF_8) : key, decode ? URLDecoder.decode(value, UTF_8) : value);
				}
			}
		}
		return pairs;
	}

	/** The parts of a multipart/form-data body. */
	private static List<Part> parts(String type, byte[] body) {
		List<Part> parts = new ArrayList<>();
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (!boundary.find()) {
			return parts;
		}
		byte[] delimiter = ("--" + boundary.group(1)).getBytes(ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headStart);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), headStart);
			if (next < 0 || headEnd < 0 || headEnd + 4 > next - 2) {
				break;
			}
			String head = new String(body, headStart, headEnd - headStart, UTF_8);
			Matcher partType = PART_TYPE.matcher(head);
			parts.add(new Part(group(PART_NAME, head), group(PART_FILENAME, head),
					partType.find() ? partType.group(1).trim() : "application/octet-stream", Arrays.copyOfRange(body, headEnd + 4, next - 2)));
			start = next;
		}
		return parts;
	}

	private static String group(Pattern pattern, String text) {
		Matcher matcher = pattern.matcher(text);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static int indexOf(byte[] bytes, byte[] wanted, int from) {
		outer:
		for (int i = Math.max(0, from); i <= bytes.length - wanted.length; i++) {
			for (int j = 0; j < wanted.length; j++) {
				if (bytes[i + j] != wanted[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String sha256Hex(byte[] body) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(body));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> ok(Object data) {
		return map("code", "C_000", "msg", "成功", "data", data);
	}

	private static Map<String, Object> refusal(String code, String msg) {
		return map("code", code, "msg", msg);
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private Reply json(Map<String, Object> body) {
		return new Reply(200, JSON, gson.toJson(body).getBytes(UTF_8));
	}
}
