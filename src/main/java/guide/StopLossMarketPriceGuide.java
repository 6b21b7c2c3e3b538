/*
 * Shows a static tutorial page with one centred image and the tip text, and nothing animated. All
 * layout happens in initLayout, which enables the only sprite and anchors it at the horizontal
 * centre, 45% of the way down. update and bindData do nothing, so the picture set in initLayout
 * stays for every frame.
 */
package guide;

import android.content.Context;

import app.chart.model.GuideSpriteManager;
import app.chart.model.TLineGuideRenderer;
import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;

import java.util.HashMap;
import java.util.Map;

public class StopLossMarketPriceGuide extends GuidePage {
	private TLineGuideRenderer tipView;
	private GuideSpriteManager arrowView;

	public StopLossMarketPriceGuide(Context context) {
		super(false, true, 1, 1, context);

		title = this.context.getString(R.string.guide_stoploss_market_price);
		description = this.context.getString(R.string.guide_stoploss_market_price_description);

		tipView = TLineGuideRenderer.getInstance(this.context, title);
		arrowView = GuideSpriteManager.getInstance(this.context);

		tipView.setLabels(title, description);
	}

	@Override
	protected void update() {

	}

	@Override
	protected void drawLayers() {
		// These renderers receive portrait instead of a fixed true. The sprite is drawn first, so
		// the tip text paints over it.
		arrowView.draw(canvas, portrait);
		tipView.draw(canvas, portrait);
	}

	@Override
	protected void initLayout() {
		int[] iconIds = new int[] { R.drawable.ic_guide_stoploss_market_price };
		int w = canvas.getWidth(), h = canvas.getHeight();
		float titleLeftMargin = this.context.getResources().getDimension(
				R.dimen.title_left_margin);
		float titleTopMargin = this.context.getResources().getDimension(
				R.dimen.title_text_top_portrait);
		float titleBarHeight = h * 3 / 4f;
		float x = w * 0.5f;//水平中点,固定的
		float y = h * 0.45f;

		tipView.setPosition(titleLeftMargin, titleTopMargin, titleBarHeight);

		arrowView.initSprites(iconIds);
		// The flags are set once here, because bindData never sends any.
		Map<String, String> args = new HashMap<String, String>();
		args.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				"true");
		arrowView.setEnabledFromMap(args);
		Map<String, int[]> anchors = new HashMap<String, int[]>();
		anchors.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				new int[] { -1, -1, -1, -1, (int) x, (int) y });
		arrowView.setAnchorsFromMap(anchors);
	}

	@Override
	public void release() {
		tipView.release();
		arrowView.release();
	}

	@Override
	protected void bindData() {

	}

	@Override
	public boolean advance() {
		return false;
	}

	@Override
	void onOrientationChanged() {
	}

}
