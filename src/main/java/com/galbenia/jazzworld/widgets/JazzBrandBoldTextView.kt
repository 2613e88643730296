package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galbenia.jazzworld.utils.AppPreferences

/**
 * TextView to use across the application where Brand Bold Font is required.
 */
class JazzBrandBoldTextView (context: Context, attrs: AttributeSet) :AppCompatTextView(context, attrs){

    init {
        // Applied after the superclass constructor; when no brand bold typeface is available, the
        // inherited typeface stays in place.
        if (AppPreferences.getInstance().getBrandBoldTypeface() != null) {
            this.typeface = AppPreferences.getInstance().getBrandBoldTypeface()
        }
    }
}
