/*
 * Owns the list of guide sprites and draws the selected ones through a CursorDrawer as a
 * singleton. initSprites builds one sprite per drawable id, sized from dimension resources, and
 * must run before any other method that reads the list. The other setters find sprites by resource
 * id to set selection, enabling, anchors, line points, frame counts and drag or rotate actions.
 * release recycles every bitmap and empties the list but keeps the singleton, so initSprites must
 * run again before further use.
 */
package app.chart.model;

import android.content.Context;
import android.graphics.Canvas;

import com.dorrazo.bamboo.R;

import app.chart.drawing.CursorDrawer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 覆盖层管理器
 */
public class GuideSpriteManager implements GuideRenderer {
    /**
     * Created by the first getInstance call; the context passed to later calls is ignored.
     */
    private static GuideSpriteManager instance;
    /**
     * Every id passed to initSprites needs a size branch, because an unknown id adds a null entry
     * and every loop here calls methods on each entry.
     */
    private ArrayList<GuideSprite> sprites;
    private CursorDrawer renderer;
    private Context context;

    // 单例模式实现
    private GuideSpriteManager(Context context) {
        this.context = context;
        renderer = new CursorDrawer();
        renderer.setContext(context);
    }

    // 获取单例对象
    public static GuideSpriteManager getInstance(Context ct) {
        if (instance == null) {
            instance = new GuideSpriteManager(ct);
        }
        return instance;
    }

    // 设置每个精灵的选中状态
    public void setEnabledFromMap(Map<String, String> map) {
        // Keys are resource ids written as decimal strings. Every sprite's id must be in the map,
        // since the looked-up value is dereferenced. Only the exact string "true" selects; any
        // other value deselects.
        for (GuideSprite sprite : sprites) {
            // 获取每个精灵的资源ID
            String resId = "" + sprite.getResId();
            // 根据map中的数据设置其选中状态
            sprite.setSelected(map.get(resId).equals("true"));
        }
    }

    // 设置已选中的精灵ID
    public void setSelectedIds(int... arr) {
        // Each sprite is cleared first, so ids left out of arr end up deselected and an empty call
        // deselects all. Setting false then true on a playing sprite restarts its animation at
        // frame 1.
        for (GuideSprite sprite : sprites) {
            // 默认设置为未选中状态
            sprite.setSelected(false);
            for (int id : arr) {
                if (sprite.getResId() == id) {
                    sprite.setSelected(true);
                    break;
                }
            }
        }
    }

