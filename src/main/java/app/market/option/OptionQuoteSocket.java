/*
 * Keeps one TCP connection to the option quote server and turns its binary frames into response
 * beans for a MarketRequestHandler. The read loop in run takes two marker bytes, an 8-byte frame
 * head and, for listed frame types, a sub frame head; dispatchFrame or readExtraEntity then picks
 * a reader by type, and most readers pass their box to dispatchMultiFrame, which joins split
 * responses by serial before dispatchParcelable posts them. Requests are encoded in sendRequest,
 * queued in sendQueue and written by a WriterThread, while a HeartbeatThread writes heartbeats on
 * the same stream and closes the connection after repeated missing replies. Streaming quote frames
 * go through readDynamic and handleDynamic, which batch them while flushing is suspended. close
 * stops both threads, closes the socket and clears the singleton, so getInstance opens a fresh
 * connection next time.
 */
package app.market.option;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.advanced.common.utils.ReadBytesTool$IllegalReadUselessLengthException;
import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.request.DetailedTransactionReqBean;
import com.dorrazo.advanced.communication.market.request.KLineReqBean;
import com.dorrazo.advanced.communication.trade.request.HearBeatReqTBean;
import com.dorrazo.advanced.communication.market.request.KLineStartEndTimeReqBean;
import com.dorrazo.advanced.communication.market.request.KLineTradingTimeReqBean;
import com.dorrazo.advanced.communication.market.request.LoginReqBean;
import com.dorrazo.advanced.communication.market.request.OptionContractFullNameBean;
import com.dorrazo.advanced.communication.market.request.OptionContractReqBean;
import com.dorrazo.advanced.communication.market.request.OptionDataReqBean;
import com.dorrazo.advanced.communication.market.request.OptionMarketReqBean;
import com.dorrazo.advanced.communication.market.request.OptionRecordCommonReqBean;
import com.dorrazo.advanced.communication.market.request.OptionRecordContractNameReqBean;
import com.dorrazo.advanced.communication.market.request.TLineHistoryReqBean;
import com.dorrazo.advanced.communication.market.request.TLineReqBean;
import com.dorrazo.advanced.communication.market.response.BackServerResBeanBox;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.ContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DetailedTransactionResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.KLineTradingTimeResBeanBox;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.MarketResBeanBox;
import com.dorrazo.advanced.communication.market.response.MarketStatusResBean;
import com.dorrazo.advanced.communication.market.response.MobileDynamicNewsResBean;
import com.dorrazo.advanced.communication.market.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsContentResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsTitlesResBean;
import com.dorrazo.advanced.communication.market.response.OptionContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionExpirationResBean;
import com.dorrazo.advanced.communication.market.response.OptionHistoryDataResBean;
import com.dorrazo.advanced.communication.market.response.OptionInterDayDataResBean;
import com.dorrazo.advanced.communication.market.response.OptionMarketResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordCommonFailResBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordCommonResBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordContractNameResBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.response.PageResBeanBox;
import com.dorrazo.advanced.communication.market.response.SpecialContractRecordTimeResBeanBox;
import com.dorrazo.advanced.communication.market.response.StockExRightsResBean;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.DetailedTransactionBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.KLineTradingTimeBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionContractMinflagBean;
import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;
import com.dorrazo.advanced.communication.market.struct.OptionRecordNameResBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryItemBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.trade.util.TradeConditionSync;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 期权行情Socket
 */
public class OptionQuoteSocket implements Runnable {

    /**
     * Passed only as the reason argument to suspendDynamicFlush, which does not read it, so the
     * value has no effect on behaviour.
     */
    private static String TAG = "c";

    /**
     * The singleton built by getInstance and cleared by close; after close the next getInstance
     * call connects again.
     */
    private static OptionQuoteSocket instance;
    /**
     * Set true once a login response frame has been parsed; no method of this class sets it back,
     * but a new instance made after close starts false.
     */
    public boolean loggedIn;

    /**
     * Receives every parsed response, error and dynamic batch; bound once in the constructor from
     * the handler given to the first getInstance call.
     */
    private MarketRequestHandler mMarketRequestHandler = null;
    /**
     * The socket and both streams are created together in the constructor and nulled together by
     * closeSocket; the reader and writer threads copy them to locals because close may clear the
     * fields from another thread.
     */
    private Socket socket = null;
    private DataOutputStream outputStream = null;
    private DataInputStream inputStream = null;

    /**
     * Started in the constructor, so heartbeats begin before the first frame is read; close stops
     * it.
     */
    private HeartbeatThread heartbeatThread = null;

    /**
     * Ends the read loop in run once close sets it false; nothing sets it back, so each instance
     * serves one connection lifetime.
     */
    private boolean isRunning = true;
    /**
     * Timestamps of the last heartbeat log lines sent and received; they only limit those log
     * lines to one per 30 seconds.
     */
    private long lastHeartbeatTime = 0;
    private long lastHeartbeatRecvTime = 0;
    /**
     * Encoded request frames: sendRequest adds, the WriterThread takes and writes them in order.
     */
    private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();
    private WriterThread writerThread = null;

    /**
     * Holds the last marker byte read in readFrame; -1 there means the server ended the stream.
     */
    int lastReadByte = -1;
    /**
     * Static throttle for the bad-data notice in readFrame, at most one per 40 seconds; reset to 0
     * on construction and in closeSocket so the first bad marker after a reconnect is reported at
     * once.
     */
    public static long lastBadDataTime = 0;

    //刷大流量
    public ArrayList<Parcelable> pendingBoxes = null;// 当前正在积攒的包装盒子列表
    /**
     * Set after every batch is sent; while it is set, new batched frames are only collected until
     * resumeDynamicFlush clears it or 500 ms pass since lastFlushDynamicTime.
     */
    private boolean isSuspendDynamicFlush = false;    // 动态的刷新开关
    /**
     * Time of the last batch sent; handleDynamic measures the 500 ms suspension limit from it.
     */
    private long lastFlushDynamicTime = 0;
    /**
     * True while handleDynamic is working on pendingBoxes; resumeDynamicFlush does not send the
     * pending list while it is set.
     */
    boolean inDynamicDispatch = false;

    /**
     * Connects with a 6000 ms timeout, a 34 KB receive buffer and a 24 KB buffered input, then
     * starts the heartbeat thread. The read loop is not started here: the caller must run this
     * Runnable on a thread before any response is parsed.
     */
    private OptionQuoteSocket(MarketRequestHandler handler) throws Exception {
        mMarketRequestHandler = handler;
        try {
            AppLogger.enqueueLog("App", "Other", "OptionContractIP:" + AppConstants.optionServerIp
                    + "/" + AppConstants.optionServerPort);
            // Host and port come from the static AppConstants fields at call time, so changing
            // them only affects connections made afterwards.
            socket = new Socket();
            socket.setReceiveBufferSize(34 * 1024);
            socket.connect(new InetSocketAddress(AppConstants.optionServerIp, AppConstants.optionServerPort), 6000);
            outputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 24 * 1024));

            // A fresh heartbeat request bean per connection; sendHeartbeat encodes this shared
            // object on every beat.
            AppConstants.optionHeartbeatInfo = new HearBeatReqTBean();
            // Started only after both streams exist, because its first step writes a heartbeat and
            // it exits as soon as it sees outputStream null.
            heartbeatThread = new HeartbeatThread();
            heartbeatThread.start();

