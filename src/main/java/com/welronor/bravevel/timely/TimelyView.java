/*
 * Draws a stroked path of cubic Bézier segments whose control points are fractions of the view's
 * shorter side. The CONTROL_POINTS property lets an animator replace the point array, and each set
 * triggers a redraw. The color comes from a styled attribute, and the stroke is thinner on small
 * screens. onMeasure reshapes the view around its padded content.
 */
package com.welronor.bravevel.timely;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.welronor.bravevel.feedback.FeedbackActivity;

import app.main.ResourceIdArrays;

public class TimelyView extends View
{
	public int color;
	
	public Paint paint= null;
	public Path path= null;
	public float[][] controlPoints= null;
	
	public TimelyView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		
		final TypedArray ta= context.obtainStyledAttributes(attrs, ResourceIdArrays.eleventhAttrIds);
		// The first attribute of the array gives the stroke color, and black is the default.
		color= ta.getColor(0, Color.BLACK);
		
		paint= new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		
		if(FeedbackActivity.isSmallScreen(getContext()))
		{
			paint.setStrokeWidth(3f);
		}
		else
		{
			paint.setStrokeWidth(5f);
		}
		
		paint.setStyle(Paint.Style.STROKE);
		
		path= new Path();
		
		// The TypedArray is recycled only after all the values it is needed for have been read.
		ta.recycle();
	}
	
	/**
	 * Animators use this property to read and write the point array; the setter invalidates, so
	 * each animated frame is redrawn.
	 */
	public static final Property<TimelyView, float[][]> CONTROL_POINTS= new Property<TimelyView, float[][]>(float[][].class, "controlPoints")
	{
		@Override
		public float[][] get(TimelyView o)
		{
			return o.getControlPoints();
		}
		
		@Override
		public void set(final TimelyView o, final float[][] controlPoints)
		{
			o.setControlPoints(controlPoints);
		}
	};
	
	public float[][] getControlPoints()
	{
		return controlPoints;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Nothing is drawn until control points have been set.
		if(controlPoints == null) return;
		final int points= controlPoints.length;
		
		final int height= getMeasuredHeight();
		final int width= getMeasuredWidth();
		
		// The smaller side is the scale for every point: in a 200 by 100 view the scale is 100, so
		// the point (0.5, 1) lands at (50, 100).
		final float progress= (height > width) ? width : height;
		
		path.reset();
		
		path.moveTo(progress * this.controlPoints[0][0], progress * this.controlPoints[0][1]);
		// The first point is the start, then each group of three is two control points and an end
		// point; the array length must be 1 + 3n, or the loop reads past the array.
		for(int i= 1; i < points; i+= 3)
		{
			path.cubicTo(
					progress * controlPoints[i][0], progress * controlPoints[i][1],
					progress * controlPoints[i + 1][0], progress * controlPoints[i + 1][1],
					progress * controlPoints[i + 2][0], progress * controlPoints[i + 2][1]);
		}
		
		canvas.drawPath(path, paint);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int currentWidth= getMeasuredWidth();
		final int currentHeight= getMeasuredHeight();
		// Example with no padding: 100 by 200 gives maxWidth 100, maxHeight 180 and parsedWidth
		// 111, so the size becomes 100 by 111; 300 by 100 gives maxHeight 90, so the size becomes
		// 90 by 100.
		final float tempPadding= 0.9f;
		
		final int maxWidth= currentWidth - getPaddingLeft() - getPaddingRight();
		final int maxHeight= (int)((currentHeight - getPaddingTop() - getPaddingBottom()) * tempPadding);
		
		final int parsedWidth= (int)(maxWidth / tempPadding);
		
		if(maxWidth > maxHeight)
		{
			setMeasuredDimension(maxHeight + getPaddingLeft() + getPaddingRight(), currentHeight);
		}
		else
		{
			setMeasuredDimension(currentWidth, parsedWidth + getPaddingTop() + getPaddingBottom());
		}
	}
	
	/**
	 * Invalidating makes each new point array show on the next frame.
	 */
	public void setControlPoints(final float[][] controlPoints)
	{
		this.controlPoints= controlPoints;
		invalidate();
	}
}
