/*
 * Animates a single portrait guide page of 72 frames that switches between two drawables, toggling
 * which one is enabled and a selected value passed to the crosshair overlay. GuidePage.draw runs
 * initLayout once to size the panel and anchor both sprites. On each frame, update changes state
 * only on key frames, and bindData pushes that state to the overlay and sprite manager. drawLayers
 * then paints the title, sprites and overlay in that order.
 */
package guide;

import android.content.Context;

import app.draw.util.common.AppUtils;
import app.chart.model.CrosshairGuideRenderer;
import app.chart.model.GuideSpriteManager;
import app.chart.model.TLineGuideRenderer;

import com.dorrazo.bamboo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 条件单引导页
 * 
 */
public class ConditionGuidePage extends GuidePage {

	private TLineGuideRenderer titleView;
	private CrosshairGuideRenderer overlayView;
	private GuideSpriteManager imageView;
	private float titleLeft, titleTop, panelY, panelHeight;
	private float panelWidth;
	private Map<String, String> params = new HashMap<String, String>();
	private int[] imageIds;
	/**
	 * Keeps its value between key frames: 0 from frame 1, 1 from frame 19, 0 from frame 31 and 1
	 * from frame 61 until the loop wraps.
	 */
	private int selected;// 0 not select 1 select
	private int hitWidth;
	private int hitHeight;

	public ConditionGuidePage(Context context0) {
		super(false, true, 1, 72, context0);
		title = context.getString(R.string.guide_condition_option);
		description = context
				.getString(R.string.guide_condition_option_description);
		titleView = TLineGuideRenderer.getInstance(context, title);
		overlayView = CrosshairGuideRenderer.getInstance(context);
		imageView = GuideSpriteManager.getInstance(context);
		titleView.setLabels(title, description);
	}

	@Override 
	protected void update() {
		// Only key frames change state; other frames keep the previous values. imageIds is created
		// in initLayout, which draw runs before the first update, so it is non-null here.
		switch (frame) {
		case 1:
			// Frame 1 enables the first drawable and disables the second, and frame 19 swaps them.
			// Frames 31 and 61 change only selected, so the sprite flags set at frame 19 stay
			// until the loop returns to frame 1.
			AppUtils.putIntKey(new StringBuilder(), imageIds[0], "", params, "true");
			AppUtils.putIntKey(new StringBuilder(), imageIds[1], "", params, "false");
			selected = 0;
			break;
		case 31:
			selected = 0;
			break;
		case 19:
			selected = 1;
			AppUtils.putIntKey(new StringBuilder(), imageIds[0], "", params, "false");
			AppUtils.putIntKey(new StringBuilder(), imageIds[1], "", params, "true");
			break;
		case 61:
			selected = 1;
			break;
		}
	}

	@Override
	protected void drawLayers() {
		titleView.draw(canvas, true);
		imageView.draw(canvas, true);
		overlayView.draw(canvas, true);
	}

	@Override
	protected void initLayout() {
		imageIds = new int[2];
		imageIds[0] = R.drawable.ic_guide_condition;
		imageIds[1] = R.drawable.ic_guide_condition_clicked;
		int screenWidth = canvas.getWidth(), screenHeight = canvas.getHeight();
		titleLeft = context.getResources().getDimension(R.dimen.title_left_margin);
		titleTop = context.getResources().getDimension(R.dimen.title_text_top_portrait);
		// Example for a 1080x1920 canvas: panelY is 720, panelHeight 1440 and panelWidth 810, and
		// the hit size below is 540 by 864.
		panelY = screenHeight * 0.375f;
		panelHeight = screenHeight * 0.75f;
		panelWidth = screenWidth * 0.75f;

		hitWidth = (int) (screenWidth * .5f);
		hitHeight = (int) (screenHeight * .45f);

		titleView.setPosition(titleLeft, titleTop, panelHeight);
		imageView.initSprites(imageIds);
		imageView.setSelectedIds();
		Map<String, int[]> map = new HashMap<String, int[]>();
		// Both drawables get the same anchor array: only the last two slots carry hitWidth and
		// hitHeight, and the rest are -1.
		map.put(AppUtils.appendIntAndSuffix(new StringBuilder(), imageIds[0], ""), new int[] { -1, -1, -1, -1,
				hitWidth, hitHeight });
		map.put(AppUtils.appendIntAndSuffix(new StringBuilder(), imageIds[1], ""), new int[] { -1, -1, -1, -1,
				hitWidth, hitHeight });
		imageView.setAnchorsFromMap(map);

	}

	@Override
	public void release() {
		titleView.release();
		overlayView.release();
		imageView.release();
	}

	@Override
	protected void bindData() {
		// panelWidth and panelY are passed as the overlay offsets, with selected as the third
		// argument.
		overlayView.setOffsets(panelWidth, panelY, selected);
		imageView.setEnabledFromMap(params);
	}

	@Override
	public boolean advance() {
		// This guide has a single page, so there is no next step.
		return false;
	}

	/**
	 * Not reached for this page: it is not rotatable, so onConfigurationChanged returns false
	 * before calling this.
	 */
	@Override
	void onOrientationChanged() {
	}

}
