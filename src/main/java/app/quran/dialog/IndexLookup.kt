/*
 * Makes an index-to-value function over a list; indexing throws for out-of-range positions.
 */
package app.quran.dialog

private class IndexLookup(private val list: List<Any>) : (Int) -> Any? {
    fun getItem(i: Int): Any? {
        list[i]
        return null
    }

    override fun invoke(p1: Int): Any? = getItem(p1)
}
