package app.market.option;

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

public class FrameDispatcher implements Runnable {
	private static String TAG = "p";

	private static FrameDispatcher instance;

	private static boolean enabled;

	public static long lastReceiveTime = 0;

	public static int protocolVersion = 2;

	private static int lastSequence = -1;

	private ArrayList<Parcelable> pendingParcels = null;

	private boolean running = true;

	private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
	// socket连接
	private Socket socket = null;
	// 输出流
	private DataOutputStream outputStream = null;
	// input stream
	private DataInputStream input = null;
	// 处理器
	private MarketRequestHandler handler = null;

	private HeartbeatThread readerThread = null;

	private boolean batching = false;

	private long batchStartTime = 0;

	private byte[] decodedBuffer = null;
	private byte[] buffer = null;

	/**
	 * 上一次打印心跳日志的时间戳
	 */
	private long lastActiveTime = 0;

	private long lastHeartbeatTime = 0;

	/**
	 * 从发送队列取包并写入输出流的线程
	 */
	private class WriterThread extends Thread {

		private boolean running = true;

		public void shutdown() {
			this.running = false;
			this.interrupt();
		}

		public boolean isRunning() {
			return this.running;
		}

		@Override
		public void run() {
			// shutdown() interrupts take(), which clears the interrupt flag, so it is the running
			// flag, not isInterrupted(), that ends the loop.
			while (this.running) {
				if (this.isInterrupted()) {
					break;
				}
				try {
					byte[] sendData = sendQueue.take();
					// A packet taken while outputStream is null or after shutdown is dropped, not
					// requeued.
					if (outputStream != null && this.running) {
						outputStream.write(sendData);
						outputStream.flush();
					}
				} catch (InterruptedException e) {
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

	byte lastSubType = -1;
	int lastByte = -1;

	boolean freshByte = true;

	private HashMap<Integer, FixFinancialCalenderPreviewListResBean> previewResults = new HashMap<Integer, FixFinancialCalenderPreviewListResBean>();

	private int previewCount = 0;

	private HashMap<Integer, FixFinancialCalenderSubscribeListResBean> subscribeResults = new HashMap<Integer, FixFinancialCalenderSubscribeListResBean>();
	private int subscribeCount = 0;

	private HashMap<Integer, FixFinancialCalenderHistoryResBean> historyResults = new HashMap<Integer, FixFinancialCalenderHistoryResBean>();

	private int historyCount = 0;

	private HashMap<Integer, FixFinancialCalenderForwardDataResBean> forwardResults = new HashMap<Integer, FixFinancialCalenderForwardDataResBean>();

	private int forwardCount = 0;

	boolean dispatching = false;

	private FrameDispatcher(MarketRequestHandler handler) throws Exception {
		this.handler = handler;

		try {
			AppLogger.enqueueLog("Quote",
					"Other",
					"OptionIP:" + AppConstants.optionIp + "/"
							+ AppConstants.optionPort);
			this.socket = new Socket();
			this.socket.setReceiveBufferSize(34816);// 设置接收缓冲区大小
			// 连接服务器，超时6秒
			this.socket.connect(new InetSocketAddress(
					AppConstants.optionIp,
					AppConstants.optionPort), 6000);
							

			this.outputStream = new DataOutputStream(
					new BufferedOutputStream(this.socket.getOutputStream()));
			// Reads are buffered 24 KB (6 * 1024 * 4 = 24576 bytes).
			this.input = new DataInputStream(new BufferedInputStream(
					this.socket.getInputStream(), 6 * 1024 * 4));

			// The reader thread starts only after both streams are assigned.
			this.readerThread = new HeartbeatThread();
			this.readerThread.start();

			lastReceiveTime = 0;

		} catch (IllegalArgumentException e) {
			// A bad address or port, or a connect failure including the 6-second timeout, goes to
			// the caller, so no instance is returned without a connected socket.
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
		try {
			StockExRightsResBean resBean = new StockExRightsResBean();
			resBean.setFrameHead(frameHead);
			resBean.setSubFrameHead(subFrameHead);
			// Each record is 56 bytes: 1 + 2 + 1 + 4, nine 4-byte floats and three 4-byte ints;
			// e.g. sequence 120 gives (120 - 8) / 56 = 2 records.
			int count = (frameHead.getSequence() - 8) / 56;
			for (int i = 0; i < count; i++) {
				StockRightBean rightBean = new StockRightBean();
				rightBean.setMarketId(input.read());
				rightBean.setContractId(AppUtils.readShort(input));
				rightBean.setRightType(input.read());
				rightBean.setExRightDate(AppUtils.readInt(input));
				rightBean.getShareRatio().setBonusRatio(AppUtils.readFloat(input));
				rightBean.getShareRatio().setTransferRatio(AppUtils.readFloat(input));
				rightBean.getShareRatio().setAllotRatio(AppUtils.readFloat(input));
				rightBean.setAllotPrice(AppUtils.readFloat(input));
				rightBean.setDividend(AppUtils.readFloat(input));
				rightBean.setIssuePrice(AppUtils.readFloat(input));
				rightBean.setIssueRatio(AppUtils.readFloat(input));
				rightBean.setPreClose(AppUtils.readFloat(input));
				rightBean.setAdjustFactor(AppUtils.readFloat(input));
				rightBean.setRecordDate(AppUtils.readInt(input));
				rightBean.setListDate(AppUtils.readInt(input));
				rightBean.setPayDate(AppUtils.readInt(input));
				resBean.getRights().add(rightBean);
			}
			// add log.
			AppLogger.logNotice("STOCKXR",
					frameHead.getSequence() + 8);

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
		try {
			TLineResBeanBox resBeanBox = new TLineResBeanBox();
			resBeanBox.setFrameHead(frameHead);
			resBeanBox.setSubFrameHead(subFrameHead);
			// 每条数据21字节
			int count = (frameHead.getSequence() - 8) / 21;
			// 4-byte time, four 4-byte floats and a 1-byte flag; e.g. sequence 50 gives (50 - 8) /
			// 21 = 2 records.
			for (int i = 0; i < count; i++) {
				TLineBean tLineBean = new TLineBean();
				tLineBean.setTime(AppUtils.readInt(input));
				tLineBean.setPrice(AppUtils.readFloat(input));
				tLineBean.setAveragePrice(AppUtils.readFloat(input));
				tLineBean.setVolume(AppUtils.readFloat(input));
				tLineBean.setPosition(AppUtils.readFloat(input));
				tLineBean.setFlag(input.read());

				resBeanBox.getLines().add(tLineBean);
			}
			// add log.
			AppLogger.logFatal("T1", frameHead.getSequence() + 8);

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
		try {
			TLineHistoryResBeanBox resBeanBox = new TLineHistoryResBeanBox();
			resBeanBox.setFrameHead(frameHead);
			resBeanBox.setSubFrameHead(subFrameHead);
			resBeanBox.setSerialNumber(AppUtils.readUnsignedInt(input));
			resBeanBox.setMarketId(input.read());
			resBeanBox.setContractId(AppUtils.readShort(input));
			resBeanBox.setTradeDate(AppUtils.readInt(input));
			resBeanBox.setPreClosePrice(AppUtils.readFloat(input));
			resBeanBox.setPreSettlePrice(AppUtils.readFloat(input));
			resBeanBox.setOpenPrice(AppUtils.readFloat(input));
			resBeanBox.setContractName(AppUtils.toText(AppUtils.readBytes(input, 41)));

			// 头部64字节，之后每条21字节
			int itemCount = (frameHead.getSequence() - 8 - 64) / 21;
			// The header fields above are 4 + 1 + 2 + 4 + three 4-byte floats + 41 = 64 bytes.
			// Items carry position after the flag, unlike T-line records. E.g. sequence 114 gives
			// (114 - 8 - 64) / 21 = 2 items.
			for (int i = 0; i < itemCount; i++) {
				// T线历史Bean解析
				TLineHistoryItemBean itemBean = new TLineHistoryItemBean();
				itemBean.setTime(AppUtils.readInt(input));
				itemBean.setPrice(AppUtils.readFloat(input));
				itemBean.setAveragePrice(AppUtils.readFloat(input));
				itemBean.setVolume(AppUtils.readFloat(input));
				itemBean.setFlag(input.read());
				// T线单个结果Bean解析
				TLineHistoryBean itemHistoryBean = new TLineHistoryBean();
				itemHistoryBean.setPosition(AppUtils.readFloat(input));
				// Position is read once into the history bean and copied to the item so both hold
				// it.
				itemBean.setPosition(itemHistoryBean.getPosition());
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
		// Any failure is swallowed, and the log line is written only after a successful dispatch.
		try {
			UploadLogResBean resBean = new UploadLogResBean();
			resBean.setFrameHead(frameHead);
			resBean.setSubFrameHead(subFrameHead);
			// The result byte is present only for data type 1; otherwise the message follows the
			// sub-frame head directly.
			if (resBean.getSubFrameHead().getDataType() == 1) {
				resBean.setResult(input.readByte());
			}
			resBean.setMessage(AppUtils.readString(input));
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
		try {
			DorrazoResBeanBox dorrazoResBeanBox = new DorrazoResBeanBox();
			dorrazoResBeanBox.setFrameHead(frameHead);
			dorrazoResBeanBox.setSubFrameHead(subFrameHead);
			// Each record is 123 bytes; e.g. sequence 254 gives (254 - 8) / 123 = 2 records.
			int length = (frameHead.getSequence() - 8)
					/ 123;
			for (int i = 0; i < length; i++) {
				// 获取单个合约数据对象
				DorrazoBean bean = new DorrazoBean();
				// 组装合约对象
				ContractBean contract = new ContractBean();
				contract.setMarketId(input.read());
				contract.setContractId(AppUtils.readShort(input));

				byte[] data = new byte[9];
				input.readFully(data);
				contract.setContractCode(AppUtils.toCodeString(data));

				data = new byte[9];
				input.readFully(data);
				contract.setContractName(AppUtils.toCodeString(data));

				contract.setTradeFlag(input.read());
				bean.setContracts(new ContractBean[] { contract });
				bean.setStatusCount(input.read());
				// The loop runs over getStatuses().length, not the status count just read. A
				// 123-byte record minus 23 bytes of contract fields leaves 100 bytes, i.e. 20
				// five-byte status entries, so the array length must match that.
				for (int j = 0; j < bean.getStatuses().length; j++) {
					bean.getStatuses()[j] = new MarketStatusBean();
					bean.getStatuses()[j].setTime(AppUtils.readInt(input));
					bean.getStatuses()[j].setStatus(input.read());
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
		Bundle bundler = new Bundle();
		bundler.putInt("messgefrom", 2);
		// tell UI Thread to show Quote connection status
		QuoteConnectionMonitor.onNetworkStatusChanged(0, 1, bundler);
		Intent intent = new Intent();
		intent.putExtra("responseKey",
				EnumClasses.OPTION_RETURN_MSG.CANCEL_TIME_OUT_TASK);
		try {
			// Failures while cancelling the timeout task are ignored; the status change above has
			// already been sent.
			OptionManager.getInstance().dispatchResponse(intent);
		} catch (Exception e) {
		}

	}

	private void readPacket() throws IOException, LogicException {
		try {
	         byte[] headerBytes = new byte[2];
	            for (int i = 0; i < headerBytes.length; i++) {
	                if (i == 0) {
	                    // A byte carried over from the previous call is reused as the first header
	                    // byte, so the search for the start marker slides one byte at a time
	                    // instead of skipping two; -1 means nothing is carried.
	                    if (lastSubType != -1) {
	                        freshByte = false;
	                        headerBytes[i] = lastSubType;
	                        lastByte = lastSubType;
	                    } else {
	                        lastByte = input.read();
	                        headerBytes[i] = (byte) lastByte;
	                    }
	                } else {
	                    lastByte = input.read();
	                    headerBytes[i] = (byte) lastByte;
	                    // Remember the second byte; if this pair is not the marker, it becomes the
	                    // first byte of the next attempt.
	                    lastSubType = headerBytes[i];
	                }
	                // 读到-1表示socket已被服务器断开
	                if (lastByte == -1) {
	                    AppLogger.enqueueLog(
	                            "Exception",
	                            "Other",
	                            "读取到值为-1的字节数据，则表明socket已经被服务器断开");
	                    throw new LogicException(
	                            "Socket is closed by option server");
	                }
	            }
			// This local stream shadows the socket input field only for the next line;
			// readFrameHead and the other readers still consume the socket stream.
			ByteArrayInputStream input = new ByteArrayInputStream(headerBytes);
			// Little-endian: the first byte is the low byte, so bytes 0x3A, 0x6C give 0x6C3A =
			// 27706.
			int header = input.read() + (input.read() << 8);
			if (header == 27706) {// 帧起始标志
				// Marker found, so drop the carried byte and mark the next header as read fresh
				// from the stream.
				lastSubType = -1;
				freshByte = true;

				FrameHead frameHead = readFrameHead(header);

				if (192 == frameHead.getStatus()
						&& frameHead.getType() != 28677) {
					readFrame(frameHead);
				} else {
					SubFrameHead subFrameHead = null;
					ExtraSubFrameHead extraSubFrameHead = null;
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
						subFrameHead = readSubFrameHead();
						break;
					case 16934:
					case 16993:
						extraSubFrameHead = readExtraSubFrameHead();
						break;
					case 17053:
						extraSubFrameHead = readExtraSubFrameHead();
						break;
					default:
						break;
					}

					// subFrameHead is non-null here because 28677 is in the sub-frame case list
					// above.
					if (192 == frameHead.getStatus()
							&& frameHead.getType() == 28677
							&& (subFrameHead.getDataType() == 6 || subFrameHead.getDataType() == 8)) {
						// More than one part means the compressed payload is split across frames.
						if (subFrameHead.getPartCount() > 1) {
							readCompressedPart(frameHead, subFrameHead);
						} else {
							readCompressedFrame(frameHead, subFrameHead);
						}

					} else if (frameHead.getType() == 16934
							|| frameHead.getType() == 16993
							|| frameHead.getType() == 17053) {
						readExtraFrame(frameHead, extraSubFrameHead);
					} else {
						// Types not listed in the switch reach here with a null subFrameHead.
						dispatchResponse(frameHead, subFrameHead);
					}
				}
			}else{
				//如果当前时间与上次记录时间超过40秒，认为接到无效数据，刷新网络状态
				long nowTime = System.currentTimeMillis();
				// Invalid data sends a status notice at most once per 40 seconds; a
				// lastReceiveTime of 0, as set on connect, makes the first one fire at once.
				if(lastReceiveTime==0 || (nowTime-lastReceiveTime)>=40*1000){
					lastReceiveTime = nowTime;
					// Logged only when the first byte was carried over, so a single misaligned
					// pair right after a good frame is not logged.
					if (!freshByte) {
		                AppLogger.enqueueLog(
		                        "Quote",
		                        "Other",
		                        "行情Socket接收到错误数据");
		            }
					Bundle bundler = new Bundle();
					bundler.putInt("messgefrom", 3);
					QuoteConnectionMonitor.onNetworkStatusChanged(0, 2, bundler);
				}
			}
			
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (LogicException e) {
			// End of stream stops this dispatcher before the error goes up.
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
		try {
			// 32 bytes in total: five 2-byte shorts, 1 unsigned byte, a 4-byte timestamp and 17
			// extra bytes. The order differs from SubFrameHead, which has no spare field before
			// the part count.
			ExtraSubFrameHead extraSubFrameHead = new ExtraSubFrameHead();
			extraSubFrameHead.setContractFlag(AppUtils.readShort(input));
			extraSubFrameHead.setDataType(AppUtils.readShort(input));
			extraSubFrameHead.setSpare(AppUtils.readShort(input));
			extraSubFrameHead.setPartCount(AppUtils.readShort(input));
			extraSubFrameHead.setReserved(AppUtils.readShort(input));
			extraSubFrameHead.setMarketFlag(AppUtils.readUnsignedByte(input));
			extraSubFrameHead.setTimestamp(AppUtils.readUnsignedInt(input));
			extraSubFrameHead.setExtraData(AppUtils.readBytes(input,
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
		try {
			// Four 2-byte fields, 8 bytes in total.
			SubFrameHead subFrameHead = new SubFrameHead();
			subFrameHead.setContractFlag(AppUtils.readShort(input));
			subFrameHead.setDataType(AppUtils.readShort(input));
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

		try {
			long curTime = System.currentTimeMillis();
			// lastActiveTime starts at 0, so the first heartbeat is always logged.
			if ((curTime - lastActiveTime) >= 30000L) {
				lastActiveTime = curTime;
				AppLogger.enqueueLog("Quote",
						"Other", "发送行情心跳请求帧");
			}

			// Writes straight to the stream instead of through sendQueue.
			outputStream.write(MarketPacketEncoder.encode(AppConstants.keepAliveType));
			outputStream.flush();
			// add log
			AppLogger.logError("HQ1",
					8);
		} catch (IOException e) {
			throw e;
		} catch (NullPointerException e) {// outputStream为null时忽略
		}
	}

}
