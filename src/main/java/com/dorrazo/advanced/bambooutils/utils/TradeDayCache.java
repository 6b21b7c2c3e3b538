/*
 * Loads and stores trading-day schedules for six exchanges, keyed by contract, in static maps
 * shared by the whole app. saveReceivedFile writes received bytes to a temp file; on the last
 * chunk it copies that file to the given name, and loadTradeDayFile then parses the exchange's
 * binary .dat file, fills the matching map and writes a JSON copy. loadAllFromJson rebuilds the
 * six maps from those JSON copies, and both loaders fall back to the bundled asset .dat when a
 * stored file fails to parse. The tradeDayFileName field is reassigned by every method before use,
 * so these calls share that instance state.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.communication.market.struct.TradeDayBean;
import com.dorrazo.advanced.communication.market.struct.TradeDayContractBean;
import com.dorrazo.advanced.communication.market.struct.TradeDayTimeBean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.common.core.DataUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

public class TradeDayCache extends JsonFileStore {

	/**
	 * Holds only a relative folder name until the constructor replaces it with the full internal
	 * storage path.
	 */
	private String tradeDayDir = "/tradeDay/";

	/**
	 * Scratch slot: each loader and getVersion sets it to the current exchange's JSON file name
	 * before reading or writing.
	 */
	private String tradeDayFileName = "tradeDay.json";

	/**
	 * Exchange codes walked by loadAllFromJson; loadTradeDayFile maps them to the market ids used
	 * in keys and getTradeDayMap (11→2, 12→3, 13→4, 14→5, 15→47, 17→30).
	 */
	public static final int[] exchangeCodes = { 11, 12, 13, 14, 15, 17 };// 交易所市场代号

	/**
	 * Like the five maps below, keys are "marketId,contractCode", for example "2,4660", and values
	 * are that contract's time ranges; the loaders clear a map before refilling it.
	 */
	public static HashMap<String, ArrayList<TradeDayTimeBean>> czceTradeDays = new HashMap<String, ArrayList<TradeDayTimeBean>>();// 交易日数据

	public static HashMap<String, ArrayList<TradeDayTimeBean>> dceTradeDays = new HashMap<String, ArrayList<TradeDayTimeBean>>();// 交易日数据

	public static HashMap<String, ArrayList<TradeDayTimeBean>> shfeTradeDays = new HashMap<String, ArrayList<TradeDayTimeBean>>();// 交易日数据

	public static HashMap<String, ArrayList<TradeDayTimeBean>> shmeTradeDays = new HashMap<String, ArrayList<TradeDayTimeBean>>();// 交易日数据

	public static HashMap<String, ArrayList<TradeDayTimeBean>> cffexTradeDays = new HashMap<String, ArrayList<TradeDayTimeBean>>();// 交易日数据

	public static HashMap<String, ArrayList<TradeDayTimeBean>> ineTradeDays = new HashMap<String, ArrayList<TradeDayTimeBean>>();// 交易日数据

	private static TradeDayCache instance = null;

	/**
	 * Creates the instance lazily with the first context passed; later contexts are ignored.
	 */
	public static TradeDayCache getInstance(Context context) {
		if (instance == null)
			instance = new TradeDayCache(context);
		return instance;
	}

	/**
	 * Every file operation below reads and writes inside the directory resolved here.
	 */
	public TradeDayCache(Context context) {
		tradeDayDir = FileStorage.createInternalPath(context, tradeDayDir).getPath();

		if (tradeDayDir == null) {
			AppLogger.enqueueLog("Other", "Other", "tradeDayFile取到的系统路径不正确");
		}
	}

	/**
	 * 交易所交易日map
	 */
	public static HashMap<String, ArrayList<TradeDayTimeBean>> getTradeDayMap(int exchange) {
		// Takes the market id used in keys (for example 4), not the exchange code from
		// exchangeCodes (13); any other value returns null.
		switch (exchange) {
		case 4:// 上期所
			return shfeTradeDays;
		case 47:// 中金所
			return cffexTradeDays;
		case 3:// 大商所
			return dceTradeDays;
		case 30:
			return ineTradeDays;
		case 5:
			return shmeTradeDays;
		case 2:// 郑商所
			return czceTradeDays;
		}
		return null;
	}

	/**
	 * 保存交易日数据文件
	 */
	public void saveReceivedFile(Context context, byte[] bytes, String yxzqFileName, String version, boolean receiveDone,
			int exchangeId) {
		final String tmpName = ServerIpSelector.buildFileName(yxzqFileName, "Temp.dat");
		try {

			// Write errors are only logged, so the receiveDone step below still runs.
			FileOutputStream output = openOutputStream(tradeDayDir, tmpName, 0x8000);
			output.write(bytes);
			output.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AppLogger.logException("保存TradeDay.dat报错:" + yxzqFileName, e, false);
		} catch (IOException e) {
			e.printStackTrace();
			AppLogger.logException("保存TradeDay.dat报错:" + yxzqFileName, e, false);
		}

		// Only on the last chunk: delete the old file, copy the temp file to the final name,
		// delete the temp file, then parse the result.
		if (receiveDone) {

			AppUtils.logConcatTags("接收文件结束...", tmpName, "Other", "Other");

			try {
				deleteFile(tradeDayDir, yxzqFileName);

				FileInputStream input = openInputStream(tradeDayDir, tmpName);
				FileOutputStream output = openOutputStream(tradeDayDir, yxzqFileName, 0);

				try {
					// The copy relies on available() and a single read returning the whole temp
					// file.
					byte[] buff = new byte[input.available()];
					input.read(buff);
					output.write(buff);
				} finally {
					input.close();
					output.close();
				}

				deleteFile(tradeDayDir, tmpName);

				// Parses the exchange's fixed .dat name chosen from exchangeId and tags it with
				// the received version; any exception in this block is only printed.
				loadTradeDayFile(context, version, false, exchangeId);// 下载完更换文件

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取接收到的dat，并更新后转换为json文件，取代之前的tradeDay.json，并加入到交易日数据Map中
	 */
	@SuppressWarnings("resource")
	private void loadTradeDayFile(Context context, String version, boolean isAssets,int exchangeId) {
		String strFileName = "";
		InputStream in = null;
		try {

			TradeDayBean bean = null;
			ArrayList<TradeDayContractBean> contractBeans = null;
			int marketId = 0;// 合约键值中的市场代号
			// Picks the market id and file names and empties the exchange's map first; an unknown
			// code leaves the file name empty and marketId 0.
			switch (exchangeId) {
			case 11:// 郑州
				marketId = 2;
				tradeDayFileName = "tradeDay_CZCE.json";
				czceTradeDays.clear();
				strFileName = "tradeDay_CZCE.dat";
				break;
			case 12:// 大连
				marketId = 3;
				tradeDayFileName = "tradeDay_DCE.json";
				dceTradeDays.clear();
				strFileName = "tradeDay_DCE.dat";
				break;
			case 13:// 上海
				marketId = 4;
				tradeDayFileName = "tradeDay_SHFE.json";
				shfeTradeDays.clear();
				strFileName = "tradeDay_SHFE.dat";
				break;
			case 14:
				marketId = 5;
				tradeDayFileName = "tradeDay_SHME.json";
				shmeTradeDays.clear();
				strFileName = "tradeDay_SHME.dat";
				break;
			case 15:// 中金
				marketId = 47;
				tradeDayFileName = "tradeDay_CFFEX.json";
				cffexTradeDays.clear();
				strFileName = "tradeDay_CFFEX.dat";
				break;
			case 17:
				marketId = 30;
				tradeDayFileName = "tradeDay_INE.json";
				ineTradeDays.clear();
				strFileName = "tradeDay_INE.dat";
				break;
			}

			// isAssets reads the bundled copy under configs/ in the app assets; otherwise it reads
			// the downloaded file from tradeDayDir.
			if (isAssets) {
				in = context.getResources().getAssets().open("configs/" + strFileName);
			} else {
				in = new FileInputStream(tradeDayDir + strFileName);
			}
			// Layout: a contract count, then for each contract an int range count, a two-byte
			// contract code and that many start, start-trade and end ints.
			int fileLen = DataUtils.readInt(in);// 先读文件总长度

			bean = new TradeDayBean();
			bean.setVersion(version);

			contractBeans = new ArrayList<TradeDayContractBean>();
			for (int j = 0; j < fileLen; j++) {
				int per = DataUtils.readInt(in);
				int l = in.read();
				int h = in.read();
				// Low byte first: bytes 0x34 then 0x12 give k = 18*256 + 52 = 4660, so market 2
				// yields key "2,4660".
				int k = h * 256 + l;
				String key = marketId + "," + k;
				TradeDayContractBean contractBean = new TradeDayContractBean();
				contractBean.setKey(key);

				ArrayList<TradeDayTimeBean> strBuffTimeBeans = new ArrayList<TradeDayTimeBean>();
				for (int i = 1; i < per + 1; i++) {
					TradeDayTimeBean timeBean = new TradeDayTimeBean();
					int startTime = DataUtils.readInt(in);
					int startTradeTime = DataUtils.readInt(in);
					int endTime = DataUtils.readInt(in);

					timeBean.setStartTime(startTime);
					timeBean.setStartTradeTime(startTradeTime);
					timeBean.setEndTime(endTime);
					strBuffTimeBeans.add(timeBean);
				}
				// Contracts with zero ranges are left out of both the map and the JSON copy.
				if (per > 0) {
					contractBean.setBeanList(strBuffTimeBeans);
					contractBeans.add(contractBean);

					switch (exchangeId) {
					case 11:
						czceTradeDays.put(key, strBuffTimeBeans);
						break;
					case 12:
						dceTradeDays.put(key, strBuffTimeBeans);
						break;
					case 13:
						shfeTradeDays.put(key, strBuffTimeBeans);
						break;
					case 14:
						shmeTradeDays.put(key, strBuffTimeBeans);
						break;
					case 15:
						cffexTradeDays.put(key, strBuffTimeBeans);
						break;
					case 17:
						ineTradeDays.put(key, strBuffTimeBeans);
						break;
					}
				}
			}
			in.close();

			// The JSON copy lets loadAllFromJson rebuild the maps and getVersion read the version
			// without parsing the .dat again.
			bean.setContractList(contractBeans);
			String str = JSON.toJSONString(bean);
			FileOutputStream out = null;
			try {
				out = openOutputStream(tradeDayDir, tradeDayFileName, 0);
				out.write(str.getBytes("utf-8"));
			} catch (Exception e1) {
				AppLogger.logException("保存" + tradeDayFileName + "文件错误", e1, true);
			} finally {
				try {
					out.close();
				} catch (Exception e) {
					AppLogger.logException("保存" + tradeDayFileName + "文件错误", e, true);
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
			// A failed downloaded file is deleted and reloaded once from the bundled asset with
			// that exchange's default version; an asset failure is only logged, so the recursion
			// stops there. The retry clears the map again, dropping entries added before the
			// failure.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (!isAssets) {
				deleteFile(tradeDayDir, strFileName);
				switch (exchangeId) {
				case 11:
					loadTradeDayFile(context, "1.0.0.156", true, exchangeId);// 郑州
					break;
				case 12:
					loadTradeDayFile(context, "1.0.0.150", true, exchangeId);// 大商所

					break;
				case 13:
					loadTradeDayFile(context, "1.0.0.58", true, exchangeId);// 上期所

					break;
				case 14:
					loadTradeDayFile(context, "1.0.0.156", true, exchangeId);

					break;
				case 15:
					loadTradeDayFile(context, "1.0.0.60", true, exchangeId);// 中金

					break;
				case 17:
					loadTradeDayFile(context, "1.0.0.39", true, exchangeId);

					break;
				default:
					loadTradeDayFile(context, "", true, exchangeId);
					break;
				}
			}
			AppLogger.logException("读取" + strFileName + "文件内容错误", err, true);
		}

	}

	/**
	 * 加载交易所交易日
	 */
	public void loadAllFromJson(Context context, boolean isAssets) {
		String strFileName = "";
		String defaultVersion = "";
		// Each exchange is handled on its own, so a failure only triggers the fallback for that
		// exchange and the loop carries on.
		for (int exchangeId : exchangeCodes) {
			switch (exchangeId) {
			case 11:// 郑州
				tradeDayFileName = "tradeDay_CZCE.json";
				czceTradeDays.clear();
				strFileName = "tradeDay_CZCE.dat";
				defaultVersion = "1.0.0.156";
				break;
			case 12:// 大连
				tradeDayFileName = "tradeDay_DCE.json";
				dceTradeDays.clear();
				strFileName = "tradeDay_DCE.dat";
				defaultVersion = "1.0.0.150";
				break;
			case 13:// 上海
				tradeDayFileName = "tradeDay_SHFE.json";
				shfeTradeDays.clear();
				strFileName = "tradeDay_SHFE.dat";
				defaultVersion = "1.0.0.58";
				break;
			case 14:
				tradeDayFileName = "tradeDay_SHME.json";
				shmeTradeDays.clear();
				strFileName = "tradeDay_SHME.dat";
				defaultVersion = "1.0.0.156";
				break;
			case 15:// 中金
				tradeDayFileName = "tradeDay_CFFEX.json";
				cffexTradeDays.clear();
				strFileName = "tradeDay_CFFEX.dat";
				defaultVersion = "1.0.0.60";
				break;
			case 17:
				tradeDayFileName = "tradeDay_INE.json";
				ineTradeDays.clear();
				strFileName = "tradeDay_INE.dat";
				defaultVersion = "1.0.0.39";
				break;
			default:
				strFileName = "";
				defaultVersion = "";
				break;
			}
			TradeDayBean bean = null;
			try {
				// Reads the JSON copy written by loadTradeDayFile; its stored version is not used
				// here.
				String str = readText(tradeDayDir, tradeDayFileName, false);
				bean = JSON.parseObject(str, TradeDayBean.class);
				// An unusable copy, or any exception below, makes a non-asset load delete both
				// files and rebuild from the bundled .dat; with isAssets true the map stays empty
				// or partly filled.
				if (bean == null || bean.getContractList() == null) {
					if (!isAssets) {
						deleteFile(tradeDayDir, strFileName);
						deleteFile(tradeDayDir, tradeDayFileName);
						loadTradeDayFile(context, defaultVersion, true, exchangeId);
					}
				} else {
					ArrayList<TradeDayContractBean> contractBeans = bean.getContractList();
					for (TradeDayContractBean contractBean : contractBeans) {

						String key = contractBean.getKey();
						ArrayList<TradeDayTimeBean> timeBeans = null;
						// Contracts without a range list are skipped.
						if (contractBean.getBeanList() != null) {
							timeBeans = contractBean.getBeanList();

							switch (exchangeId) {
							case 11:
								czceTradeDays.put(key, timeBeans);
								break;
							case 12:
								dceTradeDays.put(key, timeBeans);
								break;
							case 13:
								shfeTradeDays.put(key, timeBeans);
								break;
							case 14:
								shmeTradeDays.put(key, timeBeans);
								break;
							case 15:
								cffexTradeDays.put(key, timeBeans);
								break;
							case 17:
								ineTradeDays.put(key, timeBeans);
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				if (!isAssets) {
					deleteFile(tradeDayDir, strFileName);
					deleteFile(tradeDayDir, tradeDayFileName);
					loadTradeDayFile(context, defaultVersion, true, exchangeId);
				}
				AppUtils.logError(AppUtils.builderOf("读取"), tradeDayFileName, "文件内容错误", e, true);
			}

		}
	}

	/**
	 * Returns the version stored in the exchange's JSON copy, or its built-in default when no copy
	 * loads; a missing version key throws, is caught, and the default is kept. For a code outside
	 * exchangeCodes tradeDayFileName keeps the previous call's value, so that file's version may
	 * come back.
	 */
	public String getVersion(int exchangeId) {
		String defaultVersion = "1.0.0.156";
		try {
			switch (exchangeId) {
			case 11:// 郑州
				tradeDayFileName = "tradeDay_CZCE.json";
				defaultVersion = "1.0.0.156";
				break;
			case 12:// 大连
				tradeDayFileName = "tradeDay_DCE.json";
				defaultVersion = "1.0.0.150";
				break;
			case 13:// 上海
				tradeDayFileName = "tradeDay_SHFE.json";
				defaultVersion = "1.0.0.58";
				break;
			case 14:
				tradeDayFileName = "tradeDay_SHME.json";
				defaultVersion = "1.0.0.156";
				break;
			case 15:// 中金
				tradeDayFileName = "tradeDay_CFFEX.json";
				defaultVersion = "1.0.0.60";
				break;
			case 17:
				tradeDayFileName = "tradeDay_INE.json";
				defaultVersion = "1.0.0.39";
				break;
			default:
				defaultVersion = "";
				break;
			}
			JSONObject job = loadJson(tradeDayDir, tradeDayFileName, false);
			if (job != null) {
				defaultVersion = job.getString("version");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultVersion;
	}

	public void deleteFile(String fileName) {
		deleteFile(tradeDayDir, fileName);
	}

}
