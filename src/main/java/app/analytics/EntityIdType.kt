package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under EntityIdType.
 */
object EntityIdType {
    fun newId(): String = "New Id"
    fun sameId(): String = "Same Id"
    fun changedId(): String = "Changed Id"
}
