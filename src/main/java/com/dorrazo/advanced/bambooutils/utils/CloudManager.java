/*
 * Keeps the cloud-account session in static fields and persists related data to the shared login
 * preferences, with one eagerly built instance that owns the private head-portrait directory.
 * handleLoginResult takes the token and user from the '|'-separated result and then calls
 * parseLoginResponse, which saves the phone record and fills the nested CloudLoginState.
 * getLoginStatusCode reads that state, and clearLoginState resets all of it. The other methods
 * handle the backup-reminder timestamps, the encrypted list of remembered accounts, the portrait
 * file, year-card parsing and rounded bitmaps.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorrazo.bamboo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.quote.bean.BundleTask;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndex;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;

/**
 * Nearly all state is static, so the single instance below exists mainly to hold the resolved
 * image directory and the pathAvailable flag that its file methods check first.
 */
public class CloudManager extends FileStorage {

	/**
	 * Holds the second '|' field of the login result. handleLoginResult sets it and
	 * clearLoginState sets it back to null.
	 */
	public static String serverToken = null; // 服务器端登录成功后返回信息中包含的一个唯一标识，
	public static boolean canLogin = true; // 云服务器是否可登陆
	public static boolean loginInProgress = false;
	public static int retryCount = 0;
	/**
	 * File names are appended to this value by plain concatenation. Before construction it is the
	 * relative subpath; the constructor replaces it with the path that createInternalPath returns.
	 */
	String imageDir = "/dorrazoCloudLogin/image/";
	/**
	 * When false, deleteHeadPortrait returns false, getHeadPortrait returns null and
	 * downloadHeadPortrait returns false, all without touching the file system.
	 */
	public boolean pathAvailable = false; // 数据存储路径可否访问

	/**
	 * handleLoginResult sets this from the fifth '|' field, and getSavedUser prefers it over the
	 * stored last user.
	 */
	public static String currentUser = null; // 当前用户ID

	public static String currentPassword = null; // 当前用户的密码
	public static String phoneNumber = ""; // 手机号

	public static String nickName = null; // 用户昵称
	public static int loginState = 0; // 期货圈登录界面的登录状态，0 为未登录
	public static String patternName = ""; // 期货圈登录界面登录成功的云账号名
	public static boolean needsRelogin = false;
	/**
	 * Built while the class loads, so AppInitializer.getContext() must already return a usable
	 * context the first time CloudManager is touched.
	 */
	public static CloudManager instance = new CloudManager(AppInitializer
			.getContext());

	private CloudManager(Context context) {
		// The instance initializer of imageDir runs before this body, so the relative subpath is
		// what gets resolved here.
		StoragePath SP = FileStorage.createInternalPath(context, imageDir);
		pathAvailable = SP.isSuccess();
		imageDir = SP.getPath();
	}

