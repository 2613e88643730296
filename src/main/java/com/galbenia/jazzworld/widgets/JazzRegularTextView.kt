/*
 * Gives a text view inflated from layout attributes the shared regular typeface kept in app state.
 */
package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galbenia.jazzworld.utils.AppStateHolder

class JazzRegularTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet):super(context, attrs) {
        applyRegularTypeface()
    }

    private fun applyRegularTypeface() {
        val m = AppStateHolder.instance
        // A null typeface keeps the attribute or theme font; it is read once, at construction.
        if (m.regularTypeface != null)
            typeface = m.regularTypeface
    }
}
