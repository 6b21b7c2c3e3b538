package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HengTaiCueDialogTest {

	/** 提示框里点客服电话的链接，拨号盘里是链接上显示的号码 */
	@Test
	public void noticePhoneLinkDialsTheNumberItShows() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		HengTaiCueDialog dialog = Robolectric.buildActivity(HengTaiCueDialog.class).setup().get();
		TextView phone = dialog.findViewById(R.id.hengtaiphone);
		Spanned text = (Spanned) phone.getText();
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		link.onClick(phone);
		String shown = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
		assertEquals("tel:" + shown, shadowOf(dialog).getNextStartedActivity().getData().toString());
	}
}
