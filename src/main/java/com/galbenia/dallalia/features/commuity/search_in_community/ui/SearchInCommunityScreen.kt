package com.galbenia.dallalia.features.commuity.search_in_community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.ListSearchWidget
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.data.model.SearchPostResult
import com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel

/**
 * Searches the posts of one community: the query is sent once typing settles, results come a page
 * at a time as the list nears its end, and a tapped result goes to [onPostClick].
 */
@Composable
fun SearchInCommunityScreen(
    communityId: Int,
    communityName: String,
    communityProfilePic: String?,
    onBack: () -> Unit,
    onPostClick: (SearchPostResult) -> Unit,
    viewModel: SearchInCommunityViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    var searchQuery by rememberSaveable { mutableStateOf("") }
    val listState = rememberLazyListState()

    LaunchedEffect(searchQuery) {
        if (searchQuery.isNotBlank()) viewModel.searchPosts(communityId, searchQuery.trim())
    }

    PaginationEffect(
        listState = listState,
        hasMore = uiState.hasMorePages,
        isLoadingMore = uiState.isLoadingMore,
        isLoading = uiState.isLoading,
        loadMore = { viewModel.searchPosts(communityId, searchQuery.trim(), loadMore = true) }
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top
    ) {
        Header(title = communityName, onBackPress = onBack)

        ListSearchWidget(
            searchText = stringResource(R.string.search_posts),
            searchQuery = searchQuery,
            onQueryChange = { searchQuery = it }
        )

        ErrorMessage(errorMessage = uiState.errorMessage, horizontalPadding = 16.dp)

        Box(modifier = Modifier.fillMaxSize()) {
            when {
                uiState.isLoading -> LoadingIndicator(modifier = Modifier.align(Alignment.Center).size(48.dp))
                searchQuery.isNotBlank() && uiState.posts.isEmpty() && uiState.errorMessage == null ->
                    SearchEmptyState(searchQuery = searchQuery)
                else -> {
                    val posts = uiState.posts
                    val itemContent = remember(posts, communityName, onPostClick) {
                        SearchResultItemContent(posts, communityName, onPostClick)
                    }
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        items(
                            count = posts.size,
                            key = SearchResultItemsKey({ _, post -> post.id }, posts),
                            contentType = SearchResultItemsContentType(posts)
                        ) { index -> itemContent(this, index) }
                        if (uiState.isLoadingMore) {
                            item {
                                Box(modifier = Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                                    LoadingIndicator(modifier = Modifier.size(32.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
