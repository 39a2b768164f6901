/*
 * Static level readings shared across the process; RecordingStatusUpdater displays min, max, their
 * midpoint and the real-time value.
 */
package app.recorder;

public class LevelStats {
    public static float realTimeLevel = 40.0f;
    public static float minLevel = 100.0f;
    public static float maxLevel = 0.0f;
    public static float defaultLevel = 40.0f;
    public static float peakLevel = 0.0f;
}
