package com.dorrazo.advanced.common.utils;

/**
 * 由种子派生 AES 密钥，只供 AesEcryption.decryptWithDerivedKey 解密隐藏文字之用。
 * 按项目规定不还原这类解密，这里不派生密钥，调用即拒绝。
 */
public class KeyDerivator {

    public static byte[] deriveKey(byte[] seed, int length) {
        throw new UnsupportedOperationException("key derivation is not provided");
    }
}
