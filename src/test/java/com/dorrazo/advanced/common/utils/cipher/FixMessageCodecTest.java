package com.dorrazo.advanced.common.utils.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** 交易报文的模式0/1编码：头部（到56为止）明文，34到52之间的部分按模式变换，校验和按明文计算 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FixMessageCodecTest {

	private static String loginFrame() {
		FixLoginReqTBean login = new FixLoginReqTBean();
		login.getHead().setSenderCompId("8001|1");
		login.getHead().setTargetCompId("0001");
		login.getTailer().updateSendingTime();
		login.setAccountId("8001");
		return login.encode(1);
	}

	@Test
	public void modeOneTransformsOnlyTheBodyAndDecodesBack() throws Exception {
		String frame = loginFrame();
		FixMessageCodec codec = new FixMessageCodec();
		byte[] plain = codec.encodeMessage(0, frame);
		byte[] wire = codec.encodeMessage(1, frame);
		int head = frame.indexOf("\u000156=0001\u0001") + 9;
		int tail = frame.indexOf("\u000110=");
		assertArrayEquals(Arrays.copyOf(plain, head), Arrays.copyOf(wire, head));
		assertArrayEquals(Arrays.copyOfRange(plain, tail, plain.length), Arrays.copyOfRange(wire, tail, wire.length));
		assertFalse(Arrays.equals(plain, wire));
		byte[] decoded = codec.decodeMessage(1, wire);
		assertArrayEquals(plain, decoded);
		assertEquals(1, FixMessage.validate(new String(decoded, "GBK"), decoded));
	}

	@Test
	public void validateRejectsAChangedByteAndAWrongLength() throws Exception {
		FixMessageCodec codec = new FixMessageCodec();
		String frame = new String(codec.encodeMessage(0, loginFrame()), "GBK");
		String changed = frame.replace("10001=8001", "10001=8002");
		assertEquals(-1, FixMessage.validate(changed, changed.getBytes("GBK")));
		// 校验和重算过，但9=里的长度不对
		byte[] longer = codec.encodeMessage(0, frame.replace("10001=8001", "10001=80011"));
		assertEquals(-2, FixMessage.validate(new String(longer, "GBK"), longer));
	}
}
