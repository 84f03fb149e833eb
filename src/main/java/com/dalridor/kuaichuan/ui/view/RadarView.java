/*
 * Draws three evenly spaced rings centred in the view and, while scanning, a translucent 60-degree
 * wedge that moves 4 degrees per frame. start() posts a Runnable that reposts itself every 30 ms
 * on the view's handler. Each run moves the angle and invalidates, and onDraw reads the angle and
 * the scanning flag. stop() clears the flag and removes the pending run, so the next draw shows
 * the rings only.
 */
package com.dalridor.kuaichuan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描：start()后扫描线转动，stop()停止
 */
public class RadarView extends View {
    private static final long FRAME_DELAY = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int degrees = 0;
    private boolean scanning = false;

    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            // Wraps within 0..359, e.g. 358 becomes 2.
            degrees = (degrees + 4) % 360;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Without this guard a second start() would post a second copy of the Runnable, and the
        // wedge would turn twice as fast.
        if (!scanning) {
            scanning = true;
            post(sweep);
        }
    }

    public void stop() {
        scanning = false;
        removeCallbacks(sweep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side keeps the rings inside, e.g. a 200x100 view gives radius 50.
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#4ACB60"));
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, paint);
        }
        if (scanning) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(96);
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, degrees, 60, true, paint);
        }
    }
}
