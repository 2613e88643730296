package com.galbenia.jazzworld.presentation.ui.screens.quaverix.popups.ui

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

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
 * This composable function displays the main UI of the Jazz Tunes Popup.
 * Params:
 * @param showDialog Boolean parameter to determine whether the dialog should be displayed or not. The default value is false.
 * @param popUpData Nullable parameter of type PopUpData which provides the data for the pop-up dialog.
 * @param onDismissRequest Function parameter for handling the dismiss action of the dialog.
 * @param onConfirmRequest Function parameter for handling the confirmation action of the dialog. It takes an OfferObject as a parameter.
 */
@Composable
fun EvsaVioPopupUi(
    showDialog: Boolean = false,
    popUpData: PopUpData?,
    onDismissRequest: () -> Unit = {},
    onConfirmRequest: (OfferObject?) -> Unit = {}
) {
    // Determine the confirmation text based on subscription or unsubscription action
    val confirmationText = if (popUpData?.action.equals("subscribe", ignoreCase = true)) {
        // Only an action equal to "subscribe", ignoring case, picks the continue prompt. Any other
        // action, a null action or a null popUpData falls through to the unsubscribe prompt,
        // because the nullable String equals returns false for null.
        stringResource(id = R.string.are_you_sure_you_want_to_continue)
    } else {
        stringResource(id = R.string.are_you_sure_do_you_want_to_unsubscribe_jazz_tune)
    }

    // usePlatformDefaultWidth is off so the dialog window is not narrowed to the platform's
    // default dialog width. This lets the sheet below span the full screen width.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The full-size transparent Box is the canvas that positions the sheet at the bottom and
        // the alert icon at the top. Making it smaller would move both.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
        )
        {
            // The sheet hugs the bottom edge, and only its top corners are rounded to give it a
            // bottom-sheet shape.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = ThemeColors.sheetBackgroundColor(),
                            shape = RoundedCornerShape(
                                topStart = Dimens.scaledDp(26),
                                topEnd = Dimens.scaledDp(26)
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally // Centering the child composables horizontally
                ) {
                    // This is the largest gap in the sheet and sits above the title. The alert
                    // icon is drawn separately in the outer Box, not inside this column.
                    CustomSpacer(modifier = Modifier, 0, 90, 0)
                    // Popup Title
                    popUpData?.details?.title?.let { title ->
                        CustomBoldText(
                            text = title,
                            fontSize = 23.sp,
                            fontColor = ThemeColors.primaryTextColor(),
                            fontWeight = FontWeight.ExtraBold
                        )
                    }

                    CustomSpacer(modifier = Modifier, 0, 10, 0)
                    // Days and Tax
                    if (popUpData != null) {
                        // The description, price and tax row appear only for a subscribe action.
                        // An unsubscribe popup shows just the title, the confirmation text and the
                        // buttons. This test must match the one used for confirmationText so the
                        // prompt and the price details stay consistent.
                        if (popUpData.action.equals("subscribe", ignoreCase = true)) {
                            // A missing description is skipped with no placeholder, so the spacing
                            // below still applies.
                            popUpData.details?.description?.let { text ->
                                customNormalText(
                                    text = text, fontSize = Dimens.scaledSp(12),
                                    fontColor = ThemeColors.secondaryTextColor()
                                )
                            }
                            CustomSpacer(modifier = Modifier, 0, 10, 0)
                            // Bottom vertical alignment lines up the 23sp price and the smaller
                            // tax suffix along their lower edge, so the suffix sits next to the
                            // price rather than centred against it.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Bottom,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                popUpData.details?.price?.let { price ->
                                    CustomBoldText(
                                        text = price,
                                        fontSize = 23.sp,
                                        fontColor = ThemeColors.primaryTextColor(),
                                        fontWeight = FontWeight.ExtraBold
                                    )
                                }
                                // The tax suffix is drawn even when no price is present, so it can
                                // appear on its own if details or price is null.
                                customNormalText(
                                    text = stringResource(R.string.tax_day), fontColor =
                                    ThemeColors.primaryTextColor(), fontSize = Dimens.scaledSp(16)
                                )
                            }
                            CustomSpacer(modifier = Modifier, 0, 10, 0)
                        }
                    }
                    // Confirmation text
                    customNormalText(
                        text = confirmationText, fontColor = ThemeColors.secondaryTextColor(),
                        fontSize = Dimens.scaledSp(10), textDirection = TextDirection.Content
                    )
                    // This gap separates the confirmation text from the button row.
                    CustomSpacer(modifier = Modifier, 0, 27, 0)

                    /**
                     * Displays the confirmation bottom buttons UI
                     * @param popUpData    Data for the popup dialog
                     * @param onDismissRequest    Function to handle dismiss request of the dialog
                     * @param onConfirmRequest    Function to handle confirm request of the dialog
                     * @param maintainAction    Maintain action string value
                     * @param unsubscribeAction    Unsubscribe action string value
                     */
                    conformationBottomButtonsUi(
                        popUpData = popUpData,
                        onDismissRequest = onDismissRequest,
                        onConfirmRequest = onConfirmRequest,
                        maintainAction = (ContentDescriptions.maintainSubScription + (popUpData?.action ?: "")),
                        unsubscribeAction = ContentDescriptions.unsubScription
                    )
                    // This is trailing space under the buttons at the bottom of the sheet.
                    CustomSpacer(modifier = Modifier, 0, 20, 0)
                }
            }
            // Alert Icon
            AsyncImage(
                model = R.drawable.alert_ic,
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.scaledDp(100))
                    .offset(
                        x = Dimens.scaledDp(0),
                        y = Dimens.scaledDp(-50)
                    )
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillBounds,
            )

        }
    }
}
