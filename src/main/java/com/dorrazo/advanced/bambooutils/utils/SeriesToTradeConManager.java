/*
 * Turns the series-to-contract table, delivered as an INI file, into a JSON cache and a static
 * in-memory map from series key to a sorted list of SeriesToTradeConBean. A download arrives in
 * packets through writeSeriesFile, which appends them to a temp file and, on the final packet,
 * replaces the stored INI. readSeriesIni then parses that INI, fills seriesBeans and writes
 * SeriesToTradeCon.json stamped with the given file version. loadSeriesFromJson refills the map
 * from that JSON later, and its failure paths fall back once to the INI bundled in the app assets.
 * getFileVersion reports the version stamped in the JSON.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.dorrazo.advanced.communication.market.struct.SeriesToTradeConBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

public class SeriesToTradeConManager extends JsonFileStore{

	// 主连合约列表
    public static Map<String, ArrayList<SeriesToTradeConBean>> seriesBeans = new HashMap<String, ArrayList<SeriesToTradeConBean>>();
	/**
	 * Created lazily by getInstance on its first call and kept from then on.
	 */
	private static SeriesToTradeConManager instance;

	/**
	 * Name of the JSON cache in the app files directory, written by readSeriesIni and read by
	 * getFileVersion and loadSeriesFromJson.
	 */
	private String fileName = "SeriesToTradeCon.json";

	public static SeriesToTradeConManager getInstance(){
		if(instance == null){
			instance = new SeriesToTradeConManager();
		}
		return instance;
	}
	
	/**
	 * 获取主连合约文件当前的版本
	 */
	public String getFileVersion(){
		// Returned when the JSON is missing, lacks FileVersion or fails to load, so a failure
		// never reaches the caller.
		String version = "1.0.1.1739";
		try {
			JSONObject seriesObj = loadJson(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator, fileName, false);
			if(seriesObj!=null) {
				version = seriesObj.getString("FileVersion");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * isLocalFile here marks the final packet; a failed write clears the config flag but does not
	 * skip the final-packet step.
	 */
	public void writeSeriesFile(Context context, byte[] packetBuffer, String fileName, String fileVersion, boolean isLocalFile) {
		String tempFileAndSeriesName = ServerIpSelector.buildFileName(fileName, "Temp.ini");
		try {
			// MODE_APPEND makes successive packets accumulate in one temp file, so its content is
			// the packets in call order.
			FileOutputStream fileOutputStream = context.openFileOutput(tempFileAndSeriesName,Context.MODE_APPEND);
			try {
				fileOutputStream.write(packetBuffer);
			} finally {
				fileOutputStream.close();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("保存SeriesToTradeCon.ini报错:" + fileName, e1, false);
		} catch (IOException e) {
			e.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("保存SeriesToTradeCon.ini报错:" + fileName, e, false);
		}
		if (isLocalFile) {				//全部文件已下载保存成功后再修改
			AppUtils.logConcatTags("接收文件结束...", tempFileAndSeriesName, "Quote", "Other");
			try {
				// Replaces the stored file with the whole temp file: available() sizes the buffer
				// and one read fills it, then the temp file is removed.
				ServerIpSelector.deleteConfigFile(context, fileName);
				FileInputStream fis = context.openFileInput(tempFileAndSeriesName);
				try {
					FileOutputStream fos = context.openFileOutput(fileName, 0);
					try {
						byte[] buffer = new byte[fis.available()];
						fis.read(buffer);
						fos.write(buffer);
					} finally {
						fos.close();
					}
				} finally {
					fis.close();
				}
				ServerIpSelector.deleteConfigFile(context, tempFileAndSeriesName);
				// Parses the downloaded INI rather than the asset and stamps fileVersion into the
				// JSON; the flag turns true only if this whole step ran without exception.
				readSeriesIni(context, fileVersion, false);
				ServerIpSelector.updateConfigIpFlag(true);
			} catch (Exception e) {
				e.printStackTrace();
				// Removing the temp file on failure means the next download appends into an empty
				// file.
				ServerIpSelector.deleteConfigFile(context, tempFileAndSeriesName);
				ServerIpSelector.updateConfigIpFlag(false);
			}
		}

	}
	
	/**
	 * 读取SeriesToTradeCon.ini文件，并保存为json文件
	 * @param isLocalFile 是否是本地文件
	 */
	private void readSeriesIni(Context context, String fileVersion, boolean isLocalFile) {
		// Parses line by line after stripping all whitespace; a bracketed line such as [SERIES] or
		// [SeriesId3] sets the current section, which holds until the next bracketed line.
		BufferedReader br = null;
		try {
	        // The bundled asset is decoded as GBK; the downloaded INI is opened through
	        // ServerIpSelector.openConfigReader.
	        if(isLocalFile){
	        	InputStream inputStream = context.getResources().getAssets().open("configs/SeriesToTradeCon.ini");
	        	br = new BufferedReader(new InputStreamReader(inputStream ,"GBK"));
	        }else{
				br = ServerIpSelector.openConfigReader(context, "SeriesToTradeCon.ini", false);
	        }
			// Maps each SeriesId entry from the SERIES section to the key its list is stored
			// under; SeriesId sections look it up, so the SERIES section has to come earlier in
			// the file.
			Map<String, String> map = new HashMap<String, String>();
	        String str = null, array = null, key;
	        while (true) {
				if ((str = br.readLine()) == null)
					break;
				str = str.replaceAll("\\s", "");
				// 记录当前所在的节名
				if (str.matches("\\[.*\\]"))
					array = str.replaceFirst("\\[(.*)\\]", "$1");
				if (array != null) {
					if ("SERIES".equals(array)) { // SERIES节：记录SeriesId对应的key
						if (str.startsWith("SeriesId")) {
							// Example: SeriesId3=ABC becomes SeriesId3-ABC and splits into key
							// SeriesId3 and value ABC; text after a further hyphen in the value is
							// not kept.
							str = str.replaceFirst("(.*)=(.*)", "$1-$2");
							String[] keySet = str.split("-");
							map.put(keySet[0], keySet[1]);
						}
					} else {
						if(array.startsWith("SeriesId")){
							ArrayList<SeriesToTradeConBean> beans = new ArrayList<SeriesToTradeConBean>();
							if (str.startsWith("Num")) {
								// Num gives the record count; readSeriesBeans consumes those lines
								// from the same reader, so this loop resumes after them.
								beans = readSeriesBeans(Integer.parseInt(str.replaceFirst(".*=(.*)", "$1")), br);
								if (beans != null && beans.size() > 0) {
									// Non-empty lists are sorted with SortComparator in mode 1 and
									// stored under the mapped key, replacing any list already
									// there.
									Collections.sort(beans, new SortComparator(new SeriesToTradeConBean(), 1));
									key = map.get(array);
									seriesBeans.put(key, beans);
								}

							}
						}
					}
				} 
			}
			// Serialises the whole static map, including entries left from earlier loads, since
			// nothing here clears it.
			Set<String> keySet = seriesBeans.keySet();
			Iterator<String> mapKey = keySet.iterator();
			JSONObject seriesObj = new JSONObject();
			JSONObject seriesContentObj = new JSONObject();
			while (mapKey.hasNext()) {
				String seriesKey = mapKey.next();
				JSONArray seriesArrayObj = SeriesToTradeConBean.changeBeanListToJsonArray(seriesBeans.get(seriesKey));
				seriesContentObj.put(seriesKey, seriesArrayObj);
			}
			// Resulting shape: {"FileVersion": version, "SeriesToTradeCon": {key: [beans]}},
			// written as UTF-8, the same shape loadSeriesFromJson reads back.
			seriesObj.put("FileVersion", fileVersion);
			seriesObj.put("SeriesToTradeCon", seriesContentObj);
			FileOutputStream fileOutputStream = null;
			try{
				fileOutputStream = openOutputStream(context.getFilesDir().getAbsolutePath()+File.separator,fileName,Context.MODE_PRIVATE);
				fileOutputStream.write(seriesObj.toString().getBytes("utf-8"));
			}catch (Exception e){
				AppLogger.logException("保存SeriesToTradeCon.ini文件错误", e, true);
			}finally {
				try {fileOutputStream.close();}catch (Exception e){AppLogger.logException("保存SeriesToTradeCon.ini文件错误", e, true);}
			}

		} catch (Exception e) {
			// A failure with the downloaded INI deletes it and rebuilds once from the asset with
			// the default version; that pass passes true, so it cannot recurse again.
			if (!isLocalFile){
				//异常，删除下载的ini文件，然后重新读取本地内置文件
				ServerIpSelector.deleteConfigFile(context, "SeriesToTradeCon.ini");
				readSeriesIni(context, "1.0.1.1739", true);
			}
			AppLogger.logException("读取SeriesToTradeCon.ini文件内容错误", e, true);
		} finally {
			if (br != null) {
				try {br.close();}catch (IOException e){e.printStackTrace();}
			}
		}
	}
	
	/**
	 * 读取rows条主连合约对应的实际合约，每条以TradeCon行结束
	 */
	private static ArrayList<SeriesToTradeConBean> readSeriesBeans(
			int rows, BufferedReader br) {
		// Each record spans Date, Time, CTradeCon and TradeCon lines: Date starts a new bean,
		// TradeCon completes it and counts it against rows, and other lines are skipped. With rows
		// 2 it reads until two TradeCon lines are seen. Returns null when none completed, e.g.
		// rows 0 or end of file, and a partial list when an exception stops it.
		ArrayList<SeriesToTradeConBean> beans = null;
		SeriesToTradeConBean bean = null;
		try {
			while (rows > 0) {
				String str = br.readLine();
				if (str == null)
					break;
				str = str.replaceAll("\\s", "");
				if (str.startsWith("Date")) {
					bean = new SeriesToTradeConBean();
					str = str.replaceFirst(".*=(.*)", "$1");
					bean.setDate(str);
				} else if (str.startsWith("Time")) {
					str = str.replaceFirst(".*=(.*)", "$1");
					bean.setTime(str);
				} else if (str.startsWith("CTradeCon")) {
					str = str.replaceFirst(".*=(.*)", "$1");
					bean.setCTradeCon(str);
				} else if (str.startsWith("TradeCon")) {
					str = str.replaceFirst(".*=(.*)", "$1");
					bean.setTradeCon(str);
					if(beans == null){
						beans = new ArrayList<SeriesToTradeConBean>();
					}
					beans.add(bean);
					rows--;
					bean = null;
				}
			}
		} catch (Exception e) {
			AppLogger.logException("读取主连合约对应的实际合约错误", e, true);
		}
		return beans;
	}
	
	/** **********************Json操作文件************************* */
	
	/**
	 * 从json文件内容中读取遍历
	 */
	public void loadSeriesFromJson(Context context, boolean isTwice) {
		try {
			// Refills seriesBeans from the JSON cache, sorting each list and keeping only
			// non-empty ones.
			JSONObject seriesObj = loadJson(context.getFilesDir().getAbsolutePath() + File.separator,fileName, false);
			if(null != seriesObj) {
				JSONObject seriesContentObj = (JSONObject) seriesObj.get("SeriesToTradeCon");
				Iterator<String> mapKey = seriesContentObj.keys();
				String key;
				while (mapKey.hasNext()) {
					key = mapKey.next();
					JSONArray seriesArrayObj = seriesContentObj.getJSONArray(key);
					ArrayList<SeriesToTradeConBean> beans = SeriesToTradeConBean.changeJsonArrayToBeanList(seriesArrayObj);
					Collections.sort(beans, new SortComparator(new SeriesToTradeConBean(), 1));

					if(beans.size() > 0){
						seriesBeans.put(key, beans);
					}
				}
			} else {			//没有读到json文件，改从本地内置文件重新生成一次
				// The first attempt deletes the downloaded INI and JSON, regenerates the JSON from
				// the asset and retries with isTwice true, which stops further recursion.
				if (!isTwice){
					//删除下载的ini和json文件，然后重新读取本地内置文件
					ServerIpSelector.deleteConfigFile(context, "SeriesToTradeCon.ini");
					ServerIpSelector.deleteConfigFile(context, fileName);
					readSeriesIni(context, "1.0.1.1739", true);
					loadSeriesFromJson(context, true);
				}
			}
		} catch (Exception e) {
			if (!isTwice){
				//异常，删除下载的ini和json文件，然后重新读取本地内置文件
				ServerIpSelector.deleteConfigFile(context, "SeriesToTradeCon.ini");
				ServerIpSelector.deleteConfigFile(context, fileName);
				readSeriesIni(context, "1.0.1.1739", true);
				loadSeriesFromJson(context, true);
			}
			AppLogger.logException("读取SeriesToTradeCon.json文件内容错误", e, true);
		}
	}

}
