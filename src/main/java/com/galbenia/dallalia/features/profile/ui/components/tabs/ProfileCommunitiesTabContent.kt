/*
 * Adds a profile's communities tab to a lazy list. It always emits a row of two filter chips
 * first, then exactly one of these: a loading spinner, an empty-state card, or one card per
 * community followed by an optional paging spinner. The caller owns all state. The selected
 * filter, the list and the loading flags come in as arguments, and chip taps and card taps go back
 * out through callbacks. The content changes only when the caller recomposes with new values.
 */
package com.galbenia.dallalia.features.profile.ui.components.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.NoPostsCard
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.YourCommunityCard
import com.galbenia.dallalia.features.profile.ui.components.filters.ProfileCommunityFilter

/**
 * This is an extension on LazyListScope rather than a composable, so it only registers items and
 * must be called from a lazy list's content block. The isLoading flag takes priority over both the
 * empty and the non-empty case.
 */
fun LazyListScope.profileCommunitiesTabContent(
    selectedFilter:        ProfileCommunityFilter,
    onFilterSelected:      (ProfileCommunityFilter) -> Unit,
    communities:           List<Community>,
    isLoading:             Boolean,
    isLoadingMore:         Boolean,
    // When true, uses the own-profile empty-state description;
    // when false, uses the other-user empty-state description.
    isMyProfile:           Boolean                    = true,
    onCommunityClick:      (Community) -> Unit,
    // Called when the user taps Join on a community card.
    onJoinClick:           (Community) -> Unit        = {},
    // Controls whether the join button appears in the community card.
    // Defaults to false — callers must explicitly opt-in to show it.
    showJoinButton:        Boolean                    = false,
) {
    // The fixed key keeps the chip row the same item while the content below it switches between
    // the loading, empty and list states.
    item(key = "community_filter_chips") {
        CommunityFilterChips(
            selectedFilter = selectedFilter,
            onFilterSelected = onFilterSelected,
        )
    }

    // A full load shows a centered 200dp spinner and hides any communities passed in, even when
    // that list is non-empty.
    if (isLoading) {
        item(key = "communities_loading") {
            Box(
                modifier = Modifier.fillParentMaxWidth().height(200.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = Color.primaryButton)
            }
        }
    } else if (communities.isEmpty()) {
        // This is reached only when not loading. The title is shared, and isMyProfile picks
        // between the own-profile and other-user descriptions.
        item(key = "communities_empty") {
            NoPostsCard(
                modifier = Modifier.padding(top = 16.dp),
                title = stringResource(AppResources.string.no_communities_yet),
                description = stringResource(
                    if (isMyProfile) AppResources.string.no_communities_description
                    else AppResources.string.no_communities_description_other
                )
            )
        }
    } else {
        // Each key combines index and id, so duplicate ids still get distinct keys, for example
        // "community_0_7" and "community_1_7". Inserting at the front shifts every later index, so
        // those items get new keys and are recreated rather than moved.
        itemsIndexed(
            items = communities,
            key   = { index, c -> "community_${index}_${c.id}" },
        ) { _, community ->
            // Horizontal inset and 6dp vertical spacing around each card.
            Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
                // Passing null instead of a lambda is how the card is told there is no join
                // action. The onJoinClick argument is ignored unless showJoinButton is true.
                YourCommunityCard(
                    community = community,
                    onClick   = onCommunityClick,
                    onJoinClick = if (showJoinButton) onJoinClick else null,
                )
            }
        }
        // The paging spinner sits inside the non-empty branch, so isLoadingMore has no effect
        // while isLoading is true or when the list is empty.
        if (isLoadingMore) {
            item(key = "communities_loading_more") {
                Box(
                    modifier = Modifier.fillParentMaxWidth().padding(8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.primaryButton)
                }
            }
        }
    }
}

/**
 * Both chips call onFilterSelected on every tap, including a tap on the chip that is already
 * selected. The chip matching selectedFilter passes a null backgroundColor, while the other passes
 * Color.unselected.
 */
@Composable
private fun CommunityFilterChips(
    selectedFilter: ProfileCommunityFilter,
    onFilterSelected: (ProfileCommunityFilter) -> Unit,
) {
    // The 12dp spacers above and below the row sit inside the same lazy item as the chips, so they
    // scroll together with them.
    Spacer(modifier = Modifier.height(12.dp))
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        CustomButton(
            text = stringResource(AppResources.string.created),
            onClick = { onFilterSelected(ProfileCommunityFilter.CREATED) },
            modifier = Modifier.width(80.dp),
            height = 27,
            cornerRadius = 50,
            backgroundColor = if (selectedFilter != ProfileCommunityFilter.CREATED) Color.unselected else null,
            textStyle = DallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
            contentPadding = PaddingValues(0.dp),
        )
        CustomButton(
            text = stringResource(AppResources.string.joined),
            onClick = { onFilterSelected(ProfileCommunityFilter.JOINED) },
            modifier = Modifier.width(80.dp),
            height = 27,
            cornerRadius = 50,
            backgroundColor = if (selectedFilter != ProfileCommunityFilter.JOINED) Color.unselected else null,
            textStyle = DallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
            contentPadding = PaddingValues(0.dp),
        )
    }
    Spacer(modifier = Modifier.height(12.dp))
}
