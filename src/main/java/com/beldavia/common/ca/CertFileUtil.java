/*
 * Stores and reads a per-account sn string as a Base64 text file named "sn_" plus the code plus
 * ".sn". The file goes in the fixed external directory when external storage is mounted, and
 * otherwise in the app's private files directory. getCertFileDir picks the location and records
 * the choice in the static sdcardAble flag. readSnPassFile and saveSnPassFile each call it first
 * and then branch on that flag. Results come back as strings, with negative codes for empty input
 * or failures.
 */
package com.beldavia.common.ca;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 保存/读取sn码文件的
 */
public class CertFileUtil {

    //手机存储的目录,可以更改为其他目录,如手机内存
	private static boolean sdcardAble=false;
	/**
	 * Used only when getCertFileDir finds external storage mounted.
	 */
	private static String APPDIR = "//sdcard//SJKH_CERT";
	
	/**
	 * 获取证书保存的目录
	 * @return 证书保存目录
	 */
	public static String getCertFileDir(Context context){
		String path=null;
		
		String state = Environment.getExternalStorageState();
		
		// Mounted storage selects APPDIR, creating it if absent; otherwise the internal files
		// directory is used, and the flag records which branch ran for the caller's next check.
		if(state.equals(Environment.MEDIA_MOUNTED)){   
			File pathFile = new File(APPDIR);
			if(!pathFile.exists()){
				pathFile.mkdirs();
			}
			path=APPDIR;
			sdcardAble=true;
		}else{
			path=context.getFilesDir().getPath();
			sdcardAble=false;
		}	
		return path;
	}
	
	
	/**
	 * 读取保存的sn码
	 * @return 成功返回 sn码
	 * <pre>{@code
     *             -1  SD卡文件读取异常
     *             -2  内部存储文件读取异常
     *             -10 编号为空或文件不存在
     *          }</pre>
	 */
	public static String readSnPassFile(Context context,String jys_code) {
		// A null or empty code returns "-10" before any file access, the same code as a missing
		// external file.
		if(null == jys_code || "".equals(jys_code)) return "-10";

		String        fileName     = "sn_" + jys_code + ".sn";

		String pathName = CertFileUtil.getCertFileDir(context);
		
		// sdcardAble was just set by the getCertFileDir call above, so this branch matches the
		// returned path.
		if(sdcardAble){
			try{
				File snFile = new File(pathName+"/"+fileName);
				if( snFile.exists())
				{
					// 1. 获取文件长度
					FileInputStream localInputStream = new FileInputStream(pathName+"/"+ fileName);
					// The buffer is sized from available() and filled by a single read call.
					int len = localInputStream.available();
					//2.读取文件
					byte[] readFile = new byte[len];
					localInputStream.read(readFile);
					localInputStream.close();
					
					// Decodes the Base64 written by saveSnPassFile back to the sn text.
					String sn = new String(Base64.decode(readFile, Base64.DEFAULT));
					return sn;
				}else{
					return "-10";
				}
			}catch (Exception e){
				e.printStackTrace();
				return "-1";
			}
		}else{
			try{
				// openFileInput resolves the bare name in the app files directory; a missing file
				// throws here and returns "-2" rather than "-10".
				FileInputStream localInputStream =context.openFileInput(fileName);
				// 2. 获取文件长度
				int len = localInputStream.available();
				//3.读取文件
				byte[] readFile = new byte[len];
				localInputStream.read(readFile);
				localInputStream.close();

				return  new String(Base64.decode(readFile, Base64.DEFAULT));
			}catch (Exception e){
				e.printStackTrace();
				return "-2";
			}
		}
	}	

	
	
	/**
	 * 保存sn码
	 * @return 成功返回 0
	 * <pre>{@code
     *             -1 SD卡文件写入异常
     *             -2 内部存储文件写入异常
     *             -5 资金账号为空
     *          }</pre>
	 */
	public static String saveSnPassFile(Context context,String funds_account,String sn)
	{
		if(null == funds_account || "".equals(funds_account)) return "-5";

		String fileName = "sn_" + funds_account+".sn";

		// 保存文件
		String saveFileName = CertFileUtil.getCertFileDir(context);
		if(sdcardAble){
			FileOutputStream snFile;
			try {
				snFile = new FileOutputStream(saveFileName+"/"+fileName);
				// NO_WRAP writes Base64 without line breaks, so sn "abc" is stored as "YWJj".
				snFile.write(Base64.encode(sn.getBytes(), Base64.NO_WRAP));
				snFile.flush();
				snFile.close();
			} catch(Exception e) {
				e.printStackTrace();
				return "-1";
			}
		}else{
			FileOutputStream snFile;
			try {
				// MODE_PRIVATE replaces any existing file, just as the external branch overwrites
				// its file.
				snFile=context.openFileOutput(fileName, Context.MODE_PRIVATE);
				snFile.write(Base64.encode(sn.getBytes(), Base64.NO_WRAP));
				snFile.flush();
				snFile.close();
			} catch (Exception e) {
				e.printStackTrace();
				return "-2";
			}
		}

		// "0" means the file was written in whichever location was chosen.
		return "0";
	}
}
