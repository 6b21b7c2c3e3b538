// Stand-in for the cloud account sign-in service (a sign-in service: plain, for local runs). It listens on 127.0.0.1 as
// the http(s) proxy the start command names: a CONNECT to a host under quotes-app.example is tunnelled into TLS with the
// key of cloudserver.p12 (self-signed for *.quotes-app.example; the start command trusts it), and so is one to the FAQ
// version hosts m-risk.example and risk-api.example, whose /api/ver is answered with the data file faq.json beside the
// key store ({"verFaq": ...}, read at each request), and to the holiday host holiday-api.example, whose
// /festival/GetDateForPhone?date=<yyyy-MM-dd> answers "1" for a date listed in the data file holidays.txt beside the key
// store (one date a line, read at each request), else "0"; a CONNECT to any other host is refused. The sign-in POST (/api/UserApi/Login, multipart field whid: "whid=<account>&pwd=<password>" in
// gb2312 Base64, URL-safe, characters swapped in pairs) is answered as the app reads it: result
// "true|<token>|||<account>" and isConfirm, or "false|<code>|<reason>". An account signs in with the password of its
// first sign-in while the stand-in runs; an empty account or password and a wrong password are refused. It keeps a
// signed-in account's cloud backups while it runs (fields UserName and Token, the sign-in's token): /cloud/EnableServer
// names the upload host, /Cloud/Upload stores the uploaded file under its type (the file's name without .zip, device
// mobile), /Cloud/UpdateTime answers "true|<time>|5||" for a stored type ("true||||" for none), /Cloud/Download answers
// the url of the stored type and device, which a GET of /Cloud/File/<n> returns. Anything else gets 404.
package cloudserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class CloudServer {
	/** The port it listens on, once it does. */
	public static volatile ServerSocket listening;
	private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
	private static SSLContext tls;
	/** The margin monitoring centre's host (EarnestInquiryDialog's page): answered with a plain page of the sign-in. */
	private static final String CENTRE = "investorservice.beldavia.com";
	/** The account-opening company's host (the bundled openAccount.zip's link): answered with a plain page. */
	private static final String COMPANY = "www.testfutures.example";
	/** The FAQ version hosts (DorrazoAboutVersionTask, FaqVersionFetchTask): /api/ver answers the data file faq. */
	private static final List<String> FAQ_HOSTS = List.of("m-risk.example", "risk-api.example");
	private static Path faq;
	/** The financial holiday host (FinancialHolidayFetchTask): /festival/GetDateForPhone answers from the data file holidays. */
	private static final String HOLIDAY_HOST = "holiday-api.example";
	private static Path holidays;
	/** Stored backups: account|type|device -> index in FILES; FILES holds each upload's bytes, TIMES its time. */
	private static final Map<String, Integer> BACKUPS = new ConcurrentHashMap<>();
	private static final List<byte[]> FILES = new CopyOnWriteArrayList<>();
	private static final Map<String, String> TIMES = new ConcurrentHashMap<>();

	/** args: port (0 for any free one), key store (cloudserver.p12, password cloudserver), FAQ version file (default faq.json beside the key store), holiday file (default holidays.txt beside it). */
	public static void main(String[] args) throws Exception {
		faq = args.length > 2 ? Paths.get(args[2]) : Paths.get(args[1]).resolveSibling("faq.json");
		holidays = args.length > 3 ? Paths.get(args[3]) : Paths.get(args[1]).resolveSibling("holidays.txt");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[1])) {
			keys.load(in, "cloudserver".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "cloudserver".toCharArray());
		tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		listening = server;
		System.out.println("cloud sign-in stand-in on " + server.getLocalPort());
		while (true) {
			Socket client = server.accept();
			Thread t = new Thread(() -> serve(client));
			t.setDaemon(true);
			t.start();
		}
	}

	private static void serve(Socket client) {
		try (Socket s = client) {
			InputStream in = s.getInputStream();
			String[] line = readLine(in).split(" ");
			Map<String, String> headers = readHeaders(in);
			if (line[0].equals("CONNECT")) {
				String host = line[1].split(":")[0];
				if (!host.endsWith("quotes-app.example") && !host.equals(CENTRE) && !host.equals(COMPANY) && !FAQ_HOSTS.contains(host) && !host.equals(HOLIDAY_HOST)) {
					s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					return;
				}
				s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
				secure.setUseClientMode(false);
				InputStream sin = secure.getInputStream();
				String[] request = readLine(sin).split(" ");
				answer(host, request[1], readBody(sin, readHeaders(sin)), secure.getOutputStream());
				secure.close();
			} else {
				answer(headers.get("host"), line.length > 1 ? line[1].replaceFirst("^https?://[^/]*", "") : "", readBody(in, headers), s.getOutputStream());
			}
		} catch (IOException e) {
			System.out.println("cloud stand-in: " + e);
		}
	}

	private static void answer(String host, String path, byte[] body, OutputStream out) throws IOException {
		String text, contentType = "text/plain";
		int status = 200;
		String user = field(body, "UserName");
		boolean signedIn = user != null && ACCOUNTS.containsKey(user)
				&& Integer.toHexString((user + ACCOUNTS.get(user)).hashCode()).equals(field(body, "Token"));
		String device = field(body, "device") == null ? "mobile" : field(body, "device");
		if (path.startsWith("/api/UserApi/Login")) {
			text = login(field(body, "whid"));
		} else if (path.startsWith("/api/UserApi/Valid")) {
			// the wallet's refresh (the cloud page's wallet, CloudRequestTask 103): the sign-in's answer with the
			// account's funds (fund, cardtype and balance zjye) and year cards (reYearCard); nothing is charged here
			text = login(field(body, "whid"));
			if (text.contains("\"true|")) {
				text = text.substring(0, text.length() - 1) + ",\"fund\":\"{\\\"status\\\":true,\\\"data\\\":[{\\\"cardtype\\\":1,\\\"zjye\\\":\\\"0.00\\\"}]}\""
						+ ",\"reYearCard\":\"{\\\"status\\\":true,\\\"data\\\":\\\"{\\\\\\\"list\\\\\\\":[]}\\\"}\"}";
			}
		} else if (path.startsWith("/Cloud/File/")) {
			int n = Integer.parseInt(path.substring("/Cloud/File/".length()).split("\\?")[0]);
			byte[] file = n < FILES.size() ? FILES.get(n) : new byte[0];
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + file.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(file);
			out.flush();
			return;
		} else if (!signedIn && (path.toLowerCase().startsWith("/cloud/"))) {
			text = path.startsWith("/Cloud/UpdateTime") ? "false||||" : "{\"result\":\"false|-403|未登录\"}";
		} else if (path.toLowerCase().startsWith("/cloud/enableserver")) {
			text = "{\"result\":\"true\",\"url\":\"https://cloud.quotes-app.example\"}";
		} else if (path.startsWith("/Cloud/Upload")) {
			String[] file = upload(body);
			String type = file[0].replaceAll("\\.zip$", "");
			FILES.add(file[1].getBytes(StandardCharsets.ISO_8859_1));
			BACKUPS.put(user + "|" + type + "|mobile", FILES.size() - 1);
			TIMES.put(user + "|" + type + "|mobile", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			System.out.println("cloud backup " + user + ": " + type + ", " + file[1].length() + " bytes");
			text = "{\"result\":\"true\"}";
		} else if (path.startsWith("/Cloud/UpdateTime")) {
			String time = TIMES.get(user + "|" + field(body, "type") + "|" + device);
			text = time == null ? "true||||" : "true|" + time + "|5||";
		} else if (path.startsWith("/Cloud/Download")) {
			Integer n = BACKUPS.get(user + "|" + field(body, "type") + "|" + device);
			text = n == null ? "{\"result\":\"false|-404|无备份内容\"}"
					: "{\"result\":\"true\",\"url\":\"https://cloud.quotes-app.example/Cloud/File/" + n + "\"}";
		} else if (path.startsWith("/api/ver")) {
			contentType = "application/json";
			text = new String(Files.readAllBytes(faq), StandardCharsets.UTF_8).trim();
		} else if (path.startsWith("/festival/GetDateForPhone")) {
			text = Files.readAllLines(holidays).contains(path.replaceFirst(".*[?&]date=([^&]*).*", "$1")) ? "1" : "0";
		} else if (path.startsWith("/loginByKey.do")) {
			contentType = "text/html";
			text = "<html><body><h3>保证金监控中心</h3><p>" + field(body, "userid") + "（" + field(body, "companyID") + "）已登录</p></body></html>";
		} else if (path.startsWith("/open")) {
			contentType = "text/html";
			text = "<html><body><h3>期货开户</h3><p>" + host + "</p></body></html>";
		} else {
			status = 404;
			text = "";
		}
		if (path.toLowerCase().startsWith("/cloud/")) {
			System.out.println("cloud " + path.split("\\?")[0] + " " + user + ": " + text);
		}
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + contentType + "; charset=utf-8\r\nContent-Length: "
				+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
		out.flush();
	}

	/** whid: the credentials as the app encodes them; the answer as dorrazoCloudLoginDeal and CloudManager read it. */
	static String login(String whid) {
		String account = "", password = "";
		if (whid != null) {
			char[] c = whid.replace('-', '+').replace('_', '/').toCharArray();
			for (int i = 0; i + 1 < c.length; i += 2) {
				char t = c[i];
				c[i] = c[i + 1];
				c[i + 1] = t;
			}
			for (String pair : new String(Base64.getDecoder().decode(new String(c)), Charset.forName("GB2312")).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2 && kv[0].equals("whid")) {
					account = kv[1];
				} else if (kv.length == 2 && kv[0].equals("pwd")) {
					password = kv[1];
				}
			}
		}
		String result, given = password;
		if (account.isEmpty() || password.isEmpty()) {
			result = "false|1|账号和密码不能为空";
		} else if (!ACCOUNTS.computeIfAbsent(account, k -> given).equals(given)) {
			result = "false|2|账号或密码错误";
		} else {
			result = "true|" + Integer.toHexString((account + password).hashCode()) + "|||" + account;
		}
		System.out.println("cloud sign-in " + account + ": " + result);
		return "{\"result\":\"" + result + "\",\"isConfirm\":\"{\\\"status\\\":true}\"}";
	}

	/** The uploaded file of a multipart body: its file name and its bytes (as ISO-8859-1 text). */
	private static String[] upload(byte[] body) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int at = text.indexOf("filename=\"");
		String name = text.substring(at + 10, text.indexOf('"', at + 10));
		int start = text.indexOf("\r\n\r\n", at) + 4;
		String boundary = text.substring(0, text.indexOf("\r\n"));
		return new String[]{name, text.substring(start, text.indexOf("\r\n" + boundary, start))};
	}

	/** A field of a multipart or urlencoded form body. */
	private static String field(byte[] body, String name) {
		String text = new String(body, StandardCharsets.UTF_8);
		int at = text.indexOf("name=\"" + name + "\"");
		if (at >= 0) {
			int start = text.indexOf("\r\n\r\n", at) + 4;
			return text.substring(start, text.indexOf("\r\n", start));
		}
		for (String pair : text.split("&")) {
			if (pair.startsWith(name + "=")) {
				return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1 && b != '\n';) {
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> headers = new ConcurrentHashMap<>();
		for (String h; !(h = readLine(in)).isEmpty();) {
			int colon = h.indexOf(':');
			if (colon > 0) {
				headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
			}
		}
		return headers;
	}

	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (headers.containsKey("content-length")) {
			int left = Integer.parseInt(headers.get("content-length"));
			byte[] buf = new byte[4096];
			for (int n; left > 0 && (n = in.read(buf, 0, Math.min(buf.length, left))) != -1; left -= n) {
				body.write(buf, 0, n);
			}
		} else if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			for (int size; (size = Integer.parseInt(readLine(in).trim(), 16)) > 0; readLine(in)) {
				body.write(in.readNBytes(size));
			}
			readLine(in);
		}
		return body.toByteArray();
	}
}
