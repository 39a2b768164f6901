package com.welronor.bravevel.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MediaUtils;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * The context argument is not used here.
     */
    public WrapContentLinearLayoutManager(Context context, int orientation,
                                          boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs,
                                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapContentLinearLayoutManager(Context context) {
        super(VERTICAL, false);
    }

    @Override
    public void v0(RecyclerView.t recycler, RecyclerView.x state) {
        try {
            super.v0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            boolean loading = MediaUtils.isLoading;
        }
    }
}
