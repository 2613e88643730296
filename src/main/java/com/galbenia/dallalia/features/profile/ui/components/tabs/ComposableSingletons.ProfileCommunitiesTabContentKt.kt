package com.galbenia.dallalia.features.profile.ui.components.tabs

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
 * Both lambdas are shared single instances, reused by every list that places them.
 */
@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$ProfileCommunitiesTabContentKt` {
    // Loading row shown while the communities are being fetched.
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
            // The 40dp vertical padding keeps the first-load indicator centered in a tall row.
            LoadingIndicator()
        }
    }

    // Loading row shown at the end of the list while more communities are loaded.
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            // Only 16dp padding on every side, so this footer row stays shorter than the
            // first-load row.
            LoadingIndicator()
        }
    }
}
