/*
 * Holds the latest quote snapshots and the subscribed key lists for ordinary and option contracts,
 * all in static fields shared across the process. Full frames enter through cacheQuoteBeans, which
 * fills quoteBeans by key. applyDynamicUpdates then patches cached beans field by field, but only
 * for keys in the lists set by setContractKeys, setExtraContractKeys and setOptionKeys. The
 * has*Changed methods compare a new list with those key lists to decide whether to resubscribe.
 * The pendingReRequest flag blocks the clear methods until reRequestOptionSubscribe consumes it,
 * resends subscriptions through OptionManager and clears the lists it could not resend.
 */
package app.market.option;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.quote.bean.ParcelResult;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordCommonResBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.trading.TradeCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteCache
{
    /**
     * A single map holds both kinds of bean: ordinary quotes under "marketId,nameId" keys and
     * option records under TradeUtils.formatOptionName keys, so readers cast according to which
     * key list the key came from.
     */
    private static Map<String, Parcelable> quoteBeans = new HashMap<String, Parcelable>();
    /**
     * Keys of the main contract subscription in "marketId,nameId" form; every membership check is
     * a linear contains scan.
     */
    private static List<String> contractKeys = new ArrayList<>();
    /**
     * Second contract key list, checked alongside contractKeys by updates and lookups but replaced
     * on its own by setExtraContractKeys.
     */
    private static List<String> extraContractKeys = new ArrayList<>();
    /**
     * Option subscription keys built with TradeUtils.formatOptionName from market and name ids.
     */
    private static List<String> optionKeys = new ArrayList<>();

    /**
     * While true, clearContractKeys and clearOptionKeys return without clearing;
     * reRequestOptionSubscribe acts only when it is set and resets it.
     */
    public static boolean pendingReRequest = false;
    /**
     * Last list passed to setOptionKeys, resent as the request list when options are resubscribed.
     */
    private static ArrayList<ContractMinflagNewBean> optionRequestList = new ArrayList<ContractMinflagNewBean>();

    public QuoteCache()
	{
    }

    /**
     * Only the first element is read, and it alone decides the frame type; an empty list throws
     * IndexOutOfBoundsException from get(0). A first element of neither box type leaves the cache
     * untouched. A bean whose key is already cached overwrites the old entry.
     */
    public static void cacheQuoteBeans(ArrayList<Parcelable> beanList)
    {
        Parcelable first = beanList.get(0);
        if (first instanceof CommContractResBeanBox) {
            ArrayList<QuoteBean> quoteList = ((CommContractResBeanBox) beanList.get(0)).getQuotes();
            for (QuoteBean bean : quoteList) {
                if (bean == null)
                    continue;
                // A bean whose market and name ids are both 0 is skipped, so nothing is stored
                // under the "0,0" key.
                if (bean.getMarketId() == 0 && bean.getNameId() == 0)
                    continue;
                quoteBeans.put(bean.getMarketId() + "," + bean.getNameId(), bean);
            }
            AppUtils.logListSize(quoteList, AppUtils.newStringBuilder("行情帧QuoteBean的个数:"), "Quote", "Other");
        } else if (first instanceof OptionRecordCommonResBox) {
            OptionRecordCommonResBox box = (OptionRecordCommonResBox) beanList.get(0);
            for (OptionRecordResBean bean : box.getRecords()) {
                if (bean == null)
                    continue;
                if (bean.getMarketId() == 0 && bean.getNameId() == 0)
                    continue;
                // Option records use the option key format so that getOptionRecordByKey and the
                // option branch of applyDynamicUpdates can find them.
                quoteBeans.put(TradeUtils.formatOptionName(bean.getMarketId(), bean.getNameId()), bean);
            }
            AppLogger.enqueueLog("Quote", "Other", AppUtils.newStringBuilder("行情帧OptionRecordResBean的个数:").append(box.getRecords().size()).toString());
        }
    }

    /**
     * Skipped while a re-request is pending, so the keys survive until reRequestOptionSubscribe
     * decides whether to resend or clear them.
     */
    public static void clearContractKeys()
	{
        if (pendingReRequest)
            return;
		contractKeys.clear();
        extraContractKeys.clear();
    }

    public static void clearOptionKeys()
	{
        if (pendingReRequest)
            return;
		optionKeys.clear();
    }

    /**
     * Replaces rather than merges: the list is cleared first, then one key per contract is added
     * in input order, duplicates included.
     */
    public static void setContractKeys(ArrayList<CommContractBean> contracts)
	{
		contractKeys.clear();
		for (CommContractBean contract : contracts) {
			contractKeys.add(contract.getMarketId() + "," + contract.getNameId());
		}
    }

    public static void setExtraContractKeys(ArrayList<CommContractBean> contracts)
    {
        extraContractKeys.clear();
        for (CommContractBean contract : contracts) {
            extraContractKeys.add(contract.getMarketId() + "," + contract.getNameId());
        }
    }

    /**
     * Reports a change when any new contract is missing from contractKeys, or when the counts
     * differ by more than 4 even though every new key is known. Example: with 10 stored keys, a
     * new list of 7 known contracts gives a difference of 3 and returns false, while 5 known
     * contracts give 5 and return true.
     */
    public static boolean hasContractChanged(ArrayList<CommContractBean> newContracts)
    {
        boolean varChanged = false;
        for (CommContractBean contract : newContracts) {
            if (!contractKeys.contains(contract.getMarketId() + "," + contract.getNameId())) {
                varChanged = true;
                break;
            }
        }
        if (varChanged || Math.abs(newContracts.size() - contractKeys.size()) > 4)
            return true;
        else
            return false;
    }

    /**
     * Same rule as hasContractChanged, applied to optionKeys with option-format keys: any unknown
     * key, or a size difference above 4, counts as a change.
     */
    public static boolean hasOptionChanged(ArrayList<ContractMinflagNewBean> newList)
    {
        boolean changed = false;
        for (ContractMinflagNewBean item : newList) {
            if (!optionKeys.contains(TradeUtils.formatOptionName(item.getMarketID(), item.getNameID()))) {
                changed = true;
                break;
            }
        }
        if (changed || Math.abs(newList.size() - optionKeys.size()) > 4)
            return true;
        else
            return false;
    }

    /**
     * There is no size margin here: the result is true only when some contract is missing from
     * extraContractKeys, so a shorter list of known contracts returns false, and so does an empty
     * list.
     */
    public static boolean hasNewExtraContract(ArrayList<CommContractBean> cont)
    {
        boolean extraChanged = false;
        for (CommContractBean contract : cont) {
            if (!extraContractKeys.contains(contract.getMarketId() + "," + contract.getNameId())) {
                extraChanged = true;
                break;
            }
        }
        return extraChanged;
    }

    public static void setOptionKeys(ArrayList<ContractMinflagNewBean> optionContracts)
	{
		optionKeys.clear();
		for (ContractMinflagNewBean contract : optionContracts) {
			optionKeys.add(TradeUtils.formatOptionName(contract.getMarketID(), contract.getNameID()));
		}
        // Stores the caller's list object itself, not a copy, so later changes to that list also
        // change what reRequestOptionSubscribe sends.
        optionRequestList = optionContracts;
    }

    /**
     * Each element must be a DynamicResBeanBox; any other type makes the cast throw and stops the
     * rest of the batch. The box's position and count are read as the market and name ids of the
     * contract to patch.
     */
    public static void applyDynamicUpdates(ArrayList<Parcelable> beanList)
    {
        ArrayList<Parcelable> cachedBeans = beanList;
        for (int i = 0; i < cachedBeans.size(); i++) {
            DynamicResBeanBox dynamicResBeanBox = (DynamicResBeanBox) cachedBeans.get(i);
            int marketId = dynamicResBeanBox.getPosition();
            int nameId = dynamicResBeanBox.getCount();
            List<DynamicMiniBean> dynamicList = dynamicResBeanBox.getDynamics();
            // Keys listed in AppConstants.optionCodeMap take the option path. Every other key
            // is looked up with the plain "marketId,nameId" form.
            if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap)) {
                String key = TradeUtils.formatOptionName(marketId, nameId);
                // Updates are dropped for options not in optionKeys, even when a record is cached
                // under the key.
                if (optionKeys.contains(key)) {
                    OptionRecordResBean optionRecordResBean = (OptionRecordResBean) quoteBeans.get(key);
                    for (int j = 0; j < dynamicList.size(); j++) {
                        DynamicMiniBean dynamicMiniBean = dynamicList.get(j);
                        // Each field index is applied inside its own try. A missing record, a null
                        // field or an empty bid/ask list therefore loses only that one value, and
                        // the loop moves on to the next index.
                        try {
                            int index = dynamicMiniBean.getIndex();
                            // Indexes without a case are ignored. Index 173 is set directly on the
                            // record; the others are written through the value holder that each
                            // getter returns.
                            switch (index) {
                                case 133:
                                    optionRecordResBean.getUpperLimit().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 134:
                                    optionRecordResBean.getLowerLimit().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 26:
                                    optionRecordResBean.getAvgPrice().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 143:
                                    optionRecordResBean.getDelta().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 144:
                                    optionRecordResBean.getGamma().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 145:
                                    optionRecordResBean.getTheta().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 146:
                                    optionRecordResBean.getVega().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 147:
                                    optionRecordResBean.getRho().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 148:
                                    optionRecordResBean.getTheoryPrice().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 173:
                                    optionRecordResBean.setHistoryVolatility(dynamicMiniBean.getValue());
                                    break;
                                case 18:
                                    optionRecordResBean.getVolume().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 19:
                                    optionRecordResBean.getOpenInterest().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 2:
                                    optionRecordResBean.getOpen().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 20:
                                    optionRecordResBean.getSettle().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 21:
                                    optionRecordResBean.getYesterdayClose().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 22:
                                    optionRecordResBean.getYesterdaySettle().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 153:
                                    optionRecordResBean.getStd().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 3:
                                    optionRecordResBean.getNewPrice().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 4:
                                    optionRecordResBean.getHigh().setValue(dynamicMiniBean.getValue());
                                    break;
                                case 5:
                                    optionRecordResBean.getLow().setValue(dynamicMiniBean.getValue());
                                    break;
                                // These four cases write only element 0 of the bid, ask and volume
                                // lists.
                                case 6:
                                    ((OptionMiniQuoteItemBean) optionRecordResBean.getBidList().get(0)).setValue(dynamicMiniBean.getValue());
                                    break;
                                case 8:
                                    ((OptionMiniQuoteItemBean) optionRecordResBean.getAskList().get(0)).setValue(dynamicMiniBean.getValue());
                                    break;
                                case 7:
                                    ((OptionMiniQuoteItemBean) optionRecordResBean.getBidVolList().get(0)).setValue(dynamicMiniBean.getValue());
                                    break;
                                case 9:
                                    ((OptionMiniQuoteItemBean) optionRecordResBean.getAskVolList().get(0)).setValue(dynamicMiniBean.getValue());
                                    break;
                            }
                        } catch (Exception ignored) {
                        }

                    }
                }
            } else {
                String key = AppUtils.concatIntStringInt(marketId, ",", nameId);
                // Both contract lists are accepted, so extra contracts get the same updates as the
                // main subscription.
                if (contractKeys.contains(key) || extraContractKeys.contains(key)) {
                    QuoteBean cachedQuote = (QuoteBean) quoteBeans.get(key);
                    for (int j = 0; j < dynamicList.size(); j++) {
                        DynamicMiniBean dynamicMiniBean = dynamicList.get(j);
                        // Without a cached full quote there is nothing to patch, so every dynamic
                        // item for this key is skipped.
                        if (cachedQuote == null)
                            continue;
                        int index = dynamicMiniBean.getIndex();
                        // Most indexes go to setDynamicField under the same number, while price,
                        // volume, limit and bid/ask fields have their own setters; indexes without
                        // a case are ignored.
                        switch (index) {
                            case 38:
                                cachedQuote.setDynamicField(38, dynamicMiniBean.getValue());
                                break;
                            case 18:
                                cachedQuote.setVolume(dynamicMiniBean.getValue());
                                break;
                            case 33:
                                cachedQuote.setDynamicField(33, dynamicMiniBean.getValue());
                                break;
                            case 37:
                                cachedQuote.setDynamicField(37, dynamicMiniBean.getValue());
                                break;
                            case 34:
                                cachedQuote.setDynamicField(34, dynamicMiniBean.getValue());
                                break;
                            case 167:
                                cachedQuote.setDynamicField(167, dynamicMiniBean.getValue());
                                break;
                            case 46:
                                cachedQuote.setDynamicField(46, dynamicMiniBean.getValue());
                                break;
                            case 23:
                                cachedQuote.setDynamicField(23, dynamicMiniBean.getValue());
                                break;
                            case 2:
                                cachedQuote.setOpen(dynamicMiniBean.getValue());
                                break;
                            case 19:
                                cachedQuote.setOpenInterest(dynamicMiniBean.getValue());
                                break;
                            case 20:
                                cachedQuote.setSettle(dynamicMiniBean.getValue());
                                break;
                            case 73:
                                cachedQuote.setDynamicField(73, dynamicMiniBean.getValue());
                                break;
                            case 133:
                                cachedQuote.setUpperLimitPrice(dynamicMiniBean.getValue());
                                break;
                            case 134:
                                cachedQuote.setLowerLimitPrice(dynamicMiniBean.getValue());
                                break;
                            case 21:
                                cachedQuote.setYClose(dynamicMiniBean.getValue());
                                break;
                            case 22:
                                cachedQuote.setYSettle(dynamicMiniBean.getValue());
                                break;
                            case 71:
                                cachedQuote.setDynamicField(71, dynamicMiniBean.getValue());
                                break;
                            case 44:
                                cachedQuote.setDynamicField(44, dynamicMiniBean.getValue());
                                break;
                            case 26:
                                cachedQuote.setAvPrice(dynamicMiniBean.getValue());
                                break;
                            case 3:
                                cachedQuote.setNewPrice(dynamicMiniBean.getValue());
                                // Besides setting the last price, a trade outside the cached range
                                // widens it, but only when that bound is non-zero, and at most one
                                // bound changes per trade. Example: with high 10.5 and low 9.8, a
                                // new price of 10.8 sets high to 10.8 and a price of 9.5 sets low
                                // to 9.5. A zero high is left alone, so an unset bound is not
                                // filled from a single trade.
                                if (cachedQuote.getHigh() != 0.0f && dynamicMiniBean.getValue() > cachedQuote.getHigh()) {
                                    cachedQuote.setHigh(dynamicMiniBean.getValue());
                                } else if (cachedQuote.getLow() != 0.0f && dynamicMiniBean.getValue() < cachedQuote.getLow()) {
                                    cachedQuote.setLow(dynamicMiniBean.getValue());
                                }
                                break;
                            case 4:
                                cachedQuote.setHigh(dynamicMiniBean.getValue());
                                break;
                            case 5:
                                cachedQuote.setLow(dynamicMiniBean.getValue());
                                break;
                            case 6:
                                cachedQuote.setBid(dynamicMiniBean.getValue());
                                break;
                            case 8:
                                cachedQuote.setAsk(dynamicMiniBean.getValue());
                                break;
                            case 7:
                                cachedQuote.setBidVol(dynamicMiniBean.getValue());
                                break;
                            case 9:
                                cachedQuote.setAskVol(dynamicMiniBean.getValue());
                                break;

                            case 40:
                                cachedQuote.setDynamicField(40, dynamicMiniBean.getValue());
                                break;

                            case 41:
                                cachedQuote.setDynamicField(41, dynamicMiniBean.getValue());
                                break;
                            case 42:
                                cachedQuote.setDynamicField(42, dynamicMiniBean.getValue());
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the cached bean regardless of the subscription lists. An option record is converted
     * with toQuoteBean, and a missing key gives null.
     */
    public static QuoteBean getQuoteByKey(String key) {
        Object cached = quoteBeans.get(key);

        if (cached instanceof QuoteBean)
            return (QuoteBean) cached;

        if (cached instanceof OptionRecordResBean) {
            OptionRecordResBean opt = (OptionRecordResBean) cached;
            return opt.toQuoteBean();
        }
        return null;
    }

    /**
     * Returns null both for a missing key and for a key that holds an ordinary QuoteBean.
     */
    public static OptionRecordResBean getOptionRecordByKey(String key) {
        Object cached = quoteBeans.get(key);

        if (cached instanceof OptionRecordResBean)
            return (OptionRecordResBean) cached;

        return null;
    }

    /**
     * Does nothing unless pendingReRequest is set. The flag is reset first so that the
     * clearContractKeys and clearOptionKeys calls below actually clear instead of returning early.
     */
    public static void reRequestOptionSubscribe()
	{
        if (pendingReRequest)
        {
            pendingReRequest = false;

            try
            {
                // When the quote connection status is 3, the contract subscription is not resent
                // and its keys are cleared instead; otherwise request 45 goes to OptionManager.
                // Exceptions are swallowed so the option and money steps still run.
                if(QuoteConnectionMonitor.quoteConnStatus != 3)
                {
                    Intent intent = new Intent();
                    intent.putExtra("request", 45);
                    OptionManager.getInstance().handleRequest(intent, "reReqOptionSubscribe");
                }
                else
                {
                    clearContractKeys();
                }
            }
            catch(Exception e)
            {

            }

            int size = optionKeys.size();
            // Options are resent only if some were subscribed and the contract connection status
            // is not 3, with the optionRequestList saved by setOptionKeys as the request list;
            // otherwise the option keys are cleared.
            if(size > 0 && QuoteConnectionMonitor.getContractConnStatus() != 3)
            {
                Intent intentOption = AppUtils.newIntentWithTwoInts("isOptionRequest", 1, "request", 46);
                intentOption.putExtra("reReqOptionSubscribe", true);
                intentOption.putParcelableArrayListExtra("requestList", optionRequestList);

                try {
                    OptionManager.getInstance().handleRequest(intentOption, "request option recode from reReqOptionSubscribe");
                }catch (Exception e){
                }
            }
            else
            {
                clearOptionKeys();
            }

            // Posted on every call that consumed the flag, whichever branches were taken above.
            org.greenrobot.eventbus.EventBus.getDefault().post(new BundleRequest(AppConstants.marketAction, 67));

            // 请求资金帧
            if(TraderManager.isReconnecting && TradeCache.getPositionCount() > 0)
            {
                // Sent only while the trader side is reconnecting and at least one position is
                // cached; the moneyRequest flag travels in a separate Bundle merged into the
                // intent.
                Intent moneyIntent = AppUtils.newIntentWithInt("request", 13);
                Bundle bundle = new Bundle();
                bundle.putBoolean("moneyRequest", true);
                moneyIntent.putExtras(bundle);
                try {
                    TraderManager.getInstance().handleIntent(moneyIntent);
                } catch (Exception ignored) {
                }
            }
        }
    }

	/**
	 * Both branches post a ParcelResult whose count is 1 when subscribing and 0 otherwise. They
	 * then dispatch an intent to OptionManager with isOptionRequest set to the matching 1 or 0.
	 */
	public static void sendOptionSubscribeState(boolean isSubscribing)
    {
        if (isSubscribing)
        {
            Intent intent = new Intent(AppConstants.marketAction);
            intent.putExtra("responseKey", 1);
            intent.putExtra("isOptionRequest", 1);

            ParcelResult parcelResult = new ParcelResult(AppConstants.marketAction, 1);
            parcelResult.setCount(1);
            org.greenrobot.eventbus.EventBus.getDefault().post(parcelResult);

            try
            {
                // Overwrites the responseKey of 1 set above, so only the OPTION_SUBSCRIBE value
                // reaches OptionManager.
                intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_SUBSCRIBE);
                OptionManager.getInstance().dispatchResponse(intent);
            }
            catch(Exception e)
            {

            }
        }
        else
        {
            Intent intent = new Intent(AppConstants.marketAction);
            intent.putExtra("responseKey", 1);
            intent.putExtra("isOptionRequest", 0);

            ParcelResult parcelResult = new ParcelResult(AppConstants.marketAction, 1);
            parcelResult.setCount(0);
            org.greenrobot.eventbus.EventBus.getDefault().post(parcelResult);

            try
            {
                intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_SUBSCRIBE);
                OptionManager.getInstance().dispatchResponse(intent);
            }
            catch(Exception e)
            {

            }
        }
    }

	/**
	 * contractStr must already be in the matching list's format: an option key when isOption is
	 * set, otherwise "marketId,nameId", where a match in either contract list counts.
	 */
	public static boolean isSubscribed(String contractStr, boolean isOption)
    {
        if (isOption)
        {
            if (optionKeys.contains(contractStr))
                return true;
            else
                return false;
        }
        else
        {
            if (contractKeys.contains(contractStr) || extraContractKeys.contains(contractStr))
                return true;
            else
                return false;
        }
    }

    // 将所有订阅的合约和行情缓存清空
    public static void clearAll() {
        // Unlike clearContractKeys and clearOptionKeys, this ignores pendingReRequest, and it
        // leaves optionRequestList and the flag itself as they are.
        contractKeys.clear();
        extraContractKeys.clear();
        optionKeys.clear();
        quoteBeans.clear();
    }

    /**
     * 根据当前状态（期权/普通合约），从缓存中获取已订阅的合约和行情
     * @param isOption 是否是期权
     * @return 已订阅的合约和行情缓存
     */
    public static ArrayList<QuoteBean> getSubscribedQuotes(boolean isOption) {
        // Keys without a cached bean are skipped. For contracts, main keys come before extra keys,
        // and a key present in both lists adds the same bean twice.
        ArrayList<QuoteBean> quotes = new ArrayList<>();

        if (isOption) {
            for (String key : optionKeys) {
                // The cast relies on option keys mapping to OptionRecordResBean entries, as
                // cacheQuoteBeans stores them; each record is converted to a QuoteBean.
                OptionRecordResBean quoteBean = (OptionRecordResBean) quoteBeans.get(key);
                if (quoteBean != null) {
                    quotes.add(quoteBean.toQuoteBean());
                }
            }
        } else {
            for (String key : contractKeys) {
                QuoteBean quoteBean = (QuoteBean) quoteBeans.get(key);
                if (quoteBean != null) {
                    quotes.add(quoteBean);
                }
            }

            for (String key : extraContractKeys) {
                QuoteBean quoteBean = (QuoteBean) quoteBeans.get(key);
                if (quoteBean != null) {
                    quotes.add(quoteBean);
                }
            }
        }

        return quotes;
    }

    /**
     * Scans the key list instead of reading the map directly, so a cached bean is returned only
     * for a subscribed key. For contracts the main list is searched first and the extra list only
     * if nothing was found. Null means the key is not subscribed or not cached.
     */
    public static QuoteBean getQuote(int marketId, int nameID, boolean isOption) {
        QuoteBean quote = null;

        if (isOption) {
            String optionCode = TradeUtils.formatOptionName(marketId, nameID);
            for (String key : optionKeys) {
                if (key.equals(optionCode) && quoteBeans.containsKey(key)) {
                    OptionRecordResBean innerQuote = (OptionRecordResBean) quoteBeans.get(key);
                    quote = innerQuote.toQuoteBean();
                    break;
                }
            }
        } else {
            for (String key : contractKeys) {
                if (key.equals(marketId + "," + nameID) && quoteBeans.containsKey(key)) {
                    quote = (QuoteBean) quoteBeans.get(key);
                    break;
                }
            }

            if (quote == null) {
                for (String key : extraContractKeys) {
                    if (key.equals(marketId + "," + nameID) && quoteBeans.containsKey(key)) {
                        quote = (QuoteBean) quoteBeans.get(key);
                        break;
                    }
                }
            }
        }

        return quote;
    }

    /**
     * Returns null when optionCode is not in optionKeys, or when it is but no record has been
     * cached.
     */
    public static OptionRecordResBean getOptionRecord(String optionCode) {
        OptionRecordResBean optionRecord = null;

        for (String key : optionKeys) {
            if (key.equals(optionCode)) {
                optionRecord = (OptionRecordResBean) quoteBeans.get(key);
                break;
            }
        }

        return optionRecord;
    }

    /**
     * Builds a "type,id" key and checks it against the contract lists, not the option list.
     * Request 12 is sent whenever no cached quote exists for that key, whether or not the key is
     * subscribed. A subscribed key with a cached quote is only logged.
     */
    public static void requestOneOption(byte optionType, int optionId, String from) {
        boolean subscribed;
        String optionKey = optionType + "," + optionId;
        subscribed = isSubscribed(optionKey, false);
        if (subscribed) {
            QuoteBean quoteBean = getQuoteByKey(optionKey);
            if (quoteBean != null) {
                AppLogger.enqueueLog("Quote", "Market", from + "_订阅期权标的物行情 已被订阅:" + optionType + "," + optionId);
            } else {
                AppLogger.enqueueLog("Quote", "Market", from + "_订阅期权标的物行情 已被订阅 quoteBean == null:" + optionType + "," + optionId);

                Intent intent = new Intent();
                intent.putExtra("request", 12);
                intent.putExtra("optionSimpleFlag", (byte) 1);
                intent.putExtra("pageFlag", 1);
                intent.putExtra("isOptionRequest", 0);
                Bundle bundle = new Bundle();
                bundle.putByte("MarketID", optionType);
                bundle.putInt("NameID", optionId);
                intent.putExtras(bundle);
                try {
                    OptionManager.getInstance().handleRequest(intent, "request one option from " + from);
                } catch (Exception e) {
                }
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("request", 12);
            intent.putExtra("optionSimpleFlag", (byte) 1);
            intent.putExtra("pageFlag", 1);
            intent.putExtra("isOptionRequest", 0);
            Bundle bundle = new Bundle();
            bundle.putByte("MarketID", optionType);
            bundle.putInt("NameID", optionId);
            intent.putExtras(bundle);
            try {
                OptionManager.getInstance().handleRequest(intent, "request one option from " + from);
            } catch (Exception e) {
            }
            // Logged after the request is handed over, whereas the subscribed branch logs before
            // sending.
            AppLogger.enqueueLog("Quote", "Market", from + "_订阅期权标的物行情:" + optionType + "," + optionId);
        }
    }

    /**
     * Searches main contract keys before extra keys; returns null if the code is in neither list
     * or has no cached bean.
     */
    public static QuoteBean findQuoteInContracts(String optionCode) {
        for (String key : contractKeys) {
            if (key.equals(optionCode) && quoteBeans.containsKey(optionCode)) {
                return (QuoteBean) quoteBeans.get(optionCode);
            }
        }

        for (String key : extraContractKeys) {
            if (key.equals(optionCode) && quoteBeans.containsKey(optionCode)) {
                return (QuoteBean) quoteBeans.get(optionCode);
            }
        }

        return null;
    }

    /**
     * Unlike getSubscribedQuotes, the contract branch reads only contractKeys, so extra contracts
     * are never included.
     */
    public static ArrayList<QuoteBean> getQuotesWithCache(boolean isOption) {
        ArrayList<QuoteBean> quotes = new ArrayList<>();

        if (isOption) {
            for (String key : optionKeys) {
                if (quoteBeans.containsKey(key)) {
                    OptionRecordResBean optionRecord = (OptionRecordResBean) quoteBeans.get(key);
                    quotes.add(optionRecord.toQuoteBean());
                }
            }
        } else {
            for (String key : contractKeys) {
                if (quoteBeans.containsKey(key)) {
                    quotes.add((QuoteBean) quoteBeans.get(key));
                }
            }
        }

        return quotes;
    }
}
