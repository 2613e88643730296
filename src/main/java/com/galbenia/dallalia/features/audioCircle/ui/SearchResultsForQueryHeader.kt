/*
 * Shows one lazy list item: a line of text from a string resource with the search query filled in,
 * drawn in a dimmed, smaller label style.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography

internal class SearchResultsForQueryHeader(
    private val searchQuery: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The query is passed as a format argument, so the resource needs a placeholder for it,
        // and the query is inserted exactly as given.
        val text = stringResource(
            R.string.showing_search_results_for,
            searchQuery
        )
        // Copies the app's labelMedium style and overrides only size and weight, so every other
        // setting is inherited.
        val style = DallaLiaTypography.labelMedium.copy(
            fontSize = 13.sp,
            fontWeight = FontWeight.W400
        )
        // White at 70% opacity, which keeps this line dimmer than full-white text.
        val color = Color.White.copy(alpha = 0.7f)
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 4.dp
            ),
            color = color,
            style = style
        )
    }
}
