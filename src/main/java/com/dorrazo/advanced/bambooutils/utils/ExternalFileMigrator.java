/*
 * Moves groups of app files from the external files directory into the internal files directory,
 * one named sub-folder per group, through a lazily created single instance. Most public transfer
 * methods first write a boolean preference for their group, then log and call moveDirectory with
 * matching external and internal paths. transferAsync hands four trade-related groups to
 * TransferTask on the shared thread pool. moveDirectory skips files already present at the target
 * and removes sources it has copied, so running a transfer again moves only what is new.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.common.utils.ThreadPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ExternalFileMigrator extends FileStorage {
	/**
	 * Absolute path of the app's external files directory. It stays null when getExternalFilesDir
	 * returns null, and StringBuilder.append then writes the text "null" at the start of every
	 * source path built from it.
	 */
	private String externalDir;
	private String internalDir;
	/**
	 * Cleared by transferRunLogs when preferences exist, and otherwise changed only through
	 * setTransferred.
	 */
	private boolean transferred = false;
	private static ExternalFileMigrator instance;
	
	private ExternalFileMigrator(){
		File file = AppInitializer.getApplication().getExternalFilesDir(null);
		if (file != null) {
			this.externalDir = file.getAbsolutePath();
		}
		File f = AppInitializer.getApplication().getFilesDir();
		if(f != null){
			this.internalDir = f.getAbsolutePath();
		}
	}
	
	/**
	 * The "transferredAD" flag is written before the move and whatever its outcome, and the move's
	 * result is discarded.
	 */
	public void transferAds(){
		if(ServerIpSelector.appPrefs != null){
	    	ServerIpSelector.appPrefs.edit().putBoolean("transferredAD",true).apply();
	    }
		AppLogger.enqueueLog("App", "Other", "开始将广告文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir), File.separator, "ad"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir), File.separator, "ad"));
	}
	
	final void transferMessages(){
		AppLogger.enqueueLog("App", "Other", "开始将交易通知文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"msgs"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"msgs"));
	}
	
	final void transferSettings(){
		AppLogger.enqueueLog("App", "Other", "开始将交易参数文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"sets"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"sets"));
	}
	
	final void transferTrades(){
		AppLogger.enqueueLog("App", "Other", "开始将CTP合约信息文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"trade"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"trade"));
	}
	
	final void transferTradeLogs(){
		AppLogger.enqueueLog("App", "Other", "开始将交易日志文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"user"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"user"));
	}
	
	/**
	 * Unlike the other public transfers, this returns moveDirectory's result: true only if at
	 * least one file under customLines was copied.
	 */
	public boolean transferCustomLines(){
		if(ServerIpSelector.appPrefs != null){
	    	ServerIpSelector.appPrefs.edit().putBoolean("transferredCustomLine",true).apply();
	    }
		AppLogger.enqueueLog("App", "Other", "开始将画线分析文件从外部存储转移到内部");
		return this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"customLines"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"customLines"));
	}
	
	public void transferDynamicMenu(){
		if(ServerIpSelector.appPrefs != null){
	    	ServerIpSelector.appPrefs.edit().putBoolean("transferredDynamicMenu",true).apply();
	    }
		AppLogger.enqueueLog("App", "Other", "开始将动态菜单栏文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"dynamicMenu"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"dynamicMenu"));
	}
	
	public void transferRunLogs(){
		if(ServerIpSelector.appPrefs != null){
			this.transferred = false;
	    	ServerIpSelector.appPrefs.edit().putBoolean("transferredLogs",true).apply();
	    }
		AppLogger.enqueueLog("App", "Other", "开始将运行日志文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"logs"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"logs"));
	}
	
	public void transferNetworkStatus(){
		if(ServerIpSelector.appPrefs != null){
	    	ServerIpSelector.appPrefs.edit().putBoolean("transferredStatistic",true).apply();
	    }
		AppLogger.enqueueLog("App", "Other", "开始将网络状态文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"statistic"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"statistic"));
	}
	
	/**
	 * Returns at once; a pool thread later moves the sets, user, msgs and trade folders through
	 * TransferTask.
	 */
	public void transferAsync(){
		TransferTask task = new TransferTask(this);
		ThreadPoolManager.getInstance().execute(task);
	}
	
	public void transferWarnings(){
		if(ServerIpSelector.appPrefs != null){
	    	ServerIpSelector.appPrefs.edit().putBoolean("transferredWarning",true).apply();
	    }
		AppLogger.enqueueLog("App", "Other", "开始将预警文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"character"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"character"));
	}
	
	public void transferCloudLoginResources(){
		if(ServerIpSelector.appPrefs != null){
	    	ServerIpSelector.appPrefs.edit().putBoolean("transferredDorrazoCloudLogin",true).apply();
	    }
		AppLogger.enqueueLog("App", "Other", "开始将示例云登陆资源文件从外部存储转移到内部");
		this.moveDirectory(AppUtils.appendAndBuild(new StringBuilder().append(externalDir),File.separator,"dorrazoCloudLogin"),AppUtils.appendAndBuild(new StringBuilder().append(internalDir),File.separator,"dorrazoCloudLogin"));
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so both
	 * paths are fixed at that moment.
	 */
	public static ExternalFileMigrator getInstance() {
		if (instance == null) {
			instance = new ExternalFileMigrator();
		}
		return instance;
	}
	
	public String getWarningContractDir(){
		return AppUtils.appendAndBuild(new StringBuilder(),externalDir,"/character/WarningContract/");
	}
	
	public boolean isTransferred() {
		return transferred;
	}

	public void setTransferred(boolean transferred) {
		this.transferred = transferred;
	}

	/**
	 * Copies every file not yet present in the target directory, recursing into sub-directories,
	 * and deletes the copied sources. Returns true if at least one file was copied.
	 */
	private boolean moveDirectory(final String srcDir, final String desDir) {
		// Counts files copied at this level and in any nested directory.
		boolean copied = false;
		File srcdir = new File(srcDir);
		File desdir = new File(desDir);
		// A missing source folder returns false at once, so a group that never existed externally
		// does nothing.
		if(srcdir.exists()) {
			File[] files = srcdir.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					// Sub-directories are handled by recursion, with the child name added to both
					// paths, so the target tree mirrors the source tree.
					String tmpFrom = AppUtils.newBuilder(srcDir).append(File.separator).append(file.getName()).toString();
					String tmpDes = AppUtils.newBuilder(desDir).append(File.separator).append(file.getName()).toString();
					copied |= moveDirectory(tmpFrom, tmpDes);
					continue;
				}
				FileInputStream fis = null;
				FileOutputStream fos = null;
				try {
					String fileName = file.getName();
					File desFile = new File(desdir, fileName);
					// An existing target file wins. The source file is left in place, which also
					// keeps its parent folder from being deleted below.
					if(desFile.exists()){
						continue;
					}
					fis = openInputStream(srcdir.getAbsolutePath(), File.separator + fileName);
					// The target folder is made only when a file actually needs copying.
					if (!desdir.exists()) {
						desdir.mkdirs();
					}
					fos = openOutputStream(desFile.getAbsolutePath(),"", Context.MODE_PRIVATE);
					int count = 0;
					byte[] buffer = new byte[1024];
					// Copies in 1024-byte chunks and flushes after each one; the source is deleted
					// only after the whole loop finishes without an exception.
					while ((count = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
						fos.flush();
					}
					copied = true;
					file.delete();
				} catch (Exception e) {
					// An error on one file is logged, that file's source stays, and the loop goes
					// on to the next file.
					AppLogger.logException("转移文件：" + file.getAbsolutePath() + " 出错", e, false);
				} finally {
					try {
						if(fis != null) {
							fis.close();
						}
						if(fos != null) {
							fos.close();
						}
					} catch (Exception e) {
					}
				}
			}
			try {
				// File.delete removes a directory only when it is empty, returning false rather
				// than throwing. Example: ad holds a.png (already at the target) and sub/b.png.
				// b.png is copied and removed, sub is deleted, ad remains because of a.png, and
				// the call returns true.
				srcdir.delete();
			} catch (Exception e) {
				AppLogger.logException("删除根目录："+srcdir.getAbsolutePath()+" 出错",e,false);
			}
			return copied;
		}
		return false;
	}

}
