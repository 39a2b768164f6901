/*
 * Hands a fixed list of points to PointSet through its constructor and keeps one shared instance.
 */
package app.shape.presets;

import app.shape.base.PointSet;

/**
 * Thirteen normalised [x, y] points: the TimelyView shape of no digit (-1).
 */
public class CurvePathK extends PointSet
{
    /**
     * Every point lies on y 0.5, with x going from 0.45 to 0.55, and the last five points sit on
     * (0.55, 0.5), so the shape is a short flat dash.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.45f, 0.5f },
                    new float[]{ 0.47f, 0.5f },
                    new float[]{ 0.48f, 0.5f },
                    new float[]{ 0.5f, 0.5f },
                    new float[]{ 0.51f, 0.5f },
                    new float[]{ 0.52f, 0.5f },
                    new float[]{ 0.53f, 0.5f },
                    new float[]{ 0.54f, 0.5f },
                    new float[]{ 0.55f, 0.5f },
                    new float[]{ 0.55f, 0.5f },
                    new float[]{ 0.55f, 0.5f },
                    new float[]{ 0.55f, 0.5f },
                    new float[]{ 0.55f, 0.5f }
            };
    public static CurvePathK INSTANCE = new CurvePathK();

    public CurvePathK()
    {
        super(POINTS);
    }
}
