/*
 * Renders the two stacked buttons at the bottom of a subscription confirmation popup. First comes
 * a gradient confirm button whose label is derived from the popup's action type, then a spacer,
 * then a flat cancel button. Confirming passes the popup's offer object to onSuccessRequest, while
 * cancelling calls onDismissRequest with no argument. The optional tags are passed to each button
 * as they are.
 */
package app.dialog.subscription

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import java.util.Locale

@Composable
fun ConformationBottomButtonsUi(
    popupData: PopUpOpenCloseAndDataModel?,
    onDismissRequest: () -> Unit,
    onSuccessRequest: (Any?) -> Unit,
    mRoundedButtonTag: String = "",
    mRoundedCancelButtonTag: String = ""
){

    val context = LocalContext.current

    val strButtonText: String
    // Matching ignores case, so "Subscribe" or "SUBSCRIBE" both pick the subscribe string. A null
    // popupData or actionType makes both equals checks return false and reaches the last branch.
    if (popupData?.actionType.equals("subscribe",true)){
        strButtonText = context.resources.getString(R.string.subscribe_button).uppercase(Locale.ENGLISH)
    }else if (popupData?.actionType.equals("unsubscribe",true)) {
        strButtonText = context.resources.getString(R.string.unsubscribe_button).uppercase(Locale.ENGLISH)
    }else{
        // Any other action type is shown as its own text in upper case, so "renew" becomes
        // "RENEW", and a null one gives an empty label. Locale.ENGLISH keeps the casing the same
        // whatever the device locale is.
        strButtonText = popupData?.actionType?.uppercase(Locale.ENGLISH) ?: ""
    }

    // The offer object is read when the button is clicked, so a null popupData passes null to
    // onSuccessRequest.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(DimensionResources.dp(246))
            .height(DimensionResources.dp(40)),
        strButtonText = strButtonText,
        fontWeight = FontWeight.ExtraBold,
        fontSize = DimensionResources.sp(12),
        onClick = {onSuccessRequest.invoke(popupData?.offerObject)},
        customTag = mRoundedButtonTag
    )

    CustomSpacer(h = 13)

    // The cancel button sets isGradiant to false and uses a solid theme colour, so it reads as the
    // secondary action.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(DimensionResources.dp(246))
            .height(DimensionResources.dp(40)),
        strButtonText = stringResource(id = R.string.cancel),
        isGradiant = false,
        buttonColor = ColorPalette.defaultColor(),
        buttonFontWeight = FontWeight.ExtraBold,
        buttonFontSize = DimensionResources.sp(12),
        onClick = {onDismissRequest.invoke()},
        customTag = mRoundedCancelButtonTag
    )
}
