/*
 * Supplies a 13-point preset PointSet whose single INSTANCE, created when the class loads, keeps a
 * direct reference to POINTS rather than a copy.
 */
package app.shape.presets;

import app.shape.base.PointSet;

public class CurvePathJ extends PointSet
{
    /**
     * Ends with two repeated pairs, so the last four entries hold only two distinct points; y
     * starts near 0.011 at the second entry.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.30939227f, 0.3314917f },
                    new float[]{ 0.32596686f, 0.011049724f },
                    new float[]{ 0.7900553f, 0.022099448f },
                    new float[]{ 0.7983425f, 0.33701658f },
                    new float[]{ 0.7983425f, 0.43093923f },
                    new float[]{ 0.71823204f, 0.5414365f },
                    new float[]{ 0.5966851f, 0.67403316f },
                    new float[]{ 0.519337f, 0.76243097f },
                    new float[]{ 0.4088398f, 0.8563536f },
                    new float[]{ 0.31491712f, 0.97790056f },
                    new float[]{ 0.31491712f, 0.97790056f },
                    new float[]{ 0.8121547f, 0.97790056f },
                    new float[]{ 0.8121547f, 0.97790056f }
            };
    public static CurvePathJ INSTANCE = new CurvePathJ();

    public CurvePathJ()
    {
        super(POINTS);
    }
}
