/*
 * Previews a ring when a row of the ring picker is tapped. Rows strictly between ringStartIndex
 * and ringEndIndex are bundled assets played through the activity's MediaPlayer. Rows after
 * ringEndIndex are system ringtones played through ringtoneManager. Taps on either boundary row,
 * or while ringToggleButton is unchecked, do nothing.
 */
package com.dorrazo.bamboo.sets;

import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.widget.AdapterView;

import app.common.log.AppLogger;

import java.io.IOException;

class PickRingItemClickListener implements AdapterView.OnItemClickListener {
    final PickSystemRingActivity pickRingActivity;

    PickRingItemClickListener(PickSystemRingActivity activity) {
        this.pickRingActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != this.pickRingActivity.ringStartIndex && position != this.pickRingActivity.ringEndIndex && this.pickRingActivity.ringToggleButton.isChecked()) {
            this.pickRingActivity.selectRing(position);
            this.pickRingActivity.adapter.setSelectedPosition(position);
            try {
                // Asset rows map to ringUris with an offset of one, so position 3 reads
                // ringUris.get(2).
                if (this.pickRingActivity.ringStartIndex < position && position < this.pickRingActivity.ringEndIndex) {
                    // The previous system ringtone is stopped and the player reset before loading,
                    // because setDataSource needs a player in the idle state.
                    this.pickRingActivity.ringtoneManager.stopPreviousRingtone();
                    this.pickRingActivity.mediaPlayer.reset();
                    AssetFileDescriptor fileDescriptor = this.pickRingActivity.getAssets().openFd(this.pickRingActivity.ringUris.get(position - 1));
                    try {
                        this.pickRingActivity.mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    } finally {
                        // The descriptor can be closed once setDataSource has returned.
                        fileDescriptor.close();
                    }
                    // Stream type 5 is AudioManager.STREAM_NOTIFICATION.
                    this.pickRingActivity.mediaPlayer.setAudioStreamType(5);
                    this.pickRingActivity.mediaPlayer.prepare();
                    this.pickRingActivity.mediaPlayer.start();
                } else if (this.pickRingActivity.ringEndIndex < position) {
                    this.pickRingActivity.mediaPlayer.stop();
                    // System ringtones are numbered from zero after ringEndIndex. With
                    // ringEndIndex 8, position 9 plays ringtone 0.
                    this.pickRingActivity.ringtoneManager.getRingtone(position - (this.pickRingActivity.ringEndIndex + 1)).play();
                }
            } catch (IOException e) {
                AppLogger.logException("选择通知铃声时报错", e, true);
                e.printStackTrace();
            }
        }
    }
}
