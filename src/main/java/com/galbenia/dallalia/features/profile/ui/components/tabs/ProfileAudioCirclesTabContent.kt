/*
 * Builds the audio-circles tab of a profile as items added to an enclosing lazy list. A
 * filter-chip item always comes first, followed by exactly one of three items: a loading spinner,
 * an empty-state card, or a single content column. The content column shows sections chosen by the
 * selected filter and by whether the profile is the viewer's own. The caller owns the filter value
 * and every list, so tapping a chip only reports the choice through onFilterSelected and the
 * caller must supply new arguments.
 */
package com.galbenia.dallalia.features.profile.ui.components.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import com.galbenia.dallalia.features.audioCircle.ui.components.AudioCircleEmptyCard
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.HappeningRightNow
import com.galbenia.dallalia.features.audioCircle.ui.components.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleProfileSection
import com.galbenia.dallalia.features.audioCircle.ui.components.YourRsvpdAudioCircles
import com.galbenia.dallalia.features.profile.ui.components.filters.ProfileAudioCircleFilter

/**
 * Renders the Created and Joined buttons between 12dp spacers. The button matching selectedFilter
 * gets a null background and the other gets Color.unselected, so exactly one button looks selected
 * at any time.
 */
@Composable
private fun AudioCircleFilterChips(
    selectedFilter: ProfileAudioCircleFilter,
    onFilterSelected: (ProfileAudioCircleFilter) -> Unit
) {
    Spacer(modifier = Modifier.height(12.dp))
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Created filter button
        CustomButton(
            text = stringResource(R.string.created),
            modifier = Modifier
                .width(80.dp),
            cornerRadius = 27,
            height = 50,
            backgroundColor = if (selectedFilter != ProfileAudioCircleFilter.CREATED) Color.unselected else null,
            textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
            contentPadding = PaddingValues(0.dp),
            onClick = {
                onFilterSelected(ProfileAudioCircleFilter.CREATED)
            }
        )

        // Joined filter button
        CustomButton(
            text = stringResource(R.string.joined),
            modifier = Modifier
                .width(80.dp),
            cornerRadius = 27,
            height = 50,
            backgroundColor = if (selectedFilter != ProfileAudioCircleFilter.JOINED) Color.unselected else null,
            textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
            contentPadding = PaddingValues(0.dp),
            onClick = {
                onFilterSelected(ProfileAudioCircleFilter.JOINED)
            }
        )
    }
    Spacer(modifier = Modifier.height(12.dp))
}

/**
 * Must be called inside a lazy list's content lambda. The item keys are fixed strings and lazy
 * lists reject duplicate keys, so add this content at most once per list. Every callback defaults
 * to a no-op, so an unwired action does nothing when tapped.
 */
