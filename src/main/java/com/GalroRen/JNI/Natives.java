/*
 * Declares the engine's native entry points, bound from the library MainActivity loads; two report
 * dialog results (an exit request, a custom-dialog button index) and the rest relay GL surface
 * lifecycle and frames.
 */
package com.GalroRen.JNI;

/**
 * Calls into the native engine.
 */
public class Natives {
	public static native void nativeBpSystem_ExitRequestCallback();
	public static native void nativeCustomInstantDialog_SystemCallback_Touched(int buttonID);

	public static native void nativeSurfaceCreated();
	public static native void nativeSurfaceChanged(int width, int height);
	public static native void nativeDrawFrame();
	public static native void nativePause();
	public static native void nativeResume();
}
