/*
 * Shows a modal bottom-sheet dialog that asks the user to confirm a tune subscription, filled from
 * the subscribeAlertData held in the given PopUpData. A dismiss request (back press or outside
 * tap) goes to onCancelClick. The buttons get both callbacks through conformationBottomButtonsUi.
 * Every text line is built by formatting string resources with the tune's name, validity, cost and
 * total amount, and any missing value becomes an empty string. The sheet column is drawn first and
 * the icon last inside the same box, so the icon paints over the sheet's top edge.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix.popups.ui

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

import coil.compose.a

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.content.conformationBottomButtonsUi
import app.ui.theme.ThemeColors

import accessibility.ContentDescriptions

import dimens.Dimens

/**
 * Holds no state of its own. The dialog stays shown as long as the caller keeps composing this
 * function, so a caller that keeps the default no-op onCancelClick leaves back press and outside
 * taps with no effect.
 */
@Composable
fun SubscribeAndSetEvsaVioPopup(
    onSetAndSubscribeClick: (OfferObject) -> Unit = {},
    onCancelClick: () -> Unit = {},
    popUpData: PopUpData
) {
    // With usePlatformDefaultWidth = false, the dialog content is not held to the platform's
    // default dialog width, so the full-size box and the full-width sheet can span the whole
    // screen.
    Dialog(
        onDismissRequest = onCancelClick,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // This full-size transparent box is the area the sheet is positioned within; the icon is
        // positioned within the sheet's own box.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // This box has no size modifier, so it wraps the sheet, and BottomCenter pins it to
            // the screen's bottom edge.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the top corners are rounded, so the sheet's bottom edge sits square against
                // the screen's bottom.
                Column(
                    Modifier.fillMaxWidth().background(
                        ThemeColors.popupBackgroundColor(),
                        RoundedCornerShape(
                            topStart = Dimens.scaledDp(26),
                            topEnd = Dimens.scaledDp(26)
                        )
                    ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is 85 scaled dp tall and shifted up by 40, so its lower 45 lies
                    // inside the sheet. This tall top spacer keeps the title clear of that
                    // overlap.
                    CustomSpacer(height = 60)
                    // When subscribeAlertData or its title is null, no title is drawn, but the
                    // spacers above and below still apply.
                    popUpData.subscribeAlertData?.title()?.let {
                        CustomBoldText(
                            text = it,
                            fontSize = 23.sp,
                            fontWeight = FontWeight.ExtraBold,
                            color = ThemeColors.titleColor(),
                        )
                    }

                    CustomSpacer(height = 10)

                    // The three format arguments are passed in a fixed order: name, validity,
                    // cost. A null is replaced by an empty string, so the format always receives
                    // all three. TextDirection.Content takes the direction from the text itself,
                    // so right-to-left strings lay out correctly.
                    customNormalText(
                        text = stringResource(
                            R.string.jazz_confirm_description,
                            popUpData.subscribeAlertData?.tuneName() ?: "",
                            popUpData.subscribeAlertData?.tuneValidity() ?: "",
                            popUpData.subscribeAlertData?.tuneCost() ?: ""
                        ),
                        fontSize = Dimens.scaledSp(12),
                        color = ThemeColors.descriptionColor(),
                        textDirection = TextDirection.Content
                    )

                    CustomSpacer(height = 10)

                    // The total amount is shown in smaller text than the description above it.
                    customNormalText(
                        text = stringResource(
                            R.string.total_amount_jazz_tune_description,
                            popUpData.subscribeAlertData?.totalAmount() ?: ""
                        ),
                        fontSize = Dimens.scaledSp(10),
                        color = ThemeColors.descriptionColor(),
                        textDirection = TextDirection.Content
                    )

                    CustomSpacer(height = 27)

                    // Receives the whole popUpData and both callbacks, so it decides which button
                    // calls which callback and what OfferObject goes to onSetAndSubscribeClick.
                    conformationBottomButtonsUi(
                        popUpData,
                        onCancelClick,
                        onSetAndSubscribeClick,
                        confirmTextCD = ContentDescriptions.confirmText(),
                        confirmButtonCD = ContentDescriptions.confirmButton()
                    )

                    CustomSpacer(height = 20)

                }
                // Alert icon overlapping the top edge of the sheet
                a(
                    R.drawable.alert_ic,
                    null,
                    modifier = Modifier
                        .size(Dimens.scaledDp(85))
                        .offset(Dimens.scaledDp(0), Dimens.scaledDp(-40))
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
