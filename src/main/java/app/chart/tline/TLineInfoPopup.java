/*
 * Popup that shows the values for a point on the intraday chart. The constructor looks up one
 * TextView per given ID and tightens each with negative vertical padding. showValues fills them by
 * fixed position from a Bundle and colours two of them from flag values. updateLabelTexts swaps
 * the four fixed caption labels between two string arrays.
 */
package app.chart.tline;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

/**
 * 分时图悬浮信息框类
 */
public class TLineInfoPopup extends PopupWindow
{

  private TextView[] labels;
  private View contentView;
  private DisplayMetrics metrics;

  /**
   * 构造函数
   *
   * @param contentView
   *          视图
   * @param width
   *          宽度
   * @param height
   *          高度
   * @param metrics
   *          显示参数
   * @param topBarTextIDs
   *          标签控件ID
   */
  public TLineInfoPopup(View contentView, int width, int height, DisplayMetrics metrics, int[] topBarTextIDs)
  {
    super(contentView, width, height);
    this.contentView = contentView;
    this.metrics = metrics;
    int labelsNum = topBarTextIDs.length;
    labels = new TextView[labelsNum];
    // The negative 3dp padding pulls the text in; at density 2 it is -6 pixels at top and bottom.
    int padding = -(int)(3 * metrics.density);
    for (int i = 0; i < labelsNum; i++) {
      // Every ID must be found in contentView, or the next line throws a NullPointerException.
      labels[i] = (TextView)contentView.findViewById(topBarTextIDs[i]);
      labels[i].setPadding(0, padding, 0, padding);
    }
  }

  /**
   * 更新标签文本
   *
   * @param context
   *          上下文
   * @param navigation
   *          true 使用常规标签组，false 使用特殊标签组
   */
  public void updateLabelTexts(Context context, boolean navigation)
  {
    try
    {
      int[] fixedLabelResourceIds = { R.id.label_price, R.id.label_av_price, R.id.label_vol,
          R.id.label_opi };

      String[] labelResource;

      // navigation picks the normal array, otherwise the special one; either must hold at least
      // four strings for the loop below.
      labelResource = navigation ?
          context.getResources().getStringArray(R.array.watch_tline_labels_nor)
          : context.getResources().getStringArray(R.array.watch_tline_labels_spe);
      // The four caption views are looked up by resource ID each call and are separate from the
      // labels array.
      int labelCount = fixedLabelResourceIds.length;
      for (int i = 0; i < labelCount; i++)
      {
        TextView tvLabel = (TextView)contentView.findViewById(fixedLabelResourceIds[i]);
        tvLabel.setText(labelResource[i]);
      }
    }
    catch (Resources.NotFoundException e)
    {

    }
  }

  /**
   * 显示所有相关的指数值
   *
   * @param info
   *          文本信息
   * @param compareStatus
   *          为true时把持仓标签改为“金额”
   */
  public void showValues(Bundle info, Boolean compareStatus)
  {
    try
    {
      if(compareStatus)
      {
        TextView tvOpi = (TextView)contentView.findViewById(R.id.label_opi);
        tvOpi.setText("金额");
      }

      // Labels are filled by position, so topBarTextIDs must list at least ten IDs in this order;
      // any exception stops the filling at that label and is ignored by the catch below.
      labels[0].setText(info.getString("tlineValueY"));
      labels[1].setText(info.getString("tlineTime"));
      labels[2].setText(info.getString("tlinePrice"));
      labels[3].setText(info.getString("tlinePriceAv"));
      labels[4].setText(info.getString("tlineZd"));
      labels[5].setText(info.getString("tlineZf"));
      labels[6].setText(info.getString("tlineVolume"));
      setChangeColor(labels[7], info.getInt("tlineVolumeChangeColor"));
      labels[7].setText(info.getString("tlineVolumeChange"));
      labels[8].setText(info.getString("tlineOpi"));
      setChangeColor(labels[9], info.getInt("tlineOpiChangeColor"));
      labels[9].setText(info.getString("tlineOpiChange"));
    }
    catch (Exception e)
    {}
  }

  /**
   * 更改涨跌颜色
   *
   * @param label
   *          内容体
   * @param colorFlag
   *          涨跌参考
   */
  private void setChangeColor(TextView label, int colorFlag)
  {
    // Flag 2 uses the up colour and 1 the default colour, while 0 passes TLineView.defaultIndex as
    // the colour; any other flag keeps the label's current colour.
    switch (colorFlag)
    {
    case 2:
      label.setTextColor(TLineView.upColor);
      break;
    case 1:
      label.setTextColor(TLineView.defaultColor);
      break;
    case 0:
      label.setTextColor(TLineView.defaultIndex);
      break;
    default:
      break;
    }
  }

  /**
   * 获得标签宽度
   *
   * @return 标签宽度，尚未布局时按50dp计算
   */
  public int getLabelWidth()
  {
    // Only labels[1] is measured; at density 2 the fallback is 100 pixels.
    int labelWidth = labels[1].getWidth();
    if (labelWidth == 0)
      labelWidth = (int)(50 * metrics.density);
    return labelWidth;
  }

}
