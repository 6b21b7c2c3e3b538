/*
 * Stores a snapshot of settings as a tree of plain mutable objects. The outer bean holds an OS
 * string, a supported-app-version string, a version string and one SystemSettingFun block. That
 * block holds dozens of single preferences and references to the small nested value types declared
 * after it. There is no logic beyond field access: values go in through setters, or through the
 * public fields of a few nested types, and come out through getters that return the stored
 * reference itself. No setter validates, converts or defaults anything, so unset boxed fields,
 * arrays and most collections read as null and primitive fields read as zero. Every type here
 * extends EmptyBean, and the nested ones are static, so each can be built and filled on its own in
 * any order.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

/**
 * An instance's state is the four private fields declared after the accessors. Declaring them
 * below the methods has no effect in Java, so they can be moved without changing behaviour.
 */
public class CloudSystemSettingBean extends EmptyBean {

    /**
     * These two constants are static and final, so they belong to the class rather than to any
     * instance. setSupportAppVersion and setVersion change only the instance fields and never
     * these values, and nothing in this class compares the constants with the instance fields.
     */
    public static final String SUPPORT_APP_VERSION = "6.1";
    public static final String FILE_VERSION = "1.2.7";

    /**
     * Each top-level getter returns the value last passed to its setter, or null on a fresh bean;
     * no default is substituted, so callers that format or compare the result must handle null
     * themselves.
     */
    public String getOs() {
        return os;
    }

    public String getSupportAppVersion() {
        return supportAppVersion;
    }

