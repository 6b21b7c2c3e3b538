/*
 * Receives Xiaomi push SDK callbacks and turns them into WHPush events tagged "XiaoMi".
 * Notification arrivals and clicks become NOTICE_ARRIVE and NOTICE_CLICK, pass-through messages
 * become PUSH_MSG, and register results become INIT_RESULT. Command results only update the cached
 * fields and dispatch nothing. The fields are instance state written by the callbacks, and the
 * register callback reads mRegId back as the token.
 */
package com.dorrazo.push.providers.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.dorrazo.push.PushEventDispatcher;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItem;
import com.dorrazo.push.whpush.WHPushItemInitResult;
import com.dorrazo.push.whpush.WHPushItemMessage;
import com.dorrazo.push.whpush.WHPushItemNotice;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送的回调类，将回调结果转发给推送事件分发器。
 */

public class XiaoMiPushReceiver extends PushMessageReceiver {
	// 回调相关的变量
	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mUserAccount;
	/**
	 * Quiet-time window stored from a successful accept-time command: the first command argument
	 * is the start and the second is the end.
	 */
	private String mStartTime;
	private String mEndTime;

	/**
	 * Every event from this receiver goes through here, so the platform tag is set in one place.
	 */
	private void noticeManager(WHPush.ACTION action, WHPushItem item) {
		WHPush whpush = new WHPush("XiaoMi", action,item);
		PushEventDispatcher.getInstance().dispatch(whpush);
	}

	 /**
     * 命令执行结果的回调，成功时记录对应的参数。
     * @param context 应用上下文
     * @param message 命令结果消息
     */

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing or short argument lists yield null rather than an index exception. For example,
		// a single-element list gives cmdArg1 set and cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);

		// A result code of 0 counts as success, and only success overwrites the cached value.
		// Failed commands leave the previous value in place.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
	}

    /**
     * 通知消息到达时的回调，转发为通知到达事件。
     */
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {


		mMessage = message.getContent();
		// Only the first non-empty target is cached, in the order topic, then alias, then user
		// account. A message that has both a topic and an alias updates mTopic only.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}

		WHPushItemNotice item = new WHPushItemNotice();
		item.title = message.getTitle();
		item.description = mMessage;
		// The SDK message's toString() is passed whole as customContent, so listeners get every
		// field the SDK prints.
		item.customContent = message.toString();
		noticeManager(WHPush.ACTION.NOTICE_ARRIVE,item);
	}

    /**
     * 通知消息被点击时的回调，转发为通知点击事件。
     */
    @Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {

		// Same caching as the arrival callback; only the dispatched action differs.
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}

		WHPushItemNotice item = new WHPushItemNotice();
		item.title = message.getTitle();
		item.description = mMessage;
		item.customContent = message.toString();
		noticeManager(WHPush.ACTION.NOTICE_CLICK,item);
	}

    /**
     * 透传消息的回调，转发为推送消息事件。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {


        // Pass-through payloads carry no title, so only the content and the full message string
        // are forwarded.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        WHPushItemMessage item = new WHPushItemMessage();
        item.message = mMessage;
        item.customContent = message.toString();
        noticeManager(WHPush.ACTION.PUSH_MSG,item);
    }

    /**
     * 注册结果的回调，转发为初始化结果事件。
     */
    @Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();

		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		// Commands other than register dispatch nothing here.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}

			WHPushItemInitResult item = new WHPushItemInitResult();
			item.isSucceed = (message.getResultCode() == 0L ? true : false);
			// The token comes from mRegId, not straight from the arguments. On failure it holds
			// whatever an earlier success stored, or null if none has.
			item.token = mRegId;
			item.extraMsg = message.toString();
			noticeManager(WHPush.ACTION.INIT_RESULT,item);
		}
	}
}
