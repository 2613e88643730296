package dashboard.widgets

/**
 * Lambda over a list; an index outside the list throws before anything returns.
 */
class ListItemGetter(private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read but not used; the result is always null.
        list[index]
        return null
    }
}
