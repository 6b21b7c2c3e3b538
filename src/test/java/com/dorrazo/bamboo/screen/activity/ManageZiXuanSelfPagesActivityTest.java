package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.common.util.QuotePageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.dialog.CustomDepthDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageZiXuanSelfPagesActivityTest {

	/** 首页自选管理标题栏的按钮打开自选板块管理：新增板块，离开时存进自选文件，首页重新读入后多出这一页（取 -6 起第一个空着的页面ID） */
	@Test
	public void addedPageIsSavedToTheSelfSelectedPages() {
		ArrayList<QuotePage> pages = new ArrayList<QuotePage>();
		pages.add(new QuotePage("", "自选", 0));
		QuotePageManager.instance.saveQuotePages(pages, 1);
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.customBtnClickListener.onItemsReady(7, null); // 菜单 7：自选管理
		ManageZiXuanContractsActivity manage = Robolectric.buildActivity(ManageZiXuanContractsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		((ViewGroup) manage.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		ActivityController<ManageZiXuanSelfPagesActivity> controller =
				Robolectric.buildActivity(ManageZiXuanSelfPagesActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
		ManageZiXuanSelfPagesActivity selfPages = controller.get();
		selfPages.editText.setText("能化");
		selfPages.addbtn.performClick();
		controller.pause();

		MarketOptionActivity.readZiXuanFile();
		assertEquals(2, MarketOptionActivity.quotePageList.size());
		assertEquals("能化", MarketOptionActivity.quotePageList.get(1).getShowName());
		assertEquals(-6, MarketOptionActivity.quotePageList.get(1).getPageId());
		controller.stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1); // 同一进程中的后续测试从空的自选页开始
		MarketOptionActivity.readZiXuanFile();
	}

	/** 管理自选页面：标题栏的删除按钮与添加并排（不是 0 宽），按钮和每一行的修改、置顶都有文字，点“置顶”把这一行移到最前 */
	@Test
	public void titleButtonsAndPageRowsCarryTheirWords() {
		ArrayList<QuotePage> pages = new ArrayList<QuotePage>();
		pages.add(new QuotePage("", "自选", 0));
		pages.add(new QuotePage("", "能化", 0));
		QuotePageManager.instance.saveQuotePages(pages, 1);
		MarketOptionActivity.readZiXuanFile();
		ActivityController<ManageZiXuanSelfPagesActivity> controller = Robolectric.buildActivity(ManageZiXuanSelfPagesActivity.class).setup();
		ManageZiXuanSelfPagesActivity selfPages = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		View delete = selfPages.findViewById(R.id.act_title_right_btn_2);
		assertTrue(delete.getWidth() > 0);
		assertEquals(delete.getWidth(), selfPages.findViewById(R.id.act_title_right_btn_1).getWidth());
		assertEquals("删除", delete.getContentDescription());
		assertEquals("添加", selfPages.addbtn.getText().toString());
		View row = selfPages.mListView.getChildAt(1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_imageview_mod_word).getVisibility());
		row.findViewById(R.id.btn_imageview_to_top_word).performClick(); // 点“置顶”二字，同点它的按钮
		assertEquals("能化", selfPages.adapterForZiXuanList.getItem(0).get("page_name"));
		controller.pause().stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1);
		MarketOptionActivity.readZiXuanFile();
	}

	/** 一行的“修改”：对话框里空名不收（对话框不关），改成“改名页”按“修改”，这一行和首页的自选页都换成新名 */
	@Test
	public void renameDialogRenamesThePage() {
		ArrayList<QuotePage> pages = new ArrayList<QuotePage>();
		pages.add(new QuotePage("", "自选", 0));
		pages.add(new QuotePage("", "能化", 0));
		QuotePageManager.instance.saveQuotePages(pages, 1);
		MarketOptionActivity.readZiXuanFile();
		ActivityController<ManageZiXuanSelfPagesActivity> controller = openFromHome();
		ManageZiXuanSelfPagesActivity selfPages = controller.get();
		selfPages.mListView.getChildAt(1).findViewById(R.id.btn_imageview_mod_word).performClick();
		CustomDepthDialog dialog = (CustomDepthDialog) ShadowDialog.getLatestDialog();
		TextView name = (TextView) dialog.findViewById(R.id.dialog_edittext);
		name.setText(" ");
		dialog.findViewById(R.id.button_right).performClick();
		assertTrue(dialog.isShowing());
		name.setText("改名页");
		dialog.findViewById(R.id.button_right).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("改名页", selfPages.adapterForZiXuanList.getItem(1).get("page_name"));
		controller.pause();
		MarketOptionActivity.readZiXuanFile();
		assertEquals("改名页", MarketOptionActivity.quotePageList.get(1).getShowName());
		controller.stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1);
		MarketOptionActivity.readZiXuanFile();
	}

	/** 删除（选择模式）：删除条先不显示；手指点两行的勾选框即选中这两行，条里出现“删除”“取消”，点“删除”删掉这两页 */
	@Test
	public void checkBoxTapsChooseRowsAndTheBarDeletesThem() {
		ArrayList<QuotePage> pages = new ArrayList<QuotePage>();
		pages.add(new QuotePage("", "自选", 0));
		pages.add(new QuotePage("", "我的页A", 0));
		pages.add(new QuotePage("", "我的页B", 0));
		QuotePageManager.instance.saveQuotePages(pages, 1);
		MarketOptionActivity.readZiXuanFile();
		ActivityController<ManageZiXuanSelfPagesActivity> controller = openFromHome();
		ManageZiXuanSelfPagesActivity selfPages = controller.get();
		((ViewGroup) selfPages.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, selfPages.layoutForDelete.getVisibility());
		fingerTap(selfPages, selfPages.mListView.getChildAt(1).findViewById(R.id.item_checkb));
		fingerTap(selfPages, selfPages.mListView.getChildAt(2).findViewById(R.id.item_checkb));
		assertEquals(View.VISIBLE, selfPages.layoutForDelete.getVisibility());
		assertEquals("取消", ((TextView) ((ViewGroup) selfPages.findViewById(R.id.btn_esc)).getChildAt(0)).getText().toString());
		ViewGroup delete = (ViewGroup) selfPages.findViewById(R.id.btn_delete);
		assertEquals("删除", ((TextView) delete.getChildAt(0)).getText().toString());
		delete.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, selfPages.adapterForZiXuanList.getCount());
		assertEquals("自选", selfPages.adapterForZiXuanList.getItem(0).get("page_name"));
		controller.pause().stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1);
		MarketOptionActivity.readZiXuanFile();
	}

	static void fingerTap(android.app.Activity screen, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** “暂无自选页面”在列出页面时不显示，删掉最后一页后才显示 */
	@Test
	public void emptyNoteShowsOnlyWithNoPages() {
		ArrayList<QuotePage> pages = new ArrayList<QuotePage>();
		pages.add(new QuotePage("", "自选", 0));
		QuotePageManager.instance.saveQuotePages(pages, 1);
		MarketOptionActivity.readZiXuanFile();
		ActivityController<ManageZiXuanSelfPagesActivity> controller = openFromHome();
		ManageZiXuanSelfPagesActivity selfPages = controller.get();
		View empty = selfPages.findViewById(android.R.id.empty);
		assertFalse(empty.isShown());
		((ViewGroup) selfPages.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		fingerTap(selfPages, selfPages.mListView.getChildAt(0).findViewById(R.id.item_checkb));
		selfPages.findViewById(R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(empty.isShown());
		assertEquals("暂无自选页面", ((TextView) empty).getText().toString());
		controller.pause().stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1);
		MarketOptionActivity.readZiXuanFile();
	}

	/** 新装（没有自选文件）的“自选”页是系统保留页：选中每一行再删除，它留下（系统保留），首页仍叫“自选”，回到自选合约管理照常列出 */
	@Test
	public void freshInstallsZiXuanPageIsReservedThroughDeletingEveryPage() {
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1);
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.customBtnClickListener.onItemsReady(7, null);
		ActivityController<ManageZiXuanContractsActivity> manage = Robolectric.buildActivity(ManageZiXuanContractsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		((ViewGroup) manage.get().findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		ActivityController<ManageZiXuanSelfPagesActivity> controller =
				Robolectric.buildActivity(ManageZiXuanSelfPagesActivity.class, shadowOf(manage.get()).getNextStartedActivity()).setup();
		ManageZiXuanSelfPagesActivity selfPages = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		selfPages.editText.setText("能化");
		selfPages.addbtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) selfPages.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		fingerTap(selfPages, selfPages.mListView.getChildAt(0));
		fingerTap(selfPages, selfPages.mListView.getChildAt(1).findViewById(R.id.item_checkb));
		selfPages.findViewById(R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, selfPages.mListView.getChildCount());
		assertEquals("自选（系统保留）", ((TextView) selfPages.mListView.getChildAt(0).findViewById(R.id.text1)).getText().toString());
		controller.pause().stop().destroy();
		assertEquals("自选", MarketOptionActivity.quotePageList.get(0).getShowName());
		manage.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		manage.pause().stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1);
		MarketOptionActivity.readZiXuanFile();
	}

	/** 首页菜单“自选管理”，再点标题栏的“自选页面” */
	private static ActivityController<ManageZiXuanSelfPagesActivity> openFromHome() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.customBtnClickListener.onItemsReady(7, null);
		ManageZiXuanContractsActivity manage = Robolectric.buildActivity(ManageZiXuanContractsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		((ViewGroup) manage.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		ActivityController<ManageZiXuanSelfPagesActivity> controller =
				Robolectric.buildActivity(ManageZiXuanSelfPagesActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
