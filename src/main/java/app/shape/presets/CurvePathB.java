/*
 * Provides another 13-point preset shape; the count matches the other presets, so PointsEvaluator
 * can animate between them while keeping the same cached output array.
 */
package app.shape.presets;

import app.shape.base.PointSet;

public class CurvePathB extends PointSet
{
    /**
     * Some y values pass 1 (up to about 1.094), so consumers cannot assume coordinates stay inside
     * the unit square; the second to fourth and fifth to seventh entries each repeat one point.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.80662984f, 0.110497236f },
                    new float[]{ 0.50276244f, 0.110497236f },
                    new float[]{ 0.50276244f, 0.110497236f },
                    new float[]{ 0.50276244f, 0.110497236f },
                    new float[]{ 0.39779004f, 0.43093923f },
                    new float[]{ 0.39779004f, 0.43093923f },
                    new float[]{ 0.39779004f, 0.43093923f },
                    new float[]{ 0.5359116f, 0.3646409f },
                    new float[]{ 0.80110496f, 0.46961325f },
                    new float[]{ 0.80110496f, 0.71270716f },
                    new float[]{ 0.77348065f, 1.0110497f },
                    new float[]{ 0.3756906f, 1.0939226f },
                    new float[]{ 0.24861878f, 0.8508287f }
            };

    public static CurvePathB INSTANCE = new CurvePathB();

    public CurvePathB()
    {
        super(POINTS);
    }

}
