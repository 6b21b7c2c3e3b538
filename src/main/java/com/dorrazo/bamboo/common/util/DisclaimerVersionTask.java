/*
 * Fetches the risk disclaimer version JSON in the background and acts on it when done.
 * doInBackground returns the body, or "" after a failure, and schedules a delayed
 * DisclaimerRetryRunnable while AppStartupTasks.startupDone is false. onPostExecute compares the
 * returned ver with the stored agreement_Risk_Version_Num. A new version marked isMustConfirm is
 * kept in AppConstants.riskAgreementJson and resets the stored agreement flags. An unchanged
 * version with agreements still to upload starts BambooDorrazoService with request 43.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import org.json.JSONObject;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

final class DisclaimerVersionTask extends ParallelTask {
    @Override
    protected Object doInBackground(Object[] params) {
        BufferedReader br = null;
        try {
            InputStream is = new HttpConnector("https://disclaimer.example/m/Risk/Get?fromWhere=200").openConnection(15000, null, true).getInputStream();
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String result;
            // Lines are joined without separators, which is enough for a single JSON document.
            while ((result = br.readLine()) != null) {
                sb.append(result);
            }
            return sb.toString();
        } catch (Exception e) {
            // DisclaimerRetryRunnable sets startupDone before refetching, and once it is true,
            // failures here schedule no further retry.
            if (!AppStartupTasks.startupDone) {
                try {
                    // retry after a random delay of 1 to 5 minutes
                    int delay = new Random().nextInt(5) + 1;
                    AppLogger.enqueueLog("Web", "Other", "延时" + delay + "分钟申请免责声明版本信息");
                    Handler handler = new Handler(Looper.getMainLooper());
                    // delay is in minutes, so 3 becomes 180000 ms.
                    handler.postDelayed(new DisclaimerRetryRunnable(), delay * 60 * 1000);
                } catch (Exception ignored) {
                }
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(Object json) {
        // An empty result makes JSONObject throw; the catch below only logs it.
        String jsonStr = (String) json;
        AppUtils.logConcatTags("InitApplicationUtil_免责声明版本号返回：", jsonStr, "App", "Other");
        try {
            JSONObject jo = new JSONObject(jsonStr);
            int ver = jo.getInt("ver");
            int vernum = ServerIpSelector.loginPrefs.getInt("agreement_Risk_Version_Num", 0);
            // A changed version without isMustConfirm changes nothing.
            if (vernum != ver) {
                if (jo.getBoolean("isMustConfirm")) {
                    AppConstants.riskAgreementJson = jo;
                    SharedPreferences.Editor et = ServerIpSelector.loginPrefs.edit();
                    et.putBoolean("agreement_Risk_Success", false);
                    et.putBoolean("agreement_Risk_Upload", false);
                    et.remove("agreement_Risk_Time");
                    et.apply();
                }
            } else if (ServerIpSelector.getRiskAgreementsToUpload().length() > 0) {
                Intent intent = new Intent(MyApplication.getAppContext(), BambooDorrazoService.class);
                intent.putExtra("delayed", false);
                intent.putExtra("request", 43);
                MyApplication.getAppContext().startService(intent);
            }
        } catch (Exception e) {
            AppLogger.logException("免责声明版本号数据异常", e, false);
        }

    }
}
