package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galbenia.jazzworld.utils.AppPreferences

/**
 * TextView to use across the application where Heavy Bold Font is a MUST.
 */
class JazzHeavyBoldTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    init {
        applyHeavyBoldTypeface()
    }

    /**
     * The typeface is looked up twice, so the null check and the assignment each read the
     * preference separately.
     */
    private fun applyHeavyBoldTypeface() {
        // When no heavy bold typeface is stored, the view keeps the typeface it already has.
        if (AppPreferences.getInstance().getHeavyBoldTypeface() != null)
            this.typeface = AppPreferences.getInstance().getHeavyBoldTypeface()
    }
}
