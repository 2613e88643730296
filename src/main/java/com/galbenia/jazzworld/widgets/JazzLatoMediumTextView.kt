/*
 * Text view that switches to the Lato Medium typeface from the shared FontManager as it is
 * constructed, keeping its default font when none is loaded.
 */
package com.galbenia.jazzworld.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import utils.FontManager

class JazzLatoMediumTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    init { applyTypeface() }

    private fun applyTypeface() {
        if (FontManager.getInstance().getLatoMediumTypeface() != null)
            setTypeface(FontManager.getInstance().getLatoMediumTypeface())
    }
}
