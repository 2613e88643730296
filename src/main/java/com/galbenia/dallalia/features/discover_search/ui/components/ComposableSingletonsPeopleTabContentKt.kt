/*
 * Provides a single lazy-list item body with a 16 dp top gap followed by the shared loading
 * indicator, centered across the available width.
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
object ComposableSingletonsPeopleTabContentKt {
    /**
     * Declared once as an object-level val, so the same lambda instance is reused wherever it is
     * referenced rather than being rebuilt on recomposition.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Horizontal centering comes from the full-width Box and its Center alignment; without
            // fillMaxWidth the Box would wrap the indicator and lose the centering.
            LoadingIndicator()
        }
    }
}
