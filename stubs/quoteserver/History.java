// Stand-in quote server (replaces the vendor's quote server for local runs): history answers, computed from the
// requested contract's minute series (an option's priced from its underlying's): time-share history (0x023E), day
// ticks (0x3017), trade details (0x301B), K-line bars (0x029D), option chart data (0x020C) and made-up spot data
// (0x0261), laid out as the app's FrameDispatcher / OptionQuoteSocket read them.
package quoteserver;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

final class History {
	/** Items per answer: 21-byte time-share or 20-byte tick records keep the body below 32768 bytes. */
	private static final int MAX_POINTS = 1500;
	private static final int MAX_BARS = 800;
	/** Cycle code of the request (as ManageDrawLineAnalysisActivity names them) -> minutes; seconds cycles get minutes. */
	private static final int[][] MINUTES = {{1, 1}, {14, 3}, {2, 5}, {15, 10}, {3, 15}, {4, 30}, {5, 60}, {17, 120},
			{13, 180}, {18, 240}, {41, 1}, {42, 1}, {50, 1}, {51, 1}};

	private History() {
	}

	/**
	 * Time-share history: request 2 today's session, 60/63 the trading day of the date asked, 86 the range start..end. The
	 * 64-byte head echoes time, market and name id, then the day's date (its first minute; for 86 the start asked), then
	 * yesterday's close, then yesterday's settlement (its close, as the quotes carry it) and the day's open on the futures
	 * port, the upper and lower limits on the option port, then points of time, price, average, volume (today's running,
	 * a past day's the minute's), flag, open interest; for 86 a point per trading day (the year view lays one slot per
	 * weekday), at the day's last minute with the day's volume (the range's days before the series walked back from it).
	 */
	static byte[] timeShare(QuoteServer server, boolean option, int serial, int subType, byte[] body) {
		int market = body[12] & 0xFF;
		int nameId = QuoteSession.u16(body, 13);
		int start = QuoteSession.i32(body, 15);
		int end = subType == 86 ? QuoteSession.i32(body, 20) : start + 86399;
		QuoteServer.Contract c = server.contract(market, nameId);
		QuoteServer.Option o = c == null ? server.option(market, nameId) : null;
		QuoteServer.Contract u = o == null ? c : server.optionUnderlying; // the series' owner: its lock and its today
		List<QuoteServer.Bar> bars = o == null ? c == null ? null : c.bars : o.bars(server);
		Frame points = new Frame();
		int date = start;
		float base = 0;
		float open = 0;
		if (u != null) {
			synchronized (u) {
				int first = subType == 2 ? u.sessionStart : subType == 86 ? 0 : bars.size(); // a range may start before the oldest bar
				int last = bars.size();
				for (int i = 0; i < bars.size() && subType != 2; i++) {
					if (bars.get(i).time < start) {
						first = i + 1;
					} else if (bars.get(i).time > end) {
						last = i;
						break;
					}
				}
				if (subType != 2 && subType != 86 && first < bars.size()) { // the whole trading day the date falls in (its night session is the evening before)
					first = Math.min(first, u.sessionStart) / QuoteServer.DAY_MINUTES * QuoteServer.DAY_MINUTES;
					last = first == u.sessionStart ? bars.size() : first + QuoteServer.DAY_MINUTES;
				}
				base = bars.get(Math.max(0, first - 1)).close;
				open = first < last ? bars.get(first).open : base;
				if (subType == 86 && first == 0) { // the range reaches back before the series' oldest day
					base = open = earlierDays(points, c, bars, start, end);
				}
				float volume = 0;
				float turnover = 0;
				// the newest points when there are more than one answer holds; a range's points are its trading days
				for (int i = subType == 86 ? first : Math.max(first, last - MAX_POINTS); i < last; i++) {
					QuoteServer.Bar b = bars.get(i);
					volume += b.volume;
					turnover += b.turnover;
					if (subType != 86) {
						points.i32(b.time).f32(b.close).f32(round(c, turnover / volume)).f32(subType == 2 ? volume : b.volume).u8(0).f32(b.opi);
					} else if (i + 1 == last || Math.min(i + 1, u.sessionStart) / QuoteServer.DAY_MINUTES != Math.min(i, u.sessionStart) / QuoteServer.DAY_MINUTES) {
						// a day's point at its last minute (on the trading day's date; today's at its session's last, not at a later live minute): its close, volume and open interest
						points.i32(bars.get(Math.min(i, u.sessionStart + QuoteServer.DAY_MINUTES - 1)).time).f32(b.close).f32(round(c, turnover / volume)).f32(volume).u8(0).f32(b.opi);
						volume = 0;
						turnover = 0;
					}
				}
				if (subType != 86 && last > first) { // a day's answer is dated by the day's first minute
					date = bars.get(first).time;
				}
			}
		}
		float upper = u == null ? 0 : round(c, base * 1.08f);
		float lower = u == null ? 0 : round(c, base * 0.92f);
		Frame f = new Frame().sub(serial, subType).i32(QuoteSession.i32(body, 8)).u8(market).u16(nameId).i32(date).f32(base);
		f.f32(option ? upper : base).f32(option ? lower : open).text(c != null ? c.code : o != null ? o.code : "", 41);
		return f.bytes(points.body()).build(option ? 0x423E : 0x4245, 0);
	}

