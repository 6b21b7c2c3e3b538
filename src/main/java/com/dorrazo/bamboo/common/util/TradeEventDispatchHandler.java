/*
 * A Handler on the given looper that acts for a FundDetailThread according to the "messageType"
 * int in each message's Bundle. Type 1 passes the "response" parcelable to handleResponse. Types 2
 * and 7 mark the socket closed and close it, and 7 also logs a logout. Type 5 logs an unstable
 * connection and shows a notice when the app is in the foreground.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.io.IOException;

class TradeEventDispatchHandler extends Handler {
    final FundDetailThread owner;

    TradeEventDispatchHandler(final FundDetailThread owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

	@Override
	public void handleMessage(final Message message) {
		// A message whose what is -1 is dropped whatever its Bundle holds.
		if (message.what != -1) {
			final Bundle data = message.getData();
			// Bundle.getInt returns 0 for a missing key, so a message without messageType, like
			// any unlisted type, matches no case and is ignored.
			switch (data.getInt("messageType")) {
			case 1:
				// IOException from handleResponse is logged; other exceptions propagate out of
				// handleMessage.
				try {
					owner.handleResponse(data.getParcelable("response"));
				} catch (final IOException e) {
					AppLogger.enqueueLog("Trade", "Connect",
							AppUtils.newStringBuilder("账号").append(owner.account)
									.append(" handleResponse failed: ").append(e).toString());
				}
				break;
			// Type 2 returns and type 7 breaks, but both end the handling. The only difference is
			// that type 7 also logs the logout.
			case 2:
				owner.socketClosed = true;
				owner.closeSocket("socket is closed by SER_MESSAGE");
				return;
			case 7:
				owner.socketClosed = true;
				owner.closeSocket("STOCK_LOGOUT_MESSAGE");
				AppUtils.logAppendTags(new StringBuilder().append("账号"), owner.account, "退出交易", "Trade", "Other");
				break;
			case 5:
				AppLogger.enqueueLog("Trade", "Connect",
						AppUtils.newStringBuilder("账号").append(owner.account).append("的交易连接不稳定").toString());
				// The notice is shown only while the app is in the foreground, and is built from
				// the account label, the account and the unstable-connection text.
				if (!AppForegroundUtil.isAppInBackground("Trade Net Instability")) {
					final StringBuilder builder = new StringBuilder();
					AppUtils.appendResourceString(R.string.account, builder);
					TradeUtils
							.showMinMessage(
									0,
									owner.context,
									builder.append(owner.account).append(
											MyApplication.getAppContext().getString(R.string.trade_connect_unstable))
											.toString(), 3000, 0);
				}
				break;
			}
		}
	}
}
