/*
 * Loads the native engine library first, keeps a static reference to itself so static helpers and
 * other classes can reach an Android context, and makes a ViewGLSurface the whole content view.
 * Pause and resume go first to the static game thread on ViewGLSurface and then to the surface.
 * Touches go to touchEvent, shifted by the view's position in the window. The Back key is taken
 * over to open the exit dialog. Every static method here needs onCreate to have run first.
 */
package com.BPApp.MainActivity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.GalroRen.Dialog.DialogDraw;
import com.GalroRen.InputEvent.touchEvent;
import com.GalroRen.NDKRender.ViewGLSurface;

/**
 * The start: loads the engine library and shows the full-screen game view.
 */
public class MainActivity extends Activity {

	/**
	 * Set in onCreate and never cleared; every static helper below dereferences it, so calling
	 * them before onCreate throws NullPointerException.
	 */
	private static MainActivity m_MainActivity = null;
	private ViewGLSurface m_ViewGLSurface = null;

	public static MainActivity GetInstance() {
		return m_MainActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before the view is built, so the native methods the view side calls are already
		// bound when it starts.
		System.loadLibrary("BPApp");
		m_MainActivity = this;
		m_ViewGLSurface = new ViewGLSurface(this);
		setContentView(m_ViewGLSurface);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mGameThread is static, so this pauses the one game thread shared by every surface.
		ViewGLSurface.mGameThread.pauseThread();
		m_ViewGLSurface.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewGLSurface.mGameThread.resumeThread();
		m_ViewGLSurface.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches arrive in window coordinates; the offsets make them relative to the game view.
		int[] location = new int[2];
		m_ViewGLSurface.getLocationInWindow(location);
		touchEvent.touchUpdate(event, location[0], location[1]);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the activity never finishes on its own; leaving is up
		// to the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogDraw.GetInstance().DialogExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean IsUseExitDialog() {
		return true;
	}

	public String getExternalFilePath() {
		return getExternalFilesDir(null).getAbsolutePath();
	}

	public static String GetResString(String name, String type) {
		return m_MainActivity.getString(GetResId(name, type));
	}

	public static Drawable GetResDrawable(String name, String type) {
		return m_MainActivity.getDrawable(GetResId(name, type));
	}

	/**
	 * getIdentifier returns 0 for an unknown name, so GetResString and GetResDrawable then throw
	 * Resources.NotFoundException.
	 */
	private static int GetResId(String name, String type) {
		return m_MainActivity.getResources().getIdentifier(name, type, m_MainActivity.getPackageName());
	}

	public static void JAVALOG(String log) {
		Log.i("BPApp", log);
	}
}
