// Stand-in quote server (replaces the vendor's config-file download behind the quote server for local runs): the app's
// file request (frame 0x3041: request id 17, file type int, client's version 32, serial 17) is answered from the data
// file's `file <type> <version> <path>` lines, under the path's file name, in 0x7041 frames of one 1024-byte block each
// (status 0, blocks numbered from 1); a client already at the line's version, a type with no line or a missing file
// gets one "no update" frame (status 128, 0 blocks).
package quoteserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ConfigFiles {
	static final int BLOCK = 1024;

	private static final class Served {
		final String version;
		final Path path;

		Served(String version, Path path) {
			this.version = version;
			this.path = path;
		}
	}

	private final Map<Integer, Served> files = new HashMap<>();

	void add(int type, String version, Path path) {
		files.put(type, new Served(version, path));
	}

	/** The answer frames of one request; the file is read anew for each request. */
	List<byte[]> answer(byte[] body) throws IOException {
		String requestId = QuoteSession.text(body, 0, 17);
		int type = QuoteSession.i32(body, 17);
		String version = QuoteSession.text(body, 21, 32);
		String serial = QuoteSession.text(body, 53, 17);
		Served served = files.get(type);
		List<byte[]> frames = new ArrayList<>();
		byte[] data = served == null || served.version.equals(version) || !Files.exists(served.path) ? new byte[0] : Files.readAllBytes(served.path);
		int count = (data.length + BLOCK - 1) / BLOCK;
		if (count == 0) {
			frames.add(frame(requestId, "", type, version, 0, 0, new byte[0], serial, 128));
		}
		for (int i = 0; i < count; i++) {
			byte[] block = Arrays.copyOfRange(data, i * BLOCK, Math.min(data.length, (i + 1) * BLOCK));
			frames.add(frame(requestId, served.path.getFileName().toString(), type, served.version, count, i + 1, block, serial, 0));
		}
		System.out.println("file type " + type + " (client version '" + version + "'): " + count + " block(s)");
		return frames;
	}

	/**
	 * Request id 17, suffix 2, name 65, compressed, the requested type in the size field, version 32, url 32, block
	 * count, block number, save dir 61, block size, the block zero-filled to 1024, the request's serial 17.
	 */
	private static byte[] frame(String requestId, String name, int type, String version, int count, int index, byte[] block,
			String serial, int status) {
		return new Frame().text(requestId, 17).text("", 2).text(name, 65).u8(0).i32(type).text(version, 32).text("", 32)
				.i32(count).i32(index).text("", 61).i32(BLOCK).bytes(block).zeros(BLOCK - block.length).text(serial, 17)
				.build(0x7041, status);
	}
}
