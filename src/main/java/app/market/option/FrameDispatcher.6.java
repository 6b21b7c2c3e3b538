package app.market.option;
import android.os.Parcelable;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.cipher.FixMessageCodec;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.response.MobileADStatisResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsContentResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsTitlesResBean;
import com.dorrazo.advanced.communication.market.response.ServiceAddressResBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderForwardDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderHistoryResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPreviewListResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPushResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSingleCaseResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSubscribeListResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSubscribeResBean;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameDispatcher implements Runnable {
    private static String TAG = "p";
    public static int protocolVersion = 2;
    private static FrameDispatcher instance;

    public static long lastReceiveTime;
    private static int packageSequence = -1;

    private ArrayList<Parcelable> parcelables = null;
    private Socket socket = null;
    private DataInputStream input = null;

    private Map<String, byte[]> contentCache = new HashMap<>();
    private Map<String, Integer> contentFrameIndexMap = new HashMap<>();

    private Map<String, byte[]> fixContentCache = new HashMap<>();
    private Map<String, Integer> fixContentFrameIndexMap = new HashMap<>();

    private void handleNewsTitles(FrameHead frameHead, SubFrameHead subFrameHead, DataInputStream dis, boolean isNewVersion) {
        try {
            // 新闻标题多帧申请属性初始化
            MobileNewsTitlesResBean bean = new MobileNewsTitlesResBean();

            FrameHead framehead = frameHead;
            bean.setFrameHead(framehead);

            bean.setSubFrameHead(subFrameHead);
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
            handleMultiFrame(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按新闻ID申请内容帧
    private void handleNewsContent(FrameHead frameHead, SubFrameHead subFrameHead, DataInputStream dis, boolean isNewVersion) {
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

            if (framesCount > 1) {
                int bodyLength = frameHead.getSequence() - 8;
                if (bodyLength < 0) {
                    AppLogger.enqueueLog("Quote", "Other", "frame length invalid: " + frameHead.getSequence());
                    return;
                }
                compressedData = new byte[bodyLength];
                dis.readFully(compressedData);

                if (frameIndex == 0) {
                    contentCache.put("" + serialNo, compressedData);
                    contentFrameIndexMap.put("" + serialNo, 0);

                    return;
                } else if (contentFrameIndexMap.containsKey("" + serialNo) && contentFrameIndexMap.get("" + serialNo) == (frameIndex - 1)) {
                    byte[] previousBytes = contentCache.get("" + serialNo);
                    byte[] combined = new byte[previousBytes.length + compressedData.length];
                    System.arraycopy(previousBytes, 0, combined, 0, previousBytes.length);
                    System.arraycopy(compressedData, 0, combined, previousBytes.length, compressedData.length);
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
            if (dataInputStream != null) {
                dis = dataInputStream;
            }

            int itemCount = AppUtils.readShort(dis);
            for (int i = 0; i < itemCount; i++) {
                int fieldTag = dis.read();
                int low = dis.read();
                int high = dis.read();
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
        try {
            ServiceAddressResBean addressResBean = new ServiceAddressResBean();
            addressResBean.setFrameHead(frameHead);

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
        int serialNo = subFrameHead.getSerialNo();//流水号
        int framesCount = subFrameHead.getTotalFrames();//总帧数
        int frameIndex = subFrameHead.getFrameIndex();//帧索引号

        int bodyLength = frameHead.getSequence() - 8;
        if (bodyLength < 0) {
            AppLogger.enqueueLog("Quote", "Other", "frame length invalid: " + frameHead.getSequence());
            return;
        }
        byte[] fixMsgBytes = new byte[bodyLength];
        if (framesCount > 1) {
            try {
                dis.readFully(fixMsgBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (frameIndex == 0) {
                fixContentCache.put(serialNo + "", fixMsgBytes);
                fixContentFrameIndexMap.put("" + serialNo, 0);

                return;
            } else if (fixContentFrameIndexMap.containsKey(serialNo + "") && fixContentFrameIndexMap.get(serialNo + "") == (frameIndex - 1)) {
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
            resultBytes = fixMessageCodec.decodeMessage(0x0001, fixMsgBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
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

        String msgType = TradeUtils.extractField(fixMsg, "35");
        if ("21006".equals(msgType)) {
            FixFinancialCalenderPreviewListResBean previewListResBean = new FixFinancialCalenderPreviewListResBean();
            previewListResBean.parse(fixMsg);

            String listStyle = previewListResBean.getCalendarType();
            String listCount;
            if (listStyle != null && listStyle.equals("Y")) {
                listCount = previewListResBean.getCalendarCode();
            } else if (listStyle != null && listStyle.equals("N")) {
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
                previewMap.clear();
            } else if (previewListResBean.getCalendarTitle() == null || "".equals(previewListResBean.getCalendarTitle())) {
                if (previewI == 0) {
                    dispatch(previewListResBean);
                }
            } else {
                previewMap.put(Integer.valueOf(previewListResBean.getCalendarTitle()), previewListResBean);
                if (previewMap.size() == previewI) {
                    StringBuffer additional = new StringBuffer();
                    for (int index = 1; index <= previewI; index++) {
                        // 拼接日历的数据字段
                        FixFinancialCalenderPreviewListResBean previewResBean = this.previewMap.get(index);
                        String series = previewResBean.getCalendarData();
                        series = series.replaceAll("\r\n|\r|\n", "");
                        additional.append(series);
                    }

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
            fix.parse(fixMsg);

            dispatch(fix);
        } else if ("21108".equals(msgType)) {
            // 订阅列表，可能分多个包
            FixFinancialCalenderSubscribeListResBean fix = new FixFinancialCalenderSubscribeListResBean();
            fix.parse(fixMsg);

            if (fix.getCalendarCode() != null && !fix.getCalendarCode().equals("") && Integer.valueOf(fix.getCalendarCode()) > 0) {
                subscribeI = Integer.parseInt(fix.getCalendarCode());
                subscribeMap.clear();
            } else if (fix.getCalendarTitle() != null && !"".equals(fix.getCalendarTitle()) && subscribeI > 0) {
                subscribeMap.put(Integer.valueOf(fix.getCalendarTitle()), fix);
                if (subscribeMap.size() == subscribeI) {
                    StringBuilder stringBuffer = new StringBuilder();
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
                dispatch(fix);
            }
        } else if ("21114".equals(msgType)) {
            // 历史回看
            FixFinancialCalenderHistoryResBean fix = new FixFinancialCalenderHistoryResBean();
            fix.parse(fixMsg);
            if (fix.getCalendarCode() != null && !fix.getCalendarCode().equals("") && Integer.valueOf(fix.getCalendarCode()) > 0) {
                historyI = Integer.parseInt(fix.getCalendarCode());
                historyMap.clear();
            } else if (fix.getCalendarTitle() != null && !"".equals(fix.getCalendarTitle()) && historyI > 0) {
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
                dispatch(fix);
            }
        } else if ("21112".equals(msgType)) {
            // 财经日历推送应答
            FixFinancialCalenderPushResBean fixFinancialCalenderPushResBean = new FixFinancialCalenderPushResBean();
            fixFinancialCalenderPushResBean.parse(fixMsg);

            dispatch(fixFinancialCalenderPushResBean);
        } else if ("21004".equals(msgType)) {
            // 发出财经日历申请事件
            BundleRequest bundle = new BundleRequest(AppConstants.MOBILE_Q_CALENDER_REQ, 93);
            EventBus.getDefault().post(bundle);

        } else if ("21107".equals(msgType)) {
            // 订阅列表：网关转发失败
            try {
                FixFinancialCalenderSubscribeListResBean calenderSubscribeListResBean = new FixFinancialCalenderSubscribeListResBean();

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
            fixFinancialCalenderLoginResBean.parse(fixMsg);

            AppLogger.enqueueLog("Web", "Other", "收到财经日历登录应答：" + fixFinancialCalenderLoginResBean.toString());

        }else if ("21120".equals(msgType)) {
            // 转发数据，分包收齐后合并
            FixFinancialCalenderForwardDataResBean fix = new FixFinancialCalenderForwardDataResBean();
            fix.parse(fixMsg);
            if (fix.getCalendarCode() != null && !fix.getCalendarCode().equals("") && Integer.valueOf(fix.getCalendarCode()) > 0) {
                if(forwardI == 0){
                    forwardI = Integer.parseInt(fix.getCalendarCode());
                    forwardMap.clear();
                }
            }
            if (fix.getCalendarTitle() != null && !"".equals(fix.getCalendarTitle()) && forwardI > 0) {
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
                    forwardI = 0;
                }
            }
        }
    }

    private void handleMobileAdStatis(FrameHead frameHead, SubFrameHead subFrameHead) throws IOException {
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

}
