package app.market.option;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ReadBytesTool;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.response.CompanyTradeIPResBean;
import com.dorrazo.advanced.communication.market.response.ExtendContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.GetFileResTBean;
import com.dorrazo.advanced.communication.market.response.MarketStatusResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeUpdateResBean;
import com.dorrazo.advanced.communication.market.response.TLineTickResBeanBox;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.ExtendContractBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.market.struct.StatusBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FrameDispatcher implements Runnable {
    private static String TAG = "p";
    public static long lastReceiveTime;
    private static FrameDispatcher instance;
    public static int protocolVersion = 2;
    private MarketRequestHandler handler = null;
    private ArrayList<Parcelable> pendingBeans = null;
    private Socket socket = null;
    private DataInputStream input = null;

    private static int lastSequence = -1;

    // fragments of multi-frame messages, keyed by serial number
    private Map<String, byte[]> blobCache = new HashMap<String, byte[]>();
    private Map<String, Integer> indexCache = new HashMap<String, Integer>();

    private void handleCompanyTradeIps(FrameHead head, SubFrameHead sub,
            DataInputStream input) {
        try {
            CompanyTradeIPResBean resBean = new CompanyTradeIPResBean();
            DataInputStream dBlob = null;
            byte[] dataReadDetail = null;

            int dwMessageNo = sub.getSerialNo();
            int dwFragmentCount = sub.getFrameCount();
            int dwFragmentIndex = sub.getFrameIndex();

            int serverSize = 0;
            if (dwFragmentCount > 1) {
                int readBodyLength = head.getBodyLength() - 8;
                if (readBodyLength < 0) {
                    throw new IOException("invalid body length: " + head.getBodyLength());
                }
                byte[] temp = new byte[readBodyLength];
                input.readFully(temp);
                if (dwFragmentIndex == 0) {
                    blobCache.put("" + dwMessageNo, temp);
                    indexCache.put("" + dwMessageNo, 0);
                    return;
                } else if (indexCache.containsKey("" + dwMessageNo) && indexCache.get("" + dwMessageNo).intValue() == (dwFragmentIndex - 1)) {
                    byte[] allBlock = blobCache.get("" + dwMessageNo);
                    dataReadDetail = new byte[allBlock.length
                                    + temp.length];
                    System.arraycopy(allBlock, 0, dataReadDetail, 0,
                            allBlock.length);
                    System.arraycopy(temp, 0, dataReadDetail, allBlock.length,
                            temp.length);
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
                    return;
                }
                serverSize = (dataReadDetail.length - 96) / 100;
            } else if (dwFragmentCount == 1) {
                serverSize = (head.getBodyLength() - 8 - 96) / 100;
            }
            // 帧头
            resBean.setFrameHead(head);
            // 子帧头
            resBean.setSubFrameHead(sub);
            // 读取基本字节内容
            resBean.setOrgId(AppUtils.readDword(input));
            resBean.setServerListApplyVer(AppUtils.readDword(input));
            resBean.setServerListReplyVer(AppUtils.readDword(input));
            resBean.setOrgType((byte) input.read());
            resBean.setFileName(AppUtils.bytesToString(AppUtils.readBytes(input, 64)));
            resBean.setProxyType((byte) input.read());
            resBean.setLocalPath(AppUtils.bytesToString(AppUtils.readBytes(input, 18)));

            // 读取服务器内容
            for (int i = 0; i < serverSize; i++) {
                BackServerIpBean bean = new BackServerIpBean();
                bean.setServerType(input.read());
                bean.setServerStatus(input.read());
                bean.setServerName(AppUtils.bytesToCString(AppUtils.readBytes(input, 32)));

                if (bean.getServerName() == null || bean.getServerName().equals("")) {
                    bean.setNameEmpty(true);
                    bean.setNameHidden(true);
                }

                bean.setServerListId(AppUtils.readInt(input));
                bean.setLoginServer(input.read());
                bean.setTradeServer(input.read());
                bean.setCtid(AppUtils.bytesToCString(AppUtils.readBytes(input, 6)));
                bean.setTypeFlag((byte) input.read());
                bean.setAddress(AppUtils.bytesToCString(AppUtils.readBytes(input, 46)));
                if (bean.getAddress() == null || bean.getAddress().equals("")) {
                    bean.setAddressEmpty(true);
                    bean.setAddressHidden(true);
                }
                bean.setPort(AppUtils.readFloat(input));
                // bit 0 and bit 1 of this byte are two separate flags
                int udpandforbadden = input.read();
                bean.setUdpFlag(udpandforbadden & 0x01);
                bean.setForbidden((udpandforbadden >> 1) & 0x01);
                bean.setReserved(AppUtils.bytesToCString(AppUtils.readBytes(input, 2)));
                resBean.getServerList().add(bean);
            }

            int len = head.getBodyLength() + 8;

            AppLogger.addTradeFlow("RETURNCOMPANYTRADEIPSTREAM", len);
            AppLogger.log("Quote", "交易服务器列表返回：OrgID:" + resBean.getOrgId() + ",dwServerListApplyVer:" + resBean.getServerListApplyVer() + ",dwServerListReplyVer："
                            + resBean.getServerListReplyVer() + "服务器数量" + resBean.getServerList().size() + ",帧体长度："
                            + head.getBodyLength() + "\n" + resBean.toString());

            deliverResponse(resBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void dispatchSubFrame(FrameHead head, SubFrameHead sub,
            DataInputStream input) throws IOException {
        try {
            switch (head.getCommand()) {
                case 17178:
                    readHistoryNewsResponse(head, sub, input, "按时间点申请新闻标题应答", true);
                    break;
                case 28703:
                    readHistoryNewsResponse(head, sub, input, "按关键字申请新闻标题应答", true);
                    break;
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
                    handleContractSnapshot(head, sub, input, true);
                    break;
                case 28697:
                    handleStockRanking(head, sub, input, true);
                    break;
                case 28711:
                    handleCloudPermission(head, sub, input);
                    break;
                case 36871:
                    handlePushNews(head, sub, input, true);
                    break;
                case 36869:
                    handleNewsDelete(head, input);
                    break;
                case 28706:
                case 36872:
                    handleFixResponse(head, input);
                    break;
                case 28724:
                case 36879:
                    handleContractQuotes(head, sub, input);
                    break;

                default:
                    break;
            }
        } catch (IOException e) {
            throw e;
        }
    }

    private void handleNoticeUpdate(FrameHead head, SubFrameHead sub, DataInputStream input) {
        try {
            ReturnNoticeUpdateResBean resBean = new ReturnNoticeUpdateResBean();

            resBean.setFrameHead(head);
            resBean.setSubFrameHead(sub);
            resBean.getNoticeHead().setStartTime(AppUtils.readLong(input));
            resBean.getNoticeHead().setSourceId(AppUtils.readInt(input));
            resBean.getNoticeHead().setEndTime(AppUtils.readLong(input));
            resBean.getNoticeHead().setOptId(AppUtils.readInt(input));
            resBean.getNoticeHead().setImportance(input.read());
            resBean.getNoticeHead().setTabNo(input.read());
            resBean.getNoticeHead().setCategory(input.read());
            resBean.getNoticeHead().setVersion(AppUtils.readLong(input));
            int m_dwTabNo = resBean.getNoticeHead().getTabNo();
            if (m_dwTabNo == 2 || m_dwTabNo == 5) {
                resBean.getNoticeHead().setLinkId(AppUtils.readLong(input));
                AppUtils.skipBytes(8, true, input, false);
            } else if (m_dwTabNo == 3 || m_dwTabNo == 6) {
                resBean.getNoticeHead().getRange().setFrom(AppUtils.readInt(input));
                resBean.getNoticeHead().getRange().setTo(AppUtils.readInt(input));
                AppUtils.skipBytes(8, true, input, false);
            } else {
                byte[] mZ0 = AppUtils.readBytes(input, 16);
                resBean.getNoticeHead().setExtraText(AppUtils.bytesToCString(mZ0));
            }
            resBean.getNoticeHead().setContentType(input.read());
            resBean.getNoticeHead().setPriority(input.read());
            resBean.getNoticeHead().setPopup(input.read());
            resBean.getNoticeHead().setSound(input.read());
            resBean.getNoticeHead().setVibrate(input.read());
            resBean.getNoticeHead().setKeepTop(input.read());
            AppUtils.skipBytes(7, true, input, false);
            byte[] m_ZkType = AppUtils.readBytes(input, 100);
            resBean.getNoticeBody().setTitle(AppUtils.bytesToCString(m_ZkType));
            resBean.getNoticeBody().setContentLength(AppUtils.readInt(input));
            if (resBean.getNoticeBody().getContentLength() < 0
                    || resBean.getNoticeBody().getContentLength() > head.getBodyLength()) {
                throw new IOException("invalid content length: " + resBean.getNoticeBody().getContentLength());
            }
            if (resBean.getNoticeHead().getContentType() == 11) {
                // content is a list of labelled fields, ended by 0xFF
                byte[] mZX1 = AppUtils.readBytes(input, resBean.getNoticeBody().getContentLength());
                DataInputStream mm = new DataInputStream(
                        new ByteArrayInputStream(mZX1));
                try {
                    while (true) {
                        byte mLableId = (byte) mm.read();
                        if (mLableId == (byte) 0xFF) {
                            break;
                        }
                        int len = AppUtils.readInt(mm);
                        if (resBean.getNoticeBody().getContentLength() > len) {
                            readNoticeField(mLableId, mm, resBean, len);
                        } else {
                            AppLogger.logEvent("Exception", "Other", "重要新闻推送读取内容长度异常 = " + len + ",内容长度：" + resBean.getNoticeBody().getContentLength() + ",iOptID："
                                            + resBean.getNoticeHead().getOptId() + ",nID:"
                                            + resBean.getNoticeHead().getNoticeId());
                            break;
                        }
                    }
                } catch (EOFException e) {
                } finally {
                    mm.close();
                }
            } else {
                byte[] mZX1 = AppUtils.readBytes(input, resBean.getNoticeBody().getContentLength());
                resBean.getNoticeBody().setContent(AppUtils.bytesToCString(mZX1));
            }

            int len = head.getBodyLength() + 8;
            AppLogger.addFlow("NOTICEUPDATE", len);
            dispatch(resBean);
        } catch (Exception e) {
        }
    }

    private void handleExtendContracts(FrameHead head, SubFrameHead sub,
            DataInputStream input) throws IOException {
        try {
            ExtendContractResBeanBox resbean = new ExtendContractResBeanBox();
            resbean.setFrameHead(head);
            resbean.setSubFrameHead(sub);
            if (input != null) {
                int readLength = head.getBodyLength() - 8;
                for (int i = 0; i < readLength / 64; i++) {
                    ExtendContractBean extend = new ExtendContractBean();
                    extend.setMarketId(input.read());
                    int lowByte = input.read();
                    int highByte = input.read();

                    extend.setContractNo((highByte << 8) + lowByte);

                    byte[] _ID = new byte[48];
                    input.readFully(_ID);
                    extend.setContractCode(AppUtils.bytesToCString(_ID));
                    try {
                        AppUtils.skipBytes(13, true, input, false);
                    } catch (ReadBytesTool.IllegalReadUselessLengthException e) {
                    }
                    resbean.getList().add(extend);
                }
            }
            int len = head.getBodyLength() + 8;
            AppLogger.addFlow("C2", len);
            deliverResponse(resbean);
        } catch (IOException e) {
            throw e;
        }

    }

    private void handleTLineTicks(FrameHead head) throws IOException {
        try {
            TLineTickResBeanBox box = new TLineTickResBeanBox();
            box.setFrameHead(head);
            box.setMarketId(input.read());
            box.setContractId(AppUtils.readInt(input));
            for (int i = 0; i < head.getBodyLength() / 20; i++) {
                TLineTickBean bean = new TLineTickBean();
                bean.setTime(AppUtils.readInt(input));
                bean.setPrice(AppUtils.readFloat(input));
                bean.setVolume(AppUtils.readFloat(input));
                bean.setAmount(AppUtils.readFloat(input));
                bean.setOpenInterest(AppUtils.readFloat(input));
                box.getTickList().add(bean);
            }
            int len = head.getBodyLength() + 8;
            AppLogger.addFlow("TT1", len);
            dispatch(box);
        } catch (IOException e) {
            throw e;
        }
    }

    private GetFileResTBean handleGetFile(FrameHead head) throws IOException {
        GetFileResTBean bean = new GetFileResTBean();
        bean.setFrameHead(head);
        try {
            bean.setRequestCode(AppUtils.bytesToString(AppUtils.readBytes(input, 17)));
            bean.setFileType(AppUtils.bytesToString(AppUtils.readBytes(input, 2)));
            bean.setFileName(AppUtils.bytesToString(AppUtils.readBytes(input, 65)));
            bean.setCompressed(AppUtils.readValue(input));
            bean.setFileLength(AppUtils.readInt(input));
            bean.setChecksum(AppUtils.bytesToString(AppUtils.readBytes(input, 32)));
            bean.setVersion(AppUtils.bytesToString(AppUtils.readBytes(input, 32)));
            bean.setTotalFrames(AppUtils.readInt(input));
            bean.setFrameIndex(AppUtils.readInt(input));
            bean.setSavePath(AppUtils.bytesToString(AppUtils.readBytes(input, 61)));
            bean.setDataLength(AppUtils.readInt(input));
            if (head.getFrameFlag() == 128) {
                bean.setFrameFlag(128);
                if (!bean.isCached()) {
                    byte[] data = new byte[1024];
                    input.readFully(data, 0, data.length);
                    bean.setData(data);
                } else {
                    byte[] data = new byte[1024];
                    input.readFully(data, 0, data.length);
                }
            } else if (head.getFrameFlag() == 0) {
                bean.setFrameFlag(0);
                byte[] data = new byte[1024];
                input.readFully(data, 0, data.length);
                if (bean.getTotalFrames() > 0) {
                    lastSequence = bean.getTotalFrames();
                }
                if (bean.getFrameIndex() == lastSequence) {
                    // last frame: keep the data up to the first zero byte
                    lastSequence = -1;
                    int nLen = data.length;
                    for (int i = 0; i < nLen; i++) {
                        if (data[i] == 0) {
                            nLen = i;
                            break;
                        }
                    }
                    if (nLen == 0) {
                        nLen = 1;
                    }
                    byte[] temp = new byte[nLen];
                    System.arraycopy(data, 0, temp, 0, nLen);
                    bean.setData(temp);
                } else {
                    int nLen = data.length - 1;
                    if (data[nLen] == 0) {
                        byte[] temp = new byte[nLen];
                        System.arraycopy(data, 0, temp, 0, nLen);
                        bean.setData(temp);
                    } else {
                        bean.setData(data);
                    }
                }
            }
            bean.setEndCode(AppUtils.bytesToString(AppUtils.readBytes(input, 17)));
        } catch (IOException e) {
            throw e;
        }
        int len = head.getBodyLength() + 8;
        AppLogger.addFlow("FQ1", len);
        dispatch(bean);
        return bean;
    }

    private void handleMobileNewsSubscription(FrameHead head, SubFrameHead sub, DataInputStream input, boolean important) {
        try {
            MobileNewsSubscriptionResBeanBox bean = new MobileNewsSubscriptionResBeanBox();
            bean.setFrameHead(head);
            bean.setSubFrameHead(sub);
            bean.setCaptionCount(AppUtils.readInt(input));
            for (int i = 0; i < bean.getCaptionCount(); i++) {
                MobileNewsCaptionBeanJson caption = readNewsCaption(input,
                        important);
                if (caption != null) {
                    bean.getCaptionList().add(caption);
                }
            }
            StringBuffer sb = new StringBuffer();
            sb.append("****订阅新闻应答帧*******\n当前帧新闻标题个数:" + bean.getCaptionCount() + "   帧长度："
                    + head.getBodyLength() + "  流水号:" + sub.getSerialNo() + "   总帧数:" + sub.getFrameCount()
                    + "   帧索引号：" + sub.getFrameIndex());
            Iterator<MobileNewsCaptionBeanJson> iterator = bean.getCaptionList().iterator();
            while (iterator.hasNext()) {
                MobileNewsCaptionBeanJson save = iterator.next();
                sb.append("\n" + save.toString());
            }

            AppLogger.log("Quote", sb.toString());

            int len = head.getBodyLength() + 8;
            AppLogger.addFlow("N1", len);
            deliverResponse(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMarketStatus(FrameHead head) {
        try {
            MarketStatusResBean statusRes = new MarketStatusResBean();
            statusRes.setFrameHead(head);
            int mktCount = AppUtils.readShort(input);
            statusRes.setMarketCount(mktCount);
            for (int i = 0; i < mktCount; i++) {
                StatusBean statusBean = new StatusBean();
                statusBean.setMarketId(AppUtils.readInt(input));
                statusBean.setMarketName(AppUtils.bytesToString(AppUtils.readBytes(input, 31)));
                statusBean.setTradeDate(AppUtils.readInt(input));
                statusBean.setStatusText(AppUtils.bytesToString(AppUtils.readBytes(input, 9)));
                statusBean.setUpdateTime(AppUtils.readInt(input));
                statusBean.setStatus(input.read());
                statusBean.setSession(input.read());
                AppUtils.readBytes(input, 10);
                statusRes.getStatusList().add(statusBean);
            }
            int len = head.getBodyLength() + 8;
            AppLogger.addFlow("MST1", len);
            dispatch(statusRes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void handleMarketStatusReply(FrameHead head) {
        MarketStatusResBean statusRes = new MarketStatusResBean();
        statusRes.setFrameHead(head);

        try {
            int mktStatus = AppUtils.readShort(input);
            statusRes.setMarketStatus(mktStatus);
            int mktCount = 0;
            // Z0长度不等于2
            if (head.getBodyLength() != 2) {
                mktCount = AppUtils.readShort(input);
                statusRes.setMarketCount(mktCount);

                for (int i = 0; i < mktCount; i++) {
                    StatusBean statusBean = new StatusBean();
                    statusBean.setMarketId(AppUtils.readInt(input));
                    statusBean.setMarketName(AppUtils.bytesToString(AppUtils.readBytes(input, 31)));
                    statusBean.setTradeDate(AppUtils.readInt(input));
                    statusBean.setStatusText(AppUtils.bytesToString(AppUtils.readBytes(input, 9)));
                    statusBean.setUpdateTime(AppUtils.readInt(input));
                    statusBean.setStatus(input.read());
                    statusBean.setSession(input.read());
                    AppUtils.readBytes(input, 10);
                    statusRes.getStatusList().add(statusBean);
                }
                Bundle extras = null;
                Message msg;
                extras = new Bundle();
                extras.putInt("messageType", 4);
                msg = handler.obtainMessage();
                msg.setData(extras);
                handler.sendMessage(msg);
            }
            int len = head.getBodyLength() + 8;
            AppLogger.addFlow("MSTRET", len);
            dispatch(statusRes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
