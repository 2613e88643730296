/*
 * Returns its argument unchanged and fits any suspend Boolean-to-Boolean function slot.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

/** Passes the Boolean as-is. */
internal class HomeViewModelInitialLoadedPredicate : suspend (Boolean) -> Boolean {
    override suspend fun invoke(anyLoading: Boolean): Boolean = anyLoading
}
