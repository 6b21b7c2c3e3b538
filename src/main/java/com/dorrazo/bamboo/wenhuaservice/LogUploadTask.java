/*
 * Runs a batch of server-issued commands on a worker thread, then reports finished commands back
 * to the server. For each command, run reads its numeric token and either zips dated log files or
 * encrypts and zips the settings JSON. Each archive is handed to BambooDorrazoService through an
 * Intent. The command being handled sits in the currentCommand field, which uploadLogs and
 * uploadSystemSet read, so run must assign it before calling them.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.communication.trade.struct.RequestMessage;
import com.dorrazo.bamboo.common.util.SettingsJsonWriter;
import app.common.log.AppLogger;
import app.init.AppInitializer;
import app.common.base.AppPreferences;
import app.draw.util.common.AppUtils;
import c.h.c.c.bridge.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public class LogUploadTask implements Runnable 
{
	private	RequestMessage				currentCommand;
	/**
	 * Public and static, so other code can replace it before sendCallback builds its URL.
	 */
	public static String logUrl = "https://m-log.vendor.example/log-command.asp";
	private	ArrayList<RequestMessage>	commands;
	private ArrayList<RequestMessage>   pendingCommands;
	public LogUploadTask(ArrayList<RequestMessage> commands,ArrayList<RequestMessage> pendingCommands) 
	{
		this.commands = commands;
		this.pendingCommands = pendingCommands;
	}
	@Override
	public void run() 
	{
		try 
		{
			int i,j,k,mark;
			for(i=0;i<commands.size();i++)
			{
				currentCommand = commands.get(i);
				// A non-numeric token throws NumberFormatException, and the catch below then skips
				// every later command and all callbacks.
				mark = Integer.parseInt(currentCommand.getToken());
				// Because && binds tighter than ||, this matches token 0 or any token from 5 to 25
				// inclusive; for example, 7 uploads logs, while 3 matches no branch and is
				// skipped.
				if(mark==0 ||  mark>=5 && mark<=25)
				{
					ArrayList<String> logDates = currentCommand.getParams();
					// Walks backwards so that removing index j does not shift the dates still to
					// be checked. Slashes are stripped from the date, so a/b/c maps to abc.log,
					// and each removal is saved at once.
					for(j=logDates.size()-1;j>=0;j--)
					{
						String logDate = logDates.get(j);
						if (!(new File(AppLogger.logDir + "/"+ logDate.replaceAll("/","") +".log")).exists())
						{
							logDates.remove(j);
							currentCommand.setParams(logDates);
							LogUploadTask.saveCommand(currentCommand);
							AppLogger.enqueueLog("Other","Other","指令中日期"+logDate+"的日志文件不存在，移除该日期请求！");
						}
					}
					uploadLogs();
				}
				else if(mark==1)// 上传系统配置文件！
				{
					AppLogger.enqueueLog("Other","Other","开始执行系统配置文件上传指令!！");
					uploadSystemSet();
				}
			}
			// Callbacks run only if every command above finished without an exception.
			for(k=0;k<pendingCommands.size();k++) // 开始执行执行通知服务器的指令
			{
				currentCommand = pendingCommands.get(k);
				sendCallback(currentCommand);
			}
			
		} 
		catch (Exception e) 
		{
			AppLogger.logException("执行日志指令出错",e,true);
		}
	}
	
	/**
	 * 上传日志文件
	 */
	private void uploadLogs ()
	{
		// 先压缩文件，再向服务器发送日志上传指令！
		int i;
		ArrayList<String> logDates = currentCommand.getParams();
		// With no dates left, the version is set to "0" and the command is saved, and nothing is
		// uploaded.
		if (logDates.size() == 0)
		{
			currentCommand.setVersion("0");
			saveCommand(currentCommand);
			return;
		}
		try 
		{
			String logDate;
			for (i=0;i<logDates.size();i++) 
			{
				logDate  = logDates.get(i);
				ArrayList<File> files = new ArrayList<File>();
				files.add(new File(AppLogger.logDir + "/"+ logDate.replaceAll("/","") +".log"));
				AesEcryption.zipFiles(files,new File(AppLogger.logDir + "/"+ logDate.replaceAll("/","") +".zip"));
				// Waits three seconds after each zip, so n dates take at least 3n seconds.
				Thread.sleep(3000);
				Intent uploadLogIntent = new Intent(AppInitializer.getContext(), BambooDorrazoService.class);
				uploadLogIntent.putExtra("request", 12);
				uploadLogIntent.putExtra("fileName", AppLogger.logDir + "/"+ logDate.replaceAll("/","") +".zip");
				uploadLogIntent.putExtra("logId",currentCommand.getUser());
				uploadLogIntent.putExtra("logDate",logDate);
				try
				{
					// Casts the token to a byte; tokens 0 to 25 fit unchanged. If the cast fails,
					// the Intent is still sent, just without fileType.
					uploadLogIntent.putExtra("fileType", (byte)Integer.valueOf(currentCommand.getToken()).intValue());
				} 
				catch (Exception e)
				{
					AppLogger.logException("指令类型转byte报错", e, true);
				}
				AppInitializer.getContext().startService(uploadLogIntent);
			}
		} 
		catch (Exception e) 
		{
			// A failure stops the remaining dates, but requests already started stay sent.
			AppLogger.logException("压缩文件报错", e,true);
		}
	}
	
	/**
	 * 反馈指令执行情况，回调通知服务器
	 * @param command 已执行的指令
	 */
	private void sendCallback(RequestMessage command)
	{
		String callbackUrl;
		try 
		{
			Thread.sleep(3000);
			String myId = TradeUtils.getDeviceId(AppInitializer.getContext());
			// Strips slashes, spaces and colons from the formatted current time before it becomes
			// the key parameter.
			String timeStr = DateUtils.formatSlashDateTime((int) (System.currentTimeMillis()/ 1000L)).replaceAll("[/ :]", ""); 
			String url = LogUploadTask.logUrl;
			url = url + "?mod=callback&id=" + command.getUser() + "&uid="
					+ TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(myId))+ "&key="
					+ TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(timeStr));
			Collection<String> keys = new ArrayList<String>();
			keys.add("androidid");
			keys.add("provider");
			// Appends query parameters for the selected keys androidid and provider.
			callbackUrl = url + HttpConnector.buildSelectedMkey(keys);// 网络请求地址
			AppLogger.enqueueLog("Other","Other","指令"+command.toString()+"上传成功通知服务器："+callbackUrl);
		}
		catch (InterruptedException e) 
		{
			e.printStackTrace();
			return;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		try
		{
			URL reqUrl = new URL(callbackUrl);
			StringBuffer rev = new StringBuffer();
			conn = (HttpURLConnection) reqUrl.openConnection();
			// Connect and read each time out after three seconds, and a timeout leaves the command
			// unconfirmed.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setUseCaches(false);
			is = conn.getInputStream();
			AppLogger.logDebug("REPLYTOSERVICE", conn.getContentLength());
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));   
			String line = null;     
			while ((line = reader.readLine()) != null) 
			{       
			    rev.append(line);       
			}
			String response = rev.toString();
			JSONObject json = new JSONObject(response);
			// Only an exact "True" marks the command done, by setting its type to "0" and
			// overwriting its stored entry. A missing status or a non-JSON body throws and is
			// logged.
			if(json.getString("status").equals("True"))
			{
				command.setType("0");
				SharedPreferences.Editor mainEditor =  AppPreferences.mainPrefs.edit();
				mainEditor.putString(command.getUser(), command.toString());
				mainEditor.commit();
				AppLogger.enqueueLog("Other","Other","服务器返回处理成功提示！");
			}
		}
		catch (Exception e)
		{
			AppLogger.logException("反馈指令执行情况出错", e,true);
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
	/**
	 * Stores the command's string form under its user value and replaces any earlier entry with
	 * that key, the same key sendCallback writes.
	 */
	public static void saveCommand(RequestMessage Command)
	{
		String Id = Command.getUser();
		String content = Command.toString();
		AppUtils.savePreference(AppPreferences.mainPrefs, Id, content);
	}
	private void uploadSystemSet()
	{
		try 
		{
			ArrayList<File> files = new ArrayList<File>();
			SettingsJsonWriter jsonWriter = new SettingsJsonWriter(AppInitializer.getContext());
			// The settings JSON is encrypted to a hex string with a fixed key before it is
			// written.
			String content = AesEcryption.encryptHex("ENCRYPTION_KEY_PLACEHOLDER", jsonWriter.toJsonString());
			File tempDir = new File(AppLogger.logDir + "/temp/");
			if(!tempDir.exists())
			{
				tempDir.mkdirs();
			}
			File fileOut = new File(AppLogger.logDir + "/temp/set.txt");
			if(!fileOut.exists())
			{
				fileOut.createNewFile();
			}
			// Append is false, so each run replaces the previous set.txt.
			FileOutputStream fr = new FileOutputStream(fileOut,false);
			fr.write(content.getBytes("utf-8"));
			fr.close();
			files.add(fileOut);
			File file = new File(AppLogger.logDir + "/temp/set.zip");
			try 
			{
				AesEcryption.zipFiles(files, file);
				Thread.sleep(3000);
				Intent uploadSystemSetIntent = new Intent(AppInitializer.getContext(), BambooDorrazoService.class);
				// Request code 16 uploads the settings archive, tagged with the current command's
				// user value.
				uploadSystemSetIntent.putExtra("request", 16);
				uploadSystemSetIntent.putExtra("fileName", AppLogger.logDir + "/temp/set.zip");
				uploadSystemSetIntent.putExtra("logId",currentCommand.getUser());
				AppInitializer.getContext().startService(uploadSystemSetIntent);
			}
			catch (IOException e) 
			{
				AppLogger.logException("压缩系统配置文件报错", e, true);
			}
		} 
		catch (Exception e) 
		{
			AppLogger.logException("做成配置文件报错（uploadSystemSet）", e,true);
		}
	}
}
