package com.galbenia.dallalia.features.home.ui.viewmodel

/** Passes the Boolean as-is. */
internal class HomeViewModelLoadInitialClosure5x1x6 : suspend (Boolean) -> Boolean {
    /**
     * Identity mapping; the result equals the argument.
     */
    override suspend fun invoke(anyLoading: Boolean): Boolean = anyLoading
}
