// Stand-in quote server (replaces the vendor's cloud price-warning service behind the quote server for local runs):
// the cloud warnings' FIX requests (frame 0x3022: add 18201, modify 18203, delete 18205, list 18207, push register
// 18225) answered in frame 0x7022 with the answer type (request type + 1). Warnings are kept per cloud account (tag
// 10001) while the server runs; nothing here triggers, so there are no triggered records.
package quoteserver;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tradeserver.SboxMode;

final class CloudWarnings {
	private static final Charset GBK = Charset.forName("GBK");
	/** The condition fields a warning keeps: contract, values, condition bits, base price, remark. */
	private static final String[] KEPT = {"10413", "10414", "10035", "13479", "13480", "13487", "13488", "13489", "13490",
			"13508", "13509", "13510", "13513", "13514", "13515", "13516", "13691"};
	private static final Map<String, List<Map<String, String>>> ACCOUNTS = new HashMap<>();
	private static int nextSerial = 1;

	/** body: the 8-byte sub-head, then the FIX message, whose head (up to tag 56) travels plain. */
	static synchronized List<byte[]> answer(int serial, byte[] body) {
		byte[] fix = new byte[body.length - 8];
		System.arraycopy(body, 8, fix, 0, fix.length);
		String plain = new String(fix, StandardCharsets.ISO_8859_1);
		SboxMode.fromApp(fix, plain.indexOf('\001', plain.indexOf("\00156=") + 1) + 1, plain.lastIndexOf("\00110="));
		Map<String, String> request = new HashMap<>();
		for (String field : new String(fix, GBK).split("\001")) {
			int eq = field.indexOf('=');
			if (eq > 0) {
				request.put(field.substring(0, eq), field.substring(eq + 1));
			}
		}
		String type = request.get("35");
		List<Map<String, String>> warnings = ACCOUNTS.computeIfAbsent(request.getOrDefault("10001", ""), k -> new ArrayList<>());
		Map<String, String> reply = new LinkedHashMap<>();
		reply.put("10901", "Y");
		reply.put("10908", request.getOrDefault("10908", ""));
		List<byte[]> frames = new ArrayList<>();
		switch (type) {
		case "18201": {
			Map<String, String> warning = new LinkedHashMap<>();
			warning.put("13420", String.valueOf(nextSerial++));
			String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss"));
			warning.put("13425", now.substring(0, 8));
			warning.put("13409", now.substring(9));
			keep(request, warning);
			warnings.add(warning);
			reply.putAll(warning);
			break;
		}
		case "18203":
		case "18205": {
			Map<String, String> found = null;
			for (Map<String, String> w : warnings) {
				if (w.get("13420").equals(request.get("13420"))) {
					found = w;
				}
			}
			if (type.equals("18203")) {
				if (found == null) {
					reply.put("10901", "N");
					reply.put("10903", "no such warning");
				} else {
					keep(request, found);
					reply.putAll(found);
				}
				break;
			}
			String trigger = request.getOrDefault("13470", "0");
			if (trigger.equals("2")) {
				warnings.clear();
			} else if (trigger.equals("0")) {
				warnings.remove(found);
			}
			reply.put("13420", request.getOrDefault("13420", ""));
			reply.put("13470", trigger);
			break;
		}
		case "18207":
			reply.put("10029", String.valueOf(warnings.size()));
			frames.add(frame(serial, "18208", reply));
			for (Map<String, String> w : warnings) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("10901", "Y");
				row.put("10908", reply.get("10908"));
				row.put("13432", "0");
				row.putAll(w);
				frames.add(frame(serial, "18208", row));
			}
			return frames;
		case "18225":
			break;
		default:
			return frames;
		}
		frames.add(frame(serial, String.valueOf(Integer.parseInt(type) + 1), reply));
		return frames;
	}

	private static void keep(Map<String, String> from, Map<String, String> to) {
		for (String tag : KEPT) {
			if (from.containsKey(tag)) {
				to.put(tag, from.get(tag));
			} else {
				to.remove(tag);
			}
		}
	}

	/** The answer in one frame (Frame.fix). */
	private static byte[] frame(int serial, String type, Map<String, String> body) {
		StringBuilder fields = new StringBuilder("35=" + type + "\00149=quote\00156=0001\00134=1\001");
		for (Map.Entry<String, String> e : body.entrySet()) {
			fields.append(e.getKey()).append('=').append(e.getValue()).append('\001');
		}
		return Frame.fix(serial, fields.toString(), 0x7022);
	}
}
