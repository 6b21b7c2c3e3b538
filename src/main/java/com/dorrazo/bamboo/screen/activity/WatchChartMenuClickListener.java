/*
 * Handles taps on the chart screen's user menu. Each menuItems entry is a Map whose Integer "flag"
 * picks the action and whose String "newNoteTag" is reported to
 * MenuFunctionManager.onFunctionChanged before that action runs. Most flags open another screen
 * with startActivtyImpl and the forward animation; some show a dialog or start the trading
 * service. The menu dialog activity.userDialog is dismissed at the end, but branches that return
 * early leave it open, as does an entry missing either key.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;
import app.dialog.EarnestInquiryDialog;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.List;
import java.util.Map;

class WatchChartMenuClickListener implements AdapterView.OnItemClickListener {
  final WatchChartTakeOrderActivity activity;
  /**
   * Raw list of Map entries in the adapter's order, so position indexes it directly. Each entry
   * needs an Integer "flag" and a String "newNoteTag", or the casts below fail.
   */
  final List menuItems;

  WatchChartMenuClickListener(WatchChartTakeOrderActivity activity, List menuItems) {
    this.activity = activity;
    this.menuItems = menuItems;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    // An entry that is null or lacks either key is ignored entirely: no tag is reported and the
    // menu stays open.
    if (menuItems.get(position) == null || ((Map)menuItems.get(position)).get("flag") == null || ((Map)menuItems.get(position)).get("newNoteTag") == null) return;
    int flag = (Integer) ((Map)menuItems.get(position)).get("flag");
    String tag = (String) ((Map)menuItems.get(position)).get("newNoteTag");
    // The tag is sent with childAccountRelatedGroup and two empty strings for every flag,
    // including flags that no branch below handles.
    StringTriple triple = new StringTriple(tag,
            MenuFunctionManager.childAccountRelatedGroup, "", "");
    MenuFunctionManager.onFunctionChanged(triple);
    // Flag 12 opens FundDetailsActivity and is refused with a message in the stock version.
    // marketId and nameId are read as statics of WatchChartTakeOrderActivity, while contractName
    // and decimal come from this instance.
    if (flag == 12) {
      if (AppConstants.isStockVersion) {
        AppUtils.showRequestWithRes(R.string.stockUnsupportTheFunction, activity, activity.getString(R.string.custom_dialog_commontitle), 1, null);
        return;
      }
      AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_FD", "Command|").append(activity.ACTIVITY_FLAG).append("_FD").toString());
      Intent intent = new Intent(activity, FundDetailsActivity.class);
      intent.putExtra("rootFrom", "watchToFundDetails");

      intent.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
      intent.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
      intent.putExtra("cName", activity.contractName);
      intent.putExtra("decimal", activity.decimal);
      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    } else if (flag == 13) {

      // Flag 13 has three outcomes. When TradeUtils.isAccount601() holds and isAutoRefresh is
      // false, it opens the InOutFund web page and returns. A trading code passing
      // isStatusTwoOrFive gets a transfer-prohibited dialog. Otherwise TransferMoneyActivity
      // opens, unless the market is special or the code is "203", in which case it returns with
      // the menu still open.
      if (TradeUtils.isAccount601() && !TraderManager.isAutoRefresh) {
        AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_PFIOF", "Command|").append(activity.ACTIVITY_FLAG).append("_PFIOF").toString());
        Intent intent = new Intent(activity, CustomTitleWebviewActivity.class);
        intent.putExtra("IntentType", "InOutFund");
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
        return;
      }
      AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_MTM", "Command|"), activity.ACTIVITY_FLAG, "_MTM");
      if (TradeUtils.isStatusTwoOrFive(TraderManager.currentTradingCode)) {
        CustomDepthDialog customDepthDialog = CustomDepthDialog.createTextDialog(activity, activity.getString(R.string.custom_dialog_commontitle), activity.getString(R.string.transferProhibit), 1, null);
        customDepthDialog.showWithDepth();
      } else {
        if (TradeUtils.isSpecialMarket() || "203".equals(TraderManager.currentTradingCode)) {
          return;
        }
        Intent intent = new Intent(activity, TransferMoneyActivity.class);
        intent.putExtra("rootFrom", "watchToTransfer");
        intent.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
        intent.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
        intent.putExtra("cName", activity.contractName);
        intent.putExtra("decimal", activity.decimal);

        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
      }
    } else if (flag == 14) {
      AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_TL", "Command|").append(activity.ACTIVITY_FLAG).append("_TL").toString());
      Intent intent = new Intent(activity, TradingLogActivity.class);
      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    } else if (flag == 15) {
      AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_MBI", "Command|"), activity.ACTIVITY_FLAG, "_MBI");

      // Flag 15 picks a bill view. Trading code "416" gets a not-supported dialog. A login bean
      // whose market depth is "1" and whose extension is non-empty opens that extension as a URL
      // in an outside app via ACTION_VIEW. Anything else opens BillInquiryActivity.
      if ("416".equals(TraderManager.currentTradingCode)) {
        CustomDepthDialog customDepthDialog = CustomDepthDialog.createTextDialog(activity, activity.getString(R.string.custom_dialog_commontitle),
                activity.getString(R.string.billNoSurportSHHJ), 1, null);
        customDepthDialog.showWithDepth();
      } else if (TraderManager.loginBean != null
              && !TextUtils.isEmpty(TraderManager.loginBean.getMarketDepth())
              && !TextUtils.isEmpty(TraderManager.loginBean.getMarketDepthExt())
              && "1".equals(TraderManager.loginBean.getMarketDepth())) {
        // Failures opening the URL, such as no app being able to handle it, are logged and
        // swallowed; the menu is still dismissed afterward.
        try {
          AppLogger.enqueueLog("Web", "Other", "使用系统浏览器打开账单查询，url地址："
                  + TraderManager.loginBean.getMarketDepthExt());
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(TraderManager.loginBean.getMarketDepthExt()));
          activity.startActivity(intent);
        } catch (Exception err) {
          AppLogger.logException("使用系统浏览器打开账单查询报错", err, false);
        }
      } else {
        Intent intent = new Intent(activity, BillInquiryActivity.class);
        intent.putExtra("rootFrom", "watchToBill");
        intent.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
        intent.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
        intent.putExtra("cName", activity.contractName);
        intent.putExtra("decimal", activity.decimal);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
      }
    } else if (flag == 16) {
      // Flag 16 is refused in the stock version, like flag 12.
      if (AppConstants.isStockVersion) {
        AppUtils.showRequestWithRes(R.string.stockUnsupportTheFunction, activity, activity.getString(R.string.custom_dialog_commontitle), 1, null);
        return;
      }
      // The service request 45 is sent while the switch is "1" and no query is waiting for the
      // centre's answer (which clears the flag again); taps meanwhile fall to the monitorState
      // check. If that mode is not 1, they do nothing.
      if ("1".equals(AppConstants.monitorFlag)
              && !AppConstants.monitorRequested) {
        Intent serviceItent = new Intent(activity, com.dorrazo.bamboo.trans.service.BambooTradingService.class);
        serviceItent.putExtra("request", 45);
        activity.startService(serviceItent);
        AppConstants.monitorRequested = true;
        activity.showProgressDialog(AppUtils.getAppString(
                R.string.connectingMonitoringCenter), false);
        BambooUtil.scheduleTask(true, activity);
        AppLogger.logOperate("Command|图表界面点击菜单查询保证金");
      } else if (1 == AppConstants.monitorState) {
        // The cast requires the activity to be an ExtensionActivity; the dialog is built on that
        // class's context field.
        new EarnestInquiryDialog(((ExtensionActivity) activity).context, "").show();
        TradeConditionSync.logFuncTimes(10);
      }
    } else if (flag == 17 && !TraderManager.isAutoRefresh) {
      activity.loginOffDialog();
    } else if (flag == 23) {//修改密码
      // Flag 23 opens the password screen for a result with request code 9. When the trading code
      // is "203", it does nothing except close the menu.
      if (!"203".equals(TraderManager.currentTradingCode)) {
        Intent intent = new Intent(activity,
                ModifyPasswordMainActivity.class);
        activity.startActivityForResultImpl(intent, 9);
        activity.animationActivityGoNext();
      }
    } else if (flag == 24) {
      // Flag 24 inflates the notice layout using the service's current context rather than
      // activity, and fixes its height at 250 dp. For example, at density 3.0 that is 750 px, with
      // the int cast dropping any fraction.
      Context mContext = BambooTradingService.currentContext;
      LayoutInflater inflater = (LayoutInflater) mContext
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View currentView = inflater.inflate(R.layout.dialog_notice_content, null);
      currentView.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, (int) (250 * DeviceInfo2.displayMetrics.density)));
      activity.showTradingNoticeDialog(activity, currentView);
      TradeConditionSync.logFuncTimes(13);
    } else if (flag == 28) {
      //转港股资金
      Intent intent = new Intent(activity, TransferHKEXFundsActivity.class);
      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    } else if (flag == 31) {//期权询价
      Intent intent = new Intent(activity, OptionInquiryListActivity.class);
      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    } else if (flag == 30) {//期权行权
      Intent intent = new Intent(activity, OptionExerciseActivity.class);
      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    } else if (flag == 17 && TraderManager.isAutoRefresh) {
      //重新登录请求
      activity.goToLogin();
    } else if (flag == 39) {//交易分析
      Intent intent = new Intent(activity, TransactionsAnalysisActivity.class);
      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    } else if (flag == 44) {//期权关联合约
      // Flag 44 flushes logs, then passes the exchange number, contract id and contract name to
      // OptionAssociatedActivity under the keys exchangeNo, contract and contractCName.
      String flag_item = activity.ACTIVITY_FLAG + "_OA";
      AppLogger.flushLogs();
      //关联期权
      Intent intent = new Intent(activity, OptionAssociatedActivity.class);
      intent.putExtra("exchangeNo", activity.exhangeNo);
      intent.putExtra("contract", activity.contractID);
      intent.putExtra("contractCName", activity.contractName);

      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    } else if (flag == 46) {//签约解约
      String flag_item = activity.ACTIVITY_FLAG + "_PFSR";
      // Flag 46 flushes logs and opens SigningRescissionActivity with no extras.
      AppLogger.flushLogs();
      Intent intent = new Intent(activity, SigningRescissionActivity.class);
      activity.startActivtyImpl(intent, false);
      activity.animationActivityGoNext();
    }
    // Reached by every flag whose branch does not return, unlisted flags included. The early
    // returns under flags 12, 13 and 16 skip this dismissal.
    activity.userDialog.dismiss();
  }
}
