/*
 * Drives the floating ball after login: taps that open and close the user centre, raw touch
 * sequences that tell a tap from a short drag, and drags whose release snaps the ball's window to
 * the nearer screen edge. Each test checks the top activity, the ball's visibility, and the
 * window's layout params and alpha.
 */
package com.flygame.rising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.example.xykjsdk.ui.ball.ScreenParam;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;

import org.junit.Test;

import java.time.Duration;

public class BallTest extends DeviceTest {

	/**
	 * Builds one MotionEvent with equal down and event times and no meta state, and dispatches it
	 * straight to the view, so a test can script exact down, move and up sequences.
	 */
	private void touch(View ball, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		ball.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void ballOpensTheUserCentreAndComesBackWhenItCloses() throws Exception {
		logIn("player1", "pass123");
		View ball = d.view("alert_window_imagebtn");
		assertTrue(ball.isShown());
		d.tap("alert_window_imagebtn");
		assertEquals("XinyouBaseFragment", d.top().getClass().getSimpleName());
		assertFalse(ball.isShown());
		d.tap("sdk_web_btnexit");
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		assertTrue(ball.isShown());
		d.tap("alert_window_imagebtn");
		d.back();
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		assertTrue(ball.isShown());
		// restarted after its process dies, the ball gets its last intent again, never none
		assertEquals(Service.START_REDELIVER_INTENT, d.service(XinyouBallsActivity.class).onStartCommand(new Intent().putExtra("ontype", "1"), 0, 9));
	}

	@Test
	public void aShortDragOnTheBallOpensNothingAndATouchTapOpensTheCentre() throws Exception {
		logIn("player1", "pass123");
		View ball = d.view("alert_window_imagebtn");
		// A 3-pixel drift each way between down and up, which the test expects not to count as a
		// tap.
		touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
		touch(ball, MotionEvent.ACTION_MOVE, 8, 8);
		touch(ball, MotionEvent.ACTION_UP, 8, 8);
		d.settle();
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		touch(ball, MotionEvent.ACTION_DOWN, 8, 8);
		touch(ball, MotionEvent.ACTION_UP, 8, 8);
		d.settle();
		assertEquals("XinyouBaseFragment", d.top().getClass().getSimpleName());
	}

	@Test
	public void draggedBallSnapsToTheNearerEdgeAndFades() throws Exception {
		logIn("player1", "pass123");
		View ball = d.view("alert_window_imagebtn");
		View window = ball.getRootView();
		int width = ScreenParam.getInstance().width, half = ball.getMeasuredWidth() / 2;
		d.pass(Duration.ofSeconds(3));
		// After three idle seconds the window is expected at 0.4 alpha, and a touch down brings it
		// back to full.
		assertEquals(0.4f, window.getAlpha(), 0.001);
		touch(ball, MotionEvent.ACTION_DOWN, 10, 100);
		assertEquals(1f, window.getAlpha(), 0.001);
		touch(ball, MotionEvent.ACTION_MOVE, width - 20, 140);
		// The window's y follows the finger: the 40-pixel drag from 100 to 140 added to 50 gives
		// 90.
		assertEquals(140 - 100 + 50, ((WindowManager.LayoutParams) window.getLayoutParams()).y);
		touch(ball, MotionEvent.ACTION_UP, width - 20, 140);
		// Released near the right edge, x becomes width minus half the ball, so half of it hangs
		// past the edge. Released near the left edge, x is minus half.
		assertEquals(width - half, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
		touch(ball, MotionEvent.ACTION_DOWN, width - 20, 140);
		touch(ball, MotionEvent.ACTION_MOVE, 30, 140);
		touch(ball, MotionEvent.ACTION_UP, 30, 140);
		assertEquals(-half, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
	}
}
