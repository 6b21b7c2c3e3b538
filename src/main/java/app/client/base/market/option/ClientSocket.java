/*
 * Reads length-prefixed market frames from a socket stream, decompresses each body and routes it
 * to parsers for contract quotes, index rankings, notices, cloud permissions and FIX alert
 * messages. Results go out through dispatch, handleMultiFrame or EventBus posts. The parsers share
 * the input stream and the buff and cBuff fields, so one frame must be fully consumed before the
 * next is read. readFrame replaces the head's sequence with the decompressed length before handing
 * off. stop tears the connection down under the class lock and clears the static client reference.
 */
package app.client.base.market.option;

import android.os.Bundle;
import android.os.Parcelable;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import app.serverip.ServerIpSelector;
import app.shared.text.format.LogConcat;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ReadBytesTool$IllegalReadUselessLengthException;
import com.dorrazo.advanced.common.utils.ResponseHolder;
import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.response.CloudAccountPermissionQueryResBean;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.CommindexRankResBean;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeUpdateResBean;
import com.dorrazo.advanced.communication.market.response.SimpleStockInfo;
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
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

// Market socket client: parses incoming market, cloud-permission, notice and warning
// responses and hands the results on.
public class ClientSocket implements Runnable {
	/**
	 * Static single instance; stop sets it to null while holding the ClientSocket.class lock.
	 */
	private static ClientSocket client;

	private static String TAG = "p";

	/**
	 * Set to null by closeSocket, which returns early when it is already null.
	 */
	private Socket socketChannel = null;

	private DataOutputStream dos = null;

	/**
	 * Set to false by stop, and that value is pushed to OptionManager.setConnected.
	 */
	private boolean isStart = true;

	/**
	 * Stream the frame parsers read directly; closed and set to null in closeSocket.
	 */
	private DataInputStream input = null;
	/**
	 * Holds the raw, still compressed frame body; reallocated for every frame.
	 */
	private byte[] buff = null;
	/**
	 * Holds exactly realLength bytes copied out of the unpacked data, so the DataInputStream built
	 * on it ends where the real payload ends.
	 */
	private byte[] cBuff = null;

	private WriterThread wirterThread = null;

	public static int version = 2;

	private static int sessionID = -1;

	private ArrayList<Parcelable> CancellationBeanArrayList = null;

	private HeartbeatThread sReadThread = null;
	/**
	 * Reset to 0 whenever closeSocket runs, even if there is no socket to close.
	 */
	public static long lastRecTime = 0;

	/**
	 * Rejects negative lengths always, and lengths larger than source.available() only when a
	 * source is given. For example, a sequence of 5 minus 8 gives -3 and throws, while a sequence
	 * of 8 gives 0 and passes. The null-source calls therefore check only the sign, and readFully
	 * then blocks until that many bytes arrive or the stream ends.
	 */
	private static int bodyLength(int length, DataInputStream source) throws IOException {
		if (length < 0 || (source != null && length > source.available())) {
			throw new IOException("invalid frame length: " + length);
		}
		return length;
	}

	/**
	 * Consumes one tagged field of len bytes and stores it on the bean: label 0 sets the notice
	 * title, while labels 1, 5, 6, 7 and 8 fill the notice tag. Any other label skips len bytes
	 * through readIgnoredField; its length exception is logged and rethrown, so the caller stops
	 * parsing that notice.
	 */
	private void readNoticeField(byte label, DataInputStream noticeInputStream, ReturnNoticeUpdateResBean noticeUpdateResBean, int len) throws IOException, ReadBytesTool$IllegalReadUselessLengthException {
		switch (label) {
			case 0x00: {
				//标题
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String title = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getNotice().setTitle(title);
				break;
			}
			case 0x01: {
				//合约列表，每个合约占2个字节
				List<String> contractIdsList = new ArrayList<String>();
				// Integer division, so an odd length such as 5 gives 2 ids; the fifth byte is
				// still read into contents but never used.
				int contractIdsNum = len / 2;
				byte[] contents = AppUtils.readBytes(noticeInputStream, len);
				InputStream dataInputStream1 = new DataInputStream(new ByteArrayInputStream(contents));

				for (int i = 0; i < contractIdsNum; i++) {
					byte[] symbols = new byte[2];
					for (int j = 0; j < 2; j++) {
						try {
							// Reads from a byte-array stream, where read returns -1 at the end
							// instead of throwing.
							symbols[j] = (byte) dataInputStream1.read();
						} catch (IOException e) {
							byte[] exactSymbols = new byte[j + 1];
							System.arraycopy(symbols, 0, exactSymbols, 0, j + 1);
							symbols = exactSymbols;
							break;
						}
					}
					// Joins the two signed byte values as decimal text. Bytes 0x06 and 0x21 give
					// "6,33", and a byte of 0xC8 prints as -56.
					String symbol = symbols[0] + "," + symbols[1];
					contractIdsList.add(symbol);
				}
				noticeUpdateResBean.getNoticeTag().setContractIds(contractIdsList);

				break;
			}
			case 0x05: {
				//品种代码
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String marketCode = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getNoticeTag().setMarketCode(marketCode);
				break;
			}
			case 0x06: {
				//交易所代码
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String exchangeCode = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getNoticeTag().setExchangeCode(exchangeCode);
				break;
			}
			case 0x07: {
				//关键字
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String keyword = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getNoticeTag().setKeyword(keyword);
				break;
			}
			case 0x08: {
				//标签内容
				byte[] lengthBytes = AppUtils.readBytes(noticeInputStream, len);
				String content = AppUtils.bytesToText(lengthBytes);
				noticeUpdateResBean.getNoticeTag().setTagContent(content);
				break;
			}
			default: {
				//其他字段舍弃
				try {
					AppUtils.readIgnoredField(len, false, noticeInputStream, false);
				} catch (ReadBytesTool$IllegalReadUselessLengthException uselessException) {
					AppLogger.logException("addImportantNews错误", uselessException, false);
					throw uselessException;
				}
			}
		}
	}

