/*
 * Value-compared pair of an integer title and a types string.
 */
package app.download

data class ToggleState(
    val title: Int,
    val types: String
)
