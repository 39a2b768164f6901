/*
 * Wraps one TextToSpeech instance for the TTS activity. The constructor binds to the default
 * engine or to a named one, logs the installed engines and hands them to the host's engine list.
 * The asynchronous onInit then fills availableLocales, builds the language dropdown, restores the
 * saved locale and sets ready. speak works only after ready is true and a caller has set
 * speakRequested. currentEngine is static, so it outlives each manager, and EngineSwitchTask
 * compares against it. The host is cast to TextToSpeechClass wherever it is used.
 */
package app.tts;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

import app.util.MediaUtils;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import timber.log.Timber;

public class TtsManager implements TextToSpeech.OnInitListener {

    /**
     * Each constructor overwrites this with the default or requested engine name, so the starting
     * literal lasts only until the first manager is built.
     */
    public static String currentEngine = "com.google.android.tts";
    /**
     * The activity used for toasts, dialogs, starting activities and UI-thread posts.
     */
    public final AppCompatActivity context;
    /**
     * Filled during onInit and sorted by upper-cased display name, and the same order is copied to
     * the activity's locales.
     */
    public final ArrayList<Locale> availableLocales = new ArrayList<>();
    /**
     * Becomes true only at the end of a successful onInit. It gates setLocale and speak.
     */
    public boolean ready = false;
    /**
     * speak needs this to be true. The play button sets it before each call, and this class never
     * sets it back to false.
     */
    public boolean speakRequested = false;
    public TextToSpeech tts;
    /**
     * Sent with every utterance and handed back to the progress callbacks.
     */
    public String utteranceId = "SpeechLab";
    /**
     * Must be a TextToSpeechClass, because the code casts it to that type.
     */
    public final TtsHost host;

    /**
     * Binds to the device's default engine and stores that engine's package name in currentEngine.
     */
    public TtsManager(
            AppCompatActivity activity,
            TextToSpeechClass ttsActivity,
            TtsHost host) {
        tts = new TextToSpeech(activity, this);
        Timber.d("TTS getDefaultEngine " + tts.getDefaultEngine(), new Object[0]);
        List<TextToSpeech.EngineInfo> list = tts.getEngines();
        Timber.d("TTS getEngines  " + list.size());
        currentEngine = tts.getDefaultEngine();
        Iterator<TextToSpeech.EngineInfo> engineIterator = list.iterator();
        while (true) {
            if (!engineIterator.hasNext()) {
                break;
            }
            TextToSpeech.EngineInfo engineInfo = engineIterator.next();
            Timber.Tree logger = Timber.asTree();
            logger.d("TTS  " + engineInfo.toString(), new Object[0]);
            logger.d("TTS  " + engineInfo.name, new Object[0]);
            logger.d("TTS  " + engineInfo.label, new Object[0]);
            logger.d("TTS  " + engineInfo.icon, new Object[0]);
            logger.d("\n\n");
        }
        // An empty engine list leaves the host's engine list unchanged.
        if (list.size() != 0) {
            TextToSpeechClass hostActivity = (TextToSpeechClass) host;
            hostActivity.updateEngineList(list);
        }
        context = activity;
        this.host = host;
    }

    /**
     * Does the same as the other constructor, but binds to engineName and stores that name in
     * currentEngine, which is how EngineSwitchTask swaps engines.
     */
    public TtsManager(
            AppCompatActivity activity,
            TextToSpeechClass ttsActivity,
            TtsHost host,
            String engineName) {
        Timber.Tree logger = Timber.asTree();
        logger.d("TTS Engine " + engineName, new Object[0]);
        tts = new TextToSpeech(activity, this, engineName);
        logger.d("TTS getDefaultEngine " + tts.getDefaultEngine());
        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        // The name is stored right away, before onInit reports whether the engine started.
        currentEngine = engineName;
        Iterator<TextToSpeech.EngineInfo> engineIterator = engines.iterator();
        while (true) {
            if (!engineIterator.hasNext()) {
                break;
            }
            TextToSpeech.EngineInfo engineInfo = engineIterator.next();
            Timber.Tree engineLogger = Timber.asTree();
            engineLogger.d("TTS  " + engineInfo.toString(), new Object[0]);
            engineLogger.d("TTS name  " + engineInfo.name, new Object[0]);
            engineLogger.d("TTS label  " + engineInfo.label, new Object[0]);
            engineLogger.d("TTS icon  " + engineInfo.icon, new Object[0]);
            engineLogger.d("\n\n");
        }
        if (engines.size() != 0) {
            TextToSpeechClass hostActivity = (TextToSpeechClass) host;
            hostActivity.updateEngineList(engines);
        }
        context = activity;
        this.host = host;
    }

