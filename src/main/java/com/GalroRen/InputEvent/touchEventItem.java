/*
 * Plain mutable record of one touch, with its pointer ID and position in public fields.
 */
package com.GalroRen.InputEvent;

/**
 * One queued touch; mn_EventType holds MotionEvent's action code.
 */
public class touchEventItem {
	public int mn_EventType;
	public int mn_ID;
	public float mf_X;
	public float mf_Y;
}
