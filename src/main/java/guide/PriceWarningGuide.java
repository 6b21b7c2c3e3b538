/*
 * Animates a tutorial in which a pointer moves in a straight line while four sprites are shown in
 * turn. update sets stage and the flags in stateArgs at fixed frames. Between frames 97 and 104 it
 * also moves currentX and currentY from the start point to the end point. bindData passes that
 * point, stage and the flags to the mask and sprite renderers. initLayout computes every
 * coordinate and fills iconIds, so it must run before update.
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

public class PriceWarningGuide extends GuidePage {

	private int stage;
	private TLineGuideRenderer tipView;
	private CrosshairGuideRenderer maskView;
	private GuideSpriteManager arrowView;

	private float titleLeftMargin, titleTopMargin, titleBarHeight;
	/**
	 * startX/startY and endX/endY are fixed by initLayout. currentX/currentY hold the interpolated
	 * pointer position that is sent to maskView.
	 */
	private float currentX, currentY, startX, startY, endX, endY;
	private int rightInset, bottomY, leftX, moveOffset,  halfWidth,rowHeight;

	private int[] iconIds;
	private Map<String, String> stateArgs = new HashMap<String, String>();

	public PriceWarningGuide(Context context) {
		super(false, true, 1, 136, context);

		title = context.getString(R.string.guide_price_warning);
		description = context.getString(R.string.guide_price_warning_description);

		tipView = TLineGuideRenderer.getInstance(this.context, title);
		maskView = CrosshairGuideRenderer.getInstance(this.context);
		arrowView = GuideSpriteManager.getInstance(this.context);

		tipView.setLabels(title, description);

	}

	/**
	 * Resets the flags so only the first sprite shows. Each caller then turns on one more sprite
	 * at most.
	 */
	private void applyArrowStates() {
		stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				"true");
		stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
				"false");
		stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[2], ""),
				"false");
		stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[3], ""),
				"false");
	}

	@Override
	protected void update() {

		switch (frame) {

		case 1:
			applyArrowStates();
			stage = 0;
			// Frame 1 puts the pointer back at the start, undoing the move made in frames 97 to
			// 104.
			currentX = startX;
			currentY = startY;
			break;
		case 17:
			applyArrowStates();
			stage = 2;
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
					"true");
			break;
		case 73:
			applyArrowStates();
			stage = 0;
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[2], ""),
					"true");
			break;
		// Only stage changes here; the sprite flags stay as frame 73 set them.
		case 105:
			stage = 0;
			break;
		case 112:
			applyArrowStates();
			stage = 1;
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[3], ""),
					"true");
			break;
		default:
			// Eight steps, frames 97 to 104, each add one eighth of the path, so frame 104 lands
			// on the end point. With w = 1000, startX is 700 and endX is 620, giving a step of
			// -10, so frame 100 gives 660.
			if (frame > 96 && frame < 105) {
				currentX = startX + (endX - startX) / 8 * (frame - 96);
				currentY = startY + (endY - startY) / 8 * (frame - 96);
			}
			break;
		}

	}

	@Override
	protected void drawLayers() {
		tipView.draw(canvas, true);
		arrowView.draw(canvas, true);
		maskView.draw(canvas, true);
	}

	@Override
	protected void initLayout() {
		iconIds = new int[] { R.drawable.ic_guide_pricewarning_pankou,
				R.drawable.ic_guide_pop_longclick_left,
				R.drawable.ic_guide_pricewarning_dialog,
				R.drawable.ic_guide_pricewarning_dialog_click };

		int w = canvas.getWidth(), h = canvas.getHeight();

		titleLeftMargin = this.context.getResources().getDimension(
				R.dimen.title_left_margin);
		titleTopMargin = this.context.getResources().getDimension(
				R.dimen.title_text_top_portrait);
		titleBarHeight = h * 3 / 4f;

		startX = w * 0.7f;
		startY = h * 0.45f;
		endX = w * 0.62f;
		endY = h * 0.54f;
		
		currentX = startX;
		currentY = startY;

		halfWidth = (int) (w*0.5f);
		rowHeight = (int) (h*0.4f);
		rightInset = (int) (w*0.4f);
		// bottomY equals rowHeight, which is 40% of the height.
		bottomY = rowHeight;
		
		leftX = (int) startX;
		// The cast applies to startY before the subtraction, so h = 1000 gives 450 - 50 = 400.
		moveOffset = (int) startY-50;

		tipView.setPosition(titleLeftMargin, titleTopMargin, titleBarHeight);
		arrowView.initSprites(iconIds);
		arrowView.setSelectedIds();

		Map<String, int[]> anchors = new HashMap<String, int[]>();

		anchors.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				new int[] { -1, -1, -1, -1, halfWidth, rowHeight});
		anchors.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
				new int[] { -1, -1, leftX , moveOffset,  -1, -1});
		// The last two sprites share one anchor, so the switch at frame 112 replaces one image
		// with the other in place.
		anchors.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[2], ""),
				new int[] { -1, -1, -1, -1, rightInset, bottomY });
		anchors.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[3], ""),
				new int[] { -1, -1, -1, -1, rightInset, bottomY });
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
		maskView.setOffsets(currentX, currentY, stage);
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
