/*
 * Defines an object that is itself a composable function taking a LazyItemScope. It draws a
 * loading indicator centered in a full-width box with 16 dp padding.
 */
package com.galbenia.dallalia.features.commuity.ui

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
 * Because the object implements the function type, the single shared instance can be passed
 * wherever such a composable is expected.
 */
internal object ComposableSingletonsCommunityPastAudioCirclesScreenKtClosure : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // This uses the same layout as the happening-now loading row, and the indicator keeps its
        // default size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    }
}
