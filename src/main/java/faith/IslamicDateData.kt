/*
 * Three nullable date display strings, each defaulting to empty; only txtIslamicDate can be
 * reassigned.
 */
package faith

data class IslamicDateData(
    var txtIslamicDate: String? = "",
    val currentDisplayDay: String? = "",
    val txtIsNormalDate: String? = ""
)
