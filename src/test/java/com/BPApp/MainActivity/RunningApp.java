/*
 * Base for the Robolectric tests. Before each test it starts a fresh MainActivity through its full
 * lifecycle and records how many engine log lines already exist. EngineCalls returns only lines
 * written after that mark. After each test it tears down the activity, stops and joins the game
 * thread, and clears the static dialog singletons, so no state carries over to the next test.
 */
package com.BPApp.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.GalroRen.Dialog.CustomInstantDialog;
import com.GalroRen.Dialog.DialogDraw;
import com.GalroRen.NDKRender.ViewGLSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as Android does and reads what reached the engine stand-in, whose lines
 * go to the file named by ENGINE_STUB_LOG.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
	protected ActivityController<MainActivity> m_Controller;
	protected MainActivity m_Activity;
	/**
	 * An unset ENGINE_STUB_LOG makes getenv return null, and new File(null) throws
	 * NullPointerException when the test class is built.
	 */
	private final File m_EngineLog = new File(System.getenv("ENGINE_STUB_LOG"));
	private int m_EngineLogMark;

	@Before
	public void StartApp() throws Exception {
		m_Controller = Robolectric.buildActivity(MainActivity.class).setup();
		m_Activity = m_Controller.get();
		// Taken after setup, so the calls made during startup are left out.
		m_EngineLogMark = ReadEngineLog().size();
	}

	@After
	public void FinishApp() throws Exception {
		m_Controller.pause().stop().destroy();
		// isRun is cleared before the resume, so a thread waiting after pause wakes up, sees the
		// flag and ends; join then waits for it to finish.
		ViewGLSurface.isRun = false;
		ViewGLSurface.mGameThread.resumeThread();
		ViewGLSurface.mGameThread.join();
		DialogDraw.mDialog = null;
		// The field is private, so reflection is the only way to reset the singleton.
		Field instantDialog = CustomInstantDialog.class.getDeclaredField("m_CustomInstantDialog");
		instantDialog.setAccessible(true);
		instantDialog.set(null, null);
	}

	/** Waits up to five seconds for count engine calls made since the app started, and returns them. */
	protected List<String> EngineCalls(int count) throws Exception {
		List<String> calls = new ArrayList<>();
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			// Runs tasks posted to the main looper first, since engine calls may come from them.
			shadowOf(Looper.getMainLooper()).idle();
			List<String> log = ReadEngineLog();
			// If the five seconds run out, the list may hold fewer than count lines, and the
			// caller's assertion reports the shortfall.
			calls = log.subList(m_EngineLogMark, log.size());
			if (calls.size() >= count) {
				break;
			}
		}
		return calls;
	}

	private List<String> ReadEngineLog() throws Exception {
		return m_EngineLog.exists() ? Files.readAllLines(m_EngineLog.toPath()) : new ArrayList<>();
	}
}