    // 初始化精灵数组
    public void initSprites(int[] ids) {
        // List order follows ids; a repeated id makes a second sprite with its own bitmap.
        sprites = new ArrayList<>();
        for (int i : ids) {
            GuideSprite sprite;
            // -1 marks a size that was not found; a sprite is built only when both width and
            // height were set.
            int w = -1, h = -1;
            if (i == R.drawable.ic_guide_pricewarning_pankou) {
                w = (int) context.getResources().getDimension(R.dimen.pricewarning_pankou_width);
                h = (int) context.getResources().getDimension(R.dimen.pricewarning_pankou_height);
            } else if (i == R.drawable.ic_guide_pricewarning_dialog || i == R.drawable.ic_guide_pricewarning_dialog_click) {
                w = (int) context.getResources().getDimension(R.dimen.pricewarning_dialog_width);
                h = (int) context.getResources().getDimension(R.dimen.pricewarning_dialog_height);
            } else if (i == R.drawable.ic_guide_pop_longclick_left || i == R.drawable.ic_guide_pop_longclick_right) {
                w = (int) context.getResources().getDimension(R.dimen.guide_redpop_longclick_width);
                h = (int) context.getResources().getDimension(R.dimen.guide_redpop_longclick_height);
            } else if (i == R.drawable.ic_guide_tline_detail_tline) {
                w = (int) context.getResources().getDimension(R.dimen.tline_detail_background_width);
                h = (int) context.getResources().getDimension(R.dimen.tline_detail_background_height);
            } else if (i == R.drawable.ic_guide_tline_detail_window) {
                w = (int) context.getResources().getDimension(R.dimen.tline_detail_window_width);
                h = (int) context.getResources().getDimension(R.dimen.tline_detail_window_height);
            } else if (i == R.drawable.ic_guide_kline_detail_kline) {
                w = (int) context.getResources().getDimension(R.dimen.kline_detail_background_width);
                h = (int) context.getResources().getDimension(R.dimen.kline_detail_background_height);
            } else if (i == R.drawable.ic_guide_kline_detail_window) {
                w = (int) context.getResources().getDimension(R.dimen.kline_detail_window_width);
                h = (int) context.getResources().getDimension(R.dimen.kline_detail_window_height);
            } else if (i == R.drawable.ic_guide_kline_detail_titlebar) {
                w = (int) context.getResources().getDimension(R.dimen.kline_detail_titlebar_width);
                h = (int) context.getResources().getDimension(R.dimen.kline_detail_titlebar_height);
            } else if (i == R.drawable.ic_guide_tline_detail_titlebar) {
                w = (int) context.getResources().getDimension(R.dimen.tline_detail_titlebar_width);
                h = (int) context.getResources().getDimension(R.dimen.tline_detail_titlebar_height);
            } else if (i == R.drawable.ic_guide_condition || i == R.drawable.ic_guide_condition_clicked) {
                w = (int) context.getResources().getDimension(R.dimen.condition_background_width);
                h = (int) context.getResources().getDimension(R.dimen.condition_background_height);
            } else if (i == R.drawable.ic_guide_order_cancel || i == R.drawable.ic_guide_order_cancel_clicked) {
                w = (int) context.getResources().getDimension(R.dimen.order_cancel_background_width);
                h = (int) context.getResources().getDimension(R.dimen.order_cancel_background_height);
            } else if (i == R.drawable.ic_guide_array_down) {
                w = (int) context.getResources().getDimension(R.dimen.tip_arrow_width);
                h = (int) context.getResources().getDimension(R.dimen.tip_arrow_height);
            } else if (i == R.drawable.ic_guide_kline_move_titlebar) {
                w = (int) context.getResources().getDimension(R.dimen.kline_move_titlebar_width);
                h = (int) context.getResources().getDimension(R.dimen.kline_move_titlebar_height);
            } else if (i == R.drawable.ic_guide_history_tline) {
                w = (int) context.getResources().getDimension(R.dimen.history_tline_background_width);
                h = (int) context.getResources().getDimension(R.dimen.history_tline_background_height);
            } else if (i == R.drawable.ic_guide_stoploss_market_price) {
                w = (int) context.getResources().getDimension(R.dimen.stoploss_market_price_background_width);
                h = (int) context.getResources().getDimension(R.dimen.stoploss_market_price_background_height);
            }
            if (w != -1 && h != -1) {
                sprite = new GuideSprite(context, i, w, h);
            } else {
                sprite = null;
            }
            sprites.add(sprite);
        }
    }

    // 设置哪些精灵可用
    public void setEnabledIds(int... arr) {
        // Same clear-then-set pattern as setSelectedIds, applied to the enabled flag.
        for (GuideSprite sprite : sprites) {
            // 默认设置为未启用
            sprite.setEnabled(false);
            for (int id : arr) {
                if (sprite.getResId() == id) {
                    sprite.setEnabled(true);
                    break;
                }
            }
        }
    }

    // 从map设置每个精灵的锚点坐标
    public void setAnchorsFromMap(Map<String, int[]> rects) {
        // Each array holds left, top, right, bottom, centerX and centerY in that order, using -1
        // for values the sprite should derive. With {-1, 50, -1, -1, 120, -1} and width 80, top is
        // 50 and left is 120 - 40 = 80. Sprites with no entry keep their anchors.
        for (GuideSprite sprite : sprites) {
            // 获取精灵的资源ID
            String resId = "" + sprite.getResId();
            // 根据map中的数据设置锚点
            int[] anchors = rects.get(resId);
            if (anchors != null) {
                sprite.setAnchors(anchors[0], anchors[1], anchors[2], anchors[3], anchors[4], anchors[5]);
            }
        }
    }

