/*
 * Reads framed trading messages from a socket on its own thread and posts the results to an
 * Android Handler as Bundles keyed by messageType. run() loops while running is set, reading a
 * magic number with a 5000 ms timeout. A valid magic leads to the frame head and then to a body
 * reader chosen by frame type; other data is reported at most once every 40 seconds. Parsed
 * responses reach the handler only while connectionType equals the service's activeCount. The
 * socket, streams and handler must be set before run() starts.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.trade.request.HearBeatReqTBean;
import com.dorrazo.advanced.communication.trade.response.LMEOpiListResTBean;
import com.dorrazo.advanced.communication.trade.response.MarketBaseTextBean;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.market.option.MarketPacketEncoder;
import app.draw.text.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class TradingSocket implements Runnable {
	private static final String TAG = TradingSocket.class.getSimpleName();
	private Handler handler;
	private DataInputStream inputStream;
	private DataOutputStream outputStream;
	/**
	 * It is volatile so that setRunning(false) from another thread is seen by the loop on its next
	 * check.
	 */
	private volatile boolean running;
	private Socket socket;
	
	/**
	 * It is static, so all instances share one throttle for bad-data reports; 0 means the next bad
	 * data is reported at once, and disconnect() resets it to 0.
	 */
	public static long lastErrorTime = 0;
	/**
	 * It starts at 0, so the first heartbeat reply is logged; later replies are logged at most
	 * once per 30000 ms.
	 */
	private long lastHeartbeatTime;
	/**
	 * It is compared with BambooTradingService.activeCount before any parsed response is posted,
	 * so output from a connection that is no longer the active one is dropped.
	 */
	private int connectionType;

	/**
	 * Builds a 0x3040 heartbeat with payload "30" plus the given data, then encodes, writes and
	 * flushes it. The method is synchronized so two callers cannot interleave bytes; IO errors and
	 * a null stream are caught here, so the declared IOException never reaches callers.
	 */
	private synchronized void sendHeartbeat(String heartbeatData) throws IOException {
		try {
			HearBeatReqTBean heartBeat = new HearBeatReqTBean();
			heartBeat.getFrameHead().setType(0x3040);
			heartBeat.setPayloadFirst("30");
			heartBeat.setPayloadSecond(heartbeatData);
			int heaSequence = heartBeat.getFrameHead().getSequence() + 8;
			AppLogger.logError("HTS1", heaSequence);
			byte[] heartBeatData = MarketPacketEncoder.encodeHeartBeatReq(heartBeat);
			outputStream.write(heartBeatData);
			outputStream.flush();
		} catch (IOException | NullPointerException e) {
		}
	}

	private void sendConnectionMessage(boolean isConnected) {
		Bundle messageBundle = new Bundle();
		if (isConnected) {
			messageBundle.putInt("messageType", 5);
		} else {
			messageBundle.putInt("messageType", 6);
		}
		Message connectionMsg = handler.obtainMessage();
		connectionMsg.setData(messageBundle);
		handler.sendMessage(connectionMsg);
	}

	/**
	 * Reads past the body of an unrecognized frame type, taking the byte count from getSequence().
	 * A read failure is only printed, so the loop carries on.
	 */
	private void handleUnknownFrame(FrameHead frameHead) {
		int unknownSequence = frameHead.getSequence() + 8;
		AppLogger.logTrace("UNKT", unknownSequence);
		int frameLength = frameHead.getSequence();
		AppLogger.enqueueLog("Exception", "Other", StringUtil.newStringBuilder("抛掉交易输入流中不能识别的数据帧帧体:type=").append(frameHead.getType()).append(",length=").append(frameLength).toString());

		// Skip the unknown frame body
		byte[] skipBuffer = new byte[frameLength];
		try {
			inputStream.readFully(skipBuffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * run() checks this flag once per pass. After it is cleared, the thread stops when the current
	 * read returns, which takes at most the 5000 ms timeout while waiting for a frame head.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			try {
				// The timeout is set on every pass because readFrame() drops it to 0 after a valid
				// magic; the 5000 ms wait lets the idle loop re-check running.
				socket.setSoTimeout(5000);
				readFrame();
			} catch (SocketTimeoutException e) {
				continue;
			} catch (LogicException e) {
				// A LogicException or SocketException is fatal: the loop stops and the exception
				// goes to the handler as messageType 2, subject to the connectionType check.
				running = false;
				sendSerializableResponse(e);
				break;
			} catch (SocketException e) {
				AppLogger.logException("Read() SocketException", e, true);
				running = false;
				sendSerializableResponse(e);
				break;
			} catch (IOException e) {
				AppLogger.logException(TAG + ".run() Error!", e, true);
			}
		}

		try {
			// Both exits, an error above or setRunning(false) from outside, leave running cleared,
			// so the socket is closed and the handler gets empty message -1; an IOException from
			// the close is dropped.
			if (!running) {
				disconnect();
				handler.sendEmptyMessage(-1);
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Consumes a fixed 26-byte body: 9 bytes first, then 17 bytes that become the text. Both
	 * 0x3039 and 0x3040 frames use it.
	 */
	private MarketBaseTextBean readTradeResponse(FrameHead frameHead) throws IOException {
		MarketBaseTextBean tradeResponse = new MarketBaseTextBean();
		tradeResponse.setFrameHead(frameHead);

		try {
			byte[] tradeSource = new byte[9];
			inputStream.readFully(tradeSource);
			AppUtils.bytesToString(tradeSource);

			byte[] resultData = new byte[17];
			inputStream.readFully(resultData);
			tradeResponse.setText(AppUtils.bytesToString(resultData));
		} catch (IOException e) {
			throw e;
		}

		return tradeResponse;
	}

	/**
	 * Parses the 0x3108 body field by field in a fixed order with fixed widths; reordering or
	 * resizing any field shifts every later field and the next frame head.
	 */
	private Parcelable readLmeOpiListResponse(FrameHead frameHead) throws IOException {
		LMEOpiListResTBean lmeOpiListResTBean = new LMEOpiListResTBean();
		lmeOpiListResTBean.setFrameHead(frameHead);

		try {
			lmeOpiListResTBean.setReservedLot(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 17)));
			lmeOpiListResTBean.setInstrumentID(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 2)));
			lmeOpiListResTBean.setDeliveryStatus(AppUtils.readInt(inputStream));
			lmeOpiListResTBean.setSettlementPrice(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 65)));
			lmeOpiListResTBean.setCancellable(AppUtils.readByteValue(inputStream) != 0);
			lmeOpiListResTBean.setLastPrice(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 5)));
			lmeOpiListResTBean.setSellFrozeOpi(AppUtils.readInt(inputStream));
			lmeOpiListResTBean.setUnrealizeProfitLoss(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 6)));
			lmeOpiListResTBean.setCloseProfitLoss(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 6)));
			lmeOpiListResTBean.setLastOpi(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 5)));
			lmeOpiListResTBean.setMarginPrice(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 9)));
			lmeOpiListResTBean.setPositionProfitLoss(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 17)));
			lmeOpiListResTBean.setBuyFrozenOpi(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 26)));
			lmeOpiListResTBean.setOrderMargin(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 16)));
			lmeOpiListResTBean.setDeliv(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 10)));
			lmeOpiListResTBean.setSellFrozen(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 10)));
			lmeOpiListResTBean.setOptionStikePrice(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 12)));
			lmeOpiListResTBean.setBuyFrozen(AppUtils.bytesToString(AppUtils.readBytes(inputStream, 17)));
		} catch (IOException e) {
			throw e;
		}

		return lmeOpiListResTBean;
	}

	/**
	 * Fills in the rest of the head after the magic: type, one status byte, one length byte and
	 * sequence. read() returns -1 at end of stream, and that value is stored as is.
	 */
	private FrameHead readFrameHead(int magicNumber) throws IOException {
		try {
			FrameHead frameHead = new FrameHead();
			frameHead.setMagic(magicNumber);
			frameHead.setType(AppUtils.readUint16(inputStream));
			frameHead.setStatus(inputStream.read());
			frameHead.setLength(inputStream.read());
			frameHead.setSequence(AppUtils.readUint16(inputStream));
			return frameHead;
		} catch (IOException e) {
			throw e;
		}
	}

	private void readFrame() throws IOException, LogicException {
		try {
			int magicNumber = AppUtils.readUint16(inputStream);
			
			// 0x6C3A marks the start of a valid frame head
			if (magicNumber == 0x6C3A) {
				// The rest of the frame is read without a timeout so it is never cut off midway.
				socket.setSoTimeout(0);
				FrameHead frameHead = readFrameHead(magicNumber);
				dispatchFrame(frameHead);
			} else {
				// Any other value is reported at most once per 40000 ms, posted as messageType 5;
				// e.g. bad data at 100000 ms is reported, at 120000 ms it is not, and at 140000 ms
				// it is again.
				long currentTime = System.currentTimeMillis();
				if (lastErrorTime == 0 || currentTime - lastErrorTime >= 40000) {
					lastErrorTime = currentTime;
					AppLogger.enqueueLog("Trade", "Connect", "交易Socket接收到错误数据");
					sendConnectionMessage(true);
				}
			}
			
			// This check comes after the branch above, so this value is first handled as bad data
			// and then ends the loop in run() as a LogicException.
			if (magicNumber == -0x101) {
				throw new LogicException("The operation timed out");
			}
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (LogicException e) {
			throw e;
		} catch (SocketException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Chooses the body reader by frame type: 0x3039 text goes to the handler as messageType 2, and
	 * 0x3040 is a heartbeat reply that calls onConnectionChanged(true). A 0x3108 body is posted as
	 * messageType 1, and any other type is skipped.
	 */
	private void dispatchFrame(FrameHead frameHead) throws IOException {
		 try {
	            int frameType = frameHead.getType();

	            if (frameType == 0x3039) {
	                int verificationCodeSequence = 8 + frameHead.getSequence();
	                AppLogger.logAlert("HTS1", verificationCodeSequence);
	                MarketBaseTextBean response = readTradeResponse(frameHead);
	                String verificationCode = response.getText();
	                sendSerializableResponse(verificationCode);
	            } else if (frameType == 0x3040) {
	                long currentHeartbeatTime = System.currentTimeMillis();
	                if (currentHeartbeatTime - lastHeartbeatTime >= 30000) {
	                    lastHeartbeatTime = currentHeartbeatTime;
	                    AppLogger.enqueueLog("Trade", "Other", "接收到交易心跳应答帧");
	                }

	                int heartbeatSequence = 8 + frameHead.getSequence();
	                AppLogger.logTrace("HT1", heartbeatSequence);
	                readTradeResponse(frameHead);
	                onConnectionChanged(true);
	            } else if (frameType == 0x3108) {
	                int positionSequence = 8 + frameHead.getSequence();
	                AppLogger.logTrace("LMEPOS", positionSequence);
	                Parcelable lmeOpiListResponse = readLmeOpiListResponse(frameHead);

	                // The body is parsed before this check, so the stream stays aligned even when
	                // the response is dropped.
	                if (connectionType == BambooTradingService.activeCount) {
	                    Bundle bundle = new Bundle();
	                    bundle.putInt("messageType", 1);
	                    bundle.putParcelable("response", lmeOpiListResponse);
	                    Message message = handler.obtainMessage();
	                    message.setData(bundle);
	                    handler.sendMessage(message);
	                }
	            } else {
	                handleUnknownFrame(frameHead);
	            }
	        } catch (IOException e) {
	            throw e;
	        }
	}

	private void sendSerializableResponse(Serializable response) {
		if (connectionType != BambooTradingService.activeCount) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("response", response);
		bundle.putInt("messageType", 2);
		Message message = handler.obtainMessage();
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * Resets the error throttle even when there is no socket. The socket is closed before the
	 * streams; if any close throws, running stays set and the fields keep their values.
	 */
	public void disconnect() throws IOException {
		lastErrorTime = 0;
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
			setRunning(false);
		} catch (IOException e) {
			throw e;
		}
		socket = null;
		outputStream = null;
		inputStream = null;
	}
	
	/**
	 * Called on the reader thread after each heartbeat reply frame is read.
	 */
	public void onConnectionChanged (boolean result){
		
	}
}
