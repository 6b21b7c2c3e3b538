/*
 * Paints a five-column trade list onto a canvas supplied by the caller. It draws a header row of
 * localized labels, an optional header background and center dividers, and the newest ReportInfo
 * rows, either in one full-width column or split into left and right halves. The constructor fixes
 * all geometry from DisplayMetrics. drawFrame, drawHeader and drawRows each read those fields on
 * their own, so they can be called in any order, but drawRows subtracts 5 from height in
 * two-column mode, and a later drawFrame then draws shorter dividers. Row colors come from
 * comparing each price with a reference price derived from the QuoteBean, and from each item's
 * rank.
 */
package app.market.draw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.ReportInfo;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

/**
 * Every instance reads the static color fields at draw time, so changing them affects the next
 * paint of any instance.
 */
public class QuoteTablePainter {
    /**
     * drawRows casts this to Activity on API 24 and above, so it has to be an Activity there.
     */
    private Context context;

    private DisplayMetrics metrics;
    /**
     * Supplies the reference price for row colors and the market id that decides whether the
     * remark and summary columns are drawn; drawRows draws nothing while it is null.
     */
    private QuoteBean quote;
    private Canvas canvas = null;
    // 表格的宽度和高度
    private float height = 0.0f;
    /**
     * Full screen width in single-column mode, otherwise narrowed by the constructor.
     */
    public float width = 0.0f;
    /**
     * The last entries are the ones shown; drawRows skips items from the front when there are more
     * items than rows.
     */
    private ArrayList<ReportInfo> items;
    /**
     * Used unchanged only below API 24; on newer systems drawRows recomputes it from the body
     * height.
     */
    private int rowCount = AppConstants.DEFAULT_ROW_COUNT;//默认条数
    /**
     * Holds 30 dp in pixels; the constructor deducts it from the passed height, so height holds
     * only the body.
     */
    private float headerHeight;

    /**
     * Holds 15 dp; offsetByPadding adds 7 dp more, so header labels sit on a baseline 22 dp from
     * the top, for example 44 px at density 2.
     */
    private float headerBaseline;

    /**
     * Copied from the hScreenish constructor argument; true selects the layout with five columns
     * across the full width.
     */
    private boolean singleColumn;
    /**
     * These four fields hold 14, 16, 18 and 20 dp in pixels, truncated to int; at density 2.75
     * they are 38, 44, 49 and 55.
     */
    private int smallTextSize;
    private int textSize;
    private int rowTextSize;
    private int largeTextSize;
    /**
     * Color of the two vertical center lines drawn in two-column mode.
     */
    public static int dividerColor = Color.rgb(153, 0, 0);
    /**
     * upColor marks prices above the reference and rank 0; downColor marks prices below it and
     * rank 1.
     */
    public static int upColor = Color.RED;
    public static int downColor = Color.GREEN;
    /**
     * headerColor, textColor and borderColor have no initializer, so they stay 0, which is fully
     * transparent, until assigned.
     */
    public static int headerColor;
    public static int textColor;
    public static int borderColor;
    /**
     * While this is TRANSPARENT, drawFrame skips the header background fill.
     */
    public static int backgroundColor = Color.TRANSPARENT;
    // 单列全屏时算出的行数，双列布局时沿用
    public static int cachedRowCount=0;



    /**
     * The passed height covers header and body, and the header share is removed here. Example at
     * density 2 and widthPixels 1080 in two-column mode: width = 1080 - 82 - 2 = 996 and
     * headerHeight = 60, so a passed height of 900 leaves a body height of 840.
     */
    public QuoteTablePainter(Canvas canvas, DisplayMetrics metrics,
                             float height, QuoteBean quote, ArrayList<ReportInfo> items, boolean hScreenish, Context context) {
        this.context = context;
        this.canvas = canvas;
        headerHeight = 30 * metrics.density;
        this.height = height - headerHeight;
        singleColumn = hScreenish;
        if (hScreenish) {
            width = metrics.widthPixels;
        } else {
            width = metrics.widthPixels
                    - metrics.density * 41 - 2;
        }
        headerBaseline = 15 * metrics.density;
        smallTextSize = (int) (14f * metrics.density);
        textSize = (int) (16f * metrics.density);
        rowTextSize = (int) (18f * metrics.density);
        largeTextSize = (int) (20f * metrics.density);
        this.quote = quote;
        this.items = items;
        this.metrics = metrics;
    }

