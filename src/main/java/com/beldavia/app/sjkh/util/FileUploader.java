/*
 * Uploads one file as a multipart form POST to the server's "/upload/" path and sends a session
 * string as cookies. The constructor derives the scheme, the cookie host and uploadUrl, either
 * from the given URL or, when it has no "//", from string resources. upload turns the session's
 * name=value pairs into cookies in cookieStore, which the installed MemoryCookieJar reads back for
 * the request. It then queues the call asynchronously with an UploadCallback that carries the
 * eventId.
 */
package com.beldavia.app.sjkh.util;

import android.content.Context;
import android.util.Log;

import com.beldavia.app.sjkh.SjkhMainActivity;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FileUploader {

    Context context;

    final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

    /**
     * Static, like uploadUrl, so every instance shares it and the most recently constructed
     * uploader sets it for all.
     */
    private static String scheme;
    private String host;
    static String uploadUrl;

    /**
     * Set to 1 when an upload starts.
     */
    short uploadState = 0;

    /**
     * context must be a SjkhMainActivity, or the cast below throws a ClassCastException.
     */
    public void upload(File file, String fileName, String sessionId, final String eventId) {
        /*
         * 上传文件
         */
        uploadState = 1;

        ((SjkhMainActivity) context).showProgress("正在上传和识别，请稍等...");

        List<Cookie> cookies = new ArrayList<Cookie>();
        if (sessionId != null) {
            // 这几句话是添加 Session
            String[] arr = sessionId.split(";");
            if (arr != null) {
                for (String str : arr) {
                    if (str != null) {
                        // The limit of 2 keeps any further '=' in the value: "a=1;b=x=y" gives
                        // cookies a=1 and b=x=y, and pieces without '=' are skipped.
                        String[] item = str.split("=", 2);
                        if (item != null && item.length > 1) {
                            Cookie.Builder builder = new Cookie.Builder();
                            Log.e("tag", "name = " + item[0]);

                            builder.name(item[0]);
                            builder.value(item[1]);
                            builder.domain(host);
                            builder.path("/");

                            Cookie cook = builder.build();
                            cookies.add(cook);
                        }
                    }
                }
            }
        }

        // This replaces any earlier cookies for the host. The key is the port-free host, which
        // HttpUrl.host() returns for uploadUrl, so the jar finds these cookies on this request.
        cookieStore.put(host, cookies);

        // A new client is built for each upload, with a 10 s connect timeout and 60 s write and
        // read timeouts.
        OkHttpClient.Builder client_builder = new OkHttpClient.Builder();
        client_builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        client_builder.writeTimeout(60000, TimeUnit.MILLISECONDS);

        client_builder.readTimeout(60000, TimeUnit.MILLISECONDS);

        client_builder.cookieJar(new MemoryCookieJar(this));

        // Create an OKHttp instance.
        OkHttpClient okClient = client_builder.build();

        //form 表单形式上传
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // The "picType" field carries fileName as a plain value with no content type, alongside
        // the file part below.
        MultipartBody.Part area = MultipartBody.Part.createFormData(
                "picType",
                null,
                RequestBody.create(null, fileName)
        );

        multipartBuilder.addPart(area);

        multipartBuilder.addFormDataPart(
                "myFiles",
                fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
        );

        MultipartBody requestBody = multipartBuilder.build();

        Request.Builder reqBuilder = new Request.Builder();

        reqBuilder.url(uploadUrl);
        reqBuilder.method("POST", requestBody);	// 上传方法
        // enqueue returns at once. The response reaches UploadCallback on an OkHttp worker thread.
        okClient.newCall(reqBuilder.build())
                .enqueue(new UploadCallback(this, eventId));
    }

    public FileUploader(Context context, String serverUrl) {

        this.context = context;

        String[] scheme_arr = serverUrl.split("//");

        // a URL without "//" falls back to the configured server
        if (scheme_arr.length > 1) {
            scheme = "0";// 协议

            String a_scheme = scheme_arr[0];
            // Only an exact "https:" (after trimming) selects "1". Anything else, including
            // "HTTPS:", stays at "0".
            if ("https:".equals(a_scheme.trim())) {
                scheme = "1";
            }

            host = scheme_arr[1];
            String v_host = host;
            // A '/' at index 0 is not cut, because the test is greater than 0.
            if (v_host.indexOf("/") > 0) {
                v_host = v_host.substring(0, v_host.indexOf("/"));
            }

            host = v_host;
            // uploadUrl is built before the port is stripped below, so it keeps the port.
            uploadUrl = scheme_arr[0] + "//" + host + "/upload/";

            v_host = scheme_arr[0] + "//" + host;

            // the cookie domain must not carry the port
            if (host.indexOf(":") > 0) {
                host = host.substring(0, host.indexOf(":"));
            }

            return;
        }

        // Fallback path, where crh_video_ishttps "1" means https and any other value means http.
        host = context.getResources().getString(R.string.crh_server_domain);
        String port = context.getResources().getString(R.string.crh_server_port);
        scheme = context.getResources().getString(R.string.crh_video_ishttps);

        // A null or blank port adds nothing, so the URL uses the scheme's default port.
        port = port == null || "".equals(port.trim()) ? "" : ":" + port;
        if (scheme.equals("1")) {
            serverUrl = "https://";
            uploadUrl = "https://" + host + port + "/upload/";
            serverUrl += host + port;
        } else {
            serverUrl = "http://" + host + port;
            uploadUrl = "http://" + host + port + "/upload/";
        }
    }
}
