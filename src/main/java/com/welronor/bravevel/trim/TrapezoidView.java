/*
 * Fills a trapezoid whose bottom spans the full view width and whose top edge runs between two
 * fractions of the width. The shape is rebuilt from the current size and ratios on every draw and
 * is filled with the trim color resource.
 */
package com.welronor.bravevel.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import com.ob.audip.R;

public class TrapezoidView extends View 
{
	/**
	 * Top corners are fractions of the width; the defaults 0 and 1 give a full rectangle.
	 */
	public float topLeftRatio= 0.0f;
	public float topRightRatio= 1.0f;
	
	public ShapeDrawable shapeDrawable;
	public Path path= new Path();
	
	public TrapezoidView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The size is still 0 during construction; onDraw replaces this shape with a sized one.
		shapeDrawable= new ShapeDrawable(new PathShape(path, getWidth(), getHeight()));
	}
	
	public void setTopRatios(float topLeftRatio, float topRightRatio)
	{
		this.topLeftRatio= topLeftRatio;
		this.topRightRatio= topRightRatio;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		path.reset();
		// Path: bottom-left, top-left ratio, top-right ratio, bottom-right. At width 200 with
		// ratios 0.25 and 0.75, the top edge runs from x 50 to x 150; filling closes the shape.
		path.moveTo(0, getHeight());
		path.lineTo(getWidth() * topLeftRatio, 0);
		path.lineTo(getWidth() * topRightRatio, 0);
		path.lineTo(getWidth(), getHeight());
		// The shape's standard size equals the view size, so the path maps one to one onto the
		// bounds set in onSizeChanged.
		shapeDrawable.setShape(new PathShape(path, getWidth(), getHeight()));
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		shapeDrawable.getPaint().setStrokeWidth(1f);
		shapeDrawable.getPaint().setColor(getResources().getColor(R.color.trim_full));
		shapeDrawable.draw(canvas);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) 
	{
		shapeDrawable.setBounds(0, 0, w, h);
	}
}
