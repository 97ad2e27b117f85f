// Stand-in for one account kept by the trading gateway stub (GatewayStub), on loopback, for tests and
// the start: balance, open positions with their stop-loss/take-profit orders, pending limit orders,
// closed trades, the money-flow ledger, transfer records and notices. Guarded by the GatewayStub lock.
package com.taldevan.cddz.stubs;

import java.util.ArrayList;
import java.util.List;

public final class GatewayAccount {

	/** Share of the traded value held as margin, and charged as fee on every open and close. */
	public static final double MARGIN_RATE = 0.1;
	public static final double FEE_RATE = 0.0005;

	/** Ledger types, as the app names them (ToGoldInfoData.formatType): 1 P/L, 2 in, 5 fee, 6 out. */
	public static final String PL = "1", IN = "2", FEE = "5", OUT = "6";

	public final String loginId, password, moneyPassword, name, uid, mid;
	public final String signStatus, exchBankTypeB2C, bankId, bankName, bankNo;
	public double balance;
	public final List<Position> positions = new ArrayList<Position>();
	public final List<Order> orders = new ArrayList<Order>();
	public final List<Closed> closed = new ArrayList<Closed>();
	public final List<Flow> flows = new ArrayList<Flow>();
	public final List<Transfer> transfers = new ArrayList<Transfer>();
	public final List<Notice> notices = new ArrayList<Notice>();

	public static final class Position {
		public final String no, code, side;
		public double qty;
		public final double price;
		public double openCharge;
		public final long time;
		/** Stop-loss and take-profit orders on the position: number, price, validity ("" / 0 when unset). */
		public String slNo = "", tpNo = "", slDeadline = "", tpDeadline = "";
		public double sl, tp;

		Position(String no, String code, String side, double qty, double price, double openCharge, long time) {
			this.no = no;
			this.code = code;
			this.side = side;
			this.qty = qty;
			this.price = price;
			this.openCharge = openCharge;
			this.time = time;
		}
	}

	public static final class Order {
		public final String no, code, side, deadline, flag;
		public final double qty, price, sl, tp, freeze;
		public final long time;

		public Order(String no, String code, String side, double qty, double price, String deadline, double sl, double tp,
				double freeze, long time, String flag) {
			this.no = no;
			this.code = code;
			this.side = side;
			this.qty = qty;
			this.price = price;
			this.deadline = deadline;
			this.sl = sl;
			this.tp = tp;
			this.freeze = freeze;
			this.time = time;
			this.flag = flag;
		}
	}

	public static final class Closed {
		public final String no, openNo, code, side, type;
		public final double qty, openPrice, closePrice, pl, charge, openCharge;
		public final long openTime, time;

		Closed(String no, Position p, double qty, double closePrice, double pl, double charge, double openCharge,
				String type, long time) {
			this.no = no;
			this.openNo = p.no;
			this.code = p.code;
			this.side = p.side;
			this.openPrice = p.price;
			this.openTime = p.time;
			this.qty = qty;
			this.closePrice = closePrice;
			this.pl = pl;
			this.charge = charge;
			this.openCharge = openCharge;
			this.type = type;
			this.time = time;
		}
	}

	public static final class Flow {
		public final long time;
		public final String type, ticket, remark;
		public final double amount, balance;

		Flow(long time, String type, double amount, double balance, String ticket, String remark) {
			this.time = time;
			this.type = type;
			this.amount = amount;
			this.balance = balance;
			this.ticket = ticket;
			this.remark = remark;
		}
	}

	public static final class Transfer {
		public final String id, type;
		public final double amount;
		public final long time;

		Transfer(String id, String type, double amount, long time) {
			this.id = id;
			this.type = type;
			this.amount = amount;
			this.time = time;
		}
	}

	public static final class Notice {
		public final String id, title, content;
		public final long time;
		public boolean read;

		Notice(String id, String title, String content, long time) {
			this.id = id;
			this.title = title;
			this.content = content;
			this.time = time;
		}
	}

