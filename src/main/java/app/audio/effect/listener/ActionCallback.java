/*
 * Callback contract whose single method, onConfirm, takes no arguments and signals a confirmation.
 */
package app.audio.effect.listener;

public interface ActionCallback {
    void onConfirm();
}
