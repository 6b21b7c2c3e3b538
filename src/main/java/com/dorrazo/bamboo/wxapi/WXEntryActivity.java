/*
 * Receives WeChat SDK callbacks. An IWXAPI is created in onCreate and fed the launching intent,
 * and any later one, with this activity as the event handler. Responses are forwarded to
 * ShareManager and the activity then finishes; incoming requests are ignored.
 */
package com.dorrazo.bamboo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.news.share.ShareManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the activity while it is still alive go through the same handler,
        // so responses that arrive then are not lost.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        ShareManager.getInstance().onWechatResp(resp);

        // Finishing right after forwarding keeps this entry screen from staying on top once the
        // response is handled.
        finish();
    }
}
