/*
 * Shows a single static portrait guide page: frameCount is 1, so isStatic is true and every draw
 * repeats frame 1. All work happens in initLayout, which draw runs only on the first call because
 * the page is not rotatable. It centres the crosshair overlay and the one sprite at half the width
 * and 45% of the height and enables that sprite, leaving update and bindData empty.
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

public class TlineGuidePage extends GuidePage{
	
	private CrosshairGuideRenderer overlayView;
	private GuideSpriteManager imageView;
	private TLineGuideRenderer titleView;

	public TlineGuidePage(Context context0) {
		super(false, true, 1, 1, context0);
		title = context.getString(R.string.guide_history_tline);
		description = context.getString(R.string.guide_history_tline_description);
		overlayView = CrosshairGuideRenderer.getInstance(context);
		titleView = TLineGuideRenderer.getInstance(context, title);
		imageView = GuideSpriteManager.getInstance(context);
		titleView.setLabels(title, description);
	}

	@Override
	protected void update() {
		
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void drawLayers() {
		imageView.draw(canvas, portrait);
		overlayView.draw(canvas, portrait);
		// The title is drawn last, above the sprite and the overlay.
		titleView.draw(canvas, portrait);
	}

	@Override
	protected void initLayout() {
		// The drawable id array is local because no later frame reads it.
		int[] imageIds =new int[1];
		imageIds[0]=R.drawable.ic_guide_history_tline;
		final int screenWidth = canvas.getWidth();
		final int screenHeight = canvas.getHeight();
		
		float titleLeft = context.getResources().getDimension(R.dimen.title_left_margin);
		float titleTop = context.getResources().getDimension(R.dimen.title_text_top_portrait);
		float panelHeight = screenHeight * 0.75f;
		
		float anchorX = screenWidth * 0.5f;
		float anchorY = screenHeight * 0.45f;
		// The overlay offsets are set once here because bindData is empty and nothing changes
		// between frames.
		overlayView.setOffsets(anchorX, anchorY, 3);
		
		titleView.setPosition(titleLeft, titleTop, panelHeight);
		imageView.initSprites(imageIds);
		Map<String, String> boolmap = new HashMap<String, String>();
		// The flag map is built and applied once here, unlike the animated pages, which keep it in
		// a field and apply it in bindData.
		AppUtils.putIntKey(new StringBuilder(), imageIds[0], "", boolmap, "true");
		imageView.setEnabledFromMap(boolmap);
		Map<String, int[]> anchorsMap = new HashMap<String, int[]>();
		anchorsMap.put(AppUtils.appendIntAndSuffix(new StringBuilder(), imageIds[0], ""), new int[]{-1, -1, -1, -1, (int)anchorX, (int)anchorY});
		imageView.setAnchorsFromMap(anchorsMap);
	}

	@Override
	public void release() {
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

}
