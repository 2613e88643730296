/*
 * Renders a co-host row with a label and a custom gradient switch. When the switch is on and the
 * section is enabled, it animates in a titled selection area with a "selected/max" counter and a
 * user search and selection dropdown. All state is hoisted: the caller owns the checked flag,
 * dropdown state, query, follower paging and selected list. Each interaction is reported through
 * callbacks rather than changed here. The private toggle draws a track and a thumb whose colors
 * swap with the checked state, and slides the thumb with an animated offset.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.UserSelectionSection
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.CircleParticipant

/**
 * Stateless section that maps its parameters one-to-one onto the toggle and onto
 * UserSelectionSection. maxParticipants only feeds the counter text here. Stopping further
 * selections and raising showCoHostLimitToast are decided by the caller.
 */
@Composable
fun CoHostSection(
    isChecked: Boolean,
    onToggle: () -> Unit,
    // UserSelectionSection state
    isDropdownOpen: Boolean,
    onOpenDropdown: () -> Unit,
    onCloseDropdown: () -> Unit,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    followers: List<CircleParticipant>,
    isFollowersLoading: Boolean,
    isFollowersLoadingMore: Boolean,
    hasMoreFollowers: Boolean,
    onLoadMoreFollowers: () -> Unit,
    searchResults: List<CircleParticipant>,
    isSearching: Boolean,
    selectedCoHosts: List<CircleParticipant>,
    onUserSelected: (CircleParticipant) -> Unit,
    onUserRemoved: (Int) -> Unit,
    modifier: Modifier = Modifier,
    maxParticipants: Int = 2,
    showCoHostLimitToast: Boolean = false,
    enabled: Boolean = true,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.add_co_host),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                )
            )
            Spacer(Modifier.width(10.dp))
            GradientToggle(
                checked = isChecked,
                onToggle = onToggle,
                enabled = enabled
            )
        }
        Spacer(Modifier.width(10.dp))
        // Both flags must be true, so disabling the section hides the picker even while it is
        // checked. Hiding it does not clear selectedCoHosts, so earlier picks reappear when it is
        // shown again.
        AnimatedVisibility(visible = enabled && isChecked) {
            Column {
                // The title is read once and reused as the dropdown label, keeping the header and
                // the field text identical.
                val selectCoHostsTitle = stringResource(R.string.select_co_hosts)
                // Built from the list size, not clamped. With one selected and the default limit
                // this reads "1/2", and a longer list would show something like "3/2". The same
                // string is passed as supportingText below.
                val counterText = "${selectedCoHosts.size}/$maxParticipants"
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = selectCoHostsTitle,
                        style = dallaLiaTypography.bodySmall.copy(
                            color = Color.textColor,
                            fontWeight = FontWeight.W400
                        )
                    )
                    Text(
                        text = counterText,
                        style = dallaLiaTypography.bodyMedium.copy(
                            color = Color.textColor,
                            fontWeight = FontWeight.W700
                        )
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A blank or whitespace-only query sets showSearchResults to false, so the
                // followers list is in use until real text is typed. The IDs of already selected
                // co-hosts go in as excludedIds, and dismissing the dropdown calls the same
                // onCloseDropdown as an explicit close.
                UserSelectionSection(
                    expanded = isDropdownOpen,
                    onOpenDropdown = onOpenDropdown,
                    onCloseDropdown = onCloseDropdown,
                    placeholder = stringResource(R.string.search_users),
                    followers = followers,
                    isFollowersLoading = isFollowersLoading,
                    isFollowersLoadingMore = isFollowersLoadingMore,
                    hasMoreFollowers = hasMoreFollowers,
                    onLoadMoreFollowers = onLoadMoreFollowers,
                    searchQuery = searchQuery,
                    onSearchQueryChange = onSearchQueryChange,
                    searchResults = searchResults,
                    isSearchLoading = isSearching,
                    showSearchResults = searchQuery.isNotBlank(),
                    onUserSelected = onUserSelected,
                    selectedUsers = selectedCoHosts,
                    onUserRemoved = onUserRemoved,
                    excludedIds = selectedCoHosts.map { it.userId }.toSet(),
                    showMaxLimitToast = showCoHostLimitToast,
                    onDismissRequest = onCloseDropdown,
                    label = selectCoHostsTitle,
                    supportingText = counterText
                )
            }
        }
    }
}

/**
 * Gradient toggle control for co-host enable/disable.
 */
@Composable
private fun GradientToggle(
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val trackWidth = 30.dp
    val trackHeight = 18.33.dp
    // The thumb size switches instantly between the two states. Only its position is animated.
    val thumbSize = if (checked) 13.33.dp else 15.dp
    val padding = 2.dp
    val disabledAlpha = if (enabled) 1f else 0.6f

    // When checked, the thumb moves to the right inner edge: 30 − 13.33 − 2×2 = 12.67dp. With the
    // 4dp of padding removed, the inner width is 26dp, and 12.67 + 13.33 = 26. Unchecked, it rests
    // at 0dp against the start edge.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) trackWidth - thumbSize - padding * 2 else 0.dp,
        label = "thumbOffset"
    )

    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            Color.buttonGradient1,
            Color.buttonGradient2

        )
    )

    // Modifier order matters here. Alpha dims the whole control when disabled. The clip comes
    // before the background, so the fill and border are rounded. The clickable sits before the
    // padding, so the entire track is tappable while the padding only insets the thumb.
    Box(
        modifier = modifier
            .width(trackWidth)
            .height(trackHeight)
            .alpha(disabledAlpha)
            .clip(CircleShape)
            .then(
                if (checked) {
                    Modifier.background(gradientBrush)
                } else {
                    Modifier
                        .background(ComposeColor.White)
                        .border(0.83.dp, Color.buttonGradient1, shape = CircleShape)
                }
            )

            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled
            ) { onToggle() }
            .padding(padding),
        contentAlignment = Alignment.CenterStart
    ) {
        // The thumb uses the opposite fill to the track: white on the gradient track when checked,
        // and gradient on the white bordered track when unchecked.
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .size(thumbSize)
                .clip(CircleShape)
                .then(
                    if (checked) {
                        Modifier.background(ComposeColor.White)
                    } else {
                        Modifier.background(gradientBrush)
                    }
                )
        )
    }
}
