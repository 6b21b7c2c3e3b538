/*
 * Custom View that draws a one- or two-row legend from a Bundle given to setData, which stores the
 * mode and requests a redraw. Mode 1 draws name/value items when the chart key is one of a fixed
 * set, or a single item for "SP"; mode 2 draws a color-coded legend of line names, falling back to
 * values and messaging the handler when the names do not fit. Sizes come from onLayout, so before
 * the first layout width and height are zero.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TitleBoardView extends View {

	private int mode = 0;
	 Bundle args = null;

	private int height = 0;
	private int width = 0;

	private int paddingLeft = 5;
	private int paddingTop = 5;
	private int paddingRight = 0;
	private int paddingBottom = 5;

	public void setData(int mode, Bundle args) {
		this.mode = mode;
		this.args = args;
		invalidate();
	}
	Handler handler;

	public TitleBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new TitleBoardClickListener(this));

	}
	 /**
	  * Reset to false on every draw and set true only when the mode-2 branch runs.
	  */
	 boolean drawing ;
	@Override
	protected void onDraw(Canvas canvas) {
		drawing = false;
		if(args==null  || getVisibility() != View.VISIBLE){
			super.onDraw(canvas);
			return;
		}
		
		switch (mode) {
		case 1:
			String mainChart = args.getString("mainChart");
			if ("MA".equals(mainChart) || "EXPMA".equals(mainChart) || "PUBU".equals(mainChart) || "BOLL".equals(mainChart) || "HCL".equals(mainChart) || "MIKE".equals(mainChart) || "BBI".equals(mainChart) || "DKX".equals(mainChart) || "ADTM".equals(mainChart)
            || "SMA".equals(mainChart) || "EMA2".equals(mainChart) || "BBIBOLL".equals(mainChart) || "CDP".equals(mainChart) ||  "DONCHIAN".equals(mainChart)
            || "ENV".equals(mainChart) || "SAR".equals(mainChart) || "TRMA".equals(mainChart) || "TSMA".equals(mainChart) || "cloudIndex".equals(mainChart)) {
				ArrayList<MsgItemStruct> drawData = args.getParcelableArrayList("drawData");
				if(drawData==null)
					break;
				int textSize = args.getInt("paintTextSize");
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setTextSize(textSize);
				// Text baselines, e.g. content height 40 and text size 12 give rectTop 26 for a
				// single centred row, rectSpace 5, rect2Top 17 and rect3Top 34 for two rows.
				int rectTop = (getContentHeight() + textSize) / 2;

				int rectSpace = (getContentHeight() - 2 * textSize) / 3;
				int rect2Top = rectSpace + textSize;
				int rect3Top = rect2Top + rectSpace + textSize;

				if (drawData.size() == 0) {
					paint.setColor(args.getInt("paintColor"));
					canvas.drawText(args.getString("textMsg"),
							toScreenX(0), toScreenY(rectTop), paint);
				}else{
					// Four or fewer items make one row, so that row moves to the single-row
					// baseline.
					if(drawData.size()<=4)
						rect2Top = rectTop;
					for(int i=0;i<drawData.size();i++){
						MsgItemStruct msgItemStruct = drawData.get(i);
						paint.setColor(msgItemStruct.color);
						// Items 0-3 fill row one and items from 4 on fill row two, each in a
						// column 24% of the content width; each gets its own Paint copy because
						// drawFittedText shrinks the size it is given.
						if (i > 3)
							drawFittedText(canvas,
									msgItemStruct.name + "" + msgItemStruct.value + "",
									toScreenX((int) ((i - 4) * 0.24f
											* getContentWidth())),
									toScreenY(rect3Top), new Paint(paint),
									(int) (getContentWidth() * 0.24f));
						else
							drawFittedText(canvas,
									msgItemStruct.name + "" + msgItemStruct.value + "",
									toScreenX((int) (i * 0.24f * getContentWidth())),
									toScreenY(rect2Top), new Paint(paint),
									(int) (getContentWidth() * 0.24f));
					} // end for
				}// end else
			} else if ("SP".equals(mainChart)) {
				MsgItemStruct drawData = args.getParcelable("drawData");
				if(drawData==null)
					break;
				int textSize = args.getInt("paintTextSize");
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setTextSize(textSize);
				paint.setColor(drawData.color);
				int rectTop = (getContentHeight() + textSize) / 2;
				
				canvas.drawText(drawData.name + drawData.value,
						toScreenX(0), toScreenY(rectTop), paint);
			}
			break;
		case 2:
			ArrayList<String> drawData = args.getStringArrayList("values");
			ArrayList<String> nameList = args.getStringArrayList("lines");
			float textSize = args.getFloat("textSize");
			boolean iColor = args.getBoolean("drawClose");
			drawing = true;
			//绘制指标，放不下时改为绘制指标值并发送消息
			if (!drawLegendRows(nameList, canvas, textSize, iColor, 30, true)) {
				drawLegendRows(drawData, canvas, textSize, iColor, 30, false);
				if (handler != null)
					handler.sendEmptyMessage(54);
			}
			break;
		}
		super.onDraw(canvas);
	}

	

	

	private int getContentWidth() {
		return width - paddingLeft - paddingRight;
	}

	private int getContentHeight() {
		return height - paddingTop - paddingBottom;
	}

	private void drawFittedText(Canvas canvas, String text, float x, float y,
			Paint pFont, int maxWidth) {
		// Lowers the size one unit at a time until the text fits maxWidth or the size reaches 10,
		// at which point it is drawn even if wider; maxWidth 0 or less skips shrinking.
		if (maxWidth > 0) {
			float size = pFont.getTextSize();
			while (size > 10 && pFont.measureText(text) > maxWidth)
				pFont.setTextSize(--size);
		}
		canvas.drawText(text, x, y, pFont);
	}

	private float toScreenX(float x) {
		return paddingLeft + x;
	}

	private float toScreenY(float y) {
		return paddingTop + y;
	}



	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		height = bottom - top;
		width = right - left;
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Splits drawData into two rows, shrinks the text to fit, and draws both rows only when both
	 * fit, returning whether they did. Items are moved out of the given list, so the caller's list
	 * changes. isTitle drops the color boxes; iColor skips the first palette color.
	 */
	private boolean drawLegendRows(ArrayList<String> drawData,
			Canvas canvas, float textsize, boolean iColor, int tmpSpace,boolean isTitle) {
		float tmpRectTop = (getContentHeight() + textsize) / 2f; // 单行时的文字位置
		float tmpRectSpace = (getContentHeight() - textsize * 2f) / 3f;
		float tmpRect2Top = tmpRectSpace + textsize; // 两行时第一行的文字位置
		float tmpRect3Top = tmpRect2Top + tmpRectSpace + textsize; // 两行时第二行的文字位置

		TextPaint tmpPaint = new TextPaint(); // 画笔
		tmpPaint.setTextSize(textsize);
		tmpPaint.setAntiAlias(true);
		// 设置颜色序列
		int[] color = { KLineDrawer.colorWhite, KLineDrawer.colorYellow, KLineDrawer.colorMagenta, KLineDrawer.colorGreen, KLineDrawer.colorGray, KLineDrawer.colorRed, KLineDrawer.colorCyan, KLineDrawer.gridColor,
				KLineDrawer.colorExtra3 };

		ArrayList<String> drawData2 = new ArrayList<String>(); // 第二行的字符
		boolean is1Success = false;
		boolean is2Success = false;
		boolean bFirst = true;
		// The first pass tests everything on one row; each later pass moves the last item of row
		// one to the front of row two, repeating while row two fits, row one does not, and row one
		// holds more than one item.
		for (boolean bModify = true; bModify;) {
			if (bFirst || drawData.size() <= 1) { // 只有一个改变不了
				// doNothing
			} else {
				String tempStr = drawData.get(drawData.size() - 1);
				drawData.remove(tempStr);
				drawData2.add(0, tempStr);
			}
			// Restore the size every pass because fitTextSize shrank it; the second call starts
			// from the size the first left, and that final size draws both rows.
			tmpPaint.setTextSize(textsize);
			is1Success = fitTextSize(drawData, tmpPaint, tmpSpace);
			is2Success = fitTextSize(drawData2, tmpPaint, tmpSpace);
			// 第二行放得下而第一行放不下时，继续把第一行末尾的字符移到第二行
			bModify = (is2Success && !is1Success) && drawData.size() > 1;
			bFirst = false;
		}

		if (is1Success && is2Success) {
			if (drawData2.size() > 0) {
				tmpRectTop = tmpRect2Top;
			}
			Paint.FontMetrics fm = tmpPaint.getFontMetrics();
			// Walks the nine-color palette and wraps; with iColor it starts at 1, and it carries
			// on into row two.
			int rectcount = 0; // 用于刷新颜色
			boolean bColor = true;// 用于是否开关修改第一个文字
			float allStrWidth = 0;
			for (int p = 0; p < drawData.size(); p++) {
				String v = drawData.get(p);
				// 第一个值不用着色
				if (iColor) {
					if (bColor) {
						rectcount++;
						bColor = false;
					}
				}
				// 修改颜色
				if (rectcount >= color.length)
					rectcount = 0;
				tmpPaint.setColor(color[rectcount]);
				rectcount++;
				// The box is twice the text height wide (zero for titles); each item advances by
				// tmpSpace + 5 + box width plus the widths of all earlier texts in its row.
				float rectwidth = 2 * Math.abs(fm.ascent + fm.descent) ; // 框的长宽
				if(isTitle)
					rectwidth = 0;
				float perWidth = tmpSpace + 5 + rectwidth;
				// 画左方框
				if(!isTitle){
				canvas.drawRect(tmpSpace + (p * perWidth) + allStrWidth, toScreenY(tmpRectTop + fm.ascent + fm.descent), tmpSpace + (p * perWidth + rectwidth) + allStrWidth, toScreenY(tmpRectTop), tmpPaint);
				}
				// 画右方字符
				canvas.drawText(v, toScreenX((p + 1) * perWidth + allStrWidth), toScreenY(tmpRectTop), tmpPaint);
				allStrWidth = allStrWidth +  tmpPaint.measureText(v);
				
			}
			allStrWidth = 0;
			for (int p = 0; p < drawData2.size(); p++) {
				String v = drawData2.get(p);
				// 修改颜色
				if (rectcount >= color.length)
					rectcount = 0;
				tmpPaint.setColor(color[rectcount]);
				rectcount++;
				float rectwidth = 2 * Math.abs(fm.ascent + fm.descent); // 框的长宽
				if(isTitle)
					rectwidth = 0;
				float perWidth = rectwidth + (tmpSpace + 5);
				// 画左方框
				if(!isTitle){
				canvas.drawRect(tmpSpace + (p * perWidth) + allStrWidth, toScreenY(tmpRect3Top + fm.ascent + fm.descent), tmpSpace + (p * perWidth + rectwidth) + allStrWidth, toScreenY(tmpRect3Top), tmpPaint);
				}
				// 画右方字符
				canvas.drawText(v, toScreenX((p + 1) * perWidth + allStrWidth), toScreenY(tmpRect3Top), tmpPaint);
				allStrWidth = allStrWidth +  tmpPaint.measureText(v);
			}
		}
		return (is1Success && is2Success) ; // 是否提示说明不足
	}

	/**
	 * Needed width is all text plus, per item, twice the text height and centerSpace + 5, e.g.
	 * three 60-wide strings, height 10, centerSpace 30: 180 + 3*(20+35) = 345. If too wide, the
	 * size drops by one up to five times, leaving the paint at the last size tried.
	 */
	private boolean fitTextSize(ArrayList<String> drawData, TextPaint tmpPaint, int centerSpace) {
		float space = centerSpace + 5;
		StringBuilder sb = new StringBuilder();
		for (String v : drawData)
			sb.append(v);
		Paint.FontMetrics fm = tmpPaint.getFontMetrics();
		// 求字体高度
		float perHeight = Math.abs(fm.descent + fm.ascent);
		// 求字体宽度
		float fontsize = tmpPaint.getTextSize(); // 获取字体大小

		float allStrLen = tmpPaint.measureText(sb.toString()); // 计算所有字符长宽
		float calcuLen = allStrLen + (perHeight * 2 + space) * drawData.size(); // 计算绘制所需长度
		float allGood = getContentWidth();
		if (calcuLen > allGood) {
			int countLen = 0;
			while ((calcuLen > getContentWidth()) && countLen < 5) {
				countLen++;
				fontsize--;
				tmpPaint.setTextSize(fontsize);
				fm = tmpPaint.getFontMetrics();
				perHeight = Math.abs(fm.descent + fm.ascent);
				allStrLen = tmpPaint.measureText(sb.toString()); // 计算所有字符长宽
				calcuLen = allStrLen + (perHeight * 2 + space) * drawData.size(); // 计算绘制所需长度
			}
			return (calcuLen <= getContentWidth());
		}
		return true;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}


	/**
	 * Legend item drawn as name then value in color; weight is parcelled but not read by this
	 * view. writeToParcel writes name, value, color, weight, so CREATOR must read them in that
	 * order.
	 */
	static public class MsgItemStruct implements Parcelable {
		public String name = "";
		public String value = "";
		public int color = 0;
		public int weight = 0; //权重

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(value);
			dest.writeInt(color);
			dest.writeInt(weight);

		}

		public static final Parcelable.Creator<MsgItemStruct> CREATOR = new MsgItemStructCreator();
	}

}
