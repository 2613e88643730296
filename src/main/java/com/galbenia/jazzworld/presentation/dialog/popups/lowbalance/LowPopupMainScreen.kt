/*
 * Renders a low-balance bottom-sheet dialog with a title, a message, a recharge button and a close
 * button, plus an image that overlaps the sheet's top edge. LowBalancePopup decides whether
 * anything is shown and lays out the content. BottomButtonsUi draws the two buttons and wires them
 * to the caller's callbacks. Any text field left null in LowBalancePopupData falls back to a
 * string resource.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.lowbalance

import androidx.compose.foundation.background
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors
import dimens.Dimens
import java.util.Locale

@Composable
fun LowBalancePopup(
    popUpData: LowBalancePopupData?,
    onDismissRequest: () -> Unit,
    onRechargeRequest: () -> Unit = {}
) {
    // A null popUpData or isVisible = false composes nothing, so the caller hides the sheet by
    // flipping isVisible or clearing the data on the next recomposition.
    if (popUpData == null || !popUpData.isVisible) return


    CustomBottomSheetDialog(
        onDismissRequest = {
            onDismissRequest()
        },
        elevation = 12,
        0,
        windowColor = ThemeColors.dialogBackgroundColor
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.background(Color.Transparent)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This tall top spacer keeps the title below the image that is drawn later. The
                // 100-high image is shifted up by 60, so its lower edge ends about 40 below the
                // box top, leaving roughly 30 of clearance.
                CustomSpacer(heightDp = 70)
                // Title and message fall back independently, so a partially filled popUpData mixes
                // server text with local defaults.
                CustomBoldText(
                    text = popUpData.title ?: stringResource(id = R.string.oops),
                    fontSize = Dimens.sp(22)
                )
                CustomSpacer(heightDp = 10)
                customNormalText(
                    modifier = Modifier.padding(horizontal = Dimens.dp(10)),
                    text = popUpData.message
                        ?: stringResource(id = R.string.your_package_cannot_be_subscribed),
                    fontSize = Dimens.sp(14)
                )
                CustomSpacer(heightDp = 20)
                BottomButtonsUi(
                    popUpData = popUpData,
                    onDismissRequest = onDismissRequest,
                    onRechargeRequest = onRechargeRequest
                )
                CustomSpacer(heightDp = 10)
            }

            // The image is declared after the Column, so it is drawn on top of the content. The
            // negative y offset lets it stick out above the sheet.
            AsyncImage(
                model = R.drawable.try_agin,
                contentDescription = null,
                modifier = Modifier
                    .offset(Dimens.dp(0), Dimens.dp(-60))
                    .align(Alignment.TopCenter)
                    .size(Dimens.dp(100))
            )
        }
    }
}

/**
 * Uppercasing with Locale.ENGLISH keeps the button labels from changing under locale-specific
 * casing rules, such as the Turkish dotted i.
 */
@Composable
private fun BottomButtonsUi(
    popUpData: LowBalancePopupData?,
    onDismissRequest: () -> Unit,
    onRechargeRequest: () -> Unit
) {
    // Both buttons share a fixed 246×40 size, so they line up in the centred column.
    RoundedGradiantButtonCustom(
        text = popUpData?.rechargeButtonText?.uppercase(Locale.ENGLISH)
            ?: stringResource(id = R.string.recharge).uppercase(Locale.ENGLISH),
        modifier = Modifier
            .width(Dimens.dp(246))
            .height(Dimens.dp(40)),
        gradientFontWeight = FontWeight.ExtraBold,
        onClick = {
            onRechargeRequest()
        }
    )
    CustomSpacer(heightDp = 10)
    // Close button: plain (non-gradient) style with its own colour and text size
    RoundedGradiantButtonCustom(
        text = popUpData?.closeButtonText?.uppercase(Locale.ENGLISH)
            ?: stringResource(id = R.string.close),
        modifier = Modifier
            .width(Dimens.dp(246))
            .height(Dimens.dp(40)),
        isGradient = false,
        backgroundColor = ThemeColors.closeButtonColor,
        fontWeight = FontWeight.ExtraBold,
        fontSize = Dimens.sp(13),
        onClick = {
            onDismissRequest()
        }
    )
}
