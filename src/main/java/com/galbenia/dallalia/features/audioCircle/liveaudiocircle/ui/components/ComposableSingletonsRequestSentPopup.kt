package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda used by the request sent popup
object ComposableSingletonsRequestSentPopupKt {
    /**
     * The single shared instance wraps requestSentContent, so any caller gets the same card
     * without rebuilding the lambda.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -355873119,
        false,
        requestSentContent
    ) as (Composer, Int) -> Unit
}
