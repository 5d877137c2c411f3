/*
 * Owns the app's system dialogs: a "Now Loading" progress dialog, an exit confirmation, a pause
 * notice whose OK resumes the ViewRenderer, and a storage error dialog whose button ends the
 * process. The static mDialog is set by every constructor call and is created on demand by
 * GetInstance from the main activity and the shared ViewRenderer. The flags m_IsExit and m_IsPause
 * stop a second exit or pause dialog from opening while one is up, and the dialogs' buttons clear
 * them again. Every DialogExit call also reports the exit request to native code.
 */
package com.GalroRen.Dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.BPApp.MainActivity.MainActivity;
import com.GalroRen.JNI.Natives;
import com.GalroRen.NDKRender.ViewRenderer;

public class DialogDraw {
    public static final int e_SystemDialog_NotEnoughStorage			= 0;
    public static DialogDraw mDialog = null;

    //////////////////////	DialogProgress Work Area ///////////////////////////////////
    private Context		m_Context;
    private ViewRenderer	m_ViewRenderer;
    private ProgressDialog m_Dialog 		= null;

    AlertDialog.Builder		m_alt_bld;
    AlertDialog.Builder		m_alt_bld2;
    AlertDialog.Builder m_alt_bld3;
    private boolean m_IsPause;
    private boolean m_IsExit;


    public DialogDraw(Context i_Context, ViewRenderer i_ViewRenderer ) {
        m_Context = i_Context;
        m_ViewRenderer = i_ViewRenderer;

        m_alt_bld = new AlertDialog.Builder(m_Context);
        m_alt_bld2 = new AlertDialog.Builder(m_Context);
        m_alt_bld3 = new AlertDialog.Builder(m_Context);
        m_IsPause = false;
        m_IsExit = false;
        // Each constructed instance overwrites the shared one that GetInstance returns.
        mDialog = this;

    }

    public static DialogDraw GetInstance() {
        if(mDialog == null){
            mDialog = new DialogDraw(
                    MainActivity.GetInstance(), ViewRenderer.GetInstance());
        }
        return mDialog;
    }

    public void DialogProgressUpdate(int n) //0~100
    {
        // Needs Dialog_NowLoading to have run first, because m_Dialog is null until then.
        m_Dialog.setProgress(n);
    }

    public void Dialog_NowLoading()
    {
        // Each call opens a new dialog and replaces the reference, so DialogProgressDismiss closes
        // only the latest one.
        m_Dialog = ProgressDialog.show(m_Context,
                "Please Wait","Now Loading....",true);
    }

    public void DialogProgressDismiss()
    {
        if( m_Dialog != null )
        {
            m_Dialog.dismiss();
        }
    }

    public void DialogExit(){

        // Shown only when the activity enables the exit dialog and no exit dialog is already open.
        if(MainActivity.GetInstance().IsUseExitDialog()
                && m_IsExit == false){
            m_IsExit = true;
            m_alt_bld.setMessage(MainActivity.GetResString("RequestAppExit","string"))
                    .setCancelable(false)
                    .setPositiveButton(MainActivity.GetResString("YES", "string"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Ends the process at once, so nothing after this click runs.
                            System.exit(0);

                        }
                    })
                    .setNegativeButton(MainActivity.GetResString("NO","string"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Choosing No resumes the renderer and clears the flag so that a later
                            // exit request can show the dialog again.
                            m_ViewRenderer.onResume();
                            m_IsExit = false;
                        }
                    });
            AlertDialog alert = m_alt_bld.create();
            /* Title for AlertDialog */
            alert.setTitle(MainActivity.GetResString("Exit", "string"));
            alert.show();

        }
        // This is outside the if, so native code is told of every exit request, even when no
        // dialog appears, and before the user has answered.
        ExitRequest_CallBack_Call();

    }

    public void DialogPause(){
        if(m_IsPause == false){
            m_IsPause = true;
            // A fresh builder each time keeps earlier messages and buttons from carrying over.
            m_alt_bld2 = new AlertDialog.Builder(m_Context);
            m_alt_bld2.setMessage(MainActivity.GetResString("Continue","string"))
                    .setCancelable(false)
                    .setPositiveButton(MainActivity.GetResString("OK","string"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            m_ViewRenderer.onResume();
                            m_IsPause = false;
                        }
                    });
            // Kept in a field so that isDialogPause can check whether it is still showing.
            alert2 = m_alt_bld2.create();
			/* Title for AlertDialog */
            alert2.setTitle(MainActivity.GetResString("Pause", "string"));
            alert2.show();
        }

    }
   AlertDialog alert2 ;

    public boolean isDialogPause(){
        return alert2 != null && alert2.isShowing();
    }

    public void DialogExptionNotEnoughMemory(){
        // There is no guard flag here, so each call opens another storage dialog on the reused
        // builder.
        m_alt_bld3.setMessage(MainActivity.GetResString("NotEnoughStorage", "string"))
                .setCancelable(false)
                .setPositiveButton(MainActivity.GetResString("Exit","string"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        System.exit(0);
                    }
                });
        AlertDialog alert = m_alt_bld3.create();
        alert.setTitle(MainActivity.GetResString("NotEnoughStorageTitle", "string"));
        alert.show();

    }

    public void ExitRequest_CallBack_Call()
    {
        // Calls native code on the caller's thread, not through the GL event queue.
        Natives.nativeBpSystem_ExitRequestCallback();
    }

}
