package app.offers.popup

import android.content.Context
import android.text.TextUtils
import com.galbenia.jazzworld.R
import app.popup.PopUpOpenCloseAndDataModel

/**
 * Formats the "X days" validity label.
 */
object ValidityFormatter {

    fun formatValidity(popUpData: PopUpOpenCloseAndDataModel, context: Context): String {
        val trimmedValidity = popUpData.offerObject?.validityValue?.trim()
        return if (!trimmedValidity.isNullOrEmpty() &&
            TextUtils.isDigitsOnly(trimmedValidity)
        ) {
            // Numeric value of the trimmed text: a count of one ("1", "01") takes the
            // singular label; any other count ("0", "2", "10") takes the plural.
            if (trimmedValidity.trimStart('0') == "1") {
                popUpData.offerObject?.validityValue + " " + context.getString(R.string.day)
            } else {
                popUpData.offerObject?.validityValue + " " + context.getString(R.string.days)
            }
        } else {
            // Non-numeric text is shown unchanged; a missing offer or value gives "".
            popUpData.offerObject?.validityValue ?: ""
        }
    }
}
