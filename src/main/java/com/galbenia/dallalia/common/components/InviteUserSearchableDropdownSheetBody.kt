/*
 * Composable body for a bottom sheet that lets the user pick participants, either from search
 * results or from a follower list. Every input arrives as a constructor value, and each call to
 * invoke lays out one snapshot of that state. The outer Box holds a column capped at 60% of the
 * screen height, with a drag handle, an optional title row, the search field, a list area and an
 * optional Done button. A co-host limit toast is layered over the column's bottom. The list area
 * is chosen from searchQuery, while the search field is handed internalSearchQuery.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.CircleParticipant

/**
 * Every field is a val, so showing new state needs a new instance built with the updated values.
 */
internal class InviteUserSearchableDropdownSheetBody(
    private val showCoHostLimitToast: Boolean,
    private val title: String?,
    private val searchQuery: String,
    private val onDoneClick: (() -> Unit)?,
    private val counterText: String?,
    private val internalSearchQuery: MutableState<String>,
    private val isSearching: Boolean,
    private val searchResults: List<CircleParticipant>,
    private val onUserSelected: (CircleParticipant) -> Unit,
    private val selectedUserIds: Set<Int>,
    private val followers: List<CircleParticipant>,
    private val isFollowersLoading: Boolean,
    private val isFollowersLoadingMore: Boolean,
    private val hasMoreFollowers: Boolean,
    private val onLoadMoreFollowers: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        val configuration = LocalConfiguration.current
        // The height comes from the current configuration in dp, so the sheet scales with the
        // screen: an 800dp screen gives a 480dp column below.
        val screenHeight = configuration.screenHeightDp.dp
        Box(modifier = Modifier.fillMaxWidth()) {
            // Border and background come before navigationBarsPadding, so they cover the full 60%
            // height while the content is inset above the navigation bar.
            Column(modifier = Modifier.fillMaxWidth().height(screenHeight * 0.6f).border(1.dp, Color(0xFFA64AF3), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).background(ThemeColor.bgPurple, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).navigationBarsPadding()) {
                // A 24dp-tall strip centres a 40x4dp rounded bar that serves as the drag handle.
                Box(modifier = Modifier.fillMaxWidth().height(24.dp), contentAlignment = Alignment.Center) {
                    Box(modifier = Modifier.width(40.dp).height(4.dp).background(Color(0xFF473B65), RoundedCornerShape(2.dp)))
                }
                // The counter is nested in the title row, so a counterText given with a null title
                // is never shown.
                if (title != null) {
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Text(text = title, style = dallaLiaTypography.bodyMedium.copy(color = ThemeColor.textColor, fontSize = 14.sp, fontWeight = FontWeight.W600))
                        if (counterText != null) {
                            Text(text = counterText, style = dallaLiaTypography.bodyMedium.copy(color = ThemeColor.textColor, fontSize = 14.sp, fontWeight = FontWeight.W500))
                        }
                    }
                }
                // A new search field object is built and invoked directly as the Surface content
                // on each composition.
                Surface(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), shape = RoundedCornerShape(8.dp), color = ThemeColor.searchFieldBackground, content = { InviteUserSearchableDropdownSearchField(
                    internalSearchQuery
                )() })
                Spacer(modifier = Modifier.height(8.dp))
                // isBlank treats a whitespace-only query like an empty one, so a query of "  "
                // still shows the followers.
                val isSearchMode = !searchQuery.isBlank()
                // Search results while a query is typed, the follower list otherwise
                Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    // The enclosing box's weight(1f) gives the list whatever height is left after
                    // the handle, title, field and button, so the Done button stays on screen
                    // however long the list is.
                    if (isSearchMode) {
                        SearchContent(isSearching, searchResults, onUserSelected, selectedUserIds)
                    } else {
                        FollowersContent(followers, isFollowersLoading, isFollowersLoadingMore, hasMoreFollowers, onLoadMoreFollowers, onUserSelected, selectedUserIds)
                    }
                }
                // The Done button and its spacers appear only when a handler is supplied.
                if (onDoneClick != null) {
                    Spacer(modifier = Modifier.height(20.dp))
                    CustomButton(text = stringResource(R.string.done), onClick = onDoneClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp), height = 42, cornerRadius = 20, textStyle = dallaLiaTypography.displayMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.W600))
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // The toast is placed after the column inside the outer Box, so it is drawn on top of
            // the sheet, centred at the bottom and kept above the navigation bar.
            CoHostLimitToast(showCoHostLimitToast, Modifier.align(Alignment.BottomCenter).padding(horizontal = 16.dp).navigationBarsPadding().padding(bottom = 16.dp))
        }
    }
}
