/*
 * Drives one config-center sync session: handleRequest sends a login (request 1) or a bulk file
 * request (request 2) over the socket field, and handleMessage processes the replies. Each login
 * arms an 11-second LoginTimeoutTask; if no SyncLoginR cancels it, the task posts timeoutMessage
 * and the handler asks ConfigCenterManager to reconnect. A successful login chains straight into a
 * bulk request. The bulk reply carries full (zipped) or incremental (bsdiff) updates for
 * ChangeMonthEx.json and SeriesToTradeCon.ini, each checked by MD5. Files that fail are requested
 * again as full copies, and once none fail the socket is stopped and cleared.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.BsDiffPatcher;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.bamboo.protobuf.ConfigCenter.BulkFileInfo;
import com.dorrazo.bamboo.protobuf.ConfigCenter.SyncBulkApply;
import com.dorrazo.bamboo.protobuf.ConfigCenter.SyncBulkReply;
import com.dorrazo.bamboo.protobuf.ConfigCenter.SyncLoginA;
import com.dorrazo.bamboo.protobuf.ConfigCenter.SyncLoginR;
import com.dorrazo.bamboo.protobuf.ConfigCenter.SyncType;
import com.dorrazo.bamboo.protobuf.ConfigCenter.SyncUpdateFileInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.zip.ZipInputStream;

/**
 * Uses Handler's no-argument constructor, so it binds to the Looper of the thread that creates it;
 * handleMessage runs there.
 */
public class ConfigCenterHandler extends Handler
{
	Context context;
	/**
	 * Set from outside. While it is null, sendLogin and sendBulkRequest log and send nothing; it
	 * is stopped and nulled after a fully successful sync.
	 */
	public ConfigCenterSocket socket = null;
	
	/**
	 * Message code the login timeout posts; handleMessage checks it first, because the timeout
	 * message carries no reply.
	 */
	private int timeoutMessage = -1;
	
	// 登录超时定时器任务
	public LoginTimeoutTask loginTimeoutTask = null;
	
