package app.market.option;

import android.os.Parcelable;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ReadBytesTool.IllegalReadUselessLengthException;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.response.FuncTimesResTBean;
import com.dorrazo.advanced.communication.market.response.InfoCollectResBean;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.KLineTradingTimeResBeanBox;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.NoticeMaxOptIDResBean;
import com.dorrazo.advanced.communication.market.response.NoticeTradeResBean;
import com.dorrazo.advanced.communication.market.response.OptionExpirationResBean;
import com.dorrazo.advanced.communication.market.response.OptionExpirationTimeResBean;
import com.dorrazo.advanced.communication.market.response.PageMarketStatisticResBean;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeDeleteBean;
import com.dorrazo.advanced.communication.market.response.SelfEditedIndexResBean;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.KLineTradingTimeBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import java.io.DataInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

// 行情数据帧的接收与分发：按帧类型解析应答并交给对应处理
public class FrameDispatcher implements Runnable {
    private Socket socket = null;
    public static int protocolVersion = 0x02;
    private ArrayList<Parcelable> pendingParcels = null;
    private static FrameDispatcher instance = null;
    private boolean running = true;
    private DataOutputStream outputStream = null;
    private DataInputStream input = null;
    private MarketRequestHandler handler = null;
    private static String TAG = "p";
    private HeartbeatThread readerThread = null;
    private boolean batching = false;
    private long batchStartTime = 0;
    private static int lastSequence = -1;
    private byte[] buffer = null;
    private long lastActiveTime = 0;
    private long lastHeartbeatTime = 0;
    public static long lastReceiveTime = 0;
    
    private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
    private WriterThread heartbeat = null;
    private Map<String, byte[]> cachedBytes = new HashMap<String, byte[]>();
    private Map<String, Integer> cachedInts = new HashMap<String, Integer>();
    private Map<String, byte[]> dataCache = new HashMap<String, byte[]>();
    private Map<String, byte[]> previousData = new HashMap<String, byte[]>();
    private Map<String, Integer> countCache = new HashMap<String, Integer>();
    private Map<String, byte[]> blobCache = new HashMap<String, byte[]>();
    private Map<String, Integer> indexCache = new HashMap<String, Integer>();
    byte lastSubType = (byte) 0xFF;
    int lastByte = -1;

