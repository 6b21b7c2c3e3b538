package app.market.option;

import android.os.Parcelable;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ReadBytesTool;
import com.dorrazo.advanced.common.utils.ResponseHolder;
import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.ApplyStockInfoReqBean;
import com.dorrazo.advanced.communication.market.request.CloudAccountPermissionQueryReqBean;
import com.dorrazo.advanced.communication.market.request.CloudWarningReqBean;
import com.dorrazo.advanced.communication.market.request.CommContractReqBeanBox;
import com.dorrazo.advanced.communication.market.request.CommindexRankReqBean;
import com.dorrazo.advanced.communication.market.request.CompanyTradeIPReqBean;
import com.dorrazo.advanced.communication.market.request.ContractReqBean;
import com.dorrazo.advanced.communication.market.request.DataOfSpotCommodityReq;
import com.dorrazo.advanced.communication.market.request.DetailedTransactionReqBean;
import com.dorrazo.advanced.communication.market.request.ExtendContractReqBean;
import com.dorrazo.advanced.communication.market.request.FinancialCalenderReqBean;
import com.dorrazo.advanced.communication.market.request.FuncTimesReqBeanBox;
import com.dorrazo.advanced.communication.market.request.GetFileReqTBean;
import com.dorrazo.advanced.communication.market.request.InfoCollectReqBean;
import com.dorrazo.advanced.communication.market.request.KLineReqBean;
import com.dorrazo.advanced.communication.market.request.KLineStartEndTimeReqBean;
import com.dorrazo.advanced.communication.market.request.KLineTradingTimeReqBean;
import com.dorrazo.advanced.communication.market.request.KickOtherOptionReqBean;
import com.dorrazo.advanced.communication.market.request.LoginReqBean;
import com.dorrazo.advanced.communication.market.request.MarketReqBean;
import com.dorrazo.advanced.communication.market.request.MarketStatusReqBean;
import com.dorrazo.advanced.communication.market.request.MobileADStatisReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsByKeyWordsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsContentReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsTitlesReqBean;
import com.dorrazo.advanced.communication.market.request.NetStatisticReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeHistoryReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeMaxOptIDReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeReturnReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeTradeReqBean;
import com.dorrazo.advanced.communication.market.request.PageMarketStatisticReqBean;
import com.dorrazo.advanced.communication.market.request.PageReqBean;
import com.dorrazo.advanced.communication.market.request.PageReqOptionBean;
import com.dorrazo.advanced.communication.market.request.SelfEditedIndexReqBean;
import com.dorrazo.advanced.communication.market.request.SpecialContractRecordTimeReqBean;
import com.dorrazo.advanced.communication.market.request.StockExRightsReqBean;
import com.dorrazo.advanced.communication.market.request.StockRankingReqBean;
import com.dorrazo.advanced.communication.market.request.TLineHistoryReqBean;
import com.dorrazo.advanced.communication.market.request.TLineReqBean;
import com.dorrazo.advanced.communication.market.request.TLineTickReqBean;
import com.dorrazo.advanced.communication.market.request.TradeNoticeReq;
import com.dorrazo.advanced.communication.market.request.UploadLogReqBean;
import com.dorrazo.advanced.communication.market.request.DorrazoReqBeanBox;
import com.dorrazo.advanced.communication.market.response.DetailedTransactionResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DetailedTransactionBean;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reads market frames from input and dispatches them by type; outgoing requests are encoded into
 * sendQueue and written by a single WriterThread held in heartbeat.
 */
public class FrameDispatcher implements Runnable {

    private static String TAG = "p";
    private static FrameDispatcher instance;
    private static int lastSequence = -1;
    private WriterThread heartbeat;
    private byte[] decodedBuffer;
    private byte[] buffer;
    private Socket socket;
    private boolean batching;
    private DataInputStream input;
    private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();
    private Map<String, Integer> pendingIndexMap = new HashMap<>();
    private boolean running = true;
    public static long lastReceiveTime;

    public static int protocolVersion = 2;

    // 从发送队列中取出数据并写入输出流的线程：
    private class WriterThread extends Thread {
        private boolean running = true;

