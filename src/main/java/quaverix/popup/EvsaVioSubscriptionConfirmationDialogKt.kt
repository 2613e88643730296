/*
 * Shows a bottom-anchored confirmation sheet for subscribing to or unsubscribing from a tune,
 * based on popUpData.actionType. Optional title, description and price come from
 * evsaVioConfirmationPopupData. The description and price appear only when the action is
 * subscribe. Button taps are passed to ConformationBottomButtonsUi, and an alert icon overlaps the
 * top edge of the sheet.
 */
package quaverix.popup

import app.dialog.subscription.ConformationBottomButtonsUi
import app.popup.PopUpOpenCloseAndDataModel
import app.resources.RbtKeys
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import DrawableImages.ImageLoader
import dimens.scaledDp
import dimens.scaledSp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

@Composable
fun EvsaVioPopupUi(
    isVisible: Boolean = false,
    popUpData: PopUpOpenCloseAndDataModel?,
    onDismiss: () -> Unit = {},
    onOfferSelected: (OfferObject?) -> Unit = {},
) {
    // The match ignores case, so "Subscribe" or "SUBSCRIBE" also chooses the continue text. When
    // popUpData or actionType is null, the nullable-receiver equals returns false, so the
    // unsubscribe question is shown.
    val dialogTitle =
        if (popUpData?.actionType.equals("subscribe", true)) {
            stringResource(id = R.string.are_you_sure_you_want_to_continue)
        } else {
            stringResource(id = R.string.are_you_sure_do_you_want_to_unsubscribe_jazz_tune)
        }
    // Turning off the platform default width lets the sheet span the full screen width instead of
    // the narrower default dialog width.
    Dialog(
        onDismissRequest = { onDismiss.invoke() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    )
    {
        // This transparent full-size box exists only so the inner box can be aligned to the bottom
        // of the screen.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = androidx.compose.ui.graphics.Color.Transparent)
        ) {
            // The inner box holds both the sheet and the icon, so the icon's TopCenter alignment
            // is measured against the sheet rather than the screen.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                Column(
                    modifier = Modifier.fillMaxWidth().background(
                        ColorPalette.dialogBackgroundColor(), shape = RoundedCornerShape(
                            topStart = scaledDp(26), topEnd = scaledDp(26)
                        )
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // The large top gap keeps the text clear of the lower half of the icon, which
                    // hangs inside the sheet.
                    CustomSpacer(height = 90)
                    // The title is left out when it is missing, with no placeholder.
                    popUpData?.evsaVioConfirmationPopupData?.title?.let {
                        customBoldText(
                            title = it,
                            fontSize = 23.sp,
                            color = ColorPalette.titleTextColor(),
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                    CustomSpacer(height = 10)
                    // Inside this branch the compiler treats popUpData as non-null, so the calls
                    // below do not need a safe call on it.
                    if (popUpData?.actionType?.equals("subscribe", true) == true) {
                        popUpData.evsaVioConfirmationPopupData?.description?.let {
                            normalText(
                                title = it,
                                fontSize = scaledSp(12),
                                color = ColorPalette.bodyTextColor(),
                            )
                        }
                        CustomSpacer(height = 10)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // The price is optional, but the tax label beside it is always drawn
                            // in this branch, even when the price is null.
                            popUpData.evsaVioConfirmationPopupData?.price?.let {
                                customBoldText(
                                    title = it,
                                    fontSize = 23.sp,
                                    color = ColorPalette.titleTextColor(),
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                            normalText(
                                title = stringResource(id = R.string.tax_day),
                                fontSize = scaledSp(16),
                                color = ColorPalette.titleTextColor(),
                            )
                        }
                        CustomSpacer(height = 10)
                    }
                    // The question chosen above is shown in small text. Content direction takes
                    // its layout direction from the string, so right-to-left translations align
                    // correctly.
                    normalText(
                        title = dialogTitle,
                        fontSize = scaledSp(10),
                        color = ColorPalette.bodyTextColor(),
                        textDirection = TextDirection.Content
                    )
                    CustomSpacer(height = 27)
                    // The confirm button key is the base key plus the raw action type. For
                    // example, "subscribe" adds that suffix, and a null action adds nothing. The
                    // selected item is cast to OfferObject? before it reaches the caller.
                    ConformationBottomButtonsUi(
                        popUpData, onDismiss, { onOfferSelected(it as OfferObject?) },
                        RbtKeys.getRbtPopupsButton() + popUpData?.actionType.orEmpty(),
                        RbtKeys.getRbtPopupsCancelButtonAlt()
                    )

                    CustomSpacer(height = 20)
                }
                // The icon is a 100-unit square shifted up by 50 units, so half of it sits above
                // the rounded top of the sheet.
                ImageLoader.loadImage(
                    model = R.drawable.alert_ic,
                    contentDescription = null,
                    modifier = Modifier
                        .size(scaledDp(100))
                        .offset(scaledDp(0), scaledDp(-50))
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
