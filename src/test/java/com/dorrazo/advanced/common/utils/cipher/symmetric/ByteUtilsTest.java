package com.dorrazo.advanced.common.utils.cipher.symmetric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ByteUtilsTest {
    @Test
    public void hexKeyTextRoundTripsEveryByteValue() {
        byte[] key = {0x00, 0x0A, (byte) 0x80, (byte) 0xFF, 0x7F};
        String hex = ByteUtils.bytesToHex(key);
        assertEquals("000A80FF7F", hex);
        assertArrayEquals(key, ByteUtils.hexToBytes(hex));
        assertArrayEquals(key, ByteUtils.hexToBytes(hex.toLowerCase()));
    }

    @Test
    public void emptyOrMissingKeyIsNotValid() {
        assertFalse(ByteUtils.isValid(null));
        assertFalse(ByteUtils.isValid(new byte[0]));
    }
}