        /**
         * Clear running before interrupting, so a writer woken out of take() sees the flag and
         * leaves the loop.
         */
        public void shutdown() {
            running = false;
            interrupt();
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Drains sendQueue in order, one payload per write and flush; exits only when running is
         * cleared or the thread is interrupted.
         */
        @Override
        public void run() {
            while (true) {
                if (!running || isInterrupted()) {
                    break;
                }

                try {
                    // take() blocks while the queue is empty. A payload taken while outputStream
                    // is null, or after shutdown, is dropped and not requeued.
                    byte[] payload = sendQueue.take();
                    if (outputStream == null || !running) {
                        continue;
                    }
                    outputStream.write(payload);
                    outputStream.flush();
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so the loop exits
                    // here only if running was already cleared, as shutdown does.
                    e.printStackTrace();
                } catch (IOException e) {
                    // A failed write loses that payload only; the loop goes on with the next one.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Consumes the body of a frame whose type has no handler, so the next frame header is read
     * from the right offset.
     */
    private void discardUnknownFrame(FrameHead header) {
        // 记录抛掉行情输入流中不能识别的数据帧帧体：
        StringBuilder sb = new StringBuilder();
        sb.append("抛掉行情输入流中不能识别的数据帧帧体：").append(header.getType());
        AppLogger.enqueueLog("Exception", "Other", sb.toString());
        AppLogger.logFatal("UNKQ", header.getSequence() + 8);
        // 抛掉数据：
        int skipBytes = header.getSequence();
        // skipBytes 为负数时置为1，读1个字节
        if (skipBytes < 0) {
            // Forcing at least one byte keeps the stream moving when the length is negative.
            skipBytes = 1;
        }
        try {
            // Skip failures are logged, not thrown, so the caller carries on reading after them.
            AppUtils.skipFrameBody(skipBytes, false, input, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ReadBytesTool.IllegalReadUselessLengthException e) {
            AppLogger.logException("throwUnKnowEntity错误", e, false);
        }
    }

    /**
     * The sequence field holds the frame length including 8 bytes, so the body is sequence - 8
     * bytes. After decompression the sequence is rewritten to the decoded length and the handler
     * reads from memory instead of the socket.
     */
    private void readCompressedFrame(FrameHead header, SubFrameHead subHeader) throws IOException {
        // 读取压缩数据帧帧体：
        int compressedLength = header.getSequence() - 8;
        // A negative body length would make the array allocation fail, so it is reported as an
        // IOException instead.
        if (compressedLength < 0) {
            throw new IOException("readCompressEntity2 帧长度无效 length = " + compressedLength);
        }
        buffer = new byte[compressedLength];
        // The whole compressed body is read before decompressing, so every branch below leaves the
        // socket stream at the next frame.
        input.readFully(buffer);

        // 将压缩内容解压：
        final ResponseHolder responseHolder = AppUtils.decompressResponse(buffer, buffer.length, 16);
        int realLength = responseHolder.getStatus();
        byte[] tmp = responseHolder.getData();
        // Statuses -1 and -2 are special results from decompression, not lengths.
        if (-1 == realLength || -2 == realLength) {
            // 解压结果为-1/-2时：
            if (subHeader.getSubType() == 8
                    || subHeader.getSubType() == 6) {
                // For sub-types 8 and 6 the frame is still dispatched, with a null stream, so the
                // receiver treats it as an empty reply. Other sub-types are only logged and
                // dropped.
                dispatchSubFrame(header, subHeader, null);
                AppLogger.enqueueLog("Quote", "Mabiao", "合约码表申请时收到空应答，用正常接收应答的方式处理");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("readCompressEntity2 解压数超出16K长度 realLength = ").append(realLength);
                AppLogger.enqueueLog("Exception", "Other", builder.toString());
            }
        } else if (realLength < 0 || tmp == null || realLength > tmp.length) {
            // Any other negative status, null data, or a status larger than the data array drops
            // the frame, so arraycopy is never called with a bad length.
            StringBuilder builder = new StringBuilder();
            builder.append("readCompressEntity2 解压长度无效 realLength = ").append(realLength);
            AppLogger.enqueueLog("Exception", "Other", builder.toString());
        } else {
            // 正常情况：
            header.setSequence(realLength + 8);
            // The copy trims the data to exactly realLength bytes, so the handler's stream ends
            // where the real data ends. The sequence was reset just above with the same +8 rule:
            // 100 compressed bytes (sequence 108) that inflate to 400 give sequence 408.
            decodedBuffer = new byte[realLength];
            System.arraycopy(tmp, 0, decodedBuffer, 0, realLength);

            ByteArrayInputStream bais = new ByteArrayInputStream(decodedBuffer);
            DataInputStream dataInputStream = new DataInputStream(bais);
            dispatchSubFrame(header, subHeader, dataInputStream);
        }
    }

    public synchronized void requestStop(String reason) {
        this.batching = true;
    }


    /**
     * Frames with a sequence of 32 or less are not dispatched, and nothing is read for them here.
     * Larger frames go to a handler by type, and unknown types have their body skipped.
     */
    private void readExtraFrame(FrameHead header, ExtraSubFrameHead subHeader) throws IOException {
        // 每个子帧体→ 每个子帧体里的T实体→业务字段读取过程透明化：
        if (header.getSequence() <= 32) {
            // DO NOTHING HERE：
        } else {
            try {
                switch (header.getType()) {
                    case 17053: {
                        handleKLine(header, subHeader);
                        // Only the K-line type calls notifyTimeout, and only after its handler has
                        // read the frame.
                        notifyTimeout();
                        break;
                    }
                    case 16934: {
                        parseCommindexRank(header, subHeader);
                        break;
                    }
                    case 16993: {
                        readSpotData(header, subHeader);
                        break;
                    }
                    // 实体类型没匹配上：
                    default: {
                        // Unknown types must still be consumed, or the following frames would be
                        // misread.
                        discardUnknownFrame(header);
                    }
                }
            } catch (IOException e) {
                AppLogger.logException("readExtraEntity()接收数据帧体出错", e, true);
                // Logged, then rethrown, so the caller still sees the read failure.
                throw e;
            }
        }
    }

    /**
     * Encodes the request by its runtime type and queues the bytes for the writer. It is
     * synchronized, so queueing and the check that starts the writer happen atomically for each
     * caller.
     */
    public synchronized void sendRequest(Parcelable vo) throws IOException {
        try {
            byte[] rawBytes = null;
            if (vo instanceof LoginReqBean) {
                rawBytes = MarketPacketEncoder.encodeLoginReq((LoginReqBean) vo);
                AppLogger.logError("CS1", rawBytes.length);
            } else if (vo instanceof PageReqOptionBean) {
                // instanceof takes the first matching branch. Keep PageReqOptionBean ahead of
                // PageReqBean so that, if one extends the other, the subtype gets its own encoder.
                rawBytes = MarketPacketEncoder.encodePageReqOption((PageReqOptionBean) vo);
                AppLogger.logError("P1", rawBytes.length);
            } else if (vo instanceof PageReqBean) {
                rawBytes = MarketPacketEncoder.encodePageReq((PageReqBean) vo);
                AppLogger.logError("P1", rawBytes.length);
            } else if (vo instanceof MarketReqBean) {
                rawBytes = MarketPacketEncoder.encodeMarketReq((MarketReqBean) vo);
                AppLogger.logError("M1", rawBytes.length);
            } else if (vo instanceof ContractReqBean) {
                rawBytes = MarketPacketEncoder.encodeContractReq((ContractReqBean) vo);
                AppLogger.logError("C1", rawBytes.length);
            } else if (vo instanceof ExtendContractReqBean) {
                rawBytes = MarketPacketEncoder.encodeExtendContractReq((ExtendContractReqBean) vo);
                AppLogger.logError("C2", rawBytes.length);
            } else if (vo instanceof SpecialContractRecordTimeReqBean) {
                rawBytes = MarketPacketEncoder.encodeSpecialContractRecordTimeReq((SpecialContractRecordTimeReqBean) vo);
                AppLogger.logError("CS1", rawBytes.length);
            } else if (vo instanceof DorrazoReqBeanBox) {
                rawBytes = MarketPacketEncoder.encodeDorrazoReqBox((DorrazoReqBeanBox) vo);
                AppLogger.logError("W1", rawBytes.length);
            } else if (vo instanceof CommContractReqBeanBox) {
                rawBytes = MarketPacketEncoder.encodeCommContractReqBox((CommContractReqBeanBox) vo);
                AppLogger.logError("Q1", rawBytes.length);
            } else if (vo instanceof TLineReqBean) {
                rawBytes = MarketPacketEncoder.encodeTLineReq((TLineReqBean) vo);
                AppLogger.logError("T1", rawBytes.length);
            } else if (vo instanceof TLineHistoryReqBean) {
                rawBytes = MarketPacketEncoder.encodeTLineHistoryReq((TLineHistoryReqBean) vo);
                AppLogger.logError("TH1", rawBytes.length);
            } else if (vo instanceof KLineReqBean) {
                rawBytes = MarketPacketEncoder.encodeKLineReq((KLineReqBean) vo);
                AppLogger.logError("K1", rawBytes.length);
            } else if (vo instanceof KLineStartEndTimeReqBean) {
                rawBytes = MarketPacketEncoder.encodeKLineStartEndTimeReq((KLineStartEndTimeReqBean) vo);
                AppLogger.logError("KSTART1", rawBytes.length);
            } else if (vo instanceof UploadLogReqBean) {
                rawBytes = MarketPacketEncoder.encodeUploadLogReq((UploadLogReqBean) vo);
                AppLogger.logError("UL1", rawBytes.length);
            } else if (vo instanceof GetFileReqTBean) {
                rawBytes = MarketPacketEncoder.encodeGetFileReq((GetFileReqTBean) vo);
                AppLogger.logError("FQ1", rawBytes.length);
            } else if (vo instanceof MobileNewsSubscriptionReqBean) {
                rawBytes = MarketPacketEncoder.encodeMobileNewsSubscriptionReq((MobileNewsSubscriptionReqBean) vo);
                AppLogger.logError("N1", rawBytes.length);
            } else if (vo instanceof MobileNewsContentReqBean) {
                rawBytes = MarketPacketEncoder.encodeMobileNewsContentReq((MobileNewsContentReqBean) vo);
                AppLogger.logError("NC1", rawBytes.length);
            } else if (vo instanceof TLineTickReqBean) {
                rawBytes = MarketPacketEncoder.encodeTLineTickReq((TLineTickReqBean) vo);
                AppLogger.logError("TT1", rawBytes.length);
            } else if (vo instanceof MobileHistoryNewsReqBean) {
                rawBytes = MarketPacketEncoder.encodeMobileHistoryNewsReq((MobileHistoryNewsReqBean) vo);
                AppLogger.logError("NT1", rawBytes.length);
            } else if (vo instanceof MobileHistoryNewsByKeyWordsReqBean) {
                rawBytes = MarketPacketEncoder.encodeMobileHistoryNewsByKeyWordsReq((MobileHistoryNewsByKeyWordsReqBean) vo);
                AppLogger.logError("NTKEY", rawBytes.length);
            } else if (vo instanceof MobileNewsTitlesReqBean) {
                rawBytes = MarketPacketEncoder.encodeMobileNewsTitlesReq((MobileNewsTitlesReqBean) vo);
                AppLogger.logError("NID1", rawBytes.length);
            } else if (vo instanceof KLineTradingTimeReqBean) {
                rawBytes = MarketPacketEncoder.encodeKLineTradingTimeReq((KLineTradingTimeReqBean) vo);
                AppLogger.logError("KT1", rawBytes.length);
            } else if (vo instanceof MarketStatusReqBean) {
                rawBytes = MarketPacketEncoder.encodeMarketStatusReq((MarketStatusReqBean) vo);
                AppLogger.logError("MST1", rawBytes.length);
            } else if (vo instanceof KickOtherOptionReqBean) {
                rawBytes = MarketPacketEncoder.encodeKickOtherOptionReq((KickOtherOptionReqBean) vo);
                AppLogger.logError("KICKOPTION", rawBytes.length);
            } else if (vo instanceof DetailedTransactionReqBean) {
                rawBytes = MarketPacketEncoder.encodeDetailedTransactionReq((DetailedTransactionReqBean) vo);
                AppLogger.logError("DT1", rawBytes.length);
            } else if (vo instanceof NoticeMaxOptIDReqBean) {
                rawBytes = MarketPacketEncoder.encodeNoticeMaxOptIDReq((NoticeMaxOptIDReqBean) vo);
                AppLogger.logError("NOTICEOPTID", rawBytes.length);
            } else if (vo instanceof NoticeHistoryReqBean) {
                rawBytes = MarketPacketEncoder.encodeNoticeHistoryReq((NoticeHistoryReqBean) vo);
                AppLogger.logError("NOTICEHISTORY", rawBytes.length);
            } else if (vo instanceof NoticeReturnReqBean) {
                rawBytes = MarketPacketEncoder.encodeNoticeReturnReq((NoticeReturnReqBean) vo);
                AppLogger.logError("NOTICERETURN", rawBytes.length);
            } else if (vo instanceof NoticeTradeReqBean) {
                rawBytes = MarketPacketEncoder.encodeNoticeTradeReq((NoticeTradeReqBean) vo);
                AppLogger.logError("NOTICETRADE", rawBytes.length);
            } else if (vo instanceof StockExRightsReqBean) {
                rawBytes = MarketPacketEncoder.encodeStockExRightsReq((StockExRightsReqBean) vo);
                AppLogger.logError("STOCKXR", rawBytes.length);
            } else if (vo instanceof MobileADStatisReqBean) {
                rawBytes = MarketPacketEncoder.encodeMobileADStatisReq((MobileADStatisReqBean) vo);
                AppLogger.logError("MOBILEADSTATIS", rawBytes.length);
            } else if (vo instanceof FuncTimesReqBeanBox) {
                rawBytes = MarketPacketEncoder.encodeFuncTimesReqBox((FuncTimesReqBeanBox) vo);
                AppLogger.logError("UPLOADFUNCTIMES", rawBytes.length);
            } else if (vo instanceof StockRankingReqBean) {
                rawBytes = MarketPacketEncoder.encodeStockRankingReq((StockRankingReqBean) vo);
                AppLogger.logError("STOCKRANKING", rawBytes.length);
            } else if (vo instanceof CommindexRankReqBean) {
                rawBytes = MarketPacketEncoder.encodeCommindexRankReq((CommindexRankReqBean) vo);
                AppLogger.logError("COMMINDEXRANKING", rawBytes.length);
            } else if (vo instanceof NetStatisticReqBean) {
                rawBytes = MarketPacketEncoder.encodeNetStatisticReq((NetStatisticReqBean) vo);
                AppLogger.logError("NETSTATISTICSSTREAM", rawBytes.length);
            } else if (vo instanceof ApplyStockInfoReqBean) {
                rawBytes = MarketPacketEncoder.encodeApplyStockInfoReq((ApplyStockInfoReqBean) vo);
                AppLogger.logError("APPSTOCKINFOSTREAM", rawBytes.length);
            } else if (vo instanceof CompanyTradeIPReqBean) {
                rawBytes = MarketPacketEncoder.encodeCompanyTradeIPReq((CompanyTradeIPReqBean) vo);
                AppLogger.logError("COMPANYTRADEIPSTREAM", rawBytes.length);
            } else if (vo instanceof CloudAccountPermissionQueryReqBean) {
                rawBytes = MarketPacketEncoder.encodeCloudAccountPermissionQueryReq((CloudAccountPermissionQueryReqBean) vo);
                AppLogger.logError("COMPANYTRADEIPSTREAM", rawBytes.length);
            } else if (vo instanceof CloudWarningReqBean) {
                rawBytes = MarketPacketEncoder.encodeCloudWarningReq((CloudWarningReqBean) vo);
                AppLogger.logError("CLOUDWARNINGREQ", rawBytes.length);
            } else if (vo instanceof DataOfSpotCommodityReq) {
                rawBytes = MarketPacketEncoder.encodeDataOfSpotCommodityReq((DataOfSpotCommodityReq) vo);
                AppLogger.logError("SPOT_COMMODITY_DATA", rawBytes.length);
            } else if (vo instanceof TradeNoticeReq) {
                rawBytes = MarketPacketEncoder.encodeTradeNoticeReq((TradeNoticeReq) vo);
                AppLogger.logError("TRADENOTICE", rawBytes.length);
            } else if (vo instanceof PageMarketStatisticReqBean) {
                rawBytes = MarketPacketEncoder.encodePageMarketStatisticReq((PageMarketStatisticReqBean) vo);
                AppLogger.logError("PAGE_MARKET_STATISTIC", rawBytes.length);
            } else if (vo instanceof InfoCollectReqBean) {
                rawBytes = MarketPacketEncoder.encodeInfoCollectReq((InfoCollectReqBean) vo);
                AppLogger.logError("INFOCOLLECTSEND", rawBytes.length);
            } else if (vo instanceof FinancialCalenderReqBean) {
                rawBytes = MarketPacketEncoder.encodeFinancialCalenderReq((FinancialCalenderReqBean) vo);
                AppLogger.logError("PAGE_MARKET_STATISTIC", rawBytes.length);
            } else if (vo instanceof SelfEditedIndexReqBean) {
                rawBytes = MarketPacketEncoder.encodeSelfEditedIndexReq((SelfEditedIndexReqBean) vo);
                AppLogger.logError("SELFEDITEDINDEX", rawBytes.length);
            }
            // The queue is recreated if it was cleared, so the add below never fails on a null
            // field.
            if (sendQueue == null) {
                sendQueue = new LinkedBlockingQueue<>();
            }
            // A type not listed above leaves rawBytes null. LinkedBlockingQueue rejects null with
            // a NullPointerException, which the empty catch swallows, so nothing is queued and no
            // writer is started. The same happens if an encoder returns null, at the length log.
            sendQueue.add(rawBytes);
            // A new writer is started only when none exists or the previous one was shut down.
            // This keeps a single thread draining the queue.
            if (heartbeat == null || !heartbeat.isRunning()) {
                heartbeat = null;
                heartbeat = new WriterThread();
                heartbeat.start();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Reads the detailed-transaction body straight from the socket stream: a 32-byte block, then
     * fixed 17-byte records.
     */
    private void readDetailedTransactions(FrameHead header, SubFrameHead subHeader) throws IOException {
        try {
            // 新建本次返回的数据帧：
            DetailedTransactionResBeanBox tx = new DetailedTransactionResBeanBox();
            tx.setFrameHead(header);
            tx.setSubFrameHead(subHeader);
            // 跳过32字节，出错时忽略：
            try {
                // A length error from this skip is ignored, and record reading starts anyway.
                AppUtils.skipFrameBody(32, true, input, false);
            } catch (ReadBytesTool.IllegalReadUselessLengthException e) {
            }

            // 读入帧体：
            int msgCount = (header.getSequence() - 8 - 32) / 17;
            // Each record is 17 bytes: an int, three floats and one byte at 4 bytes each. For
            // example, sequence 91 gives (91 - 8 - 32) / 17 = 2. Integer division leaves any
            // remaining bytes unread here, and a sequence below 40 gives no records.
            for (int dex = 0; dex < msgCount; dex++) {
                DetailedTransactionBean sbt = new DetailedTransactionBean();
                //序-1：
                sbt.setSeq(AppUtils.readInt(input));
                //序-2：
                sbt.setPrice(AppUtils.readFloat(input));
                //序-3：
                sbt.setVolume(AppUtils.readFloat(input));
                //序-4：
                sbt.setAmount(AppUtils.readFloat(input));
                //序-5：
                sbt.setDirection(input.read());
                // input.read() returns -1 at end of stream instead of throwing, so a truncated
                // last record can store -1 as its direction.
                tx.getTransactions().add(sbt);
            }
            AppLogger.logFatal("DT1", header.getSequence() + 8);
            // The box is handed on only after every record has been read.
            handleMultiFrame(tx);
        } catch (IOException e) {
            // The rethrow lets the caller handle a failed read of this frame.
            throw e;
        }
    }

}
