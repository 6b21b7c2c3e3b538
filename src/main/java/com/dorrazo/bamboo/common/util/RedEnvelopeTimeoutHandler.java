/*
 * Turns a timeout message into a failed red envelope answer on the given looper. For message what
 * 0, it logs the owner's flags and passes receiveRedEnvelopeAnswer a FixRedEnvelopeResBean with
 * result "N" and the localized time-out text. Other message codes are ignored.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrazo.advanced.communication.trade.response.FixRedEnvelopeResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

class RedEnvelopeTimeoutHandler extends Handler {
    final RedEnvelopeManager owner;

    RedEnvelopeTimeoutHandler(RedEnvelopeManager manager, Looper looper) {
        super(looper);
        this.owner = manager;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            StringBuilder builder = AppUtils.newStringBuilder("open red envelope time out task scheduled 各状态值：").append(this.owner.useDecorView).append("  ").append(this.owner.mIsShow).append("  ").append(this.owner.mIsShowGuideView).append("  ").append(this.owner.mIsHideOnBackground).append("  ");
            // The foreground flag is appended last here, while the other red envelope logs pass it
            // separately.
            AppLogger.enqueueLog("Trade", "Other", builder.append(this.owner.mIsForeground).toString());
            FixRedEnvelopeResBean result = new FixRedEnvelopeResBean();
            result.setResult("N");
            result.setMessage(MyApplication.getAppContext().getResources().getString(R.string.red_envelope_receive_time_out));
            this.owner.receiveRedEnvelopeAnswer(result);
        }

    }
}
