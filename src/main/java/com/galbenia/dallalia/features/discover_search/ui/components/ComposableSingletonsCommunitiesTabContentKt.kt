/*
 * Supplies one lazy-list item body that shows the shared loading indicator, centered across the
 * row and set 16 dp below the preceding content.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.LoadingIndicator

@Suppress("ClassName")
object ComposableSingletonsCommunitiesTabContentKt {
    /**
     * Because it is an object property, the lambda is created once and every reference gets that
     * same instance instead of a new one on each recomposition.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The Box spans the full width with centered alignment, which centers the indicator
            // horizontally; the Spacer comes first, so the gap sits above it.
            LoadingIndicator()
        }
    }
}