	/**
	 * 将服务器返回的用户登录的信息进行解析成本地对象
	 * 
	 * @param json
	 *            用户登录的JSON对象
	 * @throws JSONException
	 */
	public static void parseLoginResponse(JSONObject json) throws JSONException {
		boolean containRealNameVerify = false; // 是否需要实名认证
		// Each nested object arrives as a string holding JSON, so it is read with getString and
		// parsed again. A missing outer key keeps the default, but a present object that lacks an
		// inner field throws JSONException to the caller.
		if (json.has("isRealName")) {
			JSONObject JSONIsRealName = new JSONObject(
					json.getString("isRealName"));
			containRealNameVerify = "true".equals(JSONIsRealName
					.getString("status"));
		}
		boolean isChange = false; // 是否绑卡
		String changeStr = "";
		if (json.has("isChange")) {
			JSONObject JSONIsChange = new JSONObject(json.getString("isChange")); // 是否绑卡返回json对象
					isChange = JSONIsChange.getBoolean("status");

			changeStr = JSONIsChange.getString("message");
		}

		int loginStatusCode = 0;
		if (json.has("code")) {
			loginStatusCode = json.getInt("code");
		}

		boolean isSimStop = false;
		String simStopString = "";
		if (json.has("isSimStop")) {
			JSONObject JSONIsSimStop = new JSONObject(
					json.getString("isSimStop"));
			isSimStop = JSONIsSimStop.getBoolean("isAlert");

			simStopString = JSONIsSimStop.getString("message");
		}

		String blackStr = "";
		String redStr = "";
		String yellowStr = "";

		if (json.has("loginMsg")) {
			JSONObject JSONLoginMsg = new JSONObject(json.getString("loginMsg"));
			blackStr = JSONLoginMsg.getString("blackStr");
			redStr = JSONLoginMsg.getString("redStr");
			yellowStr = JSONLoginMsg.getString("yellowStr");
		}

		// Stores "user,phone" using the currentUser that handleLoginResult has just set; with user
		// u1 and phone 123 the saved value is "u1,123". A null loginPrefs skips the write, but the
		// static phone is still updated.
		if (json.has("phone")) {
			CloudManager.phoneNumber = json.getString("phone");
			SharedPreferences sPreferences = ServerIpSelector.loginPrefs;
			String account = currentUser + "," + json.getString("phone");
			if (sPreferences != null) {
				SharedPreferences.Editor editor = sPreferences.edit();
				editor.putString("futuresRingLastPhone", account);
				editor.apply();
			}
		}

		// 是否有云指标新权限解析
		if (AppConstants.SUPPORT_CLOUD_INDEX) {

			if (json.has("cloudIndex")) {
				JSONObject JSONLoginMsg = new JSONObject(
						json.getString("cloudIndex"));

				CloudLoginState.getInstance().setLoggedIn(
						JSONLoginMsg.getBoolean("status"));
				CloudLoginState.getInstance().setMessage(
						JSONLoginMsg.getString("message"));

				// Server code "0" is stored as loginCode 1, which is the case that
				// getLoginStatusCode checks against index details. "-1" and "-2" are kept as they
				// are, and any other code leaves the previous loginCode unchanged.
				switch (JSONLoginMsg.getString("code")) {
				case "0":
					CloudLoginState.getInstance().setLoginCode(1);
					break;
				case "-2":
					CloudLoginState.getInstance().setLoginCode(-2);
					break;
				case "-1":
					CloudLoginState.getInstance().setLoginCode(-1);
					break;
				}

			}
		}
	}

	/**
	 * 获取距离记录备份时间的天数，一周之内返回0
	 */
	public static int getBackupRemindDays(int type) {
		int days = 0;
		try {
			long currentTime = System.currentTimeMillis();
			if (type == 1) {
				long ZX_prefLong = ServerIpSelector.loginPrefs.getLong(
						"CLOUD_BACKUPS_REMIND_ZIXUAN",
						System.currentTimeMillis());
				// 1000*3600*24 is 86,400,000, which fits in an int. The long difference is divided
				// first and then cast.
				days = (int) ((currentTime - ZX_prefLong) / (1000 * 3600 * 24)); // 单位计算 --天
			} else if (type == 2) {
				long SET_prefLong = ServerIpSelector.loginPrefs.getLong(
						"CLOUD_BACKUPS_REMIND_SETTING",
						System.currentTimeMillis());
				days = (int) ((currentTime - SET_prefLong) / (1000 * 3600 * 24)); // 单位计算 --天
			} else if (type == 3) {
				long WARNING_prefLong = ServerIpSelector.loginPrefs.getLong(
						"CLOUD_BACKUPS_REMIND_WARNING",
						System.currentTimeMillis());
				days = (int) ((currentTime - WARNING_prefLong) / (1000 * 3600 * 24)); // 单位计算 --天
			} else if (type == 4) {
				long DRAWLINE_prefLong = ServerIpSelector.loginPrefs.getLong("CLOUD_BACKUPS_REMIND_DRAWLINE", System.currentTimeMillis());
				days = (int) ((currentTime - DRAWLINE_prefLong) / (1000 * 3600 * 24)); // 单位计算 --天
			} else if (type == 5) {
				long NEWS_prefLong = ServerIpSelector.loginPrefs.getLong("CLOUD_BACKUPS_REMIND_NEWS", System.currentTimeMillis());
				days = (int) ((currentTime - NEWS_prefLong) / (1000 * 3600 * 24)); // 单位计算 --天
			}
			if (days < 7) { // 一周之内都不提示
				days = 0;
			}

		} catch (Exception e) {
			AppUtils.logConcatObject("获取云备份天数异常 = ", e, "Web", "Cloud");
			return 0;
		}

		return days;
	}