            // Clears the bad-data throttle so the new connection reports its first bad marker
            // immediately.
            lastBadDataTime = 0;
        } catch (IOException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Idempotent: with no socket it only resets the throttle. Closes the socket first, then the
     * streams; an IOException is printed and rethrown before the fields are cleared, while any
     * other exception is ignored and the fields are nulled.
     */
    private void closeSocket() throws IOException {
        // Reset even when there is no socket, so the bad-data notice is re-armed for the next
        // connection.
        lastBadDataTime = 0;
        if (socket == null) {
            return;
        }
        try {
            socket.close();
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
        }
        // Nulling the fields is what stops the other threads: the heartbeat thread returns on a
        // null outputStream, run breaks on a null socket and the writer drops frames.
        socket = null;
        outputStream = null;
        inputStream = null;
    }

    /**
     * K线交易时段表
     *
     * @param frameHead
     * @param subFrameHead
     * @throws IOException
     */
    private void readKLineTradingTime(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body after the 8-byte sub frame head is 32 reserved bytes followed by 36-byte
        // records (an int time and eight floats); the count comes from the frame head's sequence
        // field, which this class treats as the body length including the sub frame head.
        try {
            KLineTradingTimeResBeanBox resBean = new KLineTradingTimeResBeanBox();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            int uselessCount = 32;// 保留字节长度
            try {
                // A skip failure reported as IllegalReadUselessLengthException is ignored and
                // parsing carries on with the records.
                AppUtils.skipBytes(uselessCount, true, inputStream, true);
            } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            }

            // Body bytes left for records after the sub frame head and the reserved block.
            int length = frameHead.getSequence() - 8 - uselessCount;
            // Example: sequence 400 gives 400 - 8 - 32 = 360 bytes and 360 / 36 = 10 trading-time
            // records.
            int elementLength = 4 + 4 * 8;

            for (int i = 0; i < (length / elementLength); i++) {
                KLineTradingTimeBean bean = new KLineTradingTimeBean();
                bean.setTime(AppUtils.readInt(inputStream));
                bean.setOpen(AppUtils.readFloat(inputStream));
                bean.setHigh(AppUtils.readFloat(inputStream));
                bean.setLow(AppUtils.readFloat(inputStream));
                bean.setClose(AppUtils.readFloat(inputStream));
                bean.setVolume(AppUtils.readFloat(inputStream));
                bean.setScale(AppUtils.readFloat(inputStream));
                bean.setOpI(AppUtils.readFloat(inputStream));
                bean.setAvPrice(AppUtils.readFloat(inputStream));

                // the bar time doubles as its trading date
                resBean.getTradingTimes().add(bean);
            }
            // The logged size is the body length plus the 8-byte frame head read before it (2
            // marker, 2 type, 1 status, 1 length, 2 sequence bytes); the other readers log the
            // same way.
            AppLogger.logFatal("KT1", frameHead.getSequence() + 8);
            // Goes through the multi-frame join, so a split table is dispatched once as one box
            // when its last part arrives.
            dispatchMultiFrame(resBean);
        } catch (IOException e) {
            throw e;
        }
    }


    /**
     * 读取期权登录响应
     */
    private void readLoginResponse(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // Reads a fixed 128-byte body in this order: int, 64-byte text, one unsigned byte, int,
        // four bytes, int, byte, int and 42 reserved bytes; the sequence field is not consulted
        // for its length.
        try {
            LoginResBean resBean = new LoginResBean();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            resBean.setFlag(AppUtils.readInt(inputStream));      // 时间
            // The 64 bytes are decoded as text and stored as the message that the log line below
            // prints.
            byte[] transientSessionKey = AppUtils.readBytes(inputStream, 64);
            resBean.setMsg(AppUtils.decodeText(transientSessionKey));// SessionKey
            // InputStream.read returns 0..255, or -1 at end of stream, unlike the signed
            // AppUtils.readByte used for the following flag bytes.
            resBean.setBySendHeartInterval(inputStream.read());       // 用户状态
            resBean.setOptionCodeUpdateTime(AppUtils.readInt(inputStream));      // 连接状态
            resBean.setByPopOtherLoginMsg(AppUtils.readByte(inputStream));
            resBean.setByVerify(AppUtils.readByte(inputStream));
            resBean.setByDisplayChargingEntrance(AppUtils.readByte(inputStream));
            resBean.setByRight(AppUtils.readByte(inputStream));
            resBean.setAccountEndDate(AppUtils.readInt(inputStream));
            resBean.setByIsConnConfigCenter(AppUtils.readByte(inputStream));
            resBean.setByAllSwitch(AppUtils.readInt(inputStream));
            // A failure to skip the reserved tail is ignored, so the response is still dispatched.
            try {
                int uselessCount = 42;// 保留字节长度
                AppUtils.skipBytes(uselessCount, true, inputStream, true);
            } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            }
            AppLogger.logFrame("Quote", "期权行情登录帧返回：Result:" + resBean.getFlag() + ",  Message:"
                    + resBean.getMsg());
            AppLogger.logFatal("LQ1", frameHead.getSequence() + 8);
            // Set only after every field has been read, so a read failure leaves it unchanged.
            loggedIn = true;
            // Sent straight to dispatchParcelable without the multi-frame join; the sub frame
            // head's total is not considered.
            dispatchParcelable(resBean);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * The body starts with one option rule of the 164 bytes readOptionRule consumes, followed by
     * 48-byte contract code records.
     */
    private void readOptionContracts(FrameHead frameHead, SubFrameHead subFrameHead) {
        try {
            OptionContractResBeanBox resBean = new OptionContractResBeanBox();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            // Read first because it precedes the records, and its 164 bytes are subtracted from
            // the record area.
            OptionRuleBean optionRule = readOptionRule();
            resBean.setRule(optionRule);
            // 去掉OptionRule的部分再计算长度
            int length = frameHead.getSequence() - 8 - 164;
            // 17 bytes of minflag (int, int, byte, double) plus int, int, int, unsigned int, byte
            // and 14 reserved make 48; example: sequence 652 gives (652 - 8 - 164) / 48 = 10
            // codes.
            int elementLength = 4 + 4 + 1 + 8 + 4 + 4 + 4 + 4 + 1 + 14;

            for (int i = 0; i < (length / elementLength); i++) {
                OptionCodeBean bean = new OptionCodeBean();
                bean.setOption(readOptionContractMinflag());
                bean.setIItSelfMarketID(AppUtils.readInt(inputStream));
                bean.setIItSelfNameID(AppUtils.readInt(inputStream));
                bean.setExeDate(AppUtils.readInt(inputStream));
                bean.setCode(AppUtils.readUnsignedInt(inputStream));
                bean.setAdjustType(AppUtils.readByte(inputStream));
                AppUtils.readBytes(inputStream, 14); // 保留14个字节
                resBean.getCodes().add(bean);
            }
            AppLogger.logFatal("OPTC", frameHead.getSequence() + 8);
            dispatchMultiFrame(resBean);
        } catch (Exception e) {
            // Any failure, including the unchecked one from readOptionContractMinflag, drops the
            // partial box: nothing is dispatched for this frame.
            e.printStackTrace();
        }
    }

    /**
     * 读取行情服务器响应过来的帧
     *
     * @throws IOException
     * @throws LogicException
     */
    private void readFrame() throws IOException, LogicException {
        // Parses one frame: two marker bytes, then the head, an optional sub frame head and a body
        // chosen by type; frames with an unknown marker are discarded without reading further.
        try {
            // Read byte by byte so an end of stream (-1) on either byte is caught and turned into
            // a LogicException that closes the connection.
            byte[] magic = new byte[2];
            for (int i = 0; i < magic.length; i++) {
                lastReadByte = inputStream.read();
                magic[i] = (byte) lastReadByte;
                if (lastReadByte == -1) {
                    AppLogger.enqueueLog("Quote", "Connect", "期权行情读取到值为-1的字节数据，则表明socket已经被服务器断开");
                    throw new LogicException("Socket is closed by option server");
                }
            }
            // Re-reading the array yields each byte as 0..255, so a negative stored byte becomes
            // its unsigned value before the bytes are combined.
            InputStream in = new ByteArrayInputStream(magic);
            int low = in.read();
            int high = in.read();

            // First byte is the low part, second the high part: bytes 1 and 2 give 2 * 256 + 1 =
            // 513.
            long lLowval = low;
            long lHighval = high;
            long lNumvalue = ((lHighval << 8) + lLowval); // 将两个字节的数据转换成整形（高位8+低位8）
            int value = (int) lNumvalue;

            // Only this marker value starts a frame; any other pair is reported (throttled) and
            // the loop reads the next two bytes, so resynchronising moves two bytes at a time.
            if (value == 27706) {
                FrameHead frameHead = readFrameHead(value);
                SubFrameHead subFrameHead = null;
                ExtraSubFrameHead extraSubFrameHead;

                // Decides which head follows the frame head: the listed types carry the 8-byte sub
                // frame head, 17053 carries the 32-byte extended head, and all others, such as
                // heartbeat and dynamic frames, carry none and leave subFrameHead null.
                switch (frameHead.getType()) {
                    case 16899:
                    case 16907:
                    case 16908:
                    case 16958:
                    case 16965:
                    case 16966:
                    case 17178:
                    case 28674:
                    case 28675:
                    case 28677:
                    case 28691:
                    case 28692:
                    case 28694:
                    case 28696:
                    case 28697:
                    case 28698:
                    case 28699:
                    case 28703:
                    case 28704:
                    case 28705:
                    case 32773:
                    case 33362:
                    case 33368:
                    case 36867:
                    case 36871:
                        // Read here, before dispatch, so every body reader starts right after the
                        // sub frame head and subtracts its 8 bytes from sequence.
                        subFrameHead = readSubFrameHead();
                        extraSubFrameHead = null;
                        break;
                    // 扩展帧头的帧
                    case 17053:
                        // Type 17053 is parsed only through readExtraEntity below, with this
                        // extended head in place of a sub frame head.
                        extraSubFrameHead = readExtraSubFrameHead();
                        break;
                    default:
                        extraSubFrameHead = null;
                        break;
                }
                if (frameHead.getType() == 17053) {
                    readExtraEntity(frameHead, extraSubFrameHead);
                } else {
                    dispatchFrame(frameHead, subFrameHead);
                }
            } else {
                long now = System.currentTimeMillis();    // 取一下当前的时间
                // Example: bad data at 0 s is reported, at 30 s is silent, at 41 s is reported
                // again; a zero stamp always reports.
                if (lastBadDataTime == 0 || now - lastBadDataTime >= 40000) { // 40秒内只回调一次错误数据
                    lastBadDataTime = now;
                    AppLogger.enqueueLog("Quote", "Other", "期权行情Socket接收到错误数据");
                    Bundle bundle = new Bundle();
                    bundle.putInt("messgefrom", 3);
                    // Reports the same status change with the same arguments that the heartbeat
                    // thread sends when too few replies arrive.
                    QuoteConnectionMonitor.onNetworkStatusChanged(1, 2, bundle);
                }
            }
        } catch (SocketTimeoutException e) {
            // Timeouts and other I/O errors go back to run unchanged; a LogicException closes the
            // connection first; a NullPointerException, such as a stream nulled by close on
            // another thread, abandons the frame quietly and run checks the socket again.
            throw e;
        } catch (LogicException e) {
            close();
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (NullPointerException e) {
        }
    }

    /**
     * 读取帧头
     *
     * @param value 帧头标识
     * @return FrameHead
     * @throws IOException
     */
    private FrameHead readFrameHead(int value) throws IOException {
        // Reads the six bytes after the marker: type (2), status (1), length (1) and sequence (2);
        // the sequence is what every reader uses as the body length.
        try {
            FrameHead frameHead = new FrameHead();
            frameHead.setMagic(value);
            // The type alone selects the head and reader in readFrame and dispatchFrame.
            frameHead.setType(AppUtils.readShort(inputStream));
            frameHead.setStatus(inputStream.read());
            frameHead.setLength(inputStream.read());
            // Includes the sub frame head when one is present, which is why readers subtract 8
            // from it.
            frameHead.setSequence(AppUtils.readShort(inputStream));
            return frameHead;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 读取期权市场规则列表
     *
     * @param frameHead
     * @param subFrameHead void
     */
    private void readOptionMarket(FrameHead frameHead, SubFrameHead subFrameHead) {
        // The body after the sub frame head is a run of 164-byte option rules; the count is
        // (sequence - 8) / 164.
        try {
            OptionMarketResBeanBox resBean = new OptionMarketResBeanBox();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            byte[] buffer = new byte[frameHead.getSequence()];

            int singleOptionRuleByteSize = 164;
            // Example: sequence 500 gives 492 / 164 = 3 rules; a leftover below 164 bytes is not
            // read here.
            for (int i = 0; i < ((frameHead.getSequence() - 8) / (singleOptionRuleByteSize)); i++) {

                OptionRuleBean optionRule = readOptionRule();
                resBean.getRules().add(optionRule);
            }
            AppLogger.logFatal("OPTM", frameHead.getSequence() + 8);
            dispatchMultiFrame(resBean);
        } catch (Exception e) {
        }
    }

    /**
     * 读取期权系列表
     *
     * @param frameHead
     * @param subFrameHead
     */
    private void readOptionRecordCommon(FrameHead frameHead, SubFrameHead subFrameHead) {
        // The body after the sub frame head is a run of 545-byte records read by readOptionRecord.
        try {
            OptionRecordCommonResBox resBean = new OptionRecordCommonResBox();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);

            // Body bytes after the 8-byte sub frame head.
            int byteSize = frameHead.getSequence() - 8;
            // 期权系列表下行帧
            OptionRecordResBean resData;
            // 单条期权系列记录的字节数
            int singleItemByteSize = 545;
            // Example: sequence 1098 gives 1090 / 545 = 2 records.
            int count = byteSize / singleItemByteSize;
            for (int i = 0; i < count; i++) {
                resData = readOptionRecord();
                resBean.getRecords().add(resData);
            }
            AppLogger.logFatal("OPTRED", frameHead.getSequence() + 8);
            dispatchMultiFrame(resBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads exactly 164 bytes: two ints, two 16-byte names, five ints, a float, two ints with 4
     * reserved bytes between and after, an int, a 32-byte name, an int, a float, a byte, an
     * unsigned int, a byte, a double and 22 reserved bytes.
     */
    private OptionRuleBean readOptionRule() throws IOException {
        OptionRuleBean rule = new OptionRuleBean();
        // Each field is read in wire order; moving or dropping a read shifts every later field and
        // every later rule in the frame.
        rule.setMarketID(AppUtils.readInt(inputStream));    // 市场
        rule.setNameID(AppUtils.readInt(inputStream));        // 品种
        rule.setShowTab1Name(AppUtils.decodeString(AppUtils.readBytes(inputStream, 16))); // Tab1名
        rule.setShowTab2Name(AppUtils.decodeString(AppUtils.readBytes(inputStream, 16))); // Tab2名
        rule.setExeMode(AppUtils.readInt(inputStream));        // 行权方式
        rule.setPricingMode(AppUtils.readInt(inputStream));    // 期权定价模式
        rule.setVarDecimal(AppUtils.readInt(inputStream));    // 变化小数点位
        rule.setLimitDefine(AppUtils.readInt(inputStream));    // 涨跌幅类型
        rule.setDecimal(AppUtils.readInt(inputStream));        // 小数点位
        rule.setChangePrice(AppUtils.readFloat(inputStream));    // 最小变动价
        rule.setTradeVol(AppUtils.readInt(inputStream));        // 最小成交量
        rule.setOrderLimit(AppUtils.readInt(inputStream));    // 限价单最大报单量
        AppUtils.readBytes(inputStream, 4);                        // 保留4个字节
        rule.setLastTradeDate(AppUtils.readInt(inputStream));   // 最后交易日
        AppUtils.readBytes(inputStream, 4);                        // 保留4个字节
        rule.setExeDate(AppUtils.readInt(inputStream));        // 行权日
        rule.setFormatName(AppUtils.decodeString(AppUtils.readBytes(inputStream, 32))); // 小品种名称显示用
        rule.setExeStartDate(AppUtils.readInt(inputStream));    // 起始执行日
        rule.setExeRatio(AppUtils.readFloat(inputStream));        // 执行比率
        rule.setAdjustType(AppUtils.readByte(inputStream));    // 调整类型
        rule.setUnit(AppUtils.readUnsignedInt(inputStream));            // 单位
        rule.setByOptionMarketID(AppUtils.readByte(inputStream));// 标的期权市场
        rule.setDbInterestRate(AppUtils.readDouble(inputStream)); // 利率
        // These 22 reserved bytes bring the rule to 164, the size readOptionMarket and
        // readOptionContracts divide or subtract by.
        AppUtils.readBytes(inputStream, 22);                        // 保留22个字节

        // Since && binds tighter than ||, the first branch runs for market 0 with name 51548, or
        // for that Tab1 name; the second for market 1 with name 28847, or its Tab1 name. The
        // prefix is added only to non-empty names lacking it, so "ABC" becomes "上证ABC" while
        // "上证ABC" is left alone.
        if (rule.getMarketID() == 0 && rule.getNameID() == 51548 || !TextUtils.isEmpty(rule.getShowTab1Name()) && "上证300ETF".equals(rule.getShowTab1Name())) {
            if (!TextUtils.isEmpty(rule.getShowTab2Name()) && !rule.getShowTab2Name().startsWith("上证")) {
                rule.setShowTab2Name("上证" + rule.getShowTab2Name());
            }
            if (!TextUtils.isEmpty(rule.getFormatName()) && !rule.getFormatName().startsWith("上证")) {
                rule.setFormatName("上证" + rule.getFormatName());
            }
        } else if (rule.getMarketID() == 1 && rule.getNameID() == 28847 || !TextUtils.isEmpty(rule.getShowTab1Name()) && "深证300ETF".equals(rule.getShowTab1Name())) {
            if (!TextUtils.isEmpty(rule.getShowTab2Name()) && !rule.getShowTab2Name().startsWith("深证")) {
                rule.setShowTab2Name("深证" + rule.getShowTab2Name());
            }
            if (!TextUtils.isEmpty(rule.getFormatName()) && !rule.getFormatName().startsWith("深证")) {
                rule.setFormatName("深证" + rule.getFormatName());
            }
        }

        return rule;
    }

    /**
     * 读取子帧头
     *
     * @return SubFrameHead
     * @throws IOException
     */
    private SubFrameHead readSubFrameHead() throws IOException {
        // Reads four shorts, 8 bytes: serial, sub type, total and index; dispatchMultiFrame keys
        // its join on the serial and uses total as the number of parts.
        try {
            SubFrameHead subFrameHead = new SubFrameHead();
            // The serial ties the parts of one split response together in the multi-frame cache.
            subFrameHead.setSerial(AppUtils.readShort(inputStream));
            subFrameHead.setSubType(AppUtils.readShort(inputStream));
            subFrameHead.setTotal(AppUtils.readShort(inputStream));
            subFrameHead.setIndex(AppUtils.readShort(inputStream));
            return subFrameHead;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 向服务器发送心跳请求
     *
     * @throws IOException
     */
    private synchronized void sendHeartbeat() throws IOException {
        try {
            long time = System.currentTimeMillis(); // 记录上一次打印心跳日志的时间
            if (time - lastHeartbeatTime >= 30 * 1000) {
                lastHeartbeatTime = time;
                AppLogger.enqueueLog("Quote", "Connect", "发送期权行情心跳请求帧");
            }
            // The heartbeat bean set in the constructor is re-encoded for each beat.
            outputStream.write(MarketPacketEncoder.encodeHeartBeatReq(AppConstants.optionHeartbeatInfo));
            outputStream.flush();
            AppLogger.logError("HQ1", 8);
        } catch (IOException e) {
            throw e;
        } catch (NullPointerException e) {
        }
    }

    /**
     * 读取历史分时数据
     *
     * @param frameHead
     * @param subFrameHead
     */
    private void readTLineHistory(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body after the sub frame head is a 64-byte header (23 bytes of fields plus 41 bytes
        // of text) followed by 21-byte points.
        try {
            TLineHistoryResBeanBox returnTLineHisForChartBox = new TLineHistoryResBeanBox();
            returnTLineHisForChartBox.setFrameHead(frameHead);
            returnTLineHisForChartBox.setSubFrameHead(subFrameHead);

            // Header fields: unsigned int, one byte, short, int and three floats, 23 bytes in all.
            returnTLineHisForChartBox.setSequence(AppUtils.readUnsignedInt(inputStream));
            returnTLineHisForChartBox.setPeriodType(inputStream.read());
            returnTLineHisForChartBox.setAdjustType(AppUtils.readShort(inputStream));
            returnTLineHisForChartBox.setPointCount(AppUtils.readInt(inputStream));
            returnTLineHisForChartBox.setBasePrice(AppUtils.readFloat(inputStream));
            returnTLineHisForChartBox.setMaxPrice(AppUtils.readFloat(inputStream));
            returnTLineHisForChartBox.setMinPrice(AppUtils.readFloat(inputStream));

            int uselessLength = 41;// 保留字节长度
            // These 41 bytes are decoded as text and stored as the stock code, completing the
            // 64-byte header.
            byte[] timeZone = AppUtils.readBytes(inputStream, uselessLength);
            returnTLineHisForChartBox.setStockCode(AppUtils.decodeString(timeZone));
            // Each point is an int, three floats, a byte and a float, 21 bytes; example: sequence
            // 282 gives (282 - 72) / 21 = 10 points.
            int length = (frameHead.getSequence() - 8 - 64) / 21;

            for (int i = 0; i < length; i++) {
                TLineHistoryItemBean itemBean = new TLineHistoryItemBean();
                itemBean.setTime(AppUtils.readInt(inputStream));
                itemBean.setPrice(AppUtils.readFloat(inputStream));
                itemBean.setAvPrice(AppUtils.readFloat(inputStream));
                itemBean.setVolume(AppUtils.readFloat(inputStream));
                itemBean.setActivity(inputStream.read());
                TLineHistoryBean lineBean = new TLineHistoryBean();
                // The last float is stored as the history bean's ratio and copied into the item's
                // open interest.
                lineBean.setRatio(AppUtils.readFloat(inputStream));
                itemBean.setOpi(lineBean.getRatio());
                lineBean.setItem(itemBean);
                returnTLineHisForChartBox.getItems().add(lineBean);
            }
            AppLogger.logFatal("T1", frameHead.getSequence() + 8);
            dispatchMultiFrame(returnTLineHisForChartBox);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Read loop for the connection; every parsed frame is dispatched from this thread, and a
     * failure either ends the loop through close or is logged and reading continues.
     */
    @Override
    public void run() {
        while (isRunning) {
            try {
                // Reads time out after 5 s so the loop can notice isRunning going false even when
                // no data arrives. The socket is read once: close() on another thread may clear the
                // field after the isRunning check, and the loop then ends.
                Socket s = socket;
                if (s == null) {
                    break;
                }
                // Set on every pass because the socket may be replaced by a later instance; the
                // read timeout is caught below and the loop tries again.
                s.setSoTimeout(5000);
                readFrame();
            } catch (SocketTimeoutException e) {
                // 读超时不处理，心跳由心跳线程发送
            } catch (SocketException e) {
                close();
                // This is the message java.net gives when a locally closed socket is read, so it
                // is logged as an intentional close and no error reaches the handler.
                if ("Socket closed".equals(e.getMessage())) {
                    AppLogger.logException("OptionContractSocket主动关闭，忽略此抛出异常", e, true);
                } else {
                    AppLogger.logException("OptionContractSocket.run() Error!", e, true);
                    // Any other socket error is forwarded to the handler as a LogicException with
                    // messageType 2 after the connection is closed.
                    dispatchSerializable(new LogicException(e.getMessage()));
                }
            } catch (IOException e) {
                // Other I/O errors are only logged; the loop keeps reading the same stream.
                AppLogger.logException("OptionContractSocket.run() Error!", e, true);
            } catch (LogicException e) {
                close();
                dispatchSerializable(e);
            }
        }
        // 线程退出时关闭socket
        if (!isRunning) {
            // Run when the loop ended because isRunning went false; closeSocket does nothing if
            // close already cleared the socket.
            try {
                closeSocket();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 关闭行情socket连接
     */
    public void close() {
        // Locks the class object, the same monitor getInstance holds, so a new instance cannot be
        // built halfway through teardown.
        synchronized (OptionQuoteSocket.class) {
            // The writer is stopped first so no queued frame is written while the socket closes.
            if (writerThread != null) {
                writerThread.stopWriter();
                writerThread = null;
            }
            // Called from the heartbeat thread itself after missed replies; stopHeartbeat only
            // sets a flag, so that thread leaves its loop after the current pass.
            heartbeatThread.stopHeartbeat();
            isRunning = false;
            try {
                closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared last, after the socket is closed, so the next getInstance opens a new
            // connection.
            instance = null;
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 分发解析后的数据包
     *
     * @param response
     */
    private void dispatchParcelable(Parcelable response) {
        // Ex-rights responses skip the message bundle and go straight to postResponse.
        if (response instanceof StockExRightsResBean) {  // 直接交给MarketRequestHandler
            mMarketRequestHandler.postResponse(response);
            return;
        }

        // K line boxes also skip the bundle; the handler gets the sub frame head's serial so it
        // can match the response to its request.
        if (response instanceof KLineResBeanBox) {
            mMarketRequestHandler.handleKLineResponse(response, ((KLineResBeanBox) response).getSubFrameHead().getSerial());
            return;
        }

        // 发送其他行情帧相关内容，由MarketRequestHandler处理
        Bundle bundle = new Bundle();
        // All other responses travel in a Message with messageType 1; errors use 2 and dynamic
        // batches use 3, all flagged with isOptionRequest 1.
        bundle.putParcelable("response", response);
        bundle.putInt("messageType", 1);
        bundle.putInt("isOptionRequest", 1);
        Message message = mMarketRequestHandler.obtainMessage();
        message.setData(bundle);
        mMarketRequestHandler.sendMessage(message);
    }

    /**
     * 处理异常
     *
     * @param exception
     */
    private void dispatchSerializable(Serializable exception) {
        // Carries an exception to the handler as messageType 2; both the read loop and the
        // heartbeat thread use it.
        Bundle bundle = new Bundle();
        bundle.putInt("isOptionRequest", 1);
        bundle.putSerializable("response", exception);
        bundle.putInt("messageType", 2);
        Message message = mMarketRequestHandler.obtainMessage();
        message.setData(bundle);
        mMarketRequestHandler.sendMessage(message);
    }

    /**
     * 构造方法私有化，通过单例方法获取
     */
    public static synchronized OptionQuoteSocket getInstance(MarketRequestHandler handler) throws Exception {
        // Static synchronized, so it shares the class monitor with close.
        try {
            // The handler is used only when an instance is built; later calls get the existing
            // instance, still bound to the first handler.
            if (instance == null) {
                instance = new OptionQuoteSocket(handler);
            }
        } catch (Exception e) {
            throw e;
        }
        return instance;
    }

    /**
     * Read on every heartbeat cycle, so a change applies from the next sleep; at 2 s, 11 missed
     * cycles take about 22 s and the 30-cycle grace period about 60 s.
     */
    public static int heartbeatIntervalSec = 2;

    /**
     * 读取期权系列合约名称
     */
    private void readOptionRecordContractName(FrameHead frameHead, SubFrameHead subFrameHead) {
        // The body after the sub frame head is a short and a byte (3 bytes), then either 545-byte
        // name records or 32-byte full names, chosen by that byte; any other value reads nothing
        // more.
        try {
            OptionRecordContractNameResBox resBean = new OptionRecordContractNameResBox();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            //合约ID
            int contractValueDate = AppUtils.readShort(inputStream);
            // The short is stored as the box's market id.
            resBean.setMarketId(contractValueDate);
            //数据类型：0:ContractName 1：OptionRecordName
            byte dataType = AppUtils.readByte(inputStream);
            // 1 selects 545-byte records read by readOptionRecordName, 0 selects 32-byte names.
            resBean.setFlag(dataType);
            // Only its length, equal to sequence, is used below as the body size.
            byte[] headElements = new byte[frameHead.getSequence()];

            // Example: flag 1 with sequence 1101 gives (1101 - 11) / 545 = 2 records.
            if (dataType == 1) {
                int onLadeSeriesLength = headElements.length - 8 - 3;
                int count = onLadeSeriesLength / 545;
                for (int i = 0; i < count; i++) {
                    //期权系列表下行帧
                    OptionRecordNameResBean resData = readOptionRecordName();
                    resBean.getNames().add(resData);
                }
            } else if (dataType == 0) {
                // Example: flag 0 with sequence 75 gives (75 - 11) / 32 = 2 names.
                int contractSetsLength = headElements.length - 8 - 3;
                int count = contractSetsLength / 32;
                for (int i = 0; i < count; i++) {
                    OptionContractFullNameBean resData = new OptionContractFullNameBean();
                    byte[] name = AppUtils.readBytes(inputStream, 32);
                    resData.setFullName(AppUtils.decodeString(name));
                    resBean.getFullNames().add(resData);
                }
            }

            // Logged under the same tag as the record table frames.
            AppLogger.logFatal("OPTRED", frameHead.getSequence() + 8);
            dispatchMultiFrame(resBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 心跳线程
    // 1、每隔heartbeatIntervalSec秒向服务器发送心跳包；
    // 2、每10次心跳统计一次应答个数，超过6次判定为网络正常；
    // 3、连续11次未收到服务器应答，断开连接（调用close）
    private class HeartbeatThread extends Thread {
        /**
         * Separate from the outer isRunning: stopHeartbeat ends this thread while close ends the
         * read loop.
         */
        private boolean isRunning = true;
        /**
         * Beats since the last status report; reset every 10 beats.
         */
        private int heartbeatCount = 0;
        /**
         * Replies counted by setForeground(true) since the last status report.
         */
        private int ackCount = 0;
        /**
         * Consecutive beats without a reply after the grace period; 11 closes the connection.
         */
        private int noAckCount = 0;
        /**
         * Grace period in beats: while above 0, missing replies are not counted and low reply
         * counts are not reported.
         */
        private int waittingCount = 30;

        /**
         * Each pass clears the reply flag, sends a beat, sleeps one interval and then checks
         * whether a reply arrived meanwhile.
         */
        public void run() {
            while (isRunning) {
                try {
                    // Clears the static reply flag before sending; only a heartbeat reply in
                    // dispatchFrame sets it again, and clearing does not change ackCount.
                    setForeground(false);
                    synchronized (new byte[0]) {
                        // Once closeSocket has nulled the stream the thread returns at once,
                        // without the counters being reset.
                        if (outputStream != null) {
                            try {
                                sendHeartbeat();
                            } catch (IOException e) {
                                // A failed send is only logged; the missing reply is then counted
                                // on this pass like any other.
                                AppLogger.logException("OptionContractSocket heartbeat Error!", e, true);
                            }
                        } else {
                            return;
                        }
                    }
                    // heartbeatIntervalSec is read every pass, so the interval follows the static
                    // field.
                    int time = heartbeatIntervalSec * 1000;
                    Thread.sleep(time);
                    heartbeatCount++;
                    // Counts down one per beat and stops at 0.
                    if (waittingCount > 0) {
                        waittingCount--;
                    }
                    // A reply during the interval, or a beat still in the grace period, resets the
                    // miss streak to 0.
                    if (!inForeground && waittingCount <= 0) {  // 等待期结束后才统计应答丢失
                        noAckCount++;
                    } else {
                        noAckCount = 0;
                    }
                    // Example: with the grace period over and no replies, the 11th pass reaches
                    // 11, sends a LogicException to the handler and closes; isRunning prevents
                    // this after stopHeartbeat.
                    if (noAckCount >= 11 && isRunning) { // 连续11次没有收到期权心跳应答
                        AppLogger.enqueueLog("Quote", "Other",
                                "连续11次未接收到心跳应答，断开OptionContractSocket连接");
                        dispatchSerializable(new LogicException("Heart isn't received from option server"));
                        // close calls stopHeartbeat, so this loop ends on its next check.
                        OptionQuoteSocket.this.close();
                        noAckCount = 0; // 清零
                    } else if (heartbeatCount >= 10) {
                        // Counters are reset only inside this check, so after stopHeartbeat they
                        // stay as they are.
                        if (isRunning) {
                            AppLogger.enqueueLog("Quote", "Other", "OptionContractSocket:10次心跳请求接收到心跳应答个数" + (QuoteConnectionMonitor.bgStatsEnabled ? "[前台]" : "[后台]")+ "：" + ackCount);
                            // Example: 6 replies in 10 beats reports status 2, 7 reports status 1;
                            // during the grace period status 1 is always reported.
                            if (ackCount <= 6 && waittingCount <= 0) {
                                Bundle data = new Bundle();
                                data.putInt("messgefrom", 3); // 3为期权
                                QuoteConnectionMonitor.onNetworkStatusChanged(1, 2, data);
                            } else {
                                Bundle data = new Bundle();
                                data.putInt("messgefrom", 3); // 3为期权
                                QuoteConnectionMonitor.onNetworkStatusChanged(1, 1, data);
                            }
                            // A new 10-beat window starts for the next report.
                            heartbeatCount = 0;
                            ackCount = 0;
                        }
                    }
                } catch (InterruptedException e) {

                }
            }
        }

        /**
         * Sets the flag without interrupting, so the thread may still finish its current sleep
         * before leaving.
         */
        public void stopHeartbeat() {
            isRunning = false;
            heartbeatCount = 0;
            ackCount = 0;
            noAckCount = 0;
        }
    }

    /**
     * Static, so it is shared by all instances and a new connection starts with the last value; it
     * means a heartbeat reply was seen during the current cycle.
     */
    private static boolean inForeground = false;

    /**
     * Called with false by the heartbeat thread before each beat and with true when a heartbeat
     * reply frame arrives.
     */
    public void setForeground(boolean isf) {
        inForeground = isf;
        // Only a true value counts a reply, so the false call at each beat never changes ackCount.
        if (isf) {
            if (heartbeatThread != null) {
                // 收到心跳应答，应答数+1
                heartbeatThread.ackCount++;
            }
        }
    }

    private ExtraSubFrameHead readExtraSubFrameHead() throws IOException {
        try {
            // Reads 32 bytes: five shorts, one byte, an unsigned int and 17 raw bytes;
            // readExtraEntity and readKLine rely on this size.
            ExtraSubFrameHead extraHead = new ExtraSubFrameHead();
            extraHead.setSerial(AppUtils.readShort(inputStream));
            extraHead.setSubType(AppUtils.readShort(inputStream));
            extraHead.setExtraInt(AppUtils.readShort(inputStream));
            extraHead.setTotal(AppUtils.readShort(inputStream));
            extraHead.setIndex(AppUtils.readShort(inputStream));
            extraHead.setExtraByte(AppUtils.readByte(inputStream));
            extraHead.setExtraLong(AppUtils.readUnsignedInt(inputStream));
            // The 17 raw bytes are kept as they are, not decoded.
            byte[] instition = AppUtils.readBytes(inputStream, 17);
            extraHead.setExtraBytes(instition);
            return extraHead;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * An IOException is rethrown unchecked, so the caller's loop stops instead of reading the next
     * fields from wherever the stream stopped.
     */
    private OptionContractMinflagBean readOptionContractMinflag() {
        // Reads 17 bytes: market int, name int, a flag byte and a double strike price, in that
        // order.
        OptionContractMinflagBean optionMinflag = new OptionContractMinflagBean();
        try {
            ContractMinflagNewBean contract = new ContractMinflagNewBean();
            contract.setMarketID(AppUtils.readInt(inputStream));
            contract.setNameID(AppUtils.readInt(inputStream));
            optionMinflag.setContract(contract);
            // Uses DataInputStream.readByte, which throws EOFException at the end of the stream
            // instead of returning -1.
            optionMinflag.setCPFlag(inputStream.readByte());
            optionMinflag.setStrikePrice(AppUtils.readDouble(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return optionMinflag;
    }

    /**
     * 读取分时数据
     *
     * @param frameHead
     * @param subFrameHead
     * @throws IOException
     */
    private void readTLine(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body after the sub frame head is a run of 21-byte records: an int time, four floats
        // and one unsigned byte.
        try {
            TLineResBeanBox tLineBox = new TLineResBeanBox();
            tLineBox.setFrameHead(frameHead);
            tLineBox.setSubFrameHead(subFrameHead);
            // Example: sequence 218 gives 210 / 21 = 10 points.
            int lineNum = (frameHead.getSequence() - 8) / 21;
            for (int i = 0; i < lineNum; i++) {
                TLineBean lineBean = new TLineBean();
                lineBean.setTime(AppUtils.readInt(inputStream));
                lineBean.setPrice(AppUtils.readFloat(inputStream));
                lineBean.setAvPrice(AppUtils.readFloat(inputStream));
                lineBean.setVolume(AppUtils.readFloat(inputStream));
                lineBean.setOpi(AppUtils.readFloat(inputStream));
                lineBean.setActivity(inputStream.read());
                tLineBox.getLines().add(lineBean);
            }
            AppLogger.logFatal("T1", frameHead.getSequence() + 8);
            dispatchMultiFrame(tLineBox);
        } catch (IOException e) {
            throw e;
        }

    }

    /**
     * 读取K线数据
     *
     * @param frameHead
     * @param subFrameHead
     * @throws IOException
     */
    private void readKLine(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // Reads a 32-byte K line header after the head, then fixed-size bars; kLineFlag decides
        // whether each bar has 36 or 37 bytes.
        try {
            KLineResBeanBox kLineBox = new KLineResBeanBox();
            kLineBox.setFrameHead(frameHead);
            kLineBox.setSubFrameHead(subFrameHead);
            // Header: int, byte, short, byte, three ints, two bytes and 10 skipped bytes, 32 in
            // all.
            int varietyId = AppUtils.readInt(inputStream);
            int kLineType = inputStream.read();
            int entityNum = AppUtils.readShort(inputStream);
            int kLineFlag = inputStream.read();
            int topPrice = AppUtils.readInt(inputStream);
            int limitedPrice = AppUtils.readInt(inputStream);
            int changePercent = AppUtils.readInt(inputStream);
            int signal = inputStream.read();
            int timeCycle = inputStream.read();
            AppUtils.skipBytes(10, true, inputStream, true);
            int entitySize;
            // Night-session bars carry one extra byte, so the record grows from 36 to 37 bytes.
            if (KLineCalculator.isNightSession(kLineFlag)) {
                entitySize = 4 + 4 * 8 + 1;
            } else {
                entitySize = 4 + 4 * 8;
            }
            // Subtracts 32 for the extended sub frame head read by readExtraSubFrameHead and 32
            // for the header above; example: night flag with sequence 434 gives 370 / 37 = 10
            // bars.
            int entityTotal = (frameHead.getSequence() - 32 - 32) / entitySize;
            for (int i = 0; i < entityTotal; i++) {
                KLineBean klineBean = new KLineBean();
                klineBean.setTime(AppUtils.readInt(inputStream));
                klineBean.setOpen(AppUtils.readFloat(inputStream));
                klineBean.setHigh(AppUtils.readFloat(inputStream));
                klineBean.setLow(AppUtils.readFloat(inputStream));
                klineBean.setClose(AppUtils.readFloat(inputStream));
                klineBean.setVolume(AppUtils.readFloat(inputStream));
                klineBean.setScale(AppUtils.readFloat(inputStream));
                klineBean.setOpI(AppUtils.readFloat(inputStream));
                klineBean.setAvPrice(AppUtils.readFloat(inputStream));
                // Only 37-byte bars have this trailing byte, stored as the has-news flag.
                if (entitySize == 37) { // 37字节长度的K线
                    int kLineTimeUnit = inputStream.read();
                    klineBean.setByHaveNews(kLineTimeUnit);
                }
                // Display time and custom cycle start both begin equal to the bar time.
                klineBean.setShowTime(klineBean.getTime());
                klineBean.setCustomCycleBeginTime(klineBean.getTime());
                kLineBox.getKlines().add(klineBean);
            }

            // The log tag follows the sub type: 0 uses K1, others KSTART1, the same tags
            // sendRequest logs for the two K line request kinds.
            if (subFrameHead.getSubType() == 0) {
                AppLogger.logFatal("K1", frameHead.getSequence() + 8);
            } else {
                AppLogger.logFatal("KSTART1", frameHead.getSequence() + 8);
            }

            dispatchMultiFrame(kLineBox);
        } catch (IOException e) {
            throw e;
        } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            // A failed header skip drops the box without dispatch and without rethrowing.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so only one writer thread is started even with concurrent callers; each request
     * type maps to one encoder and one log tag.
     */
    public synchronized void sendRequest(final Parcelable data) throws IOException {
        // A bean of any other type leaves buffer null; LinkedBlockingQueue.add rejects null with a
        // NullPointerException, which is swallowed below, so nothing is sent.
        try {
            byte[] buffer = null;
            if (data instanceof LoginReqBean) {
                buffer = MarketPacketEncoder.encodeLoginReq((LoginReqBean) data);
                AppLogger.logError("CS1", buffer.length);
            } else if (data instanceof TLineReqBean) {
                buffer = MarketPacketEncoder.encodeTLineReq((TLineReqBean) data);
                AppLogger.logError("T1", buffer.length);
            } else if (data instanceof TLineHistoryReqBean) {
                buffer = MarketPacketEncoder.encodeTLineHistoryReq((TLineHistoryReqBean) data);
                AppLogger.logError("TH1", buffer.length);
            } else if (data instanceof KLineReqBean) {
                buffer = MarketPacketEncoder.encodeKLineReq((KLineReqBean) data);
                AppLogger.logError("K1", buffer.length);
            } else if (data instanceof KLineStartEndTimeReqBean) {
                buffer = MarketPacketEncoder.encodeKLineStartEndTimeReq((KLineStartEndTimeReqBean) data);
                AppLogger.logError("KSTART1", buffer.length);
            } else if (data instanceof KLineTradingTimeReqBean) {
                buffer = MarketPacketEncoder.encodeKLineTradingTimeReq((KLineTradingTimeReqBean) data);
                AppLogger.logError("KT1", buffer.length);
            } else if (data instanceof DetailedTransactionReqBean) {
                buffer = MarketPacketEncoder.encodeDetailedTransactionReq((DetailedTransactionReqBean) data);
                AppLogger.logError("DT1", buffer.length);
            } else if (data instanceof OptionMarketReqBean) {
                buffer = MarketPacketEncoder.encodeOptionMarketReq((OptionMarketReqBean) data);
                AppLogger.logError("OPTM", buffer.length);
            } else if (data instanceof OptionContractReqBean) {
                buffer = MarketPacketEncoder.encodeOptionContractReq((OptionContractReqBean) data);
                AppLogger.logError("OPTC", buffer.length);
            } else if (data instanceof OptionRecordCommonReqBean) {
                buffer = MarketPacketEncoder.encodeOptionRecordCommonReq((OptionRecordCommonReqBean) data);
                AppLogger.logError("OPTRED", buffer.length);
            } else if (data instanceof OptionRecordContractNameReqBean) {
                buffer = MarketPacketEncoder.encodeOptionRecordContractNameReq((OptionRecordContractNameReqBean) data);
                AppLogger.logError("OPTRED", buffer.length);
            } else if (data instanceof OptionDataReqBean) {
                buffer = MarketPacketEncoder.encodeOptionDataReq((OptionDataReqBean) data);
                AppLogger.logError("OPTDATA", buffer.length);
            }
            // Guards against a null queue; the field is already set at construction.
            if (sendQueue == null) {
                sendQueue = new LinkedBlockingQueue<byte[]>();
            }
            // Queued rather than written here, so the caller never blocks on the socket.
            sendQueue.add(buffer);
            // A writer is started lazily on the first request and again after close stopped the
            // previous one.
            if (writerThread == null || !writerThread.isWriterRunning()) {
                writerThread = null;
                writerThread = new WriterThread();
                writerThread.start();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Single consumer of sendQueue; it writes each frame whole and flushes, so frames from
     * different callers are not interleaved.
     */
    private class WriterThread extends Thread {
        private boolean isRunning = true;

        /**
         * The interrupt wakes a blocked take; the flag then ends the loop, because catching
         * InterruptedException clears the thread's interrupt status.
         */
        public void stopWriter() {
            isRunning = false;
            interrupt();
        }

        public boolean isWriterRunning() {
            return isRunning;
        }

        /**
         * Loops until stopped; a failed write only loses that frame and the loop continues.
         */
        public void run() {
            while (isRunning && !isInterrupted()) {
                try {
                    // Blocks until a frame is queued or the thread is interrupted.
                    byte[] buf = sendQueue.take();
                    // Frames taken after the stream is cleared are dropped, not queued again. The
                    // stream is read once: close() on another thread may clear the field meanwhile.
                    DataOutputStream out = outputStream;
                    if (out != null && isRunning) {
                        out.write(buf);
                        out.flush();
                    }
                } catch (InterruptedException e) {
                    // Reached when stopWriter interrupts the wait; the loop then sees isRunning
                    // false and exits.
                    e.printStackTrace();
                } catch (IOException e) {
                    // A failed write is printed and the frame is lost; there is no retry.
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 根据下行帧帧头来进行分发，以便于读取该帧数据
     */
    private void dispatchFrame(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // Routes a frame by type to its reader; each reader consumes the body so the next read
        // starts at the following marker, and types without a reader are skipped by length.
        try {
            switch (frameHead.getType()) {
                // Heartbeat replies carry no body that is read here.
                case 16640:            // 心跳响应帧
                    long now = System.currentTimeMillis();
                    if (now - lastHeartbeatRecvTime >= 30 * 1000) {
                        lastHeartbeatRecvTime = now;
                        AppLogger.enqueueLog("Quote", "Other", "接收到期权行情心跳帧");
                    }
                    AppLogger.logFatal("HQ1", frameHead.getSequence() + 8);
                    // Marks the reply for the heartbeat thread and adds one to its reply count.
                    setForeground(true);
                    break;
                case 16899:
                    // Frame 16899 carries market rules under sub type 36 and contract codes under
                    // sub type 35. Other sub types have their body skipped.
                    if (subFrameHead.getSubType() == 36) {
                        readOptionMarket(frameHead, subFrameHead);
                    } else if (subFrameHead.getSubType() == 35) {
                        readOptionContracts(frameHead, subFrameHead);
                    } else {
                        // The sub frame head is already consumed, so 8 is passed to skip only the
                        // remaining body.
                        skipUnknownFrame(frameHead, 8);
                    }
                    break;
                case 16958:        // 历史分时
                    readTLineHistory(frameHead, subFrameHead);
                    break;
                case 17053:
                    readKLine(frameHead, subFrameHead);
                    // K line, time line and trading-time frames each also tell the connection
                    // monitor and OptionManager that a response arrived.
                    notifyCancelTimeout();
                    break;
                case 28675:            // 分时
                    readTLine(frameHead, subFrameHead);
                    notifyCancelTimeout();
                    break;
                case 28696:// 登录帧
                    readLoginResponse(frameHead, subFrameHead);
                    break;
                case 32768:
                    // Dynamic frames have no sub frame head; readDynamic reads its own 4-byte
                    // header.
                    readDynamic(frameHead);
                    break;
                case 33362:
                    // Only sub type 104 is parsed; other sub types under this frame type are
                    // skipped.
                    if (subFrameHead.getSubType() == 104) {
                        readOptionRecordCommonFail(frameHead, subFrameHead);
                    } else {
                        skipUnknownFrame(frameHead, 8);
                    }
                    break;
                case 33368:
                    readOptionExpiration(frameHead, subFrameHead);
                    break;
                case 16907:
                    // Sub types 100 and 104 share the record table layout; 102 carries names.
                    if (subFrameHead.getSubType() == 100) {
                        readOptionRecordCommon(frameHead, subFrameHead);
                    } else if (subFrameHead.getSubType() == 102) {
                        readOptionRecordContractName(frameHead, subFrameHead);
                    } else if (subFrameHead.getSubType() == 104) {
                        readOptionRecordCommon(frameHead, subFrameHead);
                    } else {
                        skipUnknownFrame(frameHead, 8);
                    }
                    break;
                case 16908:
                    readOptionHistoryData(frameHead, subFrameHead);
                    break;
                case 28698:            // K线交易时段
                    readKLineTradingTime(frameHead, subFrameHead);
                    notifyCancelTimeout();
                    break;
                case 28699:            // 成交明细
                    readDetailedTransaction(frameHead, subFrameHead);
                    break;
                default:
                    // Example: an unknown type with a sub frame head and sequence 100 skips 92
                    // bytes; without a sub frame head it skips 100.
                    skipUnknownFrame(frameHead, subFrameHead != null ? 8 : 0);
                    break;
            }
        } catch (IOException e) {
            // Logged and rethrown, so the error reaches run through readFrame.
            AppLogger.logException("接收数据帧体出错", e, true);
            throw e;
        }
    }

    /**
     * 读取期权账号权限帧
     */
    private void readOptionExpiration(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // Decodes the whole body after the sub frame head as one text message and dispatches it
        // directly without the multi-frame join.
        try {
            OptionExpirationResBean resBean = new OptionExpirationResBean();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            // Example: sequence 40 reads 32 bytes of text.
            resBean.setMessage(AppUtils.decodeText(AppUtils.readBytes(inputStream, frameHead.getSequence() - 8)));
            AppLogger.logFrame("Quote", "期权行情账号权限帧返回：Result:" + resBean.getMessage());
            dispatchParcelable(resBean);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 通知期权取消超时请求
     */
    private void notifyCancelTimeout() {
        Bundle data = new Bundle();
        // Reports status 1 with source 2, while the heartbeat thread and bad-data notice use
        // source 3.
        data.putInt("messgefrom", 2);
        QuoteConnectionMonitor.onNetworkStatusChanged(1, 1, data);

        // The intent carries only the cancel-timeout key; any failure from OptionManager is
        // ignored.
        Intent intent = new Intent();
        intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.CANCEL_TIME_OUT_TASK);
        try {
            OptionManager.getInstance().dispatchResponse(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 读取一侧期权代码
     *
     * @return
     * @throws IOException
     */
    private OptionRecordNameResBean readOptionRecordName() throws IOException {
        // Reads exactly 545 bytes, the record size readOptionRecordContractName divides by.
        OptionRecordNameResBean optionRecordName = new OptionRecordNameResBean();
        optionRecordName.setMarketID(AppUtils.readInt(inputStream));
        optionRecordName.setNameID(AppUtils.readInt(inputStream));
        optionRecordName.setCpFlag(AppUtils.readByte(inputStream));
        optionRecordName.setStrikePrice(AppUtils.readDouble(inputStream));
        optionRecordName.setIItSelfMarketID(AppUtils.readInt(inputStream));
        optionRecordName.setIItSelfNameID(AppUtils.readInt(inputStream));
        // The four price ladders (bid, bid volume, ask, ask volume) each hold 5 entries of a
        // double value and an int time, 12 bytes each, 240 bytes in all.
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecordName.getBidList().add(optionMiniQuoteItemBean);
        }
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecordName.getBidVolList().add(optionMiniQuoteItemBean);
        }
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecordName.getAskList().add(optionMiniQuoteItemBean);
        }
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecordName.getAskVolList().add(optionMiniQuoteItemBean);
        }

        // From here 21 items of 12 bytes follow in fixed order, then the int date, one more item,
        // an unsigned int code, a byte, a float and 3 trailing bytes.
        OptionMiniQuoteItemBean item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setMNew(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setVolume(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setOpi(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setYOpi(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setUpperLimit(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setLowerLimit(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setHigh(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setLow(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setOpen(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setClose(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setYClose(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setSettle(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setYSettle(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setTheoryPrice(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setDelta(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setGamma(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setTheta(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setVega(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setRho(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setAvPrice(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setStd(item);

        // The date sits between the Std item and the TrueOrFalse item, so the order of these reads
        // must not change.
        optionRecordName.setExeDate(AppUtils.readInt(inputStream));

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecordName.setTrueOrFalse(item);

        optionRecordName.setCode(AppUtils.readUnsignedInt(inputStream));
        optionRecordName.setAdjustType(AppUtils.readByte(inputStream));
        optionRecordName.setAvPrice2(AppUtils.readFloat(inputStream));
        // The 3 trailing bytes are decoded and kept as text rather than skipped.
        byte[] none = AppUtils.readBytes(inputStream, 3);
        optionRecordName.setBak(AppUtils.decodeString(none));

        return optionRecordName;
    }

    /**
     * 读取一条期权系列记录
     *
     * @return
     * @throws IOException
     */
    private OptionRecordResBean readOptionRecord() throws IOException {
        // Reads exactly 545 bytes: two ints, four 5-entry ladders of 12-byte items (240 bytes), 23
        // more 12-byte items (276 bytes) and a 21-byte contract code.
        OptionRecordResBean optionRecord = new OptionRecordResBean();
        optionRecord.setMarketId(AppUtils.readInt(inputStream));
        optionRecord.setNameId(AppUtils.readInt(inputStream));
        // Ladders are read in the order bid, bid volume, ask, ask volume; each entry is a double
        // value and an int time.
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecord.getBidList().add(optionMiniQuoteItemBean);
        }
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecord.getBidVolList().add(optionMiniQuoteItemBean);
        }
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecord.getAskList().add(optionMiniQuoteItemBean);
        }
        for (int i = 0; i < 5; i++) {
            OptionMiniQuoteItemBean optionMiniQuoteItemBean = new OptionMiniQuoteItemBean();
            optionMiniQuoteItemBean.setValue(AppUtils.readDouble(inputStream));
            optionMiniQuoteItemBean.setTime(AppUtils.readInt(inputStream));
            optionRecord.getAskVolList().add(optionMiniQuoteItemBean);
        }

        // Each of the following items is 12 bytes; adding or removing one changes the 545-byte
        // record size the callers divide by.
        OptionMiniQuoteItemBean item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setNewPrice(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setVolume(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setOpenInterest(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setYesterdayOpenInterest(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setUpperLimit(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setLowerLimit(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setHigh(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setLow(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setOpen(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setClose(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setYesterdayClose(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setSettle(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setYesterdaySettle(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setTheoryPrice(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setDelta(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setGamma(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setTheta(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setVega(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setRho(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setAvgPrice(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setStd(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setTrueOrFalse(item);

        item = new OptionMiniQuoteItemBean();
        item.setValue(AppUtils.readDouble(inputStream));
        item.setTime(AppUtils.readInt(inputStream));
        optionRecord.setAvgPrice2(item);

        // The 21-byte code completes the record at 545 bytes.
        optionRecord.setContractCode(AppUtils.decodeString(AppUtils.readBytes(inputStream, 21)));

        return optionRecord;
    }


    /**
     * 读取期权图表数据
     *
     * @param frameHead
     * @param subFrameHead
     */
    private void readOptionHistoryData(FrameHead frameHead, SubFrameHead subFrameHead) {
        // Reads a 55-byte header (three ints, a status byte and 42 reserved bytes), then 32-byte
        // records whose layout depends on the status; a status other than 6, 7, 8 or 18 reads and
        // dispatches nothing more.
        try {
            OptionHistoryDataResBean optionHistoryDataResBean = new OptionHistoryDataResBean();
            OptionInterDayDataResBean optionInterDayDataResBean = new OptionInterDayDataResBean();
            optionHistoryDataResBean.setFrameHead(frameHead); // 设置帧头
            optionHistoryDataResBean.setSubFrameHead(subFrameHead); // 设置子帧头

            // Always read into the history bean first; for status 18 these header values are
            // copied into the inter-day bean.
            optionHistoryDataResBean.setTotalCount(AppUtils.readInt(inputStream));
            optionHistoryDataResBean.setStartIndex(AppUtils.readInt(inputStream));
            optionHistoryDataResBean.setEndIndex(AppUtils.readInt(inputStream));
            optionHistoryDataResBean.setStatus(inputStream.readByte());
            // The 42 bytes complete the 55-byte header subtracted below.
            byte[] uselessValue = AppUtils.readBytes(inputStream, 42);
            byte operate = optionHistoryDataResBean.getStatus();
            // 根据数据类型的不同读取
            if (6 == operate || 7 == operate || 8 == operate) {
                // Status 6, 7 or 8: an int time, two floats and 20 reserved bytes; example:
                // sequence 383 gives 320 / 32 = 10 records.
                int length = (frameHead.getSequence() - 8 - 55) / 32;
                for (int i = 0; i < length; i++) {
                    OptionStdderationHistoryDataBean tempBean = new OptionStdderationHistoryDataBean();
                    tempBean.setTime(AppUtils.readInt(inputStream));
                    tempBean.setOptionClosePrice(AppUtils.readFloat(inputStream));
                    tempBean.setSubjectClosePrice(AppUtils.readFloat(inputStream));
                    byte[] noneByte = AppUtils.readBytes(inputStream, 20); // 保留20 个字节
                    optionHistoryDataResBean.getHistoryList().add(tempBean);
                }
                AppLogger.logFatal("OPTDATA", frameHead.getSequence() + 8);
                dispatchMultiFrame(optionHistoryDataResBean);
            } else if (18 == operate) {

                // Status 18 dispatches the inter-day bean instead, so dispatchMultiFrame tells the
                // two apart by class.
                optionInterDayDataResBean.setFrameHead(frameHead); // 设置帧头
                optionInterDayDataResBean.setSubFrameHead(subFrameHead); // 设置子帧头
                optionInterDayDataResBean.setTotalCount(optionHistoryDataResBean.getTotalCount());
                optionInterDayDataResBean.setStartIndex(optionHistoryDataResBean.getStartIndex());
                optionInterDayDataResBean.setEndIndex(optionHistoryDataResBean.getEndIndex());
                optionInterDayDataResBean.setStatus(optionHistoryDataResBean.getStatus());

                // Each record is an int time, three floats and 16 reserved bytes, again 32 bytes.
                int length = (frameHead.getSequence() - 8 - 55) / 32;
                for (int i = 0; i < length; i++) {
                    OptionStdderationInterDayDataBean tempBean = new OptionStdderationInterDayDataBean();
                    int kLineTime = AppUtils.readInt(inputStream);// k线的时间
                    tempBean.setTime(kLineTime);
                    tempBean.setOptionClosePrice(AppUtils.readFloat(inputStream));
                    tempBean.setOptionVolume(AppUtils.readFloat(inputStream));
                    tempBean.setSubjectClosePrice(AppUtils.readFloat(inputStream));
                    byte[] noneByte = AppUtils.readBytes(inputStream, 16); // 保留16个字节
                    optionInterDayDataResBean.getDataList().add(tempBean);
                    // The flag is set only when both the option and the underlying close price are
                    // above zero.
                    if (tempBean.getOptionClosePrice() > 0 && tempBean.getSubjectClosePrice() > 0) {
                        tempBean.setOptionPriceFlag(true);
                    }
                }
                AppLogger.logFatal("OPTDATA", frameHead.getSequence() + 8);
                dispatchMultiFrame(optionInterDayDataResBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 读取期权系列失败帧
     *
     * @param frameHead
     * @param subFrameHead
     */
    private void readOptionRecordCommonFail(FrameHead frameHead, SubFrameHead subFrameHead) {
        // The body after the sub frame head is 3-byte entries (an unsigned byte type and a short
        // id) followed by a 4-byte unsigned value stored as the box's time.
        try {
            OptionRecordCommonFailResBox resBean = new OptionRecordCommonFailResBox();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            // 计算帧剩余长度
            int length = (frameHead.getSequence() - 8 - 4) / 3;
            // The 4 subtracted is the trailing value; example: sequence 21 gives (21 - 12) / 3 = 3
            // entries.
            for (int i = 0; i < length; i++) {
                CommContractBean bean = new CommContractBean();
                int type = inputStream.read();
                bean.setType(type);
                int id = AppUtils.readShort(inputStream);
                bean.setId(id);
                resBean.getContracts().add(bean);
            }
            // Read after the entries because it ends the body.
            long code = AppUtils.readUnsignedInt(inputStream);
            resBean.setTime(code);
            AppLogger.logFatal("OPTRED", frameHead.getSequence() + 8);
            dispatchMultiFrame(resBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取成交明细
     *
     * @param frameHead
     * @param subFrameHead
     * @throws IOException
     */
    private void readDetailedTransaction(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body after the sub frame head is 32 reserved bytes, then 17-byte records: an int
        // sequence, three floats and an unsigned direction byte.
        try {
            DetailedTransactionResBeanBox resBean = new DetailedTransactionResBeanBox();
            resBean.setFrameHead(frameHead);
            resBean.setSubFrameHead(subFrameHead);
            try {
                // A skip failure is ignored and records are read from where the stream stands.
                AppUtils.skipBytes(32, true, inputStream, true);
            } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            }
            // Example: sequence 210 gives (210 - 40) / 17 = 10 transactions.
            for (int i = 0; i < (frameHead.getSequence() - 8 - 32) / 17; i++) {
                DetailedTransactionBean bean = new DetailedTransactionBean();
                bean.setSeq(AppUtils.readInt(inputStream));
                bean.setPrice(AppUtils.readFloat(inputStream));
                bean.setVolume(AppUtils.readFloat(inputStream));
                bean.setAmount(AppUtils.readFloat(inputStream));
                bean.setDirection(inputStream.read());
                resBean.getTransactions().add(bean);
            }
            AppLogger.logFatal("DT1", frameHead.getSequence() + 8);
            dispatchMultiFrame(resBean);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 行情帧的合帧
     *
     * @param response
     */
    private void dispatchMultiFrame(Parcelable response) {
        // Every box passed here must implement FrameHeadPair and carry a sub frame head, or the
        // cast fails.
        int total = ((FrameHeadPair) response).getSubFrameHead().getTotal();
        int seq = ((FrameHeadPair) response).getSubFrameHead().getSerial();
        int mainType = ((FrameHeadPair) response).getFrameHead().getType();
        int subType = ((FrameHeadPair) response).getSubFrameHead().getSubType();

        // A response of one part, or a total of 0, is dispatched at once without touching the
        // cache.
        if (total <= 1) {
            dispatchParcelable(response);
        } else {
            // Parts are grouped under the serial's string in the shared
            // AppConstants.multiFrameCache; the first part creates a list sized to the expected
            // total.
            if (!AppConstants.multiFrameCache.containsKey(String.valueOf(seq))) {
                ArrayList<Parcelable> list = new ArrayList<Parcelable>(total);
                list.add(response);
                AppConstants.multiFrameCache.put(String.valueOf(seq), list);
            } else {
                // Parts are appended in arrival order; the sub frame head's index is not used to
                // order them.
                ArrayList<Parcelable> list = AppConstants.multiFrameCache.get(String.valueOf(seq));
                list.add(response);
                // Example: total 3, the first part creates the list, the second makes size 2, the
                // third makes size 3 and triggers the merge.
                if (total == list.size()) {
                    // The merge is chosen by the last part's frame type and sub type; most
                    // branches append every part's items to the first box, null the others and
                    // dispatch only the first.
                    switch (mainType) {
                        case 16899:
                            if (subType == 36) {
                                OptionMarketResBeanBox[] resBeans = new OptionMarketResBeanBox[list.size()];
                                list.toArray(resBeans);
                                if (resBeans.length > 0) {
                                    for (int i = 1; i < resBeans.length; i++) {
                                        resBeans[0].getRules().addAll(resBeans[i].getRules());
                                        resBeans[i] = null;
                                    }
                                    dispatchParcelable(resBeans[0]);
                                }
                            } else if (subType == 35) {
                                OptionContractResBeanBox[] resBeans = new OptionContractResBeanBox[list.size()];
                                list.toArray(resBeans);
                                if (resBeans.length > 0) {

                                    for (int i = 1; i < resBeans.length; i++) {
                                        resBeans[0].getCodes().addAll(resBeans[i].getCodes());
                                        resBeans[i] = null;
                                    }
                                    dispatchParcelable(resBeans[0]);
                                }
                            }
                            break;
                        case 16907:                    // 期权系列表
                            if (subType == 100) {
                                OptionRecordCommonResBox[] resBoxs = new OptionRecordCommonResBox[list.size()];
                                list.toArray(resBoxs);
                                if (resBoxs.length > 0) {
                                    for (int i = 1; i < resBoxs.length; i++) {
                                        resBoxs[0].getRecords().addAll(resBoxs[i].getRecords());
                                        resBoxs[i] = null;
                                    }
                                    dispatchParcelable(resBoxs[0]);
                                }
                            } else if (subType == 102) {
                                OptionRecordContractNameResBox[] resBoxs = new OptionRecordContractNameResBox[list
                                        .size()];
                                list.toArray(resBoxs);
                                if (resBoxs.length > 0) {
                                    for (int i = 1; i < resBoxs.length; i++) {
                                        resBoxs[0].getNames().addAll(resBoxs[i].getNames());
                                        resBoxs[i] = null;
                                    }
                                    dispatchParcelable(resBoxs[0]);
                                }
                            } else if (subType == 104) {
                                OptionRecordCommonResBox[] resBoxs = new OptionRecordCommonResBox[list.size()];
                                list.toArray(resBoxs);
                                if (resBoxs.length > 0) {
                                    for (int i = 1; i < resBoxs.length; i++) {
                                        resBoxs[0].getRecords().addAll(resBoxs[i].getRecords());
                                        resBoxs[i] = null;
                                    }
                                    dispatchParcelable(resBoxs[0]);
                                }
                            }
                            break;
                        case 16908:                    // 期权图表数据
                            // Both history and inter-day beans arrive under this frame type, so
                            // the first part's class decides which list is merged.
                            if (list.get(0) instanceof OptionInterDayDataResBean) {
                                OptionInterDayDataResBean[] resBoxs = new OptionInterDayDataResBean[list.size()];
                                list.toArray(resBoxs);
                                if (resBoxs.length > 0) {
                                    for (int i = 1; i < resBoxs.length; i++) {
                                        resBoxs[0].getDataList().addAll(resBoxs[i].getDataList());
                                        resBoxs[i] = null;
                                    }
                                    dispatchParcelable(resBoxs[0]);
                                }
                            } else if (list.get(0) instanceof OptionHistoryDataResBean) {
                                OptionHistoryDataResBean[] resBoxs = new OptionHistoryDataResBean[list.size()];
                                list.toArray(resBoxs);
                                if (resBoxs.length > 0) {
                                    for (int i = 1; i < resBoxs.length; i++) {
                                        resBoxs[0].getHistoryList().addAll(resBoxs[i].getHistoryList());
                                        resBoxs[i] = null;
                                    }
                                    dispatchParcelable(resBoxs[0]);
                                }
                            }
                            break;
                        case 16958: {       // 历史分时
                            TLineHistoryResBeanBox[] tLineHistoryResBeanBoxs = new TLineHistoryResBeanBox[list.size()];
                            list.toArray(tLineHistoryResBeanBoxs);
                            if (tLineHistoryResBeanBoxs.length > 0) {
                                for (int i = 1; i < tLineHistoryResBeanBoxs.length; i++) {
                                    tLineHistoryResBeanBoxs[0].getItems().addAll(tLineHistoryResBeanBoxs[i].getItems());
                                    tLineHistoryResBeanBoxs[i] = null;
                                }
                                dispatchParcelable(tLineHistoryResBeanBoxs[0]);
                            }
                            break;
                        }
                        case 16965: {
                            MarketStatusResBean[] statusBeans = new MarketStatusResBean[list.size()];
                            list.toArray(statusBeans);
                            // Status parts are not merged; each one is dispatched on its own.
                            for (int i = 0; i < statusBeans.length; i++) {
                                dispatchParcelable(statusBeans[i]);
                            }
                            break;
                        }
                        case 17053: {       // K线
                            KLineResBeanBox[] kLineResBeanBoxs = new KLineResBeanBox[list.size()];
                            list.toArray(kLineResBeanBoxs);
                            if (kLineResBeanBoxs.length > 0) {
                                for (int i = 1; i < kLineResBeanBoxs.length; i++) {
                                    kLineResBeanBoxs[0].getKlines().addAll(kLineResBeanBoxs[i].getKlines());
                                    kLineResBeanBoxs[i] = null;
                                }
                                dispatchParcelable(kLineResBeanBoxs[0]);
                            }
                            break;
                        }
                        case 17178:
                        case 28703: {
                            MobileHistoryNewsResBeanBox[] newsBoxs = new MobileHistoryNewsResBeanBox[list.size()];
                            list.toArray(newsBoxs);
                            if (newsBoxs.length > 0) {
                                for (int i = 1; i < newsBoxs.length; i++) {
                                    newsBoxs[0].getCaptions().addAll(newsBoxs[i].getCaptions());
                                    newsBoxs[i] = null;
                                }
                                dispatchParcelable(newsBoxs[0]);
                            }
                            break;
                        }
                        case 28674: {
                            CommContractResBeanBox[] contractBoxs = new CommContractResBeanBox[list.size()];
                            list.toArray(contractBoxs);
                            if (contractBoxs.length > 0) {
                                for (int i = 1; i < contractBoxs.length; i++) {
                                    contractBoxs[0].getQuotes().addAll(contractBoxs[i].getQuotes());
                                    contractBoxs[i] = null;
                                }
                                dispatchParcelable(contractBoxs[0]);
                            }
                            break;
                        }
                        case 28675: {       // 分时
                            TLineResBeanBox[] tLineBoxs = new TLineResBeanBox[list.size()];
                            list.toArray(tLineBoxs);
                            if (tLineBoxs.length > 0) {
                                for (int i = 1; i < tLineBoxs.length; i++) {
                                    tLineBoxs[0].getLines().addAll(tLineBoxs[i].getLines());
                                    tLineBoxs[i] = null;
                                }
                                dispatchParcelable(tLineBoxs[0]);
                            }
                            break;
                        }
                        case 28677:
                            if (subType == 10) {
                                PageResBeanBox[] pageBoxs = new PageResBeanBox[list.size()];
                                list.toArray(pageBoxs);
                                if (pageBoxs.length > 0) {
                                    for (int i = 1; i < pageBoxs.length; i++) {
                                        pageBoxs[0].getPages().addAll(pageBoxs[i].getPages());
                                        pageBoxs[i] = null;
                                    }
                                    dispatchParcelable(pageBoxs[0]);
                                }
                            } else if (subType == 0) {
                                MarketResBeanBox[] marketBoxs = new MarketResBeanBox[list.size()];
                                list.toArray(marketBoxs);
                                if (marketBoxs.length > 0) {
                                    for (int i = 1; i < marketBoxs.length; i++) {
                                        marketBoxs[0].getMarkets().addAll(marketBoxs[i].getMarkets());
                                        marketBoxs[i] = null;
                                    }
                                    dispatchParcelable(marketBoxs[0]);
                                }
                            } else if (subType == 6) {
                                ContractResBeanBox[] contractBoxs = new ContractResBeanBox[list.size()];
                                list.toArray(contractBoxs);
                                if (contractBoxs.length > 0) {
                                    for (int i = 1; i < contractBoxs.length; i++) {
                                        contractBoxs[0].getContracts().addAll(contractBoxs[i].getContracts());
                                        contractBoxs[i] = null;
                                    }
                                    dispatchParcelable(contractBoxs[0]);
                                }
                            } else if (subType == 3) {
                                SpecialContractRecordTimeResBeanBox[] recordTimeBoxs = new SpecialContractRecordTimeResBeanBox[list.size()];
                                list.toArray(recordTimeBoxs);
                                if (recordTimeBoxs.length > 0) {
                                    for (int i = 1; i < recordTimeBoxs.length; i++) {
                                        recordTimeBoxs[0].getRecords().addAll(recordTimeBoxs[i].getRecords());
                                        recordTimeBoxs[i] = null;
                                    }
                                    dispatchParcelable(recordTimeBoxs[0]);
                                }
                            }
                            break;
                        case 28692: {
                            MobileNewsSubscriptionResBeanBox[] subscriptionBoxs = new MobileNewsSubscriptionResBeanBox[list.size()];
                            list.toArray(subscriptionBoxs);
                            if (subscriptionBoxs.length > 0) {
                                for (int i = 1; i < subscriptionBoxs.length; i++) {
                                    subscriptionBoxs[0].getCaptions().addAll(subscriptionBoxs[i].getCaptions());
                                    subscriptionBoxs[i] = null;
                                }
                                dispatchParcelable(subscriptionBoxs[0]);
                            }
                            break;
                        }
                        case 28694: {       // 新闻内容，拼接各帧的字节
                            MobileNewsContentResBean[] contentBeans = new MobileNewsContentResBean[list.size()];
                            list.toArray(contentBeans);
                            if (contentBeans.length > 0) {
                                int totalLength = 0;
                                // Example: parts of 1000 and 500 bytes give a 1500-byte buffer,
                                // copied in arrival order.
                                for (int i = 0; i < contentBeans.length; i++) {
                                    totalLength += contentBeans[i].getImageData().length;
                                }
                                byte[] content = new byte[totalLength];
                                int offset = 0;
                                for (int i = 0; i < contentBeans.length; i++) {
                                    System.arraycopy(contentBeans[i].getImageData(), 0, content, offset,
                                            contentBeans[i].getImageData().length);
                                    offset += contentBeans[i].getImageData().length;
                                }
                                // The joined bytes are decoded into the body; if decoding fails
                                // the bean is still dispatched without a body.
                                contentBeans[0].setImageData(content);
                                try {
                                    contentBeans[0].setBody(AppUtils.decodeText(content));
                                } catch (Exception e1) {
                                    // Logged as non-fatal, so the news bean is still delivered.
                                    AppLogger.logException("处理多帧的新闻内容报错", e1, false);
                                    e1.printStackTrace();
                                }
                                // Replaced with a 1-byte array after decoding, so the message
                                // carries the text and not the raw bytes.
                                contentBeans[0].setImageData(new byte[1]);
                                dispatchParcelable(contentBeans[0]);
                            }
                            break;
                        }
                        case 28697: {
                            MobileNewsTitlesResBean[] titleBeans = new MobileNewsTitlesResBean[list.size()];
                            list.toArray(titleBeans);
                            if (titleBeans.length > 0) {
                                for (int i = 1; i < titleBeans.length; i++) {
                                    titleBeans[0].getCaptions().addAll(titleBeans[i].getCaptions());
                                    titleBeans[i] = null;
                                }
                                dispatchParcelable(titleBeans[0]);
                            }
                            break;
                        }
                        case 28698: {       // K线交易时段
                            KLineTradingTimeResBeanBox[] tradingTimeResBeanBoxs =
                                    new KLineTradingTimeResBeanBox[list.size()];
                            list.toArray(tradingTimeResBeanBoxs);
                            if (tradingTimeResBeanBoxs.length > 0) {
                                for (int i = 1; i < tradingTimeResBeanBoxs.length; i++) {
                                    tradingTimeResBeanBoxs[0].getTradingTimes().addAll(tradingTimeResBeanBoxs[i]
                                            .getTradingTimes());
                                    tradingTimeResBeanBoxs[i] = null;
                                }
                                dispatchParcelable(tradingTimeResBeanBoxs[0]);
                            }
                            break;
                        }
                        case 28699: {       // 成交明细
                            DetailedTransactionResBeanBox[] transactionResBeanBoxs = new
                                    DetailedTransactionResBeanBox[list.size()];
                            list.toArray(transactionResBeanBoxs);
                            if (transactionResBeanBoxs.length > 0) {
                                for (int i = 1; i < transactionResBeanBoxs.length; i++) {
                                    transactionResBeanBoxs[0].getTransactions().addAll(transactionResBeanBoxs[i]
                                            .getTransactions());
                                    transactionResBeanBoxs[i] = null;
                                }
                                dispatchParcelable(transactionResBeanBoxs[0]);
                            }
                            break;
                        }
                        case 33362:
                            if (subType == 104) {
                                OptionRecordCommonFailResBox[] failBoxs = new OptionRecordCommonFailResBox[list.size()];
                                list.toArray(failBoxs);
                                // Failure parts are not merged; each is dispatched separately.
                                for (int i = 0; i < failBoxs.length; i++) {
                                    dispatchParcelable(failBoxs[i]);
                                }
                            }
                            break;
                        case 36867: {
                            BackServerResBeanBox[] serverBoxs = new BackServerResBeanBox[list.size()];
                            list.toArray(serverBoxs);
                            if (serverBoxs.length > 0) {
                                for (int i = 1; i < serverBoxs.length; i++) {
                                    serverBoxs[0].getServerList().addAll(serverBoxs[i].getServerList());
                                    serverBoxs[i] = null;
                                }
                                dispatchParcelable(serverBoxs[0]);
                            }
                            break;
                        }
                        case 36871: {
                            MobileDynamicNewsResBean[] dynamicNewsBeans = new MobileDynamicNewsResBean[list.size()];
                            list.toArray(dynamicNewsBeans);
                            if (dynamicNewsBeans.length > 0) {
                                for (int i = 1; i < dynamicNewsBeans.length; i++) {
                                    dynamicNewsBeans[0].getCaptions().addAll(dynamicNewsBeans[i].getCaptions());
                                    dynamicNewsBeans[i] = null;
                                }
                                dispatchParcelable(dynamicNewsBeans[0]);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Removed after every completed group, including types and sub types no branch
                    // handles, whose parts are then discarded without dispatch.
                    AppConstants.multiFrameCache.remove(String.valueOf(seq));
                }
            }
        }
    }

    // 暂停刷新
    public synchronized void suspendDynamicFlush(String reason) {
        // Only sets the flag; the reason argument is not read.
        isSuspendDynamicFlush = true;
    }


    // 恢复刷新
    public synchronized void resumeDynamicFlush(String reason) {
        // Cleared first, so even the early return below lifts the suspension.
        isSuspendDynamicFlush = false;
        // 因为暂停太久而恢复时，不发送积攒的数据
        if (reason.equals("too long")) {
            // The "too long" case comes from handleDynamic, which sends the pending list itself
            // right after this returns.
            return;
        }
        try {
            // Skipped while handleDynamic is running or when nothing is pending.
            if (!inDynamicDispatch && pendingBoxes != null && pendingBoxes.size() > 0) {
                int count = pendingBoxes.size();
                // The frame type of the newest pending box is sent along with the batch.
                int freshType = ((DynamicResBeanBox) pendingBoxes.get(count - 1)).getFrameHead().getType();
                // Suspended again at once, so frames arriving next wait for the following resume
                // or the 500 ms limit.
                suspendDynamicFlush(TAG);
                sendDynamicList(pendingBoxes, freshType);
                // 刚刚发送了
                lastFlushDynamicTime = System.currentTimeMillis();
                // Dropping the reference makes handleDynamic start a new list for the next frame.
                pendingBoxes = null;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 处理大流量
     *
     * @throws IOException
     */
    private void readDynamic(FrameHead frameHead) throws IOException {
        // Reads a 4-byte header (version byte, count byte, short total); total 14 is followed by
        // 5-byte entries and a 4-byte position, total 1 by entries only, and any other total by
        // nothing that is read here.
        try {
            DynamicResBeanBox dynamic = new DynamicResBeanBox();
            dynamic.setFrameHead(frameHead);
            // Both bytes come from InputStream.read, so each is 0..255.
            int frameNo = inputStream.read();
            dynamic.setVersion(frameNo);
            int frameCount = inputStream.read();
            dynamic.setCount(frameCount);
            int total = AppUtils.readShort(inputStream);
            dynamic.setTotal(total);

            // Each entry is a one-byte index and a float; the 8 subtracted covers the 4-byte
            // header and the trailing position. Example: sequence 58 gives 50 / 5 = 10 entries.
            if (dynamic.getTotal() == 14) {
                // 计算帧长
                int size = (frameHead.getSequence() - 8) / 5;
                // Read before the position, which closes the total-14 body.
                for (int i = 0; i < size; i++) {
                    DynamicMiniBean mini = new DynamicMiniBean();
                    int type = inputStream.read();
                    mini.setIndex(type);
                    float data = AppUtils.readFloat(inputStream);
                    mini.setValue(data);
                    dynamic.getDynamics().add(mini);
                }
                int result = AppUtils.readInt(inputStream);
                dynamic.setPosition(result);
            } else if (dynamic.getTotal() == 1) {
                // 计算帧长
                int size = (frameHead.getSequence() - 4) / 5;
                // Here only the 4-byte header is subtracted; example: sequence 54 gives 50 / 5 =
                // 10 entries and the position is fixed at 0.
                for (int i = 0; i < size; i++) {
                    DynamicMiniBean mini = new DynamicMiniBean();
                    int type = inputStream.read();
                    mini.setIndex(type);
                    float data = AppUtils.readFloat(inputStream);
                    mini.setValue(data);
                    dynamic.getDynamics().add(mini);
                }
                dynamic.setPosition(0);
            }

            // 条件单同步中时，只处理总数为1的数据
            if (!TradeConditionSync.syncing || (dynamic.getTotal() == 1)) {
                // While a condition-order sync is running, frames with total 14 are parsed but
                // dropped; total-1 frames are always handled.
                handleDynamic(dynamic);
            }
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Synchronized with the suspend and resume methods; total-1 frames are sent at once, all
     * others are batched and sent at most once per suspension.
     */
    private synchronized void handleDynamic(DynamicResBeanBox dynamic) {
        // Tells resumeDynamicFlush not to send the list while this method is changing it.
        inDynamicDispatch = true;
        if (pendingBoxes == null) {
            pendingBoxes = new ArrayList<Parcelable>();
        }
        // Because && binds tighter than ||, the test is true whenever total is not 1, so total-14
        // frames always take the batched path.
        if ((dynamic.getTotal() == 14) && (dynamic.getPosition() != 6)
                && (dynamic.getCount() != 33955) || dynamic.getTotal() != 1) {
            pendingBoxes.add(dynamic);
            long now = System.currentTimeMillis();    // 取一下当前的时间
            // If the suspension has lasted 500 ms since the last flush, resumeDynamicFlush("too
            // long") clears it without sending, so the block below sends everything collected.
            if (isSuspendDynamicFlush) {
                // Example: a flush at 0 ms, frames at 200 and 400 ms are only collected, a frame
                // at 600 ms lifts the suspension and all three go out in one batch.
                if (now - lastFlushDynamicTime >= 500) { // 暂停超过500毫秒则恢复
                    resumeDynamicFlush("too long");
                }
            }
            if (!isSuspendDynamicFlush) {
                int freshType = dynamic.getFrameHead().getType();
                // Suspends again after each flush; the handler or the 500 ms limit lifts it.
                suspendDynamicFlush(TAG);
                sendDynamicList(pendingBoxes, freshType);
                lastFlushDynamicTime = now;
                pendingBoxes = null;
            }
            // Cleared before returning so a later resumeDynamicFlush may send what is pending.
            inDynamicDispatch = false;
            return;
        }
        // 总数是1时立即发送
        pendingBoxes.add(dynamic);
        // A total-1 frame is sent at once together with any pending frames, without checking or
        // changing the suspension state.
        int freshType = dynamic.getFrameHead().getType();
        sendDynamicList(pendingBoxes, freshType);
        pendingBoxes = null;
        inDynamicDispatch = false;
    }

    private void sendDynamicList(ArrayList<Parcelable> pendingBoxes, int freshType) {
        // Sends the list as one messageType 3 message, with the frame type of the newest box so
        // the handler knows what the batch holds.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("response", pendingBoxes);
        bundle.putInt("messageType", 3);
        bundle.putInt("frameType", freshType);
        bundle.putInt("isOptionRequest", 1);
        Message message = mMarketRequestHandler.obtainMessage();
        message.setData(bundle);
        mMarketRequestHandler.sendMessage(message);
    }

    /**
     * 处理扩展帧头的帧
     *
     * @param frameHead
     * @param extraSubFrameHead
     */
    private void readExtraEntity(FrameHead frameHead, ExtraSubFrameHead extraSubFrameHead) throws IOException {
        // 未得到预期字节需要返回
        if (frameHead.getSequence() <= 32) {
            // With a sequence of 32 or less the body holds nothing beyond the 32-byte extended
            // head already read, so there is nothing left to parse.
            return;
        }
        try {
            // Only extended-head K lines are parsed; other types are skipped by their full
            // sequence.
            switch (frameHead.getType()) {
                case 17053: // 扩展帧头的K线
                    readKLine(frameHead, extraSubFrameHead);
                    notifyCancelTimeout();
                    break;
                default:
                    skipUnknownFrame(frameHead);
                    break;
            }
        } catch (IOException e) {
            AppLogger.logException("期权readExtraEntity()接收数据帧体出错", e, true);
            throw e;
        }
    }

    /**
     * 丢掉未知帧
     *
     * @param frameHead
     */
    private void skipUnknownFrame(FrameHead frameHead) {
        // Skips the whole sequence, for frames where no sub frame head was read.
        skipUnknownFrame(frameHead, 0);
    }

    /**
     * Skip failures are logged and not rethrown, so the read loop continues from wherever the skip
     * stopped. Example: sequence 120 with headLength 8 skips 112 bytes.
     */
    private void skipUnknownFrame(FrameHead frameHead, int headLength) {
        AppLogger.logFrame("Quote", "期权抛掉行情输入流中不能识别的数据帧帧体：" + frameHead.getType());
        AppLogger.logFatal("UNKQ", frameHead.getSequence() + 8);
        // The body left after the heads already read is skipped so the next read starts at the
        // next frame's magic bytes.
        int dataLen = frameHead.getSequence() - headLength;
        try {
            // A negative length, when headLength is above sequence, is left to AppUtils.skipBytes;
            // its length exception is only logged.
            AppUtils.skipBytes(dataLen, false, inputStream, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            AppLogger.logException("期权throwUnKnowEntity错误", e, false);
        }
    }
}
