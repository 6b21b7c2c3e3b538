// Stand-in quote server (replaces the vendor's notice service on the quote connection for local runs): the notices of
// notices.txt (beside the data file) served to the app's notice requests (frame 0x8005): the highest operation id
// (sub type 60001, answered in 60002) and the notices after the operation id a history request names (60005), each in
// one compressed notice frame (sub type 1).
package quoteserver;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Notices {
	private static final Charset GBK = Charset.forName("GBK");

	private static final class Item {
		final int id;
		final long optId;
		final long time;
		final String title;
		final String content;

		Item(String line) {
			String[] parts = line.split(" \\| ");
			String[] f = parts[0].trim().split("\\s+");
			id = Integer.parseInt(f[1]);
			optId = Long.parseLong(f[2]);
			time = QuoteServer.epochSecondsOfMinute(f[3]);
			title = parts[1];
			content = parts[2];
		}
	}

	/** In operation id order. */
	private final List<Item> items = new ArrayList<>();

	Notices(Path file) throws IOException {
		if (Files.exists(file)) {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				if (line.startsWith("notice ")) {
					items.add(new Item(line));
				}
			}
		}
		items.sort(Comparator.comparingLong((Item i) -> i.optId));
	}

	private static Frame i64(Frame f, long v) {
		return f.i32((int) v).i32((int) (v >>> 32));
	}

	/** 60001: the highest operation id (0 without notices). */
	byte[] maxOptId(int serial) {
		return i64(new Frame().sub(serial, 60002), items.isEmpty() ? 0 : items.get(items.size() - 1).optId).build(0x8005, 0);
	}

	/** 60005: a 69-byte recipient, then the operation id; the notices above it, one frame each. */
	List<byte[]> history(int serial, byte[] body) {
		long after = (QuoteSession.i32(body, 77) & 0xFFFFFFFFL) | (long) QuoteSession.i32(body, 81) << 32;
		List<byte[]> out = new ArrayList<>();
		for (Item i : items) {
			if (i.optId > after) {
				out.add(new Frame().sub(serial, 1).bytes(Frame.literalLzss(notice(i))).build(0x8005, 0));
			}
		}
		return out;
	}

	/**
	 * One notice as the app reads it: operation id, notice id, time, source, importance, pop module 0 (listed, and popped
	 * up on the notice board while unconfirmed), prompt module 0, due time equal to the time (no expiry), 16 bytes, type 0, no receipt, 6 bytes
	 * and 7 spare, the 100-byte title, the content's length and the content.
	 */
	private static byte[] notice(Item i) {
		Frame f = new Frame();
		i64(f, i.optId).i32(i.id);
		i64(f, i.time).i32(0).u8(0).u8(0).u8(0);
		i64(f, i.time).zeros(16).u8(0).u8(0).zeros(4).zeros(7).text(i.title, 100);
		byte[] content = i.content.getBytes(GBK);
		return f.i32(content.length).bytes(content).body();
	}
}
