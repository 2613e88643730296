package com.galbenia.dallalia.features.home.ui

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

/**
 * Holds the loading row as one shared lambda instance rather than building it each time. loadingItem
 * adds 16dp of space, then centers LoadingIndicator across the full width.
 */
object ComposableSingletonsTopCommunitiesScreenKt {

    // List item showing a centered loading indicator below a spacer
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            LoadingIndicator()
        }
    }
}
