/*
 * Supplies one fixed 13-point outline as a ready-made PointSet; INSTANCE is built once when the
 * class loads and wraps the static POINTS table itself, so a write through either one changes
 * both.
 */
package app.shape.presets;

import app.shape.base.PointSet;

public class CurvePathA extends PointSet
{
    /**
     * Starts and ends on the same point, which also appears seventh, so the outline closes on
     * itself.
     */
    public static final float[][] POINTS = new float[][]
            {
                    new float[]{ 0.55801105f, 0.53038675f },
                    new float[]{ 0.24309392f, 0.5248619f },
                    new float[]{ 0.24309392f, 0.10497238f },
                    new float[]{ 0.55801105f, 0.10497238f },
                    new float[]{ 0.8508287f, 0.10497238f },
                    new float[]{ 0.8508287f, 0.53038675f },
                    new float[]{ 0.55801105f, 0.53038675f },
                    new float[]{ 0.24309392f, 0.53038675f },
                    new float[]{ 0.19889502f, 0.98895025f },
                    new float[]{ 0.55801105f, 0.98895025f },
                    new float[]{ 0.8508287f, 0.98895025f },
                    new float[]{ 0.8508287f, 0.53038675f },
                    new float[]{ 0.55801105f, 0.53038675f }
            };
    public static CurvePathA INSTANCE = new CurvePathA();

    public CurvePathA()
    {
        super(POINTS);
    }
}
