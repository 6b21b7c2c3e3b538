/*
 * Subscribes a chart to server-computed custom indicators and turns the server's binary replies
 * into EventBus posts for the chart. sendApplyRequest turns a chart description carried in an
 * Intent into a protobuf apply request and hands it to sendFrame, which prepends an encoded frame
 * head and passes the bytes to OptionManager. handleResponse reads the first byte of each reply:
 * push frames carry live values, and apply frames carry a channel index that selects subscribe,
 * history, unsubscribe or notice handling. Subscribe replies fill mIndexIdKeyMap,
 * mWaterIDIndexIDMap and mAttrMap, which later pushes and history replies look up, so pushes for a
 * water id are routed only after its subscribe reply has been handled. Push values are collected
 * in list and posted as batches under a throttle flag that startThrottle sets and flush clears.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import BELDABEX.OBJECT.IndexHistoryResult;
import BELDABEX.OBJECT.PushClientNoticeResult;
import BELDABEX.OBJECT.SubscribeIndexQuoteApplyTask;
import BELDABEX.OBJECT.SubscribeIndexQuoteResult;
import BELDABEX.OBJECT.UnSubscribeIndexQuoteResult;

import android.content.Intent;
import android.os.Bundle;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.quote.bean.GroupBean;
import app.quote.bean.IndexBean;
import app.quote.bean.IndexListBean;
import app.module.base.bus.event.PushNoticeEvent;
import app.common.log.AppLogger;
import app.market.option.MarketPacketEncoder;
import app.market.option.OptionManager;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.SelfEditedIndexResBean;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jpountz.lz4.LZ4Factory;

import org.greenrobot.eventbus.EventBus;

public class SelfEditedIndexManager {
    /**
     * key是响应帧头中的请求标识 value是指标key的前缀
     */
    private Map<Integer, String> mProtocolTitleMap = new HashMap<>();
    /**
     * key是apply返回的index id value是指标唯一key
     */
    private HashMap<Integer, String> mIndexIdKeyMap = new HashMap<>();
    /**
     * key是apply返回的water id value是index id和指标key
     */
    private HashMap<Integer, String> mWaterIDIndexIDMap = new HashMap<>();
    /**
     * key是index id value是申请类型、锚点时间和数据条数
     */
    private HashMap<Integer, String> mIndexIDParamsMap = new HashMap<>();

    /**
     * 自编指标节流处理
     */
    private List<IndexEntry> list = new ArrayList<>();

    /**
     * 是否开启自编指标节流处理
     */
    private boolean flag = false;
    /**
     * Wall-clock time in milliseconds of the last batch post; handleResponse measures the 500 ms
     * throttle window from it.
     */
    private long lastSubmitTime = 0;
    /**
     * 标识分发数据中
     */
    boolean isRun = false;
    /**
     * 收到客户端通知后不再发送自编指标申请
     */
    public static boolean isNotice = false;
    /**
     * 是不是收到了PUSH_PROTOCOL_TYPE_CLIENT_NOTICE_EVENT包
     */
    public static boolean hadReceiveClientNotice = false;

    /**
     * 自编指标的版本缓存
     */
    private Map<Integer, Integer> mVersionMap = new HashMap<>();
    /**
     * Chart style lists per index id, built from successful subscribe replies and read through
     * getAttrList.
     */
    private HashMap<Integer, List<ChartStyle>> mAttrMap = new HashMap<>();
    /**
     * Lazily created shared instance; getInstance creates it on first call and returns the same
     * object afterwards.
     */
    private static SelfEditedIndexManager instance;

    private SelfEditedIndexManager() {
    }

    public static SelfEditedIndexManager getInstance() {
        if (instance == null) {
            instance = new SelfEditedIndexManager();
        }
        return instance;
    }

    /**
     * Rebuilds one subscription covering every index id still held in mIndexIdKeyMap and sends it
     * with protocol type 6. If nothing is subscribed or the cloud user is not logged in, it only
     * clears the third cache. Any exception, such as a key that does not split into enough numeric
     * parts, is swallowed silently.
     */
    public void resubscribe() {
        try {
            // Styles are dropped first so that nothing stale is returned by getAttrList until
            // fresh subscribe replies refill the map.
            mAttrMap.clear();
            if (mIndexIdKeyMap.size() == 0 || !CloudManager.CloudLoginState.getInstance().isLoggedIn()) {
                BeanCacheManager.getInstance().clearThird();
                return;
            }
            ArrayList<Integer> indexIds = new ArrayList<>();
            String key = null;
            // All ids are sent under the chart of the first key met in HashMap iteration order, so
            // every subscribed id is assumed to share one chart.
            for (Integer indexID : mIndexIdKeyMap.keySet()
                    ) {
                indexIds.add(indexID);
                if (key == null) {
                    key = mIndexIdKeyMap.get(indexID);
                }
            }
            // Keys are built as prefix plus "_" plus version, so for "1_600_6_false_0_3" this
            // reads market 1, name 600, cycle 6 and restore right 0 from parts 0, 1, 2 and 4.
            String[] res = key.split("_");
            Intent intent = new Intent();
            intent.putExtra("marketId", Integer.parseInt(res[0]));
            intent.putExtra("nameId", Integer.parseInt(res[1]));
            intent.putExtra("cycleType", Integer.parseInt(res[2]));
            // Part 3 of the key is not used; the nature-mode flag comes from the current
            // TradeUtils setting instead.
            intent.putExtra("periodDiv", TradeUtils.isNatureMode());

            intent.putExtra("stockRestoreRight", Integer.parseInt(res[4]));
            intent.putIntegerArrayListExtra("indexIds", indexIds);
            intent.putExtra("protocolType", 6);
            getInstance().sendApplyRequest(intent);
            BeanCacheManager.getInstance().clearThird();
        } catch (Exception exception) {

        }
    }

    /**
     * Returns null for an index id that has had no successful subscribe reply since the last
     * resubscribe.
     */
    public List<ChartStyle> getAttrList(int index) {
        return mAttrMap.get(index);
    }

    /**
     * While flag is set, pushed values pile up in list instead of being posted at once.
     */
    public synchronized void startThrottle() {
        flag = true;
    }

    /**
     * Returns the live map rather than a copy; entries put here register request protocol ids
     * whose replies handleResponse will accept, with the value used as the key prefix.
     */
    public Map<Integer, String> getProtocolTitleMap() {
        return mProtocolTitleMap;
    }

    /**
     * After this, getVersion reads versions again from CloudIndexManager.
     */
    public void clearVersionCache() {
        mVersionMap.clear();
    }

    /**
     * 发送自编指标申请
     */

    public void sendApplyRequest(Intent intent) {
        // Once a client notice has set isNotice, every apply request is dropped; nothing in this
        // class clears it again.
        if (isNotice) {
            return;
        }
        try {

            // Missing extras fall back to market -1, name 0 and cycle 6.
            int marketId = intent.getIntExtra("marketId", -1);
            int nameId = intent.getIntExtra("nameId", 0);
            int cycleType = intent.getIntExtra("cycleType", 6);

            int periodValue;
            int periodDiv;
            // Large cycle codes pack a unit in the first two digits and a count in the rest: 2415
            // gives unit 24, so periodValue 2 and periodDiv 15; an unlisted unit gives periodValue
            // 3.
            if (cycleType > 230) {
                // 前两位为周期单位，其余为周期数
                String cycleText = String.valueOf(cycleType);
                int unit = Integer.parseInt(cycleText.substring(0, 2));
                periodDiv = Integer.parseInt(cycleText.substring(2));
                switch (unit) {
                    case 23:
                        periodValue = 0;
                        break;
                    case 24:
                        periodValue = 2;
                        break;
                    case 27:
                        periodValue = 5;
                        break;
                    case 28:
                        periodValue = 7;
                        break;
                    default:
                        periodValue = 3;
                        break;
                }
            } else {
                // Fixed codes map to a unit and a count, for example 3 gives periodValue 1 and
                // periodDiv 15. Code 6 and every unlisted code give periodValue 3 and periodDiv 1.
                switch (cycleType) {
                    case 1:
                        periodValue = 1;
                        periodDiv = 1;
                        break;
                    case 2:
                        periodValue = 1;
                        periodDiv = 5;
                        break;
                    case 3:
                        periodValue = 1;
                        periodDiv = 15;
                        break;
                    case 4:
                        periodValue = 1;
                        periodDiv = 30;
                        break;
                    case 5:
                        periodValue = 2;
                        periodDiv = 1;
                        break;
                    case 7:
                        periodValue = 4;
                        periodDiv = 1;
                        break;
                    case 8:
                        periodValue = 5;
                        periodDiv = 1;
                        break;
                    case 9:
                        periodValue = 6;
                        periodDiv = 1;
                        break;
                    case 10:
                        periodValue = 7;
                        periodDiv = 1;
                        break;
                    case 13:
                        periodValue = 2;
                        periodDiv = 3;
                        break;
                    case 14:
                        periodValue = 1;
                        periodDiv = 3;
                        break;
                    case 15:
                        periodValue = 1;
                        periodDiv = 10;
                        break;
                    case 17:
                        periodValue = 2;
                        periodDiv = 2;
                        break;
                    case 18:
                        periodValue = 2;
                        periodDiv = 4;
                        break;
                    case 41:
                        periodValue = 0;
                        periodDiv = 15;
                        break;
                    case 42:
                        periodValue = 0;
                        periodDiv = 30;
                        break;
                    case 50:
                        periodValue = 0;
                        periodDiv = 5;
                        break;
                    case 51:
                        periodValue = 0;
                        periodDiv = 10;
                        break;
                    case 6:
                    default:
                        periodValue = 3;
                        periodDiv = 1;
                        break;
                }
            }

            // The "periodDiv" extra holds the nature-mode boolean, not a divisor. contractFlag
            // becomes 0 only when nature mode is on and canModifyOrder refuses; in every other
            // case it stays 1.
            boolean isNatureMode = intent.getBooleanExtra("periodDiv", false);
            int contractFlag = 1;
            if (isNatureMode) {
                if (TradeUtils.canModifyOrder(marketId, nameId, cycleType, isNatureMode)) {
                    contractFlag = 1;
                } else {
                    contractFlag = 0;
                }
            } else {
                contractFlag = 1;
            }


            // For protocol type 8 and for type 3, the apply type, anchor time and data count are
            // stored per index id as "applyType,anchorTime,dataNum", so the history reply can
            // attach them to its IndexBean.
            int JaguarProtocolType = 8;
            int lookProtocolType = intent.getIntExtra("protocolType", 3);
            ArrayList<Integer> indexIds = intent.getIntegerArrayListExtra("indexIds");
            int fuquanflag = intent.getIntExtra("stockRestoreRight", 0);
            int applyType = intent.getIntExtra("applytype", 2);
            int anchorTime = intent.getIntExtra("anchorTime", 0);
            int dataNum = intent.getIntExtra("dataNum", 0);
            int subsrcType = intent.getIntExtra("subsrcType", 1);
            if (JaguarProtocolType == lookProtocolType) {
                for (int indexId : indexIds
                        ) {
                    mIndexIDParamsMap.put(indexId, applyType + "," + anchorTime + "," + dataNum);
                }
            }
            // A protocol 3 request with subscribe type 1 empties mIndexIdKeyMap first, so only the
            // ids named in the coming subscribe reply remain.
            if (lookProtocolType == 3) {
                if (subsrcType == 1) {
                    mIndexIdKeyMap.clear();
                }

                for (int indexId : indexIds
                        ) {
                    mIndexIDParamsMap.put(indexId, applyType + "," + anchorTime + "," + dataNum);
                }
            }
            // Identifies the chart series the indicators are computed on.
            SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.Builder idPBBuilder = SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.newBuilder();
            idPBBuilder.setMarketId(marketId);
            idPBBuilder.setNameId(nameId);
            idPBBuilder.setPeriodValue(periodValue);
            idPBBuilder.setPeriodDiv(periodDiv);
            idPBBuilder.setContractFlag(contractFlag);
            SubscribeIndexQuoteApplyTask.IndexQuoteId_PB idPB = idPBBuilder.build();

            SubscribeIndexQuoteApplyTask.SubscribeIndexQuoteApplyTask_PB.Builder subscribeIndexQuoteApplyTaskPBBuilder = SubscribeIndexQuoteApplyTask.SubscribeIndexQuoteApplyTask_PB.newBuilder();
            subscribeIndexQuoteApplyTaskPBBuilder.setAccountInfo(CloudManager.currentUser);
            subscribeIndexQuoteApplyTaskPBBuilder.addAllIndexIds(indexIds);
            subscribeIndexQuoteApplyTaskPBBuilder.setIndexQuoteId(idPB);
            subscribeIndexQuoteApplyTaskPBBuilder.setSubscribeType(subsrcType);
            subscribeIndexQuoteApplyTaskPBBuilder.setAnchorTime(anchorTime);
            subscribeIndexQuoteApplyTaskPBBuilder.setApplyType(applyType);
            subscribeIndexQuoteApplyTaskPBBuilder.setDataNum(dataNum);
            subscribeIndexQuoteApplyTaskPBBuilder.setRestoreRight(fuquanflag);
            SubscribeIndexQuoteApplyTask.SubscribeIndexQuoteApplyTask_PB subscribeIndexQuoteApplyTask_pb = subscribeIndexQuoteApplyTaskPBBuilder.build();
            // Chart key such as "1_600_6_true_0", sent as contract info for protocol type 3 and
            // written to the log.
            String key = marketId + "_" + nameId + "_" + cycleType + "_" + isNatureMode + "_" + fuquanflag;
            sendFrame(subscribeIndexQuoteApplyTask_pb.toByteArray(), lookProtocolType, key);
            AppLogger.enqueueLog("Quote", "Kline", "发送自编指标申请:" + key + "," + lookProtocolType + "," + applyType + "," + anchorTime + ","
                    + dataNum + "," + indexIds);
        } catch (Exception e) {

        }
    }

    /**
     * Parses one server frame; a set high bit in the first byte marks an apply reply (0x81 has
     * it), a clear bit marks a push frame (0x01). All failures are caught and logged.
     */
    public void handleResponse(SelfEditedIndexResBean msg) {
        int protocolType = 0;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(msg.getData());
            DataInputStream dis = new DataInputStream(bis);
            byte head = AppUtils.readByte(dis);
            boolean isApplyCommand = (1 == ((head >> 7) & 0x01));
            if (!isApplyCommand) {
                // A push frame is a 1-byte head plus a 4-byte water id, so the protobuf payload is
                // the total length minus 5.
                PushFrameHead pushHead = new PushFrameHead();
                pushHead.setFrameType(head);
                int version = AppUtils.readInt(dis);
                pushHead.setRequestId(version);

                byte[] parse = new byte[msg.getData().length - 5];
                dis.readFully(parse, 0, parse.length);
                IndexHistoryResult.IndexResult_PB indexResult_pb = IndexHistoryResult.IndexResult_PB.parseFrom(parse);
                IndexEntry indexResult = null;
                // The water id is mapped to "indexId,key" when its subscribe reply succeeds; an
                // unknown water id adds nothing to the batch, but the throttle check below still
                // runs.
                String s = mWaterIDIndexIDMap.get(pushHead.getRequestId());
                if (s != null) {
                    int currentIndex = Integer.parseInt(s.split(",")[0]);
                    String title = s.split(",")[1];
                    indexResult = new IndexEntry();
                    indexResult.setPosition(currentIndex);
                    indexResult.setTitle(title);
                    SeriesData seriesData = new SeriesData();
                    seriesData.setTimestamp(indexResult_pb.getTime());
                    List<List<Float>> datas = new ArrayList<>();
                    for (IndexHistoryResult.IndexResult_PB.AttrValues v : indexResult_pb.getValuesList()
                            ) {
                        datas.add(v.getValueList());
                    }
                    seriesData.setValues(datas);
                    indexResult.setSeries(seriesData);
                }
                // 节流分发推送数据，超过500毫秒未分发时强制结束节流
                isRun = true;
                // isRun stays true while this method touches list, so that a concurrent flush does
                // not post it at the same time.
                if (indexResult != null)
                    list.add(indexResult);
                long now = System.currentTimeMillis();
                // If throttled and at least 500 ms have passed, for example last post at 1000 and
                // this push at 1600, flush("too long") only clears flag, so the block below posts
                // the batch now.
                if (flag) {
                    if (now - lastSubmitTime >= 500) {
                        flush("too long");
                    }
                }

                // When not throttled, the whole pending list is posted as one GroupBean, the
                // throttle restarts and the window is measured from now.
                if (!flag) {
                    startThrottle();
                    GroupBean groupBean = new GroupBean();
                    groupBean.setGroups(list);
                    EventBus.getDefault().post(groupBean);
                    lastSubmitTime = now;
                    list.clear();
                }
                isRun = false;
            } else {
                // The apply head is read in fixed order: short request id (the protocol type of
                // the request), short data length, version byte, three shorts, int status, short
                // channel index and a 32-byte name.
                ApplyFrameHead frameHead = new ApplyFrameHead();
                frameHead.setFrameType(head);
                frameHead.setRequestId(AppUtils.readShort(dis));
                protocolType = frameHead.getRequestId();
                frameHead.setDataLength(AppUtils.readShort(dis));
                frameHead.setVersion(AppUtils.readByte(dis));
                frameHead.setOffset(AppUtils.readShort(dis));
                frameHead.setCount(AppUtils.readShort(dis));
                frameHead.setTotalSize(AppUtils.readShort(dis));

                frameHead.setStatus(AppUtils.readInt(dis));
                frameHead.setChannelIndex(AppUtils.readShort(dis));
                byte[] nameB = new byte[32];
                dis.readFully(nameB, 0, nameB.length);
                frameHead.setName(AppUtils.decodeName(nameB));

                // The payload length comes from the offset field; when the count field equals 1
                // the payload is LZ4-decompressed to the head's data length.
                byte[] data = new byte[frameHead.getOffset()];
                dis.readFully(data, 0, data.length);
                //是否压缩，0不压缩，1压缩
                if (frameHead.getCount() == 1) {
                    //解压缩,得到序列化数据
                    data = SelfEditedIndexManager.decompress(data, frameHead.getDataLength());
                }
                // The channel index selects how the payload is parsed.
                int exchange = frameHead.getChannelIndex();
                switch (exchange) {
                    case 4://订阅自编指标返回
                        SubscribeIndexQuoteResult.SubscribeIndexQuoteResult_PB subscribeIndexQuoteResult_pb = SubscribeIndexQuoteResult.SubscribeIndexQuoteResult_PB.parseFrom(data);
                        List<IndexBean> indexBeans = new ArrayList<>();
                        List<Integer> indexIds = new ArrayList<>();
                        for (SubscribeIndexQuoteResult.SubscribeIndexQuoteReply_PB reply : subscribeIndexQuoteResult_pb.getReplyList()) {
                            int indexid = reply.getIndexid();
                            indexIds.add(indexid);
                            CloudIndex cloudIndex = null;
                            // Replies are accepted only for request ids registered in
                            // mProtocolTitleMap; the index key becomes prefix plus "_" plus server
                            // version, for example "1_600_6_true_0_3". Unregistered ids are logged
                            // and skipped.
                            if (mProtocolTitleMap.containsKey(protocolType)) {
                                String thirdTitle = mProtocolTitleMap.get(protocolType);
                                mIndexIdKeyMap.put(indexid, thirdTitle + "_" + reply.getNversion());

                                cloudIndex = CloudIndexManager.getInstance().getIndex(String.valueOf(indexid));
                            } else {
                                AppLogger.enqueueLog("Exception", "Kline", "不识别的指标id:" + indexid);
                                continue;
                            }
                            // A version that differs from the stored one is saved and its cached
                            // version dropped. A stored version of -1 counts as first sighting, so
                            // only other changes add an IndexBean telling listeners the indicator
                            // changed.
                            boolean isChanged = false;
                            try {
                                if (cloudIndex != null && cloudIndex.getId() != null) {
                                    int nVersion = cloudIndex.getIndexInfoVersion();
                                    int indexVersion = reply.getNversion();
                                    if (indexVersion != nVersion) {
                                        cloudIndex.setIndexInfoVersion(indexVersion);
                                        if (mVersionMap.containsKey(indexid)) {
                                            mVersionMap.remove(Integer.valueOf(indexid));
                                        }
                                        if (nVersion != -1) {
                                            IndexBean indexBean = new IndexBean();
                                            indexBean.setLevel(indexid);
                                            indexBean.setTitle(mIndexIdKeyMap.get(indexid));
                                            indexBeans.add(indexBean);
                                        }
                                        AppLogger.enqueueLog("Quote", "Kline", "指标" + cloudIndex.getDisplayName(true) + "版本有改动:" + nVersion + "," + indexVersion);
                                        isChanged = true;
                                    }
                                    long expiretime = reply.getExpiretime();
                                    if (expiretime != cloudIndex.getValidPeriod()) {
                                        cloudIndex.setValidPeriod(expiretime);
                                        isChanged = true;
                                    }
                                    // Error type 8 sets the not-found marker to 1; any other type
                                    // sets it to 0.
                                    int noPermission = reply.getErrorInfo().getErrorTypeValue() == 8 ? 1 : 0;
                                    int pNoPermission = cloudIndex.getNotFound();
                                    if (noPermission != pNoPermission) {
                                        cloudIndex.setNotFound(noPermission);
                                        isChanged = true;
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while comparing turns the save off, so partly
                                // updated fields are not written by saveIndex.
                                isChanged = false;
                            }
                            try {
                                if (isChanged) {
                                    CloudIndexManager.getInstance().saveIndex(cloudIndex);
                                }
                            } catch (Exception e) {
                            }
                            // Error type 0 counts as success: the water id is registered for push
                            // routing and one chart style is built per attribute, with colors
                            // converted by convertColor.
                            if (reply.getErrorInfo().getErrorTypeValue() == 0) {
                                mWaterIDIndexIDMap.put(reply.getWaterid(), indexid + "," + mIndexIdKeyMap.get(indexid));
                                List<ChartStyle> attrList = new ArrayList<>();
                                for (int i = 0; i < reply.getAttrsList().size(); i++) {
                                    SubscribeIndexQuoteResult.AttrPhoneIndex_PB attr = reply.getAttrs(i);
                                    ChartStyle chartStyle = new ChartStyle();
                                    chartStyle.setTypeCode(attr.getTypeValue());
                                    chartStyle.setUnit(attr.getName());
                                    chartStyle.setPrecision(convertColor(attr.getColor()));
                                    chartStyle.setDecimals(attr.getThick());
                                    chartStyle.setColorIndex(attr.getPenStype());
                                    chartStyle.setLineWidth(attr.getNoText());
                                    chartStyle.setMinLevel(attr.getFontSize());
                                    chartStyle.setLevelCount(attr.getNSolid());
                                    chartStyle.setAxisIndex(attr.getNPrecision());
                                    chartStyle.setDrawOrder(attr.getAlignValue());
                                    chartStyle.setFillMode(attr.getVAlignValue());
                                    // Parameter i is attached only when the reply has at least i+1
                                    // parameters, so attributes beyond that carry no parameter
                                    // values.
                                    if (reply.getParamsList().size() > i) {
                                        SubscribeIndexQuoteResult.IndexParam_PB param = reply.getParams(i);
                                        chartStyle.setUnusedText(param.getName());
                                        chartStyle.setScale(param.getDefaultValue());
                                        chartStyle.setUnusedValue(param.getMinValue());
                                        chartStyle.setUnusedExtraValue(param.getMaxValue());
                                    }
                                    chartStyle.setAlignment(attr.getDrawattr().getTypeValue());
                                    chartStyle.setOffsetX(convertColor(attr.getDrawattr().getColor1()));
                                    chartStyle.setOffsetY(convertColor(attr.getDrawattr().getColor2()));
                                    chartStyle.setPadding(attr.getDrawattr().getEmpty());
                                    chartStyle.setOpacity(attr.getDrawattr().getExpand());
                                    chartStyle.setLabel(attr.getDrawattr().getStrtext());
                                    attrList.add(chartStyle);
                                }
                                mAttrMap.put(indexid, attrList);
                            } else {
                                // Failure messages are posted only when the stored index has a
                                // display name; isTrend is true when its type is 1.
                                String text = reply.getErrorInfo().getStrErrorInfo();
                                if (cloudIndex != null && cloudIndex.getDisplayName(true) != null) {
                                    text = cloudIndex.getDisplayName(true) + "\n" + text;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("message", text);
                                    bundle.putBoolean("isTrend", cloudIndex.getType() == 1);
                                    BundleRequest request = new BundleRequest(AppConstants.SELF_INDEX_EVENT_TYPE, 96);
                                    request.setBundle(bundle);
                                    EventBus.getDefault().post(request);
                                }
                            }
                        }
                        // Indicators whose version changed are posted together once all replies
                        // are processed, and only if there is at least one.
                        if (indexBeans.size() > 0) {
                            IndexListBean indexListBean = new IndexListBean();
                            indexListBean.setEntries(indexBeans);
                            indexListBean.setLoaded(true);
                            EventBus.getDefault().post(indexListBean);
                        }
                        AppLogger.enqueueLog("Quote", "Kline", "自编指标订阅返回:" + indexIds);
                        break;
                    case 5:
                    case 9:
                        // Channels 5 and 9 both carry history. The index key is rebuilt from the
                        // registered prefix and getVersion when it is missing or starts with a
                        // different prefix.
                        IndexHistoryResult.IndexHistoryResult_PB historyResult_pb = IndexHistoryResult.IndexHistoryResult_PB.parseFrom(data);
                        List<IndexBean> historyIndexBeans = new ArrayList<>();
                        List<Integer> historyIndexIds = new ArrayList<>();
                        for (IndexHistoryResult.IndexHistoryReply_PB reply : historyResult_pb.getIndexinfoList()) {
                            int indexid = reply.getIndexid();
                            historyIndexIds.add(indexid);
                            if (mProtocolTitleMap.containsKey(protocolType)) {
                                String thirdTitle = mProtocolTitleMap.get(protocolType);
                                if (!mIndexIdKeyMap.containsKey(indexid)) {
                                    mIndexIdKeyMap.put(indexid, thirdTitle + "_" + getVersion(indexid));
                                } else if (!mIndexIdKeyMap.get(indexid).startsWith(thirdTitle)) {
                                    mIndexIdKeyMap.put(indexid, thirdTitle + "_" + getVersion(indexid));
                                }
                            }
                            List<SeriesData> seriesDatas = new ArrayList<>();
                            for (IndexHistoryResult.IndexResult_PB indexResult : reply.getIndexinfoList()) {
                                SeriesData seriesData = new SeriesData();
                                seriesData.setTimestamp(indexResult.getTime());
                                List<List<Float>> datas = new ArrayList<>();
                                for (IndexHistoryResult.IndexResult_PB.AttrValues v : indexResult.getValuesList()
                                        ) {
                                    datas.add(v.getValueList());
                                }
                                seriesData.setValues(datas);
                                seriesDatas.add(seriesData);
                            }
                            IndexBean indexBean = new IndexBean();
                            indexBean.setLevel(indexid);
                            indexBean.setTitle(mIndexIdKeyMap.get(indexid));
                            indexBean.setItems(seriesDatas);
                            // Stored params "applyType,anchorTime,dataNum" fill state, count and
                            // order; "2,0,300" gives state 2, count 0, order 300.
                            if (mIndexIDParamsMap.containsKey(indexid)) {
                                String[] params = mIndexIDParamsMap.get(indexid).split(",");
                                indexBean.setState(Integer.valueOf(params[0]));
                                indexBean.setCount(Integer.valueOf(params[1]));
                                indexBean.setOrder(Integer.valueOf(params[2]));
                            }
                            historyIndexBeans.add(indexBean);
                            AppLogger.enqueueLog("Quote", "Kline", "自编指标历史数据返回:" + indexBean.getTitle() + "," + indexid + "," + seriesDatas.size());
                        }
                        // The history list is posted even when the reply holds no indicators.
                        IndexListBean historyListBean = new IndexListBean();
                        historyListBean.setEntries(historyIndexBeans);
                        EventBus.getDefault().post(historyListBean);
                        break;
                    case 7:
                        // Only successful unsubscribe replies remove the key and the water-id
                        // routing; styles and stored params stay in place.
                        UnSubscribeIndexQuoteResult.UnSubscribeIndexQuoteResult_PB result_pb = UnSubscribeIndexQuoteResult.UnSubscribeIndexQuoteResult_PB.parseFrom(data);
                        for (UnSubscribeIndexQuoteResult.UnSubscribeIndexQuoteReply_PB reply : result_pb.getErrorInfoList()
                                ) {
                            if (reply.getErrorInfo().getErrorTypeValue() == 0) {
                                mIndexIdKeyMap.remove(reply.getIndexid());
                                mWaterIDIndexIDMap.remove(reply.getWaterid());
                            }
                        }
                        break;
                    case 23:
                        // Notice type 1 sets both static flags, which stops all further apply
                        // requests, and posts a PushNoticeEvent.
                        PushClientNoticeResult.PushClientNoticeResult_PB result2_pb = PushClientNoticeResult.PushClientNoticeResult_PB.parseFrom(data);
                        if (result2_pb.getNoticeTypeValue() == 1) {
                            isNotice = true;
                            hadReceiveClientNotice = true;
                            PushNoticeEvent event = new PushNoticeEvent();
                            EventBus.getDefault().post(event);
                        }
                        break;

                    default:
                }
            }
        } catch (Exception e) {
            // protocolType is still 0 here for push frames and for failures before the request id
            // was read.
            AppLogger.enqueueLog("Exception", "Kline", "自编指标返回处理异常:" + protocolType + "," + e);
        }
    }

    /**
     * 发送网络请求的统一入口
     */
    private void sendFrame(byte[] data, int protocolType, String exd) {
        // Wraps a protobuf payload in an apply head whose request id is the protocol type, then
        // passes it on as a request Intent.
        ApplyFrameHead frame = new ApplyFrameHead();
        frame.setFrameType((byte) 0x01);
        frame.setRequestId(protocolType);
        frame.setDataLength(data.length);

        // The buffer is 60 bytes plus the payload, such as 100 bytes for a 40-byte payload; the
        // payload is copied right after however many bytes the encoded head takes.
        byte[] baseRequest = new byte[60 + data.length];
        byte[] d = MarketPacketEncoder.encodeApplyFrameHead(frame);
        System.arraycopy(d, 0, baseRequest, 0, d.length);
        System.arraycopy(data, 0, baseRequest, d.length + 0, data.length);
        Intent intent = new Intent();
        intent.putExtra("request", 95);
        intent.putExtra("message", baseRequest);
        // Only protocol type 3 also carries the protocol type and the chart key as contract info.
        if (protocolType == 3) {
            // 协议类型为3时附带合约信息
            intent.putExtra("protocolType", protocolType);
            intent.putExtra("contractInfo", exd);
        }

        try {
            // Failures to send are swallowed, so the caller is never told that a request was not
            // sent.
            OptionManager.getInstance().handleRequest(intent, "发送自编指标请求");
        } catch (Exception e) {
        }
    }



    /**
     * The LZ4 fast decompressor needs the exact decompressed length, which comes from the frame
     * head.
     */
    public static byte[] decompress(byte[] data, int decompressedLength) {
        return LZ4Factory.fastestInstance().fastDecompressor().decompress(data, decompressedLength);
    }

    /**
     * Always clears the throttle flag. For "too long" it returns at once and leaves posting to
     * handleResponse; otherwise it posts a non-empty pending batch, unless a push is being
     * handled, and restarts the throttle.
     */
    public synchronized void flush(String from) {
        flag = false;
        if (from.equals("too long"))
            return;
        try {
            if (!isRun) {
                if (list != null && list.size() > 0) {
                    startThrottle();
                    GroupBean groupBean = new GroupBean();
                    groupBean.setGroups(list);
                    EventBus.getDefault().post(groupBean);
                    lastSubmitTime = System.currentTimeMillis();
                    list.clear();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Looks in the cache first, then in CloudIndexManager. -1 means the index is unknown and is
     * not cached, so later calls look it up again.
     */
    public int getVersion(int indexId) {
        int version;
        if (mVersionMap.containsKey(indexId)) {
            version = mVersionMap.get(indexId);
        } else {
            CloudIndex cloudIndex = CloudIndexManager.getInstance().getIndex(String.valueOf(indexId));
            version = cloudIndex != null ? cloudIndex.getIndexInfoVersion() : -1;
            if (version != -1) {
                mVersionMap.put(indexId, version);
            }
        }
        return version;
    }

    // 交换颜色值的R、B分量，负值原样返回
    private int convertColor(int val) {
        // For example 0x00123456 becomes 0x00563412; bits above the red byte are dropped for
        // non-negative values.
        if (val < 0)
            return val;
        return ((val & 0x0000FF00) >> 8 << 8)
                + ((val & 0x000000FF) << 16)
                + ((val & 0x00FF0000) >> 16);
    }



}
