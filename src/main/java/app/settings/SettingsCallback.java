/*
 * Receives the outcome of a settings prompt: true when confirmed, false when declined.
 */
package app.settings;

public interface SettingsCallback {
    void onResult(boolean confirmed);
}
