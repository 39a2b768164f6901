/*
 * The two recording states: actively recording and paused.
 */
package app.recorder.control;

public enum RecordState {
    RECORDING,
    PAUSED
}
