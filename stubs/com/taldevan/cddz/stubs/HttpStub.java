// Stand-in for the dealer directory, dealer logo, proxy-address, quote-history and news HTTP services,
// on loopback port 8000 (the host names the app fixes resolve here through the stubs' hosts file).
package com.taldevan.cddz.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class HttpStub {

	public static final int PORT = 8000;
	public static final String HOST = "127.0.0.1";
	/** Where the trading gateway stub listens; the proxy replies hand it out. */
	public static final int GATEWAY_PORT = 9601;
	/** Base of the quote calls, handed out as ServiceType 2 EndpointAddress. */
	public static final String QUOTE_BASE = "http://" + HOST + ":" + PORT + "/QuoteService";
	/** Base of the news calls, handed out as ServiceType 11 EndpointAddress. */
	public static final String NEWS_BASE = "http://" + HOST + ":" + PORT + "/NewsService";

	private static final long MINUTE = 60000L;
	private static final long DAY = 1440 * MINUTE;

	/** company, companyfullname, email (user-name rule, or "old" for the old-user mode), homepage (account type). */
	private static final String[][] DEALERS = {
		{ "demo_12", "演示贵金属经营有限公司", "12\\d{4,14}", "交易所" },
		{ "RHPME", "华金贵金属（实盘）", "8801\\d{2,12}", "企业级" },
		{ "DHPME", "华金贵金属（模拟）", "old", "交易所" },
	};

	private static HttpServer server;
	private static final List<JsonObject> NEWS = new ArrayList<JsonObject>();
	private static final Map<String, String> NEWS_DETAIL = new HashMap<String, String>();

	private HttpStub() {
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// the app's news columns, read from the project directory the tests and the start run in
		loadNews(Paths.get("src", "main", "res", "raw", "news.json"));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "http-stub");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", HttpStub::handle);
		// the dispatcher thread takes its daemon flag from the thread that starts it
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Stops answering, as an unreachable directory does, until the next start(). */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			NEWS.clear();
			NEWS_DETAIL.clear();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (name.equals("getdealerinfo.asp")) {
				json(ex, dealerInfo(q.get("cid")));
			} else if (path.startsWith("/sma/dealers/")) {
				logo(ex, path.substring("/sma/dealers/".length()));
			} else if (name.equals("getproxyaddress")) {
				json(ex, address());
			} else if (name.equals("getproxyaddressbycid")) {
				json(ex, dealer(q.get("cid")) == null ? "{\"Address\":[]}" : address());
			} else if (name.equals("getproxyaddressbycidandtype")) {
				json(ex, proxyList(q.get("cid"), q.get("type")));
			} else if (name.equals("getlastdayquotes")) {
				json(ex, lastDayQuotes(JsonParser.parseReader(
						new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))));
			} else if (name.equals("gethistorycycle")) {
				json(ex, historyCycle(q));
			} else if (name.equals("gethistorytikprice")) {
				json(ex, ticks(q));
			} else if (name.equals("gethisquote")) {
				json(ex, hisQuote(q));
			} else if (name.equals("getnewstilebypage")) {
				json(ex, newsPage(q.get("classcode"), q.get("curpage"), q.get("count")));
			} else if (name.equals("getnewsdetail") && NEWS_DETAIL.containsKey(q.get("newsid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("Detail", NEWS_DETAIL.get(q.get("newsid")));
				json(ex, o.toString());
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq).toLowerCase(Locale.ROOT),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static void json(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- dealer directory, logos, proxy addresses

	private static String[] dealer(String cid) {
		for (String[] d : DEALERS) {
			if (cid != null && (d[0].equalsIgnoreCase(cid.trim()) || d[1].equals(cid.trim()))) {
				return d;
			}
		}
		return null;
	}

	private static String dealerInfo(String cid) {
		String[] d = dealer(cid);
		if (d == null) {
			return "{}";
		}
		JsonObject o = new JsonObject();
		o.addProperty("company", d[0]);
		o.addProperty("icon", d[0] + ".png");
		o.addProperty("companyfullname", d[1]);
		o.addProperty("email", d[2]);
		o.addProperty("logo", d[0] + ".png");
		o.addProperty("homepage", d[3]);
		o.addProperty("host_ip", HOST);
		o.addProperty("host_port", String.valueOf(PORT));
		o.addProperty("host_ip_bak1", HOST);
		o.addProperty("host_port_bak1", String.valueOf(PORT));
		o.addProperty("host_ip_bak2", HOST);
		o.addProperty("host_port_bak2", String.valueOf(PORT));
		JsonArray a = new JsonArray();
		a.add(o);
		JsonObject r = new JsonObject();
		r.add("dealerInfo", a);
		return r.toString();
	}

	/** A 48x48 PNG, coloured from the company id, with a light diagonal band. */
	private static void logo(HttpExchange ex, String rest) throws IOException {
		int slash = rest.indexOf('/');
		String[] d = slash > 0 ? dealer(rest.substring(0, slash)) : null;
		if (d == null || !rest.substring(slash + 1).equals(d[0] + ".png")) {
			send(ex, 404, "text/plain; charset=utf-8", "no logo".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int rgb = d[0].hashCode() & 0xFFFFFF;
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 48; x++) {
				img.setRGB(x, y, Math.abs(x - y) < 6 ? 0xF0F0F0 : rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	private static String address() {
		JsonObject a = new JsonObject();
		a.addProperty("Host", HOST);
		a.addProperty("Port", String.valueOf(GATEWAY_PORT));
		JsonArray arr = new JsonArray();
		arr.add(a);
		JsonObject o = new JsonObject();
		o.add("Address", arr);
		return o.toString();
	}

	/** ServiceType 0: the trading gateway "host:port"; 2: the quote base and the exchange id; 11: the news base. */
	private static String proxyList(String cid, String type) {
		JsonArray arr = new JsonArray();
		String[] d = dealer(cid);
		if (d != null) {
			arr.add(proxy(1, d[0], HOST + ":" + GATEWAY_PORT, 0, type));
			arr.add(proxy(2, d[0], QUOTE_BASE, 2, type));
			arr.add(proxy(3, d[0], NEWS_BASE, 11, type));
		}
		return arr.toString();
	}

	private static JsonObject proxy(int no, String cid, String endpoint, int serviceType, String type) {
		JsonObject o = new JsonObject();
		o.addProperty("SeriesNumber", no);
		o.addProperty("TradeBusinessman", cid);
		o.addProperty("EndpointAddress", endpoint);
		o.addProperty("ServiceType", serviceType);
		o.addProperty("ConcurrentTransactions", 0);
		o.addProperty("OnlineUsers", 0);
		o.addProperty("NetworkOperator", type == null || type.isEmpty() ? 0 : Integer.parseInt(type));
		o.addProperty("ExchangeID", Market.EXCHANGE);
		return o;
	}

	// ---- quotes and charts, built from Market's series

	private static String symbol(String code) {
		return String.format("%s%6s", Market.EXCHANGE, code);
	}

	/** The goods of a symbol: the 3-char exchange id, then the code left-padded to 6 ("100   XAG"). */
	private static Market.Goods goodsOf(String s) {
		if (s == null || s.length() != 9 || !s.startsWith(Market.EXCHANGE)) {
			return null;
		}
		return Market.INSTANCE.goods(s.substring(3).trim());
	}

	private static String msDate(long millis) {
		return "/Date(" + millis + ")/";
	}

	private static long localDayStart(long t) {
		long off = TimeZone.getDefault().getOffset(t);
		return (t + off) / DAY * DAY - off;
	}

	/** Body: array of symbols; blank entries (the app sends its display texts) ask for every goods. */
	private static String lastDayQuotes(JsonElement body) {
		List<Market.Goods> asked = new ArrayList<Market.Goods>();
		boolean all = !body.isJsonArray() || body.getAsJsonArray().size() == 0;
		if (body.isJsonArray()) {
			for (JsonElement e : body.getAsJsonArray()) {
				String s = e.isJsonNull() ? "" : e.getAsString();
				Market.Goods g = goodsOf(s);
				if (g != null && !asked.contains(g)) {
					asked.add(g);
				}
				all |= s.trim().isEmpty();
			}
		}
		if (all) {
			asked = Market.INSTANCE.goods();
		}
		long now = System.currentTimeMillis();
		JsonArray arr = new JsonArray();
		for (Market.Goods g : asked) {
			List<double[]> pts = Market.INSTANCE.series(g.code, localDayStart(now), Long.MAX_VALUE);
			if (pts.isEmpty()) {
				continue;
			}
			double[] last = pts.get(pts.size() - 1);
			double hi = last[1], lo = last[1];
			for (double[] p : pts) {
				hi = Math.max(hi, p[1]);
				lo = Math.min(lo, p[1]);
			}
			JsonObject o = new JsonObject();
			o.addProperty("Symbol", symbol(g.code));
			o.addProperty("Last", last[1]);
			o.addProperty("Bid", last[1]);
			o.addProperty("Ask", round(g, last[1] + g.spread));
			o.addProperty("Highest", hi);
			o.addProperty("Lowest", lo);
			o.addProperty("LastTime", msDate((long) last[0]));
			arr.add(o);
		}
		return arr.toString();
	}

	private static double round(Market.Goods g, double p) {
		double f = Math.pow(10, g.decimals);
		return Math.round(p * f) / f;
	}

	private static long[] range(Map<String, String> q) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			long from = q.containsKey("starttime") ? f.parse(q.get("starttime")).getTime() : 0;
			long to = q.containsKey("endtime") ? f.parse(q.get("endtime")).getTime() + DAY - 1 : Long.MAX_VALUE;
			return new long[] { from, to };
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad date", e);
		}
	}

	private static int topN(String n) {
		return n == null || n.isEmpty() ? 360 : Integer.parseInt(n.trim());
	}

	/** Bars {start, open, high, low, close} of period minutes, newest first, at most n. */
	private static List<double[]> bars(Market.Goods g, int minutes, long[] range, int n) {
		List<double[]> out = new ArrayList<double[]>();
		if (g == null || minutes <= 0) {
			return out;
		}
		long period = minutes * MINUTE;
		double[] bar = null;
		for (double[] p : Market.INSTANCE.series(g.code, range[0], range[1])) {
			long t = (long) p[0];
			long start = minutes >= 1440 ? localDayStart(t) : t / period * period;
			if (bar == null || bar[0] != start) {
				bar = new double[] { start, p[1], p[1], p[1], p[1] };
				out.add(bar);
			}
			bar[2] = Math.max(bar[2], p[1]);
			bar[3] = Math.min(bar[3], p[1]);
			bar[4] = p[1];
		}
		Collections.reverse(out);
		return out.size() > n ? out.subList(0, n) : out;
	}

	private static int cycleMinutes(String cycle) {
		switch (cycle == null ? "" : cycle) {
			case "Minute": return 1;
			case "Minute5": return 5;
			case "Minute30": return 30;
			case "Minute240": return 240;
			case "day": return 1440;
			default: return 0;
		}
	}

	private static String historyCycle(Map<String, String> q) {
		JsonArray arr = new JsonArray();
		for (double[] b : bars(goodsOf(q.get("symbol")), cycleMinutes(q.get("cycle")), range(q), topN(q.get("topn")))) {
			JsonObject o = new JsonObject();
			o.addProperty("Opened", b[1]);
			o.addProperty("Highest", b[2]);
			o.addProperty("Lowest", b[3]);
			o.addProperty("Closed", b[4]);
			o.addProperty("StartTime", msDate((long) b[0]));
			arr.add(o);
		}
		return arr.toString();
	}

	private static String ticks(Map<String, String> q) {
		JsonArray arr = new JsonArray();
		Market.Goods g = goodsOf(q.get("symbol"));
		if (g != null) {
			long[] r = range(q);
			List<double[]> pts = Market.INSTANCE.series(g.code, r[0], r[1]);
			int n = topN(q.get("topn"));
			for (int i = pts.size() - 1; i >= 0 && i >= pts.size() - n; i--) {
				JsonObject o = new JsonObject();
				o.addProperty("Price", pts.get(i)[1]);
				o.addProperty("AtTime", msDate((long) pts.get(i)[0]));
				arr.add(o);
			}
		}
		return arr.toString();
	}

	/** Old-user history: type 1..4 = 1, 5, 30 minutes, day; goodsCode is the bare code. */
	private static String hisQuote(Map<String, String> q) {
		int[] minutes = { 0, 1, 5, 30, 1440 };
		String type = q.getOrDefault("type", "");
		int m = type.matches("[1-4]") ? minutes[Integer.parseInt(type)] : 0;
		Market.Goods g = Market.EXCHANGE.equals(q.get("exchangeid")) ? Market.INSTANCE.goods(q.get("goodscode")) : null;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		JsonArray arr = new JsonArray();
		for (double[] b : bars(g, m, range(q), topN(q.get("datalength")))) {
			JsonObject o = new JsonObject();
			o.addProperty("Open", b[1]);
			o.addProperty("High", b[2]);
			o.addProperty("Low", b[3]);
			o.addProperty("Close", b[4]);
			o.addProperty("LastDateTime", f.format(new java.util.Date((long) b[0])));
			arr.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("GoodsQuotes", arr);
		return o.toString();
	}

	// ---- news, in the columns of the app's news.json

	/** Builds the news items of every column: one every 6 hours back from now, reporting the market then. */
	private static void loadNews(Path file) {
		if (!Files.exists(file)) {
			return;
		}
		try {
			JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
			addColumns(root.getAsJsonArray("SubColumn"), System.currentTimeMillis() / MINUTE * MINUTE);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void addColumns(JsonArray columns, long now) {
		if (columns == null) {
			return;
		}
		for (JsonElement e : columns) {
			JsonObject c = e.getAsJsonObject();
			String id = c.get("ID").getAsString();
			String name = c.get("Name").getAsString();
			// gold columns report the gold goods, silver columns the silver ones, platinum ones the platinum
			// goods (none on this market), others all goods
			String metal = name.contains("黄金") ? "XAU" : name.contains("白银") ? "XAG" : name.contains("铂金") ? "XPT" : "X";
			List<Market.Goods> goods = new ArrayList<Market.Goods>();
			for (Market.Goods g : Market.INSTANCE.goods()) {
				if (g.code.startsWith(metal)) {
					goods.add(g);
				}
			}
			int count = goods.isEmpty() ? 0 : 25 + NEWS.size() % 20;
			for (int i = 0; i < count; i++) {
				long t = now - i * 6 * 60 * MINUTE;
				Market.Goods g = goods.get(i % goods.size());
				List<double[]> day = Market.INSTANCE.series(g.code, t - DAY, t);
				double open = day.get(0)[1], close = day.get(day.size() - 1)[1], hi = open, lo = open;
				for (double[] p : day) {
					hi = Math.max(hi, p[1]);
					lo = Math.min(lo, p[1]);
				}
				String newsId = String.valueOf(NEWS.size() + 1);
				JsonObject n = new JsonObject();
				n.addProperty("NewsID", newsId);
				n.addProperty("Title", String.format("%s：%s 报 %s", name, g.name, fmt(g, close)));
				n.addProperty("DeclareDate", msDate(t));
				n.addProperty("Abstract", String.format("%s 24小时 %s → %s", g.name, fmt(g, open), fmt(g, close)));
				n.addProperty("ClassCode", id);
				n.addProperty("ClassName", name);
				n.addProperty("ImpSign", close >= open ? "1" : "0");
				n.addProperty("Isvalid", "1");
				n.addProperty("PageView", 0);
				n.addProperty("SourceCode", Market.EXCHANGE);
				n.addProperty("SourceName", name);
				n.addProperty("CommentNum", 0);
				NEWS.add(n);
				NEWS_DETAIL.put(newsId, String.format("%s\n开盘 %s\n最高 %s\n最低 %s\n最新 %s\n涨跌 %s",
						n.get("Title").getAsString(), fmt(g, open), fmt(g, hi), fmt(g, lo), fmt(g, close), fmt(g, close - open)));
			}
			addColumns(c.getAsJsonArray("SubColumn"), now);
		}
	}

	private static String fmt(Market.Goods g, double v) {
		return String.format(Locale.ROOT, "%." + g.decimals + "f", v);
	}

	/** Page curpage (from 1) of count items of the column, newest first; "" past the end. */
	private static String newsPage(String classCode, String curPage, String count) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject n : NEWS) {
			if (n.get("ClassCode").getAsString().equals(classCode)) {
				items.add(n);
			}
		}
		int size = count == null || count.isEmpty() ? 20 : Integer.parseInt(count.trim());
		int from = ((curPage == null || curPage.isEmpty() ? 1 : Integer.parseInt(curPage.trim())) - 1) * size;
		if (from < 0 || from >= items.size()) {
			return "";
		}
		JsonArray arr = new JsonArray();
		for (int i = from; i < Math.min(items.size(), from + size); i++) {
			arr.add(items.get(i));
		}
		return arr.toString();
	}
}
