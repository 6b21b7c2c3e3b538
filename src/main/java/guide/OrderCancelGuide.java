/*
 * Plays a short tutorial in which one sprite is swapped for another at the same spot while the
 * mask renderer switches between two stages. initLayout must run before update, because update
 * reads iconIds and only initLayout fills it. Whenever bindData runs, it passes stage, the target
 * size and the sprite flags to the renderers.
 */
package guide;

import android.content.Context;

import app.chart.model.CrosshairGuideRenderer;
import app.chart.model.GuideSpriteManager;
import app.chart.model.TLineGuideRenderer;
import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;

import java.util.HashMap;
import java.util.Map;

public class OrderCancelGuide extends GuidePage {
	private TLineGuideRenderer tipView;
	private CrosshairGuideRenderer maskView;
	private GuideSpriteManager arrowView;

	private float titleLeftMargin, titleTopMargin, titleBarHeight;
	private float targetWidth, targetHeight;
	private int stage;
	private Map<String, String> stateArgs = new HashMap<String, String>();
	private int[] iconIds;
	private int centerX, centerY;

	public OrderCancelGuide(Context context) {
		super(false, true, 1, 72, context);

		title = context.getString(R.string.guide_order_cancel);
		description = context.getString(R.string.guide_order_cancel_description);

		tipView = TLineGuideRenderer.getInstance(this.context, title);
		maskView = CrosshairGuideRenderer.getInstance(this.context);
		arrowView = GuideSpriteManager.getInstance(this.context);

		tipView.setLabels(title, description);
	}

	@Override
	protected void update() {

		// Frame 1 shows the first image and frame 19 swaps to the second. Frames 31 and 61 only
		// toggle stage, so the sprite flags stay as frame 19 set them.
		switch (frame) {
		case 1:
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[0], ""), "true");
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[1], ""), "false");
			stage = 0;
			break;
		case 19:
			stage = 1;
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[0], ""), "false");
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[1], ""), "true");
			break;
		case 31:
			stage = 0;
			break;
		case 61:
			stage = 1;
			break;
		default:
			break;
		}
	}

	@Override
	protected void drawLayers() {
		tipView.draw(canvas, true);
		arrowView.draw(canvas, true);
		// The mask is painted last, over the tip and the sprites.
		maskView.draw(canvas, true);
	}

	@Override
	protected void initLayout() {
		iconIds = new int[] { R.drawable.ic_guide_order_cancel,
				R.drawable.ic_guide_order_cancel_clicked };

		int w = canvas.getWidth(), h = canvas.getHeight();

		titleLeftMargin = this.context.getResources().getDimension(
				R.dimen.title_left_margin);
		titleTopMargin = this.context.getResources().getDimension(
				R.dimen.title_text_top_portrait);
		titleBarHeight = h * 3 / 4f;
		// These sizes are passed to maskView as its offsets; w = 1080 and h = 1920 give 864 and
		// 768.
		targetWidth = 0.8f * w;
		targetHeight = 0.4f * h;

		centerX = (int) (w * 0.5f);
		centerY = (int) (h * 0.45f);

		tipView.setPosition(titleLeftMargin, titleTopMargin, titleBarHeight);

		arrowView.initSprites(iconIds);
		arrowView.setSelectedIds();
		Map<String, int[]> anchors = new HashMap<String, int[]>();
		// Both sprites share one anchor at centerX and centerY (540 and 864 for the size above),
		// so the swap at frame 19 replaces the image in place.
		anchors.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				new int[] { -1, -1, -1, -1, centerX, centerY });
		anchors.put(
				AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
				new int[] { -1, -1, -1, -1, centerX, centerY });
		arrowView.setAnchorsFromMap(anchors);
	}

	@Override
	public void release() {
		tipView.release();
		maskView.release();
		arrowView.release();
	}

	@Override
	protected void bindData() {
		maskView.setOffsets(targetWidth, targetHeight, stage);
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
