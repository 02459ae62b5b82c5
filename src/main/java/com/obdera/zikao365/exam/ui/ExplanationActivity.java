/*
 * Shows a four-page intro in a ViewFlipper. onTouchEvent records where a finger goes down and
 * treats a lift at exactly that point as a tap. It then passes every event to a GestureDetector,
 * whose onFling turns horizontal swipes into page changes. currentPage tracks the page from 1 to
 * pageCount. A tap on the last page, or a press of Back, opens MainActivity.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.obdera.zikao365.exam.R;

public class ExplanationActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	private ViewFlipper flipper;
	private ImageView imageView;
	/**
	 * One-based, and kept within 1..pageCount because every step forward or back is guarded.
	 */
	int currentPage = 1; // 当前页
	int pageCount = 4;
	float downX;
	float downY;

	/**
	 * Starts MainActivity first, then lets the default handling finish this screen.
	 */
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explanation_activity);
		imageView = (ImageView) this.findViewById(R.id.start_main);
		flipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);
		gestureDetector = new GestureDetector(this);
		imageView.setOnClickListener(new ExplanationStartMainClickListener(this));
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	@SuppressWarnings("static-access")
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe counts once the start and end X differ by more than 5 pixels. From x=300 to
		// x=100 the difference is 200, so the intro moves forward.
		if (e1.getX() - e2.getX() > 5) {// 向左边滑动，动画从右边进入，从左边退出
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			// 设置完动画，在执行动画
			if (currentPage < pageCount) {
				flipper.showNext(); // 显示下个视图
				currentPage++;
			}

		} else if (e1.getX() - e2.getX() < -5) {// 向右滑动，动画从左边进入，右面退出
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			// On page 1 the animations are set but no page changes.
			if (currentPage > 1) {
				flipper.showPrevious();
				currentPage--;
			}

		}
		// Reports the fling as consumed every time, even when it was too short to change the page.
		return true;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only an exact match of position counts as a tap; any movement between down and up
			// leaves the page alone here.
			if (event.getX() == downX && event.getY() == downY) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_out));
				if (currentPage < pageCount) {
					flipper.showNext(); // 显示下个视图
					currentPage++;
				} else {
					// On the last page a tap leaves the intro: MainActivity opens with a fade and
					// this activity finishes.
					startActivity(new Intent(this, MainActivity.class));
					overridePendingTransition(R.anim.fade, R.anim.hold);
					this.finish();
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		// Every event, including the taps handled above, also goes to the gesture detector, and
		// the detector's answer is returned.
		return this.gestureDetector.onTouchEvent(event);
	}
}
