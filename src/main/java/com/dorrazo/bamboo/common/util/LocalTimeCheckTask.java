/*
 * Compares the device clock with four NTP hosts and starts BambooDorrazoService with request 38
 * when the clock is far off, at most once per isHasNotice preference.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.serverip.ServerIpSelector;

final class LocalTimeCheckTask extends ParallelTask {

   protected Object doInBackground(Object[] params) {
      // Each host gets a 3000 ms timeout, and hosts that fail are skipped.
      String[] servers = new String[]{"ntp1.aliyun.com", "ntp2.aliyun.com", "ntp3.aliyun.com", "cn.ntp.org.cn"};
      long totalDiff = 0L;
      boolean shouldNotify = false;
      int successCount = 0;

      for(int i = 0; i < servers.length; ++i) {
         NtpClient client = new NtpClient();
         if(client.syncWithServer(servers[i], 3000)) {
            long now = System.currentTimeMillis();
            totalDiff += Math.abs(client.getOffsetMillis() - now);
            ++successCount;
         }
      }

      if(successCount != 0) {
         // The average absolute difference must reach 86,100,000 ms (23 h 55 min) to count. For
         // example, two replies off by 1 s and 3 s sum to 4,000 ms, far below 172,200,000. With no
         // reply, nothing is flagged.
         if(totalDiff < (long)(successCount * 86100000)) {
            shouldNotify = false;
         } else {
            // The isHasNotice flag lets the request happen only once; commit writes synchronously,
            // which is acceptable on this background thread.
            ServerIpSelector.tradePrefs = MyApplication.getAppContext().getSharedPreferences("checkLocalTime", 0);
            if(ServerIpSelector.tradePrefs.getBoolean("isHasNotice", false)) {
               shouldNotify = false;
            } else {
               SharedPreferences.Editor editor = ServerIpSelector.tradePrefs.edit();
               editor.putBoolean("isHasNotice", true);
               editor.commit();
               shouldNotify = true;
            }
         }
      }

      return Boolean.valueOf(shouldNotify);
   }

   protected void onPostExecute(Object result) {
      if(((Boolean)result).booleanValue()) {
         Intent intent = new Intent(MyApplication.getAppContext(), BambooDorrazoService.class);
         intent.putExtra("request", 38);
         MyApplication.getAppContext().startService(intent);
      }

   }
}
