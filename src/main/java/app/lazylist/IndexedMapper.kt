/*
 * Turns a list index into transform's result for the card at that index. An index outside items
 * throws IndexOutOfBoundsException.
 */
package app.lazylist

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

class IndexedMapper(
    private val transform: (TokenizedCardItem) -> Any?,
    private val items: List<TokenizedCardItem>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = transform(items[index])
}
