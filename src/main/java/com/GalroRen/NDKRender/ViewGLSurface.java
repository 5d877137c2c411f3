/*
 * An OpenGL ES 2.0 surface view that draws only on request and drives its own game thread. Roughly
 * every 16 ms, the thread drains queued touches and asks for a frame. The constructor stores
 * itself in a static slot, used by GetInstance and by the thread, and then starts the thread. The
 * thread loops while the static isRun is true and blocks while isWait is set until it is notified.
 */
package com.GalroRen.NDKRender;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.GalroRen.InputEvent.touchEvent;

public class ViewGLSurface extends GLSurfaceView {
	
	public static boolean isRun;
	public static boolean isWait = false;
	public static GameThread mGameThread =null;
	static ViewGLSurface m_ViewGLSurface = null;
	private ViewRenderer m_GLSurfaceRenderer;
	public static ViewGLSurface GetInstance()  {
		return m_ViewGLSurface;
	}
	
	public ViewGLSurface(Context i_Context) {
		super(i_Context);	
		
		setEGLContextClientVersion(2);
		m_GLSurfaceRenderer = new ViewRenderer();
		// Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer. The holder format is set to match.
		setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        getHolder().setFormat(PixelFormat.RGBA_8888);
		this.setRenderer(m_GLSurfaceRenderer);		
		// A frame is drawn only when requestRender is called, which the game thread does each
		// loop.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);		
		
        // Must be set before the thread starts, because run dereferences it.
        m_ViewGLSurface = this;
        mGameThread = new GameThread(i_Context);
        mGameThread.start();
        
        setFocusable(true);
    	setFocusableInTouchMode(true);
        
	}

	// Forward the view's lifecycle events to the renderer
	@Override
	public void onResume() {
		super.onResume();
		m_GLSurfaceRenderer.onResume();		
	}
	@Override
	public void onPause() {
		super.onPause();
		m_GLSurfaceRenderer.onPause();		
	}
	
	public class GameThread extends Thread {

		public GameThread(Context context) {
			isRun = true;
			isWait = false;
		}

		@Override
		public void run() {
			while (isRun) {
				try {
					long startTime = System.currentTimeMillis();
					touchEvent.processTouches(); 
					m_ViewGLSurface.requestRender();
					// This keeps a 16 ms frame budget. If the work took 5 ms, it sleeps 11; if it
					// took 20 ms, the result is -4 and it doesn't sleep.
					long sleepTime = 16 - (System.currentTimeMillis() - startTime);
					if (sleepTime > 0) {
						sleep(sleepTime);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Waits on the thread object's monitor, the same one pauseThread and resumeThread
				// notify. A pause takes effect only after the current frame finishes.
				synchronized (this) {
					if (isWait) {
						try {
							wait();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		public void pauseThread() {
			isWait = true;
			synchronized (this) {
				this.notify();
			}
		}

		/**
		 * Clearing the flag before notify means the woken thread does not wait again.
		 */
		public void resumeThread() {
			isWait = false;
			synchronized (this) {
				this.notify();
			}
		}

	}

}
