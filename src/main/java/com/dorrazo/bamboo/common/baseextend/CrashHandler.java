/*
 * Installs one process-wide handler for uncaught exceptions and keeps a registry of contexts
 * (activities and services) that it uses when reacting to a crash. Contexts are added through
 * register, which also finishes older screens of the same class, and dropped through
 * removeActivity. On a crash, uncaughtException logs the trace, updates a crash counter kept in
 * preferences and reports to the crash library. It then queues a RestartTask on a thread pool,
 * which either shows a restart dialog or calls forceClose to end the process.
 */
package com.dorrazo.bamboo.common.baseextend;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.news.NewsActivity;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyExplainActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.QuoteRankingActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * CrashHandler - 捕获系统异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Registered contexts in the order they were added, so the newest is last; register does not
	 * check for an existing entry, so the same context can appear more than once.
	 */
	public static Vector<Context> activityStack = new Vector<Context>();
	/** defaultHandler The default handler. */
	Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类
	/** instance The instance. */
	private static CrashHandler instance;
	/**
	 * Set from the application context on every register; it stays null until the first register,
	 * and forceClose and closeAllActivities then skip their messages.
	 */
	private static MyApplication app;
	private CrashHandler() {
		// Runs inside getInstance before register replaces the default, so this captures the
		// previous handler, which is used as the fallback when crash handling itself fails.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	/**
	 * addActivity, init and install only call register; unregister and unregisterActivity only
	 * call removeActivity.
	 */
	public static void addActivity(Context activity) {
		register(activity);
	}

	public static void init(Context activity) {
		register(activity);
	}

	public static void install(Context activity) {
		register(activity);
	}

	public static void unregister(Context activity) {
		removeActivity(activity);
	}

	public static void unregisterActivity(Context activity) {
		removeActivity(activity);
	}

	public static void removeActivity(Context activity){
		// A LogoActivity is never removed; the loop repeats because Vector.remove drops only the
		// first matching entry.
		if(!(activity instanceof LogoActivity)){
			while(activityStack.remove(activity)){
				
			}
		}
	}
	
	/**
	 * Walks the stack from newest to oldest and finishes every entry of exactly the same class,
	 * but only when the given context is a BaseActivity other than an OpenAccountActivity; entries
	 * are finished, not removed from the stack.
	 */
	private static void finishDuplicateActivity(Context activity){
		for(int i = activityStack.size() - 1 ; i >= 0 ; i--){
			Class stackedClass = activityStack.get(i).getClass();
			Class activityClass = activity.getClass();
			if(stackedClass.equals(activityClass)){
				if(activity instanceof BaseActivity &&!(activity instanceof OpenAccountActivity)){
					((BaseActivity)activityStack.get(i)).finish();
				}
			}	
		}
	}
	/**
	 * Lazily creates the single instance; synchronized so concurrent first registrations build
	 * only one.
	 */
	private static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 记录日志
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("SYSException",ex.getMessage(),ex);
		AppLogger.enqueueLog("Exception", "Other", "SYSException:\n" + ex.getMessage() 
				+ "\nExceptionName:\n" 
				+ ex.getClass() 
				+ "\nStackTraceElements:\n" 
				+ stackTraceToString(ex));
		long currentDate =0;
		
		// Crashes whose message contains the runtime-shutdown text are not counted, and counting
		// needs the preferences to be ready.
		if(ex.getMessage() != null && ex.getMessage().contains("Thread starting during runtime shutdown")){
		}else if(AppUtils.isPrefsReady()){	
			AppUtils.saveLongPref("keyLastDateException", System.currentTimeMillis());
			int count = AppUtils.getIntPref("keyExceptionCount", 0);
			count ++;
			// Example: crashes one to four store times in keyExceptionTime1..4 and a count of 4;
			// the fifth reads 4, increments to 5 and compares now with keyExceptionTime1.
			if(count >= 5){
				//这里要判定时间
				currentDate = System.currentTimeMillis();
				long time1 = AppUtils.getLongPref("keyExceptionTime1", 0L);
				// The window is 24 * 60 * 60 * 1000 = 86,400,000 ms, so five crashes inside one
				// day trigger this branch.
				if(currentDate - time1 <= 24 * 60 * 60 * 1000){
					String currDays = DateUtils.currentFormatted("yyyyMMdd");
					if(!AppUtils.hasPref(currDays)){
						// A yyyyMMdd key for today is set true, and the count is cleared so
						// counting starts over.
						AppUtils.saveBooleanPref(currDays, true);
					}
					AppLogger.enqueueLog("Exception", "Other", "一天内连续5次出现未知错误，需要上传崩溃日志，today: " + currDays + ", " + AppUtils.getBooleanPref(currDays, false));
					AppUtils.removePref("keyExceptionCount");
				} else {
					// Outside the window, times 2..4 shift down to 1..3; the stored count stays 4,
					// so the next crash checks again against the new oldest time.
					int i = 1;
					for(; i < 4 ; i ++){
						long timenext = AppUtils.getLongPref("keyExceptionTime" + (i + 1), 0L);
						AppUtils.saveLongPref("keyExceptionTime" + i, timenext);
					}
					// The loop leaves i at 4, so the current time becomes keyExceptionTime4.
					AppUtils.saveLongPref("keyExceptionTime" + i, currentDate);
				}
			}else{
				// For the first four crashes the count and the time under that count are stored.
				AppUtils.saveIntPref("keyExceptionCount", count);
				currentDate = System.currentTimeMillis();		
				AppUtils.saveLongPref("keyExceptionTime" + count, currentDate);
			}
			
		}
		
		if(AppConstants.crashReportEnabled){
			CrashReport.postCatchedException(ex);
		}
		// Reads the newest registered context, or null when none is registered.
		Context lastActivity = null;
		// Locking the Vector keeps isEmpty and lastElement together, so no other Vector call can
		// empty the stack between them.
		synchronized (activityStack) {
			if (!activityStack.isEmpty()) {
				lastActivity = activityStack.lastElement();
			}
		}
		if(lastActivity == null){
			AppLogger.enqueueLog("Exception", "Other","null == context");
		}else{
			String memoryInfo = DeviceInfo2.getMemoryInfo(lastActivity);
			AppLogger.enqueueLog("Exception", "Other",memoryInfo);
			// Notifications are cancelled only when a context is registered.
			NotificationUtil.cancelAllNotifications();
		}
		
		
		try {
			// The task runs on a pool thread, so this method returns once it is queued.
			RestartTask task = new RestartTask(this);
			ThreadPoolManager.getInstance().executeNamed(task, "HandleExceptionTask");
		} catch (Exception ex2) {
			AppLogger.enqueueLog("Exception", "Other",
					"SYSException2:\n" + ex2.getMessage() + "\nExceptionName2:\n" + ex2.getClass() + "\nStackTraceElements2:\n"
					+ stackTraceToString(ex2));
			// If the task cannot be started, the second exception goes to the previous handler.
			defaultHandler.uncaughtException(thread, ex2);
		}
	}

	/**
	 * 注册异常处理器，并记录activity
	 *
	 * @param activity the activity context
	 */
	public static void register(Context activity) {
		// Setting the default on every call restores this handler if something else has replaced
		// it.
		Thread.setDefaultUncaughtExceptionHandler(getInstance());
		
		// Finishing older same-class screens before adding means the new context itself is never
		// finished here.
		finishDuplicateActivity(activity);
		activityStack.add(activity);
		// The application context must be a MyApplication, or the cast throws ClassCastException.
		app = (MyApplication)activity.getApplicationContext();
		

	}
	
	/**
	 * 对除保留页面以外的每个activity，关闭栈中与其同类的页面
	 */
	public static void finishActivitiesExceptKept(){
		// Works on a snapshot array; for each non-kept entry, every stacked instance of its class,
		// including that entry itself, is finished.
		if(null != activityStack && activityStack.size() > 0){
			for(Context  activity : activityStack.toArray(new Context[activityStack.size()])){
				if(activity instanceof LogoActivity 
						|| activity instanceof OptionStrategyExplainActivity 
						|| activity instanceof OptionStrategyTakeOrderActivity 
						|| activity instanceof MarketOptionActivity
						|| activity instanceof WatchChartTakeOrderActivity
						|| activity instanceof NewsActivity
						|| activity instanceof QuoteRankingActivity){
					continue;
				}
				finishDuplicateActivity(activity);
			}
		}
	}
	
	/**
	 * 崩溃提示对话框关闭后，结束 RestartTask 线程上的消息循环
	 */
	public void onDialogClosed() {
		// Must run on the thread whose loop should end, the one RestartTask prepared; quitSafely
		// lets messages already due be handled first.
		Looper.myLooper().quitSafely();
	}

	public void forceClose(){
		try{
			MyApplication.getAppContext();
			NotificationUtil.cancelAllNotifications();
			
			if(null != app){
				app.sendMessage("SysExHandler foreClose");
				app.sendRequest("SysExHandler foreClose");
			}
			
			// A snapshot array is iterated, so the stack may change while screens finish.
			for(Context context : activityStack.toArray(new Context[activityStack.size()])) {
				if(context instanceof Activity){
					((Activity)context).finish();
				}
				if(context instanceof Service){
					((Service)context).stopSelf();
				}
			}
			// Kills the process; the exit call after it is reached only if the kill has not yet
			// taken effect.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}catch (Exception e) {
			// Any failure while closing goes to the previous handler.
			defaultHandler.uncaughtException(Thread.currentThread(), e);
		}
	}
	/**
	 * stackTraceToString.
	 *
	 * @param e the throwable
	 * @return string
	 */
	private String stackTraceToString(Throwable e) {
		// Builds one line per stack element, or a marker line when the array is null.
		StringBuffer stackTrace = new StringBuffer();
		StackTraceElement[] stackElements = e.getStackTrace();
		if (stackElements != null) {
			for (StackTraceElement stackTraceElement : stackElements) {
				if (stackTraceElement == null) {
					stackTrace.append("StackEle == null \n");
				}
				stackTrace.append(stackTraceElement.toString() + "\n");
			}
		} else {
			stackTrace.append("StackTraceElement[] == null");
		}
		return stackTrace.toString();
	}

	/**
	 * 该方法的目的是关闭所有存在的Activity
	 */
	public static void closeAllActivities() {
		// Does what forceClose does, except that the process is not killed.
		if(null != app){
			app.sendMessage("SysExHandler foreClose");
			app.sendRequest("SysExHandler foreClose");
		}
		// Copies the stack so finishing screens cannot disturb the loop.
		List<Context> copyList = new ArrayList<Context>(activityStack);
		for (Context context : copyList) {
			if(context instanceof Activity){
				((Activity)context).finish();
			}
			if(context instanceof Service){
				((Service)context).stopSelf();
			}
		}
	
	}
}