	/**
	 * 记录首次备份
	 */
	public static void setRemindFlag(int type, boolean state) {
		// With state true, the time is written only if no timestamp exists yet, so later calls
		// never restart the reminder clock. With state false, the key is removed, and the next
		// true records a new start. One apply at the end commits whichever branch ran; a type
		// outside 1 to 5 commits an empty edit.
		try {
			SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
			if (type == 1) {
				if (state) {
					if (!ServerIpSelector.loginPrefs.contains(
									"CLOUD_BACKUPS_REMIND_ZIXUAN")) {
						editor.putLong("CLOUD_BACKUPS_REMIND_ZIXUAN",
								System.currentTimeMillis());
						AppLogger.enqueueLog("Web", "Cloud", "记录自选合约云存储备份时间");
					}
				} else {
					editor.remove("CLOUD_BACKUPS_REMIND_ZIXUAN");
					AppLogger.enqueueLog("Web", "Cloud", "清空自选合约云存储备份时间");
				}
			}else if (type == 2) {
				if (state) {
					if (!ServerIpSelector.loginPrefs.contains(
							"CLOUD_BACKUPS_REMIND_SETTING")) {
						editor.putLong("CLOUD_BACKUPS_REMIND_SETTING",
								System.currentTimeMillis());
						AppLogger.enqueueLog("Web", "Cloud", "记录系统设置云存储备份时间");
					}
				} else {
					editor.remove("CLOUD_BACKUPS_REMIND_SETTING");
					AppLogger.enqueueLog("Web", "Cloud", "清空系统设置云存储备份时间");
				}
				
			}else if (type == 3) {
				if (state) {
					if (!ServerIpSelector.loginPrefs.contains(
							"CLOUD_BACKUPS_REMIND_WARNING")) {
						editor.putLong("CLOUD_BACKUPS_REMIND_WARNING",
								System.currentTimeMillis());
						AppLogger.enqueueLog("Web", "Cloud", "记录价格预警云存储备份时间");
					}
				} else {
					editor.remove("CLOUD_BACKUPS_REMIND_WARNING");
					AppLogger.enqueueLog("Web", "Cloud", "清空价格预警云存储备份时间");
				}
				
			}else if (type == 4) {
				if (state) {
					if (!ServerIpSelector.loginPrefs.contains(
							"CLOUD_BACKUPS_REMIND_DRAWLINE")) {
						editor.putLong("CLOUD_BACKUPS_REMIND_DRAWLINE",
								System.currentTimeMillis());
						AppLogger.enqueueLog("Web", "Cloud", "记录同步画线备份时间");
					}
				} else {
					editor.remove("CLOUD_BACKUPS_REMIND_DRAWLINE");
					AppLogger.enqueueLog("Web", "Cloud", "清空同步画线备份时间");
				}
				
			}else if (type == 5) {
				if (state) {
					if (!ServerIpSelector.loginPrefs.contains(
							"CLOUD_BACKUPS_REMIND_NEWS")) {
						editor.putLong("CLOUD_BACKUPS_REMIND_NEWS",
								System.currentTimeMillis());
						AppLogger.enqueueLog("Web", "Cloud", "记录同步资讯备份时间");
					}
				} else {
					editor.remove("CLOUD_BACKUPS_REMIND_NEWS");
					AppLogger.enqueueLog("Web", "Cloud", "清空同步资讯备份时间");
				}
				
			}
			editor.apply();
		} catch (Exception e) {
			AppUtils.logConcatObject("设置云备份天数异常 = ", e, "Web", "Cloud");
		}
	}

