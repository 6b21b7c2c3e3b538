/*
 * Covers the whole activity window with a dimmed mask that has a transparent hole over one target
 * view, plus an optional tip view placed relative to that target. GuideViewBuilder.create stores a
 * new GuideView in the static current field, and the chained builder calls configure it. The
 * builder's show binds a GuideViewClickListener and returns the view; calling that view's show()
 * then adds it to the decor view and watches the target's layout. onGlobalLayout records the
 * target's size and window position once and places the tip, after which onDraw paints the mask
 * with the hole and restyles the target. dismiss restores the target, detaches the view and calls
 * reset. The context must be an Activity, because show and dismiss cast it to one.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**  
 * 新手引导工具类
 */ 
public class GuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Draws into the mask bitmap. Both are recreated on every onDraw.
     */
    private Canvas bitmapCanvas;
    /**
     * 点击监听
     */
    GuideTargetListener listener;
    /**
     * 绘制高亮区域的画笔
     */
    private Paint paint;
    /**
     * MODE 高亮区域模式、
     */
    private MyShape shape;
    /**
     * 引导提示方向
     */
    private Direction direction;
    /**
     * 高亮区域水平偏移量 ，垂直偏移量
     */
    private int marginX, marginY;
    /**
     * 圆形高亮时半径
     */
    private int radius;
    /**
     * 手势View位置坐标
     */
    private int[] location;
    /**
     * 手势View 高宽值
     */
    private int targetWidth, targetHeight;
    /**
     * 高亮区域中心点坐标
     */
    private int[] center;
    /**
     * 目标view
     */
    private View targetView;
    /**
     * 圆角矩形高亮框是否以中心点为基准
     */
    private boolean hasTip;
    private View leftView;
    private RelativeLayout.LayoutParams leftParams;
    /**
     * 提示View
     */
    private View rightView;
    private RelativeLayout.LayoutParams rightParams;
    /**
     * Set by show() and cleared by dismiss(). The builder's static checks read it.
     */
    private boolean showing;
    /**
     * Holds CLEAR mode, which erases mask pixels under the shape so the target shows through.
     */
    private PorterDuffXfermode xfermode;
    /**
     * 尚未调用show()时为true
     */
    private boolean shown = true;
    /**
     * 是否布局完成，作为绘图标记
     */
    private boolean laidOut;

    /**
     * 高亮View生成的目标图
     */
    private Bitmap bitmap;
    /**
     * Cast to Activity to reach the decor view, so it must be an Activity.
     */
    private Context context;


    public GuideView(Context context) {
        super(context);
        GuideView.class.getSimpleName();
        this.context = context;
    }

    /**
     * 高亮区域半径
     */
    public void setRadius(int radius) {
        // Used as the circle radius for CIRCULAR and as the corner radius for RECTANGULAR.
        this.radius = radius;
    }

    /**
     * 显示镂空引导view
     */
    public void show() {
        // The layout listener goes on the target's tree so onGlobalLayout can measure the target
        // once it has a size. The background is transparent so the mask bitmap alone dims the
        // screen, and adding the view to the decor view covers the whole window.
        showing = true;
        if (targetView != null) {
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        setBackgroundResource(R.color.color_transparent);
        this.bringToFront();
        FrameLayout frameLayout = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        frameLayout.addView(this);
        shown = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onGlobalLayout has measured the target.
        if (!laidOut) {
            return;
        }
        if (targetView == null) {
            return;
        }
        // Expects the target to contain the menu_item_person_text, menu_item_person_text_ and
        // menu_item_person_img views. It highlights them while the guide is up, and dismiss undoes
        // this.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            targetView.setBackgroundColor(getResources().getColor(R.color.color_init));
        }else {
            targetView.setBackgroundColor(getResources().getColor(R.color.color_init_light));
        }
        ((TextView) targetView.findViewById(R.id.menu_item_person_text)).setTextColor(getResources().getColor(R.color.agency_list_text));
        ((TextView) targetView.findViewById(R.id.menu_item_person_text_)).setTextColor(getResources().getColor(R.color.agency_list_text));

        // While CloudManager.retryCount is nonzero, getSavedUser is called instead of swapping the
        // image. The image is only replaced for themes other than 1.
        if(CloudManager.retryCount !=0){
            CloudManager.getSavedUser();
        }else{
            // 设置菜单人物图片
            ImageView menuItemImg = (ImageView) targetView
                    .findViewById(R.id.menu_item_person_img);
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                menuItemImg.setImageResource(R.drawable.ic_menu_person_out);
            }
        }

        /**
         * 创建与画布等大的遮罩位图
         */
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.color_black));
        // Theme 1 uses the lower alpha of the two, so the mask is more see-through there.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            backgroundPaint.setAlpha(0xb3);
        } else {

            backgroundPaint.setAlpha(0xcc);
        }
        bitmapCanvas.drawRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight(), backgroundPaint);
        if (paint == null) {
            paint = new Paint();
        }
        //如果需要镂空区域 ，需要清除颜色
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(xfermode);
        paint.setAntiAlias(true);
        // With no shape set, a circle is drawn, the same as CIRCULAR.
        if (shape != null) {
            RectF oval1;
            switch (shape) {
                //Mode 值为圆
                case CIRCULAR:
                    bitmapCanvas.drawCircle(center[0], center[1], radius, paint);
                    break;
                //Mode 值为圆角矩形
                case RECTANGULAR:
                    oval1 = new RectF();
                    // The rectangle uses window coordinates from getLocationInWindow. When hasTip
                    // is set, the top is half a height above centre and the bottom a full height
                    // below. With centre y 200 and height 80 the rectangle spans 160 to 280,
                    // instead of 160 to 240.
                    if (hasTip) {
                        oval1.left = location[0];
                        oval1.top = center[1] - targetHeight / 2;
                        oval1.right = location[0] + targetWidth;
                        oval1.bottom = center[1] + targetHeight;
                    } else {
                        oval1.left = location[0];
                        oval1.top = location[1];
                        oval1.right = location[0] + targetWidth;
                        oval1.bottom = location[1] + targetHeight;
                    }
                    bitmapCanvas.drawRoundRect(oval1, radius, radius, paint);
                    break;
            }
        } else {
            bitmapCanvas.drawCircle(center[0], center[1], radius, paint);
        }
        // 最后将这层Bitmap绘制到主画布上即可
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        // A fresh bitmap is allocated each frame, so it is recycled as soon as it has been drawn.
        bitmap.recycle();
    }

    /**
     * onGlobalLayout回调，初始化高亮区域
     */
    @Override
    public void onGlobalLayout() {
        // Does its work once per reset cycle. Calls are ignored after laidOut is set, and until
        // the target has a nonzero width and height. The centre and location are computed only
        // while center is null, which reset restores.
        if (laidOut) {
            return;
        }
        if (targetView.getHeight() > 0 && targetView.getWidth() > 0) {
            laidOut = true;
            targetWidth = targetView.getWidth();
            targetHeight = targetView.getHeight();
        } else {
            return;
        }
        if (center == null) {
            location = new int[2];
            targetView.getLocationInWindow(location);
            center = new int[2];
            center[0] = location[0] + (targetWidth / 2);
            center[1] = location[1] + (targetHeight / 2);
        }
        // TOP puts the tip's top margin at the target's top minus marginY. BOTTOM uses
        // targetHeight plus marginY, so a target 60 px high with marginY 20 gives a top margin of
        // 80. Other directions leave the parameters as they are. The children are then replaced
        // with the tip views.
        if (leftView != null || rightView != null) {
            if (direction != null) {
                int centerX = center[0];
                int left = targetWidth / 2;
                int centerXU = center[0];
                int TopU = center[1] - (targetHeight / 2);
                int centerYU = center[1];
                switch (direction) {
                    //向左引导布局
                    case LEFT:
                    case LEFT_TOP:
                        break;
                    case TOP:
                        if (leftParams != null)
                            leftParams.setMargins(marginX, TopU - marginY, 0, 0);
                        if (rightParams != null) {
                            rightParams.setMargins(marginX, TopU - marginY, 0, 0);
                        }
                        break;
                    case RIGHT:
                        break;
                    case BOTTOM:
                        if (leftParams != null)
                            leftParams.setMargins(marginX, targetHeight + marginY, 0, 0);
                        if (rightParams != null)
                            rightParams.setMargins(marginX, targetHeight + marginY, 0, 0);

                }
                removeAllViews();
                if (leftView != null) {
                    addView(leftView, leftParams);
                }
                if (rightView != null) {
                    addView(rightView, rightParams);
                }
            }
        }
    }

    /**
     * 设置方向
     */

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Clears the measurement and drawing state so the next layout pass remeasures the target and
     * recentres the hole. Margins and radius go back to 0, while the target, shape, direction and
     * tip views are kept.
     */
    public void reset() {
        marginY = 0;
        marginX = 0;
        radius = 0;
        paint = null;
        laidOut = false;
        center = null;
        xfermode = null;
        bitmap = null;
        bitmapCanvas = null;
    }

    /**
     * 设置高亮样式 ，圆或者圆角矩形
     */
    public void setShape(MyShape shape) {
        this.shape = shape;
    }

    public void setMarginY(int marginY) {
        this.marginY = marginY;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setMarginX(int marginX) {
        this.marginX = marginX;
    }

    /**
     * 添加提示View 及其布局参数
     */

    public void setTipView(View rightView, LayoutParams rightParams) {
        // The tip is stored as rightView. Once show() has run, this resets the view so the tip is
        // placed again on the next layout; that also zeroes margins and radius, so they need to be
        // set again.
        this.rightView = rightView;
        this.rightParams = rightParams;
        if (!shown) {
            reset();
        }
    }

    public void setListener(GuideTargetListener listener) {
        this.listener = listener;
    }

    /**
     * The text color is restored from app_c_menu_text_color only when a tip view exists. The
     * layout listener is then removed and the view detaches from the decor view.
     */
    public void dismiss() {
        showing = false;
        if (rightView != null || leftView != null) {

            TypedValue mColorValue;
            //读取菜单文字颜色属性
            mColorValue = new TypedValue();
            // The menu text colour is read from the context theme's attribute, and its resource id
            // is used to restore both labels.
            context.getTheme().resolveAttribute(R.attr.app_c_menu_text_color, mColorValue, true);
            ((TextView) targetView.findViewById(R.id.menu_item_person_text)).setTextColor(getResources().getColor(mColorValue.resourceId));
            ((TextView) targetView.findViewById(R.id.menu_item_person_text_)).setTextColor(getResources().getColor(mColorValue.resourceId));

            // Mirrors the branch in onDraw, but uses the light variant of the person image.
            if(CloudManager.retryCount !=0){
                CloudManager.getSavedUser();
            }else{
                // 设置菜单人物图片
                ImageView menuItemImg = (ImageView) targetView
                        .findViewById(R.id.menu_item_person_img);
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    menuItemImg.setImageResource(R.drawable.ic_menu_person_out_light);
                }
            }
            targetView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
        if (targetView != null) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        removeAllViews();
        FrameLayout frameLayout = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        // Detaches the view from the window and then resets it, so a reused instance measures the
        // target again.
        frameLayout.removeView(this);
        reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only clears the builder's reference when it still points at this view, so a newer guide
        // made by create is not lost.
        if (GuideViewBuilder.current == this) {
            GuideViewBuilder.current = null;
        }
    }


    /**
     * 手势指导可视View方向类型
     */

    public enum Direction {
        /**
         * 左指向
         */
        LEFT,
        /**
         * 上指向
         */
        TOP,
        /**
         * 右指向
         */
        RIGHT,
        /**
         * 下指向
         */
        BOTTOM,
        //斜向左上
        LEFT_TOP,
        //斜向左下
        LEFT_BOTTOM,
        //斜向右上
        RIGHT_TOP,
        //斜向右下
        RIGHT_BOTTOM

    }

    /**
     * 镂空类型 ， 圆形或者矩形
     */
    public enum MyShape {
        /**
         * 圆形
         */
        CIRCULAR,
        /**
         * 圆角矩形
         */
        RECTANGULAR
    }

    /**
     * 构造布局对象父类
     */
    public static class GuideViewBuilder {

        /**
         * A single builder is shared. Every chained call configures whatever current holds, so
         * create must come first and two builders cannot be used side by side.
         */
        static GuideViewBuilder instance = new GuideViewBuilder();

        static GuideView current;

        private GuideViewBuilder() {
        }

        /**
         * 创建Builder对象
         */
        public static GuideViewBuilder create(Context context) {
            // Replaces current without dismissing the previous guide, which stays attached if it
            // is showing.
            current = new GuideView(context);
            return instance;
        }

        /**
         * 如果已经在显示，隐藏之
         */
        public static void dismissCurrent() {
            if (current != null && current.isShowing()) {
                current.dismiss();
            }
        }

        public static boolean isCurrentShowing() {
            if (current != null) {
                return current.isShowing();
            }
            return false;
        }

        /**
         * 设置手势View
         */
        public GuideViewBuilder targetView(View targetView) {
            current.setTargetView(targetView);
            return instance;
        }

        /**
         * 指导View的方向
         */
        public GuideViewBuilder direction(Direction direction) {
            current.setDirection(direction);
            return instance;
        }

        /**
         * 镂空区域的形状
         */
        public GuideViewBuilder shape(MyShape shape) {
            current.setShape(shape);
            return instance;
        }

        /**
         * 镂空区域需要的半径 （圆角矩形为圆角半径） ， 默认是0
         */
        public GuideViewBuilder radius(int r) {
            current.setRadius(r);
            return instance;
        }

        /**
         * 自定义View
         */
        public GuideViewBuilder tipView(View tipView, LayoutParams tipParams) {
            current.setTipView(tipView, tipParams);
            return instance;
        }

        /**
         * 填充边距
         *
         * @param marginX x轴方向 默认 0
         * @param marginY Y轴方向 默认 0
         */
        public GuideViewBuilder margins(int marginX, int marginY) {
            current.setMarginX(marginX);
            current.setMarginY(marginY);
            return instance;
        }

        /**
         * 设置点击监听
         */
        public GuideViewBuilder listener(GuideTargetListener listener) {
            current.setListener(listener);
            return instance;
        }

        /**
         * 绑定点击监听并返回引导View
         */
        public GuideView show() {
            // Only binds the click listener. The returned view still needs its own show() to
            // appear.
            current.bindDismissClick();
            return current;
        }
    }

    /**
     * 点击监听回调
     */
    public interface GuideTargetListener {
        void onClick(View v);
    }

    /**
     * 绑定点击事件
     */
    private void bindDismissClick() {
        // The click listener is built around this view.
        this.setOnClickListener(new GuideViewClickListener(this));
    }

}
