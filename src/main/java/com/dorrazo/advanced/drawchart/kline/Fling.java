/*
 * Drives inertial scrolling of the K-line chart after a fling, using a velocity that drops on each
 * Handler message. fling caps the start speed and posts message 0. Each message 0 or 1 works out
 * the distance moved in one step and moves the chart through setTypeCode, or zooms it when
 * defaultBarWidth is above 50. It then keeps the position inside the data range and posts message
 * 1 again after 40 ms, until the speed is zero or an edge is reached. Near either end of the data
 * it can send message 21 or 58, carrying an "overNum" count, to callbackHandler. stop zeroes the
 * target and drops any pending messages.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class Fling {
    private KLineView chart;
    private float velocity;
    private float targetVelocity;
    private float nextVelocity;
    private Handler callbackHandler;
    /**
     * Length of one step in seconds. Each message covers friction seconds of motion and the next
     * one is delayed friction*1000 = 40 ms. The speed drops by friction * 8000 = 320 per step.
     */
    private float friction = .04f;
    /**
     * True while the message loop is moving the chart. Message 0 sets it; it is cleared when the
     * loop stops or stop() is called.
     */
    public boolean animating;
    private Handler animHandler;

    public Fling(Context context, KLineView klineView, Handler handler) {
        this.chart = klineView;
        this.callbackHandler = handler;
        // WeakHandler reaches this Fling only through a WeakReference, so queued messages do not
        // hold a strong reference to it.
        animHandler = new WeakHandler(this);
    }

    public void stop(){
        targetVelocity = 0;
        animating = false;
        // Removing both message kinds ends the loop. The zero target also sends any later message
        // to the early-return check.
        animHandler.removeMessages(0);
        animHandler.removeMessages(1);
    }

    public void fling(float velocity1) {
        targetVelocity = velocity1;
        // Caps the start speed at ±10000. The sign chooses the direction; only the size becomes
        // velocity.
        if (targetVelocity > 10000) {
            targetVelocity = 10000;
        }else if (targetVelocity < -10000) {
            targetVelocity = -10000;
        }
        // Only message 0 reloads velocity from targetVelocity; it is posted at once on this
        // handler's looper.
        animHandler.sendEmptyMessage(0);
    }

    static class WeakHandler extends Handler {
        WeakReference<Fling> weakReference;

        public WeakHandler(Fling fling) {
            super();
            weakReference = new WeakReference<>(fling);
        }

        @Override
        public void handleMessage(Message msg) {
            Fling fling = weakReference.get();
            if (msg.what == 0 || msg.what == 1) {
                // message 0 starts a fling, message 1 continues it
                boolean animating = (msg.what == 0);
                // With no data or a zero target, the loop ends without moving the chart but still
                // redraws.
                if (fling.chart.getKLineBeans() == null || fling.targetVelocity == 0) {
                    fling.animating = false;
                    fling.chart.invalidate();
                    return;
                }

                // Message 0 sets velocity to |targetVelocity|. Message 1 carries on from the
                // velocity that the previous step stored.
                if (animating){
                    fling.velocity = Math.abs(fling.targetVelocity);
                    fling.nextVelocity = 0;
                    fling.animating = true;
                }
                // Slows down evenly at 8000 per second over one 0.04 s step, and distance is the
                // average of the start and end speeds times the step time. Example: velocity 10000
                // gives next 9680 and distance (10000 + 9680) * 0.04 / 2 = 393.6.
                fling.nextVelocity = fling.velocity - fling.friction * 8000;
                if (fling.nextVelocity < 0) {
                    fling.nextVelocity =  0;
                }
                float distance = (fling.velocity + fling.nextVelocity) * fling.friction / 2;

                float sx = fling.chart.getBarGap();
                // The bar pitch is the floored step width plus the bar gap. The width is raised to
                // 1 when it floors to 0, so the pitch never shrinks to the gap alone.
                int cur_stepX = (int) Math.floor(fling.chart.getStepX());
                if (cur_stepX == 0) {
                    cur_stepX =  1;
                }
                boolean stoped = false;

                if (fling.targetVelocity > 0) {
                    // For a positive fling with defaultBarWidth above 50, the distance lowers the
                    // zoom to defaultBarWidth - distance instead of scrolling, unless that would
                    // take it to 50 or below.
                    if (KLineView.defaultBarWidth > 50){
                        if (distance >= KLineView.defaultBarWidth - 50){
                            fling.chart.getOpacity();
                        } else {
                            fling.chart.setZoom(KLineView.defaultBarWidth - distance);
                        }
                    } else {
                        float gap = cur_stepX + sx;
                        // v² / (2 * 8000) is the distance left before the slowdown stops the
                        // motion, and dividing by the pitch turns it into a number of bars.
                        // Example: v 4000 and pitch 10 give 1000 px, which is 100 bars.
                        float total = fling.velocity * fling.velocity / (2 * 8000f);
                        total = total / gap;
                        int change_length = (int) total;
                        // If the remaining travel would pass startIndex, sends message 21 asking
                        // for overNum more bars. It skips this while a load is already running or
                        // hasNoData is set.
                        if ( fling.chart.getDataCount() < fling.chart.getStartIndex() + change_length && fling.callbackHandler != null) {
                            if (!fling.chart.isLoadingMore && !fling.chart.hasNoData) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("overNum", fling.chart.getStartIndex() + change_length - fling.chart.getDataCount());
                                Message fling_msg = new Message();
                                fling_msg.setData(bundle);
                                fling_msg.what = 21;
                                fling.callbackHandler.sendMessage(fling_msg);
                            }
                        }
                        // When hasNoData is set, stops exactly at startIndex instead of going past
                        // it. Otherwise the value from getDataCount moves down by distance / pitch
                        // bars.
                        if (fling.chart.hasNoData
                                && fling.chart.getDataCount() > fling.chart.getStartIndex()
                                && (int) (fling.chart.getDataCount() - distance / gap) <= fling.chart.getStartIndex()) {
                            fling.chart.setTypeCode(fling.chart.getStartIndex());
                            stoped = true;
                        } else {
                            fling.chart.setTypeCode((int) (fling.chart.getDataCount() - distance / gap));
                        }
                    }
                } else {
                    // For a negative fling with needsRefresh false, the position simply moves up
                    // by distance / pitch. There is no zoom, no load request and no edge stop in
                    // that case.
                    if (!fling.chart.needsRefresh()){
                        fling.chart.setTypeCode((int) (fling.chart.getDataCount() + distance / (cur_stepX + sx)));
                    } else {
                        if (KLineView.defaultBarWidth > 50){
                            if (distance >= KLineView.defaultBarWidth - 50){
                                fling.chart.getOpacity();
                            } else {
                                fling.chart.setZoom(KLineView.defaultBarWidth - distance);
                            }
                        } else {
                            float gap = cur_stepX + sx;
                            float total = fling.velocity * fling.velocity / (2 * 8000f);
                            total = total / gap;
                            int change_length = (int) total;
                            // Mirrors the positive branch toward the last index of getKLineList.
                            // It sends message 58 when the travel would pass that index, and stops
                            // at the index if this step crosses it.
                            if ( fling.chart.getDataCount() + change_length > fling.chart.getKLineList().size() - 1 && fling.callbackHandler != null) {
                                if (!fling.chart.isLoadingMore && !fling.chart.hasNoData) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("overNum", fling.chart.getDataCount() + change_length - fling.chart.getKLineList().size() + 1);
                                    Message fling_msg = new Message();
                                    fling_msg.setData(bundle);
                                    fling_msg.what = 58;
                                    fling.callbackHandler.sendMessage(fling_msg);
                                }
                            }
                            if (fling.chart.getDataCount()  < fling.chart.getKLineList().size() - 1
                                    && (int) (fling.chart.getDataCount()  + distance / gap) > fling.chart.getKLineList().size() - 1) {
                                fling.chart.setTypeCode(fling.chart.getKLineList().size() - 1);
                                stoped = true;
                            } else {
                                fling.chart.setTypeCode((int) (fling.chart.getDataCount()  + distance / gap));
                            }
                        }
                    }
                }

                // The lower bound of 1 applies only when no edge stop set the position. The upper
                // bound, getKLineBeans().size(), always applies.
                if (fling.chart.getDataCount() < 1 && !stoped) {
                    fling.chart.setTypeCode(1);
                }
                if (fling.chart.getDataCount() > fling.chart.getKLineBeans().size()) {
                    fling.chart.setTypeCode(fling.chart.getKLineBeans().size());
                }
                fling.velocity = fling.nextVelocity;
                if (stoped) {
                    fling.animating = false;
                } else {
                    // The loop goes on only while speed remains, no edge was hit, and a negative
                    // fling has not reached the last bean. Each time it goes on, message 1 is
                    // posted after 40 ms.
                    if (fling.targetVelocity < 0 && fling.chart.getDataCount() == fling.chart.getKLineBeans().size()) {
                        fling.animating = false;
                    } else if (fling.nextVelocity == 0 || fling.targetVelocity == 0) {
                        fling.animating = false;
                    } else {
                        fling.animHandler.sendEmptyMessageDelayed(1, (long) (fling.friction*1000));
                    }
                }
                fling.chart.invalidate();
            }
        }
    }

}
