/*
 * Keeps one TCP connection to the option quote server and turns its byte stream into response
 * beans. Requests are encoded and queued for a writer thread, a heartbeat thread sends a bare
 * frame every few seconds and counts the replies, and run() reads frames in a loop. Each frame is
 * found by its two-byte start marker; the head picks a reader that parses the body into a bean,
 * and compressed or split bodies are first rebuilt in memory and routed again. Beans reach the
 * MarketRequestHandler as Android Messages or go out on EventBus, and stop() tears down the
 * threads, socket and singleton.
 */
package app.market.option;

import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileDynamicNewsResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsDeleteResBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import app.serverip.ServerIpSelector;
import app.shared.text.format.LogConcat;
import com.dorrazo.advanced.common.utils.ReadBytesTool$IllegalReadUselessLengthException;
import com.dorrazo.advanced.communication.market.response.CloudAccountPermissionQueryResBean;
import com.dorrazo.advanced.communication.market.response.CommindexRankResBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.response.FixCloudAccountPermissionQueryResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudIndexPermissionQueryResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningAddResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningListResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningModResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningTouchResBean;
import com.dorrazo.advanced.communication.trade.response.FixPushRegisterResTBean;
import com.dorrazo.advanced.communication.trade.response.WarningEmailResTBean;
import java.io.InputStream;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.response.StockExRightsResBean;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.UploadLogResBean;
import com.dorrazo.advanced.communication.market.response.DorrazoResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryItemBean;
import com.dorrazo.advanced.communication.market.struct.DorrazoBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderForwardDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderHistoryResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPreviewListResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSubscribeListResBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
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
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import android.util.SparseArray;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.common.utils.ResponseHolder;
import com.dorrazo.advanced.communication.market.response.ApplyStockInfoBean;
import com.dorrazo.advanced.communication.market.response.ApplyStockInfoResBean;
import com.dorrazo.advanced.communication.market.response.BackServerResBeanBox;
import com.dorrazo.advanced.communication.market.response.DataOfSpotCommodityRes;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.MarketResBeanBox;
import com.dorrazo.advanced.communication.market.response.MarketStatusResBean;
import com.dorrazo.advanced.communication.market.response.MobileMarketRight;
import com.dorrazo.advanced.communication.market.response.NetStatisticsResBean;
import com.dorrazo.advanced.communication.market.response.OptionKickedResBean;
import com.dorrazo.advanced.communication.market.response.PageResBeanBox;
import com.dorrazo.advanced.communication.market.response.ReturnNetStatisticsResBean;
import com.dorrazo.advanced.communication.market.response.SimpleStockInfo;
import com.dorrazo.advanced.communication.market.response.SpecialContractRecordTimeResBeanBox;
import com.dorrazo.advanced.communication.market.response.StockRankingResBean;
import com.dorrazo.advanced.communication.market.response.StockRankingResBeanBox;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.SpecialRecordTimeBean;
import com.dorrazo.advanced.communication.market.struct.StatusBean;
import java.net.SocketException;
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
import android.os.Message;
import com.dorrazo.advanced.communication.market.response.CompanyTradeIPResBean;
import com.dorrazo.advanced.communication.market.response.ExtendContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.GetFileResTBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeUpdateResBean;
import com.dorrazo.advanced.communication.market.response.TLineTickResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ExtendContractBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;
import java.util.Iterator;
import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.cipher.FixMessageCodec;
import com.dorrazo.advanced.communication.market.response.MobileADStatisResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsContentResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsTitlesResBean;
import com.dorrazo.advanced.communication.market.response.ServiceAddressResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPushResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSingleCaseResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSubscribeResBean;
import java.io.UnsupportedEncodingException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.dorrazo.advanced.communication.market.response.ContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileHistoryNewsResBeanBox;
import java.io.Serializable;
import java.util.List;

/**
 * One instance per connection, reached through getInstance(). The constructor connects and starts
 * the heartbeat thread, but it does not run this Runnable itself: frames are only read once some
 * thread calls run(). Parsing state such as the part caches, the batch list and the sliding header
 * byte lives in instance fields. Several flags are static, so they outlive a single connection.
 */
public class FrameDispatcher implements Runnable {
	/**
	 * Passed as the reason to requestStop(), which only switches batching on.
	 */
	private static String TAG = "p";

	/**
	 * The singleton. getInstance() creates it lazily, and stop() clears it so the next
	 * getInstance() opens a fresh connection. Both run under the FrameDispatcher.class lock.
	 */
	private static FrameDispatcher instance;

	/**
	 * Heartbeat reply flag shared with HeartbeatThread. The thread clears it before each beat, and
	 * a 0x4100 reply in dispatchResponse sets it again through setEnabled(true). If it is still
	 * false after the sleep, that beat counts as missed.
	 */
	private static boolean enabled;

	/**
	 * Written only in readPacket's bad-marker branch and reset to 0 on connect and in closeSocket.
	 * It therefore holds the time of the last bad-data status report, which limits those reports
	 * to one per 40 s; a 0 lets the first bad marker after a reconnect report at once.
	 */
	public static long lastReceiveTime = 0;

	/**
	 * Multiplied by 1000 to give the heartbeat thread's sleep between beats: the default 2 means
	 * 2000 ms.
	 */
	public static int protocolVersion = 2;

	/**
	 * Carries the block count announced by a file reply (status 0) across frames in handleGetFile.
	 * A block whose progress equals this count is treated as the last one, after which the value
	 * goes back to -1.
	 */
	private static int lastSequence = -1;

	/**
	 * Dynamic push boxes held by dispatchBox until the next flush. It is null between flushes and
	 * is recreated on demand. handleResult and dispatchBox both send and clear it.
	 */
	private ArrayList<Parcelable> pendingParcels = null;

	/**
	 * Read-loop flag for run(). stop() sets it false; the loop then ends and closeSocket() runs
	 * once more on the way out.
	 */
	private boolean running = true;

	/**
	 * Encoded request frames from sendRequest, waiting for the WriterThread. Heartbeats do not use
	 * this queue; sendHeartbeat writes to the stream directly.
	 */
	private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
	// socket连接
	private Socket socket = null;
	// 输出流
	private DataOutputStream outputStream = null;
	// input stream
	private DataInputStream input = null;
	// 处理器
	private MarketRequestHandler handler = null;

	/**
	 * Holds the HeartbeatThread started by the constructor. stop() calls resetCounters() on it to
	 * end its loop, and setEnabled(true) bumps its reply counter.
	 */
	private HeartbeatThread readerThread = null;

	/**
	 * True right after a batch of dynamic boxes was sent. While it stays true, new non-immediate
	 * boxes only pile up in pendingParcels. handleResult() clears it.
	 */
	private boolean batching = false;

	/**
	 * Time of the last batch send. dispatchBox flushes the held boxes once a new box arrives at
	 * least 500 ms after this.
	 */
	private long batchStartTime = 0;

	/**
	 * The latest inflated body. Each decompression path replaces it and wraps it in a
	 * DataInputStream for the readers.
	 */
	private byte[] decodedBuffer = null;
	/**
	 * The latest raw compressed body, as read from the socket by readFrame, readCompressedFrame or
	 * readCompressedBody.
	 */
	private byte[] buffer = null;

	/**
	 * 上一次打印心跳日志的时间戳
	 */
	private long lastActiveTime = 0;

	/**
	 * Limits the "heartbeat received" log to one entry per 30 s. It is kept apart from
	 * lastActiveTime, which limits the log for heartbeats sent.
	 */
	private long lastHeartbeatTime = 0;

	/**
	 * 从发送队列取包并写入输出流的线程
	 */
	private class WriterThread extends Thread {

		/**
		 * This thread's own flag, separate from the outer running. shutdown() clears it, and
		 * sendRequest checks it through isRunning() to decide whether a new writer must be
		 * started.
		 */
		private boolean running = true;

		/**
		 * Clearing the flag alone would not wake a thread blocked in take() on an empty queue. The
		 * interrupt makes take() throw, the catch logs it, and the loop condition then sees the
		 * flag cleared and exits.
		 */
		public void shutdown() {
			this.running = false;
			this.interrupt();
		}

		/**
		 * Used by sendRequest: a stopped writer is replaced rather than restarted, because a
		 * Thread can only be started once.
		 */
		public boolean isRunning() {
			return this.running;
		}