	/**
	 * A range's trading days (weekdays) before the series' oldest (a year asked, HISTORY_DAYS held), oldest first: walked
	 * back from the series' first open by the series' own steps (a day of DAY_MINUTES minutes of six), each a point at
	 * its sessions' last minute with its close, volume and open interest. Returns the close before the range's first.
	 */
	private static float earlierDays(Frame points, QuoteServer.Contract c, List<QuoteServer.Bar> bars, int start, int end) {
		Random random = new Random(c == null ? bars.get(0).time : c.market * 100000L + c.id + bars.get(0).time);
		float tick = c != null ? c.tick : 0.5f;
		float price = bars.get(0).open;
		float opi = bars.get(0).opi;
		List<QuoteServer.Bar> days = new ArrayList<>();
		int time = bars.get(QuoteServer.DAY_MINUTES - 1).time;
		for (LocalDate day = Instant.ofEpochSecond(time).atOffset(QuoteServer.BEIJING).toLocalDate(); ; ) {
			int back = day.getDayOfWeek() == DayOfWeek.MONDAY ? 3 : 1;
			day = day.minusDays(back);
			time -= back * 86400;
			if (time < start) {
				break;
			}
			QuoteServer.Bar b = new QuoteServer.Bar(time, price, opi);
			for (int m = 0; m < QuoteServer.DAY_MINUTES; m++) {
				float volume = 10 + random.nextInt(200);
				for (int s = 0; s < 6; s++) {
					float sigma = Math.max(1, Math.round(price * 0.0004f / tick));
					float next = round(c, price + Math.round(random.nextGaussian() * sigma) * tick);
					price = next < 10 * tick ? price : next;
				}
				b.volume += volume;
				b.turnover += volume * price;
				opi -= random.nextInt(21) - 10;
			}
			if (time <= end) {
				days.add(0, b);
			}
		}
		for (QuoteServer.Bar b : days) {
			points.i32(b.time).f32(b.close).f32(round(c, b.turnover / b.volume)).f32(b.volume).u8(0).f32(b.opi);
		}
		return price;
	}

	/** The day's ticks (the request's market byte and date, echoed), one per minute of the current contract's series. */
	static byte[] ticks(QuoteServer.Contract c, byte[] body) {
		int day = QuoteSession.i32(body, 1);
		Frame f = new Frame().u8(body[0] & 0xFF).i32(day);
		if (c != null) {
			synchronized (c) {
				int n = 0;
				for (QuoteServer.Bar b : c.bars) {
					if (b.time >= day && b.time < day + 86400 && n++ < MAX_POINTS) {
						f.i32(b.time).f32(b.close).f32(b.volume).f32(boughtShare(b)).f32(b.opi);
					}
				}
			}
		}
		return f.build(0x7017, 0);
	}

