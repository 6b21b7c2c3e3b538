/*
 * Runs a frame-driven tutorial in which a K-line chart scrolls down and then back up while an
 * arrow sprite moves with it. initLayout measures the canvas and places the chart, the tip text
 * and two sprites. It must run before update, because update indexes iconIds and only initLayout
 * fills it. At fixed frames, update changes stage, stateArgs, moveOffset and the chart scroll.
 * bindData then passes stage, moveOffset and the flags to the mask and sprite renderers, and
 * drawLayers paints all four renderers.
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

public class KlineMoveGuide extends GuidePage {
	private TLineGuideRenderer tipView;
	private CrosshairGuideRenderer maskView;
	private GuideSpriteManager arrowView;
	private KLineGuideRenderer highlightView;

	private float titleLeftMargin, titleTopMargin, titleBarHeight;
	private int titleY, halfWidth, targetX, anchorY, arrowX, rightX;
	/**
	 * moveOffset starts at 35% of the canvas height and update moves it in steps of 10. Only
	 * maskView receives the changed value; the arrow sprite's anchor keeps the value it had in
	 * initLayout.
	 */
	private int moveOffset, initialOffset;
	private int stage;
	/**
	 * Holds one visibility flag per sprite key, as "true" or "false". Entries stay in place across
	 * frames until they are overwritten, and bindData pushes them to arrowView.
	 */
	private Map<String, String> stateArgs = new HashMap<String, String>();
	private int[] iconIds;

	public KlineMoveGuide(Context context) {
		super(false, true, 1, 120, context);

		title = context.getString(R.string.guide_kline_move);
		description = context.getString(R.string.guide_kline_move_description);

		tipView = TLineGuideRenderer.getInstance(this.context, title);
		maskView = CrosshairGuideRenderer.getInstance(this.context);
		arrowView = GuideSpriteManager.getInstance(this.context);
		highlightView = KLineGuideRenderer.getInstance(this.context);

		tipView.setLabels(title, description);
	}

	@Override
	protected void update() {

		// frame is not set in this class. Exact frames switch flags and stage, and the default
		// branch covers the two 19-frame movement windows.
		switch (frame) {
		case 1:
			// Both sprites are turned on at the first frame, and the title-bar sprite is never
			// turned off afterwards.
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[0], ""), "true");
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[1], ""), "true");
			stage = 1;
			break;
		// Frames 21 and 81 are pauses, because the movement ranges in the default branch start
		// strictly after them.
		case 21:

			break;
		// Ends the downward move: hides the arrow, rotates it and restores the chart scroll.
		case 41:
			stage = 0;
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[1], ""), "false");
			arrowView.applyAction(iconIds[1], "rotate_180",
					10, 200);
			highlightView.scrollY("restore", 10, 200);
			break;
		case 61:
			stage = 1;
			stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
					iconIds[1], ""), "true");
			break;
		case 81:
			break;
		default:
			// Frames 22 to 40 give 19 steps of +10, so with h = 1000 moveOffset goes from 350 to
			// 540. Frames 82 to 100 take the same 190 back, so it ends at 350 again.
			if (frame > 21 && frame < 41) {
				arrowView.applyAction(iconIds[1],
						"down", 10, 200);
				moveOffset += 10;
				highlightView.scrollY("down", 10, 200);
			} else if (frame > 81 && frame < 101) {
				arrowView.applyAction(iconIds[1], "up",
						10, 200);
				moveOffset -= 10;
				highlightView.scrollY("up", 10, 200);
			} else if (frame == 101) {
				stage = 0;
				stateArgs.put(AppUtils.appendIntAndSuffix(new StringBuilder(),
						iconIds[1], ""), "false");
				arrowView.applyAction(iconIds[1], "rotate_180",
						10, 200);
				highlightView.scrollY("restore", 10, 200);
			}
			break;
		}
	}

	@Override
	protected void drawLayers() {
		// Later calls paint over earlier ones, so the chart is at the bottom and the tip text is
		// on top.
		highlightView.draw(canvas, true);
		arrowView.draw(canvas, true);
		maskView.draw(canvas, true);
		tipView.draw(canvas, true);
	}

	@Override
	protected void initLayout() {
		// The order of the ids matters: update addresses the title bar as iconIds[0] and the
		// moving arrow as iconIds[1].
		iconIds = new int[] { R.drawable.ic_guide_kline_move_titlebar,
				R.drawable.ic_guide_array_down };

		int w = canvas.getWidth(), h = canvas.getHeight();

		titleLeftMargin = this.context.getResources().getDimension(
				R.dimen.title_left_margin);
		titleTopMargin = this.context.getResources().getDimension(
				R.dimen.title_text_top_portrait);
		// h * 3 is an int product taken before the float divide, so h = 1600 gives 1200.0.
		titleBarHeight = h * 3 / 4f;
		halfWidth = w / 2;
		targetX = halfWidth;//静态目标位置
		anchorY = (int) (0.45f * h);
		rightX = (int) (w*0.55);
		moveOffset = (int) (h * 0.35);

		float background_width = this.context.getResources().getDimension(
				R.dimen.kline_detail_background_width);
		float background_height = this.context.getResources().getDimension(
				R.dimen.kline_detail_background_height);
		float titlebar_height = this.context.getResources().getDimension(
				R.dimen.kline_detail_titlebar_height);
		float arrow_width = this.context.getResources().getDimension(
				R.dimen.tip_arrow_width);

		float split = (background_height - titlebar_height) / 2;

		// Places the title bar so the background box is centred on anchorY. With h = 1000, a
		// background of 400 and a title bar of 100, split is 150 and titleY is 450 - 150 = 300.
		titleY = anchorY - (int) split;
		// arrow_width is cast to int before halving, so 41.5 becomes 41 and then 20 by integer
		// division. With w = 1000, arrowX is 550 - 20 = 530.
		arrowX = rightX - ((int) arrow_width / 2);
		
		initialOffset = moveOffset;
		
		float y = titleY + titlebar_height / 2; // 显示点
		float x1 = targetX - background_width / 2; // 显示点

		float y1 = anchorY + background_height / 2; // 起点

		highlightView.setMode(1);
		// With the numbers above, y is 350 and y1 is 450 + 200 = 650, so the second touch point
		// sits at 520.
		highlightView.setTouchPoints(x1, y, x1, y1 * 0.8f);
		highlightView.setData(KLineSample.getKLines(), portrait, true);

		tipView.setPosition(titleLeftMargin, titleTopMargin, titleBarHeight);

		arrowView.initSprites(iconIds);
		arrowView.setSelectedIds();
		// Anchor keys are built with the same helper call as the stateArgs keys, so both maps
		// address the same sprite.
		Map<String, int[]> anchors = new HashMap<String, int[]>();
		anchors.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[0], ""),
				new int[] { -1, -1, -1, -1, targetX, titleY });
		anchors.put(AppUtils.appendIntAndSuffix(new StringBuilder(), iconIds[1], ""),
				new int[] { arrowX, moveOffset, -1, -1, -1, -1 });
		arrowView.setAnchorsFromMap(anchors);

	}

	@Override
	public void release() {
		tipView.release();
		highlightView.release();
		maskView.release();
		arrowView.release();
	}

	@Override
	protected void bindData() {
		// Sends the values update last wrote, so moveOffset here is the shifted value, not the
		// initial anchor.
		maskView.setOffsets(rightX, moveOffset, stage);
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
