package com.galbenia.dallalia.common.components

class ReposterItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Items share no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the bounds check; every index maps to a null content type.
        items[index]
        return null
    }
}