    // 特定精灵的动画控制
    public void applyAction(int resId, String action, float distance, float limit) {
        // Acts on every sprite with the id. A move is applied only while the offset is still
        // inside the limit, so it can overshoot by one step: with limit 10 and distance 4, moving
        // up goes 0, -4, -8, -12 and then stops. Unknown actions do nothing.
        for (GuideSprite sprite : sprites) {
            if (sprite.getResId() == resId) {
                switch (action) {
                    case "up":
                        // The direction is recorded so that rotate_180 knows which axis to shift.
                        sprite.setDirection("up");
                        float v = sprite.getVerticalOffset();
                        if (v > -limit) {
                            sprite.setVerticalOffset(v - distance);
                        }
                        break;
                    case "down":
                        sprite.setDirection("down");
                        v = sprite.getVerticalOffset();
                        if (v < limit) {
                            sprite.setVerticalOffset(v + distance);
                        }
                        break;
                    case "left":
                        sprite.setDirection("left");
                        float h = sprite.getHorizontalOffset();
                        if (h > -limit) {
                            sprite.setHorizontalOffset(h - distance);
                        }
                        break;
                    case "right":
                        sprite.setDirection("right");
                        h = sprite.getHorizontalOffset();
                        if (h < limit) {
                            sprite.setHorizontalOffset(h + distance);
                        }
                        break;
                    // The image is flipped, then shifted one full size along the last drag axis:
                    // back if the offset is at least 90% of the limit, forward otherwise. With
                    // limit 10, offset 12 and width 30, the offset becomes -18. Before any move
                    // the direction is empty and no shift happens.
                    case "rotate_180":
                        sprite.rotate(180);
                        switch (sprite.getDirection()) {
                            case "left":
                            case "right":
                                h = sprite.getHorizontalOffset();
                                if (h >= limit * 0.9) {
                                    sprite.setHorizontalOffset(h - sprite.getWidth());
                                } else {
                                    sprite.setHorizontalOffset(h + sprite.getWidth());
                                }
                                break;
                            case "up":
                            case "down":
                                v = sprite.getVerticalOffset();
                                if (v >= limit * 0.9) {
                                    sprite.setVerticalOffset(v - sprite.getHeight());
                                } else {
                                    sprite.setVerticalOffset(v + sprite.getHeight());
                                }
                                break;
                        }
                        break;
                    case "rotate_90":
                        // Rotation swaps the sprite's width and height, but no offset is changed.
                        sprite.rotate(90);
                        break;
                    case "restore":
                        // Only the drag offsets reset; rotation and direction stay.
                        sprite.setVerticalOffset(0);
                        sprite.setHorizontalOffset(0);
                        break;
                }
            }
        }
    }

    // 设置特定精灵的锚点坐标
    public void setSpriteAnchors(int resId, int x, int y) {
        // Sets the guide line point read by getLineCoords and getBaseLine, which cache their first
        // result, so this must run before those are first read.
        for (GuideSprite sprite : sprites) {
            if (sprite.getResId() == resId) {
                sprite.setOffset(x, y);
            }
        }
    }

    // 设置特定精灵的帧数
    public void setSpriteFrame(int resId, int frames) {
        // Turns on animation; the sprite's bitmap must not be recycled yet, since its width is
        // read.
        for (GuideSprite sprite : sprites) {
            if (sprite.getResId() == resId) {
                sprite.setFrameCount(frames);
            }
        }
    }

    // 绘制所有可见的精灵
    public void draw(Canvas canvas, boolean dark) {
        // Visibility follows the selected flag set by setSelectedIds or setEnabledFromMap.
        for (GuideSprite sprite : sprites) {
            if (sprite.isSelected())
                renderer.drawCursor(canvas, sprite);
        }
    }

    // 回收资源
    public void release() {
        // After this the sprites' bitmaps are recycled and the list is empty, so only a fresh
        // initSprites makes the other methods useful again.
        for (GuideSprite sprite : sprites) {
            sprite.recycle();
        }
        sprites.clear();
    }


}
