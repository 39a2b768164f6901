/*
 * Base for preset shapes: stores the subclass's point array by reference, without copying it.
 */
package app.shape.base;

public abstract class PointSet
{
    public float[][] points = null;

    public PointSet(float[][] points)
    {
        this.points = points;
        int count = (points.length + 2) / 3;
    }
}
