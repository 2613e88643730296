package melrazo.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.primaryTextColor
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferAttributesList
import dimens.sp

@Composable
fun SingleItemOfferData(offerAttributesList: OfferAttributesList) {
    // Logs the whole attribute object on every recomposition, since this runs inside a composable
    // body.
    AppLogger.log("api", "offerAttributesList ${offerAttributesList}")
    val unit = offerAttributesList.unit
    var type = offerAttributesList.type

    // Held as a var because the MB branch replaces it with the converted figure, while other
    // branches keep it as given.
    var value: String? = offerAttributesList.value

    /**
     * conversion of units (MB to GB, minutes)
     */
    when {
        // 1. Check for Data Usage (MB to GB); smaller MB values fall through to the unit handling below
        AppUtils.isNotEmptyString(unit) &&
                (unit.equals("MB", ignoreCase = true) || unit.equals("MBs", ignoreCase = true)) &&
                AppUtils.isNotEmptyString(value) &&
                (value!!.trim().toIntOrNull() ?: 0) >= 1023 -> { // the subscribed-packages usage view's GB threshold (UsageViewModel.gbThreshold)

            // Read only in this branch, so the string resource is looked up only when the value
            // reaches the threshold.
            val gbUnitText = stringResource(R.string.gb_unit)

            type = "$type $gbUnitText"
            // The value is replaced but the unit is not; the label comes from type plus the GB
            // text alone.
            value = AppUtils.formatKbToMb(value)

            AppLogger.log("GB_MB_CONVERSION", " value: $value ")
            AppLogger.log("GB_MB_CONVERSION", " type & unit: $type $gbUnitText")
        }

        // 2. Check for Time (Min)
        AppUtils.isNotEmptyString(unit) && unit.equals("Min", ignoreCase = true) -> {
            val minutesText = stringResource(R.string.minutes)
            type = "$type $minutesText"
        }

        // 3. Handle Duplicates or Just New Units
        else -> {
            // Case A: Duplicate (e.g., unit="SMS", type="SMS")
            if (AppUtils.isNotEmptyString(unit) && type.equals(unit, ignoreCase = true)) {
                // type already names the unit; leave it unchanged
            }
            // Case B: Unit is "MB": append the plural form
            else if (unit.equals("MB", ignoreCase = true)) {
                // Reached only for MB values below the threshold or with an empty value, since
                // larger ones were converted above.
                type = "$type MBs"
            }
            // Case C: Fallback (e.g., type="Data", unit="GB")
            else {
                // With a null unit this yields the word "null" appended to type, because string
                // templates render null that way.
                type = "$type $unit"
                AppLogger.log("GB_MB_CONVERSION", "else type : $value $unit")
            }
        }
    }

    CustomSpacer(height = 7)

    /**
     * Content of Bundle attributes
     */
    normalText(
        text = type ?: "",
        color = primaryTextColor(),
        horizontalAlignment = TextAlign.Start,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
    // Both value and type may end up null after the branches; empty strings keep the texts
    // rendering.
    normalText(
        text = value ?: "",
        fontSize = sp(12),
        color = Color.White,
        horizontalAlignment = TextAlign.Start,
    )
}
