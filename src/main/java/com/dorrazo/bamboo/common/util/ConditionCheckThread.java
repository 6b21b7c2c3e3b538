/*
 * Fires time-triggered condition orders. While TradeDataManager.timeConditionList is non-empty,
 * the thread wakes each second and scans a snapshot of the list from the end. For the first
 * untriggered condition whose time has come, it marks the condition triggered with the trigger
 * date and time, stores it through BambooUtil and reports it through
 * BambooTradingService.sendConditionTouch. running is true while the loop runs and false once it
 * ends or an exception stops it.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

import c.h.c.c.bridge.DateUtils;

public class ConditionCheckThread extends Thread {
   public static boolean running;

   public ConditionCheckThread() {
   }

   public void run() {
      try {
         running = true;

         label77:
         while(TradeDataManager.timeConditionList.size() > 0) {
            Thread.sleep(1000L);
            long time = System.currentTimeMillis();
            String sysDateTime = DateUtils.formatMillis(time, "yyyy-MM-dd,HH:mm:ss");
            String date = sysDateTime.split(",")[0];
            String sysTime = sysDateTime.split(",")[1];
            // The scan works on a clone, so other threads can change the list while it runs.
            ArrayList conditionList = (ArrayList)TradeDataManager.timeConditionList.clone();
            int i = conditionList.size() - 1;

            while(true) {
               if(i < 0) {
                  continue label77;
               }

               ConditionListResTBean condition = (ConditionListResTBean)conditionList.get(i);
               if(!"1".equals(condition.getCondiTouch())) {
                  String condiTime = condition.getCondiTime();
                  // Times compare as zero-padded HH:mm:ss strings. A condition set today at
                  // 10:00:00 for 09:30:00 waits for another day, while one set at 09:00:00 for
                  // 09:30:00 fires once the clock reaches 09:30:00.
                  if((!date.equals(condition.getCondiSetDate()) || condition.getCondiSettime().compareTo(condiTime) <= 0) && sysTime.compareTo(condiTime) >= 0) {
                     String oldTouch = condition.getCondiTouch();
                     condition.setCondiTouch("1");
                     String specialDateTime = DateUtils.formatMillis(time, "yyyy-MM-dd,HH:mm:ss");
                     condition.setCondiCuoDate(specialDateTime.split(",")[0]);
                     condition.setCondiCuoTime(specialDateTime.split(",")[1]);
                     try {
                        BambooUtil.updateConditionOrder(condition);
                        BambooTradingService.sendConditionTouch(condition, (String)null);
                        // At most one condition fires per one-second pass; the rest wait for the
                        // next pass.
                        break;
                     } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the previous touch value is restored so the condition can
                        // fire on a later pass, and the scan moves on to the next one.
                        condition.setCondiTouch(oldTouch);
                     }
                  }
               }

               --i;
            }
         }

         running = false;
      } catch (Exception e) {
         e.printStackTrace();
         running = false;
      }

   }
}
