// Stand-in trade server (replaces the broker's futures trade server for local runs): it speaks the app's FIX-like
// trade protocol over TLS on 127.0.0.1 with the key in tradeserver.p12, and keeps the accounts, funds, positions,
// orders, fills, conditional orders, bank accounts and trading codes of its data file in memory. Limit orders fill
// against the best bid and ask of the quote server running in this process on the quotes.txt it names, else against
// that file's base prices (the order's own price when no quote is known); conditional and stop-loss orders trigger on
// that quote server's last prices only.
// Start: java -cp <classes> tradeserver.TradeServer <port> <trade.txt>
package tradeserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public final class TradeServer {
	static final double MARGIN_RATE = 0.1;

	static final class Account {
		final String id;
		String password;
		final String name;
		final double preBalance;
		double closeProfit;
		double inOut;
		String bankName = "";
		String bankAccount = "";
		double bankBalance;
		final List<Position> positions = new ArrayList<>();
		final Map<String, String> tradingCodes = new LinkedHashMap<>();
		final List<Order> orders = new ArrayList<>();
		final List<Trade> trades = new ArrayList<>();
		final List<Order> exercises = new ArrayList<>();
		final List<Map<String, String>> conditions = new ArrayList<>();
		final List<Map<String, String>> stopLosses = new ArrayList<>();
		final List<Map<String, String>> inquiries = new ArrayList<>();
		final List<Map<String, String>> transfers = new ArrayList<>();
		final List<Map<String, String>> notices = new ArrayList<>();
		final List<Map<String, String>> securities = new ArrayList<>();
		final List<Map<String, String>> hkexTransfers = new ArrayList<>();
		final List<Map<String, String>> fundTypes = new ArrayList<>();
		final List<Map<String, String>> lockEntrusts = new ArrayList<>();
		final List<Map<String, String>> lockedSecurities = new ArrayList<>();
		final List<Map<String, String>> settlements = new ArrayList<>();
		final List<Map<String, String>> risks = new ArrayList<>();
		String lastExit = "";
		String tradeType = "1"; // the company's interface series (res/xml/whtradeserver.xml) unless a tradetype line names another
		String pushToken = "";
		String pushTime = "";

		Account(String id, String password, String name, double preBalance) {
			this.id = id;
			this.password = password;
			this.name = name;
			this.preBalance = preBalance;
		}
	}

	static final class Position {
		String exchange;
		String contract;
		String bidAsk;
		int volume;
		int today;
		double openPrice;
		String legSides = "13"; // of a combination: the sides of its two legs
		String legHedges = "11"; // of a combination: the hedge flags (10036) of its two legs
		double[] legPrices = new double[2]; // of a combination: the open prices of its two legs (lots combined at several: their average)
		String hedge = "1"; // 10036: 1 speculative, 7 covered (备兑, after a covered conversion)
	}

	static final class Order {
		String no;
		String exchange;
		String contract;
		String bidAsk;
		String offset;
		String hedge;
		String type;
		String status;
		String time;
		int volume;
		int traded;
		int cancelled;
		double price;
		double tradePrice;
	}

	static final class Trade {
		String no;
		Order order;
		int volume;
		double price;
		double closeProfit;
		String time;
	}

	/** An open connection: its account once logged in and the mode its last frame named (a trigger is told there). */
	static final class Connection {
		final Account[] session = new Account[1];
		OutputStream out;
		int mode;
	}

	/** The listening socket of main (a test closes it to stop the server). */
	public static SSLServerSocket listening;
	final List<Connection> connections = new CopyOnWriteArrayList<>();
	final Map<String, Account> accounts = new HashMap<>();
	final Map<String, Double> quotes = new HashMap<>();
	Path quotesFile; // the quote server's data file, whose server may run in this process
	final Map<String, String> expiries = new HashMap<>(); // last trading day of the options on an underlying
	final Map<String, Integer> multipliers = new HashMap<>();
	int nextNo = 1;
	int nextSeq = 1;

	TradeServer(Path dataFile) throws IOException {
		Account last = null;
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (f[0].isEmpty() || f[0].startsWith("#")) {
				continue;
			}
			switch (f[0]) {
				case "quotes":
					quotesFile = dataFile.resolveSibling(f[1]);
					readQuotes(quotesFile);
					break;
				case "multiplier":
					multipliers.put(f[1], Integer.parseInt(f[2]));
					break;
				case "account":
					last = new Account(f[1], f[2], f[3], Double.parseDouble(f[4]));
					accounts.put(last.id, last);
					break;
				case "bank":
					last.bankName = f[1];
					last.bankAccount = f[2];
					last.bankBalance = Double.parseDouble(f[3]);
					break;
				case "tradecode":
					last.tradingCodes.put(f[1], f[2]);
					break;
				case "tradetype":
					last.tradeType = f[1];
					break;
				case "notice":
					Map<String, String> notice = new LinkedHashMap<>();
					notice.put("10102", f[1]);
					notice.put("10481", line.trim().split("\\s+", 3)[2]);
					last.notices.add(notice);
					break;
				case "settlement":
					Map<String, String> settlement = new LinkedHashMap<>();
					settlement.put("10102", f[1]);
					settlement.put("10209", line.trim().split("\\s+", 3)[2]);
					last.settlements.add(settlement);
					break;
				case "risk":
					Map<String, String> risk = new LinkedHashMap<>();
					risk.put("10480", f[1]);
					risk.put("10481", line.trim().split("\\s+", 3)[2]);
					last.risks.add(risk);
					break;
				case "position":
					Position p = new Position();
					p.exchange = f[1];
					p.contract = f[2];
					p.bidAsk = f[3];
					p.volume = Integer.parseInt(f[4]);
					p.openPrice = Double.parseDouble(f[5]);
					for (int i = 0; i < 2; i++) p.legPrices[i] = Double.parseDouble(f[f.length > 7 ? 6 + i : 5]); // a combination's legs: its price unless given
					last.positions.add(p);
					break;
				case "condition":
					Map<String, String> condition = new LinkedHashMap<>();
					for (int i = 1; i < f.length; i++) {
						condition.put(f[i].split("=", 2)[0], f[i].split("=", 2)[1]);
					}
					last.conditions.add(condition);
					break;
				case "exercise":
					Order e = new Order();
					e.exchange = f[1];
					e.contract = f[2];
					e.volume = Integer.parseInt(f[3]);
					e.bidAsk = "1";
					e.type = "1";
					e.no = String.valueOf(nextNo++);
					e.status = "3";
					e.time = "09:00:00";
					last.exercises.add(e);
					break;
				case "security":
					Map<String, String> security = new LinkedHashMap<>();
					security.put("10030", f[1]);
					security.put("10035", f[2]);
					security.put("10089", f[3]);
					last.securities.add(security);
					break;
				case "hkex":
					// out type (10384), in type (10378), currency (10222), amount (10253), time (10506), status (10244)
					Map<String, String> hkex = new LinkedHashMap<>();
					String[] tags = {"10384", "10378", "10222", "10253", "10506", "10244"};
					for (int i = 0; i < tags.length; i++) {
						hkex.put(tags[i], f[i + 1]);
					}
					hkex.put("10243", "1");
					last.hkexTransfers.add(hkex);
					break;
				case "fundtype":
					// a fund line of the account (HKEX transfers move money between them): type code (10378), name (10380)
					Map<String, String> fundType = new LinkedHashMap<>();
					fundType.put("10378", f[1]);
					fundType.put("10380", f[2]);
					fundType.put("13469", "0"); // a fund line, not their sum
					last.fundTypes.add(fundType);
					break;
				case "lock":
					// exchange (10030), code (10035), 1 lock / 2 unlock (11360), lots (10057), status (16029), time (10208)
					Map<String, String> lock = new LinkedHashMap<>();
					String[] lockTags = {"10030", "10035", "11360", "10057", "16029", "10208"};
					for (int i = 0; i < lockTags.length; i++) {
						lock.put(lockTags[i], f[i + 1]);
					}
					last.lockEntrusts.add(lock);
					break;
				case "locked":
					// exchange (10030), code (10035), locked lots (12108), lots frozen for unlocking (12134)
					Map<String, String> locked = new LinkedHashMap<>();
					String[] lockedTags = {"10030", "10035", "12108", "12134"};
					for (int i = 0; i < lockedTags.length; i++) {
						locked.put(lockedTags[i], f[i + 1]);
					}
					last.lockedSecurities.add(locked);
					break;
				default:
					throw new IOException("unknown line: " + line);
			}
		}
	}

	/** Base prices of the contract lines of the quote server's data file. */
	private void readQuotes(Path file) throws IOException {
		Map<String, String> ids = new HashMap<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if ("contract".equals(f[0])) {
				quotes.put(f[3], Double.parseDouble(f[6]));
				ids.put(f[1] + " " + f[2], f[3]);
			} else if ("option".equals(f[0])) {
				expiries.put(ids.get(f[1] + " " + f[2]), f[4]);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		TradeServer server = new TradeServer(Paths.get(args[1]));
		KeyStore ks = KeyStore.getInstance("PKCS12");
		Path p12 = Paths.get(args[1]).resolveSibling("tradeserver.p12");
		try (InputStream in = new FileInputStream(p12.toFile())) {
			ks.load(in, "tradeserver".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "tradeserver".toCharArray());
		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(kmf.getKeyManagers(), null, null);
		SSLServerSocket ss = listening = (SSLServerSocket) sc.getServerSocketFactory()
				.createServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("trade server on 127.0.0.1:" + ss.getLocalPort());
		Thread conditions = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				server.trigger();
			}
		}, "conditions");
		conditions.setDaemon(true);
		conditions.start();
		while (true) {
			Socket s = ss.accept();
			new Thread(() -> server.serve(s)).start();
		}
	}

	/** One connection: every frame is answered in the mode its sender names in tag 49. */
	void serve(Socket s) {
		Connection c = new Connection();
		Account[] session = c.session;
		try (Socket socket = s; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
			c.out = out;
			connections.add(c);
			byte[] frame;
			while ((frame = Fix.readFrame(in)) != null) {
				int mode = c.mode = Fix.mode(frame);
				if (mode == 3) {
					System.out.println("encryptType 3 asks for the app's hidden key; closing");
					return;
				}
				int[] span = Fix.span(frame);
				if (mode == 1) {
					SboxMode.fromApp(frame, span[0], span[1]);
				}
				Fix request = Fix.parse(frame);
				if (request == null) {
					System.out.println("bad frame dropped");
					continue;
				}
				List<Fix> replies;
				synchronized (this) { // answered and sent at once: a trigger's news never overtakes an answer given before it
					replies = answer(request, session);
					send(c, replies);
				}
				if ("10100".equals(request.msgType) && session[0] == null) {
					return; // a refused login ends the connection; the app's next login opens a new one
				}
			}
		} catch (IOException e) {
			System.out.println("connection closed: " + e.getMessage());
		} finally {
			connections.remove(c);
		}
	}

	/** Frames to a connection in the mode its last frame named (the answers and the triggers' news share it), under the server's lock. */
	void send(Connection c, List<Fix> replies) throws IOException {
		for (Fix reply : replies) {
			byte[] bytes = reply.encode("0001|" + c.mode, nextSeq++, now("yyyyMMdd-HH:mm:ss"));
			if (c.mode == 1) {
				int[] r = Fix.span(bytes);
				SboxMode.toApp(bytes, r[0], r[1]);
			}
			c.out.write(bytes);
		}
		c.out.flush();
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static String num(double v) {
		return java.math.BigDecimal.valueOf(v).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros()
				.toPlainString();
	}

	/** A contract's units per lot; an option (and a combination of options) without its own line takes its underlying's. */
	int multiplier(String contract) {
		return multipliers.getOrDefault(contract, multipliers.getOrDefault(contract.split("-[CP]-")[0], 1));
	}

	double quote(String contract, double fallback) {
		return quotes.getOrDefault(contract, fallback);
	}

	/** Best bid, ask and the last price positions are valued at: the quotes of the quote server running in this process on that file (its prices have walked away from the base), else the base price. */
	double[] book(String contract, double fallback) {
		float[] live = quotesFile == null ? null : quoteserver.QuoteServer.book(quotesFile, contract);
		double base = quote(contract, fallback);
		return live != null ? new double[] {Double.parseDouble("" + live[0]), Double.parseDouble("" + live[1]), Double.parseDouble("" + live[2])} : new double[] {base, base, base};
	}

	/** The reply head every answer carries: result flag, request id echo and account. */
	static Fix reply(String msgType, Fix request, Account a, boolean ok, String error) {
		Fix r = new Fix(msgType).put("10901", ok ? "Y" : "N").put("10908", request.get("10908"))
				.put("10001", a == null ? request.get("10001") : a.id);
		if (!ok) {
			r.put("10902", "-1").put("10903", error);
		}
		return r;
	}

	List<Fix> answer(Fix q, Account[] session) {
		List<Fix> out = new ArrayList<>();
		Account a = session[0];
		switch (q.msgType) {
			case "10100":
				login(q, session, out);
				return out;
			case "0":
				return out;
			case "1":
				out.add(new Fix("0").put("112", q.get("112")));
				return out;
			default:
				break;
		}
		if (a == null) {
			System.out.println("request " + q.msgType + " before login ignored");
			return out;
		}
		switch (q.msgType) {
			case "11100":
				session[0] = null;
				a.lastExit = now("yyyy-MM-dd_HH:mm:ss") + "::";
				out.add(reply("11150", q, a, true, null));
				break;
			case "11200":
				// the sum of the account's fund lines (13469 1), when it has them
				out.add(funds(q, a).put("13469", a.fundTypes.isEmpty() ? null : "1"));
				// the account's fund lines, a money frame each after the money frame (which then counts the frames in 10029):
				// the first line holds the account's money, the others none (transfers between them are only recorded)
				for (Map<String, String> type : a.fundTypes) {
					Fix r = funds(q, type == a.fundTypes.get(0) ? a : new Account(a.id, "", "", 0));
					r.tags.remove("10029");
					r.tags.putAll(type);
					out.add(r);
				}
				break;
			case "11300":
				list("11350", q, a, positions(a), out);
				break;
			case "11400":
				List<Map<String, String>> orders = new ArrayList<>();
				for (Order o : a.orders) {
					orders.add(orderFields(o));
				}
				list("11450", q, a, orders, out);
				break;
			case "11500":
				List<Map<String, String>> trades = new ArrayList<>();
				for (Trade t : a.trades) {
					trades.add(tradeFields(t));
				}
				list("11550", q, a, trades, out);
				break;
			case "11700":
				insert(q, a, out);
				break;
			case "12700":
				List<Map<String, String>> codes = new ArrayList<>();
				for (Map.Entry<String, String> e : a.tradingCodes.entrySet()) {
					Map<String, String> code = new LinkedHashMap<>();
					code.put("10030", e.getKey());
					code.put("10251", e.getValue());
					codes.add(code);
				}
				list("12750", q, a, codes, out);
				break;
			case "18023":
				// exchange rates: the accounts hold one currency only, so the list is empty
				list("18024", q, a, Collections.emptyList(), out);
				break;
			case "12500":
				// max order volume for one direction (10038): lots the funds open, lots of the opposite position closable
				Position held = position(a, q.get("10035"), "1".equals(q.get("10038")) ? "3" : "1");
				double one = margin(q.get("10035"), quote(q.get("10035"), 0), 1);
				String open = String.valueOf(one > 0 ? (int) (available(a) / one) : 0);
				out.add(reply("12550", q, a, true, null).put("10035", q.get("10035")).put("10036", open).put("10141", open)
						.put("10038", String.valueOf(held == null ? 0 : held.volume - closing(a, held))));
				break;
			case "13400":
				// market data of one contract (the exchange in 10030, the contract in 10035): its last price
				out.add(reply("13450", q, a, true, null).put("10030", q.get("10030")).put("10035", q.get("10035"))
						.put("10041", num(quote(q.get("10035"), 0))));
				break;
			case "18109":
				// the account's keys at the margin monitoring centre (18110): member 0001, key id the account, the current
				// key made from the account and its password (the dialog posts them as companyID, keyid, passwd)
				out.add(reply("18110", q, a, true, null).put("20296", "0001").put("20297", a.id)
						.put("20298", Integer.toHexString((a.id + a.password).hashCode())));
				break;
			case "11800":
				cancel(q, a, out);
				break;
			case "18201":
			case "18203":
				condition(q, a, out);
				break;
			case "18205":
				// 13470 1 deletes every triggered (13408 1), 2 every untriggered one of the kind 13471 names (13401: 1
				// conditions, 2 stop-loss orders); else the one serial. The answer carries both back.
				String serial = q.get("13420"), all = q.get("13470");
				a.conditions.removeIf(c -> ("1".equals(all) || "2".equals(all)) && q.get("13471").equals(c.get("13401"))
						&& ("1".equals(all) ? "1" : "0").equals(c.get("13408")) || c.get("13420").equals(serial));
				out.add(reply("18206", q, a, true, null).put("13420", serial).put("13470", all).put("13471", q.get("13471")));
				break;
			case "18207":
				List<Map<String, String>> conditions = new ArrayList<>();
				for (Map<String, String> c : a.conditions) {
					if (q.get("13401").isEmpty() || q.get("13401").equals(c.get("13401"))) {
						conditions.add(c);
					}
				}
				list("18208", q, a, conditions, out);
				break;
			case "19403":
				modifyStopLoss(q, a, out);
				break;
			case "19407":
				list("19408", q, a, a.stopLosses, out);
				break;
			case "16100":
				Map<String, String> bank = new LinkedHashMap<>();
				bank.put("10236", a.bankName);
				bank.put("10237", a.bankAccount);
				bank.put("10238", a.bankName);
				bank.put("10222", "1"); // the accounts hold one currency: 1 (RMB)
				list("16150", q, a, Collections.singletonList(bank), out);
				break;
			case "13100":
				transfer(q, a, out);
				break;
			case "18713":
				// trading notices newer than the serial the app holds (10102)
				List<Map<String, String>> newer = new ArrayList<>();
				for (Map<String, String> n : a.notices) {
					if (Long.parseLong(n.get("10102")) > Long.parseLong(q.get("10102").isEmpty() ? "0" : q.get("10102"))) {
						newer.add(n);
					}
				}
				list("18714", q, a, newer, out);
				break;
			case "13000":
				list("13050", q, a, a.transfers, out);
				break;
			case "12400":
				boolean ok = a.password.equals(q.get("10094")) && !q.get("10275").isEmpty();
				if (ok) {
					a.password = q.get("10275");
				}
				out.add(reply("12450", q, a, ok, "原密码错误"));
				break;
			case "18015":
				// settlement notices (结算通知) of the account's settlement lines, one notice a record
				list("18016", q, a, a.settlements, out);
				break;
			case "13200":
				List<Map<String, String>> lines = new ArrayList<>();
				for (String line : bill(a, q.get("10012")).split("(?<=\n)")) {
					lines.add(Collections.singletonMap("10209", line));
				}
				list("13250", q, a, lines, out);
				break;
			case "13300":
				out.add(reply("13350", q, a, true, null).put("10241", q.get("10241")));
				break;
			case "19101":
				exercise(q, a, out);
				break;
			case "19103":
				cancelExercise(q, a, out);
				break;
			case "19105":
				List<Map<String, String>> exercises = new ArrayList<>();
				for (Order o : a.exercises) {
					exercises.add(exerciseFields(o));
				}
				list("19106", q, a, exercises, out);
				break;
			case "19133":
				// option price inquiry (询价): answered at once and kept for the inquiry list
				Map<String, String> inquiry = new LinkedHashMap<>();
				inquiry.put("10030", q.get("10030"));
				inquiry.put("10035", q.get("10035"));
				inquiry.put("10208", now("yyyy-MM-dd HH:mm:ss"));
				inquiry.put("12152", "询价成功");
				a.inquiries.add(inquiry);
				out.add(reply("19134", q, a, true, null));
				break;
			case "19143":
				list("19144", q, a, a.inquiries, out);
				break;
			case "18997":
				// combination positions (legs joined by "&") with their group numbers (16117), for splitting
				List<Map<String, String>> groups = new ArrayList<>();
				for (Map<String, String> p : positions(a)) {
					if (p.get("10035").contains("&")) {
						p.put("16117", String.valueOf(groups.size() + 1));
						groups.add(p);
					}
				}
				list("18998", q, a, groups, out);
				break;
			case "19129":
				// securities free for covering (备兑可用数量): all (10330 1) or the one named by 10030/10035 (10330 2)
				List<Map<String, String>> covered = new ArrayList<>();
				for (Map<String, String> c : a.securities) {
					if (!"2".equals(q.get("10330")) || c.get("10030").equals(q.get("10030")) && c.get("10035").equals(q.get("10035"))) {
						covered.add(c);
					}
				}
				list("19130", q, a, covered, out);
				break;
			case "13500":
				// contract info (合约信息): the request names the exchange in 10359 and the contract in 10030;
				// the record carries the contract code as its name (10052), the key under which the app files it
				List<Map<String, String>> infos = new ArrayList<>();
				String[] option = q.get("10030").split("-[CP]-");
				if (quotes.containsKey(q.get("10030")) || option.length == 2 && expiries.containsKey(option[0])) {
					Map<String, String> info = new LinkedHashMap<>();
					info.put("12103", option.length == 2 ? option[1] : "0"); // strike price, 0 for a future
					if (option.length == 2) {
						// an option: its underlying (12122) and last trading day (12149)
						info.put("12122", option[0]);
						info.put("12149", expiries.get(option[0]));
					}
					info.put("10030", q.get("10359"));
					info.put("10035", q.get("10030"));
					info.put("10052", q.get("10030"));
					info.put("10140", String.valueOf(multiplier(q.get("10030"))));
					info.put("10041", num(quotes.getOrDefault(q.get("10030"), 0.0)));
					info.put("10042", info.get("10041")); // settlement price, as the last price (the app parses it as a number)
					infos.add(info);
				}
				list("13550", q, a, infos, out);
				break;
			case "12029":
				// HKEX fund transfer records (资金调拨记录) of the account's hkex lines
				list("12030", q, a, a.hkexTransfers, out);
				break;
			case "12027":
				// HKEX fund transfer (资金调拨) with the trading password (10517): done at once and kept for the records (12029)
				boolean right = a.password.equals(q.get("10517"));
				if (right) {
					Map<String, String> moved = new LinkedHashMap<>();
					for (String tag : new String[] {"10384", "10378", "10222", "10253"}) {
						moved.put(tag, q.get(tag));
					}
					moved.put("10506", now("HH:mm:ss"));
					moved.put("10244", "成功");
					moved.put("10243", "1");
					a.hkexTransfers.add(moved);
				}
				out.add(reply("12028", q, a, right, "密码错误"));
				break;
			case "19119":
				// lock entrusts (锁定委托) of the account's lock lines
				lockList("19120", "10504", q, a, a.lockEntrusts, out);
				break;
			case "19121":
				// locked securities (锁定证券) of the account's locked lines
				lockList("19122", "10541", q, a, a.lockedSecurities, out);
				break;
			case "19115":
				lock(q, a, out);
				break;
			case "19155":
				if ("107".equals(q.get("12171"))) cover(q, a, out); // 备兑转换: one position's lots turned covered or back
				else combine(q, a, out);
				break;
			case "18225":
				// push register (13734 1) or cancel (2) of the device token 13429: kept with its time point (13438)
				boolean cancel = "2".equals(q.get("13734"));
				a.pushToken = cancel ? "" : q.get("13429");
				a.pushTime = cancel ? "" : now("yyyyMMddHHmmss");
				System.out.println("push " + (cancel ? "cancel" : "register") + " of " + a.id + " (" + q.get("13733") + "): token " + q.get("13429"));
				out.add(reply("18226", q, a, true, null).put("13429", a.pushToken).put("13438", a.pushTime).put("13734", q.get("13734")));
				break;
			default:
				System.out.println("no answer for msgType " + q.msgType);
		}
		return out;
	}

	void login(Fix q, Account[] session, List<Fix> out) {
		Account a = accounts.get(q.get("10001"));
		boolean ok = a != null && a.password.equals(q.get("10002"));
		Fix r = reply("10150", q, a, ok, a == null ? "资金账号不存在" : "密码错误").put("11366", ok ? "Y" : "N");
		if (ok) {
			session[0] = a;
			r.put("11002", a.name).put("108", q.get("108").isEmpty() ? "30" : q.get("108"))
					.put("10472", "1").put("10558", now("yyyyMMdd")).put("10553", a.securities.isEmpty() ? "0" : "1") // 交易权限 1: covered locks (has securities)
					.put("10620", a.tradeType);
		}
		out.add(r);
		if (ok) {
			// the user's last exit, whether conditional orders are kept (13423 1) and the push token's time point
			out.add(reply("18210", q, a, true, null).put("13431", a.lastExit).put("13423", a.conditions.isEmpty() ? "0" : "1")
					.put("13438", a.pushTime));
		}
		if (ok && !a.risks.isEmpty()) {
			// risk-control notices (风控通知) of the account's risk lines: nothing asks for them, they follow the login
			list("18112", q, a, a.risks, out);
		}
	}

	/** A query answer: a head with the record count in 10029, then one frame a record under the same 10908. */
	static void list(String msgType, Fix q, Account a, List<Map<String, String>> records, List<Fix> out) {
		out.add(reply(msgType, q, a, true, null).put("10029", records.size()));
		for (Map<String, String> rec : records) {
			Fix r = new Fix(msgType).put("10908", q.get("10908")).put("10001", a.id);
			r.tags.putAll(rec);
			out.add(r);
		}
	}

	/**
	 * A covered lock (12134 1) or unlock (2) of 10499 lots (sent as "100.0") of 10030/10035, request number in 10359: done
	 * at once; the lots move between free for covering (19129) and locked (19121), the entrust joins the lock list
	 * (19119), and the declaration answer (19116) and its return (19118) carry the request number in the tags their beans read.
	 */
	void lock(Fix q, Account a, List<Fix> out) {
		int lots = (int) Double.parseDouble(q.get("10499"));
		int sign = "1".equals(q.get("12134")) ? 1 : -1;
		Map<String, String> locked = null;
		for (Map<String, String> l : a.lockedSecurities) {
			if (l.get("10030").equals(q.get("10030")) && l.get("10035").equals(q.get("10035"))) {
				locked = l;
			}
		}
		if (locked == null) {
			locked = new LinkedHashMap<>();
			locked.put("10030", q.get("10030"));
			locked.put("10035", q.get("10035"));
			locked.put("12108", "0");
			locked.put("12134", "0");
			a.lockedSecurities.add(locked);
		}
		locked.put("12108", String.valueOf(Integer.parseInt(locked.get("12108")) + sign * lots));
		for (Map<String, String> s : a.securities) {
			if (s.get("10030").equals(q.get("10030")) && s.get("10035").equals(q.get("10035"))) {
				s.put("10089", String.valueOf(Integer.parseInt(s.get("10089")) - sign * lots));
			}
		}
		String time = now("HH:mm:ss");
		Map<String, String> entrust = new LinkedHashMap<>();
		String[] values = {q.get("10030"), q.get("10035"), q.get("12134"), String.valueOf(lots), "成功", time};
		String[] tags = {"10030", "10035", "11360", "10057", "16029", "10208"};
		for (int i = 0; i < tags.length; i++) {
			entrust.put(tags[i], values[i]);
		}
		a.lockEntrusts.add(entrust);
		out.add(reply("19116", q, a, true, null).put("10908", q.get("10359")).put("10030", q.get("10030"))
				.put("10035", q.get("10035")).put("12135", q.get("12134")).put("10057", lots).put("10051", nextNo++)
				.put("10208", time).put("16012", q.get("10359")));
		out.add(new Fix("19118").put("10001", a.id).put("10030", q.get("10030")).put("10035", q.get("10035"))
				.put("10051", lots).put("16011", q.get("10359")).put("16029", "成功"));
	}

	/**
	 * A lock query answer in the tags its answer beans read: a head with the result flag in resultTag, the record count
	 * in 10029 and the request's id (its 10908) in 10903, then one frame a record under the same 10903, without result.
	 */
	static void lockList(String msgType, String resultTag, Fix q, Account a, List<Map<String, String>> records, List<Fix> out) {
		out.add(new Fix(msgType).put(resultTag, "Y").put("10029", records.size()).put("10903", q.get("10908")).put("10001", a.id));
		for (Map<String, String> rec : records) {
			Fix r = new Fix(msgType).put("10903", q.get("10908")).put("10001", a.id);
			r.tags.putAll(rec);
			out.add(r);
		}
	}

	double floating(Position p) {
		return floating(p, book(p.contract, p.openPrice)[2]);
	}

	double floating(Position p, double last) {
		double sign = "1".equals(p.bidAsk) ? 1 : -1;
		return sign * (last - p.openPrice) * p.volume * multiplier(p.contract);
	}

	double margin(String contract, double price, int volume) {
		return price * volume * multiplier(contract) * MARGIN_RATE;
	}

	/** Floating profit of all the account's positions. */
	double floating(Account a) {
		double sum = 0;
		for (Position p : a.positions) {
			sum += floating(p);
		}
		return sum;
	}

	/** Market value of the account's single option positions at their last prices: a long adds multiplier × lots × price, a short takes it away. */
	double optionValue(Account a) {
		double sum = 0;
		for (Position p : a.positions) {
			if (p.contract.matches("[^&]*-[CP]-[^&]*")) {
				sum += ("1".equals(p.bidAsk) ? 1 : -1) * book(p.contract, p.openPrice)[2] * p.volume * multiplier(p.contract);
			}
		}
		return sum;
	}

	/** Margin held by all the account's positions. */
	double margin(Account a) {
		double sum = 0;
		for (Position p : a.positions) {
			sum += margin(p.contract, p.openPrice, p.volume);
		}
		return sum;
	}

	double available(Account a) {
		return available(a, equity(a));
	}

	double available(Account a, double equity) {
		return equity - margin(a) - frozen(a, true) - frozen(a, false);
	}

	/** Margin frozen by the account's open orders on the buy side (bid/ask 1) or the sell side, for the lots still to fill. */
	double frozen(Account a, boolean buy) {
		double sum = 0;
		for (Order o : a.orders) {
			if (isOpen(o) && "0".equals(o.offset) && "1".equals(o.bidAsk) == buy) {
				sum += margin(o.contract, o.price, o.volume - o.traded);
			}
		}
		return sum;
	}

	double equity(Account a) {
		return equity(a, floating(a));
	}

	double equity(Account a, double floating) {
		return a.preBalance + a.closeProfit + a.inOut + floating;
	}

	Fix funds(Fix q, Account a) {
		double margin = margin(a);
		double floating = floating(a);
		double equity = equity(a);
		double available = available(a);
		double options = optionValue(a);
		return reply("11250", q, a, true, null).put("10014", money(a.preBalance)).put("10021", money(available))
				.put("10015", money(frozen(a, true))).put("10016", money(frozen(a, false)))
				.put("10022", money(equity)).put("10024", money(floating)).put("10025", money(a.closeProfit))
				.put("10026", money(a.inOut)).put("10027", money(margin))
				.put("10028", money(equity - margin - available)).put("10065", "0.00").put("12124", money(options))
				.put("12117", money(a.preBalance + options)) // 市值权益: the static balance and the option value, as the app sums it
				.put("10416", money(Math.max(0, available))).put("10222", "1")
				.put("16064", money(equity == 0 ? 0 : margin * 100 / equity))
				// the frames counted; a 601 account's one frame too, as the app reads a 601 money answer only by its count
				.put("10029", !a.fundTypes.isEmpty() ? a.fundTypes.size() + 1 : "601".equals(a.tradeType) ? "1" : null);
	}

	List<Map<String, String>> positions(Account a) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Position p : a.positions) {
			int frozen = closing(a, p);
			Map<String, String> r = new LinkedHashMap<>();
			r.put("10030", p.exchange);
			r.put("10035", p.contract);
			r.put("11360", p.contract); // the name the app asks contract info (13500) under, as 13550 files it (10052)
			r.put("10036", p.hedge);
			if (p.contract.matches("[^&]*-[CP]-[^&]*(&[^&]*-[CP]-[^&]*)?")) r.put("11359", "1"); // contract type 1: an option, single or combined (the exercise list shows the single ones)
			r.put("10038", p.bidAsk);
			r.put("10087", String.valueOf(p.volume));
			r.put("10089", String.valueOf(p.volume - frozen));
			r.put("10088", String.valueOf(p.today));
			r.put("10090", String.valueOf(Math.max(0, p.today - frozen)));
			r.put("10206", num(p.openPrice));
			r.put("20140", num(p.openPrice));
			double last = book(p.contract, p.openPrice)[2]; // read once: the record's last price and floating profit agree
			r.put("10041", num(last));
			r.put("10043", num(quote(p.contract, p.openPrice))); // 昨结算价: the base price the quote stand-in walks from
			r.put("10301", money(floating(p, last)));
			r.put("10027", money(margin(p.contract, p.openPrice, p.volume)));
			out.add(r);
		}
		return out;
	}

	/** Lots of the position held back by working close orders. */
	static int closing(Account a, Position p) {
		int n = 0;
		for (Order o : a.orders) {
			if (isOpen(o) && !"0".equals(o.offset) && o.contract.equals(p.contract)
					&& !o.bidAsk.equals(p.bidAsk)) {
				n += o.volume - o.traded;
			}
		}
		return n;
	}

	static boolean isOpen(Order o) {
		return "3".equals(o.status) || "1".equals(o.status);
	}

	static Map<String, String> orderFields(Order o) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("10030", o.exchange);
		r.put("10035", o.contract);
		r.put("10036", o.hedge);
		r.put("10038", o.bidAsk);
		r.put("10039", o.offset);
		r.put("10051", o.no);
		r.put("10062", o.no);
		r.put("10053", o.status);
		r.put("16030", "0".equals(o.status) ? "全部成交" : "5".equals(o.status) ? "已撤单"
				: "1".equals(o.status) ? "部分成交" : "未成交");
		r.put("10057", String.valueOf(o.volume));
		r.put("10058", num(o.price));
		r.put("10059", String.valueOf(o.traded));
		r.put("10060", num(o.tradePrice));
		r.put("10061", String.valueOf(o.volume - o.traded - o.cancelled));
		r.put("10063", String.valueOf(o.cancelled));
		r.put("10208", o.time);
		r.put("10082", o.type);
		return r;
	}

	static Map<String, String> tradeFields(Trade t) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("10012", t.time.substring(0, 8));
		r.put("10160", t.time.substring(0, 8));
		r.put("10030", t.order.exchange);
		r.put("10035", t.order.contract);
		r.put("10036", t.order.hedge);
		r.put("10038", t.order.bidAsk);
		r.put("10039", t.order.offset);
		r.put("10051", t.order.no);
		r.put("10062", t.order.no);
		r.put("10064", t.no);
		r.put("10059", String.valueOf(t.volume));
		r.put("10060", num(t.price));
		r.put("10065", "0.00");
		r.put("10025", money(t.closeProfit));
		r.put("10093", t.time.substring(9));
		return r;
	}

	Position position(Account a, String contract, String bidAsk) {
		return position(a, contract, bidAsk, null);
	}

	/** The first position of the contract on that side, of that hedge flag (any where null). */
	Position position(Account a, String contract, String bidAsk, String hedge) {
		for (Position p : a.positions) {
			if (p.contract.equals(contract) && p.bidAsk.equals(bidAsk) && (hedge == null || p.hedge.equals(hedge))) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Combine (12170 0) or split (12170 1) of 10057 lots of the legs joined by "&" in 10035: combining takes the lots
	 * from each leg's position into the combination position, splitting gives them back (the legs keep the sides,
	 * hedge flags and open prices they had when combined, long then short for a combination of the data file). Answers
	 * 19156, then the positions and the combination groups as their queries do.
	 */
	void combine(Fix q, Account a, List<Fix> out) {
		String[] legs = q.get("10035").split("&");
		int lots = Integer.parseInt(q.get("10057").isEmpty() ? "1" : q.get("10057"));
		boolean split = "1".equals(q.get("12170"));
		Position comb = position(a, q.get("10035"), "1");
		Position[] from = new Position[legs.length];
		for (int i = 0; i < legs.length && !split; i++) {
			for (Position p : a.positions) if (p.contract.equals(legs[i]) && p.volume >= lots && from[i] == null) from[i] = p;
		}
		if (legs.length != 2 || (split ? comb == null || comb.volume < lots : from[0] == null || from[1] == null)) {
			out.add(reply("19156", q, a, false, null).put("16030", split ? "组合持仓不足" : "单腿持仓不足"));
			return;
		}
		if (comb == null) {
			comb = new Position();
			comb.exchange = q.get("10030");
			comb.contract = q.get("10035");
			comb.bidAsk = "1";
			comb.legSides = from[0].bidAsk + from[1].bidAsk;
			comb.legHedges = from[0].hedge + from[1].hedge;
			a.positions.add(comb);
		}
		for (int i = 0; i < 2; i++) {
			Position p = split ? position(a, legs[i], comb.legSides.substring(i, i + 1), comb.legHedges.substring(i, i + 1)) : from[i];
			if (p == null) {
				p = new Position();
				p.exchange = comb.exchange;
				p.contract = legs[i];
				p.bidAsk = comb.legSides.substring(i, i + 1);
				p.hedge = comb.legHedges.substring(i, i + 1);
				p.openPrice = comb.legPrices[i];
				a.positions.add(a.positions.indexOf(comb), p);
			}
			if (!split) comb.legPrices[i] = (comb.legPrices[i] * comb.volume + p.openPrice * lots) / (comb.volume + lots);
			p.volume += split ? lots : -lots;
			if (p.volume == 0) a.positions.remove(p);
		}
		comb.volume += split ? -lots : lots;
		if (comb.volume == 0) a.positions.remove(comb);
		combined(q, a, lots, out);
	}

	/** The answer to a done combine, split or conversion: 19156 with what was asked, then the positions. */
	void combined(Fix q, Account a, int lots, List<Fix> out) {
		out.add(reply("19156", q, a, true, null).put("10035", q.get("10035")).put("10030", q.get("10030")).put("10057", lots)
				.put("12170", q.get("12170")).put("12171", q.get("12171")).put("16117", q.get("16117")));
		list("11350", q, a, positions(a), out);
	}

	/**
	 * Covered conversion (12171 107): 10057 lots of the position in 10035 on side 10038 with hedge flag 10036 move to the
	 * same position with the other flag, covered (7) or back to speculative (1). Answers as a combine does.
	 */
	void cover(Fix q, Account a, List<Fix> out) {
		int lots = Integer.parseInt(q.get("10057").isEmpty() ? "1" : q.get("10057"));
		String flag = "7".equals(q.get("10036")) ? "1" : "7";
		Position from = null, into = null;
		for (Position p : a.positions) {
			if (p.contract.equals(q.get("10035")) && p.bidAsk.equals(q.get("10038"))) {
				if (p.hedge.equals(flag)) into = p;
				else if (p.hedge.equals(q.get("10036"))) from = p;
			}
		}
		if (from == null || lots <= 0 || from.volume - closing(a, from) < lots) {
			out.add(reply("19156", q, a, false, null).put("16030", "可转换持仓不足"));
			return;
		}
		if (into == null) {
			into = new Position();
			into.exchange = from.exchange;
			into.contract = from.contract;
			into.bidAsk = from.bidAsk;
			into.openPrice = from.openPrice;
			into.hedge = flag;
			a.positions.add(a.positions.indexOf(from) + 1, into);
		}
		int today = Math.min(lots, from.today);
		from.today -= today;
		into.today += today;
		from.volume -= lots;
		into.volume += lots;
		if (from.volume == 0) a.positions.remove(from);
		combined(q, a, lots, out);
	}

	/** Order insert: checked against funds or the closable lots, then filled at once if the quote allows it. */
	void insert(Fix q, Account a, List<Fix> out) {
		Order o = new Order();
		o.exchange = q.get("10030");
		o.contract = q.get("10067");
		o.bidAsk = q.get("10035");
		o.offset = q.get("10036").isEmpty() ? "0" : q.get("10036");
		o.hedge = q.get("10038").isEmpty() ? "1" : q.get("10038");
		o.type = q.get("10039");
		o.time = now("HH:mm:ss");
		String error = null;
		try {
			o.volume = (int) Double.parseDouble(q.get("10057"));
			o.price = q.get("10058").isEmpty() ? 0 : Double.parseDouble(q.get("10058"));
		} catch (NumberFormatException e) {
			error = "委托数量或价格无效";
		}
		double[] book = book(o.contract, o.price); // read once: a market order takes its side, a limit order fills against it
		boolean market = o.price <= 0;
		if (market) {
			o.price = book["1".equals(o.bidAsk) ? 1 : 0];
		}
		if (error == null && (o.contract.isEmpty() || o.volume <= 0 || o.price <= 0)) {
			error = "委托数量或价格无效";
		}
		String held = "1".equals(o.bidAsk) ? "3" : "1";
		Position closed = position(a, o.contract, held);
		if (error == null && !"0".equals(o.offset)) {
			if (closed == null || closed.volume - closing(a, closed) < o.volume) {
				error = "可平仓位不足";
			}
		} else if (error == null && margin(o.contract, o.price, o.volume) > available(a)) {
			error = "可用资金不足";
		}
		if (error != null) {
			out.add(reply("11750", q, a, false, error));
			return;
		}
		o.no = String.valueOf(nextNo++);
		o.status = "3";
		a.orders.add(o);
		boolean fills = market || ("1".equals(o.bidAsk) ? book[1] <= o.price : book[0] >= o.price);
		out.add(withFields(reply("11750", q, a, true, null), orderFields(o)));
		if (fills) {
			fill(a, o, "1".equals(o.bidAsk) ? Math.min(book[1], o.price) : Math.max(book[0], o.price), closed);
		}
		out.add(withFields(reply("16850", q, a, true, null), orderFields(o)));
		if (fills) {
			out.add(withFields(reply("11950", q, a, true, null), tradeFields(a.trades.get(a.trades.size() - 1))));
		}
		if (!q.get("13463").isEmpty() || !q.get("13464").isEmpty()) {
			Map<String, String> s = new LinkedHashMap<>();
			s.put("13420", String.valueOf(nextNo++));
			s.put("13505", s.get("13420"));
			for (String tag : new String[] {"10030", "10035", "10038", "10039", "10051", "10057", "10058"}) {
				s.put(tag, orderFields(o).get(tag));
			}
			for (Map.Entry<String, String> e : q.tags.entrySet()) {
				if (e.getKey().startsWith("134")) {
					s.put(e.getKey(), e.getValue());
				}
			}
			s.put("13409", now("HH:mm:ss"));
			s.put("13425", now("yyyyMMdd"));
			a.stopLosses.add(s);
			out.add(withFields(reply("19402", q, a, true, null), s));
			// filled, an opening order's stop becomes the stop-loss orders of its lots (13401 2, as the condition list
			// carries them): a stop price (13463) strategy 5, a drawdown (13450) 4, a take-profit price (13464) 6
			for (String[] leg : new String[][] {{"13463", "5", "13402", "13448"}, {"13450", "4", "13450", "13448"}, {"13464", "6", "13402", "13449"}}) {
				if (fills && "0".equals(o.offset) && q.get(leg[0]).matches("[0-9.]*[1-9][0-9.]*")) {
					Map<String, String> c = newCondition(a);
					c.put("13401", "2");
					c.put("10030", o.exchange);
					c.put("10035", o.contract);
					c.put("10038", "1".equals(o.bidAsk) ? "3" : "1");
					c.put("10039", "1");
					c.put("10057", String.valueOf(o.volume));
					c.put("13445", leg[1]);
					c.put(leg[2], q.get(leg[0]));
					c.put("13414", q.get(leg[3]));
					c.put("13409", now("HH:mm:ss"));
					c.put("13425", now("yyyyMMdd"));
				}
			}
		}
	}

	/** Stop-loss modify (19403): the stop-loss order is named by 13505, its prices and conditions are replaced. */
	void modifyStopLoss(Fix q, Account a, List<Fix> out) {
		for (Map<String, String> s : a.stopLosses) {
			if (s.get("13505").equals(q.get("13505"))) {
				for (Map.Entry<String, String> e : q.tags.entrySet()) {
					if (e.getKey().matches("134\\d\\d|13503")) {
						s.put(e.getKey(), e.getValue());
					}
				}
				out.add(withFields(reply("19404", q, a, true, null), s));
				return;
			}
		}
		out.add(reply("19404", q, a, false, "止损单不存在"));
	}

	static Fix withFields(Fix f, Map<String, String> fields) {
		f.tags.putAll(fields);
		return f;
	}

	void fill(Account a, Order o, double price, Position closed) {
		Trade t = new Trade();
		t.no = String.valueOf(nextNo++);
		t.order = o;
		t.volume = o.volume;
		t.price = price;
		t.time = now("yyyyMMdd HH:mm:ss");
		o.traded = o.volume;
		o.tradePrice = price;
		o.status = "0";
		if ("0".equals(o.offset)) {
			Position p = position(a, o.contract, "1".equals(o.bidAsk) ? "1" : "3");
			if (p == null) {
				p = new Position();
				p.exchange = o.exchange;
				p.contract = o.contract;
				p.bidAsk = "1".equals(o.bidAsk) ? "1" : "3";
				a.positions.add(p);
			}
			p.openPrice = (p.openPrice * p.volume + price * o.volume) / (p.volume + o.volume);
			p.volume += o.volume;
			p.today += o.volume;
		} else {
			double sign = "1".equals(closed.bidAsk) ? 1 : -1;
			t.closeProfit = sign * (price - closed.openPrice) * o.volume * multiplier(o.contract);
			a.closeProfit += t.closeProfit;
			closed.volume -= o.volume;
			closed.today = Math.min(closed.today, closed.volume);
			if (closed.volume == 0) {
				a.positions.remove(closed);
			}
		}
		a.trades.add(t);
	}

	/** Order cancel: the order is found by any of the order numbers the request carries. */
	void cancel(Fix q, Account a, List<Fix> out) {
		Order found = null;
		for (Order o : a.orders) {
			if (o.no.equals(q.get("10062")) || o.no.equals(q.get("10063")) || o.no.equals(q.get("10051"))) {
				found = o;
			}
		}
		if (found == null || !isOpen(found)) {
			out.add(reply("13750", q, a, false, found == null ? "委托不存在" : "委托已不可撤"));
			return;
		}
		found.cancelled = found.volume - found.traded;
		found.status = "5";
		out.add(withFields(reply("13750", q, a, true, null), orderFields(found)));
		out.add(withFields(reply("11850", q, a, true, null), orderFields(found)));
	}

	/** A new conditional order of the account, kept with its serial. */
	Map<String, String> newCondition(Account a) {
		Map<String, String> c = new LinkedHashMap<>();
		c.put("13420", String.valueOf(nextNo++));
		c.put("13408", "0"); // a new condition has not triggered
		c.put("10091", "0"); // nor filled (the request's 10091 is the position's lots of earlier days)
		a.conditions.add(c);
		return c;
	}

	/** Conditional order add (18201) or modify (18203): the order is kept as the tags the list answer carries. */
	void condition(Fix q, Account a, List<Fix> out) {
		boolean add = "18201".equals(q.msgType);
		String replyType = add ? "18202" : "18204";
		Map<String, String> c = null;
		if (add) {
			c = newCondition(a);
		} else {
			for (Map<String, String> old : a.conditions) {
				if (old.get("13420").equals(q.get("13420"))) {
					c = old;
				}
			}
			if (c == null) {
				out.add(reply(replyType, q, a, false, "条件单不存在"));
				return;
			}
		}
		for (Map.Entry<String, String> e : q.tags.entrySet()) {
			if (!e.getKey().matches("10001|10002|10908|10552|10062|13688|13690|13420|10091")) {
				c.put(e.getKey(), e.getValue());
			}
		}
		c.put("13409", now("HH:mm:ss"));
		c.put("13425", now("yyyyMMdd"));
		out.add(withFields(reply(replyType, q, a, true, null), c));
	}

	/**
	 * Each second: a running (13408 0, 13468 not 1) condition or stop-loss order whose contract's last price, from the
	 * quote server running in this process, meets it triggers: it is marked triggered (13408, 10091, 13432 1) at its time
	 * (13426, 13427), its order goes through insert (priced by 13414: 5 its own price, 0 its own side, 6 最新价 and 12 触发价
	 * the last, else the other side; a stop-loss order's by 13448, a take-profit's by 13449, else 13414) and the account's
	 * connections get the trigger (18212) and the order's returns.
	 */
	void trigger() {
		Map<Account, List<Fix>> told = new HashMap<>();
		synchronized (this) {
			for (Account a : accounts.values()) {
				for (Map<String, String> c : new ArrayList<>(a.conditions)) {
					if (!"0".equals(c.get("13408")) || "1".equals(c.get("13468"))) {
						continue;
					}
					float[] live = quotesFile == null ? null : quoteserver.QuoteServer.book(quotesFile, c.get("10035"));
					if (live == null || !met(c, live[2])) {
						continue;
					}
					c.put("13408", "1");
					c.put("10091", "1");
					c.put("13432", "1");
					c.put("13426", now("HH:mm:ss"));
					c.put("13427", now("yyyyMMdd"));
					List<Fix> out = told.computeIfAbsent(a, k -> new ArrayList<>());
					out.add(withFields(new Fix("18212").put("10001", a.id), c));
					String type = c.getOrDefault(!"2".equals(c.get("13401")) ? "13414" : c.get("13445").matches("[69]") ? "13449" : "13448", c.getOrDefault("13414", ""));
					boolean buy = "1".equals(c.get("10038"));
					double price = "5".equals(type) ? Double.parseDouble(c.get("10058")) : "0".equals(type) ? live[buy ? 0 : 1] : type.matches("6|12") ? live[2] : 0;
					Fix order = new Fix("11700").put("10030", c.get("10030")).put("10067", c.get("10035")).put("10035", c.get("10038"))
							.put("10036", c.get("10039")).put("10038", c.get("10036")).put("10057", c.get("10057")).put("10058", num(price));
					List<Fix> answers = new ArrayList<>();
					insert(order, a, answers);
					out.addAll(answers.subList(1, answers.size())); // not the insert's answer: the app asked for none
				}
			}
			for (Connection c : connections) {
				if (told.containsKey(c.session[0])) {
					try {
						send(c, told.get(c.session[0]));
					} catch (IOException e) {
						System.out.println("trigger not told: " + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Whether the last price meets a condition compared by price alone (13401 1, 13403 0; 13407 0 >, 1 <, 2 >=, 3 <= its
	 * 13402) or a stop-loss order's stop (13401 2, 13445 5, 8) or take-profit (6, 9) price 13402 on its closing side 10038
	 * (a sell stops at or under it, takes profit at or over it; a buy the other way). Other kinds never trigger here.
	 */
	static boolean met(Map<String, String> c, double last) {
		String limit = "1".equals(c.get("13401")) && "0".equals(c.get("13403")) ? c.get("13407")
				: "2".equals(c.get("13401")) && String.valueOf(c.get("13445")).matches("[5689]")
						? "3".equals(c.get("10038")) == c.get("13445").matches("[58]") ? "3" : "2" : "";
		switch (String.valueOf(limit)) {
			case "0":
				return last > Double.parseDouble(c.get("13402"));
			case "1":
				return last < Double.parseDouble(c.get("13402"));
			case "2":
				return last >= Double.parseDouble(c.get("13402"));
			case "3":
				return last <= Double.parseDouble(c.get("13402"));
			default:
				return false;
		}
	}

	/** Bank transfer: "01" bank to futures, "02" futures to bank (with the account's password in 10002), "05" asks for the bank balance. */
	void transfer(Fix q, Account a, List<Fix> out) {
		String kind = q.get("10233");
		double amount;
		try {
			amount = "05".equals(kind) ? 0 : Double.parseDouble(q.get("10234"));
		} catch (NumberFormatException e) {
			amount = -1;
		}
		String error = !"05".equals(kind) && !a.password.equals(q.get("10002")) ? "资金密码错误"
				: amount < 0 ? "转账金额无效"
				: "01".equals(kind) && amount > a.bankBalance ? "银行余额不足"
				: "02".equals(kind) && amount > available(a) ? "可取资金不足" : null;
		if (error == null && !"05".equals(kind)) {
			double sign = "01".equals(kind) ? 1 : -1;
			a.bankBalance -= sign * amount;
			a.inOut += sign * amount;
		}
		String shown = money("05".equals(kind) ? a.bankBalance : amount); // of a balance query, the balance
		out.add(reply("13150", q, a, error == null, error).put("10102", q.get("10222")).put("10234", shown));
		if (error == null) {
			// the day's transfer records (13000): serial, type, amount (of a balance query, the balance: the screen reads it
			// there), bank, time, status
			Map<String, String> record = new LinkedHashMap<>();
			record.put("10102", String.valueOf(a.transfers.size() + 1));
			record.put("10235", kind);
			record.put("10234", shown);
			record.put("10236", a.bankName);
			record.put("10237", a.bankAccount);
			record.put("10238", a.bankName);
			record.put("10242", now("HH:mm:ss"));
			record.put("10244", "完成");
			record.put("10245", "成功");
			record.put("10222", "1");
			a.transfers.add(record);
		}
	}

	/** The settlement bill of the day, computed from the account; the answer sends it a line a frame. */
	String bill(Account a, String date) {
		StringBuilder b = new StringBuilder();
		b.append("交易结算单 ").append(date.isEmpty() ? now("yyyyMMdd") : date).append('\n');
		b.append("客户号 ").append(a.id).append("  ").append(a.name).append('\n');
		double floating = floating(a), equity = equity(a, floating); // the walking prices read once: the figures agree
		b.append("期初结存 ").append(money(a.preBalance)).append("  出入金 ").append(money(a.inOut))
				.append("  平仓盈亏 ").append(money(a.closeProfit)).append("  持仓盯市盈亏 ").append(money(floating))
				.append("  客户权益 ").append(money(equity)).append("  保证金占用 ").append(money(margin(a)))
				.append("  可用资金 ").append(money(available(a, equity))).append('\n');
		b.append("成交明细\n");
		for (Trade t : a.trades) {
			b.append(t.time).append(' ').append(t.order.contract).append(' ').append("1".equals(t.order.bidAsk) ? "买" : "卖")
					.append(' ').append(t.volume).append('@').append(num(t.price)).append('\n');
		}
		b.append("持仓明细\n");
		for (Position p : a.positions) {
			b.append(p.contract).append(' ').append("1".equals(p.bidAsk) ? "多" : "空").append(' ').append(p.volume)
					.append('@').append(num(p.openPrice)).append('\n');
		}
		return b.toString();
	}

	/** Option exercise (19101): accepted when the account holds enough free long lots of the option. */
	void exercise(Fix q, Account a, List<Fix> out) {
		Order o = new Order();
		o.exchange = q.get("10030");
		o.contract = q.get("10359");
		o.bidAsk = "1";
		o.type = q.get("10057");
		o.time = now("HH:mm:ss");
		try {
			o.volume = Integer.parseInt(q.get("10040"));
		} catch (NumberFormatException e) {
			o.volume = 0;
		}
		Position p = position(a, o.contract, "1");
		int pending = 0;
		for (Order e : a.exercises) {
			pending += e.contract.equals(o.contract) && isOpen(e) ? e.volume : 0;
		}
		boolean ok = p != null && o.volume > 0 && o.volume <= p.volume - closing(a, p) - pending;
		Fix r = reply("19102", q, a, ok, "可行权数量不足");
		if (ok) {
			o.no = String.valueOf(nextNo++);
			o.status = "3";
			a.exercises.add(o);
			r.put("10003", o.no).put("10057", o.volume).put("10035", o.contract).put("10062", o.no);
		}
		out.add(r);
		if (ok) { // the exercise return (19113): the order is at the exchange; 10062 names it as the answer did
			out.add(reply("19113", q, a, true, null).put("10030", o.exchange).put("10035", o.contract).put("10062", o.no)
					.put("10051", String.valueOf(o.volume)).put("10053", o.no));
		}
	}

	static Map<String, String> exerciseFields(Order o) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("10029", o.exchange);
		r.put("10030", o.exchange);
		r.put("10035", o.contract);
		r.put("10038", o.bidAsk);
		r.put("10051", o.no);
		r.put("12109", o.type);
		r.put("10062", o.no);
		r.put("10053", o.status);
		r.put("10054", o.time);
		r.put("10057", String.valueOf(o.volume));
		r.put("10061", String.valueOf(o.volume - o.cancelled));
		r.put("10063", String.valueOf(o.cancelled));
		return r;
	}

	/** Exercise cancel (19103): the exercise order is named by 10038 or 10062; the answer (19104) is followed by the cancel return (19114). */
	void cancelExercise(Fix q, Account a, List<Fix> out) {
		for (Order o : a.exercises) {
			if (isOpen(o) && (o.no.equals(q.get("10038")) || o.no.equals(q.get("10062")))) {
				o.cancelled = o.volume;
				o.status = "5";
				out.add(reply("19104", q, a, true, null).put("10051", o.no).put("10053", o.status).put("10062", o.volume));
				out.add(withFields(reply("19114", q, a, true, null), exerciseFields(o))); // the cancel return: 10062 names the exercise
				return;
			}
		}
		out.add(reply("19104", q, a, false, "行权委托不存在"));
	}
}
