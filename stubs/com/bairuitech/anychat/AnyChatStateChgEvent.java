// Stand-in for the AnyChat video SDK's user state callbacks.
package com.bairuitech.anychat;

public interface AnyChatStateChgEvent {
    void OnAnyChatMicStateChgMessage(int dwUserId, boolean bOpenMic);

    void OnAnyChatCameraStateChgMessage(int dwUserId, int dwState);

    void OnAnyChatChatModeChgMessage(int dwUserId, boolean bOpenChat);

    void OnAnyChatActiveStateChgMessage(int dwUserId, int dwState);

    void OnAnyChatP2PConnectStateMessage(int dwUserId, int dwState);
}
