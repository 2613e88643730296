/*
 * Renders the two stacked buttons of a confirmation pop-up: a primary button whose label, click
 * target and test tag depend on the pop-up model, and a cancel button that only calls
 * onDismissRequest. A null model gives an empty primary label and routes the click to
 * onSuccessRequest with a null offer.
 */
package popup.confirmation

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.popup.PopUpOpenCloseAndDataModel
import dimens.dp
import app.ui.dimensions.fontPX
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import java.util.Locale

@Composable
fun LoadButtons(
    popUpModel: PopUpOpenCloseAndDataModel?,
    onDismissRequest: () -> Unit,
    onSuccessRequest: (OfferObject?) -> Unit,
    onLoadClick: (PopUpOpenCloseAndDataModel?) -> Unit,
    confirmTestTag: String = "",
    cancelTestTag: String = ""
) {
    val context = LocalContext.current
    // Action types subscribe and unsubscribe, matched ignoring case, map to localized strings; any
    // other type is shown upper-cased as given, so "renew" becomes "RENEW".
    val buttonText = when {
        popUpModel?.actionType.equals(
            "subscribe",
            ignoreCase = true
        ) -> context.resources.getString(R.string.subscribe_button).uppercase(Locale.ENGLISH)
        popUpModel?.actionType.equals(
            "unsubscribe",
            ignoreCase = true
        ) -> context.resources.getString(R.string.unsubscribe_button).uppercase(Locale.ENGLISH)
        else -> popUpModel?.actionType?.uppercase(Locale.ENGLISH) ?: ""
    }

    // Read but not used for the button text
    popUpModel?.returnAmountResponse?.total_Dedicated_Accounts_InclTax_Value

    val buyPackageText = context.getString(R.string.text_buy_package)

    // With isFromLoad true the buy-package text replaces the action label and the click passes the
    // whole model to onLoadClick; otherwise onSuccessRequest receives just the offer object.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(246.dp)
            .height(40.dp),
        text = if (popUpModel?.isFromLoad == true) buyPackageText.uppercase(Locale.ROOT) else buttonText,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 12.fontPX,
        onClickAction = {
            if (popUpModel?.isFromLoad == true) {
                onLoadClick(popUpModel)
            } else {
                onSuccessRequest(popUpModel?.offerObject)
            }
        },
        testTag = if (popUpModel?.isFromLoad == true) {
            "PackageDetailLoadButton"
        } else {
            confirmTestTag
        }
    )

    CustomSpacer(height = 13)

    // The cancel button keeps the same 246 by 40 size but drops the gradient.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(246.dp)
            .height(40.dp),
        text = stringResource(R.string.cancel),
        onClickAction = { onDismissRequest() },
        isGradient = false,
        textColor = ColorPalette.cancelTextColor(),
        textFontWeight = FontWeight.ExtraBold,
        textFontSize = 12.fontPX,
        testTag = cancelTestTag
    )
}