	public ConfigCenterHandler(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Dispatches on the int extra "request": 1 logs in and arms the timeout, 2 asks for files, and
	 * any other value, including a missing extra read as -1, is ignored. An IOException from a
	 * send is logged, not rethrown.
	 */
	public void handleRequest(Intent intent)
	{
		try
		{
			int requestFlag = intent.getIntExtra("request", -1);
			
			switch (requestFlag)
			{
			case 1: // 登录
			{
				AppLogger.enqueueLog("Config", "Other", "配置中心登录申请requestData() ");
				
				cancelLoginTimeout();
				
				// 上次登录的定时任务未被取消
				if (loginTimeoutTask != null)
				{
					loginTimeoutTask.cancel();
					loginTimeoutTask = null;
				}
				
				loginTimeoutTask = new LoginTimeoutTask();
				// The timeout is armed before sending, so it also covers a send that throws or a
				// null socket; only a SyncLoginR reply cancels it.
				AppConstants.timer.schedule(loginTimeoutTask, 11 * 1000);
				
				sendLogin(intent);
				break;
			}
			case 2: // 文件申请Series mainVerReq
			{
				AppLogger.enqueueLog("Config", "Other", "配置中心文件申请requestData()");
				
				sendBulkRequest(intent);
				break;
			}
			default:
			{
				break;
			}
			}
		}
		catch (IOException e)
		{
			AppUtils.logConcatObject("配置中心文件申请requestData()异常：", e, "Config", "Other");
		}
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Timeout path: reconnect failures are swallowed, and the return keeps this message out of
		// the reply handling below.
		if (msg.what == timeoutMessage)
		{
			try
			{
				// 服务器回应超时
				ConfigCenterManager.getInstance().reConnect();
			}
			catch (Exception e)
			{
			}
			return;
		}
		
		Bundle bundle = msg.getData();
		// messageType 1 means the reply was stored as a Parcelable and 2 as a Serializable. Any
		// other value leaves entity null, so neither branch below runs.
		int flag = bundle.getInt("messageType");
		Object entity = null;
		
		switch (flag)
		{
		case 1:
		{
			entity = bundle.getParcelable("response");
			break;
		}
		case 2:
		{
			entity = bundle.getSerializable("response");
			break;
		}
		}
		
		// 登录返回
		if (entity instanceof SyncLoginR)
		{
			if (loginTimeoutTask != null)
			{
				loginTimeoutTask.cancel();
				loginTimeoutTask = null;
			}
			
			SyncLoginR result = (SyncLoginR) entity;
			// Reply flag 0 is success and chains into a bulk request with no requestList, so both
			// files use their stored versions.
			if (result.getReplyflag() == 0)
			{
				AppLogger.enqueueLog("Config", "Other", "配置中心登录应答成功，申请文件");
				
				Intent intent = new Intent();
				intent.putExtra("request", 2);
				handleRequest(intent);
			}
			else if (result.getReplyflag() == 4)
			{
				AppLogger.enqueueLog("Config", "Other", "配置中心登录应答：负载已满切换IP登录");
				
				try
				{
					if (ServerIpSelector.selectRandomBackServerIp())
					{
						Intent intent = new Intent();
						intent.putExtra("request", 1);
						intent.putExtra("tradingUser", "demo_user");
						intent.putExtra("tradingPass", "PASSWORD_PLACEHOLDER");
						intent.putExtra("killHandler", true);
						ConfigCenterManager.getInstance().handleRequest(intent, "init configcenter flag = 4");
					}
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				AppLogger.enqueueLog("Config", "Other", AppUtils.newStringBuilder("配置中心登录应答失败：").append(result.getReplyflag()).append("|结果：").append(result.getReplyMSG()).toString());
			}
		}
		else if (entity instanceof SyncBulkReply)
		{
			SyncBulkReply result = (SyncBulkReply) entity;
			SyncUpdateFileInfo updateFileInfo = null;
			// Names of files whose MD5 check or patching failed. A non-empty list triggers a
			// follow-up request that forces full updates for them.
			ArrayList<String> failedKeys = new ArrayList<String>();
			for (int i = 0; i < result.getUpdateFileListCount(); i++)
			{
				updateFileInfo = result.getUpdateFileList(i);
				if (updateFileInfo != null)
				{
					// Sync type 0 means nothing new for this entry, 1 is a full zipped copy, 2 is
					// a bsdiff patch, and any other value is only logged.
					if (updateFileInfo.getSyncTypeValue() == 0)
					{
						AppLogger.enqueueLog("Config", "Other", "配置中心文件应答无新更新文件");
					}
					else
					{
						AppLogger.enqueueLog("Config", "Other",
								AppUtils.newStringBuilder("配置文件返回更新：").append(updateFileInfo.getSyncTypeValue()).append(" 文件名：").append(updateFileInfo.getStrName()).append("|").append(updateFileInfo.getStrMD5()).append("|").append(updateFileInfo.getStrFullPackMD5()).toString());
						
						// 全量更新 1
						if (updateFileInfo.getSyncTypeValue() == 1)
						{
							int fileVersion = updateFileInfo.getIVersion();
							String expectedMd5 = updateFileInfo.getStrMD5();
							// The MD5 is taken over the zipped bytes as received, before
							// unzipping, and compared with strMD5.
							String receivedMd5 = Md5Utils.md5Bytes(updateFileInfo.getByInfo().toByteArray());
							AppLogger.enqueueLog("Config", "Other", AppUtils.newStringBuilder("全量更新文件名：").append(updateFileInfo.getStrName()).append("|").append(receivedMd5).toString());
							// 接收到文件内容
							byte[] byArray = updateFileInfo.getByInfo().toByteArray();
							byte[] settleContent = null;
							try
							{
								ByteArrayInputStream bais = new ByteArrayInputStream(byArray);//字节数组输入流
								ZipInputStream zis = new ZipInputStream(bais);//压缩文件输入流
								
								// Each entry is read into a fresh buffer and assigned to
								// settleContent, so with several entries only the last is kept. If
								// reading throws, settleContent keeps what it had, which is null
								// if no entry finished.
								while (zis.getNextEntry() != null)// 压缩包内所有文件处理
								{
									byte[] dataByte = new byte[1024];
									int len;
									ByteArrayOutputStream baos = new ByteArrayOutputStream();//字节数组输出流
									while ((len = zis.read(dataByte, 0, dataByte.length)) != -1)// 读取zip包里文件内容
									{
										baos.write(dataByte, 0, len);
										
									}
									settleContent = baos.toByteArray();
									baos.flush();
									baos.close();
								}
								zis.close();
								bais.close();
							}
							catch (Exception e1)
							{
								e1.printStackTrace();
							}
							
							// Only the two known file names are applied; any other name is
							// ignored.
							if (updateFileInfo.getStrName().equals("SeriesToTradeCon.ini"))
							{
								if (expectedMd5.equals(receivedMd5))
								{
									// When delaySeriesUpdate is set, the write goes to a
									// SeriesApplyTask that starts after 2000 ms. Its 1000 ms
									// period does not repeat, because the task cancels itself on
									// its first run. Clearing the flag makes later full updates
									// write at once.
									if (AppConstants.CryptUtils.delaySeriesUpdate)
									{
										// 延迟执行Series全量更新
										AppConstants.timer.schedule(new SeriesApplyTask(this, settleContent, fileVersion), 2000, 1000);
										AppConstants.CryptUtils.delaySeriesUpdate = false;
									}
									else
									{
										AppLogger.enqueueLog("Config", "Other", "SeriesToTradeCon文件全量更新校验成功");
										SeriesToTradeConfigManager.getInstance().writeConfigFile(context, settleContent, "ConfigCenterSeriesToTradeCon.ini", "" + fileVersion);
									}
								}
								else
								{
									failedKeys.add("SeriesToTradeCon.ini");
								}
							}
							else if (updateFileInfo.getStrName().equals("ChangeMonthEx.json"))
							{
								if (expectedMd5.equals(receivedMd5))
								{
									AppLogger.enqueueLog("Config", "Other", "changeMonthEx文件全量更新校验成功");
									ConfigCenterCache.saveChangeMonthFile(context, settleContent, "ConfigCenterChangeMonthEx.json", "" + fileVersion);
								}
								else
								{
									failedKeys.add("ChangeMonthEx.json");
								}
							}
						}
						// 增量更新 2
						else if (updateFileInfo.getSyncTypeValue() == 2)
						{
							int fileVersion = updateFileInfo.getIVersion();
							String expectedMd5 = updateFileInfo.getStrMD5();
							// 接收到文件内容
							byte[] by = updateFileInfo.getByInfo().toByteArray();
							String receivedMd5 = Md5Utils.md5Bytes(by);
							String afterMD5 = updateFileInfo.getStrFullPackMD5();
							if (updateFileInfo.getStrName().equals("SeriesToTradeCon.ini"))
							{
								if (expectedMd5.equals(receivedMd5))
								{
									// Patch flow: write the patch into the app files directory,
									// apply it to the current ConfigCenter copy to produce the
									// Last file, hash that file, and only on a match hand the
									// three names and the version to copyConfigFile.
									String infoFile = context.getFilesDir().getAbsolutePath() + File.separator;
									String oldFile = infoFile + "ConfigCenterSeriesToTradeCon.ini";
									String patchFile = infoFile + "SeriesToTradeConPatch.ini";
									String newFile = infoFile + "SeriesToTradeConLast.ini";
									try
									{
										FileOutputStream out = context.openFileOutput("SeriesToTradeConPatch.ini", 0);
										try
										{
											out.write(by);
										}
										finally
										{
											out.close();
										}
										BsDiffPatcher.applyBsdiffPatch(oldFile, newFile, patchFile);
										FileInputStream ls = new FileInputStream(newFile);
										byte[] patchedBytes = new byte[ls.available()];
										ls.read(patchedBytes);
										ls.close();
										
										String patchedMd5 = Md5Utils.md5Bytes(patchedBytes);
										AppLogger.enqueueLog("Config", "Other", "增量更新文件名：" + updateFileInfo.getStrName() + "|" + patchedMd5);
										if (patchedMd5.equals(afterMD5))
										{
											AppLogger.enqueueLog("Config", "Other", "SeriesToTradeCon文件增量更新校验成功");
											SeriesToTradeConfigManager.getInstance().copyConfigFile(context, "SeriesToTradeConLast.ini", "ConfigCenterSeriesToTradeCon.ini", "SeriesToTradeConPatch.ini", "" + fileVersion);
										}
										else
										{
											failedKeys.add("SeriesToTradeCon.ini");
										}
									}
									catch (IOException e)
									{
										AppLogger.enqueueLog("Config", "Other", "SeriesToTradeCon文件增量更新异常：" + e);
										failedKeys.add("SeriesToTradeCon.ini");
									}
								}
								else
								{
									failedKeys.add("SeriesToTradeCon.ini");
								}
							}
							else if (updateFileInfo.getStrName().equals("ChangeMonthEx.json"))
							{
								if (expectedMd5.equals(receivedMd5))
								{
									// Same patch flow as the Series file, using the ChangeMonthEx
									// file names and ConfigCenterCache.copyChangeMonthFile.
									String localPath = context.getFilesDir().getAbsolutePath() + File.separator;
									String oldFile = localPath + "ConfigCenterChangeMonthEx.json";
									String patchFile = localPath + "ChangeMonthExPatch.json";
									String newFile = localPath + "ChangeMonthExLast.json";
									try
									{
										FileOutputStream out = context.openFileOutput("ChangeMonthExPatch.json", 0);
										try
										{
											out.write(by);
										}
										finally
										{
											out.close();
										}
										BsDiffPatcher.applyBsdiffPatch(oldFile, newFile, patchFile);
										FileInputStream ls = new FileInputStream(newFile);
										byte[] patchedBytes = new byte[ls.available()];
										ls.read(patchedBytes);
										ls.close();
										String patchedMd5 = Md5Utils.md5Bytes(patchedBytes);
										AppLogger.enqueueLog("Config", "Other", "增量更新文件名：" + updateFileInfo.getStrName() + "|" + patchedMd5);
										if (patchedMd5.equals(afterMD5))
										{
											AppLogger.enqueueLog("Config", "Other", "changeMonthEx文件增量更新校验成功");
											ConfigCenterCache.copyChangeMonthFile(context, "ChangeMonthExLast.json", "ConfigCenterChangeMonthEx.json", "ChangeMonthExPatch.json", "" + fileVersion);
										}
										else
										{
											failedKeys.add("ChangeMonthEx.json");
										}
									}
									catch (IOException e)
									{
										AppLogger.enqueueLog("Config", "Other", "changeMonthEx文件增量更新异常：" + e);
										failedKeys.add("ChangeMonthEx.json");
									}
								}
								else
								{
									failedKeys.add("ChangeMonthEx.json");
								}
							}
						}
					}
				}
			}
			
			// Failed files are re-requested as full updates through requestList. Otherwise the
			// session ends, and later sends log a null socket until the field is set again.
			if (failedKeys.size() > 0)
			{
				AppLogger.enqueueLog("Config", "Other", "存在未更新成功的文件全量申请");
				Intent intent = new Intent();
				intent.putExtra("request", 2);
				intent.putStringArrayListExtra("requestList", failedKeys);
				handleRequest(intent);
			}
			else
			{
				AppLogger.enqueueLog("Config", "Other", "配置中心更新完后关闭配置中心");
				if (socket != null)
				{
					socket.stop();
					socket = null;
				}
			}
		}
	}
	
	// 发送登录信息
	public void sendLogin(Intent intent) throws IOException
	{
		// Builds SyncLoginA from the tradingUser and tradingPass extras, with login type 0 and the
		// computed client code. An IOException from socket.send goes to the caller.
		Bundle b = intent.getExtras();
		try
		{
			String loginUser = b.getString("tradingUser");
			String loginPass = b.getString("tradingPass");
			SyncLoginA.Builder builder = SyncLoginA.newBuilder();
			builder.setUsername(loginUser);
			builder.setPassword(loginPass);
			builder.setILoginType(0);
			builder.setIClientVer(computeClientCode());
			SyncLoginA msg = builder.build();
			if (socket != null)
			{
				socket.send(msg);
			}
			else
			{
				AppLogger.enqueueLog("Exception", "Other", "方法configCenterLogin(Sintent)异常，clientSocket为null");
			}
		}
		catch (IOException e)
		{
			throw e;
		}
	}
	
	/**
	 * Asks for both files in one SyncBulkApply, ChangeMonthEx.json first and then
	 * SeriesToTradeCon.ini. A stored version of 0 requests a full copy (type 1); any other version
	 * requests a patch (type 2). Example: ChangeMonthExVer "5" and Series version "0" send month
	 * version 5 with type 2 and series version 0 with type 1.
	 */
	public void sendBulkRequest(Intent intent) throws IOException
	{
		try
		{
			String appverMonth = "0";
			try
			{
				// A null preference object or a read failure leaves the version at "0", which
				// selects a full update.
				if (ServerIpSelector.appPrefs != null) appverMonth = ServerIpSelector.appPrefs.getString("ChangeMonthExVer", "0");
			}
			catch (Exception ex)
			{
				AppLogger.enqueueLog("Config", "Other", "取ConfigCenterChangeMonthEx.json文件版本号异常,默认版本号0");
			}
			// A non-numeric version throws NumberFormatException, which the outer catch logs; no
			// request is sent.
			int monthVersion = Integer.parseInt(appverMonth);
			BulkFileInfo cBulkMonth;
			SyncType monthSyncType = SyncType.forNumber(1);
			
			if (monthVersion == 0) // 首次，全量
			{
				monthSyncType = SyncType.forNumber(1);
			}
			else
			{
				monthSyncType = SyncType.forNumber(2);
			}
			
			String appverSeries = SeriesToTradeConfigManager.getInstance().getFileVersion();
			int seriesVersion = Integer.parseInt(appverSeries);
			BulkFileInfo cBulkSeries;
			SyncType seriesSyncType = SyncType.forNumber(1);
			
			if (seriesVersion == 0) // 首次，全量
			{
				seriesSyncType = SyncType.forNumber(1);
			}
			else
			{
				seriesSyncType = SyncType.forNumber(2);
			}
			
			// Names in requestList override the stored versions: each listed file is sent as
			// version 0 with sync type 1.
			if (intent != null)
			{
				if (intent.getStringArrayListExtra("requestList") != null)
				{
					ArrayList<String> failedKeys = intent.getStringArrayListExtra("requestList");
					if (failedKeys.size() > 0)
					{
						if (failedKeys.contains("ChangeMonthEx.json"))
						{
							monthSyncType = SyncType.forNumber(1);
							monthVersion = 0;
						}
						if (failedKeys.contains("SeriesToTradeCon.ini"))
						{
							seriesSyncType = SyncType.forNumber(1);
							seriesVersion = 0;
						}
					}
				}
			}
			
			BulkFileInfo.Builder monthBuilder = BulkFileInfo.newBuilder();
			monthBuilder.setIFVersion(monthVersion);
			monthBuilder.setStrName("ChangeMonthEx.json");
			monthBuilder.setSyncType(monthSyncType);
			monthBuilder.setICVersion(computeClientCode());
			cBulkMonth = monthBuilder.build();
			
			BulkFileInfo.Builder seriesBuilder = BulkFileInfo.newBuilder();
			seriesBuilder.setIFVersion(seriesVersion);
			seriesBuilder.setStrName("SeriesToTradeCon.ini");
			seriesBuilder.setSyncType(seriesSyncType);
			seriesBuilder.setICVersion(computeClientCode());
			cBulkSeries = seriesBuilder.build();
			
			SyncBulkApply.Builder builder = SyncBulkApply.newBuilder();
			builder.addBulkFileList(cBulkMonth);
			builder.addBulkFileList(cBulkSeries);
			SyncBulkApply msg = builder.build();
			if (socket != null)
			{
				socket.send(msg);
			}
			else
			{
				AppLogger.enqueueLog("Exception", "Other", "方法mainVerReq(intent)异常，clientSocket为null");
			}
		}
		catch (Exception e)
		{
			AppUtils.logConcatObject("方法mainVerReq(intent)异常:", e, "Exception", "Other");
		}
	}
	
	/**
	 * Runs on the Timer's thread and only posts timeoutMessage, so the reconnect happens on this
	 * handler's thread.
	 */
	public class LoginTimeoutTask extends TimerTask
	{
		@Override
		public void run()
		{
			try
			{
				// 定时器任务执行时回应仍未到
				sendEmptyMessage(timeoutMessage);
			}
			catch (Exception ex)
			{
				AppLogger.enqueueLog("Config", "Other", "ConfigLoginTimeOutTask reConnect()");
			}
			
			cancel();
		}
	}
	
	/**
	 * 取消登录超时定时器
	 * 
	 * @return 是否取消了定时器
	 */
	public boolean cancelLoginTimeout()
	{
		// Returns true only when a task was pending; that task is then cancelled and the field
		// cleared.
		boolean isCancel = false;
		if (loginTimeoutTask != null)
		{
			isCancel = true;
			loginTimeoutTask.cancel();
			loginTimeoutTask = null;
		}
		
		return isCancel;
	}
	
	/**
	 * Packs the app version into one int: 40000000 + major*10000 + minor*100 + patch. Example:
	 * major 3, minor 12, patch 5 gives 40000000 + 30000 + 1200 + 5 = 40031205. The parts stay
	 * distinct only while minor and patch are 0 to 99, and a non-numeric part throws
	 * NumberFormatException.
	 */
	private int computeClientCode()
	{
		return Integer.parseInt(AppConstants.AppVersion.major) * 10000 + 40000000 + Integer.parseInt(AppConstants.AppVersion.minor) * 100 + Integer.parseInt(AppConstants.AppVersion.patch);
	}
}
