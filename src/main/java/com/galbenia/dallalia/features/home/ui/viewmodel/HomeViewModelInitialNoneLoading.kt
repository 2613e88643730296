package com.galbenia.dallalia.features.home.ui.viewmodel

/** True when none of the four flags is set. */
internal class HomeViewModelInitialNoneLoading : suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    /**
     * Returns true only when all four loading flags are false.
     */
    override suspend fun invoke(first: Boolean, second: Boolean, third: Boolean, fourth: Boolean): Boolean =
        !first && !second && !third && !fourth
}
