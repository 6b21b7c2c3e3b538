/*
 * Builds a transactions analysis report from per-day trading bills. The caller hands a date list
 * to requestDates, and generateReportJson then takes one date per call: it queues a cached bill
 * file from billDir, or asks BambooTradingService for the bill and queues the content when
 * onTradeRelatedEvent receives it. When no dates are left it builds reportJson from header fields,
 * contentArray and per-day index changes taken from K-lines delivered through the EventBus
 * handlers, names the report and posts message 1 to uiHandler. Saved reports sit in savedDir under
 * comma-separated names that several methods parse, rename, prune or delete, and outside access to
 * reportJson goes through a read/write lock.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.quote.bean.BundleRequest;
import app.quote.bean.IndexItem;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends FileStorage for the readText, writeSerializable, readSerializable, fileExists and
 * createInternalPath helpers used below; one instance is shared through getInstance until
 * exitAnalysisPage clears it.
 */
public class TransactionsAnalysisBillUtil extends FileStorage {

   /**
    * Static, so it outlives exitAnalysisPage; generateReportJson refuses to build anything until
    * the template update response has set it.
    */
   private static boolean templateUpdated;
   private static TransactionsAnalysisBillUtil instance;
   /**
    * The yyyyMMdd date whose bill is being fetched; onTradeRelatedEvent tags the queued content
    * with it, so it must not change while a request is pending.
    */
   String billDate;
   /**
    * When true, generateReportJson returns at once; requestDates resets it for each new run.
    */
   boolean cancelled;
   /**
    * Rows of the report; it is created lazily when the report is built and set back to null by
    * requestDates and after each finished report.
    */
   JSONArray contentArray;
   private Context context;
   private String endDate;
   private String savedDir;
   private Thread analysisThread;
   private JSONObject reportJson;
   /**
    * Starts as a relative name; the constructor appends the per-session subfolder and then
    * replaces it with the path from createInternalPath.
    */
   String billDir = "/bill/";
   BillTemplateReader templateReader;
   boolean initialized;
   String pendingFileName;
   /**
    * A full copy of the requested dates, while requestDates is emptied from the front as bills are
    * fetched.
    */
   long[] requestDateArray;
   private ArrayList<Long> requestDates;
   /**
    * Report type from 0 to 4; type 4 means reopening a saved report, and type 3 decides whether
    * HistoryCleanTask prunes.
    */
   private int requestType;
   boolean requestPending;
   private String reportName;
   private String startDate;
   ProgressListener progressListener;
   String errorMessage;
   /**
    * Reset to 0 by initialize.
    */
   int state;
   /**
    * Set by clearBillDirWithProgress and cleared by stopParsing and by each finished report; while
    * set, requestDates skips the usage counters and history loading.
    */
   boolean busy;
   /**
    * Holds bill contents for the thread that initialize starts, which is given this instance; put
    * blocks only if the queue is bounded, and this one is not.
    */
   LinkedBlockingQueue<BillTemplateReader.BillReadBean> taskQueue;
   int dateIndex;
   int dateCount;
   /**
    * Set to 1 when cleanAndNameReport deletes a saved duplicate, written into the new report name
    * and then reset to 0.
    */
   private int duplicateFlag;
   JSONObject billTemplate;
   boolean running;
   private ArrayList<KLineBean> futuresKLines;
   private ArrayList<KLineBean> djiaKLines;
   private ArrayList<KLineBean> nasdaqKLines;
   Handler uiHandler;
   /**
    * Each flag records one of the two index K-line responses, so the report is built only after
    * both have arrived.
    */
   private boolean djiaReceived;
   private boolean nasdaqReceived;
   /**
    * The pending 8-second timer task, or null; startKlineTimeout and cancelKlineTimeout keep at
    * most one scheduled.
    */
   public KlineTimeoutTask klineTimeoutTask;
   private String billSubDir;
   /**
    * Guards reportJson: getReportField and saveReportFile read under the read lock, setReportField
    * writes under the write lock.
    */
   private ReentrantReadWriteLock lock;


