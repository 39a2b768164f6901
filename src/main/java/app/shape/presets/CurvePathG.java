/*
 * Holds one more 13-point preset as a PointSet, reachable through the INSTANCE made at class load,
 * whose points field is this same POINTS array.
 */
package app.shape.presets;

import app.shape.base.PointSet;

public class CurvePathG extends PointSet
{
    /**
     * After the first pair, points come in runs of three identical entries and end in a pair; the
     * final y is exactly 1.0, the largest here.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.2596685f, 0.1160221f },
                    new float[]{ 0.2596685f, 0.1160221f },
                    new float[]{ 0.8729282f, 0.1160221f },
                    new float[]{ 0.8729282f, 0.1160221f },
                    new float[]{ 0.8729282f, 0.1160221f },
                    new float[]{ 0.7f, 0.42209944f },
                    new float[]{ 0.7f, 0.42209944f },
                    new float[]{ 0.7f, 0.42209944f },
                    new float[]{ 0.47734806f, 0.7331492f },
                    new float[]{ 0.47734806f, 0.7331492f },
                    new float[]{ 0.47734806f, 0.7331492f },
                    new float[]{ 0.25414366f, 1.0f },
                    new float[]{ 0.25414366f, 1.0f }
            };
    public static CurvePathG INSTANCE = new CurvePathG();

    public CurvePathG()
    {
        super(POINTS);
    }
}
