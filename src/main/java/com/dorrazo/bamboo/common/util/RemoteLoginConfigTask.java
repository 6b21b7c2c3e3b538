/*
 * A background task that downloads a cloud login configuration archive and checks its MD5 against
 * a JSON descriptor. It then saves and unzips the archive, and falls back to the archive bundled
 * in assets when unzipping fails. The constructor reads fileurl, md5 and the optional halfLogin,
 * and sets the static running flag. doInBackground runs the download, the unzip and the preference
 * writes. onPostExecute sets the static failed flag from the Boolean result and clears running, so
 * callers can read both flags to follow the task's progress and outcome.
 */
package com.dorrazo.bamboo.common.util;

import android.content.SharedPreferences;

import com.dorrazo.advanced.common.utils.ParallelTask;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 下载云登录配置文件
 */
public class RemoteLoginConfigTask extends ParallelTask {
	private String fileUrl = "";
	private String md5 = "";
	/**
	 * Stays 0 when the descriptor has no halfLogin key.
	 */
	private int halfLogin = 0;
	private DorraZoCloudLoginManager fileStore;
	/**
	 * Set only after a successful HTTP 200 download. If the server returns another code it stays
	 * false, so a later successful unzip of the stored archive still records md5 and halfLogin.
	 */
	private boolean saveFailed = false;
	//控制线程启动
	public static boolean running = false;
	//控制是否使用默认配置文件
	public static boolean failed = false;

	/**
	 * If fileurl or md5 is missing, getString throws before running is set. fileUrl then stays
	 * empty, so downloadConfigFile throws and the task reports false.
	 */
	public RemoteLoginConfigTask(final JSONObject json) {
		try {
			fileUrl = json.getString("fileurl");
			md5 = json.getString("md5");
			if(json.has("halfLogin")) {
				halfLogin = json.getInt("halfLogin");
			}
			running = true;
		} catch (Exception e) {
			AppLogger.logException("获取星河云登录文件：fileurl/md5错误！", e, false);
		}
	}

	/**
	 * Sends a GET with 5-second connect and read timeouts. A non-200 response only logs and leaves
	 * the stored files as they are. A 200 body is buffered in memory and hashed in the same pass.
	 */
	private void downloadConfigFile() throws Exception {
		URL url = new URL(fileUrl);
		final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(5 * 1000);
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			final InputStream inputStream = conn.getInputStream();
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final byte[] chunk = new byte[8192];
			int read;
			try {
				while ((read = inputStream.read(chunk)) != -1) {
					digest.update(chunk, 0, read);
					buffer.write(chunk, 0, read);
				}
			} finally {
				inputStream.close();
				conn.disconnect();
			}
			// toHex produces lowercase hex, so the expected md5 is trimmed and compared
			// case-insensitively. On a mismatch the IOException reaches doInBackground's catch,
			// which returns false without trying the assets fallback.
			if (md5 == null || !md5.trim().equalsIgnoreCase(toHex(digest.digest()))) {
				conn.disconnect();
				throw new IOException("获取星河云登录文件：文件MD5校验不一致！");
			}
			// Only bytes that passed the MD5 check reach saveZip. They are replayed from the
			// in-memory buffer because the network stream is already closed.
			final boolean saved = fileStore.saveZip(new ByteArrayInputStream(buffer.toByteArray()));
			saveFailed = !saved;
			AppLogger.enqueueLog("Web", "Other", "获取星河云登录文件：保存本地是否成功：" + saved);
		} else {
			AppLogger.enqueueLog("Web", "Other", "获取星河云登录文件：无更新配置文件，无需下载！");
		}
		conn.disconnect();
	}

	/**
	 * Each byte becomes two lowercase hex digits, so a 16-byte MD5 digest gives 32 characters. The
	 * & 0xff turns a negative byte such as -1 into "ff" instead of a sign-extended value.
	 */
	private static String toHex(final byte[] bytes) {
		final StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (final byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
	@Override
	protected Object doInBackground(final Object[] params) {
		try {
			// The store is created on the background thread, before downloadConfigFile needs it
			// for saveZip.
			fileStore = new DorraZoCloudLoginManager();
			downloadConfigFile();
			// The unzip runs even when no new file was downloaded, so it works on whatever archive
			// is already stored.
			boolean unzip = fileStore.unzipCloudFile();
			if(!unzip) {//保存本地失败，启用默认配置
				AppLogger.enqueueLog("Web", "Other", "获取星河云登录文件：保存至本地失败，开始取安装包中zip文件！");
				boolean copy = fileStore.copyZipFromAssets();
				// halfLogin is forced to 1 only when the copy succeeds. The second unzip runs
				// either way, and its result is ignored, so this path still returns true.
				if(copy) {//保存成功，取默认的为半登录模式
					final SharedPreferences.Editor mLoginInfo = ServerIpSelector.loginPrefs.edit();
					mLoginInfo.putInt("dorrazoHalfLogin", 1);
					mLoginInfo.apply();
				}
				fileStore.unzipCloudFile();
			} else {
				// md5 and halfLogin are stored only after the downloaded file was saved and
				// unzipped successfully.
				if (!saveFailed) {
					final SharedPreferences.Editor mLoginInfo = ServerIpSelector.loginPrefs.edit();
					mLoginInfo.putString("wenhuaLoginMD5", md5);
					mLoginInfo.putInt("dorrazoHalfLogin", halfLogin);
					mLoginInfo.apply();
				}
			}
		} catch (Exception e) {
			AppLogger.logException("获取星河云登录文件：网络连接错误！", e, false);
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// doInBackground always returns a Boolean, so the cast is safe. false comes only from an
		// exception there.
		if((boolean)result) {
			failed = false;
		} else {
			failed = true;
		}
		running = false;
	}

}
