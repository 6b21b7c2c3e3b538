// Stand-in quote server (replaces the vendor's futures and option quote servers for local runs): it speaks the app's
// binary quote protocol on 127.0.0.1 and serves the markets, contracts and accounts of quotes.txt, with prices that
// follow a random walk from each contract's base price.
// Start: java -cp <classes> quoteserver.QuoteServer <futuresPort> <optionPort> <quotes.txt>
package quoteserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QuoteServer {
	/** Minutes of one trading day; the last day of the series is "today". */
	static final int DAY_MINUTES = 240;
	static final int HISTORY_DAYS = 60;
	static final ZoneOffset BEIJING = ZoneOffset.ofHours(8);

	/**
	 * The minutes of the last HISTORY_DAYS trading days (weekdays) that have begun by now, today's up to now, each day
	 * the first DAY_MINUTES minutes of the sessions the app's bundled schedule (configs/fszs.json) gives the market,
	 * Beijing time: 09:30 and 13:00 on for markets 42 (Hong Kong stocks, 09:30-12:00) and 1 (A股, 09:30-11:30), else
	 * the futures' 21:00-23:00 of the weekday before, 09:00-10:15 and 10:30 on (so a futures day begins the evening
	 * before, Monday's on Friday's).
	 */
	public static int[] sessionMinutes(int now, int market) {
		int[] times = new int[HISTORY_DAYS * DAY_MINUTES];
		int n = times.length;
		for (LocalDate day = Instant.ofEpochSecond(now).atOffset(BEIJING).toLocalDate().plusDays(3); n > 0; day = day.minusDays(1)) {
			if (day.getDayOfWeek().getValue() > 5) {
				continue;
			}
			LocalDate evening = day.minusDays(day.getDayOfWeek() == DayOfWeek.MONDAY ? 3 : 1);
			int morning = market == 42 ? 150 : 120;
			int[][] sessions = market == 42 || market == 1
					? new int[][] {{(int) day.atTime(9, 30).toEpochSecond(BEIJING), morning},
							{(int) day.atTime(13, 0).toEpochSecond(BEIJING), DAY_MINUTES - morning}}
					: new int[][] {{(int) evening.atTime(21, 0).toEpochSecond(BEIJING), 120},
							{(int) day.atTime(9, 0).toEpochSecond(BEIJING), 75}, {(int) day.atTime(10, 30).toEpochSecond(BEIJING), DAY_MINUTES - 195}};
			if (sessions[0][0] > now) {
				continue;
			}
			int k = n - DAY_MINUTES;
			for (int[] session : sessions) {
				for (int m = 0; m < session[1]; m++) {
					times[k++] = session[0] + m * 60;
				}
			}
			n -= DAY_MINUTES;
		}
		int kept = times.length;
		while (times[kept - 1] > now) { // today's minutes still to come
			kept--;
		}
		return Arrays.copyOf(times, kept);
	}

	static final class Market {
		final int page;
		final int kind;
		final String title;
		/** The ranking class its contracts are listed under (0 stocks, 2 Hong Kong stocks; -1 none). */
		final int rankClass;
		final List<Contract> contracts = new ArrayList<>();

		Market(int page, int kind, String title, int rankClass) {
			this.page = page;
			this.kind = kind;
			this.title = title;
			this.rankClass = rankClass;
		}
	}

	static final class Account {
		final String password;
		final int endDate;
		final int right;
		final int verify;
		final int allSwitch;

		Account(String password, int endDate, int right, int verify, int allSwitch) {
			this.password = password;
			this.endDate = endDate;
			this.right = right;
			this.verify = verify;
			this.allSwitch = allSwitch;
		}
	}

	/** One minute of a contract's series. */
	static final class Bar {
		final int time;
		float open;
		float high;
		float low;
		float close;
		float volume;
		float turnover;
		float opi;

		Bar(int time, float price, float opi) {
			this.time = time;
			open = high = low = close = price;
			this.opi = opi;
		}
	}

	static final class Contract {
		final int market;
		final int id;
		final String code;
		final String name;
		final float tick;
		final boolean main;
		/** The code table's contract type (the app's iType): 1 an index, 0 the others. */
		int type;
		final int decimals;
		/** 10 to the power of decimals: round() runs for every step of the history. */
		final double scale;
		final List<Bar> bars = new ArrayList<>();
		/** Index in bars of today's first minute; the bar before it closed yesterday. */
		int sessionStart;
		/** Ex-rights events of a stock, from the data file's right lines. */
		final List<Right> rights = new ArrayList<>();
		float lastVolume;
		/** Volumes at the best bid and ask, drawn anew each second. */
		float bidVol = 1;
		float askVol = 1;
		final Random random;

		Contract(int market, int id, String code, String name, float tick, float base, boolean main) {
			this.market = market;
			this.id = id;
			this.code = code;
			this.name = name;
			this.tick = tick;
			this.main = main;
			String t = Float.toString(tick);
			this.decimals = t.endsWith(".0") ? 0 : t.length() - t.indexOf('.') - 1;
			this.scale = Math.pow(10, decimals);
			this.random = new Random(market * 100000L + id);
			int[] times = sessionMinutes((int) (System.currentTimeMillis() / 1000), market);
			int total = times.length;
			float price = base;
			float opi = 100000 + random.nextInt(50000);
			for (int j = 0; j < total; j++) {
				Bar bar = new Bar(times[j], price, opi);
				for (int s = 0; s < 6; s++) {
					price = step(bar, price);
				}
				bar.volume = 10 + random.nextInt(200);
				bar.turnover = bar.volume * (bar.high + bar.low) / 2;
				opi += random.nextInt(21) - 10;
				bar.opi = opi;
				bars.add(bar);
			}
			sessionStart = (HISTORY_DAYS - 1) * DAY_MINUTES;
		}

		/** A history step: a Gaussian move of a few ticks, never below 10 ticks. */
		private float step(Bar bar, float price) {
			float sigma = Math.max(1, Math.round(price * 0.0004f / tick));
			float next = round(price + Math.round(random.nextGaussian() * sigma) * tick);
			if (next < 10 * tick) {
				next = price;
			}
			bar.close = next;
			bar.high = Math.max(bar.high, next);
			bar.low = Math.min(bar.low, next);
			return next;
		}

		/** The nearest multiple of the tick, as the float nearest its decimal value (13.6, not 680 * 0.02f = 13.599999). */
		float round(float price) {
			return (float) (Math.round(Math.round(price / tick) * tick * scale) / scale);
		}

		Bar last() {
			return bars.get(bars.size() - 1);
		}

		float yClose() {
			return bars.get(sessionStart - 1).close;
		}

		float upper() {
			return round(yClose() * 1.08f);
		}

		float lower() {
			return round(yClose() * 0.92f);
		}

		/** One second of trading: maybe a tick up or down, a little volume, and a new minute bar when the minute turns. */
		synchronized void move(int nowSeconds) {
			Bar bar = last();
			int minute = nowSeconds / 60 * 60;
			if (minute > bar.time) {
				bar = new Bar(minute, bar.close, bar.opi);
				bars.add(bar);
			}
			int r = random.nextInt(4);
			float price = bar.close + (r == 0 ? -tick : r == 3 ? tick : 0);
			price = Math.max(lower(), Math.min(upper(), round(price)));
			float volume = 1 + random.nextInt(20);
			bar.close = price;
			bar.high = Math.max(bar.high, price);
			bar.low = Math.min(bar.low, price);
			bar.volume += volume;
			bar.turnover += volume * price;
			bar.opi += random.nextInt(5) - 2;
			lastVolume = volume;
			bidVol = 1 + random.nextInt(60);
			askVol = 1 + random.nextInt(60);
		}
	}

	/**
	 * A stock's ex-rights event (data line: right <marketId> <nameId> <daysBack> <bonus> <transfer> <allot> <allotPrice>
	 * <cash>, shares and cash per 10 shares): it takes effect at the first minute of the day daysBack days before today,
	 * and the series before it is raised so that the ex-rights price the app restores is the walked price.
	 */
	static final class Right {
		final int date;
		final float bonus;
		final float transfer;
		final float allot;
		final float allotPrice;
		final float cash;

		Right(Contract c, int daysBack, float bonus, float transfer, float allot, float allotPrice, float cash) {
			this.bonus = bonus;
			this.transfer = transfer;
			this.allot = allot;
			this.allotPrice = allotPrice;
			this.cash = cash;
			int first = c.sessionStart - daysBack * DAY_MINUTES;
			date = c.bars.get(first).time;
			for (Bar b : c.bars.subList(0, first)) {
				b.open = c.round(b.open * factor() - offset());
				b.high = c.round(b.high * factor() - offset());
				b.low = c.round(b.low * factor() - offset());
				b.close = c.round(b.close * factor() - offset());
			}
		}

		/** Shares after the event per share before it. */
		float factor() {
			return 1 + (bonus + transfer + allot) / 10;
		}

		/** Allotment paid in less the cash paid out, per share. */
		float offset() {
			return allot / 10 * allotPrice - cash / 10;
		}
	}

	/** A call or put of the option chain; its price follows the underlying's. */
	static final class Option {
		final int id;
		final boolean call;
		final float strike;
		final String code;

		Option(int id, boolean call, float strike, String code) {
			this.id = id;
			this.call = call;
			this.strike = strike;
			this.code = code;
		}

		/**
		 * Its minute series, made from the underlying's minute by minute as it is read (nothing is stored): prices
		 * priced from the underlying's, volume and open interest the underlying's times the delta's size.
		 */
		List<Bar> bars(QuoteServer server) {
			List<Bar> underlying = server.optionUnderlying.bars;
			return new AbstractList<Bar>() {
				@Override
				public Bar get(int i) {
					Bar u = underlying.get(i);
					float[] open = server.optionPriceAndDelta(Option.this, u.open);
					float atLow = server.optionPriceAndDelta(Option.this, u.low)[0];
					float atHigh = server.optionPriceAndDelta(Option.this, u.high)[0];
					Bar b = new Bar(u.time, open[0], Math.round(u.opi * Math.abs(open[1])));
					b.high = Math.max(atLow, atHigh);
					b.low = Math.min(atLow, atHigh);
					b.close = server.optionPriceAndDelta(Option.this, u.close)[0];
					b.volume = Math.max(1, Math.round(u.volume * Math.abs(open[1])));
					b.turnover = b.volume * (b.high + b.low) / 2;
					return b;
				}

				@Override
				public int size() {
					return underlying.size();
				}
			};
		}
	}

	/** The servers running in this process by their data file (the trade stand-in fills against their quotes). */
	static final Map<Path, QuoteServer> running = new ConcurrentHashMap<>();
	final Map<Integer, Market> markets = new LinkedHashMap<>();
	final Map<String, Account> accounts = new LinkedHashMap<>();
	/** The option chain: underlying, option market, exercise date (epoch seconds), calls and puts. */
	Contract optionUnderlying;
	int optionMarket;
	int optionExeDate;
	final List<Option> options = new ArrayList<>();
	/** Index "marketId,nameId" -> its component contracts (data line: index <marketId> <nameId> <market> <id>...). */
	final Map<String, List<Contract>> indexes = new LinkedHashMap<>();
	final List<QuoteSession> sessions = new CopyOnWriteArrayList<>();
	/** The news of news.txt beside the data file. */
	final News news;
	/** The notices of notices.txt beside the data file. */
	final Notices notices;
	/** Config files served on request (data line: file <type> <version> <path relative to the data file>). */
	final ConfigFiles files = new ConfigFiles();

	QuoteServer(String dataFile) throws IOException {
		accounts.put("", new Account("", 0, 0, 0, 0));
		news = new News(Paths.get(dataFile).resolveSibling("news.txt"));
		notices = new Notices(Paths.get(dataFile).resolveSibling("notices.txt"));
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			switch (f[0]) {
			case "market":
				markets.put(Integer.parseInt(f[1]), new Market(Integer.parseInt(f[2]),
						Integer.parseInt(f[3]), f[4], f.length > 5 ? Integer.parseInt(f[5]) : -1));
				break;
			case "contract":
				Contract added = new Contract(Integer.parseInt(f[1]),
						Integer.parseInt(f[2]), f[3], f[4], Float.parseFloat(f[5]), Float.parseFloat(f[6]), "1".equals(f[7]));
				added.type = f.length > 8 ? Integer.parseInt(f[8]) : 0;
				markets.get(added.market).contracts.add(added);
				break;
			case "account":
				accounts.put(f[1], new Account("-".equals(f[2]) ? "" : f[2], epochSeconds(f[3]), Integer.parseInt(f[4]),
						Integer.parseInt(f[5]), Integer.parseInt(f[6])));
				break;
			case "right": {
				Contract c = contract(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
				c.rights.add(new Right(c, Integer.parseInt(f[3]), Float.parseFloat(f[4]), Float.parseFloat(f[5]),
						Float.parseFloat(f[6]), Float.parseFloat(f[7]), Float.parseFloat(f[8])));
				break;
			}
			case "option":
				optionUnderlying = contract(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
				optionMarket = Integer.parseInt(f[3]);
				// the app reads the exercise date as epoch seconds; a date already past is moved on by years, so the
				// chain is never expired (its implied volatility needs days left)
				int year = Integer.parseInt(f[4].substring(0, 4));
				while ((optionExeDate = epochSeconds(year + f[4].substring(4))) < System.currentTimeMillis() / 1000) {
					year++;
				}
				for (int i = 5; i < f.length; i++) {
					float strike = Float.parseFloat(f[i]);
					String code = optionUnderlying.code + "-%s-" + f[i];
					options.add(new Option(optionUnderlying.id * 100 + options.size(), true, strike, String.format(code, "C")));
					options.add(new Option(optionUnderlying.id * 100 + options.size(), false, strike, String.format(code, "P")));
				}
				break;
			case "index": {
				List<Contract> components = new ArrayList<>();
				for (int i = 3; i + 1 < f.length; i += 2) {
					components.add(contract(Integer.parseInt(f[i]), Integer.parseInt(f[i + 1])));
				}
				indexes.put(f[1] + "," + f[2], components);
				break;
			}
			case "file":
				files.add(Integer.parseInt(f[1]), f[2], Paths.get(dataFile).resolveSibling(f[3]));
				break;
			default:
				break;
			}
		}
	}

	/** A yyyyMMddHHmm minute of Beijing time in epoch seconds. */
	static int epochSecondsOfMinute(String yyyyMMddHHmm) {
		return epochSeconds(yyyyMMddHHmm.substring(0, 8)) + Integer.parseInt(yyyyMMddHHmm.substring(8, 10)) * 3600
				+ Integer.parseInt(yyyyMMddHHmm.substring(10, 12)) * 60;
	}

	static int epochSeconds(String yyyyMMdd) {
		if ("0".equals(yyyyMMdd)) {
			return 0;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			return (int) (format.parse(yyyyMMdd).getTime() / 1000);
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException("bad date " + yyyyMMdd);
		}
	}

	Contract contract(int market, int id) {
		Market m = markets.get(market);
		if (m != null) {
			for (Contract c : m.contracts) {
				if (c.id == id) {
					return c;
				}
			}
		}
		return null;
	}

	Option option(int market, int id) {
		for (Option o : options) {
			if (market == optionMarket && o.id == id) {
				return o;
			}
		}
		return null;
	}

	/** Intrinsic value plus a time value that fades away from the money, and the delta that goes with it. */
	float[] optionPriceAndDelta(Option o, float underlying) {
		float moneyness = (underlying - o.strike) / (underlying * 0.05f);
		float time = underlying * 0.02f * (float) Math.exp(-Math.abs(moneyness));
		float price = Math.max(0, o.call ? underlying - o.strike : o.strike - underlying) + time;
		float callDelta = 0.5f + 0.5f * (float) Math.tanh(moneyness);
		return new float[] {Math.round(price * 2) / 2f, o.call ? callDelta : callDelta - 1};
	}

	/**
	 * A contract's best bid and ask as the quotes carry them (a tick under and over the last; of an option of the chain,
	 * the first levels of its record) and its last, from the server running in this process on that data file; null when none runs
	 * or has the code.
	 */
	public static float[] book(Path dataFile, String code) {
		QuoteServer server = running.get(dataFile.toAbsolutePath().normalize());
		for (Contract c : server == null ? new ArrayList<Contract>() : server.allContracts()) {
			if (c.code.equals(code)) {
				synchronized (c) {
					return new float[] {c.round(c.last().close - c.tick), c.round(c.last().close + c.tick), c.last().close};
				}
			}
		}
		for (Option o : server == null ? new ArrayList<Option>() : server.options) {
			if (o.code.equals(code)) {
				return server.optionBook(o);
			}
		}
		return null;
	}

	/**
	 * The lowest and highest last price a contract of the server running in this process on that data file has held
	 * from a second (epoch) on, from its minute bars (the one holding that second's price and those after it); null
	 * when none runs or has the code.
	 */
	public static float[] heldSince(Path dataFile, String code, int second) {
		QuoteServer server = running.get(dataFile.toAbsolutePath().normalize());
		for (Contract c : server == null ? new ArrayList<Contract>() : server.allContracts()) {
			if (c.code.equals(code)) {
				synchronized (c) {
					float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
					for (int i = c.bars.size() - 1; i >= 0 && (i == c.bars.size() - 1 || c.bars.get(i + 1).time > second); i--) {
						range[0] = Math.min(range[0], c.bars.get(i).low);
						range[1] = Math.max(range[1], c.bars.get(i).high);
					}
					return range;
				}
			}
		}
		return null;
	}

	/** An option's best bid and ask (half a point under and over its price, the bid at least 0.5), as its record carries them, and its price. */
	float[] optionBook(Option o) {
		float underlying;
		synchronized (optionUnderlying) {
			underlying = optionUnderlying.last().close;
		}
		float price = optionPriceAndDelta(o, underlying)[0];
		return new float[] {Math.max(0.5f, price - 0.5f), price + 0.5f, price};
	}

	List<Contract> allContracts() {
		List<Contract> all = new ArrayList<>();
		for (Market m : markets.values()) {
			all.addAll(m.contracts);
		}
		return all;
	}

	private void listen(int port, boolean option) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					QuoteSession session = new QuoteSession(this, socket, option);
					sessions.add(session);
					new Thread(session, "quote-" + socket.getPort()).start();
				} catch (IOException e) {
					System.err.println("accept: " + e);
				}
			}
		}, "accept-" + port);
		t.start();
		System.out.println("quote server " + (option ? "(options) " : "") + "on 127.0.0.1:" + port);
	}

	/** Every second each contract moves, and every subscriber gets fresh quotes of what it subscribed. */
	private void tick() {
		int now = (int) (System.currentTimeMillis() / 1000);
		for (Contract c : allContracts()) {
			c.move(now);
		}
		for (QuoteSession s : sessions) {
			if (s.closed) {
				sessions.remove(s);
			} else {
				s.pushQuotes();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: QuoteServer <futuresPort> <optionPort> <quotes.txt>");
			System.exit(2);
		}
		QuoteServer server = new QuoteServer(args[2]);
		running.put(Paths.get(args[2]).toAbsolutePath().normalize(), server);
		server.listen(Integer.parseInt(args[0]), false);
		server.listen(Integer.parseInt(args[1]), true);
		while (true) {
			Thread.sleep(1000);
			server.tick();
		}
	}
}
