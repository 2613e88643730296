package app.dashboard.carousel

// Maps a list position to the value [mapper] computes for the item at that position.
class ListItemLocator(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? by { index -> mapper(items[index]) }