fun LazyListScope.profileAudioCirclesTabContent(
    selectedFilter: ProfileAudioCircleFilter,
    onFilterSelected: (ProfileAudioCircleFilter) -> Unit,
    happeningNow: List<AudioCircle>,
    scheduledCircles: List<AudioCircle> = emptyList(),
    rsvpdCircles: List<AudioCircle> = emptyList(),
    pastCircles: List<PastAudioCircle>,
    isLoading: Boolean,
    isMyProfile: Boolean = true,
    onViewAllHappeningNow: () -> Unit = {},
    onViewAllPast: () -> Unit = {},
    onViewAllScheduled: () -> Unit = {},
    onViewAllRsvpd: () -> Unit = {},
    onStartRoom: (AudioCircle) -> Unit = {},
    onJoinRequestsClick: (Int) -> Unit = {},
    onEditCircleClick: (Int) -> Unit = {},
    onCancelCircleClick: (Int) -> Unit = {},
    onCircleClick: (AudioCircle) -> Unit = {},
    onRsvpClick: (Int) -> Unit = {}
) {
    // The chips are emitted before the loading and empty checks, so the user can switch filters
    // while data loads or when nothing matches.
    item(key = "audio_filter_chips") {
        AudioCircleFilterChips(
            selectedFilter = selectedFilter,
            onFilterSelected = onFilterSelected
        )
    }

    // While loading, the list holds only the chips and a 200dp-tall centered spinner. The early
    // return skips the empty check, so a loading state never flashes the empty card.
    if (isLoading) {
        item(key = "audio_loading") {
            Box(Modifier.fillParentMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.primaryButton)
            }
        }
        return
    }

    // The when has no else branch, so a new filter value must be handled here before it compiles.
    // For CREATED, rsvpdCircles is ignored; for JOINED, scheduledCircles is ignored. On another
    // user's profile, JOINED also ignores RSVPs: with two rsvpd circles and the other lists empty,
    // showEmpty is true.
    val showEmpty = when (selectedFilter) {
        ProfileAudioCircleFilter.CREATED -> {
            happeningNow.isEmpty() && scheduledCircles.isEmpty() && pastCircles.isEmpty()
        }
        ProfileAudioCircleFilter.JOINED -> {
            happeningNow.isEmpty() && (!isMyProfile || rsvpdCircles.isEmpty()) && pastCircles.isEmpty()
        }
    }
    if (showEmpty) {
        // Both filters share the same no-upcoming-circles title and description.
        item(key = "audio_empty") {
            AudioCircleEmptyCard(
                title = stringResource(com.galbenia.dallalia.AppResources.string.no_upcoming_circles_title),
                description = stringResource(com.galbenia.dallalia.AppResources.string.no_upcoming_circles_description),
                modifier = Modifier.padding(top = 16.dp)
            )
        }
        return
    }

    // Every section sits in one item, so the whole column is composed and recomposed together
    // rather than item by item.
    item(key = "audio_content") {
        // Show the content based on the selected filter
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Happening Right Now section (show for both CREATED and JOINED filters)
            if (happeningNow.isNotEmpty()) {
                // Only the first happening circle is passed in; the header tap is the path to the
                // full list.
                HappeningRightNow(
                    modifier = Modifier,
                    audioCircles = happeningNow.take(1),
                    onHeaderClick = onViewAllHappeningNow,
                    onCircleClick = onCircleClick
                )
            }

            // These are the same conditions under which RSVPs count against showEmpty for JOINED,
            // so this section appears whenever RSVPs alone kept the empty card away.
            if (isMyProfile && selectedFilter == ProfileAudioCircleFilter.JOINED && rsvpdCircles.isNotEmpty()) {
                YourRsvpdAudioCircles(
                    rsvpdCircles = rsvpdCircles,
                    isLoading = false,
                    onCircleClick = onRsvpClick,
                    onViewAllClick = onViewAllRsvpd,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }

            // Show Scheduled Audio Circle section (only for CREATED filter)
            if (selectedFilter == ProfileAudioCircleFilter.CREATED && scheduledCircles.isNotEmpty()) {
                // Receives at most three scheduled circles, but the click lookup searches the full
                // list. An id with no match does nothing. Actions show only on the viewer's own
                // profile. The section's action, participants, more and settings taps are routed
                // to RSVP, join-request, cancel and edit respectively.
                ScheduledAudioCircleProfileSection(
                    scheduledCircles = scheduledCircles.take(3),
                    isLoading = false,
                    onStartRoom = onStartRoom,
                    // Opens the tapped circle, looked up by id among the scheduled circles
                    onCircleClick = { id -> scheduledCircles.firstOrNull { it.id == id }?.let(onCircleClick) },
                    onViewAllClick = onViewAllScheduled,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    showAction = isMyProfile,
                    onCircleAction = onRsvpClick,
                    onParticipantsClick = onJoinRequestsClick,
                    onMoreClick = onCancelCircleClick,
                    onSettingsClick = onEditCircleClick
                )
            }

            // Show Past Audio Circle section (show for both CREATED and JOINED filters)
            if (pastCircles.isNotEmpty()) {
                // Shows at most three past circles; its single action opens the full past list.
                PastAudioCircle(
                    modifier = Modifier,
                    pastAudioCircles = pastCircles.take(3),
                    onAction = onViewAllPast,
                )
            }
        }
    }
}
