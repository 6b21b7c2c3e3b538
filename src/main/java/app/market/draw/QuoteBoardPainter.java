/*
 * Paints a contract's quote board onto an Android Canvas, in either landscape or portrait. The
 * board shows prices, volumes, change, limits and a few ratios. The constructor fixes the whole
 * layout once: the usable plot height and right edge, the column x positions as fractions of the
 * screen or plot width, text sizes from screen size and density, and the row count and row height.
 * It also sets the flags for bank-style quotes, extended rows, the special field set and contracts
 * without data. drawGridLines, drawLabels and drawValues each draw one layer from those fields,
 * and each picks among the same layout branches so lines, titles and numbers line up. drawValues
 * copies the QuoteBean into fields and computes the change against basePrice, and the paint
 * factories at the end color each number by comparing it with basePrice.
 */
package app.market.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Each instance is bound to the canvas, quote and screen metrics given to its constructor. Apart
 * from the public plotRight, every layout field is written only there, so a different size,
 * orientation or contract needs a new painter. The three public draw methods read those fields and
 * do not depend on one another's results, so each can be called alone or in any order to add its
 * layer to the same canvas.
 */
public class QuoteBoardPainter
{

	/**
	 * 文字的颜色
	 */
	public static int textColor = Color.rgb( 237, 233, 217 );

	/**
	 * 涨的颜色
	 */
	public static int upColor = 0xFFFF0000;

	/**
	 * 跌的颜色
	 */
	public static int downColor = 0xFF00FF00;

	/**
	 * 线的颜色
	 */
	public static int lineColor = Color.rgb( 153, 0, 0 );

	/**
	 * 画笔宽度
	 */
	public static float strokeWidth = 0.0f;

	/**
	 * 绘图的画布
	 */
	private Canvas canvas = null;

	/**
	 * 绘图区域的高度
	 */
	private float plotHeight = 0;

	/**
	 * 绘图区域的右边界
	 */
	public float plotRight = 0;

	/**
	 * 绘图区域的左边界
	 */
	private float plotLeft = 0;

	/**
	 * 左面标题 X方向位置
	 */
	private float leftLabelX = 0;

	/**
	 * 左面数值 X方向位置
	 */
	private float leftValueX = 0;

	/**
	 * 中间标题 X方向位置
	 */
	private float midLabelX = 0;

	/**
	 * 中间数值 X方向位置
	 */
	private float midValueX = 0;

	/**
	 * 右面标题 X方向位置
	 */
	private float rightLabelX = 0;

	/**
	 * 右面数值 X方向位置
	 */
	private float rightValueX = 0;

	/**
	 * Y轴方向的偏移量
	 */
	private float offsetY = 0;

	/**
	 * 底部留出的Y轴空间
	 */
	private float bottomPadding = 0;

	/**
	 * 第一行文字的距Y轴上边缘的距离
	 */
	private float firstRowY = 0;

	/**
	 * 行的高度
	 */
	private float rowHeight;

	/**
	 * Target row height in dp. It only decides how many rows fit, because the final rowHeight is
	 * recomputed to divide plotHeight evenly.
	 */
	private int rowHeightDp = 40;

	/**
	 * 是否使用固定的行高
	 */
	private boolean fixedRowHeight = true;

	/**
	 * 行数
	 */
	private int rowCount = 10;

	/**
	 * 文字的大小
	 */
	private int textSize;

	/**
	 * 标题文字的大小
	 */
	private int labelTextSize;

	/**
	 * 加粗字体大小
	 */
	private int boldTextSize;

	/**
	 * 价格的精度
	 */
	private int precision;

	/**
	 * 是否是横屏
	 */
	private boolean isLandscape = true;

	/***************************************************************************
	 * 软件其他画图相关的公共变量
	 **************************************************************************/

	/**
	 * 品种类别
	 */
	private String productType;

	/**
	 * 是否按银行报价方式显示（银行卖价/银行买价/中间价）
	 */
	private boolean isBankQuote = false;

	/**
	 * 是否显示市盈率、委比、换手等字段
	 */
	private boolean isSpecialType;

	/**
	 * 是否存在更多行价格
	 */
	private boolean hasExtendedRows = false;

	/**
	 * 基准价格
	 */
	private float basePrice;

	/**
	 * 屏幕高度
	 */
	private float screenHeight;

	/**
	 * 屏幕宽度
	 */
	private float screenWidth;

	/**
	 * 屏幕的一些信息
	 */
	private DisplayMetrics displayMetrics;

	/**
	 * "最低"字符串的宽度
	 */
	private float lowestLabelWidth;

	/**
	 * "增仓"字符串的宽度
	 */
	private float zengcangLabelWidth;

	/**
	 * 是否是没有行情的合约
	 */
	private boolean isNoData;

	/***************************************************************************
	 * 软件显示行情相关的公共变量
	 **************************************************************************/

	/**
	 * 合约的最新价格
	 */
	private float latestPrice;

	/**
	 * 涨跌额和涨跌幅的绝对值
	 */
	private float changeRate, absChangeRate;
	// 买一价
	private float buyPrice;

	/**
	 * 行情数据
	 */
	private QuoteBean quote;

	// 买一量
	private int buyQuantity;

	// 卖一价
	private float sellPrice;

	// 卖一量
	private int sellQuantity;

	// 开盘价
	private float openPrice;

	// 成交额
	private float totalTurnover;

	// 最高
	private float highestPrice;

	// 最低
	private float lowestPrice;

	// 总量
	private long totalVolume;

	// 持仓量
	private long openInterest;

	// 均价
	private float averagePrice;

	// 外盘
	private float outerVolume;

	// 内盘
	private float innerVolume;

	// 涨停
	private float upperLimitPrice;

	// 跌停
	private float lowerLimitPrice;

	// 结算
	private float closePrice;

	// 昨结
	private float preSettlementPrice;

	// 昨收
	private float turnoverRate;

	// 委比
	private float dailyRisePercent;

	// 换手
	private float dailyDropPercent;

	// 市盈率
	private float peRatio;

	// 用于计算杠杆的比例
	private float unitPrice;

	// 振幅
	private float amplitude;

