/*
 * Stand-in for the native game engine (libBPApp.so), which is not rebuilt here.
 * It implements every native method the Java side declares and does no game work: each call
 * prints one line naming the call and its arguments to stdout, and appends the same line to the
 * file named by the ENGINE_STUB_LOG environment variable when it is set.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void engine_log(const char *format, ...)
{
	char line[256];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	printf("engine: %s\n", line);
	fflush(stdout);
	const char *path = getenv("ENGINE_STUB_LOG");
	FILE *file = path ? fopen(path, "a") : NULL;
	if (file) {
		fprintf(file, "%s\n", line);
		fclose(file);
	}
}

static void log_pointers(JNIEnv *env, const char *name, jintArray ids, jfloatArray xs, jfloatArray ys)
{
	jsize count = (*env)->GetArrayLength(env, ids);
	jint *id = (*env)->GetIntArrayElements(env, ids, NULL);
	jfloat *x = (*env)->GetFloatArrayElements(env, xs, NULL);
	jfloat *y = (*env)->GetFloatArrayElements(env, ys, NULL);
	for (jsize i = 0; i < count; i++)
		engine_log("%s %d %.1f %.1f", name, id[i], x[i], y[i]);
	(*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
	(*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
	(*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_GalroRen_InputEvent_touchEvent_nativeTouchesBegin(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y)
{
	engine_log("nativeTouchesBegin %d %.1f %.1f", id, x, y);
}

JNIEXPORT void JNICALL Java_com_GalroRen_InputEvent_touchEvent_nativeTouchesEnd(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y)
{
	engine_log("nativeTouchesEnd %d %.1f %.1f", id, x, y);
}

JNIEXPORT void JNICALL Java_com_GalroRen_InputEvent_touchEvent_nativeTouchesMove(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys)
{
	log_pointers(env, "nativeTouchesMove", ids, xs, ys);
}

JNIEXPORT void JNICALL Java_com_GalroRen_InputEvent_touchEvent_nativeTouchesCancel(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys)
{
	log_pointers(env, "nativeTouchesCancel", ids, xs, ys);
}

JNIEXPORT void JNICALL Java_com_GalroRen_JNI_Natives_nativeBpSystem_1ExitRequestCallback(JNIEnv *env, jclass cls)
{
	engine_log("nativeBpSystem_ExitRequestCallback");
}

JNIEXPORT void JNICALL Java_com_GalroRen_JNI_Natives_nativeCustomInstantDialog_1SystemCallback_1Touched(JNIEnv *env, jclass cls, jint buttonID)
{
	engine_log("nativeCustomInstantDialog_SystemCallback_Touched %d", buttonID);
}

JNIEXPORT void JNICALL Java_com_GalroRen_JNI_Natives_nativeSurfaceCreated(JNIEnv *env, jclass cls)
{
	engine_log("nativeSurfaceCreated");
}

JNIEXPORT void JNICALL Java_com_GalroRen_JNI_Natives_nativeSurfaceChanged(JNIEnv *env, jclass cls, jint width, jint height)
{
	engine_log("nativeSurfaceChanged %d %d", width, height);
}

JNIEXPORT void JNICALL Java_com_GalroRen_JNI_Natives_nativeDrawFrame(JNIEnv *env, jclass cls)
{
	engine_log("nativeDrawFrame");
}

JNIEXPORT void JNICALL Java_com_GalroRen_JNI_Natives_nativePause(JNIEnv *env, jclass cls)
{
	engine_log("nativePause");
}

JNIEXPORT void JNICALL Java_com_GalroRen_JNI_Natives_nativeResume(JNIEnv *env, jclass cls)
{
	engine_log("nativeResume");
}
