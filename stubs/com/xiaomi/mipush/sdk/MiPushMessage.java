// Stand-in for Xiaomi MiPush's message (content, title, topic, alias, user account), read from the service's
// broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Intent;

public class MiPushMessage {
    private final Intent intent;

    MiPushMessage(Intent intent) {
        this.intent = intent;
    }

    public String getContent() {
        return intent.getStringExtra("content");
    }

    public String getTitle() {
        return intent.getStringExtra("title");
    }

    public String getTopic() {
        return intent.getStringExtra("topic");
    }

    public String getAlias() {
        return intent.getStringExtra("alias");
    }

    public String getUserAccount() {
        return intent.getStringExtra("userAccount");
    }

    @Override
    public String toString() {
        return "content={" + getContent() + "}, title={" + getTitle() + "}, topic={" + getTopic() + "}";
    }
}
