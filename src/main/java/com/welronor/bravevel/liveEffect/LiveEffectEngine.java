/*
 * Wraps a native audio effects engine as static JNI methods on a one-constant enum, so calls go
 * straight to native code. There are start, pause, resume and stop controls, device and API
 * selection, and paired setters for the echo, reverb, flanger, whoosh and gate effects. Because
 * the methods are native, their library must be loaded before the first call, or each call throws
 * UnsatisfiedLinkError.
 */
package com.welronor.bravevel.liveEffect;

public enum LiveEffectEngine {
    INSTANCE;

    public static native boolean create(String file);

    public static native void delete();

    public static native void setPlaybackDeviceId(int deviceId);

    public static native boolean setAPI(int apiType);

    public static native void setEchoValue(float delay, float decay);

    public static native void setEchoOff();

    public static native void setRecordingDeviceId(int deviceId);

    public static native int getSampleRate();

    public static native void setResume();

    public static native void setReverbValue(float roomSize, float width);

    public static native void setReverbOff();

    public static native void setFlangerValue(float rate, float width);

    public static native void setFlangerOff();

    public static native void setWhooshValue(float rate, float width);

    public static native void setWhooshOff();

    public static native void setGateValue(float rate, float width);

    public static native void setGateOff();

    public static native void setStart();

    public static native void setPause();

    public static native void setStop();

    public static native void setPlayBackFlag(boolean playBackFlag);

    public static native boolean isAAudioSupported();

    public static native boolean isLowLatencySupported();
}
