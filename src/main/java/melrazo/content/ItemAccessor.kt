/*
 * Reads items at the given index and returns null, so an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package melrazo.content

import com.galbenia.jazzworld.data.appmodels.melrazo.response.answersOptions

class ItemAccessor(
    private val items: List<answersOptions>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
