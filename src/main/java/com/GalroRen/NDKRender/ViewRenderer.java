/*
 * Passes each GLSurfaceView callback straight to the matching native call, so the engine does all
 * the drawing. The constructor stores the newest instance in a static field that GetInstance
 * returns. onPause and onResume are plain methods that callers must invoke; they are not Renderer
 * callbacks.
 */
package com.GalroRen.NDKRender;

import android.opengl.GLSurfaceView;

import com.GalroRen.JNI.Natives;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the GL surface's events to the engine, which draws each frame.
 */
public class ViewRenderer implements GLSurfaceView.Renderer {

	/**
	 * Package-private and overwritten by every construction; it stays null until the first
	 * ViewRenderer is built.
	 */
	static ViewRenderer m_ViewRenderer = null;

	public static ViewRenderer GetInstance() {
		return m_ViewRenderer;
	}

	public ViewRenderer() {
		m_ViewRenderer = this;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Natives.nativeSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Natives.nativeSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		Natives.nativeDrawFrame();
	}

	public void onPause() {
		Natives.nativePause();
	}

	public void onResume() {
		Natives.nativeResume();
	}
}
