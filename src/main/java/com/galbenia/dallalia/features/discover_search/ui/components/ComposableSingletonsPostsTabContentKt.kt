/*
 * Defines one lazy-list item body: a 16 dp vertical gap, then the shared loading indicator
 * centered in a row that takes the full width.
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
object ComposableSingletonsPostsTabContentKt {
    /**
     * Kept as a single object val so one lambda instance serves every reference and is not
     * allocated again on each recomposition.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The surrounding Box fills the width and aligns its child to Center, so the indicator
            // lands in the middle of the row below the Spacer.
            LoadingIndicator()
        }
    }
}
