/*
 * Animates a two-step line-drawing guide over a sample K-line chart, moving a cursor and revealing
 * up to three lines over 120 frames per step. Because the page is rotatable, GuidePage.draw calls
 * initLayout every frame, which recomputes all anchor points from the canvas size and orientation.
 * update then picks the cursor position, lineMode and line visibility from step and frame, and
 * bindData hands them to the chart and the crosshair overlay. advance moves from step 1 to step 2
 * and swaps in the second description.
 */
package guide;

import android.content.Context;

import app.chart.model.CrosshairGuideRenderer;
import app.chart.model.KLineGuideRenderer;
import app.chart.model.TLineGuideRenderer;
import app.kline.sample.KLineSample;

import com.dorrazo.bamboo.R;

/**
 * 画线分析界面
 * 
 */
public class DrawLineGuidePage extends GuidePage {

	private KLineGuideRenderer chartView;
	private TLineGuideRenderer titleView;
	private CrosshairGuideRenderer overlayView;

	/**
	 * Sets which of the three lines the chart shows; passed through setShowFlags on each frame.
	 */
	private boolean showLine1, showLine2, showLine3;
	private int lineMode;
	private float titleLeft, titleTop, panelY;
	/**
	 * cur is the crosshair position. prev is the second point passed to setCrosshair; it stays at
	 * the end point throughout step 1 and follows the cursor in step 2.
	 */
	private float curX, curY;
	private float prevX, prevY;
	private float chartTopMargin, chartHeight;

	private String descriptionTwo;
	/**
	 * Anchor points in canvas pixels, set by initLayout from fractions of the canvas size.
	 */
	private float startX, startY, endX, endY, midX, midY, rightX;
	private float portraitStartY;

	public DrawLineGuidePage(boolean portrait, Context context0) {
		super(true, portrait, 2, 120, context0);
		title = context.getString(R.string.guide_draw_line_analysis_title);
		description = context
				.getString(R.string.guide_draw_line_analysis_description_one);
		descriptionTwo = context
				.getString(R.string.guide_draw_line_analysis_description_two);
		chartView = KLineGuideRenderer.getInstance(context);
		titleView = TLineGuideRenderer.getInstance(context, title);
		overlayView = CrosshairGuideRenderer.getInstance(context);
		chartView.setData(KLineSample.getKLines(), portrait, false);
	}

	@Override
	protected void update() {
		// Step 1 stages: frames 1 to 20 show no line with the cursor at the start point, and frame
		// 21 shows line one. Frame 41 puts the cursor on the end point, 61 adds line two, 81 moves
		// to the mid point and 101 adds line three. Values hold between key frames because they
		// are fields.
		if (step == 1) {
			switch (frame) {
			case 1:
				lineMode = 0;
				curX = startX;
				curY = startY;
				showLine1 = false;
				showLine2 = false;
				showLine3 = false;
				prevX = endX;
				prevY = endY;
				break;
			case 21:
				// 划线
				lineMode = 1;
				curX = startX;
				curY = startY;
				showLine1 = true;
				showLine2 = false;
				showLine3 = false;
				prevX = endX;
				prevY = endY;
				break;
			case 41:
				lineMode = 0;
				curX = endX;
				curY = endY;
				showLine1 = true;
				showLine2 = false;
				showLine3 = false;
				prevX = endX;
				prevY = endY;
				break;
			case 61:
				lineMode = 1;
				curX = endX;
				curY = endY;
				showLine1 = true;
				showLine2 = true;
				showLine3 = false;
				prevX = curX;
				prevY = curY;
				break;
			case 81:
				lineMode = 0;
				curX = midX;
				curY = midY;
				showLine1 = true;
				showLine2 = true;
				showLine3 = false;
				prevX = endX;
				prevY = endY;
				break;
			case 101:
				lineMode = 1;
				curX = midX;
				curY = midY;
				showLine1 = true;
				showLine2 = true;
				showLine3 = true;
				prevX = endX;
				prevY = endY;
				break;
			default:
				prevX = endX;
				prevY = endY;
				break;
			}
			// Frames 31 to 39 slide the cursor in tenths from the start point toward the end
			// point, and frames 71 to 79 from the end toward the mid point, setting lineMode to 0.
			// Example on a 1080x1920 portrait canvas at frame 35: curX = 183.6 + 540 / 10 * 5 =
			// 453.6 and curY = 640 + (-64) / 10 * 5 = 608.
			if (frame > 30 && frame < 40) {
				curX = startX + (endX - startX) / 10 * (frame - 30);
				curY = startY + (endY - startY) / 10 * (frame - 30);
				lineMode = 0;
			} else if (frame > 70 && frame < 80) {
				curX = endX + (midX - endX) / 10 * (frame - 70);
				curY = endY + (midY - endY) / 10 * (frame - 70);
				lineMode = 0;
			}
		} else {
			// Step 2 keeps all three lines visible and lineMode at 1, and drags the second
			// crosshair point. In every moving range prev is set equal to cur, so the chart point
			// follows the cursor.
			lineMode = 1;
			showLine1 = true;
			showLine2 = true;
			showLine3 = true;
			switch (frame) {
			case 1:
				curX = endX;
				curY = endY;
				prevX = endX;
				prevY = endY;
				break;
			case 61:
				curX = rightX;
				curY = portraitStartY;
				prevX = rightX;
				prevY = portraitStartY;
				break;
			}
			// Frames 22 to 49 move linearly from the end point toward (rightX, portraitStartY) in
			// thirtieths, reaching 28/30 of the way at frame 49. Frames 72 to 99 make the same
			// move back toward the end point.
			if (frame > 21 && frame < 50) {
				curX = (float) ((rightX - endX) * (frame - 21) / 30d + endX);
				curY = (float) ((portraitStartY - endY) * (frame - 21) / 30d + endY);
				prevX = curX;
				prevY = curY;
			} else if (frame > 51 && frame < 60) {
				curX = (float) ((rightX - prevX) * (frame - 51) / 10d + prevX);
				curY = (float) ((portraitStartY - prevY) * (frame - 51) / 10d + prevY);
				prevX = curX;
				prevY = curY;
			} else if (frame > 71 && frame < 100) {
				curX = (float) ((endX - rightX) * (frame - 71) / 30d + rightX);
				curY = (float) ((endY - portraitStartY) * (frame - 71) / 30d + portraitStartY);
				prevX = curX;
				prevY = curY;
			} else if (frame > 101 && frame < 110) {
				curX = (float) ((endX - prevX) * (frame - 101) / 10d + prevX);
				curY = (float) ((endY - curY) * (frame - 101) / 10d + curY);
				prevX = curX;
				prevY = curY;
			}
		}

	}

