// Stand-in for the AnyChat video SDK's remote video renderer; with no video service no surface is bound (-1).
package com.bairuitech.anychat;

import android.view.SurfaceHolder;

public class AnyChatVideoHelper {
    public int bindVideo(SurfaceHolder holder) {
        return -1;
    }

    public void SetVideoUser(int index, int userId) {
    }
}
