// Stand-in for the AnyChat video SDK core. This host has no video service: a connect is reported as failed
// through the base event, and every other call answers "not available" (error code -1, no devices, no values).
package com.bairuitech.anychat;

import android.content.Context;
import android.view.Surface;

public class AnyChatCoreSDK {
    private static final int NOT_AVAILABLE = -1;
    private static AnyChatCoreSDK instance;
    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();
    public AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();
    private AnyChatBaseEvent baseEvent;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK();
        }
        return instance;
    }

    public void SetBaseEvent(AnyChatBaseEvent e) {
        baseEvent = e;
    }

    public void SetObjectEvent(AnyChatObjectEvent e) {
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent e) {
    }

    public void SetTextMessageEvent(AnyChatTextMsgEvent e) {
    }

    public void SetTransDataEvent(AnyChatTransDataEvent e) {
    }

    public void SetStateChgEvent(AnyChatStateChgEvent e) {
    }

    public int InitSDK(int osVersion, int flags) {
        return 0;
    }

    public int Connect(String address, int port) {
        if (baseEvent != null) {
            baseEvent.OnAnyChatConnectMessage(false);
        }
        return 0;
    }

    public int Login(String user, String password) {
        return NOT_AVAILABLE;
    }

    public int LoginEx(String nickName, int userId, String strUserId, String appId, int timestamp, String sigStr,
            String strParam) {
        return NOT_AVAILABLE;
    }

    public int EnterRoom(int roomId, String password) {
        return NOT_AVAILABLE;
    }

    public int LeaveRoom(int roomId) {
        return 0;
    }

    public int Logout() {
        return 0;
    }

    public int Release() {
        return 0;
    }

    public int VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
        return NOT_AVAILABLE;
    }

    public int SendTextMessage(int userId, int secret, String message) {
        return NOT_AVAILABLE;
    }

    public int UserCameraControl(int userId, int open) {
        return NOT_AVAILABLE;
    }

    public int UserSpeakControl(int userId, int open) {
        return NOT_AVAILABLE;
    }

    public String[] EnumVideoCapture() {
        return new String[0];
    }

    public String GetCurVideoCapture() {
        return null;
    }

    public int SelectVideoCapture(String device) {
        return NOT_AVAILABLE;
    }

    public int GetCameraState(int userId) {
        return 0;
    }

    public int GetUserVideoWidth(int userId) {
        return 0;
    }

    public int GetUserVideoHeight(int userId) {
        return 0;
    }

    public int SetVideoPos(int userId, Surface surface, int left, int top, int right, int bottom) {
        return NOT_AVAILABLE;
    }

    public int GetSDKMainVersion() {
        return 0;
    }

    public int GetSDKSubVersion() {
        return 0;
    }

    public String GetSDKBuildTime() {
        return "";
    }

    public static int SetSDKOptionInt(int option, int value) {
        return NOT_AVAILABLE;
    }

    public static int SetSDKOptionString(int option, String value) {
        return NOT_AVAILABLE;
    }

    public static int GetSDKOptionInt(int option) {
        return 0;
    }

    public static int ObjectControl(int objectType, int objectId, int ctrlCode, int param1, int param2, int param3,
            int param4, String strParam) {
        return NOT_AVAILABLE;
    }

    public static int ObjectSetIntValue(int objectType, int objectId, int infoName, int value) {
        return NOT_AVAILABLE;
    }

    public static int ObjectGetIntValue(int objectType, int objectId, int infoName) {
        return 0;
    }

    public static String ObjectGetStringValue(int objectType, int objectId, int infoName) {
        return "";
    }
}
