/*
 * Provides two composable lambdas for a date/time wheel list, used as its top and bottom padding
 * items. Each one draws an empty Spacer that is one WHEEL_ITEM_HEIGHT tall, and the object keeps a
 * single instance of each lambda for all callers.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsDateTimePickerScreen {

    val wheelTopPadding: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(
                WHEEL_ITEM_HEIGHT,
            )
        )
    }

    val wheelBottomPadding: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(
                WHEEL_ITEM_HEIGHT,
            )
        )
    }
}
