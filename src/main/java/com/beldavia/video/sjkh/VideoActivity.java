package com.beldavia.video.sjkh;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 手机开户的视频见证界面：由 VideoManager 在 relativeLayout 中放置本地与远程视频
 * <p>
 * Intent参数：userId、empId（坐席）、videoServer、videoPort、roomId、pwd、callback（VideoCallbackOld）
 * </p>
 */
public class VideoActivity extends Activity {

    public RelativeLayout relativeLayout;

    private VideoManager videoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        relativeLayout = new RelativeLayout(this);
        setContentView(relativeLayout);
        videoManager = new VideoManager(this, this, (VideoCallbackOld) getIntent().getSerializableExtra("callback"));
        videoManager.start(getIntent().getIntExtra("userId", 0), getIntent().getIntExtra("empId", 0),
                getIntent().getStringExtra("videoServer"), getIntent().getIntExtra("videoPort", 0),
                getIntent().getIntExtra("roomId", 0), getIntent().getStringExtra("pwd"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        videoManager.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoManager.onDestroy();
    }
}
