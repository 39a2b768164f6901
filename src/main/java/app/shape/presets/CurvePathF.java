/*
 * Hands a fixed list of points to PointSet through its constructor and keeps one shared instance.
 */
package app.shape.presets;

import app.shape.base.PointSet;

/**
 * Thirteen normalised [x, y] points: the TimelyView shape of 3.
 */
public class CurvePathF extends PointSet
{
    /**
     * The points trace the upper arc from (0.25, 0.18), come in to the middle at y 0.48, step out
     * to (0.85, 0.48), and run round the lower arc to end at (0.22, 0.8). The shape is not closed.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.25f, 0.18f },
                    new float[]{ 0.35f, 0.0f },
                    new float[]{ 0.78f, 0.02f },
                    new float[]{ 0.75f, 0.25f },
                    new float[]{ 0.72f, 0.45f },
                    new float[]{ 0.5f, 0.48f },
                    new float[]{ 0.45f, 0.48f },
                    new float[]{ 0.85f, 0.48f },
                    new float[]{ 0.85f, 0.95f },
                    new float[]{ 0.55f, 0.95f },
                    new float[]{ 0.4f, 0.97f },
                    new float[]{ 0.25f, 0.9f },
                    new float[]{ 0.22f, 0.8f }
            };
    /**
     * It is built during class initialisation, after POINTS, so the constructor never receives a
     * null array.
     */
    public static CurvePathF INSTANCE = new CurvePathF();

    public CurvePathF()
    {
        super(POINTS);
    }
}
