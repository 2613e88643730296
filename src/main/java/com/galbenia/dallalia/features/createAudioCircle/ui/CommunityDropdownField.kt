/*
 * A form field for picking one community from a list, with a bottom-sheet picker that filters the
 * list by name. The composable keeps only two pieces of local state, whether the sheet is open and
 * the search text. Tapping the field opens the sheet, typing narrows the list, and tapping a row
 * reports that community through onCommunitySelected; Done or dismissal clears the search and
 * closes the sheet. The current choice is not stored here: the caller passes it back as
 * selectedCommunity, and both the field text and the row highlight follow that value.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color as AppColor
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityItem

/**
 * Choosing a row does not close the sheet; only Done or a dismiss gesture closes it. The highlight
 * moves only after the caller feeds the new choice back in as selectedCommunity.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun CommunityDropdownField(
    communities: List<UserCommunityItem>,
    selectedCommunity: UserCommunityItem?,
    isLoading: Boolean,
    onCommunitySelected: (UserCommunityItem) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Held with remember, so it survives recomposition but not a configuration change.
    var expanded by remember { mutableStateOf(false) }
    // Cleared on both close paths, so each normal opening starts with the full list.
    var searchQuery by remember { mutableStateOf("") }

    // Writing state during composition forces the sheet closed as soon as the field is disabled.
    // This path leaves searchQuery as it was, so a later reopening shows the old filter.
    if (!enabled && expanded) expanded = false
    // Dims the field background and the chosen name when disabled; the placeholder and icons use
    // their own fixed 0.4 alpha.
    val alpha = if (enabled) 1f else 0.4f

    // Filter communities based on search
    val filteredCommunities = remember(searchQuery, communities) {
        // Recomputed only when the query or the list changes. An empty query returns the list
        // itself. Otherwise matching is a case-insensitive substring test, so "jazz" keeps "Jazz
        // Club". A single space keeps "Jazz Club", "Music Lovers" and "Book Readers" alike, since
        // each name contains a space.
        if (searchQuery.isEmpty()) {
            communities
        } else {
            communities.filter { it.name.contains(searchQuery, ignoreCase = true) }
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Label
        Text(
            text = stringResource(R.string.select_community),
            style = dallaLiaTypography.labelSmall,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The click is off while disabled or loading, so the sheet cannot open before the list has
        // arrived.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    color = AppColor.bgTextField.copy(alpha = alpha),
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable(enabled = enabled && !isLoading) {
                    expanded = true
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // While loading, a spinner and a fixed text replace the icon, the name and the arrow.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = AppColor.colorGreen,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "Loading...",
                    color = AppColor.placeholderText.copy(alpha = alpha),
                    style = dallaLiaTypography.displaySmall
                )
            } else {
                // The 8dp end padding sits inside the 24dp size, so the glyph draws in a 16dp area
                // and the padding doubles as the gap before the text.
                Icon(
                    painterResource(R.drawable.sp_ic_search),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp),
                    tint = AppColor.textColor.copy(alpha = 0.4f)

                )
                // Falls back to the search prompt when nothing is chosen. weight(1f) pushes the
                // arrow to the end, and long names are cut to one ellipsized line.
                Text(
                    text = selectedCommunity?.name ?: stringResource(R.string.search_communities),
                    modifier = Modifier.weight(1f),
                    color = if (selectedCommunity != null) AppColor.textColor.copy(alpha = alpha) else AppColor.textColor.copy(alpha = 0.4f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = dallaLiaTypography.labelMedium
                )
                Icon(
                    painterResource(R.drawable.sp_ic_drop_down),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColor.textColor.copy(alpha = 0.4f)

                )
            }

        }
    }

    // The sheet is only in composition while expanded, so its state and content are created fresh
    // on each opening.
    if (expanded) {
        // The sheet opens straight to full height, with no half-open stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The container is transparent and the default handle is removed, so the inner Column
        // draws its own background, border and handle.
        ModalBottomSheet(
            onDismissRequest = {
                searchQuery = ""
                expanded = false
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.8f),
            dragHandle = null,
        ) {
            // Sheet takes 60% of the screen height
            val screenHeight = LocalConfiguration.current.screenHeightDp
            // Fixed at 60% of the screen height in dp: a 800dp screen gives a 480dp sheet.
            // navigationBarsPadding keeps the Done button above the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((screenHeight * 0.6f).dp)
                    .border(
                        width = 1.dp,
                        color = Color(0xFFA64AF3),
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .background(
                        color = AppColor.bgPurple,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .navigationBarsPadding()
            ) {
                // Drag handle
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // A hand-drawn handle, used in place of the dragHandle set to null above.
                    Box(
                        modifier = Modifier
                            .width(40.dp)
                            .height(4.dp)
                            .background(Color(0xFF473B65), RoundedCornerShape(2.dp))
                    )
                }

                // Sheet title row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.select_community),
                        style = dallaLiaTypography.bodyMedium.copy(
                            color = AppColor.textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W600
                        )
                    )
                }

                // Search field
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = AppColor.searchFieldBackground
                ) {
                    // Each keystroke updates searchQuery, which is a key of the remember above, so
                    // the list is filtered again on every change. The field shows no placeholder.
                    BasicTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                        singleLine = true,
                        textStyle = dallaLiaTypography.labelMedium.copy(color = AppColor.textColor)
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // weight(1f) gives the list whatever height is left between the search field and
                // the Done button, so the button stays visible with long lists.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Shown both when the search matches nothing and when no communities were
                    // given.
                    if (filteredCommunities.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.no_communities_found),
                                color = AppColor.textColor.copy(alpha = 0.6f),
                                style = dallaLiaTypography.labelSmall
                            )
                        }
                    } else {
                        // Rows of communities that pass the filter.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp)
                        ) {
                            // Keys come from uuid below, so they include the position. After the
                            // filter changes, an item that moves gets a new key and is treated as
                            // a new row.
                            itemsIndexed(
                                filteredCommunities,
                                key = { index, community -> uuid(index, community) }
                            ) { _, community ->
                                val isSelected = community.id == selectedCommunity?.id
                                // Rows match the selection by id rather than by object equality. A
                                // tap only reports the community; the sheet stays open and the
                                // green highlight follows whatever the caller passes back.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onCommunitySelected(community) }
                                        .padding(vertical = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The selected community's name is drawn in green; the others
                                    // use the normal text color.
                                    Text(
                                        text = community.name,
                                        modifier = Modifier.weight(1f),
                                        color = if (isSelected) AppColor.colorGreen else AppColor.textColor,
                                        style = dallaLiaTypography.labelMedium
                                    )
                                }
                            }
                        }
                    }
                }

                // Closes exactly as a dismissal does: the search is cleared and expanded is set to
                // false.
                CustomButton(
                    text = stringResource(R.string.done),
                    onClick = {
                        searchQuery = ""
                        expanded = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    height = 48,
                    cornerRadius = 24,
                    textStyle = dallaLiaTypography.labelMedium.copy(fontWeight = FontWeight.W600)
                )

                // Bottom gap below the Done button.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

}


/**
 * A preview with three sample items, no selection and loading off.
 */
@Preview(showBackground = true)
@Composable
fun CommunityDropdownFieldPreview() {
    // Sample items with ids 1 to 3.
    val sampleCommunities = listOf(
        UserCommunityItem(1, "Jazz Club", description = null, profilePic = null, role = "", isAlreadyFollowing = false),
        UserCommunityItem(2, "Music Lovers", description = null, profilePic = null, role = "", isAlreadyFollowing = false),
        UserCommunityItem(3, "Book Readers", description = null, profilePic = null, role = "", isAlreadyFollowing = false)
    )
    // Selection is a no-op here, so no row is ever highlighted in the preview.
    CommunityDropdownField(
        communities = sampleCommunities,
        selectedCommunity = null,
        isLoading = false,
        onCommunitySelected = {}
    )
}

/**
 * Builds a list key from the position and the id, for example index 0 with id 1 gives "0_1". The
 * index prefix keeps keys distinct even if two items share an id.
 */
private fun uuid(index: Int, it: UserCommunityItem) = "${index}_${it.id}"
