// Stand-in for the AnyChat video SDK's camera helper; with no video service there is no camera to drive.
package com.bairuitech.anychat;

import android.content.Context;
import android.view.SurfaceHolder;

public class AnyChatCameraHelper implements SurfaceHolder.Callback {
    public void SetContext(Context context) {
    }

    public int GetCameraNumber() {
        return 0;
    }

    public void SwitchCamera() {
    }

    public void SelectVideoCapture(int index) {
    }

    public void SelectCamera(int index) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
