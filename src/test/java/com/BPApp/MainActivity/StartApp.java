/*
 * Runs the app once from end to end. It hands over surface events and one frame, taps the centre
 * (640, 360) of a 1280x720 surface, gives the game thread a second to work, then pauses and
 * resumes.
 */
package com.BPApp.MainActivity;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.GalroRen.NDKRender.ViewRenderer;

import org.junit.Test;

/**
 * Not a test: the start command (mvn test -Dtest=StartApp) runs the app under Robolectric.
 */
public class StartApp extends RunningApp {

	@Test
	public void Run() throws Exception {
		// Robolectric has no GL surface, so the host's surface events are handed to the renderer here.
		ViewRenderer.GetInstance().onSurfaceCreated(null, null);
		ViewRenderer.GetInstance().onSurfaceChanged(null, 1280, 720);
		ViewRenderer.GetInstance().onDrawFrame(null);
		long now = SystemClock.uptimeMillis();
		m_Activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 640, 360, 0));
		m_Activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 640, 360, 0));
		// Gives the game thread time to consume the tap before the pause stops it.
		Thread.sleep(1000);
		m_Controller.pause();
		m_Controller.resume();
	}
}
