/*
 * Renders the people search results as a vertically scrolling list: the public
 * PeopleTabContentList sets up the LazyColumn's spacing and padding, and the private builder fills
 * it with one PersonSearchCard per user plus an optional trailing loading row. The caller owns the
 * LazyListState, so it can observe scrolling, and supplies the id of the signed-in user, which
 * decides whether each row is tappable and shows a follow pill.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.galbenia.dallalia.entity.User

/**
 * Emits exactly people.size card items, then at most one extra item for the loading indicator.
 */
private fun LazyListScope.buildPeopleItems(
    people: List<User>,
    isLoadingMore: Boolean,
    onFollowClick: (Int) -> Unit,
    onUserClick: (Int) -> Unit,
    currentUserId: Int
) {
    // The key combines position and id, so a user listed twice still gets distinct keys, for
    // example "person_0_7" and "person_3_7".
    itemsIndexed(
        items = people,
        key = { index, user -> "person_${index}_${user.id}" }
    ) { _, user ->
        PersonSearchCard(
            user = user,
            showFollowPill = user.id != currentUserId,
            onClick = {
                if (user.id != currentUserId) onUserClick(user.id)
            },
            onFollowClick = { onFollowClick(user.id) }
        )
    }
    // The indicator is appended after the last person, so it appears only at the bottom of the
    // list.
    if (isLoadingMore) {
        item {
            LoadingMoreIndicator()
        }
    }
}

/** Content of the people tab's pull-to-refresh box: the scrolling list of found people. */
@Composable
internal fun BoxScope.PeopleTabContentList(
    listState: LazyListState,
    people: List<User>,
    onFollowClick: (Int) -> Unit,
    onUserClick: (Int) -> Unit,
    currentUserId: Int,
    isLoadingMore: Boolean
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = Dp(15.0f),
            top = Dp(12.0f),
            end = Dp(15.0f),
            bottom = Dp(4.0f)
        ),
        verticalArrangement = Arrangement.spacedBy(Dp(12.0f))
    ) {
        // Builds the list contents inside the LazyColumn.
        buildPeopleItems(
            people,
            isLoadingMore,
            onFollowClick,
            onUserClick,
            currentUserId
        )
    }
}
