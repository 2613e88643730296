package com.galbenia.jazzworld.presentation.ui.search_bar

// Content type for an item: always null, the item is only read
public class SearchResultIndexedNullContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside the list, even though the value is unused.
        items[index]
        return null
    }
}
