/*
 * Handles taps in the market screen's user menu by reading an integer flag from the tapped row and
 * choosing one branch for it. Depending on the flag, a branch may log a command tag, check account
 * type, trading code, feature switches or login state, and then open a screen, start a service or
 * show a notice dialog. Before any branch runs, the row's newNoteTag is reported to
 * MenuFunctionManager. Branches that return early leave the menu open; every other path, including
 * flags with no branch, ends by dismissing activity.userDialog.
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

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;
import app.update.UpdateManager;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.EarnestInquiryDialog;

import java.util.List;
import java.util.Map;

/*
 * 行情界面用户菜单列表项点击，按功能标识跳转到对应页面
 */
class MarketOptionItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Menu rows, read by position. Each row must be a Map holding an Integer under "flag" and a
     * String under "newNoteTag"; other value types cause a ClassCastException in onItemClick.
     */
    final List items;
    final MarketOptionActivity activity;

    MarketOptionItemClickListener(MarketOptionActivity activity, List list) {
        this.activity = activity;
        items = list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // A null row, or a row missing either key, is ignored. Because this return happens before
        // the dismiss at the end, the menu also stays open.
        if (items.get(position) == null || ((Map<String, Object>) items.get(position)).get("flag") == null || ((Map<String, Object>) items.get(position)).get("newNoteTag") == null) {
            return;
        }
        int flag = ((Integer) ((Map<String, Object>) items.get(position)).get("flag")).intValue();
        String newNoteTag = (String) ((Map<String, Object>) items.get(position)).get("newNoteTag");
        // This report is made for every row that passes the check above, even one whose flag
        // matches no branch below.
        MenuFunctionManager.onFunctionChanged(new StringTriple(newNoteTag, MenuFunctionManager.childAccountRelatedGroup, "", ""));
        Intent intent;
        if (flag == 12) {

            // Flag 12 (fund details): the "_FD" command tag is logged first. When the
            // unsupported-feature switch is on, a notice is shown and the method returns with the
            // menu still open.
            AppUtils.appendAndLog(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_FD", "Command|"), this.activity.ACTIVITY_FLAG, "_FD");
            if (AppConstants.unsupportedFeature) {
                AppUtils.showRequestWithRes(R.string.stockUnsupportTheFunction, activity, activity.getString(R.string.custom_dialog_commontitle), 1, (DialogButtonListener) null);
                return;
            }

            intent = new Intent(this.activity, FundDetailsActivity.class);
            intent.putExtra("rootFrom", "m_FUNDdETAIL_Tologin");
            this.activity.startActivtyImpl(intent, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 13) {
            // Flag 13: for a 601 account with auto refresh off, the in/out funds web page opens
            // instead of the native transfer screen. The method then returns without dismissing
            // the menu.
            if (TradeUtils.isAccount601() && !TraderManager.isAutoRefresh) {
                AppLogger.logOperate(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_PFIOF", "Command|").append(this.activity.ACTIVITY_FLAG).append("_PFIOF").toString());
                Intent gethtml5Intent = new Intent(this.activity, CustomTitleWebviewActivity.class);
                gethtml5Intent.putExtra("IntentType", "InOutFund");
                this.activity.startActivtyImpl(gethtml5Intent, false);
                this.activity.animationActivityGoNext();
                return;
            }
            AppUtils.appendAndLog(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MTM", "Command|"), this.activity.ACTIVITY_FLAG, "_MTM");
            // When TradeUtils.isStatusTwoOrFive holds for the current trading code, only a
            // transfer-prohibited notice is shown. Special markets and trading code 203 return
            // silently with the menu still open; any other case opens the transfer screen.
            if (TradeUtils.isStatusTwoOrFive(TraderManager.currentTradingCode)) {
                CustomDepthDialog dialog = CustomDepthDialog.createTextDialog(this.activity, this.activity.getString(R.string.custom_dialog_commontitle), this.activity.getString(R.string.transferProhibit), 1, null);
                dialog.showWithDepth();
            } else {
                if (TradeUtils.isSpecialMarket()) {
                    return;
                }

                if ("203".equals(TraderManager.currentTradingCode)) {
                    return;
                }

                intent = new Intent(this.activity, TransferMoneyActivity.class);
                intent.putExtra("rootFrom", "m_transferMoneyTologin");
                this.activity.startActivtyImpl(intent, false);
                this.activity.animationActivityGoNext();
            }

        } else if (flag == 14) {
            // Flag 14 logs the "_TL" command tag and opens the trading log.
            AppLogger.logOperate(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_TL", "Command|").append(this.activity.ACTIVITY_FLAG).append("_TL").toString());
            Intent tradingLogIntent = new Intent(this.activity, TradingLogActivity.class);
            this.activity.startActivtyImpl(tradingLogIntent, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 15) {
            AppUtils.appendAndLog(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MBI", "Command|"), this.activity.ACTIVITY_FLAG, "_MBI");
            // Flag 15 (bill inquiry): trading code 416 gets a not-supported notice and no screen.
            if ("416".equals(TraderManager.currentTradingCode)) {
                CustomDepthDialog dialog = CustomDepthDialog.createTextDialog(this.activity, this.activity.getString(R.string.custom_dialog_commontitle), this.activity.getString(R.string.billNoSurportSHHJ), 1, null);
                dialog.showWithDepth();
            } else if (TraderManager.loginBean != null && !TextUtils.isEmpty(TraderManager.loginBean.getMarketDepth()) && !TextUtils.isEmpty(TraderManager.loginBean.getMarketDepthExt())) {
                if ("1".equals(TraderManager.loginBean.getMarketDepth())) {
                    // 使用系统浏览器打开账单查询地址
                    try {
                        AppLogger.enqueueLog("Web", "Other", "\u4f7f\u7528\u7cfb\u7edf\u6d4f\u89c8\u5668\u6253\u5f00\u8d26\u5355\u67e5\u8be2\uff0curl\u5730\u5740\uff1a" + TraderManager.loginBean.getMarketDepthExt());
                        // If the URL cannot be parsed or no app can view it, the exception is
                        // logged and swallowed, so the menu still closes afterwards.
                        Intent it = new Intent("android.intent.action.VIEW");
                        it.setData(Uri.parse(TraderManager.loginBean.getMarketDepthExt()));
                        activity.startActivity(it);
                    } catch (Exception e) {
                        AppLogger.logException("\u4f7f\u7528\u7cfb\u7edf\u6d4f\u89c8\u5668\u6253\u5f00\u8d26\u5355\u67e5\u8be2\u62a5\u9519", e, false);
                    }

                } else {
                    Intent intent_billInquiry = new Intent(activity, BillInquiryActivity.class);
                    intent_billInquiry.putExtra("rootFrom", "m_billInquiryTologin");
                    this.activity.startActivtyImpl(intent_billInquiry, false);
                    this.activity.animationActivityGoNext();
                }
            } else {

                Intent intent_billInquiry = new Intent(activity, BillInquiryActivity.class);
                intent_billInquiry.putExtra("rootFrom", "m_billInquiryTologin");
                this.activity.startActivtyImpl(intent_billInquiry, false);
                this.activity.animationActivityGoNext();
            }
        } else if (flag == 16) {
            // Flag 16: unsupported-feature mode shows a notice and returns. While monitorFlag is
            // "1" and no request has been made yet, the trading service is started with request
            // 45. In every other case, the earnest inquiry dialog opens only when monitorState is
            // 1; otherwise nothing is shown.
            if (AppConstants.unsupportedFeature) {
                AppUtils.showRequestWithRes(R.string.stockUnsupportTheFunction, this.activity, this.activity.getString(R.string.custom_dialog_commontitle), 1, (DialogButtonListener) null);
                return;
            } else if (!"1".equals(AppConstants.monitorFlag) || AppConstants.monitorRequested) {
                if (AppConstants.monitorState == 1) {
                    new EarnestInquiryDialog(activity.context, "").show();
                    TradeConditionSync.logFuncTimes(10);
                }
            } else {
                Intent monitorIntent = new Intent(this.activity, BambooTradingService.class);
                monitorIntent.putExtra("request", 45);
                this.activity.startService(monitorIntent);
                // Setting monitorRequested here sends the next flag-16 tap to the dialog branch
                // above instead of making another service request.
                AppConstants.monitorRequested = true;
                this.activity.showProgressDialog(AppUtils.getAppString(R.string.connectingMonitoringCenter));
                BambooUtil.scheduleTask(true, this.activity);
                AppLogger.enqueueLog("App", "Other", "\u884c\u60c5\u754c\u9762\u70b9\u51fb\u83dc\u5355\u67e5\u8be2\u4fdd\u8bc1\u91d1");
            }
        } else if (flag == 17 && !TraderManager.isAutoRefresh) {
            AppLogger.logOperate(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MLT", "Command|").append(this.activity.ACTIVITY_FLAG).append("_MLT").toString());
            DialogButtonListener listener = new ConfirmDialogListener(this);
            DialogUtil.showLogoutDialog(this.activity, listener);
        } else if (flag == 23) {
            // Flag 23 opens the password screen for a result with request code 9. For trading code
            // 203 nothing opens, but the menu still closes.
            if (!"203".equals(TraderManager.currentTradingCode)) {
                Intent intent_modifyPas = new Intent(this.activity, ModifyPasswordMainActivity.class);
                this.activity.startActivityForResultImpl(intent_modifyPas, 9);
                this.activity.animationActivityGoNext();
            }
        } else if (flag == 24) {
            // Flag 24 inflates the notice layout with the service's current context and fixes its
            // height at 250 dp in pixels. For example, 250 × 2.0 = 500 px on a density-2.0 screen.
            // The view is then passed to the notice dialog and count 13 is logged.
            LayoutInflater inflater = (LayoutInflater) BambooTradingService.currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View hView = inflater.inflate(R.layout.dialog_notice_content, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (250 * DeviceInfo2.displayMetrics.density));
            hView.setLayoutParams(params);
            activity.showTradingNoticeDialog(activity, hView);
            TradeConditionSync.logFuncTimes(13);
        } else if (flag == 28) {
            // Flags 28, 31, 30 and 39 each open one screen directly, with no checks and no command
            // log.
            Intent intent_eD = new Intent(this.activity, TransferHKEXFundsActivity.class);
            this.activity.startActivtyImpl(intent_eD, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 31) {
            Intent intent_Ass = new Intent(activity, OptionInquiryListActivity.class);
            this.activity.startActivtyImpl(intent_Ass, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 30) {
            Intent intent_Exe = new Intent(activity, OptionExerciseActivity.class);
            this.activity.startActivtyImpl(intent_Exe, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 17 && TraderManager.isAutoRefresh) {
            //当前功能不可用
            if (UpdateManager.installOnly) {
                // In install-only mode the no-support dialog appears and the method returns,
                // leaving the menu open.
                activity.showNoSupportTradeDlg();
                return;
            }
            // Otherwise the login screen opens with the first contract of the current quote page.
            // The width of the GridCell tag on curView is used as the page key into
            // firstContractTypeList.
            Intent intent_fastLogin = new Intent(this.activity, TradingLoginActivity.class);
            try {
                // A missing tag, an absent page key or an empty contract list throws here. The
                // catch then sets contract type 0 and the null-contract ids but no pageId; extras
                // put before the failure stay in the intent.
                int intContractType = (TradeUtils.getContractTypeCode(this.activity.firstContractTypeList.get(Integer.valueOf(((GridCell) this.activity.curView.getTag()).getWidth())).get(0).getMarketId(), this.activity.firstContractTypeList.get(Integer.valueOf(((GridCell) this.activity.curView.getTag()).getWidth())).get(0).getNameId()));
                intent_fastLogin.putExtra("contractType", intContractType);
                intent_fastLogin.putExtra("marketId", this.activity.firstContractTypeList.get(Integer.valueOf(((GridCell) this.activity.curView.getTag()).getWidth())).get(0).getMarketId());
                intent_fastLogin.putExtra("nameId", this.activity.firstContractTypeList.get(Integer.valueOf(((GridCell) this.activity.curView.getTag()).getWidth())).get(0).getNameId());
                intent_fastLogin.putExtra("pageId", ((GridCell) this.activity.curView.getTag()).getWidth());
            } catch (Exception e) {
                intent_fastLogin.putExtra("contractType", 0);
                intent_fastLogin.putExtra("marketId", WatchChartTakeOrderActivity.ma_NullContract);
                intent_fastLogin.putExtra("nameId", WatchChartTakeOrderActivity.na_NullContract);
                AppLogger.logException("\u83b7\u53d6\u62a5\u4ef7\u5217\u8868\u7b2c\u4e00\u4e2a\u5408\u7ea6\u4fe1\u606f\u5931\u8d25", e, false);
            }
            intent_fastLogin.putExtra("rootFrom", "marketTologin");
            intent_fastLogin.putExtra("rootTo", "loginTOorder");
            this.activity.startActivtyImpl(intent_fastLogin, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 39) {
            Intent intent_TradAnalysis = new Intent(this.activity, TransactionsAnalysisActivity.class);
            this.activity.startActivtyImpl(intent_TradAnalysis, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 44) {
            // Flags 44 and 46 flush the logger before opening their screen.
            String str_FLAG = this.activity.ACTIVITY_FLAG + "_OA";
            AppLogger.flush();
            Intent intent_OA = new Intent(activity, OptionAssociatedActivity.class);
            this.activity.startActivtyImpl(intent_OA, false);
            this.activity.animationActivityGoNext();
        } else if (flag == 46) {
            String str_PFSF = this.activity.ACTIVITY_FLAG + "_PFSR";
            AppLogger.flush();
            Intent intent_SR = new Intent(activity, SigningRescissionActivity.class);
            this.activity.startActivtyImpl(intent_SR, false);
            this.activity.animationActivityGoNext();
        }
        // Every path that does not return early reaches this line, including unmatched flags and
        // flag 17 during auto refresh, so the menu closes once the chosen action has started.
        this.activity.userDialog.dismiss();
    }
}
