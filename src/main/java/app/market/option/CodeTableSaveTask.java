/*
 * Writes the code table to the database and reports the outcome to listeners as message what 3
 * with a "success" flag. On an exception it logs the error and records lastSaveMabiaoSuc as false
 * in the app preferences when they exist. It then still sends the what 3 message with success
 * false, so listeners get one message in either case.
 */
package app.market.option;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

/**
 * 码表保存任务
 */
class CodeTableSaveTask implements Runnable {

    private final MabiaoManager marketBase;

    CodeTableSaveTask(MabiaoManager base) {
        this.marketBase = base;
    }

    @Override
    public void run() {
        try {
            boolean success = marketBase.saveToDatabase();
            // saveStarted is cleared only on the normal path; an exception from saveToDatabase
            // skips this line.
            marketBase.saveStarted = false;

            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putBoolean("success", success);
            msg.setData(bundle);
            marketBase.notifyListeners(msg);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("线程保存码表至本地出错", e, false);

            if (ServerIpSelector.appPrefs != null) {
                SharedPreferences.Editor edit = ServerIpSelector.appPrefs.edit();
                edit.putBoolean("lastSaveMabiaoSuc", false);
                edit.apply();
            }

            Message msg3 = new Message();
            msg3.what = 3;
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("success", false);
            msg3.setData(bundle3);
            marketBase.notifyListeners(msg3);
        }
    }
}