    public void drawFrame() {
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        if (backgroundColor != Color.TRANSPARENT) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, width, headerHeight, backgroundPaint);
        }
        if (!singleColumn) {
            Paint dividerPaint = new Paint();
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStyle(Paint.Style.STROKE);
            dividerPaint.setAntiAlias(true);
            canvas.drawLine(width / 2 - metrics.density, 0, width / 2
                    - metrics.density, headerHeight + height, dividerPaint);
            canvas.drawLine(width / 2 + metrics.density, 0, width / 2
                    + metrics.density, headerHeight + height, dividerPaint);
        }
    }

    /**
     * Labels are right-aligned, so each x is the right edge of its column. Single-column mode uses
     * 6, 15, 22, 29 and 35 thirty-sixths of the width. Two-column mode repeats the five labels at
     * 3, 7, 11, 14 and 17 thirty-sixths for the left half and at 43, 51, 59, 65 and 71
     * seventy-seconds for the right half.
     */
    public void drawHeader() {

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(headerColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTypeface(Typeface
                .create("宋体", Typeface.NORMAL));
        paint.setAntiAlias(true);
        if (singleColumn) {
            canvas.drawText(MyApplication.getAppContext().getString(R.string.time), width * 6 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.price_place), width * 15 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.now_hand), width * 22 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.increase_bin), width * 29 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.open_flat), width * 35 / 36,
                    offsetByPadding(headerBaseline), paint);
        } else {
            // The first left column is only width*3/36 wide, for example 83 px at width 996. If
            // the time label does not fit at textSize, every two-column label switches to
            // smallTextSize, because they all share this paint.
            if (paint.measureText(MyApplication.getAppContext().getString(R.string.time)) > width * 3 / 36) {
                paint.setTextSize(smallTextSize);
            }
            canvas.drawText(MyApplication.getAppContext().getString(R.string.time), width * 3 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.price_place), width * 7 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.now_hand), width * 11 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.increase_bin), width * 14 / 36,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.open_flat), width * 17 / 36,
                    offsetByPadding(headerBaseline), paint);

            canvas.drawText(MyApplication.getAppContext().getString(R.string.time), width * 43 / 72,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.price_place), width * 51 / 72,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.now_hand), width * 59 / 72,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.increase_bin), width * 65 / 72,
                    offsetByPadding(headerBaseline), paint);
            canvas.drawText(MyApplication.getAppContext().getString(R.string.open_flat), width * 71 / 72,
                    offsetByPadding(headerBaseline), paint);
        }
    }

    /**
     * Works out how many rows fit, skips the oldest items so that at most rowCount - 1 remain, and
     * draws each remaining item's title, subtitle, code, remark and summary right-aligned at the
     * same column edges as drawHeader.
     */
    public void drawRows() {
        if (quote == null) {
            return;
        }
        int num = 0;
        Paint paint = new Paint();
        if (singleColumn) {
            paint.setTextSize(largeTextSize);
        } else {
            paint.setTextSize(textSize);
        }
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.RIGHT);

        paint.setAntiAlias(true);

        // isInMultiWindowMode exists only from API 24, so the whole recomputation is guarded;
        // below that level rowCount keeps its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Counts the rows that fit the body at the dimension's item height; two-column mode
            // doubles the count because the rows are shared between two halves.
            rowCount = (int) (height / (MyApplication.getAppContext().getResources().getDimension(R.dimen.detail_trade_itemheight)));
            if (!singleColumn){
                rowCount=rowCount*2;
            }
           rowCount = (int) MarketOptionActivity.format(rowCount,0);
            // Odd counts are rounded up so that the two-column split into rowCount / 2 rows per
            // half comes out exact.
            if (rowCount % 2 == 1) {
                rowCount = rowCount + 1;
            }
            // The count computed in full-screen single-column mode is stored and reused by a later
            // two-column paint, so both layouts show the same number of items; in multi-window
            // mode neither step runs.
            if (!((Activity)context).isInMultiWindowMode()&&singleColumn){
                cachedRowCount=rowCount;
            }
            if (!((Activity)context).isInMultiWindowMode()&&!singleColumn){
                if (cachedRowCount!=0){
                    rowCount=cachedRowCount;
                }
            }
        }
        // Example: 30 items and rowCount 20 give num = 11, so items 11 to 29, 19 in all, are
        // drawn; with 19 items or fewer num stays 0 and every item is drawn.
        if (rowCount < items.size() + 1) {
            num = items.size() + 1 - rowCount;
        }
        // Single-column rows share the body minus 45 dp, split into rowCount - 1 slots, and
        // rowMusicHeight is half of each slot's height left after the text, which centers the
        // baseline. Example: 800 px over 19 slots is about 42.1 px per slot, and a 40 px text
        // leaves about 1.05 px of padding.
        float rowHeightLess=height - 45 * metrics.density;
        float rowMusicHeight;
        int Max;
        if (singleColumn) {
            rowMusicHeight = (rowHeightLess/ (rowCount - 1) - largeTextSize) / 2;
            Max = 0;
        } else {
            // This reduces the field itself, and later calls keep using the reduced value.
            height=height-5;
            // Max is both the row count per half and the index at which drawing moves to the right
            // half; with rowCount 20 the left half gets 10 rows and the right half the remaining
            // 9.
            Max = rowCount / 2;
            rowMusicHeight = (height / (Max) - rowTextSize) / 2;
        }
        int index = 0;
        // index counts drawn rows from 0, separately from i, so the first drawn item always lands
        // in the top row.
        for (int i = num; i < items.size(); i++) {
            if (singleColumn) {
                TradeUtils.fitTextSize(items.get(i).getTitle(),
                        width * 8 / 36, largeTextSize, paint);
                canvas.drawText(items.get(i).getTitle(),
                        width * 8 / 36, headerHeight + rowHeightLess* (index) / (rowCount - 1)
                                + largeTextSize + rowMusicHeight, paint);
                canvas.drawText(items.get(i).getSubtitle(),
                        width * 16 / 36, headerHeight + rowHeightLess* (index) / (rowCount - 1)
                                + largeTextSize + rowMusicHeight,
                        createValuePaint(items.get(i).getSubtitle(), largeTextSize));
                canvas.drawText(items.get(i).getCode(),
                        width * 22 / 36, headerHeight + rowHeightLess * index / (rowCount - 1)
                                + largeTextSize + rowMusicHeight,
                        createSignPaint(items.get(i).getRank(), largeTextSize));
                // The remark and summary columns stay empty whenever isPaused reports true for the
                // quote's market.
                if (!isPaused(quote)) {
                    AppUtils.drawRowText(headerHeight +rowHeightLess* index / (rowCount - 1), largeTextSize, rowMusicHeight,
                            canvas,
                            items.get(i).getRemark(), width * 29 / 36, paint);

                    AppUtils.drawRowText(headerHeight + rowHeightLess * index / (rowCount - 1), largeTextSize, rowMusicHeight,
                            canvas,
                            items.get(i).getSummary(), width * 35 / 36, paint);
                }
                index++;
            } else {
                // The first Max drawn items fill the left half from top to bottom; the rest go to
                // the right half, where index - Max restarts at the top row.
                if (i < num + Max) {
                    TradeUtils.fitTextSize(items.get(i).getTitle(),
                            width * 4 / 36, rowTextSize, paint);
                    canvas.drawText(
                            items.get(i).getTitle(),
                            width * 4 / 36,
                            headerHeight + height * index / Max + rowTextSize
                                    + rowMusicHeight,
                            paint);

                    Paint pricePaint = createValuePaint(items.get(i).getSubtitle(), rowTextSize);
                    // Each fit passes the gap between this column's right edge and the previous
                    // column's edge as the available width; only the title column's limit starts
                    // at the left edge.
                    TradeUtils.fitTextSize(items.get(i).getSubtitle(),
                            width * 8 / 36 - width * 4 / 36, rowTextSize, pricePaint);
                    canvas.drawText(items.get(i).getSubtitle(),
                            width * 8 / 36, AppUtils.rowTop(height , index , Max, headerHeight) + rowTextSize + rowMusicHeight,
                            pricePaint);
                    canvas.drawText(items.get(i).getCode(),
                            width * 11 / 36, AppUtils.rowTop(height , index , Max, headerHeight) + rowTextSize + rowMusicHeight,
                            createSignPaint(items.get(i).getRank(), rowTextSize));
                    if (!isPaused(quote)) {
                        paint.setTextSize(textSize);
                        TradeUtils.fitTextSize(items.get(i).getRemark(),
                                width * 14 / 36 - width * 11 / 36, rowTextSize, paint);
                        canvas.drawText(items.get(i).getRemark(), width * 14 / 36,
                                AppUtils.rowTop(height , index , Max, headerHeight) + rowTextSize + rowMusicHeight, paint);
                        TradeUtils.fitTextSize(items.get(i).getSummary(),
                                width * 17 / 36 - width * 14 / 36, rowTextSize, paint);
                        canvas.drawText(items.get(i).getSummary(), width * 17 / 36,
                                AppUtils.rowTop(index,height , Max, headerHeight) + rowTextSize + rowMusicHeight, paint);
                    }
                } else {
                    // Right-half titles are fitted into the span from the center to width*45/72.
                    TradeUtils.fitTextSize(items.get(i).getTitle(),
                            width * 45 / 72 - width / 2, rowTextSize, paint);
                    canvas.drawText(items.get(i).getTitle(), width * 45 / 72,
                            headerHeight + height * (index - Max) / Max + rowTextSize
                                    + rowMusicHeight, paint);
                    Paint pricePaint = createValuePaint(items.get(i).getSubtitle(), rowTextSize);
                    TradeUtils.fitTextSize(items.get(i).getSubtitle(),
                            width * 53 / 72 - width * 45 / 72, rowTextSize, pricePaint);
                    canvas.drawText(items.get(i).getSubtitle(),
                            width * 53 / 72, AppUtils.rowTop(height , index - Max, Max, headerHeight) + rowTextSize + rowMusicHeight,
                            pricePaint);
                    Paint volumePaint = createSignPaint(items.get(i).getRank(), rowTextSize);
                    TradeUtils.fitTextSize(items.get(i).getCode(),
                            width * 59 / 72 - width * 53 / 72, rowTextSize, volumePaint);
                    canvas.drawText(items.get(i).getCode(),
                            width * 59 / 72, AppUtils.rowTop(height , index - Max, Max, headerHeight) + rowTextSize + rowMusicHeight,
                            volumePaint);
                    if (!isPaused(quote)) {
                        paint.setTextSize(textSize);
                        TradeUtils.fitTextSize(items.get(i).getRemark(),
                                width * 65 / 72 - width * 59 / 72, rowTextSize, paint);
                        canvas.drawText(items.get(i).getRemark(), width * 65 / 72,
                                AppUtils.rowTop(height , index - Max, Max, headerHeight) + rowTextSize + rowMusicHeight, paint);
                        TradeUtils.fitTextSize(items.get(i).getSummary(),
                                width * 71 / 72 - width * 65 / 72, rowTextSize, paint);
                        canvas.drawText(items.get(i).getSummary(), width * 71 / 72,
                                AppUtils.rowTop(index - Max, height , Max, headerHeight) + rowTextSize + rowMusicHeight,
                                paint);
                    }
                }
                index++;
            }
        }
    }

    /**
     * hv has to be null, empty or parseable as a float; anything else makes Float.parseFloat throw
     * NumberFormatException, which is not caught here. Strings longer than 8 characters shrink the
     * size in proportion, for example 10 characters at largeTextSize 55 give 55 * 8 / 10 = 44 with
     * integer division. In two-column mode a positive textSize argument replaces that size.
     */
    private Paint createValuePaint(String hv, int textSize) {
        float x3 = 0;
        int ret = 0;

        Paint paint = new Paint();
        if (!TextUtils.isEmpty(hv) && hv.length() > 8) {
            paint.setTextSize(largeTextSize * 8 / hv.length());
        } else {
            paint.setTextSize(largeTextSize);
        }
        if (!singleColumn && textSize > 0)
            paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);

        if (TextUtils.isEmpty(hv)) {
            x3 = 0;
        } else {
            x3 = Float.parseFloat(hv);
        }
        // A price above the reference price is drawn in upColor and one below it in downColor.
        // Zero, an empty value, an equal value or a null quote fall back to textColor.
        if (x3 != 0) {
            // The reference price is recomputed for every cell from the quote's previous close,
            // previous settlement and last price, together with its market and contract ids.
            if (null != quote) {
                float value = 0;
                value = TradeUtils.getNewCondClsPrice(quote.getPreClosePrice(), quote.getPreSettlePrice(),
                        quote.getLastPrice(), quote.getMarketId(), quote.getContractId());
                if (value > x3)
                    ret = -1;
                else if (value < x3)
                    ret = 1;
            }
            if (1 == ret) {
                paint.setColor(upColor);
            } else if (-1 == ret) {
                paint.setColor(downColor);
            } else {
                paint.setColor(textColor);
            }
        } else {
            paint.setColor(textColor);
        }
        return paint;
    }

    /**
     * Colors by the item's rank: 0 selects upColor, 1 selects downColor and any other value
     * selects textColor. The size is largeTextSize unless two-column mode passes a positive
     * textSize.
     */
    private Paint createSignPaint(int flag, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(largeTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        if (!singleColumn && textSize > 0)
            paint.setTextSize(textSize);
        if (flag == 0) {
            paint.setColor(upColor);
        } else if (1 == flag) {
            paint.setColor(downColor);
        } else {
            paint.setColor(textColor);
        }
        return paint;
    }

    /**
     * True when TradeUtils reports category "2" for the quote's market or says the market supports
     * market prices; either case hides the remark and summary columns in drawRows. quote must be
     * non-null, which drawRows ensures with its own check before calling this.
     */
    private boolean isPaused(QuoteBean quote) {
        return "2".equals(TradeUtils.getContractCategory(quote.getMarketId(), -1))||TradeUtils.supportsMarketPrice(quote.getMarketId()) ;
    }

    /**
     * Shifts a header y coordinate down by 7 dp of padding.
     */
    private float offsetByPadding(float x) {
        return metrics.density * 7.0f + x;
    }

}
