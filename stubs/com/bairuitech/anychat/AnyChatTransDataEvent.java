// Stand-in for the AnyChat video SDK's file and buffer transfer callbacks.
package com.bairuitech.anychat;

public interface AnyChatTransDataEvent {
    void OnAnyChatTransFile(int dwUserId, String FileName, String TempFilePath, int dwFileLength, int wParam,
            int lParam, int dwTaskId);

    void OnAnyChatTransBuffer(int dwUserId, byte[] lpBuf, int dwLen);

    void OnAnyChatTransBufferEx(int dwUserId, byte[] lpBuf, int dwLen, int wParam, int lParam, int dwTaskId);

    void OnAnyChatSDKFilterData(byte[] lpBuf, int nLen);
}
