/*
 * Holds one equalizer band's bounds, default, step and current value as public floats, which the
 * constructor sets and plain getters read back; the constructor does not store its name argument.
 */
package app.effects;

public class EqualizerBand {
    public float defaultValue, minValue, maxValue, stepValue, currentValue;

    public EqualizerBand(String name, float min, float max, float base, float step, float frequency) {
        minValue = min;
        maxValue = max;
        defaultValue = base;
        stepValue = step;
        currentValue = frequency;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public float getStepValue() {
        return stepValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }
}
