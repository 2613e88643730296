/*
 * Shows content as a bottom sheet inside a full-window Compose dialog. The dialog hosts a
 * full-size column painted with dialogBgColor, and the sheet is arranged at its bottom edge. A
 * single remembered dismiss lambda is passed both to the dialog's dismiss request and to the
 * backdrop's outside-click handler. Corner radii and the sheet color are resolved from the
 * optional overrides before anything is drawn.
 */
package com.galbenia.jazzworld.presentation.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.utils.onOutsideClick
import app.ui.theme.ThemeColors

import dimens.Dimens

@Composable
fun CustomBottomSheetDialog(
    onDismiss: () -> Unit = {},
    horizontalPadding: Int = 30,
    verticalPadding: Int = 30,
    topStart: Dp = 28.dp,
    topEnd: Dp = 28.dp,
    bgColor: Color = ThemeColors.bottomSheetBackground(),
    dialogBgColor: Color = ThemeColors.dialogBackground(),
    decorFitsSystemWindows: Boolean = true,
    isDismissOnOutsideClick: Boolean = true,
    borderAllCorner: Int? = null,
    backgroundColor: Color? = null,
    content: @Composable () -> Unit = {},
) {
    // borderAllCorner rounds the bottom corners too, with the same radius as the top ones
    val topStart = borderAllCorner?.let { Dimens.scaledDp(it) } ?: topStart
    // With borderAllCorner = 16, all four corners become Dimens.scaledDp(16); with null, the top
    // corners keep 28.dp and the bottom corners are square.
    val topEnd = borderAllCorner?.let { Dimens.scaledDp(it) } ?: topEnd
    val bottomCorner = borderAllCorner?.let { Dimens.scaledDp(it) } ?: 0.dp
    // A non-null backgroundColor replaces bgColor as the sheet color.
    val bgColor = backgroundColor ?: bgColor
    // Keyed on both inputs so a new flag or callback rebuilds the lambda. When the flag is false,
    // back presses and outside taps both leave the dialog open, because Compose routes both
    // through onDismissRequest.
    val dismissOnOutsideClick = remember(isDismissOnOutsideClick, onDismiss) {
        { if (isDismissOnOutsideClick) onDismiss() }
    }

    // usePlatformDefaultWidth = false lets the dialog window span the full screen width, so the
    // backdrop can fill it edge to edge.
    Dialog(
        onDismissRequest = dismissOnOutsideClick,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = decorFitsSystemWindows,
        ),
    ) {
        showCustomSnack {
            // imePadding lifts the bottom-anchored sheet above the soft keyboard, and taps on the
            // backdrop call the shared dismiss lambda.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(dialogBgColor)
                        .imePadding()
                        .onOutsideClick(dismissOnOutsideClick),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Sheet surface with rounded top corners; its no-op click keeps taps from dismissing
                Column(
                    modifier =
                        Modifier
                            .onOutsideClick {}
                            .background(
                                bgColor,
                                RoundedCornerShape(
                                    topStart = topStart,
                                    topEnd = topEnd,
                                    bottomStart = bottomCorner,
                                    bottomEnd = bottomCorner,
                                ),
                            )
                            .fillMaxWidth()
                            .padding(
                                horizontal = Dimens.scaledDp(horizontalPadding),
                                vertical = Dimens.scaledDp(verticalPadding),
                            ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    // Content is stacked from the bottom and centered horizontally, inside padding
                    // of Dimens.scaledDp(30) on each side by default.
                    content()
                }
            }
        }
    }
}
