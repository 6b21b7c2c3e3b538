package app.market.option;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.advanced.common.utils.ReadBytesTool;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.response.ContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameDispatcher implements Runnable {
    private static FrameDispatcher instance;
    private static String TAG = "p";
    private static boolean enabled;
    public static long timestamp;
    public static int protocolVersion = 2;
    private static int status = -1;
    private ArrayList<Parcelable> pendingParcels = null;
    private boolean active = true;
    private Socket socket = null;
    private DataOutputStream outputStream = null;
    private ResponseHandler handler = null;
    private boolean batching = false;
    private long batchStartTime = 0L;
    private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();
    boolean dispatching = false;

    private void readContractResponse(FrameHead frameHead, SubFrameHead subHead, DataInputStream dis, boolean isGZIP) throws IOException {
        try {
            // 先创建匹配的对象
            ContractResBeanBox response = new ContractResBeanBox();
            response.setFrameHead(frameHead);
            response.setSubFrameHead(subHead);
            // 22 bytes = 1 market + 2 id + 9 code + 9 name + 1 category; with flag 6 the extended
            // int, float, flag byte and one skipped byte must fill the other 10 bytes, or every
            // later record is misread.
            int contractLen = 22;//合约单位长度默认22
            if (subHead.getControlFlag() == (byte) 6) {
                contractLen = 32;//打开扩展字段后合约长度32
            }
            // The first 8 bytes counted by the frame length are not contract records, and integer
            // division drops any partial record; e.g. length 228 with 22-byte records gives (228 -
            // 8) / 22 = 10 contracts.
            int count = (frameHead.getSequence() - 8) / contractLen;
            for (int codeCount = 0; codeCount < count; codeCount++) {
                ContractBean contract = new ContractBean();
                contract.setMarketNo(dis.read());
                // Little-endian 16-bit id: bytes 0x34 then 0x12 give 0x1234 = 4660.
                int objCode = dis.read() + (dis.read() << 8); // 低字节在前
                contract.setContractId(objCode);
                byte[] readbytes = new byte[9];
                dis.readFully(readbytes);
                String contractCode = AppUtils.decodeString(readbytes);
                contract.setContractCode(contractCode);
                readbytes = new byte[9];
                dis.readFully(readbytes);
                String contractName = AppUtils.decodeString(readbytes);
                contract.setContractName(contractName);
                contract.setCategory(dis.read());
                if (subHead.getControlFlag() == (byte) 6) {
                    contract.setExtendedCode(AppUtils.readStreamInt(dis));
                    contract.setExtendedValue(AppUtils.readStreamFloat(dis));
                    byte by = (byte) dis.read();
                    contract.setExtendedFlag((by & 1) == 1 ? true : false);
                    try {// 跳过扩展字段中剩余的字节
                        AppUtils.skipField(1, true, dis, !isGZIP);
                    } catch (ReadBytesTool.IllegalReadUselessLengthException e) {
                        // 忽略
                    }
                }
                response.getContracts().add(contract);
            }
            AppLogger.logFatal("C1", frameHead.getSequence() + 8);
            handleMultiFrame(response);
        } catch (IOException e) {
            // Rethrown unchanged; since handleMultiFrame comes after the loop, a frame that fails
            // midway is never dispatched.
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
        try {
            MobileHistoryNewsResBeanBox response = new MobileHistoryNewsResBeanBox();
            response.setFrameHead(frameHead);
            response.setSubFrameHead(subHead);
            response.setCount(AppUtils.readStreamInt(dis));
            int countCaptions = response.getCount();
            for (int captionCount = 0; captionCount < countCaptions; captionCount++) {
                MobileNewsCaptionBeanJson newsCaption = readNewsCaption(dis, isGZIP);
                // A failed caption ends the loop, yet the response is still dispatched with fewer
                // captions, while getCount() keeps the announced number.
                if (newsCaption == null) {
                    break;
                }
                response.getCaptions().add(newsCaption);
            }
            StringBuffer sbBuffer=new StringBuffer("****"+statisticsName+"*******\n");
            // Logs the announced caption count, not the number actually parsed.
            sbBuffer.append("当前帧新闻标题个数:"+countCaptions+"   帧长度："+frameHead.getSequence()+"  流水号:"+subHead.getSerialNo()+"   总帧数:"+subHead.getTotalFrames()+"   帧索引号："+subHead.getFrameIndex());
            Iterator<MobileNewsCaptionBeanJson> iterator=response.getCaptions().iterator();
            while(iterator.hasNext()){
                sbBuffer.append("\n"+iterator.next().toString());
            }
            AppLogger.logFrame("Quote",sbBuffer.toString());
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
        try {
            MobileNewsCaptionBeanJson newsCaptionBean = new MobileNewsCaptionBeanJson();
            int atrNum = dis.readUnsignedByte();
            for (int atrCount = 0; atrCount < atrNum; atrCount++) {
                int flag = dis.read();
                int lo = dis.readUnsignedByte();
                int hi = dis.readUnsignedByte();
                // Little-endian unsigned length, 0 to 65535; e.g. lo 0x10, hi 0x01 gives 272.
                int atrLen = lo + (hi << 8);
                switch (flag) {
                    case 0: {
                        byte[] stringData = new byte[atrLen];
                        dis.readFully(stringData);
                        newsCaptionBean.setTitle(AppUtils.decodeString(stringData));
                        break;
                    }
                    case 1: {
                        // Flags 1, 7 and 8 read an int and ignore atrLen.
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
                        // Only whole 16-byte entries are read; e.g. atrLen 48 gives 3 class codes.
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
                        int keywordsNum = atrLen / 20;//关键字占20个字节
                        // Keywords are wrapped in '|' on both sides, e.g. two keywords give
                        // "|a|b|"; an atrLen from 1 to 19 yields just "|".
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
                        // An empty importance attribute defaults to "0", unlike the "" used for
                        // flags 3, 4 and 5.
                        newsCaptionBean.setImportant("0");
                        break;
                    }
                    // Unknown attribute flags are skipped by their length so the next attribute
                    // still starts at the right byte.
                    default: {
                        if (atrLen > 0) {
                            AppUtils.skipField(atrLen, false, dis, isGZIP);
                        }
                        break;
                    }

                }
            }
            return newsCaptionBean;
        } catch (IOException e) {
        } catch (ReadBytesTool.IllegalReadUselessLengthException e) {
        }
        // Reached on a read error or an illegal skip length; the caller stops reading captions on
        // null.
        return null;
    }

    /**
     * 处理完整的协议Box，按需合并后发送给UI线程。
     *
     * @param response 已经处理好的协议Box。
     */
    private void dispatchBox(DynamicResBeanBox response) {
        // Cleared on both return paths; an exception thrown in between leaves it set.
        dispatching = true;
        if (pendingParcels == null) {
            pendingParcels = new ArrayList<Parcelable>();
        }
        // 类型为1时直接发送，其余类型进入批处理
        if (!(response.getRequestType() == 14 && response.getSubType() != 6 && response.getCommandCode() != 33955 || response.getRequestType() != 1)) {
            pendingParcels.add(response);
            int mType = response.getFrameHead().getType();
            sendParcelList(pendingParcels, mType);
            pendingParcels = null;
            dispatching = false;
            return;
        }
        pendingParcels.add(response);

        // 将数据发给UI线程里面去
        long time = System.currentTimeMillis();
        // This overdue check runs before the !batching test so that whatever handleResult changes
        // is seen in this same call.
        if (batching) {
            if (time - batchStartTime >= 500) {
                // 进入批处理环节五百毫秒，则补发。
                handleResult("too long");
            }
        }
        // While batching stays set, the box just stays in pendingParcels and goes out with a later
        // send.
        if (!batching) {
            int mType = response.getFrameHead().getType();
            requestStop(FrameDispatcher.TAG);
            sendParcelList(pendingParcels, mType);
            batchStartTime = time;
            // A fresh list is started for the next box, so a list already handed to the handler is
            // never appended to.
            pendingParcels = null;
        }
        dispatching = false;
    }

    private void sendSerializable(Serializable obj) {
        Bundle data = new Bundle();
        data.putSerializable("response", obj);
        // Type 2 carries one Serializable; sendParcelList uses type 3 and adds frameType, so the
        // receiver must branch on messageType.
        data.putInt("messageType", 2);
        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private void sendParcelList(ArrayList<Parcelable> al, int mType) {
        Bundle data = new Bundle();
        data.putParcelableArrayList("response", al);
        data.putInt("messageType", 3);
        data.putInt("frameType", mType);

        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 异步发送线程：从发送队列中取出数据写入输出流。
     * 调用WriterThread.shutdown()后线程结束。
     */
    private class WriterThread extends Thread {

        private boolean running;

        WriterThread() {
            running = true;
        }

        @Override
        public void run() {
            while (running && !isInterrupted()) {
                try {
                    // Blocks until data is queued; data taken while outputStream is null is
                    // dropped.
                    byte[] sendBuff = sendQueue.take();
                    if (outputStream != null && running) {
                        outputStream.write(sendBuff);
                        outputStream.flush();

                    }
                } catch (InterruptedException e1) {
                    // Catching the interrupt clears the interrupt flag, so the loop ends only once
                    // running is false.
                    e1.printStackTrace();
                } catch (IOException e) {
                    // A failed write is only printed and the loop goes on with the next queued
                    // buffer.
                    e.printStackTrace();
                }
            }
        }

        public void shutdown() {
            running = false;
            // The interrupt wakes a thread blocked in take(), which would otherwise wait for the
            // next queued buffer.
            interrupt();
        }

        public boolean isRunning() {
            return running;
        }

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
         * For the first 30 beats (60 s at a 2 s interval) misses are not counted and the status is
         * reported as normal.
         */
        private int heartbeatCountdown = 30;// 开始阶段不计未应答的心跳数

        HeartbeatThread() {
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Cleared before each beat so that the check after the sleep reflects only a
                    // reply received during this interval.
                    setEnabled(false);
                    synchronized (new byte[0]) {
                        if (outputStream == null) {
                            // With no output stream the thread ends rather than waiting.
                            return;
                        }
                        sendHeartbeat();//发送心跳包
                    }
                    // With protocolVersion 2 the interval is 2000 ms.
                    sleep(FrameDispatcher.protocolVersion * 1000);//心跳包发送间隔时间（秒）
                    ++beatCount;
                    {
                        if (heartbeatCountdown > 0)
                            heartbeatCountdown--;
                        if (enabled || heartbeatCountdown > 0)
                            missedCount = 0;
                        else
                            missedCount++;
                        //连续11次未接收到心跳应答，断开连接
                        if (missedCount >= 11 && running) {
                            AppLogger.logEvent("Quote", "Connect", "连续11次未接收到心跳应答，断开OptionSocket连接");
                            OptionManager.setConnected(false);
                            sendSerializable(new LogicException("Heart isn't received from option server"));
                            FrameDispatcher.this.stop();
                            missedCount = 0;
                            // The miss count is reset so a fresh run of 11 misses is needed before
                            // stopping again.
                            continue;
                        }
                    }
                    if (beatCount >= 10 && running) {
                        String sb = "[后台]";
                        if (QuoteConnectionMonitor.bgStatsEnabled) {
                            sb = "[前台]";
                        }
                        AppLogger.logEvent("Quote", "Connect", "OptionSocket:10次心跳请求接收到心跳应答个数" + sb + "：" + heartbeatResponseCount);
                        // More than 6 replies out of 10 reports status 1, otherwise 2; during the
                        // countdown it is always 1.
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
                        beatCount = 0;
                        heartbeatResponseCount = 0;
                    }
                } catch (InterruptedException e) {
                } catch (IOException e) {
                }
            }
        }

        public void resetCounters() {
            // Clearing running lets the loop finish once the current sleep ends.
            running = false;
            beatCount = 0;
            heartbeatResponseCount = 0;
            missedCount = 0;
        }
    }


}
