// Stand-in quote server (replaces the vendor's log collection behind the quote server for local runs): the app's log
// uploads (frame 0x3013, request 14) arrive in parts of 7168 bytes under one serial; the whole file is stored as
// <tmp>/quoteserver-logs/<phone>-<file name> and answered in frame 0x7020 with status 1 and the serial in the
// sub-head's first and last fields.
package quoteserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

final class LogUploads {
	private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "quoteserver-logs");
	private static final Map<Integer, ByteArrayOutputStream> PARTS = new HashMap<>();

	/** body: sub-head (serial, 1, total, index), file type byte, name 20, log id 30, phone 20, length, data. */
	static synchronized byte[] part(int serial, byte[] body) throws IOException {
		ByteArrayOutputStream file = PARTS.computeIfAbsent(serial, k -> new ByteArrayOutputStream());
		file.write(body, 83, QuoteSession.i32(body, 79));
		if (QuoteSession.u16(body, 6) < QuoteSession.u16(body, 4) - 1) {
			return null;
		}
		PARTS.remove(serial);
		DIR.mkdirs();
		File stored = new File(DIR, QuoteSession.text(body, 59, 20) + "-" + QuoteSession.text(body, 9, 20));
		Files.write(stored.toPath(), file.toByteArray());
		System.out.println("log upload stored: " + stored + " (" + file.size() + " bytes)");
		byte[] message = "上传成功".getBytes(Charset.forName("GBK"));
		return new Frame().u16(serial).u16(1).u16(1).u16(serial).u8(1).u16(message.length).bytes(message).build(0x7020, 0);
	}
}
