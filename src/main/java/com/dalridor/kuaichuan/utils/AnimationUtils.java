/*
 * Plays a fly-to animation. A copy of the start view's image is placed in a full-window overlay at
 * the start view's position, then shrinks while sliding toward the end view and disappears.
 * createAnimLayout supplies the transparent overlay, and setAddTaskAnimation removes it when the
 * animation ends. An optional listener is told when the animation starts and ends.
 */
package com.dalridor.kuaichuan.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AnimationUtils {
	
	/**
	 * Receives the start and end of the fly animation. Passing null to setAddTaskAnimation skips
	 * both calls.
	 */
	public interface AddTaskAnimationListener{
		
		public void onAnimationStart(Animation animation);
		
		public void onAnimationEnd(Animation animation);
	}
	
	/**
	 * 为activity添加anim所运行的的ViewGroup
	 */
	public static ViewGroup createAnimLayout(Activity context){
		//获取activity的根View
		ViewGroup rootView = (ViewGroup) context.getWindow().getDecorView();
		
		// Added to the decor view so it covers the whole window. Each call adds another overlay,
		// and setAddTaskAnimation removes its own when the animation ends.
		LinearLayout animLayout = new LinearLayout(context);
		animLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	
	
	public static void setAddTaskAnimation(Activity context, View startView, View endView, final AddTaskAnimationListener listener) {
		
		final ViewGroup animLayout = createAnimLayout(context);
		final ImageView imageView = new ImageView(context);
		animLayout.addView(imageView);
		
		int[] startLocation = new int[2];//一个整型数组，用来存储按钮在窗口中的X、Y坐标 
		int[] endLocation = new int[2];//一个整型数组，用来存储按钮在窗口中的X、Y坐标
		//获取开始按钮、结束按钮的坐标
		startView.getLocationInWindow(startLocation);
		endView.getLocationInWindow(endLocation);
		
		//设置插入View的宽高
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(startView.getWidth(), startView.getHeight());
		//将开始按钮所在窗口的X、Y坐标，设置成anim动画的开始点
		layoutParams.leftMargin = startLocation[0];
		// Window coordinates can be used as margins because the overlay sits on the decor view at
		// the window's origin.
		layoutParams.topMargin = startLocation[1];
		imageView.setLayoutParams(layoutParams);
		// Only an ImageView start view has its drawable copied. For any other view the copy stays
		// empty and only its size matches.
		if(startView != null && startView instanceof ImageView){
			ImageView startImageView = (ImageView) startView;
			imageView.setImageDrawable(startImageView.getDrawable());
		}
		
		// Distance from the start view's top-left corner to the end view's centre. For example, a
		// start at (100,500) and an end at (300,100) of size 60x40 give deltaX 230 and deltaY
		// -380.
		int deltaX = endLocation[0] - startLocation[0] +endView.getWidth() / 2;
		int deltaY = endLocation[1] - startLocation[1] + endView.getHeight() / 2;
		
		TranslateAnimation translateAnimationX = new TranslateAnimation(
				0, deltaX, 
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);//动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		
		TranslateAnimation translateAnimationY = new TranslateAnimation(
				0, 0, 
				0, deltaY);
		translateAnimationY.setInterpolator(new LinearInterpolator());
		translateAnimationY.setRepeatCount(0);//动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		
		// No pivot is given, so the image shrinks to 20% toward its top-left corner.
		ScaleAnimation scaleAnimationX = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f);
		scaleAnimationX.setInterpolator(new LinearInterpolator());
		scaleAnimationX.setFillAfter(true);
		
		// Passing false lets each child keep its own LinearInterpolator instead of sharing the
		// set's interpolator.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(scaleAnimationX);
		animationSet.addAnimation(translateAnimationY);
		animationSet.addAnimation(translateAnimationX);
		
		// The duration set on the set is applied to every child, so all three animations run
		// together over 800 ms.
		animationSet.setDuration(800);
		
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
				if(listener != null){
					
					listener.onAnimationStart(animation);
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				//隐藏图片
				imageView.setVisibility(View.GONE);
				// The removal is posted rather than done here, so the view tree is not changed
				// while the animation callback is still being dispatched. It detaches the overlay
				// created by this call.
				animLayout.post(() -> ((ViewGroup) animLayout.getParent()).removeView(animLayout));
				if(listener != null){
					
					listener.onAnimationEnd(animation);
				}
			}
		});
		
		// The animation starts when the new overlay is next drawn.
		imageView.startAnimation(animationSet);
	}
}
