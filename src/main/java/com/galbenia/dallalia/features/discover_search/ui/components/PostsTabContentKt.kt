/*
 * Wraps one prebuilt item-content lambda so lazy list code reuses the same instance instead of
 * rebuilding it.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the cached composable lambda used by the posts tab content.
object `ComposableSingletons$PostsTabContentKt` {
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -154383399,
            false,
            `ComposableSingletons$PostsTabContentKt$1`.INSTANCE
        ) as Function3<LazyItemScope, Composer, Int, Unit>
        /**
         * Readers inside the module get the value, but only this object can reassign it.
         */
        private set
}
