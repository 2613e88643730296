/*
 * Shows the comments for one feed post in a modal bottom sheet. It fetches a CommentsViewModel
 * keyed by the post id and primes it with the post's data once per id. It then fetches the
 * comments and forces the keyboard closed. The sheet's column hosts CommentsContent and gets a
 * gradient outline along its top edge, drawn by the private modifier and path helper at the end of
 * the file.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.comments.ui.CommentsContent
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentsBottomSheet(
    feed: Feed,
    onDismiss: () -> Unit,
    onNavigateToUser: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Key the ViewModel by feed id so each bottom sheet gets its own instance
    val commentsViewModelKey = "comments_sheet_${feed.id}"
    val commentsViewModel: CommentsViewModel = hiltViewModel(
        key = commentsViewModelKey
    )
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Skipping the partially expanded state makes the sheet open straight to its full expanded
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on feed.id, so a new id cancels the running block and starts a fresh init and fetch.
    // Recompositions with the same id do not re-run it.
    LaunchedEffect(feed.id) {
        commentsViewModel.initForBottomSheet(
            feedId = feed.id,
            commentsCount = feed.commentsCount,
            isGroupModerator = feed.isGroupModerator,
            postOwnerId = feed.userId
        )
        commentsViewModel.getComments()
        // After a 100 ms pause, focus is force-cleared and the keyboard hidden. This lets the
        // sheet come up without the keyboard even if a field took focus while it opened.
        delay(100)
        focusManager.clearFocus(force = true)
        keyboardController?.hide()
    }
    ModalBottomSheet(
        onDismissRequest = { hideKeyboardAndDismiss(keyboardController, onDismiss) },
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.bgPurple

    ) {
        // The content is capped at 75% of the height the sheet offers. CommentsContent fills
        // whatever that column leaves via weight(1f).
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.75f)
                .sheetTopRoundedStroke(
                    brush = Brush.linearGradient(
                        colors = listOf(Color.buttonGradient1, Color.buttonGradient2),

                    ),
                    strokeWidth = 1.dp,
                    cornerRadius = 16.dp
                )
                .padding(top = 22.dp, start = 0.dp, bottom = 0.dp, end = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            CommentsContent(
                viewModel = commentsViewModel,
                onNavigateToUser = { userId -> onDismiss(); onNavigateToUser(userId) },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
    }
}

/** Hides the keyboard (if open) and then closes the bottom sheet. */
private fun hideKeyboardAndDismiss(
    keyboardController: SoftwareKeyboardController?,
    onDismiss: () -> Unit
) {
    // The keyboard is hidden before onDismiss runs, while this composable still owns the
    // controller.
    keyboardController?.hide()
    onDismiss()
}

/**
 * Draws in drawBehind, so the outline sits under the column's content and adds no layout size.
 */
private fun Modifier.sheetTopRoundedStroke(
    brush: Brush,
    strokeWidth: Dp,
    cornerRadius: Dp
): Modifier = this.drawBehind {
    drawTopRoundedStrokePath(
        strokeWidth = strokeWidth,
        cornerRadius = cornerRadius,
        brush = brush,
        scope = this
    )
}

private fun drawTopRoundedStrokePath(
    strokeWidth: Dp,
    cornerRadius: Dp,
    brush: Brush,
    scope: DrawScope
) {
    with(scope) {
        val strokePx = strokeWidth.toPx()
        val radiusPx = cornerRadius.toPx()
        val w = size.width

        // The path is inset by half the stroke so the stroke's outer edge lands exactly on the
        // bounds. For example, 1.dp at density 3 gives strokePx 3 and inset 1.5.
        val inset = strokePx / 2

        val path = Path().apply {
            moveTo(inset, radiusPx)

            // This sweeps the left corner from 180° to 270°, starting at (inset, radius) and
            // ending at (radius, inset). With radius 16.dp at density 3 the oval spans 1.5 to 94.5
            // px.
            arcTo(
                Rect(
                    left = inset,
                    top = inset,
                    right = 2 * radiusPx - inset,
                    bottom = 2 * radiusPx - inset
                ),
                180f, 90f, false
            )

            lineTo(w - radiusPx, inset)

            // The right corner sweeps 270° to 360° and ends at (w − inset, radius). The path stays
            // open, so no sides or bottom are drawn.
            arcTo(
                Rect(
                    left = w - 2 * radiusPx + inset,
                    top = inset,
                    right = w - inset,
                    bottom = 2 * radiusPx - inset
                ),
                270f, 90f, false
            )
        }

        // The path is drawn as a stroke only, with no fill.
        drawPath(
            path = path,
            brush = brush,
            style = Stroke(
                width = strokePx
            )
        )
    }
}
