/*
 * Shows the view model's categories under a header, with a search box that narrows them by name
 * and a two-column grid of the matches. AllCategoriesScreen collects the UI state and hands the
 * category list and click callback to AllCategoriesGrid. AllCategoriesGrid keeps the query itself
 * and rebuilds the filtered list only when the query or the list changes. A message naming the
 * query takes the grid's place when a non-empty query matches nothing.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CategoryWidget
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.ListSearchWidget
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel

@Composable
fun AllCategoriesScreen(
    onBackClick: () -> Unit,
    onCategoryClick: (Category) -> Unit,
    model: CommunityDiscoverViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each new state, so the grid below always gets the
    // latest category list.
    val uiState by model.uiState.collectAsState()
    val categories = uiState.categories

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(
            title = stringResource(R.string.top_categories),
            onBackPress = onBackClick
        )

        Spacer(modifier = Modifier.height(8.dp))

        AllCategoriesGrid(
            categories,
            onCategoryClick
        )
    }

}

@Composable
private fun AllCategoriesGrid(
    categories: List<Category>,
    onCategoryClick: (Category) -> Unit,
) {
    // The query lives in plain remember, so it is lost when this composable leaves composition or
    // on a configuration change.
    var searchQuery by remember { mutableStateOf("") }
    val gridState = rememberLazyGridState()

    // Keyed on both inputs, so a fresh list from the view model is filtered again even while the
    // query stays the same.
    val filteredCategories = remember(searchQuery, categories) {
        // A whitespace-only query counts as blank and shows every category; otherwise matching is
        // a case-insensitive substring, so "art" keeps "Arts".
        if (searchQuery.isBlank()) {
            categories
        } else {
            categories.filter {
                it.name.contains(searchQuery, ignoreCase = true)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListSearchWidget(
            searchText = stringResource(R.string.search_categories),
            searchQuery = searchQuery,
            onQueryChange = { searchQuery = it }
        )

        // With query "  " and an empty category list, the filter yields nothing and the query is
        // not empty, so the message shows; with no query, an empty list gives an empty grid.
        if (filteredCategories.isEmpty() && searchQuery.isNotEmpty()) {
            SearchEmptyState(
                searchQuery = searchQuery
            )
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(
                    count = filteredCategories.size,
                    key = { index -> "${index}_${filteredCategories[index].id}" }
                ) { index ->
                    val category = filteredCategories[index]
                    CategoryWidget(category, onCategoryClick)
                }
            }
        }
    }
}
