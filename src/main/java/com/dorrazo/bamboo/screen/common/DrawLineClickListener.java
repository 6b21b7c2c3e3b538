/*
 * Handles clicks on the drawing toolbar's width button by opening a style popup for the drawn
 * object selected on the chart. When the button is enabled, a click toggles it. If it ends up
 * selected with a group chosen, the rule's label spacing decides between a text-entry layout and
 * an attribute layout, the editor or tagging options are wired, and any current style popup is
 * replaced by a new anchored one. Results go straight into fields of the owning DrawLineToolBar:
 * the editor, tagging group, popup, saved flags and popup state. When the button is disabled and
 * the chosen group is locked, a short message is shown instead.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.TextMarkRule;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyEditText;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

class DrawLineClickListener implements View.OnClickListener {
	final DrawLineToolBar owner;

	DrawLineClickListener(DrawLineToolBar panel) { this.owner = panel; }

	@Override
	public void onClick(final View view) {
		if (this.owner.widthButton.isTouchEnabled()) {
			this.owner.widthButton.toggle();
			this.owner.updateButtonIcon(this.owner.widthButton);
			// Toggling off leaves any open popup alone; only a selected state builds a new one.
			if (this.owner.widthButton.isSelected()) {
				final LinearLayout layout = new LinearLayout(this.owner.context);
				if (this.owner.selectedKline != null && this.owner.selectedKline.getSelectedGroup() != null) {
					final DrawRule rule = (DrawRule) this.owner.selectedKline.getSelectedGroup().getModel();
					// The cast to TextMarkRule below relies on every rule with label spacing 41
					// being one.
					if (rule.getLabelSpacing() == 41) {
						((WatchChartTakeOrderActivity) this.owner.context).getLayoutInflater().inflate(R.layout.layout_draw_line_enter_text_pop, layout);
						// The editor is stored on the owner, and each helper listener is built
						// with this object.
						this.owner.priceEdit = (MyEditText) layout.findViewById(R.id.edt_text);
						this.owner.priceEdit.setText(((TextMarkRule) rule).getText());
						this.owner.priceEdit.setOnClickListener(new ShowSoftInputClickListener(this));
						this.owner.priceEdit.setOnLongClickListener(new SelectAllLongClickListener(this));
						this.owner.priceEdit.setListener(new EditTextFocusClearListener(this));
						this.owner.priceEdit.addTextChangedListener(new PriceTextWatcher(this));
					} else {
						((WatchChartTakeOrderActivity) this.owner.context).getLayoutInflater().inflate(R.layout.layout_draw_line_attribute_pop, layout);
						final ColorLinearLayout rateLayout = (ColorLinearLayout) layout.findViewById(R.id.layout_rate);
						final View rateDivider = layout.findViewById(R.id.rateDivider);
						final String[] taggingOptions;
						// Spacing 14 switches to the subscript option list. When the rule is
						// unlocked, it also relabels the prompt and hides one option row and its
						// divider.
						if (rule.getLabelSpacing() == 14) {
							taggingOptions = AppConstants.subscriptTaggingOptions;
						} else {
							taggingOptions = AppConstants.taggingOptions;
						}
						this.owner.drawLineView = new ToggleGroup(this.owner.context, layout.findViewById(R.id.spin_tagging_layout), taggingOptions, 2, this.owner.klineChangeListener);
						// A tick mode of -1 leaves the new toggle group with no preset choice; any
						// other value is selected as its index.
						if (((DrawRule) this.owner.selectedKline.getSelectedGroup().getModel()).getTickMode() != -1) {
							this.owner.drawLineView.selectIndex(((DrawRule) this.owner.selectedKline.getSelectedGroup().getModel()).getTickMode());
						}
						// Locked rules show the rate section and fill it through initRateViews,
						// while unlocked rules hide it.
						if (rule.isLocked()) {
							rateLayout.setVisibility(View.VISIBLE);
							rateDivider.setVisibility(View.VISIBLE);
							DrawLineToolBar.initRateViews(this.owner, layout);
						} else {
							rateLayout.setVisibility(View.GONE);
							rateDivider.setVisibility(View.GONE);
							if (rule.getLabelSpacing() == 14) {
								final TextView promptText = (TextView) layout.findViewById(R.id.promptText);
								promptText.setText("下标");
								layout.findViewById(R.id.ralative_2_o).setVisibility(View.GONE);
								layout.findViewById(R.id.divider_2).setVisibility(View.GONE);
							}
						}
					}
					// The previous style popup is closed before its field is overwritten with the
					// new one.
					this.owner.dismissStylePopup();
					// The default width is the anchor's measured width less 10dp, with a 5dp
					// offset. For example, a 720 px anchor at density 2 gives 700 px at offset 10
					// px.
					int popupWidth = this.owner.anchorView.getMeasuredWidth() - (int) (10.0F * DeviceInfo2.displayMetrics.density);
					int offsetX = (int) (5.0F * DeviceInfo2.displayMetrics.density);
					// 横屏时加宽弹窗并调整水平偏移
					if (rule.isLocked() && !WatchChartTakeOrderActivity.isPortrait) {
						popupWidth = DeviceInfo2.displayMetrics.widthPixels - (int) (100.0F * DeviceInfo2.displayMetrics.density);
						offsetX = (int) (40.0F * DeviceInfo2.displayMetrics.density - this.owner.anchorView.getX());
					}
					this.owner.stylePopup = new TimedPopupWindow(layout, popupWidth, -2, false);
					this.owner.stylePopup.setSoftInputMode(16);
					// The vertical offset is the type button's height plus 5dp.
					this.owner.showAnchoredPopup(layout, this.owner.anchorView, offsetX, (int) (5.0F * DeviceInfo2.displayMetrics.density + (float) this.owner.typeButton.getHeight()));
					// Each new popup starts with its style and rate changes marked as unsaved.
					this.owner.styleSaved = false;
					this.owner.rateSaved = false;
					this.owner.popupState = 3;
				}
			}
		} else if (this.owner.selectedKline.getSelectedGroup() != null && this.owner.selectedKline.getSelectedGroup().isLocked()) {
			TradeUtils.showMinMessage(0, this.owner.context, "画线锁定时无法操作", 2000, 0);
		}
	}
}
