/*
 * Queries an NTP server over UDP and keeps an estimate of the server's current time in
 * milliseconds since the Unix epoch. syncWithServer stamps the request with writeTimestamp, parses
 * the reply through readTimestamp and readUnsignedInt, and stores the estimate that
 * getOffsetMillis returns.
 */
package com.dorrazo.bamboo.common.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {

    private long offsetMillis;

   	private long readTimestamp(byte[] buffer, int offset) {
		long seconds = readUnsignedInt(buffer, offset);
		long fraction = readUnsignedInt(buffer, offset + 4);
		// NTP counts seconds from 1900, so subtracting 2208988800 moves to the Unix epoch; the
		// 32-bit fraction scales to milliseconds, e.g. 0x80000000 gives 500.
		return ((seconds - 2208988800L) * 1000L) + ((fraction * 1000L) / 0x100000000L) ;
	}

	public boolean syncWithServer(String host, int timeoutMillis) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeoutMillis);
			// 发送包
			InetAddress address = InetAddress.getByName(host);
			byte[] buf = new byte[48];
			DatagramPacket packet = new DatagramPacket(buf, buf.length,
					address, 123);
			// 0x1B marks version 3 client mode in the first header byte; the reply later
			// overwrites this same buffer.
			buf[0] = 0x1B;
			// 记录发送时间
			long sendTime = System.currentTimeMillis();
			long startTicks = SystemClock.elapsedRealtime();
			writeTimestamp(buf, 40, sendTime);
			socket.send(packet);
			// 接收服务器信息
			packet = new DatagramPacket(buf, buf.length);
			socket.receive(packet);
			// Record the time
			long newClientTick = SystemClock.elapsedRealtime();
			long responseTicks = newClientTick - startTicks;
			// Monotonic elapsed ticks are added to the wall-clock send time, so a clock change
			// during the round trip does not skew the receive time.
			long responseTime = sendTime + responseTicks;

			long originateTime = readTimestamp(buf, 24);
			long fromServerRecvTime = readTimestamp(buf, 32);
			long fromServerSendTime = readTimestamp(buf, 40);
			// Half of (server receive minus originate) plus (server transmit minus local receive)
			// is the clock offset; adding it to responseTime gives the server's time at reception.
			long delta = ((fromServerRecvTime - originateTime)
					+ (fromServerSendTime - responseTime))
					/ 2;
            offsetMillis = responseTime + delta;
		} catch (Exception e) {
			// Any failure, including a receive timeout, returns false and keeps the previous
			// value, which is 0 before any success.
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		return true;
	}

	public long getOffsetMillis() {
		return offsetMillis;
	}

	private long readUnsignedInt(byte[] bytes, int offset) {
		int b1 = bytes[offset];
		int b2 = bytes[offset + 1];
		int b3 = bytes[offset + 2];
		int b4 = bytes[offset + 3];

		// Each signed byte is mapped to 0..255, e.g. -1 becomes 255, and the four are combined
		// big-endian.
		return ((long) (((b1 & 0x80) == 0x80) ? (b1 & 0x7f) + 0x80 : b1) << 24)
				+ ((long) (((b2 & 0x80) == 0x80) ? (b2 & 0x7f) + 0x80 : b2) << 16)
				+ ((long) (((b3 & 0x80) == 0x80) ? (b3 & 0x7f) + 0x80 : b3) << 8)
				+ (((b4 & 0x80) == 0x80) ? (b4 & 0x7f) + 0x80 : b4);
	}

	private void writeTimestamp(byte[] buf, int offset, long time) {
		long seconds = time / 1000L;
		long milliseconds = time - seconds * 1000L;
		seconds += 2208988800L;
		// write seconds in big endian format
		buf[offset++] = (byte) (seconds >> 24);
		buf[offset++] = (byte) (seconds >> 16);
		buf[offset++] = (byte) (seconds >> 8);
		buf[offset++] = (byte) (seconds >> 0);

		// For time 1500, seconds is 1 and milliseconds 500, giving fraction 0x80000000.
		long fraction = milliseconds * 0x100000000L / 1000L;
		// write fraction in big endian format
		buf[offset++] = (byte) (fraction >> 24);
		buf[offset++] = (byte) (fraction >> 16);
		buf[offset++] = (byte) (fraction >> 8);
		// low order bits should be random data
		buf[offset++] = (byte) (Math.random() * 255.0);
	}
}
