/*
 * Keeps an X and Y origin and turns absolute coordinates into offsets from them; e.g. with origin
 * (10, 20), offsetX(15) is 5 and offsetY(5) is -15.
 */
package app.chart.view;

/**
 * 保存X、Y两个原点，并计算绝对坐标相对于原点的偏移。
 */
public class ChartOrigin
{
  private float originX;
  private float originY;
  
  public ChartOrigin(float x, float y)
  {
    originX = x;
    originY = y;
  }
  
  public float getOriginX()
  {
    return originX;
  }
  
  /**
   * 返回绝对Y坐标相对于Y原点的偏移。
   * */
  public float offsetY(float absY)
  {
    return absY - originY;
  }
  
  public void setOriginX(float x)
  {
    originX = x;
  }
  
  public void setOriginY(float y)
  {
    originY = y;
  }
  
  public float offsetX(float absX)
  {
    return absX - originX;
  }
}
