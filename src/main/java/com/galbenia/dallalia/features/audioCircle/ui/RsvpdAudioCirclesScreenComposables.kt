/*
 * Builds a loading row for the lazy list of this screen: a LoadingIndicator centred in a
 * full-width Box with 16 dp padding. It is exposed as a LazyItemScope extension typed as
 * Function3.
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

/**
 * Singleton holder whose lambda is created once on first access and reused across compositions.
 */
internal object RsvpdAudioCirclesScreenComposables {

    // Loading row shown as an item of the lazy list.
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            184744009,
            false,
            @Composable fun LazyItemScope.() {
                // Because width is filled first, the 16 dp padding sits inside the full row width
                // and the indicator stays centred horizontally.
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
