/*
 * Three-slot toggle: a slider image sits behind a row of three labels split by two dividers, and
 * each click moves the slider one slot, turning back at the ends. The slot held in selectedIndex
 * is skipped and its label dimmed, so with selectedIndex 1 the slider jumps straight between left
 * and right. toggle starts an 80 ms slide, and updateTextColors commits the new position, recolors
 * the labels and reports to the switch listener. layoutSlider and setSelectedPosition place the
 * slider in pixels. Locked mode blocks toggling and listener changes and swaps the thumb and
 * active text colors.
 */
package com.dorrazo.bamboo.screen.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

/**  
* 三段式切换按钮
*/
@SuppressLint("HandlerLeak")
public class ToggleButtonThreeDepth extends ToggleButtonDepth{
	/**
	 * Slider drawn under the labels; layoutSlider sizes it to a third of the view's width.
	 */
	ImageView slider2;
	private Animation slideAnimation;
	private TextView leftText, rightText,middleText;
	private String[] labels2;
	
	/**
	 * Pixel bounds of the slider. Top and bottom are set only in layoutSlider; left and right are
	 * recomputed wherever position changes.
	 */
	int sliderLeft,sliderTop,sliderRight,sliderBottom;
	
	private View firstDivider;
	private View secondDivider;

	
	/**
	 * Receives clicks instead of toggle when customClickMode2 is true.
	 */
	private OnClickListener clickListener2;
	
	/**
	 * Slider slot: 0 is left, 1 middle, 2 right.
	 */
	private int position = 0;
	
	/**
	 * True from the start of a slide in toggle until updateTextColors commits it. A second toggle
	 * inside that window commits the first step at once.
	 */
	boolean animating2 = false;
	public ToggleButtonThreeDepth(Context context) {
		super(context);
	}

	public ToggleButtonThreeDepth(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Default label size; init replaces it with 15 before it builds the labels.
	 */
	private float textSize3 = 18;
	
	private int padding2 = 0;
	
	/**
	 * When true, toggle does nothing, setSwitchListener is ignored, and layoutSlider draws the
	 * locked thumb and label color.
	 */
	private Boolean locked = false;
	private ActionCallback toggleListener;


	/**
	 * Divider color resource, which applyTheme rewrites for each theme.
	 */
	public int bgColorRes = R.color.color_dark_202020;

	private Boolean customClickMode2 = false;


	@Override
	public void onClick(View v) {
		// Custom click mode hands the click to clickListener2 and leaves the slider where it is.
		// With no listener set, the click is dropped.
		if (!customClickMode2) {
			toggle();
		} else {
			if (clickListener2 != null) {
				clickListener2.onClick(v);
			}
		}

	}

	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
	    // Only the dividers are recolored here, from the bgColorRes last set by applyTheme.
	    firstDivider.setBackgroundResource(bgColorRes);
		secondDivider.setBackgroundResource(bgColorRes);
	}
	
	/**
	 * Advances position one step and commits it. From an end the slider goes to the middle, or
	 * across to the far end when the middle is the skipped selectedIndex. From the middle it keeps
	 * its movingRight direction and turns back only when the slot ahead is skipped. With
	 * selectedIndex -1 the sequence is 0, 1, 2, 1, 0.
	 */
	final void updateTextColors() {
		if (position == 0) {
			//当前为左
			if (selectedIndex == 1) {
				position = 2;
			} else {
				position = 1;
			}
			movingRight = true;
		} else if (position == 2) {
			//当前为右
			if (selectedIndex == 1) {
				position = 0;
			} else {
				position = 1;
			}
			movingRight = false;
		} else {
			//当前为中
			if (movingRight) {
				if (selectedIndex == 2) {
					position = 0;
				} else {
					position = 2;
				}
			} else {
				if (selectedIndex == 0) {
					position = 2;
				} else {
					position = 0;
				}
			}
		}
		// Worked example: in a 300 px view with padding2 0 the slider is 100 px wide, so slot 1
		// spans 100 to 200 and slot 2 spans 200 to 300.
		switch (position) {
		case 0:
			sliderLeft = padding2;
			sliderRight = sliderLeft + slider2.getWidth();
			break;
		case 1:
			sliderLeft = padding2 + slider2.getWidth();
			sliderRight = sliderLeft + slider2.getWidth();
			break;
		case 2:
			sliderRight = getWidth() - padding2;
			sliderLeft = sliderRight - slider2.getWidth();
			break;
		}
		// The listener hears of the new slot before the labels are recolored; firstText and
		// secondText are passed back from the listener itself.
		if (toggleListener != null) {
			toggleListener.onIntResult(position, toggleListener.firstText, toggleListener.secondText);
		}
		animateSlide();
		// Clearing animating2 here means the next toggle starts a fresh slide instead of
		// committing this step a second time.
		animating2 = false;
		handler2.sendEmptyMessage(100);
	}

