package app.recorder;

import android.os.Handler;
import android.util.Log;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.visualizer.amplitude.AudioRecordView;

import app.text.StringHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Draws one amplitude bar while recording and keeps posting itself until amplitudeHandler is
 * nulled.
 */
public final class AmplitudeUpdateTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public AmplitudeUpdateTask(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        if (activity.isRecording) {
            // The amplitude is cut down to an int before it is drawn.
            int maxAmplitude = (int) activity.lastAmplitude;
            AudioRecordView audioRecordView = activity.audioRecordView;
            // A view of height zero is not laid out yet, so the update is only logged as a warning
            // and skipped.
            if (audioRecordView.getHeight() == 0) {
                Log.w(AudioRecordView.a_4, "You must call the update fun when the view is displayed");
            } else {
                try {
                    audioRecordView.b(maxAmplitude);
                    audioRecordView.invalidate();
                    audioRecordView.r_2 = System.currentTimeMillis();
                } catch (Exception e) {
                    // Builds the log tag from the view's class name
                    Class jClass = ((g.h.b.b_2) g.h.b.i_2.a(AudioRecordView.class)).g_4;
                    g.h.b.f_2.e(jClass, "jClass");
                    String tag;
                    // An anonymous class has no simple name, so its tag stays null.
                    if (jClass.isAnonymousClass()) {
                        tag = null;
                    } else if (jClass.isLocalClass()) {
                        tag = jClass.getSimpleName();
                        Method enclosingMethod = jClass.getEnclosingMethod();
                        String name = null;
                        if (enclosingMethod != null) {
                            g.h.b.f_2.d(tag, "name");
                            // For a local class, the text up to and including the enclosing method
                            // name plus "$" is removed from the tag.
                            name = g.m.g_2.g(tag, enclosingMethod.getName() + "$", null, 2);
                        } else {
                            Constructor enclosingConstructor = jClass.getEnclosingConstructor();
                            if (enclosingConstructor != null) {
                                g.h.b.f_2.d(tag, "name");
                                name = g.m.g_2.g(tag, enclosingConstructor.getName() + "$", null, 2);
                            }
                        }
                        if (name != null) {
                            tag = name;
                        } else {
                            g.h.b.f_2.d(tag, "name");
                            g.h.b.f_2.e(tag, "$this$substringAfter");
                            g.h.b.f_2.e(tag, "missingDelimiterValue");
                            // Without an enclosing member, the tag keeps only the text after the
                            // first '$'.
                            int index = g.m.g_2.d(tag, '$', 0, false, 6);
                            if (index != -1) {
                                tag = tag.substring(index + 1, tag.length());
                                g.h.b.f_2.d(tag, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                            }
                        }
                    } else if (jClass.isArray()) {
                        Class componentType = jClass.getComponentType();
                        g.h.b.f_2.d(componentType, "componentType");
                        // A primitive array gets a tag such as "IntArray". Any other array gets
                        // the tag "Array".
                        String name2 = componentType.isPrimitive() ? g.h.b.b_2.e_4.get(componentType.getName()) : null;
                        tag = name2 != null ? StringHelper.concat(name2, "Array") : "Array";
                    } else {
                        tag = g.h.b.b_2.e_4.get(jClass.getName());
                        if (tag == null) {
                            tag = jClass.getSimpleName();
                        }
                    }
                    String message = e.getMessage();
                    // getMessage can be null, so the exception class name is used instead.
                    if (message == null) {
                        message = e.getClass().getSimpleName();
                    }
                    Log.e(tag, message);
                }
            }
        }
        // The loop reposts even when nothing is recording. It stops only once the handler is
        // nulled.
        Handler handler = activity.amplitudeHandler;
        if (handler != null) {
            handler.postDelayed(activity.amplitudeRunnable, activity.amplitudeInterval);
        }
    }
}
