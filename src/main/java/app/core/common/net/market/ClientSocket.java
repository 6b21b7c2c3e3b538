/*
 * Turns market-server frames read from a socket stream into response beans and hands each bean to
 * a MarketRequestHandler. Frame heads are read field by field from the shared `input` stream, and
 * each handler reads its own payload layout after the head. Responses split across frames are kept
 * by serial number in the static AppConstants.pendingLists map until their frame count is reached.
 * They are then folded into the first frame's bean and sent through dispatch. TradeConditionSync
 * decides whether dynamic pushes are dropped and whether ex-rights replies also go out as a
 * message.
 */
package app.core.common.net.market;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.response.ApplyStockInfoResBean;
import com.dorrazo.advanced.communication.market.response.BackServerResBeanBox;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.CompanyTradeIPResBean;
import com.dorrazo.advanced.communication.market.response.ContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DataOfSpotCommodityRes;
import com.dorrazo.advanced.communication.market.response.DetailedTransactionResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.ExtendContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.KLineTradingTimeResBeanBox;
import com.dorrazo.advanced.communication.market.response.MarketResBeanBox;
import com.dorrazo.advanced.communication.market.response.MarketStatusResBean;
import com.dorrazo.advanced.communication.market.response.MobileDynamicNewsResBean;
import com.dorrazo.advanced.communication.market.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsContentResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsDeleteResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsTitlesResBean;
import com.dorrazo.advanced.communication.market.response.PageResBeanBox;
import com.dorrazo.advanced.communication.market.response.SelfEditedIndexResBean;
import com.dorrazo.advanced.communication.market.response.SpecialContractRecordTimeResBeanBox;
import com.dorrazo.advanced.communication.market.response.StockExRightsResBean;
import com.dorrazo.advanced.communication.market.response.StockRankingResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Reading depends on `input`, and every decoded bean is delivered through `marketHandler`, so both
 * fields must be set before any handler method runs.
 */
public class ClientSocket implements Runnable {
	private static String TAG = "p";
	/**
	 * Static reference to a single ClientSocket.
	 */
	private static ClientSocket instance = null;

	private Socket socket = null;
	/**
	 * Stream that readFrameHead and handleDynamic read from directly; the other handlers read from
	 * the DataInputStream they are given instead.
	 */
	private DataInputStream input = null;
	/**
	 * Every decoded bean ends up here; dispatch dereferences it with no null check.
	 */
	private MarketRequestHandler marketHandler = null;
	/**
	 * Public and mutable, so any class can change it at run time.
	 */
	public static int protocolVersion = 2;

