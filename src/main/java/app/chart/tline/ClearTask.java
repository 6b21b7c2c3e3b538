package app.chart.tline;

import java.util.TimerTask;

/**
 * 定时清理任务：重置pendingIndex并重绘
 */
class ClearTask extends TimerTask
{
  final TLineView tlineView;

  ClearTask(TLineView tlineView)
  {
    this.tlineView = tlineView;
  }

  /**
   * Resets pendingIndex to 0 and requests a redraw of the tline view. It runs on the Timer's
   * thread, so the redraw is posted to the view's UI thread.
   */
  public void run()
  {
    tlineView.pendingIndex = 0;
    tlineView.postInvalidate();
  }
}
