/*
 * Both touch hooks hand the event to ViewPager only while swipeEnabled is true. Otherwise they
 * report it as unhandled, so drags never change the page and pages move only when code sets
 * currentItem.
 */
package com.galbenia.jazzworld.usecase.bundlecalculator

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

// ViewPager whose swiping can be switched on and off; swiping is off by default.
class ViewPagerNoSwipe : ViewPager {

    private var swipeEnabled: Boolean? = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled!!) {
            return super.onInterceptTouchEvent(event)
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled!!) {
            return super.onTouchEvent(event)
        }

        return false
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

}
