/*
 * Holds one wrapped composable lambda for each of three Discover feed list rows: the header, the
 * loading row and the end-of-feed notice. Each wrapper is built once from the matching item
 * object, so the feed reuses the same instance on every call.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsDiscoverFeedKt {
    /**
     * The cast gives the (LazyItemScope, Composer, Int) shape that lazy list item content takes.
     */
    internal val headerItem: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1892079346, false, DiscoverFeedHeaderItem
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val loadingItem: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1189425557, false, DiscoverFeedLoadingItem
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val noMorePostsItem: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        623156002, false, DiscoverFeedNoMorePostsItem
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
