/*
 * Shows a ranking screen of futures contracts and stocks. A tab bar (currentPosi) picks the group,
 * a left list (leftCurrentPosi) picks the metric, and isDesc picks the direction. Tabs 0 and 1
 * rank main or index contracts on the device: quote subscriptions come from the code table, and
 * sortMainContracts or sortIndexContracts turn the quotes in dataLst into QuoteRankingItem rows.
 * Tabs 2 and 3 send request 71 to the server, and the reply arrives in onProtocoleOthersEvent.
 * Both paths hand their rows to AdapterForRankingContract. Two shared timers (task every 500 ms,
 * stockTask every 2 s) are started in onResume or on reconnect and cancelled in onStop, on
 * disconnect and in onDestroy. A long press opens a popup menu whose actions read the pressed row
 * through popPosition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.ValueSortComparator;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.SimpleStockInfo;
import com.dorrazo.advanced.communication.market.response.StockRankingResBean;
import com.dorrazo.advanced.communication.market.response.StockRankingResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.QuoteRankingItem;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.QuotePanel;
import com.dorrazo.bamboo.screen.common.ScrollTabLayout;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.view.AutoZoomTextView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.update.UpdateManager;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.EarlyWarningDialog;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情界面--综合排序
 * */
@BindEventBus
public class QuoteRankingActivity extends BaseActivity{
    /**
     * Set to true just before this screen opens the order or trade-login screen. onResume resets
     * it to false.
     */
    public static boolean fromRankingToWatch;
    /**
     * Rebuilt by AdapterForRankingContract.setData from every non-abnormal row, as
     * "marketId,nameId" keys in display order. It is static, so it outlives this activity
     * instance.
     */
    public static ArrayList<String> rankingListString = new ArrayList<>();
    /**
     * Used as the prefix or tag in every operation log line and in the finish log written by this
     * screen.
     */
    String ACTIVITY_FLAG = "ranking";
    private CustomButtonWithAnimationBg btn_title_left;
    private ScrollTabLayout scrollTab; // 操作界面标签
    private SelfAdaptionTextView rankTypeText; // 综合排序文字
    private View layoutTop;
    TextView tvTitle;
    ListView leftList;
    ListView rightList;
    PanelHost inputEarlyWarning;
    QuotePanel selectMyFavouriteContractPop;
    AdapterForRankingType rankingTypeAdapter;
    AdapterForRankingContract rightAdapter;
    ProgressDialog2 pDialog;
    /**
     * Selected tab. Tabs 0 and 1 are ranked on the device (main and index contracts). Tabs 2 and 3
     * are ranked by the server, with nClass 0 and 2 respectively.
     */
    int currentPosi = 0;
    /**
     * Selected row of the left list. It indexes the ranking-name arrays, chooses the metric in the
     * sort methods, and chooses nType in reqStockRanking.
     */
    int leftCurrentPosi;
    /**
     * Row of the right list that the long-press menu acts on. Every menu action first checks it
     * against rightAdapter.getCount().
     */
    int popPosition;

    /**
     * Cache of "marketId,nameId" keys for the main-contract page. It is filled only while empty,
     * so the code table is scanned once per activity unless that scan found nothing.
     */
    ArrayList<String> contractList = new ArrayList<String>();
    /**
     * Quotes consulted by both sort methods. A sort is skipped entirely while it holds fewer than
     * 20 entries.
     */
    ArrayList<QuoteBean> dataLst = new ArrayList<QuoteBean>();
    /**
     * Cache of "marketId,nameId" keys for index contracts, filled the same way as contractList.
     */
    ArrayList<String> indexContractList = new ArrayList<String>();
    /**
     * Also decides which subscription onResume and onOptionConStatusChange send again. The sort
     * methods switch it when the tab and the cached type disagree.
     */
    private  int quoteType = 0;// 查询哪种行情，0-主力合约行情，1-指数合约行情

    /**
     * Ranking class sent with request 71. onProtocoleOthersEvent also uses it to pick the matching
     * block from the reply.
     */
    private int nClass;
    /**
     * Ranking type sent with request 71 and matched against the reply's rank type. It is kept from
     * the previous request when the left row has no mapping.
     */
    private int nType;

    /**
     * Refresh job for tabs 0 and 1. While it is non-null the sort methods do not reschedule it.
     */
    private TimerTask task = null;
    /**
     * Two-second job started after each server ranking request. It is stopped as soon as a reply
     * arrives.
     */
    private TimerTask stockTask = null;

    // 页签
    ScrollTabLayout.TabSelectListener tabClickListener = new RankingTabChangeListener(this);

    /**
     * 长按弹出菜单
     * */
    private AdapterView.OnItemLongClickListener itemLongListener = new QuoteRankingLongClickListener(this);

    /**
     * Current long-press menu. Only one exists at a time, because showLongClickMenuPop dismisses
     * the old one first.
     */
    PopupWindow longClickMenuPop;
    public boolean isMissingByOutsideTouch = false;
    public View.OnClickListener longClickMenuOnClickListener = new QuoteRankingClickListener(this);
    /**
     * 预警相关
     * */
    EarlyWarningDialog warningDialog = null;
    /**
     * How rankTypeText is drawn. 0 means a two-state up/down label on a selector background, 1
     * means an array name with a sort arrow, and 2 means a plain array name.
     */
    int showType = 0;
    /**
     * Sort direction. It chooses between the paired nType codes and between comparator modes 2 and
     * 1 in the sort methods.
     */
    boolean isDesc = true;
    Handler handler = new QuoteRankingHandler(this);

    /**
     * Early-warning action. It returns silently when nameId is 0 or the index is out of range. It
     * shows a short message and stops when TradeUtils.getTradeStatus is non-zero.
     */
    protected void dealWarningClick() {
        if(rightAdapter != null && rightAdapter.getCount() > popPosition) {
            QuoteRankingItem qri = (QuoteRankingItem) rightAdapter.getItem(popPosition);
            int nameId = qri.nameId;
            if(nameId == 0){
                return;
            }
            int marketId = qri.marketId;
            // Index 0 of the returned array is the contract code. The sort methods also read index
            // 1 as the price precision.
            String[]result =TradeUtils.getContractInfo(marketId, nameId);
            String cCode = result[0];
            String cName = TradeUtils.getOptionDisplayCode(marketId, nameId);
            int flag = TradeUtils.getTradeStatus(marketId, nameId);
            if(flag != 0){
                TradeUtils.showMinMessage(0, QuoteRankingActivity.this,
                        getResources().getString(R.string.warningUnAble1), 2000, 0);
                return;
            }

            // The dialog opens in warning mode 0, or in mode 1 only while the cloud login check
            // passes. In any other mode the long press does nothing further.
            if((WarningManager.getWarningMode() == 1 && WarningManager.checkCloudLogin()) ||
                    WarningManager.getWarningMode() == 0) {
                // The row's newPrice is passed as the fallback price. showEarlyWarningDialog
                // applies it only when the dialog is first built and the tab is not 0.
                showEarlyWarningDialog(marketId, nameId, cCode, cName, qri.newPrice, 0);
            }
        }
    }

    /**
     * Adds the pressed contract to a favourites page or removes it. With one page it toggles
     * directly; with more it opens a page chooser. With no pages nothing is toggled, but the usage
     * counter (21) is still logged.
     */
    protected void dealAddOrDelZixuanClick(){
        if(rightAdapter != null && rightAdapter.getCount() > popPosition) {
            QuoteRankingItem qri = (QuoteRankingItem) rightAdapter.getItem(popPosition);
            int nameId = qri.nameId;
            if(nameId == 0){
                return;
            }
            int marketId = qri.marketId;

            String[] result = TradeUtils.getContractInfo(marketId, nameId);
            String cCode = result[0];

            // 只有一个自选页时直接加入或移除，否则弹框选择自选页
            if (MarketOptionActivity.quotePageList.size() == 1) {
                QuotePage page = MarketOptionActivity.quotePageList.get(0);
                // Read before regContract toggles the contract, so the message reports the action
                // just taken: true means it was removed.
                boolean isContains = page.isContainsZixuan(marketId, nameId);
                // Page label shown in the message. Flag 1 uses the folder name, flag 2 the page
                // name, and any other flag the default favourites string.
                String pageName = MyApplication.getInstance().getString(R.string.ziXuan);
                if (page.getPageFlag() == 1) {
                    pageName = page.getFolderName();
                } else if (page.getPageFlag() == 2) {
                    pageName = page.getPageName();
                }

                MarketOptionActivity.regContract(marketId, nameId, cCode, 0);
                if(isContains) {
                    TradeUtils.showMinMessage(0, QuoteRankingActivity.this, cCode + MyApplication.getInstance().getResources().getString(R.string.already_from) + pageName
                            + MyApplication.getInstance().getResources().getString(R.string.remove), 2000, 0);
                }else{
                    TradeUtils.showMinMessage(0, QuoteRankingActivity.this,
                            AppUtils.appendResString(R.string.already_join, AppUtils.newBuilder(cCode), pageName), 2000, 0);
                }
            } else if (MarketOptionActivity.quotePageList.size() > 1) {
                showSelectZiXuanPageDialog(marketId, nameId, cCode);
            }
            // 统计功能使用次数
            TradeConditionSync.logFuncTimes(21);
        }
    }

