/*
 * Holds one reusable lazy-list item that draws a small white spinning progress indicator centred
 * in a full-width row. The lambda's type is a LazyItemScope extension, so a caller can pass it
 * straight as an item's content.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The item is a val holding a lambda, not a function, so the same instance is reused on every call
 * site without building a new wrapper lambda.
 */
internal object FullScreenMessagesSheetComposables {

    // Loading indicator item shown in the messages list
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the indicator is indeterminate and keeps spinning
            // while shown. With a 20dp size and 8dp padding above and below, the row is about 36dp
            // tall.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
    }

}