	/**
	 * Reads a count with AppUtils.readInt, then that many captions through readNewsCaption,
	 * keeping only non-null ones. After logging, the bean goes to handleMultiFrame so a push
	 * spread over several frames is joined by serial. Every exception, IOException included, is
	 * printed and swallowed here rather than passed to the caller, unlike in handleNewsDelete and
	 * handleDynamic.
	 */
	private void handlePushNews(FrameHead frameHead, SubFrameHead subframeHead, DataInputStream dataIn, boolean isDeleteCtrl) {
		try {
			MobileDynamicNewsResBean bean = new MobileDynamicNewsResBean();
			bean.setHead(frameHead);
			bean.setSubHead(subframeHead);
			bean.setCount(AppUtils.readInt(dataIn));
			// A zero or negative count skips the loop and leaves the caption list empty.
			int captionslen = bean.getCount();
			for (int i = 0; i < captionslen; i++) {
				final MobileNewsCaptionBeanJson captionbean = readNewsCaption(dataIn, isDeleteCtrl);
				if (captionbean != null) {
					bean.getCaptions().add(captionbean);
				}
			}
			// Builds the text for AppLogger.logFrame only; it does not affect the bean.
			StringBuffer sb = new StringBuffer();
			sb.append("******推送新闻数据帧***********");
			sb.append("\n当前帧新闻标题个数" + bean.getCount() + "  帧长度：" + frameHead.getSequence() + "  流水号:" + subframeHead.getSerial() + "   总帧数:" + subframeHead.getTotalFrames() + "   帧索引号："
					+ subframeHead.getIndex());
			for (MobileNewsCaptionBeanJson newsbean : bean.getCaptions()) {
				sb.append("\n" + newsbean.toString());
			}
			AppLogger.logFrame("Quote", sb.toString());
			AppLogger.logNotice("NRET", frameHead.getSequence() + 8);
			// Passed on even when no captions were read, so a frame with a count of 0 still counts
			// toward the pending frame total.
			handleMultiFrame(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The payload is a fixed 20-byte news id; readFully blocks until all 20 bytes arrive or throws
	 * EOFException. The bean goes straight to dispatch without multi-frame handling.
	 */
	private void handleNewsDelete(FrameHead frameHead, DataInputStream dataIn) throws IOException {
		try {
			MobileNewsDeleteResBean bean = new MobileNewsDeleteResBean();
			bean.setHead(frameHead);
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
		// Reads total and position as single bytes and a 2-byte count, then uses count to choose
		// the layout. Each entry is 5 bytes: a 1-byte index plus a 4-byte float.
		try {
			DynamicResBeanBox bean = new DynamicResBeanBox();
			bean.setHead(frameHead);
			// DataInputStream.read() returns 0–255, or -1 at end of stream instead of throwing.
			bean.setTotal(input.read());
			bean.setPosition(input.read());
			bean.setCount(AppUtils.readShort(input));
			// For count 14 the entry count is (sequence - 8) / 5, followed by a 4-byte version.
			// Example: sequence 58 gives (58 - 8) / 5 = 10 entries, 50 bytes, then the version.
			if (bean.getCount() == 14) {
				for (int i = 0; i < (frameHead.getSequence() - 8) / 5; i++) {
					DynamicMiniBean db = new DynamicMiniBean();
					db.setIndex(input.read());
					db.setValue(AppUtils.readFloat(input));
					bean.getDynamics().add(db);
				}
				bean.setVersion(AppUtils.readInt(input));
			} else if (bean.getCount() == 1) {
				for (int i = 0; i < (frameHead.getSequence() - 4) / 5; i++) {
					DynamicMiniBean db = new DynamicMiniBean();
					db.setIndex(input.read());
					db.setValue(AppUtils.readFloat(input));
					bean.getDynamics().add(db);
				}
				bean.setVersion(0);
			}
			// While TradeConditionSync.syncing is true, only count-1 boxes reach dispatchBox;
			// every other box is read fully and then dropped.
			if (TradeConditionSync.syncing && bean.getCount() != 1) {
			} else {
				dispatchBox(bean);
			}
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Routing follows the bean's runtime type. Ex-rights replies always go to postResponse and are
	 * also sent as a message while TradeConditionSync.failedIds is non-null. K-line boxes go to
	 * handleKLineResponse with their sub-frame serial. Everything else is sent as a Message.
	 */
	private void dispatch(Parcelable bean) {
		if (bean instanceof StockExRightsResBean) {
			if (TradeConditionSync.failedIds != null) {
				Bundle b = new Bundle();
				// Receivers of these messages read the bean from key "response" and the kind from
				// "messageType", which is always 1 here.
				b.putParcelable("response", bean);
				b.putInt("messageType", 1);
				Message m = marketHandler.obtainMessage();
				m.setData(b);
				marketHandler.sendMessage(m);
			}
			marketHandler.postResponse(bean);
		} else if (bean instanceof KLineResBeanBox) {
			// The serial comes from the bean's own sub-frame head, so a merged multi-frame K-line
			// reply is matched by the first frame's serial.
			marketHandler.handleKLineResponse(bean, ((KLineResBeanBox) bean).getSubFrameHead().getSerial());
		} else {
			Bundle b = new Bundle();
			b.putParcelable("response", bean);
			b.putInt("messageType", 1);
			Message m = marketHandler.obtainMessage();
			m.setData(b);
			marketHandler.sendMessage(m);
		}
	}

	/**
	 * 从输入流中读取帧头，起始标记由调用方传入
	 */
	private FrameHead readFrameHead(int startFlag) throws IOException {
		try {
			FrameHead frameHead = new FrameHead();
			frameHead.setStartFlag(startFlag);
			frameHead.setType(AppUtils.readShort(input));
			frameHead.setFlag(input.read());
			frameHead.setVersion(input.read());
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
		// The cast requires every bean sent here to implement FrameHeadPair, otherwise it throws
		// ClassCastException. totalFrames, frameType and subtype are all taken from the frame just
		// received.
		FrameHeadPair headPair = (FrameHeadPair) resbean;
		int totalFrames = headPair.getSubFrameHead().getTotalFrames();
		int serial = headPair.getSubFrameHead().getSerial();
		int frameType = headPair.getFrameHead().getType();
		int subtype = headPair.getSubFrameHead().getSubType();
		// A total of 0 or 1 means a single-frame reply; it is dispatched at once and never stored.
		if (totalFrames <= 1) {
			dispatch(resbean);
		} else {
			// The serial, as a String, is the key that groups frames of one reply in the shared
			// map. The first frame only creates the list and never completes a reply by itself.
			if (!AppConstants.pendingLists.containsKey(String.valueOf(serial))) { // 第一帧放进去
				ArrayList<Parcelable> beans = new ArrayList<Parcelable>();
				beans.add(resbean);
				AppConstants.pendingLists.put(String.valueOf(serial), beans);
			} else {
				ArrayList<Parcelable> beans = AppConstants.pendingLists.get(String.valueOf(serial));
				beans.add(resbean);
				// Completion is judged by list size, so frames are merged in arrival order, not by
				// sub-frame index, and a repeated frame also counts toward the total. Example:
				// total 3, serial 7. Frame A creates "7" -> [A], B makes size 2, and C makes size
				// 3, which triggers the merge into A.
				if (totalFrames == beans.size()) { // 所有帧都已收到
					switch (frameType) {
						case 16958:
							TLineHistoryResBeanBox[] tbeans = new TLineHistoryResBeanBox[beans.size()];
							// toArray into a typed array throws ArrayStoreException if any stored
							// bean for this serial is of another class.
							beans.toArray(tbeans);
							if (tbeans.length > 0) {
								// Every later frame's items are appended to frame 0's list, and
								// its slot is cleared; only frame 0 is dispatched.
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
									// Columns are a SparseArray keyed by column id. A key already
									// present has the other frame's rows appended to its list, and
									// a new key takes the other frame's list as is.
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
													// When frame 0 has no column map, the other frame's
													// map is set on it whole.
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
							// Type 28677 carries several reply kinds, told apart by sub-type. A
							// sub-type other than 10, 0, 6, 8 or 3 dispatches nothing, but the
							// pending list is still removed below.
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
								// Unlike the other cases, this loop starts at frame 0 because
								// every frame's bytes, the first included, are rebuilt into one
								// array. Example: lengths 1000, 1000 and 300 give 2300 bytes,
								// copied at offsets 0, 1000 and 2000.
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
									// The body is decoded once from the joined bytes, because a
									// multi-byte character may be split across frames. If decoding
									// throws, the error is logged, the body stays unset, and the
									// bean is still dispatched.
									newsContent[0].setBody(AppUtils.decodeString(bytes));
								} catch (IOException e) {
									AppLogger.logException("处理多帧的新闻内容报错", e, false);
									e.printStackTrace();
								}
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
								// The data grows by building a new array each step from the
								// accumulated first array plus the next one. Example: 100 + 80
								// gives 180 bytes, then + 50 gives 230.
								for (int i = 1; i < selfmadeBeans.length; i++) {// 实现自编指标byte数组的拷贝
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
						// Frame types not listed here are collected but never dispatched; their
						// list is still removed once complete.
						default:
							break;
					}
					// Removal happens only after the frame total is reached. A reply whose
					// remaining frames never arrive keeps its list in the shared map, and a later
					// reply reusing that serial would be appended to it.
					AppConstants.pendingLists.remove(String.valueOf(serial));
				}
			}
		}
	}
}
