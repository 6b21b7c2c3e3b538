/*
 * Lets the user reorder the panel's images by long-press drag. onMove moves the dragged entry
 * through imageFiles, imageUris, imageChecked and imageTexts together, so the four lists stay
 * aligned, and reports the move to the adapter. A held item turns red and vibrates, and releasing
 * it clears the colour and rebinds all items.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.app.Service;
import android.graphics.Color;
import android.os.Vibrator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;

class ImageDragCallback extends ItemTouchHelper.Callback {

    final EmotionKeyboardFragment panel;

    ImageDragCallback(EmotionKeyboardFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15 is UP|DOWN|LEFT|RIGHT (1+2+4+8) for grids, 3 is UP|DOWN for linear lists, and 0
        // disables dragging for other layout managers; swipe flags are always 0. The grid check
        // must come first, because GridLayoutManager is a LinearLayoutManager.
        final int dragflags;
        // 当滑动的方向有改变时，分别处理。
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragflags = 15; // 上下左右
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragflags = 3; // 仅两个方向
        } else {
            dragflags = 0;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragflags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //得到图片拖动前的位置
        int fromPosition = viewHolder.getAdapterPosition();
    	//拖动后的位置
        int toPosition = target.getAdapterPosition();
    	//交换图片和路径集合中的数据   
        if (fromPosition < toPosition) {
            // Adjacent swaps move the item one step at a time and shift the items in between by
            // one. For example, moving 0 to 2 in [a,b,c] gives [b,a,c], then [b,c,a]. All four
            // lists must cover both positions, or swap throws.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(panel.imageFiles, i , i + 1);
                Collections.swap(panel.imageUris, i , i + 1);
                Collections.swap(panel.imageChecked, i, i+1);
                Collections.swap(panel.imageTexts, i, i+1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(panel.imageFiles, i , i - 1);
                Collections.swap(panel.imageUris, i , i - 1);
                Collections.swap(panel.imageChecked, i, i-1);
                Collections.swap(panel.imageTexts, i, i-1);
            }
        }
    	//刷新显示新的图片属性  
        panel.imageAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 当前元素取消选中后,改变布局
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // Rebinds every item once the drag ends, since only notifyItemMoved was sent while
        // dragging.
        panel.imageAdapter.notifyDataSetChanged();
    }

    //当选中holder时的操作,这里加了点震动  
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle (0) marks the held item red and vibrates for 70 ms.
        if (actionState != 0) {
            viewHolder.itemView.setBackgroundColor(Color.RED);
            Vibrator vibrator = (Vibrator) panel.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(70L);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    // 不做处理
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
