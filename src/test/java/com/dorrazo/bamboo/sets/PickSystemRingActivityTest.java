package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import app.PrefsUtil;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PickSystemRingActivityTest {

	/** 委托提醒的铃声行 -> 选铃声页打开铃声、选软件铃声1：存进提醒服务放铃声时读的 ringName/ringUri */
	@Test
	public void pickedRingIsWhatTheReminderPlays() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		WarningColumnSetActivity c = Robolectric.buildActivity(WarningColumnSetActivity.class,
				new Intent().putExtra("flag", "1").putExtra("name", "委托提醒").putExtra("nameId", "weituo")).setup().get();
		c.findViewById(R.id.pickSystemRing).performClick();
		Intent pick = shadowOf(c).getNextStartedActivity();
		PickSystemRingActivity p = Robolectric.buildActivity(PickSystemRingActivity.class, pick).setup().get();
		p.findViewById(R.id.ringToggle).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((ListView) p.findViewById(R.id.psra_listView)).performItemClick(null, 1, 1);
		p.findViewById(R.id.act_title_left_btn).performClick();
		shadowOf(c).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertEquals("铃声1", PrefsUtil.getPrefString("ringNameweituo", ""));
		assertEquals("ring/ring1.wav", PrefsUtil.getPrefString("ringUriweituo", ""));
	}
}
