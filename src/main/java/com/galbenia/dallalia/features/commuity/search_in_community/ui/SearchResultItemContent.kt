/*
 * Turns a list of search results into a per-index renderer for lazy-list rows. Given an index, it
 * looks up that result and draws its card, sharing one community name across all rows.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.data.model.SearchPostResult
import com.galbenia.dallalia.features.commuity.search_in_community.ui.components.SearchPostCard

/** Renders one search result as a post card that reports clicks through onPostClick. */
class SearchResultItemContent(
    private val items: List<SearchPostResult>,
    private val communityName: String,
    private val onPostClick: (SearchPostResult) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, otherwise the list lookup throws.
        val result = items[index]
        SearchPostCard(
            post = result,
            communityName = communityName,
            onClick = { onPostClick(result) }
        )
    }
}
