/*
 * Builds a lazily created singleton AlertDialog from a title, a body and up to ten button labels,
 * and reports back to native code which button was pressed. Callers set the title, body and
 * labels, then call CustomInstantDialog_Active to show the dialog; CustomInstantDialog_Reset
 * starts fresh builders and zeroes the label count between uses. Each button closes the dialog and
 * queues nativeCustomInstantDialog_SystemCallback_Touched on the GL surface's event queue, passing
 * 0 for the first label and 1 for the others. The integer constants number these operations, but
 * nothing here reads them.
 */
package com.GalroRen.Dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.BPApp.MainActivity.MainActivity;
import com.GalroRen.JNI.Natives;
import com.GalroRen.NDKRender.ViewGLSurface;

public class CustomInstantDialog {
    ////////////////////////////////Define/////////////////////////////////
    public static final int e_CustomInstantDialog_Active          			= 0;
    public static final int e_CustomInstantDialog_Disable         			= 1;
    public static final int e_CustomInstantDialog_Reset        			= 2;
    public static final int e_CustomInstantDialog_TitleSet      			= 3;
    public static final int e_CustomInstantDialog_TitleGet     			= 4;
    public static final int e_CustomInstantDialog_BodyMessage_Set          			= 5;
    public static final int e_CustomInstantDialog_BodyMessage_Get					= 6;
    public static final int e_CustomInstatnDialog_ExtraButtomMessage_ADD        = 7;
    public static final int e_CustomInstantDialog_ExtraButtonMessage_Get        = 8;
    public static final int e_CustomInstantDialog_ExtraButtonMessage_GetCount = 9;

    /**
     * Created on first CustomInstantDialog_Get and shared by every later caller.
     */
    private static CustomInstantDialog m_CustomInstantDialog = null;

    private MainActivity m_SuperStarK = null;
    AlertDialog.Builder m_alt_bld = null;
    AlertDialog.Builder m_DialogBuilder = null;
    AlertDialog m_AlertDialog = null;
    private String m_TitleMessage = null;
    private String m_BodyMessage = null;
    private int m_NowButtonNum = 0;
    /**
     * Capacity of m_ButtonMessage; there is no bounds check against it when adding.
     */
    private final int m_MaxButtonNum = 10;
    private String[] m_ButtonMessage = null;

    public static CustomInstantDialog CustomInstantDialog_Get()
    {
        if( m_CustomInstantDialog == null )
        {
            m_CustomInstantDialog = new CustomInstantDialog();
        }

        return m_CustomInstantDialog;
    }

    CustomInstantDialog(){

        if(m_SuperStarK == null)
        {
            CustomInstantDialog_MainContext_Set();
        }

        // The builders need the activity as their context, so MainActivity must exist before the
        // first CustomInstantDialog_Get.
        m_alt_bld = new AlertDialog.Builder(m_SuperStarK);
        m_DialogBuilder = new AlertDialog.Builder(m_SuperStarK);

        m_ButtonMessage = new String[m_MaxButtonNum];

        m_NowButtonNum = 0;

    }

    void CustomInstantDialog_MainContext_Set()
    {
        m_SuperStarK = MainActivity.GetInstance();
    }

    public void CustomInstantDialog_Reset()
    {
        m_alt_bld = new AlertDialog.Builder(m_SuperStarK);
        m_DialogBuilder = new AlertDialog.Builder(m_SuperStarK);

        // The stored title and body strings are kept, so the getters still return the old values
        // while the new builder has neither until they are set again.
        m_NowButtonNum = 0;
    }

    public void CustomInstantDialog_TitleSet( String title )
    {
        // The builder holds what the dialog will show, and the field is what
        // CustomInstantDialog_TitleGet returns.
        m_DialogBuilder.setTitle( title );

        m_TitleMessage = title;
    }

    public String CustomInstantDialog_TitleGet()
    {
        return m_TitleMessage;
    }

    public void CustomInstantDialog_BodyMessage_Set( String message )
    {
        m_DialogBuilder.setMessage( message );

        m_BodyMessage = message;
    }
    public String CustomInstantDialog_BodyMessage_Get()
    {
        return m_BodyMessage;
    }

    public void
    CustomInstatnDialog_ExtraButtomMessage_ADD(String message )
    {
        MainActivity.JAVALOG( "message : " + message );

        // Slot index is the current count, so an eleventh add without a Reset throws
        // ArrayIndexOutOfBoundsException.
        m_ButtonMessage[m_NowButtonNum] = message;

        m_NowButtonNum++;
    }

    public String
    CustomInstantDialog_ExtraButtonMessage_Get( int buttonID )
    {
        // No check against the count: slots past it hold null or labels left over from before a
        // Reset.
        return m_ButtonMessage[buttonID];
    }

    public int
    CustomInstantDialog_ExtraButtonMessage_GetCount(){ return m_NowButtonNum; }

    public void CustomInstantDialog_Active()
    {
        m_DialogBuilder.setCancelable(false);

        // An AlertDialog.Builder holds one positive and one negative button, and each later
        // setNegativeButton replaces the previous one. With labels A, B and C the dialog shows A
        // (reported as 0) and C (reported as 1), and B never appears.
        for( int buttonIndex = 0; buttonIndex < m_NowButtonNum; ++buttonIndex )
        {
            MainActivity.JAVALOG( "buttonIndex : " + buttonIndex );

            if( buttonIndex == 0 )
            {
                m_DialogBuilder.setPositiveButton(m_ButtonMessage[buttonIndex],
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // cancel closes the dialog passed to the listener; Disable also
                                // dismisses the stored m_AlertDialog.
                                dialog.cancel();

                                CustomInstantDialog_Disable();

                                // The native callback runs on the GL thread through queueEvent,
                                // not on the UI thread that delivered the click.
                                ViewGLSurface.GetInstance().queueEvent(new Runnable() {
                                    public void run() {
                                        Natives.nativeCustomInstantDialog_SystemCallback_Touched(0);
                                    }
                                });
                            }
                        });
            }
            else
            {
                if( buttonIndex +1 == m_NowButtonNum )
                {
                    m_DialogBuilder.setNegativeButton(m_ButtonMessage[buttonIndex],
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    CustomInstantDialog_Disable();

                                    ViewGLSurface.GetInstance().queueEvent(new Runnable() {
                                        public void run() {
                                            Natives.nativeCustomInstantDialog_SystemCallback_Touched(1);
                                        }
                                    });
                                }
                            });
                }
                else
                {
                    m_DialogBuilder.setNegativeButton(m_ButtonMessage[buttonIndex],
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    CustomInstantDialog_Disable();

                                    ViewGLSurface.GetInstance().queueEvent(new Runnable() {
                                        public void run() {
                                            Natives.nativeCustomInstantDialog_SystemCallback_Touched(1);
                                        }
                                    });
                                }
                            });
                }
            }
        }

        // Because the dialog is not cancelable, only one of its buttons can close it.
        m_AlertDialog = m_DialogBuilder.create();
        m_AlertDialog.show();
    }

    public void CustomInstantDialog_Disable()
    {
        MainActivity.JAVALOG( "start" );

        // Null until Active has run once, so Disable does nothing before then.
        if( m_AlertDialog != null )
        {
            m_AlertDialog.dismiss();
        }

        MainActivity.JAVALOG( "end" );
    }
}
