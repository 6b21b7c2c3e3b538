/*
 * Fetches a broker configuration over HTTP, opens the QR scanner after a camera permission check,
 * and asks the shared MyHandle to reload the page. getBeldaviaUrl is asynchronous, so its
 * HttpCallback answers later on an OkHttp worker thread, after the method has returned. qrCode may
 * request the permission instead of scanning; it then returns -1 and opens nothing.
 */
package com.beldavia.app.cfmmckh.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldavia.common.handle.MyHandle;
import com.beldavia.common.utils.StringUitl;
import com.beldavia.picture.manager.PhotoManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ManagerUtil {
    /** 获取期货公司地址 */
    public static void getBeldaviaUrl(String url,String brokerId,HttpCallback callback){
        // When StringUitl.isBlank reports the url blank, fail runs at once on the caller's thread
        // and no request is made.
        if(StringUitl.isBlank(url)){
            callback.fail("地址为空！ ");
            return;
        }
        // Whitespace is trimmed before the path is added, so " base " becomes "base/brokerConfig".
        url=url.trim()+"/brokerConfig";
        // Each call builds a new client with its own timeouts: 10 s to connect and 20 s each to
        // write and read.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(20L, TimeUnit.SECONDS);
        OkHttpClient  httpClient = okHttpBuilder.build();
        Map<String, String> params = new HashMap<>();
        // The body is a one-field JSON object; for example, brokerId "B1" is sent as
        // {"brokerId":"B1"}.
        params.put("brokerId", brokerId);

        String jsonString=new Gson().toJson(params);
        //MediaType就是客户端发送数据的格式 Content-Type

        RequestBody  body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonString );
        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.method("POST",body2);
        requestBuilder.url(url);
        // enqueue returns at once. Later, either onFailure or onResponse runs on an OkHttp
        // background thread, so callback code must not touch views directly.
        httpClient.newCall( requestBuilder.build())
            .enqueue(new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                callback.fail(e.getMessage());
              }
              @Override
              public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                Log.e("tag","responseCode = "+responseCode );
                // Only status 200 counts as success; any other code, including other 2xx codes, is
                // reported as "HTTP <code>".
                if (responseCode == 200) {
                  // string() reads the whole body and closes the response.
                  String responseBody = response.body().string();
                  Map<String,Object> map;
                  try {
                    // Gson parses into a generic map, so nested objects become maps and numbers
                    // become Double. Malformed JSON goes to fail and skips success.
                    map = new Gson().fromJson(responseBody, Map.class);
                  } catch (JsonParseException e) {
                    callback.fail(e.getMessage());
                    return;
                  }
                  callback.success(map);
                } else {
                    response.close();
                    callback.fail("HTTP "+responseCode);
                }
              }
            });
    }


    /** 调用扫码 */
    public static int qrCode(AppCompatActivity activity){
        // Before Android 6.0 the camera permission is granted at install time, so the scanner
        // opens directly.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            // The rationale toast does not stop the flow; scanning or a new request still follows
            // it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Toast.makeText(activity, "相机需授权", Toast.LENGTH_SHORT).show();
            }
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                PhotoManager.initInstance(activity).qrCode();
            }else {
                // The result reaches the activity's permission callback with request code 7770.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 7770);
                return -1;
            }
        } else {
            PhotoManager.initInstance(activity).qrCode();
        }
        return 9992;
    }


    /** 重新刷新页面 */
    public static void reloadPage(){
        MyHandle handle=MyHandle.getMyHandle();
        if(handle!=null){
            // If no MyHandle exists yet, nothing happens.
            handle.sendEmptyMessage(-103);
        }

    }
}
