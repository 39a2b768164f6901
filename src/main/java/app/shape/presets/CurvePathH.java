/*
 * Gives a 13-point preset PointSet; like the others, INSTANCE shares the POINTS array, so changing
 * one entry changes what every user of the preset sees.
 */
package app.shape.presets;

import app.shape.base.PointSet;

public class CurvePathH extends PointSet
{

    /**
     * The first four entries are the same point, and y reaches about 1.130, beyond the 0 to 1
     * range most values fall in.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.6077348f, 0.110497236f },
                    new float[]{ 0.6077348f, 0.110497236f },
                    new float[]{ 0.6077348f, 0.110497236f },
                    new float[]{ 0.6077348f, 0.110497236f },
                    new float[]{ 0.3922652f, 0.4364641f },
                    new float[]{ 0.26519337f, 0.5082873f },
                    new float[]{ 0.25414366f, 0.6961326f },
                    new float[]{ 0.2872928f, 1.1301713f },
                    new float[]{ 0.8729282f, 1.0607735f },
                    new float[]{ 0.8453039f, 0.6961326f },
                    new float[]{ 0.80662984f, 0.3646409f },
                    new float[]{ 0.4198895f, 0.35359117f },
                    new float[]{ 0.29558012f, 0.5524862f }
            };
    public static CurvePathH INSTANCE = new CurvePathH();

    public CurvePathH()
    {
        super(POINTS);
    }
}
