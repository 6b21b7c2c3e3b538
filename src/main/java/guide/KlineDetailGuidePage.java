/*
 * Animates a single portrait guide page of 84 frames over a sample K-line chart, using three
 * sprites (a title bar, a long-click arrow and a detail window) and a crosshair overlay.
 * initLayout runs once to size everything from the canvas and resource dimensions and to anchor
 * the sprites. update rewrites the per-sprite flags on frames 1, 19 and 55, and bindData pushes
 * the flags and overlay state on each frame. Layers are painted in the order title, chart,
 * sprites, overlay.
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

public class KlineDetailGuidePage extends GuidePage{
	
	private TLineGuideRenderer titleView;
	private CrosshairGuideRenderer overlayView;
	private GuideSpriteManager imageView;
	private KLineGuideRenderer chartView;
	
	private int[] imageIds;
	private int overlayX, overlayY;
	private int chartY, chartX, anchorX, anchorY, centerY, centerX;
	private int boxX, boxY;
	private int arrowX, arrowY;
	private float titleLeft, titleTop, panelHeight;
	private Map<String,String> params = new HashMap<String,String>();
	private int state;
	
	public KlineDetailGuidePage(Context context0) {
		super(false, true , 1, 84, context0);
		title = context.getString(R.string.guide_kline_detail);
		description = context.getString(R.string.guide_kline_detail_description);
		titleView = TLineGuideRenderer.getInstance(context, title);
		overlayView = CrosshairGuideRenderer.getInstance(context);
		imageView = GuideSpriteManager.getInstance(context);
		chartView = KLineGuideRenderer.getInstance(context);
		titleView.setLabels(title, description);
	}
	
	/**
	 * Resets the flags to the frame-1 pattern: title bar on, arrow and window off. Key frames call
	 * this first and then switch one flag on, so the arrow and the window are never both added at
	 * once.
	 */
	private void fillParams(){
		AppUtils.putIntKey(new StringBuilder(), imageIds[0], "", params, "true");
		AppUtils.putIntKey(new StringBuilder(), imageIds[1], "", params, "false");
		AppUtils.putIntKey(new StringBuilder(), imageIds[2], "", params, "false");
	}
	
	@Override
	protected void update() {
		// Frames 1 to 18 show only the title bar with state 0. Frames 19 to 54 add the arrow with
		// state 2, and frames 55 to 84 replace the arrow with the window.
		switch(frame){
		case 1:
			fillParams();
			state = 0;
			imageView.setEnabledIds(); //leave empty
			break;
		case 19:
			fillParams();
			state = 2;
			AppUtils.putIntKey(new StringBuilder(), imageIds[1], "", params, "true");
			break;
		case 55:
			fillParams();
			state = 2;
			AppUtils.putIntKey(new StringBuilder(), imageIds[2], "", params, "true");
			imageView.setEnabledIds(new int[]{imageIds[0]});//leave title
			break;
		}
	}

	@Override
	protected void drawLayers() {
		titleView.draw(canvas, true);
		chartView.draw(canvas, true);
		imageView.draw(canvas, true);
		overlayView.draw(canvas, true);
	}

	@Override
	protected void initLayout() {
		imageIds = new int[3];
		imageIds[0] = R.drawable.ic_guide_kline_detail_titlebar;
		imageIds[1] = R.drawable.ic_guide_pop_longclick_right;
		imageIds[2] = R.drawable.ic_guide_kline_detail_window;
		
		int screenWidth = canvas.getWidth();
		int screenHeight = canvas.getHeight();
		titleLeft = context.getResources().getDimension(R.dimen.title_left_margin);
		titleTop = context.getResources().getDimension(R.dimen.title_text_top_portrait);
		panelHeight = screenHeight * 0.75f;
		centerX = screenWidth / 2;
		anchorX = centerX;
		// Example for a 1080x1920 canvas: centerX is 540, centerY 864, chartX 594 and chartY 806.
		// The arrow anchor is therefore at y 746 and the overlay sits at (594, 806).
		centerY = (int)(screenHeight * 0.45f);
		chartX = (int)(screenWidth * 0.55);
		chartY = (int)(screenHeight * 0.42);
		arrowX = chartX;
		arrowY = chartY - 60;
		overlayX = arrowX;
		overlayY = chartY;
		
		state = 0;
		
		float windowWidth = context.getResources().getDimension(R.dimen.kline_detail_background_width);
		float windowHeight = context.getResources().getDimension(R.dimen.kline_detail_background_height);
		float titleBarHeight = context.getResources().getDimension(R.dimen.kline_detail_titlebar_height);
		// anchorY lifts the centre by half of the window height minus the title bar height, and
		// boxX puts the window's left edge half a window width left of centre. boxY passes the
		// window height and the window's top edge (centerY - windowHeight / 2) through
		// scaledDivideAdd.
		anchorY = centerY - (int)((windowHeight - titleBarHeight)/2f);
		boxX = (int)(centerX - windowWidth / 2);
		boxY = (int) (AppUtils.scaledDivideAdd(windowHeight, 92f, 602f, centerY - windowHeight / 2));
		// Touch points for the chart: x is the window's left edge, the first y is halfway down the
		// title bar, and the second y is 80% of the window's bottom edge.
		float indicatorX = anchorX - windowWidth/2;
		float indicatorY = anchorY + titleBarHeight/2;
		float indicatorY2 = (centerY + windowHeight/2)*0.8f;
		chartView.setMode(1);
		chartView.setTouchPoints(indicatorX, indicatorY, indicatorX, indicatorY2);
		chartView.setData(KLineSample.getKLines(), portrait, true);
		
		titleView.setPosition(titleLeft, titleTop, panelHeight);
		imageView.initSprites(imageIds);
		
		imageView.setSpriteAnchors(imageIds[0], chartX, chartY);
		imageView.setSelectedIds(); //leave empty
		imageView.setEnabledIds();	//leave empty
		imageView.setSpriteFrame(imageIds[2], 18);
		Map<String, int[]> map = new HashMap<String, int[]>();
		// Each sprite uses different slots of its six-int anchor array: the title bar uses the
		// last two, the arrow the first and fourth, and the window the first two. Unused slots are
		// -1.
		map.put(AppUtils.appendIntAndSuffix(new StringBuilder(), imageIds[0], "") , new int[]{-1, -1, -1, -1, anchorX, anchorY});
		map.put(AppUtils.appendIntAndSuffix(new StringBuilder(), imageIds[1], ""), new int[]{arrowX ,-1, -1, arrowY, -1, -1});
		map.put(AppUtils.appendIntAndSuffix(new StringBuilder(), imageIds[2], ""), new int[]{boxX, boxY,-1, -1, -1, -1});
		imageView.setAnchorsFromMap(map);
	}

	@Override
	public void release() {
		titleView.release();
		chartView.release();
		overlayView.release();
		imageView.release();
	}

	@Override
	protected void bindData() {
		overlayView.setOffsets(overlayX, overlayY, state);
		imageView.setEnabledFromMap(params);
	}

	@Override
	public boolean advance() {
		return false;
	}

	@Override
	void onOrientationChanged() {
		
	}
	
	

}
