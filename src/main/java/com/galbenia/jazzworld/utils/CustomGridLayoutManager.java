/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled. While the flag is false, canScrollVertically reports false, so the
 * RecyclerView does not scroll vertically.
 */
package com.galbenia.jazzworld.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

@SuppressWarnings("unused")
public class CustomGridLayoutManager extends GridLayoutManager {
    /**
     * Defaults to true, so the grid acts like a plain GridLayoutManager until it is disabled.
     */
    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    /**
     * Both conditions must hold; the parent still returns false for a horizontal grid even when
     * the flag is set.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return   scrollEnabled && super.canScrollVertically();
    }
}
