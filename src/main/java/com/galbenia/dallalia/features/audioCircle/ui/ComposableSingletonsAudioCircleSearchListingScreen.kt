/*
 * Holds two composable lambdas as properties of one object, so each is created once and the same
 * instance is reused wherever a screen passes it as list item content.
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
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle

object ComposableSingletonsAudioCircleSearchListingScreenKt {

    /**
     * Draws one list entry: the Int argument is ignored, and only the PastAudioCircle is passed to
     * PastAudioCircleWidget.
     */
    internal val lambda_1: @Composable (Int, PastAudioCircle) -> Unit = { _, circle ->
        PastAudioCircleWidget(circle)
    }


    /**
     * The LazyItemScope receiver lets this fill a lazy list item slot; it centres a loading
     * indicator across the full width with 16 dp above and below only.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center,
            content = {
                LoadingIndicator()
            }
        )
    }

}
