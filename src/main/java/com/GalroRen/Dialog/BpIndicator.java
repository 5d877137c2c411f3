/*
 * Shows one full-screen translucent dialog holding a spinner as a busy indicator, keeping it in a
 * single static field so that at most one exists at a time. SetIndicatorState posts either show or
 * Dismiss to the UI thread, where these view and dialog calls run. show does nothing while a
 * dialog is already held, and Dismiss clears the field so the next show builds a fresh dialog,
 * possibly of the other type.
 */
package com.GalroRen.Dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.BPApp.MainActivity.MainActivity;

public class BpIndicator {
    /**
     * Values for show's switch; any other value matches no case and gets the plain spinner.
     */
    public static final int e_BpActivityIndicator_Type_Default = 0;
    public static final int e_BpActivityIndicator_Type_Custom = 1;

    private static  Dialog mIndicator = null;

    private static Dialog GetDialog(){
        return mIndicator;
    }

    public static void show(final int Indicator_Type) {
        if(mIndicator == null){
            mIndicator = new Dialog(MainActivity.GetInstance(),
                    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            mIndicator.getWindow().setGravity(Gravity.CENTER);
            ProgressBar progressBar = new ProgressBar(MainActivity.GetInstance());
            // Layout sizes are in pixels, so the spinner is 100 by 100 pixels on every screen
            // density.
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            switch (Indicator_Type) {
                case e_BpActivityIndicator_Type_Default:
                    break;
                case e_BpActivityIndicator_Type_Custom:
                    progressBar.setIndeterminate(true);
                    // The custom type swaps the spinner's drawable for the "custom_progressbar"
                    // anim resource.
                    progressBar.setIndeterminateDrawable(MainActivity.GetResDrawable(
                            "custom_progressbar", "anim"));
                    break;
            }

            LinearLayout layout = new LinearLayout(MainActivity.GetInstance());
            layout.setGravity(Gravity.CENTER);
            layout.addView(progressBar);

            // A full-size layout with centre gravity keeps the spinner in the middle of the
            // screen.
            mIndicator.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            mIndicator.show();
        }
    }

    public static void Dismiss() {
        if (mIndicator != null) {
            mIndicator.dismiss();
        }
        // Cleared even when nothing was held, so Dismiss can be called any number of times.
        mIndicator = null;
    }

    public static boolean BpIndicatorIsShowing() {
        if (mIndicator != null) {
            return mIndicator.isShowing();
        }
        return false;
    }
    public static void SetIndicatorState(final boolean Dialog_On, final int Type) {
        MainActivity.GetInstance().runOnUiThread(new Runnable() {
            public void run() {
                if(Dialog_On){
                    show(Type);
                }
                else{
                    Dismiss();
                }
            }
        });
    }
}
