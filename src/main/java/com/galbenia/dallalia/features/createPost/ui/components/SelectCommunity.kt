/*
 * Builds the community picker used when creating a post. CommunityBadge shows either a placeholder
 * pill or a chip for the chosen community. CommunityBadgeWithDropdown stacks that badge and the
 * dropdown in one Box so the menu opens at the badge. The caller owns the selection state
 * (showDropdown, selectedCommunityId) and the callbacks, while the dropdown keeps only its own
 * search text. A pick flows out through onCommunitySelected followed by onDismiss, and the caller
 * is expected to stop showing the dropdown in response.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.graphics.Color as ComposeColor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CommunityNameChip
import com.galbenia.dallalia.common.components.SearchEmptyStateInline
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Displays a community badge button.
 * - When [communityName] is blank: shows a "Select Community" placeholder button/chip.
 * - When [communityName] is set: shows [CommunityNameChip] with optional description.
 *
 * Use [readOnly] = true to show the chip without the arrow.
 */
@Composable
fun CommunityBadge(
    communityName: String,
    description: String?,
    onClick: () -> Unit,
    readOnly: Boolean = false,
    modifier: Modifier = Modifier
) {
    // isBlank rather than isEmpty, so a whitespace-only name such as "  " also gets the
    // placeholder button instead of an empty chip.
    if (communityName.isBlank()) {
        SelectCommunityButton(
            onClick = onClick,
            modifier = modifier
        )
    } else {
        // readOnly only hides the arrow here; the click is still forwarded to onClick, so callers
        // wanting an inert badge must pass a no-op, as CommunityBadgeWithDropdown does.
        SelectedCommunityBadge(
            communityName = communityName,
            description = description,
            onClick = onClick,
            showArrow = !readOnly,
            modifier = modifier
        )
    }
}

/**
 * Shows a community chip with a dropdown menu of all communities beneath it.
 */
@Composable
fun CommunityBadgeWithDropdown(
    communityName: String,
    description: String?,
    showDropdown: Boolean,
    communities: List<Community>,
    selectedCommunityId: String?,
    onBadgeClick: () -> Unit,
    onCommunitySelected: (Community) -> Unit,
    onDismiss: () -> Unit,
    readOnly: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The DropdownMenu is positioned relative to this Box, so composing it as a sibling of the
    // badge makes the menu open anchored at the badge's top-start corner.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // In read-only mode the click is replaced by an empty lambda, so tapping the badge cannot
        // ask the caller to open the menu.
        CommunityBadge(
            communityName = communityName,
            description = description,
            onClick = if (readOnly) { {} } else onBadgeClick,
            readOnly = readOnly
        )
        // Both conditions are required: even if the caller leaves showDropdown true, a read-only
        // badge never shows the menu.
        if (showDropdown && !readOnly) {
            SelectCommunityDropdown(
                communities = communities,
                selectedCommunityId = selectedCommunityId,
                onCommunitySelected = onCommunitySelected,
                onDismiss = onDismiss
            )
        }
    }
}

/**
 * Dropdown menu item showing community with avatar and name.
 */
