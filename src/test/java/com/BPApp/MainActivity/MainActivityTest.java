package com.BPApp.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.GalroRen.NDKRender.ViewGLSurface;
import com.GalroRen.NDKRender.ViewRenderer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class MainActivityTest extends RunningApp {

	@Test
	public void StartShowsGameViewAndRendererReachesEngine() throws Exception {
		ViewGroup content = m_Activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ViewGLSurface);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().width);
		// The game thread was already started during setup.
		assertTrue(ViewGLSurface.mGameThread.isAlive());

		ViewRenderer renderer = ViewRenderer.GetInstance();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		// EngineCalls counts only calls made after setup, so these three are the whole list, in
		// order.
		assertEquals(Arrays.asList("nativeSurfaceCreated", "nativeSurfaceChanged 800 480", "nativeDrawFrame"),
				EngineCalls(3));
	}

	@Test
	public void PauseAndResumeReachGameThreadAndEngine() throws Exception {
		m_Controller.pause();
		// Pausing reaches the game thread, which shows in the static isWait flag.
		assertTrue(ViewGLSurface.isWait);
		m_Controller.resume();
		assertFalse(ViewGLSurface.isWait);
		assertEquals(Arrays.asList("nativePause", "nativeResume"), EngineCalls(2));
	}

	@Test
	public void BackAsksToExitAndNoResumes() throws Exception {
		m_Activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage().toString());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button both reports an exit request and resumes the engine, in that order,
		// then closes the dialog.
		assertEquals(Arrays.asList("nativeBpSystem_ExitRequestCallback", "nativeResume"), EngineCalls(2));
		assertFalse(dialog.isShowing());
	}
}
