package com.galbenia.dallalia.features.profile.ui

class ProfilePostItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Looks up the item at the index; items have no content type.
     *
     * @param [index] The index.
     *
     * @return Always `null`.
     */
    override fun invoke(index: Int): Any? {
        // The lookup still runs, so an out-of-range index throws even though the item is
        // discarded.
        items[index]
        return null
    }
}