@Composable
fun CommunityDropdownItem(
    community: Community,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each row shows an avatar, a 12dp gap and the name; selection is shown only by a 2dp ring
    // around the avatar, not by the row itself.
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Avatar on the left
                if (!community.avatar.isNullOrEmpty()) {
                    // Used only when avatar is neither null nor "". The border is 0dp and
                    // transparent when unselected, so the avatar stays 36dp in both states and
                    // rows do not shift when the selection changes.
                    AsyncImage(
                        ImageRequest.Builder(LocalContext.current)
                            .data(community.avatar)
                            .crossfade(true)
                            .build(),
                        "Community Avatar",
                        Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .border(
                                width = if (isSelected) 2.dp else 0.dp,
                                color = if (isSelected) Color.buttonGradient2 else ComposeColor.Transparent,
                                shape = CircleShape
                            ),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Fallback avatar with initials
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(Color.buttonGradient1)
                            .border(
                                width = if (isSelected) 2.dp else 0.dp,
                                color = if (isSelected) Color.buttonGradient2 else ComposeColor.Transparent,
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Initials are the first two characters uppercased, e.g. "Tech
                        // Enthusiasts" gives "TE"; a one-character name gives a single letter and
                        // an empty name gives no text.
                        Text(
                            text = community.name.take(2).uppercase(),
                            style = dallaLiaTypography.displaySmall,
                            color = ComposeColor.White
                        )
                    }
                }

                Spacer(modifier = Modifier.width(12.dp))

                // Community name
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The weighted column takes the remaining row width, so a long name is cut to
                    // one line with an ellipsis instead of pushing the row wider.
                    Text(
                        text = community.name,
                        style = dallaLiaTypography.displaySmall.copy(
                            fontWeight = FontWeight.W700
                        ),
                        color = ComposeColor.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

            }
        },
        onClick = onClick,
        modifier = modifier,
        colors = MenuDefaults.itemColors(
            textColor = ComposeColor.White
        )
    )
}

/**
 * Inline search bar with purple background.
 */
@Composable
fun CommunitySearchBar(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Stateless: the text comes from searchQuery and every edit is handed back through
    // onSearchQueryChange. The purple rounded background is drawn by the modifier, which is why
    // container and indicator colors are set to transparent.
    TextField(
        value = searchQuery,
        onValueChange = onSearchQueryChange,
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.purpleBackground,
                shape = RoundedCornerShape(5.dp)
            )
            .height(48.dp),
        textStyle = dallaLiaTypography.displaySmall.copy(
            color = ComposeColor.White
        ),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = ComposeColor.Transparent,
            unfocusedContainerColor = ComposeColor.Transparent,
            cursorColor = ComposeColor.White,
            focusedIndicatorColor = ComposeColor.Transparent,
            unfocusedIndicatorColor = ComposeColor.Transparent
        ),
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "Search",
                tint = ComposeColor.White.copy(alpha = 0.7f),
                modifier = Modifier.size(18.dp)
            )
        },
        placeholder = {
            Text(
                text = "Search",
                style = dallaLiaTypography.displaySmall,
                color = ComposeColor.White.copy(alpha = 0.7f)
            )
        },
        singleLine = true
    )
}

/**
 * Custom dropdown menu for selecting a community.
 * Displays a list of available communities with a search bar.
 */
