/*
 * Keeps a single wrapped instance of the close icon composable, built once, for the filter bottom
 * sheet to reuse.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsFilterFeedBottomSheetKt {
    internal val closeIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-645817338, false, FilterFeedCloseIcon) as Function2<Composer, Int, Unit>
}
