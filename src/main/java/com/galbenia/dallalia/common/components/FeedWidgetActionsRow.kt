/*
 * Draws the action bar under a feed item: a like control, a comment button, a repost control and a
 * share button. All counts and flags come from one FeedActionsState, and every tap is reported
 * through the caller's callbacks. The only local state is whether the reaction picker popup is
 * open. A long press on the like control sets it, and a picked reaction or a dismiss clears it.
 * The like and repost controls detect gestures directly so a tap and a long press can fire
 * different callbacks, while the comment and share buttons use plain clicks.
 */
package com.galbenia.dallalia.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.utils.formatCompactCount
import com.galbenia.dallalia.core.ui.theme.Color

/**
 * Icon-and-count button used for comments; the whole 48dp-high row is the click target, so taps on
 * the padding or the count also fire onClick. The count is skipped when statsCount is null, empty
 * or exactly "0", so "1.2K" appears but "0" leaves only the icon.
 */
@Composable
fun ActionButton(
    @DrawableRes iconRes: Int,
    statsCount: String?,
    contentDescription: String,
    tint: androidx.compose.ui.graphics.Color,
    statsStyle: TextStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(48.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(18.dp),
            tint = tint
        )
        // A zero count is not shown
        if (!statsCount.isNullOrEmpty() && statsCount != "0") {
            Text(text = statsCount, color = Color.textColor, style = statsStyle)
        }
    }
}


@Composable
fun FeedWidgetActionsRow(
    state: FeedActionsState,
    statsStyle: TextStyle,
    onLikeClick: () -> Unit,
    onReactionSelected: (ReactionType) -> Unit,
    onCommentClick: () -> Unit,
    onRepostClick: () -> Unit,
    onShowReposters: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Held here rather than in FeedActionsState, so it resets whenever this composable leaves the
    // composition.
    var showReactionPicker by remember { mutableStateOf(false) }
    
    // The outer Box gives the popup an anchor at the row's top-start corner instead of at the like
    // button.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(start = 16.dp, end = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A tap goes straight to onLikeClick, while a long press only opens the picker
                // locally and reports nothing until a reaction is chosen.
                LikeActionButton(
                    state = state,
                    style = statsStyle,
                    onQuickClick = onLikeClick,
                    onLongPress = { showReactionPicker = true }
                )
                ActionButton(
                    iconRes = AppResources.drawable.ic_comment,
                    statsCount = formatCompactCount(state.commentsCount),
                    contentDescription = "Comment",
                    tint = Color.textColor,
                    statsStyle = statsStyle,
                    onClick = onCommentClick
                )
                RepostActionButton(
                    count = state.repostCount,
                    hasUserRepost = state.hasUserRepost,
                    style = statsStyle,
                    onRepostClick = onRepostClick,
                    onShowReposters = onShowReposters
                )
            }
            // A 48dp square gives the 18dp share icon a larger touch target.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickable(onClick = onShareClick),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(AppResources.drawable.sp_ic_share),
                    contentDescription = "Share",
                    modifier = Modifier.size(18.dp),
                    tint = Color.textColor
                )
            }
        }

        // Reaction picker opened by a long press on the like button
        if (showReactionPicker) {
            // IntOffset is in pixels, not dp, so the popup's visual distance from the row changes
            // with screen density; the negative y lifts it above the Box's top edge. Being
            // focusable lets an outside tap or back press reach onDismissRequest.
            Popup(
                alignment = Alignment.TopStart,
                offset = IntOffset(60, -140),
                onDismissRequest = { showReactionPicker = false },
                properties = PopupProperties(focusable = true)
            ) {
                ReactionPicker(
                    visible = true,
                    onReactionSelected = { reaction ->
                        onReactionSelected(reaction)
                        showReactionPicker = false
                    }
                )
            }
        }
    }
}

@Composable
private fun LikeActionButton(
    state: FeedActionsState,
    style: TextStyle,
    onQuickClick: () -> Unit,
    onLongPress: () -> Unit,
    modifier: Modifier = Modifier
) {
    // pointerInput(Unit) never restarts its gesture coroutine, so without rememberUpdatedState the
    // detector would keep calling the lambdas from the first composition; these wrappers always
    // read the latest ones.
    val currentOnQuickClick by rememberUpdatedState(onQuickClick)
    val currentOnLongPress by rememberUpdatedState(onLongPress)

    Row(
        modifier = modifier
            .height(48.dp)
            .padding(horizontal = 8.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = { currentOnQuickClick() },
                    onLongPress = { currentOnLongPress() }
                )
            },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(state.currentReaction?.iconRes ?: AppResources.drawable.ic_like),
            contentDescription = state.currentReaction?.label ?: "Like",
            modifier = Modifier.size(18.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified
        )
        // This check is on the raw Int rather than the formatted string, so a zero or negative
        // count hides the text.
        if (state.likesCount > 0) {
            Text(text = formatCompactCount(state.likesCount), color = Color.textColor, style = style)
        }
    }
}

@Composable
private fun RepostActionButton(
    count: Int,
    hasUserRepost: Boolean,
    style: TextStyle,
    onRepostClick: () -> Unit,
    onShowReposters: () -> Unit,
    modifier: Modifier = Modifier
) {
    // As in LikeActionButton, the gesture block keyed on Unit must see the current callbacks
    // rather than the first ones.
    val currentOnRepostClick by rememberUpdatedState(onRepostClick)
    val currentOnShowReposters by rememberUpdatedState(onShowReposters)
    val statsCount = formatCompactCount(count)
    Row(
        modifier = modifier.height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the icon box carries the gesture detector, so a tap there reposts and a long press
        // shows reposters; the count box beside it handles its own click.
        Box(
            modifier = Modifier
                .height(48.dp)
                .padding(start = 8.dp, end = 6.dp)
                .pointerInput(Unit) {
                    detectTapGestures(
                        onTap = { currentOnRepostClick() },
                        onLongPress = { currentOnShowReposters() }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(AppResources.drawable.ic_repost),
                contentDescription = "Repost",
                modifier = Modifier.size(18.dp),
                tint = if (hasUserRepost) Color.buttonGradient1 else Color.textColor
            )
        }
        // Tapping the count shows who reposted
        if (statsCount != "0") {
            // Shown only when the formatted text is not exactly "0"; its click goes to the same
            // reposters callback as a long press on the icon.
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .clickable(onClick = { currentOnShowReposters() })
                    .padding(end = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = statsCount, color = Color.textColor, style = style)
            }
        }
    }
}
