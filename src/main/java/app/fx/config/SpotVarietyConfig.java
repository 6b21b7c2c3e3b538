/*
 * Keeps the spot variety configuration parsed from F9Variety.Json and maintains its stored copy.
 * loadConfig reads either the bundled asset or the private file, falling back to the asset when
 * that file cannot be opened or parsed. saveDownloaded appends downloaded bytes to a temp file.
 * When asked to reload, mergeFileVersion adds a fileVersion field, writes the JSON under the given
 * tag, removes the temp file and reloads from private storage.
 */
package app.fx.config;

import android.content.Context;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.common.function.spotdata.bean.F9VarietyFileBean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotVarietyConfig extends JsonFileStore {
	private static SpotVarietyConfig instance;
	/**
	 * Null until a load parses non-empty text; SpotDataManager reads whatever value was parsed
	 * last.
	 */
	private F9VarietyFileBean config;
	private SpotVarietyConfig(){
		
	}
	public static SpotVarietyConfig getInstance(){
		if(instance==null){
			instance=new SpotVarietyConfig();
		}
		return instance;
	}
	/**
	 * 获取配置对象
	 */
	public F9VarietyFileBean getConfig(){
		return config;
	}
	/**
	 * 在子线程中加载json配置文件
	 */
	public void loadConfigAsync(Context context,boolean forCallBack){
		new LoadTask(this,context,forCallBack).start();
	}
	public void loadConfig(Context context, boolean isReadLocal) {
		AppLogger.enqueueLog("Quote","SpotData","开始读取现货数据配置文件 isReadLocal = "+isReadLocal);
		String fileContent = "";
		try {
			InputStream in;
			if (isReadLocal) {
				in = context.getResources().getAssets().open(
						"configs/" + SpotVarietyConfig.FILE_NAME_F9VARIETY);
			} else {
				in = openConfigStream(context,
						SpotVarietyConfig.FILE_NAME_F9VARIETY);
			}
			StringBuilder stringBuilder = new StringBuilder();
			try {
				// Decoded as GB2312, the same charset mergeFileVersion writes with.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in, "GB2312"));
				String str = null;
				// Each line loses its text from // to the end, and lines are joined without
				// newlines, so the line "a":1, // note becomes "a":1, before parsing.
				while ((str = reader.readLine()) != null) {
					// 去掉注释
					String s = str.replaceAll("fx.ini", "Fxini").replaceAll(
							"//.*", "");
					stringBuilder.append(s);
				}
				reader.close();
			} finally {
				in.close();
			}
			fileContent = stringBuilder.toString();
			if (!TextUtils.isEmpty(fileContent)) { // 保证不为null
				// Empty content leaves any earlier config in place.
				config = JSON.parseObject(fileContent,
						F9VarietyFileBean.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (!isReadLocal) {// 删除本地文件从asset中读
				ServerIpSelector.deleteConfigFile(context,
						SpotVarietyConfig.FILE_NAME_F9VARIETY);
				// The retry passes true, so a failing asset read is not retried again.
				loadConfig(context, true);
			}
			// Logged even when the asset retry succeeded.
			AppLogger.logException("读取F9Variety.Json文件内容错误", e, true);
		}
	}
	/**
	 * 打开文件名对应的json文件，本地没有时从assets中读取
	 */
	private InputStream openConfigStream(Context context,
			String fileNameF9variety) throws IOException {
		InputStream in;
		// Any failure to open the private file, not only a missing one, falls back to the asset.
		try {
			in = context.openFileInput(fileNameF9variety);
		} catch (Exception e) {
			in = context.getResources().getAssets().open(
					"configs/" + fileNameF9variety);
		}
		return in;
	}
	public synchronized void saveDownloaded(Context context,byte[] buffer, String fileTag,
			String fileType, boolean needReload) {
		String tempFileName = ServerIpSelector.buildFileName(fileTag,FILE_VAR_TEMP);
		try {
			// MODE_APPEND lets several calls add successive buffers to one temp file before a call
			// with needReload merges it.
			FileOutputStream fos = context.openFileOutput(tempFileName, Context.MODE_APPEND);
			try {
				fos.write(buffer);
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			// A write failure sets the IP flag to false and returns without merging.
			e.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("保存F9Variety.json报错:"+fileTag, e, false);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("保存F9Variety.json报错:"+fileTag, e, false);
			return;
		}
		if (needReload) {
			AppLogger.enqueueLog("Quote","Other","接收文件结束..."+tempFileName);
			mergeFileVersion(context,tempFileName,fileTag,fileType);
			ServerIpSelector.updateConfigIpFlag(true);
		}
	}
	public static final String FILE_NAME_F9VARIETY = "F9Variety.Json";
	private static final String FILE_VAR_TEMP = "Temp.json";
	private void mergeFileVersion(Context context,String receive_F9Variety_Temp_FileName, String fileTag,String fileType) {// 给更新的文件添加版本号
		try {
			// The reload below reads FILE_NAME_F9VARIETY, so it picks up this merge only when
			// fileTag is that name.
			ServerIpSelector.deleteConfigFile(context, fileTag);
			FileInputStream is = context.openFileInput(receive_F9Variety_Temp_FileName);
			byte[] buffer;
			try {
				// available() is taken as the whole temp file length, and the file is read in a
				// single call.
				int length = is.available();
				buffer = new byte[length];
				is.read(buffer);
			} finally {
				is.close();
			}
			String res = new String(buffer,"GB2312");
			JSONObject obj;
			obj = new JSONObject(res);
			obj.put("fileVersion", fileType);
			FileOutputStream fos = context.openFileOutput(fileTag, Context.MODE_PRIVATE);
			try {
				OutputStreamWriter osw = new OutputStreamWriter(fos,"GB2312");
				osw.write(obj.toString());
				osw.flush();
			} finally {
				fos.close();
			}
			// The temp file is deleted only after the merged file is written; after an exception
			// it stays and nothing reloads.
			ServerIpSelector.deleteConfigFile(context, receive_F9Variety_Temp_FileName);
			loadConfig(context, false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getFileVersion(Context context) {
		InputStream is = null;
		// Returned unchanged when the stored file cannot be read or has no fileVersion field.
		String fileVersion = "1.0.1.7";
		try {
			is = openConfigStream(context, FILE_NAME_F9VARIETY);
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			String res = new String(buffer,"GB2312");
			is.close();
			JSONObject obj;
			obj = new JSONObject(res);
			fileVersion = obj.getString("fileVersion");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return fileVersion;
	}
}
