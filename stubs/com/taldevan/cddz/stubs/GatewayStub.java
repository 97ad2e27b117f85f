// Stand-in for the trading gateway (TCP), on loopback port 9601, for tests and the start. It speaks the
// app's PackageCodec frames, hands out its AES key on 1|0|0, keeps the accounts (GatewayAccount), trades
// at the moving prices of Market, and pushes quotes (21|0|0), fills (17|17|6004), goods changes
// (17|17|6003) and the elsewhere-login notice (4|0|1).
package com.taldevan.cddz.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.taldevan.cddz.mobile_core.packages.PackageCodec;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.AesCipher;
import com.taldevan.cddz.mobile_core.utils.Checksum;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GatewayStub {

	public static final int PORT = 9601;
	/** Milliseconds between two price moves. */
	public static final long TICK_MILLIS = 1000;

	/** RetCodes: 1 done; then the errors this gateway answers (-7/-8/-76 make the trade screens close). */
	public static final int OK = 1, BAD_LOGIN = -1, NO_FUNDS = -3, PRICE_MOVED = -4, NOT_FOUND = -5,
			BAD_REQUEST = -6, BAD_MONEY_PASSWORD = -16, NOT_LOGGED_IN = -76, BANK_REFUSED = -5020;

	/** UI rules of 3038, ctrlID to ctrlVal: deviation step, default, upper and lower limit; risk-ratio
	 *  mode 2 (equity / margin); week (7) and permanent (8) validity of limit orders allowed. */
	private static final String[][] RULES = { { "14", "1" }, { "15", "5" }, { "16", "50" }, { "17", "0" }, { "5", "2" },
			{ "7", "1" }, { "8", "1" } };

	private static final long DAY = 86400000L;
	private static final long LATENCY_MILLIS = 80;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The app's dates: "yyyy-MM-dd", or unpadded "yyyy-M-d" as its date pickers write them. */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-M-d");

	private static GatewayStub instance;

	/** The AES key handed out on 1|0|0. The stub ciphers with its own AesCipher, never through
	 *  PackageCodec.cryptoKey, which the app in the same JVM sets and clears on its own. */
	public final String key;
	private final AesCipher cipher;
	private final Map<String, GatewayAccount> accounts = new LinkedHashMap<String, GatewayAccount>();
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	/** Tick sizes changed by pushGoodsChange, over Market's. */
	private static final Map<String, Double> minUnits = new HashMap<String, Double>();
	/** Goods the accounts hold no trading right on: the goods answer (3006) gives them Rights "0". */
	private final Set<String> withoutRights = new HashSet<String>();
	private final Random random = new Random();
	private volatile boolean autoTick = true;
	/** Heartbeats (0|0|0) received since the last reset. */
	public volatile int heartbeats;
	private long lastNo = 20000000;
	private int lastSession;

	private GatewayStub() throws GeneralSecurityException {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		key = sb.toString();
		try {
			cipher = new AesCipher(key);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		reset();
	}

	public static synchronized void start() {
		if (instance != null) {
			return;
		}
		try {
			final GatewayStub g = new GatewayStub();
			final ServerSocket server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
			daemon("gateway-accept", new Runnable() {
				public void run() {
					g.accept(server);
				}
			});
			daemon("gateway-ticker", new Runnable() {
				public void run() {
					g.ticker();
				}
			});
			instance = g;
		} catch (Exception e) {
			throw new IllegalStateException("gateway stub cannot listen on " + PORT, e);
		}
	}

	/** The running gateway (started if needed). Read its accounts under synchronized (instance()). */
	public static GatewayStub instance() {
		start();
		return instance;
	}

	private static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** Back to the starting accounts (balances, no positions or orders, unread notices) and tick sizes. */
	public synchronized void reset() {
		heartbeats = 0;
		accounts.clear();
		withoutRights.clear();
		synchronized (minUnits) {
			minUnits.clear();
		}
		long t = System.currentTimeMillis() - DAY;
		add(new GatewayAccount("120001", "123456", "666666", "张三", "50001", "801", "0", "-1", "", "", ""), 100000, t);
		add(new GatewayAccount("120002", "123456", "666666", "王芳", "50002", "801", "0", "-1", "", "", ""), 20000, t);
		add(new GatewayAccount("88010001", "123456", "666666", "李四", "50003", "802", "1", "0", "102", "工商银行",
				"6222020200000001"), 50000, t);
		add(new GatewayAccount("88010002", "123456", "666666", "赵敏", "50004", "802", "0", "0", "105", "建设银行",
				"6217000010000002"), 50000, t);
		// the developer console's built-in account (business.demo.LoginClickListener)
		add(new GatewayAccount("test", "YOUR_PASSWORD", "666666", "测试员", "50005", "801", "0", "-1", "", "", ""), 100000, t);
	}

	private void add(GatewayAccount a, double deposit, long t) {
		a.transfer(nextNo(), GatewayAccount.IN, deposit, t);
		a.notices.add(new GatewayAccount.Notice("1", "交易时间调整通知", "本周五交易时间调整为9:00至15:30，夜市暂停一次。", t - 2 * DAY));
		a.notices.add(new GatewayAccount.Notice("2", "系统升级公告", "本周六凌晨进行系统升级，届时暂停出入金与交易服务。", t - DAY));
		a.notices.add(new GatewayAccount.Notice("3", "风险提示", "近期贵金属价格波动加大，请合理控制仓位，注意交易风险。", t));
		accounts.put(a.loginId, a);
	}

	public synchronized void withdrawRights(String code) {
		withoutRights.add(code);
	}

	public synchronized GatewayAccount account(String loginId) {
		return accounts.get(loginId);
	}

	public synchronized Collection<GatewayAccount> accounts() {
		return new ArrayList<GatewayAccount>(accounts.values());
	}

	/** Adds a notice to every account; the app sees it on its next 3008. */
	public synchronized void addNotice(String title, String content) {
		for (GatewayAccount a : accounts.values()) {
			a.notices.add(new GatewayAccount.Notice(String.valueOf(a.notices.size() + 1), title, content,
					System.currentTimeMillis()));
		}
	}

	/** Stops or restarts the timer's price moves; tick() still moves them on demand. */
	public void setAutoTick(boolean on) {
		autoTick = on;
	}

	private synchronized String nextNo() {
		return String.valueOf(++lastNo);
	}

	// ---- goods and prices ----

	static int unit(String code) {
		return code.equals("XAU") || code.equals("XAGUSD") ? 100 : 1;
	}

	static double tick(String code) {
		synchronized (minUnits) {
			Double d = minUnits.get(code);
			return d != null ? d : Market.INSTANCE.goods(code).tick;
		}
	}

	static double bid(String code) {
		return Market.INSTANCE.price(code);
	}

	static double ask(String code) {
		Market.Goods g = Market.INSTANCE.goods(code);
		return round(g, Market.INSTANCE.price(code) + g.spread);
	}

	private static double round(Market.Goods g, double p) {
		double f = Math.pow(10, g.decimals);
		return Math.round(p * f) / f;
	}

	private static String price(String code, double p) {
		return String.format(Locale.US, "%." + Market.INSTANCE.goods(code).decimals + "f", p);
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", GatewayAccount.round2(v) + 0.0);
	}

	private static String qty(double q) {
		return q == Math.rint(q) ? String.valueOf((long) q) : String.valueOf(q);
	}

	private static String time(long t) {
		return TIME.format(Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()));
	}

	private static long dayStart(long t) {
		return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault())
				.toInstant().toEpochMilli();
	}

	/** Start of the day "yyyy-M-d" (a time after a space is ignored), or fallback when absent or unreadable. */
	private static long day(String s, long fallback) {
		try {
			return LocalDate.parse(s.trim().split(" ")[0], DATE).atStartOfDay(ZoneId.systemDefault()).toInstant()
					.toEpochMilli();
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	// ---- network ----

	private final class Client implements Runnable {
		final Socket socket;
		volatile GatewayAccount account;
		volatile int session;
		final Set<String> subscribed = new LinkedHashSet<String>();

		Client(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				for (PackageObj req = readFrame(in); req != null; req = readFrame(in)) {
					handle(this, req);
				}
			} catch (IOException e) {
				// the app went away
			} finally {
				clients.remove(this);
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		/** Sends one frame; the header ids are the session's once logged in. */
		void send(short version, byte command, short subCommand, short sequence, int sourceId, int targetId,
				boolean encrypt, byte[] body) {
			GatewayAccount a = account;
			try {
				byte[] frame = frame(version, command, subCommand, sequence, a != null ? session : sourceId,
						a != null ? Integer.parseInt(a.uid) : targetId, encrypt, body);
				synchronized (this) {
					OutputStream out = socket.getOutputStream();
					out.write(frame);
					out.flush();
				}
			} catch (IOException | GeneralSecurityException e) {
				close();
			}
		}

		void push(int version, int command, int subCommand, String body) {
			send((short) version, (byte) command, (short) subCommand, (short) 0, 0, 0, true,
					body.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void accept(ServerSocket server) {
		while (true) {
			try {
				Socket s = server.accept();
				s.setTcpNoDelay(true);
				Client c = new Client(s);
				clients.add(c);
				daemon("gateway-client-" + s.getPort(), c);
			} catch (IOException e) {
				System.err.println("gateway stub: accept failed: " + e);
			}
		}
	}

	/** Reads the next whole frame (0xFF, length, ..., 0xEE); null at end of stream. */
	private PackageObj readFrame(DataInputStream in) throws IOException {
		while (true) {
			int b = in.read();
			if (b < 0) {
				return null;
			}
			if (b != 0xFF) {
				continue;
			}
			byte[] len = new byte[4];
			in.readFully(len);
			int n = PackageCodec.bytesToInt(len[0], len[1], len[2], len[3]);
			if (n < 25 || n > 524288) {
				continue;
			}
			byte[] rest = new byte[n - 5];
			in.readFully(rest);
			if (rest[rest.length - 1] != (byte) 0xEE) {
				continue;
			}
			ArrayList<Byte> bytes = new ArrayList<Byte>(n);
			bytes.add((byte) 0xFF);
			for (byte x : len) {
				bytes.add(x);
			}
			for (byte x : rest) {
				bytes.add(x);
			}
			boolean encrypted = bytes.get(15) == 1;
			bytes.set(15, (byte) 0); // the body is deciphered below with the stub's own key
			try {
				PackageObj p = PackageCodec.parsePackage(bytes);
				if (encrypted && p.getPayload() != null) {
					synchronized (cipher) {
						p.setPayload(cipher.decrypt(p.getPayload()));
					}
				}
				p.setEncrypted((byte) (encrypted ? 1 : 0));
				return p;
			} catch (GeneralSecurityException | RuntimeException e) {
				System.err.println("gateway stub: dropped an unreadable frame: " + e);
			}
		}
	}

	/** Builds a frame with PackageCodec; an encrypted body is ciphered here and the flag and checksum set after. */
	private byte[] frame(short version, byte command, short subCommand, short sequence, int sourceId, int targetId,
			boolean encrypt, byte[] body) throws IOException, GeneralSecurityException {
		PackageObj p = new PackageObj();
		p.setVersion(version);
		p.setCommand(command);
		p.setSubCommand(subCommand);
		p.setSequence(sequence);
		p.setSourceId(sourceId);
		p.setTargetId(targetId);
		p.setStatus((byte) 0);
		p.setEncrypted((byte) 0);
		synchronized (cipher) { // one AesCipher serves every thread
			p.setPayload(encrypt ? cipher.encrypt(body) : body);
		}
		byte[] f = PackageCodec.encodePackage(p);
		if (encrypt) {
			f[15] = 1;
			short sum = Checksum.calculate(f, 5, f.length - 8);
			f[f.length - 3] = (byte) sum;
			f[f.length - 2] = (byte) (sum >> 8);
		}
		return f;
	}

	private void handle(Client c, PackageObj req) {
		String route = req.getVersion() + "|" + req.getCommand() + "|" + req.getSubCommand();
		byte[] body;
		boolean encrypt = true;
		if (route.equals("1|0|0")) {
			body = key.getBytes(StandardCharsets.UTF_8);
			encrypt = false;
		} else if (route.equals("0|0|0")) {
			heartbeats++;
			body = new byte[] { 0 };
			encrypt = false;
		} else {
			JsonObject root;
			try {
				byte[] payload = req.getPayload();
				String text = payload == null ? "{}" : new String(payload, StandardCharsets.UTF_8).trim();
				JsonObject json = JsonParser.parseString(text).getAsJsonObject();
				root = json.has("MiTRRoot") ? json.getAsJsonObject("MiTRRoot").getAsJsonObject("Root") : json;
			} catch (RuntimeException e) {
				System.err.println("gateway stub: " + route + " body is not JSON: " + e);
				return;
			}
			JsonObject out;
			try {
				synchronized (this) {
					out = answer(c, route, root);
				}
			} catch (RuntimeException e) {
				System.err.println("gateway stub: " + route + " failed: " + e);
				return;
			}
			if (out == null) {
				System.err.println("gateway stub: no answer for " + route);
				return;
			}
			body = wrap(out).toString().getBytes(StandardCharsets.UTF_8);
			try {
				// a real gateway answers over a network, not loopback: the app's screens expect an
				// answer to come some time after the next request could go out
				Thread.sleep(LATENCY_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
		c.send(req.getVersion(), req.getCommand(), req.getSubCommand(), req.getSequence(), req.getSourceId(),
				req.getTargetId(), encrypt, body);
	}

	private static JsonObject wrap(JsonObject root) {
		JsonObject mi = new JsonObject();
		mi.add("Root", root);
		JsonObject o = new JsonObject();
		o.add("MiTRRoot", mi);
		return o;
	}

	/** The empty list convention: a list field is an array, or "" when it has no rows. */
	private static JsonElement list(JsonArray a) {
		return a.size() > 0 ? a : new JsonPrimitive("");
	}

	/** Adds the key, value pairs; a value is a String or a Number. */
	private static JsonObject put(JsonObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Number) {
				o.addProperty((String) kv[i], (Number) kv[i + 1]);
			} else {
				o.addProperty((String) kv[i], (String) kv[i + 1]);
			}
		}
		return o;
	}

	private static JsonObject result(int code) {
		JsonObject o = new JsonObject();
		o.addProperty("RetCode", code);
		return o;
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private static double num(JsonObject o, String k) {
		try {
			return Double.parseDouble(str(o, k));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static final class Reject extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Reject(int code) {
			super(null, null, false, false);
			this.code = code;
		}
	}

	private JsonObject answer(Client c, String route, JsonObject r) {
		if (route.equals("10|33|4")) {
			return login(c, r);
		}
		if (route.equals("24|0|0") || route.equals("25|0|0")) {
			return subscribe(c, r, route.startsWith("24"));
		}
		GatewayAccount a = c.account;
		if (a == null) {
			return result(NOT_LOGGED_IN);
		}
		// a request names its function twice, as sub-command and as funcCode: they must agree
		if (r.has("funcCode") && !route.endsWith("|" + str(r, "funcCode"))) {
			return result(BAD_REQUEST);
		}
		switch (route) {
		case "10|33|2":
			c.account = null;
			synchronized (c.subscribed) {
				c.subscribed.clear();
			}
			return result(OK);
		case "10|34|3001":
			return funds(a);
		case "10|34|3006":
			return goods();
		case "10|34|3038":
			return rules();
		case "10|34|3003":
		case "10|34|3004":
		case "10|34|3005":
			return rows(a, route);
		case "10|34|3008":
			return notices(a);
		case "10|37|5017":
			return readNotice(a, r);
		case "10|32|101":
			return market(a, r);
		case "10|25|101":
			return limit(a, r);
		case "10|34|3023":
			return report(a, dayStart(System.currentTimeMillis()), Long.MAX_VALUE);
		case "10|35|4005":
			long from = day(str(r, "StartTime"), dayStart(System.currentTimeMillis()));
			return report(a, from, day(str(r, "EndTime"), from) + DAY - 1);
		case "10|34|3067":
		case "10|37|5057":
			return balance(a);
		case "10|34|3071":
			return bankInfo(a);
		case "10|37|5018":
		case "10|34|3068":
		case "10|37|5056":
			return transfer(a, r, !route.endsWith("5018"));
		case "10|34|3034":
		case "10|35|4010":
		case "10|34|3069":
			return transfers(a, r, route.endsWith("3069"));
		default:
			return null;
		}
	}

	// ---- session ----

	private JsonObject login(Client c, JsonObject r) {
		GatewayAccount a = accounts.get(str(r, "LoginId"));
		if (a == null || !a.password.equals(str(r, "Pwd"))) {
			c.account = null;
			return result(BAD_LOGIN);
		}
		c.session = ++lastSession;
		c.account = a;
		JsonObject o = result(OK);
		put(o, "SessionInfo", String.format("%016x%016x", random.nextLong(), random.nextLong()),
				"SessionUid", String.format("%08x", random.nextInt()) + c.session, "Uid", a.uid,
				"CustomerName", a.name, "SignStatus", a.signStatus, "BankId", a.bankId, "BankName", a.bankName,
				"BankNo", a.bankNo, "ExchBankTypeB2C", a.exchBankTypeB2C);
		return o;
	}

	/** 24|0|0 subscribes, 25|0|0 unsubscribes: all goods when IsAllGoods is "1", else those listed. */
	private JsonObject subscribe(Client c, JsonObject r, boolean on) {
		List<String> codes = new ArrayList<String>();
		if (str(r, "IsAllGoods").equals("1")) {
			for (Market.Goods g : Market.INSTANCE.goods()) {
				codes.add(g.code);
			}
		} else if (r.get("SubscribeGoodsCode") != null && r.get("SubscribeGoodsCode").isJsonArray()) {
			for (JsonElement e : r.getAsJsonArray("SubscribeGoodsCode")) {
				if (Market.INSTANCE.goods(e.getAsString().trim()) != null) {
					codes.add(e.getAsString().trim());
				}
			}
		}
		JsonArray now = new JsonArray();
		synchronized (c.subscribed) {
			if (on) {
				c.subscribed.addAll(codes);
			} else {
				c.subscribed.removeAll(codes);
			}
			for (String s : c.subscribed) {
				now.add(s);
			}
		}
		JsonObject o = result(OK);
		o.add("SubscribeGoodsCode", now);
		return o;
	}

	// ---- queries ----

	private static JsonObject putFunds(JsonObject o, GatewayAccount a) {
		return put(o, "EngrossMargin", money(a.engrossMargin()), "FreezeMargin", money(a.freezeMargin()),
				"LockMargin", money(0), "RemainMargin", money(a.remainMargin()),
				"MarketValve", money(a.marketValue()));
	}

	private JsonObject funds(GatewayAccount a) {
		JsonArray arr = new JsonArray();
		arr.add(putFunds(put(new JsonObject(), "Mid", a.mid), a));
		JsonObject o = result(OK);
		o.add("R", arr);
		return o;
	}

	private JsonObject goods() {
		long now = System.currentTimeMillis(), day = dayStart(now);
		JsonArray arr = new JsonArray();
		for (Market.Goods g : Market.INSTANCE.goods()) {
			List<double[]> today = Market.INSTANCE.series(g.code, day, Long.MAX_VALUE);
			List<double[]> before = Market.INSTANCE.series(g.code, day - 5 * DAY, day - 1);
			double bid = bid(g.code);
			double open = today.isEmpty() ? bid : today.get(0)[1];
			double pre = before.isEmpty() ? open : before.get(before.size() - 1)[1];
			double hi = bid, lo = bid;
			for (double[] p : today) {
				hi = Math.max(hi, p[1]);
				lo = Math.min(lo, p[1]);
			}
			arr.add(put(new JsonObject(), "Rights", withoutRights.contains(g.code) ? "0" : "1", "RightsValue", "1",
					"GoodsName", g.name, "GoodsCode", g.code,
					"ExchID", Market.EXCHANGE, "FCode", g.code, "BCode", g.code, "HqCode", g.code,
					"MarketValve", money(bid * unit(g.code)), "IsTrade", "1", "Open", price(g.code, open),
					"PreClose", price(g.code, pre), "LastTime", time(now), "OpenCloseStatus", 1, "QuoteType", 0,
					"PriceMode", 0, "LimitPtSub", 0, "SellPtSub", 0, "BuyPtSub", 0, "SLPtSub", 0, "TPPtSub", 0,
					"AgreeUnit", unit(g.code), "High", hi, "Low", lo, "QuoteRate", 1.0,
					"PriceMove", 0.0, "MinUnit", tick(g.code),
					"MaxTradeQty", 100.0, "MinTradeQty", 1.0, "IncTradeQty", 1.0, "Price", bid, "Ask", ask(g.code),
					"Bid", bid));
		}
		JsonObject o = result(OK);
		o.add("R", arr);
		return o;
	}

	private JsonObject rules() {
		JsonArray arr = new JsonArray();
		for (String[] rule : RULES) {
			arr.add(put(new JsonObject(), "ctrlID", rule[0], "ctrlVal", rule[1]));
		}
		JsonObject o = result(OK);
		o.add("Record", arr);
		return o;
	}

	private static String other(String side) {
		return "b".equals(side) ? "s" : "b";
	}

	private static JsonObject positionJson(GatewayAccount.Position p) {
		return put(new JsonObject(), "GoodsCode", p.code, "BuyOrSell", p.side, "HolderPrice", p.price,
				"OrderPrice", p.price, "Qty", qty(p.qty), "OpenTradeNo", p.no, "OpenDate", time(p.time),
				"SLOrder", p.slNo, "TPOrder", p.tpNo, "SLPrice", p.sl, "TPPrice", p.tp,
				"SLDeadLine", p.slDeadline, "TPDeadLine", p.tpDeadline);
	}

	private static JsonObject orderJson(GatewayAccount.Order r) {
		return put(new JsonObject(), "GoodsCode", r.code, "Qty", qty(r.qty), "OrderPrice", price(r.code, r.price),
				"OrderTime", time(r.time), "DeadLine", r.deadline, "TradeNo", r.no, "RelationNo", "",
				"SLPrice", price(r.code, r.sl), "TPPrice", price(r.code, r.tp), "FreezeMargin", money(r.freeze),
				"BuyOrSell", r.side);
	}

	/** A stop-loss (sl) or take-profit (tp) order of a position, as the R1 rows of 10|25|101. */
	private static JsonObject stopJson(GatewayAccount.Position p, String no, double sl, double tp, String deadline) {
		return put(new JsonObject(), "GoodsCode", p.code, "Qty", qty(p.qty),
				"OrderPrice", price(p.code, sl > 0 ? sl : tp), "OrderTime", time(System.currentTimeMillis()),
				"DeadLine", deadline, "TradeNo", no, "RelationNo", p.no, "SLPrice", price(p.code, sl),
				"TPPrice", price(p.code, tp), "FreezeMargin", money(0), "BuyOrSell", other(p.side));
	}

	private static JsonObject closedJson(GatewayAccount.Closed c) {
		return put(new JsonObject(), "GoodsCode", c.code, "BuyOrSell", c.side, "Qty", qty(c.qty),
				"OpenTradeNo", c.openNo, "CloseTradeNo", c.no, "CloseDate", time(c.time), "HolderPrice", c.openPrice,
				"ClosePrice", c.closePrice, "TradePL", c.pl, "Charge", c.charge);
	}

	/** 3003, 3004, 3005: the positions, pending orders or closed trades as rows of R. */
	private static JsonObject rows(GatewayAccount a, String route) {
		JsonArray arr = new JsonArray();
		if (route.endsWith("3003")) {
			for (GatewayAccount.Position p : a.positions) {
				arr.add(positionJson(p));
			}
		} else if (route.endsWith("3004")) {
			for (GatewayAccount.Order r : a.orders) {
				arr.add(orderJson(r));
			}
		} else {
			for (GatewayAccount.Closed c : a.closed) {
				arr.add(closedJson(c));
			}
		}
		JsonObject o = result(OK);
		o.add("R", list(arr));
		return o;
	}

	private JsonObject notices(GatewayAccount a) {
		JsonArray arr = new JsonArray();
		for (GatewayAccount.Notice n : a.notices) {
			arr.add(put(new JsonObject(), "Id", n.id, "Title", n.title, "Content", n.content,
					"PublishDate", time(n.time), "ReadFlag", n.read ? "1" : "0"));
		}
		JsonObject o = result(OK);
		o.add("R", list(arr));
		return o;
	}

	private JsonObject readNotice(GatewayAccount a, JsonObject r) {
		for (GatewayAccount.Notice n : a.notices) {
			if (n.id.equals(str(r, "Id"))) {
				n.read = true;
				JsonObject o = result(OK);
				o.addProperty("Id", n.id);
				return o;
			}
		}
		return result(NOT_FOUND);
	}

	// ---- trading ----

	private static JsonObject trade(GatewayAccount a, int code, String flag, JsonArray r1, JsonArray r2, JsonArray r3) {
		JsonObject o = result(code);
		putFunds(o, a);
		o.addProperty("TradeFlag", flag);
		o.add("R1", list(r1));
		o.add("R2", list(r2));
		o.add("R3", list(r3));
		return o;
	}

	private static Market.Goods goods(JsonObject r) {
		Market.Goods g = Market.INSTANCE.goods(str(r, "GoodsCode"));
		if (g == null) {
			throw new Reject(BAD_REQUEST);
		}
		return g;
	}

	private static String side(JsonObject r) {
		String s = str(r, "BuyOrSell").toLowerCase(Locale.US);
		if (!s.equals("b") && !s.equals("s")) {
			throw new Reject(BAD_REQUEST);
		}
		return s;
	}

	private static double qty(JsonObject r, String k) {
		double q = num(r, k);
		if (!(q > 0) || q > 100) {
			throw new Reject(BAD_REQUEST);
		}
		return q;
	}

	/** The market price must not be worse than ExPrice by more than PtSubRange ticks. */
	private static void checkDeviation(String code, String side, double price, JsonObject r) {
		double ex = num(r, "ExPrice"), dev = num(r, "PtSubRange");
		if (Double.isNaN(ex)) {
			throw new Reject(BAD_REQUEST);
		}
		double slack = (Double.isNaN(dev) ? 0 : dev) * tick(code) + 1e-9;
		if ("b".equals(side) ? price > ex + slack : price < ex - slack) {
			throw new Reject(PRICE_MOVED);
		}
	}

	private static void checkFunds(GatewayAccount a, String code, double price, double qty) {
		if (price * unit(code) * qty * (GatewayAccount.MARGIN_RATE + GatewayAccount.FEE_RATE) > a.free() + 1e-9) {
			throw new Reject(NO_FUNDS);
		}
	}

	/** 10|32|101: market open (TradeFlag 1) and close (F, I by position; G, J by goods; I and J then
	 *  open MixOpenQty the other way). */
	private JsonObject market(GatewayAccount a, JsonObject r) {
		String flag = str(r, "TradeFlag");
		JsonArray r2 = new JsonArray(), r3 = new JsonArray();
		long now = System.currentTimeMillis();
		try {
			if (flag.equals("1")) {
				Market.Goods g = goods(r);
				String side = side(r);
				double q = qty(r, "Qty");
				double p = "b".equals(side) ? ask(g.code) : bid(g.code);
				checkDeviation(g.code, side, p, r);
				checkFunds(a, g.code, p, q);
				r2.add(positionJson(a.open(g.code, side, q, p, nextNo(), now)));
			} else if ("FGIJ".contains(flag) && flag.length() == 1) {
				String no = str(r, "ContractNo");
				List<GatewayAccount.Position> targets = new ArrayList<GatewayAccount.Position>();
				String code, side; // side: the closing trade's
				if (no.length() > 0) {
					GatewayAccount.Position p = a.position(no);
					if (p == null) {
						throw new Reject(NOT_FOUND);
					}
					targets.add(p);
					code = p.code;
					side = other(p.side);
				} else {
					code = goods(r).code;
					side = side(r);
					for (GatewayAccount.Position p : a.positions) {
						if (p.code.equals(code) && p.side.equals(other(side))) {
							targets.add(p);
						}
					}
				}
				double q = qty(r, "Qty"), held = 0;
				for (GatewayAccount.Position p : targets) {
					held += p.qty;
				}
				if (targets.isEmpty()) {
					throw new Reject(NOT_FOUND);
				}
				if (q > held + 1e-9) {
					throw new Reject(BAD_REQUEST);
				}
				double p = "b".equals(side) ? ask(code) : bid(code);
				checkDeviation(code, side, p, r);
				double mix = flag.equals("I") || flag.equals("J") ? num(r, "MixOpenQty") : 0;
				if (mix > 0) {
					qty(r, "MixOpenQty");
					checkFunds(a, code, p, mix);
				}
				for (GatewayAccount.Position t : targets) {
					double part = Math.min(q, t.qty);
					if (part > 0) {
						r3.add(closedJson(a.close(t, part, p, nextNo(), "1", now)));
						q -= part;
						if (t.qty > 1e-9) { // what is left of a partly closed position, under its number
							r2.add(positionJson(t));
						}
					}
				}
				if (mix > 0) {
					r2.add(positionJson(a.open(code, side, mix, p, nextNo(), now)));
				}
			} else {
				throw new Reject(BAD_REQUEST);
			}
			return trade(a, OK, flag, new JsonArray(), r2, r3);
		} catch (Reject e) {
			return trade(a, e.code, flag, new JsonArray(), new JsonArray(), new JsonArray());
		}
	}

	/** 10|25|101: limit open (5 plain, 6 TP, 7 SL, 8 both), stop-loss/take-profit on a position (A SL, 9 TP,
	 *  E both; L, M cancel them), and cancelling a pending order (K). */
	private JsonObject limit(GatewayAccount a, JsonObject r) {
		String flag = str(r, "TradeFlag");
		JsonArray r1 = new JsonArray();
		long now = System.currentTimeMillis();
		try {
			if (flag.length() == 1 && "5678".contains(flag)) {
				Market.Goods g = goods(r);
				String side = side(r);
				double q = qty(r, "Qty"), p = num(r, "ExPrice");
				double sl = flag.equals("7") || flag.equals("8") ? num(r, "SLPrice") : 0;
				double tp = flag.equals("6") || flag.equals("8") ? num(r, "TPPrice") : 0;
				boolean buy = side.equals("b");
				if (!(p > 0) || !(sl >= 0) || !(tp >= 0) || sl > 0 && (buy ? sl >= p : sl <= p)
						|| tp > 0 && (buy ? tp <= p : tp >= p)) {
					throw new Reject(BAD_REQUEST);
				}
				checkFunds(a, g.code, p, q);
				String deadline = str(r, "Deadline");
				GatewayAccount.Order o = new GatewayAccount.Order(nextNo(), g.code, side, q, p,
						deadline.equals("2") || deadline.equals("3") ? deadline : "1", sl, tp,
						GatewayAccount.round2(p * unit(g.code) * q * GatewayAccount.MARGIN_RATE), now, flag);
				a.orders.add(o);
				r1.add(orderJson(o));
			} else if (flag.equals("K")) {
				GatewayAccount.Order o = a.order(str(r, "ContractNo"));
				if (o == null) {
					throw new Reject(NOT_FOUND);
				}
				a.orders.remove(o);
				r1.add(orderJson(o));
			} else if (flag.length() == 1 && "A9ELM".contains(flag)) {
				GatewayAccount.Position p = a.position(str(r, "RelationTradeNo"));
				if (p == null) {
					p = a.position(str(r, "ContractNo"));
				}
				if (p == null) {
					throw new Reject(NOT_FOUND);
				}
				stops(p, flag, r, r1);
			} else {
				throw new Reject(BAD_REQUEST);
			}
			return trade(a, OK, flag, r1, new JsonArray(), new JsonArray());
		} catch (Reject e) {
			return trade(a, e.code, flag, new JsonArray(), new JsonArray(), new JsonArray());
		}
	}

	private void stops(GatewayAccount.Position p, String flag, JsonObject r, JsonArray r1) {
		if (flag.equals("L") || flag.equals("M")) {
			boolean l = flag.equals("L");
			if ((l ? p.slNo : p.tpNo).isEmpty()) {
				throw new Reject(NOT_FOUND);
			}
			if (l) {
				r1.add(stopJson(p, p.slNo, p.sl, 0, p.slDeadline));
				p.slNo = "";
				p.slDeadline = "";
				p.sl = 0;
			} else {
				r1.add(stopJson(p, p.tpNo, 0, p.tp, p.tpDeadline));
				p.tpNo = "";
				p.tpDeadline = "";
				p.tp = 0;
			}
			return;
		}
		boolean setSl = !flag.equals("9"), setTp = !flag.equals("A");
		double sl = setSl ? num(r, "SLPrice") : 0, tp = setTp ? num(r, "TPPrice") : 0;
		double now = GatewayAccount.closingPrice(p.code, p.side);
		boolean buy = p.side.equals("b");
		if (setSl && (!(sl > 0) || (buy ? sl >= now : sl <= now))
				|| setTp && (!(tp > 0) || (buy ? tp <= now : tp >= now))) {
			throw new Reject(BAD_REQUEST);
		}
		String deadline = str(r, "Deadline");
		deadline = deadline.equals("2") || deadline.equals("3") ? deadline : "1";
		if (setSl) {
			p.sl = sl;
			p.slNo = nextNo();
			p.slDeadline = deadline;
			r1.add(stopJson(p, p.slNo, sl, 0, deadline));
		}
		if (setTp) {
			p.tp = tp;
			p.tpNo = nextNo();
			p.tpDeadline = deadline;
			r1.add(stopJson(p, p.tpNo, 0, tp, deadline));
		}
	}

	/** Fills the limit orders the price has crossed (at their price, under their number) and closes the
	 *  positions whose stop-loss or take-profit was reached (at that price). */
	private void match(GatewayAccount a, JsonArray r2, JsonArray r3) {
		long now = System.currentTimeMillis();
		for (GatewayAccount.Order o : new ArrayList<GatewayAccount.Order>(a.orders)) {
			boolean buy = o.side.equals("b");
			if (buy ? ask(o.code) <= o.price : bid(o.code) >= o.price) {
				a.orders.remove(o);
				GatewayAccount.Position p = a.open(o.code, o.side, o.qty, o.price, o.no, now);
				if (o.sl > 0) {
					p.sl = o.sl;
					p.slNo = nextNo();
					p.slDeadline = o.deadline;
				}
				if (o.tp > 0) {
					p.tp = o.tp;
					p.tpNo = nextNo();
					p.tpDeadline = o.deadline;
				}
				r2.add(positionJson(p));
			}
		}
		for (GatewayAccount.Position p : new ArrayList<GatewayAccount.Position>(a.positions)) {
			double px = GatewayAccount.closingPrice(p.code, p.side);
			boolean buy = p.side.equals("b");
			if (p.sl > 0 && (buy ? px <= p.sl : px >= p.sl)) {
				r3.add(closedJson(a.close(p, p.qty, p.sl, nextNo(), "2", now)));
			} else if (p.tp > 0 && (buy ? px >= p.tp : px <= p.tp)) {
				r3.add(closedJson(a.close(p, p.qty, p.tp, nextNo(), "3", now)));
			}
		}
	}

	// ---- reports ----

	/** 3023 (today) and 4005 (StartTime..EndTime): the statement built from the account's ledger. */
	private JsonObject report(GatewayAccount a, long from, long to) {
		double pre = a.balance, in = 0, out = 0, pl = 0;
		JsonArray mfrs = new JsonArray(), ots = new JsonArray(), cts = new JsonArray(), lts = new JsonArray();
		for (GatewayAccount.Flow f : a.flows) {
			if (f.time >= from) {
				pre -= f.amount;
			}
			if (f.time < from || f.time > to) {
				continue;
			}
			in += f.type.equals(GatewayAccount.IN) ? f.amount : 0;
			out -= f.type.equals(GatewayAccount.OUT) ? f.amount : 0;
			pl += f.type.equals(GatewayAccount.PL) ? f.amount : 0;
			JsonObject o = new JsonObject();
			put(o, "ExecuteDate", time(f.time), "Balance", money(f.balance), "Amount", money(f.amount),
					"Type", f.type, "RelationTicket", f.ticket);
			mfrs.add(o);
		}
		for (GatewayAccount.Position p : a.positions) {
			if (p.time > to) {
				continue;
			}
			double px = GatewayAccount.closingPrice(p.code, p.side);
			JsonObject o = new JsonObject();
			put(o, "GoodsCode", p.code, "BuyOrSell", p.side, "Qty", qty(p.qty), "OpenTradeNo", p.no,
					"OpenDate", time(p.time), "OpenPrice", price(p.code, p.price), "OpenCharge", money(p.openCharge),
					"ReckonPrice", price(p.code, px),
					"ReckonPl", money(GatewayAccount.pl(p, px, p.qty)),
					"SLPrice", price(p.code, p.sl), "TPPrice", price(p.code, p.tp));
			ots.add(o);
		}
		for (GatewayAccount.Closed c : a.closed) {
			if (c.time < from || c.time > to) {
				continue;
			}
			JsonObject o = new JsonObject();
			put(o, "GoodsCode", c.code, "BuyOrSell", c.side, "Qty", qty(c.qty), "OpenTradeNo", c.openNo,
					"OpenDate", time(c.openTime), "OpenPrice", price(c.code, c.openPrice), "CloseTradeNo", c.no,
					"CloseDate", time(c.time), "ClosePrice", price(c.code, c.closePrice),
					"CloseCharge", money(c.charge), "OpenCharge", money(c.openCharge), "CloseType", c.type,
					"PL", money(c.pl));
			cts.add(o);
		}
		for (GatewayAccount.Order r : a.orders) {
			if (r.time > to) {
				continue;
			}
			JsonObject o = orderJson(r);
			o.remove("DeadLine");
			o.addProperty("Deadline", r.deadline);
			o.addProperty("BillType", r.flag);
			lts.add(o);
		}
		JsonObject u = new JsonObject();
		put(u, "PreBalance", money(pre), "AmountIn", money(in), "AmountOut", money(out),
				"FloatPL", money(a.floatPL()), "Interest", money(0), "AdjInOut", money(0),
				"AmountRoolBack", money(0), "AdjTrade", money(0), "LockMargin", money(0), "CreditMargin", money(0),
				"MarketValve", money(a.marketValue()), "ReckonValve", money(a.marketValue()),
				"EngrossMargin", money(a.engrossMargin()), "FreezeMargin", money(a.freezeMargin()),
				"RemainMargin", money(a.remainMargin()), "PL", money(pl));
		u.add("MFRs", list(mfrs));
		u.add("OTs", list(ots));
		u.add("CTs", list(cts));
		u.add("LTs", list(lts));
		JsonArray urs = new JsonArray();
		urs.add(u);
		JsonObject o = result(OK);
		o.add("URs", urs);
		return o;
	}

	// ---- money in and out ----

	private JsonObject balance(GatewayAccount a) {
		JsonObject o = new JsonObject();
		o.addProperty("RetCode", String.valueOf(OK));
		o.addProperty("Balance", money(a.withdrawable()));
		return o;
	}

	private JsonObject bankInfo(GatewayAccount a) {
		JsonObject o = result(OK);
		put(o, "CustomerName", a.name, "SignStatus", a.signStatus, "BankId", a.bankId, "BankName", a.bankName,
				"BankNo", a.bankNo);
		return o;
	}

	/** 5018, 3068, 5056: OutInType 2 in, 6 out; Amount (the out requests send it negative); MoneyPwd. Through
	 *  the bank (3068, 5056) money comes in only with the bank password (PhonePWD or BankPwd), else the bank
	 *  refuses (-5020, its message in BankRetMsg). */
	private JsonObject transfer(GatewayAccount a, JsonObject r, boolean bank) {
		String type = str(r, "OutInType");
		double amount = Math.abs(num(r, "Amount"));
		int code = OK;
		String msg = "转账成功";
		if (!type.equals(GatewayAccount.IN) && !type.equals(GatewayAccount.OUT) || !(amount > 0)) {
			code = BAD_REQUEST;
			msg = "金额不正确";
		} else if (!a.moneyPassword.equals(str(r, "MoneyPwd"))) {
			code = BAD_MONEY_PASSWORD;
			msg = "资金密码错误";
		} else if (bank && type.equals(GatewayAccount.IN) && str(r, "PhonePWD").isEmpty() && str(r, "BankPwd").isEmpty()) {
			code = BANK_REFUSED;
			msg = "银行拒绝：银行密码未输入";
		} else if (type.equals(GatewayAccount.OUT) && amount > a.withdrawable() + 1e-9) {
			code = NO_FUNDS;
			msg = "可出金额不足";
		} else {
			a.transfer(nextNo(), type, GatewayAccount.round2(amount), System.currentTimeMillis());
		}
		JsonObject o = new JsonObject();
		o.addProperty("RetCode", String.valueOf(code));
		o.addProperty("BankRetMsg", msg);
		return o;
	}

	/** 3034 (today) and 4010 (StartTime..EndTime) as ToGoldInfoData rows; 3069 as ToGoldHistoryData rows,
	 *  of today or of StartTime..EndTime when given. */
	private JsonObject transfers(GatewayAccount a, JsonObject r, boolean signed) {
		long today = dayStart(System.currentTimeMillis());
		long from = day(str(r, "StartTime"), today), to = day(str(r, "EndTime"), Math.max(from, today)) + DAY - 1;
		JsonArray arr = new JsonArray();
		for (GatewayAccount.Transfer t : a.transfers) {
			if (t.time < from || t.time > to) {
				continue;
			}
			JsonObject o = new JsonObject();
			if (signed) {
				put(o, "EAmount", money(t.amount), "EDate", time(t.time), "EOperatorType", t.type,
						"EBankId", a.bankNo, "EExchTicket", t.id, "RetCode", "0");
			} else {
				put(o, "Id", t.id, "Amount", money(t.amount), "OutInType", t.type, "ApplicationDate", time(t.time),
						"Status", "1", "BankName", a.bankName);
			}
			arr.add(o);
		}
		JsonObject o = result(OK);
		o.add("Record", list(arr));
		return o;
	}

	// ---- prices and pushes ----

	private void ticker() {
		while (true) {
			try {
				Thread.sleep(TICK_MILLIS);
				if (autoTick) {
					tick();
				}
			} catch (InterruptedException e) {
				return;
			} catch (RuntimeException e) {
				System.err.println("gateway stub: tick failed: " + e);
			}
		}
	}

	/** Moves every price one step, pushes 21|0|0 to the subscribers, then matches the orders and pushes
	 *  the fills and stop closes (17|17|6004) to the sessions of their accounts. */
	public void tick() {
		Map<GatewayAccount, JsonObject> fills = new HashMap<GatewayAccount, JsonObject>();
		Map<String, JsonObject> quotes = new LinkedHashMap<String, JsonObject>();
		synchronized (this) {
			String now = time(System.currentTimeMillis());
			for (Market.Goods g : Market.INSTANCE.goods()) {
				double p = Market.INSTANCE.step(g.code);
				JsonObject q = new JsonObject();
				put(q, "GoodsCode", g.code, "Last", p, "Ask", ask(g.code), "Bid", p, "Lasttime", now);
				quotes.put(g.code, q);
			}
			for (GatewayAccount a : accounts.values()) {
				JsonArray r2 = new JsonArray(), r3 = new JsonArray();
				match(a, r2, r3);
				if (r2.size() + r3.size() > 0) {
					JsonObject o = result(OK);
					o.add("R2", list(r2));
					o.add("R3", list(r3));
					fills.put(a, wrap(o));
				}
			}
		}
		for (Client c : clients) {
			JsonArray arr = new JsonArray();
			synchronized (c.subscribed) {
				for (String code : c.subscribed) {
					arr.add(quotes.get(code));
				}
			}
			if (arr.size() > 0) {
				c.push(21, 0, 0, arr.toString());
			}
			JsonObject fill = c.account == null ? null : fills.get(c.account);
			if (fill != null) {
				c.push(17, 17, 6004, fill.toString());
			}
		}
	}

	/** Pushes 21|0|0 of one goods at the given bid and quote time, as a feed does that sends a quote
	 *  late or out of order; the market's price does not move. */
	public void pushQuote(String code, double bid, long atMillis) {
		Market.Goods g = Market.INSTANCE.goods(code);
		JsonObject q = new JsonObject();
		put(q, "GoodsCode", code, "Last", bid, "Ask", round(g, bid + g.spread), "Bid", bid, "Lasttime", time(atMillis));
		JsonArray arr = new JsonArray();
		arr.add(q);
		for (Client c : clients) {
			synchronized (c.subscribed) {
				if (c.subscribed.contains(code)) {
					c.push(21, 0, 0, arr.toString());
				}
			}
		}
	}

	/** Changes the tick size of a goods and pushes 17|17|6003 to every logged-in session. */
	public void pushGoodsChange(String code, double minUnit) {
		pushGoodsChange(code, 1.0, minUnit);
	}

	/** The same with the goods' quote rate, the factor the app's prices take from the feed's. */
	public void pushGoodsChange(String code, double quoteRate, double minUnit) {
		synchronized (minUnits) {
			minUnits.put(code, minUnit);
		}
		JsonObject g = new JsonObject();
		put(g, "GoodsCode", code, "QuoteRate", quoteRate, "MinUnit", minUnit);
		JsonArray r1 = new JsonArray();
		r1.add(g);
		JsonObject o = result(OK);
		o.add("R1", r1);
		for (Client c : clients) {
			if (c.account != null) {
				c.push(17, 17, 6003, wrap(o).toString());
			}
		}
	}

	/** Closes every connection, as a gateway that restarts does; the app may connect again at once. */
	public void dropConnections() {
		for (Client c : clients) {
			c.close();
		}
	}

	/** Tells the sessions of the account that it was logged in elsewhere (4|0|1) and ends them. */
	public void pushElsewhereLogin(String loginId) {
		for (Client c : clients) {
			GatewayAccount a = c.account;
			if (a != null && a.loginId.equals(loginId)) {
				c.push(4, 0, 1, "账号" + loginId + "已在别处登录");
				c.account = null;
			}
		}
	}
}
