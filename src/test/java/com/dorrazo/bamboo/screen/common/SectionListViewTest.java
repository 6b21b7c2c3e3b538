package com.dorrazo.bamboo.screen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionListViewTest {

	/** 分组列表：给了组标题后，标题按首个可见行填好、量好并固定在列表顶部 */
	@Test
	public void givenHeaderIsFilledAndPinnedAtTheTop() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SectionListView list = new SectionListView(activity);
		list.setAdapter(new Rows(activity));
		TextView header = new TextView(activity);
		header.setId(View.generateViewId());
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		list.setSectionView(header, header.getId());
		list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 300, 400);
		assertEquals("组 0", header.getText().toString());
		assertEquals(0, header.getTop());
		assertEquals(300, header.getWidth());
		assertTrue(header.getHeight() > 0);
	}

	private static class Rows extends ArrayAdapter<String> implements SectionAdapter {
		Rows(Activity activity) {
			super(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" });
		}

		@Override
		public int getSectionType(int position) {
			return 1;
		}

		@Override
		public void configureSectionView(View sectionView, int position, int sectionViewId) {
			((TextView) sectionView.findViewById(sectionViewId)).setText("组 " + position);
		}
	}
}
