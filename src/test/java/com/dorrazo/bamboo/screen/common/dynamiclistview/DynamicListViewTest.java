package com.dorrazo.bamboo.screen.common.dynamiclistview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicListViewTest {

    static class NameAdapter extends DynamicListAdapter<String> {
        NameAdapter(List<String> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            view.setText(getItem(position));
            return view;
        }
    }

    private static void touch(DynamicListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    /**
     * A long press picks a row up; dragging it down across two rows moves it there one swap at a
     * time, in the caller's own list, and releasing it ends the drag.
     */
    @Test
    public void dragMovesTheLongPressedRowStepByStep() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        List<String> swaps = new ArrayList<>();
        DynamicListView list = new DynamicListView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        list.setAdapter(new NameAdapter(items));
        list.setSwapListener((from, to) -> swaps.add(from + ">" + to));
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);

        list.onItemLongClick(list, list.getChildAt(0), 0, 0);
        touch(list, MotionEvent.ACTION_MOVE, 250);
        touch(list, MotionEvent.ACTION_UP, 250);
        touch(list, MotionEvent.ACTION_MOVE, 50);

        assertEquals(Arrays.asList("b", "c", "a", "d"), items);
        assertEquals(Arrays.asList("0>1", "1>2"), swaps);
    }
}
