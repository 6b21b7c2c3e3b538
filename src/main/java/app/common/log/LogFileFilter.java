/*
 * Accepts a file name only if splitting on dots gives at least two parts, the second is "log", and
 * the first is eight characters that Integer.parseInt accepts. So 12345678.log passes, while
 * 1234567.log and 12345678.txt fail.
 */
package app.common.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 日志文件过滤类
 */
final class LogFileFilter implements FilenameFilter{

	@Override
	public boolean accept(File dir, String filename) {
		try{
			String[] tmpFileName = filename.split("\\.");
			if(tmpFileName.length < 2){
				return false;
			}
			
			String shortFileName = tmpFileName[0];
			// 判断后缀名
			String[] tmpFixName = ".log".split("\\.");
			String fixName = tmpFixName[1];
			if(!tmpFileName[1].equals(fixName)){
				return false;
			}
			
			// 判断文件名是否为日志文件名
			boolean flag = false;
			try{
				int num = Integer.parseInt(shortFileName);
				flag = true;
			} catch(Exception e) {
			}
			if(shortFileName.length() == 8 && flag){
				return true;
			}
		} catch (Exception e){
		}
		return false;
	}

}
