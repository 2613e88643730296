/*
 * Renders one lazy-list item: white body text quoting the search query. The LazyItemScope argument
 * is unused, and the text depends only on searchQuery, fixed at construction.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

internal class SearchResultsHeader internal constructor(
    private val searchQuery: String
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Binds invoke to the UI applier, so Text can be emitted here.
     */
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Text(
            text = "Showing search results for '$searchQuery'",
            color = Color.White,
            style = dallaLiaTypography.bodySmall.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.W400 // Regular
            )
        )
    }
}
