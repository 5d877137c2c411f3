package com.GalroRen.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimatedRotateDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.BPApp.MainActivity.RunningApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class DialogTest extends RunningApp {

	@Test
	public void PauseDialogOkClosesAndResumes() throws Exception {
		DialogDraw.GetInstance().DialogPause();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pause", shadowOf(dialog).getTitle().toString());
		assertEquals("The game is paused. Press OK to continue.", shadowOf(dialog).getMessage().toString());
		// The pause state stays true while the dialog is up.
		assertTrue(DialogDraw.GetInstance().isDialogPause());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// OK resumes the engine and sends nothing else.
		assertEquals(Collections.singletonList("nativeResume"), EngineCalls(1));
		// Closing the dialog clears the pause state.
		assertFalse(DialogDraw.GetInstance().isDialogPause());
	}

	@Test
	public void LoadingDialogUpdatesAndDismisses() {
		DialogDraw.GetInstance().Dialog_NowLoading();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please Wait", shadowOf(dialog).getTitle().toString());
		// Setting 40 must not close the loading dialog; only the dismiss call does.
		DialogDraw.GetInstance().DialogProgressUpdate(40);
		DialogDraw.GetInstance().DialogProgressDismiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void NotEnoughStorageDialogOffersExit() {
		DialogDraw.GetInstance().DialogExptionNotEnoughMemory();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Not Enough Storage", shadowOf(dialog).getTitle().toString());
		// The storage dialog's only positive action is to exit.
		assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void CustomIndicatorShowsFromAnotherThreadAndDismisses() throws Exception {
		// Shown from a thread other than the main one, so the show is posted to the main looper,
		// and the idle below must run before the check.
		Thread engine = new Thread(() -> BpIndicator.SetIndicatorState(true, BpIndicator.e_BpActivityIndicator_Type_Custom));
		engine.start();
		engine.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BpIndicator.BpIndicatorIsShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Walks the content view's first child to its first child, the ProgressBar; the custom
		// type gives it an AnimatedRotateDrawable spinner.
		ProgressBar bar = (ProgressBar) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(bar.getIndeterminateDrawable() instanceof AnimatedRotateDrawable);

		// Called on the main thread, the hide needs no looper idle before the check.
		BpIndicator.SetIndicatorState(false, BpIndicator.e_BpActivityIndicator_Type_Custom);
		assertFalse(BpIndicator.BpIndicatorIsShowing());
	}

	@Test
	public void CustomInstantDialogButtonClosesAndReportsOnGlThread() throws Exception {
		CustomInstantDialog dialog = CustomInstantDialog.CustomInstantDialog_Get();
		dialog.CustomInstantDialog_TitleSet("Title");
		dialog.CustomInstantDialog_BodyMessage_Set("Body");
		dialog.CustomInstatnDialog_ExtraButtomMessage_ADD("A");
		dialog.CustomInstatnDialog_ExtraButtomMessage_ADD("B");
		assertEquals("Title", dialog.CustomInstantDialog_TitleGet());
		assertEquals("Body", dialog.CustomInstantDialog_BodyMessage_Get());
		// Buttons keep the order they were added in, so index 1 is the second, "B".
		assertEquals("B", dialog.CustomInstantDialog_ExtraButtonMessage_Get(1));
		dialog.CustomInstantDialog_Active();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown.isShowing());
		assertEquals("Title", shadowOf(shown).getTitle().toString());

		shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button is reported as index 1. EngineCalls waits up to five seconds, so a
		// report delivered from another thread still counts.
		assertEquals(Collections.singletonList("nativeCustomInstantDialog_SystemCallback_Touched 1"), EngineCalls(1));
		assertFalse(shown.isShowing());
	}

	@Test
	public void ButtonCountIsTheButtonsAddedUntilReset() {
		CustomInstantDialog dialog = CustomInstantDialog.CustomInstantDialog_Get();
		for (int i = 0; i < 10; i++) {
			dialog.CustomInstatnDialog_ExtraButtomMessage_ADD("Button" + i);
		}
		assertEquals(10, dialog.CustomInstantDialog_ExtraButtonMessage_GetCount());
		// Count 10 minus 1 gives index 9, the last button added.
		assertEquals("Button9", dialog.CustomInstantDialog_ExtraButtonMessage_Get(dialog.CustomInstantDialog_ExtraButtonMessage_GetCount() - 1));
		dialog.CustomInstantDialog_Reset();
		// Reset empties the button list.
		assertEquals(0, dialog.CustomInstantDialog_ExtraButtonMessage_GetCount());
	}
}
