/*
 * Shows a low-balance bottom sheet built from a LowBalancePopupData: a headline, a description and
 * two stacked buttons, with an illustration overlapping the sheet's top edge. Nothing is drawn
 * unless the data's lowBalancePopup flag is true, so callers keep that flag in state and clear it
 * in onDismissRequest to hide the sheet. Any null text in the data falls back to a string
 * resource.
 */
package lowbalance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import DrawableImages.ImageLoader
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import ui.dialog.CustomBottomSheetDialog
import com.galbenia.jazzworld.R
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import java.util.Locale

@Composable
fun LowBalancePopup(
    data: LowBalancePopupData?,
    onDismissRequest: () -> Unit,
    firstAction: () -> Unit = {},
    offer: OfferObject? = null
) {
    val context = LocalContext.current

    // A null data object or a false flag renders nothing, so the sheet appears only when the flag
    // is exactly true.
    if (data?.lowBalancePopup == true) {
        CustomBottomSheetDialog(
            onDismissRequest = { onDismissRequest() }, topStartRadius = 12.dp, topEndRadius = 12.dp,
            horizontalPadding = 0, sheetColor = ColorPalette.sheetColor()
        ) {
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){

                    CustomSpacer(ht=70)
                    // The title falls back to the oops resource when the data carries none.
                    customBoldText(
                        text = data?.title ?: stringResource(id = R.string.oops),
                        fontSize = DimensionResources.sp(22),
                        textDirection = TextDirection.Content
                    )
                    CustomSpacer(ht=10)

                    // The description falls back to the resource saying the package cannot be
                    // subscribed.
                    normalText(
                        text = data?.description
                            ?: stringResource(id = R.string.your_package_cannot_be_subscribed),
                        modifier = Modifier.padding(horizontal = DimensionResources.dp(10)),
                        fontSize = DimensionResources.sp(12),
                        color = ColorPalette.descriptionTextColor()
                    )

                    CustomSpacer(ht=20)
                    // The second button and a sheet dismissal both call onDismissRequest, while
                    // only the first button calls firstAction.
                    BottomButtonsUi(data,onDismissRequest,firstAction)
                    CustomSpacer(ht=10)
                }

                // Declared after the Column, so the Box draws it on top; it is 100 tall and
                // shifted up by 60 from the top centre, leaving 40 of it inside the sheet and the
                // rest above its edge.
                ImageLoader(
                    modifier = Modifier
                        .offset(x = DimensionResources.dp(0), y = DimensionResources.dp(-60)).align(
                            Alignment.TopCenter
                        )
                        .size(DimensionResources.dp(100)),
                    imageResource = R.drawable.try_agin,
                    contentDescription = null
                )
            }
        }

    }
}

/**
 * Lays out two fixed-size buttons, each 246 by 40, one above the other; the callbacks run only on
 * click, never during composition.
 */
@Composable
private fun BottomButtonsUi(
    data: LowBalancePopupData?,
    onDismissRequest: () -> Unit,
    firstAction: () -> Unit
) {


        // Both the data title and the recharge fallback are uppercased with Locale.ENGLISH, so the
        // casing does not follow the device locale.
        roundedGradiantButtonCustom(
            buttonText = data?.firstButtonTitle?.uppercase(Locale.ENGLISH)
                ?: stringResource(id = R.string.recharge).uppercase(
                    Locale.ENGLISH
                ),
            modifier = Modifier
                .width(DimensionResources.dp(246))
                .height(DimensionResources.dp(40)),
            onClick = { firstAction() },
            textFontWeight = FontWeight.ExtraBold
        )
        CustomSpacer(ht=10)

        // Only a supplied title is uppercased here; the close fallback resource is shown as
        // written.
        roundedGradiantButtonCustom(
            buttonText = data?.secondButtonTitle?.uppercase(Locale.ENGLISH)
                ?: stringResource(id = R.string.close),
            modifier = Modifier
                .width(DimensionResources.dp(246))
                .height(DimensionResources.dp(40)),
            onClick = { onDismissRequest() },
            isGradient = false,
            textColor = ColorPalette.secondaryButtonTextColor(),
            fontWeight = FontWeight.ExtraBold,
            fontSize = DimensionResources.sp(13)
        )

}
