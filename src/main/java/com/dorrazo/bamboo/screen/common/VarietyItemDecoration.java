/*
 * Adds space for, and draws, dividers between RecyclerView grid cells. getItemOffsets reserves the
 * divider's intrinsic width on each cell's right and its intrinsic height at the bottom, dropping
 * one side for cells at the grid's edge. onDraw then paints the divider next to every attached
 * child. The divider drawable is chosen once, from the theme setting, when the decoration is
 * built.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

public class VarietyItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Its intrinsic width and height size both the reserved gaps and the painted strips.
     */
    private Drawable divider;

    public VarietyItemDecoration(Context mContext) {
        if (ThemePrefs.getInt("theme", 1) == 1) {
            divider = mContext.getDrawable(R.drawable.hide_variety_divider);
        } else {
            divider = mContext.getDrawable(R.drawable.hide_variety_divider_light);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //获得child的位置
        int position = parent.getChildAdapterPosition(view);

        // spanCount stays -1 for any other layout manager. The row and column checks below are
        // then false, so the cell gets both gaps.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if( layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        } else if( layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }
        //得到Item的总数
        int childCount = parent.getAdapter().getItemCount();

        //是否在最后一行
        RecyclerView.LayoutManager manager1 = parent.getLayoutManager();
        // Checks whether the item is at or past the last multiple of spanCount. With 10 items and
        // spanCount 4, the cutoff is 8, so positions 8 and 9 count. With 8 items the cutoff is 4
        // and positions 4 to 7 count. A horizontal staggered layout swaps this check with the
        // column check below.
        boolean isLastRow = (manager1 instanceof GridLayoutManager ? position >= (childCount - ((childCount - 1) % spanCount + 1))
                                        : (manager1 instanceof StaggeredGridLayoutManager ? (
                                             ((StaggeredGridLayoutManager) manager1).getOrientation() == 1 ? position >= (childCount - ((childCount - 1) % spanCount + 1)) : ((position + 1) % spanCount == 0))
                                             : false)
                         );
        //是否在最后一列
        RecyclerView.LayoutManager manager2 = parent.getLayoutManager();
        // True for the last column. With spanCount 4, that is positions 3, 7, 11
        // and so on.
        boolean isLastColumn = (manager2 instanceof GridLayoutManager ? (position + 1) % spanCount == 0
                : (manager2 instanceof StaggeredGridLayoutManager ? (
                ((StaggeredGridLayoutManager) manager2).getOrientation() == 1 ? (position + 1) % spanCount == 0 : position >= (childCount - ((childCount - 1) % spanCount + 1))
        )
                : false)
        );

        // A last-row cell keeps only the right gap. Otherwise a last-column cell keeps only the
        // bottom gap. A cell in both, such as position 7 of 8 with spanCount 4, is caught by the
        // row check first and keeps its right gap.
        if (isLastRow) {
            //如果在最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn) {
            //如果是最后一个，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            //既不是行的末尾，列的末尾，绘制右边和底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    /**
     * Makes two passes over the attached children: first a horizontal strip under each child, then
     * a vertical strip to its right. Every child gets both strips, whatever offsets getItemOffsets
     * chose for it.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获得RecyclerView中条目的数量
        int childCount = parent.getChildCount();
        //遍历绘制
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //获得child的下方位置
            int left = child.getLeft() - params.leftMargin;
            // The bottom strip reaches one divider width past the right margin, so it also covers
            // the corner where it meets the right strip.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        //获得RecyclerView中条目的数量
        childCount = parent.getChildCount();
        //遍历绘制
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //获得child的右方位置
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The right strip starts just past the child's right margin and spans the child's
            // height including its top and bottom margins.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
