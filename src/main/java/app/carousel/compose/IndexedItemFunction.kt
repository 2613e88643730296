package app.carousel.compose

/** Maps a list index to [transform] applied to the item at that index. */
class IndexedItemFunction(
            private val transform: (Any?) -> Any?,
            private val items: List<Any?>
        ) : Function1<Int, Any?> {
            /**
             * An index outside items throws IndexOutOfBoundsException; transform is never called
             * in that case.
             */
            fun getItem(index: Int): Any? = transform(items[index])
            override fun invoke(from: Int): Any? = getItem(from)
        }
