/*
 * Asks a holiday endpoint on a background thread about today's date. On the UI thread, a non-empty
 * reply updates the key_isornot_financialcalendar flag, then settingFlagChanged is posted on the
 * EventBus. The flag is touched only when the date read from key_financialcalendar_date differs
 * from DateUtils.today(). That date is read here but never written. Empty replies and exceptions
 * are only logged.
 */
package com.dorrazo.bamboo.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;

import org.greenrobot.eventbus.EventBus;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import c.h.c.c.bridge.DateUtils;

final class FinancialHolidayFetchTask extends ParallelTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        String responseData = "";
        try {
            String url = "https://holiday-api.example/festival/GetDateForPhone?date=" + DateUtils.today();
            HttpConnector connector = new HttpConnector(url);
            // Try-with-resources closes both the stream and the reader even if reading fails. A
            // failure leaves responseData empty, which onPostExecute treats as no data.
            try (InputStream responseStream = connector.openConnection(20000, null, true).getInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream))) {
                StringBuffer resultBuffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    resultBuffer.append(line);
                }
                responseData = resultBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if ((result != null) && !"".equals(result)) {
                AppLogger.enqueueLog("App", "Other", "服务器返回的金融假期值：" + result);
                // Used when no date is stored, so that case does not match today and the flag is
                // updated.
                String localDefault = "2017-02-02";
                String lastDate = AppUtils.getStringPref("key_financialcalendar_date", localDefault);
                String currentDate = DateUtils.today();
                if (!lastDate.equals(currentDate)) {
                    // With a stored flag, the reply decides: "1" sets true and anything else, such
                    // as "0", sets false. Without a stored flag, it starts as true whatever the
                    // reply is.
                    if (AppUtils.hasPref("key_isornot_financialcalendar")) {
                        if (result.equals("1")) {
                            AppUtils.setBooleanPref("key_isornot_financialcalendar", true);
                        } else {
                            AppUtils.setBooleanPref("key_isornot_financialcalendar", false);
                        }
                    } else {
                        AppUtils.setBooleanPref("key_isornot_financialcalendar", true);
                    }
                }
                // Posted for every non-empty reply, including when the date matched and the flag
                // was left unchanged.
                EventBus.getDefault().post(new BundleRequest(AppConstants.settingFlagChanged, 0));
            } else {
                AppLogger.enqueueLog("App", "Other", "获取金融假期数据为空");
            }
        } catch (Exception e) {
            AppLogger.enqueueLog("App", "Other", "获取金融假期数据异常");
            e.printStackTrace();
        }
    }
}
