/*
 * Draws the loading row of the comments list: a full-width box with 16 dp padding that centers a
 * LoadingIndicator.
 */
package com.galbenia.dallalia.features.comments.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.LoadingIndicator

internal object CommentsScreenLoadingItem : @Composable (LazyItemScope) -> Unit {
    /**
     * The item scope is not used, so the row looks the same wherever it is placed.
     */
    @Composable
    override fun invoke(
        itemScope: LazyItemScope
    ) {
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
