package com.dorrazo.bamboo.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.notice.NoticeManager;

import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.DorraZoNoticeActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PushNewsHelperTest {

    /** 重要资讯公告（提示模块 11）交给服务下载，服务在当前界面上弹出带标题的重要新闻浮动窗 */
    @Test
    public void importantNewsNoticeFloatsOverTheCurrentScreen() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        DorraZoNoticeActivity activity = Robolectric.buildActivity(DorraZoNoticeActivity.class).setup().get();
        NoticeInfoBean notice = new NoticeInfoBean();
        notice.setNoticeID(7003);
        notice.setByPromptModule(11);
        notice.setTheme("央行下调存款准备金率");
        notice.setContent("0.5个百分点");
        notice.setImportantNewsID("N7003");
        notice.setImportantNewsType("2");
        notice.setImportantPopTime("3");
        notice.setTime(System.currentTimeMillis());
        NoticeManager.sendNoticeToServer(activity, notice, false);
        Intent download = new Intent();
        for (int i = 0; i < 200 && download.getIntExtra("request", 0) != 36; i++) { // 其它服务请求跳过
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            download = started != null ? started : download;
        }
        assertEquals("N7003", download.getStringExtra("importantID"));
        ShadowChoreographer.setPaused(true); // 浮动窗的动画按时钟走：停留 popTime 秒后才收起
        Robolectric.buildService(BambooDorrazoService.class, download).create().startCommand(0, 1);
        assertEquals(activity.getWindow().getDecorView(), PushNewsHelper.floatingNewsView.getParent());
        TextView title = PushNewsHelper.floatingNewsView.findViewById(R.id.importantNewsText);
        assertEquals("央行下调存款准备金率", title.getText().toString());
    }
}
