/*
 * Shows a bottom share popup and sends a web link to one of six channels: WeChat chat, WeChat
 * timeline, Weibo, QQ, QZone or the system share sheet. The link is built from a title,
 * description and url, with the bundled icon as its thumbnail. One shared instance holds the SDK
 * handles made by registerSdks, the content stored by showSharePopup and the channel that was
 * picked. So registerSdks must run before any share, and showSharePopup before onShareClick.
 * Clicks map a view id to a channel and call shareTo. QQ and Weibo results return through
 * onActivityResult into the callbacks here, WeChat results through onWechatResp, and each is
 * forwarded to the registered ShareCallback with its channel number.
 */
package com.dorrazo.bamboo.news.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import app.core.common.PrefUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.SystemShareUtils;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Serves as both the QQ IUiListener and the Weibo WbShareCallback, so one set of callback methods
 * handles every share and tags each result with whatever value the channel field holds when the
 * result arrives.
 */
public class ShareManager implements IUiListener, WbShareCallback{
    /**
     * Created on the first getInstance call and then reused, so SDK handles and share state are
     * shared by every caller.
     */
    private static ShareManager instance;
    private Tencent tencent;
    IWXAPI wechatApi;
    private IWBAPI weiboApi;
    PopupWindow popupWindow;
    /**
     * Holds -1 when no channel is chosen, otherwise 0 to 5 as mapped in onShareClick;
     * showSharePopup resets it to -1 each time.
     */
    private int channel = -1;
    private ShareCallback listener;
    private String title;
    private String description;
    private String url;
    /**
     * Transaction id of the latest WeChat request; onWechatResp drops any response whose
     * transaction differs, so only the most recent WeChat share is reported.
     */
    private String pendingTransaction;
    private String extraText;//更多分享时使用的文本
    /**
     * One listener instance is attached to all six share buttons in showSharePopup.
     */
    private View.OnClickListener clickListener = new ShareViewClickListener(this);

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    /**
     * Each SDK is set up in its own try block, so a failure in one leaves the others usable and
     * leaves only that handle null. A share on that channel then throws, and shareTo reports the
     * exception as an error.
     */
    public void registerSdks(Context context) {
        String strQQID = "YOUR_QQ_APP_ID";
        String strWXId = "YOUR_WECHAT_APP_ID";
        String strWBId = "YOUR_WEIBO_APP_KEY";
        try {
            // The application context is used so the Tencent instance does not keep a reference to
            // the calling Activity.
            tencent = Tencent.createInstance(strQQID, context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            wechatApi = WXAPIFactory.createWXAPI(context, strWXId, false);
            boolean isReg = wechatApi.registerApp(strWXId);
            // When registerApp returns false, a WxRegisterReceiver holding this instance is
            // registered for the refresh broadcast named here.
            if (!isReg) {
                context.registerReceiver(new WxRegisterReceiver(this), new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AuthInfo authInfo = new AuthInfo(context, strWBId, "https://api.weibo.com/oauth2/default.html", "");
            weiboApi = WBAPIFactory.createWBAPI(context);
            weiboApi.registerApp(context, authInfo);
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the content fields that shareTo reads later, when a button is clicked. Any exception
     * while building or showing the popup is logged and no popup appears.
     */
    public void showSharePopup(final Activity activity, String url, String title, String description, String thumb, String extraText, boolean nightMode, String position) {
        try {
            channel = -1;
            this.title = title;
            this.description = description;
            this.url = url;
            this.extraText = extraText;

            // The nightMode flag picks the landscape layout family. A position of "black" or
            // "white" picks a colour variant within it; null or any other value keeps the default.
            int layout = nightMode ? R.layout.layout_pop_share_landscape : R.layout.layout_pop_share;//横屏
            if(position != null){
               if(position.equals("black")){
                   layout = nightMode ? R.layout.layout_pop_share_landscape_black : R.layout.layout_pop_share_black;
               }else if(position.equals("white")){
                   layout = nightMode ? R.layout.layout_pop_share_landscape_light : R.layout.layout_pop_share_light;
               }
            }
            View view = activity.getLayoutInflater().inflate(layout, null);
            View shareWechat = view.findViewById(R.id.share_wechat);
            View shareWechatTimeLine = view.findViewById(R.id.share_wechat_timeline);
            View shareWeibo = view.findViewById(R.id.share_weibo);
            View shareQQ = view.findViewById(R.id.share_qq);
            View shareQQZone = view.findViewById(R.id.share_qzone);
            View shareMore = view.findViewById(R.id.share_more);

            View wx_Layout = view.findViewById(R.id.ll_wechat);
            View wx_timeline_layout = view.findViewById(R.id.ll_wechat_timeline);
            View weibo_layout = view.findViewById(R.id.ll_weibo);
            View qq_layout = view.findViewById(R.id.ll_qq);
            View qqzone_layout = view.findViewById(R.id.ll_qzone);
            View more_layout = view.findViewById(R.id.ll_more);

            shareWechat.setOnClickListener(clickListener);
            shareWechatTimeLine.setOnClickListener(clickListener);
            shareWeibo.setOnClickListener(clickListener);
            shareQQ.setOnClickListener(clickListener);
            shareQQZone.setOnClickListener(clickListener);
            shareMore.setOnClickListener(clickListener);
            // In nightMode the popup wraps its content: none of the sizing below runs and no
            // cancel listener is attached.
            int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!nightMode) {
                // Height is the larger of two fifths of the screen height and 250dp. On a 2400px
                // screen with density 3, 960px beats 750px, so 960 is used.
                popHeight = DeviceInfo2.displayMetrics.heightPixels * 2 / 5 < AppUtils.dpToPx(activity, 250) ? AppUtils.dpToPx(activity, 250) : DeviceInfo2.displayMetrics.heightPixels * 2 / 5;
                int popBottomBtnHeight = activity.getResources().getDimensionPixelSize(R.dimen.share_pop_cancel_btn_height) + activity.getResources().getDimensionPixelSize(R.dimen.share_pop_margin_topbottom);//取消按钮高度
                int shareTextViewHeight = activity.getResources().getDimensionPixelSize(R.dimen.share_pop_text_height);//分享渠道文字描述高度
                // Takes the cancel area, two caption rows, four touch regions and two margins off
                // the height, then halves the rest to get one row's icon height. With 960, 150,
                // 40, 10 and 20 this gives (960-150-80-40-40-1)/2 = 324.
                int popShareViewHeight = ((popHeight - popBottomBtnHeight) - shareTextViewHeight * 2 - activity.getResources().getDimensionPixelSize(R.dimen.share_pop_image_touch_region) * 4 - activity.getResources().getDimensionPixelSize(R.dimen.share_pop_margin_topbottom) * 2 - 1) / 2;//(popHeight-popBottomBtnHeight-分享渠道文字描述高度*2)=图片高度和padding高度之和,/2 = 图片高度
                int shareImageWidth = activity.getResources().getDimensionPixelSize(R.dimen.share_pop_image_touch_region) * 4 + activity.getResources().getDimensionPixelSize(R.dimen.share_pop_line_padding_leftright);
                // Each icon cell's width is half the screen width, less four touch regions and the
                // line padding, then halved. For 1080px with 10 and 20 this gives (540-60)/2 =
                // 240.
                shareImageWidth = (DeviceInfo2.displayMetrics.widthPixels / 2 - shareImageWidth)/2;//分享图片的宽度
                int shareMarginTopBottom = shareImageWidth - popShareViewHeight;
                // When width and height differ by more than 40px, half the gap is added as padding
                // on both sides of the longer axis to bring the cells nearer to square. With 240
                // wide and 324 high, the gap of 84 becomes 42px of top and bottom padding.
                if (Math.abs(shareMarginTopBottom)>40){
                    shareMarginTopBottom = Math.abs(shareMarginTopBottom) /2;
                    if(shareImageWidth > popShareViewHeight){
                        wx_Layout.setPadding(shareMarginTopBottom,0,shareMarginTopBottom,0);
                        wx_timeline_layout.setPadding(shareMarginTopBottom,0,shareMarginTopBottom,0);
                        weibo_layout.setPadding(shareMarginTopBottom,0,shareMarginTopBottom,0);
                        qq_layout.setPadding(shareMarginTopBottom,0,shareMarginTopBottom,0);
                        qqzone_layout.setPadding(shareMarginTopBottom,0,shareMarginTopBottom,0);
                        more_layout.setPadding(shareMarginTopBottom,0,shareMarginTopBottom,0);
                    }else {
                        wx_Layout.setPadding(0,shareMarginTopBottom,0,shareMarginTopBottom);
                        wx_timeline_layout.setPadding(0,shareMarginTopBottom,0,shareMarginTopBottom);
                        weibo_layout.setPadding(0,shareMarginTopBottom,0,shareMarginTopBottom);
                        qq_layout.setPadding(0,shareMarginTopBottom,0,shareMarginTopBottom);
                        qqzone_layout.setPadding(0,shareMarginTopBottom,0,shareMarginTopBottom);
                        more_layout.setPadding(0,shareMarginTopBottom,0,shareMarginTopBottom);
                    }
                }
                View cancel = view.findViewById(R.id.btn_cancel);
                cancel.setOnClickListener(new PopupCloseClickListener(this));
            }
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
            // A background drawable is set so that, with focusable and outside-touchable enabled,
            // a tap outside the popup or the back key dismisses it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.AnimationInputMethod);//设置进场动画
            // The dismiss listener receives the activity whose window setWindowAlpha dims just
            // below.
            popupWindow.setOnDismissListener(new PopupDismissAlphaListener(this, activity));
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // A theme preference of 1, which is also the default when unset, dims the window to
            // 0.3; any other value dims it to 0.4.
            if (PrefUtils.getInt("theme", 1) == 1){
                setWindowAlpha(0.3f,activity);
            }else {
                setWindowAlpha(0.4f,activity);
            }
            AppLogger.enqueueLog("Other","Other",activity.getLocalClassName()+"\u663e\u793a\u5206\u4eabpop\uff0c\u5206\u4eab\u6807\u9898:"+ title + "  \u6458\u8981:" + description + "  url:" + url);
        } catch (Exception e) {
            AppLogger.logException("\u663e\u793a\u5206\u4eabpop\u62a5\u9519",e,false);
        }
    }

    /**
     * Uses the caller's click listener for the WeChat and QQ buttons instead of onShareClick, so
     * channel and the content fields are left unchanged. The log line therefore prints whatever
     * title, description and url the last showSharePopup stored. Height is the larger of a quarter
     * of the screen height and 180dp.
     */
    public void showBillSharePopup(final Activity activity, View.OnClickListener clickListener){
        try{
            View view = activity.getLayoutInflater().inflate(R.layout.layout_pop_bill_share, null);
            View shareWechat = view.findViewById(R.id.share_wechat);
            View shareQQ = view.findViewById(R.id.share_qq);
            View cancel = view.findViewById(R.id.btn_cancel);
            shareWechat.setOnClickListener(clickListener);
            shareQQ.setOnClickListener(clickListener);
            int popHeight = DeviceInfo2.displayMetrics.heightPixels/4 < AppUtils.dpToPx(activity, 180) ? AppUtils.dpToPx(activity, 180) : DeviceInfo2.displayMetrics.heightPixels/4;
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.AnimationInputMethod);//设置进场动画
            popupWindow.setOnDismissListener(new PopupDismissRestoreListener(this, activity));
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            cancel.setOnClickListener(new PopupDismissClickListener(this));
            if (PrefUtils.getInt("theme", 1) == 1){
                setWindowAlpha(0.3f,activity);
            }else {
                setWindowAlpha(0.4f,activity);
            }
            AppLogger.enqueueLog("Other","Other",activity.getLocalClassName()+"\u663e\u793a\u4ea4\u6613\u5206\u6790\u8d26\u5355\u5206\u4eabpop\uff0c\u5206\u4eab\u6807\u9898:"+ title + "  \u6458\u8981:" + description + "  url:" + url);
        }catch (Exception e){
            AppLogger.logException("\u663e\u793a\u4ea4\u6613\u5206\u6790\u8d26\u5355\u5206\u4eabpop\u62a5\u9519",e,false);
        }
    }

    /**
     * Sets the alpha of the activity's own window rather than the popup's, so the page behind the
     * popup fades. The value stays in the window attributes until something sets it again.
     */
    void setWindowAlpha(Float alpha,Activity activity){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Stores the chosen channel in the field so that the later asynchronous QQ and Weibo callbacks
     * report it. An unknown id leaves the previous value, which is -1 after a fresh popup; shareTo
     * matches no case for it but still dismisses the popup.
     */
    protected void onShareClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat:
                channel = 0;
                break;
            case R.id.share_wechat_timeline:
                channel = 1;
                break;
            case R.id.share_weibo:
                channel = 2;
                break;
            case R.id.share_qq:
                channel = 3;
                break;
            case R.id.share_qzone:
                channel = 4;
                break;
            case R.id.share_more:
                channel = 5;
                break;
        }
        shareTo(channel, title, url, description, extraText,  v.getContext());
    }

    /**
     * Can also be called directly with an explicit channel. Such calls do not update the channel
     * field, so QQ and Weibo callbacks still report the field's value. Each SDK branch catches its
     * own exception and reports onError with its channel number. The popup is dismissed after
     * every call, whatever the outcome.
     */
    public void shareTo(int channel, String title, String url, String description, String extraText, Context context) {
        switch (channel) {
            case 0:
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = description;
                    // The thumbnail is the bundled icon, decoded and converted to PNG bytes by the
                    // bitmapToPng helper.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_icon);
                    msg.thumbData = AesEcryption.bitmapToPng(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The "friend" prefix plus the current milliseconds gives an id that is also
                    // kept in pendingTransaction, so onWechatResp can match the reply.
                    req.transaction = newTransaction("friend");
                    pendingTransaction = req.transaction;
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // A false result means the request was not dispatched and is reported with the
                    // WeChat-specific message. A true result only means it was dispatched; the
                    // outcome arrives later in onWechatResp.
                    boolean result = wechatApi.sendReq(req);
                    if (!result && listener != null) {
                        listener.onError(0, context.getString(R.string.share_text_fail_wechat));
                    }
                    AppLogger.enqueueLog("Other","Other","\u70b9\u51fb\u5206\u4eab\u5230\u5fae\u4fe1\u597d\u53cb");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(0, context.getString(R.string.share_text_fail));
                    }
                    AppLogger.logException("\u70b9\u51fb\u5206\u4eab\u5230\u5fae\u4fe1\u597d\u53cb\u62a5\u9519",e,false);
                }
                break;
            case 1:
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = description;
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_icon);
                    msg.thumbData = AesEcryption.bitmapToPng(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The "timeLine" prefix is what onWechatResp checks to report this reply as
                    // channel 1.
                    req.transaction = newTransaction("timeLine");
                    pendingTransaction = req.transaction;
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    boolean result = wechatApi.sendReq(req);
                    if (!result && listener != null) {
                        listener.onError(1, context.getString(R.string.share_text_fail_wechat));
                    }
                    AppLogger.enqueueLog("Other","Other","\u70b9\u51fb\u5206\u4eab\u5230\u5fae\u4fe1\u670b\u53cb\u5708");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(1, context.getString(R.string.share_text_fail));
                    }
                    AppLogger.logException("\u70b9\u51fb\u5206\u4eab\u5230\u5fae\u4fe1\u670b\u53cb\u5708\u62a5\u9519",e,false);
                }
                break;
            case 2:
                try {
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    TextObject textObject = new TextObject();
                    // Title "Rates" and description "Up today" give the text "#Rates#Up today".
                    textObject.text = "#" + title + "#" + description;
                    //分享图文
                    WebpageObject mediaObject = new WebpageObject();
                    // A fresh random UUID identifies each Weibo media object.
                    mediaObject.identify = UUID.randomUUID().toString();
                    mediaObject.title = title;
                    mediaObject.description = description;
                    // 设置缩略图
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_icon);
                    mediaObject.thumbData = AesEcryption.bitmapToPng(bitmap, true);
                    mediaObject.actionUrl = url;
                    message.mediaObject = mediaObject;
                    message.textObject = textObject;
                    // The context must be an Activity; otherwise the ClassCastException is caught
                    // and reported as error channel 2. The result returns through onActivityResult
                    // and doResultIntent.
                    weiboApi.shareMessage((Activity) context, message, false);
                    AppLogger.enqueueLog("Other","Other","\u70b9\u51fb\u5206\u4eab\u5230\u5fae\u535a");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(2, context.getString(R.string.share_text_fail));
                    }
                    AppLogger.logException("\u70b9\u51fb\u5206\u4eab\u5230\u5fae\u535a\u62a5\u9519",e,false);
                }
                break;
            case 3:
                try {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", description);
                    params.putString("targetUrl", url);
                    params.putInt("cflag", 2);
                    // The image is passed as a local file path, so the icon is first written to
                    // the cache by getIconPath.
                    params.putString("imageLocalUrl", getIconPath(context));
                    tencent.shareToQQ((Activity) context, params, this);
                    AppLogger.enqueueLog("Other","Other","\u70b9\u51fb\u5206\u4eab\u5230QQ\u597d\u53cb");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(3, context.getString(R.string.share_text_fail));
                    }
                    AppLogger.logException("\u70b9\u51fb\u5206\u4eab\u5230QQ\u597d\u53cb\u62a5\u9519",e,false);
                }
                break;
            case 4:
                try {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", description);
                    params.putString("targetUrl", url);
                    // QZone takes a list of image paths; here it holds only the single cached
                    // icon.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(getIconPath(context));
                    params.putStringArrayList("imageUrl", list);
                    tencent.shareToQzone((Activity) context, params, this);
                    AppLogger.enqueueLog("Other","Other","\u70b9\u51fb\u5206\u4eab\u5230QQ\u7a7a\u95f4");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(4, context.getString(R.string.share_text_fail));
                    }
                    AppLogger.logException("\u70b9\u51fb\u5206\u4eab\u5230QQ\u7a7a\u95f4\u62a5\u9519",e,false);
                }
                break;
            case 5:
                // Only extraText is shared here; title, url and description are not used by this
                // channel.
                SystemShareUtils.shareText(context, extraText);
                break;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Must be forwarded from the hosting Activity's own onActivityResult. Request codes 10103 and
     * 10104 go to the Tencent SDK, which then calls onComplete, onError or onCancel here. Every
     * other code, including unrelated ones, is passed to Weibo's doResultIntent when the Weibo
     * handle exists.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // 10103: QQ好友分享, 10104: QQ空间分享
        if (tencent != null && (reqCode == 10103 || reqCode == 10104)) {
            Tencent.onActivityResultData(reqCode, resultCode, data, this);
        } else {
            if (weiboApi != null) {
                weiboApi.doResultIntent(data, this);
            }
        }
    }

    /**
     * The channel comes from the transaction prefix, not from the field, so a WeChat reply is
     * labelled correctly even if another share has since changed the field. ERR_AUTH_DENIED and
     * any code not listed report nothing to the listener.
     */
    public void onWechatResp(BaseResp resp) {
        if (resp.transaction != null && resp.transaction.equals(pendingTransaction)) {
            if (listener != null) {
                int channel = 0;
                if (resp.transaction.startsWith("timeLine")) {
                    channel = 1;
                }
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        listener.onComplete(channel);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        listener.onCancel();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        listener.onError(channel, resp.errStr);
                        break;
                }
            }
        }
    }

    /**
     * QQ success callback; the response object is ignored and the stored channel is reported.
     */
    @Override
    public void onComplete(Object o) {
        if (listener != null) {
            listener.onComplete(channel);
        }
    }

    /**
     * QQ failure; only the SDK's error message is passed on, with the stored channel.
     */
    @Override
    public void onError(UiError uiError) {
        if (listener != null) {
            listener.onError(channel, uiError.errorMessage);
        }
    }

    /**
     * Both the QQ and Weibo interfaces declare this no-argument method, so this one implementation
     * handles cancellation for both.
     */
    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Weibo success callback, reporting the stored channel.
     */
    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onComplete(channel);
        }
    }

    /**
     * Weibo failure, fully qualified to tell it apart from the Tencent UiError used in the QQ
     * callback.
     */
    @Override
    public void onError(com.sina.weibo.sdk.common.UiError uiError) {
        if (listener != null) {
            listener.onError(channel, uiError.errorMessage);
        }
    }

    /**
     * A null type gives the bare millisecond count; otherwise the type is prefixed, as in
     * "timeLine" followed by the milliseconds.
     */
    private String newTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Writes the bundled icon as a full-quality PNG named icon.png in the external cache once,
     * then reuses that file on later calls. The cache directory is created if absent. A write
     * error is only printed, and the path is returned whether or not the file exists.
     */
    private String getIconPath(Context context) {
        File file = context.getExternalCacheDir();
        File picFile = new File(file, "icon.png");
        if (!picFile.exists()) {
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_icon);
                FileOutputStream fileOutputStream = new FileOutputStream(picFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return picFile.getAbsolutePath();
    }

}
