/*
 * Shows an error popup as a bottom sheet, built from a TryAgainPopupData, with a title, a message,
 * action buttons and an illustration that overlaps the sheet's top edge. Nothing is composed when
 * the data is null or its showPopup flag is false. A null title or message falls back to a string
 * resource. Button state and every click callback pass straight through to
 * TryAgainBottomButtonsUi.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.try_again

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.child_ui.TryAgainBottomButtonsUi
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * The callbacks default to no-ops and the semantics tags default to empty strings, so callers only
 * pass what their popup needs.
 */
@Composable
fun TryAgainPopupUi(
    popUpData: TryAgainPopupData?,
    onDismissRequest : () -> Unit,
    onTryAgainRequest: () -> Unit = {},
    showTryAgainButton: Boolean = false,
    isDismissOnOutsideClick : Boolean = true,
    onRechargeClick: () -> Unit = {},
    onClose: () -> Unit = {},
    semanticsTagRechBtn : String = "",
    semanticsTagCnlBtn : String = ""
) {
    popUpData?.let {
        // The caller hides the popup by passing data with showPopup false, not by passing null.
        if (it.showPopup) {
            // Dismissal is routed to onDismissRequest, and isDismissOnOutsideClick decides whether
            // a tap outside the sheet counts as a dismissal.
            CustomBottomSheetDialog(
                onDismiss = { onDismissRequest() },
                12,
                0,
                isDismissOnOutsideClick = isDismissOnOutsideClick,
                bgColor = ThemeColors.popupBackgroundColor()
            ){
                Box(
                    modifier = Modifier.background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                         horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {

                        // This gap leaves room at the top for the illustration that is drawn over
                        // the column.
                        CustomSpacer(height = 80)

                        // With softWrap false, a long title stays on one line instead of wrapping.
                        CustomBoldText(
                            text = it.title ?: stringResource(id = R.string.oops),
                            color =  ThemeColors.titleTextColor(),
                            fontSize = Dimens.scaledSp(22),
                            softWrap = false)

                        CustomSpacer(height = 24)
                        // TextDirection.Content picks the direction from the message text itself,
                        // so right-to-left messages lay out correctly.
                        customNormalText(
                            modifier = Modifier.padding(horizontal = Dimens.scaledDp(10)),
                            text = it.message ?: stringResource(id = R.string.your_package_cannot_be_subscribed),
                            fontSize = Dimens.scaledSp(14),
                            textDirection = TextDirection.Content,
                            softWrap = false
                        )
                        CustomSpacer(height = 28)

                        // The whole data object is passed so the buttons can read their own fields
                        // from it.
                        TryAgainBottomButtonsUi(
                            it,
                            onDismissRequest = onDismissRequest,
                            onTryAgainRequest = onTryAgainRequest,
                            showTryAgainButton = showTryAgainButton,
                            onRechargeClick = { onRechargeClick() },
                            onClose = { onClose() },
                            semanticsTagRechBtn = semanticsTagRechBtn,
                            semanticsTagCnlBtn = semanticsTagCnlBtn
                        )

                        CustomSpacer(height = 20)
                    }
                    // Because it comes after the Column in the Box, it is drawn on top. It is 100
                    // scaled dp tall and offset by −68, so it spans from 68 above the box's top to
                    // 32 below it. With a null contentDescription, it is treated as decorative.
                    Image(
                        painter = painterResource(id = R.drawable.try_agin),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(Dimens.scaledDp(0), Dimens.scaledDp(-68))
                            .align(Alignment.TopCenter)
                            .size(Dimens.scaledDp(90), Dimens.scaledDp(100))
                    )
                }
            }
        }
    }
}
