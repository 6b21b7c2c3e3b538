package com.dorrazo.bamboo.common.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP posts of the cloud, upload and web-plugin tasks. Fields and files put on the helper go out
 * with the next multipart or form post; the helper can be re-aimed with setUrl and reused.
 */
public class HttpHelper {
	private static final String BOUNDARY = "----HttpHelperBoundary7d4a6d158c9";
	private static final String LINE_END = "\r\n";
	private static final int TIMEOUT = 30000;

	private String url;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();
	private HttpURLConnection connection;

	public HttpHelper(String url) {
		this.url = url;
	}

	/**
	 * Points the helper at another address and drops the fields and files of the last post.
	 */
	public void setUrl(String url) {
		this.url = url;
		fields.clear();
		files.clear();
	}

	public void putField(String name, String value) {
		fields.put(name, value);
	}

	/**
	 * file is a File or a file path; a page's parameters carry the path as text.
	 */
	public void putFile(String name, Object file) {
		files.put(name, file instanceof File ? (File) file : new File(String.valueOf(file)));
	}

	/**
	 * Posts the fields and files as multipart/form-data and returns the response body.
	 */
	public byte[] postMultipart(JSONObject headers, boolean keepAlive) throws IOException {
		HttpURLConnection conn = open("multipart/form-data; boundary=" + BOUNDARY);
		conn.setRequestProperty("Connection", keepAlive ? "Keep-Alive" : "close");
		applyHeaders(conn, headers);
		sendParts(conn);
		return readBody(conn);
	}

	/**
	 * Posts json as an application/json body and returns the response as UTF-8 text.
	 */
	public String postJson(String json, JSONObject headers) throws IOException {
		HttpURLConnection conn = open("application/json; charset=UTF-8");
		applyHeaders(conn, headers);
		OutputStream out = conn.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		return new String(readBody(conn), "UTF-8");
	}

	/**
	 * Posts the fields URL-encoded (UTF-8) and returns the response body.
	 */
	public byte[] postForm() throws IOException {
		HttpURLConnection conn = open("application/x-www-form-urlencoded; charset=UTF-8");
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return readBody(conn);
	}

	/**
	 * Uploads one file as the "file" part with the given headers. The caller reads the status from
	 * the returned connection and the body with readResponse.
	 */
	public HttpURLConnection sendFile(String path, Map<String, String> headers) throws IOException {
		files.put("file", new File(path));
		HttpURLConnection conn = open("multipart/form-data; boundary=" + BOUNDARY);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		sendParts(conn);
		return conn;
	}

	/**
	 * Body of the last sendFile as UTF-8 text, or its error body when the status is 400 or more.
	 */
	public String readResponse() throws IOException {
		return new String(readBody(connection), "UTF-8");
	}

	/**
	 * Uploads the file at localPath as the "file" part and returns the response body.
	 */
	public byte[] uploadFile(String localPath) throws IOException {
		files.put("file", new File(localPath));
		return postMultipart(null, false);
	}

	/**
	 * Downloads a cloud file. The quote-page backups (files 0 and 2) are stored where
	 * QuotePageManager restores them from; the answer then starts with "true". Any other file is
	 * answered with its body. A failed download answers "false" and the reason.
	 */
	public static String verifyUrl(String url, int whichFile) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return "false:" + code;
			}
			InputStream in = conn.getInputStream();
			try {
				if (whichFile == 0 || whichFile == 2) {
					return QuotePageManager.instance.restoreFromStream(in) ? "true" : "false:save";
				}
				return new String(readAll(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "false:" + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection open(String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType);
		connection = conn;
		return conn;
	}

	private static void applyHeaders(HttpURLConnection conn, JSONObject headers) {
		if (headers == null) {
			return;
		}
		Iterator<String> keys = headers.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			conn.setRequestProperty(key, headers.optString(key));
		}
	}

	/**
	 * Writes the parts as conn's body. On a write error the stream is closed and conn disconnected
	 * before the error is passed on.
	 */
	private void sendParts(HttpURLConnection conn) throws IOException {
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		try {
			writeParts(out);
		} catch (IOException e) {
			try {
				out.close();
			} catch (IOException ignored) {
			}
			conn.disconnect();
			throw e;
		}
		out.close();
	}

	private void writeParts(DataOutputStream out) throws IOException {
		for (Map.Entry<String, String> field : fields.entrySet()) {
			out.writeBytes("--" + BOUNDARY + LINE_END);
			out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END);
			out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
			out.write((field.getValue() == null ? "" : field.getValue()).getBytes("UTF-8"));
			out.writeBytes(LINE_END);
		}
		for (Map.Entry<String, File> file : files.entrySet()) {
			out.writeBytes("--" + BOUNDARY + LINE_END);
			out.write(("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
					+ file.getValue().getName() + "\"" + LINE_END).getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
			FileInputStream in = new FileInputStream(file.getValue());
			try {
				out.write(readAll(in));
			} finally {
				in.close();
			}
			out.writeBytes(LINE_END);
		}
		out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
	}

	private static byte[] readBody(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			return new byte[0];
		}
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
