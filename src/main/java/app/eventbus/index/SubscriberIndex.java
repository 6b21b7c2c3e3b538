/*
 * Gives greenrobot EventBus a ready table of subscriber classes and their handler methods, so a
 * bus does not have to scan each class for annotated methods when an object registers. A static
 * initializer fills one shared map through putSubscriberInfo, once, when the class is first
 * initialized. After that, getSubscriberInfo only reads the map. Each entry pairs a class with
 * handler names, the event type each handler takes and the thread it runs on, and EventBus turns
 * those names into methods of that class. The table has effect only on a bus built with this index
 * added, and EventBus searches any class without an entry by reflection.
 */
package app.eventbus.index;

import app.dialog.EarlyWarningDialog;
import app.logupload.MultiLogUploader;
import app.logupload.SingleLogUploader;
import app.quote.bean.BundleRequest;
import app.quote.bean.BundleTask;
import app.quote.bean.DynamicHolder;
import app.quote.bean.IndexItem;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.core.quote.protocol.bean.SelfIndexKickedEvent;
import app.quote.bean.SimpleRequest;

import com.dorrazo.bamboo.bizlogic.io.holder.FlagHolder;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import com.dorrazo.bamboo.bizlogic.io.holder.IntHolder;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.news.NewsActivity;
import com.dorrazo.bamboo.news.NewsContentActivity;
import com.dorrazo.bamboo.news.NewsView;
import com.dorrazo.bamboo.screen.activity.BaseDorraZoCloudLoginActivity;
import com.dorrazo.bamboo.screen.activity.BillInquiryActivity;
import com.dorrazo.bamboo.screen.activity.CondiLoseAddActivity;
import com.dorrazo.bamboo.screen.activity.CondiLoseBeforeActivity;
import com.dorrazo.bamboo.screen.activity.CondiLoseModActivity;
import com.dorrazo.bamboo.screen.activity.ConditionAddAndModActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertTouchActivity;
import com.dorrazo.bamboo.screen.activity.DoubleAuthenticateActivity;
import com.dorrazo.bamboo.screen.activity.FinancialCalenderWebViewActivity;
import com.dorrazo.bamboo.screen.activity.FundDetailsActivity;
import com.dorrazo.bamboo.screen.activity.FundsSumActivity;
import com.dorrazo.bamboo.screen.activity.FundsSumShowActivity;
import com.dorrazo.bamboo.screen.activity.FuturesRingActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.ManageDrawLineAnalysisActivity;
import com.dorrazo.bamboo.screen.activity.ManageHasDoneWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.ManageZiXuanContractsActivity;
import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.ModifyPasswordActivity;
import com.dorrazo.bamboo.screen.activity.NoteAuthenticActivity;
import com.dorrazo.bamboo.screen.activity.OptionCombSplitActivity;
import com.dorrazo.bamboo.screen.activity.OptionExerciseActivity;
import com.dorrazo.bamboo.screen.activity.OptionInquiryListActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.OptionVolatilityActivity;
import com.dorrazo.bamboo.screen.activity.QRCodeActivity;
import com.dorrazo.bamboo.screen.activity.QuoteRankingActivity;
import com.dorrazo.bamboo.screen.activity.SecurityLockActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderTouchActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.activity.TransferHKEXFundsActivity;
import com.dorrazo.bamboo.screen.activity.TransferMoneyActivity;
import com.dorrazo.bamboo.screen.activity.VideoPlatformActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoNoticeActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoAboutActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoIndividualityActivity;
import com.dorrazo.bamboo.screen.common.ConStsNotiPanel;
import com.dorrazo.bamboo.screen.common.TitleFrameLayout;
import com.dorrazo.bamboo.screen.fragment.transactionsanalysis.BillAnalysisFeedbackFragment;
import com.dorrazo.bamboo.screen.view.chart.HistoryVolatilityView;
import com.dorrazo.bamboo.screen.view.chart.OptionVolatilityView;
import com.dorrazo.bamboo.sets.CloudWarningRetainActivity;
import com.dorrazo.bamboo.sets.CloudWarningSettingActivity;
import com.dorrazo.bamboo.sets.ConfigPrioritySaleTodayActivity;
import com.dorrazo.bamboo.sets.ConfigSetHideVarietyActivity;
import com.dorrazo.bamboo.sets.ConfigSetTradeParam;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.sets.OfflinePushSettingDetailActivity;
import com.dorrazo.bamboo.sets.SettingCloudInforPushActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * Static EventBus index: maps each subscriber class to its event handler methods
 * so that handlers are found without reflection.
 */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so a lookup for a subclass misses unless that subclass
     * has its own entry. The map is written only while the class initializes, and the JVM's
     * class-initialization rules make those writes visible to any thread that later calls
     * getSubscriberInfo, so reads from several threads need no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFO_MAP = new HashMap<>();

    static {
        // The second argument, true, tells EventBus to move on to the superclass after this class
        // and look it up as well, so a parent's handlers also get registered. Each three-argument
        // SubscriberMethodInfo gets the default priority 0 and is not sticky, so a handler only
        // sees events posted after its object registers.
        putSubscriberInfo(new SimpleSubscriberInfo(StopLossOrderTouchActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        // Each name is looked up among TradingLoginActivity's own declared methods with the exact
        // parameter type given here. If either the name or the type differs from the declaration,
        // EventBus throws when an instance registers, not when this table is built, so a mismatch
        // shows up only at runtime.
        putSubscriberInfo(new SimpleSubscriberInfo(TradingLoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN means delivery on the Android main thread. A post made on the main
        // thread calls the handler directly. A post from another thread is queued to the main
        // looper, and the posting thread goes on without waiting.
        putSubscriberInfo(new SimpleSubscriberInfo(FundsSumActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        // Non-UI classes such as this uploader are listed the same way as screens. Once an
        // instance calls register, it receives every BundleRequest posted while it stays
        // registered, alongside every other registered class whose entry lists BundleRequest.
        putSubscriberInfo(new SimpleSubscriberInfo(MultiLogUploader.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // Delivery goes by event type, not by sender. A BundleRequest posted anywhere reaches this
        // activity's handler whatever its source.
        putSubscriberInfo(new SimpleSubscriberInfo(QRCodeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // BundleTask is handled under the same method name here and in
        // BaseDorraZoCloudLoginActivity, DorrazoIndividualityActivity, MarketOptionActivity and
        // FuturesRingActivity. Lookup still happens per listed class, so each of those classes
        // must declare the method itself for its entry to resolve.
        putSubscriberInfo(new SimpleSubscriberInfo(DorrazoCloudActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDorrazoCloudEvent", BundleTask.class, ThreadMode.MAIN),
        }));

        // An entry can list several event types. Each one becomes its own subscription when the
        // object registers, and unregistering the object removes all of them together.
        putSubscriberInfo(new SimpleSubscriberInfo(NewsView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
        }));

        // The order of the array does not order delivery across event types. Each handler runs
        // only when an event of its own type, or a subtype, is posted.
        putSubscriberInfo(new SimpleSubscriberInfo(OptionCombSplitActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        // EventBus looks up the runtime class of the registered object. An instance of a subclass
        // of this fragment would first miss this key and reach it only through the superclass walk
        // that true enables.
        putSubscriberInfo(new SimpleSubscriberInfo(BillAnalysisFeedbackFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
        }));

        // SimpleRequest is handled as onProtocoleMabiaoEvent here and in four other entries, but
        // ConfigSetHideVarietyActivity declares it as onRecieveMabiaoFinishEvent. The string in
        // each entry has to match its own class's spelling exactly.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageDrawLineAnalysisActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleMabiaoEvent", SimpleRequest.class, ThreadMode.MAIN),
        }));

        // Like the many other single-handler entries for RequestState, this activity gets every
        // RequestState posted while it is registered, delivered on the main thread.
        putSubscriberInfo(new SimpleSubscriberInfo(OptionInquiryListActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FinancialCalenderWebViewActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // Views are listed too. A view receives events only between its own register and
        // unregister calls, and the bus does not tie those calls to the view being attached to a
        // window.
        putSubscriberInfo(new SimpleSubscriberInfo(HistoryVolatilityView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // A service subscribes through its instance like any other object. MAIN delivery puts its
        // handler on the main thread no matter which thread posted the BundleRequest.
        putSubscriberInfo(new SimpleSubscriberInfo(BambooDorrazoService.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // Three distinct event types map to three handlers. A posted RequestState, ParcelResult or
        // DynamicHolder each reaches the method listed for it here, plus any handler for that type
        // that the superclass walk finds.
        putSubscriberInfo(new SimpleSubscriberInfo(CondiLoseModActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        // This entry lists only RequestState, while ConditionInsertTouchActivity's entry below
        // adds ParcelResult and DynamicHolder. Each class's list is checked only against that
        // class's own declarations.
        putSubscriberInfo(new SimpleSubscriberInfo(ConditionInsertActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        // Seven handlers, second only to MarketOptionActivity's nine. Registering an instance
        // creates seven subscriptions, one per event type. SelfIndexKickedEvent and FlagHolder
        // appear in no other entry.
        putSubscriberInfo(new SimpleSubscriberInfo(WatchChartTakeOrderActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSelfIndexKickedEvent", SelfIndexKickedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onIsWatchSetChangedEvent", FlagHolder.class, ThreadMode.MAIN),
        }));

        // EventBus registers objects, not classes, so only instances of this utility that have
        // been registered receive these three event types. IndexItem is listed in no other entry.
        putSubscriberInfo(new SimpleSubscriberInfo(TransactionsAnalysisBillUtil.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleKlineEvent", IndexItem.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // DynamicHolder is handled here as onProtocoleUpdateEvent, while most entries use
        // onProtocoleUpdate for the same type. A line copied between entries needs its name
        // checked against the target class.
        putSubscriberInfo(new SimpleSubscriberInfo(FundDetailsActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdateEvent", DynamicHolder.class, ThreadMode.MAIN),
        }));

        // The only subscription is to RequestBean, which every entry in this table handles under
        // the same name, onConnectStatusEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(MarketAccountWebViewActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
        }));

        // Two handlers take BundleRequest, so one posted BundleRequest calls both
        // onProtocoleOthersEvent and onUpdataReceived on each registered instance. Both have the
        // default priority, so this entry sets no order between them.
        putSubscriberInfo(new SimpleSubscriberInfo(BambooTradingService.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleUpdateEvent", DynamicHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdataReceived", BundleRequest.class, ThreadMode.MAIN),
        }));

        // EventBus itself posts SubscriberExceptionEvent when another handler throws, if the bus
        // is set to send it. BACKGROUND means that an event posted from the main thread runs on
        // the bus's background thread, one event after another, and an event posted from any other
        // thread runs right on that thread.
        putSubscriberInfo(new SimpleSubscriberInfo(LogoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onExceptionEvent", SubscriberExceptionEvent.class, ThreadMode.BACKGROUND),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TransferHKEXFundsActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ConditionInsertTouchActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        // This notice screen takes only BundleRequest, under the common handler name.
        putSubscriberInfo(new SimpleSubscriberInfo(DorraZoNoticeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TradingLogActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        // A registering subclass without its own entry is scanned by reflection, and then the walk
        // moves up and picks up this entry for the base class. If the subclass declares the same
        // method signature, EventBus keeps the subclass's method.
        putSubscriberInfo(new SimpleSubscriberInfo(BaseDorraZoCloudLoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDorrazoCloudEvent", BundleTask.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OptionVolatilityActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // BundleTask and BundleRequest are separate subscriptions here. A BundleTask post reaches
        // onProtocoleOthersEvent only if BundleTask is a subtype of BundleRequest and the bus
        // delivers to supertypes.
        putSubscriberInfo(new SimpleSubscriberInfo(DorrazoIndividualityActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDorrazoCloudEvent", BundleTask.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // This panel and TitleFrameLayout both react to each RequestBean posted while they are
        // registered, on the main thread where their views can be updated.
        putSubscriberInfo(new SimpleSubscriberInfo(ConStsNotiPanel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ModifyPasswordActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TitleFrameLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
        }));

        // RequestState and DynamicHolder are delivered separately. Nothing here ties a
        // DynamicHolder post to a RequestState post.
        putSubscriberInfo(new SimpleSubscriberInfo(CondiLoseBeforeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(NoteAuthenticActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // IntHolder has two subscribers in this table, this activity and MarketOptionActivity, and
        // both use the name onIsZiXuanChangedEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageZiXuanContractsActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onIsZiXuanChangedEvent", IntHolder.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(StopLossOrderActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        // Nine handlers, each for a different event type, so any single post calls at most one
        // method from this entry. IndexFlagHolder is listed only here.
        putSubscriberInfo(new SimpleSubscriberInfo(MarketOptionActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onIsZiXuanChangedEvent", IntHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onQuoteHeadSettingEvent", IndexFlagHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleMabiaoEvent", SimpleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDorrazoCloudEvent", BundleTask.class, ThreadMode.MAIN),
        }));

        // BundleRequest is handled here as onProtocoleOtherEvent, without the s used by most
        // entries. ManageHasDoneWarningContractsActivity and ManageWarningContractsActivity use
        // the same spelling, and each string must equal its own class's declared method name.
        putSubscriberInfo(new SimpleSubscriberInfo(CloudWarningRetainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOtherEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // A dialog subscribes like any other object. Its three handlers run on the main thread,
        // which is where Android requires view updates to happen.
        putSubscriberInfo(new SimpleSubscriberInfo(EarlyWarningDialog.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ConfigSetHideVarietyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRecieveMabiaoFinishEvent", SimpleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FundsSumShowActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CloudWarningSettingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // Delivery starts only once this activity's instance is registered. Any BundleRequest
        // posted before that is not replayed, because no handler here is sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(DoubleAuthenticateActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(NewsContentActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ManageHasDoneWarningContractsActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOtherEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // Here BundleRequest goes to onDownLoadProgress instead of the common handler name. The
        // method still receives every BundleRequest posted while the activity is registered,
        // whatever the request is about.
        putSubscriberInfo(new SimpleSubscriberInfo(DorrazoAboutActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDownLoadProgress", BundleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(QuoteRankingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // This entry mixes the onProtocoleOtherEvent spelling for BundleRequest with the usual
        // names for the other three types. Each name is checked on its own when an instance
        // registers.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageWarningContractsActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOtherEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ConditionAddAndModActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TransferMoneyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OptionStrategyTakeOrderActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
        }));

        // Three settings screens, this one, ConfigPrioritySaleTodayActivity and
        // ConfigSettingActivity, handle SimpleRequest under the same name as
        // ManageDrawLineAnalysisActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(ConfigSetTradeParam.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleMabiaoEvent", SimpleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OfflinePushSettingDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // Five handlers for five distinct types, so from this entry alone no single post calls two
        // methods of this class.
        putSubscriberInfo(new SimpleSubscriberInfo(OptionExerciseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        // Uses onProtocoleUpdateEvent for DynamicHolder, like FundDetailsActivity and
        // BambooTradingService. OptionVolatilityActivity's own entry lists only BundleRequest.
        putSubscriberInfo(new SimpleSubscriberInfo(OptionVolatilityView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdateEvent", DynamicHolder.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(BillInquiryActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FuturesRingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDorrazoCloudEvent", BundleTask.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(SettingCloudInforPushActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ConfigPrioritySaleTodayActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleMabiaoEvent", SimpleRequest.class, ThreadMode.MAIN),
        }));

        // The same three event types as CondiLoseModActivity, listed in a different order. The
        // order of the array has no effect on which handler gets which event.
        putSubscriberInfo(new SimpleSubscriberInfo(CondiLoseAddActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOptionEvent", ParcelResult.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProtocoleUpdate", DynamicHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(VideoPlatformActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(SecurityLockActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTradeRelatedEvent", RequestState.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ConfigSettingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleMabiaoEvent", SimpleRequest.class, ThreadMode.MAIN),
        }));

        // This uploader and MultiLogUploader take BundleRequest under the same handler name, so a
        // registered instance of each receives the same posts.
        putSubscriberInfo(new SimpleSubscriberInfo(SingleLogUploader.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
        }));

        // Last entry. getSubscriberInfo is an instance method, and no instance can exist before
        // the class finishes initializing, so no lookup sees a partly filled map.
        putSubscriberInfo(new SimpleSubscriberInfo(NewsActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProtocoleOthersEvent", BundleRequest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectStatusEvent", RequestBean.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Uses the class the info reports as the key, so the key and the entry's class always agree.
     * An entry for a class already in the map replaces the earlier one without any warning.
     */
    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        SUBSCRIBER_INFO_MAP.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus calls this for each class on a subscriber's hierarchy walk. A hit returns the ready
     * entry, and null, for any class not listed, makes EventBus search that one class by
     * reflection instead.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INFO_MAP.get(subscriberClass);
        // Both branches return the result of the lookup as it is, so a class missing from the map
        // yields null.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
