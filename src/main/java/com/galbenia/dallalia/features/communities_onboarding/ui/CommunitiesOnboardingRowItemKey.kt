package com.galbenia.dallalia.features.communities_onboarding.ui

/**
 * Item key provider: maps an index to the key computed from the index and its item.
 */
class CommunitiesOnboardingRowItemKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * The key is computed from the index and its item, so the key function must give each item a
     * unique, stable key. An index outside items throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
