/*
 * Queues Android touch events, with coordinates shifted by a caller-given offset, and later hands
 * them one at a time to native handlers. touchUpdate appends events to whichever of two lists is
 * active. processTouches swaps the active list under the same class lock, then drains the other
 * list and clears it. New touches therefore keep arriving while a batch is delivered, and each
 * event is delivered once, in the order it was queued.
 */
package com.GalroRen.InputEvent;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class touchEvent {

	private static int nTouchCount = 0;
    /**
     * The two buffers take turns: one receives new events while the other is drained.
     */
    private static List<touchEventItem> mvec_Touches1 = new ArrayList<touchEventItem>();
    private static List<touchEventItem> mvec_Touches2 = new ArrayList<touchEventItem>();
    
    /**
     * The list that touchUpdate currently appends to. It is reassigned only inside processTouches'
     * synchronized block.
     */
    private static List<touchEventItem> mvec_Touches  = mvec_Touches1;
	
	/**
	 * Static synchronized, so it locks touchEvent.class, the same lock processTouches takes for
	 * its swap. Each pointer's position has rePosX/rePosY subtracted: a pointer at (300,500) with
	 * offset (100,50) is queued at (200,450).
	 */
	public static synchronized void touchUpdate(MotionEvent pMotionEvent, int rePosX,int rePosY) {
        int pointerNumber = pMotionEvent.getPointerCount();
        int[] ids = new int[pointerNumber];
        float[] xs = new float[pointerNumber];
        float[] ys = new float[pointerNumber];
        
        for (int i = 0; i < pointerNumber; i++) {
        	ids[i] = pMotionEvent.getPointerId(i);
        	xs[i] = pMotionEvent.getX(i) - rePosX;
        	ys[i] = pMotionEvent.getY(i) - rePosY;                  
        }      
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN/UP match their cases for
        // any pointer index. Other action types match no case and queue nothing.
        switch (pMotionEvent.getAction() & MotionEvent.ACTION_MASK) {
            // A first finger down always reports at index 0, so the precomputed xs[0]/ys[0] are
            // used.
            case MotionEvent.ACTION_DOWN: {
	            int idDown = pMotionEvent.getPointerId(0);
	            float xDown = xs[0];
	            float yDown = ys[0];
	            touchEventItem iItem = new touchEventItem();
	            iItem.mn_EventType = MotionEvent.ACTION_DOWN;
	            iItem.mn_ID = idDown;
	            iItem.mf_X = xDown;
	            iItem.mf_Y = yDown;
	            mvec_Touches.add(iItem); 
	            break;	            
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
	            // The changed pointer's index sits above ACTION_POINTER_INDEX_SHIFT: a second
	            // finger going down gives action 0x0105, and 0x0105 >> 8 = 1.
	            int indexPointerDown = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	            int idPointerDown = pMotionEvent.getPointerId(indexPointerDown);
	            // Applies the same offset as the xs/ys arrays, read at the changed pointer's
	            // index.
	            float xPointerDown = pMotionEvent.getX(indexPointerDown)-rePosX;
	            float yPointerDown = pMotionEvent.getY(indexPointerDown)-rePosY;
	            touchEventItem iItem = new touchEventItem();
	            iItem.mn_EventType = MotionEvent.ACTION_POINTER_DOWN;
	            iItem.mn_ID = idPointerDown;
	            iItem.mf_X = xPointerDown;
	            iItem.mf_Y = yPointerDown;
	            mvec_Touches.add(iItem); 
	            break;	            
            }
            case MotionEvent.ACTION_MOVE: {
            	 // A move event carries current positions for every pointer, so one item is queued
            	 // per pointer.
            	 for (int i = 0; i < ids.length; i++) {
            		 touchEventItem iItem = new touchEventItem();
                     iItem.mn_EventType = MotionEvent.ACTION_MOVE;
                     iItem.mn_ID = ids[i];
                     iItem.mf_X = xs[i];
                     iItem.mf_Y = ys[i];
                     mvec_Touches.add(iItem);
                 }
	            
	            break;
            }
            case MotionEvent.ACTION_UP: {
	            int idUp = pMotionEvent.getPointerId(0);
	            float xUp = xs[0];
	            float yUp = ys[0];
	            touchEventItem iItem = new touchEventItem();
	            iItem.mn_EventType = MotionEvent.ACTION_UP;
	            iItem.mn_ID = idUp;
	            iItem.mf_X = xUp;
	            iItem.mf_Y = yUp;
	            mvec_Touches.add(iItem);         
	            break;
            }	            
            case MotionEvent.ACTION_POINTER_UP: {
	            int indexPointUp = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	            int idPointerUp = pMotionEvent.getPointerId(indexPointUp);
	            float xPointerUp = pMotionEvent.getX(indexPointUp)-rePosX;
	            float yPointerUp = pMotionEvent.getY(indexPointUp)-rePosY;
	            touchEventItem iItem = new touchEventItem();
	            iItem.mn_EventType = MotionEvent.ACTION_POINTER_UP;
	            iItem.mn_ID = idPointerUp;
	            iItem.mf_X = xPointerUp;
	            iItem.mf_Y = yPointerUp;
	            mvec_Touches.add(iItem); 
	            break;	            
            }  
            case MotionEvent.ACTION_CANCEL: {  
            	// Cancel ends every pointer, so like move it queues one item per pointer.
            	for (int i = 0; i < ids.length; i++) {
            		touchEventItem iItem = new touchEventItem();
                    iItem.mn_EventType = MotionEvent.ACTION_CANCEL;
                    iItem.mn_ID = ids[i];
                    iItem.mf_X = xs[i];
                    iItem.mf_Y = ys[i];
                    mvec_Touches.add(iItem);
                }
	            break;
            }
        }
    }
	
	/**
	 * Called once per frame by the game thread.
	 */
	public static void processTouches() {
		List<touchEventItem> mvec_List;
		// Swap first so events arriving during the drain go into the other list. The swap and
		// touchUpdate lock the class, so no touch is added to the list being drained.
		synchronized (touchEvent.class) {
			if (mvec_Touches == mvec_Touches1) {
				mvec_List = mvec_Touches1;
				mvec_Touches = mvec_Touches2;
			} else {
				mvec_List = mvec_Touches2;
				mvec_Touches = mvec_Touches1;
			}
		}
		// These one-element arrays are reused for every move and cancel item, so each native call
		// receives exactly one pointer.
		int[] ids = new int[1];
	    float[] xs = new float[1];
	    float[] ys = new float[1];
	    // Runs outside the lock; touchUpdate meanwhile writes only to the other list.
	    for (int i = 0; i < mvec_List.size(); i++) {
            touchEventItem iItem = mvec_List.get(i);  
            if(iItem != null) {
	            switch (iItem.mn_EventType) {
		            case MotionEvent.ACTION_DOWN: {   	
		            	nativeTouchesBegin(iItem.mn_ID, iItem.mf_X, iItem.mf_Y);
		                break;
		            }   
		            case MotionEvent.ACTION_UP: {     
	       		        Log.i("touch", "touch process action up");
		                nativeTouchesEnd(iItem.mn_ID, iItem.mf_X, iItem.mf_Y);
		                break;
		            }
		            case MotionEvent.ACTION_POINTER_DOWN: {  
		            	nativeTouchesBegin(iItem.mn_ID, iItem.mf_X, iItem.mf_Y);
		            	break;
		            }
		            case MotionEvent.ACTION_POINTER_UP: {
		            	nativeTouchesEnd(iItem.mn_ID, iItem.mf_X, iItem.mf_Y);
		            	break;
		            }
		            case MotionEvent.ACTION_MOVE: {
		            	ids[0] = iItem.mn_ID;
		   	            xs[0] = iItem.mf_X;
		   	            ys[0] = iItem.mf_Y;
		            	nativeTouchesMove(ids, xs, ys);
		            	break;
		            }
		            case MotionEvent.ACTION_CANCEL: {
		            	ids[0] = iItem.mn_ID;
		   	            xs[0] = iItem.mf_X;
		   	            ys[0] = iItem.mf_Y;
		            	nativeTouchesCancel(ids, xs, ys);
		            	break;
		            }
	            }
            }
	    }
	    // Emptied so the list starts clean when the next swap makes it the active list again.
	    mvec_List.clear();		
	}
	
	/**
	 * Implemented in native code. Begin and end take a single pointer; move and cancel take
	 * parallel id/x/y arrays.
	 */
	private static native void nativeTouchesBegin(int id, float x, float y);
	private static native void nativeTouchesEnd(int id, float x, float y);
	private static native void nativeTouchesMove(int[] ids, float[] xs,
            float[] ys);
	private static native void nativeTouchesCancel(int[] ids, float[] xs, float[] ys);
}
