/*
 * Hands a fixed list of points to PointSet through its constructor and keeps one shared instance.
 */
package app.shape.presets;

import app.shape.base.PointSet;

/**
 * Thirteen normalised [x, y] points: the TimelyView shape of 1.
 */
public class CurvePathE extends PointSet
{
    /**
     * The first four points climb from (0.35, 0.2) to (0.55, 0.05), and the next three go straight
     * down to (0.55, 0.95). The last six repeat that end point, which leaves thirteen points in
     * all.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.35f, 0.2f },
                    new float[]{ 0.42f, 0.15f },
                    new float[]{ 0.48f, 0.1f },
                    new float[]{ 0.55f, 0.05f },
                    new float[]{ 0.55f, 0.35f },
                    new float[]{ 0.55f, 0.65f },
                    new float[]{ 0.55f, 0.95f },
                    new float[]{ 0.55f, 0.95f },
                    new float[]{ 0.55f, 0.95f },
                    new float[]{ 0.55f, 0.95f },
                    new float[]{ 0.55f, 0.95f },
                    new float[]{ 0.55f, 0.95f },
                    new float[]{ 0.55f, 0.95f }
            };
    /**
     * It is built during class initialisation, after POINTS, so the constructor never receives a
     * null array.
     */
    public static CurvePathE INSTANCE = new CurvePathE();

    public CurvePathE()
    {
        super(POINTS);
    }
}
