// Stand-in quote server (replaces the vendor's quote server for local runs): one client connection. It reads request
// frames by their head and answers each from the request and the server's state.
package quoteserver;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuoteSession implements Runnable {
	private static final int QUOTES_PER_FRAME = 39;
	private static final int OPTIONS_PER_FRAME = 60;

	private final QuoteServer server;
	private final Socket socket;
	private final boolean option;
	private final OutputStream out;
	volatile boolean closed;
	/** Live subscriptions, one per request kind (the sub type; option records apart), each with its serial. */
	private final Map<Integer, Subscription> subscriptions = new LinkedHashMap<>();
	/** The first contract of the last subscription: the one tick requests are about. */
	private QuoteServer.Contract current;
	/** Per subscribed contract the dynamic values this client last got (index, value pairs as DYNAMIC_FIELDS). */
	private final Map<QuoteServer.Contract, float[]> sent = new LinkedHashMap<>();
	/** Dynamic-update frames (0x4221) sent: their version field. */
	private int dynamicVersion;
	/** Fields of a dynamic update, as QuoteCache.applyDynamicUpdates reads them: last, bid, bid volume, ask, ask volume, volume, open interest, average. */
	private static final int[] DYNAMIC_FIELDS = {3, 6, 7, 8, 9, 18, 19, 26};

	private static final class Subscription {
		final int serial;
		final int subType;
		final List<QuoteServer.Contract> contracts;
		final List<QuoteServer.Option> options;

		Subscription(int serial, int subType, List<QuoteServer.Contract> contracts, List<QuoteServer.Option> options) {
			this.serial = serial;
			this.subType = subType;
			this.contracts = contracts;
			this.options = options;
		}
	}

	QuoteSession(QuoteServer server, Socket socket, boolean option) throws IOException {
		this.server = server;
		this.socket = socket;
		this.option = option;
		this.out = socket.getOutputStream();
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			int previous = in.readUnsignedByte();
			while (true) {
				int b = in.readUnsignedByte();
				if ((previous | b << 8) != Frame.MAGIC) {
					previous = b;
					continue;
				}
				int type = in.readUnsignedByte() | in.readUnsignedByte() << 8;
				in.readUnsignedByte();
				in.readUnsignedByte();
				byte[] body = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
				in.readFully(body);
				try {
					handle(type, body);
				} catch (IndexOutOfBoundsException e) {
					System.out.printf("short request type 0x%04X, %d bytes%n", type, body.length);
				}
				previous = in.readUnsignedByte();
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (IOException e) {
			System.err.println("session " + socket.getPort() + ": " + e);
		} finally {
			closed = true;
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	static int u16(byte[] b, int off) {
		return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
	}

	static int i32(byte[] b, int off) {
		return u16(b, off) | u16(b, off + 2) << 16;
	}

	static String text(byte[] b, int off, int len) {
		int end = off;
		while (end < off + len && b[end] != 0) {
			end++;
		}
		return new String(b, off, end - off, Charset.forName("GBK")).trim();
	}

	private synchronized void send(byte[] frame) throws IOException {
		out.write(frame);
		out.flush();
	}

	private void handle(int type, byte[] body) throws IOException {
		int serial = body.length >= 4 ? u16(body, 0) : 0;
		int subType = body.length >= 4 ? u16(body, 2) : 0;
		switch (type) {
		case 0x4100: // heartbeat of the futures connection: a bare head
		case 0x3039: // heartbeat of the option connection
			send(new Frame().build(0x4100, 0));
			break;
		case 0x3018:
			login(serial, subType, text(body, 8, 32), text(body, 246, 20));
			break;
		case 0x3005:
			if (subType == 10) {
				pages(serial);
			} else if (subType == 6 || subType == 8) {
				contracts(serial, subType);
			}
			break;
		case 0x3002:
			subscribe(serial, subType, body);
			break;
		case 0x3017:
			send(History.ticks(current, body));
			break;
		case 0x301B:
			send(History.details(server, serial, body));
			break;
		case 0x029D:
			send(History.kLine(server, serial, body));
			break;
		case 0x023E:
			send(History.timeShare(server, option, serial, subType, body));
			break;
		case 0x3028:
			if (subType != 1) {
				ranking(serial, subType, i32(body, 8), i32(body, 12));
			}
			break;
		case 0x0203:
			if (subType == 0x24) {
				optionRules(serial, body);
			} else if (subType == 0x23 && server.optionUnderlying != null && i32(body, 8) == server.optionUnderlying.market
					&& i32(body, 12) == server.optionUnderlying.id) {
				optionCodes(serial);
			}
			break;
		case 0x020B:
			subscribeOptions(serial, subType, body);
			break;
		case 0x020C:
			send(History.optionData(server, serial, subType, body));
			break;
		case 0x0261:
			send(History.spotData(body));
			break;
		case 0x3020:
			stockRights(serial, subType, server.contract(body[8] & 0xFF, u16(body, 9)));
			break;
		case 0x3035:
			selfIndex(serial, body);
			break;
		case 0x3034: // financial calendar (FIX)
			send(Calendar.answer(serial, body));
			break;
		case 0x3022: // cloud price warnings (FIX)
			for (byte[] frame : CloudWarnings.answer(serial, body)) {
				send(frame);
			}
			break;
		case 0x3014: // news subscription by class
			send(server.news.subscription(serial, subType, body));
			break;
		case 0x031A: // news by class and time point
			send(server.news.history(serial, subType, body));
			break;
		case 0x301F: // news by keyword
			send(server.news.byKeyword(serial, subType, body));
			break;
		case 0x3019: // news titles by id
			send(server.news.titles(serial, subType, body));
			break;
		case 0x3016: // news content by id
			send(server.news.content(serial, subType, body));
			break;
		case 0x0226: // index contribution: answered when subscribed (apply type 1)
			if (body[39] == 1) {
				contribution(serial, body[32] & 0xFF, i32(body, 35));
			}
			break;
		case 0x3013: { // log upload, one part per frame: answered once the last part is in
			byte[] answer = LogUploads.part(serial, body);
			if (answer != null) {
				send(answer);
			}
			break;
		}
		case 0x8005: // notices: highest operation id (60001) and history after an operation id (60005)
			if (subType == 60001) {
				send(server.notices.maxOptId(serial));
			} else if (subType == 60005) {
				for (byte[] frame : server.notices.history(serial, body)) {
					send(frame);
				}
			}
			break;
		case 0x3041: // config file (no sub-head): its blocks, or "no update"
			for (byte[] frame : server.files.answer(body)) {
				send(frame);
			}
			break;
		default:
			System.out.printf("unanswered request type 0x%04X, %d bytes%n", type, body.length);
			break;
		}
	}

	/**
	 * Login reply: the data file's accounts (and the empty one) pass, others are refused. The quote login carries a
	 * password only in the app's option-login mode; a password that is sent must match.
	 */
	private void login(int serial, int subType, String account, String password) throws IOException {
		QuoteServer.Account a = server.accounts.get(account);
		boolean ok = a != null && (password.isEmpty() || a.password.isEmpty() || a.password.equals(password));
		Frame f = new Frame().sub(serial, subType);
		f.i32(ok ? 1 : -1).text(ok ? "登录成功" : "账号或密码错误", 64).u8(2).i32(0).u8(0);
		f.u8(ok ? a.verify : 0).u8(0).u8(ok ? a.right : 0).i32(ok ? a.endDate : 0).u8(0).i32(ok ? a.allSwitch : 0);
		send(f.zeros(42).build(0x7018, 0));
		System.out.println((option ? "option " : "") + "login '" + account + "': " + (ok ? "ok" : "refused"));
	}

	/** Code-table pages: one per market of the data file, 128 bytes each; the 主力 page and the futures pages share a group. */
	private void pages(int serial) throws IOException {
		Frame f = new Frame().sub(serial, 10);
		for (QuoteServer.Market m : server.markets.values()) {
			boolean futures = m.kind == 1 || m.kind == 0 && m.rankClass < 0;
			f.u8(m.page).text(m.title, 50).i32(futures ? 100 : 100 + m.page).text("", 50).u8(m.kind)
					.u8(Math.min(255, m.contracts.size())).zeros(21);
		}
		send(f.build(0x7005, 0));
	}

	/** Contracts (sub type 6, 32-byte records) or their long names (sub type 8, 64 bytes) of the page in the serial. */
	private void contracts(int page, int subType) throws IOException {
		Frame records = new Frame();
		for (QuoteServer.Market m : server.markets.values()) {
			if (m.page != page) {
				continue;
			}
			for (QuoteServer.Contract c : m.contracts) {
				records.u8(c.market).u16(c.id);
				if (subType == 6) {
					// the extended fields: type, the contract's numeric code (FCode: the digits of its code, 2604 for au2604), main flag
					String digits = c.code.replaceFirst("^\\D*(\\d*).*$", "$1");
					records.text(c.code, 9).text(c.name, 9).u8(c.decimals).i32(c.type).f32(digits.isEmpty() ? 0 : Integer.parseInt(digits)).u8(c.main ? 1 : 0).u8(0);
				} else {
					records.text(c.name + " " + c.code, 48).zeros(13);
				}
			}
		}
		Frame f = new Frame().sub(page, subType).bytes(Frame.literalLzss(records.body()));
		send(f.build(0x7005, Frame.COMPRESSED));
	}

	/**
	 * A subscription replaces the last one of its kind; its quotes go out now (0x7002), then their changes as dynamic
	 * updates every second (option connection: the records again).
	 */
	private void subscribe(int serial, int subType, byte[] body) throws IOException {
		List<QuoteServer.Contract> list = new ArrayList<>();
		for (int off = 9; off + 3 < body.length; off += 3) {
			QuoteServer.Contract c = server.contract(body[off] & 0xFF, u16(body, off + 1));
			if (c != null) {
				list.add(c);
			}
		}
		synchronized (this) {
			subscriptions.put(subType, new Subscription(serial, subType, list, Collections.emptyList()));
			if (!list.isEmpty()) {
				current = list.get(0);
			}
		}
		try {
			snapshots(subscriptions.get(subType));
		} catch (IOException e) {
			closed = true;
		}
	}

	/** One subscription's quote records (0x7002); what they carry is what later dynamic updates are measured from. */
	private void snapshots(Subscription s) throws IOException {
		for (int i = 0; i < s.contracts.size(); i += QUOTES_PER_FRAME) {
			Frame f = new Frame().sub(s.serial, s.subType);
			for (QuoteServer.Contract c : s.contracts.subList(i, Math.min(s.contracts.size(), i + QUOTES_PER_FRAME))) {
				synchronized (c) {
					quote(f, c);
					synchronized (this) {
						sent.put(c, dynamicValues(c));
					}
				}
			}
			send(f.build(0x7002, 0));
		}
	}

	void pushQuotes() {
		List<Subscription> list;
		synchronized (this) {
			list = new ArrayList<>(subscriptions.values());
		}
		try {
			java.util.Set<QuoteServer.Contract> subscribed = new java.util.LinkedHashSet<>();
			for (Subscription s : list) {
				for (int i = 0; i < s.options.size(); i += OPTIONS_PER_FRAME) {
					Frame f = new Frame().sub(s.serial, s.subType);
					for (QuoteServer.Option o : s.options.subList(i, Math.min(s.options.size(), i + OPTIONS_PER_FRAME))) {
						optionRecord(f, o);
					}
					send(f.build(0x420B, 0));
				}
				if (option) {
					snapshots(s);
				} else {
					subscribed.addAll(s.contracts);
				}
			}
			for (QuoteServer.Contract c : subscribed) {
				dynamicUpdate(c);
			}
		} catch (IOException e) {
			closed = true;
		}
	}

	/** The values of DYNAMIC_FIELDS now, as the quote record carries them. */
	private static float[] dynamicValues(QuoteServer.Contract c) {
		QuoteServer.Bar last = c.last();
		float[] today = sessionTotals(c);
		return new float[] {last.close, last.close - c.tick, c.bidVol, last.close + c.tick, c.askVol, today[0], last.opi, today[2]};
	}

	/** The session's volume, turnover and average price so far. */
	private static float[] sessionTotals(QuoteServer.Contract c) {
		float volume = 0;
		float turnover = 0;
		for (QuoteServer.Bar b : c.bars.subList(c.sessionStart, c.bars.size())) {
			volume += b.volume;
			turnover += b.turnover;
		}
		return new float[] {volume, turnover, volume > 0 ? c.round(turnover / volume) : c.last().close};
	}

	/**
	 * A dynamic-update frame (0x4221, no sub-head) of the fields that changed since this client last got them, as
	 * FrameDispatcher.handleDynamic reads it: total 14, market, name id, (index, value) pairs, version.
	 */
	private void dynamicUpdate(QuoteServer.Contract c) throws IOException {
		float[] now;
		synchronized (c) {
			now = dynamicValues(c);
		}
		Frame f = new Frame().u8(14).u8(c.market).u16(c.id);
		int changed = 0;
		synchronized (this) {
			float[] before = sent.get(c);
			for (int i = 0; i < DYNAMIC_FIELDS.length; i++) {
				if (before == null || before[i] != now[i]) {
					f.u8(DYNAMIC_FIELDS[i]).f32(now[i]);
					changed++;
				}
			}
			sent.put(c, now);
		}
		if (changed > 0) {
			send(f.i32(++dynamicVersion).build(0x4221, 0));
		}
	}

	/** One 81-byte quote record. */
	private static void quote(Frame f, QuoteServer.Contract c) {
		synchronized (c) {
			QuoteServer.Bar last = c.last();
			QuoteServer.Bar yesterday = c.bars.get(c.sessionStart - 1);
			float[] today = sessionTotals(c);
			f.u8(c.market).i32(c.id);
			f.f32(last.close + c.tick).f32(c.askVol).f32(last.close - c.tick).f32(c.bidVol);
			f.f32(0).f32(last.close).f32(c.lastVolume).f32(yesterday.close).f32(yesterday.opi).f32(last.opi);
			f.f32(c.upper()).f32(c.lower()).f32(today[2]).f32(today[0]).f32(last.opi - yesterday.opi).f32(today[1]);
			f.f32(yesterday.close).f32(0).f32(0);
		}
	}

	/** The 164-byte rule of the option chain, as OptionQuoteSocket.readOptionRule reads it. */
	private void optionRule(Frame f) {
		QuoteServer.Contract u = server.optionUnderlying;
		f.i32(u.market).i32(u.id).text(u.name + "期权", 16).text(u.code, 16);
		f.i32(0).i32(0).i32(0).i32(0).i32(1).f32(0.5f).i32(1).i32(1000).zeros(4).i32(server.optionExeDate).zeros(4);
		f.i32(server.optionExeDate).text("@C-@F-@P", 32).i32(server.optionExeDate).f32(1).u8(0).i32(10).u8(server.optionMarket);
		f.bytes(double8(0.015)).zeros(22);
	}

	/** Option rules (sub type 36) for the requested option markets: the chain's, when asked for. */
	private void optionRules(int serial, byte[] body) throws IOException {
		Frame f = new Frame().sub(serial, 36);
		for (int off = 8; off + 4 <= body.length; off += 4) {
			if (server.optionUnderlying != null && i32(body, off) == server.optionMarket) {
				optionRule(f);
			}
		}
		send(f.build(0x4203, 0));
	}

	/** The chain's codes (sub type 35): its rule, then 48 bytes per call or put (underlying, flag, strike, the option). */
	private void optionCodes(int serial) throws IOException {
		Frame f = new Frame().sub(serial, 35);
		optionRule(f);
		QuoteServer.Contract u = server.optionUnderlying;
		for (QuoteServer.Option o : server.options) {
			f.i32(u.market).i32(u.id).u8(o.call ? 0 : 1).bytes(double8(o.strike));
			f.i32(server.optionMarket).i32(o.id).i32(server.optionExeDate).i32(o.id).u8(0).zeros(14);
		}
		send(f.build(0x4203, 0));
	}

	private static byte[] double8(double v) {
		long bits = Double.doubleToLongBits(v);
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (bits >> (8 * i));
		}
		return b;
	}

	/** An option quote request replaces the last one of its kind; its records go out now and then every second. */
	private void subscribeOptions(int serial, int subType, byte[] body) throws IOException {
		List<QuoteServer.Option> list = new ArrayList<>();
		for (int off = 11; off + 8 <= body.length; off += 8) {
			QuoteServer.Option o = server.option(i32(body, off), i32(body, off + 4));
			if (o != null) {
				list.add(o);
			}
		}
		synchronized (this) {
			subscriptions.put(0x10000 | subType, new Subscription(serial, subType, Collections.emptyList(), list));
		}
		pushQuotes();
	}

	/** One 545-byte option record: five bid/ask levels, 23 values (each a double and a time), the code. */
	private void optionRecord(Frame f, QuoteServer.Option o) {
		QuoteServer.Contract u = server.optionUnderlying;
		float underlying;
		float yesterday;
		synchronized (u) {
			underlying = u.last().close;
			yesterday = u.yClose();
		}
		float[] now = server.optionPriceAndDelta(o, underlying);
		float yClose = server.optionPriceAndDelta(o, yesterday)[0];
		int time = (int) (System.currentTimeMillis() / 1000);
		f.i32(server.optionMarket).i32(o.id);
		for (int level = 0; level < 5; level++) {
			f.bytes(double8(Math.max(0.5, now[0] - 0.5 * (level + 1)))).i32(time);
		}
		for (int level = 0; level < 5; level++) {
			f.bytes(double8(10 + level * 5)).i32(time);
		}
		for (int level = 0; level < 5; level++) {
			f.bytes(double8(now[0] + 0.5 * (level + 1))).i32(time);
		}
		for (int level = 0; level < 5; level++) {
			f.bytes(double8(12 + level * 5)).i32(time);
		}
		// last, volume, open interest and yesterday's, limits, high, low, open, close, yesterday's close, settle and
		// yesterday's, theoretical price, delta, gamma, theta, vega, rho, average, std, in/out flag, average
		double[] values = {now[0], 500, 2000, 1980, yClose * 2, 0.5, Math.max(now[0], yClose), Math.min(now[0], yClose),
				yClose, 0, yClose, 0, yClose, now[0], now[1], 0, 0, 0, 0, now[0], 0, 0, now[0]};
		for (double v : values) {
			f.bytes(double8(v)).i32(time);
		}
		f.text(o.code, 21);
	}

	/**
	 * One ranking list of the contracts of the markets of the asked class (the market line's last field), as
	 * QuoteRankingActivity reads it: the rank type and class asked for, then per contract its market and id, code, last
	 * price, yesterday's close (the sign of the difference is the rise flag) and the value ranked: type 0/1 change %,
	 * 3/4 change % over five minutes, 6/7 open-interest change, 2 range %, 5 last volume, else volume. Odd types 1, 4
	 * and 7 rank from the bottom.
	 */
	private void ranking(int serial, int subType, int rankClass, int rankType) throws IOException {
		List<QuoteServer.Contract> all = new ArrayList<>();
		for (QuoteServer.Market m : server.markets.values()) {
			if (m.rankClass == rankClass) {
				all.addAll(m.contracts);
			}
		}
		List<float[]> rows = new ArrayList<>();
		for (int i = 0; i < all.size(); i++) {
			QuoteServer.Contract c = all.get(i);
			synchronized (c) {
				List<QuoteServer.Bar> today = c.bars.subList(c.sessionStart, c.bars.size());
				float yClose = c.yClose();
				float last = c.last().close;
				float high = last;
				float low = last;
				float volume = 0;
				for (QuoteServer.Bar b : today) {
					high = Math.max(high, b.high);
					low = Math.min(low, b.low);
					volume += b.volume;
				}
				float before = c.bars.get(c.bars.size() - 6).close;
				float value;
				switch (rankType) {
				case 0:
				case 1:
					value = (last - yClose) / yClose * 100;
					break;
				case 3:
				case 4:
					value = (last - before) / before * 100;
					break;
				case 6:
				case 7:
					value = c.last().opi - c.bars.get(c.sessionStart - 1).opi;
					break;
				case 2:
					value = (high - low) / yClose * 100;
					break;
				case 5:
					value = c.lastVolume;
					break;
				default:
					value = volume;
					break;
				}
				boolean ascending = rankType == 1 || rankType == 4 || rankType == 7;
				rows.add(new float[] {ascending ? value : -value, i, value, last, yClose});
			}
		}
		rows.sort((a, b) -> Float.compare(a[0], b[0]));
		Frame f = new Frame().sub(serial, subType);
		f.i32(rankType).i32(rankClass).i32((int) (System.currentTimeMillis() / 1000)).text("排行", 4);
		for (int i = 0; i < 50; i++) {
			if (i < rows.size()) {
				float[] row = rows.get(i);
				QuoteServer.Contract c = all.get((int) row[1]);
				f.u8(c.market).u8(0).u16(c.id).f32(0).text(c.code, 9).f32(row[3]).f32(row[4]).f32(row[2]);
			} else {
				f.zeros(29);
			}
		}
		send(f.build(0x7028, 0));
	}

	/**
	 * Components of an index, as FrameDispatcher.parseCommindexRank reads them: the index's market and id echoed, page
	 * 0, then per component its market, main flag, id, open-interest change today, name, high, low and its contribution
	 * in points to an equal-weighted index of 1000 (component change % * 10 / count), the largest first.
	 */
	private void contribution(int serial, int market, int id) throws IOException {
		List<QuoteServer.Contract> components = server.indexes.getOrDefault(market + "," + id, Collections.emptyList());
		List<Object[]> rows = new ArrayList<>();
		for (QuoteServer.Contract c : components) {
			synchronized (c) {
				float high = c.last().close;
				float low = high;
				for (QuoteServer.Bar b : c.bars.subList(c.sessionStart, c.bars.size())) {
					high = Math.max(high, b.high);
					low = Math.min(low, b.low);
				}
				float points = (c.last().close - c.yClose()) / c.yClose() * 1000 / components.size();
				rows.add(new Object[] {c, c.last().opi - c.bars.get(c.sessionStart - 1).opi, high, low, points});
			}
		}
		rows.sort((a, b) -> Float.compare((Float) b[4], (Float) a[4]));
		Frame f = new Frame().extraSub(serial, 0).u8(market).i32(id).u16(0).u16(rows.size());
		for (Object[] row : rows) {
			QuoteServer.Contract c = (QuoteServer.Contract) row[0];
			f.u8(c.market).u8(c.main ? 1 : 0).i32(c.id).f32((Float) row[1]).text(c.name, 9).f32((Float) row[2]).f32((Float) row[3])
					.f32((Float) row[4]);
		}
		send(f.build(0x4226, 0));
	}

	/**
	 * Ex-rights events of a stock (the request: market byte, name id), 56 bytes each as FrameDispatcher.readStockExRights
	 * reads them: market, name id, type, ex-date, bonus, transfer, allotment, allotment price, cash (per 10 shares), right
	 * price, total ratio, offset and factor per share, record date (the day before), end date, count.
	 */
	private void stockRights(int serial, int subType, QuoteServer.Contract c) throws IOException {
		Frame f = new Frame().sub(serial, subType);
		for (QuoteServer.Right r : c == null ? Collections.<QuoteServer.Right>emptyList() : c.rights) {
			f.u8(c.market).u16(c.id).u8(1).i32(r.date).f32(r.bonus).f32(r.transfer).f32(r.allot).f32(r.allotPrice).f32(r.cash);
			f.f32(0).f32(r.factor()).f32(r.offset()).f32(r.factor()).i32(r.date - 86400).i32(r.date).i32(c.rights.size());
		}
		send(f.build(0x4266, 0));
	}

	/**
	 * Self-edited index apply (after the sub-head: a 60-byte apply head, request id = protocol type at +1, data length
	 * at +5, then the protobuf task). This server sells no index entitlement: every index of a subscribe apply
	 * (protocol 3) is refused with "no permission" (error 8) in a subscribe reply (channel 4); other applies go
	 * unanswered.
	 */
	private void selfIndex(int serial, byte[] body) throws IOException {
		int protocol = i32(body, 9);
		if (protocol != 3) {
			return;
		}
		BELDABEX.OBJECT.SubscribeIndexQuoteResult.SubscribeIndexQuoteResult_PB.Builder result =
				BELDABEX.OBJECT.SubscribeIndexQuoteResult.SubscribeIndexQuoteResult_PB.newBuilder();
		for (int id : BELDABEX.OBJECT.SubscribeIndexQuoteApplyTask.SubscribeIndexQuoteApplyTask_PB
				.parseFrom(java.util.Arrays.copyOfRange(body, 68, 68 + i32(body, 13))).getIndexIdsList()) {
			result.addReply(BELDABEX.OBJECT.SubscribeIndexQuoteResult.SubscribeIndexQuoteReply_PB.newBuilder().setIndexid(id)
					.setErrorInfo(BELDABEX.OBJECT.ErrorMessageOuterClass.ErrorMessage.newBuilder().setErrorTypeValue(8)
							.setStrErrorInfo("未开通该指标的使用权限")));
		}
		byte[] data = result.build().toByteArray();
		Frame f = new Frame().sub(serial, 0).u8(0x81).u16(protocol).u16(data.length).u8(0).u16(data.length).u16(0)
				.u16(data.length).i32(0).u16(4).zeros(32).bytes(data);
		send(f.build(0x7035, 0));
	}
}
