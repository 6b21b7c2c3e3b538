/*
 * Removes a deleted image from the panel's parallel lists of files, uris, checked flags and texts.
 * It then refreshes the adapter and lowers the remaining image allowance.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.view.View;

import com.dorrazo.advanced.third.views.emotionkeyboard.adapter.ImageUploadAdapter;

import java.io.File;

//定义删除图片的监听
class ImageDeleteHandler implements ImageUploadAdapter.ImageDeleteListener {

    final EmotionKeyboardFragment panel;

    ImageDeleteHandler(EmotionKeyboardFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onImageDelete(View view, int position, File path){
        // Positions at or beyond the size of imageFiles are ignored. Each other list is trimmed
        // only when it is long enough to hold the position.
        if(position < panel.imageFiles.size()) {
            panel.imageFiles.remove(position);
            if(panel.imageUris.size() > position) {
                panel.imageUris.remove(position);
            }
            if(panel.imageChecked.size() > position) {
                panel.imageChecked.remove(position);
            }
            if(panel.imageTexts.size() > position) {
                panel.imageTexts.remove(position);
            }

            panel.imageAdapter.updateData(panel.imageFiles, panel.imageUris, panel.imageChecked);
            panel.imageAdapter.notifyDataSetChanged();
            // The remaining allowance is IMAGE_MAX minus the images left; for example, deleting
            // one of three images with IMAGE_MAX 9 gives 9 - 2 = 7.
            panel.keyboardController.setMaxImageCount(panel.args.getInt("IMAGE_MAX", 0) - panel.imageFiles.size());
            if(panel.imageFiles.size() == 0) {
                panel.imageRecyclerView.setVisibility(View.GONE);
            }
        }
    }

}