	/**
	 * 构造函数
	 * 
	 * @param canvas
	 *            绘制用的画布
	 * @param displayMetrics
	 *            屏幕的一些信息
	 * @param plotHeight
	 *            绘图区域的高度
	 * @param quote
	 *            行情数据
	 * @param precision
	 *            价格精度
	 * @param marketId
	 *            市场Id
	 * @param typeId
	 *            合约类型ID
	 * @param islandscape
	 *            是否是横屏
	 * @param unitPrice
	 *            用于计算杠杆的比例
	 */
	public QuoteBoardPainter( Canvas canvas, DisplayMetrics displayMetrics, float plotHeight, QuoteBean quote, int precision, int marketId, int typeId, boolean islandscape, float unitPrice )
	{

		this.canvas = canvas;
		// screenWidth drives the landscape columns and the portrait textSize and plotRight.
		// screenHeight drives the landscape textSize.
		this.screenHeight = displayMetrics.heightPixels;
		this.screenWidth = displayMetrics.widthPixels;
		this.displayMetrics = displayMetrics;
		this.isLandscape = islandscape;
		// True when TradeUtils.isOptionCodeInvalid reports the pair or when the market does not
		// support market price. It only reserves room: landscape loses a strip at the bottom of
		// plotHeight, and portrait loses a strip at the right of plotRight.
		boolean isCancellable = TradeUtils.isOptionCodeInvalid( marketId, typeId ) || !TradeUtils.supportsMarketPrice( marketId );
		// The bank-style layout depends on the quote's own market id, not on the marketId
		// argument. The same isAuction test decides the title wording in drawLabels.
		if ( quote != null && TradeUtils.isAuction( quote.getMarketId() ) ) {
			isBankQuote = true;
		}
		if ( quote != null ) {
			// getNewCondClsPrice picks the reference price from the previous close, previous
			// settlement and open. Without a quote it stays 0, which later disables coloring and
			// the change calculation.
			basePrice = TradeUtils.getNewCondClsPrice( quote.getPreClosePrice(), quote.getPreSettlementPrice(), quote.getOpenPrice(), quote.getMarketId(), quote.getNameId() );
			if ( TradeUtils.supportsMarketPrice( quote.getMarketId() ) ) {
				isSpecialType = true;
			}
		}
		// containsConcatKey receives marketId, a comma separator and typeId together with the
		// extended contract list. A null quote never sets the flag, even for a listed pair.
		if ( quote != null && AppUtils.containsConcatKey( marketId, ",", typeId, AppConstants.EXTENDED_QUOTE_CONTRACTS ) ) {
			hasExtendedRows = true;
		}
		if ( islandscape ) {
			// plotLeft starts at 0, so in landscape plotRight spans the full screen width.
			plotRight = this.screenWidth - this.plotLeft;
			if ( !isCancellable ) {
				// Landscape subtracts offsetY and bottomPadding so the board fits below the offset
				// within the height it was given.
				this.plotHeight = plotHeight - this.offsetY - this.bottomPadding;
			}
			else {
				// Cancellable contracts lose a further density × 41 + 2 px. At density 3 that is
				// 125 px, so a passed height of 1000 leaves 875 when offsetY and bottomPadding are
				// 0.
				this.plotHeight = plotHeight - this.offsetY - this.bottomPadding - displayMetrics.density * 41 - 2;
			}
			// Integer pixels scaled from a 12 px font at a 480 px screen height. A 1080 px tall
			// screen gives 1080 / 480 × 12 = 27.
			this.textSize = ( int ) ( screenHeight / 480 * 12 );
			// 计算左右区域的位置,以及标题
			leftLabelX = 0.014f * this.screenWidth;
			// Landscape columns are fractions of the full screen width. At 1920 px, the left title
			// starts at 26.9, left values end at 739.2, middle titles start at 902.4 and middle
			// values end at 1852.8.
			leftValueX = 0.385f * this.screenWidth;
			midLabelX = 0.47f * this.screenWidth;
			midValueX = 0.965f * this.screenWidth;
			firstRowY = 0.06f * this.plotHeight;
			// Bank quotes use one title column and one value column, so the title moves right and
			// the value edge moves left, now as fractions of plotRight. The first row drops
			// slightly, to 7% of plotHeight.
			if ( isBankQuote ) {
				leftLabelX = 0.085f * this.plotRight;
				midValueX = 0.915f * this.plotRight;
				firstRowY = 0.07f * this.plotHeight;
			}
		}
		else {
			// Portrait narrows plotRight, not plotHeight, for cancellable contracts.
			if ( !isCancellable ) {
				this.plotRight = this.screenWidth - this.plotLeft;
			}
			else {
				// density × 42 + 1 px is removed. At density 3 on a 1080 px wide screen, plotRight
				// becomes 1080 − 127 = 953.
				this.plotRight = this.screenWidth - this.plotLeft - displayMetrics.density * 42 - 1;
			}
			// offsetY and bottomPadding are not subtracted in portrait, so plotHeight is the
			// passed height.
			this.plotHeight = plotHeight;
			// Same 12 px per 480 px rule as landscape, scaled from the screen width instead.
			this.textSize = ( int ) ( screenWidth / 480 * 12 );
			// 计算左右区域的位置,以及标题
			leftLabelX = 0.022f * this.plotRight;
			// Portrait has three title/value column pairs as fractions of plotRight. With
			// plotRight 1080 they are 23.8 to 334.8, 383.4 to 691.2, and 744.1 to 1062.7.
			leftValueX = 0.31f * this.plotRight;
			midLabelX = 0.355f * this.plotRight;
			midValueX = 0.64f * this.plotRight;

			rightLabelX = 0.689f * this.plotRight;
			rightValueX = 0.984f * this.plotRight;
			// 0.084 of plotHeight. The default portrait layout multiplies it by 1.43 for the sell
			// and buy rows.
			firstRowY = 0.084f * this.plotHeight;
			// The portrait bank board is split into two halves. drawLabels adds plotRight / 2 to
			// these positions for the right half, and drawValues subtracts it from midValueX for
			// the left half.
			if ( isBankQuote ) {
				leftLabelX = 0.075f * plotRight;
				midValueX = 0.925f * plotRight;
				firstRowY = 0.14f * this.plotHeight;
			}
			// Checked after the bank override, so a quote that is both bank-style and special gets
			// 0.0925. The bank branch in the draw methods is still chosen first.
			if ( isSpecialType ) {
				firstRowY = 0.0925f * this.plotHeight;
			}
		}

		// Fixed dp sizes converted to whole pixels: at density 3 they become 54 px and 60 px.
		this.labelTextSize = ( int ) ( 18 * displayMetrics.density );
		this.boldTextSize = ( int ) ( 20 * displayMetrics.density );
		this.quote = quote;
		this.precision = precision;
		// The result is compared with equals on the returned string throughout, so
		// getContractCategory must return a non-null value.
		productType = TradeUtils.getContractCategory( marketId, typeId );
		// Categories 1 and 8, and every non-bank quote, start from 11 rows. Only bank quotes
		// outside those categories start from 8, matching the eight title rows drawLabels writes
		// for them.
		if ( productType.equals( "1" ) || productType.equals( "8" ) ) {
			this.rowCount = 11;
		}
		else {
			if ( isBankQuote ) {
				this.rowCount = 8;
			}
			else {
				this.rowCount = 11;
			}
		}
		// 计算行的高度
		this.rowHeight = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, this.rowHeightDp, this.displayMetrics );
		// 画布高度>每行内容高度*rowCount,那么认为是canvas变得矮了,那么重新计算每行内容的高度
		if ( fixedRowHeight ) {
			// Counts whole trial rows in plotHeight and adds one when the leftover is at least
			// half a row. With plotHeight 1500 and rowHeight 120, that is 12 rows with 60 left
			// over, and 60 ≥ 60 gives 13. With plotHeight 1000 it is 8 rows with 40 left over, so
			// 8.
			int possibleRowCount = ( int ) ( this.plotHeight / this.rowHeight );
			float remainder = this.plotHeight % this.rowHeight;
			if ( remainder != 0 && remainder >= this.rowHeight / 2 ) {
				possibleRowCount += 1;
			}
			// rowCount only grows; it never drops below the layout minimum. In the examples, 13
			// replaces 11, while 8 leaves 11 in place.
			if ( possibleRowCount > this.rowCount ) {
				this.rowCount = possibleRowCount;
			}
			// The final height divides plotHeight evenly, so rows shrink on short boards and the
			// last row ends exactly at the board bottom: 1500 / 13 = 115.4 and 1000 / 11 = 90.9.
			this.rowHeight = this.plotHeight / this.rowCount;
		}
		this.unitPrice = unitPrice;
		// The measuring paint matches the size and named typeface of the portrait titles, so the
		// measured widths describe the titles drawn beside the values.
		Paint paint = new Paint();
		paint.setTextSize( this.textSize );
		paint.setTypeface( Typeface.create( "宋体", Typeface.NORMAL ) );
		paint.setAntiAlias( true );
		this.lowestLabelWidth = paint.measureText( MyApplication.getAppContext().getString( R.string.lowest ) );
		this.zengcangLabelWidth = paint.measureText( MyApplication.getAppContext().getString( R.string.zengcang ) );
		// The key is built as marketId + "," + typeId. A hit marks the contract as having no quote
		// data for the rest of this painter's life.
		if ( ContractCache.getInstance().hasPair( marketId + "," + typeId ) ) {
			isNoData = true;
		}
	}

	/**
	 * Right-aligned paint that is always textColor. It is used for reference prices such as the
	 * previous close and previous settlement, so they never take a trend color. A formatted length
	 * of 9 or more sets labelTextSize × 9 / length in integer math; for example, 54 × 9 / 12 = 40
	 * for a 12-character price.
	 */
	private Paint createPricePaint( float value )
	{
		Paint paint = new Paint();
		String priceText = TradeUtils.formatDouble( value, this.precision );
		if ( priceText.length() >= 9 ) {
			paint.setTextSize( this.labelTextSize * 9 / priceText.length() );
		}
		else {
			paint.setTextSize( this.labelTextSize );
		}
		paint.setTextAlign( Paint.Align.RIGHT );
		paint.setAntiAlias( true );
		paint.setColor( textColor );
		return paint;
	}

	/**
	 * Top edge of row rowIndex from the board top, before offsetY is added. Fractional indexes are
	 * allowed, so 9.5 gives the line halfway through row 9. With rowHeight 100, row 3 is at 300.
	 */
	private float rowOffset( float rowIndex )
	{
		if ( fixedRowHeight ) {
			return rowIndex * this.rowHeight;
		}
		return ( float ) ( rowIndex * this.plotHeight / this.rowCount );
	}

	/**
	 * Text baseline for row rowIndex, 65% of the way down the row while fixedRowHeight holds; row
	 * 2 with rowHeight 100 gives 265. Fractional rows such as 8.25 and 9.75 place text between the
	 * usual rows.
	 */
	private float rowBaseline( float rowIndex )
	{
		if ( fixedRowHeight ) {
			return ( rowIndex + 0.65f ) * this.rowHeight;
		}
		return this.firstRowY + (float) (rowIndex * this.plotHeight / this.rowCount);
	}

	/**
	 * Shifts a board-relative y down by offsetY. Every rowBaseline result is passed through it
	 * before drawing.
	 */
	private float absoluteY( float y )
	{
		return this.offsetY + y;
	}

	/**
	 * Returns 1, -1 or 0 by the sign of value − basePrice, with no tolerance, so any float
	 * difference counts as a move up or down.
	 */
	private int compareToBase( float value )
	{
		if ( value - basePrice > 0 ) {
			return 1;
		}
		if ( value - basePrice < 0 ) {
			return -1;
		}
		return 0;
	}

	/**
	 * Draws the row and column dividers for the current layout in lineColor. Landscape draws a
	 * line at each row boundary from rowOffset, with extra splits in the lower rows. Portrait
	 * draws fixed fractions of plotHeight (quarters, eighths or sevenths) plus vertical thirds or
	 * a center line. These fractions match the y steps drawLabels and drawValues use, so a change
	 * here needs the same change there.
	 */
	public void drawGridLines()
	{
		Paint paint = new Paint();
		paint.setColor( lineColor );
		paint.setStyle( Paint.Style.STROKE );
		// A zero strokeWidth leaves the Paint default width for every landscape line.
		if ( strokeWidth != 0.0f ) {
			paint.setStrokeWidth( strokeWidth );
		}
		paint.setAntiAlias( true );
		// 是否是横屏
		if ( this.isLandscape ) {
			// Reads the "theme" preference with default 1. Only that theme gets the bottom border,
			// drawn one density unit (DeviceInfo2's density) above the board bottom.
			if ( ThemePrefs.getIntValue( "theme", 1 ) == 1 ) {
				// 绘图区域的Y轴下边缘
				this.canvas.drawLine( this.plotLeft, this.plotHeight + this.offsetY - DeviceInfo2.displayMetrics.density, this.screenWidth, this.plotHeight + this.offsetY - DeviceInfo2.displayMetrics.density, paint );
			}
			// 绘制行
			if ( this.productType.equals( "1" ) || this.productType.equals( "8" ) || hasExtendedRows ) {
				// Boundaries 1 to rowCount − 1. rowCount can exceed 11 after the constructor's
				// fit, so tall boards get extra lines.
				for ( int row = 1; row < this.rowCount; row++ ) {
					// Lines at rows 9 and 10 stop at 17/40 of the screen width, e.g. 816 px on a
					// 1920 px screen. This leaves the right side open for the limit prices drawn
					// at rows 8.25 and 9.75.
					if ( row != 9 && row != 10 ) {
						this.canvas.drawLine( this.plotLeft, rowOffset( row ) + this.offsetY, this.screenWidth, rowOffset( row ) + this.offsetY, paint );
					}
					else {
						this.canvas.drawLine( this.plotLeft, rowOffset( row ) + this.offsetY, this.screenWidth * 17f / 40, rowOffset( row ) + this.offsetY, paint );
					}
				}
				if ( !isBankQuote ) {
					// The right side is split once at row 9.5 instead, so its two cells span rows
					// 8 to 9.5 and 9.5 to 11. With rowHeight 100, the limit baselines at (8.25 +
					// 0.65) × 100 = 890 and (9.75 + 0.65) × 100 = 1040 fall one in each cell.
					this.canvas.drawLine( this.screenWidth * 17f / 40, rowOffset( 9.5f ) + this.offsetY, screenWidth, rowOffset( 9.5f ) + this.offsetY, paint );
				}
			}
			else {
				// Other categories get full-width lines at every row boundary.
				for ( int row = 1; row < this.rowCount; row++ ) {
					this.canvas.drawLine( this.plotLeft, rowOffset( row ) + this.offsetY, this.screenWidth, rowOffset( row ) + this.offsetY, paint );
				}
			}
			if ( !isBankQuote ) {
				// The vertical divider at 17/40 of the width runs from row 3 to the bottom. Its x
				// lies between leftValueX (0.385) and midLabelX (0.47). Bank layouts have no
				// middle column and skip it.
				this.canvas.drawLine( this.screenWidth * 17f / 40, rowOffset( 3 ) + this.offsetY, this.screenWidth * 17f / 40, this.plotHeight + this.offsetY, paint );
			}
		}
		else {
			// The portrait bank board has four equal bands. Lines are drawn at 0, 1/4, 2/4 and 3/4
			// of plotHeight, plus the bottom edge, matching the quarter steps drawLabels uses.
			if ( this.isBankQuote ) {
				for ( int i = 0; i < 4; i++ ) {
					if ( strokeWidth != 0.0f ) {
						paint.setStrokeWidth( strokeWidth );
					}
					else {
						paint.setStrokeWidth( 1.0f );
					}
					this.canvas.drawLine( this.plotLeft, this.plotHeight * i / 4 + this.offsetY, this.plotRight, this.plotHeight * i / 4 + this.offsetY, paint );
				}
				this.canvas.drawLine( this.plotLeft, this.plotHeight + this.offsetY, this.plotRight, this.plotHeight + this.offsetY, paint );
				this.canvas.drawLine( this.plotLeft, 0 + this.offsetY, this.plotLeft, this.plotHeight + this.offsetY, paint );
				// The thick width is set after the loop, so only the center divider uses 4 ×
				// density.
				paint.setStrokeWidth( DeviceInfo2.displayMetrics.density * 4 );
				// x is (plotRight − plotLeft) / 2, the half width that the bank branches of
				// drawLabels and drawValues add to or subtract from the column positions.
				this.canvas.drawLine( ( this.plotRight - this.plotLeft ) / 2, 0 + this.offsetY, ( this.plotRight - this.plotLeft ) / 2, this.plotHeight + this.offsetY, paint );
			}
			else if ( !this.productType.equals( "1" ) && !this.productType.equals( "8" ) && !hasExtendedRows ) {
				// The default portrait board uses eighths of plotHeight. Lines at 3/8 to 7/8 span
				// the width, and the 3/8 line is thick to close off the top block. The loop sets
				// the width on every pass so the passes after the thick one return to the thin
				// width.
				for ( int i = 3; i < 8; i++ ) {
					if ( i == 3 ) {
						paint.setStrokeWidth( DeviceInfo2.displayMetrics.density * 4 );
					}
					else {
						if ( strokeWidth != 0.0f ) {
							paint.setStrokeWidth( strokeWidth );
						}
						else {
							paint.setStrokeWidth( 1.0f );
						}
					}
					this.canvas.drawLine( this.plotLeft, this.plotHeight * i / 8 + this.offsetY, AppUtils.multiplyAddSum( displayMetrics.density, (42), this.plotRight, 1 ),
								this.plotHeight * i / 8 + this.offsetY, paint );
				}
				// Top edge of the board. It and the lines after it use the thin width left by the
				// loop's last pass (i = 7).
				this.canvas.drawLine( this.plotLeft, 0 + this.offsetY, AppUtils.multiplyAddSum( displayMetrics.density, (42), this.plotRight, 1 ), 0 + this.offsetY, paint );
				// Across the left two thirds, a line at 1.5/8 lies between the sell row at
				// firstRowY × 1.43 and the buy row 1.5/8 below it.
				this.canvas.drawLine( this.plotLeft, this.plotHeight * 1.5f / 8 + this.offsetY, ( this.plotRight - this.plotLeft ) / 3 * 2, this.plotHeight * 1.5f / 8 + this.offsetY, paint );
				// The right third gets lines at 1/8 and 2/8 instead. These give three short cells
				// for the latest price, the change, and the amplitude at steps 0, 1 and 2.
				this.canvas.drawLine( ( this.plotRight - this.plotLeft ) / 3 * 2, this.plotHeight * 1f / 8 + this.offsetY, AppUtils.multiplyAddSum( displayMetrics.density, (42), this.plotRight, 1 ),
							this.plotHeight * 1f / 8 + this.offsetY, paint );
				this.canvas.drawLine( ( this.plotRight - this.plotLeft ) / 3 * 2, this.plotHeight * 2 / 8 + this.offsetY, AppUtils.multiplyAddSum( displayMetrics.density, (42), this.plotRight, 1 ),
							this.plotHeight * 2 / 8 + this.offsetY, paint );
				this.canvas.drawLine( this.plotLeft, this.plotHeight + this.offsetY, AppUtils.multiplyAddSum( displayMetrics.density, (42), this.plotRight, 1 ), this.plotHeight + this.offsetY, paint );
				this.canvas.drawLine( this.plotLeft, 0 + this.offsetY, this.plotLeft, this.plotHeight + this.offsetY, paint );
				// Vertical thirds of (plotRight − plotLeft), one per title/value column pair.
				this.canvas.drawLine( ( this.plotRight - this.plotLeft ) / 3, 0 + this.offsetY, ( this.plotRight - this.plotLeft ) / 3, this.plotHeight + this.offsetY, paint );
				this.canvas.drawLine( ( this.plotRight - this.plotLeft ) * 2 / 3, 0 + this.offsetY, ( this.plotRight - this.plotLeft ) * 2 / 3, this.plotHeight + this.offsetY, paint );
			}
			else {
				// Categories 1 and 8 and extended contracts use seven bands at i/7 of plotHeight.
				// The 2/7 line is thick to close the two-row top block, and the other lines use
				// the thin width.
				for ( int i = 0; i < 7; i++ ) {
					if ( i == 2 ) {
						paint.setStrokeWidth( DeviceInfo2.displayMetrics.density * 4 );
					}
					else {
						if ( strokeWidth != 0.0f ) {
							paint.setStrokeWidth( strokeWidth );
						}
						else {
							paint.setStrokeWidth( 1.0f );
						}
					}
					this.canvas.drawLine( this.plotLeft, this.plotHeight * i / 7 + this.offsetY, AppUtils.multiplyAddSum( displayMetrics.density, (42), this.plotRight, 1 ),
								this.plotHeight * i / 7 + this.offsetY, paint );
				}
				this.canvas.drawLine( this.plotLeft, this.plotHeight + this.offsetY, AppUtils.multiplyAddSum( displayMetrics.density, (42), this.plotRight, 1 ), this.plotHeight + this.offsetY, paint );
				this.canvas.drawLine( this.plotLeft, 0 + this.offsetY, this.plotLeft, this.plotHeight + this.offsetY, paint );
				this.canvas.drawLine( ( this.plotRight - this.plotLeft ) / 3, 0 + this.offsetY, ( this.plotRight - this.plotLeft ) / 3, this.plotHeight + this.offsetY, paint );
				this.canvas.drawLine( ( this.plotRight - this.plotLeft ) * 2 / 3, 0 + this.offsetY, ( this.plotRight - this.plotLeft ) * 2 / 3, this.plotHeight + this.offsetY, paint );
			}
		}
	}

	/**
	 * Draws the field titles at the positions where drawValues puts the matching values, using
	 * textSize and a named typeface by default. Landscape titles sit on rowBaseline rows in the
	 * left and middle columns. Portrait titles sit at firstRowY plus steps of plotHeight / 4, / 7
	 * or / 8 in up to three columns.
	 */
	public void drawLabels()
	{
		Paint paint = new Paint();
		paint.setTextSize( this.textSize );
		paint.setColor( textColor );
		paint.setTypeface( Typeface.create( "宋体", Typeface.NORMAL ) );
		paint.setAntiAlias( true );
		// The top three titles depend on the market. Auction markets get the bank sell, buy and
		// middle wording, and the rest get the ordinary sell, buy and latest wording.
		String sell_price = null;
		String buy_price = null;
		String latest_price = null;
		// This repeats the isAuction test that set isBankQuote, so the wording and the bank layout
		// always agree.
		if ( quote != null && TradeUtils.isAuction( quote.getMarketId() ) ) {
			sell_price = MyApplication.getAppContext().getString( R.string.bank_sell );
			buy_price = MyApplication.getAppContext().getString( R.string.bank_buy );
			latest_price = MyApplication.getAppContext().getString( R.string.mid_price );
		}
		else {
			sell_price = MyApplication.getAppContext().getString( R.string.sell_price );
			buy_price = MyApplication.getAppContext().getString( R.string.buy_price );
			latest_price = MyApplication.getAppContext().getString( R.string.newest );
		}
		if ( this.isLandscape ) {
			// Eight title rows, 0 to 7, one for each row of the 8-row bank board.
			if ( this.isBankQuote ) {
				// Only the sell and buy titles are bold and larger. The paint goes back to
				// textSize and regular weight before the remaining six.
				paint.setTextSize( boldTextSize );
				paint.setFakeBoldText( true );
				this.canvas.drawText( sell_price, this.leftLabelX, absoluteY( ( rowBaseline( 0 ) ) ), paint );
				this.canvas.drawText( buy_price, this.leftLabelX, absoluteY( ( rowBaseline( 1 ) ) ), paint );
				paint.setTextSize( this.textSize );
				paint.setFakeBoldText( false );
				this.canvas.drawText( latest_price, this.leftLabelX, absoluteY( ( rowBaseline( 2 ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.up_and_downs ), this.leftLabelX, absoluteY( rowBaseline( 3 ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.highest ), this.leftLabelX, absoluteY( rowBaseline( 4 ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.lowest ), this.leftLabelX, absoluteY( ( rowBaseline( 5 ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.open_dish ), this.leftLabelX, absoluteY( ( rowBaseline( 6 ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), this.leftLabelX, absoluteY( ( rowBaseline( 7 ) ) ), paint );
			}
			else {
				// Non-bank landscape titles use labelTextSize, the same size as the values, rather
				// than textSize.
				paint.setTextSize( this.labelTextSize );
				this.canvas.drawText( sell_price, this.leftLabelX, absoluteY( ( rowBaseline( 0 ) ) ), paint );
				this.canvas.drawText( buy_price, this.leftLabelX, absoluteY( ( rowBaseline( 1 ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.sell_quantity ), this.midLabelX, absoluteY( rowBaseline( 0 ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.buy_quantity ), this.midLabelX, absoluteY( rowBaseline( 1 ) ), paint );
				this.canvas.drawText( latest_price, this.leftLabelX, absoluteY( ( rowBaseline( 2 ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.up_and_downs ), this.midLabelX, absoluteY( rowBaseline( 2 ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.open_dish ), this.leftLabelX, absoluteY( ( rowBaseline( 3 ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.highest ), this.leftLabelX, absoluteY( ( rowBaseline( 4 ) ) ), paint );
				// Categories 1 and 8 fill the middle column from row 4 down. They also add
				// pe_ratio, entrust_than and change_hand titles on rows 7 to 9 of the left column.
				if ( productType.equals( "1" ) || productType.equals( "8" ) ) {
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.zengcang ), this.midLabelX, absoluteY( rowBaseline( 4 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.chengjiaoe ), this.midLabelX, absoluteY( rowBaseline( 5 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.out_dish ), this.midLabelX, absoluteY( rowBaseline( 6 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.in_dish ), this.midLabelX, absoluteY( rowBaseline( 7 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.pe_ratio ), this.leftLabelX, absoluteY( rowBaseline( 7 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.entrust_than ), this.leftLabelX, absoluteY( rowBaseline( 8 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.change_hand ), this.leftLabelX, absoluteY( rowBaseline( 9 ) ), paint );
				}
				else if ( hasExtendedRows ) {
					// 增仓 持仓 日增仓
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.zengcang ), this.midLabelX, absoluteY( rowBaseline( 3 ) ), paint );
					// Extended contracts start the middle-column block one row higher, at row 3,
					// matching the row shifts hasExtendedRows causes in drawValues.
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.chicang ), this.midLabelX, absoluteY( rowBaseline( 4 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.rizengcang ), this.midLabelX, absoluteY( rowBaseline( 5 ) ), paint );
					// 清算 昨结
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.clearing ), this.leftLabelX, absoluteY( rowBaseline( 7 ) ), paint );
					// 或者 外盘 内盘
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.out_dish ), this.midLabelX, absoluteY( rowBaseline( 6 ) ), paint );
					// in_dish shares row 7 with the left-column clearing title, one row above its
					// place in the default branch.
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.in_dish ), this.midLabelX, absoluteY( rowBaseline( 7 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_clearing ), this.leftLabelX, absoluteY( rowBaseline( 8 ) ), paint );
				}
				else {
					// 增仓 持仓 日增仓
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.zengcang ), this.midLabelX, absoluteY( rowBaseline( 4 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.chicang ), this.midLabelX, absoluteY( rowBaseline( 5 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.rizengcang ), this.midLabelX, absoluteY( rowBaseline( 6 ) ), paint );
					// 清算 昨结
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.clearing ), this.leftLabelX, absoluteY( rowBaseline( 7 ) ), paint );
					// 或者 外盘 内盘
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.out_dish ), this.midLabelX, absoluteY( rowBaseline( 7 ) ), paint );
					// In the default branch, the middle titles run from row 4 to row 8, and the
					// left column has clearing and yesterday's clearing on rows 7 and 8.
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.in_dish ), this.midLabelX, absoluteY( rowBaseline( 8 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_clearing ), this.leftLabelX, absoluteY( rowBaseline( 8 ) ), paint );
				}
				// The lowest and average titles sit on rows 5 and 6 of the left column in every
				// non-bank landscape layout.
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.lowest ), this.leftLabelX, absoluteY( rowBaseline( 5 ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.average ), this.leftLabelX, absoluteY( rowBaseline( 6 ) ), paint );
				if ( productType.equals( "1" ) || productType.equals( "8" ) ) {
					// Limit titles at rows 8.25 and 9.75 land in the two right-hand cells the grid
					// splits at row 9.5.
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.riseStop ), this.midLabelX, absoluteY( rowBaseline( 8.25f ) ), paint );
					// Categories 1 and 8 put yesteray_harvest on row 10 and have no leverage
					// title. fastRisePresent goes on row 3 of the middle column, where drawValues
					// puts amplitude.
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), this.leftLabelX, absoluteY( rowBaseline( 10 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.dropStop ), this.midLabelX, absoluteY( rowBaseline( 9.75f ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.fastRisePresent ), this.midLabelX, absoluteY( rowBaseline( 3 ) ), paint );
				}
				else if ( hasExtendedRows ) {
					// Extended contracts use the same split cells but have no fastRisePresent
					// title. Yesterday's close and leverage take rows 9 and 10 on the left.
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.riseStop ), this.midLabelX, absoluteY( rowBaseline( 8.25f ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), this.leftLabelX, absoluteY( rowBaseline( 9 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.dropStop ), this.midLabelX, absoluteY( rowBaseline( 9.75f ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.leverage ), this.leftLabelX, absoluteY( rowBaseline( 10 ) ), paint );
				}
				else {
					// In the default branch, the limits sit on whole rows 9 and 10, whose
					// full-width grid lines separate them.
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.riseStop ), this.midLabelX, absoluteY( rowBaseline( 9 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), this.leftLabelX, absoluteY( ( rowBaseline( 9 ) ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.dropStop ), this.midLabelX, absoluteY( rowBaseline( 10 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.leverage ), this.leftLabelX, absoluteY( rowBaseline( 10 ) ), paint );
					this.canvas.drawText( MyApplication.getAppContext().getString( R.string.fastRisePresent ), this.midLabelX, absoluteY( rowBaseline( 3 ) ), paint );
				}
			}
		}
		else {
			// The portrait bank board puts two title pairs in each quarter band, one per half.
			// Right-half titles start at plotRight / 2 + leftLabelX.
			if ( isBankQuote ) {
				paint.setTextSize( boldTextSize );
				paint.setFakeBoldText( true );
				// Sell and buy sit at firstRowY and at plotHeight / 4 + firstRowY. The third and
				// fourth rows pass steps 2 and 3 of 4 to scaledDivideAdd together with plotHeight
				// and firstRowY.
				this.canvas.drawText( sell_price, this.leftLabelX, offsetY + this.firstRowY, paint );
				this.canvas.drawText( buy_price, this.leftLabelX, offsetY + ( this.plotHeight / 4 + this.firstRowY ), paint );
				paint.setTextSize( this.textSize );
				paint.setFakeBoldText( false );
				this.canvas.drawText( latest_price, plotRight / 2 + this.leftLabelX, offsetY + this.firstRowY, paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.up_and_downs ), plotRight / 2 + this.leftLabelX, offsetY + ( this.plotHeight / 4 + this.firstRowY ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.highest ), this.leftLabelX, offsetY + AppUtils.scaledDivideAdd( this.plotHeight, 2, 4, this.firstRowY ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.lowest ), this.leftLabelX, offsetY + AppUtils.scaledDivideAdd( this.plotHeight, 3, 4, this.firstRowY ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.open_dish ), plotRight / 2 + this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 4, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), plotRight / 2 + this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 4, this.firstRowY ) ) ), paint );
			}
			else if ( this.isSpecialType ) {
				// The special portrait layout works in sevenths. The first two rows use firstRowY
				// and firstRowY + plotHeight / 7, and later rows pass steps 2 to 6 of 7 to
				// scaledDivideAdd, matching the seven grid bands.
				this.canvas.drawText( sell_price, this.leftLabelX, absoluteY( ( this.firstRowY ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.sell_quantity ), this.midLabelX, absoluteY( ( this.firstRowY ) ), paint );
				this.canvas.drawText( buy_price, this.leftLabelX, absoluteY( this.firstRowY + ( this.plotHeight / 7 ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.buy_quantity ), this.midLabelX, absoluteY( this.firstRowY + ( this.plotHeight / 7 ) ), paint );
				this.canvas.drawText( latest_price, this.rightLabelX, absoluteY( this.firstRowY ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.up_and_downs ), this.rightLabelX, absoluteY( ( this.firstRowY ) + ( this.plotHeight / 7 ) ), paint );

				// 今开，最高，最低
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.open_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.highest ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.lowest ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ) ), paint );

				// Titles are placed by step, not in drawing order. Step 3 holds pe_ratio,
				// chengjiaoe and change_hand across the three columns, and step 4 holds in_dish,
				// zengcang and yesteray_harvest.
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.zengcang ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.chengjiaoe ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.pe_ratio ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.entrust_than ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.change_hand ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.average ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.out_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.in_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ) ), paint );

				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.fastRisePresent ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ) ), paint );

				// 涨停, 跌停
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.riseStop ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.dropStop ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ) ), paint );
			}
			else if ( hasExtendedRows ) {
				// The extended portrait layout uses the same seven steps as the special one. In
				// place of the ratio titles it has chicang, rizengcang, clearing, yesterday's
				// clearing and leverage.
				this.canvas.drawText( sell_price, this.leftLabelX, absoluteY( ( this.firstRowY ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.sell_quantity ), this.midLabelX, absoluteY( ( this.firstRowY ) ), paint );
				this.canvas.drawText( buy_price, this.leftLabelX, absoluteY( this.firstRowY + ( this.plotHeight / 7 ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.buy_quantity ), this.midLabelX, absoluteY( this.firstRowY + ( this.plotHeight / 7 ) ), paint );
				this.canvas.drawText( latest_price, this.rightLabelX, absoluteY( this.firstRowY ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.up_and_downs ), this.rightLabelX, absoluteY( ( this.firstRowY ) + ( this.plotHeight / 7 ) ), paint );

				// 今开，最高，最低
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.open_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.highest ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.lowest ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ) ), paint );

				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.zengcang ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.chicang ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.rizengcang ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.clearing ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_clearing ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.average ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.out_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.in_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.leverage ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ) ), paint );

				// 涨停.跌停
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.riseStop ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.dropStop ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ) ), paint );
			}
			else {
				// The default portrait layout works in eighths. The sell and buy titles use
				// firstRowY × 1.43 and that plus 1.5 of 8 steps, while the right column keeps
				// firstRowY, 1/8 and 2/8. With plotHeight 800, firstRowY is 67.2, so sell sits at
				// 96.1 and latest at 67.2.
				this.canvas.drawText( sell_price, this.leftLabelX, absoluteY( ( this.firstRowY * 1.43f ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.sell_quantity ), this.midLabelX, absoluteY( ( this.firstRowY * 1.43f ) ), paint );
				this.canvas.drawText( buy_price, this.leftLabelX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 1.5f, 8, this.firstRowY * 1.43f ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.buy_quantity ), this.midLabelX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 1.5f, 8, this.firstRowY * 1.43f ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.up_and_downs ), this.rightLabelX, absoluteY( ( this.firstRowY ) + this.plotHeight / 8 ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.fastRisePresent ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( latest_price, this.rightLabelX, absoluteY( this.firstRowY ), paint );

				// Rows below the thick 3/8 grid line use steps 3 to 7 of 8 across the three
				// columns.
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.open_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.highest ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.lowest ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.zengcang ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.chicang ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.rizengcang ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.clearing ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_clearing ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 4, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.average ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.out_dish ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.in_dish ), this.leftLabelX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ), paint );

				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.leverage ), this.leftLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.riseStop ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.yesteray_harvest ), this.rightLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ) ), paint );
				this.canvas.drawText( MyApplication.getAppContext().getString( R.string.dropStop ), this.midLabelX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ) ), paint );
			}
		}
	}

	/**
	 * Reloads the value fields from the quote and computes the change and percent against the
	 * reference price. It then draws every value right-aligned at the column edges for the layout
	 * branch drawLabels chose. The shared paint starts at labelTextSize in textColor. Most prices
	 * get a fresh paint from the factories below so their size and color stay separate, while
	 * quantities, volumes and limits reuse the shared paint.
	 */
	public void drawValues()
	{
		Paint paint = new Paint();
		paint.setTextSize( this.labelTextSize );
		paint.setColor( textColor );
		paint.setTextAlign( Paint.Align.RIGHT );
		paint.setAntiAlias( true );
		// Every call re-reads all fields from the quote.
		if ( quote != null ) {
			// 端口返回的参数
			latestPrice = quote.getLatestPrice();
			buyPrice = quote.getBuyPrice();
			// Volumes are cast to int or long here, so any fractional part from the quote is
			// dropped before display.
			buyQuantity = ( int ) ( quote.getBidVol() );
			sellPrice = quote.getSellPrice();
			sellQuantity = ( int ) ( quote.getAskVol() );
			openPrice = quote.getOpenPrice();
			totalTurnover = quote.getMarketValue();
			highestPrice = quote.getHighestPrice();
			lowestPrice = quote.getLowestPrice();
			totalVolume = ( long ) quote.getTotalVolume();
			openInterest = ( long ) quote.getOpenInterest();
			averagePrice = quote.getAveragePrice();
			outerVolume = quote.getAskActiveVol();
			innerVolume = quote.getBidActiveVol();
			upperLimitPrice = quote.getUpperLimitPrice();
			lowerLimitPrice = quote.getLowerLimitPrice();
			closePrice = quote.getClosePrice();
			preSettlementPrice = quote.getPreSettlementPrice();
			turnoverRate = quote.getPreClosePrice();
			dailyRisePercent = quote.getEntrustRatio();
			dailyDropPercent = quote.getChangeHandRate();
			peRatio = quote.getPeRatio();
			amplitude = quote.getAmplitude() * 100;
		}
		else {
			// With no quote every value is zero. basePrice is then also 0, so the change stays 0
			// and the trend paints stay neutral.
			latestPrice = 0;
			buyPrice = 0;
			buyQuantity = 0;
			sellPrice = 0;
			sellQuantity = 0;
			openPrice = 0;
			totalTurnover = 0;
			highestPrice = 0;
			lowestPrice = 0;
			totalVolume = 0;
			openInterest = 0l;
			averagePrice = 0;
			outerVolume = 0;
			innerVolume = 0;
			upperLimitPrice = 0;
			lowerLimitPrice = 0;
			closePrice = 0;
			preSettlementPrice = 0;
			turnoverRate = 0;
			dailyRisePercent = 0;
			dailyDropPercent = 0;
			peRatio = 0;
			amplitude = 0;
		}
		// For markets passing isBuyOrSellCode, bid and ask quantities are shown in hundreds,
		// rounded half up: 1250 becomes 13 and 1249 becomes 12.
		if ( quote != null && TradeUtils.isBuyOrSellCode( quote.getMarketId() ) ) {
			int temp1 = buyQuantity;
			int temp3 = sellQuantity;
			int temp2 = buyQuantity % 100;
			int temp4 = sellQuantity % 100;
			buyQuantity = temp1 / 100;
			sellQuantity = temp3 / 100;
			if ( temp2 >= 50 ) {
				buyQuantity += 1;
			}
			if ( temp4 >= 50 ) {
				sellQuantity += 1;
			}
		}
		// The change is computed only with a nonzero basePrice, which the constructor sets only
		// when a quote exists, so quote is non-null inside this block. It also needs a nonzero
		// latest price or a positive turnover.
		if ( ( latestPrice != 0 || totalTurnover > 0 ) && basePrice != 0 ) {
			// The settle price is chosen again from the fields just read from the quote.
			// turnoverRate holds quote.getPreClosePrice() and goes in the close slot (first argument). This
			// matches the argument order the constructor uses for basePrice.
			float settle = TradeUtils.getNewCondClsPrice( turnoverRate, preSettlementPrice, openPrice, quote.getMarketId(), quote.getNameId() );
			// 涨跌额
			changeRate = TradeUtils.subtractPriceByTick( quote.getMarketId(), quote.getNameId(), quote.getLatestPrice(), settle );
			// 涨跌幅
			absChangeRate = TradeUtils.percentOf( changeRate, settle );
			// Only the percent is made unsigned. The sign stays in changeRate, which chooses the
			// color and is printed first.
			absChangeRate = Math.abs( absChangeRate );
		}
		else {
			// Without a reference price or any trading, both values reset so the previous call's
			// change cannot linger.
			changeRate = 0;
			absChangeRate = 0;
		}
		if ( this.isLandscape ) {
			if ( isBankQuote ) {
				// Bank sell and buy prices use the trend paint enlarged by 2 px and fake-bold.
				// Every bank value ends at midValueX, the single value column.
				Paint changePaint = createChangePaint( sellPrice );
				changePaint.setTextSize( changePaint.getTextSize() + 2 );
				changePaint.setFakeBoldText( true );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( sellPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 0 ) ) ), changePaint );
				changePaint = createChangePaint( buyPrice );
				changePaint.setTextSize( changePaint.getTextSize() + 2 );
				changePaint.setFakeBoldText( true );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( buyPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 1 ) ) ), changePaint );

				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( latestPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 2 ) ) ),
							createChangePaint( latestPrice ) );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( highestPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 4 ) ) ),
							createChangePaint( highestPrice ) );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( lowestPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 5 ) ) ),
							createChangePaint( lowestPrice ) );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( openPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 6 ) ) ),
							createChangePaint( openPrice ) );
				// The previous close uses createPricePaint, so it stays neutral whatever basePrice
				// is.
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( turnoverRate, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 7 ) ) ),
							createPricePaint( turnoverRate ) );

				// Both formatting calls receive the same builder: first the signed change with a
				// "/" suffix, then the two-decimal absolute percent with "%". A result of 14 or
				// more characters shrinks to labelTextSize × 14 / length; for example, 54 × 14 /
				// 16 = 47 for 16 characters.
				StringBuilder builder = new StringBuilder();
				AppUtils.appendFormattedDoubleWithSuffix( changeRate, precision, builder, "/" );
				String changeStr = AppUtils.appendFormattedDoubleEx( absChangeRate, 2, builder, "%" );
				if ( changeStr.length() >= 14 ) {
					paint.setTextSize( this.labelTextSize * 14 / changeStr.length() );
				}
				else {
					paint.setTextSize( this.labelTextSize );
				}
				// The color follows the sign of changeRate. A zero change prints the fixed text
				// "0/0.00%" instead of the built string.
				if ( changeRate > 0 ) {
					paint.setColor( upColor );
					this.canvas.drawText( changeStr, midValueX, absoluteY( ( rowBaseline( 3 ) ) ), paint );
				}
				else if ( changeRate < 0 ) {
					paint.setColor( downColor );
					this.canvas.drawText( changeStr, midValueX, absoluteY( ( rowBaseline( 3 ) ) ), paint );
				}
				else {
					paint.setColor( textColor );
					this.canvas.drawText( "0/0.00%", midValueX, absoluteY( ( rowBaseline( 3 ) ) ), paint );
				}
			}
			else {
				// Prices print "--" for no-data contracts, but the quantities beside them are
				// always drawn.
				this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( sellPrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 0 ) ) ),
							createChangePaint( sellPrice ) );
				this.canvas.drawText( ( AppUtils.appendIntAndSuffix( new StringBuilder(), sellQuantity, "" ) ), midValueX, absoluteY( ( rowBaseline( 0 ) ) ), paint );

				this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( buyPrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 1 ) ) ),
							createChangePaint( buyPrice ) );
				this.canvas.drawText( ( AppUtils.appendIntAndSuffix( new StringBuilder(), buyQuantity, "" ) ), midValueX, absoluteY( ( rowBaseline( 1 ) ) ), paint );

				this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( latestPrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 2 ) ) ),
							createChangePaint( latestPrice ) );

				this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( openPrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 3 ) ) ),
							createChangePaint( openPrice ) );
				// For contracts passing isPresetContract, turnover is divided by 100 before
				// formatting. Either way it lands on row 3 with extended rows and row 4 otherwise.
				if ( quote != null && TradeUtils.isPresetContract( quote.getMarketId(), quote.getNameId() ) ) {
					String totalkg = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover / 100, 0, 0 ) );
					if ( hasExtendedRows ) {
						this.canvas.drawText( totalkg, midValueX, absoluteY( ( rowBaseline( 3 ) ) ), paint );
					}
					else {
						this.canvas.drawText( totalkg, midValueX, absoluteY( ( rowBaseline( 4 ) ) ), paint );
					}
				}
				else {
					String totalTurn = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover, 0, 0 ) );
					if ( hasExtendedRows ) {
						this.canvas.drawText( totalTurn, midValueX, absoluteY( ( rowBaseline( 3 ) ) ), paint );
					}
					else {
						this.canvas.drawText( totalTurn, midValueX, absoluteY( ( rowBaseline( 4 ) ) ), paint );
					}
				}

				this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( highestPrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 4 ) ) ),
							createChangePaint( highestPrice ) );
				// 总成交量
				String totalVol = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalVolume, 0, 0 ) );
				// Volume moves up a row with extended rows, keeping it one row below turnover.
				if ( hasExtendedRows ) {
					this.canvas.drawText( isNoData ? "--" : totalVol, midValueX, absoluteY( ( rowBaseline( 4 ) ) ), paint );
				}
				else {
					this.canvas.drawText( isNoData ? "--" : totalVol, midValueX, absoluteY( ( rowBaseline( 5 ) ) ), paint );
				}

				this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( lowestPrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 5 ) ) ),
							createChangePaint( lowestPrice ) );

				this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( averagePrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 6 ) ) ),
							createChangePaint( averagePrice ) );
				// Special contracts show peRatio, dailyRisePercent and dailyDropPercent on rows 7
				// to 9, each as "--" when exactly zero. Other contracts show close, previous
				// settlement and open interest instead.
				if ( isSpecialType ) {
					if ( peRatio != 0 ) {
						this.canvas.drawText( TradeUtils.formatDouble( peRatio, 2 ), leftValueX, absoluteY( ( rowBaseline( 7 ) ) ), paint );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( ( rowBaseline( 7 ) ) ), paint );
					}
					if ( dailyRisePercent != 0 ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( dailyRisePercent, 2, new StringBuilder(), "%" ), leftValueX, absoluteY( ( rowBaseline( 8 ) ) ), paint );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( ( rowBaseline( 8 ) ) ), paint );
					}
					if ( dailyDropPercent != 0 ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( dailyDropPercent, 2, new StringBuilder(), "%" ), leftValueX, absoluteY( ( rowBaseline( 9 ) ) ), paint );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( ( rowBaseline( 9 ) ) ), paint );
					}
				}
				else {
					// Close uses the trend paint, previous settlement the neutral price paint.
					// Each shows "--" when exactly zero.
					if ( closePrice != 0 ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( closePrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 7 ) ) ), createChangePaint( closePrice ) );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( ( rowBaseline( 7 ) ) ), paint );
					}
					if ( preSettlementPrice != 0 ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( preSettlementPrice, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 8 ) ) ),
									createPricePaint( preSettlementPrice ) );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( ( rowBaseline( 8 ) ) ), paint );
					}
					// The open-interest ratio is openInterest / (totalVolume − openInterest),
					// shown as "/" plus a two-decimal percent. It appears only when that divisor
					// is nonzero and the magnitude lies in (0, 1]. totalVolume 3000 with
					// openInterest 1000 gives 1000 / 2000 = 50.00%, while totalVolume 1500 gives
					// 2, so the suffix stays empty. The float cast keeps the division from
					// truncating.
					String interestRatioStr = "";
					// 持仓量占比
					if ( totalVolume - openInterest != 0 && Math.abs( openInterest / ( float ) ( totalVolume - openInterest ) ) != 0 && Math.abs( openInterest / ( float ) ( totalVolume - openInterest ) ) <= 1 ) {
						interestRatioStr = AppUtils.appendFormattedDoubleEx( ( openInterest / ( float ) ( totalVolume - openInterest ) ) * 100, 2, AppUtils.newStringBuilder( "/" ), "%" );
					}
					if ( hasExtendedRows ) {
						Paint interestPaint = createNeutralPaint();
						// Open interest with its ratio suffix goes at midValueX, on row 5 with
						// extended rows and row 6 otherwise. The room given is the middle span
						// minus the zengcang title width.
						TradeUtils.fitTextSize( AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ), midValueX - midLabelX - zengcangLabelWidth, labelTextSize, interestPaint );
						this.canvas.drawText( isNoData ? "--" : ( AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ) ), midValueX, absoluteY( ( rowBaseline( 5 ) ) ),
									interestPaint );
					}
					else {
						Paint interestPaint = createNeutralPaint();
						TradeUtils.fitTextSize( AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ), midValueX - midLabelX - zengcangLabelWidth, labelTextSize, interestPaint );
						this.canvas.drawText( isNoData ? "--" : ( AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ) ), midValueX, absoluteY( ( rowBaseline( 6 ) ) ),
									interestPaint );
					}
				}
				// 内外盘
				if ( outerVolume == 0 && innerVolume == 0 ) {
					// When both outer and inner volume are zero, both cells get "--": rows 6 and 7
					// for categories 1 and 8 and for extended contracts, rows 7 and 8 otherwise.
					if ( productType.equals( "1" ) || productType.equals( "8" ) || hasExtendedRows ) {
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 6 ) ) ), paint );
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 7 ) ) ), paint );
					}
					else {
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 7 ) ) ), paint );
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 8 ) ) ), paint );
					}
				}
				else {
					// For isBuyOrSellCode markets the displayed amounts are scaled to hundreds,
					// without rounding. The percent after each uses the unscaled outerVolume or
					// innerVolume over totalTurnover with no decimals; for example, 300 over 1200
					// prints 25%.
					float temp1 = outerVolume;
					float temp2 = innerVolume;
					if ( quote != null && TradeUtils.isBuyOrSellCode( quote.getMarketId() ) ) {
						temp1 = temp1 / 100;
						temp2 = temp2 / 100;
					}
					String outVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp1, 0, 0 ) );
					String inVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp2, 0, 0 ) );
					if ( productType.equals( "1" ) || productType.equals( "8" ) || hasExtendedRows ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ), midValueX,
									absoluteY( ( rowBaseline( 6 ) ) ), paint );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ), midValueX,
									absoluteY( ( rowBaseline( 7 ) ) ), paint );
					}
					else {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ), midValueX,
									absoluteY( ( rowBaseline( 7 ) ) ), paint );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ), midValueX,
									absoluteY( ( rowBaseline( 8 ) ) ), paint );
					}
				}
				// 左下角的昨收和杠杆
				if ( !productType.equals( "1" ) && !productType.equals( "8" ) ) {
					// Outside categories 1 and 8, the previous close goes to row 9 and leverage to
					// row 10. Those two categories put the previous close on row 10 and draw no
					// leverage.
					this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( turnoverRate, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 9 ) ) ), createPricePaint( turnoverRate ) );
					if ( productType.equals( "2" ) ) {
						this.canvas.drawText( "--", leftValueX, absoluteY( ( rowBaseline( 10 ) ) ), createPricePaint( turnoverRate ) );
					}
					else if ( unitPrice > 0 ) {
						// unitPrice 0.05 gives 1 / 0.05 = 20 rounded to two places. The neutral
						// price paint sized from the previous close's text is reused for these
						// cells.
						this.canvas.drawText( "" + TradeUtils.roundFloat( 1 / unitPrice, 2 ), leftValueX, absoluteY( ( rowBaseline( 10 ) ) ), createPricePaint( turnoverRate ) );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( ( rowBaseline( 10 ) ) ), createPricePaint( turnoverRate ) );
					}
				}
				else {
					this.canvas.drawText( isNoData ? "--" : AppUtils.appendFormattedDoubleEx( turnoverRate, precision, new StringBuilder(), "" ), leftValueX, absoluteY( ( rowBaseline( 10 ) ) ), createPricePaint( turnoverRate ) );
				}
				if ( productType.equals( "1" ) || productType.equals( "8" ) ) {
					// Limit prices appear only when both are nonzero. applyTrendColor recolors the
					// shared paint for each, and the change block below sets the color again
					// before the shared paint draws anything else.
					if ( upperLimitPrice != 0 && lowerLimitPrice != 0 ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( upperLimitPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 8.25f ) ) ),
									applyTrendColor( paint, upperLimitPrice ) );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( lowerLimitPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 9.75f ) ) ),
									applyTrendColor( paint, lowerLimitPrice ) );
					}
					else {
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 8.25f ) ) ), paint );
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 9.75f ) ) ), paint );
					}
					// Amplitude sits on row 3 of the middle column for categories 1 and 8 and for
					// the default branch. Extended contracts draw no amplitude.
					this.canvas.drawText( AppUtils.appendFormattedDoubleEx( amplitude, 2, new StringBuilder(), "%" ), midValueX, absoluteY( rowBaseline( 3 ) ),
								createSignPaint( amplitude ) );
				}
				else if ( hasExtendedRows ) {
					if ( upperLimitPrice != 0 && lowerLimitPrice != 0 ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( upperLimitPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 8.25f ) ) ),
									applyTrendColor( paint, upperLimitPrice ) );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( lowerLimitPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 9.75f ) ) ),
									applyTrendColor( paint, lowerLimitPrice ) );
					}
					else {
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 8.25f ) ) ), paint );
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 9.75f ) ) ), paint );
					}
				}
				else {
					if ( upperLimitPrice != 0 && lowerLimitPrice != 0 ) {
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( upperLimitPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 9 ) ) ),
									applyTrendColor( paint, upperLimitPrice ) );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( lowerLimitPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( rowBaseline( 10 ) ) ),
									applyTrendColor( paint, lowerLimitPrice ) );
					}
					else {
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 9 ) ) ), paint );
						this.canvas.drawText( "--", midValueX, absoluteY( ( rowBaseline( 10 ) ) ), paint );
					}
					this.canvas.drawText( AppUtils.appendFormattedDoubleEx( amplitude, 2, new StringBuilder(), "%" ), midValueX, absoluteY( rowBaseline( 3 ) ),
								createSignPaint( amplitude ) );
				}
				// Same change string and length rule as the bank branch, drawn on row 2 of the
				// middle column.
				StringBuilder builder = new StringBuilder();
				AppUtils.appendFormattedDoubleWithSuffix( changeRate, precision, builder, "/" );
				String changeStr = AppUtils.appendFormattedDoubleEx( absChangeRate, 2, builder, "%" );
				if ( changeStr.length() >= 14 ) {
					paint.setTextSize( this.labelTextSize * 14 / changeStr.length() );
				}
				else {
					paint.setTextSize( this.labelTextSize );
				}
				if ( changeRate > 0 ) {
					paint.setColor( upColor );
					// No-data contracts print "--" in textColor, even when the change is nonzero.
					if ( isNoData ) {
						paint.setColor( textColor );
					}
					this.canvas.drawText( isNoData ? "--" : changeStr, midValueX, absoluteY( ( rowBaseline( 2 ) ) ), paint );
				}
				else if ( changeRate < 0 ) {
					paint.setColor( downColor );
					if ( isNoData ) {
						paint.setColor( textColor );
					}
					this.canvas.drawText( isNoData ? "--" : changeStr, midValueX, absoluteY( ( rowBaseline( 2 ) ) ), paint );
				}
				else {
					paint.setColor( textColor );
					this.canvas.drawText( isNoData ? "--" : "0/0.00%", midValueX, absoluteY( ( rowBaseline( 2 ) ) ), paint );
				}
			}
		}
		else {
			// Portrait bank values mirror the title halves. Left-half values end at midValueX −
			// plotRight / 2 and right-half values at midValueX, on the same quarter steps as the
			// titles.
			if ( isBankQuote ) {
				Paint changePaint = createChangePaint( sellPrice );
				changePaint.setTextSize( changePaint.getTextSize() + 2 );
				changePaint.setFakeBoldText( true );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( sellPrice, precision, new StringBuilder(), "" ), midValueX - plotRight / 2, absoluteY( ( firstRowY ) ),
							changePaint );
				changePaint = createChangePaint( buyPrice );
				changePaint.setTextSize( changePaint.getTextSize() + 2 );
				changePaint.setFakeBoldText( true );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( buyPrice, precision, new StringBuilder(), "" ), midValueX - plotRight / 2, absoluteY( firstRowY + plotHeight / 4 ),
							changePaint );

				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( latestPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( firstRowY ) ), createChangePaint( latestPrice ) );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( highestPrice, precision, new StringBuilder(), "" ), midValueX - plotRight / 2, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 4, this.firstRowY ) ) ),
							createChangePaint( highestPrice ) );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( lowestPrice, precision, new StringBuilder(), "" ), midValueX - plotRight / 2, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 4, this.firstRowY ) ) ),
							createChangePaint( lowestPrice ) );

				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( openPrice, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 2, 4, this.firstRowY ) ) ),
							createChangePaint( openPrice ) );
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( turnoverRate, precision, new StringBuilder(), "" ), midValueX, absoluteY( ( AppUtils.scaledDivideAdd( this.plotHeight, 3, 4, this.firstRowY ) ) ),
							createPricePaint( turnoverRate ) );
				StringBuilder builder = new StringBuilder();
				AppUtils.appendFormattedDoubleWithSuffix( changeRate, precision, builder, "/" );
				String changeStr = AppUtils.appendFormattedDoubleEx( absChangeRate, 2, builder, "%" );
				if ( changeStr.length() >= 14 ) {
					paint.setTextSize( this.labelTextSize * 14 / changeStr.length() );
				}
				else {
					paint.setTextSize( this.labelTextSize );
				}
				if ( changeRate > 0 ) {
					paint.setColor( upColor );
					this.canvas.drawText( changeStr, midValueX, absoluteY( firstRowY + plotHeight / 4 ), paint );
				}
				else if ( changeRate < 0 ) {
					paint.setColor( downColor );
					this.canvas.drawText( changeStr, midValueX, absoluteY( firstRowY + plotHeight / 4 ), paint );
				}
				else {
					paint.setColor( textColor );
					this.canvas.drawText( "0/0.00%", midValueX, absoluteY( firstRowY + plotHeight / 4 ), paint );
				}
			}
			else if ( !this.productType.equals( "1" ) && !this.productType.equals( "8" ) ) {
				// Extended contracts use the sevenths layout. The else branch below uses eighths
				// with the 1.43 offset for the sell and buy rows.
				if ( hasExtendedRows ) {
					// The shared paint is set bold and large for the top block's quantities. It
					// goes back to labelTextSize and normal weight before the lower rows.
					paint.setTextSize( boldTextSize );
					paint.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
					// Sell, buy and latest prices get bold trend paints. Each is fitted to its
					// column span minus the lowest title width, starting from boldTextSize.
					Paint sellPaint = createTrendPaint( sellPrice );
					// Each fitTextSize call gets the room between the end of the label and the
					// value edge, plus the starting size. It runs on the paint that draws that
					// same text, right before the draw.
					TradeUtils.fitTextSize( TradeUtils.formatDouble( sellPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, boldTextSize, sellPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( sellPrice, precision ), leftValueX, absoluteY( this.firstRowY ), sellPaint );
					TradeUtils.fitTextSize( AppUtils.appendIntAndSuffix( new StringBuilder(), sellQuantity, "" ), midValueX - midLabelX - lowestLabelWidth, boldTextSize, paint );
					this.canvas.drawText( AppUtils.appendIntAndSuffix( new StringBuilder(), sellQuantity, "" ), midValueX, absoluteY( this.firstRowY ), paint );
					Paint buyPaint = createTrendPaint( buyPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( buyPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, boldTextSize, buyPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( buyPrice, precision ), leftValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), buyPaint );
					TradeUtils.fitTextSize( AppUtils.appendIntAndSuffix( new StringBuilder(), buyQuantity, "" ), midValueX - midLabelX - lowestLabelWidth, boldTextSize, paint );
					this.canvas.drawText( AppUtils.appendIntAndSuffix( new StringBuilder(), buyQuantity, "" ), midValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
					Paint latestPaint = createTrendPaint( latestPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( latestPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, latestPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( latestPrice, precision ), rightValueX, absoluteY( this.firstRowY ), latestPaint );
					paint.setTextSize( labelTextSize );
					paint.setTypeface( Typeface.defaultFromStyle( Typeface.NORMAL ) );
					// Lower prices use createChangePaint, the regular-weight trend paint, fitted
					// from labelTextSize.
					Paint openPaint = createChangePaint( openPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( openPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, openPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( openPrice, precision ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ), openPaint );
					// Turnover goes on step 4 of 7 in the middle column. Preset contracts divide
					// it by 100 first.
					if ( quote != null && TradeUtils.isPresetContract( quote.getMarketId(), quote.getNameId() ) ) {
						String totalkg = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover / 100, 0, 0 ) );
						TradeUtils.fitTextSize( totalkg, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
						this.canvas.drawText( totalkg, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
					}
					else {
						String totalTurn = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover, 0, 0 ) );
						TradeUtils.fitTextSize( totalTurn, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
						this.canvas.drawText( totalTurn, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
					}
					Paint highestPaint = createChangePaint( highestPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( highestPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, highestPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( highestPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ), highestPaint );
					// 总成交量
					String totalVol = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalVolume, 0, 0 ) );
					// Volume goes on step 3 and highest on step 2 of the middle column. Lowest,
					// average, close and previous settlement fill the right column at steps 2, 5,
					// 6 and 3.
					TradeUtils.fitTextSize( totalVol, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
					this.canvas.drawText( isNoData ? "--" : totalVol, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), paint );
					Paint lowestPaint = createChangePaint( lowestPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( lowestPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, lowestPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( lowestPrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ), lowestPaint );
					Paint averagePaint = createChangePaint( averagePrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( averagePrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, averagePaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( averagePrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), averagePaint );
					// Close and previous settlement show "--" in the shared paint when exactly
					// zero.
					if ( closePrice != 0 ) {
						Paint closePaint = createChangePaint( closePrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( closePrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, closePaint );
						this.canvas.drawText( TradeUtils.formatDouble( closePrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), closePaint );
					}
					else {
						this.canvas.drawText( "--", rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
					}
					if ( preSettlementPrice != 0 ) {
						Paint settlePaint = createPricePaint( preSettlementPrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( preSettlementPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, settlePaint );
						this.canvas.drawText( TradeUtils.formatDouble( preSettlementPrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), settlePaint );
					}
					else {
						this.canvas.drawText( "--", rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), paint );
					}
					// 持仓量占比
					String interestRatioStr = "";
					// Same open-interest ratio rule as in landscape. Here the value sits in the
					// left column at step 3.
					if ( totalVolume - openInterest != 0 && Math.abs( openInterest / ( float ) ( totalVolume - openInterest ) ) != 0 && Math.abs( openInterest / ( float ) ( totalVolume - openInterest ) ) <= 1 ) {
						interestRatioStr = AppUtils.appendFormattedDoubleEx( ( openInterest / ( float ) ( totalVolume - openInterest ) ) * 100, 2, AppUtils.newStringBuilder( "/" ), "%" );
					}
					Paint interestPaint = createNeutralPaint();
					TradeUtils.fitTextSize( AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ), leftValueX - leftLabelX - zengcangLabelWidth, labelTextSize, interestPaint );
					this.canvas.drawText( isNoData ? "--" : AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ), leftValueX,
								absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), interestPaint );
					// 内外盘
					if ( outerVolume == 0 && innerVolume == 0 ) {
						// Outer volume goes at step 5 and inner at step 4 of the left column, or
						// "--" in both when both are zero.
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
					}
					else {
						float temp1 = outerVolume;
						float temp2 = innerVolume;
						if ( quote != null && TradeUtils.isBuyOrSellCode( quote.getMarketId() ) ) {
							temp1 = temp1 / 100;
							temp2 = temp2 / 100;
						}
						String outVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp1, 0, 0 ) );
						String inVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp2, 0, 0 ) );
						TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ),
									leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ), leftValueX,
									absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
						TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ),
									leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ), leftValueX,
									absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
					}
					// Leverage sits at step 6 of the left column, and category 2 always shows "--"
					// there.
					if ( productType.equals( "2" ) ) {
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
					}
					else if ( unitPrice > 0 ) {
						TradeUtils.fitTextSize( "" + TradeUtils.roundFloat( 1 / unitPrice, 2 ), leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( "" + TradeUtils.roundFloat( 1 / unitPrice, 2 ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
					}
					// The previous close sits at step 4 of the right column, in the neutral price
					// paint.
					Paint preClosePaint = createPricePaint( turnoverRate );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( turnoverRate, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, preClosePaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( turnoverRate, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), preClosePaint );
					// The shared paint carries each limit's color in turn. The change block below
					// sets its own color before drawing.
					if ( upperLimitPrice != 0 && lowerLimitPrice != 0 ) {
						applyTrendColor( paint, upperLimitPrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( upperLimitPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( TradeUtils.formatDouble( upperLimitPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
						applyTrendColor( paint, lowerLimitPrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( lowerLimitPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( TradeUtils.formatDouble( lowerLimitPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
					}
					else {
						this.canvas.drawText( "--", midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
						this.canvas.drawText( "--", midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
					}
					// The change string goes on the second row, at plotHeight / 7 + firstRowY, in
					// the right column, sized from boldTextSize.
					StringBuilder builder = new StringBuilder();
					AppUtils.appendFormattedDoubleWithSuffix( changeRate, precision, builder, "/" );
					String changeStr = AppUtils.appendFormattedDoubleEx( absChangeRate, 2, builder, "%" );
					// For example, boldTextSize 60 and a 15-character string give 60 * 14 / 15 =
					// 56 before fitTextSize runs.
					if ( changeStr.length() >= 14 ) {
						paint.setTextSize( this.boldTextSize * 14 / changeStr.length() );
					}
					else {
						paint.setTextSize( this.boldTextSize );
					}
					if ( changeRate > 0 ) {
						paint.setColor( upColor );
						if ( isNoData ) {
							paint.setColor( textColor );
						}
						TradeUtils.fitTextSize( changeStr, rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, paint );
						this.canvas.drawText( isNoData ? "--" : changeStr, rightValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
					}
					else if ( changeRate < 0 ) {
						paint.setColor( downColor );
						if ( isNoData ) {
							paint.setColor( textColor );
						}
						TradeUtils.fitTextSize( changeStr, rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, paint );
						this.canvas.drawText( isNoData ? "--" : changeStr, rightValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
					}
					else {
						paint.setColor( textColor );
						// A zero change prints "0/0.00%" without fitting, at whatever size the
						// length rule chose.
						this.canvas.drawText( isNoData ? "--" : "0/0.00%", rightValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
					}
				}
				else {
					// Default portrait layout: the sell and buy rows sit at firstRowY × 1.43 and
					// that plus 1.5 of 8 steps, either side of the short grid line at 1.5/8.
					paint.setTextSize( boldTextSize );
					paint.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
					Paint sellPaint = createTrendPaint( sellPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( sellPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, boldTextSize, sellPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( sellPrice, precision ), leftValueX, absoluteY( this.firstRowY * 1.43f ), sellPaint );
					TradeUtils.fitTextSize( AppUtils.appendIntAndSuffix( new StringBuilder(), sellQuantity, "" ), midValueX - midLabelX - lowestLabelWidth, boldTextSize, paint );
					this.canvas.drawText( AppUtils.appendIntAndSuffix( new StringBuilder(), sellQuantity, "" ), midValueX, absoluteY( this.firstRowY * 1.43f ), paint );
					Paint buyPaint = createTrendPaint( buyPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( buyPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, boldTextSize, buyPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( buyPrice, precision ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 1.5f, 8, this.firstRowY * 1.43f ) ), buyPaint );
					TradeUtils.fitTextSize( AppUtils.appendIntAndSuffix( new StringBuilder(), buyQuantity, "" ), midValueX - midLabelX - lowestLabelWidth, boldTextSize, paint );
					this.canvas.drawText( AppUtils.appendIntAndSuffix( new StringBuilder(), buyQuantity, "" ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 1.5f, 8, this.firstRowY * 1.43f ) ), paint );
					paint.setTextSize( labelTextSize );
					paint.setTypeface( Typeface.defaultFromStyle( Typeface.NORMAL ) );
					// Unlike the sevenths layouts, the latest price here uses the regular-weight
					// paint at labelTextSize.
					Paint latestPaint = createChangePaint( latestPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( latestPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, latestPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( latestPrice, precision ), rightValueX, absoluteY( this.firstRowY ), latestPaint );
					Paint openPaint = createChangePaint( openPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( openPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, openPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( openPrice, precision ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 8, this.firstRowY ) ), openPaint );
					// Lower rows use steps 3 to 7 of 8, below the thick 3/8 grid line. Turnover
					// takes step 5 of the middle column.
					if ( quote != null && TradeUtils.isPresetContract( quote.getMarketId(), quote.getNameId() ) ) {
						String totalkg = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover / 100, 0, 0 ) );
						TradeUtils.fitTextSize( totalkg, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
						this.canvas.drawText( totalkg, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ), paint );
					}
					else {
						String totalTurn = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover, 0, 0 ) );
						TradeUtils.fitTextSize( totalTurn, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
						this.canvas.drawText( totalTurn, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ), paint );
					}
					Paint highestPaint = createChangePaint( highestPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( highestPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, highestPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( highestPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 8, this.firstRowY ) ), highestPaint );
					// 总成交量
					String totalVol = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalVolume, 0, 0 ) );
					TradeUtils.fitTextSize( totalVol, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
					this.canvas.drawText( isNoData ? "--" : totalVol, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 8, this.firstRowY ) ), paint );
					Paint lowestPaint = createChangePaint( lowestPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( lowestPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, lowestPaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( lowestPrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 8, this.firstRowY ) ), lowestPaint );
					Paint averagePaint = createChangePaint( averagePrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( averagePrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, averagePaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( averagePrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ), averagePaint );
					if ( closePrice != 0 ) {
						Paint closePaint = createChangePaint( closePrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( closePrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, closePaint );
						this.canvas.drawText( TradeUtils.formatDouble( closePrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ), closePaint );
					}
					else {
						this.canvas.drawText( "--", rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ), paint );
					}
					if ( preSettlementPrice != 0 ) {
						Paint settlePaint = createPricePaint( preSettlementPrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( preSettlementPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, settlePaint );
						this.canvas.drawText( TradeUtils.formatDouble( preSettlementPrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 8, this.firstRowY ) ), settlePaint );
					}
					else {
						this.canvas.drawText( "--", rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 8, this.firstRowY ) ), paint );
					}
					// 持仓量占比
					String interestRatioStr = "";
					// Same open-interest ratio rule, with the value at step 4 of the left column.
					if ( totalVolume - openInterest != 0 && Math.abs( openInterest / ( float ) ( totalVolume - openInterest ) ) != 0 && Math.abs( openInterest / ( float ) ( totalVolume - openInterest ) ) <= 1 ) {
						interestRatioStr = AppUtils.appendFormattedDoubleEx( ( openInterest / ( float ) ( totalVolume - openInterest ) ) * 100, 2, AppUtils.newStringBuilder( "/" ), "%" );
					}
					Paint interestPaint = createNeutralPaint();
					TradeUtils.fitTextSize( AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ), leftValueX - leftLabelX - zengcangLabelWidth, labelTextSize, interestPaint );
					this.canvas.drawText( isNoData ? "--" : AppUtils.appendLongAndSuffix( new StringBuilder(), openInterest, interestRatioStr ), leftValueX,
								absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 8, this.firstRowY ) ), interestPaint );
					// 内外盘
					if ( outerVolume == 0 && innerVolume == 0 ) {
						// Outer volume goes at step 6 and inner at step 5 of the left column.
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ), paint );
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ), paint );
					}
					else {
						float temp1 = outerVolume;
						float temp2 = innerVolume;
						if ( quote != null && TradeUtils.isBuyOrSellCode( quote.getMarketId() ) ) {
							temp1 = temp1 / 100;
							temp2 = temp2 / 100;
						}
						String outVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp1, 0, 0 ) );
						String inVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp2, 0, 0 ) );
						TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ),
									leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ), leftValueX,
									absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ), paint );
						TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ),
									leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ), leftValueX,
									absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ), paint );
					}
					// Leverage sits at step 7 of the left column, the bottom cell.
					if ( productType.equals( "2" ) ) {
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ), paint );
					}
					else if ( unitPrice > 0 ) {
						TradeUtils.fitTextSize( "" + TradeUtils.roundFloat( 1 / unitPrice, 2 ), leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( "" + TradeUtils.roundFloat( 1 / unitPrice, 2 ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ), paint );
					}
					else {
						this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ), paint );
					}
					Paint preClosePaint = createPricePaint( turnoverRate );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( turnoverRate, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, preClosePaint );
					this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( turnoverRate, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 8, this.firstRowY ) ), preClosePaint );
					// Limits sit at steps 6 and 7 of the middle column.
					if ( upperLimitPrice != 0 && lowerLimitPrice != 0 ) {
						applyTrendColor( paint, upperLimitPrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( upperLimitPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( TradeUtils.formatDouble( upperLimitPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ), paint );
						applyTrendColor( paint, lowerLimitPrice );
						TradeUtils.fitTextSize( TradeUtils.formatDouble( lowerLimitPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, paint );
						this.canvas.drawText( TradeUtils.formatDouble( lowerLimitPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ), paint );
					}
					else {
						this.canvas.drawText( "--", midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 8, this.firstRowY ) ), paint );
						this.canvas.drawText( "--", midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 7, 8, this.firstRowY ) ), paint );
					}
					// The change string sits at plotHeight / 8 + firstRowY, in the second of the
					// three short right-column cells.
					StringBuilder builder = new StringBuilder();
					AppUtils.appendFormattedDoubleWithSuffix( changeRate, precision, builder, "/" );
					String changeStr = AppUtils.appendFormattedDoubleEx( absChangeRate, 2, builder, "%" );
					if ( changeStr.length() >= 14 ) {
						paint.setTextSize( this.boldTextSize * 14 / changeStr.length() );
					}
					else {
						paint.setTextSize( this.boldTextSize );
					}
					if ( changeRate > 0 ) {
						paint.setColor( upColor );
						if ( isNoData ) {
							paint.setColor( textColor );
						}
						TradeUtils.fitTextSize( changeStr, rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, paint );
						this.canvas.drawText( isNoData ? "--" : changeStr, rightValueX, absoluteY( this.plotHeight / 8 + this.firstRowY ), paint );
					}
					else if ( changeRate < 0 ) {
						paint.setColor( downColor );
						if ( isNoData ) {
							paint.setColor( textColor );
						}
						TradeUtils.fitTextSize( changeStr, rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, paint );
						this.canvas.drawText( isNoData ? "--" : changeStr, rightValueX, absoluteY( this.plotHeight / 8 + this.firstRowY ), paint );
					}
					else {
						paint.setColor( textColor );
						this.canvas.drawText( isNoData ? "--" : "0/0.00%", rightValueX, absoluteY( this.plotHeight / 8 + this.firstRowY ), paint );
					}
					// Amplitude fills the third right-column cell at step 2 of 8, colored by its
					// own sign.
					this.canvas.drawText( AppUtils.appendFormattedDoubleEx( amplitude, 2, new StringBuilder(), "%" ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 2, 8, this.firstRowY ) ),
								createSignPaint( amplitude ) );
				}
			}
			else {
				// Categories 1 and 8 in portrait use the sevenths layout. peRatio goes at left
				// step 3, and dailyRisePercent and dailyDropPercent at right steps 6 and 3. Close,
				// settlement, open interest and leverage are not drawn here.
				paint.setTextSize( boldTextSize );
				paint.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
				Paint sellPaint = createTrendPaint( sellPrice );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( sellPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, boldTextSize, sellPaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( sellPrice, precision ), leftValueX, absoluteY( this.firstRowY ), sellPaint );
				TradeUtils.fitTextSize( AppUtils.appendIntAndSuffix( new StringBuilder(), sellQuantity, "" ), midValueX - midLabelX - lowestLabelWidth, boldTextSize, paint );
				this.canvas.drawText( AppUtils.appendIntAndSuffix( new StringBuilder(), sellQuantity, "" ), midValueX, absoluteY( this.firstRowY ), paint );
				Paint buyPaint = createTrendPaint( buyPrice );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( buyPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, boldTextSize, buyPaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( buyPrice, precision ), leftValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), buyPaint );
				TradeUtils.fitTextSize( AppUtils.appendIntAndSuffix( new StringBuilder(), buyQuantity, "" ), midValueX - midLabelX - lowestLabelWidth, boldTextSize, paint );
				this.canvas.drawText( AppUtils.appendIntAndSuffix( new StringBuilder(), buyQuantity, "" ), midValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
				Paint latestPaint = createTrendPaint( latestPrice );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( latestPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, latestPaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( latestPrice, precision ), rightValueX, absoluteY( this.firstRowY ), latestPaint );
				paint.setTextSize( labelTextSize );
				paint.setTypeface( Typeface.defaultFromStyle( Typeface.NORMAL ) );
				Paint openPaint = createChangePaint( openPrice );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( openPrice, precision ), leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, openPaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( openPrice, precision ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ), openPaint );
				if ( quote != null && TradeUtils.isPresetContract( quote.getMarketId(), quote.getNameId() ) ) {
					String totalkg = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover / 100, 0, 0 ) );
					TradeUtils.fitTextSize( totalkg, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
					this.canvas.drawText( totalkg, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
				}
				else {
					String totalTurn = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalTurnover, 0, 0 ) );
					TradeUtils.fitTextSize( totalTurn, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
					this.canvas.drawText( totalTurn, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
				}
				Paint highestPaint = createChangePaint( highestPrice );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( highestPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, highestPaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( highestPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ), highestPaint );
				// 总成交量
				String totalVol = TradeUtils.abbreviateAmount( MarketOptionActivity.format( totalVolume, 0, 0 ) );
				TradeUtils.fitTextSize( totalVol, midValueX - midLabelX - zengcangLabelWidth, labelTextSize, paint );
				this.canvas.drawText( isNoData ? "--" : totalVol, midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), paint );
				Paint lowestPaint = createChangePaint( lowestPrice );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( lowestPrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, lowestPaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( lowestPrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 2, 7, this.firstRowY ) ), lowestPaint );
				Paint averagePaint = createChangePaint( averagePrice );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( averagePrice, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, averagePaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( averagePrice, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), averagePaint );
				// peRatio and the two percent fields each show "--" when exactly zero.
				if ( peRatio != 0 ) {
					TradeUtils.fitTextSize( TradeUtils.formatDouble( peRatio, 2 ), leftValueX - leftLabelX - zengcangLabelWidth, labelTextSize, paint );
					this.canvas.drawText( TradeUtils.formatDouble( peRatio, 2 ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), paint );
				}
				else {
					this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), paint );
				}
				if ( dailyRisePercent != 0 ) {
					TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( dailyRisePercent, 2, new StringBuilder(), "%" ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, paint );
					this.canvas.drawText( AppUtils.appendFormattedDoubleEx( dailyRisePercent, 2, new StringBuilder(), "%" ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
				}
				else {
					this.canvas.drawText( "--", rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
				}
				if ( dailyDropPercent != 0 ) {
					TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( dailyDropPercent, 2, new StringBuilder(), "%" ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, paint );
					this.canvas.drawText( AppUtils.appendFormattedDoubleEx( dailyDropPercent, 2, new StringBuilder(), "%" ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), paint );
				}
				else {
					this.canvas.drawText( "--", rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 3, 7, this.firstRowY ) ), paint );
				}
				// 内外盘
				if ( outerVolume == 0 && innerVolume == 0 ) {
					// Outer and inner volume use left steps 5 and 4, as in the extended layout.
					this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
					this.canvas.drawText( "--", leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
				}
				else {
					float temp1 = outerVolume;
					float temp2 = innerVolume;
					if ( quote != null && TradeUtils.isBuyOrSellCode( quote.getMarketId() ) ) {
						temp1 = temp1 / 100;
						temp2 = temp2 / 100;
					}
					String outVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp1, 0, 0 ) );
					String inVolStr = TradeUtils.abbreviateAmount( MarketOptionActivity.format( temp2, 0, 0 ) );
					TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ),
								leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
					this.canvas.drawText( AppUtils.appendFormattedDoubleEx( outerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( outVolStr, "/" ), "%" ), leftValueX,
								absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
					TradeUtils.fitTextSize( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ),
								leftValueX - leftLabelX - lowestLabelWidth, labelTextSize, paint );
					this.canvas.drawText( AppUtils.appendFormattedDoubleEx( innerVolume * 100 / totalTurnover, 0, AppUtils.newStringPair( inVolStr, "/" ), "%" ), leftValueX,
								absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), paint );
				}
				// The previous close sits at right step 4 in the neutral price paint.
				Paint preClosePaint = createPricePaint( turnoverRate );
				TradeUtils.fitTextSize( TradeUtils.formatDouble( turnoverRate, precision ), rightValueX - rightLabelX - lowestLabelWidth, labelTextSize, preClosePaint );
				this.canvas.drawText( isNoData ? "--" : TradeUtils.formatDouble( turnoverRate, precision ), rightValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 4, 7, this.firstRowY ) ), preClosePaint );
				// Limits sit at middle steps 5 and 6 when both are nonzero.
				if ( upperLimitPrice != 0 && lowerLimitPrice != 0 ) {
					applyTrendColor( paint, upperLimitPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( upperLimitPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, paint );
					this.canvas.drawText( TradeUtils.formatDouble( upperLimitPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
					applyTrendColor( paint, lowerLimitPrice );
					TradeUtils.fitTextSize( TradeUtils.formatDouble( lowerLimitPrice, precision ), midValueX - midLabelX - lowestLabelWidth, labelTextSize, paint );
					this.canvas.drawText( TradeUtils.formatDouble( lowerLimitPrice, precision ), midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
				}
				else {
					this.canvas.drawText( "--", midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 5, 7, this.firstRowY ) ), paint );
					this.canvas.drawText( "--", midValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ), paint );
				}
				// The change string is placed at plotHeight / 7 + firstRowY in the right column.
				StringBuilder builder = new StringBuilder();
				AppUtils.appendFormattedDoubleWithSuffix( changeRate, precision, builder, "/" );
				String changeStr = AppUtils.appendFormattedDoubleEx( absChangeRate, 2, builder, "%" );
				if ( changeStr.length() >= 14 ) {
					paint.setTextSize( this.boldTextSize * 14 / changeStr.length() );
				}
				else {
					paint.setTextSize( this.boldTextSize );
				}
				if ( changeRate > 0 ) {
					paint.setColor( upColor );
					if ( isNoData ) {
						paint.setColor( textColor );
					}
					TradeUtils.fitTextSize( changeStr, rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, paint );
					this.canvas.drawText( isNoData ? "--" : changeStr, rightValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
				}
				else if ( changeRate < 0 ) {
					paint.setColor( downColor );
					if ( isNoData ) {
						paint.setColor( textColor );
					}
					TradeUtils.fitTextSize( changeStr, rightValueX - rightLabelX - lowestLabelWidth, boldTextSize, paint );
					this.canvas.drawText( isNoData ? "--" : changeStr, rightValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
				}
				else {
					paint.setColor( textColor );
					this.canvas.drawText( isNoData ? "--" : "0/0.00%", rightValueX, absoluteY( this.plotHeight / 7 + this.firstRowY ), paint );
				}
				// Amplitude goes at left step 6, the cell where the other sevenths layouts put
				// leverage.
				this.canvas.drawText( AppUtils.appendFormattedDoubleEx( amplitude, 2, new StringBuilder(), "%" ), leftValueX, absoluteY( AppUtils.scaledDivideAdd( this.plotHeight, 6, 7, this.firstRowY ) ),
							createSignPaint( amplitude ) );
			}
		}
	}

	/**
	 * Plain right-aligned value paint at labelTextSize in textColor. It is used for open interest
	 * so the value and its ratio suffix never take a trend color.
	 */
	private Paint createNeutralPaint()
	{
		Paint paint = new Paint();
		paint.setTextSize( labelTextSize );
		paint.setColor( textColor );
		paint.setTextAlign( Paint.Align.RIGHT );
		paint.setAntiAlias( true );
		return paint;
	}

	/**
	 * Recolors the given paint in place and returns the same object, so callers that share one
	 * paint must set the color again before drawing unrelated text. It does not check for zero
	 * values or isNoData; its callers use it only for limits, and only when both are nonzero.
	 */
	private Paint applyTrendColor( Paint paint, float value )
	{
		int result = compareToBase( value );
		if ( 1 == result ) {
			paint.setColor( upColor );
		}
		else if ( -1 == result ) {
			paint.setColor( downColor );
		}
		else {
			paint.setColor( textColor );
		}
		return paint;
	}

	/**
	 * Bold value paint at boldTextSize, shrunk for long text by the same 9-character rule as
	 * createPricePaint; for example, 60 × 9 / 10 = 54 for a 10-character price. It is colored by
	 * compareToBase only when the value and basePrice are nonzero and the contract has data;
	 * otherwise it is textColor.
	 */
	private Paint createTrendPaint( float value )
	{
		Paint paint = new Paint();
		String text = TradeUtils.formatDouble( value, precision );
		if ( text.length() >= 9 ) {
			paint.setTextSize( boldTextSize * 9 / text.length() );
		}
		else {
			paint.setTextSize( boldTextSize );
		}
		paint.setTextAlign( Paint.Align.RIGHT );
		paint.setAntiAlias( true );
		paint.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
		// Zero values count as missing, so they stay neutral instead of showing as a fall below
		// basePrice.
		if ( value != 0 && basePrice != 0 && !isNoData ) {
			int result = compareToBase( value );
			if ( 1 == result ) {
				paint.setColor( upColor );
			}
			else if ( -1 == result ) {
				paint.setColor( downColor );
			}
			else {
				paint.setColor( textColor );
			}
		}
		else {
			paint.setColor( textColor );
		}
		return paint;
	}

	/**
	 * Regular-weight counterpart of createTrendPaint, sized from labelTextSize. With basePrice
	 * 100, a value of 101 is up, 99 is down and 100 is neutral, and no-data contracts are neutral
	 * in every case.
	 */
	private Paint createChangePaint( float value )
	{
		Paint paint = new Paint();
		String text = TradeUtils.formatDouble( value, precision );
		if ( text.length() >= 9 ) {
			paint.setTextSize( labelTextSize * 9 / text.length() );
		}
		else {
			paint.setTextSize( labelTextSize );
		}
		paint.setTextAlign( Paint.Align.RIGHT );
		paint.setAntiAlias( true );
		if ( value != 0 && basePrice != 0 ) {
			int result = compareToBase( value );
			if ( 1 == result && !isNoData ) {
				paint.setColor( upColor );
			}
			else if ( -1 == result && !isNoData ) {
				paint.setColor( downColor );
			}
			else {
				paint.setColor( textColor );
			}
		}
		else {
			paint.setColor( textColor );
		}
		return paint;
	}

	/**
	 * Colors by the sign of the value itself, for amplitude, ignoring basePrice. The length check
	 * formats with the price precision, not the two decimals the amplitude is printed with.
	 */
	private Paint createSignPaint( float value )
	{
		Paint paint = new Paint();
		String text = TradeUtils.formatDouble( value, precision );
		if ( text.length() >= 9 ) {
			paint.setTextSize( labelTextSize * 9 / text.length() );
		}
		else {
			paint.setTextSize( labelTextSize );
		}
		paint.setTextAlign( Paint.Align.RIGHT );
		paint.setAntiAlias( true );
		if ( value > 0 ) {
			paint.setColor( upColor );
		}
		else if ( value < 0 ) {
			paint.setColor( downColor );
		}
		else {
			paint.setColor( textColor );
		}
		return paint;
	}
}
