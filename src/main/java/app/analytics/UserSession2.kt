package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under UserSession2.
 */
object UserSession2 {
    fun category(): String = "Category"
    fun action(): String = "Action"
}
