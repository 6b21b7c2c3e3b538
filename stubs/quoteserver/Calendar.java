// Stand-in quote server (replaces the vendor's quote server for local runs): the financial calendar's FIX requests
// (frame 0x3034, the app's request 92) answered in frame 0x7034 with the answer type (request type + 1) and one
// event of today in tag 17001, the body turned the way the app's decodeMessage(1) reads it.
package quoteserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

final class Calendar {
	/** body: the 8-byte sub-head, then the FIX message, whose head (up to tag 56) travels plain. */
	static byte[] answer(int serial, byte[] body) {
		String request = new String(body, 8, body.length - 8, StandardCharsets.ISO_8859_1);
		int i = request.indexOf("\00135=") + 4;
		int type = Integer.parseInt(request.substring(i, request.indexOf('\001', i))) + 1;
		String data = "{\"status\":true,\"message\":\"\",\"list\":[{\"date\":\"" + LocalDate.now()
				+ " 21:30\",\"country\":\"美国\",\"title\":\"非农就业人数\",\"importance\":3}]}";
		String fields = "35=" + type + "\00149=quote\00156=0001\001" + "34=1\00110908=" + serial + "\00117001=" + data + "\001";
		return Frame.fix(serial, fields, 0x7034);
	}
}
