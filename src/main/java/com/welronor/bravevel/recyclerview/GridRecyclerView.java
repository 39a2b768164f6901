/*
 * Makes a RecyclerView with a GridLayoutManager give each child a row and column, so a
 * GridLayoutAnimationController can stagger the layout animation across the grid. Without an
 * adapter or a grid manager, it falls back to RecyclerView's default parameters.
 */
package com.welronor.bravevel.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView
{
	public GridRecyclerView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void attachLayoutAnimationParameters(final View child, final ViewGroup.LayoutParams params, final int index, final int count)
	{
		final LayoutManager layoutManager= getLayoutManager();
		// Both an adapter and a GridLayoutManager are needed to fill grid parameters; any other
		// manager, or no adapter, goes to the base behavior.
		if (getAdapter() != null && layoutManager instanceof GridLayoutManager)
		{
			GridLayoutAnimationController.AnimationParameters animationParams=
					(GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
			// Parameters already attached to the child are reused and overwritten, so each child
			// keeps a single parameters object.
			if (animationParams == null)
			{
				animationParams= new GridLayoutAnimationController.AnimationParameters();
				params.layoutAnimationParameters= animationParams;
			}
			
			final GridLayoutManager gridLayoutManager= (GridLayoutManager) layoutManager;
			final int columns= gridLayoutManager.getSpanCount();
			
			animationParams.count= count;
			animationParams.index= index;
			animationParams.columnsCount= columns;
			// Integer division, so a final partial row is not counted in rowsCount.
			animationParams.rowsCount= count / columns;
			
			//Positions are counted from the last item, as in a reversed layout
			final int invertedIndex= count - 1 - index;
			// Example with count 9 and 3 columns: index 0 has invertedIndex 8, so column 2 - 2 = 0
			// and row 2 - 2 = 0; index 8 has invertedIndex 0, so column 2 and row 2.
			animationParams.column= columns - 1 - (invertedIndex % columns);
			animationParams.row= animationParams.rowsCount - 1 - invertedIndex / columns;
		}
		else
		{
			super.attachLayoutAnimationParameters(child, params, index, count);
		}
	}
}
