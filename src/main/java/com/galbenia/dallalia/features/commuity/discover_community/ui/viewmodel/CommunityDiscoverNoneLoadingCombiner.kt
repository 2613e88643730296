package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

// True only when none of the four sections is still loading.
internal class CommunityDiscoverNoneLoadingCombiner :
    suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    /**
     * Any single true argument makes the result false; with all four false the sections are all
     * settled and this returns true.
     */
    override suspend fun invoke(
        categoriesLoading: Boolean,
        trendingLoading: Boolean,
        nearYouLoading: Boolean,
        joinedLoading: Boolean,
    ): Boolean = !categoriesLoading && !trendingLoading && !nearYouLoading && !joinedLoading
}
