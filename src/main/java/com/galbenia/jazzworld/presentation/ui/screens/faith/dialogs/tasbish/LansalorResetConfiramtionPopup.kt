/*
 * Shows a confirmation dialog as a white card anchored to the bottom of the window, asking the
 * user to confirm resetting the lansalor. It has a reset button and a cancel button. A round image
 * sits on the card's top edge. The composable keeps no state of its own: each user choice is
 * passed out through the two callbacks, and the caller decides what happens next, including
 * closing the dialog.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors

import dimens.scaledDp
import dimens.scaledSp

import java.util.Locale

/**
 * Compose shows the dialog only while this function stays in the composition, so it never closes
 * itself. Inside onReset and onCancel the caller must clear whatever flag keeps it composed, or
 * the card stays on screen after the tap.
 */
@Composable
fun LansalorResetConfirmationDialog(
    onReset: () -> Unit,
    onCancel: () -> Unit
) {
    // Routing dismiss requests, such as a back press or a tap outside, to onCancel makes them act
    // exactly like the cancel button. Turning off the platform default width lets the card span
    // the full window width instead of the narrower standard dialog width.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // This full-window transparent layer lets the card align to the bottom; the image is
        // aligned to the top of the card's box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // Card content aligned at bottom
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Main content column
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = scaledDp(30),
                                topEnd = scaledDp(30),
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Leaves room at the top of the card for the lower part of the overlapping
                    // image. The image is 110 scaled units tall and shifted 60 upward, so 50 of it
                    // lies over the card. Change this gap together with the image's size or
                    // offset.
                    CustomSpacer(heightView = 60)

                    // Title
                    CustomBoldText(
                        text = stringResource(R.string.are_you_sure_reset),
                        fontSize = scaledSp(26),
                        color = ThemeColors.primaryColor()
                    )

                    // Spacing between the title and the description; it matches the gap below the
                    // description.
                    CustomSpacer(heightView = 18)

                    // Description
                    customNormalText(
                        text = stringResource(R.string.you_want_to_reset_lansalor),
                        modifier = Modifier.padding(horizontal = scaledDp(60)),
                        color = ThemeColors.secondaryTextColor(),
                    )

                    // The reset label is uppercased in code with Locale.ENGLISH, so its casing
                    // does not depend on the device locale. The cancel label uses a resource that
                    // is already capitalized.
                    CustomSpacer(heightView = 18)

                    // Reset Button
                    RoundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(scaledDp(246))
                            .height(scaledDp(40)),
                        text = stringResource(R.string.reset).uppercase(Locale.ENGLISH),
                        fontWeight = FontWeight.ExtraBold,
                        onCLick = { onReset.invoke() }
                    )

                    // Gap between the two buttons, which share the same 246 by 40 scaled size.
                    CustomSpacer(heightView = 15)

                    // Cancel Button
                    RoundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(scaledDp(246))
                            .height(scaledDp(40)),
                        text = stringResource(R.string.cancel_capital),
                        isGradient = false,
                        buttonBgColor = ThemeColors.primaryColor(),
                        textFontWeight = FontWeight.ExtraBold,
                        onCLick = { onCancel.invoke() }
                    )
                    // Bottom padding under the cancel button. The card's bottom corners are
                    // square, so it meets the window's bottom edge.
                    CustomSpacer(heightView = 15)
                }

                // Top-aligned image overlapping the card's top edge
                Image(
                    painter = painterResource(id = R.drawable.ic_lansalor),
                    contentDescription = null,
                    modifier = Modifier
                        .size(scaledDp(110))
                        .align(Alignment.TopCenter)
                        .offset(x = scaledDp(0), y = scaledDp(-60))
                )
            }
        }
    }
}