		@Override
		public void run() {
			// Writes at most one packet per pass. An IOException loses that packet but the thread
			// keeps running and takes the next one.
			while (this.running) {
				// Covers an interrupt that arrives while the thread is not blocked in take(), for
				// example during a write, so shutdown() still ends the loop on the next pass.
				if (this.isInterrupted()) {
					break;
				}
				try {
					// Blocks until sendRequest queues a frame or the thread is interrupted.
					byte[] sendData = sendQueue.take();
					// A packet taken while outputStream is null or after shutdown is dropped, not
					// requeued. The stream is read once: stop() on another thread may clear the field
					// meanwhile.
					DataOutputStream out = outputStream;
					if (out != null && this.running) {
						// The stream is a BufferedOutputStream underneath, so the flush is what
						// actually pushes each request onto the socket; without it small frames
						// could sit in the buffer.
						out.write(sendData);
						out.flush();
					}
				} catch (InterruptedException e) {
					// Only logged. Whether the loop continues is decided by the running flag,
					// which shutdown() has already cleared.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// 发包线程
	private WriterThread heartbeat = null;

	// byte缓存
	private Map<String, byte[]> cachedBytes = new HashMap<String, byte[]>();
	// 整形缓存
	private Map<String, Integer> cachedInts = new HashMap<String, Integer>();

	private Map<String, byte[]> dataCache = new HashMap<String, byte[]>();

	private Map<String, Integer> pendingIndexMap = new HashMap<String, Integer>();
	private Map<String, byte[]> previousData = new HashMap<String, byte[]>();

	private Map<String, Integer> countCache = new HashMap<String, Integer>();
	private Map<String, byte[]> blobCache = new HashMap<String, byte[]>();
	private Map<String, Integer> indexCache = new HashMap<String, Integer>();

	/**
	 * Holds the second header byte when the last two bytes read were not the start marker.
	 * readPacket then reuses it as the first byte of the next attempt, so the marker hunt slides
	 * forward one byte at a time. -1 means nothing is carried.
	 */
	byte lastSubType = -1;
	/**
	 * Last byte taken by the header reader. A value of -1 comes from InputStream.read() at end of
	 * stream and means the server closed the socket.
	 */
	int lastByte = -1;

	/**
	 * False while readPacket is scanning with a carried byte. The bad-data branch logs only in
	 * that case, not on the first attempt after a good frame.
	 */
	boolean freshByte = true;

	private HashMap<Integer, FixFinancialCalenderPreviewListResBean> previewResults = new HashMap<Integer, FixFinancialCalenderPreviewListResBean>();

	private int previewCount = 0;

	private HashMap<Integer, FixFinancialCalenderSubscribeListResBean> subscribeResults = new HashMap<Integer, FixFinancialCalenderSubscribeListResBean>();
	private int subscribeCount = 0;

	private HashMap<Integer, FixFinancialCalenderHistoryResBean> historyResults = new HashMap<Integer, FixFinancialCalenderHistoryResBean>();

	private int historyCount = 0;

	private HashMap<Integer, FixFinancialCalenderForwardDataResBean> forwardResults = new HashMap<Integer, FixFinancialCalenderForwardDataResBean>();

	private int forwardCount = 0;

	/**
	 * True while dispatchBox is working on pendingParcels. handleResult skips its own flush then,
	 * so the two do not send the same list.
	 */
	boolean dispatching = false;

	/**
	 * Connects with a 6000 ms timeout. A refused or timed-out connect or a bad address comes out
	 * as IOException or IllegalArgumentException, which reaches getInstance() unchanged and leaves
	 * no instance behind. On success the streams are wrapped and the heartbeat thread starts, so
	 * the first beat goes out before any request is queued.
	 */
	private FrameDispatcher(MarketRequestHandler handler) throws Exception {
		this.handler = handler;

		try {
			AppLogger.enqueueLog("Quote",
					"Other",
					"OptionIP:" + AppConstants.optionIp + "/"
							+ AppConstants.optionPort);
			this.socket = new Socket();
			// Set before connect(): per the java.net.Socket contract, a receive buffer size set
			// only after connecting may not affect the window the server sees.
			this.socket.setReceiveBufferSize(34816);// 设置接收缓冲区大小
			// 连接服务器，超时6秒
			this.socket.connect(new InetSocketAddress(
					AppConstants.optionIp,
					AppConstants.optionPort), 6000);
							

			// Buffered, so every writer (WriterThread and sendHeartbeat) must flush after writing.
			this.outputStream = new DataOutputStream(
					new BufferedOutputStream(this.socket.getOutputStream()));
			// A 24,576-byte read buffer (6 × 1024 × 4) sits between the socket and the many small
			// field reads the parsers make.
			this.input = new DataInputStream(new BufferedInputStream(
					this.socket.getInputStream(), 6 * 1024 * 4));

			// The heartbeat thread needs outputStream set, so it is started only after the streams
			// exist; if outputStream were still null its first pass would return and the thread
			// would end.
			this.readerThread = new HeartbeatThread();
			this.readerThread.start();

			lastReceiveTime = 0;

		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 读取除权信息.
	 * 
	 * @param frameHead
	 *            帧头
	 * @param subFrameHead
	 *            子帧头
	 */
	private void readStockExRights(FrameHead frameHead,
			SubFrameHead subFrameHead) {
		// Each ex-rights record is 56 bytes: a market byte, a short, a type byte, a start-date
		// int, nine floats, then record date, end date and count ints (1+2+1+4+36+12). An
		// IOException is printed and swallowed, so no bean is dispatched and the stream may be
		// left mid-frame.
		try {
			StockExRightsResBean resBean = new StockExRightsResBean();
			resBean.setFrameHead(frameHead);
			resBean.setSubFrameHead(subFrameHead);
			// Worked example: a sequence of 120 gives (120 − 8) / 56 = 2 records. Any remainder
			// bytes are not read here.
			int count = (frameHead.getSequence() - 8) / 56;
			for (int i = 0; i < count; i++) {
				StockRightBean rightBean = new StockRightBean();
				rightBean.setMarketFlag(input.read());
				rightBean.setFlag2(AppUtils.readShort(input));
				rightBean.setRightType(input.read());
				rightBean.setStartDate(AppUtils.readInt(input));
				rightBean.setBonusRatio(AppUtils.readFloat(input));
				rightBean.getDividend().setTransferShare(AppUtils.readFloat(input));
				rightBean.setAllotRatio(AppUtils.readFloat(input));
				rightBean.setAllotPrice(AppUtils.readFloat(input));
				rightBean.setCashDividend(AppUtils.readFloat(input));
				rightBean.setRightPrice(AppUtils.readFloat(input));
				rightBean.setTotalRatio(AppUtils.readFloat(input));
				rightBean.setBaseValue(AppUtils.readFloat(input));
				rightBean.setAdjustFactor(AppUtils.readFloat(input));
				rightBean.setRecordDate(AppUtils.readInt(input));
				rightBean.setEndDate(AppUtils.readInt(input));
				rightBean.setCount(AppUtils.readInt(input));
				resBean.getRights().add(rightBean);
			}
			// add log.
			AppLogger.logNotice("STOCKXR",
					frameHead.getSequence() + 8);

			// Sent straight to dispatch, not through handleMultiFrame, so a reply split over
			// frames reaches the handler frame by frame. dispatch also gives this bean type
			// special treatment.
			dispatch(resBean);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取T线应答数据包
	 * 
	 * @param frameHead
	 *            应答数据包帧头
	 * @param subFrameHead
	 *            应答数据包子帧头
	 * @throws IOException
	 */
	private void readTLine(FrameHead frameHead, SubFrameHead subFrameHead)
			throws IOException {
		// Each T-line point is 21 bytes: a time int, four floats (price, average, volume, open
		// interest) and an activity byte. IOExceptions go up to dispatchResponse, which logs and
		// rethrows them.
		try {
			TLineResBeanBox resBeanBox = new TLineResBeanBox();
			resBeanBox.setFrameHead(frameHead);
			resBeanBox.setSubFrameHead(subFrameHead);
			// 每条数据21字节
			int count = (frameHead.getSequence() - 8) / 21;
			// Worked example: a sequence of 218 gives (218 − 8) / 21 = 10 points.
			for (int i = 0; i < count; i++) {
				TLineBean tLineBean = new TLineBean();
				tLineBean.setTime(AppUtils.readInt(input));
				tLineBean.setPrice(AppUtils.readFloat(input));
				tLineBean.setAvPrice(AppUtils.readFloat(input));
				tLineBean.setVolume(AppUtils.readFloat(input));
				tLineBean.setOpi(AppUtils.readFloat(input));
				tLineBean.setActivity(input.read());

				resBeanBox.getLines().add(tLineBean);
			}
			// add log.
			AppLogger.logFatal("T1", frameHead.getSequence() + 8);

			// Replies split over several frames are held by serial and merged before anyone sees
			// them; a single-frame reply is dispatched at once.
			handleMultiFrame(resBeanBox);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 读取T线历史应答数据包
	 * 
	 * @param frameHead
	 *            应答数据包帧头
	 * @param subFrameHead
	 *            应答数据包子帧头
	 * @throws IOException
	 */
	private void readTLineHistory(FrameHead frameHead,
			SubFrameHead subFrameHead) throws IOException {
		// The body starts with a 64-byte header (sequence, period, adjust type, point count, three
		// prices and a 41-byte code: 4+1+2+4+4+4+4+41), followed by 21-byte items. Each item
		// carries one more float than a live T-line point: a ratio instead of open interest.
		try {
			TLineHistoryResBeanBox resBeanBox = new TLineHistoryResBeanBox();
			resBeanBox.setFrameHead(frameHead);
			resBeanBox.setSubFrameHead(subFrameHead);
			resBeanBox.setSequence(AppUtils.readUnsignedInt(input));
			resBeanBox.setPeriodType(input.read());
			resBeanBox.setAdjustType(AppUtils.readShort(input));
			resBeanBox.setPointCount(AppUtils.readInt(input));
			resBeanBox.setBasePrice(AppUtils.readFloat(input));
			resBeanBox.setMinPrice(AppUtils.readFloat(input));
			resBeanBox.setMaxPrice(AppUtils.readFloat(input));
			resBeanBox.setStockCode(AppUtils.toText(AppUtils.readBytes(input, 41)));

			// 头部64字节，之后每条21字节
			int itemCount = (frameHead.getSequence() - 8 - 64) / 21;
			// Worked example: a sequence of 177 gives (177 − 8 − 64) / 21 = 5 items.
			for (int i = 0; i < itemCount; i++) {
				// T线历史Bean解析
				TLineHistoryItemBean itemBean = new TLineHistoryItemBean();
				itemBean.setTime(AppUtils.readInt(input));
				itemBean.setPrice(AppUtils.readFloat(input));
				itemBean.setAvPrice(AppUtils.readFloat(input));
				itemBean.setVolume(AppUtils.readFloat(input));
				itemBean.setActivity(input.read());
				// T线单个结果Bean解析
				TLineHistoryBean itemHistoryBean = new TLineHistoryBean();
				// The ratio is kept on the wrapper bean and also copied into the item's opi field,
				// so code reading either one sees the same value.
				itemHistoryBean.setRatio(AppUtils.readFloat(input));
				itemBean.setOpi(itemHistoryBean.getRatio());
				itemHistoryBean.setItem(itemBean);

				resBeanBox.getItems().add(itemHistoryBean);
			}
			// add log.
			AppLogger.logFatal("T1", frameHead.getSequence() + 8);

			handleMultiFrame(resBeanBox);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 读取上传日志应答数据包
	 * 
	 * @param frameHead
	 *            数据包帧头
	 * @param subFrameHead
	 *            数据包子帧头
	 */
	private void readUploadLog(FrameHead frameHead, SubFrameHead subFrameHead) {
		// Every exception, including a read failure, is swallowed here, so a bad reply is dropped
		// without a log entry. The status byte exists only when the sub head's data type is 1;
		// otherwise the bean keeps its default status and enabled values.
		try {
			UploadLogResBean resBean = new UploadLogResBean();
			resBean.setFrameHead(frameHead);
			resBean.setSubFrameHead(subFrameHead);
			if (resBean.getSubFrameHead().getDataType() == 1) {
				byte status = input.readByte();
				resBean.setStatus(status);
				resBean.setEnabled(status == 1); // 1: the server took the file
			}
			AppUtils.readString(input); // the reply text is not kept
			dispatch(resBean);

			AppLogger.logFatal("UL1",
					frameHead.getSequence() + 8);
		} catch (Exception e) {

		}
	}

	/**
	 * 读取联盟T线的应答包数据
	 * 
	 * @param frameHead
	 *            数据包帧头
	 * @param subFrameHead
	 *            数据包子帧头
	 * @throws IOException
	 */
	private void readDorrazo(FrameHead frameHead, SubFrameHead subFrameHead)
			throws IOException {
		// Worked example: a sequence of 254 gives (254 − 8) / 123 = 2 beans. A short tail of under
		// 123 bytes is left unread by this loop.
		try {
			DorrazoResBeanBox dorrazoResBeanBox = new DorrazoResBeanBox();
			dorrazoResBeanBox.setFrameHead(frameHead);
			dorrazoResBeanBox.setSubFrameHead(subFrameHead);
			int length = (frameHead.getSequence() - 8)
					/ 123;
			for (int i = 0; i < length; i++) {
				// 获取单个合约数据对象
				DorrazoBean bean = new DorrazoBean();
				// 组装合约对象
				ContractBean contract = new ContractBean();
				contract.setMarketId(input.read());
				contract.setNameId(AppUtils.readShort(input));

				// Both name fields are fixed 9-byte slots read whole with readFully and turned
				// into text by toCodeString, so a short read fails the frame instead of shifting
				// later fields.
				byte[] data = new byte[9];
				input.readFully(data);
				contract.setEName(AppUtils.toCodeString(data));

				data = new byte[9];
				input.readFully(data);
				contract.setCName(AppUtils.toCodeString(data));

				contract.setDecimal(input.read());
				// Each record describes exactly one contract; the array is built with that single
				// entry.
				bean.setContracts(new ContractBean[] { contract });
				// The count byte is stored, but it does not bound the status loop below.
				bean.setContractCount(input.read());
				// The loop runs over getMarketStatus().length, not the status count just read. A
				// 123-byte record minus 23 bytes of contract fields leaves 100 bytes, i.e. 20
				// five-byte status entries, so the array length must match that.
				for (int j = 0; j < bean.getMarketStatus().length; j++) {
					bean.getMarketStatus()[j] = new MarketStatusBean();
					bean.getMarketStatus()[j].setCode(AppUtils.readInt(input));
					bean.getMarketStatus()[j].setState(input.read());
				}

				dorrazoResBeanBox.getBeans().add(bean);
			}
			// add log.
			AppLogger.logFatal("W1",
					frameHead.getSequence() + 8);
			handleMultiFrame(dorrazoResBeanBox);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 超时通知
	 */
	private void notifyTimeout() {
		// Tells the UI that the quote link is up (status 1, source 2) and asks OptionManager to
		// cancel its pending timeout task. Any exception from that call is ignored. It is called
		// after K-line, contract quote, T-line and trading-time replies, so a reply on any of
		// these counts as proof of life.
		Bundle bundler = new Bundle();
		bundler.putInt("messgefrom", 2);
		// tell UI Thread to show Quote connection status
		QuoteConnectionMonitor.onNetworkStatusChanged(0, 1, bundler);
		// The intent carries only the response key, and OptionManager uses it to recognise the
		// cancel request.
		Intent intent = new Intent();
		intent.putExtra("responseKey",
				EnumClasses.OPTION_RETURN_MSG.CANCEL_TIME_OUT_TASK);
		try {
			OptionManager.getInstance().dispatchResponse(intent);
		} catch (Exception e) {
		}

	}

	private void readPacket() throws IOException, LogicException {
		// Reads one frame. Two bytes are compared with the start marker; on a match the head is
		// read, then any sub head, and the body goes to readFrame, the compressed readers,
		// readExtraFrame or dispatchResponse. On a mismatch nothing more is read and the second
		// byte is carried into the next call. A NullPointerException anywhere in here, for example
		// a reader touching a missing sub head, abandons the frame silently.
		try {
	         // Worked example of the one-byte slide: for bytes 0x11, 0x3A, 0x6C the first call
	         // compares (0x11, 0x3A), fails and carries 0x3A; the next call compares (0x3A, 0x6C)
	         // and matches 27706.
	         byte[] headerBytes = new byte[2];
	            for (int i = 0; i < headerBytes.length; i++) {
	                if (i == 0) {
	                    // A carried byte counts as already received, so only one new byte is read
	                    // from the socket on this attempt.
	                    if (lastSubType != -1) {
	                        freshByte = false;
	                        headerBytes[i] = lastSubType;
	                        lastByte = lastSubType;
	                    } else {
	                        lastByte = input.read();
	                        headerBytes[i] = (byte) lastByte;
	                    }
	                } else {
	                    // The second byte is always new and is kept as the carry candidate in case
	                    // this pair does not match.
	                    lastByte = input.read();
	                    headerBytes[i] = (byte) lastByte;
	                    lastSubType = headerBytes[i];
	                }
	                // 读到-1表示socket已被服务器断开
	                if (lastByte == -1) {
	                    AppLogger.enqueueLog(
	                            "Exception",
	                            "Other",
	                            "读取到值为-1的字节数据，则表明socket已经被服务器断开");
	                    // Reading -1 means end of stream. The LogicException is caught below,
	                    // which stops the connection before rethrowing it so that run() reports it
	                    // to the handler.
	                    throw new LogicException(
	                            "Socket is closed by option server");
	                }
	            }
			// This local shadows the socket stream only inside readPacket. The readers called
			// below use the field, so they continue on the socket right after the two marker
			// bytes.
			ByteArrayInputStream input = new ByteArrayInputStream(headerBytes);
			// The marker is little-endian: the first byte is the low half. For example 0x3A then
			// 0x6C gives 0x6C3A, which is 27706.
			int header = input.read() + (input.read() << 8);
			// A match clears the carried byte, so the next frame starts with two fresh reads.
			if (header == 27706) {// 帧起始标志
				lastSubType = -1;
				freshByte = true;

				// readFrameHead consumes the rest of the head (type, status, length and sequence);
				// the marker itself was already read above.
				FrameHead frameHead = readFrameHead(header);

				// Status 192 marks a body compressed as a whole, including its own sub head, which
				// readFrame inflates and parses. Type 28677 (0x7005) with status 192 is the
				// exception: its sub head is plain and comes first.
				if (192 == frameHead.getStatus()
						&& frameHead.getType() != 28677) {
					readFrame(frameHead);
				} else {
					SubFrameHead subFrameHead = null;
					ExtraSubFrameHead extraSubFrameHead = null;
					// These decimal types are the hex cases of dispatchResponse (for example 28677
					// is 0x7005, 36879 is 0x900F), and each carries an 8-byte sub head. The types
					// in the next group carry the 32-byte extended head. Any other type gets no
					// sub head, and its reader is handed null.
					switch (frameHead.getType()) {
					case 16899:
					case 16907:
					case 16908:
					case 16958:
					case 16965:
					case 16966:
					case 16998:
					case 17012:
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
					case 28706:
					case 28709:
					case 28710:
					case 28711:
					case 28712:
					case 28722:
					case 28723:
					case 28724:
					case 28725:
					case 31233:
					case 32773:
					case 32775:
					case 33362:
					case 33368:
					case 36867:
					case 36871:
					case 36872:
					case 36873:
					case 36875:
					case 36877:
					case 36878:
					case 36879:
						// Reads the four 16-bit fields that come right after the frame head.
						subFrameHead = readSubFrameHead();
						break;
					case 16934:
					case 16993:
						// 16934, 16993 and 17053 (0x4226, 0x4261, 0x429D) carry the extended head
						// and are parsed later by readExtraFrame.
						extraSubFrameHead = readExtraSubFrameHead();
						break;
					case 17053:
						extraSubFrameHead = readExtraSubFrameHead();
						break;
					default:
						break;
					}

					// Only compressed contract tables (data type 6 or 8) on type 28677 go down the
					// inflate paths. Other 28677 frames, even with status 192, fall through to
					// dispatchResponse.
					if (192 == frameHead.getStatus()
							&& frameHead.getType() == 28677
							&& (subFrameHead.getDataType() == 6 || subFrameHead.getDataType() == 8)) {
						// A table split over several frames is collected part by part before it is
						// inflated; a single part is inflated at once.
						if (subFrameHead.getPartCount() > 1) {
							readCompressedPart(frameHead, subFrameHead);
						} else {
							readCompressedFrame(frameHead, subFrameHead);
						}

					} else if (frameHead.getType() == 16934
							|| frameHead.getType() == 16993
							|| frameHead.getType() == 17053) {
						// The extended-head types share one entry point that checks the length
						// before it reads the body.
						readExtraFrame(frameHead, extraSubFrameHead);
					} else {
						// Everything with a plain sub head, or none, is routed by frame type.
						dispatchResponse(frameHead, subFrameHead);
					}
				}
			}else{
				//如果当前时间与上次记录时间超过40秒，认为接到无效数据，刷新网络状态
				long nowTime = System.currentTimeMillis();
				// The comparison runs only on a mismatch. A report goes out when none has been
				// made yet or when the last one is at least 40 s old, so a run of garbage bytes
				// reports once, not once per byte.
				if(lastReceiveTime==0 || (nowTime-lastReceiveTime)>=40*1000){
					lastReceiveTime = nowTime;
					// The log entry is written only while sliding with a carried byte, not on the
					// first failed pair after a good frame.
					if (!freshByte) {
		                AppLogger.enqueueLog(
		                        "Quote",
		                        "Other",
		                        "行情Socket接收到错误数据");
		            }
					// Status 2 with source 3 tells the UI the link quality is poor.
					Bundle bundler = new Bundle();
					bundler.putInt("messgefrom", 3);
					QuoteConnectionMonitor.onNetworkStatusChanged(0, 2, bundler);
				}
			}
			
		} catch (SocketTimeoutException e) {
			// Read timeouts come every 5 s on an idle link. They are rethrown for run(), which
			// ignores them and reads again.
			throw e;
		} catch (LogicException e) {
			// stop() runs before the rethrow, so the socket is already closed and the singleton
			// cleared by the time run() handles the exception.
			this.stop();
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (NullPointerException e) {
		}

	}

	/**
	 * 从协议流中读取扩展子帧头
	 * 
	 * @return ExtraSubFrameHead
	 */
	private ExtraSubFrameHead readExtraSubFrameHead() throws IOException {
		// The extended head is 32 bytes: five 16-bit fields, one byte, one unsigned 32-bit value
		// and 17 trailing bytes (10 + 1 + 4 + 17). The fields must be read in this order or every
		// later field shifts.
		try {
			ExtraSubFrameHead extraSubFrameHead = new ExtraSubFrameHead();
			extraSubFrameHead.setContractFlag(AppUtils.readShort(input));
			extraSubFrameHead.setDataType(AppUtils.readShort(input));
			extraSubFrameHead.setExtraInt(AppUtils.readShort(input));
			extraSubFrameHead.setPartCount(AppUtils.readShort(input));
			extraSubFrameHead.setReserved(AppUtils.readShort(input));
			extraSubFrameHead.setExtraByte((byte) AppUtils.readUnsignedByte(input));
			extraSubFrameHead.setExtraLong(AppUtils.readUnsignedInt(input));
			extraSubFrameHead.setExtraBytes(AppUtils.readBytes(input,
					17));
			return extraSubFrameHead;
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 从协议流中读取子帧头
	 * 
	 * @return SubFrameHead
	 */
	private SubFrameHead readSubFrameHead() throws IOException {
		// The plain sub head is 8 bytes: four 16-bit fields read in order.
		try {
			SubFrameHead subFrameHead = new SubFrameHead();
			subFrameHead.setContractFlag(AppUtils.readShort(input));
			subFrameHead.setDataType(AppUtils.readUnsignedShort(input)); // 无符号：公告的子类型 60002、60004 按正数比较
			subFrameHead.setPartCount(AppUtils.readShort(input));
			subFrameHead.setReserved(AppUtils.readShort(input));
			return subFrameHead;
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 发送一个心跳帧，每30秒最多打印一次日志
	 * 
	 * @throws IOException
	 */
	private synchronized void sendHeartbeat() throws IOException {

		// Synchronized on this instance, like sendRequest, handleResult and requestStop. A
		// NullPointerException, for example when outputStream was cleared by closeSocket, is
		// swallowed, so a beat on a closed link simply does not go out. IOExceptions reach the
		// heartbeat thread, which ignores them.
		try {
			long curTime = System.currentTimeMillis();
			// Logs at most once every 30 s: with the default 2 s interval that is one entry per
			// fifteen beats.
			if ((curTime - lastActiveTime) >= 30000L) {
				lastActiveTime = curTime;
				AppLogger.enqueueLog("Quote",
						"Other", "发送行情心跳请求帧");
			}

			// Writes straight to the stream instead of through sendQueue.
			// a heartbeat is a bare frame head of type 0x4100, answered with the same type
			outputStream.write(MarketPacketEncoder.encodeFrameHead(new FrameHead(0x4100, 0, 0)));
			// Flushed at once, because the heartbeat thread measures replies against this send.
			outputStream.flush();
			// add log
			AppLogger.logError("HQ1",
					8);
		} catch (IOException e) {
			throw e;
		} catch (NullPointerException e) {// outputStream为null时忽略
		}
	}

    private void dispatchResponse(FrameHead head, SubFrameHead head1) throws IOException {
        // Routes a frame that has a plain sub head (or none) by its type. Most cases hand off to
        // one reader. Some replies also call notifyTimeout, and a few small replies are parsed
        // inline. An IOException from any reader is logged and rethrown to readPacket and run().
        try {
            switch (head.getType()) {
                // The heartbeat reply. setEnabled(true) marks the current beat as answered and
                // adds one to the thread's reply count.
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
                // A dynamic push. Its box goes through dispatchBox's batching, not through
                // handleMultiFrame.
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
                    // Called after the reader has dispatched the result, so the timeout is
                    // cancelled even when the reply was empty.
                    notifyTimeout();
                    break;
                case 0x431A:
                    readHistoryNewsResponse(head, head1, this.input, "按新闻时间申请新闻标题应答帧", false);
                    break;
                case 0x7002:
                    readContractQuotes(head, head1, this.input);
                    notifyTimeout();
                    break;
                case 0x7003:
                    readTLine(head, head1);
                    notifyTimeout();
                    break;
                // Type 0x7005 carries several kinds of table, selected by the sub type: 0x0a
                // pages, 0x00 markets, 0x03 record times, 0x05 the dorrazo table. Sub type 0x06 is
                // not read here.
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
                        readDorrazo(head, head1);
                    }
                    break;
                case 0x7013:
                    readApplyStockInfo(head, head1);
                    break;
                case 0x7014:
                    // The false flag is passed on to readNewsCaption as its second argument, which
                    // only affects how unknown fields are skipped.
                    handleMobileNewsSubscription(head, head1, this.input, false);
                    break;
                case 0x7016:
                    handleNewsContent(head, head1, this.input, false);
                    break;
                case 0x7017:
                    handleTLineTicks(head);
                    break;
                case 0x7018:
                    handleLogin(head, head1);
                    break;
                case 0x7019:
                    handleNewsTitles(head, head1, this.input, false);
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
                    // The body is a coded message read from the socket stream itself, so
                    // handleFixResponse sizes it from the head without an available() check.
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
                    // One result byte is read and logged on 0. No bean is dispatched for this
                    // reply.
                    PageMarketStatisticResBean bean = new PageMarketStatisticResBean();
                    bean.setFrameHead(head);
                    bean.setSubFrameHead(head1);
                    bean.setValue(AppUtils.readByte(this.input));
                    if (bean.getValue() == 0) {
                        AppLogger.enqueueLog("Quote", "Other", "点击量统计收到失败应答");
                    }
                    break;
                }
                case 0x7034:
                case 0x900F:
                    handleFinancialCalender(head, head1, this.input);
                    break;
                case 0x7035: {
                    SelfEditedIndexResBean bean = new SelfEditedIndexResBean();
                    bean.setFrameHead(head);
                    bean.setSubFrameHead(head1);
                    // The body is taken raw; handleMultiFrame (case 28725, which is 0x7035) joins
                    // the byte arrays of a split reply in arrival order.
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
                    handleServiceAddress(head);
                    break;
                case 0x8005:
                    // Sub type 0x01 is a compressed notice update. 60004 and 60002 are plain
                    // bodies parsed inline, and any exception while parsing them drops only that
                    // reply.
                    if (head1.getSubType() == 0x01) {
                        readCompressedBody(head, head1);
                    } else if (head1.getSubType() == 60004) {
                        try {
                            ReturnNoticeDeleteBean bean = new ReturnNoticeDeleteBean();
                            bean.setFrameHead(head);
                            bean.setSubFrameHead(head1);
                            bean.setNoticeId(AppUtils.readLong(this.input));
                            bean.setNoticeType(AppUtils.readInt(this.input));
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
                            // A sequence of 8 or less carries no id, and -1 is dispatched to say
                            // so.
                            if (head.getSequence() > 8) {
                                bean.setMaxOptionId(AppUtils.readLong(this.input));
                            } else {
                                bean.setMaxOptionId(-1L);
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
                    handlePushNews(head, head1, this.input, false);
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
                    handleMobileAdStatis(head, head1);
                    break;
                default:
                    // An unknown type still has its body skipped, so the next readPacket starts at
                    // the next marker instead of sliding through the body.
                    discardUnknownFrame(head);
                    break;
            }
        } catch (IOException e) {
            // Logged here with the frame context and then rethrown, so run() also sees the
            // failure.
            AppLogger.logException("接收数据帧体出错", e, true);
            throw e;
        }
    }

    private byte[] readFrameBody(int length) throws IOException {
        // Reads exactly length bytes in chunks of at most 8192. A negative length is refused
        // before any read, and an end of stream midway throws EOFException.
        if (length < 0) {
            throw new IOException("帧长度非法: " + length);
        }
        // Small bodies allocate only their own size. Worked example: for 20,000 bytes the chunk is
        // 8192, and the loop reads 8192, 8192 and 3616 bytes, or more passes if the socket returns
        // less each time.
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
        // The whole body (sequence − 8 bytes) is one string, stored as the bean's message and
        // logged.
        try {
            OptionExpirationResBean bean = new OptionExpirationResBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setMessage(AppUtils.decodeString(AppUtils.readBytes(this.input, frameHead.getSequence() - 8)));
            AppLogger.logFrame("Quote", "行情账号权限帧返回：Result:" + bean.getMessage());
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    private void handleExpirationTime(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body is a single code byte.
        try {
            OptionExpirationTimeResBean bean = new OptionExpirationTimeResBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setExpirationCode(AppUtils.readByte(this.input));
            AppLogger.logFrame("Quote", "行情账号到期时间帧返回：Result:" + (int) bean.getExpirationCode());
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    private void handleFuncTimes(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body is a total int, a count int and a 128-byte label.
        try {
            FuncTimesResTBean bean = new FuncTimesResTBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setTotal(AppUtils.readInt(this.input));
            bean.setCount(AppUtils.readInt(this.input));
            bean.setLabel(AppUtils.decodeBytes(AppUtils.readBytes(this.input, 128)));
            AppLogger.logFrame("Quote", "功能使用频率统计信息应答帧返回：" + bean.getTotal() + "," + bean.getCount());
            AppLogger.logTraffic("UPLOADFUNCTIMES", frameHead.getSequence() + 8);
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    private void readInfoCollect(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body is a single flag byte.
        try {
            InfoCollectResBean bean = new InfoCollectResBean();
            bean.setFrameHead(frameHead);
            bean.setSubFrameHead(subFrameHead);
            bean.setFlag(AppUtils.readByte(this.input));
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
        // Worked example: with 36-byte bars, a sequence of 424 gives (424 − 32 − 32) / 36 = 10
        // bars. The result goes through handleMultiFrame. If the skip of the reserved bytes
        // reports an illegal length, the frame is abandoned with nothing dispatched.
        try {
            KLineResBeanBox resBeanBox = new KLineResBeanBox();
            resBeanBox.setFrameHead(frameHead);
            resBeanBox.setSubFrameHead(subFrameHead);
            resBeanBox.setNameId(AppUtils.readInt(this.input));
            // The unnamed reads only move past header fields that are not kept.
            input.read();
            AppUtils.readShort(this.input);
            int periodCategory = input.read();
            AppUtils.readInt(this.input);
            AppUtils.readInt(this.input);
            AppUtils.readInt(this.input);
            input.read();
            input.read();
            // The ten reserved bytes complete the 32-byte header: 4 + 1 + 2 + 1 + 12 + 2 + 10.
            AppUtils.skipBytes(0xa, true, input, true);
            int perSize = 36;
            // Period categories that KLineCalculator counts as night session add one news byte to
            // every bar, making each bar 37 bytes; using the wrong size would shift every
            // following bar.
            if (KLineCalculator.isNightSession(periodCategory)) {
                perSize = 37;
            }
            // The bound is worked out again on each pass but does not change, since the sequence
            // is fixed for the frame.
            for (int i =  0 ; i < (frameHead.getSequence() - 32 - 32) / perSize; i++) {
                KLineBean kLineBean = new KLineBean();
                kLineBean.setTime(AppUtils.readInt(this.input));
                kLineBean.setOpen(AppUtils.readFloat(this.input));
                kLineBean.setHigh(AppUtils.readFloat(this.input));
                kLineBean.setLow(AppUtils.readFloat(this.input));
                kLineBean.setClose(AppUtils.readFloat(this.input));
                kLineBean.setVolume(AppUtils.readFloat(this.input));
                kLineBean.setScale(AppUtils.readFloat(this.input));
                kLineBean.setOpI(AppUtils.readFloat(this.input));
                kLineBean.setAvPrice(AppUtils.readFloat(this.input));
                if (perSize == 37){
                    kLineBean.setByHaveNews(input.read());
                }
                kLineBean.setShowTime(kLineBean.getTime());
                kLineBean.setCustomCycleBeginTime(kLineBean.getTime());
                resBeanBox.getKlines().add(kLineBean);
            }

            // Only the traffic statistics key differs: sub type 0 is a plain K-line request, any
            // other value a start-and-end-time request.
            if (subFrameHead.getSubType() == 0){
                AppLogger.logFatal("K1", frameHead.getSequence() + 8);
            }else {
                AppLogger.logFatal("KSTART1",frameHead.getSequence() + 8);
            }

            //处理多帧返回
            handleMultiFrame(resBeanBox);

        }catch (IOException e) {
            throw e;
        }catch (ReadBytesTool$IllegalReadUselessLengthException e){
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
        // Unlike handleKLine, a failed skip of the 32-byte header is ignored and reading carries
        // on. Each bar is a time int plus eight floats (36 bytes), with no news byte.
        try {
            KLineTradingTimeResBeanBox resBeanBox = new KLineTradingTimeResBeanBox();
            resBeanBox.setFrameHead(frameHead);
            resBeanBox.setSubFrameHead(subFrameHead);
            try {
                AppUtils.skipBytes(0x20, true, input, true);
            } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            }
            // Worked example: a sequence of 400 gives (400 − 8 − 32) / 36 = 10 bars.
            for (int i = 0; i < (frameHead.getSequence() - 8 - 32) / 36; i++) {
                KLineTradingTimeBean bean = new KLineTradingTimeBean();
                bean.setTime(AppUtils.readInt(this.input));
                bean.setOpen(AppUtils.readFloat(this.input));
                bean.setHigh(AppUtils.readFloat(this.input));
                bean.setLow(AppUtils.readFloat(this.input));
                bean.setClose(AppUtils.readFloat(this.input));
                bean.setVolume(AppUtils.readFloat(this.input));
                bean.setScale(AppUtils.readFloat(this.input));
                bean.setOpI(AppUtils.readFloat(this.input));
                bean.setAvPrice(AppUtils.readFloat(this.input));
                // the bar time doubles as its trading time
                resBeanBox.getTradingTimes().add(bean);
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
        // The fixed part is 128 bytes: flag, a 64-byte message, heartbeat interval, update time,
        // four option bytes, end date, a config byte, a switch int, then 42 reserved bytes (86 +
        // 42). Longer frames add an address block and then an IPv6 block, each read only when the
        // sequence is long enough for it.
        try {
            LoginResBean loginRes = new LoginResBean();
            loginRes.setFrameHead(frameHead);
            loginRes.setSubFrameHead(subFrameHead);
            loginRes.setFlag(AppUtils.readInt(this.input));
            loginRes.setMsg(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
            loginRes.setBySendHeartInterval(input.read());
            loginRes.setOptionCodeUpdateTime(AppUtils.readInt(this.input));
            loginRes.setByPopOtherLoginMsg(AppUtils.readByte(this.input));
            loginRes.setByVerify(AppUtils.readByte(this.input));
            loginRes.setByDisplayChargingEntrance(AppUtils.readByte(this.input));
            loginRes.setByRight(AppUtils.readByte(this.input));
            loginRes.setAccountEndDate(AppUtils.readInt(this.input));
            loginRes.setByIsConnConfigCenter(AppUtils.readByte(this.input));
            loginRes.setByAllSwitch(AppUtils.readInt(this.input));
            try {
                // A failed skip is ignored, so a short frame still dispatches with the fields read
                // so far.
                AppUtils.skipBytes(0x2a, true, this.input, true);
            } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            }
            // Frames with a sequence under 0x178 (376) end after the fixed part, and the address
            // fields keep their defaults.
            if (frameHead.getSequence() >= 0x178){
                // Any nonzero value means the addresses have changed.
                loginRes.setLinkAddressChange(AppUtils.readDate(this.input) != 0);
                loginRes.setLinkAddressType(AppUtils.readInt(this.input));
                loginRes.setHqServerIp(AppUtils.decodeString(AppUtils.readBytes(this.input, 32)));
                loginRes.setHqPort(AppUtils.readInt(this.input));
                loginRes.setTradeServerIp(AppUtils.decodeString(AppUtils.readBytes(this.input, 32)));
                loginRes.setTradePort(AppUtils.readInt(this.input));
                loginRes.setDomainName(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
                loginRes.setUserClientIp(AppUtils.decodeString(AppUtils.readBytes(this.input,32)));
                // The IPv6 addresses and ports follow only when the sequence is at least 0x240
                // (576).
                if (frameHead.getSequence() >= 0x240){
                    loginRes.setHqServerIpV6(AppUtils.decodeString(AppUtils.readBytes(this.input,64)));
                    loginRes.setHqPortV6(AppUtils.readInt(this.input));
                    loginRes.setTradeServerIpV6(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
                    loginRes.setTradePortV6(AppUtils.readInt(this.input));
                    loginRes.setUserClientIpV6(AppUtils.decodeString(AppUtils.readBytes(this.input, 64)));
                }

                try {
                    // The trailing 64 reserved bytes are skipped after the address block, with or
                    // without IPv6.
                    AppUtils.skipBytes(0x40, true, this.input, true);
                } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
                }

            }
            String logMsg = "行情登录帧返回：Result:" + loginRes.getFlag() + ",  Message:" + loginRes.getMsg();
            AppLogger.logFrame("Quote", logMsg);
            AppLogger.logFatal("LQ1",  frameHead.getSequence() + 8);
            // Dispatched directly; login is never merged across frames.
            dispatch(loginRes);
        }catch (IOException e){
            throw e;
        }

    }

	private Map<String, byte[]> extraCache = new HashMap<String, byte[]>();

	private long timestamp = 0L;

	/**
	 * 解析市场数据
	 */
	private void readMarketResponse(FrameHead head, SubFrameHead subHead) throws IOException {
		// Each market record is 102 bytes: a type byte, a count byte and five-byte status entries.
		// 2 + 20 × 5 = 102, so getStatuses() must have 20 entries for the loop to stay in step.
		// Worked example: a sequence of 212 gives (212 − 8) / 102 = 2 markets.
		try {
			MarketResBeanBox resBeanBox = new MarketResBeanBox();
			resBeanBox.setFrameHead(head);
			resBeanBox.setSubFrameHead(subHead);
			int count = (head.getSequence() - 8) / 102;

			for (int i = 0; i < count; i++) {
				MarketBean b = new MarketBean();
				b.setMarketType(input.read());
				b.setStatusCount(input.read());
				// As in readDorrazo, the array length bounds the loop, not the status count read
				// just before.
				for (int j = 0; j < b.getStatuses().length; j++) {
					b.getStatuses()[j] = new MarketStatusBean();
					b.getStatuses()[j].setCode(AppUtils.readInt(input));
					b.getStatuses()[j].setState(input.read());
				}
				resBeanBox.getMarkets().add(b);
			}
			AppLogger.logFatal("M1", head.getSequence() + 8);
			handleMultiFrame(resBeanBox);
		} catch (IOException e) {
			throw e;
		}

	}

	/**
	 * 读取市场状态数据
	 */
	private void readMarketStatusResponse(FrameHead head, SubFrameHead subHead) {
		// The count comes from the body, not from the frame length. Each status record is 64
		// bytes: 4 + 31 + 4 + 9 + 4 + 1 + 1 + 10. An IOException is printed and swallowed, which
		// drops the reply.
		try {
			MarketStatusResBean resBean = new MarketStatusResBean();
			resBean.setFrameHead(head);
			resBean.setSubFrameHead(subHead);
			int count = AppUtils.readShort(input);
			resBean.setCount(count);
			for (int i = 0; i < count; i++) {
				StatusBean bean = new StatusBean();
				bean.setContract(AppUtils.readInt(input));
				bean.setContractName(AppUtils.bytesToString(AppUtils.readBytes(input, 31)));
				bean.setMarketStatus(AppUtils.readInt(input));
				bean.setEnterTime(AppUtils.bytesToString(AppUtils.readBytes(input, 9)));
				bean.setSegmentSn(AppUtils.readInt(input));
				bean.setIsSP(input.read());
				bean.setStateFlag(input.read());
				// Ten reserved bytes are read and discarded to stay on the 64-byte record
				// boundary.
				AppUtils.readBytes(input, 10);
				resBean.getStatuses().add(bean);
			}
			AppLogger.logFatal("MST1", head.getSequence() + 8);
			// Split replies are merged by serial before they are dispatched.
			handleMultiFrame(resBean);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手机市场权限推送帧
	 */
	private void readMobileMarketRight(FrameHead head, SubFrameHead subHead) throws IOException {
		// Fixed 512-byte body: 256 level bytes, 13 ints (52 bytes) and a 204-byte title.
		try {
			MobileMarketRight bean = new MobileMarketRight();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);

			// Each level is read as an unsigned byte, 0 to 255, or -1 if the stream ends.
			int[] levels = new int[256];
			for (int i = 0; i < 256; i++) {
				levels[i] = input.read();
			}
			bean.setLevels(levels);

			int[] flags = new int[13];
			for (int i = 0; i < 13; i++) {
				flags[i] = AppUtils.readInt(input);
			}
			bean.setFlags(flags);

			String title = AppUtils.bytesToString(AppUtils.readBytes(input, 204));
			bean.setTitle(title);

			AppLogger.enqueueLog("Quote", "Other", "手机市场权限推送帧返回：");
			AppLogger.logError("MOBILEMARKETRIGHT", head.getSequence() + 8);
			dispatch(bean);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 网关向移动端申请网络统计信息帧
	 */
	private void readNetStatistics(FrameHead head, SubFrameHead subHead) throws IOException {
		// The body is a float, two ints and four reserved bytes (16 bytes). A failed skip of the
		// reserved bytes is ignored.
		try {
			NetStatisticsResBean bean = new NetStatisticsResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			bean.setLoginFailRatio(AppUtils.readFloat(input));
			bean.setNumber(AppUtils.readInt(input));
			bean.setDay(AppUtils.readInt(input));
			// 跳过4字节保留空间
			try {
				AppUtils.skipBytes(4, true, input, true);
			} catch (ReadBytesTool$IllegalReadUselessLengthException e1) {
			}
			AppLogger.logFrame("Quote", "网关向移动端申请网络统计信息帧：" + bean.toString());
			AppLogger.logFatal("GETNETSTATISTICSSTREAM", head.getSequence() + 8);

			// The shared statistics list is created if missing and then emptied before the bean
			// goes out, so whoever answers this request starts from an empty list.
			if (NetworkStatisticCache.statisticBeans == null) {
				NetworkStatisticCache.statisticBeans = new ArrayList<>();
			}
			NetworkStatisticCache.statisticBeans.clear();
			dispatch(bean);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 移动端推送网络统计信息的应答帧
	 */
	private void readReturnNetStatistics(FrameHead head, SubFrameHead subHead) throws IOException {
		// The body is a result int and a 64-byte message.
		try {
			ReturnNetStatisticsResBean bean = new ReturnNetStatisticsResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			bean.setFlag(AppUtils.readInt(input)); //返回码
			bean.setMsg(AppUtils.bytesToText(AppUtils.readBytes(input, 64)));
			AppLogger.logFrame("Quote", "移动端推送网络统计信息的应答帧：" + bean.toString());
			AppLogger.logFatal("RETURNNETSTATISTICSSTREAM", head.getSequence() + 8);
			dispatch(bean);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 行情被踢返回
	 */
	private void readOptionKicked(FrameHead head, SubFrameHead subHead) throws IOException{
		// The body is a single result int.
		try {
			OptionKickedResBean bean = new OptionKickedResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			int result = AppUtils.readInt(input); //返回码
			bean.setNumber(result);
			
			AppLogger.logFrame("Quote", "行情被踢帧返回："+"Result:"+bean.getNumber());
			dispatch(bean);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 读取页面请求数据帧
	 */
	private void readPageResponse(FrameHead head, SubFrameHead subHead) throws IOException{
		// Records are counted in 127-byte steps from the sequence. Each record read consumes an
		// index byte, a 50-byte title, a flag int, a 50-byte URL, two count bytes and 21 reserved
		// bytes.
		try {
			PageResBeanBox rb = new PageResBeanBox();
			rb.setFrameHead(head);
			rb.setSubFrameHead(subHead);
			int count = (head.getSequence() - 8) / 127;
			for (int i = 0; i < count; i++) {
				PageBean b = new PageBean();
				b.setPageIndex(input.read());
				byte[] titleBytes = new byte[50];
				input.readFully(titleBytes);
				b.setPageTitle(AppUtils.bytesToText(titleBytes));
				b.setPageFlag(AppUtils.readInt(input));

				byte[] urlBytes = new byte[50];
				input.readFully(urlBytes);
				b.setPageUrl(AppUtils.bytesToText(urlBytes));
				b.setPageCount(input.read());
				b.setPageSize(input.read());

				// 跳过剩余的21字节
				byte[] reserved = new byte[21];
				input.readFully(reserved);

				rb.getPages().add(b);
			}
			AppLogger.logFatal("P1", head.getSequence() + 8);
			handleMultiFrame(rb);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 读取特殊品种的记录时间
	 */
	private void readSpecialRecordTime(FrameHead head, SubFrameHead subHead) {
		// Each record is 104 bytes: a market byte, a start short, an end byte and 20 five-byte
		// status entries (4 + 100). Any exception is printed and swallowed.
		try {
			SpecialContractRecordTimeResBeanBox rb = new SpecialContractRecordTimeResBeanBox();
			rb.setFrameHead(head);
			rb.setSubFrameHead(subHead);
			// Worked example: a sequence of 216 gives (216 − 8) / 104 = 2 records.
			int count = (head.getSequence() - 8) / 104;
			for (int i = 0; i < count; i++) {
				SpecialRecordTimeBean bean = new SpecialRecordTimeBean();
				bean.setMarketId(input.read());
				bean.setStartTime(AppUtils.readShort(input));
				bean.setEndTime(input.read());

				for (int n = 0; n < bean.getStatuses().length; n++) {
					bean.getStatuses()[n] = new MarketStatusBean();
					bean.getStatuses()[n].setCode(AppUtils.readInt(input));
					bean.getStatuses()[n].setState(input.read());
				}
				rb.getRecords().add(bean);
			}
			AppLogger.logFatal("CS1", head.getSequence() + 8);
			handleMultiFrame(rb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析现货数据应答
	 */
	private void readSpotData(FrameHead head, SubFrameHead subHead) {
		// Reached through readExtraFrame with the extended head. After a 4-byte timestamp and two
		// shorts, the bean's fixed data block is skipped. Then come 14-byte extra records of a
		// column id short, a price double and a volume int (2 + 8 + 4). Any exception is printed
		// and swallowed.
		try {
			AppLogger.enqueueLog("Quote", "SpotData", "接收现货数据应答 共：" + subHead.getFrameTotal() + "帧，当前第：" + subHead.getFrameIndex() + "帧");
			DataOfSpotCommodityRes b = new DataOfSpotCommodityRes();
			b.setFrameHead(head);
			b.setSubFrameHead(subHead);
			b.setTimestamp(AppUtils.readUnsignedInt(input));
			int conId = AppUtils.readShort(input);
			b.setFlag(conId);
			int contractId = AppUtils.readShort(input);
			b.setRowCount(contractId);
			// As many bytes are skipped as the bean's data array holds; that size is fixed by
			// DataOfSpotCommodityRes.
			AppUtils.skipBytes(b.getData().length, true, input, true);
			int supplRecordLen = 14;
			int sq = head.getSequence();
			// The base here is 64, not 8. Worked example: a sequence of 92 gives (92 − 64) / 14 =
			// 2 extra records.
			int supplCount = (sq - 64) / supplRecordLen;
			if (supplCount > 0) {
				SparseArray<ArrayList<DataOfSpotCommodityRes.ColData>> data = b.getColumns();
				if (null == data) {
					data = new SparseArray<ArrayList<DataOfSpotCommodityRes.ColData>>();
					b.setColumns(data);
				}
				for (int i = 0; i < supplCount; i++) {
					// Records are grouped by column id in the SparseArray, so two records with the
					// same id end up in one list in arrival order.
					int ci = AppUtils.readShort(input); //columnId
					ArrayList<DataOfSpotCommodityRes.ColData> colList = data.get(ci);
					if (null == colList) {
						colList = new ArrayList<DataOfSpotCommodityRes.ColData>();
						data.put(ci, colList);
					}
					DataOfSpotCommodityRes.ColData cd = new DataOfSpotCommodityRes.ColData();
					cd.setPrice(AppUtils.readDouble(input));
					cd.setVolume(AppUtils.readInt(input));
					colList.add(cd);
				}
			}
			// handleMultiFrame (case 16993) merges these column maps key by key across the parts.
			handleMultiFrame(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取排名内容
	 */
	private void readStockRanking(FrameHead head, SubFrameHead subHead) {
		// Each block is 1466 bytes: a 16-byte header (type, order, timestamp, 4-byte name) and
		// exactly 50 stock entries of 29 bytes each (1 + 1 + 2 + 4 + 9 + 4 + 4 + 4); 16 + 1450 =
		// 1466. Any exception drops the reply without a log entry.
		try {
			StockRankingResBeanBox rb = new StockRankingResBeanBox();
			rb.setFrameHead(head);
			rb.setSubFrameHead(subHead);
			ArrayList<StockRankingResBean> rankings = new ArrayList<>();
			// Worked example: a sequence of 2940 gives (2940 − 8) / 1466 = 2 blocks.
			int count = (head.getSequence() - 8) / 1466;
			for (int i = 0; i < count; i++) {
				StockRankingResBean bean = new StockRankingResBean();
				bean.setRankType(AppUtils.readInt(input));
				bean.setRankOrder(AppUtils.readInt(input));
				bean.setTimestamp(AppUtils.readUnsignedInt(input));
				byte[] bName = AppUtils.readBytes(input, 4);
				bean.setDescription(AppUtils.bytesToString(bName)); //名称
				ArrayList<SimpleStockInfo> infos = new ArrayList<>();
				for (int j = 0; j < 50; j++) {
					SimpleStockInfo simple = new SimpleStockInfo();
					simple.buySellFlag = AppUtils.readByte(input);
					simple.marketFlag = AppUtils.readByte(input);
					simple.quantity = AppUtils.readShort(input);
					simple.changeRate = AppUtils.readFloat(input);
					simple.stockName = AppUtils.bytesToString(AppUtils.readBytes(input, 9));
					simple.highPrice = AppUtils.readFloat(input);
					simple.lowPrice = AppUtils.readFloat(input);
					simple.lastPrice = AppUtils.readFloat(input);
					infos.add(simple);
				}
				bean.setStocks(infos);
				rankings.add(bean);
			}
			rb.setRankings(rankings);
			handleMultiFrame(rb);
		} catch (Exception e) {

		}
	}

	@Override
	public void run() {
		// The read loop ends when running is cleared or the socket is gone. Each pass reads one
		// frame. Timeouts are ignored, other IOExceptions are logged and the loop goes on, and
		// socket or logic failures stop the connection and report it.
		while (running) {
			try {
				// The socket is read once: stop() on another thread may clear the field after the
				// running check, and the loop then ends.
				Socket s = socket;
				if (s == null) {
					break;
				}
				// The timeout is set again on every pass. A read that waits more than 5 s throws
				// SocketTimeoutException, which the catch below treats as "no data yet".
				s.setSoTimeout(5000);
				readPacket();
			} catch (SocketTimeoutException e) {
				// 读取超时，继续等待数据
			} catch (SocketException e) {
				// The link is marked down before stop(), so other code reading the flag stops
				// using it as early as possible.
				OptionManager.setConnected(false);
				stop();
				// "Socket closed" is the message java.net gives when the socket was closed
				// locally, for example by stop() from the heartbeat thread. Only other socket
				// errors are reported to the handler.
				if("Socket closed".equals(e.getMessage())){
					AppLogger.logException("OptionSocket主动关闭，忽略此抛出异常", e, true);
				}else{
					AppLogger.logException("OptionSocket.run() Error!", e, true);
					// Wrapped as a LogicException and sent as a type-2 message so the handler can
					// react to the drop.
					sendSerializable(new LogicException(e.getMessage()));
				}
			} catch (IOException e) {
				// The connection stays up. If the failure left the stream mid-frame, the next
				// readPacket slides byte by byte until it meets a start marker again.
				AppLogger.logException("OptionSocket.run() Error!", e, true);
			} catch (LogicException e) {
				// A LogicException comes from readPacket when the server closed the stream;
				// readPacket has already called stop(), and calling it again just repeats the
				// teardown.
				OptionManager.setConnected(false);
				stop();
				sendSerializable(e);
			}
		}
		// Runs once the loop has left because of stop(). closeSocket returns at once if stop()
		// already cleared the socket.
		if (!running) {
			try {
				closeSocket();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 解析流通股本返回帧
	 */
	private void readApplyStockInfo(FrameHead head, SubFrameHead subHead){
		// An 8-byte header (market short, count int, two reserved bytes) is followed by 14-byte
		// records: a market short, a count int and a price double.
		try {
			ApplyStockInfoResBean bean = new ApplyStockInfoResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			int marketId = AppUtils.readShort(input); //marketId
			bean.setMarker(marketId);
			int instrentId = AppUtils.readInt(input);
			bean.setTotalCount(instrentId);
			AppUtils.skipBytes(2, true, input, true); //预留2字节
			ArrayList<ApplyStockInfoBean> arrayList = new ArrayList<>();
			// Worked example: a sequence of 58 gives (58 − 8 − 8) / 14 = 3 records.
			int count = (head.getSequence() - 8 - 8) / 14;
			for (int i = 0; i < count; i++) {
				ApplyStockInfoBean infoBean= new ApplyStockInfoBean();
				infoBean.setMarket(AppUtils.readShort(input));
				infoBean.setCount(AppUtils.readInt(input));
				infoBean.setPrice(AppUtils.readDouble(input));
				arrayList.add(infoBean);
			}
			bean.getStocks().addAll(arrayList);
			AppLogger.logFatal("RETURNAPPSTOCKINFOSTREAM", head.getSequence() + 8);
			AppLogger.logFrame("Quote", "流通股本返回：marketId:"+marketId+",nameId:"+instrentId+",股本数量："+arrayList.size()+",帧体长度："+head.getSequence());
			// Split replies are merged by serial (case 16998), which concatenates the stock lists.
			handleMultiFrame(bean);
		} catch (IOException | ReadBytesTool$IllegalReadUselessLengthException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 任务结束后，把暂存的请求列表重新发送出去
	 */
	public synchronized void handleResult(String fullTaskTag) {
		// Always ends the batching window. A later dispatchBox will then send at once instead of
		// holding.
		batching = false;
		// This tag is what dispatchBox passes once the window is over 500 ms. It only reopens the
		// window and leaves the sending to dispatchBox itself.
		if (fullTaskTag.equals("too long")) {
			return;
		}
			
		try {
			// Skipped while dispatchBox is in the middle of building or sending the list, and when
			// nothing is waiting.
			if (!dispatching && pendingParcels != null && pendingParcels.size() > 0) {
				int size = pendingParcels.size();
				
				// The frame type sent along is the last box's. Only dispatchBox fills this list,
				// and only with DynamicResBeanBox, so the cast holds.
				int logicId = ((DynamicResBeanBox)pendingParcels.get(size - 1)).getFrameHead().getType();  //取最后一个
				requestStop(TAG);
				sendParcelList(pendingParcels, logicId);
				
				// Starting a new window here means boxes arriving within the next 500 ms will be
				// held again.
				batchStartTime = System.currentTimeMillis();

				pendingParcels = null;
			}
		} catch (Exception e) {
			
		}
	}

	public void setEnabled(boolean enabled) {
		// The flag is static, but the counter it bumps belongs to this instance's heartbeat
		// thread.
		FrameDispatcher.enabled = enabled;
		// Only replies are counted; the heartbeat thread's own clearing of the flag does not touch
		// the counter.
		if(enabled && null != readerThread){
			readerThread.heartbeatResponseCount++;
		}
		
	}

	public static synchronized FrameDispatcher getInstance(MarketRequestHandler l) throws Exception{
		// Synchronized on FrameDispatcher.class, the same lock stop() takes, so a teardown and a
		// new connect cannot overlap.
		try {
			// A failed constructor leaves instance null, so the next call tries to connect again.
			if(null==instance){
				instance = new FrameDispatcher(l);
			}
		} catch (Exception e) {
			throw e;
		}
		return instance;
	}

	/**
	 * 读取后台服务器地址列表
	 */
	private void readBackServerList(FrameHead head, SubFrameHead subHead) {
		// Each server record is 100 bytes: type and network bytes, a 32-byte IP, a port int, two
		// trade bytes, a 6-byte futures type and a 54-byte description (2 + 32 + 4 + 2 + 6 + 54).
		// Any exception drops the reply silently.
		try {
			BackServerResBeanBox box = new BackServerResBeanBox();
			box.setFrameHead(head);
			box.setSubFrameHead(subHead);
			// Worked example: a sequence of 308 gives (308 − 8) / 100 = 3 servers.
			int count = (head.getSequence() - 8) / 100;
			for (int i = 0; i < count; i++) {
				BackServerIpBean b = new BackServerIpBean();
				b.setServerType(input.read());
				b.setNetType(input.read());
				b.setServerIp(AppUtils.bytesToText(AppUtils.readBytes(input, 32)));
				int port = AppUtils.readInt(input);
				b.setPort(port);
				b.setByTradeServiceType(input.read());
				b.setByTradeType(input.read());

				b.setFuturesType(AppUtils.bytesToText(AppUtils.readBytes(input, 6)));

				b.setDescription(AppUtils.bytesToText(AppUtils.readBytes(input, 54)));
				box.getServerList().add(b);

			}
			AppLogger.logNotice("IPLST", head.getSequence() + 8);
			handleMultiFrame(box);
		} catch (Exception e) {
		}
	}

	/**
	 * 拼接分包压缩数据，收齐后解压并分发
	 */
	private void readCompressedPart(FrameHead head, SubFrameHead subHead) throws IOException {
		// Joins the compressed parts of one contract table, keyed by serial id in cachedBytes and
		// cachedInts. The body of every part is read in full first, so the stream stays aligned
		// even when a part is dropped.
		int comSeq = subHead.getSerialId();
		int comTotal = subHead.getFrameTotal();
		int comCurrent = subHead.getFrameIndex();
		// A sequence below 8 is refused before any allocation.
		int bodyLength = head.getSequence() - 8;
		if (bodyLength < 0) {
			throw new IOException("Invalid frame length: " + head.getSequence());
		}
		byte[] buf = new byte[bodyLength];
		input.readFully(buf);

		// Part 0 starts a new entry and replaces any half-built one with the same serial id.
		if(0 == comCurrent){
			cachedBytes.put("" + comSeq, buf);
			cachedInts.put(String.valueOf(comSeq), 0);
		}else if(cachedInts.containsKey("" + comSeq) && cachedInts.get("" + comSeq) == comCurrent - 1){
			byte[] temp = cachedBytes.get("" + comSeq);
			byte[] total = new byte[temp.length + buf.length];
			System.arraycopy(temp, 0, total, 0, temp.length);
			System.arraycopy(buf, 0, total, temp.length, buf.length);

			// Worked example with three parts of 100, 100 and 50 bytes: after part 0 100 bytes are
			// stored, after part 1 200, and part 2 completes 250 bytes, which are then inflated.
			if(comCurrent == comTotal - 1){
				// The status is the inflated length; -1 and -2 mean failure. The third argument is
				// the part count times 40, passed as-is.
				ResponseHolder decompressRet = AppUtils.decompress(total, total.length, comTotal * 40);
				int status = decompressRet.getStatus();
				buf = decompressRet.getData();
				// The inflated data is used only when the status is a real length no larger than
				// the returned buffer.
				if(-1 != status && -2 != status && status >= 0 && buf != null && status <= buf.length){
					// Readers size their loops as sequence − 8, so storing the inflated length
					// plus 8 makes them read exactly the inflated bytes.
					head.setSequence(status + 8);
					// Marking the rebuilt frame as part 0 of 1 stops later code from treating it
					// as one piece of a split reply.
					subHead.setFrameTotal(1);
					subHead.setFrameIndex(0);
					decodedBuffer = new byte[status];
					System.arraycopy(buf, 0, decodedBuffer, 0, status);
					ByteArrayInputStream bis = new ByteArrayInputStream(decodedBuffer);
					DataInputStream inputStream = new DataInputStream(bis);
					dispatchSubFrame(head, subHead, inputStream);
					inputStream.close();
				}else{
					AppLogger.enqueueLog("Exception", "Other", "readCompressEntity3 解压操作数据字节个数与数据源总字节数不符");
				}
				// The entry is dropped whether or not inflating worked, so a failed table does not
				// block the next one with the same id.
				cachedBytes.remove("" + comSeq);
				cachedInts.remove("" + comSeq);
			}else{
				// Not the last part yet: the grown buffer and its index are kept for the next
				// part.
				cachedBytes.put("" + comSeq, total);
				cachedInts.put(String.valueOf(comSeq), comCurrent);
			}
		}
	}

    private void discardUnknownFrame(FrameHead header) {
        // 记录抛掉行情输入流中不能识别的数据帧帧体：
        StringBuilder sb = new StringBuilder();
        // Skips the whole sequence worth of bytes so that reading continues at the next frame; the
        // type is logged. A negative sequence skips a single byte. Read errors are logged and not
        // rethrown.
        sb.append("抛掉行情输入流中不能识别的数据帧帧体：").append(header.getType());
        AppLogger.enqueueLog("Exception", "Other", sb.toString());
        AppLogger.logFatal("UNKQ", header.getSequence() + 8);
        // 抛掉数据：
        int skipBytes = header.getSequence();
        // skipBytes 为负数时置为1，读1个字节
        if (skipBytes < 0) {
            skipBytes = 1;
        }
        try {
            // The skip runs on the socket stream itself, so it consumes the body rather than just
            // moving past a buffered copy.
            AppUtils.skipFrameBody(skipBytes, false, input, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            AppLogger.logException("throwUnKnowEntity错误", e, false);
        }
    }

    private void readCompressedFrame(FrameHead header, SubFrameHead subHeader) throws IOException {
        // 读取压缩数据帧帧体：
        int compressedLength = header.getSequence() - 8;
        // Handles a contract table sent in one compressed frame. A negative length is refused
        // before allocating. On inflate failure, tables of sub type 6 or 8 still reach their
        // handler with a null stream as an empty reply; other failures are only logged.
        if (compressedLength < 0) {
            throw new IOException("readCompressEntity2 帧长度无效 length = " + compressedLength);
        }
        buffer = new byte[compressedLength];
        input.readFully(buffer);

        // 将压缩内容解压：
        final ResponseHolder responseHolder = AppUtils.decompressResponse(buffer, buffer.length, 16);
        // The third argument to the decompress helper here is 16, passed as-is.
        int realLength = responseHolder.getStatus();
        byte[] tmp = responseHolder.getData();
        if (-1 == realLength || -2 == realLength) {
            // 解压结果为-1/-2时：
            if (subHeader.getSubType() == 8
                    || subHeader.getSubType() == 6) {
                // Only handleExtendContracts checks for a null stream. readContractResponse reads
                // zero contracts as long as the sequence gives a count of 0.
                dispatchSubFrame(header, subHeader, null);
                AppLogger.enqueueLog("Quote", "Mabiao", "合约码表申请时收到空应答，用正常接收应答的方式处理");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("readCompressEntity2 解压数超出16K长度 realLength = ").append(realLength);
                AppLogger.enqueueLog("Exception", "Other", builder.toString());
            }
        } else if (realLength < 0 || tmp == null || realLength > tmp.length) {
            // A status that is negative in some other way, or larger than the buffer, is logged
            // and nothing is dispatched.
            StringBuilder builder = new StringBuilder();
            builder.append("readCompressEntity2 解压长度无效 realLength = ").append(realLength);
            AppLogger.enqueueLog("Exception", "Other", builder.toString());
        } else {
            // 正常情况：
            header.setSequence(realLength + 8);
            // Only the inflated bytes are copied out, and the sequence has just been set to their
            // length plus 8 so the readers' sequence − 8 matches.
            decodedBuffer = new byte[realLength];
            System.arraycopy(tmp, 0, decodedBuffer, 0, realLength);

            ByteArrayInputStream bais = new ByteArrayInputStream(decodedBuffer);
            DataInputStream dataInputStream = new DataInputStream(bais);
            dispatchSubFrame(header, subHeader, dataInputStream);
        }
    }

    public synchronized void requestStop(String reason) {
        // The reason is not used; only batching is switched on.
        this.batching = true;
    }

    private void readExtraFrame(FrameHead header, ExtraSubFrameHead subHeader) throws IOException {
        // 每个子帧体→ 每个子帧体里的T实体→业务字段读取过程透明化：
        if (header.getSequence() <= 32) {
            // DO NOTHING HERE：
        } else {
            // A sequence of 32 or less reads and dispatches nothing. Otherwise the frame is routed
            // by type, and unknown types are discarded.
            try {
                // 17053 is also the K-line type, so it shares handleKLine and its timeout cancel
                // with 0x429D.
                switch (header.getType()) {
                    case 17053: {
                        handleKLine(header, subHeader);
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
                        discardUnknownFrame(header);
                    }
                }
            } catch (IOException e) {
                AppLogger.logException("readExtraEntity()接收数据帧体出错", e, true);
                throw e;
            }
        }
    }

    public synchronized void sendRequest(Parcelable vo) throws IOException {
        // Encodes the request with the MarketPacketEncoder method matching its class, logs the
        // size, queues the bytes and makes sure a writer thread is running. An unmatched type
        // leaves rawBytes null; LinkedBlockingQueue rejects null with NullPointerException, which
        // the catch swallows, so such a request is dropped and no writer is started.
        try {
            byte[] rawBytes = null;
            if (vo instanceof LoginReqBean) {
                rawBytes = MarketPacketEncoder.encodeLoginReq((LoginReqBean) vo);
                AppLogger.logError("CS1", rawBytes.length);
            } else if (vo instanceof PageReqOptionBean) {
                // PageReqOptionBean is tested before PageReqBean; if one extends the other, this
                // order makes the more specific encoder win.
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
                rawBytes = MarketPacketEncoder.encodeReqBeanBox((DorrazoReqBeanBox) vo);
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
            if (sendQueue == null) {
                sendQueue = new LinkedBlockingQueue<>();
            }
            // Queued, not written, so the caller never blocks on the socket; the WriterThread does
            // the write and flush.
            sendQueue.add(rawBytes);
            // stop() leaves heartbeat null and shutdown() leaves it not running, so the first
            // request after either starts a new writer.
            if (heartbeat == null || !heartbeat.isRunning()) {
                heartbeat = null;
                heartbeat = new WriterThread();
                heartbeat.start();
            }
        } catch (NullPointerException e) {
        }
    }

    private void readDetailedTransactions(FrameHead header, SubFrameHead subHeader) throws IOException {
        // A 32-byte header is skipped, and a failed skip is ignored. Each trade after it is 17
        // bytes: a sequence int, price, volume and amount floats and a direction byte.
        try {
            // 新建本次返回的数据帧：
            DetailedTransactionResBeanBox tx = new DetailedTransactionResBeanBox();
            tx.setFrameHead(header);
            tx.setSubFrameHead(subHeader);
            // 跳过32字节，出错时忽略：
            try {
                AppUtils.skipFrameBody(32, true, input, false);
            } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
            }

            // 读入帧体：
            int msgCount = (header.getSequence() - 8 - 32) / 17;
            // Worked example: a sequence of 108 gives (108 − 8 − 32) / 17 = 4 trades.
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
                tx.getTransactions().add(sbt);
            }
            AppLogger.logFatal("DT1", header.getSequence() + 8);
            handleMultiFrame(tx);
        } catch (IOException e) {
            throw e;
        }
    }

    private ArrayList<Parcelable> pendingBeans = null;

    private void handleCompanyTradeIps(FrameHead head, SubFrameHead sub,
            DataInputStream input) {
        // Reads the trade server list, which may arrive split over several frames joined by serial
        // number in blobCache and indexCache. A 96-byte header (three ints, a code byte, a 64-byte
        // message, a network byte, 18 extra bytes) is followed by 100-byte server records.
        // IOExceptions are printed and swallowed. The result is dispatched directly.
        try {
            CompanyTradeIPResBean resBean = new CompanyTradeIPResBean();
            DataInputStream dBlob = null;
            byte[] dataReadDetail = null;

            int dwMessageNo = sub.getSerialNo();
            int dwFragmentCount = sub.getFrameCount();
            int dwFragmentIndex = sub.getFrameIndex();

            int serverSize = 0;
            // Each fragment's body is read in full before its place is checked, so the socket
            // stays aligned.
            if (dwFragmentCount > 1) {
                int readBodyLength = head.getSequence() - 8;
                if (readBodyLength < 0) {
                    throw new IOException("invalid body length: " + head.getSequence());
                }
                byte[] temp = new byte[readBodyLength];
                input.readFully(temp);
                // Part 0 is only stored; the bean is built once the last part arrives.
                if (dwFragmentIndex == 0) {
                    blobCache.put("" + dwMessageNo, temp);
                    indexCache.put("" + dwMessageNo, 0);
                    return;
                } else if (indexCache.containsKey("" + dwMessageNo) && indexCache.get("" + dwMessageNo).intValue() == (dwFragmentIndex - 1)) {
                    // Only a part that directly follows the last stored index is joined; the
                    // buffer grows by one fragment each time.
                    byte[] allBlock = blobCache.get("" + dwMessageNo);
                    dataReadDetail = new byte[allBlock.length
                                    + temp.length];
                    System.arraycopy(allBlock, 0, dataReadDetail, 0,
                            allBlock.length);
                    System.arraycopy(temp, 0, dataReadDetail, allBlock.length,
                            temp.length);
                    // On the last part, parsing switches to the joined bytes, and the sub head is
                    // rewritten as part 0 of 1.
                    if (dwFragmentIndex == dwFragmentCount - 1) {
                        // last part
                        dBlob = new DataInputStream(new ByteArrayInputStream(
                                dataReadDetail));
                        sub.setFrameCount(1);
                        sub.setFrameIndex(0);
                        blobCache.remove("" + dwMessageNo);
                        indexCache.remove("" + dwMessageNo);
                        input = dBlob;
                    } else {
                        blobCache.put("" + dwMessageNo, dataReadDetail);
                        indexCache.put("" + dwMessageNo,
                                dwFragmentIndex);
                        return;
                    }
                } else {
                    // Parts out of order, or without part 0, have been read and are dropped.
                    return;
                }
                // Worked example: 396 joined bytes give (396 − 96) / 100 = 3 servers.
                serverSize = (dataReadDetail.length - 96) / 100;
            } else if (dwFragmentCount == 1) {
                // A single frame is sized from its sequence. A fragment count of 0 or less leaves
                // the server count at 0, so only the header is read.
                serverSize = (head.getSequence() - 8 - 96) / 100;
            }
            // 帧头
            resBean.setFrameHead(head);
            // 子帧头
            resBean.setSubFrameHead(sub);
            // 读取基本字节内容
            resBean.setOrgId(AppUtils.readDword(input));
            // The three version fields are read as 32-bit values in the order org id, apply
            // version, reply version.
            resBean.setApplyVersion(AppUtils.readDword(input));
            resBean.setReplyVersion(AppUtils.readDword(input));
            resBean.setRtnCode((byte) input.read());
            resBean.setReplyMsg(AppUtils.bytesToString(AppUtils.readBytes(input, 64)));
            resBean.setNetType((byte) input.read());
            resBean.setExtraMsg(AppUtils.bytesToString(AppUtils.readBytes(input, 18)));

            // 读取服务器内容
            for (int i = 0; i < serverSize; i++) {
                // Each record adds up to 100 bytes: 1 + 1 + 32 + 4 + 1 + 1 + 6 + 1 + 46 + 4 + 1 +
                // 2.
                BackServerIpBean bean = new BackServerIpBean();
                bean.setServerType(input.read());
                bean.setNetType(input.read());
                bean.setServiceIp(AppUtils.bytesToCString(AppUtils.readBytes(input, 32)));

                // An empty IPv4 text marks that address as both empty and disabled.
                if (bean.getServerIp().equals("")) {
                    bean.setIpv4Empty(true);
                    bean.setIpv4Disabled(true);
                }

                bean.setPort(AppUtils.readInt(input));
                bean.setByTradeServiceType(input.read());
                bean.setByTradeType(input.read());
                bean.setFuturesType(AppUtils.bytesToCString(AppUtils.readBytes(input, 6)));
                bean.setByNetType(input.read());
                bean.setIpv6(AppUtils.bytesToCString(AppUtils.readBytes(input, 46)));
                // Likewise for IPv6, where null also counts as empty.
                if (bean.getIpv6() == null || bean.getIpv6().equals("")) {
                    bean.setIpv6Empty(true);
                    bean.setIpv6Disabled(true);
                }
                bean.setIpv6Rate(AppUtils.readFloat(input));
                // bit 0 and bit 1 of this byte are two separate flags
                int udpandforbadden = input.read();
                // Worked example: a byte of 0x03 sets both flags to 1; 0x02 sets only the IPv6
                // one.
                bean.setEncryptionTypeV4(udpandforbadden & 0x01);
                bean.setEncryptionTypeV6((udpandforbadden >> 1) & 0x01);
                bean.setBackUp(AppUtils.bytesToCString(AppUtils.readBytes(input, 2)));
                resBean.getIpList().add(bean);
            }

            int len = head.getSequence() + 8;

            AppLogger.addTradeFlow("RETURNCOMPANYTRADEIPSTREAM", len);
            AppLogger.log("Quote", "交易服务器列表返回：OrgID:" + resBean.getOrgId() + ",dwServerListApplyVer:" + resBean.getApplyVersion() + ",dwServerListReplyVer："
                            + resBean.getReplyVersion() + "服务器数量" + resBean.getIpList().size() + ",帧体长度："
                            + head.getSequence() + "\n" + resBean.toString());

            // Not passed through handleMultiFrame: the fragments were already joined above.
            dispatch(resBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void dispatchSubFrame(FrameHead head, SubFrameHead sub,
            DataInputStream input) throws IOException {
        // Routes a body held in memory: an inflated frame, an inflated table, or a stream passed
        // on by readFrame. The decimal cases are the hex types of dispatchResponse (17178 is
        // 0x431A, 28703 is 0x701F, 36871 is 0x9007). Types not listed are ignored, and their bytes
        // are simply left in the memory stream.
        try {
            switch (head.getType()) {
                case 17178:
                    readHistoryNewsResponse(head, sub, input, "按时间点申请新闻标题应答", true);
                    break;
                case 28703:
                    readHistoryNewsResponse(head, sub, input, "按关键字申请新闻标题应答", true);
                    break;
                // Type 28677 (0x7005) arrives here only as an inflated table: sub type 6 holds
                // plain contracts and 8 holds extended names.
                case 28677:
                    if (sub.getSubType() == 6) {
                        readContractResponse(head, sub, input, true);
                    } else if (sub.getSubType() == 8) {
                        handleExtendContracts(head, sub, input);
                    }
                    break;
                case 28692:
                    handleMobileNewsSubscription(head, sub, input, true);
                    break;
                case 28694:
                    handleNewsContent(head, sub, input, true);
                    break;
                case 28697:
                    handleNewsTitles(head, sub, input, true);
                    break;
                case 28711:
                    handleCloudPermission(head, sub, input);
                    break;
                case 36871:
                    handlePushNews(head, sub, input, true);
                    break;
                // 36869 (0x9005) is a deletion notice: a 20-byte news id.
                case 36869:
                    handleNewsDelete(head, input);
                    break;
                case 28706:
                case 36872:
                    handleFixResponse(head, input);
                    break;
                case 28724:
                case 36879:
                    readContractQuotes(head, sub, input);
                    break;

                // Nothing is read for other types, but that costs nothing, since the data is a
                // memory copy, not the socket.
                default:
                    break;
            }
        } catch (IOException e) {
            throw e;
        }
    }

    private void handleNoticeUpdate(FrameHead head, SubFrameHead sub, DataInputStream input) {
        // Parses an inflated notice update. A fixed head is followed by a 16-byte block whose
        // layout depends on the pop module, then an item type, six option bytes, 7 reserved bytes,
        // a 100-byte title and a length-prefixed content. Any exception drops the notice without a
        // log entry.
        try {
            ReturnNoticeUpdateResBean resBean = new ReturnNoticeUpdateResBean();

            resBean.setFrameHead(head);
            resBean.setSubFrameHead(sub);
            resBean.getHead().setOptionId(AppUtils.readLong(input));
            resBean.getHead().setNoticeId(AppUtils.readInt(input));
            resBean.getHead().setTime(AppUtils.readLong(input));
            resBean.getHead().setSource(AppUtils.readInt(input));
            resBean.getHead().setImportance(input.read());
            resBean.getHead().setPopModule(input.read());
            resBean.getHead().setPromptModule(input.read());
            resBean.getHead().setDueTime(AppUtils.readLong(input));
            // The pop module decides how the next 16 bytes are read.
            int m_dwTabNo = resBean.getHead().getPopModule();
            // All three branches consume exactly 16 bytes: a long plus 8 skipped, two ints plus 8
            // skipped, or 16 bytes of text. This keeps the following fields aligned.
            if (m_dwTabNo == 2 || m_dwTabNo == 5) {
                resBean.getHead().setPopTime(AppUtils.readLong(input));
                AppUtils.skipBytes(8, true, input, false);
            } else if (m_dwTabNo == 3 || m_dwTabNo == 6) {
                resBean.getHead().getLoopSet().setLoopNum(AppUtils.readInt(input));
                resBean.getHead().getLoopSet().setInterval(AppUtils.readInt(input));
                AppUtils.skipBytes(8, true, input, false);
            } else {
                byte[] mZ0 = AppUtils.readBytes(input, 16);
                resBean.getHead().setContent(AppUtils.bytesToCString(mZ0));
            }
            resBean.getItem().setType(input.read());
            resBean.getHead().setRtnReceipt(input.read());
            resBean.getHead().setAdsPosition(input.read());
            resBean.getHead().setStartTimeHour(input.read());
            resBean.getHead().setStartTimeMin(input.read());
            resBean.getHead().setStopTimeHour(input.read());
            // Seven reserved bytes sit between the time bytes and the title.
            AppUtils.skipBytes(7, true, input, false);
            byte[] m_ZkType = AppUtils.readBytes(input, 100);
            resBean.getItem().setTitle(AppUtils.bytesToCString(m_ZkType));
            // A length below 0 or above the frame's sequence is refused before allocating.
            final int contentLength = AppUtils.readInt(input);
            if (contentLength < 0
                    || contentLength > head.getSequence()) {
                throw new IOException("invalid content length: " + contentLength);
            }
            // Item type 11 holds labelled fields; any other type holds plain text content.
            if (resBean.getItem().getType() == 11) {
                // content is a list of labelled fields, ended by 0xFF
                byte[] mZX1 = AppUtils.readBytes(input, contentLength);
                // The labelled fields are parsed from their own copy, so a bad field length cannot
                // run past the notice.
                DataInputStream mm = new DataInputStream(
                        new ByteArrayInputStream(mZX1));
                try {
                    while (true) {
                        // read() returns -1 at the end of the copy, and cast to byte that equals
                        // 0xFF, so running out of bytes also ends the loop like the terminator
                        // does.
                        byte mLableId = (byte) mm.read();
                        if (mLableId == (byte) 0xFF) {
                            break;
                        }
                        int len = AppUtils.readInt(mm);
                        // A field is parsed only if its length is less than the whole content
                        // length; otherwise the loop logs the notice ids and stops.
                        if (contentLength > len) {
                            readNoticeField(mLableId, mm, resBean, len);
                        } else {
                            AppLogger.logEvent("Exception", "Other", "重要新闻推送读取内容长度异常 = " + len + ",内容长度：" + contentLength + ",iOptID："
                                            + resBean.getHead().getOptionId() + ",nID:"
                                            + resBean.getHead().getNoticeId());
                            break;
                        }
                    }
                } catch (EOFException e) {
                } finally {
                    mm.close();
                }
            } else {
                // Plain content is read as a C string from exactly contentLength bytes.
                byte[] mZX1 = AppUtils.readBytes(input, contentLength);
                resBean.getItem().setContent(AppUtils.bytesToCString(mZX1));
            }

            int len = head.getSequence() + 8;
            AppLogger.addFlow("NOTICEUPDATE", len);
            dispatch(resBean);
        } catch (Exception e) {
        }
    }

    private void handleExtendContracts(FrameHead head, SubFrameHead sub,
            DataInputStream input) throws IOException {
        // Each extended contract is 64 bytes: a market byte, a little-endian 16-bit name id, a
        // 48-byte name and 13 skipped bytes (1 + 2 + 48 + 13). A null stream, from an inflate
        // failure, dispatches an empty box.
        try {
            ExtendContractResBeanBox resbean = new ExtendContractResBeanBox();
            resbean.setFrameHead(head);
            resbean.setSubFrameHead(sub);
            if (input != null) {
                int readLength = head.getSequence() - 8;
                // Worked example: an inflated length of 256 gives a sequence of 264, and (264 − 8)
                // / 64 = 4 contracts.
                for (int i = 0; i < readLength / 64; i++) {
                    ExtendContractBean extend = new ExtendContractBean();
                    extend.setMarketId(input.read());
                    int lowByte = input.read();
                    int highByte = input.read();

                    // Low byte first: bytes 0x05, 0x01 give 0x0105, which is 261.
                    extend.setNameId((highByte << 8) + lowByte);

                    byte[] _ID = new byte[48];
                    input.readFully(_ID);
                    extend.setExName(AppUtils.bytesToCString(_ID));
                    try {
                        // A failed skip is ignored, since the stream is a memory copy.
                        AppUtils.skipBytes(13, true, input, false);
                    } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
                    }
                    resbean.getContracts().add(extend);
                }
            }
            int len = head.getSequence() + 8;
            AppLogger.addFlow("C2", len);
            // Dispatched directly, so parts of a table split over frames are not merged here.
            dispatch(resbean);
        } catch (IOException e) {
            throw e;
        }

    }

    private void handleTLineTicks(FrameHead head) throws IOException {
        // A 1-byte last index and a 4-byte start index come first, then 20-byte ticks: a time int
        // and four floats. The tick count is sequence / 20 and does not subtract the five leading
        // bytes.
        try {
            TLineTickResBeanBox box = new TLineTickResBeanBox();
            box.setFrameHead(head);
            box.setLastIndex(input.read());
            box.setStartIndex(AppUtils.readInt(input));
            // Worked example: a sequence of 100 gives 5 ticks.
            for (int i = 0; i < head.getSequence() / 20; i++) {
                TLineTickBean bean = new TLineTickBean();
                bean.setTime(AppUtils.readInt(input));
                bean.setPrice(AppUtils.readFloat(input));
                bean.setVolume(AppUtils.readFloat(input));
                bean.setAmount(AppUtils.readFloat(input));
                bean.setOpenInterest(AppUtils.readFloat(input));
                box.getTicks().add(bean);
            }
            int len = head.getSequence() + 8;
            AppLogger.addFlow("TT1", len);
            dispatch(box);
        } catch (IOException e) {
            throw e;
        }
    }

    private GetFileResTBean handleGetFile(FrameHead head) throws IOException {
        // Reads a fixed file-block record (path, suffix, name, a compressed flag, size, checksum,
        // URL, block count, progress, save directory and block size), then one 1024-byte data
        // block for status 128 or 0, then a 17-byte remote path. The bean is dispatched and also
        // returned.
        GetFileResTBean bean = new GetFileResTBean();
        bean.setFrameHead(head);
        try {
            bean.setFilePath(AppUtils.bytesToString(AppUtils.readBytes(input, 17)));
            bean.setFileSuffix(AppUtils.bytesToString(AppUtils.readBytes(input, 2)));
            bean.setFileName(AppUtils.bytesToString(AppUtils.readBytes(input, 65)));
            // Any nonzero value means the file is compressed.
            bean.setCompressed(AppUtils.readValue(input) != 0);
            bean.setFileSize(AppUtils.readInt(input));
            bean.setChecksum(AppUtils.bytesToString(AppUtils.readBytes(input, 32)));
            bean.setUrl(AppUtils.bytesToString(AppUtils.readBytes(input, 32)));
            bean.setBlockCount(AppUtils.readInt(input));
            bean.setProgress(AppUtils.readInt(input));
            bean.setSaveDir(AppUtils.bytesToString(AppUtils.readBytes(input, 61)));
            bean.setBlockSize(AppUtils.readInt(input));
            // For status 128 the block is consumed in both branches so the stream stays aligned;
            // it is kept only when the bean has no content yet.
            if (head.getStatus() == 128) {
                bean.setVersion(128);
                if (bean.getContent() == null) {
                    byte[] data = new byte[1024];
                    input.readFully(data, 0, data.length);
                    bean.setContent(data);
                } else {
                    byte[] data = new byte[1024];
                    input.readFully(data, 0, data.length);
                }
            } else if (head.getStatus() == 0) {
                // For status 0, blocks of one file are sent in sequence, and lastSequence tells
                // the final block apart from the others.
                bean.setVersion(0);
                byte[] data = new byte[1024];
                input.readFully(data, 0, data.length);
                // Only a positive block count replaces the remembered one, so blocks that do not
                // repeat it keep the earlier value.
                if (bean.getBlockCount() > 0) {
                    lastSequence = bean.getBlockCount();
                }
                // When the progress equals the remembered count this is the final block, and the
                // counter is reset for the next file.
                if (bean.getProgress() == lastSequence) {
                    // last frame: keep the data up to the first zero byte
                    lastSequence = -1;
                    // The final block is cut at its first zero byte. Worked example: "abc"
                    // followed by zeros keeps 3 bytes.
                    int nLen = data.length;
                    for (int i = 0; i < nLen; i++) {
                        if (data[i] == 0) {
                            nLen = i;
                            break;
                        }
                    }
                    // A block that starts with a zero still keeps one byte, so the content is
                    // never empty.
                    if (nLen == 0) {
                        nLen = 1;
                    }
                    byte[] temp = new byte[nLen];
                    System.arraycopy(data, 0, temp, 0, nLen);
                    bean.setContent(temp);
                } else {
                    // A non-final block loses only a single trailing zero at position 1023;
                    // otherwise all 1024 bytes are kept.
                    int nLen = data.length - 1;
                    if (data[nLen] == 0) {
                        byte[] temp = new byte[nLen];
                        System.arraycopy(data, 0, temp, 0, nLen);
                        bean.setContent(temp);
                    } else {
                        bean.setContent(data);
                    }
                }
            }
            // Read for every status, after the data block if there was one.
            bean.setRemotePath(AppUtils.bytesToString(AppUtils.readBytes(input, 17)));
        } catch (IOException e) {
            throw e;
        }
        int len = head.getSequence() + 8;
        AppLogger.addFlow("FQ1", len);
        // Sent to the handler before returning, so callers that use the return value get the same
        // bean the handler received.
        dispatch(bean);
        return bean;
    }

    private void handleMobileNewsSubscription(FrameHead head, SubFrameHead sub, DataInputStream input, boolean important) {
        // The body is a count int and that many captions. The important flag is passed on to
        // readNewsCaption, where it only affects skipping of unknown fields. Captions that fail to
        // parse are left out, but the count still loops over them. Any exception drops the reply.
        try {
            MobileNewsSubscriptionResBeanBox bean = new MobileNewsSubscriptionResBeanBox();
            bean.setFrameHead(head);
            bean.setSubFrameHead(sub);
            bean.setCount(AppUtils.readInt(input));
            for (int i = 0; i < bean.getCount(); i++) {
                // A caption that fails partway returns null; the loop then goes on from wherever
                // the stream stopped.
                MobileNewsCaptionBeanJson caption = readNewsCaption(input,
                        important);
                if (caption != null) {
                    bean.getCaptions().add(caption);
                }
            }
            StringBuffer sb = new StringBuffer();
            sb.append("****订阅新闻应答帧*******\n当前帧新闻标题个数:" + bean.getCount() + "   帧长度："
                    + head.getSequence() + "  流水号:" + sub.getSerialNo() + "   总帧数:" + sub.getFrameCount()
                    + "   帧索引号：" + sub.getFrameIndex());
            Iterator<MobileNewsCaptionBeanJson> iterator = bean.getCaptions().iterator();
            while (iterator.hasNext()) {
                MobileNewsCaptionBeanJson save = iterator.next();
                sb.append("\n" + save.toString());
            }

            AppLogger.log("Quote", sb.toString());

            int len = head.getSequence() + 8;
            AppLogger.addFlow("N1", len);
            // Dispatched directly; a subscription reply split over frames reaches the handler
            // frame by frame.
            dispatch(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMarketStatus(FrameHead head) {
        // A count short followed by 64-byte status records, with no sub head. The bean is
        // dispatched directly. IOExceptions are printed and swallowed.
        try {
            MarketStatusResBean statusRes = new MarketStatusResBean();
            statusRes.setFrameHead(head);
            // The count comes from the body, not the frame length, so a wrong count reads into
            // whatever follows.
            int mktCount = AppUtils.readShort(input);
            statusRes.setCount(mktCount);
            for (int i = 0; i < mktCount; i++) {
                StatusBean statusBean = new StatusBean();
                statusBean.setContract(AppUtils.readInt(input));
                statusBean.setContractName(AppUtils.bytesToString(AppUtils.readBytes(input, 31)));
                statusBean.setMarketStatus(AppUtils.readInt(input));
                statusBean.setEnterTime(AppUtils.bytesToString(AppUtils.readBytes(input, 9)));
                statusBean.setSegmentSn(AppUtils.readInt(input));
                statusBean.setIsSP(input.read());
                statusBean.setStateFlag(input.read());
                AppUtils.readBytes(input, 10);
                statusRes.getStatuses().add(statusBean);
            }
            int len = head.getSequence() + 8;
            AppLogger.addFlow("MST1", len);
            dispatch(statusRes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void handleMarketStatusReply(FrameHead head) {
        // A reply whose sequence is exactly 2 holds only the offset short. Longer ones add a count
        // and 64-byte status records and also send a type-4 message before the bean is dispatched.
        MarketStatusResBean statusRes = new MarketStatusResBean();
        statusRes.setFrameHead(head);

        try {
            // Stored as the bean's offset, whatever the length.
            int mktStatus = AppUtils.readShort(input);
            statusRes.setOffset(mktStatus);
            int mktCount = 0;
            // Z0长度不等于2
            if (head.getSequence() != 2) {
                // The records follow the same 64-byte layout as handleMarketStatus.
                mktCount = AppUtils.readShort(input);
                statusRes.setCount(mktCount);

                for (int i = 0; i < mktCount; i++) {
                    StatusBean statusBean = new StatusBean();
                    statusBean.setContract(AppUtils.readInt(input));
                    statusBean.setContractName(AppUtils.bytesToString(AppUtils.readBytes(input, 31)));
                    statusBean.setMarketStatus(AppUtils.readInt(input));
                    statusBean.setEnterTime(AppUtils.bytesToString(AppUtils.readBytes(input, 9)));
                    statusBean.setSegmentSn(AppUtils.readInt(input));
                    statusBean.setIsSP(input.read());
                    statusBean.setStateFlag(input.read());
                    AppUtils.readBytes(input, 10);
                    statusRes.getStatuses().add(statusBean);
                }
                Bundle extras = null;
                Message msg;
                extras = new Bundle();
                // The type-4 message carries no payload. It goes out before the bean is
                // dispatched, so the handler gets the notice first.
                extras.putInt("messageType", 4);
                msg = handler.obtainMessage();
                msg.setData(extras);
                handler.sendMessage(msg);
            }
            int len = head.getSequence() + 8;
            AppLogger.addFlow("MSTRET", len);
            // Dispatched even when only the offset was present.
            dispatch(statusRes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int packageSequence = -1;

    private ArrayList<Parcelable> parcelables = null;

    private Map<String, byte[]> contentCache = new HashMap<>();

    private Map<String, Integer> contentFrameIndexMap = new HashMap<>();

    private Map<String, byte[]> fixContentCache = new HashMap<>();

    private Map<String, Integer> fixContentFrameIndexMap = new HashMap<>();

    private void handleNewsTitles(FrameHead frameHead, SubFrameHead subFrameHead, DataInputStream dis, boolean isNewVersion) {
        // A count short followed by captions read with readNewsCaption. The version flag is passed
        // on to readNewsCaption, where it only affects skipping. Failed captions are left out, and
        // any exception drops the reply. Split replies are merged by serial.
        try {
            // 新闻标题多帧申请属性初始化
            MobileNewsTitlesResBean bean = new MobileNewsTitlesResBean();

            FrameHead framehead = frameHead;
            bean.setFrameHead(framehead);

            bean.setSubFrameHead(subFrameHead);
            // A 16-bit count, where the subscription reply uses a 32-bit one.
            bean.setCount(AppUtils.readShort(dis));

            int count = bean.getCount();
            for (int i = 0; i < count; i++) {

                MobileNewsCaptionBeanJson caption = readNewsCaption(dis, isNewVersion);

                if (caption != null)
                    bean.getCaptions().add(caption);
            }

            StringBuffer sb = new StringBuffer();
            sb.append("****按新闻ID申请标题应答帧*******\n");
            sb.append("当前帧新闻标题个数:" + bean.getCount() + "   ");
            sb.append("帧长度：" + frameHead.getSequence() + "  ");
            sb.append("流水号:" + subFrameHead.getSerialNo() + "   ");
            sb.append("总帧数:" + subFrameHead.getTotalFrames() + "   ");
            sb.append("帧索引号：" + subFrameHead.getFrameIndex());
            Iterator<MobileNewsCaptionBeanJson> it = bean.getCaptions().iterator();
            while (it.hasNext()) {
                MobileNewsCaptionBeanJson ncap = it.next();
                sb.append("\n" + ncap.toString());
            }
            AppLogger.logFrame("Quote", sb.toString());
            AppLogger.logFatal("NID1",  (frameHead.getSequence()+8));
            // handleMultiFrame case 28697 (0x7019) joins the caption lists of split replies.
            handleMultiFrame(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按新闻ID申请内容帧
    private void handleNewsContent(FrameHead frameHead, SubFrameHead subFrameHead, DataInputStream dis, boolean isNewVersion) {
        // Parses a news content reply. First it joins split frames by serial number in
        // contentCache and contentFrameIndexMap. The body is then a count short of tagged fields:
        // a tag byte and a little-endian 16-bit length, then the value. Tags 2, 10, 11, 12 and 13
        // fill the bean; other tags are skipped. Any exception drops the reply.
        byte[] compressedData;
        DataInputStream dataInputStream = null;

        try {
            MobileNewsContentResBean bean = new MobileNewsContentResBean();
            FrameHead framehead = frameHead;
            bean.setFrameHead(framehead);
            bean.setSubFrameHead(subFrameHead);

            int serialNo = subFrameHead.getSerialNo();
            int framesCount = subFrameHead.getTotalFrames();
            int frameIndex = subFrameHead.getFrameIndex();

            // Each fragment's body is read in full before it is stored, so the stream stays at the
            // next frame.
            if (framesCount > 1) {
                int bodyLength = frameHead.getSequence() - 8;
                if (bodyLength < 0) {
                    AppLogger.enqueueLog("Quote", "Other", "frame length invalid: " + frameHead.getSequence());
                    return;
                }
                compressedData = new byte[bodyLength];
                dis.readFully(compressedData);

                // Part 0 is stored and nothing is parsed until the last part arrives.
                if (frameIndex == 0) {
                    contentCache.put("" + serialNo, compressedData);
                    contentFrameIndexMap.put("" + serialNo, 0);

                    return;
                } else if (contentFrameIndexMap.containsKey("" + serialNo) && contentFrameIndexMap.get("" + serialNo) == (frameIndex - 1)) {
                    // Only a part that directly follows the stored index is joined.
                    byte[] previousBytes = contentCache.get("" + serialNo);
                    byte[] combined = new byte[previousBytes.length + compressedData.length];
                    System.arraycopy(previousBytes, 0, combined, 0, previousBytes.length);
                    System.arraycopy(compressedData, 0, combined, previousBytes.length, compressedData.length);
                    // On the last part the joined bytes become the stream to parse, and the sub
                    // head is rewritten as part 0 of 1.
                    if (frameIndex == (framesCount - 1)) {
                        dataInputStream = new DataInputStream(new ByteArrayInputStream(combined));
                        subFrameHead.setTotalFrames(1);
                        subFrameHead.setFrameIndex(0);

                        contentCache.remove("" + serialNo);
                        contentFrameIndexMap.remove("" + serialNo);
                    } else {
                        contentCache.put("" + serialNo, combined);
                        contentFrameIndexMap.put("" + serialNo, frameIndex);
                        return;
                    }
                }
            }
            // From here on, parsing uses the joined copy if one was built.
            if (dataInputStream != null) {
                dis = dataInputStream;
            }

            int itemCount = AppUtils.readShort(dis);
            for (int i = 0; i < itemCount; i++) {
                int fieldTag = dis.read();
                int low = dis.read();
                int high = dis.read();
                // Worked example: low 0x10 and high 0x01 give a length of 272 bytes.
                int length = (high << 8) + low;
                byte[] data;
                switch (fieldTag) {
                    case 2:
                        data = new byte[length];
                        dis.readFully(data);
                        String title = AppUtils.bytesToString(data);
                        bean.setTitle(title);
                        break;
                    case 10:
                        subFrameHead.getTotalFrames();
                        data = new byte[length];
                        dis.readFully(data);
                        String body = AppUtils.bytesToString(data);
                        bean.setBody(body);
                        break;
                    case 11:
                        data = new byte[length];
                        dis.readFully(data);
                        String newsType = AppUtils.bytesToString(data);
                        bean.setNewsType(newsType);
                        break;
                    case 12:
                        // 读取新闻来源
                        data = new byte[length];
                        dis.readFully(data);
                        String source = AppUtils.bytesToString(data);
                        bean.setSource(source);
                        break;
                    case 13:
                        // 相关内容标题记录
                        ArrayList<MobileNewsContentResBean.RelatedNewsTitle> relatedNewsTitles = new ArrayList<>();
                        // Related titles are counted in 124-byte steps of the field length; a
                        // field shorter than that yields an empty list.
                        if (length >= 124) {
                            int relatedNewsCount = length / 124;
                            for (int j = 0; j < relatedNewsCount; j++) {
                                MobileNewsContentResBean.RelatedNewsTitle newsTitle = new MobileNewsContentResBean.RelatedNewsTitle();
                                byte[] relatedTitleData;
                                relatedTitleData = new byte[100];
                                dis.readFully(relatedTitleData);
                                newsTitle.setTitle(AppUtils.bytesToString(relatedTitleData));

                                newsTitle.setTime(AppUtils.readShort(dis));
                                relatedTitleData = new byte[20];
                                dis.readFully(relatedTitleData);
                                newsTitle.setNewsId(AppUtils.bytesToString(relatedTitleData));
                                relatedTitleData = new byte[8];
                                dis.readFully(relatedTitleData);
                                newsTitle.setNewsSourceType(AppUtils.bytesToString(relatedTitleData));
                                relatedNewsTitles.add(newsTitle);
                            }
                        }
                        bean.setRelatedTitles(relatedNewsTitles);
                        break;
                    default:
                        // Unknown tags with a positive length are skipped; the last argument is
                        // the inverse of the version flag.
                        if (length > 0)
                            AppUtils.skipField(length, false, dis, !isNewVersion);
                }

            }
            StringBuffer sb = new StringBuffer();
            sb.append("****新闻内容应答帧*******");
            sb.append("\n   帧长度：" + frameHead.getSequence() + "  ");
            sb.append("流水号:" + subFrameHead.getSerialNo() + "   ");
            sb.append("总帧数:" + subFrameHead.getTotalFrames() + "   ");
            sb.append("帧索引号：" + subFrameHead.getFrameIndex());
            AppLogger.logFrame("Quote", sb.toString());
            AppLogger.logFatal("NID1",  (frameHead.getSequence()+8));
            handleMultiFrame(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleServiceAddress(FrameHead frameHead) {
        // The body is a domain string, then an address type, a 32-byte host IP and short port, a
        // 32-byte target IP and short port, and a 64-byte domain. The second domain read replaces
        // the first on the bean. IOExceptions are printed and swallowed.
        try {
            ServiceAddressResBean addressResBean = new ServiceAddressResBean();
            addressResBean.setFrameHead(frameHead);

            // The string read here is only kept until the 64-byte domain below overwrites it; it
            // is read so the fields after it line up.
            String domainName = AppUtils.readString(input);
            addressResBean.setDomainName(domainName);
            int addressType = AppUtils.readShort(input);
            addressResBean.setAddressType(addressType);
            String hostIp = AppUtils.bytesToString(AppUtils.readBytes(input, 32));
            addressResBean.setHostIp(hostIp);
            int hostPort = AppUtils.readShort(input);
            addressResBean.setHostPort(hostPort);
            String targetIp = AppUtils.bytesToString(AppUtils.readBytes(input, 32));
            addressResBean.setTargetIp(targetIp);
            int targetPort = AppUtils.readShort(input);
            addressResBean.setTargetPort(targetPort);
            domainName = AppUtils.bytesToString(AppUtils.readBytes(input, 64));
            addressResBean.setDomainName(domainName);

            AppLogger.logNotice("IPOP", (frameHead.getSequence()+8));

            dispatch(addressResBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private HashMap<Integer, FixFinancialCalenderPreviewListResBean> previewMap = new HashMap<>();

    private int previewI = 0;

    private HashMap<Integer, FixFinancialCalenderSubscribeListResBean> subscribeMap = new HashMap<>();

    private int subscribeI = 0;

    private HashMap<Integer, FixFinancialCalenderHistoryResBean> historyMap = new HashMap<>();

    private int historyI = 0;

    private HashMap<Integer, FixFinancialCalenderForwardDataResBean> forwardMap = new HashMap<>();

    private int forwardI = 0;

    // 财经日历应答处理
    private void handleFinancialCalender(FrameHead frameHead, SubFrameHead subFrameHead, DataInputStream dis) {
        // Handles financial-calendar messages. Split frames are first joined by serial in
        // fixContentCache. The message is then decoded and switched on its tag 35 type. List
        // replies can also be paged at message level: one message announces a part count, numbered
        // parts follow, and they are joined in number order. Failure types become a JSON status
        // object.
        int serialNo = subFrameHead.getSerialNo();//流水号
        int framesCount = subFrameHead.getTotalFrames();//总帧数
        int frameIndex = subFrameHead.getFrameIndex();//帧索引号

        // A sequence below 8 is logged and the frame is dropped before anything is read.
        int bodyLength = frameHead.getSequence() - 8;
        if (bodyLength < 0) {
            AppLogger.enqueueLog("Quote", "Other", "frame length invalid: " + frameHead.getSequence());
            return;
        }
        byte[] fixMsgBytes = new byte[bodyLength];
        // Read errors are printed and parsing carries on, so a failed read leaves part or all of
        // the buffer as zeros.
        if (framesCount > 1) {
            try {
                dis.readFully(fixMsgBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Part 0 is stored and nothing is decoded until the last part arrives.
            if (frameIndex == 0) {
                fixContentCache.put(serialNo + "", fixMsgBytes);
                fixContentFrameIndexMap.put("" + serialNo, 0);

                return;
            } else if (fixContentFrameIndexMap.containsKey(serialNo + "") && fixContentFrameIndexMap.get(serialNo + "") == (frameIndex - 1)) {
                // A part that directly follows the stored index is appended; the last one hands
                // the joined bytes on to the decoder.
                byte[] previousBytes = fixContentCache.get(serialNo + "");
                byte[] combined = new byte[previousBytes.length + fixMsgBytes.length];
                System.arraycopy(previousBytes, 0, combined, 0, previousBytes.length);
                System.arraycopy(fixMsgBytes, 0, combined, previousBytes.length, fixMsgBytes.length);
                if (frameIndex == (framesCount - 1)) {
                    fixMsgBytes = combined;
                    fixContentCache.remove(serialNo + "");
                    fixContentFrameIndexMap.remove(serialNo + "");
                } else {
                    fixContentCache.put(serialNo + "", combined);
                    fixContentFrameIndexMap.put("" + serialNo, frameIndex);
                    return;
                }
            }
        } else {
            try {
                dis.readFully(fixMsgBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FixMessageCodec fixMessageCodec = new FixMessageCodec();
        byte[] resultBytes = new byte[0];
        try {
            // The first argument to decodeMessage is 0x0001, passed as-is. An encoding error
            // leaves an empty result, which is logged and dropped just below.
            resultBytes = fixMessageCodec.decodeMessage(0x0001, fixMsgBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both null and empty results end here without dispatching anything.
        if (resultBytes == null || resultBytes.length == 0) {
            AppLogger.enqueueLog("Quote", "Other", "resultBytes == null");
            return;
        }
        String fixMsg = "";
        try {
            FixMessageCodec fixMessageCodec2 = new FixMessageCodec();
            fixMsg = fixMessageCodec2.bytesToString(resultBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Tag 35 holds the message type that selects the branch below.
        String msgType = TradeUtils.extractField(fixMsg, "35");
        // Preview list. A calendar type of "Y" puts the part count in the calendar code, "N" means
        // an empty list, and anything else has no count.
        if ("21006".equals(msgType)) {
            FixFinancialCalenderPreviewListResBean previewListResBean = new FixFinancialCalenderPreviewListResBean();
            previewListResBean.parse(fixMsg);

            String listStyle = previewListResBean.getCalendarType();
            String listCount;
            if (listStyle != null && listStyle.equals("Y")) {
                listCount = previewListResBean.getCalendarCode();
            } else if (listStyle != null && listStyle.equals("N")) {
                // The "N" case dispatches at once with empty data and keeps no paging state.
                previewListResBean.setCalendarData("");
                dispatch(previewListResBean);

                return;
            } else {
                listCount = "";
            }
            // 区分是否有多个包
            if (listCount != null && !listCount.equals("") && Integer.valueOf(listCount) > 0) {
                // 有多个包
                previewI = Integer.parseInt(listCount);
                // An announcement resets the collected parts and records how many are coming.
                previewMap.clear();
            } else if (previewListResBean.getCalendarTitle() == null || "".equals(previewListResBean.getCalendarTitle())) {
                // A message with no part number is dispatched as it is, but only when no paged
                // list is being collected.
                if (previewI == 0) {
                    dispatch(previewListResBean);
                }
            } else {
                // The title holds the part number. Parts are kept in a map, so they may arrive in
                // any order, and a repeated number replaces the earlier part.
                previewMap.put(Integer.valueOf(previewListResBean.getCalendarTitle()), previewListResBean);
                if (previewMap.size() == previewI) {
                    StringBuffer additional = new StringBuffer();
                    // Parts are joined from 1 up to the count. Worked example: parts arriving as
                    // 2, 1, 3 are joined as 1, 2, 3.
                    for (int index = 1; index <= previewI; index++) {
                        // 拼接日历的数据字段
                        FixFinancialCalenderPreviewListResBean previewResBean = this.previewMap.get(index);
                        String series = previewResBean.getCalendarData();
                        // Line breaks inside each part are removed before joining, so the joined
                        // data is one line.
                        series = series.replaceAll("\r\n|\r|\n", "");
                        additional.append(series);
                    }

                    // A fresh bean carries only the joined data; fields parsed from the individual
                    // parts are not copied over.
                    previewListResBean = new FixFinancialCalenderPreviewListResBean();
                    previewListResBean.setCalendarData(additional.toString());

                    dispatch(previewListResBean);
                    previewMap.clear();
                    previewI = 0;
                } else {
                    return;
                }
            }
        } else if ("21102".equals(msgType)) {
            // 订阅应答
            FixFinancialCalenderSubscribeResBean fix = new FixFinancialCalenderSubscribeResBean();
            // Subscribe reply; a single message, dispatched as parsed.
            fix.parse(fixMsg);

            dispatch(fix);
        } else if ("21108".equals(msgType)) {
            // 订阅列表，可能分多个包
            FixFinancialCalenderSubscribeListResBean fix = new FixFinancialCalenderSubscribeListResBean();
            // Subscribe list, paged the same way as the preview list: the calendar code announces
            // the count and the title numbers the parts.
            fix.parse(fixMsg);

            // A positive code starts a new collection and discards any parts stored so far.
            if (fix.getCalendarCode() != null && !fix.getCalendarCode().equals("") && Integer.valueOf(fix.getCalendarCode()) > 0) {
                subscribeI = Integer.parseInt(fix.getCalendarCode());
                subscribeMap.clear();
            } else if (fix.getCalendarTitle() != null && !"".equals(fix.getCalendarTitle()) && subscribeI > 0) {
                // A numbered part is kept only while a count is pending.
                subscribeMap.put(Integer.valueOf(fix.getCalendarTitle()), fix);
                if (subscribeMap.size() == subscribeI) {
                    StringBuilder stringBuffer = new StringBuilder();
                    // Worked example with a count of 2: parts 2 and 1 are joined as data1 + data2
                    // and dispatched, and the count goes back to 0.
                    for (int j = 1; j <= subscribeI; j++) {
                        FixFinancialCalenderSubscribeListResBean subscribeListResBean = subscribeMap.get(j);
                        String series = subscribeListResBean.getCalendarData();
                        series = series.replaceAll("\r\n|\r|\n", "");
                        stringBuffer.append(series);
                    }

                    fix = new FixFinancialCalenderSubscribeListResBean();
                    fix.setCalendarData(stringBuffer.toString());

                    dispatch(fix);
                    subscribeMap.clear();
                    subscribeI = 0;
                } else {
                    return;
                }
            } else if (subscribeI == 0) {
                // A message that is neither an announcement nor a part, with no collection
                // pending, goes out as it is.
                dispatch(fix);
            }
        } else if ("21114".equals(msgType)) {
            // 历史回看
            FixFinancialCalenderHistoryResBean fix = new FixFinancialCalenderHistoryResBean();
            // History replies use the same paging scheme as the subscribe list.
            fix.parse(fixMsg);
            // A positive code starts a new collection.
            if (fix.getCalendarCode() != null && !fix.getCalendarCode().equals("") && Integer.valueOf(fix.getCalendarCode()) > 0) {
                historyI = Integer.parseInt(fix.getCalendarCode());
                historyMap.clear();
            } else if (fix.getCalendarTitle() != null && !"".equals(fix.getCalendarTitle()) && historyI > 0) {
                // A numbered part is stored; once the map holds as many parts as announced they
                // are joined in order.
                historyMap.put(Integer.valueOf(fix.getCalendarTitle()), fix);
                if (historyMap.size() == historyI) {
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int j = 1; j <= historyI; j++) {
                        FixFinancialCalenderHistoryResBean history = (FixFinancialCalenderHistoryResBean) historyMap.get(j);
                        String series = history.getCalendarData();
                        series = series.replaceAll("\r\n|\r|\n", "");
                        stringBuffer.append(series);
                    }

                    fix = new FixFinancialCalenderHistoryResBean();
                    fix.setCalendarData(stringBuffer.toString());

                    dispatch(fix);
                    historyMap.clear();
                    historyI = 0;
                } else {
                    return;
                }
            } else if (historyI == 0) {
                // With no collection pending, the message goes out as it is.
                dispatch(fix);
            }
        } else if ("21112".equals(msgType)) {
            // 财经日历推送应答
            FixFinancialCalenderPushResBean fixFinancialCalenderPushResBean = new FixFinancialCalenderPushResBean();
            // Push reply; dispatched as parsed.
            fixFinancialCalenderPushResBean.parse(fixMsg);

            dispatch(fixFinancialCalenderPushResBean);
        } else if ("21004".equals(msgType)) {
            // 发出财经日历申请事件
            BundleRequest bundle = new BundleRequest(AppConstants.MOBILE_Q_CALENDER_REQ, 93);
            // This type triggers a new calendar request through EventBus instead of dispatching a
            // bean.
            EventBus.getDefault().post(bundle);

        } else if ("21107".equals(msgType)) {
            // 订阅列表：网关转发失败
            try {
                // Type 21107: the subscribe list bean is dispatched with JSON data
                // {"status":false,"message":...} so the receiver can show the failure.
                FixFinancialCalenderSubscribeListResBean calenderSubscribeListResBean = new FixFinancialCalenderSubscribeListResBean();

                // The same JSON shape is built for each of the four failure types; only the bean
                // class differs.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", false);
                jsonObject.put("message", "网关转发失败");
                String data = jsonObject.toString();
                calenderSubscribeListResBean.setCalendarData(data);

                dispatch(calenderSubscribeListResBean);
                AppLogger.enqueueLog("Web", "Other", "行情网关转发失败");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("21110".equals(msgType)) {
            // 单个预告应答
            FixFinancialCalenderSingleCaseResBean fixFinancialCalenderSingleCaseResBean = new FixFinancialCalenderSingleCaseResBean();
            fixFinancialCalenderSingleCaseResBean.parse(fixMsg);

            dispatch(fixFinancialCalenderSingleCaseResBean);
        }
        else if ("21109".equals(msgType)) {
            // 单个预告：网关转发失败
            try {
                FixFinancialCalenderSingleCaseResBean fixFinancialCalenderSingleCaseResBean = new FixFinancialCalenderSingleCaseResBean();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", false);
                jsonObject.put("message", "网关转发失败");
                String data = jsonObject.toString();
                fixFinancialCalenderSingleCaseResBean.setCalendarData(data);

                dispatch(fixFinancialCalenderSingleCaseResBean);
                AppLogger.enqueueLog("Web", "Other", "行情网关转发失败");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("21101".equals(msgType)) {
            // 订阅：网关转发失败
            try {
                FixFinancialCalenderSubscribeResBean calenderSubscribeListResBean = new FixFinancialCalenderSubscribeResBean();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", false);
                jsonObject.put("message", "网关转发失败");
                String data = jsonObject.toString();
                calenderSubscribeListResBean.setCalendarData(data);

                dispatch(calenderSubscribeListResBean);
                AppLogger.enqueueLog("Web", "Other", "行情网关转发失败");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("21113".equals(msgType)) {
            // 历史回看：网关转发失败
            try {
                FixFinancialCalenderHistoryResBean calenderSubscribeListResBean = new FixFinancialCalenderHistoryResBean();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", false);
                jsonObject.put("message", "网关转发失败");
                String data = jsonObject.toString();
                calenderSubscribeListResBean.setCalendarData(data);

                dispatch(calenderSubscribeListResBean);
                AppLogger.enqueueLog("Web", "Other", "行情网关转发失败");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("21116".equals(msgType)) {
            // 财经日历登录应答
            FixFinancialCalenderLoginResBean fixFinancialCalenderLoginResBean = new FixFinancialCalenderLoginResBean();
            // The login reply is parsed only to be logged; nothing is dispatched.
            fixFinancialCalenderLoginResBean.parse(fixMsg);

            AppLogger.enqueueLog("Web", "Other", "收到财经日历登录应答：" + fixFinancialCalenderLoginResBean.toString());

        }else if ("21120".equals(msgType)) {
            // 转发数据，分包收齐后合并
            FixFinancialCalenderForwardDataResBean fix = new FixFinancialCalenderForwardDataResBean();
            // Forward data is paged like the others, with one difference below.
            fix.parse(fixMsg);
            if (fix.getCalendarCode() != null && !fix.getCalendarCode().equals("") && Integer.valueOf(fix.getCalendarCode()) > 0) {
                // The count is taken only when no collection is running, so a repeated
                // announcement does not wipe parts already stored.
                if(forwardI == 0){
                    forwardI = Integer.parseInt(fix.getCalendarCode());
                    forwardMap.clear();
                }
            }
            // Not an else-if: one message may carry both the announcement and part 1.
            if (fix.getCalendarTitle() != null && !"".equals(fix.getCalendarTitle()) && forwardI > 0) {
                // Parts are keyed by number, so a repeated number replaces the earlier part rather
                // than adding to the count.
                forwardMap.put(Integer.valueOf(fix.getCalendarTitle()), fix);
                if (forwardMap.size() == forwardI) {
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int j = 1; j <= forwardI; j++) {
                        FixFinancialCalenderForwardDataResBean history = (FixFinancialCalenderForwardDataResBean) forwardMap.get(j);
                        String series = history.getCalendarData();
                        series = series.replaceAll("\r\n|\r|\n", "");
                        stringBuffer.append(series);
                    }

                    fix = new FixFinancialCalenderForwardDataResBean();
                    fix.setCalendarData(stringBuffer.toString());

                    dispatch(fix);
                    forwardMap.clear();
                    // Reset only after a full set; an incomplete set waits for its missing parts.
                    forwardI = 0;
                }
            }
        }
    }

    private void handleMobileAdStatis(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
        // The body is a single count short.
        try {
            MobileADStatisResBean bean = new MobileADStatisResBean();
            FrameHead framehead = frameHead;
            bean.setFrameHead(framehead);
            bean.setSubFrameHead(subFrameHead);
            int count = AppUtils.readShort(input);
            bean.setCount(count);

            AppLogger.logFrame("Quote", "手机广告统计信息应答帧返回：" + "Result:" + bean.getCount());
            AppLogger.logFatal("MOBILEADSTATIS",  (frameHead.getSequence()+8));
            dispatch(bean);
        } catch (IOException e) {
            throw e;
        }
    }

    private static int status = -1;

    private boolean active = true;

    private void readContractResponse(FrameHead frameHead, SubFrameHead subHead, DataInputStream dis, boolean isGZIP) throws IOException {
        // Plain contracts are 22 bytes: a market byte, a little-endian 16-bit id, a 9-byte code, a
        // 9-byte name and a decimals byte (1 + 2 + 9 + 9 + 1). Control flag 6 adds a type int, a
        // float, a flag byte and one skipped byte, making 32. IOExceptions go to the caller.
        try {
            // 先创建匹配的对象
            ContractResBeanBox response = new ContractResBeanBox();
            response.setFrameHead(frameHead);
            response.setSubFrameHead(subHead);
            int contractLen = 22;//合约单位长度默认22
            // Using the wrong record length would misread every contract after the first.
            if (subHead.getControlFlag() == (byte) 6) {
                contractLen = 32;//打开扩展字段后合约长度32
            }
            // Worked example: an inflated length of 320 gives a sequence of 328, and (328 − 8) /
            // 32 = 10 contracts.
            int count = (frameHead.getSequence() - 8) / contractLen;
            for (int codeCount = 0; codeCount < count; codeCount++) {
                ContractBean contract = new ContractBean();
                contract.setMarketId(dis.read());
                // The first read() is the low byte: 0x05 then 0x01 gives 261.
                int objCode = dis.read() + (dis.read() << 8); // 低字节在前
                contract.setNameId(objCode);
                byte[] readbytes = new byte[9];
                dis.readFully(readbytes);
                String contractCode = AppUtils.decodeString(readbytes);
                contract.setEName(contractCode);
                readbytes = new byte[9];
                dis.readFully(readbytes);
                String contractName = AppUtils.decodeString(readbytes);
                contract.setCName(contractName);
                contract.setDecimal(dis.read());
                if (subHead.getControlFlag() == (byte) 6) {
                    contract.setIType(AppUtils.readStreamInt(dis));
                    contract.setFCode(AppUtils.readStreamFloat(dis));
                    byte by = (byte) dis.read();
                    // Only bit 0 of the flag byte is used.
                    contract.setFlagged((by & 1) == 1 ? true : false);
                    try {// 跳过扩展字段中剩余的字节
                        // The last byte of the 32-byte record is skipped; a failed skip is ignored
                        // because the stream is a memory copy.
                        AppUtils.skipField(1, true, dis, !isGZIP);
                    } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
                        // 忽略
                    }
                }
                response.getContracts().add(contract);
            }
            AppLogger.logFatal("C1", frameHead.getSequence() + 8);
            // Split tables are merged by serial (case 28677 with sub type 6).
            handleMultiFrame(response);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 读取自定义资讯
     *
     * @param frameHead      帧头
     * @param subHead        子帧头
     * @param dis            输入流
     * @param statisticsName 接收时的统计名字
     * @param isGZIP         是否GZIP解压
     */
    private void readHistoryNewsResponse(FrameHead frameHead, SubFrameHead subHead, DataInputStream dis, String statisticsName, boolean isGZIP) {
        // A count int followed by that many captions. The first caption that fails to parse ends
        // the loop, because the stream position is then unknown. The traffic key depends on the
        // frame type. Any exception drops the reply.
        try {
            MobileHistoryNewsResBeanBox response = new MobileHistoryNewsResBeanBox();
            response.setFrameHead(frameHead);
            response.setSubFrameHead(subHead);
            // The count is a 32-bit value, read in the stream's own byte order.
            response.setCount(AppUtils.readStreamInt(dis));
            int countCaptions = response.getCount();
            for (int captionCount = 0; captionCount < countCaptions; captionCount++) {
                MobileNewsCaptionBeanJson newsCaption = readNewsCaption(dis, isGZIP);
                // Stopping here keeps the list to the captions read before the failure.
                if (newsCaption == null) {
                    break;
                }
                response.getCaptions().add(newsCaption);
            }
            StringBuffer sbBuffer=new StringBuffer("****"+statisticsName+"*******\n");
            sbBuffer.append("当前帧新闻标题个数:"+countCaptions+"   帧长度："+frameHead.getSequence()+"  流水号:"+subHead.getSerialNo()+"   总帧数:"+subHead.getTotalFrames()+"   帧索引号："+subHead.getFrameIndex());
            Iterator<MobileNewsCaptionBeanJson> iterator=response.getCaptions().iterator();
            while(iterator.hasNext()){
                sbBuffer.append("\n"+iterator.next().toString());
            }
            AppLogger.logFrame("Quote",sbBuffer.toString());
            // 0x431a and 0x701f are the same values as 17178 and 28703, so frames routed through
            // dispatchSubFrame are counted too.
            switch (frameHead.getType()) {
                case 0x431a:
                    AppLogger.logFatal("NT1", frameHead.getSequence() + 8);
                    break;
                case 0x701f:
                    AppLogger.logFatal("NTKEY", frameHead.getSequence() + 8);
                    break;
                default:
                    break;
            }
            handleMultiFrame(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MobileNewsCaptionBeanJson readNewsCaption(DataInputStream dis, boolean isGZIP) {
        // Reads one caption as a count byte of tagged fields: a tag byte, a little-endian 16-bit
        // length, then the value. Text fields read exactly that many bytes; tags 1, 7 and 8 read a
        // 4-byte int whatever the length says. Unknown tags are skipped. Returns null on a read or
        // skip error.
        try {
            MobileNewsCaptionBeanJson newsCaptionBean = new MobileNewsCaptionBeanJson();
            // Unsigned, so a caption can hold up to 255 fields.
            int atrNum = dis.readUnsignedByte();
            for (int atrCount = 0; atrCount < atrNum; atrCount++) {
                int flag = dis.read();
                int lo = dis.readUnsignedByte();
                int hi = dis.readUnsignedByte();
                // Worked example: lo 0x2C and hi 0x01 give 300 bytes.
                int atrLen = lo + (hi << 8);
                switch (flag) {
                    case 0: {
                        byte[] stringData = new byte[atrLen];
                        dis.readFully(stringData);
                        newsCaptionBean.setTitle(AppUtils.decodeString(stringData));
                        break;
                    }
                    case 1: {
                        // The int is read directly and the length is not checked against 4.
                        newsCaptionBean.setTime(AppUtils.readStreamInt(dis));
                        break;
                    }
                    case 2: {
                        byte[] stringData = new byte[atrLen];
                        dis.readFully(stringData);
                        newsCaptionBean.setNewsId(AppUtils.decodeString(stringData));
                        break;
                    }
                    case 3: {
                        if (atrLen > 0) {
                            byte[] stringData = new byte[atrLen];
                            dis.readFully(stringData);
                            newsCaptionBean.setSummary(AppUtils.decodeString(stringData));
                            break;
                        }
                        // An empty summary is stored as "" instead of being left null; tags 4 and
                        // 5 do the same.
                        newsCaptionBean.setSummary("");
                        break;
                    }
                    case 4: {
                        if (atrLen > 0) {
                            byte[] stringData = new byte[atrLen];
                            dis.readFully(stringData);
                            newsCaptionBean.setNewsOriginName(AppUtils.decodeString(stringData));
                            break;
                        }
                        newsCaptionBean.setNewsOriginName("");
                        break;
                    }
                    case 5: {
                        if (atrLen > 0) {
                            byte[] stringData = new byte[atrLen];
                            dis.readFully(stringData);
                            newsCaptionBean.setNewsOriginCode(AppUtils.decodeString(stringData));
                            break;
                        }
                        newsCaptionBean.setNewsOriginCode("");
                        break;
                    }
                    case 6: {
                        // Class codes are fixed 16-byte slots: a length of 48 gives 3 codes.
                        int newsClassNum = atrLen / 16;//新闻类别（16个字节）数目
                        newsCaptionBean.setNewsClassNum(newsClassNum);
                        List<String> classCodesList = new ArrayList<String>();
                        for (int classCount = 0; classCount < newsClassNum; classCount++) {
                            byte[] atrContent = new byte[16];
                            dis.readFully(atrContent);
                            classCodesList.add(AppUtils.decodeString(atrContent));
                        }
                        newsCaptionBean.setNewsClassCodes(classCodesList);
                        break;
                    }
                    case 7: {
                        newsCaptionBean.setRealTime(AppUtils.readStreamInt(dis));
                        break;
                    }
                    case 8: {
                        newsCaptionBean.setColumnType(AppUtils.readStreamInt(dis));
                        break;
                    }
                    case 9: {
                        // Keywords are 20-byte slots joined with bars on both sides. Worked
                        // example: two keywords k1 and k2 give "|k1|k2|".
                        int keywordsNum = atrLen / 20;//关键字占20个字节
                        StringBuffer wordsBuffer = new StringBuffer("|");
                        if (atrLen > 0) {
                            for (int wordCount = 0; wordCount < keywordsNum; wordCount++) {
                                byte[] atrContent = new byte[20];
                                dis.readFully(atrContent);
                                wordsBuffer.append(AppUtils.decodeString(atrContent) + "|");
                            }
                            newsCaptionBean.setKeyWords(wordsBuffer.toString());
                        } else {
                            newsCaptionBean.setKeyWords("");
                        }
                        break;
                    }
                    case 13: {
                        if (atrLen > 0) {
                            byte[] stringData = new byte[atrLen];
                            dis.readFully(stringData);
                            newsCaptionBean.setImportant(AppUtils.decodeString(stringData));
                            break;
                        }
                        // An empty importance field defaults to "0", not "".
                        newsCaptionBean.setImportant("0");
                        break;
                    }
                    default: {
                        // The last argument comes from the caller's flag and decides how the skip
                        // is done.
                        if (atrLen > 0) {
                            AppUtils.skipField(atrLen, false, dis, isGZIP);
                        }
                        break;
                    }

                }
            }
            return newsCaptionBean;
        } catch (IOException e) {
        } catch (ReadBytesTool$IllegalReadUselessLengthException e) {
        }
        // Read and skip errors both end up here, and callers treat null as "no caption".
        return null;
    }

    /**
     * 处理完整的协议Box，按需合并后发送给UI线程。
     *
     * @param response 已经处理好的协议Box。
     */
    private void dispatchBox(DynamicResBeanBox response) {
        // Set for the whole method, so an outside handleResult will not flush the same list at the
        // same time.
        dispatching = true;
        // Recreated after each flush, which leaves it null.
        if (pendingParcels == null) {
            pendingParcels = new ArrayList<Parcelable>();
        }
        // 类型为1时直接发送，其余类型进入批处理
        if (!(response.getTotal() == 14 && response.getPosition() != 6 && response.getCount() != 33955 || response.getTotal() != 1)) {
            // The test above sends at once exactly when the total is 1. Worked example: total 14
            // makes the inner test true through its "total != 1" part, so the box is batched;
            // total 1 makes both parts false, so it is sent. Any boxes already held go out
            // together with it.
            pendingParcels.add(response);
            int mType = response.getFrameHead().getType();
            sendParcelList(pendingParcels, mType);
            pendingParcels = null;
            dispatching = false;
            return;
        }
        // A batched box always joins the list; whether it is sent now is decided below.
        pendingParcels.add(response);

        // 将数据发给UI线程里面去
        long time = System.currentTimeMillis();
        // Worked example: boxes at 0, 200, 450 and 600 ms. The first is sent and opens the window;
        // the next two are held; at 600 ms, 600 − 0 ≥ 500, so all three held boxes go out. Nothing
        // here flushes on a timer: held boxes leave with the next box or an outside handleResult
        // call.
        if (batching) {
            // handleResult("too long") only reopens the window, so the branch below sends the
            // list.
            if (time - batchStartTime >= 500) {
                // 进入批处理环节五百毫秒，则补发。
                handleResult("too long");
            }
        }
        // With the window closed, the whole list is sent in one message tagged with this box's
        // frame type.
        if (!batching) {
            int mType = response.getFrameHead().getType();
            // The window opens again right after sending, and later boxes are held for at least
            // the next 500 ms.
            requestStop(FrameDispatcher.TAG);
            sendParcelList(pendingParcels, mType);
            batchStartTime = time;
            pendingParcels = null;
        }
        // Cleared on both paths, after the list has been handed off.
        dispatching = false;
    }

    private void sendSerializable(Serializable obj) {
        // Type-2 messages carry a Serializable, here a LogicException describing why the link
        // dropped.
        Bundle data = new Bundle();
        data.putSerializable("response", obj);
        data.putInt("messageType", 2);
        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private void sendParcelList(ArrayList<Parcelable> al, int mType) {
        // Type-3 messages carry a whole list of boxes plus the frame type, so the handler can
        // process one batch at a time.
        Bundle data = new Bundle();
        data.putParcelableArrayList("response", al);
        data.putInt("messageType", 3);
        data.putInt("frameType", mType);

        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 心跳线程：按间隔发送心跳包，
     * 连续11次未收到心跳应答时断开连接；
     * 每发送10次心跳，按收到的应答个数更新网络信号状态。
     */
    private class HeartbeatThread extends Thread {
        private boolean running = true;// 当前线程是否应该运行
        private int beatCount = 0; // 发送心跳包计数 十次
        private int heartbeatResponseCount = 0; // 心跳应答计数
        private int missedCount = 0; // 连续未收到应答的次数
        /**
         * With the default 2 s interval, the 30-beat grace period is about 60 s after the connect.
         */
        private int heartbeatCountdown = 30;// 开始阶段不计未应答的心跳数

        /**
         * Nothing to set up: the counters start at their field values and outputStream is read at
         * each pass.
         */
        HeartbeatThread() {
        }

        @Override
        public void run() {
            // One pass sends a beat, sleeps one interval, then judges whether that beat was
            // answered. The loop ends after resetCounters() or, at the top of a pass, when
            // outputStream is gone.
            while (running) {
                try {
                    // Cleared before sending, so only a reply that arrives during this pass's
                    // sleep marks the beat as answered.
                    setEnabled(false);
                    synchronized (new byte[0]) {
                        // Once the stream is gone, for example after closeSocket, the thread ends
                        // for good instead of waiting; a new connection starts its own heartbeat
                        // thread.
                        if (outputStream == null) {
                            return;
                        }
                        // A failed send throws IOException, which the outer catch swallows, so the
                        // next pass tries again.
                        sendHeartbeat();//发送心跳包
                    }
                    // sleep() here is Thread.sleep; an interrupt ends the sleep early through the
                    // InterruptedException catch below.
                    sleep(FrameDispatcher.protocolVersion * 1000);//心跳包发送间隔时间（秒）
                    // Counts beats for the ten-beat quality check below.
                    ++beatCount;
                    {
                        // The grace counter only counts down, one per beat, until it reaches zero.
                        if (heartbeatCountdown > 0)
                            heartbeatCountdown--;
                        // During the grace period every beat counts as answered, so a slow first
                        // reply cannot trigger a disconnect.
                        if (enabled || heartbeatCountdown > 0)
                            missedCount = 0;
                        else
                            missedCount++;
                        //连续11次未接收到心跳应答，断开连接
                        if (missedCount >= 11 && running) {
                            // Eleven missed beats in a row after the grace period is about 22 s at
                            // the default interval. The handler gets a type-2 LogicException, then
                            // stop() tears the connection down.
                            AppLogger.logEvent("Quote", "Connect", "连续11次未接收到心跳应答，断开OptionSocket连接");
                            OptionManager.setConnected(false);
                            sendSerializable(new LogicException("Heart isn't received from option server"));
                            // stop() calls resetCounters() on this thread, which clears its
                            // running flag, so the loop ends at the next check.
                            FrameDispatcher.this.stop();
                            missedCount = 0;
                            // Goes back to the loop check, which now sees running false, so the
                            // quality check below is not reached.
                            continue;
                        }
                    }
                    // Every ten beats, about 20 s, the reply count decides whether the UI shows
                    // the link as good or poor.
                    if (beatCount >= 10 && running) {
                        String sb = "[后台]";
                        if (QuoteConnectionMonitor.bgStatsEnabled) {
                            sb = "[前台]";
                        }
                        AppLogger.logEvent("Quote", "Connect", "OptionSocket:10次心跳请求接收到心跳应答个数" + sb + "：" + heartbeatResponseCount);
                        // More than 6 replies in the window, or any beat still in grace, counts as
                        // good (status 1). Worked example: 7 of 10 is good, 6 of 10 is poor
                        // (status 2).
                        if (heartbeatResponseCount > 6 || heartbeatCountdown > 0) {
                            //正常状态通知，更新网络信号状态
                            Bundle bundle = new Bundle();
                            bundle.putInt("messgefrom", 3);
                            QuoteConnectionMonitor.onNetworkStatusChanged(0, 1, bundle);
                        } else {
                            // 10次中仅6次或更少的接受到了应答心跳，则通知网络信号状态变差
                            Bundle bundle = new Bundle();
                            bundle.putInt("messgefrom", 3);
                            QuoteConnectionMonitor.onNetworkStatusChanged(0, 2, bundle);
                        }
                        // The next window starts from zero.
                        beatCount = 0;
                        heartbeatResponseCount = 0;
                    }
                } catch (InterruptedException e) {
                } catch (IOException e) {
                }
            }
        }

        /**
         * Also ends the loop. A thread in its sleep finishes that pass first; it cannot run a
         * quality check because beatCount was just zeroed.
         */
        public void resetCounters() {
            // This is the thread's own flag, not the outer running.
            running = false;
            beatCount = 0;
            heartbeatResponseCount = 0;
            missedCount = 0;
        }
    }

	private void handlePushNews(FrameHead frameHead, SubFrameHead subframeHead, DataInputStream dataIn, boolean isDeleteCtrl) {
		// A count int followed by that many captions; captions that fail to parse are left out.
		// The flag is passed on to readNewsCaption, where it only affects skipping. Any exception
		// drops the push. Split pushes are merged by serial (case 36871).
		try {
			MobileDynamicNewsResBean bean = new MobileDynamicNewsResBean();
			bean.setFrameHead(frameHead);
			bean.setSubFrameHead(subframeHead);
			bean.setCount(AppUtils.readInt(dataIn));
			int captionslen = bean.getCount();
			for (int i = 0; i < captionslen; i++) {
				// The count still loops over a caption that fails, and the next read starts
				// wherever that one stopped.
				final MobileNewsCaptionBeanJson captionbean = readNewsCaption(dataIn, isDeleteCtrl);
				if (captionbean != null) {
					bean.getCaptions().add(captionbean);
				}
			}
			StringBuffer sb = new StringBuffer();
			sb.append("******推送新闻数据帧***********");
			sb.append("\n当前帧新闻标题个数" + bean.getCount() + "  帧长度：" + frameHead.getSequence() + "  流水号:" + subframeHead.getSerial() + "   总帧数:" + subframeHead.getTotalFrames() + "   帧索引号："
					+ subframeHead.getIndex());
			for (MobileNewsCaptionBeanJson newsbean : bean.getCaptions()) {
				sb.append("\n" + newsbean.toString());
			}
			AppLogger.logFrame("Quote", sb.toString());
			AppLogger.logNotice("NRET", frameHead.getSequence() + 8);
			// handleMultiFrame case 36871 (0x9007) joins the caption lists.
			handleMultiFrame(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleNewsDelete(FrameHead frameHead, DataInputStream dataIn) throws IOException {
		// The body is a 20-byte news id. Read errors go to the caller; anything else is printed
		// and the frame is dropped.
		try {
			MobileNewsDeleteResBean bean = new MobileNewsDeleteResBean();
			bean.setFrameHead(frameHead);
			// Read whole with readFully, so a short body throws instead of returning a partial id.
			byte[] newsidbuf = new byte[20];
			dataIn.readFully(newsidbuf);
			bean.setNewsId(AppUtils.decodeString(newsidbuf));
			AppLogger.logNotice("NDEL", frameHead.getSequence() + 8);
			dispatch(bean);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动态数据推送的包
	 * @param frameHead
	 * @throws IOException
	 */
	private void handleDynamic(FrameHead frameHead) throws IOException {
		// After the total, position and count fields (1 + 1 + 2 bytes), the body is 5-byte items
		// (index byte plus float). A total of 14 adds a trailing version int; a total of 1 has
		// none. Other totals read no items, and the box goes out empty.
		try {
			DynamicResBeanBox bean = new DynamicResBeanBox();
			bean.setFrameHead(frameHead);
			// 总数（14 带版本号，1 不带）、市场号、品种号，与 dispatchBox 和 QuoteCache.applyDynamicUpdates 的读法一致
			bean.setTotal(input.read());
			// Read as unsigned, so the count is 0 to 65535.
			bean.setPosition(input.read());
			bean.setCount(AppUtils.readUnsignedShort(input));
			// Worked example: total 14 with a sequence of 58 gives (58 − 8) / 5 = 10 items, then
			// the version.
			if (bean.getTotal() == 14) {
				for (int i = 0; i < (frameHead.getSequence() - 8) / 5; i++) {
					DynamicMiniBean db = new DynamicMiniBean();
					db.setIndex(input.read());
					db.setValue(AppUtils.readFloat(input));
					bean.getDynamics().add(db);
				}
				// The version comes after the items, so the item count must be right for it to
				// land on the right bytes.
				bean.setVersion(AppUtils.readInt(input));
			} else if (bean.getTotal() == 1) {
				// Worked example: total 1 with a sequence of 54 gives (54 − 4) / 5 = 10 items.
				for (int i = 0; i < (frameHead.getSequence() - 4) / 5; i++) {
					DynamicMiniBean db = new DynamicMiniBean();
					db.setIndex(input.read());
					db.setValue(AppUtils.readFloat(input));
					bean.getDynamics().add(db);
				}
				// Boxes without a version field always get 0.
				bean.setVersion(0);
			}
			// While a trade-condition sync is running, every box except total-1 ones is dropped;
			// total-1 boxes still go out at once.
			if (TradeConditionSync.syncing && bean.getTotal() != 1) {
			} else {
				dispatchBox(bean);
			}
		} catch (IOException e) {
			throw e;
		}
	}

	private void dispatch(Parcelable bean) {
		// Ex-rights replies are also sent as a type-1 message when failed ids are pending, and
		// then always through postResponse. K-line boxes go to handleKLineResponse with their
		// serial. Everything else goes out as a type-1 message with the bean under "response".
		if (bean instanceof StockExRightsResBean) {
			// The extra message is sent only while TradeConditionSync has failed ids; postResponse
			// runs either way.
			if (TradeConditionSync.failedIds != null) {
				Bundle b = new Bundle();
				b.putParcelable("response", bean);
				b.putInt("messageType", 1);
				Message m = handler.obtainMessage();
				m.setData(b);
				handler.sendMessage(m);
			}
			handler.postResponse(bean);
		} else if (bean instanceof KLineResBeanBox) {
			// The serial passed along lets the handler match the box to the request that asked for
			// it.
			handler.handleKLineResponse(bean, ((KLineResBeanBox) bean).getSubFrameHead().getSerial());
		} else {
			Bundle b = new Bundle();
			b.putParcelable("response", bean);
			b.putInt("messageType", 1);
			Message m = handler.obtainMessage();
			m.setData(b);
			handler.sendMessage(m);
		}
	}

	/**
	 * 从输入流中读取帧头，起始标记由调用方传入
	 */
	private FrameHead readFrameHead(int startFlag) throws IOException {
		// After the two marker bytes the head holds a type (unsigned 16-bit), a status byte, a
		// length byte and a 16-bit sequence, six bytes in all. Most readers use the sequence, not
		// the length byte, to size the body.
		try {
			FrameHead frameHead = new FrameHead();
			frameHead.setMagic(startFlag);
			frameHead.setType(AppUtils.readUnsignedShort(input)); // 帧类型无符号：0x8000 以上的类型（公告 0x8005 等）按 switch 里的正数到达
			frameHead.setStatus(input.read());
			frameHead.setLength(input.read());
			// Read as a signed short, so a large value can come out negative; several readers
			// check for that before allocating.
			frameHead.setSequence(AppUtils.readShort(input));
			return frameHead;
		} catch (IOException e) {
			throw e;
		}
	}

	/********************************************************************************
	 * handleMultiFrame
	 * @param resbean 响应包实体 
	 * 说明：用于将多帧的数据整合到第一帧的对象中去,剩下的帧循环向第一帧（bean[0]）合并
	 * 处理：先判断帧的总数是否大于1,大于1表示多帧数据，否则不进行合并操作。
	 * 传进来的帧数据会根据流水号放到键值对对象pendingLists中，帧到齐后合并并分发
	 ********************************************************************************/
	private void handleMultiFrame(Parcelable resbean) {
		// Frames of one reply share a serial and are collected in the static
		// AppConstants.pendingLists, keyed by that serial alone. They are appended in arrival
		// order, not by frame index, and a repeated frame counts toward the total. When the list
		// reaches the total, the parts are merged into the first according to the frame type,
		// dispatched, and the key removed.
		FrameHeadPair headPair = (FrameHeadPair) resbean;
		int totalFrames = headPair.getSubFrameHead().getTotalFrames();
		int serial = headPair.getSubFrameHead().getSerial();
		int frameType = headPair.getFrameHead().getType();
		int subtype = headPair.getSubFrameHead().getSubType();
		// A total of 0 or 1 means nothing needs merging.
		if (totalFrames <= 1) {
			dispatch(resbean);
		} else {
			// The first frame seen for a serial creates its list; a one-frame list cannot be
			// complete when the total is above 1.
			if (!AppConstants.pendingLists.containsKey(String.valueOf(serial))) { // 第一帧放进去
				ArrayList<Parcelable> beans = new ArrayList<Parcelable>();
				beans.add(resbean);
				AppConstants.pendingLists.put(String.valueOf(serial), beans);
			} else {
				// Any later frame with the same serial joins the list, whatever its type.
				ArrayList<Parcelable> beans = AppConstants.pendingLists.get(String.valueOf(serial));
				beans.add(resbean);
				// Worked example with a total of 3: the third arrival triggers the merge, whatever
				// index each frame carried.
				if (totalFrames == beans.size()) { // 所有帧都已收到
					// The merge rule depends on the frame type, and for 28677 also on the sub
					// type.
					switch (frameType) {
						case 16958:
							// The list is copied into a typed array, so every part in it must be
							// of this class.
							TLineHistoryResBeanBox[] tbeans = new TLineHistoryResBeanBox[beans.size()];
							beans.toArray(tbeans);
							if (tbeans.length > 0) {
								for (int i = 1; i < tbeans.length; i++) {
									tbeans[0].getItems().addAll(tbeans[i].getItems());
									tbeans[i] = null;
								}
								dispatch(tbeans[0]);
							}
							break;
						case 16965:
						case 17012:
							MarketStatusResBean[] tstatuses = new MarketStatusResBean[beans.size()];
							beans.toArray(tstatuses);
							if (tstatuses.length > 0) {
								for (int i = 1; i < tstatuses.length; i++) {
									tstatuses[0].getStatuses().addAll(tstatuses[i].getStatuses());
									tstatuses[i] = null;
								}
								dispatch(tstatuses[0]);
							}
							break;
						case 16993:
							DataOfSpotCommodityRes[] datas = new DataOfSpotCommodityRes[beans.size()];
							beans.toArray(datas);
							if (datas.length > 0) {
								DataOfSpotCommodityRes data = datas[0];
								if (data != null) {
									SparseArray<ArrayList<DataOfSpotCommodityRes.ColData>> datalist = data.getColumns();
									for (int i = 1; i < datas.length; i++) {// 剩余的依次合并至第一个对象列表中
										DataOfSpotCommodityRes other = datas[i];
										if (other != null) {
											SparseArray<ArrayList<DataOfSpotCommodityRes.ColData>> conc = other.getColumns();
											if (conc != null) {
												if (datalist != null) {
													for (int j = 0; j < conc.size(); j++) {
														int key = conc.keyAt(j);
														ArrayList<DataOfSpotCommodityRes.ColData> sc = conc.get(key);
														if (sc != null) {
															ArrayList<DataOfSpotCommodityRes.ColData> target = datalist.get(key);
															if (target != null) {
																target.addAll(sc);
															} else {
																datalist.put(key, sc);
															}
														}
													}
												} else {
													data.setColumns(conc);
												}
											}
										}
									}
								}
								dispatch(datas[0]);
							}
							break;
						case 16998:
							ApplyStockInfoResBean[] applys = new ApplyStockInfoResBean[beans.size()];
							beans.toArray(applys);
							if (applys.length > 0) {
								for (int i = 1; i < applys.length; i++) {
									applys[0].getStocks().addAll(applys[i].getStocks());
									applys[i] = null;
								}
								dispatch(applys[0]);
							}
							break;
						case 17053:
							KLineResBeanBox[] klines = new KLineResBeanBox[beans.size()];
							beans.toArray(klines);
							if (klines.length > 0) {
								for (int i = 1; i < klines.length; i++) {
									klines[0].getKlines().addAll(klines[i].getKlines());
									klines[i] = null;
								}
								dispatch(klines[0]);
							}
							break;
						case 17178:
						case 28703:
							MobileHistoryNewsResBeanBox[] historynewses = new MobileHistoryNewsResBeanBox[beans.size()];
							beans.toArray(historynewses);
							if (historynewses.length > 0) {
								for (int i = 1; i < historynewses.length; i++) {
									historynewses[0].getCaptions().addAll(historynewses[i].getCaptions());
									historynewses[i] = null;
								}
								dispatch(historynewses[0]);
							}
							break;
						case 28674:
							CommContractResBeanBox[] contractvals = new CommContractResBeanBox[beans.size()];
							beans.toArray(contractvals);
							if (contractvals.length > 0) {
								for (int i = 1; i < contractvals.length; i++) {
									contractvals[0].getQuotes().addAll(contractvals[i].getQuotes());
									contractvals[i] = null;
								}
								dispatch(contractvals[0]);
							}
							break;
						case 28675:
							TLineResBeanBox[] tlines = new TLineResBeanBox[beans.size()];
							beans.toArray(tlines);
							if (tlines.length > 0) {
								for (int i = 1; i < tlines.length; i++) {
									tlines[0].getLines().addAll(tlines[i].getLines());
									tlines[i] = null;
								}
								dispatch(tlines[0]);
							}
							break;
						case 28677:
							if (subtype == 10) {
								PageResBeanBox[] pages = new PageResBeanBox[beans.size()];
								beans.toArray(pages);
								if (pages.length > 0) {
									for (int i = 1; i < pages.length; i++) {
										pages[0].getPages().addAll(pages[i].getPages());
										pages[i] = null;
									}
									dispatch(pages[0]);
								}
							} else if (subtype == 0) {
								MarketResBeanBox[] boxes = new MarketResBeanBox[beans.size()];
								beans.toArray(boxes);
								if (boxes.length > 0) {
									for (int i = 1; i < boxes.length; i++) {
										boxes[0].getMarkets().addAll(boxes[i].getMarkets());
										boxes[i] = null;
									}
									dispatch(boxes[0]);
								}
							} else if (subtype == 6) {
								ContractResBeanBox[] contracts = new ContractResBeanBox[beans.size()];
								beans.toArray(contracts);
								if (contracts.length > 0) {
									for (int i = 1; i < contracts.length; i++) {
										contracts[0].getContracts().addAll(contracts[i].getContracts());
										contracts[i] = null;
									}
									dispatch(contracts[0]);
								}
							} else if (subtype == 8) {
								ExtendContractResBeanBox[] contracts2 = new ExtendContractResBeanBox[beans.size()];
								beans.toArray(contracts2);
								if (contracts2.length > 0) {
									for (int i = 1; i < contracts2.length; i++) {
										contracts2[0].getContracts().addAll(contracts2[i].getContracts());
										contracts2[i] = null;
									}
									dispatch(contracts2[0]);
								}
							} else if (subtype == 3) {
								SpecialContractRecordTimeResBeanBox[] recordTimes = new SpecialContractRecordTimeResBeanBox[beans.size()];
								beans.toArray(recordTimes);
								if (recordTimes.length > 0) {
									for (int i = 1; i < recordTimes.length; i++) {
										recordTimes[0].getRecords().addAll(recordTimes[i].getRecords());
										recordTimes[i] = null;
									}
									dispatch(recordTimes[0]);
								}
							}
							break;
						case 28692:
							MobileNewsSubscriptionResBeanBox[] mobileSubTitles = new MobileNewsSubscriptionResBeanBox[beans.size()];
							beans.toArray(mobileSubTitles);
							if (mobileSubTitles.length > 0) {
								for (int i = 1; i < mobileSubTitles.length; i++) {
									mobileSubTitles[0].getCaptions().addAll(mobileSubTitles[i].getCaptions());
									mobileSubTitles[i] = null;
								}
								dispatch(mobileSubTitles[0]);
							}
							break;
						case 28694:
							MobileNewsContentResBean[] newsContent = new MobileNewsContentResBean[beans.size()];
							beans.toArray(newsContent);
							if (newsContent.length > 0) {
								// News content is joined by concatenating each part's imageData
								// byte array in arrival order and decoding the result as the body.
								int length = 0;
								for (int i = 0; i < newsContent.length; i++) {
									length += newsContent[i].getImageData().length;
								}
								byte[] bytes = new byte[length];
								int idx = 0;
								for (int i = 0; i < newsContent.length; i++) {
									System.arraycopy(newsContent[i].getImageData(), 0, bytes, idx, newsContent[i].getImageData().length);
									idx += newsContent[i].getImageData().length;
								}
								newsContent[0].setImageData(bytes);
								try {
									newsContent[0].setBody(AppUtils.decodeString(bytes));
								} catch (Exception e) {
									AppLogger.logException("处理多帧的新闻内容报错", e, false);
									e.printStackTrace();
								}
								// After decoding, a 1-byte array replaces the joined bytes so the
								// dispatched bean does not carry them.
								newsContent[0].setImageData(new byte[1]);// 正文已解出，合并后的字节数据不再保留
								dispatch(newsContent[0]);
							}
							break;
						case 28697:
							MobileNewsTitlesResBean[] mobileTitles = new MobileNewsTitlesResBean[beans.size()];
							beans.toArray(mobileTitles);
							if (mobileTitles.length > 0) {
								for (int i = 1; i < mobileTitles.length; i++) {
									mobileTitles[0].getCaptions().addAll(mobileTitles[i].getCaptions());
									mobileTitles[i] = null;
								}
								dispatch(mobileTitles[0]);
							}
							break;
						case 28698:
							KLineTradingTimeResBeanBox[] tks = new KLineTradingTimeResBeanBox[beans.size()];
							beans.toArray(tks);
							if (tks.length > 0) {
								for (int i = 1; i < tks.length; i++) {
									tks[0].getTradingTimes().addAll(tks[i].getTradingTimes());
									tks[i] = null;
								}
								dispatch(tks[0]);
							}
							break;
						case 28699:
							DetailedTransactionResBeanBox[] details = new DetailedTransactionResBeanBox[beans.size()];
							beans.toArray(details);
							if (details.length > 0) {
								for (int i = 1; i < details.length; i++) {
									details[0].getTransactions().addAll(details[i].getTransactions());
									details[i] = null;
								}
								dispatch(details[0]);
							}
							break;
						case 28710:
							CompanyTradeIPResBean[] tradeIps = new CompanyTradeIPResBean[beans.size()];
							beans.toArray(tradeIps);
							if (tradeIps.length > 0) {
								for (int i = 1; i < tradeIps.length; i++) {
									tradeIps[0].getIpList().addAll(tradeIps[i].getIpList());
									tradeIps[i] = null;
								}
								dispatch(tradeIps[0]);
							}
							break;
						case 28712:
						case 36878:
							StockRankingResBeanBox[] rankingBox = new StockRankingResBeanBox[beans.size()];
							beans.toArray(rankingBox);
							if (rankingBox.length > 0) {
								for (int i = 1; i < rankingBox.length; i++) {
									rankingBox[0].getRankings().addAll(rankingBox[i].getRankings());
									rankingBox[i] = null;
								}
								dispatch(rankingBox[0]);
							}
							break;
						case 28725:
							SelfEditedIndexResBean[] selfmadeBeans = new SelfEditedIndexResBean[beans.size()];
							beans.toArray(selfmadeBeans);
							if (selfmadeBeans.length > 0) {
								for (int i = 1; i < selfmadeBeans.length; i++) {// 实现自编指标byte数组的拷贝
									// Each pass builds a new array of the first part plus the
									// next, so the parts end up joined in arrival order.
									byte[] efirst = selfmadeBeans[0].getData();
									byte[] esecond = selfmadeBeans[i].getData();
									byte[] eresult = new byte[efirst.length + esecond.length];
									System.arraycopy(efirst, 0, eresult, 0, efirst.length);
									System.arraycopy(esecond, 0, eresult, efirst.length, esecond.length);
									selfmadeBeans[0].setData(eresult);
									selfmadeBeans[i] = null;
								}
								dispatch(selfmadeBeans[0]);
							}
							break;
						case 36867:
							BackServerResBeanBox[] servers = new BackServerResBeanBox[beans.size()];
							beans.toArray(servers);
							if (servers.length > 0) {
								for (int i = 1; i < servers.length; i++) {
									servers[0].getServerList().addAll(servers[i].getServerList());
									servers[i] = null;
								}
								dispatch(servers[0]);
							}
							break;
						case 36871:
							MobileDynamicNewsResBean[] dynamicNews = new MobileDynamicNewsResBean[beans.size()];
							beans.toArray(dynamicNews);
							if (dynamicNews.length > 0) {
								for (int i = 1; i < dynamicNews.length; i++) {
									dynamicNews[0].getCaptions().addAll(dynamicNews[i].getCaptions());
									dynamicNews[i] = null;
								}
								dispatch(dynamicNews[0]);
							}
							break;
						// For a type with no case here, the complete list is dropped without
						// dispatch; the key is still removed below.
						default:
							break;
					}
					// Cleared after any complete set, so a later reply with the same serial starts
					// a new list.
					AppConstants.pendingLists.remove(String.valueOf(serial));
				}
			}
		}
	}

	// A body in memory is checked against the bytes it has left; for the socket stream, whose
	// available() counts only what is buffered, callers pass null.
	private static int bodyLength(int length, DataInputStream source) throws IOException {
		// Worked example: with 10 bytes left in a memory stream, a length of 12 throws before
		// allocating; the same 12 on the socket stream (null) passes.
		if (length < 0 || (source != null && length > source.available())) {
			throw new IOException("invalid frame length: " + length);
		}
		return length;
	}

	private void readNoticeField(byte label, DataInputStream noticeInputStream, ReturnNoticeUpdateResBean noticeUpdateResBean, int len) throws IOException, ReadBytesTool$IllegalReadUselessLengthException {
		// Fills one labelled field of an important-news notice from len bytes. Labels 0, 5, 6, 7
		// and 8 are text stored on the head or item; label 1 is a list of two-byte contract ids;
		// any other label is skipped. A skip error is logged and rethrown, and handleNoticeUpdate
		// then drops the notice.
		switch (label) {
			case 0x00: {
				//标题
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String title = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getHead().setImportantMessageNewsTitle(title);
				break;
			}
			case 0x01: {
				//合约列表，每个合约占2个字节
				List<String> contractIdsList = new ArrayList<String>();
				// Ids are two bytes each, so an odd length leaves its last byte unused.
				int contractIdsNum = len / 2;
				byte[] contents = AppUtils.readBytes(noticeInputStream, len);
				InputStream dataInputStream1 = new DataInputStream(new ByteArrayInputStream(contents));

				for (int i = 0; i < contractIdsNum; i++) {
					byte[] symbols = new byte[2];
					for (int j = 0; j < 2; j++) {
						try {
							symbols[j] = (byte) dataInputStream1.read();
						} catch (IOException e) {
							byte[] exactSymbols = new byte[j + 1];
							System.arraycopy(symbols, 0, exactSymbols, 0, j + 1);
							symbols = exactSymbols;
							break;
						}
					}
					// Each id is stored as its two signed byte values joined by a comma. Worked
					// example: bytes 0x06 and 0x21 give "6,33", and a byte of 0x90 shows as -112.
					String symbol = symbols[0] + "," + symbols[1];
					contractIdsList.add(symbol);
				}
				noticeUpdateResBean.getHead().setImportantMessageBreeds(contractIdsList);

				break;
			}
			case 0x05: {
				//品种代码
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String marketCode = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getHead().setImportantMessageNewsId(marketCode);
				break;
			}
			case 0x06: {
				//交易所代码
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String exchangeCode = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getHead().setImportantPopTime(exchangeCode);
				break;
			}
			case 0x07: {
				//关键字
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String keyword = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getHead().setNoticePromptType(keyword);
				break;
			}
			case 0x08: {
				//标签内容
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String content = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getItem().setContent(content);
				break;
			}
			default: {
				//其他字段舍弃
				try {
					// Unknown labels are skipped by their stated length so the next label stays
					// aligned.
					AppUtils.readIgnoredField(len, false, noticeInputStream, false);
				} catch (ReadBytesTool$IllegalReadUselessLengthException uselessException) {
					AppLogger.logException("addImportantNews错误", uselessException, false);
					throw uselessException;
				}
			}
		}
	}

	private void parseCommindexRank(FrameHead head, ExtraSubFrameHead subHead) throws IOException {
		// Reached through readExtraFrame. A 9-byte header (type byte, count int, page short, size
		// short) is followed by as many 31-byte entries as the size field says: two bytes, an int,
		// a float, a 9-byte name and three floats. Dispatched directly.
		try {
			CommindexRankResBean commindexRankResBean = new CommindexRankResBean();
			commindexRankResBean.setFrameHead(head);
			commindexRankResBean.setSubFrameHead(subHead);
			byte market = AppUtils.readByte(input);
			commindexRankResBean.setRankType(market);
			int pageNum = AppUtils.readInt(input);
			commindexRankResBean.setRankCount(pageNum);
			int indexCode = AppUtils.readShort(input);
			commindexRankResBean.setPageIndex(indexCode);
			// The entry count comes from this field, not from the frame length.
			int count = AppUtils.readShort(input);
			commindexRankResBean.setPageSize(count);

			ArrayList<SimpleStockInfo> simpleStockInfoList = new ArrayList<SimpleStockInfo>();
			// Each value is stored in the SimpleStockInfo field set on the next line, in the same
			// order as readStockRanking fills it, though here the quantity is a 4-byte int rather
			// than a short.
			for (int i = 0; i < count; i++) {
				SimpleStockInfo simpleStockInfo = new SimpleStockInfo();
				byte commodityType = AppUtils.readByte(input);
				simpleStockInfo.buySellFlag = commodityType;
				byte hot = AppUtils.readByte(input);
				simpleStockInfo.marketFlag = hot;
				int commodityNo = AppUtils.readInt(input);
				simpleStockInfo.quantity = commodityNo;
				float lastPrice = AppUtils.readFloat(input);
				simpleStockInfo.changeRate = lastPrice;
				byte[] bytes = AppUtils.readBytes(input, 9);
				String commodityName = AppUtils.decodeName(bytes);
				simpleStockInfo.stockName = commodityName;
				float openPrice = AppUtils.readFloat(input);
				simpleStockInfo.highPrice = openPrice;
				float closePrice = AppUtils.readFloat(input);
				simpleStockInfo.lowPrice = closePrice;
				float changeValue = AppUtils.readFloat(input);
				simpleStockInfo.lastPrice = changeValue;
				simpleStockInfoList.add(simpleStockInfo);
			}
			commindexRankResBean.setStocks(simpleStockInfoList);

			//存放数据
			dispatch(commindexRankResBean);
		} catch (IOException e) {
			throw e;
		}
	}

	private void closeSocket() throws IOException {
		// Reset first, so the next connection's first bad marker is reported at once, even when
		// there is no socket to close.
		lastReceiveTime = 0;
		// A second call after stop() finds nothing to close.
		if (socket == null) {
			return;
		}
		try {
			// Closing the socket first also unblocks a read in progress on another thread, which
			// then fails with "Socket closed".
			socket.close();
			if (outputStream != null) {
				outputStream.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (IOException io) {
			io.printStackTrace();
			throw io;
		} catch (Exception e) {
		}
		// The fields are cleared only after every close succeeded, so run(), the writer and the
		// heartbeat thread all see null on their next check.
		socket = null;
		outputStream = null;
		input = null;
	}

	private void handleFixResponse(FrameHead head, DataInputStream dis) throws IOException {
		// Decodes a coded message, takes its type from tag 35 and, for the warning and
		// push-register types handled here, parses it into a bean and posts it on EventBus with
		// its event code. Other types are only logged. A null or empty decode result is logged and
		// dropped.
		try {
			// For an in-memory stream the length is also checked against the bytes left; for the
			// socket stream only a negative length is refused.
			byte[] bytes = new byte[bodyLength(head.getSequence() - 8, dis == input ? null : dis)];
			dis.readFully(bytes);
			// The first argument is 1, the same value the calendar handler passes as 0x0001.
			byte[] resultBytes = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().decodeMessage(1, bytes);
			if (resultBytes == null || resultBytes.length == 0) {
				AppLogger.enqueueLog("Quote", "Other", "resultBytes == null");
				return;
			}
			String msg = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().bytesToString(resultBytes);
			// The message type is one value, so at most one of the branches below matches.
			String msgType = TradeUtils.extractField(msg, "35");

			AppLogger.logFrame("Quote", "打印FIX:" + msg);

			//------------预警--------------------
			//添加预警应答
			if ("18202".equals(msgType)) {
				// Each matching branch posts a BundleRequest with the event group and a numeric
				// code; receivers pick the bean up from the bundle under "response".
				AppLogger.enqueueLog("Quote", "Other", "OptionSocket.readCloudWarningResEntity读取添加预警应答");
				FixCloudWarningAddResBean mBean = new FixCloudWarningAddResBean();
				mBean.parse(msg);
				AppLogger.logFrame("Quote", "FixCloudWarningAddResBean:" + mBean.toString());
				BundleRequest request = new BundleRequest(AppConstants.WARNING_EVENT, 77);
				Bundle bundle = new Bundle();
				bundle.putParcelable("response", mBean);
				request.setBundle(bundle);
				EventBus.getDefault().post(request);
			}

			//修改预警应答
			if ("18204".equals(msgType)) {
				AppLogger.enqueueLog("Quote", "Other", "OptionSocket.readCloudWarningResEntity读取修改预警应答");
				FixCloudWarningModResBean mBean = new FixCloudWarningModResBean();
				mBean.parse(msg);
				AppLogger.logFrame("Quote", "FixCloudWarningModResBean:" + mBean.toString());
				BundleRequest request = new BundleRequest(AppConstants.WARNING_EVENT, 78);
				Bundle bundle = new Bundle();
				bundle.putParcelable("response", mBean);
				request.setBundle(bundle);
				EventBus.getDefault().post(request);
			}
			//删除预警应答
			if ("18206".equals(msgType)) {
				AppLogger.enqueueLog("Quote", "Other", "OptionSocket.readCloudWarningResEntity读取删除预警应答");
				FixCloudWarningDelResBean mBean = new FixCloudWarningDelResBean();
				mBean.parse(msg);
				AppLogger.logFrame("Quote", "FixCloudWarningDelResBean:" + mBean.toString());
				BundleRequest request = new BundleRequest(AppConstants.WARNING_EVENT, 79);
				Bundle bundle = new Bundle();
				bundle.putParcelable("response", mBean);
				request.setBundle(bundle);
				EventBus.getDefault().post(request);
			}
			//预警列表应答
			if ("18208".equals(msgType)) {
				AppLogger.enqueueLog("Quote", "Other", "OptionSocket.readCloudWarningResEntity读取预警列表应答");
				FixCloudWarningListResBean mBean = new FixCloudWarningListResBean();
				mBean.parse(msg);
				AppLogger.logFrame("Quote", "FixCloudWarningListResBean:" + mBean.toString());
				BundleRequest request = new BundleRequest(AppConstants.WARNING_EVENT, 80);
				Bundle bundle = new Bundle();
				bundle.putParcelable("response", mBean);
				request.setBundle(bundle);
				EventBus.getDefault().post(request);
			}
			//系统推送注册应答
			if ("18226".equals(msgType)) {
				AppLogger.enqueueLog("Quote", "Other", "OptionSocket.readCloudWarningResEntity读取系统推送注册应答");
				FixPushRegisterResTBean mBean = new FixPushRegisterResTBean();
				mBean.parse(msg);
				AppLogger.logFrame("Quote", "FixPushRegisterResTBean:" + mBean.toString());
				BundleRequest request = new BundleRequest(AppConstants.PUSH_EVENT, 81);
				Bundle bundle = new Bundle();
				bundle.putParcelable("response", mBean);
				request.setBundle(bundle);
				EventBus.getDefault().post(request);
			}
			//邮箱注册应答
			if ("18232".equals(msgType)) {
				AppLogger.enqueueLog("Quote", "Other", "OptionSocket.readCloudWarningResEntity读取邮箱注册应答");
				WarningEmailResTBean mBean = new WarningEmailResTBean();
				mBean.parse(msg);
				AppLogger.logFrame("Quote", "WarningEmailResTBean:" + mBean.toString());
				BundleRequest request = new BundleRequest(AppConstants.PUSH_EVENT, 82);
				Bundle bundle = new Bundle();
				bundle.putParcelable("response", mBean);
				request.setBundle(bundle);
				EventBus.getDefault().post(request);

			}
			//预警触发 推送
			if ("18212".equals(msgType)) {
				AppLogger.enqueueLog("Quote", "Other", "OptionSocket.readCloudWarningResEntity读取预警触发推送");
				FixCloudWarningTouchResBean mBean = new FixCloudWarningTouchResBean();
				mBean.parse(msg);
				AppLogger.logFrame("Quote", "FixCloudWarningTouchResBean:" + mBean.toString());
				BundleRequest request = new BundleRequest(AppConstants.WARNING_EVENT, 38);
				Bundle bundle = new Bundle();
				bundle.putParcelable("response", mBean);
				request.setBundle(bundle);
				EventBus.getDefault().post(request);

			}
		} catch (IOException e) {
			throw e;
		}
	}

	private void readContractQuotes(FrameHead head, SubFrameHead subHead, DataInputStream input) throws IOException {
		// Each quote record is 81 bytes: a market byte, a 4-byte id and 19 floats (1 + 4 + 76),
		// read in full even where the bean has no field for a value, to stay aligned. The whole
		// box goes through handleMultiFrame. Read errors are logged here and rethrown.
		try {
			CommContractResBeanBox b = new CommContractResBeanBox();
			b.setFrameHead(head);
			b.setSubFrameHead(subHead);
			// Worked example: a sequence of 251 gives (251 − 8) / 81 = 3 quotes.
			for (int i = 0; i < ((head.getSequence() - 8) / 81); i++) {
				QuoteBean bean = new QuoteBean();
				// 市场代码
				int market = input.read();
				bean.setMarketId(market);
				// 商品编号
				int commodityNo = AppUtils.readInt(input);
				bean.setNameId(commodityNo);
				// 最新申卖价
				float sellPrice = AppUtils.readFloat(input);
				bean.setSellPrice(sellPrice);
				// 申卖量
				float sellQty = AppUtils.readFloat(input);
				bean.setAskVol(sellQty);
				// 最新申买价
				float buyPrice = AppUtils.readFloat(input);
				bean.setBuyPrice(buyPrice);
				float splx = AppUtils.readFloat(input);
				bean.setBidVol(splx);
				float sply = AppUtils.readFloat(input);
				// QuoteBean keeps no field for this value.
				// 最新成交价
				float lastPrice = AppUtils.readFloat(input);
				bean.setLastPrice(lastPrice);
				// 最新成交量
				float lastQty = AppUtils.readFloat(input);
				// QuoteBean keeps no field for the last trade volume.
				// 昨收盘
				float beforeClose = AppUtils.readFloat(input);
				bean.setYClose(beforeClose);
				// 昨持仓
				float beforePos = AppUtils.readFloat(input);
				// QuoteBean keeps no field for the previous open interest.
				// 持仓
				float pos = AppUtils.readFloat(input);
				bean.setOpi(pos);
				// 涨停板价
				float upLimiPrice = AppUtils.readFloat(input);
				bean.setUpperLimitPrice(upLimiPrice);
				// 跌停板价
				float unLimiPrice = AppUtils.readFloat(input);
				bean.setLowerLimitPrice(unLimiPrice);
				// 均价
				float avg = AppUtils.readFloat(input);
				bean.setAvPrice(avg);

				// 总成交量
				float accumQty = AppUtils.readFloat(input);
				bean.setVolume(accumQty);
				// 仓差
				float posQty = AppUtils.readFloat(input);
				bean.setDeltaPrice(posQty);
				// 总成交金额
				float accumPrice = AppUtils.readFloat(input);
				bean.setMarketValue(accumPrice);
				// 昨结算
				float beforeJSJ = AppUtils.readFloat(input);
				bean.setYSettle(beforeJSJ);
				// 昨虚实度
				float beforeXSD = AppUtils.readFloat(input);
				// QuoteBean keeps no field for the previous virtual-real ratio.
				// 今结算
				float currJSJ = AppUtils.readFloat(input);
				bean.setSettle(currJSJ);
				// The stored preference is compared as "market,nameId" text, with "6,33955" as its
				// default.
				String standingContract = ServerIpSelector.appPrefs.getString("standingContract", "6,33955");
				String serverKey = bean.getMarketId() + "," + bean.getNameId();
				// A matching quote is also dispatched alone right away, besides going into the box
				// below.
				if (standingContract.equals(serverKey)) {
					dispatch(bean);
				}
				b.getQuotes().add(bean);
			}
			AppLogger.logFatal("Q1", head.getSequence() + 8);
			// Split replies are merged by serial (case 28674, which is 0x7002).
			handleMultiFrame(b);
		} catch (IOException e) {
			AppLogger.logException("读取行情订阅应答帧出错", e, true);
			throw e;
		}
	}

	private void handleCloudPermission(FrameHead head, SubFrameHead subHead, DataInputStream dis) throws IOException {
		// Decodes a coded permission message. Type 18419 records the cloud permission in
		// AppConstants; type 18424 attaches an index permission only when SHOW_INDEX is set. The
		// bean then goes through handleMultiFrame with or without an attached message; only a null
		// or empty decode returns before that.
		try {
			CloudAccountPermissionQueryResBean cloudAccountPermissionQueryResBean = new CloudAccountPermissionQueryResBean();
			cloudAccountPermissionQueryResBean.setFrameHead(head);
			cloudAccountPermissionQueryResBean.setSubFrameHead(subHead);
			// 读取云账号权限返回
			byte[] bytes = new byte[bodyLength(head.getSequence() - 8, dis == input ? null : dis)];
			// The body is read in full before decoding, so the stream stays aligned even when the
			// decode fails.
			dis.readFully(bytes);
			byte[] resultBytes = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().decodeMessage(1, bytes);
			// A null or empty result returns without dispatching anything.
			if (resultBytes != null) {
				if (resultBytes.length == 0) {
					return;
				}
			} else {
				return;
			}
			String msg = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().bytesToString(resultBytes);
			// The message is parsed once here only to get its type; the matching bean parses it
			// again in full.
			FixMessage fixMessage3 = new FixMessage();
			fixMessage3.parse(msg);


			//交易前置机返回云账号权限 包含权益信息
			if(fixMessage3.getHead().getMsgType().equals("18419"))
			{
				FixCloudAccountPermissionQueryResBean mBean =  new FixCloudAccountPermissionQueryResBean();
				mBean.parse(msg);
				AppLogger.enqueueLog("Quote", "Cloud",
						"从行情查询云账号权限返回：result:"+mBean.getResult()+",errorCode:" +mBean.getIndexCode()+",errorText："+mBean.getMarketCode()
								+",endDate："+mBean.getPermissionCode()+",payForOption: "+mBean.getProductCode()+"\n fix原内容："+msg);

				// Global state: any later check of these fields sees the permission from this
				// reply.
				AppConstants.isCloudPermission =true;

				AppConstants.cloudSite = mBean.getProductCode();
				cloudAccountPermissionQueryResBean.setFixMessage(mBean);

			}
			//交易前置机返回自编指标使用权限
			else if(AppConstants.SHOW_INDEX && fixMessage3.getHead().getMsgType().equals("18424"))
			{
				// Without SHOW_INDEX this type is not attached, and the bean goes out with no
				// message.
				FixCloudIndexPermissionQueryResBean mBean =  new FixCloudIndexPermissionQueryResBean();
				mBean.parse(msg);
				AppLogger.enqueueLog("Quote", "Cloud","从行情查询自编指标权限返回：result:"+mBean.getResult()+",errorCode:" +mBean.getIndexCode()+",errorText："+mBean.getMarketCode()
						+",endDate："+mBean.getPermissionCode()+"\n fix原内容："+msg);
				cloudAccountPermissionQueryResBean.setFixMessage(mBean);
			}
			// Even a bean with nothing attached is dispatched, so the requester always gets an
			// answer.
			handleMultiFrame(cloudAccountPermissionQueryResBean);
			return;
		} catch (IOException e) {
			throw e;
		}
	}

	private void readFrame(FrameHead fHead) throws IOException {
		// The whole sequence is compressed body here, with no 8 subtracted, because the sub head
		// is inside the compressed data.
		buffer = new byte[bodyLength(fHead.getSequence(), null)];
		input.readFully(buffer);
		byte[] buffer = this.buffer;
		// The third argument to the unpack helper here is 8, passed as-is; -1 and -2 report
		// failure.
		ResponseHolder holder = AppUtils.unpackResponse(buffer, buffer.length, 8);
		int realLength = holder.getStatus();
		byte[] srcData = holder.getData();
		// On failure the frame is only logged. Its bytes were already read, so the socket stays
		// aligned.
		if (-1 == realLength || -2 == realLength) {
			LogConcat.logInfoConcat("解压数超出8K长度 realLength = ", realLength, "Exception", "Other");
		} else {
			// The sequence becomes the full inflated length. For the types below, the first 8
			// inflated bytes are the sub head, so the readers' sequence − 8 covers exactly the
			// rest.
			fHead.setSequence(realLength);
			decodedBuffer = new byte[realLength];
			System.arraycopy(srcData, 0, decodedBuffer, 0, realLength);
			ByteArrayInputStream bais = new ByteArrayInputStream(decodedBuffer);
			DataInputStream dis = new DataInputStream(bais);
			SubFrameHead subHead = null;
			// 这些帧类型带有子帧头，每段2字节，低位在前
			switch (fHead.getType()) {
				// These decimal types are 0x431A, 0x7014, 0x7016, 0x7019, 0x701F, 0x7034, 0x9007
				// and 0x900F. Their four sub-head fields are each little-endian: low byte first.
				case 17178:
				case 28692:
				case 28694:
				case 28697:
				case 28703:
				case 28724:
				case 36871:
				case 36879:
					try {
						// Worked example: bytes 0x34, 0x12 give (0x12 << 8) + 0x34 = 0x1234.
						int segment;
						subHead = new SubFrameHead();
						int low = dis.read();
						int high = dis.read();
						segment = (high << 8) + low;
						subHead.setSessionId(segment);
						low = dis.read();
						high = dis.read();
						segment = (high << 8) + low;
						subHead.setChannel(segment);
						low = dis.read();
						high = dis.read();
						segment = (high << 8) + low;
						subHead.setSubCommand(segment);
						low = dis.read();
						high = dis.read();
						segment = (high << 8) + low;
						subHead.setSequence(segment);
					} catch (IOException ex) {
						throw ex;
					}
			}
			// For types not listed above, subHead stays null and dispatchSubFrame receives null.
			dispatchSubFrame(fHead, subHead, dis);
		}
	}

	private void readCompressedBody(FrameHead fHead, SubFrameHead subHead) {
		// Handles the compressed notice update (0x8005, sub type 1): reads sequence − 8 bytes,
		// inflates them and parses the result with handleNoticeUpdate. Inflate failures and
		// IOExceptions are only logged or printed.
		try {
			buffer = new byte[bodyLength(fHead.getSequence() - 8, null)];
			// 读取剩余分包数据
			// 解压缩数据
			input.readFully(buffer);
			// The hint is 8 here as in readFrame, and the -1/-2 failure codes are the same.
			ResponseHolder holder = AppUtils.unpackResponse(buffer, buffer.length, 8);
			int realLength = holder.getStatus();
			byte[] srcData = holder.getData();
			if (-1 == realLength || -2 == realLength) {
				AppLogger.enqueueLog("Exception", "Other", "解压数超出8K长度 realLength = " + realLength);
			} else {
				decodedBuffer = new byte[realLength];
				System.arraycopy(srcData, 0, decodedBuffer, 0, realLength);
				ByteArrayInputStream bais = new ByteArrayInputStream(decodedBuffer);
				DataInputStream dis = new DataInputStream(bais);
				// The original frame and sub heads are passed along; handleNoticeUpdate checks the
				// content length against the head's sequence.
				handleNoticeUpdate(fHead, subHead, dis);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		// Takes the same class lock as getInstance(), so a new instance cannot be created while
		// this one is half torn down. Each step is written so that a repeated call from run() or
		// the heartbeat thread still completes.
		synchronized (FrameDispatcher.class) {
			// The writer is interrupted out of take() and dropped; sendRequest starts a new one if
			// needed.
			if (heartbeat != null) {
				heartbeat.shutdown();
				heartbeat = null;
			}
			// Ends the heartbeat loop. The thread may still finish its current sleep, after which
			// it sees the stopped flag.
			readerThread.resetCounters();
			running = false;
			// Reports the link as down by passing the flag just cleared, which is false.
			OptionManager.setConnected(running);
			try {
				// Closing the socket also ends a blocking read in run(), which then leaves its
				// loop.
				closeSocket();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Cleared last, so the next getInstance() builds a new connection instead of returning
			// this closed one.
			instance = null;
		}
	}
}