   private TransactionsAnalysisBillUtil(Context context) {
      this.lock = new ReentrantReadWriteLock();
      this.taskQueue = new LinkedBlockingQueue<>();
      this.duplicateFlag = 0;
      this.running = true;
      this.futuresKLines = new ArrayList<>();
      this.djiaKLines = new ArrayList<>();
      this.nasdaqKLines = new ArrayList<>();
      this.uiHandler = new AnalysisHandler(this, Looper.getMainLooper());
      this.djiaReceived = false;
      this.nasdaqReceived = false;
      this.klineTimeoutTask = null;
      this.context = context;
      this.templateReader = new BillTemplateReader();

      // The subfolder is derived from the session id and server address, so each login keeps its
      // bills apart; the encrypted form plus a separator is used, and if encryption throws the raw
      // string without a trailing separator remains.
      this.billSubDir = TraderManager.sessionId + "," + TraderManager.serverAddress;
      try {
         this.billSubDir = AesEcryption.encryptKeyed("your-aes-key", this.billSubDir) + File.separator;
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.billDir += this.billSubDir;
      // The path returned here replaces billDir, and savedDir is created right away as its "saved"
      // child so later listFiles calls find a directory.
      StoragePath storagePath = createInternalPath(context, this.billDir);
      storagePath.isSuccess();
      this.billDir = storagePath.getPath();
      this.savedDir = this.billDir + "saved" + File.separator;
      File savedFolder = new File(this.savedDir);
      if(!savedFolder.exists()) {
         savedFolder.mkdirs();
      }

      if(this.billDir == null) {
         AppLogger.enqueueLog("Trade", "Analysis", "TransactionsAnalysisBillUtil取到的系统路径不正确");
      }

   }

   /**
    * Runs just before a new report is saved: any saved report with the same start, end and type
    * whose flag is 1 is deleted and noted in duplicateFlag, and three-field names get a flag 0
    * appended. A name with fewer than three fields throws, and the catch then ends the whole scan.
    */
   private void cleanAndNameReport() {
      try {
         File[] files = (new File(this.savedDir)).listFiles();
         if(files.length > 0) {
            for(int i = 0; i < files.length; ++i) {
               String name = files[i].getName();
               String fileStart = name.split(",")[0];
               String fileEnd = name.split(",")[1];
               String fileType = name.split(",")[2];
               int flag;
               if(name.split(",").length >= 4) {
                  flag = Integer.parseInt(name.split(",")[3]);
               } else {
                  this.updateReportFlag(name, 3, 0);
                  flag = 0;
               }

               if(fileStart.equals(this.startDate) && fileEnd.equals(this.endDate) && Integer.parseInt(fileType) == this.requestType && flag == 1) {
                  files[i].delete();
                  this.duplicateFlag = 1;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         AppLogger.logException("自动删除重复报告文件错误！", e, false);
      }

      // The fifth field 2 marks the serialized format that parseHistoryReport reads back with
      // readSerializable; with start S, end E, type 1 and a deleted duplicate the name is
      // "S,E,1,1,2".
      this.reportName = this.startDate + "," + this.endDate + "," + this.requestType + "," + this.duplicateFlag + ",2";
      this.duplicateFlag = 0;
      // The background task saves the report under this name and then prunes old type-3 reports.
      new HistoryCleanTask(this.context).start(new Void[0]);
   }

   private void releaseReadLock() {
      this.lock.readLock().unlock();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onProtocoleKlineEvent(IndexItem event) {
      // The cache entry is taken and removed before the requesting check, so even a response that
      // arrives late does not leave its list behind in the shared cache.
      if(event.getName().equals("transaction_analysis") && event.getCode() == 6) {
         String key = event.getLabel();
         ArrayList list = new ArrayList<>();
         if(key != null && !"".equals(key) && MarketRequestHandler.parcelableListCache.containsKey(key)) {
            list = (ArrayList)MarketRequestHandler.parcelableListCache.get(key).clone();
            MarketRequestHandler.parcelableListCache.remove(key);
         }

         // Once the timeout task has built the report it clears this flag, so late responses are
         // dropped here.
         if(!AppConstants.analysisKlineRequesting) {
            return;
         }

         // Sessions for which isCodeZero holds need only the futures K-lines; sessions for which
         // isTypeTwo holds wait for both the 33927 and the 33931 responses in either order, build
         // once, and then reset both flags for the next request.
         if(TradeUtils.isCodeZero(TraderManager.sessionId)) {
            if(event.getLimit() == 33955) {
               for(int i = 0; i < list.size(); ++i) {
                  this.setFuturesKLines(((KLineResBeanBox)list.get(i)).getKlines());
               }

               this.cancelKlineTimeout();
               this.generateReportJson(false);
               AppConstants.analysisKlineRequesting = false;
            }
         } else if(TradeUtils.isTypeTwo(TraderManager.sessionId)) {
            if(event.getLimit() == 33927) {
               for(int i = 0; i < list.size(); ++i) {
                  this.setDjiaKLines(((KLineResBeanBox)list.get(i)).getKlines());
                  this.djiaReceived = true;
                  if(this.nasdaqReceived) {
                     this.cancelKlineTimeout();
                     this.generateReportJson(false);
                     AppConstants.analysisKlineRequesting = false;
                     this.djiaReceived = false;
                     this.nasdaqReceived = false;
                  }
               }
            } else if(event.getLimit() == 33931) {
               for(int i = 0; i < list.size(); ++i) {
                  this.setNasdaqKLines(((KLineResBeanBox)list.get(i)).getKlines());
                  this.nasdaqReceived = true;
                  if(this.djiaReceived) {
                     this.cancelKlineTimeout();
                     this.generateReportJson(false);
                     AppConstants.analysisKlineRequesting = false;
                     this.djiaReceived = false;
                     this.nasdaqReceived = false;
                  }
               }
            }
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onProtocoleOthersEvent(BundleRequest event) {
      String name = event.getName();
      // Response to the template update request that generateReportJson dispatches with code 75;
      // setting templateUpdated first lets the call below go past its gate.
      if(AppConstants.billTemplateAction.equals(name) && event.getCode() == 75 && event.getBundle() != null) {
         templateUpdated = true;
         boolean newFile = event.getBundle().getBoolean("newFile", false);
         AppLogger.enqueueLog("Trade", "Analysis", "账单解析模板文件更新完成，是否有更新：" + newFile);
         // The downloaded template is read again only when the update brought a new file;
         // otherwise the copy loaded by initialize stays.
         if(newFile) {
            this.loadBillTemplate(false);
         }

         this.generateReportJson(false);
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onTradeRelatedEvent(RequestState event) {
      // Reply to the bill query that requestBillFromServer sent; requestPending is cleared
      // whatever the outcome.
      if(event.getName().equals(AppConstants.TRADE_EVENT) && event.getPriority() == 18) {
         AppLogger.enqueueLog("Trade", "Analysis", "收到账单查询应答广播");
         this.requestPending = false;
         ArrayList<Parcelable> positions = TradeDataManager.positionList;
         // A non-empty position list counts as a bill for billDate and is queued as content; this
         // branch does not advance to the next date itself.
         if(positions != null && positions.size() != 0) {
            String content = TradeCache.getBillContent("TransactionsAnalysisBillUtil", positions);
            BillTemplateReader.BillReadBean bean = new BillTemplateReader.BillReadBean();
            bean.setContent(content);
            bean.setDate(this.billDate);
            bean.setFutureType(TraderManager.sessionId);
            bean.setInterfaceType(TraderManager.currentTradingCode);

            try {
               this.taskQueue.put(bean);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }

            AppUtils.logAppendTwo(AppUtils.builderOf("交易分析报告查询账单成功: 日期："), this.billDate, "Trade", "Analysis");
         } else {
            FixBillResBean resBean = (FixBillResBean)event.getParcelable();
            // billDate is yyyyMMdd, while endDate is yyyy-MM-dd, so the date is reformatted before
            // it is compared and shown.
            String date = DateUtils.formatMillis(DateUtils.parseMillis(this.billDate, "yyyyMMdd"), "yyyy-MM-dd");
            if(resBean != null) {
               if(!"Y".equalsIgnoreCase(resBean.getResult())) {
                  AppLogger.enqueueLog("Trade", "Analysis",
                        AppUtils.builderOf("交易分析报告查询账单失败:")
                        .append(resBean.getBizStatus()).append(" 日期：").append(date).toString());
                  // A toast is shown only when the failing day is the last day of the range;
                  // failures on earlier days are only logged.
                  if(date.equals(this.endDate)) {
                     Context currentContext = this.context;
                     StringBuilder builder = new StringBuilder();
                     AppUtils.appendResWithThreeSuffixes(R.string.fail, builder, ":", date, " ");
                     TradeUtils.showMinMessage(0, currentContext, builder.append(resBean.getBizStatus()).toString(), 3000, 0);
                  }
               }
            } else {
               AppUtils.logConcatTags("交易分析报告查询账单失败: bean == null 日期：", date, "Trade", "Analysis");
            }

            // A failed day is skipped by moving on to the next date, or, if none are left, by
            // building the report with today's row allowed.
            this.generateReportJson(true);
         }
      }

   }

   /**
    * Only reads reportJson, so the read lock is enough; it still excludes setReportField while the
    * file is written.
    */
   public void saveReportFile() {
      try {
         this.lock.readLock().lock();
         this.writeSerializable(this.savedDir, this.reportJson, this.reportName);
      } finally {
         this.releaseReadLock();
      }

   }

   /**
    * The state fields are reset on every call, but the thread start and the housekeeping below run
    * only once until exitAnalysisPage clears initialized.
    */
   public void initialize() {
      this.state = 0;
      this.pendingFileName = "";
      this.errorMessage = "";
      if(!this.initialized) {
         BillAnalysisRunnable runnable = new BillAnalysisRunnable(this);
         this.analysisThread = new Thread(runnable);
         this.analysisThread.setName("billAnalysisThread");
         this.analysisThread.start();
         long now = System.currentTimeMillis();

         // bills older than one year are removed
         try {
            // Bill files are named yyyyMMdd, and 31536000000 ms is 365 days; a name that does not
            // parse throws and ends the scan through the catch.
            File[] files = (new File(this.billDir)).listFiles();
            if(files.length > 0) {
               for(int i = 0; i < files.length; ++i) {
                  if(files[i].isFile()
                        && DateUtils.parseMillis(files[i].getName(), "yyyyMMdd") <= now - 31536000000L) {
                     this.deleteFile(files[i].getAbsolutePath());
                  }
               }
            }
         } catch (Exception e) {
            AppLogger.logException("自动删除账单文件错误！", e, false);
         }

         try {
            File[] files = (new File(this.savedDir)).listFiles();
            String today = DateUtils.formatMillis(now, "yyyy-MM-dd");
            if(files.length > 0) {
               for(int i = 0; i < files.length; ++i) {
                  String name = files[i].getName();
                  String fileStart = name.split(",")[0];
                  String fileEnd = name.split(",")[1];
                  String fileType = name.split(",")[2];
                  int flag;
                  if(name.split(",").length >= 4) {
                     flag = Integer.parseInt(name.split(",")[3]);
                  } else {
                     // Names with only three fields are renamed with ",0" appended, so each later
                     // parse sees a flag.
                     String absolutePath = files[i].getAbsolutePath();
                     String newPath = absolutePath.split(",")[0] + "," + absolutePath.split(",")[1] + ","
                           + absolutePath.split(",")[2] + ",0";
                     new File(absolutePath).renameTo(new File(newPath));
                     flag = 0;
                  }

                  // Only reports that are not type 3 and do not end today are handled here:
                  // unflagged ones (flag 0) are deleted, and flagged ones are merged with a type-3
                  // report covering the same range.
                  if(Integer.parseInt(fileType) != 3 && !today.equals(fileEnd)) {
                     if(flag != 0) {
                        int index = 0;
                        int deleted;

                        // Scans for the first type-3 report with the same start and end and sets
                        // its flag to 1; if that match comes earlier in the listing than files[i],
                        // files[i] is deleted, otherwise files[i] is kept.
                        while(true) {
                           if(index < files.length) {
                              String otherName = files[index].getName();
                              String otherStart = otherName.split(",")[0];
                              String otherEnd = otherName.split(",")[1];
                              if(Integer.parseInt(otherName.split(",")[2]) != 3 || !fileStart.equals(otherStart)
                                    || !fileEnd.equals(otherEnd)) {
                                 ++index;
                                 continue;
                              }

                              this.updateReportFlag(otherName, 3, 1);
                              if(i > index) {
                                 files[i].delete();
                                 deleted = 1;
                                 break;
                              }
                           }

                           deleted = 0;
                           break;
                        }

                        // When no earlier match was found, the report's type field (index 2) is
                        // rewritten to 3, so for example "S,E,1,1" becomes "S,E,3,1".
                        if(deleted == 0) {
                           this.updateReportFlag(name, 2, 3);
                        }
                        continue;
                     }

                     files[i].delete();
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("自动删除报告文件错误！", e, false);
         }

         // Turns off the service's log writing for message type 13250 while the page is active;
         // exitAnalysisPage turns it back on.
         this.setLogEnabled(false);
         this.loadBillTemplate(false);
         this.initialized = true;
      }

   }

   /**
    * Cancels any earlier task first, so only one 8-second timeout is ever scheduled.
    */
   public void startKlineTimeout() {
      this.cancelKlineTimeout();
      this.klineTimeoutTask = this.new KlineTimeoutTask();
      AppConstants.timer.schedule(this.klineTimeoutTask, 8000L);
   }

   /**
    * Returns true when a pending task was cancelled, and false when none was scheduled.
    */
   public boolean cancelKlineTimeout() {
      boolean result;
      if(this.klineTimeoutTask != null) {
         result = true;
         this.klineTimeoutTask.cancel();
         this.klineTimeoutTask = null;
      } else {
         result = false;
      }

      return result;
   }

   public void unregisterEventBus() {
      if(EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   /**
    * The date is in yyyyMMdd form; requestPending stays true until onTradeRelatedEvent or
    * stopParsing clears it.
    */
   final void requestBillFromServer(String date) {
      this.requestPending = true;
      Intent intent = new Intent(this.context, BambooTradingService.class);
      intent.putExtra("request", 38);
      intent.putExtra("bill_date", date);
      intent.putExtra("month_or_day", "1");
      this.context.startService(intent);
   }

   public long[] getRequestDateArray() {
      return this.requestDateArray;
   }

   public String getSavedDir() {
      return this.savedDir;
   }

   /**
    * Returns an empty list when savedDir cannot be listed; otherwise the names come in the order
    * given by ModifiedTimeDescComparator.
    */
   public ArrayList<String> listReportFiles() {
      ArrayList<String> names = new ArrayList<>();
      File[] files = (new File(this.savedDir)).listFiles();
      if(files != null && files.length > 0) {
         Arrays.sort(files, new ModifiedTimeDescComparator(this));

         for(int i = 0; i < files.length; ++i) {
            names.add(files[i].getName());
         }
      }

      return names;
   }

   public String getStartDate() {
      return this.startDate;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   public void registerEventBus() {
      if(!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

   }

   /**
    * Returns true at the first report whose flag is not 1, and names without a fourth field count
    * as flag 0. Any exception, including a savedDir that cannot be listed, ends in false.
    */
   public boolean hasUnsavedReports() {
      try {
         File[] files = (new File(this.savedDir)).listFiles();
         if(files.length > 0) {
            for(int i = 0; i < files.length; ++i) {
               String name = files[i].getName();
               int flag;
               if(name.split(",").length >= 4) {
                  flag = Integer.parseInt(name.split(",")[3]);
               } else {
                  flag = 0;
               }

               if(flag != 1) {
                  return true;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         AppLogger.logException("判断是否有未收藏的报告错误！", e, false);
      }

      return false;
   }

   /**
    * True until a report has been built or loaded, and again after setReportField with type 0.
    */
   public boolean hasNoReport() {
      boolean result;
      if(this.reportJson == null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public void clearBillDir() {
      try {
         File[] files = (new File(this.billDir)).listFiles();
         if(files.length > 0) {
            // stops at the first file that cannot be deleted
            for(int i = 0; i < files.length && (!files[i].isFile() || this.deleteFile(files[i].getAbsolutePath())); ++i) {
            }
         }
      } catch (Exception e) {
         AppLogger.logException("清空文件夹错误！", e, false);
      }

   }

   /**
    * Log writing is re-enabled before context is nulled, because setLogEnabled needs the context.
    * Clearing instance makes the next getInstance build a fresh object for the current session's
    * folder, while templateUpdated stays set.
    */
   public void exitAnalysisPage() {
      AppLogger.enqueueLog("Trade", "Analysis", "退出交易分析报告界面");
      this.setLogEnabled(true);
      if(EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

      this.running = false;
      if(this.analysisThread != null) {
         this.analysisThread.interrupt();
         this.analysisThread = null;
      }

      this.progressListener = null;
      this.context = null;
      this.billTemplate = null;
      this.initialized = false;
      instance = null;
   }

   /**
    * Sends request 65 to BambooTradingService for message type 13250; it needs a non-null context.
    */
   private void setLogEnabled(boolean enabled) {
      Intent intent = new Intent(this.context, BambooTradingService.class);
      intent.putExtra("request", 65);
      intent.putExtra("filteredMsgType", "13250");
      intent.putExtra("enableWriteLog", enabled);
      this.context.startService(intent);
   }

   public String getFileName() {
      return this.pendingFileName;
   }

   /**
    * Reads reports whose format field is 1: each line is decrypted on its own and the results are
    * joined without separators. It returns null when the file is absent.
    */
   private String readEncryptedFile(String fileName) throws Exception {
      if(!this.fileExists(this.savedDir, fileName)) {
         return null;
      }

      AppLogger.enqueueLog("Trade", "Analysis", "使用分段加密的方式读取报告文件,文件名：" + fileName);
      StringBuilder builder = new StringBuilder();
      FileReader fileReader = null;
      BufferedReader reader = null;
      try {
         fileReader = new FileReader(this.savedDir + fileName);
         reader = new BufferedReader(fileReader);
         // every line is encrypted separately
         String line;
         while((line = reader.readLine()) != null) {
            builder.append(AesEcryption.decryptAesHex("your-aes-key", line));
         }
      } finally {
         try {
            reader.close();
            fileReader.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return builder.toString();
   }

   public void setDjiaKLines(ArrayList<KLineBean> kLines) {
      this.djiaKLines = kLines;
   }

   public void setNasdaqKLines(ArrayList<KLineBean> kLines) {
      this.nasdaqKLines = kLines;
   }

   /**
    * Returns false for a missing path or a directory, so the clearing loops treat those as not
    * deleted.
    */
   private boolean deleteFile(String path) {
      File file = new File(path);
      boolean result;
      if(file.isFile() && file.exists()) {
         result = file.delete();
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Reports progress as i + 1 of the total with type 1. onFinish(1) follows whether the loop
    * reached the end or stopped at a file that could not be deleted, and busy is left set.
    */
   public void clearBillDirWithProgress() {
      this.busy = true;
      String dir = this.billDir;

      try {
         File[] files = (new File(dir)).listFiles();
         if(files.length > 0) {
            int length = files.length;
            for(int i = 0; i < files.length && (!files[i].isFile() || this.deleteFile(files[i].getAbsolutePath())); ++i) {
               if(this.progressListener != null) {
                  this.progressListener.onProgress(i + 1, length, 1);
               }
            }

            if(this.progressListener != null) {
               this.progressListener.onFinish(1);
            }
         }
      } catch (Exception e) {
         AppLogger.logException("清空文件夹错误！", e, false);
      }

   }

   /**
    * The context is used only when the instance is first created; later calls ignore their
    * argument.
    */
   public static TransactionsAnalysisBillUtil getInstance(Context context) {
      if(instance == null) {
         synchronized(TransactionsAnalysisBillUtil.class) {
            instance = new TransactionsAnalysisBillUtil(context);
         }
      }

      return instance;
   }

   /**
    * false reads the downloaded copy from the app files directory, and true reads the bundled
    * asset. If the downloaded copy fails it is deleted and the asset is tried once; a failing
    * asset is only logged, and billTemplate then keeps its previous value.
    */
   void loadBillTemplate(boolean isReadLocal) {
      AppLogger.enqueueLog("Trade", "Analysis", "开始读取解析模板文件 isReadLocal = " + isReadLocal);

      try {
         InputStream stream;
         if(isReadLocal) {
            stream = this.context.getAssets().open("configs/billTemplate.json");
         } else {
            stream = this.context.openFileInput("billTemplate.json");
         }

         if(stream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();

            while(true) {
               String line = reader.readLine();
               if(line == null) {
                  break;
               }

               builder.append(line);
            }

            this.billTemplate = JSON.parseObject(builder.toString());
         }
      } catch (Exception e) {
         e.printStackTrace();
         AppLogger.logException("解析模板文件读取错误", e, false);
         if(!isReadLocal) {
            // fall back to the template bundled in the assets
            this.deleteFile(this.context.getFilesDir().getAbsolutePath() + File.separator, "billTemplate.json");
            this.loadBillTemplate(true);
         }
      }

   }

   public String getEndDate() {
      return this.endDate;
   }

   /**
    * Bills older than 365 days are skipped, the same cutoff that initialize uses to purge them;
    * the rest are written by a background task.
    */
   public void saveQueriedBill(String bill, String date) {
      long now = System.currentTimeMillis();
      if(DateUtils.parseMillis(date, "yyyyMMdd") <= now - 31536000000L) {
         return;
      }

      AppLogger.enqueueLog("Trade", "Analysis", "开始将账单查询界面查询回来的账单保存到本地 日期：" + date);
      new SaveBillQueryTask(this, bill, date).start(new Void[0]);
   }

   /**
    * The fifth name field picks the reader: "1" for line-encrypted text, "2" for a serialized
    * JSONObject, anything else or a missing field for plain readText. "S,E,3,1,2" therefore goes
    * to readSerializable, and any error gives null.
    */
   private JSONObject parseHistoryReport(String fileName) {
      JSONObject object;
      try {
         String[] parts = fileName.split(",");
         if(parts.length > 4 && !TextUtils.isEmpty(parts[4]) && "1".equals(parts[4])) {
            object = JSON.parseObject(this.readEncryptedFile(fileName));
         } else if(parts.length > 4 && !TextUtils.isEmpty(parts[4]) && "2".equals(parts[4])) {
            object = (JSONObject)this.readSerializable(this.savedDir, fileName);
         } else {
            object = JSON.parseObject(this.readText(this.savedDir, fileName, true));
         }
      } catch (Exception e) {
         e.printStackTrace();
         AppLogger.logException("获取历史报告内容错误", e, false);
         object = null;
      }

      return object;
   }

   /**
    * Type 0 returns the whole report as a JSON string, or "" when there is none; type 1 returns
    * one value by key. Every other case returns null.
    */
   public Object getReportField(int type, String key) {
      try {
         this.lock.readLock().lock();
         if(this.reportJson != null) {
            if(type == 0) {
               return this.reportJson.toString();
            }

            if(type == 1 && key != null) {
               return this.reportJson.get(key);
            }
         } else if(type == 0) {
            return "";
         }

         return null;
      } finally {
         this.releaseReadLock();
      }
   }

   public String getReportName() {
      return this.reportName;
   }

   /**
    * With no report this does nothing and returns null. Type 0 drops the report, type 1 removes a
    * key and returns its old value, and type 2 stores value under key.
    */
   public Object setReportField(int type, String key, Object value) {
      Object result;
      try {
         this.lock.writeLock().lock();
         result = null;
         if(this.reportJson != null) {
            if(type == 0) {
               this.reportJson = null;
            } else if(type == 1) {
               if(key != null) {
                  result = this.reportJson.remove(key);
               }
            } else if(type == 2 && key != null) {
               this.reportJson.put(key, value);
            }
         }
      } finally {
         this.lock.writeLock().unlock();
      }

      return result;
   }

   /**
    * Besides setting cancelled, this tells TradeMessageHandler to clear the bill callback that
    * requestDates registered.
    */
   public void stopParsing(boolean cancelled) {
      AppLogger.enqueueLog("Trade", "Analysis", "关闭进度对话框，打断解析");
      this.cancelled = cancelled;
      this.requestPending = false;
      this.busy = false;
      TradeMessageHandler.getInstance(this.context).clearBillCallback();
   }

   public String getBillDir() {
      return this.billDir;
   }

   public void setFuturesKLines(ArrayList<KLineBean> kLines) {
      this.futuresKLines = kLines;
   }

   /**
    * The dates must be non-empty: startDate comes from the first entry and endDate from the last,
    * and get(0) throws on an empty list. The list copy is consumed by generateReportJson, while
    * requestDateArray keeps every date.
    */
   public void requestDates(ArrayList<Long> dates, int type, String historyFile) {
      this.requestType = type;
      this.requestDates = new ArrayList<>();
      this.requestDates.addAll(dates);
      this.requestDateArray = new long[dates.size()];

      for(int i = 0; i < dates.size(); ++i) {
         this.requestDateArray[i] = dates.get(i);
      }

      this.startDate = DateUtils.formatMillis(this.requestDates.get(0).longValue(), "yyyy-MM-dd");
      this.endDate = DateUtils.formatMillis(((Long)AppUtils.getFromEnd(this.requestDates, 1)).longValue(), "yyyy-MM-dd");
      this.dateCount = dates.size();
      this.dateIndex = 0;
      this.contentArray = null;
      this.cancelled = false;
      TradeMessageHandler.getInstance(this.context).setBillCallback(new BillUtilCallback(this));
      if(!this.busy) {
         TradeConditionSync.logFuncTimes(114);
         switch(type) {
         case 0:
            TradeConditionSync.logFuncTimes(115);
            break;
         case 1:
            TradeConditionSync.logFuncTimes(116);
            break;
         case 2:
            TradeConditionSync.logFuncTimes(117);
            break;
         case 3:
            TradeConditionSync.logFuncTimes(118);
            break;
         case 4:
            TradeConditionSync.logFuncTimes(141);
         }

         // Span buckets for the usage counters: 2592000000 ms is 30 days, 15724800000 ms is 182
         // days and 31536000000 ms is 365 days, so a first-to-last span of 90 days counts under
         // 121.
         if(this.requestDates.size() > 0 && this.requestDates.size() == 1) {
            TradeConditionSync.logFuncTimes(119);
         } else if(this.requestDates.size() > 1) {
            long first = this.requestDates.get(0).longValue();
            long span = this.requestDates.get(dates.size() - 1).longValue() - first;
            if(span <= 2592000000L) {
               TradeConditionSync.logFuncTimes(120);
            } else if(span <= 15724800000L) {
               TradeConditionSync.logFuncTimes(121);
            } else if(span <= 31536000000L) {
               TradeConditionSync.logFuncTimes(122);
            } else {
               TradeConditionSync.logFuncTimes(123);
            }
         }
      }

      // Type 4 reopens a saved report without fetching bills: message 1 follows when it loads, and
      // message 4 with a NoHistoryReportException when parseHistoryReport returns null.
      if(4 == type && !TextUtils.isEmpty(historyFile) && !this.busy) {
         try {
            this.reportJson = this.parseHistoryReport(historyFile);
         } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 4;
            message.obj = new TransactionsAnalysisBillUtil.NoHistoryReportException(e.getMessage());
            this.uiHandler.sendMessage(message);
         }

         if(this.reportJson != null) {
            Message message = new Message();
            message.what = 1;
            this.uiHandler.sendMessage(message);
         } else {
            Message message = new Message();
            message.what = 4;
            message.obj = new TransactionsAnalysisBillUtil.NoHistoryReportException("noHistoryReport");
            this.uiHandler.sendMessage(message);
         }
      }

      AppUtils.logListSize(dates, AppUtils.builderOf("setRequestDates:"), "Trade", "Analysis");
   }

   public void setReportName(String name) {
      this.reportName = name;
   }

   /**
    * Each call does one step. Without templateUpdated it only requests a template update and
    * returns. With dates left it fetches one bill, and with none left it builds the report.
    */
   public void generateReportJson(boolean appendToday) {
      if(this.cancelled) {
         return;
      }

      boolean updated = templateUpdated;
      String version = "0";
      if(!updated) {
         JSONObject template = this.billTemplate;
         if(template != null) {
            version = template.getString("code");
            if(TextUtils.isEmpty(version)) {
               String templateVersion = this.billTemplate.getString("version");
               if(!TextUtils.isEmpty(templateVersion) && "0.42".equals(templateVersion)) {
                  version = "1.0.0.1";
               }
            }
         }

         AppLogger.enqueueLog("Trade", "Analysis", "更新模板文件version = " + version);
         Intent intent = new Intent();
         intent.putExtra("request", 75);
         intent.putExtra("version", version);
         ((MyApplication)MyApplication.getAppContext()).dispatchIntent(intent, "updataBillTemplateFile");
         return;
      }

      ArrayList<Long> dates = this.requestDates;
      // Still null until requestDates has run at least once, so a template response that arrives
      // first builds nothing.
      if(dates == null) {
         return;
      }

      if(dates.size() > 0) {
         this.billDate = DateUtils.formatMillis(this.requestDates.remove(0).longValue(), "yyyyMMdd");
         AppUtils.logAppendTwo(AppUtils.builderOf("申请账单:"), this.billDate, "Trade", "Analysis");
         // A cached bill that cannot be read falls back to a server request for the same date.
         if(this.fileExists(this.billDir, this.billDate)) {
            try {
               String content = this.readText(this.billDir, this.billDate, true);
               BillTemplateReader.BillReadBean bean = new BillTemplateReader.BillReadBean();
               bean.setDate(this.billDate);
               bean.setContent(content);
               bean.setFutureType(TraderManager.sessionId);
               bean.setInterfaceType(TraderManager.currentTradingCode);
               this.taskQueue.put(bean);
            } catch (Exception e) {
               e.printStackTrace();
               this.requestBillFromServer(this.billDate);
            }
         } else {
            this.requestBillFromServer(this.billDate);
         }
      } else {
         AppLogger.enqueueLog("Trade", "Analysis", "生成web端解析使用的json");
         if(this.contentArray == null) {
            this.contentArray = new JSONArray();
         }

         this.reportJson = new JSONObject();
         try {
            String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
            FutureInterfaceBean company = AppConstants.futureInterfaceMap.get(TraderManager.sessionId);
            String futureName = company != null ? company.getFutureCName() : "";
            this.reportJson.put("FUTURE_NAME", futureName);
            this.reportJson.put("FUTURE_NO", TraderManager.sessionId);
            this.reportJson.put("INTERFACE_TYPE", TraderManager.currentTradingCode);
            String start = this.getStartDate().replace("-", "");
            String end = this.getEndDate().replace("-", "");
            this.reportJson.put("START_DATE", start);
            this.reportJson.put("END_DATE", end);
            // Only for calls from a failed bill reply, and only when the range ends today: a row
            // built by buildBillFromFixMoney is added for the end date.
            if(appendToday && today.equals(this.getEndDate())) {
               BillTemplateReader.BillReadBean bean = new BillTemplateReader.BillReadBean();
               bean.setDate(end);
               bean.setFutureType(TraderManager.sessionId);
               bean.setInterfaceType(TraderManager.currentTradingCode);
               JSONObject object = this.templateReader.buildBillFromFixMoney(bean);
               this.contentArray.add(object);
            }

            // For each row, the matching K-line is the one whose compact date equals BILL_DATE,
            // and its change is measured against the close of the K-line just before it in the
            // list. For example, closes of 100 then 102 give 0.02, passed to formatNumber with 5.
            // A match at the first K-line, or a zero previous close, keeps the default "0".
            for(int i = 0; i < this.contentArray.size(); ++i) {
               JSONObject item = this.contentArray.getJSONObject(i);
               boolean codeZero = TradeUtils.isCodeZero(TraderManager.sessionId);
               float change = 0.0F;
               if(codeZero) {
                  item.put("DORRAZO_INDEX", "0");
                  String itemDate = item.getString("BILL_DATE");
                  for(int j = 0; j < this.futuresKLines.size(); ++j) {
                     KLineBean kLine = this.futuresKLines.get(j);
                     float preClose = j > 0 ? this.futuresKLines.get(j - 1).getClose() : 0.0F;
                     if(DateUtils.formatCompactDate(kLine.getTime()).equals(itemDate)) {
                        if(preClose != 0.0F) {
                           change = (kLine.getClose() - preClose) / preClose;
                        }

                        item.put("DORRAZO_INDEX", TradeUtils.formatNumber(change, 5));
                        break;
                     }
                  }
               } else if(TradeUtils.isTypeTwo(TraderManager.sessionId)) {
                  item.put("NASDAQ", "0");
                  item.put("DJIA", "0");
                  String itemDate = item.getString("BILL_DATE");
                  for(int j = 0; j < this.djiaKLines.size(); ++j) {
                     KLineBean kLine = this.djiaKLines.get(j);
                     float preClose = j > 0 ? this.djiaKLines.get(j - 1).getClose() : 0.0F;
                     if(DateUtils.formatCompactDate(kLine.getTime()).equals(itemDate)) {
                        item.put("DJIA",
                              TradeUtils.formatNumber(preClose != 0.0F
                              ? (kLine.getClose() - preClose) / preClose : 0.0F, 5));
                        break;
                     }
                  }

                  for(int j = 0; j < this.nasdaqKLines.size(); ++j) {
                     KLineBean kLine = this.nasdaqKLines.get(j);
                     float preClose = j > 0 ? this.nasdaqKLines.get(j - 1).getClose() : 0.0F;
                     if(DateUtils.formatCompactDate(kLine.getTime()).equals(itemDate)) {
                        if(preClose != 0.0F) {
                           change = (kLine.getClose() - preClose) / preClose;
                        }

                        item.put("NASDAQ", TradeUtils.formatNumber(change, 5));
                        break;
                     }
                  }
               }
            }

            this.reportJson.put("CONTENT", this.contentArray);
            // A report reopened from history (type 4) keeps its existing name unless busy is set;
            // every other report is renamed and saved through cleanAndNameReport.
            if(4 != this.requestType || this.busy) {
               this.cleanAndNameReport();
            }

            this.busy = false;
            Message message = new Message();
            message.what = 1;
            this.uiHandler.sendMessage(message);
            // Cleared so that the next run starts with an empty row list.
            this.contentArray = null;
         } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("生成web端解析json错误", e, false);
         }
      }
   }

   /**
    * The timeout is armed before the request is sent, so a lost or failed request still ends in a
    * report after 8 seconds. Both received flags are reset, because a single report needs both
    * fresh index responses.
    */
   public void requestKline(byte marketId, int nameId, int from, int to, int cacheType) {
      this.startKlineTimeout();
      AppConstants.analysisKlineRequesting = true;
      this.djiaReceived = false;
      this.nasdaqReceived = false;
      Intent intent = AppUtils.newIntentWithInt("request", 6);
      Bundle bundle = new Bundle();
      bundle.putByte("MarketID", marketId);
      bundle.putInt("NameID", nameId);
      bundle.putInt("Type", 6);
      // cacheType 0 sends Num 1 with zero From and To; any other value sends the given from and to
      // range with Num 0.
      if(cacheType == 0) {
         bundle.putInt("KlineCacheType", 0);
         bundle.putInt("Num", 1);
         bundle.putInt("From", 0);
         bundle.putInt("To", 0);
      } else {
         bundle.putInt("KlineCacheType", 1);
         bundle.putInt("Num", 0);
         bundle.putInt("From", from);
         bundle.putInt("To", to);
      }

      intent.putExtras(bundle);

      try {
         OptionManager.getInstance().handleRequest(intent, "请求K线数据");
      } catch (Exception e) {
         // a failed request is left to the timeout task
      }
   }

   /**
    * Deletes only the first file whose name matches exactly.
    */
   public void deleteReport(String fileName) {
      try {
         File[] files = (new File(this.savedDir)).listFiles();
         if(files.length > 0) {
            for(int i = 0; i < files.length; ++i) {
               if(files[i].getName().equals(fileName)) {
                  files[i].delete();
                  return;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         AppLogger.logException("删除报告文件错误！", e, false);
      }

   }

   /**
    * Returns 1 when at least one report whose flag is not 1 was deleted, and 0 when none was. It
    * returns -1 on an error, and files deleted before the error stay deleted.
    */
   public int deleteUnsavedReports() {
      int result;
      try {
         result = 0;
         File[] files = (new File(this.savedDir)).listFiles();
         if(files.length > 0) {
            for(int i = 0; i < files.length; ++i) {
               String name = files[i].getName();
               int flag;
               if(name.split(",").length >= 4) {
                  flag = Integer.parseInt(name.split(",")[3]);
               } else {
                  flag = 0;
               }

               if(flag != 1) {
                  files[i].delete();
                  result = 1;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         AppLogger.logException("删除所有未收藏报告文件错误！", e, false);
         result = -1;
      }

      return result;
   }

   /**
    * A range ending today always gives "", so a new report is built. Otherwise the first saved
    * name with the same start and end is returned, whatever its type.
    */
   public String findExistingReport(long startMillis, long endMillis) {
      String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
      String start = DateUtils.formatMillis(startMillis, "yyyy-MM-dd");
      String end = DateUtils.formatMillis(endMillis, "yyyy-MM-dd");
      if(today.equals(end)) {
         return "";
      }

      try {
         File[] files = (new File(this.savedDir)).listFiles();
         if(files.length > 0) {
            for(int i = 0; i < files.length; ++i) {
               String name = files[i].getName();
               String fileStart = name.split(",")[0];
               String fileEnd = name.split(",")[1];
               if(fileStart.equals(start) && fileEnd.equals(end)) {
                  return name;
               }
            }
         }

         return "";
      } catch (Exception e) {
         e.printStackTrace();
         AppLogger.logException("判断目前区间是否本地有记录 发生错误！", e, false);
         return "";
      }
   }

   public void setListener(ProgressListener listener) {
      this.progressListener = listener;
   }

   /**
    * Field index 3 of a report name is its flag; 1 is the value that the pruning and
    * unsaved-report checks treat as kept.
    */
   public void setReportStatus(String fileName, int flag) {
      this.updateReportFlag(fileName, 3, flag);
   }

   // Report file names are comma separated: start,end,type,flag[,format]
   public void updateReportFlag(String fileName, int index, int value) {
      // A missing file is left alone. If the name has enough fields, only the one at index is
      // replaced, so "S,E,1,0,2" with index 3 and value 1 becomes "S,E,1,1,2"; if it has too few,
      // value is appended as a new last field, so "S,E,1" becomes "S,E,1,0".
      File file = new File(AppUtils.joinTo(new StringBuilder(), this.savedDir, fileName));
      if(file.exists()) {
         StringBuilder builder = new StringBuilder(this.savedDir);
         String[] parts = fileName.split(",");
         if(parts.length >= index + 1) {
            for(int i = 0; i < parts.length; ++i) {
               if(i == index) {
                  builder.append(value);
               } else {
                  builder.append(parts[i]);
               }

               if(i != parts.length - 1) {
                  builder.append(",");
               }
            }
         } else {
            builder.append(fileName);
            builder.append(",");
            builder.append(value);
         }

         file.renameTo(new File(builder.toString()));
      }
   }

   /**
    * Sent as the object of uiHandler message 4 when a history report cannot be loaded.
    */
   public class NoHistoryReportException extends Exception {

      public NoHistoryReportException(String message) {
         super(message);
      }
   }

   public interface Callback {

      void onComplete();
   }

   /**
    * clearBillDirWithProgress passes type 1 to onProgress and onFinish.
    */
   public interface ProgressListener {

      void onProgress(int current, int total, int type);

      void onError(Exception e);

      void onFinish(int type);
   }

   /**
    * Saves the current report first and then sorts the saved files with BillFileTimeComparator.
    * When the current request type is 3, unflagged type-3 reports beyond the first five in that
    * order are deleted.
    */
   public static class HistoryCleanTask extends ParallelTask {

      Context context;


      HistoryCleanTask(Context context) {
         this.context = context;
      }

      @Override
      protected Object doInBackground(Object[] params) {
         TransactionsAnalysisBillUtil.getInstance(this.context).saveReportFile();
         File[] files = (new File(TransactionsAnalysisBillUtil.getInstance(this.context).savedDir)).listFiles();
         if(files != null && files.length > 0) {
            Arrays.sort(files, new BillFileTimeComparator(this));
            int count = 0;

            for(int i = 0; i < files.length; ++i) {
               String name = files[i].getName();
               String fileType = name.split(",")[2];
               int flag;
               if(name.split(",").length >= 4) {
                  flag = Integer.parseInt(name.split(",")[3]);
               } else {
                  flag = 0;
               }

               // keeps at most five unsaved reports of type 3
               if(TransactionsAnalysisBillUtil.getInstance(this.context).requestType == 3
                  && Integer.parseInt(fileType) == 3
                  && flag == 0
                  && ++count > 5) {
                  files[i].delete();
               }
            }
         }

         return null;
      }
   }

   /**
    * Runs on the shared Timer thread, not the main thread like the EventBus handlers. It builds
    * the report with whatever K-lines have arrived and clears the requesting flag, so later
    * responses are ignored.
    */
   public class KlineTimeoutTask extends TimerTask {

      @Override
      public void run() {
         TransactionsAnalysisBillUtil.this.generateReportJson(false);
         AppConstants.analysisKlineRequesting = false;
         AppLogger.enqueueLog("Trade", "Analysis", "K线请求超时");
      }
   }
}
