/*
 * Renders a confirm and a cancel button for an offer popup. The confirm button is labelled from
 * the model's action type and passes its offer object to onSuccessRequest. The cancel button is
 * outlined, without a gradient, and calls onDismissRequest.
 */
package quatara.popup

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import dimens.DimensionResources
import java.util.Locale

@Composable
fun RoxConfirmationPopupButtons(
    dataModel: RoxPopupsDataModel?,
    onDismissRequest: () -> Unit,
    onSuccessRequest: (RoxOfferObject?) -> Unit,
    firstDescription: String = "",
    secondDescription: String = ""
) {
    val context = LocalContext.current
    // A null model still renders, and a click then passes null to onSuccessRequest.
    roundedGradiantButtonCustom(
        modifier = Modifier.width(DimensionResources.dp(246)).height(DimensionResources.dp(40)),
        txt = when {
            // The ignore-case equals returns false for a null action type or model, so those reach
            // the else branch and get an empty label; other values are uppercased, e.g. "renew"
            // becomes "RENEW".
            dataModel?.actionType.equals("subscribe", true) -> context.resources.getString(AppResources.string.subscribe_button).uppercase(Locale.ENGLISH)
            // Locale.ENGLISH keeps the uppercased label the same whatever the device locale.
            dataModel?.actionType.equals("unsubscribe", true) -> context.resources.getString(AppResources.string.unsubscribe_button).uppercase(Locale.ENGLISH)
            else -> dataModel?.actionType?.uppercase(Locale.ENGLISH) ?: ""
        },
        fontWeight = FontWeight.ExtraBold,
        fontsize = DimensionResources.sp(12),
        onButtonClick = { onSuccessRequest.invoke(dataModel?.offerObject) },
        description = firstDescription
    )
    // Vertical gap between the confirm and cancel buttons.
    CustomSpacer(height = 13)
    roundedGradiantButtonCustom(
        modifier = Modifier.width(DimensionResources.dp(246)).height(DimensionResources.dp(40)),
        txt = stringResource(id = AppResources.string.cancel_buysim_btn_lbl),
        fontWeight = FontWeight.ExtraBold,
        fontsize = DimensionResources.sp(12),
        isGradient = false,
        borderColor = ColorPalette.outlineColor(),
        onButtonClick = { onDismissRequest.invoke() },
        description = secondDescription
    )
}
