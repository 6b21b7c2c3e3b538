// Stand-in quote server (replaces the vendor's news service on the quote connection for local runs): the news of
// news.txt (beside the data file) served to the app's news requests: subscription by class (0x3014), history by class
// and time point (0x031A), by keyword (0x301F), titles by id (0x3019) and content by id (0x3016).
package quoteserver;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class News {
	private static final Charset GBK = Charset.forName("GBK");

	private static final class Item {
		final String id;
		final int time;
		final List<String> classes;
		final List<String> keywords;
		final String source;
		final String title;
		final String summary;
		final String body;

		Item(String line) {
			String[] parts = line.split(" \\| ");
			String[] f = parts[0].trim().split("\\s+");
			id = f[1];
			time = QuoteServer.epochSecondsOfMinute(f[2]);
			classes = Arrays.asList(f[3].split(","));
			keywords = "-".equals(f[4]) ? new ArrayList<>() : Arrays.asList(f[4].split(","));
			source = f[5];
			title = parts[1];
			summary = parts[2];
			body = parts[3];
		}
	}

	/** Newest first. */
	private final List<Item> items = new ArrayList<>();

	News(Path file) throws IOException {
		if (Files.exists(file)) {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				if (line.startsWith("news ")) {
					items.add(new Item(line));
				}
			}
		}
		items.sort(Comparator.comparingInt((Item i) -> i.time).reversed());
	}

	private static String text(byte[] b, int off, int len) {
		int end = off;
		while (end < off + len && end < b.length && b[end] != 0) {
			end++;
		}
		return new String(b, off, end - off, GBK).trim();
	}

	private List<Item> select(Predicate<Item> p) {
		List<Item> out = new ArrayList<>();
		for (Item i : items) {
			if (p.test(i)) {
				out.add(i);
			}
		}
		return out;
	}

	private static void string(Frame f, int flag, String s) {
		byte[] b = s.getBytes(GBK);
		f.u8(flag).u16(b.length).bytes(b);
	}

	/** One caption: attribute count, then flag, length, value (times as 4-byte ints, classes 16 and keywords 20 bytes each). */
	private static void caption(Frame f, Item i) {
		f.u8(9);
		string(f, 0, i.title);
		f.u8(1).u16(4).i32(i.time);
		string(f, 2, i.id);
		string(f, 3, i.summary);
		string(f, 4, i.source);
		string(f, 5, i.source);
		f.u8(6).u16(16 * i.classes.size());
		for (String c : i.classes) {
			f.text(c, 16);
		}
		f.u8(7).u16(4).i32(i.time);
		f.u8(9).u16(20 * i.keywords.size());
		for (String k : i.keywords) {
			f.text(k, 20);
		}
	}

	private static byte[] captions(int type, int serial, int subType, List<Item> list, boolean shortCount) {
		Frame f = new Frame().sub(serial, subType);
		if (shortCount) {
			f.u16(list.size());
		} else {
			f.i32(list.size());
		}
		for (Item i : list) {
			caption(f, i);
		}
		return f.build(type, 0);
	}

	/** 0x3014: classes of 16 bytes (each followed by a 9-byte market), then the flag; the news of those classes. */
	byte[] subscription(int serial, int subType, byte[] body) {
		List<String> classes = new ArrayList<>();
		for (int off = 8; off + 25 <= body.length; off += 25) {
			classes.add(text(body, off, 16));
		}
		return captions(0x7014, serial, subType, select(i -> i.classes.stream().anyMatch(classes::contains)), false);
	}

	/** 0x031A: time point, class, direction (1: news after the time point, else before it). */
	byte[] history(int serial, int subType, byte[] body) {
		int time = QuoteSession.i32(body, 8);
		String code = text(body, 12, 16);
		boolean after = body[28] == 1;
		return captions(0x431A, serial, subType,
				select(i -> i.classes.contains(code) && (after ? i.time > time : i.time < time)), false);
	}

	/** 0x301F: sub type 1 one query string (after an id and a scope byte), 2 keywords of 16 bytes; news carrying any. */
	byte[] byKeyword(int serial, int subType, byte[] body) {
		List<String> keys = new ArrayList<>();
		if (subType == 1) {
			keys.add(text(body, 13, 30));
		} else {
			for (int off = 8; off + 16 <= body.length; off += 16) {
				keys.add(text(body, off, 16));
			}
		}
		// a keyword group (sub type 2) may name a news class, as the chart's news page asks for its variety group's code
		return captions(0x701F, serial, subType, select(i -> i.keywords.stream().anyMatch(keys::contains)
				|| subType == 2 && i.classes.stream().anyMatch(keys::contains)), false);
	}

	/** 0x3019: news ids of 20 bytes; their captions. */
	byte[] titles(int serial, int subType, byte[] body) {
		List<String> ids = new ArrayList<>();
		for (int off = 8; off + 20 <= body.length; off += 20) {
			ids.add(text(body, off, 20));
		}
		return captions(0x7019, serial, subType, select(i -> ids.contains(i.id)), true);
	}

	/** 0x3016: one news id; its content as tagged items: 2 the id, 10 the body, 11 the comment switch (0: off). */
	byte[] content(int serial, int subType, byte[] body) {
		String id = text(body, 8, 20);
		Frame f = new Frame().sub(serial, subType);
		List<Item> found = select(i -> i.id.equals(id));
		f.u16(found.isEmpty() ? 0 : 3);
		for (Item i : found) {
			string(f, 2, i.id);
			string(f, 10, i.body);
			string(f, 11, "0");
		}
		return f.build(0x7016, 0);
	}
}
