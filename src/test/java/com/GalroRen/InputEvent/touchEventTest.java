/*
 * Sends made-up single- and two-finger touches both through the activity and straight to
 * touchEvent.touchUpdate. It checks that the engine receives begin, move, end and cancel once per
 * affected pointer, with the expected coordinates.
 */
package com.GalroRen.InputEvent;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.BPApp.MainActivity.RunningApp;

import org.junit.Test;

import java.util.Arrays;

public class touchEventTest extends RunningApp {

	/** An event with pointers 0 and 1 (of count) at (x, y) and (x + 200, y + 200). */
	private static MotionEvent Touch(int action, int count, float x, float y) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x + 200 * i;
			coords[i].y = y + 200 * i;
		}
		// The x and y precision are both 1 and every other field is 0, so the coordinates pass
		// through as given.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void TouchesOnGameViewReachEngineOnNextTick() throws Exception {
		// Puts pointer index 1 into the action's index bits: 1 << 8 = 0x100.
		int secondPointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		m_Activity.dispatchTouchEvent(Touch(MotionEvent.ACTION_DOWN, 1, 10, 20));
		m_Activity.dispatchTouchEvent(Touch(MotionEvent.ACTION_POINTER_DOWN | secondPointer, 2, 10, 20));
		m_Activity.dispatchTouchEvent(Touch(MotionEvent.ACTION_MOVE, 2, 15, 25));
		m_Activity.dispatchTouchEvent(Touch(MotionEvent.ACTION_POINTER_UP | secondPointer, 2, 15, 25));
		m_Activity.dispatchTouchEvent(Touch(MotionEvent.ACTION_UP, 1, 15, 25));
		// Coordinates arrive unchanged, so the game view's window offset is 0 here. POINTER_DOWN
		// and POINTER_UP report only pointer 1, while MOVE reports every pointer.
		assertEquals(Arrays.asList(
				"nativeTouchesBegin 0 10.0 20.0", "nativeTouchesBegin 1 210.0 220.0",
				"nativeTouchesMove 0 15.0 25.0", "nativeTouchesMove 1 215.0 225.0",
				"nativeTouchesEnd 1 215.0 225.0", "nativeTouchesEnd 0 15.0 25.0"), EngineCalls(6));
	}

	@Test
	public void CancelReachesEngineAsCancelShiftedByOffsets() throws Exception {
		// The offsets are subtracted: pointer 0 goes from (110, 70) to (10, 20), and pointer 1
		// from (310, 270) to (210, 220).
		touchEvent.touchUpdate(Touch(MotionEvent.ACTION_CANCEL, 2, 110, 70), 100, 50);
		assertEquals(Arrays.asList("nativeTouchesCancel 0 10.0 20.0", "nativeTouchesCancel 1 210.0 220.0"),
				EngineCalls(2));
	}
}
