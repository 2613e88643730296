package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The discover search's recent searches, newest first: tapping one searches it again, its cross
 * removes it from the history. Nothing shows while the history is empty.
 */
@Composable
fun RecentSearchesSection(
    recentSearches: List<String>,
    onRecentSearchTap: (String) -> Unit,
    onRecentSearchRemove: (String) -> Unit,
) {
    if (recentSearches.isEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.recent_searches),
            style = dallaLiaTypography.bodyMedium,
            color = Color.textColor,
        )
        recentSearches.forEach { query ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onRecentSearchTap(query) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = query,
                    style = dallaLiaTypography.labelMedium,
                    color = Color.textColor,
                    modifier = Modifier.weight(1f),
                )
                Icon(
                    painter = painterResource(R.drawable.sp_ic_cross),
                    contentDescription = stringResource(R.string.close),
                    tint = Color.iconTint,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { onRecentSearchRemove(query) },
                )
            }
        }
    }
}
