/*
 * Renders an audio waveform from a CheapSoundFile. setSoundFile reads the sample rate and samples
 * per frame, then builds a normalized envelope with two values per frame. onDraw converts that
 * envelope into pixel heights once and caches them in pixelHeights until resetHeights or a new
 * file clears them. It draws vertical lines spread across the width, thinning them for long files,
 * shades the selected range and marks the playback position. Conversions between milliseconds,
 * envelope positions and frames use sampleRate, samplesPerPixel and the zoom scale of 2.
 */
package com.welronor.bravevel.wavelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

public class WaveformView extends View
{
	public CheapSoundFile soundFile;
	public long[] frameLengths;
	public double[] zoomScales;
	public double[][] envelopeData;
	public int[] pixelHeights;
	public int sampleRate;
	public int samplesPerPixel;
	public int line_offset;
	public Paint gridPaint= new Paint();
	public Paint centerLinePaint= new Paint();
	public Paint markerPaint;
	public Paint waveformPaint;
	
	public int playback;
	public int playFinish;
	
	/**
	 * When set to 1, the next onDraw drops the sound file, resets this to 0 and draws nothing.
	 */
	public int state= 0;
	
	// The selected range as envelope positions (the trim editor's markers); -1 means none.
	public int selectionStart= -1;
	public int selectionEnd= -1;
	public Paint selectionPaint;
	
	public WaveformView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFocusable(false);
		
