package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageZiXuanContractsActivityTest {

	/** 首页菜单 7 打开当前自选页的管理：列表有高度、每行名称与图标并排，点表头确认后按名称排序、删去首行，离开时存进自选文件，首页重新读入即是新的列表 */
	@Test
	public void sortAndDeleteAreSavedToTheSelfSelectedPage() {
		int homePageId = MarketOptionActivity.curPageId;
		ActivityController<ManageZiXuanContractsActivity> controller = openWithThreeContracts();
		ManageZiXuanContractsActivity manage = controller.get();
		assertEquals(1, manage.currentPosi);
		ManageZiXuanContractsActivity.AdapterForZiXuanList adapter = manage.adapters.get(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manage.gallery.getHeight() > 0 && manage.findViewById(R.id.name_text_layout).getHeight() > 0);
		android.view.View row = ((android.view.ViewGroup) manage.gallery.getSelectedView()).getChildAt(0);
		android.widget.ImageView sort = row.findViewById(R.id.btn_imageview_sort);
		assertTrue(sort.getDrawable() != null && row.getHeight() < 2 * sort.getHeight()); // 一行：名称与排序、置顶图标并排
		manage.findViewById(R.id.name_text_layout).performClick(); // 名称降序（拼音）：沪铜、豆粕、白糖
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		adapter.deleteZiXuanContract(adapter.getItemId(0));
		controller.pause();

		MarketOptionActivity.readZiXuanFile();
		List<?> saved = MarketOptionActivity.quotePageList.get(1).getZiXuanContractList();
		assertEquals(2, saved.size());
		assertEquals("豆粕2605", MarketOptionActivity.quotePageList.get(1).getZiXuanContractList().get(0).getCName());
		assertFalse(MarketOptionActivity.quotePageList.get(1).isContainsZixuan(4, 101));
		controller.stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1); // 同一进程中的后续测试从空的自选页开始
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.curPageId = homePageId;
	}

	/** 自选、自选2 两页，三个合约都在自选2；首页菜单 7 打开自选2 的管理 */
	private static ActivityController<ManageZiXuanContractsActivity> openWithThreeContracts() {
		ArrayList<QuotePage> pages = new ArrayList<QuotePage>();
		pages.add(new QuotePage("", "自选", 0));
		pages.add(new QuotePage("", "自选2", 0));
		QuotePageManager.instance.saveQuotePages(pages, 1);
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.regContract(2, 301, "白糖2605", 1);
		MarketOptionActivity.regContract(4, 101, "沪铜2603", 1);
		MarketOptionActivity.regContract(3, 201, "豆粕2605", 1);

		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		MarketOptionActivity.curPageId = -6;
		home.customBtnClickListener.onItemsReady(7, null);
		Intent toManage = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(ManageZiXuanContractsActivity.class, toManage).setup();
	}

	/** 自选合约管理：每行的置顶带字，手指点第三行的“置顶”把它移到顶；全选只在删除模式里显示，带“全选” */
	@Test
	public void toTopAndSelectAllCarryTheirWords() {
		int homePageId = MarketOptionActivity.curPageId;
		ActivityController<ManageZiXuanContractsActivity> controller = openWithThreeContracts();
		ManageZiXuanContractsActivity manage = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup rows = (ViewGroup) manage.gallery.getSelectedView();
		String third = ((TextView) rows.getChildAt(2).findViewById(R.id.text1)).getText().toString();
		View word = rows.getChildAt(2).findViewById(R.id.btn_imageview_to_top_word);
		assertTrue(word.isShown());
		assertEquals("置顶", ((TextView) word).getText().toString());
		ManageZiXuanSelfPagesActivityTest.fingerTap(manage, word);
		assertEquals(third, ((TextView) rows.getChildAt(0).findViewById(R.id.text1)).getText().toString());

		ViewGroup selectAll = (ViewGroup) manage.findViewById(R.id.btn_select_text_layout);
		assertFalse(selectAll.isShown());
		((ViewGroup) manage.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
		assertTrue(selectAll.isShown());
		assertEquals("全选", ((TextView) selectAll.getChildAt(1)).getText().toString());
		controller.pause().stop().destroy();
		QuotePageManager.instance.saveQuotePages(new ArrayList<QuotePage>(), 1);
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.curPageId = homePageId;
	}
}
