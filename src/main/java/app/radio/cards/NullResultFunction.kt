package app.radio.cards

// Content type provider that gives every item a null type
object NullResultFunction : (Any?) -> Nothing? {

    /**
     * The item is ignored; every input, null included, gives null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
