/*
 * Adds one lazy-list item that stacks the audio circle tab's pieces from data and callbacks the
 * caller supplies. The code keeps no state of its own. It only decides which pieces appear and
 * routes each callback to the child that raises it. A single isLoadingAudioCircles flag drives the
 * loading state of every child. Circle ids coming back from the scheduled section go out unchanged
 * through onJoinRequestsClick, onEditCircleClick and onCancelCircleClick.
 */
package com.galbenia.dallalia.features.commuity.ui.components.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleProfileSection
import com.galbenia.dallalia.features.commuity.ui.components.posts.CommunityAudioCirclesWidget

/** Audio circles tab: optional create button, scheduled section, then Happening Now and Past. */
fun LazyListScope.audioCirclesTabContent(
    happeningNow: List<AudioCircle>,
    pastAudioCircles: List<PastAudioCircle>,
    hasMoreHappeningNow: Boolean,
    hasMorePastAudioCircles: Boolean,
    isLoadingAudioCircles: Boolean,
    onViewAllHappeningNow: () -> Unit,
    onViewAllPast: () -> Unit,
    onCircleClick: (AudioCircle) -> Unit = {},
    showCreateButton: Boolean = false,
    isModerator: Boolean = false,
    onCreateAudioCircleClick: () -> Unit = {},
    scheduledCircles: List<AudioCircle> = emptyList(),
    onViewAllScheduled: () -> Unit = {},
    onStartRoom: (AudioCircle) -> Unit = {},
    onJoinRequestsClick: (circleId: Int) -> Unit = {},
    onEditCircleClick: (circleId: Int) -> Unit = {},
    onCancelCircleClick: (circleId: Int) -> Unit = {}
) {
    // Everything goes into a single item with no key, so the lazy list treats the button, the
    // scheduled section and the widget as one entry that scrolls and recomposes together.
    item {
        // The button is pushed to the right edge by CenterEnd, with 16dp end padding and no start
        // padding.
        if (showCreateButton) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 12.dp, end = 16.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Width is fixed at 81dp with zero content padding, while height and cornerRadius
                // are passed as plain Int values rather than Dp.
                CustomButton(
                    text = stringResource(R.string.create),
                    onClick = onCreateAudioCircleClick,
                    modifier = Modifier
                        .width(81.dp)
                        .padding(0.dp),
                    textStyle = dallaLiaTypography.displaySmall.copy(fontFamily = bold),
                    cornerRadius = 30,
                    height = 50,
                    painter = painterResource(R.drawable.ic_add_black),
                    iconTint = Color.buttonBorder,
                    backgroundColor = Color.colorGreen,
                    textColor = Color.buttonBorder,
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
        // The gap is checked separately from the button, so when there is no button the next
        // section starts right at the top of the item.
        if (showCreateButton) Spacer(modifier = Modifier.height(12.dp))

        // Show section if we have scheduled or live/past audio circles (don't need an upcoming circle)
        val hasLiveOrPastCircles = happeningNow.isNotEmpty() || pastAudioCircles.isNotEmpty()
        // The section appears if any of the three lists is non-empty. For example, with no
        // scheduled circles but two happening now, it still renders with an empty scheduled list.
        // Only when all three lists are empty is it skipped. In the host actions, the more action
        // routes to cancel and the settings action routes to edit.
        if (scheduledCircles.isNotEmpty() || hasLiveOrPastCircles) {
            // At most five scheduled circles are passed; the rest are reached through
            // onViewAllScheduled. Tapping a scheduled circle starts the room, the reminder action
            // does nothing here, and only a moderator gets the host actions.
            ScheduledAudioCircleProfileSection(
                scheduledCircles = scheduledCircles.take(5),
                isLoading = isLoadingAudioCircles,
                onStartRoom = onStartRoom,
                onCircleClick = { },
                onViewAllClick = onViewAllScheduled,
                showAction = isModerator,
                onCircleAction = { },
                onParticipantsClick = onJoinRequestsClick,
                onMoreClick = onCancelCircleClick,
                onSettingsClick = onEditCircleClick
            )
        }

        // The widget is always rendered, even when both lists are empty. Because the one loading
        // flag feeds all three of its loading parameters, Happening Now and Past always load
        // together.
        CommunityAudioCirclesWidget(
            happeningNow = happeningNow,
            isHappeningLoading = isLoadingAudioCircles,
            pastCircles = pastAudioCircles,
            isPastLoading = isLoadingAudioCircles,
            isLoading = isLoadingAudioCircles,
            onHappeningNowSeeAll = onViewAllHappeningNow,
            onPastSeeAll = onViewAllPast,
            onCircleClick = onCircleClick
        )
    }
}
