package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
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
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.showCustomSnack
import dimens.DimensionResources

/**
 * A customizable bottom sheet dialog that can display custom content with configurable
 * appearance and behavior.
 *
 * Displays a bottom sheet dialog with customizable corners, colors, and dismiss behavior.
 * The dialog can be dismissed by clicking outside the sheet or pressing back.
 *
 * @param onDismissRequest Callback invoked when the dialog should be dismissed.
 * @param horizontalPadding Horizontal padding of the sheet content, converted with [DimensionResources].
 * @param verticalPadding Vertical padding of the sheet content, converted with [DimensionResources].
 * @param topStartRadius Radius of the top-start corner of the sheet in dp.
 * @param topEndRadius Radius of the top-end corner of the sheet in dp.
 * @param sheetColor Background color of the bottom sheet.
 * @param backgroundColor Background color of the scrim (overlay) behind the sheet.
 * @param decorFitsSystemWindows Whether the dialog should respect system window insets.
 * @param dismissOnClick Whether [onDismissRequest] is called on a click outside the sheet or a back press.
 * @param content Composable content to be displayed inside the bottom sheet.
 */
@Composable
fun CustomBottomSheetDialog(
    onDismissRequest: () -> Unit = {  },
    horizontalPadding: Int = 30,
    verticalPadding: Int = 30,
    topStartRadius: Dp = 28.dp,
    topEndRadius: Dp = 28.dp,
    sheetColor: Color = ColorPalette.bottomSheetColor(),
    backgroundColor: Color = ColorPalette.dialogBackgroundColor(),
    decorFitsSystemWindows: Boolean = true,
    dismissOnClick: Boolean = true,
    bottomSheetBackGroundColor: Color? = null,
    isCancelable: Boolean? = null,
    content: @Composable () -> Unit = {}
    ) {
    val sheetColor = bottomSheetBackGroundColor ?: sheetColor
    val dismissOnClick = isCancelable ?: dismissOnClick

    // Keyed on both inputs so the back presses and outside taps that Dialog handles see the
    // current flag and callback. When dismissOnClick is false they do nothing.
    val onBottomSheetDismiss = remember(dismissOnClick, onDismissRequest) {
        {
            if (dismissOnClick) onDismissRequest()
        }
    }


    // usePlatformDefaultWidth is off so the content can take the whole window. The full-size scrim
    // column depends on that.
    Dialog(
        onDismissRequest = onBottomSheetDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = decorFitsSystemWindows,
        ),
        content = {
            showCustomSnack {
                // The raw callback is passed on, and DialogContent applies the dismissOnClick
                // check itself for scrim taps.
                DialogContent(
                    backgroundColor = backgroundColor,
                    dismissOnClick = dismissOnClick,
                    onDismissRequest = onDismissRequest,
                    sheetColor = sheetColor,
                    topStartRadius = topStartRadius,
                    topEndRadius = topEndRadius,
                    verticalPadding = verticalPadding,
                    horizontalPadding = horizontalPadding,
                    content = content,
                )
            }
        },
    )
}


/**
 * Draws the scrim and the sheet. The sheet's own click handler consumes taps, so only taps on the
 * scrim reach the outer dismiss handler.
 */
@Composable
private fun DialogContent(
    backgroundColor: Color,
    onDismissRequest: () -> Unit,
    dismissOnClick: Boolean,
    sheetColor: Color,
    topStartRadius: Dp,
    topEndRadius: Dp,
    horizontalPadding: Int,
    verticalPadding: Int,
    content: @Composable () -> Unit,
) {
    // Background comes before the inset and IME padding, so the scrim colour fills the whole
    // window, including behind system bars and the keyboard, while the sheet stays above them,
    // pushed to the bottom.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .imePadding()
                .customClickable {
                    if (dismissOnClick) onDismissRequest()
                },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Column(
                modifier =
                    Modifier
                        .customClickable {
                            // We want this to swallow the clicks
                        }.background(
                            sheetColor,
                            RoundedCornerShape(topStartRadius, topEndRadius)
                        ).fillMaxWidth()
                        .padding(
                            horizontal = DimensionResources.toDp(horizontalPadding),
                            vertical = DimensionResources.toDp(verticalPadding)
                        ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = { content() },
            )
        },
    )
}
