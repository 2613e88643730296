package com.galbenia.jazzworld.presentation.ui.screens.myob

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Holds the composable lambda instances of the saved MYOB bundle screen.
 */
@Suppress("FunctionName")
object SavedMyobBundledScreenComposables {
    /**
     * The key must stay stable and unique per lambda; false means the lambda is not tracked, so
     * its content is not recomposed on capture changes.
     */
    val buttonContent: Function3<RowScope, Composer, Int, Any?> =
        androidx.compose.runtime.internal.composableLambdaInstance(
            -1898849536,
            false,
            SavedMyobBundledButtonLambda,
        )
}