	@Override
  public void init(Context context, AttributeSet attrs) {
  	// Labels come from a three-entry string array. applyTheme runs before any view is built, so
  	// bgColorRes and the color arrays are ready when the dividers are created.
  	labels2 = getResources().getStringArray(R.array.toggleSettleOrCloseOrOpen);
  	applyTheme();
  	
  	
		customClickMode2 = false;
		locked = false;

			textSize3 = 15;
		// The view is its own click listener, so onClick decides between toggling and the custom
		// listener.
		setOnClickListener(this);
		slider2 = new ImageView(context);
		leftText = new TextView(context);
		leftText.setGravity(Gravity.CENTER);
		
		rightText = new TextView(context);
		rightText.setGravity(Gravity.CENTER);
		leftText.setText(labels2[0]);
		TradeUtils.setTextSize(leftText, (int) textSize3);
		rightText.setText(labels2[2]);
		TradeUtils.setTextSize(rightText, (int) textSize3);
		middleText = new TextView(context);
		middleText.setGravity(Gravity.CENTER);
		middleText.setText(labels2[1]);
		TradeUtils.setTextSize(middleText,  (int) textSize3);
		
		
		// Three equal-weight labels with 1 px dividers between them each cover about a third of
		// the width, matching the slider's width of width / 3.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				1, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		firstDivider = new View(context);
		firstDivider.setBackgroundResource(bgColorRes);
		secondDivider = new View(context);
		secondDivider.setBackgroundResource(bgColorRes);
		
		layout.addView(leftText, params);
		
		layout.addView(firstDivider, params1);
		
		layout.addView(middleText, params);
		
		layout.addView(secondDivider, params1);
		
		layout.addView(rightText, params);
		
		// The slider is added before the label row, so the labels draw on top of it.
		addView(slider2, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(layout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setCustomClickMode(Boolean isNewClickMode){
		this.customClickMode2 = isNewClickMode;
	}
	
	@Override
	public void toggle() {
		if (!locked) {
			// A slide that is still running is cut short and committed first, so the new slide is
			// chosen from the updated position.
			if (animating2) {
				animating2 = false;
				slider2.clearAnimation();
				updateTextColors();
			}
			animating2 = true;
			slideAnimation = null;
			int width = slider2.getWidth();
			if (position == 0) {
				movingRight = true;
				// Each slide shifts the slider to the slot it will rest on over 80 ms, and
				// fillAfter keeps it at the end point.
				slideAnimation = new TranslateAnimation(0, selectedIndex == 1 ? 2 * width : width, 0, 0);
			} else if (position == 2) {
				movingRight = false;
				slideAnimation = new TranslateAnimation(0, selectedIndex == 1 ? -2 * width : -width, 0, 0);
			} else {
				if (movingRight) {
					slideAnimation = new TranslateAnimation(0, selectedIndex == 2 ? -width : width, 0, 0);
				} else {
					slideAnimation = new TranslateAnimation(0, selectedIndex == 0 ? width : -width, 0, 0);
				}
			}
			slideAnimation.setDuration(80);
			slideAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
			slideAnimation.setAnimationListener(new ToggleAnimationThreeListener(this));
			slideAnimation.setFillAfter(true);
			slider2.startAnimation(slideAnimation);
		}

	}
	
	/**
	 * Places the slider on selWhich without animation. A request for the skipped selectedIndex
	 * slot is redirected (0 to 2, 1 to 0, 2 to 1), so with selectedIndex 1 a request for 1 lands
	 * on 0. The labels are recolored, the skipped one is dimmed again, and slider2 is laid out at
	 * once using its current width.
	 */
	public void setSelectedPosition(final int selWhich) {
		position = selWhich;
		if (position == selectedIndex) {
			switch (selectedIndex) {
			case 0:
				position = 2;
				break;
			case 1:
				position = 0;
				break;
			case 2:
				position = 1;
				break;
			}
		}
		switch (position) {
		case 0:
			sliderLeft = padding2;
			sliderRight = sliderLeft + slider2.getWidth();
			leftText.setTextColor(textColors[1]);
			rightText.setTextColor(textColors[0]);
			middleText.setTextColor(textColors[0]);
			break;
		case 1:
			sliderLeft = padding2 + slider2.getWidth();
			sliderRight = sliderLeft + slider2.getWidth();
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[0]);
			middleText.setTextColor(textColors[1]);
			break;
		case 2:
			sliderRight = getWidth() - padding2;
			sliderLeft = sliderRight - slider2.getWidth();
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[1]);
			middleText.setTextColor(textColors[0]);
			break;
		}
		if (selectedIndex != -1) {
			updateSelectedColor(selectedIndex);
		}
		slider2.layout(sliderLeft, sliderTop, sliderRight, sliderBottom);
	}

	@Override
	public void setTextSize(int textSize){
		TradeUtils.setTextSize(leftText, textSize);
		TradeUtils.setTextSize(rightText, textSize);
		TradeUtils.setTextSize(middleText, textSize);
	
	}
	/**
	 * Receives message 100 after each committed step.
	 */
	private Handler handler2 = new ToggleLayoutHandler(this);
	/**
	 * Direction of travel. It decides the next slot while the slider is in the middle and is set
	 * whenever the slider leaves an end.
	 */
	private boolean movingRight = true;
	
	/**
	 * Slot the slider skips and whose label is dimmed; -1 means no slot is skipped.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Records the skipped slot and dims its label, overriding the active or inactive color just
	 * set. Theme value 1 picks one gray and any other value the other. Values outside 0 to 2 are
	 * stored but recolor nothing.
	 */
	public void updateSelectedColor(int selectedIndex){
		this.selectedIndex = selectedIndex;
		switch (selectedIndex) {
		case 0:
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				leftText.setTextColor(getResources().getColor(R.color.color_dark_bebebe));
			} else {
				leftText.setTextColor(getResources().getColor(R.color.color_dark_646363));
			}
			break;
		case 1:
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				middleText.setTextColor(getResources().getColor(R.color.color_dark_bebebe));
			} else {
				middleText.setTextColor(getResources().getColor(R.color.color_dark_646363));
			}
			break;
		case 2:
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				rightText.setTextColor(getResources().getColor(R.color.color_dark_bebebe));
			} else {
				rightText.setTextColor(getResources().getColor(R.color.color_dark_646363));
			}
			break;
	
		}
	}

	@Override
	public void setChecked(boolean checked) {
	}

	@Override
	public void setCheckedAnimated(boolean checked) {
	}

	/**
	 * Recolors the labels only: the label at position gets textColors[1], the others get
	 * textColors[0], and then the skipped label is dimmed.
	 */
	private void animateSlide() {
		switch (position) {
		case 0:
			leftText.setTextColor(textColors[1]);
			rightText.setTextColor(textColors[0]);
			middleText.setTextColor(textColors[0]);
			break;
		case 1:
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[0]);
			middleText.setTextColor(textColors[1]);
			break;
		case 2:
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[1]);
			middleText.setTextColor(textColors[0]);
			break;
		}
		if (selectedIndex != -1) {
			updateSelectedColor(selectedIndex);
		}
	}

	@Override
	public void layoutSlider(int width, int height) {
		// The background color is set first and then replaced by backgroundRes whenever that is
		// non-zero.
		setBackgroundColor(backgroundColor);
		if (backgroundRes != 0) {
			setBackgroundResource(backgroundRes);
		}
		
		if (locked) {
			// thumbColors[1] holds a drawable resource id, not a color, so it goes to
			// setBackgroundResource.
			slider2.setBackgroundResource(thumbColors[1]);
		} else {
			slider2.setBackgroundResource(thumbDrawable);
		}
		RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) slider2.getLayoutParams();
		layout2.width = width / 3;
		layout2.height = height - padding2 * 2;
		
		layout2.setMargins(2, 2, 2, 2);
		slider2.setLayoutParams(layout2);

		sliderTop = padding2;
		sliderBottom = sliderTop + layout2.height;

		switch (position) {
		case 0:
			sliderLeft = padding2;
			sliderRight = sliderLeft + layout2.width;
			leftText.setTextColor(textColors[1]);
			rightText.setTextColor(textColors[0]);
			middleText.setTextColor(textColors[0]);
			if (locked) {
				leftText.setTextColor(thumbColors[0]);
			}
			break;
		case 1:
			sliderLeft = padding2 + layout2.width;
			sliderRight = sliderLeft + layout2.width;
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[0]);
			middleText.setTextColor(textColors[1]);
			if (locked) {
				middleText.setTextColor(thumbColors[0]);
			}
			break;
		case 2:
			sliderRight = width - padding2;
			sliderLeft = sliderRight - layout2.width;
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[1]);
			middleText.setTextColor(textColors[0]);
			if (locked) {
				rightText.setTextColor(thumbColors[0]);
			}
			break;
		}
		if (selectedIndex != -1) {
			updateSelectedColor(selectedIndex);
		}
		slider2.layout(sliderLeft, sliderTop, sliderRight, sliderBottom);
	}

	@Override
	public void setLabels(String[] labels) {
		if (labels != null && labels.length == 3) {
			labels2 = labels;//防止标签为空的时候崩溃
			leftText.setText(labels2[0]);
			middleText.setText(labels2[1]);
			rightText.setText(labels2[2]);
		}
	}

	@Override
	public void setOnToggleClickListener(OnClickListener clickListener) {
		clickListener2 = clickListener;
	}

	@Override
	public void setSwitchListener(ActionCallback listener) {
		if (!locked) {
			toggleListener = listener;
		}
	}

	@Override
	public void setBackgroundColorValue(int color) {
		this.backgroundColor = color;
		setBackgroundColor(color);
	}

	@Override
	public void setTextColors(int[] colors) {
		this.textColors = colors;
		animateSlide();
	}

	@Override
	public void setStyleOne(Boolean locked) {
		this.locked = locked;
		ToggleButtonThreeDepth.this.setVisibility(View.GONE);
		ToggleButtonThreeDepth.this.setVisibility(View.VISIBLE);
	}
	@Override
	public void applyTheme() {
		if (textColors == null) {
			textColors = new int[2];
		}
		if (thumbColors == null) {
			thumbColors = new int[2];
		}
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			textColors[0] = getResources().getColor(R.color.color_dark_bebebe);
			textColors[1] = getResources().getColor(R.color.color_white_f0f0f0);
			thumbColors[0] = getResources().getColor(R.color.color_dark_bebebe);
			thumbColors[1] = R.drawable.shape_btn_dark_646363;
			backgroundColor = getResources().getColor(R.color.color_dark_303030);
			backgroundRes = R.drawable.shape_btn_toggle;
			thumbDrawable = R.drawable.shape_btn_orange;

			bgColorRes = com.dorrazo.bamboo.R.color.color_dark_202020;
		} else {
			textColors[0] = getResources().getColor(R.color.color_dark_555555);
			textColors[1] = getResources().getColor(R.color.color_white);
			thumbColors[0] = getResources().getColor(R.color.color_dark_bebebe);
			thumbColors[1] = R.drawable.shape_btn_dark_646363;
			backgroundColor = getResources().getColor(R.color.color_white);
			backgroundRes = R.drawable.shape_btn_toggle_light;
			thumbDrawable = R.drawable.shape_btn_orange_bg_light;
			bgColorRes = com.dorrazo.bamboo.R.color.color_dark_bebebe;
		}
	}
}