	@Override
	protected void drawLayers() {
		chartView.draw(canvas, portrait);
		titleView.draw(canvas, portrait);
		overlayView.draw(canvas, portrait);
	}

	@Override
	protected void initLayout() {
		int screenWidth = canvas.getWidth(), screenHeight = canvas.getHeight();
		// Runs on every draw of this rotatable page, so the mode and sample data are reapplied
		// each frame with the current orientation.
		chartView.setMode(1);
		chartView.setData(KLineSample.getKLines(), portrait, false);
		// Portrait and landscape use different fractions. In landscape midX equals endX, so the
		// third stage moves the cursor straight down.
		if (portrait) {
			titleLeft = context.getResources().getDimension(R.dimen.title_left_margin);
			titleTop = context.getResources().getDimension(R.dimen.title_text_top_portrait);
			panelY = screenHeight * 0.75f;
			chartTopMargin = context.getResources().getDimension(R.dimen.kline_margin_top_portrait);
			chartHeight = screenHeight * 0.65f;
			startX = screenWidth * .17f;
			startY = screenHeight / 3f;
			endX = screenWidth * .67f;
			endY = screenHeight * .3f;
			midX = screenWidth * .52f;
			midY = screenHeight * .5f;
			rightX = screenWidth * .77f;
			portraitStartY = screenHeight * .4f;
		} else {
			titleLeft = context.getResources().getDimension(R.dimen.title_left_margin);
			titleTop = context.getResources().getDimension(R.dimen.title_text_top_landscape);
			panelY = screenHeight * 0.7f;
			chartTopMargin = context.getResources().getDimension(R.dimen.kline_margin_top_landscape);
			chartHeight = screenHeight * 0.8f;
			startX = screenWidth * .2467f;
			startY = screenHeight * .28f;
			endX = screenWidth * .713f;
			endY = screenHeight * .2f;
			midX = endX;
			midY = screenHeight * .45f;
			rightX = screenWidth * .813f;
			portraitStartY = screenHeight * .31f;
		}
	}

	@Override
	void onOrientationChanged() {
		// Restarting at frame 1 replays the current step's animation from its first key frame with
		// the new layout.
		chartView.setZoomLevel(portrait);
		frame = 1; 
	}

	@Override
	public void release() {
		chartView.release();
		titleView.release();
		overlayView.release();
	}

	@Override
	protected void bindData() {
		titleView.setPosition(titleLeft, titleTop, panelY);
		titleView.setLabels(title, description);
		chartView.setTouchPoints(0f, chartTopMargin, 0f, chartHeight);
		chartView.setCrosshair(startX, startY, prevX, prevY, midX, midY);
		chartView.setShowFlags(showLine1, showLine2, showLine3);
		overlayView.setOffsets(curX, curY, lineMode);
	}

	@Override
	public boolean advance() {
		// Resets the animation and moves to the next step. From step 1 this returns true (2 >= 2);
		// calling it again from step 2 makes step 3 and returns false.
		frame = 1;
		step++;
		description = descriptionTwo;
		titleView.setLabels(title, description);
		return pageCount >= step;
	}

}