    /**
     * Returns the stored SystemSettingFun object itself, not a copy, so edits made through the
     * returned reference change this bean's settings directly. It is null until
     * setSystemSettingFun has been called.
     */
    public SystemSettingFun getSystemSettingFun() {
        return systemSettingFun;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Each of the four top-level setters replaces the stored value outright, including with null
     * or an empty string. Nothing is trimmed or checked, so version text is kept exactly as
     * passed.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public void setSupportAppVersion(String supportAppVersion) {
        this.supportAppVersion = supportAppVersion;
    }

    public void setSystemSettingFun(SystemSettingFun systemSettingFun) {
        this.systemSettingFun = systemSettingFun;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String os;//操作系统

    private String supportAppVersion;//支持的app版本

    private SystemSettingFun systemSettingFun;//系统属性

    /**
     * A per-instance string, separate from the static FILE_VERSION; nothing in this class keeps
     * the two equal.
     */
    private String version;//云属性配置版本号

    /**
     * The main preference block. Most switches and choice codes are boxed Integers, so a missing
     * value (null) stays distinct from an explicit 0. The meaning of each code number is not
     * defined in this class. Only klineHighLowPercent and intervalRemindTime are primitive int, so
     * those two read 0 when never set and cannot hold null.
     */
    public static class SystemSettingFun extends EmptyBean {

        private Integer accessScreenLocked;//访问锁屏信息

        private Integer clearPositionsOrderType;//一键平仓时委托方式

        private Integer fanshouOrderType;//反手委托方式

        private Integer stopLossPriceType;//止损委托价格类型

        private Integer stopProfitPriceType;//止盈委托价格类型

        private Integer optionStopLossPriceType;//期权止损委托价格类型

        private Integer optionStopProfitPriceType;//期权止盈委托价格类型

        private Integer marketAccountSetting;//行情账户设置

        private Integer addCondiShowStopLose;//条件单显示自动止损

        /**
         * A list of key-plus-values entries. The list object is shared with whoever set it or read
         * it; no copy is taken anywhere in this class.
         */
        private ArrayList<ChartIndexParam> chartIndexParam;//指标参数设置

        /**
         * Separate from tlineIndexActive further down. The two lists are set and read
         * independently, and nothing here keeps them in step.
         */
        private ArrayList<String> chartIndexActive;//指标选中信息

        private Integer chartQuoteContent;//图表行情数据

        private Integer chartShowAnalysis;//是否显示技术分析栏

        private Integer chartShowHangLine;//图表显示挂价线

        private Integer chartShowPositionLine;//图表显示持仓线

        private Integer chartShowWarningLine;//图表显示预警线

        private Integer chartShowWinLostLine;//图表显示盈损线

        private Integer chartShowDrawLineOrder;//图表显示画线委托

        /**
         * Points to a nested KLineCycleSetting object; its accessors are getkLineCycleSetting and
         * setkLineCycleSetting, written with the lowercase k kept as in the field name.
         */
        private KLineCycleSetting kLineCycleSetting;//K线周期设置

        private Integer condiAutoDelTriggered;//条件单触发后自动删除

        private Integer confirmOrders;//委托确认

        private Integer confirmReverseOrder;//反手委托确认

        private Integer confirmRevokeOrder;//撤单委托确认

        private Integer contractBasePrice;//合约基准价

        private Integer followSystemColor;//是否跟随系统颜色

        private Integer hsiMarketValueReplace;//恒生指数 是否开启券商价格补充

        private Integer insideMarketValueReplace;//内盘指数 是否开启券商价格补充

        private Integer isShowSecondChart;//是否显示第二个图表

        /**
         * The detail, tline, trade, market and kline screens each keep three independent strings:
         * a base field, a More field and a New field. Setting one of the three never updates the
         * others, so code that changes a layout must write every variant it relies on. The strings
         * are stored unparsed.
         */
        private String detailCustomTitleIds;//商品详情的自定义

        private String detailCustomTitleIdsMore;//商品详情的各种自定义和标题

        private String detailCustomTitleIdsNew;//商品详情的自定义Id

        private Integer portraitDragKline;//竖屏拖动k线图

        /**
         * A boxed Integer like its neighbours. No range or meaning for its values is fixed
         * anywhere in this class.
         */
        private Integer rollMode;

        private Integer runBackstage;//后台运行

        private String standingContract;//常驻合约

        private String tlineCustomTitleIds;//分时图的自定义

        private String tlineCustomTitleIdsMore;//分时图的各种自定义和标题

        private String tlineCustomTitleIdsNew;//分时图的自定义Id

        private String tradeCustomTitleIds;//交易界面支持的各种自定义

        private String tradeCustomTitleIdsMore;//交易界面的各种自定义和标题

        private String tradeCustomTitleIdsNew;//交易界面的自定义Id

        private String marketCustomTitleIds;//行情界面支持的各种自定义

        private String marketCustomTitleIdsMore;//行情界面的各种自定义和标题

        private String marketCustomTitleIdsNew;//行情界面的自定义Id

        private String klineCustomTitleIds;//K线图的自定义

        private String klineCustomTitleIdsMore;//K线图的各种自定义和标题

        private String klineCustomTitleIdsNew;//K线图的自定义Id

        private Integer positionQuickOperation;//持仓列表点击功能

        private Integer kSumTransactionDetails;//K线图是否显示累计成交明细

        private Integer tradeConfirm;//二次确认启用

        private Integer tradeInterfaceStyle;//交易界面风格

        private Integer kLineCountDown;//K线图是否显示倒计时

        private Integer receiveNewBackground;//接收信息后背景变亮

        private Integer screenOrientationChange;//全屏-屏幕旋转方向改变

        private Integer tradeReportToast;//成交回报Toast提示

        private Integer showNewsComment;//是否开启评论模块

        private Integer themeSetApp;//系统颜色

        private Integer drawLineOrderValid;//设定画线委托有效期类型

        private Integer drawLinePriceType;//设定画线委托价格类型

        private Integer unableRedEnvelope;//不能打赏红包

        private Integer cashExchangeType;//现汇牌价显示样式

        private Integer klineHighLow;//K线图最高最低价

        /**
         * A primitive int, so it defaults to 0 and has no null state. No bounds are applied: for
         * example, setKlineHighLowPercent(150) stores 150, and negative values are kept as well.
         */
        private int klineHighLowPercent;//K线图最高最低价距离百分比

        /**
         * Also a primitive int that defaults to 0. The time unit is not fixed by this class, and
         * no minimum is enforced, so 0 or a negative number can be stored.
         */
        private int intervalRemindTime;//间隔提醒时间

        private Integer remindDoWhat;//提醒做什么（智能提醒）

        private Integer addPositionToZiXuan;//添加持仓到自选（智能提醒）

        /**
         * The only field here whose name starts with an uppercase letter. Its accessors are
         * getKlineUpperLowerPriceLine and setKlineUpperLowerPriceLine, so a rename must update the
         * field and both methods together.
         */
        private Integer KlineUpperLowerPriceLine;//k线上下暗区显示

        /**
         * A single string kept apart from the chartIndexParam list; no code in this class converts
         * between the string form and the list form.
         */
        private String cloudIndexParamInfos;

        private ArrayList<String> tlineIndexActive;//指标选中信息

        private Integer clickPositionHands;//一次操作手数量（点击持仓操作）

        /**
         * A nested HideVarietySettings object that holds a range value and a list of per-item
         * entries. It is null until set.
         */
        private HideVarietySettings hideVarietySettings;//隐藏品种设置

        private Integer orderAutoSplit;//委托自动拆单

        /**
         * A nested OrderMarketHint object with four boxed values. It is the only type in this
         * class with its own toString.
         */
        private OrderMarketHint orderMarketHint;//委托触价提示

        /**
         * Has the same element type as riseOrFallComparePrice below, but the two are separate
         * lists; writing one leaves the other unchanged.
         */
        private ArrayList<RiseOrFallComparePrice> bankRiseOrFallComparePrice;//外汇涨跌比价

        /**
         * An array kept alongside the Integer receiveNewBackground field. The two are independent,
         * so a caller can set one without the other, and neither is derived from the other.
         */
        private String[] receiveNewBackgroundClass;//接收信息后背景变亮, 带有选项的

        /**
         * prioritySaleOld and prioritySaleToday are independent lists. Nothing prevents the same
         * string from appearing in both, or appearing twice in one.
         */
        private ArrayList<String> prioritySaleOld;//优先平非今仓

        private ArrayList<String> prioritySaleToday;//优先平今仓

        private ArrayList<RiseOrFallComparePrice> riseOrFallComparePrice;//涨跌比价

        /**
         * This push field and the two after it are Strings rather than Integers like most other
         * switches, so callers compare them as text and must allow for null.
         */
        private String pushStatus; //云推送

        private String receiveFrontPagePush; //接收首页推送的消息

        private String receiveFocusNewsPush;//接收重点关注推送

        /**
         * A list of RingsAndShakeNotice entries. No check limits it to one entry per settingType
         * value.
         */
        private ArrayList<RingsAndShakeNotice> ringsAndShakeNotice; //响铃和震动通知

        private ArrayList<ThemeSetSpecial> themeSetSpecial;//定制颜色

        /**
         * A String array stored and returned by reference. Writing to an element of the returned
         * array changes the bean.
         */
        private String[] optionTitleSetting;//期权表头设置

        /**
         * The stock and futures title settings are separate objects of two classes with the same
         * shape, so changing one's column lists leaves the other unchanged.
         */
        private StockTitleSetting stockTitleSetting;

        private FuturesTitleSetting futuresTitleSetting;

        private StopLossParamSetting stopLossParamSetting;

        /**
         * A list of TradeParamSetting entries. No uniqueness by marketId or any other field is
         * enforced.
         */
        private ArrayList<TradeParamSetting> tradeParamSetting;//自定义交易参数设置数据

        /**
         * Every Integer getter returns null when its field was never set. Assigning that result to
         * an int unboxes it and throws NullPointerException, so check for null first.
         */
        public Integer getAccessScreenLocked() {
            return accessScreenLocked;
        }

        public Integer getAddCondiShowStopLose() {
            return addCondiShowStopLose;
        }

        /**
         * Collection and array getters return the live stored object, not a copy. Adding to or
         * removing from the returned list changes this bean's settings for every other holder of
         * the reference.
         */
        public ArrayList<RiseOrFallComparePrice> getBankRiseOrFallComparePrice() {
            return bankRiseOrFallComparePrice;
        }

        public Integer getCashExchangeType() {
            return cashExchangeType;
        }

        public ArrayList<ChartIndexParam> getChartIndexParam() {
            return chartIndexParam;
        }

        public ArrayList<String> getChartIndexActive() {
            return chartIndexActive;
        }

        public Integer getChartQuoteContent() {
            return chartQuoteContent;
        }

        public Integer getChartShowAnalysis() {
            return chartShowAnalysis;
        }

        public Integer getChartShowDrawLineOrder() {
            return chartShowDrawLineOrder;
        }

        public Integer getChartShowHangLine() {
            return chartShowHangLine;
        }

        public Integer getChartShowPositionLine() {
            return chartShowPositionLine;
        }

        public Integer getChartShowWarningLine() {
            return chartShowWarningLine;
        }

        public Integer getChartShowWinLostLine() {
            return chartShowWinLostLine;
        }

        public Integer getClearPositionsOrderType() {
            return clearPositionsOrderType;
        }

        public Integer getClickPositionHands() {
            return clickPositionHands;
        }

        public String getCloudIndexParamInfos() {
            return cloudIndexParamInfos;
        }

        public Integer getCondiAutoDelTriggered() {
            return condiAutoDelTriggered;
        }

        public Integer getConfirmOrders() {
            return confirmOrders;
        }

        public Integer getConfirmReverseOrder() {
            return confirmReverseOrder;
        }

        public Integer getConfirmRevokeOrder() {
            return confirmRevokeOrder;
        }

        public Integer getContractBasePrice() {
            return contractBasePrice;
        }

        public String getDetailCustomTitleIds() {
            return detailCustomTitleIds;
        }

        public Integer getDrawLineOrderValid() {
            return drawLineOrderValid;
        }

        public Integer getDrawLinePriceType() {
            return drawLinePriceType;
        }

        public Integer getFanshouOrderType() {
            return fanshouOrderType;
        }

        public Integer getFollowSystemColor() {
            return followSystemColor;
        }

        public Integer getHsiMarketValueReplace() {
            return hsiMarketValueReplace;
        }

        public Integer getInsideMarketValueReplace() {
            return insideMarketValueReplace;
        }

        /**
         * Returns a primitive int: 0 on a fresh object, never null.
         */
        public int getIntervalRemindTime() {
            return intervalRemindTime;
        }

        public Integer getIsShowSecondChart() {
            return isShowSecondChart;
        }

        /**
         * The lowercase k after get follows the field name kLineCountDown; the setter uses the
         * same form, so the pair must be renamed together.
         */
        public Integer getkLineCountDown() {
            return kLineCountDown;
        }

        public Integer getkSumTransactionDetails() {
            return kSumTransactionDetails;
        }

        public String getKlineCustomTitleIds() {
            return klineCustomTitleIds;
        }

        public String getKlineCustomTitleIdsMore() {
            return klineCustomTitleIdsMore;
        }

        public String getKlineCustomTitleIdsNew() {
            return klineCustomTitleIdsNew;
        }

        public Integer getKlineHighLow() {
            return klineHighLow;
        }

        /**
         * A primitive getter: it returns 0 when the value was never set, so a stored 0 and an
         * absent value look the same here.
         */
        public int getKlineHighLowPercent() {
            return klineHighLowPercent;
        }

        /**
         * Reads the uppercase-named field KlineUpperLowerPriceLine; it returns null until the
         * matching setter has stored a value.
         */
        public Integer getKlineUpperLowerPriceLine() {
            return KlineUpperLowerPriceLine;
        }

        public Integer getMarketAccountSetting() {
            return marketAccountSetting;
        }

        public String getMarketCustomTitleIds() {
            return marketCustomTitleIds;
        }

        public String getMarketCustomTitleIdsMore() {
            return marketCustomTitleIdsMore;
        }

        public String getMarketCustomTitleIdsNew() {
            return marketCustomTitleIdsNew;
        }

        public Integer getOptionStopLossPriceType() {
            return optionStopLossPriceType;
        }

        public Integer getOptionStopProfitPriceType() {
            return optionStopProfitPriceType;
        }

        public Integer getPortraitDragKline() {
            return portraitDragKline;
        }

        public Integer getPositionQuickOperation() {
            return positionQuickOperation;
        }

        public String getPushStatus() {
            return pushStatus;
        }

        public Integer getReceiveNewBackground() {
            return receiveNewBackground;
        }

        public Integer getRemindDoWhat() {
            return remindDoWhat;
        }

        public ArrayList<RingsAndShakeNotice> getRingsAndShakeNotice() {
            return ringsAndShakeNotice;
        }

        public ArrayList<RiseOrFallComparePrice> getRiseOrFallComparePrice() {
            return riseOrFallComparePrice;
        }

        public Integer getRollMode() {
            return rollMode;
        }

        public Integer getScreenOrientationChange() {
            return screenOrientationChange;
        }

        public Integer getShowNewsComment() {
            return showNewsComment;
        }

        public String getStandingContract() {
            return standingContract;
        }

        public Integer getStopLossPriceType() {
            return stopLossPriceType;
        }

        public Integer getStopProfitPriceType() {
            return stopProfitPriceType;
        }

        public Integer getThemeSetApp() {
            return themeSetApp;
        }

        public String getTlineCustomTitleIds() {
            return tlineCustomTitleIds;
        }

        public String getTlineCustomTitleIdsMore() {
            return tlineCustomTitleIdsMore;
        }

        public String getTlineCustomTitleIdsNew() {
            return tlineCustomTitleIdsNew;
        }

        public Integer getTradeConfirm() {
            return tradeConfirm;
        }

        public String getTradeCustomTitleIds() {
            return tradeCustomTitleIds;
        }

        public String getTradeCustomTitleIdsMore() {
            return tradeCustomTitleIdsMore;
        }

        public String getTradeCustomTitleIdsNew() {
            return tradeCustomTitleIdsNew;
        }

        public Integer getTradeInterfaceStyle() {
            return tradeInterfaceStyle;
        }

        public Integer getTradeReportToast() {
            return tradeReportToast;
        }

        public Integer getUnableRedEnvelope() {
            return unableRedEnvelope;
        }

        public HideVarietySettings getHideVarietySettings() {
            return hideVarietySettings;
        }


        /**
         * Returns the same field as getTLineIndexActive further down. The two getters differ only
         * in the case of the L and always return the same list object.
         */
        public ArrayList<String> getTlineIndexActive() {
            return tlineIndexActive;
        }

        /**
         * Each setter stores its argument unchanged. Passing null clears the setting, and no event
         * or side effect follows a change.
         */
        public void setAccessScreenLocked(Integer accessScreenLocked) {
            this.accessScreenLocked = accessScreenLocked;
        }

        public void setAddCondiShowStopLose(Integer addCondiShowStopLose) {
            this.addCondiShowStopLose = addCondiShowStopLose;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later edits to that list
         * appear in this bean too.
         */
        public void setBankRiseOrFallComparePrice(ArrayList<RiseOrFallComparePrice> bankRiseOrFallComparePrice) {
            this.bankRiseOrFallComparePrice = bankRiseOrFallComparePrice;
        }

        public void setCashExchangeType(Integer cashExchangeType) {
            this.cashExchangeType = cashExchangeType;
        }

        public void setChartIndexParam(ArrayList<ChartIndexParam> chartIndexParam) {
            this.chartIndexParam = chartIndexParam;
        }

        public void setChartIndexActive(ArrayList<String> chartIndexActive) {
            this.chartIndexActive = chartIndexActive;
        }

        public void setChartQuoteContent(Integer chartQuoteContent) {
            this.chartQuoteContent = chartQuoteContent;
        }

        public void setChartShowAnalysis(Integer chartShowAnalysis) {
            this.chartShowAnalysis = chartShowAnalysis;
        }

        public void setChartShowDrawLineOrder(Integer chartShowDrawLineOrder) {
            this.chartShowDrawLineOrder = chartShowDrawLineOrder;
        }

        public void setChartShowHangLine(Integer chartShowHangLine) {
            this.chartShowHangLine = chartShowHangLine;
        }

        public void setChartShowPositionLine(Integer chartShowPositionLine) {
            this.chartShowPositionLine = chartShowPositionLine;
        }

        public void setChartShowWarningLine(Integer chartShowWarningLine) {
            this.chartShowWarningLine = chartShowWarningLine;
        }

        public void setChartShowWinLostLine(Integer chartShowWinLostLine) {
            this.chartShowWinLostLine = chartShowWinLostLine;
        }

        public void setClearPositionsOrderType(Integer clearPositionsOrderType) {
            this.clearPositionsOrderType = clearPositionsOrderType;
        }

        public void setClickPositionHands(Integer clickPositionHands) {
            this.clickPositionHands = clickPositionHands;
        }

        public void setCloudIndexParamInfos(String cloudIndexParamInfos) {
            this.cloudIndexParamInfos = cloudIndexParamInfos;
        }

        public void setCondiAutoDelTriggered(Integer condiAutoDelTriggered) {
            this.condiAutoDelTriggered = condiAutoDelTriggered;
        }

        public void setConfirmOrders(Integer confirmOrders) {
            this.confirmOrders = confirmOrders;
        }

        public void setConfirmReverseOrder(Integer confirmReverseOrder) {
            this.confirmReverseOrder = confirmReverseOrder;
        }

        public void setConfirmRevokeOrder(Integer confirmRevokeOrder) {
            this.confirmRevokeOrder = confirmRevokeOrder;
        }

        public void setContractBasePrice(Integer contractBasePrice) {
            this.contractBasePrice = contractBasePrice;
        }

        public void setDetailCustomTitleIds(String detailCustomTitleIds) {
            this.detailCustomTitleIds = detailCustomTitleIds;
        }

        public void setDrawLineOrderValid(Integer drawLineOrderValid) {
            this.drawLineOrderValid = drawLineOrderValid;
        }

        public void setDrawLinePriceType(Integer drawLinePriceType) {
            this.drawLinePriceType = drawLinePriceType;
        }

        public void setFanshouOrderType(Integer fanshouOrderType) {
            this.fanshouOrderType = fanshouOrderType;
        }

        public void setFollowSystemColor(Integer followSystemColor) {
            this.followSystemColor = followSystemColor;
        }

        public void setHsiMarketValueReplace(Integer hsiMarketValueReplace) {
            this.hsiMarketValueReplace = hsiMarketValueReplace;
        }

        public void setInsideMarketValueReplace(Integer insideMarketValueReplace) {
            this.insideMarketValueReplace = insideMarketValueReplace;
        }

        /**
         * Unlike the Integer setters, this one takes a primitive int and cannot store null.
         * Passing a null Integer from a caller would fail with NullPointerException during
         * unboxing, before the method runs.
         */
        public void setIntervalRemindTime(int intervalRemindTime) {
            this.intervalRemindTime = intervalRemindTime;
        }

        public void setIsShowSecondChart(Integer isShowSecondChart) {
            this.isShowSecondChart = isShowSecondChart;
        }

        public void setkLineCountDown(Integer kLineCountDown) {
            this.kLineCountDown = kLineCountDown;
        }

        public void setkSumTransactionDetails(Integer kSumTransactionDetails) {
            this.kSumTransactionDetails = kSumTransactionDetails;
        }

        public void setKlineCustomTitleIds(String klineCustomTitleIds) {
            this.klineCustomTitleIds = klineCustomTitleIds;
        }

        public void setKlineHighLow(Integer klineHighLow) {
            this.klineHighLow = klineHighLow;
        }

        /**
         * The value is stored as given with no clamping: 150 stays 150 and -5 stays -5, and any
         * limit must be applied by the code that reads it.
         */
        public void setKlineHighLowPercent(int klineHighLowPercent) {
            this.klineHighLowPercent = klineHighLowPercent;
        }

        /**
         * The parameter's lowercase k means it does not shadow the uppercase-named field, so the
         * assignment needs no this prefix to reach the field.
         */
        public void setKlineUpperLowerPriceLine(Integer klineUpperLowerPriceLine) {
            KlineUpperLowerPriceLine = klineUpperLowerPriceLine;
        }

        public void setMarketAccountSetting(Integer marketAccountSetting) {
            this.marketAccountSetting = marketAccountSetting;
        }

        public void setMarketCustomTitleIds(String marketCustomTitleIds) {
            this.marketCustomTitleIds = marketCustomTitleIds;
        }

        public void setOptionStopLossPriceType(Integer optionStopLossPriceType) {
            this.optionStopLossPriceType = optionStopLossPriceType;
        }

        public void setOptionStopProfitPriceType(Integer optionStopProfitPriceType) {
            this.optionStopProfitPriceType = optionStopProfitPriceType;
        }

        public void setPortraitDragKline(Integer portraitDragKline) {
            this.portraitDragKline = portraitDragKline;
        }

        public void setPositionQuickOperation(Integer positionQuickOperation) {
            this.positionQuickOperation = positionQuickOperation;
        }

        public void setPushStatus(String pushStatus) {
            this.pushStatus = pushStatus;
        }

        public void setReceiveNewBackground(Integer receiveNewBackground) {
            this.receiveNewBackground = receiveNewBackground;
        }

        public void setRemindDoWhat(Integer remindDoWhat) {
            this.remindDoWhat = remindDoWhat;
        }

        public void setRingsAndShakeNotice(ArrayList<RingsAndShakeNotice> ringsAndShakeNotice) {
            this.ringsAndShakeNotice = ringsAndShakeNotice;
        }

        public void setRiseOrFallComparePrice(ArrayList<RiseOrFallComparePrice> riseOrFallComparePrice) {
            this.riseOrFallComparePrice = riseOrFallComparePrice;
        }

        public void setRollMode(Integer rollMode) {
            this.rollMode = rollMode;
        }

        public void setScreenOrientationChange(Integer screenOrientationChange) {
            this.screenOrientationChange = screenOrientationChange;
        }

        public void setShowNewsComment(Integer showNewsComment) {
            this.showNewsComment = showNewsComment;
        }

        public void setStandingContract(String standingContract) {
            this.standingContract = standingContract;
        }

        public void setStopLossPriceType(Integer stopLossPriceType) {
            this.stopLossPriceType = stopLossPriceType;
        }

        public void setStopProfitPriceType(Integer stopProfitPriceType) {
            this.stopProfitPriceType = stopProfitPriceType;
        }

        public void setThemeSetApp(Integer themeSetApp) {
            this.themeSetApp = themeSetApp;
        }

        public void setTlineCustomTitleIds(String tlineCustomTitleIds) {
            this.tlineCustomTitleIds = tlineCustomTitleIds;
        }

        public void setTradeConfirm(Integer tradeConfirm) {
            this.tradeConfirm = tradeConfirm;
        }

        public void setTradeCustomTitleIds(String tradeCustomTitleIds) {
            this.tradeCustomTitleIds = tradeCustomTitleIds;
        }

        public void setTradeInterfaceStyle(Integer tradeInterfaceStyle) {
            this.tradeInterfaceStyle = tradeInterfaceStyle;
        }

        public void setTradeReportToast(Integer tradeReportToast) {
            this.tradeReportToast = tradeReportToast;
        }


        public void setUnableRedEnvelope(Integer unableRedEnvelope) {
            this.unableRedEnvelope = unableRedEnvelope;
        }

        public void setHideVarietySettings(HideVarietySettings hideVarietySettings) {
            this.hideVarietySettings = hideVarietySettings;
        }

        public void setTlineIndexActive(ArrayList<String> tlineIndexActive) {
            this.tlineIndexActive = tlineIndexActive;
        }

        /**
         * The New and More setters for the title-id strings are declared after the others, but
         * declaration order has no effect; each still writes only its own field.
         */
        public void setTlineCustomTitleIdsNew(String tlineCustomTitleIdsNew) {
            this.tlineCustomTitleIdsNew = tlineCustomTitleIdsNew;
        }

        public void setTradeCustomTitleIdsNew(String tradeCustomTitleIdsNew) {
            this.tradeCustomTitleIdsNew = tradeCustomTitleIdsNew;
        }

        public void setKlineCustomTitleIdsNew(String klineCustomTitleIdsNew) {
            this.klineCustomTitleIdsNew = klineCustomTitleIdsNew;
        }

        public void setTlineCustomTitleIdsMore(String tlineCustomTitleIdsMore) {
            this.tlineCustomTitleIdsMore = tlineCustomTitleIdsMore;
        }

        public void setTradeCustomTitleIdsMore(String tradeCustomTitleIdsMore) {
            this.tradeCustomTitleIdsMore = tradeCustomTitleIdsMore;
        }

        public void setMarketCustomTitleIdsMore(String marketCustomTitleIdsMore) {
            this.marketCustomTitleIdsMore = marketCustomTitleIdsMore;
        }

        public void setKlineCustomTitleIdsMore(String klineCustomTitleIdsMore) {
            this.klineCustomTitleIdsMore = klineCustomTitleIdsMore;
        }

        public String getDetailCustomTitleIdsMore() {
            return detailCustomTitleIdsMore;
        }

        public void setDetailCustomTitleIdsMore(String detailCustomTitleIdsMore) {
            this.detailCustomTitleIdsMore = detailCustomTitleIdsMore;
        }

        public void setMarketCustomTitleIdsNew(String marketCustomTitleIdsNew) {
            this.marketCustomTitleIdsNew = marketCustomTitleIdsNew;
        }

        public String getDetailCustomTitleIdsNew() {
            return detailCustomTitleIdsNew;
        }

        public void setDetailCustomTitleIdsNew(String detailCustomTitleIdsNew) {
            this.detailCustomTitleIdsNew = detailCustomTitleIdsNew;
        }

        public KLineCycleSetting getkLineCycleSetting() {
            return kLineCycleSetting;
        }

        public void setkLineCycleSetting(KLineCycleSetting kLineCycleSetting) {
            this.kLineCycleSetting = kLineCycleSetting;
        }

        public String[] getOptionTitleSetting() {
            return optionTitleSetting;
        }

        /**
         * The array is stored by reference; changing the caller's array afterwards changes the
         * stored setting.
         */
        public void setOptionTitleSetting(String[] optionTitleSetting) {
            this.optionTitleSetting = optionTitleSetting;
        }

        public Integer getAddPositionToZiXuan() {
            return addPositionToZiXuan;
        }

        public void setAddPositionToZiXuan(Integer addPositionToZiXuan) {
            this.addPositionToZiXuan = addPositionToZiXuan;
        }

        public FuturesTitleSetting getFuturesTitleSetting() {
            return futuresTitleSetting;
        }

        public void setFuturesTitleSetting(FuturesTitleSetting futuresTitleSetting) {
            this.futuresTitleSetting = futuresTitleSetting;
        }

        public StockTitleSetting getStockTitleSetting() {
            return stockTitleSetting;
        }

        public void setStockTitleSetting(StockTitleSetting stockTitleSetting) {
            this.stockTitleSetting = stockTitleSetting;
        }

        public StopLossParamSetting getStopLossParamSetting() {
            return stopLossParamSetting;
        }

        public void setStopLossParamSetting(StopLossParamSetting stopLossParamSetting) {
            this.stopLossParamSetting = stopLossParamSetting;
        }

        public Integer getOrderAutoSplit() {
            return orderAutoSplit;
        }

        public void setOrderAutoSplit(Integer orderAutoSplit) {
            this.orderAutoSplit = orderAutoSplit;
        }

        public OrderMarketHint getOrderMarketHint() {
            return orderMarketHint;
        }

        public void setOrderMarketHint(OrderMarketHint orderMarketHint) {
            this.orderMarketHint = orderMarketHint;
        }

        public ArrayList<String> getPrioritySaleOld() {
            return prioritySaleOld;
        }

        public void setPrioritySaleOld(ArrayList<String> prioritySaleOld) {
            this.prioritySaleOld = prioritySaleOld;
        }

        public ArrayList<String> getPrioritySaleToday() {
            return prioritySaleToday;
        }

        public void setPrioritySaleToday(ArrayList<String> prioritySaleToday) {
            this.prioritySaleToday = prioritySaleToday;
        }

        public String getReceiveFocusNewsPush() {
            return receiveFocusNewsPush;
        }

        public void setReceiveFocusNewsPush(String receiveFocusNewsPush) {
            this.receiveFocusNewsPush = receiveFocusNewsPush;
        }

        public String getReceiveFrontPagePush() {
            return receiveFrontPagePush;
        }

        public void setReceiveFrontPagePush(String receiveFrontPagePush) {
            this.receiveFrontPagePush = receiveFrontPagePush;
        }

        public String[] getReceiveNewBackgroundClass() {
            return receiveNewBackgroundClass;
        }

        /**
         * Replaces only the array form; receiveNewBackground keeps its earlier value.
         */
        public void setReceiveNewBackgroundClass(String[] receiveNewBackgroundClass) {
            this.receiveNewBackgroundClass = receiveNewBackgroundClass;
        }

        public Integer getRunBackstage() {
            return runBackstage;
        }

        public void setRunBackstage(Integer runBackstage) {
            this.runBackstage = runBackstage;
        }

        /**
         * Returns the same tlineIndexActive list as getTlineIndexActive; either getter can be
         * used, and both return one shared object.
         */
        public ArrayList<String> getTLineIndexActive() {
            return tlineIndexActive;
        }

        public ArrayList<ThemeSetSpecial> getThemeSetSpecial() {
            return themeSetSpecial;
        }

        public void setThemeSetSpecial(ArrayList<ThemeSetSpecial> themeSetSpecial) {
            this.themeSetSpecial = themeSetSpecial;
        }

        public ArrayList<TradeParamSetting> getTradeParamSetting() {
            return tradeParamSetting;
        }

        /**
         * Replaces the whole list reference; entries from the earlier list are not merged in.
         */
        public void setTradeParamSetting(ArrayList<TradeParamSetting> tradeParamSetting) {
            this.tradeParamSetting = tradeParamSetting;
        }
    }

    /**
     * Pairs a string key with an int array. The array is null until set, its length is not
     * checked, and it is shared by reference with whoever set it.
     */
    public static class ChartIndexParam extends EmptyBean {

        private String indexKey;

        private int[] indexValue;

        public String getIndexKey() {
            return indexKey;
        }

        public int[] getIndexValue() {
            return indexValue;
        }

        public void setIndexKey(String indexKey) {
            this.indexKey = indexKey;
        }

        public void setIndexValue(int[] indexValue) {
            this.indexValue = indexValue;
        }

    }

    /**
     * Groups one list of ActiveCycleSetting entries with five boxed Integer switches, each of
     * which stays null until set. Nothing here links the list's contents to those switches.
     */
    public static class KLineCycleSetting extends EmptyBean {

        private ArrayList<ActiveCycleSetting> activeCycleSetting;

        private Integer activeCyclePopStyle;

        private Integer tapCycleBtnChangeCycle;

        private Integer quickChangeCycle;

        private Integer tradeOrNature;

        private Integer tapCycleBtnPosition;

        public ArrayList<ActiveCycleSetting> getActiveCycleSetting() {
            return activeCycleSetting;
        }

        public Integer getActiveCyclePopStyle() {
            return activeCyclePopStyle;
        }

        public Integer getTapCycleBtnChangeCycle() {
            return tapCycleBtnChangeCycle;
        }

        public Integer getQuickChangeCycle() {
            return quickChangeCycle;
        }

        public Integer getTradeOrNature() {
            return tradeOrNature;
        }

        public Integer getTapCycleBtnPosition() {
            return tapCycleBtnPosition;
        }

        public void setActiveCycleSetting(ArrayList<ActiveCycleSetting> activeCycleSetting) {
            this.activeCycleSetting = activeCycleSetting;
        }

        public void setActiveCyclePopStyle(Integer activeCyclePopStyle) {
            this.activeCyclePopStyle = activeCyclePopStyle;
        }

        public void setTapCycleBtnChangeCycle(Integer tapCycleBtnChangeCycle) {
            this.tapCycleBtnChangeCycle = tapCycleBtnChangeCycle;
        }

        public void setQuickChangeCycle(Integer quickChangeCycle) {
            this.quickChangeCycle = quickChangeCycle;
        }

        public void setTradeOrNature(Integer tradeOrNature) {
            this.tradeOrNature = tradeOrNature;
        }

        public void setTapCycleBtnPosition(Integer tapCycleBtnPosition) {
            this.tapCycleBtnPosition = tapCycleBtnPosition;
        }

        /**
         * All three fields are primitive ints, so a fresh entry reads classify=0, stepLength=0,
         * unit=0 and cannot be told apart from one set explicitly to zeros.
         */
        public static class ActiveCycleSetting extends EmptyBean {

            private int classify;

            private int stepLength;

            private int unit;

            public int getClassify() {
                return classify;
            }

            public int getStepLength() {
                return stepLength;
            }

            public int getUnit() {
                return unit;
            }

            public void setClassify(int classify) {
                this.classify = classify;
            }

            public void setStepLength(int stepLength) {
                this.stepLength = stepLength;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

        }
    }

    /**
     * Mixes three boxed Integers, which can be null, with soundIndex as a primitive int, which
     * reads 0 on a fresh object; no bounds are applied to soundIndex.
     */
    public static class RingsAndShakeNotice extends EmptyBean {

        private Integer isRing;
        private Integer isShake;
        private Integer settingType;
        private int soundIndex;

        public Integer getIsRing() {
            return isRing;
        }

        public Integer getIsShake() {
            return isShake;
        }

        public Integer getSettingType() {
            return settingType;
        }

        public int getSoundIndex() {
            return soundIndex;
        }

        public void setIsRing(Integer isRing) {
            this.isRing = isRing;
        }

        public void setIsShake(Integer isShake) {
            this.isShake = isShake;
        }

        public void setSettingType(Integer settingType) {
            this.settingType = settingType;
        }

        public void setSoundIndex(int soundIndex) {
            this.soundIndex = soundIndex;
        }
    }

    /**
     * Most price-like values are kept as Strings, so the exact text is preserved and callers must
     * parse it. orderNum is a float, so a value such as 0.1 is held only approximately. marketId
     * is an int here but a String in HideVarietySetting, so matching the two needs a conversion.
     */
    public static class TradeParamSetting extends EmptyBean {

        private String defaultToleratePoint;
        private int isOption;
        private String lossPoint;
        private int marketId;
        private String minPrice;
        private String optionClassName;
        private float orderNum;//委托手数
        private String profitPoint;
        private String stopLossSpread;
        private String stopProfitSpread;
        private String upperPriceAsk;
        private String upperPriceBid;
        private String pMark;

        public String getDefaultToleratePoint() {
            return defaultToleratePoint;
        }

        public int getIsOption() {
            return isOption;
        }

        public String getLossPoint() {
            return lossPoint;
        }

        public int getMarketId() {
            return marketId;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getOptionClassName() {
            return optionClassName;
        }

        public float getOrderNum() {
            return orderNum;
        }

        public String getProfitPoint() {
            return profitPoint;
        }

        public String getStopLossSpread() {
            return stopLossSpread;
        }

        public String getStopProfitSpread() {
            return stopProfitSpread;
        }

        public String getUpperPriceAsk() {
            return upperPriceAsk;
        }

        public String getUpperPriceBid() {
            return upperPriceBid;
        }

        public String getpMark() {
            return pMark;
        }

        public void setDefaultToleratePoint(String defaultToleratePoint) {
            this.defaultToleratePoint = defaultToleratePoint;
        }

        public void setIsOption(int isOption) {
            this.isOption = isOption;
        }

        public void setLossPoint(String lossPoint) {
            this.lossPoint = lossPoint;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setOptionClassName(String optionClassName) {
            this.optionClassName = optionClassName;
        }

        public void setOrderNum(float orderNum) {
            this.orderNum = orderNum;
        }

        public void setProfitPoint(String profitPoint) {
            this.profitPoint = profitPoint;
        }

        public void setStopLossSpread(String stopLossSpread) {
            this.stopLossSpread = stopLossSpread;
        }

        public void setStopProfitSpread(String stopProfitSpread) {
            this.stopProfitSpread = stopProfitSpread;
        }

        public void setUpperPriceAsk(String upperPriceAsk) {
            this.upperPriceAsk = upperPriceAsk;
        }

        public void setUpperPriceBid(String upperPriceBid) {
            this.upperPriceBid = upperPriceBid;
        }

        public void setpMark(String pMark) {
            this.pMark = pMark;
        }

    }

    /**
     * Four primitive int fields default to 0, while drawLineColors is an array that stays null
     * until set. settingType is an int here but a boxed Integer in RingsAndShakeNotice.
     */
    public static class ThemeSetSpecial extends EmptyBean {

        private int fallLine;
        private int newsView;
        private int riseLine;
        private int settingType;
        private int[] drawLineColors;

        public int[] getDrawLineColors() {
            return drawLineColors;
        }

        public int getFallLine() {
            return fallLine;
        }

        public int getNewsView() {
            return newsView;
        }

        public int getRiseLine() {
            return riseLine;
        }

        public int getSettingType() {
            return settingType;
        }

        public void setDrawLineColors(int[] drawLineColors) {
            this.drawLineColors = drawLineColors;
        }

        public void setFallLine(int fallLine) {
            this.fallLine = fallLine;
        }

        public void setNewsView(int newsView) {
            this.newsView = newsView;
        }

        public void setRiseLine(int riseLine) {
            this.riseLine = riseLine;
        }

        public void setSettingType(int settingType) {
            this.settingType = settingType;
        }
    }

    /**
     * The field name hideVarientyRange is spelled this way in both its getter and setter, so a
     * rename must change all three together. The list stays null until set.
     */
    public static class HideVarietySettings extends EmptyBean {
        private int hideVarientyRange;
        private ArrayList<HideVarietySetting> hideVarietySettingArrayList;

        public int getHideVarientyRange() {
            return hideVarientyRange;
        }

        public ArrayList<HideVarietySetting> getHideVarietySettingArrayList() {
            return hideVarietySettingArrayList;
        }

        public void setHideVarientyRange(int hideVarientyRange) {
            this.hideVarientyRange = hideVarientyRange;
        }

        public void setHideVarietySettingArrayList(ArrayList<HideVarietySetting> hideVarietySettingArrayList) {
            this.hideVarietySettingArrayList = hideVarietySettingArrayList;
        }
    }

    /**
     * Three plain strings with no format checks. marketId here is text, unlike the int marketId in
     * TradeParamSetting.
     */
    public static class HideVarietySetting extends EmptyBean {

        private String marketId;
        private String pMark;
        private String pName;

        public String getMarketId() {
            return marketId;
        }

        public String getpMark() {
            return pMark;
        }

        public String getpName() {
            return pName;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public void setpMark(String pMark) {
            this.pMark = pMark;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }

    }

    /**
     * All four values are boxed Integers that stay null until set; no relation between a hint and
     * its matching value field is enforced.
     */
    public static class OrderMarketHint extends EmptyBean {

        private Integer deviateMarketHint;
        private Integer deviateMarketPoint;
        private Integer deviateMarketHintValue;
        private Integer deviateMarketPointValue;

        public Integer getDeviateMarketHint() {
            return deviateMarketHint;
        }

        public Integer getDeviateMarketHintValue() {
            return deviateMarketHintValue;
        }

        public Integer getDeviateMarketPoint() {
            return deviateMarketPoint;
        }

        public Integer getDeviateMarketPointValue() {
            return deviateMarketPointValue;
        }

        public void setDeviateMarketHint(Integer deviateMarketHint) {
            this.deviateMarketHint = deviateMarketHint;
        }

        public void setDeviateMarketHintValue(Integer deviateMarketHintValue) {
            this.deviateMarketHintValue = deviateMarketHintValue;
        }

        public void setDeviateMarketPoint(Integer deviateMarketPoint) {
            this.deviateMarketPoint = deviateMarketPoint;
        }

        public void setDeviateMarketPointValue(Integer deviateMarketPointValue) {
            this.deviateMarketPointValue = deviateMarketPointValue;
        }

        /**
         * Builds the text in field order: hint, point, hintValue, pointValue. For example, a fresh
         * object prints OrderMarketHint{deviateMarketHint=null, deviateMarketPoint=null,
         * deviateMarketHintValue=null, deviateMarketPointValue=null}, and after
         * setDeviateMarketHint(1) the first entry reads deviateMarketHint=1.
         */
        @Override
        public String toString() {
            return "OrderMarketHint{" +
                    "deviateMarketHint=" + deviateMarketHint +
                    ", deviateMarketPoint=" + deviateMarketPoint +
                    ", deviateMarketHintValue=" + deviateMarketHintValue +
                    ", deviateMarketPointValue=" + deviateMarketPointValue +
                    '}';
        }

    }

    /**
     * Two boxed Integer codes, both null until set. Instances of this class are used by both
     * rise-or-fall list fields in SystemSettingFun.
     */
    public static class RiseOrFallComparePrice extends EmptyBean {

        private Integer typeOfMarket;
        private Integer typeOfPrice;

        public Integer getTypeOfMarket() {
            return typeOfMarket;
        }

        public Integer getTypeOfPrice() {
            return typeOfPrice;
        }

        public void setTypeOfMarket(Integer typeOfMarket) {
            this.typeOfMarket = typeOfMarket;
        }

        public void setTypeOfPrice(Integer typeOfPrice) {
            this.typeOfPrice = typeOfPrice;
        }

    }

    //期货的云配置表头设置
    public static class FuturesTitleSetting extends EmptyBean {
        /**
         * Both lists are public and start as empty ArrayLists, so a fresh object returns non-null
         * lists, unlike most collections in this class. The setters, or direct writes to these
         * public fields, can still replace either list with null.
         */
        public ArrayList<String> upDownColumn = new ArrayList<>();
        public ArrayList<String> tradeVolColumn = new ArrayList<>();

        public ArrayList<String> getTradeVolColumn() {
            return tradeVolColumn;
        }

        public ArrayList<String> getUpDownColumn() {
            return upDownColumn;
        }

        /**
         * Replaces the whole list reference. The list held before the call is dropped, not
         * cleared, so anyone still holding it keeps its contents.
         */
        public void setTradeVolColumn(ArrayList<String> tradeVolColumn) {
            this.tradeVolColumn = tradeVolColumn;
        }

        public void setUpDownColumn(ArrayList<String> upDownColumn) {
            this.upDownColumn = upDownColumn;
        }
    }

    //股票的云配置表头设置
    public static class StockTitleSetting extends EmptyBean {
        /**
         * Same shape and initial empty lists as FuturesTitleSetting, but it is a separate class,
         * so an instance of one cannot be passed where the other is expected.
         */
        public ArrayList<String> upDownColumn = new ArrayList<>();
        public ArrayList<String> tradeVolColumn = new ArrayList<>();

        public ArrayList<String> getTradeVolColumn() {
            return tradeVolColumn;
        }

        public ArrayList<String> getUpDownColumn() {
            return upDownColumn;
        }

        public void setTradeVolColumn(ArrayList<String> tradeVolColumn) {
            this.tradeVolColumn = tradeVolColumn;
        }

        public void setUpDownColumn(ArrayList<String> upDownColumn) {
            this.upDownColumn = upDownColumn;
        }
    }

    public static class StopLossParamSetting extends EmptyBean {
        /**
         * The fields are public boxed Integers, so code can read or write them directly as well as
         * through the accessors, and any of them can be null.
         */
        public Integer isAutoStopLoss;   // 自动止损
        public Integer strategyType;    // 止损策略
        public Integer basicPriceType;  // 基准价格类型
        public Integer isDrawLineAutoStopLoss;//画线单止损

        /**
         * The accessor pair for isAutoStopLoss is named getAutoStopLoss and setAutoStopLoss,
         * without the "is" of the field name, so searching by field name alone will not find these
         * methods.
         */
        public Integer getAutoStopLoss() {
            return isAutoStopLoss;
        }

        public Integer getBasicPriceType() {
            return basicPriceType;
        }

        public Integer getStrategyType() {
            return strategyType;
        }

        /**
         * Unlike the auto-stop-loss pair, these accessor names keep the field's "is" prefix; the
         * value returned is null until set.
         */
        public Integer getIsDrawLineAutoStopLoss() {
            return isDrawLineAutoStopLoss;
        }

        public void setAutoStopLoss(Integer autoStopLoss) {
            this.isAutoStopLoss = autoStopLoss;
        }

        public void setBasicPriceType(Integer basicPriceType) {
            this.basicPriceType = basicPriceType;
        }

        public void setStrategyType(Integer strategyType) {
            this.strategyType = strategyType;
        }

        public void setIsDrawLineAutoStopLoss(Integer isDrawLineAutoStopLoss) {
            this.isDrawLineAutoStopLoss = isDrawLineAutoStopLoss;
        }
    }

}
