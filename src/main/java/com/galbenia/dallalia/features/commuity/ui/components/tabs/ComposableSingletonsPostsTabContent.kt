package com.galbenia.dallalia.features.commuity.ui.components.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.LoadingIndicator

/**
 * A singleton object containing composable list items with loading indicators used in the [PostsTabContent].
 */
internal object ComposableSingletonsPostsTabContent {

    /**
     * A full-width item with a centered loading indicator and 40dp vertical padding.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 40dp vertical padding gives this indicator more room than the 16dp variant; both
            // share one composable and differ only in that spacing.
            LoadingIndicator()
        }
    }

    /**
     * A full-width item with a centered loading indicator and 16dp vertical padding.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Held in a top-level object so the lambda is created once and reused on every
            // recomposition instead of being rebuilt per item.
            LoadingIndicator()
        }
    }
}
