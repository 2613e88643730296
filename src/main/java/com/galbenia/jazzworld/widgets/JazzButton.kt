/*
 * Gives a button inflated from layout attributes the same shared bold typeface that the bold text
 * view uses.
 */
package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.galbenia.jazzworld.utils.AppStateHolder

class JazzButton : AppCompatButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyButtonTypeface()
    }

    private fun applyButtonTypeface() {
        val m = AppStateHolder.instance
        // A null typeface keeps the attribute or theme font; it is read once, at construction.
        if (m.boldTypeface != null)
            typeface = m.boldTypeface
    }
}