@Composable
fun SelectCommunityDropdown(
    communities: List<Community>,
    selectedCommunityId: String?,
    onCommunitySelected: (Community) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The query lives only as long as this composable. It is composed only while the menu is
    // shown, so reopening the dropdown starts with an empty search.
    var searchQuery by remember { mutableStateOf("") }
    // Recomputed only when the query or the list instance changes. Matching is case-insensitive on
    // either name or description, e.g. "food" matches both "ISB Foodies Club" and a description
    // "Food lovers of ISB". A blank query such as " " returns the full list unchanged.
    val filteredCommunities = remember(searchQuery, communities) {
        if (searchQuery.isBlank()) {
            communities
        } else {
            communities.filter { community ->
                community.name.contains(searchQuery, ignoreCase = true) ||
                        community.description.contains(searchQuery, ignoreCase = true)
            }
        }
    }

    // expanded is fixed to true because visibility is controlled by whether the caller composes
    // this function at all. Width is 85% of the available space and height is capped at 400dp.
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismiss,
        modifier = modifier
            .fillMaxWidth(0.85f)
            .heightIn(max = 400.dp)
            .background(
                color = Color.dropdownBackground,
                shape = RoundedCornerShape(0.dp)
            ),
        properties = PopupProperties(
            focusable = true
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Search bar at the top
            CommunitySearchBar(
                searchQuery = searchQuery,
                onSearchQueryChange = { searchQuery = it },
                modifier = Modifier.fillMaxWidth()
            )

            // Add Spacer after search bar
            Spacer(modifier = Modifier.height(8.dp))

            // Community items
            if (filteredCommunities.isEmpty()) {
                // Shown when nothing matches, with 24dp of vertical padding to keep the menu from
                // collapsing to just the search bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Distinguishes "the query matched nothing" (the search empty state echoing
                    // the query) from "the list itself is empty" (a fixed message).
                    if (searchQuery.isNotBlank()) {
                        SearchEmptyStateInline(
                            searchQuery = searchQuery,
                            titleColor = ComposeColor.White.copy(alpha = 0.6f),
                            subtitleColor = ComposeColor.White.copy(alpha = 0.4f)
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.no_communities_found),
                            style = dallaLiaTypography.bodyMedium,
                            color = ComposeColor.White.copy(alpha = 0.6f)
                        )
                    }
                }
            } else {
                // isSelected compares ids, so a null selectedCommunityId marks no row. A tap
                // reports the community first and then calls onDismiss, so the caller has the new
                // selection before it closes the menu.
                filteredCommunities.forEach { community ->
                    CommunityDropdownItem(
                        community = community,
                        isSelected = community.id == selectedCommunityId,
                        onClick = {
                            onCommunitySelected(community)
                            onDismiss()
                        }
                    )
                    // Add spacer between items (except last item)
                    if (community != filteredCommunities.last()) {
                        // Comparing each item with last() leaves no 4dp gap after the final row.
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }
}

/**
 * The placeholder pill shown when no community is chosen.
 */
@Composable
private fun SelectCommunityButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Modifier order matters: the border is drawn around the padded content and clickable is
    // applied before the padding, so the whole pill, including its padding, is the touch target.
    Row(
        modifier = modifier
            .border(1.dp, Color.buttonGradient1, RoundedCornerShape(24.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.select_community),
            style = dallaLiaTypography.labelSmall.copy(fontWeight = FontWeight.W600),
            color = ComposeColor.White
        )
        Spacer(Modifier.width(8.dp))
        // The drop-down icon reuses the select-community string as its content description, so
        // screen readers announce the same label as the visible text.
        Icon(
            painter = painterResource(R.drawable.sp_ic_drop_down),
            contentDescription = stringResource(R.string.select_community),
            modifier = Modifier.size(15.dp),
            tint = ComposeColor.White
        )
    }
}

/**
 * A thin wrapper that forwards to CommunityNameChip, mapping showArrow to the chip's showDropDown.
 */
@Composable
private fun SelectedCommunityBadge(
    communityName: String,
    description: String?,
    onClick: () -> Unit,
    showArrow: Boolean = true,
    modifier: Modifier = Modifier
) {
    CommunityNameChip(
        communityName = communityName,
        imageUrl = description,
        modifier = modifier,
        showDropDown = showArrow,
        onClick = onClick
    )
}

/**
 * Preview of two dropdown rows on the app's purple background.
 */
@Preview
@Composable
fun PreviewCommunityDropdownItem() {
    // Both sample communities have a null avatar, so both rows render the initials fallback ("IS"
    // and "TE"), and only the first shows the selection ring.
    Column(
        modifier = Modifier
            .background(Color.bgPurple)
            .width(300.dp)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Selected community
        val selectedCommunity = Community(
            id = "1",
            name = "ISB Foodies Club",
            avatar = null,
            memberCount = 1234,
            description = "Food lovers of ISB"
        )
        CommunityDropdownItem(
            community = selectedCommunity,
            isSelected = true,
            onClick = {}
        )

        // Non-selected community
        val communityWithAvatar = Community(
            id = "2",
            name = "Tech Enthusiasts",
            avatar = null,
            memberCount = 5678,
            description = "All about technology and innovation"
        )
        CommunityDropdownItem(
            community = communityWithAvatar,
            isSelected = false,
            onClick = {}
        )
    }
}