    /**
     * Collects each voice whose locale is exactly equal to the given one and passes the list,
     * which may be empty, to the host's updateVoiceList. Any exception ends the method quietly and
     * leaves the host's voice list unchanged.
     */
    public void loadVoicesForLocale(Locale locale) {
        ArrayList<Voice> voices = new ArrayList<>();
        try {
            Iterator<Voice> voiceIterator = tts.getVoices().iterator();
            while (true) {
                if (!voiceIterator.hasNext()) {
                    break;
                }
                Voice voice = voiceIterator.next();
                try {
                    // Locale.equals compares language, country and variant, so an en_US voice does
                    // not match a plain "en" locale.
                    if (locale.equals(voice.getLocale())) {
                        voices.add(voice);
                    }
                } catch (Exception e) {
                    if (locale.equals(voice.getLocale())) {
                        voices.add(voice);
                    }
                }
            }
            TextToSpeechClass activity = (TextToSpeechClass) host;
            activity.updateVoiceList(voices, locale);
        } catch (Exception e) {
        }
    }

    /**
     * Applies the locale only once ready is true, and does nothing before init. -2
     * (LANG_NOT_SUPPORTED) shows a toast, and -1 (LANG_MISSING_DATA) posts the missing-data dialog
     * to the UI thread. Results 0 to 2, meaning available at language, country or variant level,
     * are accepted without a message.
     */
    public void setLocale(Locale locale) {
        if (ready) {
            int i = tts.setLanguage(locale);
            if (i == -2) {
                Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_SHORT).show();
            } else if (i == -1) {
                context.runOnUiThread(new MissingDataDialogTask(this));
            }
        } else {
            ready = false;
        }
    }

    /**
     * A result other than SUCCESS, or a thrown exception, shows a long toast with the voice's
     * toString appended.
     */
    public void setVoice(Voice voice) {
        try {
            int res = tts.setVoice(voice);
            Timber.d("setVoice  " + res, new Object[0]);
            if (res != TextToSpeech.SUCCESS) {

                Toast.makeText(context, context.getString(R.string.error_insetting_voice) +
                        voice.toString(), Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {

            Toast.makeText(context, context.getString(R.string.error_insetting_voice) +
                    voice.toString(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Speaks only when ready and speakRequested are both true. QUEUE_FLUSH drops anything queued
     * or playing. The parameters map picks the music stream and tags the utterance with
     * utteranceId.
     */
    public void speak(String str) {
        if (ready && speakRequested) {
            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
            hashMap1.put("utteranceId", utteranceId);
            tts.speak(str, TextToSpeech.QUEUE_FLUSH, hashMap1);

            // The listener is set anew on every call, replacing the previous one.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String str) {
                    Timber.d("onStart " + str, new Object[0]);
                }

                @Override
                public void onDone(String str) {
                    Timber.d("onDone " + str, new Object[0]);
                    // The animation runnable is posted with runOnUiThread, so its view work runs
                    // on the UI thread.
                    TextToSpeechClass activity = (TextToSpeechClass) host;
                    activity.runOnUiThread(new AnimationStartRunnable(activity));
                }

                @Override
                public void onError(String str) {
                    Timber.d("onError " + str, new Object[0]);
                    TextToSpeechClass activity = (TextToSpeechClass) host;
                    activity.runOnUiThread(new AnimationStartRunnable(activity));
                }

                @Override
                public void onStop(String str, boolean flag) {
                    // Stopping only logs, so the button is not reset from here.
                    super.onStop(str, flag);
                    Timber.d("onStop " + str, new Object[0]);

                }

                @Override
                public void onError(String str, int errorCode) {
                    // The base method passes on to the one-argument onError, so the animation
                    // runnable is posted here too. After that, a toast names the kind of error.
                    super.onError(str, errorCode);
                    switch (errorCode) {
                        case TextToSpeech.ERROR_SYNTHESIS:
                            Toast.makeText(context, " ERROR IN SYNTHESIS ", Toast.LENGTH_LONG).show();
                            break;
                        case TextToSpeech.ERROR_SERVICE:
                            Toast.makeText(context, " ERROR IN SERVICE ", Toast.LENGTH_LONG).show();
                            break;
                        case TextToSpeech.ERROR_OUTPUT:
                            Toast.makeText(context, " ERROR IN OUTPUT ", Toast.LENGTH_LONG).show();
                            break;
                        case TextToSpeech.ERROR_NETWORK:
                            Toast.makeText(context, " ERROR IN NETWORK ", Toast.LENGTH_LONG).show();
                            break;
                        case TextToSpeech.ERROR_NETWORK_TIMEOUT:
                            Toast.makeText(context, " ERROR NETWORK TIMEOUT ", Toast.LENGTH_LONG).show();
                            break;
                        case TextToSpeech.ERROR_INVALID_REQUEST:
                            Toast.makeText(context, " ERROR INVALID REQUEST ", Toast.LENGTH_LONG).show();
                            break;
                        case TextToSpeech.ERROR_NOT_INSTALLED_YET:
                            Toast.makeText(context, " ERROR NOT INSTALLED YET ", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Toast.makeText(context, "problem", Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            });
        }
    }

    /**
     * A status of 0 is TextToSpeech.SUCCESS. Any other status skips the setup and leaves ready
     * false.
     */
    @Override
    public void onInit(int status) {
        Timber.d("onInit " + status, new Object[0]);
        if (status == 0) {
            try {
                // If this call throws, the clear below is never reached. In that case the list
                // keeps its old contents unless the fallback adds the default locale.
                Set<Locale> locales = tts.getAvailableLanguages();
                availableLocales.clear();
                availableLocales.addAll(locales);
                Collections.sort(availableLocales, LocaleNameComparator.INSTANCE);
            } catch (Exception e1) {
                MediaUtils.logException(e1 + "");
                Locale locale = Locale.getDefault();
                // A result of 0 or more means the default language is available at some level, so
                // it becomes the only entry.
                if (tts.isLanguageAvailable(locale) >= 0) {

                    availableLocales.clear();
                    availableLocales.add(locale);
                } else {
                    locale = Locale.getDefault();
                    if (tts.isLanguageAvailable(locale) >= 0) {
                        availableLocales.clear();
                        availableLocales.add(locale);
                    }
                }
            }
            TtsHost currentHost = host;
            ArrayList<Locale> locales = availableLocales;
            TextToSpeechClass activity = (TextToSpeechClass) currentHost;
            Objects.requireNonNull(activity);
            ArrayList<String> itemsList = new ArrayList<>();
            for (Locale availableLocale : locales) {
                // Example label: French (France) on an English device shows as "French (France) /
                // français".
                itemsList.add(availableLocale.getDisplayName() + " / " + availableLocale.getDisplayLanguage(availableLocale));
            }

            // The activity's locales get the same order as the dropdown items, so an item index
            // matches the same Locale.
            activity.locales.clear();
            activity.locales.addAll(locales);
            ArrayAdapter<String> analyzer_adapter;
            analyzer_adapter = new ArrayAdapter<>(activity,
                    R.layout.dropdown_menu_popup_item, itemsList);

            activity.languageDropdown.setAdapter(analyzer_adapter);

            if (locales.size() > 0) {
                // "localFlag" holds a saved display name. When it is blank or unset, the first
                // locale is chosen.
                if (activity.preferences.prefs.getString("localFlag", "").trim().equals("")) {
                    activity.selectLocale(0);
                } else {
                    // Stays true until a saved name matches. If it is still true after the loop,
                    // index 0 is chosen.
                    boolean match = true;
                    try {

                        for (int index = 0; index < activity.locales.size(); index++) {
                            // Display names are written in the device's current language, so a
                            // name saved under another device language will not match here.
                            if (activity.locales.get(index).getDisplayName().equalsIgnoreCase(activity.preferences.prefs.getString("localFlag", ""))) {
                                activity.selectLocale(index);
                                match = false;
                                break;
                            }
                        }

                    } catch (Exception e) {
                        MediaUtils.logException(e + "");
                    }
                    if (match) {
                        activity.selectLocale(0);
                    }
                }

                // The click listener is only attached when at least one locale exists.
                activity.languageDropdown.setOnItemClickListener(new LanguageItemClickListener(activity, locales));
            }
            // ready is set only after the dropdown setup, so a speak call during that time is
            // dropped.
            ready = true;
            return;
        }

        ready = false;
    }

    /**
     * Declares no methods. Every host is used through a cast to TextToSpeechClass.
     */
    public interface TtsHost {
    }
}