		markerPaint= new Paint();
		markerPaint.setColor(Color.rgb(246, 131, 126));
		waveformPaint= StringHelper.setAntiAliasNew(markerPaint, true);
		soundFile= null;
		frameLengths= null;
		envelopeData= null;
		pixelHeights= null;
		// -1 keeps the playback marker hidden, because draw indexes are never negative.
		playback= -1;
	}
	
	public void setPlayback(int i)
	{
		playback= i;
	}
	
	public void setPlayFinish(int plF)
	{
		playFinish= plF;
	}
	
	public void setSoundFile(CheapSoundFile mSoundFile)
	{
		try
		{
			Runtime.getRuntime().gc();
			this.soundFile= mSoundFile;
			sampleRate= soundFile.getSampleRate();
			samplesPerPixel= soundFile.getSamplesPerFrame();
			computeEnvelope();
		}
		catch(java.lang.OutOfMemoryError ignored)
		{
		
		}
		catch(Throwable ignored)
		{
			boolean isLoading= MediaUtils.isLoading;
		}
		
		// Clearing the cache makes the next draw rebuild pixel heights from the new envelope.
		pixelHeights= null;
	}
	
	// Smooths the frame gains, normalizes them against the gain histogram
	// and stores two envelope values per frame.
	public final void computeEnvelope()
	{
		final int nframes= soundFile.getNumFrames();
		final int[] frameGains= soundFile.getFrameGains();
		final double[] smoothedGains= new double[nframes];
		
		// With more than two frames, each inner gain is the mean of itself and its two neighbors,
		// and each end is the mean of two; gains 3, 6, 9 become 4.5, 6, 7.5.
		if(nframes == 1)
		{
			smoothedGains[0]= frameGains[0];
		}
		else if(nframes == 2)
		{
			smoothedGains[0]= frameGains[0];
			smoothedGains[1]= frameGains[1];
		}
		else if(nframes > 2)
		{
			smoothedGains[0]= (frameGains[0] / 2.0) + (frameGains[1] / 2.0);
			
			for(int i= 1; i < nframes - 1; i++)
			{
				smoothedGains[i]= (frameGains[i - 1] / 3.0) + (frameGains[i] / 3.0) + (frameGains[i + 1] / 3.0);
			}
			
			smoothedGains[nframes - 1]= (frameGains[nframes - 2] / 2.0) + (frameGains[nframes - 1] / 2.0);
		}
		
		// Starting at 1 means scaling happens only for peaks above 255, and then the peak maps to
		// 255.
		double maxGain= 1.0;
		for(int i= 0; i < nframes; i++)
		{
			if(smoothedGains[i] > maxGain)
			{
				maxGain= smoothedGains[i];
			}
		}
		
		double scaleFactor= 1.0;
		if(maxGain > 255.0)
		{
			scaleFactor= 255 / maxGain;
		}
		
		double maxGainHist= 0;
		int[] gainHist= new int[256];
		for(int i= 0; i < nframes; i++)
		{
			int smoothedGain= (int)(smoothedGains[i] * scaleFactor);
			if(smoothedGain < 0)
				smoothedGain= 0;
			if(smoothedGain > 255)
				smoothedGain= 255;
			
			if(smoothedGain > maxGainHist)
				maxGainHist= smoothedGain;
			
			gainHist[smoothedGain]++;
		}
		
		// Walks up the histogram until about 5 percent of frames are counted (50 of 1000), giving
		// the floor gain.
		double minGain= 0;
		int sum= 0;
		while(minGain < 255 && sum < nframes / 20)
		{
			sum+= gainHist[(int)minGain];
			minGain++;
		}
		
		// Walks down from the highest used bin until about 1 percent of frames are counted, but
		// not below 2.
		double maxGain2= maxGainHist;
		sum= 0;
		while(maxGain2 > 2 && sum < nframes / 100)
		{
			sum+= gainHist[(int)maxGain2];
			maxGain2--;
		}
		
		// Example: a maxGain2 of 100 gives a range of 142, and 200 gives 210.
		double range= 80;
		if(maxGain2 <= 50)
		{
			range= 80;
		}
		else if(maxGain2 > 50 && maxGain2 < 120)
		{
			range= 142;
		}
		else
		{
			range= maxGain2 + 10;
		}
		
		double[] gains= new double[nframes];
		double gainRange= range - minGain;
		for(int i= 0; i < nframes; i++)
		{
			// Normalized, clamped and then squared: with minGain 10 and range 142, a gain of 76
			// gives 66 / 132 = 0.5, stored as 0.25.
			double value= (smoothedGains[i] * scaleFactor - minGain) / gainRange;
			if(value < 0.0)
				value= 0.0;
			if(value > 1.0)
				value= 1.0;
			
			gains[i]= value * value;
		}
		
		int zoomLevel= 0;
		frameLengths= new long[5];
		zoomScales= new double[5];
		envelopeData= new double[5][];
		
		Runtime.getRuntime().gc();
		
		// Each frame gives two entries: an even entry averaging the previous and current gains,
		// then the gain itself. Only zoom level 0 is filled.
		frameLengths[zoomLevel]= nframes;
		frameLengths[zoomLevel] *= 2;
		
		zoomScales[zoomLevel]= 2.0;
		envelopeData[zoomLevel]= new double[(int)frameLengths[zoomLevel]];
		
		if(nframes > 0)
		{
			envelopeData[zoomLevel][0]= 0.5 * gains[0];
			envelopeData[zoomLevel][1]= gains[0];
		}
		
		for(int i= 1; i < nframes; i++)
		{
			envelopeData[zoomLevel][2 * i]= 0.5 * (gains[i - 1] + gains[i]);
			envelopeData[zoomLevel][2 * i + 1]= gains[i];
		}
		
		Runtime.getRuntime().gc();
	}
	
	public int getFrameCount()
	{
		// The envelope length, which is twice the sound file's frame count.
		return (int)frameLengths[0];
	}
	
	public int millisecondsToPixels(int msec)
	{
		double zoomLevel= zoomScales[0];
		
		// Example: 44100 Hz, 1152 samples per pixel and zoom 2 turn 1000 ms into 88200 / 1152 =
		// 76.56, rounded to 77.
		return (int)(((msec * 1.0 * sampleRate * zoomLevel) / (samplesPerPixel * 1000.0)) + 0.5);
	}
	
	// The inverse of millisecondsToPixels; 0 until a sound file is set.
	public int positionToMillis(int position)
	{
		if(zoomScales == null)
			return 0;
		// 77 goes back to 77000 * 1152 / 88200 = 1005.7, rounded to 1006 ms.
		return (int)((position * 1000.0 * samplesPerPixel) / (sampleRate * zoomScales[0]) + 0.5);
	}
	
	// The last envelope position, the end of the sound file.
	public int maxPosition()
	{
		return frameLengths == null ? 0 : getFrameCount();
	}
	
	public void setSelection(int start, int end)
	{
		selectionStart= start;
		selectionEnd= end;
		invalidate();
	}
	
	public double getFramesPerPixel()
	{
		double zoomLevel= zoomScales[0];
		
		double frames= soundFile.getNumFrames() * 2.0f;
		return frames * samplesPerPixel / (sampleRate * zoomLevel);
	}
	
	// The frame of the sound file at a time, within 0 and the number of frames.
	public int secondsToFrames(double seconds)
	{
		if(soundFile == null || samplesPerPixel == 0)
			return 0;
		// Rounded to the nearest frame and clamped to the file's own frame count, not to the
		// envelope length.
		int frame= (int)(seconds * sampleRate / samplesPerPixel + 0.5);
		return Math.max(0, Math.min(frame, soundFile.getNumFrames()));
	}
	
	public void setLine_offset(int line_offset)
	{
		this.line_offset= line_offset;
	}
	
	public void resetHeights()
	{
		pixelHeights= null;
		invalidate();
	}
	
	public int getEnd()
	{
		return 0;
	}
	
	public int getStart()
	{
		return 0;
	}
	
	public int getOffset()
	{
		return 0;
	}
	
	public int getState()
	{
		return state;
	}
	
	public void setState(int state)
	{
		this.state= state;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		final int measuredWidth= getMeasuredWidth();
		final int measuredHeight= getMeasuredHeight();
		final int heightWithoutOffset= measuredHeight - line_offset;
		
		boolean isLightTheme= MediaUtils.isLightColor(getResources().getColor(R.color.backgroundColor));
		if(isLightTheme)
			canvas.drawARGB(255, 255, 255, 255);
		else
			canvas.drawARGB(255, 18, 18, 18);
			
		if(gridPaint == null)
		{
			gridPaint= new Paint();
		}
		gridPaint.setColor(Color.rgb(169, 169, 169));
		
		if(centerLinePaint == null)
		{
			centerLinePaint= new Paint();
		}
		centerLinePaint.setColor(Color.rgb(39, 199, 175));
		
		if(state == 1)
		{
			soundFile= null;
			state= 0;
			return;
		}
		
		//draw center line
		float y= 0.5f * heightWithoutOffset;
		// The offset terms cancel, so the center line sits at half the measured height.
		canvas.drawLine(0, y + (line_offset / 2f), measuredWidth, y + (line_offset / 2f), centerLinePaint);
		
		if(soundFile == null)
			return;
		
		// The selection is shaded under the waveform.
		if(selectionStart >= 0 && selectionEnd > selectionStart && frameLengths != null)
		{
			if(selectionPaint == null)
			{
				selectionPaint= new Paint();
				selectionPaint.setColor(Color.argb(70, 246, 131, 126));
			}
			// Envelope positions are scaled by width over frame count: at width 800 and 400
			// positions, the range 100 to 200 shades x 200 to 400.
			canvas.drawRect(measuredWidth * (float)selectionStart / getFrameCount(), 0,
				measuredWidth * (float)selectionEnd / getFrameCount(), measuredHeight, selectionPaint);
		}
		
		if(pixelHeights == null)
		{
			Runtime.getRuntime().gc();
			
			if(frameLengths != null && envelopeData != null)
			{
				// Envelope values from 0 to 1 become heights of up to one pixel less than half the
				// view.
				final int halfHeight= ((getMeasuredHeight() / 2) - 1);
				pixelHeights= null;
				
				Runtime.getRuntime().gc();
				pixelHeights= new int[(int)frameLengths[0]];
				
				for(int i= 0; i < frameLengths[0]; i++)
				{
					pixelHeights[i]= (int)(envelopeData[0][i] * halfHeight);
				}
			}
		}
		
		// Without an envelope there are no heights to draw.
		if(frameLengths == null)
		{
			return;
		}
		
		int offset= 0;
		int lines= pixelHeights.length - offset;
		
		final int height= measuredHeight / 2;
		
		int start= 0;
		int width= ((lines < measuredWidth) ? lines : measuredWidth);
		
		double frameGain;
		
		double framesPerPixel= getFramesPerPixel();
		double smoothedFrameGain= start * framesPerPixel;
		int smoothedFrameGainInt= (int)smoothedFrameGain;
		
		for(int k= 0; k < width; k++)
		{
			smoothedFrameGain+= framesPerPixel;
			int currentGain= (int)smoothedFrameGain;
			
			if(currentGain != smoothedFrameGainInt)
			{
				smoothedFrameGainInt= currentGain;
			}
		}
		
		int drawGain= 1;
		
		// Long files draw only every drawGain-th line. With a newer SDK and at least 3000 MB of
		// RAM, 3000 positions give ceil(3000 / 1200) = 3; otherwise ceil(3000 / 600) = 5.
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP && FeedbackActivity.getTotalRamMb(getContext()) >= 3000)
		{
			if(getFrameCount() <= 1400)
			{
				drawGain= 1;
			}
			else
			{
				drawGain= (int)Math.ceil((double)getFrameCount() / 1200);
			}
		}
		else
		{
			if(getFrameCount() <= 1000)
			{
				drawGain= 1;
			}
			else
			{
				drawGain= (int)Math.ceil((double)getFrameCount() / 600);
			}
		}
		
		waveformPaint.setColor(Color.rgb(39, 199, 175));
		waveformPaint.setStrokeWidth(2);
		
		int skipper= 0;
		
		for(int i= start; i < getFrameCount(); i++)
		{
			
			// skipper holds the next index to draw, so lines fall at 0, drawGain, 2 * drawGain,
			// and so on.
			if(skipper == i)
			{
				
				// Each line spans from height - h to height + 1 + h, symmetric about the middle.
				frameGain= (height - pixelHeights[offset + i]);
				float endY= (height + 1) + pixelHeights[offset + i];
				
				canvas.drawLine((int)(i * (getMeasuredWidth() / (float)getFrameCount())),
					(float)frameGain,
					(int)(i * (getMeasuredWidth() / (float)getFrameCount())),
					(float)endY,
					waveformPaint);
				
				skipper+= drawGain;
			}
			
			int selectedIndication= i + offset;
			
			// The playback position gets a full-height line with a circle of radius line_offset /
			// 4 at the top and bottom, unless playFinish is 1.
			if(selectedIndication == playback && (playFinish != 1))
			{
				canvas.drawCircle(getMeasuredWidth() * (float)i / getFrameCount(),
					line_offset / 4f,
					line_offset / 4f, markerPaint);
				
				canvas.drawCircle(getMeasuredWidth() * (float)i / getFrameCount(),
					getMeasuredHeight() - line_offset / 4f,
					line_offset / 4f, markerPaint);
				
				canvas.drawLine(getMeasuredWidth() * (float)i / getFrameCount(),
					0,
					(float)i * getMeasuredWidth() / getFrameCount(),
					getMeasuredHeight(),
					markerPaint);
			}
		}
	}
}
