/*
 * Renders the "your communities" tab: a full-screen spinner during a first load, otherwise a
 * pull-to-refresh, scrollable column with the moderated and joined community widgets and an
 * optional bottom spinner for paging. All state is hoisted: the caller supplies the lists and
 * loading flags and handles the refresh, load-more and click callbacks. A preview feeds it sample
 * data.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.entity.Community

/**
 * Opt-in is needed because PullToRefreshBox is an experimental Material3 API. The composable only
 * reads its flags and forwards events; it never changes the lists or flags itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YourCommunitiesTabContent(
    moderatedCommunities: List<Community>,
    joinedCommunities: List<Community>,
    isLoading: Boolean = false,
    isLoadingMore: Boolean = false,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    onCommunityClick: (Community) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Refreshing takes precedence over loading. With isLoading=true and isRefreshing=false the
    // whole tab becomes a spinner. With both true, the list stays visible and only the pull
    // indicator shows.
    if (isLoading && !isRefreshing) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    } else {
        // A pull calls onRefresh, but the indicator follows only the isRefreshing argument, so the
        // caller must set it true and later false.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier.fillMaxSize()
        ) {
            // The scroll state lives inside this branch, so switching to the full-screen spinner
            // drops it and the list returns to the top afterwards. The same state is shared by the
            // effect and the column so both see one scroll position.
            val scrollState = rememberScrollState()
            
            // Requests more items when the scroll position signals it and nothing is loading yet
            LaunchedEffect(
                scrollState,
                isLoadingMore,
                onLoadMore,
                YourCommunitiesNearBottomEffect(
                    scrollState,
                    isLoadingMore,
                    onLoadMore
                )
            )
            
            // verticalScroll composes every child at once rather than lazily, so both widgets
            // render their whole lists. spacedBy puts 16dp between each pair of children.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // Moderated by You widget
                ModeratedByYouWidget(
                    moderatedCommunities = moderatedCommunities,
                    onCommunityClick = onCommunityClick
                )
                
                // Joined Communities widget
                JoinedCommunitiesWidget(
                    joinedCommunities = joinedCommunities,
                    onCommunityClick = onCommunityClick
                )
                
                // Loading indicator at bottom
                if (isLoadingMore) {
                    // Shown only while a further page loads, below both widgets.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator()
                    }
                }
                
                // Together with the 16dp spacedBy gap before it, this leaves 32dp below the last
                // child.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun YourCommunitiesTabContentPreview() {
    // The same list goes to both sections, so the preview shows these two communities twice.
    val sampleCommunities = listOf(
        Community(
            id = 1,
            name = "Jazz Lovers",
            description = "A place for jazz enthusiasts.",
            profilePic = null,
            coverPhoto = null,
            followersCount = 100,
            postsCount = 10,
            isAlreadyFollowing = false,
            createdAt = "2023-01-01T00:00:00Z",
            score = 0,
            hotScore = 0.0,
            topScore = 0.0,
            interests = emptyList(),
            membershipStatus = null
        ),
        Community(
            id = 2,
            name = "Music Makers",
            description = "Share your music creations!",
            profilePic = null,
            coverPhoto = null,
            followersCount = 50,
            postsCount = 5,
            isAlreadyFollowing = false,
            createdAt = "2023-01-01T00:00:00Z",
            score = 0,
            hotScore = 0.0,
            topScore = 0.0,
            interests = emptyList(),
            membershipStatus = null
        )
    )
    
    // All flags are false, so the preview shows the list branch with no spinners.
    YourCommunitiesTabContent(
        moderatedCommunities = sampleCommunities,
        joinedCommunities = sampleCommunities,
        isLoading = false,
        isLoadingMore = false,
        isRefreshing = false,
        onRefresh = {},
        onLoadMore = {},
        onCommunityClick = {},
        modifier = Modifier
    )
}
