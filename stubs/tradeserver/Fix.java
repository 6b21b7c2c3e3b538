// Stand-in trade server (replaces the broker's futures trade server for local runs): one FIX-like message of the
// app's trade protocol, tag=value fields split by SOH in GBK, read and written the way the app's TradingSocket and
// FixMessageCodec frame them (head 8/9/35/49/56/34, body, 52, checksum 10).
package tradeserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Fix {
	static final Charset GBK = Charset.forName("GBK");
	static final char SOH = '\u0001';

	final String msgType;
	final Map<String, String> tags = new LinkedHashMap<>();

	Fix(String msgType) {
		this.msgType = msgType;
	}

	String get(String tag) {
		String v = tags.get(tag);
		return v == null ? "" : v;
	}

	Fix put(String tag, Object value) {
		if (value != null && !"".equals(value.toString())) {
			tags.put(tag, value.toString());
		}
		return this;
	}

	/** One raw frame from the stream: "8=" up to the SOH after tag 10, or null at the end of the stream. */
	static byte[] readFrame(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int prev = -1;
		int b;
		while ((b = in.read()) != -1 && !(prev == '8' && b == '=')) {
			prev = b;
		}
		if (b == -1) {
			return null;
		}
		out.write('8');
		out.write('=');
		StringBuilder len = new StringBuilder();
		boolean inLen = false;
		prev = '=';
		while ((b = in.read()) != -1) {
			out.write(b);
			if (inLen) {
				if (b == SOH) {
					break;
				}
				len.append((char) b);
			} else if (prev == SOH && b == '9') {
				int c = in.read();
				out.write(c);
				inLen = c == '=';
			}
			prev = b;
		}
		if (b == -1) {
			return null;
		}
		byte[] body = in.readNBytes(Integer.parseInt(len.toString()));
		out.write(body);
		while ((b = in.read()) != -1) {
			out.write(b);
			if (b == SOH) {
				break;
			}
		}
		return b == -1 ? null : out.toByteArray();
	}

	/** The mode the sender names after the '|' of tag 49 (the app writes "account|encryptType"). */
	static int mode(byte[] frame) {
		String s = new String(frame, java.nio.charset.StandardCharsets.ISO_8859_1);
		int i = s.indexOf(SOH + "49=");
		int bar = s.indexOf('|', i);
		int end = s.indexOf(SOH, i + 1);
		return i < 0 || bar < 0 || bar > end ? 0 : Integer.parseInt(s.substring(bar + 1, end));
	}

	/** The span the codec transforms: from after the SOH that ends tag 56 to the SOH before "10=". */
	static int[] span(byte[] frame) {
		String s = new String(frame, java.nio.charset.StandardCharsets.ISO_8859_1);
		int start = s.indexOf(SOH, s.indexOf(SOH + "56=") + 1) + 1;
		int end = s.lastIndexOf(SOH + "10=");
		return new int[] {start, end};
	}

	/** Parses a plain frame; null when the checksum or the body length is wrong. */
	static Fix parse(byte[] plain) {
		String s = new String(plain, GBK);
		int tail = s.lastIndexOf(SOH + "10=");
		if (tail < 0 || !checksum(plain, plain.length - 7).equals(s.substring(tail + 4, tail + 7))) {
			return null;
		}
		List<String[]> fields = new ArrayList<>();
		for (String f : s.split(String.valueOf(SOH))) {
			int eq = f.indexOf('=');
			if (eq > 0) {
				fields.add(new String[] {f.substring(0, eq), f.substring(eq + 1)});
			}
		}
		int bodyStart = s.indexOf(SOH, s.indexOf(SOH + "9=") + 1) + 1;
		Fix m = null;
		String bodyLength = "";
		for (String[] f : fields) {
			if ("35".equals(f[0]) && m == null) {
				m = new Fix(f[1]);
			} else if ("9".equals(f[0])) {
				bodyLength = f[1];
			} else if (m != null && !f[0].matches("49|56|34|52|10")) {
				m.tags.put(f[0], f[1]);
			}
		}
		int length = s.substring(bodyStart, tail + 1).getBytes(GBK).length;
		return m != null && bodyLength.equals(String.valueOf(length)) ? m : null;
	}

	/** The plain frame as FixMessage.encode lays it out, with body length and checksum filled in. */
	byte[] encode(String sender, int seq, String time) {
		StringBuilder body = new StringBuilder();
		body.append("35=").append(msgType).append(SOH).append("49=").append(sender).append(SOH)
				.append("56=0001").append(SOH).append("34=").append(seq).append(SOH);
		for (Map.Entry<String, String> e : tags.entrySet()) {
			body.append(e.getKey()).append('=').append(e.getValue()).append(SOH);
		}
		body.append("52=").append(time).append(SOH);
		String head = "8=FIX.4.2" + SOH + "9=" + body.toString().getBytes(GBK).length + SOH;
		byte[] text = (head + body + "10=000" + SOH).getBytes(GBK);
		byte[] sum = checksum(text, text.length - 7).getBytes(GBK);
		System.arraycopy(sum, 0, text, text.length - 4, 3);
		return text;
	}

	static String checksum(byte[] b, int count) {
		long sum = 0;
		for (int i = 0; i < count; i++) {
			sum += b[i] & 255;
		}
		return String.format("%03d", sum % 256);
	}
}
