/*
 * Registers itself for surface lifecycle callbacks and starts a WaveDrawThread, given this view,
 * each time its drawing surface is created. It also holds a line offset set from outside.
 */
package com.welronor.bravevel.wavelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.wave.WaveDrawThread;

public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	public int line_off;
	
	public WaveSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		SurfaceHolder holder= getHolder();
		// Registering is what makes surfaceCreated run, so the draw thread depends on this.
		holder.addCallback(this);
	}
	
	public void setLine_off(int mLineOffset)
	{
		this.line_off= mLineOffset;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A new thread is started on each surface creation, and this view is passed for both
		// arguments.
		WaveDrawThread waveDrawTask= new WaveDrawThread(this, this);
		waveDrawTask.start();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	
	}
}
