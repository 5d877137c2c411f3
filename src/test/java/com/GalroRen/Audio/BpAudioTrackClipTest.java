/*
 * Tests BpAudioTrackClip on Robolectric's shadow MediaPlayer. It covers loading from the external
 * files dir or from an APK asset, play, pause, seek, volume and loop state, a play requested
 * before loading ends, and background suspend. Preparing and seeking complete through the main
 * looper, so tests idle it before checking results.
 */
package com.GalroRen.Audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.BPApp.MainActivity.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

public class BpAudioTrackClipTest extends RunningApp {

	@Before
	public void KnowMedia() {
		// What the device's decoder would tell of any clip: five seconds long, ready at once.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/**
	 * LoadSound returns before preparing ends; idling the looper lets the prepare finish.
	 */
	private static BpAudioTrackClip Loaded(BpAudioTrackClip clip, String path) {
		assertTrue(clip.LoadSound(path));
		shadowOf(Looper.getMainLooper()).idle();
		return clip;
	}

	/**
	 * Reads the private m_MediaPlayer so tests can inspect the real player state.
	 */
	private static MediaPlayer Player(BpAudioTrackClip clip) throws Exception {
		Field player = BpAudioTrackClip.class.getDeclaredField("m_MediaPlayer");
		player.setAccessible(true);
		return (MediaPlayer) player.get(clip);
	}

	@Test
	public void ClipFromExternalFilesPlaysPausesSeeksAndUnloads() throws Exception {
		// The bytes never matter, because the media info provider decides the clip's length.
		Files.write(new File(m_Activity.getExternalFilePath(), "bgm.ogg").toPath(), new byte[] {1, 2, 3});
		BpAudioTrackClip clip = Loaded(new BpAudioTrackClip("bgm.ogg"), "bgm.ogg");
		// As on a device, a call in a wrong state puts the player in its error state.
		shadowOf(Player(clip)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		assertEquals("bgm.ogg", clip.SoundName_Get());
		// The 5000 ms duration comes from KnowMedia.
		assertEquals(5000, clip.PlayTime_Get());

		clip.Play();
		assertTrue(clip.IsPlaying());
		clip.Pause();
		assertTrue(clip.IsPaused());
		clip.Resume();
		assertTrue(clip.IsPlaying());
		clip.PlayOffset_Set(1.5);
		shadowOf(Looper.getMainLooper()).idle();
		clip.PlayOffset_Move(2.0);
		shadowOf(Looper.getMainLooper()).idle();
		// Setting 1.5 s and then moving by 2.0 s gives 1500 + 2000 = 3500 ms.
		assertEquals(3500, Player(clip).getCurrentPosition());
		clip.Volume_Set(0.5);
		// The volume lands on the player as a float.
		assertEquals(0.5f, shadowOf(Player(clip)).getLeftVolume(), 0f);
		clip.Stop();
		assertFalse(clip.IsPlaying());
		clip.Play();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(clip.IsPlaying());
		// After Stop, Play starts again from position 0.
		assertEquals(0, Player(clip).getCurrentPosition());
		clip.UnloadSound();
		assertFalse(clip.IsPlaying());
	}

	@Test
	public void PlayAskedWhileLoadingStartsWithStoredLoopAndClampedVolume() throws Exception {
		// The second argument is a prefix, which makes the asset path sound/clip.ogg.
		BpAudioTrackClip clip = new BpAudioTrackClip("clip.ogg", "sound/");
		clip.Play();
		clip.LoopSet(true);
		// Out of range, so it is clamped to 0, as checked at the end.
		clip.Volume_Set(-1);
		// No such file in the external files dir, so the APK's asset sound/clip.ogg is loaded.
		assertTrue(clip.LoadSound("sound/clip.ogg"));
		// Play, loop and volume were stored before loading; they take effect only once preparing
		// completes on the looper.
		assertFalse(clip.IsPlaying());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(clip.IsPlaying());
		assertTrue(Player(clip).isLooping());
		assertEquals(0f, shadowOf(Player(clip)).getLeftVolume(), 0f);
	}

	@Test
	public void LoadFailsWithoutFileOrAsset() {
		assertFalse(new BpAudioTrackClip("none.ogg").LoadSound("none.ogg"));
	}

	@Test
	public void BackgroundResumesOnlyWhatWasPlaying() throws Exception {
		Files.write(new File(m_Activity.getExternalFilePath(), "a.ogg").toPath(), new byte[] {1});
		BpAudioTrackClip playing = Loaded(new BpAudioTrackClip("a.ogg"), "a.ogg");
		BpAudioTrackClip paused = Loaded(new BpAudioTrackClip("a.ogg"), "a.ogg");
		playing.Play();
		paused.Play();
		paused.Pause();

		// Suspending stops both clips, but only the one that was playing remembers to start again.
		playing.SuspendToBackground();
		paused.SuspendToBackground();
		assertFalse(playing.IsPlaying());
		playing.ResumeFromBackground();
		paused.ResumeFromBackground();
		assertTrue(playing.IsPlaying());
		// A clip paused before going to the background stays paused after it returns.
		assertFalse(paused.IsPlaying());
	}
}
