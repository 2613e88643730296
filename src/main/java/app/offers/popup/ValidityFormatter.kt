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
        return if (trimmedValidity != null &&
            TextUtils.isDigitsOnly(trimmedValidity)
        ) {
            // String order on the untrimmed value, not numeric: "0", "1" and "01" take the
            // singular label; "2" and "10" take the plural.
            if ((popUpData.offerObject?.validityValue ?: "") <= "1") {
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
