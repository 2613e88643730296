/*
 * Gives a text view inflated from layout attributes the shared bold typeface kept in app state.
 */
package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galbenia.jazzworld.utils.AppStateHolder

class JazzBoldTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyBoldTypeface()
    }

    private fun applyBoldTypeface() {
        val m = AppStateHolder.instance
        // A null typeface leaves the font from attributes or theme; it is read only here, so later
        // changes are not applied.
        if (m.boldTypeface != null)
            typeface = m.boldTypeface
    }
}
