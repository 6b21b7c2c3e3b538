/*
 * Draws straight lines through one reused Path; nothing is drawn while canvas is null, and
 * drawSegment does the same as drawLine.
 */
package app.chart.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class LineDrawer
{
  public Canvas canvas = null;
  public Path path = new Path();

  public void drawLine(float x1, float y1, float x2, float y2, Paint paint)
  {
    // Resetting first stops earlier segments from being drawn again.
    path.reset();
    path.moveTo(x1, y1);
    path.lineTo(x2, y2);
    if (canvas != null)
    {
      canvas.drawPath(path, paint);
    }
  }

  public void drawSegment(float x1, float y1, float x2, float y2, Paint paint)
  {
    drawLine(x1, y1, x2, y2, paint);
  }

}
