package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/** The discover search's result tabs; the selected one is underlined. */
@Composable
fun SearchTabRow(
    tabs: List<String>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTab,
        containerColor = Color.bgPurple,
        contentColor = Color.textColor,
        edgePadding = 16.dp,
        indicator = { positions ->
            if (selectedTab < positions.size) {
                TabRowDefaults.SecondaryIndicator(
                    modifier = androidx.compose.ui.Modifier.tabIndicatorOffset(positions[selectedTab]),
                    color = Color.textColor,
                )
            }
        },
    ) {
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = index == selectedTab,
                onClick = { onTabSelected(index) },
                text = { Text(text = title, style = dallaLiaTypography.labelMedium) },
            )
        }
    }
}
