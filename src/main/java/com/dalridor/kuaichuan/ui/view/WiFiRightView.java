/*
 * Draws a small green icon that is either a key or a closed padlock. The choice comes from a flag
 * that the isKey setter changes on the UI thread before invalidating. Both shapes are centred a
 * little below the view centre. They are sized from fixed dp widths rather than from the view
 * size, so they keep their size when the view grows.
 */
package com.dalridor.kuaichuan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalridor.kuaichuan.utils.PxUtil;

public class WiFiRightView extends View {

	private static final String TAG = "WiFiRightView";

	private RectF mRect = new RectF();
	private RectF mBigRect = new RectF();
	private RectF mOvalRect = new RectF();

	private Paint mPaint = new Paint();

	private boolean isKey = true;

	private int blueColor = Color.parseColor("#4ACB60");

	/**
	 * Key stroke width, also used as the unit for the key's geometry: the ring radius is 2 units
	 * and the shaft is 5.5 units long.
	 */
	private int mKeyWidth = PxUtil.dp2px(getContext(), 1.8f);
	/**
	 * Unit for the lock. The body is about 8.6 by 6.6 units, and the shackle is 6 by 12 units with
	 * a 3-unit corner radius.
	 */
	private int mLockWidth = PxUtil.dp2px(getContext(), 1.32f);
	
	
	
	public WiFiRightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WiFiRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WiFiRightView(Context context) {
		super(context);
		init();
	}

	private void init(){
		mPaint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		mRect.set(0, 0, width, height);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(blueColor);
		// Moves the centre used by both shapes down by 15% of the height.
		mRect.offset(0, (float) (height*0.15));
		if (isKey) {
			mPaint.setStrokeWidth(mKeyWidth);
			canvas.drawCircle(mRect.centerX(), mRect.centerY(), mKeyWidth * 2, mPaint);

			// The shaft starts at the top of the ring. With a 5 px unit, the ring has radius 10
			// and the shaft runs from 10 to about 37 px above the centre. The tooth sticks out 10
			// px to the right about 27 px above the centre, partway up the shaft.
			int lineXStartPoint = (int) mRect.centerX();
			int lineYStartPoint = (int) (mRect.centerY() - mKeyWidth * 2);
			int lineXStopPoint = (int) mRect.centerX();
			int lineYStopPoint = (int) (lineYStartPoint - mKeyWidth * 5.5);
			canvas.drawLine(lineXStartPoint, lineYStartPoint, lineXStopPoint, lineYStopPoint, mPaint);
			
			int lineXStartPoint2 = (int) mRect.centerX();
			int lineYStartPoint2 = (int) (mRect.centerY() - mKeyWidth * 5.5f);
			int lineXStopPoint2 = lineXStartPoint2 + mKeyWidth * 2;
			int lineYStopPoint2 = lineYStartPoint2;
			canvas.drawLine(lineXStartPoint2, lineYStartPoint2, lineXStopPoint2, lineYStopPoint2, mPaint);
		} else {

			// The body is filled and drawn first, so the white keyhole line drawn next sits on top
			// of it.
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mBigRect.set(mRect.centerX() - (int) (mLockWidth * 4.3),
					mRect.centerY() - (int) (mLockWidth * 3.3),
					mRect.centerX() + (int) (mLockWidth * 4.3),
					mRect.centerY() + (int) (mLockWidth * 3.3));
			canvas.drawRect(mBigRect, mPaint);
			mPaint.setStrokeWidth(mLockWidth);
			mPaint.setColor(Color.WHITE);

			int lineXStartPoint = (int) mRect.centerX();
			int lineYStartPoint = (int) (mRect.centerY() - mLockWidth * 2);
			int lineXStopPoint = (int) mRect.centerX();
			int lineYStopPoint = (int) (mRect.centerY() + mLockWidth * 2);
			canvas.drawLine(lineXStartPoint, lineYStartPoint, lineXStopPoint, lineYStopPoint, mPaint);
			

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(blueColor);
			// The shackle spans from 9 units above the centre to 3 units below it. Its lower part
			// lies inside the green body and blends into it, so only the loop above the body
			// shows.
			mOvalRect.set(mRect.centerX() - mLockWidth * 3,
					mRect.centerY() - mLockWidth * 9,
					mRect.centerX() + mLockWidth * 3,
					mRect.centerY() + mLockWidth * 3);
			canvas.drawRoundRect(mOvalRect, mLockWidth * 3, mLockWidth * 3, mPaint);
		}
	}
	
	/**
	 * Posts the change so it can be called off the UI thread. True draws the key, and false draws
	 * the lock.
	 */
	public void isKey(final boolean isKey){
		this.post(new Runnable() {
			
			@Override
			public void run() {
				
				WiFiRightView.this.isKey = isKey;
				WiFiRightView.this.invalidate();
			}
		});
	}
	
}
