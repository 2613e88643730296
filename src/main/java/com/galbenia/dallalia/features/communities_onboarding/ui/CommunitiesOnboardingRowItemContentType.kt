package com.galbenia.dallalia.features.communities_onboarding.ui

/**
 * Default item content type provider: reads the item at the index and always yields null.
 */
class CommunitiesOnboardingRowItemContentType<T>(
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * The content type is always null, so every item shares one content type for reuse.
     */
    override fun invoke(index: Int): Any? {
        // The read has no effect other than throwing when the index is outside the list.
        items[index]
        return null
    }
}
