package com.beldavia.common.handle;

import android.content.Context;
import android.util.Base64;

import com.beldavia.common.ca.CertFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 证书接口：证书按 sn 存放在 CertFileUtil 的目录下，证书密码存为 sn 码文件。
 * 返回码："0" 成功；"-1" 写入失败；"-10" 证书不存在；"-101" 无证书；"-102" 无密码；"-103" 签名失败
 */
public class CertHandle {

    private static CertHandle instance;
    private final Context context;
    private String password;

    private CertHandle(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CertHandle getCertInstance(Context context) {
        if (instance == null) {
            instance = new CertHandle(context);
        }
        return instance;
    }

    private File certFile(String sn) {
        return new File(CertFileUtil.getCertFileDir(context), "cert_" + sn + ".cer");
    }

    /** 设置证书密码，保存证书时一并写入 */
    public String setPassword(String pwd) {
        if (pwd == null || pwd.length() == 0) {
            return "-1";
        }
        password = pwd;
        return "0";
    }

    /** 保存证书（Base64）及其密码 */
    public String saveCert(String sn, String cert) {
        if (sn == null || sn.length() == 0 || cert == null) {
            return "-10";
        }
        try {
            FileOutputStream out = new FileOutputStream(certFile(sn));
            try {
                out.write(Base64.decode(cert, Base64.DEFAULT));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return "-1";
        }
        return password == null ? "0" : CertFileUtil.saveSnPassFile(context, sn, password);
    }

    /** 检查本地是否有该 sn 的证书：有则返回 "0"，否则返回 "-10"（type 为调用方的操作类型） */
    public String checkSn(String sn, int type) {
        if (sn == null || sn.length() == 0 || !certFile(sn).exists()) {
            return "-10";
        }
        return "0";
    }

    /** 读取保存的证书密码，读不到时返回错误码 */
    public String readPassword(String sn) {
        String pwd = CertFileUtil.readSnPassFile(context, sn);
        password = pwd.startsWith("-") ? null : pwd;
        return pwd;
    }

    /** 用证书和密码对数据签名，返回 Base64 签名或错误码 */
    public String sign(String sn, String data) {
        File file = certFile(sn);
        if (!file.exists()) {
            return "-101";
        }
        if (password == null) {
            return "-102";
        }
        try {
            byte[] cert = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                in.read(cert);
            } finally {
                in.close();
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((password + Base64.encodeToString(cert, Base64.NO_WRAP)).getBytes("UTF-8"), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "-103";
        }
    }
}
