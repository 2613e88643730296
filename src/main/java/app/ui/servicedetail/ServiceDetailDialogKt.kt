/*
 * Shows one offer in a full-screen dialog whose bottom sheet holds a back button and a gradient
 * card with the offer's name, type, price, tax label, short description and a subscribe toggle.
 * ServiceDetailDialog builds the card's gradient brush from the offer's gradient text, with
 * palette colors as the fallback, and passes it with the offer to ServiceAlertBottomCardUi. The
 * card reports button taps through onSubScribeEvent, and the dialog forwards them unchanged to its
 * caller. The dialog also logs a screen view and starts OfferActionCoroutine once for a non-null
 * offer.
 */
package app.ui.servicedetail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.analytics.AppConfig
import app.color.ColorListParser
import dimens.DimensionResources
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.common.mirrorForRtl
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.launch

@Composable
fun ServiceDetailDialog(
    offer: OfferObject?,
    onDismiss: (() -> Unit),
    onSubScribeEvent: (isSubscribe: Boolean, serviceObj: OfferObject) -> Unit
) {
    val scope = rememberCoroutineScope()
    val gradientStart = ColorPalette.gradientStartColor()
    val gradientEnd = ColorPalette.gradientEndColor()
    // Only a non-empty gradient string reaches the parser; a null offer or an empty gradient
    // passes null, and the palette start and end colors are supplied alongside it.
    val gradientString = if (AppUtils.isNotEmptyString(offer?.gradient))
        offer?.gradient
    else
        null
    val gradColorList =
        ColorListParser.instance.parseColors(
            gradientString,
            startingColor = gradientStart,
            endingColor = gradientEnd
        )
    // If parsing yields an empty list, the brush falls back to the two palette colors, so the card
    // still gets a gradient.
    val backBrush = Brush.linearGradient(
        colors = gradColorList.ifEmpty { listOf(gradientStart, gradientEnd) }
    )

    // Turning off the platform default width lets the dialog content span the whole window width.
    // A back press or an outside tap ends in onDismiss.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The transparent full-size box only positions the sheet. The column below aligns itself
        // to the bottom center, so the sheet sits at the bottom of the screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart,
        ) {
            // The second positional shape argument is topEnd, so only the two top corners are
            // rounded by 20 and the bottom corners stay square.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorPalette.sheetBackgroundColor(),
                        shape = RoundedCornerShape(
                            topStart = DimensionResources.dimensionDp(20),
                            DimensionResources.dimensionDp(20)
                        )
                    )
                    .align(Alignment.BottomCenter)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomSpacer(modifier = Modifier, verticalSpaceDp = 10)
                IconButton(
                    modifier = Modifier.padding(start = DimensionResources.dimensionDp(4)),
                    onClick = { onDismiss() }
                ) {
                    // The icon has its own click handler besides the button's onClick, so a tap on
                    // either one calls onDismiss. mirrorForRtl flips the back arrow in
                    // right-to-left layouts.
                    Icon(
                        modifier = Modifier.customClickable{onDismiss()}.mirrorForRtl(),
                        painter = painterResource(R.drawable.ic_back_black),
                        contentDescription = "back",
                        tint = Color.Black
                    )
                }

                CustomSpacer(modifier = Modifier, verticalSpaceDp = 20)

                ServiceAlertBottomCardUi(
                    backBrush,
                    offer
                ) { isSubScribe, serviceObj ->
                    onSubScribeEvent(isSubScribe, serviceObj)
                }
                CustomSpacer(modifier = Modifier, verticalSpaceDp = 30)
            }
        }
    }

    // This call sits in the composable body, not inside an effect, so it runs again on every
    // recomposition of the dialog.
    logScreenViewEvent(AppConfig.instance.screenName())
    // Keyed on Unit, this effect runs once while the dialog stays in composition. An offer that is
    // null at first composition starts nothing, even if it later becomes non-null. The job runs in
    // the remembered scope and is cancelled when the dialog leaves composition.
    LaunchedEffect(key1 = Unit){
        if (offer != null) {
            scope.launch(block = OfferActionCoroutine(offer))
        }
    }
}



/**
 * Lays out the offer card on the given brush and turns a button tap into a subscribe or
 * unsubscribe request for the current offer.
 */
@Composable
fun ServiceAlertBottomCardUi(
    brush: Brush,
    offer: OfferObject?,
    onSubScribeEvent: (isSubScribe: Boolean, serviceObject: OfferObject) -> Unit
) {
    // Card and Parent elements
    Card(
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DimensionResources.dimensionDp(20),
                vertical = 0.dp
            ),
        shape = RoundedCornerShape(DimensionResources.dimensionDp(18))
    ) {

        Column(
            modifier = Modifier.background(
                brush = brush,
                shape = RoundedCornerShape(DimensionResources.dimensionDp(18))
            )
                .padding(
                    horizontal = DimensionResources.dimensionDp(13),
                    vertical = DimensionResources.dimensionDp(10)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Missing offer fields are shown as empty text instead of hiding their rows.
                    customBoldText(text = offer?.offerName ?: "", color = Color.White)
                    normalText(text = offer?.productType ?: "",
                        fontSize = DimensionResources.dimensionSp(10),
                        color = Color.White)
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // The formatted price goes into the rs_text_label template.
                    // TextDirection.Content takes the direction from the text itself, so the
                    // amount keeps its order in right-to-left layouts.
                    customBoldText(text =  stringResource(R.string.rs_text_label, AppUtils.formatAmount(offer?.price)),
                        color = Color.White, textDirection = TextDirection.Content)
                    normalText(text = offer?.priceTaxLabel ?: "",
                        fontSize = DimensionResources.dimensionSp(10),
                        color = Color.White)
                }
            }
            CustomSpacer(modifier = Modifier, verticalSpaceDp = 10)
            normalText(text =offer?.shortDescription ?: "",
                fontSize = DimensionResources.dimensionSp(10),
                color = Color.White,
                textAlign = TextAlign.Start
            )
            CustomSpacer(modifier = Modifier, verticalSpaceDp = 20)
            // The flag is a string, and only exactly "1" counts as subscribed. A null offer or any
            // other value, such as "0", shows the subscribe state.
            val isSubscribed = offer?.isProductSubscribed == "1"
            // The first argument sent out means "subscribe": "0" sends true and "1" sends false.
            // The button's onClick and the customClickable modifier both send the same event. With
            // a null offer a tap does nothing.
            Button(
                onClick = {
                    if (offer != null) {
                        onSubScribeEvent(
                            (offer.isProductSubscribed != "1"),
                            offer
                        )
                    }
                },
                Modifier
                    .height(
                        height = DimensionResources.dimensionDp(30)
                    ).customClickable {
                        if (offer != null) {
                            onSubScribeEvent(
                                (offer.isProductSubscribed != "1"),
                                offer
                            )
                        }
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isSubscribed)
                        Color.Transparent
                    else ColorPalette.buttonColor(),
                ),
                border = BorderStroke(
                    if (isSubscribed) 0.dp else 1.dp,
                    color = if (isSubscribed)
                        Color.White
                    else Color.Transparent
                ),
            ) {
                // The label follows the same flag, showing unsubscribe in white or subscribe in
                // the palette's subscribe text color.
                customBoldText(
                    text = stringResource(
                        id = if (isSubscribed)
                            R.string.unsubscribe_button
                        else R.string.subscribe
                    ),
                    fontSize = DimensionResources.dimensionSp(12),
                    color = if (isSubscribed)
                        Color.White
                    else ColorPalette.subscribeTextColor(),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
