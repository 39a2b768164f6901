package app.main.config;

/**
 * State of the home screen that outlives one MainActivity: the app's storage folder, and whether
 * the ad SDK has finished starting (a banner asked for before that is loaded once it has).
 */
public final class AppState {
    // the app's root folder on the shared storage, where the tools' output folders are made
    public static String storagePath;
    public static boolean moPubInitialized;
    public static boolean adLoadPending;

    private AppState() {
    }
}
