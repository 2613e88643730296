/*
 * Shows a modal bottom sheet that lists the users who reposted a post, backed by a
 * RepostersViewModel with its own key for each post. On first composition for a postId the view
 * model is started, and PaginationEffect asks it for more rows as the list is scrolled. The
 * content area picks a spinner, an empty message or the lazy list from the current uiState.
 * Tapping a row closes the sheet before navigating to that user. A drawBehind modifier traces a
 * gradient stroke along the top edge and the rounded top corners so the border matches the sheet's
 * shape.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.draw.*
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RepostersBottomSheet(
    postId: Int,
    initialTotal: Int,
    onDismiss: () -> Unit,
    onNavigateToUser: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The key contains postId, so each post gets its own view model instance in the owning scope;
    // without it, sheets opened for different posts would share one instance and show stale
    // reposters.
    val viewModel: RepostersViewModel =
        hiltViewModel(key = "reposters_sheet_$postId")
    val uiState by viewModel.uiState.collectAsState()
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state, with no
    // half-height resting point.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val listState = rememberLazyListState()

    // Keyed on postId, so recomposition does not restart loading; a new postId cancels this effect
    // and calls start again for the new post.
    LaunchedEffect(postId) {
        viewModel.start(postId)
    }

    // Requests the next page when the list nears its end
    PaginationEffect(listState, uiState.hasMore, uiState.isLoadingMore, uiState.isLoading) {
        viewModel.loadMore()
    }

    // The built-in drag handle is turned off and a custom bar is drawn below; Dp.Unspecified
    // removes the default width cap so the sheet spans the full screen width.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.bgPurple,
        dragHandle = null,
    ) {

        // The content is capped at 70% of the available height. topRoundedStroke comes before
        // padding so it draws on the column's full bounds, and its 16dp radius matches the sheet
        // shape's top corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .topRoundedStroke(
                    brush = Brush.linearGradient(
                        listOf(Color.buttonGradient1, Color.buttonGradient2)
                    ),
                    strokeWidth = 1.dp,
                    cornerRadius = 16.dp
                )
                .padding(top = 12.dp, bottom = 16.dp)
        ) {

            // Drag handle
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.bottomDivider)
                )
            }

            // Title
            Text(
                text = stringResource(AppResources.string.reposts_title),
                color = Color.textColor,
                style = dallaLiaTypography.labelLarge.copy(fontFamily = bold),
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            Spacer(modifier = Modifier.height(12.dp))

            HorizontalDivider(
                thickness = 1.dp,
                color = Color.bottomDivider,
                modifier = Modifier.fillMaxWidth()
            )

            // Count header
            val count = if (uiState.totalReposts > 0) uiState.totalReposts else initialTotal
            // weight(1f) gives this column whatever height is left after the handle, title and
            // divider inside the 70% cap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
            ) {
                // count prefers the view model's total once it is positive and otherwise falls
                // back to the caller's initialTotal; for example totalReposts 0 with initialTotal
                // 5 shows 5, and if both are 0 the header is hidden.
                if (count > 0) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(AppResources.string.reposts_user_count, count),
                        style = dallaLiaTypography.labelSmall.copy(color = Color.textColorLight)
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Content
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Branch order matters: the spinner appears only when loading with no rows,
                    // and the empty text only when not loading with no rows. A reload that already
                    // has rows therefore keeps the list visible instead of replacing it with a
                    // spinner.
                    when {
                        uiState.isLoading && uiState.reposters.isEmpty() -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                LoadingIndicator()
                            }
                        }

                        !uiState.isLoading && uiState.reposters.isEmpty() -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(AppResources.string.no_reposts_yet),
                                    style = dallaLiaTypography.bodyMedium.copy(
                                        color = Color.textColorLight,
                                        fontSize = 16.sp
                                    ),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }

                        else -> {
                            LazyColumn(
                                state = listState,
                                modifier = Modifier.fillMaxSize(),
                            ) {
                                // The key joins id and index, so the same user appearing twice
                                // across pages still gets distinct keys, since LazyColumn rejects
                                // duplicate keys. As a result, the key of an item changes if rows
                                // are inserted before it.
                                itemsIndexed(
                                    items = uiState.reposters,
                                    key = { index, item -> "${item.id}_$index" }
                                ) { index, reposter ->
                                    ReposterRow(
                                        user = reposter,
                                        showFollowButton = reposter.id != viewModel.currentUserId,
                                        onFollowClick = {},
                                        onRowClick = {
                                            onDismiss()
                                            onNavigateToUser(reposter.id)
                                        }
                                    )
                                }

                                // The footer spinner is appended as a final item only while a
                                // further page is loading, so it scrolls in after the last row.
                                if (uiState.isLoadingMore) {
                                    item { LoadingFooter() }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The name column takes weight(1f), so long names and handles are cut off with an ellipsis before
 * they can push the follow button out of the row. Padding is applied after clickable, so the whole
 * padded row responds to taps.
 */