	/**
	 * Reads a fixed layout straight from the socket input: market byte, page int, index code short
	 * and count short, then count stock records, each ending with a 9-byte name passed to
	 * decodeName. The filled bean goes to dispatch; any IOException is rethrown to the caller.
	 */
	private void parseCommindexRank(FrameHead head, ExtraSubFrameHead subHead) throws IOException {
		try {
			CommindexRankResBean commindexRankResBean = new CommindexRankResBean();
			commindexRankResBean.setFrameHead(head);
			commindexRankResBean.setSubFrameHead(subHead);
			byte market = AppUtils.readByte(input);
			commindexRankResBean.setMarket(market);
			int pageNum = AppUtils.readInt(input);
			commindexRankResBean.setPageNum(pageNum);
			int indexCode = AppUtils.readShort(input);
			commindexRankResBean.setIndexCode(indexCode);
			// A count of zero or less runs no iterations and dispatches an empty list.
			int count = AppUtils.readShort(input);
			commindexRankResBean.setCount(count);

			ArrayList<SimpleStockInfo> simpleStockInfoList = new ArrayList<SimpleStockInfo>();
			for (int i = 0; i < count; i++) {
				SimpleStockInfo simpleStockInfo = new SimpleStockInfo();
				byte commodityType = AppUtils.readByte(input);
				simpleStockInfo.commodityType = commodityType;
				byte hot = AppUtils.readByte(input);
				simpleStockInfo.hot = hot;
				int commodityNo = AppUtils.readInt(input);
				simpleStockInfo.commodityNo = commodityNo;
				float lastPrice = AppUtils.readFloat(input);
				simpleStockInfo.lastPrice=lastPrice;
				byte[] bytes = AppUtils.readBytes(input, 9);
				String commodityName = AppUtils.decodeName(bytes);
				simpleStockInfo.name=commodityName;
				float openPrice = AppUtils.readFloat(input);
				simpleStockInfo.openPrice = openPrice;
				float closePrice = AppUtils.readFloat(input);
				simpleStockInfo.closePrice = closePrice;
				float changeValue = AppUtils.readFloat(input);
				simpleStockInfo.changeValue=changeValue;
				simpleStockInfoList.add(simpleStockInfo);
			}
			commindexRankResBean.setStockList(simpleStockInfoList);

			//存放数据
			dispatch(commindexRankResBean);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Closes the socket before the streams. An IOException is printed and rethrown before the
	 * fields are set to null, so they keep their references. Any other exception is swallowed, and
	 * the fields are cleared.
	 */
	private void closeSocket() throws IOException {
		lastRecTime = 0;
		if (socketChannel == null) {
			return;
		}
		try {
			socketChannel.close();
			if (dos != null) {
				dos.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (IOException io) {
			io.printStackTrace();
			throw io;
		} catch (Exception e) {
		}
		socketChannel = null;
		dos = null;
		input = null;
	}

	private void handleFixResponse(FrameHead head, DataInputStream dis) throws IOException {
		try {
			// Checked against dis.available(), so a sequence claiming more bytes than the
			// decompressed buffer holds throws before any allocation.
			byte[] bytes = new byte[bodyLength(head.getSequence() - 8, dis)];
			dis.readFully(bytes);
			byte[] resultBytes = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().decodeMessage(1, bytes);
			// Nothing is posted when decoding yields null or no bytes.
			if (resultBytes == null || resultBytes.length == 0) {
				AppLogger.enqueueLog("Quote", "Other", "resultBytes == null");
				return;
			}
			String msg = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().bytesToString(resultBytes);
			// Type-to-event mapping: 18202→77, 18204→78, 18206→79, 18208→80 and 18212→38 go on
			// WARNING_EVENT, while 18226→81 and 18232→82 go on PUSH_EVENT. Since msgType equals at
			// most one literal, the separate if blocks act like an else-if chain.
			String msgType = TradeUtils.extractField(msg, "35");

			AppLogger.logFrame("Quote", "打印FIX:" + msg);

			//------------预警--------------------
			//添加预警应答
			if ("18202".equals(msgType)) {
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

	/**
	 * Each record is a market byte, a commodity int and 19 floats, which is 81 bytes when int and
	 * float take 4 bytes each. The record count is therefore (sequence − 8) / 81. For example, a
	 * sequence of 170 gives 162 / 81 = 2 records, and any remainder bytes are left unread. Every
	 * quote is added to the box, which goes to handleMultiFrame.
	 */
	private void readContractQuotes(FrameHead head, SubFrameHead subHead) throws IOException {
		try {
			CommContractResBeanBox b = new CommContractResBeanBox();
			b.setFrameHead(head);
			b.setSubFrameHead(subHead);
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
				bean.setSply(sply);
				// 最新成交价
				float lastPrice = AppUtils.readFloat(input);
				bean.setLastPrice(lastPrice);
				// 最新成交量
				float lastQty = AppUtils.readFloat(input);
				bean.setCurrentVolume(lastQty);
				// 昨收盘
				float beforeClose = AppUtils.readFloat(input);
				bean.setYClose(beforeClose);
				// 昨持仓
				float beforePos = AppUtils.readFloat(input);
				bean.setPreOpenInterest(beforePos);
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
				bean.setPosQty(posQty);
				// 总成交金额
				float accumPrice = AppUtils.readFloat(input);
				bean.setTurnover(accumPrice);
				// 昨结算
				float beforeJSJ = AppUtils.readFloat(input);
				bean.setYSettle(beforeJSJ);
				// 昨虚实度
				float beforeXSD = AppUtils.readFloat(input);
				bean.setBeforeXsd(beforeXSD);
				// 今结算
				float currJSJ = AppUtils.readFloat(input);
				bean.setSettle(currJSJ);
				// Quotes whose "market,nameId" key matches the stored standingContract preference
				// are also dispatched on their own, before being added to the box.
				String standingContract = ServerIpSelector.appPrefs.getString("standingContract", "6,33955");
				String serverKey = bean.getMarketId() + "," + bean.getNameId();
				if (standingContract.equals(serverKey)) {
					dispatch(bean);
				}
				b.getQuoteList().add(bean);
			}
			// Logs sequence plus 8 under the "Q1" tag.
			AppLogger.logFatal("Q1", head.getSequence() + 8);
			handleMultiFrame(b);
		} catch (IOException e) {
			AppLogger.logException("读取行情订阅应答帧出错", e, true);
			throw e;
		}
	}

	private void handleCloudPermission(FrameHead head, SubFrameHead subHead, DataInputStream dis) throws IOException {
		try {
			CloudAccountPermissionQueryResBean cloudAccountPermissionQueryResBean = new CloudAccountPermissionQueryResBean();
			cloudAccountPermissionQueryResBean.setFrameHead(head);
			cloudAccountPermissionQueryResBean.setSubFrameHead(subHead);
			// 读取云账号权限返回
			byte[] bytes = new byte[bodyLength(head.getSequence() - 8, dis)];
			dis.readFully(bytes);
			byte[] resultBytes = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().decodeMessage(1, bytes);
			// A null or empty decode returns silently, and handleMultiFrame is not called.
			if (resultBytes != null) {
				if (resultBytes.length == 0) {
					return;
				}
			} else {
				return;
			}
			String msg = new com.dorrazo.advanced.common.utils.cipher.FixMessageCodec().bytesToString(resultBytes);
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

				AppConstants.isCloudPermission =true;

				AppConstants.cloudSite = mBean.getProductCode();
				cloudAccountPermissionQueryResBean.setAccountPermission(mBean);

			}
			//交易前置机返回自编指标使用权限
			else if(AppConstants.SHOW_INDEX && fixMessage3.getHead().getMsgType().equals("18424"))
			{
				FixCloudIndexPermissionQueryResBean mBean =  new FixCloudIndexPermissionQueryResBean();
				mBean.parse(msg);
				AppLogger.enqueueLog("Quote", "Cloud","从行情查询自编指标权限返回：result:"+mBean.getResult()+",errorCode:" +mBean.getIndexCode()+",errorText："+mBean.getMarketCode()
						+",endDate："+mBean.getPermissionCode()+"\n fix原内容："+msg);
				cloudAccountPermissionQueryResBean.setIndexPermission(mBean);
			}
			handleMultiFrame(cloudAccountPermissionQueryResBean);
			return;
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Here the whole sequence is the compressed body length, and it is checked only for sign.
	 * Bodies that unpack to status -1 or -2 are logged and dropped after being fully read, so the
	 * stream stays aligned for the next frame. Otherwise the sequence becomes the decompressed
	 * length; for the types listed below, sequence minus 8, which the other parsers use as a body
	 * length, then counts the bytes after the 8-byte sub-frame head.
	 */
	private void readFrame(FrameHead fHead) throws IOException {
		buff = new byte[bodyLength(fHead.getSequence(), null)];
		input.readFully(buff);
		// Local alias of the field just filled; both refer to the same array.
		byte[] buff = this.buff;
		ResponseHolder holder = AppUtils.unpackResponse(buff, buff.length, 8);
		int realLength = holder.getStatus();
		byte[] srcData = holder.getData();
		if (-1 == realLength || -2 == realLength) {
			LogConcat.logInfoConcat("解压数超出8K长度 realLength = ", realLength, "Exception", "Other");
		} else {
			fHead.setSequence(realLength);
			cBuff = new byte[realLength];
			System.arraycopy(srcData, 0, cBuff, 0, realLength);
			ByteArrayInputStream bais = new ByteArrayInputStream(cBuff);
			DataInputStream dis = new DataInputStream(bais);
			SubFrameHead subHead = null;
			// 这些帧类型带有子帧头，每段2字节，低位在前
			switch (fHead.getType()) {
				case 17178:
				case 28692:
				case 28694:
				case 28697:
				case 28703:
				case 28724:
				case 36871:
				case 36879:
					try {
						int segment;
						subHead = new SubFrameHead();
						// DataInputStream.read returns -1 at the end of the buffer, so a body
						// shorter than 8 bytes gives negative field values instead of an
						// exception.
						int low = dis.read();
						int high = dis.read();
						segment = (high << 8) + low;
						subHead.setPackageCount(segment);
						low = dis.read();
						high = dis.read();
						segment = (high << 8) + low;
						subHead.setPackageIndex(segment);
						low = dis.read();
						high = dis.read();
						segment = (high << 8) + low;
						subHead.setUpdateFlag(segment);
						low = dis.read();
						high = dis.read();
						segment = (high << 8) + low;
						subHead.setLineFlag(segment);
					} catch (IOException ex) {
						throw ex;
					}
			}
			dispatchSubFrame(fHead, subHead, dis);
		}
	}

	/**
	 * Handles a body that follows an already parsed sub-head: it reads sequence minus 8 compressed
	 * bytes, unpacks them and passes the decompressed stream with the given subHead to
	 * handleNoticeUpdate. Unlike readFrame, it leaves the sequence unchanged. Any IOException,
	 * including a negative length, is printed and not passed to the caller.
	 */
	private void readCompressedBody(FrameHead fHead, SubFrameHead subHead) {
		try {
			buff = new byte[bodyLength(fHead.getSequence() - 8, null)];
			// 读取剩余分包数据
			// 解压缩数据
			input.readFully(buff);
			ResponseHolder holder = AppUtils.unpackResponse(buff, buff.length, 8);
			int realLength = holder.getStatus();
			byte[] srcData = holder.getData();
			if (-1 == realLength || -2 == realLength) {
				AppLogger.enqueueLog("Exception", "Other", "解压数超出8K长度 realLength = " + realLength);
			} else {
				cBuff = new byte[realLength];
				System.arraycopy(srcData, 0, cBuff, 0, realLength);
				ByteArrayInputStream bais = new ByteArrayInputStream(cBuff);
				DataInputStream dis = new DataInputStream(bais);
				handleNoticeUpdate(fHead, subHead, dis);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shuts down the writer thread, resets the heartbeat thread's counters without stopping it,
	 * reports the client as disconnected and closes the socket. A close failure is printed, and
	 * the static client is cleared anyway.
	 */
	public void stop() {
		synchronized (ClientSocket.class) {
			if (wirterThread != null) {
				wirterThread.shutdown();
				wirterThread = null;
			}
			if (sReadThread != null) {
				sReadThread.resetCounters();
			}
			isStart = false;
			OptionManager.setConnected(isStart);
			try {
				closeSocket();
			} catch (IOException e) {
				e.printStackTrace();
			}
			client = null;
		}
	}

}
