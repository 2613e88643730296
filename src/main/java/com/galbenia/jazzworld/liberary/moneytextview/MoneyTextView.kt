package com.galbenia.jazzworld.liberary.moneytextview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * A text view for an amount of money: the amount set on it is shown with two decimals and
 * thousands separators (1250.5 shows "1,250.50").
 */
class MoneyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The amount shown. */
    var amount: Float = 0f
        set(value) {
            field = value
            text = String.format(Locale.US, "%,.2f", value)
        }
}
