package faith.widgets

/** Reads the item at the given index of the prayer list and yields null. */
class PrayerListIndexer(private val list: List<*>) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException for an index outside the list; otherwise always returns
     * null.
     */
    fun getItem(i: Int): Any? {
        list[i]
        return null
    }
    override fun invoke(p1: Int): Any? = getItem(p1)
}
