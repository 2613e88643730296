/*
 * Renders the Discover feed's loading row as a centered loading indicator in a full-width box
 * padded 16 dp on all sides. The Discover feed singletons wrap it as the loading item.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.LoadingIndicator

internal object DiscoverFeedLoadingItem : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    }
}