	GatewayAccount(String loginId, String password, String moneyPassword, String name, String uid, String mid,
			String signStatus, String exchBankTypeB2C, String bankId, String bankName, String bankNo) {
		this.loginId = loginId;
		this.password = password;
		this.moneyPassword = moneyPassword;
		this.name = name;
		this.uid = uid;
		this.mid = mid;
		this.signStatus = signStatus;
		this.exchBankTypeB2C = exchBankTypeB2C;
		this.bankId = bankId;
		this.bankName = bankName;
		this.bankNo = bankNo;
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Price at which the position would close now: a long sells at the bid, a short buys at the ask. */
	static double closingPrice(String code, String side) {
		return "b".equals(side) ? GatewayStub.bid(code) : GatewayStub.ask(code);
	}

	/** Profit of qty of the position closed at price. */
	static double pl(Position p, double price, double qty) {
		return ("b".equals(p.side) ? 1 : -1) * (price - p.price) * GatewayStub.unit(p.code) * qty;
	}

	public double floatPL() {
		double sum = 0;
		for (Position p : positions) {
			sum += pl(p, closingPrice(p.code, p.side), p.qty);
		}
		return round2(sum);
	}

	/** Value of the open positions at current prices. */
	public double marketValue() {
		double sum = 0;
		for (Position p : positions) {
			sum += closingPrice(p.code, p.side) * GatewayStub.unit(p.code) * p.qty;
		}
		return round2(sum);
	}

	/** Margin held by the open positions, at current prices. */
	public double engrossMargin() {
		return round2(marketValue() * MARGIN_RATE);
	}

	/** Margin reserved by the pending limit orders. */
	public double freezeMargin() {
		double sum = 0;
		for (Order o : orders) {
			sum += o.freeze;
		}
		return round2(sum);
	}

	/** Balance less the margins; the app adds the floating P/L itself. */
	public double remainMargin() {
		return round2(balance - engrossMargin() - freezeMargin());
	}

	/** What new margin and fees can use: the remaining margin with the floating P/L. */
	public double free() {
		return round2(remainMargin() + floatPL());
	}

	public double withdrawable() {
		return Math.max(0, Math.min(balance, free()));
	}

	public Position position(String no) {
		for (Position p : positions) {
			if (p.no.equals(no)) {
				return p;
			}
		}
		return null;
	}

	public Order order(String no) {
		for (Order o : orders) {
			if (o.no.equals(no)) {
				return o;
			}
		}
		return null;
	}

	/** Moves the balance and writes the ledger line. */
	void book(String type, double amount, String ticket, String remark, long time) {
		balance = round2(balance + amount);
		flows.add(new Flow(time, type, round2(amount), balance, ticket, remark));
	}

	public Position open(String code, String side, double qty, double price, String no, long time) {
		double fee = round2(price * GatewayStub.unit(code) * qty * FEE_RATE);
		Position p = new Position(no, code, side, qty, price, fee, time);
		positions.add(p);
		book(FEE, -fee, no, "建仓手续费", time);
		return p;
	}

	/** Closes qty of the position at price; a partial close leaves the rest under the same number. */
	public Closed close(Position p, double qty, double price, String no, String type, long time) {
		double pl = round2(pl(p, price, qty));
		double fee = round2(price * GatewayStub.unit(p.code) * qty * FEE_RATE);
		double openCharge = round2(p.openCharge * qty / p.qty);
		p.openCharge = round2(p.openCharge - openCharge);
		p.qty -= qty;
		if (p.qty < 1e-9) {
			positions.remove(p);
		}
		book(PL, pl, no, "平仓盈亏", time);
		book(FEE, -fee, no, "平仓手续费", time);
		Closed c = new Closed(no, p, qty, price, pl, fee, openCharge, type, time);
		closed.add(c);
		return c;
	}

	void transfer(String id, String type, double amount, long time) {
		book(type, IN.equals(type) ? amount : -amount, id, IN.equals(type) ? "入金" : "出金", time);
		transfers.add(new Transfer(id, type, amount, time));
	}
}
