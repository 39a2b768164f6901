package host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the phone's text-to-speech engine (android.speech.tts.TextToSpeech under the host
 * run, on Robolectric's ShadowTextToSpeech): Debian's espeak-ng speaks the text in the set language
 * or voice, rate and pitch. synthesizeToFile writes its WAV file and reports the utterance started
 * and done; speak reports it started, and done when the spoken length has passed on the app's clock.
 * The languages and voices are espeak-ng's; install() lists it as the phone's one engine.
 */
@Implements(TextToSpeech.class)
public class HostTextToSpeech extends ShadowTextToSpeech {

    @RealObject
    private TextToSpeech real;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> queued = new ArrayList<>();
    private long speakingUntil;
    private static Map<String, Locale> languages;
    /** The engine's package name on the phone. */
    static final String ENGINE = "host.espeakng";

    /** espeak-ng's voices: its name for each, by locale. */
    private static synchronized Map<String, Locale> languages() {
        if (languages != null) return languages;
        languages = new LinkedHashMap<>();
        String list = MediaProbe.exec(30, "espeak-ng", "--voices");
        if (list != null) {
            for (String line : list.split("\n")) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 2 || f[0].equals("Pty")) continue;
                languages.put(f[1], Locale.forLanguageTag(f[1].equals("cmn") ? "zh" : f[1]));
            }
        }
        return languages;
    }

    /** espeak-ng's voice name for a locale, null when it has none. */
    private static String voiceFor(Locale locale) {
        if (locale == null) return null;
        String tag = locale.toLanguageTag().toLowerCase(Locale.ROOT);
        String lang = locale.getLanguage();
        String best = null;
        for (Map.Entry<String, Locale> e : languages().entrySet()) {
            if (e.getKey().equalsIgnoreCase(tag)) return e.getKey();
            if (best == null && e.getValue().getLanguage().equals(lang)) best = e.getKey();
        }
        return best;
    }

    private String voice() {
        Voice v = getVoice();
        String name = v != null ? voiceFor(v.getLocale()) : voiceFor(getCurrentLanguage());
        return name == null ? "en" : name;
    }

    private int param(String key) {
        try {
            Field f = TextToSpeech.class.getDeclaredField("mParams");
            f.setAccessible(true);
            Bundle b = (Bundle) f.get(real);
            return b == null ? 100 : b.getInt(key, 100);
        } catch (ReflectiveOperationException e) {
            return 100;
        }
    }

    /** Runs espeak-ng into a WAV file; true when it wrote one. */
    private boolean espeak(CharSequence text, File wav) {
        int rate = Math.max(80, Math.min(450, 175 * param(TextToSpeech.Engine.KEY_PARAM_RATE) / 100));
        int pitch = Math.max(0, Math.min(99, 50 * param(TextToSpeech.Engine.KEY_PARAM_PITCH) / 100));
        MediaProbe.exec(120, "espeak-ng", "-v", voice(), "-s", String.valueOf(rate), "-p", String.valueOf(pitch),
                "-w", wav.getAbsolutePath(), "--", text.toString());
        return wav.isFile() && wav.length() > 44;
    }

    /**
     * Puts the engine on the phone: a text-to-speech service of a system package, so that the
     * system's engine list and default engine name it.
     */
    static void install() {
        android.content.pm.ServiceInfo service = new android.content.pm.ServiceInfo();
        service.packageName = ENGINE;
        service.name = ENGINE + ".TtsService";
        service.nonLocalizedLabel = "espeak-ng";
        service.exported = true;
        android.content.pm.ApplicationInfo app = new android.content.pm.ApplicationInfo();
        app.packageName = ENGINE;
        app.flags = android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        service.applicationInfo = app;
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = ENGINE;
        pkg.applicationInfo = app;
        org.robolectric.shadows.ShadowPackageManager pm =
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pkg);
        pm.addOrUpdateService(service);
        android.content.IntentFilter filter = new android.content.IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForService(new android.content.ComponentName(ENGINE, service.name), filter);
    }

    /** The engine is ready once the app's main looper runs. */
    @Override
    protected int initTts() {
        main.post(() -> {
            TextToSpeech.OnInitListener listener = getOnInitListener();
            if (listener != null) listener.onInit(TextToSpeech.SUCCESS);
        });
        return TextToSpeech.SUCCESS;
    }

    /**
     * The app's listener as it stands when the engine reports (an app may set it just after the
     * request, as on a phone, where the engine answers later).
     */
    @Override
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) {
        new Thread(() -> {
            UtteranceProgressListener started = getUtteranceProgressListener();
            if (started != null) started.onStart(utteranceId);
            boolean ok = espeak(text, file);
            UtteranceProgressListener listener = getUtteranceProgressListener();
            if (listener != null) {
                if (ok) listener.onDone(utteranceId);
                else listener.onError(utteranceId, TextToSpeech.ERROR_SYNTHESIS);
            }
        }, "host-tts").start();
        return TextToSpeech.SUCCESS;
    }

    @Override
    protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
        if (queueMode == TextToSpeech.QUEUE_FLUSH) stop();
        File wav;
        try {
            wav = File.createTempFile("tts", ".wav");
        } catch (java.io.IOException e) {
            return TextToSpeech.ERROR;
        }
        // espeak-ng runs on the calling thread, and the call returns only after the WAV file is
        // written and probed. The phone's TextToSpeech.speak only adds the request to its queue
        // and returns at once. The params Bundle (volume, pan, stream) is ignored here, while the
        // platform applies it.
        boolean ok = espeak(text, wav);
        MediaProbe.Info info = MediaProbe.probe(wav);
        long length = info == null ? 0 : info.durationMs;
        wav.delete();
        long now = SystemClock.uptimeMillis();
        long begin = Math.max(now, speakingUntil);
        speakingUntil = begin + length;
        Runnable start = () -> {
            UtteranceProgressListener listener = getUtteranceProgressListener();
            if (listener != null) listener.onStart(utteranceId);
        };
        Runnable end = () -> {
            UtteranceProgressListener listener = getUtteranceProgressListener();
            if (listener == null) return;
            if (ok) listener.onDone(utteranceId);
            else listener.onError(utteranceId, TextToSpeech.ERROR_SYNTHESIS);
        };
        queued.add(start);
        queued.add(end);
        main.postDelayed(start, begin - now);
        main.postDelayed(end, speakingUntil - now);
        return TextToSpeech.SUCCESS;
    }

    @Override
    protected int speak(String text, int queueMode, HashMap<String, String> params) {
        String id = params == null ? null : params.get(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
        // Only the utterance id survives this overload. Other entries of the HashMap, such as
        // volume or stream, are dropped.
        return speak(text, queueMode, (Bundle) null, id);
    }

    @Implementation
    protected boolean isSpeaking() {
        return SystemClock.uptimeMillis() < speakingUntil;
    }

    @Override
    protected int stop() {
        // Dropped utterances get no callback here. On a phone, stop() and QUEUE_FLUSH report each
        // interrupted or flushed utterance through UtteranceProgressListener.onStop.
        for (Runnable r : queued) main.removeCallbacks(r);
        queued.clear();
        speakingUntil = 0;
        return super.stop();
    }

    @Override
    protected int isLanguageAvailable(Locale locale) {
        String v = voiceFor(locale);
        if (v == null) return TextToSpeech.LANG_NOT_SUPPORTED;
        // Only three results ever come back: LANG_COUNTRY_VAR_AVAILABLE and LANG_MISSING_DATA,
        // which the platform also returns, never occur, and any espeak-ng voice name containing a
        // hyphen is treated as a country match.
        return v.contains("-") ? TextToSpeech.LANG_COUNTRY_AVAILABLE : TextToSpeech.LANG_AVAILABLE;
    }

    @Override
    protected int setLanguage(Locale locale) {
        int available = isLanguageAvailable(locale);
        if (available >= TextToSpeech.LANG_AVAILABLE) super.setLanguage(locale);
        return available;
    }

    @Implementation
    protected Set<Locale> getAvailableLanguages() {
        return new HashSet<>(languages().values());
    }

    @Override
    protected Set<Voice> getVoices() {
        Set<Voice> voices = new HashSet<>();
        for (Map.Entry<String, Locale> e : languages().entrySet()) {
            voices.add(new Voice(e.getKey(), e.getValue(), Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false,
                    Collections.emptySet()));
        }
        return voices;
    }
}
