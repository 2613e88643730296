/*
 * Holds the loading-row content as one composable lambda that wraps CommentsScreenLoadingItem
 * under a fixed key and is built once, when the object is first used.
 */
package com.galbenia.dallalia.features.comments.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object CommentsScreenComposables {
    internal val loadingItem: @Composable (LazyItemScope) -> Unit = composableLambdaInstance(
        2009643345,
        false,
        CommentsScreenLoadingItem
    ) as @Composable (LazyItemScope) -> Unit
}
