/*
 * Keeps one lazy list item composable, a loading row, as a property of an object so the same
 * lambda instance is reused.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.LoadingIndicator

object ComposableSingletonsAudioCirclesByCategoryScreenKt {


    /**
     * padding(16.dp) adds 16 dp on all four sides, not only vertically, and the indicator stays
     * centred across the full width.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
            contentAlignment = Alignment.Center,
            content = {
                LoadingIndicator()
            })
    }

}
