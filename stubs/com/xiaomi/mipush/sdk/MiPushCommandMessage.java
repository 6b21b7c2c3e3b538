// Stand-in for Xiaomi MiPush's command result (command, its arguments and result code), read from the
// service's broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

public class MiPushCommandMessage {
    static final String COMMAND = "command";
    static final String ARGUMENTS = "commandArguments";
    static final String RESULT_CODE = "resultCode";
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra(COMMAND);
        arguments = intent.getStringArrayListExtra(ARGUMENTS);
        resultCode = intent.getLongExtra(RESULT_CODE, -1L);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, commandArguments={" + arguments + "}";
    }
}