	/**
	 * Returns true when there is no portrait file to delete. Returns false only when the path is
	 * unavailable or File.delete fails.
	 */
	public Boolean deleteHeadPortrait() {
		if (!pathAvailable)
			return false;
		File f = new File(AppUtils.concat(new StringBuilder(), imageDir,
				"person_head_portrait"));
		if (f.exists()) {
			return f.delete();
		} else {
			return true;
		}
	}


	/**
	 * 根据云指标登录状态及指标信息返回状态码(0~6)
	 */
	public static int getLoginStatusCode(String type) {
		switch (CloudLoginState.getInstance().getLoginCode()) {
		case 1: {
			CloudIndex cloudIndex = CloudIndexManager.getInstance().getIndex(
					type);
			if (cloudIndex != null) {
				long infoExpirationTime = cloudIndex.getValidPeriod();
				if (cloudIndex.getNotFound() == 1) {
					return 4;
				} else if (infoExpirationTime > 0
						&& infoExpirationTime + 24 * 60
								* 60 < System.currentTimeMillis() / 1000) {
					return 5;
				} else {
					if (!cloudIndex.hasViewPermission()) {
						return 6;
					}
				}
			}
			return 0;
		}
		case -2:
			return 3;
		case 0:
			return 1;
		case -1:
			return 2;

		}
		return 0;
	}
	
	/**
	 * 解析登录返回结果
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public static void handleLoginResult(JSONObject json) throws JSONException {
		String result = json.getString("result");
		// String.split drops trailing empty fields. "a|T1|b|c| nick " yields the token T1 and the
		// user "nick", but "a|T1|b|c|" has only four fields, so currentUser stays unchanged. Fewer
		// than two fields leaves the old token in place.
		String[] results = result.split("\\|");
		if (results.length >= 2) {
			serverToken = result.split("\\|")[1];
		}
		// 如果结果中有用户昵称，则需要保存到本地对象中
		if (results.length >= 5) {
			String nickName2 = result.split("\\|")[4];
			nickName2 = nickName2.trim();
			if (nickName2 != null && !nickName2.isEmpty()) {
				needsRelogin = false;
				SelfEditedIndexManager.getInstance().resubscribe();
				SelfEditedIndexManager.isNotice = false;
				currentUser = nickName2;
			}
		}
		// 开始解析登录返回的信息
		parseLoginResponse(json);
	}

	// 发送HTTP广播事件
	final void postHttpBroadcast() {
		// Any subscriber on the default EventBus receives the task. Its action string is the
		// shared ACTION_PREFIX followed by ACTION_HTTPBROADCAST.
		BundleTask tBundleTask = new BundleTask(
				AppUtils.concat(new StringBuilder(), AppConstants.ACTION_PREFIX,
						"ACTION_HTTPBROADCAST"),
				12);
		EventBus.getDefault().post(tBundleTask);

	}

	/**
	 * Restores every static session field to its initial value, so a later handleLoginResult
	 * starts from a clean state.
	 */
	public static void clearLoginState() {
		loginInProgress = false;
		serverToken = null;
		needsRelogin = false;
		SelfEditedIndexManager.getInstance().resubscribe();
		SelfEditedIndexManager.isNotice = false;
		currentUser = null;
		currentPassword = null;
		phoneNumber = "";
		SharedPreferences sPreferences = ServerIpSelector.loginPrefs;
		// phoneNumber was cleared just above, so the saved last-phone entry is overwritten with an
		// empty string.
		String account = phoneNumber;
		if (sPreferences != null) {
			SharedPreferences.Editor editor = sPreferences.edit();
			editor.putString("futuresRingLastPhone", account);
			editor.apply();
		}
		nickName = null;
		// Discards the singleton so the next getInstance builds a fresh one with loginCode 0.
		// After that, getLoginStatusCode returns 1 until a new login is parsed.
		CloudLoginState.getInstance().reset();
		YearCardCache.loaded = false;
		canLogin = true;
	}

	final void startHeadUpload(String userName) {
		new AccessCheckTask(this, userName).start();
	}

