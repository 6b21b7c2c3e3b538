/*
 * Animates a single landscape guide page of 120 frames in which a down-arrow sprite and the
 * crosshair slide right and then back left while the sample K-line chart scrolls with them.
 * initLayout runs once, placing the panel and the arrow from canvas fractions. update moves panelX
 * and the chart 15 pixels per frame during the two sliding ranges, and toggles the arrow flag and
 * selected state on key frames. bindData passes panelX, panelY and the flags on each frame.
 */
package guide;

import android.content.Context;

import app.draw.util.common.AppUtils;
import app.chart.model.CrosshairGuideRenderer;
import app.chart.model.GuideSpriteManager;
import app.chart.model.KLineGuideRenderer;
import app.chart.model.TLineGuideRenderer;
import app.kline.sample.KLineSample;

import com.dorrazo.bamboo.R;

import java.util.HashMap;
import java.util.Map;

public class KlineHistoryGuidePage extends GuidePage {

	private TLineGuideRenderer titleView;
	private CrosshairGuideRenderer overlayView;
	private KLineGuideRenderer chartView;
	private GuideSpriteManager imageView;
	private float titleLeft, titleTop, panelHeight, panelX, panelY;
	private int selected;// 0 not select 1 select
	private int[] arrowIds;
	private Map<String, String> params = new HashMap<String, String>();

	public KlineHistoryGuidePage(Context context0) {
		super(false, false, 1, 120, context0);
		title = context.getString(R.string.guide_kline_history);
		description = context
				.getString(R.string.guide_kline_history_description);
		titleView = TLineGuideRenderer.getInstance(context, title);
		overlayView = CrosshairGuideRenderer.getInstance(context);
		chartView = KLineGuideRenderer.getInstance(context);
		imageView = GuideSpriteManager.getInstance(context);
		titleView.setLabels(title, description);
		arrowIds = new int[1];
		arrowIds[0] = R.drawable.ic_guide_array_down;// 箭头
	}

	@Override
	protected void update() {
		// Frames 1 and 61 hide the arrow, clear selected and apply the rotate_180 action. Frames
		// 21 and 80 show the arrow and set selected.
		switch (frame) {
		case 1:
			selected = 0;
			AppUtils.putIntKey(new StringBuilder(), arrowIds[0], "", params, "false");
			imageView.applyAction(arrowIds[0],"rotate_180", 15, 600);
			break;
		case 21:
			selected = 1;
			AppUtils.putIntKey(new StringBuilder(), arrowIds[0], "", params, "true");
			break;
		case 61:
			selected = 0;
			AppUtils.putIntKey(new StringBuilder(), arrowIds[0], "", params, "false");
			imageView.applyAction(arrowIds[0],"rotate_180", 15, 600);
			break;
		case 80:
			selected = 1;
			AppUtils.putIntKey(new StringBuilder(), arrowIds[0], "", params, "true");
			break;
		}

		// Frames 22 to 60 and 81 to 119 are 39 frames each, so panelX moves 585 pixels right and
		// then the same 585 back, returning to its start by frame 120. This keeps the loop from
		// drifting, because panelX is only set in initLayout. The arrow action and the chart
		// scroll use the same 15-pixel step.
		if (frame > 21 && frame < 61) {
			imageView.applyAction(arrowIds[0],"right", 15, 600);
			panelX += 15;
			chartView.scrollX("right", 15);
		} else if(frame > 80 && frame < 120){
			imageView.applyAction(arrowIds[0],"left", 15, 600);
			panelX -= 15;
			chartView.scrollX("left", 15);
		}
	}

	@Override
	protected void drawLayers() {
		chartView.draw(canvas, portrait);
		imageView.draw(canvas, portrait);
		overlayView.draw(canvas, portrait);
		// The title is drawn last, so it stays above the chart, sprite and overlay.
		titleView.draw(canvas, portrait);

	}

	@Override
	protected void initLayout() {
		final int screenWidth = canvas.getWidth();
		final int screenHeight = canvas.getHeight();
		selected = 0;
		// Example for a 1920x1080 canvas: panelX is 672 and panelY 378, and the chart touch area
		// ends at y 648.
		panelX = screenWidth * 0.35f;
		panelY = screenHeight * 0.35f;
		overlayView.setOffsets(panelX, panelY, selected);
		titleLeft = context.getResources().getDimension(R.dimen.title_left_margin);
		titleTop = context.getResources().getDimension(R.dimen.title_text_top_landscape);
		panelHeight = screenHeight * 0.7f;
		titleView.setPosition(titleLeft, titleTop, panelHeight);

		float chartTopMargin = context.getResources().getDimension(R.dimen.history_kline_margin_top_landscape);
		chartView.setMode(1);
		chartView.setTouchPoints(0, chartTopMargin, 0, screenHeight * 0.6f);
		chartView.setData(KLineSample.getKLines(), portrait, true);

		imageView.initSprites(arrowIds);
		imageView.setSelectedIds();
		// This local step is the tip arrow width and shadows the page's step field. The arrow is
		// anchored at panelX, half that width above panelY.
		float step = this.context.getResources().getDimension(R.dimen.tip_arrow_width);
		float arrowX = (int) panelX;// center x
		float arrowY = (int) (panelY - step / 2); // 中线偏移
		Map<String, int[]> map = new HashMap<String, int[]>();
		imageView.applyAction(arrowIds[0], "rotate_90" , 15, 600);
		map.put(AppUtils.appendIntAndSuffix(new StringBuilder(), arrowIds[0], ""), new int[] { (int) arrowX, (int) arrowY, -1, -1, -1, -1 });
		imageView.setAnchorsFromMap(map);

	}

	@Override
	public void release() {
		chartView.release();
		imageView.release();
		overlayView.release();
		titleView.release();
	}

	@Override
	public boolean advance() {
		return false;
	}

	@Override
	void onOrientationChanged() {

	}

	@Override
	protected void bindData() {
		overlayView.setOffsets(panelX, panelY, selected);
		imageView.setEnabledFromMap(params);
	}

}