    /**
     * Opens the order screen or the trade-login screen for the pressed row. When
     * TraderManager.isAutoRefresh is false and the server status code is accepted, the choice
     * depends on whether the contract type matches the session's trade channel. When the status is
     * not accepted it goes straight to the order screen. When isAutoRefresh is true it always goes
     * to login.
     */
    protected void goToTakeOrder(){
        if(!TraderManager.isAutoRefresh){
            if(ServerIpSelector.isStatusCodeAccepted()) {
                if (rightAdapter != null && rightAdapter.getCount() > popPosition) {
                    QuoteRankingItem qri = (QuoteRankingItem) rightAdapter.getItem(popPosition);
                    int nameId = qri.nameId;
                    if (nameId == 0) {
                        return;
                    }
                    int marketId = qri.marketId;
                    // Turned into a string because getTradeChannelId returns a string. For
                    // example, type code 3 becomes "3" and opens the order screen only if the
                    // channel id is also "3".
                    String type = "" + TradeUtils.getContractTypeCode(marketId, nameId);
                    // 合约类型与当前交易通道一致时进入下单界面，否则进入交易登录界面
                    MyApplication app = (MyApplication) this.getApplication();
                    if (type.equals(ServerIpSelector.getTradeChannelId(TraderManager.sessionId))) {
                        // Cached contract keys are cleared before every navigation away from this
                        // screen.
                        QuoteCache.clearContractKeys();
                        Intent intent = new Intent(QuoteRankingActivity.this, WatchChartTakeOrderActivity.class);
                        // SINGLE_TOP reuses an order screen that is already on top instead of
                        // stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("goNext", true);
                        intent.putExtra("marketId", marketId);
                        intent.putExtra("nameId", nameId);
                        intent.putExtra("pageId", -4);
                        intent.putExtra("goNext", true);
                        // Set before startActivity so that the next screen can see where it was
                        // opened from.
                        fromRankingToWatch = true;
                        intent.putExtra("rootTo", "loginTOorder");
                        startActivity(intent);

                        animationActivityGoNext();
                        AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "长按合约并选择下单，进入下单界面:," + marketId
                                + "," + nameId);
                    } else {
                        // In install-only mode a dialog replaces the login screen and the method
                        // returns before anything else happens.
                        if (UpdateManager.installOnly) {
                            CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                                    getString(R.string.theEditionUnsupportTrade),
                                    1, null).showDialog();
                            return;
                        }
                        QuoteCache.clearContractKeys();
                        Intent intent = new Intent(QuoteRankingActivity.this, TradingLoginActivity.class);
                        intent.putExtra("marketId", marketId);
                        intent.putExtra("nameId", nameId);
                        intent.putExtra("pageId", -4);
                        fromRankingToWatch = true;
                        // The contract type travels with the login request, so the login screen
                        // can pick the matching channel.
                        intent.putExtra("contractType", TradeUtils.getContractTypeCode(marketId, nameId));
                        intent.putExtra("rootTo", "loginTOorder");
                        intent.putExtra("rootFrom", "marketTologin");
                        startActivtyImpl(intent, false);
                        animationActivityGoNext();
                        AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "未登录交易，长按合约并选择下单，进入交易登录界面:," + marketId
                                + "," + nameId);
                    }

                }
            } else {
                // 直接跳转到下单界面
                QuoteCache.clearContractKeys();
                // Without an accepted status code this branch skips the channel comparison and
                // opens the order screen directly.
                Intent intent = new Intent(QuoteRankingActivity.this, WatchChartTakeOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("goNext", true);
                if (rightAdapter != null && rightAdapter.getCount() > popPosition) {
                    QuoteRankingItem qri = (QuoteRankingItem) rightAdapter.getItem(popPosition);
                    int nameId = qri.nameId;
                    if (nameId == 0) {
                        return;
                    }
                    int marketId = qri.marketId;

                    intent.putExtra("marketId", marketId);
                    intent.putExtra("nameId", nameId);
                    intent.putExtra("pageId", -4);
                    fromRankingToWatch = true;
                    intent.putExtra("rootTo", "loginTOorder");

                    AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "长按合约并选择下单，进入下单界面:," + marketId
                            + ","
                            + nameId);
                }
                startActivtyImpl(intent, false);
                animationActivityGoNext();
            }
        }else{
            // Same install-only guard as in the mismatch branch above, placed before any cached
            // keys are cleared.
            if(UpdateManager.installOnly){
                CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                        getString(R.string.theEditionUnsupportTrade),
                        1, null).showDialog();
                return;
            }
            QuoteCache.clearContractKeys();
            Intent intent = new Intent(QuoteRankingActivity.this, TradingLoginActivity.class);
            if(rightAdapter != null && rightAdapter.getCount() > popPosition) {
                QuoteRankingItem qri = (QuoteRankingItem) rightAdapter.getItem(popPosition);
                int nameId = qri.nameId;
                if (nameId == 0) {
                    return;
                }
                int marketId = qri.marketId;

                intent.putExtra("marketId", marketId);
                intent.putExtra("nameId", nameId);
                intent.putExtra("pageId", -4);
                fromRankingToWatch = true;
                // The contract type is attached only when the server status code is accepted.
                if(ServerIpSelector.isStatusCodeAccepted()) {
                    intent.putExtra("contractType", TradeUtils.getContractTypeCode(marketId, nameId));
                }
                intent.putExtra("rootTo", "loginTOorder");
                intent.putExtra("rootFrom", "marketTologin");

                AppLogger.logOperate("Command|"+ACTIVITY_FLAG+"未登录交易，长按合约并选择下单，进入交易登录界面:," + marketId
                        + "," + nameId);
            }
            startActivtyImpl(intent, false);
            animationActivityGoNext();
        }
    }

    /**
     * 申请综合排名
     * */
    final void reqStockRanking(){
        // Maps the current tab and left row to the request codes. Tab 2 sets nClass 0 and tab 3
        // sets nClass 2. Left rows 0, 1 and 2 give nType 0/1, 3/4 or 6/7 depending on isDesc; rows
        // 3, 4 and 5 give 2, 5 and 8. Example: tab 3, row 1, ascending gives nClass 2 and nType 4.
        // Unmapped rows keep the previous values.
        Intent sendIntent;
        if(currentPosi == 2){
            nClass = 0;
        }else if(currentPosi == 3){
            nClass = 2;
        }
        switch (leftCurrentPosi) {
            case 0:
                if(isDesc){
                    nType = 0;//0-涨幅排序1-跌幅排序
                }else{
                    nType = 1;//0-涨幅排序1-跌幅排序
                }
                break;
            case 1:
                if(isDesc){
                    nType = 3;//3-涨速排序4-跌速排序
                }else{
                    nType = 4;//3-涨速排序4-跌速排序
                }
                break;
            case 2:
                if(isDesc){
                    nType = 6;//6-增仓排名7-减仓排名
                }else{
                    nType = 7;//6-增仓排名7-减仓排名
                }
                break;
            case 3:
                nType = 2;
                break;
            case 4:
                nType = 5;//5-现手排序
                break;
            case 5:
                nType = 8;
                break;
            default:
                break;
        }
        // Request 71 is the same code that cancelStockRanking sends and that
        // onProtocoleOthersEvent matches on.
        sendIntent = AppUtils.newIntentWithInt("request", 71);
        sendIntent.putExtra("nClass", nClass);
        sendIntent.putExtra("nType", nType);
        // If handleRequest throws, the exception is swallowed, and neither the two-second task nor
        // the progress dialog is started.
        try {
            OptionManager.getInstance().handleRequest(sendIntent, "申请股票合约综合排序");
            initStockTask();
            showProgressDialog("");
        }catch(Exception e){}
    }

    /**
     * 取消股票综合排序请求
     */
    private void cancelStockRanking() {
        // Sends request 71 with isCancel true and ignores any error. It is called from onStop so
        // that no server ranking keeps running while the screen is hidden.
        Intent intent = new Intent();
        intent.putExtra("request", 71);
        intent.putExtra("isCancel", true);
        try {
            OptionManager.getInstance().handleRequest(intent, "申请股票合约综合排序");
        }catch(Exception ef){}
    }

    /**
     * 申请主力合约行情
     * */
    private void reqMainContractOption(){
        // Builds the key list only when it is empty. The first page whose getPageCount() is 1
        // supplies the contracts. If the page list is null or has no such page, productId stays 0
        // and page 0 is used.
        if(contractList.size() == 0){
            List<PageBean> pageList = MabiaoManager.allPages;
            int productId = 0;
            if(pageList != null){
                for (PageBean page : pageList) {
                    // 只有pageType等于1才是主力合约
                    if(page.getPageCount() == 1) {
                        productId = page.getPageIndex();
                        break;
                    }
                }
            }

            ArrayList<ContractBean> productList  = MabiaoManager.getPageContracts(productId);
            if (productList != null) {
                for (ContractBean contractbean : productList) {
                    StringBuilder productKey = new StringBuilder();
                    // Key format "marketId,nameId", for example "3,1024". It is split back into
                    // integers below.
                    productKey.append(contractbean.getMarketId()).append(",").append(contractbean.getNameId());
                    contractList.add(productKey.toString());
                }
            }
        }
        // When no key could be built, nothing is sent and nothing is logged, unlike the index
        // version.
        if(contractList.size()>0) {
            ArrayList<CommContractBean> contractL = new ArrayList<CommContractBean>();
            for (String contractkey : contractList) {
                // Parses the key back into ids; "3,1024" becomes CommContractBean(3, 1024). A key
                // that is not two integers would throw NumberFormatException here.
                CommContractBean contractBean = new CommContractBean(
                        Integer.valueOf(contractkey.split(",")[0]), Integer
                        .valueOf(contractkey.split(",")[1]));
                contractL.add(contractBean);
            }
            Intent intent = new Intent();
            intent.putExtra("request", 11);
            intent.putParcelableArrayListExtra("requestList", contractL);
            // Request 11 asks for quotes of exactly these contracts. The byte flag and
            // isFromRanking travel with it for the receiving side.
            intent.putExtra("optionSimpleFlag", (byte) 1);
            intent.putExtra("isFromRanking", true);// 是不是来自行情综合排名
            ((MyApplication) getApplication()).dispatchIntent(intent, "QuoteRankingActivity 请求部分合约");
        }
    }
    /**
     * 申请指数合约行情
     * */
    private void reqIndexContractOption(){
        // Same flow as reqMainContractOption, but it uses the page whose getPageCount() is 6 and
        // keeps only contracts whose getIType() % 100 is 1. Example: iType 201 is kept and 202 is
        // dropped.
        if(indexContractList.size() == 0){
            List<PageBean> pageList = MabiaoManager.allPages;
            int productId = 0;
            if(pageList != null){
                for (PageBean page : pageList) {
                    // pageType等于6时为指数合约页
                    if(page.getPageCount() == 6) {
                        productId = page.getPageIndex();
                        break;
                    }
                }
            }

            ArrayList<ContractBean> productList  = MabiaoManager.getPageContracts(productId);
            if (productList != null) {
                for (ContractBean contractbean : productList) {
                    // 合约类型对100取余为1时才是指数合约
                    if(contractbean.getIType()%100 == 1) {
                        StringBuilder productKey = new StringBuilder();
                        productKey.append(contractbean.getMarketId()).append(",").append(contractbean.getNameId());
                        indexContractList.add(productKey.toString());
                    }
                }
            }
        }
        if(indexContractList.size()>0) {
            ArrayList<CommContractBean> contractL = new ArrayList<CommContractBean>();
            for (String contractkey : indexContractList) {
                CommContractBean contractBean = new CommContractBean(
                        Integer.valueOf(contractkey.split(",")[0]), Integer
                        .valueOf(contractkey.split(",")[1]));
                contractL.add(contractBean);
            }
            Intent intent = new Intent();
            intent.putExtra("request", 11);
            intent.putParcelableArrayListExtra("requestList", contractL);
            intent.putExtra("optionSimpleFlag", (byte) 1);
            intent.putExtra("isFromRanking", true);// 是不是来自行情综合排名
            ((MyApplication) getApplication()).dispatchIntent(intent, "QuoteRankingActivity 请求部分合约");
        } else {
            // An empty list is logged as a subscription failure, since the code table produced no
            // index contracts.
            AppLogger.enqueueLog("App", "Other", "订阅指数合约行情异常，indexContractList.size() <= 0，可能本地码表没有更新");
        }
    }

    /**
     * Recomputes showType, the label and the sort arrow of rankTypeText. In tabs 0 and 1, rows 0,
     * 1, 2, 5 and 11 use mode 0 and every other row uses mode 1. In tabs 2 and 3, rows 0 and 1 use
     * mode 0, row 2 uses mode 1 and later rows use mode 2. For any other tab, showType keeps its
     * previous value.
     */
    final void changeRankingType(){
        String[]rankingNames ;
        if(currentPosi == 0 || currentPosi == 1){
            rankingNames = getResources().getStringArray(R.array.mainContractRanking);
            if(leftCurrentPosi<=2 || leftCurrentPosi ==5 || leftCurrentPosi ==11){
                showType = 0;
            }else{
                showType = 1;
            }
        }else if(currentPosi ==2 || currentPosi ==3){
            rankingNames = getResources().getStringArray(R.array.stockContractRanking);
            if(leftCurrentPosi<=1){
                showType = 0;
            }else if (leftCurrentPosi == 2){
                showType = 1;
            }else{
                showType = 2;
            }
        }else{
            rankingNames = getResources().getStringArray(R.array.stockContractRanking);
        }
        // The text size is reset on every call so that the adaptive text view starts from 18 each
        // time.
        rankTypeText.setTextSize(18);

        String name = "";
        Drawable drawable = null;
        switch (showType) {
            case 0:
                // In mode 0 the label is a fixed up/down string pair chosen by isDesc. Row 1 means
                // a different metric in tabs 0/1 (change) than in tabs 2/3 (speed), so it checks
                // the tab first.
                switch (leftCurrentPosi) {
                    case 0:
                        if(isDesc){
                            name = getResources().getString(R.string.today_increase_percent);
                        }else{
                            name = getResources().getString(R.string.today_fall_percent);
                        }
                        break;
                    case 1:
                        if(currentPosi == 0 || currentPosi == 1){
                            if(isDesc){
                                name = getResources().getString(R.string.today_increase);
                            }else{
                                name = getResources().getString(R.string.today_fall);
                            }
                            break;
                        }
                        if(isDesc){
                            name = getResources().getString(R.string.fast_increase_percent);
                        }else{
                            name = getResources().getString(R.string.fast_fall_percent);
                        }
                        break;
                    case 2:
                        if(currentPosi == 0 || currentPosi == 1){
                            if(isDesc){
                                name = getResources().getString(R.string.fast_increase_percent);
                            }else{
                                name = getResources().getString(R.string.fast_fall_percent);
                            }
                            break;
                        }
                        break;
                    case 5:
                        if(currentPosi == 0 || currentPosi == 1){
                            if(isDesc){
                                name = getResources().getString(R.string.rizengcang);
                            }else{
                                name = getResources().getString(R.string.rijiancang);
                            }
                            break;
                        }
                        break;
                    case 11:
                        if(currentPosi == 0 || currentPosi == 1){
                            if(isDesc){
                                name = getResources().getString(R.string.rizengcangbi);
                            }else{
                                name = getResources().getString(R.string.rijiancangbi);
                            }
                            break;
                        }
                        break;
                }

            // Clears any arrow left over from a previous mode 1 label.
            rankTypeText.setCompoundDrawables(null, null, null, null);

            if (ThemePrefs.getInt("theme", 1) == 1) {
                rankTypeText.setBackgroundResource(R.drawable.selector_change_ranking_new);
            } else {
                rankTypeText.setBackgroundResource(R.drawable.selector_change_light_new);
            }
            break;
        case 1:
            // Mode 1 takes its name straight from the array, so leftCurrentPosi must be a valid
            // index into that array.
            name = rankingNames[leftCurrentPosi];

            rankTypeText.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            if(ThemePrefs.getInt("theme", 1) == 1){
                if(isDesc){
                    drawable = getResources().getDrawable(R.drawable.ic_ranking_sort_desc);
                }else{
                    drawable = getResources().getDrawable(R.drawable.ic_ranking_sort_asc);
                }
            } else {
                if(isDesc){
                    drawable = getResources().getDrawable(R.drawable.ic_condition_sort_desc_light);
                }else{
                    drawable = getResources().getDrawable(R.drawable.ic_condition_sort_asc_light);
                }
            }

            int len = (int)rankTypeText.getPaint().measureText(name);
            // Centres the text plus the arrow: half of the width left after the text, the arrow
            // and 20 px goes on each side. Example: width 300, text 100, arrow 40 gives (300 - 100
            // - 40 - 20) / 2 = 70 px on each side.
            int padding = (rankTypeText.getWidth()- len - drawable.getMinimumWidth()-20) / 2;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rankTypeText.setCompoundDrawables(null, null, drawable, null);

            rankTypeText.setPadding(padding, 0, padding, 0);
            break;
        case 2:
            // Mode 2 shows a plain name with no arrow and no background, so tapping it gives no
            // up/down cue.
            name = rankingNames[leftCurrentPosi];
            rankTypeText.setCompoundDrawables(null, null, null, null);
            rankTypeText.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            break;
        }
        rankTypeText.setText(name);
        rankTypeText.invalidate();
    }

    /**
     * The tab bar is rebuilt after a configuration change, and the selected tab is restored from
     * currentPosi so that the bar and the list agree.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (scrollTab != null){
            ArrayList<String> cList = getTabNames();
            scrollTab.setup(tabClickListener, DeviceInfo2.getDisplayMetrics2(this), cList, 4);
            scrollTab.setSelectedIndex(currentPosi);
        }
    }

    /**
     * 获取页签名
     * */
    private ArrayList<String> getTabNames() {
        // Copies the string array into a new list, because the tab setup calls take an ArrayList.
        ArrayList<String> tabName = new ArrayList<String>();
        String[] cls = getResources().getStringArray(R.array.rankingType);
        for (String cl : cls) {
            tabName.add(cl);
        }
        return tabName;
    }

    /**
     * Builds the screen once, from onCreate. The left list starts on the main-contract names (type
     * 0) to match tab 0. changeRankingType runs after rankTypeText and leftCurrentPosi are set,
     * because it reads both.
     */
    public void initViews() {
        tvTitle = (TextView) AppUtils.setContentAndFind(this, R.layout.act_quote_ranking, this, R.id.act_title);
        layoutTop = (View)findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);
        //默认设置间距
        int margin = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, margin, margin, margin, margin, new QuoteRankingBackClickListener(this));
        // A theme value other than 1 switches the back button to the light icon and colour.
        // resetButton repeats this after a theme change.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        AppUtils.appendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        AppUtils.setTextFromActivityRes(this, R.string.quoteRanking, tvTitle);
        ArrayList<String> cList = getTabNames();
        // The screen always opens on tab 0 and left row 0, whatever was selected before.
        currentPosi = 0;
        scrollTab = findViewById(R.id.scroll_tab);
        scrollTab.setMenuGroups(initNewFunctions(), MenuFunctionManager.rankingGroup);
        scrollTab.setup(tabClickListener, DeviceInfo2.getDisplayMetrics2(this), cList, 4);

        rankTypeText = findViewById(R.id.rankTypeText);
        rankTypeText.setAdaptConfig(true, 1,18,10);
        rankTypeText.setOnClickListener(new RankingSortClickListener(this));

        leftCurrentPosi = 0;

        leftList = findViewById(R.id.leftList);
        rankingTypeAdapter = new AdapterForRankingType(0);
        leftList.setAdapter(rankingTypeAdapter);
        changeRankingType();
        leftList.setOnItemClickListener(new LeftRankingItemClickListener(this));

        rightList = findViewById(R.id.rightList);
        // Theme 1 uses a dark divider; any other theme uses a light one. refreshViewColor applies
        // the same rule again.
        if(ThemePrefs.getInt("theme", 1) == 1){
            rightList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_303030)));
        }else{
            rightList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_bebebe)));
        }
        rightList.setDividerHeight(1);
        rightAdapter = new AdapterForRankingContract();
        rightList.setAdapter(rightAdapter);
        rightList.setOnItemClickListener(new QuoteRankingItemClickListener(this));
        rightList.setOnItemLongClickListener(itemLongListener);

    }
    //创建本界面的 页签菜单分组
    private ArrayList<ArrayList<String>> initNewFunctions(){
        // Two menu groups for the tab bar: the first is empty, the second holds only
        // "indexRanking". They are passed with MenuFunctionManager.rankingGroup.
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        ArrayList<String> altGroup = new ArrayList<String>();
        ArrayList<String> indexGroup = AppUtils.newSingletonList("indexRanking");

        list.add(altGroup);
        list.add(indexGroup);
        return list;
    }

    // 标记指数排名新功能已使用
    final void setNewFunctionUsed() {
        // Only acts while the "indexRanking" item is not hidden. It records the change and
        // refreshes the tab badges so that the new-function mark disappears.
        if (!MenuFunctionManager.isItemHidden(MenuFunctionManager.rankingItems, "indexRanking")) {
            MenuFunctionManager.onFunctionChanged(new StringTriple("indexRanking",
                    MenuFunctionManager.rankingGroup, "", ""));
            scrollTab.updateBadgeVisibility();
        }
    }

    /**
     * Both timers and the popup are cleared before super.onDestroy, so no scheduled job outlives
     * the window it draws into.
     */
    @Override
    protected void onDestroy() {
        cancelTask();
        cancelStockTask();
        dismissLongClickMenuPop();
        super.onDestroy();
    }

    /**
     * The search key is consumed. Back first closes an open progress dialog. Otherwise it logs and
     * finishes, then still passes the event on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                return true;

            case KeyEvent.KEYCODE_BACK:
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.cancel();
                    return true;
                }
                AppUtils.logAndFinish(AppUtils.appendLogParts(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
                        ACTIVITY_FLAG, "_HB", QuoteRankingActivity.this);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用于左边列表的适配器
     * */
    public class AdapterForRankingType extends BaseAdapter{
        /**
         * Labels for the left list. They are chosen by setType and empty for any tab other than 0
         * to 3.
         */
        private String []strs;
        private int normalBg;
        private int selBg;
        private int normalTextColor;
        private int selTextColor;
        /**
         * The type uses tab numbering: 0 and 1 get the main-contract names, 2 and 3 get the stock
         * names.
         */
        public AdapterForRankingType(int type) {
            super();
            setType(type);
            setColor();
        }
        @Override
        public int getCount() {
            return strs.length;
        }
        /**
         * Theme 1 gives dark colours with an orange selected row; other themes give light colours.
         * It is called again from refreshViewColor after a theme change.
         */
        public void setColor(){
            if(ThemePrefs.getInt("theme", 1) == 1){
                normalBg = getResources().getColor(R.color.color_dark_303030);
                selBg = getResources().getColor(R.color.color_orange_e96300);
                normalTextColor = getResources().getColor(R.color.color_dark_bebebe);
                selTextColor = getResources().getColor(R.color.color_white_f0f0f0);
            }else{
                normalBg = getResources().getColor(R.color.color_white_f0f0f0);
                selBg = getResources().getColor(R.color.color_orange_fc7f4d);
                normalTextColor = getResources().getColor(R.color.color_dark_414141);
                selTextColor = getResources().getColor(R.color.color_dark_414141);
            }
        }

        /**
         * Any type outside 0 to 3 gives an empty array, so getCount returns 0 and the list is
         * blank.
         */
        public void setType(int type){
            switch (type) {
                case 0:
                case 1:
                    strs = getResources().getStringArray(R.array.mainContractRanking);
                    break;
                case 2:
                case 3:
                    strs = getResources().getStringArray(R.array.stockContractRanking);
                    break;
                default:
                    strs = new String[]{};
                    break;
            }
        }
        /**
         * Always returns null, so click handlers must work from the position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Reuses convertView, so the inflated root of progres_text_view must be a TextView for the
         * cast to work.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View rst = convertView;
            if(rst == null){
                LayoutInflater inflater = getLayoutInflater();
                rst = inflater.inflate(R.layout.progres_text_view, null);
            }
            TextView textView = (TextView)rst;
            // Labels longer than 5 characters are split after the fourth character. "ABCDEFG"
            // becomes "ABCD\nEFG", while a 5-character label stays on one line.
            if(strs[position].length()>5){
                StringBuilder builder = new StringBuilder();
                builder.append(strs[position].substring(0, 4));
                builder.append("\n");
                builder.append(strs[position].substring(4, strs[position].length()));
                textView.setText(builder.toString());
            }else{
                textView.setText(strs[position]);
            }
            // The row equal to leftCurrentPosi is drawn with the selected colours; the adapter
            // must be notified when that index changes.
            if(position == leftCurrentPosi){
                textView.setTextColor(selTextColor);
                textView.setBackgroundColor(selBg);
            }else{
                textView.setTextColor(normalTextColor);
                textView.setBackgroundColor(normalBg);
            }
            return rst;
        }
    }

    /**
     * 用于右边列表的适配器
     * */
    public class AdapterForRankingContract extends BaseAdapter {
        /**
         * Rows of the ranked list. getCount adds one blank row after the data, and getItem returns
         * null for it. Colour priority is: grey for abnormal rows, then the long-press highlight,
         * then colours by riseFlag.
         */
        private int downFlagColor = 0;
        private int upFlagColor = 0;
        private int normalTextColor;
        private int abnormalTextColor;
        private int selectedTextColor;
        private int unSelectedTextColor1;
        private int unSelectedTextColorCode = 0;

        //上下板变色
        private int firstBgColor = 0;
        private int firstTextColor = 0;
        private int secondBgColor = 0;
        private int secondTextColor = 0;

        /**
         * -1 means no row is highlighted; any other value is drawn with the orange long-press
         * background.
         */
        private int longClickPosition = -1;
        List<QuoteRankingItem> contracts = new ArrayList<>();

        public AdapterForRankingContract(){
            super();
            setColor();
        }

        public void setColor(){

            if(ThemePrefs.getInt("theme", 1) == 1){
                // Opaque pure green written as ARGB. The light theme uses a resource colour
                // instead.
                downFlagColor = 0xff00ff00;
                upFlagColor = getResources().getColor(R.color.color_red_e60000);
                normalTextColor = getResources().getColor(R.color.color_dark_aaaaaa);
                abnormalTextColor = getResources().getColor(R.color.color_dark_646363);
                selectedTextColor = AppUtils.getAppColor(R.color.white_color);
                unSelectedTextColor1 = AppUtils.getAppColor(R.color.color_yellow_f0c010);
                unSelectedTextColorCode = AppUtils.getAppColor(R.color.color_dark_8d8b6d);

                // Background and text colours used when riseFlag is 2 (price at the upper limit)
                // or -2 (at the lower limit).
                firstBgColor = Color.rgb(218, 54, 55);
                firstTextColor = Color.rgb(237, 233, 217);
                secondBgColor = Color.rgb(61, 182, 101);
                secondTextColor = Color.rgb(237, 233, 217);
            }else{
                downFlagColor = getResources().getColor(R.color.color_green_0f9363);
                upFlagColor = getResources().getColor(R.color.color_red_ea5458);
                normalTextColor = getResources().getColor(R.color.color_dark_303030);
                abnormalTextColor = getResources().getColor(R.color.color_white_aaaaaa);
                selectedTextColor = AppUtils.getAppColor(R.color.color_dark_303030);
                unSelectedTextColor1 = AppUtils.getAppColor(R.color.color_dark_414141);
                unSelectedTextColorCode = AppUtils.getAppColor(R.color.color_dark_7d7d7d);

                firstBgColor = Color.rgb(234, 84, 88);
                firstTextColor = getResources().getColor(R.color.color_white);
                secondBgColor = Color.rgb(15, 147, 99);
                secondTextColor = getResources().getColor(R.color.color_white);
            }
        }
        @Override
        public int getCount() {
            // The extra row is the blank row handled at the top of getView.
            return contracts.size()+1;
        }
        /**
         * Keeps the given list itself, so later changes by the caller show on the next redraw. The
         * static key list is rebuilt from scratch on every call.
         */
        public void setData(List<QuoteRankingItem> contracts) {
            this.contracts = contracts;
            rankingListString.clear();
            for (QuoteRankingItem item : contracts) {
                if (!item.abnormal) {
                    rankingListString.add(item.marketId + "," + item.nameId);
                }
            }
            notifyDataSetChanged();
        }

        public void setLongClickPosition(int longClickPosition){
            this.longClickPosition = longClickPosition;
        }
        @Override
        public Object getItem(int position) {
            if(position < contracts.size()) {
                return contracts.get(position);
            }
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A new row is inflated on every call and convertView is never reused, so no colour or
            // background carries over between rows.
            View rst = inflater.inflate(R.layout.list_item_quote_ranking, null);

            AutoZoomTextView cName = (AutoZoomTextView) rst.findViewById(R.id.cName);
            TextView fCode = (TextView)rst.findViewById(R.id.fCode);
            AutoZoomTextView newPrice = (AutoZoomTextView)rst.findViewById(R.id.newP);
            AutoZoomTextView showValue = (AutoZoomTextView)rst.findViewById(R.id.value);
            // 重置涨跌停背景色
            newPrice.setBackgroundColor(Color.TRANSPARENT);

            // The trailing blank row: all text is cleared and the code is hidden.
            if(position >= contracts.size()) {
                cName.setText("");
                fCode.setVisibility(View.GONE);
                newPrice.setText("");
                showValue.setText("");
                return rst;
            }
            QuoteRankingItem item = contracts.get(position);

            cName.setText(item.contractName);
            // A non-zero stockCode is left-padded to six digits. 1234 becomes "001234"; values of
            // six or more digits are shown as they are.
            if(item.stockCode == 0){
                fCode.setVisibility(View.GONE);
            }else{
                String code = "" + item.stockCode;
                switch (code.length()) {
                    case 1:
                        code = "00000" + code;
                        break;
                    case 2:
                        code = "0000" + code;
                        break;
                    case 3:
                        code = "000" + code;
                        break;
                    case 4:
                        code = "00" + code;
                        break;
                    case 5:
                        code = "0" + code;
                        break;
                    default:
                        break;
                }
                fCode.setVisibility(View.VISIBLE);
                fCode.setText(code);
            }
            newPrice.setText(TradeUtils.SeNumToDiNum("" + item.newPrice));
            String shownValue = item.valueText + "";
            // Values beyond ±100000 replace the prepared text with a compact amount to 2 decimals.
            // 250000 is passed to TradeUtils.formatAmount(250000, 2).
            if (Math.abs(item.value)>100000){
                shownValue=TradeUtils.formatAmount(item.value,2);
            }
            showValue.setText(shownValue);

            if(item.abnormal) {//代码有问题，灰色显示
                cName.setTextColor(abnormalTextColor);
                fCode.setTextColor(abnormalTextColor);
                newPrice.setTextColor(abnormalTextColor);
                showValue.setTextColor(abnormalTextColor);
            } else if(longClickPosition !=-1 && position == longClickPosition){ //长按变橙底
                cName.setTextColor(selectedTextColor);
                fCode.setTextColor(selectedTextColor);
                if(item.riseFlag == 2){
                    newPrice.setBackgroundColor(firstBgColor);
                    newPrice.setTextColor(firstTextColor);
                }else if(item.riseFlag == -2){
                    newPrice.setBackgroundColor(secondBgColor);
                    newPrice.setTextColor(secondTextColor);
                }else{
                    newPrice.setTextColor(selectedTextColor);
                }
                showValue.setTextColor(selectedTextColor);
                if (ThemePrefs.getInt("theme", 1) == 1) {
                    rst.setBackgroundResource(R.color.color_orange);
                } else {
                    rst.setBackgroundResource(R.color.color_orange_fc7f4d);
                }
            } else{//默认色
                cName.setTextColor(unSelectedTextColor1);
                // The default colour comes from riseFlag. In tabs 0 and 1 the value column takes
                // the direction colour only for rows 0 and 1. In any other tab it does so only for
                // row 0; otherwise it uses the normal colour.
                switch (item.riseFlag) {
                    case -2:
                        newPrice.setBackgroundColor(secondBgColor);
                        newPrice.setTextColor(secondTextColor);
                        if (currentPosi == 0 || currentPosi == 1) {
                            if (leftCurrentPosi == 0 || leftCurrentPosi == 1) {
                                showValue.setTextColor(downFlagColor);
                            } else {
                                showValue.setTextColor(normalTextColor);
                            }
                        } else if (leftCurrentPosi == 0) {
                            showValue.setTextColor(downFlagColor);
                        } else {
                            showValue.setTextColor(normalTextColor);
                        }
                        break;
                    case -1:
                        newPrice.setTextColor(downFlagColor);
                        if (currentPosi == 0 || currentPosi == 1) {
                            if (leftCurrentPosi == 0 || leftCurrentPosi == 1) {
                                showValue.setTextColor(downFlagColor);
                            } else {
                                showValue.setTextColor(normalTextColor);
                            }
                        } else if (leftCurrentPosi == 0) {
                            showValue.setTextColor(downFlagColor);
                        } else {
                            showValue.setTextColor(normalTextColor);
                        }
                        break;
                    case 0:
                        newPrice.setTextColor(normalTextColor);
                        showValue.setTextColor(normalTextColor);
                        break;
                    case 1:
                        newPrice.setTextColor(upFlagColor);
                        if (currentPosi == 0 || currentPosi == 1) {
                            if (leftCurrentPosi == 0 || leftCurrentPosi == 1) {
                                showValue.setTextColor(upFlagColor);
                            } else {
                                showValue.setTextColor(normalTextColor);
                            }
                        } else if (leftCurrentPosi == 0) {
                            showValue.setTextColor(upFlagColor);
                        } else {
                            showValue.setTextColor(normalTextColor);
                        }
                        break;
                    case 2:
                        newPrice.setBackgroundColor(firstBgColor);
                        newPrice.setTextColor(firstTextColor);
                        if (currentPosi == 0 || currentPosi == 1) {
                            if (leftCurrentPosi == 0 || leftCurrentPosi == 1) {
                                showValue.setTextColor(upFlagColor);
                            } else {
                                showValue.setTextColor(normalTextColor);
                            }
                        } else if (leftCurrentPosi == 0) {
                            showValue.setTextColor(upFlagColor);
                        } else {
                            showValue.setTextColor(normalTextColor);
                        }
                        break;
                }
                fCode.setTextColor(unSelectedTextColorCode);

                // 按数值正负着色
                if (currentPosi == 0 || currentPosi == 1) {
                    if (leftCurrentPosi == 2) {
                        if (item.value > 0) {
                            showValue.setTextColor(upFlagColor);
                        } else if (item.value < 0) {
                            showValue.setTextColor(downFlagColor);
                        } else {
                            showValue.setTextColor(normalTextColor);
                        }
                    }
                } else {
                    if (leftCurrentPosi == 1) {
                        if (item.value > 0) {
                            showValue.setTextColor(upFlagColor);
                        } else if (item.value < 0) {
                            showValue.setTextColor(downFlagColor);
                        } else {
                            showValue.setTextColor(normalTextColor);
                        }
                    }
                }
                if (ThemePrefs.getInt("theme", 1) == 1) {
                    rst.setBackgroundResource(R.drawable.selector_list_item_common);
                } else {
                    rst.setBackgroundResource(R.drawable.selector_list_item_common_light);
                }
            }
            return rst;
        }
    }

    /**
     * Cancels the server ranking and both timers whenever the screen stops. onResume sends the
     * subscriptions again and restarts the matching timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelStockRanking();
        cancelTask();
        cancelStockTask();
    }

    /**
     * Reapplies the back-button icon only when a theme change is pending. isThemeChanging is
     * cleared even when that throws, so it runs at most once per change.
     */
    private void resetButton(){
        try {
            if(isThemeChanging){
                if (ThemePrefs.getInt("theme", 1) != 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        }catch (Exception e){
            AppLogger.error("报价综合排名界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    // 切换皮肤后刷新界面颜色
    private void refreshViewColor() {
        // The tabs are cleared before setup so that the rebuild does not add a second set. The
        // selection is then restored from currentPosi.
        scrollTab.loadThemeColors();
        ArrayList<String> cList = getTabNames();
        scrollTab.clearTabs();
        scrollTab.setup(tabClickListener, DeviceInfo2.getDisplayMetrics2(this), cList, 4);
        scrollTab.setSelectedIndex(currentPosi);
        rankingTypeAdapter.setColor();
        rankingTypeAdapter.notifyDataSetChanged();
        rightAdapter.setColor();
        rightAdapter.notifyDataSetChanged();
        if (ThemePrefs.getInt("theme", 1) == 1) {
            rankTypeText.setBackgroundResource(R.drawable.selector_change_ranking_new);
            rightList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_303030)));
        } else {
            rankTypeText.setBackgroundResource(R.drawable.selector_change_light_new);
            rightList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_bebebe)));
        }
        rightList.setDividerHeight(1);
    }

    /**
     * Resends the subscription for quoteType, then starts the 500 ms task for tabs 0 and 1 or
     * resends request 71 for tabs 2 and 3. The theme refresh runs before resetButton, because
     * resetButton clears isThemeChanging.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(quoteType == 0) {
            reqMainContractOption();
        }else if(quoteType == 1){
            reqIndexContractOption();
        }

        if(currentPosi == 0 || currentPosi == 1){
            initTask();
        }else{
            reqStockRanking();
        }

        if(warningDialog != null && warningDialog.isShowing()) {
            warningDialog.refreshCloudWarningView();
        }

        QuoteRankingActivity.fromRankingToWatch = false;
        // Registers this screen as the current context, which showProgressDialog checks before
        // showing its dialog.
        BambooTradingService.currentContext  = this;

        if (isThemeChanging && selectMyFavouriteContractPop != null) {
            selectMyFavouriteContractPop.applyTheme(getTheme());
        }

        if (isThemeChanging) {
            this.refreshViewColor();
        }

        resetButton();
    }

    /**
     * 排序指数合约列表
     * */
    final void sortIndexContracts(){
        // Acts only on tab 1. If dataLst is empty or holds another type, it switches quoteType to
        // 1, subscribes and returns without sorting. With fewer than 20 quotes the list is left
        // unchanged.
        if(currentPosi == 1){
            if(dataLst.size()==0 || quoteType != 1){
                quoteType = 1;
                reqIndexContractOption();
            }else{
                if(dataLst.size()>=20) {
                    ArrayList<QuoteRankingItem> rankingList = new ArrayList<>();
                    ArrayList<QuoteRankingItem> realRankingList = new ArrayList<>();
                    String formatHM = DateUtil.formatHourMinute((int) (System.currentTimeMillis() / 1000));
                    // 20:30至次日05:00之间只排序处于交易时段的合约
                    boolean nightOrNot = formatHM.compareTo("20:30") > 0 || formatHM.compareTo("05:00") < 0;
                    for (QuoteBean bean : dataLst) {
                        int marketId = bean.getMarketId();
                        int nameId = bean.getNameId();
                        if (nightOrNot && !MarketConfigManager.isTPlusOne(marketId, nameId, 0)) {
                            continue;
                        }
                        String[] codeAndPrecision = TradeUtils.getContractInfo(marketId, nameId);
                        String cCode = "";
                        // When getContractInfo returns null, the code stays empty and precision
                        // falls back to 2.
                        int precision = 2;
                        if (codeAndPrecision != null) {
                            cCode = codeAndPrecision[0];
                            precision = Integer.parseInt(codeAndPrecision[1]);
                        }
                        float newP = bean.getNewPrice();
                        // In this index version the price is rounded to the contract's precision
                        // before it is stored.
                        double f = TradeUtils.roundFloat(bean.getNewPrice(), precision);
                        QuoteRankingItem qri = new QuoteRankingItem(marketId, nameId, cCode, (float) f);
                        if (!BambooUtil.isContractValid("" + marketId, nameId + "", cCode)) {
                            qri.abnormal = true;
                        }
                        float fValue = 0;
                        float cv = TradeUtils.getReferencePrice(bean.getPrevSettle(), bean.getPrevClose(), bean.getOpenPrice(), marketId, nameId);
                        // The change is computed only for a valid quote with a non-zero reference
                        // price. Otherwise fValue stays 0, and the row gets no rise flag and a 0
                        // change.
                        if(TradeUtils.hasValidQuote(bean) && Math.abs(cv) > 0.0000001f) {
                            fValue = TradeUtils.subtractPriceByTick(marketId, nameId, bean.getNewPrice(), cv);
                        }
                        // A positive change exactly at the limit-up price gives riseFlag 2, any
                        // other rise gives 1. The same test at the limit-down price gives -2 or
                        // -1.
                        if(fValue > 0){
                            if(bean.getLimitUpPrice() == bean.getNewPrice()){
                                qri.riseFlag = 2;
                            }else{
                                qri.riseFlag = 1;
                            }
                        }else if(fValue < 0){
                            if(bean.getLimitDownPrice() == bean.getNewPrice()){
                                qri.riseFlag = -2;
                            }else{
                                qri.riseFlag = -1;
                            }
                        }
                        // Metric per left row. For example, row 8 with new 105, open 100, high
                        // 110, low 100 gives (105 - 100) / 10 = 0.5. Row 10 with high 110, low 100
                        // and previous close 100 gives 10%. Row 11 with position 1200 and day
                        // increase 200 gives 1200 / 1000 = 1.200.
                        switch (leftCurrentPosi) {
                            case 0:
                                float changeValue = 0;
                                if (TradeUtils.hasValidQuote(bean) && Math.abs(cv) > 0.0000001f) {
                                    changeValue = TradeUtils.percentOf(fValue, cv);
                                }
                                qri.value = changeValue;
                                qri.valueText = AppUtils.formatWithSuffix(changeValue, 2, new StringBuilder(), "%");
                                break;
                            case 1:
                                qri.value = fValue;
                                qri.valueText = TradeUtils.formatNumber(fValue, precision);
                                break;
                            case 2:
                                qri.value = (bean.getRiseSpeed() * 100);
                                qri.valueText = AppUtils.formatWithSuffix(qri.value, 2, new StringBuilder(), "%");
                                break;
                            case 3:
                                qri.value = bean.getVolume();
                                break;
                            case 4:
                                qri.value = bean.getPosition();
                                break;
                            case 5:
                                qri.value = bean.getDayPositionIncrease();
                                qri.valueText = ""+(int)qri.value;
                                break;
                            case 6:
                                qri.value = TradeUtils.calcMarginAmount(marketId, nameId, bean.getPosition(), newP);
                                break;
                            case 7:
                                qri.value = TradeUtils.computeFundsFlow(marketId, nameId, bean);
                                break;
                            case 8:
                                if(bean.getHighPrice() != bean.getLowPrice()) {
                                    qri.value = (newP - bean.getOpenPrice()) / (bean.getHighPrice() - bean.getLowPrice());
                                    qri.valueText = TradeUtils.formatNumber(qri.value, 2);
                                }
                                break;
                            case 9:
                                if(bean.getPosition()!=0) {
                                    qri.value = bean.getVolume() / bean.getPosition();
                                    qri.valueText = TradeUtils.formatNumber(qri.value, 2);
                                }
                                break;
                            case 10:
                                if(bean.getPrevClose()!=0) {
                                    // 振幅 = (最高值-最低值) / 昨收值 * 100%
                                    qri.value = (bean.getHighPrice() - bean.getLowPrice()) / bean.getPrevClose() * 100;
                                    qri.valueText = AppUtils.formatWithSuffix(qri.value, 2, new StringBuilder(), "%");
                                }
                                break;
                            case 11:
                                float dValue = bean.getPosition() - bean.getDayPositionIncrease();
                                if (dValue > 0) {
                                    qri.value = bean.getPosition() / dValue;
                                    qri.valueText = TradeUtils.formatNumber(qri.value, 3);
                                }
                                break;
                            case 12:
                                qri.value = bean.getVolRatio();
                                qri.valueText = TradeUtils.formatNumber(qri.value, 2);
                                break;
                            case 13:
                                qri.value = bean.getTurnover();
                                qri.valueText = TradeUtils.formatAmount(qri.value, 0);
                                break;
                            default:
                                break;
                        }
                        // Rows without formatted text (3, 4, 6, 7 and guarded cases that were
                        // skipped) fall back to the raw number.
                        if (qri.valueText == null) {
                            qri.valueText = "" + qri.value;
                        }
                        rankingList.add(qri);
                        if (TradeUtils.hasValidQuote(bean)) {
                            realRankingList.add(qri);
                        }
                    }
                    // If any quote is valid, only valid rows are shown. Only when none is valid
                    // are all rows shown. Comparator mode 2 sorts descending and mode 1 ascending.
                    if(realRankingList.size() >0){
                        if (isDesc) {
                            // 降序
                            Collections.sort(realRankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    2));
                        } else {
                            // 升序
                            Collections.sort(realRankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    1));
                        }
                        rightAdapter.setData(realRankingList);
                    }else{
                        if (isDesc) {
                            // 降序
                            Collections.sort(rankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    2));
                        } else {
                            // 升序
                            Collections.sort(rankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    1));
                        }
                        rightAdapter.setData(rankingList);
                    }
                }
            }
        }

        // Restarts the refresh task when it was cancelled, for example after onStop or a
        // disconnect.
        if(task == null){
            initTask();
        }
    }
    /**
     * 排序主力合约列表
     * */
    final void sortMainContracts(){
        // Main-contract counterpart of sortIndexContracts, for tab 0 and quoteType 0. Apart from
        // that, it differs only in storing the raw new price without rounding it to the contract's
        // precision.
        if(currentPosi == 0){
            if(dataLst.size()==0 || quoteType != 0){
                quoteType = 0;
                reqMainContractOption();
            }else{
                if(dataLst.size()>=20) {
                    ArrayList<QuoteRankingItem> rankingList = new ArrayList<>();
                    ArrayList<QuoteRankingItem> realRankingList = new ArrayList<>();
                    String formatHM = DateUtil.formatHourMinute((int) (System.currentTimeMillis() / 1000));
                    // 20:30至次日05:00之间只排序处于交易时段的合约
                    boolean nightOrNot = formatHM.compareTo("20:30") > 0 || formatHM.compareTo("05:00") < 0;
                    for (QuoteBean bean : dataLst) {
                        int marketId = bean.getMarketId();
                        int nameId = bean.getNameId();
                        if (nightOrNot && !MarketConfigManager.isTPlusOne(marketId, nameId, 0)) {
                            continue;
                        }
                        String[] codeAndPrecision = TradeUtils.getContractInfo(marketId, nameId);
                        String cCode = "";
                        int precision = 2;
                        if (codeAndPrecision != null) {
                            cCode = codeAndPrecision[0];
                            precision = Integer.parseInt(codeAndPrecision[1]);
                        }
                        float newP = bean.getNewPrice();
                        QuoteRankingItem qri = new QuoteRankingItem(marketId, nameId, cCode, newP);
                        if (!BambooUtil.isContractValid("" + marketId, nameId + "", cCode)) {
                            qri.abnormal = true;
                        }
                        float fValue = 0;
                        float cv = TradeUtils.getReferencePrice(bean.getPrevSettle(), bean.getPrevClose(), bean.getOpenPrice(), marketId, nameId);
                        // The reference price must be non-zero before the tick-based change is
                        // taken, which also protects the percentage in row 0.
                        if (TradeUtils.hasValidQuote(bean) && Math.abs(cv) > 0.0000001f) {
                            fValue = TradeUtils.subtractPriceByTick(marketId, nameId, bean.getNewPrice(), cv);
                        }
                        if (fValue > 0) {
                            if (bean.getLimitUpPrice() == bean.getNewPrice()) {
                                qri.riseFlag = 2;
                            } else {
                                qri.riseFlag = 1;
                            }
                        } else if (fValue < 0) {
                            if (bean.getLimitDownPrice() == bean.getNewPrice()) {
                                qri.riseFlag = -2;
                            } else {
                                qri.riseFlag = -1;
                            }
                        }
                        // Same row-to-metric table as the index sort. Rows 8 to 11 leave value
                        // unset when their divisor would be zero.
                        switch (leftCurrentPosi) {
                            case 0:
                                float changeValue = 0;
                                if (TradeUtils.hasValidQuote(bean) && Math.abs(cv) > 0.0000001f) {
                                    changeValue = TradeUtils.percentOf(fValue, cv);
                                }
                                qri.value = changeValue;
                                qri.valueText = AppUtils.formatWithSuffix(changeValue, 2, new StringBuilder(), "%");
                                break;
                            case 1:
                                qri.value = fValue;
                                qri.valueText = TradeUtils.formatNumber(fValue, precision);
                                break;
                            case 2:
                                qri.value = (bean.getRiseSpeed() * 100);
                                qri.valueText = AppUtils.formatWithSuffix(qri.value, 2, new StringBuilder(), "%");
                                break;
                            case 3:
                                qri.value = bean.getVolume();
                                break;
                            case 4:
                                qri.value = bean.getPosition();
                                break;
                            case 5:
                                qri.value = bean.getDayPositionIncrease();
                                qri.valueText = "" + (int) qri.value;
                                break;
                            case 6:
                                qri.value = TradeUtils.calcMarginAmount(marketId, nameId, bean.getPosition(), newP);
                                break;
                            case 7:
                                qri.value = TradeUtils.computeFundsFlow(marketId, nameId, bean);
                                break;
                            case 8:
                                if (bean.getHighPrice() != bean.getLowPrice()) {
                                    qri.value = (newP - bean.getOpenPrice()) / (bean.getHighPrice() - bean.getLowPrice());
                                    qri.valueText = TradeUtils.formatNumber(qri.value, 2);
                                }
                                break;
                            case 9:
                                if (bean.getPosition() != 0) {
                                    qri.value = bean.getVolume() / bean.getPosition();
                                    qri.valueText = TradeUtils.formatNumber(qri.value, 2);
                                }
                                break;
                            case 10:
                                if (bean.getPrevClose() != 0) {
                                    // 振幅 = (最高值-最低值) / 昨收值 * 100%
                                    qri.value = (bean.getHighPrice() - bean.getLowPrice()) / bean.getPrevClose() * 100;
                                    qri.valueText = AppUtils.formatWithSuffix(qri.value, 2, new StringBuilder(), "%");
                                }
                                break;
                            case 11:
                                float dValue = bean.getPosition() - bean.getDayPositionIncrease();
                                if (dValue > 0) {
                                    qri.value = bean.getPosition() / dValue;
                                    qri.valueText = TradeUtils.formatNumber(qri.value, 3);
                                }
                                break;
                            case 12:
                                qri.value = bean.getVolRatio();
                                qri.valueText = TradeUtils.formatNumber(qri.value, 2);
                                break;
                            case 13:
                                qri.value = bean.getTurnover();
                                qri.valueText = TradeUtils.formatAmount(qri.value, 0);
                                break;
                            default:
                                break;
                        }
                        if (qri.valueText == null) {
                            qri.valueText = "" + qri.value;
                        }
                        rankingList.add(qri);
                        if (TradeUtils.hasValidQuote(bean)) {
                            realRankingList.add(qri);
                        }
                    }
                    // As above, valid-quote rows are preferred over rows without a valid quote.
                    if(realRankingList.size() >0){
                        if (isDesc) {
                            // 降序
                            Collections.sort(realRankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    2));
                        } else {
                            // 升序
                            Collections.sort(realRankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    1));
                        }
                        rightAdapter.setData(realRankingList);
                    }else{
                        if (isDesc) {
                            // 降序
                            Collections.sort(rankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    2));
                        } else {
                            // 升序
                            Collections.sort(rankingList, new ValueSortComparator(new QuoteRankingItem(),
                                    1));
                        }
                        rightAdapter.setData(rankingList);
                    }
                }
            }
        }

        if(task == null){
            initTask();
        }
    }

    /**
     * 开启合约排序定时刷新
     * */
    public void initTask(){
        // The old task is cancelled first, so at most one refresh job runs. A new TimerTask is
        // built because a cancelled java.util.TimerTask cannot be scheduled again. It first runs
        // after 500 ms, then every 500 ms.
        cancelTask();

        task = new QuoteRankingRefreshTask(this);
        AppConstants.quoteRankingTimer.schedule(task, 500, 500);
    }

    public void initStockTask(){
        // Same pattern on the stock timer: first run after 2 s, then every 2 s.
        cancelStockTask();

        stockTask = new QuoteRankingRefreshTask2(this);
        AppConstants.stockRankingTimer.schedule(stockTask,2*1000,2*1000);
    }

    public void cancelTask(){
        // Nulling the field after cancel lets the sort methods' task == null check start a new
        // one.
        if(task != null){
            task.cancel();
            task = null;
        }
    }

    public void cancelStockTask(){
        if(stockTask != null){
            stockTask.cancel();
            stockTask = null;
        }
    }

    public void cancelProgressDialog() {
        // Safe to call when no dialog was ever created.
        if(pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    /**
     * Reuses one dialog and returns early while it is showing. A null or empty message gets the
     * default title. The dialog appears only while BambooTradingService.currentContext is a
     * QuoteRankingActivity; otherwise the request is only logged.
     */
    private void showProgressDialog(String msg) {
        try {
            if (pDialog != null && pDialog.isShowing()){
                return;
            }
            if(pDialog == null) {
                pDialog = new ProgressDialog2(this,null,true,true,true);
            }
            if (msg == null || msg.equals("") || "".equals(msg)) {
                pDialog.setTitleText("正在请求数据");
            } else {
                AppLogger.enqueueLog("Other", "Other", msg);
                pDialog.setTitleText(msg);
            }
            // 仅在当前界面为报价综合排名时显示
            if (BambooTradingService.currentContext != null && BambooTradingService.currentContext instanceof QuoteRankingActivity) {
                pDialog.show();
            } else {
                AppLogger.enqueueLog("Other", "Other", "显示提示框时不是当前QuoteRankingActivity,取消显示:" + msg);
            }
        } catch(Exception e) {
            AppUtils.logConcatException("showProgressDialog显示提示框时出错:", msg, e, false);
        }
    }

    /**
     * Runs on the main thread. For code 71 it closes the progress dialog and stops the two-second
     * task, then fills the list from the first block whose order equals nClass and type equals
     * nType. This happens only while a server tab (above 1) is selected; otherwise the reply
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        if(event.getName().equals(AppConstants.othersProtocolAction)) {
            if (event.getCode() == 71){
                cancelProgressDialog();
                cancelStockTask();
                StockRankingResBeanBox resBeanBox = event.getBundle().getParcelable("response");
                List<StockRankingResBean> srrs = resBeanBox.getRankings();
                for(StockRankingResBean bean:srrs) {
                    if(currentPosi >1 && bean.getRankOrder() == nClass && bean.getRankType()==nType){
                        ArrayList<QuoteRankingItem> rankingList = new ArrayList<>();
                        for (SimpleStockInfo stock : bean.getStocks()) {
                            // Fields are mapped by position: buySellFlag becomes the market id,
                            // quantity the name id, stockName the code and highPrice the price.
                            // changeRate becomes stockCode and lastPrice becomes value.
                            QuoteRankingItem qri = new QuoteRankingItem(stock.buySellFlag, stock.quantity, stock.stockName, stock.highPrice);
                            qri.stockCode = (int) stock.changeRate;
                            qri.value = stock.lastPrice;
                            // Rows 0, 1 and 3 are shown as percentages; every other row as a plain
                            // number to 2 decimals.
                            switch (leftCurrentPosi) {
                                case 0:
                                case 1:
                                case 3:
                                    qri.valueText = AppUtils.formatWithSuffix(qri.value, 2, new StringBuilder(), "%");
                                    break;
                                default:
                                    qri.valueText = TradeUtils.formatNumber(qri.value, 2);
                                    break;
                            }
                            if(!BambooUtil.isContractValid(stock.buySellFlag+"", stock.quantity+"", stock.stockName)) {
                                qri.abnormal = true;
                            }
                            // The sign of highPrice minus lowPrice sets riseFlag to 1 or -1. These
                            // rows never get the limit flags 2 or -2.
                            float cv = stock.highPrice - stock.lowPrice;
                            if(cv > 0){
                                qri.riseFlag = 1;
                            }else if(cv < 0){
                                qri.riseFlag = -1;
                            }
                            rankingList.add(qri);
                        }
                        rightAdapter.setData(rankingList);
                        break;
                    }
                }
            }
        }
    }
    /**
     * The menu is as wide as the right list. It is not focusable but can be closed by an outside
     * touch. Its y offset adds the title, label and tab bar heights, the status bar and 1 dp.
     * Example: y 200 + 140 + 120 + 130 + 75 + 3 = 668 px.
     */
    final void showLongClickMenuPop(View menuItem,View v, int x,int y){
        try {
            dismissLongClickMenuPop();

            longClickMenuPop = new PopupWindow(menuItem, rightList.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            if(ThemePrefs.getInt("theme", 1) == 1){
                longClickMenuPop.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            }else{
                longClickMenuPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            //popupWindow点击空白处消失
            longClickMenuPop.setFocusable(false);
            longClickMenuPop.setOutsideTouchable(true);
            longClickMenuPop.setTouchInterceptor(new LongClickMenuTouchListener(this));
            FrameLayout rlRootPanelReal = (FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);
            longClickMenuPop.showAtLocation(rlRootPanelReal, 0, x,  y + layoutTop.getHeight() + rankTypeText.getHeight() + scrollTab.getHeight()  + AppConstants.statusBarHeight + (int) (1 * DeviceInfo2.displayMetrics.density));
            longClickMenuPop.setOnDismissListener(new QuoteRankingPopupDismissListener(this));
            // Redraws the list so that the long-pressed row shows its highlight.
            rightAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            longClickMenuPop = null;
        }
    }
    //隐藏弹出的popwindow
    public void dismissLongClickMenuPop() {
        // The reference is nulled only when the menu was showing. Any exception during dismissal
        // is ignored.
        try {
            if (longClickMenuPop != null && longClickMenuPop.isShowing()) {
                longClickMenuPop.dismiss();
                longClickMenuPop = null;
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean rb) {
        // Only connect type 0 is forwarded. A missing status defaults to 0, which
        // onOptionConStatusChange ignores.
        if (rb.getName().equals(QuoteConnectionMonitor.conStatusActionKey)) {
            int connectType = rb.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1);
            if (connectType == 0) {
                onOptionConStatusChange(rb.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0), rb.getBundle()
                        .getInt(QuoteConnectionMonitor.preStatusKey, 0), null);
            }
        }
    }
    /**
     * 显示选择自选页页面弹框
     *
     * @param marketId
     * @param nameId
     * @param cCode
     */
    private void showSelectZiXuanPageDialog(int marketId, int nameId, String cCode) {
        // A new panel is created on every call. Its dialog is shown only when preparePlates
        // returns true for this contract.
        selectMyFavouriteContractPop = new QuotePanel();
        selectMyFavouriteContractPop.init(this);
        selectMyFavouriteContractPop.setOnContractSelectListener(new FavouriteContractSelectHandler(this, marketId, nameId, cCode));
        if (selectMyFavouriteContractPop.preparePlates(marketId, nameId)) {

            DisplayMetrics metric = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metric);

            selectMyFavouriteContractPop.showPlateDialog(metric);
        }
    }

    /**
     * Status 1, unless the previous status was 2, resends the subscription and restarts the
     * ranking the same way onResume does. Status 3 stops both timers. Other statuses are ignored.
     */
    public void onOptionConStatusChange(int currentStatus, int preStatus, Bundle b) {
        if (currentStatus == 1) {
            if (preStatus != 2) {
                if(quoteType == 0) {
                    reqMainContractOption();
                }else if(quoteType == 1){
                    reqIndexContractOption();
                }

                if(currentPosi == 0 || currentPosi == 1){
                    initTask();
                }else{
                    reqStockRanking();
                }
            }
        }else if(currentStatus == 3) {
            cancelTask();
            cancelStockTask();
        }
    }

    //显示预警框
    public void showEarlyWarningDialog(int marketId, int nameId, String cCode, String cName, float fallbackPrice, int warningType) {

        // The cached quote may be null. It is passed on as it is to the dialog and to
        // loadContract.
        QuoteBean quote = QuoteCache.getQuoteByKey(marketId+","+nameId);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The dialog is built once and then reused. Later calls only load the new contract, so the
        // fallback price set here does not change afterwards.
        if(warningDialog == null) {
            View contractWarningView = inflater.inflate(R.layout.contract_early_warning, null);
            View viewy = (View) inflater.inflate(R.layout.layout_custom_dialog_depth_margin0, null);
            ((LinearLayout)viewy.findViewById(R.id.container)).addView(contractWarningView);
            warningDialog = new EarlyWarningDialog(this, this, getString(R.string.warningDialogTitle),
                    viewy, contractWarningView,
                    marketId + "", nameId + "", cCode, cName, quote, true, false, warningType);
            if(currentPosi != 0) {
                warningDialog.setFallbackValue(fallbackPrice);
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = BambooUtil.getDialogWidth(this,displayMetrics);
            warningDialog.updateWindowLayout(Gravity.TOP, 0, width, -1, -1);
            warningDialog.setOnKeyListener(new QuoteRankingKeyListener(this));
            warningDialog.setOnDismissListener(new QuoteRankingDismissListener(this));
        }
        warningDialog.loadContract(marketId + "", nameId + "", cCode, cName, quote,false);

        Window window = warningDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Places the dialog 20 dp below the top edge; at density 3.0 that is 60 px.
        int y = 20;
        window.setGravity(Gravity.TOP);
        wl.y = (int) (y * DeviceInfo2.displayMetrics.density);
        window.setAttributes(wl);
        warningDialog.show();
        final int margin = (int) (10 * DeviceInfo2.displayMetrics.density);
        warningDialog.setRootPadding(margin, 0, margin, 0);
    }

    /**
     * Routes this screen's toasts through TradeUtils.showMinMessage, so they look like the other
     * messages on the screen.
     */
    @Override
    public void showMyCusttomToast(String message, int duration) {
        TradeUtils.showMinMessage(0, this,message,duration,0);
    }

    /**
     * Logs the page visit before super.onCreate. When isRestar() reports true it returns before
     * any view is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.appendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;
        }

        // Set before initViews so that a progress dialog requested during startup passes the
        // current-screen check.
        BambooTradingService.currentContext = this;

        initViews();
        TradeConditionSync.logFuncTimes(140);
    }
}
