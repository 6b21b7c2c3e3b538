/*
 * Client link to the config center, held as a singleton. It opens a TCP socket to the back server
 * and runs a reader loop (run) on its own thread. Requests are queued and written by SendThread,
 * and HeartbeatThread keeps the link alive once a successful login reply arrives. readFrame scans
 * the byte stream for the two-byte magic value, reads the rest of the header, and passes parsed
 * login and bulk replies to the owning ConfigCenterHandler, joining multi-part bulk replies first.
 * stop() ends the threads, closes the socket and clears the singleton, so the next getInstance
 * connects again.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.os.Bundle;
import android.os.Message;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.market.option.MarketPacketEncoder;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.bamboo.protobuf.ConfigCenter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class ConfigCenterSocket implements Runnable {
    private Socket socket = null;
    private DataOutputStream output = null;
    private DataInputStream input = null;
    private HeartbeatThread heartbeatThread = null;

    /**
     * Cleared by stop() or at end of stream; this ends the reader loop.
     */
    private boolean running = true;
    /**
     * Written by the reader thread on each heartbeat reply and cleared by the heartbeat thread
     * before each send.
     */
    private boolean heartbeatReceived = false;
    /**
     * Holds the second byte of the last unmatched pair, carried into the next readFrame so the
     * magic search slides one byte at a time; -1 means no byte is carried.
     */
    byte lastByte = -1;
    /**
     * False while the reader is resynchronizing on a carried byte; invalid data is reported only
     * in that state.
     */
    boolean frameStart = true;
    /**
     * Limits the invalid-data log line to once per socket instance.
     */
    boolean invalidDataWarned = false;

    private SendThread sendThread = null;

    private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();

    private ConfigCenterHandler connection = null;

    private static ConfigCenterSocket instance;


    // 分包信息
    private Map<String, byte[]> bulkParts = new HashMap<String, byte[]>();
    /**
     * Partial bulk replies are keyed by frame sequence number. bulkParts holds the bytes joined so
     * far, and bulkPartIndex holds the last part index appended.
     */
    private Map<String, Integer> bulkPartIndex = new HashMap<String, Integer>();

    /* 心跳参数配置 */
    private int heartbeatInterval = 5000; // 心跳间隔（毫秒）
    /**
     * With a 5000 ms interval, 5 consecutive misses means about 25 s without a heartbeat reply
     * before stop() runs.
     */
    private int maxMissedHeartbeats = 5; // 最大允许连续未响应心跳次数
    private int heartbeatLogInterval = 5; // 心跳输出log的间隔（每5次输出一次）
    /**
     * Heartbeat send and receive log lines are each throttled to one per 15 s, tracked by the two
     * timestamps below.
     */
    private int logIntervalMillis = 15000; // 每15s输出一次log
    private long lastSendLogTime = 0;
    private long lastRecvLogTime = 0;

    @Override
    public void run() {
        while (running) {
            try {
                // The 5 s read timeout makes readFrame return regularly so the loop can notice
                // running turning false; the timeouts themselves are ignored.
                socket.setSoTimeout(5000);
                readFrame();
            } catch (SocketTimeoutException e) {

            } catch (SocketException e) {
                // A SocketException ends the connection; other IOExceptions are logged and reading
                // continues.
                stop();
                if ("Socket closed".equals(e.getMessage())) {
                    AppLogger.logException("ConfigCenterSocket主动关闭，忽略此抛出异常", e, true);
                } else {
                    AppLogger.logException("ConfigCenterSocket.run() Error!", e, true);
                }
            } catch (IOException e) {
                AppLogger.logException("ConfigCenterSocket.run() Error!", e, true);
            } catch (LogicException e) {
                stop();
            }
        }
        // closeSocket returns at once if stop() already cleared the socket.
        if (!running) {
            try {
                closeSocket();
            } catch (IOException e) {

            }
        }
    }

    private ConfigCenterSocket(ConfigCenterHandler connection) throws Exception {
        this.connection = connection;
        try {
            socket = new Socket();
            // Uses a 34816-byte receive buffer, matched by the input stream buffer, and waits up
            // to 11000 ms to connect.
            socket.setReceiveBufferSize(34816);
            socket.connect(new InetSocketAddress(AppConstants.backServerIp, AppConstants.backServerPort), 11000);
            output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 34816));

            // Created here but started only when a login reply succeeds.
            heartbeatThread = new HeartbeatThread();
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * The class lock makes concurrent callers share one connection. When an instance already
     * exists, the connection argument is ignored.
     */
    public synchronized static ConfigCenterSocket getInstance(ConfigCenterHandler connection) throws Exception {
        try {
            if (instance == null) {
                instance = new ConfigCenterSocket(connection);
            }
        } catch (Exception e) {
            throw e;
        }
        return instance;
    }

    private void closeSocket() throws IOException {
        // The fields are nulled only when every close succeeds; an IOException is rethrown with
        // them still set.
        Socket mSocket = socket;
        if (mSocket == null) {
            return;
        }
        try {
            mSocket.close();
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
        }
        socket = null;
        output = null;
        input = null;
    }

    /**
     * 读取一个Socket帧 添加报文分包处理
     *
     * @throws IOException
     * @throws LogicException
     */
    private void readFrame() throws IOException, LogicException {
        try {
            byte[] x = new byte[2];
            // Builds a two-byte candidate from the carried byte plus one new byte, or from two new
            // bytes. Example: for a stream A,B,C with no magic in A,B, B is kept in lastByte and
            // the next call tests B,C.
            for (int i = 0; i < x.length; i++) {
                int readValue = 0;
                if (i == 0 && lastByte != -1) {
                    frameStart = false;
                    x[i] = lastByte;
                } else {
                    readValue = input.read();
                    x[i] = (byte) readValue;
                    lastByte = x[i];
                }
                // read() returns -1 when the server has closed the stream. A carried byte leaves
                // readValue at 0, so it cannot trigger this branch.
                if (readValue == -1) {
                    running = false;
                    AppLogger.enqueueLog("Exception", "Other", "读取到值为-1的字节数据，则表明socket已经被服务器断开");
                    throw new LogicException("Socket is closed by option server");
                }
            }
            InputStream inputStream = new ByteArrayInputStream(x);
            int firstByte = inputStream.read();
            int secondByte = inputStream.read();

            // The first byte is the low half, so bytes 0xF9, 0x5C give 0x5CF9 = 23801, the value
            // that starts a frame.
            int magic = ((secondByte << 8) + firstByte);

            if (magic == 23801) {
                // A match drops the carried byte, so the search after this frame starts on fresh
                // bytes.
                lastByte = -1;
                frameStart = true;
                ConfigCenterFrameHead frameHead = readFrameHead(magic);
                // 根据帧头的信息进行相关的返回信息
                int request_type = frameHead.getFrameType();
                // Only these three frame types are handled. The body of any other type is left in
                // the stream, and the next call scans those bytes for the magic.
                switch (request_type) {
                    case 20480: // 心跳
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastRecvLogTime >= logIntervalMillis) {
                            lastRecvLogTime = currentTime;
                            AppLogger.enqueueLog("Config", "Connect", "接收到配置中心心跳帧");
                        }
                        setHeartbeatReceived(true); // 心跳接收成功
                        break;
                    case 20481: // 登入返回
                        ConfigCenter.SyncLoginR loginR = ConfigCenter.SyncLoginR.parseFrom(readBytes(input, frameHead.getBodyLength()));
                        // Heartbeats start only when the reply flag is 0.
                        if (loginR.getReplyflag() == 0 && heartbeatThread != null) {
                            heartbeatThread.start(); // 开始心跳线程
                        }
                        dispatchResponse(loginR);
                        break;
                    case 20486: // 配置文件相关
                        // Replies split over several frames are joined before parsing; a
                        // single-frame reply is parsed directly from bodyLength bytes.
                        if (frameHead.getPartCount() > 1) {
                            reassembleBulkPart(frameHead);
                        } else {
                            ConfigCenter.SyncBulkReply bulkReply = ConfigCenter.SyncBulkReply.parseFrom(readBytes(input, frameHead.getBodyLength()));
                            dispatchResponse(bulkReply);
                        }
                        break;
                }
            } else if (!frameStart && !invalidDataWarned) {
                // 错误数据只记录一次
                invalidDataWarned = true;
                AppLogger.enqueueLog("Config", "Other", "配置中心ConfigCenterScoket接收到错误数据");
            }
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (LogicException e) {
            // Stops the socket here too, so running is already false when run() receives the
            // exception.
            stop();
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (NullPointerException e) {}
    }

    /**
     * 读取帧头中魔数之后的部分
     *
     * @return
     * @throws IOException
     */
    private ConfigCenterFrameHead readFrameHead(int magic_num) throws IOException {
        try {
            // The fields after the magic are read in this order: sequence number, part count,
            // frame type, part index, checksum, flags, body length, then a 14-byte payload name.
            ConfigCenterFrameHead frame_head = new ConfigCenterFrameHead();
            frame_head.setMagic(magic_num);       // 设置暗语
            frame_head.setSequenceNo(AppUtils.readUnsignedShort(input)); // 读取帧序号并设置
            frame_head.setPartCount(AppUtils.readUnsignedShort(input));
            frame_head.setFrameType(AppUtils.readUnsignedShort(input));
            frame_head.setPartIndex((int) AppUtils.readUnsignedInt(input));
            frame_head.setChecksum(AppUtils.readUnsignedShort(input));
            frame_head.setFlags(AppUtils.readUnsignedShort(input));
            frame_head.setBodyLength(AppUtils.readUnsignedShort(input));
            String ver_tempt  = AppUtils.bytesToString(AppUtils.readFixedBytes(input, 14)); // 版本号
            frame_head.setPayloadName(ver_tempt);
            return frame_head;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 读取字节数据
     *
     * @param in
     * @param length
     * @return
     * @throws IOException
     */
    public byte[] readBytes(InputStream in, int length) throws IOException {
        try {
            byte[] tempt = new byte[length];
            // readFully blocks until length bytes arrive or fails at end of stream. Any failure is
            // rethrown as an IOException with the cause's text appended.
            new DataInputStream(in).readFully(tempt);
            int byteRead = length; // 数据长度
            byte[] result = new byte[byteRead];
            for (int i = 0; i < byteRead; i++) {
                result[i] = tempt[i];
            }
            return result;
        } catch (Exception e) {
            throw new IOException(app.draw.util.common.AppUtils.appendExceptionString(e, app.draw.util.common.AppUtils.newStringBuilder("recvMsg() occur exception!")));
        }
    }

    private void reassembleBulkPart(ConfigCenterFrameHead header) throws IOException {
        int sequence = header.getSequenceNo();
        int count = header.getPartCount();
        int index = header.getPartIndex();
        // The body is consumed even when the part is discarded, so the stream stays aligned on the
        // next header.
        byte[] tempt = new byte[header.getBodyLength()];
        input.readFully(tempt);

        // Index 0 starts, or restarts, a reply for this sequence. A later part is kept only if it
        // directly follows the last stored index; a part that skips or repeats an index is
        // dropped. Example with 3 parts: index 0 is stored; index 1 is appended, count becomes 2,
        // and 1≠2 so it is stored; index 2 is appended, 2==2, so the joined bytes are parsed and
        // dispatched.
        if (index == 0) {
            bulkParts.put(sequence + "", tempt);
            bulkPartIndex.put(app.draw.util.common.AppUtils.concatStringInt("", sequence), 0);
        } else if (bulkPartIndex.containsKey(sequence + "") && bulkPartIndex.get(sequence + "") == index - 1) {
            byte[] cache = bulkParts.get(sequence + "");
            byte[] newCache = new byte[cache.length + tempt.length];
            System.arraycopy(cache, 0, newCache, 0, cache.length);
            System.arraycopy(tempt, 0, newCache, cache.length, tempt.length);
            count--;
            if (index == count) {
                ConfigCenter.SyncBulkReply bulkReply = ConfigCenter.SyncBulkReply.parseFrom(newCache);
                dispatchResponse(bulkReply);
                // Finished entries are removed, so a sequence number that comes round again after
                // the counter wraps starts clean.
                bulkParts.remove(sequence + "");
                bulkPartIndex.remove(sequence + "");
            } else {
                bulkParts.put(sequence + "", newCache);
                bulkPartIndex.put(app.draw.util.common.AppUtils.concatStringInt("", sequence), index);
            }
        }
    }

    /**
     * 停止socket
     */
    public void stop() {
        // Uses the same class lock as getInstance, so a new instance cannot be created partway
        // through teardown.
        synchronized (ConfigCenterSocket.class) {
            if (sendThread != null) {
                sendThread.stopSending();
                sendThread = null;
            }
            if (heartbeatThread != null) {
                heartbeatThread.stopHeartbeat();
            }
            running = false;
            try {
                closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the singleton lets the next getInstance open a new socket.
            instance = null;
        }
    }

    /**
     * 将登录或更新请求放入发送队列
     *
     * @param object 请求信息
     * @throws IOException
     */
    public synchronized void send(Serializable object) throws IOException {
        try {
            byte[] buffer = null;

            // 登陆
            if (object instanceof ConfigCenter.SyncLoginA) {
                buffer = ConfigCenterEncoder.encodeLogin((ConfigCenter.SyncLoginA) object);
            }
            // 请求更新
            else if (object instanceof ConfigCenter.SyncBulkApply) {
                buffer = ConfigCenterEncoder.encodeBulkApply((ConfigCenter.SyncBulkApply) object);
            }

            if (sendQueue == null) {
                sendQueue = new LinkedBlockingQueue<byte[]>();
            }
            // An object of neither request type leaves buffer null. LinkedBlockingQueue rejects
            // null with a NullPointerException, which the catch swallows, so nothing is queued.
            sendQueue.add(buffer);
            // A new sender starts when none exists or the previous one has stopped.
            if (sendThread == null || !sendThread.isRunning()) {
                sendThread = null;
                sendThread = new SendThread();
                sendThread.start();
            }
        } catch (NullPointerException e) {}
    }

    private class SendThread extends Thread {

        private boolean running = true;

        public void stopSending() {
            running = false;
            // interrupt wakes a blocked take(). InterruptedException clears the interrupt status,
            // so the loop exits because running is now false.
            interrupt(); // take()方法会抛出异常
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            while (running && !isInterrupted()) {
                try {
                    byte[] buffer = sendQueue.take();
                    // Buffers taken after the socket closed are discarded; write errors are only
                    // printed and the loop goes on.
                    if (output != null && running) {
                        output.write(buffer);
                        output.flush();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 回执返回
     *
     * @param response
     */
    private void dispatchResponse(Serializable response) {
        // The reply reaches the owning handler as a message with messageType 2 and the protobuf
        // object under "response".
        Bundle replyData = new Bundle();
        replyData.putSerializable("response", response);
        replyData.putInt("messageType", 2);
        Message replyMessage = connection.obtainMessage();
        replyMessage.setData(replyData);
        connection.sendMessage(replyMessage);
    }

    /**
     * 心跳操作
     *
     * @throws IOException
     */
    private synchronized void sendHeartbeat() throws IOException {
        try {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastSendLogTime >= logIntervalMillis) {
                lastSendLogTime = currentTime;
                AppLogger.enqueueLog("Config", "Other", "发送配置中心心跳请求帧");
            }
            // A heartbeat is a header-only frame with frame type 4096 and body length 0; its
            // sequence number comes from the same counter as requests.
            output.write(MarketPacketEncoder.encodeConfigCenterFrameHead(new ConfigCenterFrameHead(23801, 4096, 0, ConfigCenterEncoder.nextSequence())));
            output.flush();
        } catch (IOException e) {
            throw e;
        } catch (NullPointerException e) {}
    }

    /**
     * 心跳线程。
     */
    private class HeartbeatThread extends Thread {

        private boolean running = true;
        private int loopCount = 0;
        private int heartbeatReplies = 0;
        private int missedHeartbeats = 0;

        public void stopHeartbeat() {
            running = false;
            loopCount = 0;
            heartbeatReplies = 0;
            missedHeartbeats = 0;
            interrupt();
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // 重置心跳标志
                    setHeartbeatReceived(false);

                    synchronized (new byte[0]) {
                        // The thread returns, ending heartbeats, once closeSocket has cleared the
                        // output stream.
                        if (output == null)
                            return;
                        // 发送心跳帧
                        sendHeartbeat();
                    }

                    // 按照指定的间隔发送心跳
                    Thread.sleep(heartbeatInterval);

                    // Only a reply read during the sleep counts, because the flag was cleared just
                    // before sending. A single reply resets the miss count to 0.
                    loopCount++;
                    // 判断是否收到服务器返回的心跳帧
                    if (!heartbeatReceived) {
                        missedHeartbeats++;
                    } else {
                        missedHeartbeats = 0;
                    }
                    if (missedHeartbeats >= maxMissedHeartbeats && running) {
                        AppLogger.enqueueLog("Config", "Connect", "连续" + maxMissedHeartbeats + "次未接收到心跳应答，断开ConfigCenterSocket连接");
                        // stop() also ends this thread, by clearing running and interrupting the
                        // sleep.
                        ConfigCenterSocket.this.stop();
                        missedHeartbeats = 0;
                        continue;
                    }

                    // Every 5 loops the reply count is logged and both counters reset.
                    if (loopCount >= heartbeatLogInterval && running) {
                        AppLogger.enqueueLog("Config", "Connect", "ConfigCenterSocket:" + heartbeatLogInterval + "次心跳请求接收到心跳应答个数:" + heartbeatReplies);
                        loopCount = 0;
                        heartbeatReplies = 0;
                    }
                } catch (Exception e) {}

            }
        }

        HeartbeatThread() {
        }
    }

    /**
     * 设置心跳帧接收标记
     *
     * @param received
     */
    public void setHeartbeatReceived(boolean received) {
        // Called from the reader thread. Each true call also raises the heartbeat thread's reply
        // count used in the periodic log.
        heartbeatReceived = received;
        if (heartbeatReceived && heartbeatThread != null) {
            heartbeatThread.heartbeatReplies++;
        }
    }
}
