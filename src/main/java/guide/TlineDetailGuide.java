/*
 * Plays a time-line detail tutorial with a price chart under a mask, plus a title-bar sprite, a
 * long-press hint and a detail-window sprite that appear in turn. update sets stage and the sprite
 * flags at frames 1, 19 and 55, and also calls arrowView.setEnabledIds directly. bindData passes a
 * fixed mask point, the stage and the flags to the renderers. initLayout must run first, because
 * update reads iconIds and only initLayout fills it.
 */
package guide;

import android.content.Context;

import app.chart.model.CrosshairGuideRenderer;
import app.chart.model.GuideSpriteManager;
import app.chart.model.KLineGuideRenderer;
import app.chart.model.TLineGuideRenderer;
import app.draw.util.common.AppUtils;
import app.kline.sample.KLineSample;

import com.dorrazo.bamboo.R;

import java.util.HashMap;
import java.util.Map;

public class TlineDetailGuide extends GuidePage {
	private TLineGuideRenderer tipView;
	private CrosshairGuideRenderer maskView;
	private KLineGuideRenderer highlightView;
	private GuideSpriteManager arrowView;

	private float titleLeftMargin, titleTopMargin, titleBarHeight;
	/**
	 * endX and endY are copies of rightX and midY, and they are the only position the mask
	 * receives.
	 */
	private int halfWidth, stage, centerX, endX, endY;
	private int rightX, midY, startX, labelY, leftX, topY, titleY, anchorY;

	private int[] iconIds;
	private Map<String, String> stateArgs = new HashMap<String, String>();

	public TlineDetailGuide(Context context) {
		super(false, true, 1, 84, context);

		title = this.context.getString(R.string.guide_tline_detail);
		description = this.context
				.getString(R.string.guide_tline_detail_description);

		tipView = TLineGuideRenderer.getInstance(this.context, title);
		maskView = CrosshairGuideRenderer.getInstance(this.context);
		arrowView = GuideSpriteManager.getInstance(this.context);
		highlightView = KLineGuideRenderer.getInstance(this.context);

		tipView.setLabels(title, description);

	}

	/**
	 * Resets the flags so only the title bar shows. Each case then turns on one more sprite at
	 * most.
	 */
	private void applyArrowStates() {
		stateArgs.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				"true");
		stateArgs.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
				"false");
		stateArgs.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[2], ""),
				"false");
	}

	@Override
	protected void update() {

		switch (frame) {

		case 1:
			applyArrowStates();
			stage = 0;
			// This call takes no ids here; at frame 55 it takes only the title-bar id.
			arrowView.setEnabledIds();
			break;
		case 19:
			applyArrowStates();
			stage = 2;
			stateArgs.put(
					AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
					"true");
			break;
		case 55:
			// The reset also hides the long-press hint shown since frame 19, so the window
			// replaces it.
			applyArrowStates();
			stage = 2;
			stateArgs.put(
					AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[2], ""),
					"true");
			arrowView
					.setEnabledIds(new int[] { iconIds[0] });
			break;
		default:

			break;

		}

	}

	@Override
	protected void drawLayers() {
		// The tip is painted first here, so the chart, the sprites and the mask all cover it.
		tipView.draw(canvas, true);
		highlightView.draw(canvas, true);
		arrowView.draw(canvas, true);
		maskView.draw(canvas, true);
	}

	@Override
	protected void initLayout() {
		iconIds = new int[] { R.drawable.ic_guide_tline_detail_titlebar,
				R.drawable.ic_guide_pop_longclick_right,
				R.drawable.ic_guide_tline_detail_window };

		int w = canvas.getWidth(), h = canvas.getHeight();

		titleLeftMargin = this.context.getResources().getDimension(
				R.dimen.title_left_margin);
		titleTopMargin = this.context.getResources().getDimension(
				R.dimen.title_text_top_portrait);

		titleBarHeight = h * 3 / 4f;
		halfWidth = w / 2;
		centerX = halfWidth;// 静态目标位置
		anchorY = (int) (0.45f * h);

		rightX = (int) (w * 0.55);
		midY = (int) (h * 0.48);
		startX = rightX;
		// The hint sits 60 above midY; with h = 1000, midY is 480 and labelY is 420.
		labelY = midY - 60;
		endX = startX;
		endY = midY;

		stage = 0;

		float background_width = this.context.getResources().getDimension(
				R.dimen.tline_detail_background_width);
		float background_height = this.context.getResources().getDimension(
				R.dimen.tline_detail_background_height);
		float titlebar_height = this.context.getResources().getDimension(
				R.dimen.tline_detail_titlebar_height);

		leftX = (int) (centerX - background_width / 2);
		// The last argument is the top of the background box centred on anchorY. topY only feeds
		// the window sprite's anchor.
		topY = (int) AppUtils.scaledDivideAdd(background_height,
				75f, 602f, anchorY - background_height / 2);

		float split = (background_height - titlebar_height) / 2;
		// With h = 1000, a background of 400 and a title bar of 100, split is 150 and titleY is
		// 450 - 150 = 300. That makes y 350 and y1 650.
		titleY = anchorY - (int) split;

		float y = titleY + titlebar_height / 2; //显示点
		float x1 = halfWidth - background_width / 2;
		float y1 = (anchorY + background_height / 2); // 起点

		// This page uses mode 2 with price data, where KlineMoveGuide uses mode 1 with K-line
		// data; the touch points are computed the same way.
		highlightView.setMode(2);
		highlightView.setTouchPoints(x1, y, x1, y1 * 0.8f);
		highlightView.setData(KLineSample.getPrices(), portrait, true);

		tipView.setPosition(titleLeftMargin, titleTopMargin, titleBarHeight);

		arrowView.initSprites(iconIds);
		// The title-bar sprite is given rightX and midY here, and the anchor map below then adds
		// its own entry for the same id.
		arrowView.setSpriteAnchors(iconIds[0], rightX, midY);
		arrowView.setSelectedIds();
		arrowView.setEnabledIds();
		arrowView.setSpriteFrame(iconIds[2], 18);

		Map<String, int[]> anchors = new HashMap<String, int[]>();
		anchors.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				new int[] { -1, -1, -1, -1, halfWidth, titleY });
		anchors.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
				new int[] { startX, -1, -1, labelY, -1, -1 });
		anchors.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[2], ""),
				new int[] { leftX, topY, -1, -1, -1, -1 });
		arrowView.setAnchorsFromMap(anchors);

	}

	@Override
	public void release() {
		tipView.release();
		maskView.release();
		highlightView.release();
		arrowView.release();
	}

	@Override
	protected void bindData() {
		maskView.setOffsets(endX, endY, stage);
		// Sends the flags written by update. The setEnabledIds calls in update act on arrowView
		// directly and do not pass through this map.
		arrowView.setEnabledFromMap(stateArgs);
	}

	@Override
	public boolean advance() {
		return false;
	}

	@Override
	void onOrientationChanged() {
	}

}
