/*
 * Runs one worker loop that takes Intent requests from a blocking queue, turns each into a
 * multipart POST to the cloud account or trade endpoints, and hands the response text back through
 * a Handler. Callers enqueue Intents whose extras carry an "http-request" type code, a "whichFile"
 * index and the credentials that type needs. run() must execute on its own thread, because take()
 * blocks until a request arrives. Each request gets a fresh HttpHelper, and a failed call becomes
 * an error string instead of an exception, so the loop keeps going. deliverResult sends every
 * outcome back as a message with what = 1.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.common.util.DrawLineCloudFileManager;
import com.dorrazo.bamboo.common.util.HttpHelper;
import com.dorrazo.bamboo.common.util.NewsCloudFileManager;
import com.dorrazo.bamboo.common.util.CloudPcWarningFileManager;
import com.dorrazo.bamboo.common.util.CloudPriceWarningFileManager;
import com.dorrazo.bamboo.common.util.QuotePageManager;
import com.dorrazo.bamboo.common.util.DorrazoSettingManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.ztest.TestActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;

public class CloudRequestTask implements Runnable {

    /**
     * These are public, non-final statics. Each derived URL is concatenated from baseUrl once,
     * when the class initializes, so later assignments to baseUrl do not reach them unless they
     * are assigned as well.
     */
    public static String baseUrl = "https://cloud.quotes-app.example";
    public static String registerUrl = baseUrl + "/users/register";
    public static String changePasswordUrl = baseUrl + "/users/changepassword";
    public static String forgotPasswordUrl = baseUrl + "/users/forgotpassword";
    public static String validationCodeUrl = baseUrl + "/users/SendValidationCode";
    public static String checkTokenUrl = baseUrl + "/users/CheckToken";
    public static String enableServerUrl = baseUrl + "/cloud/EnableServer";
    public static String downloadUrl = baseUrl + "/Cloud/Download";
    public static String updateTimeUrl = baseUrl + "/Cloud/UpdateTime";
    /**
     * The queue is unbounded, so enqueue never blocks, and take() in run() parks the worker thread
     * while the queue is empty.
     */
    private LinkedBlockingQueue<Intent> requestQueue;
    /**
     * Receives one Message per handled request; the Handler's own thread processes it, not the
     * worker thread.
     */
    private Handler requestResult;
    /**
     * Checked only at the top of each loop pass. A worker blocked in take() does not notice it
     * being cleared until another request arrives or the thread is interrupted.
     */
    public boolean running = true;


    /**
     * The context argument is not stored. Nothing is processed until run() is started on a thread.
     */
    public CloudRequestTask(Context context, Handler handler) {

        requestQueue = new LinkedBlockingQueue<Intent>();
        this.requestResult = handler;
        this.running = true;

    }


    /**
     * Requests that are null or have no extras are dropped silently. deliverResult later writes
     * into the request's extras, so every queued Intent must carry some.
     */
    public void enqueue(Intent request) {
        if (null != request && null != request.getExtras()) {
            requestQueue.add(request);
        }
    }

    @Override
    public void run() {
        // 请求处理队列
        try {
            while (running) {
                // Runs before each wait, so when the test tag contains the current channel, the
                // cloud URLs are reinitialized before the next request is dequeued.
                if (TestActivity.configIpTag != null && TestActivity.configIpTag.contains(TradeUtils.getBuglyChannel().toString())) {
                    AppUtils.initCloudUrls();
                }
                // Interrupting the thread while it waits here leaves the loop through the outer
                // catch.
                Intent requestIntent = requestQueue.take();
                if (requestIntent != null) {
                    // A missing type reads as 0, which matches no case, so the request falls to
                    // default and is still delivered with a null result.
                    int requestType = requestIntent.getIntExtra("http-request", 0);
                    int whichFile = requestIntent.getIntExtra("whichFile", 0);
                    String tempUrl = baseUrl;
                    HttpHelper httpHelper = null;
                    try {
                        // If the helper cannot be built, continue skips delivery, so the caller
                        // gets no message for this request; the error string here is never sent.
                        httpHelper = new HttpHelper(tempUrl);
                    } catch (Exception e2) {
                        String result = "Error:" + e2.getMessage();
                        continue;
                    }
                    String result = null;
                    switch (requestType) {
                        case 103:
                            try {
                                // Unlike the cloud cases, this one uses
                                // HttpConnector.buildMkey(true) rather than
                                // buildQueryString().
                                String newUrl = "https://trade.quotes-app.example/api/UserApi/Valid" + HttpConnector.buildMkey(true);
                                httpHelper.setUrl(newUrl);
                                // The credential pair is Base64-encoded in gb2312, passed through
                                // swapCharPairs, and then '+' and '/' are swapped for '-' and '_'
                                // so the value contains no Base64 characters that have special
                                // meaning in URLs.
                                httpHelper.putField("whid", TradeUtils.swapCharPairs(Base64Util.encodeString("whid=" + requestIntent.getStringExtra("whID") + "&pwd=" + requestIntent.getStringExtra("whPass"), "gb2312")).replace('+', '-').replace('/', '_'));

                                // Response bytes are decoded with the platform default charset.
                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "刷新登录积分卡时出错:" + e.getMessage();
                            }
                            break;
                        case 1:
                            try {
                                String newUrl = "https://trade.quotes-app.example/api/UserApi/Login" + buildQueryString();
                                httpHelper.setUrl(newUrl);
                                // The credentials are encoded the same way as in case 103; only
                                // the URL suffix differs, which here comes from
                                // buildQueryString().
                                String whid = TradeUtils.swapCharPairs(Base64Util.encodeString("whid=" + requestIntent.getStringExtra("whID") + "&pwd=" + requestIntent.getStringExtra("whPass"), "gb2312")).replace('+', '-').replace('/', '_');
                                httpHelper.putField("whid", whid);
                                AppLogger.enqueueLog("Web", "Cloud", "自动登录云端：" + newUrl);
                                // The URL is logged in full, but the encoded credential is masked.
                                AppLogger.enqueueLog("Web", "Cloud", "自动登录云端whid：******");

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "登录积分卡出错:" + e.getMessage();
                            }
                            break;
                        case 2:
                            try {
                                // Registration sends the phone number as UserName, the same field
                                // used for the account ID in the other cases.
                                httpHelper.setUrl(registerUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whPhoneNum"));// 用户名

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "注册Error:" + e.getMessage();
                            }
                            break;
                        case 3:
                            try {
                                httpHelper.setUrl(changePasswordUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whID"));// 用户名
                                httpHelper.putField("Password", requestIntent.getStringExtra("whPass"));// 旧密码
                                httpHelper.putField("NewPassword", requestIntent.getStringExtra("whPassNew"));
                                httpHelper.putField("NewPassword2", requestIntent.getStringExtra("whPassNewSure"));

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "修改密码Error:" + e.getMessage();
                            }
                            break;
                        case 4:
                            try {
                                httpHelper.setUrl(forgotPasswordUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whID"));// 用户名
                                httpHelper.putField("TelNumber", requestIntent.getStringExtra("whPhoneNum"));
                                httpHelper.putField("Code", requestIntent.getStringExtra("whCheckCode"));
                                httpHelper.putField("NewPassword", requestIntent.getStringExtra("whPassNew"));
                                httpHelper.putField("NewPassword2", requestIntent.getStringExtra("whPassNewSure"));

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "找回密码Error:" + e.getMessage();
                            }
                            break;
                        case 5:
                            try {
                                // Requesting a validation code also uses the phone number as
                                // UserName.
                                httpHelper.setUrl(validationCodeUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whPhoneNum"));// 用户名

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "请求验证码Error:" + e.getMessage();
                            }
                            break;
                        case 6:
                            try {
                                httpHelper.setUrl(checkTokenUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whID"));// 用户名
                                httpHelper.putField("Token", requestIntent.getStringExtra("whCheckToken"));

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "验证TOKEN Error:" + e.getMessage();
                            }
                            break;
                        case 7:
                            try {
                                httpHelper.setUrl(enableServerUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whID"));// 用户名
                                httpHelper.putField("Token", requestIntent.getStringExtra("whCheckToken"));

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "获取可用服务器Error:" + e.getMessage();
                            }
                            break;
                        case 8:
                            try {
                                httpHelper.setUrl(downloadUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whID"));// 用户名
                                httpHelper.putField("Token", requestIntent.getStringExtra("whCheckToken"));
                                // Index-to-type mapping for downloads. Indices 0 and 2 share a
                                // type and differ only by device (mobile or pc). Index 7 sends
                                // device pc while index 8 sends the same type with no device. An
                                // index outside 0 to 8 sends no type at all.
                                if (0 == whichFile) {
                                    httpHelper.putField("type", "QuotePageBak");
                                    httpHelper.putField("device", "mobile");
                                } else if (1 == whichFile) {
                                    httpHelper.putField("type", "dorrazoSetting");
                                } else if (2 == whichFile) {
                                    httpHelper.putField("type", "QuotePageBak");
                                    httpHelper.putField("device", "pc");
                                } else if (3 == whichFile) {
                                    httpHelper.putField("type", "priceWarningInfo");
                                } else if (4 == whichFile) {
                                    httpHelper.putField("type", "WHDrawingAnalysisData");
                                } else if (5 == whichFile) {
                                    httpHelper.putField("type", "CustomLineBakJson");
                                    httpHelper.putField("device", "pc");
                                } else if (6 == whichFile) {
                                    httpHelper.putField("type", "WHFavoriteNewsData");
                                } else if (7 == whichFile) {
                                    httpHelper.putField("type", "PriceWarningBak");
                                    httpHelper.putField("device", "pc");
                                } else if (8 == whichFile) {
                                    httpHelper.putField("type", "PriceWarningBak");
                                }
                                // appid is sent as a form field here, in addition to the appid
                                // that buildQueryString puts in the URL.
                                httpHelper.putField("appid", "5");


                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "取得下载文件的下载链接Error:" + e.getMessage();
                            }
                            break;
                        case 10:
                            try {
                                File file = null;
                                // Only indices 0, 1, 3, 4, 6 and 8 pack a local file. For any
                                // other index, file stays null and is passed to putFile as it is.
                                if (0 == whichFile) {
                                    file = QuotePageManager.getInstance().backupQuotePages();
                                } else if (1 == whichFile) {
                                    file = DorrazoSettingManager.getInstance().zipSettings();
                                } else if (3 == whichFile) {
                                    file = CloudPriceWarningFileManager.getInstance().zipInfo();
                                } else if (4 == whichFile) {
                                    file = DrawLineCloudFileManager.getInstance().packAnalysisData();
                                } else if (6 == whichFile) {
                                    file = NewsCloudFileManager.getInstance().zipFavorites();
                                } else if (8 == whichFile) {
                                    file = CloudPcWarningFileManager.getInstance().zipBackup();
                                }

                                // The upload host comes from the request's "uploadUrl" extra, not
                                // from baseUrl; "/Cloud/Upload" and the query string are appended
                                // to it.
                                httpHelper.setUrl(requestIntent.getStringExtra("uploadUrl") + "/Cloud/Upload" + buildQueryString());
                                httpHelper.putFile("file", file);
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whID"));// 用户名
                                httpHelper.putField("Token", requestIntent.getStringExtra("whCheckToken"));

                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "上传文件Error:" + e.getMessage();
                            }
                            break;
                        case 9:
                            // This case does not use the helper built above; it checks the
                            // "downloadUrl" extra for the given index and uses that result
                            // directly.
                            result = HttpHelper.verifyUrl(requestIntent.getStringExtra("downloadUrl"), whichFile);
                            break;
                        case 11:
                            String resultString = null;
                            try {
                                httpHelper.setUrl(updateTimeUrl + buildQueryString());
                                httpHelper.putField("UserName", requestIntent.getStringExtra("whID"));// 用户名
                                httpHelper.putField("Token", requestIntent.getStringExtra("whCheckToken"));
                                // This mapping differs from the download case: indices 0 and 2
                                // both send QuotePageBak with no device, 5 sends device pc, and 7
                                // and 8 both send PriceWarningBak with no device.
                                if (0 == whichFile || 2 == whichFile) {
                                    httpHelper.putField("type", "QuotePageBak");
                                } else if (1 == whichFile) {
                                    httpHelper.putField("type", "dorrazoSetting");
                                } else if (3 == whichFile) {
                                    httpHelper.putField("type", "priceWarningInfo");
                                } else if (4 == whichFile) {
                                    httpHelper.putField("type", "WHDrawingAnalysisData");
                                } else if (5 == whichFile) {
                                    httpHelper.putField("type", "CustomLineBakJson");
                                    httpHelper.putField("device", "pc");
                                } else if (6 == whichFile) {
                                    httpHelper.putField("type", "WHFavoriteNewsData");
                                } else if (7 == whichFile) {
                                    httpHelper.putField("type", "PriceWarningBak");
                                } else if (8 == whichFile) {
                                    httpHelper.putField("type", "PriceWarningBak");
                                }
                                byte[] responseData = httpHelper.postMultipart(null, true);
                                resultString = new String(responseData);
                            } catch (Exception e) {
                                AppLogger.logException("获取文件最后更新时间错误 whichFile = " + whichFile, e, true);
                                // On failure, a fixed pipe-delimited placeholder replaces the
                                // response, so the reply keeps a delimited shape rather than
                                // carrying an error message.
                                resultString = "false||||";
                            }
                            // The flag is appended after a pipe, defaulting to 0. For example, a
                            // failure with flag 2 gives "false|||||2", and a response "X" with no
                            // flag gives "X|0".
                            result = resultString + "|" + requestIntent.getIntExtra("updateTimeFlag", 0);
                            break;
                        case 13:
                            try {
                                // Adds a "&list=" part holding the decrypted
                                // "accountSettingOfMarket" preference (empty by default) to the
                                // credential pair, then encodes the whole string the same way as
                                // the login case.
                                String whstr = TradeUtils.swapCharPairs(Base64Util.encodeString("whid=" + requestIntent.getStringExtra("whID") + "&pwd=" + requestIntent.getStringExtra("whPass") + "&list=" + TradeUtils.decryptAccountInfo(ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "")), "gb2312")).replace('+', '-').replace('/', '_');

                                String newUrl = "https://trade.quotes-app.example/accountapi/Fuse/SaveQuotationNo" + HttpConnector.buildMkey(true);
                                httpHelper.setUrl(newUrl);
                                httpHelper.putField("whstr", whstr);
                                // Logs tempUrl, which holds baseUrl. The account data and the
                                // encoded string are masked in the log.
                                AppLogger.enqueueLog("Web", "Cloud", "本地行情账号上传至服务器：" + tempUrl);
                                AppLogger.enqueueLog("Web", "Cloud", "本地行情账号：******");
                                AppLogger.enqueueLog("Web", "Cloud", "本地行情账号上传至服务器whstr：******");
                                byte[] responseData = httpHelper.postMultipart(null, true);
                                result = new String(responseData);
                            } catch (Exception e) {
                                result = "上传本地行情账号时出错:" + e.getMessage();
                            }
                            break;
                        default:
                            break;
                    }

                    // The request's own extras are reused as the reply Bundle, so the receiver
                    // sees every field it sent, including "http-request", next to the result.
                    Bundle responseData = requestIntent.getExtras();

                    deliverResult(responseData, result, whichFile);

                    // Unlike the masked logs above, this logs the full result text for every
                    // request type.
                    AppLogger.enqueueLog("Other", "Other", "云账号通信:请求类型" + requestType + "  result:" + result);

                }
            }
        } catch (InterruptedException e) {
            // Only interruption is caught here. Any other exception thrown in the loop leaves
            // run() before running is cleared.
            AppLogger.logException("AgentHttpConnec...", e, true);
        }
        // Reached after an interrupt, or when running was cleared and the blocked take() then
        // returned.
        running = false;
    }

    /**
     * Every request type uses what = 1, so the receiver has to tell replies apart by the
     * "http-request" extra. Any "result" or "whichFile" the caller put in its extras is
     * overwritten.
     */
    private void deliverResult(Bundle responseData, String result, int whichFile) {
        Message message = new Message();
        message.what = 1;
        responseData.putString("result", result);
        responseData.putInt("whichFile", whichFile);
        message.setData(responseData);
        requestResult.sendMessage(message);
    }

    /**
     * Builds the suffix "?mt=…&ver=…&appid=5" followed by the selected mkey. mt is the UTF-8
     * Base64 of "|whmobile|" + saved user + "|" + device info. For example, user "u" and device
     * "d" encode "|whmobile|u|d". A null device info becomes an empty last segment.
     */
    public static String buildQueryString() {
        StringBuffer sb = new StringBuffer();
        String usrFlag = CloudManager.getSavedUser();
        String deviceInfo = "";
        if (TradeUtils.getDeviceInfo(MyApplication.getAppContext()) != null) {
            deviceInfo = TradeUtils.getDeviceInfo(MyApplication.getAppContext());
        }
        sb.append("?mt=");
        sb.append(Base64Util.encodeString("|whmobile|" + usrFlag + "|" + deviceInfo, "utf-8"));
        sb.append("&ver=" + TradeUtils.getFullVersion());
        sb.append("&appid=5");
        // These names are handed to HttpConnector.buildSelectedMkey, and its result is appended as
        // the tail of the query string.
        Collection<String> excludes = new ArrayList<String>();
        excludes.add("customCorp");
        excludes.add("os");
        excludes.add("sysVer");
        excludes.add("appVer");
        excludes.add("appVerCode");
        excludes.add("baseVer");
        excludes.add("patchVer");
        excludes.add("channel");
        excludes.add("androidid");
        excludes.add("provider");
        excludes.add("DeviceName");
        excludes.add("uuid");
        excludes.add("mac");
        excludes.add("imei");
        String mkey = HttpConnector.buildSelectedMkey(excludes);
        sb.append(mkey);
        return sb.toString();
    }
}
