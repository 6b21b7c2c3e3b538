// Stand-in quote server (replaces the vendor's quote server for local runs): one outgoing frame of the app's quote
// protocol, little-endian, GBK fixed-width texts, 8-byte head magic 0x6C3A / type / status / length / body length.
package quoteserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import tradeserver.SboxMode;

final class Frame {
	static final int MAGIC = 0x6C3A;
	static final int COMPRESSED = 192;
	private static final Charset GBK = Charset.forName("GBK");

	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	Frame u8(int v) {
		body.write(v);
		return this;
	}

	Frame u16(int v) {
		body.write(v);
		body.write(v >> 8);
		return this;
	}

	Frame i32(int v) {
		return u16(v).u16(v >> 16);
	}

	Frame f32(float v) {
		return i32(Float.floatToIntBits(v));
	}

	/** GBK text in a zero-filled field of len bytes, cut by whole characters when too long. */
	Frame text(String s, int len) {
		byte[] b = s.getBytes(GBK);
		while (b.length > len) {
			s = s.substring(0, s.length() - 1);
			b = s.getBytes(GBK);
		}
		body.write(b, 0, b.length);
		return zeros(len - b.length);
	}

	Frame zeros(int len) {
		body.write(new byte[len], 0, len);
		return this;
	}

	Frame bytes(byte[] b) {
		body.write(b, 0, b.length);
		return this;
	}

	/** Sub-head: serial, sub type, frame total, frame index. */
	Frame sub(int serial, int subType) {
		return u16(serial).u16(subType).u16(1).u16(0);
	}

	/** Extended sub-head, 32 bytes: serial, sub type, extra short, total, index, byte, int, 17 bytes. */
	Frame extraSub(int serial, int subType) {
		return u16(serial).u16(subType).u16(0).u16(1).u16(0).u8(0).i32(32).zeros(17);
	}

	byte[] body() {
		return body.toByteArray();
	}

	/** The whole frame: head whose last field is the body length, then the body. */
	byte[] build(int type, int status) {
		byte[] b = body.toByteArray();
		if (b.length > Short.MAX_VALUE) {
			throw new IllegalStateException("frame body too long: " + b.length);
		}
		Frame f = new Frame().u16(MAGIC).u16(type).u8(status).u8(0).u16(b.length).bytes(b);
		return f.body();
	}

	/**
	 * LZSS stream that the app's decoder reads (a flag byte per 8 items, bit 1 = literal byte), written with literals
	 * only: 0xFF, then up to 8 bytes.
	 */
	static byte[] literalLzss(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += 8) {
			out.write(0xFF);
			out.write(data, i, Math.min(8, data.length - i));
		}
		return out.toByteArray();
	}

	/** A FIX answer as the app's decodeMessage(1) reads it, in one frame: plain head up to tag 56, turned body, checksum. */
	static byte[] fix(int serial, String fields, int type) {
		byte[] text = ("8=FIX.4.2\0019=" + fields.getBytes(GBK).length + "\001" + fields + "10=000\001").getBytes(GBK);
		int sum = 0;
		for (int k = 0; k < text.length - 7; k++) {
			sum += text[k] & 255;
		}
		System.arraycopy(String.format("%03d", sum % 256).getBytes(GBK), 0, text, text.length - 4, 3);
		String s = new String(text, StandardCharsets.ISO_8859_1);
		SboxMode.toApp(text, s.indexOf('\001', s.indexOf("\00156=") + 1) + 1, s.lastIndexOf("\00110="));
		return new Frame().sub(serial, 0).bytes(text).build(type, 0);
	}
}
