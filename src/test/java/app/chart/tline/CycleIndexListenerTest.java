package app.chart.tline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.init.AppInitializer;

import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** 分时图的指标切换按钮 */
@RunWith(RobolectricTestRunner.class)
public class CycleIndexListenerTest {

	/** 没有分时指标（保存的指标都已不可用）时点切换：什么也不切，不崩 */
	@Test
	public void switchWithNoIndicatorsChangesNothing() throws Exception {
		if (AppInitializer.getContext() == null) {
			AppInitializer.init(RuntimeEnvironment.getApplication());
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TLineView view = new TLineContainer(activity, new ArrayList<IndicatorInfo>(), 3, 201, true, false, false).getTLineView();
		new CycleIndexListener(view).onClick(null);
		assertEquals(0, view.indicatorIndex);
	}
}
