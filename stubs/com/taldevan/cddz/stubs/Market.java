// Stand-in for the exchange's market data: the goods and their price series, shared by the
// HTTP quote stub and the trading gateway stub in one JVM (loopback, for tests and the start).
package com.taldevan.cddz.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class Market {

	/** Exchange id: the 3-char prefix of the quote symbols and ExchangeID of the proxy reply. */
	public static final String EXCHANGE = "100";

	public static final Market INSTANCE = new Market();

	public static final class Goods {
		public final String code;
		public final String name;
		public final int decimals;
		public final double tick;
		/** Ask minus bid: the bid is the series price, the ask is price + spread. */
		public final double spread;
		final double base;
		final ArrayList<double[]> points = new ArrayList<double[]>();

		Goods(String code, String name, int decimals, double tick, int spreadTicks, double base) {
			this.code = code;
			this.name = name;
			this.decimals = decimals;
			this.tick = tick;
			this.spread = round(this, spreadTicks * tick);
			this.base = base;
		}
	}

	private static final long MINUTE = 60000L;

	private final List<Goods> goods = new ArrayList<Goods>();
	private final Random random = new Random(8801);

	private Market() {
		goods.add(new Goods("XAG", "白银", 0, 1, 8, 5800));
		goods.add(new Goods("XAU", "黄金", 2, 0.01, 50, 465));
		goods.add(new Goods("XAGUSD", "国际白银", 3, 0.001, 30, 23.5));
		goods.add(new Goods("XAUUSD", "国际黄金", 2, 0.1, 5, 2030));
		long now = System.currentTimeMillis() / MINUTE * MINUTE;
		for (int i = 0; i < goods.size(); i++) {
			buildHistory(goods.get(i), now, new Random(1000 + i));
		}
	}

	// Walks back from the base price: one point a minute for 3 days, every 15 minutes for 90 days,
	// every 4 hours for 400 days; enough for 360 bars of every chart cycle.
	private void buildHistory(Goods g, long now, Random rnd) {
		ArrayList<double[]> back = new ArrayList<double[]>();
		double price = g.base;
		long t = now;
		long end3 = now - 3 * 1440 * MINUTE, end90 = now - 90 * 1440 * MINUTE, end400 = now - 400 * 1440 * MINUTE;
		while (t > end400) {
			back.add(new double[] { t, price });
			long gap = t > end3 ? 1 : t > end90 ? 15 : 240;
			price = move(g, price, rnd, (int) Math.round(3 * Math.sqrt(gap)));
			t -= gap * MINUTE;
		}
		Collections.reverse(back);
		g.points.addAll(back);
	}

	private static double move(Goods g, double price, Random rnd, int maxTicks) {
		int ticks = rnd.nextInt(2 * maxTicks + 1) - maxTicks;
		double p = price + ticks * g.tick;
		if (p > g.base * 1.3 || p < g.base * 0.7) {
			p = price - ticks * g.tick;
		}
		return round(g, p);
	}

	private static double round(Goods g, double p) {
		double f = Math.pow(10, g.decimals);
		return Math.round(p * f) / f;
	}

	public List<Goods> goods() {
		return Collections.unmodifiableList(goods);
	}

	public Goods goods(String code) {
		for (Goods g : goods) {
			if (g.code.equals(code)) {
				return g;
			}
		}
		return null;
	}

	public synchronized double price(String code) {
		Goods g = goods(code);
		return g.points.get(g.points.size() - 1)[1];
	}

	public synchronized double step(String code) {
		Goods g = goods(code);
		double p = move(g, price(code), random, 3);
		long now = Math.max(System.currentTimeMillis(), (long) g.points.get(g.points.size() - 1)[0]);
		g.points.add(new double[] { now, p });
		return p;
	}

	public synchronized List<double[]> series(String code, long fromMillis, long toMillis) {
		Goods g = goods(code);
		List<double[]> out = new ArrayList<double[]>();
		if (g == null) {
			return out;
		}
		for (double[] pt : g.points) {
			if (pt[0] >= fromMillis && pt[0] <= toMillis) {
				out.add(new double[] { pt[0], pt[1] });
			}
		}
		return out;
	}
}