	/**
	 * 从本地保存的账号列表中删除指定账号
	 */
	public static void removeSavedAccount(String userName) {
		ArrayList<String> accounts = new ArrayList<>();
		SharedPreferences sPreferences = ServerIpSelector.loginPrefs;
		String allUser;
		if (sPreferences != null) {
			allUser = TradeUtils.decryptAccountInfo(sPreferences.getString(
					"futuresRingLoginRemember", ""));
		} else {
			allUser = "";
		}
		if (!allUser.equals("")) {
			Collections.addAll(accounts, allUser.split("\\|"));
		}
		for (int i = 0; i < accounts.size(); i++) {
			if (userName.equals(accounts.get(i).split(",")[0])) {
				accounts.remove(i);
				break;
			}
		}
		if (accounts.size() > 0) {
			StringBuilder builder = new StringBuilder(accounts.get(0));
			for (int i = 1; i < accounts.size(); i++) {
				builder.append("|");
				builder.append(accounts.get(i));
			}
			SharedPreferences preferences = ServerIpSelector.loginPrefs;
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("futuresRingLoginRemember",
						TradeUtils.encryptAccount(builder.toString()));
				editor.apply();
			}
		} else {
			SharedPreferences preferences = ServerIpSelector.loginPrefs;
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				// An empty list is stored as a plain empty string, not passed through
				// encryptAccount.
				editor.putString("futuresRingLoginRemember", "");
				editor.apply();
			}
		}
	}

	public void startHeadDownload(String userName) {
		new UserInfoTask(this, userName).start();
	}

	/**
	 * Returns null when the path is unavailable, the file is missing, or decoding fails.
	 */
	public Bitmap getHeadPortrait() {
		if (!pathAvailable) {
			AppLogger.enqueueLog("Other", "Cloud",
					"读取个人中心头像报错，没有取到系统路径");
			return null;
		}
		String path = AppUtils.concat(new StringBuilder(), imageDir,
				"person_head_portrait");
		Bitmap bitmap = null;
		if (AppUtils.fileExists(path)) {
			try {
				bitmap = BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError e) {
				// 内存不足时，重新再进行一次等比例压缩处理
				int expectWidth = 720;
				int expectHeight = 1280;
				int minLen = Math.min(expectWidth, expectHeight);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);

				int l = 921600; // 720*1280
				double possibleWidth = options.outWidth;
				double possibleHeight = options.outHeight;

				// For 3000x4000, sqrt(12,000,000 / 921,600) ≈ 3.61, which rounds up to 4. The side
				// ratio is min(floor(3000/720), floor(4000/720)) = 4, which also gives 4, so the
				// image decodes at 750x1000.
				int sampleSize = (int) Math.ceil(Math
						.sqrt(possibleWidth * possibleHeight / l));
				int sideSampleSize;
				if (minLen == -1) {
					sideSampleSize = 128;
				} else {
					sideSampleSize = (int) Math.min(
							Math.floor(possibleWidth / minLen),
							Math.floor(possibleHeight / minLen));
				}
				if (sideSampleSize >= sampleSize && minLen != -1) {
					sampleSize = sideSampleSize;
				}
				int roundedSize;
				// Sizes up to 8 round up to a power of two, so 3 becomes 4. Larger sizes round up
				// to a multiple of 8, so 10 becomes 16.
				if (sampleSize <= 8) {
					roundedSize = 1;
					while (roundedSize < sampleSize) {
						roundedSize <<= 1;
					}
				} else {
					roundedSize = ((sampleSize + 7) / 8) * 8;
				}
				options.inSampleSize = roundedSize;
				options.inJustDecodeBounds = false;
				options.inInputShareable = true;
				options.inTempStorage = new byte[100 * 1024];
				options.inPurgeable = true;
				try {
					bitmap = BitmapFactory.decodeFile(path, options);
					AppLogger.enqueueLog("Other", "Cloud",
							"读取个人中心头像报错(decodeFile): 对图片进行压缩，压缩比例："
									+ options.inSampleSize + "  ID："
									+ "person_head_portrait");
				} catch (OutOfMemoryError er) {
					AppLogger.enqueueLog(
							"Other",
							"Cloud",
							AppUtils.newBuilder("读取个人中心头像报错(decodeFile)")
									.append(er.getMessage()).toString());
					bitmap = null;
				}
			}
			// A failed decode is only logged. The file is left in place and null is returned.
			if (bitmap == null) {
				AppLogger.enqueueLog("Other", "Other",
						"读取主菜单图标报错，删除图片，下次开机重新下载  ID："
								+ "person_head_portrait");
			}
		}
		return bitmap;
	}

	/**
	 * 下载头像到临时文件，大小校验通过后保存为个人中心头像
	 */
	boolean downloadHeadPortrait(String url) {
		boolean result = false;
		if (!pathAvailable) {
			AppLogger.enqueueLog("Other", "Cloud",
					"保存个人中心头像报错，没有取到系统路径");
		} else {
			try {
				HttpConnector connector = new HttpConnector(url);
				File tempFile = null;
				HttpURLConnection connection = connector.openConnection(5000,
						null, true);
				int contentLength = connection.getContentLength();
				if (connection.getResponseCode() == 200) {
					InputStream inputStream = connection.getInputStream();
					FileOutputStream stream = null;
					try {
						File dir = new File(imageDir);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						// Writing to a separate temp file means a failed or partial download never
						// replaces the existing portrait.
						tempFile = new File(imageDir + "temp");
						if (tempFile.exists()) {
							tempFile.delete();
						}
						stream = new FileOutputStream(tempFile);
						byte[] buffer = new byte[1024];
						int total = 0;
						while (true) {
							int read = inputStream.read(buffer);
							if (read == -1) {
								break;
							}
							total += read;
							stream.write(buffer, 0, read);
						}
						stream.flush();
						// The stream is closed before the rename so all bytes are on disk. Closing
						// it again in finally has no further effect.
						stream.close();
						// When the length is unknown, getContentLength returns -1, which no byte
						// count can match, so the download is discarded.
						if (contentLength == total) {
							tempFile.renameTo(new File(imageDir
									+ "person_head_portrait"));
							SharedPreferences.Editor editor = ServerIpSelector.loginPrefs
									.edit();
							editor.putString("headName", url);
							editor.apply();
							// The return still runs the finally block, which closes the input
							// stream and disconnects.
							return true;
						}
						if (tempFile.exists()) {
							tempFile.delete();
						}
						AppLogger.enqueueLog("Other", "Cloud",
								"保存个人中心头像失败：下载图片的大小不对  下载URL："
										+ url);
						return result;
					} catch (Exception e) {
						if (tempFile != null && tempFile.exists()) {
							tempFile.delete();
						}
						AppLogger.logException("保存个人中心头像报错  下载URL：" + url
								+ "/n", e, false);
					} finally {
						if (stream != null) {
							try {
								stream.close();
							} catch (Exception ignored) {
							}
						}
						try {
							inputStream.close();
						} catch (Exception ignored) {
						}
						connection.disconnect();
					}
				} else {
					AppLogger.enqueueLog("Other", "Cloud",
							"下载个人中心头像Http创建连接失败  下载URL：" + url);
				}
			} catch (Exception e) {
				AppLogger.logException("下载个人中心头像报错  下载URL：" + url + "/n",
						e, false);
			}
		}
		return result;
	}

	/**
	 * 
	 * 获取用户昵称
	 */
	public static String getNickName() {
		String nation = "";
		try {

			if (nickName == null || "".equals(nickName)) {
				nation = ServerIpSelector.loginPrefs.getString(
						"futuresrRingNickName", "");
			} else {
				nation = nickName;
			}
		} catch (Exception e) {
			AppLogger.logException("未登录蓝海云的情况下,获取用户保存过的云账号出错！",
					e, false);
		}

		return nation;
	}

	/**
	 * 获取自己保存过的密码
	 */
	public static String getSavedPassword() {
		String password = "";
		try {
			if (currentPassword != null && !"".equals(currentPassword)) {
				password = currentPassword;
			} else {
				// 从本地获取最近一次登陆的用户帐号
				if (!"".equals(getSavedUser())) {
					String AllUser = TradeUtils
							.decryptAccountInfo(ServerIpSelector.loginPrefs
									.getString("futuresRingLoginRemember", ""));
					ArrayList<String> accounts = new ArrayList<>();
					if (!AllUser.equals("")) {
						accounts.addAll(Arrays.asList(AllUser
								.split("\\|")));
					}
					for (String string : accounts) {
						String[] accountArr = string.split(",");
						if (getSavedUser().equals(accountArr[0])) {
							password = accountArr[1];
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logException("未登录蓝海云的情况下,获取用户保存过的云账号密码出错！",
					e, false);
		}

		return password;
	}

	/**
	 * 最近一次登录的云账号和它保存过的密码
	 */
	public static String[] getLastLogin() {
		// The order is fixed: index 0 is the user and index 1 is the password.
		return new String[] { getSavedUser(), getSavedPassword() };
	}

	/**
	 * 获取自己保存过的用户帐号
	 * 
	 * @return
	 */
	public static String getSavedUser() {
		String user = "";
		try {
			if (currentUser != null && !"".equals(currentUser)) {
				user = currentUser;
			} else {
				// 从本地获取最近一次登陆的用户帐号
				String temp = TradeUtils.decryptAccountInfo(ServerIpSelector
						.loginPrefs.getString("futuresRingLastUser", ""));
				user = temp;
			}
		} catch (Exception e) {
			AppLogger.logException("未登录蓝海云的情况下,获取用户保存过的云账号出错！",
					e, false);
		}
		if (user == null) {
			user = "";
		}
		return user;
	}

	/**
	 * Lazily created shared holder that parseLoginResponse writes and getLoginStatusCode reads. A
	 * new holder starts with loginCode 0, loggedIn false and the message from a string resource.
	 */
	public static class CloudLoginState {
		private int loginCode = 0;
		private String message = null;
		private boolean loggedIn = false;

		private static CloudLoginState instance = null;


		private CloudLoginState() {
			super();
			message = AppInitializer.getContext().getString(
					R.string.selfindex_logincloud);

		}

		/**
		 * Private, but still callable from CloudManager.clearLoginState because nested classes
		 * share access. It only drops the static reference, so code that still holds the old
		 * object keeps seeing its old values.
		 */
		private void reset() {
			instance = null;
		}

		public int getLoginCode() {
			return loginCode;
		}

		public String getMessage() {
			return message;
		}

		public boolean isLoggedIn() {
			return loggedIn;
		}

		public static CloudLoginState getInstance() {
			if (instance == null) {
				instance = new CloudLoginState();
			}
			return instance;

		}

		public void setLoggedIn(boolean loggedIn) {
			this.loggedIn = loggedIn;
		}

		public void setLoginCode(int loginCode) {
			this.loginCode = loginCode;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}

	/**
	 * 用户年卡信息的缓存类
	 * */
	public static class YearCardCache {
		/**
		 * 用户年卡的信息
		 * */
		public static List<Map<String, Object>> yearCards = new ArrayList<>();
		public static boolean loaded = false;
	}

	/**
	 * 根据返回的JSON数据获取用户年卡信息
	 * */
	public static List<Map<String, Object>> parseYearCards(JSONObject result) {
		try {
			JSONObject jsonRes = new JSONObject(result.getString("reYearCard"));
			JSONObject data = new JSONObject(jsonRes.getString("data"));
			JSONArray dataJSON = data.getJSONArray("list");
			YearCardCache.yearCards.clear();
			String s = String.valueOf(dataJSON.length());
			if (dataJSON.length() > 0) {
				for (int i = 0; i < dataJSON.length(); i++) {
					JSONObject jo2 = dataJSON.getJSONObject(i);
					// 封装数据
					Map<String, Object> card = new HashMap<String, Object>();
					card.put("time", jo2.get("Enddate"));
					// 绑定的账号 卡号
					card.put("account", jo2.get("mzjzh"));
					// 可绑定的设备数
					card.put("bindingTimes", jo2.get("bindnum"));
					// 卡状态
					card.put("cardType", jo2.get("cardtype"));
					// 卡唯一标识
					card.put("cardId", jo2.get("cardid"));
					// 期货公司名
					card.put("comName", jo2.get("qhgsmc"));
					YearCardCache.yearCards.add(card);
				}
			}
		} catch (JSONException e) {
			AppLogger.logException("根据返回的JSON数据获取用户年卡信息,解析WEB端传来数据时出错!",
					e, false);
		}
		return YearCardCache.yearCards;
	}

	/**
	 * Returns a new_width-square copy cropped from the center and masked to rounded corners. The
	 * bitmap it draws from is recycled: the caller's own bitmap when it is not scaled, or the
	 * scaled copy otherwise. A null bitmap or a width of 0 or less returns null.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int new_width,
			int radius) {
		Bitmap output;
		if (bitmap == null || new_width <= 0) {
			return null;
		}
		
		// When both sides exceed new_width, the short side is scaled to new_width. For example,
		// 400x300 at 100 becomes 133x100. Otherwise the square shrinks to the shorter side and the
		// radius is clamped to it.
		if (bitmap.getWidth() > new_width && bitmap.getHeight() > new_width) {
			// 若图片尺寸比设定的大，则按比例缩小它。

			if (bitmap.getWidth() > bitmap.getHeight()) {
				// 若图片宽度大于高度，缩放成 (new_width * bitmap.getWidth() /
				// bitmap.getHeight()) * new_width
				bitmap = Bitmap.createScaledBitmap(bitmap,
						(int) (1.0f * new_width * bitmap.getWidth()
								/ bitmap.getHeight()), new_width, false);
			} else {
				// 否则缩放成 new_width * (new_width *
				// bitmap.getHeight() / bitmap.getWidth())
				bitmap = Bitmap.createScaledBitmap(bitmap, new_width,
						(int) (1.0f * new_width * bitmap.getHeight()
								/ bitmap.getWidth()), false);
			}
		} else {
			// 较小的边作为方形边
			if (bitmap.getWidth() > bitmap.getHeight()) {
				new_width = bitmap.getHeight();
			} else {
				new_width = bitmap.getWidth();
			}

			//圆角半径比最小边大，使用最小边的宽度作为圆角半径
			if (radius > new_width) {
				radius = new_width;
			}

		}
		// 绘制底图
		output = Bitmap.createBitmap(new_width, new_width, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output); // 以output生成的画布
		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, new_width, new_width);
		final float roundPx = radius;
		// Clears the canvas to transparent so the area outside the mask stays transparent.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color); // 取一个颜色，让我们得到不透明的区域
		paint.setAntiAlias(true); // 消除锯齿
		paint.setFilterBitmap(true);
		paint.setDither(true);

		if (radius <= 0) {
			// 正方形，没有弧度
			canvas.drawRect(new Rect(0, 0, new_width, new_width), paint);
		} else {
			// 带有弧度的正方形
			canvas.drawRoundRect(
					new RectF(0f, 0f, (float) new_width, (float) new_width),
					roundPx, roundPx, paint); // 圆角方形
		}
		// SRC_IN keeps bitmap pixels only where the opaque white mask was drawn, which produces
		// the rounded corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		Rect destRect = new Rect();
		// The source rectangle is centered on the longer side. For 133x100 with side 100, it spans
		// x from 16 to 116.
		if (bitmap.getWidth() >= bitmap.getHeight()) {
			// bitmap 做裁剪
			destRect.set(
					(bitmap.getWidth() - new_width) / 2,
					0,
					(bitmap.getWidth() + new_width) / 2,
					new_width);
		} else {
			destRect.set(0, (bitmap.getHeight() - new_width) / 2, new_width,
					(bitmap.getHeight() + new_width) / 2);
		}
		canvas.drawBitmap(bitmap, destRect, rect, paint);
		bitmap.recycle();
		return output;
	}
}
