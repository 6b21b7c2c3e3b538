/*
 * Runs on its Handler's thread and acts only on what code 3, which closes the chart view's tip
 * window; other codes are ignored.
 */
package app.chart.tline;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
class MessageHandler extends Handler
{
  final TLineView tlineView;

  MessageHandler(TLineView tlineView)
  {
    this.tlineView = tlineView;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case 3 :
        tlineView.dismissTipWindow();
        break;
    }
  }
}
