/*
 * Shows a bookmark prompt as a full-height modal bottom sheet whose lower part holds a white panel
 * with rounded top corners, an overlapping bookmark icon, a title, a description and two buttons.
 * Save runs the save callback and then the dismiss callback. Cancel, a tap outside the sheet or a
 * downward swipe runs only the dismiss callback. The sheet has no visibility flag of its own, so
 * it stays on screen for as long as the caller keeps composing it.
 */
package app.quran.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.presentation.components.RoundedGradientButton
import app.presentation.components.RoundOutlineButton
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.DimensionResources

/**
 * Quran Bookmark Dialog
 * Shows a dialog to save current page bookmark
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuranBookmarkDialog(
    onSaveButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, so the
    // bottom-aligned panel is never left half off screen.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // With the drag handle removed, the top of the sheet stays plain, and the bookmark icon serves
    // as the visual header instead.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = modalBottomSheetState,
        containerColor = ColorPalette.backgroundColor(),
        dragHandle = null,
    ) {
        // The Box fills the whole sheet and pins the panel to its bottom center, so the space
        // above the panel shows the theme background colour.
        Box(modifier = Modifier.fillMaxSize().background(ColorPalette.backgroundColor())) {
            // Both callbacks are passed through unchanged, so the buttons inside end in the same
            // onDismissRequest that the sheet uses for swipes and outside taps.
            QuranBookmarkDialogView(
                modifier = Modifier.align(Alignment.BottomCenter),
                onSaveButtonClick = onSaveButtonClick,
                onDismissRequest = onDismissRequest
            )
        }
    }

}

/**
 * Draws the panel without any sheet around it. The Box stacks the Column and then the Image, so
 * the icon is drawn on top of the panel. The icon is offset upward by 50 and is 110 tall, so it
 * reaches above the panel's top edge, and the Column's leading spacer leaves room for the part
 * that overlaps.
 */
@Composable
fun QuranBookmarkDialogView(
    modifier: Modifier = Modifier,
    onSaveButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Rounded container for bookmark dialog
    Box(
        modifier = modifier
    ) {
        // White background with rounded top corners
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = DimensionResources.dp(30),
                        topEnd = DimensionResources.dp(30),
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .padding(horizontal = DimensionResources.dp(30)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Spacer for top area
            CustomSpacer(height = 70)

            // Title
            customBoldText(
                text = "Bookmark",
                fontSize = DimensionResources.sp(23),
            )

            // Gap between the title and the description.
            CustomSpacer(height = 20)

            // Description text
            normalText(
                text = stringResource(R.string.save_this_page_to_continue_reading_later),
                fontSize = DimensionResources.sp(12),
                color = ColorPalette.bodyTextColor()
            )

            // The Save button below calls onSaveButtonClick first and onDismissRequest second, so
            // the bookmark is saved before the sheet closes. If the save throws, the dismissal
            // does not run.
            CustomSpacer(height = 40)

            // Save button with gradient
            RoundedGradientButton(
                text = stringResource(R.string.save),
                isEnabled = true,
                onClick = {
                    onSaveButtonClick()
                    onDismissRequest()
                }
            )

            // The Cancel button only dismisses and never calls the save callback.
            CustomSpacer(height = 10)

            // Cancel button
            RoundOutlineButton(
                text = stringResource(R.string.cancel),
                onButtonClicked = {
                    onDismissRequest()
                },
                fontSize = DimensionResources.sp(12),
                fontWeight = FontWeight.Black
            )

            // Bottom padding keeps the Cancel button off the lower screen edge.
            CustomSpacer(height = 40)
        }

        // Bookmark icon overlapping the top
        Image(
            painter = painterResource(R.drawable.ic_bookmark),
            contentDescription = "bookmark",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = DimensionResources.dp(-50))
                .size(DimensionResources.dp(110)),
            contentScale = ContentScale.FillBounds
        )
    }
}
