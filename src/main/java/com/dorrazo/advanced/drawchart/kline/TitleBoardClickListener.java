/*
 * Click handler that forwards the title board's stored result list to its handler as a message
 * with what 52. It does so only while the board is drawing, and only when args, the handler and
 * the list all exist.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class TitleBoardClickListener implements View.OnClickListener {
    final TitleBoardView titleBoardView;

    TitleBoardClickListener(TitleBoardView titleBoardView) {
        this.titleBoardView = titleBoardView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.titleBoardView.drawing && this.titleBoardView.args != null && this.titleBoardView.handler != null) {
            ArrayList<String> stringArrayList = this.titleBoardView.args.getStringArrayList("result");
            if (stringArrayList != null) {
                Message message = new Message();
                message.what = 52;
                // A fresh Bundle carries the list, so the message does not share the title board's
                // args object.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("result", stringArrayList);
                message.setData(bundle);
                this.titleBoardView.handler.sendMessage(message);
            }
        }
    }
}
