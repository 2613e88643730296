package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galbenia.jazzworld.utils.AppPreferences

/**
 * TextView to use across the application where Arabic Bold Font is required.
 */

class JazzArabicBoldTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    /**
     * Runs after the superclass constructor, so the preference typeface replaces any typeface set
     * through XML attributes.
     */
    init {
        applyArabicBoldTypeface()
    }

    private fun applyArabicBoldTypeface() {
        // When no Arabic bold typeface is stored, the view keeps its default or XML typeface
        // instead of getting null.
        if (AppPreferences.getInstance().getArabicBoldTypeface() != null)
            this.typeface = AppPreferences.getInstance().getArabicBoldTypeface()
    }
}
