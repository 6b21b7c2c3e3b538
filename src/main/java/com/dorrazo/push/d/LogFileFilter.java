/*
 * Decides which names in the log directory count as log files. It reads LogWriter's current static
 * prefix and suffix on every call, so changing those fields changes what gets listed and pruned.
 */
package com.dorrazo.push.d;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        try {
            // Only the text before the first dot and the text after it are checked. A name with no
            // dot is rejected.
            String[] nameStrArr = filename.split("\\.");
            if (nameStrArr.length >= 2) {
                String dateStr = nameStrArr[0];
                String ex = nameStrArr[1];
                String sufainStr = LogWriter.suffix.split("\\.")[1];
                if (ex.equals(sufainStr)) {
                    if (!"".equals(LogWriter.filePrefix)) {
                        // The split falls at a letter-to-digit boundary, so "app123" yields "app"
                        // first. Only that part is compared with the prefix, and the digits are
                        // not checked.
                        String[] strs = dateStr.split("(?<=[A-z])(?=[0-9])");
                        return LogWriter.filePrefix.equals(strs[0]);
                    }
                    //首先判断是否是Int
                    boolean isNo = true;
                    try {
                        Integer.parseInt(dateStr);
                    } catch (Exception e) {
                        isNo = false;
                    }
                    //其次判断长度
                    if (dateStr.length() == 8 && isNo) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
