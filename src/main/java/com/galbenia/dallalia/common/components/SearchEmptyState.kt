/*
 * Shows the "no search results" message for a query in two layouts: a full-screen, centered,
 * scrollable one with an illustration, and an inline column with only the texts. Both use one
 * shared private pair of texts, so wording, typography and padding match in each layout. Callers
 * pick the title and subtitle colors, which default to white.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun SearchEmptyState(
    searchQuery: String,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.White,
    subtitleColor: Color = Color.White
) {
    // The single item is centered vertically when it is shorter than the viewport. The 120 dp
    // bottom padding shrinks the area it is centered in, which lifts it by 60 dp. Because the list
    // is lazy, the content scrolls if the icon and texts are taller than the screen.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(bottom = 120.dp)
    ) {
        item {
            // This caller always passes showIcon = true, so the illustration is always shown in
            // the full-screen variant.
            EmptyStateColumn(
                searchQuery = searchQuery,
                showIcon = true,
                titleColor = titleColor,
                subtitleColor = subtitleColor
            )
        }
    }
}

// Variant without LazyColumn
@Composable
fun SearchEmptyStateInline(
    searchQuery: String,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.White,
    subtitleColor: Color = Color.White
) {
    // There is no fillMaxSize here, so the caller's modifier decides the size. The gap between the
    // texts is 4 dp, compared with 10 dp in the full-screen variant.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        EmptyStateTexts(
            searchQuery = searchQuery,
            titleColor = titleColor,
            subtitleColor = subtitleColor
        )
    }
}

@Composable
private fun EmptyStateColumn(
    searchQuery: String,
    showIcon: Boolean,
    titleColor: Color,
    subtitleColor: Color
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        if (showIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_search_not_found),
                contentDescription = null,
                modifier = Modifier.size(166.dp),
                tint = Color.Unspecified
            )
        }
        EmptyStateTexts(
            searchQuery = searchQuery,
            titleColor = titleColor,
            subtitleColor = subtitleColor
        )
    }
}

@Composable
private fun EmptyStateTexts(
    searchQuery: String,
    titleColor: Color,
    subtitleColor: Color
) {
    Text(
        text = stringResource(R.string.no_search_results_found_for, searchQuery),
        modifier = Modifier.padding(horizontal = 16.dp),
        style = dallaLiaTypography.labelSmall.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        ),
        color = titleColor,
        textAlign = TextAlign.Center
    )
    // Both texts copy labelSmall but override size and weight to 14 sp W400. Theme changes to
    // those two properties therefore do not reach them.
    Text(
        text = stringResource(R.string.no_search_results_subtitle),
        modifier = Modifier.padding(horizontal = 16.dp),
        style = dallaLiaTypography.labelSmall.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        ),
        color = subtitleColor,
        textAlign = TextAlign.Center
    )
}