    private void dispatchResponse(FrameHead head, SubFrameHead head1) throws IOException {
        try {
            switch (head.getType()) {
                case 0x4100: {
                    // 行情心跳帧：日志每30秒最多记一次
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastHeartbeatTime >= 30000L) {
                        lastHeartbeatTime = currentTimeMillis;
                        AppLogger.enqueueLog("Quote", "Connect", "接收到行情心跳帧");
                    }
                    AppLogger.logFatal("HQ1", head.getSequence() + 8);
                    setEnabled(true);
                    break;
                }
                case 0x4221:
                    handleDynamic(head);
                    break;
                case 0x423E:
                    readDetailedTransactions(head, head1);
                    break;
                case 0x4245:
                case 0x4274:
                    readTLineHistory(head, head1);
                    break;
                case 0x4246:
                    try {
                        NoticeTradeResBean bean = new NoticeTradeResBean();
                        bean.setFrameHead(head);
                        bean.setSubFrameHead(head1);
                        AppLogger.logFatal("NOTICETRADE", head.getSequence() + 8);
                        dispatch(bean);
                    } catch (Exception e) {
                        // 解析失败时忽略该帧
                    }
                    break;
                case 0x4266:
                    readStockExRights(head, head1);
                    break;
                case 0x429D:
                    handleKLine(head, head1);
                    notifyTimeout();
                    break;
                case 0x431A:
                    readHistoryNewsResponse(head, head1, this.input, "按新闻时间申请新闻标题应答帧", false);
                    break;
                case 0x7002:
                    readTLine(head, head1);
                    notifyTimeout();
                    break;
                case 0x7003:
                    readContractQuotes(head, head1);
                    notifyTimeout();
                    break;
                case 0x7005:
                    if (head1.getSubType() == 0x0a) {
                        readPageResponse(head, head1);
                    } else if (head1.getSubType() == 0x00) {
                        readMarketResponse(head, head1);
                    } else if (head1.getSubType() == 0x06) {
                        // 该子类型无需处理
                    } else if (head1.getSubType() == 0x03) {
                        readSpecialRecordTime(head, head1);
                    } else if (head1.getSubType() == 0x05) {
                        readExtendedResponse(head, head1);
                    }
                    break;
                case 0x7013:
                    readApplyStockInfo(head, head1);
                    break;
                case 0x7014:
                    readNewsList(head, head1, this.input, false);
                    break;
                case 0x7016:
                    handlePushNews(head, head1, this.input, false);
                    break;
                case 0x7017:
                    handleTLineTicks(head);
                    break;
                case 0x7018:
                    handleLogin(head, head1);
                    break;
                case 0x7019:
                    readNewsDetail(head, head1, this.input, false);
                    break;
                case 0x701A:
                    handleKLineTradingTime(head, head1);
                    notifyTimeout();
                    break;
                case 0x701B:
                    readOptionKicked(head, head1);
                    break;
                case 0x701F:
                    readHistoryNewsResponse(head, head1, this.input, "按新闻关键字申请新闻标题应答帧", false);
                    break;
                case 0x7020:
                    readUploadLog(head, head1);
                    break;
                case 0x7021:
                    readBackServerList(head, head1);
                    break;
                case 0x7022:
                    AppLogger.enqueueLog("Quote", "Other", "收到行情转发回来的云预警FIX应答");
                    handleFixResponse(head, this.input);
                    break;
                case 0x7025:
                    readNetStatistics(head, head1);
                    break;
                case 0x7026:
                    handleCloudPermission(head, head1, this.input);
                    break;
                case 0x7027:
                    handleCompanyTradeIps(head, head1, this.input);
                    break;
                case 0x7028:
                case 0x900E:
                    readStockRanking(head, head1);
                    break;
                case 0x7032:
                    readInfoCollect(head, head1);
                    break;
                case 0x7033: {
                    PageMarketStatisticResBean bean = new PageMarketStatisticResBean();
                    bean.setFrameHead(head);
                    bean.setSubFrameHead(head1);
                    bean.setResult(AppUtils.readByte(this.input));
                    if (bean.getResult() == 0) {
                        AppLogger.enqueueLog("Quote", "Other", "点击量统计收到失败应答");
                    }
                    break;
                }
                case 0x7034:
                case 0x900F:
                    readNewsFlag(head, head1, this.input);
                    break;
                case 0x7035: {
                    SelfEditedIndexResBean bean = new SelfEditedIndexResBean();
                    bean.setFrameHead(head);
                    bean.setSubFrameHead(head1);
                    byte[] data = readFrameBody(head.getSequence() - 8);
                    bean.setData(data);
                    handleMultiFrame(bean);
                    break;
                }
                case 0x7041:
                    handleGetFile(head);
                    break;
                case 0x7A01:
                    handleFuncTimes(head, head1);
                    break;
                case 0x8000:
                    handleStatusFrame(head);
                    break;
                case 0x8005:
                    if (head1.getSubType() == 0x01) {
                        readCompressedBody(head, head1);
                    } else if (head1.getSubType() == 60004) {
                        try {
                            ReturnNoticeDeleteBean bean = new ReturnNoticeDeleteBean();
                            bean.setFrameHead(head);
                            bean.setSubFrameHead(head1);
                            bean.setOptId(AppUtils.readLong(this.input));
                            bean.setResult(AppUtils.readInt(this.input));
                            AppLogger.logFatal("NOTICEDEL", head.getSequence() + 8);
                            dispatch(bean);
                        } catch (Exception e) {
                            // 解析失败时忽略该帧
                        }
                    } else if (head1.getSubType() == 60002) {
                        try {
                            NoticeMaxOptIDResBean bean = new NoticeMaxOptIDResBean();
                            bean.setFrameHead(head);
                            bean.setSubFrameHead(head1);
                            if (head.getSequence() > 8) {
                                bean.setMaxOptId(AppUtils.readLong(this.input));
                            } else {
                                bean.setMaxOptId(-1L);
                            }
                            AppLogger.logFatal("NOTICEOPTID", head.getSequence() + 8);
                            dispatch(bean);
                        } catch (Exception e) {
                            // 解析失败时忽略该帧
                        }
                    }
                    break;
                case 0x8007:
                    readReturnNetStatistics(head, head1);
                    break;
                case 0x8221:
                    handleMarketStatus(head);
                    break;
                case 0x8258:
                    handleAccountPermission(head, head1);
                    break;
                case 0x9002:
                    handleMarketStatusReply(head);
                    break;
                case 0x9003:
                    readMobileMarketRight(head, head1);
                    break;
                case 0x9005:
                    handleNewsDelete(head, this.input);
                    break;
                case 0x9007:
                    handleMobileNewsSubscription(head, head1, this.input, false);
                    break;
                case 0x9008:
                    AppLogger.enqueueLog("Quote", "Other", "收到行情转发回来的云预警FIX推送");
                    handleFixResponse(head, this.input);
                    break;
                case 0x9009:
                    handleExpirationTime(head, head1);
                    break;
                case 0x900B:
                    readMarketStatusResponse(head, head1);
                    break;
                case 0x900D:
                    readPushFrame(head, head1);
                    break;
                default:
                    discardUnknownFrame(head);
                    break;
            }
        } catch (IOException e) {
            AppLogger.logException("接收数据帧体出错", e, true);
            throw e;
        }
    }

    private byte[] readFrameBody(int length) throws IOException {
        if (length < 0) {
            throw new IOException("帧长度非法: " + length);
        }
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = this.input.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private void handleAccountPermission(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        try {
            OptionExpirationResBean bean = new OptionExpirationResBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setResult(AppUtils.decodeString(AppUtils.readBytes(this.input, frameHead.getSequence() - 8)));
            AppLogger.logFrame("Quote", "行情账号权限帧返回：Result:" + bean.getResult());
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    private void handleExpirationTime(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        try {
            OptionExpirationTimeResBean bean = new OptionExpirationTimeResBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setResult(AppUtils.readByte(this.input));
            AppLogger.logFrame("Quote", "行情账号到期时间帧返回：Result:" + (int) bean.getResult());
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    private void handleFuncTimes(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        try {
            FuncTimesResTBean bean = new FuncTimesResTBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setResult(AppUtils.readInt(this.input));
            bean.setCount(AppUtils.readInt(this.input));
            bean.setMessage(AppUtils.decodeBytes(AppUtils.readBytes(this.input, 128)));
            AppLogger.logFrame("Quote", "功能使用频率统计信息应答帧返回：" + bean.getResult() + "," + bean.getCount());
            AppLogger.logTraffic("UPLOADFUNCTIMES", frameHead.getSequence() + 8);
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    private void readInfoCollect(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        try {
            InfoCollectResBean bean = new InfoCollectResBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setResult(AppUtils.readByte(this.input));
            AppLogger.logFrame("Quote", "信息采集上传的应答帧：" + bean.toString());
            AppLogger.logFatal("INFOCOLLECTRETURN", frameHead.getSequence() + 8);
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 解析K线应答帧：先读过32字节的头部字段，其后每条记录为一个int时间加八个float，
     * 部分周期类型的记录再多带一个字节。
     */
    private void handleKLine(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        try {
            KLineResBeanBox resBeanBox = new KLineResBeanBox();
            resBeanBox.setFrameHead(frameHead);
            resBeanBox.setSubFrameHead(subFrameHead);
            AppUtils.readInt(this.input);
            input.read();
            AppUtils.readShort(this.input);
            int periodCategory = input.read();
            AppUtils.readInt(this.input);
            AppUtils.readInt(this.input);
            AppUtils.readInt(this.input);
            input.read();
            input.read();
            AppUtils.skipBytes(0xa, true, input, true);
            int perSize = 36;
            if (KLineCalculator.isNightSession(periodCategory)) {
                perSize = 37;
            }
            for (int i =  0 ; i < (frameHead.getSequence() - 32 - 32) / perSize; i++) {
                KLineBean kLineBean = new KLineBean();
                kLineBean.setTime(AppUtils.readInt(this.input));
                kLineBean.setOpen(AppUtils.readFloat(this.input));
                kLineBean.setHigh(AppUtils.readFloat(this.input));
                kLineBean.setLow(AppUtils.readFloat(this.input));
                kLineBean.setClose(AppUtils.readFloat(this.input));
                kLineBean.setVolume(AppUtils.readFloat(this.input));
                kLineBean.setAmount(AppUtils.readFloat(this.input));
                kLineBean.setOpenInterest(AppUtils.readFloat(this.input));
                kLineBean.setSettlement(AppUtils.readFloat(this.input));
                if (perSize == 37){
                    kLineBean.setPeriodFlag(input.read());
                }
                kLineBean.setStartTime(kLineBean.getTime());
                kLineBean.setEndTime(kLineBean.getTime());
                resBeanBox.getList().add(kLineBean);
            }

            if (subFrameHead.getSubType() == 0){
                AppLogger.logFatal("K1", frameHead.getSequence() + 8);
            }else {
                AppLogger.logFatal("KSTART1",frameHead.getSequence() + 8);
            }

            //处理多帧返回
            handleMultiFrame(resBeanBox);

        }catch (IOException e) {
            throw e;
        }catch (IllegalReadUselessLengthException e){
            // 跳过长度非法时放弃本帧
        }


    }

    /**
     * 解析K线交易时间应答帧
     *
     * @param subFrameHead
     * @throws java.io.IOException
     */
    private void handleKLineTradingTime(FrameHead frameHead , SubFrameHead subFrameHead) throws IOException {
        try {
            KLineTradingTimeResBeanBox resBeanBox = new KLineTradingTimeResBeanBox();
            resBeanBox.setFrameHead(frameHead);
            resBeanBox.setSubFrameHead(subFrameHead);
            try {
                AppUtils.skipBytes(0x20, true, input, true);
            } catch (IllegalReadUselessLengthException e) {
            }
            for (int i = 0; i < (frameHead.getSequence() - 8 - 32) / 36; i++) {
                KLineTradingTimeBean bean = new KLineTradingTimeBean();
                bean.setTime(AppUtils.readInt(this.input));
                bean.setOpen(AppUtils.readFloat(this.input));
                bean.setHigh(AppUtils.readFloat(this.input));
                bean.setLow(AppUtils.readFloat(this.input));
                bean.setClose(AppUtils.readFloat(this.input));
                bean.setVolume(AppUtils.readFloat(this.input));
                bean.setAmount(AppUtils.readFloat(this.input));
                bean.setOpenInterest(AppUtils.readFloat(this.input));
                bean.setSettlement(AppUtils.readFloat(this.input));
                bean.setTradingTime(bean.getTime());
                resBeanBox.getList().add(bean);
            }
            AppLogger.logFatal("KT1",frameHead.getSequence() + 8);
            //处理多帧返回
            handleMultiFrame(resBeanBox);
        } catch (IOException e) {
            throw e;
        }

    }


    /**
     * 解析行情登录应答帧
     *
     * @param frameHead
     * @param subFrameHead
     */
    private void handleLogin(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        try {
            LoginResBean loginRes = new LoginResBean();
            loginRes.setFrameHead(frameHead);
            loginRes.setSubFrameHead(subFrameHead);
            loginRes.setResult(AppUtils.readInt(this.input));
            loginRes.setMessage(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
            loginRes.setLoginType(input.read());
            loginRes.setUserId(AppUtils.readInt(this.input));
            loginRes.setQuoteFlag(AppUtils.readByte(this.input));
            loginRes.setNewsFlag(AppUtils.readByte(this.input));
            loginRes.setTradeFlag(AppUtils.readByte(this.input));
            loginRes.setOptionFlag(AppUtils.readByte(this.input));
            loginRes.setExpireTime(AppUtils.readInt(this.input));
            loginRes.setUserLevel(AppUtils.readByte(this.input));
            loginRes.setValidDays(AppUtils.readInt(this.input));
            try {
                AppUtils.skipBytes(0x2a, true, this.input, true);
            } catch (IllegalReadUselessLengthException e) {
            }
            if (frameHead.getSequence() >= 0x178){
                loginRes.setServerTime(AppUtils.readDate(this.input));
                loginRes.setNoticeId(AppUtils.readInt(this.input));
                loginRes.setNoticeText(AppUtils.decodeString(AppUtils.readBytes(this.input, 32)));
                loginRes.setVersionCode(AppUtils.readInt(this.input));
                loginRes.setVersionName(AppUtils.decodeString(AppUtils.readBytes(this.input, 32)));
                loginRes.setUpdateType(AppUtils.readInt(this.input));
                loginRes.setUpdateUrl(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
                loginRes.setRemark(AppUtils.decodeString(AppUtils.readBytes(this.input,32)));
                if (frameHead.getSequence() >= 0x240){
                    loginRes.setExtraText(AppUtils.decodeString(AppUtils.readBytes(this.input,64)));
                    loginRes.setLinkId(AppUtils.readInt(this.input));
                    loginRes.setLinkUrl(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
                    loginRes.setTipId(AppUtils.readInt(this.input));
                    loginRes.setTipText(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
                }

                try {
                    AppUtils.skipBytes(0x40, true, this.input, true);
                } catch (IllegalReadUselessLengthException e) {
                }

            }
            String logMsg = "行情登录帧返回：Result:" + loginRes.getResult() + ",  Message:" + loginRes.getMessage();
            AppLogger.logFrame("Quote", logMsg);
            AppLogger.logFatal("LQ1",  frameHead.getSequence() + 8);
            dispatch(loginRes);
        }catch (IOException e){
            throw e;
        }

    }


}
