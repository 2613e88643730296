/*
 * Shows a confirmation dialog for subscribing to and setting a tune, drawn as a rounded sheet
 * pinned to the bottom of the screen with an alert icon over its top edge. Every text is read from
 * popUpData.evsaVioSubscribeAndSetPopupData and formatted into string resources. The two buttons
 * are handled by ConformationBottomButtonsUi, which receives popUpData together with the cancel
 * and offer callbacks. Dismissing the dialog calls the same onCancelClick as the cancel button.
 */
package quaverix.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.dialog.subscription.ConformationBottomButtonsUi
import dimens.DimensionResources
import DrawableImages.ImageLoader
import app.popup.PopUpOpenCloseAndDataModel
import app.resources.RbtKeys
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText

/**
 * Both callbacks default to no-ops, so a caller that passes only popUpData gets a dialog whose
 * buttons do nothing.
 */
@Composable
fun SubscribeAndSetEvsaVioPopup(
    onOfferSelected: (offerObj: OfferObject?) -> Unit = {},
    onCancelClick: () -> Unit = {},
    popUpData: PopUpOpenCloseAndDataModel,
) {
    // Turning off usePlatformDefaultWidth lets the content span the full window width, so the
    // sheet below can reach both screen edges. A back-press dismissal goes to onCancelClick.
    Dialog(
        onDismissRequest = onCancelClick, properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // This box is sized by the sheet and placed at the bottom of the full-screen box,
            // which is the parent the alert icon aligns to.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = ColorPalette.popupBackground(), shape = RoundedCornerShape(
                                topStart = DimensionResources.dp(26), topEnd = DimensionResources.dp(26),
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This gap makes room for the 85 dp icon, which is shifted up by 40 dp, so its
                    // remaining 45 dp hangs inside the sheet and leaves about 15 dp before the
                    // title.
                    CustomSpacer(height = 60)

                    // The title is left out when the data or its title is null. Even then the
                    // spacer below still renders, so the sheet keeps its spacing.
                    popUpData.evsaVioSubscribeAndSetPopupData?.title?.let {
                        customBoldText(
                            text = it,
                            fontSize = 23.sp,
                            textColor = ColorPalette.titleColor(),
                            fontWeight = FontWeight.ExtraBold
                        )
                    }

                    CustomSpacer(height = 10)

                    // Each missing field becomes an empty string through orEmpty, so the
                    // resource's format arguments are always filled and formatting does not fail.
                    // TextDirection.Content takes the text direction from the resolved text
                    // itself.
                    normalText(
                        text = stringResource(
                            R.string.jazz_confirm_description,
                            popUpData.evsaVioSubscribeAndSetPopupData?.tuneName.orEmpty(),
                            popUpData.evsaVioSubscribeAndSetPopupData?.price.orEmpty(),
                            popUpData.evsaVioSubscribeAndSetPopupData?.defaultTunePrice.orEmpty()
                        ), fontSize = DimensionResources.sp(12), textColor = ColorPalette.descriptionColor(),
                        textDirection = TextDirection.Content
                    )

                    CustomSpacer(height = 10)

                    // If totalPrice is missing, the total line still renders, with an empty
                    // amount.
                    normalText(
                        text = stringResource(
                            R.string.total_amount_jazz_tune_description,
                            popUpData.evsaVioSubscribeAndSetPopupData?.totalPrice.orEmpty()
                        ), fontSize = DimensionResources.sp(10), textColor = ColorPalette.descriptionColor(),
                        textDirection = TextDirection.Content
                    )

                    CustomSpacer(height = 27)

                    // The value passed back by the confirm action is cast to OfferObject?, so it
                    // must be an OfferObject or null; any other type makes the cast throw.
                    ConformationBottomButtonsUi(
                        popUpData, onCancelClick, { onOfferSelected(it as OfferObject?) },
                        RbtKeys.getRbtPopupsButton(), RbtKeys.getRbtPopupsCancelButtonAlt()
                    )

                    CustomSpacer(height = 20)
                }
                // Alert icon pulled up so it overlaps the top edge of the sheet
                ImageLoader.loadImage(model = R.drawable.alert_ic, contentDescription = null,
                    modifier = Modifier
                        .size(DimensionResources.dp(85))
                        .offset(x = DimensionResources.dp(0), y = DimensionResources.dp(-40))
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds)
            }
        }
    }
}
