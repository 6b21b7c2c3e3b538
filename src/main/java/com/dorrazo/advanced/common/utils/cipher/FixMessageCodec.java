/*
 * Transforms one region of a FIX-style message whose tag=value fields end in SOH (0x01), and
 * copies every other byte unchanged into a new array of the same length. Both methods find the
 * body-length tag 9, then the 10= trailer after that length, then the field 56. The region runs
 * from the end of field 56 to the SOH just before 10=. encodeMessage first writes a modulo-256
 * checksum into the trailer. In both methods, mode 3 runs the region through SymmetricCipher with
 * the static key, mode 1 runs it through this instance's SboxCipher, and any other mode leaves it
 * as is.
 */
package com.dorrazo.advanced.common.utils.cipher;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.cipher.symmetric.ByteUtils;
import com.dorrazo.advanced.common.utils.cipher.symmetric.impl.SymmetricCipher;
import com.dorrazo.advanced.common.utils.cipher.sbox.SboxCipher;

import java.io.UnsupportedEncodingException;

public class FixMessageCodec {
	/**
	 * Shared by every instance and set by the first constructor call that decrypts it; if
	 * decryption throws, the key stays null and the next construction tries again.
	 */
	private static byte[] key;
	private SboxCipher sbox = null;
    /*
     * 构造函数，初始化S盒加密器，并在首次使用时解出对称加密的密钥
     */
    public FixMessageCodec() {
        sbox = new SboxCipher();
		if (key == null) {
			try {
				key = (AesEcryption.decryptAesHex("YOUR_KEY_PASSWORD", "1D0BDD2B4232942805C8286413664B969802F3337DCC3DED2FDAB0926E78F9D8")).getBytes("GBK");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    /*
     * 编码消息，写入校验和并按mode处理56=之后到10=之前的消息体
     * byte[] - 协议需要的消息体，格式不符时返回null
     * String - 需要加密的消息
     */
    public byte[] encodeMessage(int mode, String msg) throws UnsupportedEncodingException
    {
        int Length = 0;
    	byte[] msg_body = msg.getBytes("GBK");
        Length = msg_body.length;
        // Each signed GBK byte widens to a char, so bytes from 0x80 upward become chars from
        // 0xFF80 upward, while char positions still match the byte offsets the searches use.
        char[] c_array = new char[Length];
        for(int i = 0; i < Length; i++)
            c_array[i] = (char) msg_body[i];
        
        String msgString = new String(c_array);
        
        byte[] resmsg = new byte[Length];
        

        int LEN = c_array.length;
        long checksum = 0; 
        byte[] cs;
        // The last 7 bytes are taken as the trailer (10=, three digits, SOH); the loop sums every
        // byte before them and leaves i at the trailer's first byte.
        int count = LEN - 7;
        int i;
        for(i = 0; i < count; i++){
        	checksum += c_array[i];
        }
        // A widened char differs from its unsigned byte by 0xFF00, a multiple of 256, so this
        // equals the unsigned byte sum mod 256; a sum of 300 gives 44, written as 044.
        checksum = checksum % 256;
        String css = String.format("%03d", checksum);

        cs = css.getBytes("GBK");
        
        //check 10=
        if (!(c_array[0+i] == '1' && c_array[1+i] == '0' && c_array[2+i] == '=' && c_array[6+i] == 0x01))
            return null;

        // Written into msg_body before the region is transformed, so the checksum covers the
        // untransformed bytes and reaches resmsg through the copies below.
        System.arraycopy(cs, 0, msg_body, 3+i, cs.length);
        int beginTag = msgString.indexOf("\0019=");
        int end = 0;
        int start = 0;
        if (beginTag < 0) return null;
        end = msgString.indexOf("\001", beginTag + 1);
        if (end < 0) return null;
        // beginTag points at the SOH, so +3 skips SOH, 9 and =; the value is capped at 127 chars,
        // and an empty or non-numeric value makes parseInt throw NumberFormatException.
        char[] param = new char[Math.min(end - beginTag - 3, 127)];
        System.arraycopy(c_array, beginTag + 3, param, 0, param.length);
        int len = Integer.parseInt(new String(param));
        // The search starts after the declared body length, so a 10= inside the body is skipped;
        // msgTail points at the SOH before 10=.
        int msgTail = msgString.indexOf("\00110=", end + len);
        if (msgTail < 0) return null;
        start = msgString.indexOf("\00156=");
        if (start < 0) return null;
        end = msgString.indexOf("\001", start + 1);
        if (end < 0) return null;
        end++;
        byte[] enc_i = null;
        int ind = 0;
        System.arraycopy(msg_body, 0, resmsg, 0, end);
        ind = ind + end;
        switch(mode)
        {
            case 3:
            	enc_i = new byte[(msgTail - end)];
            	System.arraycopy(msg_body, ind, enc_i, 0, (msgTail - end));
				if (ByteUtils.isValid(enc_i) && ByteUtils.isValid(key)) {
					SymmetricCipher cipher = new SymmetricCipher();
					cipher.setKey(ByteUtils.bytesToHex(key));
					cipher.setHexKey(true);
					enc_i = cipher.encrypt(enc_i);
				} else {
					enc_i = null;
				}
            	if (enc_i == null) return null;
            	// Exactly msgTail - end bytes are copied, so a shorter cipher output makes
            	// arraycopy throw and extra output bytes are dropped.
            	System.arraycopy(enc_i, 0, resmsg, 0 + ind, (msgTail - end));
            	ind = ind + (msgTail - end);
            	break;
            case 1:
            	enc_i = new byte[(msgTail - end)];
            	System.arraycopy(msg_body, ind, enc_i, 0, (msgTail - end));
				enc_i = sbox.decrypt(enc_i, enc_i.length);
            	System.arraycopy(enc_i, 0, resmsg, ind - 0, enc_i.length);
		        ind = ind + enc_i.length;
            	break;
           	default:
            	len = msgTail - end;
            	System.arraycopy(msg_body, ind, resmsg, ind - 0, len);
            	ind = ind + len;
            	break;
        }

        // In every mode ind equals msgTail here, so this copies the SOH, the 10= field and
        // everything after it unchanged.
        System.arraycopy(msg_body, ind, resmsg, ind, Length - msgTail);
        return resmsg;
    }
    
    public String bytesToString(byte[] body) throws UnsupportedEncodingException
    {
    	return new String(body, "GBK");
    }
    
    /*
     * 解码消息，按mode处理56=之后到10=之前的消息体
     * byte[] - 协议需要的消息体，格式不符时返回null
     * byte[] - 需要解密的消息
     */
    public byte[] decodeMessage(int mode, byte[] msg_body) throws UnsupportedEncodingException
    {
        int Length = 0;
        Length = msg_body.length;
        char[] c_array = new char[Length];
        for(int i = 0; i < Length; i++)
            c_array[i] = (char) msg_body[i];
        
        String msgString = new String(c_array);
        
        byte[] resmsg = new byte[Length];
        
        int beginTag = msgString.indexOf("\0019=");
        int end = 0;
        int start = 0;
        if (beginTag < 0) return null;
        end = msgString.indexOf("\001", beginTag + 1);
        if (end < 0) return null;
        char[] param = new char[Math.min(end - beginTag - 3, 127)];
        System.arraycopy(c_array, beginTag + 3, param, 0, param.length);
        int len = Integer.parseInt(new String(param));
        int msgTail = msgString.indexOf("\00110=", end + len);
        if (msgTail < 0) return null;
        start = msgString.indexOf("\00156=");
        if (start < 0) return null;
        end = msgString.indexOf("\001", start + 1);
        if (end < 0) return null;
        end++;
        byte[] enc_i = null;
        int ind = 0;
        System.arraycopy(msg_body, 0, resmsg, 0, end);
        ind = ind + end;
        switch(mode)
        {
            case 3:
            	enc_i = new byte[(msgTail - end)];
            	System.arraycopy(msg_body, ind, enc_i, 0, (msgTail - end));
				if (ByteUtils.isValid(enc_i) && ByteUtils.isValid(key)) {
					SymmetricCipher cipher = new SymmetricCipher();
					cipher.setKey(ByteUtils.bytesToHex(key));
					cipher.setHexKey(true);
					enc_i = cipher.decrypt(enc_i);
				} else {
					enc_i = null;
				}
            	if (enc_i == null) return null;
            	System.arraycopy(enc_i, 0, resmsg, 0 + ind, (msgTail - end));
            	ind = ind + (msgTail - end);
            	break;
            case 1:
            	enc_i = new byte[(msgTail - end)];
            	System.arraycopy(msg_body, ind, enc_i, 0, (msgTail - end));
				enc_i = sbox.encrypt(enc_i, enc_i.length);
            	System.arraycopy(enc_i, 0, resmsg, ind - 0, enc_i.length);
		        ind = ind + enc_i.length;
            	break;
           	default:
            	len = msgTail - end;
            	System.arraycopy(msg_body, ind, resmsg, ind - 0, len);
            	ind = ind + len;
            	break;
        }

        System.arraycopy(msg_body, ind, resmsg, ind, Length - msgTail);
        return resmsg;
    }
}