	/**
	 * Trade details (0x301B, answered 0x423E): the sub-head echoes the name id, the request's short is the market and its
	 * int the row count (0 all). After a 32-byte block the app skips, one record per minute of today's session: time,
	 * price, running volume, open interest, direction (0 up, 1 down).
	 */
	static byte[] details(QuoteServer server, int nameId, byte[] body) {
		QuoteServer.Contract c = server.contract(QuoteSession.u16(body, 9), nameId);
		int count = QuoteSession.i32(body, 11);
		Frame f = new Frame().sub(nameId, 0).zeros(32);
		if (c != null) {
			synchronized (c) {
				float volume = 0;
				int from = Math.max(c.sessionStart, c.bars.size() - (count > 0 ? Math.min(count, MAX_POINTS) : MAX_POINTS));
				for (int i = c.sessionStart; i < c.bars.size(); i++) {
					QuoteServer.Bar b = c.bars.get(i);
					volume += b.volume;
					if (i >= from) {
						f.i32(b.time).f32(b.close).f32(volume).f32(b.opi).u8(b.close >= b.open ? 0 : 1);
					}
				}
			}
		}
		return f.build(0x423E, 0);
	}

	/**
	 * K-line bars of the requested contract or option and cycle: the range from..to when to is after from, else the bars
	 * up to from (when given); the last Num of them (else all, at most 800). A record is time, open, high, low, close,
	 * volume, the share of the volume bought (the app's KLineBean scale, shown by the CJL label as bought:sold; here
	 * where the close lies in the bar's range), open interest and average price, with a news byte for the cycles
	 * KLineCalculator.isNightSession names (day to year, custom days, months, years).
	 */
	static byte[] kLine(QuoteServer server, int serial, byte[] body) {
		QuoteServer.Contract c = server.contract(body[36] & 0xFF, QuoteSession.i32(body, 32));
		QuoteServer.Option o = c == null ? server.option(body[36] & 0xFF, QuoteSession.i32(body, 32)) : null;
		QuoteServer.Contract u = o == null ? c : server.optionUnderlying; // the series' owner: its lock and its today
		int type = body[39] & 0xFF;
		int from = QuoteSession.i32(body, 40);
		int to = QuoteSession.i32(body, 44);
		int count = QuoteSession.i32(body, 48);
		List<QuoteServer.Bar> bars = new ArrayList<>();
		if (u != null) {
			synchronized (u) {
				List<QuoteServer.Bar> minutes = o == null ? c.bars : o.bars(server);
				long key = 0;
				QuoteServer.Bar bar = null;
				for (int i = 0; i < minutes.size(); i++) {
					QuoteServer.Bar b = minutes.get(i);
					// today's session keeps its day as the ticker adds minutes past DAY_MINUTES
					int day = Math.min(i, u.sessionStart) / QuoteServer.DAY_MINUTES;
					long k = bucket(type, day, i - day * QuoteServer.DAY_MINUTES, minutes.get(day * QuoteServer.DAY_MINUTES).time);
					if (bar == null || k != key) {
						bar = new QuoteServer.Bar(b.time, b.open, 0);
						bars.add(bar);
						key = k;
					}
					bar.high = Math.max(bar.high, b.high);
					bar.low = Math.min(bar.low, b.low);
					bar.close = b.close;
					bar.volume += b.volume;
					bar.turnover += b.turnover;
					bar.opi = b.opi;
				}
			}
		}
		List<QuoteServer.Bar> chosen = new ArrayList<>();
		for (QuoteServer.Bar b : bars) {
			if (from <= 0 || (to > from ? b.time >= from && b.time <= to : b.time <= from)) {
				chosen.add(b);
			}
		}
		int n = Math.min(count > 0 ? count : MAX_BARS, MAX_BARS);
		boolean news = type >= 6 && type <= 10 || type > 230 && (type / 10 == 25 || type / 10 == 27 || type / 10 == 28);
		Frame f = new Frame().extraSub(serial, 0).bytes(Arrays.copyOfRange(body, 32, 64));
		for (QuoteServer.Bar b : chosen.subList(Math.max(0, chosen.size() - n), chosen.size())) {
			f.i32(b.time).f32(b.open).f32(b.high).f32(b.low).f32(b.close).f32(b.volume).f32(boughtShare(b)).f32(b.opi);
			f.f32(round(c, b.turnover / b.volume));
			if (news) {
				f.u8(0);
			}
		}
		return f.build(0x429D, 0);
	}

