/*
 * Produces the per-frame point array for Android property animations: each evaluate call fills one
 * cached array from the matching start and end points and the fraction, and hands that same array
 * back, so a caller must copy it to keep a frame.
 */
package app.anim.points;

import android.animation.TypeEvaluator;

import app.text.StringHelper;

public class PointsEvaluator implements TypeEvaluator<float[][]>
{
    // reused between frames, reallocated only when the point count changes
    public float[][] cachedPoints = null;

    @Override
    public float[][] evaluate(float fraction, float[][] startPoints, float[][] endPoints)
    {
        // endPoints needs at least this many points, and each point needs two entries.
        int size = startPoints.length;

        if (cachedPoints == null || cachedPoints.length != size)
            cachedPoints = new float[size][2];

        for (int i = 0; i < size; ++i)
        {
            cachedPoints[i][0] = StringHelper.scaleAndOffset(endPoints[i][0], startPoints[i][0], fraction, startPoints[i][0]);
            cachedPoints[i][1] = StringHelper.scaleAndOffset(endPoints[i][1], startPoints[i][1], fraction, startPoints[i][1]);
        }

        return cachedPoints;
    }
}
