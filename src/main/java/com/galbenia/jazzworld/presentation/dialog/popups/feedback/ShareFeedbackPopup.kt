/*
 * Shows a feedback bottom sheet only while the popup data reports itself visible. The sheet has a
 * title and a description, each falling back to a string resource when the data returns null, then
 * a button row and an icon drawn across the sheet's top edge. Dismissing the sheet calls
 * onDismissRequest, and the button row receives the data and both callbacks; by default the share
 * callback does nothing.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.feedback

import androidx.compose.foundation.background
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
import androidx.compose.ui.res.stringResource

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors

import dimens.Dimens

@Composable
fun shareFeedbackPopup(
    popUpData: PopUpData,
    onDismissRequest: () -> Unit,
    onShareRequest: () -> Unit = { },
) {
    // When isVisible() is false nothing is emitted, so callers hide the sheet by passing data that
    // reports not visible.
    if (popUpData.isVisible()) {
        CustomBottomSheetDialog(
            onDismiss = { onDismissRequest() },
            12,
            0,
            backgroundColor = ThemeColors.sheetBackground(),
        ) {
            // The Box layers the text column and the icon, so the icon can be aligned and offset
            // without moving the column.
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon is 100 tall and lifted by 60, so its lower 40 lie inside the box;
                    // this 70-high gap keeps the title below it.
                    CustomSpacer(height = 70)

                    CustomBoldText(
                        text = popUpData?.title() ?: stringResource(id = R.string.oops),
                        fontSize = Dimens.sp(22),
                    )

                    CustomSpacer(height = 10)

                    customNormalText(
                        modifier = Modifier.padding(
                            horizontal = Dimens.dp(10),
                        ),
                        text = popUpData?.description()
                            ?: stringResource(id = R.string.your_package_cannot_be_subscribed),
                        fontSize = Dimens.sp(14),
                    )

                    CustomSpacer(height = 20)

                    // Which button calls dismiss or share is decided inside
                    // ShareFeedbackPopupButtons, using the same popUpData.
                    ShareFeedbackPopupButtons(popUpData, onDismissRequest, onShareRequest)

                    CustomSpacer(height = 10)
                }


                // Declared after the column so it draws on top, and offset only shifts drawing, so
                // the sheet's measured height ignores it.
                AsyncImage(
                    model = R.drawable.ic_share_feedback,
                    contentDescription = null,
                    // Shifted upwards so the icon overlaps the top edge of the sheet
                    modifier = Modifier
                        .offset(x = Dimens.dp(0), y = Dimens.dp(-60))
                        .align(Alignment.TopCenter)
                        .size(Dimens.dp(100)),
                )
            }
        }
    }
}
