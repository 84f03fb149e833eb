/*
 * Draws a Wi-Fi status icon on a white background. While not connected, it shows two nested arcs
 * and a centre dot, and each one turns green once the signal level reaches its threshold. While
 * connected, it shows a green check mark. The two setters post their change to the UI thread and
 * call invalidate, so onDraw repaints from the new state. One RectF and one Paint are reused and
 * reset on every draw.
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

public class WiFiLeftView extends View {

	private static final String TAG = "WiFiLeftView";

	public static final int WIFI_NUM_ONE = 1;

	public static final int WIFI_NUM_TWO = 2;

	public static final int WIFI_NUM_THREE = 3;

	private RectF mRect = new RectF();

	private Paint mPaint = new Paint();

	/**
	 * Signal level. A value of 3 or more lights both arcs and the dot, 2 lights the inner arc and
	 * the dot, 1 lights only the dot, and 0 or less leaves everything gray.
	 */
	private int mCurrentWifiNum = 3;

	private boolean isConnect = false;

	private int grayColor = Color.parseColor("#fcd5d5d7");
	private int blueColor = Color.parseColor("#4ACB60");

	/**
	 * Field initializers run after the super constructor returns, so getContext() is already set
	 * here.
	 */
	private int mLineWidth = PxUtil.sp2px(getContext(), 3);
	private int mRadius = PxUtil.sp2px(getContext(), 1.5f);
	
	public WiFiLeftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WiFiLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WiFiLeftView(Context context) {
		super(context);
		init();
	}

	private void init(){
		
		mPaint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		mRect.set(0, 0, width, height);

		mPaint.setStrokeWidth(mLineWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		if(isConnect){
			// Shrinks the box by 20% of the width on each side and moves it down 15% of the
			// height. For a 100x100 view it becomes (20,35)-(80,95), which gives the points
			// (80,65), (50,65) and (50,50).
			mRect.inset((float) (width *0.2), (float) (width *0.2));
			mRect.offset(0, (float) (height*0.15));
			
			mPaint.setColor(blueColor);
			int lineXStartPoint = (int) (mRect.left + mRect.width());
			int lineYStartPoint = (int) (mRect.top + mRect.height() * 0.5);
			int lineXStopPoint = (int) (mRect.left + mRect.width() * 0.5);
			int lineYStopPoint = (int) (mRect.top + mRect.height() * 0.5);
			int lineXStartPoint2 = (int) (mRect.left + mRect.width() * 0.5);
			int lineYStartPoint2 = (int) (mRect.top + mRect.height() * 0.5);
			int lineXStopPoint2 = (int) (mRect.left + mRect.width() * 0.5);
			int lineYStopPoint2 = (int) (mRect.top + mRect.height() * 0.25);
			// Rotating this L shape, a long leg to the left and a short leg up, by -45 degrees
			// about the box centre turns it into a check mark.
			canvas.rotate(-45f, mRect.centerX(), mRect.centerY());
			canvas.drawLine(lineXStartPoint, lineYStartPoint, lineXStartPoint2, lineYStartPoint2, mPaint);
			canvas.drawLine(lineXStopPoint, lineYStopPoint, lineXStopPoint2, lineYStopPoint2, mPaint);
		}else{
			// For a 100x100 view the outer arc box becomes (25,40)-(75,90), and sweeping from -45
			// to -135 degrees draws its upper quarter.
			mRect.inset((float) (width * 0.25), (float) (width * 0.25));
			mRect.offset(0, (float) (height*0.15));
			mPaint.setColor(grayColor);
			// Each shape is drawn as a gray track first and is repainted in green only when the
			// level is high enough.
			canvas.drawArc(mRect, -45, -90, false, mPaint);
			if (mCurrentWifiNum >= WIFI_NUM_THREE) {
				mPaint.setColor(blueColor);
				canvas.drawArc(mRect, -45, -90, false, mPaint);
			}
			// Shrinking 11.5% more gives (36.5,51.5)-(63.5,78.5) for a 100x100 view. This is the
			// inner arc, and its centre (50,65) is shared with the outer arc and used for the dot.
			mRect.inset((float) (width * 0.115), (float) (height * 0.115));
			mPaint.setColor(grayColor);
			canvas.drawArc(mRect, -45, -90, false, mPaint);
			if (mCurrentWifiNum >= WIFI_NUM_TWO) {
				mPaint.setColor(blueColor);
				canvas.drawArc(mRect, -45, -90, false, mPaint);
			}
			mPaint.setColor(grayColor);
			// The dot is filled, and a stroke of width mRadius around a circle of radius mRadius
			// makes its visible radius about 1.5 times mRadius.
			mPaint.setStrokeWidth(mRadius);
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawCircle(mRect.centerX(), mRect.centerY(), mRadius, mPaint);
			if (mCurrentWifiNum >= WIFI_NUM_ONE) {
				mPaint.setColor(blueColor);
				canvas.drawCircle(mRect.centerX(), mRect.centerY(), mRadius, mPaint);
			}
		}

	}

	
	
	/**
	 * Can be called from any thread, because the value is stored and the view invalidated later on
	 * the UI thread through post.
	 */
	public void setCurrentWifiNum(final int wifiNum){
		this.post(new Runnable() {
			
			@Override
			public void run() {
				
				mCurrentWifiNum = wifiNum;
				invalidate();
			}
		});
	}
	
	/**
	 * Uses the same posting pattern as setCurrentWifiNum. True switches onDraw to the check mark,
	 * and false switches it back to the arcs.
	 */
	public void isConnect(final boolean isConnect){
		this.post(new Runnable() {
			
			@Override
			public void run() {
				
				WiFiLeftView.this.isConnect = isConnect;
				invalidate();
			}
		});
	}
}
