/*
 * Gives a text view inflated from layout attributes the shared brand regular typeface kept in app
 * state.
 */
package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galbenia.jazzworld.utils.AppStateHolder

class JazzBrandRegularTextView : AppCompatTextView {

    /**
     * This is the only constructor, so code must pass a non-null AttributeSet, as layout inflation
     * does.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyBrandRegularTypeface()
    }

    private fun applyBrandRegularTypeface() {
        val m = AppStateHolder.instance
        if (m.brandRegularTypeface != null)
            // A null typeface keeps the attribute or theme font.
            typeface = m.brandRegularTypeface
    }
}
