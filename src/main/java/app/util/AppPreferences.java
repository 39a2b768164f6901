package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file. Callers read prefs and write through editor
 * under their own keys as well; the getters and setters below cover the keys read in several
 * places.
 */
public class AppPreferences {
    private static AppPreferences instance;

    private final Context appContext;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    // set by the song picker once the user has refused the storage permission for good
    public boolean permissionDeniedForever;

    private AppPreferences(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    // set only by the purchase flow once the store reports the in-app product as bought
    public boolean isPurchased() {
        return prefs.getBoolean("purchaseFlag", false);
    }

    public void setPurchased(boolean purchased) {
        editor.putBoolean("purchaseFlag", purchased).commit();
    }

    // output format of the tools: wav when true, mp3 otherwise
    public boolean isWavEnabled() {
        return prefs.getBoolean("wavFlag", false);
    }

    public void setWavOutput(boolean wav) {
        editor.putBoolean("wavFlag", wav).commit();
    }

    // 1 portrait, 2 landscape
    public int getDefaultOrientation() {
        return prefs.getInt("orientationFlag", 1);
    }

    public void setDefaultOrientation(int orientation) {
        editor.putInt("orientationFlag", orientation).commit();
    }

    // the waveform orientation setting: 0 default, 1 the single waveform in portrait, 2 in landscape
    public int getDefaultTrimOrientation() {
        return prefs.getInt("trimOrientationFlag", 0);
    }

    public void setDefaultTrimOrientation(int orientation) {
        editor.putInt("trimOrientationFlag", orientation).commit();
    }

    // true: the classic tool grid (double_mode), false: the newer one (triple_mode)
    public boolean isMenuOptionEnabled() {
        return prefs.getBoolean("menu_option", false);
    }

    // karaoke round-trip latency in milliseconds, as measured by the latency test
    public long getKaraokeLatency() {
        return prefs.getLong("karaokeLatency", 0);
    }

    public void setKaraokeLatency(long latency) {
        editor.putLong("karaokeLatency", latency).commit();
    }

    // whether the rate-the-app prompt may still be shown
    public boolean isRatingEnabled() {
        return prefs.getBoolean("ratingFlag", true);
    }

    public void setRatingEnabled(boolean enabled) {
        editor.putBoolean("ratingFlag", enabled).commit();
    }

    // true until the first output has been saved
    public boolean isFirstOutput() {
        return prefs.getBoolean("firstOutputFlag", true);
    }

    public void setFirstOutput(boolean first) {
        editor.putBoolean("firstOutputFlag", first).commit();
    }

    // recorder gain factor; 1 leaves the signal as recorded
    public float getDefaultGain() {
        return prefs.getFloat("default_gain", 1f);
    }

    public boolean isAnalyticsEnabled() {
        return prefs.getBoolean("analyticsFlag", true);
    }
}
