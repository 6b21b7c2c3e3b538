package com.beldavia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密存储的 SharedPreferences：键存为摘要，值用 secretKey 派生的 AES 密钥加密
 */
public class SecuritySharedPreference {

    private final SharedPreferences preferences;
    private final SecretKeySpec keySpec;

    public SecuritySharedPreference(Context context, String name, String secretKey, int mode) {
        preferences = context.getSharedPreferences(name, mode);
        keySpec = new SecretKeySpec(digest(secretKey), "AES");
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encodeKey(String key) {
        return Base64.encodeToString(digest(key), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private String crypt(int mode, String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, keySpec);
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key, String defValue) {
        String stored = preferences.getString(encodeKey(key), null);
        String value = stored == null ? null : crypt(Cipher.DECRYPT_MODE, stored);
        return value == null ? defValue : value;
    }

    public SharedPreferences.Editor edit() {
        return new Editor(preferences.edit());
    }

    /**
     * 写入时加密键和字符串值的编辑器
     */
    private class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            editor.putString(encodeKey(key), crypt(Cipher.ENCRYPT_MODE, value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, java.util.Set<String> values) {
            editor.putStringSet(encodeKey(key), values);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            editor.remove(encodeKey(key));
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
