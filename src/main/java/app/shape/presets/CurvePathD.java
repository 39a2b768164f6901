/*
 * Hands a fixed list of points to PointSet through its constructor and keeps one shared instance.
 */
package app.shape.presets;

import app.shape.base.PointSet;

/**
 * Thirteen normalised [x, y] points: the TimelyView shape of 0.
 */
public class CurvePathD extends PointSet
{
    /**
     * The points start at the top centre, go down the right side to the bottom and back up the
     * left side, and end where they began. The x values stay between 0.2 and 0.8 and the y values
     * between 0.05 and 0.95.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.5f, 0.05f },
                    new float[]{ 0.6657f, 0.05f },
                    new float[]{ 0.8f, 0.2515f },
                    new float[]{ 0.8f, 0.5f },
                    new float[]{ 0.8f, 0.7485f },
                    new float[]{ 0.6657f, 0.95f },
                    new float[]{ 0.5f, 0.95f },
                    new float[]{ 0.3343f, 0.95f },
                    new float[]{ 0.2f, 0.7485f },
                    new float[]{ 0.2f, 0.5f },
                    new float[]{ 0.2f, 0.2515f },
                    new float[]{ 0.3343f, 0.05f },
                    new float[]{ 0.5f, 0.05f }
            };
    /**
     * It is built during class initialisation, after POINTS, so the constructor never receives a
     * null array.
     */
    public static CurvePathD INSTANCE = new CurvePathD();

    public CurvePathD()
    {
        super(POINTS);
    }
}
