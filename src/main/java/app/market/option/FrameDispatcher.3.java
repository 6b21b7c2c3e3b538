package app.market.option;

import android.os.Parcelable;
import android.util.SparseArray;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.support.lang.text.StringConcat;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.advanced.common.utils.ReadBytesTool;
import com.dorrazo.advanced.common.utils.ResponseHolder;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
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
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.SpecialRecordTimeBean;
import com.dorrazo.advanced.communication.market.struct.StatusBean;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameDispatcher implements Runnable {
	private static FrameDispatcher instance = null;
	private Map<String, byte[]> cachedBytes = new HashMap<String, byte[]>();
	private Map<String, Integer> cachedInts = new HashMap<String, Integer>();

	private byte[] buffer = null;
	private byte[] decodedBuffer = null; // 原始数据经过解压缩后的数据存储区

	private Socket socket = null;
	private DataOutputStream outputStream = null;
	private DataInputStream input = null;

	private boolean running = true; // 线程状态量

	private HeartbeatThread readerThread = null;

	private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
	private WriterThread heartbeat = null;

	public static int protocolVersion = 2;

	private Map<String, byte[]> dataCache = new HashMap<String, byte[]>();
	private Map<String, Integer> pendingIndexMap = new HashMap<String, Integer>();
	private Map<String, byte[]> extraCache = new HashMap<String, byte[]>();

	private long timestamp = 0L;

	public static long lastReceiveTime;
	private static boolean enabled;
	
	boolean dispatching = false;
	private static String TAG = "p";

	/**
	 * 解析市场数据
	 */
	private void readMarketResponse(FrameHead head, SubFrameHead subHead) throws IOException {
		try {
			MarketResBeanBox resBeanBox = new MarketResBeanBox();
			resBeanBox.setFrameHead(head);
			resBeanBox.setSubFrameHead(subHead);
			int count = (head.getSequence() - 8) / 102;

			for (int i = 0; i < count; i++) {
				MarketBean b = new MarketBean();
				b.setMarketId(input.read());
				b.setMarketFlag(input.read());
				for (int j = 0; j < b.getStatuses().length; j++) {
					b.getStatuses()[j] = new MarketStatusBean();
					b.getStatuses()[j].setTime(AppUtils.readInt(input));
					b.getStatuses()[j].setStatus(input.read());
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
		try {
			MarketStatusResBean resBean = new MarketStatusResBean();
			resBean.setFrameHead(head);
			resBean.setSubFrameHead(subHead);
			int count = AppUtils.readShort(input);
			resBean.setCount(count);
			for (int i = 0; i < count; i++) {
				StatusBean bean = new StatusBean();
				bean.setStatusId(AppUtils.readInt(input));
				bean.setStatusName(AppUtils.bytesToString(AppUtils.readBytes(input, 31)));
				bean.setLastStatusId(AppUtils.readInt(input));
				bean.setLastStatusName(AppUtils.bytesToString(AppUtils.readBytes(input, 9)));
				bean.setHour(AppUtils.readInt(input));
				bean.setMinute(input.read());
				bean.setSecond(input.read());
				AppUtils.readBytes(input, 10);
				resBean.getStatuses().add(bean);
			}
			AppLogger.logFatal("MST1", head.getSequence() + 8);
			handleMultiFrame(resBean);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手机市场权限推送帧
	 */
	private void readMobileMarketRight(FrameHead head, SubFrameHead subHead) throws IOException {
		try {
			MobileMarketRight bean = new MobileMarketRight();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);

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
		try {
			NetStatisticsResBean bean = new NetStatisticsResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			bean.setNetType(AppUtils.readFloat(input));
			bean.setSignalLevel(AppUtils.readInt(input));
			bean.setBatteryLevel(AppUtils.readInt(input));
			// 跳过4字节保留空间
			try {
				AppUtils.skipBytes(4, true, input, true);
			} catch (ReadBytesTool.IllegalReadUselessLengthException e1) {
			}
			AppLogger.logFrame("Quote", "网关向移动端申请网络统计信息帧：" + bean.toString());
			AppLogger.logFatal("GETNETSTATISTICSSTREAM", head.getSequence() + 8);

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
		try {
			ReturnNetStatisticsResBean bean = new ReturnNetStatisticsResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			bean.setResultCode(AppUtils.readInt(input)); //返回码
			bean.setAccount(AppUtils.bytesToText(AppUtils.readBytes(input, 64)));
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
		try {
			OptionKickedResBean bean = new OptionKickedResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			int result = AppUtils.readInt(input); //返回码
			bean.setResult(result);
			
			AppLogger.logFrame("Quote", "行情被踢帧返回："+"Result:"+bean.getResult());
			dispatch(bean);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 读取页面请求数据帧
	 */
	private void readPageResponse(FrameHead head, SubFrameHead subHead) throws IOException{
		try {
			PageResBeanBox rb = new PageResBeanBox();
			rb.setFrameHead(head);
			rb.setSubFrameHead(subHead);
			int count = (head.getSequence() - 8) / 127;
			for (int i = 0; i < count; i++) {
				PageBean b = new PageBean();
				b.setPageType(input.read());
				byte[] p1 = new byte[50];
				input.readFully(p1);
				b.setContractCode(AppUtils.bytesToText(p1));
				b.setBrokerId(AppUtils.readInt(input));

				byte[] p2 = new byte[50];
				input.readFully(p2);
				b.setBrokerName(AppUtils.bytesToText(p2));
				b.setBrokerType(input.read());
				b.setBrokerFlag(input.read());

				// 跳过剩余的21字节
				byte[] p3 = new byte[21];
				input.readFully(p3);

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
		try {
			SpecialContractRecordTimeResBeanBox rb = new SpecialContractRecordTimeResBeanBox();
			rb.setFrameHead(head);
			rb.setSubFrameHead(subHead);
			int count = (head.getSequence() - 8) / 104;
			for (int i = 0; i < count; i++) {
				SpecialRecordTimeBean bean = new SpecialRecordTimeBean();
				bean.setMarketId(input.read());
				bean.setExchangeId(AppUtils.readShort(input));;
				bean.setStatusCount(input.read());

				for (int n = 0; n < bean.getStatuses().length; n++) {
					bean.getStatuses()[n] = new MarketStatusBean();
					bean.getStatuses()[n].setTime(AppUtils.readInt(input));
					bean.getStatuses()[n].setStatus(input.read());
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
		try {
			AppLogger.enqueueLog("Quote", "SpotData", "接收现货数据应答 共：" + subHead.getFrameTotal() + "帧，当前第：" + subHead.getFrameIndex() + "帧");
			DataOfSpotCommodityRes b = new DataOfSpotCommodityRes();
			b.setFrameHead(head);
			b.setSubFrameHead(subHead);
			b.setCode(AppUtils.readUnsignedInt(input));
			int conId = AppUtils.readShort(input);
			b.setConId(conId);
			int contractId = AppUtils.readShort(input);
			b.setSpotContractId(contractId);
			AppUtils.skipBytes(b.getData().length, true, input, true);
			int supplRecordLen = 14;
			int sq = head.getSequence();
			int supplCount = (sq - 64) / supplRecordLen;
			if (supplCount > 0) {
				SparseArray<ArrayList<DataOfSpotCommodityRes.ColData>> data = b.getColumns();
				if (null == data) {
					data = new SparseArray<ArrayList<DataOfSpotCommodityRes.ColData>>();
					b.setColumns(data);
				}
				for (int i = 0; i < supplCount; i++) {
					int ci = AppUtils.readShort(input); //columnId
					ArrayList<DataOfSpotCommodityRes.ColData> colList = data.get(ci);
					if (null == colList) {
						colList = new ArrayList<DataOfSpotCommodityRes.ColData>();
						data.put(ci, colList);
					}
					DataOfSpotCommodityRes.ColData cd = new DataOfSpotCommodityRes.ColData();
					cd.setValue(AppUtils.readDouble(input));
					cd.setId(AppUtils.readInt(input));
					colList.add(cd);
				}
			}
			handleMultiFrame(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取排名内容
	 */
	private void readStockRanking(FrameHead head, SubFrameHead subHead) {
		try {
			StockRankingResBeanBox rb = new StockRankingResBeanBox();
			rb.setFrameHead(head);
			rb.setSubFrameHead(subHead);
			ArrayList<StockRankingResBean> rankings = new ArrayList<>();
			int count = (head.getSequence() - 8) / 1466;
			for (int i = 0; i < count; i++) {
				StockRankingResBean bean = new StockRankingResBean();
				bean.setMarketId(AppUtils.readInt(input));
				bean.setSortType(AppUtils.readInt(input));
				bean.setTotalNum(AppUtils.readUnsignedInt(input));
				byte[] bName = AppUtils.readBytes(input, 4);
				bean.setName(AppUtils.bytesToString(bName)); //名称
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
		while (running) {
			try {
				socket.setSoTimeout(5000);
				readPacket();
			} catch (SocketTimeoutException e) {
				// 读取超时，继续等待数据
			} catch (SocketException e) {
				OptionManager.setConnected(false);
				stop();
				if("Socket closed".equals(e.getMessage())){
					AppLogger.logException("OptionSocket主动关闭，忽略此抛出异常", e, true);
				}else{
					AppLogger.logException("OptionSocket.run() Error!", e, true);
					notifyError(new LogicException(e.getMessage()));
				}
			} catch (IOException e) {
				AppLogger.logException("OptionSocket.run() Error!", e, true);
			} catch (LogicException e) {
				OptionManager.setConnected(false);
				stop();
				notifyError(e);
			}
		}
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
		try {
			ApplyStockInfoResBean bean = new ApplyStockInfoResBean();
			bean.setFrameHead(head);
			bean.setSubFrameHead(subHead);
			int marketId = AppUtils.readShort(input); //marketId
			bean.setMarketId(marketId);
			int instrentId = AppUtils.readInt(input);
			bean.setNameId(instrentId);
			AppUtils.skipBytes(2, true, input, true); //预留2字节
			ArrayList<ApplyStockInfoBean> arrayList = new ArrayList<>();
			int count = (head.getSequence() - 8 - 8) / 14;
			for (int i = 0; i < count; i++) {
				ApplyStockInfoBean infoBean= new ApplyStockInfoBean();
				infoBean.setIndicatorCode(AppUtils.readShort(input));
				infoBean.setIndicatorTime(AppUtils.readInt(input));
				infoBean.setShareCount(AppUtils.readDouble(input));
				arrayList.add(infoBean);
			}
			bean.setItems(arrayList);
			AppLogger.logFatal("RETURNAPPSTOCKINFOSTREAM", head.getSequence() + 8);
			AppLogger.logFrame("Quote", "流通股本返回：marketId:"+marketId+",nameId:"+instrentId+",股本数量："+arrayList.size()+",帧体长度："+head.getSequence());
			handleMultiFrame(bean);
		} catch (IOException | ReadBytesTool.IllegalReadUselessLengthException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<Parcelable> pendingParcels = null;
	
	/**
	 * 任务结束后，把暂存的请求列表重新发送出去
	 */
	public synchronized void handleResult(String fullTaskTag) {
		batching = false;
		if (fullTaskTag.equals("too long")) {
			return;
		}
			
		try {
			if (!dispatching && pendingParcels != null && pendingParcels.size() > 0) {
				int size = pendingParcels.size();
				
				int logicId = ((DynamicResBeanBox)pendingParcels.get(size - 1)).getHead().getLogicId();  //取最后一个
				requestStop(TAG);
				sendParcelList(pendingParcels, logicId);
				
				batchStartTime = System.currentTimeMillis();

				pendingParcels = null;
			}
		} catch (Exception e) {
			
		}
	}
	
	public void setEnabled(boolean enabled) {
		FrameDispatcher.enabled = enabled;
		if(enabled && null != readerThread){
			readerThread.heartbeatResponseCount++;
		}
		
	}

	public static synchronized FrameDispatcher getInstance(MarketRequestHandler l) throws Exception{
		try {
			if(null==instance){
				instance = new FrameDispatcher(l);
			}
		} catch (Exception e) {
			throw e;
		}
		return instance;
	}
	
	private long batchStartTime = 0L;
	private boolean batching = false;

	/**
	 * 读取后台服务器地址列表
	 */
	private void readBackServerList(FrameHead head, SubFrameHead subHead) {
		try {
			BackServerResBeanBox box = new BackServerResBeanBox();
			box.setFrameHead(head);
			box.setSubFrameHead(subHead);
			int count = (head.getSequence() - 8) / 100;
			for (int i = 0; i < count; i++) {
				BackServerIpBean b = new BackServerIpBean();
				b.setServerId(input.read());
				b.setServerType(input.read());
				b.setIp(AppUtils.bytesToText(AppUtils.readBytes(input, 32)));
				int port = AppUtils.readInt(input);
				b.setPort(port);
				b.setLineType(input.read());
				b.setPriority(input.read());

				b.setUserCode(AppUtils.bytesToText(AppUtils.readBytes(input, 6)));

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
		int comSeq = subHead.getSerialId();
		int comTotal = subHead.getFrameTotal();
		int comCurrent = subHead.getFrameIndex();
		int bodyLength = head.getSequence() - 8;
		if (bodyLength < 0) {
			throw new IOException("Invalid frame length: " + head.getSequence());
		}
		byte[] buf = new byte[bodyLength];
		input.readFully(buf);

		if(0 == comCurrent){
			cachedBytes.put("" + comSeq, buf);
			cachedInts.put(StringConcat.concat("", comSeq), 0);
		}else if(cachedInts.containsKey("" + comSeq) && cachedInts.get("" + comSeq) == comCurrent - 1){
			byte[] temp = cachedBytes.get("" + comSeq);
			byte[] total = new byte[temp.length + buf.length];
			System.arraycopy(temp, 0, total, 0, temp.length);
			System.arraycopy(buf, 0, total, temp.length, buf.length);

			if(comCurrent == comTotal - 1){
				ResponseHolder decompressRet = AppUtils.decompress(total, total.length, comTotal * 40);
				int status = decompressRet.getStatus();
				buf = decompressRet.getData();
				if(-1 != status && -2 != status && status >= 0 && buf != null && status <= buf.length){
					head.setSequence(status + 8);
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
				cachedBytes.remove("" + comSeq);
				cachedInts.remove("" + comSeq);
			}else{
				cachedBytes.put("" + comSeq, total);
				cachedInts.put(StringConcat.concat("", comSeq), comCurrent);
			}
		}
	}
}