	/**
	 * Option chart data of the option (market, id) asked for: type 18 today's minutes (time, option price, volume,
	 * underlying price), types 6/7/8 each day's close from..to (time, option price, underlying price), the option
	 * priced from the underlying's series; the app fits the days into its day, week or month slots.
	 */
	static byte[] optionData(QuoteServer server, int serial, int subType, byte[] body) {
		QuoteServer.Option o = server.option(QuoteSession.i32(body, 12), QuoteSession.i32(body, 16));
		int type = body[20] & 0xFF;
		Frame rows = new Frame();
		int n = 0;
		QuoteServer.Contract u = server.optionUnderlying;
		if (o != null) {
			synchronized (u) {
				for (int i = type == 18 ? u.sessionStart : 0; i < u.bars.size(); i++) {
					QuoteServer.Bar b = u.bars.get(i);
					float price = server.optionPriceAndDelta(o, b.close)[0];
					if (type == 18) {
						rows.i32(b.time).f32(price).f32(b.volume).f32(b.close).zeros(16);
						n++;
					} else if ((i + 1) % QuoteServer.DAY_MINUTES == 0 && b.time >= QuoteSession.i32(body, 25)
							&& b.time <= QuoteSession.i32(body, 29)) {
						rows.i32(b.time).f32(price).f32(b.close).zeros(20);
						n++;
					}
				}
			}
		}
		Frame f = new Frame().sub(serial, subType).i32(n).i32(0).i32(Math.max(0, n - 1)).u8(type).zeros(42);
		return f.bytes(rows.body()).build(0x420C, 0);
	}

	/**
	 * Spot data of a variety's tab: the request's variety id, tab id and type echoed, then for each column asked for
	 * its last 10 days (column id, a made-up value, the day's midnight at GMT+8), the oldest first.
	 */
	static byte[] spotData(byte[] body) {
		Frame f = new Frame().extraSub(QuoteSession.u16(body, 0), 0).i32(QuoteSession.i32(body, 32));
		f.u16(QuoteSession.u16(body, 36)).u16(QuoteSession.u16(body, 0)).zeros(24);
		int today = (int) LocalDate.now(ZoneOffset.ofHours(8)).atStartOfDay(ZoneOffset.ofHours(8)).toEpochSecond();
		for (int off = 64; off + 2 <= body.length; off += 2) {
			int column = QuoteSession.u16(body, off);
			for (int day = 9; day >= 0; day--) {
				long bits = Double.doubleToLongBits(1000 + column * 10 + day);
				f.u16(column).i32((int) bits).i32((int) (bits >>> 32)).i32(today - day * 86400);
			}
		}
		return f.build(0x4261, 0);
	}

	/** The share of a bar's volume bought (the app's KLineBean scale): where the close lies in the bar's range. */
	private static float boughtShare(QuoteServer.Bar b) {
		return b.high > b.low ? (b.close - b.low) / (b.high - b.low) : 0.5f;
	}

	/** A price to the contract's tick; an option's (no contract) to its half point, as its quotes are priced. */
	private static float round(QuoteServer.Contract c, float price) {
		return c != null ? c.round(price) : Math.round(price * 2) / 2f;
	}

	/** The bar a minute falls in: its day in the series, its minute in that day and the time of the day's first minute. */
	private static long bucket(int type, int day, int minute, int dayStart) {
		int family = type > 230 ? type / 10 : type;
		int span = type > 230 ? Math.max(1, type % 10) : 1;
		int minutes = family == 23 ? span : family == 24 ? span * 60 : 0;
		for (int[] m : MINUTES) {
			if (m[0] == type) {
				minutes = m[1];
			}
		}
		if (minutes > 0) {
			return day * 100000L + minute / minutes;
		}
		LocalDate date = Instant.ofEpochSecond(dayStart).atOffset(ZoneOffset.ofHours(8)).toLocalDate();
		int month = date.getYear() * 12 + date.getMonthValue() - 1;
		switch (family) {
		case 7:
			return date.with(DayOfWeek.MONDAY).toEpochDay();
		case 8:
		case 27:
			return month / span;
		case 9:
			return month / 3;
		case 10:
		case 28:
			return date.getYear() / span;
		default: // a day, or span days (25x)
			return day / span;
		}
	}
}
