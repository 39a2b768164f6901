package app.audio.effect.listener;

/**
 * The effect mode shared by the effect screens' listeners.
 */
public final class EffectState {
    public static int mode;
}
