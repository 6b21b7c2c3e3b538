/*
 * Countdown timer that reports each tick and the finish to a Handler as a Message with what set to
 * -1 and a Bundle. The receiver tells timers apart by myFlag and reads myCountDownStatue as 1
 * while counting and 0 when done.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * 倒计时
 * 并用消息机制通知调用者
 *
 */
public class CountDownMessageTimer extends CountDownTimer {
    private Handler handler;
    private long intervalMillis;
    public boolean finished = false;
    public int flag;
    public CountDownMessageTimer(long millisInFuture, long countDownInterval,Handler msgHandler,int flag) {
        super(millisInFuture, countDownInterval);
        this.handler = msgHandler;
        this.intervalMillis = countDownInterval;
        this.flag = flag;
        finished = false;
    }

    @Override
    public void onFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("myCountDownStatue", 0);
        bundle.putInt("myFlag", this.flag);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = -1;
        handler.sendMessage(msg);
        // finished becomes true only after the finish message has been sent.
        finished = true;
    }

    //剩余周期数，取值时注意这里用的是整除，带小数的话会消失掉直接转化为int型
    @Override
    public void onTick(long millisUntilFinished) {
        Bundle bundle = new Bundle();
        bundle.putInt("myCountDownStatue",1);
        // Gives the remaining whole intervals; for example, with a 1000 ms interval and 2500 ms
        // left, this is 2.
        bundle.putInt("myCountDownRemaining", (int) (millisUntilFinished/this.intervalMillis));
        bundle.putInt("myFlag", this.flag);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = -1;
        handler.sendMessage(msg);
    }
}
