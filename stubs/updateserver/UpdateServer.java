// Stand-in for the vendor's update server (for local runs): the app's update file request (GET /update/Android.asp?mt=
// <device and version parameters>, to the update domain of res/xml/dorrazo.xml, http://127.0.0.1:8080) is answered with
// the update file given on the command line (update.xml beside this file offers a version newer than the app's),
// read anew for each request; anything else gets 404.
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateServer {
	/** The server, once it listens. */
	public static volatile HttpServer listening;

	/** args: port (0 for any free one), update file. */
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			byte[] body = "/update/Android.asp".equals(exchange.getRequestURI().getPath()) ? Files.readAllBytes(Paths.get(args[1])) : null;
			System.out.println("update server: " + exchange.getRequestURI().getPath() + (body == null ? " 404" : " " + body.length + " bytes"));
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		listening = server;
		System.out.println("update server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
