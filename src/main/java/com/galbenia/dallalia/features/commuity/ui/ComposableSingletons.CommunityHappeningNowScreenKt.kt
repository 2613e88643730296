/*
 * Holds one stored composable lambda that draws a loading indicator centered in a full-width box
 * padded by 16 dp. Its LazyItemScope receiver lets it be passed as the content of an item in a
 * lazy list.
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

internal object `ComposableSingletons$CommunityHappeningNowScreenKt` {
    /**
     * As a val on an object, it is created once and every caller shares the same lambda instance.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // No size is given, so the indicator falls back to its own default size.
            LoadingIndicator()
        }
    }
}
