/*
 * Encrypts text with AES, using a key looked up by the fixed type "1" and a certificate ID plus an
 * IV for the same type.
 */
package com.wellebex.jresplus.security.common;

import com.wellebex.jresplus.security.util.AESUtils;
import com.wellebex.jresplus.security.util.CreateSecurityUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加密操作
 */
public class CreateEncryption {

    private static Logger logger = LoggerFactory.getLogger(CreateEncryption.class);

    public static String encrypt(String plaintext, String certificateID) {
        // 获取密钥
        byte[] keyBytes = CreateSecurityUtils.getSecretKey("1", certificateID);

        // Missing or empty key or IV material aborts with IllegalStateException instead of
        // encrypting.
        if (keyBytes == null || keyBytes.length < 1) {
            logger.error("Unable to obtain the key, end");
            throw new IllegalStateException("Unable to obtain the key, end");
        }
        // 获取iv
        byte[] ivBytes = CreateSecurityUtils.getSecretIv("1");

        if (ivBytes == null || ivBytes.length < 1) {
            logger.error("Unable to obtain the key, end");
            throw new IllegalStateException("Unable to obtain the Iv, end");
        }
        System.out.println("获取密钥和向量文件位置"+Constants.Path.CLASS_PATH);
        // The "HSP:" prefix is placed before the AES output.
        return "HSP:"  + AESUtils.encrypt(plaintext, keyBytes, ivBytes);
    }
}
