/*
 * Shows a tutorial in which a K-line chart zooms out and then back in under a mask, with no
 * sprites. update only sets stage: 3 from frame 1 and 4 from frame 61. bindData sends stage and a
 * fixed target point to the mask. On even frames it also zooms the chart out in stage 3 and in
 * during stage 4.
 */
package guide;

import android.content.Context;

import app.chart.model.CrosshairGuideRenderer;
import app.chart.model.KLineGuideRenderer;
import app.chart.model.TLineGuideRenderer;
import app.kline.sample.KLineSample;

import com.dorrazo.bamboo.R;

public class ScaleKlineGuide extends GuidePage {
	private TLineGuideRenderer tipView;
	private CrosshairGuideRenderer maskView;
	private KLineGuideRenderer  highlightView;

	private float titleLeftMargin, titleTopMargin, titleBarHeight;
	private int stage;
	private float targetX, targetY;

	public ScaleKlineGuide(Context context) {
		super(false, true, 1, 120, context);

		title = context.getString(R.string.guide_scale_kline);
		description = context.getString(R.string.guide_scale_kline_description);

		tipView = TLineGuideRenderer.getInstance(this.context, title);
		maskView = CrosshairGuideRenderer.getInstance(this.context);
		highlightView = KLineGuideRenderer.getInstance(this.context);
		tipView.setLabels(title, description);
	}

	@Override
	protected void update() {

		// Frames 21, 41 and 81 take no action. stage is 0 before frame 1, so bindData zooms
		// nothing until then.
		switch (frame) {
		case 1:
			stage = 3;
			break;
		case 21:
			break;
		case 41:
			break;
		case 61:
			stage = 4;
			break;
		case 81:
			break;
		default:
			break;
		}
	}

	@Override
	protected void drawLayers() {
		highlightView.draw(canvas, true);
		tipView.draw(canvas, true);
		maskView.draw(canvas, true);
	}

	@Override
	protected void initLayout() {
		int w = canvas.getWidth(), h = canvas.getHeight();

		titleLeftMargin = this.context.getResources().getDimension(
				R.dimen.title_left_margin);
		titleTopMargin = this.context.getResources().getDimension(
				R.dimen.title_text_top_portrait);
		titleBarHeight = h * 3 / 4f;

		targetX = w * 0.6f;
		targetY = h * 0.375f;
		
		float y = this.context.getResources().getDimension(
				R.dimen.kline_margin_top_portrait);
		
		float y1 =   h * 0.65f;	 //起点
		
		
		highlightView.setMode(1);
		// Both touch points have x = 0. The first y comes from the top-margin dimension and the
		// second sits at 65% of the height.
		highlightView.setTouchPoints(0, y, 0, y1);
		highlightView.setData(KLineSample.getKLines(), portrait, false);
		
		tipView.setPosition(titleLeftMargin, titleTopMargin, titleBarHeight);

	}

	@Override
	public void release() {
		highlightView.release();
		tipView.release();
		maskView.release();
	}

	@Override
	protected void bindData() {
		maskView.setOffsets(targetX, targetY, stage);
		// Zooming only on even frames halves the rate, so frames 2 to 60 give 30 zoom-out calls.
		if (stage == 3 && frame % 2 == 0) {
			highlightView.zoomOut();
		} else if (stage == 4 && frame % 2 == 0) {
			highlightView.zoomIn();
		}

	}

	@Override
	public boolean advance() {
		return false;
	}

	@Override
	void onOrientationChanged() {
	}

}
