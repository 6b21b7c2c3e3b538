/*
 * Opens the drawing-line type picker when the toolbar's type button is tapped. The button is
 * toggled and its icon refreshed. Only when that leaves it selected is the popup layout inflated,
 * the button for the selected drawn line's rule highlighted, and every type button wired to the
 * toolbar's shared styleClickListener. The earlier style popup is dismissed before a new
 * TimedPopupWindow is stored in stylePopup and shown under anchorView, and popupState is then set
 * to 1. The toolbar context is cast to WatchChartTakeOrderActivity to get its inflater, so the
 * toolbar must be hosted by that activity.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;

class DrawLineToolbarClickListener implements View.OnClickListener
{
    final DrawLineToolBar toolBar;
    
    DrawLineToolbarClickListener(DrawLineToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    
    @Override
    public void onClick(View v)
    {
        // When the type button is not touch-enabled, the tap is ignored entirely: no toggle, no
        // icon change and no popup.
        boolean isActive = this.toolBar.typeButton.isTouchEnabled();
        if (isActive)
        {
            this.toolBar.typeButton.toggle();
            this.toolBar.updateButtonIcon(this.toolBar.typeButton);
            // When the toggle leaves the button unselected, only the icon is updated, and this
            // listener does not close any open popup.
            if(this.toolBar.typeButton.isSelected())
            {
                // The popup content is inflated into a new LinearLayout root, so the findViewById
                // calls below search only this popup's views.
                LinearLayout ll = new LinearLayout(this.toolBar.context);
                ((WatchChartTakeOrderActivity)this.toolBar.context).
                    getLayoutInflater().inflate(R.layout.layout_draw_line_type_pop, ll);
                // Each of the eleven ids is looked up in layout_draw_line_type_pop and read as a
                // ColorRelativeLayout.
                RelativeLayout btnWater = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_water);
                RelativeLayout btnTrend = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_trend);
                RelativeLayout btnChannel = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_channel);
                RelativeLayout btnBroken = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_broken);
                RelativeLayout btnGold = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_gold);
                RelativeLayout btnWaveLine = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_wave);
                RelativeLayout btnCycle = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_cycle);
                RelativeLayout btnFibonacci = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_fibonacci);
                RelativeLayout btnFlat = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_flat);
                RelativeLayout btnMark = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_mark);
                RelativeLayout btnSpread = (ColorRelativeLayout) ll.findViewById(R.id.draw_line_tool_bar_btn_spread);
                
                // 若有选中的画线，高亮其对应的类型按钮
                if(this.toolBar.selectedKline!=null&&this.toolBar.selectedKline.getSelectedGroup()!=null
                        &&!this.toolBar.selectedKline.getSelectedGroup().getPoints().isEmpty())
                {
                    // Theme 1, which is also the default when nothing is stored, gets the darker
                    // orange highlight; any other theme value gets the translucent orange.
                    int themeFlag = ThemePrefs.getIntValue("theme", 1);
                    int iconBgColorId = themeFlag == 1 ? R.color.color_orange_6b503c
                            : R.color.color_orange_alpha_fc7f4d;
                    // The selected group's model must be a DrawRule, and its getLabelSpacing value
                    // picks the button to highlight. For example, 37 highlights the channel button
                    // and 9 the trend button. A value with no case leaves every button at its
                    // layout background.
                    DrawRule rule = (DrawRule) this.toolBar.selectedKline.getSelectedGroup().getModel();
                    switch (rule.getLabelSpacing())
                    {
                        case 37:
                            btnChannel.setBackgroundResource(iconBgColorId);
                            break;
                        case 124:
                            btnFlat.setBackgroundResource(iconBgColorId);
                            break;
                        case 109:
                            btnBroken.setBackgroundResource(iconBgColorId);
                            break;
                        case 39:
                            btnWater.setBackgroundResource(iconBgColorId);
                            break;
                        case 41:
                            btnMark.setBackgroundResource(iconBgColorId);
                            break;
                        case 126:
                            btnSpread.setBackgroundResource(iconBgColorId);
                            break;
                        case 9:
                            btnTrend.setBackgroundResource(iconBgColorId);
                            break;
                        case 11:
                            btnGold.setBackgroundResource(iconBgColorId);
                            break;
                        case 14:
                            btnCycle.setBackgroundResource(iconBgColorId);
                            break;
                        case 28:
                            btnWaveLine.setBackgroundResource(iconBgColorId);
                            break;
                        case 32:
                            btnFibonacci.setBackgroundResource(iconBgColorId);
                            break;
                        
                        default:
                            break;
                    }
                }
                
                
                // All eleven buttons share the toolbar's single styleClickListener instance.
                btnWater.setOnClickListener(this.toolBar.styleClickListener);
                btnTrend.setOnClickListener(this.toolBar.styleClickListener);
                btnChannel.setOnClickListener(this.toolBar.styleClickListener);
                btnGold.setOnClickListener(this.toolBar.styleClickListener);
                btnBroken.setOnClickListener(this.toolBar.styleClickListener);
                btnWaveLine.setOnClickListener(this.toolBar.styleClickListener);
                btnCycle.setOnClickListener(this.toolBar.styleClickListener);
                btnFibonacci.setOnClickListener(this.toolBar.styleClickListener);
                btnFlat.setOnClickListener(this.toolBar.styleClickListener);
                btnMark.setOnClickListener(this.toolBar.styleClickListener);
                btnSpread.setOnClickListener(this.toolBar.styleClickListener);
                // The old popup is dismissed before stylePopup is overwritten below, because after
                // that the toolbar no longer holds a reference to it.
                this.toolBar.dismissStylePopup();
                
                // Width is the anchor's measured width minus 10dp. For example, a 400px anchor at
                // density 2.0 gives 400 - 20 = 380px. The height wraps the content.
                this.toolBar.stylePopup = new TimedPopupWindow(ll,
                        this.toolBar.anchorView.getMeasuredWidth() - (int)(DeviceInfo2.displayMetrics.density*10),
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
                
                // The offsets are 5dp and the type button's height plus 5dp. At density 2.0 with
                // an 80px button they come to 10 and 90. The int casts drop fractional pixels.
                this.toolBar.showAnchoredPopup(ll, this.toolBar.anchorView, (int)(DeviceInfo2.displayMetrics.density*5),
                        (int)(this.toolBar.typeButton.getHeight()+DeviceInfo2.displayMetrics.density*5));
                
                // popupState is set only after the new popup has been created and shown.
                this.toolBar.popupState = 1;
            }
            
        }
    }
}
