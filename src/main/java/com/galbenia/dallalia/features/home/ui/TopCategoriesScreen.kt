/*
 * Shows the top-categories screen: a header, a search field and a two-column grid of the interests
 * from the home view model. TopCategoriesScreen collects the view model's interest state and
 * passes the list to TopCategoriesView. TopCategoriesView keeps its own search text, filters the
 * list by name and shows either the grid or an empty-search message. Each grid item gets a
 * TopCategoriesItemClickHandler, which sends the item's id and name to onCategoryClick.
 */
package com.galbenia.dallalia.features.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

@Composable
fun TopCategoriesScreen(
    navigateBackToHome: () -> Unit,
    onCategoryClick: (Int, String) -> Unit = {_,_->},
    viewModel: HomeViewModel = hiltViewModel()
) {
    // Reading uiFlow.value below subscribes this composable, so each new emission recomposes the
    // screen with the latest interests.
    val uiFlow = viewModel.interestUIFlow.collectAsState()

    // Main container
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Header(stringResource(R.string.top_categories), onBackPress = { navigateBackToHome() })

        Spacer(modifier = Modifier.height(8.dp))

        // Content
        TopCategoriesView(
            categories = uiFlow.value.interests,
            onCategoryClick = onCategoryClick
        )
    }
}

/**
 * Holds only the search text; the category list and click callback come from the caller, so any
 * list can be shown here.
 */
@Composable
fun TopCategoriesView(
    categories: List<Category>,
    onCategoryClick: (Int, String) -> Unit
) {
    // Search state
    val searchText = rememberSaveable { mutableStateOf("") }
    
    // Filter categories by name, ignoring case
    val filteredCategories = remember(searchText.value, categories) {
        // A query that is empty or only whitespace, such as "  ", shows the full list unfiltered.
        if (searchText.value.isBlank()) {
            categories
        } else {
            // Matching uses the raw query, spaces included, as a case-insensitive substring: "art"
            // matches "Smart Home" and "ARTS", but "art " does not match "Smart".
            categories.filter { it.name.contains(searchText.value, ignoreCase = true) }
        }
    }

    // Remembered outside the if/else, so the scroll state is kept when the grid is swapped out for
    // the empty state and later shown again.
    val listState = rememberLazyGridState()

    // Main Content Column
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Search input
        ListSearchWidget(
            stringResource(R.string.search_categories),
            searchText.value,
            { searchText.value = it }
        )

        // The empty state needs a non-empty query. An empty category list with no query still
        // takes the grid branch, which then shows no items.
        if (filteredCategories.isEmpty() && searchText.value.isNotEmpty()) {
            // Empty search results
            SearchEmptyState(
                searchQuery = searchText.value
            )
        } else {
            // Two-column grid of categories
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keys join index and id, such as "0_7". Two categories with the same id still get
                // unique keys, but an item's key changes whenever filtering moves it to a new
                // index.
                itemsIndexed(
                    items = filteredCategories,
                    key = { i, item -> "${i}_${item.id}" },
                    itemContent = { _, category ->
                        CategoryWidget(
                            category = category,
                            onClick = TopCategoriesItemClickHandler(
                                onCategoryClick,
                                category = category
                            )
                        )
                    })
            }
        }
    }
}
