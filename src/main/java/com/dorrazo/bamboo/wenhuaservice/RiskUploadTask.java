/*
 * Uploads pending disclaimer acceptance records to a fixed endpoint and reports the outcome to the
 * service. run turns each pending agreement from ServerIpSelector into a versionNum, versionName
 * and versionTime entry. It adds device identifiers, the saved user, the account name and an mkey
 * token, posts the whole object as JSON and parses the reply. On status true it clears the pending
 * agreements and sets agreement_Risk_Upload; otherwise it asks the service to schedule another
 * upload. In both cases it then cancels the service's refresh task and stops its worker.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.SharedPreferences;

import app.init.AppInitializer;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.common.util.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

//上传免责声明留痕信息
class RiskUploadTask implements Runnable {

    final BambooDorrazoService service;

    RiskUploadTask(BambooDorrazoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Stays false unless the server answers with status true; any exception also leaves it
        // false.
        boolean success = false;
        String log;
        try {
            String riskUrl = "https://disclaimer.example/m/Risk/Save";

            HttpHelper helper = new HttpHelper(riskUrl);
            JSONArray versionsArray = new JSONArray();
            JSONArray toUpload = ServerIpSelector.getRiskAgreementsToUpload();
            // Each element is cast to JSONObject; a missing field throws and aborts the whole
            // upload into the catch.
            for (int i = 0; i < toUpload.length(); i++) {
                JSONObject versions = new JSONObject();
                versions.put("versionNum", ((JSONObject) toUpload.get(i)).getInt("agreement_Risk_Version_Num"));
                versions.put("versionName", ((JSONObject) toUpload.get(i)).getString("agreement_Risk_Version"));
                versions.put("versionTime", ((JSONObject) toUpload.get(i)).getString("agreement_Risk_Time"));
                versionsArray.put(versions);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fromWhere", 200);
            jsonObject.put("version", versionsArray);
            jsonObject.put("mac", DeviceInfo2.getMacAddress3(AppInitializer.getContext()));
            jsonObject.put("imei", DeviceInfo2.getImei(AppInitializer.getContext()));
            jsonObject.put("uuid", TradeUtils.getDeviceInfo(AppInitializer.getContext()));
            jsonObject.put("androidid", DeviceInfo2.getAndroidId());
            jsonObject.put("whid", CloudManager.getSavedUser());
            jsonObject.put("clientid", TradeUtils.getOptionAccountName());
            jsonObject.put("mkey", TradeUtils.buildTimestampToken(HttpConnector.buildParams(0, false)));

            AppLogger.enqueueLog("Web",
                    "Other",
                    "上传免责声明留痕信息：" + jsonObject);
            String response = helper.postJson(String.valueOf(jsonObject), (JSONObject) null);
            log = response;
            // A reply that is not JSON, or has no status key, throws and counts as a failure, and
            // the exception text is logged instead of the reply.
            JSONObject localResponse = new JSONObject(response);
            if (localResponse.getBoolean("status")) {
                success = true;
                // Pending records are removed only after the server confirms the save, so a failed
                // attempt keeps them for the retry.
                ServerIpSelector.removeRiskAgreement(-1);
                SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                editor.putBoolean("agreement_Risk_Upload", true);
                editor.apply();
            }

        } catch (Exception e) {
            log = "Error:" + e;
        }
        AppLogger.enqueueLog(
                "Quote",
                "Other",
                success + "|上传免责声明留痕信息，应答内容：" + log);
        service.cancelRefreshTask();
        service.stopWorker2();
        // A retry is requested only on failure, and only after the current refresh task and worker
        // have been stopped.
        if (!success) {
            service.scheduleDisclaimerUpload(true);
        }
    }
}
