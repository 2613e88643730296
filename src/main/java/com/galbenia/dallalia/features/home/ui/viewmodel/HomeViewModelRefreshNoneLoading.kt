/*
 * Merges four loading flags into one flag that is true only when none of them is loading.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

internal class HomeViewModelRefreshNoneLoading :
    suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    /**
     * For example, (false, false, true, false) gives false.
     */
    override suspend operator fun invoke(
        p1: Boolean,
        p2: Boolean,
        p3: Boolean,
        p4: Boolean
    ): Boolean = !p1 && !p2 && !p3 && !p4
}
