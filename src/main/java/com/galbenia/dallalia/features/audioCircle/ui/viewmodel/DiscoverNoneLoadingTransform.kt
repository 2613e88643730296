package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

// True only when all five flags are false.
internal class DiscoverNoneLoadingTransform :
    suspend (Boolean, Boolean, Boolean, Boolean, Boolean) -> Boolean {
    /**
     * Each flag is a loading state; the result is true once none is loading.
     */
    override suspend fun invoke(a: Boolean, b: Boolean, c: Boolean, d: Boolean, e: Boolean): Boolean =
        !a && !b && !c && !d && !e
}
