package app.radio.cards

// Maps an item index to the transformed item at that position
class IndexedItemMapper<T, R>(
    internal val transform: (T) -> R,
    internal val items: List<T>
) : (Int) -> R {

    /**
     * i must be a valid index into items; the transform runs again on each call.
     */
    override fun invoke(i: Int): R {
        return transform(items[i])
    }
}
