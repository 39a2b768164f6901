/*
 * Defines a 13-point preset whose POINTS table is shared, not copied, by the single INSTANCE
 * created at class load.
 */
package app.shape.presets;

import app.shape.base.PointSet;

public class CurvePathC extends PointSet
{
    /**
     * With its repeated points the table still has 13 entries, the same length as the other
     * presets, which PointsEvaluator needs since it indexes both arrays up to the start length;
     * from the sixth entry on, every x is 0.71270716.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.8563536f, 0.80662984f },
                    new float[]{ 0.8563536f, 0.80662984f },
                    new float[]{ 0.23756906f, 0.80662984f },
                    new float[]{ 0.23756906f, 0.80662984f },
                    new float[]{ 0.23756906f, 0.80662984f },
                    new float[]{ 0.71270716f, 0.13812155f },
                    new float[]{ 0.71270716f, 0.13812155f },
                    new float[]{ 0.71270716f, 0.13812155f },
                    new float[]{ 0.71270716f, 0.80662984f },
                    new float[]{ 0.71270716f, 0.80662984f },
                    new float[]{ 0.71270716f, 0.80662984f },
                    new float[]{ 0.71270716f, 0.98895025f },
                    new float[]{ 0.71270716f, 0.98895025f }
            };
    public static CurvePathC INSTANCE = new CurvePathC();

    public CurvePathC()
    {
        super(POINTS);
    }
}