@Composable
private fun ReposterRow(
    user: User,
    showFollowButton: Boolean,
    onFollowClick: () -> Unit,
    onRowClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onRowClick() }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserAvatar(user.profilePic, 36.dp)

        Spacer(modifier = Modifier.width(12.dp))

        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = user.displayName,
                color = Color.textColor,
                style = dallaLiaTypography.labelSmall.copy(fontWeight = FontWeight.Bold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // isNullOrBlank skips both a null handle and a whitespace-only one, so a lone "@" is
            // never shown.
            if (!user.userName.isNullOrBlank()) {
                Text(
                    text = "@${user.userName}",
                    color = Color.textColorLight,
                    style = dallaLiaTypography.labelSmall.copy(fontSize = 12.sp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        if (showFollowButton) {
            Spacer(modifier = Modifier.width(8.dp))
            ReposterFollowButton(
                isFollowed = user.isFollowed,
                onClick = onFollowClick
            )
        }
    }
}

/**
 * For a followed user the button draws an outlined, transparent pill with followButton-coloured
 * text; otherwise it is a filled followButton pill with bgPurple text. Padding comes after
 * clickable, so the padded area also takes taps.
 */
@Composable
private fun ReposterFollowButton(
    isFollowed: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(size = 20.dp)
    val background = if (isFollowed) androidx.compose.ui.graphics.Color.Transparent else Color.followButton
    val textColor = if (isFollowed) Color.followButton else Color.bgPurple

    val modifier = Modifier
        .then(
            if (isFollowed) {
                Modifier
                    .border(1.dp, Color.followButton, shape)
                    .background(background, shape)
            } else {
                Modifier.background(background, shape)
            }
        )
        .clickable { onClick() }
        .padding(horizontal = 24.dp, vertical = 8.dp)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (isFollowed) "Following" else "Follow",
            style = dallaLiaTypography.labelSmall.copy(fontFamily = semiBold),
            color = textColor
        )
    }
}

/**
 * Draws an open path with no sides or bottom: it starts at y = radius on the left, arcs up to the
 * top edge, runs across, and arcs down to y = radius on the right. Every coordinate is inset by
 * half the stroke so the line is not clipped at the bounds.
 */
internal fun Modifier.topRoundedStroke(
    brush: Brush,
    strokeWidth: Dp,
    cornerRadius: Dp
): Modifier = drawBehind {
    // For example, at density 2 a 1dp stroke gives stroke 2px and half 1px, and a 16dp corner
    // radius gives radius 32px.
    val stroke = strokeWidth.toPx()
    val radius = cornerRadius.toPx()
    val w = size.width
    val half = stroke / 2f

    // With width 400px and the values above, the left arc rect is (1,1)-(63,63), the top line ends
    // at x 368, and the right arc rect is (337,1)-(399,63). Its centre x of 368 lets the line join
    // the arc without a gap.
    val path = Path().apply {

        // Start after top-left corner
        moveTo(half, radius)

        // Top-left corner
        arcTo(
            rect = Rect(
                left = half,
                top = half,
                right = radius * 2 - half,
                bottom = radius * 2 - half
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )

        // Top edge
        lineTo(w - radius, half)

        // Top-right corner
        arcTo(
            rect = Rect(
                left = w - radius * 2 + half,
                top = half,
                right = w - half,
                bottom = radius * 2 - half
            ),
            startAngleDegrees = 270f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
    }

    // The Stroke style draws only the outline of the path, with the gradient brush colouring the
    // line.
    drawPath(
        path = path,
        brush = brush,
        style = Stroke(width = stroke)
    )
}
