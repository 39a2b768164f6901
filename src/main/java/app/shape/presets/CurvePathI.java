/*
 * Hands a fixed list of points to PointSet through its constructor and keeps one shared instance.
 */
package app.shape.presets;

import app.shape.base.PointSet;

/**
 * Thirteen normalised [x, y] points: the TimelyView shape of 9.
 */
public class CurvePathI extends PointSet
{
    /**
     * Two points sit at y -0.05, above the top edge, so these values are not kept within 0 to 1.
     * The first seven points close the upper loop back at (0.75, 0.3), and the rest run down to
     * the tail at (0.27, 0.85).
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.75f, 0.3f },
                    new float[]{ 0.75f, -0.05f },
                    new float[]{ 0.25f, -0.05f },
                    new float[]{ 0.25f, 0.3f },
                    new float[]{ 0.25f, 0.62f },
                    new float[]{ 0.75f, 0.62f },
                    new float[]{ 0.75f, 0.3f },
                    new float[]{ 0.75f, 0.6f },
                    new float[]{ 0.72f, 0.9f },
                    new float[]{ 0.5f, 0.95f },
                    new float[]{ 0.4f, 0.97f },
                    new float[]{ 0.3f, 0.93f },
                    new float[]{ 0.27f, 0.85f }
            };
    public static CurvePathI INSTANCE = new CurvePathI();

    public CurvePathI()
    {
        super(POINTS);
    }
}
