/*
 * Supplies one lazy list item that shows a LoadingIndicator centred in a full-width row with 16 dp
 * padding. Its type takes a LazyItemScope receiver plus Composer and Int, so it can be passed
 * directly as the content of a lazy list item. Holding it in an object means one lambda instance
 * is shared.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.LoadingIndicator

// Holds the composable lambdas used by the past audio circles screen.
internal object PastAudioCirclesScreenComposables {

    // Loading row shown as an item of the lazy list.
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            157065256,
            false,
            @Composable fun LazyItemScope.() {
                // fillMaxWidth comes before padding, so the 16 dp is inset inside the full width.
                // Center alignment then places the indicator in the middle of the remaining space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            }
        ) as Function3<LazyItemScope, Composer, Int, Unit>
}
