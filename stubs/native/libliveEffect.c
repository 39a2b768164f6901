/*
 * Stand-in for the native library "liveEffect" that KaraokeRecorderActivity loads: the
 * low-latency audio library behind com.welronor.bravevel.liveEffect.LiveEffectEngine (the live
 * effects on the microphone while singing) and the latency measurer the karaoke recorder
 * declares (KaraokeRecorderActivity's natives). That library plays the microphone through the
 * effects on the phone's audio device and measures the round trip from speaker to microphone;
 * neither exists on this host. This stand-in only keeps their state:
 *
 *   LiveEffectEngine: create(file) keeps the take's file and returns true, delete forgets it; the
 *   playback flag (the voice played back) is kept; each effect keeps its two values while on
 *   (set...Value) and is off after set...Off; setStart / setPause / setStop keep the engine's
 *   state. No sound passes through it (the microphone is recorded by the app's own recorder from
 *   the host's AudioRecord). Only the natives the app calls are here.
 *
 *   Latency measurer: Latency(samplerate, buffersize) keeps the two values; toggleMeasurer(true)
 *   starts a measurement (state 1) or cancels a running one (state 0), toggleMeasurer(false) ends
 *   it. The measurer waits for its test sound to come back to the microphone, which never happens
 *   here, so a measurement stays at state 1 and no latency is measured (getLatencyMs stays 0).
 *   destroyLatency releases it. getAAudio is false: no AAudio stream is opened.
 *
 * Built by src/build/android-prepare.sh with gcc into target/native/libliveEffect.so.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* ---- LiveEffectEngine ---- */

enum { ECHO, REVERB, FLANGER, WHOOSH, GATE, EFFECTS };

static struct {
    char *file;
    int running; /* 0 stopped, 1 started, 2 paused */
    int playBack;
    int on[EFFECTS];
    float values[EFFECTS][2];
} engine;

static void setEffect(int effect, int on, float a, float b) {
    pthread_mutex_lock(&lock);
    engine.on[effect] = on;
    engine.values[effect][0] = a;
    engine.values[effect][1] = b;
    pthread_mutex_unlock(&lock);
}

static void setRunning(int running) {
    pthread_mutex_lock(&lock);
    engine.running = running;
    pthread_mutex_unlock(&lock);
}

#define ENGINE(name) Java_com_welronor_bravevel_liveEffect_LiveEffectEngine_##name

JNIEXPORT jboolean JNICALL ENGINE(create)(JNIEnv *env, jclass cls, jstring file) {
    const char *path = file == NULL ? NULL : (*env)->GetStringUTFChars(env, file, NULL);
    pthread_mutex_lock(&lock);
    free(engine.file);
    engine.file = path == NULL ? NULL : strdup(path);
    engine.running = 0;
    pthread_mutex_unlock(&lock);
    if (path != NULL) (*env)->ReleaseStringUTFChars(env, file, path);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL ENGINE(delete)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    free(engine.file);
    engine.file = NULL;
    engine.running = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(setPlayBackFlag)(JNIEnv *env, jclass cls, jboolean flag) {
    pthread_mutex_lock(&lock);
    engine.playBack = flag;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL ENGINE(setEchoValue)(JNIEnv *env, jclass cls, jfloat a, jfloat b) { setEffect(ECHO, 1, a, b); }
JNIEXPORT void JNICALL ENGINE(setEchoOff)(JNIEnv *env, jclass cls) { setEffect(ECHO, 0, 0, 0); }
JNIEXPORT void JNICALL ENGINE(setReverbValue)(JNIEnv *env, jclass cls, jfloat a, jfloat b) { setEffect(REVERB, 1, a, b); }
JNIEXPORT void JNICALL ENGINE(setReverbOff)(JNIEnv *env, jclass cls) { setEffect(REVERB, 0, 0, 0); }
JNIEXPORT void JNICALL ENGINE(setFlangerValue)(JNIEnv *env, jclass cls, jfloat a, jfloat b) { setEffect(FLANGER, 1, a, b); }
JNIEXPORT void JNICALL ENGINE(setFlangerOff)(JNIEnv *env, jclass cls) { setEffect(FLANGER, 0, 0, 0); }
JNIEXPORT void JNICALL ENGINE(setWhooshValue)(JNIEnv *env, jclass cls, jfloat a, jfloat b) { setEffect(WHOOSH, 1, a, b); }
JNIEXPORT void JNICALL ENGINE(setWhooshOff)(JNIEnv *env, jclass cls) { setEffect(WHOOSH, 0, 0, 0); }
JNIEXPORT void JNICALL ENGINE(setGateValue)(JNIEnv *env, jclass cls, jfloat a, jfloat b) { setEffect(GATE, 1, a, b); }
JNIEXPORT void JNICALL ENGINE(setGateOff)(JNIEnv *env, jclass cls) { setEffect(GATE, 0, 0, 0); }

JNIEXPORT void JNICALL ENGINE(setStart)(JNIEnv *env, jclass cls) { setRunning(1); }
JNIEXPORT void JNICALL ENGINE(setPause)(JNIEnv *env, jclass cls) { setRunning(2); }
JNIEXPORT void JNICALL ENGINE(setStop)(JNIEnv *env, jclass cls) { setRunning(0); }

/* ---- the latency measurer of KaraokeRecorderActivity ---- */

static struct {
    int samplerate;
    int buffersize;
    int state;
    int latencyMs;
} measurer;

#define LATENCY(name) Java_com_welronor_bravevel_karaoke_KaraokeRecorderActivity_##name

JNIEXPORT void JNICALL LATENCY(Latency)(JNIEnv *env, jobject activity, jint samplerate, jint buffersize) {
    pthread_mutex_lock(&lock);
    measurer.samplerate = samplerate;
    measurer.buffersize = buffersize;
    measurer.state = 0;
    measurer.latencyMs = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL LATENCY(toggleMeasurer)(JNIEnv *env, jobject activity, jboolean toggle) {
    pthread_mutex_lock(&lock);
    measurer.state = toggle && measurer.state == 0 ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL LATENCY(getState)(JNIEnv *env, jobject activity) {
    pthread_mutex_lock(&lock);
    int state = measurer.state;
    pthread_mutex_unlock(&lock);
    return state;
}

JNIEXPORT jint JNICALL LATENCY(getLatencyMs)(JNIEnv *env, jobject activity) {
    pthread_mutex_lock(&lock);
    int latency = measurer.latencyMs;
    pthread_mutex_unlock(&lock);
    return latency;
}

JNIEXPORT jint JNICALL LATENCY(getSamplerate)(JNIEnv *env, jobject activity) {
    pthread_mutex_lock(&lock);
    int samplerate = measurer.samplerate;
    pthread_mutex_unlock(&lock);
    return samplerate;
}

JNIEXPORT jint JNICALL LATENCY(getBuffersize)(JNIEnv *env, jobject activity) {
    pthread_mutex_lock(&lock);
    int buffersize = measurer.buffersize;
    pthread_mutex_unlock(&lock);
    return buffersize;
}

JNIEXPORT jboolean JNICALL LATENCY(getAAudio)(JNIEnv *env, jobject activity) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL LATENCY(destroyLatency)(JNIEnv *env, jobject activity) {
    pthread_mutex_lock(&lock);
    measurer.state = 0;
    measurer.latencyMs = 0;
    pthread_mutex_unlock(&lock);
}
